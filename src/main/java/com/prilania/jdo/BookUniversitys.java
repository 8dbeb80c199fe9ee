package com.prilania.jdo;

import java.io.Serializable;

/**
 * Holds one university facet entry: id, name and a book count.
 */
public class BookUniversitys implements Serializable {
	String universityId;
	String universityName;
	String numberOfBook;
	
	/**
	 * Map keys for the filter rows. Every book count key is "numberOfBooks", so a count put
	 * under any facet's count constant reads back under another's.
	 */
	public static String UNIVERSITY_ID="universityId";
	public static String UNIVERSITY_NAME="universityName";
	public static String NUMBER_OF_BOOK="numberOfBooks";

	public String getUniversityId() {
		return universityId;
	}

	public void setUniversityId(String universityId) {
		this.universityId = universityId;
	}

	public String getUniversityName() {
		return universityName;
	}

	public void setUniversityName(String universityName) {
		this.universityName = universityName;
	}

	public String getNumberOfBook() {
		return numberOfBook;
	}

	public void setNumberOfBook(String numberOfBook) {
		this.numberOfBook = numberOfBook;
	}
}
