/*
 * Stand-in for the app's backend (services.php) and the pages it opens, used by the tests and the
 * start runner. Acts of the league landing page (and its "notify me") and of the leaderboards.
 */
package stubs.backend;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.List;
import java.util.Map;

import static stubs.backend.Store.*;

/**
 * Serves the single "league" object in the store data, with each of its games linked to a
 * tournament through ActsTournament, and appends users to its subscribers once each. The
 * leaderboards of a game are listed with their entries sorted by points, highest first, and the
 * caller's row is marked with its position, or shown as "-" when it is absent. Joining deducts any
 * fee from the wallet first, then adds the user with 0 points.
 */
final class ActsLeague {
    private ActsLeague() {
    }

    static void register(Map<String, Act> m) {
        m.put("aiel2021", ActsLeague::league);
        m.put("subscribe_to_aiel", ActsLeague::subscribe);
        m.put("get_leaderboarddata", ActsLeague::leaderboards);
        m.put("join_leaderboard", ActsLeague::join);
    }

    private static JSONObject league(Req r, Store s) {
        JSONObject l = s.d.optJSONObject("league");
        if (l == null) {
            return fail("No league running");
        }
        JSONArray games = new JSONArray();
        for (JSONObject g : objs(l.optJSONArray("games"))) {
            JSONObject t = ActsTournament.tournament(s, str(g, "tournament_id"));
            games.put(o("image", str(g, "image"), "link", str(g, "link"), "tournament_id", str(g, "tournament_id"),
                    "title", str(g, "title"),
                    "qualifier", t == null ? "false" : (str(t, "qualifier").isEmpty() ? "false" : str(t, "qualifier")),
                    "child", t == null || ActsTournament.childrenOf(s, t).isEmpty() ? "false" : "true",
                    "banner", str(g, "banner"), "series", t == null ? "pro" : str(t, "series")));
        }
        return ok("data", o("id", str(l, "id"), "logo", str(l, "logo"), "now_unix", s.now(), "launch_date_unix", l.optLong("launch_at"),
                "prize_pool", l.optJSONObject("prize_pool"), "registration", l.optJSONObject("registration"),
                "league_format", l.optJSONObject("league_format"), "games", games, "about", str(l, "about"),
                "rules", str(l, "rules"), "subscribed", contains(l.optJSONArray("subscribers"), r.uid()) ? "true" : "false"));
    }

    private static JSONObject subscribe(Req r, Store s) {
        JSONObject l = s.d.optJSONObject("league");
        if (l == null || !str(l, "id").equals(r.p("league_id"))) {
            return fail("League not found");
        }
        if (s.user(r.uid()) == null) {
            return fail("Unknown user");
        }
        if (contains(l.optJSONArray("subscribers"), r.uid())) {
            return fail("You are already on the list; we will notify you");
        }
        list(l, "subscribers").put(r.uid());
        return ok("message", "We will notify you when registration opens");
    }

    static String dateTime(long at) {
        return fmt(at, "yyyy-MM-dd HH:mm:ss");
    }

    static boolean joined(JSONObject b, String uid) {
        return "direct".equals(str(b, "paticipation_type")) || contains(b.optJSONArray("joined"), uid);
    }

    private static JSONObject leaderboards(Req r, Store s) {
        String uid = r.uid();
        List<JSONObject> boards = s.where("leaderboards", "game_id", r.p("game"));
        JSONArray info = new JSONArray();
        JSONArray data = new JSONArray();
        JSONObject current = null;
        for (JSONObject b : boards) {
            info.put(o("id", str(b, "id"), "leader_board_name", str(b, "leader_board_name"), "game", str(b, "game_id"),
                    "from_l_date", dateTime(b.optLong("from_at")), "to_l_date", dateTime(b.optLong("to_at")),
                    "paticipation_type", str(b, "paticipation_type"), "fee", str(b, "fee"), "prize_amount", str(b, "prize_amount"),
                    "min_prize", str(b, "min_prize"), "number_of_winners", str(b, "number_of_winners"),
                    "prize_distribution", str(b, "prize_distribution"), "point_valid_for", str(b, "point_valid_for"),
                    "duplicate", str(b, "duplicate"), "added_on", str(b, "added_on"), "status", str(b, "status"),
                    "current_time", dateTime(s.now()), "leaderboardjoin", contains(b.optJSONArray("joined"), uid) ? "yes" : "no"));
            List<JSONObject> entries = objs(b.optJSONArray("entries"));
            entries.sort((x, y) -> Integer.compare(y.optInt("points"), x.optInt("points")));
            JSONArray rows = new JSONArray();
            int pos = 0;
            for (JSONObject e : entries) {
                pos++;
                JSONObject u = s.user(str(e, "user_id"));
                if (u == null) {
                    continue;
                }
                JSONObject row = o("points", String.valueOf(e.optInt("points")), "user_id", str(u, "id"),
                        "user_nicename", str(u, "username"), "game_id", str(b, "game_id"), "profile_pic", str(u, "avatar"),
                        "display_name", name(u));
                rows.put(row);
                if (current == null && str(u, "id").equals(uid)) {
                    current = row;
                    put(current, "position", String.valueOf(pos));
                }
            }
            data.put(rows);
        }
        if (current == null) {
            JSONObject u = s.user(uid);
            current = o("position", "-", "user_id", uid, "points", "0", "display_name", u == null ? "" : name(u),
                    "game_id", r.p("game"), "user_nicename", u == null ? "" : str(u, "username"), "profile_pic", u == null ? "" : str(u, "avatar"));
        }
        JSONObject res = o("leaderinfo", info, "points", s.d.optJSONObject("leaderboard_points"),
                "poolpoints", s.d.optJSONObject("pool_points"), "leaderboarddata", data, "current_user", current);
        put(res, "result", info.length() > 0 ? "true" : "false");
        return res;
    }

    private static JSONObject join(Req r, Store s) {
        JSONObject u = s.user(r.uid());
        JSONObject b = s.find("leaderboards", "id", r.p("leaderboard_id"));
        if (u == null || b == null || (!r.p("game").isEmpty() && !str(b, "game_id").equals(r.p("game")))) {
            return o("success", "false", "message", "Leaderboard not found");
        }
        if (joined(b, str(u, "id"))) {
            return o("success", "false", "message", "Already joined");
        }
        int fee = b.optInt("fee", 0);
        if (fee > 0) {
            if (money(u, "wallet_balance") < fee) {
                return o("success", "false", "message", "Not enough balance");
            }
            s.walletTxn(u, "Leaderboard entry", fee, false, "Entry fee for " + str(b, "leader_board_name"));
        }
        list(b, "joined").put(str(u, "id"));
        list(b, "entries").put(o("user_id", str(u, "id"), "points", 0));
        return o("success", "true", "message", "Joined " + str(b, "leader_board_name"));
    }
}
