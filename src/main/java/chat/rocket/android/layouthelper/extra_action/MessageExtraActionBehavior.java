/*
 * Handles a selected extra action using either the hosting Activity or Fragment, whichever the
 * caller has.
 */
package chat.rocket.android.layouthelper.extra_action;

import android.app.Activity;

import androidx.fragment.app.Fragment;

public interface MessageExtraActionBehavior {
    void handleItemSelectedOnActivity(Activity activity);
    void handleItemSelectedOnFragment(Fragment fragment);
}
