/*
 * Stand-in for the app's backend (services.php) and the pages it opens, used by the tests and the
 * start runner. The parameters of one request (query string, form body or multipart body).
 */
package stubs.backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Request parameters: every value is a trimmed string, "" when absent. */
final class Req {
    final Map<String, String> params = new LinkedHashMap<>();
    /** Names of uploaded files (multipart parts with a filename). */
    final List<String> files = new ArrayList<>();

    String p(String name) {
        String v = params.get(name);
        return v == null ? "" : v.trim();
    }

    /** The first non-empty value among the given names. */
    String any(String... names) {
        for (String n : names) {
            String v = p(n);
            if (!v.isEmpty()) {
                return v;
            }
        }
        return "";
    }

    /** The caller's user id; the app sends it as user_id, userid, ubuser_id or player_id. */
    String uid() {
        return any("user_id", "userid", "ubuser_id", "player_id");
    }

    int i(String name, int fallback) {
        try {
            return (int) Math.round(Double.parseDouble(p(name)));
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    boolean has(String name) {
        return params.containsKey(name);
    }

    @Override
    public String toString() {
        StringBuilder b = new StringBuilder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            if (e.getKey().contains("password")) {
                continue;
            }
            b.append(' ').append(e.getKey()).append('=').append(e.getValue());
        }
        if (!files.isEmpty()) {
            b.append(" files=").append(files);
        }
        return b.toString();
    }
}
