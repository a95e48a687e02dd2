/*
 * Runs a home screen with three fixed tabs, a navigation drawer and shortcut rows, and keeps the
 * user's presence on the server. onCreate builds the tabs, the drawer, the web chat and the
 * broadcast receivers; onResume picks the tab from the launching intent, rebuilds the drawer,
 * refreshes the stored wallet figures and marks the user online, while onPause and onDestroy
 * schedule an away report after a delay on the shared statusTimer. A chain of POST requests
 * handles phone verification: the verification check opens an OTP dialog or moves on to the
 * gaming-preference check, which leads to a games dialog or to the city check and city dialog.
 * Every request posts form fields to one endpoint with an "act" field naming the operation, and
 * most listeners report failures with the same set of toasts.
 */
package chat.rocket.android.ub.home;

import android.Manifest;
import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentManager;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import chat.rocket.android.R;
import chat.rocket.android.ub.DrawerModelClass;
import chat.rocket.android.ub.MyApplication;
import chat.rocket.android.ub.SendStatusReceiverAppReceiver;
import chat.rocket.android.ub.archive.ArchiveActivity;
import chat.rocket.android.ub.chat.ChatActivity;
import chat.rocket.android.ub.chat.ManageFriendsActivity;
import chat.rocket.android.ub.clans.ClanActivity;
import chat.rocket.android.ub.feedback.FeedbackActivity;
import chat.rocket.android.ub.game.GameActivity;
import chat.rocket.android.ub.game.HowToPlayTournamentNewActivity;
import chat.rocket.android.ub.game.NotificationBellActivity;
import chat.rocket.android.ub.howItWorks.HowItWorksActivity;
import chat.rocket.android.ub.login.ListModelHolder;
import chat.rocket.android.ub.login.ListViewAdapter;
import chat.rocket.android.ub.login.LoginActActivity;
import chat.rocket.android.ub.login.PlatfotmModel;
import chat.rocket.android.ub.mymatches.MyMatchesActivity;
import chat.rocket.android.ub.notificationsetting.NotificationSoundActivity;
import chat.rocket.android.ub.play.HowToPlayActivity;
import chat.rocket.android.ub.profile.BankDetailsActivity;
import chat.rocket.android.ub.profile.ManageProfileActivity;
import chat.rocket.android.ub.profile.PersonalDetailsActivity;
import chat.rocket.android.ub.profile.PlatformIdActivity;
import chat.rocket.android.ub.reportissue.ReportIssuekActivity;
import chat.rocket.android.ub.terms.TermOfuseActivity;
import chat.rocket.android.ub.tournaments.CustomVolleyRequest;
import chat.rocket.android.ub.tournaments.TournamentsInterface;
import chat.rocket.android.ub.utility.AllUrl;
import chat.rocket.android.ub.utility.AppConstant;
import chat.rocket.android.ub.utility.AppSetting;
import chat.rocket.android.ub.utility.MySharedPreference;
import chat.rocket.android.ub.utility.NotificationUtils;
import chat.rocket.android.ub.utility.Utility;
import chat.rocket.android.ub.view.MyProgressDialog;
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
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.android.volley.toolbox.StringRequest;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements three callbacks: the tournaments callback is empty, the back-stack callback only
 * logs, and drawer clicks are routed by item id.
 */
public class HomeOldActivity extends AppCompatActivity implements TournamentsInterface,
        FragmentManager.OnBackStackChangedListener, NavDrawerAdapter.DrawerItemOnClickListener {
    private Toolbar toolbar;
    /**
     * The drawer's list; its width is set in setDrawerWidth and its adapter is rebuilt by each
     * setResource call.
     */
    private RecyclerView recyclerView;
    /**
     * Shared by both drawer buttons, setResource's toggle, closeDrawer and the progress-wallet
     * refresh; all use the START edge.
     */
    private DrawerLayout drawerLayout;
    TextView txtGames, txtChat, txtPhone;
    /**
     * The chat and my-matches rows are what the pulsing background animations paint; rlPhone opens
     * the game hub.
     */
    LinearLayout rlChat, rlMyMatches, rlPhone;
    /**
     * Set to GONE in every branch of the two check methods, so the pulsing row background is the
     * only new-item cue.
     */
    ImageView mImgChatIndication, mImgMtmatchesIndication;
    Button mBtnUpdate;

    /**
     * Loaded once in onCreate with a POST sign-in; later navigations stay inside this view.
     */
    WebView webViewChat;
    /**
     * Registered with the system in onCreate and unregistered in onDestroy; each redraws its row
     * from the stored flag.
     */
    private ChatIndicationReceiver chatIndicationRecever;
    private MyMatchesIndicationReceiver myMatchIndicationRecever;
    NetworkImageView imgLogo;
    /**
     * In-process receivers, registered with LocalBroadcastManager in onResume and removed in
     * onPause.
     */
    private BroadcastReceiver mRegistrationBroadcastReceiver, mRegistrationBroadcastReceiverOTP;
    /**
     * Fills and submits the OTP dialog from an incoming "VERIFY_OTP" broadcast.
     */
    MyReceiver myReceiver;
    private boolean closngStatus;

    /**
     * Paging is disabled, so only tab taps and the tab chosen in onResume change the page.
     */
    NonSwipable viewPager;

    /**
     * Read once in onCreate; the away tasks and the wallet request read the id from preferences
     * instead.
     */
    int userId;
    /**
     * Read from preferences in onCreate and written back under the same key before the how-to-play
     * screen opens.
     */
    String gameId;
    /**
     * Tab requested by the launching intent: "1" selects challenges, "2" the leaderboard, anything
     * else keeps the current page.
     */
    String whichKey;
    /**
     * Request codes for permission prompts; only the call-phone one is handled in
     * onRequestPermissionsResult, so the answer to the SMS prompt is not acted on there.
     */
    final int MY_PERMISSIONS_REQUEST_CALL_PHONE = 1;
    final int MY_PERMISSIONS_REQUEST_SMS = 10;
    /**
     * Rebuilt from scratch by getDrawerList; clearing first keeps repeated onResume calls from
     * doubling the items.
     */
    ArrayList<DrawerModelClass> drawerList = new ArrayList<>();
    /**
     * One progress view for every request started from this screen.
     */
    MyProgressDialog progressDialog;
    /**
     * At most one pending presence task: every onResume, onPause and onDestroy cancels the old
     * timer before starting a new one.
     */
    private Timer statusTimer;
    /**
     * Kept so the running infinite animators can be cancelled before replacement and in onDestroy;
     * two live animators would otherwise write the same row's background.
     */
    private ValueAnimator chatAnimation, myMatchesAnimation;
    /**
     * Kept so setResource can detach the previous toggle before adding a new one, preventing
     * stacked drawer listeners.
     */
    private ActionBarDrawerToggle drawerToggle;

    /**
     * Setup order matters: the action bar must be set before drawerWork customizes
     * getSupportActionBar, and findById must run before checkChatIndication and
     * checkMyMatchesIndication, which use the rows it finds.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_old);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        userIdFromPreference();
        changeStatusBarColor();
        // Starts the repeating presence alarm; onResume calls it again, which replaces rather than
        // adds an alarm.
        sendOnlineStatusOnServer();
        gameId = Utility.getStringFromPreferences(AppConstant.GAME_ID_KEY, HomeOldActivity.this);
        // Created before findById, since click handlers wired there can start requests.
        progressDialog = new MyProgressDialog();

        findById();
        TabLayout tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        // Tab order fixes the page indices: 0 Tournaments, 1 challenges, 2 leaderboard, matching
        // the "1" and "2" handled in onResume; the strings are case-sensitive keys for myGetView.
        tabLayout.addTab(tabLayout.newTab().setCustomView(myGetView("Tournaments")));
        tabLayout.addTab(tabLayout.newTab().setCustomView(myGetView("challenge")));
        tabLayout.addTab(tabLayout.newTab().setCustomView(myGetView("LeaderBoard")));


        viewPager = (NonSwipable) findViewById(R.id.pager);
        // With swiping off, the pager moves only when the tab listener or onResume calls
        // setCurrentItem.
        viewPager.setPagingEnabled(false); // disable paging

        // The adapter is told the tab count, 3 here, so pages and tabs stay one to one.
        final PagerAdapter adapter = new PagerAdapter
                (getSupportFragmentManager(), tabLayout.getTabCount());
        viewPager.setAdapter(adapter);
        // Keeps the tab indicator in step when the page is changed in code, as onResume does.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tab taps are the only user path to another page.
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // Must follow setSupportActionBar, because setUpActionBarView customizes the support
        // action bar.
        drawerWork();

        // One receiver serves the three local actions registered in onResume; only
        // "registrationComplete" and "pushNotification" do something, any other action is ignored.
        mRegistrationBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.getAction().equals("registrationComplete")) {
                    displayFirebaseRegId();
                } else if (intent.getAction().equals("pushNotification")) {
                    // Shows the "message" extra of a push only while this screen is in the
                    // foreground, since the receiver is registered just between onResume and
                    // onPause.
                    Toast.makeText(getApplicationContext(), intent.getStringExtra("message"), Toast.LENGTH_LONG).show();
                }
            }
        };

        // Writes a "VERIFY_OTP" message into the OTP field; user_otp exists only after
        // openDialogOTP has run.
        mRegistrationBroadcastReceiverOTP = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // checking for type intent filter
                if (intent.getAction().equals("VERIFY_OTP")) {

                    String message = intent.getStringExtra("message");
                    user_otp.setText(message);
                }
            }
        };


        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("VERIFY_OTP");
        myReceiver = new MyReceiver();
        // A system-wide registration, so it keeps receiving between onPause and onDestroy; it acts
        // only while the OTP dialog is showing.
        registerReceiver(myReceiver, intentFilter);
        webViewChatWork();
        // Draws both shortcut rows from the stored flags once at start; onResume and the two
        // receivers redraw them later.
        checkChatIndication();
        checkMyMatchesIndication();


        IntentFilter chatIndicationIntent = new IntentFilter();
        chatIndicationIntent.addAction(AppConstant.chat_indication);
        chatIndicationRecever = new ChatIndicationReceiver();
        // Each receiver here is registered once and must be unregistered exactly once, which
        // onDestroy does.
        registerReceiver(chatIndicationRecever, chatIndicationIntent);


        IntentFilter myMatchesIndicationIntent = new IntentFilter();
        myMatchesIndicationIntent.addAction(AppConstant.MY_Matches_indication);
        myMatchIndicationRecever = new MyMatchesIndicationReceiver();
        registerReceiver(myMatchIndicationRecever, myMatchesIndicationIntent);
        // Filled with the checked games when preferences load and changed by list taps in the
        // games dialog.
        uniqueGamesList = new HashSet<PlatfotmModel>();
    }

    //***********************Reading SMS Automatically*******************
    private void readSmsRunTimePermission() {
        // Asks for both SMS permissions when either is missing, but only while neither has a
        // rationale flag; once the user has refused one of them, this runs on every resume without
        // showing a prompt.
        if (ActivityCompat.checkSelfPermission(HomeOldActivity.this, Manifest.permission.RECEIVE_SMS) != PackageManager.PERMISSION_GRANTED
                || ActivityCompat.checkSelfPermission(HomeOldActivity.this, Manifest.permission.READ_SMS) != PackageManager.PERMISSION_GRANTED) {
            Log.d("check", "shouldShowRequestPermissionRationale" + ActivityCompat.shouldShowRequestPermissionRationale(HomeOldActivity.this, Manifest.permission.CAMERA));
            if (!ActivityCompat.shouldShowRequestPermissionRationale(HomeOldActivity.this, Manifest.permission.RECEIVE_SMS) &&
                    !ActivityCompat.shouldShowRequestPermissionRationale(HomeOldActivity.this, Manifest.permission.READ_SMS)) {
                ActivityCompat.requestPermissions(HomeOldActivity.this,
                        new String[]{Manifest.permission.RECEIVE_SMS, Manifest.permission.READ_SMS},
                        MY_PERMISSIONS_REQUEST_SMS);
            }
        }
    }

    /**
     * Chooses the chat row look from NEW_ROCKET_MESSAGE_KEY: a stored true pulses the row from
     * black to light green under the new-chat label, false shows the plain label with a steady
     * colour.
     */
    private void checkChatIndication() {
        if (Utility.getBooleanFromPreferences(AppConstant.NEW_ROCKET_MESSAGE_KEY, HomeOldActivity.this)) {
            mImgChatIndication.setVisibility(View.GONE);
            txtChat.setText(R.string.new_chat);
            // The selector set here is replaced on the animator's first frame, because
            // setBackgroundColor swaps the whole background drawable.
            rlChat.setBackgroundResource(R.drawable.background_black_selector);
            // A custom Evaluator which interpolates between two RGB colors
            int colorFrom = getResources().getColor(R.color.black);
            int colorTo = getResources().getColor(R.color.light_green);
            // Cancelled before replacement since this method runs again on every resume and every
            // chat broadcast.
            if (chatAnimation != null) chatAnimation.cancel();
            ValueAnimator colorAnimation = ValueAnimator.ofObject(new ArgbEvaluator(), colorFrom, colorTo);
            chatAnimation = colorAnimation;
            // One cycle lasts 1000 ms; with the default RESTART mode each cycle jumps back to
            // black and fades to green again.
            colorAnimation.setDuration(1000); // milliseconds

            colorAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

                @Override
                public void onAnimationUpdate(ValueAnimator animator) {
                    rlChat.setBackgroundColor((int) animator.getAnimatedValue());
                }

            });
            // Runs until the next check cancels it or onDestroy does.
            colorAnimation.setRepeatCount(ValueAnimator.INFINITE);
            colorAnimation.start();
        } else {
            // The no-new-message branch animates between the same colour, so the row is held at
            // background_color while the animator runs.
            mImgChatIndication.setVisibility(View.GONE);
            txtChat.setText(R.string.chat);
            rlChat.setBackgroundResource(R.drawable.background_black_selector);
            // A custom Evaluator which interpolates between two RGB colors
            int colorFrom = getResources().getColor(R.color.background_color);
            int colorTo = getResources().getColor(R.color.background_color);
            // Same replacement rule as the new-message branch, so only one animator ever paints
            // this row.
            if (chatAnimation != null) chatAnimation.cancel();
            ValueAnimator colorAnimation = ValueAnimator.ofObject(new ArgbEvaluator(), colorFrom, colorTo);
            chatAnimation = colorAnimation;
            colorAnimation.setDuration(1000); // milliseconds

            colorAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

                @Override
                public void onAnimationUpdate(ValueAnimator animator) {
                    rlChat.setBackgroundColor((int) animator.getAnimatedValue());
                }

            });
            colorAnimation.setRepeatCount(ValueAnimator.INFINITE);
            colorAnimation.start();
        }
    }

    /**
     * Loads the chat page with a POST carrying the stored user id and the URL-encoded stored
     * password.
     */
    private void webViewChatWork() {
        webViewChat = (WebView) findViewById(R.id.web_view_chat);
        String url = "https://www.battle-app.example/flyzoo/?user_id=106";
        // The sign-in goes in the POST body, so the password stays out of the address.
        String login = "login_id=" + Utility.getIntFromPreferences(AppConstant.USER_ID_KEY, HomeOldActivity.this) + "&password=" + Uri.encode(Utility.getStringFromPreferences(AppConstant.USER_P_KEY, HomeOldActivity.this));
        // Uses the posting overload of startWebView; the support chat dialog uses the GET overload
        // with a progress bar.
        startWebView(url, login, webViewChat);
    }

    /**
     * Sets a client that keeps link navigation in this view, enables JavaScript and sends postData
     * as the form body of the first load.
     */
    private void startWebView(String url, String postData, WebView webView) {

        // Links are opened inside the same webview
        webView.setWebViewClient(new WebViewClient() {

            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true after loadUrl makes the view handle the link itself; these later
                // loads are plain GETs without the posted body.
                view.loadUrl(url);
                return true;
            }

            public void onLoadResource(WebView view, String url) {

            }

            public void onPageFinished(WebView view, String url) {

            }
        });

        // Javascript inabled on webview
        webView.getSettings().setJavaScriptEnabled(true);

        //Load url in webview
        webView.postUrl(url, postData.getBytes());

    }

    /**
     * Runs before any request in onCreate, so getParams blocks reading userId see the stored id.
     */
    private void userIdFromPreference() {
        userId = Utility.getIntFromPreferences(AppConstant.USER_ID_KEY, HomeOldActivity.this);
        Log.d("check", "userId " + userId);
    }

    /**
     * Only logs the push registration id kept in the app's named preference file; a null or empty
     * id logs the "NOT YET" form.
     */
    private void displayFirebaseRegId() {
        SharedPreferences pref = getApplicationContext().getSharedPreferences("ultimate_battle_shared_preference", Context.MODE_PRIVATE);
        String regId = pref.getString("regId", null);

        Log.e("firebase", "Firebase reg id: " + regId);

        if (!TextUtils.isEmpty(regId))
            Log.e("firebase", "Firebase reg id: " + regId);
        else
            Log.e("firebase", "Firebase reg id: " + "NOT YET");
    }

    /**
     * Both the layout's drawer button and the action bar's custom button toggle the same START
     * drawer; getDrawerList must fill drawerList before setResource builds the adapter from it.
     */
    private void drawerWork() {
        recyclerView = (RecyclerView) findViewById(R.id.drawer_recyclerView);
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        ImageView imgDrawerBtnHome = (ImageView) findViewById(R.id.img_drawer_btn_);
        imgDrawerBtnHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
                    drawerLayout.closeDrawer(GravityCompat.START);
                } else {
                    drawerLayout.openDrawer(GravityCompat.START);
                }
            }
        });
        getDrawerList();
        setResource();
        setDrawerWidth();
        setUpActionBarView();


    }

    /**
     * API 21 is Lollipop, the first level with setStatusBarColor; the window flag must be on for
     * that colour to be drawn.
     */
    private void changeStatusBarColor() {
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        if (Build.VERSION.SDK_INT >= 21) {
            window.setStatusBarColor(getResources().getColor(R.color.black));
        }
    }

    /**
     * Binds the header controls and shortcut rows; loadImage skips an empty logo URL, leaving the
     * view's current image.
     */
    private void findById() {
        imgLogo = (NetworkImageView) findViewById(R.id.img_logo);
        String url = Utility.getStringFromPreferences(AppConstant.GAME_LOGO_URL_KEY, HomeOldActivity.this);
        loadImage(imgLogo, url);
        ImageView imgBack = (ImageView) findViewById(R.id.img_back);
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Calls the superclass directly, so the log in this class's onBackPressed override
                // does not run for this button.
                HomeOldActivity.super.onBackPressed();
            }
        });

        ImageView imgBell = (ImageView) findViewById(R.id.img_bell);
        imgBell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("check", "Bell");
                Intent notificationsIntent = new Intent(HomeOldActivity.this, NotificationBellActivity.class);
                startActivity(notificationsIntent);
            }
        });

        ImageView imgReportIssue = (ImageView) findViewById(R.id.img_report_issue);
        imgReportIssue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("check", "Report issue");
                Intent myIntent = new Intent(HomeOldActivity.this, ReportIssuekActivity.class);
                // Empty extras mark a report not tied to a game or item.
                myIntent.putExtra("game_id", "");
                myIntent.putExtra("item_name", "");
                myIntent.putExtra("item_id", "");
                startActivity(myIntent);
            }
        });

        ImageView imgHowToPlay = (ImageView) findViewById(R.id.img_how_to_play);
        imgHowToPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("check", "How to play");
                // Stores the gameId read in onCreate back under GAME_ID_KEY so the how-to-play
                // screen finds it in preferences.
                Utility.putStringIntInPreferences(gameId, AppConstant.GAME_ID_KEY, HomeOldActivity.this);
                Intent intent = new Intent(HomeOldActivity.this, HowToPlayTournamentNewActivity.class);
                startActivity(intent);
            }
        });

        mImgChatIndication = (ImageView) findViewById(R.id.img_chat_indication);
        mImgMtmatchesIndication = (ImageView) findViewById(R.id.img_mymatches_indication);
        txtChat = (TextView) findViewById(R.id.txt_live_chat_as_text);
        Utility.setFont(txtChat, HomeOldActivity.this);
        txtPhone = (TextView) findViewById(R.id.txt_phone_as_text);
        Utility.setFont(txtPhone, HomeOldActivity.this);

        rlChat = (LinearLayout) findViewById(R.id.rl_chat);
        // Opens chat without clearing the new-message flag here; the row keeps pulsing until the
        // stored flag changes and a check runs.
        rlChat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(HomeOldActivity.this, ChatActivity.class);
                startActivity(intent);
            }
        });

        rlMyMatches = (LinearLayout) findViewById(R.id.ll_my_matches);
        rlMyMatches.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(HomeOldActivity.this, MyMatchesActivity.class);
                startActivity(intent);
            }
        });

        rlPhone = (LinearLayout) findViewById(R.id.rl_phone);
        rlPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the game screen on tab "0" and finishes this one, so back does not return
                // here.
                Intent intent = new Intent(HomeOldActivity.this, GameActivity.class);
                intent.putExtra(AppConstant.WHICH_TAB_KEY, "0");
                startActivity(intent);
                finish();
            }
        });
    }

    /**
     * Support dialog: the phone row dials after the call permission check, and the live-support
     * row starts the admin lookup that opens a web chat.
     */
    private void openDialogLiveSupportAndPhone() {
        final Dialog dialogFilter = new Dialog(HomeOldActivity.this, android.R.style.Theme_Translucent_NoTitleBar);
        dialogFilter.setContentView(R.layout.open_dialog_phone_support);
        ImageView imgCross = (ImageView) dialogFilter.findViewById(R.id.img_cross);
        imgCross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogFilter.dismiss();
            }
        });
        TextView txtJoinUltimateBattleAsText = (TextView) dialogFilter.findViewById(R.id.txt_join_ultimate_battle_as_text);
        Utility.setFontBold(txtJoinUltimateBattleAsText, HomeOldActivity.this);
        TextView txtPhoneNo = (TextView) dialogFilter.findViewById(R.id.txt_phone_no);
        Utility.setFont(txtPhoneNo, HomeOldActivity.this);
        TextView txtLiveSupport = (TextView) dialogFilter.findViewById(R.id.txt_live_support);
        Utility.setFont(txtLiveSupport, HomeOldActivity.this);
        RelativeLayout rlPhone = (RelativeLayout) dialogFilter.findViewById(R.id.rl_phone);
        rlPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("check", "checkSelfPermission" + ActivityCompat.checkSelfPermission(HomeOldActivity.this, Manifest.permission.CALL_PHONE));
                Log.d("check", "PackageManager.PERMISSION_GRANTED 0");
                // When the permission is missing and no rationale is due, the prompt is shown and
                // the dial happens in onRequestPermissionsResult; with a rationale due, the tap
                // does nothing.
                if (ActivityCompat.checkSelfPermission(HomeOldActivity.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    Log.d("check", "shouldShowRequestPermissionRationale" + ActivityCompat.shouldShowRequestPermissionRationale(HomeOldActivity.this, Manifest.permission.CALL_PHONE));
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(HomeOldActivity.this, Manifest.permission.CALL_PHONE)) {
                        ActivityCompat.requestPermissions(HomeOldActivity.this,
                                new String[]{Manifest.permission.CALL_PHONE},
                                MY_PERMISSIONS_REQUEST_CALL_PHONE);
                    }
                } else {
                    // ACTION_DIAL opens the dialer with the number filled in; the user still
                    // places the call.
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    intent.setData(Uri.parse("tel:+1-555-0100"));
                    startActivity(intent);
                }

            }
        });
        RelativeLayout ll_live_support = (RelativeLayout) dialogFilter.findViewById(R.id.rl_live_support);
        ll_live_support.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Asynchronous: the chat dialog opens over this one only when the admin name
                // arrives.
                getAdminUserName();
            }
        });
        dialogFilter.show();
    }

    /**
     * Builds a custom tab view from tab_item for an exact, case-sensitive key; an unknown key
     * leaves the layout's own icon and text.
     */
    public View myGetView(String str) {
        LayoutInflater inflater = LayoutInflater.from(this);
        // Inflated without a parent; the tab supplies layout parameters when the view is attached.
        View view = inflater.inflate(R.layout.tab_item, null, false);
        ImageView imgTabImage = (ImageView) view.findViewById(R.id.img_tab_image);
        TextView txtTab = (TextView) view.findViewById(R.id.txt_tab);

        if (str.equals("challenge")) {
            // Icons are selector drawables, so each tab's icon follows the tab's selected state.
            imgTabImage.setImageResource(R.drawable.tab_profile_icon_selector);
            txtTab.setText("Challenges");
        } else if (str.equals("Wallet")) {
            imgTabImage.setImageResource(R.drawable.tab_wallet_icon_selector);
            txtTab.setText("Wallet");
        } else if (str.equals("LeaderBoard")) {
            imgTabImage.setImageResource(R.drawable.tab_battle_icon_selector);
            txtTab.setText("Leaderboard");
        } else if (str.equals("Tournaments")) {
            imgTabImage.setImageResource(R.drawable.tab_tournaments_icon_selector);
            txtTab.setText("Tournaments");
        }

        return view;

    }

    /**
     * Required by TournamentsInterface; nothing happens when it is called here.
     */
    @Override
    public void myClickMethod() {

    }

    /*********************** Broadcast Receiver that reads the OTP and verifies it automatically**************************/
    class MyReceiver extends BroadcastReceiver {
        /**
         * Acts on a message only when it is numeric and the OTP dialog exists and is showing; it
         * fills the field and submits with the mobile number from the last verification answer.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.e("mcheck", "My receiver");
            String message = intent.getStringExtra("message");

            // Auto read OTP
            if (Utility.isNumeric(message) && dialogFilterOTP != null && dialogFilterOTP.isShowing()) {
                user_otp.setText(message);
                // The automatic path differs from a manual submit: a "false" answer only hides
                // progress, with no toast and no reopened dialog.
                verify_otp_funAuto("" + userId, mobile);
            }
        }
    }


    /**
     * Only the call-phone code is handled: a grant dials, while a denial or a cancelled prompt
     * (empty arrays) does nothing; other codes fall through the switch.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        Log.d("check", "requestCode " + requestCode);
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_CALL_PHONE: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    intent.setData(Uri.parse("tel:+1-555-0100"));
                    startActivity(intent);

                }
                return;
            }
        }
    }


    /**
     * Only logs; it changes no state.
     */
    @Override
    public void onBackStackChanged() {
        Log.e("check", "in Activity back stack");

    }

    /**
     * Default back handling followed by a log.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Log.d("check", "onBackPressed");
    }

    /**
     * Dispatches on the clicked item's id, not its position; the case labels are AppConstant ids,
     * which must be distinct compile-time constants for the switch to compile.
     */
    @Override
    public void drawerItemOnClick(DrawerModelClass drawerModelClass, int position) {
        Log.e("check", "title " + drawerList.get(position).getTitle());
        Log.e("check", "Id " + drawerList.get(position).getId());
        Log.e("check", "position " + position);
        switch (drawerModelClass.getId()) {
            case AppConstant.HOME:
                // Home is another activity, opened on tab "0" while this one finishes.
                Intent intent = new Intent(HomeOldActivity.this, GameActivity.class);
                intent.putExtra(AppConstant.WHICH_TAB_KEY, "0");
                startActivity(intent);
                HomeOldActivity.this.finish();
                // closeDrawer reports whether the drawer was already closed; its result is not
                // needed here.
                closeDrawer();
                break;

            case AppConstant.MANAGE_PROFILE:
                startActivity(new Intent(HomeOldActivity.this, ManageProfileActivity.class));
                closeDrawer();
                break;
            case AppConstant.MANAGE_WALLET:
                startActivity(new Intent(HomeOldActivity.this, ManageWalletActivity.class));
                closeDrawer();
                break;
            case AppConstant.PERSONAL_DEATILS:
                startActivity(new Intent(HomeOldActivity.this, PersonalDetailsActivity.class));
                closeDrawer();
                break;
            case AppConstant.PLATFORM_DEATILS:
                startActivity(new Intent(HomeOldActivity.this, PlatformIdActivity.class));
                closeDrawer();
                break;
            case AppConstant.BANK_DEATILS:
                startActivity(new Intent(HomeOldActivity.this, BankDetailsActivity.class));
                closeDrawer();
                break;
            // Sets LOGOUT_PRESS_KEY, clears GOOGLE_LOGIN_KEY and hands over to removeDeviceId,
            // which moves to login only after a server answer; the drawer is left as is.
            case AppConstant.LOGOUT:
                Utility.putBooleanInPreferences(true, AppConstant.LOGOUT_PRESS_KEY, HomeOldActivity.this);
                Utility.putBooleanInPreferences(false, AppConstant.GOOGLE_LOGIN_KEY, HomeOldActivity.this);
                removeDeviceId();

                break;
            case AppConstant.MY_BATTLES:
                // Relaunches this same activity with tab "2" and finishes the current one, so the
                // new instance's onResume selects the leaderboard.
                Intent intentLeaderboard = new Intent(HomeOldActivity.this, HomeOldActivity.class);
                intentLeaderboard.putExtra(AppConstant.WHICH_TAB_KEY, "2");
                startActivity(intentLeaderboard);
                HomeOldActivity.this.finish();
                closeDrawer();
                break;
            case AppConstant.ARCHIVE:
                startActivity(new Intent(HomeOldActivity.this, ArchiveActivity.class));
                closeDrawer();
                break;
            case AppConstant.TERMS_OF_USE:
                startActivity(new Intent(HomeOldActivity.this, TermOfuseActivity.class));
                closeDrawer();
                break;
            case AppConstant.HOW_TO_PLAY:
                startActivity(new Intent(HomeOldActivity.this, HowToPlayActivity.class));
                closeDrawer();
                break;
            case AppConstant.FEEDBACK:
                startActivity(new Intent(HomeOldActivity.this, FeedbackActivity.class));
                closeDrawer();
                break;
            case AppConstant.HOW_IT_WORKS:
                startActivity(new Intent(HomeOldActivity.this, HowItWorksActivity.class));
                closeDrawer();
                break;

            case AppConstant.FRIENDS:
                startActivity(new Intent(HomeOldActivity.this, ManageFriendsActivity.class));
                closeDrawer();
                break;
            case AppConstant.NOTIFICATION:
                startActivity(new Intent(HomeOldActivity.this, NotificationSoundActivity.class));
                closeDrawer();
                break;
            case AppConstant.CLANS:
                startActivity(new Intent(HomeOldActivity.this, ClanActivity.class));
                closeDrawer();
                break;
        }
    }


    /**
     * Builds a new drawer adapter from drawerList and the stored nickname, email and image, then
     * replaces the drawer toggle; runs from onCreate and every onResume.
     */
    private void setResource() {

        String name = Utility.getStringFromPreferences(AppConstant.USER_NIC_NAME_KEY, this);
        String email = Utility.getStringFromPreferences(AppConstant.USER_EMAIL_KEY, this);
        String imgSrc = Utility.getStringFromPreferences(AppConstant.USER_IMAGE_KEY, this);
        final NavDrawerAdapter mAdapter;
        mAdapter = new NavDrawerAdapter(this, this, drawerList, name, email, imgSrc);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(mAdapter);

        // Removing the previous toggle keeps drawer listeners from piling up, one per resume.
        if (drawerToggle != null) drawerLayout.removeDrawerListener(drawerToggle);
        // The toolbar argument is null, so this toggle only tracks drawer state; opening and
        // closing come from the custom buttons wired elsewhere.
        drawerToggle = new ActionBarDrawerToggle(
                this,
                drawerLayout,
                null,
                R.string.navigation_drawer_open,
                R.string.navigation_drawer_close) {

            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                // Rebinds the rows each time the drawer opens, so header values are redrawn.
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
            }
        };
        drawerLayout.addDrawerListener(drawerToggle);
        // Syncs the toggle's indicator with the drawer's current open or closed state.
        drawerToggle.syncState();
    }

    /**
     * Fills drawerList with a fixed menu of ten entries, in drawer order; clearing first makes
     * repeated calls give the same list.
     */
    private void getDrawerList() {
        drawerList.clear();

        // Every row is created with text size 16; NavDrawerAdapter decides how it is applied.
        final int DRAWER_ELEMENT_TEXT_SIZE = 16;

        MySharedPreference.getNavDrawerItem(this);

        try {

            drawerList.add(new DrawerModelClass(AppConstant.HOME, "Home", DRAWER_ELEMENT_TEXT_SIZE));
            drawerList.add(new DrawerModelClass(AppConstant.FRIENDS, "Friends", DRAWER_ELEMENT_TEXT_SIZE));
            drawerList.add(new DrawerModelClass(AppConstant.CLANS, "Clans", DRAWER_ELEMENT_TEXT_SIZE));
            drawerList.add(new DrawerModelClass(AppConstant.MANAGE_PROFILE, "Manage Profile", DRAWER_ELEMENT_TEXT_SIZE));
            drawerList.add(new DrawerModelClass(AppConstant.NOTIFICATION, "Notifications", DRAWER_ELEMENT_TEXT_SIZE));
            drawerList.add(new DrawerModelClass(AppConstant.MANAGE_WALLET, "Manage Wallet", DRAWER_ELEMENT_TEXT_SIZE));
            drawerList.add(new DrawerModelClass(AppConstant.HOW_IT_WORKS, "How it Works?", DRAWER_ELEMENT_TEXT_SIZE));
            drawerList.add(new DrawerModelClass(AppConstant.FEEDBACK, "Feedback", DRAWER_ELEMENT_TEXT_SIZE));
            drawerList.add(new DrawerModelClass(AppConstant.TERMS_OF_USE, "Terms of Use", DRAWER_ELEMENT_TEXT_SIZE));
            drawerList.add(new DrawerModelClass(AppConstant.LOGOUT, "Logout", DRAWER_ELEMENT_TEXT_SIZE));

            Log.e("check", "drawer list size " + drawerList.size());
        } catch (Exception e) {
        }

    }

    /**
     * Sets the drawer list width to the screen width minus the theme's action bar height, leaving
     * a strip of the page visible; for example a 1080 px wide screen with a 168 px action bar
     * gives 912 px.
     */
    private void setDrawerWidth() {

        TypedArray styledAttributes = getTheme().obtainStyledAttributes(new int[]{android.R.attr.actionBarSize});
        // getDimension returns pixels; a theme without the attribute gives the default 0, making
        // the drawer full width.
        int actionH = (int) styledAttributes.getDimension(0, 0);
        // TypedArray objects are pooled and must be recycled after reading.
        styledAttributes.recycle();

        recyclerView.getLayoutParams().width = Utility.getDisplayMetrics(this).widthPixels - actionH;
    }

    /**
     * Replaces the title with content_actionbar, whose drawer button toggles the same START
     * drawer; without a support action bar nothing is set.
     */
    private void setUpActionBarView() {

        final ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(false);
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayShowCustomEnabled(true);
            View customView = getLayoutInflater().inflate(R.layout.content_actionbar, null);
            actionBar.setCustomView(customView);
            customView.findViewById(R.id.img_drawer_btn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
                        drawerLayout.closeDrawer(GravityCompat.START);
                    } else {
                        drawerLayout.openDrawer(GravityCompat.START);
                    }
                }
            });
        }
    }

    /**
     * Returns false when it had to close an open drawer and true when the drawer was already
     * closed.
     */
    private boolean closeDrawer() {
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
            return false;
        } else return true;
    }

    /**
     * No extra work at start; refresh happens in onResume.
     */
    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * Each resume repeats, in this order, the SMS permission check, local receivers, online
     * status, presence timer, indication rows, tab choice, drawer and wallet refresh.
     */
    @Override
    protected void onResume() {
        super.onResume();

        readSmsRunTimePermission();
        // The same receiver is registered for "otp" here and for two more actions below;
        // unregistering it once in onPause removes all of its filters.
        LocalBroadcastManager.getInstance(this).registerReceiver(mRegistrationBroadcastReceiver,
                new IntentFilter("otp"));

        // Marks the stored status online before the server calls, so local readers see it at once.
        Utility.putStringIntInPreferences(AppConstant.ONLINE, AppConstant.AWAY_ONLINE_KEY, HomeOldActivity.this);
        sendOnlineStatusOnServer();
        // Reports online immediately; the timer below reports it once more after the delay.
        addOnlineUser("" + userId);
        try {
            // Cancelling here also drops an away task queued by a recent onPause, so a return
            // within PRESENCE_DELAY_MILLIS never reports the user as away.
            if (statusTimer != null) statusTimer.cancel();
            statusTimer = new Timer();
            // The task runs on the timer's own thread; it only writes preferences and queues a
            // Volley request, whose error toast Volley delivers on the main thread.
            statusTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    Log.d("check", "call ofter 20 second");
                    Utility.putStringIntInPreferences(AppConstant.ONLINE, AppConstant.AWAY_ONLINE_KEY, HomeOldActivity.this);
                    addOnlineUser("" + userId);
                }
            }, AppConstant.PRESENCE_DELAY_MILLIS);
        } catch (Exception e) {
        }


        // Flags may have changed while paused, so both rows are redrawn.
        checkChatIndication();
        checkMyMatchesIndication();
        //register registration complete receiver
        LocalBroadcastManager.getInstance(this).registerReceiver(mRegistrationBroadcastReceiver,
                new IntentFilter("registrationComplete"));

        // register new push message receiver
        // by doing this, the activity will be notified each time a new message arrives
        LocalBroadcastManager.getInstance(this).registerReceiver(mRegistrationBroadcastReceiver,
                new IntentFilter("pushNotification"));

        // clear the notification area when the app is opened
        NotificationUtils.clearNotifications(getApplicationContext());

        // The launching intent must carry WHICH_TAB_KEY, since its value is compared without a
        // null check; it is reread on every resume, so returning to this screen reselects the
        // intent's tab.
        whichKey = getIntent().getStringExtra(AppConstant.WHICH_TAB_KEY);
        Log.d("mcheck", "whichKey " + whichKey);
        if (whichKey.equals("1")) {
            viewPager.setCurrentItem(1);
        }
        if (whichKey.equals("2")) {
            viewPager.setCurrentItem(2);
        }
        // Rebuilding on resume lets the drawer header show profile values stored while this screen
        // was paused.
        getDrawerList();
        setResource();
        // Refreshes the stored wallet balance and bonus cash without a progress view.
        walletBalanceAndBattles();
    }

    /**
     * Checks the phone verification state for a user id. Verified 1 moves on to the
     * gaming-preference check; verified 0 opens the OTP dialog, with an extra toast when "otp" is
     * "true".
     */
    private void getMobileVerified(final String userDetail) {


        Log.d("UBAPP", "inside Mobile verification");
        progressDialog.showProgressView(HomeOldActivity.this);
        StringRequest jsObjRequest = new StringRequest(Request.Method.POST, AllUrl.MAIN_URL,
                new Response.Listener<String>() {
                    int userId;
                    String otp = "";
                    JSONObject jObj = null;
                    int verified = 0;

                    @Override
                    public void onResponse(String response) {
                        try {
                            // Progress is hidden before parsing, so the next dialog or request is
                            // not covered by it.
                            progressDialog.hideProgressView();
                            Log.d("UBAPP", "inside onResponse Mobile verification");
                            jObj = new JSONObject(response);
                            // Writes the activity's mobile field, which MyReceiver later sends
                            // along with an automatically read code.
                            mobile = jObj.getString("mobile");
                            // org.json's getInt also accepts a numeric string, so "1" and 1 both
                            // count as verified.
                            verified = jObj.getInt("verified");
                            otp = jObj.getString("otp");
                            Log.d("UBAPP", userDetail);
                            Log.d("UBAPP", String.valueOf(verified));
                            Log.d("UBAPP", mobile);
                            // Verified is tested first, so a verified user skips the OTP dialog
                            // whatever "otp" says; any verified value other than 0 or 1 leads
                            // nowhere.
                            if (verified == 1) {
                                getGamingPreferenceStatus();

                            } else if (verified == 0 && otp.equals("true")) {
                                Toast.makeText(getApplicationContext(), "OTP has been sent Successfully", Toast.LENGTH_SHORT).show();
                                openDialogOTP(userDetail, mobile);
                            } else if (verified == 0) {
                                openDialogOTP(userDetail, mobile);
                            }


                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        Log.e("check", "response " + response);
                    }


                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("check", "Error " + error);
                Log.e("check", "Error cause: " + error.getCause());
                Log.e("check", "Error: " + error.getMessage());
                if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                    Toast.makeText(HomeOldActivity.this, R.string.time_out_error_msg, Toast.LENGTH_LONG).show();
                } else if (error instanceof AuthFailureError) {
                    Toast.makeText(HomeOldActivity.this, R.string.there_was_an_issue_pls, Toast.LENGTH_LONG).show();
                    //Error indicating that there was an Authentication Failure while performing the request
                } else if (error instanceof ServerError) {
                    Toast.makeText(HomeOldActivity.this, R.string.there_was_an_issue_pls, Toast.LENGTH_LONG).show();
                    //Indicates that the server responded with an error response
                } else if (error instanceof NetworkError) {
                    Toast.makeText(HomeOldActivity.this, R.string.there_was_an_issue_pls, Toast.LENGTH_LONG).show();
                    //Indicates that there was network error while performing the request
                } else if (error instanceof ParseError) {
                    Toast.makeText(HomeOldActivity.this, R.string.there_was_an_issue_pls, Toast.LENGTH_LONG).show();
                    //Indicates that the server response could not be parsed
                }
            }
        }) {



            /*************Added extra parameters**************/
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {

                // Creating Map String Params.
                Map<String, String> params = new HashMap<String, String>();

                params.put("act", AllUrl.USER_MOBILE_VERIFICATION);
                params.put("user_id", userDetail);

                return params;
            }


        };
        // One retry with backoff multiplier 1.0: Volley adds timeout times multiplier, so with
        // TIMEOUT T the first attempt waits T and the retry 2T.
        jsObjRequest.setRetryPolicy(new DefaultRetryPolicy(Utility.TIMEOUT,
                1, 1.0f));
        MyApplication.getInstance().addToRequestQueue(jsObjRequest);

    }

    /**
     * OTP dialog state shared by openDialogOTP, both verify methods and MyReceiver; each
     * openDialogOTP call replaces the dialog and its views.
     */
    Dialog dialogFilterOTP;
    AutoCompleteTextView user_otp;
    TextView mobile_no_show, change_no;
    Button verify_otp;
    TextView txtLogout, txtResendOTP;
    /**
     * Starts empty and is set from each verification answer.
     */
    String mobile = "";

    /**
     * Shows a dialog the back key cannot close, so the user must verify, change the number, resend
     * or log out; userDetail is the id passed on to the verify and change-number requests.
     */
    private void openDialogOTP(final String userDetail, final String mobile_no) {
        dialogFilterOTP = new Dialog(HomeOldActivity.this, android.R.style.Theme_Translucent_NoTitleBar);
        dialogFilterOTP.setContentView(R.layout.dialog_verify_phone_otp);
        dialogFilterOTP.setCancelable(false);
        change_no = (TextView) dialogFilterOTP.findViewById(R.id.change_mobile_number);
        mobile_no_show = (TextView) dialogFilterOTP.findViewById(R.id.mobile_no_show);
        verify_otp = (Button) dialogFilterOTP.findViewById(R.id.verify_otp_btn);
        user_otp = (AutoCompleteTextView) dialogFilterOTP.findViewById(R.id.txt_enter_otp);
        mobile_no_show.setText(mobile_no);
        change_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogFilterOTP.dismiss();
                // The change-number dialog gets the same user id so its success can rerun the
                // verification check.
                openDialogChangeMobileNumber(userDetail);
            }
        });
        verify_otp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the number the dialog was opened with.
                verify_otp_fun(userDetail, mobile_no);
            }
        });
        txtLogout = (TextView) dialogFilterOTP.findViewById(R.id.txt_logout);
        txtLogout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same steps as the drawer's logout; the screen changes once removeDeviceId gets
                // an answer.
                Toast.makeText(HomeOldActivity.this, "Please wait", Toast.LENGTH_LONG).show();
                Utility.putBooleanInPreferences(true, AppConstant.LOGOUT_PRESS_KEY, HomeOldActivity.this);
                Utility.putBooleanInPreferences(false, AppConstant.GOOGLE_LOGIN_KEY, HomeOldActivity.this);
                removeDeviceId();

            }
        });
        txtResendOTP = (TextView) dialogFilterOTP.findViewById(R.id.txt_resend);
        txtResendOTP.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogFilterOTP.dismiss();
                Toast.makeText(HomeOldActivity.this, "Resend OTP", Toast.LENGTH_LONG).show();

                // Resending reruns the verification check with this screen's userId, so a fresh
                // answer reopens the dialog.
                getMobileVerified(userId + "");

            }
        });
        dialogFilterOTP.show();
    }

    /**
     * Submits the typed OTP for the user and number; an empty field only shows a toast, otherwise
     * the dialog closes first and reopens with the server's message on "false".
     */
    private void verify_otp_fun(final String userDetail, final String mobile_no) {
        if (!user_otp.getText().toString().equals("")) {
            // Closed before sending, so the button cannot be tapped again while the answer is
            // pending.
            dialogFilterOTP.dismiss();
            progressDialog.showProgressView(HomeOldActivity.this);
            StringRequest jsObjRequest = new StringRequest(Request.Method.POST, AllUrl.MAIN_URL,
                    new Response.Listener<String>() {
                        int userId;
                        String result = "", message = "";
                        JSONObject jObj = null;


                        @Override
                        public void onResponse(String response) {
                            try {
                                Log.d("UBAPP", "inside onResponse Mobile verification    " + response);

                                jObj = new JSONObject(response);
                                result = jObj.getString("result");
                                message = jObj.getString("message");
                                Log.d("UBAPP", userDetail);
                                Log.d("UBAPP", String.valueOf(result));
                                Log.d("UBAPP", message);
                                if (result.equals("false")) {
                                    Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
                                    progressDialog.hideProgressView();
                                    // Reopens with the activity's mobile field, the number from
                                    // the last verification answer.
                                    openDialogOTP(userDetail, mobile);
                                } else if (result.equals("true")) {
                                    Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
                                    progressDialog.hideProgressView();
                                    dialogFilterOTP.dismiss();
                                }


                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            Log.e("check", "response " + response);
                        }


                    }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                    Log.e("check", "Error " + error);
                    Log.e("check", "Error cause: " + error.getCause());
                    Log.e("check", "Error: " + error.getMessage());
                    if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                        Toast.makeText(HomeOldActivity.this, R.string.time_out_error_msg, Toast.LENGTH_LONG).show();
                    } else if (error instanceof AuthFailureError) {
                        Toast.makeText(HomeOldActivity.this, R.string.there_was_an_issue_pls, Toast.LENGTH_LONG).show();
                        //Error indicating that there was an Authentication Failure while performing the request
                    } else if (error instanceof ServerError) {
                        Toast.makeText(HomeOldActivity.this, R.string.there_was_an_issue_pls, Toast.LENGTH_LONG).show();
                        //Indicates that the server responded with an error response
                    } else if (error instanceof NetworkError) {
                        Toast.makeText(HomeOldActivity.this, R.string.there_was_an_issue_pls, Toast.LENGTH_LONG).show();
                        //Indicates that there was network error while performing the request
                    } else if (error instanceof ParseError) {
                        Toast.makeText(HomeOldActivity.this, R.string.there_was_an_issue_pls, Toast.LENGTH_LONG).show();
                        //Indicates that the server response could not be parsed
                    }
                }
            }) {

                /*************Added extra parameters**************/
                @Override
                protected Map<String, String> getParams() throws AuthFailureError {

                    // Creating Map String Params.
                    Map<String, String> params = new HashMap<String, String>();

                    params.put("act", AllUrl.VERIFY_MOBILE_NO);
                    params.put("user_id", userDetail);
                    params.put("mobile", mobile_no);
                    // getParams runs when Volley builds the body, so the code is read from
                    // user_otp at send time.
                    params.put("otp", user_otp.getText().toString());
                    return params;
                }
            };
            jsObjRequest.setRetryPolicy(new DefaultRetryPolicy(Utility.TIMEOUT,
                    1, 1.0f));
            MyApplication.getInstance().addToRequestQueue(jsObjRequest);
        } else {
            Toast.makeText(HomeOldActivity.this, "Please enter OTP", Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Same request as verify_otp_fun, started by MyReceiver; a "false" answer only hides progress
     * and leaves the dialog closed.
     */
    private void verify_otp_funAuto(final String userDetail, final String mobile_no) {
        if (!user_otp.getText().toString().equals("")) {
            dialogFilterOTP.dismiss();
            progressDialog.showProgressView(HomeOldActivity.this);
            StringRequest jsObjRequest = new StringRequest(Request.Method.POST, AllUrl.MAIN_URL,
                    new Response.Listener<String>() {
                        int userId;
                        String result = "", message = "";
                        JSONObject jObj = null;


                        @Override
                        public void onResponse(String response) {
                            try {
                                Log.d("UBAPP", "inside onResponse Mobile verification    " + response);

                                jObj = new JSONObject(response);
                                result = jObj.getString("result");
                                message = jObj.getString("message");
                                Log.d("UBAPP", userDetail);
                                Log.d("UBAPP", String.valueOf(result));
                                Log.d("UBAPP", message);
                                if (result.equals("false")) {
                                    progressDialog.hideProgressView();
                                } else if (result.equals("true")) {
                                    Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
                                    progressDialog.hideProgressView();
                                    dialogFilterOTP.dismiss();
                                }


                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            Log.e("check", "response " + response);
                        }


                    }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                    Log.e("check", "Error " + error);
                    Log.e("check", "Error cause: " + error.getCause());
                    Log.e("check", "Error: " + error.getMessage());
                    if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                        Toast.makeText(HomeOldActivity.this, R.string.time_out_error_msg, Toast.LENGTH_LONG).show();
                    } else if (error instanceof AuthFailureError) {
                        Toast.makeText(HomeOldActivity.this, R.string.there_was_an_issue_pls, Toast.LENGTH_LONG).show();
                        //Error indicating that there was an Authentication Failure while performing the request
                    } else if (error instanceof ServerError) {
                        Toast.makeText(HomeOldActivity.this, R.string.there_was_an_issue_pls, Toast.LENGTH_LONG).show();
                        //Indicates that the server responded with an error response
                    } else if (error instanceof NetworkError) {
                        Toast.makeText(HomeOldActivity.this, R.string.there_was_an_issue_pls, Toast.LENGTH_LONG).show();
                        //Indicates that there was network error while performing the request
                    } else if (error instanceof ParseError) {
                        Toast.makeText(HomeOldActivity.this, R.string.there_was_an_issue_pls, Toast.LENGTH_LONG).show();
                        //Indicates that the server response could not be parsed
                    }
                }
            }) {

                /*************Added extra parameters**************/
                @Override
                protected Map<String, String> getParams() throws AuthFailureError {

                    // Creating Map String Params.
                    Map<String, String> params = new HashMap<String, String>();

                    params.put("act", AllUrl.VERIFY_MOBILE_NO);
                    params.put("user_id", userDetail);
                    params.put("mobile", mobile_no);
                    params.put("otp", user_otp.getText().toString());
                    return params;
                }
            };
            jsObjRequest.setRetryPolicy(new DefaultRetryPolicy(Utility.TIMEOUT,
                    1, 1.0f));
            MyApplication.getInstance().addToRequestQueue(jsObjRequest);
        } else {
            Toast.makeText(HomeOldActivity.this, "Please enter OTP", Toast.LENGTH_LONG).show();
        }

    }

    /**
     * The new-number field of the change dialog, read again by getParams when the body is built.
     */
    EditText txt_change_number;

    /**
     * Dialog that sends a new number for the user; "true" reruns getMobileVerified, which reopens
     * the OTP dialog from a fresh answer, while "false" reports the number as taken and reopens
     * the OTP dialog with the previous number.
     */
    private void openDialogChangeMobileNumber(final String userDetail) {
        final Dialog dialogFilter = new Dialog(HomeOldActivity.this, android.R.style.Theme_Translucent_NoTitleBar);
        dialogFilter.setContentView(R.layout.dialog_change_mobile_number);
        dialogFilter.setCancelable(false);
        Button btn_update_number = (Button) dialogFilter.findViewById(R.id.btn_update_number);
        txt_change_number = (EditText) dialogFilter.findViewById(R.id.txt_new_number);
        btn_update_number.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty entry keeps the dialog open with a toast; otherwise it closes before
                // the request.
                if (!txt_change_number.getText().toString().equals("")) {
                    dialogFilter.dismiss();
                    progressDialog.showProgressView(HomeOldActivity.this);
                    StringRequest jsObjRequest = new StringRequest(Request.Method.POST, AllUrl.MAIN_URL,
                            new Response.Listener<String>() {
                                int userId;
                                String result = "", message = "";
                                JSONObject jObj = null;


                                @Override
                                public void onResponse(String response) {
                                    try {
                                        progressDialog.hideProgressView();
                                        dialogFilter.dismiss();
                                        Log.d("UBAPP", "inside onResponse Mobile verification");
                                        jObj = new JSONObject(response);
                                        result = jObj.getString("result");
                                        Log.d("UBAPP", userDetail);
                                        Log.d("UBAPP", String.valueOf(result));
                                        Log.d("UBAPP", message);
                                        if (result.equals("true")) {
                                            dialogFilter.dismiss();
                                            // userDetail carries the same user id through the
                                            // whole verification chain.
                                            getMobileVerified(userDetail);
                                        } else if (result.equals("false")) {
                                            Toast.makeText(getApplicationContext(), "Mobile Number Already Registered with the other User", Toast.LENGTH_SHORT).show();
                                            openDialogOTP(userDetail, mobile);
                                        }

                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    Log.e("check", "response " + response);
                                }


                            }, new Response.ErrorListener() {

                        @Override
                        public void onErrorResponse(VolleyError error) {
                            Log.e("check", "Error " + error);
                            Log.e("check", "Error cause: " + error.getCause());
                            Log.e("check", "Error: " + error.getMessage());
                            if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                                Toast.makeText(HomeOldActivity.this, R.string.time_out_error_msg, Toast.LENGTH_LONG).show();
                            } else if (error instanceof AuthFailureError) {
                                Toast.makeText(HomeOldActivity.this, R.string.there_was_an_issue_pls, Toast.LENGTH_LONG).show();
                                //Error indicating that there was an Authentication Failure while performing the request
                            } else if (error instanceof ServerError) {
                                Toast.makeText(HomeOldActivity.this, R.string.there_was_an_issue_pls, Toast.LENGTH_LONG).show();
                                //Indicates that the server responded with an error response
                            } else if (error instanceof NetworkError) {
                                Toast.makeText(HomeOldActivity.this, R.string.there_was_an_issue_pls, Toast.LENGTH_LONG).show();
                                //Indicates that there was network error while performing the request
                            } else if (error instanceof ParseError) {
                                Toast.makeText(HomeOldActivity.this, R.string.there_was_an_issue_pls, Toast.LENGTH_LONG).show();
                                //Indicates that the server response could not be parsed
                            }
                        }
                    }) {

                        /*************Added extra parameters**************/
                        @Override
                        protected Map<String, String> getParams() throws AuthFailureError {

                            // Creating Map String Params.
                            Map<String, String> params = new HashMap<String, String>();

                            params.put("act", AllUrl.CHANGE_MOBILE_NUMBER);
                            params.put("user_id", userDetail);
                            params.put("mobile", txt_change_number.getText().toString());

                            return params;
                        }


                    };
                    jsObjRequest.setRetryPolicy(new DefaultRetryPolicy(Utility.TIMEOUT,
                            1, 1.0f));
                    MyApplication.getInstance().addToRequestQueue(jsObjRequest);
                } else {
                    Toast.makeText(HomeOldActivity.this, "Please enter Mobile no", Toast.LENGTH_LONG).show();
                }


            }
        });
        dialogFilter.show();
    }

    /**
     * Local receivers are removed first, then an away report is scheduled after
     * PRESENCE_DELAY_MILLIS; the next onResume cancels it if it comes sooner.
     */
    @Override
    protected void onPause() {

        LocalBroadcastManager.getInstance(this).unregisterReceiver(mRegistrationBroadcastReceiver);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mRegistrationBroadcastReceiverOTP);
        super.onPause();
        try {
            if (statusTimer != null) statusTimer.cancel();
            statusTimer = new Timer();
            statusTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    Log.d("check", "call ofter 20 second");
                    // Reads the id from preferences at run time rather than from the userId field.
                    awayUser("" + Utility.getIntFromPreferences(AppConstant.USER_ID_KEY, HomeOldActivity.this));
                    Utility.putStringIntInPreferences(AppConstant.AWAY, AppConstant.AWAY_ONLINE_KEY, HomeOldActivity.this);

                }
            }, AppConstant.PRESENCE_DELAY_MILLIS);
        } catch (Exception e) {
        }


    }

    /**
     * Undoes onCreate's three system registrations and stops both animators, then schedules the
     * same delayed away report as onPause, replacing any pending one.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.d("onLine", "OnDestroy ");
        // Unregistering a receiver that is not registered throws, so each of these must match one
        // registerReceiver call in onCreate.
        unregisterReceiver(myReceiver);
        unregisterReceiver(chatIndicationRecever);
        unregisterReceiver(myMatchIndicationRecever);
        if (chatAnimation != null) chatAnimation.cancel();
        if (myMatchesAnimation != null) myMatchesAnimation.cancel();
        try {
            if (statusTimer != null) statusTimer.cancel();
            statusTimer = new Timer();
            // The timer keeps a reference to this activity after destroy until the task runs,
            // since the task reads preferences through it.
            statusTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    Log.d("check", "call ofter 20 second");
                    awayUser("" + Utility.getIntFromPreferences(AppConstant.USER_ID_KEY, HomeOldActivity.this));
                    Utility.putStringIntInPreferences(AppConstant.AWAY, AppConstant.AWAY_ONLINE_KEY, HomeOldActivity.this);

                }
            }, AppConstant.PRESENCE_DELAY_MILLIS);
        } catch (Exception e) {
        }
    }

    /**
     * Sends the push registration id from the named preference file, with the user id and
     * AppSetting.PRO as type; the answer is only logged.
     */
    private void insertDeviceId() {
        StringRequest jsObjRequest = new StringRequest(Request.Method.POST, AllUrl.MAIN_URL,
                new Response.Listener<String>() {
                    JSONObject jObj = null;
                    String result = "";


                    @Override
                    public void onResponse(String response) {

                        Log.e("REG", "response " + response);

                    }


                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("check", "Error " + error);
                Log.e("check", "Error cause: " + error.getCause());
                Log.e("check", "Error: " + error.getMessage());
                if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                    Toast.makeText(HomeOldActivity.this, R.string.time_out_error_msg, Toast.LENGTH_LONG).show();
                } else if (error instanceof AuthFailureError) {
                    Toast.makeText(HomeOldActivity.this, R.string.there_was_an_issue_pls, Toast.LENGTH_LONG).show();
                    //Error indicating that there was an Authentication Failure while performing the request
                } else if (error instanceof ServerError) {
                    Toast.makeText(HomeOldActivity.this, R.string.there_was_an_issue_pls, Toast.LENGTH_LONG).show();
                    //Indicates that the server responded with an error response
                } else if (error instanceof NetworkError) {
                    Toast.makeText(HomeOldActivity.this, R.string.there_was_an_issue_pls, Toast.LENGTH_LONG).show();
                    //Indicates that there was network error while performing the request
                } else if (error instanceof ParseError) {
                    Toast.makeText(HomeOldActivity.this, R.string.there_was_an_issue_pls, Toast.LENGTH_LONG).show();
                    //Indicates that the server response could not be parsed
                }
            }
        }) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {

                /*************Added extra parameters**************/
                SharedPreferences pref = getApplicationContext().getSharedPreferences("ultimate_battle_shared_preference", Context.MODE_PRIVATE);
                String regId = pref.getString("regId", null);
                Log.d("check", "regId " + regId);
                Map<String, String> params = new HashMap<String, String>();

                params.put("act", AllUrl.DEVICE_ID_INSERT_JsonObj);
                params.put("user_id", "" + userId);
                params.put("device_id", regId);
                params.put("type", AppSetting.PRO);

                return params;
            }


        };
        jsObjRequest.setRetryPolicy(new DefaultRetryPolicy(Utility.TIMEOUT,
                1, 1.0f));
        MyApplication.getInstance().addToRequestQueue(jsObjRequest);
    }

    /**
     * Fetches the admin user name and opens a web chat between the stored user name and the admin
     * in a dialog.
     */
    private void getAdminUserName() {
        progressDialog.showProgressView(HomeOldActivity.this);
        StringRequest jsObjRequest = new StringRequest(Request.Method.POST, AllUrl.MAIN_URL,
                new Response.Listener<String>() {
                    JSONObject jObj = null;
                    String adminUsername = "";


                    @Override
                    public void onResponse(String response) {
                        // Hidden first so the chat dialog appears without the progress view over
                        // it.
                        progressDialog.hideProgressView();

                        try {
                            jObj = new JSONObject(response);
                            adminUsername = jObj.getString("admin");
                            String myUsername = Utility.getStringFromPreferences(AppConstant.USER_NAME_KEY, HomeOldActivity.this);
                            // The me and recipient values are appended to DIRECT_CHAT_URL_JsonObj
                            // as they are.
                            String url = AllUrl.DIRECT_CHAT_URL_JsonObj + "+&me=" + Utility.getStringFromPreferences(AppConstant.USER_NAME_KEY, HomeOldActivity.this) + "&recipient=" + adminUsername;
                            openDialogChat(url);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }


                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("check", "Error " + error);
                Log.e("check", "Error cause: " + error.getCause());
                Log.e("check", "Error: " + error.getMessage());
                if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                    Toast.makeText(HomeOldActivity.this, R.string.time_out_error_msg, Toast.LENGTH_LONG).show();
                } else if (error instanceof AuthFailureError) {
                    Toast.makeText(HomeOldActivity.this, R.string.there_was_an_issue_pls, Toast.LENGTH_LONG).show();
                    //Error indicating that there was an Authentication Failure while performing the request
                } else if (error instanceof ServerError) {
                    Toast.makeText(HomeOldActivity.this, R.string.there_was_an_issue_pls, Toast.LENGTH_LONG).show();
                    //Indicates that the server responded with an error response
                } else if (error instanceof NetworkError) {
                    Toast.makeText(HomeOldActivity.this, R.string.there_was_an_issue_pls, Toast.LENGTH_LONG).show();
                    //Indicates that there was network error while performing the request
                } else if (error instanceof ParseError) {
                    Toast.makeText(HomeOldActivity.this, R.string.there_was_an_issue_pls, Toast.LENGTH_LONG).show();
                    //Indicates that the server response could not be parsed
                }
                progressDialog.hideProgressView();
            }
        }) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {

                /*************Added extra parameters**************/
                SharedPreferences pref = getApplicationContext().getSharedPreferences("ultimate_battle_shared_preference", Context.MODE_PRIVATE);
                String regId = pref.getString("regId", null);
                Map<String, String> params = new HashMap<String, String>();

                // The operation name is the only form field sent.
                params.put("act", AllUrl.ADMIN_USERNAME_ACT_URL_JsonObj);


                return params;
            }


        };
        jsObjRequest.setRetryPolicy(new DefaultRetryPolicy(Utility.TIMEOUT,
                1, 1.0f));
        MyApplication.getInstance().addToRequestQueue(jsObjRequest);
    }

    /**
     * Fire-and-forget online report; the answer is only logged, but a failure still shows a toast,
     * even when the call came from the timer.
     */
    private void addOnlineUser(final String userDetail) {
        StringRequest jsObjRequest = new StringRequest(Request.Method.POST, AllUrl.MAIN_URL,
                new Response.Listener<String>() {
                    int userId;
                    String result, email, mobile;
                    JSONObject jObj;


                    @Override
                    public void onResponse(String response) {

                        Log.e("check", "response " + response);
                    }


                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("check", "Error " + error);
                Log.e("check", "Error cause: " + error.getCause());
                Log.e("check", "Error: " + error.getMessage());
                if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                    Toast.makeText(HomeOldActivity.this, R.string.time_out_error_msg, Toast.LENGTH_LONG).show();
                } else if (error instanceof AuthFailureError) {
                    Toast.makeText(HomeOldActivity.this, R.string.there_was_an_issue_pls, Toast.LENGTH_LONG).show();
                    //Error indicating that there was an Authentication Failure while performing the request
                } else if (error instanceof ServerError) {
                    Toast.makeText(HomeOldActivity.this, R.string.there_was_an_issue_pls, Toast.LENGTH_LONG).show();
                    //Indicates that the server responded with an error response
                } else if (error instanceof NetworkError) {
                    Toast.makeText(HomeOldActivity.this, R.string.there_was_an_issue_pls, Toast.LENGTH_LONG).show();
                    //Indicates that there was network error while performing the request
                } else if (error instanceof ParseError) {
                    Toast.makeText(HomeOldActivity.this, R.string.there_was_an_issue_pls, Toast.LENGTH_LONG).show();
                    //Indicates that the server response could not be parsed
                }
            }
        }) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {

                /*************Added extra parameters**************/
                Map<String, String> params = new HashMap<String, String>();
                params.put("act", AllUrl.ADD_ONLINE_USER);
                params.put("user_id", userDetail);

                return params;
            }


        };
        jsObjRequest.setRetryPolicy(new DefaultRetryPolicy(Utility.TIMEOUT,
                1, 1.0f));
        MyApplication.getInstance().addToRequestQueue(jsObjRequest);

    }

    /**
     * Away report sent by the onPause and onDestroy timer tasks; the answer is only logged.
     */
    private void awayUser(final String userDetail) {
        StringRequest jsObjRequest = new StringRequest(Request.Method.POST, AllUrl.MAIN_URL,
                new Response.Listener<String>() {
                    int userId;
                    String result, email, mobile;
                    JSONObject jObj;


                    @Override
                    public void onResponse(String response) {

                        Log.e("check", "response " + response);
                    }


                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("check", "Error " + error);
                Log.e("check", "Error cause: " + error.getCause());
                Log.e("check", "Error: " + error.getMessage());
                if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                    Toast.makeText(HomeOldActivity.this, R.string.time_out_error_msg, Toast.LENGTH_LONG).show();
                } else if (error instanceof AuthFailureError) {
                    Toast.makeText(HomeOldActivity.this, R.string.there_was_an_issue_pls, Toast.LENGTH_LONG).show();
                    //Error indicating that there was an Authentication Failure while performing the request
                } else if (error instanceof ServerError) {
                    Toast.makeText(HomeOldActivity.this, R.string.there_was_an_issue_pls, Toast.LENGTH_LONG).show();
                    //Indicates that the server responded with an error response
                } else if (error instanceof NetworkError) {
                    Toast.makeText(HomeOldActivity.this, R.string.there_was_an_issue_pls, Toast.LENGTH_LONG).show();
                    //Indicates that there was network error while performing the request
                } else if (error instanceof ParseError) {
                    Toast.makeText(HomeOldActivity.this, R.string.there_was_an_issue_pls, Toast.LENGTH_LONG).show();
                    //Indicates that the server response could not be parsed
                }
            }
        }) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {

                /*************Added extra parameters**************/
                Map<String, String> params = new HashMap<String, String>();
                params.put("act", AllUrl.AWAY_STATUS_USER);
                params.put("user_id", userDetail);

                return params;
            }


        };
        jsObjRequest.setRetryPolicy(new DefaultRetryPolicy(Utility.TIMEOUT,
                1, 1.0f));
        MyApplication.getInstance().addToRequestQueue(jsObjRequest);
    }

    /**
     * Same request shape as the other two presence calls, with REMOVE_ONLINE_USER as the
     * operation.
     */
    private void removeonlineUser(final String userDetail) {
        StringRequest jsObjRequest = new StringRequest(Request.Method.POST, AllUrl.MAIN_URL,
                new Response.Listener<String>() {
                    int userId;
                    String result, email, mobile;
                    JSONObject jObj;


                    @Override
                    public void onResponse(String response) {

                        Log.e("check", "response " + response);
                    }


                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("check", "Error " + error);
                Log.e("check", "Error cause: " + error.getCause());
                Log.e("check", "Error: " + error.getMessage());
                if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                    Toast.makeText(HomeOldActivity.this, R.string.time_out_error_msg, Toast.LENGTH_LONG).show();
                } else if (error instanceof AuthFailureError) {
                    Toast.makeText(HomeOldActivity.this, R.string.there_was_an_issue_pls, Toast.LENGTH_LONG).show();
                    //Error indicating that there was an Authentication Failure while performing the request
                } else if (error instanceof ServerError) {
                    Toast.makeText(HomeOldActivity.this, R.string.there_was_an_issue_pls, Toast.LENGTH_LONG).show();
                    //Indicates that the server responded with an error response
                } else if (error instanceof NetworkError) {
                    Toast.makeText(HomeOldActivity.this, R.string.there_was_an_issue_pls, Toast.LENGTH_LONG).show();
                    //Indicates that there was network error while performing the request
                } else if (error instanceof ParseError) {
                    Toast.makeText(HomeOldActivity.this, R.string.there_was_an_issue_pls, Toast.LENGTH_LONG).show();
                    //Indicates that the server response could not be parsed
                }
            }
        }) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {

                /*************Added extra parameters**************/
                Map<String, String> params = new HashMap<String, String>();
                params.put("act", AllUrl.REMOVE_ONLINE_USER);
                params.put("user_id", userDetail);

                return params;
            }


        };
        jsObjRequest.setRetryPolicy(new DefaultRetryPolicy(Utility.TIMEOUT,
                1, 1.0f));
        MyApplication.getInstance().addToRequestQueue(jsObjRequest);
    }


    /**
     * Final logout step: any answer, whatever its content, clears LOGIN_KEY and starts the login
     * screen, while an error only shows a toast and keeps the user signed in.
     */
    private void removeDeviceId() {
        progressDialog.showProgressView(HomeOldActivity.this);
        StringRequest jsObjRequest = new StringRequest(Request.Method.POST, AllUrl.MAIN_URL,
                new Response.Listener<String>() {
                    JSONObject jObj = null;
                    String result = "";


                    @Override
                    public void onResponse(String response) {
                        Log.e("REG", "response " + response);
                        Utility.putBooleanInPreferences(false, AppConstant.LOGIN_KEY, HomeOldActivity.this);
                        Intent intent = new Intent(HomeOldActivity.this, LoginActActivity.class);
                        // NEW_TASK with CLEAR_TASK removes every activity of the task, so back
                        // cannot return to signed-in screens.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        // Tells the login screen it was reached by logging out.
                        intent.putExtra(AppConstant.CHECK_LOGOUT_STATUS, "YES");
                        startActivity(intent);
                        HomeOldActivity.this.finish();
                        progressDialog.hideProgressView();
                    }


                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("check", "Error " + error);
                Log.e("check", "Error cause: " + error.getCause());
                Log.e("check", "Error: " + error.getMessage());
                if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                    Toast.makeText(HomeOldActivity.this, R.string.time_out_error_msg, Toast.LENGTH_LONG).show();
                } else if (error instanceof AuthFailureError) {
                    Toast.makeText(HomeOldActivity.this, R.string.there_was_an_issue_pls, Toast.LENGTH_LONG).show();
                    //Error indicating that there was an Authentication Failure while performing the request
                } else if (error instanceof ServerError) {
                    Toast.makeText(HomeOldActivity.this, R.string.there_was_an_issue_pls, Toast.LENGTH_LONG).show();
                    //Indicates that the server responded with an error response
                } else if (error instanceof NetworkError) {
                    Toast.makeText(HomeOldActivity.this, R.string.there_was_an_issue_pls, Toast.LENGTH_LONG).show();
                    //Indicates that there was network error while performing the request
                } else if (error instanceof ParseError) {
                    Toast.makeText(HomeOldActivity.this, R.string.there_was_an_issue_pls, Toast.LENGTH_LONG).show();
                    //Indicates that the server response could not be parsed
                }
                progressDialog.hideProgressView();
            }
        }) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {

                /*************Added extra parameters**************/
                SharedPreferences pref = getApplicationContext().getSharedPreferences("ultimate_battle_shared_preference", Context.MODE_PRIVATE);
                String regId = pref.getString("regId", null);
                Map<String, String> params = new HashMap<String, String>();

                params.put("act", AllUrl.DEVICE_ID_remove_JsonObj);
                params.put("user_id", "" + userId);
                params.put("type", AppSetting.PRO);

                return params;
            }


        };
        jsObjRequest.setRetryPolicy(new DefaultRetryPolicy(Utility.TIMEOUT,
                1, 1.0f));
        MyApplication.getInstance().addToRequestQueue(jsObjRequest);
    }

    /**
     * Refreshes the stored wallet balance and bonus cash; the preferences change only when result
     * is "true", and nothing on screen is updated here.
     */
    private void walletBalanceAndBattles() {
        StringRequest jsObjRequest = new StringRequest(Request.Method.POST, AllUrl.MAIN_URL,
                new Response.Listener<String>() {
                    JSONObject jObj = null;
                    String result = "";
                    String wallet_balance, bonus_cash, no_of_battles;

                    @Override
                    public void onResponse(String response) {
                        Log.e("REG", "response " + response);

                        try {
                            jObj = new JSONObject(response);
                            result = jObj.getString("result");

                            JSONObject data = jObj.getJSONObject("data");
                            wallet_balance = data.getString("wallet_balance");
                            bonus_cash = data.getString("bonus_cash");


                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // A failed refresh leaves the previously stored values in place.
                        if (result.equals("true")) {
                            Utility.putStringIntInPreferences(wallet_balance, AppConstant.WALLET_BAL_KEY, HomeOldActivity.this);
                            Utility.putStringIntInPreferences(bonus_cash, AppConstant.BONUS_CASH_KEY, HomeOldActivity.this);
                        }
                    }


                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("check", "Error " + error);
                Log.e("check", "Error cause: " + error.getCause());
                Log.e("check", "Error: " + error.getMessage());
                if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                    Toast.makeText(HomeOldActivity.this, R.string.time_out_error_msg, Toast.LENGTH_LONG).show();
                } else if (error instanceof AuthFailureError) {
                    Toast.makeText(HomeOldActivity.this, R.string.there_was_an_issue_pls, Toast.LENGTH_LONG).show();
                    //Error indicating that there was an Authentication Failure while performing the request
                } else if (error instanceof ServerError) {
                    Toast.makeText(HomeOldActivity.this, R.string.there_was_an_issue_pls, Toast.LENGTH_LONG).show();
                    //Indicates that the server responded with an error response
                } else if (error instanceof NetworkError) {
                    Toast.makeText(HomeOldActivity.this, R.string.there_was_an_issue_pls, Toast.LENGTH_LONG).show();
                    //Indicates that there was network error while performing the request
                } else if (error instanceof ParseError) {
                    Toast.makeText(HomeOldActivity.this, R.string.there_was_an_issue_pls, Toast.LENGTH_LONG).show();
                    //Indicates that the server response could not be parsed
                }
            }
        }) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {

                /*************Added extra parameters**************/

                Map<String, String> params = new HashMap<String, String>();
                params.put("act", AllUrl.WALLET_BALANCE);
                params.put("user_id", "" + Utility.getIntFromPreferences(AppConstant.USER_ID_KEY, HomeOldActivity.this));


                return params;
            }


        };
        jsObjRequest.setRetryPolicy(new DefaultRetryPolicy(Utility.TIMEOUT,
                1, 1.0f));
        MyApplication.getInstance().addToRequestQueue(jsObjRequest);
    }

    /**
     * Same refresh as walletBalanceAndBattles with a progress view; once an answer arrives,
     * whatever its result, it toggles the drawer.
     */
    private void walletBalanceAndBattlesProgress() {
        progressDialog.showProgressView(HomeOldActivity.this);
        StringRequest jsObjRequest = new StringRequest(Request.Method.POST, AllUrl.MAIN_URL,
                new Response.Listener<String>() {
                    JSONObject jObj = null;
                    String result = "";
                    String wallet_balance, bonus_cash, no_of_battles;

                    @Override
                    public void onResponse(String response) {
                        Log.e("REG", "response " + response);

                        try {
                            jObj = new JSONObject(response);
                            result = jObj.getString("result");

                            JSONObject data = jObj.getJSONObject("data");
                            wallet_balance = data.getString("wallet_balance");
                            bonus_cash = data.getString("bonus_cash");


                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if (result.equals("true")) {
                            Utility.putStringIntInPreferences(wallet_balance, AppConstant.WALLET_BAL_KEY, HomeOldActivity.this);
                            Utility.putStringIntInPreferences(bonus_cash, AppConstant.BONUS_CASH_KEY, HomeOldActivity.this);
                        }

                        // Toggle: an open drawer closes, a closed one opens.
                        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
                            drawerLayout.closeDrawer(GravityCompat.START);
                        } else {
                            drawerLayout.openDrawer(GravityCompat.START);
                        }
                        progressDialog.hideProgressView();
                    }


                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("check", "Error " + error);
                Log.e("check", "Error cause: " + error.getCause());
                Log.e("check", "Error: " + error.getMessage());
                if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                    Toast.makeText(HomeOldActivity.this, R.string.time_out_error_msg, Toast.LENGTH_LONG).show();
                } else if (error instanceof AuthFailureError) {
                    Toast.makeText(HomeOldActivity.this, R.string.there_was_an_issue_pls, Toast.LENGTH_LONG).show();
                    //Error indicating that there was an Authentication Failure while performing the request
                } else if (error instanceof ServerError) {
                    Toast.makeText(HomeOldActivity.this, R.string.there_was_an_issue_pls, Toast.LENGTH_LONG).show();
                    //Indicates that the server responded with an error response
                } else if (error instanceof NetworkError) {
                    Toast.makeText(HomeOldActivity.this, R.string.there_was_an_issue_pls, Toast.LENGTH_LONG).show();
                    //Indicates that there was network error while performing the request
                } else if (error instanceof ParseError) {
                    Toast.makeText(HomeOldActivity.this, R.string.there_was_an_issue_pls, Toast.LENGTH_LONG).show();
                    //Indicates that the server response could not be parsed
                }
                progressDialog.hideProgressView();
            }
        }) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {

                /*************Added extra parameters**************/

                Map<String, String> params = new HashMap<String, String>();
                params.put("act", AllUrl.WALLET_BALANCE);
                params.put("user_id", "" + Utility.getIntFromPreferences(AppConstant.USER_ID_KEY, HomeOldActivity.this));


                return params;
            }


        };
        jsObjRequest.setRetryPolicy(new DefaultRetryPolicy(Utility.TIMEOUT,
                1, 1.0f));
        MyApplication.getInstance().addToRequestQueue(jsObjRequest);
    }

    /**
     * Full-screen translucent dialog holding a web view; its back icon only dismisses the dialog.
     */
    private void openDialogChat(String url) {
        final Dialog dialogFilter = new Dialog(HomeOldActivity.this, android.R.style.Theme_Translucent_NoTitleBar);
        dialogFilter.setContentView(R.layout.activity_webview);
        ImageView imgCross = (ImageView) dialogFilter.findViewById(R.id.img_back);
        imgCross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogFilter.dismiss();
            }
        });
        WebView webView = (WebView) dialogFilter.findViewById(R.id.webview);
        ProgressBar progressBar = (ProgressBar) dialogFilter.findViewById(R.id.webview_progress_bar);
        startWebView(url, webView, progressBar);
        dialogFilter.show();
    }

    /**
     * GET overload: links stay in the view and the progress bar is hidden when the first page
     * finishes.
     */
    private void startWebView(String url, WebView webView, final ProgressBar progressBar) {

        // Links are opened inside the same webview, the progress bar hides once a page is loaded
        webView.setWebViewClient(new WebViewClient() {

            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

            public void onLoadResource(WebView view, String url) {

            }

            public void onPageFinished(WebView view, String url) {
                try {
                    // isShown is false once the bar is gone, so later pages skip the call.
                    if (progressBar.isShown()) {
                        progressBar.setVisibility(View.GONE);
                    }
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            }
        });

        // Javascript inabled on webview
        webView.getSettings().setJavaScriptEnabled(true);

        //Load url in webview
        webView.loadUrl(url);

    }

    /**
     * Sets an inexact, device-waking alarm that broadcasts to SendStatusReceiverAppReceiver now
     * and then about every 10 × 60 × 1000 = 600,000 ms; request code 0 with the same explicit
     * intent gives an equal PendingIntent, so each call replaces the alarm instead of adding one.
     */
    private void sendOnlineStatusOnServer() {

        AlarmManager alarmManager;
        PendingIntent pi;

        alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);

        Intent intent = new Intent(this, SendStatusReceiverAppReceiver.class);
        pi = PendingIntent.getBroadcast(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        alarmManager.setInexactRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime(), 10 * 60 * 1000, pi); // Minute * Second * Millisec
    }

    /**
     * Cancels the presence alarm by building an equal PendingIntent (same receiver class, request
     * code 0); AlarmManager matches on that equality, not on the object.
     */
    private void stopMessageOnWhatsApp() {
        AlarmManager alarmManager = (AlarmManager) getApplicationContext().getSystemService(ALARM_SERVICE);
        Intent intent = new Intent(getApplicationContext(), SendStatusReceiverAppReceiver.class);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(getApplicationContext(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        alarmManager.cancel(pendingIntent);
    }

    /**
     * Set when the games dialog opens and read by its item click listener.
     */
    ListViewAdapter listAdapter = null;

    /**
     * Games dialog the back key cannot close; Done sends the checked ids as a comma-separated list
     * and closes, while an empty selection keeps it open with a toast.
     */
    private void openDialogChooseGamePreference() {
        final Dialog dialogFilter = new Dialog(HomeOldActivity.this, android.R.style.Theme_Translucent_NoTitleBar);
        dialogFilter.setContentView(R.layout.choose_gaming_prefences_dialog);
        dialogFilter.setCancelable(false);
        Button mBtnDone = (Button) dialogFilter.findViewById(R.id.btn_done);
        Utility.setFontBold(mBtnDone, HomeOldActivity.this);
        mBtnDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String strPlatform = "";
                for (PlatfotmModel mPlatfotmModel : uniqueGamesList) {
                    strPlatform += mPlatfotmModel.getPlatform() + ",";
                }
                if (strPlatform.length() > 0) {
                    strPlatform = strPlatform.substring(0, strPlatform.length() - 1);
                }

                String strPlatform1 = getResources().getString(R.string.games);
                String strPlatformId = "";
                for (PlatfotmModel mPlatfotmModel : uniqueGamesList) {
                    // Ids come from a HashSet, so their order is not fixed; checked ids 3 and 7
                    // give "3,7," and trimming the last character yields "3,7" or "7,3".
                    strPlatformId += mPlatfotmModel.getId() + ",";
                }

                if (strPlatformId.length() > 0) {
                    strPlatformId = strPlatformId.substring(0, strPlatformId.length() - 1);
                }

                // Only Done with at least one game closes this dialog.
                if (!strPlatformId.equals("")) {
                    updateGames(strPlatformId);
                    dialogFilter.dismiss();
                } else {
                    Toast.makeText(HomeOldActivity.this, "Please select game", Toast.LENGTH_LONG).show();
                }

            }
        });

        ListView lv_service = (ListView) dialogFilter.findViewById(R.id.lv_service);
        // listGames is filled by getProfileDataJson before this dialog opens.
        listAdapter = new ListViewAdapter(HomeOldActivity.this, listGames);
        lv_service.setAdapter(listAdapter);
        lv_service.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Flips the model's checked state, mirrors it on the row's checkbox through the
                // holder kept in the view tag, and adds it to or removes it from uniqueGamesList.
                PlatfotmModel model = listAdapter.getItem(position);

                //when clicked on the list, it is checked
                //toggle the checked state
                model.toggleChecked();

                //now take the viewlists checkbox and set if true or false
                ListModelHolder temp = (ListModelHolder) view.getTag();


                temp.getCheckBox().setChecked(model.isChecked());

                if (model.isChecked()) {
                    Log.d("check", "Position " + position);
                    Log.d("check", "isChecked " + model.isChecked());
                    uniqueGamesList.add(model);
                } else {
                    Log.d("check", "Position " + position);
                    Log.d("check", "isChecked " + model.isChecked());
                    uniqueGamesList.remove(model);
                }
            }
        });
        dialogFilter.show();
    }

    /**
     * Checked games, seeded from the server's checked flags and updated by taps; being a Set, it
     * holds a game at most once by PlatfotmModel's equality.
     */
    Set<PlatfotmModel> uniqueGamesList;

    /**
     * Games offered in the preferences dialog, refilled by each getProfileDataJson call.
     */
    List<PlatfotmModel> listGames = new ArrayList<>();

    /**
     * Loads profile data: platform ids are only logged, and game preferences become listGames,
     * whose checked items seed uniqueGamesList; the games dialog opens after every answer, so a
     * failed load shows an empty or partial list.
     */
    private void getProfileDataJson() {
        listGames.clear();
        progressDialog.showProgressView(HomeOldActivity.this);
        StringRequest jsObjRequest = new StringRequest(Request.Method.POST, AllUrl.MAIN_URL,
                new Response.Listener<String>() {
                    JSONObject jObj = null;
                    String result = "";

                    @Override
                    public void onResponse(String response) {
                        // Logs only the length, keeping the profile body out of the log.
                        Log.e("check", "response length " + (response == null ? 0 : response.length()));
                        try {
                            jObj = new JSONObject(response);
                            result = jObj.getString("result");

                            Log.e("check", "result " + result);
                            if (result.equals("true")) {

                                JSONObject data = jObj.getJSONObject("data");
                                JSONArray platform_ids = data.getJSONArray("platform_ids");
                                for (int i = 0; i < platform_ids.length(); i++) {
                                    JSONObject platformObj = platform_ids.getJSONObject(i);
                                    String network = platformObj.getString("network");
                                    String value = platformObj.getString("value");
                                    Log.d("check", "network " + network);
                                    Log.d("check", "value " + value);
                                }
                                JSONArray game_preferences = data.getJSONArray("game_preferences");
                                for (int i = 0; i < game_preferences.length(); i++) {
                                    JSONObject game_preferencesObj = game_preferences.getJSONObject(i);
                                    int id = game_preferencesObj.getInt("id");
                                    String title = game_preferencesObj.getString("title");
                                    boolean checked = game_preferencesObj.getBoolean("checked");
                                    listGames.add(new PlatfotmModel(id, title, checked));
                                }
                            }
                        } catch (Exception e) {
                        }
                        if (result.equals("true")) {
                            Log.e("check", "List Size " + listGames.size());

                            // Reseeded only on "true", so a failed load keeps the previous
                            // selection.
                            uniqueGamesList.clear();
                            for (PlatfotmModel model : listGames) {
                                if (model.isChecked()) {
                                    uniqueGamesList.add(model);
                                }
                            }
                        }
                        openDialogChooseGamePreference();
                        progressDialog.hideProgressView();
                    }


                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("check", "Error " + error);
                Log.e("check", "Error cause: " + error.getCause());
                Log.e("check", "Error: " + error.getMessage());
                progressDialog.hideProgressView();
            }
        }) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {

                // Creating Map String Params.
                Map<String, String> params = new HashMap<String, String>();

                params.put("act", AllUrl.PROFILE_DETAIL__ACT_URL_JsonObj);
                params.put("user_id", "" + userId);

                return params;
            }
        };
        jsObjRequest.setRetryPolicy(new DefaultRetryPolicy(Utility.TIMEOUT,
                1, 1.0f));
        MyApplication.getInstance().addToRequestQueue(jsObjRequest);

    }

    /**
     * Saves the chosen ids as the "games" field and reports the outcome with a toast.
     */
    private void updateGames(final String strPlatformId) {
        progressDialog.showProgressView(HomeOldActivity.this);
        StringRequest jsObjRequest = new StringRequest(Request.Method.POST, AllUrl.MAIN_URL,
                new Response.Listener<String>() {
                    JSONObject jObj;
                    String result = "";


                    @Override
                    public void onResponse(String response) {
                        Log.e("check", "response " + response);
                        try {
                            jObj = new JSONObject(response);
                            result = jObj.getString("result");

                        } catch (Exception e) {
                        }

                        if (result.equals("true")) {
                            Toast.makeText(HomeOldActivity.this, R.string.data_successfully_save, Toast.LENGTH_LONG).show();
                        } else {

                            Toast.makeText(HomeOldActivity.this, R.string.data_not_saved, Toast.LENGTH_LONG).show();

                        }

                        progressDialog.hideProgressView();
                    }


                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("check", "Error: " + error.getMessage());
                if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                    Toast.makeText(HomeOldActivity.this, R.string.time_out_error_msg, Toast.LENGTH_LONG).show();
                } else if (error instanceof AuthFailureError) {
                    Toast.makeText(HomeOldActivity.this, R.string.there_was_an_issue_pls, Toast.LENGTH_LONG).show();
                    //Error indicating that there was an Authentication Failure while performing the request
                } else if (error instanceof ServerError) {
                    Toast.makeText(HomeOldActivity.this, R.string.there_was_an_issue_pls, Toast.LENGTH_LONG).show();
                    //Indicates that the server responded with an error response
                } else if (error instanceof NetworkError) {
                    Toast.makeText(HomeOldActivity.this, R.string.there_was_an_issue_pls, Toast.LENGTH_LONG).show();
                    //Indicates that there was network error while performing the request
                } else if (error instanceof ParseError) {
                    Toast.makeText(HomeOldActivity.this, R.string.there_was_an_issue_pls, Toast.LENGTH_LONG).show();
                    //Indicates that the server response could not be parsed
                }
                progressDialog.hideProgressView();
            }
        }) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Creating Map String Params.
                Map<String, String> params = new HashMap<String, String>();

                params.put("act", AllUrl.UPDATE_GAMES_ACT_URL_JsonObj);
                params.put("user_id", "" + userId);
                params.put("games", strPlatformId);

                return params;
            }
        };
        jsObjRequest.setRetryPolicy(new DefaultRetryPolicy(Utility.TIMEOUT,
                1, 1.0f));
        MyApplication.getInstance().addToRequestQueue(jsObjRequest);

    }

    /**
     * Second step after a verified phone: "true" moves on to the city check, any other result
     * opens the games dialog through getProfileDataJson.
     */
    private void getGamingPreferenceStatus() {
        progressDialog.showProgressView(HomeOldActivity.this);
        StringRequest jsObjRequest = new StringRequest(Request.Method.POST, AllUrl.MAIN_URL,
                new Response.Listener<String>() {
                    JSONObject jObj = null;
                    String result = "";


                    @Override
                    public void onResponse(String response) {
                        Log.e("check", "response " + response);
                        try {
                            jObj = new JSONObject(response);
                            result = jObj.getString("result");
                            Log.e("check", "result " + result);
                            if (result.equals("true")) {
                                isCityFound();

                            } else {
                                getProfileDataJson();
                            }


                        } catch (Exception e) {
                        }

                        progressDialog.hideProgressView();
                    }


                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("check", "Error " + error);
                Log.e("check", "Error cause: " + error.getCause());
                Log.e("check", "Error: " + error.getMessage());
                progressDialog.hideProgressView();
            }
        }) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Creating Map String Params.
                Map<String, String> params = new HashMap<String, String>();

                params.put("act", AllUrl.GET_GAMING_PREFERENCEW_STATUS_JsonObj);
                params.put("user_id", "" + userId);

                return params;
            }
        };
        jsObjRequest.setRetryPolicy(new DefaultRetryPolicy(Utility.TIMEOUT,
                1, 1.0f));
        MyApplication.getInstance().addToRequestQueue(jsObjRequest);


    }

    /**
     * Third step: a result other than "true" loads the city list and opens the city dialog, while
     * "true" ends the chain.
     */
    private void isCityFound() {
        progressDialog.showProgressView(HomeOldActivity.this);
        StringRequest jsObjRequest = new StringRequest(Request.Method.POST, AllUrl.MAIN_URL,
                new Response.Listener<String>() {
                    JSONObject jObj = null;
                    String result = "";


                    @Override
                    public void onResponse(String response) {
                        Log.e("check", "response " + response);
                        try {
                            jObj = new JSONObject(response);
                            result = jObj.getString("result");
                            Log.e("check", "is city found result " + result);
                            if (!result.equals("true")) {
                                getAllCites();
                            }


                        } catch (Exception e) {
                        }

                        progressDialog.hideProgressView();
                    }


                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("check", "Error " + error);
                Log.e("check", "Error cause: " + error.getCause());
                Log.e("check", "Error: " + error.getMessage());
                progressDialog.hideProgressView();
            }
        }) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Creating Map String Params.
                Map<String, String> params = new HashMap<String, String>();

                params.put("act", AllUrl.IS_CITY_FOUND_JsonObj);
                params.put("user_id", "" + userId);

                return params;
            }
        };
        jsObjRequest.setRetryPolicy(new DefaultRetryPolicy(Utility.TIMEOUT,
                1, 1.0f));
        MyApplication.getInstance().addToRequestQueue(jsObjRequest);

    }

    /**
     * City dialog the back key cannot close; its cross icon dismisses it without saving, and the
     * spinner shows cityList, whose entry 0 is the "City" placeholder.
     */
    private void openDialogEnterCity() {
        final Dialog dialogFilter = new Dialog(HomeOldActivity.this, android.R.style.Theme_Translucent_NoTitleBar);
        dialogFilter.setContentView(R.layout.open_dialog_select_city);
        dialogFilter.setCancelable(false);
        ImageView img_cross = (ImageView) dialogFilter.findViewById(R.id.img_cross);
        img_cross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogFilter.dismiss();
            }
        });
        Spinner mSpCity = (Spinner) dialogFilter.findViewById(R.id.sp_city);
        // The array is built from cityList, so spinner positions index cityList directly.
        String[] spTime = cityList.toArray(new String[cityList.size()]);
        mSpCity.setAdapter(new MySpinnerAdapter(HomeOldActivity.this, R.layout.sp_item_hour_rate_custom, spTime));
        mSpCity.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // A Spinner reports its initial selection, position 0, once laid out, so cityName
                // becomes "City" and the update button refuses it until another city is picked.
                cityName = cityList.get(position);
                TextView text_main_seen = (TextView) view.findViewById(R.id.text_main_seen);
                if (position == 0) {
                    text_main_seen.setTextColor(getResources().getColor(R.color.text_color));
                } else {
                    text_main_seen.setTextColor(getResources().getColor(R.color.text_color));
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        Button mBtnVoucher = (Button) dialogFilter.findViewById(R.id.btn_update);
        mBtnVoucher.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // "City" is the placeholder getAllCites adds first.
                if (cityName.equals("City")) {
                    Toast.makeText(HomeOldActivity.this, "Please select city", Toast.LENGTH_LONG).show();
                } else {
                    updateCity(cityName);
                    dialogFilter.dismiss();
                }
            }
        });

        dialogFilter.show();

    }

    /**
     * Rebuilt by getAllCites with the placeholder first.
     */
    List<String> cityList = new ArrayList<>();
    String cityName ="";

    /**
     * Loads the city names; on "true" the list is rebuilt with "City" at index 0 and the dialog
     * opens.
     */
    private void getAllCites() {
        progressDialog.showProgressView(HomeOldActivity.this);
        Log.d("check", "Getting city");
        StringRequest jsObjRequest = new StringRequest(Request.Method.POST, AllUrl.MAIN_URL,
                new Response.Listener<String>() {
                    JSONObject jObj = null;
                    String result = "";


                    @Override
                    public void onResponse(String response) {
                        Log.e("check", "response " + response);
                        try {
                            jObj = new JSONObject(response);
                            result = jObj.getString("result");
                            Log.e("check", "result " + result);
                            if (result.equals("true")) {
                                JSONArray data = jObj.getJSONArray("data");
                                cityList.clear();
                                cityList.add("City");
                                for (int i = 0; i < data.length(); i++) {
                                    String city = data.getString(i);
                                    Log.d("check","city "+city);
                                    cityList.add(city);
                                }


                                openDialogEnterCity();

                            }


                        } catch (Exception e) {
                        }

                        progressDialog.hideProgressView();
                    }


                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("check", "Error " + error);
                Log.e("check", "Error cause: " + error.getCause());
                Log.e("check", "Error: " + error.getMessage());
                progressDialog.hideProgressView();
            }
        }) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Creating Map String Params.
                Map<String, String> params = new HashMap<String, String>();

                params.put("act", AllUrl.ALL_CITESS_JsonObj);

                return params;
            }
        };
        jsObjRequest.setRetryPolicy(new DefaultRetryPolicy(Utility.TIMEOUT,
                1, 1.0f));
        MyApplication.getInstance().addToRequestQueue(jsObjRequest);

    }

    /**
     * Saves the chosen city; the "City Updated" toast is shown once result parses, whatever its
     * value.
     */
    private void updateCity(final String tempCity) {
        progressDialog.showProgressView(HomeOldActivity.this);
        Log.d("check", "Getting city");
        StringRequest jsObjRequest = new StringRequest(Request.Method.POST, AllUrl.MAIN_URL,
                new Response.Listener<String>() {
                    JSONObject jObj = null;
                    String result = "";


                    @Override
                    public void onResponse(String response) {
                        Log.e("check", "response " + response);
                        try {
                            jObj = new JSONObject(response);
                            result = jObj.getString("result");
                            Toast.makeText(HomeOldActivity.this, "City Updated", Toast.LENGTH_LONG).show();
                            Log.e("check", "result " + result);


                        } catch (Exception e) {
                        }

                        progressDialog.hideProgressView();
                    }


                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("check", "Error " + error);
                Log.e("check", "Error cause: " + error.getCause());
                Log.e("check", "Error: " + error.getMessage());
                progressDialog.hideProgressView();
            }
        }) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Creating Map String Params.
                Map<String, String> params = new HashMap<String, String>();

                params.put("act", AllUrl.UPDATE_CITY_JsonObj);
                params.put("user_id", "" + userId);
                params.put("city", "" + tempCity);

                return params;
            }
        };
        jsObjRequest.setRetryPolicy(new DefaultRetryPolicy(Utility.TIMEOUT,
                1, 1.0f));
        MyApplication.getInstance().addToRequestQueue(jsObjRequest);

    }

    /**
     * Redraws the my-matches row when the MY_Matches_indication broadcast arrives.
     */
    private class MyMatchesIndicationReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.d("check", "myMatchesIndicationReceiver");
            checkMyMatchesIndication();
        }
    }

    /**
     * Same scheme as the chat row, driven by MY_MATCHES_MESSAGE_KEY: true pulses black to light
     * green, false holds background_color, and the resources set before each animator are replaced
     * on its first frame.
     */
    private void checkMyMatchesIndication() {
        if (Utility.getBooleanFromPreferences(AppConstant.MY_MATCHES_MESSAGE_KEY, HomeOldActivity.this)) {

            mImgMtmatchesIndication.setVisibility(View.GONE);
            rlMyMatches.setBackgroundResource(R.color.black);
            // A custom Evaluator which interpolates between two RGB colors
            int colorFrom = getResources().getColor(R.color.black);
            int colorTo = getResources().getColor(R.color.light_green);
            if (myMatchesAnimation != null) myMatchesAnimation.cancel();
            ValueAnimator colorAnimation = ValueAnimator.ofObject(new ArgbEvaluator(), colorFrom, colorTo);
            myMatchesAnimation = colorAnimation;
            colorAnimation.setDuration(1000); // milliseconds

            colorAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

                @Override
                public void onAnimationUpdate(ValueAnimator animator) {
                    rlMyMatches.setBackgroundColor((int) animator.getAnimatedValue());
                }

            });
            colorAnimation.setRepeatCount(ValueAnimator.INFINITE);
            colorAnimation.start();
        } else {
            mImgMtmatchesIndication.setVisibility(View.GONE);
            rlMyMatches.setBackgroundResource(R.color.black);
            rlMyMatches.setBackgroundResource(R.drawable.background_black_selector);
            // A custom Evaluator which interpolates between two RGB colors
            int colorFrom = getResources().getColor(R.color.background_color);
            int colorTo = getResources().getColor(R.color.background_color);
            if (myMatchesAnimation != null) myMatchesAnimation.cancel();
            ValueAnimator colorAnimation = ValueAnimator.ofObject(new ArgbEvaluator(), colorFrom, colorTo);
            myMatchesAnimation = colorAnimation;
            colorAnimation.setDuration(1000); // milliseconds

            colorAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

                @Override
                public void onAnimationUpdate(ValueAnimator animator) {
                    rlMyMatches.setBackgroundColor((int) animator.getAnimatedValue());
                }

            });
            colorAnimation.setRepeatCount(ValueAnimator.INFINITE);
            colorAnimation.start();
        }

    }
    /**
     * Redraws the chat row when the chat_indication broadcast arrives.
     */
    private class ChatIndicationReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.d("check", "ChatIndicationReceiver");
            checkChatIndication();
        }
    }
    /**
     * url must not be null, since it is compared before use, and an empty string leaves the view
     * unchanged; ImageLoader shows white while loading and on error, and setImageUrl binds the URL
     * to the view.
     */
    private void loadImage(NetworkImageView imageView, String url) {
        if (url.equals("")) return;
        ImageLoader mImageLoader = CustomVolleyRequest.getInstance(this).getImageLoader();
        mImageLoader.get(url, ImageLoader.getImageListener(imageView,
                R.color.white, R.color.white));
        imageView.setImageUrl(url, mImageLoader);
    }

    /**
     * Spinner adapter that draws each city with sp_item_hour_rate_custom and hides the row's
     * second text.
     */
    public class MySpinnerAdapter extends ArrayAdapter<String> {

        String[] tempArray;

        public MySpinnerAdapter(Context context, int textViewResourceId, String[] objects) {
            super(context, textViewResourceId, objects);
            tempArray = objects;
        }


        /**
         * The closed spinner and its drop-down both use getCustomView, so they look alike.
         */
        public View getDropDownView(int position, View cnvtView, ViewGroup prnt) {
            return getCustomView(position, cnvtView, prnt);
        }

        public View getView(int pos, View cnvtView, ViewGroup prnt) {
            return getCustomView(pos, cnvtView, prnt);
        }

        /**
         * Inflates a new row on every call instead of reusing convertView; the position indexes
         * tempArray, the same array the adapter holds.
         */
        public View getCustomView(int position, View convertView, ViewGroup parent) {
            LayoutInflater inflater = getLayoutInflater();
            View mySpinner = inflater.inflate(R.layout.sp_item_hour_rate_custom, parent, false);
            TextView main_text = (TextView) mySpinner.findViewById(R.id.text_main_seen);
            TextView euro_per_hour = (TextView) mySpinner.findViewById(R.id.txt_euro_per_hour);
            Utility.setFont(main_text, HomeOldActivity.this);
            Utility.setFont(euro_per_hour, HomeOldActivity.this);
            euro_per_hour.setVisibility(View.INVISIBLE);
            main_text.setText(tempArray[position]);

            if (parent != null) {
                // Only the drop-down's list is a ListView; the closed spinner's parent is the
                // Spinner itself, so the 1 px gray dividers are set only on the open list.
                if (parent instanceof android.widget.ListView) {
                    android.widget.ListView sppiner = null;
                    try {
                        sppiner = (android.widget.ListView) parent;
                    } catch (Exception e) {
                    }
                    if (sppiner != null) {
                        sppiner.setDivider(getResources().getDrawable(R.color.gray));
                        sppiner.setDividerHeight(1);
                    }
                }
            }
            return mySpinner;
        }
    }


}
