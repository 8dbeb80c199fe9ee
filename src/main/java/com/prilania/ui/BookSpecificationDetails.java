/*
 * Shows the specification list for one book. It reads the book id from the activity intent under
 * "specificationSellerId", or from the static field that BookDetailContent sets when the intent
 * lacks that key. It then fetches that book's details in the background with a "1" flag. When the
 * fetch finishes, the returned name/value maps are bound to the list view, one row per map.
 */
package com.prilania.ui;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.prilania.R;
import com.prilania.operation.BookDetailOperation;
import com.prilania.util.PrilaniaConstants;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Class will Display Book specification
 */
public class BookSpecificationDetails extends Fragment {

    TextView sellerReviewName, aboutSeller;
    Bundle extras;
    Context context;
    ListView specificationList;

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        context = getActivity();
        View rootView = inflater.inflate(R.layout.book_specification, container, false);

        specificationList = (ListView) rootView.findViewById(R.id.specification_list_view);

        // Unlike BookDetailContent there is no Bundle.EMPTY fallback, so extras can be null; the
        // check below covers that case.
        extras = getActivity().getIntent().getExtras();
        String sellerId;
        if (extras != null && extras.getString("specificationSellerId") != null) {
            sellerId = extras.getString("specificationSellerId");
        } else {
            sellerId = PrilaniaConstants.specificationSellerId;
        }

        new getSpecificationData().execute(sellerId);

        return rootView;
    }


    /**
     * AsyncTask to Fetch Seller Book Details from server for Specification
     */
    private class getSpecificationData extends AsyncTask<String, Integer, Integer> {

        BookDetailOperation bookDetailOperation;

        protected void onPreExecute() {

            // Created on the main thread before the fetch, so doInBackground and onPostExecute
            // share one instance and the results it stores.
            bookDetailOperation = new BookDetailOperation(context);
            super.onPreExecute();
        }

        protected Integer doInBackground(String... param) {
            bookDetailOperation.getBookDetailFromServer(param[0], "1");
            return null;
        }

        protected void onPostExecute(Integer param) {

            ArrayList<HashMap<String, String>> bookSpecificationList = bookDetailOperation.getBookDetailsSpecificationData();

            // Each map supplies its "name" and "value" entries to specification_key and
            // specification_value, in that order.
            String[] from = {"name", "value"};
            SimpleAdapter adapter = new SimpleAdapter(context, bookSpecificationList,
                    R.layout.specifications_list_item, from, new int[]{R.id.specification_key, R.id.specification_value});
            specificationList.setAdapter(adapter);

            super.onPostExecute(param);
        }
    }
}
