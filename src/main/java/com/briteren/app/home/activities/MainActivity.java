/*
 * Runs the main screen: a side list of six entries drawn over a content frame that starts on the
 * dashboard fragment. onCreate binds the views, builds the list, shows a verification banner when
 * the launching intent's status is UNVERIFIED, and shows a subscription popup when the stored
 * admin subscription value is "AT". A tapped list row goes to selectItem. Depending on the row, it
 * swaps in the dashboard, opens an account or device screen, asks for a report type, opens the
 * store listing, or returns to login. Tapping the banner sends a resend-verification request
 * through the application's shared request queue.
 */
package com.briteren.app.home.activities;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.briteren.app.home.R;
import com.briteren.app.home.activities.devices.Devices;
import com.briteren.app.home.activities.report.AppGraphActivity;
import com.briteren.app.home.activities.report.BlockingActivity;
import com.briteren.app.home.activities.report.CallsGraphActivity;
import com.briteren.app.home.activities.report.SmsActivity;
import com.briteren.app.home.activities.report.UsageActivity;
import com.briteren.app.home.activities.report.WebReportActivity;
import com.briteren.app.home.adapters.DrawerListAdapter;
import com.briteren.app.home.app.AdminHomeApp;
import com.briteren.app.home.fragments.DashboardFragment;
import com.briteren.app.home.model.NavItem;
import com.briteren.app.home.model.device;
import com.briteren.app.home.util.AdminHomeSharedPreference;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends AppCompatActivity {
    ArrayList<device> mDevice = new ArrayList<>();
    @Bind(R.id.notback)
    ImageView drawers;
    @Bind(R.id.actionbartx)
    TextView title;
    @Bind(R.id.loading)
    AVLoadingIndicatorView loaders;
    /**
     * Holds the fragment most recently placed in the content frame by selectItem.
     */
    private Fragment fragment = null;
    private DrawerLayout mDrawerLayout;
    private ListView mDrawerList;
    private NavigationView navigationView;
    /**
     * The order here fixes the routing in selectItem: the header view sits at list position 0, so
     * item i appears at position i+1. For example, the report entry is index 3, tapped at position
     * 4, and handled by case 4.
     */
    ArrayList<NavItem> mNavItems = new ArrayList<>();
    /**
     * Created only when the subscription value is "AT"; otherwise it stays null.
     */
    Dialog myDialog;


    @Bind(R.id.notbac)
    ImageView navdrawerss;
    @Bind(R.id.verifcation_layout)
    LinearLayout verification_layout;
    @Bind(R.id.closeDialog)
    ImageView closeDialog;
    @Bind(R.id.textView10)
    TextView txt_verify;
    private View navHeader;
    public static String CURRENT_TAG = "home";
    private static final String TAG_HOME = "home";
    private static final String TAG_MYACCOUNT = "myaccount";
    private static final String TAG_DEVICES = "devices";
    private static final String TAG_LOGOUT = "logout";
    private static final String TAG_REPORT = "report";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // ButterKnife.bind has to follow setContentView, because the bound views are looked up in
        // the layout that call inflates. txt_verify and title are used right after.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        mDrawerList = (ListView)findViewById(R.id.left_drawer);
        View header = getLayoutInflater().inflate(R.layout.header, null);
        // The header is added before setAdapter, which older platform versions require. It takes
        // list position 0 and shifts every entry down by one.
        mDrawerList.addHeaderView(header);
        // Html.fromHtml turns the underline tag into an underlined span. The whole TextView is the
        // click target for resendMe, not just the underlined words.
        txt_verify.setText(Html.fromHtml("Warning !!! Your account has not been verfied, please verify by <u>clicking here </u>"));

        mNavItems.add(new NavItem(getResources().getString(R.string.dashboard), R.drawable.dashboard));
        mNavItems.add(new NavItem(getResources().getString(R.string.my_account), R.drawable.account));
        mNavItems.add(new NavItem(getResources().getString(R.string.device), R.drawable.managedevice));
        mNavItems.add(new NavItem(getResources().getString(R.string.report), R.drawable.reports));
        mNavItems.add(new NavItem(getResources().getString(R.string.dwnload), R.drawable.download));
        mNavItems.add(new NavItem(getResources().getString(R.string.logout), R.drawable.logout));
        DrawerListAdapter adapter = new DrawerListAdapter(this, mNavItems);
        mDrawerList.setAdapter(adapter);
        mDrawerList.setOnItemClickListener(new DrawerItemClickListener());
        title.setText(getResources().getString(R.string.settings_));
        // When the activity is recreated, the fragment manager restores the fragment it already
        // had. Adding a new DashboardFragment here would place a second one.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, new DashboardFragment()).commit();
        }
        // The status extra is compared ignoring case. For any other value the banner keeps the
        // visibility set in the layout.
        if (getIntent().getStringExtra("status").equalsIgnoreCase("UNVERIFIED")) {
           verification_layout.setVisibility(View.VISIBLE);
        }


        // The preference lookup falls back to its argument when nothing is stored, and that
        // fallback never equals "AT", so the popup is skipped.
        if(AdminHomeSharedPreference.getInstance(getApplicationContext()).getAdminsub("").equals("AT")){
            myDialog = new Dialog(getApplicationContext());
            myDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
            // requestFeature has to be called before setContentView on this dialog, or the
            // platform rejects it.
            myDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            myDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            myDialog.setContentView(R.layout.sub_alert);
            myDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
            myDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            // Because the dialog cannot be cancelled, back presses and outside taps leave it open.
            // Only the two buttons below close it.
            myDialog.setCancelable(false);
            Button continuet = (Button) myDialog.findViewById(R.id.cont);
            Button subscribe = (Button) myDialog.findViewById(R.id.sub);
            continuet.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    myDialog.dismiss();
                }
            });

            subscribe.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                           // The popup is dismissed first, then a VIEW intent opens the
                           // subscription page in whatever app handles web links.
                           myDialog.dismiss();
                             Intent viewIntent =
                                   new Intent("android.intent.action.VIEW",
                                          Uri.parse("http://subscribe.example"));
                        startActivity(viewIntent);

                }
            });
            myDialog.show();
        }
    }

    @OnClick(R.id.closeDialog)
    void closeMe(){
        // GONE removes the banner's space from the layout as well. The account's verification
        // status is not changed.
        verification_layout.setVisibility(View.GONE);
    }

    @OnClick(R.id.textView10)
    void resendMe(){
        getApiForResendVerification();
    }

    private void getApiForResendVerification(){
        // The stored username is URI-encoded so characters such as spaces or '&' cannot break the
        // query string.
        String resendCode = "http://api.example/v2.1/ResendVerificationMail?Username="+ Uri.encode(AdminHomeSharedPreference.getInstance(getApplicationContext()).getUserName(""));
        StringRequest strReqresendCode = new StringRequest(Request.Method.GET, resendCode, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jObj = new JSONObject(response);
                    // responseStatus is read as text and parsed again as its own object, which
                    // holds status, statusCode and errorDescription.
                    String responseStatus = jObj.getString("responseStatus");
                    JSONObject res = new JSONObject(responseStatus);
                    String status = res.getString("status");
                    String statusCode = res.getString("statusCode");
                    // The value is discarded, but getString throws when the key is absent. A reply
                    // without errorDescription therefore goes to the catch block and shows no
                    // toast.
                    res.getString("errorDescription");
                    // Both checks must pass. For example, status "Success" with statusCode "500"
                    // still shows the generic failure toast.
                    if (status.equals("Success") && statusCode.equals("200")) {
                        Toast.makeText(MainActivity.this, getResources().getString(R.string.verify_toast), Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(MainActivity.this, "Oops!!! Something went wrong", Toast.LENGTH_LONG).show();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.d("", "Error: " + error.getMessage());
                Log.e("", "Resend Error: " + error.getMessage());
            }
        })
        {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("ApiKey", "YOUR_API_KEY");
                headers.put("AppName", "BriteRenAndroid");
                return headers;
            }
        };
        // The application singleton owns the queue. Volley delivers the listeners on the main
        // thread, so the toasts above can be shown directly.
        AdminHomeApp.getInstance().addToRequestQueue(strReqresendCode);
    }
    private class DrawerItemClickListener implements ListView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The raw list position is passed on, header included, so position 0 is the header
            // row.
            selectItem(position);
        }
    }

    private void selectItem(int position) {
        // Positions 1 to 6 match mNavItems indexes 0 to 5. The header (position 0) and anything
        // else fall to default and do nothing. Each handled row hides both the list and the
        // drawers image afterwards, and any exception shows the same timeout toast.
        switch (position) {
            case 1:
                try {
                    fragment = new DashboardFragment();
                    getSupportFragmentManager().beginTransaction()
                            .replace(R.id.content_frame, fragment)
                            .commit();
                    // Hiding the list and the drawers image together closes the drawer overlay,
                    // the same thing setDrawers does.
                    mDrawerList.setVisibility(View.INVISIBLE);
                    drawers.setVisibility(View.INVISIBLE);
                } catch (Exception ed) {
                    Toast.makeText(getApplicationContext(), "Session Time Out, Try Again!", Toast.LENGTH_SHORT).show();

                }
                break;
            case 2:
                try {
                    Intent usser = new Intent(MainActivity.this, User_Info.class);
                    startActivity(usser);
                    mDrawerList.setVisibility(View.INVISIBLE);
                    drawers.setVisibility(View.INVISIBLE);
                } catch (Exception ed) {
                    Toast.makeText(getApplicationContext(), "Session Time Out, Try Again!", Toast.LENGTH_SHORT).show();

                }
                break;
            case 3:
                try {
                    Intent device = new Intent(MainActivity.this, Devices.class);
                    startActivity(device);
                    mDrawerList.setVisibility(View.INVISIBLE);
                    drawers.setVisibility(View.INVISIBLE);
                } catch (Exception ed) {
                    Toast.makeText(getApplicationContext(), "Session Time Out, Try Again!", Toast.LENGTH_SHORT).show();

                }
                break;
            case 4:
                try {
                    getReport();
                    mDrawerList.setVisibility(View.INVISIBLE);
                    drawers.setVisibility(View.INVISIBLE);
                } catch (Exception ed) {
                    Toast.makeText(getApplicationContext(), "Session Time Out, Try Again!", Toast.LENGTH_SHORT).show();

                }
                break;
            case 5:
                try {
                    String pkg = "com.briteren.android";
                    // The market-scheme link is tried first. If no app can handle it,
                    // ActivityNotFoundException falls back to the web store page, and the outer
                    // catch covers a failure of that fallback too.
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + pkg)));
                    } catch (ActivityNotFoundException anfe) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + pkg)));
                    }
                } catch (Exception ed) {
                    Toast.makeText(getApplicationContext(), "Session Time Out, Try Again!", Toast.LENGTH_SHORT).show();

                }
                break;
            case 6:
                try {
                    Intent exiting = new Intent(MainActivity.this, LoginActivity.class);
                    startActivity(exiting);
                    // finish removes this activity from the back stack, so pressing back on the
                    // login screen does not return here. The hide calls after it still run.
                    finish();
                    mDrawerList.setVisibility(View.INVISIBLE);
                    drawers.setVisibility(View.INVISIBLE);
                } catch (Exception ed) {
                    Toast.makeText(getApplicationContext(), "Session Time Out, Try Again!", Toast.LENGTH_SHORT).show();

                }
                break;

            default:
                break;

        }

    }

    @OnClick(R.id.notbac)
    public void setNavdrawerss() {
        // The drawer is opened by showing both views. The drawers image then acts as the close
        // target, because tapping it calls setDrawers.
        mDrawerList.setVisibility(View.VISIBLE);
        drawers.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.notback)
    public void setDrawers() {
        drawers.setVisibility(View.INVISIBLE);
        mDrawerList.setVisibility(View.INVISIBLE);
    }

    /**
     * Builds a chooser from the choose_report layout. Its OK handler routes by the checked radio
     * button's visible text, so changing or translating those labels changes the routing. For
     * example, checking the button labelled "SMS" starts SmsActivity.
     */
    private void getReport(){
        AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
        LayoutInflater inflater = getLayoutInflater();
        final View dialogView = inflater.inflate(R.layout.choose_report, null);
        builder.setView(dialogView);
        final RadioGroup radio = (RadioGroup) dialogView.findViewById(R.id.type);
        builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                try{
                    int selectedId = radio.getCheckedRadioButtonId();
                    // With nothing checked, getCheckedRadioButtonId returns -1, no view matches
                    // it, and the null branch shows the pick-a-type message. Text that matches
                    // none of the six labels does nothing.
                    RadioButton radioButton = (RadioButton) dialogView.findViewById(selectedId);
                    if (radioButton == null) {
                        loaders.setVisibility(View.INVISIBLE);
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.report_type_msg), Toast.LENGTH_SHORT).show();
                    }else if(radioButton.getText().toString().equals("Call")){
                        startActivity(new Intent(MainActivity.this,CallsGraphActivity.class));
                        dialog.dismiss();
                    }else if(radioButton.getText().toString().equals("SMS")){
                        startActivity(new Intent(MainActivity.this, SmsActivity.class));
                        dialog.dismiss();
                    }else if(radioButton.getText().toString().equals("App")){
                        startActivity(new Intent(MainActivity.this, AppGraphActivity.class));
                        dialog.dismiss();
                    }else if(radioButton.getText().toString().equals("Web")){
                        startActivity(new Intent(MainActivity.this, WebReportActivity.class));
                        dialog.dismiss();
                    }else if(radioButton.getText().toString().equals("Usage")){
                        startActivity(new Intent(MainActivity.this, UsageActivity.class));
                        dialog.dismiss();
                    }else if(radioButton.getText().toString().equals("Blocking")){
                        startActivity(new Intent(MainActivity.this, BlockingActivity.class));
                        dialog.dismiss();
                    }
                }catch(Exception e){
                    e.printStackTrace();
                    dialog.dismiss();
                    loaders.setVisibility(View.INVISIBLE);
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.report_type_msg), Toast.LENGTH_SHORT).show();
                }

            }
        });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
        // Setting this after show still takes effect: the back key and outside taps will not close
        // the chooser.
        alertDialog.setCancelable(false);
    }

}
