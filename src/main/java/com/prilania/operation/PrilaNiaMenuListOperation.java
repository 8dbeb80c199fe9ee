/*
 * Fetches the book category menu from the web service, caches the raw JSON in a pref, and later
 * rebuilds category objects from that cache. getMenuListFromWebService signs the request with the
 * stored token and device identifier, and it writes the cache only on a success code. getMenuList
 * makes no network call, so it returns what the last successful fetch stored, or an empty list if
 * none has.
 */
package com.prilania.operation;

import android.content.Context;
import android.util.Log;

import com.prilania.jdo.PrilaniaMenuJdo;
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

public class PrilaNiaMenuListOperation {
    Context context;
    PrefUtil prefUtil;

    public PrilaNiaMenuListOperation(Context context) {
        this.context = context;
        this.prefUtil = new PrefUtil(context);
    }

    public void getMenuListFromWebService() {
        String token = prefUtil.getStringPref(PrilaniaConstants.PREF_USER_TOKEN, "");
        String deviceImeiNumber = prefUtil.getStringPref(PrilaniaConstants.PREF_DEVICE_IME_NUMGBER, "");
        String apptClientID = "YOUR_APP_CLIENT_ID";
        String webserice = "menu";
        String appkey = "YOUR_APP_KEY";
        // Signature input is these fields in this fixed order, and the app key is hashed but never
        // sent. For device d1 and token t1 it reads
        // WebService=menu&AppClientId=...&MobileIdentifier=d1&AppKey=...&Token=t1.
        String loginHashKey = "WebService=" + webserice + "&AppClientId=" + apptClientID + "&MobileIdentifier=" + deviceImeiNumber + "&AppKey=" + appkey + "&Token=" + token;
        try {
            RequestBody formBody = new FormBody.Builder()
                    .add("WebService", webserice)
                    .addEncoded("AppClientId", apptClientID)
                    .addEncoded("MobileIdentifier", deviceImeiNumber)
                    .addEncoded("Token", token)
                    .addEncoded("HashSecret", Helper.encryptSHA512(loginHashKey))
                    .build();
            Log.e("add_to_cart_post", formBody.toString());
            String categoryResponse = PostHelper.post(PrilaniaConstants.MENU_URL, formBody);
            JSONObject jsonCategoryObject = new JSONObject(categoryResponse);
            // Only a reply whose error.code is the string "0" replaces the cache. Any other code,
            // a missing error object or a network failure leaves the previous menu in place.
            if (jsonCategoryObject.getJSONObject("error").getString("code").equals("0")) {
                prefUtil.setStringPref(PrilaniaConstants.PREF_MENU_DATA, categoryResponse);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public ArrayList<PrilaniaMenuJdo> getMenuList(){
        ArrayList<PrilaniaMenuJdo> menuDataList = new ArrayList<PrilaniaMenuJdo>();

        String menuData  =   prefUtil.getStringPref(PrilaniaConstants.PREF_MENU_DATA, "");
        // An empty cache gives an empty list. A JSONException part way through keeps the
        // categories already added, so the list can be partial.
        if(!menuData.equals("")){
            try {
                JSONObject jsonObject = new JSONObject(menuData);
                JSONArray menuJson = jsonObject.getJSONObject("menu").getJSONArray("category");
                for(int noOfMenu=0;noOfMenu<menuJson.length();noOfMenu++) {
                    PrilaniaMenuJdo menuJdo = new PrilaniaMenuJdo();
                    menuJdo.setCategoryId(menuJson.getJSONObject(noOfMenu).getString("category_id"));
                    menuJdo.setCategoryName(menuJson.getJSONObject(noOfMenu).getString("category_name"));
                    menuJdo.setNumberOfBook(menuJson.getJSONObject(noOfMenu).getString("number_of_books"));
                    menuDataList.add(menuJdo);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }


        return menuDataList;
    }
}
