/*
 * Defers a dialog's show until the host can take it again. Only the latest deferred action is
 * kept, and runPending runs it at most once.
 */
package app.util;

/**
 * Runs a dialog's show at once, or keeps it for runPending when the host's state is already saved.
 */
public class DialogShowHelper {
    private Runnable pending;

    public void runOrPend(boolean stateSaved, Runnable action) {
        if (stateSaved) {
            pending = action;
        } else {
            pending = null;
            action.run();
        }
    }

    public void runPending() {
        Runnable action = pending;
        pending = null;
        if (action != null) {
            action.run();
        }
    }
}
