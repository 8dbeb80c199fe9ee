/*
 * Binds cart entries to rows of cart_item_list: a Glide-loaded cover image, a title cut to 20
 * characters, unit and total prices prefixed with the rupee sign, the quantity in an editable
 * field and the seller name. Rows are recycled and every view is rebound on each call.
 */
package com.prilania.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.prilania.R;
import com.prilania.jdo.CartBookInfoJdo;

import java.util.ArrayList;

public class CartListAdapter extends BaseAdapter
{

    Context context;
    ArrayList<CartBookInfoJdo> cartBookInfoList;

    public CartListAdapter(Context context, ArrayList<CartBookInfoJdo> cartBookInfoList)
    {
        this.context = context;
        this.cartBookInfoList = cartBookInfoList;
    }

    @Override
    public int getCount() {
        return cartBookInfoList.size();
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

        // Only a null convertView inflates a new row; otherwise the recycled row's views are
        // overwritten below.
        if (rowView == null)
        {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            rowView = inflater.inflate(R.layout.cart_item_list,null);
        }

        TextView dashboardBookName               = (TextView)rowView.findViewById(R.id.card_book_title);
        TextView dashboardSellerPrice           = (TextView)rowView.findViewById(R.id.cart_price_each_item);
        TextView dashboardTotalPrice            = (TextView)rowView.findViewById(R.id.card_total_price_iteam);
        EditText dashboardBookCount             = (EditText)rowView.findViewById(R.id.cart_quantity);
        TextView dashboardBooksellerName        = (TextView)rowView.findViewById(R.id.cart_book_seller_name);

        ImageView imageView = (ImageView) rowView.findViewById(R.id.cart_book_image);

        // Glide loads into the ImageView on every bind, so a recycled row's earlier image request
        // is replaced by this row's.
        Glide.with(context).load(cartBookInfoList.get(position).getBookImage()).centerCrop()
                .into(imageView);

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

               // Tapping the cover only writes an error-level log entry; no other action is taken.
               Log.e("error","================= Image Failed");
            }
        });

        // Titles longer than 20 characters are cut to their first 20 and get "..." appended, e.g.
        // a 26-character title shows 23 characters; a title of exactly 20 is shown whole. A null
        // title throws here.
        if(cartBookInfoList.get(position).getBookTitle().length() > 20) {
            dashboardBookName
                    .setText(cartBookInfoList.get(position).getBookTitle().substring(0, 20) + "...");
        }
        else {
            dashboardBookName
                    .setText(cartBookInfoList.get(position).getBookTitle());
        }
            dashboardSellerPrice
                    .setText( "₹ "+cartBookInfoList.get(position).getSalePrice());
            dashboardTotalPrice
                    .setText( "₹ "+cartBookInfoList.get(position).getTotalPice());
            // The quantity goes into an EditText, so the user can type over it; nothing in this
            // adapter reads the edited value back.
            dashboardBookCount
                    .setText(cartBookInfoList.get(position).getCartQuantity());
            dashboardBooksellerName
                    .setText(cartBookInfoList.get(position).getSellerBookName());

            return rowView;
    }
}
