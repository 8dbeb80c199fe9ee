/*
 * Plain holder with a getter and setter for each of its eight text fields. CategoryInfoJdo keeps a
 * list of these as the books of one row. Nothing here parses or formats values, so any arithmetic
 * or display formatting is up to the caller.
 */
package com.prilania.jdo;

/**
 * One book in a home page category row, all values kept as text.
 */
public class BookInfoDashboardJdo {
	String bookImage;
	String bookPrice;
	String bookTitle;
	/**
	 * Discount, prices and rating are text: an empty or non-numeric value is stored as given.
	 */
	String discountPercent;
	String rating;
	String reviewCount;
	/**
	 * salePrice sits beside bookPrice, and no relation between them or to discountPercent is
	 * computed or checked here.
	 */
	String salePrice;
	String sellerBookId;

	public String getBookImage() {
		return bookImage;
	}

	public void setBookImage(String bookImage) {
		this.bookImage = bookImage;
	}

	public String getBookPrice() {
		return bookPrice;
	}

	public void setBookPrice(String bookPrice) {
		this.bookPrice = bookPrice;
	}

	public String getBookTitle() {
		return bookTitle;
	}

	public void setBookTitle(String bookTitle) {
		this.bookTitle = bookTitle;
	}

	public String getDiscountPercent() {
		return discountPercent;
	}

	public void setDiscountPercent(String discountPercent) {
		this.discountPercent = discountPercent;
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

	public String getSalePrice() {
		return salePrice;
	}

	public void setSalePrice(String salePrice) {
		this.salePrice = salePrice;
	}

	public String getSellerBookId() {
		return sellerBookId;
	}

	public void setSellerBookId(String sellerBookId) {
		this.sellerBookId = sellerBookId;
	}
}
