/*
 * Stands in for the backend's package, payment and usage calls, computed from the server's state.
 *
 * State: seed.json's "packages" (catalogue and prices), "coupons" and "free_tier"; srv.table("orders")
 * {order_id, owner, items, coupon_code, price, status pending|Aborted|Failure|Success, date};
 * srv.table("subscriptions") {owner, order_id, package_id, pckg_name, package_type, start_date, end_date
 * (dd/MM/yyyy), and the package's limits}, one per package bought; the talent calls' logs
 * srv.table("viewed_portfolios") and srv.table("viewed_contacts") {owner, talent_id, contact_type free|paid, viewed_on,
 * job_id: the job whose per-job contacts an applicant's view used, else ""}.
 * Nothing here makes an order paid: the gateway stand-in answers every payment as aborted, and the
 * payment-result page takes no claimed success (there is no gateway here to confirm one with).
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.velvatix.recruiter.enums.NotificationType;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static stubserver.BackendServer.reply;
import static stubserver.BackendServer.str;

class PaymentCalls {

    static final DateTimeFormatter DMY = DateTimeFormatter.ofPattern("dd/MM/yyyy", Locale.US);
    private static final String[] DATE_FORMATS = {"dd/MM/yyyy", "yyyy-MM-dd", "dd MMM yyyy", "dd-MM-yyyy"};
    private static final int PAGE = 20;
    static final int UNLIMITED = -999;

    private final BackendServer srv;
    /** The public half of the key the gateway form's amount is encrypted with (base64 X.509). */
    private final String publicKey;

    PaymentCalls(BackendServer srv) {
        this.srv = srv;
        try {
            KeyPairGenerator gen = KeyPairGenerator.getInstance("RSA");
            gen.initialize(1024, srv.random);
            publicKey = Base64.getEncoder().encodeToString(gen.generateKeyPair().getPublic().getEncoded());
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    void register(Map<String, BackendServer.Call> calls) {
        calls.put("SaveRecruiterTransaction", this::saveTransaction);
        calls.put("PckgPurchaseHistory", this::purchaseHistory);
        calls.put("NonPaidJobList", this::nonPaidJobs);
        calls.put("ViewedPortfolios", r -> viewed(r, "viewed_portfolios", "portfolio_views"));
        calls.put("ViewedContacts", r -> viewed(r, "viewed_contacts", "contact_views"));
        calls.put("PckgHistoryContacts", r -> packageContacts(r, false));
        calls.put("PckgHistoryContactsPast", r -> packageContacts(r, true));
        calls.put("PckgHistory", this::packageUsage);
        calls.put("viewRemainingContact", this::remaining);
    }

    /**
     * viewRemainingContact (the quota sheet): with an active package, what is left of its views ("paid");
     * else the free tier's: per_job_contact contacts of applicants for each of the account's jobs and
     * the tier's portfolio views ("applicant"), and the tier's views of other talents ("non_applicant").
     */
    private JsonObject remaining(BackendServer.Req r) {
        JsonObject user = r.user();
        List<JsonObject> active = subscriptions(srv, user, true);
        JsonObject out = reply(false, "");
        if (!active.isEmpty()) {
            LocalDate start = start(active);
            JsonObject paid = left(limit(active, "portfolio_views"),
                    views(user, "viewed_portfolios", "paid", start, null).size(),
                    limit(active, "contact_views"), views(user, "viewed_contacts", "paid", start, null).size());
            StringBuilder names = new StringBuilder();
            for (JsonObject s : active) {
                names.append(names.length() > 0 ? ", " : "").append(str(s, "pckg_name"));
            }
            paid.addProperty("Message1", "Your package " + names + " is active until "
                    + str(active.get(0), "end_date") + ".");
            paid.addProperty("Message2", "Renew your package to keep viewing portfolios and contacts.");
            out.add("paid", paid);
            return out;
        }
        JsonObject tier = srv.seed.getAsJsonObject("free_tier");
        List<String> applicants = new ArrayList<>();
        int jobs = 0;
        for (JsonObject job : srv.jobs) {
            if (str(job, "owner").equals(str(user, "user_id"))) {
                jobs++;
                for (JsonObject a : srv.table("applications")) {
                    if (str(a, "job_id").equals(str(job, "job_id"))) {
                        applicants.add(str(a, "talent_id"));
                    }
                }
            }
        }
        for (boolean applicant : new boolean[] {true, false}) {
            int[] used = new int[2];
            for (int i = 0; i < 2; i++) {
                for (JsonObject v : views(user, i == 0 ? "viewed_portfolios" : "viewed_contacts", "free", null, null)) {
                    used[i] += applicants.contains(str(v, "talent_id")) == applicant ? 1 : 0;
                }
            }
            int contactLimit = applicant ? jobs * tier.get("per_job_contact").getAsInt()
                    : tier.get("contact_views").getAsInt();
            out.add(applicant ? "applicant" : "non_applicant",
                    left(tier.get("portfolio_views").getAsInt(), used[0], contactLimit, used[1]));
        }
        return out;
    }

    /** rem_port_view and rem_contact_view: what the limits leave after the views (UNLIMITED stays so). */
    private static JsonObject left(int portLimit, int portsUsed, int contactLimit, int contactsUsed) {
        JsonObject o = new JsonObject();
        o.addProperty("rem_port_view", portLimit == UNLIMITED ? UNLIMITED : Math.max(0, portLimit - portsUsed));
        o.addProperty("rem_contact_view",
                contactLimit == UNLIMITED ? UNLIMITED : Math.max(0, contactLimit - contactsUsed));
        return o;
    }

    /** SaveRecruiterTransaction: a pending order for the chosen packages, priced from the catalogue. */
    private JsonObject saveTransaction(BackendServer.Req r) {
        JsonObject user = r.user();
        JsonElement items = r.body.get("items");
        if (user == null || !"recruiter".equals(str(user, "type"))) {
            return reply(true, "Please sign in again.");
        }
        if (items == null || !items.isJsonArray() || items.getAsJsonArray().isEmpty()) {
            return reply(true, "Please choose a package.");
        }
        BigDecimal price = BigDecimal.ZERO;
        for (JsonElement e : items.getAsJsonArray()) {
            JsonObject item = e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
            JsonObject pack = seedRow(srv, "packages", "package_id", str(item, "package_id"));
            if (pack == null) {
                return reply(true, "This package is no longer offered.");
            }
            price = price.add(new BigDecimal(str(pack, "price")).multiply(BigDecimal.valueOf(qty(item))));
        }
        String coupon = r.s("coupon_code").trim();
        if (!coupon.isEmpty()) {
            JsonObject c = seedRow(srv, "coupons", "coupon_code", coupon);
            if (c == null) {
                return reply(true, "The coupon code " + coupon + " is not valid.");
            }
            BigDecimal off = price.multiply(new BigDecimal(str(c, "percent_off"))).divide(BigDecimal.valueOf(100));
            price = price.subtract(off);
        }
        price = price.setScale(2, RoundingMode.HALF_UP);
        JsonObject order = new JsonObject();
        order.addProperty("order_id", srv.nextId("orders", "order_id"));
        order.addProperty("owner", str(user, "user_id"));
        order.add("items", items.deepCopy());
        order.addProperty("coupon_code", coupon);
        order.addProperty("price", price.toPlainString());
        order.addProperty("status", "pending");
        order.addProperty("date", LocalDate.now().format(DMY));
        srv.table("orders").add(order);

        JsonObject key = new JsonObject();
        key.addProperty("orderid", str(order, "order_id"));
        key.addProperty("RSAkey", publicKey);
        key.addProperty("access_code", str(srv.seed, "payment_access_code"));
        key.addProperty("price", price.toPlainString());
        key.addProperty("billing_country", "India");
        key.addProperty("billing_email", str(user, "email"));
        key.addProperty("billing_tel", str(user, "phone"));
        key.addProperty("billing_name", str(user, "name"));
        JsonObject out = reply(false, "Order " + str(order, "order_id") + " saved.");
        out.add("GetKey", key);
        return out;
    }

    /**
     * Settles an order with the gateway's status. Only "Success" activates its packages (a subscription
     * for each, from today) and tells the recruiter; nothing in the server passes it.
     */
    static void settle(BackendServer srv, JsonObject order, String status) {
        if (!"pending".equals(str(order, "status"))) {
            return;
        }
        order.addProperty("status", status);
        if (!"Success".equals(status)) {
            return;
        }
        LocalDate today = LocalDate.now();
        for (JsonElement e : order.getAsJsonArray("items")) {
            JsonObject item = e.getAsJsonObject();
            for (int i = 0; i < qty(item); i++) {
                JsonObject sub = seedRow(srv, "packages", "package_id", str(item, "package_id")).deepCopy();
                sub.remove("price");
                sub.addProperty("owner", str(order, "owner"));
                sub.addProperty("order_id", str(order, "order_id"));
                sub.addProperty("start_date", today.format(DMY));
                sub.addProperty("end_date", today.plusDays(sub.get("duration_days").getAsLong()).format(DMY));
                srv.table("subscriptions").add(sub);
            }
        }
        srv.notify(str(order, "owner"), String.valueOf(NotificationType.PACKAGE.value()), str(order, "order_id"),
                "Package activated", "Your payment for order " + str(order, "order_id")
                        + " was received and your package is active.");
    }

    /** An item's quantity: its "qty" when a whole number 1-999, else 1. */
    private static int qty(JsonObject item) {
        return str(item, "qty").matches("[1-9]\\d{0,2}") ? Integer.parseInt(str(item, "qty")) : 1;
    }

    /** PckgPurchaseHistory: the packages the account has bought, newest first. */
    private JsonObject purchaseHistory(BackendServer.Req r) {
        JsonArray list = new JsonArray();
        for (JsonObject s : subscriptions(srv, r.user(), false)) {
            JsonObject o = new JsonObject();
            for (String k : new String[] {"pckg_name", "start_date", "end_date", "package_type"}) {
                o.add(k, s.get(k));
            }
            o.addProperty("is_active", !date(str(s, "end_date")).isBefore(LocalDate.now()));
            list.add(o);
        }
        if (list.isEmpty()) {
            return reply(true, "You have not bought a package yet.");
        }
        JsonObject out = reply(false, "");
        out.add("PckgList", list);
        return out;
    }

    /** NonPaidJobList: the account's open jobs that are not paid (premium) yet. */
    private JsonObject nonPaidJobs(BackendServer.Req r) {
        String owner = str(r.user(), "user_id");
        JsonArray list = new JsonArray();
        for (JsonObject job : srv.jobs) {
            if (str(job, "owner").equals(owner) && !"1".equals(str(job, "premium"))
                    && "Open".equals(str(job, "job_status"))) {
                list.add(srv.jobRow(job, r.base));
            }
        }
        if (list.isEmpty()) {
            return reply(true, "You have no open job left to make paid.");
        }
        JsonObject out = reply(false, "");
        out.add("JobList", list);
        return out;
    }

    /**
     * ViewedPortfolios / ViewedContacts: the talents the account viewed of one contact_type (free|paid),
     * filtered and ordered as asked, one page of them, with the usage of that kind against its limit, counted as
     * the limit counts it: without the applicants' contacts that used their job's per_job_contact (job_id).
     */
    private JsonObject viewed(BackendServer.Req r, String log, String limitKey) {
        JsonObject user = r.user();
        String type = "paid".equals(r.s("contact_type")) ? "paid" : "free";
        List<JsonObject> active = subscriptions(srv, user, true);
        int limit;
        List<JsonObject> rows;
        if ("free".equals(type)) {
            limit = srv.seed.getAsJsonObject("free_tier").get(limitKey).getAsInt();
            rows = views(user, log, type, null, null);
        } else {
            limit = limit(active, limitKey);
            rows = views(user, log, type, active.isEmpty() ? null : start(active), null);
        }
        List<JsonObject> shown = new ArrayList<>();
        for (JsonObject v : rows) {
            if (matches(srv.users.get(str(v, "talent_id")), r)) {
                shown.add(v);
            }
        }
        if ("asc".equals(r.s("order_by"))) {
            shown.sort((a, b) -> viewedOn(a).compareTo(viewedOn(b)));
        } else {
            shown.sort((a, b) -> viewedOn(b).compareTo(viewedOn(a)));
        }
        JsonArray list = new JsonArray();
        for (JsonObject v : page(shown, r.s("offset"))) {
            list.add(talentRow(user, v, r.base));
        }
        JsonObject out = limit == 0
                ? reply(true, rows.isEmpty() ? "Currently there is no artist." : "You have no active package.")
                : reply(false, shown.isEmpty() ? "Currently there is no artist." : "");
        out.addProperty("no_of_hit", pages(shown.size()));
        out.addProperty("total_limit", limit);
        out.addProperty("total_limit_new", limit);
        out.addProperty("total_usage", String.valueOf(rows.stream().filter(v -> str(v, "job_id").isEmpty()).count()));
        out.addProperty("package_button", active.isEmpty() ? "Buy package" : "Upgrade package");
        out.add("TalentList", list);
        return out;
    }

    /** Whether the talent passes the list filters: gender, age range, category and city ("" = any). */
    private static boolean matches(JsonObject t, BackendServer.Req r) {
        if (t == null) {
            return r.s("gender").isEmpty() && r.s("cat_id").isEmpty() && r.s("j_city_id").isEmpty();
        }
        if (!r.s("gender").isEmpty() && !r.s("gender").equalsIgnoreCase(str(t, "gender"))) {
            return false;
        }
        if (str(t, "age").matches("\\d+") && (Integer.parseInt(str(t, "age")) < number(r.s("age"), 0)
                || Integer.parseInt(str(t, "age")) > number(r.s("agemax"), Integer.MAX_VALUE))) {
            return false;
        }
        if (!r.s("cat_id").isEmpty() && !("," + str(t, "cat_ids") + ",").contains("," + r.s("cat_id") + ",")) {
            return false;
        }
        return r.s("j_city_id").isEmpty() || r.s("j_city_id").equals(str(t, "city_id"));
    }

    /**
     * PckgHistoryContacts(Past): the talents whose contacts the account opened with a package, in the
     * packages active now, or before them (past).
     */
    private JsonObject packageContacts(BackendServer.Req r, boolean past) {
        JsonObject user = r.user();
        List<JsonObject> active = subscriptions(srv, user, true);
        if (!past && active.isEmpty()) {
            return reply(true, "You have no active package.");
        }
        LocalDate start = active.isEmpty() ? null : start(active);
        List<JsonObject> rows = past ? views(user, "viewed_contacts", "paid", null, start)
                : views(user, "viewed_contacts", "paid", start, null);
        if (past && rows.isEmpty()) {
            return reply(true, "You viewed no contacts with a past package.");
        }
        JsonArray list = new JsonArray();
        for (JsonObject v : page(rows, r.s("offset"))) {
            JsonObject t = talentRow(user, v, r.base);
            JsonObject c = new JsonObject();
            JsonObject talent = srv.users.get(str(v, "talent_id"));
            c.add("is_platinum", t.get("is_platinum"));
            c.add("profile_pic", t.get("profile_image"));
            c.add("username", t.get("name"));
            c.add("category", t.get("category"));
            c.add("location", t.get("location"));
            c.addProperty("email", str(talent, "email"));
            c.addProperty("phone", str(talent, "phone"));
            c.add("user_id", t.get("user_id"));
            list.add(c);
        }
        JsonObject out = reply(false, "");
        out.addProperty("no_of_hit", String.valueOf(pages(rows.size())));
        out.add("ContactList", list);
        return out;
    }

    /**
     * PckgHistory (PaymentHistory): the active packages' use: jobs posted since they began (a page of
     * them), contacts viewed, and the days of their validity.
     */
    private JsonObject packageUsage(BackendServer.Req r) {
        JsonObject user = r.user();
        List<JsonObject> active = subscriptions(srv, user, true);
        if (active.isEmpty()) {
            return reply(true, "You have no active package.");
        }
        LocalDate start = start(active);
        LocalDate end = start;
        for (JsonObject s : active) {
            end = date(str(s, "end_date")).isAfter(end) ? date(str(s, "end_date")) : end;
        }
        List<JsonObject> posted = new ArrayList<>();
        for (JsonObject job : srv.jobs) {
            if (str(job, "owner").equals(str(user, "user_id")) && !date(str(job, "posted_on")).isBefore(start)) {
                posted.add(job);
            }
        }
        JsonArray jobList = new JsonArray();
        for (JsonObject job : page(posted, r.s("offset"))) {
            JsonObject o = new JsonObject();
            o.addProperty("job_title", str(job, "job_title"));
            o.addProperty("recruiter_name", str(user, "name"));
            o.addProperty("posted_on", str(job, "posted_on"));
            o.addProperty("valid_up_to", str(job, "end_date"));
            o.addProperty("description", str(job, "job_discription"));
            jobList.add(o);
        }
        JsonObject postJob = counts(posted.size(), limit(active, "job_posts"),
                "postedJObcount", "remainingJObcoun", "totalJobCount");
        postJob.add("jobList", jobList);
        int contacts = views(user, "viewed_contacts", "paid", start, null).size();
        JsonObject contactView = counts(contacts, limit(active, "contact_views"),
                "ProfileViewed", "remainingProfileView", "totalProfileViews");
        long total = Math.max(1, ChronoUnit.DAYS.between(start, end));
        long used = Math.min(total, ChronoUnit.DAYS.between(start, LocalDate.now()));
        JsonObject validity = new JsonObject();
        validity.addProperty("packaageStartDate", start.format(DMY));
        validity.addProperty("packaageEndDate", end.format(DMY));
        validity.addProperty("totalDays", String.valueOf(total));
        validity.addProperty("usedDays", String.valueOf(used));
        validity.addProperty("days_left", String.valueOf(total - used));
        validity.addProperty("percentComplete", String.valueOf(used * 100 / total));
        JsonObject out = reply(false, "");
        out.addProperty("no_of_hit", String.valueOf(pages(posted.size())));
        out.add("PostJob", postJob);
        out.add("ContactView", contactView);
        out.add("PackageValidity", validity);
        return out;
    }

    /** Used, remaining and total of one limit under the given keys; an unlimited total reads "Unlimited". */
    private static JsonObject counts(int used, int total, String usedKey, String remainingKey, String totalKey) {
        JsonObject o = new JsonObject();
        o.addProperty(usedKey, String.valueOf(used));
        o.addProperty(remainingKey, total == UNLIMITED ? "Unlimited" : String.valueOf(Math.max(0, total - used)));
        o.addProperty(totalKey, total == UNLIMITED ? "Unlimited" : String.valueOf(total));
        return o;
    }

    /** The HTML pages this class serves: the packages page and the gateway's return page. */
    boolean servesPage(String path) {
        return path.endsWith("/cms/apprecruiterpack") || path.endsWith("/cronjobs/payment_process_recruiter.php");
    }

    byte[] page(String path, String query, byte[] body) {
        Map<String, String> form = form(query);
        form.putAll(form(new String(body, StandardCharsets.UTF_8)));
        String html = path.endsWith("/cms/apprecruiterpack") ? packagesPage(form) : paymentResult(form);
        return ("<html><head><meta name=\"viewport\" content=\"width=device-width\"></head><body>" + html
                + "</body></html>").getBytes(StandardCharsets.UTF_8);
    }

    /**
     * The packages page: every package of the catalogue with what it gives, a coupon field and a Buy
     * button that hands the ticked packages to the app (PaymentController.performPayment).
     */
    private String packagesPage(Map<String, String> form) {
        JsonObject user = srv.users.get(form.getOrDefault("uid", ""));
        if (user == null || !"recruiter".equals(str(user, "type"))) {
            return "<h3>Packages</h3><p>Please sign in to buy a package.</p>";
        }
        StringBuilder html = new StringBuilder("<h3>Packages</h3>");
        for (JsonElement e : srv.seed.getAsJsonArray("packages")) {
            JsonObject p = e.getAsJsonObject();
            html.append("<p><label><input type=\"checkbox\" name=\"pack\" value=\"").append(str(p, "package_id"))
                    .append("\"> <b>").append(esc(str(p, "pckg_name"))).append("</b> (")
                    .append(esc(str(p, "package_type"))).append("): Rs ").append(str(p, "price")).append(" for ")
                    .append(str(p, "duration_days")).append(" days. ")
                    .append(amount(p, "portfolio_views")).append(" portfolio views, ")
                    .append(amount(p, "contact_views")).append(" contact views, ")
                    .append(amount(p, "job_posts")).append(" job posts, ")
                    .append(amount(p, "paid_jobs")).append(" paid jobs.</label></p>");
        }
        html.append("<p>Coupon code: <input id=\"coupon\" value=\"").append(esc(form.getOrDefault("coupon_code", "")))
                .append("\"></p><button onclick=\"buy()\">Buy</button><script>function buy(){var items=[];"
                        + "var c=document.getElementById('coupon').value;"
                        + "document.querySelectorAll('input[name=pack]:checked').forEach(function(b){"
                        + "items.push({package_id:b.value,qty:'1',coupon_code:c});});"
                        + "if(items.length){PaymentController.performPayment(JSON.stringify({items:items}));}}"
                        + "</script>");
        return html.toString();
    }

    private static String amount(JsonObject p, String key) {
        return p.get(key).getAsInt() == UNLIMITED ? "Unlimited" : str(p, key);
    }

    /**
     * The gateway's return page (redirect_url / cancel_url): an aborted or failed order is recorded as
     * such; a success is not taken from the form, as nothing here can confirm it with the gateway.
     */
    private String paymentResult(Map<String, String> form) {
        JsonObject order = null;
        for (JsonObject o : srv.table("orders")) {
            if (str(o, "order_id").equals(form.get("order_id"))) {
                order = o;
            }
        }
        String status = form.getOrDefault("order_status", "");
        if (order == null) {
            return "<h3>Order not found</h3>";
        }
        if (status.equals("Aborted") || status.equals("Failure")) {
            settle(srv, order, status);
            return "<h3>Transaction " + status + "</h3><p>order_id: " + str(order, "order_id") + "</p>";
        }
        return "<h3>Transaction status not confirmed</h3><p>order_id: " + str(order, "order_id")
                + "</p><p>order_status: " + esc(str(order, "status")) + "</p>";
    }

    private static JsonObject seedRow(BackendServer srv, String array, String key, String value) {
        for (JsonElement e : srv.seed.getAsJsonArray(array)) {
            if (str(e.getAsJsonObject(), key).equalsIgnoreCase(value)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** The account's subscriptions, newest first; with activeOnly, those whose end date is not past. */
    static List<JsonObject> subscriptions(BackendServer srv, JsonObject user, boolean activeOnly) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject s : srv.table("subscriptions")) {
            if (str(s, "owner").equals(str(user, "user_id"))
                    && (!activeOnly || !date(str(s, "end_date")).isBefore(LocalDate.now()))) {
                out.add(0, s);
            }
        }
        return out;
    }

    private static LocalDate start(List<JsonObject> subs) {
        LocalDate start = LocalDate.MAX;
        for (JsonObject s : subs) {
            start = date(str(s, "start_date")).isBefore(start) ? date(str(s, "start_date")) : start;
        }
        return start;
    }

    /** The sum of a limit over the packages (none where a package lacks it), UNLIMITED when one of them is. */
    private static int limit(List<JsonObject> subs, String key) {
        int sum = 0;
        for (JsonObject s : subs) {
            int n = s.has(key) ? s.get(key).getAsInt() : 0;
            if (n == UNLIMITED) {
                return UNLIMITED;
            }
            sum += n;
        }
        return sum;
    }

    /**
     * An allowance of the account (job_posts, paid_jobs, portfolio_views, contact_views, per_job_contact,
     * invites_per_job, invites_total): the free tier's plus its active packages', UNLIMITED when one of them is.
     */
    static int allowance(BackendServer srv, JsonObject user, String key) {
        int paid = limit(subscriptions(srv, user, true), key);
        return paid == UNLIMITED ? UNLIMITED : paid + srv.seed.getAsJsonObject("free_tier").get(key).getAsInt();
    }

    /** The account's views of one type in a log, optionally from a day on and/or before a day. */
    private List<JsonObject> views(JsonObject user, String log, String type, LocalDate from, LocalDate before) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject v : srv.table(log)) {
            LocalDate d = viewedOn(v);
            if (str(v, "owner").equals(str(user, "user_id")) && type.equals(str(v, "contact_type"))
                    && (from == null || !d.isBefore(from)) && (before == null || d.isBefore(before))) {
                out.add(v);
            }
        }
        return out;
    }

    /** The day a view was made. */
    private static LocalDate viewedOn(JsonObject view) {
        return date(str(view, "viewed_on"));
    }

    /** A viewed talent as the TalentList rows read it; add_date is the day it was viewed (yyyy-MM-dd). */
    private JsonObject talentRow(JsonObject recruiter, JsonObject view, String base) {
        JsonObject t = srv.users.get(str(view, "talent_id"));
        JsonObject o = srv.talentRow(t, recruiter, base);
        o.addProperty("user_id", str(view, "talent_id"));
        StringBuilder cats = new StringBuilder();
        for (String c : str(t, "cat_ids").split(",")) {
            String name = srv.seedName("categories", "cat_id", c.trim(), "cat_name");
            cats.append(cats.length() > 0 && !name.isEmpty() ? ", " : "").append(name);
        }
        o.addProperty("category", cats.toString());
        o.addProperty("add_date", viewedOn(view).toString());
        return o;
    }

    private static <T> List<T> page(List<T> rows, String offset) {
        int from = (Math.max(1, number(offset, 1)) - 1) * PAGE;
        return from >= rows.size() ? new ArrayList<>() : rows.subList(from, Math.min(rows.size(), from + PAGE));
    }

    private static int pages(int rows) {
        return (rows + PAGE - 1) / PAGE;
    }

    private static int number(String s, int fallback) {
        return s.trim().matches("\\d{1,9}") ? Integer.parseInt(s.trim()) : fallback;
    }

    /** A stored day in any of the forms the state holds (a time after it is left out); unreadable = today. */
    static LocalDate date(String s) {
        for (String f : DATE_FORMATS) {
            try {
                return LocalDate.parse(s.trim().substring(0, Math.min(s.trim().length(), f.length())),
                        DateTimeFormatter.ofPattern(f, Locale.US));
            } catch (RuntimeException ignored) {
                // next form
            }
        }
        return LocalDate.now();
    }

    private static Map<String, String> form(String s) {
        Map<String, String> out = new HashMap<>();
        if (s == null) {
            return out;
        }
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                out.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return out;
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
