/*
 * Holds one language id and text for simple-xml. The id becomes an attribute and the text the
 * element body, which is optional.
 */
package com.briteren.app.home.model.iml;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.Text;

/**
 * A text with its language id, written as &lt;description LanguageID="1"&gt;text&lt;/description&gt;.
 */
@Root(name = "description")
public class Descriptionitem {
    /**
     * An id that is never set is written as 0, since the field is a primitive int.
     */
    @Attribute(name = "LanguageID")
    private int languageID;
    @Text(required = false)
    private String text;

    public void setLanguageID(int languageID) {
        this.languageID = languageID;
    }

    public void setText(String text) {
        this.text = text;
    }
}
