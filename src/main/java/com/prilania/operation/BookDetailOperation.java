/*
 * Fetches one book's details or its specification from a server, stores the raw JSON in
 * preferences, and parses the stored text into objects. getBookDetailFromServer must run first. An
 * IsBookSpecification of "0" fills the detail pref, which getBookDetailsData reads; any other
 * value fills the specification pref, which getBookDetailsSpecificationData reads. The readers
 * never touch the network: they see only what the last fetch stored, and after a failed fetch that
 * is an empty string, so they return an empty result.
 */
package com.prilania.operation;

import android.content.Context;
import android.util.Log;

import com.prilania.jdo.BookAuthors;
import com.prilania.jdo.BookDetailsJdo;
import com.prilania.util.Helper;
import com.prilania.util.PostHelper;
import com.prilania.util.PrefUtil;
import com.prilania.util.PrilaniaConstants;

import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.FormBody;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BookDetailOperation {
	Context context;
	PrefUtil prefUtil;

	public BookDetailOperation(Context context) {
		this.context = context;
		prefUtil=new PrefUtil(context);
	}

	// get book detail from server
	public  void getBookDetailFromServer( String SellerBookId,String IsBookSpecification) {

		// A missing token or device id becomes an empty string and still goes into both the hash
		// and the form.
		String token = prefUtil.getStringPref(PrilaniaConstants.PREF_USER_TOKEN, "");
		String deviceId = prefUtil.getStringPref(PrilaniaConstants.PREF_DEVICE_IME_NUMGBER, "");

		String Webservice = "book_display";
		String AppClientId = "YOUR_APP_CLIENT_ID";
		String AppKey = "YOUR_APP_KEY";


		// The app key and token are folded into this string, and only its hash goes out as
		// HashSecret. The app key itself is never a form field.
		String loginHashKey = "WebService=" + Webservice
				+ "&AppClientId=" + AppClientId
				+ "&MobileIdentifier=" + deviceId
				+ "&AppKey=" + AppKey
				+ "&Token=" + token;

		try {

			// Values are not percent-encoded again. A null SellerBookId throws here and is caught
			// below, which clears the stored data.
			RequestBody formBody1 = new FormBody.Builder()
					.add("WebService", Webservice)
					.addEncoded("AppClientId", AppClientId)
					.addEncoded("MobileIdentifier", deviceId)
					.addEncoded("Token", token)
					.addEncoded("SellerBookId", SellerBookId)
					.addEncoded("IsBookSpecification", IsBookSpecification)
					.addEncoded("HashSecret", Helper.encryptSHA512(loginHashKey))
					.addEncoded("PushNotificationIdentifier", prefUtil.getStringPref(PrilaniaConstants.PREF_GCM_REGISTER_KEY,""))
					.build();

			Log.e("home_page_display_post", formBody1.toString());

			// The response string is stored unchanged, with no check of its error code here. An
			// error reply is cached like a good one and is judged later by the reader.
			String DashboadResponse = PostHelper.post(PrilaniaConstants.BOOK_DETAIL_URL, formBody1);


			// Only the exact string "0" selects the detail pref. "1" or any other value is stored
			// under the specification pref.
			if(IsBookSpecification.equals("0"))
				prefUtil.setStringPref(PrilaniaConstants.PREF_BOOK_DETAIL_DATA,DashboadResponse);
			else
				prefUtil.setStringPref(PrilaniaConstants.PREF_BOOK_DETAIL_SPECIFICATION_DATA,DashboadResponse);

			Log.e("Response",DashboadResponse);

		} catch (Exception e) {
			e.printStackTrace();
			// A failed fetch clears the pref, so the previous book's data is not read back as this one's.
			prefUtil.setStringPref("0".equals(IsBookSpecification) ? PrilaniaConstants.PREF_BOOK_DETAIL_DATA : PrilaniaConstants.PREF_BOOK_DETAIL_SPECIFICATION_DATA, "");
		}

	}

	// book detail from preference
	public BookDetailsJdo getBookDetailsData(){
		// This object is created before parsing and is returned even when parsing fails, so it may
		// come back with no fields set.
		BookDetailsJdo BookDetailsObject=new BookDetailsJdo();

		String dashboadDataString=prefUtil.getStringPref(PrilaniaConstants.PREF_BOOK_DETAIL_DATA,"");

		try {
			// An empty stored string, as left by a failed fetch, throws here, and the method
			// returns the empty object.
			JSONObject dashboadDataJson = new JSONObject(dashboadDataString);



			// A non-"0" error code skips all parsing and returns the empty object. A missing error
			// object throws and has the same effect.
			if (dashboadDataJson.getJSONObject("error").getString("code").equals("0")) {

				JSONArray authorsListJson=dashboadDataJson.getJSONObject("book").getJSONArray("author");
				ArrayList<BookAuthors> BookAuthors=new ArrayList<BookAuthors>();
				BookAuthors bookAuthors;
				// Authors are collected into their own list and attached before any other field,
				// so a later missing key still leaves the authors set.
				for(int noOfAuthor=0;noOfAuthor<authorsListJson.length();noOfAuthor++)
				{
					bookAuthors=new BookAuthors();
					bookAuthors.setAuthorId(authorsListJson.getJSONObject(noOfAuthor).getString("author_id"));
					bookAuthors.setAuthorName(authorsListJson.getJSONObject(noOfAuthor).getString("author_name"));

					// Each author is built from author_id and author_name. An empty author array
					// gives an empty list, not null.
					BookAuthors.add(bookAuthors);
				}

				BookDetailsObject.setAuthors(BookAuthors);

				// Fields are set in this order, and each getString throws on a missing key. If
				// "rating" is absent, price through quantity are set, while rating, the later book
				// fields and all seller fields stay unset.
				BookDetailsObject.setBook_price(dashboadDataJson.getJSONObject("book").getString("book_price"));
				BookDetailsObject.setBookId(dashboadDataJson.getJSONObject("book").getString("book_id"));
				BookDetailsObject.setBookImage(dashboadDataJson.getJSONObject("book").getString("book_image"));
				BookDetailsObject.setBookTitle(dashboadDataJson.getJSONObject("book").getString("book_title"));
				BookDetailsObject.setDiscount_percent(dashboadDataJson.getJSONObject("book").getString("discount_percent"));
				BookDetailsObject.setLarge_description(dashboadDataJson.getJSONObject("book").getString("large_description"));
				BookDetailsObject.setNew_book(dashboadDataJson.getJSONObject("book").getString("new_book"));
				BookDetailsObject.setNew_book_minimum_price(dashboadDataJson.getJSONObject("book").getString("new_book_minimum_price"));
				BookDetailsObject.setQuantitY(dashboadDataJson.getJSONObject("book").getString("quantity"));
				BookDetailsObject.setRating(dashboadDataJson.getJSONObject("book").getString("rating"));
				BookDetailsObject.setReview_count(dashboadDataJson.getJSONObject("book").getString("review_count"));
				BookDetailsObject.setSale_price(dashboadDataJson.getJSONObject("book").getString("sale_price"));
				BookDetailsObject.setSellerBookId(dashboadDataJson.getJSONObject("book").getString("seller_book_id"));
				BookDetailsObject.setSeo_title(dashboadDataJson.getJSONObject("book").getString("seo_title"));
				BookDetailsObject.setUsed_book(dashboadDataJson.getJSONObject("book").getString("used_book"));
				BookDetailsObject.setUsed_book_minimum_price(dashboadDataJson.getJSONObject("book").getString("used_book_minimum_price"));

				// The seller fields come from the seller_info object nested inside book. Without
				// it, all five stay unset.
				BookDetailsObject.setSeller_id(dashboadDataJson.getJSONObject("book").getJSONObject("seller_info").getString("seller_id"));
				BookDetailsObject.setSeller_name(dashboadDataJson.getJSONObject("book").getJSONObject("seller_info").getString("seller_name"));
				BookDetailsObject.setSeller_rating(dashboadDataJson.getJSONObject("book").getJSONObject("seller_info").getString("seller_rating"));
				BookDetailsObject.setSeller_review(dashboadDataJson.getJSONObject("book").getJSONObject("seller_info").getString("seller_review"));
				BookDetailsObject.setIs_certified_seller(dashboadDataJson.getJSONObject("book").getJSONObject("seller_info").getString("is_certified_seller"));


			}




			} catch (JSONException e) {

			e.printStackTrace();
		}

		// Returns whatever fields were set before any JSONException.
		return BookDetailsObject;
	}

	// Book detail Specification
	public ArrayList<HashMap<String,String>> getBookDetailsSpecificationData(){

		// Each row is a map with a display label under "name" and the server text under "value",
		// added in a fixed order.
		ArrayList<HashMap<String,String>> bookSpecificationList=new ArrayList<HashMap<String, String>>();

		String dashboadDataString=prefUtil.getStringPref(PrilaniaConstants.PREF_BOOK_DETAIL_SPECIFICATION_DATA,"");

		try {

			// Reads the pref that getBookDetailFromServer fills when IsBookSpecification is not
			// "0". An empty string throws here, and the method returns an empty list.
			JSONObject dashboadDataJson = new JSONObject(dashboadDataString);

			HashMap<String,String> bookSpecificationHasmap;

			bookSpecificationHasmap=new HashMap<String, String>();
			// Every value comes from the book_specification object. A missing object or key stops
			// the method and returns only the rows added before it, so a missing "edition" leaves
			// just the Board row.
			bookSpecificationHasmap.put("value",dashboadDataJson.getJSONObject("book_specification").getString("board"));
			bookSpecificationHasmap.put("name","Board");
			bookSpecificationList.add(bookSpecificationHasmap);

			bookSpecificationHasmap=new HashMap<String, String>();
			bookSpecificationHasmap.put("value",dashboadDataJson.getJSONObject("book_specification").getString("edition"));
			bookSpecificationHasmap.put("name","Edition");
			bookSpecificationList.add(bookSpecificationHasmap);


			bookSpecificationHasmap=new HashMap<String, String>();
			bookSpecificationHasmap.put("value",dashboadDataJson.getJSONObject("book_specification").getString("format"));
			bookSpecificationHasmap.put("name","Format");
			bookSpecificationList.add(bookSpecificationHasmap);


			bookSpecificationHasmap=new HashMap<String, String>();
			bookSpecificationHasmap.put("value",dashboadDataJson.getJSONObject("book_specification").getString("handling_days_text"));
			bookSpecificationHasmap.put("name","handling Days Text");
			bookSpecificationList.add(bookSpecificationHasmap);


			bookSpecificationHasmap=new HashMap<String, String>();
			bookSpecificationHasmap.put("value",dashboadDataJson.getJSONObject("book_specification").getString("height"));
			bookSpecificationHasmap.put("name","Height");
			bookSpecificationList.add(bookSpecificationHasmap);


			bookSpecificationHasmap=new HashMap<String, String>();
			bookSpecificationHasmap.put("value",dashboadDataJson.getJSONObject("book_specification").getString("isbn_10"));
			bookSpecificationHasmap.put("name","ISBN-10");
			bookSpecificationList.add(bookSpecificationHasmap);


			bookSpecificationHasmap=new HashMap<String, String>();
			bookSpecificationHasmap.put("value",dashboadDataJson.getJSONObject("book_specification").getString("isbn_13"));
			bookSpecificationHasmap.put("name","ISBN-13");
			bookSpecificationList.add(bookSpecificationHasmap);


			bookSpecificationHasmap=new HashMap<String, String>();
			bookSpecificationHasmap.put("value",dashboadDataJson.getJSONObject("book_specification").getString("language"));
			bookSpecificationHasmap.put("name","Language");
			bookSpecificationList.add(bookSpecificationHasmap);


			bookSpecificationHasmap=new HashMap<String, String>();
			bookSpecificationHasmap.put("value",dashboadDataJson.getJSONObject("book_specification").getString("length"));
			bookSpecificationHasmap.put("name","length");
			bookSpecificationList.add(bookSpecificationHasmap);


			bookSpecificationHasmap=new HashMap<String, String>();
			bookSpecificationHasmap.put("value",dashboadDataJson.getJSONObject("book_specification").getString("pages"));
			bookSpecificationHasmap.put("name","Pages");
			bookSpecificationList.add(bookSpecificationHasmap);


			bookSpecificationHasmap=new HashMap<String, String>();
			bookSpecificationHasmap.put("value",dashboadDataJson.getJSONObject("book_specification").getString("publication_year"));
			bookSpecificationHasmap.put("name","Publication Year");
			bookSpecificationList.add(bookSpecificationHasmap);

			bookSpecificationHasmap=new HashMap<String, String>();
			bookSpecificationHasmap.put("value",dashboadDataJson.getJSONObject("book_specification").getString("series_number"));
			bookSpecificationHasmap.put("name","SeriesNumber");
			bookSpecificationList.add(bookSpecificationHasmap);

			bookSpecificationHasmap=new HashMap<String, String>();
			bookSpecificationHasmap.put("value",dashboadDataJson.getJSONObject("book_specification").getString("series_title"));
			bookSpecificationHasmap.put("name","Series Title");
			bookSpecificationList.add(bookSpecificationHasmap);

			bookSpecificationHasmap=new HashMap<String, String>();
			bookSpecificationHasmap.put("value",dashboadDataJson.getJSONObject("book_specification").getString("shipping_text"));
			bookSpecificationHasmap.put("name","Shipping Text");
			bookSpecificationList.add(bookSpecificationHasmap);

			bookSpecificationHasmap=new HashMap<String, String>();
			bookSpecificationHasmap.put("value",dashboadDataJson.getJSONObject("book_specification").getString("weight"));
			bookSpecificationHasmap.put("name","Weight");
			bookSpecificationList.add(bookSpecificationHasmap);

			bookSpecificationHasmap=new HashMap<String, String>();
			bookSpecificationHasmap.put("value",dashboadDataJson.getJSONObject("book_specification").getString("width"));
			bookSpecificationHasmap.put("name","Width");
			bookSpecificationList.add(bookSpecificationHasmap);

		} catch (JSONException e) {
			e.printStackTrace();
		}

		// With a complete book_specification the list has sixteen rows, from Board to Width. Fewer
		// rows mean parsing stopped at a missing key.
		return bookSpecificationList;
	}

}
