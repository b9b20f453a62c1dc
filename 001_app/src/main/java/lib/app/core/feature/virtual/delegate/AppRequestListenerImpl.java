package lib.app.core.feature.virtual.delegate;

import android.content.Context;

import app.logging.Logger;
import app.virtual.delegate.AppRequestListener;
import app.virtual.manager.VirtualAppManager;

/**
 * Requests a clone makes of the host: an APK it asks to install goes into the sandbox, a package
 * it asks to remove leaves the sandbox (user 0).
 */
public class AppRequestListenerImpl implements AppRequestListener {
    private static final String TAG = "AppRequestListener";

    private final Context context;

    public AppRequestListenerImpl(Context context) {
        this.context = context;
    }

    @Override
    public void onRequestInstall(String path) {
        Logger.info(TAG, "install request %s from %s", path, context.getPackageName());
        VirtualAppManager.get().installPackage(path, 0, false);
    }

    @Override
    public void onRequestUninstall(String packageName) {
        Logger.info(TAG, "uninstall request %s", packageName);
        VirtualAppManager.get().uninstallPackageAsUser(packageName, 0);
    }
}
