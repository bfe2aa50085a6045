package com.briteren.app.home.model.report;

/**
 * One entry of the ToP10Sms report. Gson fills the fields by name, so they are named as
 * the JSON keys.
 */
public class ToP10Sms {
    private String Number;
    private String Count;

    public String getNumber() {
        return Number;
    }

    public String getCount() {
        return Count;
    }
}
