// Stand-in for the sandbox engine's process table (the engine is a host these machines lack).
package app.shared.core.virtual.client.process;

public class ProcessManager {
    private static final ProcessManager INSTANCE = new ProcessManager();

    public static ProcessManager getInstance() {
        return INSTANCE;
    }

    /** No process of this JVM runs a clone. */
    public String getPackageNameForPid(int pid) {
        return null;
    }
}
