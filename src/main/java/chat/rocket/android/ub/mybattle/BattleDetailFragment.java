/*
 * The player's screen for one tournament. onCreateView reads the arguments and builds the views.
 * It shows the schedule and then starts a request chain: getJsonRequestCurrentTime, then
 * getJsonRequestUserMatchOrPool, then showMatchOrPool. Check-in, score report and screenshot
 * upload each start that chain again from current_time, so the screen redraws from fresh server
 * state after every action. The chain fills shared fields: match or pool id, check-in window,
 * flags and clan data. Later requests and the Team tab read these fields. isPool picks the act
 * names and parameters throughout. Every request goes through addRequest to the application's
 * queue.
 */
package chat.rocket.android.ub.mybattle;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import chat.rocket.android.R;
import chat.rocket.android.ub.MyApplication;
import chat.rocket.android.ub.tournaments.BracketFragment;
import chat.rocket.android.ub.tournaments.PoolFragment;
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

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

/**
 * The user's view of a tournament they play, opened from a My Battles row or a push with the
 * tournament id (ID_FRAGMENT_KEY), "qualifier", LIVE_STATUS_KEY and BRACKET_OR_POOL_KEY. It shows
 * the user's current match (bracket) or pool, lets them check in while check-in is open (by the
 * server's clock) and report the result with screenshots while the tournament is live. Below are
 * the schedule (ScheduleNativeFragment for brackets, the schedule page for pools), the brackets or
 * pools (BracketFragment / PoolFragment) and, for a clan entry, the team (TeamMembersActivity).
 */
public class BattleDetailFragment extends Fragment {

    /**
     * Request code for the image picker started from the report dialog. onActivityResult ignores
     * results that carry any other code.
     */
    static final int REQUEST_SCREENSHOT = 11;

    /**
     * userId comes from preferences and tournamentId from the arguments. Every request posts both
     * as strings.
     */
    int userId, tournamentId;
    /**
     * Text flags from the arguments. A missing argument becomes "", so every equals("true") test
     * on it is false.
     */
    String qualifier, live, bracketOrPool;
    /**
     * The server's time in unix seconds, from current_time; the device clock until it answers.
     */
    long currentTime = System.currentTimeMillis() / 1000;

    // current match or pool, from user_match / user_pool
    String matchId = "", poolId = "", checkedIn = "", scoreReported = "";
    /**
     * Filled by user_match / user_pool. They stay "" until that answer is read, and the Team tab
     * passes them on to TeamMembersActivity.
     */
    String clanId = "", clanName = "", gameId = "", gameName = "", platform = "";
    /**
     * Check-in window in unix seconds, compared with currentTime in showMatchOrPool.
     */
    long checkinStartTime, checkinEndTime;
    /**
     * true only when the last user_match / user_pool answer gave a complete data object.
     * showMatchOrPool reads it to choose between the match view and the empty view.
     */
    boolean hasMatch = false;

    TextView txtTitle, txtTid, txtLive, txtRound, txtPlayers, txtTime, txtCheckinStatus;
    TextView txtTabSchedule, txtTabBracket, txtTabTeam;
    Button btnCheckin, btnReport;
    WebView webViewSchedule;
    MyProgressDialog progressDialog;

    /**
     * Screenshots chosen in the report dialog, each as Base64 of the image file.
     */
    ArrayList<String> listScreenshot = new ArrayList<>();
    /**
     * The dialog's count label. It is null until the first report dialog opens, which is why
     * onActivityResult checks it before use.
     */
    TextView txtScreenshots;

    public BattleDetailFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.battle_detail_fragment, container, false);
        progressDialog = new MyProgressDialog();
        userId = Utility.getIntFromPreferences(AppConstant.USER_ID_KEY, getActivity());

        Bundle bundle = getArguments();
        // A missing id key reads as 0, and that 0 is then posted as the tournament id.
        tournamentId = bundle.getInt(AppConstant.ID_FRAGMENT_KEY);
        // The stored-id path passes no live or bracket/pool value: it then counts as a bracket
        // tournament that is not live.
        qualifier = bundle.getString("qualifier", "");
        live = bundle.getString(AppConstant.LIVE_STATUS_KEY, "");
        bracketOrPool = bundle.getString(AppConstant.BRACKET_OR_POOL_KEY, "");
        Log.d("check", "battle detail " + tournamentId + " live " + live + " " + bracketOrPool);

        // Must run before showSchedule, which uses the tab and WebView fields assigned here.
        findByIds(view);
        showSchedule();
        // Starts the data chain. Until current_time answers, check-in is judged by the device
        // clock set in the field.
        getJsonRequestCurrentTime();
        return view;
    }

    private boolean isPool() {
        // Any other value, including "", counts as a bracket tournament.
        return bracketOrPool.equals(AppConstant.POOL);
    }

    private void findByIds(View view) {
        ImageView imgBack = (ImageView) view.findViewById(R.id.img_back_battle);
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pops the activity's back stack, not the child manager used for the schedule,
                // bracket and pool fragments.
                getActivity().getSupportFragmentManager().popBackStack();
            }
        });

        txtTitle = (TextView) view.findViewById(R.id.txt_battle_title);
        Utility.setFontBold(txtTitle, getActivity());
        txtTid = (TextView) view.findViewById(R.id.txt_battle_tid);
        Utility.setFont(txtTid, getActivity());
        txtTid.setText("TID: " + tournamentId);
        txtLive = (TextView) view.findViewById(R.id.txt_battle_live);
        Utility.setFontBold(txtLive, getActivity());
        // Builds the label from the two flags. Live and qualifier give the live text, a space and
        // "Qualifier". Live alone leaves a trailing space, which trim removes.
        String liveText = "";
        if (live.equals("true")) {
            liveText = getResources().getString(R.string.battle_live) + " ";
        }
        if (qualifier.equals("true")) {
            liveText = liveText + "Qualifier";
        }
        txtLive.setText(liveText.trim());
        txtRound = (TextView) view.findViewById(R.id.txt_battle_round);
        Utility.setFontBold(txtRound, getActivity());
        txtPlayers = (TextView) view.findViewById(R.id.txt_battle_players);
        Utility.setFont(txtPlayers, getActivity());
        txtTime = (TextView) view.findViewById(R.id.txt_battle_time);
        Utility.setFont(txtTime, getActivity());
        txtCheckinStatus = (TextView) view.findViewById(R.id.txt_battle_checkin_status);
        Utility.setFont(txtCheckinStatus, getActivity());

        btnCheckin = (Button) view.findViewById(R.id.btn_battle_checkin);
        Utility.setFont(btnCheckin, getActivity());
        // Hidden until showMatchOrPool knows whether there is a match and where the check-in
        // window stands.
        btnCheckin.setVisibility(View.GONE);
        btnCheckin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getJsonRequestCheckin();
            }
        });
        btnReport = (Button) view.findViewById(R.id.btn_battle_report);
        Utility.setFont(btnReport, getActivity());
        // Hidden until showMatchOrPool finds the tournament live and no score reported.
        btnReport.setVisibility(View.GONE);
        btnReport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openDialogReport();
            }
        });

        webViewSchedule = (WebView) view.findViewById(R.id.webview_battle_schedule);

        txtTabSchedule = (TextView) view.findViewById(R.id.txt_battle_tab_schedule);
        Utility.setFont(txtTabSchedule, getActivity());
        txtTabSchedule.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSchedule();
            }
        });
        txtTabBracket = (TextView) view.findViewById(R.id.txt_battle_tab_bracket);
        Utility.setFont(txtTabBracket, getActivity());
        if (isPool()) {
            txtTabBracket.setText(R.string.battle_pool);
        } else {
            txtTabBracket.setText(R.string.battle_bracket);
        }
        txtTabBracket.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap fetches the bracket or pools again; nothing is cached here.
                getJsonRequestBracketOrPool();
            }
        });
        txtTabTeam = (TextView) view.findViewById(R.id.txt_battle_tab_team);
        Utility.setFont(txtTabTeam, getActivity());
        // Shown once user_match / user_pool tells the user plays with a clan.
        txtTabTeam.setVisibility(View.GONE);
        txtTabTeam.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), TeamMembersActivity.class);
                intent.putExtra("clan_id", clanId);
                // Passed as text, like the other extras.
                intent.putExtra("tournament_id", "" + tournamentId);
                intent.putExtra("game_id", gameId);
                intent.putExtra("plaform", platform);
                intent.putExtra("clan_name", clanName);
                intent.putExtra("game_name", gameName);
                startActivity(intent);
            }
        });
    }

    private void selectTab(TextView selected) {
        // Only Schedule and Bracket take the selected colour. Team opens an activity instead of
        // filling the container.
        txtTabSchedule.setBackgroundResource(android.R.color.black);
        txtTabBracket.setBackgroundResource(android.R.color.black);
        selected.setBackgroundResource(android.R.color.holo_red_dark);
    }

    /**
     * A bracket tournament shows its native schedule (rounds and matches from tournament_details);
     * a pool tournament has no rounds, so its schedule page is shown instead.
     */
    private void showSchedule() {
        selectTab(txtTabSchedule);
        if (isPool()) {
            // Removes a bracket or pool fragment left in the container by an earlier Bracket tap,
            // so only the schedule page shows.
            Fragment shown = getChildFragmentManager().findFragmentById(R.id.fl_battle_detail_container);
            if (shown != null) {
                getChildFragmentManager().beginTransaction().remove(shown).commit();
            }
            webViewSchedule.setVisibility(View.VISIBLE);
            webViewSchedule.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    view.loadUrl(url);
                    return true;
                }
            });
            webViewSchedule.getSettings().setJavaScriptEnabled(true);
            // The tournament id is appended straight to the schedule URL.
            webViewSchedule.loadUrl(AllUrl.SCHEDULE_JsonObj + tournamentId);
            return;
        }
        // In bracket mode the WebView is hidden and a new ScheduleNativeFragment replaces whatever
        // the container holds.
        webViewSchedule.setVisibility(View.GONE);
        ScheduleNativeFragment fragment = new ScheduleNativeFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(AppConstant.ID_FRAGMENT_KEY, tournamentId);
        fragment.setArguments(bundle);
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.replace(R.id.fl_battle_detail_container, fragment);
        transaction.commit();
    }

    private void toastVolleyError(VolleyError error) {
        Log.e("check", "" + error.getCause());
        Log.e("check", "" + error.getMessage());
        // Volley answers can arrive after the fragment has left its activity. Then there is no
        // context for a toast, so the error is only logged.
        if (getActivity() == null) {
            Log.e("check", "no activity for toast");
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

    private void addRequest(StringRequest stringRequest, int retries) {
        // No caching, so every call reaches the server. With a backoff multiplier of 1, each
        // retry's timeout grows by its own size. Score report and upload pass 0 retries, so those
        // posts are sent only once. The other requests pass 1.
        stringRequest.setShouldCache(false);
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(Utility.TIMEOUT,
                retries,
                1f));
        MyApplication.getInstance().addToRequestQueue(stringRequest);
    }

    /**
     * current_time: the server's clock decides whether check-in is open. On any failure the
     * device clock stays. Then the current match or pool is loaded.
     */
    private void getJsonRequestCurrentTime() {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, AllUrl.MAIN_URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jObj = new JSONObject(response);
                    if (jObj.getString("result").equals("true")) {
                        // current_time is read only from a "true" answer. A missing or non-numeric
                        // value leaves the previous time in place.
                        currentTime = Long.parseLong(jObj.getString("current_time"));
                    }
                } catch (Exception e) {
                }
                // The chain continues whatever current_time returned, so the match or pool still
                // loads when the clock request fails.
                getJsonRequestUserMatchOrPool();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("check", "current_time " + error);
                // The error path continues too, using the time already held.
                getJsonRequestUserMatchOrPool();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("act", AllUrl.CURRENT_TIME_ACT_URL_JsonObj);
                return params;
            }
        };
        addRequest(stringRequest, 1);
    }

    /**
     * user_match (bracket) or user_pool (pool): the user's current match or pool.
     */
    private void getJsonRequestUserMatchOrPool() {
        // Shown here and hidden on both the success and error paths below.
        progressDialog.showProgressView(getActivity());
        StringRequest stringRequest = new StringRequest(Request.Method.POST, AllUrl.MAIN_URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d("check", "user match/pool " + response);
                // Reset on every load, so a reload whose answer cannot be read shows "no current
                // match" rather than the previous match.
                hasMatch = false;
                String title = "", round = "", time = "", player1 = "", player2 = "", poolName = "";
                try {
                    JSONObject jObj = new JSONObject(response);
                    if (jObj.getString("result").equals("true")) {
                        JSONObject data = jObj.getJSONObject("data");
                        title = data.getString("title");
                        if (isPool()) {
                            poolId = data.getString("pool_id");
                            poolName = data.getString("pool_name");
                            time = data.getString("start_time");
                        } else {
                            matchId = data.getString("match_id");
                            round = data.getString("round");
                            time = data.getString("match_time");
                            player1 = data.getString("player1_name");
                            player2 = data.getString("player2_name");
                        }
                        // The server sends these times as strings of unix seconds. A non-number
                        // throws and leaves hasMatch false.
                        checkinStartTime = Long.parseLong(data.getString("checkin_start_time"));
                        checkinEndTime = Long.parseLong(data.getString("checkin_end_time"));
                        checkedIn = data.getString("checked_in");
                        scoreReported = data.getString("score_reported");
                        clanId = data.getString("clan_id");
                        clanName = data.getString("clan_name");
                        gameId = data.getString("game_id");
                        gameName = data.getString("game_name");
                        platform = data.getString("platform");
                        // Set only after every key above was read. A missing key throws first and
                        // keeps hasMatch false, though fields read before that key already hold
                        // the new values.
                        hasMatch = true;
                    }
                } catch (Exception e) {
                    Log.d("check", "user match/pool not read " + e);
                }
                progressDialog.hideProgressView();
                try {
                    showMatchOrPool(title, round, time, player1, player2, poolName);
                } catch (Exception e) {
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                toastVolleyError(error);
                progressDialog.hideProgressView();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                if (isPool()) {
                    params.put("act", AllUrl.USER_POOL_ACT_URL_JsonObj);
                } else {
                    params.put("act", AllUrl.USER_MATCH_ACT_URL_JsonObj);
                }
                params.put("tournament_id", "" + tournamentId);
                params.put("user_id", "" + userId);
                return params;
            }
        };
        addRequest(stringRequest, 1);
    }

    private void showMatchOrPool(String title, String round, String time, String player1, String player2, String poolName) {
        // With no match, the labels are cleared and both buttons hidden. Title and Team tab keep
        // their earlier state.
        if (!hasMatch) {
            txtRound.setText(R.string.battle_no_current_match);
            txtPlayers.setText("");
            txtTime.setText("");
            txtCheckinStatus.setText("");
            btnCheckin.setVisibility(View.GONE);
            btnReport.setVisibility(View.GONE);
            return;
        }
        txtTitle.setText(title);
        if (isPool()) {
            txtRound.setText(poolName);
            txtPlayers.setText("");
        } else {
            txtRound.setText("Round " + round);
            // A negative round is a loser-bracket round, as in the My Battles list.
            if (round.contains("-")) {
                // A negative round is shown as a loser-bracket round: "-2" becomes "LB Round 2".
                // If the number cannot be parsed, the text stays "Round -2".
                try {
                    txtRound.setText("LB Round " + (Integer.parseInt(round) * -1));
                } catch (Exception e) {
                }
            }
            // An empty player name shows as TBD, for example when the opponent is not yet decided.
            if (player1.equals("")) {
                player1 = "TBD";
            }
            if (player2.equals("")) {
                player2 = "TBD";
            }
            txtPlayers.setText(player1 + "  vs  " + player2);
        }
        txtTime.setText(time);

        // Check-in: done, not open yet, open, or over, by the server's time.
        btnCheckin.setVisibility(View.VISIBLE);
        // Visible but disabled by default. Only the open-window branch enables it.
        btnCheckin.setEnabled(false);
        // Checked-in wins over the window. Otherwise the window is tested in order: before the
        // start, then up to and including the end. For a start of 1000 and an end of 1600, a time
        // of 900 shows the opening time, 1600 is still open and 1601 is closed.
        if (checkedIn.equals("true")) {
            txtCheckinStatus.setText(R.string.battle_checked_in);
            btnCheckin.setVisibility(View.GONE);
        } else if (currentTime < checkinStartTime) {
            txtCheckinStatus.setText(getResources().getString(R.string.battle_checkin_opens, dateText(checkinStartTime)));
        } else if (currentTime <= checkinEndTime) {
            txtCheckinStatus.setText(R.string.battle_checkin_open);
            btnCheckin.setEnabled(true);
        } else {
            txtCheckinStatus.setText(R.string.battle_checkin_closed);
            btnCheckin.setVisibility(View.GONE);
        }

        // The result is reported once, while the tournament is live.
        if (scoreReported.equals("true")) {
            btnReport.setVisibility(View.GONE);
            txtCheckinStatus.setText(R.string.battle_score_reported);
        } else if (live.equals("true")) {
            btnReport.setVisibility(View.VISIBLE);
        } else {
            btnReport.setVisibility(View.GONE);
        }

        // "", "0" and the text "null" all mean the user plays without a clan.
        if (!clanId.equals("") && !clanId.equals("0") && !clanId.equals("null")) {
            txtTabTeam.setVisibility(View.VISIBLE);
        } else {
            txtTabTeam.setVisibility(View.GONE);
        }
    }

    private String dateText(long unixSeconds) {
        // 12-hour time with AM/PM, and English month names whatever the device language. The date
        // is formatted in the device's time zone.
        SimpleDateFormat format = new SimpleDateFormat("dd MMM hh:mm a", Locale.ENGLISH);
        // Unix seconds are multiplied by 1000 because Date takes milliseconds.
        return format.format(new Date(unixSeconds * 1000));
    }

    /**
     * user_checkin (bracket, with match_id) or pool_checkin (pool, with pool_id). The answer's
     * message is shown and the match or pool reloads.
     */
    private void getJsonRequestCheckin() {
        progressDialog.showProgressView(getActivity());
        StringRequest stringRequest = new StringRequest(Request.Method.POST, AllUrl.MAIN_URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d("check", "checkin " + response);
                String message = "";
                try {
                    JSONObject jObj = new JSONObject(response);
                    jObj.getString("result");
                    // If result or message is missing, message stays empty and no toast appears.
                    message = jObj.getString("message");
                } catch (Exception e) {
                }
                progressDialog.hideProgressView();
                try {
                    if (!message.equals("")) {
                        Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
                    }
                    // Reloads from current_time whatever the answer, so the check-in state on
                    // screen matches the server.
                    getJsonRequestCurrentTime();
                } catch (Exception e) {
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                toastVolleyError(error);
                progressDialog.hideProgressView();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                if (isPool()) {
                    params.put("act", AllUrl.CHECKED_IN_POOL_ACT_URL_JsonObj);
                    // Pool check-in posts pool_id and bracket check-in posts match_id. Both come
                    // from the last user_match / user_pool answer.
                    params.put("pool_id", poolId);
                } else {
                    params.put("act", AllUrl.CHECKED_IN_ACT_URL_JsonObj);
                    params.put("match_id", matchId);
                }
                params.put("tournament_id", "" + tournamentId);
                params.put("user_id", "" + userId);
                return params;
            }
        };
        addRequest(stringRequest, 1);
    }

    /**
     * Bracket: both scores and optional screenshots; pool: screenshots only.
     */
    private void openDialogReport() {
        final Dialog dialog = new Dialog(getActivity());
        dialog.setContentView(R.layout.dialog_battle_score_report);
        // Clears screenshots picked for an earlier dialog, so each report starts from none.
        listScreenshot.clear();

        LinearLayout llScores = (LinearLayout) dialog.findViewById(R.id.ll_battle_scores);
        if (isPool()) {
            // For a pool the score fields are hidden, and submit does not read them.
            llScores.setVisibility(View.GONE);
        }
        final EditText etMyScore = (EditText) dialog.findViewById(R.id.et_battle_my_score);
        Utility.setFont(etMyScore, getActivity());
        final EditText etOpponentScore = (EditText) dialog.findViewById(R.id.et_battle_opponent_score);
        Utility.setFont(etOpponentScore, getActivity());

        txtScreenshots = (TextView) dialog.findViewById(R.id.txt_battle_screenshots);
        Utility.setFont(txtScreenshots, getActivity());
        // The count starts at 0. onActivityResult updates it as images are added.
        txtScreenshots.setText(getResources().getString(R.string.battle_screenshots_chosen, 0));

        Button btnAddScreenshots = (Button) dialog.findViewById(R.id.btn_battle_add_screenshots);
        btnAddScreenshots.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                // Lets the picker return several images. They arrive in ClipData, not in getData.
                intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
                // Started from the fragment, so the result comes back to this fragment's
                // onActivityResult.
                startActivityForResult(Intent.createChooser(intent, getResources().getString(R.string.battle_add_screenshots)), REQUEST_SCREENSHOT);
            }
        });

        Button btnCancel = (Button) dialog.findViewById(R.id.btn_battle_report_cancel);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        Button btnSubmit = (Button) dialog.findViewById(R.id.btn_battle_report_submit);
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isPool()) {
                    // A pool report consists only of screenshots, so at least one is required.
                    if (listScreenshot.size() == 0) {
                        Toast.makeText(getActivity(), R.string.battle_choose_screenshot, Toast.LENGTH_LONG).show();
                        return;
                    }
                    dialog.dismiss();
                    getJsonRequestUploadScreenshots();
                } else {
                    String myScore = etMyScore.getText().toString().trim();
                    String opponentScore = etOpponentScore.getText().toString().trim();
                    // Both scores must be non-empty after trimming. Nothing else about their
                    // content is checked here.
                    if (myScore.equals("") || opponentScore.equals("")) {
                        Toast.makeText(getActivity(), R.string.battle_enter_scores, Toast.LENGTH_LONG).show();
                        return;
                    }
                    dialog.dismiss();
                    // The dialog closes before the request. The scores travel as parameters, and
                    // screenshots stay in listScreenshot for the upload step.
                    getJsonRequestScoreReport(myScore, opponentScore);
                }
            }
        });
        dialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Ignores other request codes, a cancelled picker and a result without data.
        if (requestCode != REQUEST_SCREENSHOT || resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        ArrayList<Uri> uris = new ArrayList<>();
        // Several picks come in ClipData and a single pick in getData. ClipData is tested first,
        // so the single uri is used only when ClipData is absent.
        ClipData clipData = data.getClipData();
        if (clipData != null) {
            for (int i = 0; i < clipData.getItemCount(); i++) {
                uris.add(clipData.getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        for (int i = 0; i < uris.size(); i++) {
            // try-with-resources closes each stream. An image that cannot be opened or read is
            // logged and skipped, and the other images are still added.
            try (InputStream inputStream = getActivity().getContentResolver().openInputStream(uris.get(i))) {
                ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                int read;
                while ((read = inputStream.read(buffer)) != -1) {
                    outputStream.write(buffer, 0, read);
                }
                // NO_WRAP keeps each text on one line. Base64 uses no comma, so the later comma
                // join can be split back into the separate images.
                listScreenshot.add(Base64.encodeToString(outputStream.toByteArray(), Base64.NO_WRAP));
            } catch (Exception e) {
                Log.e("check", "screenshot not read " + e);
            }
        }
        // Picks are added to what is already chosen: choosing 2 images and then 1 more shows 3.
        if (txtScreenshots != null) {
            txtScreenshots.setText(getResources().getString(R.string.battle_screenshots_chosen, listScreenshot.size()));
        }
    }

    /**
     * score_report for the current match. After a "true" answer the chosen screenshots are
     * uploaded; otherwise the answer's message is shown.
     */
    private void getJsonRequestScoreReport(final String myScore, final String opponentScore) {
        progressDialog.showProgressView(getActivity());
        StringRequest stringRequest = new StringRequest(Request.Method.POST, AllUrl.MAIN_URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d("check", "score report " + response);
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
                    // Screenshots are uploaded only after the report was accepted and only when
                    // there are some. Otherwise the screen reloads here, because the upload step
                    // does its own reload.
                    if (result.equals("true") && listScreenshot.size() > 0) {
                        getJsonRequestUploadScreenshots();
                    } else {
                        getJsonRequestCurrentTime();
                    }
                } catch (Exception e) {
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                toastVolleyError(error);
                progressDialog.hideProgressView();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("act", AllUrl.SCORE_REPORT_URL_JsonObj);
                params.put("tournament_id", "" + tournamentId);
                params.put("match_id", matchId);
                params.put("user_id", "" + userId);
                params.put("my_score", myScore);
                params.put("opponent_score", opponentScore);
                return params;
            }
        };
        // Zero retries: a timed-out report is not posted again.
        addRequest(stringRequest, 0);
    }

    /**
     * Posts the chosen screenshots to UPLOAD_MULTIPLE_SCREENSHOT_URL_JsonObj (which carries its
     * act in the URL) as Base64 texts joined with ",".
     */
    private void getJsonRequestUploadScreenshots() {
        progressDialog.showProgressView(getActivity());
        // Joined once, when the upload starts. Three images give "A,B,C" with no spaces.
        final String screenshots = android.text.TextUtils.join(",", listScreenshot);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, AllUrl.UPLOAD_MULTIPLE_SCREENSHOT_URL_JsonObj, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d("check", "upload screenshots " + response);
                String message = "";
                try {
                    JSONObject jObj = new JSONObject(response);
                    jObj.getString("result");
                    message = jObj.getString("message");
                } catch (Exception e) {
                }
                progressDialog.hideProgressView();
                try {
                    if (!message.equals("")) {
                        Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
                    }
                    // Cleared on any answer, whatever its result. On a network error the list is
                    // kept.
                    listScreenshot.clear();
                    getJsonRequestCurrentTime();
                } catch (Exception e) {
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                toastVolleyError(error);
                progressDialog.hideProgressView();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("tournament_id", "" + tournamentId);
                params.put("user_id", "" + userId);
                // Pool uploads carry pool_id and bracket uploads carry match_id, as in check-in.
                if (isPool()) {
                    params.put("pool_id", poolId);
                } else {
                    params.put("match_id", matchId);
                }
                params.put("screenshots", screenshots);
                return params;
            }
        };
        // Zero retries, like the score report, so the large post is sent once.
        addRequest(stringRequest, 0);
    }

    /**
     * tournament_bracket or get_tournament_pools, shown with the tree's BracketFragment or
     * PoolFragment, which parse the raw answer.
     */
    private void getJsonRequestBracketOrPool() {
        // The tab is highlighted and the schedule page hidden before the answer arrives.
        selectTab(txtTabBracket);
        webViewSchedule.setVisibility(View.GONE);
        progressDialog.showProgressView(getActivity());
        StringRequest stringRequest = new StringRequest(Request.Method.POST, AllUrl.MAIN_URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                String result = "";
                try {
                    JSONObject jObj = new JSONObject(response);
                    result = jObj.getString("result");
                } catch (Exception e) {
                }
                progressDialog.hideProgressView();
                try {
                    // The raw answer is handed to the child fragment, which parses it itself. Here
                    // only result is checked.
                    if (result.equals("true")) {
                        Fragment fragment;
                        if (isPool()) {
                            fragment = new PoolFragment();
                        } else {
                            fragment = new BracketFragment();
                        }
                        Bundle bundle = new Bundle();
                        bundle.putString(AppConstant.BRACKET_DATA_KEY, response);
                        fragment.setArguments(bundle);
                        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
                        transaction.replace(R.id.fl_battle_detail_container, fragment);
                        transaction.commit();
                    } else if (isPool()) {
                        Toast.makeText(getActivity(), R.string.pool_not_created, Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(getActivity(), R.string.bracket_not_created, Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                toastVolleyError(error);
                progressDialog.hideProgressView();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                if (isPool()) {
                    params.put("act", AllUrl.GET_POOLS_JsonObj);
                } else {
                    params.put("act", AllUrl.BRACKET_ACT_URL_JsonObj);
                }
                params.put("tournament_id", "" + tournamentId);
                params.put("user_id", "" + userId);
                return params;
            }
        };
        // One retry, the same as the other read-only requests.
        addRequest(stringRequest, 1);
    }
}
