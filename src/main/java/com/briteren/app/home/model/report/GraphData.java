package com.briteren.app.home.model.report;

/**
 * One row of a report list: day, date or name, count and, for the per-day reports, the blocked
 * count.
 */
public class GraphData {
    private String day;
    private String date;
    private String count;
    private String pagecount;

    public GraphData(String day, String date, String count) {
        this.day = day;
        this.date = date;
        this.count = count;
    }

    public GraphData(String day, String date, String count, String pagecount) {
        this(day, date, count);
        this.pagecount = pagecount;
    }

    public String getDay() {
        return day;
    }

    public String getDate() {
        return date;
    }

    public String getCount() {
        return count;
    }

    public String getPagecount() {
        return pagecount;
    }
}
