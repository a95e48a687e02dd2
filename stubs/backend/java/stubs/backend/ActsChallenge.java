/*
 * Stand-in for the app's backend (services.php) and the pages it opens, used by the tests and the
 * start runner. Acts of challenges: settings, sending and answering challenges (stakes held from
 * the wallet), My Matches counters, challenge matches and score reports, face-offs and open
 * challenge ads.
 */
package stubs.backend;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.List;
import java.util.Map;

import static stubs.backend.Store.*;

final class ActsChallenge {
    private ActsChallenge() {
    }

    static void register(Map<String, Act> m) {
        m.put("challengegamesettings", ActsChallenge::settings);
        m.put("match_settings", ActsChallenge::settings);
        m.put("challenge_settings", ActsChallenge::settings);
        m.put("get_open_challenge_setting", ActsChallenge::openSettings);
        m.put("challenge_request", ActsChallenge::request);
        m.put("allgamechallenges", ActsChallenge::requests);
        m.put("readallchallenge", ActsChallenge::readAll);
        m.put("counter", ActsChallenge::counter);
        m.put("accept_challenge_request", ActsChallenge::accept);
        m.put("accept_challenge", ActsChallenge::accept);
        m.put("decline_challenge_request", ActsChallenge::decline);
        m.put("cancel_challenge", ActsChallenge::decline);
        m.put("trycsgoserver", ActsChallenge::server);
        m.put("user_challenges", ActsChallenge::matches);
        m.put("challenge_score_report", ActsChallenge::scoreReport);
        m.put("upload_challenge_screenshot", ActsChallenge::screenshot);
        m.put("start_chess_match", (r, s) -> {
            String id = r.any("challenge_id", "match_id");
            return id.isEmpty() ? fail("Match not found")
                    : ok("data", o("url", s.base + "/ub-android-app/chess.php?match=" + id), "url", s.base + "/ub-android-app/chess.php?match=" + id);
        });
        m.put("game_challenge_status", ActsChallenge::faceOffs);
        m.put("join_face_off", ActsChallenge::joinFaceOff);
        m.put("stop_finding_faceoff_player", ActsChallenge::stopFaceOff);
        m.put("getadsData", ActsChallenge::ads);
        m.put("getadsDataAlways", ActsChallenge::ads);
        m.put("challengePage", ActsChallenge::ads);
        m.put("create_open_challenge", ActsChallenge::createAd);
        m.put("accept_open_challenge", ActsChallenge::acceptAd);
        m.put("cancel_open_challenge", ActsChallenge::cancelAd);
    }

    static int feePct(Store s) {
        return s.settings().optInt("platform_fee_percentage", 10);
    }

    static int prizeFor(Store s, int stake) {
        return 2 * stake * (100 - feePct(s)) / 100;
    }

    private static JSONObject settings(Req r, Store s) {
        String game = r.p("game_id");
        if (s.find("games", "id", game) == null) {
            return fail("Unknown game");
        }
        JSONObject all = child(s.d, "challenge_settings");
        return ok("platform_fee_percentage", feePct(s), "prices", list(s.settings(), "challenge_prices"),
                "types", list(s.settings(), "challenge_types"),
                "data", all.optJSONArray(game) == null ? new JSONArray() : all.optJSONArray(game));
    }

    /** Settings of an open challenge: data [{name, values}] (values comma separated), plus prices and fee. */
    private static JSONObject openSettings(Req r, Store s) {
        String game = r.p("game_id");
        if (s.find("games", "id", game) == null) {
            return fail("Unknown game");
        }
        JSONArray a = new JSONArray();
        JSONArray all = child(s.d, "challenge_settings").optJSONArray(game);
        for (JSONObject x : objs(all)) {
            String key = str(x, "meta_key");
            a.put(o("name", key.substring(key.indexOf('_') + 1), "values", str(x, "meta_value")));
        }
        return ok("data", a, "prices", list(s.settings(), "challenge_prices"), "platform_fee_percentage", feePct(s),
                "types", list(s.settings(), "challenge_types"));
    }

    /** Takes a stake from the wallet; false if the balance is short. */
    static boolean hold(Store s, JSONObject u, int amount, String what) {
        if (amount <= 0) {
            return true;
        }
        if (money(u, "wallet_balance") < amount) {
            return false;
        }
        s.walletTxn(u, "Challenge entry", amount, false, what);
        return true;
    }

    static void refund(Store s, String uid, int amount, String what) {
        JSONObject u = s.user(uid);
        if (u != null && amount > 0) {
            s.walletTxn(u, "Challenge refund", amount, true, what);
        }
    }

    private static JSONObject request(Req r, Store s) {
        String from = r.any("userid", "from");
        String to = r.any("opponent", "to");
        JSONObject me = s.user(from);
        JSONObject them = s.user(to);
        JSONObject game = s.find("games", "id", r.p("game_id"));
        if (me == null || them == null || from.equals(to)) {
            return fail("Unknown opponent");
        }
        if (game == null) {
            return fail("Unknown game");
        }
        if (!"true".equals(str(game, "challenge_status"))) {
            return fail("Challenges are closed for " + str(game, "title"));
        }
        int amount = r.i(r.has("amount") ? "amount" : "price", -1);
        if (amount < 0) {
            return fail("Enter a valid amount");
        }
        for (JSONObject c : s.all("challenges")) {
            if ("pending".equals(str(c, "status")) && str(c, "from").equals(from) && str(c, "to").equals(to)
                    && str(c, "game_id").equals(str(game, "id"))) {
                return fail("You already challenged " + name(them) + " in this game");
            }
        }
        int id = s.nextId("challenges", "id", 400);
        if (!hold(s, me, amount, "Challenge #" + id + " against " + name(them))) {
            return fail("Not enough balance", "code", "low_balance", "wallet_balance", money(me, "wallet_balance"));
        }
        s.a("challenges").put(o("id", id, "from", from, "to", to, "game_id", str(game, "id"),
                "network", r.p("network").isEmpty() ? ActsProfile.platformFor(s, me, str(game, "id")) : r.p("network"),
                "amount", amount, "prize", prizeFor(s, amount), "keys", r.p("keys"), "values", r.p("values"),
                "status", "pending", "read", false, "created_at", s.now()));
        s.notify(to, name(me) + " challenged you in " + str(game, "title"));
        return ok("message", "Challenge sent to " + name(them), "challenge_id", id);
    }

    static JSONObject side(Store s, JSONObject u, String prefix, JSONObject into) {
        put(into, prefix + "userid", str(u, "id"));
        put(into, prefix + "image", str(u, "avatar"));
        put(into, prefix + "name", name(u));
        put(into, prefix + "username", str(u, "username"));
        put(into, prefix + "onlineStatus", online(u));
        put(into, prefix + "rating", str(u, "rating").isEmpty() ? "null" : str(u, "rating"));
        return into;
    }

    private static JSONObject requests(Req r, Store s) {
        String uid = r.uid();
        if (s.user(uid) == null) {
            return fail("Unknown user");
        }
        JSONArray a = new JSONArray();
        for (JSONObject c : s.all("challenges")) {
            if (!"pending".equals(str(c, "status")) || (!str(c, "from").equals(uid) && !str(c, "to").equals(uid))) {
                continue;
            }
            JSONObject from = s.user(str(c, "from"));
            JSONObject to = s.user(str(c, "to"));
            JSONObject g = s.find("games", "id", str(c, "game_id"));
            if (from == null || to == null || g == null) {
                continue;
            }
            JSONObject row = o("challenge_id", str(c, "id"), "gameimage", str(g, "logo"), "gameid", str(g, "id"),
                    "platform", str(c, "network"), "gamename", str(g, "title"), "price", String.valueOf(c.optInt("amount")),
                    "prize", String.valueOf(c.optInt("prize")), "time", c.optLong("created_at"), "current_time", s.now(),
                    "settings_keys", str(c, "keys"), "settings_values", str(c, "values"));
            side(s, from, "sender_", row);
            side(s, to, "receiver_", row);
            a.put(row);
        }
        if (a.length() == 0) {
            return fail("No challenge requests", "data", a);
        }
        return ok("data", a);
    }

    private static JSONObject readAll(Req r, Store s) {
        int n = 0;
        for (JSONObject c : s.where("challenges", "to", r.uid())) {
            if (!c.optBoolean("read")) {
                n++;
            }
            put(c, "read", true);
        }
        return ok("message", n + " challenge(s) marked read");
    }

    private static JSONObject counter(Req r, Store s) {
        String uid = r.uid();
        if (s.user(uid) == null) {
            return fail("Unknown user");
        }
        int sent = 0, received = 0, unread = 0, matches = 0;
        for (JSONObject c : s.all("challenges")) {
            boolean pending = "pending".equals(str(c, "status"));
            if (pending && str(c, "from").equals(uid)) {
                sent++;
            }
            if (pending && str(c, "to").equals(uid)) {
                received++;
                if (!c.optBoolean("read")) {
                    unread++;
                }
            }
            if (contains(c.optJSONArray("match_unread"), uid)) {
                matches++;
            }
        }
        return ok("data", o("challengesent", sent, "challengereceive", received, "challengereceiveunread", unread,
                "challengematchunread", matches));
    }

    private static JSONObject accept(Req r, Store s) {
        String uid = r.uid();
        JSONObject c = s.find("challenges", "id", r.p("challenge_id"));
        JSONObject me = s.user(uid);
        if (c == null || me == null || !str(c, "to").equals(uid)) {
            return fail("Challenge not found");
        }
        if (!"pending".equals(str(c, "status"))) {
            return fail("This challenge is " + str(c, "status"));
        }
        if (!hold(s, me, c.optInt("amount"), "Challenge #" + str(c, "id"))) {
            return fail("Not enough balance", "code", "low_balance", "wallet_balance", money(me, "wallet_balance"));
        }
        put(c, "status", "accepted");
        put(c, "accepted_at", s.now());
        put(c, "end_at", s.now() + 3600);
        put(c, "match_unread", new JSONArray().put(str(c, "from")).put(uid));
        s.notify(str(c, "from"), name(me) + " accepted your challenge");
        JSONObject g = s.find("games", "id", str(c, "game_id"));
        if (g != null && str(g, "title").contains("Counter Strike")) {
            // A fixed loopback address and port are stored and returned. The stub neither reserves
            // nor starts a game server.
            put(c, "ipport", "127.0.0.1:27015");
            return ok("message", "Challenge accepted", "data", o("ipaddress", "127.0.0.1", "gameport", "27015"));
        }
        return ok("message", "Challenge accepted", "data", o("ipaddress", "", "gameport", ""));
    }

    private static JSONObject decline(Req r, Store s) {
        String uid = r.uid();
        JSONObject c = s.find("challenges", "id", r.p("challenge_id"));
        if (c == null || (!str(c, "to").equals(uid) && !str(c, "from").equals(uid))) {
            return fail("Challenge not found");
        }
        if (!"pending".equals(str(c, "status"))) {
            return fail("This challenge is " + str(c, "status"));
        }
        boolean sender = str(c, "from").equals(uid);
        put(c, "status", sender ? "cancelled" : "declined");
        refund(s, str(c, "from"), c.optInt("amount"), "Challenge #" + str(c, "id") + (sender ? " cancelled" : " declined"));
        s.notify(sender ? str(c, "to") : str(c, "from"), name(s.user(uid)) + (sender ? " cancelled" : " declined") + " the challenge");
        return ok("message", sender ? "Cancel Successfully" : "Challenge declined");
    }

    private static JSONObject server(Req r, Store s) {
        JSONObject c = s.find("challenges", "id", r.p("challenge_id"));
        if (c == null) {
            return fail("Challenge not found", "data", o("csgoserver_id", r.p("csgoserver_id"), "message", "Challenge not found"));
        }
        // The same fixed loopback address and port are given for any known challenge. No server is
        // looked up or started.
        put(c, "ipport", "127.0.0.1:27015");
        return ok("data", o("ipaddress", "127.0.0.1", "gameport", "27015"));
    }

    private static JSONObject matches(Req r, Store s) {
        String uid = r.uid();
        if (s.user(uid) == null) {
            return fail("Unknown user");
        }
        JSONArray a = new JSONArray();
        for (JSONObject c : s.all("challenges")) {
            String st = str(c, "status");
            boolean mine = str(c, "from").equals(uid) || str(c, "to").equals(uid);
            if (!mine || st.equals("pending") || st.equals("declined") || st.equals("cancelled")) {
                continue;
            }
            String oppId = str(c, "from").equals(uid) ? str(c, "to") : str(c, "from");
            JSONObject opp = s.user(oppId);
            JSONObject g = s.find("games", "id", str(c, "game_id"));
            if (opp == null || g == null) {
                continue;
            }
            JSONObject scores = child(c, "scores");
            // score: the own report once made, else the opponent's ("false" when none); winner: the
            // confirmed one, else the one the own report names
            String score = scores.has(uid) ? str(scores, uid) : scores.has(oppId) ? str(scores, oppId) : "false";
            String winner = str(c, "winner");
            if (winner.isEmpty() && scores.has(uid)) {
                String[] sc = str(scores, uid).split("-");
                try {
                    winner = Integer.parseInt(sc[0]) < Integer.parseInt(sc[1]) ? oppId : uid;
                } catch (RuntimeException e) {
                    winner = "";
                }
            }
            JSONArray settings = new JSONArray();
            JSONArray stored = c.optJSONArray("settings");
            for (int i = 0; stored != null && i < stored.length(); i++) {
                settings.put(stored.opt(i));
            }
            String[] ks = str(c, "keys").split(",");
            String[] vs = str(c, "values").split(",");
            for (int i = 0; i < ks.length && i < vs.length; i++) {
                if (!ks[i].isEmpty()) {
                    settings.put(ks[i].substring(ks[i].indexOf('_') + 1) + " " + vs[i]);
                }
            }
            a.put(o("id", str(c, "id"), "sender_id", str(c, "from"), "opponent_id", oppId, "opponent_pic", str(opp, "avatar"),
                    "opponent_name", name(opp), "opponent_username", str(opp, "username"),
                    "opponent_rating", str(opp, "rating").isEmpty() ? "null" : str(opp, "rating"),
                    "opponent_onlineStatus", online(opp), "game", str(g, "title"), "game_id", str(g, "id"), "game_logo", str(g, "logo"),
                    "platform", str(c, "network"), "network_id", networkId(opp, str(c, "network")),
                    "match_worth", String.valueOf(c.optInt("amount")), "prize", String.valueOf(c.optInt("prize")),
                    "status", st.equals("accepted") ? "underway" : st, "score", score,
                    "winner", winner, "score_reported", scores.has(uid) ? "true" : "false",
                    "ipport", str(c, "ipport").isEmpty() ? "null" : str(c, "ipport"),
                    "arbitration", c.optBoolean("disputed") && st.equals("awaiting_review") ? "true" : "false",
                    "instructions", list(s.settings(), "challenge_instructions"), "settings", settings,
                    "current_time", s.now(), "end_time", c.optLong("end_at", s.now())));
            removeValue(list(c, "match_unread"), uid);
        }
        return ok("data", a);
    }

    private static JSONObject scoreReport(Req r, Store s) {
        String uid = r.uid();
        JSONObject c = s.find("challenges", "id", r.p("challenge_id"));
        if (c == null || (!str(c, "to").equals(uid) && !str(c, "from").equals(uid))) {
            return fail("Challenge not found");
        }
        if (!"accepted".equals(str(c, "status")) && !"awaiting_review".equals(str(c, "status"))) {
            return fail("This challenge is " + str(c, "status"));
        }
        int mine;
        int theirs;
        try {
            mine = Integer.parseInt(r.any("my_score", "score"));
            theirs = Integer.parseInt(r.p("opponent_score"));
        } catch (NumberFormatException e) {
            return fail("Enter both scores as numbers");
        }
        String opp = str(c, "from").equals(uid) ? str(c, "to") : str(c, "from");
        JSONObject scores = child(c, "scores");
        put(scores, uid, mine + "-" + theirs);
        if (scores.has(opp)) {
            String[] o = str(scores, opp).split("-");
            if (o.length == 2 && o[0].equals(String.valueOf(theirs)) && o[1].equals(String.valueOf(mine)) && mine != theirs) {
                String winner = mine > theirs ? uid : opp;
                put(c, "status", "complete");
                put(c, "winner", winner);
                JSONObject w = s.user(winner);
                if (w != null && c.optInt("prize") > 0) {
                    s.walletTxn(w, "Challenge prize", c.optInt("prize"), true, "Won challenge #" + str(c, "id"));
                }
                s.notify(opp, "Challenge #" + str(c, "id") + " result confirmed");
                return ok("message", "Result confirmed", "status", "complete", "winner", winner);
            }
            put(c, "status", "awaiting_review");
            put(c, "disputed", true);
            return ok("message", "Scores differ; an admin will review the match", "status", "awaiting_review");
        }
        put(c, "status", "awaiting_review");
        return ok("message", "Score reported; waiting for your opponent", "status", "awaiting_review");
    }

    private static JSONObject screenshot(Req r, Store s) {
        if (s.find("challenges", "id", r.p("challenge_id")) == null && r.p("challenge_id").length() > 0) {
            return fail("Challenge not found");
        }
        if (r.files.isEmpty()) {
            return fail("No screenshot received");
        }
        s.a("screenshots").put(o("user_id", r.uid(), "challenge_id", r.p("challenge_id"), "file", r.files.get(0), "created_at", s.now()));
        return ok("message", "Screenshot uploaded");
    }

    // ---------------------------------------------------------------- face-offs

    static JSONObject faceOffRow(Store s, JSONObject f, boolean mine) {
        JSONObject row = o("FaceOffId", str(f, "id"), "platform", str(f, "platform"), "team_size", str(f, "team_size"),
                "platform_image", ActsGame.networkIcon(s, str(f, "platform")), "prize", String.valueOf(f.optInt("prize")),
                "setting", list(f, "settings"));
        for (String n : new String[]{"one", "two"}) {
            JSONObject u = s.user(str(f, "player_" + n));
            put(row, "player" + n + "_id", u == null ? "false" : str(u, "id"));
            put(row, "player" + n + "_login", u == null ? "false" : str(u, "username"));
            put(row, "player" + n + "_display_name", u == null ? "false" : name(u));
            put(row, "player" + n + "_image", u == null ? "false" : str(u, "avatar"));
            put(row, "player" + n + "_NetworkId", u == null ? "false" : networkId(u, str(f, "platform")));
        }
        if (mine) {
            put(row, "match_status", "Live".equals(str(f, "status")) ? "Live" : "");
        } else {
            put(row, "fee", String.valueOf(f.optInt("fee")));
        }
        return row;
    }

    private static JSONObject faceOffs(Req r, Store s) {
        String uid = r.uid();
        if (s.user(uid) == null) {
            return fail("Unknown user");
        }
        JSONArray mine = new JSONArray();
        JSONArray open = new JSONArray();
        for (JSONObject f : s.where("faceoffs", "game_id", r.p("game_id"))) {
            boolean me = str(f, "player_one").equals(uid) || str(f, "player_two").equals(uid);
            if ("done".equals(str(f, "status"))) {
                continue;
            }
            if (me) {
                mine.put(faceOffRow(s, f, true));
            } else if (!"Live".equals(str(f, "status"))) {
                open.put(faceOffRow(s, f, false));
            }
        }
        return ok("data", o("myFaceOff", mine, "allFaceOffs", open));
    }

    private static JSONObject joinFaceOff(Req r, Store s) {
        String uid = r.uid();
        JSONObject u = s.user(uid);
        JSONObject f = s.find("faceoffs", "id", r.p("FaceOffId"));
        if (u == null || f == null) {
            return fail("Face-off not found");
        }
        if (str(f, "player_one").equals(uid) || str(f, "player_two").equals(uid)) {
            return fail("You are already in this face-off");
        }
        if ("Live".equals(str(f, "status"))) {
            return fail("This face-off is already live");
        }
        for (JSONObject other : s.where("faceoffs", "game_id", str(f, "game_id"))) {
            if (str(other, "player_one").equals(uid) && !"Live".equals(str(other, "status")) && !"done".equals(str(other, "status"))) {
                return fail("You are already looking for a match");
            }
        }
        if (!hold(s, u, f.optInt("fee"), "Face-off #" + str(f, "id"))) {
            return fail("Not enough balance", "code", "low_balance");
        }
        if (str(f, "player_one").isEmpty()) {
            put(f, "player_one", uid);
            return ok("message", "Finding an opponent");
        }
        put(f, "player_two", uid);
        put(f, "status", "Live");
        // a live face-off is played as a challenge match of both players (My Matches, Challenges)
        int id = s.nextId("challenges", "id", 400);
        s.a("challenges").put(o("id", id, "from", str(f, "player_one"), "to", uid, "game_id", str(f, "game_id"),
                "network", str(f, "platform"), "amount", f.optInt("fee"), "prize", f.optInt("prize"), "keys", "", "values", "",
                "settings", list(f, "settings"), "faceoff_id", str(f, "id"), "status", "accepted", "read", true,
                "created_at", s.now(), "accepted_at", s.now(), "end_at", s.now() + 3600,
                "match_unread", new JSONArray().put(str(f, "player_one")).put(uid)));
        s.notify(str(f, "player_one"), name(u) + " joined your face-off; the match is live");
        return ok("message", "Match found; go to My Matches");
    }

    private static JSONObject stopFaceOff(Req r, Store s) {
        String uid = r.uid();
        JSONObject f = s.find("faceoffs", "id", r.p("FaceOffId"));
        if (f == null || !str(f, "player_one").equals(uid)) {
            return fail("You are not waiting in this face-off");
        }
        if ("Live".equals(str(f, "status"))) {
            return fail("The match has started");
        }
        put(f, "player_one", "");
        refund(s, uid, f.optInt("fee"), "Face-off #" + str(f, "id") + " stopped");
        return ok("message", "Stopped finding a player");
    }

    // ---------------------------------------------------------------- open challenge ads

    /** Open ads of the game, of the network when one is given (getadsDataAlways is the app's quiet refresh of the same list). */
    private static JSONObject ads(Req r, Store s) {
        String uid = r.uid();
        if (s.user(uid) == null) {
            return fail("Unknown user");
        }
        String game = r.p("game_id");
        String network = r.p("network");
        JSONArray a = new JSONArray();
        List<JSONObject> list = s.all("challenge_ads");
        list.sort((x, y) -> Long.compare(y.optLong("created_at"), x.optLong("created_at")));
        for (JSONObject ad : list) {
            if (!"open".equals(str(ad, "status")) || (!game.isEmpty() && !str(ad, "game_id").equals(game))) {
                continue;
            }
            if (!network.isEmpty() && !str(ad, "network").equals(network)) {
                continue;
            }
            JSONObject u = s.user(str(ad, "user_id"));
            a.put(o("id", str(ad, "id"), "userid", u == null ? "" : str(u, "id"), "image", u == null ? "" : str(u, "avatar"),
                    "name", u == null ? "Open slot" : name(u), "username", u == null ? "" : str(u, "username"),
                    "onlineStatus", u == null ? "offline" : online(u), "type", str(ad, "type"), "team_size", str(ad, "team_size"),
                    "settings", list(ad, "settings"), "price", String.valueOf(ad.optInt("price")), "prize", String.valueOf(ad.optInt("prize")),
                    "game_id", str(ad, "game_id"), "network", str(ad, "network"),
                    "created_time", String.valueOf(ad.optLong("created_at")), "current_time", String.valueOf(s.now())));
        }
        return ok("data", a);
    }

    private static JSONObject createAd(Req r, Store s) {
        String uid = r.uid();
        JSONObject u = s.user(uid);
        JSONObject g = s.find("games", "id", r.p("game_id"));
        if (u == null || g == null) {
            return fail(u == null ? "Unknown user" : "Unknown game");
        }
        int price = r.i(r.has("price") ? "price" : "amount", -1);
        if (price < 0) {
            return fail("Enter a valid amount");
        }
        for (JSONObject ad : s.where("challenge_ads", "user_id", uid)) {
            if ("open".equals(str(ad, "status")) && str(ad, "game_id").equals(str(g, "id"))) {
                return fail("You already have an open challenge in this game");
            }
        }
        int id = s.nextId("challenge_ads", "id", 500);
        if (!hold(s, u, price, "Open challenge #" + id)) {
            return fail("Not enough balance", "code", "low_balance", "wallet_balance", money(u, "wallet_balance"));
        }
        JSONArray settings = new JSONArray();
        String[] ks = r.p("keys").split(",");
        String[] vs = r.p("values").split(",");
        for (int i = 0; i < ks.length && i < vs.length; i++) {
            if (!ks[i].isEmpty()) {
                settings.put(ks[i].substring(ks[i].indexOf('_') + 1) + " " + vs[i]);
            }
        }
        s.a("challenge_ads").put(o("id", id, "user_id", uid, "game_id", str(g, "id"),
                "network", r.p("network").isEmpty() ? ActsProfile.platformFor(s, u, str(g, "id")) : r.p("network"),
                "type", r.p("type").isEmpty() ? "Solo" : r.p("type"), "team_size", r.p("team_size").isEmpty() ? "1" : r.p("team_size"),
                "price", price, "prize", prizeFor(s, price), "settings", settings, "keys", r.p("keys"), "values", r.p("values"),
                "status", "open", "created_at", s.now()));
        return ok("message", "Open challenge created", "id", id);
    }

    private static JSONObject acceptAd(Req r, Store s) {
        String uid = r.uid();
        JSONObject u = s.user(uid);
        JSONObject ad = s.find("challenge_ads", "id", r.any("ad_id", "id", "challenge_id"));
        if (u == null || ad == null || !"open".equals(str(ad, "status"))) {
            return fail("This challenge is no longer open");
        }
        if (str(ad, "user_id").equals(uid)) {
            return fail("You cannot accept your own challenge");
        }
        if (!hold(s, u, ad.optInt("price"), "Open challenge #" + str(ad, "id"))) {
            return fail("Not enough balance", "code", "low_balance", "wallet_balance", money(u, "wallet_balance"));
        }
        if (str(ad, "user_id").isEmpty()) {
            put(ad, "user_id", uid);
            return ok("message", "You joined; waiting for an opponent");
        }
        put(ad, "status", "accepted");
        put(ad, "accepted_by", uid);
        int id = s.nextId("challenges", "id", 400);
        s.a("challenges").put(o("id", id, "from", str(ad, "user_id"), "to", uid, "game_id", str(ad, "game_id"),
                "network", str(ad, "network"), "amount", ad.optInt("price"), "prize", ad.optInt("prize"), "keys", str(ad, "keys"),
                "values", str(ad, "values"), "status", "accepted", "read", true, "created_at", s.now(), "accepted_at", s.now(),
                "end_at", s.now() + 3600, "match_unread", new JSONArray().put(str(ad, "user_id")).put(uid)));
        s.notify(str(ad, "user_id"), name(u) + " accepted your open challenge");
        return ok("message", "Challenge accepted; go to My Matches", "challenge_id", id);
    }

    private static JSONObject cancelAd(Req r, Store s) {
        String uid = r.uid();
        JSONObject ad = s.find("challenge_ads", "id", r.any("ad_id", "id", "challenge_id"));
        if (ad == null || !str(ad, "user_id").equals(uid)) {
            return fail("Challenge not found");
        }
        if (!"open".equals(str(ad, "status"))) {
            return fail("This challenge is " + str(ad, "status"));
        }
        put(ad, "status", "cancelled");
        refund(s, uid, ad.optInt("price"), "Open challenge #" + str(ad, "id") + " cancelled");
        return ok("message", "Open challenge cancelled");
    }
}
