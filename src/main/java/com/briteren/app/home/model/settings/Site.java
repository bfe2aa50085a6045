/*
 * Describes one entry inside a Sites list, with the same ID, Description and text Checked layout
 * as Category but no nested children.
 */
package com.briteren.app.home.model.settings;

import java.io.Serializable;

public class Site implements Serializable {
    private String SiteID;
    private Description description;
    /**
     * A String, so null means unset rather than false.
     */
    private String Checked;

    public String getSiteID() {
        return SiteID;
    }

    public void setSiteID(String SiteID) {
        this.SiteID = SiteID;
    }

    public Description getDescription() {
        return description;
    }

    public void setDescription(Description description) {
        this.description = description;
    }

    public String getChecked() {
        return Checked;
    }

    public void setChecked(String checked) {
        Checked = checked;
    }
}
