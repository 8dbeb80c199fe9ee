/*
 * Turns each banner in a list into one pager page. instantiateItem casts the entry at the page's
 * position to BannerJdo, inflates an image view, has Glide load the banner image into it with a
 * center crop, and adds the view to the container. The same view is returned as the page key, so
 * isViewFromObject compares by identity and destroyItem removes that view directly.
 */
package com.prilania.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.prilania.R;
import com.prilania.jdo.BannerJdo;
import com.prilania.ui.SearchBookList;

import java.util.List;

/**
 * Pages of the dashboard banner: one banner image each. A tap opens the banner's category.
 */
public class BannerAdapter extends PagerAdapter {
	Context context;
	/**
	 * Every entry must be a BannerJdo, because instantiateItem casts it; the list's size is the
	 * page count.
	 */
	List<Object> bannerData;

	public BannerAdapter(Context context, List<Object> bannerData) {
		this.context = context;
		this.bannerData = bannerData;
	}

	@Override
	public int getCount() {
		return bannerData.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// Declared final so the click listener below can read the banner's category id when the
		// page is tapped.
		final BannerJdo bannerJdo = (BannerJdo) bannerData.get(position);
		ImageView bannerImage = (ImageView) LayoutInflater.from(context)
				.inflate(R.layout.banner_item, container, false);
		Glide.with(context).load(bannerJdo.getBannerImage()).centerCrop().into(bannerImage);
		bannerImage.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The tap starts from the adapter's context, the one passed to the constructor.
				Intent category = new Intent(context, SearchBookList.class);
				category.putExtra("categoryId", bannerJdo.getCategoryId());
				context.startActivity(category);
			}
		});
		container.addView(bannerImage);
		return bannerImage;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
