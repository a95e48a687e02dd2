/*
 * Shows how-to-play web pages for a game in two tabs, tournament and challenge, each in its own
 * WebView, opening on the tournament page. onCreate reads the game id and user id from
 * preferences, then findByIds wires the back button and tab clicks and loads both pages. A tab
 * click highlights its tab, swaps view visibility and reloads its page. startWebView keeps
 * navigation inside the view and hides the shared progress bar once a page finishes.
 */
package chat.rocket.android.ub.game;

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
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentManager;

import chat.rocket.android.R;
import chat.rocket.android.ub.drawer.DrawerActivity;
import chat.rocket.android.ub.utility.AllUrl;
import chat.rocket.android.ub.utility.AppConstant;
import chat.rocket.android.ub.utility.Utility;
import chat.rocket.android.ub.view.MyProgressDialog;

public class HowToPlayTournamentNewActivity extends DrawerActivity implements
      FragmentManager.OnBackStackChangedListener {

   /**
    * One view per tab; both are loaded at start, and only one is visible at a time.
    */
   private WebView webViewTou, webViewCha;
   /**
    * Shared by both pages; the first page to finish hides it.
    */
   private ProgressBar progressBar;
   RelativeLayout rlTournaments;
   RelativeLayout rlChallenge;

   MyProgressDialog progressDialog;
   int userId;
   String gameID;

   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      setContentView(R.layout.how_to_play_new_layout);
      changeStatusBarColor();   //  change status bar color

      progressDialog = new MyProgressDialog();

      // Must be read before findByIds, which builds both URLs from it.
      gameID = Utility.getStringFromPreferences(AppConstant.GAME_ID_KEY, this);

      userIdFromPreference();
      findByIds();
   }

   private void changeStatusBarColor() {
      Window window = getWindow();
      // These two flag changes are what let setStatusBarColor take effect; the colour call needs
      // API 21 or later.
      window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
      window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
         window.setStatusBarColor(getResources().getColor(R.color.black));
      }
   }

   private void userIdFromPreference() {
      userId = Utility.getIntFromPreferences(AppConstant.USER_ID_KEY, this);
      Log.d("check", "userId " + userId);
   }

   private void findByIds() {
      rlTournaments = (RelativeLayout) findViewById(R.id.rl_tournament);
      rlChallenge = (RelativeLayout) findViewById(R.id.rl_challenge);

      ImageView imgBck = (ImageView) findViewById(R.id.img_back);

      imgBck.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            // on system back press
            finish();
         }
      });

      // The handlers use the web views assigned below; this holds because clicks can only arrive
      // after findByIds returns. Each click reloads the page instead of only toggling visibility.
      rlTournaments.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {

            rlTournaments.setBackgroundColor(getResources().getColor(R.color.red));
            rlChallenge.setBackgroundColor(getResources().getColor(R.color.background_color));

            webViewTou.setVisibility(View.VISIBLE);
            webViewCha.setVisibility(View.GONE);

            // The constant is followed directly by the query, so it must already end in a form
            // that accepts a parameter; gameID "7" gives ...type=tournament&game_id=7.
            String tornUrl = AllUrl.HOW_TO_PLAY_URL +"type=tournament&game_id="+gameID;
            startWebView(tornUrl,webViewTou);
         }
      });

      rlChallenge.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {

            rlTournaments.setBackgroundColor(getResources().getColor(R.color.background_color));
            rlChallenge.setBackgroundColor(getResources().getColor(R.color.red));

            webViewTou.setVisibility(View.GONE);
            webViewCha.setVisibility(View.VISIBLE);

            String chalUrl = AllUrl.HOW_TO_PLAY_URL +"type=challenge&game_id="+gameID;
            startWebView(chalUrl,webViewCha);
         }
      });

      webViewTou = (WebView) findViewById(R.id.webview);
      webViewCha = (WebView) findViewById(R.id.webview_chall);

      progressBar = (ProgressBar) findViewById(R.id.webview_progress_bar);

      // The tournament page is shown first, but no tab background is set here, so the tab
      // highlight comes from the layout until the first click.
      webViewTou.setVisibility(View.VISIBLE);
      webViewCha.setVisibility(View.GONE);

      // Both pages begin loading immediately; the hidden challenge page loads in the background.
      String chalUrl = AllUrl.HOW_TO_PLAY_URL +"type=challenge&game_id="+gameID;
      startWebView(chalUrl,webViewCha);

      String tornUrl = AllUrl.HOW_TO_PLAY_URL +"type=tournament&game_id="+gameID;
      startWebView(tornUrl,webViewTou);
   }

   private void startWebView(String url,WebView web) {

      //Create new webview Client that keeps links in the webview
      //and hides the progress bar once a page has loaded

      web.setWebViewClient(new WebViewClient() {

         //Without this method url links are opened in a browser, not in the webview
         public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // The explicit load plus returning true keeps link navigation in this view instead of
            // handing it off.
            view.loadUrl(url);
            return true;
         }

         //Hide loader once the page has loaded

         public void onPageFinished(WebView view, String url) {
            try {
               // Once the first page hides the bar, later finishes skip it; nothing shows the bar
               // again.
               if (progressBar.isShown()) {
                  progressBar.setVisibility(View.GONE);
               }

            } catch (Exception e) {
               e.printStackTrace();
            }
         }

         public void onLoadResource(WebView view, String url) {

         }

      });
      // Javascript enabled on webview
      web.getSettings().setJavaScriptEnabled(true);

      //Load url in webview
      web.loadUrl(url);


   }

   @Override
   public void onBackStackChanged() {

   }
}
