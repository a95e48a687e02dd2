/*
 * Opens a web page for gamer-ID help inside the app, with a black status bar and a back arrow that
 * closes the activity. onCreate sets the layout, colours the status bar, reads the stored game id
 * and user id, and then findByIds wires the views and picks the address. startWebView keeps every
 * followed link inside the same WebView and hides the progress bar once a page finishes.
 */
package chat.rocket.android.ub.tournaments;

import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.fragment.app.FragmentManager;

import chat.rocket.android.R;
import chat.rocket.android.ub.drawer.DrawerActivity;
import chat.rocket.android.ub.utility.AllUrl;
import chat.rocket.android.ub.utility.AppConstant;
import chat.rocket.android.ub.utility.Utility;
import chat.rocket.android.ub.view.MyProgressDialog;

/**
 * Shows the gamer-ID help web page passed in GAME_ID_HELP_URL_KEY, or without it the page for the
 * game id stored in preferences.
 */
public class GamerIdHelpActivity extends DrawerActivity implements FragmentManager.OnBackStackChangedListener {

    private ProgressBar progressBar;
    private WebView webViewTou;
    String gameID;
    int userId;
    MyProgressDialog progressDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.gamer_id_help_layout);
        changeStatusBarColor();
        progressDialog = new MyProgressDialog();
        gameID = Utility.getStringFromPreferences(AppConstant.GAME_ID_KEY, GamerIdHelpActivity.this);
        userIdFromPreference();
        findByIds();
    }

    private void changeStatusBarColor() {
        Window window = getWindow();
        // The status bar colour only takes effect when the window draws its own system bar
        // backgrounds and the translucent-status flag is off, so both flags change before the
        // colour is set.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

// finally change the color
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // setStatusBarColor exists only from API 21, hence the version check.
            window.setStatusBarColor(getResources().getColor(R.color.black));
        }
    }

    private void userIdFromPreference() {
        userId = Utility.getIntFromPreferences(AppConstant.USER_ID_KEY, this);
        Log.d("check", "userId " + userId);
    }

    private void findByIds() {
        ((ImageView) findViewById(R.id.img_back)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        webViewTou = (WebView) findViewById(R.id.webview);
        progressBar = (ProgressBar) findViewById(R.id.webview_progress_bar);

        webViewTou.setVisibility(View.VISIBLE);

        String helpUrl = getIntent().getStringExtra(AppConstant.GAME_ID_HELP_URL_KEY);
        // The intent extra is used when present. Otherwise the stored gameID is appended directly,
        // so a gameID of 42 ends the address with game_id=42.
        startWebView(helpUrl != null ? helpUrl : AllUrl.GAMER_ID_HELP_URL + "game_id=" + gameID, webViewTou);
    }

    private void startWebView(String url, WebView wv) {

        wv.setWebViewClient(new WebViewClient() {
            @Override
            public void onLoadResource(WebView view, String url) {
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the link here and returning true keeps navigation inside this WebView
                // instead of handing it to another app.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {

                try {
                    // onPageFinished runs for each page loaded. After the first hide, isShown is
                    // false and nothing changes.
                    if (progressBar.isShown()) {
                        progressBar.setVisibility(View.GONE);
                    }

                } catch (Exception exp) {
                    exp.printStackTrace();
                }
            }
        });

        // JavaScript is switched on before loadUrl, so the first page already runs its scripts.
        wv.getSettings().setJavaScriptEnabled(true);
        wv.loadUrl(url);
    }

    @Override
    public void onBackStackChanged() {

    }

}
