/*
 * Stands in for the backend's lookup calls (RepresentList, getCategoryProject, CategoryList,
 * CategoryListFeatured/Platinum, SearchAuto) over the seed data, its dashboard call, computed from
 * the talents, the recruiter's jobs and notifications, and a talent search by category alone (SearchTalent).
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Arrays;
import java.util.Map;
import java.util.function.Predicate;

import static stubserver.BackendServer.reply;
import static stubserver.BackendServer.str;

class LookupCalls {

    private final BackendServer srv;

    LookupCalls(BackendServer srv) {
        this.srv = srv;
    }

    void register(Map<String, BackendServer.Call> calls) {
        calls.put("RepresentList", r -> list("RepresentList", representList()));
        calls.put("getCategoryProject", this::categoryProject);
        calls.put("CategoryList", r -> list("CategoryList", categories(r, null, t -> true)));
        calls.put("CategoryListFeatured", r -> list("CategoryList", categories(r, null, t -> yes(t, "is_premium"))));
        calls.put("CategoryListPlatinum", r -> list("CategoryList", categories(r, null, t -> yes(t, "is_platinum"))));
        calls.put("SearchAuto", this::searchAuto);
        calls.put("dashboard", this::dashboard);
    }

    private JsonArray representList() {
        JsonArray out = new JsonArray();
        for (JsonElement e : srv.seed.getAsJsonArray("represents")) {
            JsonObject o = new JsonObject();
            o.addProperty("rep_id", str(e.getAsJsonObject(), "rep_id"));
            o.addProperty("rep_name", str(e.getAsJsonObject(), "rep_name"));
            out.add(o);
        }
        return out;
    }

    /** The categories and projects offered to whom the recruiter represents (rep_id). */
    private JsonObject categoryProject(BackendServer.Req r) {
        for (JsonElement e : srv.seed.getAsJsonArray("represents")) {
            JsonObject rep = e.getAsJsonObject();
            if (str(rep, "rep_id").equals(r.s("rep_id"))) {
                JsonObject o = list("CategoryList", categories(r, rep.getAsJsonArray("cat_ids"), t -> true));
                o.add("ProjectList", rep.getAsJsonArray("projects").deepCopy());
                return o;
            }
        }
        return reply(true, "Please choose whom you represent.");
    }

    /** Categories (all, or those in ids) with no_of_users = the talents of each that match the filter. */
    private JsonArray categories(BackendServer.Req r, JsonArray ids, Predicate<JsonObject> filter) {
        JsonArray out = new JsonArray();
        for (JsonElement e : srv.seed.getAsJsonArray("categories")) {
            JsonObject c = e.getAsJsonObject();
            String id = str(c, "cat_id");
            if (ids != null && !ids.contains(c.get("cat_id"))) {
                continue;
            }
            int n = 0;
            for (JsonObject t : srv.users.values()) {
                if (isTalent(t) && filter.test(t) && Arrays.asList(str(t, "cat_ids").split(",")).contains(id)) {
                    n++;
                }
            }
            JsonObject o = new JsonObject();
            o.addProperty("cat_id", id);
            o.addProperty("cat_name", str(c, "cat_name"));
            o.addProperty("category_image", r.base + "/files/seed/" + str(c, "image"));
            o.addProperty("no_of_users", String.valueOf(n));
            out.add(o);
        }
        return out;
    }

    /** Cities whose name (or, with state "true", whose state) starts with the typed tag. */
    private JsonObject searchAuto(BackendServer.Req r) {
        String tag = r.s("tag").trim().toLowerCase();
        JsonArray out = new JsonArray();
        for (JsonElement e : srv.seed.getAsJsonArray("cities")) {
            JsonObject c = e.getAsJsonObject();
            if (str(c, "location").toLowerCase().startsWith(tag)
                    || ("true".equals(r.s("state")) && str(c, "state").toLowerCase().startsWith(tag))) {
                JsonObject o = new JsonObject();
                o.addProperty("id", str(c, "id"));
                o.addProperty("location", str(c, "location"));
                out.add(o);
            }
        }
        return out.isEmpty() ? reply(true, "No matching location found.") : list("SearchAuto", out);
    }

    /**
     * Home summary: the recruiter's name and photo, unread notifications, the update notice for the
     * client's app_version, the usage policy, the banner, the free contacts left, the verification popup
     * (unverified and no document sent), and talent rows (recommended = in the recruiter's categories,
     * featured = premium, platinum). Error "true" + "There are no jobs." while the recruiter has posted
     * none, else JobList, newest first.
     */
    private JsonObject dashboard(BackendServer.Req r) {
        JsonObject u = r.user();
        if (u == null) {
            return reply(true, "Please sign in again.");
        }
        String id = str(u, "user_id");
        if (!r.s("device_id").isEmpty()) {
            u.addProperty("device_id", r.s("device_id"));
        }
        JsonArray jobs = new JsonArray();
        for (int i = srv.jobs.size() - 1; i >= 0; i--) {
            if (id.equals(str(srv.jobs.get(i), "owner"))) {
                jobs.add(srv.jobRow(srv.jobs.get(i), r.base));
            }
        }
        JsonObject o = jobs.isEmpty() ? reply(true, "There are no jobs.") : reply(false, "");
        o.add("JobList", jobs);
        o.addProperty("Notification_count", String.valueOf(NotificationCalls.unread(srv, id)));
        for (JsonElement e : srv.seed.getAsJsonArray("app_updates")) {
            if (str(e.getAsJsonObject(), "app_version").equals(r.s("app_version"))) {
                o.addProperty("Message2", str(e.getAsJsonObject(), "message"));
                o.addProperty("force_update", yes(e.getAsJsonObject(), "force_update"));
            }
        }
        o.add("usage_policy", srv.seed.getAsJsonObject("usage_policy").deepCopy());
        o.add("Banner", banner(srv, r, "dashboard", str(u, "cat_id")));
        int contacts = srv.seed.getAsJsonObject("free_tier").get("contact_views").getAsInt();
        int left = Math.max(0, contacts - NotificationCalls.used(srv, id, "viewed_contacts", false));
        o.addProperty("free_contact_msg", "You have " + left + " of " + contacts + " free contact views left.");
        o.addProperty("show_recruiter_verif_popup", String.valueOf(!yes(u, "is_verified") && !u.has("verification_doc")));
        o.addProperty("is_verified", yes(u, "is_verified"));
        JsonObject detail = new JsonObject();
        detail.addProperty("name", str(u, "name"));
        detail.addProperty("imageUrl", str(u, "profile_image"));
        o.add("userDetail", detail);
        String mine = "," + str(u, "looking_for") + "," + str(u, "cat_id") + ",";
        JsonArray recommended = new JsonArray();
        JsonArray featured = new JsonArray();
        JsonArray platinum = new JsonArray();
        for (JsonObject t : srv.users.values()) {
            if (!isTalent(t)) {
                continue;
            }
            JsonObject item = srv.talentRow(t, u, r.base);
            for (String c : str(t, "cat_ids").split(",")) {
                if (mine.contains("," + c + ",")) {
                    recommended.add(item);
                    break;
                }
            }
            if (yes(t, "is_premium")) {
                featured.add(item);
            }
            if (yes(t, "is_platinum")) {
                platinum.add(item);
            }
        }
        o.add("TalentList", recommended);
        o.add("featureTalentList", featured);
        o.add("platinumTalentList", platinum);
        return o;
    }

    /** A talent row of the talent lists; is_shortlisted and isMyTalent say whether it is in My Artists. */
    private JsonObject talentItem(BackendServer.Req r, JsonObject t, JsonObject myTalents) {
        String cat = str(t, "cat_ids").split(",")[0];
        String mine = myTalents != null && myTalents.has(str(t, "user_id")) ? "1" : "0";
        JsonObject item = new JsonObject();
        item.addProperty("user_id", str(t, "user_id"));
        item.addProperty("name", str(t, "name"));
        item.addProperty("gender", str(t, "gender"));
        item.addProperty("cat_id", cat);
        item.addProperty("category", srv.seedName("categories", "cat_id", cat, "cat_name"));
        JsonArray cats = new JsonArray();
        for (String c : str(t, "cat_ids").split(",")) {
            cats.add(c);
        }
        item.add("user_categories", cats);
        item.addProperty("location", srv.seedName("cities", "id", str(t, "city_id"), "location"));
        item.addProperty("profile_image", r.base + "/files/seed/" + str(t, "image"));
        item.addProperty("is_platinum", yes(t, "is_platinum") ? "yes" : "no");
        item.addProperty("is_premium", yes(t, "is_premium") ? "yes" : "no");
        item.addProperty("is_user_deleted", "no");
        item.addProperty("is_shortlisted", mine);
        item.addProperty("isMyTalent", mine);
        return item;
    }

    /**
     * The banner of a screen for a recruiter's category (seed.json "banners", by screen and cat_id, or
     * the screen's banner for any category): an activity of the app to open, or an external URL.
     */
    static JsonObject banner(BackendServer srv, BackendServer.Req r, String screen, String catId) {
        JsonObject out = new JsonObject();
        for (String k : new String[]{"banner_image_url", "banner_internal_url", "banner_external_url"}) {
            out.addProperty(k, "");
        }
        for (JsonElement e : srv.seed.getAsJsonArray("banners")) {
            JsonObject b = e.getAsJsonObject();
            if (str(b, "screen").equals(screen) && (str(b, "cat_id").isEmpty() || str(b, "cat_id").equals(catId))) {
                out.addProperty("banner_image_url", r.base + "/files/seed/" + str(b, "image"));
                out.addProperty("banner_internal_url", str(b, "internal"));
                out.addProperty("banner_external_url", str(b, "external"));
                break;
            }
        }
        return out;
    }

    private static JsonObject list(String key, JsonArray items) {
        JsonObject o = reply(false, "");
        o.add(key, items);
        return o;
    }

    private static boolean isTalent(JsonObject u) {
        return "talent".equals(str(u, "type")) && !yes(u, "is_user_deleted");
    }

    static boolean yes(JsonObject o, String key) {
        String v = str(o, key);
        return v.equals("yes") || v.equals("true") || v.equals("1");
    }
}
