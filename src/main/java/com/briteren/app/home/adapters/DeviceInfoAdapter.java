package com.briteren.app.home.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.briteren.app.home.R;
import com.briteren.app.home.model.device;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists device entries by name, each row with a switch.
 */
public class DeviceInfoAdapter extends BaseAdapter {
    Context mContext;
    List<device> devices;
    ViewHolder holder;

    /**
     * The list is kept by reference, so later changes to it show after notifyDataSetChanged.
     */
    public DeviceInfoAdapter(Context context, ArrayList<device> mDevice) {
        mContext = context;
        devices = mDevice;


    }

    @Override
    public int getCount() {
        return devices.size();
    }

    @Override
    public Object getItem(int i) {
        return devices.get(i);

    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        if (view == null) {
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.device_info_list, null);
            // The ViewHolder constructor already binds both views through ButterKnife; the lookups
            // below assign the same ids again.
            holder = new ViewHolder(view);
            //Aquire handles for all views in this row
            holder.Listname = (TextView) view.findViewById(R.id.app);
            holder.block = (Switch) view.findViewById(R.id.appswitch);

            view.setTag(holder);

        } // When convertView is not null, we can reuse it directly, there is no need to re-inflate it.
        else {
            // Get the ViewHolder back to get fast access to the TextView.
            holder = (ViewHolder) view.getTag();
        }

        //Populate holder with information


        holder.Listname.setText(devices.get(position).name);

        return view;
    }

    /**
     * Holder whose fields ButterKnife fills from app and appswitch when it is constructed.
     */
    public static class ViewHolder {
        @Bind(R.id.app)
        TextView Listname;
        @Bind(R.id.appswitch)
        Switch block;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

    }
}
