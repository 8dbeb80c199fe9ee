/*
 * Shows one book's detail screen. On creation it reads the book id from the hosting activity's
 * intent under "sellerId" and starts a background fetch of that book. It also wires three buttons,
 * each of which stacks another fragment (specification, book reviews, seller reviews) into the
 * book_review_holder container. The inner task shows a shared progress dialog, loads the book
 * through BookDetailOperation off the main thread, then fills the views on the main thread. The
 * seller id of the loaded book is kept in a field for the seller review button, and until loading
 * finishes that field holds an empty string.
 */
package com.prilania.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.prilania.R;
import com.prilania.jdo.BookDetailsJdo;
import com.prilania.operation.BookDetailOperation;
import com.prilania.util.PrilaniaConstants;

public class BookDetailContent extends Fragment{

    Context context;
    Bundle extras;
    ImageView detailBookImage;
    RelativeLayout detailBookLayout;
    TextView detailBookTitle, detailBookAuthor, detailBookSellingPrice, detailBookMrpPrice,
            detailBookSaveprice, detailBookRatingReview;
    RatingBar detailBookRatingBar;
    LinearLayout bookReviewButton, sellerReviewButton, specificationButton;
    /**
     * Replaced by the loaded book's seller id in onPostExecute, so a seller review click before
     * loading finishes sends the empty string.
     */
    String sellerId="";
    /**
     * Created by the first task run and reused on later runs; onPreExecute shows it and
     * onPostExecute dismisses it.
     */
    public ProgressDialog progressDialog;
    ListView reviewList;



    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        context = getActivity();
        View rootView = inflater.inflate(R.layout.book_detail_content, container, false);
        reviewList = (ListView) rootView.findViewById(R.id.review_list_view);

        // Falls back to Bundle.EMPTY, so extras is never null here and the click listeners below
        // can read it without a check; with no "sellerId" key, no fetch starts.
        extras = getActivity().getIntent().getExtras() != null ? getActivity().getIntent().getExtras() : Bundle.EMPTY;
        if (extras != null && extras.getString("sellerId") != null) {
            String sellerId = extras.getString("sellerId");
            // Started before the views below are looked up; onPostExecute is delivered on the main
            // thread, which is still finishing this method, so the view fields are assigned before
            // the task uses them. The local shadows the sellerId field, which this line leaves
            // unchanged.
            new getBookDetail().execute(sellerId);
        }


        detailBookImage = (ImageView) rootView.findViewById(R.id.detail_book_image);
        detailBookTitle = (TextView) rootView.findViewById(R.id.book_detail_title);
        detailBookAuthor = (TextView) rootView.findViewById(R.id.book_detail_author);
        detailBookSellingPrice = (TextView) rootView.findViewById(R.id.book_detail_selling_price);
        detailBookMrpPrice = (TextView) rootView.findViewById(R.id.book_detail_mrp_value);
        detailBookSaveprice = (TextView) rootView.findViewById(R.id.book_detail_you_saved_value);
        detailBookLayout = (RelativeLayout) rootView.findViewById(R.id.book_detail_layout);
        detailBookRatingReview = (TextView) rootView.findViewById(R.id.book_detail_rating_reviews);
        detailBookRatingBar = (RatingBar) rootView.findViewById(R.id.book_detail_rating_bar);
        bookReviewButton = (LinearLayout) rootView.findViewById(R.id.book_review_button);
        sellerReviewButton = (LinearLayout) rootView.findViewById(R.id.seller_review_button);
        specificationButton = (LinearLayout) rootView.findViewById(R.id.book_detail_specification_btn);

        // BookSpecificationDetails reads the activity intent rather than its arguments, so the
        // book's id from the intent is also put in the static field it falls back to.
        specificationButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Fragment specificationDetails = new BookSpecificationDetails();
                FragmentManager fragmentManager = BookDetailContent.this.getActivity().getSupportFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                Bundle sellerBundle = new Bundle();
                // The intent's book id is passed under the key "specificationSellerId".
                sellerBundle.putString("specificationSellerId", extras.getString("sellerId"));
                specificationDetails.setArguments(sellerBundle);
                PrilaniaConstants.specificationSellerId = extras.getString("sellerId");
                fragmentTransaction.addToBackStack("BookSpecificationDetails");
                // add rather than replace layers the new fragment over this one, and the
                // back-stack entry lets Back remove it; the review buttons below follow the same
                // pattern.
                fragmentTransaction.add(R.id.book_review_holder, specificationDetails).commit();
            }
        });

        bookReviewButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Fragment reviewDetails = new ReviewDetails();

                FragmentManager fragmentManager = BookDetailContent.this.getActivity().getSupportFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                Bundle bundle = new Bundle();
                bundle.putString("sellerId", extras.getString("sellerId"));
                reviewDetails.setArguments(bundle);
                fragmentTransaction.addToBackStack("ReviewDetails");
                fragmentTransaction.add(R.id.book_review_holder, reviewDetails).commit();
            }
        });
        sellerReviewButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Fragment sellerReviewDetails = new SellerReviewDetails();

                FragmentManager fragmentManager = BookDetailContent.this.getActivity().getSupportFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                Bundle sellerBundle = new Bundle();
                // Sends the seller id field filled from the loaded book, not the intent's book id.
                sellerBundle.putString("sellerReviewId", sellerId);
                sellerReviewDetails.setArguments(sellerBundle);
                fragmentTransaction.addToBackStack("SellerReviewDetails");
                fragmentTransaction.add(R.id.book_review_holder, sellerReviewDetails).commit();
            }
        });
        return rootView;
    }

    private class getBookDetail extends AsyncTask<String, Integer, Integer> {

        BookDetailOperation bookDetailOperation;

        /**
         * Runs on the main thread before the fetch; the dialog is built once with the activity
         * context and only shown again on later runs.
         */
        protected void onPreExecute() {

            if (progressDialog == null) {
                progressDialog = new ProgressDialog(context);
                progressDialog.setMessage("Loading, Please wait...");
                progressDialog.setCanceledOnTouchOutside(false);
            }
            progressDialog.show();

            super.onPreExecute();
        }

        protected Integer doInBackground(String... param) {
            bookDetailOperation = new BookDetailOperation(context);
            // A blocking call on the worker thread; the result is kept inside bookDetailOperation
            // and read in onPostExecute, so the returned null is never used. The "0" argument
            // differs from the "1" that BookSpecificationDetails sends for the same book.
            bookDetailOperation.getBookDetailFromServer(param[0],"0");

            return null;
        }

        protected void onPostExecute(Integer param) {

            // Made visible before the try, so the layout shows even when filling it fails
            // part-way.
            detailBookLayout.setVisibility(View.VISIBLE);
            try {
                BookDetailsJdo bookDetailsJdo = bookDetailOperation.getBookDetailsData();
                // Set before the views are filled, so a value that fails to parse below still
                // leaves the seller review button the seller's id.
                sellerId = bookDetailsJdo.getSeller_id();

                Glide.with(getActivity()).load(bookDetailsJdo.getBookImage()).centerCrop().into(detailBookImage);
                detailBookTitle.setText(bookDetailsJdo.getBookTitle());

                // Only the first author is shown; with an empty list the author view keeps its
                // layout text.
                if(bookDetailsJdo.getAuthors().size() >0)
                   detailBookAuthor.setText(bookDetailsJdo.getAuthors().get(0).getAuthorName());

                detailBookSellingPrice.setText("₹ "+bookDetailsJdo.getSale_price());
                detailBookMrpPrice.setText("₹ "+bookDetailsJdo.getBook_price());
                // Both prices are decimal strings: book price "500" and sale price "350" give
                // 150.0, shown as "₹ 150.0". A null or non-numeric price throws and jumps to the
                // catch.
                double savePice = (Double.parseDouble(bookDetailsJdo.getBook_price())) - Double.parseDouble(bookDetailsJdo.getSale_price());

                detailBookSaveprice.setText("₹ "+savePice);
                detailBookRatingReview.setText(bookDetailsJdo.getRating()+" Rating, "+bookDetailsJdo.getReview_count());
                // A rating of "4.5" becomes 4.5f on the bar.
                detailBookRatingBar.setRating(Float.parseFloat(bookDetailsJdo.getRating()));

                detailBookLayout.setVisibility(View.VISIBLE);

                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                    progressDialog.cancel();
                }
                super.onPostExecute(param);
            }catch(Exception e){
                // Any exception in the block above lands here, such as a null book or an
                // unparsable price. Views already filled keep their values, and the dialog is
                // closed so the screen is not left blocked.
                Log.e("error", "Downloading Image Failed");
                progressDialog.dismiss();
            }
        }
    }

}
