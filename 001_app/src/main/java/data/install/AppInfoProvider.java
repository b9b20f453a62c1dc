package data.install;

import com.ixvirex.adocker.ADockerApp;
import com.ixvirex.adocker.data.model.app.VirtualAppInfo;
import com.ixvirex.adocker.virtual.remote.InstalledAppInfo;

import app.virtual.manager.VirtualAppManager;

/**
 * The cloned app of a package, as its first copy (lowest user id); null when it is not cloned.
 */
public final class AppInfoProvider {
    private static final AppInfoProvider INSTANCE = new AppInfoProvider();

    private AppInfoProvider() {
    }

    public static AppInfoProvider getInstance() {
        return INSTANCE;
    }

    public VirtualAppInfo getAppInfo(String packageName) {
        InstalledAppInfo info = VirtualAppManager.getInstance().getInstalledAppInfo(packageName, 0);
        if (info == null) {
            return null;
        }
        return new VirtualAppInfo(ADockerApp.getApp(), info, info.getUserIds()[0]);
    }
}
