/*
 * Shows a ranked list and a chart of the blocked apps that the report web API returns for the
 * signed-in user over a chosen range of days. onCreateView connects the day radio group and the
 * refresh image to onCallReportRequest. That method checks the network, shows progress and calls
 * getTop10AppsBlocked to queue a Volley GET. The response handler parses the JSON array with Gson
 * into getTop10AppsList, then refills or creates the list adapter from getCallsData and redraws
 * the chart. getTop10AppsList lives on the fragment and outlives its view, so a recreated view
 * draws the cached rows at once and sends a request only when the cache is empty.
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
import com.briteren.app.home.model.report.Top10AppsBlocked;
import com.briteren.app.home.util.AdminHomeSharedPreference;
import com.briteren.app.home.util.ChartUtills;
import com.briteren.app.home.util.ConstantUtil;
import com.briteren.app.home.util.Utils;

import java.util.ArrayList;

public class FragmentBlockingApps extends Fragment {

    /**
     * Cache of the last non-empty response, in server order. It is cleared and refilled on each
     * such response and survives the view being destroyed, which is what lets onCreateView skip
     * the request.
     */
    private ArrayList<Top10AppsBlocked> getTop10AppsList = new ArrayList<Top10AppsBlocked>();

    /**
     * Layout that ChartUtills.openChart draws into; init sets it before any chart is drawn.
     */
    private LinearLayout chartContainer;

    /**
     * Adapter of the current view's list. It stays null until rows are first shown on this view,
     * and that null check decides whether a response refills the adapter or creates one.
     */
    private CustomAdapter mCustomAdapter;
    private ListView mListView;
    private RadioGroup radiodaysGroup;
    private RadioButton radiodaysButton;
    private View rootView;

    /**
     * Array last parsed by Gson; it is read only inside the response handler, to copy its entries
     * into the cache.
     */
    private Top10AppsBlocked[] responseTop10Calls;


    public FragmentBlockingApps() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_fragment_summary_for_total_calls, container, false);


        init(rootView);
        radiodaysGroup = (RadioGroup) rootView.findViewById(R.id.id_radio_group);
        // Maps the checked button's label to a range in days, ignoring case: "Today" gives 1, "30
        // days" gives 30 and any other label, such as "7 days", gives 7. Each change of selection
        // sends a new request.
        radiodaysGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // This will get the radiobutton in the radiogroup that is checked
                radiodaysButton = (RadioButton) rootView.findViewById(checkedId);
                String day = radiodaysButton.getText().toString();
                if (day.equalsIgnoreCase("" + "Today")) {
                    onCallReportRequest(1);
                } else if (day.equalsIgnoreCase("" + "30 days")) {
                    onCallReportRequest(30);
                }else{
                    onCallReportRequest(7);
                }

            }
        });

        //days button refresh listener
        rootView.findViewById(R.id.id_referesh_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // get selected radio button from radioGroup
                int selectedId = radiodaysGroup.getCheckedRadioButtonId();

                // find the radiobutton by returned id
                radiodaysButton = (RadioButton) rootView.findViewById(selectedId);
                String day = radiodaysButton.getText().toString();
                if (day.equalsIgnoreCase("" + "Today")) {
                    onCallReportRequest(1);
                } else if (day.equalsIgnoreCase("" + "30 days")) {
                    onCallReportRequest(30);
                } else{
                    onCallReportRequest(7);
                }
            }
        });

        TextView toptext = (TextView) rootView.findViewById(R.id.id_top_fragment_title_txt_id);
        toptext.setText(getResources().getString(R.string.top_10_Apps_blocked));

        //implementing list
        mListView = (ListView) rootView.findViewById(R.id.list_item_summary);
        // An adapter left from an earlier view belongs to that view's list, not this one.
        mCustomAdapter = null;


        // A non-empty cache means an earlier response outlived the previous view, so the chart and
        // list are rebuilt from it without a network call. Otherwise the default 7-day range is
        // requested.
        if (getTop10AppsList.size() > 0) {
            //chart implementation
            float[] Useapps = new float[10];
            // The chart gets ten slots. Each count string is parsed as a float, and slots past the
            // list's size stay 0, so counts "12", "5", "3" give [12, 5, 3, 0, 0, 0, 0, 0, 0, 0].
            final ArrayList<Top10AppsBlocked> appdatalist = getTop10AppsList;
            for (int i = 0; i < appdatalist.size(); i++) {
                Useapps[i] = Float.parseFloat((appdatalist.get(i)).getCount());
            }
            ChartUtills.openChart(getActivity(), chartContainer, Useapps);

            mCustomAdapter = new CustomAdapter(getActivity(), getCallsData());
            mListView.setAdapter(mCustomAdapter);
        }else{
            onCallReportRequest(7);
        }

        return rootView;
    }

    /**
     * Looks up the chart container. It has to run before any chart is drawn, which is why
     * onCreateView calls it first.
     */
    private void init(View v) {
        chartContainer = (LinearLayout) v.findViewById(R.id.chart_summary);
    }


    /**
     * Turns the cache into adapter rows: a 1-based rank as text, the app name, and the count
     * followed by " Times". For example, apps A and B with counts 12 and 5 give ("1", A, "12
     * Times") and ("2", B, "5 Times"). An empty cache gives an empty list.
     */
    private ArrayList<GraphData> getCallsData() {
        ArrayList<GraphData> list = new ArrayList<GraphData>();
        final ArrayList<Top10AppsBlocked> appdatalist = getTop10AppsList;
        int i = 1;
        for (Top10AppsBlocked cals : appdatalist) {
            list.add(new GraphData(i + "", cals.getAppName(), cals.getCount() + " Times"));
            i++;
        }
        return list;
    }

    /**
     * Sends a report request for the given range only when a network is available. Progress is
     * shown first so that the response or error handler can hide it. Without a network only a
     * toast appears and the cached rows stay as they are. The user id comes from the shared
     * preferences.
     */
    private void onCallReportRequest(int days) {
        final AdminHomeSharedPreference sp = AdminHomeSharedPreference.getInstance(getActivity());
        if (Utils.isNetworkAvailable(getActivity())) {
            ChartUtills.showProgress(getActivity());
            getTop10AppsBlocked(sp.getUserIdField(""), days + "");
        } else {
            Toast.makeText(getActivity(), getResources().getString(R.string.internet_not_available), Toast.LENGTH_SHORT).show();
        }
    }

    private void getTop10AppsBlocked(String uid, String days) {
        // The user id and the range in days go into the query string as Userid and Range; for
        // example, days "30" makes the URL end in &Range=30.
        String Top10AppsUsed = ConstantUtil.getHttp() + "BriteRenReportWebApi/Top10AppsBlocked?appname=BriteRenAndroid&apikey=YOUR_API_KEY&Userid=" + uid + "&Range=" + days;
        StringRequest strReqTop10AppsUsed = new StringRequest(Request.Method.GET, Top10AppsUsed,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            // An empty body is taken to mean the server is not ready yet: progress
                            // is hidden and the still-loading toast shown, and the cache is left
                            // unchanged.
                            if (!response.equals("")) {
                                Gson gson = new Gson();
                                responseTop10Calls = gson.fromJson(response, Top10AppsBlocked[].class);
                                // The cache is replaced rather than merged, so rows from an
                                // earlier range never mix with the new ones.
                                getTop10AppsList.clear();
                                for (Top10AppsBlocked apps : responseTop10Calls) {
                                    getTop10AppsList.add(apps);
                                }

                                ChartUtills.hideProgress();

                                // An existing adapter is refilled so the list view keeps a single
                                // adapter. A new one is made when this view's list has none yet.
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
                                // Builds the same ten-slot chart array as onCreateView, this time
                                // from the freshly filled cache.
                                final ArrayList<Top10AppsBlocked> appdatalist = getTop10AppsList;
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
                        // Every error hides the progress. A timeout that came with no network
                        // response says the server is still working, any other error that the
                        // request failed; nothing is shown once the screen is gone.
                        ChartUtills.hideProgress();
                        if (getActivity() == null) {
                            return;
                        }
                        // Only an exact TimeoutError counts as slow loading, because class
                        // equality leaves out subclasses. A timeout that carries a network
                        // response also falls through to the generic message.
                        if (error.networkResponse == null && error.getClass().equals(TimeoutError.class)) {
                            Toast.makeText(getActivity(), "Still loading, taking more time than expected!", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(getActivity(), "Something went wrong..Try Again!", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
        );

        // The first attempt gets 30000 ms. The retry count and the backoff multiplier keep
        // Volley's defaults.
        int socketTimeout = 30000; // 30 seconds
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);

        // The request joins the application's shared queue. Its listeners run later on the main
        // thread, possibly after this screen has closed.
        strReqTop10AppsUsed.setRetryPolicy(policy);
        // Adding request to request queue
        AdminHomeApp.
                getInstance().
                addToRequestQueue(strReqTop10AppsUsed);
    }


}// end of class
