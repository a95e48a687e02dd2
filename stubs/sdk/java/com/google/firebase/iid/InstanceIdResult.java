// Stand-in for Firebase instance ID's result (com.google.firebase:firebase-iid): not the real SDK; see
// FirebaseInstanceId.
package com.google.firebase.iid;

public interface InstanceIdResult {
    /** The token pushes are sent to. */
    String getToken();
}
