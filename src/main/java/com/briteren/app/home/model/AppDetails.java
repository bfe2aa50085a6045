/*
 * Plain holder whose name and drawable stay null until set. The getters return the same objects
 * the setters stored.
 */
package com.briteren.app.home.model;

import android.graphics.drawable.Drawable;

/**
 * An installed app's name and icon.
 */
public class AppDetails {
    private String appname;
    private Drawable image;

    public String getAppname() {
        return appname;
    }

    public void setAppname(String appname) {
        this.appname = appname;
    }

    public Drawable getImage() {
        return image;
    }

    public void setImage(Drawable image) {
        this.image = image;
    }
}
