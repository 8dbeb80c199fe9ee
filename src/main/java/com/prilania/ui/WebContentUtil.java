/*
 * Activity that shows one web page inside a WebView and carries the app's shared action-bar menu.
 * onCreate reads the page address from the launching intent's "url" extra, sets the WebView up for
 * JavaScript, zoom and overview layout, and loads the page. The drawer toggle finishes the
 * activity whenever the drawer opens or closes. onCreateOptionsMenu attaches a click listener to
 * each menu item, and most of them start another screen. onOptionsItemSelected closes the activity
 * when the home button is pressed.
 */
package com.prilania.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.widget.DrawerLayout;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.prilania.R;
import com.prilania.util.Helper;
import com.prilania.util.PrefUtil;
import com.prilania.util.PrilaniaConstants;

public class WebContentUtil extends Activity{

	// Declaration section
	Bundle extras;
	Context context;
	private DrawerLayout mDrawerLayout;
	PrefUtil prefUtil;
	private CharSequence mTitle;
	private CharSequence mDrawerTitle;
	private String[] navMenuTitles;
	private TypedArray navMenuIcons;
	private ActionBarDrawerToggle mDrawerToggle; 
	private WebView webView;
	String url;
	String shippingId;
	String paymentId;

	@SuppressLint({ "JavascriptInterface", "NewApi" })
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.payment_process);

		// mTitle keeps the activity title so the drawer-close callback can put it back on the
		// action bar.
		mTitle = mDrawerTitle = getTitle();
		context = this;
		navMenuTitles = getResources().getStringArray(R.array.nav_drawer_items); 
		navMenuIcons = getResources().obtainTypedArray(R.array.nav_drawer_icons);
		navMenuIcons.recycle();
		mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		getActionBar().setDisplayHomeAsUpEnabled(true);
		getActionBar().setHomeButtonEnabled(true);
		getActionBar().setDisplayShowTitleEnabled(false);
		// Both drawer callbacks end in finish(), so opening or closing the drawer leaves this
		// screen.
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
		context = this;
		prefUtil = new PrefUtil(context);
		webView = (WebView) findViewById(R.id.payment_webview);
		webView.getSettings();
		// Overview mode with zoom support opens a wide page fitted to the screen while still
		// allowing pinch zoom and the built-in zoom controls.
		webView.getSettings().setLoadWithOverviewMode(true);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setSupportZoom(true);
		webView.getSettings().setBuiltInZoomControls(true);
		webView.setHorizontalScrollBarEnabled(true);
		// A WebView keeps only the last WebViewClient it was given, so this client is replaced by
		// the anonymous one set just below, which is the one in effect for navigation.
		webView.setWebViewClient(new WebViewClient());
		webView.setWebChromeClient(new WebChromeClient());
		
		
		webView.setWebViewClient(new WebViewClient() {
		    @Override
		    public boolean shouldOverrideUrlLoading(WebView view, String url) {
		            // Every link is loaded inside this WebView
		            return false;
		    }
		});
		
		// Only a non-null "url" extra is copied into the field. With no extras or no such key, the
		// field keeps its current value when loadUrl runs.
		extras = getIntent().getExtras();
		if(extras != null){
			if(extras.getString("url") != null){
				url = extras.getString("url");
			}
		}

		webView.loadUrl(url);


	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		// Each listener returns false, which leaves the click unconsumed. The framework then still
		// passes it to onOptionsItemSelected, where it falls to the default branch.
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
			public boolean onMenuItemClick(MenuItem item) {
				Intent intent = new Intent(context, WishList.class);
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
		// The greeting is built once, when the menu is created, from the stored user name. If no
		// name is stored, the greeting is followed by an empty string.
		welcomeBut.setTitle("Welcome "+prefUtil.getStringPref(PrilaniaConstants.PREF_USER_NAME, ""));

		MenuItem shareAppBut = menu.findItem(R.id.action_share_app);
		shareAppBut.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {

			@Override
			public boolean onMenuItemClick(MenuItem item) {


				// The promotional text is sent as plain text through a chooser, and the user picks
				// the app that receives it.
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

		MenuItem rateUs = menu.findItem(R.id.action_rate_app);
		rateUs.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {

			@Override
			public boolean onMenuItemClick(MenuItem item) {
				Helper.rateApp(WebContentUtil.this);

				return false;
			}
		});

		MenuItem myAddressesBut= menu.findItem(R.id.action_my_addresses);
		myAddressesBut.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {

			@Override
			public boolean onMenuItemClick(MenuItem item) {
				// Writing "menu" before opening AddressDetail is what makes ViewAddress hide its
				// tap-to-choose hint.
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
				// Stored login state is cleared through Helper before Launcher starts, and
				// finish() removes this screen so Back does not return to it.
				Helper.logOut(prefUtil);
				Intent addressDetail = new Intent(context, Launcher.class);
				startActivity(addressDetail);
				finish();
				return false;
			}
		});

		// Returning true makes the inflated menu visible.
		return true;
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
		// Home, the up arrow enabled in onCreate, closes this activity. Any other item goes to the
		// default handling, and its result is returned.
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
}
