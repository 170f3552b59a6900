/*
 * Stands in for the backend's application and audition calls (jobs E1-E7), computed from the server's state.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import static stubserver.BackendServer.reply;
import static stubserver.BackendServer.str;

class ApplicationCalls {

    private final BackendServer srv;

    ApplicationCalls(BackendServer srv) {
        this.srv = srv;
    }

    void register(Map<String, BackendServer.Call> calls) {
        calls.put("RecommendedJobArtistList", this::recommended);
    }

    /** Talents of the job's categories and genders who have not applied to it (written for D2's end). */
    private JsonObject recommended(BackendServer.Req r) {
        JsonObject job = null;
        for (JsonObject j : srv.jobs) {
            job = str(j, "job_id").equals(r.s("job_id")) ? j : job;
        }
        if (job == null) {
            return reply(true, "This job was not found.");
        }
        List<String> cats = Arrays.asList((str(job, "cat_id") + "," + str(job, "other_cat_ids")).split(","));
        String genders = str(job, "gender").toLowerCase();
        JsonArray out = new JsonArray();
        for (JsonObject t : srv.users.values()) {
            if (!"talent".equals(str(t, "type")) || applied(job, t) || !genders.matches(".*\\b" + str(t, "gender") + "\\b.*")
                    || Arrays.stream(str(t, "cat_ids").split(",")).noneMatch(cats::contains)) {
                continue;
            }
            String cat = str(t, "cat_ids").split(",")[0];
            JsonObject item = new JsonObject();
            item.addProperty("user_id", str(t, "user_id"));
            item.addProperty("name", str(t, "name"));
            item.addProperty("gender", str(t, "gender"));
            item.addProperty("cat_id", cat);
            item.addProperty("category", srv.seedName("categories", "cat_id", cat, "cat_name"));
            item.addProperty("location", srv.seedName("cities", "id", str(t, "city_id"), "location"));
            item.addProperty("profile_image", r.base + "/files/seed/" + str(t, "image"));
            JsonArray ids = new JsonArray();
            Arrays.stream(str(t, "cat_ids").split(",")).forEach(ids::add);
            item.add("user_categories", ids);
            item.addProperty("is_premium", str(t, "is_premium"));
            item.addProperty("is_platinum", str(t, "is_platinum"));
            item.addProperty("is_user_deleted", "no");
            item.addProperty("is_shortlisted", "0");
            out.add(item);
        }
        JsonObject o = out.isEmpty() ? reply(true, "No talents match this job yet.") : reply(false, "");
        o.add("TalentList", out);
        o.addProperty("no_of_hit", 1);
        o.addProperty("job_title", str(job, "job_title"));
        o.addProperty("job_cat_id", str(job, "cat_id"));
        o.addProperty("reco_jobs_artist_count", String.valueOf(out.size()));
        o.addProperty("show_addvertisement", "0");
        o.add("Banner", new JsonObject());
        return o;
    }

    private boolean applied(JsonObject job, JsonObject talent) {
        for (JsonObject a : srv.table("applications")) {
            if (str(a, "job_id").equals(str(job, "job_id")) && str(a, "talent_id").equals(str(talent, "user_id"))) {
                return true;
            }
        }
        return false;
    }
}
