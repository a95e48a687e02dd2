/*
 * Receives Firebase Cloud Messaging pushes and turns them into stored preference values, in-app
 * broadcasts and tray notifications, then refreshes the cached wallet balance after every message.
 * onMessageReceived sends a notification body to handleNotification and the data map to
 * handleDataMessage. handleDataMessage reads a nested "data" object, saves fields chosen by the
 * payload "key", picks an Intent target for that key and passes it to NotificationUtils. An
 * "app_update" key can start the inner DownloadFileFromURL task, which records its outcome under
 * UPDATE_KEY, and "user_banned" calls removeDeviceId. The game and news fields are written early
 * in handleDataMessage and read later in the same call, so the saving phase must run before the
 * intent-building phase.
 */
package chat.rocket.android.ub.service;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import chat.rocket.android.R;
import chat.rocket.android.ub.MyApplication;
import chat.rocket.android.ub.game.GameActivity;
import chat.rocket.android.ub.home.HomeOldActivity;
import chat.rocket.android.ub.notification.ChallengeNotifyActivity;
import chat.rocket.android.ub.notification.NotifyActivity;
import chat.rocket.android.ub.utility.AllUrl;
import chat.rocket.android.ub.utility.AppConstant;
import chat.rocket.android.ub.utility.AppSetting;
import chat.rocket.android.ub.utility.NotificationUtils;
import chat.rocket.android.ub.utility.Utility;
import chat.rocket.android.ub.wallet.ManageWalletActivity;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds per-message parsing results in instance fields, so handleDataMessage relies on running its
 * saving block and its intent block in one pass over the same message.
 */
public class MyFirebaseMessagingService extends FirebaseMessagingService {

    /**
     * Log tag for the service's own logging; the download task repeats the same literal instead of
     * using this constant.
     */
    private static final String TAG = "mcheck";

    /**
     * Replaced with a fresh NotificationUtils on each show call, so it only ever refers to the
     * helper used for the latest notification.
     */
    private NotificationUtils notificationUtils;
    /**
     * Set only when the key is "news_notification", and read in the same call to fill the
     * NotifyActivity bundle.
     */
    String newUrl;
    /**
     * Filled only for challenge_ad_created, faceoff_request, faceoff_accept and tournament_launch;
     * read later in the same call to build the ChallengeNotifyActivity bundle.
     */
    String game_id, game_name, game_logo, leaderboardstatus, platforms;
    /**
     * Cleared to null at the start of each data message and then filled from the optional payload
     * "id", so the "tournament" branch never reuses an id from an earlier message.
     */
    String id;

    /**
     * A message may carry a notification payload, a data payload or both; each is handled on its
     * own, and the wallet refresh at the end runs regardless of what either handler did.
     */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // Logs the sender before the null check that follows.
        Log.e(TAG, "From: " + remoteMessage.getFrom());
        if (remoteMessage == null)
            return;
        // Check if message contains a notification payload.
        if (remoteMessage.getNotification() != null) {
            Log.e(TAG, "Notification" + remoteMessage.getNotification().getBody());
            handleNotification(remoteMessage.getNotification().getBody());
        }

        // Check if message contains a data payload.
        if (remoteMessage.getData().size() > 0) {
            Log.e(TAG, "Data" + remoteMessage.getData().toString());

            try {
                // Rebuilds JSON from Map.toString(), which yields a {key=value} form; this relies
                // on org.json accepting '=' as a key separator. Values that are themselves JSON
                // text, such as the "data" entry, are parsed as nested objects.
                JSONObject json = new JSONObject(remoteMessage.getData().toString());
                handleDataMessage(json);
            } catch (Exception e) {
                // Any parse or handling failure is only logged, so execution still reaches the
                // wallet refresh below.
                Log.e(TAG, "Exception: " + e.getMessage());
            }
        }
        // Runs for every message, including ones whose payloads failed to parse, so each push also
        // triggers one wallet-balance request.
        walletBalanceAndBattles();
    }

    /**
     * Only acts when the app is in the foreground; in the background this method does nothing, and
     * any notification payload is left to the system.
     */
    private void handleNotification(String message) {
        if (!NotificationUtils.isAppIsInBackground(getApplicationContext())) {
            // app is in foreground, broadcast the push message

            Intent pushNotification = new Intent("pushNotification");
            // Receivers registered for the "pushNotification" action read the body from the
            // "message" extra.
            pushNotification.putExtra("message", message);
            // LocalBroadcastManager delivers the intent only to receivers inside this app's
            // process.
            LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(pushNotification);

            // play notification sound
            NotificationUtils notificationUtils = new NotificationUtils(getApplicationContext());
            // Uses a local NotificationUtils rather than the field, so sound playback does not
            // replace the helper kept for shown notifications.
            notificationUtils.playNotificationSound();
        }
    }

    /**
     * Works in two phases. The first saves the payload values that a given key needs into
     * preferences and fields. The second picks an Intent target for the key, with separate
     * foreground and background chains, and shows a text or image notification. Any JSONException
     * or other exception aborts the whole call after logging, so no notification is shown for that
     * message.
     */
    private void handleDataMessage(JSONObject json) {
        Log.e(TAG, "push json: " + json.toString());

        try {
            // The data map must contain a "data" entry that parses as an object; otherwise
            // getJSONObject throws and nothing after this runs.
            JSONObject data = json.getJSONObject("data");

            // getString, getBoolean and getJSONObject all throw when a name is absent, so all six
            // of these fields must be present for any notification to appear.
            String title = data.getString("title");
            String message = data.getString("message");
            boolean isBackground = data.getBoolean("is_background");
            // May be an empty string; that choice decides later between the text-only and
            // big-image notification.
            String imageUrl = data.getString("image");
            String timestamp = data.getString("timestamp");
            JSONObject payload = data.getJSONObject("payload");
            // This value drives every later branch, both the saving blocks and the intent choice.
            String key=payload.getString("key");
            id = null;
            // The exception is swallowed on purpose so that payloads without an id still proceed,
            // with id left null.
            try { id=payload.getString("id");}catch (Exception e){}
            //update app
            if(key.equals("app_update"))
            {
                // Version and url are saved here, before the branching below, because the
                // app_update branch reads them back from preferences in this same call.
                String version = payload.getString("version");
                String url = payload.getString("url");
                Utility.putStringIntInPreferences(version, AppConstant.VERSION_KEY, getApplicationContext());
                Utility.putStringIntInPreferences(url, AppConstant.URL_KEY, getApplicationContext());
            }
            //news url
            if(key.equals("news_notification"))
            {
                // Kept in a field because the news intent is built later in the foreground or
                // background chain.
                newUrl = payload.getString("url");
            }
            if(key.equals("user_banned"))
            {
                // Unlike the optional id above, this read throws when the payload lacks "id",
                // which aborts the ban handling and the notification.
                String ban_reason = payload.getString("ban_reason");
                String tempUserId = payload.getString("id");

                // Saves the ban reason and sets the logout flag true and the Google-login flag
                // false before the server call; the server call's own response sets further flags
                // later.
                Utility.putStringIntInPreferences(ban_reason, AppConstant.BAN_REASON_KEY, getApplicationContext());
                Utility.putBooleanInPreferences(true, AppConstant.LOGOUT_PRESS_KEY, getApplicationContext());
                Utility.putBooleanInPreferences(false,AppConstant.GOOGLE_LOGIN_KEY,getApplicationContext());
                // Sends the id from this payload, not the id field, to the device-removal request.
                removeDeviceId(tempUserId);
            }
            if(key.equals("challenge_ad_created")||
                    key.equals("faceoff_request")||
                    key.equals("faceoff_accept")||
                    key.equals("tournament_launch"))
            {
                // For these four keys every listed payload name is required; a single missing one
                // throws and stops the whole message.
                String val = payload.getString("id");
                game_id = payload.getString("game_id");
                game_name = payload.getString("game_name");
                game_logo = payload.getString("game_logo");
                leaderboardstatus = payload.getString("leaderboardstatus");
                platforms = payload.getString("networks");

                // Only val, game id, name and logo go to preferences; leaderboardstatus and
                // platforms stay in fields and reach screens only through the intent bundle.
                Utility.putStringIntInPreferences(val, AppConstant.VAL_KEY, getApplicationContext());
                Utility.putStringIntInPreferences(game_id, AppConstant.GAME_ID_KEY, getApplicationContext());
                Utility.putStringIntInPreferences(game_name, AppConstant.GAME_NAME_KEY, getApplicationContext());
                Utility.putStringIntInPreferences(game_logo, AppConstant.GAME_LOGO_URL_KEY, getApplicationContext());
            }

            if(key.equals("tournament_checkin_start") ||
                    key.equals("tournament_live"))
            {
                // Check-in and live payloads must carry id, qualifier, live and
                // participant_group_type, or the message is dropped.
                String val = payload.getString("id");
                String qualifier=payload.getString("qualifier");
                String live=payload.getString("live");
                String bracket_or_pool=payload.getString("participant_group_type");

                Utility.putStringIntInPreferences(val, AppConstant.VAL_KEY, getApplicationContext());
                // These three use literal preference names instead of AppConstant keys, so readers
                // must use the same exact strings.
                Utility.putStringIntInPreferences(qualifier, "qualifier_Noti_KEY", getApplicationContext());
                Utility.putStringIntInPreferences(live, "live_Noti_KEY", getApplicationContext());
                Utility.putStringIntInPreferences(bracket_or_pool, "bracket_or_pool_KEY", getApplicationContext());
            }

            Log.e(TAG, "title: " + title);
            Log.e(TAG, "message: " + message);
            Log.e(TAG, "isBackground: " + isBackground);
            Log.e(TAG, "payload: " + payload.toString());
            Log.e(TAG, "imageUrl: " + imageUrl);
            Log.e(TAG, "timestamp: " + timestamp);
            Log.e(TAG, "key: " + key);
            Log.e(TAG, "id: " + id);

            // Saves the key of the latest data message for every key, whether or not it matched a
            // branch above.
            Utility.putStringIntInPreferences(key, AppConstant.WHICH_KEY_KEY, getApplicationContext());

            // The two chains are almost the same. The foreground chain also has branches for
            // tournament_checkin_start and tournament_launch, which set NOTIFICATION_KEY; in the
            // background those keys fall to the default GameActivity intent with tab "0".
            if (!NotificationUtils.isAppIsInBackground(getApplicationContext())) {
                // app is in foreground
                Intent resultIntent;
                // Branches are tested in order and the first match wins, so a key maps to exactly
                // one target.
                if(key.equals("challenge"))
                {
                    resultIntent = new Intent(getApplicationContext(), GameActivity.class);
                    // Raises the unread-matches flag, then broadcasts app-wide through
                    // Context.sendBroadcast, not LocalBroadcastManager, so receivers must be
                    // registered for MY_Matches_indication through the context.
                    Utility.putBooleanInPreferences(true, AppConstant.MY_MATCHES_MESSAGE_KEY, getApplicationContext());
                    Intent challengeread = new Intent(AppConstant.MY_Matches_indication);
                    getApplicationContext().sendBroadcast(challengeread);
                }
                else if(key.equals("challenge_request"))
                {
                    resultIntent = new Intent(getApplicationContext(), GameActivity.class);
                    // NOTIFICATION_KEY records which kind of push opened GameActivity, so the
                    // screen can react to it.
                    Utility.putStringIntInPreferences("challenge_request", AppConstant.NOTIFICATION_KEY, getApplicationContext());
                    Utility.putBooleanInPreferences(true, AppConstant.MY_MATCHES_MESSAGE_KEY, getApplicationContext());
                    Intent challenge_indication_for_read = new Intent(AppConstant.MY_Matches_indication);
                    getApplicationContext().sendBroadcast(challenge_indication_for_read);

                    Intent my_challenge_request_intent = new Intent(AppConstant.MY_CHALLENGE_REQUEST_indication);
                    // Sends a fixed count of 1 per push; any running total has to be kept by the
                    // receiver.
                    my_challenge_request_intent.putExtra("challenge_request_number", 1);
                    getApplicationContext().sendBroadcast(my_challenge_request_intent);
                }
                else if(key.equals("tournament_checkin_start"))
                {
                    resultIntent = new Intent(getApplicationContext(), GameActivity.class);
                    // Foreground-only branch; in the background this key falls to the default
                    // GameActivity intent with tab "0".
                    Utility.putStringIntInPreferences("tournament_checkin_start", AppConstant.NOTIFICATION_KEY, getApplicationContext());
                }
                else if(key.equals("tournament_launch"))
                {
                    // Also foreground-only; the game fields saved earlier for this key are not put
                    // into this intent.
                    resultIntent = new Intent(getApplicationContext(), GameActivity.class);
                    Utility.putStringIntInPreferences("tournament_launch", AppConstant.NOTIFICATION_KEY, getApplicationContext());
                }
                else if(key.equals("challenge_accept"))
                {
                    resultIntent = new Intent(getApplicationContext(), GameActivity.class);
                    Utility.putStringIntInPreferences("challenge_accept", AppConstant.NOTIFICATION_KEY, getApplicationContext());
                    // Same matches indication as the challenge branches, plus a second broadcast
                    // carrying CHALLENGE_MATCH_NUMBER of 1.
                    Utility.putBooleanInPreferences(true, AppConstant.MY_MATCHES_MESSAGE_KEY, getApplicationContext());
                    Intent challenge_indication_for_read = new Intent(AppConstant.MY_Matches_indication);
                    getApplicationContext().sendBroadcast(challenge_indication_for_read);

                    Intent intent = new Intent(AppConstant.MY_CHALLENGE_MATCH_indication);
                    intent.putExtra("CHALLENGE_MATCH_NUMBER", 1);
                    getApplicationContext().sendBroadcast(intent);
                }
                else if(key.equals("tournament_live"))
                {
                    resultIntent = new Intent(getApplicationContext(), GameActivity.class);
                    // Stores the uppercase "TOURNAMENT_LIVE", unlike the lowercase values the
                    // other branches store, so readers must compare against this exact text.
                    Utility.putStringIntInPreferences("TOURNAMENT_LIVE", AppConstant.NOTIFICATION_KEY, getApplicationContext());
                    Utility.putBooleanInPreferences(true, AppConstant.MY_MATCHES_MESSAGE_KEY, getApplicationContext());
                    Intent challenge_indication_for_read = new Intent(AppConstant.MY_Matches_indication);
                    getApplicationContext().sendBroadcast(challenge_indication_for_read);
                }
                else if(key.equals("tournament"))
                {
                    // Opens HomeOldActivity on tab "0" and saves the tournament id, which is null
                    // when the payload had no "id".
                    resultIntent = new Intent(getApplicationContext(), HomeOldActivity.class);
                    resultIntent.putExtra(AppConstant.WHICH_TAB_KEY, "0");
                    Utility.putStringIntInPreferences(id, AppConstant.WHICH_tournament_ID_KEY_KEY, getApplicationContext());
                }
                else if(key.equals("wallet"))
                {
                    // The wallet screen opens on tab "0".
                    resultIntent = new Intent(getApplicationContext(), ManageWalletActivity.class);
                    resultIntent.putExtra(AppConstant.WHICH_TAB_KEY, "0");
                }
                else if(key.equals("news_notification"))
                {
                    Log.d("check", "chat_notification ");
                    // Passes the url saved from the payload earlier in this call under
                    // NotifyActivity.news_url.
                    resultIntent = new Intent(getApplicationContext(), NotifyActivity.class);
                    Bundle basket = new Bundle();
                    basket.putString(NotifyActivity.news_url, newUrl);
                    resultIntent.putExtras(basket);
                }
                else if(key.equals("chat_notification"))
                {
                    Log.d("check", "chat_notification ");
                    // Raises NEW_ROCKET_MESSAGE_KEY and broadcasts chat_indication so an open
                    // screen can show the new-message state.
                    resultIntent = new Intent(getApplicationContext(), GameActivity.class);
                    Utility.putStringIntInPreferences("chat_notification", AppConstant.NOTIFICATION_KEY, getApplicationContext());
                    Utility.putBooleanInPreferences(true, AppConstant.NEW_ROCKET_MESSAGE_KEY, getApplicationContext());
                    Intent challenge_indication_for_read = new Intent(AppConstant.chat_indication);
                    getApplicationContext().sendBroadcast(challenge_indication_for_read);
                }
                else if(key.equals("app_update"))
                {
                    Log.d("check", "app_update ");
                    // No screen is set as the target for this key; the branch only decides whether
                    // to start a download.
                    resultIntent = null;
                    // Compares versions as doubles. For example, a stored version "12" and a
                    // resource version "11" give 11.0 < 12.0, so the download starts. Text that
                    // does not parse throws NumberFormatException, which the outer catch logs, and
                    // then no notification is shown.
                    Double current_verion = Double.parseDouble(Utility.getStringFromPreferences(AppConstant.VERSION_KEY, getApplicationContext()));
                    String update_url = Utility.getStringFromPreferences(AppConstant.URL_KEY, getApplicationContext());

                    // The status becomes DOWNLOAD_PENDING before the comparison, so it stays
                    // pending even when no download is started.
                    Utility.putStringIntInPreferences(AppConstant.DOWNLOAD_PENDING, AppConstant.UPDATE_KEY, getApplicationContext());
                    Double present_version = Double.parseDouble(getResources().getString(R.string.version_code));

                    if(present_version  < current_verion)
                    {
                        // The task runs the transfer off the calling thread and later replaces the
                        // pending status with done or failed.
                        new DownloadFileFromURL().execute(update_url);
                    }
                }
                else if(key.equals("challenge_ad_created"))
                {
                    Log.d("check", "challenge_ad_created ");
                    // Builds the bundle from the fields filled in the saving phase, so those reads
                    // must follow that phase.
                    resultIntent = new Intent(getApplicationContext(), ChallengeNotifyActivity.class);
                    Bundle basket = new Bundle();
                    basket.putString(ChallengeNotifyActivity.GAME_ID, game_id);
                    basket.putString(ChallengeNotifyActivity.GAME_NAME, game_name);
                    basket.putString(ChallengeNotifyActivity.GAME_LOGO, game_logo);
                    basket.putString(ChallengeNotifyActivity.LEADERBOARD_STATUS, leaderboardstatus);
                    basket.putString(ChallengeNotifyActivity.PLATFORM, platforms);
                    resultIntent.putExtras(basket);
                }
                else if(key.equals("challenge_ad_created"))
                {
                    Utility.putStringIntInPreferences("CHALLENGE_CREATE_FACEOFF", AppConstant.NOTIFICATION_KEY, getApplicationContext());
                    Utility.putStringIntInPreferences("true", AppConstant.CHALLENGE_AVAILABLE_KEY, getApplicationContext());
                    resultIntent = new Intent(getApplicationContext(), GameActivity.class);
                    resultIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    resultIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    resultIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    resultIntent.putExtra("EXIT", true);
                    resultIntent.putExtra(AppConstant.WHICH_TAB_KEY, "1");
                    Utility.putStringIntInPreferences("1", AppConstant.WHICH_TAB_KEY, getApplicationContext());

                }
                else if(key.equals("faceoff_accept"))
                {
                    Log.d("check", "faceoff_accept ");
                    // Same bundle as challenge_ad_created, taken from the fields set for faceoff
                    // keys.
                    resultIntent = new Intent(getApplicationContext(), ChallengeNotifyActivity.class);
                    Bundle basket = new Bundle();
                    basket.putString(ChallengeNotifyActivity.GAME_ID, game_id);
                    basket.putString(ChallengeNotifyActivity.GAME_NAME, game_name);
                    basket.putString(ChallengeNotifyActivity.GAME_LOGO, game_logo);
                    basket.putString(ChallengeNotifyActivity.LEADERBOARD_STATUS, leaderboardstatus);
                    basket.putString(ChallengeNotifyActivity.PLATFORM, platforms);
                    resultIntent.putExtras(basket);
                }
                else if(key.equals("faceoff_accept"))
                {
                    Utility.putStringIntInPreferences("CHALLENGE_CREATE_FACEOFF", AppConstant.NOTIFICATION_KEY, getApplicationContext());
                    Utility.putStringIntInPreferences("true", AppConstant.CHALLENGE_AVAILABLE_KEY, getApplicationContext());
                    resultIntent = new Intent(getApplicationContext(), GameActivity.class);
                    resultIntent.putExtra(AppConstant.WHICH_TAB_KEY, "1");
                    resultIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    resultIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    resultIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    resultIntent.putExtra("EXIT", true);
                    Utility.putStringIntInPreferences("1", AppConstant.WHICH_TAB_KEY, getApplicationContext());
                }
                else if(key.equals("faceoff_request"))
                {
                    Log.d("check", "faceoff_request ");
                    // Same bundle again, so all three challenge-style keys open
                    // ChallengeNotifyActivity with the same five extras.
                    resultIntent = new Intent(getApplicationContext(), ChallengeNotifyActivity.class);
                    Bundle basket = new Bundle();
                    basket.putString(ChallengeNotifyActivity.GAME_ID, game_id);
                    basket.putString(ChallengeNotifyActivity.GAME_NAME, game_name);
                    basket.putString(ChallengeNotifyActivity.GAME_LOGO, game_logo);
                    basket.putString(ChallengeNotifyActivity.LEADERBOARD_STATUS, leaderboardstatus);
                    basket.putString(ChallengeNotifyActivity.PLATFORM, platforms);
                    resultIntent.putExtras(basket);
                }
                else if(key.equals("faceoff_request"))
                {
                    Utility.putStringIntInPreferences("CHALLENGE_CREATE_FACEOFF", AppConstant.NOTIFICATION_KEY, getApplicationContext());
                    Utility.putStringIntInPreferences("true", AppConstant.CHALLENGE_AVAILABLE_KEY, getApplicationContext());
                    resultIntent = new Intent(getApplicationContext(), GameActivity.class);
                    resultIntent.putExtra(AppConstant.WHICH_TAB_KEY, "1");
                    resultIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    resultIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    resultIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    resultIntent.putExtra("EXIT", true);
                    Utility.putStringIntInPreferences("1", AppConstant.WHICH_TAB_KEY, getApplicationContext());
                }
                else
                {
                    // Any unmatched key, including "user_banned" and "tournament_checkin_start"
                    // when the app is in the foreground, opens GameActivity on tab "0".
                    resultIntent = new Intent(getApplicationContext(), GameActivity.class);
                    resultIntent.putExtra(AppConstant.WHICH_TAB_KEY, "0");
                }
                // check for image attachment
                if (TextUtils.isEmpty(imageUrl)) {
                    // TextUtils.isEmpty treats both null and "" as empty, so an empty "image"
                    // field gives the text-only form.
                    showNotificationMessage(getApplicationContext(), title, message, timestamp, resultIntent, key);
                } else {
                    // image is present, show notification with image
                    showNotificationMessageWithBigImage(getApplicationContext(), title, message, timestamp, resultIntent, imageUrl, key);
                }
            }
            else
                {
                // app is in background, show the notification in notification tray
                Intent resultIntent;
                // The background chain repeats the foreground targets except for the two
                // tournament keys noted above.
                if(key.equals("challenge"))
                {
                    resultIntent = new Intent(getApplicationContext(), GameActivity.class);
                    Utility.putBooleanInPreferences(true, AppConstant.MY_MATCHES_MESSAGE_KEY, getApplicationContext());
                    Intent challenge_indication_for_read = new Intent(AppConstant.MY_Matches_indication);
                    getApplicationContext().sendBroadcast(challenge_indication_for_read);
                }
                else if(key.equals("challenge_request"))
                {
                    // Same saved values and two broadcasts as the foreground challenge_request
                    // branch.
                    resultIntent = new Intent(getApplicationContext(), GameActivity.class);
                    Utility.putStringIntInPreferences("challenge_request", AppConstant.NOTIFICATION_KEY, getApplicationContext());
                    Utility.putBooleanInPreferences(true, AppConstant.MY_MATCHES_MESSAGE_KEY, getApplicationContext());
                    Intent challenge_indication_for_read = new Intent(AppConstant.MY_Matches_indication);
                    getApplicationContext().sendBroadcast(challenge_indication_for_read);

                    Intent my_challenge_request_intent = new Intent(AppConstant.MY_CHALLENGE_REQUEST_indication);
                    my_challenge_request_intent.putExtra("challenge_request_number",1);
                    getApplicationContext().sendBroadcast(my_challenge_request_intent);
                }

                else if(key.equals("challenge_accept"))
                {
                    // Same saved values and broadcasts as the foreground challenge_accept branch.
                    resultIntent = new Intent(getApplicationContext(), GameActivity.class);
                    Utility.putStringIntInPreferences("challenge_accept", AppConstant.NOTIFICATION_KEY, getApplicationContext());
                    Utility.putBooleanInPreferences(true, AppConstant.MY_MATCHES_MESSAGE_KEY, getApplicationContext());
                    Intent challenge_indication_for_read = new Intent(AppConstant.MY_Matches_indication);
                    getApplicationContext().sendBroadcast(challenge_indication_for_read);

                    Intent intent = new Intent(AppConstant.MY_CHALLENGE_MATCH_indication);
                    intent.putExtra("CHALLENGE_MATCH_NUMBER", 1);
                    getApplicationContext().sendBroadcast(intent);
                }
                else if(key.equals("tournament_live"))
                {
                    // Stores the same uppercase "TOURNAMENT_LIVE" value as in the foreground.
                    resultIntent = new Intent(getApplicationContext(), GameActivity.class);
                    Utility.putStringIntInPreferences("TOURNAMENT_LIVE", AppConstant.NOTIFICATION_KEY, getApplicationContext());
                    Utility.putBooleanInPreferences(true, AppConstant.MY_MATCHES_MESSAGE_KEY, getApplicationContext());
                    Intent challenge_indication_for_read = new Intent(AppConstant.MY_Matches_indication);
                    getApplicationContext().sendBroadcast(challenge_indication_for_read);
                }
                else if(key.equals("tournament"))
                {
                    // The saved tournament id is null when the payload had no "id".
                    resultIntent = new Intent(getApplicationContext(), HomeOldActivity.class);
                    resultIntent.putExtra(AppConstant.WHICH_TAB_KEY, "0");
                    Utility.putStringIntInPreferences(id, AppConstant.WHICH_tournament_ID_KEY_KEY, getApplicationContext());
                }
                else if(key.equals("wallet"))
                {
                    resultIntent = new Intent(getApplicationContext(), ManageWalletActivity.class);
                    resultIntent.putExtra(AppConstant.WHICH_TAB_KEY, "0");
                }
                else if(key.equals("news_notification"))
                {
                    Log.d("check", "chat_notification ");
                    // Uses the url saved earlier in this call for news_notification.
                    resultIntent = new Intent(getApplicationContext(), NotifyActivity.class);
                    Bundle basket = new Bundle();
                    basket.putString(NotifyActivity.news_url, newUrl);
                    resultIntent.putExtras(basket);
                }
                else if(key.equals("chat_notification"))
                {
                    // Raises the chat flag and broadcasts before showing the tray notification.
                    resultIntent = new Intent(getApplicationContext(), GameActivity.class);
                    Utility.putStringIntInPreferences("chat_notification", AppConstant.NOTIFICATION_KEY, getApplicationContext());
                    Utility.putBooleanInPreferences(true, AppConstant.NEW_ROCKET_MESSAGE_KEY, getApplicationContext());
                    Intent challenge_indication_for_read = new Intent(AppConstant.chat_indication);
                    getApplicationContext().sendBroadcast(challenge_indication_for_read);
                    Log.d("check", "chat_notification ");
                }
                else if(key.equals("app_update"))
                {
                    Log.d("check", "app_update ");
                    resultIntent = null;
                    // Same double comparison as in the foreground: stored "12" against resource
                    // "11" starts the download, while equal values do not.
                    Double current_verion = Double.parseDouble(Utility.getStringFromPreferences(AppConstant.VERSION_KEY, getApplicationContext()));
                    String update_url = Utility.getStringFromPreferences(AppConstant.URL_KEY, getApplicationContext());

                    // Marks the update as pending before deciding whether to download.
                    Utility.putStringIntInPreferences(AppConstant.DOWNLOAD_PENDING, AppConstant.UPDATE_KEY, getApplicationContext());
                    Double present_version =  Double.parseDouble(getResources().getString(R.string.version_code));

                    if(present_version  < current_verion)
                    {
                        new DownloadFileFromURL().execute(update_url);
                    }
                }
                else if(key.equals("challenge_ad_created"))
                {
                    Log.d("check", "challenge_ad_created ");
                    // Reads the game fields filled in the saving phase of this call.
                    resultIntent = new Intent(getApplicationContext(), ChallengeNotifyActivity.class);
                    Bundle basket = new Bundle();
                    basket.putString(ChallengeNotifyActivity.GAME_ID, game_id);
                    basket.putString(ChallengeNotifyActivity.GAME_NAME, game_name);
                    basket.putString(ChallengeNotifyActivity.GAME_LOGO, game_logo);
                    basket.putString(ChallengeNotifyActivity.LEADERBOARD_STATUS, leaderboardstatus);
                    basket.putString(ChallengeNotifyActivity.PLATFORM, platforms);
                    resultIntent.putExtras(basket);
                }
                else if(key.equals("challenge_ad_created"))
                {
                    Utility.putStringIntInPreferences("CHALLENGE_CREATE_FACEOFF", AppConstant.NOTIFICATION_KEY, getApplicationContext());
                    Utility.putStringIntInPreferences("true", AppConstant.CHALLENGE_AVAILABLE_KEY, getApplicationContext());
                    resultIntent = new Intent(getApplicationContext(), GameActivity.class);
                    resultIntent.putExtra(AppConstant.WHICH_TAB_KEY, "1");
                    resultIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    resultIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    resultIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    resultIntent.putExtra("EXIT", true);
                    Utility.putStringIntInPreferences("1", AppConstant.WHICH_TAB_KEY, getApplicationContext());
                }
                else if(key.equals("faceoff_accept"))
                {
                    Log.d("check", "faceoff_accept ");
                    // Same five extras as the challenge_ad_created bundle.
                    resultIntent = new Intent(getApplicationContext(), ChallengeNotifyActivity.class);
                    Bundle basket = new Bundle();
                    basket.putString(ChallengeNotifyActivity.GAME_ID, game_id);
                    basket.putString(ChallengeNotifyActivity.GAME_NAME, game_name);
                    basket.putString(ChallengeNotifyActivity.GAME_LOGO, game_logo);
                    basket.putString(ChallengeNotifyActivity.LEADERBOARD_STATUS, leaderboardstatus);
                    basket.putString(ChallengeNotifyActivity.PLATFORM, platforms);
                    resultIntent.putExtras(basket);
                }
                else if(key.equals("faceoff_accept"))
                {
                    Utility.putStringIntInPreferences("CHALLENGE_CREATE_FACEOFF", AppConstant.NOTIFICATION_KEY, getApplicationContext());
                    Utility.putStringIntInPreferences("true", AppConstant.CHALLENGE_AVAILABLE_KEY, getApplicationContext());
                    resultIntent = new Intent(getApplicationContext(), GameActivity.class);
                    resultIntent.putExtra(AppConstant.WHICH_TAB_KEY, "1");
                    resultIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    resultIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    resultIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    resultIntent.putExtra("EXIT", true);
                    Utility.putStringIntInPreferences("1", AppConstant.WHICH_TAB_KEY, getApplicationContext());
                }
                else if(key.equals("faceoff_request"))
                {
                    Log.d("check", "faceoff_request ");
                    // Same five extras, taken from the fields set for faceoff_request.
                    resultIntent = new Intent(getApplicationContext(), ChallengeNotifyActivity.class);
                    Bundle basket = new Bundle();
                    basket.putString(ChallengeNotifyActivity.GAME_ID, game_id);
                    basket.putString(ChallengeNotifyActivity.GAME_NAME, game_name);
                    basket.putString(ChallengeNotifyActivity.GAME_LOGO, game_logo);
                    basket.putString(ChallengeNotifyActivity.LEADERBOARD_STATUS, leaderboardstatus);
                    basket.putString(ChallengeNotifyActivity.PLATFORM, platforms);
                    resultIntent.putExtras(basket);
                }
                else if(key.equals("faceoff_request"))
                {
                    Utility.putStringIntInPreferences("CHALLENGE_CREATE_FACEOFF", AppConstant.NOTIFICATION_KEY, getApplicationContext());
                    Utility.putStringIntInPreferences("true", AppConstant.CHALLENGE_AVAILABLE_KEY, getApplicationContext());
                    resultIntent = new Intent(getApplicationContext(), GameActivity.class);
                    resultIntent.putExtra(AppConstant.WHICH_TAB_KEY, "1");
                    resultIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    resultIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    resultIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    resultIntent.putExtra("EXIT", true);
                    Utility.putStringIntInPreferences("1", AppConstant.WHICH_TAB_KEY, getApplicationContext());
                }
                else
                    {
                    // Fallback target, including check-in and launch tournament keys while the app
                    // is in the background.
                    resultIntent = new Intent(getApplicationContext(), GameActivity.class);
                    resultIntent.putExtra(AppConstant.WHICH_TAB_KEY, "0");
                }
                // check for image attachment


                if (TextUtils.isEmpty(imageUrl)) {
                    // Same choice as in the foreground: text-only when the image url is null or
                    // empty.
                    showNotificationMessage(getApplicationContext(), title, message, timestamp, resultIntent, key);
                } else {
                    // image is present, show notification with image
                    showNotificationMessageWithBigImage(getApplicationContext(), title, message, timestamp, resultIntent, imageUrl, key);
                }
            }
        } catch (JSONException e) {
            // A missing or mistyped required field lands here; the message is logged and no
            // notification is shown.
            Log.e(TAG, "Json Exception: " + e.getMessage());
        } catch (Exception e) {
            // Catches any other failure, such as a version string that will not parse, so the
            // exception never leaves the service callback.
            Log.e(TAG, "Exception: " + e.getMessage());
        }
    }

    /**
     * Showing notification with text only
     */
    private void showNotificationMessage(Context context, String title, String message, String timeStamp, Intent intent, String key) {
        // Creates a new helper each time and keeps it in the field; the text-only overload of
        // showNotificationMessage is used.
        notificationUtils = new NotificationUtils(context);
        notificationUtils.showNotificationMessage(title, message, timeStamp, intent, key);
    }

    /**
     * Showing notification with text and image
     */
    private void showNotificationMessageWithBigImage(Context context, String title, String message, String timeStamp, Intent intent, String imageUrl, String key) {
        // Same as the text-only variant, but passes imageUrl to the overload that also takes the
        // image.
        notificationUtils = new NotificationUtils(context);
        notificationUtils.showNotificationMessage(title, message, timeStamp, intent, imageUrl, key);
    }


    //wallet balance
    private void walletBalanceAndBattles() {

        // Posts to AllUrl.MAIN_URL with an "act" parameter to pick the operation. The response
        // must be JSON with a "result" string and a "data" object; only data.wallet_balance is
        // saved.
        StringRequest strReq = new StringRequest(Request.Method.POST, AllUrl.MAIN_URL, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {

                Log.e("REG", "response " + response);
                JSONObject jObj = null;
                // Starts empty so that unparseable JSON leaves result as "" and the save below is
                // skipped.
                String result = "";
                String wallet_balance = null, no_of_battles = null;

                try {
                    jObj = new JSONObject(response);
                    // result is read before data, so a response with result "true" but no usable
                    // data still passes the check below while wallet_balance stays null.
                    result = jObj.getString("result");
                    JSONObject jData = jObj.getJSONObject("data");
                    wallet_balance = jData.getString("wallet_balance");

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // Compares text, not a boolean, so the server must send "true" as a string or as a
                // value that getString turns into "true".
                if (result.equals("true")) {
                    Utility.putStringIntInPreferences(wallet_balance, AppConstant.WALLET_BAL_KEY, getApplicationContext());

                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Failures are only logged and shown as a short toast of Volley's message; the
                // previously saved balance is kept.
                Log.e("check", "Error " + error);
                Log.e("check", "Error cause: " + error.getCause());
                Log.e("check", "Error: " + error.getMessage());
                Toast.makeText(getApplicationContext(), error.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {

                SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("ultimate_battle_shared_preference", MODE_PRIVATE);
                String gcm_id = sharedPreferences.getString("regId", null);

                Map<String, String> params = new HashMap<String, String>();
                // "act" selects the wallet-balance operation on the shared endpoint.
                params.put("act", AllUrl.WALLET_BALANCE);
                // Concatenation turns the stored int id into text, for example 42 becomes "42".
                params.put("user_id", "" + Utility.getIntFromPreferences(AppConstant.USER_ID_KEY, getApplicationContext()));

                return params;
            }
        };
        // Uses the app-wide Utility.TIMEOUT with Volley's default retry count and backoff
        // multiplier.
        strReq.setRetryPolicy(new DefaultRetryPolicy(Utility.TIMEOUT, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Queued on the application's shared request queue; Volley delivers the listener callbacks
        // on the main thread.
        MyApplication.getInstance().addToRequestQueue(strReq);
    }



    /**
     * A non-static inner class, so it can call the service's getExternalFilesDir and
     * getApplicationContext. It takes one url string and returns "success" or null to
     * onPostExecute.
     */
    class DownloadFileFromURL extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Runs on the main thread before doInBackground and only logs.
            Log.d("mcheck", "DOWNLOAD PRE APK");
        }

        @Override
        protected String doInBackground(String... f_url) {
            // Holds the byte count of each read; -1 ends the copy loop.
            int count;
            InputStream input = null;
            OutputStream output = null;
            Log.d("mcheck", "DOWNLOAD doInBackground APK");
            try {
                // Only the first argument is used; a missing or malformed url throws and is
                // reported as a failure.
                URL url = new URL(f_url[0]);
                // This connection is wrapped for Firebase Performance monitoring and is used only
                // to read the content length; the body is read through a separate stream opened on
                // the same url below.
                URLConnection connection = (URLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
                connection.connect();
                // this will be useful so that you can show a tipical 0-100% progress bar
                int lenghtOfFile = connection.getContentLength();

                // download the file
                input = new BufferedInputStream(FirebasePerfUrlConnection.openStream(url), 8192);
                // The target path is the app-specific external Downloads directory plus "/" plus
                // AppConstant.FILE_NAME.
                String newFolder = null;
                // Output stream

                newFolder = "/";
                // getExternalFilesDir can return null when external storage is unavailable; the
                // toString call then throws and the task ends as failed.
                File fileDir = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
                String fNam = null;
                String path=fileDir.toString() + newFolder;
                fNam = path + AppConstant.FILE_NAME;

                // FileOutputStream truncates any earlier file with the same name, so each download
                // replaces the previous one.
                output = new FileOutputStream(fNam);

                // Copies the body in 1024-byte chunks.
                byte data[] = new byte[1024];

                long total = 0;

                // Stops when read returns -1; each chunk is counted before it is written.
                while ((count = input.read(data)) != -1) {
                    // total is a long so that total * 100 does not overflow an int for large
                    // files.
                    total += count;
                    // publishing the progress....
                    //  After this onProgressUpdate will be called
                    publishProgress("" + (int) ((total * 100) / lenghtOfFile));
                    // Writes only count bytes, since the final read usually fills part of the
                    // buffer.
                    output.write(data, 0, count);
                }

                // flushing output
                output.flush();

                // closing streams
                output.close();
                // Streams are closed before returning, so "success" means the file was fully
                // written and closed.
                input.close();
                // onPostExecute compares against this exact literal to decide the saved status.
                return "success";

            } catch (final Exception e) {
                // Any failure, including a zero content length that makes the percentage division
                // throw ArithmeticException, ends here and is reported as null.
                Log.d("mcheck", "DOWNLOAD Exception APK" + e.getMessage());
                // Closes both streams quietly so that a failure while closing cannot replace the
                // null result.
                try { if (output != null) output.close(); } catch (Exception ignored) {}
                try { if (input != null) input.close(); } catch (Exception ignored) {}
                // A null result makes onPostExecute save DOWNLOAD_FAILED.
                return null;
            }
        }

        /**
         * Logging download progress
         */
        @Override
        protected void onProgressUpdate(String... progress) {
            // Parses back the percentage string sent by publishProgress and logs it; nothing on
            // screen is updated.
            Log.d("mcheck", Integer.parseInt(progress[0]) + " %");
        }

        @Override
        protected void onPostExecute(String result) {
            // Runs on the main thread after doInBackground and logs the result, which is "success"
            // or null.
            Log.d("mcheck", "DOWNLOAD onPostExecute APK" + result);

            try {
                // Written as a constant-first equals so that a null result simply takes the
                // failure branch.
                if("success".equals(result))
                {
                    // Replaces the DOWNLOAD_PENDING status saved before the task started.
                    Utility.putStringIntInPreferences(AppConstant.DOWNLOAD_DONE, AppConstant.UPDATE_KEY, getApplicationContext());
                }
                else
                    {
                    // Any outcome other than "success" marks the update as failed, which replaces
                    // the pending status.
                    Utility.putStringIntInPreferences(AppConstant.DOWNLOAD_FAILED, AppConstant.UPDATE_KEY, getApplicationContext());
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Posts a device-removal request for the given user id. Any response at all, whatever its
     * body, sets the logged-out-from-server flag and clears the login flag. On error nothing is
     * saved; the failure is only logged and shown as a toast.
     */
    private void removeDeviceId(final String lastUserId) {

        StringRequest strReq = new StringRequest(Request.Method.POST, AllUrl.MAIN_URL, new Response.Listener<String>() {

            JSONObject jObj = null;
            String result = "";

            @Override
            public void onResponse(String response) {
                // The response body is only logged; the flags below are set without checking it.
                Log.e("REG", "response " + response);

                // Both flags are written on any successful response.
                Utility.putBooleanInPreferences(true, AppConstant.LOGOUT_FROM_UB_KEY, getApplicationContext());
                Utility.putBooleanInPreferences(false, AppConstant.LOGIN_KEY, getApplicationContext());
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // These log lines run for every error, even for types that get no toast below.
                Log.e("check", "Error " + error);
                Log.e("check", "Error cause: " + error.getCause());
                Log.e("check", "Error: " + error.getMessage());
                // NoConnectionError is a subclass of NetworkError in Volley, so it must be tested
                // before the NetworkError branch to get the timeout message.
                if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                    Toast.makeText(getApplicationContext(), R.string.time_out_error_msg, Toast.LENGTH_LONG).show();
                } else if (error instanceof AuthFailureError) {
                    // Auth, server, network and parse errors all show the same generic message;
                    // error types not listed here show no toast.
                    Toast.makeText(getApplicationContext(), R.string.there_was_an_issue_pls, Toast.LENGTH_LONG).show();
                } else if (error instanceof ServerError) {
                    Toast.makeText(getApplicationContext(), R.string.there_was_an_issue_pls, Toast.LENGTH_LONG).show();
                } else if (error instanceof NetworkError) {
                    Toast.makeText(getApplicationContext(), R.string.there_was_an_issue_pls, Toast.LENGTH_LONG).show();
                } else if (error instanceof ParseError) {
                    Toast.makeText(getApplicationContext(), R.string.there_was_an_issue_pls, Toast.LENGTH_LONG).show();
                }

            }
        }) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {


                SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("ultimate_battle_shared_preference", MODE_PRIVATE);
                String gcm_id = sharedPreferences.getString("regId", null);

                Map<String, String> params = new HashMap<String, String>();
                // "act" selects the device-id removal operation on the shared endpoint.
                params.put("act", AllUrl.DEVICE_ID_remove_JsonObj);
                // Concatenation sends a null id as the text "null".
                params.put("user_id", "" + lastUserId);
                // Sends the AppSetting.PRO value as "type" alongside the user id.
                params.put("type", AppSetting.PRO);
                return params;
            }
        };
        // Uses the same timeout and default retry settings as the wallet request.
        strReq.setRetryPolicy(new DefaultRetryPolicy(Utility.TIMEOUT, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Queued on the shared application request queue, so the listener callbacks run on the
        // main thread.
        MyApplication.getInstance().addToRequestQueue(strReq);
    }
}
