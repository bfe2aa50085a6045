/*
 * Hosts the usage report. It sets up a title-less screen and shows the same subscription prompt as
 * the other report screens when the stored admin subscription value is "AT". It then places
 * FragmentUsageMain in the container, writes today's date into the header and wires the back
 * arrow. Back navigation first unwinds the fragment back stack and leaves the activity only once
 * that stack is empty.
 */
package com.briteren.app.home.activities.report;

import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.briteren.app.home.R;
import com.briteren.app.home.fragments.FragmentUsageMain;
import com.briteren.app.home.util.AdminHomeSharedPreference;
import com.briteren.app.home.util.Utils;

public class UsageActivity extends Activity {
    /**
     * Kept in a field so the button listeners can dismiss the prompt.
     */
    Dialog myDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requested before setContentView, since window features cannot be added once content is
        // set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_usage);

        String msub= AdminHomeSharedPreference.getInstance(getApplicationContext()).getAdminsub("");

        // Only an exact, case-sensitive "AT" triggers the prompt; it is not cancelable, so it
        // stays until one of its two buttons is pressed.
        if(msub.equals("AT")){
                myDialog = new Dialog(getApplicationContext());
                myDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
                myDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
                myDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
                myDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                myDialog.setContentView(R.layout.sub_alert);
                myDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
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
                        // Dismisses the prompt before launching a VIEW intent for the subscription
                        // page.
                        Intent viewIntent = new Intent("android.intent.action.VIEW", Uri.parse("http://subscribe.example"));
                        startActivity(viewIntent);
                    }
                });

                myDialog.show();

            }


        Fragment fr= new FragmentUsageMain();
        FragmentManager fm =getFragmentManager();
        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        // replace fills the container without addToBackStack, so this first fragment is not on the
        // back stack, and back from it reaches the activity's default handling.
        fragmentTransaction.replace(R.id.id_container_for_usage, fr);
        fragmentTransaction.commit();

        ((TextView)findViewById(R.id.txt_date_usage)).setText(Utils.getTodaytDateWithManthName(getResources().getString(R.string.today)));

        findViewById(R.id.id_usage_back_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes through the override below, so the arrow pops fragments the same way the
                // system back key does.
                onBackPressed();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Fragments pushed onto the back stack are popped one per press; with a count of zero, the
        // default handling closes the activity.
        int count = getFragmentManager().getBackStackEntryCount();
        if(count == 0){
            super.onBackPressed();
        }else{
            getFragmentManager().popBackStack();
        }
    }
}
