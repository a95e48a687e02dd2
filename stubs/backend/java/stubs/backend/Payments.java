/*
 * Stand-in for the app's backend (services.php) and the pages it opens, used by the tests and the
 * start runner. This class stands in for the payment provider: it answers every payment as not
 * paid unless a test sets paymentsPaid (only tests do).
 */
package stubs.backend;

/** The stand-in payment path. Subscriptions and money top-ups succeed only when paymentsPaid is true. */
public final class Payments {
    /** False: every payment answers unpaid. Only tests set this to true. */
    public static volatile boolean paymentsPaid = false;

    private Payments() {
    }

    /**
     * The payment provider's token endpoint (…/oauth2/token/, which the app's setting points here):
     * a fresh access token for the client that asks; the orders made with it still answer unpaid.
     */
    static String token(Req r) {
        return new org.json.JSONObject(java.util.Map.of(
                "access_token", java.util.UUID.randomUUID().toString().replace("-", ""),
                "token_type", "Bearer",
                "expires_in", 36000,
                "scope", "read write",
                "client", r.p("client_id"))).toString();
    }

    /** True when the stand-in provider reports the payment as paid. */
    static boolean paid() {
        return paymentsPaid;
    }
}
