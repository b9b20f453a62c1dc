/*
 * Lazily built singleton holding the device-brand list read from the brand/brand.json asset.
 * Construction parses the JSON into a flat list and groups it by brand into an insertion-ordered
 * map whose lists are sorted by name. The lookups and the random pick then read these two
 * collections. getInstance has no locking, and the asset is read only on first access.
 */
package app.util2;

import com.ixvirex.adocker.ADockerApp;
import com.ixvirex.adocker.data.model.brand.BrandItem;
import com.ixvirex.adocker.virtual.remote.VBuildInfo;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ThreadLocalRandom;

/**
 * 工具类
 */
public class BrandUtils {
    private static final String TAG = "BrandCommonUtils";

    private static BrandUtils instance;
    /**
     * Maps each brand to its items, in the order each brand first appears in the JSON.
     */
    private LinkedHashMap<String, List<BrandItem>> brandsByName = new LinkedHashMap<>();
    private List<BrandItem> brandList = new ArrayList<>();

    private BrandUtils() {
        loadBrands();
    }

    public static BrandUtils getInstance() {
        if (instance == null) {
            instance = new BrandUtils();
        }
        return instance;
    }

    private void loadBrands() {
        try {
            Gson gson = new Gson();

            String json = CommonUtils.readAssetText(ADockerApp.getApp(), "brand/brand.json");

            // Any read or parse exception lands in the catch below and is only printed, leaving
            // whatever had been built so far.
            brandList = gson.fromJson(json, new TypeToken<List<BrandItem>>() {
            }.getType());
            for (BrandItem brand : brandList) {
                List<BrandItem> blist;
                if (brandsByName.containsKey(brand.getBrand())) {
                    blist = brandsByName.get(brand.getBrand());
                    if (blist == null) {
                        blist = new ArrayList<>();
                    }
                } else {
                    blist = new ArrayList<>();
                    brandsByName.put(brand.getBrand(), blist);
                }
                blist.add(brand);
            }
            // Concatenating with an empty string turns a null name into the text null, so sorting
            // never throws on it. For example, a null name sorts after m and before o.
            Comparator<BrandItem> comparator = (lhs, rhs) -> ("" + lhs.getName()).compareTo("" + rhs.getName());
            for (List<BrandItem> brandItems : brandsByName.values()) {
                Collections.sort(brandItems, comparator);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public BrandItem findBrandForBuild(VBuildInfo buildInfo) {
        return findBrand(buildInfo.getBrand(), buildInfo.getName());
    }

    /**
     * Never returns null. When the brand or the exact item is missing (matched by BrandItem
     * equality), the freshly built item carrying the given brand and name comes back instead.
     */
    public BrandItem findBrand(String brand, String name) {
        BrandItem item = new BrandItem(brand, name);
        List<BrandItem> blist = brandsByName.get(brand);
        if (blist != null) {
            int index = blist.indexOf(item);
            if (index > -1) {
                item = blist.get(index);
            }
        }
        return item;
    }

    public List<String> getBrandNames() {
        return new ArrayList<>(brandsByName.keySet());
    }

    /**
     * Returns the live map, so changes made by callers alter the singleton's data.
     */
    public Map<String, List<BrandItem>> getBrandMap() {
        return brandsByName;
    }

    public List<BrandItem> getBrands(String name) {
        return brandsByName.get(name);
    }

    public BrandItem randomBrand() {
        // Picks uniformly from the flat list. With an empty list, nextInt(0, 0) throws
        // IllegalArgumentException.
        int index = ThreadLocalRandom.current().nextInt(0, brandList.size());
        return brandList.get(index);
    }
}
