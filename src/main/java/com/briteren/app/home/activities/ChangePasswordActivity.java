/*
 * Reads an e-mail address, checks it and asks the server to send a password reset mail. onCreate
 * inflates the layout and then calls ButterKnife.bind, which fills email and submit and routes
 * submit clicks to sendPassword. sendPassword validates the text and hands it to forgotPassword.
 * forgotPassword queues a GET on the app-wide Volley queue, whose callbacks run on the main thread
 * and show the reply or a failure as a toast.
 */
package com.briteren.app.home.activities;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.widget.Button;
import android.widget.EditText;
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
import com.briteren.app.home.util.ConstantUtil;

/**
 * Forgot password: sends a password reset mail to the entered e-mail address and shows the
 * server's answer.
 */
public class ChangePasswordActivity extends Activity {

    @Bind(R.id.email)
    EditText email;
    @Bind(R.id.submit)
    Button submit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);
        // This must come after setContentView, since the binder looks up both ids in the inflated
        // layout and fails if either is missing.
        ButterKnife.bind(this);
    }

    @OnClick(R.id.submit)
    void sendPassword() {
        String mail = email.getText().toString();
        // An empty field gets the missing-input message. The text is not trimmed, so a lone space
        // skips this branch and goes on to the e-mail check.
        if (mail.equals("")) {
            Toast.makeText(getApplicationContext(), getString(R.string.please_enter_user_name_and_password), Toast.LENGTH_SHORT).show();
        } else if (LoginActivity.isValidEmail(mail)) {
            forgotPassword(mail);
        } else {
            Toast.makeText(getApplicationContext(), getString(R.string.please_enter_valid_email), Toast.LENGTH_SHORT).show();
        }
    }

    private void forgotPassword(String mail) {
        String url = ConstantUtil.getHttp() +
                "BriteRenUserWebApi/ForgotPassword?Appname=YOUR_APP_NAME&Apikey=YOUR_API_KEY&Username="
                + Uri.encode(mail);

        StringRequest strReq = new StringRequest(Request.Method.GET,
                url, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                // A non-null body is shown as raw server text.
                if (response != null) {
                    Toast.makeText(getApplicationContext(), response, Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.d("", "Error: " + error.getMessage());
                Log.e("", "ForgotPassword Error: " + error.getMessage());
                // Every network or HTTP error gets the same Failed toast. Only the log carries the
                // error message.
                Toast.makeText(getApplicationContext(), "Failed", Toast.LENGTH_SHORT).show();
            }
        });

        AdminHomeApp.getInstance().addToRequestQueue(strReq);
    }
}
