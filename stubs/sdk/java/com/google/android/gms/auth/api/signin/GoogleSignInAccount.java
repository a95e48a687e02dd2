// Stand-in for Google Sign-In (com.google.android.gms:play-services-auth): not the real SDK.
// Google Sign-In is not rebuilt here: this holds only what the app's code calls.
package com.google.android.gms.auth.api.signin;

import android.net.Uri;

/** The signed-in Google user. */
public class GoogleSignInAccount {

    private final String id;
    private final String email;
    private final String displayName;
    private final Uri photoUrl;

    public GoogleSignInAccount(String id, String email, String displayName, Uri photoUrl) {
        this.id = id;
        this.email = email;
        this.displayName = displayName;
        this.photoUrl = photoUrl;
    }

    public String getId() {
        return id;
    }

    public String getEmail() {
        return email;
    }

    public String getDisplayName() {
        return displayName;
    }

    public Uri getPhotoUrl() {
        return photoUrl;
    }
}
