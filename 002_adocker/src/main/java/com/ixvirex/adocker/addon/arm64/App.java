/*
 * Application class that stores itself in a static field for global access and reports the host
 * package name through get64BitPackageName.
 */
package com.ixvirex.adocker.addon.arm64;

import android.content.Context;

import com.ixvirex.adocker.virtual.DelegateApplication64BitPlugin;

public class App extends DelegateApplication64BitPlugin {

    private static App mInstance;

    public static App instance() {
        return mInstance;
    }

    public static Context context() {
        return mInstance.getApplicationContext();
    }

    @Override
    protected void attachBaseContext(Context base) {
        // Assigned before the super call so that instance() already returns this during base
        // setup; context() fails until this has run.
        mInstance = this;

        super.attachBaseContext(base);
    }

    @Override
    public String get64BitPackageName() {
        return "com.ixvirex.adocker.prp";
    }
}
