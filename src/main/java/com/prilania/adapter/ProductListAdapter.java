/*
 * Binds a list of BookInfoItem objects to rows of the book_item_search layout. Each row shows the
 * Glide-loaded cover, the title cut to 20 characters and the sale price after a rupee sign.
 * Tapping the like icon starts WishListService with that book's seller id.
 */
package com.prilania.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.prilania.R;
import com.prilania.jdo.BookInfoItem;
import com.prilania.service.WishListService;

import java.util.ArrayList;

public class ProductListAdapter extends BaseAdapter {
	Context context;

	/**
	 * Stored as the caller's own list, not a copy. getCount and getView read it on every call, so
	 * it must be non-null and positions index straight into it.
	 */
	ArrayList<BookInfoItem> bookListDataItems;
	

	

	public ProductListAdapter(Context context,
			 ArrayList<BookInfoItem> bookListDataItems ) {
		super();
		this.context = context;

		this.bookListDataItems = bookListDataItems;
		
	}

	@Override
	public int getCount() {

		return bookListDataItems.size();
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
		
		// Only a new row is inflated, because a recycled convertView already holds the layout.
		// Every field below is rewritten either way, so no data from the row's old position stays
		// visible.
		if (null == convertView) {
			LayoutInflater inflate = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			itemView = inflate.inflate(R.layout.book_item_search, null);

		} else {
			itemView = convertView;
		}
		TextView dashboardBookName = (TextView) itemView
				.findViewById(R.id.book_name);
		TextView dashboardSellerPrice = (TextView) itemView
				.findViewById(R.id.selling_price);

		ImageView dashboardBookImage = (ImageView) itemView
				.findViewById(R.id.book_image_dashboard);

		Glide.with(context).load(bookListDataItems.get(position).getBookImage())
				.centerCrop().into(dashboardBookImage);

		// Titles over 20 characters are cut. A 25-character title shows its first 20 characters
		// plus "...", 23 in all, while a title of exactly 20 shows whole.
		if (bookListDataItems.get(position).getBookTitle().length() > 20) {
			dashboardBookName.setText(bookListDataItems.get(position)
					.getBookTitle().substring(0, 20) + "...");
		} else {
			dashboardBookName.setText(bookListDataItems.get(position)
					.getBookTitle());
		}

		dashboardSellerPrice.setText("₹ "
				+ bookListDataItems.get(position).getSalePrice());

		ImageView likeImage = (ImageView) itemView.findViewById(R.id.like_image);
		
		// Binding sets a new listener that replaces the earlier one on a recycled row. The
		// captured position therefore always matches the book now shown.
		likeImage.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				
				Intent addWishService = new Intent(
						context,
						WishListService.class);
				addWishService.putExtra("sellerId", bookListDataItems
						.get(position).getSellerBaookId());
				context.startService(addWishService);
				
			}
		});

		return itemView;
	}
}
