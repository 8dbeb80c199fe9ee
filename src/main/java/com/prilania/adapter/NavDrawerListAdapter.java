/*
 * Binds a list of menu categories to drawer rows. getView reuses a recycled row when one is passed
 * and otherwise inflates drawer_list_item. It then writes the category name into title and the
 * book count into counter. Item ids are simply the list positions.
 */
package com.prilania.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.prilania.R;
import com.prilania.jdo.PrilaniaMenuJdo;

import java.util.ArrayList;

/**
 * Drawer rows of the menu categories: the category name and its number of books.
 */
public class NavDrawerListAdapter extends BaseAdapter {
	Context context;
	ArrayList<PrilaniaMenuJdo> menuList;

	public NavDrawerListAdapter(Context context, ArrayList<PrilaniaMenuJdo> menuList) {
		this.context = context;
		this.menuList = menuList;
	}

	@Override
	public int getCount() {
		return menuList.size();
	}

	@Override
	public Object getItem(int position) {
		return menuList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A reused row still holds the text of its last category until both fields are overwritten
		// below, so both must always be set.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.drawer_list_item, parent, false);
		}
		((TextView) convertView.findViewById(R.id.title)).setText(menuList.get(position).getCategoryName());
		((TextView) convertView.findViewById(R.id.counter)).setText(menuList.get(position).getNumberOfBook());
		return convertView;
	}
}
