/*
 * Shows the signed-in user's friends and lets them open a direct chat or send a game challenge to
 * one of them. onCreate reads the user id from preferences, wires the views and posts the
 * friend-list request; its response fills friendList, which both click callbacks index by adapter
 * position. A challenge runs as a chain of POSTs to the same endpoint: featured games, then the
 * chosen game's networks, then a status check. The chain ends by opening
 * ChallengeSendFragmentFrirnds with the friend, game and network, or by revealing a notice inside
 * the selection dialog. The fields hold the state that each step leaves for the next, so the steps
 * must run in this order.
 */
package chat.rocket.android.ub.chat;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import chat.rocket.android.R;
import chat.rocket.android.ub.MyApplication;
import chat.rocket.android.ub.challange.ChallengeModel;
import chat.rocket.android.ub.drawer.DrawerActivity;
import chat.rocket.android.ub.game.NotificationBellActivity;
import chat.rocket.android.ub.utility.AllUrl;
import chat.rocket.android.ub.utility.AppConstant;
import chat.rocket.android.ub.utility.Utility;
import chat.rocket.android.ub.view.MyCustomDialog;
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
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Receives challenge and chat taps from ManageFriendRecyclerViewAdapter rows and resolves them
 * against friendList by position.
 */
public class ManageFriendsActivity extends DrawerActivity implements ManageFriendRecyclerViewAdapter.ChallangeClick, ManageFriendRecyclerViewAdapter.ChatClick {

    /**
     * Read once in onCreate from preferences and sent as a decimal string in the friend-list and
     * games requests.
     */
    int userId;

    TextView txtPendingRequest;

    RelativeLayout rlPendingrequest;

    SwipeRefreshLayout mSwipeRefreshLayout;

    private RecyclerView mRecyclerView;
    /**
     * mAdapter is replaced with a new adapter on every successful friend-list response;
     * mPendingAdapter is never assigned in this class.
     */
    private RecyclerView.Adapter mAdapter, mPendingAdapter;
    private RecyclerView.LayoutManager mLayoutManager;

    /**
     * Updated only by a successful friend-list response; it stays 0 until then, so tapping the
     * pending row before that shows the no-pending toast.
     */
    int pendingRequest;
    /**
     * Cleared at the start of each friend-list request and again when its response arrives, then
     * refilled from the response; row positions from the adapter index into it.
     */
    ArrayList<FriendModel> friendList = new ArrayList<>();

    private AdView mAdView;

    MyProgressDialog progressDialog;

    /**
     * True from the moment a friend-list request is queued until its success or error callback has
     * run.
     */
    boolean isRunning;

    // custom Dialog challenge over time
    Dialog dialogFilter;

    /**
     * The hidden notice inside the game/network dialog; checkChallengeStatus reveals it when the
     * server reports the challenge as not allowed.
     */
    LinearLayout ll_challenge_over_time;

    /**
     * Parallel to listGameOnlyName: index 0 in both is the "select game" placeholder, so a game
     * spinner position maps straight to its ChallengeModel.
     */
    ArrayList<ChallengeModel> listGames = new ArrayList<>();
    List<String> listGameOnlyName = new ArrayList<>();
    /**
     * Raw network names as the server returns them, sent back as the network parameter; index 0 is
     * the "select network" placeholder.
     */
    ArrayList<String> listPlatformOnlyName = new ArrayList<>();

    /**
     * Display form of listPlatformOnlyName at the same indices, upper-cased with underscores
     * turned into spaces; this is what the network spinner shows.
     */
    ArrayList<String> listPlatformShow = new ArrayList<>();


    Spinner mSpNetwor;
    /**
     * Empty means no game is chosen; set by the game spinner and read by the platform and
     * challenge-status requests.
     */
    String gameId = "";
    String gameName;
    /**
     * Empty means no network is chosen; set by the network spinner and sent as the network
     * parameter.
     */
    String networ = "";
    /**
     * Written only when a challenge-status response parses as far as its game_challenge_status
     * field; holds the last such value.
     */
    String game_challenge_status;
    /**
     * These four are copied from the tapped friend in challangeClick and passed on as fragment
     * arguments once the challenge status is "true".
     */
    String userIdChallenge;
    String userNameChallenge;
    String userImageChallenge;
    String userUsernameChallenge;

    TextView mTvNoData;


    /**
     * The setup order matters: the user id must be read before the first request is built, and
     * findByIds and recyclerWork must bind the views that the response handler writes to.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.manage_friend_activity);
        progressDialog = new MyProgressDialog();
        userIdFromPreference();
        changeStatusBarColor();
        findByIds();
        recyclerWork();
        // Runs before the ad setup; the request is asynchronous, so the list fills in later on the
        // main thread.
        getJsonRequestFrineds();


        // Admob add
        mAdView = (AdView) findViewById(R.id.adView);
        // Loads a banner with a default ad request into the adView slot of the layout.
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

    }

    /**
     * Makes the window draw its own system bar background so that the status bar colour can be set
     * to black; the colour call exists only on Lollipop and later.
     */
    private void changeStatusBarColor() {
        Window window = getWindow();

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
     * Reads the stored user id under USER_ID_KEY; whatever Utility returns for a missing key is
     * what every request will send.
     */
    private void userIdFromPreference() {
        userId = Utility.getIntFromPreferences(AppConstant.USER_ID_KEY, this);
        Log.d("check", "userId " + userId);
    }

    /**
     * Binds the toolbar buttons, the empty-list label and the pending-request row.
     */
    private void findByIds() {

        ImageView imgBell = (ImageView) findViewById(R.id.img_bell);
        imgBell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Log.d("check", "Bell");
                Intent intent = new Intent(ManageFriendsActivity.this, NotificationBellActivity.class);
                startActivity(intent);
            }
        });


        ImageView imgBack = (ImageView) findViewById(R.id.img_back);
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                finish();
            }
        });

        mTvNoData = (TextView) findViewById(R.id.txt_no_data);
        mTvNoData.setVisibility(View.INVISIBLE);

        txtPendingRequest = (TextView) findViewById(R.id.txt_pending_request);

        rlPendingrequest = (RelativeLayout) findViewById(R.id.rl_pending_request);
        rlPendingrequest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The count comes from the last friend-list response; with zero the fragment is
                // not opened and a toast is shown instead.
                if (pendingRequest != 0) {

                    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                    // The fragment replaces the rl_friends container and goes on the back stack,
                    // so Back returns to the friend list.
                    Fragment fragmentMessage = new PendingFriendRequestFragment();
                    Bundle e = new Bundle();
                    fragmentMessage.setArguments(e);
                    transaction.replace(R.id.rl_friends, fragmentMessage);
                    transaction.addToBackStack("PendingFriend");
                    transaction.commit();

                } else {
                    Toast.makeText(ManageFriendsActivity.this, R.string.no_pending_request, Toast.LENGTH_LONG).show();
                }
            }
        });

    }

    /**
     * Sets up pull-to-refresh and the friend RecyclerView's layout manager.
     */
    private void recyclerWork() {


        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout_frineds);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                // The swipe indicator is hidden at once because getJsonRequestFrineds shows its
                // own progress view while the refresh runs.
                mSwipeRefreshLayout.setRefreshing(false);
                getJsonRequestFrineds();
            }
        });

        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view_friends);
        // Fixed size lets the RecyclerView skip re-measuring itself when the adapter contents
        // change.
        mRecyclerView.setHasFixedSize(true);

        // use a linear layout manager
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            // code for portrait mode
            mLayoutManager = new LinearLayoutManager(ManageFriendsActivity.this);
            mRecyclerView.setLayoutManager((LinearLayoutManager) mLayoutManager);
        } else {
            // code for landscape mode
            mLayoutManager = new LinearLayoutManager(ManageFriendsActivity.this);
            mRecyclerView.setLayoutManager((LinearLayoutManager) mLayoutManager);
        }


        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {

            // Screen diagonal in inches from pixel size divided by dpi. For example, 1080x1920 at
            // 420 dpi gives 1920/420 = 4.57 and 1080/420 = 2.57, so sqrt(20.9 + 6.6) is about 5.2,
            // which is below the 6.5 threshold.
            DisplayMetrics dm = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(dm);
            double x = Math.pow(dm.heightPixels / dm.ydpi, 2);
            double y = Math.pow(dm.widthPixels / dm.xdpi, 2);
            // compute screen size
            double screenInches = Math.sqrt(x + y);

            if (screenInches >= 6.5) {

                mLayoutManager = new LinearLayoutManager(ManageFriendsActivity.this);
                mRecyclerView.setLayoutManager((LinearLayoutManager) mLayoutManager);

            } else {


                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                    // code for portrait mode
                    mLayoutManager = new LinearLayoutManager(ManageFriendsActivity.this);
                    mRecyclerView.setLayoutManager((LinearLayoutManager) mLayoutManager);
                } else {
                    // code for landscape mode
                    mLayoutManager = new LinearLayoutManager(ManageFriendsActivity.this);
                    mRecyclerView.setLayoutManager((LinearLayoutManager) mLayoutManager);
                }


            }
        } else {
            mLayoutManager = new LinearLayoutManager(ManageFriendsActivity.this);
            mRecyclerView.setLayoutManager((LinearLayoutManager) mLayoutManager);
        }

    }

    /**
     * Posts the friend-list action for userId and rebuilds the list and adapter from the reply; it
     * is called from onCreate and from pull-to-refresh.
     */
    private void getJsonRequestFrineds() {
        isRunning = true;
        // The list is emptied before the call, so the no-data check sees an empty list if the
        // reply fails to parse.
        friendList.clear();
        // Hidden again in both the success and error listeners, so each request leaves it hidden.
        progressDialog.showProgressView(ManageFriendsActivity.this);
        StringRequest strReq = new StringRequest(Request.Method.POST,
                AllUrl.MAIN_URL, new com.android.volley.Response.Listener<String>() {

            JSONObject jObj = null;
            String result = "";

            @Override
            public void onResponse(String response) {
                // Cleared again in case another request added entries between the call and this
                // reply.
                friendList.clear();


                Log.e("check", "response Friend " + response);

                try {
                    jObj = new JSONObject(response);
                    result = jObj.getString("result");
                    Log.e("check", "result " + result);

                    // result stays "" when the body is not JSON or lacks "result", so neither the
                    // parse branch nor the adapter branch runs.
                    if (result.equals("true")) {

                        JSONObject datas = jObj.getJSONObject("data");
                        // Any missing key or wrong type below throws into the empty catch; friends
                        // added before that point stay in the list.
                        pendingRequest = datas.getInt("pendingRequest");
                        JSONArray jaryFriendList = datas.getJSONArray("friendList");
                        Log.e("check", "jsonA " + jaryFriendList.toString());
                        for (int i = 0; i < jaryFriendList.length(); i++) {


                            JSONObject jobjFrinedList = jaryFriendList.getJSONObject(i);

                            String userid = jobjFrinedList.getString("userid");
                            // Every entry gets the same fixed request id "3"; nothing from the
                            // JSON goes into it.
                            String friendRequestId = "3";
                            String image = jobjFrinedList.getString("image");
                            String name = jobjFrinedList.getString("name");
                            String username = jobjFrinedList.getString("username");
                            String status = jobjFrinedList.getString("status");


                            Log.d("check", "userid      " + userid);
                            Log.d("check", "image       " + image);
                            Log.d("check", "name        " + name);
                            Log.d("check", "username    " + username);
                            Log.d("check", "status      " + status);


                            FriendModel friendModel = new FriendModel(
                                    userid,
                                    image,
                                    name,
                                    username,
                                    status,
                                    friendRequestId
                            );
                            friendList.add(friendModel);


                        }

                    }

                } catch (Exception e) {

                }

                // Runs whether or not parsing threw. If "result" was read as "true" but a later
                // key was missing, the adapter is still built from whatever friends were parsed.
                try {
                    if (result.equals("true")) {


                        Log.e("check", "Friend list size " + friendList.size());
                        // A new adapter is made each time rather than notifying the old one; this
                        // activity is passed in as the ChallangeClick listener, and the third
                        // argument is null.
                        mAdapter = new ManageFriendRecyclerViewAdapter(friendList, ManageFriendsActivity.this, null);
                        mRecyclerView.setAdapter(mAdapter);

                        // Shows the pending count as plain text; the pending row's click handler
                        // reads the same pendingRequest value.
                        txtPendingRequest.setText(pendingRequest + "");

                        // Shows the no-data label only when friendList is empty after parsing.
                        noDataTextviewVisibleInvisible();

                        ((ManageFriendRecyclerViewAdapter) mAdapter).setOnItemClickListener(new ManageFriendRecyclerViewAdapter.MyFriendClickListener() {
                            @Override
                            public void onItemClick(int position, View v) {

                                // Row taps only log the friend's user id; the challenge and chat
                                // actions come through the interface callbacks instead.
                                Log.d("check", "userId " + friendList.get(position).getUserid());


                            }
                        });


                    } else {

                        noDataTextviewVisibleInvisible();
                    }
                } catch (Exception e) {
                }
                // The progress view is hidden and isRunning cleared only here and in the error
                // listener, after all parsing and view updates.
                progressDialog.hideProgressView();
                isRunning = false;
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                Log.e("check", "" + error.getCause());
                Log.e("check", "" + error.getMessage());
                Log.e("check", "" + error);
                Log.e("check", "" + error.toString());

                // Volley's NoConnectionError is a NetworkError subclass, so it has to be tested
                // here, before the NetworkError branch below, to get the time-out message. Error
                // types not listed below show no toast.
                if (error instanceof TimeoutError || error instanceof NoConnectionError) {

                    Toast.makeText(ManageFriendsActivity.this, R.string.time_out_error_msg, Toast.LENGTH_LONG).show();

                } else if (error instanceof AuthFailureError) {
                    Toast.makeText(ManageFriendsActivity.this, R.string.there_was_an_issue_pls, Toast.LENGTH_LONG).show();
                } else if (error instanceof ServerError) {

                    Toast.makeText(ManageFriendsActivity.this, R.string.there_was_an_issue_pls, Toast.LENGTH_LONG).show();
                } else if (error instanceof NetworkError) {

                    Toast.makeText(ManageFriendsActivity.this, R.string.there_was_an_issue_pls, Toast.LENGTH_LONG).show();
                } else if (error instanceof ParseError) {

                    Toast.makeText(ManageFriendsActivity.this, R.string.there_was_an_issue_pls, Toast.LENGTH_LONG).show();
                }

                // Clears the in-flight flag on failure too, so that it does not stay set.
                isRunning = false;


                progressDialog.hideProgressView();


            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {

                // Sent as POST form fields; the action constant picks the server operation on the
                // shared MAIN_URL endpoint.
                Map<String, String> params = new HashMap<String, String>();
                params.put("act", AllUrl.FRIEND_LIST_ACT_URL_JsonObj);
                params.put("userid", userId + "");
                return params;
            }

        };

        // Adding request to request queue
        strReq.setShouldCache(false);
        // Uses Utility.TIMEOUT as the initial timeout with Volley's default retry count and
        // backoff; caching was turned off just above so that a refresh always reaches the server.
        strReq.setRetryPolicy(new DefaultRetryPolicy(Utility.TIMEOUT, DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Queued on the application's shared Volley queue; the listeners run on the main thread.
        MyApplication.getInstance().addToRequestQueue(strReq);

    }

    /**
     * Toggles between INVISIBLE and VISIBLE, so the label keeps its space in the layout either
     * way.
     */
    private void noDataTextviewVisibleInvisible() {

        if (friendList.size() > 0) {


            mTvNoData.setVisibility(View.INVISIBLE);

        } else {

            mTvNoData.setVisibility(View.VISIBLE);
        }

    }


    @Override
    public void onResume() {
        super.onResume();

    }

    /**
     * The first step of the challenge flow. It keeps the tapped friend's identity for the final
     * fragment arguments and then loads the games.
     */
    @Override
    public void challangeClick(int position) {

        Log.d("check", "Challenge click " + position);

        String userId = friendList.get(position).getUserid();
        String name = friendList.get(position).getName();

        // These are read again only after the games, platform and status replies, so a second tap
        // before then replaces the friend who gets challenged.
        userIdChallenge = friendList.get(position).getUserid();
        userNameChallenge = friendList.get(position).getName();
        userImageChallenge = friendList.get(position).getImage();
        userUsernameChallenge = friendList.get(position).getUsername();


        // Fetches the featured games; a successful reply opens the game/network dialog.
        getGamesJsonObjectRequestTest();
    }

    /**
     * Opens ChatUserActivity for the tapped friend and passes the direct-chat URL and the friend's
     * fields as extras.
     */
    @Override
    public void chatClick(int position) {

        Log.d("check", "Chat click " + position);
        String userId = friendList.get(position).getUserid();
        String username = friendList.get(position).getUsername();

        String name = friendList.get(position).getName();
        String image = friendList.get(position).getImage();
        String friendshipStatus = friendList.get(position).getFriendshipStatus();


        // me is the signed-in user's stored name; recipient is the friend's username.
        String me = Utility.getStringFromPreferences(AppConstant.USER_NAME_KEY, ManageFriendsActivity.this);

        String recipient = username;
        // The two names are appended to the DIRECT_CHAT_URL constant after a literal "+&me=" and
        // "&recipient=", with no encoding applied.
        String chatURL = AllUrl.DIRECT_CHAT_URL_JsonObj + "+&me=" + me + "&recipient=" + recipient;

        Intent intent = new Intent(ManageFriendsActivity.this, ChatUserActivity.class);
        intent.putExtra("CHAT_ACTIVITY_URL_KEY", chatURL);
        intent.putExtra("CHAT_ACTIVITY_ID_KEY", userId);
        intent.putExtra("CHAT_ACTIVITY_USERNAME_KEY", username);
        intent.putExtra("CHAT_ACTIVITY_NAME_KEY", name);
        intent.putExtra("CHAT_ACTIVITY_IMAGE_KEY", image);
        intent.putExtra("CHAT_ACTIVITY_FRIRNDSHIP_STATUS_KEY", friendshipStatus);
        startActivity(intent);


    }


    /**
     * Shows url in a full-screen translucent dialog holding a WebView; the back image closes it.
     */
    private void openDialogChat(String url) {

        // A local dialog with the same name as the field, which checkChallengeStatus dismisses;
        // this one is reachable only through its own close button.
        final Dialog dialogFilter = new Dialog(ManageFriendsActivity.this, android.R.style.Theme_Translucent_NoTitleBar);
        dialogFilter.setContentView(R.layout.activity_webview); // your custom view.
        ImageView close = (ImageView) dialogFilter.findViewById(R.id.img_back);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialogFilter.dismiss();
            }
        });

        // The WebView and the progress bar come from the dialog's activity_webview layout, not
        // from the activity.
        final WebView webview = (WebView) dialogFilter.findViewById(R.id.webview);
        final ProgressBar progressBar = (ProgressBar) dialogFilter.findViewById(R.id.webview_progress_bar);
        startWebView(url, webview, progressBar);


        dialogFilter.show();

    }

    /**
     * Keeps navigation inside the given WebView and hides progressBar once a page has finished
     * loading.
     */
    private void startWebView(String url, WebView webview, final ProgressBar progressBar) {

        webview.setWebViewClient(new WebViewClient() {

            //If you will not use this method url links are open in new browser not in webview
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the new URL in the same view and returning true stops the system from
                // handing the link to another app.
                view.loadUrl(url);
                return true;
            }

            public void onLoadResource(WebView view, String url) {

            }

            public void onPageFinished(WebView view, String url) {
                try {
                    // Hidden only while shown, so later page loads and redirects leave it alone.
                    if (progressBar.isShown()) {
                        progressBar.setVisibility(View.GONE);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // JavaScript is switched on before the first load so that the page's scripts run.
        webview.getSettings().setJavaScriptEnabled(true); // enable javascript
        webview.loadUrl(url);

    }

    /**
     * Posts the featured-games action and rebuilds the game lists; if the reply parses with result
     * "true" it opens the selection dialog.
     */
    private void getGamesJsonObjectRequestTest() {

        // Both game lists restart with a matching "select game" placeholder at index 0, so spinner
        // positions stay aligned with listGames.
        listGames.clear();
        listGameOnlyName.clear();
        listGameOnlyName.add(getResources().getString(R.string.select_game));
        ChallengeModel challengeModel1 = new ChallengeModel("", getResources().getString(R.string.select_game), "", "", "");
        listGames.add(challengeModel1);


        // A non-cancelable progress dialog with a transparent window background, dismissed by both
        // the success and error listeners.
        final MyCustomDialog dialogProgress = new MyCustomDialog(ManageFriendsActivity.this);
        dialogProgress.setCancelable(false);
        dialogProgress.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialogProgress.show();


        // Volley delivers the reply on the main thread, so the lists and the dialog can be touched
        // directly.
        StringRequest postRequest = new StringRequest(Request.Method.POST, AllUrl.MAIN_URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // response

                        JSONObject jObj = null;
                        String result = "";
                        Log.e("check", "response " + response);

                        try {
                            jObj = new JSONObject(response);
                            result = jObj.getString("result");
                            Log.e("check", "result " + result);

                            // With result "true", each game adds one ChallengeModel and one title
                            // at the same index.
                            if (result.equals("true")) {

                                JSONArray jaryData = jObj.getJSONArray("data");
                                Log.e("check", "jsonA " + jaryData.toString());


                                // a is the next index that gets colour 0 and inc is the step to
                                // it. The step alternates 3, 1, 3, 1, so indices 0, 3, 4, 7, 8, 11
                                // get colour 0 and the rest get colour 1.
                                int a = 0;
                                int inc = 0;
                                for (int i = 0; i < jaryData.length(); i++) {

                                    JSONObject jobjGmaesData = jaryData.getJSONObject(i);

                                    String id = jobjGmaesData.getString("ID");
                                    String image = jobjGmaesData.getString("logo");
                                    String title = jobjGmaesData.getString("title"); //title
                                    String imageThumbnail = jobjGmaesData.getString("banner"); //image_Thumb nail
                                    String onlineUsers = jobjGmaesData.getString("online_gamers"); //online user


                                    JSONArray jaryPlatform = jobjGmaesData.getJSONArray("gamePlateform");
                                    Log.e("check", "jaryPlatform " + jaryPlatform.toString());

                                    // The platform lists are cleared for each game, so after the
                                    // loop they hold only the last game's networks. Selecting a
                                    // game reloads them from the platform request.
                                    listPlatformShow.clear();
                                    listPlatformOnlyName.clear();
                                    listPlatformOnlyName.add(getResources().getString(R.string.select_network));
                                    listPlatformShow.add(getResources().getString(R.string.select_network));
                                     // Each network goes into the raw list and, transformed, into
                                     // the display list, keeping both lists index-aligned after
                                     // the placeholder.
                                     for (int j = 0; j <jaryPlatform.length(); j++){

                                         String platform = jaryPlatform.getString(j);

                                         listPlatformOnlyName.add(platform);

                                         // Display form only: "some_net" becomes "SOME NET"; the
                                         // raw value is what gets sent back to the server.
                                         String show = platform.toUpperCase().replace("_", " ");
                                         listPlatformShow.add(show);
                                         Log.e("check", "platform          " + show);


                                     }

                                    Log.d("check", "id          " + id);
                                    Log.d("check", "title       " + title);
                                    Log.d("check", "image       " + imageThumbnail);
                                    Log.d("check", "online_users       " + onlineUsers);
                                    Log.d("check", "listPlatformOnlyName       " + listPlatformOnlyName.size());


                                    ChallengeModel challengeModel = new ChallengeModel(id, imageThumbnail, title, onlineUsers, image);
                                    // Trace: i=0 matches a=0, so inc becomes 3 and a becomes 3; at
                                    // i=3 inc becomes 1 and a becomes 4; at i=4 inc becomes 3 and
                                    // a becomes 7.
                                    if (i == a) {

                                        challengeModel.setColor(0);

                                        if (inc == 3) {

                                            inc = 1;

                                        } else {
                                            inc = 3;
                                        }

                                        a = a + inc;
                                    } else {
                                        challengeModel.setColor(1);
                                    }
                                    // The ChallengeModel is added in step with its title, which
                                    // keeps index 0 as the placeholder in both lists.
                                    listGames.add(challengeModel);
                                    listGameOnlyName.add(title);


                                }

                            }
                        } catch (Exception e) {


                        }
                        // The dialog opens only on "true"; any other result just closes the
                        // progress dialog without a message.
                        if (result.equals("true")) {
                            Log.e("check", "List Size " + listGames.size());
                            OpenDialogChooseGamePlatform();

                        }

                        // Dismissed after the dialog is opened, on success and on failure alike.
                        dialogProgress.dismiss();
                    }

                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // error
                        Log.e("check", "Error: " + error.getMessage());

                        if (error instanceof TimeoutError || error instanceof NoConnectionError) {

                            Toast.makeText(ManageFriendsActivity.this, R.string.time_out_error_msg, Toast.LENGTH_LONG).show();

                        } else if (error instanceof AuthFailureError) {

                            Toast.makeText(ManageFriendsActivity.this, R.string.there_was_an_issue_pls, Toast.LENGTH_LONG).show();
                        } else if (error instanceof ServerError) {

                            Toast.makeText(ManageFriendsActivity.this, R.string.there_was_an_issue_pls, Toast.LENGTH_LONG).show();
                        } else if (error instanceof NetworkError) {

                            Toast.makeText(ManageFriendsActivity.this, R.string.there_was_an_issue_pls, Toast.LENGTH_LONG).show();
                        } else if (error instanceof ParseError) {

                            Toast.makeText(ManageFriendsActivity.this, R.string.there_was_an_issue_pls, Toast.LENGTH_LONG).show();
                        }

                        dialogProgress.dismiss();
                    }
                }
        ) {

            // Sends the featured-game action with the user id under the key user_id, unlike the
            // friend-list request, which uses userid.
            protected Map<String, String> getParams() throws AuthFailureError {

                Map<String, String> params = new HashMap<String, String>();

                params.put("act", AllUrl.FEATURED_GAME_ACT_URL_JsonObj);
                params.put("user_id", userId + "");


                return params;
            }

        };
        // request add
        postRequest.setRetryPolicy(new DefaultRetryPolicy(Utility.TIMEOUT, DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Uses the same timeout and retry settings as the other requests, on the shared queue.
        MyApplication.getInstance().addToRequestQueue(postRequest);

    }

    /**
     * Builds the game/network selection dialog and stores it in dialogFilter so that
     * checkChallengeStatus can dismiss it on success.
     */
    private void OpenDialogChooseGamePlatform() {

        // A new dialog is made on each call; the field always points at the latest one.
        dialogFilter = new Dialog(ManageFriendsActivity.this, android.R.style.Theme_Translucent_NoTitleBar);
        dialogFilter.setContentView(R.layout.dialog_game_platform); // your custom view.
        ImageView close = (ImageView) dialogFilter.findViewById(R.id.img_cross);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialogFilter.dismiss();
            }
        });

        // Hidden at first; it is shown only when the status check does not allow the challenge.
        ll_challenge_over_time = (LinearLayout) dialogFilter.findViewById(R.id.ll_challenge_over_time);
        ll_challenge_over_time.setVisibility(View.GONE);
        TextView txtChallengeOverTime = (TextView) dialogFilter.findViewById(R.id.txt_challenge_over_time);
        Utility.setFont(txtChallengeOverTime, this);


        Spinner mSpGames = (Spinner) dialogFilter.findViewById(R.id.sp_games);
        mSpGames.setPopupBackgroundResource(R.color.pop_up_bg);

        // The game titles are copied into an array for the adapter, so they appear in listGames
        // order with the placeholder first.
        String stringSports[] = new String[listGameOnlyName.size()];
        stringSports = listGameOnlyName.toArray(stringSports);
        MySpinnerAdapter customAdapter = new MySpinnerAdapter(ManageFriendsActivity.this, R.layout.sp_item_hour_rate_custom, stringSports);
        mSpGames.setAdapter(customAdapter);

        // Selecting a real game stores its id and title and then loads that game's networks.
        mSpGames.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                String gamesId = "" + listGames.get(position).getId();
                gameName = "" + listGames.get(position).getTitle();
                gameId = "" + gamesId;

                TextView txtSpiItem = (TextView) view.findViewById(R.id.text_main_seen);

                // Position 0 is the placeholder. It clears gameId but keeps the placeholder title
                // in gameName, and no platform request is sent.
                if (position == 0) {

                    gameId = "";

                } else {

                    Log.e("check", "gamesId above " + position);

                    // gameId has already been set from this position above; the platform request
                    // reads that field, not its position argument.
                    getPlatformJsonObjectRequestTest(position);

                }

                Log.e("check", "gamesId " + gameId);

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // network
        mSpNetwor = (Spinner) dialogFilter.findViewById(R.id.sp_networ);
        // The network spinner gets no adapter here; getPlatformJsonObjectRequestTest installs one
        // after a game is chosen.
        mSpNetwor.setPopupBackgroundResource(R.color.input_field);
        mSpNetwor.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // Reads from the raw list, which lines up with the displayed list index for index.
                String networName = listPlatformOnlyName.get(position);

                networ = "" + networName;

                TextView txtSpiItem = (TextView) view.findViewById(R.id.text_main_seen);

                // The placeholder clears networ and sends nothing; any other network starts the
                // status check with the current gameId and networ.
                if (position == 0) {

                    networ = "";

                } else {

                    Log.e("check", "gameid " + gameId);
                    Log.e("check", "networ " + networ);

                    // Starts the last step of the flow; gameName, gameId and networ must already
                    // be set, because its reply reads them.
                    checkChallengeStatus();


                }


            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        dialogFilter.show();

    }

    /**
     * Spinner adapter that draws both the closed spinner and its drop-down rows with the same
     * custom row layout.
     */
    public class MySpinnerAdapter extends ArrayAdapter<String> {

        String tempArray[];

        public MySpinnerAdapter(Context context, int resource, String[] stringArray) {
            super(context, resource, stringArray);
            tempArray = stringArray;
        }

        /**
         * The drop-down rows and the closed view share getCustomView, so both look alike.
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
         * Inflates a fresh sp_item_white_bg row on every call without reusing convertView; the
         * layout id given to the constructor goes only to ArrayAdapter.
         */
        public View getCustomView(int position, View convertView, ViewGroup parent) {

            LayoutInflater inflater = getLayoutInflater();
            // Inflated with the parent for its layout params but not attached; the spinner
            // attaches the returned row itself.
            View row = inflater.inflate(R.layout.sp_item_white_bg, parent, false);
            TextView txtSpiItem = (TextView) row.findViewById(R.id.text_main_seen);
            txtSpiItem.setTextSize(16f);
            TextView txtGameDuration = (TextView) row.findViewById(R.id.txt_euro_per_hour);
            txtGameDuration.setVisibility(View.INVISIBLE);
            txtSpiItem.setText(tempArray[position]);

            // When the drop-down is shown as a ListView, a 1-pixel gray divider is set between the
            // rows.
            if (parent != null && parent instanceof ListView) {

                ListView listView = null;
                try {
                    listView = (ListView) parent;

                } catch (Exception e) {

                }

                if (listView != null) {
                    listView.setDivider(getResources().getDrawable(R.color.gray));
                    listView.setDividerHeight(1);

                }

            }

            return row;
        }
    }

    /**
     * Loads the networks for gameId and installs them in the network spinner; position is only
     * passed in, and gameId must already be set by the caller.
     */
    private void getPlatformJsonObjectRequestTest(int position) {

        // Both platform lists restart with a matching "select network" placeholder at index 0
        // before the request.
        listPlatformShow.clear();
        listPlatformOnlyName.clear();
        listPlatformOnlyName.add(getResources().getString(R.string.select_network));
        listPlatformShow.add(getResources().getString(R.string.select_network));


        final MyCustomDialog dialogProgress = new MyCustomDialog(ManageFriendsActivity.this);
        dialogProgress.setCancelable(false);
        dialogProgress.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialogProgress.show();


        StringRequest postRequest = new StringRequest(Request.Method.POST, AllUrl.MAIN_URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // response

                        JSONObject jObj = null;
                        String result = "";
                        Log.e("check", "response " + response);

                        try {
                            jObj = new JSONObject(response);
                            result = jObj.getString("result");
                            Log.e("check", "result " + result);

                            if (result.equals("true")) {

                                JSONObject jobjData = jObj.getJSONObject("data");
                                // The networks are a string array under data.gamePlateform; each
                                // one is stored raw and in display form.
                                JSONArray jsonArray = jobjData.getJSONArray("gamePlateform");
                                Log.e("check", "jsonA " + jsonArray.toString());
                                for (int i = 0; i < jsonArray.length(); i++) {

                                    String platform = jsonArray.getString(i);
                                    listPlatformOnlyName.add(platform);
                                    String show = platform.toUpperCase().replace("_", " ");
                                    listPlatformShow.add(show);
                                    Log.e("check", "platform          " + show);


                                }

                            }
                        } catch (Exception e) {


                        }
                        if (result.equals("true")) {
                            Log.e("check", "List Size " + listPlatformOnlyName.size());

                            String stringPlatform[] = new String[listPlatformShow.size()];
                            stringPlatform = listPlatformShow.toArray(stringPlatform);
                            // The adapter with the platforms is set only on success. Setting it makes the spinner
                            // report position 0, which clears networ.
                            mSpNetwor.setAdapter(new MySpinnerAdapter(ManageFriendsActivity.this, R.layout.sp_item_hour_rate_custom, stringPlatform));

                        } else {
                            // If the reply does not parse to "true", the spinner gets just the
                            // placeholder, so no network can be chosen.
                            mSpNetwor.setAdapter(new MySpinnerAdapter(ManageFriendsActivity.this, R.layout.sp_item_hour_rate_custom, listPlatformShow.toArray(new String[0])));
                        }

                        dialogProgress.dismiss();
                    }

                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // error
                        Log.e("check", "Error: " + error.getMessage());

                        if (error instanceof TimeoutError || error instanceof NoConnectionError) {

                            Toast.makeText(ManageFriendsActivity.this, R.string.time_out_error_msg, Toast.LENGTH_LONG).show();

                        } else if (error instanceof AuthFailureError) {

                            Toast.makeText(ManageFriendsActivity.this, R.string.there_was_an_issue_pls, Toast.LENGTH_LONG).show();
                        } else if (error instanceof ServerError) {

                            Toast.makeText(ManageFriendsActivity.this, R.string.there_was_an_issue_pls, Toast.LENGTH_LONG).show();
                        } else if (error instanceof NetworkError) {

                            Toast.makeText(ManageFriendsActivity.this, R.string.there_was_an_issue_pls, Toast.LENGTH_LONG).show();
                        } else if (error instanceof ParseError) {

                            Toast.makeText(ManageFriendsActivity.this, R.string.there_was_an_issue_pls, Toast.LENGTH_LONG).show();
                        }

                        // On a network error the spinner is likewise reset to the placeholder-only
                        // list that was built before the request.
                        mSpNetwor.setAdapter(new MySpinnerAdapter(ManageFriendsActivity.this, R.layout.sp_item_hour_rate_custom, listPlatformShow.toArray(new String[0])));
                        dialogProgress.dismiss();
                    }
                }
        ) {

            // The platform action takes the game id under the key gameid.
            protected Map<String, String> getParams() throws AuthFailureError {

                Map<String, String> params = new HashMap<String, String>();

                params.put("act", AllUrl.GET_GAME_PLATFORM_URL_JsonObj);
                params.put("gameid", gameId + "");


                return params;
            }

        };
        // request add
        postRequest.setRetryPolicy(new DefaultRetryPolicy(Utility.TIMEOUT, DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        MyApplication.getInstance().addToRequestQueue(postRequest);

    }

    /**
     * Asks the server whether a challenge is allowed for gameId on networ, then opens the
     * challenge fragment or shows the notice.
     */
    private void checkChallengeStatus() {

        final MyCustomDialog dialogProgress = new MyCustomDialog(ManageFriendsActivity.this);
        dialogProgress.setCancelable(false);
        dialogProgress.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialogProgress.show();


        StringRequest postRequest = new StringRequest(Request.Method.POST, AllUrl.MAIN_URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // response

                        JSONObject jObj = null;
                        String result = "";
                        Log.e("check", "response " + response);

                        try {
                            jObj = new JSONObject(response);
                            result = jObj.getString("result");
                            Log.e("check", "result " + result);

                            if (result.equals("true")) {

                                JSONObject jobjData = jObj.getJSONObject("data");
                                // Stored in a field and compared as the string "true", not as a
                                // JSON boolean.
                                game_challenge_status = jobjData.getString("game_challenge_status");


                            }
                        } catch (Exception e) {


                        }
                        if (result.equals("true")) {
                            Log.e("check", "List Size " + listPlatformOnlyName.size());
                            // "true" sends the challenge details on; any other value keeps the
                            // dialog open and shows the notice.
                            if (game_challenge_status.equals("true")) {

                                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                                Fragment fragmentMessage = new ChallengeSendFragmentFrirnds();
                                Bundle e = new Bundle();
                                e.putString(AppConstant.USER_ID_CHALLENGE_KEY, userIdChallenge);
                                e.putString(AppConstant.USER_NAME_CHALLENGE_KEY, userNameChallenge);
                                e.putString(AppConstant.USER_IMAGE_CHALLENGE_KEY, userImageChallenge);
                                e.putString(AppConstant.USER_USER_NAME_CHALLENGE_KEY, userUsernameChallenge);
                                e.putString(AppConstant.GAME_ID_KEY, gameId);
                                e.putString(AppConstant.GAME_NAME_KEY, gameName);
                                e.putString(AppConstant.GAME_PLATFORM_KEY, networ);

                                fragmentMessage.setArguments(e);
                                transaction.replace(R.id.rl_friends, fragmentMessage);
                                transaction.addToBackStack("ChooseGameplatform");
                                transaction.commit();
                                // The selection dialog is closed only after the fragment
                                // transaction commits, so the fragment replaces rl_friends behind
                                // it.
                                dialogFilter.dismiss();

                            } else {

                                // The dialog stays open, so the user can pick another game or
                                // network and trigger a new check.
                                ll_challenge_over_time.setVisibility(View.VISIBLE);

                            }

                        }

                        dialogProgress.dismiss();
                    }

                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // error
                        Log.e("check", "Error: " + error.getMessage());

                        if (error instanceof TimeoutError || error instanceof NoConnectionError) {

                            Toast.makeText(ManageFriendsActivity.this, R.string.time_out_error_msg, Toast.LENGTH_LONG).show();

                        } else if (error instanceof AuthFailureError) {

                            Toast.makeText(ManageFriendsActivity.this, R.string.there_was_an_issue_pls, Toast.LENGTH_LONG).show();
                        } else if (error instanceof ServerError) {

                            Toast.makeText(ManageFriendsActivity.this, R.string.there_was_an_issue_pls, Toast.LENGTH_LONG).show();
                        } else if (error instanceof NetworkError) {

                            Toast.makeText(ManageFriendsActivity.this, R.string.there_was_an_issue_pls, Toast.LENGTH_LONG).show();
                        } else if (error instanceof ParseError) {

                            Toast.makeText(ManageFriendsActivity.this, R.string.there_was_an_issue_pls, Toast.LENGTH_LONG).show();
                        }

                        dialogProgress.dismiss();
                    }
                }
        ) {

            protected Map<String, String> getParams() throws AuthFailureError {

                Map<String, String> params = new HashMap<String, String>();

                // Uses yet another key style, game_id, with the raw network name from
                // listPlatformOnlyName.
                params.put("act", AllUrl.GAME_PLATFORM_CHALLENGE_STATUS_ACT_URL_JsonObj);
                params.put("game_id", gameId + "");
                params.put("network", networ + "");


                return params;
            }

        };
        // request add
        postRequest.setRetryPolicy(new DefaultRetryPolicy(Utility.TIMEOUT, DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        MyApplication.getInstance().addToRequestQueue(postRequest);

    }


}
