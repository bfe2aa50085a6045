package com.briteren.app.home.model.settings;

import java.io.Serializable;

/**
 * A text with the id of its language, such as a category or site name.
 */
public class Description implements Serializable {
    private String LanguageID;
    private String Content;

    public String getLanguageID() {
        return LanguageID;
    }

    public void setLanguageID(String languageID) {
        LanguageID = languageID;
    }

    public String getContent() {
        return Content;
    }

    public void setContent(String content) {
        Content = content;
    }
}
