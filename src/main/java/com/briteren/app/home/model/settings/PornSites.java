/*
 * Holds the Category list for the PornSites group of the settings bean; the getter returns the
 * stored list itself.
 */
package com.briteren.app.home.model.settings;

import java.io.Serializable;
import java.util.ArrayList;

public class PornSites implements Serializable {
    private ArrayList<Category> Category;

    public ArrayList<Category> getCategory() {
        return Category;
    }

    public void setCategory(ArrayList<Category> Category) {
        this.Category = Category;
    }
}
