/*
 * Shows a per-day report of app usage and blocked counts for the stored user: a chart of the first
 * seven days and a list of every returned day. The radio group and the refresh button both map the
 * checked button's label to a day range of 1, 7 or 30 and call onCallReportRequest. That method
 * checks the network, shows a progress indicator and starts getAppPerDay. The Volley response
 * fills getAppsperDayList, which getCallsData turns into list rows and which also feeds the chart
 * arrays. Every response or error path hides the progress that the request showed.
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
import com.briteren.app.home.model.report.AppsPerDay;
import com.briteren.app.home.model.report.GraphData;
import com.briteren.app.home.util.AdminHomeSharedPreference;
import com.briteren.app.home.util.ChartUtills;
import com.briteren.app.home.util.ConstantUtil;
import com.briteren.app.home.util.Utils;

import java.util.ArrayList;

public class AppGraphActivity extends Activity {

    private ListView mListView;
    /**
     * Null until the first list is built; after that, responses refill this same adapter with
     * clear and addAll instead of giving the ListView a new one.
     */
    private CustomAdapterForUsage mCustomAdapter;
    private RadioGroup radiodaysGroup;
    private RadioButton radiodaysButton;
    private LinearLayout chartContainer;
    private FrameLayout layout;
    /**
     * Days from the latest response, with their log dates already trimmed; cleared and refilled on
     * each non-empty response, and read by both getCallsData and the chart loop.
     */
    private ArrayList<AppsPerDay> getAppsperDayList = new ArrayList<>();
    /**
     * Raw parsed array from the last response, holding the log dates before trimming.
     */
    private AppsPerDay[] responseTop10Calls;

    /**
     * Built only when the stored admin value is exactly "AT"; each of its two buttons dismisses
     * it.
     */
    Dialog myDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_app);

        AdminHomeSharedPreference sharedPreference = AdminHomeSharedPreference.getInstance(getApplicationContext());
        String app_subAdmin = sharedPreference.getAdminsub("");

        // The comparison is exact and case-sensitive, so only this value shows the dialog, and any
        // other value goes straight to the report.
        if(app_subAdmin.equals("AT")){

            myDialog= new Dialog(getApplicationContext());
            myDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
            myDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            myDialog.getWindow().getAttributes().windowAnimations =  R.style.DialogAnimation;
            myDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            myDialog.setContentView(R.layout.sub_alert);
            myDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            // Not cancelable, so the back key and outside touches leave it open and only the two
            // buttons close it.
            myDialog.setCancelable(false);
            Button continuet = (Button)myDialog.findViewById(R.id.cont);
            Button subscribe = (Button)myDialog.findViewById(R.id.sub);
            continuet.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View view){
                    myDialog.dismiss();
                }
            });

            // Dismisses the dialog before launching the view intent, so the dialog is already gone
            // when the user comes back.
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


        mListView = (ListView) findViewById(R.id.list_itemapp);

        chartContainer = (LinearLayout) findViewById(R.id.chartapp);
        layout = (FrameLayout) findViewById(R.id.id_container_for_usage);

        radiodaysGroup = (RadioGroup) findViewById(R.id.id_radio_group_app);
        // Every change of the checked button reloads the report, with the label matched ignoring
        // case: "Today" gives 1, "30 days" gives 30, and any other label falls back to 7.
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



        // Refresh repeats the request for whichever button is checked now, using the same
        // label-to-range mapping as the change listener, so the two mappings have to change
        // together.
        findViewById(R.id.id_referesh_img_apps).setOnClickListener(new View.OnClickListener() {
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


        findViewById(R.id.id_appactivity_back_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });


        if (getAppsperDayList.size() > 0) {
            float used[], blocked[];
            used = new float[7];
            blocked = new float[7];
            for (int i = 0; i < getAppsperDayList.size() && i < 7; i++) {
                used[i] = Float.parseFloat(getAppsperDayList.get(i).getLogCount());
                blocked[i] = Float.parseFloat(getAppsperDayList.get(i).getBlockedCount());
            }
            ChartUtills.openChart(AppGraphActivity.this, chartContainer, used, blocked, getResources().getString(R.string.uses_apps), getResources().getString(R.string.blocked_apps));
            mCustomAdapter = new CustomAdapterForUsage(AppGraphActivity.this, getCallsData());
            mListView.setAdapter(mCustomAdapter);

        } else {

            // With no days loaded yet, the screen starts with the 7-day range, the same range the
            // label fallback picks.
            onCallReportRequest(7);
        }


    }


    /**
     * Builds one row per loaded day: the day name and the month-name date come from the trimmed
     * log date, and the counts get " Usage" and " Blocked" appended, so "12" and "3" become "12
     * Usage" and "3 Blocked". An empty day list gives an empty row list.
     */
    private ArrayList<GraphData> getCallsData() {
        ArrayList<GraphData> list = new ArrayList<>();
        for (AppsPerDay cals : getAppsperDayList) {
            list.add(new GraphData(Utils.getDAYThisDate(cals.getLogDate()), Utils.getDateWithManthName(cals.getLogDate()), cals.getLogCount() + " Usage", cals.getBlockedCount() + " Blocked"));
        }

        return list;
    }


    /**
     * Without a network this only shows a toast and leaves the current list and chart as they are.
     * Otherwise the progress shown here stays up until getAppPerDay's response or error listener
     * hides it.
     */
    private void onCallReportRequest(int days) {

        AdminHomeSharedPreference sharedPreference = AdminHomeSharedPreference.getInstance(AppGraphActivity.this);
        if (Utils.isNetworkAvailable(AppGraphActivity.this)) {
            ChartUtills.showProgress(AppGraphActivity.this);
            // The day count goes into the query as text, so 7 becomes "7".
            getAppPerDay(sharedPreference.getUserIdField(""), days + "");
        } else {
            Toast.makeText(AppGraphActivity.this, getResources().getString(R.string.internet_not_available), Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Builds the GET URL from the server base, the user id and the range, then hands the request
     * to the app's shared queue; the two listeners later update the list and chart on the main
     * thread.
     */
    private  void getAppPerDay(String uid, String days) {
        String APPS_PERDAY = ConstantUtil.getHttp()+"BriteRenReportWebApi/AppsPerDay?appname=BriteRenAndroid&apikey=YOUR_API_KEY&Userid=" + uid + "&Range=" + days;
        StringRequest strReqAPPS_PERDAY = new StringRequest(Request.Method.GET, APPS_PERDAY,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {

                            // An empty body is handled like a slow server: the progress is hidden,
                            // the "still loading" toast is shown, and the previous list and chart
                            // stay.
                            if (!response.equals("")) {
                                Gson gson = new Gson();
                                // Expects a JSON array of day objects; a malformed body throws
                                // here and lands in the catch below.
                                responseTop10Calls = gson.fromJson(response, AppsPerDay[].class);

                                // Cleared first so a refresh replaces the earlier days instead of
                                // appending to them.
                                getAppsperDayList.clear();
                                for (AppsPerDay apps : responseTop10Calls) {
                                    // Copies each row into a new object, keeping only the trimmed
                                    // date and the two counts.
                                    AppsPerDay day = new AppsPerDay();
                                    // For example, a 16-character value keeps indices 6 to 13,
                                    // which is 8 characters. A value shorter than 8 characters
                                    // throws, and the catch below hides the progress and says so.
                                    String input= apps.getLogDate();
                                    // drop the 6-character prefix and 2-character suffix around the date value
                                    String result = input.substring(6, input.length() - 2);
                                    day.setLogDate(result);
                                    day.setLogCount(apps.getLogCount());
                                    day.setBlockedCount(apps.getBlockedCount());
                                    getAppsperDayList.add(day);
                                }
                                ChartUtills.hideProgress();
                                // The first successful response installs the adapter, and later
                                // responses refill it in place.
                                if (mCustomAdapter != null) {
                                    mCustomAdapter.clear();
                                    mCustomAdapter.addAll(getCallsData());
                                    mCustomAdapter.notifyDataSetChanged();
                                } else {
                                    mCustomAdapter = new CustomAdapterForUsage(AppGraphActivity.this, getCallsData());
                                    mListView.setAdapter(mCustomAdapter);
                                }


                                // The chart always gets seven slots. With 30 days loaded only the
                                // first seven are plotted, and with 1 day loaded slots 1 to 6 stay
                                // 0. A count that is not a number makes parseFloat throw into the
                                // catch.
                                float used[], blocked[];
                                used = new float[7];
                                blocked = new float[7];
                                for (int i = 0; i < getAppsperDayList.size() && i < 7; i++) {
                                    used[i] = Float.parseFloat(getAppsperDayList.get(i).getLogCount());
                                    blocked[i] = Float.parseFloat(getAppsperDayList.get(i).getBlockedCount());
                                }
                                ChartUtills.openChart(AppGraphActivity.this, chartContainer, used, blocked, getResources().getString(R.string.uses_apps), getResources().getString(R.string.blocked_apps));

                            } else {
                                ChartUtills.hideProgress();
                                Toast.makeText(getApplicationContext(), "Still loading, taking more time than expected!", Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            ChartUtills.hideProgress();
                            Toast.makeText(getApplicationContext(), "Something went wrong..Try Again!", Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // Every error hides the progress. A timeout with no network response says the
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
        // Each attempt waits up to 30 seconds and uses Volley's default retry count and backoff
        // multiplier before the error listener runs.
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        strReqAPPS_PERDAY.setRetryPolicy(policy);
        AdminHomeApp.getInstance().addToRequestQueue(strReqAPPS_PERDAY);
    }

}
