// Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads, not served by the
// registry): not the real SDK. Ads are not rebuilt here.
package com.google.android.gms.ads;

/** A request for an ad; it carries nothing here. */
public class AdRequest {

    private AdRequest() {
    }

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
