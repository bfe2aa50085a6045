/*
 * Wraps one list of Category entries for serialization; the getter and setter pass that same list
 * reference, with no copy.
 */
package com.briteren.app.home.model.settings;

import java.io.Serializable;
import java.util.ArrayList;

public class Blocked implements Serializable {
    private ArrayList<Category> Category;

    public ArrayList<Category> getCategory() {
        return Category;
    }

    public void setCategory(ArrayList<Category> Category) {
        this.Category = Category;
    }
}
