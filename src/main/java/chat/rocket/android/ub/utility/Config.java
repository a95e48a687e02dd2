package chat.rocket.android.ub.utility;

public class Config {
    public static final String OTP_DELIMITER = ":";
    public static final String SMS_ORIGIN = "BTPLIN";

    /*====================NOTIFICATION========================*/
    // global topic to receive app wide push notifications
    public static final String TOPIC_GLOBAL = "global";
    // broadcast receiver intent filters
    public static final String REGISTRATION_COMPLETE = "registrationComplete";
    public static final String PUSH_NOTIFICATION = "pushNotification";
    // id to handle the notification in the notification tray
    public static final int NOTIFICATION_ID = 100;
    public static final int NOTIFICATION_ID_BIG_IMAGE = 101;
    /**
     * A different file from the "ultimate_battle" name in MySharedPreference, so values saved
     * through one are not seen through the other.
     */
    public static final String SHARED_PREF = "ultimate_battle_shared_preference";

}
