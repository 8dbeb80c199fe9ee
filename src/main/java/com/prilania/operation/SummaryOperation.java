/*
 * Drives checkout for the stored cart. One call posts the chosen address and caches the server's
 * cart summary. The getters turn those cached pieces into shipping options, payment options and
 * cart totals, and a second call places the order. The getters read only prefs, so they reflect
 * the last getSummaryOfAccountWebService run and give empty results if that run failed or never
 * happened. Every request is signed with the token, device identifier and cart id read from prefs.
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
import java.util.HashMap;

import okhttp3.FormBody;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SummaryOperation {
    Context context;
    PrefUtil prefUtil;

    public SummaryOperation(Context context) {

        this.context = context;
        this.prefUtil = new PrefUtil(context);
    }

    /**
     * Sends the chosen address for the current cart, then caches the whole response plus four
     * pieces of cart_info for the getters below. Any failure, whether network, HTTP or JSON, is
     * caught and printed, and clears all five prefs, so the getters then give an empty summary
     * rather than one left over from an earlier call.
     */
    public void getSummaryOfAccountWebService(String userAddressId) {
        String token = prefUtil.getStringPref(PrilaniaConstants.PREF_USER_TOKEN, "");
        String deviceImeiNumber = prefUtil.getStringPref(PrilaniaConstants.PREF_DEVICE_IME_NUMGBER, "");
        // The cart id comes from a pref that this class never writes. It is sent as CartId and
        // also appended to the signature input.
        String cartID = prefUtil.getStringPref(PrilaniaConstants.PREF_CARD_ID_NUMGBER, "");
        String apptClientID = "YOUR_APP_CLIENT_ID";
        String webserice = "add_shipping_and_payment_mode";
        String appkey = "YOUR_APP_KEY";
        // Same signature layout as the other operations, with &CartId= added at the end.
        // UserAddressId is sent but not hashed, so a different address leaves HashSecret
        // unchanged.
        String loginHashKey = "WebService=" + webserice + "&AppClientId=" + apptClientID + "&MobileIdentifier=" + deviceImeiNumber + "&AppKey=" + appkey + "&Token=" + token+"&CartId="+cartID;
        try {
            RequestBody formBody = new FormBody.Builder()
                    .add("WebService", webserice)
                    .addEncoded("AppClientId", apptClientID)
                    .addEncoded("MobileIdentifier", deviceImeiNumber)
                    .addEncoded("Token", token)
                    .addEncoded("UserAddressId", userAddressId)
                    .addEncoded("CartId", cartID)
                    .addEncoded("HashSecret", Helper.encryptSHA512(loginHashKey))

                    .build();
            Log.e("add_to_cart_post", formBody.toString());
            String dashboadResponse =PostHelper.post(PrilaniaConstants.ADD_SHIPING_URL, formBody);
            // The raw response is stored before parsing. If the JSON below fails, the catch
            // clears it again.
            prefUtil.setStringPref(PrilaniaConstants.PREF_SUMMARY_ACCOUNT_INFO,dashboadResponse);

            // The keys are written one by one. If a cart_info key is missing, the catch clears
            // the ones already written along with the rest.
            final JSONObject stateListDataJson = new JSONObject(dashboadResponse);

            // Each cart_info value is stored as text. Array values such as shipping_type come back
            // from Android's getString as their JSON text, which getShippingInfo and
            // getPaymentInfo parse again.
            prefUtil.setStringPref(PrilaniaConstants.PREF_SHIPPING_TYPE,stateListDataJson.getJSONObject("cart_info").getString("shipping_type"));
            prefUtil.setStringPref(PrilaniaConstants.PREF_PAYMENT_MODE,stateListDataJson.getJSONObject("cart_info").getString("payment_mode"));
            prefUtil.setStringPref(PrilaniaConstants.PREF_SUMMARY_ADDRESS_INFO,stateListDataJson.getJSONObject("cart_info").getString("user_address_info"));
            prefUtil.setStringPref(PrilaniaConstants.PREF_SUMMARY_BOOK_INFO,stateListDataJson.getJSONObject("cart_info").getString("book_info"));
        } catch (Exception e) {
            e.printStackTrace();
            prefUtil.setStringPref(PrilaniaConstants.PREF_SUMMARY_ACCOUNT_INFO, "");
            prefUtil.setStringPref(PrilaniaConstants.PREF_SHIPPING_TYPE, "");
            prefUtil.setStringPref(PrilaniaConstants.PREF_PAYMENT_MODE, "");
            prefUtil.setStringPref(PrilaniaConstants.PREF_SUMMARY_ADDRESS_INFO, "");
            prefUtil.setStringPref(PrilaniaConstants.PREF_SUMMARY_BOOK_INFO, "");
        }
    }
    /**
     * Places the order for the stored cart and returns the page the server answers, or "" when
     * the call fails.
     */
    public String placeOrderWebService(String userAddressId, String shippingTypeId, String paymentModeId) {
        String token = prefUtil.getStringPref(PrilaniaConstants.PREF_USER_TOKEN, "");
        String deviceImeiNumber = prefUtil.getStringPref(PrilaniaConstants.PREF_DEVICE_IME_NUMGBER, "");
        String cartID = prefUtil.getStringPref(PrilaniaConstants.PREF_CARD_ID_NUMGBER, "");
        String webserice = "place_order";
        // The signature covers only the session fields and CartId. The address, shipping type and
        // payment mode ids are sent but not hashed.
        String loginHashKey = "WebService=" + webserice + "&AppClientId=YOUR_APP_CLIENT_ID&MobileIdentifier=" + deviceImeiNumber + "&AppKey=YOUR_APP_KEY&Token=" + token + "&CartId=" + cartID;
        try {
            RequestBody formBody = new FormBody.Builder()
                    .add("WebService", webserice)
                    .addEncoded("AppClientId", "YOUR_APP_CLIENT_ID")
                    .addEncoded("MobileIdentifier", deviceImeiNumber)
                    .addEncoded("Token", token)
                    .addEncoded("CartId", cartID)
                    .addEncoded("UserAddressId", userAddressId)
                    .addEncoded("ShippingTypeId", shippingTypeId)
                    .addEncoded("PaymentModeId", paymentModeId)
                    .addEncoded("HashSecret", Helper.encryptSHA512(loginHashKey))
                    .build();
            // The reply is handed back unparsed and nothing is cached, so the caller must decide
            // from it whether the order went through.
            return PostHelper.post(PrilaniaConstants.PLACE_ORDER_URL, formBody);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
    /**
     * Builds one map per shipping option, with keys id and name, from the JSON array text that
     * getSummaryOfAccountWebService stored. For example,
     * [{"shipping_type_id":"2","shipping_type_name":"Courier"}] gives a one-item list holding
     * {id=2, name=Courier}.
     */
    public ArrayList<HashMap<String, String>> getShippingInfo() {

        String shippType = prefUtil.getStringPref(PrilaniaConstants.PREF_SHIPPING_TYPE, "");
        ArrayList<HashMap<String, String>> shippTypeHasMap = new ArrayList<HashMap<String, String>>();

        try {
            // An empty pref is not valid JSON, so the constructor throws and the catch returns the
            // empty list. The same happens when the stored text is not an array.
            final JSONArray shippTypeJsonObject = new JSONArray(shippType);
            if(shippTypeJsonObject.length()>0) {
                HashMap<String, String> itemOfShippingJson = new HashMap<String, String>();
                for (int noOfState = 0; noOfState < shippTypeJsonObject.length(); noOfState++) {
                    HashMap<String, String> stateItemData = new HashMap<String, String>();

                    // A missing key in any element ends the loop, and the options before that
                    // element stay in the list.
                    stateItemData.put("id", shippTypeJsonObject.getJSONObject(noOfState).getString("shipping_type_id"));
                    stateItemData.put("name", shippTypeJsonObject.getJSONObject(noOfState).getString("shipping_type_name"));

                    shippTypeHasMap.add(stateItemData);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return shippTypeHasMap;


    }
    /**
     * Same parsing as getShippingInfo, run over the payment_mode array. It reads payment_mode_id
     * and payment_mode_name into the id and name keys.
     */
    public ArrayList<HashMap<String, String>> getPaymentInfo() {

        String shippType = prefUtil.getStringPref(PrilaniaConstants.PREF_PAYMENT_MODE, "");
        ArrayList<HashMap<String, String>> shippTypeHasMap = new ArrayList<HashMap<String, String>>();

        try {
            final JSONArray shippTypeJsonObject = new JSONArray(shippType);
            if(shippTypeJsonObject.length()>0) {
                HashMap<String, String> itemOfShippingJson = new HashMap<String, String>();
                for (int noOfState = 0; noOfState < shippTypeJsonObject.length(); noOfState++) {
                    HashMap<String, String> stateItemData = new HashMap<String, String>();

                    stateItemData.put("id", shippTypeJsonObject.getJSONObject(noOfState).getString("payment_mode_id"));
                    stateItemData.put("name", shippTypeJsonObject.getJSONObject(noOfState).getString("payment_mode_name"));

                    shippTypeHasMap.add(stateItemData);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return shippTypeHasMap;


    }
    /**
     * Rebuilds the totals and line items from the full cached response, not from the split prefs,
     * so it needs PREF_SUMMARY_ACCOUNT_INFO to hold the whole JSON.
     */
    public CardInfoJdo getShoppingInfo(){
        CardInfoJdo categoryInfoJdo = new CardInfoJdo();
        String categoryDataResponse = prefUtil.getStringPref(PrilaniaConstants.PREF_SUMMARY_ACCOUNT_INFO, "");

        // With no cached response the caller gets a fresh CardInfoJdo with nothing set.
        if (!categoryDataResponse.equals("")) {
            try {
                final JSONObject categoryDataResponseJson = new JSONObject(categoryDataResponse);
                // Totals are copied as the strings the server sent, with no arithmetic here, so
                // grand_total is exactly what the server computed.
                categoryInfoJdo.setCartSubTotal(categoryDataResponseJson.getJSONObject("cart_info").getString("cart_sub_total"));
                categoryInfoJdo.setCashPointDiscount(categoryDataResponseJson.getJSONObject("cart_info").getString("cash_point_discount"));
                categoryInfoJdo.setCouponDiscount(categoryDataResponseJson.getJSONObject("cart_info").getString("coupon_discount"));
                categoryInfoJdo.setGrandTotal(categoryDataResponseJson.getJSONObject("cart_info").getString("grand_total"));
                categoryInfoJdo.setPromotionalDiscount(categoryDataResponseJson.getJSONObject("cart_info").getString("promotional_discount"));
                categoryInfoJdo.setStoreCreditsDiscount(categoryDataResponseJson.getJSONObject("cart_info").getString("store_credits_discount"));
                categoryInfoJdo.setCardId(categoryDataResponseJson.getJSONObject("cart_info").getString("cart_id"));
                categoryInfoJdo.setCardCount(categoryDataResponseJson.getJSONObject("cart_info").getString("cart_count"));
                JSONArray cartBookInfoJson = categoryDataResponseJson.getJSONObject("cart_info").getJSONArray("book_info");
                ArrayList<CartBookInfoJdo> cartBookInfoList = new ArrayList<CartBookInfoJdo>();
                // One CartBookInfoJdo is made per book_info element, in the order the server lists
                // them.
                for (int noOfCartItem = 0; noOfCartItem < cartBookInfoJson.length(); noOfCartItem++) {
                    CartBookInfoJdo bookInfoJdo = new CartBookInfoJdo();
                    bookInfoJdo.setBookImage(cartBookInfoJson.getJSONObject(noOfCartItem).getString("book_image"));
                    bookInfoJdo.setBookPrice(cartBookInfoJson.getJSONObject(noOfCartItem).getString("book_price"));
                    bookInfoJdo.setBookTitle(cartBookInfoJson.getJSONObject(noOfCartItem).getString("book_title"));
                    bookInfoJdo.setCartQuantity(cartBookInfoJson.getJSONObject(noOfCartItem).getString("cart_quantity"));
                    bookInfoJdo.setDiscountPercent(cartBookInfoJson.getJSONObject(noOfCartItem).getString("discount_percent"));
                    bookInfoJdo.setMobileDiscount(cartBookInfoJson.getJSONObject(noOfCartItem).getString("mobile_discount"));
                    bookInfoJdo.setSalePrice(cartBookInfoJson.getJSONObject(noOfCartItem).getString("sale_price"));
                    bookInfoJdo.setSellerBookId(cartBookInfoJson.getJSONObject(noOfCartItem).getString("seller_book_id"));
                    bookInfoJdo.setTotalPice(cartBookInfoJson.getJSONObject(noOfCartItem).getString("total_price"));
                    bookInfoJdo.setUsedBookId(cartBookInfoJson.getJSONObject(noOfCartItem).getString("used_book_id"));
                    bookInfoJdo.setSellerBookName(cartBookInfoJson.getJSONObject(noOfCartItem).getString("seller_name"));
                    cartBookInfoList.add(bookInfoJdo);
                }
                // The book list is attached only after every item parses. A JSONException before
                // this point leaves the totals set so far and no book list.
                categoryInfoJdo.setCartBookInfoJdos(cartBookInfoList);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return categoryInfoJdo;

    }
}
