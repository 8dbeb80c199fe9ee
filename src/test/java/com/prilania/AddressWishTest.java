/*
 * Covers the address book screen and its form checks, picking an address during checkout, the
 * stored state and city lists, and the wish list screen and its service. It also covers the rate
 * menu item. Each test first registers a new e-mail through UserOperation, so it runs with its own
 * stored login. Screens are driven through their views. Outcomes are read from toasts, from list
 * rows built by the adapters, and from the lists that AddressOperation and WishOperatoin read back
 * from preferences.
 */
package com.prilania;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Service;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.prilania.host.AndroidHost;
import com.prilania.jdo.AddressInfo;
import com.prilania.operation.AddressOperation;
import com.prilania.operation.UserOperation;
import com.prilania.operation.WishOperatoin;
import com.prilania.service.WishListService;
import com.prilania.ui.AddressDetail;
import com.prilania.ui.Dashboard;
import com.prilania.ui.Launcher;
import com.prilania.ui.SummaryAccount;
import com.prilania.ui.WishList;
import com.prilania.util.PrefUtil;
import com.prilania.util.PrilaniaConstants;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs 11 (addresses) and 15 (wish list). */
public class AddressWishTest extends AndroidHost {

	/**
	 * Registers the e-mail, which stores its login, and then opens Launcher.
	 */
	private Launcher start(String email) throws Exception {
		new UserOperation(app).userRegiration(email, "Asha", "Iyer", "secret1");
		return launch(Launcher.class);
	}

	/**
	 * Taps the save button and answers the newest toast text.
	 */
	private String save(AddressDetail screen) {
		click(view(screen, R.id.add_address_bnt));
		return ShadowToast.getTextOfLatestToast();
	}

	private void type(AddressDetail screen, int id, String text) {
		((EditText) view(screen, id)).setText(text);
	}

	/**
	 * A touch comes before setSelection so the spinner takes the pick as user input. idle then
	 * runs the queued work, such as the city fetch a state pick starts, before the test reads the
	 * spinner.
	 */
	private void choose(AddressDetail screen, int id, int position) {
		Spinner spinner = view(screen, id);
		spinner.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
		spinner.setSelection(position);
		idle();
	}

	/**
	 * Builds row 0 fresh from the adapter, so it reflects the list's latest data and not a view
	 * drawn earlier.
	 */
	private View row(AddressDetail screen) {
		ListView list = view(screen, R.id.address_select_list);
		return list.getAdapter().getView(0, null, list);
	}

	/**
	 * Adds an address straight through AddressOperation with fixed ids, bypassing the form. The
	 * tests expect the reply "true" when the add succeeds.
	 */
	private String addAddress(String mobile) {
		AddressInfo info = new AddressInfo();
		info.setUser_name("Asha Iyer");
		info.setAddress1("4 Hill Street");
		info.setZip_code("560001");
		info.setMobile(mobile);
		return new AddressOperation(app).addAddress(info, "2", "21", "101");
	}

	@Test
	public void addEditAndDeleteAnAddressFromItsScreens() throws Exception {
		start("address.add@example.com");
		AddressDetail screen = launch(AddressDetail.class);
		assertEquals("Please enter a valid FullName", save(screen));
		type(screen, R.id.name_value, "Asha Iyer");
		assertEquals("Please enter a valid Address", save(screen));
		type(screen, R.id.address_value, "12 Lake Road");
		assertEquals("Please Select a City", save(screen));
		// Picking state 1 fills the city spinner with 4 entries, the first of them a placeholder.
		// Save still asks for a city until one is chosen.
		choose(screen, R.id.state_list, 1);
		Spinner cities = view(screen, R.id.city_list);
		assertEquals(4, cities.getCount());
		assertEquals("Please Select a City", save(screen));
		choose(screen, R.id.city_list, 1);
		assertEquals("Please enter a valid Pincode", save(screen));
		type(screen, R.id.pincode_value, "600001");
		assertEquals("Please enter a valid PhoneNumber", save(screen));
		type(screen, R.id.phone_number_value, "9840012345");
		save(screen);

		View row = row(screen);
		assertEquals("Asha Iyer", ((TextView) row.findViewById(R.id.person_name_view)).getText().toString());
		assertEquals("Chennai 600001", ((TextView) row.findViewById(R.id.person_area_view)).getText().toString());
		assertEquals("Tamil Nadu", ((TextView) row.findViewById(R.id.person_state_view)).getText().toString());

		// Edit fills the form with the stored address. Changing the city and saving must update
		// that same row, and the count of 1 proves no second row was added.
		click(row.findViewById(R.id.edit_address));
		assertEquals("12 Lake Road", ((EditText) view(screen, R.id.address_value)).getText().toString());
		choose(screen, R.id.city_list, 3);
		save(screen);
		assertEquals(1, ((ListView) view(screen, R.id.address_select_list)).getCount());
		assertEquals("Madurai 600001", ((TextView) row(screen).findViewById(R.id.person_area_view)).getText().toString());

		// Deleting the only address empties the stored list and leaves the form blank for a new
		// entry.
		click(row(screen).findViewById(R.id.delete_address));
		assertTrue(new AddressOperation(app).getAddressListPref().isEmpty());
		assertEquals("", ((EditText) view(screen, R.id.name_value)).getText().toString());
	}

	@Test
	public void inCheckoutATapOnAnAddressOpensSummaryAccountWithItsId() throws Exception {
		start("address.checkout@example.com");
		assertEquals("true", addAddress("9840054321"));
		String id = new AddressOperation(app).getAddressListPref().get(0).getUser_address_id();

		// The "card" view type puts the screen in checkout mode, which shows the tap-to-choose
		// hint. A tap on an address then starts SummaryAccount with that address's id in the
		// addressId extra.
		new PrefUtil(app).setStringPref(PrilaniaConstants.PREF_ADDRESS_VIEW_TYPE, "card");
		AddressDetail screen = launch(AddressDetail.class);
		assertEquals(View.VISIBLE, view(screen, R.id.tap_to_choose_address).getVisibility());
		click(row(screen).findViewById(R.id.person_address_view));
		Intent next = shadowOf(screen).getNextStartedActivity();
		assertEquals(SummaryAccount.class.getName(), next.getComponent().getClassName());
		assertEquals(id, next.getStringExtra("addressId"));
	}

	@Test
	public void aPlusInTheMobileNumberIsKept() throws Exception {
		new UserOperation(app).userRegiration("address.plus@example.com", "Asha", "Iyer", "secret1");
		assertEquals("true", addAddress("+919840054321"));
		assertEquals("+919840054321", new AddressOperation(app).getAddressListPref().get(0).getMobile());
	}

	@Test
	public void theAddFormShowsTheStatesFetchedWhenNoneWereStored() throws Exception {
		new UserOperation(app).userRegiration("address.states@example.com", "Asha", "Iyer", "secret1");
		AddressDetail screen = launch(AddressDetail.class);
		assertEquals(4, ((Spinner) view(screen, R.id.state_list)).getCount());
	}

	@Test
	public void aRecreatedAddressScreenShowsOneForm() throws Exception {
		new UserOperation(app).userRegiration("address.recreate@example.com", "Asha", "Iyer", "secret1");
		ActivityController<AddressDetail> controller = Robolectric.buildActivity(AddressDetail.class).setup();
		idle();
		controller.recreate();
		idle();
		assertEquals(1, ((ViewGroup) view(controller.get(), R.id.address_frame_container)).getChildCount());
	}

	@Test
	public void deletingTheLastAddressWhileTheScreenIsAwayOpensTheFormOnReturn() throws Exception {
		new UserOperation(app).userRegiration("address.away@example.com", "Asha", "Iyer", "secret1");
		assertEquals("true", addAddress("9840054321"));
		ActivityController<AddressDetail> controller = Robolectric.buildActivity(AddressDetail.class).setup();
		idle();
		// The last address is deleted, then the screen passes through pause, save state, stop and
		// restart. On return it must show the empty form.
		row(controller.get()).findViewById(R.id.delete_address).performClick();
		controller.pause().saveInstanceState(new Bundle()).stop();
		idle();
		controller.restart().start().resume();
		idle();
		assertEquals(View.VISIBLE, view(controller.get(), R.id.name_value).getVisibility());
	}

	@Test
	public void placeholdersComeOnlyWithAListAndAFailedCallKeepsTheStoredList() throws Exception {
		new UserOperation(app).userRegiration("address.rules@example.com", "Asha", "Iyer", "secret1");
		AddressOperation operation = new AddressOperation(app);
		operation.getAddressUtilListFromServer("1", "");
		List<? extends Map<String, String>> cities = operation.getCityListPref();
		assertEquals("Select City", cities.get(0).get("name"));
		assertEquals("Chennai", cities.get(1).get("name"));

		String url = PrilaniaConstants.MANAGEA_ADDRESS_BOOK_URL;
		PrilaniaConstants.MANAGEA_ADDRESS_BOOK_URL = "http://127.0.0.1:1/manage_address_book";
		try {
			operation.getAddressUtilListFromServer("2", "");
		} finally {
			PrilaniaConstants.MANAGEA_ADDRESS_BOOK_URL = url;
		}
		assertEquals("Chennai", operation.getCityListPref().get(1).get("name"));

		new PrefUtil(app).setStringPref(PrilaniaConstants.PREF_CITY_LIST_DATA, "{\"city_list\":[]}");
		new PrefUtil(app).setStringPref(PrilaniaConstants.PREF_STATE_LIST_DATA, "{\"state_list\":[]}");
		assertTrue(operation.getCityListPref().isEmpty());
		assertTrue(operation.getStateListPref().isEmpty());
	}

	@Test
	public void likeIconAddsABookAndDeleteRemovesItFromTheWishList() throws Exception {
		Launcher launcher = start("wish.list@example.com");
		((GridView) view(launcher, R.id.launcher_grid)).performItemClick(null, 0, 0);
		Dashboard dashboard = follow(launcher, Dashboard.class);
		String title = ((TextView) view(dashboard, R.id.book_name)).getText().toString();
		click(view(dashboard, R.id.like_image));

		WishList wishList = launch(WishList.class);
		ListView list = view(wishList, R.id.wish_list_view);
		assertEquals(1, list.getAdapter().getCount());
		View row = list.getAdapter().getView(0, null, list);
		assertEquals(title, ((TextView) row.findViewById(R.id.wish_book_title)).getText().toString());

		click(row.findViewById(R.id.wish_delete_cart_item));
		assertEquals(View.GONE, list.getVisibility());
		assertTrue(new WishOperatoin(app).getWishList().isEmpty());
	}

	@Test
	public void twoRefreshesAtOnceLeaveNoLoadingDialog() throws Exception {
		new UserOperation(app).userRegiration("wish.refresh@example.com", "Asha", "Iyer", "secret1");
		launch(WishList.class);
		app.sendBroadcast(new Intent("com.surabook.wishList.dispaly"));
		app.sendBroadcast(new Intent("com.surabook.wishList.dispaly"));
		idle();
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			assertFalse(dialog.isShowing());
		}
	}

	@Test
	public void rateOpensTheStorePageWithoutAMarketApp() throws Exception {
		WishList wishList = launch(WishList.class);
		Uri page = Uri.parse("https://play.google.com/store/apps/details?id=com.prilania");
		ResolveInfo browser = new ResolveInfo();
		browser.activityInfo = new ActivityInfo();
		browser.activityInfo.packageName = "com.example.browser";
		browser.activityInfo.name = "Browser";
		shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, page), browser);
		shadowOf(app).checkActivities(true);
		clickMenu(wishList, R.id.action_rate_app);
		assertEquals(page, shadowOf(wishList).getNextStartedActivity().getData());
	}

	@Test
	public void aRestartWithoutAnIntentStopsTheWishListService() {
		WishListService service = Robolectric.setupService(WishListService.class);
		assertEquals(Service.START_NOT_STICKY, service.onStartCommand(null, 0, 1));
		assertTrue(shadowOf(service).isStoppedBySelf());
	}
}
