/*
 * Describes one app opening for event reports: a name, a package, a user id, a VIP flag held as 1
 * or 0, and a list of ad states.
 */
package com.ixvirex.adocker.data.network.model.common;

import java.util.ArrayList;
import java.util.List;

/**
 * One opening of a cloned app (or of the app itself, the default), reported with the ad events
 * seen while it opened.
 */
public class Separation {

    private final String name;

    private final String packageName;

    private final int userId;

    private int vip;

    private final List<String> adStates = new ArrayList<>();

    public Separation(String name, String packageName, int userId, boolean isVip) {
        this.name = name;
        this.packageName = packageName;
        this.userId = userId;
        // Note that setVip can later store any int, not just 1 or 0.
        this.vip = isVip ? 1 : 0;
    }

    public static Separation makeDefaultSeparation() {
        return new Separation("", "", 0, false);
    }

    public String getPackageName() {
        return packageName;
    }

    public void setVip(int vip) {
        this.vip = vip;
    }

    /**
     * Returns the live list, so callers append ad states to it directly.
     */
    public List<String> getAdStates() {
        return adStates;
    }
}
