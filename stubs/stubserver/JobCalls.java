/*
 * Stands in for the backend's job calls, computed from the server's state: the jobs table,
 * the account's allowances (seed.json's free_tier plus its active subscriptions, bought through PaymentCalls:
 * PaymentCalls.allowance) and the paid jobs it has used ("paid_jobs_used").
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static stubserver.BackendServer.reply;
import static stubserver.BackendServer.str;

class JobCalls {

    static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("dd/MM/yyyy");
    /** NotificationType.JOBS_HISTORY: opens the job history. */
    private static final String JOBS_NOTIFICATION = "3";
    private static final int PAGE = 10;
    /** Request keys that are not the job's own fields. */
    private static final List<String> NOT_STORED = List.of("apicall", "logged_user_id", "user_id", "device_id",
            "os_type", "app_version", "device_info", "device_type", "accesstoken", "accesstime");

    private final BackendServer srv;

    JobCalls(BackendServer srv) {
        this.srv = srv;
    }

    void register(Map<String, BackendServer.Call> calls) {
        calls.put("JobPostPermission", this::permission);
        calls.put("TalentPreferenceList", this::talentPreferences);
        calls.put("TagsList", this::tags);
        calls.put("PostJob", this::postJob);
        calls.put("JobHistory", this::history);
        calls.put("JobDetail", this::detail);
        calls.put("CloseJob", this::close);
        calls.put("RePostJob", this::repost);
        calls.put("MakeJobPaid", this::makePaid);
        calls.put("ShareJob", this::share);
        calls.put("sendrequesttodemo", this::demo);
        calls.put("ApplyJob", r -> talentApplication(r, true));
        calls.put("CancelAppliaction", r -> talentApplication(r, false));
        calls.put("AddToShortlist", r -> talentMark(r, "saved_jobs", true));
        calls.put("RemoveFromShortlist", r -> talentMark(r, "saved_jobs", false));
        calls.put("IgnoreRecommendation", r -> talentMark(r, "ignored_jobs", true));
    }

    /** "2" for a blocked account, else "1" while its open jobs are under its allowance, else "0". */
    private JsonObject permission(BackendServer.Req r) {
        JsonObject u = r.user();
        if (u == null) {
            return reply(true, "Please sign in again.");
        }
        String post = yes(u, "blocked") ? "2" : openJobs(u) < PaymentCalls.allowance(srv, u, "job_posts") ? "1" : "0";
        JsonObject o = reply(false, post.equals("0")
                ? "You have used all your job posts. Buy a package to post more jobs."
                : post.equals("2") ? "Your account has been blocked." : "");
        o.addProperty("job_post_permission", post);
        o.addProperty("job_paid_permission", paidLeft(u) > 0 ? "1" : "0");
        o.addProperty("show_addvertisement", "0");
        return o;
    }

    /** The attribute trees of a category (seed.json "talent_preferences"). */
    private JsonObject talentPreferences(BackendServer.Req r) {
        JsonObject all = srv.seed.getAsJsonObject("talent_preferences");
        if (srv.seedName("categories", "cat_id", r.s("cat_id"), "cat_name").isEmpty()) {
            return reply(true, "Please choose a category.");
        }
        JsonObject o = reply(false, "");
        o.addProperty("flagav", "0");
        o.add("TalentPreferenceList", all.has(r.s("cat_id")) ? all.get(r.s("cat_id")).deepCopy() : new JsonArray());
        return o;
    }

    /** Job tags whose name starts with the typed text: seed.json "job_tags" and the names earlier jobs used. */
    private JsonObject tags(BackendServer.Req r) {
        String typed = r.s("tag").trim().toLowerCase();
        List<String> names = new ArrayList<>();
        JsonArray out = new JsonArray();
        for (JsonElement e : srv.seed.getAsJsonArray("job_tags")) {
            addTag(out, names, typed, str(e.getAsJsonObject(), "id"), str(e.getAsJsonObject(), "name"));
        }
        for (JsonObject job : srv.jobs) {
            for (String t : str(job, "tags_job").split(",")) {
                addTag(out, names, typed, t.trim(), t.trim());
            }
        }
        JsonObject o = reply(false, "");
        o.add("TagsList", out);
        return o;
    }

    private static void addTag(JsonArray out, List<String> names, String typed, String id, String name) {
        if (!name.isEmpty() && name.toLowerCase().startsWith(typed) && !names.contains(id) && !names.contains(name)) {
            names.add(id);
            names.add(name);
            JsonObject t = new JsonObject();
            t.addProperty("id", id);
            t.addProperty("name", name);
            out.add(t);
        }
    }

    /** Stores the job with every field sent, while permission() allows posting. */
    private JsonObject postJob(BackendServer.Req r) {
        JsonObject u = r.user();
        if (u == null || yes(u, "blocked")) {
            return reply(true, "Please sign in again.");
        }
        if (openJobs(u) >= PaymentCalls.allowance(srv, u, "job_posts")) {
            return reply(true, "You have used all your job posts. Buy a package to post more jobs.");
        }
        String city = srv.seedName("cities", "id", r.s("tr_city_id"), "location");
        if (r.s("job_title").trim().isEmpty() || city.isEmpty()) {
            return reply(true, "Please give the job a title and a location.");
        }
        JsonObject job = new JsonObject();
        for (Map.Entry<String, JsonElement> e : r.body.entrySet()) {
            if (!NOT_STORED.contains(e.getKey())) {
                job.add(e.getKey(), e.getValue().deepCopy());
            }
        }
        String id = srv.nextId("jobs", "job_id");
        LocalDate today = LocalDate.now();
        job.addProperty("job_id", id);
        job.addProperty("owner", str(u, "user_id"));
        job.addProperty("job_location", city);
        job.addProperty("posted_on", today.format(DATE));
        if (date(r.s("end_date")) == null) {
            job.addProperty("end_date", today.plusDays(30).format(DATE));
        }
        job.addProperty("job_status", "Open");
        boolean premium = "yes".equals(r.s("is_paid")) && paidLeft(u) > 0;
        job.addProperty("premium", premium ? "1" : "0");
        if (premium) {
            usePaidJob(u);
        }
        job.addProperty("make_paid_flag", makePaidFlag(srv, job));
        srv.jobs.add(job);
        srv.notify(str(u, "user_id"), JOBS_NOTIFICATION, id, "Job posted",
                "Your job \"" + str(job, "job_title") + "\" is live.");
        JsonObject o = reply(false, "Your job has been posted.");
        o.addProperty("job_id", id);
        o.addProperty("share_job_url", str(srv.jobRow(job, r.base), "share_job_url"));
        return o;
    }

    /** The recruiter's jobs, newest first, a page of 10 per offset. */
    private JsonObject history(BackendServer.Req r) {
        JsonObject u = r.user();
        if (u == null) {
            return reply(true, "Please sign in again.");
        }
        List<JsonObject> mine = jobsOf(u);
        int page = Math.max(1, number(r.s("offset"), 1));
        JsonArray rows = new JsonArray();
        for (int i = (page - 1) * PAGE; i < Math.min(mine.size(), page * PAGE); i++) {
            rows.add(srv.jobRow(mine.get(i), r.base));
        }
        JsonObject o = mine.isEmpty() ? reply(true, "You have posted no job yet. Post your first job now.")
                : reply(false, "");
        o.addProperty("no_of_hit", String.valueOf((mine.size() + PAGE - 1) / PAGE));
        o.add("JobList", rows);
        o.add("Banner", LookupCalls.banner(srv, r, "jobs", str(u, "cat_id")));
        return o;
    }

    /** The job's page (served by page()), whether it is closed, and its share link. */
    private JsonObject detail(BackendServer.Req r) {
        JsonObject job = ownJob(r);
        if (job == null) {
            return reply(true, "This job was not found.");
        }
        JsonObject row = srv.jobRow(job, r.base);
        JsonObject d = new JsonObject();
        d.addProperty("url", str(row, "share_job_url"));
        d.addProperty("title", str(job, "job_title"));
        d.addProperty("is_close", "Open".equals(str(row, "job_status")) ? "0" : "1");
        d.addProperty("share_job_url", str(row, "share_job_url"));
        d.addProperty("is_shareable", str(row, "is_shareable"));
        JsonObject o = reply(false, "");
        o.add("JobDetail", d);
        return o;
    }

    /** Closes the recruiter's own job. */
    private JsonObject close(BackendServer.Req r) {
        JsonObject job = ownJob(r);
        if (job == null) {
            return reply(true, "This job was not found.");
        }
        if ("Closed".equals(str(job, "job_status"))) {
            return reply(true, "This job is already closed.");
        }
        job.addProperty("job_status", "Closed");
        job.addProperty("make_paid_flag", makePaidFlag(srv, job));
        srv.notify(str(job, "owner"), JOBS_NOTIFICATION, str(job, "job_id"), "Job closed",
                "Your job \"" + str(job, "job_title") + "\" is closed.");
        return reply(false, "The job has been closed.");
    }

    /** A new end date, today to a year ahead, reopens a closed or expired job. */
    private JsonObject repost(BackendServer.Req r) {
        JsonObject job = ownJob(r);
        if (job == null) {
            return reply(true, "This job was not found.");
        }
        LocalDate end = date(r.s("end_date"));
        if (end == null || end.isBefore(LocalDate.now()) || end.isAfter(LocalDate.now().plusYears(1))) {
            return reply(true, "Please pick an end date within the next year.");
        }
        if ("Open".equals(status(job))) {
            return reply(true, "This job is still open.");
        }
        job.addProperty("job_status", "Open");
        job.addProperty("end_date", end.format(DATE));
        job.addProperty("make_paid_flag", makePaidFlag(srv, job));
        return reply(false, "The job has been reposted.");
    }

    /** Uses one of the account's paid jobs. */
    private JsonObject makePaid(BackendServer.Req r) {
        JsonObject job = ownJob(r);
        if (job == null) {
            return reply(true, "This job was not found.");
        }
        if (!"1".equals(makePaidFlag(srv, job))) {
            return reply(true, "1".equals(str(job, "premium")) ? "This job is already premium."
                    : "Buy a package to upgrade this job.");
        }
        usePaidJob(srv.users.get(str(job, "owner")));
        job.addProperty("premium", "1");
        job.addProperty("make_paid_flag", makePaidFlag(srv, job));
        return reply(false, "Your job is now premium.");
    }

    /** Counts the shares of the job. */
    private JsonObject share(BackendServer.Req r) {
        JsonObject job = ownJob(r);
        if (job == null) {
            return reply(true, "This job was not found.");
        }
        job.addProperty("share_count", String.valueOf(number(str(job, "share_count"), 0) + 1));
        return reply(false, "");
    }

    /** Records the demo request on the account. */
    private JsonObject demo(BackendServer.Req r) {
        JsonObject u = r.user();
        if (u == null) {
            return reply(true, "Please sign in again.");
        }
        if (!u.has("demo_requests")) {
            u.add("demo_requests", new JsonArray());
        }
        JsonObject d = new JsonObject();
        d.addProperty("job_id", r.s("job_id"));
        d.addProperty("requested_on", LocalDate.now().format(DATE));
        u.getAsJsonArray("demo_requests").add(d);
        return reply(false, "Thank you. We will call you to arrange a demo.");
    }

    /** A talent (user_id) applies to an open job, or withdraws the application. */
    private JsonObject talentApplication(BackendServer.Req r, boolean apply) {
        JsonObject job = job(r.s("job_id"));
        JsonObject t = srv.users.get(r.s("user_id"));
        if (job == null || t == null || !"talent".equals(str(t, "type"))) {
            return reply(true, "This job was not found.");
        }
        List<JsonObject> apps = srv.table("applications");
        for (JsonObject a : apps) {
            if (str(a, "job_id").equals(str(job, "job_id")) && str(a, "talent_id").equals(str(t, "user_id"))) {
                if (apply) {
                    return reply(true, "You have already applied to this job.");
                }
                apps.remove(a);
                return reply(false, "Your application has been withdrawn.");
            }
        }
        if (!apply || !"Open".equals(status(job))) {
            return reply(true, apply ? "This job is no longer open." : "You have not applied to this job.");
        }
        JsonObject a = new JsonObject();
        a.addProperty("job_id", str(job, "job_id"));
        a.addProperty("talent_id", str(t, "user_id"));
        a.addProperty("applied_on", LocalDate.now().format(DATE));
        a.addProperty("status", "applied");
        a.addProperty("is_viewed", "0");
        apps.add(a);
        return reply(false, "You have applied to this job.");
    }

    /** A talent saves, unsaves or ignores a job: a set of job ids on the talent's record. */
    private JsonObject talentMark(BackendServer.Req r, String key, boolean add) {
        JsonObject job = job(r.s("job_id"));
        JsonObject t = srv.users.get(r.s("user_id"));
        if (job == null || t == null || !"talent".equals(str(t, "type"))) {
            return reply(true, "This job was not found.");
        }
        if (!t.has(key)) {
            t.add(key, new JsonArray());
        }
        JsonArray ids = t.getAsJsonArray(key);
        boolean had = ids.remove(job.get("job_id"));
        if (add) {
            ids.add(str(job, "job_id"));
        }
        return reply(!add && !had, add ? "Done." : had ? "Removed." : "This job is not in your list.");
    }

    /** The plain page of a job that JobDetail's url and the share link name, or null. */
    static String page(BackendServer srv, String jobId) {
        JsonObject job = null;
        for (JsonObject j : srv.jobs) {
            job = str(j, "job_id").equals(jobId) ? j : job;
        }
        if (job == null) {
            return null;
        }
        return "<html><head><meta charset=\"utf-8\"><title>" + esc(str(job, "job_title")) + "</title></head><body>"
                + "<h1>" + esc(str(job, "job_title")) + "</h1><p>" + esc(str(job, "job_location")) + " &middot; "
                + esc(status(job)) + " &middot; until " + esc(str(job, "end_date")) + "</p><p>"
                + esc(str(job, "job_discription")) + "</p></body></html>";
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    /** Open while not closed and its end date has not passed. */
    static String status(JsonObject job) {
        LocalDate end = date(str(job, "end_date"));
        return "Closed".equals(str(job, "job_status")) ? "Closed"
                : end != null && end.isBefore(LocalDate.now()) ? "Expired" : "Open";
    }

    /** 2 = repost (closed or expired), 0 = premium, 1 = upgrade with a paid job left, 3 = buy a package first. */
    static String makePaidFlag(BackendServer srv, JsonObject job) {
        return !"Open".equals(status(job)) ? "2" : "1".equals(str(job, "premium")) ? "0"
                : paidLeft(srv, srv.users.get(str(job, "owner"))) > 0 ? "1" : "3";
    }

    private JsonObject job(String id) {
        for (JsonObject j : srv.jobs) {
            if (str(j, "job_id").equals(id)) {
                return j;
            }
        }
        return null;
    }

    /** The job named by job_id, when the acting recruiter owns it. */
    private JsonObject ownJob(BackendServer.Req r) {
        JsonObject u = r.user();
        JsonObject job = job(r.s("job_id"));
        return u != null && job != null && str(job, "owner").equals(str(u, "user_id")) ? job : null;
    }

    /** The recruiter's jobs, newest first. */
    private List<JsonObject> jobsOf(JsonObject u) {
        List<JsonObject> out = new ArrayList<>();
        for (int i = srv.jobs.size() - 1; i >= 0; i--) {
            if (str(srv.jobs.get(i), "owner").equals(str(u, "user_id"))) {
                out.add(srv.jobs.get(i));
            }
        }
        return out;
    }

    private int openJobs(JsonObject u) {
        int n = 0;
        for (JsonObject job : jobsOf(u)) {
            n += "Open".equals(status(job)) ? 1 : 0;
        }
        return n;
    }

    private int paidLeft(JsonObject u) {
        return paidLeft(srv, u);
    }

    private static int paidLeft(BackendServer srv, JsonObject u) {
        return u == null ? 0 : PaymentCalls.allowance(srv, u, "paid_jobs") - number(str(u, "paid_jobs_used"), 0);
    }

    private static void usePaidJob(JsonObject u) {
        u.addProperty("paid_jobs_used", String.valueOf(number(str(u, "paid_jobs_used"), 0) + 1));
    }

    static LocalDate date(String s) {
        try {
            return LocalDate.parse(s.trim(), DATE);
        } catch (DateTimeParseException e) {
            return null;
        }
    }

    private static int number(String s, int otherwise) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    private static boolean yes(JsonObject o, String key) {
        String v = str(o, key);
        return v.equals("yes") || v.equals("true") || v.equals("1");
    }
}
