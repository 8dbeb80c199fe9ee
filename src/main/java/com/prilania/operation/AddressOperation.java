/*
 * Fetches address-book data from a server, keeps each raw JSON response in preferences, and turns
 * the stored text into lists. getAddressUtilListFromServer must run before the readers. It stores
 * either the state-list response, which also carries address_list, or the city-list response, and
 * the other methods parse whichever key they need. addAddress posts an address and, on success,
 * re-fetches the state-list response so the cached address list includes the change.
 */
package com.prilania.operation;

import android.content.Context;
import android.util.Log;

import com.prilania.jdo.AddressInfo;
import com.prilania.util.Helper;
import com.prilania.util.PostHelper;
import com.prilania.util.PrefUtil;
import com.prilania.util.PrilaniaConstants;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

import okhttp3.FormBody;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddressOperation {
	Context context;
	PrefUtil prefUtil;

	public AddressOperation(Context context) {
		this.context = context;
		prefUtil=new PrefUtil(context);
	}

	// get address book data from server; an empty typeOfUtil stores the state list, otherwise the city list
	public void getAddressUtilListFromServer( String typeOfUtil,String deleteId) {

		String token = prefUtil.getStringPref(PrilaniaConstants.PREF_USER_TOKEN, "");
		String deviceId = prefUtil.getStringPref(PrilaniaConstants.PREF_DEVICE_IME_NUMGBER, "");

		String Webservice = "manage_address_book";
		String AppClientId = "YOUR_APP_CLIENT_ID";
		String AppKey = "YOUR_APP_KEY";


		// The app key appears only inside this hashed string and is never sent as a form field.
		// HashSecret is its hash, so changing the order or spelling of any part changes the value
		// sent.
		String loginHashKey = "WebService=" + Webservice
				+ "&AppClientId=" + AppClientId
				+ "&MobileIdentifier=" + deviceId
				+ "&AppKey=" + AppKey
				+ "&Token=" + token;

		try {

			// addEncoded tells OkHttp the value is already percent-encoded, so a token or id
			// containing & or = is sent as is. Only WebService goes through add, which encodes.
			RequestBody formBody = new FormBody.Builder()
					.add("WebService", Webservice)
					.addEncoded("AppClientId", AppClientId)
					.addEncoded("MobileIdentifier", deviceId)
					.addEncoded("HashSecret", Helper.encryptSHA512(loginHashKey))
					.addEncoded("Token", token)
					.addEncoded("DeleteId", deleteId)
					.addEncoded("StateId", typeOfUtil)
					.build();

			String DashboadResponse = PostHelper.post(PrilaniaConstants.MANAGEA_ADDRESS_BOOK_URL, formBody);

			// An empty typeOfUtil is the state-list request. Any other value is sent as StateId,
			// and its response is stored as the city list. If any step throws, neither pref
			// changes.
			if(typeOfUtil.equals(""))
				prefUtil.setStringPref(PrilaniaConstants.PREF_STATE_LIST_DATA, DashboadResponse);
			else
				prefUtil.setStringPref(PrilaniaConstants.PREF_CITY_LIST_DATA, DashboadResponse);

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	// get state list
	public ArrayList<HashMap<String,String>> getStateListPref(){

		String StateListString=prefUtil.getStringPref(PrilaniaConstants.PREF_STATE_LIST_DATA,"");

		ArrayList<HashMap<String,String>> stateListHasMap=new ArrayList<HashMap<String, String>>();

		try {
			// An empty or unparseable stored string throws here, and the method returns an empty
			// list.
			JSONObject stateListDataJson = new JSONObject(StateListString);
			JSONArray stateListArray=stateListDataJson.getJSONArray("state_list");

			// The "Select State" entry with id "0" is added only when at least one state exists.
			// Two states from the server give three entries with the placeholder first, and an
			// empty state_list gives an empty list.
			if(stateListArray.length()>0){
                HashMap<String,String> StateList1=new LinkedHashMap<String, String>();
                StateList1.put("id","0");
                StateList1.put("name","Select State");
                stateListHasMap.add(StateList1);

				// A missing state_id or state_name ends the loop, but the entries added before it
				// stay in the returned list.
				for(int noOfState=0;noOfState<stateListArray.length();noOfState++){

					HashMap<String,String> StateList=new HashMap<String, String>();

					StateList.put("id",stateListArray.getJSONObject(noOfState).getString("state_id"));
					StateList.put("name",stateListArray.getJSONObject(noOfState).getString("state_name"));


					stateListHasMap.add(StateList);
				}

			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return stateListHasMap;
	}

	// get city list
	public ArrayList<HashMap<String,String>> getCityListPref(){

		String StateListString=prefUtil.getStringPref(PrilaniaConstants.PREF_CITY_LIST_DATA,"");

		ArrayList<HashMap<String,String>> stateListHasMap=new ArrayList<HashMap<String, String>>();

		try {
			JSONObject stateListDataJson = new JSONObject(StateListString);
			JSONArray stateListArray=stateListDataJson.getJSONArray("city_list");

			// Same rules as the state list: a "Select City" entry with id "0" comes first, added
			// only for a non-empty city_list.
			if(stateListArray.length()>0){
				HashMap<String,String> StateList1=new LinkedHashMap<String, String>();
				StateList1.put("id","0");
				StateList1.put("name","Select City");
				stateListHasMap.add(StateList1);

				for(int noOfState=0;noOfState<stateListArray.length();noOfState++){

					HashMap<String,String> StateList=new HashMap<String, String>();

					StateList.put("id",stateListArray.getJSONObject(noOfState).getString("city_id"));
					StateList.put("name",stateListArray.getJSONObject(noOfState).getString("city_name"));


					stateListHasMap.add(StateList);
				}

			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return stateListHasMap;
	}

	// get Address list
	public ArrayList<AddressInfo> getAddressListPref(){

		// Addresses are read from the stored state-list response, under the key address_list, not
		// from a separate one.
		String StateListString=prefUtil.getStringPref(PrilaniaConstants.PREF_STATE_LIST_DATA,"");

		ArrayList<AddressInfo> stateListHasMap=new ArrayList<AddressInfo>();

		try {
			JSONObject stateListDataJson = new JSONObject(StateListString);
			JSONArray stateListArray=stateListDataJson.getJSONArray("address_list");

			if(stateListArray.length()>0){

				for(int noOfState=0;noOfState<stateListArray.length();noOfState++){

					AddressInfo AddressList=new AddressInfo();

					// Every field is read with getString, so one missing key ends parsing and the
					// list holds only the addresses before it.
					AddressList.setAddress1(stateListArray.getJSONObject(noOfState).getString("address1"));
					AddressList.setAddress2(stateListArray.getJSONObject(noOfState).getString("address2"));
					AddressList.setCity(stateListArray.getJSONObject(noOfState).getString("city"));
					AddressList.setCountry(stateListArray.getJSONObject(noOfState).getString("country"));
					AddressList.setMobile(stateListArray.getJSONObject(noOfState).getString("mobile"));
					AddressList.setState(stateListArray.getJSONObject(noOfState).getString("state"));
					AddressList.setUser_address_id(stateListArray.getJSONObject(noOfState).getString("user_address_id"));
					AddressList.setUser_name(stateListArray.getJSONObject(noOfState).getString("user_name"));
					AddressList.setZip_code(stateListArray.getJSONObject(noOfState).getString("zip_code"));



					stateListHasMap.add(AddressList);
				}

			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return stateListHasMap;
	}

	public boolean isAddressAdded(){

		String StateListString=prefUtil.getStringPref(PrilaniaConstants.PREF_STATE_LIST_DATA,"");


		try {
			JSONObject stateListDataJson = new JSONObject(StateListString);
			JSONArray stateListArray=stateListDataJson.getJSONArray("address_list");

			// Returns true only when the stored response parses and has a non-empty address_list.
			// A missing key or an empty pref gives false.
			if(stateListArray.length()>0)
			return true;


		} catch (JSONException e) {
			e.printStackTrace();
		}

		return false;
	}

	// add address
	public String addAddress(AddressInfo AddressInfo,String StateId,String CityId,String CountryId) {

		String responseString="";

		String token = prefUtil.getStringPref(PrilaniaConstants.PREF_USER_TOKEN, "");
		String deviceId = prefUtil.getStringPref(PrilaniaConstants.PREF_DEVICE_IME_NUMGBER, "");

		String Webservice = "add_address";
		String AppClientId = "YOUR_APP_CLIENT_ID";
		String AppKey = "YOUR_APP_KEY";

		String addressID=AddressInfo.getUser_address_id();

		// An AddressInfo without an id is sent with AddressBookId "0".
		if(addressID==null)
			addressID="0";


		String loginHashKey = "WebService=" + Webservice
				+ "&AppClientId=" + AppClientId
				+ "&MobileIdentifier=" + deviceId
				+ "&AppKey=" + AppKey
				+ "&Token=" + token;

		try {
			RequestBody formBody1 = new FormBody.Builder()
					.add("WebService", Webservice)
					.addEncoded("AppClientId", AppClientId)
					.addEncoded("MobileIdentifier", deviceId)
					.addEncoded("HashSecret", Helper.encryptSHA512(loginHashKey))
					.addEncoded("AddressBookId", addressID)
					.add("UserName", AddressInfo.getUser_name())
					.add("Address1",AddressInfo.getAddress1())
					.add("Mobile",AddressInfo.getMobile())
					.addEncoded("CountryId", CountryId)
					.addEncoded("StateId",StateId)
					.addEncoded("CityId",CityId)
					.add("PinCode", AddressInfo.getZip_code())
					.addEncoded("IsViewMode", "0")
					.addEncoded("Token", token)
					.build();

			Log.e("login_post", formBody1.toString());

			String DashboadResponse = PostHelper.post(PrilaniaConstants.ADD_ADDRESS_URL, formBody1);
			JSONObject LoginJsonObject = new JSONObject(DashboadResponse);

			// Error code "0" means success. The response must also contain user_address: if it is
			// missing, getJSONArray throws, the refresh is skipped and the method returns "".
			if(LoginJsonObject.getJSONObject("error").getString("code").equals("0")) {
				LoginJsonObject.getJSONArray("user_address");
				// Re-fetching the state-list response refreshes the cached address_list that
				// getAddressListPref and isAddressAdded read.
				getAddressUtilListFromServer("", "");
				responseString="true";
			}
			else
				responseString="" + LoginJsonObject.getJSONObject("error").getString("text");

		}catch (Exception e) {
			e.printStackTrace();
		}

		// Returns "true" on success, the server's error text otherwise, or "" if the request or
		// parsing threw.
		return responseString;
	}




}
