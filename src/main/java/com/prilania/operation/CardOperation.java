/*
 * Talks to the cart web services and keeps the last cart response in preferences. Each network
 * method reads the device id and user token from PrefUtil, builds a SHA-512 HashSecret through
 * Helper, posts a form with PostHelper and checks the JSON field error.code. A code of "0" gives
 * "true"; any other code gives the server's error text; a thrown exception gives "".
 * getShoppingcardFromServer stores the raw cart response and getShoppingInfo parses that stored
 * copy, so getShoppingInfo only has data after a successful fetch.
 */
package com.prilania.operation;

import android.content.Context;
import android.util.Log;

import com.prilania.jdo.CardInfoJdo;
import com.prilania.jdo.CartBookInfoJdo;
import com.prilania.util.Helper;
import com.prilania.util.PostHelper;
import com.prilania.util.PrefUtil;
import com.prilania.util.PrilaniaConstants;

import java.util.ArrayList;

import okhttp3.FormBody;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CardOperation {
	Context context;
	/**
	 * Created once in the constructor and shared by every method, both to read credentials and to
	 * read and write the cached cart data.
	 */
	PrefUtil prefUtil;
	
	public CardOperation(Context context) {
		this.context = context;
		prefUtil = new PrefUtil(context);
	}
	
	/**
	 * Returns "true" when error.code is "0", the server's error.text for any other code, and ""
	 * when the post or the parsing throws, since both catch blocks only print the trace. On
	 * success the server's cart id replaces the stored PREF_CARD_ID_NUMGBER.
	 */
	public String addTocard(String cartId, String sellerBookId) {
		String returnResponseStringToCalledMethod = "";
		String deviceId = prefUtil.getStringPref(
				PrilaniaConstants.PREF_DEVICE_IME_NUMGBER, "");
		String token = prefUtil.getStringPref(PrilaniaConstants.PREF_USER_TOKEN,
				"");

		// The hash input joins WebService, AppClientId, MobileIdentifier, AppKey, Token and CartId
		// in that order. Changing any of these values or their order changes HashSecret.
		// SellerBookId and PushNotificationIdentifier are sent but are not hashed, and AppKey is
		// hashed but not sent.
		String loginHashKey = "WebService=add_to_cart&AppClientId=YOUR_APP_CLIENT_ID"
				+ "&MobileIdentifier=" + deviceId + "&AppKey=YOUR_APP_KEY&Token="
				+ token + "&CartId=" + cartId;
		try {
			// In OkHttp, add percent-encodes its value, while addEncoded sends the value as given.
			// Device id, token and ids therefore go out without escaping.
			RequestBody formBody = new FormBody.Builder()
					.add("WebService", "add_to_cart")
					.addEncoded("AppClientId", "YOUR_APP_CLIENT_ID")
					.addEncoded("MobileIdentifier", deviceId)
					.addEncoded("CartId", cartId)
					.addEncoded("Token", token)
					.addEncoded("SellerBookId", sellerBookId)
					.addEncoded("HashSecret",
							Helper.encryptSHA512(loginHashKey))
					.addEncoded(
							"PushNotificationIdentifier",
							prefUtil.getStringPref(
									PrilaniaConstants.PREF_GCM_REGISTER_KEY,
									"")).build();
			Log.e("add_to_cart_post", formBody.toString());
			// The response must carry an error object with a code. If error or code is missing, a
			// JSONException is caught just below and "" is returned.
			String loginResponse = PostHelper.post(
					PrilaniaConstants.ADD_TO_CARD_URL, formBody);
			JSONObject loginResponseJson;
			try {
				loginResponseJson = new JSONObject(loginResponse);
				String errorCodeOfLoginResponse = loginResponseJson
						.getJSONObject("error").getString("code");
				if (errorCodeOfLoginResponse.equals("0")) {
					String resposeCartId = loginResponseJson.getJSONObject(
							"cart_info").getString("cart_id");
					// Stored so that later cart calls can read the server's cart id back from
					// preferences.
					prefUtil.setStringPref(
							PrilaniaConstants.PREF_CARD_ID_NUMGBER, resposeCartId);
					returnResponseStringToCalledMethod = "true";
				} else {
					returnResponseStringToCalledMethod = loginResponseJson
							.getJSONObject("error").getString("text");
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}

		return returnResponseStringToCalledMethod;
	}
	
	
	/**
	 * On code "0" the whole raw response is cached for getShoppingInfo. Any other code, 57
	 * included, clears that cache and returns error.text, so getShoppingInfo then yields an empty
	 * CardInfoJdo. If an exception is thrown, the cache keeps its previous value and "" is
	 * returned.
	 */
	public String getShoppingcardFromServer(String cartId) {
		String returnResponseStringToCalledMethod = "";
		String deviceId = prefUtil.getStringPref(
				PrilaniaConstants.PREF_DEVICE_IME_NUMGBER, "");
		String token = prefUtil.getStringPref(PrilaniaConstants.PREF_USER_TOKEN,
				"");

		// Same hash layout as addTocard, with shopping_cart as the WebService value.
		String loginHashKey = "WebService=shopping_cart&AppClientId=YOUR_APP_CLIENT_ID"
				+ "&MobileIdentifier=" + deviceId + "&AppKey=YOUR_APP_KEY&Token="
				+ token + "&CartId=" + cartId;
		try {
			RequestBody formBody = new FormBody.Builder()
					.add("WebService", "shopping_cart")
					.addEncoded("AppClientId", "YOUR_APP_CLIENT_ID")
					.addEncoded("MobileIdentifier", deviceId)
					.addEncoded("CartId", cartId)
					.addEncoded("Token", token)
					.addEncoded("HashSecret",
							Helper.encryptSHA512(loginHashKey))
					.addEncoded(
							"PushNotificationIdentifier",
							prefUtil.getStringPref(
									PrilaniaConstants.PREF_GCM_REGISTER_KEY,
									"")).build();
			Log.e("add_to_cart_post", formBody.toString());
			String loginResponse = PostHelper.post(
					PrilaniaConstants.SHOPPING_CARD_URL, formBody);
			JSONObject loginResponseJson = new JSONObject(loginResponse);
			String errorCodeOfLoginResponse = loginResponseJson.getJSONObject(
					"error").getString("code");
			if (errorCodeOfLoginResponse.equals("0")) {
				// The raw response string is stored, not a parsed form; getShoppingInfo parses it
				// again on every call.
				prefUtil.setStringPref(PrilaniaConstants.PREF_SHOPPING_CART_DATA, loginResponse);
				returnResponseStringToCalledMethod = "true";
			} else if(errorCodeOfLoginResponse.equals("57")){
				prefUtil.setStringPref(PrilaniaConstants.PREF_SHOPPING_CART_DATA, "");
				returnResponseStringToCalledMethod = loginResponseJson
						.getJSONObject("error").getString("text");
			}
			else {
				prefUtil.setStringPref(PrilaniaConstants.PREF_SHOPPING_CART_DATA, "");
				returnResponseStringToCalledMethod = loginResponseJson
						.getJSONObject("error").getString("text");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return returnResponseStringToCalledMethod;
	}
	
	
	/**
	 * actionType "1" sends Quantity, and "2" sends UsedBookId "0" with no Quantity. The cached
	 * cart data is not updated here, so getShoppingInfo shows the change only after
	 * getShoppingcardFromServer runs again.
	 */
	public String updateShoppingInfo(String cartId, String quantity, String actionType, String sellerBookId){
		String returnResponseStringToCalledMethod = "";
		String deviceId = prefUtil.getStringPref(
				PrilaniaConstants.PREF_DEVICE_IME_NUMGBER, "");
		String token = prefUtil.getStringPref(PrilaniaConstants.PREF_USER_TOKEN,
				"");

		String loginHashKey = "WebService=update_shopping_cart&AppClientId=YOUR_APP_CLIENT_ID"
				+ "&MobileIdentifier=" + deviceId + "&AppKey=YOUR_APP_KEY&Token="
				+ token + "&CartId=" + cartId;
		try {
			// Stays null if actionType is neither "1" nor "2". Building the JSONObject from null
			// then throws, the outer catch takes it, and "" is returned. A null actionType throws
			// at the first equals and ends the same way.
			String loginResponse = null;
			if(actionType.equals("1")){
			RequestBody formBody = new FormBody.Builder()
			.add("WebService", "update_shopping_cart")
			.addEncoded("AppClientId", "YOUR_APP_CLIENT_ID")
			.addEncoded("MobileIdentifier", deviceId)
			.addEncoded("CartId", cartId)
			.addEncoded("HashSecret",Helper.encryptSHA512(loginHashKey))
			.addEncoded("Token", token)		
			.addEncoded("ActionType", actionType)
			.addEncoded( "PushNotificationIdentifier",
							prefUtil.getStringPref(
									PrilaniaConstants.PREF_GCM_REGISTER_KEY,  ""))
			.addEncoded("SellerBookId", sellerBookId)
			.addEncoded("Quantity", quantity).build();
			Log.e("add_to_cart_post", formBody.toString());
			 loginResponse = PostHelper.post(
					PrilaniaConstants.UPDATE_SHOPPING_CARD_URL, formBody);
			Log.e("response_1", loginResponse);
			}else if(actionType.equals("2")){
				RequestBody formBody = new FormBody.Builder()
				.add("WebService", "update_shopping_cart")
				.addEncoded("AppClientId", "YOUR_APP_CLIENT_ID")
				.addEncoded("MobileIdentifier", deviceId)
				.addEncoded("CartId", cartId)
				.addEncoded("Token", token)	
				.addEncoded("HashSecret",Helper.encryptSHA512(loginHashKey))	
				.addEncoded("ActionType", actionType)
				.addEncoded( "PushNotificationIdentifier",
								prefUtil.getStringPref(
										PrilaniaConstants.PREF_GCM_REGISTER_KEY,  ""))
				.addEncoded("SellerBookId", sellerBookId)
				.addEncoded("UsedBookId", "0").build();
				Log.e("add_to_cart_post", formBody.toString());
				 loginResponse = PostHelper.post(
						PrilaniaConstants.UPDATE_SHOPPING_CARD_URL, formBody);
				Log.e("response_2", loginResponse);
				
			}
			
			// Both action types share this result handling: "true" for code "0", otherwise
			// error.text.
			JSONObject loginResponseJson = new JSONObject(loginResponse);
			String errorCodeOfLoginResponse = loginResponseJson.getJSONObject(
					"error").getString("code");
			if (errorCodeOfLoginResponse.equals("0")) {
				returnResponseStringToCalledMethod = "true";
			} else {
				returnResponseStringToCalledMethod = loginResponseJson
						.getJSONObject("error").getString("text");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return returnResponseStringToCalledMethod;
	}

	/**
	 * Reads only the cached response and makes no network call. An empty cache returns a fresh
	 * CardInfoJdo with nothing set.
	 */
	public CardInfoJdo getShoppingInfo()
	{
		CardInfoJdo categoryInfoJdo = new CardInfoJdo();
		// Cached shopping cart response
		String categoryDataResponse = prefUtil.getStringPref(
				PrilaniaConstants.PREF_SHOPPING_CART_DATA, "");
		if (!categoryDataResponse.equals("")) {
			JSONObject categoryDataResponseJson;
			try {
				categoryDataResponseJson = new JSONObject(
						categoryDataResponse);

				// Every cart_info key read here is required. If one is missing, the catch leaves
				// only the fields set before it and never attaches the book list.
				categoryInfoJdo.setCartSubTotal(categoryDataResponseJson.getJSONObject("cart_info").getString("cart_sub_total"));
				categoryInfoJdo.setCashPointDiscount(categoryDataResponseJson.getJSONObject("cart_info").getString("cash_point_discount"));
				categoryInfoJdo.setCouponDiscount(categoryDataResponseJson.getJSONObject("cart_info").getString("coupon_discount"));
				categoryInfoJdo.setGrandTotal(categoryDataResponseJson.getJSONObject("cart_info").getString("grand_total"));
				categoryInfoJdo.setPromotionalDiscount(categoryDataResponseJson.getJSONObject("cart_info").getString("promotional_discount"));
				categoryInfoJdo.setStoreCreditsDiscount(categoryDataResponseJson.getJSONObject("cart_info").getString("store_credits_discount"));
				categoryInfoJdo.setCardId(categoryDataResponseJson.getJSONObject("cart_info").getString("cart_id"));
				categoryInfoJdo.setCardCount(categoryDataResponseJson.getJSONObject("cart_info").getString("cart_count"));
				
				JSONArray cartBookInfoJson = categoryDataResponseJson.getJSONObject("cart_info")
						.getJSONArray("book_info");
				ArrayList<CartBookInfoJdo> cartBookInfoList = new ArrayList<CartBookInfoJdo>();
				// Each book_info entry must carry all eleven keys that follow. For example, with
				// two entries where the second lacks seller_name, the first is built but the list
				// is never set on the result.
				for(int noOfCartItem = 0; noOfCartItem < cartBookInfoJson.length(); noOfCartItem++){
					CartBookInfoJdo cartBookInfoJdo = new CartBookInfoJdo();
					cartBookInfoJdo.setBookImage(cartBookInfoJson.getJSONObject(noOfCartItem).getString("book_image"));
					cartBookInfoJdo.setBookPrice(cartBookInfoJson.getJSONObject(noOfCartItem).getString("book_price"));
					cartBookInfoJdo.setBookTitle(cartBookInfoJson.getJSONObject(noOfCartItem).getString("book_title"));
					cartBookInfoJdo.setCartQuantity(cartBookInfoJson.getJSONObject(noOfCartItem).getString("cart_quantity"));
					cartBookInfoJdo.setDiscountPercent(cartBookInfoJson.getJSONObject(noOfCartItem).getString("discount_percent"));
					cartBookInfoJdo.setMobileDiscount(cartBookInfoJson.getJSONObject(noOfCartItem).getString("mobile_discount"));
					cartBookInfoJdo.setSalePrice(cartBookInfoJson.getJSONObject(noOfCartItem).getString("sale_price"));
					cartBookInfoJdo.setSellerBookId(cartBookInfoJson.getJSONObject(noOfCartItem).getString("seller_book_id"));
					cartBookInfoJdo.setTotalPice(cartBookInfoJson.getJSONObject(noOfCartItem).getString("total_price"));
					cartBookInfoJdo.setUsedBookId(cartBookInfoJson.getJSONObject(noOfCartItem).getString("used_book_id"));
					cartBookInfoJdo.setSellerBookName(cartBookInfoJson.getJSONObject(noOfCartItem).getString("seller_name"));
					cartBookInfoList.add(cartBookInfoJdo);
							
				}
				// The list is attached only after every entry has parsed, so the result never
				// holds a partial list.
				categoryInfoJdo.setCartBookInfoJdos(cartBookInfoList);

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return categoryInfoJdo;
		
	}
	
	
}
