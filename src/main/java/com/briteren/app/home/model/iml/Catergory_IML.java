package com.briteren.app.home.model.iml;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Order;
import org.simpleframework.xml.Root;

import java.util.ArrayList;
import java.util.List;

/**
 * A category in the settings XML. The reader takes the first description and Checked below a
 * Category, so both are written before its Sites.
 */
@Root(name = "Category")
@Order(elements = {"description", "Checked", "Sites"})
public class Catergory_IML {
    @Attribute(name = "CategoryID")
    private int categoryID;
    @ElementList(entry = "description", inline = true)
    private List<Descriptionitem> description;
    @Element(name = "Checked")
    private boolean bCheckedFld;
    /**
     * Declared as ArrayList so that simple-xml writes no class attribute on the Sites element.
     */
    @ElementList(name = "Sites", entry = "Site", required = false)
    private ArrayList<Site_IML> sites;

    public void setCategoryID(int categoryID) {
        this.categoryID = categoryID;
    }

    public void setDescription(List<Descriptionitem> description) {
        this.description = description;
    }

    public void setbCheckedFld(boolean bCheckedFld) {
        this.bCheckedFld = bCheckedFld;
    }

    public void setSites(List<Site_IML> sites) {
        this.sites = new ArrayList<>(sites);
    }
}
