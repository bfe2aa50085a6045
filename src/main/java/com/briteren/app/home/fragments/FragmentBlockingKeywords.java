/*
 * Shows the top ten blocked keywords for a chosen range as a chart and a ranked list. The range
 * radio group and the refresh icon call requestCallReport, which checks the network, shows a
 * progress dialog and has getTop10KeywordList send a Volley GET. The response listener replaces
 * the contents of getTop10KeywordsList, then refreshes the list adapter and redraws the chart from
 * that list. The list is an instance field, so a view rebuilt on the same instance is drawn from
 * it without a new request.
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
import com.briteren.app.home.model.report.Top10KeywordBlocked;
import com.briteren.app.home.util.AdminHomeSharedPreference;
import com.briteren.app.home.util.ChartUtills;
import com.briteren.app.home.util.ConstantUtil;
import com.briteren.app.home.util.Utils;

import java.util.ArrayList;

public class FragmentBlockingKeywords extends Fragment {

    private RadioButton radiodaysButton;
    private RadioGroup radiodaysGroup;
    private LinearLayout chartContainer;
    private ListView mListView;
    private View rootView;
    private CustomAdapter mCustomAdapter;

    /**
     * Holds the rows of the last non-empty response in server order. Being a field, it outlives
     * the view, and its size decides in onCreateView whether to redraw or to request.
     */
    private ArrayList<Top10KeywordBlocked> getTop10KeywordsList = new ArrayList<Top10KeywordBlocked>();
    /**
     * Raw array from the last Gson parse; it is only read to copy its rows into the list above.
     */
    private Top10KeywordBlocked[] responseTop10Calls;

    /**
     * Left empty because the framework re-creates fragments through a public no-argument
     * constructor.
     */
    public FragmentBlockingKeywords() {
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // This is the same layout the sites screen inflates; the title text set below tells the
        // two screens apart.
        rootView = inflater.inflate(R.layout.fragment_fragment_summary_for_total_calls,
                container, false);
        init(rootView);

        radiodaysGroup = (RadioGroup) rootView.findViewById(R.id.id_radio_group);
        // Picks the range from the checked button's label, not its id: "Today" maps to 1 day, "30
        // days" to 30, and any other label to 7. Each change sends a new request.
        radiodaysGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                radiodaysButton = (RadioButton) rootView.findViewById(checkedId);
                String day = radiodaysButton.getText().toString();
                if (day.equalsIgnoreCase("Today")) {
                    requestCallReport(1);
                } else if (day.equalsIgnoreCase("30 days")) {
                    requestCallReport(30);
                } else {
                    requestCallReport(7);
                }

            }

        });

        rootView.findViewById(R.id.id_referesh_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Re-sends the request for the range checked now, with the same label-to-days
                // mapping as the listener above.
                int selectedId = radiodaysGroup.getCheckedRadioButtonId();
                radiodaysButton = (RadioButton) rootView.findViewById(selectedId);
                String day = radiodaysButton.getText().toString();
                if (day.equalsIgnoreCase("Today")) {
                    requestCallReport(1);
                } else if (day.equalsIgnoreCase("30 days")) {
                    requestCallReport(30);
                } else {
                    requestCallReport(7);
                }
            }
        });


        TextView txt = (TextView) rootView.findViewById(R.id.id_top_fragment_title_txt_id);
        txt.setText(getResources().getString(R.string.top_10_keywords_blocked));

        mListView = (ListView) rootView.findViewById(R.id.list_item_summary);
        // An adapter left from an earlier view belongs to that view's list, not this one.
        mCustomAdapter = null;

        // A non-empty list means this instance already loaded data before its view was rebuilt, so
        // the chart and list are filled from it with no network call.
        if (getTop10KeywordsList.size() > 0) {

            // The chart takes a fixed ten-slot array. Each count string is parsed to a float, and
            // slots past the list's size stay 0: counts "5" and "3" give {5, 3, 0, ..., 0}.
            float[] Useapps = new float[10];
            ArrayList<Top10KeywordBlocked> datalist = getTop10KeywordsList;

            for (int i = 0; i < datalist.size(); i++) {
                Useapps[i] = Float.parseFloat(datalist.get(i).getCount());
            }

            ChartUtills.openChart(getActivity(), chartContainer, Useapps);
            mCustomAdapter = new CustomAdapter(getActivity(), getCallsData());
            mListView.setAdapter(mCustomAdapter);

        } else {
            // Nothing is cached yet, so the first request asks for 7 days.
            requestCallReport(7);
        }
        return rootView;
    }

    private void init(View v) {
        // Only the chart container is looked up here; the other views are found in onCreateView.
        chartContainer = (LinearLayout) v.findViewById(R.id.chart_summary);
    }

    /**
     * Turns the cached list into rows numbered from 1 in list order, each with the keyword and its
     * count followed by " Times". For example, the second entry with count "12" becomes rank "2"
     * with text "12 Times".
     */
    private ArrayList<GraphData> getCallsData() {
        int i = 1;

        ArrayList<GraphData> list = new ArrayList<GraphData>();

        for (Top10KeywordBlocked cals : getTop10KeywordsList) {
            list.add(new GraphData("" + i, cals.getKeyword(), cals.getCount() + " Times"));
            i++;
        }
        return list;
    }

    private void requestCallReport(int days) {
        // Offline, only a toast is shown: there is no progress dialog and no request, and the
        // current list and chart stay as they are. Online, the progress shown here is hidden on
        // every path of the listeners in getTop10KeywordList.
        AdminHomeSharedPreference sp = AdminHomeSharedPreference.getInstance(getActivity());

        if (Utils.isNetworkAvailable(getActivity())) {
            ChartUtills.showProgress(getActivity());
            getTop10KeywordList(sp.getUserIdField(""), "" + days);
        } else {
            Toast.makeText(getActivity(), getResources().getString(R.string.internet_not_available), Toast.LENGTH_SHORT).show();
        }
    }


    private void getTop10KeywordList(String uid, String days) {
        // The query carries the user id and the range in days, each appended as given. A range of
        // 30 is sent as "30".
        String Top10KeywordBlocked = ConstantUtil.getHttp() + "BriteRenReportWebApi/Top10KeywordsBlocked?appname=BriteRenAndroid&apikey=YOUR_API_KEY&Userid=" + uid + "&Range=" + days;
        StringRequest strReqTop10KeywordBlocked = new StringRequest(Request.Method.GET, Top10KeywordBlocked,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        try {

                            // An empty body is treated like a slow server: progress is hidden, the
                            // timeout message is shown and the cached list is left as it was.
                            if (!response.equals("")) {
                                Gson gson = new Gson();
                                responseTop10Calls = gson.fromJson(response, Top10KeywordBlocked[].class);
                                // Clearing before adding makes the list hold only this response's
                                // rows, never rows from an earlier range.
                                getTop10KeywordsList.clear();
                                for (Top10KeywordBlocked apps : responseTop10Calls) {
                                    getTop10KeywordsList.add(apps);
                                }


                                ChartUtills.hideProgress();
                                // Reuses the adapter when there is one, so the ListView keeps its
                                // adapter. The first response after a new view creates and attaches
                                // a new one instead.
                                if(mCustomAdapter!=null)
                                {
                                    mCustomAdapter.clear();
                                    mCustomAdapter.addAll(getCallsData());
                                    mCustomAdapter.notifyDataSetChanged();
                                }
                                else {
                                    mCustomAdapter = new CustomAdapter(getActivity(), getCallsData());
                                    mListView.setAdapter(mCustomAdapter);
                                }

                                // The chart is redrawn after the list changes, using the same
                                // ten-slot array rule as onCreateView.
                                float[] Useapps = new float[10];
                                ArrayList<Top10KeywordBlocked> datalist = getTop10KeywordsList;

                                for (int i = 0; i < datalist.size(); i++) {
                                    Useapps[i] = Float.parseFloat(datalist.get(i).getCount());
                                }
                                ChartUtills.openChart(getActivity(), chartContainer, Useapps);

                            } else {
                                ChartUtills.hideProgress();
                                Toast.makeText(getActivity(), "Still loading, taking more time than expected!", Toast.LENGTH_SHORT).show();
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
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // Every error hides the progress. A timeout says the server is still working, any
                // other error that the request failed; nothing is shown once the screen is gone.
                ChartUtills.hideProgress();
                if (getActivity() == null) {
                    return;
                }
                // Compares exact classes, so only a TimeoutError itself, not a subclass, gets the
                // still-loading message.
                if (error.getClass().equals(TimeoutError.class)) {
                    Toast.makeText(getActivity(), "Still loading, taking more time than expected!", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(getActivity(), "Something went wrong..Try Again!", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Each attempt may wait up to 30 seconds; the retry count and the backoff multiplier are
        // Volley's defaults.
        int socketTimeout = 30000;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        strReqTop10KeywordBlocked.setRetryPolicy(policy);
        // Adding request to request queue
        AdminHomeApp.getInstance().addToRequestQueue(strReqTop10KeywordBlocked);
    }
}
