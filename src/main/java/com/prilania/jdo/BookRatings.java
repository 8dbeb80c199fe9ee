package com.prilania.jdo;

import java.io.Serializable;

/**
 * Rating facet entry. Only its map keys are used: no parser fills it.
 */
public class BookRatings implements Serializable {
	/**
	 * Map keys for the filter rows.
	 */
	public static String RATING_FROM="ratingFrom";
	public static String RATING_TO="ratingTo";
}
