/*
 * Fills review_list_item rows from BookReviewContentJdo reviews: the author after "by ", the
 * description, date, title, a helpfulness line and a star rating. Rows recycled through
 * convertView are reused, and every field is rewritten for the current position.
 */
package com.prilania.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RatingBar;
import android.widget.TextView;

import com.prilania.R;
import com.prilania.jdo.BookReviewContentJdo;

import java.util.ArrayList;

public class ReviewAdapter extends BaseAdapter {
	Context context;

	/**
	 * Public, and held as the caller's list. getCount and getView read it directly, so it must be
	 * non-null.
	 */
	public ArrayList<BookReviewContentJdo> bookReviewContentJdos;

	public ReviewAdapter(Context context,
			ArrayList<BookReviewContentJdo> bookReviewContentJdos) {
		super();
		this.context = context;
		this.bookReviewContentJdos = bookReviewContentJdos;
	}

	@Override
	public int getCount() {

		return bookReviewContentJdos.size();
	}

	@Override
	public Object getItem(int arg0) {

		return null;
	}

	@Override
	public long getItemId(int arg0) {

		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup arg2) {

		View itemView = null;
		if (null == convertView) {
			LayoutInflater inflate = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			itemView = inflate.inflate(R.layout.review_list_item, null);

		} else {
			itemView = convertView;
		}
		TextView reviewAuthro = (TextView) itemView
				.findViewById(R.id.review_list_item_authro);
		TextView reviewContent = (TextView) itemView
				.findViewById(R.id.review_list_item_content);
		TextView reviewData = (TextView) itemView
				.findViewById(R.id.review_list_item_date);
		TextView reviewHelp = (TextView) itemView
				.findViewById(R.id.review_list_item_help);
		TextView reviewTitle = (TextView) itemView
				.findViewById(R.id.review_list_item_title);

		RatingBar reviewRatingBar = (RatingBar) itemView
				.findViewById(R.id.review_rating_bar);

		reviewAuthro.setText("by "
				+ bookReviewContentJdos.get(position).getUserName());
		reviewContent.setText(bookReviewContentJdos.get(position)
				.getReviewDescription());

		// Each count falls back to 0 when its string is missing or not an integer, because any
		// exception from parseInt is swallowed. With helpful "3" and not-helpful "x", the text
		// reads "3 out of 3 found the review helpful".
		int helpfulCount = 0;
		int notHelpfulCount = 0;

		try {
			helpfulCount = Integer.parseInt(bookReviewContentJdos.get(position)
					.getHelpfulCount());
		} catch (Exception e) {
		}

		try {
			notHelpfulCount = Integer.parseInt(bookReviewContentJdos.get(position)
					.getNotHelpfulCount());
		} catch (Exception e) {
		}

		// The total is the sum of both counts, so 2 helpful and 5 not helpful gives "2 out of 7".
		reviewHelp.setText(helpfulCount + " out of " + (helpfulCount + notHelpfulCount)
				+ " found the review helpful");
		reviewData.setText(bookReviewContentJdos.get(position).getReviewDate());
		reviewTitle.setText(bookReviewContentJdos.get(position)
				.getReviewTitle());

		// The rating has no fallback like the counts do. getRating must return a float string such
		// as "4.5", or parseFloat throws out of getView.
		reviewRatingBar.setRating(Float.parseFloat(bookReviewContentJdos.get(
				position).getRating()));

		return itemView;
	}
}
