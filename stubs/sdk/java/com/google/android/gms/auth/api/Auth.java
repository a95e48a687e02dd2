// Stand-in for Google Sign-In (com.google.android.gms:play-services-auth): not the real SDK.
// Google Sign-In is not rebuilt here: this holds only what the app's code calls.
// Sign-in goes through the stand-in SignInHubActivity. A result Intent with an account (see
// SignInHubActivity's EXTRA_* keys) is a success and that account stays signed in until
// signOut; anything else is "cancelled". silentSignIn answers at once with the signed-in
// account, or "sign-in required" when there is none.
package com.google.android.gms.auth.api;

import android.content.Intent;
import android.net.Uri;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInApi;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.auth.api.signin.internal.SignInHubActivity;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.OptionalPendingResult;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;

public final class Auth {

    public static final Api<GoogleSignInOptions> GOOGLE_SIGN_IN_API = new Api<>("Auth.GOOGLE_SIGN_IN_API");

    public static final GoogleSignInApi GoogleSignInApi = new SignInApi();

    private Auth() {
    }

    private static final class SignInApi implements GoogleSignInApi {
        private GoogleSignInAccount signedIn;

        @Override
        public Intent getSignInIntent(GoogleApiClient client) {
            Intent intent = new Intent(client.getContext(), SignInHubActivity.class);
            intent.setAction("com.google.android.gms.auth.GOOGLE_SIGN_IN");
            return intent;
        }

        @Override
        public GoogleSignInResult getSignInResultFromIntent(Intent data) {
            String id = data == null ? null : data.getStringExtra(SignInHubActivity.EXTRA_ID);
            String email = data == null ? null : data.getStringExtra(SignInHubActivity.EXTRA_EMAIL);
            if (id == null && email == null) {
                return new GoogleSignInResult(null, new Status(CommonStatusCodes.CANCELED));
            }
            String photo = data.getStringExtra(SignInHubActivity.EXTRA_PHOTO_URL);
            signedIn = new GoogleSignInAccount(id, email,
                    data.getStringExtra(SignInHubActivity.EXTRA_DISPLAY_NAME),
                    photo == null ? null : Uri.parse(photo));
            return new GoogleSignInResult(signedIn, Status.RESULT_SUCCESS);
        }

        @Override
        public OptionalPendingResult<GoogleSignInResult> silentSignIn(GoogleApiClient client) {
            GoogleSignInResult result = signedIn != null
                    ? new GoogleSignInResult(signedIn, Status.RESULT_SUCCESS)
                    : new GoogleSignInResult(null, new Status(CommonStatusCodes.SIGN_IN_REQUIRED));
            return new DoneResult<>(result);
        }

        @Override
        public PendingResult<Status> signOut(GoogleApiClient client) {
            signedIn = null;
            return new DoneResult<>(Status.RESULT_SUCCESS);
        }
    }

    /** A result that is there at once. */
    private static final class DoneResult<R extends Result> extends OptionalPendingResult<R> {
        private final R result;

        DoneResult(R result) {
            this.result = result;
        }

        @Override
        public boolean isDone() {
            return true;
        }

        @Override
        public R get() {
            return result;
        }

        @Override
        public void setResultCallback(ResultCallback<? super R> callback) {
            callback.onResult(result);
        }
    }
}
