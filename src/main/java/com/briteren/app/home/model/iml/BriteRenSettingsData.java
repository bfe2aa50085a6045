/*
 * Gathers the settings values as text, plus category and schedule lists, so simple-xml can write
 * them under one root element. The caller fills the object through setters and then passes it to a
 * simple-xml writer. The category list setters copy their argument into a new ArrayList, so later
 * changes to the caller's list do not reach the written XML. The schedule list is stored as
 * passed.
 */
package com.briteren.app.home.model.iml;

import com.briteren.app.home.model.settings.ScheduleItem;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

import java.util.ArrayList;
import java.util.List;

/**
 * The settings written to the settings XML on save. Element names are the tags the dashboard
 * reads back; the lists are declared as ArrayList so that simple-xml writes no class attribute.
 * Every part is optional, so a value never set is left out instead of failing the write.
 */
@Root(name = "BriteRenData")
public class BriteRenSettingsData {
    /**
     * Flags are held as strings, not booleans, so whatever text the caller sets is written as the
     * element's content.
     */
    @Element(name = "IsBriteRenEnabled", required = false)
    private String isBriteRenEnabled;
    @Element(name = "RedirectURL", required = false)
    private String redirectURL;
    @Element(name = "IsMatchPatternForBlocked", required = false)
    private String isMatchPatternForBlocked;
    @Element(name = "IsMatchPatternForWhiteList", required = false)
    private String isMatchPatternForWhiteList;
    @Element(name = "IsMatchPatternForPrograms", required = false)
    private String isMatchPatternForPrograms;
    @Element(name = "BlockRegistry", required = false)
    private String blockRegistry;
    @Element(name = "BlockTaskMgr", required = false)
    private String blockTaskMgr;
    @Element(name = "BlockMsConfig", required = false)
    private String blockMsConfig;
    @Element(name = "IsBlockAllOthers", required = false)
    private String isBlockAllOthers;
    @Element(name = "IsBlockAllOtherCalls", required = false)
    private String isBlockAllOtherCalls;
    @Element(name = "IsShowNotification", required = false)
    private String isShowNotification;
    /**
     * The three notification messages are numbered elements rather than a list, so there is no
     * slot for a fourth.
     */
    @Element(name = "NotificationMessage1", required = false)
    private String notificationMessage1;
    @Element(name = "NotificationMessage2", required = false)
    private String notificationMessage2;
    @Element(name = "NotificationMessage3", required = false)
    private String notificationMessage3;
    /**
     * All five category lists use the same Category entry name and Catergory_IML type; only the
     * wrapping element name tells them apart.
     */
    @ElementList(name = "Blocked", entry = "Category", required = false)
    private ArrayList<Catergory_IML> blockedList;
    @ElementList(name = "PornSites", entry = "Category", required = false)
    private ArrayList<Catergory_IML> pornList;
    @ElementList(name = "Programs", entry = "Category", required = false)
    private ArrayList<Catergory_IML> programList;
    @ElementList(name = "CallsBlocked", entry = "Category", required = false)
    private ArrayList<Catergory_IML> callsBlockedList;
    @ElementList(name = "WhiteList", entry = "Category", required = false)
    private ArrayList<Catergory_IML> whiteList;
    /**
     * Only each entry's annotated ID, Day, Start and Stop parts are written.
     */
    @ElementList(name = "Schedules", entry = "ScheduleItem", required = false)
    private ArrayList<ScheduleItem> scheduleList;

    public void setIsBriteRenEnabled(String isBriteRenEnabled) {
        this.isBriteRenEnabled = isBriteRenEnabled;
    }

    public void setRedirectURL(String redirectURL) {
        this.redirectURL = redirectURL;
    }

    public void setIsMatchPatternForBlocked(String isMatchPatternForBlocked) {
        this.isMatchPatternForBlocked = isMatchPatternForBlocked;
    }

    public void setIsMatchPatternForWhiteList(String isMatchPatternForWhiteList) {
        this.isMatchPatternForWhiteList = isMatchPatternForWhiteList;
    }

    public void setIsMatchPatternForPrograms(String isMatchPatternForPrograms) {
        this.isMatchPatternForPrograms = isMatchPatternForPrograms;
    }

    public void setBlockRegistry(String blockRegistry) {
        this.blockRegistry = blockRegistry;
    }

    public void setBlockTaskMgr(String blockTaskMgr) {
        this.blockTaskMgr = blockTaskMgr;
    }

    public void setBlockMsConfig(String blockMsConfig) {
        this.blockMsConfig = blockMsConfig;
    }

    public void setIsBlockAllOthers(String isBlockAllOthers) {
        this.isBlockAllOthers = isBlockAllOthers;
    }

    public void setIsBlockAllOtherCalls(String isBlockAllOtherCalls) {
        this.isBlockAllOtherCalls = isBlockAllOtherCalls;
    }

    public void setIsShowNotification(String isShowNotification) {
        this.isShowNotification = isShowNotification;
    }

    public void setNotificationMessage1(String notificationMessage1) {
        this.notificationMessage1 = notificationMessage1;
    }

    public void setNotificationMessage2(String notificationMessage2) {
        this.notificationMessage2 = notificationMessage2;
    }

    public void setNotificationMessage3(String notificationMessage3) {
        this.notificationMessage3 = notificationMessage3;
    }

    /**
     * The argument is copied into a fresh ArrayList. A null argument throws NullPointerException
     * from that constructor, unlike leaving the setter uncalled.
     */
    public void setBlockedList(List<Catergory_IML> blockedList) {
        this.blockedList = new ArrayList<>(blockedList);
    }

    /**
     * Same copy rule as setBlockedList: later edits to the argument are not seen, and null throws.
     */
    public void setPornList(List<Catergory_IML> pornList) {
        this.pornList = new ArrayList<>(pornList);
    }

    public void setProgramList(List<Catergory_IML> programList) {
        this.programList = new ArrayList<>(programList);
    }

    public void setCallsBlockedList(List<Catergory_IML> callsBlockedList) {
        this.callsBlockedList = new ArrayList<>(callsBlockedList);
    }

    public void setWhiteList(List<Catergory_IML> whiteList) {
        this.whiteList = new ArrayList<>(whiteList);
    }

    /**
     * Unlike the category setters, this keeps the caller's list itself. Changes made to it before
     * the write still appear, and null is accepted.
     */
    public void setScheduleList(ArrayList<ScheduleItem> scheduleList) {
        this.scheduleList = scheduleList;
    }
}
