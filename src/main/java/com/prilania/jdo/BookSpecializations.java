package com.prilania.jdo;

import java.io.Serializable;

/**
 * Holds one specialization facet entry: id, name and a book count.
 */
public class BookSpecializations implements Serializable {
	String specializationId;
	String specializationName;
	String numberOfBooks;
	
	/**
	 * Map keys for the filter rows. Every book count key is "numberOfBooks", so a count put
	 * under any facet's count constant reads back under another's.
	 */
	public static String SPECIALIZATION_ID="specializationId";
	public static String SPECIALIZATION_NAME="specializationName";
	public static String NUMBER_OF_BOOKS="numberOfBooks";

	public String getSpecializationId() {
		return specializationId;
	}

	public void setSpecializationId(String specializationId) {
		this.specializationId = specializationId;
	}

	public String getSpecializationName() {
		return specializationName;
	}

	public void setSpecializationName(String specializationName) {
		this.specializationName = specializationName;
	}

	public String getNumberOfBooks() {
		return numberOfBooks;
	}

	public void setNumberOfBooks(String numberOfBooks) {
		this.numberOfBooks = numberOfBooks;
	}
}
