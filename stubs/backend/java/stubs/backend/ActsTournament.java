/*
 * Stand-in for the app's backend (services.php) and the pages it opens, used by the tests and the
 * start runner. Acts of tournaments: lists, details, child tournaments, brackets, pools,
 * participants, videos, registration (options and join, charging the fee), my battles and the
 * battle-detail acts (current match or pool, check-in, score report, screenshots, team ids).
 */
package stubs.backend;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static stubs.backend.Store.*;

final class ActsTournament {
    private ActsTournament() {
    }

    static void register(Map<String, Act> m) {
        m.put("filter_tournaments", ActsTournament::tournaments);
        m.put("tournament_details", ActsTournament::details);
        m.put("get_child_tournaments", ActsTournament::children);
        m.put("available_aiel_qualifier", ActsTournament::availableQualifier);
        m.put("tournament_bracket", ActsTournament::brackets);
        m.put("get_tournament_pools", ActsTournament::pools);
        m.put("get_pool_participants", ActsTournament::poolParticipants);
        m.put("tournament_participants", ActsTournament::participants);
        m.put("tournament_videos", ActsTournament::videos);
        m.put("tournament_overview", (r, s) -> page(r, s, "overview"));
        m.put("tournament_rules", (r, s) -> page(r, s, "rules"));
        m.put("tournament_join_options", ActsTournament::joinOptions);
        m.put("tournament_join", ActsTournament::join);
        m.put("my_battles", ActsTournament::myBattles);
        m.put("user_past_tournaments", ActsTournament::past);
        m.put("user_match", ActsTournament::userMatch);
        m.put("user_pool", ActsTournament::userPool);
        m.put("user_checkin", ActsTournament::checkin);
        m.put("pool_checkin", ActsTournament::poolCheckin);
        m.put("score_report", ActsTournament::scoreReport);
        m.put("upload_multiple_screenshot", ActsTournament::screenshots);
        m.put("upload_foulplay_screenshot", ActsTournament::foulplay);
        m.put("foulplay_comment", ActsTournament::foulplay);
        m.put("choose_team_members", ActsTournament::chooseTeam);
        m.put("clan_members", ActsTournament::teamIds);
        m.put("update_gamer_id", ActsTournament::updateGamerId);
    }

    // ---------------------------------------------------------------- model helpers

    static JSONObject tournament(Store s, String id) {
        return s.find("tournaments", "id", id);
    }

    static List<JSONObject> childrenOf(Store s, JSONObject t) {
        return s.where("tournaments", "parent_id", str(t, "id"));
    }

    static boolean joined(JSONObject t, String uid) {
        return contains(t.optJSONArray("participants"), uid);
    }

    static int count(JSONObject t) {
        return list(t, "participants").length();
    }

    static long start(JSONObject t) {
        return t.optLong("start_at");
    }

    static long close(JSONObject t) {
        return t.has("close_at") ? t.optLong("close_at") : start(t) - 1800;
    }

    static long checkinStart(JSONObject t) {
        return t.has("checkin_at") ? t.optLong("checkin_at") : start(t) - 900;
    }

    static boolean live(Store s, JSONObject t) {
        long end = t.has("end_at") ? t.optLong("end_at") : start(t) + 4 * 3600;
        return !"completed".equals(str(t, "state")) && s.now() >= start(t) && s.now() < end;
    }

    static boolean full(JSONObject t) {
        int max = t.optInt("max_participants", 0);
        return "full".equals(str(t, "state")) || (max > 0 && count(t) >= max);
    }

    /** The registration word the lists and details use: already_joined, already_joined_other, full or open. */
    static String regStatus(Store s, JSONObject t, String uid) {
        if (joined(t, uid)) {
            return "already_joined";
        }
        if ("true".equals(str(t, "qualifier")) && t.optInt("parent_id", 0) != 0) {
            for (JSONObject sib : s.where("tournaments", "parent_id", str(t, "parent_id"))) {
                if (sib != t && "true".equals(str(sib, "qualifier")) && joined(sib, uid)) {
                    return "already_joined_other";
                }
            }
        }
        return full(t) ? "full" : "open";
    }

    static JSONObject game(Store s, JSONObject t) {
        JSONObject g = s.find("games", "id", str(t, "game_id"));
        return g == null ? new JSONObject() : g;
    }

    /** The clan of the user for the tournament's game (accepted members only), or null. */
    static JSONObject userClan(Store s, JSONObject t, String uid) {
        for (JSONObject c : s.where("clans", "game_id", str(t, "game_id"))) {
            for (JSONObject m : objs(c.optJSONArray("members"))) {
                if (str(m, "user_id").equals(uid) && !"pending".equals(str(m, "status"))) {
                    return c;
                }
            }
        }
        return null;
    }

    static String clanStatus(Store s, JSONObject t, String uid) {
        if (!"clan".equals(str(t, "type"))) {
            return "none";
        }
        JSONObject c = userClan(s, t, uid);
        if (c == null) {
            return "none";
        }
        return str(c, "owner").equals(uid) ? "owner" : "member";
    }

    static String otherPrize(JSONObject t) {
        return str(t, "other_prize_amount").isEmpty() ? "0" : str(t, "other_prize_amount");
    }

    static String dateComma(long at) {
        return fmt(at, "dd MMM yyyy, hh:mm a");
    }

    /** One row of filter_tournaments. */
    static JSONObject row(Store s, JSONObject t, String uid) {
        JSONObject g = game(s, t);
        return o("id", t.optInt("id"), "title", str(t, "title"), "banner", str(t, "banner"), "thumbnail", str(t, "thumbnail"),
                "game", str(g, "title"), "network", str(t, "network"), "fee", t.optInt("fee"), "participants", count(t),
                "max_participants", t.optInt("max_participants"), "start_time", dateComma(start(t)),
                "max_prize_pool", t.optInt("max_prize_pool"), "child", childrenOf(s, t).isEmpty() ? "false" : "true",
                "match_type", str(t, "match_type").isEmpty() ? "ko" : str(t, "match_type"),
                "coin_registration", t.optBoolean("coin_registration") ? 1 : 0, "coins_needed", t.optInt("coins_needed"),
                "prize_coins", t.optInt("prize_coins"), "series", str(t, "series"),
                "network_icon", ActsGame.networkIcon(s, str(t, "network")),
                "start_time_str", String.valueOf(start(t)), "current_time_str", String.valueOf(s.now()),
                "qualifier", str(t, "qualifier").isEmpty() ? "false" : str(t, "qualifier"),
                "is_registered", regStatus(s, t, uid), "team_size", str(t, "team_size"),
                "other_prize", otherPrize(t) + "/" + str(t, "other_prize_unit"),
                "bonus_cash_percentage", str(t, "bonus_cash_percentage").isEmpty() ? "0" : str(t, "bonus_cash_percentage"));
    }

    /** A child row of get_child_tournaments (prize under prize_cash, plus type and max_winners; registered reads "true"). */
    static JSONObject childRow(Store s, JSONObject t, String uid) {
        JSONObject c = row(s, t, uid);
        if (joined(t, uid)) {
            put(c, "is_registered", "true");
        }
        put(c, "prize_cash", t.optInt("max_prize_pool"));
        put(c, "type", str(t, "type").isEmpty() ? "solo" : str(t, "type"));
        put(c, "max_winners", str(t, "max_winners"));
        return c;
    }

    /** The data object shared by tournament_details, get_child_tournaments and available_aiel_qualifier. */
    static JSONObject detailData(Store s, JSONObject t, String uid) {
        JSONObject g = game(s, t);
        JSONObject u = s.user(uid);
        int bonus = u == null ? 0 : money(u, "bonus_cash");
        JSONObject clan = userClan(s, t, uid);
        JSONArray members = new JSONArray();
        if (clan != null) {
            for (JSONObject m : objs(clan.optJSONArray("members"))) {
                JSONObject mu = s.user(str(m, "user_id"));
                if (mu != null && !"pending".equals(str(m, "status"))) {
                    members.put(o("user_id", str(mu, "id"), "name", name(mu), "username", str(mu, "username"),
                            "network_id", networkId(mu, str(t, "network"))));
                }
            }
        }
        JSONObject parent = tournament(s, str(t, "parent_id"));
        boolean isFull = full(t);
        String image = str(t, "image").isEmpty() ? str(t, "banner") : str(t, "image");
        JSONObject d = o("tournament_image", str(t, "banner"), "tournament_logo", str(g, "logo"),
                "image", image.isEmpty() ? "false" : image, "title", str(t, "title"),
                "state", isFull ? "full" : (str(t, "state").isEmpty() ? "open" : str(t, "state")),
                "game_name", str(g, "title"), "game", str(g, "title"), "game_id", str(t, "game_id"),
                "tournament_date", fmt(start(t), "dd MMM yyyy"), "max_prize_pool", t.optInt("max_prize_pool"),
                "clan_size", Math.max(1, t.optInt("clan_size", 1)), "fee", t.optInt("fee"),
                "game_type", str(t, "game_type").isEmpty() ? str(g, "game_type") : str(t, "game_type"),
                "no_of_participants", String.valueOf(count(t)), "max_participants", String.valueOf(t.optInt("max_participants")),
                "platform", str(t, "network"), "bracket_or_pool", str(t, "bracket_or_pool"),
                "tournament_type", str(t, "tournament_type"), "bracket_size", str(t, "bracket_size"),
                "team_size", str(t, "team_size"), "tournament_venue", str(t, "venue").isEmpty() ? "Online" : str(t, "venue"),
                "check_in_time", fmt(checkinStart(t), "dd MMM yyyy, hh:mm a"),
                "match_type", str(t, "match_type").isEmpty() ? "ko" : str(t, "match_type"),
                "coin_registration", t.optBoolean("coin_registration") ? "true" : "false",
                "coins_needed", t.optInt("coins_needed"), "prize_coins", t.optInt("prize_coins"),
                "tournament_start_time", fmt(start(t), "hh:mm a"),
                "participation_close_date", fmt(close(t), "dd MMM yyyy"), "participation_close_time", fmt(close(t), "hh:mm a"),
                "other_prize_amount", otherPrize(t), "other_prize_unit", str(t, "other_prize_unit"),
                "min_participants_to_live", str(t, "min_participants_to_live"),
                "applicable_bonus_cash", Math.min(bonus, t.optInt("applicable_bonus_cash")), "bonus_cash_balance", bonus,
                "user_clan", clan == null ? "" : str(clan, "id"), "type", str(t, "type").isEmpty() ? "solo" : str(t, "type"),
                "max_winners", str(t, "max_winners"), "clan_title", clan == null ? "" : str(clan, "name"),
                "clan_members", members, "qualifier", str(t, "qualifier").isEmpty() ? "false" : str(t, "qualifier"),
                "series", str(t, "series"), "live", live(s, t) ? "true" : "false",
                "parent_tournament_id", parent == null ? "0" : str(parent, "id"),
                "parent_tournament_name", parent == null ? "" : str(parent, "title"),
                "prize_type", str(t, "prize_type").isEmpty() ? "fixed" : str(t, "prize_type"),
                "match_settings", list(t, "match_settings"), "prizes", prizes(s, t, parent),
                "schedules", o("brackets", schedules(s, t, uid)));
        return d;
    }

    static int currentPool(JSONObject t) {
        return (int) Math.round(t.optInt("fee") * count(t) * 0.8);
    }

    static JSONObject prizes(Store s, JSONObject t, JSONObject parent) {
        boolean dynamic = "dynamic".equals(str(t, "prize_type"));
        int max = t.optInt("max_prize_pool");
        int current = dynamic ? Math.min(max, currentPool(t)) : max;
        JSONArray ranks = new JSONArray();
        for (JSONObject rp : objs(t.optJSONArray("rank_prizes"))) {
            if (dynamic) {
                int share = rp.optInt("share");
                ranks.put(o("rank", str(rp, "rank"), "max_prize", String.valueOf(max * share / 100),
                        "prize", count(t) == 0 ? "null" : String.valueOf(current * share / 100)));
            } else {
                ranks.put(o("rank", str(rp, "rank"), "cash", str(rp, "cash").isEmpty() ? "0" : str(rp, "cash"),
                        "coins", str(rp, "coins").isEmpty() ? "0" : str(rp, "coins"), "goods", str(rp, "goods")));
            }
        }
        String text = parent == null ? "" : "Top " + (str(t, "max_winners").isEmpty() ? "1" : str(t, "max_winners"))
                + " qualify to " + str(parent, "title");
        return o("prize", text, "max_prize_pool", String.valueOf(max), "current_prize_pool", String.valueOf(current),
                "notes", list(t, "prize_notes"), "rank_prizes", ranks);
    }

    static List<JSONObject> bracketsOf(Store s, JSONObject t) {
        return s.where("brackets", "tournament_id", str(t, "id"));
    }

    static boolean inBracket(JSONObject b, String uid) {
        if (contains(b.optJSONArray("members"), uid)) {
            return true;
        }
        for (JSONObject rd : objs(b.optJSONArray("rounds"))) {
            for (JSONObject m : objs(rd.optJSONArray("matches"))) {
                if (str(m, "player1").equals(uid) || str(m, "player2").equals(uid)) {
                    return true;
                }
            }
        }
        return false;
    }

    static JSONObject player(Store s, String id, JSONObject match) {
        JSONObject u = s.user(id);
        if (u == null) {
            return o("user_id", "", "avatar", "", "username", "", "name", "TBD", "checked_in", "false", "online_status", "offline", "network_id", "");
        }
        return o("user_id", str(u, "id"), "avatar", str(u, "avatar"), "username", str(u, "username"), "name", name(u),
                "checked_in", contains(match.optJSONArray("checked_in"), id) ? "true" : "false", "online_status", online(u));
    }

    static JSONArray schedules(Store s, JSONObject t, String uid) {
        JSONArray a = new JSONArray();
        for (JSONObject b : bracketsOf(s, t)) {
            JSONArray rounds = new JSONArray();
            for (JSONObject rd : objs(b.optJSONArray("rounds"))) {
                JSONArray ms = new JSONArray();
                for (JSONObject m : objs(rd.optJSONArray("matches"))) {
                    ms.put(o("match_id", str(m, "match_id"), "player1", player(s, str(m, "player1"), m),
                            "player2", player(s, str(m, "player2"), m)));
                }
                boolean cur = s.now() >= rd.optLong("start_at") && s.now() < rd.optLong("end_at");
                rounds.put(o("round_no", str(rd, "round_no"), "is_current_round", cur ? "true" : "false",
                        "start_time", String.valueOf(rd.optLong("start_at")), "end_time", String.valueOf(rd.optLong("end_at")),
                        "matches", ms));
            }
            a.put(o("bracket_id", str(b, "bracket_id"), "bracket_state", rounds.length() == 0 ? "pending" : "started",
                    "is_user_bracket", inBracket(b, uid) ? "true" : "false", "rounds", rounds));
        }
        return a;
    }

    // ---------------------------------------------------------------- lists and details

    private static JSONObject tournaments(Req r, Store s) {
        String uid = r.uid();
        JSONObject g = s.find("games", "id", r.p("game"));
        if (g == null) {
            return fail("Unknown game", "game_challenge_status", "false", "game_banners", new JSONArray(), "platforms", new JSONArray());
        }
        JSONArray rows = new JSONArray();
        for (JSONObject t : s.where("tournaments", "game_id", str(g, "id"))) {
            if (t.optInt("parent_id", 0) != 0 || !t.optBoolean("listed", true) || "completed".equals(str(t, "state"))) {
                continue;
            }
            rows.put(row(s, t, uid));
        }
        JSONArray banners = new JSONArray();
        for (JSONObject b : s.where("tournament_banners", "game_id", str(g, "id"))) {
            JSONObject t = tournament(s, str(b, "tournament_id"));
            banners.put(o("banner", str(b, "banner"), "action", str(b, "action"), "tournament_id", str(b, "tournament_id"),
                    "app_event", str(b, "app_event"), "qualifier", t == null ? "false" : str(t, "qualifier"),
                    "title", t == null ? str(b, "title") : str(t, "title"), "series", t == null ? "fun" : str(t, "series"),
                    "child", t == null || childrenOf(s, t).isEmpty() ? "false" : "true"));
        }
        return ok("data", o("tournaments", rows), "game_challenge_status", str(g, "challenge_status"),
                "game_banners", banners, "platforms", list(g, "platforms"));
    }

    private static JSONObject details(Req r, Store s) {
        JSONObject t = tournament(s, r.p("tournament_id"));
        if (t == null) {
            return fail("Tournament not found", "is_registered", "", "clan_status", "");
        }
        String uid = r.uid();
        return ok("is_registered", regStatus(s, t, uid), "clan_status", clanStatus(s, t, uid), "data", detailData(s, t, uid));
    }

    private static JSONObject children(Req r, Store s) {
        JSONObject t = tournament(s, r.p("tournament_id"));
        if (t == null) {
            return fail("Tournament not found", "is_registered", "false", "clan_status", "none");
        }
        String uid = r.uid();
        boolean reg = joined(t, uid);
        JSONArray kids = new JSONArray();
        for (JSONObject c : childrenOf(s, t)) {
            reg |= joined(c, uid);
            kids.put(childRow(s, c, uid));
        }
        JSONObject d = detailData(s, t, uid);
        return o("is_registered", reg ? "true" : "false", "clan_status", clanStatus(s, t, uid), "result", "true",
                "data", d, "child", kids);
    }

    private static JSONObject availableQualifier(Req r, Store s) {
        JSONObject main = tournament(s, r.p("main_tournament"));
        String uid = r.uid();
        if (main == null) {
            return fail("Tournament not found");
        }
        JSONObject pick = null;
        for (JSONObject c : childrenOf(s, main)) {
            if (!"true".equals(str(c, "qualifier"))) {
                continue;
            }
            String st = regStatus(s, c, uid);
            if (st.equals("already_joined") || st.equals("already_joined_other")) {
                return fail("You are already registered in " + str(joined(c, uid) ? c : main, "title"),
                        "is_registered", "already_joined", "tournament_id", str(c, "id"));
            }
            if (pick == null && st.equals("open") && close(c) > s.now()) {
                pick = c;
            }
        }
        if (pick == null) {
            return fail("No qualifier is open right now");
        }
        return ok("is_registered", regStatus(s, pick, uid), "tournament_id", str(pick, "id"),
                "clan_status", clanStatus(s, pick, uid), "data", detailData(s, pick, uid));
    }

    private static JSONObject brackets(Req r, Store s) {
        JSONObject t = tournament(s, r.p("tournament_id"));
        if (t == null) {
            return fail("Tournament not found");
        }
        JSONArray a = new JSONArray();
        for (JSONObject b : bracketsOf(s, t)) {
            JSONArray rounds = new JSONArray();
            for (JSONObject rd : objs(b.optJSONArray("rounds"))) {
                rounds.put(o("round_no", str(rd, "round_no"), "start_time", fmt(rd.optLong("start_at"), "dd MMM, hh:mm a"),
                        "end_time", fmt(rd.optLong("end_at"), "dd MMM, hh:mm a")));
            }
            a.put(o("bracket_id", str(b, "bracket_id"),
                    "bracket_url", s.base + "/ub-android-app/bracket.php?bracket_id=" + str(b, "bracket_id"),
                    "my_bracket", inBracket(b, r.uid()) ? "true" : "false", "is_final", b.optBoolean("is_final") ? "true" : "false",
                    "rounds", rounds));
        }
        if (a.length() == 0) {
            return fail("Bracket not created yet");
        }
        return ok("data", a);
    }

    static String poolTime(JSONObject p, String key) {
        return p.has(key) ? fmt(p.optLong(key), "EEE, dd MMM yyyy HH:mm:ss Z") : "false";
    }

    private static JSONObject pools(Req r, Store s) {
        JSONObject t = tournament(s, r.p("tournament_id"));
        if (t == null) {
            return fail("Tournament not found");
        }
        JSONArray a = new JSONArray();
        for (JSONObject p : s.where("pools", "tournament_id", str(t, "id"))) {
            a.put(o("ID", str(p, "id"), "state", str(p, "state"), "final", p.optBoolean("final") ? "true" : "false",
                    "start_time", poolTime(p, "start_at"), "end_time", poolTime(p, "end_at"),
                    "my_pool", contains(p.optJSONArray("members"), r.uid()) ? "true" : "false"));
        }
        if (a.length() == 0) {
            return fail("Pools not created yet");
        }
        return ok("data", a);
    }

    private static JSONObject poolParticipants(Req r, Store s) {
        JSONObject p = s.find("pools", "id", r.p("pool_id"));
        if (p == null) {
            return fail("Pool not found");
        }
        JSONArray a = new JSONArray();
        for (String id : strs(p.optJSONArray("members"))) {
            JSONObject u = s.user(id);
            if (u != null) {
                a.put(o("user_id", id, "avatar", str(u, "avatar"), "fullname", name(u),
                        "checked_in", contains(p.optJSONArray("checked_in"), id) ? "true" : "false"));
            }
        }
        return ok("data", a);
    }

    private static JSONObject participants(Req r, Store s) {
        JSONObject t = tournament(s, r.p("tournament_id"));
        if (t == null) {
            return fail("Tournament not found");
        }
        JSONArray a = new JSONArray();
        for (String id : strs(t.optJSONArray("participants"))) {
            JSONObject u = s.user(id);
            if (u != null) {
                a.put(o("user_id", id, "avatar", str(u, "avatar"), "name", name(u), "username", str(u, "username")));
            }
        }
        return ok("data", a);
    }

    private static JSONObject videos(Req r, Store s) {
        JSONArray a = new JSONArray();
        // tournament_id 0 (the Watch screen) asks for the videos of all tournaments
        for (JSONObject v : "0".equals(r.p("tournament_id")) ? s.all("videos") : s.where("videos", "tournament_id", r.p("tournament_id"))) {
            a.put(o("match_id", str(v, "match_id"), "round", str(v, "round"), "identifier", str(v, "identifier"),
                    "videos", list(v, "videos")));
        }
        return ok("data", a);
    }

    private static JSONObject page(Req r, Store s, String kind) {
        JSONObject t = tournament(s, r.any("tournament_id", "tournament"));
        if (t == null) {
            return fail("Tournament not found");
        }
        String html = kind.equals("rules") ? str(t, "rules") : "<h3>" + str(t, "title") + "</h3><p>" + str(t, "team_size")
                + " on " + str(t, "network") + ", " + fmt(start(t), "dd MMM yyyy hh:mm a") + "</p>";
        if (html.isEmpty()) {
            html = str(s.settings(), "default_rules");
        }
        String url = s.base + "/ub-android-app/tournament-" + kind + ".php?tournament=" + str(t, "id");
        return ok("content", html, "url", url, "data", o(kind, html, "url", url));
    }

    // ---------------------------------------------------------------- registration

    /** With join_option (fee | bonus_cash | coins) this joins with that way to pay; without it, it lists the ways. */
    private static JSONObject joinOptions(Req r, Store s) {
        if (!r.p("join_option").isEmpty()) {
            switch (r.p("join_option")) {
                case "fee":
                    r.params.put("payment_type", "cash");
                    r.params.put("use_bonus", "false");
                    break;
                case "bonus_cash":
                    r.params.put("payment_type", "cash");
                    r.params.put("use_bonus", "true");
                    break;
                default:
                    r.params.put("payment_type", r.p("join_option"));
            }
            return join(r, s);
        }
        JSONObject t = tournament(s, r.p("tournament_id"));
        JSONObject u = s.user(r.uid());
        if (t == null || u == null) {
            return fail(t == null ? "Tournament not found" : "Unknown user");
        }
        String uid = str(u, "id");
        int fee = t.optInt("fee");
        int bonus = Math.min(Math.min(money(u, "bonus_cash"), t.optInt("applicable_bonus_cash")), fee);
        int payable = fee - bonus;
        JSONArray options = new JSONArray();
        if (fee == 0) {
            options.put(o("payment_type", "free", "title", "Free entry", "amount", 0, "available", "true", "reason", ""));
        } else {
            boolean enough = money(u, "wallet_balance") >= payable;
            options.put(o("payment_type", "cash", "title", "Pay \u20B9 " + payable + (bonus > 0 ? " + \u20B9 " + bonus + " bonus cash" : ""),
                    "amount", payable, "available", enough ? "true" : "false", "reason", enough ? "" : "Not enough balance"));
        }
        if (t.optBoolean("coin_registration")) {
            boolean enough = money(u, "coins") >= t.optInt("coins_needed");
            options.put(o("payment_type", "coins", "title", "Pay UC " + t.optInt("coins_needed"), "amount", t.optInt("coins_needed"),
                    "available", enough ? "true" : "false", "reason", enough ? "" : "Not enough coins"));
        }
        JSONObject clan = userClan(s, t, uid);
        JSONObject d = detailData(s, t, uid);
        return ok("data", o("tournament_id", str(t, "id"), "title", str(t, "title"), "fee", fee,
                "coin_registration", t.optBoolean("coin_registration") ? "true" : "false", "coins_needed", t.optInt("coins_needed"),
                "wallet_balance", money(u, "wallet_balance"), "coins", money(u, "coins"), "bonus_cash_balance", money(u, "bonus_cash"),
                "applicable_bonus_cash", bonus, "payable_amount", payable, "is_registered", regStatus(s, t, uid),
                "type", str(d, "type"), "clan_size", d.optInt("clan_size"), "clan_status", clanStatus(s, t, uid),
                "clan_id", clan == null ? "" : str(clan, "id"), "clan_title", clan == null ? "" : str(clan, "name"),
                "clan_members", d.optJSONArray("clan_members"), "platform", str(t, "network"),
                "network_id", networkId(u, str(t, "network")), "options", options));
    }

    private static JSONObject join(Req r, Store s) {
        JSONObject t = tournament(s, r.p("tournament_id"));
        JSONObject u = s.user(r.uid());
        if (t == null) {
            return fail("Tournament not found");
        }
        if (u == null) {
            return fail("Unknown user");
        }
        String uid = str(u, "id");
        if ("nested".equals(str(t, "tournament_type")) && !childrenOf(s, t).isEmpty()) {
            return fail("Register in one of its qualifiers");
        }
        String st = regStatus(s, t, uid);
        if (st.equals("already_joined")) {
            return fail("You are already registered", "is_registered", st);
        }
        if (st.equals("already_joined_other")) {
            return fail("You are already registered in another qualifier", "is_registered", st);
        }
        if (st.equals("full")) {
            return fail("Tournament is full", "is_registered", st);
        }
        if ("completed".equals(str(t, "state")) || close(t) < s.now()) {
            return fail("Registration is closed");
        }
        List<String> team = new ArrayList<>();
        team.add(uid);
        JSONObject clan = null;
        if ("clan".equals(str(t, "type"))) {
            clan = userClan(s, t, uid);
            if (clan == null || !str(clan, "owner").equals(uid)) {
                return fail("Only a clan owner can register a clan");
            }
            List<String> chosen = new ArrayList<>();
            for (String x : r.any("members", "clan_members").split(",")) {
                if (!x.trim().isEmpty()) {
                    chosen.add(x.trim());
                }
            }
            for (JSONObject m : objs(clan.optJSONArray("members"))) {
                String id = str(m, "user_id");
                if (!id.equals(uid) && !"pending".equals(str(m, "status")) && (chosen.isEmpty() || chosen.contains(id))) {
                    team.add(id);
                }
            }
            int size = Math.max(1, t.optInt("clan_size", 1));
            if (team.size() < size) {
                return fail("Your clan needs " + size + " members to register");
            }
            while (team.size() > size) {
                team.remove(team.size() - 1);
            }
            for (String id : team) {
                if (joined(t, id)) {
                    return fail(name(s.user(id)) + " is already registered");
                }
            }
        }
        int fee = t.optInt("fee");
        String pay = r.any("payment_type", "payment_mode");
        if (pay.isEmpty()) {
            pay = fee > 0 ? "cash" : t.optBoolean("coin_registration") ? "coins" : "free";
        }
        int paidCash = 0;
        int paidBonus = 0;
        int paidCoins = 0;
        switch (pay) {
            case "free":
                if (fee > 0) {
                    return fail("This tournament has an entry fee of \u20B9 " + fee);
                }
                break;
            case "coins":
                if (!t.optBoolean("coin_registration")) {
                    return fail("Coins are not accepted for this tournament");
                }
                paidCoins = t.optInt("coins_needed");
                if (money(u, "coins") < paidCoins) {
                    return fail("Not enough coins", "code", "low_coins", "coins", money(u, "coins"), "required", paidCoins);
                }
                break;
            case "cash":
            case "wallet":
                paidBonus = "false".equals(r.p("use_bonus")) ? 0
                        : Math.min(Math.min(money(u, "bonus_cash"), t.optInt("applicable_bonus_cash")), fee);
                paidCash = fee - paidBonus;
                if (money(u, "wallet_balance") < paidCash) {
                    return fail("Not enough balance", "code", "low_balance", "wallet_balance", money(u, "wallet_balance"),
                            "required", paidCash);
                }
                break;
            default:
                return fail("Unknown payment type " + pay);
        }
        if (paidCash > 0) {
            s.walletTxn(u, "Tournament entry", paidCash, false, "Entry fee for " + str(t, "title"));
        }
        if (paidBonus > 0) {
            s.bonusTxn(u, paidBonus, false, str(t, "title"), str(t, "id"), "Bonus cash used for entry");
        }
        if (paidCoins > 0) {
            put(u, "coins", money(u, "coins") - paidCoins);
        }
        for (String id : team) {
            list(t, "participants").put(id);
        }
        if (clan != null) {
            list(t, "clans").put(str(clan, "id"));
        }
        list(t, "entries").put(o("user_id", uid, "cash", paidCash, "bonus", paidBonus, "coins", paidCoins, "team", arr(team),
                "created_at", s.now()));
        s.notify(uid, "You are registered for " + str(t, "title"));
        return ok("message", "Registered for " + str(t, "title"), "is_registered", "already_joined",
                "data", o("wallet_balance", money(u, "wallet_balance"), "bonus_cash", money(u, "bonus_cash"), "coins", money(u, "coins")));
    }

    // ---------------------------------------------------------------- my battles

    /** The user's current (or next, or last) match in the tournament's brackets, with its round. */
    static JSONObject[] currentMatch(Store s, JSONObject t, String uid) {
        JSONObject[] last = null;
        for (JSONObject b : bracketsOf(s, t)) {
            for (JSONObject rd : objs(b.optJSONArray("rounds"))) {
                for (JSONObject m : objs(rd.optJSONArray("matches"))) {
                    if (str(m, "player1").equals(uid) || str(m, "player2").equals(uid)) {
                        JSONObject[] x = {b, rd, m};
                        if (!"complete".equals(str(m, "status"))) {
                            return x;
                        }
                        last = x;
                    }
                }
            }
        }
        return last;
    }

    static JSONObject userPoolOf(Store s, JSONObject t, String uid) {
        JSONObject pick = null;
        for (JSONObject p : s.where("pools", "tournament_id", str(t, "id"))) {
            if (contains(p.optJSONArray("members"), uid) && (pick == null || p.optBoolean("final"))) {
                pick = p;
            }
        }
        return pick;
    }

    private static JSONObject myBattles(Req r, Store s) {
        String uid = r.uid();
        if (s.user(uid) == null) {
            return fail("Unknown user");
        }
        JSONArray a = new JSONArray();
        for (JSONObject t : s.all("tournaments")) {
            if (!joined(t, uid) || "completed".equals(str(t, "state"))) {
                continue;
            }
            String matchTitle = "";
            String round = "1";
            String matchTime = dateComma(start(t));
            String wonLost = "";
            if ("bracket".equals(str(t, "bracket_or_pool"))) {
                JSONObject[] cm = currentMatch(s, t, uid);
                if (cm != null) {
                    matchTitle = name(s.user(str(cm[2], "player1"))) + " vs " + (s.user(str(cm[2], "player2")) == null ? "TBD" : name(s.user(str(cm[2], "player2"))));
                    round = str(cm[1], "round_no");
                    matchTime = dateComma(cm[1].optLong("start_at"));
                    if ("complete".equals(str(cm[2], "status")) && !str(cm[2], "winner").equals(uid)) {
                        wonLost = "lost";
                    }
                }
            } else {
                JSONObject p = userPoolOf(s, t, uid);
                if (p != null && p.has("start_at")) {
                    matchTime = dateComma(p.optLong("start_at"));
                }
            }
            a.put(o("id", t.optInt("id"), "bracket_or_pool", str(t, "bracket_or_pool"), "title", str(t, "title"),
                    "image", str(t, "banner"), "prize", t.optInt("max_prize_pool"), "players", count(t),
                    "max_players", t.optInt("max_participants"), "tournament_date", dateComma(start(t)),
                    "live", live(s, t) ? "true" : "false", "match_title", matchTitle, "round", round, "match_time", matchTime,
                    "match_type", str(t, "match_type").isEmpty() ? "ko" : str(t, "match_type"),
                    "prize_coins", String.valueOf(t.optInt("prize_coins")),
                    "qualifier", str(t, "qualifier").isEmpty() ? "false" : str(t, "qualifier"),
                    "checkin_start_time", String.valueOf(checkinStart(t)), "tournament_won_lost", wonLost));
        }
        return ok("data", a);
    }

    private static JSONObject past(Req r, Store s) {
        String uid = r.uid();
        if (s.user(uid) == null) {
            return fail("Unknown user");
        }
        JSONArray a = new JSONArray();
        for (JSONObject t : s.all("tournaments")) {
            if (!joined(t, uid) || !"completed".equals(str(t, "state"))) {
                continue;
            }
            JSONObject g = game(s, t);
            JSONObject res = child(t, "results").optJSONObject(uid);
            JSONObject w = s.user(str(t, "winner_id"));
            a.put(o("tournament_id", str(t, "id"), "h1_title", str(t, "title"), "team_size", str(t, "team_size"),
                    "network", str(t, "network"), "tournament_start_time", String.valueOf(start(t)),
                    "fee_cash", String.valueOf(t.optInt("fee")), "coin_participation", t.optBoolean("coin_registration") ? "true" : "false",
                    "fee_coins", String.valueOf(t.optInt("coins_needed")), "bonus_cash", String.valueOf(t.optInt("applicable_bonus_cash")),
                    "max_prize_pool_cash", String.valueOf(t.optInt("max_prize_pool")), "max_prize_pool_coins", String.valueOf(t.optInt("prize_coins")),
                    "current_prize_pool_cash", String.valueOf(t.optInt("max_prize_pool")), "current_prize_pool_coins", String.valueOf(t.optInt("prize_coins")),
                    "other_prize", str(t, "other_prize_unit"), "other_prize_amount", otherPrize(t), "state", str(t, "state"),
                    "nowtime", String.valueOf(s.now()), "game_banner", str(g, "banner"), "game_id", str(t, "game_id"),
                    "your_rank", res == null ? "" : str(res, "rank"), "you_won", res == null ? "" : str(res, "won"),
                    "winner", o("winner_id", w == null ? "" : str(w, "id"), "name", w == null ? "" : name(w),
                            "othername", w == null ? "" : str(w, "username"))));
        }
        return ok("data", a);
    }

    /** The keys the battle-detail screen reads for both a match and a pool. */
    static void battleCommon(Store s, JSONObject d, JSONObject t, String uid) {
        JSONObject clan = "clan".equals(str(t, "type")) ? userClan(s, t, uid) : null;
        put(d, "title", str(t, "title"));
        put(d, "clan_id", clan == null ? "" : str(clan, "id"));
        put(d, "clan_name", clan == null ? "" : str(clan, "name"));
        put(d, "game_id", str(t, "game_id"));
        put(d, "game_name", str(game(s, t), "title"));
        put(d, "platform", str(t, "network"));
        put(d, "live", live(s, t) ? "true" : "false");
        put(d, "current_time", String.valueOf(s.now()));
    }

    private static JSONObject userMatch(Req r, Store s) {
        JSONObject t = tournament(s, r.p("tournament_id"));
        String uid = r.uid();
        if (t == null || s.user(uid) == null) {
            return fail(t == null ? "Tournament not found" : "Unknown user");
        }
        if (!joined(t, uid)) {
            return fail("You are not registered in this tournament");
        }
        JSONObject[] cm = currentMatch(s, t, uid);
        if (cm == null) {
            return fail("Your match is not scheduled yet", "current_time", String.valueOf(s.now()));
        }
        JSONObject m = cm[2];
        boolean p1 = str(m, "player1").equals(uid);
        String opp = p1 ? str(m, "player2") : str(m, "player1");
        JSONObject scores = child(m, "scores");
        JSONObject u1 = s.user(str(m, "player1"));
        JSONObject u2 = s.user(str(m, "player2"));
        boolean in = contains(m.optJSONArray("checked_in"), uid);
        JSONObject d = o("match_id", str(m, "match_id"), "bracket_id", str(cm[0], "bracket_id"), "round", str(cm[1], "round_no"),
                "match_time", dateComma(cm[1].optLong("start_at")),
                "round_start_time", String.valueOf(cm[1].optLong("start_at")), "round_end_time", String.valueOf(cm[1].optLong("end_at")),
                "checkin_start_time", String.valueOf(cm[1].optLong("start_at") - 1800),
                "checkin_end_time", String.valueOf(cm[1].optLong("end_at")),
                "status", str(m, "status").isEmpty() ? "pending" : str(m, "status"),
                "checked_in", in ? "true" : "false", "my_checked_in", in ? "true" : "false",
                "opponent_checked_in", contains(m.optJSONArray("checked_in"), opp) ? "true" : "false",
                "score_reported", scores.has(uid) ? "true" : "false", "my_score", scores.has(uid) ? str(scores, uid) : "",
                "opponent_score", scores.has(opp) ? str(scores, opp) : "", "winner", str(m, "winner"),
                "match_type", str(t, "match_type"), "network", str(t, "network"),
                "player1_name", u1 == null ? "" : name(u1), "player2_name", u2 == null ? "" : name(u2),
                "player1", withNetwork(s, player(s, str(m, "player1"), m), t), "player2", withNetwork(s, player(s, str(m, "player2"), m), t));
        battleCommon(s, d, t, uid);
        return ok("data", d);
    }

    static JSONObject withNetwork(Store s, JSONObject p, JSONObject t) {
        JSONObject u = s.user(str(p, "user_id"));
        put(p, "network_id", u == null ? "" : networkId(u, str(t, "network")));
        return p;
    }

    static long poolCheckinEnd(JSONObject p) {
        return p.has("end_at") ? p.optLong("end_at") : p.optLong("start_at") + 1800;
    }

    private static JSONObject userPool(Req r, Store s) {
        JSONObject t = tournament(s, r.p("tournament_id"));
        String uid = r.uid();
        if (t == null || s.user(uid) == null) {
            return fail(t == null ? "Tournament not found" : "Unknown user");
        }
        JSONObject p = userPoolOf(s, t, uid);
        if (p == null) {
            return fail(joined(t, uid) ? "Your pool is not assigned yet" : "You are not registered in this tournament");
        }
        boolean in = contains(p.optJSONArray("checked_in"), uid);
        boolean started = p.has("start_at") && s.now() >= p.optLong("start_at") - 900;
        JSONArray people = new JSONArray();
        for (String id : strs(p.optJSONArray("members"))) {
            JSONObject u = s.user(id);
            if (u != null) {
                people.put(o("user_id", id, "avatar", str(u, "avatar"), "fullname", name(u),
                        "checked_in", contains(p.optJSONArray("checked_in"), id) ? "true" : "false"));
            }
        }
        int no = s.where("pools", "tournament_id", str(t, "id")).indexOf(p) + 1;
        boolean timed = p.has("start_at");
        JSONObject d = o("pool_id", str(p, "id"), "pool_no", String.valueOf(no),
                "pool_name", p.optBoolean("final") ? "Final Pool" : "Pool " + no, "state", str(p, "state"),
                "final", p.optBoolean("final") ? "true" : "false",
                "start_time", timed ? dateComma(p.optLong("start_at")) : "To be announced",
                "start_unix", timed ? String.valueOf(p.optLong("start_at")) : "false",
                "end_unix", p.has("end_at") ? String.valueOf(p.optLong("end_at")) : "false",
                "checkin_start_time", String.valueOf(timed ? p.optLong("start_at") - 1800 : Long.MAX_VALUE / 2000),
                "checkin_end_time", String.valueOf(timed ? poolCheckinEnd(p) : Long.MAX_VALUE / 2000),
                "checked_in", in ? "true" : "false",
                "score_reported", contains(p.optJSONArray("reported"), uid) ? "true" : "false",
                "room_id", in && started ? str(p, "room_id") : "", "room_password", in && started ? str(p, "room_password") : "",
                "participants", people);
        battleCommon(s, d, t, uid);
        return ok("data", d);
    }

    private static JSONObject checkin(Req r, Store s) {
        JSONObject t = tournament(s, r.p("tournament_id"));
        String uid = r.uid();
        if (t == null || s.user(uid) == null) {
            return fail(t == null ? "Tournament not found" : "Unknown user");
        }
        JSONObject[] cm = currentMatch(s, t, uid);
        if (cm == null) {
            return fail("No match to check in to");
        }
        long opens = cm[1].optLong("start_at") - 1800;
        if (s.now() < opens) {
            return fail("Check-in opens at " + fmt(opens, "dd MMM, hh:mm a"));
        }
        if (s.now() > cm[1].optLong("end_at")) {
            return fail("Check-in is closed");
        }
        if ("complete".equals(str(cm[2], "status"))) {
            return fail("This match is over");
        }
        if (contains(cm[2].optJSONArray("checked_in"), uid)) {
            return ok("message", "You are already checked in", "match_id", str(cm[2], "match_id"));
        }
        list(cm[2], "checked_in").put(uid);
        return ok("message", "Checked in", "match_id", str(cm[2], "match_id"));
    }

    private static JSONObject poolCheckin(Req r, Store s) {
        JSONObject t = tournament(s, r.p("tournament_id"));
        String uid = r.uid();
        JSONObject p = r.p("pool_id").isEmpty() ? (t == null ? null : userPoolOf(s, t, uid)) : s.find("pools", "id", r.p("pool_id"));
        if (p == null || !contains(p.optJSONArray("members"), uid)) {
            return fail("You are not in this pool");
        }
        if (!p.has("start_at")) {
            return fail("The pool time is not announced yet");
        }
        long opens = p.optLong("start_at") - 1800;
        if (s.now() < opens) {
            return fail("Check-in opens at " + fmt(opens, "dd MMM, hh:mm a"));
        }
        if (s.now() > poolCheckinEnd(p)) {
            return fail("Check-in is closed");
        }
        if (!contains(p.optJSONArray("checked_in"), uid)) {
            list(p, "checked_in").put(uid);
        }
        return ok("message", "Checked in", "pool_id", str(p, "id"), "room_id", str(p, "room_id"), "room_password", str(p, "room_password"));
    }

    private static JSONObject findMatch(Store s, String matchId) {
        for (JSONObject b : s.all("brackets")) {
            for (JSONObject rd : objs(b.optJSONArray("rounds"))) {
                for (JSONObject m : objs(rd.optJSONArray("matches"))) {
                    if (str(m, "match_id").equals(matchId)) {
                        return m;
                    }
                }
            }
        }
        return null;
    }

    /** Puts the winner of a finished match into its slot of the next round (match i feeds match i/2). */
    static void advance(Store s, JSONObject m) {
        for (JSONObject b : s.all("brackets")) {
            List<JSONObject> rounds = objs(b.optJSONArray("rounds"));
            for (int ri = 0; ri + 1 < rounds.size(); ri++) {
                List<JSONObject> ms = objs(rounds.get(ri).optJSONArray("matches"));
                int mi = ms.indexOf(m);
                if (mi < 0) {
                    continue;
                }
                List<JSONObject> next = objs(rounds.get(ri + 1).optJSONArray("matches"));
                if (mi / 2 < next.size()) {
                    JSONObject n = next.get(mi / 2);
                    String slot = mi % 2 == 0 ? "player1" : "player2";
                    if (str(n, slot).isEmpty()) {
                        put(n, slot, str(m, "winner"));
                    }
                }
                return;
            }
        }
    }

    private static JSONObject scoreReport(Req r, Store s) {
        String uid = r.uid();
        JSONObject m = findMatch(s, r.p("match_id"));
        if (m == null) {
            JSONObject t = tournament(s, r.p("tournament_id"));
            JSONObject[] cm = t == null ? null : currentMatch(s, t, uid);
            m = cm == null ? null : cm[2];
        }
        if (m == null) {
            return fail("Match not found");
        }
        boolean p1 = str(m, "player1").equals(uid);
        if (!p1 && !str(m, "player2").equals(uid)) {
            return fail("You are not a player of this match");
        }
        String mine = r.any("my_score", "score");
        String theirs = r.p("opponent_score");
        int a;
        int b;
        try {
            if (theirs.isEmpty() && mine.contains("-")) {
                String[] parts = mine.split("-");
                mine = parts[0].trim();
                theirs = parts[1].trim();
            }
            a = Integer.parseInt(mine);
            b = Integer.parseInt(theirs);
        } catch (Exception e) {
            return fail("Enter both scores as numbers");
        }
        String opp = p1 ? str(m, "player2") : str(m, "player1");
        JSONObject scores = child(m, "scores");
        put(scores, uid, a + "-" + b);
        if (scores.has(opp)) {
            String[] o = str(scores, opp).split("-");
            if (o.length == 2 && o[0].equals(String.valueOf(b)) && o[1].equals(String.valueOf(a)) && a != b) {
                put(m, "status", "complete");
                put(m, "winner", a > b ? uid : opp);
                advance(s, m);
                return ok("message", "Score confirmed", "status", "complete", "winner", str(m, "winner"));
            }
            put(m, "status", "awaiting_review");
            return ok("message", "Scores differ; an admin will review the match", "status", "awaiting_review");
        }
        put(m, "status", "awaiting_review");
        return ok("message", "Score reported; waiting for your opponent", "status", "awaiting_review");
    }

    /** Screenshots as multipart files or as the "screenshots" parameter (Base64 texts joined with ","). */
    private static JSONObject screenshots(Req r, Store s) {
        if (s.user(r.uid()) == null) {
            return fail("Unknown user");
        }
        List<String> shots = new ArrayList<>(r.files);
        if (shots.isEmpty() && !r.p("screenshots").isEmpty()) {
            for (String x : r.p("screenshots").split(",")) {
                if (!x.trim().isEmpty()) {
                    shots.add("base64:" + x.trim().length());
                }
            }
        }
        if (shots.isEmpty()) {
            return fail("No screenshot received");
        }
        JSONArray urls = new JSONArray();
        for (String f : shots) {
            String url = s.img("shot_" + s.now() + "_" + urls.length() + ".png");
            urls.put(url);
            s.a("screenshots").put(o("user_id", r.uid(), "tournament_id", r.p("tournament_id"), "match_id", r.p("match_id"),
                    "pool_id", r.p("pool_id"), "file", f, "url", url, "created_at", s.now()));
        }
        JSONObject pool = s.find("pools", "id", r.p("pool_id"));
        if (pool != null && contains(pool.optJSONArray("members"), r.uid()) && !contains(pool.optJSONArray("reported"), r.uid())) {
            list(pool, "reported").put(r.uid());
        }
        return ok("message", urls.length() + " screenshot(s) uploaded", "data", o("urls", urls));
    }

    private static JSONObject foulplay(Req r, Store s) {
        if (s.user(r.uid()) == null) {
            return fail("Unknown user");
        }
        if (r.files.isEmpty() && r.any("comment", "message").isEmpty()) {
            return fail("Add a comment or a screenshot");
        }
        s.a("foulplay_reports").put(o("user_id", r.uid(), "match_id", r.p("match_id"), "tournament_id", r.p("tournament_id"),
                "comment", r.any("comment", "message"), "files", arr(r.files), "created_at", s.now()));
        return ok("message", "Report received");
    }

    private static JSONObject chooseTeam(Req r, Store s) {
        JSONObject t = tournament(s, r.p("tournament_id"));
        JSONObject c = s.find("clans", "id", r.p("clan_id"));
        if (t == null || c == null || !str(c, "owner").equals(r.uid())) {
            return fail("Only the clan owner can choose the team");
        }
        JSONArray team = new JSONArray();
        for (String x : r.p("members").split(",")) {
            if (!x.trim().isEmpty()) {
                team.put(x.trim());
            }
        }
        put(child(t, "teams"), str(c, "id"), team);
        return ok("message", "Team saved");
    }

    private static JSONObject teamIds(Req r, Store s) {
        JSONObject t = tournament(s, r.p("tournament_id"));
        JSONObject c = s.find("clans", "id", r.p("clan_id"));
        if (t == null || c == null) {
            return fail("Clan or tournament not found");
        }
        JSONObject ids = child(child(t, "gamer_ids"), str(c, "id"));
        JSONArray a = new JSONArray();
        for (JSONObject m : objs(c.optJSONArray("members"))) {
            String id = str(m, "user_id");
            JSONObject u = s.user(id);
            if (u == null || "pending".equals(str(m, "status"))) {
                continue;
            }
            a.put(o("ID", id, "gamer_id", ids.has(id) ? str(ids, id) : networkId(u, str(t, "network")), "name", name(u)));
        }
        return ok("data", a);
    }

    private static JSONObject updateGamerId(Req r, Store s) {
        JSONObject t = tournament(s, r.p("tournament_id"));
        JSONObject c = s.find("clans", "id", r.p("clan_id"));
        if (t == null || c == null || r.p("gamer_id").isEmpty() || s.user(r.p("id")) == null) {
            return fail("Gamer id not saved");
        }
        put(child(child(t, "gamer_ids"), str(c, "id")), r.p("id"), r.p("gamer_id"));
        return ok("message", "Gamer id saved");
    }
}
