// Stand-in for the virtual-app sandbox engine's manager (the engine is a host these machines lack):
// it keeps the clones it is told to install (package, user id) and "launches" one by starting the
// real app's launch intent in its stub activity, which tells the component delegate. A single JVM
// is both the main process and the clones' process.
package app.virtual.manager;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.Icon;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;
import android.text.TextUtils;

import com.ixvirex.adocker.virtual.remote.InstallResult;
import com.ixvirex.adocker.virtual.remote.InstalledAppInfo;
import com.ixvirex.adocker.virtual.remote.VBuildInfo;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import app.main.core.virtual.server.interfaces.VirtualAppCallbacks;
import app.virtual.delegate.AppCallback;
import app.virtual.delegate.AppRequestListener;
import app.virtual.delegate.ComponentDelegate;
import app.virtual.delegate.CrashHandler;
import app.virtual.delegate.PhoneInfoDelegate;
import app.virtual.delegate.TaskDescriptionDelegate;
import app.virtual.delegate.UiCallback;
import app.virtual.permission.AppPermissions;
import app.virtual.space.AppPaths;
import app.virtual.stub.StubActivity;

public class VirtualAppManager {

    public interface ProcessCallback {
        void onMainProcess();

        void onVirtualProcess();

        void onServerProcess();

        void onChannelProcess();
    }

    public interface ShortcutCallback {
        Bitmap transformIcon(Bitmap icon);

        String transformLabel(String label);
    }

    public interface LaunchListener {
        void onLaunchFailed(String packageName, int userId) throws RemoteException;

        void onLaunchSuccess(String packageName, int userId) throws RemoteException;
    }

    private static final VirtualAppManager INSTANCE = new VirtualAppManager();

    private Context context;
    // package -> user ids of its copies, "0,1,..."
    private SharedPreferences installed;
    private final List<VirtualAppCallbacks.AppListener> listeners = new CopyOnWriteArrayList<>();
    private final Map<String, LaunchListener> launchListeners = new ConcurrentHashMap<>();
    private final Set<String> running = ConcurrentHashMap.newKeySet();
    private final Set<String> visibleOutsidePackages = ConcurrentHashMap.newKeySet();
    private final Map<String, VBuildInfo> buildInfos = new ConcurrentHashMap<>();
    private AppRequestListener appRequestListener;
    private AppCallback appCallback;
    private ComponentDelegate componentDelegate;
    private PhoneInfoDelegate phoneInfoDelegate;
    private TaskDescriptionDelegate taskDescriptionDelegate;
    private UiCallback uiCallback;
    private CrashHandler crashHandler;

    public static VirtualAppManager get() {
        return INSTANCE;
    }

    public static VirtualAppManager getInstance() {
        return INSTANCE;
    }

    public void startup(Context base) {
        context = base;
        installed = base.getSharedPreferences("virtual_apps", Context.MODE_PRIVATE);
        if (AppPermissions.mainProcessName == null) {
            AppPermissions.mainProcessName = base.getPackageName();
        }
    }

    public Context getContext() {
        return context;
    }

    /** A single JVM is the main process and the process the clones' activities run in. */
    public void initialize(ProcessCallback callback) {
        callback.onMainProcess();
        callback.onVirtualProcess();
    }

    public String getProcessName() {
        return AppPermissions.mainProcessName;
    }

    public void setAppRequestListener(AppRequestListener listener) {
        appRequestListener = listener;
    }

    public void setAppCallback(AppCallback callback) {
        appCallback = callback;
    }

    public void addVisibleOutsidePackage(String packageName) {
        visibleOutsidePackages.add(packageName);
    }

    public void setComponentDelegate(ComponentDelegate delegate) {
        componentDelegate = delegate;
    }

    public ComponentDelegate getComponentDelegate() {
        return componentDelegate;
    }

    public void setPhoneInfoDelegate(PhoneInfoDelegate delegate) {
        phoneInfoDelegate = delegate;
    }

    public void setTaskDescriptionDelegate(TaskDescriptionDelegate delegate) {
        taskDescriptionDelegate = delegate;
    }

    public void setUiCallback(UiCallback callback) {
        uiCallback = callback;
    }

    public void setCrashHandler(CrashHandler handler) {
        crashHandler = handler;
    }

    public PackageManager getPackageManager() {
        return context.getPackageManager();
    }

    private int[] userIds(String packageName) {
        String ids = installed.getString(packageName, null);
        if (TextUtils.isEmpty(ids)) {
            return new int[0];
        }
        String[] parts = ids.split(",");
        int[] result = new int[parts.length];
        for (int i = 0; i < parts.length; i++) {
            result[i] = Integer.parseInt(parts[i]);
        }
        Arrays.sort(result);
        return result;
    }

    private synchronized boolean addUser(String packageName, int userId) {
        int[] ids = userIds(packageName);
        for (int id : ids) {
            if (id == userId) {
                return false;
            }
        }
        StringBuilder sb = new StringBuilder();
        for (int id : ids) {
            sb.append(id).append(',');
        }
        installed.edit().putString(packageName, sb.append(userId).toString()).commit();
        return true;
    }

    /** Installs the package of the given APK (or of the installed app whose APK it is) for user 0. */
    public InstallResult installPackage(String apkPath, int flags, boolean b) {
        InstallResult result = new InstallResult();
        PackageManager pm = context.getPackageManager();
        PackageInfo info = apkPath == null ? null : pm.getPackageArchiveInfo(apkPath, 0);
        String packageName = info != null ? info.packageName : null;
        if (packageName == null && apkPath != null) {
            for (PackageInfo pi : pm.getInstalledPackages(0)) {
                ApplicationInfo ai = pi.applicationInfo;
                if (ai != null && (apkPath.equals(ai.sourceDir) || apkPath.equals(ai.publicSourceDir))) {
                    packageName = pi.packageName;
                    break;
                }
            }
        }
        if (packageName == null) {
            result.message = "cannot read package from " + apkPath;
            return result;
        }
        result.packageName = packageName;
        result.success = true;
        if (addUser(packageName, 0)) {
            notifyAdded(0, packageName);
        }
        return result;
    }

    /** Adds a copy of an already installed package for another user. */
    public boolean installForUser(int userId, String packageName, boolean b) {
        if (userIds(packageName).length == 0) {
            return false;
        }
        if (addUser(packageName, userId)) {
            notifyAdded(userId, packageName);
        }
        return true;
    }

    public boolean installPackageAsUser(int userId, String packageName, boolean b) {
        return installForUser(userId, packageName, b);
    }

    /** Removes the copy of the user; the package goes when its last copy goes. */
    public synchronized boolean uninstallPackageAsUser(String packageName, int userId) {
        int[] ids = userIds(packageName);
        StringBuilder sb = new StringBuilder();
        boolean found = false;
        for (int id : ids) {
            if (id == userId) {
                found = true;
            } else {
                sb.append(sb.length() > 0 ? "," : "").append(id);
            }
        }
        if (!found) {
            return false;
        }
        if (sb.length() == 0) {
            installed.edit().remove(packageName).commit();
        } else {
            installed.edit().putString(packageName, sb.toString()).commit();
        }
        running.remove(packageName + "#" + userId);
        deleteDir(AppPaths.getAppDir(userId, packageName));
        if (sb.length() == 0) {
            post(() -> {
                for (VirtualAppCallbacks.AppListener l : listeners) {
                    l.onAppUninstalled(packageName);
                }
            });
        }
        return true;
    }

    /** Stops the copy: on clean-up, or so its data can be copied or restored. */
    public void removeApp(String packageName, int userId) {
        running.remove(packageName + "#" + userId);
    }

    /** Deletes the cache folder of every copy of the package. */
    public void clearPackageCache(String packageName) throws IOException {
        for (int userId : userIds(packageName)) {
            deleteDir(new File(AppPaths.getAppDir(userId, packageName), "cache"));
        }
    }

    private static void deleteDir(File dir) {
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteDir(child);
            }
        }
        dir.delete();
    }

    public InstalledAppInfo getInstalledAppInfo(String packageName, int flags) {
        int[] ids = userIds(packageName);
        return ids.length == 0 ? null : new InstalledAppInfo(packageName, ids);
    }

    public List<InstalledAppInfo> getInstalledApps(int flags) {
        List<InstalledAppInfo> apps = new ArrayList<>();
        for (String packageName : installed.getAll().keySet()) {
            InstalledAppInfo info = getInstalledAppInfo(packageName, flags);
            if (info != null) {
                apps.add(info);
            }
        }
        return apps;
    }

    /** Installed in the sandbox, for any user. */
    public boolean isInstalled(String packageName) {
        return userIds(packageName).length > 0;
    }

    public boolean isAppInstalled(int userId, String packageName) {
        for (int id : userIds(packageName)) {
            if (id == userId) {
                return true;
            }
        }
        return false;
    }

    /** The package is missing on the device, so it can be installed there. */
    public boolean isInstallable(String packageName) {
        try {
            context.getPackageManager().getApplicationInfo(packageName, 0);
            return false;
        } catch (PackageManager.NameNotFoundException e) {
            return true;
        }
    }

    public void registerListener(VirtualAppCallbacks.AppListener listener) {
        listeners.add(listener);
    }

    public void removeListener(VirtualAppCallbacks.AppListener listener) {
        listeners.remove(listener);
    }

    private void notifyAdded(int userId, String packageName) {
        post(() -> {
            for (VirtualAppCallbacks.AppListener l : listeners) {
                l.onAppAdded(userId, packageName);
            }
        });
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    public boolean isAppRunning(String packageName, int userId) {
        return running.contains(packageName + "#" + userId);
    }

    /** No 64-bit plug-in is needed: the clones run as the device runs them. */
    public boolean requires64BitPlugin(String packageName) {
        return false;
    }

    public String getPendingUpgrade(String packageName) {
        return null;
    }

    /** Nothing is pending (see getPendingUpgrade). */
    public void upgradeApp(String packageName) {
    }

    /** Nothing to load ahead: the clone starts as the device starts it. */
    public void preloadApp(String packageName) {
    }

    public VBuildInfo getBuildInfo(String packageName, int userId) {
        VBuildInfo info = buildInfos.get(packageName + "#" + userId);
        return info != null ? info : new VBuildInfo(false, android.os.Build.BRAND, android.os.Build.MODEL);
    }

    /** The device build the copy is shown (brand experience); null shows the real device. */
    public void setBuildInfo(String packageName, int userId, VBuildInfo info) {
        if (info == null) {
            buildInfos.remove(packageName + "#" + userId);
        } else {
            buildInfos.put(packageName + "#" + userId, info);
        }
    }

    /** The real app's launch intent, for an installed copy. */
    public Intent getLaunchIntent(String packageName, int userId) {
        if (!isAppInstalled(userId, packageName)) {
            return null;
        }
        return context.getPackageManager().getLaunchIntentForPackage(packageName);
    }

    public void setLaunchListener(Intent intent, LaunchListener listener) {
        String packageName = packageOf(intent);
        if (packageName != null) {
            launchListeners.put(packageName, listener);
        }
    }

    private static String packageOf(Intent intent) {
        if (intent == null) {
            return null;
        }
        if (intent.getComponent() != null) {
            return intent.getComponent().getPackageName();
        }
        return intent.getPackage();
    }

    /** Starts the intent for the copy of the user in the stub activity: 0 when started, -1 when not. */
    public int startActivity(Intent intent, int userId) {
        String packageName = packageOf(intent);
        LaunchListener listener = packageName == null ? null : launchListeners.remove(packageName);
        try {
            if (packageName == null || !isAppInstalled(userId, packageName)) {
                throw new IllegalStateException(packageName + " is not installed for user " + userId);
            }
            context.startActivity(new Intent(context, StubActivity.class)
                    .putExtra(StubActivity.EXTRA_INTENT, intent)
                    .putExtra(StubActivity.EXTRA_USER_ID, userId)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            running.add(packageName + "#" + userId);
            if (listener != null) {
                listener.onLaunchSuccess(packageName, userId);
            }
            return 0;
        } catch (Exception e) {
            e.printStackTrace();
            if (listener != null) {
                try {
                    listener.onLaunchFailed(packageName, userId);
                } catch (RemoteException ignored) {
                }
            }
            return -1;
        }
    }

    public boolean launchApp(String packageName, int userId) {
        Intent intent = getLaunchIntent(packageName, userId);
        return intent != null && startActivity(intent, userId) == 0;
    }

    /**
     * Pins a home-screen shortcut that opens the splash intent with the copy in its extras
     * (KEY_USER, MODEL_ARGUMENT; a shortcut's extras cannot hold the launch intent, the splash
     * asks getLaunchIntent for it).
     */
    public boolean createShortcut(int userId, String packageName, Intent splash, ShortcutCallback callback) {
        PackageManager pm = context.getPackageManager();
        if (getLaunchIntent(packageName, userId) == null) {
            return false;
        }
        try {
            ApplicationInfo ai = pm.getApplicationInfo(packageName, 0);
            String label = String.valueOf(ai.loadLabel(pm));
            Bitmap icon = toBitmap(ai.loadIcon(pm));
            if (callback != null) {
                label = callback.transformLabel(label);
                icon = callback.transformIcon(icon);
            }
            Intent target = new Intent(splash);
            target.setAction(Intent.ACTION_VIEW);
            target.putExtra("KEY_USER", userId);
            target.putExtra("MODEL_ARGUMENT", packageName);
            ShortcutManager sm = context.getSystemService(ShortcutManager.class);
            if (sm == null || !sm.isRequestPinShortcutSupported()) {
                return false;
            }
            ShortcutInfo info = new ShortcutInfo.Builder(context, packageName + "@" + userId)
                    .setShortLabel(label)
                    .setIcon(Icon.createWithBitmap(icon))
                    .setIntent(target)
                    .build();
            return sm.requestPinShortcut(info, null);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private static Bitmap toBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        int w = Math.max(1, drawable.getIntrinsicWidth());
        int h = Math.max(1, drawable.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, w, h);
        drawable.draw(canvas);
        return bitmap;
    }
}
