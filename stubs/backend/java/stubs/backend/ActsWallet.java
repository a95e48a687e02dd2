/*
 * Stand-in for the app's backend (services.php) and the pages it opens, used by the tests and the
 * start runner. Acts of the wallet (balance, history, withdraw requests, top-up) and of the
 * subscription plans. Top-ups and subscriptions go through the stand-in payment path (Payments),
 * which answers unpaid unless a test sets it to paid.
 */
package stubs.backend;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.List;
import java.util.Map;

import static stubs.backend.Store.*;

/**
 * Registers each wallet and subscription action name in the given map, with several names sharing
 * one handler. Each handler looks up the requesting user in the Store and answers with an ok or
 * fail JSON object. A withdraw records a pending request and a wallet transaction, and cancelling
 * a still-pending request marks it canceled and records a refund transaction. Top-ups and priced
 * plans go ahead only when Payments.paid() is true. Subscribing stores the plan id and an end time
 * of now plus 86400 seconds times the plan's validity (30 when absent).
 */
final class ActsWallet {
    private ActsWallet() {
    }

    static void register(Map<String, Act> m) {
        m.put("wallet", ActsWallet::wallet);
        m.put("wallet_balance", ActsWallet::wallet);
        m.put("coin_balance", (r, s) -> {
            JSONObject u = s.user(r.uid());
            return u == null ? fail("Unknown user") : ok("coins", money(u, "coins"), "data", o("coins", money(u, "coins")));
        });
        m.put("withdrawa_requests", ActsWallet::withdrawRequests);
        m.put("cancel_withdraw_request", ActsWallet::cancelWithdraw);
        m.put("withdraw", ActsWallet::withdraw);
        m.put("recharge_wallet", ActsWallet::recharge);
        m.put("wallet_recharge_via_paytm", ActsWallet::recharge);
        m.put("get_subscription_plans", ActsWallet::plans);
        m.put("buy_subscription_plan", ActsWallet::subscribe);
        m.put("do_subscription", ActsWallet::subscribe);
    }

    /** Balance plus history: the shape WalletHistoryFragment parses and the wallet screens read. */
    static JSONObject wallet(Req r, Store s) {
        JSONObject u = s.user(r.uid());
        if (u == null) {
            return fail("Unknown user");
        }
        List<JSONObject> txns = s.where("wallet_transactions", "user_id", str(u, "id"));
        txns.sort((a, b) -> Long.compare(b.optLong("created_at"), a.optLong("created_at")));
        JSONArray t = new JSONArray();
        for (JSONObject x : txns) {
            long at = x.optLong("created_at");
            t.put(o("txn_id", x.optInt("txn_id"), "txn_head", str(x, "txn_head"), "amount", x.optInt("amount"),
                    "remark", str(x, "remark"), "narration", str(x, "narration"),
                    "date", fmt(at, "dd MMM yyyy"), "time", fmt(at, "hh:mm a")));
        }
        List<JSONObject> bonus = s.where("bonus_transactions", "user_id", str(u, "id"));
        bonus.sort((a, b) -> Long.compare(b.optLong("created_at"), a.optLong("created_at")));
        JSONArray b = new JSONArray();
        for (JSONObject x : bonus) {
            b.put(o("id", str(x, "id"), "debit", str(x, "debit"), "credit", str(x, "credit"), "item_name", str(x, "item_name"),
                    "item_id", str(x, "item_id"), "narration", str(x, "narration"),
                    "timeat", fmt(x.optLong("created_at"), "dd MMM yyyy hh:mm a")));
        }
        return ok("data", o("wallet_balance", money(u, "wallet_balance"), "bonus_cash", money(u, "bonus_cash"),
                "coins", money(u, "coins"), "transactions", t, "bonus_cash_transactions", b));
    }

    private static JSONObject withdrawRequests(Req r, Store s) {
        if (s.user(r.uid()) == null) {
            return fail("Unknown user");
        }
        List<JSONObject> mine = s.where("withdraw_requests", "user_id", r.uid());
        mine.sort((a, b) -> Long.compare(b.optLong("created_at"), a.optLong("created_at")));
        JSONArray a = new JSONArray();
        for (JSONObject w : mine) {
            a.put(o("id", str(w, "id"), "amount", str(w, "amount"),
                    "withdraw_mode", str(w, "withdraw_mode").isEmpty() ? JSONObject.NULL : str(w, "withdraw_mode"),
                    "status", str(w, "status"),
                    "reason_to_discard", str(w, "reason_to_discard").isEmpty() ? JSONObject.NULL : str(w, "reason_to_discard"),
                    "reqtime", String.valueOf(w.optLong("created_at"))));
        }
        return ok("data", a);
    }

    private static JSONObject cancelWithdraw(Req r, Store s) {
        JSONObject u = s.user(r.uid());
        JSONObject w = s.find("withdraw_requests", "id", r.p("reqid"));
        if (u == null || w == null || !str(w, "user_id").equals(str(u, "id"))) {
            return fail("Withdraw request not found");
        }
        if (!"pending".equals(str(w, "status"))) {
            return fail("Only pending requests can be cancelled");
        }
        put(w, "status", "canceled");
        s.walletTxn(u, "Withdraw cancelled", w.optInt("amount"), true, "Refund of withdraw request #" + str(w, "id"));
        return ok("message", "Withdraw request #" + str(w, "id") + " cancelled", "wallet_balance", money(u, "wallet_balance"));
    }

    private static JSONObject withdraw(Req r, Store s) {
        JSONObject u = s.user(r.uid());
        if (u == null) {
            return fail("Unknown user");
        }
        int amount = r.i("amount", 0);
        int min = s.settings().optInt("min_withdraw", 10);
        String mode = r.any("withdraw_mode", "mode");
        if (mode.isEmpty()) {
            mode = "bank";
        }
        if (amount < min) {
            return fail("Minimum withdraw amount is " + min);
        }
        if (amount > money(u, "wallet_balance")) {
            return fail("Insufficient wallet balance", "wallet_balance", money(u, "wallet_balance"));
        }
        if (mode.equals("bank") && str(child(u, "bank"), "account_number").isEmpty()) {
            return fail("Add your bank details first");
        }
        if (mode.equals("paytm") && r.any("paytm_number", "mobile").isEmpty() && str(u, "mobile").isEmpty()) {
            return fail("Paytm number required");
        }
        int id = s.nextId("withdraw_requests", "id", 700);
        s.a("withdraw_requests").put(o("id", id, "user_id", u.optInt("id"), "amount", amount, "withdraw_mode", mode,
                "status", "pending", "reason_to_discard", "", "created_at", s.now()));
        s.walletTxn(u, "Withdraw request", amount, false, "Withdraw request #" + id);
        return ok("message", "Withdraw request #" + id + " submitted", "data", o("id", id, "wallet_balance", money(u, "wallet_balance")));
    }

    /** Wallet top-up with money: goes through the payment stand-in, unpaid unless a test says paid. */
    static JSONObject recharge(Req r, Store s) {
        JSONObject u = s.user(r.uid());
        if (u == null) {
            return fail("Unknown user");
        }
        int amount = r.i("amount", 0);
        if (amount <= 0) {
            return fail("Enter a valid amount");
        }
        if (!Payments.paid()) {
            return fail("Payment not completed", "wallet_balance", money(u, "wallet_balance"));
        }
        String pay = r.p("payment_id").isEmpty() ? "stub-" + s.now() : r.p("payment_id");
        s.walletTxn(u, "Wallet recharge", amount, true, "Payment " + pay);
        return ok("message", "Wallet recharged with " + amount, "data", o("wallet_balance", money(u, "wallet_balance")),
                "wallet_balance", money(u, "wallet_balance"));
    }

    private static JSONObject plans(Req r, Store s) {
        JSONObject u = s.user(r.uid());
        String current = u == null ? "1" : str(u, "plan");
        JSONArray a = new JSONArray();
        for (JSONObject p : s.all("subscription_plans")) {
            JSONObject benefits = new JSONObject();
            for (JSONObject b : objs(p.optJSONArray("benefits"))) {
                put(benefits, str(b, "key"), str(b, "value"));
            }
            a.put(o("ID", str(p, "ID"), "name", str(p, "name"), "price", str(p, "price"), "validity", str(p, "validity"),
                    "introduced_at", str(p, "introduced_at"), "benefits", benefits,
                    "is_active", str(p, "ID").equals(current) ? "true" : "false"));
        }
        boolean vip = u != null && !"1".equals(current);
        return ok("data", a, "current_plan", current, "is_active", vip ? "true" : "false",
                "valid_till", u == null || !vip ? "" : fmt(u.optLong("plan_until_at"), "dd MMM yyyy"));
    }

    private static JSONObject subscribe(Req r, Store s) {
        JSONObject u = s.user(r.uid());
        if (u == null) {
            return fail("Unknown user");
        }
        JSONObject plan = s.find("subscription_plans", "ID", r.any("plan_id", "ID", "id", "plan"));
        if (plan == null) {
            return fail("Unknown plan");
        }
        if (str(plan, "ID").equals(str(u, "plan"))) {
            return fail("You already have this plan");
        }
        int price = plan.optInt("price", 0);
        if (price > 0 && !Payments.paid()) {
            return fail("Payment not completed");
        }
        put(u, "plan", str(plan, "ID"));
        put(u, "plan_until_at", s.now() + 86400L * plan.optInt("validity", 30));
        s.notify(str(u, "id"), "Your " + str(plan, "name") + " subscription is active");
        return ok("message", "Subscribed to " + str(plan, "name"), "data", o("plan", str(plan, "ID"),
                "valid_till", fmt(u.optLong("plan_until_at"), "dd MMM yyyy")));
    }
}
