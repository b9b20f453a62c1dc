/*
 * Mutable record of one installed app's package, APK path, two flags, label and icon, filled field
 * by field by the code that builds it.
 */
package com.ixvirex.adocker.data.model.app;

import android.graphics.drawable.Drawable;

/**
 * A device app as the installer reads it for the app picker.
 */
public class AppInfo {
    public String packageName;
    public String path;
    public boolean fastOpen;
    public boolean dependSystem;
    public CharSequence name;
    public Drawable icon;
}
