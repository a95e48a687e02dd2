/*
 * Handles a news notification tap. onCreate marks DIRCET_ONRESUME_KEY as "oncreate" and, when the
 * news_url extra is present, opens NewsNotificationWebViewActivity with it. onResume uses that
 * preference to tell the first resume from a later return. The same key is also written by
 * ChallengeNotifyActivity.
 */
package chat.rocket.android.ub.notification;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import chat.rocket.android.R;
import chat.rocket.android.ub.SplashActivity;
import chat.rocket.android.ub.utility.AppConstant;
import chat.rocket.android.ub.utility.Utility;

public class NotifyActivity extends AppCompatActivity {

    public static String news_url = "news_url";
    String news_ur;
    private TextView textView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        Utility.putStringIntInPreferences("oncreate", AppConstant.DIRCET_ONRESUME_KEY, getApplicationContext());
        // An absent extra becomes the text "null", and the check below then skips opening the web
        // view. With no extras at all, getExtras() returns null and this line throws.
        news_ur = "" + getIntent().getExtras().get(news_url);

        Log.d("check","newsu " +news_ur);
        if (!news_ur.equals("null")) {
            Intent in = new Intent(NotifyActivity.this, NewsNotificationWebViewActivity.class);
            in.putExtra(AppConstant.NEWS_URL_KEY, news_ur);
            startActivity(in);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.d("check", "newsu " + "resume" +news_ur);
        String whichTabWas = Utility.getStringFromPreferences(AppConstant.DIRCET_ONRESUME_KEY,getApplicationContext());
        Log.d("check", "detectFromWHERE " + whichTabWas);
        // For example, launch runs onCreate, which writes "oncreate", and the first onResume
        // changes it to "onresume". Coming back from the news page, onResume reads "onresume", so
        // SplashActivity opens and this screen finishes.
        if (whichTabWas.equals("oncreate")){
            Utility.putStringIntInPreferences("onresume", AppConstant.DIRCET_ONRESUME_KEY, getApplicationContext());
        }
        else{
            Log.d("check", "detectFromWHERE " + whichTabWas);
            startActivity(new Intent(NotifyActivity.this,SplashActivity.class));
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Log.d("check", "newsu " + "onBack" +news_ur);
    }
}
