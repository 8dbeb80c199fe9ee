/*
 * Fetches one page of the user's orders from the order_list web service and caches the raw reply
 * in preferences under PREF_ORDER_LIST_INFO. getOrderListFromWebService must run first, because
 * the two readers never touch the network and only parse the stored string. Before any fetch they
 * read an empty string, fail to parse it and return an empty list. getOrderList keeps each order
 * with its products nested inside it, while getOrderListTemp returns the products of every order
 * in one flat list.
 */
package com.prilania.operation;

import android.content.Context;
import android.util.Log;

import com.prilania.jdo.OrderLIstJdo;
import com.prilania.jdo.OrderProdutList;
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

public class OrderListOperation {
	Context context;
	PrefUtil prefUtil;

	public OrderListOperation(Context context) {
		this.context = context;
		prefUtil = new PrefUtil(context);
	}

	/**
	 * Posts a signed form and stores the reply as it is. page_number is sent as Page but is not
	 * part of the hashed string, so HashSecret is the same for every page. If building or posting
	 * throws, the exception is printed and the previously cached reply stays, so the readers keep
	 * returning the last stored list.
	 */
	public void getOrderListFromWebService(String page_number) {
		// A missing token or device id falls back to an empty string, which is then both hashed
		// and posted.
		String Token = prefUtil.getStringPref(
				PrilaniaConstants.PREF_USER_TOKEN, "");
		String deviceId = prefUtil.getStringPref(
				PrilaniaConstants.PREF_DEVICE_IME_NUMGBER, "");
		// string hashed into the HashSecret field
		String loginHashKey = "WebService=order_list" + "&AppClientId="
				+ "YOUR_APP_CLIENT_ID" + "&MobileIdentifier="
				+ deviceId + "&AppKey=" + "YOUR_APP_KEY"
				+ "&Token=" + Token;

		try {
			// AppKey is in the hashed string but is never posted. addEncoded passes values through
			// without percent-encoding, unlike add, so a value containing & or = is sent as given.
			RequestBody formBody = new FormBody.Builder()
					.add("WebService", "order_list")
					.addEncoded("AppClientId",
							"YOUR_APP_CLIENT_ID")
					.addEncoded("MobileIdentifier", deviceId)
					.addEncoded("Page", page_number)
					.addEncoded("Token", Token)
					.addEncoded("HashSecret",
							Helper.encryptSHA512(loginHashKey)).build();

			Log.e("add_to_cart_post", formBody.toString());
			String DashboadResponse = PostHelper.post(
					PrilaniaConstants.ORDER_LIST_URL, formBody);

			// Any reply body is cached, including one without order_info; such a reply only shows
			// up later, as a parse failure in the readers.
			prefUtil.setStringPref(PrilaniaConstants.PREF_ORDER_LIST_INFO,
					DashboadResponse);

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Builds one OrderLIstJdo per order_info element, with current_page and total_pages copied
	 * onto every order. Every key is read with getString, so a missing key throws a JSONException.
	 * The catch absorbs it and the method returns the orders finished so far. An order is added
	 * only after all of its products parse, so if the third of five orders has a product without
	 * tracking_code, the result holds just the first two orders.
	 */
	public ArrayList<OrderLIstJdo> getOrderList() {
		String orderListResponse = prefUtil.getStringPref(
				PrilaniaConstants.PREF_ORDER_LIST_INFO, "");

		ArrayList<OrderLIstJdo> orderListHasMap = new ArrayList<OrderLIstJdo>();
		try {

			JSONObject jobjectResponse = new JSONObject(orderListResponse);
			JSONArray orderInfo = jobjectResponse.getJSONArray("order_info");

			if (orderInfo.length() > 0) {

				for (int i = 0; i < orderInfo.length(); i++) {

					OrderLIstJdo orderLIstJdo = new OrderLIstJdo();

					orderLIstJdo.setCurrent_page(orderInfo.getJSONObject(i)
							.getString("current_page"));
					orderLIstJdo.setIs_payment_pending(orderInfo
							.getJSONObject(i).getString("is_payment_pending"));
					orderLIstJdo.setOrder_amount(orderInfo.getJSONObject(i)
							.getString("order_amount"));
					orderLIstJdo.setOrder_date(orderInfo.getJSONObject(i)
							.getString("order_date"));
					orderLIstJdo.setOrder_number(orderInfo.getJSONObject(i)
							.getString("order_number"));
					orderLIstJdo.setOrderId(orderInfo.getJSONObject(i)
							.getString("order_id"));
					orderLIstJdo.setTotal_pages(orderInfo.getJSONObject(i)
							.getString("total_pages"));

					// get each product List
					JSONArray productDetails = orderInfo.getJSONObject(i)
							.getJSONArray("product_details");

					ArrayList<OrderProdutList> orderProdutList = new ArrayList<OrderProdutList>();
					for (int j = 0; j < productDetails.length(); j++) {
						OrderProdutList orderProdutListInfo = new OrderProdutList();

						orderProdutListInfo.setBook_image(productDetails
								.getJSONObject(j).getString("book_image"));
						orderProdutListInfo.setBook_title(productDetails
								.getJSONObject(j).getString("book_title"));
						orderProdutListInfo.setIs_cancelled(productDetails
								.getJSONObject(j).getString("is_cancelled"));
						orderProdutListInfo.setIs_confirmed(productDetails
								.getJSONObject(j).getString("is_confirmed"));
						orderProdutListInfo.setIs_delivered(productDetails
								.getJSONObject(j).getString("is_delivered"));
						orderProdutListInfo.setIs_packed(productDetails
								.getJSONObject(j).getString("is_packed"));
						orderProdutListInfo.setIs_shipped(productDetails
								.getJSONObject(j).getString("is_shipped"));
						orderProdutListInfo
								.setSeller_book_id(productDetails
										.getJSONObject(j).getString(
												"seller_book_id"));
						orderProdutListInfo.setTracking_code(productDetails
								.getJSONObject(j).getString("tracking_code"));

						orderProdutList.add(orderProdutListInfo);
					}
					orderLIstJdo.setProductList(orderProdutList);
					orderListHasMap.add(orderLIstJdo);

				}
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return orderListHasMap;
	}
	/**
	 * Flattens the products of all orders, in sequence, into one list that carries no order
	 * fields. For example, orders with 2 and 3 products give 5 entries. Each product is appended
	 * as soon as it parses, so after a JSONException the result still holds the earlier products
	 * of the order that failed, unlike getOrderList.
	 */
	public ArrayList<OrderProdutList> getOrderListTemp() {
		String orderListResponse = prefUtil.getStringPref(
				PrilaniaConstants.PREF_ORDER_LIST_INFO, "");

		ArrayList<OrderProdutList> orderProdutList=new ArrayList<>();

		
		try {

			JSONObject jobjectResponse = new JSONObject(orderListResponse);
			JSONArray orderInfo = jobjectResponse.getJSONArray("order_info");

			if (orderInfo.length() > 0) {

				for (int i = 0; i < orderInfo.length(); i++) {

					OrderLIstJdo orderLIstJdo = new OrderLIstJdo();

					
					// get each product List
					JSONArray productDetails = orderInfo.getJSONObject(i)
							.getJSONArray("product_details");

					for (int j = 0; j < productDetails.length(); j++) {
						OrderProdutList orderProdutListInfo = new OrderProdutList();

						orderProdutListInfo.setBook_image(productDetails
								.getJSONObject(j).getString("book_image"));
						orderProdutListInfo.setBook_title(productDetails
								.getJSONObject(j).getString("book_title"));
						orderProdutListInfo.setIs_cancelled(productDetails
								.getJSONObject(j).getString("is_cancelled"));
						orderProdutListInfo.setIs_confirmed(productDetails
								.getJSONObject(j).getString("is_confirmed"));
						orderProdutListInfo.setIs_delivered(productDetails
								.getJSONObject(j).getString("is_delivered"));
						orderProdutListInfo.setIs_packed(productDetails
								.getJSONObject(j).getString("is_packed"));
						orderProdutListInfo.setIs_shipped(productDetails
								.getJSONObject(j).getString("is_shipped"));
						orderProdutListInfo
								.setSeller_book_id(productDetails
										.getJSONObject(j).getString(
												"seller_book_id"));
						orderProdutListInfo.setTracking_code(productDetails
								.getJSONObject(j).getString("tracking_code"));

						orderProdutList.add(orderProdutListInfo);
					}
				}
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return orderProdutList;
	}

}
