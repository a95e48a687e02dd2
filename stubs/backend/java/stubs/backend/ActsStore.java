/*
 * Stand-in for the app's backend (services.php) and the pages it opens, used by the tests and the
 * start runner. Acts of the redeem store: products bought with coins, redeem requests and orders.
 */
package stubs.backend;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.List;
import java.util.Map;

import static stubs.backend.Store.*;

final class ActsStore {
    private ActsStore() {
    }

    static void register(Map<String, Act> m) {
        m.put("get_products", ActsStore::products);
        m.put("get_product_details", ActsStore::productDetails);
        m.put("redeem_request", ActsStore::redeem);
        m.put("wc_orders", ActsStore::orders);
        m.put("cancel_wc_order", ActsStore::cancelOrder);
    }

    private static JSONObject card(JSONObject p) {
        return o("product_id", str(p, "product_id"), "product_name", str(p, "product_name"), "price", str(p, "price"),
                "regular_price", str(p, "regular_price"), "sale_price", str(p, "sale_price"),
                "stock_status", p.optInt("stock", 0) > 0 ? "instock" : "outofstock", "image", str(p, "image"),
                "game", str(p, "game"));
    }

    /** Coins one unit costs: the sale price when there is one. */
    static int cost(JSONObject p) {
        String sale = str(p, "sale_price");
        try {
            return Integer.parseInt(sale.isEmpty() ? str(p, "regular_price") : sale);
        } catch (NumberFormatException e) {
            return Integer.MAX_VALUE;
        }
    }

    private static JSONObject products(Req r, Store s) {
        JSONObject u = s.user(r.uid());
        if (u == null) {
            return o("success", "false", "coins", "0", "disclaimer", "", "data", new JSONArray(), "message", "Unknown user");
        }
        JSONArray a = new JSONArray();
        for (JSONObject p : s.all("products")) {
            a.put(card(p));
        }
        return o("success", "true", "coins", String.valueOf(money(u, "coins")), "disclaimer", str(s.settings(), "store_disclaimer"), "data", a);
    }

    private static JSONObject productDetails(Req r, Store s) {
        JSONObject u = s.user(r.uid());
        JSONObject p = s.find("products", "product_id", r.p("product_id"));
        if (u == null || p == null) {
            return o("success", "false", "coins", u == null ? 0 : money(u, "coins"), "message", "Product not found");
        }
        JSONObject data = card(p);
        put(data, "short_description", str(p, "short_description"));
        put(data, "note", str(p, "note"));
        JSONArray related = new JSONArray();
        for (JSONObject x : s.all("products")) {
            if (x != p && str(x, "game").equals(str(p, "game"))) {
                related.put(card(x));
            }
        }
        return o("success", "true", "coins", money(u, "coins"), "data", data, "related", related);
    }

    private static JSONObject redeem(Req r, Store s) {
        JSONObject u = s.user(r.uid());
        JSONObject p = s.find("products", "product_id", r.any("productid", "product_id"));
        if (u == null) {
            return fail("Unknown user");
        }
        if (p == null) {
            return fail("Product not found");
        }
        int qty = Math.max(1, r.i("quantity", 1));
        String inGame = r.any("ingameid", "in_game_id");
        if (inGame.isEmpty()) {
            return fail("Enter your in-game id");
        }
        if (p.optInt("stock", 0) < qty) {
            return fail(str(p, "product_name") + " is out of stock");
        }
        int total = cost(p) * qty;
        if (money(u, "coins") < total) {
            return fail("Not enough coins: you have " + money(u, "coins") + ", you need " + total);
        }
        put(u, "coins", money(u, "coins") - total);
        put(p, "stock", p.optInt("stock") - qty);
        int id = s.nextId("orders", "id", 900);
        s.a("orders").put(o("id", id, "user_id", u.optInt("id"), "product_id", str(p, "product_id"), "quantity", qty,
                "amount", total, "game", str(p, "game"), "networkid", inGame, "status", "accepted", "created_at", s.now()));
        s.notify(str(u, "id"), "Your order #" + id + " for " + str(p, "product_name") + " is accepted");
        return ok("message", "Redeem request accepted (order #" + id + ")", "order_id", id, "coins", money(u, "coins"));
    }

    private static JSONObject orders(Req r, Store s) {
        if (s.user(r.uid()) == null) {
            return fail("Unknown user");
        }
        List<JSONObject> mine = s.where("orders", "user_id", r.uid());
        mine.sort((a, b) -> Long.compare(b.optLong("created_at"), a.optLong("created_at")));
        JSONArray a = new JSONArray();
        for (JSONObject x : mine) {
            JSONObject p = s.find("products", "product_id", str(x, "product_id"));
            a.put(o("id", str(x, "id"), "time", fmt(x.optLong("created_at"), "dd MMM yyyy, hh:mm a"), "status", str(x, "status"),
                    "amount", str(x, "amount"), "game", str(x, "game"), "networkid", str(x, "networkid"),
                    "product", new JSONArray().put(o("id", str(x, "product_id"), "image", p == null ? "" : str(p, "image"),
                            "name", p == null ? "" : str(p, "product_name"), "quantity", str(x, "quantity")))));
        }
        return ok("data", a);
    }

    private static JSONObject cancelOrder(Req r, Store s) {
        JSONObject x = s.find("orders", "id", r.p("order_id"));
        if (x == null) {
            return fail("Order not found");
        }
        if (!"accepted".equals(str(x, "status"))) {
            return fail("Only accepted orders can be cancelled");
        }
        put(x, "status", "cancelled");
        JSONObject u = s.user(str(x, "user_id"));
        if (u != null) {
            put(u, "coins", money(u, "coins") + x.optInt("amount"));
        }
        JSONObject p = s.find("products", "product_id", str(x, "product_id"));
        if (p != null) {
            put(p, "stock", p.optInt("stock") + x.optInt("quantity", 1));
        }
        return ok("message", "Order #" + str(x, "id") + " cancelled");
    }
}
