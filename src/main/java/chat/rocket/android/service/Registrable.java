/*
 * Contract for objects that are registered and later unregistered as a pair.
 */
package chat.rocket.android.service;

public interface Registrable {
    void register();
    void unregister();
}
