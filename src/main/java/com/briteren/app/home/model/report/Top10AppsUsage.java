package com.briteren.app.home.model.report;

/**
 * One entry of the Top10AppsUsage report. Gson fills the fields by name, so they are named as
 * the JSON keys.
 */
public class Top10AppsUsage {
    private String AppName;
    private String Count;

    public String getAppName() {
        return AppName;
    }

    public String getCount() {
        return Count;
    }
}
