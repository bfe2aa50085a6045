/*
 * Shows the ten most visited sites as a chart and a ranked list of URLs for 1, 7 or 30 days,
 * chosen with radio buttons or fetched again with a refresh image. onCreateView either redraws
 * from getTop10SitessList, which stays on the instance when the view is rebuilt, or asks for 7
 * days. requestCallReport checks the network and creates this fragment's own progress dialog
 * before Top10SiteRequester sends a Volley GET. The success callback replaces the list, refills or
 * creates the adapter and redraws the chart. showProgress and hideProgress share mProgressDialog,
 * and hideProgress runs on every outcome of a sent request.
 */
package com.briteren.app.home.fragments;

import android.app.Dialog;
import android.app.Fragment;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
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
import com.briteren.app.home.adapters.CustomAdapter;
import com.briteren.app.home.app.AdminHomeApp;
import com.briteren.app.home.model.report.GraphData;
import com.briteren.app.home.model.report.Top10Sites;
import com.briteren.app.home.util.AdminHomeSharedPreference;
import com.briteren.app.home.util.ChartUtills;
import com.briteren.app.home.util.ConstantUtil;
import com.briteren.app.home.util.MyProgressDialog;
import com.briteren.app.home.util.Utils;

import java.util.ArrayList;

public class FragmentUsageSites extends Fragment {

    private ListView mListView;
    private LinearLayout chartContainer;
    private CustomAdapter mCustomAdapter;
    private RadioGroup radiodaysGroup;
    private RadioButton radiodaysButton;
    private View rootView;
    private Top10Sites[] responseTop10Calls;
    /**
     * Progress dialog of the current request. hideProgress sets it back to null, and its null
     * check relies on that.
     */
    private MyProgressDialog mProgressDialog;
    /**
     * Last parsed result, kept across onCreateView calls on the same instance. Each successful
     * response clears and refills it, and the list rows and chart read it.
     */
    private ArrayList<Top10Sites> getTop10SitessList = new ArrayList<Top10Sites>();
    /**
     * Subscription prompt, built only when the stored admin sub value equals "AT". It is held in a
     * field so the button listeners can dismiss it.
     */
    Dialog myDialog;



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_fragment_summary_for_total_calls,container,false);
        init(rootView);

        radiodaysGroup = (RadioGroup) rootView.findViewById(R.id.id_radio_group);
        if(AdminHomeSharedPreference.getInstance(getActivity()).getAdminsub("").equals("AT")){
            myDialog = new Dialog(getActivity());

            myDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);

            // requestFeature is called before setContentView, since a window rejects feature
            // requests once content is added.
            myDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);

            myDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;

            myDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            myDialog.setContentView(R.layout.sub_alert);



            myDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.WRAP_CONTENT);
            // Not cancelable, so back presses and outside taps leave it open and only the continue
            // and subscribe buttons close it.
            myDialog.setCancelable(false);

            Button continuet =(Button) myDialog.findViewById(R.id.cont);
            Button subscribe =(Button) myDialog.findViewById(R.id.sub);

            continuet.setOnClickListener(new View.OnClickListener(){

                @Override
                public void onClick(View v) {
                    myDialog.dismiss();
                }

            });
            // Closes the prompt, then opens the subscription web page through a VIEW intent.
            subscribe.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View v) {
                    myDialog.dismiss();
                    Intent viewIntent =
                            new Intent("android.intent.action.VIEW",
                                    Uri.parse("http://subscribe.vendor.example"));
                    startActivity(viewIntent);
                }
            });

            myDialog.show();
        }
        // Maps the checked button's label to a range: "Today" gives 1, "30 days" gives 30 and any
        // other label gives 7. Choosing "Today" calls requestCallReport(1).
        radiodaysGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                radiodaysButton = (RadioButton) rootView.findViewById(checkedId);
                String day  = radiodaysButton.getText().toString();

                if(day.equalsIgnoreCase("Today")){
                    requestCallReport(1);
                }else if(day.equalsIgnoreCase("30 days")){
                    requestCallReport(30);
                }else{
                    requestCallReport(7);
                }


            }
        });


        // Asks again for the range of the currently checked button with the same label mapping, so
        // a refresh while "30 days" is checked sends Range=30.
        rootView.findViewById(R.id.id_referesh_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // get selected radio button from radioGroup
                 int selectedId = radiodaysGroup.getCheckedRadioButtonId();

                 // find the radiobutton by returned id
                  radiodaysButton = (RadioButton) rootView.findViewById(selectedId);
                  String day  = radiodaysButton.getText().toString();
                    if(day.equalsIgnoreCase("Today")){
                        requestCallReport(1);
                    }else if(day.equalsIgnoreCase("30 days")){
                        requestCallReport(30);
                    }else{
                        requestCallReport(7);
                    }

            }
        });
        ((TextView) rootView.findViewById(R.id.id_top_fragment_title_txt_id)).setText(getResources().getString(R.string.top_10_site_visited));
        mListView = (ListView) rootView.findViewById(R.id.list_item_summary);
        // An adapter left from an earlier view belongs to that view's list, not this one.
        mCustomAdapter = null;


        // Data left from an earlier response is drawn at once with no request. Only an empty list
        // triggers the default 7-day fetch.
        if(getTop10SitessList.size()>0) {
            // Counts arrive as text and are parsed into a ten-slot array in list order, and slots
            // past the list size stay 0. Counts "9" and "4" chart as 9, 4 and eight zeros.
            float[] Useapps = new float[10];

            ArrayList<Top10Sites> datalist = getTop10SitessList;

            for (int i = 0; i < datalist.size(); i++) {
                Useapps[i] = Float.parseFloat(datalist.get(i).getCount());
            }

            ChartUtills.openChart(getActivity(), chartContainer, Useapps);

            mCustomAdapter = new CustomAdapter(getActivity(), getCallsData());
            mListView.setAdapter(mCustomAdapter);
        }else{
            requestCallReport(7);
        }
        return rootView;
    }

    private void init(View v) {
        chartContainer= (LinearLayout) v.findViewById(R.id.chart_summary);

    }


    /**
     * Builds one row per site, numbered from 1 in list order, with its URL and the count followed
     * by " Times". A second site with count "3" becomes ("2", url, "3 Times"), and an empty list
     * gives no rows.
     */
    private ArrayList<GraphData> getCallsData() {
        int i = 1;
        ArrayList<GraphData> list = new ArrayList<GraphData>();
        for ( Top10Sites cals : getTop10SitessList) {
                list.add(new GraphData("" + (i), cals.getURL(), cals.getCount() + " Times" ));
            i++;
        }
        return list;
    }

    /**
     * Without network it only shows a toast, so no dialog is created and nothing is sent. The user
     * id comes from preferences with "" as its default, and days is sent as text.
     */
    private void requestCallReport(int  days){
        AdminHomeSharedPreference sp = AdminHomeSharedPreference.getInstance(getActivity());
        if(Utils.isNetworkAvailable(getActivity())) {
            showProgress();
            Top10SiteRequester(sp.getUserIdField(""), ""+days);

        }else{
            Toast.makeText(getActivity(), getResources().getString(R.string.internet_not_available), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Http Requester
     * get Top 10 visited sites
     */
    private void Top10SiteRequester(String uid,String days){

        // Userid and Range are appended as query values, and Range is 1, 7 or 30 from the callers.
        String Top10SitesUsed = ConstantUtil.getHttp()+"BriteRenReportWebApi/Top10SitesUsed?appname=YOUR_APP_NAME&apikey=YOUR_API_KEY&Userid="+uid+"&Range="+days;


        StringRequest strReqTop10SitesUsed = new StringRequest(Request.Method.GET,
                Top10SitesUsed, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {

                try {
                    // An empty body is reported like a slow server, not as a failure.
                    if(!response.equals("")){
                        Gson gson = new Gson();
                        // Gson reads the body as a JSON array of Top10Sites. A body that is not
                        // such an array throws and lands in the catch below.
                        responseTop10Calls = gson.fromJson(response,Top10Sites[].class);

                        // Clearing first makes the new range replace the old result instead of
                        // adding to it.
                        getTop10SitessList.clear();
                        for (Top10Sites apps: responseTop10Calls) {
                            getTop10SitessList.add(apps);
                        }
                        // The dialog is dismissed before the list and chart are touched, so it is
                        // already gone if drawing throws.
                        hideProgress();
                        // An adapter already attached to this view is refilled in place. After a
                        // view rebuild mCustomAdapter is null, so a new one is made and attached.
                        if(mCustomAdapter!=null){
                            mCustomAdapter.clear();
                            mCustomAdapter.addAll(getCallsData());
                            mCustomAdapter.notifyDataSetChanged();
                        }else{
                            mCustomAdapter = new CustomAdapter(getActivity(), getCallsData());
                            mListView.setAdapter(mCustomAdapter);
                        }
                        float[] Useapps = new float[10];

                        ArrayList<Top10Sites> datalist =getTop10SitessList;

                        // Same count-to-slot parsing as in onCreateView. A count that is not a
                        // number throws here and lands in the catch.
                        for (int i = 0; i < datalist.size(); i++) {
                            Useapps[i] = Float.parseFloat(datalist.get(i).getCount());
                        }
                        ChartUtills.openChart(getActivity(), chartContainer, Useapps);

                    }else{
                        hideProgress();
                        Toast.makeText(getActivity(), "Still loading, taking more time than expected!", Toast.LENGTH_SHORT).show();
                    }

                }catch(Exception e){
                    // A failure while parsing, filling the list or drawing hides the progress and
                    // tells the user, unless the screen is already gone.
                    e.printStackTrace();
                    hideProgress();
                    if (getActivity() != null) {
                        Toast.makeText(getActivity(), "Something went wrong..Try Again!", Toast.LENGTH_SHORT).show();
                    }
                }


            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // Every error hides the progress. A timeout that came with no network response says
                // the server is still working, any other error that the request failed; nothing is
                // shown once the screen is gone.
                hideProgress();
                if (getActivity() == null) {
                    return;
                }
                // The class check matches TimeoutError exactly, not its subclasses.
                if (error.networkResponse == null && error.getClass().equals(TimeoutError.class)) {
                    Toast.makeText(getActivity(), "Still loading, taking more time than expected!", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(getActivity(), "Something went wrong..Try Again!", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Each attempt may wait 30 seconds, with Volley's default retry count and backoff
        // multiplier.
        int socketTimeout = 30 * 1000;//30 seconds
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        strReqTop10SitesUsed.setRetryPolicy(policy);

        // Adding request to request queue
        AdminHomeApp.getInstance().addToRequestQueue(strReqTop10SitesUsed);

    }
    /**
     * Show Progress
     */
    private  void showProgress(){
        // Creates a new MyProgressDialog and keeps it so hideProgress can dismiss it. Each call
        // replaces the held reference.
        mProgressDialog = new MyProgressDialog(getActivity());
    }

    /**
     * Hide Progress
     */
    private  void hideProgress(){
        // Dismisses only a dialog that exists and is showing, and logs any exception. finally
        // always clears the field, so a second call finds null and does nothing.
        try{
            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
            }
        }catch (Exception e){
            Log.d("logs", e.getMessage());
        }finally {
            mProgressDialog = null;
        }

    }


}
