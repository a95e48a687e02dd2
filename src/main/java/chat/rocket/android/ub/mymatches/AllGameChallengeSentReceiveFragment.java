/*
 * Lists the current user's sent and received game challenges, reloads that list every two seconds
 * while the screen is resumed, and handles the accept, cancel, chat and call actions for each row.
 * Every server call is a Volley POST to AllUrl.MAIN_URL with an "act" parameter, and each response
 * listener parses JSON and starts the next step. Accepting runs a chain of steps. Paid challenges
 * first get a wallet check, and a short balance leads to a recharge through a payment screen. Then
 * the code checks that a gamer id exists for the platform, asks for one if needed, and finally
 * sends the accept request. Fields such as challengeId, gameId, platform, priceTo and
 * amountToRecharge carry state between these steps, so each step reads what an earlier one stored.
 * The isRunning flag stops the timer from queueing another list reload while one is still pending.
 */
package chat.rocket.android.ub.mymatches;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import chat.rocket.android.R;
import chat.rocket.android.ub.MyApplication;
import chat.rocket.android.ub.challange.ChallengeSentReceiveModel;
import chat.rocket.android.ub.challange.SettingModel;
import chat.rocket.android.ub.chat.ChatUserActivity;
import chat.rocket.android.ub.tournaments.GamerIdHelpActivity;
import chat.rocket.android.ub.utility.AllUrl;
import chat.rocket.android.ub.utility.AppConstant;
import chat.rocket.android.ub.utility.Utility;
import chat.rocket.android.ub.view.MyCustomDialog;
import chat.rocket.android.ub.view.MyProgressDialog;
import chat.rocket.android.ub.wallet.PaytmActivity;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.instamojo.android.activities.PaymentDetailsActivity;
import com.instamojo.android.callbacks.OrderRequestCallBack;
import com.instamojo.android.models.Errors;
import com.instamojo.android.models.Order;
import com.instamojo.android.network.Request;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the row-action listener for AllChallengeSentReceiverRecyclerViewAdapter. The adapter
 * calls chatClick, acceptClick, cancelClick and callClick with a position, and each handler uses
 * that position as an index into challengeSRList.
 */
public class AllGameChallengeSentReceiveFragment extends Fragment implements
        AllChallengeSentReceiverRecyclerViewAdapter.ChatClick,
        AllChallengeSentReceiverRecyclerViewAdapter.AcceptClick,
        AllChallengeSentReceiverRecyclerViewAdapter.CancelClick,
        AllChallengeSentReceiverRecyclerViewAdapter.CallClick {

    /**
     * Inline spinner for the first, visible list load only. The timer-driven reloads never show
     * it.
     */
    ProgressBar progressBarRequest;
    /**
     * Blocking progress dialog for the action requests. Each request shows it before queueing and
     * hides it in both its success and its error listener.
     */
    MyProgressDialog progressDialog;

    private RecyclerView mRecyclerView;
    private RecyclerView.Adapter mAdapter;
    private RecyclerView.LayoutManager mLayoutManager;
    /**
     * Created in onResume and cancelled in onPause. A cancelled Timer cannot be scheduled again,
     * so each resume builds a new one together with a new task.
     */
    private Timer timerRefresh;
    private TimerTask timerRefreshTask;
    /**
     * Loaded from preferences in onCreateView before the first request is queued. Nearly every
     * getParams sends it as the user id, so it must be set before any request goes out.
     */
    int userId;
    /**
     * Rows behind the adapter. Both loaders clear and refill this list, and every click handler
     * looks a row up by adapter position, so the list order must match the rows on screen.
     */
    ArrayList<ChallengeSentReceiveModel> challengeSRList = new ArrayList<>();
    TextView mTvNoData;
    String keys_match_setting = "", values_match_setting = "";
    /**
     * Set to true when a list load is queued and back to false when its listener finishes. The
     * timer task skips a reload while it is true.
     */
    boolean isRunning;
    /**
     * Copied from the tapped row in acceptClick or cancelClick. The accept, cancel, server-retry
     * and platform-id requests read these values later, from their getParams.
     */
    String challengeId, gameId;
    /**
     * walletBalance is filled from the wallet response. amountToRecharge is the top-up amount
     * worked out when the balance is short; it is saved across recreation and sent when the wallet
     * is credited.
     */
    int walletBalance, amountToRecharge;
    /**
     * Entry price of the challenge being accepted, parsed from the row's price string and compared
     * with walletBalance.
     */
    int priceTo;
    /**
     * platform comes from the tapped row. gameridhelpurl comes from the latest platform-id
     * response and is what the help link in the gamer id dialog opens.
     */
    String platform, gameridhelpurl;

    /**
     * Builds the list screen, clears the my-matches indicator and starts the first load. The timer
     * starts later, in onResume.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.challange_sent_receive_fragment, container, false);
        // Restores the recharge amount saved in onSaveInstanceState. A payment result that arrives
        // after the fragment was recreated then still credits the right amount.
        if (savedInstanceState != null) {
            amountToRecharge = savedInstanceState.getInt("amount_to_recharge", 0);
        }
        progressDialog = new MyProgressDialog();

        // The banner is requested only when the stored AD_SHOW_KEY count is 2 or more. Below that,
        // the AdView keeps whatever visibility the layout gives it.
        if (Utility.getIntFromPreferences(AppConstant.AD_SHOW_KEY, getActivity()) >= 2) {
            AdView mAdView = view.findViewById(R.id.adView);
            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);
            // VIP users still send the ad request, but the view is hidden.
            if (Utility.getBooleanFromPreferences(AppConstant.VIP_PLAN_KEY, getActivity())) {
                mAdView.setVisibility(View.GONE);
            } else {
                mAdView.setVisibility(View.VISIBLE);
            }
        }

        // Turns off the my-matches message flag and broadcasts MY_Matches_indication, so any
        // registered receiver can update its indicator now that this list is open.
        Utility.putBooleanInPreferences(false, AppConstant.MY_MATCHES_MESSAGE_KEY, getActivity());
        Intent intent = new Intent(AppConstant.MY_Matches_indication);
        getActivity().sendBroadcast(intent);

        // The order of these calls matters. userId must be loaded before the request's getParams
        // reads it. findByIds must run before getJsonRequestChallengeSentReceive, which makes
        // progressBarRequest visible at once.
        userIdFromPreference();
        findByIds(view);
        recyclerWork(view);
        getJsonRequestChallengeSentReceive();
        return view;
    }

    /**
     * The id is stored as an int. chatClick and callClick turn it into a string before comparing
     * it with sender_userid.
     */
    private void userIdFromPreference() {
        userId = Utility.getIntFromPreferences(AppConstant.USER_ID_KEY, getActivity());
        Log.d("check", "userId " + userId);
    }

    /**
     * Both views start invisible. The loader and noDataTextviewVisibleInvisible switch them on
     * when needed.
     */
    private void findByIds(View view) {
        progressBarRequest = view.findViewById(R.id.progress_bar_request);
        progressBarRequest.setVisibility(View.INVISIBLE);
        mTvNoData = view.findViewById(R.id.txt_no_data);
        mTvNoData.setVisibility(View.INVISIBLE);
    }

    /**
     * Every branch below installs a new vertical LinearLayoutManager, so the list looks the same
     * in either orientation and on any screen size. Only the last assignment stays in effect.
     */
    private void recyclerWork(View view) {
        mRecyclerView = view.findViewById(R.id.recycler_view_challenge_sent_receive);
        if (getActivity().getResources().getConfiguration().orientation ==
                Configuration.ORIENTATION_PORTRAIT) {
            mLayoutManager = new LinearLayoutManager(getActivity());
            mRecyclerView.setLayoutManager(mLayoutManager);
        } else {
            mLayoutManager = new LinearLayoutManager(getActivity());
            mRecyclerView.setLayoutManager(mLayoutManager);
        }

        // Physical size comes from pixels divided by dots per inch on each axis. For example, 1080
        // by 2340 px at 420 dpi gives about 2.57 by 5.57 inches, and sqrt(6.61 + 31.04) is about
        // 6.14, which is below the 6.5 threshold.
        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        float yInches = metrics.heightPixels / metrics.ydpi;
        float xInches = metrics.widthPixels / metrics.xdpi;
        double diagonalInches = Math.sqrt(xInches * xInches + yInches * yInches);
        // Screens with a diagonal of 6.5 inches or more take this branch.
        if (diagonalInches >= 6.5) {
            // 6.5inch device or bigger
            // check if it's tablet
            mLayoutManager = new LinearLayoutManager(getActivity());
            mRecyclerView.setLayoutManager(mLayoutManager);
        } else {
            // smaller device
            if (getActivity().getResources().getConfiguration().orientation ==
                    Configuration.ORIENTATION_PORTRAIT) {
                mLayoutManager = new LinearLayoutManager(getActivity());
                mRecyclerView.setLayoutManager(mLayoutManager);
            } else {
                mLayoutManager = new LinearLayoutManager(getActivity());
                mRecyclerView.setLayoutManager(mLayoutManager);
            }
        }
        // Uses the project's own DividerItemDecoration from the tournaments package; the androidx
        // constant only supplies the vertical orientation. A new decoration is added each time
        // onCreateView runs.
        mRecyclerView.addItemDecoration(new chat.rocket.android.ub.tournaments.DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
    }

    /**
     * First, visible load of the challenge list, shown with the inline spinner. The timer and the
     * action handlers call getJsonRequestChallengeSentReceiveWithoutProgress instead, which parses
     * the same response.
     */
    private void getJsonRequestChallengeSentReceive() {
        // isRunning is set before the request is queued, so the timer does not start a parallel
        // reload. The list is emptied immediately, before any response arrives.
        isRunning = true;
        challengeSRList.clear();
        progressBarRequest.setVisibility(View.VISIBLE);
        StringRequest stringRequest = new StringRequest(com.android.volley.Request.Method.POST, AllUrl.MAIN_URL,
                new Response.Listener<String>() {

                    // jObj and result are fields of the listener object. result starts empty, so a
                    // body that fails to parse leaves it not equal to "true".
                    JSONObject jObj = null;
                    String result = "";

                    @Override
                    public void onResponse(String response) {
                        Log.e("checkm", "response " + response);
                        try {
                            jObj = new JSONObject(response);
                            result = jObj.getString("result");
                            Log.e("checkm", "result " + result);

                            // Only a result of exactly "true" fills the list. Any other value
                            // leaves it empty, and the no-data text then appears.
                            if (result.equals("true")) {
                                JSONArray jsonA = jObj.getJSONArray("data");
                                Log.e("check", "jsonA " + jsonA.toString());
                                // Every field is read with getString or getLong, which throw when
                                // a key is missing. The catch below then ends the loop, and the
                                // rows parsed before the bad item stay in the list.
                                for (int i = 0; i < jsonA.length(); i++) {
                                    JSONObject jsonOB = jsonA.getJSONObject(i);
                                    String challenge_id = jsonOB.getString("challenge_id");
                                    String sender_userid = jsonOB.getString("sender_userid");
                                    String sender_image = jsonOB.getString("sender_image");
                                    String sender_name = jsonOB.getString("sender_name");
                                    String sender_username = jsonOB.getString("sender_username");
                                    String sender_onlinestatus = jsonOB.getString("sender_onlineStatus");
                                    String sender_rating = jsonOB.getString("sender_rating");
                                    String gameimage = jsonOB.getString("gameimage");
                                    String gameid = jsonOB.getString("gameid");
                                    String platform = jsonOB.getString("platform");
                                    String gamename = jsonOB.getString("gamename");

                                    // This response has no match settings, so each model gets its
                                    // own new, empty list.
                                    ArrayList<SettingModel> match_settings = new ArrayList<>();
                                    match_settings.clear();

                                    String price = jsonOB.getString("price");
                                    String prize = jsonOB.getString("prize");
                                    // time and current_time must be numeric. A non-numeric value
                                    // throws, the same as a missing key.
                                    long time = jsonOB.getLong("time");
                                    long current_time = jsonOB.getLong("current_time");
                                    String receiver_userid = jsonOB.getString("receiver_userid");
                                    String receiver_image = jsonOB.getString("receiver_image");
                                    String receiver_name = jsonOB.getString("receiver_name");
                                    String receiver_username = jsonOB.getString("receiver_username");
                                    String receiver_onlinestatus = jsonOB.getString("receiver_onlineStatus");
                                    String receiver_rating = jsonOB.getString("receiver_rating");
                                    // The constructor takes price early and prize near the end.
                                    // Most parameters are Strings, so swapping two of them would
                                    // still compile; the argument order must match
                                    // ChallengeSentReceiveModel exactly.
                                    ChallengeSentReceiveModel challengeSRModel = new ChallengeSentReceiveModel(
                                            challenge_id, sender_userid, sender_image, sender_name,
                                            sender_username, sender_onlinestatus, sender_rating,
                                            match_settings,
                                            price, time, current_time, receiver_userid, receiver_image,
                                            receiver_name,
                                            receiver_username, receiver_onlinestatus, receiver_rating,
                                            gameimage, platform, gamename, prize, gameid);
                                    challengeSRList.add(challengeSRModel);
                                }
                            }
                        } catch (Exception e) {
                        }

                        // This runs in its own try block, so an adapter is installed even when
                        // parsing stopped partway. A new adapter is built on every response, so
                        // the row click listener has to be set again each time.
                        try {
                            if (result.equals("true")) {
                                Log.e("checkm", "Challenge sent rceive list size " + challengeSRList.size());
                                mAdapter = new AllChallengeSentReceiverRecyclerViewAdapter(challengeSRList,
                                        getActivity(), AllGameChallengeSentReceiveFragment.this);
                                mRecyclerView.setAdapter(mAdapter);
                                // Shows the no-data text only when the list ended up empty.
                                noDataTextviewVisibleInvisible();

                                ((AllChallengeSentReceiverRecyclerViewAdapter) mAdapter).setOnItemClickListener(
                                        new AllChallengeSentReceiverRecyclerViewAdapter.MyFriendClickListener() {
                                            @Override
                                            public void onItemClick(int position, View v) {
                                                // A row click only logs the sender id of that row.
                                                String userId = challengeSRList.get(position).getSender_userid();
                                                Log.d("check", "userId " + userId);
                                            }
                                        });
                            } else {
                                // A result other than "true" still installs an adapter over the
                                // now-empty list, so old rows disappear and the no-data text
                                // shows.
                                mAdapter = new AllChallengeSentReceiverRecyclerViewAdapter(challengeSRList,
                                        getActivity(), AllGameChallengeSentReceiveFragment.this);
                                mRecyclerView.setAdapter(mAdapter);
                                noDataTextviewVisibleInvisible();

                                ((AllChallengeSentReceiverRecyclerViewAdapter) mAdapter).setOnItemClickListener(
                                        new AllChallengeSentReceiverRecyclerViewAdapter.MyFriendClickListener() {
                                            @Override
                                            public void onItemClick(int position, View v) {
                                                String userId = challengeSRList.get(position).getSender_userid();
                                                Log.d("check", "userId " + userId);
                                            }
                                        });
                            }
                        } catch (Exception e) {
                            Log.d("checkm", "Exception " + e);
                        }

                        // Runs after both try blocks, so the spinner hides and the timer is free
                        // to reload even when parsing failed.
                        progressBarRequest.setVisibility(View.INVISIBLE);
                        isRunning = false;
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Logs the error, then picks a toast from the Volley error type. The getActivity
                // check stops toasts once the fragment is detached. In Volley, NoConnectionError
                // is a subclass of NetworkError, so it is tested first to get the time-out
                // message.
                Log.e("check", error.getCause() + "");
                Log.e("check", error.getMessage() + "");
                Log.e("check", error + "");
                Log.e("check", error.toString());
                if (getActivity() == null) {
                    // No screen left to show a message on.
                } else if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                    Toast.makeText(getActivity(), R.string.time_out_error_msg, Toast.LENGTH_LONG).show();
                } else if (error instanceof AuthFailureError) {
                    Toast.makeText(getActivity(), R.string.there_was_an_issue_pls, Toast.LENGTH_LONG).show();
                } else if (error instanceof ServerError) {
                    Toast.makeText(getActivity(), R.string.there_was_an_issue_pls, Toast.LENGTH_LONG).show();
                } else if (error instanceof NetworkError) {
                    Toast.makeText(getActivity(), R.string.there_was_an_issue_pls, Toast.LENGTH_LONG).show();
                } else if (error instanceof ParseError) {
                    Toast.makeText(getActivity(), R.string.there_was_an_issue_pls, Toast.LENGTH_LONG).show();
                }
                // The flag is cleared on failure too, so a failed load does not block later timer
                // refreshes.
                isRunning = false;
                progressBarRequest.setVisibility(View.INVISIBLE);
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("act", AllUrl.ALL_GAME_CHALLENGE_ACT_URL_JsonObj);
                params.put("userid", userId + "");
                return params;
            }
        };
        // Stops Volley from storing or serving a cached copy of the list, so each load reflects
        // the server's current state.
        stringRequest.setShouldCache(false);
        // Uses the shared Utility.TIMEOUT as the initial timeout, with Volley's default retry
        // count and backoff multiplier.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(Utility.TIMEOUT,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Queued on the app-wide request queue that MyApplication holds.
        MyApplication.getInstance().addToRequestQueue(stringRequest);
    }

    /**
     * The no-data text is invisible when there is at least one row and visible when the list is
     * empty.
     */
    private void noDataTextviewVisibleInvisible() {
        if (challengeSRList.size() > 0) {
            mTvNoData.setVisibility(View.INVISIBLE);
        } else {
            mTvNoData.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Opens a one-to-one chat with the other party of the tapped challenge, passing that party's
     * id, username, name and image to ChatUserActivity.
     */
    @Override
    public void chatClick(int pos) {
        Log.d("check", "Chat sent receive " + pos);

        Log.d("check", "Chat click " + pos + " size " + challengeSRList.size());

        String senderId = challengeSRList.get(pos).getSender_userid();
        String chat_user_name = "", chat_user_id = "", chat_name = "", chat_img_path = "";

        // The stored int id is turned into a string to compare with sender_userid. With id 42 and
        // sender "42", the user sent the challenge, so the receiver's details are used; otherwise
        // the sender's are.
        if (senderId.equals(Utility.getIntFromPreferences(AppConstant.USER_ID_KEY, getActivity()) + "")) {
            chat_user_name = challengeSRList.get(pos).getReceiver_username();
            chat_user_id = challengeSRList.get(pos).getReceiver_userid();
            chat_name = challengeSRList.get(pos).getReceiver_name();
            chat_img_path = challengeSRList.get(pos).getReceiver_image();
        } else {
            chat_user_name = challengeSRList.get(pos).getSender_username();
            chat_user_id = challengeSRList.get(pos).getSender_userid();
            chat_name = challengeSRList.get(pos).getSender_name();
            chat_img_path = challengeSRList.get(pos).getSender_image();
        }
        // The chat URL appends the user's own stored username as me and the other party's username
        // as recipient.
        String chatUrl = AllUrl.DIRECT_CHAT_URL_JsonObj + "&me=" +
                Utility.getStringFromPreferences(AppConstant.USER_NAME_KEY, getActivity()) + "&recipient=" + chat_user_name;
        Intent intent = new Intent(getActivity(), ChatUserActivity.class);
        intent.putExtra("CHAT_ACTIVITY_URL_KEY", chatUrl);
        intent.putExtra("CHAT_ACTIVITY_ID_KEY", chat_user_id);
        intent.putExtra("CHAT_ACTIVITY_USERNAME_KEY", chat_user_name);
        intent.putExtra("CHAT_ACTIVITY_NAME_KEY", chat_name);
        intent.putExtra("CHAT_ACTIVITY_IMAGE_KEY", chat_img_path);
        // Every chat opened from this list passes a friendship status of "-1".
        intent.putExtra("CHAT_ACTIVITY_FRIRNDSHIP_STATUS_KEY", "-1");
        startActivity(intent);
    }

    /**
     * Shows a URL in a full-screen translucent dialog that holds a web view. The back image only
     * dismisses the dialog.
     */
    private void openDialogChat(String url) {
        final Dialog dialogFilter = new Dialog(getActivity(), android.R.style.Theme_Translucent_NoTitleBar);
        dialogFilter.setContentView(R.layout.activity_webview);

        ImageView imgBack = dialogFilter.findViewById(R.id.img_back);
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogFilter.dismiss();
            }
        });

        WebView webView = dialogFilter.findViewById(R.id.webview);
        ProgressBar progressBar = dialogFilter.findViewById(R.id.webview_progress_bar);
        startWebView(url, webView, progressBar);
        dialogFilter.show();
    }

    /**
     * Sets up a WebView so that links stay inside it and the spinner hides when a page finishes.
     * It then loads the given URL.
     */
    private void startWebView(String url, WebView webView, final ProgressBar progressBar) {
        webView.setWebViewClient(new WebViewClient() {
            // Loads each followed link in the same WebView and returns true, so the system does
            // not hand the link to another app.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

            // After the first finished page the spinner is GONE, so isShown is false on later
            // pages and nothing changes.
            @Override
            public void onPageFinished(WebView view, String url) {
                try {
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
        // JavaScript is switched on before loadUrl, so the first page already runs with it.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl(url);
    }

    /**
     * Entry point of the accept chain. Stores what later steps need, then chooses the free path or
     * the paid path.
     */
    @Override
    public void acceptClick(int pos) {
        Log.d("check", "Accept sent receive " + pos);
        // The row's id, platform and game id are copied into fields because later steps read them
        // from there. A timer reload may rebuild challengeSRList in the meantime.
        challengeId = challengeSRList.get(pos).getChallengeId();
        platform = challengeSRList.get(pos).getPlatform();
        gameId = challengeSRList.get(pos).getGameId();
        String tempPrice = challengeSRList.get(pos).getPrice();

        // A price of "0" or "FREE" skips the wallet and goes straight to the platform id check.
        // Any other price must parse as an int; for example, "25" sets priceTo to 25 and starts
        // the balance check.
        if (tempPrice.equals("0") || tempPrice.equals("FREE")) {
            getJsonRequestPlatformId(platform);
        } else {
            priceTo = Integer.parseInt(tempPrice);
            getJsonRequestWalletBalance();
        }
    }

    /**
     * Last step of the accept chain. It runs after the platform id check or the id submission
     * returns "true", posts the challenge id, and reloads the list when the accept succeeds.
     */
    private void acceptChallengeJsonRequest() {
        progressDialog.showProgressView(getActivity());
        StringRequest stringRequest = new StringRequest(com.android.volley.Request.Method.POST, AllUrl.MAIN_URL,
                new Response.Listener<String>() {

                    JSONObject jObj = null;
                    String result = "";

                    @Override
                    public void onResponse(String response) {
                        Log.e("checkm", "response " + response);
                        try {
                            jObj = new JSONObject(response);
                            result = jObj.getString("result");
                            Log.e("checkm", "result " + result);
                            // On success the data object is read for ipaddress and gameport.
                            // Whether or not that parse works, the list reloads and the success
                            // dialog opens; the inner catch repeats the same two calls for that
                            // reason.
                            if (result.equals("true")) {
                                try {
                                    JSONObject jsonOB = jObj.getJSONObject("data");
                                    String ipaddress = jsonOB.getString("ipaddress");
                                    String gameport = jsonOB.getString("gameport");

                                    getJsonRequestChallengeSentReceiveWithoutProgress();
                                    // The result passed here is always "true", so the dialog takes
                                    // its success branch.
                                    openDialogAcceptSuccess(result, "You have accepted successfully");
                                } catch (Exception e) {
                                    try {

                                        getJsonRequestChallengeSentReceiveWithoutProgress();
                                        openDialogAcceptSuccess(result, "You have accepted successfully");

                                    } catch (Exception e2) {

                                    }
                                }
                            } else {

                                // When the accept fails, handling depends on the game. Game id
                                // "4833" brings a data object with csgoserver_id and message; the
                                // message is shown as a toast and the id goes to tryCSGOJson.
                                if (gameId.equals("4833")) {
                                    JSONObject jsonOB = jObj.getJSONObject("data");
                                    String csgoserver_id = jsonOB.getString("csgoserver_id");
                                    String message = jsonOB.getString("message");

                                    Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
                                    // The dialog is hidden before tryCSGOJson, which shows it
                                    // again for its own request.
                                    progressDialog.hideProgressView();
                                    tryCSGOJson(csgoserver_id);
                                }
                                // Game id "12217" brings a top-level message, which appears in the
                                // failure dialog. That dialog pops the back stack when closed.
                                if (gameId.equals("12217")) {
                                    String message = jObj.getString("message");
                                    openDialogRegisterSuccessChessFailed("false", message);
                                }
                                // Any game other than those two gets the generic toast.
                                if (!gameId.equals("4833") && !gameId.equals("12217")) {
                                    Toast.makeText(getActivity(), R.string.there_was_an_issue_pls, Toast.LENGTH_LONG).show();
                                }
                            }
                        } catch (Exception e) {
                            // A missing key or a body that cannot be parsed ends up here. The
                            // toast is skipped when the fragment is no longer attached.
                            if (getActivity() != null) {
                                Toast.makeText(getActivity(), R.string.there_was_an_issue_pls, Toast.LENGTH_LONG).show();
                            }
                        }
                        progressDialog.hideProgressView();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("check", error.getCause() + "");
                Log.e("check", error.getMessage() + "");
                Log.e("check", error + "");
                Log.e("check", error.toString());
                if (getActivity() == null) {
                    // No screen left to show a message on.
                } else if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                    Toast.makeText(getActivity(), R.string.time_out_error_msg, Toast.LENGTH_LONG).show();
                } else if (error instanceof AuthFailureError) {
                    Toast.makeText(getActivity(), R.string.there_was_an_issue_pls, Toast.LENGTH_LONG).show();
                } else if (error instanceof ServerError) {
                    Toast.makeText(getActivity(), R.string.there_was_an_issue_pls, Toast.LENGTH_LONG).show();
                } else if (error instanceof NetworkError) {
                    Toast.makeText(getActivity(), R.string.there_was_an_issue_pls, Toast.LENGTH_LONG).show();
                } else if (error instanceof ParseError) {
                    Toast.makeText(getActivity(), R.string.there_was_an_issue_pls, Toast.LENGTH_LONG).show();
                }
                isRunning = false;
                progressDialog.hideProgressView();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                // Sends the stored challengeId with the user id; both are read when the body is
                // built.
                params.put("act", AllUrl.ACCEPT_CHALLENGE_JsonObj);
                params.put("userid", userId + "");
                params.put("challenge_id", challengeId + "");
                return params;
            }
        };
        stringRequest.setShouldCache(false);
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(Utility.TIMEOUT,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        MyApplication.getInstance().addToRequestQueue(stringRequest);
    }

    /**
     * Result dialog for the game-specific failure path. In this class it is called only with
     * "false", which shows the failed icon and title and the server's message.
     */
    private void openDialogRegisterSuccessChessFailed(String result, String message) {
        final Dialog dialogFilter = new Dialog(getActivity(), android.R.style.Theme_Translucent_NoTitleBar);
        dialogFilter.setContentView(R.layout.dialog_register_tournament);
        // Not cancelable, so the cross and the OK button are the only ways to close it, and both
        // pop the back stack.
        dialogFilter.setCancelable(false);

        Button button_submit = dialogFilter.findViewById(R.id.btn_submit);
        Utility.setFont(button_submit, getActivity());
        RelativeLayout rlJoinUltimateBattle = dialogFilter.findViewById(R.id.rl_join_ultimate_battle);
        // Hides the join section of the shared tournament layout, which has no use here.
        rlJoinUltimateBattle.setVisibility(View.GONE);

        ImageView imgCross = dialogFilter.findViewById(R.id.img_cross);
        imgCross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogFilter.dismiss();
                getActivity().getSupportFragmentManager().popBackStack();
            }
        });

        TextView txtTitle = dialogFilter.findViewById(R.id.txt_money_withdraw_request_as_text);
        Utility.setFontBold(txtTitle, getActivity());

        TextView txtGoodluck = dialogFilter.findViewById(R.id.txt_good_luck);
        Utility.setFont(txtGoodluck, getActivity());

        TextView txtMessage = dialogFilter.findViewById(R.id.txt_message);
        txtMessage.setText(message);
        Utility.setFont(txtMessage, getActivity());

        ImageView imgRequest = dialogFilter.findViewById(R.id.img_withdraw_request);
        String resultMessage;
        // The "true" branch replaces the passed message with fixed text about the started match.
        if (result.equals("true")) {
            imgRequest.setImageResource(R.drawable.icon_registered_successfully);
            txtMessage.setText("Your Challenge Match has started.\nGo to \"MY MATCHES\" to play your challenge match");
            resultMessage = getResources().getString(R.string.registered_successfully);
            txtTitle.setText("Challenge Accepted");
            txtGoodluck.setVisibility(View.GONE);
        } else {
            imgRequest.setImageResource(R.drawable.img_filter);
            resultMessage = getResources().getString(R.string.registered_failed);
            txtTitle.setText("Failed");
            txtGoodluck.setVisibility(View.GONE);
        }

        Button btnClose = dialogFilter.findViewById(R.id.btn_close);
        Utility.setFont(btnClose, getActivity());
        btnClose.setText("OK");
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a successful result sets the my-matches flag and broadcasts. This is the
                // reverse of what onCreateView does when the list opens.
                if (result.equals("true")) {
                    Utility.putBooleanInPreferences(true, AppConstant.MY_MATCHES_MESSAGE_KEY, getActivity());
                    Intent intent = new Intent(AppConstant.MY_Matches_indication);
                    getActivity().sendBroadcast(intent);
                }
                // The dialog is dismissed first; then the top entry of the activity's fragment
                // back stack is popped.
                dialogFilter.dismiss();
                getActivity().getSupportFragmentManager().popBackStack();
            }
        });
        dialogFilter.show();
    }

    /**
     * Result dialog after an accept. Unlike the failure dialog it stays cancelable, so the back
     * key closes it without broadcasting or popping the back stack.
     */
    private void openDialogAcceptSuccess(String result, String message) {
        final Dialog dialogFilter = new Dialog(getActivity(), android.R.style.Theme_Translucent_NoTitleBar);
        dialogFilter.setContentView(R.layout.dialog_register_tournament);

        ImageView imgCross = dialogFilter.findViewById(R.id.img_cross);
        imgCross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogFilter.dismiss();
                getActivity().getSupportFragmentManager().popBackStack();
            }
        });

        TextView txtTitle = dialogFilter.findViewById(R.id.txt_money_withdraw_request_as_text);
        Utility.setFontBold(txtTitle, getActivity());

        TextView txtGoodluck = dialogFilter.findViewById(R.id.txt_good_luck);
        Utility.setFont(txtGoodluck, getActivity());

        // Overrides the layout's good-luck text with a pointer to the CHALLENGES section.
        txtGoodluck.setText("Please Go to CHALLENGES to play your match");

        TextView txtMessage = dialogFilter.findViewById(R.id.txt_message);
        txtMessage.setText(message);
        Utility.setFont(txtMessage, getActivity());

        ImageView imgRequest = dialogFilter.findViewById(R.id.img_withdraw_request);
        String resultMessage;
        // Both callers pass the "true" result. This branch therefore sets the success icon, the
        // fixed message and the accept_successfully title.
        if (result.equals("true")) {
            imgRequest.setImageResource(R.drawable.icon_registered_successfully);
            txtMessage.setText("You have accepted successfully ");
            resultMessage = getResources().getString(R.string.accept_successfully);
            txtTitle.setText(resultMessage);
        } else {
            imgRequest.setImageResource(R.drawable.img_filter);
            resultMessage = getResources().getString(R.string.registered_failed);
            txtTitle.setText(resultMessage);
            txtGoodluck.setVisibility(View.GONE);
        }

        Button btnClose = dialogFilter.findViewById(R.id.btn_close);
        Utility.setFont(btnClose, getActivity());
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Compared ignoring case. On success it broadcasts MY_CHALLENGE_MATCH_indication
                // with CHALLENGE_MATCH_NUMBER set to 1 before dismissing and popping the back
                // stack.
                if (result.equalsIgnoreCase("true")) {
                    Intent intent = new Intent(AppConstant.MY_CHALLENGE_MATCH_indication);
                    intent.putExtra("CHALLENGE_MATCH_NUMBER", 1);
                    getActivity().sendBroadcast(intent);
                }
                dialogFilter.dismiss();
                getActivity().getSupportFragmentManager().popBackStack();
            }
        });
        dialogFilter.show();
    }

    /**
     * Asks the server to try a server id for the current challenge. On "true" the list reloads.
     * Otherwise the response names the next csgoserver_id, and the method calls itself with it,
     * one request at a time, until the server answers "true" or a response or request fails.
     */
    private void tryCSGOJson(String tempCsgoserver_id) {
        progressDialog.showProgressView(getActivity());
        StringRequest stringRequest = new StringRequest(com.android.volley.Request.Method.POST, AllUrl.MAIN_URL,
                new Response.Listener<String>() {

                    JSONObject jObj = null;
                    String result = "";

                    @Override
                    public void onResponse(String response) {
                        Log.e("checkm", "response " + response);
                        try {
                            jObj = new JSONObject(response);
                            result = jObj.getString("result");
                            Log.e("checkm", "result " + result);
                            // A success without a data object, ipaddress or gameport throws before
                            // the reload, so the list then waits for the next timer tick.
                            if (result.equals("true")) {
                                JSONObject jsonOB = jObj.getJSONObject("data");
                                String ipaddress = jsonOB.getString("ipaddress");
                                String gameport = jsonOB.getString("gameport");

                                getJsonRequestChallengeSentReceiveWithoutProgress();
                            } else {
                                // Each failed attempt shows the server's message as a toast before
                                // the next id is tried.
                                JSONObject jsonOB = jObj.getJSONObject("data");
                                String csgoserver_id = jsonOB.getString("csgoserver_id");
                                String message = jsonOB.getString("message");

                                Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
                                progressDialog.hideProgressView();
                                tryCSGOJson(csgoserver_id);
                            }
                        } catch (Exception e) {

                        }
                        // Runs after any response, including one that could not be parsed, so the
                        // dialog does not stay up.
                        progressDialog.hideProgressView();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("check", error.getCause() + "");
                Log.e("check", error.getMessage() + "");
                Log.e("check", error + "");
                Log.e("check", error.toString());
                if (getActivity() == null) {
                    // No screen left to show a message on.
                } else if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                    Toast.makeText(getActivity(), R.string.time_out_error_msg, Toast.LENGTH_LONG).show();
                } else if (error instanceof AuthFailureError) {
                    Toast.makeText(getActivity(), R.string.there_was_an_issue_pls, Toast.LENGTH_LONG).show();
                } else if (error instanceof ServerError) {
                    Toast.makeText(getActivity(), R.string.there_was_an_issue_pls, Toast.LENGTH_LONG).show();
                } else if (error instanceof NetworkError) {
                    Toast.makeText(getActivity(), R.string.there_was_an_issue_pls, Toast.LENGTH_LONG).show();
                } else if (error instanceof ParseError) {
                    Toast.makeText(getActivity(), R.string.there_was_an_issue_pls, Toast.LENGTH_LONG).show();
                }
                isRunning = false;
                progressDialog.hideProgressView();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                // Sends the server id from the previous response along with challengeId and the
                // user id.
                params.put("act", AllUrl.TRY_CSGO_SERVER_ACT_JsonObj);
                params.put("userid", userId + "");
                params.put("challenge_id", challengeId + "");
                params.put("csgoserver_id", tempCsgoserver_id + "");
                return params;
            }
        };
        stringRequest.setShouldCache(false);
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(Utility.TIMEOUT,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        MyApplication.getInstance().addToRequestQueue(stringRequest);
    }

    /**
     * Stores the tapped row's challenge id for getParams, then sends the cancel request. There is
     * no confirmation step.
     */
    @Override
    public void cancelClick(int pos) {
        Log.d("check", "Cancel sent receive " + pos);
        challengeId = challengeSRList.get(pos).getChallengeId();
        cancelChallengeJsonRequest();
    }

    /**
     * Cancels the stored challenge, shows a toast with the outcome, and reloads the list.
     */
    private void cancelChallengeJsonRequest() {
        progressDialog.showProgressView(getActivity());
        StringRequest stringRequest = new StringRequest(com.android.volley.Request.Method.POST, AllUrl.MAIN_URL,
                new Response.Listener<String>() {

                    JSONObject jObj = null;
                    String result = "";

                    @Override
                    public void onResponse(String response) {
                        Log.e("checkm", "response " + response);
                        try {
                            jObj = new JSONObject(response);
                            result = jObj.getString("result");
                            // Any parsed result reloads the list, success or not. Only a body that
                            // cannot be parsed skips the reload.
                            if (result.equals("true")) {
                                Toast.makeText(getActivity(), "Cancel Successfully", Toast.LENGTH_LONG).show();
                            } else {
                                Toast.makeText(getActivity(), R.string.there_was_an_issue_pls, Toast.LENGTH_LONG).show();
                            }
                            getJsonRequestChallengeSentReceiveWithoutProgress();
                        } catch (Exception e) {
                        }
                        progressDialog.hideProgressView();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("check", error.getCause() + "");
                Log.e("check", error.getMessage() + "");
                Log.e("check", error + "");
                Log.e("check", error.toString());
                if (getActivity() == null) {
                    // No screen left to show a message on.
                } else if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                    Toast.makeText(getActivity(), R.string.time_out_error_msg, Toast.LENGTH_LONG).show();
                } else if (error instanceof AuthFailureError) {
                    Toast.makeText(getActivity(), R.string.there_was_an_issue_pls, Toast.LENGTH_LONG).show();
                } else if (error instanceof ServerError) {
                    Toast.makeText(getActivity(), R.string.there_was_an_issue_pls, Toast.LENGTH_LONG).show();
                } else if (error instanceof NetworkError) {
                    Toast.makeText(getActivity(), R.string.there_was_an_issue_pls, Toast.LENGTH_LONG).show();
                } else if (error instanceof ParseError) {
                    Toast.makeText(getActivity(), R.string.there_was_an_issue_pls, Toast.LENGTH_LONG).show();
                }
                isRunning = false;
                progressDialog.hideProgressView();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("act", AllUrl.CANCEL_CHALLENGE_JsonObj);
                params.put("userid", userId + "");
                params.put("challenge_id", challengeId + "");
                return params;
            }
        };
        stringRequest.setShouldCache(false);
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(Utility.TIMEOUT,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        MyApplication.getInstance().addToRequestQueue(stringRequest);
    }

    /**
     * Starts the periodic silent reload and clears the stored notification value each time the
     * screen comes back.
     */
    @Override
    public void onResume() {
        super.onResume();
        try {
            // A new Timer is needed because onPause cancelled the previous one.
            timerRefresh = new Timer();

            timerRefreshTask = new TimerTask() {
                @Override
                public void run() {
                    // Runs on the Timer's background thread. It only queues a request, and the
                    // Volley listener handles the response.
                    Log.e("check", "REFRESH" + isRunning);
                    if (!isRunning) {
                        Log.e("check", "REFRESH INSIDE");
                        getJsonRequestChallengeSentReceiveWithoutProgress();
                    }
                }
            };

            // The first run is 2000 ms after resume, then one every 2000 ms. With a slow server,
            // the isRunning check makes the extra ticks do nothing until the pending load ends.
            timerRefresh.schedule(timerRefreshTask, 2000, 2000);
        } catch (IllegalStateException ex) {
            // Timer.schedule throws IllegalStateException if the timer was cancelled or the task
            // was already scheduled. Both are new here, so this path only logs.
            Log.e("check", "resume error");
        }
        // Stores an empty string under NOTIFICATION_KEY every time the screen resumes.
        Utility.putStringIntInPreferences("", AppConstant.NOTIFICATION_KEY, getActivity());
        // Resets the challenge request counter only when this page is the visible one. A page that
        // becomes visible after resuming is handled in setUserVisibleHint.
        if (getUserVisibleHint()) {
            getCounterToZeroRequest();
        }
    }

    /**
     * Stops the periodic reload while the fragment is not resumed.
     */
    @Override
    public void onPause() {
        super.onPause();
        Log.e("check", "onPause-----");
        // timerRefresh was set in onResume, which always runs before onPause.
        timerRefresh.cancel();
    }

    /**
     * Silent reload used by the timer and after actions. It parses the same response as the first
     * load, but clears the list only when the response arrives, never shows the spinner and shows
     * no error toasts.
     */
    private void getJsonRequestChallengeSentReceiveWithoutProgress() {
        isRunning = true;
        StringRequest stringRequest = new StringRequest(com.android.volley.Request.Method.POST, AllUrl.MAIN_URL,
                new Response.Listener<String>() {

                    JSONObject jObj = null;
                    String result = "";

                    @Override
                    public void onResponse(String response) {
                        // The list is cleared here rather than before queueing. The old rows
                        // therefore stay valid for clicks until the new response replaces them.
                        challengeSRList.clear();
                        Log.e("checkm", "response " + response);
                        try {
                            jObj = new JSONObject(response);
                            result = jObj.getString("result");
                            Log.e("checkm", "result " + result);

                            if (result.equals("true")) {
                                JSONArray jsonA = jObj.getJSONArray("data");
                                Log.e("check", "jsonA " + jsonA.toString());
                                for (int i = 0; i < jsonA.length(); i++) {
                                    JSONObject jsonOB = jsonA.getJSONObject(i);
                                    String challenge_id = jsonOB.getString("challenge_id");
                                    String sender_userid = jsonOB.getString("sender_userid");
                                    String sender_image = jsonOB.getString("sender_image");
                                    String sender_name = jsonOB.getString("sender_name");
                                    String sender_username = jsonOB.getString("sender_username");
                                    String sender_onlinestatus = jsonOB.getString("sender_onlineStatus");
                                    String sender_rating = jsonOB.getString("sender_rating");
                                    String gameimage = jsonOB.getString("gameimage");
                                    String gameid = jsonOB.getString("gameid");
                                    String platform = jsonOB.getString("platform");
                                    String gamename = jsonOB.getString("gamename");

                                    ArrayList<SettingModel> match_settings = new ArrayList<>();
                                    match_settings.clear();

                                    String price = jsonOB.getString("price");
                                    String prize = jsonOB.getString("prize");
                                    long time = jsonOB.getLong("time");
                                    long current_time = jsonOB.getLong("current_time");
                                    String receiver_userid = jsonOB.getString("receiver_userid");
                                    String receiver_image = jsonOB.getString("receiver_image");
                                    String receiver_name = jsonOB.getString("receiver_name");
                                    String receiver_username = jsonOB.getString("receiver_username");
                                    String receiver_onlinestatus = jsonOB.getString("receiver_onlineStatus");
                                    String receiver_rating = jsonOB.getString("receiver_rating");
                                    ChallengeSentReceiveModel challengeSRModel = new ChallengeSentReceiveModel(
                                            challenge_id, sender_userid, sender_image, sender_name,
                                            sender_username, sender_onlinestatus, sender_rating,
                                            match_settings,
                                            price, time, current_time, receiver_userid, receiver_image,
                                            receiver_name,
                                            receiver_username, receiver_onlinestatus, receiver_rating,
                                            gameimage, platform, gamename, prize, gameid);
                                    challengeSRList.add(challengeSRModel);
                                }
                            }
                        } catch (Exception e) {
                        }

                        try {
                            // As in the first load, a new adapter and row click listener are
                            // installed on each response. The scroll position may therefore reset
                            // every two seconds.
                            if (result.equals("true")) {
                                Log.e("checkm", "Challenge sent rceive list size " + challengeSRList.size());
                                mAdapter = new AllChallengeSentReceiverRecyclerViewAdapter(challengeSRList,
                                        getActivity(), AllGameChallengeSentReceiveFragment.this);
                                mRecyclerView.setAdapter(mAdapter);
                                noDataTextviewVisibleInvisible();

                                ((AllChallengeSentReceiverRecyclerViewAdapter) mAdapter).setOnItemClickListener(
                                        new AllChallengeSentReceiverRecyclerViewAdapter.MyFriendClickListener() {
                                            @Override
                                            public void onItemClick(int position, View v) {
                                                String userId = challengeSRList.get(position).getSender_userid();
                                                Log.d("check", "userId " + userId);
                                            }
                                        });
                            } else {
                                Log.e("checkm", "Challenge sent rceive list size " + challengeSRList.size());
                                // A result other than "true" installs an adapter over the empty
                                // list, so the no-data text shows.
                                mAdapter = new AllChallengeSentReceiverRecyclerViewAdapter(challengeSRList,
                                        getActivity(), AllGameChallengeSentReceiveFragment.this);
                                mRecyclerView.setAdapter(mAdapter);
                                noDataTextviewVisibleInvisible();

                                ((AllChallengeSentReceiverRecyclerViewAdapter) mAdapter).setOnItemClickListener(
                                        new AllChallengeSentReceiverRecyclerViewAdapter.MyFriendClickListener() {
                                            @Override
                                            public void onItemClick(int position, View v) {
                                                String userId = challengeSRList.get(position).getSender_userid();
                                                Log.d("check", "userId " + userId);
                                            }
                                        });
                            }
                        } catch (Exception e) {
                            Log.d("checkm", "Exception " + e);
                        }

                        isRunning = false;
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("check", error.getCause() + "");
                Log.e("check", error.getMessage() + "");
                Log.e("check", error + "");
                Log.e("check", error.toString());
                // Every branch is empty, so a failed background reload shows nothing on screen;
                // only the log lines above record it.
                if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                } else if (error instanceof AuthFailureError) {
                } else if (error instanceof ServerError) {
                } else if (error instanceof NetworkError) {
                } else if (error instanceof ParseError) {
                }
                // Clearing the flag lets the next timer tick try again.
                isRunning = false;
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("act", AllUrl.ALL_GAME_CHALLENGE_ACT_URL_JsonObj);
                params.put("userid", userId + "");
                return params;
            }
        };
        stringRequest.setShouldCache(false);
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(Utility.TIMEOUT,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        MyApplication.getInstance().addToRequestQueue(stringRequest);
    }


    /**
     * The base method is called first, so getUserVisibleHint, which onResume reads, already holds
     * the new value.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Log.d("check", "isVisibleToUser " + isVisibleToUser);
        // The pager shows a new page before attaching it; onResume then sends it.
        if (isVisibleToUser && isResumed()) {
            getCounterToZeroRequest();
        }
    }

    /**
     * Tells the server that the challenge requests have been read. Once any JSON body comes back,
     * it broadcasts MY_CHALLENGE_REQUEST_indication with challenge_request_number 0, so any
     * registered receiver can clear its count.
     */
    private void getCounterToZeroRequest() {
        StringRequest postRequest = new StringRequest(com.android.volley.Request.Method.POST, AllUrl.MAIN_URL,
                new Response.Listener<String>() {

                    final String adminUsername = "";
                    JSONObject jObj = null;

                    @Override
                    public void onResponse(String response) {
                        progressDialog.hideProgressView();
                        try {
                            jObj = new JSONObject(response);
                            // When the fragment is detached, getActivity returns null and
                            // sendBroadcast throws. This inner catch keeps that exception inside
                            // the listener.
                            try {
                                Intent intent = new Intent(AppConstant.MY_CHALLENGE_REQUEST_indication);
                                intent.putExtra("challenge_request_number", 0);
                                // The count is always sent as 0, whatever the body holds.
                                getActivity().sendBroadcast(intent);
                            } catch (Exception e) {
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.e("check", "Error " + error);
                        Log.e("check", "Error cause: " + error.getCause());
                        Log.e("check", "Error: " + error.getMessage());
                    }
                }
        ) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                SharedPreferences sharedPreference = getActivity().getSharedPreferences(
                        "ultimate_battle_shared_preference", Context.MODE_PRIVATE);
                String regId = sharedPreference.getString("regId", null);

                // The body carries only act and userid.
                Map<String, String> params = new HashMap<String, String>();
                params.put("act", AllUrl.READ_ALL_CHALLENGE_REQUEST_ACT_URL_JsonObj);
                params.put("userid", userId + "");
                return params;
            }
        };
        postRequest.setRetryPolicy(new DefaultRetryPolicy(Utility.TIMEOUT,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        MyApplication.getInstance().addToRequestQueue(postRequest);
    }

    /**
     * Checks whether the user has a gamer id for the platform, here named tempNetwork_id. Success
     * continues to acceptChallengeJsonRequest. Failure asks for the id: through the STEAM_AUTH_URL
     * web page for "steam", or through the id dialog for any other platform.
     */
    private void getJsonRequestPlatformId(String tempNetwork_id) {
        progressDialog.showProgressView(getActivity());
        StringRequest stringRequest = new StringRequest(com.android.volley.Request.Method.POST, AllUrl.MAIN_URL,
                new Response.Listener<String>() {

                    JSONObject jObj = null;
                    String result = "";

                    @Override
                    public void onResponse(String response) {
                        try {
                            jObj = new JSONObject(response);
                            result = jObj.getString("result");
                            // gameridhelpurl is read before the result is checked. If that key is
                            // missing, getString throws, but result is already set, so the routing
                            // below still works and the help URL keeps its previous value.
                            gameridhelpurl = jObj.getString("gameridhelpurl");
                            if (result.equals("true")) {

                            }
                        } catch (Exception e) {
                        }
                        // Routing sits in a second try block, so it runs even when the first block
                        // threw partway.
                        try {
                            if (result.equals("true")) {
                                acceptChallengeJsonRequest();
                            } else {
                                // The platform match ignores case, so "Steam" and "STEAM" also
                                // open the web login.
                                if (tempNetwork_id.equalsIgnoreCase("steam")) {
                                    // The user id is appended directly to the constant. For
                                    // example, id 42 gives STEAM_AUTH_URL_JsonObj followed by 42.
                                    String steamUrl = AllUrl.STEAM_AUTH_URL_JsonObj + userId;
                                    openDialogSteam(steamUrl);
                                } else {
                                    // A platform without an id opens the entry dialog. Its submit
                                    // button continues the chain through
                                    // submitJsonRequestPlatformId.
                                    OpenDialogNetworkId(tempNetwork_id);
                                }
                            }
                        } catch (Exception e) {
                        }
                        progressDialog.hideProgressView();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (getActivity() == null) {
                    // No screen left to show a message on.
                } else if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                    Toast.makeText(getActivity(), R.string.time_out_error_msg, Toast.LENGTH_LONG).show();
                } else if (error instanceof AuthFailureError) {
                    Toast.makeText(getActivity(), R.string.there_was_an_issue_pls, Toast.LENGTH_LONG).show();
                } else if (error instanceof ServerError) {
                    Toast.makeText(getActivity(), R.string.there_was_an_issue_pls, Toast.LENGTH_LONG).show();
                } else if (error instanceof NetworkError) {
                    Toast.makeText(getActivity(), R.string.there_was_an_issue_pls, Toast.LENGTH_LONG).show();
                } else if (error instanceof ParseError) {
                    Toast.makeText(getActivity(), R.string.there_was_an_issue_pls, Toast.LENGTH_LONG).show();
                }
                progressDialog.hideProgressView();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("act", AllUrl.GET_PLATFORM_ID_ACT_URL_JsonObj);
                // This act uses the keys user_id and platform_name, not userid, and also sends the
                // stored gameId.
                params.put("user_id", userId + "");
                params.put("platform_name", tempNetwork_id + "");
                params.put("gameid", gameId + "");
                return params;
            }
        };
        stringRequest.setShouldCache(false);
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(Utility.TIMEOUT,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        MyApplication.getInstance().addToRequestQueue(stringRequest);
    }

    /**
     * Same web view dialog as openDialogChat, but titled STEAM. Closing it only dismisses it;
     * nothing here resumes the accept chain, which starts again from acceptClick.
     */
    private void openDialogSteam(String url) {
        final Dialog dialogFilter = new Dialog(getActivity(), android.R.style.Theme_Translucent_NoTitleBar);
        dialogFilter.setContentView(R.layout.activity_webview);

        TextView txtTitle = dialogFilter.findViewById(R.id.txt_live_support);
        // The title view exists only in this dialog's setup; openDialogChat leaves the layout's
        // own title.
        txtTitle.setText("STEAM");


        ImageView imgBack = dialogFilter.findViewById(R.id.img_back);
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogFilter.dismiss();
            }
        });

        WebView webView = dialogFilter.findViewById(R.id.webview);
        ProgressBar progressBar = dialogFilter.findViewById(R.id.webview_progress_bar);
        startWebView(url, webView, progressBar);
        dialogFilter.show();
    }

    /**
     * Asks for the gamer id of a platform. The title, hint and empty-field message depend on the
     * platform, and a non-empty entry is submitted to continue the accept chain.
     */
    private void OpenDialogNetworkId(String platform) {
        final Dialog dialogFilter = new Dialog(getActivity(), android.R.style.Theme_Translucent_NoTitleBar);
        dialogFilter.setContentView(R.layout.dialog_network_id);

        ImageView imgCross = dialogFilter.findViewById(R.id.img_cross);
        imgCross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogFilter.dismiss();
            }
        });

        TextView txtHelp = dialogFilter.findViewById(R.id.txt_help);
        txtHelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads gameridhelpurl when the link is tapped, not when the dialog is built. It
                // holds the value from the latest platform-id response.
                String url = gameridhelpurl;
                Log.d("check", "Help " + url);
                Intent intent = new Intent(getActivity(), GamerIdHelpActivity.class);
                intent.putExtra(AppConstant.GAME_ID_HELP_URL_KEY, url);
                startActivity(intent);
            }
        });

        TextView txtTitle = dialogFilter.findViewById(R.id.txt_enter_your_network_id_as_text);
        Utility.setFontBold(txtTitle, getActivity());
        // ps3 and ps4 share one prompt, and xbox360 and xboxone share another, all compared
        // ignoring case. An unlisted platform keeps the layout's own title.
        if (platform.equalsIgnoreCase("ps3") ||
                platform.equalsIgnoreCase("ps4")) {
            txtTitle.setText(getResources().getString(R.string.enter_playStation_Network_ID_of_PS4));
        } else if (platform.equalsIgnoreCase("xbox360") ||
                platform.equalsIgnoreCase("xboxone")) {
            txtTitle.setText(getResources().getString(R.string.enter_Xbox_One_Gamertag));
        } else if (platform.equalsIgnoreCase("origin")) {
            txtTitle.setText(getResources().getString(R.string.enter_origin_id));
        } else if (platform.equalsIgnoreCase("steam")) {
            txtTitle.setText(getResources().getString(R.string.enter_steam_id));
        }

        EditText et_where_to_find_network_id = dialogFilter.findViewById(R.id.et_where_to_find_network_id);
        Utility.setFont(et_where_to_find_network_id, getActivity());

        EditText et_network_id = dialogFilter.findViewById(R.id.et_network_id);
        Utility.setFont(et_network_id, getActivity());
        // The hint uses the same mapping as the title. An unlisted platform keeps the layout's own
        // hint.
        if (platform.equalsIgnoreCase("ps3") ||
                platform.equalsIgnoreCase("ps4")) {
            et_network_id.setHint(getResources().getString(R.string.enter_playStation_Network_ID_of_PS4));
        } else if (platform.equalsIgnoreCase("xbox360") ||
                platform.equalsIgnoreCase("xboxone")) {
            et_network_id.setHint(getResources().getString(R.string.enter_Xbox_One_Gamertag));
        } else if (platform.equalsIgnoreCase("origin")) {
            et_network_id.setHint(getResources().getString(R.string.enter_origin_id));
        } else if (platform.equalsIgnoreCase("steam")) {
            et_network_id.setHint(getResources().getString(R.string.enter_steam_id));
        }
        Button btnSubmit = dialogFilter.findViewById(R.id.btn_proceed);
        Utility.setFontBold(btnSubmit, getActivity());
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String networkId = et_network_id.getText().toString();
                // An empty entry keeps the dialog open and shows the platform's prompt both as the
                // field error and as a toast. The final else covers platforms without a specific
                // prompt. Text made only of spaces is not empty, so it is submitted.
                if (networkId.equals("")) {
                    if (platform.equalsIgnoreCase("ps3") ||
                            platform.equalsIgnoreCase("ps4")) {
                        String message = getResources().getString(R.string.enter_playStation_Network_ID_of_PS4);
                        et_network_id.setError(message);
                        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                    } else if (platform.equalsIgnoreCase("xbox360") ||
                            platform.equalsIgnoreCase("xboxone")) {
                        String message = getResources().getString(R.string.enter_Xbox_One_Gamertag);
                        et_network_id.setError(message);
                        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                    } else if (platform.equalsIgnoreCase("origin")) {
                        String message = getResources().getString(R.string.enter_origin_id);
                        et_network_id.setError(message);
                        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                    } else if (platform.equalsIgnoreCase("steam")) {
                        String message = getResources().getString(R.string.enter_steam_id);
                        et_network_id.setError(message);
                        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                    } else {
                        String message = getResources().getString(R.string.enter_your_network_id);
                        et_network_id.setError(message);
                        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // Submits first, then dismisses. The submission continues the accept chain by
                    // itself.
                    submitJsonRequestPlatformId(platform, networkId);
                    dialogFilter.dismiss();
                }
            }
        });

        TextView txtCancel = dialogFilter.findViewById(R.id.txt_cancel);
        Utility.setFont(txtCancel, getActivity());
        txtCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogFilter.dismiss();
            }
        });
        dialogFilter.show();
    }

    /**
     * Saves the entered id under the keys network and network_id. A "true" result continues to
     * acceptChallengeJsonRequest; any other result ends the chain without a message.
     */
    private void submitJsonRequestPlatformId(String platform, String networkId) {
        progressDialog.showProgressView(getActivity());
        StringRequest stringRequest = new StringRequest(com.android.volley.Request.Method.POST, AllUrl.MAIN_URL,
                new Response.Listener<String>() {

                    JSONObject jObj = null;
                    String result = "";

                    @Override
                    public void onResponse(String response) {
                        try {
                            jObj = new JSONObject(response);
                            result = jObj.getString("result");
                            // Shows the saved toast before the accept request starts, so both
                            // messages can appear in turn.
                            if (result.equals("true")) {
                                Toast.makeText(getActivity(), R.string.data_successfully_save, Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                        }
                        try {
                            // This sits in a separate try block, so the accept still follows a
                            // "true" result even if the toast call threw.
                            if (result.equals("true")) {
                                acceptChallengeJsonRequest();
                            }
                        } catch (Exception e) {
                        }
                        progressDialog.hideProgressView();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (getActivity() == null) {
                    // No screen left to show a message on.
                } else if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                    Toast.makeText(getActivity(), R.string.time_out_error_msg, Toast.LENGTH_LONG).show();
                } else if (error instanceof AuthFailureError) {
                    Toast.makeText(getActivity(), R.string.there_was_an_issue_pls, Toast.LENGTH_LONG).show();
                } else if (error instanceof ServerError) {
                    Toast.makeText(getActivity(), R.string.there_was_an_issue_pls, Toast.LENGTH_LONG).show();
                } else if (error instanceof NetworkError) {
                    Toast.makeText(getActivity(), R.string.there_was_an_issue_pls, Toast.LENGTH_LONG).show();
                } else if (error instanceof ParseError) {
                    Toast.makeText(getActivity(), R.string.there_was_an_issue_pls, Toast.LENGTH_LONG).show();
                }
                progressDialog.hideProgressView();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("act", AllUrl.SUBMIT_PLATFORM_ID_ACT_URL_JsonObj);
                params.put("user_id", userId + "");
                params.put("network", platform + "");
                params.put("network_id", networkId + "");
                return params;
            }
        };
        stringRequest.setShouldCache(false);
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(Utility.TIMEOUT,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        MyApplication.getInstance().addToRequestQueue(stringRequest);
    }

    /**
     * Fetches the wallet balance and decides between continuing the accept and asking for a
     * recharge.
     */
    private void getJsonRequestWalletBalance() {
        progressDialog.showProgressView(getActivity());
        StringRequest stringRequest = new StringRequest(com.android.volley.Request.Method.POST, AllUrl.MAIN_URL,
                new Response.Listener<String>() {

                    JSONObject jObj = null;
                    String result = "";

                    @Override
                    public void onResponse(String response) {
                        try {
                            jObj = new JSONObject(response);
                            result = jObj.getString("result");
                            Log.e("check", "result " + result);
                            if (result.equals("true")) {
                                JSONObject jsonOB = jObj.getJSONObject("data");
                                // Reads the balance with getInt. When the result is not "true",
                                // walletBalance keeps its previous value, which starts at 0, and
                                // the comparison below still runs.
                                walletBalance = jsonOB.getInt("wallet_balance");
                            }
                            Log.e("check", "walletBalance " + walletBalance);
                            Log.e("check", "prize " + priceTo);

                            // Example: price 25 with balance 40 goes on to the platform check.
                            // Price 25 with balance 20 is 5 short, which is raised to the minimum
                            // of 10; price 50 with balance 20 needs 30.
                            if (walletBalance >= priceTo) {
                                getJsonRequestPlatformId(platform);
                            } else {
                                int tempAmountToRecharge = priceTo - walletBalance;
                                // A top-up is never below 10, even when the shortfall is smaller.
                                if (tempAmountToRecharge < 10) {
                                    tempAmountToRecharge = 10;
                                }
                                // Stored in the field because the payment chooser and
                                // updateWalletJson read it later, not the string passed to the
                                // dialog.
                                amountToRecharge = tempAmountToRecharge;
                                openDialogConfirmPayment(tempAmountToRecharge + "");
                            }
                        } catch (Exception e) {
                        }
                        progressDialog.hideProgressView();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A failed balance request only logs and hides the dialog; the user sees no toast.
                Log.e("check", "Error " + error);
                Log.e("check", "Error cause: " + error.getCause());
                Log.e("check", "Error: " + error.getMessage());
                progressDialog.hideProgressView();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("act", AllUrl.GET_WALLET_LIST_ACT_URL_JsonObj);
                params.put("user_id", userId + "");
                return params;
            }
        };
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(Utility.TIMEOUT,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        MyApplication.getInstance().addToRequestQueue(stringRequest);
    }

    /**
     * Offers to top up the wallet. Its only way forward is the recharge button, which opens the
     * payment method chooser; the cross just closes it.
     */
    private void openDialogConfirmPayment(String amount) {
        final Dialog dialogFilter = new Dialog(getActivity(), android.R.style.Theme_Translucent_NoTitleBar);
        dialogFilter.setContentView(R.layout.dialog_confirm_payment);

        ImageView imgCross = dialogFilter.findViewById(R.id.img_cross);
        imgCross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogFilter.dismiss();
            }
        });

        ImageView imgWithdraw = dialogFilter.findViewById(R.id.img_withdraw_request);
        imgWithdraw.setImageResource(R.drawable.icon_wallet);

        TextView txtTitle = dialogFilter.findViewById(R.id.txt_money_withdraw_request_as_text);
        Utility.setFontBold(txtTitle, getActivity());

        TextView txtMessage = dialogFilter.findViewById(R.id.txt_withdraw_message);
        Utility.setFont(txtMessage, getActivity());

        Button btnRechargeWallet = dialogFilter.findViewById(R.id.btn_recharge_wallet);
        Utility.setFont(btnRechargeWallet, getActivity());
        btnRechargeWallet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The chooser opens before this dialog is dismissed, so the two dialogs never both
                // go away.
                choosePaymentViaInstamojoOrPaytm();
                dialogFilter.dismiss();
            }
        });
        dialogFilter.show();
    }

    /**
     * Lets the user choose how to pay the recharge. The order flow uses the Instamojo library, and
     * the "Paytm" option hands off to PaytmActivity.
     */
    private void choosePaymentViaInstamojoOrPaytm() {
        final Dialog dialogFilter = new Dialog(getActivity(), android.R.style.Theme_Translucent_NoTitleBar);
        dialogFilter.setContentView(R.layout.dialog_choose_payment_via_instamojo_or_paytm);

        ImageView imgCross = dialogFilter.findViewById(R.id.img_cross);
        imgCross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogFilter.dismiss();
            }
        });

        RadioButton radioButtonChooseInstamojo = dialogFilter.findViewById(R.id.radioButtonChooseInstamojo);
        RadioButton radioButtonChooseWallet = dialogFilter.findViewById(R.id.radioButtonChooseWallet);

        TextView txtTitle = dialogFilter.findViewById(R.id.txt_money_withdraw_request_as_text);
        Utility.setFontBold(txtTitle, getActivity());

        final RadioButton[] radioSalutationButton = new RadioButton[1];
        final RadioGroup radioSalutationGroup = (RadioGroup) dialogFilter.findViewById(R.id.radioGroup);

        Button btnProceed = dialogFilter.findViewById(R.id.btn_proceed);
        Utility.setFont(btnProceed, getActivity());
        btnProceed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finds the checked radio button, then compares its label text, not its id, with
                // string resources and the fixed "Paytm" label.
                int selectedId = radioSalutationGroup.getCheckedRadioButtonId();
                radioSalutationButton[0] = (RadioButton) dialogFilter.findViewById(selectedId);
                String resultSalutation = radioSalutationButton[0].getText().toString();
                String itemOther = getResources().getString(R.string.other_wallet);
                String itemInstamojo = getResources().getString(R.string.instamojo);
                String itemPayTm = "Paytm";
                // The other_wallet and instamojo labels both start the token and order flow for
                // amountToRecharge.
                if (resultSalutation.equals(itemOther) || resultSalutation.equals(itemInstamojo)) {
                    fetchTokenAndTransactionID(amountToRecharge + "");
                    dialogFilter.dismiss();
                } else if (resultSalutation.equals(itemPayTm)) {
                    // With userId 42 and amountToRecharge 10, this builds MAIN_URL + "?act=" +
                    // PAYTM_URL_JsonObj + "&user_id=42&amount=10", which then passes through
                    // Utility.convertToUrl.
                    String paytmUrl = AllUrl.MAIN_URL + "?act=" + AllUrl.PAYTM_URL_JsonObj +
                            "&user_id=" + userId + "&" + "amount=" + amountToRecharge;

                    paytmUrl = Utility.convertToUrl(paytmUrl).toString();
                    Log.d("check", "paytm url " + paytmUrl);
                    // PaytmActivity is started without asking for a result. This fragment
                    // therefore does not credit the wallet or resume the accept chain on this
                    // path.
                    Intent intent = new Intent(getActivity(), PaytmActivity.class);
                    intent.putExtra(AppConstant.PAYTM_URL_KEY, paytmUrl);
                    startActivity(intent);
                    dialogFilter.dismiss();
                }
            }
        });
        dialogFilter.show();
    }

    /**
     * Builds an Instamojo Order from the access token, the transaction id, the stored contact
     * details and the amount, and validates it locally. It then sends the order and, on success,
     * opens the library's payment screen.
     */
    private void createOrder(String clientToken, String transactionID, String amount) {

        // Nickname, email and mobile come from preferences. The order's local validation checks
        // them together with the other fields.
        String user_nic_name = Utility.getStringFromPreferences(AppConstant.USER_NIC_NAME_KEY, getActivity());
        String user_email = Utility.getStringFromPreferences(AppConstant.USER_EMAIL_KEY, getActivity());
        String user_mobile = Utility.getStringFromPreferences(AppConstant.USER_MOBILE_KEY, getActivity());

        // "Wallet recharge" is the order description sent with every recharge from this screen.
        Order order = new Order(clientToken, transactionID, user_nic_name, user_email, user_mobile, amount, "Wallet recharge");

        //Set Optional Fields...
        order.setWebhook("http://your.server.com/webhook/");

        // Each of the three field checks below shows its own toast. The order is dropped only
        // after all three have run, so the user sees every problem at once.
        boolean isValidOrder = order.isValid();

        if (!order.isValidTransactionID()) {
            showToast("Transaction is Invalid");
        }

        if (!order.isValidRedirectURL()) {
            showToast("Redirection URL is invalid");
        }

        if (!order.isValidWebhook()) {
            showToast("Webhook URL is invalid");
        }
        // isValid covers the whole order, so an order can fail here even when none of the three
        // field checks raised a toast.
        if (!isValidOrder) {
            return;
        }
        // A non-cancelable dialog with a transparent background blocks input until the order
        // request calls back.
        final MyCustomDialog dialog = new MyCustomDialog(getActivity());
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();

        Request request = new Request(order, new OrderRequestCallBack() {
            @Override
            public void onFinish(final Order order, final Exception error) {

                // The callback may arrive off the main thread, so dismissing the dialog, the
                // toasts and the next screen are all posted with runOnUiThread.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        dialog.dismiss();

                        // Each error type gets its own message, and every error path returns
                        // before the payment screen.
                        if (error != null) {
                            if (error instanceof Errors.ConnectionError) {
                                showToast("No internet connection");
                            } else if (error instanceof Errors.ServerError) {
                                showToast("Server Error. Try again");
                            } else if (error instanceof Errors.AuthenticationError) {
                                showToast("Access token is invalid or expired. Please Update the token!!");
                            } else if (error instanceof Errors.ValidationError) {
                                //Cast object to validation error
                                Errors.ValidationError validationError = (Errors.ValidationError) error;

                                //Check if any specific field is the cause for error
                                if (!validationError.isValidTransactionID()) {
                                    // For a validation error, only the first invalid field is
                                    // reported, checked in the order transaction id, redirect URL,
                                    // webhook.
                                    showToast("Transaction ID is not Unique");
                                    return;
                                }

                                if (!validationError.isValidRedirectURL()) {
                                    showToast("Redirect url is invalid");
                                    return;
                                }

                                if (!validationError.isValidWebhook()) {
                                    showToast("Webhook url is invalid");
                                    return;
                                }
                            } else {
                                // Any other exception shows its own message text.
                                showToast(error.getMessage());
                            }
                            return;
                        }
                        // Reached only when there was no error; hands the created order to the
                        // library's payment screen.
                        startPreCreatedUI(order);
                    }
                });
            }
        });
        request.execute();
    }

    /**
     * Starts the library's payment screen with the created order.
     */
    private void startPreCreatedUI(Order order) {
        //Using Pre created UI
        Intent intent = new Intent(getActivity(), PaymentDetailsActivity.class);
        intent.putExtra("order", order);
        // Request code 9 must match the check in onActivityResult, or the payment result is
        // ignored.
        startActivityForResult(intent, 9);
    }

    /**
     * Keeps amountToRecharge across recreation. onCreateView restores it, and updateWalletJson
     * sends it after the payment screen returns.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("amount_to_recharge", amountToRecharge);
    }

    /**
     * Long toast helper. It calls getActivity directly, so it needs an attached fragment.
     */
    private void showToast(String message) {
        Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
    }

    /**
     * Receives the result of the payment screen started with request code 9 and either reports a
     * cancel or credits the wallet.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any other request code, or a null intent, is ignored.
        if (requestCode == 9 && data != null) {

            String orderID = data.getStringExtra("orderId");
            String transactionID = data.getStringExtra("transactionID");
            String paymentID = data.getStringExtra("paymentID");

            // Neither a transaction nor a payment ID means the payment was cancelled.
            if (transactionID == null && paymentID == null) {

                showToast("Oops!! Payment was cancelled");

            } else {
                // Either id being present counts as a completed payment, so the wallet is
                // credited.
                updateWalletJson(orderID, transactionID, paymentID);
            }
        }
    }

    /**
     * Credits the wallet with amountToRecharge and the payment id, then runs the platform id check
     * again for the stored platform. This resumes the accept chain at the step after the balance
     * check.
     */
    private void updateWalletJson(String orderID, String transactionID, String paymentID) {
        progressDialog.showProgressView(getActivity());
        StringRequest stringRequest = new StringRequest(com.android.volley.Request.Method.POST, AllUrl.MAIN_URL,
                new Response.Listener<String>() {

                    final String access_token = "";
                    String message = "";

                    @Override
                    public void onResponse(String response) {
                        Log.e("check", "response " + response);
                        try {
                            // The response body is not inspected, so any reply continues the
                            // chain.
                            getJsonRequestPlatformId(platform);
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
                Map<String, String> params = new HashMap<>();
                params.put("act", AllUrl.ADD_MONEY_WALLET);
                params.put("user_id", userId + "");
                params.put("amount", amountToRecharge + "");
                // String concatenation sends the text "null" when paymentID is null, which happens
                // when only a transaction id came back.
                params.put("payment_id", paymentID + "");
                return params;
            }
        };
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(Utility.TIMEOUT,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        MyApplication.getInstance().addToRequestQueue(stringRequest);
    }

    /**
     * Gets an access token from INSTAMOJO_TOKEN_URL with a client_credentials grant, builds a
     * transaction id, and passes both to createOrder.
     */
    private void fetchTokenAndTransactionID(String amount) {
        progressDialog.showProgressView(getActivity());
        StringRequest stringRequest = new StringRequest(com.android.volley.Request.Method.POST, AllUrl.INSTAMOJO_TOKEN_URL,
                new Response.Listener<String>() {

                    JSONObject jObj = null;
                    String access_token = "";
                    String message = "";

                    @Override
                    public void onResponse(String response) {
                        Log.e("check", "response " + response);
                        try {
                            jObj = new JSONObject(response);
                            // The token is the only field used from this response; a body without
                            // it goes to the catch.
                            access_token = jObj.getString("access_token");
                        } catch (Exception e) {
                            // Without a token nothing more can happen. The code hides the dialog,
                            // shows a failure toast if the fragment is still attached, and
                            // returns.
                            progressDialog.hideProgressView();
                            if (getActivity() != null) showToast(getString(R.string.failed_pls_try_again));
                            return;
                        }
                        try {
                            // The transaction id joins three parts with underscores: the stored
                            // user id, a random number from 0 to 99999 and the current epoch
                            // milliseconds. For example, it starts 42_731_ and ends with the
                            // milliseconds, which makes repeats unlikely.
                            int random = new Random().nextInt(100000);
                            // Reads the id from preferences again into a local variable that
                            // shadows the field.
                            int userId = Utility.getIntFromPreferences(AppConstant.USER_ID_KEY, getActivity());
                            Timestamp tsTemp = new Timestamp(System.currentTimeMillis());
                            String ts = tsTemp.getTime() + "";
                            Toast.makeText(getActivity(), R.string.please_wait, Toast.LENGTH_LONG).show();
                            // The amount passed here is amountToRecharge as text, as sent by
                            // choosePaymentViaInstamojoOrPaytm.
                            createOrder(access_token, userId + "_" + random + "_" + ts, amount);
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
                Map<String, String> params = new HashMap<>();
                // Form fields of the client_credentials grant. The token endpoint's reply must
                // contain access_token.
                params.put("client_id", "YOUR_INSTAMOJO_CLIENT_ID");
                params.put("client_secret", "YOUR_INSTAMOJO_CLIENT_SECRET");
                params.put("grant_type", "client_credentials");
                return params;
            }
        };
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(Utility.TIMEOUT,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        MyApplication.getInstance().addToRequestQueue(stringRequest);
    }

    /**
     * Asks the server to place a call between the user and the other party of the tapped
     * challenge.
     */
    @Override
    public void callClick(int pos) {
        Log.d("check", "chat click " + pos);

        String senderId = challengeSRList.get(pos).getSender_userid();
        String opponentId = "";
        // Same rule as chatClick: when the stored user id equals sender_userid the receiver is
        // called, otherwise the sender.
        if (senderId.equals(Utility.getIntFromPreferences(AppConstant.USER_ID_KEY, getActivity()) + "")) {
            opponentId = challengeSRList.get(pos).getReceiver_userid();
        } else {
            opponentId = challengeSRList.get(pos).getSender_userid();
        }

        makePhoneCallJsonRequest(opponentId);
    }

    /**
     * Posts the caller and callee ids under the keys from and to. Nothing here opens a dialer.
     */
    private void makePhoneCallJsonRequest(String opponentId) {
        progressDialog.showProgressView(getActivity());
        StringRequest stringRequest = new StringRequest(com.android.volley.Request.Method.POST, AllUrl.MAIN_URL,
                new Response.Listener<String>() {

                    JSONObject jObj = null;
                    String result = "";

                    @Override
                    public void onResponse(String response) {
                        // The reply body is ignored; only the progress dialog is hidden.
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
                Map<String, String> params = new HashMap<>();
                params.put("act", AllUrl.MAKE_PHONE_CALL_ACT_URL_JsonObj);
                // The caller is always the stored userId, and the callee is the opponent id chosen
                // in callClick.
                params.put("from", userId + "");
                params.put("to", opponentId + "");
                return params;
            }
        };
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(Utility.TIMEOUT,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        MyApplication.getInstance().addToRequestQueue(stringRequest);
    }
}
