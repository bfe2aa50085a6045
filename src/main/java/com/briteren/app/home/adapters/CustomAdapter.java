/*
 * Lists GraphData entries as rows of day, date and count text from list_layout. ArrayAdapter holds
 * the list and supplies getItem. getView inflates a row only when none is recycled, caches its
 * three TextViews in a ViewHolder tag, and sets all three texts on every call so reused rows show
 * the current entry.
 */
package com.briteren.app.home.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.briteren.app.home.R;
import com.briteren.app.home.model.report.GraphData;

import java.util.ArrayList;

public class CustomAdapter extends ArrayAdapter<GraphData> {
    public CustomAdapter (Context context, ArrayList<GraphData> graplList) {

        super(context, R.layout.list_layout, graplList);

    }
    private static class ViewHolder {


        TextView day;
        TextView date;
        TextView count;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        GraphData mgraph= getItem(position);
        ViewHolder viewHolder;

        if (convertView == null) {

            viewHolder = new ViewHolder();

            // Passing the parent with attachToRoot false applies list_layout's layout params
            // without adding the row; the list attaches it itself.
            convertView= LayoutInflater.from (getContext ()).inflate(R.layout.list_layout, parent, false);
            viewHolder.day = (TextView) convertView.findViewById(R.id.id_day_in_list);
            viewHolder.date = (TextView) convertView.findViewById(R.id.id_date_in_list);
            viewHolder.count = (TextView) convertView.findViewById(R.id.id_count_in_list);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.day.setText(mgraph.getDay());
        viewHolder.date.setText(mgraph.getDate());
        viewHolder.count.setText(mgraph.getCount());

        return convertView;
    }
}
