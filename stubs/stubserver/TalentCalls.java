/*
 * Stands in for the backend's talent list, search and portfolio calls, computed from the server's state.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.Period;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

import static stubserver.BackendServer.reply;
import static stubserver.BackendServer.str;

/**
 * Talents are the users of type "talent"; what a portfolio holds (birth date, attribute ids, keyword tags,
 * media, bio, experience, alternates) is in seed.json's "talent_profiles" by talent id. Portfolio and contact
 * views are kept in the state tables "viewed_portfolios" and "viewed_contacts" (owner, talent_id, viewed_on,
 * contact_type, job_id) and are limited by seed.json's "free_tier" plus the views of the recruiter's active
 * rows in "subscriptions". A list answers one page of PAGE talents at a time.
 */
class TalentCalls {

    static final int PAGE = 8;

    private final BackendServer srv;
    private int searches;

    TalentCalls(BackendServer srv) {
        this.srv = srv;
    }

    void register(Map<String, BackendServer.Call> calls) {
        calls.put("SearchAttributeList", this::searchAttributeList);
        calls.put("SearchTalent", this::searchTalent);
        calls.put("TalentListFeatured", r -> list(r, t -> yes(t, "is_premium"), null));
        calls.put("TalentListPlatinum", r -> list(r, t -> yes(t, "is_platinum"), null));
        calls.put("FreshTalent", r -> list(r, t -> true, Comparator.comparing((JsonObject t) -> p(t, "created_at")).reversed()));
        calls.put("RecommendedArtistList", this::recommended);
        calls.put("MyTalent", this::myTalent);
        calls.put("miniportfolio", this::miniPortfolio);
        calls.put("gallery", this::gallery);
        calls.put("bio", this::bio);
        calls.put("experience", this::experience);
        calls.put("viewcontact", this::viewContact);
        calls.put("reportabuse", this::reportAbuse);
        calls.put("talentProfileUpdate", this::profileUpdate);
    }

    /** The attribute groups of a category, each with its items. */
    private JsonObject searchAttributeList(BackendServer.Req r) {
        String cat = srv.seedName("categories", "cat_id", r.s("cat_id"), "cat_name");
        if (cat.isEmpty()) {
            return reply(true, "Please choose a category.");
        }
        JsonArray groups = new JsonArray();
        for (JsonElement e : srv.seed.getAsJsonArray("search_attributes")) {
            if (str(e.getAsJsonObject(), "cat_id").equals(r.s("cat_id"))) {
                JsonObject g = e.getAsJsonObject().deepCopy();
                g.remove("cat_id");
                groups.add(g);
            }
        }
        JsonObject o = reply(false, "");
        o.addProperty("cat_name", cat);
        o.addProperty("flagav", "1");
        o.add("SearchAttributeList", groups);
        return o;
    }

    /**
     * The talents that match every filter sent: category, one item of each attribute group, the cities they
     * are in or available in, the typed location, gender, age range ("18-30", or "62+" for 62 and over), keyword,
     * having a video; in the order asked.
     */
    private JsonObject searchTalent(BackendServer.Req r) {
        List<Predicate<JsonObject>> tests = new ArrayList<>();
        if (r.body.has("UserAttribute") && r.body.get("UserAttribute").isJsonArray()) {
            for (JsonElement g : r.body.getAsJsonArray("UserAttribute")) {
                Set<String> wanted = new HashSet<>();
                for (JsonElement i : g.getAsJsonObject().getAsJsonArray("item")) {
                    wanted.add(str(i.getAsJsonObject(), "att_id"));
                }
                tests.add(t -> ids(p(t, "attributes")).stream().anyMatch(wanted::contains));
            }
        }
        Set<String> cities = ids(r.s("available_in"));
        cities.remove("9999");
        if (!cities.isEmpty()) {
            tests.add(t -> cities.contains(str(t, "city_id")) || ids(p(t, "available_in")).stream().anyMatch(cities::contains));
        }
        String city = r.s("city_id");
        String place = r.s("location").toLowerCase(Locale.ROOT);
        if (!city.isEmpty() && !city.equals("0")) {
            tests.add(t -> str(t, "city_id").equals(city));
        } else if (!place.isEmpty() && !place.equals("all")) {
            tests.add(t -> place.equals(srv.seedName("cities", "id", str(t, "city_id"), "location").toLowerCase(Locale.ROOT))
                    || place.equals(srv.seedName("cities", "id", str(t, "city_id"), "state").toLowerCase(Locale.ROOT)));
        }
        String sex = r.s("sex").toLowerCase(Locale.ROOT);
        if (!sex.isEmpty() && !sex.equals("all")) {
            tests.add(t -> str(t, "gender").equalsIgnoreCase(sex));
        }
        String[] age = r.s("age").replace("+", "-999").split("-");
        if (r.s("age").matches("\\d+ *(- *\\d+|\\+)")) {
            int min = Integer.parseInt(age[0].trim());
            int max = Integer.parseInt(age[1].trim());
            tests.add(t -> age(t) >= min && age(t) <= max);
        }
        String keyword = r.s("tags").trim().toLowerCase(Locale.ROOT);
        if (!keyword.isEmpty()) {
            tests.add(t -> p(t, "tags").toLowerCase(Locale.ROOT).contains(keyword)
                    || str(t, "name").toLowerCase(Locale.ROOT).contains(keyword));
        }
        if (r.s("video_file").equals("1")) {
            tests.add(t -> profile(t).has("videos"));
        }
        Comparator<JsonObject> order = r.s("ordering").equals("Latest")
                ? Comparator.comparing((JsonObject t) -> p(t, "created_at")).reversed()
                : r.s("ordering").equals("Active") ? Comparator.comparing((JsonObject t) -> p(t, "last_active")).reversed()
                : Comparator.comparing((JsonObject t) -> yes(t, "is_platinum") ? 0 : yes(t, "is_premium") ? 1 : 2);
        return list(r, t -> tests.stream().allMatch(x -> x.test(t)), order);
    }

    /** Talents in the recruiter's main category or in one it is looking for. */
    private JsonObject recommended(BackendServer.Req r) {
        JsonObject u = r.user();
        Set<String> mine = ids(str(u, "cat_id") + "," + str(u, "looking_for"));
        return list(r, t -> ids(str(t, "cat_ids")).stream().anyMatch(mine::contains), null);
    }

    /** The recruiter's My Artists (its "my_talents"), latest added first. */
    private JsonObject myTalent(BackendServer.Req r) {
        List<String> mine = new ArrayList<>(myTalents(r.user()).keySet());
        return list(r, t -> mine.contains(str(t, "user_id")),
                Comparator.comparing((JsonObject t) -> mine.indexOf(str(t, "user_id"))).reversed());
    }

    /**
     * One page (the request's offset, from 1) of the talents that pass the filter, the request's category and
     * folders (selected_Folders), in the given order (else by id). Error "true" when there are none.
     */
    private JsonObject list(BackendServer.Req r, Predicate<JsonObject> filter, Comparator<JsonObject> order) {
        JsonObject u = r.user();
        if (u == null) {
            return reply(true, "Please sign in again.");
        }
        Set<String> inFolders = folderTalents(r, u);
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject t : talents()) {
            if (filter.test(t) && (r.s("cat_id").isEmpty() || ids(str(t, "cat_ids")).contains(r.s("cat_id")))
                    && (inFolders == null || inFolders.contains(str(t, "user_id")))) {
                found.add(t);
            }
        }
        if (order != null) {
            found.sort(order);
        }
        int page;
        try {
            page = Math.max(1, Integer.parseInt(r.s("offset")));
        } catch (NumberFormatException e) {
            page = 1;
        }
        int pages = (found.size() + PAGE - 1) / PAGE;
        JsonObject o = found.isEmpty() ? reply(true, "No talent matches these filters.")
                : page > pages ? reply(true, "There are no more talents.") : reply(false, "");
        JsonArray items = new JsonArray();
        for (int i = (page - 1) * PAGE; i < Math.min(found.size(), page * PAGE); i++) {
            items.add(item(found.get(i), u, r.base));
        }
        o.add("TalentList", items);
        o.add("Banner", LookupCalls.banner(srv, r, "talents", r.s("cat_id")));
        o.addProperty("show_addvertisement", "0");
        o.addProperty("no_of_hit", pages);
        o.addProperty("algo", r.s("algo").isEmpty() ? "s" + (++searches) : r.s("algo"));
        return o;
    }

    /** The talents in the recruiter's folders named by selected_Folders, or null when none is named. */
    private Set<String> folderTalents(BackendServer.Req r, JsonObject u) {
        Set<String> folders = ids(r.s("selected_Folders"));
        if (folders.isEmpty()) {
            return null;
        }
        Set<String> out = new HashSet<>();
        for (JsonObject f : srv.table("tags")) {
            if (str(f, "owner").equals(str(u, "user_id")) && folders.contains(str(f, "tag_id"))) {
                out.addAll(ids(str(f, "talent_ids")));
            }
        }
        return out;
    }

    /** A talent's row in the lists, with no audition video. */
    private JsonObject item(JsonObject t, JsonObject u, String base) {
        JsonObject o = srv.talentRow(t, u, base);
        o.addProperty("video_url", "");
        o.addProperty("video_type", "");
        return o;
    }

    /** The swipe card: who the talent is, with its photo and video links. */
    private JsonObject miniPortfolio(BackendServer.Req r) {
        JsonObject t = talent(r.s("talent_id"));
        if (t == null) {
            return reply(true, "This talent is not available.");
        }
        String cat = str(t, "cat_ids").split(",")[0];
        JsonObject o = reply(false, "");
        o.addProperty("user_id", str(t, "user_id"));
        o.addProperty("name", str(t, "name"));
        o.addProperty("category", srv.seedName("categories", "cat_id", cat, "cat_name"));
        o.addProperty("category_id", cat);
        o.addProperty("userlocation", city(t));
        o.addProperty("gender", str(t, "gender"));
        o.addProperty("primary_image", r.base + "/files/seed/" + str(t, "image"));
        JsonArray images = new JsonArray();
        for (JsonElement e : section(t, "photos")) {
            images.add(r.base + "/files/seed/" + e.getAsString());
        }
        JsonArray videos = new JsonArray();
        for (JsonElement e : section(t, "videos")) {
            videos.add(link(r.base, str(e.getAsJsonObject(), "url")));
        }
        o.add("images", images);
        o.add("videos", videos);
        o.addProperty("show_media", true);
        return o;
    }

    /**
     * The portfolio. The first view of a talent by a recruiter is recorded in viewed_portfolios and counts
     * against its allowance; past it the answer is Error "true" with is_show_subscribe "true".
     */
    private JsonObject gallery(BackendServer.Req r) {
        JsonObject u = srv.users.get(r.s("user_id"));
        JsonObject t = talent(r.s("talent_id"));
        if (t == null && u != null && "talent".equals(str(u, "type"))) {
            t = u;
            u = srv.users.get(r.s("talent_id"));
        }
        if (u == null || t == null) {
            return reply(true, "This portfolio is not available.");
        }
        String id = str(t, "user_id");
        JsonObject gate = view(u, id, "viewed_portfolios", "portfolio_views", null, "portfolio");
        if (gate != null) {
            return gate;
        }
        JsonObject info = new JsonObject();
        info.addProperty("talent_id", id);
        info.addProperty("name", str(t, "name"));
        info.addProperty("location", city(t));
        info.addProperty("category", srv.seedName("categories", "cat_id", str(t, "cat_ids").split(",")[0], "cat_name"));
        info.addProperty("gender", str(t, "gender"));
        info.add("user_categories", categories(t));
        info.addProperty("primary_image", r.base + "/files/seed/" + str(t, "image"));
        int views = profile(t).has("views") ? profile(t).get("views").getAsInt() : 0;
        for (JsonObject v : srv.table("viewed_portfolios")) {
            views += str(v, "talent_id").equals(id) ? 1 : 0;
        }
        info.addProperty("no_of_views", String.valueOf(views));
        info.addProperty("share_url", r.base + "/talent/" + id);
        info.addProperty("isMyTalent", FolderCalls.isMyTalent(u, id));
        info.addProperty("is_platinum", yes(t, "is_platinum") ? "yes" : "no");
        JsonArray badges = new JsonArray();
        for (JsonElement e : section(t, "badges")) {
            JsonObject b = new JsonObject();
            b.addProperty("certificate_image", r.base + "/files/seed/" + e.getAsString());
            badges.add(b);
        }
        info.add("arrBadge", badges);
        info.add("extraParaMeter", new JsonObject());
        JsonObject g = new JsonObject();
        g.add("info", info);
        g.add("album", media(r.base, section(t, "photos"), null));
        g.add("video", media(r.base, section(t, "videos"), new String[]{"video_name", "name", "video_url", "url", "video_type", "type"}));
        g.add("audio", media(r.base, section(t, "audios"), new String[]{"title", "title", "stream_url", "stream_url", "artwork_url", "artwork"}));
        g.add("documents", media(r.base, section(t, "documents"), new String[]{"file_name", "file_name", "file_path", "file", "type", "type"}));
        JsonArray tags = new JsonArray();
        for (String tag : p(t, "tags").split(",")) {
            if (!tag.trim().isEmpty()) {
                JsonObject o = new JsonObject();
                o.addProperty("name", tag.trim());
                tags.add(o);
            }
        }
        g.add("tagsList", tags);
        JsonObject o = reply(false, "");
        o.add("gallery", g);
        o.addProperty("is_show_call", true);
        o.addProperty("is_show_subscribe", "false");
        o.addProperty("is_show_doc", "1");
        o.addProperty("Is_show_profile_update", (section(t, "photos").isEmpty() || section(t, "experience").isEmpty())
                && find("profile_update_requests", str(u, "user_id"), id) == null);
        return o;
    }

    /**
     * Records a first view of the talent by recruiter u in the table, or answers the gate when the recruiter's
     * allowance (free tier + active subscriptions) of that kind is used up. An applicant's contact (jobId) is
     * free up to per_job_contact per job.
     */
    private JsonObject view(JsonObject u, String talentId, String table, String kind, String jobId, String what) {
        String owner = str(u, "user_id");
        if (find(table, owner, talentId) != null) {
            return null;
        }
        int used = 0;
        int forJob = 0;
        for (JsonObject v : srv.table(table)) {
            if (str(v, "owner").equals(owner)) {
                used += str(v, "job_id").isEmpty() ? 1 : 0;
                forJob += jobId != null && str(v, "job_id").equals(jobId) ? 1 : 0;
            }
        }
        boolean applicant = jobId != null && forJob < PaymentCalls.allowance(srv, u, "per_job_contact");
        int limit = srv.seed.getAsJsonObject("free_tier").get(kind).getAsInt();
        int allowed = PaymentCalls.allowance(srv, u, kind);
        if (!applicant && allowed != PaymentCalls.UNLIMITED && used >= allowed) {
            JsonObject o = reply(true, "You have used all " + allowed + " " + what
                    + " views of your plan. Buy a package to see more.");
            o.addProperty("is_show_subscribe", "true");
            return o;
        }
        JsonObject v = new JsonObject();
        v.addProperty("owner", owner);
        v.addProperty("talent_id", talentId);
        v.addProperty("viewed_on", new SimpleDateFormat("dd/MM/yyyy", Locale.US).format(new Date()));
        v.addProperty("contact_type", applicant || used < limit ? "free" : "paid");
        v.addProperty("job_id", applicant ? jobId : "");
        srv.table(table).add(v);
        return null;
    }

    /** The talent's bio: description, education and the detail sections. */
    private JsonObject bio(BackendServer.Req r) {
        JsonObject t = talent(r.s("talent_id"));
        if (t == null) {
            return reply(true, "This talent is not available.");
        }
        JsonObject b = profile(t).has("bio") ? profile(t).getAsJsonObject("bio") : new JsonObject();
        JsonObject o = reply(false, "");
        o.addProperty("description", str(b, "description"));
        o.addProperty("description_message", str(b, "description").isEmpty() ? "No description added yet." : "");
        JsonArray edu = new JsonArray();
        for (JsonElement e : section(b, "educations")) {
            JsonObject x = e.getAsJsonObject().deepCopy();
            x.addProperty("message", "");
            edu.add(x);
        }
        if (edu.isEmpty()) {
            JsonObject x = new JsonObject();
            x.addProperty("message", "No education added yet.");
            edu.add(x);
        }
        o.add("educations", edu);
        JsonArray details = new JsonArray();
        if (b.has("details")) {
            for (Map.Entry<String, JsonElement> e : b.getAsJsonObject("details").entrySet()) {
                JsonObject d = new JsonObject();
                d.addProperty("section_id", String.valueOf(details.size() + 1));
                d.addProperty("Message", "");
                d.add(e.getKey(), e.getValue().deepCopy());
                details.add(d);
            }
        }
        o.add("details", details);
        return o;
    }

    private JsonObject experience(BackendServer.Req r) {
        JsonObject t = talent(r.s("talent_id"));
        if (t == null || section(t, "experience").isEmpty()) {
            return reply(true, "No experience added yet.");
        }
        JsonObject o = reply(false, "");
        o.add("experience", section(t, "experience").deepCopy());
        return o;
    }

    /**
     * The talent's contact details, recorded in viewed_contacts and counted like the portfolio views; an
     * account marked unmoderated (is_moderated "0") gets is_user_moderated "0", which signs it out.
     */
    private JsonObject viewContact(BackendServer.Req r) {
        JsonObject u = srv.users.get(r.s("user_id"));
        JsonObject t = talent(r.s("talent_id"));
        if (u == null || t == null) {
            return reply(true, "This contact is not available.");
        }
        if ("0".equals(str(u, "is_moderated"))) {
            JsonObject o = reply(false, "Your account is under review. Please sign in again later.");
            o.addProperty("is_user_moderated", "0");
            return o;
        }
        String id = str(t, "user_id");
        String job = null;
        for (JsonObject a : srv.table("applications")) {
            for (JsonObject j : srv.jobs) {
                if (str(a, "talent_id").equals(id) && str(a, "job_id").equals(str(j, "job_id"))
                        && str(j, "owner").equals(str(u, "user_id"))) {
                    job = str(j, "job_id");
                }
            }
        }
        JsonObject gate = view(u, id, "viewed_contacts", "contact_views", job, "contact");
        if (gate != null) {
            return gate;
        }
        JsonObject o = reply(false, "");
        o.addProperty("is_user_moderated", "1");
        o.addProperty("contact_status_code", "1");
        o.addProperty("email", str(t, "email").isEmpty() ? p(t, "email") : str(t, "email"));
        o.addProperty("phone", str(t, "phone"));
        o.addProperty("alternateEmail", p(t, "alt_email"));
        o.addProperty("alternatePhone", p(t, "alt_phone"));
        o.addProperty("incorrect_contact_status", find("reported_contacts", str(u, "user_id"), id) != null ? "1" : "0");
        o.addProperty("is_show_subscribe", "false");
        return o;
    }

    /** Records that the recruiter reports the talent's contact details as wrong (once). */
    private JsonObject reportAbuse(BackendServer.Req r) {
        JsonObject u = srv.users.get(r.s("user_id"));
        JsonObject t = talent(r.s("talent_id"));
        JsonObject o = u == null || t == null ? reply(true, "This contact is not available.")
                : record("reported_contacts", u, str(t, "user_id")) ? reply(false, "Thank you, we will verify this contact.")
                : reply(true, "You have reported this contact already.");
        o.addProperty("error", "true".equals(str(o, "Error")));
        return o;
    }

    /** Records the recruiter's request that the talent update its profile (once). */
    private JsonObject profileUpdate(BackendServer.Req r) {
        JsonObject u = srv.users.get(r.s("user_id"));
        JsonObject t = talent(r.s("talent_id"));
        if (u == null || t == null) {
            return reply(true, "This talent is not available.");
        }
        return record("profile_update_requests", u, str(t, "user_id")) ? reply(false, "Update request sent to " + str(t, "name"))
                : reply(true, "You have already asked " + str(t, "name") + " for an update.");
    }

    /** Adds an (owner, talent_id) row to the table; false when it is there already. */
    private boolean record(String table, JsonObject u, String talentId) {
        if (find(table, str(u, "user_id"), talentId) != null) {
            return false;
        }
        JsonObject row = new JsonObject();
        row.addProperty("owner", str(u, "user_id"));
        row.addProperty("talent_id", talentId);
        row.addProperty("requested_on", new SimpleDateFormat("dd/MM/yyyy", Locale.US).format(new Date()));
        srv.table(table).add(row);
        return true;
    }

    private JsonObject find(String table, String owner, String talentId) {
        for (JsonObject row : srv.table(table)) {
            if (str(row, "owner").equals(owner) && str(row, "talent_id").equals(talentId)) {
                return row;
            }
        }
        return null;
    }

    /** Gallery items from the seed entries: plain names become photos, objects are mapped key by key. */
    private static JsonArray media(String base, JsonArray entries, String[] keys) {
        JsonArray out = new JsonArray();
        for (JsonElement e : entries) {
            JsonObject o = new JsonObject();
            if (keys == null) {
                o.addProperty("portfolio_image", base + "/files/seed/" + e.getAsString());
                o.addProperty("portfolio_image_thumb", base + "/files/seed/" + e.getAsString());
            } else {
                for (int i = 0; i < keys.length; i += 2) {
                    String v = str(e.getAsJsonObject(), keys[i + 1]);
                    o.addProperty(keys[i], keys[i].endsWith("_path") ? base + "/files/seed/" + v : link(base, v));
                }
            }
            o.addProperty("message", "");
            out.add(o);
        }
        return out;
    }

    private static String link(String base, String v) {
        return v.startsWith("/") ? base + v : v;
    }

    private List<JsonObject> talents() {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject u : srv.users.values()) {
            if ("talent".equals(str(u, "type")) && !yes(u, "is_user_deleted")) {
                out.add(u);
            }
        }
        return out;
    }

    private JsonObject talent(String id) {
        JsonObject t = srv.users.get(id);
        return t != null && "talent".equals(str(t, "type")) ? t : null;
    }

    private JsonObject profile(JsonObject t) {
        JsonObject all = srv.seed.getAsJsonObject("talent_profiles");
        return all.has(str(t, "user_id")) ? all.getAsJsonObject(str(t, "user_id")) : new JsonObject();
    }

    /** A text field of the talent's profile ("" when absent). */
    private String p(JsonObject t, String key) {
        return str(profile(t), key);
    }

    /** An array of the talent's profile (or of another object); empty when absent. */
    private JsonArray section(JsonObject t, String key) {
        JsonObject o = "talent".equals(str(t, "type")) ? profile(t) : t;
        return o.has(key) ? o.getAsJsonArray(key) : new JsonArray();
    }

    private int age(JsonObject t) {
        String dob = p(t, "dob");
        return dob.isEmpty() ? -1 : Period.between(LocalDate.parse(dob), LocalDate.now()).getYears();
    }

    private String city(JsonObject t) {
        return srv.seedName("cities", "id", str(t, "city_id"), "location");
    }

    private JsonArray categories(JsonObject t) {
        JsonArray out = new JsonArray();
        for (String c : str(t, "cat_ids").split(",")) {
            out.add(c.trim());
        }
        return out;
    }

    private static JsonObject myTalents(JsonObject u) {
        return u != null && u.has("my_talents") ? u.getAsJsonObject("my_talents") : new JsonObject();
    }

    /** The ids in a comma list or a JSON array's text, e.g. "12,40" or ["3","7"]. */
    private static Set<String> ids(String s) {
        Set<String> out = new HashSet<>(Arrays.asList(s.replaceAll("[^0-9,]", "").split(",")));
        out.remove("");
        return out;
    }

    private static boolean yes(JsonObject o, String key) {
        String v = str(o, key);
        return v.equals("yes") || v.equals("true") || v.equals("1");
    }
}
