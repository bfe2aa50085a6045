/*
 * Lists GraphData entries as rows of day, date, count and page count from
 * list_of_usage_with_block. ArrayAdapter holds the list and supplies getItem. getView inflates a
 * row only when none is recycled, keeps its four TextViews in a ViewHolder stored as the row's
 * tag, and sets all four texts on every call so a reused row never shows the previous entry's
 * values.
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

public class CustomAdapterForUsage extends ArrayAdapter<GraphData> {
    public CustomAdapterForUsage(Context context, ArrayList<GraphData> graplList) {

        // The layout given to super is the one getView inflates; ArrayAdapter's own getView is
        // replaced, so this id matters only for consistency.
        super(context, R.layout.list_of_usage_with_block, graplList);

    }
    private static class ViewHolder {


        TextView day;
        TextView date;
        TextView count;
        TextView pageCount;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        GraphData mgraph= getItem(position);
        ViewHolder viewHolder;

        if (convertView == null) {

            viewHolder = new ViewHolder();

            convertView= LayoutInflater.from (getContext ()).inflate(R.layout.list_of_usage_with_block, parent, false);
            viewHolder.day = (TextView) convertView.findViewById(R.id.id_day_in_list1);
            viewHolder.date = (TextView) convertView.findViewById(R.id.id_date_in_list1);
            viewHolder.count = (TextView) convertView.findViewById(R.id.id_count_in_list1);
            viewHolder.pageCount = (TextView) convertView.findViewById(R.id.id_pages_in_list1);

            // The tag is what the else branch reads back, so each recycled row must carry its
            // holder.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.day.setText(mgraph.getDay());
        viewHolder.date.setText(mgraph.getDate());
        viewHolder.count.setText(mgraph.getCount());
        viewHolder.pageCount.setText(mgraph.getPagecount());

        return convertView;
    }
}
