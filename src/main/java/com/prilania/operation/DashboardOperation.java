/*
 * Fetches the home page dashboard JSON, stores it unparsed in preferences, and later turns the
 * stored copy into view objects. getDashboadDataFromServer must run first. getDashboadData reads
 * the cache and builds either banner objects or category objects, each category holding its list
 * of books. The two methods share only the PREF_DASHBOARD_DATA preference.
 */
package com.prilania.operation;

import android.content.Context;
import android.util.Log;

import com.prilania.jdo.BannerJdo;
import com.prilania.jdo.BookInfoDashboardJdo;
import com.prilania.jdo.CategoryInfoJdo;
import com.prilania.util.Helper;
import com.prilania.util.PostHelper;
import com.prilania.util.PrefUtil;
import com.prilania.util.PrilaniaConstants;

import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DashboardOperation {
	Context context;
	PrefUtil prefUtil;
	
	public DashboardOperation(Context context) {
		this.context = context;
		prefUtil = new PrefUtil(context);
	}
	
	/**
	 * Stores whatever body PostHelper returns without checking error.code. If an exception is
	 * thrown, the previously cached dashboard stays in place.
	 */
	public void getDashboadDataFromServer() {
		String token = prefUtil.getStringPref(PrilaniaConstants.PREF_USER_TOKEN,
				"");
		String deviceId = prefUtil.getStringPref(
				PrilaniaConstants.PREF_DEVICE_IME_NUMGBER, "");
		// Unlike the cart calls, the hash ends at Token and has no CartId.
		String loginHashKey = "WebService=home_page_display&AppClientId=YOUR_APP_CLIENT_ID"
				+ "&MobileIdentifier="
				+ deviceId
				+ "&AppKey=YOUR_APP_KEY&Token="
				+ token;
		try {
			RequestBody formBody = new FormBody.Builder()
					.add("WebService", "home_page_display")
					.addEncoded("AppClientId", "YOUR_APP_CLIENT_ID")
					.addEncoded("MobileIdentifier", deviceId)
					.addEncoded("Token", token)
					.addEncoded("HashSecret",
							Helper.encryptSHA512(loginHashKey))
					.addEncoded(
							"PushNotificationIdentifier",
							prefUtil.getStringPref(
									PrilaniaConstants.PREF_GCM_REGISTER_KEY, ""))
					.build();
			Log.e("home_page_display_post", formBody.toString());
			String DashboadResponse = PostHelper.post(
					PrilaniaConstants.DASHBOARD_URL, formBody);

			// An error response is cached too. getDashboadData then fails to find banner_info or
			// category_info and returns an empty list.
			prefUtil.setStringPref(PrilaniaConstants.PREF_DASHBOARD_DATA,
					DashboadResponse);

		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	
	

	// Returns banners or categories from the cached dashboard data, depending on typeOfData
	public List<Object> getDashboadData(String typeOfData) {
		// The list holds BannerJdo items for "BANNER" and CategoryInfoJdo items for "CATEGORY", so
		// callers must cast each item. Any other value, or an empty cache, gives an empty list.
		// typeOfData must not be null, because only JSONException is caught.
		String dashBoadData = prefUtil.getStringPref(PrilaniaConstants.PREF_DASHBOARD_DATA, "");
		List<Object> dashboadDataList = new ArrayList<Object>();
		if(!dashBoadData.equals("")){
			try {
				JSONObject dashboadDataJson = new JSONObject(dashBoadData);
				// The comparison is case-sensitive, so "banner" matches neither branch.
				if(typeOfData.equals("BANNER")){
					JSONArray bannerJson = dashboadDataJson.getJSONArray("banner_info");
					for(int bannerDataNo = 0; bannerDataNo < bannerJson.length(); bannerDataNo++){
						BannerJdo bannerJdo = new BannerJdo();
						bannerJdo.setBannerImage(bannerJson.getJSONObject(bannerDataNo).getString("banner_image"));
						bannerJdo.setBannerTitle(bannerJson.getJSONObject(bannerDataNo).getString("banner_title"));
						bannerJdo.setCategoryId(bannerJson.getJSONObject(bannerDataNo).getString("category_id"));
						bannerJdo.setSellerBookId(bannerJson.getJSONObject(bannerDataNo).getString("seller_book_id"));
						// Items are added one at a time. If the third banner lacks a key, the
						// JSONException ends the loop and the list keeps the first two.
						dashboadDataList.add(bannerJdo);
					}
				}else if(typeOfData.equals("CATEGORY")){
					JSONArray categoryJson = dashboadDataJson.getJSONArray("category_info");
					for(int categoryDataNo = 0; categoryDataNo < categoryJson.length(); categoryDataNo++){
						CategoryInfoJdo categoryInfoJdo = new CategoryInfoJdo();
						categoryInfoJdo.setCategoryId(categoryJson.getJSONObject(categoryDataNo).getString("category_id"));
						categoryInfoJdo.setCategoryName(categoryJson.getJSONObject(categoryDataNo).getString("category_name"));
						// Every category needs a book_info array. A category whose array is empty
						// gets an empty book list.
						JSONArray bookListJson = categoryJson.getJSONObject(categoryDataNo).getJSONArray("book_info");
						ArrayList<BookInfoDashboardJdo> bookInfoList  = new ArrayList<BookInfoDashboardJdo>();
						for(int noOfBook=0; noOfBook < bookListJson.length(); noOfBook++){
							BookInfoDashboardJdo bookInfoJdo = new BookInfoDashboardJdo();
							bookInfoJdo.setBookImage(bookListJson.getJSONObject(noOfBook).getString("book_image"));
							bookInfoJdo.setBookPrice(bookListJson.getJSONObject(noOfBook).getString("book_price"));
							bookInfoJdo.setBookTitle(bookListJson.getJSONObject(noOfBook).getString("book_title"));
							bookInfoJdo.setDiscountPercent(bookListJson.getJSONObject(noOfBook).getString("discount_percent"));
							bookInfoJdo.setRating(bookListJson.getJSONObject(noOfBook).getString("rating"));
							bookInfoJdo.setReviewCount(bookListJson.getJSONObject(noOfBook).getString("review_count"));
							bookInfoJdo.setSalePrice(bookListJson.getJSONObject(noOfBook).getString("sale_price"));
							bookInfoJdo.setSellerBookId(bookListJson.getJSONObject(noOfBook).getString("seller_book_id"));
							bookInfoList.add(bookInfoJdo);
						}
						categoryInfoJdo.setBookInfoJdo(bookInfoList);
						// A category is added only after all its books parse. A bad book drops
						// that category and every category after it.
						dashboadDataList.add(categoryInfoJdo);
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return dashboadDataList;
	}

}
