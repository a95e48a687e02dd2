// Stand-in for the Facebook Android SDK (com.facebook:facebook-core): not the real SDK.
// There is no Graph server here. A "me" request is answered from the profile fields that the
// sign-in result carried with the token (see FacebookActivity's EXTRA_* keys): the requested
// fields that are known, delivered later on the main thread like the real asynchronous call.
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

public class GraphRequest {

    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }

    private final AccessToken accessToken;
    private final GraphJSONObjectCallback callback;
    private Bundle parameters = new Bundle();

    private GraphRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        this.accessToken = accessToken;
        this.callback = callback;
    }

    public static GraphRequest newMeRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        return new GraphRequest(accessToken, callback);
    }

    public Bundle getParameters() {
        return parameters;
    }

    public void setParameters(Bundle parameters) {
        this.parameters = parameters == null ? new Bundle() : parameters;
    }

    public AccessToken getAccessToken() {
        return accessToken;
    }

    public void executeAsync() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                GraphResponse response = executeAndWait();
                if (callback != null) {
                    callback.onCompleted(response.getJSONObject(), response);
                }
            }
        });
    }

    public GraphResponse executeAndWait() {
        Map<String, String> user = accessToken == null ? null : accessToken.getUserFields();
        if (user == null || user.isEmpty()) {
            return new GraphResponse(this, null, "no signed-in user for this access token");
        }
        JSONObject object = new JSONObject();
        String fields = parameters.getString("fields");
        try {
            if (fields == null) {
                object.put("id", user.get("id"));
                object.put("name", user.get("name"));
            } else {
                for (String field : fields.split(",")) {
                    String value = user.get(field.trim());
                    if (value != null) {
                        object.put(field.trim(), value);
                    }
                }
            }
        } catch (JSONException e) {
            return new GraphResponse(this, null, e.getMessage());
        }
        return new GraphResponse(this, object, null);
    }
}
