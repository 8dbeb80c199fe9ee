/*
 * Binds ordered books to rows of order_item_list, showing a Glide-loaded cover, a title cut to 20
 * characters and the tracking code. It also declares DeleteWishList, a background task that shows
 * the shared progressDialog, calls WishOperatoin with one string argument off the main thread and
 * then broadcasts a wish-list action.
 */
package com.prilania.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.prilania.R;
import com.prilania.jdo.OrderProdutList;
import com.prilania.operation.WishOperatoin;

import java.util.ArrayList;

public class OrderListAdapter extends BaseAdapter
{
    Context context;
    ArrayList<OrderProdutList> orderBookInfoList;
    /**
     * Created lazily by DeleteWishList and kept after dismissal, so later runs reuse the same
     * dialog.
     */
    public ProgressDialog progressDialog;

    public OrderListAdapter(Context context, ArrayList<OrderProdutList> orderBookInfoList)
    {
        this.context = context;
        this.orderBookInfoList = orderBookInfoList;
    }

    @Override
    public int getCount() {
        return orderBookInfoList.size();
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
    public View getView(final int position, View convertView, ViewGroup parent)
    {

        View rowView = convertView;

        // Only a null convertView inflates a row; recycled rows have every view rebound below.
        if (rowView == null)
        {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            rowView = inflater.inflate(R.layout.order_item_list,null);
        }

        TextView dashboardBookName               = (TextView)rowView.findViewById(R.id.order_book_title);
        TextView trackingCode                   = (TextView)rowView.findViewById(R.id.order_book_track_code);

        ImageView imageView = (ImageView) rowView.findViewById(R.id.order_book_image);

        // Each bind starts a new Glide load into the view, so a recycled row shows this order's
        // cover.
        Glide.with(context).load(orderBookInfoList.get(position).getBook_image()).centerCrop()
                .into(imageView);

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Tapping the cover only writes an error-level log entry.
                Log.e("error","================= Image Failed");
            }
        });

        // Titles over 20 characters show the first 20 plus "...", e.g. 30 characters become 23;
        // titles of 20 or fewer show whole.
        if(orderBookInfoList.get(position).getBook_title().length() > 20) {
            dashboardBookName
                    .setText(orderBookInfoList.get(position).getBook_title().substring(0, 20) + "...");
        }
        else {
            dashboardBookName
                    .setText(orderBookInfoList.get(position).getBook_title());
        }

        trackingCode
                    .setText(orderBookInfoList.get(position).getTracking_code());

        return rowView;
    }

    private class DeleteWishList extends AsyncTask<String, Integer, Integer> {

        WishOperatoin wishOperatoin;
        @Override
        protected void onPreExecute() {

            // The dialog is built once and reused, so the message and touch settings are applied
            // only on the first run.
            if(progressDialog == null) {
                progressDialog = new ProgressDialog(
                        context);
                progressDialog.setMessage("Loading, Please wait...");
                progressDialog.setCanceledOnTouchOutside(false);

            }
            progressDialog.show();
            super.onPreExecute();
        }

        @Override
        protected Integer doInBackground(String... param) {

            wishOperatoin = new WishOperatoin(context);
            // Runs on the worker thread with the first string parameter; its return value is
            // ignored and doInBackground always returns null.
            wishOperatoin.getWishListFromWebService(param[0]);
            return null;
        }

        @Override
        protected void onPostExecute(Integer resultCode) {

            // Dismissed only when showing; the field keeps the dialog for the next run.
            if(null != progressDialog && progressDialog.isShowing()) {
                progressDialog.dismiss();
                progressDialog.cancel();
            }

            // Lets any receiver registered for this wish-list action refresh its list.
            Intent myIntent= new Intent("com.surabook.wishList.dispaly");
            context.sendBroadcast(myIntent);
            super.onPostExecute(resultCode);
        }
    }

}
