/*
 * Holds the Category list for the whitelist group of the settings bean, passed in and out by
 * reference.
 */
package com.briteren.app.home.model.settings;

import java.io.Serializable;
import java.util.ArrayList;

public class WhiteList implements Serializable {
    private ArrayList<Category> Category;

    public ArrayList<Category> getCategory() {
        return Category;
    }

    public void setCategory(ArrayList<Category> Category) {
        this.Category = Category;
    }
}
