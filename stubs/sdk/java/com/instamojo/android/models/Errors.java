// Stand-in for the Instamojo payment SDK (com.instamojo:android-sdk, not served by the registry):
// not the real SDK. Payment is billing and is not rebuilt here: nothing is ever paid.
package com.instamojo.android.models;

/** The errors an order request can end with. */
public class Errors {

    private Errors() {
    }

    public static class ConnectionError extends Exception {
        public ConnectionError(String message) {
            super(message);
        }
    }

    public static class ServerError extends Exception {
        public ServerError(String message) {
            super(message);
        }
    }

    public static class AuthenticationError extends Exception {
        public AuthenticationError(String message) {
            super(message);
        }
    }

    /** The order's fields that were not accepted. */
    public static class ValidationError extends Exception {
        private final boolean validTransactionID;
        private final boolean validRedirectURL;
        private final boolean validWebhook;

        public ValidationError(boolean validTransactionID, boolean validRedirectURL, boolean validWebhook) {
            super("Order is not valid");
            this.validTransactionID = validTransactionID;
            this.validRedirectURL = validRedirectURL;
            this.validWebhook = validWebhook;
        }

        public boolean isValidTransactionID() {
            return validTransactionID;
        }

        public boolean isValidRedirectURL() {
            return validRedirectURL;
        }

        public boolean isValidWebhook() {
            return validWebhook;
        }
    }
}
