// Stand-in for the Facebook Android SDK (com.facebook:facebook-core): not the real SDK.
package com.facebook;

/** Receives the outcome of a Facebook operation such as a login. */
public interface FacebookCallback<RESULT> {

    void onSuccess(RESULT result);

    void onCancel();

    void onError(FacebookException error);
}
