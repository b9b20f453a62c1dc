// Stand-in for the sandbox engine's interface told when a clone opens or fails to.
package app.virtual.delegate;

public interface UiCallback {
    void onAppOpened(String packageName, int userId);

    void onOpenFailed(String packageName, int userId);
}
