/*
 * Carries one full settings profile as a Serializable bean: a name and description, several flags
 * held as strings, and nested list wrappers for calls blocked, blocked entries, whitelisted
 * entries, PornSites and programs, some with a pattern-match flag beside them. It also holds one
 * ScheduleItem, a redirect URL, flags for the task manager, registry and MsConfig, a notification
 * flag and three notification messages. No accessor validates or converts anything; each one reads
 * or writes its field directly.
 */
package com.briteren.app.home.model.settings;

import java.io.Serializable;

public class BriteRenData implements Serializable {
    public String getDesc() {
        return desc;
    }
    public void setDesc(String desc) {
        this.desc = desc;
    }
    private String desc;
    public String getName() {
        return name;
    }
    public void setName(String name) {
        this.name = name;
    }
    private String name;
    /**
     * Every flag field below is a String rather than a boolean, so an unset flag is null, not
     * false, and any text is accepted as it is.
     */
    private String IsBlockAllOtherCalls;
    /**
     * The field is named callsBlocked but exposed as getCallBlocked/setCallBlocked, so mappers
     * that go by field name and those that go by bean property see different names.
     */
    private CallsBlocked callsBlocked;
    /**
     * Java serialization of this bean also writes every non-null nested object, so each of those
     * types has to be Serializable as well.
     */
    private Blocked blocked;
    /**
     * Pattern-match flags sit beside a list: this one with blocked, IsMatchPatternForWhiteList
     * with whiteList, IsMatchPatternForPrograms with programs; callsBlocked and pornSites have
     * none.
     */
    private String IsMatchPatternForBlocked;
    private WhiteList whiteList;
    private String IsMatchPatternForWhiteList;
    private String IsBlockAllOthers;
    private PornSites pornSites;
    private Programs programs;
    private String IsMatchPatternForPrograms;
    /**
     * Holds a single ScheduleItem, not a list, even though the field and accessor names are
     * plural.
     */
    private ScheduleItem Schedules;
    private String RedirectURL;
    private String IsBriteRenEnabled;
    private String BlockTaskMgr;
    private String BlockRegistry;
    private String BlockMsConfig;
    private String IsShowNotification;
    /**
     * Three separate message slots rather than a list, each set and read through its own accessor
     * pair.
     */
    private String NotificationMessage1;
    private String NotificationMessage2;
    private String NotificationMessage3;

    public String getIsBlockAllOtherCalls() {
        return IsBlockAllOtherCalls;
    }

    public void setIsBlockAllOtherCalls(String isBlockAllOtherCalls) {
        IsBlockAllOtherCalls = isBlockAllOtherCalls;
    }

    public CallsBlocked getCallBlocked() {
        return callsBlocked;
    }

    public void setCallBlocked(CallsBlocked callsBlocked) {
        this.callsBlocked = callsBlocked;
    }

    public Blocked getBlocked() {
        return blocked;
    }

    public void setBlocked(Blocked blocked) {
        this.blocked = blocked;
    }

    public String getIsMatchPatternForBlocked() {
        return IsMatchPatternForBlocked;
    }

    public void setIsMatchPatternForBlocked(String isMatchPatternForBlocked) {
        IsMatchPatternForBlocked = isMatchPatternForBlocked;
    }

    public WhiteList getWhiteList() {
        return whiteList;
    }

    public void setWhiteList(WhiteList whiteList) {
        this.whiteList = whiteList;
    }

    public String getIsMatchPatternForWhiteList() {
        return IsMatchPatternForWhiteList;
    }

    public void setIsMatchPatternForWhiteList(String isMatchPatternForWhiteList) {
        IsMatchPatternForWhiteList = isMatchPatternForWhiteList;
    }

    public String getIsBlockAllOthers() {
        return IsBlockAllOthers;
    }

    public void setIsBlockAllOthers(String isBlockAllOthers) {
        IsBlockAllOthers = isBlockAllOthers;
    }

    public PornSites getPornSites() {
        return pornSites;
    }

    public void setPornSites(PornSites pornSites) {
        this.pornSites = pornSites;
    }

    public Programs getPrograms() {
        return programs;
    }

    public void setPrograms(Programs programs) {
        this.programs = programs;
    }

    public String getIsMatchPatternForPrograms() {
        return IsMatchPatternForPrograms;
    }

    public void setIsMatchPatternForPrograms(String isMatchPatternForPrograms) {
        IsMatchPatternForPrograms = isMatchPatternForPrograms;
    }

    public ScheduleItem getSchedules() {
        return Schedules;
    }

    public void setSchedules(ScheduleItem schedules) {
        Schedules = schedules;
    }

    public String getRedirectURL() {
        return RedirectURL;
    }

    public void setRedirectURL(String RedirectURL) {
        this.RedirectURL = RedirectURL;
    }

    public String getIsBriteRenEnabled() {
        return IsBriteRenEnabled;
    }

    public void setIsBriteRenEnabled(String isBriteRenEnabled) {
        IsBriteRenEnabled = isBriteRenEnabled;
    }
    public String getBlockTaskMgr(){
        return BlockTaskMgr;
    }
    public void setBlockTaskMgr(String blockTaskMgr) {
        BlockTaskMgr = blockTaskMgr;
    }
    public String getBlockRegistry() {
        return BlockRegistry;
    }
    public void setBlockRegistry(String blockRegistry) {
        BlockRegistry = blockRegistry;
    }
    public String getBlockMsConfig() {
        return BlockMsConfig;
    }
    public void setBlockMsConfig(String blockMsConfig) {
        BlockMsConfig = blockMsConfig;
    }
    public String getIsShowNotification() {
        return IsShowNotification;
    }
    public void setIsShowNotification(String isShowNotification) {
        IsShowNotification = isShowNotification;
    }
    public String getNotificationMessage1() {
        return NotificationMessage1;
    }
    public void setNotificationMessage1(String notificationMessage1) {
        NotificationMessage1 = notificationMessage1;
    }
    public String getNotificationMessage2() {
        return NotificationMessage2;
    }
    public void setNotificationMessage2(String notificationMessage2) {
        NotificationMessage2 = notificationMessage2;
    }
    public String getNotificationMessage3() {
        return NotificationMessage3;
    }
    public void setNotificationMessage3(String notificationMessage3) {
        NotificationMessage3 = notificationMessage3;
    }
}
