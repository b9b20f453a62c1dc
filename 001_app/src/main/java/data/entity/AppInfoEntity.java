/*
 * Room row for one app under one user id, keyed by the pair of package name and user id. It also
 * holds a label, version code, flag bits, sort position and the icon as bytes. equals and hashCode
 * rest only on that key pair, so two entities with different labels or icons still compare equal.
 * AppDataManager passes these rows to its DataSource through the favorites calls.
 */
package data.entity;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;

import app.shared.core.util.common.BitmapUtils;
import app.shared.core.util.common.AppIconLoader;

import com.ixvirex.adocker.data.model.app.VirtualAppInfo;
import com.ixvirex.adocker.entity.BaseAppInfo;

/**
 * The composite key allows one row per package per user id, so the same package under two user ids
 * takes two rows.
 */
@Entity(primaryKeys = {"package_name", "user_id"})
public class AppInfoEntity {

    @NonNull
    @ColumnInfo(name = "package_name")
    private String packageName;

    @NonNull
    @ColumnInfo(name = "user_id")
    private int userId;

    @ColumnInfo(name = "label")
    private String label;

    @ColumnInfo
    private int versionCode;

    @ColumnInfo
    private int flags;

    // The icon is kept as raw bytes so Room can store it in a column; either setIcon overload
    // fills it.
    @ColumnInfo(name = "icon")
    private byte[] icon;
    @ColumnInfo
    private int sortIndex;

    // Label and icon stay null and version code stays 0 until set; flags and sort index start at
    // 0.
    public AppInfoEntity(String packageName, int userId) {

        this.packageName = packageName;
        this.userId = userId;
        this.flags = 0;
        this.sortIndex = 0;
    }

    public int getSortIndex() {
        return sortIndex;
    }

    public byte[] getIcon() {
        return icon;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public String getLabel() {
        return this.label;
    }

    public int getFlags() {
        return flags;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;

        if (o instanceof AppInfoEntity) {
            AppInfoEntity that = (AppInfoEntity) o;
            // TextUtils.equals treats two null package names as equal.
            return (this.userId == that.userId)
                    && TextUtils.equals(packageName, that.packageName);
        }

        // A VirtualAppInfo also counts as equal when its user id and package name match, read
        // through its BaseAppInfo getters.
        if (o instanceof VirtualAppInfo) {
            BaseAppInfo that = (BaseAppInfo) o;
            return (this.userId == that.getUserId())
                    && TextUtils.equals(packageName, that.getPackageName());
        }

        return false;
    }

    @NonNull
    public String getPackageName() {
        return packageName;
    }

    public int getUserId() {
        return userId;
    }

    public void setSortIndex(int sortIndex) {
        this.sortIndex = sortIndex;
    }

    @Override
    public int hashCode() {
        // Adds the package name's hash to the user id, using the same two fields as equals. A null
        // name contributes 0, so a row with no name and user id 3 hashes to 3.
        return (packageName == null ? 0 : packageName.hashCode()) + userId;
    }

    public void setIcon(Drawable icon) {
        // Turns the drawable into a bitmap and then into bytes, so the entity keeps only the
        // encoded image and no Drawable.
        this.icon = AppIconLoader.toBytes(BitmapUtils.drawableToBitmap(icon));
    }

    public void setIcon(byte[] icon) {
        this.icon = icon;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setFlags(int flags) {
        this.flags = flags;
    }

    public void setPackageName(@NonNull String packageName) {
        this.packageName = packageName;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

}
