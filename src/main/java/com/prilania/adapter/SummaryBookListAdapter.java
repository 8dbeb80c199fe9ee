/*
 * Shows each CartBookInfoJdo entry as a summary_book_item_list row with a Glide-loaded cover, the
 * title cut to 20 characters, the unit sale price, total price, cart quantity and seller name. The
 * list is held as passed in, and rows are recycled through convertView. Every text and the image
 * are reassigned for the current position.
 */
package com.prilania.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.prilania.R;
import com.prilania.jdo.CartBookInfoJdo;

import java.util.ArrayList;

public class SummaryBookListAdapter extends BaseAdapter {
	Context context;

	/**
	 * Supplied by the caller and read on every getCount and getView call. Positions index straight
	 * into it, so it must be non-null.
	 */
	ArrayList<CartBookInfoJdo> cartBookInfoList;

	public SummaryBookListAdapter(Context context, ArrayList<CartBookInfoJdo> cartBookList) {
		super();
		this.context = context;
		this.cartBookInfoList = cartBookList;
	}

	@Override
	public int getCount() {
		
		return cartBookInfoList.size();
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
			itemView = inflate.inflate(R.layout.summary_book_item_list, null);
			
		}else{
			itemView = convertView;
		}
		TextView dashboardBookName = (TextView)itemView.findViewById(R.id.card_book_title);
		TextView dashboardSellerPrice=(TextView)itemView.findViewById(R.id.cart_price_each_item);
		TextView dashboardTotalPrice=(TextView)itemView.findViewById(R.id.card_total_price_iteam);
		TextView dashboardBookCount=(TextView)itemView.findViewById(R.id.cart_quantity);
		TextView dashboardBooksellerName=(TextView)itemView.findViewById(R.id.cart_book_seller_name);
		ImageView dashboardBookImage = (ImageView) itemView
				.findViewById(R.id.cart_book_image);
		Glide.with(context).load(cartBookInfoList
				.get(position).getBookImage()).centerCrop()
		.into(dashboardBookImage);
		
		// Tapping the cover only writes an error-level log entry. It neither reloads the image nor
		// opens anything.
		dashboardBookImage.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				
				Log.e("error", "================= Image Failed");
			}
		});
		// A title longer than 20 characters keeps its first 20 and gains "...". A 30-character
		// title is therefore shown as 23 characters, and shorter titles appear unchanged.
		if (cartBookInfoList.get(position)
				.getBookTitle().length() > 20) {
			dashboardBookName.setText(cartBookInfoList
					.get(position)
					.getBookTitle().substring(0, 20)
					+ "...");
		} else {
		dashboardBookName.setText(cartBookInfoList.get(position).getBookTitle());
		}
		// Both prices get the rupee prefix. The total is taken as given from getTotalPice, not
		// computed here from price and quantity.
		dashboardSellerPrice.setText("₹ "+cartBookInfoList.get(position).getSalePrice());
		dashboardTotalPrice.setText("₹ "+cartBookInfoList.get(position).getTotalPice());
		dashboardBookCount.setText(cartBookInfoList.get(position).getCartQuantity());
		dashboardBooksellerName.setText(cartBookInfoList.get(position).getSellerBookName());
		
		return itemView;
	}
}
