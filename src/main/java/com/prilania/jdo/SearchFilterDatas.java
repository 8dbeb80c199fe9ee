/*
 * Holds search filter settings as plain mutable values: three text fields for the query and sort
 * order, and integer fields for ids, ranges and the page number. Each getter returns its value and
 * each setter stores it unchanged. Nothing here checks or combines the values.
 */
package com.prilania.jdo;

public class SearchFilterDatas {

	/**
	 * The text values start as empty strings rather than null, so callers can call methods on them
	 * safely until a setter stores null.
	 */
	String SearchQuery = "", OrderBy = "", OrderDesc = "";
	/**
	 * Unset integers are 0 by Java default, so a reader cannot tell an unset filter from one
	 * explicitly set to 0.
	 */
	int University, Semester, Specialization, College, Degree, Category,
			Author, Offer, Language, Format, PriceFrom, PriceTo, RatingFrom, RatingTo,
			DiscountFrom, DiscountTo, Page;

	public String getSearchQuery() {
		return SearchQuery;
	}

	public void setSearchQuery(String searchQuery) {
		SearchQuery = searchQuery;
	}

	public String getOrderBy() {
		return OrderBy;
	}

	public void setOrderBy(String orderBy) {
		OrderBy = orderBy;
	}

	public String getOrderDesc() {
		return OrderDesc;
	}

	public void setOrderDesc(String orderDesc) {
		OrderDesc = orderDesc;
	}

	public int getCategory() {
		return Category;
	}

	public void setCategory(int category) {
		Category = category;
	}

	public int getAuthor() {
		return Author;
	}

	public void setAuthor(int author) {
		Author = author;
	}

	public int getOffer() {
		return Offer;
	}

	public void setOffer(int offer) {
		Offer = offer;
	}

	public int getLanguage() {
		return Language;
	}

	public void setLanguage(int language) {
		Language = language;
	}

	public int getFormat() {
		return Format;
	}

	public void setFormat(int format) {
		Format = format;
	}

	public int getPriceFrom() {
		return PriceFrom;
	}

	/**
	 * No check ties the range pairs together: PriceFrom 500 with PriceTo 100 is stored as given.
	 * The same holds for the rating and discount pairs.
	 */
	public void setPriceFrom(int priceFrom) {
		PriceFrom = priceFrom;
	}

	public int getPriceTo() {
		return PriceTo;
	}

	public void setPriceTo(int priceTo) {
		PriceTo = priceTo;
	}

	public int getRatingFrom() {
		return RatingFrom;
	}

	public void setRatingFrom(int ratingFrom) {
		RatingFrom = ratingFrom;
	}

	public int getRatingTo() {
		return RatingTo;
	}

	public void setRatingTo(int ratingTo) {
		RatingTo = ratingTo;
	}

	public int getDiscountFrom() {
		return DiscountFrom;
	}

	public void setDiscountFrom(int discountFrom) {
		DiscountFrom = discountFrom;
	}

	public int getDiscountTo() {
		return DiscountTo;
	}

	public void setDiscountTo(int discountTo) {
		DiscountTo = discountTo;
	}

	public int getUniversity() {
		return University;
	}

	public void setUniversity(int university) {
		University = university;
	}

	public int getSemester() {
		return Semester;
	}

	public void setSemester(int semester) {
		Semester = semester;
	}

	public int getSpecialization() {
		return Specialization;
	}

	public void setSpecialization(int specialization) {
		Specialization = specialization;
	}

	public int getCollege() {
		return College;
	}

	public void setCollege(int college) {
		College = college;
	}

	public int getDegree() {
		return Degree;
	}

	public void setDegree(int degree) {
		Degree = degree;
	}

	public int getPage() {
		return Page;
	}

	/**
	 * Any int is accepted here, including 0 and negative numbers.
	 */
	public void setPage(int page) {
		Page = page;
	}

}
