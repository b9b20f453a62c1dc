/*
 * Room row in table VWifiScanResults holding one serialized list of Wi-Fi scan results per
 * address. Its static helpers read the device's current scan list from WifiManager and wrap each
 * ScanResult in a VScanResult.
 */
package data.entity;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;

import com.ixvirex.adocker.virtual.remote.vloc.VScanResult;

import java.util.ArrayList;
import java.util.List;

@Entity(tableName = "VWifiScanResults", primaryKeys = {"address"})
public class WifiScanResultEntity {

    public static final String SCAN_RESULT_TYPE = "ScanResult";

    @NonNull
    @ColumnInfo(name = "address")
    public String address;

    @NonNull
    @ColumnInfo(name = "data")
    public byte[] data;

    public WifiScanResultEntity(@NonNull String address, @NonNull byte[] data) {
        this.address = address;
        this.data = data;
    }

    public WifiScanResultEntity(@NonNull String address, @NonNull List<VScanResult> vScanResults) {
        // The list is wrapped in a VScanResult.Group and turned into bytes, so one row's data
        // column holds the whole list.
        this(address, new VScanResult.Group(vScanResults).toBytes());
    }

    public static List<VScanResult> toVScanResults(List<ScanResult> scanResults) {
        // Stays null for null input, so callers get null rather than an empty list; otherwise the
        // output keeps the input's order and size.
        List<VScanResult> vScanResults = null;
        if (scanResults != null) {
            vScanResults = new ArrayList<>(scanResults.size());
            for (ScanResult scanResult : scanResults) {
                vScanResults.add(new VScanResult(scanResult));
            }
        }
        return vScanResults;
    }

    private static List<ScanResult> getScanResults(Context context) {
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        // Returns whatever the system Wi-Fi service holds from its latest scan.
        return wifiManager.getScanResults();
    }

    public static List<VScanResult> getVScanResults(Context context) {
        return toVScanResults(getScanResults(context));
    }
}
