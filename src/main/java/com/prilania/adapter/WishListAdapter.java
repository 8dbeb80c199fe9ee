/*
 * Lists wish-list books as wish_item_list rows, each row a map of strings keyed "book_image",
 * "book_title", "book_price", "rating" and "wishListBookId". A row's delete icon starts a
 * DeleteWishList task with that row's id. The task shows a progress dialog, calls WishOperatoin in
 * the background, then dismisses the dialog and sends a broadcast. The adapter never changes its
 * own list, so any refresh of the rows comes from whatever receives that broadcast.
 */
package com.prilania.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.prilania.R;
import com.prilania.operation.WishOperatoin;

import java.util.ArrayList;
import java.util.HashMap;

public class WishListAdapter extends BaseAdapter {
	Context context;

	ArrayList<HashMap<String, String>> wishBookInfoList;
	/**
	 * Created by the first DeleteWishList task and reused by later ones, so one dialog serves
	 * every task started from this adapter.
	 */
	public ProgressDialog progressDialog;

	public WishListAdapter(Context context,
			ArrayList<HashMap<String, String>> wishBookList) {
		super();
		this.context = context;
		this.wishBookInfoList = wishBookList;
	}

	@Override
	public int getCount() {

		return wishBookInfoList.size();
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
			itemView = inflate.inflate(R.layout.wish_item_list, null);

		} else {
			itemView = convertView;
		}
		TextView dashboardBookName = (TextView) itemView
				.findViewById(R.id.wish_book_title);
		TextView dashboardTotalPrice = (TextView) itemView
				.findViewById(R.id.wish_total_price_iteam);
		
		RatingBar reviewRatingBar = (RatingBar) itemView
				.findViewById(R.id.wish_rating_bar);

		ImageView dashboardBookImage = (ImageView) itemView
				.findViewById(R.id.wish_book_image);
		Glide.with(context).load(wishBookInfoList.get(position).get("book_image"))
				.centerCrop().into(dashboardBookImage);

		dashboardBookImage.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				Log.e("error", "================= Image Failed");
			}
		});
		

		// The "book_title" key must be present. Over 20 characters, the title is cut to its first
		// 20 plus "...".
		if (wishBookInfoList.get(position).get("book_title").length() > 20) {
			dashboardBookName.setText(wishBookInfoList.get(position).get("book_title").substring(0, 20)
					+ "...");
		} else {
			dashboardBookName.setText(wishBookInfoList.get(position).get("book_title"));
		}
		dashboardTotalPrice.setText("₹ "
				+ wishBookInfoList.get(position).get("book_price"));
		
		// The "rating" value must parse as a float, such as "3.5", or parseFloat throws inside
		// getView.
		reviewRatingBar.setRating(Float.parseFloat(wishBookInfoList.get(position).get("rating")));
		
		ImageView deleteWishList=(ImageView)itemView.findViewById(R.id.wish_delete_cart_item);
		
		deleteWishList.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				
				// The id is read when the icon is tapped. The listener is replaced on each bind,
				// so a recycled row sends its current entry's id.
				new DeleteWishList().execute(wishBookInfoList.get(position).get("wishListBookId"));
			}
		});
		
		return itemView;
	}
	private class DeleteWishList extends AsyncTask<String, Integer, Integer>
	{
		WishOperatoin wishOperatoin;
		
		protected void onPreExecute() {
			if (progressDialog == null) {
				progressDialog = new ProgressDialog(context);
				progressDialog.setMessage("Loading, Please wait...");
				progressDialog.setCanceledOnTouchOutside(false);
			}
			progressDialog.show();

			super.onPreExecute();
		}

		@Override
		protected Integer doInBackground(String... param) {
			
		     wishOperatoin=new WishOperatoin(context);
		     wishOperatoin.getWishListFromWebService(param[0]);
		    
			return null;
		}
		protected void onPostExecute(Integer result) {
			
			// Dismisses the dialog only while it is still on screen, then broadcasts the action so
			// receivers learn the task has finished.
			if (progressDialog != null) {
				if (progressDialog.isShowing()) {
					progressDialog.dismiss();
					progressDialog.cancel();
				}
			}
			
			Intent dashBoardDataBroadCast=new Intent("com.surabook.wishList.dispaly");
			context.sendBroadcast(dashBoardDataBroadCast);
			
			super.onPostExecute(result);
		}
	}
	
}
