/*
 * Loads reviews for a seller and shows them with the seller's name and description, using the same
 * ReviewAdapter as the book review screen. The seller id comes from the fragment arguments under
 * sellerReviewId. When it is present, getReviewData shows a progress dialog, fetches through
 * SellerReviewOperation in the background, then reads the stored result from that operation to
 * fill the views.
 */
package com.prilania.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.prilania.R;
import com.prilania.adapter.ReviewAdapter;
import com.prilania.jdo.BookSellerReviewFullDataJdo;
import com.prilania.operation.SellerReviewOperation;

public class SellerReviewDetails extends Fragment {
	Context context;
	ListView reviewList;
	TextView sellerReviewName;
	TextView aboutSeller;
	Bundle extras;
	public ProgressDialog progressDialog;
	LinearLayout sellerReviewLayout;

	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		context = getActivity();
		View rootView = inflater.inflate(R.layout.book_seller_list, container, false);
		reviewList = (ListView) rootView.findViewById(R.id.review_list_view);
		// Arguments, not the activity intent, carry the id here, so whoever creates the fragment
		// must set them with a sellerReviewId string before its view is created.
		extras = getArguments();
		 sellerReviewName = (TextView) rootView.findViewById(R.id.book_seller_title);
		 aboutSeller = (TextView) rootView.findViewById(R.id.book_seller_author);

		sellerReviewLayout = (LinearLayout) rootView.findViewById(R.id.seller_review_layout);
				
		
		if (extras != null) {

			if (extras.getString("sellerReviewId") != null) {
				String sellerId = extras.getString("sellerReviewId");
				new getReviewData().execute(sellerId);
			}

		}
		return rootView;
	}

	private class getReviewData extends AsyncTask<String, Integer, Integer> {
		SellerReviewOperation sellerReviewOperation;

		@Override
		protected void onPreExecute() {
			progressDialog = new ProgressDialog(context);
			progressDialog.setMessage("Loading, Please wait...");
			progressDialog.setIndeterminate(true);
			progressDialog.setCanceledOnTouchOutside(false);
			progressDialog.show();
			
			sellerReviewOperation = new SellerReviewOperation(context);
			
			super.onPreExecute();
		}

		@Override
		protected Integer doInBackground(String... sellerId) {

			// The fetched data is held in sellerReviewOperation and later read by onPostExecute,
			// which is why one instance spans both steps.
			sellerReviewOperation.getBookReviewFromServer(sellerId[0]);
			return null;
		}

		@Override
		protected void onPostExecute(Integer result) {
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
				progressDialog.cancel();
				progressDialog.hide();
				progressDialog = null;
			}
			
			// Any exception while reading or binding the result is printed and swallowed, so views
			// set before the failure keep their new text and the list may stay empty.
			try {
				final BookSellerReviewFullDataJdo bookSellerReviewFullDataJdos = sellerReviewOperation.getBookReview();
				aboutSeller.setText(bookSellerReviewFullDataJdos.getAboutSeller());
				sellerReviewName.setText(bookSellerReviewFullDataJdos.getSellerName());

				ReviewAdapter reviewAdapter = new ReviewAdapter(context, bookSellerReviewFullDataJdos.getBookReview());
				reviewList.setAdapter(reviewAdapter);
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			
			super.onPostExecute(result);
		}
	}
}
