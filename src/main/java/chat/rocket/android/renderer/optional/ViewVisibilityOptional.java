/*
 * Maps keys to views and answers the Optional callbacks by making a key's view VISIBLE or GONE.
 */
package chat.rocket.android.renderer.optional;

import android.view.View;

import java.util.HashMap;

public class ViewVisibilityOptional extends HashMap<String, View> implements Optional {
    @Override
    public void onDataExists(String key) {
        // Keys with no registered view are ignored.
        if (containsKey(key)) {
            this.get(key).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onNoData(String key) {
        if (containsKey(key)) {
            this.get(key).setVisibility(View.GONE);
        }
    }
}
