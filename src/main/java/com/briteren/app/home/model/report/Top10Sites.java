package com.briteren.app.home.model.report;

/**
 * One entry of the Top10Sites report. Gson fills the fields by name, so they are named as
 * the JSON keys.
 */
public class Top10Sites {
    private String URL;
    private String Count;

    public String getURL() {
        return URL;
    }

    public String getCount() {
        return Count;
    }
}
