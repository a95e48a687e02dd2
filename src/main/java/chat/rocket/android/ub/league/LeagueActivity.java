/*
 * Shows one league screen. onCreate binds the views, posts a league request to the server and
 * reads two preference flags that drive the chat and my-matches buttons. When the reply's result
 * is "true", its fields fill the info tabs, a countdown to launch and a grid of games, and a tap
 * on a game opens a detail or child fragment in a container. The league id saved from that reply
 * is later posted by the notify-me subscribe request. Two broadcast receivers repeat the flag
 * checks, and onDestroy unregisters them and cancels the animators and timer kept in fields.
 */
package chat.rocket.android.ub.league;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.text.HtmlCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import chat.rocket.android.R;
import chat.rocket.android.ub.MyApplication;
import chat.rocket.android.ub.chat.ChatActivity;
import chat.rocket.android.ub.game.GameActivity;
import chat.rocket.android.ub.mymatches.MyMatchesActivity;
import chat.rocket.android.ub.redeem.RedeemCoinActivity;
import chat.rocket.android.ub.tournaments.CustomVolleyRequest;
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
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.android.volley.toolbox.StringRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The activity is itself the click listener for the three tab headers; other views get anonymous
 * listeners in findById. Most fields are filled either by findById or by the league response, and
 * are read later by the click, timer and subscribe code.
 */
public class LeagueActivity extends AppCompatActivity implements View.OnClickListener
{
    /**
     * One dialog instance serves both requests. It is shown when a request starts and hidden in
     * both its success and its error callback, so it stays up until a reply or the final failure
     * arrives.
     */
    MyProgressDialog progressDialog;
    private RecyclerView mRecyclerView;
    private RecyclerView.Adapter mAdapter;
    private RecyclerView.LayoutManager mLayoutManager;

    /**
     * Filled by the league response in server order. The grid adapter gets this same list, and
     * item clicks index back into it by adapter position, so the list and the adapter must stay in
     * step. It is cleared at the start of each league request.
     */
    ArrayList<LeagueModel> leagueList = new ArrayList<>();

    /**
     * Both views take their image through loadImage, which leaves them unchanged when the response
     * gives an empty string.
     */
    NetworkImageView imgLogo,img_league_format;

    /**
     * Set from the league response. leagueId is later posted by the subscribe request, and about
     * and rules hold HTML text for the two info tabs.
     */
    String leagueId,logo,rules,about;
    /**
     * Both hold Unix seconds as sent by the server. Only their difference is used, multiplied by
     * 1,000 to give the countdown length in milliseconds.
     */
    long now_unix, launch_date_unix;
    /**
     * Read from preferences once in onCreate and posted as text with each request.
     */
    int userId;

    ImageView mImgChatIndication,mImgMtmatchesIndication;

    TextView txtChat,
            txt_timer,
            txt_registration_starts_in,
            txt_league_format,
            txt_prize_pool,
            txt_registration,
            txt_prize,
            txt_fee,
            txtAbout,
            txtRules;
    /**
     * The backgrounds of rlChat and rlMyMatches are driven by the color animators that the two
     * flag checks start.
     */
    LinearLayout rlChat,rlPhone, rlMyMatches,llEliteShop;

    /**
     * Holds the three tab bodies. Exactly one is visible at a time, chosen in findById and then by
     * onClick.
     */
    NestedScrollView aiel_form,about_form,rules_form;

    /**
     * Kept in fields so that onDestroy unregisters the same instances that onCreate registered.
     */
    private ChatIndicationReceiver chatIndicationRecever;
    private MyMatchesIndicationReceiver myMatchIndicationRecever;
    /**
     * Each holds the infinite color animation now running on its button. The next check, or
     * onDestroy, can then cancel it before another starts.
     */
    private ValueAnimator chatAnimation, myMatchesAnimation;
    /**
     * Holds the launch countdown so that onDestroy can stop its ticks once the screen is going
     * away.
     */
    private CountDownTimer launchTimer;

    RelativeLayout mRlAiel, mRlAbout, mRlRules, rl_notify_me;

    TextView mTvAiel, mTvAbout, mTvRules;


    /**
     * findById must run before the request and the two checks, because their callbacks write to
     * views that it looks up. The two checks run once here to show the current flag state, and
     * after that the receivers repeat them on each matching broadcast.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.league_activity);
        userId = Utility.getIntFromPreferences(AppConstant.USER_ID_KEY, LeagueActivity.this);
        progressDialog = new MyProgressDialog();
        findById();
        getJsonRequestLeague();

        checkChatIndication();
        checkMyMatchesIndication();

        // Each filter carries a single action, so each receiver reacts only to the broadcast for
        // its own flag.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(AppConstant.chat_indication);
        chatIndicationRecever = new ChatIndicationReceiver();
        registerReceiver(chatIndicationRecever, intentFilter);

        IntentFilter intentFilterm = new IntentFilter();
        intentFilterm.addAction(AppConstant.MY_Matches_indication);
        myMatchIndicationRecever = new MyMatchesIndicationReceiver();
        registerReceiver(myMatchIndicationRecever, intentFilterm);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both receivers registered in onCreate are unregistered here. Android throws if a
        // receiver that is not registered is passed to unregisterReceiver, so these two lifecycle
        // methods must stay paired.
        unregisterReceiver(chatIndicationRecever);
        unregisterReceiver(myMatchIndicationRecever);
        // Infinite animators and a running countdown keep posting updates until they are
        // cancelled, so each one that exists is stopped here.
        if (chatAnimation != null) chatAnimation.cancel();
        if (myMatchesAnimation != null) myMatchesAnimation.cancel();
        if (launchTimer != null) launchTimer.cancel();
    }

    /**
     * Opens a fixed web address through whichever app handles ACTION_VIEW. startActivity throws
     * ActivityNotFoundException if no app can handle it.
     */
    public void youbuteClick(View view)
    {
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.youtube.com/c/examplechannel"));
        startActivity(browserIntent);
    }
    public void instagramClick(View view)
    {
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.instagram.com/exampleaccount/"));
        startActivity(browserIntent);
    }

    /**
     * Acts like the back key. Any fragment left on the back stack by a grid click is popped first,
     * before the activity itself closes.
     */
    public void removeActivity(View view)
    {
        onBackPressed();
    }

    /**
     * Looks up the views, applies fonts, wires the listeners and picks the grid column count. The
     * starting tab state set here matches what onClick sets for the first tab.
     */
    private void findById()
    {
        aiel_form = (NestedScrollView) findViewById(R.id.aiel_form);
        about_form = (NestedScrollView) findViewById(R.id.about_form);
        rules_form = (NestedScrollView) findViewById(R.id.rules_form);

        // The first tab's form starts visible and the other two start hidden, the same state the
        // first tab's click restores.
        aiel_form.setVisibility(View.VISIBLE);
        about_form.setVisibility(View.GONE);
        rules_form.setVisibility(View.GONE);

        txtAbout = (TextView) findViewById(R.id.txt_about);
        txtRules= (TextView) findViewById(R.id.txt_rules);

        rl_notify_me = (RelativeLayout) findViewById(R.id.rl_notify_me);

        // The notify-me button posts a subscribe request carrying the league id from the last
        // league response.
        rl_notify_me.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                subscribeRequestLeague();
            }

        }
        );

        mImgChatIndication = (ImageView) findViewById(R.id.img_chat_indication);
        mImgMtmatchesIndication = (ImageView) findViewById(R.id.img_mymatches_indication);
        txtChat = (TextView) findViewById(R.id.txt_live_chat_as_text);
        // Utility sets the font on each text view here. The league variants give the bold and
        // normal styles used on the info tab.
        Utility.setFont(txtChat, LeagueActivity.this);

        rlChat = (LinearLayout) findViewById(R.id.rl_chat);

        rlChat.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Chat and my-matches open on top of this screen, so back returns here.
                Intent intent = new Intent(LeagueActivity.this, ChatActivity.class);
                startActivity(intent);
            }
        });

        rlMyMatches = (LinearLayout) findViewById(R.id.ll_my_matches);

        rlMyMatches.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                Intent intent = new Intent(LeagueActivity.this, MyMatchesActivity.class);
                startActivity(intent);

            }
        });

        rlPhone = (LinearLayout) findViewById(R.id.rl_phone);

        rlPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the game screen on tab "0" and then finishes this one, so back from the
                // game screen does not come back here.
                Intent intent = new Intent(LeagueActivity.this, GameActivity.class);
                intent.putExtra(AppConstant.WHICH_TAB_KEY,"0");
                startActivity(intent);
                finish();
            }
        });

        llEliteShop = (LinearLayout) findViewById(R.id.rl_elite_shop);
        llEliteShop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                Log.d("check", "REDEEM COIN");
                // Opens the coin redeem screen on top of this one; the log line only marks the
                // tap.
                Intent intent = new Intent(LeagueActivity.this, RedeemCoinActivity.class);
                startActivity(intent);
            }
        });

        imgLogo = (NetworkImageView) findViewById(R.id.img_login_logo);

        img_league_format = (NetworkImageView) findViewById(R.id.img_league_format);
        txt_timer = (TextView) findViewById(R.id.txt_timer);
        Utility.setFontLeagueBOLD(txt_timer, LeagueActivity.this);
        txt_league_format = (TextView) findViewById(R.id.txt_league_format);

        txt_registration_starts_in= (TextView) findViewById(R.id.txt_registration_starts_in);
        Utility.setFontLeagueNormal(txt_registration_starts_in, LeagueActivity.this);

        TextView txt_games_in_aiel= (TextView) findViewById(R.id.txt_games_in_aiel);
        Utility.setFontLeagueBOLD(txt_games_in_aiel, LeagueActivity.this);

        TextView txt_follow_on_you_tube = (TextView) findViewById(R.id.txt_follow_on_youtube);
        Utility.setFontLeagueBOLD(txt_follow_on_you_tube, LeagueActivity.this);

        TextView txt_follow_on_instagram = (TextView) findViewById(R.id.txt_follow_on_instagram);
        Utility.setFontLeagueBOLD(txt_follow_on_instagram, LeagueActivity.this);

        Utility.setFontLeagueBOLD(txt_league_format, LeagueActivity.this);

        txt_prize_pool= (TextView) findViewById(R.id.txt_prize_pool);
        Utility.setFontLeagueBOLD(txt_prize_pool, LeagueActivity.this);

        txt_registration= (TextView) findViewById(R.id.txt_registration);
        Utility.setFontLeagueBOLD(txt_registration, LeagueActivity.this);

        txt_prize= (TextView) findViewById(R.id.txt_prize);
        Utility.setFontLeagueBOLD(txt_prize, LeagueActivity.this);

        txt_fee= (TextView) findViewById(R.id.txt_fee);
        Utility.setFontLeagueBOLD(txt_fee, LeagueActivity.this);

        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view_challenge);

        //***** RecyclerView settings */
        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
        {
            mLayoutManager = new GridLayoutManager(this, 2);
            mRecyclerView.setLayoutManager(mLayoutManager);
        }
        else
        {
            mLayoutManager = new GridLayoutManager(this, 2);
            mRecyclerView.setLayoutManager(mLayoutManager);
        }

        // Estimates the screen diagonal in inches from pixel counts and density. For example, 1080
        // px at 420 dpi is about 2.57 in wide and 2340 px at 420 dpi is about 5.57 in tall. The
        // root of 2.57² + 5.57² is about 6.14, which is under 6.5, so that screen gets two
        // columns. The int pixel count divided by the float dpi gives a float, so the inches are
        // not truncated.
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // x, y
        float x = (float) Math.pow(dm.widthPixels / dm.xdpi, 2);
        float y = (float) Math.pow(dm.heightPixels / dm.ydpi, 2);

        // Get the distance from x and y
        double screenInches = Math.sqrt(x + y);

        // Screens of 6.5 inches or more get three columns in either orientation, and smaller
        // screens get two.
        if (screenInches >= 6.5)
        {

            mLayoutManager = new GridLayoutManager(this, 3);
            mRecyclerView.setLayoutManager(mLayoutManager);

        }
        else if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
        {
            mLayoutManager = new GridLayoutManager(this, 2);
            mRecyclerView.setLayoutManager(mLayoutManager);
        }
        else
        {
            mLayoutManager = new GridLayoutManager(this, 2);
            mRecyclerView.setLayoutManager(mLayoutManager);
        }

        // All three tab headers share this activity as listener, and onClick tells them apart by
        // view id.
        mRlAiel = findViewById(R.id.rl_aiel);
        mRlAiel.setOnClickListener(this);
        mRlAbout = findViewById(R.id.rl_about);
        mRlAbout.setOnClickListener(this);
        mRlRules = findViewById(R.id.rl_rules);
        mRlRules.setOnClickListener(this);

        mTvAiel = findViewById(R.id.txt_aiel_tab);
        mTvAbout = findViewById(R.id.txt_about_tab);
        mTvRules = findViewById(R.id.txt_rules_tab);

        Utility.setFont(mTvAiel, LeagueActivity.this);
        Utility.setFont(mTvAbout, LeagueActivity.this);
        Utility.setFont(mTvRules, LeagueActivity.this);

        // The selected header is red with white text, and the others are light pink with black
        // text.
        mRlAiel.setBackgroundColor(getResources().getColor(R.color.red));
        mRlAbout.setBackgroundColor(getResources().getColor(R.color.light_pink_color));
        mRlRules.setBackgroundColor(getResources().getColor(R.color.light_pink_color));

        mTvAiel.setTextColor(getResources().getColor(R.color.white));
        mTvAbout.setTextColor(getResources().getColor(R.color.black));
        mTvRules.setTextColor(getResources().getColor(R.color.black));
    }

    /**
     * Posts the league action with the user id and fills the screen from the reply. Parsing and
     * display are split into two try blocks whose exceptions are dropped, so a missing key
     * silently stops the rest of its block. result stays "" unless it is read, and the second
     * block acts only when it equals "true".
     */
    private void getJsonRequestLeague()
    {
        progressDialog.showProgressView(LeagueActivity.this);
        // Clearing before the request keeps entries from an earlier fetch out of the new grid.
        leagueList.clear();
        StringRequest postRequest = new StringRequest(Request.Method.POST, AllUrl.MAIN_URL,
                new Response.Listener<String>()
                {
                    @Override
                    public void onResponse(String response)
                    {
                        JSONObject jObj = null;
                        // These defaults stay empty when their keys are never read, so the later
                        // setText calls show empty text rather than null.
                        String result ="";
                        String title = "";
                        String value = "";
                        String titleRegis="";
                        String valueRegis="";
                        String titleLeagueFormat = "";
                        String imageLeagueFormat = "";

                        Log.e("check", "response " + response);
                        try
                        {
                            jObj = new JSONObject(response);
                            result = jObj.getString("result");

                            Log.e("check", "result " + result);
                            // Only the exact string "true" counts as success. Any other value
                            // leaves the fields and the list untouched, and then the second block
                            // does nothing.
                            if (result.equals("true"))
                            {
                                JSONObject jsonB= jObj.getJSONObject("data");

                                // leagueId is stored here and read later by the subscribe request;
                                // until this line runs it stays null.
                                leagueId = jsonB.getString("id");
                                logo= jsonB.getString("logo");
                                now_unix= jsonB.getLong("now_unix");
                                launch_date_unix= jsonB.getLong("launch_date_unix");

                                JSONObject jsonpPool = jsonB.getJSONObject("prize_pool");
                                title = jsonpPool.getString("title");
                                value = jsonpPool.getString("value");

                                JSONObject jsonReg = jsonB.getJSONObject("registration");
                                titleRegis = jsonReg.getString("title");
                                valueRegis = jsonReg.getString("fee");

                                JSONObject jsonLeaguFormat = jsonB.getJSONObject("league_format");
                                titleLeagueFormat = jsonLeaguFormat.getString("title");
                                imageLeagueFormat = jsonLeaguFormat.getString("image");

                                // Each game object needs all eight keys read below, because
                                // getString throws when one is missing. A missing key ends the
                                // loop, keeps the entries added so far and leaves about and rules
                                // unset.
                                JSONArray jsonA = jsonB.getJSONArray("games");
                                Log.e("check", "jsonA " + jsonA.toString());
                                for (int i = 0; i < jsonA.length(); i++)
                                {
                                    JSONObject jsonO = jsonA.getJSONObject(i);
                                    String image = jsonO.getString("image");
                                    String link = jsonO.getString("link");
                                    String tournament_id = jsonO.getString("tournament_id");
                                    String gameTitle = jsonO.getString("title");
                                    String qualifier = jsonO.getString("qualifier");
                                    String child = jsonO.getString("child");
                                    String banner = jsonO.getString("banner");
                                    String series = jsonO.getString("series");

                                    Log.d("check","image         "+image);
                                    Log.d("check","link          "+link);
                                    Log.d("check","tournament_id "+tournament_id);
                                    Log.d("check","title         "+gameTitle);
                                    Log.d("check","qualifier     "+qualifier);
                                    Log.d("check","child         "+child);
                                    Log.d("check","banner        "+banner);
                                    Log.d("check","series        "+series);

                                    // The order of the constructor arguments must match
                                    // LeagueModel's parameters, since they are all strings and a
                                    // swap would not fail to compile.
                                    LeagueModel ob = new LeagueModel(image, link, tournament_id, gameTitle, qualifier, child,
                                            banner,series);
                                    leagueList.add(ob);
                                }

                                about=jsonB.getString("about");
                                rules=jsonB.getString("rules");
                            }
                        }
                        catch (Exception e)
                        {
                        }

                        try
                        {
                            // This runs whenever result was read as "true", even if the first
                            // block stopped early on a missing key.
                            if(result.equals("true"))
                            {
                                Log.e("check","League list size "+leagueList.size());

                                // Each branch below replaces this plain text with rendered HTML.
                                // Html.fromHtml with a mode flag needs API 24 (N), so older
                                // devices use the one-argument form.
                                txtAbout.setText(about);
                                txtRules.setText(rules);

                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                                {
                                    txtAbout.setText(Html.fromHtml(about,Html.FROM_HTML_MODE_COMPACT));
                                    txtRules.setText(Html.fromHtml(rules,Html.FROM_HTML_MODE_COMPACT));

                                }
                                else
                                {
                                    txtAbout.setText(Html.fromHtml(about));
                                    txtRules.setText(Html.fromHtml(rules));

                                    // On older devices the rules text ends up as HtmlCompat
                                    // renders it in legacy mode, replacing the value set just
                                    // above.
                                    txtRules.setText(HtmlCompat.fromHtml(rules,HtmlCompat.FROM_HTML_MODE_LEGACY));

                                }

                                txt_prize_pool.setText(title);
                                txt_league_format.setText(titleLeagueFormat.toUpperCase());
                                // Puts the rupee sign and a space before the pool value, so a
                                // value of "5000" shows as the sign followed by " 5000".
                                txt_prize.setText("\u20b9 "+value);
                                txt_registration.setText(titleRegis);
                                txt_fee.setText(valueRegis);
                                // Only the exact lower-case "free" is shown as "FREE"; any other
                                // fee text shows as sent.
                                if(valueRegis.equals("free"))
                                {
                                    txt_fee.setText("FREE");
                                }

                                // loadImage skips empty strings, so a league with no logo or
                                // format image leaves those views as they were.
                                loadImage(imgLogo, logo);
                                loadImage(img_league_format, imageLeagueFormat);

                                // The countdown length is computed from two server timestamps in
                                // Unix seconds, so the device clock plays no part. For example,
                                // launch_date_unix 1,000 s after now_unix gives 1,000,000 ms,
                                // ticking every 1,000 ms. Android's CountDownTimer calls onFinish
                                // at once when the length is zero or negative, so a league that
                                // has already launched skips straight to the "Registration
                                // Started" state. onDestroy cancels it.
                                launchTimer = new CountDownTimer((launch_date_unix-now_unix)*1000, 1000)
                                {

                                    // Only the last setText in each tick stays on screen. For
                                    // example, 90,061,000 ms left gives days 1, hours 25 % 24 = 1
                                    // and minutes 1,501 % 60 = 1. Taking away those amounts leaves
                                    // 1,000 ms, or 1 second, so the text reads "1d 1h 1m 1s". The
                                    // day count has no upper cap.
                                    public void onTick(long millisUntilFinished) {
                                        long hour = (millisUntilFinished / 3600000) % 24;
                                        long min = (millisUntilFinished / 60000) % 60;
                                        long sec = (millisUntilFinished / 1000) % 60;
                                        txt_timer.setText(String.format("%d:%d:%d", hour,
                                                min, sec));

                                        txt_timer.setText(hour+"h "+min+"m "+sec+"s");

                                        long seconds = (millisUntilFinished / 1000) % 60;
                                        long minutes = (int) (millisUntilFinished / (1000 * 60) % 60);
                                        long hours = (int) (millisUntilFinished / (1000 * 60 * 60) % 24);
                                        long days = TimeUnit.MILLISECONDS.toDays(millisUntilFinished);
                                        long millis = millisUntilFinished;
                                        millis -= TimeUnit.DAYS.toMillis(days);
                                        millis -= TimeUnit.HOURS.toMillis(hours);
                                        millis -= TimeUnit.MINUTES.toMillis(minutes);
                                        seconds = TimeUnit.MILLISECONDS.toSeconds(millis);

                                        txt_timer.setText( days+"d"+" "+hours+"h" + " " + minutes + "m"+" "+seconds+"s");

                                    }


                                    // Hides the timer and the notify-me button and changes the
                                    // label, so subscribing is offered only while the countdown
                                    // runs.
                                    public void onFinish()
                                    {
                                        txt_timer.setText("00:00");
                                        txt_timer.setVisibility(View.GONE);

                                        rl_notify_me.setVisibility(View.GONE);
                                        txt_registration_starts_in.setText("Registration Started");
                                    }
                                }.start();



                                // Each successful response builds a new adapter over leagueList.
                                // The cast below is needed because the field has the base Adapter
                                // type.
                                mAdapter = new LeagueRecyclerViewAdapter(leagueList, LeagueActivity.this);

                                mRecyclerView.setAdapter(mAdapter);

                                ((LeagueRecyclerViewAdapter) mAdapter).setOnItemClickListener(new LeagueRecyclerViewAdapter.ChallengeClickListener() {
                                    @Override
                                    public void onItemClick(int pos, View v)
                                    {
                                        // pos indexes leagueList directly. This works because the
                                        // adapter was built over that same list and nothing
                                        // changes it until the next fetch.
                                        String tournament_id = leagueList.get(pos).getTournament_id();
                                        String qualifier = leagueList.get(pos).getQualifier();
                                        String child = leagueList.get(pos).getChild();
                                        String title = leagueList.get(pos).getTitle();
                                        String image = leagueList.get(pos).getImage();
                                        String series = leagueList.get(pos).getSeries();

                                        // Only the text "false" opens the detail fragment. Any
                                        // other value, "true" included, opens the child fragment,
                                        // which also receives the title and image.
                                        if(child.equals("false"))
                                        {
                                            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                                            LeagueDetailFragment fragment = new LeagueDetailFragment();
                                            Bundle bundle = new Bundle();
                                            // tournament_id must be a decimal integer. parseInt
                                            // throws NumberFormatException otherwise, and nothing
                                            // in this listener catches it.
                                            bundle.putInt(AppConstant.ID_FRAGMENT_KEY, Integer.parseInt(tournament_id));
                                            bundle.putString("qualifier", qualifier);
                                            bundle.putString("FUN_AMA_PRO_KEY", series);
                                            fragment.setArguments(bundle);
                                            // Each fragment replaces whatever the container holds
                                            // and is added to the back stack, so back returns to
                                            // the grid.
                                            transaction.replace(R.id.rl_tournaments_container, fragment);
                                            transaction.addToBackStack("TournamentDetail");
                                            transaction.commit();
                                        }
                                        else
                                        {
                                            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                                            LeagueNewChildFragment fragment = new LeagueNewChildFragment();
                                            Bundle bundle = new Bundle();
                                            bundle.putInt(AppConstant.ID_FRAGMENT_KEY, Integer.parseInt(tournament_id));
                                            bundle.putString("qualifier", qualifier);
                                            bundle.putString("title", title);
                                            bundle.putString("image", image);
                                            bundle.putString("FUN_AMA_PRO_KEY", series);
                                            fragment.setArguments(bundle);

                                            transaction.replace(R.id.rl_tournaments_container, fragment);
                                            transaction.addToBackStack("ChildTournament");
                                            transaction.commit();
                                        }

                                    }
                                });

                            }
                        }
                        catch (Exception e)
                        {
                        }
                        // The dialog is hidden after both blocks, so it closes even when parsing
                        // or display stopped early.
                        progressDialog.hideProgressView();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error)
                    {
                        Log.e("check", "" + error.getCause());
                        Log.e("check", "" + error.getMessage());
                        Log.e("check", "" + error);
                        Log.e("check", "" + error.toString());

                        // Volley's NoConnectionError is a subclass of NetworkError, so it has to
                        // be tested here before the NetworkError branch. Any VolleyError of a type
                        // not listed shows no toast, but the dialog still closes below.
                        if (error instanceof TimeoutError || error instanceof NoConnectionError)
                        {
                            Toast.makeText(LeagueActivity.this, R.string.time_out_error_msg, Toast.LENGTH_LONG).show();
                        }
                        else if (error instanceof AuthFailureError)
                        {
                            Toast.makeText(LeagueActivity.this, R.string.there_was_an_issue_pls, Toast.LENGTH_LONG).show();
                        }
                        else if (error instanceof ServerError)
                        {
                            Toast.makeText(LeagueActivity.this, R.string.there_was_an_issue_pls, Toast.LENGTH_LONG).show();
                        }
                        else if (error instanceof NetworkError)
                        {
                            Toast.makeText(LeagueActivity.this, R.string.there_was_an_issue_pls, Toast.LENGTH_LONG).show();
                        }
                        else if (error instanceof ParseError)
                        {
                            Toast.makeText(LeagueActivity.this, R.string.there_was_an_issue_pls, Toast.LENGTH_LONG).show();
                        }

                        progressDialog.hideProgressView();
                    }
                }
        )
        {
            // Volley sends these as POST form fields: "act" picks the server action and user_id
            // identifies the caller.
            @Override
            protected Map<String, String> getParams()
                    throws AuthFailureError
            {
                Map<String, String> params = new HashMap<String, String>();
                params.put("act", AllUrl.LEAGUE_URL_JsonObj);
                params.put("user_id", "" + userId);
                return params;
            }
        };

        // With caching off, every fetch goes to the network, so now_unix and launch_date_unix are
        // fresh each time.
        postRequest.setShouldCache(false);
        // Allows one retry. Volley grows the timeout by the multiplier, so the retry waits
        // Utility.TIMEOUT × 2, which makes two attempts at most.
        postRequest.setRetryPolicy(new DefaultRetryPolicy(
                Utility.TIMEOUT,
                1,
                1.0f));

        // Volley delivers both callbacks on the main thread, which is why they update views
        // directly.
        MyApplication.getInstance().addToRequestQueue(postRequest);
    }

    /**
     * An empty url returns at once and leaves the view as it was. Otherwise the shared loader
     * fetches the image, showing white while it loads and on error. setImageUrl then binds the
     * view to that url so it manages its own request.
     */
    private void loadImage(NetworkImageView imageView, String url) {

            if(url.equals(""))
            {
                return;
            }
            else {
                ImageLoader mImageLoader;
                // Get the ImageLoader through your singleton class.
                mImageLoader = CustomVolleyRequest.getInstance(this).getImageLoader();
                mImageLoader.get(url, ImageLoader.getImageListener(imageView,
                        R.color.white, R.color.white));
                imageView.setImageUrl(url, mImageLoader);
            }
    }

    /**
     * Runs on each chat_indication broadcast and re-reads the flag, so the button follows the
     * latest stored value.
     */
    private class ChatIndicationReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.d("check", "ChatIndicationReceiver");
            checkChatIndication();
        }
    }
    /**
     * Both branches hide the indicator image and replace any running animation. When the flag is
     * set, the label changes to the new-chat text and the background pulses from black to light
     * green every second, forever. Otherwise the animator runs between two equal colors, which
     * holds one steady color. The color set on each frame replaces the selector drawable set just
     * before it.
     */
    private void checkChatIndication() {
        if (Utility.getBooleanFromPreferences(AppConstant.NEW_ROCKET_MESSAGE_KEY, LeagueActivity.this)) {
            mImgChatIndication.setVisibility(View.GONE);
            txtChat.setText(R.string.new_chat);
            rlChat.setBackgroundResource(R.drawable.background_black_selector);
            int colorFrom = getResources().getColor(R.color.black);
            int colorTo = getResources().getColor(R.color.light_green);
            // Cancelling first keeps one animator driving the background. Without it, each
            // repeated broadcast would add another infinite animator on the same view.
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
            // An infinite repeat ends only on cancel, which is why the animator is kept in
            // chatAnimation.
            colorAnimation.setRepeatCount(ValueAnimator.INFINITE);
            colorAnimation.start();

        } else {
            mImgChatIndication.setVisibility(View.GONE);
            txtChat.setText(R.string.chat);
            rlChat.setBackgroundResource(R.drawable.background_black_selector);
            int colorFrom = getResources().getColor(R.color.background_color);
            int colorTo = getResources().getColor(R.color.background_color);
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
     * Runs on each MY_Matches_indication broadcast and re-reads the my-matches flag.
     */
    private class MyMatchesIndicationReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.d("check", "myMatchesIndicationReceiver");
            checkMyMatchesIndication();
        }
    }
    /**
     * Follows the same pattern as checkChatIndication, keyed by MY_MATCHES_MESSAGE_KEY and stored
     * in myMatchesAnimation. It changes no label text.
     */
    private void checkMyMatchesIndication() {
        if (Utility.getBooleanFromPreferences(AppConstant.MY_MATCHES_MESSAGE_KEY, LeagueActivity.this)) {
            mImgMtmatchesIndication.setVisibility(View.GONE);
            rlMyMatches.setBackgroundResource(R.color.black);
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
            // This replaces the black background set on the line above, and the animator's first
            // frame then replaces it with a plain color.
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
     * Posts the subscribe action with the user and league ids and shows the server's message in a
     * toast. If no league response has stored an id yet, leagueId is null and "" + null posts the
     * text "null".
     */
    private void subscribeRequestLeague()
    {
        progressDialog.showProgressView(LeagueActivity.this);
        StringRequest postRequest = new StringRequest(Request.Method.POST, AllUrl.MAIN_URL,
                new Response.Listener<String>()
                {
                    @Override
                    public void onResponse(String response)
                    {
                        JSONObject jObj = null;
                        String result ="";
                        // message stays "" when parsing fails before it is read, and the toast
                        // then shows empty text.
                        String message ="";
                        Log.e("check", "response " + response);
                        try
                        {
                            jObj = new JSONObject(response);
                            result = jObj.getString("result");
                            message = jObj.getString("message");
                            Log.e("check", "result " + result);
                        }
                        catch (Exception e)
                        {
                        }

                        try
                        {
                            // The message is shown whatever the result value is; result is only
                            // logged.
                            Toast.makeText(LeagueActivity.this,message, Toast.LENGTH_LONG).show();
                        }
                        catch (Exception e)
                        {
                        }
                        progressDialog.hideProgressView();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error)
                    {
                        Log.e("check", "" + error.getCause());
                        Log.e("check", "" + error.getMessage());
                        Log.e("check", "" + error);
                        Log.e("check", "" + error.toString());

                        if (error instanceof TimeoutError || error instanceof NoConnectionError)
                        {
                            Toast.makeText(LeagueActivity.this, R.string.time_out_error_msg, Toast.LENGTH_LONG).show();
                        }
                        else if (error instanceof AuthFailureError)
                        {
                            Toast.makeText(LeagueActivity.this, R.string.there_was_an_issue_pls, Toast.LENGTH_LONG).show();
                        }
                        else if (error instanceof ServerError)
                        {
                            Toast.makeText(LeagueActivity.this, R.string.there_was_an_issue_pls, Toast.LENGTH_LONG).show();
                        }
                        else if (error instanceof NetworkError)
                        {
                            Toast.makeText(LeagueActivity.this, R.string.there_was_an_issue_pls, Toast.LENGTH_LONG).show();
                        }
                        else if (error instanceof ParseError)
                        {
                            Toast.makeText(LeagueActivity.this, R.string.there_was_an_issue_pls, Toast.LENGTH_LONG).show();
                        }

                        // The error handling matches the league request: a timeout or no
                        // connection shows its own message, the other listed types share one
                        // message, and the dialog closes in every case.
                        progressDialog.hideProgressView();
                    }
                }
        )
        {
            @Override
            protected Map<String, String> getParams()
                    throws AuthFailureError
            {
                Map<String, String> params = new HashMap<String, String>();
                // The league id posted here is the one saved by the last league response.
                params.put("act", AllUrl.SUBSCRIBE_LEAGUE_URL_JsonObj);
                params.put("user_id", "" + userId);
                params.put("league_id", ""  + leagueId);
                return params;
            }
        };

        postRequest.setShouldCache(false);
        postRequest.setRetryPolicy(new DefaultRetryPolicy(
                Utility.TIMEOUT,
                1,
                1.0f));

        MyApplication.getInstance().addToRequestQueue(postRequest);
    }


    /**
     * Each case lights one header red with white text, dims the other two to pink with black text
     * and shows only that tab's form. A view id that is not listed changes nothing.
     */
    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.rl_aiel:
                Log.d("check", "Aiel");
                mRlAiel.setBackgroundColor(getResources().getColor(R.color.red));
                mRlAbout.setBackgroundColor(getResources().getColor(R.color.light_pink_color));
                mRlRules.setBackgroundColor(getResources().getColor(R.color.light_pink_color));


                mTvAiel.setTextColor(getResources().getColor(R.color.white));
                mTvAbout.setTextColor(getResources().getColor(R.color.black));
                mTvRules.setTextColor(getResources().getColor(R.color.black));

                aiel_form.setVisibility(View.VISIBLE);
                about_form.setVisibility(View.GONE);
                rules_form.setVisibility(View.GONE);
                break;
            case R.id.rl_about:
                Log.d("check", "About");
                mRlAiel.setBackgroundColor(getResources().getColor(R.color.light_pink_color));
                mRlAbout.setBackgroundColor(getResources().getColor(R.color.red));
                mRlRules.setBackgroundColor(getResources().getColor(R.color.light_pink_color));

                mTvAiel.setTextColor(getResources().getColor(R.color.black));
                mTvAbout.setTextColor(getResources().getColor(R.color.white));
                mTvRules.setTextColor(getResources().getColor(R.color.black));

                aiel_form.setVisibility(View.GONE);
                about_form.setVisibility(View.VISIBLE);
                rules_form.setVisibility(View.GONE);

                break;
            case R.id.rl_rules:
                Log.d("check", "All clan");
                mRlAiel.setBackgroundColor(getResources().getColor(R.color.light_pink_color));
                mRlAbout.setBackgroundColor(getResources().getColor(R.color.light_pink_color));
                mRlRules.setBackgroundColor(getResources().getColor(R.color.red));

                mTvAiel.setTextColor(getResources().getColor(R.color.black));
                mTvAbout.setTextColor(getResources().getColor(R.color.black));
                mTvRules.setTextColor(getResources().getColor(R.color.white));

                aiel_form.setVisibility(View.GONE);
                about_form.setVisibility(View.GONE);
                rules_form.setVisibility(View.VISIBLE);
                break;
        }
    }
}
