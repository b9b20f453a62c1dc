/*
 * Immutable pair of a bitmap icon and a label, each kept exactly as passed to the constructor.
 */
package com.ixvirex.adocker.entity;

import android.graphics.Bitmap;

/**
 * The name and icon a clone is disguised under, as the engine keeps them per clone.
 */
public class DisguiseInfo {
    private final Bitmap icon;
    private final String label;

    public DisguiseInfo(Bitmap icon, String label) {
        this.icon = icon;
        this.label = label;
    }

    public Bitmap getIcon() {
        return icon;
    }

    public String getLabel() {
        return label;
    }
}
