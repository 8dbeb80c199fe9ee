/*
 * Loads the reviews for one book, keyed by a sellerId taken from the hosting activity's intent
 * extras, and shows them in a list with the book's title, first author and price. onCreateView
 * binds the views and starts the getReviewData task only when that extra is present. The task's
 * onPreExecute shows a progress dialog and hides the content, doInBackground fetches through
 * BookReviewOperation, and onPostExecute reads the result back from that same operation object to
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
import com.prilania.jdo.BookReviewFullDataJdo;
import com.prilania.operation.BookReviewOperation;

public class ReviewDetails extends Fragment {
	Context context;
	ListView reviewList;
	TextView bookName;
	TextView bookAuthor;
	TextView bookPrice;
	Bundle extras;
	public ProgressDialog progressDialog;
	LinearLayout bookReviewLayout;

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		context = getActivity();
		View rootView = inflater.inflate(R.layout.book_review_list, container,
				false);
		reviewList = (ListView) rootView.findViewById(R.id.review_list_view);
		bookName = (TextView) rootView.findViewById(R.id.book_review_title);
		bookAuthor = (TextView) rootView.findViewById(R.id.book_review_author);
		bookPrice = (TextView) rootView
				.findViewById(R.id.book_review_selling_price);
		bookReviewLayout = (LinearLayout) rootView
				.findViewById(R.id.book_review_layout);

		// Extras come from the activity's intent, not from fragment arguments; without them, or
		// without sellerId, no task runs and the views stay as inflated.
		extras = this.getActivity().getIntent().getExtras();

		if (extras != null) {

			if (extras.getString("sellerId") != null) {
				String sellerId = extras.getString("sellerId");
				new getReviewData().execute(sellerId);
			}

		}
		return rootView;
	}

	private class getReviewData extends AsyncTask<String, Integer, Integer> {
		BookReviewOperation bookReviewOperation;

		@Override
		protected void onPreExecute() {
			progressDialog = new ProgressDialog(context);
			progressDialog.setMessage("Loading, Please wait...");
			progressDialog.setIndeterminate(true);
			progressDialog.setCanceledOnTouchOutside(false);
			progressDialog.show();
			// The content stays hidden until onPostExecute makes it visible again.
			bookReviewLayout.setVisibility(View.GONE);

			bookReviewOperation = new BookReviewOperation(context);

			super.onPreExecute();
		}

		@Override
		protected Integer doInBackground(String... sellerId) {

			// Only the first parameter is used; the fetched data is kept inside
			// bookReviewOperation and read back on the UI thread, so the same instance must serve
			// both steps.
			bookReviewOperation.getBookReviewFromServer(sellerId[0]);
			return null;
		}

		@Override
		protected void onPostExecute(Integer result) {
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
				progressDialog.cancel();
				progressDialog.hide();
				// Nulling the shared field makes the guard above skip dismissal on any later call.
				progressDialog = null;
			}

			final BookReviewFullDataJdo bookReviewFullDataJdo = bookReviewOperation.getBookReview();
			bookName.setText(bookReviewFullDataJdo.getBookTitle());
			bookReviewLayout.setVisibility(View.VISIBLE);

			// Only the first author is shown; with an empty author list the author view keeps its
			// layout text.
			if (bookReviewFullDataJdo.getBookAuthor().size() > 0) {
				bookAuthor.setText("by "
						+ bookReviewFullDataJdo.getBookAuthor().get(0)
								.getAuthorName());
			}

			bookPrice.setText("\u20B9 "+bookReviewFullDataJdo.getBookPrice());
			ReviewAdapter reviewAdapter = new ReviewAdapter(context,
					bookReviewFullDataJdo.getBookReview());
			reviewList.setAdapter(reviewAdapter);
			super.onPostExecute(result);
		}
	}
}
