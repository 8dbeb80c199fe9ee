package com.prilania.jdo;

import java.io.Serializable;

/**
 * Holds one language facet entry: id, name and a book count.
 */
public class BookLanguages implements Serializable {
	String languageId;
	String languageName;
	String numberOfBook;
	
	/**
	 * Map keys for the filter rows. Every book count key is "numberOfBooks", so a count put
	 * under any facet's count constant reads back under another's.
	 */
	public static String LANGUAGE_ID="languageId";
	public static String LANGUAGE_NAME="languageName";
	public static String NUMBER_OF_BOOK="numberOfBooks";

	public String getLanguageId() {
		return languageId;
	}

	public void setLanguageId(String languageId) {
		this.languageId = languageId;
	}

	public String getLanguageName() {
		return languageName;
	}

	public void setLanguageName(String languageName) {
		this.languageName = languageName;
	}

	public String getNumberOfBook() {
		return numberOfBook;
	}

	public void setNumberOfBook(String numberOfBook) {
		this.numberOfBook = numberOfBook;
	}
}
