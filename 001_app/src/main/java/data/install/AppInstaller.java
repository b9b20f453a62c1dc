package data.install;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.ixvirex.adocker.data.model.app.AppInfo;
import com.ixvirex.adocker.data.model.app.AppInfoLite;
import com.ixvirex.adocker.data.model.app.VirtualAppInfo;
import com.ixvirex.adocker.virtual.remote.InstallResult;
import com.ixvirex.adocker.virtual.remote.InstalledAppInfo;

import org.jdeferred2.Promise;

import java.util.ArrayList;
import java.util.List;

import app.client.core.data.repository.LocationRepository;
import app.util.AppUtils;
import app.virtual.manager.VirtualAppManager;

/**
 * The app's side of the sandbox engine: installs and removes clones, and lists them and the
 * device apps that can be cloned.
 */
public class AppInstaller implements LocationRepository {
    private final Context context;

    public AppInstaller(Context context) {
        this.context = context;
    }

    public InstallResult install(AppInfoLite lite) {
        return VirtualAppManager.getInstance().installPackage(lite.getPath(), 0, false);
    }

    public void uninstall(String packageName, int userId) {
        VirtualAppManager.getInstance().uninstallPackageAsUser(packageName, userId);
    }

    /** Every copy of every cloned app, one entry per user. */
    public static List<VirtualAppInfo> getInstalledApps(Context context) {
        List<VirtualAppInfo> apps = new ArrayList<>();
        for (InstalledAppInfo info : VirtualAppManager.getInstance().getInstalledApps(0)) {
            for (int userId : info.getUserIds()) {
                apps.add(new VirtualAppInfo(context, info, userId));
            }
        }
        return apps;
    }

    public static List<VirtualAppInfo> getVirtualApps(Context context) {
        return getInstalledApps(context);
    }

    @Override
    public Promise<List<VirtualAppInfo>, Throwable, Void> getAllApps() {
        return AppUtils.getDeferredManager().when(() -> getInstalledApps(context));
    }

    /** The device's own (non-system) apps other than this one, as the picker lists them. */
    public List<AppInfo> loadAppInfos(Context context, List<PackageInfo> packages, boolean fastOpen) {
        PackageManager pm = context.getPackageManager();
        List<AppInfo> list = new ArrayList<>();
        for (PackageInfo pkg : packages) {
            ApplicationInfo ai = pkg.applicationInfo;
            if (ai == null || context.getPackageName().equals(pkg.packageName)
                    || (ai.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                continue;
            }
            AppInfo info = new AppInfo();
            info.packageName = pkg.packageName;
            info.path = ai.publicSourceDir != null ? ai.publicSourceDir : ai.sourceDir;
            info.fastOpen = fastOpen;
            info.name = ai.loadLabel(pm);
            info.icon = ai.loadIcon(pm);
            list.add(info);
        }
        return list;
    }
}
