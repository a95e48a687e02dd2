/*
 * Stand-in for the app's backend (services.php) and the pages it opens, used by the tests and the
 * start runner. Acts of the profile: details, personal and bank details, gamer/network ids, the
 * public player profile and the profile picture upload.
 */
package stubs.backend;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Map;

import static stubs.backend.Store.*;

final class ActsProfile {
    private ActsProfile() {
    }

    static void register(Map<String, Act> m) {
        m.put("profile_details", ActsProfile::details);
        m.put("update_user_profile", ActsProfile::updateProfile);
        m.put("update_bank_details", ActsProfile::updateBank);
        m.put("update_network_ids", ActsProfile::updateNetworkIds);
        m.put("update_unique_network_id", ActsProfile::updateUniqueNetworkId);
        m.put("save_network_id", ActsProfile::saveNetworkId);
        m.put("user_platform_id", ActsProfile::platformId);
        m.put("player_profile", ActsProfile::playerProfile);
        m.put("validate_steam_id", (r, s) -> r.p("gamer_id").matches("7656\\d{13}")
                ? ok("message", "Valid Steam id") : fail("Invalid Steam id"));
        m.put("upload_profile_pic", ActsProfile::uploadPic);
    }

    private static JSONObject details(Req r, Store s) {
        JSONObject u = s.user(r.uid());
        if (u == null) {
            return fail("Unknown user");
        }
        JSONObject bank = child(u, "bank");
        JSONArray ids = new JSONArray();
        for (JSONObject p : objs(u.optJSONArray("platform_ids"))) {
            ids.put(o("network", str(p, "network"), "network_id", str(p, "network_id"), "value", str(p, "network_id"),
                    "network_id2", str(p, "network_id2")));
        }
        JSONArray prefs = new JSONArray();
        for (JSONObject g : s.all("games")) {
            prefs.put(o("id", g.optInt("id"), "title", str(g, "title"), "checked", contains(u.optJSONArray("games"), str(g, "id"))));
        }
        return ok("data", o("avatar", str(u, "avatar"), "cover", str(u, "cover"), "username", str(u, "username"),
                "firstname", str(u, "firstname"), "lastname", str(u, "lastname"), "nickname", str(u, "nickname"),
                "display_name", name(u), "age", str(u, "age"), "dob", str(u, "dob"), "email", str(u, "email"),
                "mobile", str(u, "mobile"), "gender", str(u, "gender"), "t_shirt_size", str(u, "t_shirt_size"),
                "about_me", str(u, "about_me"), "country", str(u, "country"), "city", str(u, "city"),
                "account_holder_name", str(bank, "account_holder_name"), "account_number", str(bank, "account_number"),
                "bank_name", str(bank, "bank_name"), "branch", str(bank, "branch"), "ifsc_code", str(bank, "ifsc_code"),
                "pan_number", str(bank, "pan_number"), "name_on_pan_card", str(bank, "name_on_pan_card"),
                "achievements", list(u, "achievements"), "platform_ids", ids, "game_preferences", prefs));
    }

    /** Country ids some screens send instead of the name (the app's countries_id_array_country). */
    static final Map<String, String> COUNTRIES = new java.util.HashMap<>();

    static {
        String[] ids = {"13", "18", "38", "73", "80", "99", "100", "107", "129", "149", "162", "192", "202", "221", "222", "223"};
        String[] names = {"Australia", "Bangladesh", "Canada", "France", "Germany", "India", "Indonesia", "Japan", "Malaysia",
                "Nepal", "Pakistan", "Singapore", "Sri Lanka", "United Arab Emirates", "United Kingdom", "United States"};
        for (int i = 0; i < ids.length; i++) {
            COUNTRIES.put(ids[i], names[i]);
        }
    }

    /**
     * Accepts both field schemes the app sends: ubuser_* (PersonalDetailFragment) and plain names;
     * a country id is stored as its name, the form profile_details answers.
     */
    private static JSONObject updateProfile(Req r, Store s) {
        boolean ub = r.has("ubuser_id");
        String pre = ub ? "ubuser_" : "";
        JSONObject u = s.user(r.uid());
        if (u == null) {
            return fail("Unknown user");
        }
        String email = r.p(pre + "email");
        String mobile = r.p(pre + "mobile");
        if (!email.isEmpty()) {
            JSONObject other = s.userBy("email", email);
            if (other != null && other != u) {
                return fail("Email already used by another account");
            }
            if (!email.contains("@")) {
                return fail("Enter a valid email");
            }
        }
        if (!mobile.isEmpty()) {
            JSONObject other = s.userBy("mobile", mobile);
            if (other != null && other != u) {
                return fail("Mobile number already used by another account");
            }
        }
        String[][] fields = {{"firstname", "firstname"}, {"lastname", "lastname"}, {"nickname", "nickname"},
                {"email", "email"}, {"gender", "gender"}, {"tshirt_size", "t_shirt_size"}, {"dob", "dob"},
                {"country", "country"}, {"city", "city"}, {"about_me", "about_me"}, {"aboutme", "about_me"}, {"age", "age"}};
        for (String[] f : fields) {
            if (r.has(pre + f[0]) && !r.p(pre + f[0]).isEmpty()) {
                put(u, f[1], r.p(pre + f[0]));
            }
        }
        if (COUNTRIES.containsKey(str(u, "country"))) {
            put(u, "country", COUNTRIES.get(str(u, "country")));
        }
        String gender = str(u, "gender");
        if (!gender.isEmpty()) {
            put(u, "gender", Character.toUpperCase(gender.charAt(0)) + gender.substring(1).toLowerCase());
        }
        if (!mobile.isEmpty() && !mobile.equals(str(u, "mobile"))) {
            put(u, "mobile", mobile);
            put(u, "mobile_verified", false);
        }
        if (r.has(pre + "achievements")) {
            JSONArray a = new JSONArray();
            for (String x : r.p(pre + "achievements").split(",")) {
                if (!x.trim().isEmpty()) {
                    a.put(x.trim());
                }
            }
            put(u, "achievements", a);
        }
        String pw = r.params.getOrDefault(pre + "password", "");
        if (!pw.isEmpty()) {
            put(u, "password", pw);
        }
        return ok("message", "Profile updated");
    }

    private static JSONObject updateBank(Req r, Store s) {
        JSONObject u = s.user(r.uid());
        if (u == null) {
            return fail("Unknown user");
        }
        String[] keys = {"account_holder_name", "account_number", "bank_name", "branch", "ifsc_code", "pan_number", "name_on_pan_card"};
        for (String k : new String[]{"account_holder_name", "account_number", "ifsc_code"}) {
            if (r.p(k).isEmpty()) {
                return fail("Enter " + k.replace('_', ' '));
            }
        }
        JSONObject bank = child(u, "bank");
        for (String k : keys) {
            put(bank, k, r.p(k));
        }
        return ok("message", "Bank details saved");
    }

    private static JSONObject updateNetworkIds(Req r, Store s) {
        JSONObject u = s.user(r.uid());
        if (u == null) {
            return fail("Unknown user");
        }
        for (String n : new String[]{"xboxone", "xbox360", "ps4", "ps3", "origin", "steam"}) {
            if (!r.p(n).isEmpty()) {
                setNetworkId(u, n, r.p(n), null);
            }
        }
        if (!r.p("games").isEmpty()) {
            JSONArray g = new JSONArray();
            for (String x : r.p("games").split(",")) {
                if (s.find("games", "id", x.trim()) != null) {
                    g.put(x.trim());
                }
            }
            put(u, "games", g);
        }
        return ok("message", "Saved");
    }

    private static JSONObject updateUniqueNetworkId(Req r, Store s) {
        JSONObject u = s.user(r.uid());
        if (u == null || r.p("network").isEmpty() || r.p("value").isEmpty()) {
            return fail("Network and id are required");
        }
        setNetworkId(u, r.p("network"), r.p("value"), null);
        return ok("message", "Id saved");
    }

    private static JSONObject saveNetworkId(Req r, Store s) {
        JSONObject u = s.user(r.uid());
        // an empty network: the game last asked about in user_platform_id (this act names no game)
        String network = r.p("network").isEmpty() && u != null ? platformFor(s, u, str(u, "platform_game")) : r.p("network");
        if (u == null || network.isEmpty() || r.p("network_id").isEmpty()) {
            return fail("Network and id are required");
        }
        setNetworkId(u, network, r.p("network_id"), r.has("network_id2") ? r.p("network_id2") : null);
        return ok("message", "Id saved");
    }

    /**
     * The game's platform the user holds an id for, else its first ("" for no game): the app sends
     * an empty platform where the game hub has not chosen one.
     */
    static String platformFor(Store s, JSONObject u, String gameId) {
        JSONObject g = s.find("games", "id", gameId);
        JSONArray platforms = g == null ? new JSONArray() : list(g, "platforms");
        for (int i = 0; i < platforms.length(); i++) {
            if (!networkId(u, platforms.optString(i)).isEmpty()) {
                return platforms.optString(i);
            }
        }
        return platforms.optString(0);
    }

    private static JSONObject platformId(Req r, Store s) {
        JSONObject u = s.user(r.uid());
        String network = r.p("platform_name");
        String help = s.base + "/ub-android-app/gamer-id-help.php?game_id=" + r.p("gameid") + "&network=" + network;
        if (u == null) {
            return fail("Unknown user", "gameridhelpurl", help, "gameidhelpurl", help);
        }
        if (network.isEmpty()) {
            // kept for the save_network_id that may follow: that act names no game
            put(u, "platform_game", r.p("gameid"));
            network = platformFor(s, u, r.p("gameid"));
        }
        String id = networkId(u, network);
        if (network.equalsIgnoreCase("pc") || !id.isEmpty()) {
            return ok("gameridhelpurl", help, "gameidhelpurl", help, "network_id", id);
        }
        return fail("No id saved for " + network, "gameridhelpurl", help, "gameidhelpurl", help);
    }

    private static JSONObject playerProfile(Req r, Store s) {
        JSONObject u = s.user(r.uid());
        if (u == null) {
            return fail("Unknown player");
        }
        JSONArray clans = new JSONArray();
        for (JSONObject c : s.all("clans")) {
            for (JSONObject m : objs(c.optJSONArray("members"))) {
                if (str(m, "user_id").equals(str(u, "id")) && !"pending".equals(str(m, "status"))) {
                    clans.put(o("clan_id", str(c, "id"), "post_title", str(c, "name"), "role", str(m, "role")));
                }
            }
        }
        JSONArray games = new JSONArray();
        for (JSONObject st : objs(u.optJSONArray("game_stats"))) {
            JSONObject g = s.find("games", "id", str(st, "game_id"));
            int won = st.optInt("matches_won");
            int lost = st.optInt("matches_lost");
            games.put(o("logo", g == null ? "" : str(g, "logo"), "title", g == null ? "" : str(g, "title"),
                    "badge", str(st, "badge"), "rating", str(st, "rating"), "matches_played", String.valueOf(won + lost),
                    "win_ratio", won + lost == 0 ? "0" : String.valueOf(Math.round(100.0 * won / (won + lost))),
                    "matches_won", String.valueOf(won), "matches_lost", String.valueOf(lost)));
        }
        Object cash = u.has("total_winning_cash") && !u.isNull("total_winning_cash") ? str(u, "total_winning_cash") : null;
        Object coins = u.has("total_winning_coins") && !u.isNull("total_winning_coins") ? str(u, "total_winning_coins") : null;
        return ok("total_winning_cash", cash, "total_winning_coins", coins, "facebook", str(u, "facebook"),
                "instagram", str(u, "instagram"), "youtube", str(u, "youtube"),
                "profile", o("avatar", str(u, "avatar"), "name", name(u), "city", str(u, "city"), "online", online(u)),
                "clans", clans, "games", games);
    }

    private static JSONObject uploadPic(Req r, Store s) {
        JSONObject u = s.user(r.uid());
        if (u == null) {
            return fail("Unknown user");
        }
        if (r.files.isEmpty()) {
            return fail("No picture received");
        }
        String url = s.img("avatar_" + str(u, "username") + "_" + s.now() + ".png");
        put(u, "avatar", url);
        return ok("message", "Profile picture updated", "data", o("avatar", url), "avatar", url);
    }
}
