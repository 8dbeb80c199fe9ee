/*
 * Signs the user in or registers them against the web service, then saves the returned user id,
 * name and token to prefs. The other operations read that token for their signed requests. The
 * first three methods post OkHttp form bodies and return "true" on success or the server's error
 * text on a failure code. They return "" when parsing fails. userGoogle posts the same social
 * registration through CustomHttpClient and returns nothing. None of these requests carries a
 * token, so the signature input ends after AppKey.
 */
package com.prilania.operation;

import android.content.Context;
import android.util.Log;

import com.prilania.util.CustomHttpClient;
import com.prilania.util.Helper;
import com.prilania.util.PostHelper;
import com.prilania.util.PrefUtil;
import com.prilania.util.PrilaniaConstants;

import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.RequestBody;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class UserOperation {
    Context context;
    PrefUtil prefUtil;

    public UserOperation(Context context) {
        this.context = context;
        this.prefUtil = new PrefUtil(context);
    }

    public String userLoing(String emailId, String password) {
        String returnResponseStringToCalledMethod = "";
        // The device identifier comes from prefs. It is sent as MobileIdentifier and also repeated
        // in the signature input.
        String deviceImeiNumber = prefUtil.getStringPref(PrilaniaConstants.PREF_DEVICE_IME_NUMGBER, "");
        String webserice = "login";
        String apptClientID = "YOUR_APP_CLIENT_ID";
        String appkey = "YOUR_APP_KEY";
        // For device d1 the input reads
        // WebService=login&AppClientId=...&MobileIdentifier=d1&AppKey=... The email and password
        // are sent but are not part of this string.
        String loginHashKey = "WebService=" + webserice + "&AppClientId=" + apptClientID + "&MobileIdentifier=" + deviceImeiNumber + "&AppKey=" + appkey;
        try {
            // OkHttp's add percent-encodes its value, while addEncoded sends the value as given.
            // So the user-typed email and password go through add, and the addEncoded values must
            // already be form-safe.
            RequestBody formBody = new FormBody.Builder()
                    .add("WebService", webserice)
                    .addEncoded("AppClientId", apptClientID)
                    .addEncoded("MobileIdentifier", deviceImeiNumber)
                    .addEncoded("HashSecret", Helper.encryptSHA512(loginHashKey))
                    .addEncoded("PushNotificationIdentifier", prefUtil.getStringPref(PrilaniaConstants.PREF_GCM_REGISTER_KEY, ""))
                    .add("EmailAddress", emailId)
                    .add("Password", password)
                    .build();
            Log.e("login_post", formBody.toString());
            String loginResponse = PostHelper.post(PrilaniaConstants.LOGIN_URL, formBody);
            // The raw reply is cached before its code is checked, so it holds the latest answer
            // even when the login fails.
            prefUtil.setStringPref(PrilaniaConstants.PREF_DASHBOARD_DATA, loginResponse);
            final JSONObject loginResponseJson = new JSONObject(loginResponse);
            // Success needs error.code to be exactly the string "0". The user id, name and token
            // are then saved, replacing any earlier session.
            if (loginResponseJson.getJSONObject("error").getString("code").equals("0")) {
                final String userId = loginResponseJson.getJSONObject("user").getString("id");
                final String userToken = loginResponseJson.getJSONObject("user").getString("token");
                final String userName = loginResponseJson.getJSONObject("user").getString("name");
                prefUtil.setStringPref(PrilaniaConstants.PREF_USER_ID, userId);
                prefUtil.setStringPref(PrilaniaConstants.PREF_USER_NAME, userName);
                prefUtil.setStringPref(PrilaniaConstants.PREF_USER_TOKEN, userToken);
                returnResponseStringToCalledMethod = "true";
            } else {
                // A reply without error.text throws here, and the catch leaves "" as the result.
                returnResponseStringToCalledMethod = loginResponseJson.getJSONObject("error").getString("text");
            }

        } catch (Exception e) {
            // Every exception, a network failure included, is caught here. So "" means the request
            // or the parsing broke, not that the server refused the login.
            e.printStackTrace();
        }
        return returnResponseStringToCalledMethod;
    }

    /**
     * Same flow as userLoing, but against the social registration service, with the social account
     * id and type in place of a password. ScrapOtherLogin is always sent as "1".
     */
    public String userSocialLoing(String emailId, String socialUserId, String socialType, String name) {
        String returnResponseStringToCalledMethod = "";
        String deviceImeiNumber = prefUtil.getStringPref(PrilaniaConstants.PREF_DEVICE_IME_NUMGBER, "");
        String webserice = "social_registration";
        String apptClientID = "YOUR_APP_CLIENT_ID";
        String appkey = "YOUR_APP_KEY";

        String loginHashKey = "WebService=" + webserice + "&AppClientId=" + apptClientID + "&MobileIdentifier=" + deviceImeiNumber + "&AppKey=" + appkey;
        try {

            RequestBody formBody = new FormBody.Builder()
                    .add("WebService", webserice)
                    .addEncoded("AppClientId", apptClientID)
                    .addEncoded("MobileIdentifier", deviceImeiNumber)
                    .addEncoded("HashSecret", Helper.encryptSHA512(loginHashKey))
                    .addEncoded("PushNotificationIdentifier", prefUtil.getStringPref(PrilaniaConstants.PREF_GCM_REGISTER_KEY, ""))
                    .add("EmailAddress", emailId)
                    .addEncoded("SocialUserId", socialUserId)
                    .addEncoded("SocialTypeId", socialType)
                    .addEncoded("ScrapOtherLogin", "1")
                    .add("ContactName", name)
                    .build();
            Log.e("login_post", formBody.toString());
            String loginResponse = PostHelper.post(PrilaniaConstants.SOCIAL_REGISTRATION_URL, formBody);
            prefUtil.setStringPref(PrilaniaConstants.PREF_DASHBOARD_DATA, loginResponse);
            final JSONObject loginResponseJson = new JSONObject(loginResponse);
            if (loginResponseJson.getJSONObject("error").getString("code").equals("0")) {
                final String userId = loginResponseJson.getJSONObject("user").getString("id");
                final String userToken = loginResponseJson.getJSONObject("user").getString("token");
                final String userName = loginResponseJson.getJSONObject("user").getString("name");
                prefUtil.setStringPref(PrilaniaConstants.PREF_USER_ID, userId);
                prefUtil.setStringPref(PrilaniaConstants.PREF_USER_NAME, userName);
                prefUtil.setStringPref(PrilaniaConstants.PREF_USER_TOKEN, userToken);
                returnResponseStringToCalledMethod = "true";
            } else {
                returnResponseStringToCalledMethod = loginResponseJson.getJSONObject("error").getString("text");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return returnResponseStringToCalledMethod;
    }
    /**
     * Unlike the two login methods, this one catches only JSONException. Failures while building
     * or sending the request reach the caller through throws Exception, and the raw reply is not
     * cached.
     */
    public String userRegiration(String emailId, String firstName,String lastName,String password) throws Exception {
        String returnResponseStringToCalledMethod = "";
        String deviceImeiNumber = prefUtil.getStringPref(PrilaniaConstants.PREF_DEVICE_IME_NUMGBER, "");
        String webserice = "registration";
        String apptClientID = "YOUR_APP_CLIENT_ID";
        String appkey = "YOUR_APP_KEY";
        String loginHashKey = "WebService=" + webserice + "&AppClientId=" + apptClientID + "&MobileIdentifier=" + deviceImeiNumber + "&AppKey=" + appkey;
        try {
            RequestBody formBody = new FormBody.Builder()
                    .add("WebService", webserice)
                    .addEncoded("AppClientId", apptClientID)
                    .addEncoded("MobileIdentifier", deviceImeiNumber)
                    .addEncoded("HashSecret", Helper.encryptSHA512(loginHashKey))
                    .addEncoded("PushNotificationIdentifier", prefUtil.getStringPref(PrilaniaConstants.PREF_GCM_REGISTER_KEY, ""))
                    .add("EmailAddress", emailId)
                    .add("FirstName", firstName)
                    .add("LastName", lastName)
                    .addEncoded("ScrapOtherLogin", "1")
                    .add("Password", password)
                    .build();
            Log.e("login_post", formBody.toString());
            String loginResponse = PostHelper.post(PrilaniaConstants.REGISTRATION_URL, formBody);
            final JSONObject loginResponseJson = new JSONObject(loginResponse);
            if (loginResponseJson.getJSONObject("error").getString("code").equals("0")) {
                final String userId = loginResponseJson.getJSONObject("user").getString("id");
                final String userToken = loginResponseJson.getJSONObject("user").getString("token");
                final String userName = loginResponseJson.getJSONObject("user").getString("name");
                prefUtil.setStringPref(PrilaniaConstants.PREF_USER_ID, userId);
                prefUtil.setStringPref(PrilaniaConstants.PREF_USER_NAME, userName);
                prefUtil.setStringPref(PrilaniaConstants.PREF_USER_TOKEN, userToken);
                returnResponseStringToCalledMethod = "true";
            } else {
                returnResponseStringToCalledMethod = loginResponseJson.getJSONObject("error").getString("text");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return returnResponseStringToCalledMethod;
    }
    /**
     * Sends the same fields as userSocialLoing, but as NameValuePair entries through
     * CustomHttpClient. MobileIdentifier is taken from PrilaniaConstants.DEVICE_ID instead of the
     * stored pref, and that same id is hashed.
     */
    public void userGoogle(String email, String id, String socialType, String personName) {
        List<NameValuePair> loginNameValuePairs = new ArrayList<NameValuePair>();
        String webserice = "social_registration";
        String apptClientID = "YOUR_APP_CLIENT_ID";
        String appkey = "YOUR_APP_KEY";
        loginNameValuePairs.add(new BasicNameValuePair("WebService", webserice));
        loginNameValuePairs.add(new BasicNameValuePair("AppClientId", apptClientID));
        loginNameValuePairs.add(new BasicNameValuePair("MobileIdentifier", PrilaniaConstants.DEVICE_ID));
        String loginHashKey = "WebService=" + webserice + "&AppClientId=" + apptClientID + "&MobileIdentifier=" + PrilaniaConstants.DEVICE_ID + "&AppKey=" + appkey;
        loginNameValuePairs.add(new BasicNameValuePair("HashSecret", Helper.encryptSHA512(loginHashKey)));
        loginNameValuePairs.add(new BasicNameValuePair("PushNotificationIdentifier", prefUtil.getStringPref(PrilaniaConstants.PREF_GCM_REGISTER_KEY, "")));
        loginNameValuePairs.add(new BasicNameValuePair("EmailAddress", email));
        loginNameValuePairs.add(new BasicNameValuePair("SocialUserId", id));
        loginNameValuePairs.add(new BasicNameValuePair("SocialTypeId", socialType));
        loginNameValuePairs.add(new BasicNameValuePair("ScrapOtherLogin", "1"));
        loginNameValuePairs.add(new BasicNameValuePair("ContactName", personName));
        // The reply is parsed as JSON straight away. On a success code the user prefs are written;
        // otherwise no pref changes.
        String loginResponse = CustomHttpClient.postRequest(PrilaniaConstants.SOCIAL_REGISTRATION_URL, loginNameValuePairs, "", context, false);
        final JSONObject loginResponseJson;
        try {
            loginResponseJson = new JSONObject(loginResponse);
            if (loginResponseJson.getJSONObject("error").getString("code").equals("0")) {
                final String userId = loginResponseJson.getJSONObject("user").getString("id");
                final String userToken = loginResponseJson.getJSONObject("user").getString("token");
                final String userName = loginResponseJson.getJSONObject("user").getString("name");
                prefUtil.setStringPref(PrilaniaConstants.PREF_USER_ID, userId);
                prefUtil.setStringPref(PrilaniaConstants.PREF_USER_NAME, userName);
                prefUtil.setStringPref(PrilaniaConstants.PREF_USER_TOKEN, userToken);
            } else {
                loginResponseJson.getJSONObject("error").getString("text");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
}
