/*
 * Turns a push message into a posted notification and then plays the sound the user chose.
 * showNotificationMessage drops empty messages. When an image URL is given, it downloads the
 * picture first, on a new thread only when called on the main thread. showNotification makes sure
 * the silent channel exists, builds the notification with the app icon, HTML-rendered text, the
 * push's timestamp and an optional tap intent, posts it under one of two fixed ids, and then calls
 * playNotificationSound.
 */
package chat.rocket.android.ub.utility;

import android.app.ActivityManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import chat.rocket.android.R;

/**
 * Shows the push messages in the notification tray and plays the notification sound the user
 * picked in NotificationSoundActivity.
 */
public class NotificationUtils {

    private static final String TAG = NotificationUtils.class.getSimpleName();

    /**
     * Android keeps a channel's importance and sound as they were when first created, so edits to
     * createChannel do not reach devices where this id already exists.
     */
    public static final String CHANNEL_ID = "ultimate_battle_notifications";
    private static final String CHANNEL_NAME = "Notifications";

    /**
     * Same order as the rows of NotificationSoundActivity: the saved NOTIFICATION_SOUND_KEY is an
     * index into this list.
     */
    private static final int[] SOUNDS = {
            R.raw.big_gun, R.raw.clearly, R.raw.eventually, R.raw.expect_good_news,
            R.raw.fast_action, R.raw.glitch_in_the_matrix, R.raw.inflicted, R.raw.just_saying,
            R.raw.me_too, R.raw.mission_accomplished, R.raw.moonless, R.raw.notification,
            R.raw.oringz_w433, R.raw.sharp, R.raw.stuffed_and_dropped, R.raw.when};

    private Context mContext;

    public NotificationUtils(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * Text-only notification. A null intent gives a notification that opens nothing when tapped.
     */
    public void showNotificationMessage(String title, String message, String timeStamp, Intent intent, String key) {
        showNotificationMessage(title, message, timeStamp, intent, null, key);
    }

    /**
     * Notification with a big picture loaded from imageUrl. The image is fetched off the main
     * thread; if it cannot be loaded, the text-only form is shown instead.
     */
    public void showNotificationMessage(final String title, final String message, final String timeStamp,
                                        final Intent intent, final String imageUrl, final String key) {
        // Check for empty push message
        if (TextUtils.isEmpty(message)) {
            // A null or empty message posts nothing and plays no sound.
            return;
        }
        Log.d(TAG, "notification key " + key);

        if (TextUtils.isEmpty(imageUrl)) {
            // Without an image URL, the notification is built and posted on the calling thread.
            showNotification(title, message, timeStamp, intent, null);
            return;
        }
        Runnable withImage = new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = getBitmapFromURL(imageUrl);
                showNotification(title, message, timeStamp, intent, bitmap);
            }
        };
        // Network access on the main thread throws, so there the download moves to a new thread.
        // On any other thread it runs inline and blocks the caller until the image loads or times
        // out.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            new Thread(withImage).start();
        } else {
            withImage.run();
        }
    }

    private void showNotification(String title, String message, String timeStamp, Intent intent, Bitmap bitmap) {
        NotificationManager notificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager == null) {
            return;
        }
        createChannel(notificationManager);

        int icon = mContext.getApplicationInfo().icon;
        // An application icon of 0 means the manifest sets none. Android will not post a
        // notification without a valid small icon, so the platform default is used.
        if (icon == 0) {
            icon = android.R.drawable.sym_def_app_icon;
        }

        NotificationCompat.Builder builder = new NotificationCompat.Builder(mContext, CHANNEL_ID)
                .setSmallIcon(icon)
                .setContentTitle(title)
                .setContentText(Html.fromHtml(message))
                .setWhen(getTimeMilliSec(timeStamp))
                .setShowWhen(true)
                .setAutoCancel(true)
                // The sound is played by playNotificationSound, so the notification itself is silent.
                .setSilent(true)
                .setPriority(NotificationCompat.PRIORITY_HIGH);

        if (intent != null) {
            // Starting an activity from a non-activity context needs a new task. The caller's own
            // flags are kept, and the caller's Intent object is changed in place.
            intent.setFlags(intent.getFlags() | Intent.FLAG_ACTIVITY_NEW_TASK);
            // With request code 0 and FLAG_UPDATE_CURRENT, a later push whose intent matches in
            // action, data and component reuses the same PendingIntent with the newer extras.
            // FLAG_IMMUTABLE is required from Android 12.
            PendingIntent resultPendingIntent = PendingIntent.getActivity(mContext, 0, intent,
                    PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
            builder.setContentIntent(resultPendingIntent);
        }

        int id;
        // A null bitmap, from having no URL or from a failed download, falls back to expandable
        // text.
        if (bitmap != null) {
            NotificationCompat.BigPictureStyle bigPictureStyle = new NotificationCompat.BigPictureStyle();
            bigPictureStyle.setBigContentTitle(title);
            bigPictureStyle.setSummaryText(Html.fromHtml(message).toString());
            bigPictureStyle.bigPicture(bitmap);
            builder.setStyle(bigPictureStyle).setLargeIcon(bitmap);
            // Fixed ids mean a new notification replaces the previous one of the same kind: two
            // picture pushes in a row leave only the second in the tray.
            id = Config.NOTIFICATION_ID_BIG_IMAGE;
        } else {
            builder.setStyle(new NotificationCompat.BigTextStyle().bigText(Html.fromHtml(message)));
            id = Config.NOTIFICATION_ID;
        }

        notificationManager.notify(id, builder.build());
        playNotificationSound();
    }

    private void createChannel(NotificationManager notificationManager) {
        // Channels exist only from Android 8.0, and earlier versions use the builder's priority
        // instead. The lookup skips creating a channel that is already registered.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                && notificationManager.getNotificationChannel(CHANNEL_ID) == null) {
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME,
                    NotificationManager.IMPORTANCE_HIGH);
            // Silent channel: the chosen sound is played by playNotificationSound.
            channel.setSound(null, null);
            notificationManager.createNotificationChannel(channel);
        }
    }

    /**
     * Downloads the image for the big-picture notification; null when it cannot be loaded.
     */
    public Bitmap getBitmapFromURL(String strURL) {
        HttpURLConnection connection = null;
        try {
            URL url = new URL(strURL);
            connection = (HttpURLConnection) url.openConnection();
            connection.setDoInput(true);
            connection.setConnectTimeout(Utility.TIMEOUT);
            connection.setReadTimeout(Utility.TIMEOUT);
            connection.connect();
            InputStream input = connection.getInputStream();
            // decodeStream returns null for data that is not an image, which the caller treats
            // like a failed download.
            return BitmapFactory.decodeStream(input);
        } catch (Exception e) {
            Log.e(TAG, "image " + strURL + ": " + e.getMessage());
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * Plays the sound saved by NotificationSoundActivity (pref NOTIFICATION_SOUND_KEY). A saved
     * position outside the list plays nothing, as in that screen.
     */
    public void playNotificationSound() {
        int position = Utility.getIntPOSTWOFromPreferences(AppConstant.NOTIFICATION_SOUND_KEY, mContext);
        // SOUNDS has 16 entries, so valid positions are 0 to 15. For example, a saved 16 or -1
        // returns here without sound.
        if (position < 0 || position >= SOUNDS.length) {
            return;
        }
        try {
            // An android.resource URI built from the package name and the raw resource id lets
            // RingtoneManager play a bundled file.
            Uri alarmSound = Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://"
                    + mContext.getPackageName() + "/" + SOUNDS[position]);
            Ringtone r = RingtoneManager.getRingtone(mContext, alarmSound);
            if (r != null) {
                r.play();
            }
        } catch (Exception e) {
            Log.e(TAG, "sound " + e.getMessage());
        }
    }

    /**
     * True when none of the app's activities is in the foreground.
     */
    public static boolean isAppIsInBackground(Context context) {
        // Starts as background and becomes false once any foreground-importance process lists this
        // package.
        boolean isInBackground = true;
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Without the service or the process list there is nothing to check, so both cases count
        // as background.
        if (am == null) {
            return true;
        }
        List<ActivityManager.RunningAppProcessInfo> runningProcesses = am.getRunningAppProcesses();
        if (runningProcesses == null) {
            return true;
        }
        for (ActivityManager.RunningAppProcessInfo processInfo : runningProcesses) {
            if (processInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                    && processInfo.pkgList != null) {
                for (String activeProcess : processInfo.pkgList) {
                    if (activeProcess.equals(context.getPackageName())) {
                        isInBackground = false;
                    }
                }
            }
        }
        return isInBackground;
    }

    /**
     * Clears every notification of the app from the tray.
     */
    public static void clearNotifications(Context context) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager != null) {
            notificationManager.cancelAll();
        }
    }

    /**
     * The push's timestamp ("yyyy-MM-dd HH:mm:ss") in milliseconds; now when it cannot be read.
     */
    public static long getTimeMilliSec(String timeStamp) {
        if (!TextUtils.isEmpty(timeStamp)) {
            try {
                // Locale.US keeps parsing independent of the device language, while the device's
                // default time zone applies. SimpleDateFormat keeps parse state, so a new one per
                // call is not shared with the image thread.
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
                Date date = format.parse(timeStamp);
                if (date != null) {
                    return date.getTime();
                }
            } catch (Exception e) {
                // Text in another layout, such as "12:30", fails to parse and falls through to the
                // current time.
                Log.d(TAG, "timestamp " + timeStamp);
            }
        }
        return System.currentTimeMillis();
    }
}
