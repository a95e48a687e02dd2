/*
 * Handles a challenge notification tap by copying the game id, logo, name, leaderboard status and
 * platform from the intent extras into shared preferences. It then opens HomeOldActivity on tab
 * "1" in a fresh task. It also writes "oncreate" to DIRCET_ONRESUME_KEY and "true" to
 * CHALLENGE_AVAILABLE_KEY. After the start call it sets NOTIFICATION_KEY to an empty string.
 */
package chat.rocket.android.ub.notification;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import chat.rocket.android.R;
import chat.rocket.android.ub.home.HomeOldActivity;
import chat.rocket.android.ub.utility.AppConstant;
import chat.rocket.android.ub.utility.Utility;

public class ChallengeNotifyActivity extends AppCompatActivity {

    public static String GAME_ID = "GAME_ID";
    public static String GAME_LOGO = "GAME_LOGO";
    public static String GAME_NAME = "GAME_NAME";
    public static String LEADERBOARD_STATUS = "LEADERBOARD_STATUS";
    public static String PLATFORM = "PLATFORM";
    private TextView textView;
    String gameId, gameLogo, gameName, leaderboardStatus, platform;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        Utility.putStringIntInPreferences("oncreate", AppConstant.DIRCET_ONRESUME_KEY, getApplicationContext());
        // Joining with "" turns a missing extra into the text "null" rather than a null reference.
        // If the intent carries no extras at all, getExtras() returns null and this line throws.
        gameId = "" + getIntent().getExtras().get(GAME_ID);
        gameLogo = "" + getIntent().getExtras().get(GAME_LOGO);
        gameName = "" + getIntent().getExtras().get(GAME_NAME);
        leaderboardStatus = ("" + getIntent().getExtras().get(LEADERBOARD_STATUS));
        platform = ("" + getIntent().getExtras().get(PLATFORM));
        Log.d("check", "gameId   " + gameId);
        Log.d("check", "gameName " + gameName);
        Log.d("check", "gameLogo " + gameLogo);

        Intent in = new Intent(ChallengeNotifyActivity.this, HomeOldActivity.class);
        // Together with NEW_TASK, CLEAR_TASK empties the task HomeOldActivity is launched into, so
        // back does not return to the screens that were there before.
        in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        in.putExtra(AppConstant.WHICH_TAB_KEY, "1");
        // The arguments go value first, then key. All values are stored before startActivity runs.
        Utility.putStringIntInPreferences(leaderboardStatus, AppConstant.LEADERBOARD_STATUS_KEY, this);
        Utility.putStringIntInPreferences(platform, AppConstant.PLATFORM_ARRAY_KEY, this);
        Utility.putStringIntInPreferences("true", AppConstant.CHALLENGE_AVAILABLE_KEY, getApplicationContext());
        Utility.putStringIntInPreferences("1", AppConstant.WHICH_TAB_KEY, this);
        Utility.putStringIntInPreferences(gameLogo, AppConstant.GAME_LOGO_URL_KEY, this);
        Utility.putStringIntInPreferences(gameName, AppConstant.GAME_NAME_KEY, this);
        Utility.putStringIntInPreferences(gameId, AppConstant.GAME_ID_KEY, this);
        startActivity(in);
        Utility.putStringIntInPreferences("", AppConstant.NOTIFICATION_KEY, getApplicationContext());
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.d("check", "ChallengeNotify " + "resume");
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Log.d("check", "ChallengeNotify " + "onBack");
    }
}
