/*
 * Holds cart-level figures: an id, an item count, a title, the subtotal, four discount amounts and
 * the grand total, all as Strings, plus the list of CartBookInfoJdo entries.
 */
package com.prilania.jdo;

import java.util.ArrayList;

public class CardInfoJdo {
	String cardId;
	/**
	 * cardCount and grandTotal start as "0", so a fresh instance reads as zero, while every other
	 * String field starts null.
	 */
	String cardCount="0";
	String bookTitle;
	String cartSubTotal;
	/**
	 * The discount fields and cartSubTotal are stored apart from grandTotal; nothing here derives
	 * the total from them, so whoever fills the object must keep them consistent.
	 */
	String promotionalDiscount;
	String couponDiscount;
	String cashPointDiscount;
	String storeCreditsDiscount;
	String grandTotal="0";

	public String getCardCount() {
		return cardCount;
	}

	public void setCardCount(String cardCount) {
		this.cardCount = cardCount;
	}

	/**
	 * Declared mid-class; null until setCartBookInfoJdos runs, and the setter keeps the caller's
	 * list itself.
	 */
	ArrayList<CartBookInfoJdo> cartBookInfoJdos;

	public String getCardId() {
		return cardId;
	}

	public void setCardId(String cardId) {
		this.cardId = cardId;
	}

	public String getBookTitle() {
		return bookTitle;
	}

	public void setBookTitle(String bookTitle) {
		this.bookTitle = bookTitle;
	}

	public String getCartSubTotal() {
		return cartSubTotal;
	}

	public void setCartSubTotal(String cartSubTotal) {
		this.cartSubTotal = cartSubTotal;
	}

	public String getPromotionalDiscount() {
		return promotionalDiscount;
	}

	public void setPromotionalDiscount(String promotionalDiscount) {
		this.promotionalDiscount = promotionalDiscount;
	}

	public String getCouponDiscount() {
		return couponDiscount;
	}

	public void setCouponDiscount(String couponDiscount) {
		this.couponDiscount = couponDiscount;
	}

	public String getCashPointDiscount() {
		return cashPointDiscount;
	}

	public void setCashPointDiscount(String cashPointDiscount) {
		this.cashPointDiscount = cashPointDiscount;
	}

	public String getStoreCreditsDiscount() {
		return storeCreditsDiscount;
	}

	public void setStoreCreditsDiscount(String storeCreditsDiscount) {
		this.storeCreditsDiscount = storeCreditsDiscount;
	}

	public String getGrandTotal() {
		return grandTotal;
	}

	public void setGrandTotal(String grandTotal) {
		this.grandTotal = grandTotal;
	}

	public ArrayList<CartBookInfoJdo> getCartBookInfoJdos() {
		return cartBookInfoJdos;
	}

	public void setCartBookInfoJdos(ArrayList<CartBookInfoJdo> cartBookInfoJdos) {
		this.cartBookInfoJdos = cartBookInfoJdos;
	}

}
