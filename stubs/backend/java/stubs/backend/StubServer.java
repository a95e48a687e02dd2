/*
 * Stand-in for the app's backend (services.php) and the pages and images it loads, used by the
 * tests and the start runner. It plays the platform's server on 127.0.0.1: POST .../services.php
 * dispatches on the form field "act"; GET *.php answers a small HTML page; GET /img/<name> answers a
 * placeholder PNG. Answers come from stubs/backend/seed.json and change with the requests.
 */
package stubs.backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** The stand-in backend server. start(port) binds 127.0.0.1 (port 0 = any free port). */
public final class StubServer {
    private final HttpServer http;
    private final ExecutorService pool;
    private final String baseUrl;
    private final Map<String, Act> acts = new HashMap<>();
    private Store store;
    private final boolean log = !"false".equals(System.getProperty("stub.log"));

    private StubServer(int port) throws Exception {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        baseUrl = "http://127.0.0.1:" + http.getAddress().getPort();
        store = new Store(baseUrl);
        ActsAccount.register(acts);
        ActsGame.register(acts);
        ActsWallet.register(acts);
        ActsStore.register(acts);
        ActsProfile.register(acts);
        ActsTournament.register(acts);
        ActsLeague.register(acts);
        ActsChat.register(acts);
        ActsChallenge.register(acts);
        ActsClan.register(acts);
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-backend");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::handle);
        http.start();
    }

    /** Starts the stand-in on 127.0.0.1:port (0 picks a free port). */
    public static StubServer start(int port) {
        try {
            return new StubServer(port);
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new IllegalStateException("stub backend could not start: " + e, e);
        }
    }

    /** "http://127.0.0.1:PORT", the value for the app setting app.server. */
    public String baseUrl() {
        return baseUrl;
    }

    /** Reloads the seed data, dropping every change made since start or the last reset. */
    public synchronized void reset() {
        try {
            store = new Store(baseUrl);
        } catch (Exception e) {
            throw new IllegalStateException("seed reload failed: " + e, e);
        }
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** Runs the stand-in on port system property stub.port (default 8089) until killed. */
    public static void main(String[] a) {
        int port = Integer.parseInt(System.getProperty("stub.port", "8089"));
        StubServer s = start(port);
        System.out.println("stub backend listening on " + s.baseUrl() + " (app.server=" + s.baseUrl() + ")");
    }

    /** The push device ids a user's store_device_id posts left on file. */
    public synchronized java.util.List<String> deviceIds(int userId) {
        return Store.strs(Store.list(store.user("" + userId), "device_ids"));
    }

    /** The act names this server answers (for listings). */
    public java.util.Set<String> actNames() {
        return new java.util.TreeSet<>(acts.keySet());
    }

    // ---------------------------------------------------------------- HTTP

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            Req r = new Req();
            parseQuery(ex.getRequestURI().getRawQuery(), r);
            if ("POST".equalsIgnoreCase(ex.getRequestMethod())) {
                parseBody(ex, r);
            }
            if (path.startsWith("/img/")) {
                send(ex, 200, "image/png", Pages.png(path.substring(5)));
                return;
            }
            if (path.endsWith("/services.php")) {
                String act = r.p("act");
                if ("GET".equalsIgnoreCase(ex.getRequestMethod()) && "wallet_recharge_via_paytm".equals(act)) {
                    String html;
                    synchronized (this) {
                        html = Pages.paytm(r, store);
                    }
                    send(ex, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
                    return;
                }
                JSONObject answer = dispatch(act, r);
                send(ex, 200, "application/json; charset=utf-8", answer.toString().getBytes(StandardCharsets.UTF_8));
                return;
            }
            if (path.endsWith("/oauth2/token/")) {
                send(ex, 200, "application/json; charset=utf-8", Payments.token(r).getBytes(StandardCharsets.UTF_8));
                return;
            }
            if (path.endsWith(".php") || path.endsWith(".html")) {
                String html;
                synchronized (this) {
                    html = Pages.page(path, r, store);
                }
                send(ex, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
                return;
            }
            if (path.equals("/") || path.equals("/favicon.ico")) {
                send(ex, 200, "text/plain; charset=utf-8", "stand-in backend".getBytes(StandardCharsets.UTF_8));
                return;
            }
            send(ex, 404, "text/plain; charset=utf-8", ("not found: " + path).getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain; charset=utf-8", ("error: " + e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private synchronized JSONObject dispatch(String act, Req r) {
        Act a = acts.get(act);
        JSONObject answer;
        if (a == null) {
            answer = Store.fail("unknown act");
            System.out.println("[stub-backend] unknown act '" + act + "'" + r);
            return answer;
        }
        try {
            answer = a.run(r, store);
        } catch (Exception e) {
            e.printStackTrace();
            answer = Store.fail("server error: " + e.getMessage());
        }
        if (log) {
            String res = answer.optString("result", answer.optString("success", ""));
            System.out.println("[stub-backend] " + act + r + " -> " + (res.isEmpty() ? "(data)" : res)
                    + (answer.has("message") ? " " + answer.optString("message") : ""));
        }
        return answer;
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.getResponseHeaders().set("Cache-Control", "no-store");
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }
    }

    private static void parseQuery(String raw, Req r) {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            r.params.put(decode(k), decode(v));
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    private static void parseBody(HttpExchange ex, Req r) throws IOException {
        byte[] body = readAll(ex.getRequestBody());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.toLowerCase().startsWith("multipart/")) {
            parseMultipart(body, type, r);
        } else {
            parseQuery(new String(body, StandardCharsets.UTF_8), r);
        }
    }

    /** Text parts become parameters; file parts add their file name (parameter value = file name). */
    private static void parseMultipart(byte[] body, String type, Req r) {
        int bi = type.indexOf("boundary=");
        if (bi < 0) {
            return;
        }
        String boundary = type.substring(bi + 9).replace("\"", "").split(";")[0].trim();
        String all = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : all.split("--" + java.util.regex.Pattern.quote(boundary))) {
            int head = part.indexOf("\r\n\r\n");
            if (head < 0) {
                continue;
            }
            String headers = part.substring(0, head);
            String content = part.substring(head + 4);
            if (content.endsWith("\r\n")) {
                content = content.substring(0, content.length() - 2);
            }
            java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(headers);
            if (!name.find()) {
                continue;
            }
            java.util.regex.Matcher file = java.util.regex.Pattern.compile("filename=\"([^\"]*)\"").matcher(headers);
            if (file.find()) {
                r.files.add(file.group(1));
                r.params.put(name.group(1), file.group(1));
            } else {
                r.params.put(name.group(1), new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
