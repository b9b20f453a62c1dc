// Stand-in for the sandbox engine's user spaces (each extra copy of an app lives in its own space).
package app.virtual.space;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class UserSpaceManager {
    public static class UserSpace {
        public final int id;
        public final String name;
        public final int flags;

        UserSpace(int id, String name, int flags) {
            this.id = id;
            this.name = name;
            this.flags = flags;
        }
    }

    private static final UserSpaceManager INSTANCE = new UserSpaceManager();
    private final Map<Integer, UserSpace> spaces = new ConcurrentHashMap<>();

    private UserSpaceManager() {
        spaces.put(0, new UserSpace(0, "Space 1", 0));
    }

    public static UserSpaceManager getInstance() {
        return INSTANCE;
    }

    public UserSpace getUserInfo(int id) {
        return spaces.get(id);
    }

    public UserSpace getUserSpace(int id) {
        return getUserInfo(id);
    }

    /** Creates the space with the lowest free id. */
    public synchronized UserSpace createUser(String name, int flags) {
        int id = 0;
        while (spaces.containsKey(id)) {
            id++;
        }
        UserSpace space = new UserSpace(id, name, flags);
        spaces.put(id, space);
        return space;
    }

    public UserSpace createSpace(String name, int flags) {
        return createUser(name, flags);
    }
}
