/*
 * Stateless singleton window-insets listener that forwards each inset dispatch to
 * LocationMarkerActivity.applyWindowInsets. It returns the same insets object, so nothing is
 * consumed here.
 */
package app.location.marker;

import android.view.View;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import com.ixvirex.adocker.ui.main.setting.location.marker.LocationMarkerActivity;

public final class LocationMarkerInsetsListener implements OnApplyWindowInsetsListener {
    public static final LocationMarkerInsetsListener INSTANCE = new LocationMarkerInsetsListener();

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(final View v, final WindowInsetsCompat windowInsetsCompat) {
        LocationMarkerActivity.applyWindowInsets(v, windowInsetsCompat);
        return windowInsetsCompat;
    }
}
