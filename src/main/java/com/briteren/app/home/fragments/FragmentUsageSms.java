/*
 * Shows a ranked list and a bar-style chart of the top SMS numbers, fetched from a report web API
 * for one of three day ranges. The radio group and the refresh image each map the chosen range to
 * 1, 7 or 30 days and call requestCallReport, which checks the network, shows a progress indicator
 * and queues a Volley GET through Top10SmsRequester. The response handler parses the JSON array
 * with Gson into getTop10SmsList and then rebuilds the list adapter and the chart from it. When
 * the view is created again and that list already holds data, onCreateView redraws from it without
 * a request; otherwise it asks for the 7-day report.
 */
package com.briteren.app.home.fragments;

import android.app.Dialog;
import android.app.Fragment;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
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
import com.briteren.app.home.model.report.ToP10Sms;
import com.briteren.app.home.util.AdminHomeSharedPreference;
import com.briteren.app.home.util.ChartUtills;
import com.briteren.app.home.util.ConstantUtil;
import com.briteren.app.home.util.Utils;

import java.util.ArrayList;

public class FragmentUsageSms extends Fragment {

    private View rootView;
    private RadioGroup radiodaysGroup;
    private RadioButton radiodaysButton;
    private LinearLayout chartContainer;
    /**
     * Last parsed response array; its entries are copied into getTop10SmsList, which is what the
     * adapter and chart actually read.
     */
    private ToP10Sms[] responseTop10Calls;
    /**
     * Adapter for mListView, set to null for each new view; the first draw creates it, and later
     * responses refill it in place instead of replacing it.
     */
    private CustomAdapter mCustomAdapter;
    private ListView mListView;
    /**
     * Held on the fragment object rather than on its view, so entries from an earlier response are
     * still here when the view is inflated again, which lets onCreateView skip the network.
     */
    private ArrayList<ToP10Sms> getTop10SmsList = new ArrayList<>();
    /**
     * Subscription prompt, built only when the stored admin subscription flag equals "AT".
     */
    Dialog myDialog;


    public FragmentUsageSms() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_fragment_summary_for_total_calls, container, false);
        init(rootView);
        radiodaysGroup = (RadioGroup) rootView.findViewById(R.id.id_radio_group);
        // Only the exact, case-sensitive value "AT" shows the prompt; any other stored value skips
        // straight to the range controls.
        String flag = AdminHomeSharedPreference.getInstance(getActivity()).getAdminsub("");
        if (flag.equals("AT")) {
            myDialog = new Dialog(getActivity());
            myDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_PHONE);
            // Window features must be requested before content is set, so this has to stay ahead
            // of setContentView below.
            myDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            myDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
            myDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            myDialog.setContentView(R.layout.sub_alert);
            myDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            // Not cancelable, so back presses and outside touches leave it open; only the two
            // buttons below dismiss it.
            myDialog.setCancelable(false);


            // Both buttons come from the inflated sub_alert content, so these lookups only work
            // after setContentView.
            final Button continuet = (Button) myDialog.findViewById(R.id.cont);

            final Button subscribe = (Button) myDialog.findViewById(R.id.sub);

            continuet.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {

                    myDialog.dismiss();

                }
            });

            subscribe.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {

                    // The prompt is closed first, then the subscription page is opened in whatever
                    // app handles ACTION_VIEW for the URL.
                    myDialog.dismiss();
                    String url = "http://subscribe.vendor.example";
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    i.setData(Uri.parse(url));
                    startActivity(i);

                }
            });

            myDialog.show();


        }
        // The range comes from the checked button's visible text, compared ignoring case: "Today"
        // gives 1, "30 days" gives 30, and any other label gives 7. Renaming the labels in the
        // layout or in translations therefore changes the range that is sent.
        radiodaysGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // checkedId is the RadioButton selected
                radiodaysButton = (RadioButton) rootView.findViewById(checkedId);

                String selectText = radiodaysButton.getText().toString();
                if (selectText.equalsIgnoreCase("Today")) {

                    requestCallReport(1);


                } else if (selectText.equalsIgnoreCase("30 days")) {

                    requestCallReport(30);
                } else {

                    requestCallReport(7);

                }

            }
        });

        // Refresh repeats the request for whichever button is checked at that moment, using the
        // same label-to-days mapping as the listener above.
        rootView.findViewById(R.id.id_referesh_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Get the selected Radio Button
                int selectedId = radiodaysGroup.getCheckedRadioButtonId();
                radiodaysButton = (RadioButton) rootView.findViewById(selectedId);

                String selectText = radiodaysButton.getText().toString();
                if (selectText.equalsIgnoreCase("Today")) {

                    requestCallReport(1);

                } else if (selectText.equalsIgnoreCase("30 days")) {

                    requestCallReport(30);

                } else {

                    requestCallReport(7);

                }


            }
        });

        ((TextView) rootView.findViewById(R.id.id_top_fragment_title_txt_id)).setText(getResources().getString(R.string.top_10_sms_number));
        mListView = (ListView) rootView.findViewById(R.id.list_item_summary);
        // An adapter left from an earlier view belongs to that view's list, not this one.
        mCustomAdapter = null;
        // A non-empty list means an earlier response is still held, so the chart and list are
        // rebuilt from it without a request.
        if (getTop10SmsList.size() > 0) {
            // Counts are parsed in list order into fixed slots; slots beyond the list's size stay
            // at 0, e.g. three entries fill slots 0 to 2 and leave 3 to 9 at 0.0.
            float[] Useapps = new float[10];
            ArrayList<ToP10Sms> datalist = getTop10SmsList;
            int size = datalist.size();
            for (int i = 0; i < size; i++) {

                Useapps[i] = Float.parseFloat(datalist.get(i).getCount());
            }
            ChartUtills.openChart(getActivity(), chartContainer, Useapps);

            mCustomAdapter = new CustomAdapter(getActivity(), getCallsData());
            mListView.setAdapter(mCustomAdapter);
        } else
            requestCallReport(7);
        return rootView;
    }

    private void init(View v) {
        chartContainer = (LinearLayout) v.findViewById(R.id.chart_summary);
    }

    /**
     * Builds one row per stored entry: the 1-based rank as text, the number, and the count
     * followed by " Times". For example, the second entry with count "12" becomes ("2", its
     * number, "12 Times").
     */
    private ArrayList<GraphData> getCallsData() {
        int i = 1;
        ArrayList<GraphData> list = new ArrayList<>();
        for (ToP10Sms cals : getTop10SmsList
                ) {
            list.add(new GraphData(i + "", cals.getNumber(), cals.getCount() + " Times"));
            i++;
        }
        return list;
    }

    /**
     * The day count is sent as the Range query value in decimal, e.g. 30 becomes "30".
     */
    private void requestCallReport(int day) {
        AdminHomeSharedPreference sp = AdminHomeSharedPreference.getInstance(getActivity());
        // Without a network, only a toast appears, and the list and chart keep whatever they were
        // last showing.
        if (Utils.isNetworkAvailable(getActivity())) {
            // This progress indicator is hidden again by the response handler or the error
            // handler.
            ChartUtills.showProgress(getActivity());
            Top10SmsRequester(sp.getUserIdField(""), day + "");

        } else {
            Toast.makeText(getActivity(), getResources().getString(R.string.internet_not_available), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The URL is the configured base from ConstantUtil.getHttp() plus the report path, with the
     * user id and range appended as they are.
     */
    private void Top10SmsRequester(String uid, String range) {
        String Top10SMS = ConstantUtil.getHttp()+"BriteRenReportWebApi/Top10SMS?appname=BriteRenAndroid&apikey=YOUR_API_KEY&Userid=" + uid + "&Range=" + range;
        StringRequest strReqTop10SMS = new StringRequest(Request.Method.GET,
                Top10SMS, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {


                try {
                    // An empty body is treated like a slow server: the progress is hidden, a
                    // "Still loading" toast is shown, and the previous list and chart stay.
                    if (!response.equals("")) {
                        Gson gson = new Gson();
                        // The body must be a JSON array of ToP10Sms objects; any parse failure
                        // falls into the catch below.
                        responseTop10Calls = gson.fromJson(response, ToP10Sms[].class);
                        // Clearing before copying leaves only this response in the list, in server
                        // order, and that order becomes the rank shown by getCallsData.
                        getTop10SmsList.clear();
                        for (ToP10Sms apps : responseTop10Calls
                                ) {
                            getTop10SmsList.add(apps);
                        }
                        ChartUtills.hideProgress();
                        // The adapter is reused when this view already has one; otherwise a new
                        // one is created and attached to the current mListView.
                        if (mCustomAdapter != null) {
                            mCustomAdapter.clear();
                            mCustomAdapter.addAll(getCallsData());
                            mCustomAdapter.notifyDataSetChanged();

                        } else {
                            mCustomAdapter = new CustomAdapter(getActivity(), getCallsData());
                            mListView.setAdapter(mCustomAdapter);
                        }


                        // Same slot filling as in onCreateView, so the chart matches the list that
                        // was just rebuilt.
                        float[] Useapps = new float[10];
                        ArrayList<ToP10Sms> datalist = getTop10SmsList;
                        int size = datalist.size();
                        for (int i = 0; i < size; i++) {
                            Useapps[i] = Float.parseFloat(datalist.get(i).getCount());
                        }
                        ChartUtills.openChart(getActivity(), chartContainer, Useapps);
                    } else {
                        ChartUtills.hideProgress();
                        Toast.makeText(getActivity(), "Still loading, taking more time than expected!", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    // A failure while parsing, filling the list or drawing hides the progress and
                    // tells the user, unless the screen is already gone.
                    e.printStackTrace();
                    ChartUtills.hideProgress();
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
                ChartUtills.hideProgress();
                if (getActivity() == null) {
                    return;
                }
                // The exact class is compared, so a subclass of TimeoutError, or a timeout that
                // carries a network response, gets the generic failure message.
                if (error.networkResponse == null && error.getClass().equals(TimeoutError.class)) {
                    Toast.makeText(getActivity(), "Still loading, taking more time than expected!", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(getActivity(), "Something went wrong..Try Again!", Toast.LENGTH_SHORT).show();
                }
            }
        });


        // Each attempt waits up to 30000 ms, combined with Volley's default retry count and
        // backoff multiplier.
        int socketTimeout = 30000;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        strReqTop10SMS.setRetryPolicy(policy);
        // Added to the app-wide request queue; Volley delivers both callbacks on the main thread,
        // where the views can be touched.
        AdminHomeApp.getInstance().addToRequestQueue(strReqTop10SMS);

    }
}
