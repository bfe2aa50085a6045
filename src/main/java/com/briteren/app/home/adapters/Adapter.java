/*
 * Shows a list of ScheduleItem rows, each with day, start and stop text and a delete button.
 * getView inflates list_content only for a new row, caches a ButterKnife-bound ViewHolder in the
 * row's tag, and rewrites the texts on every call. Delete removes the item from this adapter's
 * list and from the schedule list held by DashboardFragment.briteRenData. It then refreshes the
 * list and sets the changes flag in AdminHomeSharedPreference.
 */
package com.briteren.app.home.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.briteren.app.home.R;
import com.briteren.app.home.fragments.DashboardFragment;
import com.briteren.app.home.model.settings.ScheduleItem;
import com.briteren.app.home.util.AdminHomeSharedPreference;

import java.util.ArrayList;

public class Adapter extends BaseAdapter {

    /**
     * item and holder are shared fields overwritten by every getView and click, so they only
     * reflect the row touched most recently.
     */
    ScheduleItem item;
    ArrayList<ScheduleItem> listitem;
    Context mcontext;
    ViewHolder holder;
    int pos;

    /**
     * The list is kept by reference, so the delete handler's removals change the caller's list as
     * well.
     */
    public Adapter(Context applicationContext, ArrayList<ScheduleItem> listitems) {
        mcontext = applicationContext;
        listitem = listitems;
    }

    @Override
    public int getCount() {
        return listitem.size();
    }

    @Override
    public Object getItem(int position) {
        return listitem.get(position);

    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        if (view == null) {
            LayoutInflater inflater = (LayoutInflater) mcontext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.list_content, null);
            pos = position;
            holder = new ViewHolder(view);
            view.setTag(holder);
            holder.delete.setTag(holder);
        } // When convertView is not null, we can reuse it directly, there is no need to re-inflate it.
        else {
            // Get the ViewHolder back to get fast access to the TextView.
            holder = (ViewHolder) view.getTag();
        }
        // The row's text is set on every call, so a reused row shows this position's item.
        item = listitem.get(position);
        holder.day.setText(item.getDay());
        holder.start.setText(item.getStart());
        holder.stop.setText(item.getStop());
        // A new listener replaces the old one on each bind and captures this call's position, so a
        // reused row deletes whatever item now sits at that position.
        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                item = (ScheduleItem) getItem(position);
                listitem.remove(item);
                // List.remove(Object) matches with equals, so the shared schedule list drops the
                // entry equal to this row's item; both lists must be changed for the dashboard
                // data to match the screen.
                DashboardFragment.briteRenData.getSchedules().getSchedule().remove(item);
                notifyDataSetChanged();
                AdminHomeSharedPreference.getInstance(mcontext).setChangesFlag(true);
            }
        });
        return view;
    }

    public static class ViewHolder {
        @Bind(R.id.date)
        TextView day;
        @Bind(R.id.start)
        TextView start;
        @Bind(R.id.stop)
        TextView stop;
        @Bind(R.id.delete)
        Button delete;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

    }
}
