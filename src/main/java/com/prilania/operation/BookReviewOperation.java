/*
 * Fetches one book's review data from the book_review web service and parses it into a
 * BookReviewFullDataJdo. The two methods share state only through the PREF_BOOK_REVIEW_DATA
 * preference. getBookReviewFromServer stores the raw response text there, or the empty string on
 * failure. getBookReview later reads and parses whatever is stored, so it must be called after the
 * fetch to see that book's data.
 */
package com.prilania.operation;

import android.content.Context;
import android.util.Log;

import com.prilania.jdo.BookAuthors;
import com.prilania.jdo.BookReviewContentJdo;
import com.prilania.jdo.BookReviewFullDataJdo;
import com.prilania.util.Helper;
import com.prilania.util.PostHelper;
import com.prilania.util.PrefUtil;
import com.prilania.util.PrilaniaConstants;

import java.util.ArrayList;

import okhttp3.FormBody;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BookReviewOperation {

    Context context;
    PrefUtil prefUtil;

    public BookReviewOperation(Context mContext){
        this.context = mContext;

        prefUtil = new PrefUtil(context);

    }

    public void getBookReviewFromServer(String bookID){

        String token = prefUtil.getStringPref(  PrilaniaConstants.PREF_USER_TOKEN, "" );
        String deviceId = prefUtil.getStringPref(PrilaniaConstants.PREF_DEVICE_IME_NUMGBER,"");

        // The hash covers service name, client id, device id, AppKey and token but not
        // SellerBookId, so the same HashSecret goes out for every book while token and device stay
        // the same.
        String  loginHashKey = "WebService=book_review&AppClientId=YOUR_APP_CLIENT_ID&MobileIdentifier="+deviceId+"&AppKey=YOUR_APP_KEY&Token="+token;

        try {

            // As in the search request, addEncoded passes bookID and the credentials into the body
            // without escaping them.
            RequestBody formBody = new FormBody.Builder()
                    .add("WebService","book_review")
                    .addEncoded("AppClientId","YOUR_APP_CLIENT_ID")
                    .addEncoded("MobileIdentifier", deviceId)
                    .addEncoded("Token", token)
                    .addEncoded("SellerBookId", bookID)
                    .addEncoded("HashSecret", Helper.encryptSHA512(loginHashKey))
                    .build();

            Log.e("book_review_post",formBody.toString());


            // The response is stored unparsed and without checking its error code, so whatever the
            // server returns, an error body included, is what getBookReview parses next.
            String DashboadResponse = PostHelper.post(PrilaniaConstants.BOOK_REVIEW_URL, formBody);

            prefUtil.setStringPref(PrilaniaConstants.PREF_BOOK_REVIEW_DATA,DashboadResponse);

        } catch (Exception e) {
            e.printStackTrace();
            // Clearing the stored text on any failure keeps getBookReview from showing an earlier
            // book's reviews; it then parses an empty string and returns an unfilled object.
            prefUtil.setStringPref(PrilaniaConstants.PREF_BOOK_REVIEW_DATA,"");
        }
    }

    /**
     * Always returns an object. With no cached response, the empty string fails to parse and the
     * object comes back unfilled, with empty author and review lists. After a later failure, the
     * fields set so far keep their values and the rest stay at their defaults.
     */
    public BookReviewFullDataJdo  getBookReview(){

        BookReviewFullDataJdo bookReviewFullDataJdo = new BookReviewFullDataJdo();
        bookReviewFullDataJdo.setBookAuthor(new ArrayList<BookAuthors>());
        bookReviewFullDataJdo.setBookReview(new ArrayList<BookReviewContentJdo>());

        String BookReviewDataResponse = prefUtil.getStringPref(PrilaniaConstants.PREF_BOOK_REVIEW_DATA,"");

        try {
          JSONObject bookReviewFullData  = new JSONObject(BookReviewDataResponse);

            // Each value is looked up again from the root, so a response without a book_review
            // object fails on this first line and nothing is filled.
            bookReviewFullDataJdo.setBookTitle( bookReviewFullData.getJSONObject("book_review").getString("book_title") );
            bookReviewFullDataJdo.setRating(bookReviewFullData.getJSONObject("book_review").getString("rating"));
            bookReviewFullDataJdo.setReviewCount(bookReviewFullData.getJSONObject("book_review").getString("review_count"));
            bookReviewFullDataJdo.setBookPrice(bookReviewFullData.getJSONObject("book_review").getString("book_price"));
            bookReviewFullDataJdo.setDiscountPercent(bookReviewFullData.getJSONObject("book_review").getString("discount_percent"));
            bookReviewFullDataJdo.setSalePrice(bookReviewFullData.getJSONObject("book_review").getString("sale_price"));

            JSONArray authorsInfo = bookReviewFullData.getJSONObject("book_review").getJSONArray("author");
             ArrayList<BookAuthors> bookAuthorsList = new ArrayList<>();

                // Authors are collected into a local list and set only after the whole array
                // parses, so one bad author entry leaves the empty list set at the start.
                for(int noOfAuthor = 0; noOfAuthor < authorsInfo.length() ; noOfAuthor++){
                    BookAuthors bookAuthors = new BookAuthors();
                    bookAuthors.setAuthorId(authorsInfo.getJSONObject(noOfAuthor).getString("author_id") );
                    bookAuthors.setAuthorName( authorsInfo.getJSONObject(noOfAuthor).getString("author_name") );
                    bookAuthorsList.add(bookAuthors);
                }
            bookReviewFullDataJdo.setBookAuthor(bookAuthorsList);

            // Star counts use getInt, which accepts a JSON number or a numeric string such as "12"
            // but throws on non-numeric text; that also leaves the review list empty.
            bookReviewFullDataJdo.setFive_star(bookReviewFullData.getJSONObject("book_review").getJSONObject("user_rating").getInt("five_star"));
            bookReviewFullDataJdo.setFour_star(bookReviewFullData.getJSONObject("book_review").getJSONObject("user_rating").getInt("four_star"));
            bookReviewFullDataJdo.setThree_star(bookReviewFullData.getJSONObject("book_review").getJSONObject("user_rating").getInt("three_star"));
            bookReviewFullDataJdo.setTwo_star(bookReviewFullData.getJSONObject("book_review").getJSONObject("user_rating").getInt("two_star"));
            bookReviewFullDataJdo.setOne_star(bookReviewFullData.getJSONObject("book_review").getJSONObject("user_rating").getInt("one_star"));
            JSONArray bookReview =bookReviewFullData .getJSONObject("book_review").getJSONArray("user_review");
                ArrayList<BookReviewContentJdo> bookReviewList = new ArrayList<>();
                // All eight fields of each review are required. As with the authors, the review
                // list is set only once every entry has parsed.
                for (int noOfBookReview = 0; noOfBookReview < bookReview.length(); noOfBookReview++){
                      BookReviewContentJdo bookReviewContent = new BookReviewContentJdo();
                      bookReviewContent.setHelpfulCount(bookReview.getJSONObject(noOfBookReview).getString("helpful_count"));
                      bookReviewContent.setIsCertifiedBuyer(bookReview.getJSONObject(noOfBookReview).getString("is_certified_buyer"));
                      bookReviewContent.setNotHelpfulCount(bookReview.getJSONObject(noOfBookReview).getString("not_helpful_count"));
                      bookReviewContent.setRating(bookReview.getJSONObject(noOfBookReview).getString("rating"));
                      bookReviewContent.setReviewDate(bookReview.getJSONObject(noOfBookReview).getString("review_date"));
                      bookReviewContent.setReviewDescription(bookReview.getJSONObject(noOfBookReview).getString("review_description"));
                      bookReviewContent.setReviewTitle(bookReview.getJSONObject(noOfBookReview).getString("review_title"));
                      bookReviewContent.setUserName(bookReview.getJSONObject(noOfBookReview).getString("user_name"));

                      bookReviewList.add(bookReviewContent);
                }
            bookReviewFullDataJdo.setBookReview(bookReviewList);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return  bookReviewFullDataJdo;

    }


}
