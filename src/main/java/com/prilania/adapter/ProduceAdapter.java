/*
 * Shows grid cells of an icon and a name from a list of string maps, picking the icon from three
 * bundled drawables by each map's "Image" value. Row count and items come from SimpleAdapter's
 * handling of the same data list; only getView is replaced.
 */
package com.prilania.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.prilania.R;

import java.util.ArrayList;
import java.util.HashMap;

public class ProduceAdapter extends SimpleAdapter  {

    ArrayList<HashMap<String, String>> arrayList;
    private LayoutInflater inflater;
    Context context;

    public ProduceAdapter(Context context, ArrayList<HashMap<String, String>> data, int resource,
                          String[] from, int[] to) {
        super(context, data, resource, from, to);
        this.arrayList = data;
        this.context = context;
         inflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A new cell is inflated on every call; convertView is not reused, so no earlier cell
        // state carries over.
        View view = inflater.inflate(R.layout.grid_single, parent, false);
        TextView appName = (TextView) view.findViewById(R.id.grid_text);
        ImageView appIcon = (ImageView) view.findViewById(R.id.grid_image);

        Log.i("devlog", "image list" + arrayList.size() + position + arrayList.get(0).get("Image"));
        // A missing "Image" key throws NullPointerException; a value matching none of the three
        // names leaves the layout's default image.
        if(arrayList.get(position).get("Image").equals("prilania")) {
            appIcon.setImageResource(R.drawable.prilania);
        }
        else if(arrayList.get(position).get("Image").equals("prilania_one"))
        {
            appIcon.setImageResource(R.drawable.prilania_one);
        }
        else if(arrayList.get(position).get("Image").equals("prilania_two")) {
            appIcon.setImageResource(R.drawable.prilania_two);
        }

        // Two leading spaces pad the name from the cell edge; a missing name shows as "null".
        appName.setText("  " + arrayList.get(position).get("name"));

        return view;
    }
}
