/*
 * Shows the signed-in player's profile screen. On creation it reads the stored user id, wires up
 * views and click handlers, and posts one Volley request for that id. The response callback parses
 * profile, clan and per-game data into fields and parallel lists, then fills the text views, loads
 * the avatar and badge images, and builds the clan spinner, the clan list and the horizontal
 * game-stats list. Two broadcast receivers, registered in onCreate and unregistered in onDestroy,
 * re-read preference flags and restart looping color animations on the chat and my-matches rows,
 * and onResume runs the same checks. Each check cancels the previously stored animator before
 * starting a new one, so each row has at most one running animator.
 */
package chat.rocket.android.ub.userprofile;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import chat.rocket.android.R;
import chat.rocket.android.ub.MyApplication;
import chat.rocket.android.ub.chat.ChatActivity;
import chat.rocket.android.ub.chat.CircularNetworkImageView;
import chat.rocket.android.ub.drawer.DrawerActivity;
import chat.rocket.android.ub.game.GameActivity;
import chat.rocket.android.ub.game.WatchActivity;
import chat.rocket.android.ub.mymatches.MyMatchesActivity;
import chat.rocket.android.ub.profile.PersonalDetailFragment;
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
import com.android.volley.RetryPolicy;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.android.volley.toolbox.StringRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Screen state lives in instance fields that the inner listener, receiver and request callback
 * classes read and write directly, so views must be looked up before any of those callbacks can
 * run.
 */
public class UserProfileActivity extends DrawerActivity {

    MyProgressDialog progressDialog;
    LinearLayout rlPhone;
    TextView txtPhone,txtChat;
    Spinner mSpGames;

    /**
     * Stays 0 until userIdFromPreference runs in onCreate; the value is later sent as the
     * player_id request parameter.
     */
    int userId = 0;
    TextView txtUsername,txtCity,txt_skill_rating,txt_ranking;
    CircularNetworkImageView imgProfile;
    NetworkImageView imgBadge;
    ImageView imgBack;
    ProgressBar progressBar;
    ImageView mImgChatIndication;
    LinearLayout rlChat;
    LinearLayout rlMyMatches,rlWatch;
    /**
     * The receiver instances are kept so onDestroy can unregister exactly the objects that
     * onCreate registered.
     */
    private MyMatchesIndicationReceiver myMatchIndicationRecever;

    private ChatIndicationReceiver chatIndicationRecever;
    /**
     * Hold the currently running color animator for each row; the check methods cancel the stored
     * one before replacing it, and onDestroy cancels both because they repeat indefinitely.
     */
    private ValueAnimator chatAnimation, myMatchesAnimation;

    private RecyclerView recycler_view_gameStats;
    private RecyclerView.Adapter mAdapterGameStats;

    private RecyclerView mRecyclerViewClanr;
    private RecyclerView.Adapter mAdapterProfileClan;
    private RecyclerView.LayoutManager mLayoutManager;

    TextView txt_winning_prize,txt_ubc_prize;
    RelativeLayout rl_linkdin,rl_facebook,rl_youtube,rlClan,rlClanText;

    /**
     * clanList and the three string lists below are filled in the same loop, in the order of the
     * JSON clans array, so index i in every list refers to the same clan and to spinner position
     * i.
     */
    ArrayList<ProfileClanModel> clanList = new ArrayList<>();
    ArrayList<String> clanIdList = new ArrayList<>();
    ArrayList<String> clanPostTitleList = new ArrayList<>();
    ArrayList<String> clanRoleList = new ArrayList<>();
    /**
     * One entry per game from the response; entry 0 is what the badge, rating and win/loss views
     * show first.
     */
    ArrayList<GameBadgeModel> gameBadgeList = new ArrayList<>();
    /**
     * Filled from the profile response and null until it arrives; the social-link click handlers
     * read them at tap time.
     */
    String facebook,instagram,youtube;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_profile_activity);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // Runs before the request is queued so getParams sends the stored id rather than 0.
        userIdFromPreference();
        changeStatusBarColor();
        progressDialog=new MyProgressDialog();

        // Must run before the request and before the indication checks, because both use
        // progressBar, rlChat, txtChat and rlMyMatches, which are assigned here.
        findById();

        recyclerWork();

        // Asynchronous; the views are filled later in the response callback on the main thread.
        getJsonRequestUserProfile();

        IntentFilter chat_indication_filter = new IntentFilter();
        chat_indication_filter.addAction(AppConstant.chat_indication);
        chatIndicationRecever = new ChatIndicationReceiver();
        // Registered in onCreate and released in onDestroy, so chat broadcasts are handled for the
        // whole life of the activity, including while it is paused or stopped.
        registerReceiver(chatIndicationRecever, chat_indication_filter);

        IntentFilter myMatches_indication_filter = new IntentFilter();
        myMatches_indication_filter.addAction(AppConstant.MY_Matches_indication);
        myMatchIndicationRecever = new MyMatchesIndicationReceiver();
        registerReceiver(myMatchIndicationRecever, myMatches_indication_filter);

        // First pass of both checks; onResume runs them again right after, and each run cancels
        // and replaces the animator started here.
        checkChatIndication();
        checkMyMatchesIndication();
    }

    private void userIdFromPreference(){
        userId = Utility.getIntFromPreferences(AppConstant.USER_ID_KEY,UserProfileActivity.this);
        Log.d("check","userId "+userId);
    }

    private void findById(){


        rl_linkdin = (RelativeLayout) findViewById(R.id.rl_linkdin);
        rl_facebook = (RelativeLayout) findViewById(R.id.rl_facebook);
        rl_youtube = (RelativeLayout) findViewById(R.id.rl_youtube);

        // This row opens the URL held in the instagram field. The Chrome navigate scheme is tried
        // first by prefixing the stored URL; if no installed app handles that scheme,
        // ActivityNotFoundException falls through to a plain ACTION_VIEW on the URL itself.
        rl_linkdin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               Log.d("check","rl_linkdin");
                try {
                    try {
                        String openURL = instagram;
                        Uri webAddress = Uri.parse("googlechrome://navigate?url=" + openURL);
                        Intent intent = new Intent(Intent.ACTION_VIEW, webAddress);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    }
                    catch (ActivityNotFoundException e) {
                        Uri uri = Uri.parse(instagram);
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);

                    }
                }
                catch (Exception exp) {

                }
            }
        });

        // Same two-step launch as the row above, using the facebook URL from the response.
        rl_facebook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("check","rl_facebook");

                try {
                    try {
                        String openURL = facebook;
                        Uri webAddress = Uri.parse("googlechrome://navigate?url=" + openURL);
                        Intent intent = new Intent(Intent.ACTION_VIEW, webAddress);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    }
                    catch (ActivityNotFoundException e) {
                        Uri uri = Uri.parse(facebook);
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);

                    }
                }
                catch (Exception exp) {

                }
            }
        });

        // Same two-step launch again, using the youtube URL from the response.
        rl_youtube.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("check","rl_youtube");
                try {
                    try {
                        String openURL = youtube;
                        Uri webAddress = Uri.parse("googlechrome://navigate?url=" + openURL);
                        Intent intent = new Intent(Intent.ACTION_VIEW, webAddress);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    }
                    catch (ActivityNotFoundException e) {
                        Uri uri = Uri.parse(youtube);
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);

                    }
                }
                catch (Exception exp) {

                }

            }
        });


        txt_winning_prize = (TextView)findViewById(R.id.txt_winning_prize);
        txt_ubc_prize = (TextView)findViewById(R.id.txt_ubc_prize);

        rlClanText = (RelativeLayout)findViewById(R.id.rl_clan_text);
        rlClan = (RelativeLayout)findViewById(R.id.rl_clan);
        txtUsername = (TextView) findViewById(R.id.txt_username);
        txtCity = (TextView) findViewById(R.id.txt_city);
        imgProfile = (CircularNetworkImageView) findViewById(R.id.img_cir_profile);
        imgBadge = (NetworkImageView) findViewById(R.id.img_badge);
        txt_skill_rating = (TextView)findViewById(R.id.txt_skill_rating);
        txt_ranking = (TextView)findViewById(R.id.txt_ranking);

        imgBack = (ImageView) findViewById(R.id.img_back);
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Calls the superclass implementation of onBackPressed directly through the
                // qualified super reference.
                UserProfileActivity.super.onBackPressed();
            }
        });

        progressBar = (ProgressBar)findViewById(R.id.progress_bar);
        // Hidden until getJsonRequestUserProfile starts a request; both request callbacks hide it
        // again.
        progressBar.setVisibility(View.INVISIBLE);

        ImageView img_edit = (ImageView) findViewById(R.id.img_edit);
        img_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               Log.d("check","img_edit");

                FragmentManager fragmentManager = getSupportFragmentManager();
                FragmentTransaction fragmentTransactionL = fragmentManager.beginTransaction();
                // Replaces whatever is inside the coordinator layout with the edit fragment;
                // adding the transaction to the back stack lets the back button pop the fragment
                // and return to the profile.
                fragmentTransactionL.replace(R.id.coordinatorLayout, new PersonalDetailFragment());
                fragmentTransactionL.addToBackStack("ProfileDetail");
                fragmentTransactionL.commit();

            }
        });

        mImgChatIndication = (ImageView) findViewById(R.id.img_chat_indication);
        txtChat = (TextView)findViewById(R.id.txt_live_chat_as_text);
        Utility.setFont(txtChat,this);

        txtPhone = (TextView)findViewById(R.id.txt_phone_as_text);
        Utility.setFont(txtPhone,this);

        rlChat =(LinearLayout) findViewById(R.id.rl_chat);
        rlChat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opening chat does not clear the new-message flag here; the row is refreshed on
                // return through onResume.
                Intent intent = new Intent(UserProfileActivity.this, ChatActivity.class);
                startActivity(intent);
            }
        });

        rlMyMatches =(LinearLayout) findViewById(R.id.ll_my_matches);
        rlMyMatches.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(UserProfileActivity.this, MyMatchesActivity.class);
                startActivity(intent);
            }
        });

        rlWatch =(LinearLayout) findViewById(R.id.ll_watch);
        rlWatch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(UserProfileActivity.this, WatchActivity.class);
                startActivity(intent);
            }
        });

        LinearLayout rlProfile =(LinearLayout) findViewById(R.id.rl_profile);
        rlProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        rlPhone =(LinearLayout) findViewById(R.id.rl_phone);
        rlPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(UserProfileActivity.this, GameActivity.class);
                // The tab index is passed as the string "0", not an int, so the receiving screen
                // must read a string extra.
                intent.putExtra(AppConstant.WHICH_TAB_KEY,"0");
                startActivity(intent);
                // Finishing removes this profile from the back stack, so going back from
                // GameActivity does not return here.
                finish();
            }
        });

        mSpGames = (Spinner)findViewById(R.id.sp_games);
        // The spinner adapter is only set when clanList is non-empty, and its titles come from
        // clanPostTitleList, so position always indexes valid entries in the three parallel lists.
        mSpGames.setOnItemSelectedListener( new AdapterView.OnItemSelectedListener() {


            @Override
            public void onItemSelected(AdapterView<?> arg0, View view,   int position, long id) {

                String clan_Id = clanIdList.get(position);
                String post_title = clanPostTitleList.get(position);
                String role = clanRoleList.get(position);

                // The view passed in is the row built by MySpinnerAdapter.getCustomView, which is
                // why the same text view id is found here.
                TextView txtPlayers = (TextView) view.findViewById(R.id.text_main_seen);
                if(position==0){
                    txtPlayers.setTextColor(getResources().getColor(R.color.text_color));
                }else{
                    txtPlayers.setTextColor(getResources().getColor(R.color.text_color));
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });

    }

    private void recyclerWork() {

        mRecyclerViewClanr = (RecyclerView) findViewById(R.id.recycler_view_clanr);
        // A grid with a span count of 1 lays the clan items out as a single vertical column.
        mLayoutManager = new GridLayoutManager(this, 1);
        mRecyclerViewClanr.setLayoutManager(mLayoutManager);


        recycler_view_gameStats = (RecyclerView) findViewById(R.id.recycler_view_gameStats);
        // Game stats scroll sideways, in normal (not reversed) order.
        LinearLayoutManager layoutManagerStats = new LinearLayoutManager(UserProfileActivity.this, LinearLayoutManager.HORIZONTAL, false);
        recycler_view_gameStats.setLayoutManager(layoutManagerStats);
    }

    /**
     * Displays clan post titles using one custom row layout for both the closed spinner and its
     * dropdown, and keeps its own reference to the title array so rows can be built by index.
     */
    public class MySpinnerAdapter extends ArrayAdapter<String>
    {
        String tempArray[];
        public MySpinnerAdapter(Context context, int textViewResourceId, String[] tempArray)
        {
            super(context, textViewResourceId, tempArray);
            this.tempArray=tempArray;
        }
        @Override
        public View getDropDownView(int position, View cnvtView, ViewGroup prnt)
        {
            return getCustomView(position, cnvtView, prnt);
        }
        @Override
        public View getView(int pos, View cnvtView, ViewGroup prnt)
        {
            return getCustomView(pos, cnvtView, prnt);
        }

        /**
         * Inflates a new row on every call and does not reuse convertView; the rate text view from
         * the shared layout is hidden so only the title shows.
         */
        public View getCustomView(int position, View convertView, ViewGroup parent) {
            LayoutInflater inflater=getLayoutInflater();
            View mySpinner=inflater.inflate(R.layout.sp_item_hour_rate_custom, parent, false);

            TextView txtPlayers = (TextView) mySpinner.findViewById(R.id.text_main_seen);
            TextView txtEuroRate = (TextView) mySpinner.findViewById(R.id.txt_euro_per_hour);
            Utility.setFont(txtPlayers,UserProfileActivity.this);
            Utility.setFont(txtEuroRate,UserProfileActivity.this);

            txtEuroRate.setVisibility(View.INVISIBLE);

            txtPlayers.setText(tempArray[position]);
           
            // When the dropdown is shown as a ListView, a gray divider one pixel high is applied
            // to that list each time a row is built; other parent types are left untouched.
            if (parent != null && parent instanceof ListView) {
                ListView listView = null;
                try {
                    listView = (ListView) parent;
                }catch (Exception ignore){

                }
                if (listView != null){
                    listView.setDivider(getResources().getDrawable(R.color.gray));
                    listView.setDividerHeight(1);
                }
            }
            return mySpinner;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();

    }

    // change status bar color
    private void changeStatusBarColor() {
        // The translucent-status flag has to be cleared and FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS
        // added, otherwise setStatusBarColor has no visible effect.
        final Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // setStatusBarColor exists only from API 21, so older devices keep their default status
        // bar.
        if (Build.VERSION.SDK_INT >= 21) {
            window.setStatusBarColor(getResources().getColor(R.color.black));
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Re-checks on every return to the screen, because the preference flags may have changed
        // while another activity such as chat was in front.
        checkChatIndication();
        checkMyMatchesIndication();
    }

    private void checkChatIndication() {

        // When the new-message flag is set, the row label changes to the new-chat text and the
        // background pulses from background_color to light_green over 1000 ms, restarting from
        // background_color each cycle with no end.
        if(Utility.getBooleanFromPreferences(AppConstant.NEW_ROCKET_MESSAGE_KEY,this)){
            mImgChatIndication.setVisibility(View.GONE);
            txtChat.setText(R.string.new_chat);
            rlChat.setBackgroundResource(R.color.background_color);

            int colorFrom = getResources().getColor(R.color.background_color);
            int colorTo = getResources().getColor(R.color.light_green);
            // Cancelling first matters because this method runs from onCreate, onResume and every
            // broadcast; without it several infinite animators would fight over the same
            // background.
            if (chatAnimation != null) chatAnimation.cancel();
            ValueAnimator colorAnimation = ValueAnimator.ofObject(new ArgbEvaluator(), colorFrom, colorTo);
            chatAnimation = colorAnimation;
            colorAnimation.setDuration(1000); // milliseconds
            colorAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

                @Override
                public void onAnimationUpdate(ValueAnimator animator) {
                    // setBackgroundColor replaces the resource background set above on each
                    // animation frame, so the animator fully controls the row's color while it
                    // runs.
                    rlChat.setBackgroundColor((int) animator.getAnimatedValue());
                }
            });

            colorAnimation.setRepeatCount(ValueAnimator.INFINITE);
            colorAnimation.start();

        }else{
            // Without the flag, the label returns to the plain chat text and the animator goes
            // from background_color to the same color, so the row looks steady while an animator
            // is still stored and running.
            mImgChatIndication.setVisibility(View.GONE);

            txtChat.setText(R.string.chat);
            rlChat.setBackgroundResource(R.color.background_color);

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
     * Registered without a handler, so onReceive runs on the main thread and can update the views
     * directly.
     */
    private class ChatIndicationReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {

            Log.d("check","ChatIndicationReceiver");

            checkChatIndication();

        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.d("check","on Pause");
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both receivers were registered in onCreate; unregistering them here ties their lifetime
        // to this activity instance.
        unregisterReceiver(chatIndicationRecever);
        unregisterReceiver(myMatchIndicationRecever);
        // The animators repeat indefinitely, so they are cancelled here to stop them from updating
        // views of a destroyed activity.
        if (chatAnimation != null) chatAnimation.cancel();
        if (myMatchesAnimation != null) myMatchesAnimation.cancel();
    }

    private class MyMatchesIndicationReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {

            Log.d("check","myMatchesIndicationReceiver");
           checkMyMatchesIndication();

        }
    }

    private void checkMyMatchesIndication() {
        // Same pattern as the chat check, but pulsing from black to light_green when the
        // my-matches flag is set.
        if(Utility.getBooleanFromPreferences(AppConstant.MY_MATCHES_MESSAGE_KEY,this)){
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

        }else{
            rlMyMatches.setBackgroundResource(R.color.black);

            rlMyMatches.setBackgroundResource(R.color.black);

            // Of these three calls the selector drawable is applied last; once the animator below
            // starts, its frames replace it with a flat background_color.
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

    private void loadImage(CircularNetworkImageView image_View, String url) {
        // An empty URL leaves the current image in place. A null URL makes equals throw; in the
        // response callback that exception is caught by the UI-update try block, which then skips
        // the remaining UI steps.
        if (!url.equals("")) {
            // Loading profile image
            ImageLoader imageLoader = CustomVolleyRequest.getInstance(this).getImageLoader();
            // The listener shows default_user_avatar both while loading and on error; setImageUrl
            // then binds the view to the same loader so it can cancel or reuse the request.
            imageLoader.get(url, ImageLoader.getImageListener(image_View, R.drawable.default_user_avatar,R.drawable.default_user_avatar));
            image_View.setImageUrl(url, imageLoader);
        }
    }

    private void loadImageView(NetworkImageView image_View, String url) {
        // Same logic as loadImage but for a plain NetworkImageView, used for the game badge, with
        // the same default avatar placeholder.
        if (!url.equals("")) {
            // Loading badge image
            ImageLoader imageLoader = CustomVolleyRequest.getInstance(this).getImageLoader();
            imageLoader.get(url, ImageLoader.getImageListener(image_View, R.drawable.default_user_avatar,R.drawable.default_user_avatar));
            image_View.setImageUrl(url, imageLoader);
        }
    }

    private void getJsonRequestUserProfile(){

        // Clearing all five lists first prevents duplicates if the request runs again and keeps
        // the parallel lists aligned by index.
        clanList.clear();
        clanIdList.clear();
        clanPostTitleList.clear();
        clanRoleList.clear();
        gameBadgeList.clear();
        progressBar.setVisibility(View.VISIBLE);
        // POST to the main endpoint; the form body comes from getParams below, and both listeners
        // run on the main thread.
        StringRequest strReq = new StringRequest(Request.Method.POST, AllUrl.MAIN_URL,new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                Log.e("check", "response " + response);


                // Start as null so that if parsing fails early, the UI step below sees null and
                // its own catch handles the result.
                String total_winning_cash = null;
                String total_winning_coins = null;
                String avatar = null;
                String name = null;
                String city = null;
                String online = null;

                JSONObject jObj = null;
                // Parsing and UI filling are in separate try blocks. If, for example, the games
                // key is missing, the clans parsed so far stay in their lists, the toast is shown,
                // and the clan UI is still built.
                try {
                    jObj = new JSONObject(response);

                    // getString throws when a key is absent; a JSON null comes back as the text
                    // "null", which the UI step maps to NA.
                    total_winning_cash  = jObj.getString("total_winning_cash");
                    total_winning_coins  = jObj.getString("total_winning_coins");

                    facebook  = jObj.getString("facebook");
                    instagram  = jObj.getString("instagram");
                    youtube  = jObj.getString("youtube");

                    // Avatar, name, city and online status are nested in a profile object rather
                    // than at the top level of the response.
                    JSONObject profileJsonObject = jObj.getJSONObject("profile");
                    avatar  = profileJsonObject.getString("avatar");
                    name  = profileJsonObject.getString("name");
                    city  = profileJsonObject.getString("city");
                    online= profileJsonObject.getString("online");

                    // getting clan array
                    JSONArray jsonA=  jObj .getJSONArray("clans");

                    Log.e("check","jsonA "+jsonA.toString());
                    for (int i = 0; i < jsonA.length(); i++) {
                        JSONObject jsonOBJ =null;
                        jsonOBJ = jsonA.getJSONObject(i);
                        String clan_id = jsonOBJ.getString("clan_id");
                        String post_title = jsonOBJ.getString("post_title");
                        String role = jsonOBJ.getString("role");

                        Log.d("check","clan_id    "+clan_id);
                        Log.d("check","post_title "+post_title);
                        Log.d("check","role       "+role);

                        ProfileClanModel profileClanModel = new ProfileClanModel(clan_id,post_title,role);
                        clanList.add(profileClanModel);

                        // These three adds mirror the model added just above, keeping index i
                        // identical across clanList and the string lists.
                        clanIdList.add(clan_id);
                        clanPostTitleList.add(post_title);
                        clanRoleList.add(role);
                    }

                    // getting games array
                    JSONArray jsonG=  jObj .getJSONArray("games");

                    Log.e("check","jsonA "+jsonG.toString());
                    // The parsed fields are kept as strings, so rating and counts are shown
                    // exactly as the server sent them.
                    for (int i = 0; i < jsonG.length(); i++) {
                        JSONObject jsonOBJ =null;
                        jsonOBJ = jsonG.getJSONObject(i);
                        String logo = jsonOBJ.getString("logo");
                        String title = jsonOBJ.getString("title");
                        String badge = jsonOBJ.getString("badge");
                        String rating = jsonOBJ.getString("rating");
                        String matches_played = jsonOBJ.getString("matches_played");
                        String win_ratio = jsonOBJ.getString("win_ratio");
                        String matches_won = jsonOBJ.getString("matches_won");
                        String matches_lost = jsonOBJ.getString("matches_lost");

                        Log.d("check","logo           "+logo);
                        Log.d("check","title          "+title);
                        Log.d("check","badge          "+badge);
                        Log.d("check","rating         "+rating);
                        Log.d("check","matches_played "+matches_played);
                        Log.d("check","win_ratio      "+win_ratio);
                        Log.d("check","matches_won    "+matches_won);
                        Log.d("check","matches_lost   "+matches_lost);

                        GameBadgeModel gameBadgeModel = new GameBadgeModel(logo,title,badge,rating,matches_played,win_ratio,matches_won,matches_lost);
                        gameBadgeList.add(gameBadgeModel);

                    }

                } catch (Exception exception){
                    Log.e("check", "" + exception);
                    Toast.makeText(UserProfileActivity.this, R.string.there_was_an_issue_pls, Toast.LENGTH_LONG).show();

                }
                try {

                    // Set values to UI views

                    loadImage(imgProfile,avatar);
                    txtUsername.setText(name);
                    txtCity.setText("From: "+city);

                    // Worked example: a cash value of 1500 shows "Rs. 1500"; a JSON null first
                    // shows "Rs. null" and is then replaced with NA by the check just below.
                    txt_winning_prize.setText("Rs. "+total_winning_cash);
                    txt_ubc_prize.setText("UBC "+total_winning_coins);

                    if(total_winning_cash.equals("null")){
                        txt_winning_prize.setText("NA");
                    }

                    if(total_winning_coins.equals("null")){
                        txt_ubc_prize.setText("NA");
                    }
                    // With clans present, the placeholder text is hidden and the spinner and clan
                    // list are shown; with none, the reverse, and no spinner adapter is set.
                    if(clanList.size() >0){

                        rlClanText.setVisibility(View.GONE);
                        rlClan.setVisibility(View.VISIBLE);
                        Log.d("check","Clan list size "+clanList.size());
                        // Spinner titles come from clanPostTitleList in the same order as
                        // clanIdList and clanRoleList, which the spinner's selection listener
                        // relies on.
                        String[] tempArray1 = clanPostTitleList.toArray(new String[clanPostTitleList.size()]);
                        mSpGames.setAdapter(new MySpinnerAdapter(UserProfileActivity.this, R.layout.sp_item_hour_rate_custom, tempArray1));

                        mAdapterProfileClan = new ClanProfileRecyclerViewAdapter(clanList, UserProfileActivity.this);
                        mRecyclerViewClanr.setAdapter(mAdapterProfileClan);

                        ((ClanProfileRecyclerViewAdapter) mAdapterProfileClan).setOnItemClickListener(new ClanProfileRecyclerViewAdapter.ChallengeClickListener() {
                            @Override
                            public void onItemClick(int position, View v) {
                                // Clan item taps are only logged; they do not change the screen.
                                Log.d("check","postTitle "+clanList.get(position).getPost_title());
                            }
                        });


                    }else{
                        rlClan.setVisibility(View.GONE);
                        rlClanText.setVisibility(View.VISIBLE);
                    }
                    if(gameBadgeList.size() > 0){

                        Log.d("check","gameBadgeList size "+gameBadgeList.size());
                        // Game 0 fills the header by default. For example, 12 matches won and 3
                        // lost are shown as "12/3".
                        loadImageView(imgBadge,gameBadgeList.get(0).getBadge());
                        txt_skill_rating.setText(gameBadgeList.get(0).getRating());
                        txt_ranking.setText(gameBadgeList.get(0).getMatches_won()+"/"+gameBadgeList.get(0).getMatches_lost());

                        // Stores index 0 as the selected badge so the stored selection matches the
                        // game shown in the header.
                        Utility.putIntInPreferences(0,AppConstant.BADGE_SELECTED_KEY,UserProfileActivity.this);

                        mAdapterGameStats = new GameBadgeRecyclerViewAdapter(gameBadgeList, UserProfileActivity.this);
                        recycler_view_gameStats.setAdapter(mAdapterGameStats);

                        ((GameBadgeRecyclerViewAdapter) mAdapterGameStats).setOnItemClickListener(new GameBadgeRecyclerViewAdapter.ChallengeClickListener() {
                            @Override
                            public void onItemClick(int position, View v) {
                                Log.d("check","postTitle "+gameBadgeList.get(position).getTitle());

                                // The stored index is updated before notifyDataSetChanged, so
                                // every row is rebound after the new selection is saved; the
                                // header views then switch to the tapped game.
                                Utility.putIntInPreferences(position,AppConstant.BADGE_SELECTED_KEY,UserProfileActivity.this);

                                loadImageView(imgBadge,gameBadgeList.get(position).getBadge());
                                txt_skill_rating.setText(gameBadgeList.get(position).getRating());
                                txt_ranking.setText(gameBadgeList.get(position).getMatches_won()+"/"+gameBadgeList.get(position).getMatches_lost());

                                mAdapterGameStats.notifyDataSetChanged();

                            }
                        });


                    }

                }catch (Exception e){

                }
                // Placed after both try blocks, so the spinner is hidden whether parsing and UI
                // filling succeed or fail.
                progressBar.setVisibility(View.INVISIBLE);
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("check", "" + error.getCause());
                Log.e("check", "" + error.getMessage());
                Log.e("check", "" + error);
                Log.e("check", "" + error.toString());

                // NoConnectionError is a subclass of NetworkError in Volley, so it is tested first
                // to get the timeout message. Every other listed type gets the generic message,
                // and an error of any unlisted class shows no toast.
                if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                    Toast.makeText(UserProfileActivity.this, R.string.time_out_error_msg, Toast.LENGTH_LONG).show();
                } else if (error instanceof AuthFailureError) {
                    Toast.makeText(UserProfileActivity.this, R.string.there_was_an_issue_pls, Toast.LENGTH_LONG).show();
                } else if (error instanceof ServerError) {
                    Toast.makeText(UserProfileActivity.this, R.string.there_was_an_issue_pls, Toast.LENGTH_LONG).show();
                } else if (error instanceof NetworkError) {
                    Toast.makeText(UserProfileActivity.this, R.string.there_was_an_issue_pls, Toast.LENGTH_LONG).show();
                } else if (error instanceof ParseError) {
                    Toast.makeText(UserProfileActivity.this, R.string.there_was_an_issue_pls, Toast.LENGTH_LONG).show();
                }
                // Hidden in every error case, including those with no toast.
                progressBar.setVisibility(View.INVISIBLE);
            }
        }){
            @Override
            protected Map<String, String> getParams()
                    throws AuthFailureError {
                // Volley calls this when building the POST body. The integer id is turned into
                // text, so a userId of 42 is sent as player_id=42 with the profile action value.
                Map<String, String> params = new HashMap<String, String>();
                params.put("act", AllUrl.PLAYER_PROFILE_ACT_URL_JsonObj);
                params.put("player_id", ""+userId);

                return params;
            }
        };
        // Caching is disabled so each call fetches fresh profile data.
        strReq.setShouldCache(false);

        int socketTimeout = Utility.TIMEOUT;
        // Utility.TIMEOUT is the initial socket timeout in milliseconds. With Volley's defaults of
        // one retry and a backoff multiplier of 1, a timeout of t gives a first attempt of t and a
        // retry of t + t×1 = 2t; the request is then queued on the application-wide queue.
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout,DefaultRetryPolicy.DEFAULT_MAX_RETRIES,DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        strReq.setRetryPolicy(policy);


        // Adding request to request queue
        MyApplication.getInstance().addToRequestQueue(strReq);


    }

}
