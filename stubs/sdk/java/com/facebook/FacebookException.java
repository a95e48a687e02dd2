// Stand-in for the Facebook Android SDK (com.facebook:facebook-core): not the real SDK.
// Facebook sign-in is not rebuilt here; this holds only what the app's code calls.
package com.facebook;

/** An error reported to a FacebookCallback. */
public class FacebookException extends RuntimeException {

    public FacebookException() {
        super();
    }

    public FacebookException(String message) {
        super(message);
    }

    public FacebookException(String message, Throwable cause) {
        super(message, cause);
    }
}
