package com.prilania.jdo;

import java.io.Serializable;

/**
 * Holds one discount range facet entry: from, to (percent) and a book count.
 */
public class BookDiscounts implements Serializable {
	String discountFrom;
	String discountTo;
	String numberOfBooks;
	
	/**
	 * Map keys for the filter rows. Every book count key is "numberOfBooks", so a count put
	 * under any facet's count constant reads back under another's.
	 */
	public static String DISCOUNT_FROM="discountFrom";
	public static String DISCOUNT_TO="discountTo";
	public static String NUMBER_OF_BOOKS="numberOfBooks";

	public String getDiscountFrom() {
		return discountFrom;
	}

	public void setDiscountFrom(String discountFrom) {
		this.discountFrom = discountFrom;
	}

	public String getDiscountTo() {
		return discountTo;
	}

	public void setDiscountTo(String discountTo) {
		this.discountTo = discountTo;
	}

	public String getNumberOfBooks() {
		return numberOfBooks;
	}

	public void setNumberOfBooks(String numberOfBooks) {
		this.numberOfBooks = numberOfBooks;
	}
}
