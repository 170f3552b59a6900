/*
 * Stands in for the backend's application and audition calls, computed from the server's state.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import com.velvatix.recruiter.enums.NotificationType;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static stubserver.BackendServer.reply;
import static stubserver.BackendServer.str;

class ApplicationCalls {

    /** Talents in one page of a talent list. */
    private static final int PAGE = 20;

    private final BackendServer srv;

    ApplicationCalls(BackendServer srv) {
        this.srv = srv;
    }

    void register(Map<String, BackendServer.Call> calls) {
        calls.put("GetApplications", r -> tab(r, "all"));
        calls.put("GetShortlistedApplications", r -> tab(r, "shortlisted"));
        calls.put("RecommendedJobArtistList", r -> tab(r, "recommended"));
        calls.put("GetInvitedArtist", r -> tab(r, "invited"));
        calls.put("JobUserShortList", r -> shortlist(r, true));
        calls.put("JobRemoveFromShortlist", r -> shortlist(r, false));
        calls.put("InviteJobList", this::inviteJobList);
        calls.put("SendInviteAudition", this::sendInvite);
    }

    /**
     * One tab of a job's talents, a page of PAGE, with the tab counts, the contact banner and the cities of
     * the applicants. Except on the recommended tab, filterBy ("all", "Viewed", "Not Viewed" or a city)
     * keeps some of them and shortBy "recency" puts the newest application (or invitation) first.
     */
    private JsonObject tab(BackendServer.Req r, String tab) {
        JsonObject recruiter = r.user();
        JsonObject job = ownJob(r);
        if (job == null) {
            return reply(true, "This job was not found.");
        }
        List<JsonObject> apps = ofJob("applications", job);
        List<JsonObject> shortlisted = new ArrayList<>();
        Set<String> cities = new LinkedHashSet<>();
        for (JsonObject a : apps) {
            if ("shortlisted".equals(str(a, "status"))) {
                shortlisted.add(a);
            }
            cities.add(city(srv.users.get(str(a, "talent_id"))));
        }
        List<JsonObject> invited = ofJob("invitations", job);
        List<JsonObject> recommended = recommended(job, apps);
        List<JsonObject> rows = tab.equals("all") ? apps : tab.equals("shortlisted") ? shortlisted
                : tab.equals("invited") ? invited : recommended;
        List<JsonObject> shown = tab.equals("recommended") ? rows : filtered(rows, job, r.s("filterBy"),
                "recency".equals(r.s("shortBy")) ? tab.equals("invited") ? "sent_on" : "applied_on" : "");

        int page = Math.max(1, parseInt(r.s("offset"), 1));
        JsonArray items = new JsonArray();
        for (int i = (page - 1) * PAGE; i < Math.min(shown.size(), page * PAGE); i++) {
            JsonObject t = srv.users.get(str(shown.get(i), "talent_id"));
            items.add(talentItem(t, recruiter, application(job, str(t, "user_id")), r.base));
        }
        JsonObject o = items.isEmpty() ? reply(true, page > 1 ? "No more talents."
                : !rows.isEmpty() ? "No talents match this filter." : EMPTY.get(tab)) : reply(false, "");
        o.add("TalentList", items);
        o.addProperty("no_of_hit", (shown.size() + PAGE - 1) / PAGE);
        o.addProperty("algo", "");
        o.addProperty("job_title", str(job, "job_title"));
        o.addProperty("job_cat_id", str(job, "cat_id"));
        o.addProperty("all_app_count", String.valueOf(apps.size()));
        o.addProperty("shortlisted_app_count", String.valueOf(shortlisted.size()));
        o.addProperty("reco_jobs_artist_count", String.valueOf(recommended.size()));
        o.addProperty("invited_artist_count", String.valueOf(invited.size()));
        String perJob = allowance(recruiter, "per_job_contact");
        o.addProperty("per_job_contact", perJob);
        o.addProperty("contact_viewed", contactsViewed(recruiter, apps) + "/" + perJob);
        JsonArray cityNames = new JsonArray();
        cities.stream().filter(c -> !c.isEmpty()).forEach(cityNames::add);
        o.add("applied_user_cities", cityNames);
        o.addProperty("show_addvertisement", "0");
        o.addProperty("show_addvertisement_url", "");
        return o;
    }

    private static final Map<String, String> EMPTY = Map.of(
            "all", "No one has applied for this job yet.",
            "shortlisted", "You have not shortlisted any applicant for this job yet.",
            "recommended", "No other talents match this job's category and gender.",
            "invited", "You have not invited any talent to audition for this job yet.");

    /** The rows that pass filterBy, newest first by dateKey when one is given. */
    private List<JsonObject> filtered(List<JsonObject> rows, JsonObject job, String filterBy, String dateKey) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject row : rows) {
            JsonObject app = application(job, str(row, "talent_id"));
            boolean viewed = app != null && "1".equals(str(app, "is_viewed"));
            boolean keep = filterBy.isEmpty() || filterBy.equalsIgnoreCase("all") ? true
                    : filterBy.equalsIgnoreCase("Viewed") ? viewed
                    : filterBy.equalsIgnoreCase("Not Viewed") ? !viewed
                    : filterBy.equalsIgnoreCase(city(srv.users.get(str(row, "talent_id"))));
            if (keep) {
                out.add(row);
            }
        }
        if (!dateKey.isEmpty()) {
            out.sort(Comparator.comparing((JsonObject row) -> sortableDate(str(row, dateKey))).reversed());
        }
        return out;
    }

    /** Talents of one of the job's categories and genders who have not applied for it, as rows with talent_id. */
    private List<JsonObject> recommended(JsonObject job, List<JsonObject> apps) {
        Set<String> applied = new LinkedHashSet<>();
        apps.forEach(a -> applied.add(str(a, "talent_id")));
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject t : srv.users.values()) {
            if ("talent".equals(str(t, "type")) && !"yes".equals(str(t, "is_user_deleted"))
                    && !applied.contains(str(t, "user_id")) && matches(job, t)) {
                JsonObject row = new JsonObject();
                row.addProperty("talent_id", str(t, "user_id"));
                out.add(row);
            }
        }
        return out;
    }

    /** True when the talent's gender is one of the job's and they share a category. */
    private static boolean matches(JsonObject job, JsonObject talent) {
        String genders = "," + str(job, "gender").replace(" ", "").toLowerCase() + ",";
        if (!genders.contains("," + str(talent, "gender").toLowerCase() + ",")) {
            return false;
        }
        String cats = "," + str(job, "cat_id") + "," + str(job, "other_cat_ids").replace(" ", "") + ",";
        for (String c : str(talent, "cat_ids").split(",")) {
            if (!c.trim().isEmpty() && cats.contains("," + c.trim() + ",")) {
                return true;
            }
        }
        return false;
    }

    /** JobUserShortList / JobRemoveFromShortlist: marks an application of the recruiter's job shortlisted or not. */
    private JsonObject shortlist(BackendServer.Req r, boolean add) {
        JsonObject job = ownJob(r);
        String talent = r.s("talent_id").isEmpty() && !r.s("logged_user_id").isEmpty() ? r.s("user_id") : r.s("talent_id");
        JsonObject app = job == null ? null : application(job, talent);
        if (app == null) {
            return reply(true, "Only an applicant of this job can be shortlisted for it.");
        }
        app.addProperty("status", add ? "shortlisted" : "applied");
        String name = str(srv.users.get(talent), "name");
        return reply(false, add ? name + " is shortlisted for this job." : name + " is removed from the shortlist.");
    }

    /** The recruiter's open jobs with the invitations sent for each, and the invitation allowance. */
    private JsonObject inviteJobList(BackendServer.Req r) {
        JsonObject recruiter = r.user();
        if (recruiter == null) {
            return reply(true, "Please sign in again.");
        }
        JsonArray list = new JsonArray();
        int total = 0;
        for (int i = srv.jobs.size() - 1; i >= 0; i--) {
            JsonObject job = srv.jobs.get(i);
            if (!str(job, "owner").equals(str(recruiter, "user_id"))) {
                continue;
            }
            int sent = ofJob("invitations", job).size();
            total += sent;
            if (!"Open".equals(JobCalls.status(job))) {
                continue;
            }
            JsonObject o = new JsonObject();
            for (String k : new String[] {"job_id", "job_title", "posted_on", "end_date", "premium", "gender"}) {
                o.addProperty(k, str(job, k));
            }
            o.addProperty("job_description", str(job, "job_discription"));
            o.addProperty("inv_count", String.valueOf(sent));
            JsonArray cats = new JsonArray();
            for (String c : (str(job, "cat_id") + "," + str(job, "other_cat_ids")).split(",")) {
                if (!c.trim().isEmpty()) {
                    cats.add(c.trim());
                }
            }
            o.add("job_categories", cats);
            list.add(o);
        }
        JsonObject o = list.isEmpty() ? reply(true, "You have no open job. Post a job to invite talents to its audition.")
                : reply(false, "");
        o.add("JobList", list);
        o.addProperty("invite_audition_per_job", allowance(recruiter, "invites_per_job"));
        o.addProperty("invite_audition_total", allowance(recruiter, "invites_total"));
        o.addProperty("inv_count_total", String.valueOf(total));
        return o;
    }

    /**
     * Invites the talents that match the open job and are not yet invited, within the allowance per job and in
     * total; Message1 says how many were sent, Message2 names those left out and why.
     */
    private JsonObject sendInvite(BackendServer.Req r) {
        JsonObject recruiter = r.user();
        JsonObject job = ownJob(r);
        if (job == null || !"Open".equals(JobCalls.status(job))) {
            return reply(true, "Please select an open job.");
        }
        List<JsonObject> invitedHere = ofJob("invitations", job);
        long sentTotal = srv.table("invitations").stream()
                .filter(i -> str(i, "owner").equals(str(recruiter, "user_id"))).count();
        int left = (int) Math.min(parseInt(allowance(recruiter, "invites_per_job"), 0) - invitedHere.size(),
                parseInt(allowance(recruiter, "invites_total"), 0) - sentTotal);
        List<String> sent = new ArrayList<>();
        List<String> mismatched = new ArrayList<>();
        List<String> already = new ArrayList<>();
        for (String id : r.s("talent_ids").split(",")) {
            JsonObject t = srv.users.get(id.trim());
            if (t == null || !"talent".equals(str(t, "type"))) {
                continue;
            }
            if (!matches(job, t)) {
                mismatched.add(str(t, "name"));
            } else if (invitedHere.stream().anyMatch(i -> str(i, "talent_id").equals(id.trim()))) {
                already.add(str(t, "name"));
            } else {
                sent.add(id.trim());
            }
        }
        if (sent.size() > left) {
            return reply(true, left <= 0 ? "You have no invitations left for this job."
                    : "You have only " + left + " invitations left for this job. Please select fewer talents.");
        }
        if (sent.isEmpty()) {
            return reply(true, "None of the selected talents can be invited to this job.");
        }
        String today = new java.text.SimpleDateFormat("dd/MM/yyyy", java.util.Locale.US).format(new java.util.Date());
        for (String id : sent) {
            JsonObject inv = new JsonObject();
            inv.addProperty("job_id", str(job, "job_id"));
            inv.addProperty("talent_id", id);
            inv.addProperty("owner", str(recruiter, "user_id"));
            inv.addProperty("sent_on", today);
            srv.table("invitations").add(inv);
        }
        String message1 = sent.size() + (sent.size() == 1 ? " talent is" : " talents are") + " invited to audition for \""
                + str(job, "job_title") + "\".";
        srv.notify(str(recruiter, "user_id"), String.valueOf(NotificationType.ITA.value()), str(job, "job_id"),
                "Audition invitations sent", message1);
        JsonObject o = reply(false, message1);
        o.addProperty("Message1", message1);
        String message2 = (mismatched.isEmpty() ? "" : "Not sent to " + String.join(", ", mismatched)
                + ": gender or category does not match the job. ")
                + (already.isEmpty() ? "" : "Already invited: " + String.join(", ", already) + ".");
        o.addProperty("Message2", message2.trim());
        return o;
    }

    /**
     * One talent of a talent list, with the keys that model.TalentList reads; in a job's lists, the talent's
     * application gives the apply date, the job shortlist flag and the audition.
     */
    private JsonObject talentItem(JsonObject t, JsonObject recruiter, JsonObject app, String base) {
        JsonObject o = srv.talentRow(t, recruiter, base);
        JsonObject mine = recruiter == null ? null : recruiter.getAsJsonObject("my_talents");
        JsonElement entry = mine == null ? null : mine.get(str(t, "user_id"));
        o.addProperty("rating", entry != null && entry.isJsonObject() ? str(entry.getAsJsonObject(), "rating") : "");
        o.addProperty("is_shortlisted", app != null && "shortlisted".equals(str(app, "status")) ? "1" : "0");
        String url = str(app, "audition_url");
        o.addProperty("video_url", url.startsWith("/") ? base + url : url);
        o.addProperty("video_type", str(app, "audition_type"));
        if (app != null) {
            o.addProperty("apply_date", str(app, "applied_on"));
        }
        return o;
    }

    /** The job named by job_id when the acting recruiter posted it, else null. */
    private JsonObject ownJob(BackendServer.Req r) {
        JsonObject recruiter = r.user();
        for (JsonObject job : srv.jobs) {
            if (str(job, "job_id").equals(r.s("job_id")) && recruiter != null
                    && str(job, "owner").equals(str(recruiter, "user_id"))) {
                return job;
            }
        }
        return null;
    }

    /** The job's records of a table (applications, invitations) whose talent exists. */
    private List<JsonObject> ofJob(String table, JsonObject job) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject a : srv.table(table)) {
            if (str(a, "job_id").equals(str(job, "job_id")) && srv.users.containsKey(str(a, "talent_id"))) {
                out.add(a);
            }
        }
        return out;
    }

    private JsonObject application(JsonObject job, String talentId) {
        for (JsonObject a : ofJob("applications", job)) {
            if (str(a, "talent_id").equals(talentId)) {
                return a;
            }
        }
        return null;
    }

    /** How many of the job's applicants' contacts the recruiter has viewed (table viewed_contacts: owner, talent_id). */
    private long contactsViewed(JsonObject recruiter, List<JsonObject> apps) {
        Set<String> applicants = new LinkedHashSet<>();
        apps.forEach(a -> applicants.add(str(a, "talent_id")));
        return srv.table("viewed_contacts").stream()
                .filter(v -> str(v, "owner").equals(str(recruiter, "user_id")) && applicants.contains(str(v, "talent_id")))
                .map(v -> str(v, "talent_id")).distinct().count();
    }

    /** A limit of the recruiter's account (PaymentCalls.allowance), as the replies give it. */
    private String allowance(JsonObject recruiter, String key) {
        return String.valueOf(PaymentCalls.allowance(srv, recruiter, key));
    }

    private String city(JsonObject talent) {
        return srv.seedName("cities", "id", str(talent, "city_id"), "location");
    }

    /** dd/MM/yyyy as yyyyMMdd, which sorts by date. */
    private static String sortableDate(String d) {
        String[] p = d.split("/");
        return p.length == 3 ? p[2] + p[1] + p[0] : d;
    }

    private static int parseInt(String s, int otherwise) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }
}
