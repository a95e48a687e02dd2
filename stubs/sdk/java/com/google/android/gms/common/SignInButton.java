// Stand-in for Google Sign-In (com.google.android.gms:play-services-base / play-services-auth): not
// the real SDK. Google Sign-In is not rebuilt here: this holds only what the app's code calls.
// ConnectionResult, Status, Result and ResultCallback come from the real play-services-basement.
package com.google.android.gms.common;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.FrameLayout;

/** A frame holding one button-styled label (child 0); a tap goes to the frame's click listener. */
public final class SignInButton extends FrameLayout {

    public SignInButton(Context context) {
        this(context, null);
    }

    public SignInButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SignInButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Button label = new Button(context);
        label.setText("Sign in with Google");
        label.setClickable(false);
        label.setFocusable(false);
        label.setDuplicateParentStateEnabled(true);
        addView(label, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        setClickable(true);
    }
}
