/*
 * Menu screen with four text entries for the calls, SMS, sites and apps reports. Each tap creates
 * a report fragment and puts it in the usage container in place of what was there. The swap goes
 * on the back stack, so back returns to this menu.
 */
package com.briteren.app.home.fragments;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.briteren.app.home.R;

/**
 * Usage menu; opens the selected usage report fragment
 */
public class FragmentUsageMain extends Fragment implements View.OnClickListener {


    private TextView txt_calls,txt_sms,txt_web,tx_app;
    /**
     * Report fragment created by the last tap, read only inside onClick right after it is set.
     */
    private Fragment mFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.list_for_usage_main_fragment, container, false);

        // init must run before the listeners are set, because it fills the four fields they are
        // attached to.
        init(rootView);


        tx_app.setOnClickListener(this);
        txt_sms.setOnClickListener(this);
        txt_web.setOnClickListener(this);
        txt_calls.setOnClickListener(this);

       return rootView;
    }
    private void init(View v) {
        tx_app = (TextView) v.findViewById(R.id.id_top_10_app_use);
        txt_sms= (TextView) v.findViewById(R.id.id_top_10_sms_number);
        txt_web= (TextView) v.findViewById(R.id.id_top_10_visited_site);
        txt_calls= (TextView) v.findViewById(R.id.id_top_10_calls_number);

    }

    /**
     * Picks the report by the clicked view's id, and a view with any other id is ignored. Each
     * branch makes a new instance, so FragmentUsageApps and FragmentUsageSites start with an empty
     * list and fetch 7 days. addToBackStack(null) lets back undo the replace.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()){
            case R.id.id_top_10_calls_number:
                    mFragment =  new FragmentUsagesCalls();

                /**
                 * Replace content fragment
                 */
                getFragmentManager().beginTransaction().replace(R.id.id_container_for_usage, mFragment).addToBackStack(null).commit();
                break;
            case R.id.id_top_10_sms_number:
                    mFragment =  new FragmentUsageSms();

                getFragmentManager().beginTransaction().replace(R.id.id_container_for_usage, mFragment).addToBackStack(null).commit();
                break;
            case R.id.id_top_10_app_use:
                    mFragment =  new FragmentUsageApps();

                getFragmentManager().beginTransaction().replace(R.id.id_container_for_usage, mFragment).addToBackStack(null).commit();
                break;
            case R.id.id_top_10_visited_site:
                   mFragment =  new FragmentUsageSites();
                getFragmentManager().beginTransaction().replace(R.id.id_container_for_usage, mFragment).addToBackStack(null).commit();
                break;
        }
    }
}
