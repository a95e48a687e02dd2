// Stand-in for the Facebook Android SDK (com.facebook:facebook-core): not the real SDK.
// The two names the app uses; SignUpActivity logs the same event under these literal values.
package com.facebook.appevents;

public class AppEventsConstants {

    public static final String EVENT_NAME_COMPLETED_REGISTRATION = "fb_mobile_complete_registration";

    public static final String EVENT_PARAM_CONTENT_TYPE = "fb_content_type";
}
