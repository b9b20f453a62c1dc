/*
 * Copy of an AppInfo's six fields, taken at construction. Reassigning the source's fields
 * afterwards does not reach this object, but the label and Drawable instances themselves are
 * shared rather than duplicated.
 */
package com.ixvirex.adocker.data.model.app;

import android.graphics.drawable.Drawable;

/**
 * A picker row's app data, taken from an AppInfo.
 */
public class AppItemInfo {
    public String packageName;
    public String path;
    public boolean fastOpen;
    public boolean dependSystem;
    public CharSequence name;
    public Drawable icon;

    public AppItemInfo(AppInfo info) {
        packageName = info.packageName;
        path = info.path;
        fastOpen = info.fastOpen;
        dependSystem = info.dependSystem;
        name = info.name;
        icon = info.icon;
    }
}
