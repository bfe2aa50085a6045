/*
 * Shows a ranked list and a chart of the most-blocked phone numbers for the signed-in user,
 * fetched from the report web API over 1, 7 or 30 days. The day radio group and the refresh image
 * both go through requestCallReport, which checks the network, shows progress and calls
 * getTop10CallBlackList to queue a Volley GET. On a non-empty reply, Gson fills getTop10CallList,
 * the list adapter is refilled or created from getCallsData, and the chart is redrawn. The cached
 * list belongs to the fragment rather than the view, so a recreated view shows it immediately and
 * requests only when it is empty.
 */
package com.briteren.app.home.fragments;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public class FragmentBlockingCalls extends Fragment {


    /**
     * Rows from the last non-empty reply, in the order the server sent them. They are kept across
     * view recreation and replaced as a whole by each new reply.
     */
    private ArrayList<Top10Calls> getTop10CallList = new ArrayList<Top10Calls>();
    /**
     * Container the chart is drawn into; init fills it in before any drawing.
     */
    private LinearLayout chartContainer;

    /**
     * Adapter of this view's list, or null until rows are first shown on this view; the response
     * handler branches on that.
     */
    private CustomAdapter mCustomAdapter;
    private ListView mListView;
    private RadioGroup radiodaysGroup;
    private RadioButton radiodaysButton;

    /**
     * Holds the array Gson last parsed; it is used only to copy entries into the cached list.
     */
    private Top10Calls[] responseTop10Calls;
    private View rootView;

    public FragmentBlockingCalls() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        rootView = inflater.inflate(R.layout.fragment_fragment_summary_for_total_calls, container, false);
        init(rootView);
        radiodaysGroup = (RadioGroup) rootView.findViewById(R.id.id_radio_group);
        // Converts the checked label into days without regard to case: "Today" becomes 1, "30
        // days" becomes 30, and every other label becomes 7. Every change of selection triggers a
        // request.
        radiodaysGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // This will get the radiobutton in the radiogroup that is checked
                radiodaysButton = (RadioButton) rootView.findViewById(checkedId);
                String day = radiodaysButton.getText().toString();
                if (day.equalsIgnoreCase("" + "Today")) {
                    requestCallReport(1);
                } else if (day.equalsIgnoreCase("" + "30 days")) {
                    requestCallReport(30);
                } else {
                    requestCallReport(7);
                }
            }
        });

        rootView.findViewById(R.id.id_referesh_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // get selected radio button from radioGroup
                int selectedId = radiodaysGroup.getCheckedRadioButtonId();
                // find the radiobutton by returned id
                radiodaysButton = (RadioButton) rootView.findViewById(selectedId);

                String day = radiodaysButton.getText().toString();
                if (day.equalsIgnoreCase("" + "Today")) {
                    requestCallReport(1);
                } else if (day.equalsIgnoreCase("" + "30 days")) {
                    requestCallReport(30);
                } else {
                    requestCallReport(7);
                }
            }
        });
        TextView toptext = (TextView) rootView.findViewById(R.id.id_top_fragment_title_txt_id);
        toptext.setText(getResources().getString(R.string.top_10_calls_blocked));

        //implementing list
        mListView = (ListView) rootView.findViewById(R.id.list_item_summary);
        // An adapter left from an earlier view belongs to that view's list, not this one.
        mCustomAdapter = null;

        // When rows survive from an earlier view, they are drawn straight away with no request. An
        // empty cache instead triggers the default 7-day request.
        if (getTop10CallList.size() > 0) {
            //chart implementation
            float[] Useapps = new float[10];
            // Ten chart slots are filled with the counts parsed as floats. Unused slots stay 0, so
            // two rows with counts "8" and "2" give [8, 2, 0, 0, 0, 0, 0, 0, 0, 0].
            final ArrayList<Top10Calls> appdatalist = getTop10CallList;
            for (int i = 0; i < appdatalist.size(); i++) {
                Useapps[i] = Float.parseFloat((appdatalist.get(i)).getCount());
            }
            ChartUtills.openChart(getActivity(), chartContainer, Useapps);

            mCustomAdapter = new CustomAdapter(getActivity(), getCallsData());
            mListView.setAdapter(mCustomAdapter);
        } else {
            requestCallReport(7);
        }
        return rootView;
    }

    /**
     * Finds the chart container. It must precede drawing, so onCreateView calls it before anything
     * else.
     */
    private void init(View v) {
        chartContainer = (LinearLayout) v.findViewById(R.id.chart_summary);
    }

    /**
     * Builds adapter rows from the cache: a 1-based rank as text, the blocked number, and the
     * count with " Times" appended. A first row with count "8" reads ("1", number, "8 Times"); no
     * rows give an empty list.
     */
    private ArrayList<GraphData> getCallsData() {
        ArrayList<GraphData> list = new ArrayList<GraphData>();
        final ArrayList<Top10Calls> appdatalist = getTop10CallList;
        int i = 1;
        for (Top10Calls cals : appdatalist) {
            list.add(new GraphData(i + "", cals.getNumber(), cals.getCount() + " Times"));
            i++;
        }
        return list;
    }

    /**
     * Shows progress and starts the request only if a network is reachable, so that the handlers
     * have a progress indicator to hide. Offline, only a toast is shown and the cached rows are
     * kept. The user id is read from the shared preferences.
     */
    private void requestCallReport(int days) {
        final AdminHomeSharedPreference sp = AdminHomeSharedPreference.getInstance(getActivity());
        if (Utils.isNetworkAvailable(getActivity())) {
            ChartUtills.showProgress(getActivity());
            getTop10CallBlackList(sp.getUserIdField(""), days + "");
        } else {
            Toast.makeText(getActivity(), getResources().getString(R.string.internet_not_available), Toast.LENGTH_SHORT).show();
        }
    }

    private void getTop10CallBlackList(String uid, String days) {

        // Userid and Range carry the user id and the day count; for example, days "1" gives
        // &Range=1 at the end of the URL.
        String Top10Blocked = ConstantUtil.getHttp() + "BriteRenReportWebApi/Top10Blocked?appname=BriteRenAndroid&apikey=YOUR_API_KEY&Userid=" + uid + "&Range=" + days;
        StringRequest strReqTop10Blocked = new StringRequest(Request.Method.GET, Top10Blocked,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            // An empty body counts as the server still working: progress is hidden
                            // and the still-loading toast shown, and the cached rows stay as they
                            // were.
                            if (!response.equals("")) {
                                Gson gson = new Gson();
                                responseTop10Calls = gson.fromJson(response, Top10Calls[].class);
                                // Clearing before adding keeps only the newest range's rows in the
                                // cache.
                                getTop10CallList.clear();
                                for (Top10Calls apps : responseTop10Calls) {
                                    getTop10CallList.add(apps);
                                }
                                ChartUtills.hideProgress();
                                // The adapter is refilled when it exists. It is created here when
                                // this view's list has none yet.
                                if (mCustomAdapter != null) {
                                    mCustomAdapter.clear();
                                    mCustomAdapter.addAll(getCallsData());
                                    mCustomAdapter.notifyDataSetChanged();
                                } else {

                                    mCustomAdapter = new CustomAdapter(getActivity(), getCallsData());
                                    mListView.setAdapter(mCustomAdapter);
                                }

                                //chart implementation
                                float[] Useapps = new float[10];
                                // Same ten-slot chart array as in onCreateView, rebuilt from the
                                // new rows.
                                final ArrayList<Top10Calls> appdatalist = getTop10CallList;
                                for (int i = 0; i < appdatalist.size(); i++) {
                                    Useapps[i] = Float.parseFloat((appdatalist.get(i)).getCount());
                                }
                                ChartUtills.openChart(getActivity(), chartContainer, Useapps);
                            } else {
                                ChartUtills.hideProgress();
                                Toast.makeText(getActivity(),
                                        "Still loading, taking more time than expected!",
                                        Toast.LENGTH_SHORT).show();
                            }

                        } catch (Exception e) {
                            // A failure while parsing, filling the list or drawing hides the
                            // progress and tells the user, unless the screen is already gone.
                            e.printStackTrace();
                            ChartUtills.hideProgress();
                            if (getActivity() != null) {
                                Toast.makeText(getActivity(), "Something went wrong..Try Again!", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Every error hides the progress. A timeout says the server is still
                        // working, any other error that the request failed; nothing is shown once
                        // the screen is gone.
                        ChartUtills.hideProgress();
                        if (getActivity() == null) {
                            return;
                        }
                        // Only the exact TimeoutError class gets the still-loading message,
                        // whether or not a network response came with it; every other error gets
                        // the generic one.
                        if (error.getClass().equals(TimeoutError.class)) {
                            Toast.makeText(getActivity(), "Still loading, taking more time than expected!", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(getActivity(), "Something went wrong..Try Again!", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
        );

        // The socket timeout is 30000 ms for the first attempt, while the retry count and the
        // backoff multiplier stay at Volley's defaults.
        int socketTimeout = 30000; // 30 seconds
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);

        // Once queued on the application's shared queue, the request's listeners run later on the
        // main thread, possibly after the screen is gone.
        strReqTop10Blocked.setRetryPolicy(policy);
        // Adding request to request queue
        AdminHomeApp.
                getInstance().
                addToRequestQueue(strReqTop10Blocked);
    }


}// end of class
