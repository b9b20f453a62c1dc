/*
 * Plain mutable holder of one list entry's state code, icon and label; all three start unset (0,
 * null, null) until their setters are called.
 */
package com.ixvirex.adocker.data.model.disguise;

import android.graphics.drawable.Drawable;

/**
 * One entry of the recommended disguise list; state -1 and 1 mark the head and tail entries.
 */
public class RecommendItemInfo {

    /**
     * Stays 0 unless set, and 0 is neither of the two values that mark the ends.
     */
    private int state;

    private Drawable drawable;

    private String label;

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public Drawable getDrawable() {
        return drawable;
    }

    public void setDrawable(Drawable drawable) {
        this.drawable = drawable;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }
}
