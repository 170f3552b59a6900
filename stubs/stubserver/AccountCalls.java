/*
 * Stands in for the backend's recruiter account, media and settings calls, computed from the server's state.
 * Tables: "photos" (the company photos and the profile pictures, kind "profile"), "videos", "alternates" (an
 * alternate e-mail or phone of a recruiter: type, value, activation_status), "contact_messages", "abuse_reports"
 * and "ratings"; each record names its recruiter as "owner".
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import static stubserver.BackendServer.phoneKey;
import static stubserver.BackendServer.reply;
import static stubserver.BackendServer.str;

class AccountCalls {

    /** Jobs per page of GetRecuiterDetail. */
    static final int JOBS_PER_PAGE = 10;
    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");

    private final BackendServer srv;

    AccountCalls(BackendServer srv) {
        this.srv = srv;
    }

    void register(Map<String, BackendServer.Call> calls) {
        calls.put("GetRecuiterDetail", this::recruiterDetail);
        calls.put("AccountImageUpload", this::accountImageUpload);
        calls.put("ProfileImageUpload", this::profileImageUpload);
        calls.put("ImageUploadAndroid", this::imageUpload);
        calls.put("ImagePrimaryDel", this::imageDelete);
        calls.put("AddDelVideo", this::addDelVideo);
        calls.put("EditAccount", this::editAccount);
        calls.put("GetAlternatePhoneEmail", this::alternates);
        calls.put("addAlernativeEmail", r -> addAlternate(r, "email", r.s("email").trim()));
        calls.put("addAlernativePhone", r -> addAlternate(r, "phone", phoneKey(r.s("phone_no"))));
        calls.put("sendAltnativeOTP", this::sendAlternateOtp);
        calls.put("verifyAltnativeOTP", this::verifyAlternateOtp);
        calls.put("reverifyAlernativeEmail", this::reverifyEmail);
        calls.put("PrimaryEmailUpdate", r -> makePrimary(r, "email"));
        calls.put("PrimaryPhoneUpdate", r -> makePrimary(r, "phone"));
        calls.put("DeleteAlternateEmail", r -> deleteAlternate(r, "email"));
        calls.put("DeleteAlternatePhone", r -> deleteAlternate(r, "phone"));
        calls.put("contactus", this::contactUs);
        calls.put("reportabuseform", this::reportAbuse);
        calls.put("ratingapp", this::rating);
        calls.put("MyAccountRecruiter", this::myAccount);
        calls.put("UpdateCategory", this::updateCategory);
        calls.put("GetBio", this::bio);
        calls.put("AddEditBio", this::editBio);
        calls.put("AddDelAudio_new", r -> addDel(r, "audios", "audio_name", "audio_link"));
        calls.put("AddDelAudio", r -> addDel(r, "audios"));
        calls.put("AddDelUserFile", r -> addDel(r, "documents", "file_name", "file_type", "file_path"));
        calls.put("GetCourse", r -> item(r, "courses", "course_id"));
        calls.put("AddEditCourse", r -> addEdit(r, "courses", "course_id", "course_name", "institute_name", "start_date", "end_date"));
        calls.put("GetExp", r -> item(r, "experiences", "exp_id"));
        calls.put("AddEditExp", r -> addEdit(r, "experiences", "exp_id", "project_name", "role", "description", "start_date", "end_date"));
    }

    /**
     * The recruiter's page: header (reccruiterInfo, page 1), photos, videos and one page of the
     * recruiter's jobs, newest first, with the number of pages in no_of_hit.
     */
    private JsonObject recruiterDetail(BackendServer.Req r) {
        JsonObject u = r.user();
        if (u == null) {
            return reply(true, "Please sign in again.");
        }
        String id = str(u, "user_id");
        JsonArray jobs = new JsonArray();
        int open = 0;
        for (int i = srv.jobs.size() - 1; i >= 0; i--) {
            JsonObject job = srv.jobs.get(i);
            if (id.equals(str(job, "owner"))) {
                jobs.add(srv.jobRow(job, r.base));
                open += "Open".equals(str(job, "job_status")) ? 1 : 0;
            }
        }
        int page = Math.max(1, parseInt(r.s("offset"), 1));
        JsonArray pageJobs = new JsonArray();
        for (int i = (page - 1) * JOBS_PER_PAGE; i < Math.min(jobs.size(), page * JOBS_PER_PAGE); i++) {
            pageJobs.add(jobs.get(i));
        }
        JsonObject o = reply(false, "");
        o.add("photos", media("photos", id, "portfolio_image", "portfolio_thumb_image"));
        o.add("videos", media("videos", id, "video_name", "video_url"));
        o.add("jobs", pageJobs);
        o.addProperty("no_of_hit", Math.max(1, (jobs.size() + JOBS_PER_PAGE - 1) / JOBS_PER_PAGE));
        boolean verified = "true".equals(str(u, "is_verified"));
        o.addProperty("show_recruiter_verif_popup", String.valueOf(!verified));
        o.addProperty("is_verified", verified);
        JsonObject info = new JsonObject();
        for (String k : new String[]{"email", "name", "location", "phone", "profile_image", "cat_id", "company_name",
                "represent_id", "represent_name", "facebook_url", "summary", "city_id", "image_id"}) {
            info.addProperty(k, str(u, k));
        }
        info.addProperty("cat_name", srv.seedName("categories", "cat_id", str(u, "cat_id"), "cat_name"));
        info.addProperty("full_info", parseInt(str(u, "full_info"), 0));
        info.addProperty("followers_count", String.valueOf(parseInt(str(u, "followers_count"), 0)));
        info.addProperty("profile_views", String.valueOf(parseInt(str(u, "profile_views"), 0)));
        info.addProperty("job_posted", String.valueOf(open));
        o.add("reccruiterInfo", info);
        return o;
    }

    /** The recruiter's rows of a media table (not the profile pictures), newest first, with id and two keys. */
    private JsonArray media(String table, String owner, String k1, String k2) {
        JsonArray out = new JsonArray();
        List<JsonObject> rows = new ArrayList<>(srv.table(table));
        Collections.reverse(rows);
        for (JsonObject m : rows) {
            if (owner.equals(str(m, "owner")) && !"profile".equals(str(m, "kind"))) {
                JsonObject o = new JsonObject();
                o.addProperty("id", str(m, "id"));
                o.addProperty(k1, str(m, k1));
                o.addProperty(k2, str(m, k2));
                out.add(o);
            }
        }
        return out;
    }

    /** Stores an uploaded image (its Path) as a photo row of the recruiter. */
    private JsonObject addPhoto(JsonObject u, String path, String kind) {
        JsonObject p = new JsonObject();
        p.addProperty("id", srv.nextId("photos", "id"));
        p.addProperty("owner", str(u, "user_id"));
        p.addProperty("kind", kind);
        p.addProperty("portfolio_image", path);
        p.addProperty("portfolio_thumb_image", path);
        srv.table("photos").add(p);
        return p;
    }

    /** The new profile picture: it becomes profile_image and image_id; the profile is complete as EditAccount has it. */
    private JsonObject accountImageUpload(BackendServer.Req r) {
        JsonObject u = r.user();
        String summary = r.s("company_profile").trim();
        if (u == null || r.s("portfolio_image").isEmpty() && summary.isEmpty()) {
            return reply(true, u == null ? "Please sign in again." : "Please choose an image.");
        }
        if (!r.s("portfolio_image").isEmpty()) {
            JsonObject p = addPhoto(u, r.s("portfolio_image"), "profile");
            u.addProperty("profile_image", str(p, "portfolio_image"));
            u.addProperty("image_id", str(p, "id"));
        }
        if (!summary.isEmpty()) {
            u.addProperty("summary", summary);
        }
        if (r.body.has("allow_image")) {
            u.addProperty("allow_image", r.s("allow_image"));
        }
        markComplete(u);
        JsonObject o = reply(false, "Your profile picture has been updated.");
        o.addProperty("full_info", str(u, "full_info"));
        o.addProperty("portfolio_image", str(u, "profile_image"));
        return o;
    }

    /** The older account screen's Base64 photo: stored and served, then set as AccountImageUpload sets one. */
    private JsonObject profileImageUpload(BackendServer.Req r) {
        JsonObject u = r.user();
        byte[] image;
        try {
            image = java.util.Base64.getMimeDecoder().decode(r.s("profile_image"));
        } catch (IllegalArgumentException e) {
            image = new byte[0];
        }
        if (u == null || image.length == 0) {
            return reply(true, u == null ? "Please sign in again." : "No image received.");
        }
        r.body.addProperty("portfolio_image", srv.storeFile("profile_" + str(u, "user_id") + ".jpg", image, r.base));
        JsonObject o = accountImageUpload(r);
        o.addProperty("profile_image", str(u, "profile_image"));
        return o;
    }

    private JsonObject imageUpload(BackendServer.Req r) {
        JsonObject u = r.user();
        if (u == null || r.s("portfolio_image").isEmpty() || !"insert".equals(r.s("action"))) {
            return reply(true, u == null ? "Please sign in again." : "Please choose an image.");
        }
        JsonObject p = addPhoto(u, r.s("portfolio_image"), "photo");
        for (String k : new String[]{"x1", "x2", "y1", "y2"}) {
            p.addProperty(k, r.s(k));
        }
        return reply(false, "The photo has been added.");
    }

    /** Deletes a photo of the recruiter, or the profile picture when image_id is the recruiter's image_id. */
    private JsonObject imageDelete(BackendServer.Req r) {
        JsonObject u = r.user();
        JsonObject p = owned(r, "photos", "image_id");
        if (p == null || !"delete".equals(r.s("action"))) {
            return reply(true, "This image was not found.");
        }
        srv.table("photos").remove(p);
        if (str(p, "id").equals(str(u, "image_id"))) {
            u.addProperty("profile_image", "");
            u.addProperty("image_id", "");
            return reply(false, "Your profile picture has been removed.");
        }
        return reply(false, "The photo has been deleted.");
    }

    /** The row of a table whose id is the body's idKey and whose owner is the acting recruiter, or null. */
    private JsonObject owned(BackendServer.Req r, String table, String idKey) {
        JsonObject u = r.user();
        for (JsonObject o : srv.table(table)) {
            if (u != null && !r.s(idKey).isEmpty() && str(o, "id").equals(r.s(idKey))
                    && str(o, "owner").equals(str(u, "user_id"))) {
                return o;
            }
        }
        return null;
    }

    private JsonObject addDelVideo(BackendServer.Req r) {
        JsonObject u = r.user();
        if ("delete".equals(r.s("action"))) {
            JsonObject v = owned(r, "videos", "id");
            if (v == null) {
                return reply(true, "This video was not found.");
            }
            srv.table("videos").remove(v);
            return reply(false, "The video has been deleted.");
        }
        if (u == null || !"insert".equals(r.s("action"))) {
            return reply(true, "Please sign in again.");
        }
        if (r.s("video_name").trim().isEmpty() || !r.s("video_url").matches("https?://([\\w-]+\\.)?(youtu\\.be/|youtube\\.com/)\\S+")) {
            return reply(true, "A title and a YouTube link are required.");
        }
        JsonObject v = new JsonObject();
        v.addProperty("id", srv.nextId("videos", "id"));
        v.addProperty("owner", str(u, "user_id"));
        v.addProperty("video_name", r.s("video_name").trim());
        v.addProperty("video_url", r.s("video_url"));
        srv.table("videos").add(v);
        return reply(false, "The video has been added.");
    }

    /**
     * Stores the account's fields (not its e-mail: that changes through PrimaryEmailUpdate); the profile is
     * complete once name, company, phone, city and category are all there.
     */
    private JsonObject editAccount(BackendServer.Req r) {
        JsonObject u = r.user();
        if (u == null) {
            return reply(true, "Please sign in again.");
        }
        if (r.s("name").trim().isEmpty() || r.s("name").matches(".*\\d.*")) {
            return reply(true, "Please enter a valid name.");
        }
        String phone = phoneKey(r.s("phone"));
        if (phone.length() != 10) {
            return reply(true, "Please enter a valid mobile number.");
        }
        if (phoneTaken(phone, u)) {
            return reply(true, "This mobile number is already registered.");
        }
        for (String k : new String[]{"name", "company_name", "location", "city_id", "cat_id", "represent_id", "summary",
                "facebook_url"}) {
            u.addProperty(k, r.s(k).trim());
        }
        u.addProperty("phone", phone);
        u.addProperty("represent_name", srv.seedName("represents", "rep_id", r.s("represent_id"), "rep_name"));
        markComplete(u);
        JsonObject o = reply(false, "Your account has been updated.");
        o.addProperty("full_info", str(u, "full_info"));
        o.addProperty("cat_id", str(u, "cat_id"));
        o.addProperty("name", str(u, "name"));
        o.addProperty("location", str(u, "location"));
        return o;
    }

    /** Marks the profile complete (full_info "1") once its company, city and category are all there. */
    private static void markComplete(JsonObject u) {
        if (!str(u, "company_name").isEmpty() && !str(u, "city_id").isEmpty() && !str(u, "cat_id").isEmpty()
                && !"0".equals(str(u, "cat_id"))) {
            u.addProperty("full_info", "1");
        }
    }

    /** True when another account has this phone, as its own or as an alternate. */
    private boolean phoneTaken(String phone, JsonObject u) {
        for (JsonObject x : srv.users.values()) {
            if (x != u && phoneKey(str(x, "phone")).equals(phone)) {
                return true;
            }
        }
        for (JsonObject a : srv.table("alternates")) {
            if (!str(a, "owner").equals(str(u, "user_id")) && "phone".equals(str(a, "type"))
                    && str(a, "value").equals(phone)) {
                return true;
            }
        }
        return false;
    }

    private JsonObject alternates(BackendServer.Req r) {
        JsonObject u = r.user();
        if (u == null) {
            return reply(true, "Please sign in again.");
        }
        JsonArray phones = new JsonArray();
        JsonArray emails = new JsonArray();
        for (JsonObject a : srv.table("alternates")) {
            if (str(a, "owner").equals(str(u, "user_id"))) {
                boolean phone = "phone".equals(str(a, "type"));
                JsonObject o = new JsonObject();
                o.addProperty("id", str(a, "id"));
                o.addProperty(phone ? "phone" : "email", str(a, "value"));
                o.addProperty("activation_status", str(a, "activation_status"));
                (phone ? phones : emails).add(o);
            }
        }
        JsonObject o = reply(false, "");
        o.add("PhoneList", phones);
        o.add("EmailList", emails);
        o.addProperty("PrimaryPhone", str(u, "phone"));
        o.addProperty("PrimaryEmail", str(u, "email"));
        return o;
    }

    /**
     * A new alternate, Pending: an e-mail gets a verification mail, a phone an OTP (and alternate_id for
     * verifyAltnativeOTP). Refused when it is not valid or is already any account's.
     */
    private JsonObject addAlternate(BackendServer.Req r, String type, String value) {
        JsonObject u = r.user();
        if (u == null) {
            return reply(true, "Please sign in again.");
        }
        boolean phone = "phone".equals(type);
        if (phone ? value.length() != 10 : !EMAIL.matcher(value).matches()) {
            return reply(true, phone ? "Please enter a valid mobile number." : "Please enter a valid e-mail id.");
        }
        JsonObject a = null;
        for (JsonObject x : srv.table("alternates")) {
            if (type.equals(str(x, "type")) && str(x, "value").equalsIgnoreCase(value)) {
                a = x;
            }
        }
        boolean mine = a != null && str(a, "owner").equals(str(u, "user_id")) && "Pending".equals(str(a, "activation_status"));
        if (phone ? phoneTaken(value, null) && !mine : emailTaken(value) || a != null) {
            return reply(true, "This " + (phone ? "mobile number" : "e-mail id") + " is already registered.");
        }
        if (a == null) {
            a = new JsonObject();
            a.addProperty("id", srv.nextId("alternates", "id"));
            a.addProperty("owner", str(u, "user_id"));
            a.addProperty("type", type);
            a.addProperty("value", value);
            a.addProperty("activation_status", "Pending");
            srv.table("alternates").add(a);
        }
        if (!phone) {
            System.out.println("Verification mail for alternate e-mail " + value);
            return reply(false, "A verification link has been sent to " + value + ".");
        }
        srv.sendOtp(value);
        JsonObject o = reply(false, "We have sent an OTP to " + value + ". Please enter it to verify the number.");
        o.addProperty("alternate_id", str(a, "id"));
        return o;
    }

    private boolean emailTaken(String email) {
        for (JsonObject x : srv.users.values()) {
            if (str(x, "email").equalsIgnoreCase(email)) {
                return true;
            }
        }
        return false;
    }

    /** The acting recruiter's alternate of the type named by alternate_id, or null. */
    private JsonObject alternate(BackendServer.Req r, String type) {
        JsonObject a = owned(r, "alternates", "alternate_id");
        return a != null && type.equals(str(a, "type")) ? a : null;
    }

    private JsonObject sendAlternateOtp(BackendServer.Req r) {
        JsonObject a = alternate(r, "phone");
        if (a == null || !"Pending".equals(str(a, "activation_status"))) {
            return reply(true, a == null ? "This mobile number was not found." : "This mobile number is already verified.");
        }
        srv.sendOtp(str(a, "value"));
        return reply(false, "We have sent an OTP to " + str(a, "value") + ".");
    }

    private JsonObject verifyAlternateOtp(BackendServer.Req r) {
        JsonObject a = alternate(r, "phone");
        if (a == null) {
            return reply(true, "This mobile number was not found.");
        }
        if (!srv.checkOtp(str(a, "value"), r.s("otp").trim())) {
            return reply(true, "Invalid OTP. Please try again.");
        }
        a.addProperty("activation_status", "Verified");
        return reply(false, "Your mobile number has been verified.");
    }

    private JsonObject reverifyEmail(BackendServer.Req r) {
        JsonObject a = alternate(r, "email");
        if (a == null || !"Pending".equals(str(a, "activation_status"))) {
            return reply(true, a == null ? "This e-mail id was not found." : "This e-mail id is already verified.");
        }
        System.out.println("Verification mail for alternate e-mail " + str(a, "value"));
        return reply(false, "A verification link has been sent again to " + str(a, "value") + ".");
    }

    /** Swaps a verified alternate with the profile's e-mail or phone. */
    private JsonObject makePrimary(BackendServer.Req r, String type) {
        JsonObject a = alternate(r, type);
        if (a == null || !"Verified".equals(str(a, "activation_status"))) {
            return reply(true, a == null ? "This " + type + " was not found." : "Please verify it before making it primary.");
        }
        JsonObject u = r.user();
        String primary = str(u, type);
        u.addProperty(type, str(a, "value"));
        a.addProperty("value", primary);
        return reply(false, "Your primary " + ("phone".equals(type) ? "mobile number" : "e-mail id") + " has been updated.");
    }

    private JsonObject deleteAlternate(BackendServer.Req r, String type) {
        JsonObject a = alternate(r, type);
        if (a == null) {
            return reply(true, "This " + type + " was not found.");
        }
        srv.table("alternates").remove(a);
        return reply(false, "Deleted.");
    }

    private JsonObject contactUs(BackendServer.Req r) {
        if (r.s("name").trim().isEmpty() || !EMAIL.matcher(r.s("email").trim()).matches() || r.s("message").trim().isEmpty()) {
            return reply(true, "Name, a valid e-mail id and a message are required.");
        }
        JsonObject m = record(r, "contact_messages", "name", "email", "phone", "location", "message");
        return reply(false, "Thank you for contacting us. Your request number is " + str(m, "id") + ".");
    }

    private JsonObject reportAbuse(BackendServer.Req r) {
        if (r.s("reportedtalent").trim().isEmpty() || r.s("message").trim().isEmpty()) {
            return reply(true, "The profile link and a message are required.");
        }
        record(r, "abuse_reports", "reportedtalent", "message");
        JsonObject o = reply(false, "Thank you. We will look into this profile.");
        o.addProperty("error", false);
        return o;
    }

    private JsonObject rating(BackendServer.Req r) {
        int stars = parseInt(r.s("rating"), 0);
        if (stars < 1 || stars > 5) {
            return reply(true, "Please rate from 1 to 5 stars.");
        }
        record(r, "ratings", "rating", "app_version");
        return reply(false, "Thank you for rating us.");
    }

    /** Appends a record of the acting recruiter (owner) with the body's keys to a table. */
    private JsonObject record(BackendServer.Req r, String table, String... keys) {
        JsonObject m = new JsonObject();
        m.addProperty("id", srv.nextId(table, "id"));
        m.addProperty("owner", str(r.user(), "user_id"));
        for (String k : keys) {
            m.addProperty(k, r.s(k));
        }
        srv.table(table).add(m);
        return m;
    }

    /** The older account screen (MyAccount): the profile's fields. */
    private JsonObject myAccount(BackendServer.Req r) {
        JsonObject u = r.user();
        if (u == null) {
            return reply(true, "Please sign in again.");
        }
        JsonObject info = new JsonObject();
        for (String k : new String[]{"email", "name", "city_id", "location", "phone", "company_name", "profile_image",
                "represent_name", "full_info", "facebook_url", "summary", "cat_id", "represent_id"}) {
            info.addProperty(k, str(u, k));
        }
        info.addProperty("cat_name", srv.seedName("categories", "cat_id", str(u, "cat_id"), "cat_name"));
        JsonObject o = reply(false, "0".equals(str(u, "full_info")) ? "Please complete your profile." : "");
        o.add("MyAccountRecruiter", info);
        return o;
    }

    private JsonObject updateCategory(BackendServer.Req r) {
        JsonObject u = r.user();
        if (u == null || srv.seedName("categories", "cat_id", r.s("cat_id"), "cat_name").isEmpty()) {
            return reply(true, u == null ? "Please sign in again." : "Please choose a category.");
        }
        u.addProperty("cat_id", r.s("cat_id"));
        return reply(false, "Your category has been updated.");
    }

    private JsonObject bio(BackendServer.Req r) {
        JsonObject u = r.user();
        if (u == null) {
            return reply(true, "Please sign in again.");
        }
        JsonObject o = reply(false, "");
        o.addProperty("headline", str(u, "headline"));
        o.addProperty("summary", str(u, "summary"));
        return o;
    }

    private JsonObject editBio(BackendServer.Req r) {
        JsonObject u = r.user();
        if (u == null || r.s("summary").trim().isEmpty()) {
            return reply(true, u == null ? "Please sign in again." : "Please write a description.");
        }
        u.addProperty("headline", r.s("headline"));
        u.addProperty("summary", r.s("summary").trim());
        return reply(false, "Your description has been saved.");
    }

    /** Inserts a row of the recruiter with the body's keys (action "insert"), or deletes the row named by id. */
    private JsonObject addDel(BackendServer.Req r, String table, String... keys) {
        if ("delete".equals(r.s("action"))) {
            JsonObject row = owned(r, table, "id");
            if (row == null) {
                return reply(true, "This item was not found.");
            }
            srv.table(table).remove(row);
            return reply(false, "Deleted.");
        }
        if (r.user() == null || keys.length == 0 || !"insert".equals(r.s("action")) || r.s(keys[keys.length - 1]).isEmpty()) {
            return reply(true, "Please add a link or a file.");
        }
        record(r, table, keys);
        return reply(false, "Added.");
    }

    /** A course or experience of the recruiter, by the id in idKey, with its keys at the top level. */
    private JsonObject item(BackendServer.Req r, String table, String idKey) {
        JsonObject row = owned(r, table, idKey);
        if (row == null) {
            return reply(true, "This item was not found.");
        }
        JsonObject o = row.deepCopy();
        o.addProperty("Error", "false");
        o.addProperty("Message", "");
        return o;
    }

    /** Inserts a course or experience, or updates the one named by idKey (action "update"). */
    private JsonObject addEdit(BackendServer.Req r, String table, String idKey, String... keys) {
        JsonObject row = "update".equals(r.s("action")) ? owned(r, table, idKey) : null;
        if ("update".equals(r.s("action")) && row == null || r.s(keys[0]).trim().isEmpty() || r.user() == null) {
            return reply(true, "Please fill in the name and the dates.");
        }
        if (row == null) {
            row = record(r, table, keys);
        }
        for (String k : keys) {
            row.addProperty(k, r.s(k));
        }
        return reply(false, "Saved.");
    }

    private static int parseInt(String s, int dflt) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return dflt;
        }
    }
}
