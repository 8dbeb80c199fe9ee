/*
 * Calls the wish-list web services and caches their replies. The two request methods each build a
 * signed form post and store the raw response text under one shared preference key. getWishList
 * later parses whatever text that key holds into a list of string maps, so callers run a request
 * first and read the list after it. Each request reads the user token and device identifier from
 * preferences at call time and sends, as HashSecret, the value Helper.encryptSHA512 gives for a
 * key string.
 */
package com.prilania.operation;

import android.content.Context;
import android.util.Log;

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

public class WishOperatoin {

	Context context;
	/**
	 * Preference store that is read for the token and device id and written with each response.
	 */
	PrefUtil prefUtil;
	
	public WishOperatoin(Context context) 
	{
		this.context=context;
		
		prefUtil=new PrefUtil(context);
	}
	
	
	/*-------------------------------------------------------------------------*//*
	 * wish_list_details POST
	 *//*-------------------------------------------------------------------------*/
	
	public void getWishListFromWebService(String deleteId) {
		
		// Missing preferences fall back to empty strings, so the post still goes out with a blank
		// Token or MobileIdentifier.
		String token=prefUtil.getStringPref(PrilaniaConstants.PREF_USER_TOKEN, "");
		String deviceId=prefUtil.getStringPref(PrilaniaConstants.PREF_DEVICE_IME_NUMGBER, "");
		// The hashed string includes AppKey, which is not sent as its own field and reaches the
		// server only through its hash. Any change to the order or values here changes the
		// HashSecret that is sent.
		String loginHashKey = ("WebService=wish_list_details"+"&AppClientId=YOUR_APP_CLIENT_ID"+"&MobileIdentifier=" + deviceId +"&AppKey=YOUR_APP_KEY"+"&Token="+token);
		String addCartResponse=null;
		try {
			RequestBody formBody = new FormBody.Builder()
					.add("WebService", "wish_list_details")
					.addEncoded("AppClientId", "YOUR_APP_CLIENT_ID")
					.addEncoded("MobileIdentifier",  deviceId)
					.addEncoded("Token",token)
					.addEncoded("HashSecret",Helper.encryptSHA512(loginHashKey))
					.build();
			Log.e("wish_list_details_post", formBody.toString());
			
			// A non-empty deleteId rebuilds the form with DeleteBookId added, so one call both
			// removes that book and returns the list. A null deleteId throws here, and the catch
			// swallows it, leaving the cached list unchanged.
			if(!deleteId.equals(""))
			{
				formBody = new FormBody.Builder()
				.add("WebService", "wish_list_details")
				.addEncoded("AppClientId", "YOUR_APP_CLIENT_ID")
				.addEncoded("MobileIdentifier",  deviceId)
				.addEncoded("Token",token)
				.addEncoded("HashSecret",Helper.encryptSHA512(loginHashKey))
				.addEncoded("DeleteBookId",deleteId)
				.build();
			}
			
			addCartResponse = PostHelper.post(PrilaniaConstants.WISH_LIST_URL, formBody);
			
			Log.e("add_to_cart_post", formBody.toString());
			// Overwrites the cached reply that getWishList parses. When the post throws, this line
			// is skipped and the older cache stays.
			prefUtil.setStringPref(PrilaniaConstants.PREF_WISH_LIST_INFO,addCartResponse);
			
			
		} catch (Exception e) {
			
			e.printStackTrace();
		}			
	}
	
	/*-------------------------------------------------------------------------*//*
	 * add_wishlist POST
	 *//*-------------------------------------------------------------------------*/
	public void addWishListFromWebService(String sellerBookId) {
		
		String token=prefUtil.getStringPref(PrilaniaConstants.PREF_USER_TOKEN, "");
		String deviceId=prefUtil.getStringPref(PrilaniaConstants.PREF_DEVICE_IME_NUMGBER, "");
		String loginHashKey = ("WebService=add_wishlist"+"&AppClientId=YOUR_APP_CLIENT_ID"+"&MobileIdentifier=" + deviceId +"&AppKey=YOUR_APP_KEY"+"&Token="+token);
		String addCartResponse=null;
		
		try {
			RequestBody formBody = new FormBody.Builder()
					.add("WebService", "add_wishlist")
					.addEncoded("AppClientId", "YOUR_APP_CLIENT_ID")
					.addEncoded("MobileIdentifier",  deviceId)
					.addEncoded("SellerBookId",sellerBookId)
					.addEncoded("Token",token)
					.addEncoded("HashSecret",Helper.encryptSHA512(loginHashKey))
					.addEncoded("PushNotificationIdentifier", prefUtil.getStringPref(PrilaniaConstants.PREF_GCM_REGISTER_KEY, ""))
					.build();
			
			addCartResponse = PostHelper.post(PrilaniaConstants.ADD_WISH_LIST_URL, formBody);
			
			Log.e("add_to_cart_post", formBody.toString());
			
			// Stores the add reply under the same key as the list reply. getWishList then parses
			// this response and finds items only if it carries a wish_list array.
			prefUtil.setStringPref(PrilaniaConstants.PREF_WISH_LIST_INFO,addCartResponse);
			
		} catch (Exception e) {
			
			e.printStackTrace();
			
		}			
	}
	
	/**
	 * Returns an empty list when the cache is empty or is not a JSON object with a wish_list
	 * array. If an entry lacks one of the ten fields, parsing stops there and the entries already
	 * read are returned. wish_list_book_id is renamed to wishListBookId, while the other keys keep
	 * their JSON names.
	 */
	public  ArrayList<HashMap<String, String>> getWishList()
	    {
		String wishList= prefUtil.getStringPref(PrilaniaConstants.PREF_WISH_LIST_INFO,"");
		ArrayList<HashMap<String, String>> wishListHasMap=new 	ArrayList<HashMap<String, String>>();
						
		try {
			
				JSONObject jsonRoot=new JSONObject(wishList);
				JSONArray jsonArray=jsonRoot.getJSONArray("wish_list");

				if(jsonArray.length()>0)
				{
					for(int noOfState=0;noOfState<jsonArray.length();noOfState++){
						
											
						HashMap<String, String>wishListItem = new HashMap<String, String>();
						
						wishListItem.put("wishListBookId", jsonArray.getJSONObject(noOfState).getString("wish_list_book_id"));
						wishListItem.put("seller_book_id",jsonArray.getJSONObject(noOfState).getString("seller_book_id"));
						wishListItem.put("book_title", jsonArray.getJSONObject(noOfState).getString("book_title"));
						wishListItem.put("book_image", jsonArray.getJSONObject(noOfState).getString("book_image"));
						wishListItem.put("rating", jsonArray.getJSONObject(noOfState).getString("rating"));
						wishListItem.put("review_count",jsonArray.getJSONObject(noOfState).getString("review_count"));
						wishListItem.put("book_price",jsonArray.getJSONObject(noOfState).getString("book_price"));
						wishListItem.put("discount_percent",jsonArray.getJSONObject(noOfState).getString("discount_percent"));
						wishListItem.put("sale_price",jsonArray.getJSONObject(noOfState).getString("sale_price"));
						wishListItem.put("author",jsonArray.getJSONObject(noOfState).getString("author"));
						wishListHasMap.add(wishListItem);
					}
					
					
				}
				
			} catch (JSONException e) {
				

				e.printStackTrace();
			}
		return wishListHasMap;
		

		
	
	}
}
