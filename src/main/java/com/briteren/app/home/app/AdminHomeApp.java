/*
 * onCreate stores this instance and the application context in statics, so getInstance and
 * appcontext are only set once the application has been created. getRequestQueue creates the
 * Volley queue on first use and then returns the same one. addToRequestQueue adds each request to
 * that queue.
 */
package com.briteren.app.home.app;

import android.app.Application;
import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * Application class: keeps the app context for ConstantUtil and one shared Volley queue for every
 * request.
 */
public class AdminHomeApp extends Application {

    public static Context appcontext;
    private static AdminHomeApp mInstance;
    private RequestQueue mRequestQueue;

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
        appcontext = getApplicationContext();
    }

    public static synchronized AdminHomeApp getInstance() {
        return mInstance;
    }

    public RequestQueue getRequestQueue() {
        if (mRequestQueue == null) {
            mRequestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        return mRequestQueue;
    }

    public <T> void addToRequestQueue(Request<T> req) {
        getRequestQueue().add(req);
    }
}
