/*
 * Builds a home dashboard. It has a swipeable banner with a caption, a vertical stack of category
 * rows holding tappable book tiles, and icons and text links that open content pages in
 * WebContentUtil. onCreateView inflates the layout, registers a broadcast receiver, shows a
 * loading dialog and wires the static links, but loads no data. onResume and the receiver both
 * rebuild the banner and the category rows from the lists DashboardOperation returns for "BANNER"
 * and "CATEGORY". The banner rebuild dismisses the dialog, so the first rebuild ends the loading
 * state. The context captured in onCreateView is shared by every listener and by the receiver's
 * unregistration in onDestroyView.
 */
package com.prilania.ui;

import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.prilania.R;
import com.prilania.adapter.BannerAdapter;
import com.prilania.jdo.BannerJdo;
import com.prilania.jdo.BookInfoDashboardJdo;
import com.prilania.jdo.CategoryInfoJdo;
import com.prilania.operation.DashboardOperation;
import com.prilania.service.WishListService;

import java.util.ArrayList;
import java.util.List;

public class DashboardDetails extends Fragment {
	/**
	 * The hosting activity, set at the start of onCreateView. The click listeners, the inflater
	 * lookup and the receiver calls all read it, so it is null until the view has been created.
	 */
	Context context;
	ViewPager banner;
	TextView dashboardBannerName;
	LinearLayout dashboardCategoryContainer;
	/**
	 * Last category list fetched; every element is cast to CategoryInfoJdo, so any other type
	 * throws ClassCastException during the rebuild.
	 */
	List<Object> categoryItemList;
	View dashboardCategoryHorizontalScroll;
	/**
	 * Last banner list fetched; the page listener reads it by page index, and every element is
	 * cast to BannerJdo.
	 */
	List<Object> bannerData;
	ProgressDialog progressDialog;
	ProgressBar dashboardProgressBar;
	DashboardOperation dashboardOperation;
	ImageView maestroCard;
	ImageView masterCard;
	ImageView visaCard;
	ImageView easyEmi;
	ImageView cashOnDeilivery;
	ImageView netBanking;
	TextView termAndUse;
	TextView privacy;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		context = getActivity();
		View rootView = inflater.inflate(R.layout.fragment_home, container,
				false);
		// This registration is paired with the unregister in onDestroyView. Both go through the same
		// context field, so that field must not be reassigned in between.
		context.registerReceiver(dashboadWebServiceLisner, new IntentFilter(
				"com.surabook.dashboard.dispaly"));
		banner = (ViewPager) rootView.findViewById(R.id.banner);
		dashboardBannerName = (TextView) rootView
				.findViewById(R.id.dashboard_banner_name);
		dashboardCategoryContainer = (LinearLayout) rootView
				.findViewById(R.id.dashboard_category_list);
		dashboardProgressBar = (ProgressBar) rootView
				.findViewById(R.id.dash_board_progress_bar_detail);
		// Shown before any data is loaded and dismissed only by displayDashboardBannerData, which
		// first runs in onResume. Touches outside the dialog are ignored.
		progressDialog = new ProgressDialog(context);
		progressDialog.setMessage("Loading, Please wait...");
		progressDialog.setIndeterminate(true);
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.show();
		dashboardOperation = new DashboardOperation(context);

		maestroCard = (ImageView) rootView.findViewById(R.id.maestro_card_info);
		masterCard = (ImageView) rootView.findViewById(R.id.master_card_info);
		visaCard = (ImageView) rootView.findViewById(R.id.visa_card_info);
		easyEmi = (ImageView) rootView.findViewById(R.id.easy_emi_info);
		cashOnDeilivery = (ImageView) rootView
				.findViewById(R.id.cash_on_delivery_info);
		netBanking = (ImageView) rootView.findViewById(R.id.net_banking_info);
		// All six payment icons open the same payments page, passed to WebContentUtil in the "url"
		// extra.
		maestroCard.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent webContent = new Intent(context, WebContentUtil.class);
				webContent.putExtra("url",
						"http://www.bookstore.example/Content/8/payments");
				startActivity(webContent);
			}
		});
		masterCard.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent webContent = new Intent(context, WebContentUtil.class);
				webContent.putExtra("url",
						"http://www.bookstore.example/Content/8/payments");
				startActivity(webContent);
			}
		});
		visaCard.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent webContent = new Intent(context, WebContentUtil.class);
				webContent.putExtra("url",
						"http://www.bookstore.example/Content/8/payments");
				startActivity(webContent);
			}
		});
		cashOnDeilivery.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent webContent = new Intent(context, WebContentUtil.class);
				webContent.putExtra("url",
						"http://www.bookstore.example/Content/8/payments");
				startActivity(webContent);
			}
		});
		netBanking.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent webContent = new Intent(context, WebContentUtil.class);
				webContent.putExtra("url",
						"http://www.bookstore.example/Content/8/payments");
				startActivity(webContent);
			}
		});
		easyEmi.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent webContent = new Intent(context, WebContentUtil.class);
				webContent.putExtra("url",
						"http://www.bookstore.example/Content/8/payments");
				startActivity(webContent);
			}
		});
		termAndUse = (TextView) rootView.findViewById(R.id.termAndUse);
		// Terms and privacy use the same WebContentUtil pattern, but each passes a different
		// content page.
		termAndUse.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent webContent = new Intent(context, WebContentUtil.class);
				webContent.putExtra("url",
						"http://www.bookstore.example/Content/7/payments");
				startActivity(webContent);
			}
		});
		privacy = (TextView) rootView.findViewById(R.id.privacy);
		privacy.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent webContent = new Intent(context, WebContentUtil.class);
				webContent.putExtra("url",
						"http://www.bookstore.example/Content/6/payments");
				startActivity(webContent);
			}
		});
		return rootView;
	}

	@Override
	public void onResume() {
		// Both lists are rebuilt on every resume, so returning from a book detail screen reloads
		// the dashboard. The banner runs first because it dismisses the loading dialog.
		displayDashboardBannerData();
		dispalyDashboardCatgoryItem();
		super.onResume();
	}

	/**
	 * For each category, inflates one horizontal row, sets its title and adds one tile per book
	 * with title, price and image. A tap on a tile or its image opens BookDetail with the seller
	 * book id, and a tap on its like icon starts WishListService.
	 */
	private void dispalyDashboardCatgoryItem() {
		categoryItemList = dashboardOperation.getDashboadData("CATEGORY");
		// drop rows from an earlier pass so categories are not shown twice
		dashboardCategoryContainer.removeAllViews();
		for (Object categoryItem : categoryItemList) {
			CategoryInfoJdo categoryInfoJdo = (CategoryInfoJdo) categoryItem;
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// inflate the view
			final View dashboardHorizontalview = inflater
					.inflate(R.layout.dashboard_horizontalview, null);
			LinearLayout dashboardHorizontalviewItem = (LinearLayout) dashboardHorizontalview
					.findViewById(R.id.dashboard_category_product_list);
			TextView dashboardHorizontalviewText = (TextView) dashboardHorizontalview
					.findViewById(R.id.dashboard_horizontal_scroll_title);

			// add the category row to the container
			dashboardCategoryContainer.addView(dashboardHorizontalview);

			// set the text
			dashboardHorizontalviewText.setText(categoryInfoJdo
					.getCategoryName());
			ArrayList<BookInfoDashboardJdo> bookInfoDashboardJdoList = categoryInfoJdo
					.getBookInfoJdo();
			// getBookInfoJdo must not return null; an empty list gives a titled row with no tiles.
			for (final BookInfoDashboardJdo bookInfoDashboardJdo : bookInfoDashboardJdoList) {
						//inflate the book item
				final View dashboardBooks = inflater.inflate(
						R.layout.book_item_dashboars, null);
				TextView dashboardBookName = (TextView) dashboardBooks
						.findViewById(R.id.book_name);
				TextView dashboardSellerPrice = (TextView) dashboardBooks
						.findViewById(R.id.selling_price);
				ImageView dashboardBookImage = (ImageView) dashboardBooks
						.findViewById(R.id.book_image_dashboard);
				// Glide loads the image asynchronously and scales it with centerCrop; the tile is
				// shown before the image arrives.
				Glide.with(getActivity()).load(bookInfoDashboardJdo.getBookImage()).centerCrop()
				.into(dashboardBookImage);
				// Titles longer than 20 characters are cut. For example, a 25-character title
				// becomes its first 20 characters plus "...", which is 23 in all. A 20-character
				// title is shown unchanged.
				if (bookInfoDashboardJdo.getBookTitle().length() > 20) {
					dashboardBookName.setText(bookInfoDashboardJdo
							.getBookTitle().substring(0, 20) + "...");
				} else {
					dashboardBookName.setText(bookInfoDashboardJdo
							.getBookTitle());
				}
				// Price is prefixed by a currency symbol and a space.
				dashboardSellerPrice.setText("\u20B9 "
						+ bookInfoDashboardJdo.getSalePrice());
				dashboardHorizontalviewItem.addView(dashboardBooks);
				dashboardBooks.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent bookDetail = new Intent(context,
								BookDetail.class);
						bookDetail.putExtra("sellerId",
								bookInfoDashboardJdo.getSellerBookId());
						startActivity(bookDetail);
					}
				});
				// An ImageView with its own click listener takes taps on itself, so it needs the
				// same listener as the tile to make the whole tile open the detail screen.
				dashboardBookImage.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent bookDetail = new Intent(context,
								BookDetail.class);
						bookDetail.putExtra("sellerId",
								bookInfoDashboardJdo.getSellerBookId());
						startActivity(bookDetail);

					}
				});
				ImageView likeImage = (ImageView) dashboardBooks
						.findViewById(R.id.like_image);
				// The like icon only starts WishListService with the seller id; this screen shows
				// no result of that call.
				likeImage.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent addWishService = new Intent(context,
								WishListService.class);
						addWishService.putExtra("sellerId",
								bookInfoDashboardJdo.getSellerBookId());
						context.startService(addWishService);
					}
				});
			}
		}
	}

	/**
	 * Dismisses the loading dialog, then replaces the pager adapter with a new BannerAdapter over
	 * the freshly fetched list. The caption is not set here; it changes only when the pager
	 * scrolls.
	 */
	private void displayDashboardBannerData() {
		progressDialog.dismiss();
		bannerData = dashboardOperation.getDashboadData("BANNER");
		BannerAdapter adapter = new BannerAdapter(context, bannerData);
		banner.setAdapter(adapter);
		banner.setOnPageChangeListener(new OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
			}

			@Override
			public void onPageScrolled(int position, float positionOffset,
					int positionOffsetPixels) {
				// The position is the leftmost visible page. The size check skips the lookup when
				// the banner list is empty.
				if (bannerData.size() > 0) {
					BannerJdo bannerJdo = (BannerJdo) bannerData.get(position);
					dashboardBannerName.setText(bannerJdo.getBannerTitle());
				}
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});
	}

	/**
	 * Rebuilds both sections when the dashboard broadcast arrives; onReceive runs on the main
	 * thread, so touching views here is allowed. Its context parameter hides the field and is not
	 * used.
	 */
	BroadcastReceiver dashboadWebServiceLisner = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			displayDashboardBannerData();
			dispalyDashboardCatgoryItem();
		}
	};

	@Override
	public void onDestroyView() {
		context.unregisterReceiver(dashboadWebServiceLisner);
		super.onDestroyView();
	}
}
