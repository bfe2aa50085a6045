/*
 * Shows a user's devices, each row with status, platform, name, setting, created date, visited and
 * blocked URL counts, a selection checkbox and edit, details and delete icons. getView binds a
 * TestHolder cached in the row tag and wires each control to that row's GetDevicesForUser. Checked
 * device ids go into the static changeSettingsList, shared by every instance. Edit opens a dialog
 * whose save sends UpdateDevice through the app's Volley queue; delete sends RemoveSetting for the
 * device's user and setting. After an update reply, or a removal reply of exactly "Success", the
 * Devices activity is started to reload the list.
 */
package com.briteren.app.home.adapters;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatCheckBox;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.briteren.app.home.R;
import com.briteren.app.home.activities.devices.DeviceInfo;
import com.briteren.app.home.activities.devices.Devices;
import com.briteren.app.home.app.AdminHomeApp;
import com.briteren.app.home.model.GetDevicesForUser;
import com.briteren.app.home.util.ConstantUtil;

import java.util.ArrayList;
import java.util.List;

public class DeviceAdapter extends ArrayAdapter {
    /**
     * Static, so selected ids outlive this adapter for the life of the process; getView reads it
     * to restore each box when rows are rebound.
     */
    public static ArrayList<String> changeSettingsList = new ArrayList<>();
    Activity activity;
    Context context;
    int layoutResourceId;
    /**
     * data supplies the rows and, in the edit dialog, the lookup from setting name to setting id.
     */
    ArrayList<GetDevicesForUser> data = null;
    /**
     * Setting names shown in the edit spinner; their order decides which index gets preselected.
     */
    List<String> settingsLists = null;

    /**
     * The same list goes to super, so ArrayAdapter's getCount and getItem work on it.
     */
    public DeviceAdapter(Activity activity, ArrayList<GetDevicesForUser> data, List<String> settingsListss) {
        super(activity, R.layout.row_devices, data);

        this.activity = activity;
        this.data = data;
        this.settingsLists = settingsListss;

    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        // Any exception while binding is printed and swallowed, and the row is returned as far as
        // binding got.
        try {
            final GetDevicesForUser item = data.get(position);
            TestHolder holder;

            if (row == null) {
                LayoutInflater inflater = activity.getLayoutInflater();
                row = inflater.inflate(R.layout.row_devices, parent, false);
                holder = new TestHolder();
                holder.active = (TextView) row.findViewById(R.id.id_active);
                holder.platform = (TextView) row.findViewById(R.id.id_platform);
                holder.friendlyName = (TextView) row.findViewById(R.id.id_friendly);
                holder.settings = (TextView) row.findViewById(R.id.id_settings);
                holder.created = (TextView) row.findViewById(R.id.id_created);
                holder.url_visited = (TextView) row.findViewById(R.id.id_urlVisited);
                holder.blocked_url = (TextView) row.findViewById(R.id.id_urlBlocked);
                holder.editicon = (ImageView) row.findViewById(R.id.id_edit);
                holder.deleteicon = (ImageView) row.findViewById(R.id.id_delete);
                holder.details = (ImageView) row.findViewById(R.id.id_details);

                holder.checkBox = (AppCompatCheckBox) row.findViewById(R.id.checkbox);
                row.setTag(holder);

            } else {
                holder = (TestHolder) row.getTag();
            }
            holder.active.setText(item.getIsActive());
            holder.platform.setText(item.getDeviceType());
            holder.friendlyName.setText(item.getFriendlyName());
            holder.settings.setText(item.getSettingName());
            // Missing counts show "0", and the else branch also sets the text, so a reused row
            // never keeps the previous device's numbers.
            if (item.getUrl_blocked() == null) {
                holder.blocked_url.setText("0");
            } else {
                holder.blocked_url.setText(item.getUrl_blocked());
            }
            if (item.getUrl_visited() == null) {
                holder.url_visited.setText("0");
            } else {
                holder.url_visited.setText(item.getUrl_visited());
            }
            holder.created.setText(item.getCreatedOn());
            // The box is set from the selection with no listener attached, so a reused row shows
            // this device's check and the previous device's listener does not fire.
            holder.checkBox.setOnCheckedChangeListener(null);
            holder.checkBox.setChecked(changeSettingsList.contains(item.getId()));
            holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    try {

                        // Adding happens only on a real change from unchecked, and remove(Object)
                        // drops the first matching id, so an id appears at most once from this
                        // listener.
                        if (buttonView.isChecked()) {
                            changeSettingsList.add(item.getId());
                        } else {
                            changeSettingsList.remove(item.getId());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            holder.editicon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    askForEdit(item);

                }


            });
            holder.details.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // FLAG_ACTIVITY_NEW_TASK lets startActivity run from a context that is not an
                    // Activity; every launch in this adapter sets it.
                    Intent i = new Intent(getContext(), DeviceInfo.class);
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    i.putExtra("deviceId", item.getId());
                    i.putExtra("userId", item.getUserId());
                    getContext().startActivity(i);
                }
            });
            holder.deleteicon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Delete removes the setting assigned to this device's user; the list is
                    // reloaded only when the server answers "Success".
                    removeSetting(item.getUserId(), item.getSettingId());
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        return row;
    }

    /**
     * Builds the edit dialog: an EditText prefilled with the friendly name and a spinner over
     * settingsLists, preselected to the entry equal to the device's current setting name. If
     * several entries match, the last one wins; if none match, the spinner stays on its first
     * entry.
     */
    private void askForEdit(final GetDevicesForUser item) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(getContext());
        alertDialog.setTitle(getContext().getResources().getString(R.string.edit));
        View dialogView = activity.getLayoutInflater().inflate(R.layout.edit_device, null);
        alertDialog.setView(dialogView);
        final EditText input = (EditText) dialogView.findViewById(R.id.editText);
        input.setText(item.getFriendlyName());
        final Spinner spinner = (Spinner) dialogView.findViewById(R.id.spinner2);
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(getContext(),
                android.R.layout.simple_spinner_item, settingsLists);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(dataAdapter);
        for (int i = 0; i < settingsLists.size(); i++) {
            if (settingsLists.get(i).equals(item.getSettingName())) {
                spinner.setSelection(i);
            }
        }
        // Setting Dialog Icon
        alertDialog.setIcon(R.drawable.edit);

        // Setting OK Button
        alertDialog.setPositiveButton(getContext().getResources().getString(R.string.save), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                String sett_ = null;
                // Empty text sends nothing; the dialog still closes, since an AlertDialog button
                // dismisses it.
                if (input.getText().length() != 0 && !input.getText().toString().equals("")) {
                    // The spinner holds only names, so the setting id is found by scanning the
                    // device rows for a matching setting name; the last match wins, and with no
                    // match sett_ stays null.
                    for (int i = 0; i < data.size(); i++) {
                        if (data.get(i).getSettingName().equals(spinner.getSelectedItem().toString())) {
                            sett_ = data.get(i).getSettingId();
                        }
                    }
                    saveDevice(item.getId(), input.getText().toString(), item.getPhoto(), sett_);
                }
            }
        });
        // on pressing cancel button
        alertDialog.setNegativeButton(getContext().getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        AlertDialog alertDialog_ = alertDialog.create();
        // show alert
        alertDialog_.show();
        // Called after show, this stops back presses and outside taps from dismissing the dialog,
        // so only its buttons close it.
        alertDialog_.setCancelable(false);
    }

    /**
     * Sends the new name, setting id and unchanged photo as GET query parameters; only the name
     * passes through Uri.encode, the other values are inserted as they are.
     */
    private void saveDevice(String deviceId, String deviceName, String photo, String settingsId) {
        StringRequest strReq = new StringRequest(Request.Method.GET,
                ConstantUtil.getHttp() + "BriteRenSettingsWebApi/UpdateDevice?appname=BriteRenAndroid&apikey=YOUR_API_KEY&Deviceid=" + deviceId + "&Devicename=" + Uri.encode(deviceName) + "&Settingid=" + settingsId + "&Photourl=" + photo,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Any non-null reply, whatever its text, is toasted and the Devices
                        // activity is started again to show fresh data.
                        if (response != null) {
                            try {
                                Toast.makeText(getContext(), response, Toast.LENGTH_SHORT).show();
                                Intent i = new Intent(getContext(), Devices.class);
                                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                getContext().startActivity(i);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Failures are only logged; the user sees no message and the list is not reloaded.
                VolleyLog.d("", "Error: " + error.getMessage());
                Log.e("", "Settings Error: " + error.getMessage());
            }
        });

        // Adding request to request queue
        AdminHomeApp.getInstance().addToRequestQueue(strReq);
    }

    /**
     * Same request pattern as saveDevice: userId and settingsId go into the query unencoded and
     * the reply arrives on the listener.
     */
    private void removeSetting(String userId, String settingsId) {
        StringRequest strReq = new StringRequest(Request.Method.GET,
                ConstantUtil.getHttp() + "BriteRenSettingsWebApi/RemoveSetting?appname=BriteRenAndroid&apikey=YOUR_API_KEY&&Userid=" + userId + "&Settingid=" + settingsId,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        if (response != null) {
                            try {
                                Toast.makeText(getContext(), response, Toast.LENGTH_SHORT).show();
                                // Only the exact text "Success" reloads the Devices screen; any
                                // other reply is just shown as a toast.
                                if (response.equals("Success")) {
                                    Intent i = new Intent(getContext(), Devices.class);
                                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    getContext().startActivity(i);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.d("", "Error: " + error.getMessage());
                Log.e("", "Settings Error: " + error.getMessage());
            }
        });

        // Adding request to request queue
        AdminHomeApp.getInstance().addToRequestQueue(strReq);
    }

    /**
     * Row view cache, filled once per inflated row in getView and kept in the row's tag.
     */
    class TestHolder {
        TextView active;
        TextView platform;
        TextView friendlyName;
        TextView settings;
        TextView created;
        TextView url_visited;
        TextView blocked_url;
        ImageView editicon;
        ImageView details;
        ImageView deleteicon;
        ImageView report;
        AppCompatCheckBox checkBox;
    }
}
