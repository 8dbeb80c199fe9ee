/*
 * Serializable holder for one book format entry: an id, a name and a book count, all Strings, plus
 * key constants whose values equal the field names.
 */
package com.prilania.jdo;

public class BookFormats implements java.io.Serializable {
	String formatId;
	String formatName;
	String numberOfBooks;
	
	 public static String FORMAT_ID="formatId";
	 public static String FORMAT_NAME="formatName";
	 public static String NUMBER_OF_BOOKS="numberOfBooks";
	public String getFormatId() {
		return formatId;
	}
	/**
	 * Note the lowercase i in setFormatid, unlike getFormatId.
	 */
	public void setFormatid(String formatId) {
		this.formatId = formatId;
	}
	public String getFormatName() {
		return formatName;
	}
	public void setFormatName(String formatName) {
		this.formatName = formatName;
	}
	public String getNumberOfBooks() {
		return numberOfBooks;
	}
	public void setNumberOfBooks(String numberOfBooks) {
		this.numberOfBooks = numberOfBooks;
	}
}
