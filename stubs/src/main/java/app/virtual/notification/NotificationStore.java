// Stand-in for the sandbox engine's record of clones' notifications.
package app.virtual.notification;

public class NotificationStore {
    private static final NotificationStore INSTANCE = new NotificationStore();

    public static NotificationStore getInstance() {
        return INSTANCE;
    }

    /** No clone runs inside a sandbox here, so none has posted a notification. */
    public boolean hasNotification(String packageName, int userId) {
        return false;
    }
}
