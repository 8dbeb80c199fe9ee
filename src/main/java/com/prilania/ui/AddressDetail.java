/*
 * Shows the user's address screen. On first creation it asks AddressOperation whether an address
 * is already stored, then hosts ViewAddress if so, or AddAddress with the argument typeAddressInfo
 * set to "add" if not. It also sets up the action bar, a drawer toggle, and an options menu whose
 * items open other screens. The context and prefUtil fields are set in onCreate and later read by
 * the menu listeners, which relies on the lifecycle running onCreate before onCreateOptionsMenu.
 */
package com.prilania.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.DrawerLayout;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.google.android.gms.common.api.GoogleApiClient;
import com.prilania.R;
import com.prilania.operation.AddressOperation;
import com.prilania.util.Helper;
import com.prilania.util.PrefUtil;
import com.prilania.util.PrilaniaConstants;

public class AddressDetail extends FragmentActivity {
	private DrawerLayout mDrawerLayout;
	private ActionBarDrawerToggle mDrawerToggle;
	private CharSequence mDrawerTitle;
	private CharSequence mTitle;
	private String[] navMenuTitles;
	private TypedArray navMenuIcons;
	private GoogleApiClient mGoogleApiClient;
	Context context;
	PrefUtil prefUtil;
	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.address_detail);
		// Both titles start as the activity title. mTitle is written back to the action bar when
		// the drawer closes.
		mTitle = mDrawerTitle = getTitle();
		context = this;
		navMenuTitles = getResources().getStringArray(R.array.nav_drawer_items);
		navMenuIcons = getResources()
				.obtainTypedArray(R.array.nav_drawer_icons);
		navMenuIcons.recycle();
		mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		// The home icon acts as "up" and the title text is hidden. A tap on home reaches
		// onOptionsItemSelected, which ends the activity.
		getActionBar().setDisplayHomeAsUpEnabled(true);
		getActionBar().setHomeButtonEnabled(true);
		getActionBar().setDisplayShowTitleEnabled(false);
		 // Both drawer callbacks call finish(), so opening or closing the drawer by swipe leaves
		 // this screen and returns to whatever activity is below it.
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
		// This must be created here, because onCreateOptionsMenu reads the stored user name
		// through it.
		prefUtil=new PrefUtil(context);
		Fragment reviewDetails;
		AddressOperation addressOperation=new AddressOperation(context);
		// With an address on record the view fragment gets no arguments. Otherwise the add
		// fragment receives mode "add" under the key typeAddressInfo.
		if(addressOperation.isAddressAdded()){
			reviewDetails = new ViewAddress();
		}else{
			reviewDetails = new AddAddress();
			Bundle addressBundle=new Bundle();
			addressBundle.putString("typeAddressInfo", "add");
			reviewDetails.setArguments(addressBundle);
		}
		
		FragmentManager fragmentManager = getSupportFragmentManager();
		// A recreated activity gets its fragment back from the saved state.
		if(savedInstanceState==null)
			fragmentManager.beginTransaction().add(R.id.address_frame_container, reviewDetails).commit();
	}
	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}
	
	/**
	 * Home consumes the event and returns true. Any other item, including those whose click
	 * listeners return false, falls through to the superclass, which decides whether it was
	 * handled.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		
		boolean status=false;
		switch (item.getItemId()) {

		case android.R.id.home:
			finish();
			status=true;;
			break;

		default:
			status = super.onOptionsItemSelected(item);
			break;
		}
		return status;
	}
	
	/**
	 * Every item looked up below is expected to exist in R.menu.main, since each result is used
	 * without a null check. Returning true makes the menu show.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		MenuItem searchBut = menu.findItem(R.id.action_search);
		searchBut.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
			@Override
			public boolean onMenuItemClick(MenuItem arg0)
			{
				Intent listIntent=new Intent(context, SearchFilter.class);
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
			public boolean onMenuItemClick(MenuItem arg0)
			{
				Intent listIntent=new Intent(context, CartList.class);
				startActivity(listIntent);
				return false;
			}
		});
		
		MenuItem wishBut = menu.findItem(R.id.action_wish_list);
		wishBut.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
			
			@Override
			public boolean onMenuItemClick(MenuItem arg0)
			{
				Intent listIntent=new Intent(context, WishList.class);
				startActivity(listIntent);
				return false;
			}
		});
		
		MenuItem trackMyOrderBut= menu.findItem(R.id.action_track_my_order);
		trackMyOrderBut.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
			
			@Override
			public boolean onMenuItemClick(MenuItem arg0)
			{
				Intent listIntent=new Intent(context, MyOrder.class);
				startActivity(listIntent);
				return false;
			}
		});
		
		MenuItem welcomeBut= menu.findItem(R.id.action_login_profile);
		// The title is "Welcome " followed by the stored user name. With no name stored it reads
		// just "Welcome ".
		welcomeBut.setTitle("Welcome "+prefUtil.getStringPref(PrilaniaConstants.PREF_USER_NAME, ""));
		
		// Sharing sends a plain-text ACTION_SEND intent through a chooser, so the user picks the
		// receiving app each time.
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
				Helper.rateApp(AddressDetail.this);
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
		
		// The login screen is started first, and then this activity is finished, so Back from the
		// login screen does not return here.
		MenuItem logOutBut= menu.findItem(R.id.action_log_out);
		logOutBut.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
			
			@Override
			public boolean onMenuItemClick(MenuItem arg0)
			{
				Intent addressDetail=new Intent(context, PrilaniaLogin.class);
				startActivity(addressDetail);
				finish();
				return false;
			}
		});
		
		return true;
	}
	
}
