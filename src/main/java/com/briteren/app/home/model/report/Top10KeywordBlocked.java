package com.briteren.app.home.model.report;

/**
 * One entry of the Top10KeywordBlocked report. Gson fills the fields by name, so they are named as
 * the JSON keys.
 */
public class Top10KeywordBlocked {
    private String Keyword;
    private String Count;

    public String getKeyword() {
        return Keyword;
    }

    public String getCount() {
        return Count;
    }
}
