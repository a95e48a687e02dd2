// Stand-in for Google Sign-In (com.google.android.gms:play-services-auth): not the real SDK.
// Google Sign-In is not rebuilt here: this holds only what the app's code calls.
// The sign-in screen that getSignInIntent opens. There is no Google account on this host, so it
// signs nobody in: it answers "cancelled" at once. A test stands for a successful sign-in by
// delivering a result Intent with the EXTRA_* keys below to the activity that started it; the
// activity passes it to Auth.GoogleSignInApi.getSignInResultFromIntent.
package com.google.android.gms.auth.api.signin.internal;

import android.app.Activity;
import android.os.Bundle;

public class SignInHubActivity extends Activity {

    public static final String EXTRA_ID = "id";
    public static final String EXTRA_EMAIL = "email";
    public static final String EXTRA_DISPLAY_NAME = "displayName";
    public static final String EXTRA_PHOTO_URL = "photoUrl";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
