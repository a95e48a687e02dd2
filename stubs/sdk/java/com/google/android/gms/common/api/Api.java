// Stand-in for Google Sign-In (com.google.android.gms:play-services-base / play-services-auth): not
// the real SDK. Google Sign-In is not rebuilt here: this holds only what the app's code calls.
// ConnectionResult, Status, Result and ResultCallback come from the real play-services-basement.
package com.google.android.gms.common.api;

/** Names an API that a GoogleApiClient is built with. */
public final class Api<O extends Api.ApiOptions> {

    public interface ApiOptions {

        interface HasOptions extends ApiOptions {
        }

        interface NotRequiredOptions extends ApiOptions {
        }

        interface Optional extends HasOptions, NotRequiredOptions {
        }
    }

    private final String name;

    public Api(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
