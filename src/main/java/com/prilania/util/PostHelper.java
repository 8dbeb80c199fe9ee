package com.prilania.util;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * POSTs a form to the server and returns the response body text.
 */
public class PostHelper {
	static OkHttpClient client = new OkHttpClient();

	public static String post(String url, RequestBody body) throws IOException {
		Request request = new Request.Builder().url(url).post(body).build();
		try (Response response = client.newCall(request).execute()) {
			return response.body().string();
		}
	}
}
