package stubserver;

import com.google.gson.JsonObject;

/** What the tests read of the backend replacement's state. */
public final class ServerState {
    private ServerState() {
    }

    public static JsonObject user(BackendServer server, String userId) {
        return server.users.get(userId);
    }
}
