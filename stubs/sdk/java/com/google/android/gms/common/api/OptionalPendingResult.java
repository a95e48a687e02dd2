// Stand-in for Google Sign-In (com.google.android.gms:play-services-base / play-services-auth): not
// the real SDK. Google Sign-In is not rebuilt here: this holds only what the app's code calls.
// ConnectionResult, Status, Result and ResultCallback come from the real play-services-basement.
package com.google.android.gms.common.api;

/** A PendingResult that may already be there: then isDone() is true and get() returns it. */
public abstract class OptionalPendingResult<R extends Result> extends PendingResult<R> {

    public abstract boolean isDone();

    public abstract R get();
}
