/*
 * Shows the signed-in user's account details and lets them activate a serial number and choose how
 * often reports are emailed. onCreate binds the views, shows a non-cancelable subscribe prompt
 * when the stored subscription code is "AT", writes today's date and then fetches the user's
 * record. All three server calls follow one pattern: build a GET URL from ConstantUtil.getHttp()
 * plus encoded query values, queue it on the app-wide Volley queue, and update views in the
 * listeners. getActivate sends whatever the email view holds, so it relies on getUserInfo's
 * response having filled that view first.
 */
package com.briteren.app.home.activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.briteren.app.home.R;
import com.briteren.app.home.app.AdminHomeApp;
import com.briteren.app.home.util.AdminHomeSharedPreference;
import com.briteren.app.home.util.ConstantUtil;
import com.briteren.app.home.util.Utils;
import com.wang.avi.AVLoadingIndicatorView;

import org.json.JSONObject;

public class User_Info extends Activity {


    @Bind(R.id.txt_name)
    TextView name;
    @Bind(R.id.txt_email)
    TextView email;
    @Bind(R.id.txt_license_status)
    TextView license_status;
    @Bind(R.id.txt_total_activations)
    TextView total_activation;
    @Bind(R.id.txt_used_activations)
    TextView used_activation;
    @Bind(R.id.txt_days_left)
    TextView days_left;
    @Bind(R.id.txt_created_on)
    TextView created_on;
    @Bind(R.id.txt_product_type)
    TextView product_type;
    /**
     * Holds the readable subscription label written by getUserInfo, even though it is bound to the
     * serial-number view id.
     */
    @Bind(R.id.txt_serial_number)
    TextView account_Subscription;
    @Bind(R.id.txt_date)
    TextView date;
    @Bind(R.id.activate)
    Button activate;
    @Bind(R.id.update)
    Button update;
    @Bind(R.id.loading)
    AVLoadingIndicatorView loaders;
    /**
     * Text box whose content getActivate sends as the serial.
     */
    @Bind(R.id.textname)
    EditText serialNumber;
    /**
     * Radio group whose checked button's label decides the report option in updateReport.
     */
    @Bind(R.id.rg)
    RadioGroup radiochecked;
    /**
     * selectedId and radioButton keep the last choice read by updateReport; no other method reads
     * them.
     */
    private int selectedId;
    private RadioButton radioButton;
    /**
     * Created only on the "AT" path in onCreate, so it stays null for any other subscription code.
     */
    Dialog myDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_info);
        // bind must come after setContentView, because the views it looks up exist only once the
        // layout is inflated.
        ButterKnife.bind(this);

        // The prompt appears only for the code "AT", the same code getUserInfo shows as an active
        // trial.
        if (AdminHomeSharedPreference.getInstance(getApplicationContext()).getAdminsub("").equals("AT")) {
            myDialog = new Dialog(getApplicationContext());
            // The window is typed as a system alert so the dialog can show even though it was
            // built with the application context rather than this activity.
            myDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
            // requestFeature has to run before setContentView below, or the platform throws.
            myDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);//Remove title bar
            myDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;//Set Animation to Dialog
            myDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);//Set Transparent Color of Background of Dialog
            myDialog.setContentView(R.layout.sub_alert);//set content
            myDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);//Set layout of dialog
            // With cancel off, back presses and outside taps leave the prompt open; only its two
            // buttons close it.
            myDialog.setCancelable(false);
            // Both buttons come from the sub_alert layout, so they are found on the dialog, not on
            // the activity.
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
                    // The prompt is dismissed before the browser opens, so it is gone when the
                    // user comes back.
                    myDialog.dismiss();
                    Intent viewIntent =
                            new Intent("android.intent.action.VIEW",
                                    Uri.parse("http://subscribe.app-vendor.example"));
                    startActivity(viewIntent);
                }
            });

            myDialog.show();

        }

        ImageView back_btn = (ImageView) findViewById(R.id.back_btn);
        // Utils builds the displayed date from the localized "today" string resource.
        date.setText(Utils.getTodaytDateWithManthName(getResources().getString(R.string.today)));


        back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                onBackPressed();

            }
        });

        // The fetch runs last because its response handler writes into the views bound above.
        getUserInfo(AdminHomeSharedPreference.getInstance(
                this).getUserName(""));
    }





    @OnClick(R.id.activate)
    void activate_serialNumber() {

        // The spinner is shown before the request, and both listeners in getActivate hide it
        // again.
        loaders.setVisibility(View.VISIBLE);

        getActivate(serialNumber.getText().toString());

    }

    @OnClick(R.id.update)
    void updateReport() {
        String option;
        // The checked button's id is looked up in the activity layout so its label text can be
        // read.
        selectedId = radiochecked.getCheckedRadioButtonId();
        radioButton = (RadioButton) findViewById(selectedId);
        // The label maps to the option sent to the server: "Daily" gives "1", "Weekly" gives "2",
        // and any other label gives "3".
        if (radioButton.getText().toString().equals("Daily")) {
            option = "1";
        } else if (radioButton.getText().toString().equals("Weekly")) {
            option = "2";
        } else {
            option = "3";
        }
        // User id and user name come from shared preferences, not from the views getUserInfo
        // fills.
        setUpdateReport(option, AdminHomeSharedPreference.getInstance(
                this).getUserIdField(""), AdminHomeSharedPreference.getInstance(
                this).getUserName(""));


    }


    private void setUpdateReport(String sendOption, String userId, String userName) {
        String url = ConstantUtil.getHttp() +
                "BriteRenSettingsWebApi/UpdateDailyEmailoption?appname=YOUR_APP_NAME&apikey=YOUR_API_KEY&Sendoption="
                + sendOption
                + "&Userid="
                + Uri.encode(userId)
                + "&Email="
                + Uri.encode(userName);


        // Volley hands the body over as a plain string and calls both listeners on the main
        // thread, which is why they can touch views directly.
        StringRequest strReq = new StringRequest(Request.Method.GET,
                url, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                if (response != null) {
                    try {

                        loaders.setVisibility(View.INVISIBLE);
                        // The server's raw reply text is the toast message.
                        Toast.makeText(getApplicationContext(), response, Toast.LENGTH_SHORT).show();
                    } catch (Exception e) {
                        e.printStackTrace();
                        loaders.setVisibility(View.INVISIBLE);
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Failures are only logged and the spinner hidden; no message is shown to the user
                // here.
                VolleyLog.d("", "Error: " + error.getMessage());
                Log.e("", "Settings Error: " + error.getMessage());
                loaders.setVisibility(View.INVISIBLE);
            }
        });

        // Adding request to request queue
        AdminHomeApp.getInstance().addToRequestQueue(strReq);

    }

    private void getActivate(String serial) {

        // The username sent is the text in the email view at tap time, not a stored preference.
        String get = ConstantUtil.getHttp() +
                "BriteRenUserWebApi/ActivateSerial?Appname=YOUR_APP_NAME&Apikey=YOUR_API_KEY&Username="
                + Uri.encode(email.getText().toString())
                + "&Serialnumber="
                + Uri.encode(serial);

        StringRequest strReqActivate = new StringRequest(Request.Method.GET,
                get, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                if (response != null) {
                    try {
                        loaders.setVisibility(View.INVISIBLE);
                        Toast.makeText(getApplicationContext(), response, Toast.LENGTH_SHORT).show();
                    } catch (Exception e) {
                        // Any throw inside the try still hides the spinner and shows "Failed".
                        e.printStackTrace();
                        loaders.setVisibility(View.INVISIBLE);
                        Toast.makeText(getApplicationContext(), "Failed", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // Network failures get the same hidden spinner and "Failed" toast as a throw in
                // the response handler.
                VolleyLog.d("", "Error: " + error.getMessage());
                Log.e("", "Settings Error: " + error.getMessage());
                loaders.setVisibility(View.INVISIBLE);
                Toast.makeText(getApplicationContext(), "Failed", Toast.LENGTH_SHORT).show();
            }
        });


        AdminHomeApp.getInstance().addToRequestQueue(strReqActivate);

    }


    private void getUserInfo(String userID) {

        String getUserInfo = ConstantUtil.getHttp() +
                "BriteRenUserWebApi/RetreiveUserInfo?Appname=YOUR_APP_NAME&Apikey=YOUR_API_KEY&Username="
                + Uri.encode(userID);
        StringRequest strReqUserInfo = new StringRequest(Request.Method.GET,
                getUserInfo, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                // An empty body counts as a connection problem; any other body must be a JSON
                // object, and a missing key makes getString throw, which skips every setText after
                // it.
                if (response.equals("")) {
                    Toast.makeText(getApplicationContext(), "Server Connection Error", Toast.LENGTH_SHORT).show();
                } else {
                    try {
                        JSONObject user = new JSONObject(response);

                        String fname = user.getString("FirstName");
                        String lname = user.getString("LastName");
                        // The names are joined with one space, so first name "X" and last name "Y"
                        // show as "X Y".
                        name.setText(fname + " " + lname);
                        String emailValue = user.getString("Email");
                        email.setText(emailValue);
                        user.getString("Status");
                        String activation = user.getString("Activations");
                        total_activation.setText(activation);
                        String usedValue = user.getString("Used");
                        used_activation.setText(usedValue);
                        String daysLeftValue = user.getString("DaysLeft");
                        days_left.setText(daysLeftValue);
                        String created = user.getString("CreatedOn");
                        created_on.setText(created);
                        // Product type is a fixed label, not read from the response.
                        product_type.setText("BriteRen");
                        String account = user.getString("Subscription");
                        // Codes compare case-insensitively: "AL" or "al" gives Active License and
                        // Paid, "AT" gives Active Trial and Trial, "ET" and "EL" give their
                        // expired labels, and any other code leaves both views as they were.
                        if (account
                                .equalsIgnoreCase("AL")) {
                            account_Subscription.setText("Active License");
                            license_status.setText("Paid");
                        } else if (account
                                .equalsIgnoreCase("AT")) {
                            account_Subscription.setText("Active Trial");
                            license_status.setText("Trial");
                        } else if (account
                                .equalsIgnoreCase("ET")) {
                            account_Subscription.setText("Expired Trial");
                            license_status.setText("Expired Trial");
                        } else if (account
                                .equalsIgnoreCase("EL")) {
                            account_Subscription.setText("Expired License");
                            license_status.setText("Expired License");
                        }

                    } catch (Exception e) {
                        // A parse or key error is only printed; views set before the throw keep
                        // their new text.
                        e.printStackTrace();
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A failed user-info request is only logged, so the views keep whatever text the
                // layout gave them.
                VolleyLog.d("", "Error: " + error.getMessage());
                Log.e("", "ErrorGetUser: " + error.getMessage());
            }
        });


        AdminHomeApp.getInstance().addToRequestQueue(strReqUserInfo);

    }


}
