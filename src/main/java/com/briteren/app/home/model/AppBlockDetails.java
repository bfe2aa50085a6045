package com.briteren.app.home.model;

/**
 * The name of an app picked for blocking.
 */
public class AppBlockDetails {
    private String appname;

    public String getAppname() {
        return appname;
    }

    public void setAppname(String appname) {
        this.appname = appname;
    }
}
