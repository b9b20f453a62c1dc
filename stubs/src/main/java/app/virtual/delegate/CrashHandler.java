// Stand-in for the sandbox engine's interface for a clone's uncaught exceptions.
package app.virtual.delegate;

public interface CrashHandler {
    void handleUncaughtException(Thread thread, Throwable throwable);
}
