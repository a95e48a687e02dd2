/*
 * Shows and acts on open challenge ads through one POST endpoint, each call choosing its action
 * with the act parameter. onCreateView reads the user, game and platform from preferences and
 * starts a visible list load; onResume then starts a timer whose ticks call the same loader
 * quietly, skipping a tick while isRunning marks a load in flight, and onPause cancels it.
 * Accepting, cancelling and creating an ad each end by calling the visible loader again, so the
 * list shown after an action comes from the server. Creating takes two requests: the settings
 * answer fills the dialog, and its Create button sends the chosen values.
 */
package chat.rocket.android.ub.challange;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import chat.rocket.android.R;
import chat.rocket.android.ub.MyApplication;
import chat.rocket.android.ub.chat.ChatUserActivity;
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
 * The Ads tab of the challenge hub: open challenge ads of the current game and platform. Another
 * user's ad can be joined or accepted, an own ad cancelled, and a new ad posted with the game's
 * open challenge settings and an entry fee. The list is loaded with getadsData when the tab opens
 * and after each action, and refreshed quietly with getadsDataAlways every few seconds while the
 * tab is showing.
 */
public class ChallangeAdsFragment extends Fragment implements ChallengeADSRecyclerViewAdapter.ChallangeClick,
        ChallengeADSRecyclerViewAdapter.MyADCancelClick, ChallengeADSRecyclerViewAdapter.ChatClick,
        ChallengeADSRecyclerViewAdapter.ProfileClick {

    private RecyclerView mRecyclerView;
    /**
     * Replaced by a new adapter on each list rebuild; the click callbacks index adsList, which is
     * the list this adapter was built on, so row positions and list positions agree.
     */
    private RecyclerView.Adapter mAdapter;
    TextView mTvNoData;
    ProgressBar progressBarAds;
    Button btnCreateAd;
    /**
     * Starts empty and is swapped for a new list on each rebuild, never changed in place.
     */
    ArrayList<ChallengeAdsModel> adsList = new ArrayList<>();
    MyProgressDialog progressDialog;
    /**
     * Read once in onCreateView together with gameId and gamePlatform, so a value changed in
     * preferences later is only picked up when the view is created again.
     */
    int userId;
    String gameId, gamePlatform;
    /**
     * Set true when any list load starts and false when it ends, on success, early return or
     * error. Only the timer reads it, to skip a tick while a load is in flight; the action
     * requests do not set it.
     */
    boolean isRunning = false;
    /**
     * The last list answer shown; a quiet refresh with the same answer leaves the list (and its
     * scroll position) alone.
     */
    String lastAdsResponse = "";
    /**
     * A new Timer is made on each resume because onPause cancels the old one, and a cancelled
     * Timer cannot schedule again.
     */
    Timer timerRefresh;
    TimerTask timerRefreshTask;

    /**
     * Setting names and the spinners showing their values, filled when the create dialog opens.
     */
    ArrayList<String> listSettingName = new ArrayList<>();
    ArrayList<Spinner> listSettingSpinner = new ArrayList<>();

    public ChallangeAdsFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The ids read below feed the parameters of every request this fragment sends.
        View view = inflater.inflate(R.layout.challenge_ads_list_fragment, container, false);
        progressDialog = new MyProgressDialog();
        userId = Utility.getIntFromPreferences(AppConstant.USER_ID_KEY, getActivity());
        gameId = Utility.getStringFromPreferences(AppConstant.GAME_ID_KEY, getActivity());
        gamePlatform = Utility.getStringFromPreferences(AppConstant.GAME_PLATFORM_KEY, getActivity());

        mTvNoData = (TextView) view.findViewById(R.id.txt_no_ads);
        Utility.setFont(mTvNoData, getActivity());
        progressBarAds = (ProgressBar) view.findViewById(R.id.progress_bar_ads);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recycler_view_challenge_ads);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        btnCreateAd = (Button) view.findViewById(R.id.btn_create_open_challenge);
        Utility.setFont(btnCreateAd, getActivity());
        btnCreateAd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The create dialog is not opened here; it opens only after the game's settings
                // come back.
                getJsonRequestOpenChallengeSetting();
            }
        });

        // The first visible load. The timer started in onResume adds quiet refreshes from five
        // seconds later.
        getJsonRequestAds(AllUrl.GET_ADS_DATA_URL_JsonObj, true);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // TimerTask runs on the timer's own thread; with withProgress false, getJsonRequestAds
            // touches no view before queueing its request.
            timerRefresh = new Timer();
            timerRefreshTask = new TimerTask() {
                @Override
                public void run() {
                    // A tick that finds a load in flight is dropped, not queued, so quiet
                    // refreshes never pile up behind a slow answer.
                    if (!isRunning) {
                        getJsonRequestAds(AllUrl.GET_ADS_ALWAYS_DATA_URL_JsonObj, false);
                    }
                }
            };
            // First run after 5000 ms, then every 5000 ms: resuming at time 0 gives ticks at 5 s,
            // 10 s, 15 s and so on until onPause.
            timerRefresh.schedule(timerRefreshTask, 5000L, 5000L);
        } catch (IllegalStateException e) {
            Log.i("check", "ads refresh not started");
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (timerRefresh != null) {
            // Stops future ticks; a request already queued still completes and may update the
            // list.
            timerRefresh.cancel();
        }
    }

    /**
     * Loads the ads. act is getadsData for a load the user sees (with the progress bar and error
     * toasts) or getadsDataAlways for the quiet refresh.
     * Response: {"result":"true","data":[{id, userid, image, name, username, onlineStatus, type,
     * team_size, settings:[string], price, prize}]}.
     */
    private void getJsonRequestAds(final String act, final boolean withProgress) {
        // Set before queueing, so a timer tick that arrives while this request waits is skipped.
        isRunning = true;
        if (withProgress) {
            // Only visible loads show the bar, which is why the early return below can skip hiding
            // it.
            progressBarAds.setVisibility(View.VISIBLE);
        }
        StringRequest stringRequest = new StringRequest(Request.Method.POST, AllUrl.MAIN_URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d("check", "ads response " + response);
                // Only quiet refreshes compare answers. A visible load always rebuilds, even when
                // the text matches, so the no-data text and the list are reset after each action.
                if (!withProgress && response.equals(lastAdsResponse)) {
                    isRunning = false;
                    return;
                }
                // Stored before parsing, so an answer that then fails to parse also counts as seen
                // and the same text on the next tick is skipped.
                lastAdsResponse = response;
                // Stays "" if the text is not JSON or has no result, which the rebuild check below
                // treats as not successful.
                String result = "";
                ArrayList<ChallengeAdsModel> newList = new ArrayList<>();
                try {
                    JSONObject jObj = new JSONObject(response);
                    result = jObj.getString("result");
                    if (result.equals("true")) {
                        JSONArray data = jObj.getJSONArray("data");
                        // A missing field in any ad throws and ends the loop, but result is
                        // already "true", so the ads read before it are shown. Example: three ads
                        // with the second lacking prize gives a list of one.
                        for (int i = 0; i < data.length(); i++) {
                            JSONObject ad = data.getJSONObject(i);
                            ArrayList<String> settingList = new ArrayList<>();
                            JSONArray settings = ad.getJSONArray("settings");
                            for (int j = 0; j < settings.length(); j++) {
                                settingList.add(settings.getString(j));
                            }
                            newList.add(new ChallengeAdsModel(ad.getString("id"), ad.getString("userid"), ad.getString("image"),
                                    ad.getString("name"), ad.getString("username"), ad.getString("onlineStatus"),
                                    ad.getString("type"), ad.getString("team_size"), settingList, ad.getString("price"),
                                    ad.getString("prize")));
                        }
                    }
                } catch (Exception e) {
                    Log.d("check", "ads not read " + e);
                }

                try {
                    // A visible load rebuilds even on failure, showing an empty list and the
                    // no-data text; a quiet refresh that fails keeps the list already on screen.
                    if (result.equals("true") || withProgress) {
                        // A fresh list and adapter each time, so a refresh never changes the list
                        // the shown adapter holds.
                        adsList = newList;
                        mAdapter = new ChallengeADSRecyclerViewAdapter(adsList, getActivity(), ChallangeAdsFragment.this);
                        mRecyclerView.setAdapter(mAdapter);
                        noDataTextviewVisibleInvisible();
                        ((ChallengeADSRecyclerViewAdapter) mAdapter).setOnItemClickListener(new ChallengeADSRecyclerViewAdapter.MyFriendClickListener() {
                            @Override
                            public void onItemClick(int position, View v) {
                                // Row taps only log; the actions come through the four callbacks
                                // this fragment implements.
                                Log.d("check", "userId " + adsList.get(position).getUserid());
                            }
                        });
                    }
                } catch (Exception e) {
                }
                // Runs after every answer that reaches the rebuild, so a visible load always
                // clears its bar here.
                progressBarAds.setVisibility(View.INVISIBLE);
                isRunning = false;
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("check", "" + error.getMessage());
                // Quiet refresh errors show nothing, so a network drop does not toast every five
                // seconds.
                if (withProgress) {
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
                }
                progressBarAds.setVisibility(View.INVISIBLE);
                isRunning = false;
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                // act picks the list kind: GET_ADS_DATA_URL_JsonObj for visible loads,
                // GET_ADS_ALWAYS_DATA_URL_JsonObj for the timer.
                params.put("act", act);
                params.put("user_id", "" + userId);
                params.put("game_id", gameId);
                params.put("network", gamePlatform);
                return params;
            }
        };
        // Each POST goes to the network; a cached answer would make the quiet refresh compare
        // against stale text.
        stringRequest.setShouldCache(false);
        // One retry after the first timeout, so a list load makes at most two tries.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(Utility.TIMEOUT,
                1,
                1f));
        MyApplication.getInstance().addToRequestQueue(stringRequest);
    }

    private void noDataTextviewVisibleInvisible() {
        // Reads adsList, so it must run after the new list is assigned.
        if (adsList.size() > 0) {
            mTvNoData.setVisibility(View.INVISIBLE);
        } else {
            mTvNoData.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Joins (nobody has taken it yet) or accepts another user's ad. Like a challenge from the
     * online players list, this is only open while the game's challenge time is on.
     */
    @Override
    public void challangeClick(int position) {
        Log.d("check", "Ad challenge click " + position);
        // The challenge status preference must hold exactly "true"; any other text shows the
        // time-over message and sends nothing.
        String challengeTime = Utility.getStringFromPreferences(AppConstant.CHALLENGE_STATUS_KEY, getActivity());
        if (challengeTime.equals("true")) {
            // Sends the ad's id, not the poster's user id, so the server acts on that one ad.
            postAdAction(AllUrl.ACCEPT_OPEN_CHALLENGE_REQUEST_ACT_URL_JsonObj, adsList.get(position).getId());
        } else {
            Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.challenge_time_over), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void myADCancelClick(int position) {
        Log.d("check", "Ad cancel click " + position);
        // No time check here: an own ad can be cancelled at any time.
        postAdAction(AllUrl.CANCEL_OPEN_CHALLENGE_REQUEST_ACT_URL_JsonObj, adsList.get(position).getId());
    }

    @Override
    public void chatClick(int position) {
        Log.d("check", "Ad chat click " + position);
        // All four values come from the poster fields of the ad and are passed to the chat screen
        // with the keys below.
        String id = adsList.get(position).getUserid();
        String userName = adsList.get(position).getUsername();
        String name = adsList.get(position).getName();
        String image = adsList.get(position).getImage();

        // The URL ends with the own user name read from preferences as me and the poster's
        // username as recipient.
        String chaturl = AllUrl.DIRECT_CHAT_URL_JsonObj + "+&me=" + Utility.getStringFromPreferences(AppConstant.USER_NAME_KEY, getActivity()) +
                "&recipient=" + userName;

        Intent intent = new Intent(getActivity(), ChatUserActivity.class);
        intent.putExtra(AppConstant.CHAT_ACTIVITY_URL_KEY, chaturl);
        intent.putExtra(AppConstant.CHAT_ACTIVITY_ID_KEY, id);
        intent.putExtra(AppConstant.CHAT_ACTIVITY_USERNAME_KEY, userName);
        intent.putExtra(AppConstant.CHAT_ACTIVITY_NAME_KEY, name);
        intent.putExtra(AppConstant.CHAT_ACTIVITY_IMAGE_KEY, image);
        // A fixed "-1" is sent for every ad chat, whatever the relation between the two users.
        intent.putExtra(AppConstant.CHAT_ACTIVITY_FRIRNDSHIP_STATUS_KEY, "-1");
        startActivity(intent);
    }

    @Override
    public void profileClick(int position) {
        // The ad rows offer no profile button; as with the recent chats, a profile tap only logs.
        Log.d("check", "Ad profile click " + position);
    }

    /**
     * accept_open_challenge or cancel_open_challenge for one ad.
     * Params: act, user_id, ad_id. Response: {"result":"true"|..., "message":"..."}. The message is
     * shown, and the list reloads. An accepted ad becomes a match, so the My Matches indicator is
     * raised as the face-off screen does.
     */
    private void postAdAction(final String act, final String adId) {
        // The dialog stays up until the answer or the error handler hides it.
        progressDialog.showProgressView(getActivity());
        StringRequest stringRequest = new StringRequest(Request.Method.POST, AllUrl.MAIN_URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d("check", act + " response " + response);
                // Both stay "" when the answer cannot be read, so no toast is shown and the match
                // indicator is not raised, but the list still reloads.
                String result = "", message = "";
                try {
                    JSONObject jObj = new JSONObject(response);
                    result = jObj.getString("result");
                    message = jObj.getString("message");
                } catch (Exception e) {
                }
                progressDialog.hideProgressView();
                try {
                    if (!message.equals("")) {
                        Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
                    }
                    // Cancels and failed accepts leave the indicator alone; only a "true" accept
                    // raises it.
                    if (result.equals("true") && act.equals(AllUrl.ACCEPT_OPEN_CHALLENGE_REQUEST_ACT_URL_JsonObj)) {
                        // Stored first so a screen that reads the preference later also sees it,
                        // then broadcast for screens listening now.
                        Utility.putBooleanInPreferences(true, AppConstant.MY_MATCHES_MESSAGE_KEY, getActivity());
                        Intent intent = new Intent(AppConstant.MY_Matches_indication);
                        getActivity().sendBroadcast(intent);
                    }
                    // Reloads with progress whatever the result, so a taken or cancelled ad leaves
                    // the list at once.
                    getJsonRequestAds(AllUrl.GET_ADS_DATA_URL_JsonObj, true);
                } catch (Exception e) {
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("check", "" + error.getMessage());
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
                // The error path does not reload; the next timer tick or action refreshes the
                // list.
                progressDialog.hideProgressView();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("act", act);
                params.put("user_id", "" + userId);
                params.put("ad_id", adId);
                return params;
            }
        };
        stringRequest.setShouldCache(false);
        // No retry: accepting an ad takes the fee.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(Utility.TIMEOUT,
                0,
                1f));
        MyApplication.getInstance().addToRequestQueue(stringRequest);
    }

    /**
     * Loads the game's open challenge settings, then opens the create dialog.
     * Params: act, game_id, network. Response: {"result":"true","data":[{name, values}]}, values
     * being the choices of that setting, comma separated ("10,15,20").
     */
    private void getJsonRequestOpenChallengeSetting() {
        progressDialog.showProgressView(getActivity());
        StringRequest stringRequest = new StringRequest(Request.Method.POST, AllUrl.MAIN_URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d("check", "open challenge setting " + response);
                String result = "";
                ArrayList<String> names = new ArrayList<>();
                // Kept in step with names by index: setting i's choices are values.get(i).
                ArrayList<String[]> values = new ArrayList<>();
                try {
                    JSONObject jObj = new JSONObject(response);
                    result = jObj.getString("result");
                    if (result.equals("true")) {
                        JSONArray data = jObj.getJSONArray("data");
                        for (int i = 0; i < data.length(); i++) {
                            JSONObject setting = data.getJSONObject(i);
                            names.add(setting.getString("name"));
                            // "10,15,20" gives three spinner choices "10", "15" and "20"; an empty
                            // values text gives one empty choice.
                            values.add(setting.getString("values").split(","));
                        }
                    }
                } catch (Exception e) {
                }
                progressDialog.hideProgressView();
                try {
                    // Only a "true" answer opens the dialog; any other result, including text that
                    // is not JSON, shows the general issue message.
                    if (result.equals("true")) {
                        openDialogCreateAd(names, values);
                    } else {
                        Toast.makeText(getActivity(), R.string.there_was_an_issue_pls, Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("check", "" + error.getMessage());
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
                // No user_id here: the settings depend only on game and platform.
                params.put("act", AllUrl.GET_OPEN_CHALLENGE_SETTING_ACT_URL_JsonObj);
                params.put("game_id", gameId);
                params.put("network", gamePlatform);
                return params;
            }
        };
        stringRequest.setShouldCache(false);
        // One retry, as for the list load; reading settings changes nothing on the server.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(Utility.TIMEOUT,
                1,
                1f));
        MyApplication.getInstance().addToRequestQueue(stringRequest);
    }

    /**
     * One spinner per setting (first value chosen) and the entry fee; an empty fee is free ("0").
     */
    private void openDialogCreateAd(ArrayList<String> names, ArrayList<String[]> values) {
        final Dialog dialog = new Dialog(getActivity());
        dialog.setContentView(R.layout.dialog_create_open_challenge);

        LinearLayout llSettings = (LinearLayout) dialog.findViewById(R.id.ll_open_challenge_settings);
        // The shared lists are emptied so they describe only the dialog being built; the Create
        // button reads them when pressed, not when built.
        listSettingName.clear();
        listSettingSpinner.clear();
        for (int i = 0; i < names.size(); i++) {
            View row = getActivity().getLayoutInflater().inflate(R.layout.open_challenge_setting_row, llSettings, false);
            TextView txtName = (TextView) row.findViewById(R.id.txt_open_challenge_setting_name);
            txtName.setText(names.get(i));
            Utility.setFont(txtName, getActivity());
            Spinner spValue = (Spinner) row.findViewById(R.id.sp_open_challenge_setting_value);
            // The spinner shows position 0 until the user picks, so the first value is sent when
            // nothing is touched.
            ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, values.get(i));
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spValue.setAdapter(adapter);
            llSettings.addView(row);
            // Name and spinner are added at the same index, which keeps keys and values paired
            // when the Create button joins them.
            listSettingName.add(names.get(i));
            listSettingSpinner.add(spValue);
        }

        final EditText etPrice = (EditText) dialog.findViewById(R.id.et_open_challenge_price);
        Utility.setFont(etPrice, getActivity());

        Button btnCancel = (Button) dialog.findViewById(R.id.btn_open_challenge_cancel);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        Button btnCreate = (Button) dialog.findViewById(R.id.btn_open_challenge_create);
        btnCreate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed, so "  5 " is sent as "5" and only blanks becomes "".
                String price = etPrice.getText().toString().trim();
                if (price.equals("")) {
                    price = "0";
                }
                String keys = "", settingValues = "";
                // Joins in setting order with commas between: names Time and Rounds with 10 and 3
                // chosen give keys "Time,Rounds" and values "10,3". With no settings both stay "".
                for (int i = 0; i < listSettingName.size(); i++) {
                    if (i > 0) {
                        keys = keys + ",";
                        settingValues = settingValues + ",";
                    }
                    keys = keys + listSettingName.get(i);
                    settingValues = settingValues + listSettingSpinner.get(i).getSelectedItem();
                }
                // Dismissed before the request so a second tap cannot post the same ad twice from
                // this dialog.
                dialog.dismiss();
                getJsonRequestCreateAd(price, keys, settingValues);
            }
        });
        dialog.show();
    }

    /**
     * create_open_challenge. Params: act, user_id, game_id, network, price, keys ("Time,Rounds"),
     * values ("10,3"). Response: {"result":"true"|..., "message":"..."}; the message is shown and
     * the list reloads.
     */
    private void getJsonRequestCreateAd(final String price, final String keys, final String settingValues) {
        progressDialog.showProgressView(getActivity());
        StringRequest stringRequest = new StringRequest(Request.Method.POST, AllUrl.MAIN_URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d("check", "create ad response " + response);
                String message = "";
                try {
                    JSONObject jObj = new JSONObject(response);
                    // The result is read only to check that it is present; the message is shown
                    // and the list reloads either way.
                    jObj.getString("result");
                    message = jObj.getString("message");
                } catch (Exception e) {
                }
                progressDialog.hideProgressView();
                try {
                    if (!message.equals("")) {
                        Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
                    }
                    // A visible reload, so the new ad appears at once instead of waiting for a
                    // timer tick.
                    getJsonRequestAds(AllUrl.GET_ADS_DATA_URL_JsonObj, true);
                } catch (Exception e) {
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("check", "" + error.getMessage());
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
                // On error the dialog is already gone and the list is not reloaded, so the entered
                // settings are lost.
                progressDialog.hideProgressView();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("act", AllUrl.CREATE_OPEN_CHALLENGE_REQUEST_ACT_URL_JsonObj);
                params.put("user_id", "" + userId);
                params.put("game_id", gameId);
                params.put("network", gamePlatform);
                params.put("price", price);
                params.put("keys", keys);
                params.put("values", settingValues);
                return params;
            }
        };
        stringRequest.setShouldCache(false);
        // Zero retries: a create that times out is not posted again, which could otherwise leave
        // two ads.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(Utility.TIMEOUT,
                0,
                1f));
        MyApplication.getInstance().addToRequestQueue(stringRequest);
    }
}
