// Stand-in for the Facebook Android SDK (com.facebook:facebook-core): not the real SDK.
// Holds the token a sign-in result carried; there is no Facebook server behind it. The stand-in
// token also keeps the user's profile fields that came with it: GraphRequest answers from them.
package com.facebook;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public final class AccessToken {

    private static AccessToken current;

    private final String token;
    private final String userId;
    private final Set<String> permissions;
    private final Map<String, String> userFields;

    public AccessToken(String token, String userId, Set<String> permissions) {
        this(token, userId, permissions, null);
    }

    /** userFields: the user's profile fields (Graph field name to value) known with the token. */
    public AccessToken(String token, String userId, Set<String> permissions, Map<String, String> userFields) {
        this.token = token;
        this.userId = userId;
        this.permissions = permissions == null ? Collections.<String>emptySet() : permissions;
        this.userFields = userFields == null ? new HashMap<String, String>() : new HashMap<>(userFields);
    }

    public static AccessToken getCurrentAccessToken() {
        return current;
    }

    public static void setCurrentAccessToken(AccessToken accessToken) {
        current = accessToken;
    }

    public String getToken() {
        return token;
    }

    public String getUserId() {
        return userId;
    }

    public Set<String> getPermissions() {
        return permissions;
    }

    Map<String, String> getUserFields() {
        return userFields;
    }
}
