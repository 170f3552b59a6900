/*
 * Stands in for the backend's recruiter account, media and settings calls (jobs I1-I11), computed from the server's state.
 */
package stubserver;

import com.google.gson.JsonObject;

import java.util.Map;

import static stubserver.BackendServer.reply;
import static stubserver.BackendServer.str;

class AccountCalls {

    private final BackendServer srv;

    AccountCalls(BackendServer srv) {
        this.srv = srv;
    }

    void register(Map<String, BackendServer.Call> calls) {
        calls.put("AccountImageUpload", this::accountImageUpload);
    }

    /**
     * The picture uploaded to imageupload.php (portfolio_image, its Path) becomes the profile photo and
     * a sign-up company_profile the summary; the profile is complete (full_info "1") once it has either.
     */
    private JsonObject accountImageUpload(BackendServer.Req r) {
        JsonObject u = r.user();
        if (u == null) {
            return reply(true, "Please sign in again.");
        }
        if (!r.s("portfolio_image").isEmpty()) {
            u.addProperty("profile_image", r.s("portfolio_image"));
        }
        if (!r.s("company_profile").trim().isEmpty()) {
            u.addProperty("summary", r.s("company_profile").trim());
        }
        if (r.body.has("allow_image")) {
            u.addProperty("allow_image", r.s("allow_image"));
        }
        if (!str(u, "profile_image").isEmpty() || !str(u, "summary").isEmpty()) {
            u.addProperty("full_info", "1");
        }
        JsonObject o = reply(false, "Your profile has been updated.");
        o.addProperty("full_info", str(u, "full_info"));
        o.addProperty("portfolio_image", str(u, "profile_image"));
        return o;
    }
}
