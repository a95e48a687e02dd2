// Stand-in for the Facebook Android SDK (com.facebook:facebook-core): not the real SDK.
package com.facebook;

import org.json.JSONObject;

/** The answer to a GraphRequest: the JSON object, or null with an error message. */
public class GraphResponse {

    private final GraphRequest request;
    private final JSONObject jsonObject;
    private final String error;

    GraphResponse(GraphRequest request, JSONObject jsonObject, String error) {
        this.request = request;
        this.jsonObject = jsonObject;
        this.error = error;
    }

    public GraphRequest getRequest() {
        return request;
    }

    public JSONObject getJSONObject() {
        return jsonObject;
    }

    public String getError() {
        return error;
    }

    @Override
    public String toString() {
        return "{Response: " + (error != null ? "error: " + error : "graphObject: " + jsonObject) + "}";
    }
}
