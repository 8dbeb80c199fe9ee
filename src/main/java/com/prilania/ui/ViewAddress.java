/*
 * Fragment that lists the saved addresses and opens an add-address form. onCreateView wires the
 * views, registers a broadcast receiver and fills the list through displayAddress. Each broadcast
 * reruns displayAddress, so the list reloads from stored preferences, and onDestroyView
 * unregisters the receiver. When the stored list is empty, displayAddress swaps this fragment for
 * AddAddress in "add" mode in the activity's address container.
 */
package com.prilania.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.prilania.R;
import com.prilania.adapter.AddressListAdapter;
import com.prilania.jdo.AddressInfo;
import com.prilania.operation.AddressOperation;
import com.prilania.util.PrefUtil;
import com.prilania.util.PrilaniaConstants;

import java.util.ArrayList;

public class ViewAddress extends Fragment{

	Context context;
	PrefUtil prefUtil;
	ListView addressSelectView;
	LinearLayout addAddressBtn;
	AddressOperation addressOperation;
	ArrayList<AddressInfo> listAddressInfo;
	TextView hintText;
	
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState){
		// The hosting activity serves as the context for PrefUtil, AddressOperation, the adapter
		// and the receiver registration, so it is assigned before any of them.
		context = getActivity();
		
		// Inflate the layout for this fragment
		View rootView = inflater.inflate(R.layout.multiple_address_view, container, false);

		prefUtil = new PrefUtil(context);
		addressOperation=new AddressOperation(context);
		addressSelectView = (ListView)rootView.findViewById(R.id.address_select_list);
		// Paired with unregisterReceiver in onDestroyView, so each created view registers exactly
		// once and releases that registration when the view goes away.
		context.registerReceiver(dashboadWebServiceLisner, new IntentFilter("com.surabook.addressList.dispaly"));
		addAddressBtn = (LinearLayout)rootView.findViewById(R.id.add_address_view_bnt);
		hintText=(TextView)rootView.findViewById(R.id.tap_to_choose_address);
		// Called only after addressSelectView and addressOperation are assigned, because
		// displayAddress uses both.
		displayAddress();
		addressSelectView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			}
		});
		
		addAddressBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Tapping the add button replaces this fragment in the address container with
				// AddAddress, marked by the "add" value under "typeAddressInfo".
				Fragment reviewDetails = new AddAddress();
				Bundle addressBundle = new Bundle();
				addressBundle.putString("typeAddressInfo", "add");
				reviewDetails.setArguments(addressBundle);
				FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
				fragmentManager.beginTransaction().replace(R.id.address_frame_container, reviewDetails).commit();
			}
		});
		
		// The hint is hidden only when the stored view type is exactly "menu", which the "My
		// addresses" menu item writes before opening AddressDetail. A missing value reads as ""
		// and shows the hint.
		if(prefUtil.getStringPref(PrilaniaConstants.PREF_ADDRESS_VIEW_TYPE, "").equals("menu")){
			hintText.setVisibility(View.GONE);	
		}else{
			hintText.setVisibility(View.VISIBLE);
		}
		
		return rootView;
	}

	public void displayAddress(){
		// Each call reloads the stored list and builds a new adapter rather than updating the old
		// one. The adapter also receives the activity and its fragment manager.
		listAddressInfo=addressOperation.getAddressListPref();
		AddressListAdapter adapter	= new AddressListAdapter(context, listAddressInfo,getActivity(),getActivity().getSupportFragmentManager());
		addressSelectView.setAdapter(adapter);
		// An empty list leads straight to the add form, so this fragment is replaced rather than
		// showing an empty list.
		if(listAddressInfo.size() == 0){
			Fragment reviewDetails = new AddAddress();
			Bundle addressBundle = new Bundle();
			addressBundle.putString("typeAddressInfo", "add");
			reviewDetails.setArguments(addressBundle);
			FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
			// A refresh broadcast can arrive after the activity saved its state.
			fragmentManager.beginTransaction().replace(R.id.address_frame_container, reviewDetails).commitAllowingStateLoss();
		}
	}

	/**
	 * Kept in a field so onDestroyView can unregister the same instance that onCreateView
	 * registered.
	 */
	BroadcastReceiver  dashboadWebServiceLisner=new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			displayAddress();
		}
	};

	@Override
	public void onDestroyView() {
		context.unregisterReceiver(dashboadWebServiceLisner);
		super.onDestroyView();
	}
}
