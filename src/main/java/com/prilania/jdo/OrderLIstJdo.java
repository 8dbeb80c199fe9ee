/*
 * Holds one order: seven text fields and its product list, each with a plain getter and setter.
 * current_page and total_pages are carried by every order, so paging values come with each entry
 * rather than from a separate object.
 */
package com.prilania.jdo;

import java.util.ArrayList;

/**
 * One order of the user with its ordered products.
 */
public class OrderLIstJdo {
	/**
	 * Paging values are text. Compare them only after parsing, since as strings "10" sorts before
	 * "9".
	 */
	String current_page;
	/**
	 * A string flag, not a boolean.
	 */
	String is_payment_pending;
	String order_amount;
	String order_date;
	String order_number;
	String orderId;
	String total_pages;
	/**
	 * Null until set; the setter keeps the caller's list, not a copy.
	 */
	ArrayList<OrderProdutList> productList;

	public String getCurrent_page() {
		return current_page;
	}

	public void setCurrent_page(String current_page) {
		this.current_page = current_page;
	}

	public String getIs_payment_pending() {
		return is_payment_pending;
	}

	public void setIs_payment_pending(String is_payment_pending) {
		this.is_payment_pending = is_payment_pending;
	}

	public String getOrder_amount() {
		return order_amount;
	}

	public void setOrder_amount(String order_amount) {
		this.order_amount = order_amount;
	}

	public String getOrder_date() {
		return order_date;
	}

	public void setOrder_date(String order_date) {
		this.order_date = order_date;
	}

	public String getOrder_number() {
		return order_number;
	}

	public void setOrder_number(String order_number) {
		this.order_number = order_number;
	}

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public String getTotal_pages() {
		return total_pages;
	}

	public void setTotal_pages(String total_pages) {
		this.total_pages = total_pages;
	}

	public ArrayList<OrderProdutList> getProductList() {
		return productList;
	}

	public void setProductList(ArrayList<OrderProdutList> productList) {
		this.productList = productList;
	}
}
