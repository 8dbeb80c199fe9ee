/*
 * Serializable container for one page of book list results. It holds paging values (startItem,
 * endItem, totalCount, currentPage, totalPage) as Strings, the page's book items, and separate
 * lists of universities, semesters, specializations, languages, formats, ratings, prices, offers,
 * discounts, categories and parent categories. Every field is null until set, so callers must
 * check for null before iterating. Nothing here computes a value or checks the paging numbers
 * against each other or against the size of bookItemList.
 */
package com.prilania.jdo;

import java.util.ArrayList;

public class BookListData implements java.io.Serializable {
	/**
	 * Paging values are Strings: startItem "11", endItem "20" and totalCount "45" must be parsed
	 * before any arithmetic, and nothing here rejects non-numeric text.
	 */
	String startItem;
	String endItem;
	String totalCount;
	String currentPage;
	String totalPage;
	/**
	 * Each list after this one is typed by its own entry class, for example BookFormats with an
	 * id, name and book count as Strings.
	 */
	ArrayList<BookInfoItem> bookItemList;
	ArrayList<BookUniversitys> bookUniversityList;
	ArrayList<BookSemesters> bookSemesterList;
	ArrayList<BookSpecializations> bookSpecializationList;
	ArrayList<BookLanguages> bookLanguageList;
	ArrayList<BookFormats> bookFormatList;
	ArrayList<BookRatings> bookRatingList;
	ArrayList<BookPrices> bookPricesList;
	ArrayList<BookOffers> bookOffersList;
	ArrayList<BookDiscounts> bookDiscountList;
	ArrayList<BookCategorys> bookCategoryList;
	/**
	 * The field and its accessors are spelled bookParentCategorieList, and the element type is
	 * BookParentCategory.
	 */
	ArrayList<BookParentCategory> bookParentCategorieList;

	public String getStartItem() {
		return startItem;
	}

	public void setStartItem(String startItem) {
		this.startItem = startItem;
	}

	public String getEndItem() {
		return endItem;
	}

	public void setEndItem(String endItem) {
		this.endItem = endItem;
	}

	public String getTotalCount() {
		return totalCount;
	}

	public void setTotalCount(String totalCount) {
		this.totalCount = totalCount;
	}

	public String getCurrentPage() {
		return currentPage;
	}

	public void setCurrentPage(String currentPage) {
		this.currentPage = currentPage;
	}

	public String getTotalPage() {
		return totalPage;
	}

	public void setTotalPage(String totalPage) {
		this.totalPage = totalPage;
	}

	public ArrayList<BookInfoItem> getBookItemList() {
		return bookItemList;
	}

	/**
	 * Setters keep the passed list reference, so changes the caller makes later are visible
	 * through the getters.
	 */
	public void setBookItemList(ArrayList<BookInfoItem> bookItemList) {
		this.bookItemList = bookItemList;
	}

	public ArrayList<BookUniversitys> getBookUniversityList() {
		return bookUniversityList;
	}

	public void setBookUniversityList(
			ArrayList<BookUniversitys> bookUniversityList) {
		this.bookUniversityList = bookUniversityList;
	}

	public ArrayList<BookSemesters> getBookSemesterList() {
		return bookSemesterList;
	}

	public void setBookSemesterList(ArrayList<BookSemesters> bookSemesterList) {
		this.bookSemesterList = bookSemesterList;
	}

	public ArrayList<BookSpecializations> getBookSpecializationList() {
		return bookSpecializationList;
	}

	public void setBookSpecializationList(
			ArrayList<BookSpecializations> bookSpecializationList) {
		this.bookSpecializationList = bookSpecializationList;
	}

	public ArrayList<BookLanguages> getBookLanguageList() {
		return bookLanguageList;
	}

	public void setBookLanguageList(ArrayList<BookLanguages> bookLanguageList) {
		this.bookLanguageList = bookLanguageList;
	}

	public ArrayList<BookFormats> getBookFormatList() {
		return bookFormatList;
	}

	public void setBookFormatList(ArrayList<BookFormats> bookFormatList) {
		this.bookFormatList = bookFormatList;
	}

	public ArrayList<BookRatings> getBookRatingList() {
		return bookRatingList;
	}

	public void setBookRatingList(ArrayList<BookRatings> bookRatingList) {
		this.bookRatingList = bookRatingList;
	}

	public ArrayList<BookPrices> getBookPricesList() {
		return bookPricesList;
	}

	public void setBookPricesList(ArrayList<BookPrices> bookPricesList) {
		this.bookPricesList = bookPricesList;
	}

	public ArrayList<BookOffers> getBookOffersList() {
		return bookOffersList;
	}

	public void setBookOffersList(ArrayList<BookOffers> bookOffersList) {
		this.bookOffersList = bookOffersList;
	}

	public ArrayList<BookDiscounts> getBookDiscountList() {
		return bookDiscountList;
	}

	public void setBookDiscountList(ArrayList<BookDiscounts> bookDiscountList) {
		this.bookDiscountList = bookDiscountList;
	}

	public ArrayList<BookCategorys> getBookCategoryList() {
		return bookCategoryList;
	}

	public void setBookCategoryList(ArrayList<BookCategorys> bookCategoryList) {
		this.bookCategoryList = bookCategoryList;
	}

	public ArrayList<BookParentCategory> getBookParentCategorieList() {
		return bookParentCategorieList;
	}

	public void setBookParentCategorieList(
			ArrayList<BookParentCategory> bookParentCategorieList) {
		this.bookParentCategorieList = bookParentCategorieList;
	}
}
