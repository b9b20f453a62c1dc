// Stand-in for the sandbox engine's interface for requests a clone makes of the host.
package app.virtual.delegate;

public interface AppRequestListener {
    void onRequestInstall(String path);

    void onRequestUninstall(String packageName);
}
