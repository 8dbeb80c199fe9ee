package com.prilania.jdo;

import java.io.Serializable;

/**
 * Holds one price range facet entry: from, to and a book count.
 */
public class BookPrices implements Serializable {
	String priceFrom;
	String priceTo;
	String numberOfBooks;
	
	/**
	 * Map keys for the filter rows. Every book count key is "numberOfBooks", so a count put
	 * under any facet's count constant reads back under another's.
	 */
	public static String PRICE_FROM="priceFrom";
	public static String PRICE_TO="priceTo";
	public static String NUMBER_OF_BOOKS="numberOfBooks";

	public String getPriceFrom() {
		return priceFrom;
	}

	public void setPriceFrom(String priceFrom) {
		this.priceFrom = priceFrom;
	}

	public String getPriceTo() {
		return priceTo;
	}

	public void setPriceTo(String priceTo) {
		this.priceTo = priceTo;
	}

	public String getNumberOfBooks() {
		return numberOfBooks;
	}

	public void setNumberOfBooks(String numberOfBooks) {
		this.numberOfBooks = numberOfBooks;
	}
}
