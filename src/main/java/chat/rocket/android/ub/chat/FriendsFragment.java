/*
 * Shows the signed-in user's friends, fetched from the server, with a count of pending friend
 * requests that opens a pending-requests screen when tapped, and lets the user open a direct chat
 * with a friend or start a challenge against one. onCreateView reads the user id, binds the views,
 * sets up the recycler and posts the friend-list request. Each response fills friendList and
 * builds a fresh FriendRecyclerViewAdapter, whose chat and challenge callbacks index back into
 * friendList by row position. The challenge path runs in order: the friend's details go into
 * fields, the games are loaded into a dialog with game and network spinners, picking a game loads
 * its platforms, and picking a network asks the server whether a challenge is allowed, opening
 * ChallengeSendFragmentFrirnds if it is. Every request is a Volley POST to AllUrl.MAIN_URL, told
 * apart by its "act" parameter, and the spinner lists are kept parallel so a spinner position
 * indexes the matching data list.
 */
package chat.rocket.android.ub.chat;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/*====================================================
 *
 *
 * Friend list fragment
 *
 *
 *
=======================================================*/

public class FriendsFragment extends Fragment implements FriendRecyclerViewAdapter.ChallangeClick, FriendRecyclerViewAdapter.ChatClick{

    /**
     * Set in recyclerWork and handed a new adapter after each successful friend-list response.
     */
    private RecyclerView mRecyclerView;
    /**
     * Replaced by a new FriendRecyclerViewAdapter on each successful response, and null until the
     * first one arrives, so every use checks it first.
     */
    private RecyclerView.Adapter mAdapter;
    private RecyclerView.LayoutManager mLayoutManager;
    private RecyclerView.Adapter mPendingAdapter;
    /**
     * Shared source for the adapter and for both click callbacks, which treat the tapped row's
     * position as an index into this list.
     */
    ArrayList<FriendModel> friendList = new ArrayList<FriendModel>();
    /**
     * Shown when a friend-list request starts and hidden on both its success and error paths.
     */
    MyProgressDialog progressDialog ;
    int userId;
    /**
     * Kept invisible until a response arrives, then made visible only when friendList ends up
     * empty.
     */
    TextView mTvNoData;
    SwipeRefreshLayout mSwipeRefreshLayout;
    TextView txtPendingRequest;
    RelativeLayout rlPendingrequest;
    /**
     * Set from the response's "pendingRequest" count; it stays 0 until a response arrives, so an
     * early tap on the pending row shows a toast instead of navigating.
     */
    int pendingRequest;
    /**
     * Parallel to listGameOnlyName: index 0 holds a placeholder, and spinner position i maps to
     * listGames.get(i).
     */
    ArrayList<ChallengeModel> listGames = new ArrayList<>();
    /**
     * Holds the labels shown in the game spinner, in the same order as listGames.
     */
    List<String> listGameOnlyName = new ArrayList<String>();
    /**
     * Raw platform values, sent to the server as "network"; parallel to listPlatformShow, with a
     * placeholder at index 0.
     */
    ArrayList<String> listPlatformOnlyName = new ArrayList<String>();
    /**
     * Display form of each platform, upper-cased with underscores turned into spaces; these are
     * the labels the network spinner shows.
     */
    ArrayList<String> listPlatformShow = new ArrayList<String>();
    /**
     * Network spinner in the challenge dialog; it gets its adapter only when a platform response
     * or error arrives.
     */
    Spinner mSpNetwor;
    /**
     * Chosen game's id, or empty while the placeholder is selected; read by the platform and
     * status requests when their parameters are built.
     */
    String gameId = "";
    /**
     * Chosen raw platform value, or empty for the placeholder; sent with the challenge-status
     * request and passed on to the challenge screen.
     */
    String networ = "";
    /**
     * True from the start of a friend-list request until its success or error handler finishes.
     */
    boolean isRunning;
    /**
     * Held in a field so the challenge-status response can dismiss the dialog after a successful
     * check.
     */
    Dialog dialogFilter;
    /**
     * Filled from the challenge-status response; a field, so it keeps its last parsed value
     * between checks.
     */
    String game_challenge_status;
    String gameName;
    /**
     * Challenge-over-time notice in the game dialog; hidden when a game is chosen and shown when
     * the status check does not return "true".
     */
    LinearLayout ll_challenge_over_time;
    /**
     * Friend details captured by challangeClick and later placed in the bundle for the challenge
     * screen.
     */
    String userIdChallenge,userNameChallenge,userImageChallenge,userUsernameChallenge;

    public FriendsFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates without attaching, since the fragment manager attaches the returned view.
        View myView = inflater.inflate(R.layout.friends_layout, container, false);
        // The progress dialog must exist before getJsonRequestFrineds runs, because that method
        // shows it immediately.
        progressDialog = new MyProgressDialog();
        // userId must be read before the request is queued, because getParams sends it as
        // "userid".
        userIdFromPreference();
        // Views are bound before the request so the response handlers can update the pending count
        // and the no-data text.
        findByIds(myView);
        recyclerWork(myView);
        getJsonRequestFrineds();

        return myView;
    }

    /*====================================================
     * User id from preference
     =======================================================*/

    private void userIdFromPreference() {
        // Reads the signed-in user's id from preferences; the value is used as a request parameter
        // for the friend list and the game list.
        userId = Utility.getIntFromPreferences(AppConstant.USER_ID_KEY,getActivity());
        Log.d("check","userId "+userId);
    }

    /*====================================================
   * Find by ids
   =======================================================*/
    private void findByIds(View view) {
        // Kept invisible at start so the empty-state text does not flash before the first response
        // decides it.
        mTvNoData = (TextView)view.findViewById(R.id.txt_no_data);
        mTvNoData.setVisibility(View.INVISIBLE);
        txtPendingRequest = (TextView)view.findViewById(R.id.txt_pending_request);
        rlPendingrequest = (RelativeLayout)view.findViewById(R.id.rl_pending_request);

        // Tapping the pending-request row opens the pending list only when the last response
        // reported at least one request.
        rlPendingrequest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FragmentTransaction fragmentTransaction;
                // pendingRequest is 0 before any response arrives and whenever the server reports
                // none; both cases show a toast.
                if (pendingRequest!=0){
                    fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                    PendingFriendRequestFragment pendingFriendRequestFragment = new PendingFriendRequestFragment();
                    Bundle bundle = new Bundle();
                    // The new fragment gets an empty bundle as its arguments.
                    pendingFriendRequestFragment.setArguments(bundle);
                    // Swaps the container for the pending list, and the back-stack entry lets Back
                    // return to this list.
                    fragmentTransaction.replace(R.id.rl_friends, pendingFriendRequestFragment);
                    fragmentTransaction.addToBackStack("PendingFriend");
                    fragmentTransaction.commit();
                }else {
                    Toast.makeText(getActivity(),R.string.no_pending_request,Toast.LENGTH_LONG).show();
                }

            }
        });
    }


    /*====================================================
    * recycler view work
    =======================================================*/

    private void recyclerWork(View view) {

        //swip down for refresh work
        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_layout_frineds);
        // implement setOnRefreshListener event on SwipeRefreshLayout
        mSwipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        // Stops the swipe indicator at once; the progress dialog shown by the
                        // request shows loading instead.
                        mSwipeRefreshLayout.setRefreshing(false);
                        // A swipe re-runs the whole friend-list request, which clears the current
                        // rows first.
                        getJsonRequestFrineds();
                    }
                }
        );

        // The recycler starts with no adapter; one is set only when a successful response arrives.
        mRecyclerView = (RecyclerView)view.findViewById(R.id.recycler_view_friends);
        // use this setting to improve performance if you know that changes
        // in content do not change the layout size of the RecyclerView
        mRecyclerView.setHasFixedSize(true);
        //for portrait
        if (getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            // use a linear layout manager
            mLayoutManager = new LinearLayoutManager(getActivity());
            mRecyclerView.setLayoutManager((LinearLayoutManager) mLayoutManager);

        }else{
            // use a linear layout manager
            mLayoutManager = new LinearLayoutManager(getActivity());
            mRecyclerView.setLayoutManager((LinearLayoutManager) mLayoutManager);

        }

        //for checking the screen size
        DisplayMetrics dm = new DisplayMetrics();
        // Fills dm with the display's pixel size and its x and y dots per inch.
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Physical size in inches is pixels divided by dpi; for example 1920 px at 420 ydpi gives
        // about 4.57 inches.
        float yInches= dm.heightPixels/dm.ydpi;
        float xInches= dm.widthPixels/dm.xdpi;
        // Diagonal by Pythagoras: with 1080 x 1920 at 420 dpi on both axes, sqrt(2.57^2 + 4.57^2)
        // is about 5.24, which falls into the smaller-screen branch.
        double diagonalInches = Math.sqrt(xInches*xInches + yInches*yInches);
        // Every branch below also installs a new vertical LinearLayoutManager, so the list looks
        // the same whatever the screen size or orientation.
        if (diagonalInches>=6.5){
            //device is 6.5 inch or more
            // use a linear layout manager
            mLayoutManager = new LinearLayoutManager(getActivity());
            mRecyclerView.setLayoutManager((LinearLayoutManager) mLayoutManager);

        }
        else{
            //device is less than 6.5 inch.
            //for portrait
            if (getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                // use a linear layout manager
                mLayoutManager = new LinearLayoutManager(getActivity());
                mRecyclerView.setLayoutManager((LinearLayoutManager) mLayoutManager);

            }else{
                // use a linear layout manager
                mLayoutManager = new LinearLayoutManager(getActivity());
                mRecyclerView.setLayoutManager((LinearLayoutManager) mLayoutManager);

            }

        }


    }

    /*====================================================
   * Json request for getting the friend list
   =======================================================*/
    private void getJsonRequestFrineds() {
        // Marks a friend-list request as in flight; both the success and error handlers reset it.
        isRunning = true;
        // Clearing before the request and notifying the current adapter keeps old rows off screen
        // while the request runs.
        friendList.clear();
        if (mAdapter != null) mAdapter.notifyDataSetChanged();
        progressDialog.showProgressView(getActivity());

        // POST whose body comes from getParams below; the same URL serves every action in this
        // file.
        StringRequest strReq = new StringRequest(Request.Method.POST,
                AllUrl.MAIN_URL, new Response.Listener<String>() {
            // Each request gets its own listener, so these fields are not shared between requests.
            JSONObject jObj = null;
            // Starts as "" rather than null, so the later result.equals("true") check stays valid
            // when parsing fails before result is set.
            String result = "";

            @Override
            public void onResponse(String response) {
                // Cleared again on arrival, so when two refreshes overlap, only the later
                // response's rows are kept instead of both sets being appended.
                friendList.clear();
                if (mAdapter != null) mAdapter.notifyDataSetChanged();
                Log.e("check","response Friend "+ response);

                try {
                    jObj = new JSONObject(response);
                    // getString throws if "result" is missing; the catch then leaves result as "",
                    // and the no-data path runs.
                    result = jObj.getString("result");
                    Log.e("check","result "+result);
                    if (result.equals("true")){
                       // A successful response carries "data" with "pendingRequest" and
                       // "friendList".
                       JSONObject jObjData = jObj.getJSONObject("data");
                        //get pending request count

                        pendingRequest = jObjData.getInt("pendingRequest");

                        JSONArray jsonA = jObjData.getJSONArray("friendList");
                        Log.e("check","jsonA "+ jsonA.toString());
                        // A missing key in any entry throws and stops the loop; entries added
                        // before it remain, and result is already "true", so the adapter is still
                        // built with that partial list.
                        for (int i = 0; i < jsonA.length(); i++) {
                            JSONObject jsonMess = jsonA.getJSONObject(i);
                            String userid = jsonMess.getString("userid");
                            String image = jsonMess.getString("image");
                            String name = jsonMess.getString("name");
                            String username = jsonMess.getString("username");
                            String status = jsonMess.getString("status");
                            // The sixth FriendModel argument is this fixed string, not a value
                            // read from the response.
                            String email = "3";
                            Log.d("check","userid      "+userid);
                            Log.d("check","image       "+image);
                            Log.d("check","name        "+name);
                            Log.d("check","username    "+username);
                            Log.d("check","status      "+status);
                            // Constructor order is userid, image, name, username, status, then
                            // that fixed string.
                            FriendModel friendModel = new FriendModel(userid,image,name,username,status,email);

                            friendList.add(friendModel);
                        }
                    }

                } catch (Exception e) {


                }

                // Separate try, so a failure while building the adapter cannot undo the parsing
                // above, and the progress dialog below is still hidden.
                try{
                    // Only a "true" result builds a new adapter; any other result leaves the
                    // recycler with whatever adapter it had.
                    if (result.equals("true")) {
                        Log.e("check","Friend list size "+ friendList.size());
                        // FriendsFragment.this is passed as the handler for both the challenge and
                        // chat callbacks.
                        mAdapter = new FriendRecyclerViewAdapter(friendList,getActivity(),FriendsFragment.this);
                        mRecyclerView.setAdapter(mAdapter);
                        // The int count becomes text by concatenation with an empty string.
                        txtPendingRequest.setText(pendingRequest+"");
                        // Runs after the list is filled, so an empty friendList here shows the
                        // no-data text.
                        noDataTextviewVisibleInvisible();

                        ((FriendRecyclerViewAdapter) mAdapter).setOnItemClickListener(new FriendRecyclerViewAdapter.MyFriendClickListener() {

                            @Override
                            public void onItemClick(int position, View v) {
                                // The tapped position indexes friendList, which the adapter was
                                // built from.
                                Log.d("check", "userId " +friendList.get(position).getUserid());
                            }

                        });
                    }else {
                        // friendList was cleared on arrival and not refilled, so this always shows
                        // the no-data text.
                        noDataTextviewVisibleInvisible();
                    }
                }catch (Exception e){

                }

                // Runs on every success, whether or not parsing worked, so the progress dialog
                // never stays open after a response.
                progressDialog.hideProgressView();
                isRunning = false;

            }


        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                //setting for their all possible error e.g.
                Log.e("check","" + error.getCause());
                // The four log lines record the cause, the message and the error's string form.
                Log.e("check","" + error.getMessage());
                Log.e("check","" + error);
                Log.e("check","" + error.toString());

                // getActivity() is null once the fragment is detached, and the Toast calls below
                // need a Context.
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

                // Both the flag reset and the hide run on every error, including when the fragment
                // is detached.
                isRunning = false;
                progressDialog.hideProgressView();

            }
        }) {

            /**
             * Passing the request parameters
             */
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Sends the friend-list action code plus the user id as a decimal string.
                Map<String, String> params = new HashMap<String, String>();
                params.put("act", AllUrl.FRIEND_LIST_ACT_URL_JsonObj);
                params.put("userid", userId+"");
                return params;
            }
        };
        // Adding request to request queue
        strReq.setShouldCache(false);
        // One retry with backoff 1.0: Volley adds timeout x multiplier on retry, so the second
        // attempt waits twice Utility.TIMEOUT milliseconds.
        strReq.setRetryPolicy(new DefaultRetryPolicy(Utility.TIMEOUT,
                1,
                1.0f));

        // Volley delivers the listeners on the main thread, which is why they can touch views
        // directly.
        MyApplication.getInstance().addToRequestQueue(strReq);
    }

    /*====================================================
     * visible invisible no data textview
     =======================================================*/
    private void noDataTextviewVisibleInvisible() {

        if (friendList.size()>0){
            mTvNoData.setVisibility(View.INVISIBLE);
        }else {
            mTvNoData.setVisibility(View.VISIBLE);
        }
    }

    /*====================================================
   * Resume
   =======================================================*/
    @Override
    public void onResume() {
        super.onResume();
        // Reports this screen to the app's analytics under that string resource each time the
        // fragment resumes.
        String title = getResources().getString(R.string.my_battles_tournaments_for_analytics);
        MyApplication.getInstance().trackScreenView(title);
    }

    /*====================================================
   * Challenge
   =======================================================*/
    @Override
    public void challangeClick(int userId) {
        // The userId parameter is used as an index into friendList, so it is the tapped row's
        // position, not a user id.
        Log.d("check","Challenge click "+userId);
        // The friend's details are stored in fields because they are needed later, after the game
        // and status requests finish, to build the challenge bundle.
        userIdChallenge = friendList.get(userId).getUserid();
        userNameChallenge = friendList.get(userId).getName();
        userImageChallenge = friendList.get(userId).getImage();
        userUsernameChallenge = friendList.get(userId).getUsername();
        // Starts the challenge sequence by loading the game list.
        getGamesJsonObjectRequestTest();
    }

    /*====================================================
   * chat for direct chat
   =======================================================*/
    @Override
    public void chatClick(int userId) {
        // As in challangeClick, the parameter is the row position in friendList.
        Log.d("check","Chat click "+userId);
        String chatUserId = friendList.get(userId).getUserid();
        String chatUserUsername = friendList.get(userId).getUsername();
        String chatUserName = friendList.get(userId).getName();
        String chatUserImage = friendList.get(userId).getImage();
        // Read from the model and passed to the chat screen as an extra.
        String chatUserFriendshipStatus = friendList.get(userId).getFriendshipStatus();

        // Adds the signed-in user's stored user name and the friend's username as the "me" and
        // "recipient" query values.
        String chatURL = AllUrl.DIRECT_CHAT_URL_JsonObj + "+&me="
                + Utility.getStringFromPreferences(AppConstant.USER_NAME_KEY,getActivity()) + "&recipient="
                + chatUserUsername;

        // Each extra key below is read by ChatUserActivity under the same name.
        Intent intent = new Intent(getActivity(), ChatUserActivity.class);
        intent.putExtra("CHAT_ACTIVITY_URL_KEY", chatURL);
        intent.putExtra("CHAT_ACTIVITY_ID_KEY", chatUserId);
        intent.putExtra("CHAT_ACTIVITY_USERNAME_KEY", chatUserUsername);
        intent.putExtra("CHAT_ACTIVITY_NAME_KEY", chatUserName);
        intent.putExtra("CHAT_ACTIVITY_IMAGE_KEY", chatUserImage);
        intent.putExtra("CHAT_ACTIVITY_FRIRNDSHIP_STATUS_KEY", chatUserFriendshipStatus);
        startActivity(intent);
    }

    /*====================================================
   * Chat model window for chat URL
   =======================================================*/
    private void openDialogChat(String chatUrl) {
        // Opens a translucent, title-less, full-screen dialog that hosts a WebView for the given
        // URL.
        final Dialog dialog = new Dialog(getActivity(), android.R.style.Theme_Translucent_NoTitleBar);
        dialog.setContentView(R.layout.activity_webview);
        ImageView imgView = (ImageView) dialog.findViewById(R.id.img_back);

        imgView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back image only closes the dialog; the WebView goes with it.
                dialog.dismiss();
            }
        });

        ProgressBar progressBar = (ProgressBar) dialog.findViewById(R.id.webview_progress_bar);
        WebView mWebView = (WebView) dialog.findViewById(R.id.webview);
        // Wires the WebView client and starts loading before the dialog is shown.
        startWebView(chatUrl, mWebView, progressBar);
        dialog.show();

    }

    /*====================================================
  * web view work
  =======================================================*/
    private void startWebView(String url1, WebView webView, final ProgressBar progressBar) {

        // A custom client keeps link navigation inside this WebView.
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true after loading the URL here means the WebView handles the
                // navigation itself, instead of handing it to another app.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                try {
                    // Hides the bar after the first page finishes; later page loads find it
                    // already gone.
                    if (progressBar.isShown()) {
                        progressBar.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Empty override: loading resources triggers nothing here.
            @Override
            public void onLoadResource(WebView view, String url) {

            }

        });

        // Pages that need JavaScript would not run without this setting.
        webView.getSettings().setJavaScriptEnabled(true);

        webView.loadUrl(url1);
    }

    /*====================================================
  * operation for challenge
  =======================================================*/
    private void getGamesJsonObjectRequestTest() {
        // Both game lists are rebuilt from scratch each time a friend's challenge button is
        // tapped.
        listGames.clear();
        listGameOnlyName.clear();
        // A placeholder at index 0 in both lists keeps spinner position i aligned with
        // listGames.get(i).
        listGameOnlyName.add(getActivity().getResources().getString(R.string.select_game));
        listGames.add(new ChallengeModel("",getActivity().getResources().getString(R.string.select_game),"","",""));

        //create and show custom dialog
        final MyCustomDialog dialog = new MyCustomDialog(getActivity());
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();

        StringRequest strReq = new StringRequest(Request.Method.POST,
                AllUrl.MAIN_URL, new Response.Listener<String>() {
            // Starts as null, and the later check uses "true".equals(result), which is false for
            // null.
            String result;
            JSONObject jObj;

            @Override
            public void onResponse(String response) {
                Log.e("check", "response " + response);
                try {
                    jObj = new JSONObject(response);
                    result = jObj.getString("result");
                    Log.e("check", "result " + result);
                    if (result.equals("true")) {

                        // Here "data" is an array of games, each with an id, logo, title, banner,
                        // online count and a "gamePlateform" array.
                        JSONArray jsonA = jObj.getJSONArray("data");
                        Log.e("check","jsonA "+ jsonA.toString());
                        // count marks the next index to get color 0, and newIndex alternates
                        // between 3 and 1 to set the step to the next mark.
                        int count = 0;
                        int newIndex = 0;
                        for (int i = 0; i < jsonA.length(); i++) {
                            JSONObject jsonObj = jsonA.getJSONObject(i);
                            String id = jsonObj.getString("ID");
                            String image = jsonObj.getString("logo");
                            String titile = jsonObj.getString("title");
                            String imageBanner = jsonObj.getString("banner");
                            String onlineUsers = jsonObj.getString("online_gamers");
                            JSONArray jarray = jsonObj.getJSONArray("gamePlateform");
                            Log.e("check", "jaryPlatform " + jarray.toString());
                            // These lists are cleared for every game, so after the loop they hold
                            // only the last game's platforms; getPlatformJsonObjectRequestTest
                            // rebuilds them when a game is picked.
                            listPlatformShow.clear();
                            listPlatformOnlyName.clear();
                            listPlatformOnlyName.add(getActivity().getResources().getString(R.string.select_network));
                            listPlatformShow.add(getActivity().getResources().getString(R.string.select_network));
                            for (int j = 0; j<jarray.length();j++){
                                String platform = jarray.getString(j);
                                listPlatformOnlyName.add(platform);
                                // For example, "abc_def" becomes "ABC DEF" for display, while the
                                // raw value stays in listPlatformOnlyName.
                                String platformCustom = platform.toUpperCase().replace("_", " ");
                                listPlatformShow.add(platformCustom);
                                Log.e("check", "platform          " + platformCustom);
                            }

                            Log.d("check", "id          " + id);

                            Log.d("check", "title       " + titile);

                            Log.d("check", "image       " + imageBanner);

                            Log.d("check", "online_users       " + onlineUsers);


                            Log.d("check", "listPlatformOnlyName       " + listPlatformOnlyName.size());

                            // The constructor receives the banner second and the logo last.
                            ChallengeModel gameListModelFront = new ChallengeModel(id, imageBanner, titile, onlineUsers, image);
                            // Trace: i=0 is a mark (newIndex 3, next mark 3), i=1 and 2 get 1, i=3
                            // is a mark (newIndex 1, next mark 4), i=4 is a mark (next mark 7);
                            // this gives colors 0,1,1,0,0,1,1,0,0,...
                            if (i == count){
                                gameListModelFront.setColor(0);
                                if (newIndex==3){
                                    newIndex = 1;
                                }else {
                                    newIndex = 3;
                                }
                                count = newIndex+i;
                            }else {
                                gameListModelFront.setColor(1);
                            }

                            // Both lists gain one entry per game, so they stay the same length.
                            listGames.add(gameListModelFront);
                            listGameOnlyName.add(titile);

                        }





                    }
                } catch (Exception e) {

                }
                // The game dialog opens only on a "true" result while the fragment is attached; a
                // parse failure partway through still opens it with the games read so far.
                if ("true".equals(result) && getActivity() != null){
                    Log.e("check", "List Size " + listGames.size());
                    OpenDialogChooseGamePlatform();
                }
                // The loading dialog is dismissed whatever the outcome of the response.
                dialog.dismiss();
            }

        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("check", "Error: " + error.getMessage());
                // A detached fragment gets no toast, but the loading dialog below is still
                // dismissed.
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
                // Runs on every error so the non-cancelable dialog never stays open.
                dialog.dismiss();
            }
        }) {

            /**
             * Passing the request parameters
             */
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // This action takes the user id under the key "user_id".
                Map<String, String> params = new HashMap<String, String>();
                params.put("act", AllUrl.FEATURED_GAME_ACT_URL_JsonObj);
                params.put("user_id", userId + "");
                return params;
            }
        };
        // Same single retry as the friend-list request, with the timeout doubled on retry.
        strReq.setRetryPolicy(new DefaultRetryPolicy(Utility.TIMEOUT,
                1,
                1.0f));

        // Queued on the app-wide Volley queue, like the other requests.
        MyApplication.getInstance().addToRequestQueue(strReq);
    }

    /*====================================================
  * open dialog for choose game and platform
  =======================================================*/
    private void OpenDialogChooseGamePlatform() {

        // Stored in a field so the challenge-status response can close it after a successful
        // check.
        dialogFilter = new Dialog(getActivity(), android.R.style.Theme_Translucent_NoTitleBar);
        dialogFilter.setContentView(R.layout.dialog_game_platform);
        ImageView imgViewCross = (ImageView)dialogFilter.findViewById(R.id.img_cross);
        // The cross image closes the dialog without making any request.
        imgViewCross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogFilter.dismiss();
            }
        });
        ll_challenge_over_time = (LinearLayout)dialogFilter.findViewById(R.id.ll_challenge_over_time);
        // Hidden at start; it appears only after a status check that does not return "true".
        ll_challenge_over_time.setVisibility(View.GONE);
        TextView txtChallengeOverTime = (TextView)dialogFilter.findViewById(R.id.txt_challenge_over_time);
        // Applies the app's font helper to the over-time text.
        Utility.setFont(txtChallengeOverTime,getActivity());



        Spinner spGames = (Spinner)dialogFilter.findViewById(R.id.sp_games);
        spGames.setPopupBackgroundResource(R.color.pop_up_bg);
        // The array is sized to the list, so toArray fills it in place and returns the same array.
        String[] valueGames = new String[listGameOnlyName.size()];
        valueGames = listGameOnlyName.toArray(valueGames);
        // Application of the Array to the Spinner
        MySpinnerAdapter spinnerArrayAdapterGames = new MySpinnerAdapter(getActivity(), R.layout.sp_item_hour_rate_custom, valueGames);

        // Spinner labels come from listGameOnlyName, and each selected position is looked up in
        // listGames.
        spGames.setAdapter(spinnerArrayAdapterGames);


        // Android fires onItemSelected for the initial position 0 when the spinner is laid out,
        // which lands in the placeholder branch.
        spGames.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Changing the game hides any earlier over-time notice.
                ll_challenge_over_time.setVisibility(View.INVISIBLE);
                // Position i indexes listGames because both lists start with the same placeholder.
                String gamesId = listGames.get(i).getId()+"";
                gameName = listGames.get(i).getTitle()+"";
                gameId = gamesId;
                TextView textView1 = (TextView) view.findViewById(R.id.text_main_seen);
                int selectedItem = i;
                if (selectedItem == 0) {
                    // The placeholder leaves gameId empty and requests no platforms.
                    gameId = "";

                } else {
                    Log.e("check", "gamesId above "+i);
                    // The platform request reads the gameId field set above when it builds its
                    // parameters.
                    getPlatformJsonObjectRequestTest(i);
                }
                Log.e("check", "gamesId "+gameId);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // This spinner has no adapter until a platform response or error provides one, so no
        // network can be picked before a game.
        mSpNetwor = (Spinner)dialogFilter.findViewById(R.id.sp_networ);
        mSpNetwor.setPopupBackgroundResource(R.color.input_field);
        mSpNetwor.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // The position indexes the raw platform list, not the display labels, so the
                // server receives the raw value.
                String networkId = listPlatformOnlyName.get(i);
                networ = networkId+"";
                TextView textView1 = (TextView) view.findViewById(R.id.text_main_seen);
                int selectedItem = i;
                if (selectedItem == 0) {
                    // The placeholder clears networ and triggers no status check.
                    networ = "";

                } else {

                    Log.e("check", "gameid "+gameId);
                    Log.e("check", "networ "+networ);
                    // Runs with whatever gameId is current, so a network is checked against the
                    // last game picked.
                    checkChallengeStatus();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });



        // Shown only after both spinners are wired, which happens once the game list has loaded.
        dialogFilter.show();


    }

    /*====================================================
  * get platforms for the network spinner when a game is selected
  =======================================================*/
    private void getPlatformJsonObjectRequestTest(int gamesId) {
        // Reset to the placeholder before the request, so stale platforms from the game-list loop
        // or an earlier game are dropped.
        listPlatformShow.clear();
        listPlatformOnlyName.clear();
        listPlatformOnlyName.add(getActivity().getResources().getString(R.string.select_network));
        listPlatformShow.add(getActivity().getResources().getString(R.string.select_network));
        //create and show custom dialog
        final MyCustomDialog dialog = new MyCustomDialog(getActivity());
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();


        StringRequest strReq = new StringRequest(Request.Method.POST,
                AllUrl.MAIN_URL, new Response.Listener<String>() {
            // Null until parsed; only "true" adds platforms to the lists.
            String result;
            JSONObject jObj;

            @Override
            public void onResponse(String response) {

                Log.e("check", "response " + response);
                try {
                    jObj = new JSONObject(response);
                    result = jObj.getString("result");
                    Log.e("check", "result " + result);
                    if (result.equals("true")) {
                        JSONObject jsonObject = jObj.getJSONObject("data");
                        // For this action, "data" is an object whose "gamePlateform" array holds
                        // the platform strings.
                        JSONArray jsonA = jsonObject.getJSONArray("gamePlateform");
                        Log.e("check","jsonA "+ jsonA.toString());
                        for (int i = 0; i < jsonA.length(); i++) {
                            String platform = jsonA.getString(i);

                            // The raw and display lists each gain one entry per platform, keeping
                            // them parallel.
                            listPlatformOnlyName.add(platform);
                            String platformCustom = platform.toUpperCase().replace("_", " ");
                            listPlatformShow.add(platformCustom);
                            Log.e("check", "platform          " + platformCustom);
                        }





                    }
                } catch (Exception e) {

                }
                // The spinner always gets the rebuilt lists, so it never holds more entries than
                // they do. Without a readable "true" result they hold only the placeholder.
                if (getActivity() != null){
                    Log.e("check", "List Size " + listPlatformOnlyName.size());
                    // Same in-place toArray pattern as the games array.
                    String[] valuesNetworks = new String[listPlatformShow.size()];
                    valuesNetworks = listPlatformShow.toArray(valuesNetworks);
                    // Application of the Array to the Spinner
                    MySpinnerAdapter spinnerArrayAdapterNetworks = new MySpinnerAdapter(getActivity(), R.layout.sp_item_hour_rate_custom, valuesNetworks);
                    // Setting a new adapter resets the selection to position 0, the placeholder,
                    // so networ is cleared before a real choice.
                    mSpNetwor.setAdapter(spinnerArrayAdapterNetworks);

                }
                // Dismissed even when the fragment is detached and the spinner is left untouched.
                dialog.dismiss();
            }

        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("check", "Error: " + error.getMessage());
                // When detached, the handler only closes the loading dialog and returns, since the
                // Toast and adapter calls need a Context.
                if (getActivity() == null) {
                    dialog.dismiss();
                    return;
                }
                // On error the spinner is rebound to the placeholder-only list, so a previous
                // game's platforms can no longer be picked.
                mSpNetwor.setAdapter(new MySpinnerAdapter(getActivity(), R.layout.sp_item_hour_rate_custom, listPlatformShow.toArray(new String[0])));
                // Timeout and no-connection errors share one message; the other error types share
                // another.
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
                // Closes the loading dialog after the toast.
                dialog.dismiss();
            }
        }) {

            /**
             * Passing the request parameters
             */
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // The int argument is not placed in the body; the game id comes from the gameId
                // field.
                Map<String, String> params = new HashMap<String, String>();
                params.put("act", AllUrl.GET_GAME_PLATFORM_URL_JsonObj);
                params.put("gameid", gameId+"");
                return params;
            }
        };
        // Single retry with a doubled timeout, as in the other requests.
        strReq.setRetryPolicy(new DefaultRetryPolicy(Utility.TIMEOUT,
                1,
                1.0f));

        // Queued on the shared app queue.
        MyApplication.getInstance().addToRequestQueue(strReq);
    }

    /*====================================================
 * custom adaptor for spinner
 =======================================================*/
    public class MySpinnerAdapter extends ArrayAdapter<String> {

        /**
         * Holds the same array passed to super, and getCustomView reads each label from it by
         * position.
         */
        String[] tempArray;

        public MySpinnerAdapter(Context context, int resource, String[] objects) {
            super(context, resource, objects);
            tempArray =  objects;
        }

        /**
         * The dropdown rows and the closed spinner view share one layout through getCustomView.
         */
        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            return getCustomView(position, convertView, parent);
        }

        /**
         * Same custom row as the dropdown, so the selected item looks like a list entry.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return getCustomView(position, convertView, parent);
        }

        public View getCustomView(int position, View convertView, ViewGroup parent) {

            // Inflates sp_item_white_bg, not the resource id given to the constructor, and a new
            // view is made on every call.
            View mySpinner = getActivity().getLayoutInflater().inflate(R.layout.sp_item_white_bg, parent,
                    false);
            TextView textViewMain = (TextView) mySpinner
                    .findViewById(R.id.text_main_seen);
            // The 16 passed to setTextSize is in scaled pixels, the default unit of that method.
            textViewMain.setTextSize(16);
            TextView textViewHour = (TextView) mySpinner
                    .findViewById(R.id.txt_euro_per_hour);
            // The second text view in the layout is hidden for every item.
            textViewHour.setVisibility(View.INVISIBLE);
            textViewMain
                    .setText(tempArray[position]);

            // Only the dropdown's parent is a ListView; there, a one-pixel gray divider is set
            // between entries.
            if (parent != null && parent instanceof ListView) {
                ListView lv = null;
                try {
                    lv = (ListView)parent;
                } catch (Exception e) {
                }

                if (lv != null) {
                    // The gray color resource is loaded as a drawable for the divider.
                    lv.setDivider(getResources().getDrawable(R.color.gray));
                    lv.setDividerHeight(1);
                }
            }

            return mySpinner;

        }

    }

    /**
     * Asks the server whether a challenge is open for the chosen game and network, and either
     * opens the challenge screen or shows the over-time notice.
     */
    private void checkChallengeStatus() {
        // Non-cancelable loading dialog, dismissed in every handler path.
        final MyCustomDialog dialog = new MyCustomDialog(getActivity());
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();

        StringRequest strReq = new StringRequest(Request.Method.POST,
                AllUrl.MAIN_URL, new Response.Listener<String>() {
            // Null until parsed, which the null-safe check further down relies on.
            String result;
            JSONObject jObj;

            @Override
            public void onResponse(String response) {

                Log.e("check", "response " + response);
                try {
                    jObj = new JSONObject(response);
                    result = jObj.getString("result");
                    Log.e("check", "result " + result);
                    if (result.equals("true")) {

                        JSONObject jsonA = jObj.getJSONObject("data");


                        // Only a "true" result with a readable "data" object updates the field;
                        // otherwise it keeps its earlier value.
                        game_challenge_status = jsonA.getString("game_challenge_status");



                    }
                } catch (Exception e) {

                }
                // Nothing changes on screen unless the result is "true" and the fragment is still
                // attached.
                if ("true".equals(result) && getActivity() != null){
                    Log.e("check", "List Size " + listPlatformOnlyName.size());
                    // Compares the server's status string with "true"; any other value counts as
                    // not allowed.
                    if (game_challenge_status.equals("true")){

                        FragmentTransaction fragmentTransaction;
                        // Replaces the friends container with the challenge screen, adding a
                        // back-stack entry named "ChooseGameplatform".
                        fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                        ChallengeSendFragmentFrirnds challengeSendFragmentFirneds = new ChallengeSendFragmentFrirnds();
                        Bundle bundle = new Bundle();
                        // The bundle carries the friend captured in challangeClick plus the game
                        // id, game name and raw network chosen in the dialog.
                        bundle.putString(AppConstant.USER_ID_CHALLENGE_KEY, userIdChallenge);
                        bundle.putString(AppConstant.USER_NAME_CHALLENGE_KEY, userNameChallenge);
                        bundle.putString(AppConstant.USER_IMAGE_CHALLENGE_KEY, userImageChallenge);
                        bundle.putString(AppConstant.USER_USER_NAME_CHALLENGE_KEY, userUsernameChallenge);
                        bundle.putString(AppConstant.GAME_ID_KEY, gameId);
                        bundle.putString(AppConstant.GAME_NAME_KEY,gameName);
                        bundle.putString(AppConstant.GAME_PLATFORM_KEY,networ);
                        challengeSendFragmentFirneds.setArguments(bundle);
                        fragmentTransaction.replace(R.id.rl_friends, challengeSendFragmentFirneds);
                        fragmentTransaction.addToBackStack("ChooseGameplatform");
                        fragmentTransaction.commit();
                        // The selection dialog is closed only after the transaction is committed.
                        dialogFilter.dismiss();
                    }else {
                        // The dialog stays open with the notice shown, so another game or network
                        // can be picked.
                        ll_challenge_over_time.setVisibility(View.VISIBLE);
                    }


                }
                // The loading dialog closes whatever the outcome.
                dialog.dismiss();
            }

        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("check", "Error: " + error.getMessage());
                // When detached, no toast is shown; the loading dialog is still dismissed below.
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
                // Dismissed on every error, since the dialog cannot be cancelled by the user.
                dialog.dismiss();
            }
        }) {

            /**
             * Passing the request parameters
             */
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Sends the current gameId and networ fields, read when Volley builds the body.
                Map<String, String> params = new HashMap<String, String>();
                params.put("act", AllUrl.GAME_PLATFORM_CHALLENGE_STATUS_ACT_URL_JsonObj);
                params.put("game_id", gameId+"");
                params.put("network", networ+"");
                return params;
            }
        };
        // Single retry, with the timeout doubled on the retry.
        strReq.setRetryPolicy(new DefaultRetryPolicy(Utility.TIMEOUT,
                1,
                1.0f));

        // Queued on the app-wide request queue, like the other requests.
        MyApplication.getInstance().addToRequestQueue(strReq);
    }
}
