package com.briteren.app.home.model.report;

/**
 * One day of the AppsPerDay report. Gson fills the fields by name, so they are named as the JSON keys;
 * LogDate arrives as "/Date(ms)/".
 */
public class AppsPerDay {
    private String LogDate;
    private String LogCount;
    private String BlockedCount;

    public String getLogDate() {
        return LogDate;
    }

    public void setLogDate(String logDate) {
        LogDate = logDate;
    }

    public String getLogCount() {
        return LogCount;
    }

    public void setLogCount(String logCount) {
        LogCount = logCount;
    }

    public String getBlockedCount() {
        return BlockedCount;
    }

    public void setBlockedCount(String blockedCount) {
        BlockedCount = blockedCount;
    }
}
