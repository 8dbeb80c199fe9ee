package com.prilania.jdo;

import java.io.Serializable;

/**
 * Holds one parent category facet entry: id, name and its hierarchy text.
 */
public class BookParentCategory implements Serializable {
	String categoryHierarchy;
	String categoryId;
	String categoryName;
	
	/**
	 * Map keys for the filter rows.
	 */
	public static String CATEGORY_NAME="categoryName";
	public static String CATEGORY_HIERATCHY="categoryHierarchy";

	public String getCategoryHierarchy() {
		return categoryHierarchy;
	}

	public void setCategoryHierarchy(String categoryHierarchy) {
		this.categoryHierarchy = categoryHierarchy;
	}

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
}
