/*
 * Stands in for the backend's notification calls, computed from the server's state: the
 * "notifications" table (seed.json's, plus one for each seed application and those srv.notify adds),
 * the push setting on the account; and the recruiter's verification document
 * (saveRecruiterVerificationDoc). The quota sheet (viewRemainingContact) is PaymentCalls'.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.velvatix.recruiter.enums.NotificationType;

import java.util.Map;

import static stubserver.BackendServer.reply;
import static stubserver.BackendServer.str;

class NotificationCalls {

    private final BackendServer srv;

    NotificationCalls(BackendServer srv) {
        this.srv = srv;
        for (JsonObject a : srv.table("applications")) {
            JsonObject job = find(srv.jobs, "job_id", str(a, "job_id"));
            JsonObject talent = srv.users.get(str(a, "talent_id"));
            if (job != null && talent != null) {
                srv.notify(str(job, "owner"), String.valueOf(NotificationType.APPLICANT_RECEIPT.value()),
                        str(job, "job_id"), "New application",
                        str(talent, "name") + " applied for " + str(job, "job_title") + ".");
            }
        }
    }

    void register(Map<String, BackendServer.Call> calls) {
        calls.put("NotificationList", this::list);
        calls.put("NotificationDetail", r -> detail(r, false));
        calls.put("NotificationDelete", r -> detail(r, true));
        calls.put("NotificationSetting", this::setting);
        calls.put("saveRecruiterVerificationDoc", this::verificationDoc);
    }

    /** The recruiter's notifications, newest first, each with the thumbnail the list shows. */
    private JsonObject list(BackendServer.Req r) {
        JsonObject u = r.user();
        JsonArray out = new JsonArray();
        for (int i = srv.notifications.size() - 1; u != null && i >= 0; i--) {
            JsonObject n = srv.notifications.get(i);
            if (str(n, "owner").equals(str(u, "user_id"))) {
                JsonObject o = n.deepCopy();
                o.remove("owner");
                o.addProperty("notify_thumb_image", r.base + "/files/seed/notify_" + str(n, "notify_type") + ".png");
                o.addProperty("category", "");
                o.addProperty("androidclassnotification", "");
                o.addProperty("iosclassnotification", "");
                out.add(o);
            }
        }
        if (out.isEmpty()) {
            return reply(true, "You have no notifications.");
        }
        JsonObject o = reply(false, "");
        o.add("NotificationList", out);
        return o;
    }

    /** NotificationDetail marks the notification read and answers it; NotificationDelete removes it. */
    private JsonObject detail(BackendServer.Req r, boolean delete) {
        JsonObject n = find(srv.notifications, "notify_id", r.s("notify_id"));
        if (n == null) {
            return reply(true, "This notification is no longer available.");
        }
        if (delete) {
            srv.notifications.remove(n);
            return reply(false, "Notification deleted.");
        }
        n.addProperty("notify_read_status", "1");
        JsonObject o = reply(false, "");
        o.add("NotificationDetail", n.deepCopy());
        return o;
    }

    /** Push notifications on ("1") or off ("0") for the account. */
    private JsonObject setting(BackendServer.Req r) {
        JsonObject u = r.user();
        String on = r.s("notification_setting");
        if (u == null || !(on.equals("1") || on.equals("0"))) {
            return reply(true, u == null ? "Please sign in again." : "Please choose on or off.");
        }
        u.addProperty("notification_setting", on);
        return reply(false, on.equals("1") ? "Push notifications are turned on." : "Push notifications are turned off.");
    }

    /** The recruiter's unread notifications: the dashboards' badge count. */
    static int unread(BackendServer srv, String owner) {
        int n = 0;
        for (JsonObject note : srv.notifications) {
            n += owner.equals(str(note, "owner")) && !"1".equals(str(note, "notify_read_status")) ? 1 : 0;
        }
        return n;
    }

    /** The recruiter's free views in a view table, of applicants (with a job_id) or of other talents. */
    static int used(BackendServer srv, String owner, String table, boolean applicants) {
        int n = 0;
        for (JsonObject v : srv.table(table)) {
            if (owner.equals(str(v, "owner")) && !"paid".equals(str(v, "contact_type"))
                    && str(v, "job_id").isEmpty() != applicants) {
                n++;
            }
        }
        return n;
    }

    /**
     * The identity document uploaded through FileUploader (its stored URLs in "files"): an image or a
     * PDF is kept on the account as pending review, which stops the dashboard's verification popup.
     */
    private JsonObject verificationDoc(BackendServer.Req r) {
        JsonObject u = r.user();
        JsonArray files = r.body.has("files") ? r.body.getAsJsonArray("files") : new JsonArray();
        if (u == null) {
            return reply(true, "Please sign in again.");
        }
        if (files.isEmpty()) {
            return reply(true, "Please upload your document.");
        }
        String file = files.get(0).getAsString();
        if (!file.toLowerCase().matches(".*\\.(pdf|png|jpg|jpeg)$")) {
            return reply(true, "File type not allowed only images and  pdf alowed");
        }
        JsonObject doc = new JsonObject();
        doc.addProperty("document_type", r.s("document_type"));
        doc.addProperty("file", file);
        doc.addProperty("status", "pending");
        u.add("verification_doc", doc);
        return reply(false, "Thank you. Your " + r.s("document_type")
                + " has been received; we will verify your account shortly.");
    }

    static JsonObject find(Iterable<JsonObject> rows, String key, String value) {
        for (JsonObject o : rows) {
            if (str(o, key).equals(value)) {
                return o;
            }
        }
        return null;
    }
}
