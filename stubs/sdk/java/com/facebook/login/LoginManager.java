// Stand-in for the Facebook Android SDK (com.facebook:facebook-login): not the real SDK.
// A login starts the stand-in FacebookActivity for a result under LOGIN_REQUEST_CODE; that
// result, handed to the CallbackManager by the activity's onActivityResult, becomes onSuccess
// (RESULT_OK with a token), onCancel (RESULT_CANCELED) or onError (anything else).
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookActivity;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.Profile;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class LoginManager {

    public static final int LOGIN_REQUEST_CODE = 0xface;

    private static LoginManager instance;

    private List<String> lastPermissions = new ArrayList<>();

    public static synchronized LoginManager getInstance() {
        if (instance == null) {
            instance = new LoginManager();
        }
        return instance;
    }

    public void logIn(Activity activity, Collection<String> permissions) {
        lastPermissions = permissions == null ? new ArrayList<String>() : new ArrayList<>(permissions);
        Intent intent = new Intent(activity, FacebookActivity.class);
        intent.putStringArrayListExtra(FacebookActivity.EXTRA_PERMISSIONS, new ArrayList<>(lastPermissions));
        activity.startActivityForResult(intent, LOGIN_REQUEST_CODE);
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        logIn(activity, permissions);
    }

    public void logOut() {
        AccessToken.setCurrentAccessToken(null);
        Profile.setCurrentProfile(null);
    }

    public void registerCallback(CallbackManager callbackManager, final FacebookCallback<LoginResult> callback) {
        if (!(callbackManager instanceof CallbackManager.Impl)) {
            throw new FacebookException("Unexpected CallbackManager, please use the provided Factory.");
        }
        ((CallbackManager.Impl) callbackManager).registerCallback(LOGIN_REQUEST_CODE,
                new CallbackManager.ResultHandler() {
                    @Override
                    public void onActivityResult(int resultCode, Intent data) {
                        onLoginResult(resultCode, data, callback);
                    }
                });
    }

    private void onLoginResult(int resultCode, Intent data, FacebookCallback<LoginResult> callback) {
        if (resultCode == Activity.RESULT_CANCELED) {
            if (callback != null) {
                callback.onCancel();
            }
            return;
        }
        String token = data == null ? null : data.getStringExtra(FacebookActivity.EXTRA_ACCESS_TOKEN);
        if (resultCode != Activity.RESULT_OK || token == null) {
            if (callback != null) {
                callback.onError(new FacebookException("Facebook login failed"));
            }
            return;
        }
        String userId = data.getStringExtra(FacebookActivity.EXTRA_USER_ID);
        // The granted set is just the permissions last passed to logIn, while the real SDK takes
        // it from the permissions on the token Facebook issues.
        Set<String> granted = new HashSet<>(lastPermissions);
        Map<String, String> fields = new HashMap<>();
        String[] keys = {FacebookActivity.EXTRA_USER_ID, FacebookActivity.EXTRA_NAME,
                FacebookActivity.EXTRA_FIRST_NAME, FacebookActivity.EXTRA_LAST_NAME,
                FacebookActivity.EXTRA_EMAIL, FacebookActivity.EXTRA_BIRTHDAY, FacebookActivity.EXTRA_GENDER};
        for (String key : keys) {
            String value = data.getStringExtra(key);
            if (value != null) {
                fields.put(key, value);
            }
        }
        AccessToken accessToken = new AccessToken(token, userId, granted, fields);
        AccessToken.setCurrentAccessToken(accessToken);
        // The profile is set at once from the result's extras, while the real SDK loads it
        // separately after the token is set.
        Profile.setCurrentProfile(new Profile(userId,
                data.getStringExtra(FacebookActivity.EXTRA_FIRST_NAME),
                data.getStringExtra(FacebookActivity.EXTRA_LAST_NAME),
                data.getStringExtra(FacebookActivity.EXTRA_NAME)));
        if (callback != null) {
            // No permission is ever reported as denied here, while the real SDK reports each
            // requested permission the token lacks.
            callback.onSuccess(new LoginResult(accessToken, granted, new HashSet<String>()));
        }
    }
}
