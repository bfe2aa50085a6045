package com.briteren.app.home.model.report;

/**
 * One entry of the Top10Calls report. Gson fills the fields by name, so they are named as
 * the JSON keys.
 */
public class Top10Calls {
    private String Number;
    private String Count;

    public String getNumber() {
        return Number;
    }

    public String getCount() {
        return Count;
    }
}
