/*
 * Shows an order summary before payment. It lists the cart for the intent extra "addressId" and
 * lets the user pick one shipping option and one payment option. onCreate binds the views, starts
 * GetCartInfo and builds both option lists. GetCartInfo loads the cart through SummaryOperation
 * off the UI thread, fills the cart list and total, then clears the picks and rebuilds the option
 * lists. The picked ids live in shippingId and paymentId, where "0" means none; the place-order
 * button passes them with addressId to PaymentProcess. Each list's height is set to the sum of its
 * rows.
 */
package com.prilania.ui;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.prilania.R;
import com.prilania.adapter.SummaryBookListAdapter;
import com.prilania.jdo.CardInfoJdo;
import com.prilania.operation.CardOperation;
import com.prilania.operation.SummaryOperation;
import com.prilania.util.CustomToast;
import com.prilania.util.Helper;
import com.prilania.util.PrefUtil;
import com.prilania.util.PrilaniaConstants;

import java.util.ArrayList;
import java.util.HashMap;

public class SummaryAccount extends AppCompatActivity implements
		GoogleApiClient.OnConnectionFailedListener,
		GoogleApiClient.ConnectionCallbacks {
	private ActionBarDrawerToggle mDrawerToggle;

	private DrawerLayout mDrawerLayout;
	private CharSequence mDrawerTitle;
	private CharSequence mTitle;
	private TypedArray navMenuIcons;

	private String[] navMenuTitles;

	CardInfoJdo cardInfoJdo;

	Context context;
	LinearLayout butToContinueShopping, butToPalceOrder;
	public ProgressDialog progressDialog;

	TextView totalPrice, totalPriceSaved, countCartData;
	ListView cartList, shippingType, paymentType;
	EditText quantity;
	PrefUtil prefUtil;

	SummaryBookListAdapter summaryBookListAdapter;

	/**
	 * Option rows from SummaryOperation. Each map's "name" is shown in the row's checkbox view,
	 * and its "id" becomes shippingId or paymentId when that row is tapped.
	 */
	ArrayList<HashMap<String, String>> summaryShippingHashMap, summaryPaymentHashMap;
	/**
	 * The row view last checked in each list, kept so that a new tap can uncheck the previous row
	 * first.
	 */
	CheckedTextView shippingFilterCheckedTextView,paymentFilterCheckedTextView;

	/**
	 * "0" means nothing has been chosen, and validatePaymentProcess will not continue while either
	 * choice is "0". addressId stays "0" when the intent carries no address.
	 */
	String shippingId="0",paymentId="0", addressId="0";

	@SuppressLint("NewApi")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.summary_list);
		mTitle = mDrawerTitle = getTitle();

		context = this;

		navMenuTitles = getResources().getStringArray(R.array.nav_drawer_items);

		// nav drawer icons from resources
		navMenuIcons = getResources()
				.obtainTypedArray(R.array.nav_drawer_icons);
		navMenuIcons.recycle();

		mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);

		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		getSupportActionBar().setHomeButtonEnabled(true);

		getSupportActionBar().setDisplayShowTitleEnabled(false);

		// Both drawer callbacks call finish, so opening or closing the drawer leaves this screen.
		mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout,
				R.drawable.ic_action_collapse, R.string.app_empty,
				R.string.app_empty) {
			public void onDrawerClosed(View view) {
				getSupportActionBar().setTitle(mTitle);

				finish();
			}

			public void onDrawerOpened(View drawerView) {
				finish();
			}
		};

		mDrawerLayout.setDrawerListener(mDrawerToggle);

		prefUtil = new PrefUtil(context);

		countCartData = (TextView) findViewById(R.id.count_cart_data);
		cartList = (ListView) findViewById(R.id.cart_list_view);
		shippingType = (ListView) findViewById(R.id.shipping_list);
		paymentType = (ListView) findViewById(R.id.payment_list);
		totalPrice = (TextView) findViewById(R.id.total_price);
		totalPriceSaved = (TextView) findViewById(R.id.total_price_saved);
		butToContinueShopping = (LinearLayout) findViewById(R.id.but_to_continue_shopping);
		butToPalceOrder = (LinearLayout) findViewById(R.id.but_to_palce_order);

		// Runs the cart fetch off the UI thread. Its onPostExecute rebuilds the shipping and
		// payment lists a second time once the cart is known.
		new GetCartInfo().execute(0L);

		butToPalceOrder.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				validatePaymentProcess();
			}
		});

		// Built at once so the options appear while the cart loads. Both calls run
		// SummaryOperation on the UI thread.
		shippingType();
		paymentType();

	}

	@Override
	public void onConnected(@Nullable Bundle bundle) {

	}

	@Override
	public void onConnectionSuspended(int i) {

	}

	@Override
	public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

	}

	private class GetCartInfo extends AsyncTask<Long, Integer, Integer> {

		/**
		 * Stays null when the intent has no "addressId", which is what onPostExecute tests to
		 * choose an empty CardInfoJdo.
		 */
		SummaryOperation summaryOperation;

		@Override
		protected void onPreExecute() {
			progressDialog = new ProgressDialog(context);
			progressDialog.setMessage("Loading, Please wait...");
			progressDialog.setIndeterminate(true);
			progressDialog.setCanceledOnTouchOutside(false);
			progressDialog.show();
			super.onPreExecute();
		}

		@Override
		protected Integer doInBackground(Long... params) {

			// addressId is set here on the background thread and later read by
			// validatePaymentProcess on the UI thread when it builds the PaymentProcess intent.
			Bundle extras = getIntent().getExtras();
			if (extras != null && extras.getString("addressId") != null) {
				addressId = extras.getString("addressId");

				summaryOperation = new SummaryOperation(context);
				summaryOperation.getSummaryOfAccountWebService(addressId);
			}

			return null;
		}

		@Override
		protected void onPostExecute(Integer result) {
			// With no address nothing was fetched, so there is no cart to show.
			cardInfoJdo = summaryOperation != null ? summaryOperation.getShoppingInfo() : new CardInfoJdo();
			// Checked before dismissing because UpdateCart also assigns this shared field.
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			// Asking the parent not to intercept lets the nested list receive its own drag
			// gestures. Returning false leaves the list's normal touch handling in place.
			cartList.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View view, MotionEvent event) {
					// Disallow the touch request for parent scroll
					// on touch of child view
					view.getParent().requestDisallowInterceptTouchEvent(true);
					return false;
				}
			});

			totalPrice.setText("\u20B9 " + cardInfoJdo.getGrandTotal());
			totalPriceSaved.setText("0");
			// A null row list keeps any earlier adapter and only refreshes it. An empty list keeps
			// the earlier adapter without a refresh.
			if (cardInfoJdo.getCartBookInfoJdos() != null) {
				if (cardInfoJdo.getCartBookInfoJdos().size() > 0) {
					summaryBookListAdapter = new SummaryBookListAdapter(
							context, cardInfoJdo.getCartBookInfoJdos());
					cartList.setAdapter(summaryBookListAdapter);
					// Measured once the new adapter is attached, so the list fits all its rows.
					setListViewHeightBasedOnChildren(cartList,
							cardInfoJdo.getCartBookInfoJdos().size());
				}
			} else {
				if (summaryBookListAdapter != null) {
					summaryBookListAdapter.notifyDataSetChanged();
				}
			}
			// Rebuilding the lists replaces their adapters and row views and leaves no row checked,
			// so the chosen ids are cleared with them.
			shippingId = paymentId = "0";
			shippingType();
			paymentType();
			super.onPostExecute(result);
		}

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
		// Pass any configuration change to the drawer toggles
		mDrawerToggle.onConfigurationChanged(newConfig);
	}

	/**
	 * The home (up) button closes this screen. Every other item falls through to the superclass.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean ret = false;
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			ret = true;
			break;
		default:
			ret = super.onOptionsItemSelected(item);
			break;
		}
		return ret;
	}

	/**
	 * Loads the shipping options on the calling thread and binds each row's "name" to its checkbox
	 * view. It then sizes the list to all rows and installs a click handler that keeps one row
	 * checked.
	 */
	public void shippingType() {

		shippingType.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent event) {
				// Disallow the touch request for parent scroll
				// on touch of child view
				view.getParent().requestDisallowInterceptTouchEvent(true);
				return false;
			}
		});

		SummaryOperation summaryOperation = new SummaryOperation(context);
		summaryShippingHashMap = new ArrayList<>();
		summaryShippingHashMap = summaryOperation.getShippingInfo();
		String[] from = {"name"};
		int[] to = {R.id.filter_checkbox};

		SimpleAdapter shippingAdapter = new SimpleAdapter(context,
				summaryShippingHashMap, R.layout.list_item, from, to);
		shippingType.setAdapter(shippingAdapter);
		setListViewHeightBasedOnChildren(shippingType,
				summaryShippingHashMap.size());
		shippingType.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View childView,
									int position, long id) {
				// The previous row is unchecked first. So tapping the row that is already chosen
				// re-checks it in the else branch and keeps its id, and a tap never resets
				// shippingId to "0". Example: tapping row 0 and then row 2 leaves only row 2
				// checked, with shippingId set to row 2's id.
				if (shippingFilterCheckedTextView != null)
					shippingFilterCheckedTextView.setChecked(false);
				shippingFilterCheckedTextView = (CheckedTextView) childView
						.findViewById(R.id.filter_checkbox);

				if (shippingFilterCheckedTextView.isChecked()) {
					shippingFilterCheckedTextView.setChecked(false);
				} else {
					shippingId = summaryShippingHashMap.get(position).get("id");
					shippingFilterCheckedTextView.setChecked(true);
				}
			}
		});
	}

	/**
	 * Same pattern as shippingType, but over getPaymentInfo, with the picked row's "id" stored in
	 * paymentId.
	 */
	public void paymentType() {

		paymentType.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent event) {
				// Disallow the touch request for parent scroll
				// on touch of child view
				view.getParent().requestDisallowInterceptTouchEvent(true);
				return false;
			}
		});

		SummaryOperation summaryOperation = new SummaryOperation(context);
		summaryPaymentHashMap = new ArrayList<>();
		summaryPaymentHashMap = summaryOperation.getPaymentInfo();
		String[] from = {"name"};
		int[] to = {R.id.filter_checkbox};

		SimpleAdapter paymentAdapter = new SimpleAdapter(context,
				summaryPaymentHashMap, R.layout.list_item, from, to);
		paymentType.setAdapter(paymentAdapter);
		setListViewHeightBasedOnChildren(paymentType,
				summaryPaymentHashMap.size());
		paymentType.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View childView,
									int position, long id) {
				if (paymentFilterCheckedTextView != null)
					paymentFilterCheckedTextView.setChecked(false);
				paymentFilterCheckedTextView = (CheckedTextView) childView
						.findViewById(R.id.filter_checkbox);

				if (paymentFilterCheckedTextView.isChecked()) {
					paymentFilterCheckedTextView.setChecked(false);
				} else {
					paymentId = summaryPaymentHashMap.get(position).get("id");
					paymentFilterCheckedTextView.setChecked(true);
				}
			}
		});
	}

	/**
	 * Sets the list's height to the measured heights of all its adapter rows plus the dividers
	 * between them. It does nothing when no adapter is attached, which is why callers set the
	 * adapter first.
	 */
	public static void setListViewHeightBasedOnChildren(ListView listView,
														int noOfList) {
		ListAdapter listAdapter = listView.getAdapter();
		if (listAdapter == null)
			// pre-condition
			return;

		int totalHeight = 0;
		View view = null;
		// Uses the list's current width with UNSPECIFIED mode, so each row reports the height it
		// wants without being limited.
		int desiredWidth = View.MeasureSpec.makeMeasureSpec(
				listView.getWidth(), View.MeasureSpec.UNSPECIFIED);
		for (int i = 0; i < listAdapter.getCount(); i++) {
			// The previous row is passed back as convertView, so the adapter may reuse one view to
			// measure every row.
			view = listAdapter.getView(i, view, listView);
			// Only the first view returned is given explicit layout params.
			if (i == 0)
				view.setLayoutParams(new ViewGroup.LayoutParams(desiredWidth,
						ViewGroup.LayoutParams.WRAP_CONTENT));

			view.measure(desiredWidth, View.MeasureSpec.UNSPECIFIED);
			totalHeight += view.getMeasuredHeight();
		}
		ViewGroup.LayoutParams params = listView.getLayoutParams();

		// Example: 4 rows of 50 px with a 2 px divider give 3 gaps of 6 px in all, so the height
		// is 200 + 6 = 206.
		int totalDividersHeight = listView.getDividerHeight()
				* (listAdapter.getCount() - 1);

		params.height = totalHeight + totalDividersHeight;

		listView.setLayoutParams(params);
		listView.requestLayout();
	}

	/**
	 * Shipping is checked before payment, so one tap shows at most one toast. Returns true only
	 * when PaymentProcess was started with the address, shipping and payment ids as string extras.
	 */
	private boolean validatePaymentProcess() {
		boolean ret = false;
		if (shippingId.equals("0")){
			new CustomToast(context, "Select Shipping Type");
		}else if (paymentId.equals("0")){
			new CustomToast(context, "Select Payment Type");
		}else{
			Intent addressDetail = new Intent(context,PaymentProcess.class);
			addressDetail.putExtra("addressId", addressId);
			addressDetail.putExtra("shippingId", shippingId);
			addressDetail.putExtra("paymentId", paymentId);
			startActivity(addressDetail);
			ret = true;
		}
		return ret;
	}

	/**
	 * Each item listener starts its screen and returns false, so the click is not marked as
	 * consumed. The menu always returns true, so it is shown.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.main, menu);
		MenuItem search = menu.findItem(R.id.action_search);
		search.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {

			public boolean onMenuItemClick(MenuItem arg0) {
				Intent intent = new Intent(context, SearchFilter.class);
				startActivity(intent);
				return false;
			}
		});

		MenuItem bell = menu.findItem(R.id.action_bell);
		bell.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {

			public boolean onMenuItemClick(MenuItem arg0) {
				Intent intent = new Intent(context, PushNotification.class);
				startActivity(intent);
				return false;
			}
		});

		MenuItem card = menu.findItem(R.id.action_shopping_cart);
		card.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {

			public boolean onMenuItemClick(MenuItem arg0) {
				Intent intent = new Intent(context, CartList.class);
				startActivity(intent);
				return false;
			}
		});

		MenuItem wishBut = menu.findItem(R.id.action_wish_list);
		wishBut.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {

			public boolean onMenuItemClick(MenuItem arg0) {
				Intent intent = new Intent(context, WishList.class);
				startActivity(intent);
				return false;
			}
		});

		MenuItem trackMyOrderBut = menu.findItem(R.id.action_track_my_order);
		trackMyOrderBut.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {

			public boolean onMenuItemClick(MenuItem arg0) {
				Intent intent = new Intent(context, MyOrder.class);
				startActivity(intent);
				return false;
			}
		});

		MenuItem welcomeBut = menu.findItem(R.id.action_login_profile);
		// Uses the stored user name, or an empty string when none is saved.
		welcomeBut.setTitle("Welcome "
				+ prefUtil.getStringPref(PrilaniaConstants.PREF_USER_NAME, ""));

		MenuItem shareAppBut = menu.findItem(R.id.action_share_app);
		shareAppBut.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {

			public boolean onMenuItemClick(MenuItem arg0) {
				String shareAppData = "Try out SuraBook`s App - Hey, have you tried SuraBook`s new mobile app yet? I think you`d like it. "
						+ " https://play.google.com/store/apps/details?id=com.prilania";
				Intent intent = new Intent();
				intent.setAction(Intent.ACTION_SEND);
				intent.setType("text/plain");
				intent.putExtra(Intent.EXTRA_TEXT, shareAppData);
				startActivity(Intent.createChooser(intent, "Share"));
				return false;
			}
		});

		MenuItem rateUs = menu.findItem(R.id.action_rate_app);
		rateUs.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {

			public boolean onMenuItemClick(MenuItem arg0) {
				Helper.rateApp(SummaryAccount.this);
				return false;
			}
		});

		MenuItem myAddressesBut = menu.findItem(R.id.action_my_addresses);
		myAddressesBut
				.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {

					public boolean onMenuItemClick(MenuItem arg0) {
						// Stores "menu" as the address view type before AddressDetail opens.
						prefUtil.setStringPref(PrilaniaConstants.PREF_ADDRESS_VIEW_TYPE, "menu");
						Intent addressDetail = new Intent(context,
								AddressDetail.class);
						startActivity(addressDetail);
						return false;
					}
				});

		MenuItem contactBut = menu.findItem(R.id.action_contact_us);
		contactBut
				.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {

					public boolean onMenuItemClick(MenuItem arg0) {
						Intent addressDetail = new Intent(context,
								ContactUs.class);
						startActivity(addressDetail);
						return false;
					}
				});

		MenuItem logOutBut = menu.findItem(R.id.action_log_out);
		logOutBut.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {

			public boolean onMenuItemClick(MenuItem arg0) {
				// Passes the preferences wrapper to Helper.logOut, then starts Launcher and
				// finishes this screen.
				Helper.logOut(prefUtil);
				Intent addressDetail = new Intent(context, Launcher.class);
				startActivity(addressDetail);
                finish();
				return false;
			}
		});
		return true;
	}

	/**
	 * Sends a cart update using the cart id from preferences (empty when none is stored). When the
	 * response is exactly "true", it reloads the cart with a new GetCartInfo. The quantity field
	 * cannot take focus while the task runs.
	 */
	private class UpdateCart extends AsyncTask<String[], Integer, Integer> {

		CardOperation cardOperation;
		String responseUpdate;

		@Override
		protected void onPreExecute() {
			progressDialog = new ProgressDialog(context);
			progressDialog.setMessage("Loading, Please wait...");
			progressDialog.setIndeterminate(true);
			progressDialog.setCanceledOnTouchOutside(false);
			progressDialog.show();
			quantity.setFocusable(false);
			quantity.setFocusableInTouchMode(false);
			super.onPreExecute();
		}

		@Override
		protected Integer doInBackground(String[]... param) {
			cardOperation = new CardOperation(context);
			String cartId = prefUtil.getStringPref(
					PrilaniaConstants.PREF_CARD_ID_NUMGBER, "");
			// Only the first array given to execute is used. Its elements 0, 1 and 2 are passed to
			// updateShoppingInfo in that order.
			String[] updateData = param[0];
			responseUpdate = cardOperation.updateShoppingInfo(cartId,
					updateData[0], updateData[1], updateData[2]);
			return null;
		}

		@Override
		protected void onPostExecute(Integer result) {
			progressDialog.dismiss();
			if (responseUpdate.equals("true")) {
				new GetCartInfo().execute(0L);
			}
			super.onPostExecute(result);
		}

	}
}
