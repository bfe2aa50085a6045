/*
 * Wraps the list of Site entries that a Category points to; the getter returns the stored list
 * itself.
 */
package com.briteren.app.home.model.settings;

import java.io.Serializable;
import java.util.ArrayList;

public class Sites implements Serializable {
    private ArrayList<Site> Site;

    public ArrayList<com.briteren.app.home.model.settings.Site> getSite() {
        return Site;
    }

    public void setSite(ArrayList<com.briteren.app.home.model.settings.Site> Site) {
        this.Site = Site;
    }
}
