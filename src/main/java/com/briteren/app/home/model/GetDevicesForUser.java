package com.briteren.app.home.model;

/**
 * One device of the GetDevicesForUser answer. Gson fills the fields by name, so each field is
 * named exactly as its JSON key; every value is kept as text.
 */
public class GetDevicesForUser {
    private String ID;
    private String UserId;
    private String SettingId;
    private String SettingName;
    private String FriendlyName;
    private String IsActive;
    private String DeviceType;
    private String CreatedOn;
    private String Url_blocked;
    private String Url_visited;
    private String Photo;

    public String getId() {
        return ID;
    }

    public String getUserId() {
        return UserId;
    }

    public String getSettingId() {
        return SettingId;
    }

    public String getSettingName() {
        return SettingName;
    }

    public String getFriendlyName() {
        return FriendlyName;
    }

    public String getIsActive() {
        return IsActive;
    }

    public String getDeviceType() {
        return DeviceType;
    }

    public String getCreatedOn() {
        return CreatedOn;
    }

    public String getUrl_blocked() {
        return Url_blocked;
    }

    public String getUrl_visited() {
        return Url_visited;
    }

    public String getPhoto() {
        return Photo;
    }
}
