/*
 * Shows one book's details. On creation it hosts BookDetailContent, passing along the sellerId
 * extra from the launching intent. The add-to-cart and buy-now buttons each start an addToCard
 * task, with mode 0 or 1. The task posts the cart request off the main thread through
 * CardOperation, using the cart id kept in preferences. Back on the main thread it either shows
 * the response in a toast, opens CartList, or stores "card" as the address view type and opens
 * AddressDetail. The My Addresses menu item opens the same screen after storing "menu" instead.
 */
package com.prilania.ui;

import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import com.prilania.R;
import com.prilania.adapter.NavDrawerListAdapter;
import com.prilania.jdo.NavDrawerItem;
import com.prilania.operation.CardOperation;
import com.prilania.util.CustomToast;
import com.prilania.util.Helper;
import com.prilania.util.PrefUtil;
import com.prilania.util.PrilaniaConstants;

import java.util.ArrayList;

public class BookDetail extends FragmentActivity {
	private DrawerLayout mDrawerLayout;
	private ActionBarDrawerToggle mDrawerToggle;
	private CharSequence mDrawerTitle;
	private CharSequence mTitle;
	private String[] navMenuTitles;
	private TypedArray navMenuIcons;
	private ArrayList<NavDrawerItem> navDrawerItems;
	private NavDrawerListAdapter adapter;
	LinearLayout butToAddCard;
	LinearLayout buyNow;
	Context context;
	/**
	 * Holds the launching intent's extras. It is read in onCreate and read again in the background
	 * task, so both see the same sellerId.
	 */
	Bundle extras;
	PrefUtil prefUtil;
	/**
	 * Created in onPreExecute and dismissed in onPostExecute. It is kept as a field so both steps
	 * reach the same dialog.
	 */
	public ProgressDialog progressDialog;

	@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.book_detail);
		mTitle = mDrawerTitle = getTitle();
		context = this;
		prefUtil=new PrefUtil(context);
		navMenuTitles = getResources().getStringArray(R.array.nav_drawer_items);
		navMenuIcons = getResources()
				.obtainTypedArray(R.array.nav_drawer_icons);
		navMenuIcons.recycle();
		mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		navDrawerItems = new ArrayList<NavDrawerItem>();
		// enabling action bar app icon and behaving it as toggle button
		getActionBar().setDisplayHomeAsUpEnabled(true);
		getActionBar().setHomeButtonEnabled(true);
		getActionBar().setDisplayShowTitleEnabled(false);
		// As on the address screen, both drawer callbacks finish this activity, so any drawer
		// swipe leaves the book screen.
		mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout,
				R.drawable.ic_action_collapse, R.string.app_empty, /* "open drawer" description for accessibility */
				R.string.app_empty /* "close drawer" description for accessibility */
		) {
			public void onDrawerClosed(View view) {
				getActionBar().setTitle(mTitle);
				finish();
			}

			public void onDrawerOpened(View drawerView) {
				finish();
			}
		};
		mDrawerLayout.setDrawerListener(mDrawerToggle);
		extras = getIntent().getExtras();
		// sellerId stays null unless the extras carry a non-null string under that key.
		String sellerId = null;
		if (extras != null) {
			if (extras.getString("sellerId") != null) {
				sellerId = extras.getString("sellerId");
			}
		}
		FragmentManager fragmentManager = getSupportFragmentManager();
		Fragment reviewDetails = new BookDetailContent();
		FragmentTransaction fragmentTransaction = fragmentManager
				.beginTransaction();
		Bundle bundle = new Bundle();
		// The fragment always receives a bundle. When the activity is started without extras,
		// sellerId in it is null.
		bundle.putString("sellerId", extras != null ? extras.getString("sellerId") : null);
		reviewDetails.setArguments(bundle);
		fragmentTransaction.add(R.id.book_review_holder, reviewDetails)
				.commit();
		butToAddCard = (LinearLayout) findViewById(R.id.but_to_add_card);
		butToAddCard.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Mode 0 means add-to-cart. On a successful response the task opens the cart list.
				new addToCard().execute(0);
			}
		});
		buyNow = (LinearLayout) findViewById(R.id.but_to_buy_now);
		buyNow.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Mode 1 means buy-now. On a successful response the task opens the address
				// screen.
				new addToCard().execute(1);
			}
		});
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		// Sync the toggle state after onRestoreInstanceState has occurred.
		mDrawerToggle.syncState();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Pass any configuration change to the drawer toggls
		mDrawerToggle.onConfigurationChanged(newConfig);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		boolean status = false;
		switch (item.getItemId()) {

		case android.R.id.home:
			finish();
			status = true;
			break;

		default:
			status = super.onOptionsItemSelected(item);
			break;
		}
		return status;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		MenuItem searchBut = menu.findItem(R.id.action_search);
		searchBut.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
			@Override
			public boolean onMenuItemClick(MenuItem arg0) {
				Intent listIntent = new Intent(context, SearchFilter.class);
				startActivity(listIntent);
				return false;
			}
		});

		MenuItem bellBut = menu.findItem(R.id.action_bell);
		bellBut.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
			@Override
			public boolean onMenuItemClick(MenuItem arg0) {
				Intent listCode = new Intent(context,
						PushNotification.class);
				startActivity(listCode);
				return false;
			}
		});

		MenuItem cardBut = menu.findItem(R.id.action_shopping_cart);
		cardBut.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
			@Override
			public boolean onMenuItemClick(MenuItem arg0) {
				Intent listIntent = new Intent(context, CartList.class);
				startActivity(listIntent);
				return false;
			}
		});

		MenuItem wishBut = menu.findItem(R.id.action_wish_list);
		wishBut.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
			@Override
			public boolean onMenuItemClick(MenuItem arg0) {
				Intent listIntent = new Intent(context, WishList.class);
				startActivity(listIntent);
				return false;
			}
		});

		MenuItem trackMyOrderBut = menu.findItem(R.id.action_track_my_order);
		trackMyOrderBut.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
			@Override
			public boolean onMenuItemClick(MenuItem arg0) {
				Intent listIntent = new Intent(context, MyOrder.class);
				startActivity(listIntent);
				return false;
			}
		});

		MenuItem welcomeBut = menu.findItem(R.id.action_login_profile);
		welcomeBut.setTitle("Welcome "+prefUtil.getStringPref(PrilaniaConstants.PREF_USER_NAME, ""));
		
		MenuItem shareAppBut = menu.findItem(R.id.action_share_app);
		shareAppBut.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
			@Override
			public boolean onMenuItemClick(MenuItem arg0) {
				String shareAppData="Try out SuraBook`s App - " +
					       "Hey, have you tried SuraBook`s new mobile app yet? I think you`d like it.  https://play.google.com/store/apps/details?id=com.prilania";  
				Intent shareIntent = new Intent();
				shareIntent.setAction(Intent.ACTION_SEND);
				shareIntent.setType("text/plain");
				shareIntent.putExtra(Intent.EXTRA_TEXT, shareAppData);
				startActivity(Intent.createChooser(shareIntent, "Share"));
				return false;
			}
		});
		
		MenuItem rateUs = menu.findItem(R.id.action_rate_app);
		rateUs.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {

			@Override
			public boolean onMenuItemClick(MenuItem arg0) {
				Helper.rateApp(BookDetail.this);
				return false;
			}
		});
		
		// Writing "menu" before opening the address screen separates this path from buy-now, which
		// writes "card" to the same preference.
		MenuItem myAddressesBut = menu.findItem(R.id.action_my_addresses);
		myAddressesBut.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
			@Override
			public boolean onMenuItemClick(MenuItem arg0)
			{
				prefUtil.setStringPref(PrilaniaConstants.PREF_ADDRESS_VIEW_TYPE, "menu");
				Intent addressDetail=new Intent(context, AddressDetail.class);
				startActivity(addressDetail);
				return false;
			}
		});
		
		MenuItem contactBut = menu.findItem(R.id.action_contact_us);
		contactBut.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
			
			@Override
			public boolean onMenuItemClick(MenuItem arg0)
			{
				Intent addressDetail=new Intent(context, ContactUs.class);
				startActivity(addressDetail);
				return false;
			}
		});
		return true;
	}
	
	/**
	 * The single Integer parameter carries the mode (0 or 1). The task's Integer result is unused,
	 * and the outcome travels through the responseAddToCard field instead.
	 */
	private class addToCard extends
			AsyncTask<Integer, Integer, Integer> {
		/**
		 * Starting as an empty string keeps the equals check in onPostExecute from failing on
		 * null. When no request is made, the empty value leads to the toast branch.
		 */
		String responseAddToCard="";
		
		/**
		 * Set in doInBackground and read in onPostExecute. AsyncTask makes fields written in the
		 * background step visible in the post step.
		 */
		int typeOfproduct;
		@Override
		protected void onPreExecute() {
			progressDialog = new ProgressDialog(context);
			progressDialog.setMessage("Loading, Please wait...");
			progressDialog.setIndeterminate(false);
			// Taps outside the dialog do not close it while the request is in flight.
			progressDialog.setCanceledOnTouchOutside(false);
			progressDialog.show();
			super.onPreExecute();
		}

		@Override
		protected Integer doInBackground(
				Integer... param) {
			// The cart id defaults to "0" when none is stored. For example, a stored "" gives "0",
			// and a stored "57" is sent as "57".
			String cartId="0";
			extras = getIntent().getExtras();
			// This local PrefUtil shadows the activity's field inside the background step.
			PrefUtil prefUtil=new PrefUtil(context);
			typeOfproduct=param[0];
			if(!prefUtil.getStringPref(PrilaniaConstants.PREF_CARD_ID_NUMGBER, "").equals("")){
				 cartId=prefUtil.getStringPref(PrilaniaConstants.PREF_CARD_ID_NUMGBER, "");
			}
			
			// Without a sellerId extra no request is sent, and responseAddToCard stays empty.
			if (extras != null) {
				if (extras.getString("sellerId") != null) {
					CardOperation cardOperation=new CardOperation(context);
					responseAddToCard=cardOperation.addTocard(cartId,extras.getString("sellerId"));
				}
			}
			
			// The null return is ignored, and onPostExecute relies only on responseAddToCard and
			// typeOfproduct.
			return null;
		}

		@Override
		protected void onPostExecute(Integer result) {
			// The dialog is dismissed before any branch runs, so it closes whatever the outcome.
			progressDialog.dismiss();
			// Only the exact string "true" means the book was added; any other response is shown
			// in a toast and the screen stays. Any mode other than 0 or 1 also stays here.
			if(!responseAddToCard.equals("true")){
				new CustomToast(context, responseAddToCard);
			}else if(typeOfproduct==0){
				Intent cartListIntent = new Intent(context, CartList.class);
				startActivity(cartListIntent);
				super.onPostExecute(result);
			}else if(typeOfproduct==1){
				prefUtil.setStringPref(PrilaniaConstants.PREF_ADDRESS_VIEW_TYPE, "card");
				Intent addressDetail=new Intent(context, AddressDetail.class);
				startActivity(addressDetail);
			}
		}
	}
}
