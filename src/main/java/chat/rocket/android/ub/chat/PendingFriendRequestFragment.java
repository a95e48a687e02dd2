/*
 * Shows the signed-in user's pending friend requests in a pull-to-refresh list and lets the user
 * chat with, accept, cancel or reject each one. On view creation it reads the stored user id,
 * wires the list views, then posts a Volley request whose JSON reply fills pendingFriendList and
 * builds a fresh PendingFriendRecyclerViewAdapter over that list. The adapter reports row taps
 * through the four click interfaces with a position, which is looked up in the same shared list.
 * Accept and cancel post their own action with the friend id and, when the server answers "true",
 * reload the whole list by running the pending-list request again. The userId field must be set
 * before any request is sent, because every request's parameters read it.
 */
package chat.rocket.android.ub.chat;

import android.app.Dialog;
import android.content.Intent;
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
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import chat.rocket.android.R;
import chat.rocket.android.ub.MyApplication;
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
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Acts as the target for all four row actions of PendingFriendRecyclerViewAdapter, since it passes
 * itself to the adapter's constructor; every callback position indexes pendingFriendList, so that
 * list must hold exactly the rows the adapter shows.
 */
public class PendingFriendRequestFragment extends Fragment implements PendingFriendRecyclerViewAdapter.PendingChatClick, PendingFriendRecyclerViewAdapter.PendingAcceptClick,
            PendingFriendRecyclerViewAdapter.PendingCancelClick, PendingFriendRecyclerViewAdapter.PendingRejectClick {

    private RecyclerView mRecyclerView;
    /**
     * Null until the first "true" reply, then replaced by a new adapter on each such reply; the
     * null checks before notifyDataSetChanged cover the first load.
     */
    private RecyclerView.Adapter mPendingAdapter;
    /**
     * Always ends up as a vertical LinearLayoutManager, whichever branch in recyclerWork assigns
     * it.
     */
    private RecyclerView.LayoutManager mLayoutManager;
    /**
     * Empty-state text; starts invisible and is toggled by noDataTextviewVisibleInvisible after
     * each pending-list reply.
     */
    TextView mTvNoData;
    /**
     * Own id from preferences, sent as "userid" in every request; inside the parse loops a local
     * String of the same name hides this field.
     */
    int userId;

    /**
     * One list object shared by the adapter and all handlers; it is cleared at the start of each
     * load and in each reply, and because the adapter holds this same object, clearing it and
     * notifying empties the screen.
     */
    ArrayList<FriendModel> pendingFriendList = new ArrayList<FriendModel>();
    /**
     * Progress view used only by accept and cancel; the list load shows its own MyCustomDialog
     * instead.
     */
    MyProgressDialog progressDialog;
    SwipeRefreshLayout mSwipeRefreshLayout;


    /**
     * true while a request to the server is in progress
     */
    boolean isRunning;

    /**
     * Fragments need a public no-argument constructor so the framework can recreate them, for
     * example after a configuration change.
     */
    public PendingFriendRequestFragment(){

    }

    /**
     * The order matters: the user id is read first so the field holds it when the request
     * parameters are built, and the views are bound here before the asynchronous reply handler,
     * which runs later on the main thread, touches mRecyclerView and mTvNoData.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.recents_chat_layout, container, false);

        // Created here so it exists before any accept or cancel tap can call showProgressView on
        // it.
        progressDialog = new MyProgressDialog();

        userIdFromPreference();
        findByIds(rootView);
        recyclerWork(rootView);
        getJsonPendingRequest();

        return rootView;

    }

    private void userIdFromPreference() {

        // Read once per view creation; every later request in this fragment reuses this value.
        userId = Utility.getIntFromPreferences(AppConstant.USER_ID_KEY,getActivity());
        Log.d("check", "userId " + userId);
    }

    private void findByIds(View rootView) {

        mTvNoData = (TextView) rootView.findViewById(R.id.txt_no_data);
        // Hidden at start so the empty-state text does not show before the first reply decides it.
        mTvNoData.setVisibility(View.INVISIBLE);

    }

    private void recyclerWork(View rootView) {

        mSwipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe_refresh_layout_frineds);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The swipe spinner is stopped at once because getJsonPendingRequest shows its own
                // blocking dialog as the progress indicator.
                mSwipeRefreshLayout.setRefreshing(false);
                getJsonPendingRequest();

            }
        });

        mRecyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view_friends);
        // Lets the RecyclerView skip re-measuring itself when only the item contents change.
        mRecyclerView.setHasFixedSize(true);

        // Configuration orientation value 1 is portrait; both branches install the same vertical
        // LinearLayoutManager.
        if (getActivity().getResources().getConfiguration().orientation == 1){
            mLayoutManager = new LinearLayoutManager(getActivity());
            mRecyclerView.setLayoutManager(mLayoutManager);
        }else {
            mLayoutManager = new LinearLayoutManager(getActivity());
            mRecyclerView.setLayoutManager(mLayoutManager);
        }

        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);

        // Pixels divided by dots per inch gives physical inches per axis; for example 1080 by 1920
        // pixels at 420 dpi gives about 2.57 by 4.57 inches, a diagonal near 5.24, so the
        // smaller-device branch runs.
        float yInches = metrics.heightPixels/metrics.ydpi;
        float xInches = metrics.widthPixels/metrics.xdpi;
        double diagonalInches = Math.sqrt(xInches*xInches + yInches*yInches);

        // Whatever branch runs here, its manager replaces the one set by the orientation check
        // above.
        if (diagonalInches >= 6.5){
            // 6.5inch device or bigger
            mLayoutManager = new LinearLayoutManager(getActivity());
            mRecyclerView.setLayoutManager(mLayoutManager);
        }else {
            // smaller device
            if (getActivity().getResources().getConfiguration().orientation == 1){
                mLayoutManager = new LinearLayoutManager(getActivity());
                mRecyclerView.setLayoutManager(mLayoutManager);
            }else {
                mLayoutManager = new LinearLayoutManager(getActivity());
                mRecyclerView.setLayoutManager(mLayoutManager);
            }
        }
    }

    private void noDataTextviewVisibleInvisible(){

        // Any row present hides the empty-state text; an empty list, including one left empty by a
        // failed parse, shows it.
        if (pendingFriendList.size()>0){

            mTvNoData.setVisibility(View.INVISIBLE);

        }else {

            mTvNoData.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Reports a screen view to the application's analytics each time the fragment resumes, using
     * the name from a string resource.
     */
    @Override
    public void onResume() {
        super.onResume();

        // analytics
        String screenName = getResources().getString(R.string.my_battles_tournaments_for_analytics);
        MyApplication.getInstance().trackScreenView(screenName);

    }

    /**
     * Opens a full-screen translucent dialog that hosts a WebView and starts loading the given url
     * before the dialog is shown.
     */
    private void openDialogChat(String url) {

        final Dialog dialog = new Dialog(getActivity(),android.R.style.Theme_Translucent_NoTitleBar);
        dialog.setContentView(R.layout.activity_webview);

        WebView view = (WebView)dialog.findViewById(R.id.webview);

        ProgressBar progressBar = (ProgressBar) dialog
                .findViewById(R.id.webview_progress_bar);

        startWebView(url,view,progressBar);

        dialog.show();

    }

    /**
     * Configures the WebView so every followed link loads inside the same view, and hides the
     * progress bar once a page finishes loading.
     */
    private void startWebView(String url, WebView view, final ProgressBar progressBar) {

        view.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                // Loading the url here and returning true keeps navigation inside this WebView
                // instead of handing it to an external browser.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                try {
                    // The isShown check makes later page finishes do nothing once the bar is
                    // already gone.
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

        // JavaScript is turned on before loadUrl so the first page already runs with it.
        view.getSettings().setJavaScriptEnabled(true);
        view.loadUrl(url);
    }

    /**
     * Loads the pending list: clears the old rows, blocks the screen with a non-cancelable dialog,
     * posts the pending-list action and, on reply, rebuilds the adapter and empty-state text; the
     * dialog is dismissed on both success and error paths.
     */
    private void getJsonPendingRequest() {

        isRunning = true;

        // Stale rows are removed before the wait so no old position can be tapped against data
        // that is about to change.
        pendingFriendList.clear();
        if (mPendingAdapter != null) mPendingAdapter.notifyDataSetChanged();

        // Non-cancelable so touches are blocked until the reply or error handler dismisses it; the
        // transparent background leaves only the dialog's own content visible.
        final MyCustomDialog dialog = new MyCustomDialog(getActivity());
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();

        // Every call goes to the same MAIN_URL by POST; the server action is chosen by the "act"
        // parameter built in getParams.
        StringRequest postRequest = new StringRequest(Request.Method.POST, AllUrl.MAIN_URL, new Response.Listener<String>() {
            // Kept as listener fields so the second try block still sees result after a parse
            // failure; it starts as "" so a failed parse fails the "true" test.
            String result = "";
            JSONObject jObj = null;
            @Override
            public void onResponse(String response) {

                // Cleared again in the reply so that, if two loads overlap, each reply replaces
                // the rows rather than appending to them.
                pendingFriendList.clear();
                if (mPendingAdapter != null) mPendingAdapter.notifyDataSetChanged();

                Log.e("check", "response Friend " + response);

                try {

                    jObj = new JSONObject(response);
                    // A reply that is not JSON, or lacks "result", throws here; the empty catch
                    // leaves result at "" and the else branch below shows the empty-state text.
                    result = jObj.getString("result");
                    Log.e("check", "result " + result);

                    if (result.equals("true")){

                        JSONObject jsonObject_2 = jObj.getJSONObject("data");
                        JSONArray jsonA = jsonObject_2.getJSONArray("pendingFriendRequest");
                        Log.e("check", "jsonA " + jsonA.toString());

                        // Each element must carry all six keys; a missing key throws out of the
                        // loop, keeping the rows already added while result stays "true", so those
                        // rows are still shown.
                        for (int j = 0; j < jsonA.length(); j++) {

                            JSONObject jobj = jsonA.getJSONObject(j);
                            String userId = jobj.getString("userid");
                            String image = jobj.getString("image");
                            String name = jobj.getString("name");
                            String username = jobj.getString("username");
                            String status = jobj.getString("onlineStatus");
                            String initiator = jobj.getString("initiator");

                            Log.d("check", "userid      " + userId);
                            Log.d("check", "image       " + image);
                            Log.d("check", "name        " + name);
                            Log.d("check", "username    " + username);
                            Log.d("check", "status      " + status);
                            Log.d("check", "initiator   " + initiator);


                            FriendModel list = new FriendModel(userId,image,name,username,status,"",initiator);
                            pendingFriendList.add(list);
                        }

                    }

                } catch (Exception e1) {

                }

                // Display is kept in its own try block so a failure while building the adapter is
                // logged without skipping the dialog dismissal below.
                try {
                    if (result.equals("true")) {

                        Log.e("check", "Friend list size " + pendingFriendList.size());

                        // A new adapter is built each time over the same list object, with this
                        // fragment as the receiver of the chat, accept, cancel and reject
                        // callbacks.
                        mPendingAdapter = new PendingFriendRecyclerViewAdapter(pendingFriendList, getActivity(),PendingFriendRequestFragment.this);
                        mRecyclerView.setAdapter(mPendingAdapter);
                        noDataTextviewVisibleInvisible();

                        ((PendingFriendRecyclerViewAdapter) mPendingAdapter).setOnItemClickListener(new PendingFriendRecyclerViewAdapter.MyFriendClickListener() {

                            // A plain row tap only logs the user id; the actions come through the
                            // adapter's button callbacks.
                            @Override
                            public void onItemClick(int position, View v) {
                                Log.d("check", "userId " + pendingFriendList.get(position).getUserid());
                            }
                        });

                    }else {

                        noDataTextviewVisibleInvisible();
                    }

                }catch (Exception e){
                    Log.e("check", "Friend list size Exception" + e.getMessage());
                }

                // Reached on every reply path because both try blocks catch their exceptions, so
                // the blocking dialog never stays up after a reply.
                dialog.dismiss();

                isRunning = false;
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                Log.e("check", "" + error.getCause());
                Log.e("check", "" + error.getMessage());
                Log.e("check", "" + error);
                Log.e("check", "" + error.toString());

                // Toast needs a context, and the reply can arrive after the fragment has been
                // detached, so nothing is shown in that case.
                if (getActivity() == null) {
                    Log.e("check", "fragment no longer attached");
                } else if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                    Toast.makeText(getActivity(),
                            R.string.time_out_error_msg, Toast.LENGTH_LONG).show();
                } else if (error instanceof AuthFailureError) {
                    Toast.makeText(getActivity(),
                            R.string.there_was_an_issue_pls, Toast.LENGTH_LONG)
                            .show();
                } else if (error instanceof ServerError) {
                    Toast.makeText(getActivity(),
                            R.string.there_was_an_issue_pls, Toast.LENGTH_LONG)
                            .show();
                } else if (error instanceof NetworkError) {
                    Toast.makeText(getActivity(),
                            R.string.there_was_an_issue_pls, Toast.LENGTH_LONG)
                            .show();
                } else if (error instanceof ParseError) {
                    Toast.makeText(getActivity(),
                            R.string.there_was_an_issue_pls, Toast.LENGTH_LONG)
                            .show();
                }

                // Both the flag and the dialog are reset on errors too, so a failed load never
                // leaves the screen blocked.
                isRunning = false;

                dialog.dismiss();
            }
        }) {

            // Volley calls this when building the form-encoded body, so userId is read from the
            // field at send time, not when the request is created.
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();

                params.put("act", AllUrl.PENDING_FRIEND_LIST_ACT_URL_JsonObj);
                params.put("userid", "" + userId);

                return params;
            }

        };


        // Caching is off so every refresh reaches the server; the policy uses Utility.TIMEOUT as
        // the first timeout with the library's default retry count and backoff multiplier.
        postRequest.setShouldCache(false);
        postRequest.setRetryPolicy(new DefaultRetryPolicy(Utility.TIMEOUT,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        // Adding request to request queue
        MyApplication.getInstance().addToRequestQueue(postRequest);

    }

    /**
     * Opens ChatUserActivity for the tapped row, passing the friend's id, username, name and
     * image, a chat URL built from both usernames, and "-1" as the friendship status.
     */
    @Override
    public void pendingChatClick(int pos) {

        Log.d("check", "chat click " + pos);

        String userId = pendingFriendList.get(pos).getUserid();
        String username1 = pendingFriendList.get(pos).getUsername();
        String name = pendingFriendList.get(pos).getName();
        String image = pendingFriendList.get(pos).getImage();

        // Own username comes from preferences, while the recipient username comes from the tapped
        // row.
        String username2 = Utility.getStringFromPreferences(AppConstant.USER_NAME_KEY,getActivity());

        // For example, with own username "a" and recipient "b", the value is
        // DIRECT_CHAT_URL_JsonObj followed by "+&me=a&recipient=b".
        String id = AllUrl.DIRECT_CHAT_URL_JsonObj + "+&me=" + username2 + "&recipient=" + username1 ;

        Intent intent = new Intent(getActivity(),ChatUserActivity.class);
        intent.putExtra("CHAT_ACTIVITY_URL_KEY", id);
        intent.putExtra("CHAT_ACTIVITY_ID_KEY", userId);
        intent.putExtra("CHAT_ACTIVITY_USERNAME_KEY", username1);
        intent.putExtra("CHAT_ACTIVITY_NAME_KEY", name);
        intent.putExtra("CHAT_ACTIVITY_IMAGE_KEY", image);
        intent.putExtra("CHAT_ACTIVITY_FRIRNDSHIP_STATUS_KEY", "-1");
        startActivity(intent);

    }

    /**
     * Accepts the request at the tapped position by sending that row's user id as the friend id.
     */
    @Override
    public void pendingAcceptClick(int pos) {

        Log.d("check", "Accept click " + pos);

        // pos indexes the shared list exactly as the adapter shows it, so the list must not change
        // between the tap and this lookup.
        String friendId = pendingFriendList.get(pos).getUserid();
        acceptPendingRequest(friendId);
    }

    /**
     * Cancels the request at the tapped position by sending that row's user id as the friend id.
     */
    @Override
    public void pendingCancelClick(int pos) {

        Log.d("check", "cancel click " + pos);
        String friendId = pendingFriendList.get(pos).getUserid();
        cancelPendingRequest(friendId);

    }

    /**
     * Posts the cancel action with the own and friend ids and shows the progress view; on a "true"
     * reply it reloads the list through getJsonPendingRequest, which shows its own blocking
     * dialog, and on error it shows a Toast for the error type.
     */
    private void cancelPendingRequest(final String friendId) {

        isRunning = true;

        progressDialog.showProgressView(getActivity());

        StringRequest postRequest = new StringRequest(Request.Method.POST, AllUrl.MAIN_URL, new Response.Listener<String>() {
            String result = "";
            JSONObject jObj = null;
            @Override
            public void onResponse(String response) {

                // The rows parsed from this reply are only kept until the reload below clears the
                // list again.
                pendingFriendList.clear();
                if (mPendingAdapter != null) mPendingAdapter.notifyDataSetChanged();
                Log.e("check", "response Friend " + response);

                try {

                    jObj = new JSONObject(response);
                    result = jObj.getString("result");
                    Log.e("check", "result " + result);

                    // Only the exact string "true" counts as success; any other value leaves the
                    // list cleared until the next load.
                    if (result.equals("true")){

                        JSONObject jsonObject_2 = jObj.getJSONObject("data");
                        JSONArray jsonA = jsonObject_2.getJSONArray("pendingFriendRequest");
                        Log.e("check", "jsonA " + jsonA.toString());

                        for (int j = 0; j < jsonA.length(); j++) {

                            JSONObject jobj = jsonA.getJSONObject(j);
                            String userId = jobj.getString("userid");
                            String image = jobj.getString("image");
                            String name = jobj.getString("name");
                            String username = jobj.getString("username");
                            String status = jobj.getString("onlineStatus");
                            String initiator = jobj.getString("initiator");

                            Log.d("check", "userid      " + userId);
                            Log.d("check", "image       " + image);
                            Log.d("check", "name        " + name);
                            Log.d("check", "username    " + username);
                            Log.d("check", "status      " + status);
                            Log.d("check", "initiator   " + initiator);

                            FriendModel list = new FriendModel(userId,image,name,username,status,"",initiator);
                            pendingFriendList.add(list);
                        }

                    }

                } catch (Exception e1) {

                }

                try {
                    if (result.equals("true")) {

                        Log.e("check", "Friend list size " + pendingFriendList.size());
                        // The reload starts a fresh request, so the list on screen reflects the
                        // server's state after the cancel rather than this reply's data.
                        getJsonPendingRequest();

                    }

                }catch (Exception e){
                    Log.e("check", "Friend list size Exception" + e.getMessage());
                }

                // Hides only the accept/cancel progress view; the reload's own MyCustomDialog
                // stays up until that request finishes.
                progressDialog.hideProgressView();

                isRunning = false;
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                Log.e("check", "" + error.getCause());
                Log.e("check", "" + error.getMessage());
                Log.e("check", "" + error);
                Log.e("check", "" + error.toString());

                // Same error handling as the list load: no Toast once the fragment is detached,
                // and NoConnectionError is caught before the NetworkError branch.
                if (getActivity() == null) {
                    Log.e("check", "fragment no longer attached");
                } else if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                    Toast.makeText(getActivity(),
                            R.string.time_out_error_msg, Toast.LENGTH_LONG).show();
                } else if (error instanceof AuthFailureError) {
                    Toast.makeText(getActivity(),
                            R.string.there_was_an_issue_pls, Toast.LENGTH_LONG)
                            .show();
                } else if (error instanceof ServerError) {
                    Toast.makeText(getActivity(),
                            R.string.there_was_an_issue_pls, Toast.LENGTH_LONG)
                            .show();
                } else if (error instanceof NetworkError) {
                    Toast.makeText(getActivity(),
                            R.string.there_was_an_issue_pls, Toast.LENGTH_LONG)
                            .show();
                } else if (error instanceof ParseError) {
                    Toast.makeText(getActivity(),
                            R.string.there_was_an_issue_pls, Toast.LENGTH_LONG)
                            .show();
                }

                isRunning = false;

                progressDialog.hideProgressView();
            }
        }) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();

                // The cancel action needs both ids: this user's id from the field and the friend
                // id captured from the tapped row.
                params.put("act", AllUrl.CANCEL_FRIEND_ACT_URL_JsonObj);
                params.put("userid", "" + userId);
                params.put("friendid", "" + friendId);

                return params;
            }

        };


        postRequest.setShouldCache(false);
        postRequest.setRetryPolicy(new DefaultRetryPolicy(Utility.TIMEOUT,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        // Adding request to request queue
        MyApplication.getInstance().addToRequestQueue(postRequest);

    }

    /**
     * Same flow as cancelPendingRequest except that it sends the accept action; a "true" reply
     * triggers a full reload of the pending list.
     */
    private void acceptPendingRequest(final String friendId) {

        isRunning = true;

        progressDialog.showProgressView(getActivity());

        StringRequest postRequest = new StringRequest(Request.Method.POST, AllUrl.MAIN_URL, new Response.Listener<String>() {
            String result = "";
            JSONObject jObj = null;
            @Override
            public void onResponse(String response) {

                // Cleared before parsing so a failed parse leaves no stale rows for a later tap to
                // index.
                pendingFriendList.clear();
                if (mPendingAdapter != null) mPendingAdapter.notifyDataSetChanged();
                Log.e("check", "response Friend " + response);

                try {

                    jObj = new JSONObject(response);
                    result = jObj.getString("result");
                    Log.e("check", "result " + result);

                    if (result.equals("true")){

                        JSONObject jsonObject_2 = jObj.getJSONObject("data");
                        JSONArray jsonA = jsonObject_2.getJSONArray("pendingFriendRequest");
                        Log.e("check", "jsonA " + jsonA.toString());

                        for (int j = 0; j < jsonA.length(); j++) {

                            JSONObject jobj = jsonA.getJSONObject(j);
                            String userId = jobj.getString("userid");
                            String image = jobj.getString("image");
                            String name = jobj.getString("name");
                            String username = jobj.getString("username");
                            String status = jobj.getString("onlineStatus");
                            String initiator = jobj.getString("initiator");

                            Log.d("check", "userid      " + userId);
                            Log.d("check", "image       " + image);
                            Log.d("check", "name        " + name);
                            Log.d("check", "username    " + username);
                            Log.d("check", "status      " + status);
                            Log.d("check", "initiator   " + initiator);

                            FriendModel list = new FriendModel(userId,image,name,username,status,"",initiator);
                            pendingFriendList.add(list);
                        }

                    }

                } catch (Exception e1) {

                }

                try {
                    if (result.equals("true")) {

                        Log.e("check", "Friend list size " + pendingFriendList.size());
                        // The reload clears the list again and shows its own blocking dialog while
                        // it fetches the updated pending list.
                        getJsonPendingRequest();

                    }

                }catch (Exception e){
                    Log.e("check", "Friend list size Exception" + e.getMessage());
                }

                progressDialog.hideProgressView();

                isRunning = false;
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                Log.e("check", "" + error.getCause());
                Log.e("check", "" + error.getMessage());
                Log.e("check", "" + error);
                Log.e("check", "" + error.toString());

                // Same error handling as the other requests: no Toast once detached, timeout
                // message for timeouts and lost connections, generic message for the other listed
                // types.
                if (getActivity() == null) {
                    Log.e("check", "fragment no longer attached");
                } else if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                    Toast.makeText(getActivity(),
                            R.string.time_out_error_msg, Toast.LENGTH_LONG).show();
                } else if (error instanceof AuthFailureError) {
                    Toast.makeText(getActivity(),
                            R.string.there_was_an_issue_pls, Toast.LENGTH_LONG)
                            .show();
                } else if (error instanceof ServerError) {
                    Toast.makeText(getActivity(),
                            R.string.there_was_an_issue_pls, Toast.LENGTH_LONG)
                            .show();
                } else if (error instanceof NetworkError) {
                    Toast.makeText(getActivity(),
                            R.string.there_was_an_issue_pls, Toast.LENGTH_LONG)
                            .show();
                } else if (error instanceof ParseError) {
                    Toast.makeText(getActivity(),
                            R.string.there_was_an_issue_pls, Toast.LENGTH_LONG)
                            .show();
                }

                isRunning = false;

                progressDialog.hideProgressView();
            }
        }) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();

                // The accept action sends this user's id from the field and the friend id captured
                // when the row was tapped.
                params.put("act", AllUrl.ACCEPT_FRIEND_ACT_URL_JsonObj);
                params.put("userid", "" + userId);
                params.put("friendid", "" + friendId);

                return params;
            }

        };


        postRequest.setShouldCache(false);
        postRequest.setRetryPolicy(new DefaultRetryPolicy(Utility.TIMEOUT,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        // Adding request to request queue
        MyApplication.getInstance().addToRequestQueue(postRequest);
    }

    /**
     * Rejecting sends the same cancel action through cancelPendingRequest, with the tapped row's
     * user id as the friend id.
     */
    @Override
    public void pendingRejectClick(int pos) {

        Log.d("check", "reject click " + pos);
        String friendId = pendingFriendList.get(pos).getUserid();
        cancelPendingRequest(friendId);
    }
}
