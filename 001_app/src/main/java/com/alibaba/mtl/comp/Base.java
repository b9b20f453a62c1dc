/*
 * Reads the PackageManager's binder field by reflection and accepts the check only when that
 * object's class has the expected proxy name. It records the outcome in the config preferences and
 * returns it. A missing field, a null binder and any reflection or runtime failure all count as a
 * failed check, so none of these reaches the caller as an exception.
 */
package com.alibaba.mtl.comp;

import android.app.Activity;
import android.content.pm.PackageManager;

import com.zendatix.Danma;

import java.lang.reflect.Field;

/**
 * Verification of the running install: the package manager the app talks to must reach the
 * platform through its own binder proxy, not through a hook that answers in its place (a hooked
 * package manager can fake the app's signature). The outcome is kept in the config prefs; a
 * failed check asks for activation.
 */
public class Base {

    public static boolean veri(Activity activity) {
        boolean genuine;
        try {
            PackageManager pm = activity.getPackageManager();
            Field field = pm.getClass().getDeclaredField(Constants.getPackageManagerFieldName());
            field.setAccessible(true);
            Object binder = field.get(pm);
            genuine = binder != null
                    && Constants.getPackageManagerProxyClassName().equals(binder.getClass().getName());
        } catch (ReflectiveOperationException | RuntimeException e) {
            genuine = false;
        }
        // apply writes asynchronously; the stored flag always reflects this call's outcome and
        // replaces any earlier one.
        activity.getSharedPreferences(Constants.getConfigName(), 0).edit()
                .putString(Constants.getHoldCheckKey(), genuine ? Constants.getOne() : Constants.getZeroFlag())
                .apply();
        if (!genuine) {
            new Danma(activity).tankuang();
        }
        return genuine;
    }
}
