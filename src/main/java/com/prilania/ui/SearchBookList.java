/*
 * Shows a grid of books for one category and lets the user narrow it with an expandable filter
 * panel, reorder it with a sort panel, page through it by scrolling and switch category from a
 * navigation drawer. All of these change the one shared SearchFilterDatas and start a GetBookList
 * task. That task's onPostExecute reads the response back from the PREF_SEARCH_DISPALY_DATA
 * preference, replaces the grid adapter and rebuilds the filter groups through getFilterList.
 * setFilterData turns a tapped filter row into fields of searchFilterDatas. The first fetch runs
 * in onCreate only when the intent carries a categoryId extra, and drawer picks write their
 * category back into that extra, where Clear all and unchecking a filter read it again.
 */
package com.prilania.ui;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.widget.DrawerLayout;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MenuItem.OnMenuItemClickListener;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.CheckedTextView;
import android.widget.ExpandableListView;
import android.widget.ExpandableListView.OnChildClickListener;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prilania.R;
import com.prilania.adapter.FilterListAdapter;
import com.prilania.adapter.NavDrawerListAdapter;
import com.prilania.adapter.ProductListAdapter;
import com.prilania.jdo.BookCategorys;
import com.prilania.jdo.BookDiscounts;
import com.prilania.jdo.BookFormats;
import com.prilania.jdo.BookInfoItem;
import com.prilania.jdo.BookLanguages;
import com.prilania.jdo.BookListData;
import com.prilania.jdo.BookOffers;
import com.prilania.jdo.BookPrices;
import com.prilania.jdo.BookRatings;
import com.prilania.jdo.BookSemesters;
import com.prilania.jdo.BookSpecializations;
import com.prilania.jdo.BookUniversitys;
import com.prilania.jdo.NavDrawerItem;
import com.prilania.jdo.SearchFilterDatas;
import com.prilania.jdo.PrilaniaMenuJdo;
import com.prilania.operation.BookListDataOperation;
import com.prilania.operation.PrilaNiaMenuListOperation;
import com.prilania.util.Helper;
import com.prilania.util.PrefUtil;
import com.prilania.util.PrilaniaConstants;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * An Activity whose screen state lives in fields that the anonymous listeners and the two
 * AsyncTask inner classes read and write, all on the UI thread except GetBookList.doInBackground.
 */
public class SearchBookList extends Activity {

	Context context;
	Bundle extras;
	/**
	 * The single set of search criteria sent with each fetch: category, filter ranges and ids,
	 * sort order and page. Clear all replaces it with a fresh object, and the other actions change
	 * it in place.
	 */
	SearchFilterDatas searchFilterDatas;
	/**
	 * The page number of the list now shown, taken from the last response. The scroll listener
	 * increments it to ask for the next page.
	 */
	int pageNoOfBookList = 1;
	GridView appListView;
	/**
	 * Maps a filter group name (such as "Price") to its rows, each row a map of field constant to
	 * string value. It is rebuilt by getFilterList after each fetch.
	 */
	HashMap<String, ArrayList<HashMap<String, String>>> childData;
	LinearLayout bookListFilter, filterOutterLayout, filterListLayout, sortButton, sortContent;
	TextView clearAll, countFilterData;
	TextView popularitySort, highToLowSort, LowToHighSort, discountSort, typeSortedText;
	/**
	 * Adapter of the filter panel, recreated with each getFilterList call and refreshed after a
	 * row is checked.
	 */
	FilterListAdapter filterListAdapter;
	PrefUtil prefUtil;
	/**
	 * Shared across GetBookList runs so a new run can dismiss a dialog left by an earlier one.
	 */
	public ProgressDialog progressDialog;
	RelativeLayout bookListLayout;
	/**
	 * Shown while a drawer pick loads and hidden in GetBookList.onPostExecute, together with
	 * showing bookListLayout.
	 */
	ProgressBar productListProgressBar;

	// expendable list view for filter items
	ExpandableListView filterData;

	// slider menu
	private DrawerLayout mDrawerLayout;
	private ListView mDrawerList;
	private ActionBarDrawerToggle mDrawerToggle;
	// nav drawer title
	private CharSequence mDrawerTitle;
	// used to store app title
	private CharSequence mTitle;
	// slide menu items
	private String[] navMenuTitles;
	private TypedArray navMenuIcons;
	private ArrayList<NavDrawerItem> navDrawerItems;
	private NavDrawerListAdapter adapter;

	/**
	 * Finds the views, starts loading the drawer menu, sets up the drawer toggle, wires the sort,
	 * filter and Clear all controls, and then starts the first fetch only when a categoryId extra
	 * is present.
	 */
	@Override
	@SuppressLint("NewApi")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_product_list);
		context = this;
		prefUtil = new PrefUtil(context);
		searchFilterDatas = new SearchFilterDatas();

		// Both titles start as the activity title. onDrawerClosed puts mTitle back on the action
		// bar.
		mTitle = mDrawerTitle = getTitle();

		// load slide menu items
		mDrawerLayout = (DrawerLayout) findViewById(R.id.product_list_drawer_layout);
		mDrawerList = (ListView) findViewById(R.id.produce_list_slidermenu);
		filterData = (ExpandableListView) findViewById(R.id.filterList);
		clearAll = (TextView) findViewById(R.id.clear_filter);
		bookListLayout = (RelativeLayout) findViewById(R.id.book_list_layout);
		productListProgressBar = (ProgressBar) findViewById(R.id.product_list_progress_bar);

		// Runs before the drawer adapter exists. Its onPostExecute fills mDrawerList, which is
		// already found above.
		new PrilaniaMenuInfo().execute(0L);

		// Home/up is enabled so the drawer toggle's icon acts as the button that opens the drawer,
		// while the title text itself is hidden.
		getActionBar().setDisplayHomeAsUpEnabled(true);
		getActionBar().setHomeButtonEnabled(true);
		getActionBar().setDisplayShowTitleEnabled(false);

		// The same empty string resource is used for both the open and the close accessibility
		// description.
		mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout, R.drawable.ic_drawer_am, R.string.app_empty, R.string.app_empty) {
			public void onDrawerClosed(View view) {
				getActionBar().setTitle(mTitle);
				// Makes the framework call onPrepareOptionsMenu again for the new drawer state.
				invalidateOptionsMenu();
			}

			public void onDrawerOpened(View drawerView) {

				invalidateOptionsMenu();
			}
		};
		// Without registering the toggle as listener, its icon state and the title reset in
		// onDrawerClosed would not follow the drawer.
		mDrawerLayout.setDrawerListener(mDrawerToggle);

		appListView = (GridView) findViewById(R.id.app_list_view);
		bookListFilter = (LinearLayout) findViewById(R.id.book_list_filter);
		filterOutterLayout = (LinearLayout) findViewById(R.id.filter_layout_outter);
		filterListLayout = (LinearLayout) findViewById(R.id.filter_list_layout);
		sortButton = (LinearLayout) findViewById(R.id.sort_button);
		sortContent = (LinearLayout) findViewById(R.id.sort_layout_outter);
		popularitySort = (TextView) findViewById(R.id.popularity_sort);
		highToLowSort = (TextView) findViewById(R.id.price_high_low_sort);
		LowToHighSort = (TextView) findViewById(R.id.price_low_high_sort);
		discountSort = (TextView) findViewById(R.id.discount_sort);
		countFilterData = (TextView) findViewById(R.id.count_filter_data);
		typeSortedText = (TextView) findViewById(R.id.sort_type_text);

		// sort
		sortButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// sort menu toggle
				toogleSortMenu();
			}
		});

		sortContent.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// hide sort menu
				hideSortMenu();
			}
		});

		popularitySort.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// The label shows the current sort, so tapping the sort already in use only closes
				// the panel. This sort sets orderBy alone, so an order direction left by a price
				// sort stays in searchFilterDatas.
				if (!typeSortedText.getText().equals("Popularity")) {
					searchFilterDatas.setOrderBy("Popularity");
					typeSortedText.setText(popularitySort.getText());
					// The page asked for is whatever searchFilterDatas holds, and
					// GetBookList.onPostExecute sets it back to 1 after each fetch.
					new GetBookList().execute(0L);
				}

				hideSortMenu();

			}
		});

		highToLowSort.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// Price sorts share orderBy "Price" and differ only in orderDesc, "Desc" here and
				// "Asc" for low to high.
				if (!typeSortedText.getText().equals("High to Low")) {
					searchFilterDatas.setOrderBy("Price");
					searchFilterDatas.setOrderDesc("Desc");
					typeSortedText.setText("High to Low");
					new GetBookList().execute(0L);
				}
				hideSortMenu();

			}
		});

		discountSort.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// The check and the label both use the button's own text, so the comparison
				// matches what was stored on the last tap.
				if (!typeSortedText.getText().equals(discountSort.getText())) {
					searchFilterDatas.setOrderBy("Discount");
					typeSortedText.setText(discountSort.getText());
					new GetBookList().execute(0L);
				}

				hideSortMenu();

			}
		});

		LowToHighSort.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// Same pattern as high to low with the direction "Asc". The label is set to the
				// literal that the check compares against.
				if (!typeSortedText.getText().equals("Low to High")) {
					searchFilterDatas.setOrderBy("Price");
					searchFilterDatas.setOrderDesc("Asc");
					typeSortedText.setText("Low to High");
					new GetBookList().execute(0L);
				}
				hideSortMenu();

			}
		});

		// The outer filter layout surrounds the list panel, so a tap outside the list closes both.
		filterOutterLayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				hideFilterMenu();
			}
		});

		// Filter
		bookListFilter.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// filter menu toggle
				toggleFilterMenu();
			}
		});

		clearAll.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Undoes the right gravity and the Clear all button that checking a filter row
				// turned on.
				bookListFilter.setGravity(Gravity.CENTER);
				clearAll.setVisibility(View.GONE);
				// A fresh object drops every filter and also the sort order and page, leaving
				// whatever a new SearchFilterDatas holds. The sort label is not changed here.
				searchFilterDatas = new SearchFilterDatas();
				// Extras are read again because a drawer pick may have replaced categoryId in the
				// intent since onCreate. The value must be an integer string or parseInt throws
				// NumberFormatException.
				extras = getIntent().getExtras();
				if (extras != null && extras.getString("categoryId") != null) {
					searchFilterDatas.setCategory(Integer.parseInt(extras.getString("categoryId")));
					// With no categoryId extra, the filters are cleared in memory but no fetch
					// runs and the grid keeps its old contents.
					new GetBookList().execute(0L);
				}
			}
		});

		// First load. The same category rule as Clear all applies, and without the extra no fetch
		// starts here.
		extras = getIntent().getExtras();
		if (extras != null && extras.getString("categoryId") != null) {
			searchFilterDatas.setCategory(Integer.parseInt(extras.getString("categoryId")));
			new GetBookList().execute(0L);
		}
	}

	/**
	 * Keeps mTitle in step with what is shown so that closing the drawer puts back the latest
	 * title.
	 */
	@Override
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public void setTitle(CharSequence title) {
		mTitle = title;
		getActionBar().setTitle(mTitle);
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
		// Pass any configuration change to the drawer toggls
		mDrawerToggle.onConfigurationChanged(newConfig);
	}

	@Override
	@SuppressLint("ResourceAsColor")
	public boolean onPrepareOptionsMenu(Menu menu) {
		// Computed from the drawer state; the menu itself is passed unchanged to the superclass.
		boolean drawerOpen = mDrawerLayout.isDrawerOpen(mDrawerList);

		return super.onPrepareOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The drawer is closed for every action bar item, including items whose click listener
		// returned false, because the framework then calls this method.
		mDrawerLayout.closeDrawer(mDrawerList);

		// Pass the event to ActionBarDrawerToggle, if it returns
		// true, then it has handled the app icon touch event
		if (mDrawerToggle.onOptionsItemSelected(item))
			return true;

		// Handle your other action bar items...

		switch (item.getItemId()) {

		// The welcome item is consumed without any action; its title is set in
		// onCreateOptionsMenu.
		case R.id.action_login_profile:

			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}

	/**
	 * Builds the filter panel from the cached response under PREF_SEARCH_DISPALY_DATA. It adds
	 * groups in the fixed order Category, Discount, Offers, Price, Format, Language,
	 * Specialization, Semester and University, and it skips any group whose list is empty. When no
	 * response is cached, nothing is built and the old panel stays.
	 */
	public void getFilterList(int kindOfFilter) {
		BookListData bookListData = prefUtil.getObjectPref(PrilaniaConstants.PREF_SEARCH_DISPALY_DATA, null);
		if (bookListData != null) {

			// Group names in display order. The index in this list is the expandable list's group
			// position used by the click listener, so it must stay aligned with childData's keys.
			final List<String> typeOfFilter = new ArrayList<String>();
			// A new map on each call, so rows from an earlier response do not carry over. Each
			// rebuild also makes every row start with selected "false".
			childData = new HashMap<String, ArrayList<HashMap<String, String>>>();

			ArrayList<HashMap<String, String>> filterItem = new ArrayList<HashMap<String, String>>();

			// its for filter data of category
			ArrayList<HashMap<String, String>> bookFilterItemlist = new ArrayList<HashMap<String, String>>();
			HashMap<String, String> bookCategoryMap;
			ArrayList<BookCategorys> bookCategorysList = bookListData.getBookCategoryList();
			for (BookCategorys bookCategorys : bookCategorysList) {
				bookCategoryMap = new HashMap<String, String>();
				bookCategoryMap.put(BookCategorys.CATEGORY_ID, bookCategorys.getCategoryId());
				bookCategoryMap.put(BookCategorys.CATEGORY_NAME, bookCategorys.getCategoryName());
				bookCategoryMap.put(BookCategorys.NUMBER_OF_BOOKS, bookCategorys.getNumberOfBooks());
				bookCategoryMap.put("selected", "false");
				bookFilterItemlist.add(bookCategoryMap);
			}
			// Groups appear only when non-empty, so positions shift. For example, with no discount
			// ranges Offers becomes group 1 instead of 2.
			if (bookCategorysList.size() > 0) {
				typeOfFilter.add("Category");
				childData.put("Category", bookFilterItemlist);
			}

			// its for filter data of discount
			ArrayList<HashMap<String, String>> bookFilterItemlist1 = new ArrayList<HashMap<String, String>>();
			HashMap<String, String> bookDiscountsMap;
			ArrayList<BookDiscounts> bookDiscountList = bookListData.getBookDiscountList();
			for (BookDiscounts bookDiscounts : bookDiscountList) {
				bookDiscountsMap = new HashMap<String, String>();
				bookDiscountsMap.put(BookDiscounts.DISCOUNT_FROM, bookDiscounts.getDiscountFrom());
				bookDiscountsMap.put(BookDiscounts.DISCOUNT_TO, bookDiscounts.getDiscountTo());
				bookDiscountsMap.put(BookDiscounts.NUMBER_OF_BOOKS, bookDiscounts.getNumberOfBooks());
				// Discount rows carry no "selected" key, unlike the rows of the other groups.
				bookFilterItemlist1.add(bookDiscountsMap);
			}
			if (bookDiscountList.size() > 0) {
				typeOfFilter.add("Discount");
				childData.put("Discount", bookFilterItemlist1);
			}

			// its for filter data of Offer
			ArrayList<HashMap<String, String>> bookFilterItemlist2 = new ArrayList<HashMap<String, String>>();
			HashMap<String, String> bookOffersMap;
			ArrayList<BookOffers> bookOffersList = bookListData.getBookOffersList();
			for (BookOffers bookOffers : bookOffersList) {
				bookOffersMap = new HashMap<String, String>();
				bookOffersMap.put(BookOffers.OFFER_ID, bookOffers.getOfferId());
				bookOffersMap.put(BookOffers.OFFER_NAME, bookOffers.getOfferName());
				bookOffersMap.put(BookOffers.NUMBER_OF_BOOKS, bookOffers.getNumberOfBooks());
				bookOffersMap.put("selected", "false");
				bookFilterItemlist2.add(bookOffersMap);
			}
			if (bookOffersList.size() > 0) {
				typeOfFilter.add("Offers");
				childData.put("Offers", bookFilterItemlist2);
			}
			// its for filter data of price
			ArrayList<HashMap<String, String>> bookFilterItemlist3 = new ArrayList<HashMap<String, String>>();
			HashMap<String, String> bookPricesMap;
			ArrayList<BookPrices> bookPricesList = bookListData.getBookPricesList();
			for (BookPrices bookPrices : bookPricesList) {
				bookPricesMap = new HashMap<String, String>();
				bookPricesMap.put(BookPrices.PRICE_FROM, bookPrices.getPriceFrom());
				bookPricesMap.put(BookPrices.PRICE_TO, bookPrices.getPriceTo());
				bookPricesMap.put(BookPrices.NUMBER_OF_BOOKS, bookPrices.getNumberOfBooks());
				bookPricesMap.put("selected", "false");
				bookFilterItemlist3.add(bookPricesMap);
			}
			if (bookPricesList.size() > 0) {
				typeOfFilter.add("Price");
				childData.put("Price", bookFilterItemlist3);
			}

			// its for filter data of format
			ArrayList<HashMap<String, String>> bookFilterItemlist4 = new ArrayList<HashMap<String, String>>();
			HashMap<String, String> bookFormatMap;
			ArrayList<BookFormats> bookFormatsList = bookListData.getBookFormatList();
			for (BookFormats bookFormats : bookFormatsList) {
				bookFormatMap = new HashMap<String, String>();
				bookFormatMap.put(BookFormats.FORMAT_ID, bookFormats.getFormatId());
				bookFormatMap.put(BookFormats.FORMAT_NAME, bookFormats.getFormatName());
				bookFormatMap.put(BookFormats.NUMBER_OF_BOOKS, bookFormats.getNumberOfBooks());
				bookFormatMap.put("selected", "false");
				bookFilterItemlist4.add(bookFormatMap);
			}
			if (bookFormatsList.size() > 0) {
				typeOfFilter.add("Format");
				childData.put("Format", bookFilterItemlist4);
			}
			// its for filter data of language
			ArrayList<HashMap<String, String>> bookFilterItemlist5 = new ArrayList<HashMap<String, String>>();
			HashMap<String, String> bookLanguagesMap;
			ArrayList<BookLanguages> bookLanguagesList = bookListData.getBookLanguageList();
			for (BookLanguages bookLanguages : bookLanguagesList) {
				bookLanguagesMap = new HashMap<String, String>();
				bookLanguagesMap.put(BookLanguages.LANGUAGE_ID, bookLanguages.getLanguageId());
				bookLanguagesMap.put(BookLanguages.LANGUAGE_NAME, bookLanguages.getLanguageName());
				bookLanguagesMap.put(BookLanguages.NUMBER_OF_BOOK, bookLanguages.getNumberOfBook());
				bookLanguagesMap.put("selected", "false");
				bookFilterItemlist5.add(bookLanguagesMap);
			}
			if (bookLanguagesList.size() > 0) {
				typeOfFilter.add("Language");
				childData.put("Language", bookFilterItemlist5);
			}
			// its for filter data of specialization
			ArrayList<HashMap<String, String>> bookFilterItemlist6 = new ArrayList<HashMap<String, String>>();
			HashMap<String, String> bookSpecializatioMap;
			ArrayList<BookSpecializations> bookSpecializationsList = bookListData.getBookSpecializationList();
			for (BookSpecializations bookSpecializations : bookSpecializationsList) {
				bookSpecializatioMap = new HashMap<String, String>();
				bookSpecializatioMap.put(BookSpecializations.SPECIALIZATION_ID, bookSpecializations.getSpecializationId());
				bookSpecializatioMap.put(BookSpecializations.SPECIALIZATION_NAME, bookSpecializations.getSpecializationName());
				bookSpecializatioMap.put(BookSpecializations.NUMBER_OF_BOOKS, bookSpecializations.getNumberOfBooks());
				bookSpecializatioMap.put("selected", "false");
				bookFilterItemlist6.add(bookSpecializatioMap);
			}
			if (bookSpecializationsList.size() > 0) {
				typeOfFilter.add("Specialization");
				childData.put("Specialization", bookFilterItemlist6);
			}
			// its for filter data of semester
			ArrayList<HashMap<String, String>> bookFilterItemlistSemester = new ArrayList<HashMap<String, String>>();
			ArrayList<BookSemesters> bookSemestersList = bookListData.getBookSemesterList();
			for (BookSemesters bookSemesters : bookSemestersList) {
				HashMap<String, String> bookSemestersMap = new HashMap<String, String>();
				bookSemestersMap.put(BookSemesters.SEMESTER_ID, bookSemesters.getSemesterId());
				bookSemestersMap.put(BookSemesters.SEMESTER_NAME, bookSemesters.getSemesterName());
				bookSemestersMap.put(BookSemesters.NUMBER_OF_BOOKS, bookSemesters.getNumberOfBooks());
				bookSemestersMap.put("selected", "false");
				bookFilterItemlistSemester.add(bookSemestersMap);
			}
			if (bookSemestersList.size() > 0) {
				typeOfFilter.add("Semester");
				childData.put("Semester", bookFilterItemlistSemester);
			}

			// its for filter data of University
			ArrayList<BookUniversitys> bookUniversitysList = bookListData.getBookUniversityList();
			ArrayList<HashMap<String, String>> bookFilterItemlist7 = new ArrayList<HashMap<String, String>>();
			HashMap<String, String> bookUniversityMap;
			for (BookUniversitys bookUniversity : bookUniversitysList) {
				bookUniversityMap = new HashMap<String, String>();
				bookUniversityMap.put(BookUniversitys.UNIVERSITY_ID, bookUniversity.getUniversityId());
				bookUniversityMap.put(BookUniversitys.UNIVERSITY_NAME, bookUniversity.getUniversityName());
				bookUniversityMap.put(BookUniversitys.NUMBER_OF_BOOK, bookUniversity.getNumberOfBook());
				bookUniversityMap.put("selected", "false");

				bookFilterItemlist7.add(bookUniversityMap);
			}
			if (bookUniversitysList.size() > 0) {
				typeOfFilter.add("University");
				childData.put("University", bookFilterItemlist7);
			}

			ArrayList<Boolean> groupStatus = new ArrayList<Boolean>();

			// Set the size of the display to get the width
			DisplayMetrics metrics = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(metrics);
			int width = metrics.widthPixels;
			// Puts the group indicator at the right edge, 50 to 10 density-scaled units from it.
			// For example, at width 1080 and density 3.0 the bounds are 930 and 1050.
			filterData.setIndicatorBounds(width - GetDipsFromPixel(50), width - GetDipsFromPixel(10));

			// The adapter receives the same list and map that the click listener indexes, so a row
			// tapped at groupPosition and childPosition is found in childData by that group's
			// name.
			filterListAdapter = new FilterListAdapter(context, typeOfFilter, childData);
			filterData.setAdapter(filterListAdapter);

			filterData.setOnChildClickListener(new OnChildClickListener() {

				@Override
				public boolean onChildClick(ExpandableListView praent, View view, int groupPosition, int childPosition, long id) {

					// Reads the childData field at click time, so a click after a rebuild uses the
					// newest rows.
					final HashMap<String, ArrayList<HashMap<String, String>>> tempChilData = childData;
					ArrayList<HashMap<String, String>> childDataList = tempChilData.get(typeOfFilter.get(groupPosition));
					// The row's check state lives only on this view. It is not written back into
					// the row map, so a rebuild after the fetch starts unchecked.
					CheckedTextView currentFilterCheckedTextView = (CheckedTextView) view.findViewById(R.id.filter_checkbox);
					// Unchecking sets the group's values back to 0, no filter (Category back to
					// the screen's own category), and refetches. Checking stores the value,
					// refetches and shows "clear all".
					if (currentFilterCheckedTextView.isChecked()) {
						currentFilterCheckedTextView.setChecked(false);
						HashMap<String, String> noFilter = new HashMap<String, String>();
						// Every key of the row becomes "0". Then the Category id is replaced by
						// the intent's categoryId, so unchecking a Category row returns to the
						// screen's category, and unchecking Price sets priceFrom and priceTo to 0.
						// If the intent has no categoryId, unchecking a Category row makes
						// parseInt throw NumberFormatException.
						for (String key : childDataList.get(childPosition).keySet()) {
							noFilter.put(key, "0");
						}
						noFilter.put(BookCategorys.CATEGORY_ID, getIntent().getStringExtra("categoryId"));
						setFilterData(typeOfFilter.get(groupPosition), noFilter);
						new GetBookList().execute(0L);
					} else {
						currentFilterCheckedTextView.setChecked(true);

						// The row's own map is passed, so its string ids or range bounds are
						// parsed into searchFilterDatas.
						setFilterData(typeOfFilter.get(groupPosition), childDataList.get(childPosition));
						filterListAdapter.notifyDataSetChanged();
						new GetBookList().execute(0L);
						clearAll.setVisibility(View.VISIBLE);
						bookListFilter.setGravity(Gravity.RIGHT);

					}
					// Returning false leaves the click unconsumed by this listener.
					return false;
				}
			});
		}

	}

	// function to convert pixels to dips
	public int GetDipsFromPixel(float pixels) {
		// Get the screen's density scale
		final float scale = getResources().getDisplayMetrics().density;
		// Convert the dps to pixels, based on density scale
		return (int) (pixels * scale + 0.5f);
	}

	/**
	 * Maps a group name and a row map onto searchFilterDatas. Only the branch whose name matches
	 * runs, and it reads just that group's keys. Each value must be an integer string; a missing
	 * key or a non-numeric value makes Integer.parseInt throw NumberFormatException.
	 */
	public void setFilterData(String typeOfFilterString, HashMap<String, String> childDataMap) {
		if (typeOfFilterString.equals("Category")) {
			searchFilterDatas.setCategory(Integer.parseInt(childDataMap.get(BookCategorys.CATEGORY_ID)));
		}
		// A discount or price row sets both bounds, so a range such as 10 to 20 replaces the whole
		// earlier range.
		if (typeOfFilterString.equals("Discount")) {
			searchFilterDatas.setDiscountFrom(Integer.parseInt(childDataMap.get(BookDiscounts.DISCOUNT_FROM)));
			searchFilterDatas.setDiscountTo(Integer.parseInt(childDataMap.get(BookDiscounts.DISCOUNT_TO)));
		}

		if (typeOfFilterString.equals("Offers")) {
			searchFilterDatas.setOffer(Integer.parseInt(childDataMap.get(BookOffers.OFFER_ID)));
		}
		if (typeOfFilterString.equals("Price")) {
			searchFilterDatas.setPriceFrom(Integer.parseInt(childDataMap.get(BookPrices.PRICE_FROM)));
			searchFilterDatas.setPriceTo(Integer.parseInt(childDataMap.get(BookPrices.PRICE_TO)));
		}
		// getFilterList builds no group named "Rating", so only a caller passing that name reaches
		// this branch.
		if (typeOfFilterString.equals("Rating")) {
			searchFilterDatas.setRatingFrom(Integer.parseInt(childDataMap.get(BookRatings.RATING_FROM)));
			searchFilterDatas.setRatingTo(Integer.parseInt(childDataMap.get(BookRatings.RATING_TO)));
		}
		if (typeOfFilterString.equals("Format")) {
			searchFilterDatas.setFormat(Integer.parseInt(childDataMap.get(BookFormats.FORMAT_ID)));
		}
		if (typeOfFilterString.equals("Language")) {
			searchFilterDatas.setLanguage(Integer.parseInt(childDataMap.get(BookLanguages.LANGUAGE_ID)));
		}
		if (typeOfFilterString.equals("Specialization")) {
			searchFilterDatas.setSpecialization(Integer.parseInt(childDataMap.get(BookSpecializations.SPECIALIZATION_ID)));
		}
		if (typeOfFilterString.equals("Semester")) {
			searchFilterDatas.setSemester(Integer.parseInt(childDataMap.get(BookSemesters.SEMESTER_ID)));
		}
		if (typeOfFilterString.equals("University")) {
			searchFilterDatas.setUniversity(Integer.parseInt(childDataMap.get(BookUniversitys.UNIVERSITY_ID)));
		}

	}

	/**
	 * One fetch: onPreExecute shows a blocking dialog, doInBackground sends searchFilterDatas to
	 * the server, and onPostExecute rebuilds the grid, scroll paging and filter panel from the
	 * cached response. A new instance is needed per fetch because an AsyncTask runs only once.
	 */
	private class GetBookList extends AsyncTask<Long, Integer, Integer> {

		BookListDataOperation bookListDataOperation;
		BookListData bookListData;

		@Override
		protected void onPreExecute() {
			// A placeholder only; the result shown is the one read from preferences in
			// onPostExecute.
			bookListData = new BookListData();
			bookListDataOperation = new BookListDataOperation(context);

			// progressDialog is a field, so each GetBookList closes a dialog still left by an
			// earlier run and replaces it. onPostExecute dismisses whichever dialog is current and
			// sets it to null.
			if (progressDialog != null) {
				progressDialog.dismiss();
			}
			progressDialog = new ProgressDialog(context);
			progressDialog.setMessage("Loading, Please wait...");
			progressDialog.setIndeterminate(true);
			progressDialog.setCanceledOnTouchOutside(false);
			progressDialog.show();

			super.onPreExecute();
		}

		@Override
		protected Integer doInBackground(Long... params) {
			// searchFilterDatas is read on the background thread while UI listeners may still
			// change it. The return value carries nothing, and the response is read back from
			// preferences in onPostExecute.
			bookListDataOperation.getBookListDataFromServer(searchFilterDatas);
			return null;
		}

		@Override
		protected void onPostExecute(Integer result) {
			// The dialog is dismissed only if it is still showing, and setting the field to null
			// lets the next onPreExecute skip the dismiss.
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
				progressDialog.cancel();
				progressDialog.hide();
				progressDialog = null;
			}
			// Undoes the progress bar a drawer pick shows, and the list is shown even when no
			// response was cached.
			productListProgressBar.setVisibility(View.GONE);
			bookListLayout.setVisibility(View.VISIBLE);
			bookListData = prefUtil.getObjectPref(PrilaniaConstants.PREF_SEARCH_DISPALY_DATA, null);

			// Both panels close after each fetch, so a filter or sort tap ends with the new list
			// in view.
			hideFilterMenu();
			hideSortMenu();
			if (bookListData != null) {
				final ArrayList<BookInfoItem> bookInfoItemsList = bookListData.getBookItemList();
				ProductListAdapter productListAdapter;
				// Expects at least one parent category; an empty list makes get(0) throw
				// IndexOutOfBoundsException. With a total count of 42, the label reads the first
				// parent's name followed by " (42 Result )".
				countFilterData.setText(bookListData.getBookParentCategorieList().get(0).getCategoryName() + " (" + bookListData.getTotalCount()
						+ " Result )");
				// The counter follows the page just shown, and a sort, filter or Clear all asks
				// page 1 again; only the scroll listener asks a later page.
				pageNoOfBookList = Integer.parseInt(bookListData.getCurrentPage());
				searchFilterDatas.setPage(1);
				// A new adapter holds only this response's items, so a later page replaces the
				// grid contents.
				productListAdapter = new ProductListAdapter(context, bookInfoItemsList);
				appListView.setAdapter(productListAdapter);
				// Click to open activity to show the selected book detail

				appListView.setOnItemClickListener(new OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parnet, View v, int position, long id) {

						// Opens the detail screen with the seller's book id of the tapped item and
						// finishes this screen, so Back from the detail does not return here.
						Intent bookDetail = new Intent(context, BookDetail.class);
						bookDetail.putExtra("sellerId", bookInfoItemsList.get(position).getSellerBaookId());
						startActivity(bookDetail);
						finish();
					}
				});
				// A fresh listener is set after each fetch, and it captures this response's
				// bookListData for the total page count.
				appListView.setOnScrollListener(new OnScrollListener() {

					// The values seen in the last onScroll, read when the scroll state changes.
					// fvitem starts at 0 and the other two default to 0.
					int vicount, ticount, fvitem = 0;

					@Override
					public void onScrollStateChanged(AbsListView view, int scrollState) {
						// totalItem == currentFirstVisibleItem+countVisibleItem
						// means user scroll the list to the end
						if (((fvitem + vicount == ticount) && (fvitem != 0))) {
							// The total page count arrives as a string and is parsed on each
							// scroll state change.
							if (Integer.parseInt(bookListData.getTotalPage()) > pageNoOfBookList) {
								pageNoOfBookList++;
								searchFilterDatas.setPage(pageNoOfBookList);
								new GetBookList().execute(0L);
							}

						}
					}

					@Override
					public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
						// Only caches the values; the paging decision waits for
						// onScrollStateChanged.
						fvitem = firstVisibleItem;
						vicount = visibleItemCount;
						ticount = totalItemCount;

					}
				});
			}
			// Runs whether or not a response was cached, since getFilterList does its own null
			// check.
			getFilterList(0);
			super.onPostExecute(result);

		}

	}

	/**
	 * isShown is false when the panel or any ancestor is hidden, so the toggle opens the panel in
	 * that case.
	 */
	private void toggleFilterMenu() {
		if (filterListLayout.isShown()) {
			hideFilterMenu();

		} else {
			showFilterMenu();
		}

	}

	private void hideFilterMenu() {
		filterOutterLayout.setVisibility(View.GONE);
		filterListLayout.setVisibility(View.GONE);
	}

	/**
	 * The sort panel is hidden first, so at most one of the two panels is open at a time.
	 */
	private void showFilterMenu() {
		hideSortMenu();
		filterOutterLayout.setVisibility(View.VISIBLE);
		filterListLayout.setVisibility(View.VISIBLE);
	}

	/**
	 * The mirror of showFilterMenu: the filter panel closes before sort opens.
	 */
	private void showSortMenu() {
		hideFilterMenu();
		sortContent.setVisibility(View.VISIBLE);
	}

	private void hideSortMenu() {
		sortContent.setVisibility(View.GONE);
	}

	/**
	 * Uses isShown on the sort layout, like toggleFilterMenu.
	 */
	private void toogleSortMenu() {
		if (sortContent.isShown()) {
			hideSortMenu();
		} else {
			showSortMenu();
		}
	}

	/**
	 * Wires each overflow item to its own screen or action. Each listener returns false, so
	 * onOptionsItemSelected still runs afterwards and closes the drawer.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.main, menu);

		// These items are looked up by id from R.menu.main, and an id missing from that menu gives
		// null and an exception on the next call.
		MenuItem search = menu.findItem(R.id.action_search);
		search.setOnMenuItemClickListener(new OnMenuItemClickListener() {

			@Override
			public boolean onMenuItemClick(MenuItem item) {
				mDrawerLayout.closeDrawer(mDrawerList);
				Intent intent = new Intent(context, SearchFilter.class);
				startActivity(intent);

				return false;
			}
		});

		MenuItem bell = menu.findItem(R.id.action_bell);

		// This listener does not close the drawer itself; the follow-up onOptionsItemSelected call
		// does.
		bell.setOnMenuItemClickListener(new OnMenuItemClickListener() {

			@Override
			public boolean onMenuItemClick(MenuItem item) {
				Intent intent = new Intent(context, PushNotification.class);
				startActivity(intent);

				return false;
			}
		});

		MenuItem card = menu.findItem(R.id.action_shopping_cart);

		card.setOnMenuItemClickListener(new OnMenuItemClickListener() {

			@Override
			public boolean onMenuItemClick(MenuItem item) {
				mDrawerLayout.closeDrawer(mDrawerList);

				Intent intent = new Intent(context, CartList.class);
				startActivity(intent);

				return false;
			}
		});

		MenuItem wishBut = menu.findItem(R.id.action_wish_list);

		wishBut.setOnMenuItemClickListener(new OnMenuItemClickListener() {

			@Override
			public boolean onMenuItemClick(MenuItem item) {
				mDrawerLayout.closeDrawer(mDrawerList);

				Intent intent = new Intent(context, WishList.class);
				startActivity(intent);

				return false;
			}
		});

		MenuItem trackMyOrderBut = menu.findItem(R.id.action_track_my_order);

		trackMyOrderBut.setOnMenuItemClickListener(new OnMenuItemClickListener() {

			@Override
			public boolean onMenuItemClick(MenuItem item) {
				mDrawerLayout.closeDrawer(mDrawerList);

				Intent intent = new Intent(context, MyOrder.class);
				startActivity(intent);

				return false;
			}
		});

		MenuItem welcomeBut = menu.findItem(R.id.action_login_profile);

		// The user name comes from preferences, with an empty default that leaves "Welcome "
		// alone.
		welcomeBut.setTitle("Welcome " + prefUtil.getStringPref(PrilaniaConstants.PREF_USER_NAME, ""));

		MenuItem shareAppBut = menu.findItem(R.id.action_share_app);

		shareAppBut.setOnMenuItemClickListener(new OnMenuItemClickListener() {

			@Override
			public boolean onMenuItemClick(MenuItem item) {

				// A fixed text shared through the system chooser as plain text.
				String shareAppData = "Try out BookNest`s App - Hey, have you tried BookNest`s new mobile app yet? I think you`d like it.  https://play.google.com/store/apps/details?id=com.example.booknest";
				Intent sendIntent = new Intent();
				sendIntent.setAction(Intent.ACTION_SEND);
				sendIntent.setType("text/plain");
				sendIntent.putExtra(Intent.EXTRA_TEXT, shareAppData);
				startActivity(Intent.createChooser(sendIntent, "Share"));

				return false;
			}
		});

		MenuItem rateUs = menu.findItem(R.id.action_rate_app);

		rateUs.setOnMenuItemClickListener(new OnMenuItemClickListener() {

			@Override
			public boolean onMenuItemClick(MenuItem item) {

				// Passes the activity itself, not the stored context field, though both refer to
				// this activity.
				Helper.rateApp(SearchBookList.this);

				return false;
			}
		});

		MenuItem myAddressesBut = menu.findItem(R.id.action_my_addresses);

		myAddressesBut.setOnMenuItemClickListener(new OnMenuItemClickListener() {

			@Override
			public boolean onMenuItemClick(MenuItem item) {

				// Records "menu" under PREF_ADDRESS_VIEW_TYPE before AddressDetail starts.
				prefUtil.setStringPref(PrilaniaConstants.PREF_ADDRESS_VIEW_TYPE, "menu");

				Intent addressDetail = new Intent(context, AddressDetail.class);
				startActivity(addressDetail);

				return false;
			}

		});

		MenuItem contactBut = menu.findItem(R.id.action_contact_us);

		contactBut.setOnMenuItemClickListener(new OnMenuItemClickListener() {

			@Override
			public boolean onMenuItemClick(MenuItem item) {

				Intent addressDetail = new Intent(context, ContactUs.class);
				startActivity(addressDetail);

				return false;
			}
		});

		MenuItem logOutBut = menu.findItem(R.id.action_log_out);

		logOutBut.setOnMenuItemClickListener(new OnMenuItemClickListener() {

			@Override
			public boolean onMenuItemClick(MenuItem item) {

				// Clears the login state through the helper before the launcher screen starts, and
				// finish removes this screen from the back stack.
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

	// Loading menu
	private class PrilaniaMenuInfo extends AsyncTask<Long, Integer, Integer> {

		/**
		 * Loads the drawer entries. doInBackground only builds the operation, and the list itself
		 * is read in onPostExecute on the UI thread.
		 */
		PrilaNiaMenuListOperation booksMenuListOperation;
		ArrayList<PrilaniaMenuJdo> menuListForAdapter;

		@Override
		protected void onPreExecute() {

			super.onPreExecute();

		}

		@Override
		protected Integer doInBackground(Long... arg0) {

			// The operation is built with the activity context; the adapter below gets the
			// application context instead.
			booksMenuListOperation = new PrilaNiaMenuListOperation(context);

			return null;
		}

		@Override
		protected void onPostExecute(Integer result) {

			// The same list backs the adapter and the click listener, so a clicked position
			// indexes the entry it shows.
			menuListForAdapter = booksMenuListOperation.getMenuList();
			adapter = new NavDrawerListAdapter(getApplicationContext(), menuListForAdapter);
			mDrawerList.setAdapter(adapter);
			mDrawerList.setOnItemClickListener(new OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

					// Hides the list and shows the progress bar until the fetch's onPostExecute
					// swaps them back.
					productListProgressBar.setVisibility(View.VISIBLE);
					bookListLayout.setVisibility(View.GONE);

					// A drawer pick changes only the category and keeps every other filter and
					// sort; it becomes the screen's category that Clear all puts back. The progress
					// bar shown here is hidden again by GetBookList's onPostExecute.
					searchFilterDatas.setCategory(Integer.parseInt(menuListForAdapter.get(position).getCategoryId()));
					getIntent().putExtra("categoryId", menuListForAdapter.get(position).getCategoryId());
					// Page is whatever searchFilterDatas holds, which is 1 after any completed
					// fetch.
					new GetBookList().execute(0L);

				}
			});
			super.onPostExecute(result);
		}

	}
}
