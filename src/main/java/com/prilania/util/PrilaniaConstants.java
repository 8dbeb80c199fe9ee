/*
 * Holds app-wide static values: the service endpoints, the preference keys that callers pass to
 * PrefUtil, and a few fields set while the app runs. Each endpoint is built once, when the class
 * initializes, by appending a service name to SERVER_URL. Reassigning SERVER_URL afterwards
 * therefore moves none of them. SERVER_URL itself comes from the prilania.server system property
 * and falls back to a loopback address.
 */
package com.prilania.util;

/**
 * Preference keys, server addresses and a few values shared across the app.
 */
public class PrilaniaConstants {

	/**
	 * The shop server; every *_URL below is this address plus the web service's name.
	 */
	public static String SERVER_URL = System.getProperty("prilania.server", "http://127.0.0.1:8080/");

	/**
	 * These fields are not final, so code can point one service elsewhere. The tests do this to
	 * force a failed call, then restore the field in a finally block so later tests reach the
	 * server again.
	 */
	public static String LOGIN_URL = SERVER_URL + "login";
	public static String REGISTRATION_URL = SERVER_URL + "registration";
	public static String SOCIAL_REGISTRATION_URL = SERVER_URL + "social_registration";
	public static String DASHBOARD_URL = SERVER_URL + "home_page_display";
	public static String MENU_URL = SERVER_URL + "menu";
	public static String SEARCH_DISPALY_URL = SERVER_URL + "search_display";
	public static String BOOK_DETAIL_URL = SERVER_URL + "book_display";
	public static String BOOK_REVIEW_URL = SERVER_URL + "book_review";
	public static String SELLER_REVIEW_URL = SERVER_URL + "seller_review";
	public static String ADD_TO_CARD_URL = SERVER_URL + "add_to_cart";
	public static String SHOPPING_CARD_URL = SERVER_URL + "shopping_cart";
	public static String UPDATE_SHOPPING_CARD_URL = SERVER_URL + "update_shopping_cart";
	public static String ADD_WISH_LIST_URL = SERVER_URL + "add_wishlist";
	public static String WISH_LIST_URL = SERVER_URL + "wish_list_details";
	public static String MANAGEA_ADDRESS_BOOK_URL = SERVER_URL + "manage_address_book";
	public static String ADD_ADDRESS_URL = SERVER_URL + "add_address";
	public static String ADD_SHIPING_URL = SERVER_URL + "add_shipping_and_payment_mode";
	public static String ORDER_LIST_URL = SERVER_URL + "order_list";
	/**
	 * Used by PaymentProcess together with the address, shipping and payment ids chosen for the
	 * order.
	 */
	public static String PLACE_ORDER_URL = SERVER_URL + "place_order";

	/**
	 * Each key names one value in the PrefUtil file. The value's form depends on the key: the
	 * tests store JSON text under PREF_CITY_LIST_DATA and read PREF_SEARCH_DISPALY_DATA back as a
	 * BookListData through getObjectPref.
	 */
	public static String PREF_ADDRESS_VIEW_TYPE = "pref_address_view_type";
	public static String PREF_BOOK_DETAIL_DATA = "pref_book_detail_data";
	public static String PREF_BOOK_DETAIL_SPECIFICATION_DATA = "pref_book_detail_specification_data";
	public static String PREF_BOOK_REVIEW_DATA = "pref_book_review_data";
	public static String PREF_CARD_ID_NUMGBER = "pref_card_id_numgber";
	public static String PREF_CITY_LIST_DATA = "pref_city_list_data";
	public static String PREF_DASHBOARD_DATA = "pref_dashboard_data";
	public static String PREF_DEVICE_IME_NUMGBER = "pref_device_ime_numgber";
	public static String PREF_GCM_REGISTER_KEY = "pref_gcm_register_key";
	public static String PREF_LASTSYNCTIMEGCM = "pref_lastsynctimegcm";
	public static String PREF_MENU_DATA = "pref_menu_data";
	public static String PREF_ORDER_LIST_INFO = "pref_order_list_info";
	public static String PREF_PAYMENT_MODE = "pref_payment_mode";
	public static String PREF_PUSH_MESSAGE = "pref_push_message";
	public static String PREF_SEARCH_DISPALY_DATA = "pref_search_dispaly_data";
	public static String PREF_SELLER_REVIEW_DATA = "pref_seller_review_data";
	public static String PREF_SHIPPING_TYPE = "pref_shipping_type";
	public static String PREF_SHOPPING_CART_DATA = "pref_shopping_cart_data";
	public static String PREF_STATE_LIST_DATA = "pref_state_list_data";
	public static String PREF_SUMMARY_ACCOUNT_INFO = "pref_summary_account_info";
	public static String PREF_SUMMARY_ADDRESS_INFO = "pref_summary_address_info";
	public static String PREF_SUMMARY_BOOK_INFO = "pref_summary_book_info";
	/**
	 * Helper.logOut blanks these three keys and leaves every other key, including the cart id,
	 * untouched.
	 */
	public static String PREF_USER_ID = "pref_user_id";
	public static String PREF_USER_NAME = "pref_user_name";
	public static String PREF_USER_TOKEN = "pref_user_token";
	public static String PREF_WISH_LIST_INFO = "pref_wish_list_info";

	public static String GCM_SENDER_ID = "000000000000";

	// Set by GCMRegistration.register.
	public static String DEVICE_ID;
	/**
	 * A static boolean, so it starts false until code assigns it.
	 */
	public static boolean isGcmServiceRunning;

	// The id BookDetailContent hands to BookSpecificationDetails when its arguments lack it.
	public static String specificationSellerId;
}
