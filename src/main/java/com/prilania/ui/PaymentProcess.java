/*
 * Places an order and shows the server's answer. onCreate reads the address, shipping and payment
 * ids from the launching intent and hands them to a background task, which calls
 * SummaryOperation.placeOrderWebService. The task then loads the returned HTML into a WebView with
 * JavaScript enabled.
 */
package com.prilania.ui;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.prilania.R;
import com.prilania.operation.SummaryOperation;
import com.prilania.util.PrilaniaConstants;

/**
 * Places the order for the stored cart with the address, shipping type and payment mode that
 * SummaryAccount chose, and shows the page the server answers.
 */
public class PaymentProcess extends Activity {
	Context context;
	WebView webView;
	Bundle extras;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.payment_process);
		context = this;
		webView = (WebView) findViewById(R.id.payment_webview);
		webView.getSettings().setJavaScriptEnabled(true);
		// A plain WebViewClient keeps link taps inside this WebView instead of passing them to
		// another app.
		webView.setWebViewClient(new WebViewClient());
		extras = getIntent().getExtras();
		// The intent must carry extras: with none, getExtras returns null and this line throws,
		// while a missing key passes null to the order call.
		new PlaceOrderAsyn().execute(extras.getString("addressId"), extras.getString("shippingId"),
				extras.getString("paymentId"));
	}

	private class PlaceOrderAsyn extends AsyncTask<String, Integer, String> {

		@Override
		protected String doInBackground(String... ids) {
			return new SummaryOperation(context).placeOrderWebService(ids[0], ids[1], ids[2]);
		}

		@Override
		protected void onPostExecute(String orderPage) {
			// Runs on the main thread after the request. SERVER_URL as base lets relative links
			// and assets in the page resolve against the shop server.
			webView.loadDataWithBaseURL(PrilaniaConstants.SERVER_URL, orderPage, "text/html", "UTF-8", null);
			super.onPostExecute(orderPage);
		}
	}
}
