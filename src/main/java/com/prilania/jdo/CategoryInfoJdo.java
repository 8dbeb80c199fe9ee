/*
 * Pairs a category id and name with the list of books shown under it. setBookInfoJdo keeps the
 * given list itself, so later changes to it show here, and the list is null until set.
 */
package com.prilania.jdo;

import java.util.ArrayList;

/**
 * One home page category with the books of its row.
 */
public class CategoryInfoJdo {
	String categoryId;
	String categoryName;
	ArrayList<BookInfoDashboardJdo> bookInfoJdo;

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

	public ArrayList<BookInfoDashboardJdo> getBookInfoJdo() {
		return bookInfoJdo;
	}

	public void setBookInfoJdo(ArrayList<BookInfoDashboardJdo> bookInfoJdo) {
		this.bookInfoJdo = bookInfoJdo;
	}
}
