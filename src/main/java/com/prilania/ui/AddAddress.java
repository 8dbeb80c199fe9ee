/*
 * Fragment form for entering or editing a postal address. It fills a state spinner from cached
 * state data, fetches cities for a state the user picks, validates the fields in a fixed order and
 * then submits them in the background. Each fetch runs on an AsyncTask that calls AddressOperation
 * and then reads the refreshed list back through getStateListPref or getCityListPref on the main
 * thread. On a reply of true it replaces the content of address_frame_container with ViewAddress;
 * any other reply is shown as a toast. In edit mode, passed arguments prefill the form and
 * preselect the state.
 */
package com.prilania.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.SimpleAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.prilania.R;
import com.prilania.jdo.AddressInfo;
import com.prilania.operation.AddressOperation;
import com.prilania.util.CustomToast;
import com.prilania.util.PrefUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.validator.GenericValidator;

public class AddAddress extends Fragment{

	Context context;

	Spinner stateListSpinner,cityListSpinner;

	EditText fullName,address,pincode,phoneNumber;
	LinearLayout addAddress;

	AddressInfo addressInfo;
	AddressOperation addressOperation;

	public ProgressDialog progressDialog;

	/**
	 * Assigned once in onCreateView before the state adapter is built on it; the edit-mode match
	 * and submission both index into it.
	 */
	List<HashMap<String, String>> stateList = new ArrayList<HashMap<String,String>>();
	/**
	 * Replaced with a new list each time cities arrive. Its positions must match the city
	 * spinner's, since submission reads the id at the selected position.
	 */
	List<HashMap<String, String>> cityList = new ArrayList<HashMap<String,String>>();

	SimpleAdapter simpleAdapter;
	
	/**
	 * Set by a touch and cleared after one handled selection, so selections made by code do not
	 * start a city fetch.
	 */
	boolean userSelect =false;


	PrefUtil prefUtil;
	Bundle extras;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		context=getActivity();

		View rootView = inflater.inflate(R.layout.add_address,container, false);
		
		prefUtil=new PrefUtil(context);
		
		extras=getArguments();

		addressInfo =new AddressInfo();

		stateListSpinner=(Spinner)rootView.findViewById(R.id.state_list);
		cityListSpinner=(Spinner)rootView.findViewById(R.id.city_list);
		
		fullName=(EditText)rootView.findViewById(R.id.name_value);
		address=(EditText)rootView.findViewById(R.id.address_value);
		pincode=(EditText)rootView.findViewById(R.id.pincode_value);
		phoneNumber=(EditText)rootView.findViewById(R.id.phone_number_value);
		addAddress=(LinearLayout)rootView.findViewById(R.id.add_address_bnt);

		addressOperation = new AddressOperation(context);

		stateList=addressOperation.getStateListPref();

		String[] from = { "name" };
		int[] to = { android.R.id.text1  };

		simpleAdapter=new SimpleAdapter(context, stateList, android.R.layout.simple_spinner_item, from, to);
		simpleAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		SimpleAdapter.ViewBinder viewBinder = new SimpleAdapter.ViewBinder() {

			@Override
			public boolean setViewValue(View view, Object data,String textRepresentation) {

				TextView tv = (TextView) view;
				tv.setText(textRepresentation);
				return true;
			}
		};

		simpleAdapter.setViewBinder(viewBinder);

		stateListSpinner.setAdapter(simpleAdapter);
		
		// Only react to selections the user made by touching the spinner
		stateListSpinner.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View arg0, MotionEvent arg1) {
					userSelect = true;
				
				// Returning false lets the spinner still handle the touch and open its dropdown.
				return false;
			}
		});

		stateListSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() 
		{
			@Override
			public void onItemSelected(AdapterView<?> parent,View view, int position, long id) 
			{
				
				if(userSelect){
				
				// Items are the maps from stateList, which hold id and name keys.
				Map<String, String> data = (Map<String, String>) parent.getItemAtPosition(position);

				String selected = "Selected State:- " +" "+data.get("name");

				Toast.makeText(parent.getContext(), selected , Toast.LENGTH_LONG).show();

				// The state's id, not its name, is sent to fetch that state's cities.
				new CityListFromWebService().execute(data.get("id"));
				
				userSelect = false;
				}
			}
			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

			}
		});

		addAddress.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				addAddressDoValidate();

			}
		});
		
		// Any arguments bundle must carry typeAddressInfo, since its value is compared without a
		// null check. An edit also needs an AddressInfo stored under editAddress.
		if(extras!=null&&extras.getString("typeAddressInfo").equals("edit"))
		{

			addressInfo=(AddressInfo)extras.getSerializable("editAddress");
			
			fullName.setText(addressInfo.getUser_name());
			address.setText(addressInfo.getAddress1());
			pincode.setText(addressInfo.getZip_code());
			phoneNumber.setText(addressInfo.getMobile());
			
			// Each cached state name is matched against the saved state. There is no break, so
			// every match selects and fetches. setSelection fires onItemSelected, but userSelect
			// is false, so only the explicit call below starts the fetch.
			for(int noOfStateList=0;noOfStateList<stateList.size();noOfStateList++)
			{
				if(stateList.get(noOfStateList).get("name").equals(addressInfo.getState()))
				{
					stateListSpinner.setSelection(noOfStateList);
					new CityListFromWebService().execute(stateList.get(noOfStateList).get("id"));
				}
			}
		}

		// Started after the edit preselection, so when the refreshed list arrives it replaces the
		// rows that the selection was made against.
		new StateListwebservice().execute(0L);		

		return rootView;

	}

	/**
	 * Checks run in the order name, address, city, state, pincode, phone. The first blank one
	 * shows a toast, takes focus and returns false; only a full pass starts the upload. The caller
	 * ignores the result.
	 */
	private boolean addAddressDoValidate() 
	{
		boolean validFulName=GenericValidator.isBlankOrNull(fullName.getText().toString().trim());

		if(validFulName)
		{
			new CustomToast(context, "Please enter a valid FullName");					
			fullName.requestFocus();
			return false;
		}

		boolean validAddress=GenericValidator.isBlankOrNull(address.getText().toString().trim());

		if(validAddress)
		{
			new CustomToast(context, "Please enter a valid Address");					
			address.requestFocus();
			return false;
		}

		// getSelectedItem is null until a city adapter is set, which counts as no city chosen.
		String select=cityListSpinner.getSelectedItem()==null?"":cityListSpinner.getSelectedItem().toString();

		boolean seletCity=GenericValidator.isBlankOrNull(select.trim());

		// The selected item is a map, so its string form is compared with that of the placeholder
		// row with id 0.
		if(seletCity||select.equals("{id=0, name=Select City}"))
		{
			new CustomToast(context, "Please Select a City");					
			cityListSpinner.requestFocus();
			return false;
		}

		String stateSelect=stateListSpinner.getItemAtPosition(stateListSpinner.getSelectedItemPosition()).toString();

		boolean seletState=GenericValidator.isBlankOrNull(stateSelect.trim());

		if(seletCity||stateSelect.equals("{id=0, name=Select State}"))
		{
			new CustomToast(context, "Please Select a State");					
			stateListSpinner.requestFocus();
			return false;
		}

		boolean validPincode=GenericValidator.isBlankOrNull(pincode.getText().toString().trim());

		if(validPincode)
		{
			new CustomToast(context, "Please enter a valid Pincode");					
			pincode.requestFocus();
			return false;
		}

		boolean phoneNumberValidation=GenericValidator.isBlankOrNull(phoneNumber.getText().toString().trim());

		if(phoneNumberValidation)
		{
			new CustomToast(context, "Please enter a valid PhoneNumber");					
			phoneNumber.requestFocus();
			return false;
		}

		new AddAddressAsyn().execute(0L);
		
		return true;
		
	}
	private class AddAddressAsyn extends AsyncTask<Long, Integer, Integer>
	{
	
		String respose="";
		
		@Override
		protected void onPreExecute() {
			
			// The dialog is created once and reused on later submissions.
			if (progressDialog == null) {
				progressDialog = new ProgressDialog(context);
				progressDialog.setMessage("Loading, Please wait...");
				progressDialog.setCanceledOnTouchOutside(false);
			}
			progressDialog.show();
			
			super.onPreExecute();
		}
		
		@Override
		protected Integer doInBackground(Long... params) {

			// Positions from both spinners index the lists behind them, so cityList and stateList
			// must still be the lists that the adapters show.
			String city=cityList.get(cityListSpinner.getSelectedItemPosition()).get("id");
			String state=stateList.get(stateListSpinner.getSelectedItemPosition()).get("id");
			// Country is always sent as this fixed id.
			String country="101";

			addressInfo.setAddress1(address.getText().toString());
			addressInfo.setCity(city);
			addressInfo.setCountry(country);
			addressInfo.setMobile(phoneNumber.getText().toString());
			addressInfo.setState(state);
			addressInfo.setUser_name(fullName.getText().toString());
			addressInfo.setZip_code(pincode.getText().toString());
			respose=addressOperation.addAddress(addressInfo,state,city,country);

			
			return null;
		}
		@Override
		protected void onPostExecute(Integer result) {
			
			if(progressDialog!=null&&progressDialog.isShowing())
			{
				progressDialog.dismiss();
				progressDialog.cancel();
			}
			// Only the exact reply true, in any letter case, counts as success. Any other text,
			// such as a server message, is shown to the user.
			if(respose.equalsIgnoreCase("true"))
			{
				
				Fragment reviewDetails = new ViewAddress();
				FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
				fragmentManager.beginTransaction().replace(R.id.address_frame_container, reviewDetails).commit();
				
			}
			else 
			{
				CustomToast.CustomToastShort(context, respose);
			}
			super.onPostExecute(result);
		}
	}

	/**
	 * Refreshes state data. The rows are read back through getStateListPref rather than returned
	 * by the call.
	 */
	private class StateListwebservice extends AsyncTask<Long, Integer, Integer>
	{
		@Override
		protected Integer doInBackground(Long... params) 
		{
			addressOperation.getAddressUtilListFromServer("","");
			return null;
		}
		@Override
		protected void onPostExecute(Integer result) 
		{

			// The adapter shows this list object, so it is refilled in place.
			stateList.clear();
			stateList.addAll(addressOperation .getStateListPref()); 

			if(simpleAdapter!=null){
				simpleAdapter.notifyDataSetChanged();
			}
			super.onPostExecute(result);
		}
	}

	private class CityListFromWebService extends AsyncTask<String, Integer, Integer>
	{
		@Override
		protected void onPreExecute() {

			super.onPreExecute();
		}
		@Override
		protected Integer doInBackground(String... params) 
		{
			// The selected state's id goes in the first argument, and the results are read back
			// through getCityListPref.
			addressOperation.getAddressUtilListFromServer(params[0],"");
			return null;
		}
		@Override
		protected void onPostExecute(Integer result) {

			// A new adapter and listener are built for each fetch because cityList becomes a
			// different object each time.
			cityList= addressOperation.getCityListPref(); 


			String[] from = { "name" };
			int[] to = { android.R.id.text1  };
			SimpleAdapter simpleAdapter=new SimpleAdapter(context, cityList, android.R.layout.simple_spinner_item, from, to);
			simpleAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

			SimpleAdapter.ViewBinder viewBinder = new SimpleAdapter.ViewBinder() {

				@Override
				public boolean setViewValue(View view, Object data,String textRepresentation) {

					TextView tv = (TextView) view;
					tv.setText(textRepresentation);
					return true;
				}
			};

			simpleAdapter.setViewBinder(viewBinder);

			cityListSpinner.setAdapter(simpleAdapter);

			cityListSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() 
			{
				@Override
				public void onItemSelected(AdapterView<?> parent,View view, int position, long id) 
				{
					Map<String, String> data = (Map<String, String>) parent.getItemAtPosition(position);
					String selected = "Selected State:- " +" "+data.get("name");
					Toast.makeText(parent.getContext(), selected , Toast.LENGTH_LONG).show();
				}

				@Override
				public void onNothingSelected(AdapterView<?> arg0) {

				}
			});

			super.onPostExecute(result);
		}
	}
}
