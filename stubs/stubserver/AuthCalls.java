/*
 * Stands in for the backend's sign-in, registration and session calls (UserLogin, existingUserLogin,
 * verifyOtp, resendOtp, ForgotPassword, LoginViaMobile, LoginOTPVerify, Logout, UserRegistration,
 * verifyEmail, verifyMobileNumber, changepassword). OTPs go to the console instead of an SMS gateway.
 */
package stubserver;

import com.google.gson.JsonObject;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import static stubserver.BackendServer.phoneKey;
import static stubserver.BackendServer.reply;
import static stubserver.BackendServer.str;

class AuthCalls {

    private final BackendServer srv;
    /** "user_id|device" pairs that passed the sign-in OTP of an account with otp_required "1". */
    private final Set<String> otpPassed = new HashSet<>();

    AuthCalls(BackendServer srv) {
        this.srv = srv;
    }

    void register(Map<String, BackendServer.Call> calls) {
        calls.put("UserLogin", this::userLogin);
        calls.put("existingUserLogin", this::existingUserLogin);
        calls.put("verifyOtp", this::verifyOtp);
        calls.put("resendOtp", this::resendOtp);
        calls.put("ForgotPassword", this::forgotPassword);
        calls.put("LoginViaMobile", this::loginViaMobile);
        calls.put("LoginOTPVerify", this::loginOtpVerify);
        calls.put("Logout", this::logout);
        calls.put("UserRegistration", this::userRegistration);
        calls.put("verifyEmail", r -> byEmail(r.s("email")) != null
                ? reply(true, "This e-mail id is already registered.") : reply(false, "This e-mail id is available."));
        calls.put("verifyMobileNumber", this::verifyMobileNumber);
        calls.put("changepassword", this::changePassword);
    }

    private JsonObject userLogin(BackendServer.Req r) {
        String type = r.s("login_type");
        JsonObject u = byEmail(r.s("email"));
        if (!type.isEmpty() && !type.equals("android")) {
            return socialLogin(r, u);
        }
        if (u == null) {
            return reply(true, "This e-mail id is not registered with us.");
        }
        if (!str(u, "password").equals(r.s("password"))) {
            return reply(true, "Incorrect password.");
        }
        return login(r, u, false);
    }

    /** Matches the account by social id or e-mail; an unknown one becomes a new recruiter account. */
    private JsonObject socialLogin(BackendServer.Req r, JsonObject u) {
        for (JsonObject x : srv.users.values()) {
            if (!r.s("social_id").isEmpty() && r.s("social_id").equals(str(x, "social_id"))) {
                u = x;
            }
        }
        if (u == null) {
            u = newRecruiter();
            u.addProperty("email", r.s("email"));
            u.addProperty("name", r.s("name"));
            u.addProperty("phone", r.s("phone"));
        }
        u.addProperty("social_id", r.s("social_id"));
        return login(r, u, false);
    }

    private JsonObject existingUserLogin(BackendServer.Req r) {
        JsonObject u = srv.users.get(r.s("user_id"));
        if (u == null) {
            return reply(true, "No account found for this user.");
        }
        u.addProperty("recruiter", "1");
        for (String k : new String[]{"full_info", "cat_id"}) {
            if (str(u, k).isEmpty()) {
                u.addProperty(k, "0");
            }
        }
        return login(r, u, false);
    }

    /**
     * The sign-in reply: the talent-account question for an account without the recruiter role, an OTP
     * request (OtpFlag "1") for an otp_required account on a device that has not passed it, else a session.
     */
    private JsonObject login(BackendServer.Req r, JsonObject u, boolean otpDone) {
        String id = str(u, "user_id");
        if (!isRecruiter(u)) {
            JsonObject o = reply(true, "This account is registered as a talent. Continue as a recruiter?");
            o.addProperty("user_type", str(u, "type"));
            o.addProperty("user_id", id);
            o.addProperty("MessageTalent", "Please sign in to the talent app with this account.");
            return o;
        }
        r.session = srv.newSession(id);
        if (!r.s("device_id").isEmpty()) {
            u.addProperty("device_id", r.s("device_id"));
        }
        JsonObject o = reply(false, "Login successful.");
        o.addProperty("user_id", id);
        o.addProperty("phone", str(u, "phone"));
        if (!otpDone && "1".equals(str(u, "otp_required")) && !otpPassed.contains(id + "|" + r.s("device_info"))) {
            srv.sendOtp(str(u, "phone"));
            o.addProperty("OtpFlag", "1");
            o.addProperty("Message", "An OTP has been sent to your registered mobile number.");
            return o;
        }
        o.addProperty("OtpFlag", "0");
        o.addProperty("Type", "recruiter");
        o.addProperty("full_info", str(u, "full_info"));
        o.addProperty("cat_id", str(u, "cat_id"));
        o.addProperty("Email", str(u, "email"));
        o.addProperty("name", str(u, "name"));
        return o;
    }

    private JsonObject verifyOtp(BackendServer.Req r) {
        if (r.s("otp").isEmpty()) {
            return reply(true, "OTP is required.");
        }
        if (!srv.checkOtp(r.s("phone"), r.s("otp"))) {
            return reply(true, "Invalid OTP. Please try again.");
        }
        String id = !r.s("user_id").isEmpty() ? r.s("user_id") : r.session != null ? r.session.userId : "";
        if (!id.isEmpty()) {
            otpPassed.add(id + "|" + r.s("device_info"));
        }
        return reply(false, "Your mobile number has been verified.");
    }

    private JsonObject resendOtp(BackendServer.Req r) {
        if (phoneKey(r.s("phone")).isEmpty()) {
            return reply(true, "Mobile number is required.");
        }
        srv.sendOtp(r.s("phone"));
        return reply(false, "An OTP has been sent to " + r.s("phone") + ".");
    }

    private JsonObject forgotPassword(BackendServer.Req r) {
        JsonObject u = byEmail(r.s("email"));
        if (u == null) {
            return reply(true, "This e-mail id is not registered with us.");
        }
        System.out.println("Password reset mail for " + str(u, "email"));
        return reply(false, "A link to reset your password has been sent to " + str(u, "email") + ".");
    }

    private JsonObject loginViaMobile(BackendServer.Req r) {
        JsonObject u = byPhone(r.s("phone"));
        JsonObject o = u == null ? reply(true, "This mobile number is not registered with us.")
                : reply(false, "An OTP has been sent to " + r.s("phone") + ".");
        o.addProperty("isRegistered", u == null ? "0" : "1");
        if (u != null) {
            srv.sendOtp(r.s("phone"));
        }
        return o;
    }

    private JsonObject loginOtpVerify(BackendServer.Req r) {
        JsonObject u = byPhone(r.s("phone"));
        if (u == null) {
            return reply(true, "This mobile number is not registered with us.");
        }
        if (r.s("otp").length() < 5 || !srv.checkOtp(r.s("phone"), r.s("otp"))) {
            return reply(true, "Invalid OTP. Please try again.");
        }
        return login(r, u, true);
    }

    private JsonObject logout(BackendServer.Req r) {
        if (r.session != null) {
            srv.endSession(r.session);
            r.session = null;
        }
        return reply(false, "You have been logged out.");
    }

    /** Creates a recruiter account, or updates it when user_id names one (a re-submit). */
    private JsonObject userRegistration(BackendServer.Req r) {
        JsonObject u = srv.users.get(r.s("user_id"));
        JsonObject sameEmail = byEmail(r.s("email"));
        JsonObject samePhone = byPhone(r.s("phone"));
        if (r.s("email").isEmpty() || r.s("password").isEmpty()) {
            return reply(true, "E-mail id and password are required.");
        }
        if (sameEmail != null && sameEmail != u) {
            return reply(true, "This e-mail id is already registered.");
        }
        if (samePhone != null && samePhone != u) {
            return reply(true, "This mobile number is already registered.");
        }
        if (u == null) {
            u = newRecruiter();
        }
        for (String k : new String[]{"email", "name", "phone", "password", "company_name", "city_id", "looking_for", "device_id"}) {
            u.addProperty(k, r.s(k));
        }
        String rep = !r.s("represent_id").isEmpty() ? r.s("represent_id") : r.s("rep_id");
        u.addProperty("represent_id", rep);
        u.addProperty("represent_name", srv.seedName("represents", "rep_id", rep, "rep_name"));
        u.addProperty("location", srv.seedName("cities", "id", r.s("city_id"), "location"));
        u.addProperty("cat_id", r.s("looking_for").isEmpty() ? "0" : r.s("looking_for").split(",")[0]);
        if (r.body.has("projectname")) {
            u.add("projectname", r.body.get("projectname"));
        }
        if (!"true".equals(r.s("isOtpVerify"))) {
            srv.sendOtp(r.s("phone"));
        }
        r.session = srv.newSession(str(u, "user_id"));
        JsonObject o = reply(false, "Your account has been created.");
        o.addProperty("user_id", str(u, "user_id"));
        return o;
    }

    private JsonObject verifyMobileNumber(BackendServer.Req r) {
        JsonObject u = byPhone(r.s("mobile_number"));
        if (u != null && !str(u, "user_id").equals(r.s("user_id"))) {
            return reply(true, "This mobile number is already registered.");
        }
        return reply(false, "This mobile number is available.");
    }

    private JsonObject changePassword(BackendServer.Req r) {
        JsonObject u = r.user();
        if (u == null) {
            return reply(true, "Please sign in again.");
        }
        if (!str(u, "password").equals(r.s("current_password"))) {
            return reply(true, "Current password is incorrect.");
        }
        u.addProperty("password", r.s("new_password"));
        return reply(false, "Your password has been changed.");
    }

    private JsonObject newRecruiter() {
        JsonObject u = new JsonObject();
        u.addProperty("user_id", srv.newUserId());
        u.addProperty("type", "recruiter");
        u.addProperty("full_info", "0");
        u.addProperty("cat_id", "0");
        srv.users.put(str(u, "user_id"), u);
        return u;
    }

    private static boolean isRecruiter(JsonObject u) {
        return "recruiter".equals(str(u, "type")) || "1".equals(str(u, "recruiter"));
    }

    private JsonObject byEmail(String email) {
        for (JsonObject u : srv.users.values()) {
            if (!email.trim().isEmpty() && str(u, "email").equalsIgnoreCase(email.trim())) {
                return u;
            }
        }
        return null;
    }

    private JsonObject byPhone(String phone) {
        for (JsonObject u : srv.users.values()) {
            if (!phoneKey(phone).isEmpty() && phoneKey(str(u, "phone")).equals(phoneKey(phone))) {
                return u;
            }
        }
        return null;
    }
}
