/*
 * Fills a list of saved addresses, one row per AddressInfo, and wires three actions on each row.
 * Tapping the address opens SummaryAccount with that address id and closes the host activity,
 * unless the stored view type is "menu". The edit area swaps an AddAddress fragment into
 * address_frame_container in edit mode. The delete area runs DeleteAddress in the background,
 * which shows the shared progressDialog while it works, then dismisses it and sends a broadcast so
 * a listening screen can reload the list.
 */
package com.prilania.adapter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prilania.R;
import com.prilania.jdo.AddressInfo;
import com.prilania.operation.AddressOperation;
import com.prilania.ui.AddAddress;
import com.prilania.ui.SummaryAccount;
import com.prilania.util.PrefUtil;
import com.prilania.util.PrilaniaConstants;

import java.util.ArrayList;

public class AddressListAdapter extends BaseAdapter {

    Context context;
    ArrayList<AddressInfo> listAddressInfo;
    Activity activity;
    /**
     * Shared with DeleteAddress: set to a new dialog in its onPreExecute and set back to null in
     * its onPostExecute after dismissing.
     */
    public ProgressDialog progressDialog;
    FragmentManager fragmentManager;
    /**
     * The value "menu" hides the row arrow and turns off the tap-to-summary action; any other
     * stored value keeps both.
     */
    String typePage = "";
    PrefUtil prefUtil;

    public AddressListAdapter(Context context, ArrayList<AddressInfo> listAddressInfo, Activity activity, FragmentManager fragmentManager) {
        this.context = context;
        this.listAddressInfo = listAddressInfo;
        this.activity = activity;
        this.fragmentManager = fragmentManager;
        prefUtil = new PrefUtil(context);
        // The preference is read only here, so a changed view type takes effect only for a newly
        // built adapter.
        typePage = prefUtil.getStringPref(PrilaniaConstants.PREF_ADDRESS_VIEW_TYPE, "");
    }

    @Override
    public int getCount() {
        // The row count follows the list passed in, which is held by reference, so the caller must
        // call notifyDataSetChanged after changing it.
        return listAddressInfo.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {

        View rowView = convertView;

        // Reuses a recycled row when the list offers one; only a null convertView inflates
        // address_item.
        if (rowView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            rowView = inflater.inflate(R.layout.address_item, null);
        }

        TextView name = (TextView) rowView.findViewById(R.id.person_name_view);
        TextView addressLineOne = (TextView) rowView.findViewById(R.id.person_street_view);
        TextView addressLineTwo = (TextView) rowView.findViewById(R.id.person_area_view);
        TextView state = (TextView) rowView.findViewById(R.id.person_state_view);
        TextView phone = (TextView) rowView.findViewById(R.id.person_phone_view);
        ImageView arrowImage = (ImageView) rowView.findViewById(R.id.person_arrow);
        // Every field is set on each call because a recycled row still shows the previous address.
        name.setText(listAddressInfo.get(position).getUser_name());
        addressLineOne.setText(listAddressInfo.get(position).getAddress1());
        // City and zip share one line separated by a space, e.g. city "Pune" and zip "411001" give
        // "Pune 411001".
        addressLineTwo.setText(listAddressInfo.get(position).getCity() + " " + listAddressInfo.get(position).getZip_code());
        state.setText(listAddressInfo.get(position).getState());
        phone.setText(listAddressInfo.get(position).getMobile());
        LinearLayout delete = (LinearLayout) rowView.findViewById(R.id.delete_address);

        if (typePage.equals("menu")) {
            arrowImage.setVisibility(View.GONE);
        } else {
            arrowImage.setVisibility(View.VISIBLE);
        }

        LinearLayout address = (LinearLayout) rowView.findViewById(R.id.person_address_view);
        // Listeners are set again on every bind so they capture this call's position;
        // setOnClickListener replaces the one left on a recycled row.
        address.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (!typePage.equals("menu")) {

                    Intent intent = new Intent(activity, SummaryAccount.class);
                    intent.putExtra("addressId", listAddressInfo.get(position).getUser_address_id());
                    activity.startActivity(intent);
                    // Finishing the host activity after starting SummaryAccount removes the
                    // address list from the back stack.
                    activity.finish();
                }

            }
        });


        RelativeLayout edit = (RelativeLayout) rowView.findViewById(R.id.edit_address);
        edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Fragment myAddress = new AddAddress();
                Bundle bundle = new Bundle();
                // AddAddress receives the mode "edit" and this row's AddressInfo as arguments;
                // putSerializable requires AddressInfo to be Serializable.
                bundle.putString("typeAddressInfo", "edit");
                bundle.putSerializable("editAddress", listAddressInfo.get(position));
                myAddress.setArguments(bundle);
                // The transaction is committed without addToBackStack, so pressing Back does not
                // reverse the fragment swap.
                fragmentManager.beginTransaction()
                        .replace(R.id.address_frame_container, myAddress)
                        .commit();
            }
        });

        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the address id is passed; the task reads it as params[0].
                new DeleteAddress().execute(listAddressInfo.get(position).getUser_address_id());
            }
        });

        return rowView;
    }


    /**
     * Runs the delete request off the main thread; doInBackground always returns null, so
     * onPostExecute receives null.
     */
    private class DeleteAddress extends AsyncTask<String, Integer, Integer> {

        AddressOperation addressOperation;

        @Override
        protected Integer doInBackground(String... params) {
            addressOperation = new AddressOperation(context);
            // Passes an empty first argument and the address id as the second; the call's return
            // value is not used.
            addressOperation.getAddressUtilListFromServer("", params[0]);
            return null;
        }

        @Override
        protected void onPreExecute() {

            // A new dialog is built for each delete, replacing any reference left in
            // progressDialog.
            progressDialog = new ProgressDialog(context);
            progressDialog.setMessage("Loading, Please wait...");
            progressDialog.setIndeterminate(false);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();

            super.onPreExecute();
        }


        @Override
        protected void onPostExecute(Integer resultCode) {

            // Checks null and isShowing first because the dialog may already be gone; clearing the
            // field lets the next delete start with a fresh one.
            if (null != progressDialog && progressDialog.isShowing()) {
                progressDialog.dismiss();
                progressDialog.cancel();
                progressDialog.hide();
                progressDialog = null;
            }

            // Tells any receiver registered for this action that the address list changed; the
            // adapter itself does not remove the row from listAddressInfo.
            Intent myIntent = new Intent("com.surabook.addressList.dispaly");
            context.sendBroadcast(myIntent);

            super.onPostExecute(resultCode);
        }
    }


}
