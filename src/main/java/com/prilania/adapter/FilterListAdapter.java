/*
 * Shows filter groups as an expandable list: each header title is a key into a map of option
 * lists, and each option is a map of string fields. getChild returns the whole option list for a
 * group, and getChildView picks the row from it by childPosition. It then builds the label from
 * keys chosen by the header title, such as a name plus a count, a price range or a discount range.
 * Header titles must match the group names tested in getChildView exactly; any other title leaves
 * the label null.
 */
package com.prilania.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckedTextView;
import android.widget.TextView;

import com.prilania.R;
import com.prilania.jdo.BookCategorys;
import com.prilania.jdo.BookDiscounts;
import com.prilania.jdo.BookFormats;
import com.prilania.jdo.BookLanguages;
import com.prilania.jdo.BookOffers;
import com.prilania.jdo.BookParentCategory;
import com.prilania.jdo.BookPrices;
import com.prilania.jdo.BookRatings;
import com.prilania.jdo.BookSemesters;
import com.prilania.jdo.BookSpecializations;
import com.prilania.jdo.BookUniversitys;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FilterListAdapter extends BaseExpandableListAdapter {

    private Context _context;
    /**
     * Group order and group count come from this list; each entry is also the lookup key into
     * _listDataChild.
     */
    private List<String> _listDataHeader; // header titles
    // child rows keyed by header title
    private HashMap<String, ArrayList<HashMap<String, String>>> _listDataChild;

    public FilterListAdapter(Context context, List<String> listDataHeader,
                                 HashMap<String, ArrayList<HashMap<String, String>>> listChildData) {
        this._context = context;
        this._listDataHeader = listDataHeader;
        this._listDataChild = listChildData;
    }

    @Override
    public ArrayList<HashMap<String, String>> getChild(int groupPosition, int childPosititon) {
        // Returns the entire option list of the group, not a single option; childPosititon is
        // ignored and callers index the list themselves.
        return this._listDataChild.get(this._listDataHeader.get(groupPosition));
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are plain positions and hasStableIds is false, so ids change whenever the lists are
        // reordered.
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, final int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {

        // Each branch below indexes this list with childPosition, which the list view keeps below
        // getChildrenCount.
        final ArrayList<HashMap<String, String>> childDetails = getChild(groupPosition, childPosition);
        // Stays null when the header matches none of the names below, and the TextView then shows
        // no text.
        String childText = null;
        float percentageFrom = 0, percentageTo = 0;
        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) this._context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.list_item, null);
        }

        CheckedTextView txtListChild = (CheckedTextView) convertView
                .findViewById(R.id.filter_checkbox);

        // Each header name selects which keys build the label; the size check skips a group whose
        // option list is empty.
        if (_listDataHeader.get(groupPosition).equals("ParentCategory") && childDetails.size() > 0) {

            // The count in parentheses comes from the CATEGORY_HIERATCHY field of the option.
            childText    = childDetails.get(childPosition).get(BookParentCategory.CATEGORY_NAME)
                    +" ( "+childDetails.get(childPosition).get(BookParentCategory.CATEGORY_HIERATCHY)+"results)";
        }

        if (_listDataHeader.get(groupPosition).equals("Category") && childDetails.size() > 0) {

            childText    = childDetails.get(childPosition).get(BookCategorys.CATEGORY_NAME)
                    +" ( "+childDetails.get(childPosition).get(BookCategorys.NUMBER_OF_BOOKS)+"results)";
        }

        if (_listDataHeader.get(groupPosition).equals("Discount") && childDetails.size() > 0) {

            // Bounds are parsed as floats, e.g. "10" parses to 10.0, times 100 is 1000.0, divided
            // by 100 is 10.0, so the label reads "10.0% - 25.0 % ( 7results)". A missing bound
            // makes parseFloat throw NullPointerException, a non-numeric one
            // NumberFormatException.
            percentageFrom = (Float.parseFloat(childDetails.get(childPosition).get(BookDiscounts.DISCOUNT_FROM))*100)/100;
            percentageTo = (Float.parseFloat(childDetails.get(childPosition).get(BookDiscounts.DISCOUNT_TO))*100)/100;
            childText    = percentageFrom+"% - "+percentageTo+" % ( "
                    +childDetails.get(childPosition).get(BookDiscounts.NUMBER_OF_BOOKS)+"results)";
        }


        if (_listDataHeader.get(groupPosition).equals("Offers") && childDetails.size() > 0) {

            childText    = childDetails.get(childPosition).get(BookOffers.OFFER_NAME)
                    +" ( "+childDetails.get(childPosition).get(BookOffers.NUMBER_OF_BOOKS)+"results)";
        }


        if (_listDataHeader.get(groupPosition).equals("Price") && childDetails.size() > 0) {

            // Price labels read the count under the key held in BookOffers.NUMBER_OF_BOOKS, e.g.
            // "Rs. 100 - Rs 200 ( 12results)".
            childText    = "Rs. "+ childDetails.get(childPosition).get(BookPrices.PRICE_FROM)
                    +" - Rs "+childDetails.get(childPosition).get(BookPrices.PRICE_TO)
                    +" ( "+childDetails.get(childPosition).get(BookOffers.NUMBER_OF_BOOKS)+"results)";
        }

        if (_listDataHeader.get(groupPosition).equals("Rating") && childDetails.size() > 0) {

            // Rating rows take their count from the key held in BookDiscounts.NUMBER_OF_BOOKS.
            childText    = childDetails.get(childPosition).get(BookRatings.RATING_FROM)+" - "
                    +childDetails.get(childPosition).get(BookRatings.RATING_TO)
                    +" ( "+childDetails.get(childPosition).get(BookDiscounts.NUMBER_OF_BOOKS)+"results)";
        }

        if (_listDataHeader.get(groupPosition).equals("Format") && childDetails.size() > 0) {

            childText    = childDetails.get(childPosition).get(BookFormats.FORMAT_NAME)
                    +" ( "+childDetails.get(childPosition).get(BookFormats.NUMBER_OF_BOOKS)+"results)";
        }
        if (_listDataHeader.get(groupPosition).equals("Language") && childDetails.size() > 0) {

            childText    = childDetails.get(childPosition).get(BookLanguages.LANGUAGE_NAME)
                    +" ( "+childDetails.get(childPosition).get(BookLanguages.NUMBER_OF_BOOK)+"results)";
        }
        if (_listDataHeader.get(groupPosition).equals("Specialization") && childDetails.size() > 0) {

            // Specialization and Semester rows take their count from the key held in
            // BookUniversitys.NUMBER_OF_BOOK.
            childText    = childDetails.get(childPosition).get(BookSpecializations.SPECIALIZATION_NAME)
                    +" ( "+childDetails.get(childPosition).get(BookUniversitys.NUMBER_OF_BOOK)+"results)";
        }
        if (_listDataHeader.get(groupPosition).equals("Semester") && childDetails.size() > 0) {

            childText    = childDetails.get(childPosition).get(BookSemesters.SEMESTER_NAME)
                    +" ( "+childDetails.get(childPosition).get(BookUniversitys.NUMBER_OF_BOOK)+"results)";
        }
        if (_listDataHeader.get(groupPosition).equals("University") && childDetails.size() > 0) {

            childText    = childDetails.get(childPosition).get(BookUniversitys.UNIVERSITY_NAME)
                    +" ( "+childDetails.get(childPosition).get(BookUniversitys.NUMBER_OF_BOOK)+"results)";
        }

        // A group with exactly one option shows it checked; every other row, recycled or not,
        // shows unchecked.
        txtListChild.setChecked(childDetails.size() == 1);


        txtListChild.setText(childText);
        return convertView;
    }


    @Override
    public int getChildrenCount(int groupPosition) {
        // Every header in _listDataHeader needs an entry in _listDataChild; a missing one makes
        // get return null and size() throw NullPointerException.
        return this._listDataChild.get(this._listDataHeader.get(groupPosition)).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return this._listDataHeader.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return this._listDataHeader.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        // getGroup returns an entry of the header list of strings, so this cast holds for this
        // adapter.
        String headerTitle = (String) getGroup(groupPosition);
        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) this._context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.list_group, null);
        }

        TextView lblListHeader = (TextView) convertView
                .findViewById(R.id.filter_list_header);
        // The bold default typeface is applied on every bind, including recycled headers.
        lblListHeader.setTypeface(null, Typeface.BOLD);
        lblListHeader.setText(headerTitle);
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Every option can be selected, so child click listeners on the list receive taps.
        return true;
    }

    @Override
    public void onGroupExpanded(int groupPosition) {
        // Only defers to the base class; expanding a group changes no adapter data.
        super.onGroupExpanded(groupPosition);
    }
}
