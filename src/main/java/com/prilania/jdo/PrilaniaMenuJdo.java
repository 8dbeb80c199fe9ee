/*
 * One menu category as three text fields. NavDrawerListAdapter shows the name and count, and
 * Dashboard passes the id to SearchBookList when a drawer row is tapped.
 */
package com.prilania.jdo;

/**
 * One category of the menu: id, name and its book count.
 */
public class PrilaniaMenuJdo {
	String categoryId;
	String categoryName;
	/**
	 * The count is text and is shown exactly as stored.
	 */
	String numberOfBook;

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

	public String getNumberOfBook() {
		return numberOfBook;
	}

	public void setNumberOfBook(String numberOfBook) {
		this.numberOfBook = numberOfBook;
	}
}
