package chat.rocket.android.ub.utility;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.Patterns;
import android.widget.TextView;

import java.net.URI;
import java.net.URL;

/**
 * Static helpers shared by every screen: the request timeout, the app's preference file, the text
 * fonts and a few input checks.
 */
public class Utility {

    /**
     * Timeout in milliseconds for one try of a Volley request (used in DefaultRetryPolicy).
     */
    public static int TIMEOUT = 30 * 1000;

    /**
     * All values below are kept in this one preference file.
     */
    private static final String PREFERENCES_NAME = "ultimate_battle";

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Saves a String. The value comes first, then the key.
     */
    public static void putStringIntInPreferences(String value, String key, Context context) {
        getPreferences(context).edit().putString(key, value).apply();
    }

    /**
     * Returns "" when nothing was saved under the key, never null.
     */
    public static String getStringFromPreferences(String key, Context context) {
        return getPreferences(context).getString(key, "");
    }

    public static void putIntInPreferences(int value, String key, Context context) {
        getPreferences(context).edit().putInt(key, value).apply();
    }

    /**
     * Returns 0 when nothing was saved under the key.
     */
    public static int getIntFromPreferences(String key, Context context) {
        return getPreferences(context).getInt(key, 0);
    }

    /**
     * Index of the sound row "notification" in NotificationSoundActivity's list. It is the sound a
     * push plays, and the row shown as checked, until the user picks another one.
     */
    public static final int DEFAULT_NOTIFICATION_SOUND_POSITION = 11;

    /**
     * Second int getter, for the saved notification sound position. Unlike getIntFromPreferences it
     * defaults to DEFAULT_NOTIFICATION_SOUND_POSITION, so an unset value selects the "notification"
     * sound rather than the first row.
     */
    public static int getIntPOSTWOFromPreferences(String key, Context context) {
        return getPreferences(context).getInt(key, DEFAULT_NOTIFICATION_SOUND_POSITION);
    }

    public static void putBooleanInPreferences(boolean value, String key, Context context) {
        getPreferences(context).edit().putBoolean(key, value).apply();
    }

    /**
     * Returns false when nothing was saved under the key.
     */
    public static boolean getBooleanFromPreferences(String key, Context context) {
        return getPreferences(context).getBoolean(key, false);
    }

    // The app ships no font files, so every font helper uses the system typeface of its weight.

    public static void setFont(TextView textView, Context context) {
        textView.setTypeface(Typeface.create("sans-serif", Typeface.NORMAL));
    }

    public static void setFontBold(TextView textView, Context context) {
        textView.setTypeface(Typeface.create("sans-serif", Typeface.BOLD));
    }

    public static void setFontLeagueBOLD(TextView textView, Context context) {
        textView.setTypeface(Typeface.create("sans-serif-condensed", Typeface.BOLD));
    }

    public static void setFontLeagueNormal(TextView textView, Context context) {
        textView.setTypeface(Typeface.create("sans-serif-condensed", Typeface.NORMAL));
    }

    public static void setFontSubscriptionNormal(TextView textView, Context context) {
        textView.setTypeface(Typeface.create("sans-serif", Typeface.NORMAL));
    }

    public static void setFontHeading(TextView textView, Context context) {
        textView.setTypeface(Typeface.create("sans-serif-medium", Typeface.BOLD));
    }

    public static void setFontContent(TextView textView, Context context) {
        textView.setTypeface(Typeface.create("sans-serif-light", Typeface.NORMAL));
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            return false;
        }
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * True only for a non-empty string of digits, e.g. a mobile number or an OTP.
     */
    public static boolean isNumeric(String str) {
        return str != null && str.matches("\\d+");
    }

    /**
     * 4 to 20 characters: letters, digits, '_' and '.'.
     */
    public static boolean isValidUserName(String userName) {
        return userName != null && userName.matches("[A-Za-z0-9_.]{4,20}");
    }

    public static boolean isValidEmail(String email) {
        return !TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /**
     * Encodes the characters a URL may not hold as they are (spaces, for example) and returns the
     * result; escapes already in it (%20, for example) stay as they are. Its toString() is the URL
     * text. A string that is not a URL comes back unchanged.
     */
    public static String convertToUrl(String urlString) {
        try {
            URL url = new URL(urlString);
            URI uri = new URI(url.getProtocol(), url.getUserInfo(), url.getHost(), url.getPort(),
                    url.getPath(), url.getQuery(), url.getRef());
            return uri.toURL().toString().replaceAll("%25([0-9A-Fa-f]{2})", "%$1");
        } catch (Exception e) {
            Log.e("check", "convertToUrl " + e.getMessage());
            return urlString;
        }
    }

    public static DisplayMetrics getDisplayMetrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }
}
