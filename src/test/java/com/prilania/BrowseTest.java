/*
 * Exercises browsing: the home screen's banners, category rows, like icon and footer links, the
 * drawer's categories, and category lists with paging, sorting and filter groups. It also covers
 * free-text search and BookListDataOperation's parsing and storing of results. Helpers read what a
 * screen shows by building rows through its adapters, and they fake taps and scrolls by calling
 * list listeners directly. Counts match a fixed catalogue on the server; for example, category 11
 * holds 12 books shown in pages of 10.
 */
package com.prilania;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.prilania.host.AndroidHost;
import com.prilania.jdo.BookInfoItem;
import com.prilania.jdo.SearchFilterDatas;
import com.prilania.operation.BookListDataOperation;
import com.prilania.service.WishListService;
import com.prilania.ui.BookDetail;
import com.prilania.ui.Dashboard;
import com.prilania.ui.Launcher;
import com.prilania.ui.SearchBookList;
import com.prilania.ui.SearchFilter;
import com.prilania.ui.WebContentUtil;
import com.prilania.util.PrefUtil;
import com.prilania.util.PrilaniaConstants;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

/** Jobs 5 (home), 6 (category menu), 7 (category list) and 8 (search). */
public class BrowseTest extends AndroidHost {

	/**
	 * Tile 0 of the Launcher grid opens the home screen.
	 */
	private Dashboard openShop() {
		Launcher launcher = launch(Launcher.class);
		((GridView) view(launcher, R.id.launcher_grid)).performItemClick(null, 0, 0);
		return follow(launcher, Dashboard.class);
	}

	private static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	/**
	 * Builds each grid row through the adapter and reads its title. Long titles come back cut
	 * short with "...", as the expected lists show.
	 */
	private List<String> shown(Activity screen) {
		GridView grid = view(screen, R.id.app_list_view);
		List<String> titles = new ArrayList<>();
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			titles.add(((TextView) grid.getAdapter().getView(i, null, grid).findViewById(R.id.book_name)).getText().toString());
		}
		return titles;
	}

	private List<String> groups(Activity screen) {
		ExpandableListAdapter adapter = ((ExpandableListView) view(screen, R.id.filterList)).getExpandableListAdapter();
		List<String> groups = new ArrayList<>();
		for (int g = 0; g < adapter.getGroupCount(); g++) {
			groups.add((String) adapter.getGroup(g));
		}
		return groups;
	}

	/** Taps the first entry of a filter group; answers the book count its row shows. */
	private String pickFilter(Activity screen, String group) {
		ExpandableListView list = view(screen, R.id.filterList);
		// The group must exist, since an absent name gives index -1.
		int g = groups(screen).indexOf(group);
		list.expandGroup(g);
		// The child view is built by the adapter and not taken from the screen, so the click needs
		// the flat position worked out from the packed group and child position.
		View row = list.getExpandableListAdapter().getChildView(g, 0, false, null, list);
		String label = ((TextView) row.findViewById(R.id.filter_checkbox)).getText().toString();
		list.performItemClick(row, list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(g, 0)), 0);
		idle();
		// Takes the text between the last "( " and "results)". Because the tests compare it with
		// bare digits such as "6", the label must put the count right before "results)" with no
		// space between.
		return label.substring(label.lastIndexOf("( ") + 2, label.indexOf("results)"));
	}

	/** Scrolls the book grid to its last row, which loads the next page. */
	private void scrollToEnd(Activity screen) {
		// Reports a scroll where the last two rows are visible; with 10 books that is
		// onScroll(grid, 8, 2, 10). The idle state that follows triggers the next page load, and
		// idle lets it finish.
		GridView grid = view(screen, R.id.app_list_view);
		AbsListView.OnScrollListener scroll = shadowOf(grid).getOnScrollListener();
		scroll.onScroll(grid, grid.getAdapter().getCount() - 2, 2, grid.getAdapter().getCount());
		scroll.onScrollStateChanged(grid, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		idle();
	}

	private SearchFilter search(String query) {
		SearchFilter search = launch(SearchFilter.class);
		EditText box = view(search, R.id.search_edit_text);
		box.setText(query);
		// The search action on the keyboard starts the query. idle waits for its results.
		box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		idle();
		return search;
	}

	@Test
	public void homeShowsBannersAndCategoryRowsAndOpensTheirTargets() {
		Dashboard dashboard = openShop();
		ViewPager banner = view(dashboard, R.id.banner);
		assertEquals(3, banner.getAdapter().getCount());
		assertEquals("Engineering semester books", text(dashboard, R.id.dashboard_banner_name));
		banner.setCurrentItem(2, false);
		assertEquals("Crack your competitive exam", text(dashboard, R.id.dashboard_banner_name));
		((View) banner.getAdapter().instantiateItem(banner, 2)).performClick();
		Intent category = shadowOf(dashboard).getNextStartedActivity();
		assertEquals(SearchBookList.class.getName(), category.getComponent().getClassName());
		assertEquals("14", category.getStringExtra("categoryId"));

		// There are four category rows, and the second holds four books whose prices show with the
		// rupee sign.
		LinearLayout rows = view(dashboard, R.id.dashboard_category_list);
		assertEquals(4, rows.getChildCount());
		View medical = rows.getChildAt(1);
		assertEquals("Medical", ((TextView) medical.findViewById(R.id.dashboard_horizontal_scroll_title)).getText().toString());
		LinearLayout books = medical.findViewById(R.id.dashboard_category_product_list);
		assertEquals(4, books.getChildCount());
		View first = books.getChildAt(0);
		assertEquals("Basic Physiology", ((TextView) first.findViewById(R.id.book_name)).getText().toString());
		assertEquals("\u20B9 612", ((TextView) first.findViewById(R.id.selling_price)).getText().toString());

		// Liking a book starts WishListService with that book's seller id.
		first.findViewById(R.id.like_image).performClick();
		Intent like = shadowOf(app).getNextStartedService();
		assertEquals(WishListService.class.getName(), like.getComponent().getClassName());
		assertEquals("2003", like.getStringExtra("sellerId"));

		List<String> pages = new ArrayList<>();
		// Each of the eight footer links opens WebContentUtil. Stripping the shared address prefix
		// leaves only the page path to compare, so the six payment links share one page and the
		// last two differ.
		for (int id : new int[] { R.id.maestro_card_info, R.id.master_card_info, R.id.visa_card_info, R.id.easy_emi_info,
				R.id.cash_on_delivery_info, R.id.net_banking_info, R.id.termAndUse, R.id.privacy }) {
			dashboard.findViewById(id).performClick();
			Intent web = shadowOf(dashboard).getNextStartedActivity();
			assertEquals(WebContentUtil.class.getName(), web.getComponent().getClassName());
			pages.add(web.getStringExtra("url").replace("http://www.bookstore.example/Content/", ""));
		}
		assertEquals(Arrays.asList("8/payments", "8/payments", "8/payments", "8/payments", "8/payments", "8/payments",
				"7/payments", "6/payments"), pages);

		// Tapping the book card opens BookDetail for the same seller id.
		click(first);
		assertEquals("2003", follow(dashboard, BookDetail.class).getIntent().getStringExtra("sellerId"));
	}

	@Test
	public void drawerCategoryOpensItsList() {
		Dashboard dashboard = openShop();
		ListView drawer = view(dashboard, R.id.list_slidermenu);
		assertEquals("Management", ((TextView) drawer.getAdapter().getView(2, null, drawer).findViewById(R.id.title)).getText().toString());
		drawer.performItemClick(null, 2, 2);
		SearchBookList list = follow(dashboard, SearchBookList.class);
		assertEquals("Academic Books (4 Result )", text(list, R.id.count_filter_data));
		assertEquals(Arrays.asList("Principles of Manage...", "Financial Accounting...", "Marketing in Practic...", "Business Statistics"), shown(list));
	}

	@Test
	public void categoryListPagesSortsFiltersAndClears() {
		SearchBookList list = launch(SearchBookList.class, new Intent(app, SearchBookList.class).putExtra("categoryId", "11"));
		assertEquals("Academic Books (12 Result )", text(list, R.id.count_filter_data));
		assertEquals(10, shown(list).size());

		scrollToEnd(list);
		assertEquals(12, shown(list).size());

		click(view(list, R.id.sort_button));
		click(view(list, R.id.price_low_high_sort));
		List<String> cheapest = shown(list);
		assertEquals(Arrays.asList("Python for Engineers", "Programming in C Ste...", "Engineering Graphics"), cheapest.subList(0, 3));
		assertEquals(10, cheapest.size());

		assertEquals("6", pickFilter(list, "Format"));
		assertEquals("Academic Books (6 Result )", text(list, R.id.count_filter_data));

		click(view(list, R.id.clear_filter));
		assertEquals("Academic Books (12 Result )", text(list, R.id.count_filter_data));
	}

	@Test
	public void drawerPickStartsItsCategoryAtPageOneAndClearAllKeepsIt() {
		openShop();
		SearchBookList list = launch(SearchBookList.class, new Intent(app, SearchBookList.class).putExtra("categoryId", "11"));
		scrollToEnd(list);
		ListView drawer = view(list, R.id.produce_list_slidermenu);
		drawer.performItemClick(null, 2, 2);
		idle();
		assertEquals("Academic Books (4 Result )", text(list, R.id.count_filter_data));
		assertEquals(4, shown(list).size());
		pickFilter(list, "Format");
		click(view(list, R.id.clear_filter));
		assertEquals("Academic Books (4 Result )", text(list, R.id.count_filter_data));
	}

	@Test
	public void uncheckingAFilterDropsIt() {
		SearchBookList list = launch(SearchBookList.class, new Intent(app, SearchBookList.class).putExtra("categoryId", "11"));
		assertEquals("6", pickFilter(list, "Format"));
		pickFilter(list, "Format");
		assertEquals("Academic Books (12 Result )", text(list, R.id.count_filter_data));

		SearchFilter search = search("systems");
		assertEquals("2", pickFilter(search, "University"));
		pickFilter(search, "University");
		assertEquals("Book (3 Result )", text(search, R.id.count_filter_data));
	}

	@Test
	public void aRecycledFilterRowShowsOnlyItsOwnCheck() {
		SearchBookList list = launch(SearchBookList.class, new Intent(app, SearchBookList.class).putExtra("categoryId", "11"));
		ExpandableListView filters = view(list, R.id.filterList);
		ExpandableListAdapter adapter = filters.getExpandableListAdapter();
		View onlyCategory = adapter.getChildView(groups(list).indexOf("Category"), 0, false, null, filters);
		assertTrue(((CheckedTextView) onlyCategory.findViewById(R.id.filter_checkbox)).isChecked());
		View format = adapter.getChildView(groups(list).indexOf("Format"), 0, false, onlyCategory, filters);
		assertFalse(((CheckedTextView) format.findViewById(R.id.filter_checkbox)).isChecked());
	}

	@Test
	public void everyFilterGroupNarrowsTheList() {
		SearchBookList list = launch(SearchBookList.class, new Intent(app, SearchBookList.class).putExtra("categoryId", "1"));
		assertEquals("Academic Books (24 Result )", text(list, R.id.count_filter_data));
		List<String> all = Arrays.asList("Category", "Discount", "Offers", "Price", "Format", "Language", "Specialization",
				"Semester", "University");
		assertEquals(all, groups(list));
		for (String group : all) {
			String count = pickFilter(list, group);
			assertEquals(group, "Academic Books (" + count + " Result )", text(list, R.id.count_filter_data));
			click(view(list, R.id.clear_filter));
		}
	}

	@Test
	public void searchActionListsMatchingBooksAndClearAllKeepsTheQuery() {
		SearchFilter search = search("systems");
		assertEquals("Book (3 Result )", text(search, R.id.count_filter_data));
		assertEquals(Arrays.asList("Operating Systems Co...", "Database Systems Han...", "Signals and Systems"), shown(search));
		assertEquals("2", pickFilter(search, "University"));
		assertEquals("Book (2 Result )", text(search, R.id.count_filter_data));
		click(view(search, R.id.clear_filter));
		assertEquals("Book (3 Result )", text(search, R.id.count_filter_data));
	}

	@Test
	public void aSortBeforeAnySearchListsTheBooks() {
		SearchFilter search = launch(SearchFilter.class);
		click(view(search, R.id.sort_button));
		click(view(search, R.id.price_low_high_sort));
		assertEquals("Book (24 Result )", text(search, R.id.count_filter_data));
	}

	@Test
	public void searchPagesOnAndASortStartsAgainFromPageOne() {
		SearchFilter search = search("");
		List<String> first = shown(search);
		assertEquals(10, first.size());
		scrollToEnd(search);
		assertEquals(20, shown(search).size());
		assertEquals(first, shown(search).subList(0, 10));
		click(view(search, R.id.sort_button));
		click(view(search, R.id.price_low_high_sort));
		assertEquals(10, shown(search).size());
		assertEquals("Reasoning Ability Wo...", shown(search).get(0));
	}

	@Test
	public void facetParsersKeepTheEntriesBeforeABadOne() throws Exception {
		JSONObject good = new JSONObject();
		for (String key : ("category_id category_name category_hierarchy number_of_books discount_from discount_to offer_id"
				+ " offer_name price_from price_to format_id format_name language_id language_name specialization_id"
				+ " specialization_name semester_id semester_name university_id university_name").split(" ")) {
			good.put(key, "5");
		}
		JSONArray facet = new JSONArray().put(good).put(good).put(new JSONObject()).put(good);
		BookListDataOperation operation = new BookListDataOperation(app);
		for (List<?> parsed : Arrays.asList(operation.setBookParentCategory(facet, "1"), operation.setBookCategorys(facet, "1"),
				operation.setBookDiscounts(facet, "1"), operation.setBookOffers(facet, "1"), operation.setBookPrices(facet, "1"),
				operation.setBookFormats(facet, "1"), operation.setBookLanguages(facet, "1"),
				operation.setBookSpecializations(facet, "1"), operation.setBookSemesters(facet, "1"),
				operation.setBookUniversitys(facet, "1"))) {
			assertEquals(2, parsed.size());
		}
	}

	/**
	 * Reads the stored search results. It assumes a BookListData is stored, since getObjectPref
	 * answers null when none is.
	 */
	private List<String> stored() {
		List<String> ids = new ArrayList<>();
		for (BookInfoItem item : new PrefUtil(app).getObjectPref(PrilaniaConstants.PREF_SEARCH_DISPALY_DATA, null).getBookItemList()) {
			ids.add(item.getSellerBaookId());
		}
		return ids;
	}

	@Test
	public void pageOneStartsANewListALaterPageAppendsAndAnErrorKeepsIt() {
		BookListDataOperation operation = new BookListDataOperation(app);
		SearchFilterDatas query = new SearchFilterDatas();
		query.setCategory(11);
		query.setPage(1);
		operation.getBookListDataFromServer(query);
		List<String> first = stored();
		assertEquals(10, first.size());
		query.setPage(2);
		operation.getBookListDataFromServer(query);
		assertEquals(12, stored().size());
		assertEquals(first, stored().subList(0, 10));
		query.setCategory(12);
		query.setPage(1);
		operation.getBookListDataFromServer(query);
		assertEquals(Arrays.asList("2001", "2002", "2003", "2004"), stored());
		operation.setBookListData("{\"error\":{\"code\":\"57\",\"text\":\"failed\"}}");
		assertEquals(4, stored().size());
	}
}
