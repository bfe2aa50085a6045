/*
 * Turns a list of NavItem entries into menu rows, each inflated from drawer_list_item and filled
 * with its title and icon resource. The constructor keeps the list object it is given, so
 * getCount, getItem and getView read its current contents.
 */
package com.briteren.app.home.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.briteren.app.home.R;
import com.briteren.app.home.model.NavItem;

import java.util.ArrayList;

/**
 * Menu rows, each with the entry's icon and title.
 */
public class DrawerListAdapter extends BaseAdapter {
    Context mContext;
    ArrayList<NavItem> mNavItems;

    public DrawerListAdapter(Context context, ArrayList<NavItem> navItems) {
        mContext = context;
        mNavItems = navItems;
    }

    @Override
    public int getCount() {
        return mNavItems.size();
    }

    @Override
    public Object getItem(int position) {
        return mNavItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids only stay stable while the list keeps its order.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        // A recycled row is reused; only a fresh one is inflated. attachToRoot is false because
        // the ListView adds the row itself.
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.drawer_list_item, parent, false);
        }
        TextView titleView = (TextView) view.findViewById(R.id.title);
        ImageView iconView = (ImageView) view.findViewById(R.id.icon);
        titleView.setText(mNavItems.get(position).getTitle());
        iconView.setImageResource(mNavItems.get(position).getIcon());
        return view;
    }
}
