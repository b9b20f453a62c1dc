// Stand-in for the sandbox engine's per-copy location store (mode, location, cells, Wi-Fi scan).
package app.client.core.lib.client.location;

import com.ixvirex.adocker.virtual.remote.vloc.VCell;
import com.ixvirex.adocker.virtual.remote.vloc.VLocation;
import com.ixvirex.adocker.virtual.remote.vloc.VScanResult;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class VCellRepository {
    private static class Entry {
        int mode;
        VLocation location;
        VCell cell;
        List<VCell> allCells;
        List<VCell> neighboringCells;
        List<VScanResult> scanResults;
    }

    private static final VCellRepository INSTANCE = new VCellRepository();
    private final Map<String, Entry> entries = new ConcurrentHashMap<>();

    public static VCellRepository get() {
        return INSTANCE;
    }

    public static VCellRepository getInstance() {
        return INSTANCE;
    }

    private Entry entry(int userId, String packageName) {
        return entries.computeIfAbsent(packageName + "#" + userId, k -> new Entry());
    }

    public int getMode(int userId, String packageName) {
        return entry(userId, packageName).mode;
    }

    public void setMode(int userId, String packageName, int mode) {
        entry(userId, packageName).mode = mode;
    }

    public VLocation getLocation(int userId, String packageName) {
        return entry(userId, packageName).location;
    }

    public List<VScanResult> getScanResults(int userId, String packageName) {
        return entry(userId, packageName).scanResults;
    }

    public void setLocation(int userId, String packageName, VLocation location, List<VScanResult> scanResults) {
        Entry e = entry(userId, packageName);
        e.location = location;
        e.scanResults = scanResults;
    }

    public VCell getCell(int userId, String packageName) {
        return entry(userId, packageName).cell;
    }

    public void setCell(int userId, String packageName, VCell cell) {
        entry(userId, packageName).cell = cell;
    }

    public List<VCell> getCells(int userId, String packageName) {
        return entry(userId, packageName).allCells;
    }

    public List<VCell> getVCells(int userId, String packageName) {
        return getCells(userId, packageName);
    }

    public void setAllCells(int userId, String packageName, List<VCell> cells) {
        entry(userId, packageName).allCells = cells;
    }

    public void setNeighboringCells(int userId, String packageName, List<VCell> cells) {
        entry(userId, packageName).neighboringCells = cells;
    }
}
