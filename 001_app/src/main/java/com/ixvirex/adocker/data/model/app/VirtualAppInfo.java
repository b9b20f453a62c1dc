/*
 * Display model for one sandboxed app copy, keyed by the package name and user id held in
 * BaseAppInfo. It is built either from the sandbox's InstalledAppInfo, with label and icon loaded
 * through PackageManager, or by copying another instance, optionally into a different user id.
 * Tile flags (loading, first open, notification, lock, checked) and disguise, backup and location
 * data are filled afterwards through setters and loadLocation. While loading is true, the delete,
 * launch and shortcut checks all refuse.
 */
package com.ixvirex.adocker.data.model.app;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.ixvirex.adocker.ADockerApp;
import com.ixvirex.adocker.entity.BaseAppInfo;
import com.ixvirex.adocker.virtual.remote.InstalledAppInfo;
import com.ixvirex.adocker.virtual.remote.vloc.VLocation;

import app.location.setting.VirtualLocationManager;

import data.entity.AppInfoEntity;

/**
 * A copy of an app in the sandbox as the Home tab shows it: label and icon, the disguise the user
 * gave it and the tile's state.
 */
public class VirtualAppInfo extends BaseAppInfo {
    private CharSequence name;
    private Drawable icon;
    private boolean fastOpen;
    private boolean dependSystem;
    private boolean loading;
    private boolean firstOpen;
    private boolean haveNotification;
    private String disguiseName;
    private Drawable disguiseIcon;
    private int disguiseIndex;
    private long backupTime;
    private long backupDataSize;
    private boolean lock;
    private boolean checked;
    private VLocation location;

    public VirtualAppInfo() {
    }

    /**
     * Field-by-field copy: the Drawables and the VLocation end up shared with the source rather
     * than duplicated.
     */
    public VirtualAppInfo(VirtualAppInfo info) {
        super(info.packageName, info.userId);
        name = info.name;
        icon = info.icon;
        fastOpen = info.fastOpen;
        dependSystem = info.dependSystem;
        loading = info.loading;
        firstOpen = info.firstOpen;
        haveNotification = info.haveNotification;
        disguiseName = info.disguiseName;
        disguiseIcon = info.disguiseIcon;
        disguiseIndex = info.disguiseIndex;
        backupTime = info.backupTime;
        lock = info.lock;
        checked = info.checked;
        location = info.location;
    }

    // The same app in another user space, not yet opened there
    public VirtualAppInfo(VirtualAppInfo info, int userId, boolean firstOpen) {
        // The copy constructor runs first, then userId is replaced, so the result keeps label,
        // icon, disguise and state under the new user. For example, copying user 0's entry with
        // userId 1 and firstOpen true gives the same tile for user 1, flagged as not yet opened.
        this(info);
        this.userId = userId;
        this.firstOpen = firstOpen;
    }

    public VirtualAppInfo(Context context, InstalledAppInfo info, int userId) {
        super(info.packageName, userId);
        // Label and icon are read for this user's install. When no ApplicationInfo comes back, the
        // package name is used as the label and icon stays null.
        ApplicationInfo applicationInfo = info.getApplicationInfo(userId);
        if (applicationInfo != null) {
            PackageManager pm = context.getPackageManager();
            name = applicationInfo.loadLabel(pm);
            icon = applicationInfo.loadIcon(pm);
        } else {
            name = info.packageName;
        }
    }

    public String getName() {
        // Falls back to the package name when no label was loaded, so the result is null only when
        // packageName itself is null.
        return name == null ? packageName : name.toString();
    }

    public String getLabel() {
        return getName();
    }

    public Drawable getIcon() {
        return icon;
    }

    // The brand is read by the settings screen itself; a tile does not show it
    public void loadBrand() {
    }

    // The simulated location the tile shows: the stored one while the app's mode is 2, else none
    public void loadLocation() {
        VirtualLocationManager manager = VirtualLocationManager.getInstance();
        // Re-queried on every call. Running it again after the mode leaves 2 sets the field back
        // to null, and getLocation returns null until this has run at least once.
        location = manager.getLocationMode(userId, packageName) == 2 ? manager.getLocation(userId, packageName) : null;
    }

    public VLocation getLocation() {
        return location;
    }

    public boolean isFastOpen() {
        return fastOpen;
    }

    public boolean isDependSystem() {
        return dependSystem;
    }

    public void setDependSystem(boolean dependSystem) {
        this.dependSystem = dependSystem;
    }

    public boolean isLoading() {
        return loading;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    public boolean isFirstOpen() {
        return firstOpen;
    }

    public void setFirstOpen(boolean firstOpen) {
        this.firstOpen = firstOpen;
    }

    public boolean isHaveNotification() {
        return haveNotification;
    }

    public void setHaveNotification(boolean haveNotification) {
        this.haveNotification = haveNotification;
    }

    public String getDisguiseName() {
        return disguiseName;
    }

    public void setDisguiseName(String disguiseName) {
        this.disguiseName = disguiseName;
    }

    public Drawable getDisguiseIcon() {
        return disguiseIcon;
    }

    public void setDisguiseIcon(Drawable disguiseIcon) {
        this.disguiseIcon = disguiseIcon;
    }

    public void setDisguiseIcon(byte[] disguiseIcon) {
        // Null bytes clear the icon. Otherwise the bytes are decoded with the application's
        // resources; if they are not a decodable image, decodeByteArray returns null and the
        // BitmapDrawable wraps no bitmap.
        this.disguiseIcon = disguiseIcon == null ? null : new BitmapDrawable(ADockerApp.getApp().getResources(),
                BitmapFactory.decodeByteArray(disguiseIcon, 0, disguiseIcon.length));
    }

    public void setDisguiseIndex(int disguiseIndex) {
        this.disguiseIndex = disguiseIndex;
    }

    public long getBackupTime() {
        return backupTime;
    }

    public void setBackupTime(long backupTime) {
        this.backupTime = backupTime;
    }

    public long getBackupDataSize() {
        return backupDataSize;
    }

    public void setBackupDataSize(long backupDataSize) {
        this.backupDataSize = backupDataSize;
    }

    public boolean getLock() {
        return lock;
    }

    public void setLock(boolean lock) {
        this.lock = lock;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    // A copy still being installed can be neither removed, opened nor put on the launcher
    public boolean canDelete() {
        // All three checks read only the loading flag, so they all become true together once
        // setLoading(false) is called.
        return !loading;
    }

    public boolean canLaunch() {
        return !loading;
    }

    public boolean canCreateShortcut() {
        return !loading;
    }

    // Also matches a favorites row of the same package and user
    @Override
    public boolean equals(Object o) {
        // An AppInfoEntity counts as equal when user id and package name both match;
        // TextUtils.equals also treats two null package names as equal.
        if (o instanceof AppInfoEntity) {
            AppInfoEntity that = (AppInfoEntity) o;
            return userId == that.getUserId() && TextUtils.equals(packageName, that.getPackageName());
        }
        return super.equals(o);
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }
}
