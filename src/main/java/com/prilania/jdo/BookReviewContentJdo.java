/*
 * Plain holder of one review: eight text fields with a getter and setter each, no conversion.
 * Counts, rating, date and the certified-buyer flag are all strings, so comparing or sorting them
 * needs parsing by the caller. BookSellerReviewFullDataJdo keeps a list of these.
 */
package com.prilania.jdo;

/**
 * One user review of a book or a seller, all values kept as text.
 */
public class BookReviewContentJdo {
	String helpfulCount;
	/**
	 * A string flag, not a boolean. The getter returns whatever string was set, or null if none
	 * was.
	 */
	String isCertifiedBuyer;
	String notHelpfulCount;
	String rating;
	/**
	 * Stored unparsed, in whatever format was set.
	 */
	String reviewDate;
	String reviewDescription;
	String reviewTitle;
	String userName;

	public String getHelpfulCount() {
		return helpfulCount;
	}

	public void setHelpfulCount(String helpfulCount) {
		this.helpfulCount = helpfulCount;
	}

	public String getIsCertifiedBuyer() {
		return isCertifiedBuyer;
	}

	public void setIsCertifiedBuyer(String isCertifiedBuyer) {
		this.isCertifiedBuyer = isCertifiedBuyer;
	}

	public String getNotHelpfulCount() {
		return notHelpfulCount;
	}

	public void setNotHelpfulCount(String notHelpfulCount) {
		this.notHelpfulCount = notHelpfulCount;
	}

	public String getRating() {
		return rating;
	}

	public void setRating(String rating) {
		this.rating = rating;
	}

	public String getReviewDate() {
		return reviewDate;
	}

	public void setReviewDate(String reviewDate) {
		this.reviewDate = reviewDate;
	}

	public String getReviewDescription() {
		return reviewDescription;
	}

	public void setReviewDescription(String reviewDescription) {
		this.reviewDescription = reviewDescription;
	}

	public String getReviewTitle() {
		return reviewTitle;
	}

	public void setReviewTitle(String reviewTitle) {
		this.reviewTitle = reviewTitle;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}
}
