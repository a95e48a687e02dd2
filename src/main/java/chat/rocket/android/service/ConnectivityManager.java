/*
 * Declares an empty class with no fields or methods.
 */
package chat.rocket.android.service;

public class ConnectivityManager {
}
