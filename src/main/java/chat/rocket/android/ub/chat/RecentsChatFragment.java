/*
 * Shows the signed-in user's recent chat partners as a list. The list comes from a form POST to
 * the app's main endpoint and is reloaded every 10 seconds while the screen is visible.
 * onCreateView reads the user id from preferences, builds the list, starts the first load behind a
 * progress dialog and marks new messages as read. onResume starts a timer that reloads without a
 * dialog, and onPause cancels it. friendList is filled by the load callbacks and read by the
 * row-click handlers, whose positions index into it: a tap opens ChatUserActivity, challenge swaps
 * in a platform-choice fragment, and cancel, accept and add-friend each post an action and reload
 * the whole list on success. The isRunning flag is set by every request and cleared when it or the
 * reload it starts finishes, so the timer never starts a poll while another request is pending.
 */
package chat.rocket.android.ub.chat;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import chat.rocket.android.R;
import chat.rocket.android.ub.MyApplication;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements the six click interfaces of NewRecentChatRecyclerViewAdapter, so the adapter calls
 * back here with a row position. Each handler looks that position up in friendList, so the adapter
 * and this fragment must always share the same list instance.
 */
@SuppressWarnings("FieldCanBeLocal")
public class RecentsChatFragment extends Fragment implements NewRecentChatRecyclerViewAdapter.RecentChatClick, NewRecentChatRecyclerViewAdapter.RecentCancelClick,
        NewRecentChatRecyclerViewAdapter.RecentAcceptClick, NewRecentChatRecyclerViewAdapter.RecentAddFriendClick, NewRecentChatRecyclerViewAdapter.RecentChallangeClick,
        NewRecentChatRecyclerViewAdapter.RecentProfileClick {

    private RecyclerView mRecyclerView;
    /**
     * Replaced by a new NewRecentChatRecyclerViewAdapter after each successful load. It stays null
     * until the first response, which is why the clearing code checks for null before notifying
     * it.
     */
    private RecyclerView.Adapter mAdapter;
    private RecyclerView.LayoutManager mLayoutManager;
    /**
     * Pull-to-refresh only cancels its own spinner. Fresh data comes from the initial load, the
     * timer poll, or the reload after a friend action.
     */
    SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Numeric id of the signed-in user, read once per view creation and sent as the "userid" form
     * field in every request.
     */
    int userId;
    /**
     * One list object is kept for the fragment's whole life and is cleared and refilled in place
     * rather than reassigned. Each new adapter receives this same reference, and the click
     * handlers read from it.
     */
    ArrayList<FriendModel> friendList = new ArrayList<>();
    TextView mTvNoData;
    /**
     * Shown by the blocking loads and the friend actions and hidden in their callbacks. The timer
     * poll never touches it.
     */
    MyProgressDialog progressDialog;
    /**
     * True while any request started here is in flight. The timer task reads it and skips a poll
     * when it is set. The three friend actions leave it set on success because the reload they
     * chain into clears it later.
     */
    boolean isRunning;
    /**
     * A new Timer is made in every onResume because a cancelled java.util.Timer cannot schedule
     * tasks again.
     */
    private Timer timerRefresh;
    private TimerTask timerRefreshTask;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout must be inflated before findByIds and recyclerWork, which look up views
        // inside it. The first network load comes last, so its callbacks find mRecyclerView and
        // mTvNoData already assigned.
        View view = inflater.inflate(R.layout.recents_chat_layout, container, false);
        progressDialog = new MyProgressDialog();
        // Must run before getJsonRequestRecentChat, because that request's getParams reads userId
        // when Volley builds the body.
        userIdFromPreference();
        findByIds(view);
        recyclerWork(view);
        getJsonRequestRecentChat();
        // Here in this screen Messages notification visible is changing to read now.
        Utility.putBooleanInPreferences(false, AppConstant.NEW_ROCKET_MESSAGE_KEY, getActivity());
        Intent broadcastIntent = new Intent(AppConstant.chat_indication);
        getActivity().sendBroadcast(broadcastIntent);
        return view;
    }

    // From preference
    private void userIdFromPreference() {
        // If the key was never stored, the value comes from whatever default
        // Utility.getIntFromPreferences uses, and that value is sent to the server as-is.
        userId = Utility.getIntFromPreferences(AppConstant.USER_ID_KEY, getActivity());
        Log.d("check", "userId " + userId);
    }

    private void findByIds(View view) {
        mTvNoData = (TextView) view.findViewById(R.id.txt_no_data);
        // The "no data" text starts hidden and is shown only by noDataTextviewVisibleInvisible
        // after a response yields an empty list or a non-"true" result.
        mTvNoData.setVisibility(View.INVISIBLE);
    }

    private void recyclerWork(View view) {
        // Looks up the swipe container and the list by id in the inflated view. Both ids must
        // exist in recents_chat_layout, or the later casts and calls fail with an exception.
        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_layout_frineds);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recycler_view_friends);
        // Fixed size lets RecyclerView skip re-measuring itself when rows change. That matches
        // this screen, where whole lists are swapped in.
        mRecyclerView.setHasFixedSize(true);
        // Check screen is tab or mobile
        // Find the tab
        if (getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            mLayoutManager = new LinearLayoutManager(getActivity());
            mRecyclerView.setLayoutManager(mLayoutManager);
        } else {
            // Same as phone
            mLayoutManager = new LinearLayoutManager(getActivity());
            mRecyclerView.setLayoutManager(mLayoutManager);
        }
        // The physical diagonal is derived from pixel counts and dpi. For example, a 1080×1920
        // screen at 420 dpi gives 2.57 × 4.57 inches, a diagonal of about 5.24, which falls into
        // the phone branch.
        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        float yInches = metrics.heightPixels / metrics.ydpi;
        float xInches = metrics.widthPixels / metrics.xdpi;
        double diagonalInches = Math.sqrt(xInches * xInches + yInches * yInches);
        // 6.5 inches is the threshold this screen uses to treat the device as a tablet.
        if (diagonalInches >= 6.5) {
            // Tablet
            mLayoutManager = new LinearLayoutManager(getActivity());
            mRecyclerView.setLayoutManager(mLayoutManager);
        } else {
            // Phone
            // Checks the orientation of the screen
            if (getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                mLayoutManager = new LinearLayoutManager(getActivity());
                mRecyclerView.setLayoutManager(mLayoutManager);
            } else {
                mLayoutManager = new LinearLayoutManager(getActivity());
                mRecyclerView.setLayoutManager(mLayoutManager);
            }
        }
    }

    //-----------------------------------------------------------------------------------------
    // Recent chats users details
    //-----------------------------------------------------------------------------------------
    private void getJsonRequestRecentChat() {
        // Sets the busy flag first so a timer tick during this load does not start a second one.
        // The list is emptied and the old adapter notified, so stale rows disappear while the
        // progress dialog is up.
        isRunning = true;
        friendList.clear();
        if (mAdapter != null) mAdapter.notifyDataSetChanged();
        progressDialog.showProgressView(getActivity());
        // Volley posts the form built in getParams to AllUrl.MAIN_URL. The "act" field picks the
        // server operation, which here is the recent-chat list.
        StringRequest postRequest = new StringRequest(Request.Method.POST, AllUrl.MAIN_URL,
                new Response.Listener<String>() {
                    // Fields of the anonymous listener, not locals. result starts as "", so if the
                    // JSON cannot be parsed, the second block's check fails and the empty-list
                    // path runs.
                    JSONObject jObj = null;
                    String result = "";

                    @Override
                    public void onResponse(String response) {
                        // Volley delivers this callback on the main thread, so the list and views
                        // below can be changed directly.
                        Log.e("check", "response Friend " + response);
                        try {
                            // response
                            jObj = new JSONObject(response);
                            // result from the url
                            result = jObj.getString("result");
                            Log.e("check", "result " + result);
                            // Checks the result
                            if (result.equals("true")) {
                                // data JSON (actual json result)
                                JSONObject jsonObjectData = jObj.getJSONObject("data");
                                // friends JSON
                                JSONArray jsonA = jsonObjectData.getJSONArray("recentChats");
                                // Each element of data.recentChats becomes one FriendModel. A
                                // missing key or wrong type throws and jumps to the empty catch,
                                // leaving only the rows added before that element. For example, a
                                // failure on the third element leaves two rows, and because result
                                // is already "true", those two are shown.
                                Log.e("check", "jsonA " + jsonA.toString());
                                for (int i = 0; i < jsonA.length(); i++) {
                                    JSONObject jsonO = jsonA.getJSONObject(i);
                                    String userid = jsonO.getString("userid");
                                    String image = jsonO.getString("image");
                                    String name = jsonO.getString("name");
                                    String username = jsonO.getString("username");
                                    String onlineStatus = jsonO.getString("onlineStatus");
                                    String friendshipStatus = jsonO.getString("friendshipStatus");
                                    // getInt accepts a JSON number or a numeric string. Any other
                                    // value throws, as described above.
                                    int unreadChat = jsonO.getInt("unreadchat");
                                    String lastChatTime = jsonO.getString("lastchattime");
                                    Log.d("check", "userid      " + userid);
                                    Log.d("check", "image       " + image);
                                    Log.d("check", "name        " + name);
                                    Log.d("check", "username    " + username);
                                    Log.d("check", "status      " + friendshipStatus);
                                    FriendModel friend = new FriendModel(userid, image, name, username, onlineStatus, friendshipStatus, unreadChat, lastChatTime);
                                    // Appends in server order, so row order on screen matches the
                                    // order of the recentChats array.
                                    friendList.add(friend);
                                }
                            }
                        } catch (Exception e) {
                        }
                        // Recycler  View
                        try {
                            // Checks the result
                            if (result.equals("true")) {
                                Log.e("check", "recent chat list " + friendList.size());
                                // A fresh adapter is built around the shared friendList on each
                                // success and passes this fragment in for the Recent* click
                                // callbacks.
                                mAdapter = new NewRecentChatRecyclerViewAdapter(friendList, getActivity(), RecentsChatFragment.this);
                                mRecyclerView.setAdapter(mAdapter);
                                Log.e("check", "recent chat Adapter " + friendList.size());
                                // Run after the adapter is set, so the "no data" text reflects the
                                // list just loaded: shown when zero rows came back, hidden
                                // otherwise.
                                noDataTextviewVisibleInvisible();
                                ((NewRecentChatRecyclerViewAdapter) mAdapter).setOnItemClickListener(new NewRecentChatRecyclerViewAdapter.RecentChatClickListener() {
                                    @Override
                                    public void onItemClick(int position, View v) {
                                        // position comes from the adapter's row, which indexes
                                        // directly into friendList because the adapter was built
                                        // on that list.
                                        String frirndId = friendList.get(position).getUserid();
                                        String username = friendList.get(position).getUsername();
                                        String name = friendList.get(position).getName();
                                        String image = friendList.get(position).getImage();
                                        String friendshipStatus = friendList.get(position).getFriendshipStatus();
                                        // The chat address is built by concatenating the
                                        // DIRECT_CHAT_URL_JsonObj prefix, the stored username of
                                        // the signed-in user, and the partner's username. The text
                                        // is not URL-encoded, so the values are used exactly as
                                        // stored.
                                        String url = AllUrl.DIRECT_CHAT_URL_JsonObj + "+&me=" + Utility.getStringFromPreferences(AppConstant.USER_NAME_KEY, getActivity()) + "&recipient=" + username;
                                        Log.d("check", "url " + url);
                                        // Hands the chat address and the partner's id, username,
                                        // name, image and friendship status to ChatUserActivity
                                        // through extras under fixed string keys, which the
                                        // receiving activity must read back with the same names.
                                        Intent chatIntent = new Intent(getActivity(), ChatUserActivity.class);
                                        chatIntent.putExtra("CHAT_ACTIVITY_URL_KEY", url);
                                        chatIntent.putExtra("CHAT_ACTIVITY_ID_KEY", frirndId);
                                        chatIntent.putExtra("CHAT_ACTIVITY_USERNAME_KEY", username);
                                        chatIntent.putExtra("CHAT_ACTIVITY_NAME_KEY", name);
                                        chatIntent.putExtra("CHAT_ACTIVITY_IMAGE_KEY", image);
                                        chatIntent.putExtra("CHAT_ACTIVITY_FRIRNDSHIP_STATUS_KEY", friendshipStatus);
                                        // Here We go to chat
                                        startActivity(chatIntent);
                                    }
                                });

                            } else {
                                // A non-"true" result, or a response that failed before result was
                                // read, leaves friendList empty, because it was cleared before the
                                // request. That shows the "no data" text.
                                noDataTextviewVisibleInvisible();
                            }
                        } catch (Exception e) {
                            String exception = e.getMessage();
                            Log.e("check", "Exception " + exception);
                        }
                        // Reached after either block, including when the second one caught an
                        // exception, so the dialog is always dismissed and the busy flag reset
                        // once a response arrives.
                        progressDialog.hideProgressView();
                        isRunning = false;
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // The same error handling appears in all five requests.
                        Log.e("check", "" + error.getCause());
                        Log.e("check", "" + error.getMessage());
                        Log.e("check", "" + error);
                        Log.e("check", "" + error.toString());
                        // The fragment can be detached by the time the error arrives. Without a
                        // host activity there is no Context for a Toast, so nothing is shown.
                        if (getActivity() == null) {
                            // No screen left to show a message on.
                        } else if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                            // The timeout check must stay first: in Volley, NoConnectionError is a
                            // subclass of NetworkError, and moving the NetworkError branch above
                            // this one would give lost connections the generic message instead.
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
                        // Cleared on failure too, otherwise the timer would see a stuck flag and
                        // never poll again.
                        isRunning = false;
                        progressDialog.hideProgressView();
                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Volley calls this when it builds the POST body and form-encodes the map. userId
                // is read at that moment, not when the request was created.
                Map<String, String> params = new HashMap<String, String>();
                params.put("act", AllUrl.RECENT_CHAT_LIST_ACT_URL_JsonObj);
                params.put("userid", "" + userId);
                return params;
            }
        };
        // Caching is turned off, so each load and each poll reaches the server instead of reusing
        // a stored response.
        postRequest.setShouldCache(false);
        // One retry is allowed. With Volley's DefaultRetryPolicy, a multiplier of 1.0 adds the
        // current timeout to itself, so a first attempt of T milliseconds is followed by a retry
        // of 2T.
        postRequest.setRetryPolicy(new DefaultRetryPolicy(Utility.TIMEOUT, 1, 1.0f));
        // Queued on the application-wide Volley queue held by MyApplication. The request is
        // neither tied to this fragment nor cancelled when it goes away.
        MyApplication.getInstance().addToRequestQueue(postRequest);
    }

    private void noDataTextviewVisibleInvisible() {
        // Sets the no data in text view
        if (friendList.size() > 0) {
            // Hidden when at least one row exists. The same check runs after every load, so the
            // text follows the current list size.
            mTvNoData.setVisibility(View.INVISIBLE);
        } else {
            mTvNoData.setVisibility(View.VISIBLE);
        }

    }
    @Override
    public void onResume() {
        super.onResume();
        // Reports the screen under the name in the my_battles_tournaments_for_analytics string
        // resource each time the fragment resumes.
        String analyticsScreenName = getResources().getString(R.string.my_battles_tournaments_for_analytics);
        // Reports this screen to analytics
        MyApplication.getInstance().trackScreenView(analyticsScreenName);
        try {
            //set time and delay for 10 seconds
            timerRefresh = new Timer();
            // TimerTask.run executes on the Timer's background thread. The busy check keeps a poll
            // from overlapping the blocking load, a friend action, or the previous poll.
            timerRefreshTask = new TimerTask() {
                @Override
                public void run() {
                    // Auto refresh code
                    Log.e("check", "REFRESH");
                    if (!isRunning) {
                        getJsonRequestRecentChatWithoutProgress();
                    }
                }
            };
            // The first run is 10 seconds after resume, then every 10 seconds. With the busy
            // check, a poll that takes longer than 10 seconds simply causes the next tick to be
            // skipped.
            timerRefresh.schedule(timerRefreshTask, 10000, 10000);
        } catch (IllegalStateException ex) {
            // java.util.Timer throws IllegalStateException when scheduling on a cancelled timer or
            // reusing a task. That is logged here and the screen continues without polling.
            Log.i("Damn", "resume error");
        }
        // Clears the notification data
        Utility.putStringIntInPreferences("", AppConstant.NOTIFICATION_KEY, getActivity());
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.e("check", "onPause-----");
        // Cancelling stops future ticks, and onResume builds a new Timer and task. A request
        // already queued by the last tick still completes and updates the list.
        timerRefresh.cancel();
    }

    //Chat click from adapter
    @Override
    public void recentChatClick(int postion) {
        Log.d("check", "Recent chat click " + postion);
        Log.d("check", "Chat click " + postion);
        // postion is an index into friendList as handed over by the adapter. It builds the same
        // chat address and extras as the row listener set in the load callbacks.
        String frirndId = friendList.get(postion).getUserid();
        String username = friendList.get(postion).getUsername();
        String name = friendList.get(postion).getName();
        String image = friendList.get(postion).getImage();
        String friendshipStatus = friendList.get(postion).getFriendshipStatus();
        String url = AllUrl.DIRECT_CHAT_URL_JsonObj + "+&me=" + Utility.getStringFromPreferences(AppConstant.USER_NAME_KEY, getActivity()) + "&recipient=" + username;
        Log.d("check", "url " + url);
        Intent chatIntent = new Intent(getActivity(), ChatUserActivity.class);
        chatIntent.putExtra("CHAT_ACTIVITY_URL_KEY", url);
        chatIntent.putExtra("CHAT_ACTIVITY_ID_KEY", frirndId);
        chatIntent.putExtra("CHAT_ACTIVITY_USERNAME_KEY", username);
        chatIntent.putExtra("CHAT_ACTIVITY_NAME_KEY", name);
        chatIntent.putExtra("CHAT_ACTIVITY_IMAGE_KEY", image);
        chatIntent.putExtra("CHAT_ACTIVITY_FRIRNDSHIP_STATUS_KEY", friendshipStatus);
        // Here We go to chat
        startActivity(chatIntent);


    }

    private void openDialogChat(String url){
        // The translucent no-title theme makes the dialog fill the window over the current screen.
        // The back image inside it dismisses the dialog.
        final Dialog dialogFilter = new Dialog(getActivity(),
                android.R.style.Theme_Translucent_NoTitleBar);
        dialogFilter.setContentView(R.layout.activity_webview);
        ImageView imgBack = (ImageView) dialogFilter.findViewById(R.id.img_back);
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogFilter.dismiss();
            }
        });
        WebView mWebView = (WebView) dialogFilter.findViewById(R.id.webview);
        ProgressBar mProgress = (ProgressBar) dialogFilter.findViewById(R.id.webview_progress_bar);
        // The WebView client and URL are set before the dialog is shown, so loading starts as the
        // dialog appears.
        startWebView(url, mWebView, mProgress);
        dialogFilter.show();
    }
    private void startWebView(String url, WebView webView, final ProgressBar progressBar) {
        //Create new webview Client that hides the progress bar
        //when the page is loaded and opens links inside the webview
        webView.setWebViewClient(new WebViewClient() {
            //If you will not use this method url links are open in new browser not in webview
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the URL into the same view and returning true keeps followed links
                // inside the dialog instead of handing them to an external browser.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onLoadResource(WebView view, String url) {
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                try {
                    // onPageFinished can fire more than once, for example after a redirect. The
                    // isShown check makes hiding the bar harmless when it is already gone.
                    if (progressBar.isShown()) {
                        progressBar.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // Javascript inabled on webview
        webView.getSettings().setJavaScriptEnabled(true);

        //Load url in webview
        webView.loadUrl(url);


    }


    @Override
    public void recentCancelClick(int postion) {
        Log.d("check", "cancel click " + postion);
        // Only the user id of the tapped row is sent. The server then cancels the pending request
        // between the signed-in user and that id.
        String frirndId = friendList.get(postion).getUserid();
        cancelPendingRequest(frirndId);
    }

    @Override
    public void recentAcceptClick(int postion) {
        Log.d("check", "accept click " + postion);
        // Accepts the pending request from the tapped row's user. Success reloads the whole
        // recent-chat list, so that row's friendship status is refreshed from the server.
        String frirndId = friendList.get(postion).getUserid();
        acceptPendingRequest(frirndId);

    }

    @Override
    public void recentAddFriendClick(int postion) {
        Log.d("check", "accept click " + postion);
        // Sends a friend request to the tapped row's user through the ADD_FRIEND action. The
        // result comes back through the same reload-on-success path as cancel and accept.
        String frirndId = friendList.get(postion).getUserid();
        addFrriendRequest(frirndId);
    }

    @Override
    public void recentChallangeClick(int postion) {
        // Four fields of the tapped row are copied into the challenge fragment's arguments under
        // the USER_*_CHALLENGE_KEY constants.
        String frirndId = friendList.get(postion).getUserid();
        String name = friendList.get(postion).getName();
        String image = friendList.get(postion).getImage();
        String username = friendList.get(postion).getUsername();
        // Uses the host activity's support fragment manager, so this fragment must be attached to
        // a FragmentActivity when a challenge is tapped.
        FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
        ChooseGamePlatformForChallengeFragment fragment = new ChooseGamePlatformForChallengeFragment();
        Bundle bundle = new Bundle();
        bundle.putString(AppConstant.USER_ID_CHALLENGE_KEY,frirndId);
        bundle.putString(AppConstant.USER_NAME_CHALLENGE_KEY,name);
        bundle.putString(AppConstant.USER_IMAGE_CHALLENGE_KEY,image);
        bundle.putString(AppConstant.USER_USER_NAME_CHALLENGE_KEY,username);
        fragment.setArguments(bundle);
        // Replaces whatever occupies rl_recent_chat with the challenge screen. Because the
        // transaction is on the back stack under "ChooseGamePlatform", Back restores the previous
        // content.
        ft.replace(R.id.rl_recent_chat, fragment);
        ft.addToBackStack("ChooseGamePlatform");
        ft.commit();
    }

    @Override
    public void recentProfileClick(int postion) {
        Log.d("check", "Profile click " + postion);
    }

    //-----------------------------------------------------------------------------------------
    // Cancel friends from list
    //-----------------------------------------------------------------------------------------
    private void cancelPendingRequest(final String friendId) {
        // Blocks the timer poll and shows the dialog while the cancel action is pending. On
        // success, both are handed over to the reload instead of being reset here.
        isRunning = true;
        progressDialog.showProgressView(getActivity());
        // This action, accept and add-friend send the same form shape ("act", "userid",
        // "friendid") to the same endpoint and parse the reply the same way. Only the act value
        // differs.
        StringRequest postRequest = new StringRequest(Request.Method.POST, AllUrl.MAIN_URL,
                new Response.Listener<String>() {
                    JSONObject jObj = null;
                    String result = "";

                    @Override
                    public void onResponse(String response) {
                        // The reply's pendingFriendRequest array is parsed field by field, but
                        // nothing from it is stored. Only the value of result decides what happens
                        // next.
                        Log.e("check", "response Friend " + response);
                        try {
                            // response
                            jObj = new JSONObject(response);
                            // result from the url
                            result = jObj.getString("result");
                            Log.e("check", "result " + result);
                            // Checks the result
                            if (result.equals("true")) {
                                // data JSON (actual json result)
                                JSONObject jsonObjectData = jObj.getJSONObject("data");
                                // friends JSON
                                JSONArray jsonA = jsonObjectData.getJSONArray("pendingFriendRequest");
                                Log.e("check", "jsonA " + jsonA.toString());
                                for (int i = 0; i < jsonA.length(); i++) {
                                    JSONObject jsonO = jsonA.getJSONObject(i);
                                    String userid = jsonO.getString("userid");
                                    String image = jsonO.getString("image");
                                    String name = jsonO.getString("name");
                                    String username = jsonO.getString("username");
                                    String onlineStatus = jsonO.getString("onlineStatus");
                                    String initiator = jsonO.getString("initiator");
                                    Log.d("check", "userid      " + userid);
                                    Log.d("check", "image       " + image);
                                    Log.d("check", "name        " + name);
                                    Log.d("check", "username    " + username);
                                    Log.d("check", "status      " + onlineStatus);
                                    Log.d("check", "initiator   " + initiator);
                                    new FriendModel(userid, image, name, username, onlineStatus, "", initiator);
                                }
                            }
                        } catch (Exception e) {
                        }
                        // Recycler  View
                        try {
                            // Checks the result
                            if (result.equals("true")) {

                                // On success, the full recent-chat load runs again. It re-shows
                                // the dialog, clears and refills the list, and resets isRunning
                                // and the dialog in its own callbacks. The return skips the reset
                                // below so the timer stays blocked until that reload ends.
                                getJsonRequestRecentChat();
                                return;
                            }
                        } catch (Exception e) {
                            String exception = e.getMessage();
                            Log.e("check", "Friend list size Exception" + exception);
                        }
                        // Reached when result is not "true" or the JSON could not be parsed. The
                        // list is left as it was and the busy state is cleared.
                        progressDialog.hideProgressView();
                        isRunning = false;
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.e("check", "" + error.getCause());
                        Log.e("check", "" + error.getMessage());
                        Log.e("check", "" + error);
                        Log.e("check", "" + error.toString());
                        // Same detachment guard and error-type mapping as in the recent-chat load.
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
                }
        ) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                // The act value comes from AllUrl and selects the cancel operation on the server.
                params.put("act", AllUrl.CANCEL_FRIEND_ACT_URL_JsonObj);
                params.put("userid", "" + userId);
                params.put("friendid", "" + friendId);
                return params;
            }
        };
        postRequest.setShouldCache(false);
        postRequest.setRetryPolicy(new DefaultRetryPolicy(Utility.TIMEOUT, 1, 1.0f));
        MyApplication.getInstance().addToRequestQueue(postRequest);
    }

    //-----------------------------------------------------------------------------------------
    // Accpet frinds
    //-----------------------------------------------------------------------------------------
    private void acceptPendingRequest(final String friendId) {
        // Follows the same flow as cancelPendingRequest, with the accept action instead.
        isRunning = true;
        progressDialog.showProgressView(getActivity());
        StringRequest postRequest = new StringRequest(Request.Method.POST, AllUrl.MAIN_URL,
                new Response.Listener<String>() {
                    JSONObject jObj = null;
                    String result = "";

                    @Override
                    public void onResponse(String response) {
                        Log.e("check", "response Friend " + response);
                        try {
                            // response
                            jObj = new JSONObject(response);
                            // result from the url
                            result = jObj.getString("result");
                            Log.e("check", "result " + result);
                            // Checks the result
                            if (result.equals("true")) {
                                // data JSON (actual json result)
                                JSONObject jsonObjectData = jObj.getJSONObject("data");
                                // friends JSON
                                JSONArray jsonA = jsonObjectData.getJSONArray("pendingFriendRequest");
                                Log.e("check", "jsonA " + jsonA.toString());
                                for (int i = 0; i < jsonA.length(); i++) {
                                    JSONObject jsonO = jsonA.getJSONObject(i);
                                    String userid = jsonO.getString("userid");
                                    String image = jsonO.getString("image");
                                    String name = jsonO.getString("name");
                                    String username = jsonO.getString("username");
                                    String onlineStatus = jsonO.getString("onlineStatus");
                                    String initiator = jsonO.getString("initiator");
                                    Log.d("check", "userid      " + userid);
                                    Log.d("check", "image       " + image);
                                    Log.d("check", "name        " + name);
                                    Log.d("check", "username    " + username);
                                    Log.d("check", "status      " + onlineStatus);
                                    Log.d("check", "initiator   " + initiator);
                                    new FriendModel(userid, image, name, username, onlineStatus, "", initiator);
                                }
                            }
                        } catch (Exception e) {
                        }
                        // Recycler  View
                        try {
                            // Checks the result
                            if (result.equals("true")) {

                                // Success chains into a full reload, which owns the dialog and
                                // busy flag from here on.
                                getJsonRequestRecentChat();
                                return;
                            }
                        } catch (Exception e) {
                            String exception = e.getMessage();
                            Log.e("check", "Friend list size Exception" + exception);
                        }
                        progressDialog.hideProgressView();
                        isRunning = false;
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.e("check", "" + error.getCause());
                        Log.e("check", "" + error.getMessage());
                        Log.e("check", "" + error);
                        Log.e("check", "" + error.toString());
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
                }
        ) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                // The act value comes from AllUrl and selects the accept operation.
                params.put("act", AllUrl.ACCEPT_FRIEND_ACT_URL_JsonObj);
                params.put("userid", "" + userId);
                params.put("friendid", "" + friendId);
                return params;
            }
        };
        postRequest.setShouldCache(false);
        postRequest.setRetryPolicy(new DefaultRetryPolicy(Utility.TIMEOUT, 1, 1.0f));
        MyApplication.getInstance().addToRequestQueue(postRequest);
    }

    //-----------------------------------------------------------------------------------------
    // Add friend request
    //-----------------------------------------------------------------------------------------
    private void addFrriendRequest(final String friendId) {
        // Follows the same flow as the other two friend actions, with the add-friend action.
        isRunning = true;
        progressDialog.showProgressView(getActivity());
        StringRequest postRequest = new StringRequest(Request.Method.POST, AllUrl.MAIN_URL,
                new Response.Listener<String>() {
                    JSONObject jObj = null;
                    String result = "";

                    @Override
                    public void onResponse(String response) {
                        Log.e("check", "response Friend " + response);
                        try {
                            // response
                            jObj = new JSONObject(response);
                            // result from the url
                            result = jObj.getString("result");
                            Log.e("check", "result " + result);
                            // Checks the result
                            if (result.equals("true")) {
                                // data JSON (actual json result)
                                JSONObject jsonObjectData = jObj.getJSONObject("data");
                                // friends JSON
                                JSONArray jsonA = jsonObjectData.getJSONArray("pendingFriendRequest");
                                Log.e("check", "jsonA " + jsonA.toString());
                                for (int i = 0; i < jsonA.length(); i++) {
                                    JSONObject jsonO = jsonA.getJSONObject(i);
                                    String userid = jsonO.getString("userid");
                                    String image = jsonO.getString("image");
                                    String name = jsonO.getString("name");
                                    String username = jsonO.getString("username");
                                    String onlineStatus = jsonO.getString("onlineStatus");
                                    String initiator = jsonO.getString("initiator");
                                    Log.d("check", "userid      " + userid);
                                    Log.d("check", "image       " + image);
                                    Log.d("check", "name        " + name);
                                    Log.d("check", "username    " + username);
                                    Log.d("check", "status      " + onlineStatus);
                                    Log.d("check", "initiator   " + initiator);
                                    new FriendModel(userid, image, name, username, onlineStatus, "", initiator);
                                }
                            }
                        } catch (Exception e) {
                        }
                        // Recycler  View
                        try {
                            // Checks the result
                            if (result.equals("true")) {

                                // Chains into the blocking reload on success, as the other actions
                                // do.
                                getJsonRequestRecentChat();
                                return;
                            }
                        } catch (Exception e) {
                            String exception = e.getMessage();
                            Log.e("check", "Friend list size Exception" + exception);
                        }
                        progressDialog.hideProgressView();
                        isRunning = false;
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.e("check", "" + error.getCause());
                        Log.e("check", "" + error.getMessage());
                        Log.e("check", "" + error);
                        Log.e("check", "" + error.toString());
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
                }
        ) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                // The act value comes from AllUrl and selects the add-friend operation. friendid
                // is the tapped row's user id.
                params.put("act", AllUrl.ADD_FRIEND_ACT_URL_JsonObj);
                params.put("userid", "" + userId);
                params.put("friendid", "" + friendId);
                return params;
            }
        };
        postRequest.setShouldCache(false);
        postRequest.setRetryPolicy(new DefaultRetryPolicy(Utility.TIMEOUT, 1, 1.0f));
        MyApplication.getInstance().addToRequestQueue(postRequest);
    }

    //-----------------------------------------------------------------------------------------
    // Recent chats users details
    //-----------------------------------------------------------------------------------------
    private void getJsonRequestRecentChatWithoutProgress() {
        // The timer's silent reload: no progress dialog. The busy flag is still set, so ticks
        // during this request are skipped.
        isRunning = true;

        StringRequest postRequest = new StringRequest(Request.Method.POST, AllUrl.MAIN_URL,
                new Response.Listener<String>() {
                    JSONObject jObj = null;
                    String result = "";

                    @Override
                    public void onResponse(String response) {
                        Log.e("check", "response Friend " + response);
                        try {
                            // response
                            jObj = new JSONObject(response);
                            // result from the url
                            result = jObj.getString("result");
                            Log.e("check", "result " + result);
                            // The list is cleared only after result is read. A reply that is not
                            // valid JSON or lacks "result" leaves the rows already on screen in
                            // place instead of blanking them.
                            friendList.clear();
                            // Notifying the old adapter right after clearing keeps RecyclerView
                            // from holding positions the list no longer has until the new adapter
                            // is installed.
                            if (mAdapter != null) mAdapter.notifyDataSetChanged();
                            // Checks the result
                            if (result.equals("true")) {
                                // data JSON (actual json result)
                                JSONObject jsonObjectData = jObj.getJSONObject("data");
                                // friends JSON
                                JSONArray jsonA = jsonObjectData.getJSONArray("recentChats");
                                Log.e("check", "jsonA " + jsonA.toString());
                                for (int i = 0; i < jsonA.length(); i++) {
                                    JSONObject jsonO = jsonA.getJSONObject(i);
                                    String userid = jsonO.getString("userid");
                                    String image = jsonO.getString("image");
                                    String name = jsonO.getString("name");
                                    String username = jsonO.getString("username");
                                    String onlineStatus = jsonO.getString("onlineStatus");
                                    String friendshipStatus = jsonO.getString("friendshipStatus");
                                    int unreadChat = jsonO.getInt("unreadchat");
                                    String lastChatTime = jsonO.getString("lastchattime");
                                    Log.d("check", "userid      " + userid);
                                    Log.d("check", "image       " + image);
                                    Log.d("check", "name        " + name);
                                    Log.d("check", "username    " + username);
                                    Log.d("check", "status      " + friendshipStatus);
                                    // Builds each row exactly as the blocking load does, so the
                                    // two load paths produce identical lists.
                                    FriendModel friend = new FriendModel(userid, image, name, username, onlineStatus, friendshipStatus, unreadChat, lastChatTime);
                                    friendList.add(friend);
                                }
                            }
                        } catch (Exception e) {
                        }
                        // Recycler  View
                        try {
                            // Checks the result
                            if (result.equals("true")) {
                                Log.e("check", "recent chat list " + friendList.size());
                                // Every successful poll installs a new adapter, so the list is
                                // redrawn from the top, with a new row listener bound to the same
                                // friendList.
                                mAdapter = new NewRecentChatRecyclerViewAdapter(friendList, getActivity(), RecentsChatFragment.this);
                                mRecyclerView.setAdapter(mAdapter);
                                Log.e("check", "recent chat Adapter " + friendList.size());
                                noDataTextviewVisibleInvisible();
                                ((NewRecentChatRecyclerViewAdapter) mAdapter).setOnItemClickListener(new NewRecentChatRecyclerViewAdapter.RecentChatClickListener() {
                                    @Override
                                    public void onItemClick(int position, View v) {
                                        String frirndId = friendList.get(position).getUserid();
                                        String username = friendList.get(position).getUsername();
                                        String name = friendList.get(position).getName();
                                        String image = friendList.get(position).getImage();
                                        String friendshipStatus = friendList.get(position).getFriendshipStatus();
                                        String url = AllUrl.DIRECT_CHAT_URL_JsonObj + "+&me=" + Utility.getStringFromPreferences(AppConstant.USER_NAME_KEY, getActivity()) + "&recipient=" + username;
                                        Log.d("check", "url " + url);
                                        Intent chatIntent = new Intent(getActivity(), ChatUserActivity.class);
                                        chatIntent.putExtra("CHAT_ACTIVITY_URL_KEY", url);
                                        chatIntent.putExtra("CHAT_ACTIVITY_ID_KEY", frirndId);
                                        chatIntent.putExtra("CHAT_ACTIVITY_USERNAME_KEY", username);
                                        chatIntent.putExtra("CHAT_ACTIVITY_NAME_KEY", name);
                                        chatIntent.putExtra("CHAT_ACTIVITY_IMAGE_KEY", image);
                                        chatIntent.putExtra("CHAT_ACTIVITY_FRIRNDSHIP_STATUS_KEY", friendshipStatus);
                                        // Here We go to chat
                                        startActivity(chatIntent);
                                    }
                                });
                            } else {
                                // A non-"true" result leaves the list cleared, so the "no data"
                                // text appears until a later poll succeeds.
                                noDataTextviewVisibleInvisible();
                            }
                        } catch (Exception e) {
                            String exception = e.getMessage();
                            Log.e("check", "Exception " + exception);
                        }
                        // Only the busy flag is reset, because this path never showed the progress
                        // dialog.
                        isRunning = false;
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.e("check", "" + error.getCause());
                        Log.e("check", "" + error.getMessage());
                        Log.e("check", "" + error);
                        Log.e("check", "" + error.toString());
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
                        // A failed poll still shows a Toast while attached. With a tick every 10
                        // seconds, a lasting outage produces a message about every 10 seconds plus
                        // the retry time.
                        isRunning = false;
                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                // The form fields are the same as in the blocking load, so the server returns the
                // same recent-chat list.
                params.put("act", AllUrl.RECENT_CHAT_LIST_ACT_URL_JsonObj);
                params.put("userid", "" + userId);
                return params;
            }
        };
        postRequest.setShouldCache(false);
        postRequest.setRetryPolicy(new DefaultRetryPolicy(Utility.TIMEOUT, 1, 1.0f));
        MyApplication.getInstance().addToRequestQueue(postRequest);
    }
}
