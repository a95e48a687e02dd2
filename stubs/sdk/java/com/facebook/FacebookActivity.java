// Stand-in for the Facebook Android SDK's login screen (com.facebook:facebook-common): not the
// real SDK. There is no Facebook app or server here, so this screen signs nobody in: it answers
// "cancelled" at once. A test stands for a successful sign-in by delivering RESULT_OK with an
// Intent carrying the EXTRA_* keys below (the token and the user's profile fields) to the
// activity that started the login, which passes it to its CallbackManager.
package com.facebook;

import android.app.Activity;
import android.os.Bundle;

public class FacebookActivity extends Activity {

    public static final String EXTRA_ACCESS_TOKEN = "access_token";
    public static final String EXTRA_USER_ID = "id";
    public static final String EXTRA_NAME = "name";
    public static final String EXTRA_FIRST_NAME = "first_name";
    public static final String EXTRA_LAST_NAME = "last_name";
    public static final String EXTRA_EMAIL = "email";
    public static final String EXTRA_BIRTHDAY = "birthday";
    public static final String EXTRA_GENDER = "gender";
    /** The permissions the login asked for (a String ArrayList extra of the starting Intent). */
    public static final String EXTRA_PERMISSIONS = "permissions";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
