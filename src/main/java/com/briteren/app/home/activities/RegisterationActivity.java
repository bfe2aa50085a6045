/*
 * Takes first name, last name, e-mail and password and registers an account with the server.
 * onCreate inflates the layout before ButterKnife.bind so the binder can find the five views. A
 * submit click calls signUp, which reads all four fields, requires each to be non-empty and the
 * e-mail to pass the shared format check, then calls register. register puts the encoded values
 * into a GET query and queues it on the app-wide Volley queue, whose callbacks show the server's
 * reply or a failure toast.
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
 * Sign up: registers a new account with name, e-mail and password and shows the server's answer.
 */
public class RegisterationActivity extends Activity {

    @Bind(R.id.firstname)
    EditText firstName;
    @Bind(R.id.lastname)
    EditText lastName;
    @Bind(R.id.email)
    EditText email;
    @Bind(R.id.password)
    EditText password;
    @Bind(R.id.submit)
    Button submit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registeration);
        ButterKnife.bind(this);
    }

    @OnClick(R.id.submit)
    void signUp() {
        String first = firstName.getText().toString();
        String last = lastName.getText().toString();
        String mail = email.getText().toString();
        String pwd = password.getText().toString();
        // Any one empty field stops the request with the missing-input message. Values are not
        // trimmed, so whitespace counts as filled.
        if (first.equals("") || last.equals("") || mail.equals("") || pwd.equals("")) {
            Toast.makeText(getApplicationContext(), getString(R.string.please_enter_user_name_and_password), Toast.LENGTH_SHORT).show();
        } else if (LoginActivity.isValidEmail(mail)) {
            register(first, last, mail, pwd);
        } else {
            Toast.makeText(getApplicationContext(), getString(R.string.please_enter_valid_email), Toast.LENGTH_SHORT).show();
        }
    }

    private void register(String first, String last, String mail, String pwd) {
        // Each value is encoded on its own, so an ampersand or equals sign in a name or password
        // cannot start a new parameter. For example, p&q=1 is sent as p%26q%3D1.
        String url = ConstantUtil.getHttp() +
                "BriteRenUserWebApi/RegisterUser?Appname=YOUR_APP_NAME&Apikey=YOUR_API_KEY&Firstname="
                + Uri.encode(first)
                + "&Lastname="
                + Uri.encode(last)
                + "&Email="
                + Uri.encode(mail)
                + "&Password="
                + Uri.encode(pwd);

        StringRequest strReq = new StringRequest(Request.Method.GET,
                url, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                // The body is not parsed; the toast holds whatever text the server returns.
                if (response != null) {
                    Toast.makeText(getApplicationContext(), response, Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.d("", "Error: " + error.getMessage());
                Log.e("", "RegisterUser Error: " + error.getMessage());
                // All failures share one Failed toast, and only the log holds the error message.
                Toast.makeText(getApplicationContext(), "Failed", Toast.LENGTH_SHORT).show();
            }
        });

        AdminHomeApp.getInstance().addToRequestQueue(strReq);
    }
}
