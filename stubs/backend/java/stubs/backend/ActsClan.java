/*
 * Stand-in for the app's backend (services.php) and the pages it opens, used by the tests and the
 * start runner. Acts of clans: lists and search, details, join requests and their answers,
 * invitations, creating and leaving a clan.
 */
package stubs.backend;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static stubs.backend.Store.*;

/**
 * Maps each clan action name to a handler that reads and changes the clan records held in Store
 * and answers through ok or fail. A clan's "members" array holds entries with user_id, role and
 * status. Status "pending" marks a join request, and memberCount leaves those out when it is
 * compared with max_members (6 by default). A join request adds a pending entry and notifies the
 * owner, accepting it sets the status to "member", and cancelling, rejecting or leaving deletes
 * the entry through removeMember. Creating a clan takes the next id from 300 up and makes the
 * creator its super_admin member.
 */
final class ActsClan {
    private static final int PAGE = 10;

    private ActsClan() {
    }

    static void register(Map<String, Act> m) {
        m.put("top_clans", ActsClan::top);
        m.put("all_clans", ActsClan::all);
        m.put("clan_detail", ActsClan::detail);
        m.put("clan_join_request", ActsClan::joinRequest);
        m.put("cancel_clan_request", ActsClan::cancelRequest);
        m.put("accept_clan_req", ActsClan::acceptRequest);
        m.put("remove_clan_join_req", ActsClan::removeRequest);
        m.put("invite_to_join_clan", ActsClan::invite);
        m.put("featured_clan_games", ActsClan::games);
        m.put("games_for_clan", ActsClan::games);
        m.put("create_clan", ActsClan::create);
        m.put("create_clan_and_invite", ActsClan::create);
        m.put("clan_name_availibility", (r, s) -> r.p("clan_name").isEmpty() ? fail("Enter a clan name")
                : clanByName(s, r.p("clan_name")) == null
                ? ok("message", "Clan name available") : fail("Clan name already taken"));
        m.put("invite_members_join_clan", ActsClan::inviteList);
        m.put("leave_clan", ActsClan::leave);
    }

    static JSONObject clanByName(Store s, String name) {
        for (JSONObject c : s.all("clans")) {
            if (str(c, "name").equalsIgnoreCase(name.trim())) {
                return c;
            }
        }
        return null;
    }

    static JSONObject member(JSONObject c, String uid) {
        for (JSONObject m : objs(c.optJSONArray("members"))) {
            if (str(m, "user_id").equals(uid)) {
                return m;
            }
        }
        return null;
    }

    static int memberCount(JSONObject c) {
        int n = 0;
        for (JSONObject m : objs(c.optJSONArray("members"))) {
            if (!"pending".equals(str(m, "status"))) {
                n++;
            }
        }
        return n;
    }

    static JSONObject row(Store s, JSONObject c, boolean withRank) {
        JSONObject owner = s.user(str(c, "owner"));
        JSONObject g = s.find("games", "id", str(c, "game_id"));
        JSONObject row = o("clan_id", str(c, "id"), "clan", str(c, "name"), "address", str(c, "address"),
                "game", g == null ? "" : str(g, "title"), "image", str(c, "image"),
                "clan_owner", owner == null ? "" : str(owner, "username"), "clan_owner_id", str(c, "owner"),
                "clan_owner_name", owner == null ? "" : name(owner), "clan_owner_image", owner == null ? "" : str(owner, "avatar"),
                "members", String.valueOf(memberCount(c)));
        if (withRank) {
            put(row, "rank", str(c, "rank"));
        }
        return row;
    }

    private static JSONObject top(Req r, Store s) {
        List<JSONObject> clans = s.all("clans");
        clans.sort((a, b) -> Integer.compare(a.optInt("rank", 9999), b.optInt("rank", 9999)));
        JSONArray a = new JSONArray();
        for (JSONObject c : clans) {
            a.put(row(s, c, true));
        }
        return ok("data", a);
    }

    private static JSONObject all(Req r, Store s) {
        String q = r.p("search_term").toLowerCase();
        int page = Math.max(1, r.i("page", 1));
        List<JSONObject> hits = new ArrayList<>();
        for (JSONObject c : s.all("clans")) {
            if (q.isEmpty() || str(c, "name").toLowerCase().contains(q)) {
                hits.add(c);
            }
        }
        int from = (page - 1) * PAGE;
        if (page > 1 && from >= hits.size()) {
            return fail("No more clan");
        }
        JSONArray a = new JSONArray();
        for (int i = from; i < Math.min(hits.size(), from + PAGE); i++) {
            a.put(row(s, hits.get(i), true));
        }
        return ok("data", a, "page", page, "total", hits.size());
    }

    private static JSONObject detail(Req r, Store s) {
        JSONObject c = s.find("clans", "id", r.p("clan_id"));
        String uid = r.uid();
        if (c == null) {
            return fail("Clan not found");
        }
        JSONObject owner = s.user(str(c, "owner"));
        JSONObject g = s.find("games", "id", str(c, "game_id"));
        JSONObject me = member(c, uid);
        String btn;
        if (str(c, "owner").equals(uid)) {
            btn = "invite";
        } else if (me != null && !"pending".equals(str(me, "status"))) {
            btn = "member";
        } else if (me != null) {
            btn = "cancel";
        } else if (memberCount(c) >= c.optInt("max_members", 6)) {
            btn = "clan_full";
        } else {
            btn = "join";
        }
        JSONArray ranking = new JSONArray();
        for (JSONObject x : objs(c.optJSONArray("ranking"))) {
            int w = x.optInt("matches_wins");
            int l = x.optInt("matches_losses");
            ranking.put(o("game_pic", g == null ? "" : str(g, "logo"), "game_name", g == null ? "" : str(g, "title"),
                    "matches_wins", String.valueOf(w), "matches_losses", String.valueOf(l),
                    "tournaments_played", str(x, "tournaments_played"), "tournaments_wins", str(x, "tournaments_wins"),
                    "tournaments_losses", str(x, "tournaments_losses"),
                    "win_rate", w + l == 0 ? "0" : String.valueOf(Math.round(100.0 * w / (w + l))), "total_points", str(x, "total_points")));
        }
        JSONArray members = new JSONArray();
        for (JSONObject m : objs(c.optJSONArray("members"))) {
            JSONObject u = s.user(str(m, "user_id"));
            if (u != null) {
                members.put(o("user_id", str(u, "id"), "display_name", name(u), "user_name", str(u, "username"),
                        "address", str(u, "city"), "member_image", str(u, "avatar"), "status", str(m, "status"),
                        "role", str(m, "role"), "url", s.base + "/ub-android-app/player.php?id=" + str(u, "id")));
            }
        }
        JSONArray wins = new JSONArray();
        for (String t : strs(c.optJSONArray("achievements"))) {
            wins.put(o("tournament", t));
        }
        return ok("data", o("owner", str(c, "owner"), "owner_login", owner == null ? "" : str(owner, "username"),
                "image", str(c, "image"), "clan_name", str(c, "name"), "game", g == null ? "" : str(g, "title"),
                "game_banner", g == null ? "" : str(g, "banner"), "address", str(c, "address"),
                "founder", owner == null ? "" : name(owner), "founded_on", fmt(c.optLong("founded_at"), "dd MMM yyyy"),
                "memberCount", memberCount(c), "join_btn", btn, "ranking", ranking, "memberDetails", members,
                "achievements", o("winner", wins)));
    }

    private static JSONObject joinRequest(Req r, Store s) {
        String uid = r.uid();
        JSONObject c = s.find("clans", "id", r.p("clan_id"));
        JSONObject u = s.user(uid);
        if (c == null || u == null) {
            return fail("Clan not found");
        }
        if (member(c, uid) != null) {
            return fail("pending".equals(str(member(c, uid), "status")) ? "Request already sent" : "You are a member of this clan");
        }
        if (memberCount(c) >= c.optInt("max_members", 6)) {
            return fail("Clan is full");
        }
        for (JSONObject other : s.where("clans", "game_id", str(c, "game_id"))) {
            JSONObject m = member(other, uid);
            if (m != null && !"pending".equals(str(m, "status"))) {
                return fail("You are already in " + str(other, "name") + " for this game");
            }
        }
        list(c, "members").put(o("user_id", uid, "role", "member", "status", "pending"));
        s.notify(str(c, "owner"), name(u) + " wants to join " + str(c, "name"));
        return ok("message", "Request sent");
    }

    private static JSONObject cancelRequest(Req r, Store s) {
        JSONObject c = s.find("clans", "id", r.p("clan_id"));
        JSONObject m = c == null ? null : member(c, r.uid());
        if (m == null || !"pending".equals(str(m, "status"))) {
            return fail("No pending request");
        }
        removeMember(c, r.uid());
        return ok("message", "Request withdrawn");
    }

    static void removeMember(JSONObject c, String uid) {
        JSONArray a = list(c, "members");
        for (int i = a.length() - 1; i >= 0; i--) {
            if (str(a.optJSONObject(i), "user_id").equals(uid)) {
                a.remove(i);
            }
        }
    }

    private static JSONObject acceptRequest(Req r, Store s) {
        JSONObject c = s.find("clans", "id", r.p("clan_id"));
        JSONObject m = c == null ? null : member(c, r.uid());
        if (m == null || !"pending".equals(str(m, "status"))) {
            return fail("No pending request from this player");
        }
        if (memberCount(c) >= c.optInt("max_members", 6)) {
            return fail("Clan is full");
        }
        put(m, "status", "member");
        s.notify(r.uid(), "You are now a member of " + str(c, "name"));
        return ok("message", "Request accepted");
    }

    private static JSONObject removeRequest(Req r, Store s) {
        JSONObject c = s.find("clans", "id", r.p("clan_id"));
        JSONObject m = c == null ? null : member(c, r.uid());
        if (m == null || str(c, "owner").equals(r.uid())) {
            return fail("No such member request");
        }
        removeMember(c, r.uid());
        s.notify(r.uid(), "Your request to join " + str(c, "name") + " was declined");
        return ok("message", "Request rejected");
    }

    private static JSONObject invite(Req r, Store s) {
        JSONObject c = s.find("clans", "id", r.p("clan_id"));
        String email = r.p("invitation_to");
        if (c == null || !str(c, "owner").equals(r.uid())) {
            return fail("Only the clan owner can invite");
        }
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            return fail("Enter a valid email");
        }
        if (memberCount(c) >= c.optInt("max_members", 6)) {
            return fail("Clan is full");
        }
        list(c, "invites").put(o("to", email, "type", "email", "created_at", s.now()));
        JSONObject u = s.userBy("email", email);
        if (u != null) {
            s.notify(str(u, "id"), name(s.user(r.uid())) + " invited you to join " + str(c, "name"));
        }
        return ok("message", "Invitation sent to " + email);
    }

    private static JSONObject games(Req r, Store s) {
        JSONArray a = new JSONArray();
        for (JSONObject g : s.all("games")) {
            if ("true".equals(str(g, "clans"))) {
                a.put(o("ID", str(g, "id"), "title", str(g, "title"), "logo", str(g, "logo")));
            }
        }
        return ok("games", a, "data", a);
    }

    private static JSONObject create(Req r, Store s) {
        String uid = r.uid();
        JSONObject u = s.user(uid);
        String name = r.p("clan_name");
        JSONObject g = s.find("games", "id", r.p("game_id"));
        if (u == null) {
            return fail("Unknown user");
        }
        if (name.isEmpty()) {
            return fail("Enter a clan name");
        }
        if (g == null) {
            return fail("Choose a game");
        }
        if (clanByName(s, name) != null) {
            return fail("Clan name already taken");
        }
        for (JSONObject c : s.where("clans", "game_id", str(g, "id"))) {
            JSONObject m = member(c, uid);
            if (m != null && !"pending".equals(str(m, "status"))) {
                return fail("You are already in " + str(c, "name") + " for " + str(g, "title"));
            }
        }
        int id = s.nextId("clans", "id", 300);
        s.a("clans").put(o("id", String.valueOf(id), "name", name, "game_id", str(g, "id"), "owner", uid,
                "image", s.img("clan_" + id + ".png"), "address", str(u, "city"), "rank", String.valueOf(s.all("clans").size() + 1),
                "founded_at", s.now(), "max_members", s.settings().optInt("clan_max_members", 6),
                "members", new JSONArray().put(o("user_id", uid, "role", "super_admin", "status", "member")),
                "invites", new JSONArray(), "achievements", new JSONArray(), "ranking", new JSONArray()));
        return ok("message", "Clan " + name + " created", "data", o("clan_id", String.valueOf(id)));
    }

    private static JSONObject inviteList(Req r, Store s) {
        JSONObject c = s.find("clans", "id", r.p("clan_id"));
        if (c == null || !str(c, "owner").equals(r.uid())) {
            return fail("Clan not found");
        }
        int sent = 0;
        for (String k : new String[]{"user_one", "user_two", "user_three", "user_four", "user_five"}) {
            String[] p = r.p(k).split(",", -1);
            if (p.length == 3 && !p[0].trim().isEmpty() && !p[2].trim().isEmpty() && (p[1].equals("sms") || p[1].equals("email"))) {
                list(c, "invites").put(o("name", p[0].trim(), "type", p[1], "to", p[2].trim(), "created_at", s.now()));
                sent++;
            }
        }
        if (sent == 0) {
            return fail("No valid invitation");
        }
        return ok("message", sent + " invitation(s) sent");
    }

    private static JSONObject leave(Req r, Store s) {
        JSONObject c = s.find("clans", "id", r.p("clan_id"));
        String uid = r.uid();
        JSONObject m = c == null ? null : member(c, uid);
        if (m == null) {
            return fail("You are not in this clan");
        }
        if (str(c, "owner").equals(uid)) {
            return fail("The owner cannot leave the clan");
        }
        removeMember(c, uid);
        s.notify(str(c, "owner"), name(s.user(uid)) + " left " + str(c, "name"));
        return ok("message", "You left " + str(c, "name"));
    }
}
