/*
 * Holds one cart line: title, image, used and seller book ids, seller book name, price, discount
 * percent, mobile discount, sale price, quantity and line total. All are Strings and all are null
 * until set.
 */
package com.prilania.jdo;

public class CartBookInfoJdo {
	/**
	 * These four fields are declared together here; the rest are declared further down, after
	 * these accessors.
	 */
	String bookTitle,usedBookId,sellerBookId,sellerBookName;

	public String getSellerBookName() {
		return sellerBookName;
	}

	public void setSellerBookName(String sellerBookName) {
		this.sellerBookName = sellerBookName;
	}

	public String getSellerBookId() {
		return sellerBookId;
	}

	public void setSellerBookId(String sellerBookId) {
		this.sellerBookId = sellerBookId;
	}

	public String getUsedBookId() {
		return usedBookId;
	}

	public void setUsedBookId(String usedBookId) {
		this.usedBookId = usedBookId;
	}

	String bookImage;
	String bookPrice;
	String discountPercent;
	/**
	 * mobileDiscount is a separate value from discountPercent; the class does not combine them
	 * into salePrice.
	 */
	String mobileDiscount;
	String salePrice;
	String cartQuantity;
	/**
	 * totalPice is the field used by getTotalPice and setTotalPice; it is stored as given and not
	 * computed from salePrice and cartQuantity.
	 */
	String totalPice;

	public String getBookTitle() {
		return bookTitle;
	}

	public void setBookTitle(String bookTitle) {
		this.bookTitle = bookTitle;
	}

	public String getBookImage() {
		return bookImage;
	}

	public void setBookImage(String bookImage) {
		this.bookImage = bookImage;
	}

	public String getBookPrice() {
		return bookPrice;
	}

	public void setBookPrice(String bookPrice) {
		this.bookPrice = bookPrice;
	}

	public String getDiscountPercent() {
		return discountPercent;
	}

	public void setDiscountPercent(String discountPercent) {
		this.discountPercent = discountPercent;
	}

	public String getMobileDiscount() {
		return mobileDiscount;
	}

	public void setMobileDiscount(String mobileDiscount) {
		this.mobileDiscount = mobileDiscount;
	}

	public String getSalePrice() {
		return salePrice;
	}

	public void setSalePrice(String salePrice) {
		this.salePrice = salePrice;
	}

	public String getCartQuantity() {
		return cartQuantity;
	}

	public void setCartQuantity(String cartQuantity) {
		this.cartQuantity = cartQuantity;
	}

	public String getTotalPice() {
		return totalPice;
	}

	public void setTotalPice(String totalPice) {
		this.totalPice = totalPice;
	}
}
