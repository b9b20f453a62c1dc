// Stand-in for the sandbox engine's 64-bit plug-in application (the engine is a host these
// machines lack). The add-on's App extends it and names the host package whose engine it serves.
package com.ixvirex.adocker.virtual;

import android.app.Application;
import android.content.Context;

public abstract class DelegateApplication64BitPlugin extends Application {

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }

    /** The package of the host app whose engine this plug-in runs 64-bit code for. */
    public abstract String get64BitPackageName();
}
