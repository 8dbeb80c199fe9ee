/*
 * Shows a single push message, read from shared preferences under PREF_PUSH_MESSAGE, inside a
 * drawer layout with an action-bar menu. onCreate binds the layout, sets up a drawer toggle whose
 * open or close ends the activity, and fills the message text. onCreateOptionsMenu later attaches
 * click listeners that launch other screens or run share and rate actions, reading and writing the
 * same PrefUtil created in onCreate. onOptionsItemSelected closes the screen on the home button.
 */
package com.prilania.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.widget.DrawerLayout;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.prilania.R;
import com.prilania.util.Helper;
import com.prilania.util.PrefUtil;
import com.prilania.util.PrilaniaConstants;

public class PushNotification extends Activity {
	private DrawerLayout mDrawerLayout;
	private ActionBarDrawerToggle mDrawerToggle;
	private CharSequence mDrawerTitle;
	private CharSequence mTitle;
	private String[] navMenuTitles;
	private TypedArray navMenuIcons;
	/**
	 * Set to this activity in onCreate and used by the menu listeners to build intents, so it must
	 * be assigned before the menu is created.
	 */
	Context context;
	/**
	 * Created in onCreate; onCreateOptionsMenu and its listeners read and write preferences
	 * through it, so they rely on onCreate having run first.
	 */
	PrefUtil prefUtil;

	

	@Override
	@SuppressLint("NewApi")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.push_view);

		// Both titles start as the activity title; mTitle is what the toggle restores when the
		// drawer closes.
		mTitle = mDrawerTitle = getTitle();
		context = this;
		navMenuTitles = getResources().getStringArray(R.array.nav_drawer_items);
		navMenuIcons = getResources().obtainTypedArray(R.array.nav_drawer_icons);
		navMenuIcons.recycle();
		mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);

		// The home button is shown as up and enabled so that onOptionsItemSelected receives
		// android.R.id.home, while the action bar title itself is hidden.
		getActionBar().setDisplayHomeAsUpEnabled(true);
		getActionBar().setHomeButtonEnabled(true);
		getActionBar().setDisplayShowTitleEnabled(false);

		// Using DrawerToggle
		mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout, R.drawable.ic_action_collapse, R.string.app_empty, R.string.app_empty) {

			// Opening or closing the drawer ends the activity, so the drawer serves only as a way
			// to dismiss this screen.
			public void onDrawerClosed(View view) {
				getActionBar().setTitle(mTitle);
				finish();
			}

			public void onDrawerOpened(View drawerView) {
				finish();
			}
		};
		// Registering the toggle as the drawer listener is what routes open and close events to
		// the callbacks above.
		mDrawerLayout.setDrawerListener(mDrawerToggle);

		prefUtil = new PrefUtil(context);

		TextView pushMessage=(TextView) findViewById(R.id.push_text);
		// With no stored message the default empty string leaves the text view blank.
		pushMessage.setText(prefUtil.getStringPref(PrilaniaConstants.PREF_PUSH_MESSAGE, ""));

	}

	/**
	 * Each findItem result is used without a null check, so every id looked up here must exist in
	 * R.menu.main. The listeners return false, which leaves the click unconsumed, so the platform
	 * also passes it to onOptionsItemSelected, where it reaches the default branch.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		MenuItem search = menu.findItem(R.id.action_search);
		search.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
			public boolean onMenuItemClick(MenuItem item) {
				Intent searchFilterIntent = new Intent(context, SearchFilter.class);
				startActivity(searchFilterIntent);
				return false;
			}
		});
		MenuItem bell = menu.findItem(R.id.action_bell);
		bell.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
			public boolean onMenuItemClick(MenuItem item) {
				return false;
			}
		});
		MenuItem card = menu.findItem(R.id.action_shopping_cart);
		card.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
			public boolean onMenuItemClick(MenuItem item) {
				Intent cartViewIntent = new Intent(context, CartList.class);
				startActivity(cartViewIntent);
				return false;
			}
		});
		MenuItem wishBut = menu.findItem(R.id.action_wish_list);
		wishBut.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
			public boolean onMenuItemClick(MenuItem item) {
				Intent wishListViewIntent = new Intent(context, WishList.class);
				startActivity(wishListViewIntent);
				return false;
			}
		});
		MenuItem trackMyOrderBut = menu.findItem(R.id.action_track_my_order);
		trackMyOrderBut.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
			public boolean onMenuItemClick(MenuItem item) {
				Intent myOrderViewIntent = new Intent(context, MyOrder.class);
				startActivity(myOrderViewIntent);
				return false;
			}
		});
		MenuItem welcomeBut = menu.findItem(R.id.action_login_profile);
		// With no stored user name the title reads just "Welcome " with nothing after it.
		welcomeBut.setTitle("Welcome "+prefUtil.getStringPref(PrilaniaConstants.PREF_USER_NAME, ""));
		
		MenuItem shareAppBut = menu.findItem(R.id.action_share_app);
		shareAppBut.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
			public boolean onMenuItemClick(MenuItem item) {
				
				// The text goes out as a plain-text ACTION_SEND wrapped in a chooser titled Share,
				// letting the user pick the target app.
				String shareAppData="Try out SuraBook`s App - Hey, have you tried SuraBook`s new mobile app yet? I think you`d like it.  https://play.google.com/store/apps/details?id=com.prilania";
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
			public boolean onMenuItemClick(MenuItem item) {
				Helper.rateApp(PushNotification.this);
				return false;
			}
		});
		MenuItem myAddressesBut = menu.findItem(R.id.action_my_addresses);
		myAddressesBut.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
			public boolean onMenuItemClick(MenuItem item) {
				 // The view-type preference is written before AddressDetail starts, so the value
				 // is already stored when that screen runs.
				 prefUtil.setStringPref(PrilaniaConstants.PREF_ADDRESS_VIEW_TYPE, "menu");
				Intent addressDetail = new Intent(context, AddressDetail.class);
				startActivity(addressDetail);
				return false;
			}
		});
		MenuItem logOutBut = menu.findItem(R.id.action_log_out);
		logOutBut.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
			public boolean onMenuItemClick(MenuItem item) {
				// Clears the login through Helper.logOut with the shared PrefUtil, then opens
				// Launcher and finishes this activity so it is removed from the back stack.
				Helper.logOut(prefUtil);
				Intent addressDetail = new Intent(context, Launcher.class);
				startActivity(addressDetail);
				finish();
				return false;
			}
		});
		// Returning true makes the inflated menu shown.
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean handled = false;
		switch (item.getItemId()) {
		// The up or home button simply closes this screen; any other item falls to the superclass,
		// whose result says whether it was handled.
		case android.R.id.home:
			finish();
			handled = true;
			break;
		default:
			handled = super.onOptionsItemSelected(item);
		}
		return handled;
	}
}
