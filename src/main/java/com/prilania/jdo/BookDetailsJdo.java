/*
 * Holds one book's detail data: identifiers, title, image, rating and review figures, description,
 * price and stock values, new and used availability, one seller's details and a list of authors.
 * Every scalar is a String, so callers parse prices, counts and percentages themselves. Every
 * field is null until its setter runs. Unlike BookFormats and BookListData in this package, it
 * does not implement Serializable.
 */
package com.prilania.jdo;

import java.util.ArrayList;

public class BookDetailsJdo {
	String bookId;
	String sellerBookId;
	String bookTitle;
	String bookImage;
	String rating;
	String review_count;
	String large_description;
	String seo_title;
	/**
	 * The accessors for this field are getQuantitY and setQuantitY, spelled with the same capital
	 * Y.
	 */
	String quantitY;
	String book_price;
	String discount_percent;
	/**
	 * sale_price is stored apart from book_price and discount_percent; nothing here computes one
	 * from the others, so whoever sets one must set the rest to keep them consistent.
	 */
	String sale_price;
	String new_book;
	String new_book_minimum_price;
	String used_book;
	String used_book_minimum_price;
	/**
	 * These five fields hold a single seller's values; this class has no list of sellers.
	 */
	String seller_id;
	String seller_name;
	String seller_rating;
	String seller_review;
	/**
	 * Stored as a String, not a boolean, so the text for yes and no depends on whatever fills it.
	 */
	String is_certified_seller;

	public String getSeller_id() {
		return seller_id;
	}

	public void setSeller_id(String seller_id) {
		this.seller_id = seller_id;
	}

	public String getSeller_name() {
		return seller_name;
	}

	public void setSeller_name(String seller_name) {
		this.seller_name = seller_name;
	}

	public String getSeller_rating() {
		return seller_rating;
	}

	public void setSeller_rating(String seller_rating) {
		this.seller_rating = seller_rating;
	}

	public String getSeller_review() {
		return seller_review;
	}

	public void setSeller_review(String seller_review) {
		this.seller_review = seller_review;
	}

	public String getIs_certified_seller() {
		return is_certified_seller;
	}

	public void setIs_certified_seller(String is_certified_seller) {
		this.is_certified_seller = is_certified_seller;
	}

	public String getBookId() {
		return bookId;
	}

	public void setBookId(String bookId) {
		this.bookId = bookId;
	}

	public String getSellerBookId() {
		return sellerBookId;
	}

	public void setSellerBookId(String sellerBookId) {
		this.sellerBookId = sellerBookId;
	}

	public String getBookTitle() {
		return bookTitle;
	}

	public void setBookTitle(String bookTitle) {
		this.bookTitle = bookTitle;
	}

	public String getBookImage() {
		return bookImage;
	}

	public void setBookImage(String bookImage) {
		this.bookImage = bookImage;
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

	public String getLarge_description() {
		return large_description;
	}

	public void setLarge_description(String large_description) {
		this.large_description = large_description;
	}

	public String getSeo_title() {
		return seo_title;
	}

	public void setSeo_title(String seo_title) {
		this.seo_title = seo_title;
	}

	public String getQuantitY() {
		return quantitY;
	}

	public void setQuantitY(String quantitY) {
		this.quantitY = quantitY;
	}

	public String getBook_price() {
		return book_price;
	}

	public void setBook_price(String book_price) {
		this.book_price = book_price;
	}

	public String getDiscount_percent() {
		return discount_percent;
	}

	public void setDiscount_percent(String discount_percent) {
		this.discount_percent = discount_percent;
	}

	public String getSale_price() {
		return sale_price;
	}

	public void setSale_price(String sale_price) {
		this.sale_price = sale_price;
	}

	public String getNew_book() {
		return new_book;
	}

	public void setNew_book(String new_book) {
		this.new_book = new_book;
	}

	public String getNew_book_minimum_price() {
		return new_book_minimum_price;
	}

	public void setNew_book_minimum_price(String new_book_minimum_price) {
		this.new_book_minimum_price = new_book_minimum_price;
	}

	public String getUsed_book() {
		return used_book;
	}

	public void setUsed_book(String used_book) {
		this.used_book = used_book;
	}

	public String getUsed_book_minimum_price() {
		return used_book_minimum_price;
	}

	public void setUsed_book_minimum_price(String used_book_minimum_price) {
		this.used_book_minimum_price = used_book_minimum_price;
	}

	/**
	 * Declared after the other accessors; stays null until setAuthors runs.
	 */
	ArrayList<BookAuthors> authors;

	public ArrayList<BookAuthors> getAuthors() {
		return authors;
	}

	/**
	 * Keeps the caller's list reference itself, so later changes to that list show through
	 * getAuthors.
	 */
	public void setAuthors(ArrayList<BookAuthors> authors) {
		this.authors = authors;
	}

}
