/*
 * Stands in for the app's backend server (the /recruiterapi/v6 JSON API, the /cronjobs/*.php upload
 * scripts and the files they store), which cannot be had. In-memory, on 127.0.0.1. Every answer is
 * computed from the seed data (seed.json) and from earlier requests. Start: stubserver.BackendServer [port].
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BackendServer {

    /** One apicall handler: the request in, the reply (without the envelope's token keys) out. */
    interface Call {
        JsonObject handle(Req r);
    }

    /** A signed-in session: the token pair the client echoes back, and its user. */
    static final class Session {
        final String token;
        final String time;
        final String userId;

        Session(String token, String time, String userId) {
            this.token = token;
            this.time = time;
            this.userId = userId;
        }
    }

    /** One request: its JSON body, the session its token names, and the URL base files are served from. */
    final class Req {
        final JsonObject body;
        final String base;
        Session session;

        Req(JsonObject body, String base) {
            this.body = body;
            this.base = base;
        }

        /** The value of a body key as a string ("" when absent or null). */
        String s(String key) {
            return str(body, key);
        }

        /** The acting user: logged_user_id, else user_id, else the token's user, else the last login. */
        JsonObject user() {
            String id = s("logged_user_id");
            if (id.isEmpty()) {
                id = s("user_id");
            }
            if (id.isEmpty() && session != null) {
                id = session.userId;
            }
            if (id.isEmpty() && lastLogin != null) {
                id = lastLogin.userId;
            }
            return users.get(id);
        }
    }

    private static final Map<String, String> SENT_OTPS = new ConcurrentHashMap<>();
    private static final Pattern PART_NAME = Pattern.compile("[; ]name=\"([^\"]*)\"");
    private static final Pattern FILE_NAME = Pattern.compile("filename=\"([^\"]*)\"");

    final SecureRandom random = new SecureRandom();
    final JsonObject seed;
    final Map<String, JsonObject> users = new LinkedHashMap<>();
    /** State tables, each started from the seed array of the same name: see table(). */
    private final Map<String, List<JsonObject>> tables = new HashMap<>();
    final List<JsonObject> jobs;
    final List<JsonObject> notifications;
    final Map<String, Session> sessions = new HashMap<>();
    final Map<String, String> pendingOtps = new HashMap<>();
    Session lastLogin;
    private final Map<String, Call> calls = new HashMap<>();
    private final PaymentCalls payments;
    private final Map<String, byte[]> files = new HashMap<>();
    private int nextId;
    private HttpServer http;

    BackendServer() {
        try (InputStream in = BackendServer.class.getResourceAsStream("seed.json")) {
            seed = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException | NullPointerException e) {
            throw new IllegalStateException("seed.json not found next to stubserver.BackendServer", e);
        }
        for (JsonElement e : seed.getAsJsonArray("users")) {
            JsonObject u = e.getAsJsonObject().deepCopy();
            users.put(str(u, "user_id"), u);
            nextId = Math.max(nextId, Integer.parseInt(str(u, "user_id")));
        }
        jobs = table("jobs");
        notifications = table("notifications");
        new AuthCalls(this).register(calls);
        new LookupCalls(this).register(calls);
        new JobCalls(this).register(calls);
        new ApplicationCalls(this).register(calls);
        new TalentCalls(this).register(calls);
        new FolderCalls(this).register(calls);
        new NotificationCalls(this).register(calls);
        new AccountCalls(this).register(calls);
        payments = new PaymentCalls(this);
        payments.register(calls);
        new LegacyCalls(this).register(calls);
    }

    /**
     * A state table: a mutable list of records, started from a copy of the seed array of that name
     * ("jobs", "applications", "invitations", "notifications", "tags", "orders", ...). A record names
     * its recruiter as "owner".
     */
    List<JsonObject> table(String name) {
        return tables.computeIfAbsent(name, k -> {
            List<JsonObject> rows = new ArrayList<>();
            if (seed.has(k)) {
                for (JsonElement e : seed.getAsJsonArray(k)) {
                    rows.add(e.getAsJsonObject().deepCopy());
                }
            }
            return rows;
        });
    }

    /** A new id for a record of a table: one more than the largest numeric idKey in it. */
    String nextId(String table, String idKey) {
        long max = 0;
        for (JsonObject o : table(table)) {
            try {
                max = Math.max(max, Long.parseLong(str(o, idKey)));
            } catch (NumberFormatException ignored) {
                // not numeric
            }
        }
        return String.valueOf(max + 1);
    }

    /**
     * The job row that the job lists read: the stored job with its category names, its count of
     * applications and its share link.
     */
    JsonObject jobRow(JsonObject job, String base) {
        JsonObject o = job.deepCopy();
        JsonArray cats = new JsonArray();
        for (String c : (str(job, "cat_id") + "," + str(job, "other_cat_ids")).split(",")) {
            String name = seedName("categories", "cat_id", c.trim(), "cat_name");
            if (!name.isEmpty()) {
                cats.add(name);
            }
        }
        o.add("job_categories", cats);
        int count = 0;
        for (JsonObject a : table("applications")) {
            if (str(a, "job_id").equals(str(job, "job_id"))) {
                count++;
            }
        }
        o.addProperty("job_count", String.valueOf(count));
        o.addProperty("posted_by", str(users.get(str(job, "owner")), "name"));
        o.addProperty("job_status", JobCalls.status(job));
        o.addProperty("make_paid_flag", JobCalls.makePaidFlag(this, job));
        o.addProperty("is_shareable", "Open".equals(str(o, "job_status")) ? "1" : "0");
        o.addProperty("share_job_url", base + "/jobs/" + str(job, "job_id"));
        return o;
    }

    /**
     * A talent's row in the talent lists, with the keys that model.TalentList reads; is_shortlisted and
     * isMyTalent say whether the talent is in the recruiter's My Artists.
     */
    JsonObject talentRow(JsonObject t, JsonObject recruiter, String base) {
        String id = str(t, "user_id");
        String cat = str(t, "cat_ids").split(",")[0];
        JsonArray cats = new JsonArray();
        for (String c : str(t, "cat_ids").split(",")) {
            cats.add(c.trim());
        }
        String mine = FolderCalls.isMyTalent(recruiter, id);
        JsonObject o = new JsonObject();
        o.addProperty("user_id", id);
        o.addProperty("name", str(t, "name"));
        o.addProperty("gender", str(t, "gender"));
        o.addProperty("location", seedName("cities", "id", str(t, "city_id"), "location"));
        o.addProperty("cat_id", cat);
        o.addProperty("category", seedName("categories", "cat_id", cat, "cat_name"));
        o.add("user_categories", cats);
        o.addProperty("profile_image", str(t, "image").isEmpty() ? "" : base + "/files/seed/" + str(t, "image"));
        o.addProperty("is_premium", "yes".equals(str(t, "is_premium")) ? "yes" : "no");
        o.addProperty("is_platinum", "yes".equals(str(t, "is_platinum")) ? "yes" : "no");
        o.addProperty("is_user_deleted", t == null || "yes".equals(str(t, "is_user_deleted")) ? "yes" : "no");
        o.addProperty("is_shortlisted", mine);
        o.addProperty("isMyTalent", mine);
        return o;
    }

    /** Adds an unread notification for the recruiter (owner), newest last, and returns it. */
    JsonObject notify(String owner, String type, String resourceId, String subject, String message) {
        JsonObject n = new JsonObject();
        n.addProperty("notify_id", nextId("notifications", "notify_id"));
        n.addProperty("owner", owner);
        n.addProperty("notify_type", type);
        n.addProperty("resource_id", resourceId);
        n.addProperty("notify_subject", subject);
        n.addProperty("notify_message", message);
        n.addProperty("notify_read_status", "0");
        n.addProperty("send_time", new java.text.SimpleDateFormat("dd MMM yyyy, hh:mm a", java.util.Locale.US)
                .format(new java.util.Date()));
        notifications.add(n);
        return n;
    }

    public static void main(String[] args) throws IOException {
        BackendServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8765);
        System.out.println("Backend stand-in listening on " + server.baseUrl());
    }

    /** Starts a fresh server (seed state only) on 127.0.0.1; port 0 takes a free port. */
    public static BackendServer start(int port) throws IOException {
        BackendServer server = new BackendServer();
        server.http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.http.createContext("/", server::serve);
        server.http.start();
        return server;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /** The last OTP "sent by SMS" to this phone number, or null. */
    public static String lastOtp(String phone) {
        return SENT_OTPS.get(phoneKey(phone));
    }

    /** Makes a new OTP for the phone, keeps it pending and "sends" it (prints it on the console). */
    String sendOtp(String phone) {
        String otp = String.valueOf(10000 + random.nextInt(90000));
        pendingOtps.put(phoneKey(phone), otp);
        SENT_OTPS.put(phoneKey(phone), otp);
        System.out.println("OTP for " + phone + ": " + otp);
        return otp;
    }

    /** True (and the OTP used up) when otp is the one pending for the phone. */
    boolean checkOtp(String phone, String otp) {
        String key = phoneKey(phone);
        if (otp.isEmpty() || !otp.equals(pendingOtps.get(key))) {
            return false;
        }
        pendingOtps.remove(key);
        return true;
    }

    Session newSession(String userId) {
        byte[] b = new byte[16];
        random.nextBytes(b);
        StringBuilder token = new StringBuilder();
        for (byte x : b) {
            token.append(String.format("%02x", x));
        }
        Session s = new Session(token.toString(), String.valueOf(System.currentTimeMillis() / 1000), userId);
        sessions.put(s.token, s);
        lastLogin = s;
        return s;
    }

    void endSession(Session s) {
        sessions.remove(s.token);
        if (lastLogin == s) {
            lastLogin = null;
        }
    }

    /** nameKey of the entry of the seed array whose idKey is id ("" when none). */
    String seedName(String array, String idKey, String id, String nameKey) {
        for (JsonElement e : seed.getAsJsonArray(array)) {
            if (str(e.getAsJsonObject(), idKey).equals(id)) {
                return str(e.getAsJsonObject(), nameKey);
            }
        }
        return "";
    }

    String newUserId() {
        return String.valueOf(++nextId);
    }

    /** Comparable form of a phone number: its digits, the last 10 when longer. */
    static String phoneKey(String phone) {
        String d = phone == null ? "" : phone.replaceAll("\\D", "");
        return d.length() > 10 ? d.substring(d.length() - 10) : d;
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static JsonObject reply(boolean error, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("Error", error ? "true" : "false");
        o.addProperty("Message", message);
        return o;
    }

    private synchronized void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String host = ex.getRequestHeaders().getFirst("Host");
            String base = "http://" + (host != null ? host : baseUrl().substring(7));
            byte[] body = ex.getRequestBody().readAllBytes();
            if ("GET".equals(ex.getRequestMethod()) && path.startsWith("/files/") && files.containsKey(path)) {
                ex.getResponseHeaders().set("Content-Type", String.valueOf(URLConnection.guessContentTypeFromName(path)));
                send(ex, 200, files.get(path));
            } else if (path.startsWith("/jobs/") && JobCalls.page(this, path.substring(6)) != null) {
                ex.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
                send(ex, 200, JobCalls.page(this, path.substring(6)).getBytes(StandardCharsets.UTF_8));
            } else if (path.endsWith("/recruiterapi/v6")) {
                JsonObject json;
                try {
                    json = JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
                } catch (RuntimeException e) {
                    json = null;
                }
                sendJson(ex, api(json, base));
            } else if (payments.servesPage(path)) {
                ex.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
                send(ex, 200, payments.page(path, ex.getRequestURI().getRawQuery(), body));
            } else if (path.contains("/cronjobs/")) {
                sendJson(ex, upload(ex.getRequestHeaders().getFirst("Content-Type"), body, base));
            } else {
                send(ex, 404, "Not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            sendJson(ex, reply(true, "Server error: " + e));
        } finally {
            ex.close();
        }
    }

    private JsonObject api(JsonObject body, String base) {
        Req r = new Req(body == null ? new JsonObject() : body, base);
        r.session = sessions.get(r.s("accesstoken"));
        Call call = calls.get(r.s("apicall"));
        JsonObject out = body == null ? reply(true, "The request body is not a JSON object.")
                : call == null ? reply(true, "Unknown apicall: " + r.s("apicall")) : call.handle(r);
        if (!out.has("Message")) {
            out.addProperty("Message", "");
        }
        out.addProperty("accesstoken", r.session == null ? "" : r.session.token);
        out.addProperty("accesstime", r.session == null ? "" : r.session.time);
        return out;
    }

    /**
     * A multipart upload: each file part is stored and served at base/files/...; the reply names the
     * first as "Path". A "data" part holding JSON with an apicall is answered as that call, with the
     * stored files' URLs added as "files".
     */
    private JsonObject upload(String contentType, byte[] body, String base) {
        int b = contentType == null ? -1 : contentType.indexOf("boundary=");
        if (b < 0) {
            return reply(true, "multipart/form-data expected");
        }
        String boundary = contentType.substring(b + 9).replace("\"", "").split(";")[0].trim();
        byte[] delim = ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] all = new byte[body.length + 2];
        all[0] = '\r';
        all[1] = '\n';
        System.arraycopy(body, 0, all, 2, body.length);
        JsonArray stored = new JsonArray();
        JsonObject data = null;
        int pos = indexOf(all, delim, 0);
        while (pos >= 0 && pos + delim.length + 1 < all.length && all[pos + delim.length] != '-') {
            int head = pos + delim.length + 2;
            int start = indexOf(all, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), head) + 4;
            int end = indexOf(all, delim, start);
            if (start < 4 || end < 0) {
                break;
            }
            String headers = new String(all, head, start - 4 - head, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(all, start, end);
            Matcher file = FILE_NAME.matcher(headers);
            Matcher name = PART_NAME.matcher(headers);
            if (file.find()) {
                stored.add(storeFile(file.group(1), content, base));
            } else if (name.find() && name.group(1).equals("data")) {
                data = JsonParser.parseString(new String(content, StandardCharsets.UTF_8)).getAsJsonObject();
            }
            pos = end;
        }
        if (stored.isEmpty()) {
            return reply(true, "No file received");
        }
        if (data != null && data.has("apicall")) {
            data.add("files", stored);
            return api(data, base);
        }
        JsonObject out = reply(false, "File uploaded");
        out.addProperty("Path", stored.get(0).getAsString());
        return out;
    }

    /** Stores a file's bytes and serves them at base/files/...; returns that URL. */
    String storeFile(String name, byte[] content, String base) {
        String path = "/files/" + (files.size() + 1) + "_" + name.replaceAll("[^A-Za-z0-9._-]", "_");
        files.put(path, content);
        return base + path;
    }

    private static int indexOf(byte[] a, byte[] b, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= a.length - b.length; i++) {
            for (int j = 0; j < b.length; j++) {
                if (a[i + j] != b[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static void sendJson(HttpExchange ex, JsonObject o) throws IOException {
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        send(ex, 200, o.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int code, byte[] bytes) throws IOException {
        ex.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
