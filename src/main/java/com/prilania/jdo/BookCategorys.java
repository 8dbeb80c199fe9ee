package com.prilania.jdo;

import java.io.Serializable;

/**
 * Holds one category facet entry: id, name and a book count.
 */
public class BookCategorys implements Serializable {
	String categoryId;
	String categoryName;
	String numberOfBooks;
	
	/**
	 * Map keys for the filter rows. Every book count key is "numberOfBooks", so a count put
	 * under any facet's count constant reads back under another's.
	 */
	public static String CATEGORY_ID="categoryId";
	public static String CATEGORY_NAME="categoryName";
	public static String NUMBER_OF_BOOKS="numberOfBooks";

	public String getCategoryId() {
		return categoryId;
	}

	public void setCategoryId(String categoryId) {
		this.categoryId = categoryId;
	}

	public String getCategoryName() {
		return categoryName;
	}

	public void setCategoryName(String categoryName) {
		this.categoryName = categoryName;
	}

	public String getNumberOfBooks() {
		return numberOfBooks;
	}

	public void setNumberOfBooks(String numberOfBooks) {
		this.numberOfBooks = numberOfBooks;
	}
}
