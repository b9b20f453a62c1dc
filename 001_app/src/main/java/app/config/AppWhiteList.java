/*
 * Keeps the configured package set in one static field that setPackages replaces whole and
 * getPackages returns as stored.
 */
package app.config;

import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Packages the config names (key "white_list"); CommonUtils does not offer them for cloning.
 */
public final class AppWhiteList {
    private static Set<String> packages = Collections.emptySet();

    private AppWhiteList() {
    }

    public static void setPackages(Collection<String> list) {
        // Copying into a LinkedHashSet drops duplicates and keeps first-seen order; null gives the
        // empty set.
        packages = list == null ? Collections.emptySet() : new LinkedHashSet<>(list);
    }

    public static Set<String> getPackages() {
        return packages;
    }
}
