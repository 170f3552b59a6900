/*
 * Stands in for the backend's calls that only the older screens send (NotificationCount, EditUser,
 * getShowCaseWorkData; AccountCalls answers MyAccountRecruiter, UpdateCategory and ProfileImageUpload), computed from the same state as the newer screens' calls.
 */
package stubserver;

import com.google.gson.JsonObject;

import java.util.Map;

import static stubserver.BackendServer.reply;
import static stubserver.BackendServer.str;

class LegacyCalls {

    private final BackendServer srv;

    LegacyCalls(BackendServer srv) {
        this.srv = srv;
    }

    void register(Map<String, BackendServer.Call> calls) {
        calls.put("NotificationCount", this::notificationCount);
        calls.put("EditUser", r -> update(r, "Your account has been updated.",
                "name", "email", "city_id", "phone", "password"));
        // The showcase: the categories that hold featured talents, with their counts.
        calls.put("getShowCaseWorkData", r -> calls.get("CategoryListFeatured").handle(r));
    }

    /** The old dashboard's counts: unread notifications, the recruiter's jobs, and who the recruiter is. */
    private JsonObject notificationCount(BackendServer.Req r) {
        JsonObject u = r.user();
        if (u == null) {
            return reply(true, "Please sign in again.");
        }
        String id = str(u, "user_id");
        int jobs = 0;
        for (JsonObject j : srv.jobs) {
            if (id.equals(str(j, "owner"))) {
                jobs++;
            }
        }
        JsonObject o = reply(false, "");
        o.addProperty("NotificationCount", String.valueOf(NotificationCalls.unread(srv, id)));
        o.addProperty("JobCount", String.valueOf(jobs));
        o.addProperty("name", str(u, "name"));
        o.addProperty("location", str(u, "location"));
        o.addProperty("profile_image", str(u, "profile_image"));
        return o;
    }

    /** Copies the non-empty body keys onto the acting user's record. */
    private JsonObject update(BackendServer.Req r, String message, String... keys) {
        JsonObject u = r.user();
        if (u == null) {
            return reply(true, "Please sign in again.");
        }
        for (String k : keys) {
            if (!r.s(k).isEmpty()) {
                u.addProperty(k, r.s(k));
            }
        }
        return reply(false, message);
    }
}
