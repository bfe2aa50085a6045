/*
 * Same shape as Blocked: one Category list, kept by reference, used for the calls-blocked group of
 * the settings bean.
 */
package com.briteren.app.home.model.settings;

import java.io.Serializable;
import java.util.ArrayList;

public class CallsBlocked implements Serializable {
    private ArrayList<Category> Category;

    public ArrayList<Category> getCategory() {
        return Category;
    }

    public void setCategory(ArrayList<Category> Category) {
        this.Category = Category;
    }
}
