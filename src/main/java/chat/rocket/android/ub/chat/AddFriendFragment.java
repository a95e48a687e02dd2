/*
 * Shows a screen where the signed-in user searches other users by name, sees the matches in a
 * list, and acts on each one: open a direct chat, send, accept or cancel a friend request, or
 * start a challenge. A search posts the query and the stored user id to one server endpoint and
 * rebuilds the list from the "searchlist" array in the reply. The three friend-request actions
 * post to the same endpoint with a different "act" value, and when the reply's "result" is "true"
 * they rerun the last submitted search, so the list shows the new friendship states. The list, the
 * adapter and the progress dialog are fields shared by all requests, and positions passed back by
 * the adapter index straight into friendList.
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
import android.widget.EditText;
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

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Fragment that is also the adapter's listener for five row actions; each callback gets a row
 * position and reads that row from friendList, which is the same list object the adapter was built
 * with.
 */
public class AddFriendFragment extends Fragment implements RecentChatRecyclerViewAdapter.RecentChatClick, RecentChatRecyclerViewAdapter.RecentCancelClick, RecentChatRecyclerViewAdapter.RecentAcceptClick, RecentChatRecyclerViewAdapter.RecentAddFriendClick, RecentChatRecyclerViewAdapter.RecentChallangeClick{

    /**
     * Set once in recyclerWork; the search response reads it, so recyclerWork must have run before
     * any reply arrives.
     */
    private RecyclerView mRecyclerView;
    /**
     * Null until the first successful search, then replaced with a new adapter on each later
     * success.
     */
    private RecyclerView.Adapter mAdapter;
    private RecyclerView.LayoutManager mLayoutManager;
    /**
     * Signed-in user's id, read from preferences in onCreateView and sent as "userid" with every
     * request.
     */
    int userId;
    /**
     * True from the moment a request is queued until its listener finishes; after a successful
     * friend action it stays true through the chained search.
     */
    boolean isRunning;
    /**
     * One dialog instance shared by all requests, shown when each request starts and hidden by its
     * listener.
     */
    MyProgressDialog progressDialog;

    /**
     * Rows shown by the adapter; cleared at the start of each search and refilled from the reply,
     * so it always holds only the latest search's results.
     */
    ArrayList<FriendModel> friendList = new ArrayList<>();
    TextView mTvNoData;
    ImageView imgSearch;
    EditText etSearch;
    /**
     * Last query the user submitted from the search icon; null until the first tap, and reused by
     * swipe refresh and by the chained search after a friend action.
     */
    String searchName;

    SwipeRefreshLayout mSwipeRefreshLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The order matters: the progress dialog and the user id must exist before the search
        // click listener can fire, and recyclerWork sets up the RecyclerView that the search reply
        // fills.
        View view = inflater.inflate(R.layout.add_friends_layout, container, false);
        progressDialog = new MyProgressDialog();
        userIdFromPreference();
        findByIds(view);
        recyclerWork(view);
        return view;
    }

    /**
     * Reads the stored id as an int; the value is appended to request parameters with "" + userId,
     * so it is sent as its decimal text.
     */
    private void userIdFromPreference() {
        userId = Utility.getIntFromPreferences(AppConstant.USER_ID_KEY, getActivity());
        Log.d("check", "userId " +userId);
    }

    /**
     * Hides the no-data label until a search finishes and wires the search icon; searching runs
     * only on a tap, not as the user types.
     */
    private void findByIds(View view) {
        mTvNoData = view.findViewById(R.id.txt_no_data);
        mTvNoData.setVisibility(View.INVISIBLE);
        etSearch = view.findViewById(R.id.et_search);
        imgSearch = view.findViewById(R.id.img_search_by);
        imgSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // searchName is stored before the empty check, so even a rejected empty query
                // replaces the previous one and a later swipe refresh would send "".
                searchName = etSearch.getText().toString();
                    if (searchName.equals("")) {
                        Toast.makeText(getActivity(), "Please enter name", Toast.LENGTH_LONG).show();
                    } else {
                        getJsonRequestFindFriend();
                    }
            }
        });
    }
    /**
     * Posts a name search and rebuilds the list from the reply; it runs on a search tap, on swipe
     * refresh, and after each successful friend-request action.
     */
    private void getJsonRequestFindFriend() {
        isRunning = true;
        // Emptying the list and notifying the old adapter right away keeps on-screen rows and
        // adapter positions consistent while the reply is pending, so a tap cannot index an entry
        // that is gone.
        friendList.clear();
        if (mAdapter != null) mAdapter.notifyDataSetChanged();
        progressDialog.showProgressView(getActivity());
        StringRequest request = new StringRequest(Request.Method.POST, AllUrl.MAIN_URL,
                new Response.Listener<String>() {
                    // These live on the listener object, which is new for each request; result
                    // starts as "", so a reply that fails to parse counts as not successful below.
                    JSONObject jObj = null;
                    String result = "";

                    @Override
                    public void onResponse(String response) {
                        Log.e("check","response Friend " +response);

                        // Parsing and UI updates are split into two try blocks so a parse failure
                        // still reaches the UI step and the progress dialog is still hidden.
                        try{
                            jObj = new JSONObject(response);
                            result = jObj.getString("result");
                            Log.e("check","result " +result);
                            // Only a literal "true" string counts as success; any other value
                            // leaves friendList empty.
                            if (result.equals("true")) {
                                JSONObject jData = jObj.getJSONObject("data");
                                JSONArray jsonA = jData.getJSONArray("searchlist");
                                Log.e("check", "jsonA " + jsonA.toString());
                                // Each entry must have all six keys; getString throws on a missing
                                // one, the empty catch ends the loop, and the rows parsed so far
                                // are kept. Example: five entries with the third lacking "image"
                                // leave two rows, and result is still "true", so those two are
                                // shown.
                                for (int i = 0; i < jsonA.length(); i++) {
                                    JSONObject jsonInside = jsonA.getJSONObject(i);
                                    String userid = jsonInside.getString("userid");
                                    String image = jsonInside.getString("image");
                                    String name = jsonInside.getString("name");
                                    String username = jsonInside.getString("username");
                                    String status = jsonInside.getString("onlineStatus");
                                    String initiator = jsonInside.getString("friendshipStatus");

                                    Log.d("check", "userid      "+userid);
                                    Log.d("check", "image       "+image);
                                    Log.d("check", "name        "+name);
                                    Log.d("check", "username    "+username);
                                    Log.d("check", "status      "+initiator);

                                        // Each row stores the friendship state from
                                        // "friendshipStatus", which the adapter presumably uses to
                                        // pick the row's buttons.
                                        FriendModel friendModel = new FriendModel(userid, image, name, username, status, initiator);
                                        friendList.add(friendModel);
                                }
                            }
                        }catch (Exception e){

                        }
                        try {
                            // The getActivity() check skips building the adapter when the fragment
                            // is no longer attached, since the adapter needs a Context.
                            if (result.equals("true") && getActivity() != null) {
                                Log.e("check", "recent chat list " + friendList.size());
                                // A new adapter is made for each successful search rather than
                                // updating the old one; passing this registers the fragment for
                                // all five row callbacks.
                                mAdapter = new RecentChatRecyclerViewAdapter(friendList, getActivity(), AddFriendFragment.this);
                                mRecyclerView.setAdapter(mAdapter);
                                Log.e("check", "recent chat Adapter " + friendList.size());
                                noDataTextviewVisibleInvisible();
                                ((RecentChatRecyclerViewAdapter) mAdapter).setOnItemClickListener(new RecentChatRecyclerViewAdapter.RecentChatClickListener() {
                                    @Override
                                    public void onItemClick(int position, View v) {
                                        // The item click listener only logs the tapped row's user
                                        // id; chat opening goes through recentChatClick instead.
                                        Log.d("check", "userId " +friendList.get(position).getUserid());

                                    }
                                });

                            }else {
                                // On a failed or unparsed reply friendList is already empty from
                                // the start of the request, so the no-data label is shown.
                                noDataTextviewVisibleInvisible();
                            }

                        } catch (Exception e) {
                            Log.e("check", "Exception " +e.getMessage());
                        }
                        // Reached on every reply path, which is why the dialog is always hidden
                        // even after an exception.
                        progressDialog.hideProgressView();
                        isRunning = false;
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.e("check",""+error.getCause());
                        Log.e("check",""+error.getMessage());
                        Log.e("check",""+error);
                        Log.e("check",""+error.toString());
                        // When detached, the listener resets the flag and dialog and returns
                        // before any Toast, because the Toasts need an Activity context.
                        if (getActivity() == null) {
                            isRunning = false;
                            progressDialog.hideProgressView();
                            return;
                        }
                        // Timeouts and missing connections get their own message; the other four
                        // listed Volley error types share one generic message, and any other error
                        // type shows nothing.
                        if (error instanceof TimeoutError || error instanceof NoConnectionError) {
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
                // Form fields sent with the POST: the endpoint is chosen by "act", and searchName
                // has been set by the time this runs because the request is only made after a
                // search tap or a non-null check.
                Map<String, String> map = new HashMap<String, String>();
                map.put("act", AllUrl.SEARCH_BY_NAME_ACT_URL_JsonObj);
                map.put("query", "" + searchName);
                map.put("userid", ""+userId );
                return map;
            }
        };
        // Turns off Volley's response cache for this request, so every search reaches the server.
        request.setShouldCache(false);
        // Timeout Utility.TIMEOUT, one retry, multiplier 1: Volley adds timeout × multiplier on
        // retry, so the second attempt waits twice the first timeout and a request gets at most
        // two attempts.
        request.setRetryPolicy(new DefaultRetryPolicy(Utility.TIMEOUT, 1, 1f));
        MyApplication.getInstance().addToRequestQueue(request);

    }

    /**
     * Sets up pull-to-refresh and the list layout; the layout step measures the screen but
     * installs a vertical LinearLayoutManager in every branch, the last one assigned being what
     * the RecyclerView keeps.
     */
    private void recyclerWork(View view) {
        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_layout_frineds);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The spinner is stopped at once because the progress dialog shown by the search
                // covers the wait instead.
                mSwipeRefreshLayout.setRefreshing(false);
                // Refresh does nothing until a search has been submitted at least once.
                if (searchName != null) {
                    getJsonRequestFindFriend();
                }
             }
        });

        mRecyclerView = (RecyclerView) view.findViewById(R.id.recycler_view_friends);
        // Declares that item changes do not change the RecyclerView's own size, letting it skip
        // re-measuring itself on updates.
        mRecyclerView.setHasFixedSize(true);
        if (getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            mLayoutManager = new LinearLayoutManager(getActivity());
            mRecyclerView.setLayoutManager(mLayoutManager);
        } else {
            mLayoutManager = new LinearLayoutManager(getActivity());
            mRecyclerView.setLayoutManager(mLayoutManager);
        }

        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);

        // Pixels divided by dots per inch give inches on each axis. Example: 1080 × 1920 pixels at
        // 480 dpi is 2.25 × 4 inches, a diagonal of about 4.59, which takes the smaller-device
        // branch.
        float yInches = metrics.heightPixels/metrics.ydpi;
        float xInches = metrics.widthPixels/metrics.xdpi;
        double diagonalInches = Math.sqrt(xInches*xInches + yInches*yInches);
        // The 6.5-inch threshold and orientation branches all end with the same manager type, so
        // the list looks the same on any screen.
        if (diagonalInches >= 6.5){
            // 6.5inch device or bigger
            mLayoutManager = new LinearLayoutManager(getActivity());
            mRecyclerView.setLayoutManager(mLayoutManager);

        }else{
            // smaller device
        if (getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            mLayoutManager = new LinearLayoutManager(getActivity());
            mRecyclerView.setLayoutManager(mLayoutManager);
        } else {
            mLayoutManager = new LinearLayoutManager(getActivity());
            mRecyclerView.setLayoutManager(mLayoutManager);
        }
        }

    }

    /**
     * Shows the no-data label exactly when friendList is empty; called only after a search reply
     * is handled.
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
        String page_title = getResources().getString(R.string.my_battles_tournaments_for_analytics);
        MyApplication.getInstance().trackScreenView(page_title);

    }
    @Override
    public void recentChatClick(int position) {
        Log.d("check", "position "+position);
        Log.d("check", "Recent chat click " + position);
        Log.d("check", "Chat click " +position);
        // This local String userId shadows the int field of the same name; the field still holds
        // the signed-in user's id.
        String userId = friendList.get(position).getUserid();
        String userName = friendList.get(position).getUsername();
        String name = friendList.get(position).getName();
        String image = friendList.get(position).getImage();
        String status = friendList.get(position).getFriendshipStatus();
        // The chat URL is built by plain concatenation, with the signed-in user's stored name and
        // the recipient's username appended as they are.
        String userUrl = AllUrl.DIRECT_CHAT_URL_JsonObj+"+&me="+ Utility.getStringFromPreferences(AppConstant.USER_NAME_KEY, getActivity())
                +"&recipient="+userName;
        // All row details go to ChatUserActivity as string extras so it can render the chat header
        // without another request.
        Intent intent = new Intent(getActivity(), ChatUserActivity.class);
        intent.putExtra("CHAT_ACTIVITY_URL_KEY", userUrl);
        intent.putExtra("CHAT_ACTIVITY_ID_KEY", userId);
        intent.putExtra("CHAT_ACTIVITY_USERNAME_KEY",userName);
        intent.putExtra("CHAT_ACTIVITY_NAME_KEY",name);
        intent.putExtra("CHAT_ACTIVITY_IMAGE_KEY",image);
        intent.putExtra("CHAT_ACTIVITY_FRIRNDSHIP_STATUS_KEY",status);
        startActivity(intent);
    }

    /**
     * Shows a full-screen translucent dialog holding a WebView that loads the given URL; the back
     * image closes the dialog.
     */
    private void openDialogChat(String url) {
        final Dialog dialogFilter = new Dialog(getActivity(), android.R.style.Theme_Translucent_NoTitleBar);
        dialogFilter.setContentView(R.layout.activity_webview);
        ImageView mBack = (ImageView) dialogFilter.findViewById(R.id.img_back);
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogFilter.dismiss();
            }
        });
        WebView mWebview = (WebView) dialogFilter.findViewById(R.id.webview);
        ProgressBar progressBar = (ProgressBar) dialogFilter.findViewById(R.id.webview_progress_bar);
       // The page load starts before the dialog is shown, so loading overlaps the dialog opening.
       startWebView(url, mWebview, progressBar);
        dialogFilter.show();
    }

    /**
     * Configures the WebView so links stay inside it, hides the progress bar once a page finishes,
     * and enables JavaScript before loading the first URL.
     */
    private void startWebView(String url, WebView myWebView, final ProgressBar progressBar) {
        myWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String weburl) {
                // Loading the new URL here and returning true keeps navigation in this WebView
                // instead of handing it to an external browser.
                view.loadUrl(weburl);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {

                try {
                    // Checked with isShown so the bar is hidden only on the first finished page;
                    // later pages find it already gone.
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
        // JavaScript is enabled before loadUrl so the first page can run scripts.
        myWebView.getSettings().setJavaScriptEnabled(true);
        myWebView.loadUrl(url);
    }

    @Override
    public void recentCancelClick(int position) {
        Log.d("check", "cancel click "+position);
        String friendId = friendList.get(position).getUserid();
        cancelPendingRequest(friendId);
    }

    @Override
    public void recentAcceptClick(int position) {
        Log.d("check", "accept click "+position);
        String friendId = friendList.get(position).getUserid();
        acceptPendingRequest(friendId);

    }
    @Override
    public void recentAddFriendClick(int position) {
        Log.d("check", "accept click "+position);
        String friendId = friendList.get(position).getUserid();
        addFrriendRequest(friendId);

    }
    @Override
    public void recentChallangeClick(int position) {
        String userId = friendList.get(position).getUserid();
        String name = friendList.get(position).getName();
        String image = friendList.get(position).getImage();
        String userUserName = friendList.get(position).getUsername();
        FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
        ChooseGamePlatformForChallengeFragment chooseGamePlatformForChallengeFragment = new ChooseGamePlatformForChallengeFragment();
        Bundle args = new Bundle();
        args.putString(AppConstant.USER_ID_CHALLENGE_KEY, userId);
        args.putString(AppConstant.USER_NAME_CHALLENGE_KEY,name);
        args.putString(AppConstant.USER_IMAGE_CHALLENGE_KEY,image);
        args.putString(AppConstant.USER_USER_NAME_CHALLENGE_KEY,userUserName);
        chooseGamePlatformForChallengeFragment.setArguments(args);
        // Replacing the rl_add_friends container and adding to the back stack under
        // "ChooseGamePlatform" lets the back button return to this search screen.
        fragmentTransaction.replace(R.id.rl_add_friends, chooseGamePlatformForChallengeFragment);
        fragmentTransaction.addToBackStack("ChooseGamePlatform");
        fragmentTransaction.commit();
    }

    /**
     * Posts an accept action for friendId; a "true" result chains into getJsonRequestFindFriend,
     * which reruns the last submitted query.
     */
    private void acceptPendingRequest(String friendId) {
        isRunning = true;
        progressDialog.showProgressView(getActivity());
        StringRequest request = new StringRequest(Request.Method.POST, AllUrl.MAIN_URL,
                new Response.Listener<String>() {
                    JSONObject jObj = null;
                    String result = "";

                    @Override
                    public void onResponse(String response) {
                        Log.e("check","response Friend " +response);

                        try{
                            jObj = new JSONObject(response);
                            result = jObj.getString("result");
                            Log.e("check","result " +result);
                            if (result.equals("true")) {
                                JSONObject jData = jObj.getJSONObject("data");
                                // The reply's "pendingFriendRequest" array is read and logged
                                // entry by entry, but the list shown on screen comes only from the
                                // chained search.
                                JSONArray jsonA = jData.getJSONArray("pendingFriendRequest");
                                Log.e("check", "jsonA " + jsonA.toString());
                                for (int i = 0; i < jsonA.length(); i++) {
                                    JSONObject jsonInside = jsonA.getJSONObject(i);
                                    String userid = jsonInside.getString("userid");
                                    String image = jsonInside.getString("image");
                                    String name = jsonInside.getString("name");
                                    String username = jsonInside.getString("username");
                                    String status = jsonInside.getString("onlineStatus");
                                    String initiator = jsonInside.getString("initiator");

                                    Log.d("check", "userid      "+userid);
                                    Log.d("check", "image       "+image);
                                    Log.d("check", "name        "+name);
                                    Log.d("check", "username    "+username);
                                    Log.d("check", "status      "+status);
                                    Log.d("check", "initiator   "+initiator);
                                    FriendModel friendModel = new FriendModel(userid, image, name, username, status, "", initiator);
                                }
                            }
                        }catch (Exception e){

                        }
                        try {
                           // The refresh depends only on result, so it runs even if the "data"
                           // block above failed to parse, as long as "result" itself read "true".
                           if (result.equals("true")){
                               getJsonRequestFindFriend();
                               // Returning here leaves the dialog up and isRunning true; the
                               // chained search shows the dialog again and hides it and clears the
                               // flag when its own reply arrives.
                               return;
                           }

                        } catch (Exception e) {
                            Log.e("check", "Friend list size Exception" + e.getMessage());
                        }
                        // Reached only when result was not "true", so the action ends without a
                        // refresh.
                        progressDialog.hideProgressView();
                        isRunning = false;
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.e("check",""+error.getCause());
                        Log.e("check",""+error.getMessage());
                        Log.e("check",""+error);
                        Log.e("check",""+error.toString());
                        // When detached, only a log is written; unlike the search's error path it
                        // still falls through to reset the flag and hide the dialog.
                        if (getActivity() == null) {
                            Log.e("check", "fragment no longer attached");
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
                Map<String, String> map = new HashMap<String, String>();
                map.put("act", AllUrl.ACCEPT_FRIEND_ACT_URL_JsonObj);
                map.put("userid", ""+userId);
                map.put("friendid", "" + friendId);

                return map;
            }
        };
        request.setShouldCache(false);
        request.setRetryPolicy(new DefaultRetryPolicy(Utility.TIMEOUT, 1, 1f));
        MyApplication.getInstance().addToRequestQueue(request);

    }

    /**
     * Same flow as acceptPendingRequest, but the "act" value asks the server to cancel the pending
     * request with friendId.
     */
    private void cancelPendingRequest(String friendId) {
        isRunning = true;
        progressDialog.showProgressView(getActivity());
        StringRequest request = new StringRequest(Request.Method.POST, AllUrl.MAIN_URL,
                new Response.Listener<String>() {
                    JSONObject jObj = null;
                    String result = "";

                    @Override
                    public void onResponse(String response) {
                        Log.e("check","response Friend " +response);

                        try{
                            jObj = new JSONObject(response);
                            result = jObj.getString("result");
                            Log.e("check","result " +result);
                            if (result.equals("true")) {
                                JSONObject jData = jObj.getJSONObject("data");
                                JSONArray jsonA = jData.getJSONArray("pendingFriendRequest");
                                Log.e("check", "jsonA " + jsonA.toString());
                                for (int i = 0; i < jsonA.length(); i++) {
                                    JSONObject jsonInside = jsonA.getJSONObject(i);
                                    String userid = jsonInside.getString("userid");
                                    String image = jsonInside.getString("image");
                                    String name = jsonInside.getString("name");
                                    String username = jsonInside.getString("username");
                                    String status = jsonInside.getString("onlineStatus");
                                    String initiator = jsonInside.getString("initiator");

                                    Log.d("check", "userid      "+userid);
                                    Log.d("check", "image       "+image);
                                    Log.d("check", "name        "+name);
                                    Log.d("check", "username    "+username);
                                    Log.d("check", "status      "+status);
                                    Log.d("check", "initiator   "+initiator);
                                        FriendModel friendModel = new FriendModel(userid, image, name, username, status, "", initiator);
                                }
                            }
                        }catch (Exception e){

                        }
                        try {
                            // A "true" result reruns the last search so the cancelled request
                            // disappears from the row's state.
                            if (result.equals("true")){
                                getJsonRequestFindFriend();
                                return;
                            }

                        } catch (Exception e) {
                            Log.e("check", "Friend list size Exception" + e.getMessage());
                        }
                        progressDialog.hideProgressView();
                        isRunning = false;
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.e("check",""+error.getCause());
                        Log.e("check",""+error.getMessage());
                        Log.e("check",""+error);
                        Log.e("check",""+error.toString());
                        if (getActivity() == null) {
                            Log.e("check", "fragment no longer attached");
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
                Map<String, String> map = new HashMap<String, String>();
                // The cancel action value selects the server operation; userid and friendid are
                // sent as their string forms.
                map.put("act", AllUrl.CANCEL_FRIEND_ACT_URL_JsonObj);
                map.put("userid", ""+userId);
                map.put("friendid", "" + friendId);

                return map;
            }
        };
        request.setShouldCache(false);
        request.setRetryPolicy(new DefaultRetryPolicy(Utility.TIMEOUT, 1, 1f));
        MyApplication.getInstance().addToRequestQueue(request);

    }
    /**
     * Same flow as acceptPendingRequest, but the "act" value asks the server to send a new friend
     * request to friendId.
     */
    private void addFrriendRequest(String friendId) {
        isRunning = true;
        progressDialog.showProgressView(getActivity());
        StringRequest request = new StringRequest(Request.Method.POST, AllUrl.MAIN_URL,
                new Response.Listener<String>() {
                    JSONObject jObj = null;
                    String result = "";

                    @Override
                    public void onResponse(String response) {
                        Log.e("check","response Friend " +response);

                        try{
                            jObj = new JSONObject(response);
                            result = jObj.getString("result");
                            Log.e("check","result " +result);
                            if (result.equals("true")) {
                                JSONObject jData = jObj.getJSONObject("data");
                                JSONArray jsonA = jData.getJSONArray("pendingFriendRequest");
                                Log.e("check", "jsonA " + jsonA.toString());
                                for (int i = 0; i < jsonA.length(); i++) {
                                    JSONObject jsonInside = jsonA.getJSONObject(i);
                                    String userid = jsonInside.getString("userid");
                                    String image = jsonInside.getString("image");
                                    String name = jsonInside.getString("name");
                                    String username = jsonInside.getString("username");
                                    String status = jsonInside.getString("onlineStatus");
                                    String initiator = jsonInside.getString("initiator");

                                    Log.d("check", "userid      "+userid);
                                    Log.d("check", "image       "+image);
                                    Log.d("check", "name        "+name);
                                    Log.d("check", "username    "+username);
                                    Log.d("check", "status      "+status);
                                    Log.d("check", "initiator   "+initiator);
                                    FriendModel friendModel = new FriendModel(userid, image, name, username, status, "", initiator);
                                }
                            }
                        }catch (Exception e){

                        }
                        try {
                            // A "true" result reruns the last search so the row shows the newly
                            // sent request.
                            if (result.equals("true")) {
                                getJsonRequestFindFriend();
                                return;
                            }
                          } catch (Exception e) {
                            Log.e("check", "Friend list size Exception" + e.getMessage());
                        }
                        progressDialog.hideProgressView();
                        isRunning = false;
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.e("check",""+error.getCause());
                        Log.e("check",""+error.getMessage());
                        Log.e("check",""+error);
                        Log.e("check",""+error.toString());
                        if (getActivity() == null) {
                            Log.e("check", "fragment no longer attached");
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
                Map<String, String> map = new HashMap<String, String>();
                // The add-friend action value selects the server operation; the rest of the form
                // matches the accept and cancel requests.
                map.put("act", AllUrl.ADD_FRIEND_ACT_URL_JsonObj);
                map.put("userid", "" + userId);
                map.put("friendid", "" + friendId);

                return map;
            }
        };
        // Same caching and retry settings as the other requests: no cached reply and at most two
        // attempts.
        request.setShouldCache(false);
        request.setRetryPolicy(new DefaultRetryPolicy(Utility.TIMEOUT, 1, 1f));
        MyApplication.getInstance().addToRequestQueue(request);

    }

}
