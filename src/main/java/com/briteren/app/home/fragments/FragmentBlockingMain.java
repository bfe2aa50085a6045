/*
 * Shows a menu of four blocking reports and opens the one tapped. Each tap builds a new report
 * fragment, puts it in the blocking container in place of the current content and adds the
 * transaction to the back stack, so Back returns to this menu. Because every tap makes a fresh
 * instance, data cached by a report is not carried over from one tap to the next.
 */
package com.briteren.app.home.fragments;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.briteren.app.home.R;

public class FragmentBlockingMain extends Fragment implements View.OnClickListener {

    /**
     * Holds the report fragment made by the latest tap; each tap overwrites it.
     */
    private Fragment mFragment;
    private TextView txt_calls, tx_app, txt_keyword, txt_web;

    public FragmentBlockingMain() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_fragment_blocking_main, container, false);
        // Listeners are attached after init so that all four fields are set first.
        init(rootView);
        tx_app.setOnClickListener(this);
        txt_keyword.setOnClickListener(this);
        txt_web.setOnClickListener(this);
        txt_calls.setOnClickListener(this);

        return rootView;
    }

    private void init(View v) {
        tx_app = (TextView) v.findViewById(R.id.id_top_10_apps);
        txt_keyword = (TextView) v.findViewById(R.id.id_top_10_keywords);
        txt_web = (TextView) v.findViewById(R.id.id_top_10_sites);
        txt_calls = (TextView) v.findViewById(R.id.id_top_10_calls);
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the tapped view's id; an id outside the four cases does nothing.
        switch (v.getId()) {
            case R.id.id_top_10_calls:
                mFragment = new FragmentBlockingCalls();
                // replace takes the menu's view out of the container, and addToBackStack(null)
                // lets Back reverse this transaction.
                getFragmentManager().beginTransaction().replace(R.id.id_container_for_blocking, mFragment).addToBackStack(null).commit();
                break;
            case R.id.id_top_10_apps:
                mFragment = new FragmentBlockingApps();
                getFragmentManager().beginTransaction().replace(R.id.id_container_for_blocking, mFragment).addToBackStack(null).commit();
                break;
            case R.id.id_top_10_sites:
                mFragment = new FragmentBlockingSites();
                getFragmentManager().beginTransaction().replace(R.id.id_container_for_blocking, mFragment).addToBackStack(null).commit();
                break;
            case R.id.id_top_10_keywords:
                mFragment = new FragmentBlockingKeywords();
                getFragmentManager().beginTransaction().replace(R.id.id_container_for_blocking, mFragment).addToBackStack(null).commit();
                break;
        }
    }
}
