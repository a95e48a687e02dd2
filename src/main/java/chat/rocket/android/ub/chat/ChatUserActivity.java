/*
 * Shows a chat page in a WebView for a conversation with one other user, together with a bar for
 * sending or accepting a friend request and for challenging that user to a game. Every server call
 * is a Volley form POST to AllUrl.MAIN_URL, told apart by its "act" parameter. Each response is
 * JSON whose "result" string must equal "true" before its "data" is read. Friend state is held
 * twice: a string code that comes from the Intent and an integer that checkFriendshipStatus fills
 * in, and the click handler consults both. The challenge flow runs in a fixed order (load games,
 * pick a game, load that game's networks, pick a network, check challenge status, open the
 * send-challenge fragment), and shared list and selection fields carry data from one step to the
 * next.
 */
package chat.rocket.android.ub.chat;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentTransaction;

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
import com.android.volley.RetryPolicy;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Keeps all working state in fields because the Volley callbacks and spinner listeners run later,
 * on the main thread, and read and write those fields between steps.
 */
public class ChatUserActivity extends DrawerActivity {

    /**
     * Shown only by checkFriendshipStatus; hidden by that request on both paths and also by the
     * error listeners of the two friend requests.
     */
    MyProgressDialog progressDialog;
    /**
     * Stays 0 until userIdNameFromPreference runs; sent to the server as "userid", "from" or
     * "user_id" depending on the act.
     */
    int userId = 0;
    String userName = "";
    /**
     * Set from the Intent extras in onCreate and never changed afterwards.
     */
    String url = "";
    /**
     * oppUserId is the request target ("friendid" or "to"), and all four opp values go into the
     * challenge fragment's arguments.
     */
    String oppUserId = "", oppUserName = "", oppName = "", oppUserImage = "";

    //Add Friend
    TextView txtAddFriend;
    /**
     * Tappable only in states 0 (send) and 1 (accept); states 2 and 3 make it unclickable.
     */
    LinearLayout llAddFriendRequest;
    /**
     * Friendship code from the server, set only by checkFriendshipStatus. It starts at -1 (unknown)
     * and keeps that value until a status response succeeds.
     */
    int friendship_status = -1;
    /**
     * String code from the Intent: "0" not friends, "1" a request to accept, "2" request already
     * sent, "3" friends, "-1" unknown, which triggers checkFriendshipStatus; set to "2" or "3"
     * after a successful request.
     */
    String friendShipStatus = "";

    //Challenge
    LinearLayout llChallenge;
    /**
     * Title of the game chosen in the game spinner, passed on to the challenge fragment.
     */
    String gameName = "";
    /**
     * Kept index-aligned with listGameOnlyName: index 0 is the select-game placeholder, so spinner
     * position i always maps to listGames.get(i).
     */
    ArrayList<ChallengeModel> listGames = new ArrayList<>();
    List<String> listGameOnlyName = new ArrayList<String>();
    /**
     * Raw platform names as returned by the server, index-aligned with listPlatformShow; index 0
     * is the select-network placeholder.
     */
    ArrayList<String> listPlatformOnlyName = new ArrayList<String>();
    /**
     * Display form of each platform name, upper-cased with underscores turned to spaces, e.g.
     * "xbox_one" becomes "XBOX ONE"; the spinner shows these, but the raw entry at the same index
     * is what gets sent.
     */
    ArrayList<String> listPlatformShow = new ArrayList<String>();
    /**
     * Game and network picker; rebuilt on every successful game load and dismissed by its cross
     * icon or once the challenge fragment opens.
     */
    Dialog dialogFilter;

    /**
     * Network spinner inside dialogFilter; it gets an adapter only when a platform request for the
     * chosen game finishes.
     */
    Spinner mSpNetwor;
    /**
     * Id of the chosen game, or "" while the placeholder row is selected.
     */
    String gameId = "";
    /**
     * Raw name of the chosen network, or "" while the placeholder row is selected.
     */
    String networ = "";
    /**
     * Value of data.game_challenge_status from the last status check; only "true" lets the
     * challenge fragment open.
     */
    String game_challenge_status;
    /**
     * Notice inside the picker, hidden when the dialog opens and shown when a status check does
     * not return "true".
     */
    LinearLayout ll_challenge_over_time;

    /**
     * The order of steps matters: preferences are read before any request uses userId, Intent
     * extras before findWork reads friendShipStatus, and findWork before lisnerWork attaches
     * listeners to the views it finds.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chat_user_activity_webview);

        // Must come before checkFriendshipStatus below, since that request puts userId in its
        // parameters.
        userIdNameFromPreference();
        progressDialog = new MyProgressDialog();

        Intent intent = getIntent();
        // These keys, spelled exactly as written, must match the ones used by whatever Intent
        // starts this activity.
        url = intent.getStringExtra("CHAT_ACTIVITY_URL_KEY");
        oppUserName = intent.getStringExtra("CHAT_ACTIVITY_USERNAME_KEY");
        oppUserId = intent.getStringExtra("CHAT_ACTIVITY_ID_KEY");
        oppName = intent.getStringExtra("CHAT_ACTIVITY_NAME_KEY");
        oppUserImage = intent.getStringExtra("CHAT_ACTIVITY_IMAGE_KEY");
        friendShipStatus = intent.getStringExtra("CHAT_ACTIVITY_FRIRNDSHIP_STATUS_KEY");

        Log.d("check", "friendShipStatus " + friendShipStatus);
        Log.d("check", "url " + url);

        // findWork sets the first label from the Intent code; lisnerWork then decides what a tap
        // does.
        findWork();
        lisnerWork();

        // Only an unknown code asks the server; for "0" to "3" the label set by findWork is kept
        // without a request.
        if (friendShipStatus.equals("-1")) {
            checkFriendshipStatus();
        }

        // The chat page itself is a URL loaded into the WebView, with its own progress bar that
        // hides once the page finishes.
        WebView wv = (WebView) findViewById(R.id.webview);
        ProgressBar progressBar = (ProgressBar) findViewById(R.id.webview_progress_bar);
        startWebView(url, wv, progressBar);

    }


    /**
     * Finds the views and maps the string code to a label and clickability, e.g. "1" gives
     * "ACCEPT" and a tappable bar; any other code, "-1" included, leaves the layout's text until
     * checkFriendshipStatus answers.
     */
    private void findWork() {
        ImageView imgBell = (ImageView) findViewById(R.id.img_bell);
        // Opens NotificationBellActivity on top of this screen, which stays in the back stack.
        imgBell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("check", "Bell");
                Intent intent = new Intent(ChatUserActivity.this, NotificationBellActivity.class);
                startActivity(intent);
            }
        });

        txtAddFriend = (TextView) findViewById(R.id.txt_add_friend_as_text);
        llAddFriendRequest = (LinearLayout) findViewById(R.id.ll_add_friends);
        llChallenge = (LinearLayout) findViewById(R.id.ll_challenges);
        //ADD FRIEND/FRIEND REQUEST/FRIENDS/ACCEPT
        if (friendShipStatus.equals("0")) {
            txtAddFriend.setText("ADD FRIEND");
            llAddFriendRequest.setClickable(true);
        } else if (friendShipStatus.equals("1")) {
            txtAddFriend.setText("ACCEPT");
            llAddFriendRequest.setClickable(true);
        } else if (friendShipStatus.equals("2")) {
            txtAddFriend.setText("FRIEND REQUEST SENT");
            llAddFriendRequest.setClickable(false);
        } else if (friendShipStatus.equals("3")) {
            txtAddFriend.setText("FRIENDS");
            llAddFriendRequest.setClickable(false);
        }

        // Back icon just finishes this activity, returning to whatever started it.
        ImageView imgBack = (ImageView) findViewById(R.id.img_back);
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Attaches the tap actions; these read the friend state at tap time, not at attach time.
     */
    private void lisnerWork() {
        llAddFriendRequest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //ADD FRIEND/FRIEND REQUEST/FRIENDS/ACCEPT
                if (friendShipStatus.equals("0") || friendship_status == 0) {
                    addFrriendRequest();
                } else if (friendShipStatus.equals("1") || friendship_status == 1) {
                    acceptPendingRequest();
                }
            }
        });

        // Each tap reloads the game list from the server and builds a fresh picker dialog.
        llChallenge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getGamesJsonObjectRequestTest();
            }
        });

    }

    /**
     * Reads the signed-in user's id and name from preferences; the id is used in every request
     * that identifies the user.
     */
    private void userIdNameFromPreference() {
        userId = Utility.getIntFromPreferences(AppConstant.USER_ID_KEY, ChatUserActivity.this);
        userName = Utility.getStringFromPreferences(AppConstant.USER_NAME_KEY, ChatUserActivity.this);
        Log.d("check", "userId " + userId);
    }

    /**
     * Configures the WebView so links open inside it and the progress bar hides when a page has
     * loaded, then starts loading the chat URL.
     */
    private void startWebView(String url, WebView web, final ProgressBar progressBar) {

        web.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the URL here and returning true keeps navigation in this WebView instead
                // of handing it to another app.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                try {
                    // Hides the bar once; later page loads find it already gone and skip the call.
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
        // Set before loadUrl so the first page can already run its scripts.
        web.getSettings().setJavaScriptEnabled(true);
        web.loadUrl(url);
    }


    /**
     * Posts the add-friend act with userid and friendid, showing an interim label meanwhile. On
     * result "true" the label becomes FRIEND REQUEST SENT and both state fields become 2; on any
     * other result or an error the label goes back to ADD FRIEND.
     */
    private void addFrriendRequest() {
        txtAddFriend.setText("REQUEST SENDING");
        StringRequest myReq = new StringRequest(Request.Method.POST,
                AllUrl.MAIN_URL,
                new Response.Listener<String>() {
                    // A new listener object is made for every call, so these fields never carry
                    // over from an earlier request.
                    JSONObject jObj = null;
                    String result = "";

                    @Override
                    public void onResponse(String response) {
                        Log.e("check", "response Friend " + response);
                        try {
                            // result starts as "" for each request. If the body is not JSON,
                            // result stays "" and the label goes back to ADD FRIEND below.
                            jObj = new JSONObject(response);
                            result = jObj.getString("result");
                            Log.e("check", "result " + result);
                            // result is assigned before "data" is parsed, so if parsing data
                            // throws, the catch still leaves result as "true" and the success
                            // label below is applied.
                            if (result.equals("true")) {
                                JSONObject data = jObj.getJSONObject("data");
                                JSONArray jsonA = data.getJSONArray("pendingFriendRequest");
                                Log.e("check", "jsonA " + jsonA.toString());
                                // Reads and logs each entry of data.pendingFriendRequest; a
                                // missing key ends the loop through the catch below.
                                for (int i = 0; i < jsonA.length(); i++) {
                                    JSONObject object = jsonA.getJSONObject(i);
                                    String userid = object.getString("userid");
                                    String image = object.getString("image");
                                    String name = object.getString("name");
                                    String username = object.getString("username");
                                    String status = object.getString("onlineStatus");
                                    String initiator = object.getString("initiator");

                                    Log.d("check", "userid      " + userid);
                                    Log.d("check", "image       " + image);
                                    Log.d("check", "name        " + name);
                                    Log.d("check", "username    " + username);
                                    Log.d("check", "status      " + status);
                                    Log.d("check", "initiator   " + initiator);

                                    new FriendModel(userid, image, name, username, status, "", initiator);
                                }

                            }

                        } catch (Exception e) {

                        }
                        // Kept apart from the parsing block so the label update runs even when
                        // parsing threw.
                        try {
                            if (result.equals("true")) {
                                txtAddFriend.setText("FRIEND REQUEST SENT");
                                llAddFriendRequest.setClickable(false);
                                // Both fields are updated so the tap handler no longer matches
                                // state 0 and cannot send a second request.
                                friendShipStatus = "2";
                                friendship_status = 2;
                            } else {
                                txtAddFriend.setText("ADD FRIEND");
                            }


                        } catch (Exception e) {
                            Log.e("check", "Friend list size Exception" + e.getMessage());
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("check", "" + error.getCause());
                Log.e("check", "" + error.getMessage());
                Log.e("check", "" + error);
                Log.e("check", "" + error.toString());

                // NoConnectionError is a NetworkError subtype in Volley, so testing it here first
                // gives it the time-out message rather than the generic one; error types not
                // listed show no toast.
                if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                    Toast.makeText(ChatUserActivity.this, R.string.time_out_error_msg, Toast.LENGTH_LONG).show();
                } else if (error instanceof AuthFailureError) {
                    Toast.makeText(ChatUserActivity.this, R.string.there_was_an_issue_pls, Toast.LENGTH_LONG).show();
                } else if (error instanceof ServerError) {
                    Toast.makeText(ChatUserActivity.this, R.string.there_was_an_issue_pls, Toast.LENGTH_LONG).show();
                } else if (error instanceof NetworkError) {
                    Toast.makeText(ChatUserActivity.this, R.string.there_was_an_issue_pls, Toast.LENGTH_LONG).show();
                } else if (error instanceof ParseError) {
                    Toast.makeText(ChatUserActivity.this, R.string.there_was_an_issue_pls, Toast.LENGTH_LONG).show();
                }

                // Any failure restores the label that lets the user tap again.
                txtAddFriend.setText("ADD FRIEND");
                progressDialog.hideProgressView();
            }
        }
        ) {
            // Form fields for the POST; the ids are turned into strings by concatenation, so a
            // null oppUserId would be sent as "null".
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();

                params.put("act", AllUrl.ADD_FRIEND_ACT_URL_JsonObj);
                params.put("userid", "" + userId);
                params.put("friendid", "" + oppUserId);

                return params;
            }

        };


        // Not cached, so each tap reaches the server.
        myReq.setShouldCache(false);
        int socketTimeout = Utility.TIMEOUT;
        // Timeout of Utility.TIMEOUT ms, one retry and a backoff multiplier of 1.0, so there are
        // at most two attempts and each one waits the same time.
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 1, 1.0f);
        myReq.setRetryPolicy(policy);

        // Queued on the application-wide request queue; Volley delivers the listener calls on the
        // main thread, so they can update views.
        MyApplication.getInstance().addToRequestQueue(myReq);

    }

    /**
     * Accepts the pending request from oppUserId. It mirrors addFrriendRequest except for the act
     * value and the labels it sets.
     */
    private void acceptPendingRequest() {
        // Interim label, replaced by FRIENDS on success or by ACCEPT on any other outcome.
        txtAddFriend.setText("ACCEPTING");

        StringRequest myReq = new StringRequest(Request.Method.POST,
                AllUrl.MAIN_URL,
                new Response.Listener<String>() {
                    JSONObject jObj = null;
                    String result = "";

                    @Override
                    public void onResponse(String response) {
                        Log.e("check", "response Friend " + response);
                        try {
                            jObj = new JSONObject(response);
                            result = jObj.getString("result");
                            Log.e("check", "result " + result);
                            // As in addFrriendRequest, result is already set when data is parsed,
                            // so a parse failure still counts as success below.
                            if (result.equals("true")) {
                                JSONObject data = jObj.getJSONObject("data");
                                JSONArray jsonA = data.getJSONArray("pendingFriendRequest");
                                Log.e("check", "jsonA " + jsonA.toString());
                                for (int i = 0; i < jsonA.length(); i++) {
                                    JSONObject object = jsonA.getJSONObject(i);
                                    String userid = object.getString("userid");
                                    String image = object.getString("image");
                                    String name = object.getString("name");
                                    String username = object.getString("username");
                                    String status = object.getString("onlineStatus");
                                    String initiator = object.getString("initiator");

                                    Log.d("check", "userid      " + userid);
                                    Log.d("check", "image       " + image);
                                    Log.d("check", "name        " + name);
                                    Log.d("check", "username    " + username);
                                    Log.d("check", "status      " + status);
                                    Log.d("check", "initiator   " + initiator);

                                    new FriendModel(userid, image, name, username, status, "", initiator);
                                }

                            }

                        } catch (Exception e) {

                        }
                        try {
                            // Success moves both state fields to 3, and the bar stops being
                            // tappable.
                            if (result.equals("true")) {
                                txtAddFriend.setText("FRIENDS");
                                llAddFriendRequest.setClickable(false);
                                friendShipStatus = "3";
                                friendship_status = 3;
                            } else {
                                txtAddFriend.setText("ACCEPT");
                            }


                        } catch (Exception e) {
                            Log.e("check", "Friend list size Exception" + e.getMessage());
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("check", "" + error.getCause());
                Log.e("check", "" + error.getMessage());
                Log.e("check", "" + error);
                Log.e("check", "" + error.toString());

                if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                    Toast.makeText(ChatUserActivity.this, R.string.time_out_error_msg, Toast.LENGTH_LONG).show();
                } else if (error instanceof AuthFailureError) {
                    Toast.makeText(ChatUserActivity.this, R.string.there_was_an_issue_pls, Toast.LENGTH_LONG).show();
                } else if (error instanceof ServerError) {
                    Toast.makeText(ChatUserActivity.this, R.string.there_was_an_issue_pls, Toast.LENGTH_LONG).show();
                } else if (error instanceof NetworkError) {
                    Toast.makeText(ChatUserActivity.this, R.string.there_was_an_issue_pls, Toast.LENGTH_LONG).show();
                } else if (error instanceof ParseError) {
                    Toast.makeText(ChatUserActivity.this, R.string.there_was_an_issue_pls, Toast.LENGTH_LONG).show();
                }

                // Restores ACCEPT so the user can retry.
                txtAddFriend.setText("ACCEPT");
                progressDialog.hideProgressView();
            }
        }
        ) {
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();

                // Same form fields as the add request; only the act value differs.
                params.put("act", AllUrl.ACCEPT_FRIEND_ACT_URL_JsonObj);
                params.put("userid", "" + userId);
                params.put("friendid", "" + oppUserId);

                return params;
            }

        };


        myReq.setShouldCache(false);
        int socketTimeout = Utility.TIMEOUT;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 1, 1.0f);
        myReq.setRetryPolicy(policy);

        MyApplication.getInstance().addToRequestQueue(myReq);
    }

    /**
     * Resets both game lists to a single placeholder row, shows a non-cancellable loading dialog
     * and posts the featured-games act. On "true" it appends one row per entry of the "data" array
     * and opens the picker; otherwise no picker opens.
     */
    private void getGamesJsonObjectRequestTest() {
        listGames.clear();
        listGameOnlyName.clear();

        // The placeholder is added to both lists so that spinner position 0 lines up with
        // listGames index 0.
        listGameOnlyName.add(getResources().getString(R.string.select_game));
        listGames.add(new ChallengeModel("", getResources().getString(R.string.select_game), "", "", ""));

        // Non-cancellable, so the user waits for the response; the listener and the error listener
        // both dismiss it.
        final MyCustomDialog dialog = new MyCustomDialog(this);
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();

        StringRequest myReq = new StringRequest(Request.Method.POST,
                AllUrl.MAIN_URL,
                new Response.Listener<String>() {
                    JSONObject jObj;
                    String result = "";

                    @Override
                    public void onResponse(String response) {
                        Log.e("check", "response " + response);

                        try {

                            jObj = new JSONObject(response);
                            result = jObj.getString("result");
                            Log.e("check", "result " + result);
                            if (result.equals("true")) {

                                JSONArray jsonA = jObj.getJSONArray("data");
                                Log.e("check", "jsonA " + jsonA.toString());
                                // positionNo is the next row to highlight and switchColor the step
                                // after it, alternating 3 and 1: rows 0, 3, 4, 7, 8, 11 get color
                                // 0 and all other rows get color 1.
                                int positionNo = 0;
                                int switchColor = 0;

                                for (int i = 0; i < jsonA.length(); i++) {
                                    JSONObject object = jsonA.getJSONObject(i);
                                    String id_game = object.getString("ID");
                                    String logo = object.getString("logo");
                                    String title = object.getString("title");
                                    String banner = object.getString("banner");
                                    String online_users = object.getString("online_gamers");

                                    JSONArray jaryPlatform;
                                    // Reads a JSON array of plain strings; a game without
                                    // "gamePlateform" throws and stops the loop at that game.
                                    jaryPlatform = object.getJSONArray("gamePlateform");
                                    Log.e("check", "jaryPlatform " + jaryPlatform.toString());

                                    // The platform lists are rebuilt for each game, so after the
                                    // loop they hold only the last game's platforms;
                                    // getPlatformJsonObjectRequestTest rebuilds them for the game
                                    // actually chosen.
                                    listPlatformShow.clear();
                                    listPlatformOnlyName.clear();

                                    listPlatformOnlyName.add(getResources().getString(R.string.select_network));
                                    listPlatformShow.add(getResources().getString(R.string.select_network));
                                    for (int j = 0; j < jaryPlatform.length(); j++) {
                                        String nameStr = jaryPlatform.getString(j);
                                        listPlatformOnlyName.add(nameStr);


                                        // Display form only, e.g. "xbox_one" becomes "XBOX ONE";
                                        // the raw name stays in listPlatformOnlyName.
                                        String nameStrShow = nameStr.toUpperCase();
                                        nameStrShow = nameStrShow.replace("_", " ");
                                        listPlatformShow.add(nameStrShow);

                                        Log.e("check", "platform          " + nameStrShow);
                                    }

                                    Log.d("check", "id          " + id_game);
                                    Log.d("check", "title       " + title);
                                    Log.d("check", "image       " + banner);
                                    Log.d("check", "online_users       " + online_users);
                                    Log.d("check", "listPlatformOnlyName       " + listPlatformOnlyName.size());

                                    // The constructor takes id, banner, title, online count and
                                    // logo in that order.
                                    ChallengeModel model = new ChallengeModel(id_game, banner, title, online_users, logo);
                                    // alternate highlight pattern: the next highlighted row is 3 then 1 rows later
                                    if (i == positionNo) {
                                        model.setColor(0);
                                        if (switchColor == 3) {
                                            switchColor = 1;
                                        } else {
                                            switchColor = 3;
                                        }

                                        positionNo = positionNo + switchColor;
                                    } else {
                                        model.setColor(1);
                                    }
                                    listGames.add(model);

                                    listGameOnlyName.add(title);
                                }

                            }

                        } catch (Exception e) {
                        }
                        // A parse failure after result was set still opens the picker with the
                        // rows added before the throw.
                        if (result.equals("true")) {
                            Log.e("check", "List Size " + listGames.size());
                            OpenDialogChooseGamePlatform();
                        }
                        // Dismissed on every response path, after the picker has been opened.
                        dialog.dismiss();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("check", "Error: " + error.getMessage());
                if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                    Toast.makeText(ChatUserActivity.this, R.string.time_out_error_msg, Toast.LENGTH_LONG).show();
                } else if (error instanceof AuthFailureError) {
                    Toast.makeText(ChatUserActivity.this, R.string.there_was_an_issue_pls, Toast.LENGTH_LONG).show();
                } else if (error instanceof ServerError) {

                    Toast.makeText(ChatUserActivity.this, R.string.there_was_an_issue_pls, Toast.LENGTH_LONG).show();
                } else if (error instanceof NetworkError) {

                    Toast.makeText(ChatUserActivity.this, R.string.there_was_an_issue_pls, Toast.LENGTH_LONG).show();
                } else if (error instanceof ParseError) {
                    Toast.makeText(ChatUserActivity.this, R.string.there_was_an_issue_pls, Toast.LENGTH_LONG).show();
                }
                dialog.dismiss();
            }
        }
        ) {
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();

                // Only the user id is sent; the server decides which games come back.
                params.put("act", AllUrl.FEATURED_GAME_ACT_URL_JsonObj);
                params.put("user_id", "" + userId);

                return params;
            }

        };

        myReq.setRetryPolicy(new DefaultRetryPolicy(Utility.TIMEOUT, 1, 1.0f));
        MyApplication.getInstance().addToRequestQueue(myReq);

    }

    /**
     * Builds a new full-screen translucent picker each time. The game spinner is filled from
     * listGameOnlyName, while the network spinner stays empty until a game is chosen, and the two
     * selection listeners drive the rest of the flow.
     */
    private void OpenDialogChooseGamePlatform() {
        dialogFilter = new Dialog(ChatUserActivity.this, android.R.style.Theme_Translucent_NoTitleBar);
        dialogFilter.setContentView(R.layout.dialog_game_platform);

        ImageView imgCross = (ImageView) dialogFilter.findViewById(R.id.img_cross);
        imgCross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogFilter.dismiss();
            }
        });

        ll_challenge_over_time = (LinearLayout) dialogFilter.findViewById(R.id.ll_challenge_over_time);
        // Hidden until a status check reports that no challenge can be made.
        ll_challenge_over_time.setVisibility(View.GONE);

        TextView txtChallengeOverTime = (TextView) dialogFilter.findViewById(R.id.txt_challenge_over_time);
        Utility.setFont(txtChallengeOverTime, ChatUserActivity.this);


        Spinner spnGames = (Spinner) dialogFilter.findViewById(R.id.sp_games);
        // toArray copies the list into this array, which is already sized to the list.
        String[] data = new String[listGameOnlyName.size()];

        spnGames.setPopupBackgroundResource(R.color.pop_up_bg);
        data = listGameOnlyName.toArray(data);
        MySpinnerAdapter adapter1 = new MySpinnerAdapter(ChatUserActivity.this, R.layout.sp_item_hour_rate_custom, data);

        spnGames.setAdapter(adapter1);

        // Spinner also reports the initial position 0 once the adapter is set, which the position
        // 0 branch handles by clearing gameId.
        spnGames.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Indexing listGames by spinner position works because both lists begin with the
                // same placeholder.
                String gameIdO = "" + listGames.get(position).getId();
                gameName = "" + listGames.get(position).getTitle();
                gameId = "" + gameIdO;
                TextView textView = ((TextView) view.findViewById(R.id.text_main_seen));
                // The placeholder clears the choice and sends nothing; a real game asks for its
                // platforms, and that request reads the gameId field set just above.
                if (position == 0) {

                    gameId = "";

                } else {
                    Log.e("check", "gamesId above " + position);
                    getPlatformJsonObjectRequestTest(position);
                }
                Log.e("check", "gamesId " + gameId);


            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }

        });


        // Its adapter is set by getPlatformJsonObjectRequestTest, not here.
        mSpNetwor = (Spinner) dialogFilter.findViewById(R.id.sp_networ);

        mSpNetwor.setPopupBackgroundResource(R.color.input_field);

        mSpNetwor.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Reads the raw name at the displayed row's index, so the server gets e.g.
                // "xbox_one" while the user saw "XBOX ONE".
                String gameIdO = "" + listPlatformOnlyName.get(position);

                networ = "" + gameIdO;

                TextView textView = ((TextView) view.findViewById(R.id.text_main_seen));


                // The placeholder clears the network; a real network starts the status check with
                // the current gameId and networ.
                if (position == 0) {

                    networ = "";

                } else {
                    Log.e("check", "gameid " + gameId);
                    Log.e("check", "networ " + networ);
                    checkChallengeStatus();
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }

        });

        // Shown after both listeners are attached, so the first selection events reach them.
        dialogFilter.show();
    }

    /**
     * Resets the platform lists to the placeholder, posts the chosen gameId and appends each name
     * from data.gamePlateform. Every outcome (success, a result other than "true", a network
     * error) sets a new adapter on the network spinner, so it shows at least the placeholder.
     */
    private void getPlatformJsonObjectRequestTest(int position) {


        listPlatformShow.clear();
        listPlatformOnlyName.clear();

        listPlatformOnlyName.add(getResources().getString(R.string.select_network));
        listPlatformShow.add(getResources().getString(R.string.select_network));


        // Same blocking loading dialog as the game request, dismissed in both listeners.
        final MyCustomDialog dialog = new MyCustomDialog(ChatUserActivity.this);
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();

        StringRequest myReq = new StringRequest(Request.Method.POST,
                AllUrl.MAIN_URL,
                new Response.Listener<String>() {
                    JSONObject jObj;
                    String result = "";

                    @Override
                    public void onResponse(String response) {
                        Log.e("check", "response " + response);

                        try {

                            jObj = new JSONObject(response);
                            result = jObj.getString("result");
                            Log.e("check", "result " + result);
                            if (result.equals("true")) {

                                JSONObject objData = jObj.getJSONObject("data");

                                JSONArray jsonA = objData.getJSONArray("gamePlateform");
                                Log.e("check", "jsonA " + jsonA.toString());


                                for (int i = 0; i < jsonA.length(); i++) {

                                    String nameStr = jsonA.getString(i);


                                    listPlatformOnlyName.add(nameStr);


                                    String nameStrShow = nameStr.toUpperCase();
                                    nameStrShow = nameStrShow.replace("_", " ");
                                    listPlatformShow.add(nameStrShow);

                                    Log.e("check", "platform          " + nameStrShow);
                                }

                            }

                        } catch (Exception e) {
                        }
                        if (result.equals("true")) {
                            Log.e("check", "List Size " + listPlatformOnlyName.size());


                            // Copies the display names, e.g. placeholder plus two names gives a
                            // three-row spinner whose positions match listPlatformOnlyName.
                            String[] datas = new String[listPlatformShow.size()];
                            datas = listPlatformShow.toArray(datas);
                            mSpNetwor.setAdapter(new MySpinnerAdapter(ChatUserActivity.this, R.layout.sp_item_hour_rate_custom, datas));

                        } else {
                            // A result other than "true" leaves only the placeholder, so no
                            // network can be picked.
                            mSpNetwor.setAdapter(new MySpinnerAdapter(ChatUserActivity.this, R.layout.sp_item_hour_rate_custom, listPlatformShow.toArray(new String[0])));
                        }
                        dialog.dismiss();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("check", "Error: " + error.getMessage());
                if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                    Toast.makeText(ChatUserActivity.this, R.string.time_out_error_msg, Toast.LENGTH_LONG).show();
                } else if (error instanceof AuthFailureError) {
                    Toast.makeText(ChatUserActivity.this, R.string.there_was_an_issue_pls, Toast.LENGTH_LONG).show();
                } else if (error instanceof ServerError) {

                    Toast.makeText(ChatUserActivity.this, R.string.there_was_an_issue_pls, Toast.LENGTH_LONG).show();
                } else if (error instanceof NetworkError) {

                    Toast.makeText(ChatUserActivity.this, R.string.there_was_an_issue_pls, Toast.LENGTH_LONG).show();
                } else if (error instanceof ParseError) {
                    Toast.makeText(ChatUserActivity.this, R.string.there_was_an_issue_pls, Toast.LENGTH_LONG).show();
                }
                // The error path also resets the spinner to the placeholder-only list.
                mSpNetwor.setAdapter(new MySpinnerAdapter(ChatUserActivity.this, R.layout.sp_item_hour_rate_custom, listPlatformShow.toArray(new String[0])));
                dialog.dismiss();
            }
        }
        ) {
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();

                params.put("act", AllUrl.GET_GAME_PLATFORM_URL_JsonObj);
                // gameId was set by the game spinner listener before this request was made.
                params.put("gameid", "" + gameId);
                return params;
            }

        };

        myReq.setRetryPolicy(new DefaultRetryPolicy(Utility.TIMEOUT, 1, 1.0f));
        MyApplication.getInstance().addToRequestQueue(myReq);
    }

    /**
     * Posts the chosen game and network to the challenge-status act. When result and
     * game_challenge_status are both "true" it opens the send-challenge fragment and closes the
     * picker; when the status is anything else it shows the over-time notice and leaves the picker
     * open.
     */
    private void checkChallengeStatus() {

        final MyCustomDialog dialog = new MyCustomDialog(ChatUserActivity.this);
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();

        StringRequest myReq = new StringRequest(Request.Method.POST,
                AllUrl.MAIN_URL,
                new Response.Listener<String>() {
                    JSONObject jObj;
                    String result = "";

                    @Override
                    public void onResponse(String response) {

                        Log.e("check", "response " + response);

                        try {

                            jObj = new JSONObject(response);
                            result = jObj.getString("result");
                            Log.e("check", "result " + result);
                            if (result.equals("true")) {

                                JSONObject objData = jObj.getJSONObject("data");

                                // Stored in a field; if this read fails, the value left by an
                                // earlier check is used below.
                                game_challenge_status = objData.getString("game_challenge_status");

                            }

                        } catch (Exception e) {
                        }
                        if (result.equals("true")) {
                            Log.e("check", "List Size " + listPlatformOnlyName.size());

                            // Only the exact string "true" counts as allowed.
                            if (game_challenge_status.equals("true")) {
                                FragmentTransaction ft = ChatUserActivity.this.getSupportFragmentManager().beginTransaction();
                                ChallengeSendFragmentFrirnds fragment = new ChallengeSendFragmentFrirnds();
                                // The fragment gets the opponent's id, name, image and username
                                // along with the chosen game id, name and network.
                                Bundle bundle = new Bundle();
                                bundle.putString(AppConstant.USER_ID_CHALLENGE_KEY, oppUserId);
                                bundle.putString(AppConstant.USER_NAME_CHALLENGE_KEY, oppName);
                                bundle.putString(AppConstant.USER_IMAGE_CHALLENGE_KEY, oppUserImage);
                                bundle.putString(AppConstant.USER_USER_NAME_CHALLENGE_KEY, oppUserName);
                                bundle.putString(AppConstant.GAME_ID_KEY, gameId);
                                bundle.putString(AppConstant.GAME_NAME_KEY, gameName);
                                bundle.putString(AppConstant.GAME_PLATFORM_KEY, networ);
                                fragment.setArguments(bundle);
                                // Replaces whatever sits in rl_chat_challenge, drawing the
                                // fragment over the chat area of this activity.
                                ft.replace(R.id.rl_chat_challenge, fragment);
                                // Added to the back stack, so Back removes the fragment and
                                // returns to the chat.
                                ft.addToBackStack("ChooseGameplatform");
                                ft.commit();
                                // Closed only on this path; the over-time path keeps the picker
                                // open so another game or network can be chosen.
                                dialogFilter.dismiss();
                            } else {
                                // Shown inside the picker, with no toast.
                                ll_challenge_over_time.setVisibility(View.VISIBLE);
                            }

                        }
                        dialog.dismiss();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("check", "Error: " + error.getMessage());
                if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                    Toast.makeText(ChatUserActivity.this, R.string.time_out_error_msg, Toast.LENGTH_LONG).show();
                } else if (error instanceof AuthFailureError) {
                    Toast.makeText(ChatUserActivity.this, R.string.there_was_an_issue_pls, Toast.LENGTH_LONG).show();
                } else if (error instanceof ServerError) {

                    Toast.makeText(ChatUserActivity.this, R.string.there_was_an_issue_pls, Toast.LENGTH_LONG).show();
                } else if (error instanceof NetworkError) {

                    Toast.makeText(ChatUserActivity.this, R.string.there_was_an_issue_pls, Toast.LENGTH_LONG).show();
                } else if (error instanceof ParseError) {
                    Toast.makeText(ChatUserActivity.this, R.string.there_was_an_issue_pls, Toast.LENGTH_LONG).show();
                }
                dialog.dismiss();
            }
        }
        ) {
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();

                params.put("act", AllUrl.GAME_PLATFORM_CHALLENGE_STATUS_ACT_URL_JsonObj);
                params.put("game_id", "" + gameId);
                params.put("network", "" + networ);
                return params;
            }

        };

        myReq.setRetryPolicy(new DefaultRetryPolicy(Utility.TIMEOUT, 1, 1.0f));
        MyApplication.getInstance().addToRequestQueue(myReq);
    }


    /**
     * Asks the server for the friend state between userId ("from") and oppUserId ("to") and maps
     * the integer answer to the same labels that findWork uses. The progress view is shown first
     * and hidden on both response paths.
     */
    private void checkFriendshipStatus() {
        progressDialog.showProgressView(ChatUserActivity.this);
        Log.d("check", "userId " + userId);
        Log.d("check", "oppUserId " + oppUserId);

        StringRequest myReq = new StringRequest(Request.Method.POST,
                AllUrl.MAIN_URL,
                new Response.Listener<String>() {
                    JSONObject jObj = null;
                    String result = "";

                    @Override
                    public void onResponse(String response) {
                        Log.e("check", "response Friend " + response);
                        try {
                            jObj = new JSONObject(response);
                            result = jObj.getString("result");
                            Log.e("check", "result " + result);
                            if (result.equals("true")) {
                                JSONObject data = jObj.getJSONObject("data");
                                // Only the integer field is updated here; friendShipStatus keeps
                                // its Intent value, so the tap handler depends on this field after
                                // a check.
                                friendship_status = data.getInt("friendship_status");
                                Log.d("check", "friendship_status " + friendship_status);


                            }

                        } catch (Exception e) {

                        }
                        try {
                            if (result.equals("true")) {

                                // Values outside 0 to 3 leave the label and clickability
                                // unchanged.
                                if (friendship_status == 0) {
                                    txtAddFriend.setText("ADD FRIEND");
                                    llAddFriendRequest.setClickable(true);
                                } else if (friendship_status == 1) {
                                    txtAddFriend.setText("ACCEPT");
                                    llAddFriendRequest.setClickable(true);
                                } else if (friendship_status == 2) {
                                    txtAddFriend.setText("FRIEND REQUEST SENT");
                                    llAddFriendRequest.setClickable(false);
                                } else if (friendship_status == 3) {
                                    txtAddFriend.setText("FRIENDS");
                                    llAddFriendRequest.setClickable(false);
                                }


                            }

                        } catch (Exception e) {
                            Log.e("check", "Exception " + e.getMessage());

                        }

                        // Hidden whatever the result, including when parsing failed.
                        progressDialog.hideProgressView();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("check", "" + error.getCause());
                Log.e("check", "" + error.getMessage());
                Log.e("check", "" + error);
                Log.e("check", "" + error.toString());

                if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                    Toast.makeText(ChatUserActivity.this, R.string.time_out_error_msg, Toast.LENGTH_LONG).show();
                } else if (error instanceof AuthFailureError) {
                    Toast.makeText(ChatUserActivity.this, R.string.there_was_an_issue_pls, Toast.LENGTH_LONG).show();
                } else if (error instanceof ServerError) {
                    Toast.makeText(ChatUserActivity.this, R.string.there_was_an_issue_pls, Toast.LENGTH_LONG).show();
                } else if (error instanceof NetworkError) {
                    Toast.makeText(ChatUserActivity.this, R.string.there_was_an_issue_pls, Toast.LENGTH_LONG).show();
                } else if (error instanceof ParseError) {
                    Toast.makeText(ChatUserActivity.this, R.string.there_was_an_issue_pls, Toast.LENGTH_LONG).show();
                }

                // On error friendship_status stays -1, so a tap on the bar does nothing unless the
                // Intent code matches.
                progressDialog.hideProgressView();
            }
        }
        ) {
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();

                params.put("act", AllUrl.CHECK_FRIENDSHIP_STATUS_ACT_URL_JsonObj);
                params.put("from", "" + userId);
                params.put("to", "" + oppUserId);
                return params;
            }

        };


        // Not cached, so each check goes to the server.
        myReq.setShouldCache(false);
        int socketTimeout = Utility.TIMEOUT;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 1, 1.0f);
        myReq.setRetryPolicy(policy);

        MyApplication.getInstance().addToRequestQueue(myReq);
    }

    /**
     * Spinner adapter that draws both the selected item and the drop-down rows with the same
     * custom row, so the closed spinner and its popup look alike.
     */
    public class MySpinnerAdapter extends ArrayAdapter<String> {
        String[] tempArray;

        public MySpinnerAdapter(Context context, int textViewResourceId, String[] objects) {
            super(context, textViewResourceId, objects);
            // Keeps its own reference to the array passed to the base adapter; getCustomView
            // indexes it by position.
            this.tempArray = objects;
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            return getCustomView(position, convertView, parent);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return getCustomView(position, convertView, parent);
        }

        /**
         * Inflates a fresh row for every call without reusing convertView; rows come from
         * sp_item_white_bg rather than the layout id given to the constructor.
         */
        public View getCustomView(int position, View convertView, ViewGroup parent) {
            LayoutInflater inflater = getLayoutInflater();
            // Inflating with the parent but attachToRoot false gives the row correct layout params
            // without adding it to the parent.
            View row = inflater.inflate(R.layout.sp_item_white_bg, parent, false);
            TextView label = (TextView) row.findViewById(R.id.text_main_seen);
            label.setTextSize(16);

            TextView txt_euro_per_hour = (TextView) row.findViewById(R.id.txt_euro_per_hour);
            // INVISIBLE rather than GONE, so the row keeps the space of this second text view.
            txt_euro_per_hour.setVisibility(View.INVISIBLE);
            label.setText(tempArray[position]);


            // The parent is a ListView only for the drop-down popup, so only the popup gets the
            // divider style.
            if (parent != null && parent instanceof ListView) {
                ListView listView = null;
                try {
                    listView = (ListView) parent;
                } catch (Exception e) {
                    /* ignore */
                }
                if (listView != null) {
                    // A one-pixel divider drawn from the gray color resource, set again each time
                    // a popup row is built.
                    listView.setDivider(getResources().getDrawable(R.color.gray));
                    listView.setDividerHeight(1);
                }
            }
            return row;
        }
    }
}
