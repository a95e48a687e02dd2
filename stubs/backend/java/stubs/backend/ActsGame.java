/*
 * Stand-in for the app's backend (services.php) and the pages it opens, used by the tests and the
 * start runner. Acts of the home hub: games, platforms, banners, notifications, game preferences
 * and the home city.
 */
package stubs.backend;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static stubs.backend.Store.*;

/**
 * Maps home hub action names to handlers that read games, platforms, cities, menus and
 * notifications from Store. The online count of a game adds its base_online value to the number of
 * users who list the game and whose status is not "offline". addCity and updateGames write the
 * chosen city or games into the user record, and readAll sets every notification of the user to
 * unread "0".
 */
final class ActsGame {
    private ActsGame() {
    }

    static void register(Map<String, Act> m) {
        m.put("featured_games", ActsGame::featuredGames);
        m.put("getGamePlateform", ActsGame::gamePlatforms);
        m.put("game_network_challenge_status", ActsGame::networkChallengeStatus);
        m.put("getnotification", ActsGame::notifications);
        m.put("readallnotification", ActsGame::readAll);
        m.put("getplatforms", (r, s) -> {
            JSONArray a = new JSONArray();
            for (JSONObject p : s.all("platforms")) {
                a.put(o("id", p.optInt("id"), "name", str(p, "name"), "network", str(p, "network"), "icon", networkIcon(s, str(p, "network"))));
            }
            return ok("data", a);
        });
        m.put("getgames", ActsGame::gameList);
        m.put("active_games", ActsGame::gameList);
        m.put("game_list", ActsGame::gameList);
        m.put("tournament_series_types", (r, s) -> ok("data", new JSONArray()
                .put(o("id", "fun", "title", "Fun")).put(o("id", "amateur", "title", "Amateur")).put(o("id", "pro", "title", "Pro"))));
        m.put("isset_game_preferences", (r, s) -> {
            JSONObject u = s.user(r.uid());
            return u != null && list(u, "games").length() > 0 ? ok() : fail("No game preferences saved");
        });
        m.put("india_cities", (r, s) -> ok("data", s.a("cities")));
        m.put("is_city_found", (r, s) -> {
            JSONObject u = s.user(r.uid());
            return u != null && !str(u, "city").isEmpty() ? ok("city", str(u, "city")) : fail("City not set");
        });
        m.put("add_user_city", ActsGame::addCity);
        m.put("update_games", ActsGame::updateGames);
        m.put("game_data", (r, s) -> {
            JSONObject g = game(s, r.any("game_id", "gameid", "game"));
            return g == null ? fail("Unknown game") : ok("data", o("ID", str(g, "id"), "title", str(g, "title"), "logo", str(g, "logo"),
                    "banner", str(g, "banner"), "gamePlateform", list(g, "platforms"), "challenge_status", str(g, "challenge_status"),
                    "leaderboard", str(g, "leaderboard"), "online_gamers", String.valueOf(g.optInt("base_online") + onlinePlayers(s, str(g, "id")).size())));
        });
        m.put("getmenu", (r, s) -> ok("data", s.a("menu")));
    }

    static JSONObject game(Store s, String id) {
        return s.find("games", "id", id);
    }

    static String networkIcon(Store s, String network) {
        return s.img("net_" + network.toLowerCase() + ".png");
    }

    /** Users online now who play the game. */
    static List<JSONObject> onlinePlayers(Store s, String gameId) {
        List<JSONObject> l = new ArrayList<>();
        for (JSONObject u : s.all("users")) {
            if (contains(u.optJSONArray("games"), gameId) && !"offline".equals(online(u))) {
                l.add(u);
            }
        }
        return l;
    }

    private static JSONObject featuredGames(Req r, Store s) {
        JSONObject u = s.user(r.uid());
        if (u == null) {
            return fail("Unknown user");
        }
        JSONArray games = new JSONArray();
        for (JSONObject g : s.all("games")) {
            String id = str(g, "id");
            int online = g.optInt("base_online", 0) + onlinePlayers(s, id).size();
            games.put(o("ID", id, "logo", str(g, "logo"), "title", str(g, "title"), "banner", str(g, "banner"),
                    "online_gamers", String.valueOf(online), "challenge_status", str(g, "challenge_status"),
                    "leaderboard", str(g, "leaderboard"), "gamePlateform", g.optJSONArray("platforms")));
        }
        JSONArray plans = new JSONArray();
        for (JSONObject p : s.all("subscription_plans")) {
            plans.put(o("ID", str(p, "ID"), "name", str(p, "name"), "price", str(p, "price"),
                    "validity", str(p, "validity"), "introduced_at", str(p, "introduced_at")));
        }
        JSONArray banners = new JSONArray();
        for (JSONObject b : s.all("home_banners")) {
            JSONObject g = game(s, str(b, "game_id"));
            banners.put(o("banner", str(b, "banner"), "action", str(b, "action"), "tournament_id", str(b, "tournament_id"),
                    "game_id", str(b, "game_id"), "app_event", str(b, "app_event"),
                    "game_logo", g == null ? "" : str(g, "logo"), "game_title", g == null ? "" : str(g, "title"),
                    "challenge_status", g == null ? "false" : str(g, "challenge_status"),
                    "leaderboard", g == null ? "false" : str(g, "leaderboard")));
        }
        return ok("homeBanner", str(s.settings(), "home_banner"), "data", games,
                "cash", String.valueOf(money(u, "wallet_balance")), "bonus_cash", String.valueOf(money(u, "bonus_cash")),
                "coins", String.valueOf(money(u, "coins")),
                "user", o("banned", str(u, "banned").isEmpty() ? "false" : str(u, "banned"), "plan", str(u, "plan"),
                        "ban_reason", str(u, "ban_reason"), "banned_till", str(u, "banned_till")),
                "subs_plans", plans, "game_banners", banners);
    }

    private static JSONObject gamePlatforms(Req r, Store s) {
        JSONObject g = game(s, r.any("gameid", "game_id"));
        if (g == null) {
            return fail("Unknown game");
        }
        return ok("data", o("gamePlateform", list(g, "platforms")));
    }

    private static JSONObject networkChallengeStatus(Req r, Store s) {
        JSONObject g = game(s, r.p("game_id"));
        if (g == null) {
            return fail("Unknown game");
        }
        String network = r.p("network");
        boolean open = "true".equals(str(g, "challenge_status"))
                && (network.isEmpty() || contains(g.optJSONArray("platforms"), network));
        return ok("data", o("game_challenge_status", open ? "true" : "false"));
    }

    private static JSONObject notifications(Req r, Store s) {
        if (s.user(r.uid()) == null) {
            return fail("Unknown user");
        }
        List<JSONObject> mine = s.where("notifications", "user_id", r.uid());
        mine.sort((a, b) -> Long.compare(b.optLong("created_at"), a.optLong("created_at")));
        JSONArray a = new JSONArray();
        for (JSONObject n : mine) {
            a.put(o("id", str(n, "id"), "image", str(n, "image"), "content", str(n, "content"), "unread", str(n, "unread"),
                    "time", fmt(n.optLong("created_at"), "dd MMM yyyy, hh:mm a")));
        }
        return ok("data", a, "unread_count", (int) mine.stream().filter(n -> "1".equals(str(n, "unread"))).count());
    }

    private static JSONObject readAll(Req r, Store s) {
        if (s.user(r.uid()) == null) {
            return fail("Unknown user");
        }
        int n = 0;
        for (JSONObject x : s.where("notifications", "user_id", r.uid())) {
            if ("1".equals(str(x, "unread"))) {
                n++;
            }
            put(x, "unread", "0");
        }
        return ok("message", n + " notification(s) marked read");
    }

    private static JSONObject gameList(Req r, Store s) {
        JSONArray a = new JSONArray();
        for (JSONObject g : s.all("games")) {
            a.put(o("id", g.optInt("id"), "title", str(g, "title"), "logo", str(g, "logo")));
        }
        return ok("data", a);
    }

    private static JSONObject addCity(Req r, Store s) {
        JSONObject u = s.user(r.uid());
        String city = r.p("city");
        if (u == null) {
            return fail("Unknown user");
        }
        if (city.isEmpty() || city.equals("City") || !contains(s.a("cities"), city)) {
            return fail("Select a city from the list");
        }
        put(u, "city", city);
        return ok("message", "City updated");
    }

    private static JSONObject updateGames(Req r, Store s) {
        JSONObject u = s.user(r.uid());
        if (u == null) {
            return fail("Unknown user");
        }
        JSONArray games = new JSONArray();
        for (String g : r.p("games").split(",")) {
            if (!g.trim().isEmpty() && game(s, g.trim()) != null && !contains(games, g.trim())) {
                games.put(g.trim());
            }
        }
        if (games.length() == 0) {
            return fail("Select at least one game");
        }
        put(u, "games", games);
        return ok("message", "Games saved");
    }
}
