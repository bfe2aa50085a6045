package com.briteren.app.home.model;

/**
 * A device entry shown by name.
 */
public class device {
    public String name;
}
