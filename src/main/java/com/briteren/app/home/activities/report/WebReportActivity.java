/*
 * Shows a per-day web report with two series, usage and blocked counts, as a chart and a list,
 * fetched over HTTP for a range of 1, 7 or 30 days picked by radio button. onCreate sets up the
 * views and the subscription prompt, wires the radio group, refresh and back buttons, then
 * requests the seven-day range. onCallReportRequest checks connectivity and shows progress before
 * getSiteperDayList queues a Volley GET. Its handler rebuilds getSitePerDayList, which
 * getCallsData maps into rows for CustomAdapterForUsage; the first seven entries fill the two
 * chart arrays.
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
import com.briteren.app.home.model.report.GraphData;
import com.briteren.app.home.model.report.SitesPerDay;
import com.briteren.app.home.util.AdminHomeSharedPreference;
import com.briteren.app.home.util.ChartUtills;
import com.briteren.app.home.util.Utils;

import java.util.ArrayList;

public class WebReportActivity extends Activity {

    private CustomAdapterForUsage mCustomAdapter;
    private RadioGroup radiodaysGroup;
    private RadioButton radiodaysButton;
    private ListView mListView;
    private LinearLayout chartContainer;
    private FrameLayout layout;
    /**
     * Raw array from the last parsed response; its entries are copied into getSitePerDayList with
     * the date trimmed.
     */
    private SitesPerDay[] responseTop10Calls;
    /**
     * Day entries behind both the list and the chart, cleared and refilled in server order on each
     * non-empty response.
     */
    private ArrayList<SitesPerDay> getSitePerDayList = new ArrayList<SitesPerDay>();
    /**
     * Kept in a field so the button listeners can dismiss the prompt.
     */
    Dialog myDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Has to precede setContentView, because window features cannot be requested after content
        // is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_report);

        String msub= AdminHomeSharedPreference.getInstance(getApplicationContext()).getAdminsub("");

        // The prompt appears only for an exact, case-sensitive "AT" subscription value.
        if(msub.equals("AT")){
             myDialog = new Dialog(getApplicationContext());
            myDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
            // The dialog's feature request must also come before its own setContentView.
            myDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            myDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
            myDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            myDialog.setContentView(R.layout.sub_alert);
            myDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            // Not cancelable; only the two buttons below dismiss it.
            myDialog.setCancelable(false);

            Button cont=(Button)myDialog.findViewById(R.id.cont);
            Button sub=(Button)myDialog.findViewById(R.id.sub);

            cont.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    myDialog.dismiss();
                }
            });

            sub.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    myDialog.dismiss();
                    // Closes the prompt, then opens the subscription page with a VIEW intent.
                    Intent viewIntent = new Intent("android.intent.action.VIEW", Uri.parse("http://subscribe.example"));
                    startActivity(viewIntent);
                }
            });

            myDialog.show();

        }

        mListView=(ListView)findViewById(R.id.list_itemweb);
        chartContainer =(LinearLayout)findViewById(R.id.chartweb);

        layout = (FrameLayout)findViewById(R.id.id_container_for_usage);
        radiodaysGroup = (RadioGroup) findViewById(R.id.id_radio_group_web);
        // "Today" maps to 1 and "30 days" to 30, ignoring case; any other label falls through to
        // 7, and each change fires a new request.
        radiodaysGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                radiodaysButton = (RadioButton) findViewById(checkedId);
                String rdoButtonValue = radiodaysButton.getText().toString();
                if(rdoButtonValue.equalsIgnoreCase("Today")){
                    onCallReportRequest(1);
                    return;
                }
                if(rdoButtonValue.equalsIgnoreCase("30 days")){
                    onCallReportRequest(30);
                    return;
                }
                onCallReportRequest(7);
            }
        });

        findViewById(R.id.id_referesh_img_web).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Repeats the request for the range checked now, with the same label mapping as
                // the radio listener.
                int selectedId1 = radiodaysGroup.getCheckedRadioButtonId();
                radiodaysButton = (RadioButton) findViewById(selectedId1);
                String rdoButtonValue1 = radiodaysButton.getText().toString();
                if(rdoButtonValue1.equalsIgnoreCase("Today")){
                    onCallReportRequest(1);
                    return;
                }
                if(rdoButtonValue1.equalsIgnoreCase("30 days")){
                    onCallReportRequest(30);
                    return;
                }
                onCallReportRequest(7);
            }
        });

        findViewById(R.id.id_webactivity_back_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Calls onBackPressed, so the arrow and the system back key behave the same.
                onBackPressed();
            }
        });

        if(getSitePerDayList.size() > 0){
            float[] Useapps = new float[7];
            float[] blocked = new float[7];
            ArrayList<SitesPerDay> siList = getSitePerDayList;
            for (int i = 0; i < siList.size(); i++) {
                if(i < 7){
                    Useapps[i] = Float.parseFloat(siList.get(i).getLogCount());
                    blocked[i] = Float.parseFloat(siList.get(i).getBlockedCount());
                }
            }
            ChartUtills.openChart(this, chartContainer,Useapps,blocked,getResources().getString(R.string.use_webs),getResources().getString(R.string.web_blocked));
            mCustomAdapter = new CustomAdapterForUsage(this, getCallsData());
            mListView.setAdapter(mCustomAdapter);
        }else {
            // Starts with the seven-day range, the same fallback the radio mapping uses.
            onCallReportRequest(7);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


    /**
     * One row per stored day: Utils derives the day name and month-name date from the trimmed log
     * date, and the counts get suffixes, so "40" and "3" become "40 Usage" and "3 Blocked". An
     * empty list gives no rows.
     */
    private ArrayList<GraphData> getCallsData(){
        ArrayList<GraphData> cd = new ArrayList<>();

        for (SitesPerDay cals : this.getSitePerDayList){
            cd.add(new GraphData(Utils.getDAYThisDate(cals.getLogDate()), Utils.getDateWithManthName(cals.getLogDate()), cals.getLogCount()+" Usage",cals.getBlockedCount()+" Blocked"));
        }
        return cd;
    }

    /**
     * Gate for every fetch: with a network it shows progress and requests the range for the stored
     * user id; without one, only a toast appears and the shown data is left alone.
     */
    private void onCallReportRequest(int daysPosition){
        AdminHomeSharedPreference sp = AdminHomeSharedPreference.getInstance(this);
        if (Utils.isNetworkAvailable(this)){
            ChartUtills.showProgress(this);
            getSiteperDayList(sp.getUserIdField(""), daysPosition+"",null);
        }else{
            Toast.makeText(this,getResources().getString(R.string.internet_not_available) , Toast.LENGTH_SHORT).show();
        }
    }

    public void getSiteperDayList(String userid, String range, String cid) {
        // Fixed host; user id and range are appended as query parameters.
        String SITES_PERDAY = "https://api.example/BriteRenReportWebApi/SitesPerDay?appname=BriteRenAndroid"+
                "&apikey=YOUR_API_KEY" +
                "&Userid="+userid+
                "&Range="+range;

        StringRequest strReqSitesPerDay = new StringRequest(Request.Method.GET, SITES_PERDAY, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    // Hidden before parsing, so the empty-body branch, which does not hide it
                    // itself, still clears the progress indicator.
                    ChartUtills.hideProgress();
                    if(!response.equals("")){
                        Gson gson=new Gson();
                        // Parses the body as a JSON array; malformed JSON throws into the catch
                        // below.
                        responseTop10Calls=gson.fromJson(response, SitesPerDay[].class);
                        getSitePerDayList.clear();
                        for(SitesPerDay apps:responseTop10Calls){
                            SitesPerDay sites = new SitesPerDay();
                            String input= apps.getLogDate();
                            // Keeps the text between the first six and last two characters, so
                            // /Date(1700000000000)/ becomes 1700000000000; a date under eight
                            // characters throws and is reported by the catch.
                            String result = input.substring(6, input.length()-2);
                            sites.setLogDate(result);
                            sites.setLogCount(apps.getLogCount());
                            sites.setBlockedCount(apps.getBlockedCount());
                            getSitePerDayList.add(sites);
                        }
                        ChartUtills.hideProgress();
                        // The first response creates and attaches the adapter; later ones clear
                        // and refill the same instance.
                        if(mCustomAdapter != null){
                            mCustomAdapter.clear();
                            mCustomAdapter.addAll(getCallsData());
                            mCustomAdapter.notifyDataSetChanged();
                        }else{
                            mCustomAdapter = new CustomAdapterForUsage(WebReportActivity.this, getCallsData());
                            mListView.setAdapter(mCustomAdapter);
                        }
                        // Both arrays always hold seven values: extra days past the seventh are
                        // not drawn, and missing days stay 0.0 in both series. A non-numeric count
                        // makes parseFloat throw into the catch.
                        float[] Use_apps = new float[7];
                        float[] blocked = new float[7];
                        ArrayList<SitesPerDay> Apps_Detail = getSitePerDayList;
                        for (int i = 0; i < Apps_Detail.size(); i++) {
                            if(i < 7) {
                                Use_apps[i] = Float.parseFloat(Apps_Detail.get(i).getLogCount());
                                blocked[i] = Float.parseFloat(Apps_Detail.get(i).getBlockedCount());
                            }
                        }
                        ChartUtills.openChart(WebReportActivity.this, chartContainer,Use_apps,blocked,getResources().getString(R.string.use_webs),getResources().getString(R.string.web_blocked));
                    }else{
                        // In this screen an empty body gets "Something went wrong!", while parse
                        // failures below get the still-loading message.
                        Toast.makeText(getApplicationContext(), "Something went wrong!", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    // Any exception from parsing, the adapter or the chart lands here; entries
                    // already added to the list before the failure stay.
                    e.printStackTrace();
                    ChartUtills.hideProgress();
                    Toast.makeText(getApplicationContext(), "Still loading, taking more time than expected!", Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                ChartUtills.hideProgress();
                // Only a timeout with no server response gets the still-loading message; other
                // Volley errors get the generic retry message.
                if (error.networkResponse == null && error.getClass().equals(TimeoutError.class)) {
                    Toast.makeText(getApplicationContext(), "Still loading, taking more time than expected!", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(getApplicationContext(), "Something went wrong..Try Again!", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Up to 30 seconds per attempt, with Volley's default retry count and backoff multiplier.
        int socketTimeout = 30000;//30 seconds
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        strReqSitesPerDay.setRetryPolicy(policy);
        AdminHomeApp.getInstance().addToRequestQueue(strReqSitesPerDay);
    }
}
