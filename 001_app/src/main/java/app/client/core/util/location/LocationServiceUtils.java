/*
 * Queries the LocationManager and the secure settings without keeping any state.
 * openLocationSettings starts the system page for a result, so the caller's onActivityResult sees
 * requestCode when the user returns.
 */
package app.client.core.util.location;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;

/**
 * The device's location service: whether it is on, whether a mock-location app is set, and the
 * settings page that turns it on.
 */
public final class LocationServiceUtils {
    private LocationServiceUtils() {
    }

    public static boolean isLocationEnabled(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Either the GPS or the network provider counts as on; a missing LocationManager reads as
        // off.
        return manager != null && (manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER));
    }

    /**
     * True when the developer option "select mock location app" names an app.
     */
    public static boolean isMockLocationEnabled(Context context) {
        // Only checks whether the setting holds a value at all; which app is named is not
        // examined.
        return Settings.Secure.getString(context.getContentResolver(), "mock_location_app") != null;
    }

    public static void openLocationSettings(Activity activity, int requestCode) {
        // The result comes back to the activity passed in, under the requestCode it supplied.
        activity.startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), requestCode);
    }
}
