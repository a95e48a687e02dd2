/*
 * Main game lobby screen. On create it sends one POST for the featured games, banners,
 * subscription price, wallet balances and ban and plan state, then fills a three-column game grid
 * and two banner carousels; a tap stores the chosen game in shared preferences and opens the next
 * screen. Alongside, it runs an onboarding chain in which each response handler starts the next
 * step: mobile verification with an OTP dialog, then gaming-preference status, then the city
 * check. Each Volley request built here is a POST StringRequest to AllUrl.MAIN_URL, and its "act"
 * parameter selects the server operation; results come back through shared fields such as userId,
 * mobile, cityList, listGames and uniqueGamesList. Lifecycle methods keep an online or away flag
 * in preferences through one replaceable Timer, pulse the chat and my-matches tiles when
 * preference flags are set, and pair every receiver registration with an unregistration.
 */
package chat.rocket.android.ub.game;

import android.Manifest;
import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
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
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentManager;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import chat.rocket.android.R;
import chat.rocket.android.ub.MyApplication;
import chat.rocket.android.ub.challange.ChallengeModel;
import chat.rocket.android.ub.chat.ChatActivity;
import chat.rocket.android.ub.drawer.DrawerActivity;
import chat.rocket.android.ub.home.HomeOldActivity;
import chat.rocket.android.ub.league.LeagueActivity;
import chat.rocket.android.ub.login.ListModelHolder;
import chat.rocket.android.ub.login.ListViewAdapter;
import chat.rocket.android.ub.login.LoginActActivity;
import chat.rocket.android.ub.login.PlatfotmModel;
import chat.rocket.android.ub.mymatches.MyMatchesActivity;
import chat.rocket.android.ub.redeem.RedeemCoinActivity;
import chat.rocket.android.ub.tournaments.CustomVolleyRequest;
import chat.rocket.android.ub.tournaments.SliderWorkTournameRViewAdapter;
import chat.rocket.android.ub.userprofile.UserProfileActivity;
import chat.rocket.android.ub.utility.AllUrl;
import chat.rocket.android.ub.utility.AppConstant;
import chat.rocket.android.ub.utility.AppSetting;
import chat.rocket.android.ub.utility.NotificationUtils;
import chat.rocket.android.ub.utility.Utility;
import chat.rocket.android.ub.view.MyProgressDialog;
import chat.rocket.android.ub.wallet.ManageWalletActivity;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.android.volley.toolbox.StringRequest;
import com.daimajia.slider.library.Animations.DescriptionAnimation;
import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.SliderTypes.TextSliderView;
import com.daimajia.slider.library.Tricks.ViewPagerEx;
import com.facebook.appevents.AppEventsLogger;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Extends DrawerActivity and implements the back-stack, slider-click and page-change listener
 * interfaces. Of those callbacks only onPageSelected does anything, and it just logs. Banner taps
 * that open screens go through the click listener that getJsonRequestGames sets on
 * SliderWorkTournameRViewAdapter, not through onSliderClick.
 */
public class GameActivity extends DrawerActivity implements FragmentManager.OnBackStackChangedListener, BaseSliderView.OnSliderClickListener, ViewPagerEx.OnPageChangeListener {
    /**
     * The game grid. recyclerWork gives it a three-column GridLayoutManager once, and every
     * successful games load replaces its adapter with a fresh GameRecyclerViewAdapter over
     * challengeList.
     */
    private RecyclerView mRecyclerView;
    private RecyclerView.Adapter mAdapter;
    private RecyclerView.LayoutManager mLayoutManager;
    /**
     * Horizontal strip of banner cards built from sliderList. It is hidden whenever a successful
     * load returns no game_banners entries, and shown otherwise.
     */
    private RecyclerView mRecyclerViewSlider;
    private RecyclerView.Adapter mAdapterSlider;

    /**
     * Request codes passed to ActivityCompat.requestPermissions. The first goes with the
     * CALL_PHONE request in the support dialog; the second goes with the two external-storage
     * permissions that readSmsRunTimePermission asks for on every resume.
     */
    final int MY_PERMISSIONS_REQUEST_CALL_PHONE = 1;
    final int MY_PERMISSIONS_REQUEST_SMS = 10;
    ImageView imgBack, imgBell, imgVipBadge, imgGetVipBadge, mImgChatIndication;
    RelativeLayout imgEliteMembership;
    TextView txtPhone, txtChat, mTvNoData, txt_plan_per_year_as_text,
            txt_plan_price;
    /**
     * Global receivers registered in onCreate and unregistered in onDestroy. Each one only re-runs
     * its check method, which reads a preference flag and restyles the matching tile, so the
     * broadcast itself carries no data that is used.
     */
    private ChatIndicationReceiver chatIndicationRecever;
    private MyMatchesIndicationReceiver myMatchIndicationRecever;
    LinearLayout rlChat, rlMyMatches, rlWatch, rlPhone, llEliteShop;

    ProgressBar progressBar;
    NetworkImageView imgSlider;
    /**
     * Rebuilt from scratch by every getJsonRequestGames call: cleared before the request is queued
     * and refilled in server order. Because of that order, the position an adapter hands to its
     * click listener indexes straight into challengeList or sliderList.
     */
    ArrayList<ChallengeModel> challengeList = new ArrayList<>();
    ArrayList<String> gameIdList = new ArrayList<>();
    ArrayList<String> gameNameList = new ArrayList<>();
    ArrayList<SliderModel> sliderList = new ArrayList<>();
    /**
     * Local-broadcast receivers created in onCreate but registered only in onResume and
     * unregistered in onPause, so they react only while this screen is in the foreground.
     */
    private BroadcastReceiver mRegistrationBroadcastReceiver, mRegistrationBroadcastReceiverOTP;
    /**
     * Selection state written to preferences just before HomeOldActivity starts. It is copied from
     * whichever grid item or banner was tapped last, so a later tap overwrites an earlier one.
     */
    String gameName, gameLogoUrl, homeBanner, leaderboardStarus;
    /**
     * Filled by the games response. price and validity hold the values of the last entry in
     * subs_plans, because that loop overwrites them on every pass.
     */
    String gameId, cash, bonus_cash, banned, ban_reason, banned_till, plan,
            price, validity;
    /**
     * Logged-in user id, read once from preferences at the start of onCreate. Most requests send
     * it as user_id; their getParams reads it when Volley builds the body, so it has to be set
     * before the first request is queued.
     */
    int userId;
    private DrawerLayout drawerLayout;
    String whichKey, challengeStatus, appEvent;
    /**
     * True from the moment getJsonRequestGames starts until its success or error handler finishes.
     * The flag is set and cleared here; no reader of it appears in this class.
     */
    boolean isRunning;
    SliderLayout sliderLayout;
    List<PlatfotmModel> listGames = new ArrayList<>();
    /**
     * Banner image URLs keyed by tournament id plus an underscore and the banner's position.
     * sliderWork creates the map, and each successful games load clears and refills it before the
     * SliderLayout slides are built from it.
     */
    HashMap<String, String> Hash_file_maps;
    /**
     * These two fields are only declared here; nothing in this class assigns or reads them.
     */
    String game_challenge_status, news_ur;

    /**
     * The current OTP dialog. It is replaced by every openDialogOTP call, and MyReceiver checks
     * that it is non-null and showing before writing into user_otp.
     */
    Dialog dialogFilterOTP;
    TextView mobile_no_show;
    /**
     * OTP entry field of the latest OTP dialog. The "otp" local receiver writes into it only when
     * it is non-null, and both verify methods read it for the request body.
     */
    AutoCompleteTextView user_otp;
    Button verify_otp;
    TextView change_no, txtResendOTP, txtLogout;

    SwipeRefreshLayout mSwipeRefreshLayout;
    private boolean closngStatus;

    /**
     * Adapter for the game-preference list. It is kept in a field so the item-click handler can
     * fetch the toggled model by position from the same adapter the list shows.
     */
    ListViewAdapter listAdapter = null;

    /**
     * Full-screen progress view used by the city, preference-save, OTP, change-number, logout and
     * don't-show requests. Each of those shows it before queueing and hides it from its handlers,
     * while the other requests use the inline progressBar instead.
     */
    MyProgressDialog progressDialog;
    MyReceiver myReceiver;
    /**
     * The one pending presence timer. onResume, onPause and onDestroy each cancel it before
     * scheduling their own, so an older ONLINE or AWAY write cannot land after a newer one.
     * Example: a pause schedules AWAY; a resume two seconds later cancels that timer, so the
     * stored state stays ONLINE.
     */
    private Timer statusTimer;
    /**
     * The infinite colour animators running on the chat and my-matches tiles. Each check cancels
     * the previous animator before starting a new one, so only one animator writes each
     * background, and onDestroy cancels both.
     */
    private ValueAnimator chatAnimation, myMatchesAnimation;

    /**
     * Sets things up in a fixed order. The user id is read before any request is queued, and
     * findById and recyclerWork bind the views that the games request and the indication checks
     * use. sliderWork assigns the map and slider that the games response handler fills, and it
     * runs before this method returns.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.game_activity);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Runs first so that every request queued below sends the right user_id.
        userIdFromPreference();

        changeStatusBarColor();
        final AdView mAdView = (AdView) findViewById(R.id.adView);

        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        // The ad is shown only once the launch counter has reached 2 and the user is not flagged
        // VIP; otherwise it is gone. The ad request is still loaded in every case, and only its
        // visibility changes.
        if (Utility.getIntFromPreferences(AppConstant.AD_SHOW_KEY, GameActivity.this) >= 2) {
            mAdView.setVisibility(View.VISIBLE);

            if (Utility.getBooleanFromPreferences(AppConstant.VIP_PLAN_KEY, GameActivity.this)) {
                mAdView.setVisibility(View.GONE);
            } else {
                mAdView.setVisibility(View.VISIBLE);
            }
        } else {
            mAdView.setVisibility(View.GONE);
        }

        // Counts creations of this screen after the visibility test above. With a starting value
        // of 0, the first two launches read 0 and 1 and keep the ad hidden; from the third launch
        // the value read is 2 or more, so the ad can appear.
        int show_ad_count = Utility.getIntFromPreferences(AppConstant.AD_SHOW_KEY,
                GameActivity.this) + 1;
        Utility.putIntInPreferences(show_ad_count,
                AppConstant.AD_SHOW_KEY, GameActivity.this);
        Log.d("check", "AD_SHOW_KEY " + show_ad_count);

        progressDialog = new MyProgressDialog();

        // Binds views and click handlers before anything below changes their visibility or text.
        findById();
        recyclerWork();
        // Clears the lists and queues the featured-games request. Its success handler uses
        // Hash_file_maps and sliderLayout, which sliderWork assigns further down in this method.
        getJsonRequestGames();

        /* BroadcastReceiver Chat Indication */
        IntentFilter intentFilter = new IntentFilter();
        // Chat indication broadcasts re-run checkChatIndication. This is a plain registerReceiver,
        // paired with the unregisterReceiver call in onDestroy.
        intentFilter.addAction(AppConstant.chat_indication);
        chatIndicationRecever = new ChatIndicationReceiver();
        registerReceiver(chatIndicationRecever, intentFilter);

        IntentFilter intentFilter2 = new IntentFilter();
        intentFilter2.addAction(AppConstant.MY_Matches_indication);
        myMatchIndicationRecever = new MyMatchesIndicationReceiver();
        registerReceiver(myMatchIndicationRecever, intentFilter2);
        // Applies the current preference flags at once, since a broadcast sent before these
        // receivers were registered would never reach them.
        checkChatIndication();
        checkMyMatchesIndication();

        sliderWork();
        // Fetches the Firebase instance token asynchronously; the completion listener runs later,
        // after onCreate has returned.
        FirebaseInstanceId.getInstance().getInstanceId().addOnCompleteListener(new OnCompleteListener<InstanceIdResult>() {
            @Override
            public void onComplete(Task<InstanceIdResult> task) {
                // On failure only a warning is logged and nothing is stored, so the device id
                // stays as an earlier launch left it.
                if (!task.isSuccessful()) {
                    Log.w("check", "getInstanceId failed", task.getException());
                    return;
                }

                // Get new Instance ID token
                String token = task.getResult().getToken();

                String msg = getString(R.string.msg_token_fmt, token);
                // Stores the formatted message from index 18 onward, both under DEVICE_ID_KEY in
                // the Utility preferences and as "regId" in the named private preferences file.
                Utility.putStringIntInPreferences(msg.substring(18), "DEVICE_ID_KEY", GameActivity.this);
                getSharedPreferences("ultimate_battle_shared_preference", MODE_PRIVATE).edit().putString("regId", msg.substring(18)).apply();
                Log.d("check", msg);
                // Called again once the new value is stored, so the server also receives the fresh
                // token.
                displayFirebaseRegId();
            }
        });
        // Runs right away with whatever id an earlier launch stored. The device id can therefore
        // be posted twice: now, and again when the token callback above completes.
        displayFirebaseRegId();

        // Created before getMobileVerified is called, because that chain can reach
        // getProfileDataJson, which clears and refills this set.
        uniqueGamesList = new HashSet<>();

        // Starts the onboarding chain: a verified user moves on to the preference check and then
        // the city check, and an unverified one gets the OTP dialog.
        getMobileVerified(userId + "");

        // Handles two local actions. onResume registers it twice, once per action filter;
        // "registrationComplete" re-posts the stored device id and "pushNotification" shows the
        // message extra as a toast.
        mRegistrationBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.getAction().equals("registrationComplete")) {
                    displayFirebaseRegId();
                } else if (intent.getAction().equals("pushNotification")) {
                    Toast.makeText(getApplicationContext(), intent.getStringExtra("message"), Toast.LENGTH_LONG).show();
                }
            }
        };

        // Copies the text of an "otp" local broadcast into the OTP field, but only after an OTP
        // dialog has been built at least once. Unlike MyReceiver, it does not submit the code.
        mRegistrationBroadcastReceiverOTP = new BroadcastReceiver() {

            @Override
            public void onReceive(final Context context, Intent intent) {
                if (intent.getAction().equals("otp") && user_otp != null) {
                    String message = intent.getStringExtra("message");
                    user_otp.setText(message);

                }

            }
        };

        // register BroadcastReceiver
        IntentFilter intentFilter3 = new IntentFilter();
        // VERIFY_OTP broadcasts go to MyReceiver, which fills in and submits the OTP
        // automatically. ContextCompat applies RECEIVER_NOT_EXPORTED, so the registration is not
        // open to other apps, and onDestroy unregisters it.
        intentFilter3.addAction("VERIFY_OTP");
        myReceiver = new MyReceiver();
        ContextCompat.registerReceiver(GameActivity.this, myReceiver, intentFilter3,
                ContextCompat.RECEIVER_NOT_EXPORTED);

        Log.d("mcheck", "Dont " + Utility.getBooleanFromPreferences("dont show this again", GameActivity.this));
        // The walkthrough opens only when the user has not ticked "don't show this again" and
        // OPENSLIDER_KEY is true. Finishing the walkthrough writes OPENSLIDER_KEY as false, so it
        // also stays closed on later launches until that flag is set true again.
        if(!Utility.getBooleanFromPreferences("dont show this again", GameActivity.this)){
            if (Utility.getBooleanFromPreferences("OPENSLIDER_KEY", GameActivity.this)) {
                openDialogSlideShow();
            }
        }
    }

    /**
     * Posts the stored push id to the server when there is one. An empty or absent id is only
     * logged, and any exception is swallowed, so callers never see a failure from here.
     */
    private void displayFirebaseRegId() {
        try {
            String regId = Utility.getStringFromPreferences("DEVICE_ID_KEY",
                    GameActivity.this);
            Log.d("check", "Firebase reg id: " + regId);

            // TextUtils.isEmpty treats null and "" alike, so both skip the insert.
            if (!TextUtils.isEmpty(regId)) {
                Log.d("check", "Firebase reg id: " + regId);
                insertDeviceId(regId);
            } else {
                Log.d("check", "Firebase reg id: NOT YET");
            }
        } catch (Exception e) {

        }
    }

    /**
     * Registers the push id on the server for this user and app type. The response body is only
     * logged, and transport errors become one of two toasts.
     */
    private void insertDeviceId(final String tempRegId) {

        StringRequest jsonObjectRequest = new StringRequest(com.android.volley.Request.Method.POST, AllUrl.MAIN_URL,
                new com.android.volley.Response.Listener<String>() {

                    JSONObject jObj = null;
                    String result = "";

                    @Override
                    public void onResponse(String response) {
                        Log.e("check", "response " + response);
                    }
                }, new com.android.volley.Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("check", "Error " + error);
                Log.e("check", "Error cause: " + error.getCause());
                Log.e("check", "Error: " + error.getMessage());
                // Volley's NoConnectionError is a subclass of NetworkError, so it has to be tested
                // here, before the NetworkError branch, to get the time-out message. The same
                // ordering is used in every error handler in this class.
                if (error instanceof TimeoutError
                        || error instanceof NoConnectionError) {
                    Toast.makeText(GameActivity.this,
                            R.string.time_out_error_msg, Toast.LENGTH_LONG).show();
                } else if (error instanceof AuthFailureError) {
                    Toast.makeText(GameActivity.this,
                            R.string.there_was_an_issue_pls, Toast.LENGTH_LONG)
                            .show();
                } else if (error instanceof ServerError) {
                    Toast.makeText(GameActivity.this,
                            R.string.there_was_an_issue_pls, Toast.LENGTH_LONG)
                            .show();
                } else if (error instanceof NetworkError) {
                    Toast.makeText(GameActivity.this,
                            R.string.there_was_an_issue_pls, Toast.LENGTH_LONG)
                            .show();
                } else if (error instanceof ParseError) {
                    Toast.makeText(GameActivity.this,
                            R.string.there_was_an_issue_pls, Toast.LENGTH_LONG)
                            .show();
                }

            }
        }) {

            // Volley calls getParams when it builds the form-encoded POST body, so the values are
            // read at send time rather than when the request object is created.
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Log.d("check", "regId " + tempRegId);
                Map<String, String> params = new HashMap<>();
                params.put("act", AllUrl.DEVICE_ID_INSERT_JsonObj);
                params.put("user_id", userId + "");
                params.put("device_id", tempRegId);
                params.put("type", AppSetting.PRO);
                return params;
            }
        };

        // Uses the shared Utility timeout with one retry; DEFAULT_BACKOFF_MULT makes the retry
        // wait longer than the first try. Every request in this class uses this same policy.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(Utility.TIMEOUT,
                1, com.android.volley.DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        // Adds the request to the application-wide Volley queue; the listeners above run when it
        // completes.
        MyApplication.getInstance().addToRequestQueue(
                jsonObjectRequest);
    }

    /**
     * Creates the banner map and binds the SliderLayout. This must happen before a games response
     * is handled, since that handler clears the map and adds slides to the layout.
     */
    private void sliderWork() {
        Hash_file_maps = new HashMap<String, String>();
        sliderLayout = (SliderLayout) findViewById(R.id.slider);
    }

    /**
     * Reads the stored user id. The value is logged, and every user_id parameter in this class is
     * built from it as userId + "".
     */
    private void userIdFromPreference() {
        userId = Utility.getIntFromPreferences(AppConstant.USER_ID_KEY, GameActivity.this);
        Log.d("check", "userId " + userId);
    }

    /**
     * Binds the header, tile and heading views and wires their clicks, mostly plain navigation to
     * other screens. The progress bar, home banner image and no-data text start hidden; the
     * request handlers and the grid refresh change them later.
     */
    private void findById() {
        imgVipBadge = (ImageView) findViewById(R.id.img_vip_badge);
        imgVipBadge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("check", "Subscription");
                Intent intent = new Intent(GameActivity.this, SubscriptionActivity.class);
                startActivity(intent);
            }
        });

        // Price and badge views. The games response fills them: the price text comes from
        // subs_plans, and the badge visibility from the user's plan value.
        imgGetVipBadge = (ImageView) findViewById(R.id.img_get_vip_badge);
        txt_plan_price = (TextView) findViewById(R.id.txt_plan_price);
        txt_plan_per_year_as_text = (TextView) findViewById(R.id.txt_plan_per_year_as_text);

        RelativeLayout rlRedeamCoin = (RelativeLayout) findViewById(R.id.rl_redeam_coin);
        rlRedeamCoin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("check", "REDEEM COIN");
                Intent intent = new Intent(GameActivity.this, RedeemCoinActivity.class);
                startActivity(intent);
            }
        });

        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        progressBar.setVisibility(View.INVISIBLE);
        imgSlider = (NetworkImageView) findViewById(R.id.img_slider);
        imgSlider.setVisibility(View.GONE);

        imgBell = (ImageView) findViewById(R.id.img_bell);
        imgBell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("check", "Bell");
                Intent intent = new Intent(GameActivity.this, NotificationBellActivity.class);
                startActivity(intent);
            }
        });

        // Report-issue icon. It fetches the admin user name from the server and then opens a
        // direct chat with that user in a web-view dialog.
        ImageView imgReportIssue = (ImageView) findViewById(R.id.img_report_issue);
        imgReportIssue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("check", "Report issue");
                getAdminUserName();
            }
        });

        // Chat tile views. checkChatIndication changes the label text and the rlChat background,
        // and always hides the indication image.
        mImgChatIndication = (ImageView) findViewById(R.id.img_chat_indication);
        txtChat = (TextView) findViewById(R.id.txt_live_chat_as_text);
        Utility.setFont(txtChat, GameActivity.this);

        // The Featured heading doubles as a button that opens LeagueActivity.
        TextView txtFeatured = (TextView) findViewById(R.id.txt_featured);
        Utility.setFontHeading(txtFeatured, GameActivity.this);
        txtFeatured.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("check", "Subscription");
                Intent intent = new Intent(GameActivity.this, LeagueActivity.class);
                startActivity(intent);
            }
        });

        // VIP call-to-action tile that opens SubscriptionActivity. Both plan branches of the games
        // response hide it, so after a successful load it is gone whatever the plan.
        imgEliteMembership = (RelativeLayout) findViewById(R.id.img_elite_membership);
        imgEliteMembership.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("check", "Subscription");
                Intent intent = new Intent(GameActivity.this, SubscriptionActivity.class);
                startActivity(intent);
            }
        });

        TextView txtGames = (TextView) findViewById(R.id.txt_games);
        Utility.setFontHeading(txtGames, GameActivity.this);

        TextView txt_play_some_of_the_biggest_id = (TextView) findViewById(R.id.txt_play_some_of_the_biggest);
        Utility.setFontContent(txt_play_some_of_the_biggest_id, GameActivity.this);

        txtPhone = (TextView) findViewById(R.id.txt_phone_as_text);
        Utility.setFont(txtPhone, GameActivity.this);

        // Bottom tiles. The chat tile and the my-matches tile are also restyled by their
        // indication checks, which replace the background with an animated colour.
        rlChat = (LinearLayout) findViewById(R.id.rl_chat);
        rlChat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(GameActivity.this, ChatActivity.class);
                startActivity(intent);
            }
        });

        LinearLayout rlProfile = (LinearLayout) findViewById(R.id.rl_profile);
        rlProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(GameActivity.this, UserProfileActivity.class);
                startActivity(intent);
            }
        });

        rlMyMatches = (LinearLayout) findViewById(R.id.ll_my_matches);
        rlMyMatches.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(GameActivity.this, MyMatchesActivity.class);
                startActivity(intent);
            }
        });

        rlWatch = (LinearLayout) findViewById(R.id.ll_watch);
        rlWatch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(GameActivity.this, WatchActivity.class);
                startActivity(intent);
            }
        });

        rlPhone = (LinearLayout) findViewById(R.id.rl_phone);
        rlPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        llEliteShop = (LinearLayout) findViewById(R.id.rl_elite_shop);
        llEliteShop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("check", "REDEEM COIN");
                Intent intent = new Intent(GameActivity.this, RedeemCoinActivity.class);
                startActivity(intent);
            }
        });

        // "No data" text. It starts invisible and is shown by noDataTextviewVisibleInvisible after
        // a successful load that returns no games.
        mTvNoData = (TextView) findViewById(R.id.txt_no_data);
        mTvNoData.setVisibility(View.INVISIBLE);
    }

    /**
     * Builds a translucent support dialog with a call row and a live-support row, each built on
     * every call. The call row opens the dialer only once CALL_PHONE is granted; until then a tap
     * may ask for the permission instead.
     */
    private void openDialogLiveSupportAndPhone() {
        final Dialog dialogFilter = new Dialog(GameActivity.this, android.R.style.Theme_Translucent_NoTitleBar);
        dialogFilter.setContentView(R.layout.open_dialog_phone_support);

        ImageView imgCross = (ImageView) dialogFilter.findViewById(R.id.img_cross);
        imgCross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogFilter.dismiss();
            }
        });

        TextView txtAsText = (TextView) dialogFilter.findViewById(R.id.txt_join_ultimate_battle_as_text);
        Utility.setFontBold(txtAsText, GameActivity.this);

        TextView txtPhoneNo = (TextView) dialogFilter.findViewById(R.id.txt_phone_no);
        Utility.setFont(txtPhoneNo, GameActivity.this);

        TextView txtLiveSuport = (TextView) dialogFilter.findViewById(R.id.txt_live_support);
        Utility.setFont(txtLiveSuport, GameActivity.this);

        RelativeLayout rlPhone = (RelativeLayout) dialogFilter.findViewById(R.id.rl_phone);
        rlPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.d("check", "checkSelfPermission" + ActivityCompat.checkSelfPermission(GameActivity.this, Manifest.permission.CALL_PHONE));
                Log.d("check", "PackageManager.PERMISSION_GRANTED " + PackageManager.PERMISSION_GRANTED);

                // Compares the permission state against PERMISSION_GRANTED. Any other state,
                // including a denial, goes to the request branch rather than the dialer.
                if (ActivityCompat.checkSelfPermission(GameActivity.this,
                        Manifest.permission.CALL_PHONE) !=
                        PackageManager.PERMISSION_GRANTED) {
                    Log.d("check", "shouldShowRequestPermissionRationale" + ActivityCompat.shouldShowRequestPermissionRationale(GameActivity.this,
                            Manifest.permission.CALL_PHONE));

                    // The request is made only when the system says no rationale is due. When a
                    // rationale is due, this tap ends without a request and without opening the
                    // dialer.
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(GameActivity.this,
                            Manifest.permission.CALL_PHONE)) {
                        ActivityCompat.requestPermissions(GameActivity.this,
                                new String[]{Manifest.permission.CALL_PHONE},
                                MY_PERMISSIONS_REQUEST_CALL_PHONE);
                    }
                } else {
                    // ACTION_DIAL opens the dialer with the number filled in; the user still has
                    // to confirm the call.
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    intent.setData(Uri.parse("tel:+91-00000-00000"));
                    startActivity(intent);
                }

            }
        });

        // Live support follows the same path as the report-issue icon: it fetches the admin user
        // name, then opens the chat web-view dialog.
        RelativeLayout rlLiveSupport = (RelativeLayout) dialogFilter.findViewById(R.id.rl_live_support);
        rlLiveSupport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getAdminUserName();
            }
        });
        dialogFilter.show();
    }

    /**
     * Stops the banner slider's automatic paging while the screen is not visible.
     */
    @Override
    protected void onStop() {
        sliderLayout.stopAutoCycle();
        super.onStop();
    }

    /**
     * Paints the status bar black. The translucent flag is cleared and the
     * draw-system-bar-backgrounds flag added first, because the status bar colour only shows when
     * the window draws its own bar backgrounds.
     */
    private void changeStatusBarColor() {
        Window window = GameActivity.this.getWindow();

// clear FLAG_TRANSLUCENT_STATUS flag:
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

// add FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS flag to the window
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

// finally change the color
        if (Build.VERSION.SDK_INT >= 21) {
            // setStatusBarColor exists only from API 21, which is why this call sits behind the
            // version check.
            window.setStatusBarColor(
                    GameActivity.this.getResources().getColor(R.color.black));
        }
    }

    /**
     * Every branch installs a three-column GridLayoutManager, so the grid has three columns
     * whatever the orientation or screen size; the later assignments simply replace the first. The
     * banner strip then gets a horizontal LinearLayoutManager.
     */
    private void recyclerWork() {
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view_challenge);
        if (getResources().getConfiguration().orientation
                == Configuration.ORIENTATION_PORTRAIT) {
            mLayoutManager = new GridLayoutManager(GameActivity.this, 3);
            mRecyclerView.setLayoutManager(mLayoutManager);
        } else {
            mLayoutManager = new GridLayoutManager(GameActivity.this, 3);
            mRecyclerView.setLayoutManager(mLayoutManager);
        }

        // Physical diagonal computed from pixel counts and dots per inch. Example: 1080 by 2340
        // pixels at 400 dpi on both axes gives 2.7 by 5.85 inches, and the square root of 7.29
        // plus 34.22 is about 6.44, so the smaller-device branch runs.
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        float yInches = metrics.heightPixels / metrics.ydpi;
        float xInches = metrics.widthPixels / metrics.xdpi;
        double diagonalInches = Math.sqrt(xInches * xInches + yInches * yInches);
        if (diagonalInches >= 6.5) {
            // 6.5inch device or bigger
            mLayoutManager = new GridLayoutManager(GameActivity.this, 3);
            mRecyclerView.setLayoutManager(mLayoutManager);
        } else {
            // smaller device
            if (getResources().getConfiguration().orientation
                    == Configuration.ORIENTATION_PORTRAIT) {
                mLayoutManager = new GridLayoutManager(GameActivity.this, 3);
                mRecyclerView.setLayoutManager(mLayoutManager);
            } else {
                mLayoutManager = new GridLayoutManager(GameActivity.this, 3);
                mRecyclerView.setLayoutManager(mLayoutManager);
            }
        }

        // Horizontal, non-reversed list for the banner cards; getJsonRequestGames sets its adapter
        // after each successful load.
        mRecyclerViewSlider = (RecyclerView) findViewById(R.id.recycler_view_slider);
        LinearLayoutManager layoutManagerRecent = new LinearLayoutManager(GameActivity.this, RecyclerView.HORIZONTAL, false);
        mRecyclerViewSlider.setLayoutManager(layoutManagerRecent);
    }

    /**
     * Fetches the admin user name and opens a direct-chat web page with that admin. The inline
     * progress bar stays visible until the response or error handler hides it.
     */
    private void getAdminUserName() {
        progressBar.setVisibility(View.VISIBLE);

        StringRequest jsonObjectRequest = new StringRequest(com.android.volley.Request.Method.POST, AllUrl.MAIN_URL,
                new com.android.volley.Response.Listener<String>() {

                    JSONObject jObj = null;
                    String adminUsername = "";

                    @Override
                    public void onResponse(String response) {
                        progressBar.setVisibility(View.INVISIBLE);
                        try {
                            jObj = new JSONObject(response);

                            // getString throws JSONException when "admin" is absent. The catch
                            // only prints the stack trace, so no dialog opens; the progress bar
                            // has already been hidden above.
                            adminUsername = jObj.getString("admin");
                            String myUserName = Utility.getStringFromPreferences(AppConstant.USER_NAME_KEY, GameActivity.this);

                            // The chat URL joins the fixed base with this user's stored name as
                            // "me" and the returned admin name as "recipient".
                            String url = AllUrl.DIRECT_CHAT_URL_JsonObj + "+&me=" + myUserName + "&recipient=" + adminUsername;
                            openDialogChat(url);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new com.android.volley.Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // hide the progress dialog
                Log.e("check", "Error " + error);
                Log.e("check", "Error cause: " + error.getCause());
                Log.e("check", "Error: " + error.getMessage());
                if (error instanceof TimeoutError
                        || error instanceof NoConnectionError) {
                    Toast.makeText(GameActivity.this,
                            R.string.time_out_error_msg, Toast.LENGTH_LONG).show();
                } else if (error instanceof AuthFailureError) {
                    Toast.makeText(GameActivity.this,
                            R.string.there_was_an_issue_pls, Toast.LENGTH_LONG)
                            .show();
                } else if (error instanceof ServerError) {
                    Toast.makeText(GameActivity.this,
                            R.string.there_was_an_issue_pls, Toast.LENGTH_LONG)
                            .show();
                } else if (error instanceof NetworkError) {
                    Toast.makeText(GameActivity.this,
                            R.string.there_was_an_issue_pls, Toast.LENGTH_LONG)
                            .show();
                } else if (error instanceof ParseError) {
                    Toast.makeText(GameActivity.this,
                            R.string.there_was_an_issue_pls, Toast.LENGTH_LONG)
                            .show();
                }

                // Hidden after the toast in every error case, including error types that match
                // none of the branches above.
                progressBar.setVisibility(View.INVISIBLE);
            }
        }) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("act", AllUrl.ADMIN_USERNAME_ACT_URL_JsonObj);
                return params;
            }
        };

        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(Utility.TIMEOUT,
                1, com.android.volley.DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        MyApplication.getInstance().addToRequestQueue(
                jsonObjectRequest);
    }

    /**
     * Shows the chat page full screen in a translucent dialog; the back icon only dismisses the
     * dialog, and the web view goes with it.
     */
    private void openDialogChat(String url) {
        final Dialog dialogFilter = new Dialog(GameActivity.this,
                android.R.style.Theme_Translucent_NoTitleBar);
        dialogFilter.setContentView(R.layout.activity_webview);

        ImageView img_back = (ImageView) dialogFilter.findViewById(R.id.img_back);
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogFilter.dismiss();
            }
        });

        // Both views come from the activity_webview layout set on the dialog just above;
        // startWebView configures the web view and starts loading.
        WebView mWebView = (WebView) dialogFilter.findViewById(R.id.webview);
        ProgressBar spinnerWebView = (ProgressBar) dialogFilter.findViewById(R.id.webview_progress_bar);
        startWebView(url, mWebView, spinnerWebView);

        dialogFilter.show();
    }

    /**
     * Keeps navigation inside the given web view, enables JavaScript and starts loading the URL;
     * the spinner is hidden when a page finishes loading.
     */
    private void startWebView(String url, WebView mWebView, final ProgressBar spinnerWebView) {

        mWebView.setWebViewClient(new WebViewClient() {

            //If you will not use this method url links are opeen in new brower not in webview
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the link here and returning true keeps each followed link inside this
                // dialog instead of handing it to another app.
                view.loadUrl(url);
                return true;
            }

            public void onLoadResource(WebView view, String url) {
            }

            // Hides the spinner when a page finishes. isShown is false once it is gone, so later
            // page loads leave it hidden.
            public void onPageFinished(WebView view, String url) {
                try {
                    if (spinnerWebView.isShown()) {
                        spinnerWebView.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

        // Javascript inabled on webview
        mWebView.getSettings().setJavaScriptEnabled(true);

        //Load url in webview
        mWebView.loadUrl(url);

    }

    /**
     * Runs on every return to the screen. It marks the user online, registers the local receivers,
     * refreshes the tile styling and may start another activity based on stored notification data.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Clears the stored game platform and sets the presence flag to ONLINE at once; the timer
        // below writes ONLINE again after the delay.
        Utility.putStringIntInPreferences("",
                AppConstant.GAME_PLATFORM_KEY,
                GameActivity.this);

        Utility.putStringIntInPreferences(AppConstant.ONLINE,
                AppConstant.AWAY_ONLINE_KEY,
                GameActivity.this);

        // Presence writes go through a Timer so that a quick pause and resume settle on the latest
        // state; the TimerTask runs on the Timer's own thread, not the main thread.
        try {
            Timer presenceTimer;
            TimerTask presenceTask;

            presenceTask = new TimerTask() {
                @Override
                public void run() {
                    Log.d("check", "call ofter 20 second");
                    Utility.putStringIntInPreferences(AppConstant.ONLINE,
                            AppConstant.AWAY_ONLINE_KEY,
                            GameActivity.this);
                }
            };

            // Cancelling the previous timer stops a pending AWAY write scheduled by onPause from
            // landing after this ONLINE one.
            if (statusTimer != null) statusTimer.cancel();
            presenceTimer = new Timer();
            // Fires once after PRESENCE_DELAY_MILLIS. The field keeps this timer so the next
            // lifecycle call can cancel it.
            presenceTimer.schedule(presenceTask, AppConstant.PRESENCE_DELAY_MILLIS);
            statusTimer = presenceTimer;
        } catch (Exception e) {

        }

        // Asks for the storage permissions again on each resume while they are not granted.
        readSmsRunTimePermission();

        // Paired with the unregister calls in onPause. The "otp" receiver copies incoming codes
        // into the dialog field.
        LocalBroadcastManager.getInstance(this).registerReceiver(mRegistrationBroadcastReceiverOTP,
                new IntentFilter("otp"));

        // register GCM registration complete receiver
        LocalBroadcastManager.getInstance(this).registerReceiver(mRegistrationBroadcastReceiver,
                new IntentFilter("registrationComplete"));

        // Second registration of the same receiver for another action.
        // LocalBroadcastManager.unregisterReceiver drops every filter registered for that
        // receiver, so the single call in onPause removes both.
        LocalBroadcastManager.getInstance(this).registerReceiver(mRegistrationBroadcastReceiver,
                new IntentFilter("pushNotification"));

        // clear the notification area when the app is opened
        NotificationUtils.clearNotifications(getApplicationContext());
        // Re-applies the tile styling from the preference flags each time the screen returns to
        // the foreground.
        checkChatIndication();
        checkMyMatchesIndication();

        // Routes by the notification type stored in preferences. These are separate if statements,
        // so more than one can fire in one resume, and only the CHALLENGE_CREATE_FACEOFF branch
        // clears NOTIFICATION_KEY afterwards.
        if (Utility.getStringFromPreferences(AppConstant.NOTIFICATION_KEY, GameActivity.this).equals("challenge_request") ||
                Utility.getStringFromPreferences(AppConstant.NOTIFICATION_KEY, GameActivity.this).equals("challenge_accept")){
            Intent intent = new Intent(GameActivity.this, MyMatchesActivity.class);
            startActivity(intent);
        }

        if (Utility.getStringFromPreferences(AppConstant.NOTIFICATION_KEY, GameActivity.this).equals("tournament_checkin_start") ||
                Utility.getStringFromPreferences(AppConstant.NOTIFICATION_KEY, GameActivity.this).equals("TOURNAMENT_LIVE")){
            Intent intent = new Intent(GameActivity.this, MyMatchesActivity.class);
            startActivity(intent);
        }

        if (Utility.getStringFromPreferences(AppConstant.NOTIFICATION_KEY, GameActivity.this).equals("CHALLENGE_CREATE_FACEOFF")){
            Intent intent = new Intent(GameActivity.this, HomeOldActivity.class);
            // The CLEAR_TASK and NEW_TASK flags replace the whole task with HomeOldActivity on tab
            // 1, unlike the other branches, which stack a screen on top of this one.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra(AppConstant.WHICH_TAB_KEY, "1");
            Utility.putStringIntInPreferences("1",
                    AppConstant.WHICH_TAB_KEY, GameActivity.this);
            startActivity(intent);
            Utility.putStringIntInPreferences("", AppConstant.NOTIFICATION_KEY, GameActivity.this
                    .getApplicationContext());
        }

        // Any non-empty stored tournament id also opens MyMatchesActivity, whatever
        // NOTIFICATION_KEY holds.
        if (!Utility.getStringFromPreferences(AppConstant.WHICH_tournament_ID_KEY_KEY, GameActivity.this).equals("")){
            Intent intent = new Intent(GameActivity.this, MyMatchesActivity.class);
            startActivity(intent);
        }

        // A stored chat notification opens ChatActivity; NOTIFICATION_KEY is not reset here.
        if (Utility.getStringFromPreferences(AppConstant.NOTIFICATION_KEY, GameActivity.this).equals("chat_notification")){
            Intent intent = new Intent(GameActivity.this, ChatActivity.class);
            startActivity(intent);
        }

        // Opens HomeOldActivity on tab 0 without clearing the task; the tab is passed both as an
        // intent extra and in preferences.
        if (Utility.getStringFromPreferences(AppConstant.NOTIFICATION_KEY, GameActivity.this).equals("tournament_launch")){
            Intent intent = new Intent(GameActivity.this, HomeOldActivity.class);
            intent.putExtra(AppConstant.WHICH_TAB_KEY, "0");
            Utility.putStringIntInPreferences("0",
                    AppConstant.WHICH_TAB_KEY, GameActivity.this);
            startActivity(intent);
        }
    }

    /**
     * Requests write and read external storage together under MY_PERMISSIONS_REQUEST_SMS when
     * either one is missing.
     */
    private void readSmsRunTimePermission() {
        // Here, this is the current activity
        if (ActivityCompat.checkSelfPermission(GameActivity.this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED ||
                ActivityCompat.checkSelfPermission(GameActivity.this,
                        Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            Log.d("check", "shouldShowRequestPermissionRationale" + ActivityCompat.shouldShowRequestPermissionRationale(GameActivity.this,
                    Manifest.permission.CAMERA));

            // The request is made only when neither permission has a rationale due. Since onResume
            // calls this each time, a user who has not granted them can be asked again on later
            // returns.
            if (!ActivityCompat.shouldShowRequestPermissionRationale(GameActivity.this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    && !ActivityCompat.shouldShowRequestPermissionRationale(GameActivity.this,
                    Manifest.permission.READ_EXTERNAL_STORAGE)) {
                ActivityCompat.requestPermissions(GameActivity.this,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.READ_EXTERNAL_STORAGE},
                        MY_PERMISSIONS_REQUEST_SMS);
            }
        }
    }

    /**
     * Re-checks the chat flag on each chat-indication broadcast; the intent's contents are not
     * read.
     */
    private class ChatIndicationReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.d("check", "ChatIndicationReceiver");
            checkChatIndication();
        }
    }

    /**
     * Re-checks the my-matches flag on each broadcast, in the same way as ChatIndicationReceiver.
     */
    private class MyMatchesIndicationReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.d("check", "myMatchesIndicationReceiver");
            checkMyMatchesIndication();
        }
    }

    /**
     * Restyles the chat tile from NEW_ROCKET_MESSAGE_KEY. With the flag set, the label becomes the
     * new-chat text and the background pulses from background_color to light_green every second
     * without end; otherwise the plain label returns and the animator's two colours are equal, so
     * the background stays flat.
     */
    private void checkChatIndication() {
        if (Utility.getBooleanFromPreferences(AppConstant.NEW_ROCKET_MESSAGE_KEY,
                GameActivity.this)) {
            mImgChatIndication.setVisibility(View.GONE);

            txtChat.setText(R.string.new_chat);

            rlChat.setBackgroundResource(R.color.background_color);

            int colorFrom = getResources().getColor(R.color.background_color);
            int colorTo = getResources().getColor(R.color.light_green);
            // Cancelling first ensures only one infinite animator writes to rlChat; otherwise each
            // broadcast or resume would add another one.
            if (chatAnimation != null) chatAnimation.cancel();
            ValueAnimator colorAnimation = ValueAnimator.ofObject(new ArgbEvaluator(), colorFrom, colorTo);
            chatAnimation = colorAnimation;
            // Each pass from the start colour to the end colour lasts 1000 ms; INFINITE below
            // restarts it without end, until it is cancelled here or in onDestroy.
            colorAnimation.setDuration(1000); // milliseconds

            colorAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

                @Override
                public void onAnimationUpdate(ValueAnimator animator) {
                    rlChat.setBackgroundColor((int) animator.getAnimatedValue());
                }

            });
            colorAnimation.setRepeatCount(ValueAnimator.INFINITE);
            colorAnimation.start();
        } else {
            // Quiet state: the indication image stays hidden in both branches, and only the label
            // and the colour pair differ.
            mImgChatIndication.setVisibility(View.GONE);

            txtChat.setText(R.string.chat);

            rlChat.setBackgroundResource(R.color.background_color);
            int colorFrom = getResources().getColor(R.color.background_color);
            int colorTo = getResources().getColor(R.color.background_color);

            // The cancel is still needed here, so the pulsing animator from the flagged state does
            // not keep running after the flag clears.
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
     * Required by FragmentManager.OnBackStackChangedListener; back-stack changes are ignored.
     */
    @Override
    public void onBackStackChanged() {

    }

    /**
     * The carousel slides register this activity as their click listener, but a tap on them does
     * nothing here. Banner navigation happens through the banner strip's adapter listener instead.
     */
    @Override
    public void onSliderClick(BaseSliderView slider) {
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    /**
     * Logs the page index on each carousel page change; it is attached with
     * addOnPageChangeListener after every successful games load.
     */
    @Override
    public void onPageSelected(int position) {
        Log.d("Slider Demo", "Page Changed: " + position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Drops the local receivers and schedules an AWAY write, which a quick return to the screen
     * cancels in onResume.
     */
    @Override
    protected void onPause() {
        super.onPause();
        Log.d("check", "on Pause");
        // Unregisters both local receivers registered in onResume, so neither acts while another
        // screen is in front.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mRegistrationBroadcastReceiver);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mRegistrationBroadcastReceiverOTP);
        try {
            Timer presenceTimer;
            TimerTask presenceTask;
            presenceTask = new TimerTask() {
                @Override
                public void run() {
                    Log.d("check", "call ofter 20 second");
                    Utility.putStringIntInPreferences(AppConstant.AWAY,
                            AppConstant.AWAY_ONLINE_KEY,
                            GameActivity.this);
                }
            };
            // Replaces any pending ONLINE timer from onResume. If the user comes back within
            // PRESENCE_DELAY_MILLIS, onResume cancels this AWAY write before it lands.
            if (statusTimer != null) statusTimer.cancel();
            presenceTimer = new Timer();
            presenceTimer.schedule(presenceTask, AppConstant.PRESENCE_DELAY_MILLIS);
            statusTimer = presenceTimer;
        } catch (Exception e) {

        }
    }

    /**
     * Undoes onCreate's global receiver registrations and stops both infinite animators, then
     * schedules one last AWAY write. That Timer thread outlives the activity and writes through
     * GameActivity.this as the context.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // All three global receivers are removed here. Local ones were already removed in onPause,
        // which always runs before onDestroy.
        unregisterReceiver(chatIndicationRecever);
        unregisterReceiver(myMatchIndicationRecever);
        unregisterReceiver(myReceiver);
        // Both animators repeat forever and update views of this activity, so they are cancelled
        // explicitly rather than left running.
        if (chatAnimation != null) chatAnimation.cancel();
        if (myMatchesAnimation != null) myMatchesAnimation.cancel();

        try {
            Timer presenceTimer;
            TimerTask presenceTask;
            presenceTask = new TimerTask() {
                @Override
                public void run() {
                    Log.d("check", "call ofter 20 second");
                    Utility.putStringIntInPreferences(AppConstant.AWAY,
                            AppConstant.AWAY_ONLINE_KEY,
                            GameActivity.this);
                }
            };
            if (statusTimer != null) statusTimer.cancel();
            presenceTimer = new Timer();
            presenceTimer.schedule(presenceTask, AppConstant.PRESENCE_DELAY_MILLIS);
            statusTimer = presenceTimer;
        } catch (Exception e) {

        }
    }

    /**
     * City picked in the spinner, initially "". cityList holds the placeholder "City" at index 0
     * followed by the server's cities, and getAllCites rebuilds it on every call.
     */
    String cityName = "";
    List<String> cityList = new ArrayList<>();

    /**
     * Loads games, banners, plans, balances and user state in one POST and rebuilds the grid,
     * banner strip and carousel from it. Parsing and UI updates sit in separate try blocks, and
     * the progress bar and isRunning are reset after both.
     */
    private void getJsonRequestGames() {
        // The lists are emptied before the request is queued, so their old contents are gone
        // whether or not the request then succeeds.
        isRunning = true;
        challengeList.clear();
        gameIdList.clear();
        gameNameList.clear();
        sliderList.clear();

        progressBar.setVisibility(View.VISIBLE);

        StringRequest jsonObjectRequest = new StringRequest(com.android.volley.Request.Method.POST, AllUrl.MAIN_URL,
                new com.android.volley.Response.Listener<String>() {

                    JSONObject jObj = null;
                    String result = "";

                    @Override
                    public void onResponse(String response) {
                        Log.e("check", "response " + response);

                        try {
                            jObj = new JSONObject(response);
                            // getString throws when "result" is missing. The catch below swallows
                            // that, result stays "", and the UI block is skipped.
                            result = jObj.getString("result");
                            Log.e("check", "result " + result);

                            // Only the exact string "true" counts as success. Any other value
                            // leaves every list empty and every field untouched.
                            if (result.equals("true")) {
                                homeBanner = jObj.getString("homeBanner");

                                JSONArray jsonArray = jObj.getJSONArray("data");
                                Log.e("check", "jsonA " + jsonArray.toString());
                                // count marks the next index that gets colour 0, and color
                                // alternates the step between 3 and 1. Trace: indices 0, 3, 4, 7
                                // and 8 get colour 0, and indices 1, 2, 5 and 6 get colour 1.
                                int count = 0;
                                int color = 0;
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jObjA = jsonArray.getJSONObject(i);
                                    String id = jObjA.getString("ID");
                                    String logo = jObjA.getString("logo");
                                    String title = jObjA.getString("title");
                                    String image = jObjA.getString("banner");
                                    String onlineUsers = jObjA.getString("online_gamers");
                                    String challengeStatus = jObjA.getString("challenge_status");
                                    String leaderboard = jObjA.getString("leaderboard");

                                    Log.d("check", "id          " + id);
                                    Log.d("check", "title       " + title);
                                    Log.d("check", "image       " + image);
                                    Log.d("check", "online_users       " + onlineUsers);

                                    ChallengeModel challengeModel = new ChallengeModel(id, image, title, onlineUsers, logo, challengeStatus,
                                            leaderboard);

                                    // At i == count the step flips and count moves ahead. Example:
                                    // at i = 3, color is 3, so it becomes 1 and count becomes 4;
                                    // at i = 4 it flips back to 3 and count becomes 7.
                                    if (i == count) {
                                        challengeModel.setColor(0);
                                        if (color == 3)
                                            color = 1;
                                        else
                                            color = 3;
                                        count = i + color;
                                    } else {
                                        challengeModel.setColor(1);
                                    }

                                    // Index i lands at position i in all three lists, so they stay
                                    // aligned with the grid's positions.
                                    challengeList.add(challengeModel);
                                    gameIdList.add(id);
                                    gameNameList.add(title);
                                }

                                // Read only after the game loop, so if one of these keys is
                                // missing, the games already parsed stay in challengeList while
                                // the user, plan and banner parsing below is skipped.
                                cash = jObj.getString("cash");
                                bonus_cash = jObj.getString("bonus_cash");

                                // getJSONObject requires "user" to be an object; anything else
                                // throws and is swallowed by the catch below.
                                JSONObject jObjUser = jObj.getJSONObject("user");
                                banned = jObjUser.getString("banned");
                                plan = jObjUser.getString("plan");
                                ban_reason = jObjUser.getString("ban_reason");
                                banned_till = jObjUser.getString("banned_till");

                                // price and validity are overwritten on each pass, so the last
                                // plan in the array decides what the header shows. Example: plans
                                // with validity 30 and then 365 make the header read "/Year".
                                JSONArray jsonArraySubscription = jObj.getJSONArray("subs_plans");
                                Log.e("check", "jsonA " + jsonArraySubscription.toString());
                                for (int i = 0; i < jsonArraySubscription.length(); i++) {
                                    JSONObject jObjA = jsonArraySubscription.getJSONObject(i);
                                    String id = jObjA.getString("ID");
                                    String name = jObjA.getString("name");
                                    price = jObjA.getString("price");
                                    validity = jObjA.getString("validity");
                                    String introduced_at = jObjA.getString("introduced_at");
                                }

                                // Cleared before the refill, so the carousel map holds only the
                                // banners from this response.
                                Hash_file_maps.clear();
                                JSONArray jsonArrayBanner = jObj.getJSONArray("game_banners");
                                for (int i = 0; i < jsonArrayBanner.length(); i++) {
                                    JSONObject jObjA = jsonArrayBanner.getJSONObject(i);
                                    String banner = jObjA.getString("banner");
                                    String action = jObjA.getString("action");
                                    String tournament_id = jObjA.getString("tournament_id");
                                    String game_id = jObjA.getString("game_id");
                                    String app_event = jObjA.getString("app_event");
                                    String game_logo = jObjA.getString("game_logo");
                                    String game_title = jObjA.getString("game_title");
                                    String challenge_status = jObjA.getString("challenge_status");
                                    String leaderboard = jObjA.getString("leaderboard");

                                    SliderModel sliderModel = new SliderModel(tournament_id,
                                            banner, game_id, game_logo, game_title, challenge_status,
                                            leaderboard, app_event, action);
                                    sliderList.add(sliderModel);
                                    // Keys combine the tournament id with the loop index. Two
                                    // banners whose tournament id is "0" become "0_0" and "0_1"
                                    // instead of overwriting each other.
                                    Hash_file_maps.put(tournament_id + "_" + i, banner);

                                    Log.d("check", "tournament_id " + tournament_id);
                                    Log.d("check", "banner        " + banner);
                                }
                            }
                        } catch (Exception e) {

                        }

                        // Runs separately from the parsing try, so a parse failure still reaches
                        // the progress bar reset below. It updates the UI only for a true result,
                        // using whatever fields were read before any exception.
                        try {
                            if (result.equals("true")) {
                                Log.e("check", "Game list size " + challengeList.size());

                                // Example: price "499" with validity "365" shows "Rs.499" and
                                // "/Year". Any other validity sets the price and leaves the period
                                // label as it was.
                                txt_plan_price.setText("Rs." + price);
                                if ("365".equals(validity)) {
                                    txt_plan_price.setText("Rs." + price);
                                    txt_plan_per_year_as_text.setText("/Year");
                                } else if ("30".equals(validity)) {
                                    txt_plan_price.setText("Rs." + price);
                                    txt_plan_per_year_as_text.setText("/Month");
                                }

                                // Only the exact string "true" opens the ban dialog, which cannot
                                // be cancelled.
                                if (banned.equals("true")) {
                                    openDialogBannedUser(ban_reason, banned_till);
                                }

                                // A plan of "1" shows the get-VIP badge and stores VIP_PLAN_KEY as
                                // false; any other plan shows the VIP badge and stores true. The
                                // stored flag decides whether the ad is hidden on the next
                                // onCreate.
                                if (plan.equals("1")) {
                                    imgEliteMembership.setVisibility(View.GONE);

                                    imgVipBadge.setVisibility(View.INVISIBLE);
                                    imgGetVipBadge.setVisibility(View.VISIBLE);
                                    Utility.putBooleanInPreferences(false,
                                            AppConstant.VIP_PLAN_KEY, GameActivity.this);
                                } else {
                                    imgEliteMembership.setVisibility(View.GONE);

                                    imgVipBadge.setVisibility(View.VISIBLE);
                                    imgGetVipBadge.setVisibility(View.GONE);

                                    Utility.putBooleanInPreferences(true,
                                            AppConstant.VIP_PLAN_KEY, GameActivity.this);
                                }

                                // HashMap does not iterate in insertion order, so the slides need
                                // not follow the server's banner order. Each slide carries its map
                                // key in a Bundle under "extra".
                                for (String name : Hash_file_maps.keySet()) {
                                    TextSliderView textSliderView = new TextSliderView(GameActivity.this);
                                    textSliderView
                                            .description("")
                                            .image(Hash_file_maps.get(name))
                                            .setScaleType(BaseSliderView.ScaleType.Fit)
                                            .setOnSliderClickListener(GameActivity.this);

                                    //Hashmap with any information to this variable for capturing it in onSliderClick.
                                    textSliderView.bundle(new Bundle());
                                    // The bundle is created just above, so getBundle returns that
                                    // fresh Bundle and the key is stored on it.
                                    textSliderView.getBundle()
                                            .putString("extra", name);

                                    sliderLayout.addSlider(textSliderView);
                                }
                                // Carousel look: accordion transitions, indicator at the bottom
                                // centre, a description animation and 3000 ms between automatic
                                // page changes.
                                sliderLayout.setPresetTransformer(SliderLayout.Transformer.Accordion);
                                sliderLayout.setPresetIndicator(SliderLayout.PresetIndicators.Center_Bottom);
                                sliderLayout.setCustomAnimation(new DescriptionAnimation());
                                sliderLayout.setDuration(3000);
                                sliderLayout.addOnPageChangeListener(GameActivity.this);

                                // Loads the home banner into imgSlider. findById hid that view,
                                // and nothing here shows it again.
                                loadImage(imgSlider, homeBanner);

                                // A new adapter over the same sliderList on every load; the click
                                // listener below reads sliderList by the tapped position.
                                mAdapterSlider = new SliderWorkTournameRViewAdapter(sliderList, GameActivity.this);
                                mRecyclerViewSlider.setAdapter(mAdapterSlider);

                                // The strip is hidden when no banners came back and shown again as
                                // soon as a later load returns some.
                                if(sliderList.size() == 0){
                                    mRecyclerViewSlider.setVisibility(View.GONE);
                                } else{
                                    mRecyclerViewSlider.setVisibility(View.VISIBLE);
                                }

                                // Stores the wallet and bonus balances as the server's strings,
                                // without parsing them.
                                Utility.putStringIntInPreferences(cash,
                                        AppConstant.WALLET_BAL_KEY, GameActivity.this);
                                Utility.putStringIntInPreferences(bonus_cash,
                                        AppConstant.BONUS_CASH_KEY, GameActivity.this);

                                ((SliderWorkTournameRViewAdapter) mAdapterSlider).setOnItemClickListener(new SliderWorkTournameRViewAdapter.ChallengeClickListener() {
                                    @Override
                                    public void onItemClick(int position, View v) {

                                        // Every tap reads the tapped banner by position and copies
                                        // its game fields into the activity fields before choosing
                                        // where to go.
                                        String tournamentID = sliderList.get(position).getTournamentID();
                                        String url = sliderList.get(position).getUrl();

                                        Log.d("check", "tournamentID " + tournamentID);
                                        Log.d("check", "url          " + url);

                                        gameId = sliderList.get(position).getGame_id();
                                        gameName = sliderList.get(position).getGame_title();
                                        gameLogoUrl = sliderList.get(position).getGame_logo();
                                        challengeStatus = sliderList.get(position).getChallenge_status();
                                        leaderboardStarus = sliderList.get(position).getLeaderboard();
                                        appEvent = sliderList.get(position).getApp_event();
                                        String app_event_url = sliderList.get(position).getAction();

                                        Log.d("check", "gameId " + gameId);
                                        Log.d("check", "gameName " + gameName);
                                        Log.d("check", "gameLogoUrl " + gameLogoUrl);

                                        // Dispatch on app_event: "aiel2021", "subscription" and
                                        // "wallet" open fixed screens, and "link" opens the
                                        // banner's action text as a URI. Any other value opens the
                                        // tournament tab, but only when the tournament id is not
                                        // "0".
                                        if(appEvent.equals("aiel2021")){
                                            Intent intent = new Intent(GameActivity.this, LeagueActivity.class);
                                            startActivity(intent);
                                        }
                                        else if(appEvent.equals("subscription")){
                                            Intent intent = new Intent(GameActivity.this, SubscriptionActivity.class);
                                            startActivity(intent);
                                        }
                                        else if(appEvent.equals("wallet")){
                                            Intent intent = new Intent(GameActivity.this, ManageWalletActivity.class);
                                            startActivity(intent);
                                        }
                                        else if(appEvent.equals("link")){
                                            // Opens the action text with whatever installed app
                                            // handles ACTION_VIEW for that URI.
                                            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(app_event_url));
                                            startActivity(browserIntent);
                                        }
                                        else{
                                            // Writes the game id, name, logo, leaderboard status
                                            // and challenge flag to preferences, and tab "0" both
                                            // as an extra and in preferences, before starting
                                            // HomeOldActivity.
                                            if(!tournamentID.equals("0")){
                                                Intent intent = new Intent(GameActivity.this, HomeOldActivity.class);
                                                intent.putExtra(AppConstant.WHICH_TAB_KEY, "0");
                                                Utility.putStringIntInPreferences("0",
                                                        AppConstant.WHICH_TAB_KEY, GameActivity.this);
                                                Utility.putStringIntInPreferences(gameLogoUrl,
                                                        AppConstant.GAME_LOGO_URL_KEY, GameActivity.this);
                                                Utility.putStringIntInPreferences(gameName,
                                                        AppConstant.GAME_NAME_KEY, GameActivity.this);
                                                Utility.putStringIntInPreferences(gameId,
                                                        AppConstant.GAME_ID_KEY, GameActivity.this);
                                                Utility.putStringIntInPreferences(leaderboardStarus,
                                                        AppConstant.LEADERBOARD_STATUS_KEY, GameActivity.this);
                                                // Only the exact string "true" stores "true"; any
                                                // other value, such as "1" or "TRUE", stores
                                                // "false".
                                                boolean challengeAvaialble = challengeStatus.equals("true");

                                                try {
                                                    if (challengeAvaialble) {
                                                        Utility.putStringIntInPreferences("true",
                                                                AppConstant.CHALLENGE_AVAILABLE_KEY, GameActivity.this);
                                                    } else {
                                                        Utility.putStringIntInPreferences("false",
                                                                AppConstant.CHALLENGE_AVAILABLE_KEY, GameActivity.this);
                                                    }
                                                } catch (Exception e) {

                                                }

                                                startActivity(intent);
                                            }
                                        }
                                    }
                                });

                                // The new adapter receives the rebuilt challengeList, and
                                // noDataTextviewVisibleInvisible then shows or hides the empty
                                // text to match it.
                                mAdapter = new GameRecyclerViewAdapter(challengeList, GameActivity.this);
                                mRecyclerView.setAdapter(mAdapter);
                                noDataTextviewVisibleInvisible();

                                ((GameRecyclerViewAdapter) mAdapter).setOnItemClickListener(new GameRecyclerViewAdapter.ChallengeClickListener() {
                                    @Override
                                    public void onItemClick(int position, View v) {
                                        // Copies the tapped game's fields into the activity
                                        // fields, logs an app event, stores the selection and
                                        // opens HomeOldActivity on tab 0.
                                        gameId = challengeList.get(position).getId();
                                        gameName = challengeList.get(position).getTitle();
                                        gameLogoUrl = challengeList.get(position).getLogo();
                                        challengeStatus = challengeList.get(position).getChallenge_status();
                                        leaderboardStarus = challengeList.get(position).getLeaderboard();
                                        // Every game tap is reported to the Facebook app events
                                        // logger as fb_mobile_purchase, with the game id as
                                        // content id and the fixed value "123" in USD, whichever
                                        // game was tapped.
                                        AppEventsLogger logger = AppEventsLogger.newLogger(getApplicationContext());

                                        Bundle bundle = new Bundle();
                                        bundle.putString("fb_content_id", gameId);
                                        bundle.putString("fb_content_type", "Game selection " + gameId);
                                        bundle.putString("fb_currency", "USD");
                                        bundle.putString("_valueToSum", "123");
                                        logger.logEvent("fb_mobile_purchase", bundle);

                                        Log.d("check", "gameId " + gameId);
                                        Log.d("check", "gameName " + gameName);
                                        Log.d("check", "gameLogoUrl " + gameLogoUrl);

                                        // Same preference keys and the same true/false rule as the
                                        // banner path, so HomeOldActivity gets the same data
                                        // whichever way the game was chosen.
                                        Utility.putStringIntInPreferences(leaderboardStarus,
                                                AppConstant.LEADERBOARD_STATUS_KEY, GameActivity.this);
                                        boolean challengeAvaialble = challengeStatus.equals("true");

                                        try {
                                            if (challengeAvaialble) {
                                                Utility.putStringIntInPreferences("true",
                                                        AppConstant.CHALLENGE_AVAILABLE_KEY, GameActivity.this);
                                            } else {
                                                Utility.putStringIntInPreferences("false",
                                                        AppConstant.CHALLENGE_AVAILABLE_KEY, GameActivity.this);
                                            }
                                        } catch (Exception e) {

                                        }

                                        // Tab "0" is passed both as an extra and in preferences,
                                        // with logo, name and id stored just before the start.
                                        Intent intent = new Intent(GameActivity.this, HomeOldActivity.class);
                                        intent.putExtra(AppConstant.WHICH_TAB_KEY, "0");
                                        Utility.putStringIntInPreferences("0",
                                                AppConstant.WHICH_TAB_KEY, GameActivity.this);
                                        Utility.putStringIntInPreferences(gameLogoUrl,
                                                AppConstant.GAME_LOGO_URL_KEY, GameActivity.this);
                                        Utility.putStringIntInPreferences(gameName,
                                                AppConstant.GAME_NAME_KEY, GameActivity.this);
                                        Utility.putStringIntInPreferences(gameId,
                                                AppConstant.GAME_ID_KEY, GameActivity.this);
                                        startActivity(intent);
                                    }
                                });
                            }
                        } catch (Exception e) {

                        }
                        // Reached after both try blocks whatever happened, so any response hides
                        // the spinner and clears isRunning.
                        progressBar.setVisibility(View.INVISIBLE);
                        isRunning = false;
                    }
                }, new com.android.volley.Response.ErrorListener() {

            // Transport failure: shows a toast by error type and resets the spinner and isRunning
            // as the success path does; the lists stay empty, because they were cleared before
            // sending.
            @Override
            public void onErrorResponse(VolleyError error) {
                // hide the progress dialog
                Log.e("check", "" + error.getCause());
                Log.e("check", "" + error.getMessage());
                Log.e("check", "" + error);
                Log.e("check", "" + error.toString());

                if (error instanceof TimeoutError
                        || error instanceof NoConnectionError) {
                    Toast.makeText(GameActivity.this, R.string.time_out_error_msg, Toast.LENGTH_LONG)
                            .show();
                } else if (error instanceof AuthFailureError) {
                    Toast.makeText(GameActivity.this, R.string.there_was_an_issue_pls, Toast.LENGTH_LONG)
                            .show();
                } else if (error instanceof ServerError) {
                    Toast.makeText(GameActivity.this, R.string.there_was_an_issue_pls, Toast.LENGTH_LONG)
                            .show();
                } else if (error instanceof NetworkError) {
                    Toast.makeText(GameActivity.this, R.string.there_was_an_issue_pls, Toast.LENGTH_LONG)
                            .show();
                } else if (error instanceof ParseError) {
                    Toast.makeText(GameActivity.this, R.string.there_was_an_issue_pls, Toast.LENGTH_LONG)
                            .show();
                }
                isRunning = false;
                progressBar.setVisibility(View.INVISIBLE);
            }
        }) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();

                params.put("act", AllUrl.FEATURED_GAME_ACT_URL_JsonObj);
                params.put("user_id", userId + "");
                params.put("app_mode", "");
                params.put("app_type", AppSetting.PRO);
                return params;
            }
        };

        // Caching is turned off so each load returns fresh balances, plan and ban state rather
        // than a stored response.
        jsonObjectRequest.setShouldCache(false);
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(Utility.TIMEOUT,
                1, com.android.volley.DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        MyApplication.getInstance().addToRequestQueue(jsonObjectRequest);
    }

    /**
     * Shows the "no data" text only when challengeList is empty after a load; it is called only
     * from the success path.
     */
    private void noDataTextviewVisibleInvisible() {
        if (challengeList.size() > 0) {
            mTvNoData.setVisibility(View.INVISIBLE);
        } else {
            mTvNoData.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Same scheme as the chat tile, keyed on MY_MATCHES_MESSAGE_KEY. With the flag set, the tile
     * pulses from black to light_green every second without end; otherwise the selector is applied
     * and an animator with equal start and end colours runs.
     */
    private void checkMyMatchesIndication() {
        if (Utility.getBooleanFromPreferences(AppConstant.MY_MATCHES_MESSAGE_KEY,
                GameActivity.this)) {
            rlMyMatches.setBackgroundResource(R.color.black);

            int colorFrom = getResources().getColor(R.color.black);
            int colorTo = getResources().getColor(R.color.light_green);
            // Cancelling first keeps a single animator on rlMyMatches, so a second broadcast does
            // not stack another pulse.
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
            // Quiet state: both colours are background_color, so every animator update sets that
            // same flat colour.
            rlMyMatches.setBackgroundResource(R.color.black);
            rlMyMatches.setBackgroundResource(R.color.black);
            rlMyMatches.setBackgroundResource(R.drawable.background_black_selector);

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
     * Mobile number from the last verification response. MyReceiver's auto-submit sends it, and
     * the manual verify and change-number paths reopen the OTP dialog with it.
     */
    String mobile = "";

    /**
     * First step of the onboarding chain. It asks whether this user's mobile number is verified
     * and either moves on to the preference check or opens the OTP dialog with the number the
     * server returned.
     */
    private void getMobileVerified(final String userDetail) {

        Log.d("UBAPP", "inside Mobile verification");

        progressBar.setVisibility(View.VISIBLE);

        StringRequest jsonObjectRequest = new StringRequest(com.android.volley.Request.Method.POST, AllUrl.MAIN_URL,
                new com.android.volley.Response.Listener<String>() {

                    JSONObject jObj = null;
                    int verified = 0;
                    String otp = "";

                    @Override
                    public void onResponse(String response) {
                        try {
                            progressBar.setVisibility(View.INVISIBLE);

                            Log.d("UBAPP", "inside onResponse Mobile verification");

                            jObj = new JSONObject(response);
                            mobile = jObj.getString("mobile");
                            // org.json's getInt also accepts a numeric string. A missing key
                            // throws JSONException, so no dialog opens and the chain stops.
                            verified = jObj.getInt("verified");
                            otp = jObj.getString("otp");

                            Log.d("UBAPP", userDetail);
                            Log.d("UBAPP", String.valueOf(verified));
                            Log.d("UBAPP", mobile);

                            // verified 1 moves on to the gaming-preference check. verified 0 opens
                            // the OTP dialog, with a toast only when "otp" is "true"; any other
                            // value ends the chain here.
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
                }, new com.android.volley.Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("check", "Error " + error);
                Log.e("check", "Error cause: " + error.getCause());
                Log.e("check", "Error: " + error.getMessage());
                if (error instanceof TimeoutError
                        || error instanceof NoConnectionError) {
                    Toast.makeText(GameActivity.this,
                            R.string.time_out_error_msg, Toast.LENGTH_LONG)
                            .show();
                } else if (error instanceof AuthFailureError) {
                    Toast.makeText(GameActivity.this,
                            R.string.there_was_an_issue_pls, Toast.LENGTH_LONG)
                            .show();
                } else if (error instanceof ServerError) {
                    Toast.makeText(GameActivity.this,
                            R.string.there_was_an_issue_pls, Toast.LENGTH_LONG)
                            .show();
                } else if (error instanceof NetworkError) {
                    Toast.makeText(GameActivity.this,
                            R.string.there_was_an_issue_pls, Toast.LENGTH_LONG)
                            .show();
                } else if (error instanceof ParseError) {
                    Toast.makeText(GameActivity.this,
                            R.string.there_was_an_issue_pls, Toast.LENGTH_LONG)
                            .show();
                }
                // The chain stops on a transport error; nothing retries verification until Resend
                // or the next onCreate.
                progressBar.setVisibility(View.INVISIBLE);
            }
        }) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("act", AllUrl.USER_MOBILE_VERIFICATION);
                params.put("user_id", userDetail);
                return params;
            }
        };

        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(Utility.TIMEOUT,
                1, com.android.volley.DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        MyApplication.getInstance().addToRequestQueue(
                jsonObjectRequest);
    }

    /**
     * Second onboarding step. A true result goes on to the city check; any other result opens the
     * game-preference picker through getProfileDataJson. Errors only log, so the chain stops
     * there.
     */
    private void getGamingPreferenceStatus() {
        progressBar.setVisibility(View.VISIBLE);

        StringRequest jsonObjectRequest = new StringRequest(com.android.volley.Request.Method.POST, AllUrl.MAIN_URL,
                new com.android.volley.Response.Listener<String>() {

                    JSONObject jObj = null;
                    String result = "";

                    @Override
                    public void onResponse(String response) {
                        Log.e("check", "response " + response);
                        try {
                            jObj = new JSONObject(response);
                            result = jObj.getString("result");
                            Log.e("check", "result " + result);

                            // A missing "result" throws before this test; the catch swallows it
                            // and neither step runs.
                            if (result.equals("true")) {
                                isCityFound();
                            } else{
                                getProfileDataJson();
                            }
                        } catch (Exception e) {

                        }
                        progressBar.setVisibility(View.INVISIBLE);
                    }
                }, new com.android.volley.Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // hide the progress dialog
                Log.e("check", "Error " + error);
                Log.e("check", "Error cause: " + error.getCause());
                Log.e("check", "Error: " + error.getMessage());
                progressBar.setVisibility(View.INVISIBLE);
            }
        }) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("act", AllUrl.GET_GAMING_PREFERENCEW_STATUS_JsonObj);
                params.put("user_id", userId + "");

                return params;
            }
        };

        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(Utility.TIMEOUT,
                1, com.android.volley.DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        MyApplication.getInstance().addToRequestQueue(
                jsonObjectRequest);
    }

    /**
     * Third onboarding step. A true result ends the chain; anything else fetches the city list,
     * and that request opens the city picker.
     */
    private void isCityFound() {
        progressBar.setVisibility(View.VISIBLE);

        StringRequest jsonObjectRequest = new StringRequest(com.android.volley.Request.Method.POST, AllUrl.MAIN_URL,
                new com.android.volley.Response.Listener<String>() {

                    JSONObject jObj = null;
                    String result = "";

                    @Override
                    public void onResponse(String response) {
                        Log.e("check", "response " + response);
                        try {
                            jObj = new JSONObject(response);
                            result = jObj.getString("result");
                            Log.e("check", "is city found result " + result);

                            // Intentionally empty true branch: the chain ends with no dialog.
                            if (result.equals("true")) {

                            } else{
                                getAllCites();
                            }
                        } catch (Exception e) {

                        }
                        progressBar.setVisibility(View.INVISIBLE);
                    }
                }, new com.android.volley.Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // hide the progress dialog
                Log.e("check", "Error " + error);
                Log.e("check", "Error cause: " + error.getCause());
                Log.e("check", "Error: " + error.getMessage());
                progressBar.setVisibility(View.INVISIBLE);
            }
        }) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("act", AllUrl.IS_CITY_FOUND_JsonObj);
                params.put("user_id", userId + "");

                return params;
            }
        };

        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(Utility.TIMEOUT,
                1, com.android.volley.DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        MyApplication.getInstance().addToRequestQueue(
                jsonObjectRequest);
    }

    /**
     * Loads the user's game preferences into listGames and opens the picker dialog. listGames is
     * cleared before sending, so a failed load leaves it empty.
     */
    private void getProfileDataJson() {
        listGames.clear();
        progressBar.setVisibility(View.VISIBLE);

        StringRequest jsonObjectRequest = new StringRequest(com.android.volley.Request.Method.POST, AllUrl.MAIN_URL,
                new com.android.volley.Response.Listener<String>() {

                    JSONObject jObj = null;
                    String result = "";

                    @Override
                    public void onResponse(String response) {
                        Log.e("check", "response length " + (response == null ? 0 : response.length()));
                        try {
                            jObj = new JSONObject(response);
                            result = jObj.getString("result");
                            Log.e("check", "result " + result);

                            if (result.equals("true")) {
                                JSONObject jObjData = jObj.getJSONObject("data");
                                JSONArray jsonArray = jObjData.getJSONArray("platform_ids");

                                // Platform ids are read and logged only; nothing from them is
                                // kept.
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jObjA = jsonArray.getJSONObject(i);
                                    String network = jObjA.getString("network");
                                    String value = jObjA.getString("network_id");
                                    Log.d("check", "network " + network);
                                    Log.d("check", "value " + value);
                                }

                                // Each preference becomes one PlatfotmModel, holding the server's
                                // checked flag, in server order.
                                JSONArray jsonArrayPreference = jObjData.getJSONArray("game_preferences");
                                for (int i = 0; i < jsonArrayPreference.length(); i++) {
                                    JSONObject jObjA = jsonArrayPreference.getJSONObject(i);
                                    int id = jObjA.getInt("id");
                                    String title = jObjA.getString("title");
                                    boolean checked = jObjA.getBoolean("checked");

                                    PlatfotmModel platfotmModel = new PlatfotmModel(id, title, checked);
                                    listGames.add(platfotmModel);
                                }
                            }
                        } catch (Exception e) {

                        }

                        // Rebuilds the selection set from the models the server marked as checked,
                        // so the picker's Done button sees the saved choices even if the user
                        // changes nothing.
                        if (result.equals("true")) {
                            Log.e("check", "List Size " + listGames.size());

                            uniqueGamesList.clear();

                            for (PlatfotmModel model : listGames) {
                                if (model.isChecked()) {
                                    uniqueGamesList.add(model);
                                }
                            }
                        }

                        // Opens the picker whatever the result, so after a failed parse the dialog
                        // shows an empty list and an empty selection.
                        openDialogChooseGamePreference();
                        progressBar.setVisibility(View.INVISIBLE);
                    }
                }, new com.android.volley.Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // hide the progress dialog
                Log.e("check", "Error " + error);
                Log.e("check", "Error cause: " + error.getCause());
                Log.e("check", "Error: " + error.getMessage());
                progressBar.setVisibility(View.INVISIBLE);
            }
        }) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("act", AllUrl.PROFILE_DETAIL__ACT_URL_JsonObj);
                params.put("user_id", userId + "");

                return params;
            }
        };

        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(Utility.TIMEOUT,
                1, com.android.volley.DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        MyApplication.getInstance().addToRequestQueue(
                jsonObjectRequest);
    }

    /**
     * Builds a new OTP dialog on every call and replaces dialogFilterOTP, user_otp and the other
     * view fields, so the receivers and verify methods always act on the newest dialog.
     */
    private void openDialogOTP(final String userDetail, final String mobile_no) {

        dialogFilterOTP = new Dialog(GameActivity.this, android.R.style.Theme_Translucent_NoTitleBar);
        dialogFilterOTP.setContentView(R.layout.dialog_verify_phone_otp);
        // Not cancelable: the user leaves only by verifying, changing the number, resending or
        // logging out.
        dialogFilterOTP.setCancelable(false);

        change_no = (TextView) dialogFilterOTP.findViewById(R.id.change_mobile_number);
        mobile_no_show = (TextView) dialogFilterOTP.findViewById(R.id.mobile_no_show);
        verify_otp = (Button) dialogFilterOTP.findViewById(R.id.verify_otp_btn);
        user_otp = (AutoCompleteTextView) dialogFilterOTP.findViewById(R.id.txt_enter_otp);

        mobile_no_show.setText(mobile_no);

        // Closes this dialog and opens the change-number dialog; a successful change reruns
        // verification, which builds a fresh OTP dialog.
        change_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogFilterOTP.dismiss();
                openDialogChangeMobileNumber(userDetail);
            }
        });

        // Manual submit; verify_otp_fun refuses an empty code with a toast.
        verify_otp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                verify_otp_fun(userDetail, mobile_no);
            }
        });

        // Logout sets the logout flag and clears the Google login flag first. The move to the
        // login screen happens only after the server answers removeDeviceId.
        txtLogout = (TextView) dialogFilterOTP.findViewById(R.id.txt_logout);
        txtLogout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(GameActivity.this, "Please wait", Toast.LENGTH_LONG)
                        .show();
                Utility.putBooleanInPreferences(true, AppConstant.LOGOUT_PRESS_KEY,
                        GameActivity.this);

                Utility.putBooleanInPreferences(false,
                        AppConstant.GOOGLE_LOGIN_KEY,
                        GameActivity.this);

                removeDeviceId();
            }
        });

        txtResendOTP = (TextView) dialogFilterOTP.findViewById(R.id.txt_resend);
        // Dismisses this dialog and reruns getMobileVerified, which opens a new OTP dialog while
        // the user is still unverified.
        txtResendOTP.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialogFilterOTP.dismiss();
                Toast.makeText(GameActivity.this, "Resend OTP", Toast.LENGTH_LONG)
                        .show();
                getMobileVerified(userId + "");
            }
        });

        dialogFilterOTP.show();
    }

    /**
     * Fetches the list of cities; on a true result it rebuilds cityList and opens the picker. The
     * progress view is hidden in both the success and error paths.
     */
    private void getAllCites() {
        progressDialog.showProgressView(GameActivity.this);
        Log.d("check", "Getting city");

        StringRequest jsonObjectRequest = new StringRequest(com.android.volley.Request.Method.POST, AllUrl.MAIN_URL,
                new com.android.volley.Response.Listener<String>() {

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
                                JSONArray jObjData = jObj.getJSONArray("data");

                                cityList.clear();
                                // The placeholder sits at index 0, so the spinner starts on
                                // "City", which the update button refuses.
                                cityList.add("City");
                                for(int i = 0; i < jObjData.length(); i++){
                                    String singleCity =  jObjData.getString(i);
                                    Log.d("check", "city " + singleCity);
                                    cityList.add(singleCity);
                                }

                                // Opened only on a true result; a parse failure or any other
                                // result closes no dialog and opens none.
                                openDialogEnterCity();
                            }
                        } catch (Exception e) {

                        }

                        progressDialog.hideProgressView();
                    }
                }, new com.android.volley.Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // hide the progress dialog
                Log.e("check", "Error " + error);
                Log.e("check", "Error cause: " + error.getCause());
                Log.e("check", "Error: " + error.getMessage());
                progressDialog.hideProgressView();
            }
        }) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("act", AllUrl.ALL_CITESS_JsonObj);

                return params;
            }
        };

        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(Utility.TIMEOUT,
                1, com.android.volley.DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        MyApplication.getInstance().addToRequestQueue(
                jsonObjectRequest);
    }

    /**
     * Non-cancelable city picker; only the cross or a successful update closes it. The spinner
     * shows cityList through MySpinnerAdapter.
     */
    private void openDialogEnterCity() {
        final Dialog dialogFilter = new Dialog(GameActivity.this, android.R.style.Theme_Translucent_NoTitleBar);
        dialogFilter.setContentView(R.layout.open_dialog_select_city);
        dialogFilter.setCancelable(false);

        ImageView imgCross = (ImageView) dialogFilter.findViewById(R.id.img_cross);
        imgCross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogFilter.dismiss();
            }
        });

        Spinner spCity = (Spinner) dialogFilter.findViewById(R.id.sp_city);
        // The array is built from cityList in the same order, so a spinner position also indexes
        // cityList.
        String[] cities = cityList.toArray(new String[cityList.size()]);
        spCity.setAdapter(new MySpinnerAdapter(GameActivity.this, R.layout.sp_item_hour_rate_custom, cities));
        spCity.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Keeps the selected city name for the update button.
                cityName = cityList.get(position);
                TextView textView = (TextView) view.findViewById(R.id.text_main_seen);
                if (position == 0) {
                    textView.setTextColor(getResources().getColor(R.color.text_color));
                } else {
                    textView.setTextColor(getResources().getColor(R.color.text_color));
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Sends whatever cityName holds unless it is the placeholder, then closes the dialog
        // without waiting for the server.
        Button btnUpdate = (Button) dialogFilter.findViewById(R.id.btn_update);
        btnUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (cityName.equals("City")) {
                    Toast.makeText(GameActivity.this, "Please select city", Toast.LENGTH_LONG).show();
                } else {
                    updateCity(cityName);
                    dialogFilter.dismiss();
                }
            }
        });

        dialogFilter.show();
    }

    // Adapter class
    public class MySpinnerAdapter extends ArrayAdapter<String> {

        /**
         * The labels the adapter was built with; getCustomView reads them by position.
         */
        String tempArray[];

        /**
         * The same array goes to the ArrayAdapter superclass, which reports the item count, and to
         * tempArray for the labels.
         */
        public MySpinnerAdapter(Context context, int resource, String[] objects) {
            super(context, resource, objects);

            tempArray = objects;
        }

        /**
         * Both the closed spinner and its dropdown rows come from getCustomView, so they look
         * alike.
         */
        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            return getCustomView(position, convertView, parent);

        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return getCustomView(position, convertView, parent);
        }

        /**
         * Inflates a new row on every call (convertView is not reused), fills only the main label
         * and hides the second text. When the parent is a ListView, as in the dropdown, it also
         * gives that list a gray one-pixel divider.
         */
        public View getCustomView(int position, View convertView, ViewGroup parent) {

            LayoutInflater inflater = getLayoutInflater();
            View rowView = inflater.inflate(R.layout.sp_item_hour_rate_custom, parent, false);

            TextView textView = (TextView) rowView.findViewById(R.id.text_main_seen);
            TextView textView2 = (TextView) rowView.findViewById(R.id.txt_euro_per_hour);
            Utility.setFont(textView, GameActivity.this);
            Utility.setFont(textView2, GameActivity.this);


            // INVISIBLE rather than GONE, so the hidden text still takes up its space in the row.
            textView2.setVisibility(View.INVISIBLE);

            textView.setText(tempArray[position]);

            // The instanceof test already guarantees the cast below succeeds, and a null parent
            // skips the divider step.
            if (parent != null && (parent instanceof ListView)) {
                ListView listView = null;
                try {
                    listView = (ListView) parent;
                } catch (Exception e) {
                }
                if (listView != null) {
                    Drawable divider = getResources().getDrawable(R.color.gray);
                    listView.setDivider(divider);

                    listView.setDividerHeight(1);
                }
            }

            return rowView;
        }
    }

    /**
     * Sends the chosen city for this user; a true result shows "City Updated", and any other
     * result shows nothing.
     */
    private void updateCity(final String tempCity) {
        progressDialog.showProgressView(GameActivity.this);
        Log.d("check", "Getting city");

        StringRequest jsonObjectRequest = new StringRequest(com.android.volley.Request.Method.POST, AllUrl.MAIN_URL,
                new com.android.volley.Response.Listener<String>() {

                    JSONObject jObj = null;
                    String result = "";

                    @Override
                    public void onResponse(String response) {
                        Log.e("check", "response " + response);
                        try {
                            jObj = new JSONObject(response);
                            result = jObj.getString("result");

                            Log.e("check", "result " + result);

                            // Only "true" gets a toast; a false result or a parse failure just
                            // hides the progress view.
                            if (result.equals("true")) {
                                Toast.makeText(GameActivity.this, "City Updated", Toast.LENGTH_LONG)
                                        .show();
                            }
                        } catch (Exception e) {

                        }
                        progressDialog.hideProgressView();
                    }
                }, new com.android.volley.Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // hide the progress dialog
                Log.e("check", "Error " + error);
                Log.e("check", "Error cause: " + error.getCause());
                Log.e("check", "Error: " + error.getMessage());
                progressDialog.hideProgressView();
            }
        }) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("act", AllUrl.UPDATE_CITY_JsonObj);
                params.put("user_id", userId + "");
                params.put("city", tempCity + "");

                return params;
            }
        };

        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(Utility.TIMEOUT,
                1, com.android.volley.DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        MyApplication.getInstance().addToRequestQueue(
                jsonObjectRequest);
    }

    /**
     * The user's checked game preferences. It is filled from the server's checked flags and
     * changed by list taps; the Done button turns it into a comma-separated id list.
     */
    Set<PlatfotmModel> uniqueGamesList;

    /**
     * Non-cancelable preference picker: tapping a row toggles its model and the selection set, and
     * Done saves the selected ids or asks the user to pick at least one.
     */
    private void openDialogChooseGamePreference() {
        final Dialog dialogFilter = new Dialog(GameActivity.this, android.R.style.Theme_Translucent_NoTitleBar);
        dialogFilter.setContentView(R.layout.choose_gaming_prefences_dialog);
        dialogFilter.setCancelable(false);

        Button btnDone = (Button) dialogFilter.findViewById(R.id.btn_done);
        Utility.setFontBold(btnDone, GameActivity.this);
        btnDone.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                String platformNames = "";
                // Joins the selected platform names with commas in HashSet iteration order and
                // trims the trailing comma.
                Iterator it1 = uniqueGamesList.iterator();
                while (it1.hasNext()) {
                    platformNames = platformNames + ((PlatfotmModel) it1.next()).getPlatform() + ",";
                }

                if (platformNames.length() > 0) {
                    platformNames = platformNames.substring(0, platformNames.length() - 1);
                }

                String PrefixOfticketNumber = getResources().getString(R.string.games);
                // Example: selected ids 2 and 5 build "2,5," and the trim gives "2,5". HashSet
                // order decides which id comes first.
                String games = "";
                Iterator it = uniqueGamesList.iterator();
                while (it.hasNext()) {
                    games = games + ((PlatfotmModel) it.next()).getId() + ",";
                }

                if (games.length() > 0) {
                    games = games.substring(0, games.length() - 1);
                }

                // An empty selection keeps the dialog open with a toast; otherwise the save
                // request is queued and the dialog closes at once.
                if (!games.equals("")) {
                    updateGames(games);
                    dialogFilter.dismiss();
                } else {
                    Toast.makeText(GameActivity.this, "Please select game", Toast.LENGTH_LONG).show();
                }
            }
        });

        ListView mListView = (ListView) dialogFilter.findViewById(R.id.lv_service);

        // The adapter shows listGames directly, so toggling a model here changes the same object
        // the list draws.
        listAdapter = new ListViewAdapter(GameActivity.this, listGames);
        mListView.setAdapter(listAdapter);

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {

                // The model is flipped first and the row's checkbox is then set from it, so the
                // checkbox always shows the model's new state.
                PlatfotmModel data = listAdapter.getItem(position);
                data.toggleChecked();
                ListModelHolder holder = (ListModelHolder) itemView.getTag();
                holder.getCheckBox().setChecked(data.isChecked());

                if (data.isChecked()) {
                    Log.d("check", "Position " + position);
                    Log.d("check", "isChecked " + data.isChecked());
                    // Checked models are added to the set and unchecked ones removed, so the set
                    // follows the visible checkboxes.
                    uniqueGamesList.add(data);
                } else {
                    Log.d("check", "Position " + position);
                    Log.d("check", "isChecked " + data.isChecked());
                    uniqueGamesList.remove(data);
                }

            }

        });

        dialogFilter.show();
    }

    /**
     * Saves the comma-joined game ids for this user. A result other than "true", including a ""
     * left by a parse failure, shows the not-saved toast.
     */
    private void updateGames(final String games) {

        progressDialog.showProgressView(GameActivity.this);

        StringRequest jsonObjectRequest = new StringRequest(com.android.volley.Request.Method.POST, AllUrl.MAIN_URL,
                new com.android.volley.Response.Listener<String>() {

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
                        // Unlike the other handlers, this one reports a failure to the user even
                        // when the HTTP call itself succeeded.
                        if (result.equals("true")) {
                            Toast.makeText(GameActivity.this, R.string.data_successfully_save, Toast.LENGTH_LONG)
                                    .show();
                        } else
                            Toast.makeText(GameActivity.this, R.string.data_not_saved, Toast.LENGTH_LONG)
                                    .show();
                        progressDialog.hideProgressView();
                    }
                }, new com.android.volley.Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // hide the progress dialog
                Log.e("check", "Error: " + error.getMessage());
                if (error instanceof TimeoutError
                        || error instanceof NoConnectionError) {
                    Toast.makeText(GameActivity.this,
                            R.string.time_out_error_msg, Toast.LENGTH_LONG)
                            .show();
                } else if (error instanceof AuthFailureError) {
                    Toast.makeText(GameActivity.this,
                            R.string.there_was_an_issue_pls, Toast.LENGTH_LONG)
                            .show();
                } else if (error instanceof ServerError) {
                    Toast.makeText(GameActivity.this,
                            R.string.there_was_an_issue_pls, Toast.LENGTH_LONG)
                            .show();
                } else if (error instanceof NetworkError) {
                    Toast.makeText(GameActivity.this,
                            R.string.there_was_an_issue_pls, Toast.LENGTH_LONG)
                            .show();
                } else if (error instanceof ParseError) {
                    Toast.makeText(GameActivity.this,
                            R.string.there_was_an_issue_pls, Toast.LENGTH_LONG)
                            .show();
                }
                progressDialog.hideProgressView();
            }
        }) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("act", AllUrl.UPDATE_GAMES_ACT_URL_JsonObj);
                params.put("user_id", userId + "");
                params.put("games", games + "");

                return params;
            }
        };

        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(Utility.TIMEOUT,
                1, com.android.volley.DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        MyApplication.getInstance().addToRequestQueue(
                jsonObjectRequest);
    }

    /**
     * Loads the image into a NetworkImageView through the shared ImageLoader, with white as both
     * the placeholder and the error image. An empty URL leaves the view untouched; the URL must
     * not be null.
     */
    private void loadImage(NetworkImageView imageView, String url) {
        // The empty branch skips loading, so a games response with an empty homeBanner triggers no
        // image request.
        if (url.equals("")) {

        } else {
            ImageLoader imageLoader = CustomVolleyRequest.getInstance(GameActivity.this)
                    .getImageLoader();
            imageLoader.get(url, ImageLoader.getImageListener(imageView, R.color.white, R.color.white));
            imageView.setImageUrl(url, imageLoader);
        }
    }

    /**
     * Handles VERIFY_OTP broadcasts. A numeric message arriving while an OTP dialog is showing is
     * written into the field and submitted at once.
     */
    class MyReceiver extends BroadcastReceiver {

        public MyReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // Action for intent received
            Log.e("mcheck", "My receiver");
            String message = intent.getStringExtra("message");

            // All three checks must pass; a non-numeric message, or no visible OTP dialog, ignores
            // the broadcast.
            if (Utility.isNumeric(message) && dialogFilterOTP != null && dialogFilterOTP.isShowing()) {
                user_otp.setText(message);
                // Uses the mobile field saved from the last verification response as the number to
                // verify.
                verify_otp_funAuto(userId + "", mobile);
            }
        }
    }

    /**
     * Same as verify_otp_fun but started by MyReceiver. It dismisses the dialog, posts the code,
     * and reopens a fresh OTP dialog on a false result or a transport error.
     */
    private void verify_otp_funAuto(final String userDetail, final String mobile_no) {
        if (!user_otp.getText().toString().equals("")) {
            // Dismissed before sending. The failure paths build a new dialog through openDialogOTP
            // rather than showing this one again.
            dialogFilterOTP.dismiss();
            progressDialog.showProgressView(GameActivity.this);

            StringRequest jsonObjectRequest = new StringRequest(com.android.volley.Request.Method.POST, AllUrl.MAIN_URL,
                    new com.android.volley.Response.Listener<String>() {

                        JSONObject jObj = null;
                        String result = "";

                        String message = "";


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

                                // A "false" result shows the server's message and reopens the
                                // dialog with the same number. A "true" result shows the message
                                // and ends verification; any other result hides nothing.
                                if (result.equals("false")) {
                                    Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
                                    progressDialog.hideProgressView();
                                    openDialogOTP(userDetail, mobile_no);
                                } else if (result.equals("true")) {
                                    Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
                                    progressDialog.hideProgressView();
                                    // The dialog was already dismissed before sending, so this
                                    // call only matters if a newer dialog was opened in the
                                    // meantime.
                                    dialogFilterOTP.dismiss();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            Log.e("check", "response " + response);
                        }
                    }, new com.android.volley.Response.ErrorListener() {

                // Transport error: the progress view is hidden and a fresh OTP dialog opened
                // before the type-based toast.
                @Override
                public void onErrorResponse(VolleyError error) {
                    progressDialog.hideProgressView();
                    openDialogOTP(userDetail, mobile_no);
                    Log.e("check", "Error " + error);
                    Log.e("check", "Error cause: " + error.getCause());
                    Log.e("check", "Error: " + error.getMessage());
                    if (error instanceof TimeoutError
                            || error instanceof NoConnectionError) {
                        Toast.makeText(GameActivity.this,
                                R.string.time_out_error_msg, Toast.LENGTH_LONG)
                                .show();
                    } else if (error instanceof AuthFailureError) {
                        Toast.makeText(GameActivity.this,
                                R.string.there_was_an_issue_pls, Toast.LENGTH_LONG)
                                .show();
                    } else if (error instanceof ServerError) {
                        Toast.makeText(GameActivity.this,
                                R.string.there_was_an_issue_pls, Toast.LENGTH_LONG)
                                .show();
                    } else if (error instanceof NetworkError) {
                        Toast.makeText(GameActivity.this,
                                R.string.there_was_an_issue_pls, Toast.LENGTH_LONG)
                                .show();
                    } else if (error instanceof ParseError) {
                        Toast.makeText(GameActivity.this,
                                R.string.there_was_an_issue_pls, Toast.LENGTH_LONG)
                                .show();
                    }
                }
            }) {

                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    Map<String, String> params = new HashMap<>();
                    params.put("act", AllUrl.VERIFY_MOBILE_NO);
                    params.put("user_id", userDetail);
                    params.put("mobile", mobile_no);
                    // Read when Volley builds the body; the dismissed dialog's field still holds
                    // the code that was typed or filled in.
                    params.put("otp", user_otp.getText().toString());

                    return params;
                }
            };

            jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(Utility.TIMEOUT,
                    1, com.android.volley.DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

            MyApplication.getInstance().addToRequestQueue(
                    jsonObjectRequest);
        } else {
            Toast.makeText(this, "Please enter OTP", Toast.LENGTH_LONG)
                    .show();
        }
    }

    /**
     * Manual verify from the dialog's button. It refuses an empty code, dismisses the dialog and
     * posts the code; on "false" it reopens the dialog with the mobile field rather than the
     * mobile_no argument.
     */
    private void verify_otp_fun(final String userDetail, final String mobile_no) {
        if (!user_otp.getText().toString().equals("")) {
            dialogFilterOTP.dismiss();
            progressDialog.showProgressView(GameActivity.this);

            StringRequest jsonObjectRequest = new StringRequest(com.android.volley.Request.Method.POST, AllUrl.MAIN_URL,
                    new com.android.volley.Response.Listener<String>() {

                        JSONObject jObj = null;
                        String result = "";

                        String message = "";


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

                                // Same outcomes as the automatic path: a false result reopens the
                                // dialog, a true result ends verification.
                                if (result.equals("false")) {
                                    Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
                                    progressDialog.hideProgressView();

                                    // Reopens with the mobile field, the number from the last
                                    // verification response.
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
                    }, new com.android.volley.Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                    progressDialog.hideProgressView();
                    openDialogOTP(userDetail, mobile_no);
                    Log.e("check", "Error " + error);
                    Log.e("check", "Error cause: " + error.getCause());
                    Log.e("check", "Error: " + error.getMessage());
                    if (error instanceof TimeoutError
                            || error instanceof NoConnectionError) {
                        Toast.makeText(GameActivity.this,
                                R.string.time_out_error_msg, Toast.LENGTH_LONG)
                                .show();
                    } else if (error instanceof AuthFailureError) {
                        Toast.makeText(GameActivity.this,
                                R.string.there_was_an_issue_pls, Toast.LENGTH_LONG)
                                .show();
                    } else if (error instanceof ServerError) {
                        Toast.makeText(GameActivity.this,
                                R.string.there_was_an_issue_pls, Toast.LENGTH_LONG)
                                .show();
                    } else if (error instanceof NetworkError) {
                        Toast.makeText(GameActivity.this,
                                R.string.there_was_an_issue_pls, Toast.LENGTH_LONG)
                                .show();
                    } else if (error instanceof ParseError) {
                        Toast.makeText(GameActivity.this,
                                R.string.there_was_an_issue_pls, Toast.LENGTH_LONG)
                                .show();
                    }
                }
            }) {

                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    Map<String, String> params = new HashMap<>();
                    params.put("act", AllUrl.VERIFY_MOBILE_NO);
                    params.put("user_id", userDetail);
                    params.put("mobile", mobile_no);
                    params.put("otp", user_otp.getText().toString());

                    return params;
                }
            };

            jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(Utility.TIMEOUT,
                    1, com.android.volley.DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

            MyApplication.getInstance().addToRequestQueue(
                    jsonObjectRequest);
        } else {
            Toast.makeText(this, "Please enter OTP", Toast.LENGTH_LONG)
                    .show();
        }
    }

    /**
     * Removes the device id on the server, then logs out locally once any response arrives. On a
     * transport error the user stays logged in and only sees a toast.
     */
    private void removeDeviceId() {
        progressDialog.showProgressView(GameActivity.this);

        StringRequest jsonObjectRequest = new StringRequest(com.android.volley.Request.Method.POST, AllUrl.MAIN_URL,
                new com.android.volley.Response.Listener<String>() {

                    JSONObject jObj = null;
                    String result = "";

                    @Override
                    public void onResponse(String response) {
                        Log.e("REG", "response " + response);

                        // Runs for any successful HTTP response, whatever its body says: the login
                        // flag is cleared and the login screen replaces this task.
                        Utility.putBooleanInPreferences(false, AppConstant.LOGIN_KEY, GameActivity.this);

                        Intent intent = new Intent(GameActivity.this, LoginActActivity.class);
                        // NEW_TASK together with CLEAR_TASK removes every activity in the current
                        // task, so the back button cannot return here.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        intent.putExtra(AppConstant.CHECK_LOGOUT_STATUS, "YES");
                        startActivity(intent);
                        finish();

                        progressDialog.hideProgressView();
                    }
                }, new com.android.volley.Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // hide the progress dialog
                Log.e("check", "Error " + error);
                Log.e("check", "Error cause: " + error.getCause());
                Log.e("check", "Error: " + error.getMessage());
                if (error instanceof TimeoutError
                        || error instanceof NoConnectionError) {
                    Toast.makeText(GameActivity.this,
                            R.string.time_out_error_msg, Toast.LENGTH_LONG)
                            .show();
                } else if (error instanceof AuthFailureError) {
                    Toast.makeText(GameActivity.this,
                            R.string.there_was_an_issue_pls, Toast.LENGTH_LONG)
                            .show();
                } else if (error instanceof ServerError) {
                    Toast.makeText(GameActivity.this,
                            R.string.there_was_an_issue_pls, Toast.LENGTH_LONG)
                            .show();
                } else if (error instanceof NetworkError) {
                    Toast.makeText(GameActivity.this,
                            R.string.there_was_an_issue_pls, Toast.LENGTH_LONG)
                            .show();
                } else if (error instanceof ParseError) {
                    Toast.makeText(GameActivity.this,
                            R.string.there_was_an_issue_pls, Toast.LENGTH_LONG)
                            .show();
                }

                progressDialog.hideProgressView();
            }
        }) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                // The same act/user_id/type trio as insertDeviceId, with the removal action.
                params.put("act", AllUrl.DEVICE_ID_remove_JsonObj);
                params.put("user_id", userId + "");
                params.put("type", AppSetting.PRO);
                return params;
            }
        };

        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(Utility.TIMEOUT,
                1, com.android.volley.DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        MyApplication.getInstance().addToRequestQueue(
                jsonObjectRequest);
    }

    /**
     * Non-cancelable dialog for entering a new number. A true result reruns verification for the
     * new number; a false result toasts and reopens the OTP dialog with the old number.
     */
    private void openDialogChangeMobileNumber(final String userDetail) {
        final Dialog dialogFilter = new Dialog(GameActivity.this, android.R.style.Theme_Translucent_NoTitleBar);
        dialogFilter.setContentView(R.layout.dialog_change_mobile_number);
        dialogFilter.setCancelable(false);

        Button upadate_number = (Button) dialogFilter.findViewById(R.id.btn_update_number);
        final EditText txt_change_number = (EditText) dialogFilter.findViewById(R.id.txt_new_number);

        upadate_number.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // An empty field only toasts and keeps the dialog open; otherwise the dialog
                // closes and the change request is queued.
                if (!txt_change_number.getText().toString().equals("")) {
                    dialogFilter.dismiss();
                    progressDialog.showProgressView(GameActivity.this);

                    StringRequest jsonObjectRequest = new StringRequest(com.android.volley.Request.Method.POST, AllUrl.MAIN_URL,
                            new com.android.volley.Response.Listener<String>() {

                                JSONObject jObj = null;
                                String result = "";
                                String message = "";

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

                                        // "true" reruns getMobileVerified, which sends a new code
                                        // when the server does so and opens a fresh OTP dialog.
                                        if (result.equals("true")) {

                                            dialogFilter.dismiss();
                                            getMobileVerified(userDetail);
                                        } else if (result.equals("false")) {
                                            // A false result is always reported as the number
                                            // being registered to another user, then the OTP
                                            // dialog returns with the previous number.
                                            Toast.makeText(getApplicationContext(), "Mobile Number Already Registered with the other User", Toast.LENGTH_SHORT).show();
                                            openDialogOTP(userDetail, mobile);
                                        }


                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }

                                    Log.e("check", "response " + response);
                                }
                            }, new com.android.volley.Response.ErrorListener() {

                        @Override
                        public void onErrorResponse(VolleyError error) {
                            Log.e("check", "Error " + error);
                            Log.e("check", "Error cause: " + error.getCause());
                            Log.e("check", "Error: " + error.getMessage());
                            if (error instanceof TimeoutError
                                    || error instanceof NoConnectionError) {
                                Toast.makeText(GameActivity.this,
                                        R.string.time_out_error_msg, Toast.LENGTH_LONG).show();
                            } else if (error instanceof AuthFailureError) {
                                Toast.makeText(GameActivity.this,
                                        R.string.there_was_an_issue_pls, Toast.LENGTH_LONG).show();
                            } else if (error instanceof ServerError) {
                                Toast.makeText(GameActivity.this,
                                        R.string.there_was_an_issue_pls, Toast.LENGTH_LONG).show();
                            } else if (error instanceof NetworkError) {
                                Toast.makeText(GameActivity.this,
                                        R.string.there_was_an_issue_pls, Toast.LENGTH_LONG).show();
                            } else if (error instanceof ParseError) {
                                Toast.makeText(GameActivity.this,
                                        R.string.there_was_an_issue_pls, Toast.LENGTH_LONG).show();
                            }
                            progressDialog.hideProgressView();
                            // On a transport error the same dialog is shown again, and the typed
                            // number is still in its field for a retry.
                            dialogFilter.show();
                        }
                    }) {

                        @Override
                        protected Map<String, String> getParams() throws AuthFailureError {
                            Map<String, String> params = new HashMap<>();
                            params.put("act", AllUrl.CHANGE_MOBILE_NUMBER);
                            params.put("user_id", userDetail);
                            // Read when Volley builds the body, after the dialog was dismissed;
                            // the EditText still holds its text.
                            params.put("mobile", txt_change_number.getText().toString());

                            return params;
                        }
                    };

                    jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(Utility.TIMEOUT,
                            1, com.android.volley.DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

                    MyApplication.getInstance().addToRequestQueue(
                            jsonObjectRequest);
                } else {
                    Toast.makeText(GameActivity.this, "Please enter Mobile no", Toast.LENGTH_LONG).show();
                }
            }
        });

        dialogFilter.show();
    }

    /**
     * Posts the add-online-user action; the response is only logged, and errors become a toast.
     */
    private void addOnlineUser(final String userDetail) {

        StringRequest jsonObjectRequest = new StringRequest(com.android.volley.Request.Method.POST, AllUrl.MAIN_URL,
                new Response.Listener<String>() {

                    JSONObject jObj;
                    String result;
                    String mobile;
                    String email;
                    int userId;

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
                if (error instanceof TimeoutError
                        || error instanceof NoConnectionError) {
                    Toast.makeText(GameActivity.this,
                            R.string.time_out_error_msg, Toast.LENGTH_LONG)
                            .show();
                } else if (error instanceof AuthFailureError) {
                    Toast.makeText(GameActivity.this,
                            R.string.there_was_an_issue_pls, Toast.LENGTH_LONG)
                            .show();
                } else if (error instanceof ServerError) {
                    Toast.makeText(GameActivity.this,
                            R.string.there_was_an_issue_pls, Toast.LENGTH_LONG)
                            .show();
                } else if (error instanceof NetworkError) {
                    Toast.makeText(GameActivity.this,
                            R.string.there_was_an_issue_pls, Toast.LENGTH_LONG)
                            .show();
                } else if (error instanceof ParseError) {
                    Toast.makeText(GameActivity.this,
                            R.string.there_was_an_issue_pls, Toast.LENGTH_LONG)
                            .show();
                }
            }
        }) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // getParams belongs to the request subclass, not the listener, so userId here is
                // the activity's field, not the listener's field of the same name; the userDetail
                // argument is not sent.
                Map<String, String> params = new HashMap<>();
                params.put("act", AllUrl.ADD_ONLINE_USER);
                params.put("user_id", userId + "");
                return params;
            }
        };

        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(Utility.TIMEOUT,
                1, com.android.volley.DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        // Adding request to request queue
        MyApplication.getInstance().addToRequestQueue(
                jsonObjectRequest);
    }

    /**
     * Posts the away-status action for the given user id; the response is only logged and errors
     * become a toast.
     */
    private void awayUser(final String userDetail) {

        StringRequest jsonObjectRequest = new StringRequest(com.android.volley.Request.Method.POST, AllUrl.MAIN_URL,
                new com.android.volley.Response.Listener<String>() {
                    JSONObject jObj;
                    String result;
                    String mobile;
                    String email;
                    int userId;

                    @Override
                    public void onResponse(String response) {
                        Log.e("check", "response " + response);
                    }
                }, new com.android.volley.Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("check", "Error " + error);
                Log.e("check", "Error cause: " + error.getCause());
                Log.e("check", "Error: " + error.getMessage());
                if (error instanceof TimeoutError
                        || error instanceof NoConnectionError) {
                    Toast.makeText(GameActivity.this,
                            R.string.time_out_error_msg, Toast.LENGTH_LONG)
                            .show();
                } else if (error instanceof AuthFailureError) {
                    Toast.makeText(GameActivity.this,
                            R.string.there_was_an_issue_pls, Toast.LENGTH_LONG)
                            .show();
                } else if (error instanceof ServerError) {
                    Toast.makeText(GameActivity.this,
                            R.string.there_was_an_issue_pls, Toast.LENGTH_LONG)
                            .show();
                } else if (error instanceof NetworkError) {
                    Toast.makeText(GameActivity.this,
                            R.string.there_was_an_issue_pls, Toast.LENGTH_LONG)
                            .show();
                } else if (error instanceof ParseError) {
                    Toast.makeText(GameActivity.this,
                            R.string.there_was_an_issue_pls, Toast.LENGTH_LONG)
                            .show();
                }
            }
        }) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Unlike addOnlineUser, this sends the caller's userDetail argument rather than
                // the userId field.
                Map<String, String> params = new HashMap<>();
                params.put("act", AllUrl.AWAY_STATUS_USER);
                params.put("user_id", userDetail);
                return params;
            }
        };

        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(Utility.TIMEOUT,
                1, com.android.volley.DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        // Adding request to request queue
        MyApplication.getInstance().addToRequestQueue(
                jsonObjectRequest);
    }

    /**
     * Three-pane walkthrough in a non-cancelable dialog: the next and previous buttons switch
     * which pane is visible, and Finish stores the user's choices and closes it.
     */
    private void openDialogSlideShow() {
        final Dialog dialogFilter = new Dialog(GameActivity.this, android.R.style.Theme_Translucent_NoTitleBar);
        dialogFilter.setContentView(R.layout.open_dialog_slide);
        dialogFilter.setCancelable(false);

        // Starts on the first pane with the other two gone.
        final RelativeLayout rl_engage = (RelativeLayout) dialogFilter.findViewById(R.id.rl_engage);
        rl_engage.setVisibility(View.VISIBLE);

        final RelativeLayout rl_reward_system = (RelativeLayout) dialogFilter.findViewById(R.id.rl_reward_system);
        rl_reward_system.setVisibility(View.GONE);

        final RelativeLayout rl_let_the_battle_begin = (RelativeLayout) dialogFilter.findViewById(R.id.rl_let_the_battle_begin);
        rl_let_the_battle_begin.setVisibility(View.GONE);

        // Each button sets all three visibilities, so exactly one pane is visible after any tap.
        Button btnNext = (Button) dialogFilter.findViewById(R.id.btn_next);
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rl_engage.setVisibility(View.GONE);
                rl_reward_system.setVisibility(View.VISIBLE);
                rl_let_the_battle_begin.setVisibility(View.GONE);
            }
        });

        Button btnPreviousRewardSystem = (Button) dialogFilter.findViewById(R.id.btn_previous_reward_system);
        btnPreviousRewardSystem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rl_engage.setVisibility(View.VISIBLE);
                rl_reward_system.setVisibility(View.GONE);
                rl_let_the_battle_begin.setVisibility(View.GONE);
            }
        });

        Button btnNextRewardSystem = (Button) dialogFilter.findViewById(R.id.btn_next_reward_system);
        btnNextRewardSystem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rl_engage.setVisibility(View.GONE);
                rl_reward_system.setVisibility(View.GONE);
                rl_let_the_battle_begin.setVisibility(View.VISIBLE);
            }
        });

        Button btnPreviousLetTheBaatleBegin = (Button) dialogFilter.findViewById(R.id.btn_previous_let_the_battle_begin);
        btnPreviousLetTheBaatleBegin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rl_engage.setVisibility(View.GONE);
                rl_reward_system.setVisibility(View.VISIBLE);
                rl_let_the_battle_begin.setVisibility(View.GONE);
            }
        });

        // Read only when Finish is tapped; its state decides both the stored preference and
        // whether the server is told.
        final CheckBox checkbox_dont_show_this_again = (CheckBox) dialogFilter.findViewById(R.id.checkbox_dont_show_this_again);
        Button btnFinishLetTheBattleBegin = (Button) dialogFilter.findViewById(R.id.btn_finish_let_the_battle_begin);
        btnFinishLetTheBattleBegin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final boolean isChecked;

                isChecked = checkbox_dont_show_this_again.isChecked();
                // OPENSLIDER_KEY becomes false on every finish, so onCreate skips the walkthrough
                // next time even when the box was not ticked.
                Utility.putBooleanInPreferences(false, "OPENSLIDER_KEY",
                        GameActivity.this);
                Utility.putBooleanInPreferences(isChecked, "dont show this again",
                        GameActivity.this);
                Log.d("mcheck", "CheckBox " + isChecked);

                // Only a ticked box tells the server; the dialog closes whether or not that
                // request succeeds.
                if (isChecked) {
                    dontShow();
                }

                dialogFilter.dismiss();
            }
        });

        dialogFilter.show();
    }

    /**
     * Records the user's "don't show again" choice on the server. The response is only logged, and
     * errors only toast.
     */
    private void dontShow() {
        progressDialog.showProgressView(GameActivity.this);

        StringRequest jsonObjectRequest = new StringRequest(com.android.volley.Request.Method.POST, AllUrl.MAIN_URL,
                new com.android.volley.Response.Listener<String>() {

                    JSONObject jObj = null;

                    @Override
                    public void onResponse(String response) {
                        // The progress view is hidden on both success and error; nothing else
                        // changes locally.
                        progressDialog.hideProgressView();
                        Log.e("check", "response " + response);
                    }
                }, new com.android.volley.Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // hide the progress dialog
                progressDialog.hideProgressView();
                Log.e("check", "Error " + error);
                Log.e("check", "Error cause: " + error.getCause());
                Log.e("check", "Error: " + error.getMessage());
                if (error instanceof TimeoutError
                        || error instanceof NoConnectionError) {
                    Toast.makeText(GameActivity.this,
                            R.string.time_out_error_msg, Toast.LENGTH_LONG)
                            .show();
                } else if (error instanceof AuthFailureError) {
                    Toast.makeText(GameActivity.this,
                            R.string.there_was_an_issue_pls, Toast.LENGTH_LONG)
                            .show();
                } else if (error instanceof ServerError) {
                    Toast.makeText(GameActivity.this,
                            R.string.there_was_an_issue_pls, Toast.LENGTH_LONG)
                            .show();
                } else if (error instanceof NetworkError) {
                    Toast.makeText(GameActivity.this,
                            R.string.there_was_an_issue_pls, Toast.LENGTH_LONG)
                            .show();
                } else if (error instanceof ParseError) {
                    Toast.makeText(GameActivity.this,
                            R.string.there_was_an_issue_pls, Toast.LENGTH_LONG)
                            .show();
                }
            }
        }) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();

                params.put("act", AllUrl.DONT_SHOW_AGAIN_URL_JsonObj);
                params.put("user_id", userId + "");
                return params;
            }
        };

        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(Utility.TIMEOUT,
                1, com.android.volley.DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        // Adding request to request queue
        MyApplication.getInstance().addToRequestQueue(
                jsonObjectRequest);
    }

    /**
     * Ban notice built from the server's reason, in a dialog that cannot be cancelled with the
     * back button; the Proceed button opens a prefilled chat message.
     */
    private void openDialogBannedUser(String ban_reason, String banned_till) {
        final Dialog dialog = new Dialog(GameActivity.this, android.R.style.Theme_Translucent_NoTitleBar);
        // setCancelable(false) blocks closing with the back button or by tapping outside the
        // dialog.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_banned_user);

        ImageView cancelClick = (ImageView) dialog.findViewById(R.id.img_cross);
        cancelClick.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            }
        });

        TextView moneyWithdrawRequest = (TextView) dialog.findViewById(R.id.txt_money_withdraw_request_as_text);
        Utility.setFontBold(moneyWithdrawRequest, GameActivity.this);

        TextView txtWithdrawMessage = (TextView) dialog.findViewById(R.id.txt_withdraw_message);
        Utility.setFont(txtWithdrawMessage, GameActivity.this);

        // The ban reason is shown as received; banned_till is passed in but not displayed.
        txtWithdrawMessage.setText("You have been banned." + "\n" + "Reason: " + ban_reason);

        Button btnProceed = (Button) dialog.findViewById(R.id.btn_proceed);
        Utility.setFontBold(btnProceed, GameActivity.this);
        btnProceed.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Builds a VIEW intent with a link carrying a prefilled greeting and the user's
                // name, and pins it to one app package.
                PackageManager packageManager = getPackageManager();
                Intent i = new Intent(Intent.ACTION_VIEW);
                try {
                    String myUserName = Utility.getStringFromPreferences(AppConstant.USER_NAME_KEY, GameActivity.this);
                    // URLEncoder encodes the greeting with the user's name for the text parameter.
                    // The intent is started only when resolveActivity finds a handler, so without
                    // that app the tap does nothing.
                    String url = "https://api.whatsapp.com/send?phone=+910000000000&text=" + URLEncoder.encode("hello! this is " + myUserName + ".", "UTF-8");
                    i.setPackage("com.whatsapp");
                    i.setData(Uri.parse(url));
                    if (i.resolveActivity(packageManager) != null) {
                        startActivity(i);
                    }

                } catch (Exception e){
                    e.printStackTrace();
                }
            }
        });

        dialog.show();
    }

    /**
     * Has the public void method with one View parameter that a layout onClick attribute requires;
     * it opens SubscriptionActivity.
     */
    public void subscribeClick(View v) {
        Intent intent = new Intent(GameActivity.this, SubscriptionActivity.class);
        GameActivity.this.startActivity(intent);
    }

    /**
     * Logs a plain "test" event through the logger the caller passes in.
     */
    public void logTestEvent(AppEventsLogger logger) {
        logger.logEvent("test");
    }
}
