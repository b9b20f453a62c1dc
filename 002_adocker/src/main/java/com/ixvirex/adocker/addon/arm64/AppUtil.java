/*
 * Static helpers of the add-on for finding another package's launcher activity and for opening the
 * Google Play details page of a package.
 */
package com.ixvirex.adocker.addon.arm64;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import java.util.List;

public final class AppUtil {

    private AppUtil() {
    }

    /**
     * Returns an intent for the launcher activity of the given package, or null when the package
     * is not installed or has none.
     */
    public static Intent queryIntentActivity(Context context, String packageName) {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.setPackage(packageName);
        List<ResolveInfo> activities = context.getPackageManager().queryIntentActivities(intent, 0);
        if (activities == null || activities.isEmpty()) {
            return null;
        }
        // When several activities match, the first one the package manager returns is used.
        intent.setClassName(packageName, activities.get(0).activityInfo.name);
        return intent;
    }

    /** Opens the store's details page of the package; the web page when no store app is there. */
    public static void launchGooglePlayAppDetails(Context context, String packageName, String from) {
        // For package a.b from ADocker this gives details?id=a.b&referrer=utm_source%3DADocker;
        // the %3D stays encoded so the referrer keeps its equals sign inside the query value.
        String query = "details?id=" + packageName + "&referrer=utm_source%3D" + from;
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://" + query));
        // NEW_TASK lets the call start an activity from a context that is not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            intent.setData(Uri.parse("https://play.google.com/store/apps/" + query));
            // The same intent, flags included, is retried with the web URL; if that also has no
            // handler, the exception reaches the caller.
            context.startActivity(intent);
        }
    }
}
