// Stand-in for the sandbox engine's folders: real folders under the host app's files dir.
package app.virtual.space;

import java.io.File;

import app.virtual.manager.VirtualAppManager;

public class AppPaths {
    private static File root(String name) {
        return new File(VirtualAppManager.get().getContext().getFilesDir(), "virtual/" + name);
    }

    /** The data folder of the copy of the user. */
    public static File getAppDir(int userId, String packageName) {
        return new File(root("data/user/" + userId), packageName);
    }

    public static File getBackupDir(int userId, String packageName) {
        return new File(root("backup/" + userId), packageName);
    }

    /** The backup is kept as the backup folder's contents. */
    public static File getBackupFile(int userId, String packageName) {
        return getBackupDir(userId, packageName);
    }
}
