// Stand-in for Google Sign-In (com.google.android.gms:play-services-auth): not the real SDK.
// Google Sign-In is not rebuilt here: this holds only what the app's code calls.
package com.google.android.gms.auth.api.signin;

import com.google.android.gms.common.api.Api;

/** What a sign-in asks for: the user's id and profile, and the email when requested. */
public class GoogleSignInOptions implements Api.ApiOptions.Optional {

    public static final GoogleSignInOptions DEFAULT_SIGN_IN = new GoogleSignInOptions(false);

    private final boolean emailRequested;

    private GoogleSignInOptions(boolean emailRequested) {
        this.emailRequested = emailRequested;
    }

    public boolean isEmailRequested() {
        return emailRequested;
    }

    public static final class Builder {
        private boolean emailRequested;

        public Builder(GoogleSignInOptions options) {
            emailRequested = options.emailRequested;
        }

        public Builder requestEmail() {
            emailRequested = true;
            return this;
        }

        public GoogleSignInOptions build() {
            return new GoogleSignInOptions(emailRequested);
        }
    }
}
