/*
 * Row model for a multi-type list, where itemType is fixed at construction and chooses the layout.
 * The AppItemInfo constructor always makes type 1 and copies the app fields; the other two
 * constructors make rows that carry only an index string, or nothing but the type. pinyin and
 * matchPin never hold null: they start empty, and their setters turn null into an empty string. An
 * ad row's image comes from the logo URL of the attached NativeAdsResponse.
 */
package com.ixvirex.adocker.data.model.app;

import android.graphics.drawable.Drawable;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.fenvezo.polyunion.view.NativeAdsResponse;

/**
 * One row of the app picker: type 0 a letter header, 1 an app, 2 the "recommended" header of a
 * search, 3 a native ad.
 */
public class IndexAppInfo implements MultiItemEntity {
    /**
     * Final, so a row cannot change type after creation; turning a header into an app row means
     * building a new object.
     */
    private final int itemType;
    private String packageName;
    private String path;
    private boolean fastOpen;
    private boolean dependSystem;
    private CharSequence name;
    private Drawable icon;
    private String index;
    private String indexTitle;
    /**
     * Empty rather than null from the start, so getPinyin and getMatchPin return a usable string
     * even when the setters were never called.
     */
    private String pinyin = "";
    private String matchPin = "";
    private boolean adApp;
    private NativeAdsResponse nativeAdsResponse;
    private int count;

    public IndexAppInfo(AppItemInfo info) {
        this.itemType = 1;
        this.packageName = info.packageName;
        this.path = info.path;
        this.fastOpen = info.fastOpen;
        this.dependSystem = info.dependSystem;
        this.name = info.name;
        this.icon = info.icon;
    }

    public IndexAppInfo(String index, int itemType) {
        this.index = index;
        this.itemType = itemType;
    }

    public IndexAppInfo(int itemType) {
        this.itemType = itemType;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public boolean isTitle() {
        return itemType == 0 || itemType == 2;
    }

    // The text the index letter and the pinyin are taken from
    public String getIndexByField() {
        // name is set only by the AppItemInfo constructor, so header and ad rows always return ""
        // here.
        return name == null ? "" : name.toString();
    }

    public String getPackageName() {
        return packageName;
    }

    public CharSequence getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public boolean isFastOpen() {
        return fastOpen;
    }

    public boolean isDependSystem() {
        return dependSystem;
    }

    public Drawable getIcon() {
        return icon;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public String getImageUrl() {
        // Null until setNativeAdsResponse attaches a response, which means every non-ad row
        // returns null.
        return nativeAdsResponse == null ? null : nativeAdsResponse.getLogoUrl();
    }

    public String getIndex() {
        return index;
    }

    public void setIndex(String index) {
        this.index = index;
    }

    public String getIndexTitle() {
        return indexTitle;
    }

    public void setIndexTitle(String indexTitle) {
        this.indexTitle = indexTitle;
    }

    public String getPinyin() {
        return pinyin;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin == null ? "" : pinyin;
    }

    public String getMatchPin() {
        return matchPin;
    }

    public void setMatchPin(String matchPin) {
        this.matchPin = matchPin == null ? "" : matchPin;
    }

    public boolean isAdApp() {
        return adApp;
    }

    public void setAdApp(boolean adApp) {
        this.adApp = adApp;
    }

    public NativeAdsResponse getNativeAdsResponse() {
        return nativeAdsResponse;
    }

    public void setNativeAdsResponse(NativeAdsResponse nativeAdsResponse) {
        this.nativeAdsResponse = nativeAdsResponse;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
