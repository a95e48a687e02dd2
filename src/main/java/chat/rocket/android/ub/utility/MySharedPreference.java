/*
 * Saves and reads the chosen navigation drawer item as a string under AppConstant.MENU_KEY in the
 * private preferences file "ultimate_battle". Each call reopens the file, and the preferences and
 * editor are kept in static fields shared by both methods; errors are printed rather than thrown.
 */
package chat.rocket.android.ub.utility;

import android.content.Context;
import android.content.SharedPreferences;

public class MySharedPreference {
    private static final String PREFERENCES_NAME = "ultimate_battle";

    private static SharedPreferences spref;
    private static SharedPreferences.Editor editor;

    public static void saveNavDrawerItem(Context context, String s) {
        try {
            spref = context.getSharedPreferences(PREFERENCES_NAME,
                    Context.MODE_PRIVATE);
            editor = spref.edit();
            editor.putString(AppConstant.MENU_KEY, s);
            // apply updates memory at once and writes to disk in the background, so a
            // getNavDrawerItem call right after already sees the new value.
            editor.apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static String getNavDrawerItem(Context context) {
        String value = null;
        try {
            spref = context.getSharedPreferences(PREFERENCES_NAME,
                    Context.MODE_PRIVATE);
            // Returns null when nothing has been saved yet, or when the lookup throws, for example
            // on a null context.
            value = spref.getString(AppConstant.MENU_KEY, null);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return value;
    }
}
