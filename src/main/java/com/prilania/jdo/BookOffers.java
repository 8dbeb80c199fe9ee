package com.prilania.jdo;

import java.io.Serializable;

/**
 * Holds one offer facet entry: id, name and a book count.
 */
public class BookOffers implements Serializable {
	String offerId;
	String offerName;
	String numberOfBooks;
	
	/**
	 * Map keys for the filter rows. Every book count key is "numberOfBooks", so a count put
	 * under any facet's count constant reads back under another's.
	 */
	public static String OFFER_ID="offerId";
	public static String OFFER_NAME="offerName";
	public static String NUMBER_OF_BOOKS="numberOfBooks";

	public String getOfferId() {
		return offerId;
	}

	public void setOfferId(String offerId) {
		this.offerId = offerId;
	}

	public String getOfferName() {
		return offerName;
	}

	public void setOfferName(String offerName) {
		this.offerName = offerName;
	}

	public String getNumberOfBooks() {
		return numberOfBooks;
	}

	public void setNumberOfBooks(String numberOfBooks) {
		this.numberOfBooks = numberOfBooks;
	}
}
