/*
 * Shows the contact screen inside a drawer layout whose drawer toggle finishes the activity as
 * soon as the drawer is opened or closed. The options menu opens the same screens as the cart
 * screen, and its cart item opens CartList. The home button also finishes the screen.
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

import com.prilania.R;
import com.prilania.util.Helper;
import com.prilania.util.PrefUtil;
import com.prilania.util.PrilaniaConstants;

public class ContactUs extends Activity{
    
	private ActionBarDrawerToggle  mDrawerToggle;
    private DrawerLayout mDrawerLayout;
	private CharSequence mDrawerTitle;
	private CharSequence mTitle;
	Context context;
	private String[] navMenuTitles;
	private TypedArray navMenuIcons;
	PrefUtil prefUtil;
	
    @Override
	@SuppressLint("NewApi")
	protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.contact_us);
        // Both titles start as the activity title; mTitle is put back on the action bar when the
        // drawer closes.
        mTitle = mDrawerTitle = getTitle();
        context = this;
		navMenuTitles = getResources().getStringArray(R.array.nav_drawer_items);
		navMenuIcons = getResources().obtainTypedArray(R.array.nav_drawer_icons);
		// Recycling releases the TypedArray, so it must not be read after this line.
		navMenuIcons.recycle();
		mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		getActionBar().setDisplayHomeAsUpEnabled(true);
		getActionBar().setHomeButtonEnabled(true);
		
		// Hides the action bar title; the drawer-closed callback sets a title, but it stays
		// hidden.
		getActionBar().setDisplayShowTitleEnabled(false);
		// Uses the collapse icon and the app_empty string for both drawer descriptions. Opening or
		// closing the drawer finishes the activity, so the drawer works as a way back.
		mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout,
				R.drawable.ic_action_collapse, R.string.app_empty, R.string.app_empty) {
			@Override
			public void onDrawerClosed(View view) {
				getActionBar().setTitle(mTitle);
				finish();
			}

			@Override
			public void onDrawerOpened(View view) {
				finish();
			}
		};
		// Registers the toggle so its open and close callbacks run.
		mDrawerLayout.setDrawerListener(mDrawerToggle);
		// onCreateOptionsMenu reads prefUtil; that works because onCreate finishes before the menu
		// is created.
		prefUtil = new PrefUtil(context);
   }
    
    @Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		final MenuItem search = menu.findItem(R.id.action_search);
		// Each menu listener returns false, so the click also reaches onOptionsItemSelected, whose
		// default branch passes it to super.
		search.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
			@Override
			public boolean onMenuItemClick(MenuItem item) {
				Intent intent = new Intent(context, SearchFilter.class);
				startActivity(intent);
				return false;
			}
		});
		final MenuItem bell = menu.findItem(R.id.action_bell);
		bell.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
			@Override
			public boolean onMenuItemClick(MenuItem item) {
				Intent intent = new Intent(context, PushNotification.class);
				startActivity(intent);
				return false;
			}
		});
		
		final MenuItem card = menu.findItem(R.id.action_shopping_cart);
		// Here the cart item opens CartList, where the same item does nothing.
		card.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
			@Override
			public boolean onMenuItemClick(MenuItem item) {
				Intent intent = new Intent(context, CartList.class);
				startActivity(intent);
				return false;
			}
		});
		
		final MenuItem wishBut = menu.findItem(R.id.action_wish_list);
		wishBut.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
			@Override
			public boolean onMenuItemClick(MenuItem item) {
				Intent intent = new Intent(context, WishList.class);
				startActivity(intent);
				return false;
			}
		});
		
		final MenuItem trackMyOrderBut	= menu.findItem(R.id.action_track_my_order);
		trackMyOrderBut.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
			@Override
			public boolean onMenuItemClick(MenuItem item) {
				Intent intent = new Intent(context, MyOrder.class);
				startActivity(intent);
				return false;
			}
		});
		
		final MenuItem welcomeBut = menu.findItem(R.id.action_login_profile);
		// Greets the stored user name; with no name stored the title is just "Welcome ".
		welcomeBut.setTitle("Welcome "+ prefUtil.getStringPref(PrilaniaConstants.PREF_USER_NAME, ""));
		
		
		final MenuItem shareAppBut = menu.findItem(R.id.action_share_app);
		shareAppBut.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
			@Override
			public boolean onMenuItemClick(MenuItem item) {
				String shareAppData="Try out PageTurner`s App" +
						" - Hey, have you tried PageTurner`s new mobile app yet? I think you`d like it.  https://play.google.com/store/apps/details?id=com.prilania";
				Intent intent = new Intent();
				intent.setAction(Intent.ACTION_SEND);
				intent.setType("text/plain");
				intent.putExtra(Intent.EXTRA_TEXT, shareAppData);
				startActivity(Intent.createChooser(intent, "Share"));
				return false;
			}
		});
		final MenuItem rateUs = menu.findItem(R.id.action_rate_app);
		rateUs.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
			@Override
			public boolean onMenuItemClick(MenuItem item) {
				Helper.rateApp(ContactUs.this);
				return false;
			}
		});
		
		final MenuItem myAddressesBut = menu.findItem(R.id.action_my_addresses);
		myAddressesBut.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
			@Override
			public boolean onMenuItemClick(MenuItem item) {
				// Stores "menu" under the address view type key, where CartList's place-order
				// button stores "card" before opening the same screen.
				prefUtil.setStringPref(PrilaniaConstants.PREF_ADDRESS_VIEW_TYPE, "menu");
				Intent addressDetail = new Intent(context,AddressDetail.class);
				startActivity(addressDetail);
				return false;
			}
		});
		
		final MenuItem logOutBut = menu.findItem(R.id.action_log_out);
		logOutBut.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
			@Override
			public boolean onMenuItemClick(MenuItem item) {
				// Clears the login state, opens the launcher and finishes so the contact screen is
				// not left underneath.
				Helper.logOut(prefUtil);
				Intent addressDetail = new Intent(context,Launcher.class);
				startActivity(addressDetail);
				finish();
				return false;
			}
		});
		return true;
	}
    
    @Override
	public boolean onOptionsItemSelected(MenuItem item) {

		boolean flag = false;
		switch (item.getItemId()) {
		// The action bar's home button closes this screen.
		case android.R.id.home:
			finish();
			flag = true;
			break;
		default:
			flag = super.onOptionsItemSelected(item);
		}
		return flag;
	}
}
