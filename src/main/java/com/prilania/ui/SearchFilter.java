/*
 * Runs a book search and shows the results in a grid, with a sort panel and an expandable filter
 * panel that narrow the search. The search key, the sort choices, a filter row click, Clear all
 * and scrolling to the end of the grid all change the shared searchFilterDatas request and start
 * GetBookList. GetBookList sends that request to BookListDataOperation on a background thread. It
 * then reads the stored search data from the PREF_SEARCH_DISPALY_DATA preference instead of using
 * the task's return value, and rebuilds the grid and, through getFilterList, the filter groups.
 * Opening either panel hides the other.
 */
package com.prilania.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MenuItem.OnMenuItemClickListener;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ExpandableListView.OnChildClickListener;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import com.prilania.R;
import com.prilania.adapter.FilterListAdapter;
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
import com.prilania.jdo.SearchFilterDatas;
import com.prilania.operation.BookListDataOperation;
import com.prilania.util.Helper;
import com.prilania.util.PrefUtil;
import com.prilania.util.PrilaniaConstants;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SearchFilter extends Activity{
	LinearLayout filterOutterLayout;
	LinearLayout filterListLayout;
	LinearLayout sortButton;
	LinearLayout sortContent;
	LinearLayout bookListFilter;//click to show filter
	public ProgressDialog progressDialog;
	ProgressBar productListProgressBar;
	Context context;
	Bundle extras;
	EditText searchContent;
	ImageView searchImagBack;
	TextView popularitySort;
	TextView highToLowSort;
	TextView discountSort;
	TextView LowToHighSort;
	/**
	 * Page number of the list last shown; onPostExecute sets it from the server's current page,
	 * and the scroll listener raises it by one before asking for the next page.
	 */
	int pageNoOfBookList=1;
	TextView clearAll;
	
	FilterListAdapter filterListAdapter;
	/**
	 * Filter rows keyed by group title, each row a string map; getFilterList rebuilds it on every
	 * load and the child click listener reads it by group and row position.
	 */
	HashMap<String, ArrayList<HashMap<String, String>>> childData;
	
	PrefUtil prefUtil;
	ExpandableListView filterData;
	GridView appListView;
	
	TextView countFilterData;
	TextView typeSortedText;
	RelativeLayout bookListLayout;
	 /**
	  * Request shared by every handler and by GetBookList's background call; a new search replaces
	  * it, Clear all replaces it keeping query and category, and sort and filter clicks change it
	  * in place.
	  */
	 SearchFilterDatas searchFilterDatas = new SearchFilterDatas();
	       
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search_filter);
		context = this;
		prefUtil=new PrefUtil(context);
		filterData=(ExpandableListView) findViewById(R.id.filterList);
		clearAll=(TextView) findViewById(R.id.clear_filter);
		bookListLayout=(RelativeLayout) findViewById(R.id.book_list_layout);
		productListProgressBar=(ProgressBar) findViewById(R.id.product_list_progress_bar);
		appListView=(GridView) findViewById(R.id.app_list_view);
		bookListFilter=(LinearLayout) findViewById(R.id.book_list_filter);
		filterOutterLayout=(LinearLayout) findViewById(R.id.filter_layout_outter);
		filterListLayout = (LinearLayout)findViewById(R.id.filter_list_layout);
		sortButton = (LinearLayout)findViewById(R.id.sort_button);
		sortContent = (LinearLayout)findViewById(R.id.sort_layout_outter);
		popularitySort = (TextView)findViewById(R.id.popularity_sort);
		highToLowSort = (TextView)findViewById(R.id.price_high_low_sort);
		LowToHighSort = (TextView)findViewById(R.id.price_low_high_sort);
		discountSort = (TextView)findViewById(R.id.discount_sort);
		countFilterData=(TextView) findViewById(R.id.count_filter_data);
		typeSortedText=(TextView) findViewById(R.id.sort_type_text);
		
		searchContent = (EditText)findViewById(R.id.search_edit_text);
		searchImagBack = (ImageView)findViewById(R.id.search_image_back);
		
		// The back image closes the activity instead of clearing the search.
		searchImagBack.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
				
			}
		});
		
		// Focusing the search box at start lets the keyboard open at once; onResume asks for focus
		// again each time the screen returns.
		searchContent.setFocusable(true);
	     searchContent.setFocusableInTouchMode(true);
	     searchContent.requestFocus();
	     final InputMethodManager imm =
         (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

	     searchContent.setOnEditorActionListener(new OnEditorActionListener() {
			
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				 // Only the keyboard's search action starts a load; other actions return false so
				 // the default handling runs. A new request object drops any earlier sort and
				 // filter choices, and the keyboard is hidden before the load so the grid is
				 // visible.
				 if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					 searchFilterDatas = new SearchFilterDatas();
					 searchFilterDatas.setSearchQuery(v.getText().toString());
					 imm.hideSoftInputFromWindow(searchContent.getWindowToken(), 0);
					 new GetBookList().execute(0L);
			        return true;
			    }
				return false;
			}
		});
				
		// The sort button opens or closes the panel, and a tap on the panel's outer layout closes
		// it.
		sortButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				toogleSortMenu();
			}
		});
		sortContent.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				hideSortMenu();
			}
		});
		
		popularitySort.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// A tap on the sort choice already shown in the label reloads nothing and only
				// closes the panel.
				if(!typeSortedText.getText().equals("Popularity")){
					// Sort handlers write into the current searchFilterDatas; before any search it
					// holds no query.
					searchFilterDatas.setOrderBy("Popularity");
					typeSortedText.setText(popularitySort.getText());
					new GetBookList().execute(0L);
				}
				hideSortMenu();	
			}
		});
		highToLowSort.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(!typeSortedText.getText().equals("High to Low")){
					// Price sorts set both orderBy and orderDesc, while Popularity and Discount
					// set only orderBy, so orderDesc keeps the direction last chosen by a price
					// sort.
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
				if(!typeSortedText.getText().equals(discountSort.getText())){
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
				if(!typeSortedText.getText().equals("Low to High")){
					searchFilterDatas.setOrderBy("Price");
					searchFilterDatas.setOrderDesc("Asc");
					typeSortedText.setText("Low to High");
					new GetBookList().execute(0L);
				}
				hideSortMenu();
			}
		});
		
	
		// A tap on the outer filter layout closes the filter panel, while the filter bar toggles
		// it.
		filterOutterLayout.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				hideFilterMenu();
			}
		});
bookListFilter.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				toggleFilterMenu();
				
			}
		}); 
clearAll.setOnClickListener(new OnClickListener() {
	
	@Override
	public void onClick(View v) {
		// Undoes what checking a filter row did: the filter bar returns to centred gravity and the
		// Clear all label is hidden again.
		bookListFilter.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);
		clearAll.setVisibility(View.GONE);
		// Clear All keeps the searched query and the category from the launching intent, and
		// reloads. Integer.parseInt throws NumberFormatException if categoryId is not numeric.
		String searchQuery = searchFilterDatas.getSearchQuery();
		searchFilterDatas=new SearchFilterDatas();
		searchFilterDatas.setSearchQuery(searchQuery);
		// The launching intent's extras are read again on each Clear all; with no categoryId
		// extra, the new request carries only the query.
		extras = getIntent().getExtras();
		if(extras !=null && extras.getString("categoryId")!=null){
			searchFilterDatas.setCategory(Integer.parseInt(extras.getString("categoryId")));
			}
		new GetBookList().execute(0L);
	}
});
	}
	public void getFilterList(int kindOfFilter) {
		// With no stored search data the method returns at once, and the adapter and filter groups
		// from the last load stay on screen.
		BookListData bookListData =prefUtil.getObjectPref(PrilaniaConstants.PREF_SEARCH_DISPALY_DATA, null);
		if(bookListData!=null){
			// Group titles in the order they are added; a group's index here is its position in
			// the expandable list, which the child click listener uses to find the group title.
			List<String> typeOfFilter=new ArrayList<String>();
			childData = new HashMap<String, ArrayList<HashMap<String,String>>>();
			ArrayList<HashMap<String, String>> bookFilterItemlist = new ArrayList<HashMap<String, String>>();
			bookFilterItemlist = new ArrayList<HashMap<String, String>>();
					ArrayList<BookCategorys> bookCategorysList = bookListData.getBookCategoryList();
					// Each list from bookListData is iterated directly, so it must not be null; an
					// empty list yields no rows.
					for (BookCategorys bookCategorys : bookCategorysList) {
						HashMap<String, String> bookCategoryMap = new HashMap<String, String>();
						bookCategoryMap.put(BookCategorys.CATEGORY_ID, bookCategorys.getCategoryId());
						bookCategoryMap.put(BookCategorys.CATEGORY_NAME, bookCategorys.getCategoryName());
						bookCategoryMap.put(BookCategorys.NUMBER_OF_BOOKS, bookCategorys.getNumberOfBooks());
						// Category, Offers, Price, Format, Language, Specialization, Semester and
						// University rows start with selected set to false on every rebuild.
						bookCategoryMap.put("selected","false");
						bookFilterItemlist.add(bookCategoryMap);
					}
					// A group is added only when it has rows, so positions shift with the data;
					// with no categories but some discounts, Discount becomes group 0.
					if(bookCategorysList.size()>0){
						typeOfFilter.add("Category");
						 childData.put("Category",bookFilterItemlist);
					}
					ArrayList<HashMap<String, String>> bookFilterItemlist1 =  new ArrayList<HashMap<String, String>>();
					ArrayList<BookDiscounts> bookDiscountList = bookListData.getBookDiscountList();
					for (BookDiscounts bookDiscounts : bookDiscountList) {
						HashMap<String, String> bookDiscountsMap = new HashMap<String, String>();
						bookDiscountsMap.put(BookDiscounts.DISCOUNT_FROM, bookDiscounts.getDiscountFrom());
						bookDiscountsMap.put(BookDiscounts.DISCOUNT_TO, bookDiscounts.getDiscountTo());
						bookDiscountsMap.put(BookDiscounts.NUMBER_OF_BOOKS, bookDiscounts.getNumberOfBooks());
						bookFilterItemlist1.add(bookDiscountsMap);
					}
					if(bookDiscountList.size()>0){
						typeOfFilter.add("Discount");
						childData.put("Discount",bookFilterItemlist1);
					}
					
					ArrayList<HashMap<String, String>> bookFilterItemlist2 =  new ArrayList<HashMap<String, String>>();	
					ArrayList<BookOffers> bookOffersList = bookListData.getBookOffersList();
					for (BookOffers bookOffers : bookOffersList) {
						HashMap<String, String> bookOffersMap = new HashMap<String, String>();
						bookOffersMap.put(BookOffers.OFFER_ID, bookOffers.getOfferId());
						bookOffersMap.put(BookOffers.OFFER_NAME, bookOffers.getOfferName());
						bookOffersMap.put(BookOffers.NUMBER_OF_BOOKS, bookOffers.getNumberOfBooks());
						bookOffersMap.put("selected","false");
						bookFilterItemlist2.add(bookOffersMap);
					}
					if(bookOffersList.size()>0){
						typeOfFilter.add("Offers");
						childData.put("Offers",bookFilterItemlist2);
					}
					
					ArrayList<HashMap<String, String>> bookFilterItemlist3 =  new ArrayList<HashMap<String, String>>();	
					ArrayList<BookPrices> bookPricesList = bookListData.getBookPricesList();
					for (BookPrices bookPrices : bookPricesList) {
						HashMap<String , String> bookPricesMap = new HashMap<String, String>();
						bookPricesMap.put(BookPrices.PRICE_FROM, bookPrices.getPriceFrom());
						bookPricesMap.put(BookPrices.PRICE_TO, bookPrices.getPriceTo());
						bookPricesMap.put(BookPrices.NUMBER_OF_BOOKS, bookPrices.getNumberOfBooks());
						bookPricesMap.put("selected","false");
						bookFilterItemlist3.add(bookPricesMap);
					}
					if(bookPricesList.size()>0){
						typeOfFilter.add("Price");
						childData.put("Price",bookFilterItemlist3);
					}
					ArrayList<HashMap<String, String>> bookFilterItemlist4 =  new ArrayList<HashMap<String, String>>();	
					ArrayList<BookFormats> bookFormatsList = bookListData.getBookFormatList();
					for (BookFormats bookFormats : bookFormatsList){
						HashMap<String, String> bookFormatMap = new HashMap<String, String>();
						bookFormatMap.put(BookFormats.FORMAT_ID, bookFormats.getFormatId());
						bookFormatMap.put(BookFormats.FORMAT_NAME, bookFormats.getFormatName());
						bookFormatMap.put(BookFormats.NUMBER_OF_BOOKS, bookFormats.getNumberOfBooks());
						bookFormatMap.put("selected", "false");
						bookFilterItemlist4.add(bookFormatMap);
					} 
					if(bookFormatsList.size()>0){
						typeOfFilter.add("Format");
						childData.put("Format",bookFilterItemlist4);
					}
					ArrayList<HashMap<String, String>> bookFilterItemlist5 =  new ArrayList<HashMap<String, String>>();	
					ArrayList<BookLanguages> bookLanguagesList = bookListData.getBookLanguageList();
					for (BookLanguages bookLanguages : bookLanguagesList) {
						HashMap<String , String> bookLanguagesMap = new HashMap<String, String>();
						bookLanguagesMap.put(BookLanguages.LANGUAGE_ID, bookLanguages.getLanguageId());
						bookLanguagesMap.put(BookLanguages.LANGUAGE_NAME, bookLanguages.getLanguageName());
						bookLanguagesMap.put(BookLanguages.NUMBER_OF_BOOK,bookLanguages.getNumberOfBook() );
						bookLanguagesMap.put("selected","false");
						bookFilterItemlist5.add(bookLanguagesMap);
					}
					
					if(bookLanguagesList.size()>0){
						typeOfFilter.add("Language");
						childData.put("Language", bookFilterItemlist5);
					}
					ArrayList<HashMap<String, String>> bookFilterItemlist6 =  new ArrayList<HashMap<String, String>>();	
					
					ArrayList<BookSpecializations> bookSpecializationsList = bookListData.getBookSpecializationList();
					for(BookSpecializations bookSpecializations : bookSpecializationsList){
						HashMap<String, String> bookSpecializatioMap = new HashMap<String, String>();
						bookSpecializatioMap.put(BookSpecializations.SPECIALIZATION_ID, bookSpecializations.getSpecializationId());
						bookSpecializatioMap.put(BookSpecializations.SPECIALIZATION_NAME, bookSpecializations.getSpecializationName());
						bookSpecializatioMap.put(BookSpecializations.NUMBER_OF_BOOKS, bookSpecializations.getNumberOfBooks());
						bookSpecializatioMap.put("selected","false");
						bookFilterItemlist6.add(bookSpecializatioMap);
					}
					if(bookSpecializationsList.size()>0){
						typeOfFilter.add("Specialization");
					    childData.put("Specialization", bookFilterItemlist6);
					}
					ArrayList<HashMap<String, String>> bookSemesterFilterItemlist =  new ArrayList<HashMap<String, String>>();
					ArrayList<BookSemesters> bookSemestersList = bookListData.getBookSemesterList();
					for(BookSemesters bookSemesters : bookSemestersList ){
						HashMap<String, String> bookSemestersMap = new HashMap<String, String>();
						bookSemestersMap.put(BookSemesters.SEMESTER_ID, bookSemesters.getSemesterId());
						bookSemestersMap.put(BookSemesters.SEMESTER_NAME, bookSemesters.getSemesterName());
						bookSemestersMap.put(BookSemesters.NUMBER_OF_BOOKS, bookSemesters.getNumberOfBooks());
						bookSemestersMap.put("selected","false");
						bookSemesterFilterItemlist.add(bookSemestersMap);
					}
					if(bookSemestersList.size()>0){
						typeOfFilter.add("Semester");
						childData.put("Semester", bookSemesterFilterItemlist);
					}
					ArrayList<BookUniversitys>  bookUniversitysList = bookListData.getBookUniversityList();
					ArrayList<HashMap<String, String>> bookFilterItemlist7 =  new ArrayList<HashMap<String, String>>();	
					for(BookUniversitys bookUniversity : bookUniversitysList){
						HashMap<String, String> bookUniversityMap = new HashMap<String, String>();
						bookUniversityMap.put(BookUniversitys.UNIVERSITY_ID,bookUniversity.getUniversityId() );
						bookUniversityMap.put(BookUniversitys.UNIVERSITY_NAME, bookUniversity.getUniversityName());
						bookUniversityMap.put(BookUniversitys.NUMBER_OF_BOOK, bookUniversity.getNumberOfBook());
						bookUniversityMap.put("selected","false");
						bookFilterItemlist7.add(bookUniversityMap);
					}
					if(bookUniversitysList.size()>0){
					typeOfFilter.add("University");
					childData.put("University", bookFilterItemlist7);
					}
					 List<String> filterListData = new ArrayList<String>();
					 // The group indicator is placed near the right edge. On a screen 1080 pixels
					 // wide at density 3.0, GetDipsFromPixel(50) is 150 and GetDipsFromPixel(10)
					 // is 30, giving bounds from 930 to 1050.
					 DisplayMetrics metrics = new DisplayMetrics();
					 getWindowManager().getDefaultDisplay().getMetrics(metrics);
					 int width = metrics.widthPixels;
					 filterData.setIndicatorBounds(width-GetDipsFromPixel(50), width-GetDipsFromPixel(10));
					 // Every load builds a new adapter over the new group titles and rows, so row
					 // check marks from the earlier adapter are not carried over.
					 filterListAdapter = new FilterListAdapter(context, typeOfFilter, childData);
					    filterData.setAdapter(filterListAdapter);
					    filterData.setOnChildClickListener(new OnChildClickListener() {
					    	@Override
					    	public boolean onChildClick(ExpandableListView praent, View childView,int groupPosition, int childPosition,long id) {
								 // The group position picks the title from typeOfFilter, and the
								 // title picks that group's rows in childData; the check state is
								 // read from the clicked row's CheckedTextView.
								 HashMap<String,ArrayList<HashMap<String,String>>> tempChilData =childData;
								 ArrayList<HashMap<String, String>> childDataList = tempChilData.get(typeOfFilter.get(groupPosition));
								 CheckedTextView currentFilterCheckedTextView = (CheckedTextView)childView.findViewById(R.id.filter_checkbox);
								 // Unchecking sets the group's values back to 0, no filter, and
								 // reloads.
								 if(currentFilterCheckedTextView.isChecked()){
									 currentFilterCheckedTextView.setChecked(false);
									 // For example, unchecking a Price row maps every key of that
									 // row, priceFrom and priceTo included, to 0, and
									 // setFilterData then stores 0 in both.
									 HashMap<String, String> noFilter = new HashMap<String, String>();
									 for(String key : childDataList.get(childPosition).keySet())
										 noFilter.put(key, "0");
									 setFilterData(typeOfFilter.get(groupPosition), noFilter);
									 new GetBookList().execute(0L);
								 }
								 else{
									 currentFilterCheckedTextView.setChecked(true);
									 // Checking stores this row's values in the request. Since
									 // each group has a single set of fields in the request,
									 // checking a second row in the same group overwrites the
									 // first one's values.
									 setFilterData(typeOfFilter.get(groupPosition), childDataList.get(childPosition));
									 filterListAdapter.notifyDataSetChanged();
									 new GetBookList().execute(0L);
									 // Showing Clear all and moving the filter bar to the right
									 // marks that a filter is active; Clear all reverses both.
									 clearAll.setVisibility(View.VISIBLE);
									 bookListFilter.setGravity(Gravity.RIGHT);
									 }
								// Returning false leaves the list's own child click handling in
								// place.
								return false;
							}
						});
			}
		}
	/**
	 * Multiplies by the display density and adds 0.5 so the int cast rounds to the nearest whole
	 * pixel for positive input; 10 at density 1.5 gives 15.5, which truncates to 15.
	 */
	public int GetDipsFromPixel(float pixels)
	{
	    float scale = SearchFilter.this.getResources().getDisplayMetrics().density;
	    // Convert the dps to pixels, based on density scale
	    return (int) (pixels * scale + 0.5f);
	}
	/**
	 * The type must equal one of the group titles used in getFilterList; any other title changes
	 * nothing. Values are parsed with Integer.parseInt, so a missing key or a non-numeric value
	 * throws NumberFormatException.
	 */
	public void setFilterData(String type,HashMap<String, String> value){
		if(type.equals("Category")){
			searchFilterDatas.setCategory(Integer.parseInt(value.get(BookCategorys.CATEGORY_ID)));
		}
		if(type.equals("Discount")){
			searchFilterDatas.setDiscountFrom(Integer.parseInt(value.get(BookDiscounts.DISCOUNT_FROM)));
			searchFilterDatas.setDiscountTo(Integer.parseInt(value.get(BookDiscounts.DISCOUNT_TO)));
		}
		if(type.equals("Offers")){
			searchFilterDatas.setOffer(Integer.parseInt(value.get(BookOffers.OFFER_ID)));
		}
		if(type.equals("Price")){
			searchFilterDatas.setPriceFrom(Integer.parseInt(value.get(BookPrices.PRICE_FROM)));
			searchFilterDatas.setPriceTo(Integer.parseInt(value.get(BookPrices.PRICE_TO)));
		}
		if(type.equals("Rating")){
			searchFilterDatas.setRatingFrom(Integer.parseInt(value.get(BookRatings.RATING_FROM)));
			searchFilterDatas.setRatingTo(Integer.parseInt(value.get(BookRatings.RATING_TO)));
		}
		if(type.equals("Format")){
			searchFilterDatas.setFormat(Integer.parseInt(value.get(BookFormats.FORMAT_ID)));
		}
		if(type.equals("Language")){
			searchFilterDatas.setLanguage(Integer.parseInt(value.get(BookLanguages.LANGUAGE_ID)));
		}
		if(type.equals("Specialization")){
			searchFilterDatas.setSpecialization(Integer.parseInt(value.get(BookSpecializations.SPECIALIZATION_ID)));
		}
		if(type.equals("Semester")){
			searchFilterDatas.setSemester(Integer.parseInt(value.get(BookSemesters.SEMESTER_ID)));
		}
		if(type.equals("University")){
			searchFilterDatas.setUniversity(Integer.parseInt(value.get(BookUniversitys.UNIVERSITY_ID)));
		}
		}	
		        
/**
 * isShown is false if the layout or any of its ancestors is hidden, and in that case the panel is
 * opened.
 */
private void toggleFilterMenu() {
    if(filterListLayout.isShown())
    	hideFilterMenu();
    else
    	showFilterMenu();
}
/**
 * The outer layout and the list are hidden together so that no empty overlay is left catching
 * taps.
 */
private void hideFilterMenu() {
	filterOutterLayout.setVisibility(View.GONE);
	filterListLayout.setVisibility(LinearLayout.GONE);
}
private void showFilterMenu() {
	// Closing the sort panel first keeps at most one panel open.
	hideSortMenu();
	filterOutterLayout.setVisibility(View.VISIBLE);
	filterListLayout.setVisibility(LinearLayout.VISIBLE);
}     
private void showSortMenu() {
	// Likewise, the filter panel is closed before the sort panel opens.
	hideFilterMenu();
	sortContent.setVisibility(LinearLayout.VISIBLE);
}

private void hideSortMenu() {
	sortContent.setVisibility(LinearLayout.GONE);
}     
private void toogleSortMenu() {
	if(sortContent.isShown())
		hideSortMenu();
	else
		showSortMenu();
}
//call AsyncTask to perform network operation on separate thread
private class GetBookList extends AsyncTask<Long, Integer, Integer> {
	/**
	 * Replaced in onPostExecute by the stored data; the scroll listener created in that run reads
	 * its total page count.
	 */
	BookListData bookListData;
	
	BookListDataOperation bookListDataOperation;
	
	@Override
	protected void onPreExecute() {
		bookListData = new BookListData();
		// A new operation object is created on the UI thread before each run, from the activity
		// context.
		bookListDataOperation = new BookListDataOperation(context);
		// Each run closes a dialog still left by an earlier run and replaces the field, so
		// onPostExecute only dismisses the dialog of the latest run.
		if(progressDialog != null)
			progressDialog.dismiss();
		progressDialog = new ProgressDialog(context);
 		progressDialog.setMessage("Loading, Please wait...");
 		progressDialog.setIndeterminate(true);
 		progressDialog.setCanceledOnTouchOutside(false);
 		progressDialog.show();
		super.onPreExecute();
	}

	@Override
	protected Integer doInBackground(Long... params) {
		// Reads the activity's current searchFilterDatas on the background thread; handlers on the
		// UI thread may change it while this call runs. The null return is ignored in
		// onPostExecute.
		bookListDataOperation.getBookListDataFromServer(searchFilterDatas);
		return null;
	}

	@Override
	protected void onPostExecute(Integer result) {
		// Hides the inline progress bar from the first load, which no later run shows again.
		productListProgressBar.setVisibility(View.GONE);
		if(progressDialog  != null){
    		// The dialog is closed only if it is still showing, and the field is cleared so the
    		// next onPreExecute has nothing to dismiss.
    		if(progressDialog.isShowing()){
    			progressDialog.dismiss();
    			progressDialog.cancel();
    			progressDialog.hide();
    			progressDialog = null;
    		}
    	}
		bookListLayout.setVisibility(View.VISIBLE);
		// The results come from the preference, not from doInBackground, so the grid shows
		// whatever search data is stored after the call.
		bookListData = prefUtil.getObjectPref(PrilaniaConstants.PREF_SEARCH_DISPALY_DATA, null);
		// Both panels are closed after each load so the new results are visible.
		hideFilterMenu();
		hideSortMenu();
		if (bookListData != null) {
			final ArrayList<BookInfoItem> bookInfoItemsList = bookListData.getBookItemList();
			
			// For example, a total count of 42 shows as "Book (42 Result )".
			countFilterData.setText("Book ("+bookListData.getTotalCount()+" Result )");
			// The counter follows the page just shown, and a sort, filter or Clear all asks page 1
			// again; only the scroll listener asks a later page.
			pageNoOfBookList = Integer.parseInt(bookListData.getCurrentPage());
			searchFilterDatas.setPage(1);
			// Each load builds a new adapter from the stored list, to which a page fetched by
			// scrolling has been appended.
			ProductListAdapter productListAdapter = new ProductListAdapter(context,bookInfoItemsList);
			appListView.setAdapter(productListAdapter);
			// A tap opens the detail screen with that book's seller id and finishes this activity,
			// so going back from the detail screen does not return here.
			appListView.setOnItemClickListener(new OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1,int position, long arg3) {
					
					Intent bookDetail = new Intent(context, BookDetail.class);
					bookDetail.putExtra("sellerId", bookInfoItemsList.get(position).getSellerBaookId());
					startActivity(bookDetail);
					finish();
				}
			});
			appListView.setOnScrollListener(new OnScrollListener() {
				
				// Last values passed to onScroll: first visible item, visible item count and total
				// item count; onScrollStateChanged uses them when the scroll state changes.
				int fvitem;
				int vicount;
				int ticount;
				@Override
				public void onScrollStateChanged(AbsListView view, int scrollState) {
					
					// load the next page once the last item is visible
					if(((fvitem+vicount)==ticount)&&(fvitem!=0)){
						// For example, with 20 items, first visible 14 and 6 visible, 14 + 6
						// equals 20. If the total page count is 3 and the current page is 1, page
						// 2 is requested. A first visible index of 0 never triggers a load, so a
						// list that fits on one screen asks for nothing more.
						if(Integer.parseInt(bookListData.getTotalPage())>pageNoOfBookList){
							pageNoOfBookList = pageNoOfBookList+1;
							searchFilterDatas.setPage(pageNoOfBookList);
							new GetBookList().execute(0L);
						}
					}
				}
				
				@Override
				public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,int totalItemCount) {
					fvitem=firstVisibleItem;
					vicount=visibleItemCount;
					ticount=totalItemCount;
				}
			});
		}
		// The filter groups are rebuilt after every load, even when no data was stored, in which
		// case getFilterList returns without change.
		getFilterList(0);
		super.onPostExecute(result);
	}
}

@Override
public boolean onCreateOptionsMenu(Menu menu) {
		
		getMenuInflater().inflate(R.menu.main,menu);
		 
		 // Every menu listener starts its screen and returns false, leaving the default menu
		 // handling to run as well.
		 MenuItem bell = menu.findItem(R.id.action_bell);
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
				Intent intent = new Intent(context, CartList.class);
	 			startActivity(intent);
				return false;
			}
		});
		 MenuItem wishBut = menu.findItem(R.id.action_wish_list);
		 wishBut.setOnMenuItemClickListener(new OnMenuItemClickListener() {
			
			@Override
			public boolean onMenuItemClick(MenuItem item) {
				Intent intent = new Intent(context, WishList.class);
	 			startActivity(intent);
				return false;
			}
		});
		 MenuItem trackMyOrderBut = menu.findItem(R.id.action_track_my_order);
		 trackMyOrderBut.setOnMenuItemClickListener(new OnMenuItemClickListener() {
			
			@Override
			public boolean onMenuItemClick(MenuItem item) {
				Intent intent = new Intent(context, MyOrder.class);
	 			startActivity(intent);
				return false;
			}
		});
		 MenuItem welcomeBut = menu.findItem(R.id.action_login_profile);
		 // The title shows the stored user name; when none is stored it shows "Welcome " with
		 // nothing after it.
		 welcomeBut.setTitle("Welcome "+prefUtil.getStringPref(PrilaniaConstants.PREF_USER_NAME, ""));
		 
		 MenuItem shareAppBut = menu.findItem(R.id.action_share_app);
		 shareAppBut.setOnMenuItemClickListener(new OnMenuItemClickListener() {
			
			@Override
			public boolean onMenuItemClick(MenuItem item) {
				// Plain text shared through the system chooser, so the user picks the app that
				// sends it.
				String shareAppData = "Try out Readwell`s App" +
						" - Hey, have you tried Readwell`s new mobile app yet? I think you`d like it."+" " + 
						 " https://play.google.com/store/apps/details?id=com.prilania";
				Intent i = new Intent();
				i.setAction(Intent.ACTION_SEND);
				i.setType("text/plain");
				i.putExtra(Intent.EXTRA_TEXT, shareAppData);
				startActivity(Intent.createChooser(i, "Share"));
				return false;
			}
		});
		 MenuItem rateUs = menu.findItem(R.id.action_rate_app);
		 rateUs.setOnMenuItemClickListener(new OnMenuItemClickListener() {
			
			@Override
			public boolean onMenuItemClick(MenuItem item) {
				Helper.rateApp(SearchFilter.this);
				return false;
			}
		});
		 MenuItem myAddressesBut = menu.findItem(R.id.action_my_addresses);
		 myAddressesBut.setOnMenuItemClickListener(new OnMenuItemClickListener() {
			
			@Override
			public boolean onMenuItemClick(MenuItem item) {
				// The view type is stored as "menu" before AddressDetail opens, which tells that
				// screen how it was reached.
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
				// After logging out through Helper, the launcher screen is started and this
				// activity finishes, so going back does not return to the results.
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
protected void onResume(){
	// Focus is asked for on every resume, not only at creation, so the search box is ready again
	// when the user returns.
	searchContent.requestFocus();
	super.onResume();
}

}
