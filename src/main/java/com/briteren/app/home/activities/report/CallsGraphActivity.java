/*
 * Shows a per-day report of call counts and blocked calls for the stored user: a chart of the
 * first seven days and a list of every returned day. The radio group and the refresh button map
 * the checked label to a range of 1, 7 or 30 days and call onCallReportRequest. That method checks
 * the network, shows progress and starts the CallsPerDay request. The Volley response fills
 * getCallsperDayList, which supplies both the list rows from getCallsData and the chart arrays.
 * Every response or error path hides the progress the request showed.
 */
package com.briteren.app.home.activities.report;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.briteren.app.home.R;
import com.briteren.app.home.adapters.CustomAdapterForUsage;
import com.briteren.app.home.app.AdminHomeApp;
import com.briteren.app.home.model.report.CallsPerDay;
import com.briteren.app.home.model.report.GraphData;
import com.briteren.app.home.util.AdminHomeSharedPreference;
import com.briteren.app.home.util.ChartUtills;
import com.briteren.app.home.util.ConstantUtil;
import com.briteren.app.home.util.Utils;

import java.util.ArrayList;

public class CallsGraphActivity extends Activity {

    private ListView mListView;
    /**
     * Stays null until the first list is built; later responses clear and refill this same
     * adapter.
     */
    private CustomAdapterForUsage mCustomAdapter;
    private RadioGroup radiodaysGroup;
    private RadioButton radiodaysButton;
    private LinearLayout chartContainer;
    private FrameLayout layout;
    /**
     * Days from the latest response with log dates trimmed; each non-empty response replaces the
     * contents, and getCallsData and the chart loop both read it.
     */
    private ArrayList<CallsPerDay> getCallsperDayList = new ArrayList<>();
    /**
     * Parsed array from the last response, before the dates are trimmed.
     */
    private CallsPerDay[] responseTop10Calls;

    /**
     * Created only when the stored admin value equals "AT"; either button dismisses it.
     */
    Dialog myDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_calls);

        AdminHomeSharedPreference sharedPreference = AdminHomeSharedPreference.getInstance(getApplicationContext());
        String cal_subAdmin = sharedPreference.getAdminsub("");

        // Exact, case-sensitive match, so only this value shows the dialog before the report.
        if(cal_subAdmin.equals("AT")){

            myDialog= new Dialog(getApplicationContext());
            myDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
            myDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            myDialog.getWindow().getAttributes().windowAnimations =  R.style.DialogAnimation;
            myDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            myDialog.setContentView(R.layout.sub_alert);
            myDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            // With cancel disabled, the back key and outside touches leave the dialog open; only
            // its buttons close it.
            myDialog.setCancelable(false);
            Button continuet = (Button)myDialog.findViewById(R.id.cont);
            Button subscribe = (Button)myDialog.findViewById(R.id.sub);
            continuet.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View view){
                    myDialog.dismiss();
                }
            });

            // The dialog is dismissed before the browser intent starts, so it does not reappear on
            // return.
            subscribe.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    myDialog.dismiss();
                    Intent viewIntent =
                            new Intent("android.intent.action.VIEW",
                                    Uri.parse("http://subscribe.example"));
                    startActivity(viewIntent);
                }
            });
            myDialog.show();
        }

        mListView = (ListView) findViewById(R.id.list_item_calls);

        chartContainer = (LinearLayout) findViewById(R.id.chartcall);
        layout = (FrameLayout) findViewById(R.id.id_container_for_usage);
        radiodaysGroup = (RadioGroup) findViewById(R.id.id_radio_group_calls);

        // Any change of selection reloads the report. Labels are matched ignoring case: "Today"
        // requests 1 day, "30 days" requests 30, and everything else requests 7.
        radiodaysGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                radiodaysButton = (RadioButton) findViewById(checkedId);
                String rdoButtonValue = radiodaysButton.getText().toString();
                if(rdoButtonValue.equalsIgnoreCase("Today")){
                    onCallReportRequest(1);

                }else if(rdoButtonValue.equalsIgnoreCase("30 days")){
                    onCallReportRequest(30);
                }else{
                    onCallReportRequest(7);
                }

            }
        });

        // Refresh reuses the label-to-range mapping of the change listener for the button checked
        // now, so both mappings must stay identical.
        findViewById(R.id.id_referesh_img_calls).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int selectedId = radiodaysGroup.getCheckedRadioButtonId();
                radiodaysButton = (RadioButton) findViewById(selectedId);
                String rdoButtonValue = radiodaysButton.getText().toString();
                if(rdoButtonValue.equalsIgnoreCase("Today")){
                    onCallReportRequest(1);

                }else if(rdoButtonValue.equalsIgnoreCase("30 days")){
                    onCallReportRequest(30);
                }else{
                    onCallReportRequest(7);
                }
            }
        });


        findViewById(R.id.id_callsactivity_back_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });


        if (getCallsperDayList.size() > 0) {
            float used[], blocked[];
            used = new float[30];
            blocked = new float[30];
            for (int i = 0; i < getCallsperDayList.size() && i < 7; i++) {
                used[i] = Float.parseFloat(getCallsperDayList.get(i).getLogCount());
                blocked[i] = Float.parseFloat(getCallsperDayList.get(i).getBlockedCount());
            }
            ChartUtills.openChart(CallsGraphActivity.this, chartContainer, used, blocked,getResources().getString(R.string.used_called), getResources().getString(R.string.blocked_calls));
            mCustomAdapter = new CustomAdapterForUsage(CallsGraphActivity.this, getCallsData());
            mListView.setAdapter(mCustomAdapter);
        } else {

            // With nothing loaded yet, the screen requests 7 days, the same range the label
            // fallback uses.
            onCallReportRequest(7);
        }


    }

    /**
     * Returns one row per loaded day, built from the trimmed log date (day name and month-name
     * date) and the counts with " Usage" and " Blocked" added, so "5" and "2" become "5 Usage" and
     * "2 Blocked". No loaded days gives an empty list.
     */
    private ArrayList<GraphData> getCallsData() {
        ArrayList<GraphData> list = new ArrayList<>();
        for (CallsPerDay cals : getCallsperDayList) {
            list.add(new GraphData(Utils.getDAYThisDate(cals.getLogDate()), Utils.getDateWithManthName(cals.getLogDate()), cals.getLogCount() + " Usage", cals.getBlockedCount() + " Blocked"));
        }

        return list;
    }


    /**
     * With no network it only shows a toast and leaves the list and chart untouched. With a
     * network, the progress shown here is hidden by the response or error listener of the request.
     */
    public void onCallReportRequest(int days) {

        AdminHomeSharedPreference sharedPreference = AdminHomeSharedPreference.getInstance(CallsGraphActivity.this);
        if (Utils.isNetworkAvailable(CallsGraphActivity.this)) {
            ChartUtills.showProgress(CallsGraphActivity.this);
            // The range is passed as text, so 30 becomes "30".
            getCallsperDayList(sharedPreference.getUserIdField(""), days + "", null);
        } else {
            Toast.makeText(CallsGraphActivity.this, getResources().getString(R.string.internet_not_available), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Assembles the GET URL from the server base, user id and range, then queues it on the app's
     * shared request queue; the list and chart change only when a listener runs.
     */
    private  void getCallsperDayList(String uid_, String days_, String cid_ ) {
        String CALLS_PERDAY = ConstantUtil.getHttp()+"BriteRenReportWebApi/CallsPerDay?appname=BriteRenAndroid&apikey=YOUR_API_KEY&Userid=" + uid_ + "&Range=" + days_;
        StringRequest strReqCALLS_PERDAY = new StringRequest(Request.Method.GET, CALLS_PERDAY,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {

                            // An empty body is treated like a slow server: the progress is hidden,
                            // the "still loading" toast is shown, and the existing data stays.
                            if (!response.equals("")) {
                                Gson gson = new Gson();
                                // The body must be a JSON array of day objects; anything else
                                // throws into the catch below.
                                responseTop10Calls = gson.fromJson(response, CallsPerDay[].class);

                                // Emptied before the loop so a refresh replaces the old days
                                // instead of adding to them.
                                getCallsperDayList.clear();
                                for (CallsPerDay apps : responseTop10Calls) {
                                    // Each row is copied into a fresh object holding only the
                                    // trimmed date and the two counts.
                                    CallsPerDay day = new CallsPerDay();
                                    // A 16-character value keeps indices 6 to 13, 8 characters.
                                    // Anything under 8 characters throws, and the catch below
                                    // hides the progress and says so.
                                    String input= apps.getLogDate();
                                    // drop the 6-character prefix and 2-character suffix around the date value
                                    String result = input.substring(6, input.length() - 2);
                                    day.setLogDate(result);
                                    day.setLogCount(apps.getLogCount());
                                    day.setBlockedCount(apps.getBlockedCount());
                                    getCallsperDayList.add(day);
                                }
                                ChartUtills.hideProgress();
                                // The first successful response sets the adapter on the ListView,
                                // and later ones refill it in place.
                                if (mCustomAdapter != null) {
                                    mCustomAdapter.clear();
                                    mCustomAdapter.addAll(getCallsData());
                                    mCustomAdapter.notifyDataSetChanged();
                                } else {
                                    mCustomAdapter = new CustomAdapterForUsage(CallsGraphActivity.this, getCallsData());
                                    mListView.setAdapter(mCustomAdapter);
                                }
                                // Only the first seven days are copied into the chart arrays, and
                                // unfilled slots stay 0; with "Today" selected, just slot 0 is
                                // set. A non-numeric count makes parseFloat throw into the catch.
                                float used[], blocked[];
                                used = new float[30];
                                blocked = new float[30];
                                for (int i = 0; i < getCallsperDayList.size() && i < 7; i++) {
                                    used[i] = Float.parseFloat(getCallsperDayList.get(i).getLogCount());
                                    blocked[i] = Float.parseFloat(getCallsperDayList.get(i).getBlockedCount());
                                }
                                ChartUtills.openChart(CallsGraphActivity.this, chartContainer, used, blocked,getResources().getString(R.string.used_called), getResources().getString(R.string.blocked_calls));

                            } else {
                                ChartUtills.hideProgress();
                                Toast.makeText(getApplicationContext(), "Still loading, taking more time than expected!", Toast.LENGTH_SHORT).show();
                            }
                        }catch (Exception e)
                        {
                            e.printStackTrace();
                            ChartUtills.hideProgress();
                            Toast.makeText(getApplicationContext(), "Something went wrong..Try Again!", Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {

                // Every error hides the progress. A timeout without a network response says the
                // server is still working, any other error that the request failed.
                ChartUtills.hideProgress();
                if (error.networkResponse == null && error.getClass().equals(TimeoutError.class)) {
                    // Show timeout error message
                    Toast.makeText(getApplicationContext(), "Still loading, taking more time than expected!", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(getApplicationContext(), "Something went wrong..Try Again!", Toast.LENGTH_SHORT).show();
                }

            }
        });

        int socketTimeout = 30000;//30 seconds
        // Every attempt may take up to 30 seconds, with Volley's default retry count and backoff
        // multiplier applied before the error listener is called.
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        strReqCALLS_PERDAY.setRetryPolicy(policy);
        AdminHomeApp.getInstance().addToRequestQueue(strReqCALLS_PERDAY);
    }

}
