/*
 * Wraps an installed app's ApplicationInfo so a PackageManager can give its label and icon; create
 * returns null for a null info, so every instance holds a non-null info.
 */
package com.briteren.app.home.util;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

/**
 * One installed application, giving its label and icon.
 */
public class ApplicationItem {
    private ApplicationInfo info;

    private ApplicationItem(ApplicationInfo info) {
        this.info = info;
    }

    public static ApplicationItem create(ApplicationInfo info) {
        return info == null ? null : new ApplicationItem(info);
    }

    public String getApplicationLabel(PackageManager pm) {
        return pm.getApplicationLabel(info).toString();
    }

    public Drawable getIcon(PackageManager pm) {
        return pm.getApplicationIcon(info);
    }
}
