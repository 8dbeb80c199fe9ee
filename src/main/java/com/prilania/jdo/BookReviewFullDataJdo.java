/*
 * Holds a book's full review view: title, rating, review count and price strings, five int star
 * counts, the authors and the review entries. Public static String keys mirror the field names,
 * from BOOK_TITLE through ONE_STAR. The star count accessors use underscored names such as
 * getFive_star, while the fields and keys are camelCase.
 */
package com.prilania.jdo;

import java.util.ArrayList;

public class BookReviewFullDataJdo {
	String bookTitle;
	String rating, reviewCount, bookPrice, discountPercent, salePrice;
	/**
	 * Star counts are int and default to 0, so an unset count reads as zero rather than null,
	 * unlike the String fields.
	 */
	int fiveStar, fourStar, threeStar, twoStar, oneStar;
	/**
	 * Both lists are null until set, and no key constant exists for either of them.
	 */
	ArrayList<BookAuthors> bookAuthor;
	ArrayList<BookReviewContentJdo> bookReview;
	
	/**
	 * Each key's value equals the matching field name; for example FIVE_STAR is "fiveStar" and
	 * SALE_PRICE is "salePrice".
	 */
	public static String BOOK_TITLE="bookTitle";
	public static String RATING="rating";
	public static String REVIEW_COUNT="reviewCount";
	public static String BOOK_PRICE="bookPrice";
	public static String DISCOUNT_PERCENT="discountPercent";
	public static String SALE_PRICE="salePrice";
	public static String FIVE_STAR="fiveStar";
	public static String FOUR_STAR="fourStar";
	public static String THREE_STAR="threeStar";
	public static String TWO_STAR="twoStar";
	public static String ONE_STAR="oneStar";

	

	public String getBookTitle() {
		return bookTitle;
	}

	public void setBookTitle(String bookTitle) {
		this.bookTitle = bookTitle;
	}

	public String getRating() {
		return rating;
	}

	public void setRating(String rating) {
		this.rating = rating;
	}

	public String getReviewCount() {
		return reviewCount;
	}

	public void setReviewCount(String reviewCount) {
		this.reviewCount = reviewCount;
	}

	public String getBookPrice() {
		return bookPrice;
	}

	public void setBookPrice(String bookPrice) {
		this.bookPrice = bookPrice;
	}

	public String getDiscountPercent() {
		return discountPercent;
	}

	public void setDiscountPercent(String discountPercent) {
		this.discountPercent = discountPercent;
	}

	public String getSalePrice() {
		return salePrice;
	}

	public void setSalePrice(String salePrice) {
		this.salePrice = salePrice;
	}

	public int getFive_star() {
		return fiveStar;
	}

	public void setFive_star(int five_star) {
		this.fiveStar = five_star;
	}

	public int getFour_star() {
		return fourStar;
	}

	public void setFour_star(int four_star) {
		this.fourStar = four_star;
	}

	public int getThree_star() {
		return threeStar;
	}

	public void setThree_star(int three_star) {
		this.threeStar = three_star;
	}

	public int getTwo_star() {
		return twoStar;
	}

	public void setTwo_star(int two_star) {
		this.twoStar = two_star;
	}

	public int getOne_star() {
		return oneStar;
	}

	public void setOne_star(int one_star) {
		this.oneStar = one_star;
	}

	public ArrayList<BookAuthors> getBookAuthor() {
		return bookAuthor;
	}

	public void setBookAuthor(ArrayList<BookAuthors> bookAuthor) {
		this.bookAuthor = bookAuthor;
	}

	public ArrayList<BookReviewContentJdo> getBookReview() {
		return bookReview;
	}

	public void setBookReview(ArrayList<BookReviewContentJdo> bookReview) {
		this.bookReview = bookReview;
	}

}
