/*
 * On first creation, adds DashboardDetails into frame_container and wires a navigation drawer
 * toggled from the action bar. On every resume it reads the stored category menu and rebinds the
 * drawer, so a tapped row's position indexes the list read at the latest resume. Tapping a row
 * closes the drawer and opens SearchBookList with that category's id. The options menu greets the
 * user by stored name and opens one screen per action; log out calls Helper.logOut, starts
 * Launcher and finishes this activity.
 */
package com.prilania.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.widget.DrawerLayout;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;

import com.prilania.R;
import com.prilania.adapter.NavDrawerListAdapter;
import com.prilania.jdo.PrilaniaMenuJdo;
import com.prilania.operation.PrilaNiaMenuListOperation;
import com.prilania.util.Helper;
import com.prilania.util.PrefUtil;
import com.prilania.util.PrilaniaConstants;

import java.util.ArrayList;

/**
 * Home screen: hosts DashboardDetails, with a drawer of the menu categories and the shared
 * action bar menu.
 */
public class Dashboard extends Activity {
	Context context;
	PrefUtil prefUtil;
	private DrawerLayout mDrawerLayout;
	private ListView mDrawerList;
	private ActionBarDrawerToggle mDrawerToggle;
	ArrayList<PrilaniaMenuJdo> menuList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dashboard);
		context = this;
		prefUtil = new PrefUtil(context);
		mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		mDrawerList = (ListView) findViewById(R.id.list_slidermenu);
		// Home-as-up must be on for the action bar home button to reach onOptionsItemSelected,
		// where the drawer toggle handles it.
		getActionBar().setDisplayHomeAsUpEnabled(true);
		getActionBar().setHomeButtonEnabled(true);
		// The toggle draws ic_drawer_am in the action bar and opens or closes the drawer on the
		// home button. Both accessibility descriptions use app_empty.
		mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout,
				R.drawable.ic_drawer_am, R.string.app_empty, R.string.app_empty);
		// Registering the toggle as the drawer listener keeps its icon in step while the drawer
		// slides.
		mDrawerLayout.setDrawerListener(mDrawerToggle);
		mDrawerList.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Closed first, so the drawer is shut when the user comes back from the category
				// list.
				mDrawerLayout.closeDrawer(mDrawerList);
				Intent category = new Intent(context, SearchBookList.class);
				// menuList is set in onResume, which runs before any row can be tapped. The
				// adapter shows menuList in order, so position is the list index: row 2 gives
				// menuList.get(2).
				category.putExtra("categoryId", menuList.get(position).getCategoryId());
				startActivity(category);
			}
		});
		// On recreation, for example after rotation, the fragment manager restores
		// DashboardDetails itself; adding it again would stack a second copy.
		if (savedInstanceState == null) {
			getFragmentManager().beginTransaction()
					.add(R.id.frame_container, new DashboardDetails()).commit();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Launcher fetches the menu in the background; the stored copy is read on every resume.
		menuList = new PrilaNiaMenuListOperation(context).getMenuList();
		// A new adapter on each resume, so the drawer shows the list just read.
		mDrawerList.setAdapter(new NavDrawerListAdapter(context, menuList));
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		// Synced after the saved state is restored, so the icon matches whether the drawer is
		// open.
		mDrawerToggle.syncState();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.main, menu);
		// With no stored name the fallback is "", so the title reads just "Welcome ".
		menu.findItem(R.id.action_login_profile).setTitle(
				"Welcome " + prefUtil.getStringPref(PrilaniaConstants.PREF_USER_NAME, ""));
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The toggle gets the first look, so the home button opens or closes the drawer instead of
		// falling through to the switch.
		if (mDrawerToggle.onOptionsItemSelected(item)) {
			return true;
		}
		switch (item.getItemId()) {
		case R.id.action_search:
			startActivity(new Intent(context, SearchFilter.class));
			return true;
		case R.id.action_bell:
			startActivity(new Intent(context, PushNotification.class));
			return true;
		case R.id.action_shopping_cart:
			startActivity(new Intent(context, CartList.class));
			return true;
		case R.id.action_wish_list:
			startActivity(new Intent(context, WishList.class));
			return true;
		case R.id.action_track_my_order:
			startActivity(new Intent(context, MyOrder.class));
			return true;
		case R.id.action_contact_us:
			startActivity(new Intent(context, ContactUs.class));
			return true;
		case R.id.action_my_addresses:
			// The address view type preference is set to "menu" before AddressDetail starts, so
			// the value is already stored when that screen runs.
			prefUtil.setStringPref(PrilaniaConstants.PREF_ADDRESS_VIEW_TYPE, "menu");
			startActivity(new Intent(context, AddressDetail.class));
			return true;
		case R.id.action_share_app:
			Intent share = new Intent(Intent.ACTION_SEND);
			share.setType("text/plain");
			share.putExtra(Intent.EXTRA_TEXT, "Try out the Prilania app: https://play.google.com/store/apps/details?id=com.prilania");
			// The chooser makes the user pick the app to share through each time.
			startActivity(Intent.createChooser(share, "Share"));
			return true;
		case R.id.action_rate_app:
			Helper.rateApp(this);
			return true;
		case R.id.action_log_out:
			Helper.logOut(prefUtil);
			startActivity(new Intent(context, Launcher.class));
			// finish removes this dashboard, so Back from Launcher does not return to it.
			finish();
			return true;
		default:
			// Ids not handled here go to the framework's default handling.
			return super.onOptionsItemSelected(item);
		}
	}
}
