package stubserver;

import com.google.gson.JsonObject;

/** What only tests may do to the server replacement's accounts: give one a paid package. */
public final class TestAccounts {
    private TestAccounts() {
    }

    public static void givePackage(BackendServer server, String userId, int jobPosts, int paidJobs) {
        JsonObject pack = new JsonObject();
        pack.addProperty("job_posts", String.valueOf(jobPosts));
        pack.addProperty("paid_jobs", String.valueOf(paidJobs));
        server.users.get(userId).add("package", pack);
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
