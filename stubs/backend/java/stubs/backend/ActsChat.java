/*
 * Stand-in for the app's backend (services.php) and the pages it opens, used by the tests and the
 * start runner. Acts of the chat hub: recent chats, friends, friend requests, user search and the
 * lists of online players.
 */
package stubs.backend;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static stubs.backend.Store.*;

final class ActsChat {
    private ActsChat() {
    }

    static void register(Map<String, Act> m) {
        m.put("recentchat", ActsChat::recent);
        m.put("friendlist", ActsChat::friends);
        m.put("pendingFriendRequest", (r, s) -> s.user(r.uid()) == null ? fail("Unknown user")
                : ok("data", o("pendingFriendRequest", pending(s, r.uid()))));
        m.put("sendFriendRequest", ActsChat::send);
        m.put("acceptFriendRequest", ActsChat::accept);
        m.put("cancelFriendRequest", ActsChat::cancel);
        m.put("check_friendship_status", (r, s) -> s.user(r.p("from")) == null || s.user(r.p("to")) == null
                ? fail("Unknown user") : ok("data", o("friendship_status", status(s, r.p("from"), r.p("to")))));
        m.put("searchuser", ActsChat::search);
        m.put("lobbyonlineusers", ActsChat::lobby);
        m.put("challenge_online_users", ActsChat::lobby);
        m.put("game_online_users", ActsChat::lobby);
    }

    static JSONObject friendship(Store s, String a, String b) {
        for (JSONObject f : s.all("friendships")) {
            if ((str(f, "from").equals(a) && str(f, "to").equals(b)) || (str(f, "from").equals(b) && str(f, "to").equals(a))) {
                return f;
            }
        }
        return null;
    }

    /** 0 none, 1 request from them waiting for me, 2 request sent by me, 3 friends. */
    static int status(Store s, String me, String other) {
        JSONObject f = friendship(s, me, other);
        if (f == null) {
            return 0;
        }
        if ("friends".equals(str(f, "status"))) {
            return 3;
        }
        return str(f, "from").equals(me) ? 2 : 1;
    }

    static JSONObject person(JSONObject u, String statusKey) {
        return o("userid", str(u, "id"), "image", str(u, "avatar"), "name", name(u), "username", str(u, "username"),
                statusKey, online(u));
    }

    static JSONArray pending(Store s, String uid) {
        JSONArray a = new JSONArray();
        for (JSONObject f : s.all("friendships")) {
            if (!"pending".equals(str(f, "status"))) {
                continue;
            }
            String other = str(f, "from").equals(uid) ? str(f, "to") : str(f, "to").equals(uid) ? str(f, "from") : null;
            JSONObject u = other == null ? null : s.user(other);
            if (u != null) {
                JSONObject p = person(u, "onlineStatus");
                put(p, "initiator", str(f, "from"));
                a.put(p);
            }
        }
        return a;
    }

    private static JSONObject recent(Req r, Store s) {
        String uid = r.uid();
        if (s.user(uid) == null) {
            return fail("Unknown user");
        }
        Map<String, long[]> byUser = new LinkedHashMap<>();
        for (JSONObject m : s.all("messages")) {
            String other = str(m, "from").equals(uid) ? str(m, "to") : str(m, "to").equals(uid) ? str(m, "from") : null;
            if (other == null) {
                continue;
            }
            long[] v = byUser.computeIfAbsent(other, k -> new long[2]);
            v[0] = Math.max(v[0], m.optLong("created_at"));
            if (str(m, "to").equals(uid) && !m.optBoolean("read")) {
                v[1]++;
            }
        }
        List<Map.Entry<String, long[]>> rows = new ArrayList<>(byUser.entrySet());
        rows.sort((a, b) -> Long.compare(b.getValue()[0], a.getValue()[0]));
        JSONArray a = new JSONArray();
        for (Map.Entry<String, long[]> e : rows) {
            JSONObject u = s.user(e.getKey());
            if (u == null) {
                continue;
            }
            JSONObject p = person(u, "onlineStatus");
            put(p, "friendshipStatus", String.valueOf(status(s, uid, e.getKey())));
            put(p, "unreadchat", (int) e.getValue()[1]);
            put(p, "lastchattime", String.valueOf(e.getValue()[0]));
            a.put(p);
        }
        return ok("data", o("recentChats", a));
    }

    private static JSONObject friends(Req r, Store s) {
        String uid = r.uid();
        if (s.user(uid) == null) {
            return fail("Unknown user");
        }
        JSONArray a = new JSONArray();
        for (JSONObject f : s.all("friendships")) {
            if (!"friends".equals(str(f, "status"))) {
                continue;
            }
            String other = str(f, "from").equals(uid) ? str(f, "to") : str(f, "to").equals(uid) ? str(f, "from") : null;
            JSONObject u = other == null ? null : s.user(other);
            if (u != null) {
                a.put(person(u, "status"));
            }
        }
        return ok("data", o("pendingRequest", pending(s, uid).length(), "friendList", a));
    }

    private static JSONObject send(Req r, Store s) {
        String uid = r.uid();
        String fid = r.p("friendid");
        JSONObject me = s.user(uid);
        JSONObject them = s.user(fid);
        if (me == null || them == null || uid.equals(fid)) {
            return fail("Unknown user");
        }
        int st = status(s, uid, fid);
        if (st == 3) {
            return fail("You are already friends");
        }
        if (st == 2) {
            return fail("Friend request already sent");
        }
        if (st == 1) {
            return fail(name(them) + " already sent you a request; accept it");
        }
        s.a("friendships").put(o("from", uid, "to", fid, "status", "pending", "created_at", s.now()));
        s.notify(fid, name(me) + " sent you a friend request");
        return ok("message", "Friend request sent", "data", o("pendingFriendRequest", pending(s, uid)));
    }

    private static JSONObject accept(Req r, Store s) {
        String uid = r.uid();
        String fid = r.p("friendid");
        JSONObject f = friendship(s, uid, fid);
        if (f == null || !"pending".equals(str(f, "status")) || !str(f, "to").equals(uid)) {
            return fail("No friend request from this user");
        }
        put(f, "status", "friends");
        JSONObject me = s.user(uid);
        s.notify(fid, name(me) + " accepted your friend request");
        return ok("message", "You are now friends", "data", o("pendingFriendRequest", pending(s, uid)));
    }

    private static JSONObject cancel(Req r, Store s) {
        String uid = r.uid();
        JSONObject f = friendship(s, uid, r.p("friendid"));
        if (f == null || !"pending".equals(str(f, "status"))) {
            return fail("No pending request with this user");
        }
        s.remove("friendships", f);
        return ok("message", str(f, "from").equals(uid) ? "Request cancelled" : "Request rejected",
                "data", o("pendingFriendRequest", pending(s, uid)));
    }

    private static JSONObject search(Req r, Store s) {
        String uid = r.uid();
        String q = r.p("query").toLowerCase();
        if (s.user(uid) == null) {
            return fail("Unknown user");
        }
        if (q.isEmpty()) {
            return fail("Enter a name");
        }
        JSONArray a = new JSONArray();
        for (JSONObject u : s.all("users")) {
            if (str(u, "id").equals(uid) || "true".equals(str(u, "hidden"))) {
                continue;
            }
            if (str(u, "username").toLowerCase().contains(q) || name(u).toLowerCase().contains(q)) {
                JSONObject p = person(u, "onlineStatus");
                put(p, "friendshipStatus", String.valueOf(status(s, uid, str(u, "id"))));
                a.put(p);
            }
        }
        return ok("data", o("searchlist", a));
    }

    private static int[] range(String v) {
        try {
            String[] p = v.split(",");
            return new int[]{(int) Double.parseDouble(p[0]), (int) Double.parseDouble(p[1])};
        } catch (Exception e) {
            return null;
        }
    }

    private static JSONObject lobby(Req r, Store s) {
        String uid = r.uid();
        String game = r.p("game_id");
        String network = r.p("network");
        String name = r.p("search_name").toLowerCase();
        int[] ages = range(r.p("age_range"));
        int[] ranks = range(r.p("rank_range"));
        JSONArray a = new JSONArray();
        for (JSONObject u : ActsGame.onlinePlayers(s, game)) {
            if (str(u, "id").equals(uid) || "true".equals(str(u, "hidden"))) {
                continue;
            }
            if (!network.isEmpty() && !network.equals("pc") && networkId(u, network).isEmpty()) {
                continue;
            }
            if (!name.isEmpty() && !str(u, "username").toLowerCase().contains(name) && !name(u).toLowerCase().contains(name)) {
                continue;
            }
            if (ages != null && (u.optInt("age", -1) < ages[0] || u.optInt("age", -1) > ages[1])) {
                continue;
            }
            if (ranks != null && (u.optInt("rating", 0) < ranks[0] || u.optInt("rating", 0) > ranks[1])) {
                continue;
            }
            JSONObject p = person(u, "onlineStatus");
            put(p, "rating", str(u, "rating"));
            put(p, "friendshipStatus", String.valueOf(status(s, uid, str(u, "id"))));
            a.put(p);
        }
        return ok("data", o("onlineuser", a));
    }
}
