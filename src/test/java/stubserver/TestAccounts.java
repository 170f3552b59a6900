package stubserver;

import com.google.gson.JsonObject;

/** What only tests may do to the server replacement's accounts: give one a paid package. */
public final class TestAccounts {
    private TestAccounts() {
    }

    /** A paid package of the account, active for 30 days, as a confirmed payment would give it. */
    public static void givePackage(BackendServer server, String userId, int jobPosts, int paidJobs) {
        JsonObject sub = new JsonObject();
        sub.addProperty("owner", userId);
        sub.addProperty("job_posts", jobPosts);
        sub.addProperty("paid_jobs", paidJobs);
        sub.addProperty("end_date", java.time.LocalDate.now().plusDays(30)
                .format(java.time.format.DateTimeFormatter.ofPattern("dd/MM/yyyy")));
        server.table("subscriptions").add(sub);
    }

    public static void setJob(BackendServer server, String jobId, String key, String value) {
        for (JsonObject j : server.jobs) {
            if (BackendServer.str(j, "job_id").equals(jobId)) {
                j.addProperty(key, value);
            }
        }
    }

    /** A copy of the stored job. */
    public static JsonObject job(BackendServer server, String jobId) {
        for (JsonObject j : server.jobs) {
            if (BackendServer.str(j, "job_id").equals(jobId)) {
                return j.deepCopy();
            }
        }
        return null;
    }

    public static JsonObject user(BackendServer server, String userId) {
        return server.users.get(userId).deepCopy();
    }
}
