/*
 * Runs a book search against the search_display web service and keeps the parsed result in
 * preferences. getBookListDataFromServer reads the saved token and device id, builds a HashSecret
 * from them, posts them with the filters from a SearchFilterDatas, and hands the response text to
 * setBookListData. That method checks the error code and builds a BookListData from the paging
 * fields, the facet arrays and the book_info array, using one set… helper per section. It then
 * stores the object under PREF_SEARCH_DISPALY_DATA. For any page other than "1", setBookInfoItem
 * reads that stored object back and appends to its book list, so a later page builds on the result
 * already stored for earlier ones.
 */
package com.prilania.operation;

import android.content.Context;
import android.util.Log;

import com.prilania.jdo.BookAuthors;
import com.prilania.jdo.BookCategorys;
import com.prilania.jdo.BookDiscounts;
import com.prilania.jdo.BookFormats;
import com.prilania.jdo.BookInfoItem;
import com.prilania.jdo.BookLanguages;
import com.prilania.jdo.BookListData;
import com.prilania.jdo.BookOffers;
import com.prilania.jdo.BookParentCategory;
import com.prilania.jdo.BookPrices;
import com.prilania.jdo.BookRatings;
import com.prilania.jdo.BookSemesters;
import com.prilania.jdo.BookSpecializations;
import com.prilania.jdo.BookUniversitys;
import com.prilania.jdo.SearchFilterDatas;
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

/**
 * Keeps no result of its own; all output goes through PrefUtil, so callers read the search result
 * from PREF_SEARCH_DISPALY_DATA after getBookListDataFromServer returns.
 */
public class BookListDataOperation {

    Context context;
    PrefUtil prefUtil;

    public BookListDataOperation(Context mContext){
        this.context = mContext;

        // One PrefUtil serves both reading the credentials and storing the parsed result.
        prefUtil = new PrefUtil(context);

    }

    public void getBookListDataFromServer(SearchFilterDatas searchFilterDatas){

        // Both values default to the empty string when nothing is saved yet, and that empty text
        // then goes into the hashed string and the form as it is.
        String token = prefUtil.getStringPref(  PrilaniaConstants.PREF_USER_TOKEN, "" );
        String deviceId = prefUtil.getStringPref(PrilaniaConstants.PREF_DEVICE_IME_NUMGBER,"");

        // HashSecret is computed from this string: service name, client id, device id, AppKey and
        // token, joined as name=value pairs with &. AppKey appears only here and is never sent as
        // a form field. None of the search filters are part of it, so changing a filter does not
        // change HashSecret.
        String loginHashKey = "WebService=search_display&AppClientId=YOUR_APP_CLIENT_ID&MobileIdentifier="+deviceId+"&AppKey=YOUR_APP_KEY&Token="+token;

        try {

            // addEncoded treats its value as already form-encoded, so text such as a search query
            // containing & or = goes into the body unescaped; only WebService goes through add,
            // which encodes. Each ""+ concatenation turns a filter getter's value into text, and a
            // null reference would become the four characters null.
            RequestBody formBody = new FormBody.Builder()
                    .add("WebService","search_display")
                    .addEncoded("AppClientId","YOUR_APP_CLIENT_ID")
                    .addEncoded("MobileIdentifier", deviceId)
                    .addEncoded("Token", token)
                    .addEncoded("HashSecret", Helper.encryptSHA512(loginHashKey))

                    .addEncoded("SearchQuery", searchFilterDatas.getSearchQuery())
                    .addEncoded("OrderBy", searchFilterDatas.getOrderBy() )
                    .addEncoded("OrderDesc", searchFilterDatas.getOrderDesc())
                    .addEncoded("Category", ""+searchFilterDatas.getCategory() )
                    .addEncoded("Author", ""+searchFilterDatas.getAuthor() )
                    .addEncoded("Offer", ""+searchFilterDatas.getOffer() )
                    .addEncoded("Language", ""+searchFilterDatas.getLanguage())
                    .addEncoded("Format", ""+searchFilterDatas.getFormat())
                    .addEncoded("PriceFrom", ""+searchFilterDatas.getPriceFrom())
                    .addEncoded("PriceTo", ""+searchFilterDatas.getPriceTo())
                    .addEncoded("RatingTo", ""+searchFilterDatas.getRatingTo())
                    .addEncoded("DiscountFrom", ""+searchFilterDatas.getDiscountFrom())
                    .addEncoded("DiscountTo",""+searchFilterDatas.getDiscountTo())
                    .addEncoded("University", ""+searchFilterDatas.getUniversity())
                    .addEncoded("Semester", ""+searchFilterDatas.getSemester())
                    .addEncoded("Specialization", ""+searchFilterDatas.getSpecialization())
                    .addEncoded("Page", ""+searchFilterDatas.getPage())

                    .build();

            Log.e("add_to_cart_post",formBody.toString());


            // PostHelper.post hands back the response body as text, and this call waits for it. If
            // hashing or posting throws, the catch below takes it, setBookListData never runs, and
            // the previously stored search result stays in place.
            String bookListDataResponse = PostHelper.post(PrilaniaConstants.SEARCH_DISPALY_URL, formBody);

            // setBookListData catches only JSONException, so any other runtime exception raised
            // while parsing comes back here and is caught by the catch below.
            setBookListData(bookListDataResponse);


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Parses one search response and replaces the stored BookListData only when error.code is "0".
     * Any other code skips the save. So does text that is not a JSON object, or a missing
     * top-level or facet key, because it throws before setObjectPref, and the stored result keeps
     * its previous value. The response text is its only input, so it can also be called directly.
     */
    public void setBookListData(String BookListDataResponse){

        try {
            JSONObject bookMasterList = new JSONObject(BookListDataResponse);

            // getString coerces a number to its text, so both "code": 0 and "code": "0" pass the
            // check below.
            String errorCode =  bookMasterList.getJSONObject("error").getString("code");
            if(errorCode.equals("0")){

                BookListData bookListData = new BookListData();

                // Paging values are kept as the text the server sent; nothing here checks that
                // start_item, end_item, total_count and total_pages agree with each other.
                bookListData.setStartItem(bookMasterList.getString("start_item"));
                bookListData.setEndItem(bookMasterList.getString("end_item"));
                bookListData.setTotalCount(bookMasterList.getString("total_count"));
                bookListData.setTotalPage(bookMasterList.getString("total_pages"));

                // current_page is read once and passed on because setBookInfoItem uses it to
                // choose between a fresh book list and appending to the stored one.
                String currentPage = bookMasterList.getString("current_page");
                bookListData.setCurrentPage(currentPage);

                // Each of the eleven facet arrays is required: if facet or any of its arrays is
                // missing, the JSONException skips every later section and the save. Inside an
                // array, each helper catches its own errors, so a bad entry only shortens that one
                // list and parsing goes on.
                JSONArray parentCategory = bookMasterList.getJSONObject("facet").getJSONArray("parent_category");
                ArrayList<BookParentCategory> Parentcategory = setBookParentCategory(parentCategory,currentPage);

                bookListData.setBookParentCategorieList(Parentcategory);

                JSONArray category = bookMasterList.getJSONObject("facet").getJSONArray("category");
                ArrayList<BookCategorys> categoryList = setBookCategorys(category,currentPage);
                bookListData.setBookCategoryList(categoryList);

                JSONArray discount = bookMasterList.getJSONObject("facet").getJSONArray("discount");
                ArrayList<BookDiscounts> discountList = setBookDiscounts(discount,currentPage);
                bookListData.setBookDiscountList(discountList);

                JSONArray offers = bookMasterList.getJSONObject("facet").getJSONArray("offers");
                ArrayList<BookOffers> offersList = setBookOffers(offers,currentPage);
                bookListData.setBookOffersList(offersList);

                JSONArray price = bookMasterList.getJSONObject("facet").getJSONArray("price");
                ArrayList<BookPrices> PricesList = setBookPrices(price,currentPage);
                bookListData.setBookPricesList(PricesList);

                JSONArray rating = bookMasterList.getJSONObject("facet").getJSONArray("rating");
                ArrayList<BookRatings> RatingsList = setBookRatings(rating,currentPage);
                bookListData.setBookRatingList(RatingsList);

                JSONArray format = bookMasterList.getJSONObject("facet").getJSONArray("format");
                ArrayList<BookFormats> formatsList = setBookFormats(format,currentPage);
                bookListData.setBookFormatList(formatsList);

                JSONArray language = bookMasterList.getJSONObject("facet").getJSONArray("language");
                ArrayList<BookLanguages> languagesList = setBookLanguages(language,currentPage);
                bookListData.setBookLanguageList(languagesList);

                JSONArray specialization = bookMasterList.getJSONObject("facet").getJSONArray("specialization");
                ArrayList<BookSpecializations> specializationsList = setBookSpecializations(specialization,currentPage);
                bookListData.setBookSpecializationList(specializationsList);

                JSONArray semester = bookMasterList.getJSONObject("facet").getJSONArray("semester");
                ArrayList<BookSemesters> semestersList = setBookSemesters(semester,currentPage);
                bookListData.setBookSemesterList(semestersList);

                JSONArray university = bookMasterList.getJSONObject("facet").getJSONArray("university");
                ArrayList<BookUniversitys>  universitysList= setBookUniversitys(university,currentPage);
                bookListData.setBookUniversityList(universitysList);

                // Facets are replaced by each page's values, but the book list is merged across
                // pages by setBookInfoItem.
                JSONArray bookInfo = bookMasterList.getJSONArray("book_info");
                ArrayList<BookInfoItem> bookInfoItemList = setBookInfoItem(bookInfo,currentPage);
                bookListData.setBookItemList(bookInfoItemList);

                // The whole object is saved as one preference value, so the paging and facets from
                // this page overwrite the previous ones while the book list also carries the
                // earlier pages' items.
                prefUtil.setObjectPref(PrilaniaConstants.PREF_SEARCH_DISPALY_DATA,bookListData);


            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }


    /**
     * Builds the book list for one page. With pagerNo exactly "1" it starts from an empty list;
     * with any other text, even "01", it starts from the list in the stored BookListData. For
     * example, 20 stored items from page 1 plus 20 books in a page 2 response give 40 items
     * returned. On a JSONException it returns the items added before the failing book and leaves
     * that book out.
     */
    public ArrayList<BookInfoItem> setBookInfoItem(JSONArray bookInfo, String pagerNo){

        ArrayList<BookInfoItem> bookInfoList =new ArrayList<BookInfoItem>();

        try {

            // Pages after the first are appended to the cached item list
            if(!pagerNo.equals("1")){
                BookListData bookListData = prefUtil.getObjectPref(PrilaniaConstants.PREF_SEARCH_DISPALY_DATA,"");
                // New items are added to the list that getBookItemList returned, and that same
                // list is what this method returns.
                bookInfoList =  bookListData.getBookItemList();
            }


            for(int noOfBookInfoItem =0; noOfBookInfoItem < bookInfo.length() ; noOfBookInfoItem++){

                BookInfoItem bookInfoItem = new BookInfoItem();

                // Each book needs an author array. Its entries are parsed before the other fields,
                // so a missing author_id or author_name drops the whole book and ends the loop.
                JSONArray authorsInfo = bookInfo.getJSONObject(noOfBookInfoItem).getJSONArray("author");
                ArrayList<BookAuthors> bookAuthorsList = new ArrayList<>();
                for(int noOfAuthor = 0; noOfAuthor < authorsInfo.length() ; noOfAuthor++){
                    BookAuthors bookAuthors = new BookAuthors();
                    bookAuthors.setAuthorId(authorsInfo.getJSONObject(noOfAuthor).getString("author_id") );
                    bookAuthors.setAuthorName( authorsInfo.getJSONObject(noOfAuthor).getString("author_name") );
                    bookAuthorsList.add(bookAuthors);
                }
                bookInfoItem.setBookAuthorsInfo(bookAuthorsList);

                // Every field is read with getString, so any missing key throws; a numeric value
                // such as a price of 199 arrives as the text "199".
                bookInfoItem.setBookImage(  bookInfo.getJSONObject(noOfBookInfoItem).getString("book_image") );
                bookInfoItem.setBookPrice( bookInfo.getJSONObject(noOfBookInfoItem).getString("book_price") );
                bookInfoItem.setBookTitle( bookInfo.getJSONObject(noOfBookInfoItem).getString("book_title") );
                bookInfoItem.setDiscountPercent( bookInfo.getJSONObject(noOfBookInfoItem).getString("discount_percent") );
                bookInfoItem.setRating( bookInfo.getJSONObject(noOfBookInfoItem).getString("rating") );
                bookInfoItem.setReviewCont( bookInfo.getJSONObject(noOfBookInfoItem).getString("review_count") );
                bookInfoItem.setSalePrice( bookInfo.getJSONObject(noOfBookInfoItem).getString("sale_price") );
                bookInfoItem.setSellerBaookId( bookInfo.getJSONObject(noOfBookInfoItem).getString("seller_book_id") );



                // A book is added only after all its fields are read, so the list never holds a
                // half-filled item.
                bookInfoList.add(bookInfoItem);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }


        return bookInfoList;
    }


    /**
     * Maps each university facet entry to its id, name and book count, all as text. An entry
     * missing any of the three keys ends the loop, and only the entries before it are returned.
     */
    public ArrayList<BookUniversitys> setBookUniversitys(JSONArray bookUniversitys, String pagerNo){

        ArrayList<BookUniversitys> bookUniversityList =new ArrayList<BookUniversitys>();

        try {
        for(int noOfUniversity =0 ; noOfUniversity <  bookUniversitys.length(); noOfUniversity++){

            BookUniversitys bookUniversitys1 = new BookUniversitys();
            bookUniversitys1.setUniversityId(bookUniversitys.getJSONObject(noOfUniversity).getString("university_id"));
            bookUniversitys1.setUniversityName(bookUniversitys.getJSONObject(noOfUniversity).getString("university_name"));
            bookUniversitys1.setNumberOfBook(bookUniversitys.getJSONObject(noOfUniversity).getString("number_of_books"));
            bookUniversityList.add(bookUniversitys1);

        }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return bookUniversityList;
    }

    /**
     * Same shape as the university facet: semester_id, semester_name and number_of_books per
     * entry, and parsing stops at the first entry missing one of them.
     */
    public ArrayList<BookSemesters> setBookSemesters(JSONArray bookSemestersJson, String pagerNo){

        ArrayList<BookSemesters> bookSemesterList =new ArrayList<BookSemesters>();

        try {
        for(int noOfSemester =0 ; noOfSemester< bookSemestersJson.length(); noOfSemester++){

            BookSemesters bookSemesters= new BookSemesters();
            bookSemesters.setSemesterId(bookSemestersJson.getJSONObject(noOfSemester).getString("semester_id"));
            bookSemesters.setSemesterName(bookSemestersJson.getJSONObject(noOfSemester).getString("semester_name"));
            bookSemesters.setNumberOfBooks(bookSemestersJson.getJSONObject(noOfSemester).getString("number_of_books"));
            bookSemesterList.add(bookSemesters);
        }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return bookSemesterList;
    }

    /**
     * Reads specialization_id, specialization_name and number_of_books per entry; a missing key
     * returns the entries parsed before it.
     */
    public ArrayList<BookSpecializations> setBookSpecializations(JSONArray bookSpecializationsJson, String pagerNo){

        ArrayList<BookSpecializations> bookSpecializationList =new ArrayList<BookSpecializations>();

        try {
        for(int noOfspecialization =0; noOfspecialization < bookSpecializationsJson.length(); noOfspecialization++){

            BookSpecializations bookSpecializations = new BookSpecializations();
            bookSpecializations.setSpecializationId(bookSpecializationsJson.getJSONObject(noOfspecialization).getString("specialization_id"));
            bookSpecializations.setSpecializationName(bookSpecializationsJson.getJSONObject(noOfspecialization).getString("specialization_name"));
            bookSpecializations.setNumberOfBooks(bookSpecializationsJson.getJSONObject(noOfspecialization).getString("number_of_books"));
            bookSpecializationList.add(bookSpecializations);

        }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return bookSpecializationList;

    }

    /**
     * Each language entry gives an id, a name and a book count; the first entry that lacks one
     * ends the list there.
     */
    public ArrayList<BookLanguages> setBookLanguages(JSONArray bookLanguagesJson, String pagerNo){

        ArrayList<BookLanguages> bookLanguageList =new ArrayList<BookLanguages>();

        try {
            for(int noOfLanguage =0; noOfLanguage < bookLanguagesJson.length(); noOfLanguage++){

                BookLanguages bookLanguages = new BookLanguages();
                bookLanguages.setLanguageId(bookLanguagesJson.getJSONObject(noOfLanguage).getString("language_id"));
                bookLanguages.setLanguageName(bookLanguagesJson.getJSONObject(noOfLanguage).getString("language_name"));
                bookLanguages.setNumberOfBook(bookLanguagesJson.getJSONObject(noOfLanguage).getString("number_of_books"));

                bookLanguageList.add(bookLanguages);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }


        return bookLanguageList;

    }

    /**
     * Format entries carry format_id, format_name and number_of_books; as with the other facets, a
     * malformed entry cuts the list short without failing the whole response.
     */
    public ArrayList<BookFormats> setBookFormats(JSONArray bookFormatsJson, String pagerNo){

        ArrayList<BookFormats> bookFormatList =new ArrayList<BookFormats>();

        try {

            for(int noOfFormat =0; noOfFormat < bookFormatsJson.length(); noOfFormat++){

                BookFormats bookFormat = new BookFormats();

                bookFormat.setFormatid(bookFormatsJson.getJSONObject(noOfFormat).getString("format_id"));
                bookFormat.setFormatName(bookFormatsJson.getJSONObject(noOfFormat).getString("format_name"));
                bookFormat.setNumberOfBooks(bookFormatsJson.getJSONObject(noOfFormat).getString("number_of_books"));

                bookFormatList.add(bookFormat);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }



        return bookFormatList;

    }

    public ArrayList<BookRatings> setBookRatings(JSONArray bookRatingsJson, String pagerNo){

        ArrayList<BookRatings> bookRatingList =new ArrayList<BookRatings>();

        for(int noOfRating =0; noOfRating < bookRatingsJson.length(); noOfRating++){

            BookRatings bookRatings = new BookRatings();


        }
        return bookRatingList;
    }

    /**
     * Price facets carry a range instead of an id: price_from and price_to, with the number of
     * books in that range, all kept as text.
     */
    public ArrayList<BookPrices> setBookPrices(JSONArray bookPricesJson, String pagerNo){

        ArrayList<BookPrices> bookpriceList =new ArrayList<BookPrices>();

        try {
            for(int noOfprice =0; noOfprice < bookPricesJson.length(); noOfprice++){

                BookPrices bookPrices = new BookPrices();

                bookPrices.setNumberOfBooks(bookPricesJson.getJSONObject(noOfprice).getString("number_of_books"));
                bookPrices.setPriceFrom(bookPricesJson.getJSONObject(noOfprice).getString("price_from"));
                bookPrices.setPriceTo(bookPricesJson.getJSONObject(noOfprice).getString("price_to"));


                bookpriceList.add(bookPrices);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }


        return bookpriceList;
    }
    /**
     * Offer entries map offer_id, offer_name and number_of_books; the first entry that fails to
     * parse ends the list.
     */
    public ArrayList<BookOffers> setBookOffers(JSONArray bookOffersJson, String pagerNo){

        ArrayList<BookOffers> bookOffersList =new ArrayList<BookOffers>();

        try {
        for(int noOfoffer =0; noOfoffer < bookOffersJson.length(); noOfoffer++){

            BookOffers bookOffers = new BookOffers();
            bookOffers.setOfferId(bookOffersJson.getJSONObject(noOfoffer).getString("offer_id"));
            bookOffers.setOfferName(bookOffersJson.getJSONObject(noOfoffer).getString("offer_name"));
            bookOffers.setNumberOfBooks(bookOffersJson.getJSONObject(noOfoffer).getString("number_of_books"));
            bookOffersList.add(bookOffers);

        }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return bookOffersList;
    }

    /**
     * Discount facets are ranges like the price ones, discount_from to discount_to, each with its
     * book count.
     */
    public ArrayList<BookDiscounts> setBookDiscounts(JSONArray bookDiscountsJson, String pagerNo){

        ArrayList<BookDiscounts> bookDiscountList =new ArrayList<BookDiscounts>();

        try {
        for(int noOfDiscount =0; noOfDiscount < bookDiscountsJson.length(); noOfDiscount++){

            BookDiscounts bookDiscounts = new BookDiscounts();
            bookDiscounts.setDiscountFrom(bookDiscountsJson.getJSONObject(noOfDiscount).getString("discount_from"));
            bookDiscounts.setDiscountTo(bookDiscountsJson.getJSONObject(noOfDiscount).getString("discount_to"));
            bookDiscounts.setNumberOfBooks(bookDiscountsJson.getJSONObject(noOfDiscount).getString("number_of_books"));
            bookDiscountList.add(bookDiscounts);
        }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return bookDiscountList;
    }

    /**
     * Reads category_id, category_name and number_of_books for each category facet entry; a
     * missing key keeps only the entries before it.
     */
    public ArrayList<BookCategorys> setBookCategorys(JSONArray bookCategorysJson, String pagerNo){

        ArrayList<BookCategorys> bookCategoriesList =new ArrayList<BookCategorys>();

        try {
            for(int noOfcategory =0; noOfcategory < bookCategorysJson.length(); noOfcategory++){

                BookCategorys bookCategory = new BookCategorys();

                bookCategory.setCategoryId(bookCategorysJson.getJSONObject(noOfcategory).getString("category_id"));
                bookCategory.setCategoryName(bookCategorysJson.getJSONObject(noOfcategory).getString("category_name"));
                bookCategory.setNumberOfBooks(bookCategorysJson.getJSONObject(noOfcategory).getString("number_of_books"));

                bookCategoriesList.add(bookCategory);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return bookCategoriesList;

    }

    /**
     * Parent category entries carry category_hierarchy, category_id and category_name and, unlike
     * the other facets, no book count.
     */
    public ArrayList<BookParentCategory> setBookParentCategory(JSONArray bookParentCategoryJson, String pagerNo){

        ArrayList<BookParentCategory> bookParentCategoriesList =new ArrayList<BookParentCategory>();

        try {

            for(int noOfParentCategory =0; noOfParentCategory < bookParentCategoryJson.length(); noOfParentCategory++){

                BookParentCategory bookParentCategory = new BookParentCategory();

                bookParentCategory.setCategoryHierarchy(bookParentCategoryJson.getJSONObject(noOfParentCategory).getString("category_hierarchy"));
                bookParentCategory.setCategoryId(bookParentCategoryJson.getJSONObject(noOfParentCategory).getString("category_id"));
                bookParentCategory.setCategoryName(bookParentCategoryJson.getJSONObject(noOfParentCategory).getString("category_name"));

                bookParentCategoriesList.add(bookParentCategory);

            }

            } catch (JSONException e) {
                 e.printStackTrace();
             }
         return  bookParentCategoriesList;

    }

}
