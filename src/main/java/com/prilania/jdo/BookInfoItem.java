/*
 * Holder for one listed book: eight text fields plus the list of its authors, each with a plain
 * getter and setter. It is Serializable, as are ArrayList and BookAuthors, so the whole item,
 * authors included, can be serialized as one object.
 */
package com.prilania.jdo;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One book of a search_display listing, all values kept as text.
 */
public class BookInfoItem implements Serializable {
	/**
	 * The setter keeps the caller's list itself, not a copy, so later changes to that list show
	 * through this item. It is null until set.
	 */
	ArrayList<BookAuthors> bookAuthorsInfo;
	String bookImage;
	String bookPrice;
	String bookTitle;
	/**
	 * All scalar values, prices and rating included, are kept as text; any numeric use needs
	 * parsing by the caller.
	 */
	String discountPercent;
	String rating;
	String reviewCont;
	String salePrice;
	String sellerBaookId;

	public ArrayList<BookAuthors> getBookAuthorsInfo() {
		return bookAuthorsInfo;
	}

	public void setBookAuthorsInfo(ArrayList<BookAuthors> bookAuthorsInfo) {
		this.bookAuthorsInfo = bookAuthorsInfo;
	}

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

	public String getReviewCont() {
		return reviewCont;
	}

	public void setReviewCont(String reviewCont) {
		this.reviewCont = reviewCont;
	}

	public String getSalePrice() {
		return salePrice;
	}

	public void setSalePrice(String salePrice) {
		this.salePrice = salePrice;
	}

	public String getSellerBaookId() {
		return sellerBaookId;
	}

	public void setSellerBaookId(String sellerBaookId) {
		this.sellerBaookId = sellerBaookId;
	}
}
