/*
 * Declares a single callback, myClickMethod, with no arguments.
 */
package chat.rocket.android.ub.tournaments;

public interface TournamentsInterface {
    public void myClickMethod();
}
