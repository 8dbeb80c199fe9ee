/*
 * Holds one seller's review summary: text fields for the about text, rating, review count, name
 * and certified flag, five int counters (one per star level), and the list of review entries. Each
 * field has a plain getter and setter with no checks.
 */
package com.prilania.jdo;

import java.util.ArrayList;

/**
 * Review summary for one seller: about text, name, star counts and the review entries.
 */
public class BookSellerReviewFullDataJdo {
	String aboutSeller;
	String rating;
	String review_count;
	String sellerName;
	/**
	 * A string flag, not a boolean.
	 */
	String is_certified_seller;
	/**
	 * Unlike the rest, the star counters are ints, so an unset counter reads 0 rather than null.
	 * Nothing ties their sum to review_count: for example, fiveStar 3 and oneStar 1 with
	 * review_count "10" is kept as given.
	 */
	int fiveStar;
	int fourStar;
	int threeStar;
	int twoStar;
	int oneStar;
	/**
	 * Kept by reference. setBookReview stores the caller's list and getBookReview hands it back,
	 * so changes through either side are shared. It is null until set.
	 */
	ArrayList<BookReviewContentJdo> bookReview;

	public String getAboutSeller() {
		return aboutSeller;
	}

	public void setAboutSeller(String aboutSeller) {
		this.aboutSeller = aboutSeller;
	}

	public String getRating() {
		return rating;
	}

	public void setRating(String rating) {
		this.rating = rating;
	}

	public String getReview_count() {
		return review_count;
	}

	public void setReview_count(String review_count) {
		this.review_count = review_count;
	}

	public String getSellerName() {
		return sellerName;
	}

	public void setSellerName(String sellerName) {
		this.sellerName = sellerName;
	}

	public String getIs_certified_seller() {
		return is_certified_seller;
	}

	public void setIs_certified_seller(String is_certified_seller) {
		this.is_certified_seller = is_certified_seller;
	}

	public int getFiveStar() {
		return fiveStar;
	}

	public void setFiveStar(int fiveStar) {
		this.fiveStar = fiveStar;
	}

	public int getFourStar() {
		return fourStar;
	}

	public void setFourStar(int fourStar) {
		this.fourStar = fourStar;
	}

	public int getThreeStar() {
		return threeStar;
	}

	public void setThreeStar(int threeStar) {
		this.threeStar = threeStar;
	}

	public int getTwoStar() {
		return twoStar;
	}

	public void setTwoStar(int twoStar) {
		this.twoStar = twoStar;
	}

	public int getOneStar() {
		return oneStar;
	}

	public void setOneStar(int oneStar) {
		this.oneStar = oneStar;
	}

	public ArrayList<BookReviewContentJdo> getBookReview() {
		return bookReview;
	}

	public void setBookReview(ArrayList<BookReviewContentJdo> bookReview) {
		this.bookReview = bookReview;
	}
}
