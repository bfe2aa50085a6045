/*
 * Fetches the ten most-called numbers for a day range from a report web API and shows them as a
 * numbered list with a matching chart. Range changes, whether from a radio button or from the
 * refresh image, go through requestCallReport, which shows progress and queues a Volley request in
 * getTop10Calls. The success callback stores the parsed array in getTop10CallList and redraws both
 * the adapter and the chart. That list outlives the view, so a re-created view is drawn from it
 * directly, and the 7-day report is fetched only when it is empty.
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
import com.briteren.app.home.model.report.Top10Calls;
import com.briteren.app.home.util.AdminHomeSharedPreference;
import com.briteren.app.home.util.ChartUtills;
import com.briteren.app.home.util.ConstantUtil;
import com.briteren.app.home.util.Utils;

import java.util.ArrayList;

public class FragmentUsagesCalls extends Fragment {


    private View rootView;
    private RadioGroup radiodaysGroup;
    private RadioButton radiodaysButton;

    private LinearLayout chartContainer;

    /**
     * Most recent Gson result; the screen is drawn from getTop10CallList, which is filled from
     * this array.
     */
    private Top10Calls[] responseTop10Calls;
    /**
     * Cleared for every new view; a response then either builds it and attaches it to mListView,
     * or refills the existing one.
     */
    private CustomAdapter mCustomAdapter;
    private ListView mListView;
    /**
     * Lives as long as the fragment instance, so on a later onCreateView it still holds the
     * previous response and no request is made.
     */
    private ArrayList<Top10Calls> getTop10CallList = new ArrayList<>();
    /**
     * Subscription prompt, created only for the "AT" flag value read in onCreateView.
     */
    Dialog myDialog;

    public FragmentUsagesCalls() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_fragment_summary_for_total_calls, container, false);
        init(rootView);
        radiodaysGroup = (RadioGroup) rootView.findViewById(R.id.id_radio_group);
        // Compared with equals, so only the exact string "AT" opens the prompt.
        String flag = AdminHomeSharedPreference.getInstance(getActivity()).getAdminsub("");
        if (flag.equals("AT")) {
            myDialog = new Dialog(getActivity());
            myDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_PHONE);
            // requestFeature is only allowed before content is added, which is why it precedes
            // setContentView.
            myDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            myDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
            myDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            myDialog.setContentView(R.layout.sub_alert);
            myDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            // Outside touches and back presses cannot close it; the continue and subscribe buttons
            // are the only way out.
            myDialog.setCancelable(false);


            // These views exist only once sub_alert has been set as the dialog's content.
            final Button continuet = (Button) myDialog.findViewById(R.id.cont);

            final Button subscribe = (Button) myDialog.findViewById(R.id.sub);

            continuet.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {

                    myDialog.dismiss();

                }
            });

            subscribe.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {

                    // Closing the prompt before starting the browser intent keeps it from
                    // remaining on screen when the user returns.
                    myDialog.dismiss();
                    String url = "http://subscribe.vendor.example";
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    i.setData(Uri.parse(url));
                    startActivity(i);

                }
            });

            myDialog.show();

        }
        // Labels decide the range, matched ignoring case: "Today" means 1 day, "30 days" means 30,
        // and anything else means 7, so editing the label strings changes the request.
        radiodaysGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // checkedId is the RadioButton selected
                radiodaysButton = (RadioButton) rootView.findViewById(checkedId);

                // Reads the label of the button just checked, found in this fragment's root view
                // by the id the group passed in.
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

        // Reuses the currently checked button's label to reissue the same range, giving the user a
        // manual reload.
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


        ((TextView) rootView.findViewById(R.id.id_top_fragment_title_txt_id)).setText(getResources().getString(R.string.top_10_number_called));

        mListView = (ListView) rootView.findViewById(R.id.list_item_summary);
        // An adapter left from an earlier view belongs to that view's list, not this one.
        mCustomAdapter = null;
        // Held data from an earlier response is drawn directly; only an empty list triggers a
        // fresh 7-day request.
        if (getTop10CallList.size() > 0) {
            // The chart takes ten floats; entries fill slots from 0 in list order, and unused
            // slots keep 0.0, e.g. four entries leave slots 4 to 9 at zero.
            float[] Useapps = new float[10];
            ArrayList<Top10Calls> datalist = getTop10CallList;
            int size = datalist.size();
            for (int i = 0; i < size; i++) {

                Useapps[i] = Float.parseFloat(datalist.get(i).getCount());
            }
            ChartUtills.openChart(getActivity(), chartContainer, Useapps);

            // The adapter reset to null above is rebuilt here for the new list view from the held
            // data.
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
     * Produces list rows numbered from 1 in stored order, each with the number and its count plus
     * " Times", e.g. the first entry with count "7" gives ("1", number, "7 Times").
     */
    private ArrayList<GraphData> getCallsData() {
        int i = 1;
        ArrayList<GraphData> list = new ArrayList<>();
        for (Top10Calls cals : getTop10CallList
                ) {
            list.add(new GraphData(i + "", cals.getNumber(), cals.getCount() + " Times"));
            i++;
        }
        return list;
    }

    /**
     * Days become the Range string, so 7 is sent as "7".
     */
    private void requestCallReport(int day) {
        AdminHomeSharedPreference sp = AdminHomeSharedPreference.getInstance(getActivity());
        // If the network is down, no request is queued and the list and chart keep their current
        // contents.
        if (Utils.isNetworkAvailable(getActivity())) {
            // Shown before the request is queued, and hidden in the response or error handler.
            ChartUtills.showProgress(getActivity());
            getTop10Calls(sp.getUserIdField(""), day + "");

        } else {
            Toast.makeText(getActivity(), getResources().getString(R.string.internet_not_available), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Sends the GET and handles both outcomes; it depends on requestCallReport having shown the
     * progress that both callbacks hide.
     */
    private void getTop10Calls(String uid, String range) {

        // The user id and range are concatenated into the query string after the base from
        // ConstantUtil.getHttp().
        String Top10Calls = ConstantUtil.getHttp()+"BriteRenReportWebApi/Top10Calls?appname=BriteRenAndroid&apikey=YOUR_API_KEY&Userid=" + uid + "&Range=" + range;
        StringRequest strReqTop10Calls = new StringRequest(Request.Method.GET,
                Top10Calls, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {


                try {
                    // An empty body hides the progress and shows the "Still loading" toast without
                    // touching the stored list.
                    if (!response.equals("")) {
                        Gson gson = new Gson();
                        // The body is expected to be a JSON array of Top10Calls; bad JSON throws
                        // and goes to the catch below.
                        responseTop10Calls = gson.fromJson(response, Top10Calls[].class);
                        // Clearing first means the list reflects only this response, and its
                        // server order sets the ranks.
                        getTop10CallList.clear();
                        for (Top10Calls apps : responseTop10Calls
                                ) {
                            getTop10CallList.add(apps);
                        }
                        ChartUtills.hideProgress();
                        // Refills the existing adapter in place when there is one, so the list
                        // keeps the same adapter; otherwise one is created for this view.
                        if (mCustomAdapter != null) {
                            mCustomAdapter.clear();
                            mCustomAdapter.addAll(getCallsData());
                            mCustomAdapter.notifyDataSetChanged();

                        } else {
                            mCustomAdapter = new CustomAdapter(getActivity(), getCallsData());
                            mListView.setAdapter(mCustomAdapter);
                        }


                        // Rebuilds the chart values from the new list with the same slot rule as
                        // onCreateView.
                        float[] Useapps = new float[10];
                        ArrayList<Top10Calls> datalist = getTop10CallList;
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
                // Only a plain TimeoutError with no network response counts as "Still loading";
                // every other error, including a server reply with an error status, gets the
                // generic message.
                if (error.networkResponse == null && error.getClass().equals(TimeoutError.class)) {
                    Toast.makeText(getActivity(), "Still loading, taking more time than expected!", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(getActivity(), "Something went wrong..Try Again!", Toast.LENGTH_SHORT).show();
                }
            }
        });


        // 30000 ms per attempt, with Volley's default number of retries and backoff multiplier.
        int socketTimeout = 30000;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        strReqTop10Calls.setRetryPolicy(policy);
        // Queued on the application's shared Volley queue; its callbacks run on the main thread.
        AdminHomeApp.getInstance().addToRequestQueue(strReqTop10Calls);


    }
}
