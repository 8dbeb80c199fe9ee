/*
 * Robolectric tests for the shop flow: book detail and its side panels, the cart, the checkout
 * summary, payment and the order list. Each test drives real screens through the AndroidHost
 * helpers (launch, click, view, follow) and reads the results back from widgets, toasts, started
 * intents and stored preferences. Failure cases point a static URL in PrilaniaConstants at a local
 * port where nothing answers. They restore it in a finally block, because that static value is
 * shared by every later test. Checkout tests first build a user, an address and a cart through
 * checkoutUser, since the summary and payment screens read that stored state.
 */
package com.prilania;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.prilania.host.AndroidHost;
import com.prilania.jdo.AddressInfo;
import com.prilania.operation.AddressOperation;
import com.prilania.operation.BookDetailOperation;
import com.prilania.operation.BookReviewOperation;
import com.prilania.operation.CardOperation;
import com.prilania.operation.SellerReviewOperation;
import com.prilania.operation.UserOperation;
import com.prilania.ui.AddressDetail;
import com.prilania.ui.BookDetail;
import com.prilania.ui.BookDetailContent;
import com.prilania.ui.BookSpecificationDetails;
import com.prilania.ui.CartList;
import com.prilania.ui.Dashboard;
import com.prilania.ui.MyOrder;
import com.prilania.ui.PaymentProcess;
import com.prilania.ui.ReviewDetails;
import com.prilania.ui.SellerReviewDetails;
import com.prilania.ui.SummaryAccount;
import com.prilania.util.PrefUtil;
import com.prilania.util.PrilaniaConstants;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

/** Jobs 9 (book detail), 10 (cart), 12 (checkout summary), 13 (payment) and 14 (my orders). */
public class ShopTest extends AndroidHost {

	/**
	 * Casts the found view to TextView, so the id must name a TextView or a subclass; a missing id
	 * fails with a NullPointerException.
	 */
	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	/**
	 * Searches from the window's decor view, so ids inside fragments and list rows of the activity
	 * are also found.
	 */
	private static String text(Activity screen, int id) {
		return text(screen.getWindow().getDecorView(), id);
	}

	/**
	 * Returns the view of the fragment added last, which is the panel the preceding button click
	 * opened; with no fragments at all, get(-1) throws.
	 */
	private View panel(BookDetail detail, Class<? extends Fragment> type) {
		List<Fragment> shown = detail.getSupportFragmentManager().getFragments();
		// Fails the test if the top fragment is not the expected panel type, so a click that
		// opened the wrong panel is caught here.
		assertTrue(type.isInstance(shown.get(shown.size() - 1)));
		return shown.get(shown.size() - 1).getView();
	}

	/**
	 * Registers a user, stores one address and fills a cart, then returns the stored id of the
	 * first address for the summary and payment screens.
	 */
	private String checkoutUser(String email, String... sellerBookIds) throws Exception {
		new UserOperation(app).userRegiration(email, "Asha", "Rao", "secret1");
		AddressInfo address = new AddressInfo();
		address.setUser_name("Asha");
		address.setAddress1("12 Lake Road");
		address.setMobile("9876543210");
		address.setZip_code("600001");
		AddressOperation addressOperation = new AddressOperation(app);
		assertEquals("true", addressOperation.addAddress(address, "1", "11", "101"));
		CardOperation cardOperation = new CardOperation(app);
		for (String sellerBookId : sellerBookIds) {
			// Re-reads the stored cart id on each pass: the first add goes out with "0", and later
			// adds use the id the first add saved.
			cardOperation.addTocard(new PrefUtil(app).getStringPref(PrilaniaConstants.PREF_CARD_ID_NUMGBER, "0"), sellerBookId);
		}
		// Reads the first entry of the address list that addAddress left in preferences.
		return addressOperation.getAddressListPref().get(0).getUser_address_id();
	}

	@Test
	public void bookDetailShowsTheBookItsPanelsAndAddsToCart() {
		// The "sellerId" extra selects which seller's copy of the book is fetched and shown.
		BookDetail detail = launch(BookDetail.class, new Intent(app, BookDetail.class).putExtra("sellerId", "1001"));
		assertEquals("Data Structures Made Simple", text(detail, R.id.book_detail_title));
		assertEquals("Meera Raghavan", text(detail, R.id.book_detail_author));
		assertEquals("₹ 360", text(detail, R.id.book_detail_selling_price));
		assertEquals("₹ 450", text(detail, R.id.book_detail_mrp_value));
		// The saving is MRP minus selling price, 450 − 360 = 90, shown with one decimal.
		assertEquals("₹ 90.0", text(detail, R.id.book_detail_you_saved_value));
		assertEquals("4.5 Rating, 3", text(detail, R.id.book_detail_rating_reviews));
		assertEquals("Campus Book House", new BookDetailOperation(app).getBookDetailsData().getSeller_name());

		click(view(detail, R.id.book_detail_specification_btn));
		ListView specification = panel(detail, BookSpecificationDetails.class).findViewById(R.id.specification_list_view);
		// Builds the seventh specification row directly from the adapter rather than from a
		// laid-out child.
		assertEquals("9789300007007", text(specification.getAdapter().getView(6, null, specification), R.id.specification_value));

		click(view(detail, R.id.book_review_button));
		View reviews = panel(detail, ReviewDetails.class);
		assertEquals("by Meera Raghavan", text(reviews, R.id.book_review_author));
		ListView reviewList = reviews.findViewById(R.id.review_list_view);
		assertEquals(3, reviewList.getAdapter().getCount());
		// Reads the first laid-out review row, so the list must have been measured for
		// getChildAt(0) to be non-null.
		assertEquals("Clear and simple", text(reviewList.getChildAt(0), R.id.review_list_item_title));

		click(view(detail, R.id.seller_review_button));
		View seller = panel(detail, SellerReviewDetails.class);
		assertEquals("Campus Book House", text(seller, R.id.book_seller_title));
		ListView sellerReviews = seller.findViewById(R.id.review_list_view);
		assertEquals("Fast delivery", text(sellerReviews.getChildAt(0), R.id.review_list_item_title));

		click(view(detail, R.id.but_to_add_card));
		CartList cart = follow(detail, CartList.class);
		// Cart titles are cut to their first 20 characters plus "...", e.g. "Data Structures Made"
		// followed by "...".
		assertEquals("Data Structures Made...", text(((ListView) view(cart, R.id.cart_list_view)).getChildAt(0), R.id.card_book_title));
		// Buy now, pressed on the detail screen after the cart opened, leads to the address
		// screen.
		click(view(detail, R.id.but_to_buy_now));
		follow(detail, AddressDetail.class);
	}

	@Test
	public void aFailedDetailFetchShowsNoEarlierBookAndClosesTheDialog() {
		// Loads book 1001 successfully first, so stored detail data exists that a later failed
		// fetch could wrongly show.
		new BookDetailOperation(app).getBookDetailFromServer("1001", "0");
		String url = PrilaniaConstants.BOOK_DETAIL_URL;
		// Port 1 on the loopback address has nothing listening, so the detail request fails.
		PrilaniaConstants.BOOK_DETAIL_URL = "http://127.0.0.1:1/book_display";
		try {
			BookDetail detail = launch(BookDetail.class, new Intent(app, BookDetail.class).putExtra("sellerId", "1002"));
			// An empty title proves that book 1001, fetched earlier, is not shown when the fetch
			// for 1002 fails.
			assertEquals("", text(detail, R.id.book_detail_title));
			assertFalse(((BookDetailContent) detail.getSupportFragmentManager().getFragments().get(0)).progressDialog.isShowing());
		} finally {
			// Restored even if an assertion throws, because the URL field is static and shared
			// with other tests.
			PrilaniaConstants.BOOK_DETAIL_URL = url;
		}
	}

	@Test
	public void failedReviewFetchesShowNoEarlierBooksOrSellersReviews() {
		// Fills book and seller reviews once, so the failing fetches below must not fall back to
		// these results.
		new BookReviewOperation(app).getBookReviewFromServer("1001");
		new SellerReviewOperation(app).getBookReviewFromServer("501");
		String bookReviewUrl = PrilaniaConstants.BOOK_REVIEW_URL;
		String sellerReviewUrl = PrilaniaConstants.SELLER_REVIEW_URL;
		PrilaniaConstants.BOOK_REVIEW_URL = "http://127.0.0.1:1/book_review";
		PrilaniaConstants.SELLER_REVIEW_URL = "http://127.0.0.1:1/seller_review";
		try {
			BookDetail detail = launch(BookDetail.class, new Intent(app, BookDetail.class).putExtra("sellerId", "1002"));
			click(view(detail, R.id.book_review_button));
			ListView reviews = panel(detail, ReviewDetails.class).findViewById(R.id.review_list_view);
			// Zero rows shows that the failed book-review fetch leaves the list empty rather than
			// showing book 1001's reviews.
			assertEquals(0, reviews.getAdapter().getCount());
			click(view(detail, R.id.seller_review_button));
			assertEquals("", text(panel(detail, SellerReviewDetails.class), R.id.book_seller_title));
		} finally {
			PrilaniaConstants.BOOK_REVIEW_URL = bookReviewUrl;
			PrilaniaConstants.SELLER_REVIEW_URL = sellerReviewUrl;
		}
	}

	@Test
	public void bookDetailWithoutExtrasStillOpensTheReviewPanel() {
		// Launched with no intent extras at all; the test passes only if the review panel still
		// opens.
		BookDetail detail = launch(BookDetail.class);
		click(view(detail, R.id.book_review_button));
		panel(detail, ReviewDetails.class);
	}

	@Test
	public void cartChangesQuantitiesRemovesLinesAndKnowsWhenEmpty() {
		CardOperation cardOperation = new CardOperation(app);
		// "0" creates a new cart; the second add reuses the cart id that this call stored.
		cardOperation.addTocard("0", "1001");
		cardOperation.addTocard(new PrefUtil(app).getStringPref(PrilaniaConstants.PREF_CARD_ID_NUMGBER, ""), "1002");
		CartList cart = launch(CartList.class);
		ListView lines = view(cart, R.id.cart_list_view);
		// Two lines, 1001 at 360 and 1002 at 342, give the total 702.
		assertEquals("(2)", text(cart, R.id.count_cart_data));
		assertEquals("₹ 702", text(cart, R.id.total_price));

		int[] buttons = { R.id.cart_quantity_plus, R.id.cart_quantity_minus, R.id.delete_cart_item };
		// Expected totals after each step on the first line: plus gives 702 + 360 = 1062, minus
		// returns to 702, and delete leaves only 342.
		String[] totals = { "₹ 1062", "₹ 702", "₹ 342" };
		String[] counts = { "(3)", "(2)", "(1)" };
		for (int step = 0; step < buttons.length; step++) {
			View line = lines.getChildAt(0);
			// Tapping the row first selects it; the quantity buttons then act on the tapped row.
			lines.performItemClick(line, 0, 0);
			click(line.findViewById(buttons[step]));
			assertEquals(totals[step], text(cart, R.id.total_price));
			assertEquals(counts[step], text(cart, R.id.count_cart_data));
		}
		assertEquals("Engineering Mathemat...", text(lines.getChildAt(0), R.id.card_book_title));

		click(view(cart, R.id.but_to_palce_order));
		follow(cart, AddressDetail.class);
		// After the delete loop, only the 1002 line remains; removing it empties the cart.
		View last = lines.getChildAt(0);
		lines.performItemClick(last, 0, 0);
		click(last.findViewById(R.id.delete_cart_item));
		assertEquals(View.GONE, lines.getVisibility());
		click(view(cart, R.id.but_to_palce_order));
		// The empty-cart toast text begins with a space, and the assertion matches it exactly.
		assertEquals(" Your Cart is empty", ShadowToast.getTextOfLatestToast());
		click(view(cart, R.id.but_to_continue_shopping));
		follow(cart, Dashboard.class);
	}

	@Test
	public void cartPlusChangesTheRowItIsOnAfterAnotherRowWasTapped() {
		CardOperation cardOperation = new CardOperation(app);
		cardOperation.addTocard("0", "1001");
		String cartId = new PrefUtil(app).getStringPref(PrilaniaConstants.PREF_CARD_ID_NUMGBER, "");
		// Adding 1001 twice makes one line with quantity 2 rather than two lines.
		cardOperation.addTocard(cartId, "1001");
		cardOperation.addTocard(cartId, "1002");
		CartList cart = launch(CartList.class);
		ListView lines = view(cart, R.id.cart_list_view);
		View first = lines.getChildAt(0);
		lines.performItemClick(first, 0, 0);
		// Tapping a second row before pressing plus on the first checks that plus follows the row
		// whose button was pressed, not the last row tapped.
		lines.performItemClick(lines.getAdapter().getView(1, null, lines), 1, 1);
		click(first.findViewById(R.id.cart_quantity_plus));
		// Quantity goes from 2 to 3, so the total is 3 × 360 + 342 = 1422.
		assertEquals("3", text(lines.getChildAt(0), R.id.cart_quantity));
		assertEquals("₹ 1422", text(cart, R.id.total_price));
	}

	@Test
	public void cartPlusAndMinusIgnoreAnEmptyQuantity() {
		new CardOperation(app).addTocard("0", "1001");
		CartList cart = launch(CartList.class);
		ListView lines = view(cart, R.id.cart_list_view);
		View line = lines.getChildAt(0);
		lines.performItemClick(line, 0, 0);
		EditText quantity = line.findViewById(R.id.cart_quantity);
		// With an empty quantity, plus and minus must leave the text empty and the total unchanged
		// at 360.
		quantity.setText("");
		click(line.findViewById(R.id.cart_quantity_plus));
		click(line.findViewById(R.id.cart_quantity_minus));
		assertEquals("", quantity.getText().toString());
		assertEquals("₹ 360", text(cart, R.id.total_price));
	}

	@Test
	public void cartPlaceOrderDoesNothingBeforeTheCartHasLoaded() {
		// Replaces the AsyncTask executor with one that never runs tasks, so the cart never
		// finishes loading.
		ShadowPausedAsyncTask.overrideExecutor(task -> { });
		CartList cart = launch(CartList.class);
		// Cancels the loading dialog by hand so the button underneath can be clicked.
		cart.progressDialog.cancel();
		click(view(cart, R.id.but_to_palce_order));
		// Neither a started screen nor a toast shows that place order is ignored while no cart
		// data has loaded.
		assertNull(shadowOf(cart).getNextStartedActivity());
		assertNull(ShadowToast.getLatestToast());
	}

	@Test
	public void checkoutSummaryAsksForShippingThenPaymentThenOpensPayment() throws Exception {
		// Books 1003 and 1004 cost 364 and 448, giving the summary total of 812.
		String addressId = checkoutUser("shop.summary@example.com", "1003", "1004");
		SummaryAccount summary = launch(SummaryAccount.class, new Intent(app, SummaryAccount.class).putExtra("addressId", addressId));
		ListView lines = view(summary, R.id.cart_list_view);
		assertEquals(2, lines.getChildCount());
		assertEquals("Operating Systems Co...", text(lines.getChildAt(1), R.id.card_book_title));
		assertEquals("₹ 812", text(summary, R.id.total_price));
		ListView shipping = view(summary, R.id.shipping_list);
		ListView payment = view(summary, R.id.payment_list);
		assertEquals("Express Delivery (2-3 days)", text(shipping.getChildAt(1), R.id.filter_checkbox));
		assertEquals("Net Banking", text(payment.getChildAt(2), R.id.filter_checkbox));

		click(view(summary, R.id.but_to_palce_order));
		assertEquals("Select Shipping Type", ShadowToast.getTextOfLatestToast());
		// Shipping is chosen only after the first press, so the toasts show that shipping is
		// checked before payment.
		shipping.performItemClick(shipping.getChildAt(1), 1, 1);
		click(view(summary, R.id.but_to_palce_order));
		assertEquals("Select Payment Type", ShadowToast.getTextOfLatestToast());
		payment.performItemClick(payment.getChildAt(2), 2, 2);
		click(view(summary, R.id.but_to_palce_order));
		Intent next = shadowOf(summary).getNextStartedActivity();
		assertEquals(PaymentProcess.class.getName(), next.getComponent().getClassName());
		assertEquals(addressId, next.getStringExtra("addressId"));
		// In this data the ids equal list position plus one: the second shipping row gives "2",
		// and the third payment row gives "3".
		assertEquals("2", next.getStringExtra("shippingId"));
		assertEquals("3", next.getStringExtra("paymentId"));
	}

	@Test
	public void summaryWithoutAnAddressFinishesLoadingWithNoCart() {
		// Without an "addressId" extra, loading must still end, closing the dialog and showing a
		// zero total.
		SummaryAccount summary = launch(SummaryAccount.class);
		assertFalse(summary.progressDialog.isShowing());
		assertEquals("₹ 0", text(summary, R.id.total_price));
	}

	@Test
	public void summaryThatFailsToLoadShowsNothingFromTheEarlierLoad() throws Exception {
		String addressId = checkoutUser("checkout.failed@example.com", "1003");
		Intent intent = new Intent(app, SummaryAccount.class).putExtra("addressId", addressId);
		// A first successful load of book 1003 shows 364, so the zeros asserted later prove that
		// stale data is not reused.
		assertEquals("₹ 364", text(launch(SummaryAccount.class, intent), R.id.total_price));

		String url = PrilaniaConstants.ADD_SHIPING_URL;
		// Only the shipping URL is broken, and that alone is enough to make the whole summary show
		// empty.
		PrilaniaConstants.ADD_SHIPING_URL = "http://127.0.0.1:1/x";
		SummaryAccount summary;
		try {
			summary = launch(SummaryAccount.class, intent);
		} finally {
			// Restored right after launch, because the failing request has already been made by
			// then.
			PrilaniaConstants.ADD_SHIPING_URL = url;
		}
		assertEquals("₹ 0", text(summary, R.id.total_price));
		assertEquals(0, ((ListView) view(summary, R.id.cart_list_view)).getChildCount());
		assertEquals(0, ((ListView) view(summary, R.id.shipping_list)).getAdapter().getCount());
		assertEquals(0, ((ListView) view(summary, R.id.payment_list)).getAdapter().getCount());
	}

	@Test
	public void paymentPlacesTheOrderShownInMyOrdersAndEmptiesTheCart() throws Exception {
		String addressId = checkoutUser("shop.payment@example.com", "1005");
		PaymentProcess payment = launch(PaymentProcess.class, new Intent(app, PaymentProcess.class)
				.putExtra("addressId", addressId).putExtra("shippingId", "1").putExtra("paymentId", "1"));
		// The payment screen fills its WebView through loadDataWithBaseURL, and the HTML passed in
		// holds the order receipt.
		String page = shadowOf((WebView) view(payment, R.id.payment_webview)).getLastLoadDataWithBaseURL().data;
		assertTrue(page, page.contains("Thermodynamics for Beginners"));
		// Captures the word characters between the bold tags as the tracking code, which My Orders
		// must show too.
		Matcher tracking = Pattern.compile("Tracking code: <b>(\\w+)</b>").matcher(page);
		assertTrue(page, tracking.find());

		MyOrder orders = launch(MyOrder.class);
		ListView list = view(orders, R.id.order_list_view);
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("Thermodynamics for B...", text(list.getChildAt(0), R.id.order_book_title));
		// Compares the code from the receipt page with the code on the first order row.
		assertEquals(tracking.group(1), text(list.getChildAt(0), R.id.order_book_track_code));

		CartList cart = launch(CartList.class);
		// A hidden cart list after payment shows that placing the order emptied the cart.
		assertEquals(View.GONE, ((View) view(cart, R.id.cart_list_view)).getVisibility());
	}

	@Test
	public void emptyCartClearsTheStoredCartAndAFailedCallKeepsIt() {
		PrefUtil prefUtil = new PrefUtil(app);
		CardOperation cardOperation = new CardOperation(app);
		cardOperation.addTocard("0", "1006");
		String cartId = prefUtil.getStringPref(PrilaniaConstants.PREF_CARD_ID_NUMGBER, "");
		// A successful fetch returns "true" and stores the cart data, which is saved here for the
		// comparison below.
		assertEquals("true", cardOperation.getShoppingcardFromServer(cartId));
		String stored = prefUtil.getStringPref(PrilaniaConstants.PREF_SHOPPING_CART_DATA, "");

		String url = PrilaniaConstants.SHOPPING_CARD_URL;
		PrilaniaConstants.SHOPPING_CARD_URL = "http://127.0.0.1:1/shopping_cart";
		try {
			// A failed fetch returns an empty string.
			assertEquals("", cardOperation.getShoppingcardFromServer(cartId));
		} finally {
			PrilaniaConstants.SHOPPING_CARD_URL = url;
		}
		// The stored cart data must be unchanged by the failed call.
		assertEquals(stored, prefUtil.getStringPref(PrilaniaConstants.PREF_SHOPPING_CART_DATA, ""));

		// Updates the only line, book 1006, so that the cart becomes empty on the server.
		assertEquals("true", cardOperation.updateShoppingInfo(cartId, "", "2", "1006"));
		assertEquals("Your shopping cart is empty.", cardOperation.getShoppingcardFromServer(cartId));
		// The default "x" is not returned, so the key still exists and was set to an empty string,
		// not removed.
		assertEquals("", prefUtil.getStringPref(PrilaniaConstants.PREF_SHOPPING_CART_DATA, "x"));
	}
}
