/*
 * Covers the per-clone fake location across three screens: the list of clones with their place,
 * the map screen where a place is searched, typed, saved or turned off, and the saved-addresses
 * screen. Every test clones one app directly for user 0 and opens the map from the list's only
 * row. Suggestions are chosen by calling the search field's item listener. Results are read back
 * from `VirtualLocationManager`, `VCellRepository` and `AddressStore`; these are process-wide, so
 * `idle` resets them. The map's camera target gives the point the map is centred on.
 */
package com.ixvirex.adocker.ui.main.setting.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import app.client.core.lib.client.location.VCellRepository;
import app.location.setting.VirtualLocationManager;
import app.location.setting.address.AddressStore;
import com.ixvirex.adocker.R;
import com.ixvirex.adocker.stub.server.ApiServerStub;
import com.ixvirex.adocker.ui.main.MainActivity;
import com.ixvirex.adocker.ui.main.home.HomeFragment;
import com.ixvirex.adocker.ui.main.setting.FeatureSteps;
import com.ixvirex.adocker.ui.main.setting.location.address.LocationAddressActivity;
import com.ixvirex.adocker.ui.main.setting.location.marker.LocationMarkerActivity;
import com.ixvirex.adocker.virtual.remote.vloc.VLocation;
import com.tencent.tencentmap.mapsdk.maps.MapView;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowToast;

import store.flags.FlagStore;

/** A fake location for a cloned app: the per-app list, the map screen, the common addresses. */
@RunWith(RobolectricTestRunner.class)
public class VirtualLocationTest {
    /**
     * The only clone; every lookup below uses user 0 and this package.
     */
    private static final String PKG = "com.example.chat";

    @Before
    public void cloneAnApp() {
        FlagStore.markDone("show_welcome_dialog");
        FeatureSteps.cloneDirectly(PKG, null);
    }

    /**
     * Lets ButterKnife's click debouncer re-enable itself before the next test, and empties the
     * address store and the engine's location store, process-wide singletons that outlive the
     * test's application.
     */
    @After
    public void idle() {
        FeatureSteps.idle();
        // Mode 0 with a null location is the state that turning off leaves, as
        // `turningOffClearsTheStoredPlace` asserts.
        VCellRepository.get().setMode(0, PKG, 0);
        VCellRepository.get().setLocation(0, PKG, null, null);
        // Each saved address is removed one by one, so the next test's address list starts empty.
        for (com.ixvirex.adocker.data.model.location.AddressInfo info : AddressStore.getInstance().getAllAddresses()) {
            AddressStore.getInstance().remove(info);
        }
    }

    @Test
    public void theListShowsTheCloneWithoutALocation() {
        LocationSettingActivity list = openList();
        // A fresh clone has no stored place, so its row shows `location_not_set`.
        assertEquals(list.getString(R.string.location_not_set), rowText(list, 0, R.id.tv_location));
    }

    @Test
    public void searchingPickingAndTravellingStoresThePlace() {
        LocationSettingActivity list = openList();
        LocationMarkerActivity marker = openMarkerFrom(list);

        pickFirstSuggestion(marker, "bund");
        // After a pick the map is centred on the suggestion's point, matched to 1e-6.
        LatLng centre = ((MapView) marker.findViewById(R.id.map_view)).getMap().getCameraTarget();
        assertEquals(31.240213, centre.latitude, 1e-6);
        assertEquals(121.490317, centre.longitude, 1e-6);
        assertEquals("The Bund", ((TextView) marker.findViewById(R.id.tv_address_name)).getText().toString());
        assertTrue(((TextView) marker.findViewById(R.id.tv_address_location)).getText().toString().contains("Zhongshan East"));

        marker.findViewById(R.id.tv_travel_here).performClick();
        assertTrue(marker.isFinishing());
        VLocation stored = VirtualLocationManager.getInstance().getLocation(0, PKG);
        // Travelling sets the mode to 2, while turning off leaves 0.
        assertEquals(2, VCellRepository.get().getMode(0, PKG));
        assertEquals("The Bund", stored.addressName);
        // The stored point is compared only to within 0.01, because it is converted from the map's
        // coordinate system on the way in. The map showed 31.240213, 121.490317, and the store
        // must hold about 31.24, 121.49.
        assertEquals(31.24, stored.latitude, 0.01);
        assertEquals(121.49, stored.longitude, 0.01);

        // The map screen was built by hand, so its result never reaches the list; the shadow
        // delivers it, and the list then reloads its row.
        shadowOf(list).receiveResult(new Intent(list, LocationMarkerActivity.class), Activity.RESULT_OK, null);
        FeatureSteps.waitFor(() -> "The Bund".equals(rowText(list, 0, R.id.tv_location)));
        assertEquals("The Bund", rowText(list, 0, R.id.tv_location));
    }

    /**
     * The device's fix (WGS-84) is on Tiananmen Square, whose map point lies 1.4628 km from the
     * Palace Museum's (WGS84 geodesic).
     */
    @Test
    public void pickingAPlaceShowsItsAddressAndDistanceFromTheDevice() {
        // Permissions are granted to the application before the map screen is built, so that it
        // can read the device's fix.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        ShadowLocationManager gps = shadowOf((LocationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.LOCATION_SERVICE));
        gps.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(39.901778);
        here.setLongitude(116.391514);
        // The simulated fix exists before the map opens, so the screen starts on the device's own
        // place and shows `location_address_current` as its distance.
        gps.simulateLocation(here);

        LocationMarkerActivity marker = openMarkerFrom(openList());
        TextView distance = marker.findViewById(R.id.tv_address_distance);
        assertEquals("Tiananmen Square", ((TextView) marker.findViewById(R.id.tv_address_name)).getText().toString());
        assertEquals(marker.getString(R.string.location_address_current), distance.getText().toString());

        pickFirstSuggestion(marker, "palace");
        LatLng centre = ((MapView) marker.findViewById(R.id.map_view)).getMap().getCameraTarget();
        assertEquals(39.916345, centre.latitude, 1e-6);
        assertEquals("The Palace Museum", ((TextView) marker.findViewById(R.id.tv_address_name)).getText().toString());
        // The 1.4628 km between the two points is shown rounded to two decimals as "1.46 km from
        // you".
        assertEquals("1.46 km from you", distance.getText().toString());
    }

    /** The engine keeps WGS-84 points and the map GCJ-02 ones: each is converted once on its way. */
    @Test
    public void reopeningAPlaceAndTravellingAgainKeepsTheStoredPoint() {
        LocationMarkerActivity marker = openMarkerFrom(openList());
        pickFirstSuggestion(marker, "bund");
        marker.findViewById(R.id.tv_travel_here).performClick();
        VLocation first = VirtualLocationManager.getInstance().getLocation(0, PKG);

        LocationMarkerActivity again = openMarkerFrom(openList());
        assertEquals("The Bund", ((TextView) again.findViewById(R.id.tv_address_name)).getText().toString());
        again.findViewById(R.id.tv_travel_here).performClick();
        VLocation second = VirtualLocationManager.getInstance().getLocation(0, PKG);
        // A tolerance of 1e-9 means reopening and travelling again must reproduce the stored point
        // exactly, not a point moved by a second conversion.
        assertEquals(first.latitude, second.latitude, 1e-9);
        assertEquals(first.longitude, second.longitude, 1e-9);
    }

    @Test
    public void typedCoordinatesAreStoredAsTyped() {
        LocationMarkerActivity marker = openMarkerFrom(openList());
        // Two taps, each followed by idle, reach the longitude and latitude fields.
        marker.findViewById(R.id.iv_lon_and_lat_set).performClick();
        FeatureSteps.idle();
        marker.findViewById(R.id.tv_lon_and_lat).performClick();
        FeatureSteps.idle();
        ((EditText) marker.findViewById(R.id.et_longitude)).setText("108.9426");
        ((EditText) marker.findViewById(R.id.et_latitude)).setText("34.2610");
        marker.findViewById(R.id.btn_confirm).performClick();
        FeatureSteps.idle();
        marker.findViewById(R.id.tv_travel_here).performClick();

        VLocation stored = VirtualLocationManager.getInstance().getLocation(0, PKG);
        // Typed values come back to within 1e-6, so typed coordinates are stored without the
        // conversion applied to map picks.
        assertEquals(34.2610, stored.latitude, 1e-6);
        assertEquals(108.9426, stored.longitude, 1e-6);
    }

    @Test
    public void travellingShowsThePlaceOnTheHomeTile() throws Exception {
        // This test alone needs the server and the main screen. `finally` destroys the screen and
        // stops the server even when an assertion fails.
        ApiServerStub server = new ApiServerStub();
        FeatureSteps.startServer(server);
        ActivityController<MainActivity> mainScreen = Robolectric.buildActivity(MainActivity.class).setup();
        try {
            HomeFragment home = FeatureSteps.home(mainScreen.get());
            FeatureSteps.waitFor(() -> HomeFragment.getAdapter(home).getData().size() == 1);
            // With no place stored, the tile's location text is hidden.
            assertEquals(android.view.View.GONE, tileLocation(home).getVisibility());

            LocationMarkerActivity marker = openMarkerFrom(openList());
            pickFirstSuggestion(marker, "bund");
            marker.findViewById(R.id.tv_travel_here).performClick();
            // `contentEquals` is used because `getText` returns a CharSequence, not a String.
            FeatureSteps.waitFor(() -> "The Bund".contentEquals(tileLocation(home).getText()));

            assertEquals("The Bund", tileLocation(home).getText().toString());
            assertEquals(android.view.View.VISIBLE, tileLocation(home).getVisibility());
        } finally {
            mainScreen.pause().stop().destroy();
            server.stop();
        }
    }

    private static TextView tileLocation(HomeFragment home) {
        // The tiles are laid out first, so the holder for position 0 exists.
        return FeatureSteps.layout(home.mLauncherView).findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.tv_app_location);
    }

    @Test
    public void turningOffClearsTheStoredPlace() {
        LocationMarkerActivity marker = openMarkerFrom(openList());
        pickFirstSuggestion(marker, "canton");
        marker.findViewById(R.id.tv_travel_here).performClick();
        FeatureSteps.idle();
        assertNotNull(VirtualLocationManager.getInstance().getLocation(0, PKG));

        LocationMarkerActivity again = openMarkerFrom(openList());
        // Turning off must reset the mode to 0, drop the stored point and close the screen, all
        // checked right after the click.
        again.findViewById(R.id.btn_turn_off).performClick();

        assertEquals(0, VirtualLocationManager.getInstance().getLocationMode(0, PKG));
        assertNull(VirtualLocationManager.getInstance().getLocation(0, PKG));
        assertTrue(again.isFinishing());
    }

    @Test
    public void aSavedAddressIsListedRenamedAndDeleted() {
        LocationMarkerActivity marker = openMarkerFrom(openList());
        pickFirstSuggestion(marker, "west lake");
        marker.findViewById(R.id.btn_save_to_common).performClick();
        FeatureSteps.idle();
        // Saving to common addresses confirms with a toast before the address screen is opened.
        assertEquals(marker.getString(R.string.location_save_to_common_succeed), ShadowToast.getTextOfLatestToast());
        marker.findViewById(R.id.btn_common_address).performClick();
        Intent next = shadowOf(marker).getNextStartedActivity();
        LocationAddressActivity addresses = Robolectric.buildActivity(LocationAddressActivity.class, next).setup().get();
        assertEquals("West Lake", nameShown(addresses, "West Lake"));

        // Rename is tapped on the only row; the name field and OK button it reveals belong to the
        // address screen.
        addressRow(addresses).findViewById(R.id.tv_rename).performClick();
        FeatureSteps.idle();
        EditText name = addresses.findViewById(R.id.et_name);
        // A name of only spaces keeps OK disabled, so blank names can't be saved.
        name.setText("   ");
        assertFalse("a blank name leaves OK disabled", addresses.findViewById(R.id.btn_ok).isEnabled());
        name.setText("Office");
        assertTrue(addresses.findViewById(R.id.btn_ok).isEnabled());
        addresses.findViewById(R.id.btn_ok).performClick();
        assertEquals("Office", nameShown(addresses, "Office"));
        // Tapping a saved row starts the map screen centred on that address, shown by the camera
        // target below.
        addressRow(addresses).performClick();
        LocationMarkerActivity chosen = Robolectric.buildActivity(LocationMarkerActivity.class,
                shadowOf(addresses).getNextStartedActivity()).setup().get();
        LatLng centre = ((MapView) chosen.findViewById(R.id.map_view)).getMap().getCameraTarget();
        assertEquals(30.242865, centre.latitude, 1e-6);
        assertEquals(120.148813, centre.longitude, 1e-6);

        // Built without an intent, this screen reloads from `AddressStore` and so shows that the
        // rename was stored.
        LocationAddressActivity reopened = Robolectric.buildActivity(LocationAddressActivity.class).setup().get();
        assertEquals("Office", nameShown(reopened, "Office"));
        addressRow(reopened).findViewById(R.id.tv_delete).performClick();
        RecyclerView rows = reopened.findViewById(R.id.rv_addresses);
        // Deletion reaches the list asynchronously, so the item count is polled until it is zero.
        FeatureSteps.waitFor(() -> rows.getAdapter().getItemCount() == 0);
        assertEquals(0, rows.getAdapter().getItemCount());
        assertTrue(AddressStore.getInstance().getAllAddresses().isEmpty());
    }

    @Test
    public void aSavedAddressIsListedUnderACommaDecimalLocale() {
        java.util.Locale before = java.util.Locale.getDefault();
        // The default Locale is JVM-wide and here uses a comma as its decimal mark. A latitude
        // such as 23.106414 must still be listed and read back as the same number. `finally`
        // restores the previous Locale for later tests.
        java.util.Locale.setDefault(java.util.Locale.GERMANY);
        try {
            LocationMarkerActivity marker = openMarkerFrom(openList());
            pickFirstSuggestion(marker, "canton");
            marker.findViewById(R.id.btn_save_to_common).performClick();
            LocationAddressActivity addresses = Robolectric.buildActivity(LocationAddressActivity.class).setup().get();
            assertEquals("Canton Tower", nameShown(addresses, "Canton Tower"));
            assertEquals(23.106414, AddressStore.getInstance().getAllAddresses().get(0).latitude, 1e-6);
        } finally {
            java.util.Locale.setDefault(before);
        }
    }

    /** The name in the only row, once the list (loaded off the main thread) shows the expected one. */
    private static String nameShown(LocationAddressActivity activity, String expected) {
        RecyclerView rows = activity.findViewById(R.id.rv_addresses);
        // Polls until there is exactly one row and it shows the expected name; the caller's
        // `assertEquals` then repeats the check on the returned text.
        FeatureSteps.waitFor(() -> {
            if (rows.getAdapter().getItemCount() != 1) {
                return false;
            }
            return expected.equals(((TextView) addressRow(activity).findViewById(R.id.tv_name)).getText().toString());
        });
        return ((TextView) addressRow(activity).findViewById(R.id.tv_name)).getText().toString();
    }

    private static android.view.View addressRow(LocationAddressActivity activity) {
        // The list is laid out first, so `getChildAt(0)` gives the first row's view rather than
        // null.
        return FeatureSteps.layout((RecyclerView) activity.findViewById(R.id.rv_addresses)).getChildAt(0);
    }

    private static LocationSettingActivity openList() {
        LocationSettingActivity list = Robolectric.buildActivity(LocationSettingActivity.class).setup().get();
        RecyclerView rows = list.findViewById(R.id.rv_locations);
        // The list loads asynchronously; after the wait it must hold exactly one row, the single
        // clone.
        FeatureSteps.waitFor(() -> rows.getAdapter().getItemCount() > 0);
        assertEquals(1, rows.getAdapter().getItemCount());
        FeatureSteps.layout(rows);
        return list;
    }

    private static String rowText(LocationSettingActivity list, int row, int id) {
        RecyclerView rows = FeatureSteps.layout(list.findViewById(R.id.rv_locations));
        return ((TextView) rows.getChildAt(row).findViewById(id)).getText().toString();
    }

    private static LocationMarkerActivity openMarkerFrom(LocationSettingActivity list) {
        RecyclerView rows = list.findViewById(R.id.rv_locations);
        // The row click only records the intent, which is checked to target the map screen and
        // then used to build it.
        rows.getChildAt(0).performClick();
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(LocationMarkerActivity.class.getName(), next.getComponent().getClassName());
        ActivityController<LocationMarkerActivity> c = Robolectric.buildActivity(LocationMarkerActivity.class, next).setup();
        // The idle after setup lets the screen's initial positioning finish before the caller
        // reads it.
        FeatureSteps.idle();
        return c.get();
    }

    private static void pickFirstSuggestion(LocationMarkerActivity marker, String query) {
        SearchView search = marker.findViewById(R.id.search_bar);
        search.setQuery(query, false);
        FeatureSteps.idle();
        // An empty suggestion list would make the listener call below pick nothing, so it is
        // asserted first.
        assertTrue("suggestions listed", search.getSuggestionsAdapter().getCount() > 0);
        AutoCompleteTextView text = search.findViewById(androidx.appcompat.R.id.search_src_text);
        // The listener is called directly for position 0 with null views and parent, so picking
        // relies on the position alone, the same as tapping the first suggestion.
        text.getOnItemClickListener().onItemClick(null, null, 0, 0);
        FeatureSteps.idle();
    }
}
