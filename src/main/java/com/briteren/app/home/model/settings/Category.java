/*
 * Describes one entry in the lists held by Blocked, CallsBlocked, PornSites, Programs and
 * WhiteList: an ID, a Checked flag kept as text, a Description, and a Sites wrapper holding the
 * entries under it.
 */
package com.briteren.app.home.model.settings;

import java.io.Serializable;

public class Category implements Serializable {
    private String CategoryID;
    /**
     * Text rather than boolean, so null means never set.
     */
    private String Checked;
    private Description description;
    private Sites sites;

    public String getCategoryID() {
        return CategoryID;
    }

    public void setCategoryID(String CategoryID) {
        this.CategoryID = CategoryID;
    }

    public Description getDescription() {
        return description;
    }

    public void setDescription(Description description) {
        this.description = description;
    }

    public Sites getSites() {
        return sites;
    }

    public void setSites(Sites sites) {
        this.sites = sites;
    }

    public String getChecked() {
        return Checked;
    }

    public void setChecked(String checked) {
        Checked = checked;
    }
}
