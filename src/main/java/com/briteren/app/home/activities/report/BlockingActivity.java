/*
 * Hosts the blocking screen. It first shows the same optional, non-cancelable subscription dialog
 * used by the report screens, then places FragmentBlockingMain in the container and writes today's
 * date into the header. The back image and the system back key both go through onBackPressed,
 * which pops the fragment back stack while it has entries and finishes the activity only when the
 * stack is empty.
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
import com.briteren.app.home.fragments.FragmentBlockingMain;
import com.briteren.app.home.util.AdminHomeSharedPreference;
import com.briteren.app.home.util.Utils;

public class BlockingActivity extends Activity {

    Dialog myDialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_blocking);

        AdminHomeSharedPreference sharedPreference = AdminHomeSharedPreference.getInstance(getApplicationContext());
        String app_subAdmin = sharedPreference.getAdminsub("");

        // Only the exact value "AT" shows the dialog, and since it cannot be cancelled, only its
        // two buttons close it.
        if(app_subAdmin.equals("AT")){
            myDialog= new Dialog(getApplicationContext());
            myDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
            myDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            myDialog.getWindow().getAttributes().windowAnimations =  R.style.DialogAnimation;
            myDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            myDialog.setContentView(R.layout.sub_alert);
            myDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            myDialog.setCancelable(false);
            Button continuet = (Button)myDialog.findViewById(R.id.cont);
            Button subscribe = (Button)myDialog.findViewById(R.id.sub);
            continuet.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View view){
                    myDialog.dismiss();
                }
            });

            subscribe.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    myDialog.dismiss();
                    Intent viewIntent =
                            new Intent("android.intent.action.VIEW",
                                    Uri.parse("http://subscribe.example"));
                    startActivity(viewIntent);
                }
            });
            myDialog.show();
        }

        // replace is called without addToBackStack, so this first fragment adds no back stack
        // entry and pressing back from it finishes the activity.
        Fragment fr = new FragmentBlockingMain();
        FragmentManager fm = getFragmentManager();
        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        fragmentTransaction.replace(R.id.id_container_for_blocking, fr);
        fragmentTransaction.commit();


        ((TextView) findViewById(R.id.txt_date_blocking)).setText(Utils.getTodaytDateWithManthName(getResources().getString(R.string.today)));


        // Goes through onBackPressed rather than finish, so the back image follows the same
        // back-stack rule as the system key.
        findViewById(R.id.id_blocking_back_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

    }

    /**
     * With two back stack entries, two presses pop them one at a time, and a third press, with a
     * count of 0, finishes the activity.
     */
    @Override
    public void onBackPressed() {
        int cont = getFragmentManager().getBackStackEntryCount();
        if (cont == 0) {
            super.onBackPressed();
        } else {
            getFragmentManager().popBackStack();
        }
    }
}
