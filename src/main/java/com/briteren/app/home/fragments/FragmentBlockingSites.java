/*
 * Shows the top ten blocked sites for a chosen range as a chart and a ranked list, with site URLs
 * where the keywords screen shows keywords. The range radio group and the refresh icon call
 * onCallReportRequest, which checks the network, shows progress and has getTop10SiteBlocked send a
 * Volley GET. Its response replaces the contents of getTop10SitesList, then the adapter and the
 * chart are refreshed from that list. The list is an instance field, so a view rebuilt on the same
 * instance is drawn from it without a request.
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
import com.briteren.app.home.model.report.Top10Sites;
import com.briteren.app.home.util.AdminHomeSharedPreference;
import com.briteren.app.home.util.ChartUtills;
import com.briteren.app.home.util.ConstantUtil;
import com.briteren.app.home.util.Utils;

import java.util.ArrayList;

public class FragmentBlockingSites extends Fragment {

    private RadioButton radiodaysButton;
    private RadioGroup radiodaysGroup;
    private LinearLayout chartContainer;
    private ListView mListView;
    private View rootView;
    private CustomAdapter mCustomAdapter;
    /**
     * Raw array from the last Gson parse; it is only read to copy its rows into getTop10SitesList.
     */
    private Top10Sites[] responseTop10Calls;
    /**
     * Rows of the last non-empty response. Being a field, it survives view rebuilds, and its size
     * decides in onCreateView whether to request or to redraw.
     */
    private ArrayList<Top10Sites> getTop10SitesList = new ArrayList<Top10Sites>();

    /**
     * Left empty because the framework re-creates fragments through a public no-argument
     * constructor.
     */
    public FragmentBlockingSites() {
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_fragment_summary_for_total_calls,
                container, false);
        init(rootView);
        radiodaysGroup = (RadioGroup) rootView.findViewById(R.id.id_radio_group);
        // Maps the checked button's label to days: "Today" gives 1, "30 days" gives 30 and any
        // other label gives 7. Each change sends a new request.
        radiodaysGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                radiodaysButton = (RadioButton) rootView.findViewById(checkedId);
                String day = radiodaysButton.getText().toString();
                if (day.equalsIgnoreCase("Today")) {
                    onCallReportRequest(1);
                } else if (day.equalsIgnoreCase("30 days")) {
                    onCallReportRequest(30);
                } else {
                    onCallReportRequest(7);
                }
            }

        });

        rootView.findViewById(R.id.id_referesh_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reloads the range checked now, with the same label-to-days mapping as the
                // listener above.
                int selectedId = radiodaysGroup.getCheckedRadioButtonId();
                radiodaysButton = (RadioButton) rootView.findViewById(selectedId);
                String day = radiodaysButton.getText().toString();
                if (day.equalsIgnoreCase("Today")) {
                    onCallReportRequest(1);
                } else if (day.equalsIgnoreCase("30 days")) {
                    onCallReportRequest(30);
                } else {
                    onCallReportRequest(7);
                }
            }
        });


        TextView txt = (TextView) rootView.findViewById(R.id.id_top_fragment_title_txt_id);
        txt.setText(getResources().getString(R.string.top_10_sites_blocked));

        mListView = (ListView) rootView.findViewById(R.id.list_item_summary);
        // An adapter left from an earlier view belongs to that view's list, not this one.
        mCustomAdapter = null;

        // Data from an earlier view on this instance is drawn again at once, with no network call.
        if(getTop10SitesList.size() > 0) {

            // The ten-slot chart array gets one parsed count per row, and the unused slots stay 0:
            // counts "8" and "2" give {8, 2, 0, ..., 0}.
            float[] Useapps = new float[10];
            ArrayList<Top10Sites> datalist = getTop10SitesList;

            for (int i = 0; i < datalist.size(); i++) {
                Useapps[i] = Float.parseFloat(datalist.get(i).getCount());
            }

            ChartUtills.openChart(getActivity(), chartContainer, Useapps);
            mCustomAdapter = new CustomAdapter(getActivity(), getCallsData());
            mListView.setAdapter(mCustomAdapter);

        }
        else
        {
            // First load asks for 7 days, the range the layout shows checked.
            onCallReportRequest(7);
        }

        return rootView;
    }

    private void init(View v) {
        // Only the chart container is looked up here; the other views are found in onCreateView.
        chartContainer = (LinearLayout) v.findViewById(R.id.chart_summary);
    }

    /**
     * Builds list rows numbered from 1 in list order, each with the site's URL and its count
     * followed by " Times". For example, the first entry with count "7" becomes rank "1" with text
     * "7 Times".
     */
    private ArrayList<GraphData> getCallsData() {
        int i = 1;

        ArrayList<GraphData> list = new ArrayList<GraphData>();

        for (Top10Sites cals : getTop10SitesList) {
            list.add(new GraphData("" + i, cals.getURL(), cals.getCount() + " Times"));
            i++;
        }
        return list;
    }

    /**
     * Public, so code holding this fragment can start a reload for a range. Offline it only shows
     * a toast. Online, the progress it shows is hidden on every path of the listeners in
     * getTop10SiteBlocked.
     */
    public void onCallReportRequest(int days) {
        AdminHomeSharedPreference sp = AdminHomeSharedPreference.getInstance(getActivity());

        if (Utils.isNetworkAvailable(getActivity())) {
            ChartUtills.showProgress(getActivity());
            getTop10SiteBlocked(sp.getUserIdField(""), "" + days);
        } else {
            Toast.makeText(getActivity(), getResources().getString(R.string.internet_not_available), Toast.LENGTH_SHORT).show();
        }
    }

    private void getTop10SiteBlocked(String uid, String days) {
        // The query carries the user id and the range in days, each appended as given.
        String Top10SitesBlocked = ConstantUtil.getHttp() + "BriteRenReportWebApi/Top10SitesBlocked?appname=BriteRenAndroid&apikey=YOUR_API_KEY&Userid=" + uid + "&Range=" + days;
        StringRequest strReqTop10SitesBlocked = new StringRequest(Request.Method.GET, Top10SitesBlocked,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        try {

                            // An empty body gets the same message as a timeout, and the cached
                            // list is left as it was.
                            if (!response.equals("")) {
                                Gson gson = new Gson();
                                responseTop10Calls = gson.fromJson(response, Top10Sites[].class);
                                // Clearing before adding makes the list hold only this response's
                                // rows.
                                getTop10SitesList.clear();
                                for (Top10Sites apps : responseTop10Calls) {
                                    getTop10SitesList.add(apps);
                                }

                                ChartUtills.hideProgress();
                                // A live adapter is refilled in place. After a view rebuild it is
                                // null, so a new adapter is made and attached to the current list
                                // view.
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
                                // ten-slot rule as onCreateView.
                                float[] Useapps = new float[10];
                                ArrayList<Top10Sites> datalist = getTop10SitesList;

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
                // Exact class match: only TimeoutError itself, not a subclass, gets the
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
        strReqTop10SitesBlocked.setRetryPolicy(policy);
        // Adding request to request queue
        AdminHomeApp.getInstance().addToRequestQueue(strReqTop10SitesBlocked);
    }
}
