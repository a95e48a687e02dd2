// Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads, not served by the
// registry): not the real SDK. Ads are not rebuilt here: this banner is an empty frame that
// loads nothing; the app still shows or hides it as it does with a real banner.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Loads nothing: there is no ad server here. */
    public void loadAd(AdRequest adRequest) {
    }
}
