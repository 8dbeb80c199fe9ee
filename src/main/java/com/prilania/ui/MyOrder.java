/*
 * Shows the signed-in user's orders in a list and offers the shared app menu. onCreate sets up the
 * action bar and a drawer toggle that ends the activity when the drawer opens or closes, then
 * starts GetOrderList. That task shows a dialog, fetches a page from OrderListOperation in the
 * background and then binds the result through OrderListAdapter. Menu items start other screens,
 * with the welcome title built from the user name stored in PrefUtil.
 */
package com.prilania.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.widget.DrawerLayout;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;

import com.prilania.R;
import com.prilania.adapter.OrderListAdapter;
import com.prilania.jdo.OrderProdutList;
import com.prilania.operation.OrderListOperation;
import com.prilania.util.Helper;
import com.prilania.util.PrefUtil;
import com.prilania.util.PrilaniaConstants;

import java.util.ArrayList;

public class MyOrder extends Activity {

	private String[] navMenuTitles;
	private TypedArray navMenuIcons;
	private CharSequence mDrawerTitle;
	private CharSequence mTitle;
	private DrawerLayout mDrawerLayout;
	private ActionBarDrawerToggle mDrawerToggle;
	ListView orderList;
	Context context;
	PrefUtil prefUtil;
	ArrayList<OrderProdutList> orderLIstJdos;
	/**
	 * Page requested from the web service; nothing in this class changes it, so only page 1 is
	 * fetched.
	 */
	int pageNo = 1;
	/**
	 * Created in GetOrderList.onPreExecute and set back to null once the list is bound.
	 */
	public ProgressDialog progressDialog;
	
	@SuppressLint("NewApi") @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);	
		setContentView(R.layout.activity_order_list);
		// Both hold the activity title; mTitle is put back when the drawer closes.
		mTitle = mDrawerTitle = getTitle();
		context = this;
		navMenuTitles = getResources().getStringArray(R.array.nav_drawer_items);
		navMenuIcons = getResources().obtainTypedArray(R.array.nav_drawer_icons);
		// After recycle the typed array is returned to the system, so navMenuIcons must not be
		// read afterwards.
		navMenuIcons.recycle();
		mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);

		// Enabling the home button makes a tap arrive as android.R.id.home in
		// onOptionsItemSelected, which finishes the activity.
		getActionBar().setDisplayHomeAsUpEnabled(true);
		getActionBar().setHomeButtonEnabled(true);
		getActionBar().setDisplayShowTitleEnabled(false);

		// Opening or closing the drawer finishes the activity, so the drawer acts as a way back
		// rather than showing a menu.
		mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout,
				R.drawable.ic_action_collapse, R.string.app_empty,R.string.app_empty) {
			public void onDrawerClosed(View view) {
				getActionBar().setTitle(mTitle);
				finish();
			}

			public void onDrawerOpened(View drawerView) {
				finish();
			}
		};
		mDrawerLayout.setDrawerListener(mDrawerToggle);

		prefUtil = new PrefUtil(context);

		orderList = (ListView) findViewById(R.id.order_list_view);
		// The argument is ignored; doInBackground takes the page from pageNo.
		new GetOrderList().execute(0l);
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
		boolean retval = true;
		switch (item.getItemId()) {

		case android.R.id.home:
			finish();
			retval = true;
			break;
		default:
			retval = super.onOptionsItemSelected(item);
			break;
		}
		return retval;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Each listener below needs its item to exist in R.menu.main, or findItem returns null.
		// The listeners return false, so the click is not marked consumed and also goes on to
		// onOptionsItemSelected.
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

		MenuItem wishBut = menu.findItem(R.id.action_wish_list);
		wishBut.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {

			@Override
			public boolean onMenuItemClick(MenuItem arg0) {
				Intent intent = new Intent(context, WishList.class);
				startActivity(intent);
				return false;
			}
		});

		MenuItem welcomeBut = menu
				.findItem(R.id.action_login_profile);
		// The stored user name defaults to empty, which gives a title of just "Welcome ".
		welcomeBut.setTitle("Welcome "
				+ prefUtil.getStringPref(PrilaniaConstants.PREF_USER_NAME, ""));

		MenuItem shareAppBut = menu.findItem(R.id.action_share_app);
		shareAppBut
				.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {

					@Override
					public boolean onMenuItemClick(MenuItem arg0) {
						String shareAppData = "Try out BookStore`s App - Hey, have you tried BookStore`s new mobile app yet? I think you`d like it.  https://play.google.com/store/apps/details?id=com.prilania";
						Intent sendIntent = new Intent();
						sendIntent.setAction(Intent.ACTION_SEND);
						sendIntent.setType("text/plain");
						sendIntent.putExtra(Intent.EXTRA_TEXT, shareAppData);
						startActivity(Intent.createChooser(sendIntent, "Share"));
						return false;
					}
				});

		MenuItem rateUs = menu.findItem(R.id.action_rate_app);
		rateUs.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {

			@Override
			public boolean onMenuItemClick(MenuItem arg0) {
				Helper.rateApp(MyOrder.this);
				return false;
			}
		});

		MenuItem myAddressesBut = menu
				.findItem(R.id.action_my_addresses);
		myAddressesBut
				.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {

					@Override
					public boolean onMenuItemClick(MenuItem arg0) {
						// The address view type is written to preferences before AddressDetail
						// starts.
						prefUtil.setStringPref(
								PrilaniaConstants.PREF_ADDRESS_VIEW_TYPE,
								"menu");
						Intent addressDetail = new Intent(context,
								AddressDetail.class);
						startActivity(addressDetail);
						return false;
					}
				});

		MenuItem contactBut = menu.findItem(R.id.action_contact_us);
		contactBut
				.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {

					@Override
					public boolean onMenuItemClick(MenuItem arg0) {
						Intent addressDetail = new Intent(context,
								ContactUs.class);
						startActivity(addressDetail);
						return false;
					}
				});

		MenuItem logOutBut = menu.findItem(R.id.action_log_out);
		logOutBut
				.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {

					@Override
					public boolean onMenuItemClick(MenuItem arg0) {
						// Clears the session through Helper, opens Launcher, then finishes this
						// activity so back does not return to it.
						Helper.logOut(prefUtil);
						Intent addressDetail = new Intent(context,
								Launcher.class);
						startActivity(addressDetail);
						finish();
						return false;
					}
				});
		return true;
	}
	
	/**
	 * Loads the order list off the main thread. The Long argument and Integer result are unused,
	 * and doInBackground returns null.
	 */
	private class GetOrderList extends AsyncTask<Long, Integer, Integer> {
		OrderListOperation orderListOperation;
		@Override
		protected void onPreExecute() {
			// Built on the main thread before the background work starts, and stored in the
			// activity field so onPostExecute can close it.
			progressDialog = new ProgressDialog(context);
			progressDialog.setMessage("Loading, Please wait...");
			progressDialog.setIndeterminate(true);
			progressDialog.setCanceledOnTouchOutside(false);
			progressDialog.show();
			super.onPreExecute();
		}
		
		@Override
		protected Integer doInBackground(Long... arg0) {
			// Kept in a field because onPostExecute reads the result from this same instance
			// through getOrderListTemp, so the fetch must finish before that read.
			orderListOperation = new OrderListOperation(
					context);
			orderListOperation.getOrderListFromWebService(""+pageNo);
			return null;
		}
		
		@Override
		protected void onPostExecute(Integer result) {
			orderLIstJdos = orderListOperation.getOrderListTemp();
			// Binding a new adapter replaces any list shown before.
			OrderListAdapter orderListAdapter = new OrderListAdapter(
					context, orderLIstJdos);
			orderList.setAdapter(orderListAdapter);
			// The check guards against a dialog that is already gone; the field is cleared so the
			// next run creates a fresh one.
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
				progressDialog.cancel();
				progressDialog.hide();
				progressDialog = null;
			}
		}
	}
	
}
