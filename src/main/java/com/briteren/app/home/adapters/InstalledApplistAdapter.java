/*
 * Lists installed apps in a RecyclerView with a name, icon and switch per row. Turning a switch on
 * appends an AppBlockDetails named from SettingsAdapter.listarr at the same position to the static
 * blockedappdetails list. Turning it off removes every entry whose name equals the row's displayed
 * name. The constructor also reads the programs held in DashboardFragment.briteRenData and keeps
 * the given dialog.
 */
package com.briteren.app.home.adapters;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.briteren.app.home.R;
import com.briteren.app.home.fragments.DashboardFragment;
import com.briteren.app.home.model.AppBlockDetails;
import com.briteren.app.home.model.AppDetails;
import com.briteren.app.home.model.settings.Programs;

import java.util.ArrayList;

public class InstalledApplistAdapter extends RecyclerView.Adapter<InstalledApplistAdapter.MyViewHolder> {
    /**
     * Static, so selections pile up across adapter instances for the life of the process and are
     * visible to any code reading it.
     */
    public static ArrayList<AppBlockDetails> blockedappdetails = new ArrayList<AppBlockDetails>();

    Programs applt;
    private Context context;
    private ArrayList<AppDetails> AppList;

    Dialog myDialogs;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView appname;
        public ImageView appicon;
        public Switch switchs;

        public MyViewHolder(View view) {
            super(view);
            appicon = (ImageView) view.findViewById(R.id.appicon);
            appname = (TextView) view.findViewById(R.id.appname);
            switchs = (Switch) view.findViewById(R.id.appswitch);
        }
    }

    public InstalledApplistAdapter(Context mcontext, ArrayList<AppDetails> List, Dialog myDialog) {
        this.AppList = List;
        this.context = mcontext;
        // DashboardFragment.briteRenData must already be set when this adapter is built, since
        // getPrograms is called on it here.
        applt = DashboardFragment.briteRenData.getPrograms();
        this.myDialogs = myDialog;

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.applist_main_list, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        AppDetails apps = AppList.get(position);
        holder.appname.setText(apps.getAppname());
        holder.appicon.setImageDrawable(apps.getImage());

        // The tag records the bound position on the switch, so the listener can read which row it
        // belongs to.
        holder.switchs.setTag(Integer.valueOf(position));
        holder.switchs.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                int getPosition = (Integer) buttonView.getTag();
                AppBlockDetails apblk = new AppBlockDetails();
                if (isChecked) {
                    // The name comes from SettingsAdapter.listarr rather than AppList, so this
                    // relies on both lists sharing order at each position.
                    apblk.setAppname(SettingsAdapter.listarr.get(position).getAppname());

                    blockedappdetails.add(apblk);
                    Toast.makeText(context, "switched", Toast.LENGTH_SHORT).show();

                } else {
                    // The i-- after a removal keeps the index on the element that slid into the
                    // freed slot, so adjacent matches all go; names [A, A, B] with A switched off
                    // leave [B].
                    for (int i = 0; i < blockedappdetails.size(); i++) {
                        if (holder.appname.getText().toString().equals(blockedappdetails.get(i).getAppname()))
                            blockedappdetails.remove(i--);
                    }
                }

            }
        });
        holder.appname.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
    }


    @Override
    public int getItemCount() {
        return AppList.size();
    }

    /**
     * Returning the position gives each row its own view type, so the RecyclerView reuses a holder
     * only for that same position and its switch state stays with one app.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }
}
