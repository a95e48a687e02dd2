// Stand-in for Google Sign-In (com.google.android.gms:play-services-base / play-services-auth): not
// the real SDK. Google Sign-In is not rebuilt here: this holds only what the app's code calls.
// ConnectionResult, Status, Result and ResultCallback come from the real play-services-basement.
package com.google.android.gms.common.api;

/** A result that may come later; the callback gets it once it is there. */
public abstract class PendingResult<R extends Result> {

    public abstract void setResultCallback(ResultCallback<? super R> callback);
}
