package com.briteren.app.home.model.settings;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One schedule entry (day, start and stop as "HH:MM"), written to the settings XML as
 * ScheduleItem. BriteRenData holds a single ScheduleItem whose schedule list carries the real
 * entries; that list is not annotated, so it is never written to the XML.
 */
@Root(name = "ScheduleItem")
public class ScheduleItem implements Serializable {
    @Attribute(name = "ID", required = false)
    private String id;
    @Element(name = "Day", required = false)
    private String day;
    @Element(name = "Start", required = false)
    private String start;
    @Element(name = "Stop", required = false)
    private String stop;
    private ArrayList<ScheduleItem> schedule;

    public void setId(String id) {
        this.id = id;
    }

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public String getStart() {
        return start;
    }

    public void setStart(String start) {
        this.start = start;
    }

    public String getStop() {
        return stop;
    }

    public void setStop(String stop) {
        this.stop = stop;
    }

    public ArrayList<ScheduleItem> getSchedule() {
        return schedule;
    }

    public void setSchedule(ArrayList<ScheduleItem> schedule) {
        this.schedule = schedule;
    }
}
