/*
 * A single yes/no check that implementers answer through isOK.
 */
package chat.rocket.android.renderer.optional;

public interface Condition {
    @SuppressWarnings("unused")
    boolean isOK();
}
