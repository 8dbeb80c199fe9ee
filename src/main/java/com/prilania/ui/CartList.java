/*
 * Shows the shopping cart. On create a background task fetches the cart from the server, fills the
 * list with its rows and shows the grand total and item count. Tapping a row wires that row's
 * minus, plus, quantity field and delete icon; each change runs UpdateCart, which sends a quantity
 * update (action "1") or a removal (action "2"), and on a "true" reply runs GetCartInfo again so
 * the list reloads. Both tasks share the activity's progressDialog, cardInfoJdo and quantity
 * fields, and the options menu opens the app's other screens.
 */
package com.prilania.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.prilania.R;
import com.prilania.adapter.CartListAdapter;
import com.prilania.jdo.CardInfoJdo;
import com.prilania.operation.CardOperation;
import com.prilania.util.Helper;
import com.prilania.util.PrefUtil;
import com.prilania.util.PrilaniaConstants;

public class CartList extends Activity {

	LinearLayout butToContinueShopping,butToPalceOrder;
	CartListAdapter cartListAdapter;
	ListView cartList;
	TextView totalPrice,totalPriceSaved,countCartData;
	/**
	 * Last cart loaded by GetCartInfo; it stays null until the first load finishes and is replaced
	 * on every reload. The place-order click and the row handlers read it.
	 */
	CardInfoJdo cardInfoJdo;
	Context context;
	EditText quantity;
	PrefUtil prefUtil;

	private ListView mDrawerList;

	private String[] navMenuTitles;
	private TypedArray navMenuIcons;

	/**
	 * Shared by both tasks: each onPreExecute puts a new dialog here, and the matching
	 * onPostExecute dismisses whatever dialog the field then holds.
	 */
	public ProgressDialog progressDialog;
	private CharSequence  mDrawerTitle,mTitle;

	@Override
	@SuppressLint("NewApi")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_card_list);

		context = this;
		navMenuTitles = getResources().getStringArray(R.array.nav_drawer_items);
		navMenuIcons = getResources().obtainTypedArray(R.array.nav_drawer_icons);
		// Recycling releases the TypedArray, so it must not be read after this line.
		navMenuIcons.recycle();
		getActionBar().setDisplayHomeAsUpEnabled(true);
		getActionBar().setHomeButtonEnabled(true);

		prefUtil = new PrefUtil(context);
		countCartData = (TextView) findViewById(R.id.count_cart_data);
		cartList = (ListView) findViewById(R.id.cart_list_view);
		totalPrice = (TextView) findViewById(R.id.total_price);
		totalPriceSaved = (TextView) findViewById(R.id.total_price_saved);
		butToContinueShopping = (LinearLayout) findViewById(R.id.but_to_continue_shopping);
		butToPalceOrder = (LinearLayout) findViewById(R.id.but_to_palce_order);

		// Starts the first cart load. doInBackground never reads the Long argument.
		new GetCartInfo().execute(0l);

		butToContinueShopping.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent cartContinue = new Intent(context,Dashboard.class);
				startActivity(cartContinue);
				// Finishing removes this screen from the back stack, so Back from the dashboard
				// does not return to the cart.
				finish();
			}
		});

		butToPalceOrder.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// Until the cart has loaded there is nothing to order, so the tap is ignored.
				if(cardInfoJdo==null) return;
				// A cart with no book list, or an empty one, shows a toast instead of moving on to
				// the address step.
				if(cardInfoJdo.getCartBookInfoJdos()==null || cardInfoJdo.getCartBookInfoJdos().size()==0){
					Toast.makeText(getApplication(), " Your Cart is empty", Toast.LENGTH_LONG).show();
				}
				else{
					// Stores "card" under the address view type key. The My Addresses menu item
					// stores "menu" under the same key before opening the same screen.
					prefUtil.setStringPref(PrilaniaConstants.PREF_ADDRESS_VIEW_TYPE, "card");
					Intent addressDetail = new Intent(context,AddressDetail.class);
					startActivity(addressDetail);
				}				
			}
		});

		cartList.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Asks the parent not to intercept this gesture so scrolling reaches the list;
				// returning false lets the list handle the event as usual.
				v.getParent().requestDisallowInterceptTouchEvent(true);
				return false;
			}
		});
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	@SuppressLint("ResourceAsColor")
	public boolean onPrepareOptionsMenu(Menu menu) {
		return super.onPrepareOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		boolean flag = false;
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			flag = true;
			break;
		default:
			flag = super.onOptionsItemSelected(item);
		}
		return flag;
	}

	// Sets the list height to the measured height of all its rows plus dividers.
	public static void setListViewHeightBasedOnChildren(ListView listView) {
		ListAdapter listAdapter = listView.getAdapter(); 
		if (listAdapter != null) {
			// Uses the list's current width in UNSPECIFIED mode, so rows are measured with no
			// width limit.
			int desiredWidth = View.MeasureSpec.makeMeasureSpec(listView.getWidth(), View.MeasureSpec.UNSPECIFIED);
			int totalHeight = 0;
			View view = null;
			for (int i = 0; i < listAdapter.getCount(); i++) {
				// Passes the previous row back as convertView so the adapter can reuse one view
				// for every row it measures.
				view = listAdapter.getView(i, view, listView);
				// Only the first row gets explicit layout params; a reused view keeps them for
				// later rows.
				if (i == 0)
					view.setLayoutParams(new ViewGroup.LayoutParams(desiredWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
				view.measure(desiredWidth, View.MeasureSpec.UNSPECIFIED);
				totalHeight += view.getMeasuredHeight();
			}
			ViewGroup.LayoutParams params = listView.getLayoutParams();
			// Adds one divider between each pair of rows: three rows measuring 120 px each with a
			// 2 px divider give 2*2 + 360 = 364 px. Here it is called only when the list has at
			// least one row.
			params.height = (listView.getDividerHeight() * (listAdapter.getCount() - 1)) + totalHeight;
			listView.setLayoutParams(params);
			listView.requestLayout();
		}
	}

	@Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        final MenuItem search = menu.findItem(R.id.action_search);
		// Each menu listener returns false, so the click is not consumed and also reaches
		// onOptionsItemSelected, whose default branch passes it to super.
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
		// This is already the cart screen, so the cart item opens nothing here.
		card.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
			@Override
			public boolean onMenuItemClick(MenuItem item) {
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
				// Sends the text as a plain-text ACTION_SEND, and the chooser lets the user pick
				// the app to share with.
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
				Helper.rateApp(CartList.this);
				return false;
			}
		});
		
		final MenuItem myAddressesBut = menu.findItem(R.id.action_my_addresses);
		myAddressesBut.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
			@Override
			public boolean onMenuItemClick(MenuItem item) {
				prefUtil.setStringPref(PrilaniaConstants.PREF_ADDRESS_VIEW_TYPE, "menu");
				Intent addressDetail = new Intent(context,AddressDetail.class);
				startActivity(addressDetail);
				return false;
			}
		});
		final MenuItem contactBut = menu.findItem(R.id.action_contact_us);
		contactBut.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
			@Override
			public boolean onMenuItemClick(MenuItem item) {
				Intent addressDetail = new Intent(context,ContactUs.class);
				startActivity(addressDetail);
				return false;
			}
		});
		
		final MenuItem logOutBut = menu.findItem(R.id.action_log_out);
		logOutBut.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
			@Override
			public boolean onMenuItemClick(MenuItem item) {
				// Clears the login state through Helper, then opens the launcher and finishes so
				// this screen is not left underneath.
				Helper.logOut(prefUtil);
				Intent addressDetail = new Intent(context,Launcher.class);
				startActivity(addressDetail);
				finish();
				return false;
			}
		});
		return true;
	}



	/**
	 * Loads the cart: shows a dialog, fetches the cart on a worker thread, then on the UI thread
	 * copies the result into cardInfoJdo, rebinds the totals and list and attaches the row
	 * handlers.
	 */
	private class GetCartInfo extends AsyncTask<Long, Integer,Integer >{
		CardOperation cardOperation;
		@Override
		protected void onPreExecute() {
			progressDialog = new ProgressDialog(context);
			progressDialog.setMessage("Loading, Please wait...");
			progressDialog.setIndeterminate(false);
			progressDialog.setCanceledOnTouchOutside(false);
			progressDialog.show();
			super.onPreExecute();
		}
		@Override
		protected Integer doInBackground(Long... arg0) {

			// Falls back to cart id "0" when none is stored; UpdateCart falls back to "" instead.
			String cartId = prefUtil.getStringPref(PrilaniaConstants.PREF_CARD_ID_NUMGBER, "0");
			cardOperation = new CardOperation(context);
			// The fetched cart stays inside cardOperation and is read in onPostExecute, so the
			// null return value carries nothing.
			cardOperation.getShoppingcardFromServer(cartId);
			return null;
		}
		@Override
		protected void onPostExecute(Integer result) {
			cardInfoJdo = cardOperation.getShoppingInfo();
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			totalPrice.setText("₹ "+ cardInfoJdo.getGrandTotal());
			countCartData.setText("("+cardInfoJdo.getCardCount()+")");
			// The saved amount is always shown as "0"; nothing here computes it.
			totalPriceSaved.setText("0");
			if(cardInfoJdo.getCartBookInfoJdos()!=null){

				if(cardInfoJdo.getCartBookInfoJdos().size()>0){
					cartList.setVisibility(View.VISIBLE);
					cartListAdapter = new CartListAdapter(context, cardInfoJdo.getCartBookInfoJdos());
					cartList.setAdapter(cartListAdapter);
					// Resizes the list to the full height of its rows so every row is laid out at
					// once, without the list scrolling by itself.
					setListViewHeightBasedOnChildren(cartList);
				}
				else{
					cartList.setVisibility(View.GONE);
				}
			}
			else{
				// A cart with no book list hides the list the same way an empty cart does.
				cartList.setVisibility(View.GONE);
			}
			// Set again on every load, replacing the previous listener. Row buttons get their
			// handlers only once their row has been tapped.
			cartList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View v, final int position, long id) {
					// Looks up the views inside the tapped row, so the handlers below act on that
					// row only.
					ImageView deleteCartItem = (ImageView) v.findViewById(R.id.delete_cart_item);
					ImageView minus = (ImageView) v.findViewById(R.id.cart_quantity_minus);
					ImageView plus = (ImageView) v.findViewById(R.id.cart_quantity_plus);
					// quantity is a field shared by the whole activity. It points at the field of
					// the row last tapped or whose minus, plus or field was last used, and UpdateCart
					// disables that field.
					quantity = (EditText) v.findViewById(R.id.cart_quantity);
					minus.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {

							// Finds the field through the button's parent, so the minus button and
							// the field must share the same parent view.
							quantity = (EditText) ((View) v.getParent()).findViewById(R.id.cart_quantity);
							// An emptied field has no count to step from, so the press is ignored.
							if(quantity.getText().length()==0) return;
							int valueInTextBox = Integer.parseInt(quantity.getText().toString());
							// Never goes below 1: at 1 the press does nothing; at 3 the field
							// shows 2 and the update {"2","1",id} is sent.
							if(valueInTextBox>1){
								int valueCalculate = valueInTextBox-1;
								quantity.setText("" + valueCalculate);
								// Array order is new quantity, action code, seller book id;
								// position is the row index captured from the row tap.
								String [] updateData = {""+valueCalculate,"1",cardInfoJdo.getCartBookInfoJdos().get(
										position).getSellerBookId()+""};
								new UpdateCart().execute(updateData);
							}
						}
					});
					plus.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {

							quantity = (EditText) ((View) v.getParent()).findViewById(R.id.cart_quantity);
							if(quantity.getText().length()==0) return;
							// Has no upper limit: 4 becomes 5 and {"5","1",id} is sent.
							int value = (Integer.parseInt(quantity.getText().toString())+1);
							quantity.setText("" + value);
							String [] updateData = {""+value,"1",cardInfoJdo.getCartBookInfoJdos().get(
									position).getSellerBookId()+""};
							new UpdateCart().execute(updateData);
						}
					});

					// Touching the field makes it focusable again, since UpdateCart turns focus
					// off, and opens the keyboard; returning false lets the EditText handle the
					// touch itself.
					quantity.setOnTouchListener(new View.OnTouchListener() {
						@Override
						public boolean onTouch(View v, MotionEvent event) {
							quantity = (EditText) v;
							quantity.setFocusable(true);
							quantity.setFocusableInTouchMode(true);
							InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
							imm.showSoftInput(quantity, InputMethodManager.SHOW_IMPLICIT);
							return false;
						}
					});

					deleteCartItem.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {

							// Removal sends an empty quantity with action code "2" for the row's
							// seller book id.
							String [] updateData = {"","2",cardInfoJdo.getCartBookInfoJdos().get(
									position).getSellerBookId()+""};
							new UpdateCart().execute(updateData);
						}
					});
				}
			});
			super.onPostExecute(result);
		}
	}

	/**
	 * Sends one cart change built by a row handler, then reloads the whole cart through
	 * GetCartInfo, or hides the list if the server does not reply "true".
	 */
	private class UpdateCart extends AsyncTask<String[], Integer,Integer >{
		CardOperation cardOperation;
		String responseUpdate;
		@Override
		protected void onPreExecute() {
			progressDialog = new ProgressDialog(context);
			progressDialog.setMessage("Loading, Please wait...");
			progressDialog.setCanceledOnTouchOutside(false);
			progressDialog.show();
			// Reads the shared quantity field, which a row tap sets before any row button can
			// start this task; turning focus off stops edits while the update is running.
			quantity.setFocusable(false);
			quantity.setFocusableInTouchMode(false);
			super.onPreExecute();
		}
		@Override
		protected Integer doInBackground(String [] ...update) {
			cardOperation = new CardOperation(context);
			// The stored cart id falls back to an empty string here.
			String cartId = prefUtil.getStringPref(PrilaniaConstants.PREF_CARD_ID_NUMGBER, "");
			String updateDatas [] = update[0];
			// Passes the three array values in the order the row handlers built them: quantity,
			// action code, seller book id.
			responseUpdate =  cardOperation.updateShoppingInfo(cartId, updateDatas[0],updateDatas[1],updateDatas[2]);
			return null;
		}
		@Override
		protected void onPostExecute(Integer result) {

			progressDialog.dismiss();
			// Only the exact reply "true" triggers a reload; any other reply hides the list.
			if(responseUpdate.equals("true")){
				new GetCartInfo().execute(0l);					
			}
			else{
				cartList.setVisibility(View.GONE);
			}
			super.onPostExecute(result);
		}
	}


}
