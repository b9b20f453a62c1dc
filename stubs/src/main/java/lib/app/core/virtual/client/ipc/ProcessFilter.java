// Stand-in for the sandbox engine's filter of virtual processes that get no app delegates.
package lib.app.core.virtual.client.ipc;

public class ProcessFilter {
    private static final ProcessFilter INSTANCE = new ProcessFilter();

    public static ProcessFilter get() {
        return INSTANCE;
    }

    /** The single JVM's one process is not filtered. */
    public boolean isSkipped(String processName) {
        return false;
    }
}
