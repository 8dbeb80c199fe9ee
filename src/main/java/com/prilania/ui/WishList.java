/*
 * Activity that shows the user's wish list in a ListView, fetched in the background behind a
 * progress dialog. onCreate registers a broadcast receiver and starts a GetWishList task, and each
 * later broadcast starts another, so the list reloads whenever that action is sent. GetWishList
 * has WishOperatoin fetch from the web service off the main thread. Back on the main thread it
 * reads the result and either builds a new adapter, hides the list or refreshes the existing
 * adapter. The options menu offers the same items as WebContentUtil except the wish-list entry,
 * and onDestroy unregisters the receiver.
 */
package com.prilania.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.widget.DrawerLayout;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.prilania.R;
import com.prilania.adapter.WishListAdapter;
import com.prilania.operation.WishOperatoin;
import com.prilania.util.Helper;
import com.prilania.util.PrefUtil;
import com.prilania.util.PrilaniaConstants;

import java.util.ArrayList;
import java.util.HashMap;

public class WishList extends Activity{

	// Declaration section
	Context context;
	private DrawerLayout mDrawerLayout;
	private CharSequence mTitle;
	private CharSequence mDrawerTitle;
	private String[] navMenuTitles;
	private TypedArray navMenuIcons;
	private ActionBarDrawerToggle mDrawerToggle; 
	/**
	 * Shared by every GetWishList run. onPreExecute creates it only when it is null, and
	 * onPostExecute sets it back to null after dismissing it, so overlapping fetches share one
	 * dialog.
	 */
	public ProgressDialog progressDialog;
	PrefUtil prefUtil;
	ListView wishListView;
	WishListAdapter wishListAdapter;
	 /**
	  * Holds the list read from WishOperatoin and is replaced each time a fetch finishes.
	  */
	 ArrayList<HashMap<String, String>> wishListData;
	
	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wish_list);

		mTitle = mDrawerTitle = getTitle();
		context = this;
		navMenuTitles = getResources().getStringArray(R.array.nav_drawer_items); 
		navMenuIcons = getResources().obtainTypedArray(R.array.nav_drawer_icons);
		navMenuIcons.recycle();
		mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		getActionBar().setDisplayHomeAsUpEnabled(true);
		getActionBar().setHomeButtonEnabled(true);
		getActionBar().setDisplayShowTitleEnabled(false);
		// As in WebContentUtil, both drawer callbacks call finish(), so any drawer movement closes
		// this screen.
		mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout,R.drawable.ic_action_collapse, R.string.app_empty, R.string.app_empty){
			@Override
			public void onDrawerClosed(View view) {
				getActionBar().setTitle(mTitle);
				finish();
			}

			@Override
			public void onDrawerOpened(View drawerView) {
				finish();
			}
		};
		mDrawerLayout.setDrawerListener(mDrawerToggle);
		prefUtil = new PrefUtil(context);
		// A receiver registered in onCreate is released in onDestroy. Each broadcast with this
		// action starts a fresh GetWishList, which shows the progress dialog.
		context.registerReceiver(dashboadWebServiceLisner, new IntentFilter("com.surabook.wishList.dispaly"));
		wishListView = (ListView) findViewById(R.id.wish_list_view);
		// doInBackground never reads its Long argument, so the 0 only fills the parameter type.
		new GetWishList().execute((long)0);
	}

	


	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
	}
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) { 
		boolean result = true;
		switch(item.getItemId()) {
		case android.R.id.home: 
			finish();
			break;
		default:
			result = super.onOptionsItemSelected(item);
		}
		return result;
	}
	
	@Override
	protected void onDestroy() {
		// Paired with the registration in onCreate. Once it is removed, broadcasts no longer start
		// new fetches for this activity.
		context.unregisterReceiver(dashboadWebServiceLisner);
		super.onDestroy();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		MenuItem search = menu.findItem(R.id.action_search);
		search.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {

			@Override
			public boolean onMenuItemClick(MenuItem arg0) {

				Intent intent = new Intent(context, SearchFilter.class);
				startActivity(intent);

				return false;
			}
		});

		MenuItem bell = menu.findItem(R.id.action_bell);
		bell.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {

			@Override
			public boolean onMenuItemClick(MenuItem arg0) {

				Intent intent = new Intent(context, PushNotification.class);
				startActivity(intent);
				return false;
			}
		});

		MenuItem card = menu.findItem(R.id.action_shopping_cart);
		card.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {

			@Override
			public boolean onMenuItemClick(MenuItem arg0) {

				Intent intent = new Intent(context, CartList.class);
				startActivity(intent);

				return false;
			}
		});

		MenuItem trackMyOrderBut = menu.findItem(R.id.action_track_my_order);
		trackMyOrderBut.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {

			@Override
			public boolean onMenuItemClick(MenuItem item) {
				Intent intent = new Intent(context, MyOrder.class);
				startActivity(intent);
				return false;
			}
		});

		MenuItem welcomeBut = menu.findItem(R.id.action_login_profile);
		welcomeBut.setTitle("Welcome "+prefUtil.getStringPref(PrilaniaConstants.PREF_USER_NAME, ""));

		MenuItem shareAppBut = menu.findItem(R.id.action_share_app);
		shareAppBut.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {

			@Override
			public boolean onMenuItemClick(MenuItem item) {


				String shareAppData = "Try out SuraBook`s App - Hey, have you tried SuraBook`s new mobile app yet? " +
						"I think you`d like it.  https://play.google.com/store/apps/details?id=com.prilania";

				Intent sharingIntent = new Intent();
				sharingIntent.setAction(Intent.ACTION_SEND);
				sharingIntent.setType("text/plain");
				sharingIntent.putExtra(Intent.EXTRA_TEXT,  shareAppData);
				startActivity(Intent.createChooser(sharingIntent, "Share"));



				return false;
			}
		});


		// The "menu" value stored here is read by ViewAddress to hide its tap-to-choose hint.
		MenuItem myAddressesBut= menu.findItem(R.id.action_my_addresses);
		myAddressesBut.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {

			@Override
			public boolean onMenuItemClick(MenuItem item) {
				prefUtil.setStringPref(PrilaniaConstants.PREF_ADDRESS_VIEW_TYPE,"menu");
				Intent addressDetail = new Intent(context, AddressDetail.class);
				startActivity(addressDetail);
				return false;
			}
		});

		MenuItem contactBut = menu.findItem(R.id.action_contact_us);
		contactBut.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {

			@Override
			public boolean onMenuItemClick(MenuItem item) {
				Intent addressDetail = new Intent(context, ContactUs.class);
				startActivity(addressDetail);
				return false;
			}
		});

		MenuItem logOutBut = menu.findItem(R.id.action_log_out);
		logOutBut.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {

			@Override
			public boolean onMenuItemClick(MenuItem item) {
				// Stored login state is cleared before Launcher opens, and finish() drops this
				// screen from the back stack.
				Helper.logOut(prefUtil);
				Intent addressDetail = new Intent(context, Launcher.class);
				startActivity(addressDetail);
				finish();
				return false;
			}
		});

		MenuItem rateUs = menu.findItem(R.id.action_rate_app);
		rateUs.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {

			@Override
			public boolean onMenuItemClick(MenuItem item) {
				Helper.rateApp(WishList.this);

				return false;
			}
		});

		return true;
	}

	/**
	 * Kept in a field so onDestroy unregisters the same instance that onCreate registered.
	 */
	BroadcastReceiver  dashboadWebServiceLisner=new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			new GetWishList().execute((long)0);
		}
	};
	
	/**
	 * Its Long parameter goes unread, progress is never published and the Integer result is always
	 * null. Each task creates its own WishOperatoin in doInBackground and reads it again in
	 * onPostExecute.
	 */
	private class GetWishList extends AsyncTask<Long, Integer, Integer> {
		WishOperatoin wishOperatoin;
		@Override
		protected void onPreExecute() {
			// A fetch still running keeps its dialog, and the first fetch to end closes it.
			if (progressDialog == null) {
				progressDialog = new ProgressDialog(context);
				progressDialog.setMessage("Loading, Please wait...");
				progressDialog.setIndeterminate(true);
				progressDialog.setCanceledOnTouchOutside(false);
			}
			progressDialog.show();
			super.onPreExecute();
		}

		@Override
		protected Integer doInBackground(Long... params) {
			// The fetch runs on the background thread. Its data is not returned but stays in
			// wishOperatoin, and onPostExecute reads it back through getWishList on the main
			// thread.
			wishOperatoin = new WishOperatoin(context);	
			wishOperatoin.getWishListFromWebService("");	
			return null;
		}

		@Override
		protected void onPostExecute(Integer result) {
			// The value read here decides which of the three display branches below runs.
			wishListData  = wishOperatoin.getWishList();
			// The isShowing check lets only one finishing task tear the dialog down. Setting it to
			// null makes the next onPreExecute build a new dialog.
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
				progressDialog.cancel();
				progressDialog.hide();
				progressDialog = null;
			}
			// For example, a first fetch with 3 entries gets a new adapter and a visible list, and
			// a later fetch with 0 entries hides the list but keeps the old adapter. A null result
			// keeps the current adapter, if there is one, and only asks it to redraw.
			if(wishListData != null){
				if(wishListData.size() >0){
					wishListAdapter = new WishListAdapter(context, wishListData);
					wishListView.setAdapter(wishListAdapter);
					wishListView.setVisibility(View.VISIBLE);
					wishListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						}
					});
				}else{
					wishListView.setVisibility(View.GONE);
				}
			}else if(wishListAdapter != null){
				wishListAdapter.notifyDataSetChanged();
				// Only this null-data branch calls through to the superclass.
				super.onPostExecute(result);
			}
		}
	}

}
