/*
 * Robolectric tests for the launcher, push messages, the web content screen and the options menu,
 * including log out. They launch screens with the AndroidHost helpers, then check grids, posted
 * notifications, WebView loads, started intents and stored preferences. The menu test logs in by
 * registering first, because the menu title and the cleared token both depend on that stored
 * login.
 */
package com.prilania;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.Menu;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.TextView;

import com.prilania.host.AndroidHost;
import com.prilania.operation.UserOperation;
import com.prilania.ui.AddressDetail;
import com.prilania.ui.CartList;
import com.prilania.ui.ContactUs;
import com.prilania.ui.Dashboard;
import com.prilania.ui.Launcher;
import com.prilania.ui.MyOrder;
import com.prilania.ui.PrilaniaLogin;
import com.prilania.ui.PushNotification;
import com.prilania.ui.SearchFilter;
import com.prilania.ui.WebContentUtil;
import com.prilania.ui.WishList;
import com.prilania.util.PrefUtil;
import com.prilania.util.PrilaniaConstants;

import java.util.List;

import org.junit.Test;

/** Jobs 1 (start), 16 (push), 17 (web content), 18 (contact us), 19 (menu and log out). */
public class StartTest extends AndroidHost {

	@Test
	public void startShowsTilesAndFetchesDashboardMenuAndPushId() {
		Launcher launcher = launch(Launcher.class);
		GridView grid = view(launcher, R.id.launcher_grid);
		// The launcher grid shows three tiles, read through the adapter rather than from laid-out
		// children.
		assertEquals(3, grid.getAdapter().getCount());
		TextView firstTile = grid.getAdapter().getView(0, null, grid).findViewById(R.id.grid_text);
		// The tile label starts with two spaces, and the match is exact.
		assertEquals("  Books", firstTile.getText().toString());

		PrefUtil prefUtil = new PrefUtil(app);
		// Launching alone stores dashboard, menu and push-registration data in preferences; each
		// is checked by a marker substring or by being non-empty.
		assertTrue(prefUtil.getStringPref(PrilaniaConstants.PREF_DASHBOARD_DATA, "").contains("banner_info"));
		assertTrue(prefUtil.getStringPref(PrilaniaConstants.PREF_MENU_DATA, "").contains("category"));
		assertNotEquals("", prefUtil.getStringPref(PrilaniaConstants.PREF_GCM_REGISTER_KEY, ""));

		// Clicking tile 0 with a null view opens the Dashboard.
		grid.performItemClick(null, 0, 0);
		follow(launcher, Dashboard.class);
	}

	@Test
	public void pushMessageIsPostedAndOpensPushNotification() {
		// Sends a broadcast with the push-receive action and a "message" extra, then idles so that
		// it is handled.
		app.sendBroadcast(new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("message", "New arrivals in Science"));
		idle();
		NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		List<Notification> posted = shadowOf(manager).getAllNotifications();
		assertEquals(1, posted.size());
		// Takes the intent saved in the notification's pending intent and launches it, which
		// checks that the notification really opens PushNotification.
		Intent open = shadowOf(posted.get(0).contentIntent).getSavedIntent();
		PushNotification screen = launch(PushNotification.class, open);
		assertEquals("New arrivals in Science", ((TextView) view(screen, R.id.push_text)).getText().toString());
	}

	@Test
	public void webContentLoadsItsUrl() {
		// The "url" extra is passed unchanged to the WebView's loadUrl.
		String url = SERVER.url() + "image/terms.png";
		WebContentUtil screen = launch(WebContentUtil.class, new Intent(app, WebContentUtil.class).putExtra("url", url));
		assertEquals(url, shadowOf((WebView) view(screen, R.id.payment_webview)).getLastLoadedUrl());
	}

	@Test
	public void menuItemsOpenTheirScreensAndLogOutClearsTheLogin() throws Exception {
		// Registering stores a login, which gives the "Welcome Meera Rao" menu title and the token
		// that log out must clear.
		new UserOperation(app).userRegiration("menu.user@example.com", "Meera", "Rao", "secret1");
		Dashboard dashboard = launch(Dashboard.class);
		Menu menu = optionsMenu(dashboard);
		assertEquals("Welcome Meera Rao", menu.findItem(R.id.action_login_profile).getTitle().toString());
		int[] items = { R.id.action_search, R.id.action_bell, R.id.action_shopping_cart, R.id.action_wish_list,
				R.id.action_track_my_order, R.id.action_my_addresses };
		Class<?>[] screens = { SearchFilter.class, PushNotification.class, CartList.class, WishList.class,
				MyOrder.class, AddressDetail.class };
		// Each menu item must start the screen at the same index in the screens array.
		for (int item = 0; item < items.length; item++) {
			clickMenu(dashboard, items[item]);
			assertEquals(screens[item].getName(), shadowOf(dashboard).getNextStartedActivity().getComponent().getClassName());
		}
		clickMenu(dashboard, R.id.action_rate_app);
		// Rate app opens a market URI for the app's package.
		assertEquals("market://details?id=com.prilania", shadowOf(dashboard).getNextStartedActivity().getDataString());

		AddressDetail addresses = launch(AddressDetail.class);
		clickMenu(addresses, R.id.action_log_out);
		// Log out from the address screen leads to the login screen.
		follow(addresses, PrilaniaLogin.class);

		clickMenu(dashboard, R.id.action_contact_us);
		ContactUs contactUs = follow(dashboard, ContactUs.class);
		clickMenu(contactUs, R.id.action_share_app);
		assertEquals(Intent.ACTION_CHOOSER, shadowOf(contactUs).getNextStartedActivity().getAction());
		clickMenu(contactUs, R.id.action_log_out);
		// Log out from Contact Us leads to the Launcher instead.
		follow(contactUs, Launcher.class);
		// The default "x" is not returned, so log out leaves the token stored as an empty string.
		assertEquals("", new PrefUtil(app).getStringPref(PrilaniaConstants.PREF_USER_TOKEN, "x"));
	}
}
