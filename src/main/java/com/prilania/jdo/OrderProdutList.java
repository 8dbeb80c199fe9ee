/*
 * Holds one ordered item, not a collection: seller book id, title, image, tracking code and five
 * status values, all Strings.
 */
package com.prilania.jdo;

public class OrderProdutList {
	/**
	 * The status fields is_cancelled, is_confirmed, is_packed, is_shipped and is_delivered are
	 * independent Strings. Nothing here stops two of them being set at once or enforces an order
	 * between them, and their accepted values depend on whatever fills them.
	 */
	String seller_book_id,book_title, book_image, tracking_code, is_cancelled, is_confirmed, is_packed, is_shipped,
			is_delivered;

	public String getSeller_book_id(
			) {
		return seller_book_id;
	}

	public void setSeller_book_id(String seller_book_id
			) {
		this.seller_book_id = seller_book_id;
	}

	public String getBook_title() {
		return book_title;
	}

	public void setBook_title(String book_title
			) {
		this.book_title = book_title;
	}

	public String getBook_image() {
		return book_image;
	}

	public void setBook_image(String book_image
			) {
		this.book_image = book_image;
	}

	public String getTracking_code() {
		return tracking_code;
	}

	public void setTracking_code(String tracking_code) {
		this.tracking_code = tracking_code;
	}

	public String getIs_cancelled() {
		return is_cancelled;
	}

	public void setIs_cancelled(String is_cancelled) {
		this.is_cancelled = is_cancelled;
	}

	public String getIs_confirmed() {
		return is_confirmed;
	}

	public void setIs_confirmed(String is_confirmed) {
		this.is_confirmed = is_confirmed;
	}

	public String getIs_packed() {
		return is_packed;
	}

	public void setIs_packed(String is_packed) {
		this.is_packed = is_packed;
	}

	public String getIs_shipped() {
		return is_shipped;
	}

	public void setIs_shipped(String is_shipped) {
		this.is_shipped = is_shipped;
	}

	public String getIs_delivered() {
		return is_delivered;
	}

	public void setIs_delivered(String is_delivered) {
		this.is_delivered = is_delivered;
	}

}
