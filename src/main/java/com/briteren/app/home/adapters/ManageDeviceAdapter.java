/*
 * Shows one row per device with its name, and opens MainActivity when a row's listitems area is
 * tapped. getView inflates manage_device_list only when no row is offered for reuse. It keeps the
 * bound ViewHolder as the row's tag and reads it back on reuse. The device list is stored by
 * reference, so its current size and order decide the rows.
 */
package com.briteren.app.home.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.briteren.app.home.R;
import com.briteren.app.home.activities.MainActivity;
import com.briteren.app.home.model.device;

import java.util.ArrayList;
import java.util.List;

public class ManageDeviceAdapter  extends BaseAdapter {
	/**
	 * Holds the holder of the row getView handled last; every call reassigns it.
	 */
	ViewHolder holder;

	Context mContext;
	List<device> devices;

	public ManageDeviceAdapter(Context context, ArrayList<device> mDevice) {
		mContext = context;
		this.devices= mDevice;

	}

	public int getCount() {

		return devices.size();
	}

	
	public Object getItem(int position) {

		return devices.get(position);
	}

	
	/**
	 * Every row reports id 0.
	 */
	public long getItemId(int position) {

		return 0;
	}

	@Override
	public View getView(int position, View container, ViewGroup parent) {

		View singlerow = container;

		if (singlerow == null) {
			LayoutInflater mInflater = (LayoutInflater)
					mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			singlerow = mInflater.inflate(R.layout.manage_device_list, null);
			holder = new ViewHolder(singlerow);
			holder.Listname = (TextView) singlerow.findViewById(R.id.devicename);

			singlerow.setTag(holder);

		} else {

			holder = (ViewHolder) singlerow.getTag();
		}
		
		
		// Reads the public name field of the device at this position.
		holder.Listname.setText(devices.get(position).name);
		// Looked up on each call rather than kept in the holder. setOnClickListener replaces any
		// earlier listener, so a reused row keeps exactly one, and every row opens the same
		// screen.
		RelativeLayout mark=(RelativeLayout)singlerow.findViewById(R.id.listitems);
		mark.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The dashboard is a fragment shown by MainActivity, which needs a "status" extra; none
				// is known here, so the unverified banner stays hidden.
				Intent i = new Intent(mContext.getApplicationContext(), MainActivity.class);
				i.putExtra("status", "");
				// Needed because the context given to the adapter may not be an Activity, and
				// starting an activity from a non-Activity context requires
				// FLAG_ACTIVITY_NEW_TASK.
				i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				mContext.startActivity(i);

			}
		});
		return singlerow;
	}

	/**
	 * Its constructor binds devicename, lock and unlock into these fields through the matching
	 * ViewBinder.
	 */
	public static class ViewHolder {
		@Bind(R.id.devicename)
		TextView Listname;
		@Bind(R.id.lock)
		ImageView block;
		@Bind(R.id.unlock)
		ImageView unblock;

		public ViewHolder(View view) {
			ButterKnife.bind(this, view);
		}
	}




}
