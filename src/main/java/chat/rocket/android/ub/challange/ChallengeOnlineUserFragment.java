/*
 * Shows a filterable list of users who are online for the game saved in preferences, and lets the
 * player challenge one of them or open a chat with them. onCreateView wires two range seekbars and
 * a name box into the fields ageValue, ratingValue and namevalue. Each fetch runs at start, on
 * Search, on Go or on swipe, and posts those fields with the user, game and platform to one server
 * endpoint through Volley. The response refills friendList and installs a new
 * FriendRecyclerViewAdapter, which calls challangeClick and chatClick with a row position that
 * indexes into friendList. A challenge swaps in a send fragment whose arguments carry the chosen
 * user and game. A chat starts an activity with a chat address built from both usernames.
 */
package chat.rocket.android.ub.challange;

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
import chat.rocket.android.ub.chat.ChallengeSendFragmentFrirnds;
import chat.rocket.android.ub.chat.ChatUserActivity;
import chat.rocket.android.ub.chat.FriendModel;
import chat.rocket.android.ub.chat.FriendRecyclerViewAdapter;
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
import com.crystal.crystalrangeseekbar.interfaces.OnRangeSeekbarChangeListener;
import com.crystal.crystalrangeseekbar.interfaces.OnRangeSeekbarFinalValueListener;
import com.crystal.crystalrangeseekbar.widgets.CrystalRangeSeekbar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Lists online users for the game stored in preferences, filtered by name, age range and rating
 * range. A challenge opens chat.ChallengeSendFragmentFrirnds; a chat opens ChatUserActivity.
 */
public class ChallengeOnlineUserFragment extends Fragment implements FriendRecyclerViewAdapter.ChallangeClick, FriendRecyclerViewAdapter.ChatClick {

    // Recyclerview
    private RecyclerView mRecyclerView;
    // Current list of displayed online users
    ArrayList<FriendModel> friendList = new ArrayList<>();
    /**
     * Holds null until the first successful response, which is why every notifyDataSetChanged call
     * checks it first. Each successful response replaces it with a new FriendRecyclerViewAdapter.
     */
    private RecyclerView.Adapter mAdapter;
    // The layout manager for this list.
    private RecyclerView.LayoutManager mLayoutManager;
    private RecyclerView.Adapter mPendingAdapter;
    // Show no data text in recyclerview
    TextView mTvNoData;
    // SwipeRefreshLayout
    SwipeRefreshLayout mSwipeRefreshLayout;
    // Dialog
    MyProgressDialog progressDialog;
    // image to search
    ImageView imgSearch;

    // String
    String gameLogoUrl;
    /**
     * Read from preferences in onCreateView. gameId and gamePlatform go into every request as
     * game_id and network, and together with gameName they go into the challenge arguments.
     */
    String gameName;
    String gameId;
    String gamePlatform;
    String price;
    String networkid;
    TextView txtName;
    // boolean
    boolean createads;
    // int
    int userId;
    int pendingRequest;
    /**
     * Filter values read by getParams at send time. They stay empty strings until a seekbar is
     * released or a name is taken from the box, and the ranges are stored as "min,max" text.
     */
    String ageValue = "";
    String ratingValue = "";
    String namevalue = "";
    /**
     * Set true when a fetch starts and set false once its response or error callback finishes.
     */
    boolean isRunning;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.challenge_online_user_layout, container, false);
        // Created before the first fetch at the end of this method, because getJsonRequestFrineds
        // shows it right away.
        progressDialog = new MyProgressDialog();

        CrystalRangeSeekbar rangeSeekbar = (CrystalRangeSeekbar) view.findViewById(R.id.rangeSeekbarAge);
        final TextView tvMin = (TextView) view.findViewById(R.id.textMinAge);
        final TextView tvMax = (TextView) view.findViewById(R.id.textMaxAge);

        // Fires continuously while dragging and only updates the labels. For example, a range of
        // 18 to 30 shows "18 Years" and "30 Years".
        rangeSeekbar.setOnRangeSeekbarChangeListener(new OnRangeSeekbarChangeListener() {
            @Override
            public void valueChanged(Number minValue, Number maxValue) {
                tvMin.setText(String.valueOf(minValue) + " Years");
                tvMax.setText(String.valueOf(maxValue) + " Years");
            }
        });

        // to listen to seekbar final value change
        rangeSeekbar.setOnRangeSeekbarFinalValueListener(new OnRangeSeekbarFinalValueListener() {
            @Override
            public void finalValue(Number minValue, Number maxValue) {
                Log.d("check", minValue + " : " + maxValue);
                // Releasing the thumbs at 18 and 30 stores "18,30". No request is sent here, so
                // the new range reaches the server with the next fetch from Go, Search or a swipe,
                // and the notify call only redraws the rows already shown.
                ageValue = "" + minValue + "," + maxValue;
                if (mAdapter != null) {
                    mAdapter.notifyDataSetChanged();
                }

            }
        });

        CrystalRangeSeekbar rangeSeekbarRating = (CrystalRangeSeekbar) view.findViewById(R.id.rangeSeekbarRating);
        final TextView txtMinRating = (TextView) view.findViewById(R.id.textMinRating);
        final TextView txtMaxRating = (TextView) view.findViewById(R.id.textMaxRating);

        rangeSeekbarRating.setOnRangeSeekbarChangeListener(new OnRangeSeekbarChangeListener() {
            @Override
            public void valueChanged(Number minValue, Number maxValue) {
                txtMinRating.setText("" + minValue);
                txtMaxRating.setText("" + maxValue);
            }
        });

        // to listen to seekbar final value change
        rangeSeekbarRating.setOnRangeSeekbarFinalValueListener(new OnRangeSeekbarFinalValueListener() {
            @Override
            public void finalValue(Number minValue, Number maxValue) {
                Log.d("check", minValue + " : " + maxValue);
                // Same pattern as the age range. Releasing at 2 and 5 stores "2,5", which is sent
                // as rank_range on the next fetch.
                ratingValue = "" + minValue + "," + maxValue;
                if (mAdapter != null) {
                    mAdapter.notifyDataSetChanged();
                }
            }
        });

        // for shared preference(get)
        gameLogoUrl = Utility.getStringFromPreferences(AppConstant.GAME_LOGO_URL_KEY, getActivity());
        gameName = Utility.getStringFromPreferences(AppConstant.GAME_NAME_KEY, getActivity());
        gameId = Utility.getStringFromPreferences(AppConstant.GAME_ID_KEY, getActivity());
        gamePlatform = Utility.getStringFromPreferences(AppConstant.GAME_PLATFORM_KEY, getActivity());
        price = Utility.getStringFromPreferences(AppConstant.PRICE_TO_SAVE_KEY, getActivity());
        networkid = Utility.getStringFromPreferences(AppConstant.NETWORK_ID_TO_SAVE_KEY, getActivity());
        createads = Utility.getBooleanFromPreferences(AppConstant.CREATE_ADS_KEY, getActivity());
        txtName = (TextView)view.findViewById(R.id.txt_name);
        imgSearch = (ImageView)view.findViewById(R.id.img_search);
        imgSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Search refuses an empty name with a toast and sends nothing. Go, below, sends
                // even an empty name, which clears the name filter on the server side.
                namevalue=txtName.getText().toString();
                if(namevalue.equals("")){
                    Toast.makeText(getActivity(),"Please enter name",Toast.LENGTH_LONG).show();
                }
                else {
                    getJsonRequestFrineds();
                }

            }
        });

        TextView txtGo = (TextView)view.findViewById(R.id.txt_go);
        txtGo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Go redraws the current rows, re-reads the name box, and fetches again with
                // whatever age and rating ranges are stored at that moment.
                if (mAdapter != null) {
                    mAdapter.notifyDataSetChanged();
                }
                namevalue=txtName.getText().toString();
                Log.d("check", "namevalue " + namevalue);
                getJsonRequestFrineds();
            }
        });
        // get user id
        userIdFromPreference();

        // find view by id
        findByIds(view);

        // work with recyclerview
        recyclerWork(view);

        // get json Request Frineds
        getJsonRequestFrineds();

        return view;
    }


    /**
     * userId is read once here and sent as userid in every request. onCreateView calls this before
     * the first fetch, so the first request already carries it.
     */
    private void userIdFromPreference(){
        userId = Utility.getIntFromPreferences(AppConstant.USER_ID_KEY, getActivity());
        Log.d("check", "userId " + userId);
    }

    /**
     * Must run before the first fetch, because the response handler toggles mTvNoData through
     * noDataTextviewVisibleInvisible.
     */
    private void findByIds(View view){
        mTvNoData = (TextView) view.findViewById(R.id.txt_no_data);
        // INVISIBLE keeps the text's layout space while the first request is pending; the response
        // decides whether it becomes visible.
        mTvNoData.setVisibility(View.INVISIBLE);
    }

    private void recyclerWork(View view){
        // Swipe to refresh
        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_layout_frineds);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The swipe spinner stops at once, and the progress dialog shown by the fetch
                // marks loading instead.
                mSwipeRefreshLayout.setRefreshing(false);
                // get json Request Frineds
                getJsonRequestFrineds();
            }
        });

        // get RecyclerView object
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recycler_view_friends);
        // Setting RecyclerView size true.
        mRecyclerView.setHasFixedSize(true);
        // Getting Current Orientation i.e Portrait or Landscape
        int currentOrientation = getActivity().getResources().getConfiguration().orientation;
        // check orientation
        if (currentOrientation == Configuration.ORIENTATION_PORTRAIT) {
            // Every branch in this method installs a default, vertical LinearLayoutManager, so
            // neither orientation nor screen size changes how the list is laid out. The last
            // assignment is the one that stays in effect.
            mLayoutManager = new LinearLayoutManager(getActivity());
            mRecyclerView.setLayoutManager(mLayoutManager);
        } else {
            mLayoutManager = new LinearLayoutManager(getActivity());
            mRecyclerView.setLayoutManager(mLayoutManager);
        }
        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Estimates the physical screen size from pixels and dots per inch. For example, 1080 by
        // 2160 pixels at 440 dpi gives about 2.45 by 4.91 inches, a diagonal of about 5.49, which
        // takes the smaller-screen branch.
        float yInches = metrics.heightPixels / metrics.ydpi;
        float xInches = metrics.widthPixels / metrics.xdpi;
        double diagonalInches = Math.sqrt(xInches * xInches + yInches * yInches);
        if (diagonalInches >= 6.5) {
            // 6.5inch device or bigger
            mLayoutManager = new LinearLayoutManager(getActivity());
            mRecyclerView.setLayoutManager(mLayoutManager);
        } else {
            int currentOrientationNew = getActivity().getResources().getConfiguration().orientation;
            // check orientation
            if (currentOrientationNew == Configuration.ORIENTATION_PORTRAIT) {
                mLayoutManager = new LinearLayoutManager(getActivity());
                mRecyclerView.setLayoutManager(mLayoutManager);
            } else {
                mLayoutManager = new LinearLayoutManager(getActivity());
                mRecyclerView.setLayoutManager(mLayoutManager);
            }
        }
    }

    /**
     * get online users for the selected game, filtered by name, age and rating
     */
    private void getJsonRequestFrineds() {
        // Each call clears the list, shows the progress dialog and queues one POST. Both Volley
        // callbacks hide the dialog again, whichever one fires.
        isRunning = true;
        // clearing the existing list
        friendList.clear();
        if (mAdapter != null) {
            // Notifying right after clearing empties the visible rows while the request is
            // pending.
            mAdapter.notifyDataSetChanged();
        }
        // show progress dialog
        progressDialog.showProgressView(getActivity());
        // A form POST to MAIN_URL. The act parameter in getParams selects the online-user action.
        StringRequest jsonObjectRequest = new StringRequest(Request.Method.POST, AllUrl.MAIN_URL, new Response.Listener<String>() {
            JSONObject jObj = null;
            String result="";
            @Override
            public void onResponse(String response) {
                // Cleared again on arrival so the list holds only this response's rows, even if it
                // changed while the request was in flight.
                friendList.clear();
                if (mAdapter != null) {
                    mAdapter.notifyDataSetChanged();
                }
                Log.e("check", "response Friend " + response);
                try {
                    // to get top level object
                    jObj = new JSONObject(response);
                    // result is compared as text. org.json's getString turns a JSON boolean true
                    // into "true", so either form passes.
                    result = jObj.getString("result");
                    Log.e("check", "result " + result);
                    if (result.equals("true")) {
                        JSONObject jsonObject = jObj.getJSONObject("data");
                        // Expects data.onlineuser to be an array whose entries each carry userid,
                        // image, name, username and onlineStatus. A missing key throws and ends
                        // the loop, and the empty catch keeps the rows already added.
                        JSONArray jsonA = jsonObject.getJSONArray("onlineuser");
                        Log.e("check", "jsonA " + jsonA.toString());
                        for (int i = 0; i < jsonA.length(); i++) {
                            JSONObject jsonObj = jsonA.getJSONObject(i);
                            String userid = jsonObj.getString("userid");
                            String image = jsonObj.getString("image");
                            String name = jsonObj.getString("name");
                            String username = jsonObj.getString("username");
                            String status = jsonObj.getString("onlineStatus");
                            // The response carries no friendship status, so each row gets an empty
                            // one.
                            String friendshipStatus = "";
                            Log.d("check","userid      "+ userid);
                            Log.d("check","image       "+ image);
                            Log.d("check","name        "+ name);
                            Log.d("check","username    "+ username);
                            Log.d("check","status      "+ status);
                            FriendModel friendModel = new FriendModel(userid, image, name, username,status, friendshipStatus);
                            friendList.add(friendModel);
                        }
                    }
                } catch (Exception e) {
                }
                try {
                    // Depends only on result. If parsing failed before result was set, it stays ""
                    // and only the no-data text is updated.
                    if (result.equals("true")) {
                        Log.e("check", "Friend list size " + friendList.size());
                        // The adapter is built over friendList and gets this fragment as its
                        // target for challenge and chat clicks.
                        mAdapter = new FriendRecyclerViewAdapter(friendList, getActivity(), ChallengeOnlineUserFragment.this);
                        mRecyclerView.setAdapter(mAdapter);
                        // function to show no data
                        noDataTextviewVisibleInvisible();
                        // to get value at item
                        ((FriendRecyclerViewAdapter) mAdapter).setOnItemClickListener(new FriendRecyclerViewAdapter.MyFriendClickListener() {
                            @Override
                            public void onItemClick(int position, View v) {
                                // Tapping the row itself only logs the user id; challenge and chat
                                // arrive through the separate callbacks.
                                Log.d("check", "userId " + friendList.get(position).getUserid());
                            }
                        });
                    } else {
                        // function to show no data
                        noDataTextviewVisibleInvisible();
                    }
                } catch (Exception ee) {
                }
                // hide progress dialog
                progressDialog.hideProgressView();
                // Cleared only after the adapter and no-data text are updated, with the dialog
                // hidden just before.
                isRunning =false;
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // to get message/cause/error/string
                Log.e("check", "" + error.getCause());
                Log.e("check", "" + error.getMessage());
                Log.e("check", "" + error);
                Log.e("check", "" + error.toString());
                // The error can arrive after the fragment has left its activity; getActivity is
                // then null and no toast is built. Error types not listed here also show no toast.
                if (getActivity() == null) {
                    // The screen is gone, so no toast is shown.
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
                // hide progress dialog
                progressDialog.hideProgressView();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Volley calls this when it builds the request body, so it sends the filter values
                // held at that moment. The "" + concatenation turns a null field into the text
                // "null".
                Map<String, String> params = new HashMap<>();
                // key and value pair
                params.put("act", AllUrl.CHALLENGE_ONLINE_USER_URL_JsonObj);
                params.put("userid", "" + userId);
                params.put("game_id", "" + gameId);
                params.put("network", ""+gamePlatform);
                params.put("search_name",""+namevalue);
                params.put("age_range",""+ageValue);
                params.put("rank_range",""+ratingValue);
                Log.d("check", "namevalue   " + namevalue);
                Log.d("check", "ageValue    " + ageValue);
                Log.d("check", "ratingValue " + ratingValue);
                return params;
            }
        };
        // Adding request to request queue
        jsonObjectRequest.setShouldCache(false);
        // Allows one retry with a backoff multiplier of 1.0. Volley adds the current timeout times
        // the multiplier for the retry, so a first wait of T milliseconds becomes 2T.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(Utility.TIMEOUT, 1, 1.0f));
        MyApplication.getInstance().addToRequestQueue(jsonObjectRequest);
    }


    // function to show no data in friend list
    private void noDataTextviewVisibleInvisible() {
        // Called after each response, so the message reflects the list the server just returned.
        if (friendList.size() > 0) {
            mTvNoData.setVisibility(View.INVISIBLE);
        } else {
            mTvNoData.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Each time the screen resumes, it is reported as a screen view under the name from this
        // string resource.
        String name = getResources().getString(R.string.my_battles_tournaments_for_analytics);
        MyApplication.getInstance().trackScreenView(name);
    }

    @Override
    public void challangeClick(int position) {
        Log.d("check", "Challenge click " + position);
        // Challenges are allowed only while the CHALLENGE_STATUS_KEY preference holds "true"; any
        // other value shows the time-over toast.
        String challexeTime = Utility.getStringFromPreferences(AppConstant.CHALLENGE_STATUS_KEY, getActivity());
        if(challexeTime.equals("true")) {
            // position comes from the adapter and indexes friendList, so it is valid only while
            // the list still matches the displayed rows.
            String id = friendList.get(position).getUserid();
            String name = friendList.get(position).getName();
            String userId = friendList.get(position).getUserid();
            String userName = friendList.get(position).getName();
            String userImage = friendList.get(position).getImage();
            String useruserName = friendList.get(position).getUsername();

            FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
            ChallengeSendFragmentFrirnds sendFragment = new ChallengeSendFragmentFrirnds();
            Bundle bundle = new Bundle();
            bundle.putString(AppConstant.USER_ID_CHALLENGE_KEY,userId);
            bundle.putString(AppConstant.USER_NAME_CHALLENGE_KEY,userName);
            bundle.putString(AppConstant.USER_IMAGE_CHALLENGE_KEY,userImage);
            bundle.putString(AppConstant.USER_USER_NAME_CHALLENGE_KEY,useruserName);
            bundle.putString(AppConstant.GAME_ID_KEY,gameId);
            bundle.putString(AppConstant.GAME_NAME_KEY,gameName);
            bundle.putString(AppConstant.GAME_PLATFORM_KEY,gamePlatform);
            sendFragment.setArguments(bundle);
            // The send fragment replaces the content of rl_challenge_online_user. Adding it to the
            // back stack lets Back return to this list.
            ft.replace(R.id.rl_challenge_online_user, sendFragment);
            ft.addToBackStack("ChallengeOnlineUser");
            ft.commit();

        }
        else{
            String msg = getActivity().getResources().getString(R.string.challenge_time_over);
            Toast.makeText(getActivity(),msg, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void chatClick(int position) {
        Log.d("check", "Chat click " +position);
        String id = friendList.get(position).getUserid();
        String userName = friendList.get(position).getUsername();
        String name = friendList.get(position).getName();
        String image = friendList.get(position).getImage();
        String status = friendList.get(position).getFriendshipStatus();

        // The address is DIRECT_CHAT_URL_JsonObj followed by the player's username from
        // preferences as me and the selected row's username as recipient.
        String chaturl = AllUrl.DIRECT_CHAT_URL_JsonObj + "+&me=" + Utility.getStringFromPreferences(AppConstant.USER_NAME_KEY, getActivity()) +
                "&recipient=" + userName ;

        // launch ChatUserActivity
        Intent intent = new Intent(getActivity(), ChatUserActivity.class);
        intent.putExtra("CHAT_ACTIVITY_URL_KEY", chaturl);
        intent.putExtra("CHAT_ACTIVITY_ID_KEY", id);
        intent.putExtra("CHAT_ACTIVITY_USERNAME_KEY", userName);
        intent.putExtra("CHAT_ACTIVITY_NAME_KEY", name);
        intent.putExtra("CHAT_ACTIVITY_IMAGE_KEY", image);
        intent.putExtra("CHAT_ACTIVITY_FRIRNDSHIP_STATUS_KEY", "-1");
        startActivity(intent);

    }

    /**
     * Opens a translucent, title-less dialog holding the web view layout. The page load starts
     * before the dialog is shown.
     */
    private void openDialogChat(String url) {
        final Dialog dialog = new Dialog(getActivity(), android.R.style.Theme_Translucent_NoTitleBar);
        // setting custom layout to dialog
        dialog.setContentView(R.layout.activity_webview);
        // find views by ids
        WebView webView = (WebView) dialog.findViewById(R.id.webview);
        ProgressBar progressBar = (ProgressBar)dialog.findViewById(R.id.webview_progress_bar);
        // start webview
        startWebView(url,webView,progressBar);

        // showing the dialog
        dialog.show();
    }
    private void startWebView(String url,WebView webView,final ProgressBar progressBar) {
        //Create new webview Client to hide the progress bar
        //When opening a url or click on link
        webView.setWebViewClient(new WebViewClient() {
            // Links load inside the same WebView instead of leaving for another app.
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
            //show progress bar until page do not finish loading
            @Override
            public void onPageFinished(WebView view, String url) {
                //page finish loading then dismiss progress bar.
                try {
                    // Hides the bar after the first page finishes; the isShown check makes later
                    // page loads do nothing here.
                    if (progressBar.isShown()) {
                        progressBar.setVisibility(View.GONE);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

           // An empty override, so resource loads take no action.
           @Override
            public void onLoadResource(WebView view, String url) {
            }
          });
        //Enable JavaScript
        webView.getSettings().setJavaScriptEnabled(true);
          //Load url in webview
        webView.loadUrl(url);

    }
}
