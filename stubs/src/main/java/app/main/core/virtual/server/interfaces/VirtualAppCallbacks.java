// Stand-in for the sandbox engine's callback types (the engine is a host these machines lack).
package app.main.core.virtual.server.interfaces;

public class VirtualAppCallbacks {
    /** Told on the main thread when a clone is added, removed or changes. */
    public abstract static class AppListener {
        public abstract void onAppAdded(int userId, String packageName);

        public abstract void onAppUninstalled(String packageName);

        public abstract void onAppUpdated(String packageName);

        public abstract void onNotificationChanged(int userId, String packageName, boolean enabled);

        public abstract void onAppChanged(int userId, String packageName);
    }
}
