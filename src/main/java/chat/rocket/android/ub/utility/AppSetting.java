/*
 * Holds the plan words "free" and "pro" and sets CHALLENGE_PAID_FREE to PRO's value.
 */
package chat.rocket.android.ub.utility;

public class AppSetting {
    public static String FREE = "free";
    public static String PRO = "pro";
    public static String CHALLENGE_PAID_FREE = AppSetting.PRO;
}
