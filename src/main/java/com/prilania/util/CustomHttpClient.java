package com.prilania.util;

import android.content.Context;

import org.apache.http.NameValuePair;

import java.util.List;

import okhttp3.FormBody;

/**
 * POSTs name-value pairs as a form and returns the response body text.
 */
public class CustomHttpClient {

	/**
	 * The caller passes "" and false for extra and flag; neither changes the request. A pair with
	 * a null value is sent with an empty one. Returns "" when the call fails.
	 */
	public static String postRequest(String url, List<NameValuePair> pairs, String extra, Context context, boolean flag) {
		FormBody.Builder formBody = new FormBody.Builder();
		for (NameValuePair pair : pairs) {
			formBody.add(pair.getName(), pair.getValue() == null ? "" : pair.getValue());
		}
		try {
			return PostHelper.post(url, formBody.build());
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}
}
