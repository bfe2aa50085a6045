package com.briteren.app.home.model.settings;

/**
 * One site with its checked state and category name, collected for printing.
 */
public class ModelTemp {
    private String siteUrl;
    private String checked;
    private String category;

    public void setSiteUrl(String siteUrl) {
        this.siteUrl = siteUrl;
    }

    public void setChecked(String checked) {
        this.checked = checked;
    }

    public void setCategory(String category) {
        this.category = category;
    }
}
