/*
 * Loads the signed-in user's devices from the settings web API and lists them. onCreate finds the
 * list view, then reads the stored user id, falling back to an empty string, and passes it to
 * getDevices. getDevices queues a GET on the shared Volley queue. The response handler parses the
 * JSON array with Gson, gathers the distinct setting names and gives both to a DeviceAdapter set
 * on listView.
 */
package com.briteren.app.home.activities.devices;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.widget.ListView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.briteren.app.home.R;
import com.briteren.app.home.adapters.DeviceAdapter;
import com.briteren.app.home.app.AdminHomeApp;
import com.briteren.app.home.model.GetDevicesForUser;
import com.briteren.app.home.util.AdminHomeSharedPreference;
import com.briteren.app.home.util.ConstantUtil;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The user's devices. The list is loaded on every start, since DeviceAdapter restarts this
 * screen to show an edit or a removal.
 */
public class Devices extends Activity {

    ListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_devices);
        // listView is set before the request is queued, because the response handler writes the
        // adapter into it.
        listView = (ListView) findViewById(R.id.device_list);
        getDevices(AdminHomeSharedPreference.getInstance(this).getUserIdField(""));
    }

    private void getDevices(String userId) {
        // The user id is appended as is. The empty fallback id still sends the request, with
        // Userid left blank.
        String url = ConstantUtil.getHttp() + "BriteRenSettingsWebApi/GetDevicesForUser?appname=BriteRenAndroid&apikey=YOUR_API_KEY&Userid=" + userId;
        StringRequest strReq = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    GetDevicesForUser[] devices = new Gson().fromJson(response, GetDevicesForUser[].class);
                    ArrayList<GetDevicesForUser> list = new ArrayList<>(Arrays.asList(devices));
                    // The edit dialog offers the settings the user's devices already use.
                    List<String> settingNames = new ArrayList<>();
                    for (GetDevicesForUser device : list) {
                        // contains keeps only the first occurrence of each name. For settings A,
                        // B, A, the list becomes A, B in first-seen order.
                        if (!settingNames.contains(device.getSettingName())) {
                            settingNames.add(device.getSettingName());
                        }
                    }
                    listView.setAdapter(new DeviceAdapter(Devices.this, list, settingNames));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.d("", "Error: " + error.getMessage());
                // Errors are only logged; the screen shows no message and the list stays as it
                // was.
                Log.e("", "Devices Error: " + error.getMessage());
            }
        });

        AdminHomeApp.getInstance().addToRequestQueue(strReq);
    }
}
