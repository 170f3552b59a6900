package stubserver;

import com.google.gson.JsonObject;

import java.util.List;

/** What the tests read and set in the server replacement's state. */
public final class ServerState {
    private ServerState() {
    }

    public static JsonObject user(BackendServer server, String id) {
        return server.users.get(id);
    }

    public static List<JsonObject> table(BackendServer server, String name) {
        return server.table(name);
    }

    /** A talent's portfolio record (seed.json's talent_profiles), as the talent calls read it. */
    public static JsonObject profile(BackendServer server, String talentId) {
        return server.seed.getAsJsonObject("talent_profiles").getAsJsonObject(talentId);
    }
}
