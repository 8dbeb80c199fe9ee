package com.prilania.jdo;

import java.io.Serializable;

/**
 * Holds one semester facet entry: id, name and a book count.
 */
public class BookSemesters implements Serializable {
	String semesterId;
	String semesterName;
	String numberOfBooks;
	
	/**
	 * Map keys for the filter rows. Every book count key is "numberOfBooks", so a count put
	 * under any facet's count constant reads back under another's.
	 */
	public static String SEMESTER_ID="semesterId";
	public static String SEMESTER_NAME="semesterName";
	public static String NUMBER_OF_BOOKS="numberOfBooks";

	public String getSemesterId() {
		return semesterId;
	}

	public void setSemesterId(String semesterId) {
		this.semesterId = semesterId;
	}

	public String getSemesterName() {
		return semesterName;
	}

	public void setSemesterName(String semesterName) {
		this.semesterName = semesterName;
	}

	public String getNumberOfBooks() {
		return numberOfBooks;
	}

	public void setNumberOfBooks(String numberOfBooks) {
		this.numberOfBooks = numberOfBooks;
	}
}
