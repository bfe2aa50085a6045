package com.briteren.app.home.model.report;

/**
 * One entry of the Top10AppsBlocked report. Gson fills the fields by name, so they are named as
 * the JSON keys.
 */
public class Top10AppsBlocked {
    private String AppName;
    private String Count;

    public String getAppName() {
        return AppName;
    }

    public String getCount() {
        return Count;
    }
}
