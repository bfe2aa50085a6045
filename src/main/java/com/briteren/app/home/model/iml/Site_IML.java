package com.briteren.app.home.model.iml;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

import java.util.List;

/**
 * A site of a category in the settings XML. The description is inline, so it is a direct child
 * element, as the reader expects.
 */
@Root(name = "Site")
public class Site_IML {
    @Attribute(name = "SiteID")
    private Integer siteID;
    @ElementList(entry = "description", inline = true)
    private List<Descriptionitem> descItemsFld;
    @Element(name = "Checked")
    private Boolean checked;

    public void setSiteID(Integer siteID) {
        this.siteID = siteID;
    }

    public void setDescItemsFld(List<Descriptionitem> descItemsFld) {
        this.descItemsFld = descItemsFld;
    }

    public void setChecked(Boolean checked) {
        this.checked = checked;
    }
}
