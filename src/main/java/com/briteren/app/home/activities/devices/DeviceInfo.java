/*
 * Shows details of one device. onCreate inflates the layout, binds the views, shows a loading
 * indicator and today's date, then sends a GET request built from the deviceId and userId intent
 * extras and the stored user name. The JSON reply fills six text views. A reply, a parse failure
 * and a network error each hide the indicator. The request goes through the app-wide Volley queue,
 * so setDeviceInfo returns at once and the listeners run later on the main thread.
 */
package com.briteren.app.home.activities.devices;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.briteren.app.home.R;
import com.briteren.app.home.app.AdminHomeApp;
import com.briteren.app.home.util.AdminHomeSharedPreference;
import com.briteren.app.home.util.ConstantUtil;
import com.briteren.app.home.util.Utils;
import com.wang.avi.AVLoadingIndicatorView;

import org.json.JSONObject;

public class DeviceInfo extends Activity {

    @Bind(R.id.dev_name)
    TextView deviceName;
    @Bind(R.id.dev_id)
    TextView deviceId_;
    @Bind(R.id.settings_name)
    TextView settings_name;
    @Bind(R.id.act)
    TextView act;
    @Bind(R.id.type)
    TextView type;
    @Bind(R.id.created)
    TextView created;
    @Bind(R.id.txt_date)
    TextView date;
    @Bind(R.id.loading)
    AVLoadingIndicatorView loaders;

    @Bind(R.id.back_btn)
    ImageView back;

    /**
     * Bound to the back button's click; closing the activity is all the back handling there is.
     */
    @OnClick(R.id.back_btn)
    void back_btn_pressed() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.device_info);

        // Must follow setContentView, because the views are found in the inflated layout and each
        // binding is required; binding earlier would fail.
        ButterKnife.bind(this);

        // Stays visible until one of the request listeners hides it.
        loaders.setVisibility(View.VISIBLE);

        date.setText(Utils.getTodaytDateWithManthName(getResources().getString(R.string.today)));
        // A missing extra yields null, which string concatenation turns into the text "null"
        // inside the URL.
        String deviceId = getIntent().getStringExtra("deviceId");
        String userId = getIntent().getStringExtra("userId");
        String userName = AdminHomeSharedPreference.getInstance(this).getUserName("");
        setDeviceInfo(deviceId, userId, userName);
    }


    public void setDeviceInfo(String devID, String userID,String userName) {
        try {
            String url = ConstantUtil.getHttp() + "BriteRenSettingsWebApi/GetDeviceRecord?appname=BriteRenAndroid&apikey=YOUR_API_KEY&Deviceid=" + devID + "&Userid=" + userID+"&Username="+userName;

            StringRequest strReq = new StringRequest(Method.GET, url, new Response.Listener<String>() {

                @Override
                public void onResponse(String response) {
                    // Hidden before parsing, so a reply that cannot be parsed still clears the
                    // indicator.
                    loaders.setVisibility(View.INVISIBLE);

                    if (response != null) {
                        try {
                            JSONObject result = new JSONObject(response);

                            // getString throws when a key is absent, which skips the remaining
                            // setters: if "SettingsName" is missing, ID and DeviceName are shown
                            // while settings, created, active and type keep their layout text.
                            deviceId_.setText(result.getString("ID"));
                            deviceName.setText(result.getString("DeviceName"));
                            settings_name.setText(result.getString("SettingsName"));
                            created.setText(result.getString("CreatedOn"));
                            act.setText(result.getString("IsActive"));
                            type.setText(result.getString("DeviceType"));

                        } catch (Exception e) {
                            e.printStackTrace();
                            loaders.setVisibility(View.INVISIBLE);
                        }

                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // On a network or HTTP error the message is only logged and the indicator
                    // hidden; all text views keep their layout text.
                    VolleyLog.d("", "Error: " + error.getMessage());
                    Log.e("", "DeviceInfo Error: " + error.getMessage());
                    loaders.setVisibility(View.INVISIBLE);
                }
            });

            // Queued, not sent inline; the result reaches the views only through the listeners
            // above.
            AdminHomeApp.getInstance().addToRequestQueue(strReq);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
