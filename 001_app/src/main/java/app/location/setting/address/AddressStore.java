/*
 * Keeps saved addresses in one named preferences file, one entry per location. The key is the
 * latitude and longitude written with COORD_FORMAT. The value is name, address and birthDay joined
 * by '#'. The parse methods split both strings back into an AddressInfo. Addresses whose formatted
 * coordinates match share an entry, so a later save overwrites an earlier one. The store is a
 * lazily built singleton opened on the application context.
 */
package app.location.setting.address;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixvirex.adocker.ADockerApp;
import com.ixvirex.adocker.data.model.location.AddressInfo;

import app.client.core.lib.helper.utils.SharedPrefs;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public final class AddressStore {

    private static final String PREF_NAME = "address_pref";
    /**
     * %f keeps six decimal places, so coordinates that differ only beyond that share one key. For
     * example, 31.2304 and 121.4737 give "31.230400#121.473700".
     */
    private static final String COORD_FORMAT = "%f#%f";
    private SharedPrefs prefs;
    /**
     * volatile lets the double-checked lock in getInstance hand other threads a fully constructed
     * store.
     */
    private static volatile AddressStore instance = null;

    private AddressStore() {
        prefs = SharedPrefs.getInstance(ADockerApp.getApp(), PREF_NAME);
    }

    private String buildKey(@NonNull AddressInfo info) {
        return formatLatLng(info.latitude, info.longitude);
    }

    private String buildValue(@NonNull AddressInfo info) {
        // Null or empty name and address become empty strings. The fields are separated only by
        // '#', so parseDetails relies on neither text containing '#'.
        String name = TextUtils.isEmpty(info.name) ? "" : info.name;
        String address = TextUtils.isEmpty(info.address) ? "" : info.address;
        return name + "#" + address + "#" + info.birthDay;
    }

    public static AddressStore getInstance() {
        if (instance == null) {
            synchronized (AddressStore.class) {
                if (instance == null) {
                    instance = new AddressStore();
                }
            }
        }
        return instance;
    }

    private AddressInfo parseAddress(String key, String value) {
        AddressInfo info = new AddressInfo();
        // The key supplies the coordinates and the value supplies the rest, so both must be in the
        // format that save writes.
        parseLatLng(info, key);
        parseDetails(info, value);
        return info;
    }

    private void parseLatLng(AddressInfo info, String key) {
        String[] keys = key.split("#");
        info.latitude = Double.valueOf(keys[0]);
        info.longitude = Double.valueOf(keys[1]);
    }

    private void parseDetails(AddressInfo info, String value) {
        // Example: "Home##42" splits into "Home", "" and "42", because String.split keeps empty
        // strings between separators. An entry with fewer than three fields throws
        // ArrayIndexOutOfBoundsException.
        String[] fields = value.split("#");
        info.name = fields[0];
        info.address = fields[1];
        info.birthDay = Long.valueOf(fields[2]);
    }

    public void save(AddressInfo info) {
        String key = buildKey(info);
        String value = buildValue(info);
        prefs.putString(key, value);
    }

    public void updateAddress(double latitude, double longitude, String newAddress) {
        // An empty new address is ignored. Coordinates with no stored entry stay absent rather
        // than being created.
        if (TextUtils.isEmpty(newAddress)) return;
        String key = formatLatLng(latitude, longitude);
        String oldValue =  prefs.getString(key, "");
        if (!TextUtils.isEmpty(oldValue)) {
            AddressInfo info = new AddressInfo();
            // Only the value is parsed and the key is reused. Name and birthDay are kept, and only
            // the address text changes.
            parseDetails(info, oldValue);
            info.address = newAddress;

            prefs.putString(key, buildValue(info));
        }
    }

    public boolean contains(double latitude, double longitude) {
        return prefs.contains(formatLatLng(latitude, longitude));
    }

    @Nullable
    public AddressInfo getAddress(double latitude, double longitude) {
        String key = formatLatLng(latitude, longitude);
        String value =  prefs.getString(key, "");
        // An absent entry comes back as the default "", which maps to null.
        if (TextUtils.isEmpty(value)) {
            return null;
        }
        return parseAddress(key, value);
    }

    public String formatLatLng(double latitude, double longitude) {
        // Locale.US keeps '.' as the decimal mark, so keys parse back and stay the same under any
        // device locale.
        return String.format(Locale.US, COORD_FORMAT, latitude, longitude);
    }

    public void remove(AddressInfo info) {
        String key = buildKey(info);
        prefs.remove(key);
    }

    public AddressInfo parseEntry(Map.Entry<String, ?> entry) {
        // Every value in the file must be a String in buildValue's format. Otherwise the cast or
        // the parse throws.
        return parseAddress(entry.getKey(),(String)entry.getValue());
    }

    public List<AddressInfo> getAllAddresses() {
        Map<String, ?> all =  prefs.getAll();
        // A null map from getAll is treated as empty.
        Set<? extends Map.Entry<String, ?>> entrySet = all == null ? null : all.entrySet();
        int size = entrySet == null ? 0 : entrySet.size();
        List<AddressInfo> addresses = new ArrayList<>(size);
        if (size > 0) {
            for (Map.Entry<String, ?> entry : entrySet) {
                addresses.add(parseEntry(entry));
            }
        }
        // Uses AddressInfo's natural ordering, so that class must implement Comparable. The order
        // of entries in the preferences map itself carries no meaning.
        Collections.sort(addresses);
        return addresses;
    }
}
