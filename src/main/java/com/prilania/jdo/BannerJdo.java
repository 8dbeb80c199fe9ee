package com.prilania.jdo;

/**
 * One home page banner: its image, title and the category or book it points to.
 */
public class BannerJdo {
	String bannerImage;
	String bannerTitle;
	String categoryId;
	String sellerBookId;

	public String getBannerImage() {
		return bannerImage;
	}

	public void setBannerImage(String bannerImage) {
		this.bannerImage = bannerImage;
	}

	public String getBannerTitle() {
		return bannerTitle;
	}

	public void setBannerTitle(String bannerTitle) {
		this.bannerTitle = bannerTitle;
	}

	public String getCategoryId() {
		return categoryId;
	}

	public void setCategoryId(String categoryId) {
		this.categoryId = categoryId;
	}

	public String getSellerBookId() {
		return sellerBookId;
	}

	public void setSellerBookId(String sellerBookId) {
		this.sellerBookId = sellerBookId;
	}
}
