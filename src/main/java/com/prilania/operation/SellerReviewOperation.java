/*
 * Requests a seller's rating summary and user reviews from the seller_review web service and
 * caches the raw reply in preferences under PREF_SELLER_REVIEW_DATA. getBookReview later parses
 * that cache into a BookSellerReviewFullDataJdo, so getBookReviewFromServer must run first. The
 * reader never calls the network and only sees the last cached reply. Before parsing, it removes
 * quote characters from a few exact review texts so that the JSON can be read.
 */
package com.prilania.operation;

import android.content.Context;
import android.util.Log;

import com.prilania.jdo.BookReviewContentJdo;
import com.prilania.jdo.BookSellerReviewFullDataJdo;
import com.prilania.util.Helper;
import com.prilania.util.PostHelper;
import com.prilania.util.PrefUtil;
import com.prilania.util.PrilaniaConstants;

import java.util.ArrayList;

import okhttp3.FormBody;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONObject;

public class SellerReviewOperation {
	Context context;
	PrefUtil prefUtil;
    private static final String TAG = SellerReviewOperation.class.getSimpleName();
	public SellerReviewOperation(Context context) {
		this.context = context;
		prefUtil = new PrefUtil(context);
	}

	/**
	 * sellerId is posted but not hashed, so HashSecret depends only on the device, the token and
	 * fixed values. Any failure clears the stored response, so getBookReview finds nothing rather
	 * than the previous seller's reviews.
	 */
	public void getBookReviewFromServer(String sellerId) {

		Log.e(TAG, "getBookReviewFromServer: " );

		String Token = prefUtil.getStringPref(
				PrilaniaConstants.PREF_USER_TOKEN, "");
		String deviceId = prefUtil.getStringPref(
				PrilaniaConstants.PREF_DEVICE_IME_NUMGBER, "");
		// string hashed into the HashSecret field
		String loginHashKey = "WebService=seller_review" + "&AppClientId="
				+ "YOUR_APP_CLIENT_ID" + "&MobileIdentifier="
				+ deviceId + "&AppKey=" + "YOUR_APP_KEY"
				+ "&Token=" + Token;
		
		try {
			// AppKey is hashed but not posted. addEncoded sends the device id, token and seller id
			// without percent-encoding.
			RequestBody formBody = new FormBody.Builder()
					.add("WebService", "seller_review")
					.addEncoded("AppClientId",
							"YOUR_APP_CLIENT_ID")
					.addEncoded("MobileIdentifier", deviceId)
					.addEncoded("Token", Token)
					.addEncoded("SellerId", sellerId)
					.addEncoded("HashSecret",
							Helper.encryptSHA512(loginHashKey)).build();

			Log.e("seller_review_post", formBody.toString());
			String DashboadResponse = PostHelper.post(
					PrilaniaConstants.SELLER_REVIEW_URL, formBody);

			// This overwrites the previous seller's cached reply, so only the most recently
			// fetched seller can be read back.
			prefUtil.setStringPref(PrilaniaConstants.PREF_SELLER_REVIEW_DATA, DashboadResponse);

		} catch (Exception e) {
			e.printStackTrace();
			prefUtil.setStringPref(PrilaniaConstants.PREF_SELLER_REVIEW_DATA, "");
		}
		
	}


	/**
	 * Always returns a new object, never null. An empty cache makes the JSONObject constructor
	 * throw, and the catch leaves every field at its default. Fields are set one after another, so
	 * a failure part way leaves a partly filled object. For example, if user_rating is missing,
	 * the five seller strings are set but the star counts and the review list are not.
	 */
	public BookSellerReviewFullDataJdo getBookReview() {


		BookSellerReviewFullDataJdo bookSellerReviewFullDataJdo = new BookSellerReviewFullDataJdo();

		try {
		String bookReviewDataResponse = prefUtil.getStringPref(PrilaniaConstants.PREF_SELLER_REVIEW_DATA, "");
		Log.v("bookReviewDataResponse",bookReviewDataResponse);
			// drop the quotes inside these known reviews before parsing
			bookReviewDataResponse=bookReviewDataResponse.replace("I received \"TNEB Tangedco Junior Assistant (Administration/Accounts) Junior Auditor Exam Books\"  - Nice book","I received TNEB Tangedco Junior Assistant (Administration/Accounts) Junior Auditor Exam Books - Nice book");
			bookReviewDataResponse=bookReviewDataResponse.replace("All  the Books which is published by \"sura books\" is really excellent and useful to prepare for my competitive examinations.","All  the Books which is published by sura books is really excellent and useful to prepare for my competitive examinations.");
			bookReviewDataResponse=bookReviewDataResponse.replace("Amazon & flipkart -ஐ விட அதிவேக delivery. இரண்டே நாட்களில் புத்தகம் என் கையில் கிடைத்துவிட்டது. உங்கள் \"track orders\" - யை மட்டும் சற்று improve செய்யவும். used books -ஐ வாங்க ஏற்பாடு செய்யவும். நன்றி. அன்புடன் முகிலன், திருப்பூர்.","Amazon & flipkart -ஐ விட அதிவேக delivery. இரண்டே நாட்களில் புத்தகம் என் கையில் கிடைத்துவிட்டது. உங்கள் track orders - யை மட்டும் சற்று improve செய்யவும். used books -ஐ வாங்க ஏற்பாடு செய்யவும். நன்றி. அன்புடன் முகிலன், திருப்பூர்.");
			Log.v("responseescaped",bookReviewDataResponse);

			// The replacements match only exact text, down to spacing, so any change in these
			// reviews leaves their quotes in place.
			JSONObject bookReviewFullData = new JSONObject(bookReviewDataResponse);
			Log.v("bookReviewFullData",bookReviewFullData.toString());
			// A reply that parses to an object with no keys returns the default object. Any
			// non-empty object must contain seller_review, or getJSONObject throws into the catch.
			if(bookReviewFullData.length() > 0) {

				bookSellerReviewFullDataJdo.setAboutSeller(bookReviewFullData.getJSONObject("seller_review").getString("about_seller"));
				bookSellerReviewFullDataJdo.setRating(bookReviewFullData.getJSONObject("seller_review").getString("rating"));
				bookSellerReviewFullDataJdo.setReview_count(bookReviewFullData.getJSONObject("seller_review").getString("review_count"));
				bookSellerReviewFullDataJdo.setSellerName(bookReviewFullData.getJSONObject("seller_review").getString("seller_name"));
				bookSellerReviewFullDataJdo.setIs_certified_seller(bookReviewFullData.getJSONObject("seller_review").getString("is_certified_seller"));

				// getInt accepts a number or a numeric string. Any other value throws, and the
				// remaining counts and the review list are never set.
				bookSellerReviewFullDataJdo.setFiveStar(bookReviewFullData.getJSONObject("seller_review").getJSONObject("user_rating").getInt("five_star"));
				bookSellerReviewFullDataJdo.setFourStar(bookReviewFullData.getJSONObject("seller_review").getJSONObject("user_rating").getInt("four_star"));
				bookSellerReviewFullDataJdo.setThreeStar(bookReviewFullData.getJSONObject("seller_review").getJSONObject("user_rating").getInt("three_star"));
				bookSellerReviewFullDataJdo.setTwoStar(bookReviewFullData.getJSONObject("seller_review").getJSONObject("user_rating").getInt("two_star"));
				bookSellerReviewFullDataJdo.setOneStar(bookReviewFullData.getJSONObject("seller_review").getJSONObject("user_rating").getInt("one_star"));

				JSONArray bookReview = bookReviewFullData.getJSONObject("seller_review").getJSONArray("user_review");
				ArrayList<BookReviewContentJdo> bookReviewList = new ArrayList<>();

				for(int i=0; i < bookReview.length(); i++){
					BookReviewContentJdo bookReviewContent = new BookReviewContentJdo();
					// optString yields an empty string for a missing key, so a review that lacks
					// fields is still added. The seller fields above use getString instead, so a
					// missing seller field ends parsing.
					bookReviewContent.setHelpfulCount(bookReview.getJSONObject(i).optString("helpful_count"));
					bookReviewContent.setIsCertifiedBuyer(bookReview.getJSONObject(i).optString("is_certified_buyer"));
					bookReviewContent.setNotHelpfulCount(bookReview.getJSONObject(i).optString("not_helpful_count"));
					bookReviewContent.setRating(bookReview.getJSONObject(i).optString("rating"));
					bookReviewContent.setReviewDate(bookReview.getJSONObject(i).optString("review_date"));
					bookReviewContent.setReviewDescription(bookReview.getJSONObject(i).optString("review_description"));
					bookReviewContent.setReviewTitle(bookReview.getJSONObject(i).optString("review_title"));
					bookReviewContent.setUserName(bookReview.getJSONObject(i).optString("user_name"));


					bookReviewList.add(bookReviewContent);
				}

				// The list is attached only after the loop. If a user_review element is not an
				// object, getJSONObject throws and the review list stays unset.
				bookSellerReviewFullDataJdo.setBookReview(bookReviewList);

			}


		} catch (Exception e) {
			e.printStackTrace();
			}

		return bookSellerReviewFullDataJdo;
	
	}

}
