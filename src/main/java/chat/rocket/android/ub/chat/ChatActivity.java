/*
 * Shows a three-tab chat screen (a fragment pager plus a tab bar), a row of shortcuts to other
 * screens, and two pulsing indicators for new chat messages and match updates. The indicators are
 * driven by boolean preferences: checkChatIndication and checkMyMatchesIndication read them on
 * create, on every resume, and whenever either registered broadcast arrives. Each check cancels
 * the previous animator before starting a new one. Lifecycle callbacks write ONLINE or AWAY
 * presence into preferences, and the delayed write lives in the single statusTimer field so a
 * newer schedule discards an older pending one. A live-support path POSTs for an admin username
 * and opens a direct-chat URL in a WebView dialog; all Volley requests share the application queue
 * and one retry policy.
 */
package chat.rocket.android.ub.chat;

import android.Manifest;
import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import chat.rocket.android.R;
import chat.rocket.android.ub.MyApplication;
import chat.rocket.android.ub.game.GameActivity;
import chat.rocket.android.ub.game.NotificationBellActivity;
import chat.rocket.android.ub.mymatches.MyMatchesActivity;
import chat.rocket.android.ub.redeem.RedeemCoinActivity;
import chat.rocket.android.ub.userprofile.UserProfileActivity;
import chat.rocket.android.ub.utility.AllUrl;
import chat.rocket.android.ub.utility.AppConstant;
import chat.rocket.android.ub.utility.Utility;
import chat.rocket.android.ub.view.MyProgressDialog;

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
import com.google.android.material.tabs.TabLayout;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The back-stack listener interface is implemented with an empty callback, so fragment back-stack
 * changes cause no action here.
 */
public class ChatActivity extends AppCompatActivity implements FragmentManager.OnBackStackChangedListener {

    private Toolbar toolbar;
    private DrawerLayout drawerLayout;
    /**
     * Bound in findById; checkChatIndication dereferences txtChat and rlChat, so findById must run
     * before the first indicator check.
     */
    TextView txtPhone, txtChat;
    String whichKey;
    LinearLayout rlChat, rlPhone, rlMyMatches;

    ViewPager viewPager;
    private boolean closngStatus;
    /**
     * Both receivers are registered once in onCreate and unregistered in onDestroy; the two calls
     * must stay paired or unregisterReceiver throws for an unknown receiver.
     */
    private MyMatchesIndicationReceiver myMatchIndicationRecever;
    private ChatIndicationReceiver chatIndicationRecever;
    ImageView imgBack, mImgMtmatchesIndication, mImgChatIndication;
    /**
     * Loaded from preferences by userIdFromPreference at the start of onCreate and sent as a
     * decimal string by addOnlineUser.
     */
    int userId;
    LinearLayout llEliteShop;
    /**
     * Shown by getAdminUserName and hidden at the start of both its success and error callbacks,
     * so every finished request clears it.
     */
    MyProgressDialog progressDialog;
    /**
     * Request code passed along with the CALL_PHONE permission request so the result can be
     * matched to this request.
     */
    final int MY_PERMISSIONS_REQUEST_CALL_PHONE = 1;
    /**
     * Holds the only pending presence write from this activity. onResume, onPause and onDestroy
     * each cancel it before replacing it, so a later lifecycle event discards an earlier write
     * that has not yet run.
     */
    private Timer statusTimer;
    /**
     * Kept so each indicator check and onDestroy can cancel the running animator. The animators
     * repeat infinitely and would otherwise keep repainting the shortcut views.
     */
    private ValueAnimator chatAnimator, myMatchesAnimator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chat_layout);

        // Setup toolbar
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        // Runs before any view work so userId is set before anything that might send it.
        userIdFromPreference();
        changeStatusBarColor();
        progressDialog = new MyProgressDialog();

        // Must precede checkChatIndication and checkMyMatchesIndication below, which use views
        // bound here.
        findById();

        TabLayout tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        // Adding order fixes the pager positions: 0 = Recents Chat, 1 = Friends, 2 = Add Friend.
        // The label only selects the icon in myGetView; the text itself is hidden.
        tabLayout.addTab(tabLayout.newTab().setCustomView(myGetView("Recents Chat")));
        tabLayout.addTab(tabLayout.newTab().setCustomView(myGetView("Friends")));
        tabLayout.addTab(tabLayout.newTab().setCustomView(myGetView("Add Friend")));

        viewPager = (ViewPager) findViewById(R.id.pager);
        // The adapter receives the tab count (3 here), so the number of pages tracks the tabs
        // added above.
        final ChatPagerAdapter adapter = new ChatPagerAdapter(getSupportFragmentManager(), tabLayout.getTabCount());
        viewPager.setAdapter(adapter);
        // Together with the tab-selected listener below, this keeps both directions in sync: a
        // swipe moves the tab indicator, and a tab tap moves the pager.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        // Swipe the pager when a tab is selected
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });


        // Register Broadcast Receiver
        IntentFilter intentFilter = new IntentFilter();
        // chatIndicationRecever re-runs checkChatIndication whenever this action is broadcast, so
        // the indicator updates while the screen is open.
        intentFilter.addAction(AppConstant.chat_indication);
        chatIndicationRecever = new ChatIndicationReceiver();
        // Registered on this activity's context, so it stays active until onDestroy unregisters
        // it, including while the activity is paused.
        ChatActivity.this.registerReceiver(chatIndicationRecever, intentFilter);

        // Register MyMatches Receiver
        IntentFilter intentMyMatchesFilter = new IntentFilter();
        intentMyMatchesFilter.addAction(AppConstant.MY_Matches_indication);
        myMatchIndicationRecever = new MyMatchesIndicationReceiver();
        ChatActivity.this.registerReceiver(myMatchIndicationRecever, intentMyMatchesFilter);

        // Adding Chat Indication
        checkChatIndication();
        checkMyMatchesIndication();
        String whichkey = Utility.getStringFromPreferences(AppConstant.NOTIFICATION_KEY, ChatActivity.this);
        Log.d("mcheck", "whichKey " + whichKey);
        // An exact match on "chat_notification" selects page 0, the Recents Chat tab; any other
        // value leaves the pager on its default page.
        if (whichkey.equals("chat_notification"))
            viewPager.setCurrentItem(0);

    }

    /**
     * Reads the stored user id into the userId field and logs it.
     */
    private void userIdFromPreference() {
        userId = Utility.getIntFromPreferences(AppConstant.USER_ID_KEY, ChatActivity.this);
        Log.d("check", "userId " + userId);
    }

    /**
     * Binds the toolbar and shortcut views and wires their clicks. Most shortcuts start another
     * activity on top of this one; the phone shortcut also finishes this one.
     */
    private void findById() {
        ImageView imgBell = (ImageView) findViewById(R.id.img_bell);
        imgBell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.d("check", "Bell");
                Intent intent = new Intent(ChatActivity.this, NotificationBellActivity.class);
                startActivity(intent);
            }
        });
        imgBack = (ImageView) findViewById(R.id.img_back);
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mImgChatIndication = (ImageView) findViewById(R.id.img_chat_indication);
        mImgMtmatchesIndication = (ImageView) findViewById(R.id.img_mymatches_indication);

        txtChat = (TextView) findViewById(R.id.txt_live_chat_as_text);
        Utility.setFont(txtChat, ChatActivity.this);
        txtPhone = (TextView) findViewById(R.id.txt_phone_as_text);
        Utility.setFont(txtPhone, ChatActivity.this);

        rlChat = (LinearLayout) findViewById(R.id.rl_chat);
        rlChat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        // Profile
        LinearLayout llProfile = (LinearLayout) findViewById(R.id.rl_profile);
        llProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ChatActivity.this, UserProfileActivity.class);
                startActivity(intent);
            }
        });

        rlMyMatches = (LinearLayout) findViewById(R.id.ll_my_matches);
        rlMyMatches.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ChatActivity.this, MyMatchesActivity.class);
                startActivity(intent);

            }
        });

        rlPhone = (LinearLayout) findViewById(R.id.rl_phone);
        rlPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ChatActivity.this, GameActivity.class);
                // The string "0" is passed as the tab selector for GameActivity.
                intent.putExtra(AppConstant.WHICH_TAB_KEY, "0");
                startActivity(intent);
                // Finishing after startActivity removes this screen from the back stack, so Back
                // in GameActivity does not return here.
                finish();

            }
        });
        llEliteShop=(LinearLayout) findViewById(R.id.rl_elite_shop);
        llEliteShop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("check", "REDEEM COIN");
                Intent intent=new Intent(ChatActivity.this, RedeemCoinActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Builds a full-screen translucent dialog with a phone option and a live-support option.
     * Nothing is cached, so each call inflates a fresh dialog.
     */
    private void openDialogLiveSupportAndPhone() {
        final Dialog dialogFilter = new Dialog(ChatActivity.this, android.R.style.Theme_Translucent_NoTitleBar);
        dialogFilter.setContentView(R.layout.open_dialog_phone_support);
        ImageView imgCross = (ImageView) dialogFilter.findViewById(R.id.img_cross);
        imgCross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogFilter.dismiss();
            }
        });
        TextView txtHeading = (TextView) dialogFilter.findViewById(R.id.txt_join_ultimate_battle_as_text);
        Utility.setFontBold(txtHeading, ChatActivity.this);
        TextView txtPhoneNo = (TextView) dialogFilter.findViewById(R.id.txt_phone_no);
        Utility.setFont(txtPhoneNo, ChatActivity.this);
        TextView txtLive = (TextView) dialogFilter.findViewById(R.id.txt_live_support);
        Utility.setFont(txtLive, ChatActivity.this);
        RelativeLayout rlPhoneNo = (RelativeLayout) dialogFilter.findViewById(R.id.rl_phone);
        rlPhoneNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.d("check", "checkSelfPermission" + ActivityCompat.checkSelfPermission(ChatActivity.this, Manifest.permission.CALL_PHONE));
                Log.d("check", "PackageManager.PERMISSION_GRANTED 0");
                // Check Permission

                if (ActivityCompat.checkSelfPermission(ChatActivity.this, Manifest.permission.CALL_PHONE)
                        == PackageManager.PERMISSION_GRANTED) {


                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    intent.setData(Uri.parse("tel:+1-555-0100"));
                    startActivity(intent);
                } else {
                    Log.d("check", "shouldShowRequestPermissionRationale" + ActivityCompat.shouldShowRequestPermissionRationale(ChatActivity.this, Manifest.permission.CALL_PHONE));
                    // The permission is requested only when the system says no rationale is
                    // needed. When the rationale flag is true, this tap does nothing.
                    if (!ActivityCompat.shouldShowRequestPermissionRationale
                            (ChatActivity.this, Manifest.permission.CALL_PHONE)) {


                        ActivityCompat.requestPermissions(ChatActivity.this, new String[]{Manifest.permission.CALL_PHONE}, MY_PERMISSIONS_REQUEST_CALL_PHONE);
                    }
                }

            }
        });
        RelativeLayout rlLiveSupport = (RelativeLayout) dialogFilter.findViewById(R.id.rl_live_support);
        rlLiveSupport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Live support first fetches the admin username; the chat dialog opens only after
                // that request succeeds.
                getAdminUserName();
            }
        });
        dialogFilter.show();
    }

    /**
     * Makes the status bar solid black. The translucent flag is cleared and
     * FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is added because setStatusBarColor takes effect only when
     * the window draws the bar background itself.
     */
    private void changeStatusBarColor() {
        //change statuc bar color
        Window window = this.getWindow();

// clear FLAG_TRANSLUCENT_STATUS flag:
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

// add FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS flag to the window
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

// finally change the color
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.setStatusBarColor(getResources().getColor(R.color.black));
        }
    }

    /**
     * POSTs act=ADMIN_USERNAME_ACT_URL_JsonObj to MAIN_URL, reads the "admin" field from the JSON
     * reply, and opens the direct-chat WebView dialog for the current user and that admin.
     */
    private void getAdminUserName() {
        progressDialog.showProgressView(ChatActivity.this);
        StringRequest removeOnlineStatus = new StringRequest(Request.Method.POST, AllUrl.MAIN_URL, new Response.Listener<String>() {

            JSONObject jObj = null;
            String adminUsername = "";

            @Override
            public void onResponse(String response) {
                // Hidden before parsing, so a malformed reply still removes the progress view.
                progressDialog.hideProgressView();
                try {
                    jObj = new JSONObject(response);
                    // getString throws JSONException when "admin" is absent. That is caught below,
                    // so no dialog opens and the user sees no message.
                    adminUsername = jObj.getString("admin");

                    String myUserName=  Utility.getStringFromPreferences(AppConstant.USER_NAME_KEY,ChatActivity.this);
                    // The URL is the base constant followed by "+&me=" + stored username +
                    // "&recipient=" + admin. For example, user u1 and admin a1 give the suffix
                    // "+&me=u1&recipient=a1".
                    String directChatUrl=AllUrl.DIRECT_CHAT_URL_JsonObj + "+&me="+Utility.getStringFromPreferences(AppConstant.USER_NAME_KEY,ChatActivity.this)+"&recipient="+adminUsername;
                    openDialogChat(directChatUrl);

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
                // hide the progress dialog
                progressDialog.hideProgressView();

                // NoConnectionError extends NetworkError in Volley, so it is tested first to get
                // the timeout message. Error types not listed here show no toast.
                if (error instanceof TimeoutError || error instanceof NoConnectionError) {

                    Toast.makeText(ChatActivity.this, R.string.time_out_error_msg, Toast.LENGTH_LONG).show();
                } else if (error instanceof AuthFailureError) {
                    Toast.makeText(ChatActivity.this, R.string.there_was_an_issue_pls, Toast.LENGTH_LONG).show();
                } else if (error instanceof ServerError) {
                    Toast.makeText(ChatActivity.this, R.string.there_was_an_issue_pls, Toast.LENGTH_LONG).show();
                } else if (error instanceof NetworkError) {
                    Toast.makeText(ChatActivity.this, R.string.there_was_an_issue_pls, Toast.LENGTH_LONG).show();
                } else if (error instanceof ParseError) {
                    Toast.makeText(ChatActivity.this, R.string.there_was_an_issue_pls, Toast.LENGTH_LONG).show();
                }
            }


        }) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                SharedPreferences pref = getApplicationContext()
                        .getSharedPreferences("ultimate_battle_shared_preference", Context.MODE_PRIVATE);
                String RegId = pref.getString("regId", null);
                Map<String, String> params = new HashMap<String, String>();
                // The request body carries only the "act" key.
                params.put("act", AllUrl.ADMIN_USERNAME_ACT_URL_JsonObj);

                return params;
            }

        };
        // DefaultRetryPolicy uses Utility.TIMEOUT as the first timeout, one retry by default, and
        // a backoff multiplier of 1. With a timeout T, the retry waits T + T×1 = 2T.
        removeOnlineStatus.setRetryPolicy(new DefaultRetryPolicy(Utility.TIMEOUT,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Volley delivers both callbacks on the main thread, so they can touch views and show
        // toasts directly.
        MyApplication.getInstance().addToRequestQueue(removeOnlineStatus);
    }

    /**
     * Shows the chat page in a translucent dialog; its back icon only dismisses the dialog and
     * leaves the activity as it was.
     */
    private void openDialogChat(String directChatUrl) {
        Dialog dialogFilter = new Dialog(ChatActivity.this, android.R.style.Theme_Translucent_NoTitleBar);
        dialogFilter.setContentView(R.layout.activity_webview);
        ImageView imgBack = (ImageView) dialogFilter.findViewById(R.id.img_back);
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialogFilter.dismiss();

            }
        });
        // The progress bar inside the dialog is handed to startWebView, which hides it once the
        // first page finishes loading.
        startWebView(directChatUrl, (WebView) dialogFilter.findViewById(R.id.webview), (ProgressBar) dialogFilter.findViewById(R.id.webview_progress_bar));
        dialogFilter.show();
    }

    /**
     * Configures the given WebView and starts loading url. Navigation stays inside this WebView,
     * and the progress bar is hidden on page finish.
     */
    private void startWebView(String url, WebView webView, final ProgressBar progressBar) {
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView webview, String url) {
                // Every link is loaded in the same WebView, and returning true tells the system it
                // was handled, so links do not open in an external browser.
                webview.loadUrl(url);
                return true;
            }


            @Override
            public void onPageFinished(WebView view, String url) {
                try {
                    // isShown is true only while the bar and all its ancestors are visible, so
                    // later page loads skip the change once the bar is gone.
                    if (progressBar.isShown()) {
                        progressBar.setVisibility(View.GONE);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onLoadResource(WebView view, String url) {

            }

        });

        WebSettings webSettings = webView.getSettings();
        // Set before loadUrl so the first page already runs with JavaScript enabled.
        webSettings.setJavaScriptEnabled(true);
        webView.loadUrl(url);
    }

    /**
     * Inflates a tab item, hides its text, and picks an icon by exact label match. A label that
     * matches none keeps the layout's default image.
     */
    public View myGetView(String viewText) {
        View v = LayoutInflater.from(this)
                .inflate(R.layout.tab_item_with_text, null, false);
        final TextView textView = (TextView) v.findViewById(R.id.text);

        ImageView imgTabImage = (ImageView) v.findViewById(R.id.img_tab_image);
        textView.setVisibility(View.GONE);
        if (viewText.equals("Friends"))
            imgTabImage.setImageResource(R.drawable.c_friends);
        else if (viewText.equals("Add Friend"))
            imgTabImage.setImageResource(R.drawable.c_add_friends);
        else if (viewText.equals("Recents Chat"))
            imgTabImage.setImageResource(R.drawable.c_recent_chats);

        return v;
    }

    @Override
    public void onBackStackChanged() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Marks ONLINE at once on resume, and writes ONLINE again after
        // AppConstant.PRESENCE_DELAY_MILLIS unless paused first.
        Utility.putStringIntInPreferences(AppConstant.ONLINE, AppConstant.AWAY_ONLINE_KEY, ChatActivity.this);
        try {
            // Cancels a pending AWAY from onPause. For example, pausing schedules AWAY after the
            // delay; resuming one second later cancels it, so the status stays ONLINE.
            if (statusTimer != null) statusTimer.cancel();
            final Timer timer = new Timer();
            statusTimer = timer;
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    // Cancelling inside run ends the Timer's background thread after its single
                    // task, instead of leaving it idle.
                    timer.cancel();
                    Log.d("check", "call ofter 20 second");
                    Utility.putStringIntInPreferences(AppConstant.ONLINE, AppConstant.AWAY_ONLINE_KEY, ChatActivity.this);
                }
            }, AppConstant.PRESENCE_DELAY_MILLIS);
        } catch (Exception e) {

        }
        // Re-reads both flags on every resume so the indicators match the preferences whenever the
        // screen returns.
        checkChatIndication();
        checkMyMatchesIndication();


    }

    /**
     * Shows the chat shortcut state. When the new-message flag is set, the text becomes new_chat
     * and the background cycles from black to light_green every 1000 ms. Otherwise the text
     * becomes chat and a black-to-black animator keeps the background black.
     */
    private void checkChatIndication() {
        // Cancelled first so repeated calls from resume and broadcasts never leave two infinite
        // animators painting rlChat.
        if (chatAnimator != null) chatAnimator.cancel();
        if (Utility.getBooleanFromPreferences(AppConstant.NEW_ROCKET_MESSAGE_KEY, ChatActivity.this)) {
            mImgChatIndication.setVisibility(View.GONE);
            txtChat.setText(R.string.new_chat);
            rlChat.setBackgroundResource(R.color.black);

            int colorFrom = getResources().getColor(R.color.black);
            int colorTo = getResources().getColor(R.color.light_green);
            ValueAnimator colorAnimation = ValueAnimator.ofObject(new ArgbEvaluator(), colorFrom, colorTo);
            chatAnimator = colorAnimation;
            colorAnimation.setDuration(1000); // milliseconds
            colorAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animator) {
                    rlChat.setBackgroundColor((int) animator.getAnimatedValue());
                }
            });
            // Animation.INFINITE equals ValueAnimator.INFINITE (-1). With the default restart
            // mode, each cycle jumps back to black and fades to light_green again.
            colorAnimation.setRepeatCount(Animation.INFINITE);
            colorAnimation.start();
        } else {
            mImgChatIndication.setVisibility(View.GONE);
            txtChat.setText(R.string.chat);
            rlChat.setBackgroundResource(R.color.black);

            int colorFrom = getResources().getColor(R.color.black);
            int colorTo = getResources().getColor(R.color.black);
            ValueAnimator colorAnimation = ValueAnimator.ofObject(new ArgbEvaluator(), colorFrom, colorTo);
            chatAnimator = colorAnimation;
            colorAnimation.setDuration(1000); // milliseconds
            colorAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animator) {
                    rlChat.setBackgroundColor((int) animator.getAnimatedValue());
                }
            });
            colorAnimation.setRepeatCount(Animation.INFINITE);
            colorAnimation.start();
        }
    }

    /**
     * Same pattern as checkChatIndication for the matches shortcut, without changing any text.
     * When the flag is set, the background pulses from black to light_green; otherwise a
     * background_color-to-background_color animator runs.
     */
    private void checkMyMatchesIndication() {
        if (myMatchesAnimator != null) myMatchesAnimator.cancel();
        if (Utility.getBooleanFromPreferences(AppConstant.MY_MATCHES_MESSAGE_KEY, ChatActivity.this)) {
            mImgMtmatchesIndication.setVisibility(View.GONE);
            rlMyMatches.setBackgroundResource(R.color.black);
            int colorFrom = getResources().getColor(R.color.black);
            int colorTo = getResources().getColor(R.color.light_green);
            ValueAnimator colorAnimation = ValueAnimator.ofObject(new ArgbEvaluator(), colorFrom, colorTo);
            myMatchesAnimator = colorAnimation;
            colorAnimation.setDuration(1000); // milliseconds
            colorAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animator) {
                    rlMyMatches.setBackgroundColor((int) animator.getAnimatedValue());
                }
            });
            colorAnimation.setRepeatCount(Animation.INFINITE);
            colorAnimation.start();
        } else {
            mImgMtmatchesIndication.setVisibility(View.GONE);
            rlMyMatches.setBackgroundResource(R.color.black);
            rlMyMatches.setBackgroundResource(R.color.black);
            // The selector drawable set here is replaced on the first animation frame, because
            // setBackgroundColor installs a solid background_color in its place.
            rlMyMatches.setBackgroundResource(R.drawable.background_black_selector);

            int colorFrom = getResources().getColor(R.color.background_color);
            int colorTo = getResources().getColor(R.color.background_color);
            ValueAnimator colorAnimation = ValueAnimator.ofObject(new ArgbEvaluator(), colorFrom, colorTo);
            myMatchesAnimator = colorAnimation;
            colorAnimation.setDuration(1000); // milliseconds
            colorAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animator) {
                    rlMyMatches.setBackgroundColor((int) animator.getAnimatedValue());
                }
            });
            colorAnimation.setRepeatCount(Animation.INFINITE);
            colorAnimation.start();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        try {
            // Writes AWAY only after AppConstant.PRESENCE_DELAY_MILLIS, on a Timer thread rather than
            // the main thread.
            if (statusTimer != null) statusTimer.cancel();
            final Timer timer = new Timer();
            statusTimer = timer;
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    timer.cancel();
                    Log.d("check", "call ofter 2 min");
                    Utility.putStringIntInPreferences(AppConstant.AWAY, AppConstant.AWAY_ONLINE_KEY, ChatActivity.this);
                }
            }, AppConstant.PRESENCE_DELAY_MILLIS);
        } catch (Exception e) {

        }


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each receiver was registered once in onCreate and is removed here, so it no longer calls
        // back into this destroyed activity.
        unregisterReceiver(chatIndicationRecever);
        unregisterReceiver(myMatchIndicationRecever);
        // Stops both infinite animators so they stop updating views of the finished activity.
        if (chatAnimator != null) chatAnimator.cancel();
        if (myMatchesAnimator != null) myMatchesAnimator.cancel();

        try {
            if (statusTimer != null) statusTimer.cancel();
            final Timer timer = new Timer();
            statusTimer = timer;
            // This task runs after the activity is destroyed and writes AWAY through
            // ChatActivity.this, so the timer keeps a reference to the activity until it fires or
            // is cancelled.
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    timer.cancel();
                    Log.d("check", "call ofter 2 min");
                    Utility.putStringIntInPreferences(AppConstant.AWAY, AppConstant.AWAY_ONLINE_KEY, ChatActivity.this);
                }
            }, AppConstant.PRESENCE_DELAY_MILLIS);
        } catch (Exception e) {

        }

    }

    /**
     * POSTs act=ADD_ONLINE_USER to MAIN_URL; the reply is only logged, and failures map to toasts
     * exactly as in getAdminUserName.
     */
    private void addOnlineUser(final String userDetail) {
        StringRequest removeOnlineStatus = new StringRequest(Request.Method.POST, AllUrl.MAIN_URL, new Response.Listener<String>() {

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

                    Toast.makeText(ChatActivity.this, R.string.time_out_error_msg, Toast.LENGTH_LONG).show();
                } else if (error instanceof AuthFailureError) {
                    Toast.makeText(ChatActivity.this, R.string.there_was_an_issue_pls, Toast.LENGTH_LONG).show();
                } else if (error instanceof ServerError) {
                    Toast.makeText(ChatActivity.this, R.string.there_was_an_issue_pls, Toast.LENGTH_LONG).show();
                } else if (error instanceof NetworkError) {
                    Toast.makeText(ChatActivity.this, R.string.there_was_an_issue_pls, Toast.LENGTH_LONG).show();
                } else if (error instanceof ParseError) {
                    Toast.makeText(ChatActivity.this, R.string.there_was_an_issue_pls, Toast.LENGTH_LONG).show();
                }
            }


        }) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("act", AllUrl.ADD_ONLINE_USER);
                // This userId is the activity field, since the anonymous request subclass has no
                // field of that name; an id of 42 is sent as "42".
                params.put("user_id", userId + "");
                return params;
            }

        };
        removeOnlineStatus.setRetryPolicy(new DefaultRetryPolicy(Utility.TIMEOUT,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        MyApplication.getInstance().addToRequestQueue(removeOnlineStatus);
    }

    /**
     * POSTs act=AWAY_STATUS_USER with user_id set to userDetail exactly as passed; the reply is
     * only logged, and errors become toasts.
     */
    private void awayUser(final String userDetail) {
        StringRequest removeOnlineStatus = new StringRequest(Request.Method.POST, AllUrl.MAIN_URL, new Response.Listener<String>() {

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

                    Toast.makeText(ChatActivity.this, R.string.time_out_error_msg, Toast.LENGTH_LONG).show();
                } else if (error instanceof AuthFailureError) {
                    Toast.makeText(ChatActivity.this, R.string.there_was_an_issue_pls, Toast.LENGTH_LONG).show();
                } else if (error instanceof ServerError) {
                    Toast.makeText(ChatActivity.this, R.string.there_was_an_issue_pls, Toast.LENGTH_LONG).show();
                } else if (error instanceof NetworkError) {
                    Toast.makeText(ChatActivity.this, R.string.there_was_an_issue_pls, Toast.LENGTH_LONG).show();
                } else if (error instanceof ParseError) {
                    Toast.makeText(ChatActivity.this, R.string.there_was_an_issue_pls, Toast.LENGTH_LONG).show();
                }
            }


        }) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("act", AllUrl.AWAY_STATUS_USER);
                params.put("user_id", userDetail);


                return params;
            }

        };
        removeOnlineStatus.setRetryPolicy(new DefaultRetryPolicy(Utility.TIMEOUT,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        MyApplication.getInstance().addToRequestQueue(removeOnlineStatus);
    }

    /**
     * Registered without a handler, so onReceive runs on the main thread and may safely update the
     * matches shortcut views.
     */
    private class MyMatchesIndicationReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            Log.d("check", "myMatchesIndicationReceiver");
            checkMyMatchesIndication();

        }
    }

    /**
     * Runs on the main thread for each chat_indication broadcast and repaints the chat shortcut
     * from the current preference value.
     */
    private class ChatIndicationReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            Log.d("check", "ChatIndicationReceiver");
            checkChatIndication();

        }
    }


}
