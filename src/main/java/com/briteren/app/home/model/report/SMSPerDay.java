package com.briteren.app.home.model.report;

/**
 * One day of the SMS report. Gson fills the fields by name, so they are named as the JSON keys;
 * LogDate arrives as "/Date(ms)/".
 */
public class SMSPerDay {
    private String LogDate;
    private String Count;

    public String getLogDate() {
        return LogDate;
    }

    public void setLogDate(String logDate) {
        LogDate = logDate;
    }

    public String getCount() {
        return Count;
    }

    public void setCount(String count) {
        Count = count;
    }
}
