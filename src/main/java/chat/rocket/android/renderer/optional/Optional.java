/*
 * Callback pair told, for each key, whether data for that key exists.
 */
package chat.rocket.android.renderer.optional;

public interface Optional {
    void onDataExists(String key);
    void onNoData(String key);
}
