/*
 * Stand-in for the app's backend (services.php) and the pages it opens, used by the tests and the
 * start runner. Acts of sign-in, sign-up, password reset, mobile verification, presence, device ids
 * and the small app-wide acts (version gate, terms, admin name, reports, feedback).
 */
package stubs.backend;

import org.json.JSONObject;

import java.util.Map;

import static stubs.backend.Store.*;

final class ActsAccount {
    private ActsAccount() {
    }

    static void register(Map<String, Act> m) {
        m.put("force_update", ActsAccount::forceUpdate);
        m.put("login", ActsAccount::login);
        m.put("user_exists", ActsAccount::userExists);
        m.put("social_registration", ActsAccount::socialRegistration);
        m.put("checkusername", (r, s) -> s.userBy("username", r.p("username")) != null
                ? ok("message", "Username already exists") : fail("Username available"));
        m.put("check_mobile", (r, s) -> r.p("mobile").isEmpty() ? fail("Mobile number required")
                : s.userBy("mobile", r.p("mobile")) == null ? ok("message", "Mobile number available")
                : fail("Mobile number already registered"));
        m.put("checkemail", (r, s) -> r.p("email").isEmpty() ? fail("Email required")
                : s.userBy("email", r.p("email")) == null ? ok("message", "Email available")
                : fail("Email already registered"));
        m.put("registration", ActsAccount::registration);
        m.put("search_account", ActsAccount::searchAccount);
        m.put("send_link", ActsAccount::sendLink);
        m.put("send_otp", ActsAccount::sendOtp);
        m.put("verify_otp", ActsAccount::verifyOtp);
        m.put("reset_password", ActsAccount::resetPassword);
        m.put("store_device_id", ActsAccount::storeDevice);
        m.put("remove_device_id", ActsAccount::removeDevice);
        m.put("add_online_user", (r, s) -> presence(r, s, "online"));
        m.put("away", (r, s) -> presence(r, s, "away"));
        m.put("remove_online_user", (r, s) -> presence(r, s, "offline"));
        m.put("user_mobile_verification", ActsAccount::mobileVerification);
        m.put("verify_mobile", ActsAccount::verifyMobile);
        m.put("change_mobile_number", ActsAccount::changeMobile);
        m.put("stopedumodal", ActsAccount::stopEduModal);
        m.put("get_admin_username", (r, s) -> ok("admin", str(s.settings(), "admin_username")));
        m.put("terms_and_conditions", (r, s) -> ok("tnc", str(s.settings(), "tnc")));
        m.put("how_to_play", (r, s) -> ok("content", str(s.settings(), "how_to_play")));
        m.put("report_issue", ActsAccount::reportIssue);
        m.put("ub_feedback", ActsAccount::feedback);
        m.put("makePhoneCall", ActsAccount::phoneCall);
        m.put("current_time", (r, s) -> ok("current_time", s.now(), "data", o("current_time", s.now(),
                "date", fmt(s.now(), "yyyy-MM-dd HH:mm:ss"))));
    }

    /** The "data" object the sign-in acts answer. */
    static JSONObject loginData(JSONObject u) {
        return o("ID", u.optInt("id"), "user_login", str(u, "username"),
                "user_nicename", str(u, "nickname").isEmpty() ? str(u, "username") : str(u, "nickname"),
                "user_email", str(u, "email"), "avatar", str(u, "avatar"), "mobile", str(u, "mobile"),
                "display_name", name(u));
    }

    private static boolean banned(JSONObject u) {
        return "true".equals(str(u, "banned"));
    }

    private static JSONObject forceUpdate(Req r, Store s) {
        JSONObject st = s.settings();
        return ok("force_update", str(st, "force_update"), "app_link", str(st, "app_link"),
                "version_code", st.optDouble("version_code", 1.0), "whatsnew", str(st, "whatsnew"));
    }

    private static JSONObject login(Req r, Store s) {
        JSONObject u = s.userByLogin(r.p("username"));
        if (u == null) {
            return fail("Invalid username or password");
        }
        if (!str(u, "password").equals(r.params.getOrDefault("password", ""))) {
            return fail("Invalid username or password");
        }
        if (banned(u)) {
            return fail("User banned: " + str(u, "ban_reason"));
        }
        put(u, "online", "online");
        return ok("data", loginData(u));
    }

    private static JSONObject userExists(Req r, Store s) {
        JSONObject u = r.p("email").isEmpty() ? null : s.userBy("email", r.p("email"));
        if (u == null) {
            return fail("User not found");
        }
        if (banned(u)) {
            return fail("User banned");
        }
        return ok("data", loginData(u));
    }

    /** A new user record with every field the other acts read. */
    static JSONObject newUser(Store s, String username, String password, String email, String mobile,
                              String first, String last, String dob, String regVia) {
        int id = s.nextId("users", "id", 100);
        JSONObject u = o("id", id, "username", username, "password", password, "email", email, "mobile", mobile,
                "mobile_verified", false, "firstname", first, "lastname", last, "nickname", username,
                "avatar", s.img("avatar_" + username + ".png"), "cover", s.img("cover_" + username + ".png"),
                "dob", dob, "age", age(dob), "gender", "", "t_shirt_size", "", "about_me", "",
                "achievements", new org.json.JSONArray(), "country", "India", "city", "", "online", "offline",
                "banned", "false", "ban_reason", "", "banned_till", "", "plan", "1",
                "wallet_balance", 0, "bonus_cash", 0, "coins", 0, "rating", "0",
                "platform_ids", new org.json.JSONArray(), "games", new org.json.JSONArray(), "bank", new JSONObject(),
                "facebook", "", "instagram", "", "youtube", "", "game_stats", new org.json.JSONArray(),
                "reg_via", regVia, "created_at", s.now());
        s.a("users").put(u);
        return u;
    }

    private static String age(String dob) {
        try {
            int y = Integer.parseInt(dob.substring(0, 4));
            return String.valueOf(Integer.parseInt(fmt(System.currentTimeMillis() / 1000, "yyyy")) - y);
        } catch (Exception e) {
            return "";
        }
    }

    private static JSONObject socialRegistration(Req r, Store s) {
        String email = r.p("email");
        if (email.isEmpty() || !email.contains("@")) {
            return fail("A valid email is required");
        }
        JSONObject u = s.userBy("email", email);
        if (u != null) {
            return banned(u) ? fail("User banned") : ok("data", loginData(u));
        }
        String mobile = r.p("mobile");
        if (!mobile.isEmpty() && s.userBy("mobile", mobile) != null) {
            return fail("Mobile number already registered");
        }
        String base = email.substring(0, email.indexOf('@')).replaceAll("[^A-Za-z0-9_]", "");
        if (base.isEmpty()) {
            base = "player";
        }
        String username = base;
        for (int n = 1; s.userBy("username", username) != null; n++) {
            username = base + n;
        }
        String[] names = (r.p("fullname") + " ").split(" ", 2);
        u = newUser(s, username, "", email, mobile, names[0].trim(), names[1].trim(), r.p("dob"), r.p("reg_via"));
        return ok("data", loginData(u));
    }

    private static JSONObject registration(Req r, Store s) {
        String username = r.p("username");
        String email = r.p("email");
        String mobile = r.p("mobile");
        String password = r.params.getOrDefault("password", "");
        if (username.isEmpty()) {
            return fail("Username is required", "error", "Username is required");
        }
        if (s.userBy("username", username) != null) {
            return fail("Username already exists", "error", "Username already exists");
        }
        if (email.isEmpty() || !email.contains("@")) {
            return fail("Enter a valid email", "error", "Enter a valid email");
        }
        if (s.userBy("email", email) != null) {
            return fail("Email already registered", "error", "Email already registered");
        }
        if (mobile.isEmpty()) {
            return fail("Mobile number is required", "error", "Mobile number is required");
        }
        if (s.userBy("mobile", mobile) != null) {
            return fail("Mobile number already registered", "error", "Mobile number already registered");
        }
        if (password.isEmpty()) {
            return fail("Password is required", "error", "Password is required");
        }
        String first = r.p("firstname");
        String last = r.p("lastname");
        if (first.isEmpty()) {
            String[] names = (r.p("fullname") + " ").split(" ", 2);
            first = names[0].trim();
            last = names[1].trim();
        }
        JSONObject u = newUser(s, username, password, email, mobile, first, last, r.p("date_of_birth"),
                r.p("reg_via").isEmpty() ? "app-pro" : r.p("reg_via"));
        if (!r.p("gender").isEmpty()) {
            put(u, "gender", r.p("gender"));
        }
        if (!r.p("age").isEmpty()) {
            put(u, "age", r.p("age"));
        }
        if (!r.p("city").isEmpty()) {
            put(u, "city", r.p("city"));
        }
        for (String g : r.p("games").split(",")) {
            if (!g.trim().isEmpty() && s.find("games", "id", g.trim()) != null) {
                list(u, "games").put(g.trim());
            }
        }
        s.bonusTxn(u, s.settings().optInt("signup_bonus", 0), true, "Sign-up bonus", "", "Welcome bonus");
        return ok("user_id", u.optInt("id"), "message", "Registered successfully");
    }

    private static String mask(String mobile) {
        if (mobile.length() <= 4) {
            return mobile;
        }
        return "XXXXXX" + mobile.substring(mobile.length() - 4);
    }

    private static JSONObject searchAccount(Req r, Store s) {
        JSONObject u = s.userByLogin(r.p("user_detail"));
        if (u == null) {
            return fail("No account found");
        }
        return ok("data", o("user_id", u.optInt("id"), "mobile", mask(str(u, "mobile")), "email", str(u, "email")));
    }

    private static JSONObject sendLink(Req r, Store s) {
        JSONObject u = s.user(r.p("user_id"));
        if (u == null) {
            return fail("No account found");
        }
        // The link is not actually mailed here; the stub only adds a record to the store's "mails"
        // list, though the answer says it was sent.
        s.a("mails").put(o("to", str(u, "email"), "subject", "Reset your password", "created_at", s.now()));
        return ok("message", "Reset link sent to " + str(u, "email"));
    }

    private static JSONObject sendOtp(Req r, Store s) {
        JSONObject u = s.user(r.p("user_id"));
        if (u == null) {
            return fail("No account found");
        }
        // No SMS goes out in this stub. The flag only marks the OTP as sent, and verifyOtp then
        // accepts just the fixed code kept in settings under "otp".
        put(u, "reset_otp_sent", true);
        return ok("message", "OTP sent to " + mask(str(u, "mobile")));
    }

    private static JSONObject verifyOtp(Req r, Store s) {
        JSONObject u = s.user(r.p("user_id"));
        if (u == null) {
            return fail("No account found");
        }
        if (!u.optBoolean("reset_otp_sent") || !r.p("otp").equals(str(s.settings(), "otp"))) {
            return fail("Invalid OTP");
        }
        put(u, "reset_allowed", true);
        return ok("message", "OTP verified");
    }

    private static JSONObject resetPassword(Req r, Store s) {
        JSONObject u = s.user(r.p("user_id"));
        if (u == null) {
            return fail("No account found");
        }
        if (!u.optBoolean("reset_allowed")) {
            return fail("Verify the OTP first");
        }
        String pw = r.params.getOrDefault("new_password", "");
        if (pw.length() < 6) {
            return fail("Password must have at least 6 characters");
        }
        put(u, "password", pw);
        u.remove("reset_allowed");
        u.remove("reset_otp_sent");
        return ok("message", "Password changed");
    }

    private static JSONObject storeDevice(Req r, Store s) {
        JSONObject u = s.user(r.uid());
        if (u == null || r.p("device_id").isEmpty()) {
            return fail("Unknown user or device");
        }
        if (!contains(list(u, "device_ids"), r.p("device_id"))) {
            list(u, "device_ids").put(r.p("device_id"));
        }
        return ok("message", "Device stored");
    }

    private static JSONObject removeDevice(Req r, Store s) {
        JSONObject u = s.user(r.uid());
        if (u == null) {
            return fail("Unknown user");
        }
        put(u, "device_ids", new org.json.JSONArray());
        put(u, "online", "offline");
        return ok("message", "Device removed");
    }

    private static JSONObject presence(Req r, Store s, String status) {
        JSONObject u = s.user(r.uid());
        if (u == null) {
            return fail("Unknown user");
        }
        put(u, "online", status);
        return ok("status", status);
    }

    private static JSONObject mobileVerification(Req r, Store s) {
        JSONObject u = s.user(r.uid());
        if (u == null) {
            return fail("Unknown user", "mobile", "", "verified", 0, "otp", "false");
        }
        boolean verified = u.optBoolean("mobile_verified");
        if (!verified) {
            put(u, "mobile_otp_sent", true);
        }
        return ok("mobile", str(u, "mobile"), "verified", verified ? 1 : 0, "otp", verified ? "false" : "true");
    }

    private static JSONObject verifyMobile(Req r, Store s) {
        JSONObject u = s.user(r.uid());
        if (u == null) {
            return fail("Unknown user");
        }
        if (!r.p("otp").equals(str(s.settings(), "otp"))) {
            return fail("Invalid OTP");
        }
        String mobile = r.p("mobile").isEmpty() ? str(u, "mobile") : r.p("mobile");
        JSONObject other = s.userBy("mobile", mobile);
        if (other != null && other != u) {
            return fail("Mobile number already registered with another user");
        }
        put(u, "mobile", mobile);
        put(u, "mobile_verified", true);
        return ok("message", "Mobile number verified");
    }

    private static JSONObject changeMobile(Req r, Store s) {
        JSONObject u = s.user(r.uid());
        String mobile = r.p("mobile");
        if (u == null || mobile.isEmpty()) {
            return fail("Mobile number required");
        }
        JSONObject other = s.userBy("mobile", mobile);
        if (other != null && other != u) {
            return fail("Mobile number already registered with another user");
        }
        put(u, "mobile", mobile);
        put(u, "mobile_verified", false);
        // No OTP is sent here either. The number is saved with mobile_verified set to false, and
        // verifyMobile later checks against the fixed settings code.
        return ok("message", "OTP sent to " + mask(mobile));
    }

    private static JSONObject stopEduModal(Req r, Store s) {
        JSONObject u = s.user(r.uid());
        if (u == null) {
            return fail("Unknown user");
        }
        put(u, "edu_modal_off", true);
        return ok();
    }

    private static JSONObject reportIssue(Req r, Store s) {
        if (s.user(r.uid()) == null) {
            return fail("Unknown user");
        }
        if (r.p("comment").isEmpty() || r.p("issue_type").isEmpty()) {
            return fail("Issue type and comment are required");
        }
        int id = s.nextId("issues", "id", 0);
        s.a("issues").put(o("id", id, "user_id", r.uid(), "issue_type", r.p("issue_type"), "comment", r.p("comment"),
                "item_name", r.p("item_name"), "item_id", r.p("item_id"), "created_at", s.now()));
        return ok("message", "Issue #" + id + " reported", "issue_id", id);
    }

    private static JSONObject feedback(Req r, Store s) {
        if (s.user(r.uid()) == null) {
            return fail("Unknown user");
        }
        String text = r.any("comment", "feedback", "message");
        if (text.isEmpty()) {
            return fail("Please write your feedback");
        }
        int rating = Math.max(0, Math.min(5, r.i("rating", 0)));
        int id = s.nextId("feedback", "id", 0);
        s.a("feedback").put(o("id", id, "user_id", r.uid(), "rating", rating, "comment", text, "created_at", s.now()));
        return ok("message", "Thank you for your feedback", "feedback_id", id);
    }

    private static JSONObject phoneCall(Req r, Store s) {
        JSONObject from = s.user(r.p("from"));
        JSONObject to = s.user(r.p("to"));
        if (from == null || to == null) {
            return fail("Unknown user");
        }
        // No call is placed; the stub only logs the pair in the store's "calls" list.
        s.a("calls").put(o("from", r.p("from"), "to", r.p("to"), "created_at", s.now()));
        return ok("message", "Calling " + name(to));
    }
}
