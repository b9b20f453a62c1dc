// Stand-in for the sandbox engine's storage helper (the engine is a host these machines lack).
package app.main.core.virtual.os;

import java.io.File;

import app.virtual.space.AppPaths;

public class StorageUtils {
    public static File getPackageDir(int userId, String packageName) {
        return AppPaths.getAppDir(userId, packageName);
    }
}
