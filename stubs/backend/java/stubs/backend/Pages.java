/*
 * Stand-in for the app's backend (services.php) and the pages and images it loads, used by the
 * tests and the start runner. The GET pages the app opens in WebViews (how-to-play, gamer-id help,
 * Steam sign-in, tournament overview/rules/prize/schedule, brackets, chat, how-it-works, the Paytm
 * page) as small HTML pages of their parameters, and placeholder PNG images.
 */
package stubs.backend;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

import static stubs.backend.Store.*;

/**
 * Builds the GET pages and images the app loads. page() chooses a builder from the last path
 * segment, and unknown names get a page titled after the file name. Every page goes through
 * html(), which wraps a title and body and lists each request parameter, escaped, in a table. Some
 * pages change the Store as well: Steam confirmation saves a Steam id, chat can add a message and
 * marks the partner's messages read, and the Paytm page records a wallet recharge when
 * Payments.paid() is true. png() produces a 48x48 single-colour PNG whose colour comes from the
 * name's hash code. It deflates rows that each start with a 0 filter byte, then writes the IHDR,
 * IDAT and IEND chunks, each with its CRC32.
 */
final class Pages {
    private Pages() {
    }

    static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    static String html(String title, String body, Req r) {
        StringBuilder b = new StringBuilder();
        b.append("<!doctype html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">")
                .append("<title>").append(esc(title)).append("</title></head><body><h2>").append(esc(title)).append("</h2>")
                .append(body).append("<table border=\"1\" cellpadding=\"4\"><tr><th>parameter</th><th>value</th></tr>");
        for (Map.Entry<String, String> e : r.params.entrySet()) {
            b.append("<tr><td>").append(esc(e.getKey())).append("</td><td>").append(esc(e.getValue())).append("</td></tr>");
        }
        return b.append("</table><p><small>stand-in page</small></p></body></html>").toString();
    }

    static String page(String path, Req r, Store s) {
        String name = path.substring(path.lastIndexOf('/') + 1);
        switch (name) {
            case "how-to-play.php": {
                JSONObject g = s.find("games", "id", r.p("game_id"));
                return html("How to play" + (g == null ? "" : " " + str(g, "title")) + (r.p("type").isEmpty() ? "" : " (" + r.p("type") + ")"),
                        "<div>" + str(s.settings(), "how_to_play") + "</div>", r);
            }
            case "gamer-id-help.php": {
                JSONObject g = s.find("games", "id", r.p("game_id"));
                return html("Where to find your gamer id", "<p>Open " + esc(g == null ? "the game" : str(g, "title"))
                        + ", go to your profile" + (r.p("network").isEmpty() ? "" : " on " + esc(r.p("network")))
                        + " and copy the player id shown there.</p>", r);
            }
            case "steam-auth.php":
                return steam(r, s);
            case "tournament-overview.php":
            case "tournament-rules.php":
            case "prize-distribution.php":
            case "tournament-schedule.php":
                return tournamentPage(name, r, s);
            case "bracket.php":
                return bracket(r, s);
            case "how-it-works.php":
                return html("How it works", "<div>" + str(s.settings(), "how_it_works") + "</div>", r);
            case "android-chat.php":
                return chat(r, s);
            case "services.php":
                return paytm(r, s);
            default:
                return html(name.replace(".php", ""), "", r);
        }
    }

    /** Stand-in Steam sign-in: confirming stores a Steam id for the user, so the next id check passes. */
    private static String steam(Req r, Store s) {
        JSONObject u = s.user(r.p("user_id"));
        if (u == null) {
            return html("Steam sign-in", "<p>Unknown user.</p>", r);
        }
        if (r.p("confirm").equals("1")) {
            String id = "7656119800000" + String.format("%04d", u.optInt("id") % 10000);
            setNetworkId(u, "steam", id, null);
            return html("Steam sign-in", "<p>Signed in. Steam id " + id + " is saved for " + esc(str(u, "username"))
                    + ". Close this window and join again.</p>", r);
        }
        String id = networkId(u, "steam");
        return html("Steam sign-in", (id.isEmpty() ? "" : "<p>Saved Steam id: " + id + "</p>")
                + "<p><a href=\"steam-auth.php?user_id=" + str(u, "id") + "&confirm=1\">Sign in through Steam</a></p>", r);
    }

    private static String tournamentPage(String name, Req r, Store s) {
        JSONObject t = ActsTournament.tournament(s, r.any("tournament", "tournament_id"));
        if (t == null) {
            return html(name.replace(".php", ""), "<p>Tournament not found.</p>", r);
        }
        StringBuilder b = new StringBuilder("<h3>" + esc(str(t, "title")) + "</h3>");
        switch (name) {
            case "tournament-rules.php":
                b.append("<div>").append(str(t, "rules").isEmpty() ? str(s.settings(), "default_rules") : str(t, "rules")).append("</div>");
                break;
            case "prize-distribution.php":
                b.append("<p>Prize pool \u20B9 ").append(t.optInt("max_prize_pool")).append(" + UC ").append(t.optInt("prize_coins")).append("</p><ul>");
                for (JSONObject p : objs(t.optJSONArray("rank_prizes"))) {
                    b.append("<li>Rank ").append(esc(str(p, "rank"))).append(": ")
                            .append(p.has("share") ? p.optInt("share") + "%" : "\u20B9 " + str(p, "cash") + " / UC " + str(p, "coins"))
                            .append("</li>");
                }
                b.append("</ul>");
                break;
            case "tournament-schedule.php":
                for (JSONObject br : ActsTournament.bracketsOf(s, t)) {
                    b.append("<h4>Bracket ").append(esc(str(br, "bracket_id"))).append("</h4><ul>");
                    for (JSONObject rd : objs(br.optJSONArray("rounds"))) {
                        b.append("<li>Round ").append(esc(str(rd, "round_no"))).append(": ")
                                .append(fmt(rd.optLong("start_at"), "dd MMM hh:mm a")).append(" - ")
                                .append(fmt(rd.optLong("end_at"), "dd MMM hh:mm a")).append("</li>");
                    }
                    b.append("</ul>");
                }
                break;
            default:
                b.append("<p>").append(esc(str(t, "team_size"))).append(" on ").append(esc(str(t, "network"))).append(", starts ")
                        .append(fmt(ActsTournament.start(t), "dd MMM yyyy hh:mm a")).append(", ")
                        .append(ActsTournament.count(t)).append(" registered.</p>");
        }
        return html(name.replace(".php", "").replace('-', ' '), b.toString(), r);
    }

    private static String bracket(Req r, Store s) {
        JSONObject br = s.find("brackets", "bracket_id", r.p("bracket_id"));
        if (br == null) {
            return html("Bracket", "<p>Bracket not found.</p>", r);
        }
        StringBuilder b = new StringBuilder();
        for (JSONObject rd : objs(br.optJSONArray("rounds"))) {
            b.append("<h4>Round ").append(esc(str(rd, "round_no"))).append("</h4><ul>");
            for (JSONObject m : objs(rd.optJSONArray("matches"))) {
                JSONObject p1 = s.user(str(m, "player1"));
                JSONObject p2 = s.user(str(m, "player2"));
                b.append("<li>").append(esc(p1 == null ? "TBD" : name(p1))).append(" vs ").append(esc(p2 == null ? "TBD" : name(p2)));
                if (!str(m, "winner").isEmpty()) {
                    b.append(" - winner ").append(esc(name(s.user(str(m, "winner")))));
                }
                b.append("</li>");
            }
            b.append("</ul>");
        }
        return html("Bracket " + str(br, "bracket_id"), b.toString(), r);
    }

    /** Direct chat between "me" and "recipient" (usernames); msg=... adds a message. */
    private static String chat(Req r, Store s) {
        JSONObject me = s.userBy("username", r.p("me"));
        JSONObject other = s.userBy("username", r.p("recipient"));
        if (me == null || other == null) {
            return html("Chat", "<p>Unknown chat partner.</p>", r);
        }
        String a = str(me, "id");
        String b = str(other, "id");
        if (!r.p("msg").isEmpty()) {
            s.a("messages").put(o("id", s.nextId("messages", "id", 0), "from", a, "to", b, "text", r.p("msg"), "read", false,
                    "created_at", s.now()));
        }
        StringBuilder body = new StringBuilder("<ul>");
        for (JSONObject m : s.all("messages")) {
            boolean mine = str(m, "from").equals(a) && str(m, "to").equals(b);
            boolean theirs = str(m, "from").equals(b) && str(m, "to").equals(a);
            if (mine || theirs) {
                if (theirs) {
                    put(m, "read", true);
                }
                body.append("<li><b>").append(esc(mine ? str(me, "username") : str(other, "username"))).append("</b> ")
                        .append(esc(str(m, "text"))).append(" <small>").append(fmt(m.optLong("created_at"), "dd MMM hh:mm a"))
                        .append("</small></li>");
            }
        }
        body.append("</ul><form method=\"get\"><input type=\"hidden\" name=\"act\" value=\"direct_chat\">")
                .append("<input type=\"hidden\" name=\"me\" value=\"").append(esc(str(me, "username"))).append("\">")
                .append("<input type=\"hidden\" name=\"recipient\" value=\"").append(esc(str(other, "username"))).append("\">")
                .append("<input name=\"msg\"><button type=\"submit\">Send</button></form>");
        return html("Chat with " + name(other), body.toString(), r);
    }

    /** The Paytm top-up page: the stand-in payment answers unpaid unless a test set Payments.paymentsPaid. */
    static String paytm(Req r, Store s) {
        JSONObject u = s.user(r.p("user_id"));
        int amount = r.i("amount", 0);
        if (u == null || amount <= 0) {
            return html("Paytm", "<p>Invalid payment request.</p>", r);
        }
        if (!Payments.paid()) {
            return html("Paytm", "<p id=\"status\">Payment not completed. Your wallet was not charged or credited.</p>", r);
        }
        s.walletTxn(u, "Wallet recharge", amount, true, "Paytm payment");
        return html("Paytm", "<p id=\"status\">Payment received: \u20B9 " + amount + " added to your wallet.</p>", r);
    }

    // ---------------------------------------------------------------- images

    /** A 48x48 PNG of one solid colour picked from the name. */
    static byte[] png(String name) {
        int h = name.hashCode();
        int red = 64 + (h & 0x7f);
        int green = 64 + ((h >> 8) & 0x7f);
        int blue = 64 + ((h >> 16) & 0x7f);
        int w = 48;
        byte[] raw = new byte[w * (1 + 3 * w)];
        for (int y = 0; y < w; y++) {
            int o = y * (1 + 3 * w);
            raw[o] = 0;
            for (int x = 0; x < w; x++) {
                raw[o + 1 + 3 * x] = (byte) red;
                raw[o + 2 + 3 * x] = (byte) green;
                raw[o + 3 + 3 * x] = (byte) blue;
            }
        }
        Deflater d = new Deflater();
        d.setInput(raw);
        d.finish();
        ByteArrayOutputStream z = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        while (!d.finished()) {
            z.write(buf, 0, d.deflate(buf));
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'}, 0, 8);
        byte[] ihdr = {0, 0, 0, (byte) w, 0, 0, 0, (byte) w, 8, 2, 0, 0, 0};
        chunk(out, "IHDR", ihdr);
        chunk(out, "IDAT", z.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        writeInt(out, data.length);
        out.write(t, 0, 4);
        out.write(data, 0, data.length);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        writeInt(out, (int) crc.getValue());
    }

    private static void writeInt(ByteArrayOutputStream out, int v) {
        out.write(v >>> 24);
        out.write(v >>> 16);
        out.write(v >>> 8);
        out.write(v);
    }
}
