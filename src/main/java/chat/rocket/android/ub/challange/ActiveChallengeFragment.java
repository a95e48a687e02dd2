/*
 * Fetches the user's challenge matches with user_challenges, builds each row through
 * challengeFrom, and binds the rows with ActiveChallengeRecyclerViewAdapter, which calls back into
 * this fragment for each row action. Every load swaps in a new challengeList and a new adapter
 * together, so click positions index the list on screen. A call, a score report or a chess match
 * start is a further POST to AllUrl.MAIN_URL that differs only in its act. A score report reloads
 * the list when answered, and a chess match opens its page in a full-screen web view dialog.
 * challengeFrom and chatIntent are static so the archive's challenge tab can reuse them.
 */
package chat.rocket.android.ub.challange;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import chat.rocket.android.R;
import chat.rocket.android.ub.MyApplication;
import chat.rocket.android.ub.chat.ChatUserActivity;
import chat.rocket.android.ub.mybattle.ChallengeListModel;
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
 * The Challenges tab of My Matches: the user's accepted (active) and finished challenge matches,
 * bound by ActiveChallengeRecyclerViewAdapter. Loaded with user_challenges when the tab is built
 * and again each time it becomes the visible tab; a load while it shows clears the tab's badge.
 * From a row the user reports the score, opens a chess match, chats with or calls the opponent and
 * copies the opponent's network id.
 */
public class ActiveChallengeFragment extends Fragment implements ActiveChallengeRecyclerViewAdapter.ChatActiveClick,
        ActiveChallengeRecyclerViewAdapter.CallClick, ActiveChallengeRecyclerViewAdapter.AcceptClick,
        ActiveChallengeRecyclerViewAdapter.CancelClick, ActiveChallengeRecyclerViewAdapter.ScoreReportClick,
        ActiveChallengeRecyclerViewAdapter.PlayClick, ActiveChallengeRecyclerViewAdapter.RuleClick,
        ActiveChallengeRecyclerViewAdapter.CopyClick {

    private RecyclerView mRecyclerView;
    private RecyclerView.Adapter mAdapter;
    /**
     * Replaced, not cleared, by each load; the adapter and every click handler read this same
     * reference.
     */
    ArrayList<ChallengeListModel> challengeList = new ArrayList<>();
    TextView mTvNoData;
    /**
     * Inline progress for list loads only; call, score report and play use the progress dialog
     * below.
     */
    ProgressBar progressBarChallenge;
    MyProgressDialog progressDialog;
    int userId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.active_challenge_fragment, container, false);
        progressDialog = new MyProgressDialog();
        // Read once per view creation and sent as user_id, or as from for a call, in every request
        // here.
        userId = Utility.getIntFromPreferences(AppConstant.USER_ID_KEY, getActivity());

        mTvNoData = (TextView) view.findViewById(R.id.txt_no_data);
        Utility.setFont(mTvNoData, getActivity());
        // Stays hidden until the first answer decides between rows and the no-data text.
        mTvNoData.setVisibility(View.INVISIBLE);
        progressBarChallenge = (ProgressBar) view.findViewById(R.id.progress_bar_challenge);
        progressBarChallenge.setVisibility(View.INVISIBLE);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recycler_view_active_challenge);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        // The first load; later loads come from setUserVisibleHint and after each score report.
        getJsonRequestChallenges();
        return view;
    }

    /**
     * The pager tells the page when it becomes the shown tab; an accepted request or a reported
     * score on another screen then shows without leaving My Matches.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // mRecyclerView is null until onCreateView has run, and the load there covers the first
        // showing. Skipping the load here avoids touching progressBarChallenge and the list before
        // they exist.
        if (isVisibleToUser && mRecyclerView != null) {
            getJsonRequestChallenges();
        }
    }

    /**
     * user_challenges. Params: act, user_id. Response: {"result":"true","data":[{id, sender_id,
     * opponent_id, opponent_pic, opponent_name, opponent_username, opponent_rating,
     * opponent_onlineStatus, game, game_id, game_logo, platform, network_id, match_worth, prize,
     * status ("underway"|"awaiting_review"|"complete"), score, winner, score_reported, ipport,
     * arbitration, instructions:[S], settings:[S], current_time, end_time (unix seconds)}]}.
     */
    private void getJsonRequestChallenges() {
        // Made visible before queuing; both listeners hide it again.
        progressBarChallenge.setVisibility(View.VISIBLE);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, AllUrl.MAIN_URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d("check", "user challenges " + response);
                // Stays "" if the body is not JSON or lacks result, and in that case no badge
                // broadcast is sent.
                String result = "";
                // Built separately and swapped in whole. A failed read still swaps in what was
                // read, so a reply whose result is not "true" empties the tab.
                ArrayList<ChallengeListModel> newList = new ArrayList<>();
                try {
                    JSONObject jObj = new JSONObject(response);
                    result = jObj.getString("result");
                    if (result.equals("true")) {
                        JSONArray data = jObj.getJSONArray("data");
                        for (int i = 0; i < data.length(); i++) {
                            // challengeFrom throws on any missing key or unreadable time, and the
                            // loop stops there while keeping the earlier rows. If row 2 of 3 lacks
                            // ipport, only row 1 is shown.
                            newList.add(challengeFrom(data.getJSONObject(i)));
                        }
                    }
                } catch (Exception e) {
                    Log.d("check", "user challenges not read " + e);
                }
                try {
                    challengeList = newList;
                    // A fresh adapter is built over the new list on each load, with this fragment
                    // as the target of every click interface.
                    mAdapter = new ActiveChallengeRecyclerViewAdapter(challengeList, getActivity(), ActiveChallengeFragment.this);
                    mRecyclerView.setAdapter(mAdapter);
                    ((ActiveChallengeRecyclerViewAdapter) mAdapter).setOnItemClickListener(new ActiveChallengeRecyclerViewAdapter.MyFriendClickListener() {
                        @Override
                        public void onItemClick(int position, View v) {
                            Log.d("check", "userId " + challengeList.get(position).getOpponentId());
                        }
                    });
                    // Example: a reply with result "false" leaves newList empty, so the no-data
                    // text shows and no broadcast is sent.
                    if (challengeList.size() > 0) {
                        mTvNoData.setVisibility(View.INVISIBLE);
                    } else {
                        mTvNoData.setVisibility(View.VISIBLE);
                    }
                    progressBarChallenge.setVisibility(View.INVISIBLE);
                    // Runs only when the reply succeeded and this tab is the one shown at the
                    // moment the answer arrives. A reply that lands while another tab shows leaves
                    // the badge as it is.
                    if (result.equals("true") && getUserVisibleHint()) {
                        // seen: the server marks listed matches read, and the tab's badge goes
                        Intent intent = new Intent(AppConstant.MY_CHALLENGE_MATCH_indication);
                        intent.putExtra(AppConstant.CHALLENGE_MATCH_NUMBER, 0);
                        // getActivity() is null once the fragment is detached, and this call then
                        // throws. The empty catch below ends the callback quietly, as it does for
                        // any failure in this block.
                        getActivity().sendBroadcast(intent);
                    }
                } catch (Exception e) {
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("check", "" + error.getMessage());
                showErrorToast(error);
                // Hidden on errors too, leaving the previous rows and no-data state unchanged.
                progressBarChallenge.setVisibility(View.INVISIBLE);
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("act", AllUrl.USER_CHALLENGE_LIST_ACT_JsonObj);
                params.put("user_id", "" + userId);
                return params;
            }
        };
        // Not cached, so each load goes to the server.
        stringRequest.setShouldCache(false);
        // One retry after Utility.TIMEOUT with a backoff multiplier of 1. Call and score report
        // use no retry.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(Utility.TIMEOUT,
                1,
                1f));
        MyApplication.getInstance().addToRequestQueue(stringRequest);
    }

    /** One row of user_challenges; the archive's challenge tab reads its rows with it too. */
    public static ChallengeListModel challengeFrom(JSONObject c) throws Exception {
        // Every field is read with getString or getLong, which throw when a key is missing, so one
        // absent key rejects the whole row. The argument order must follow ChallengeListModel's
        // constructor, because swapping two strings would still compile and mix the fields.
        return new ChallengeListModel(c.getString("id"), c.getString("sender_id"),
                c.getString("opponent_id"), c.getString("opponent_pic"), c.getString("opponent_name"),
                c.getString("game"), c.getString("platform"), c.getString("network_id"),
                c.getString("match_worth"), c.getString("status"), c.getLong("current_time"),
                c.getLong("end_time"), c.getString("score"), c.getString("winner"),
                c.getString("score_reported"), c.getString("ipport"), c.getString("game_logo"),
                c.getString("opponent_username"), c.getString("opponent_rating"),
                c.getString("opponent_onlineStatus"), c.getString("prize"), c.getString("game_id"),
                stringList(c.getJSONArray("settings")), c.getString("arbitration"),
                stringList(c.getJSONArray("instructions")));
    }

    /**
     * An empty array gives an empty list; elements are read in order with getString.
     */
    private static ArrayList<String> stringList(JSONArray array) throws Exception {
        ArrayList<String> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            list.add(array.getString(i));
        }
        return list;
    }

    private void showErrorToast(VolleyError error) {
        // Toast.makeText needs a context, which getActivity() no longer gives after detach; the
        // catch absorbs that case.
        try {
            // In Volley, NoConnectionError is a subclass of NetworkError, so it is tested first to
            // get the time-out message. Types not listed here show nothing.
            if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                Toast.makeText(getActivity(), R.string.time_out_error_msg, Toast.LENGTH_LONG).show();
            } else if (error instanceof AuthFailureError) {
                // Auth, server, network and parse errors all share one general issue message.
                Toast.makeText(getActivity(), R.string.there_was_an_issue_pls, Toast.LENGTH_LONG).show();
            } else if (error instanceof ServerError) {
                Toast.makeText(getActivity(), R.string.there_was_an_issue_pls, Toast.LENGTH_LONG).show();
            } else if (error instanceof NetworkError) {
                Toast.makeText(getActivity(), R.string.there_was_an_issue_pls, Toast.LENGTH_LONG).show();
            } else if (error instanceof ParseError) {
                Toast.makeText(getActivity(), R.string.there_was_an_issue_pls, Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void chatActiveClick(int position) {
        Log.d("check", "Active challenge chat " + position);
        // position indexes challengeList, the list the current adapter was built from.
        startActivity(chatIntent(getActivity(), challengeList.get(position)));
    }

    /** The chat with a match's opponent; the archive's challenge tab opens it too. */
    public static Intent chatIntent(Context context, ChallengeListModel match) {
        // The URL is DIRECT_CHAT_URL_JsonObj, followed by me= with the user's own name from
        // preferences and recipient= with the opponent's user name, joined as plain text without
        // encoding.
        String chaturl = AllUrl.DIRECT_CHAT_URL_JsonObj + "+&me=" + Utility.getStringFromPreferences(AppConstant.USER_NAME_KEY, context) +
                "&recipient=" + match.getOpponentUserName();

        // The opponent's id, user name, name and picture go under the AppConstant chat keys, with
        // "-1" as the friendship status.
        Intent intent = new Intent(context, ChatUserActivity.class);
        intent.putExtra(AppConstant.CHAT_ACTIVITY_URL_KEY, chaturl);
        intent.putExtra(AppConstant.CHAT_ACTIVITY_ID_KEY, match.getOpponentId());
        intent.putExtra(AppConstant.CHAT_ACTIVITY_USERNAME_KEY, match.getOpponentUserName());
        intent.putExtra(AppConstant.CHAT_ACTIVITY_NAME_KEY, match.getOpponentName());
        intent.putExtra(AppConstant.CHAT_ACTIVITY_IMAGE_KEY, match.getOpponentPic());
        intent.putExtra(AppConstant.CHAT_ACTIVITY_FRIRNDSHIP_STATUS_KEY, "-1");
        return intent;
    }

    /**
     * makePhoneCall. Params: act, from (own id), to (opponent id); the server places the call, so
     * the answer is not read.
     */
    @Override
    public void callClick(int position) {
        // Captured before queuing, because getParams runs later when the request is sent and must
        // use this row's opponent even if a reload replaces the list meanwhile.
        final String opponentId = challengeList.get(position).getOpponentId();
        progressDialog.showProgressView(getActivity());
        // Sent to the same MAIN_URL as every other request here; only the act param selects
        // makePhoneCall.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, AllUrl.MAIN_URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                progressDialog.hideProgressView();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("check", "Error: " + error.getMessage());
                progressDialog.hideProgressView();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("act", AllUrl.MAKE_PHONE_CALL_ACT_URL_JsonObj);
                params.put("from", "" + userId);
                params.put("to", opponentId);
                return params;
            }
        };
        // No retry: a timeout does not resend, so one click asks the server for at most one call.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(Utility.TIMEOUT,
                0,
                1f));
        MyApplication.getInstance().addToRequestQueue(stringRequest);
    }

    @Override
    public void acceptClick(int position) {
        // The match rows keep accept hidden; requests are accepted on the requests tab.
        Log.d("check", "Active challenge accept " + position);
    }

    @Override
    public void cancelClick(int position) {
        // The match rows keep cancel hidden; requests are cancelled on the requests tab.
        Log.d("check", "Active challenge cancel " + position);
    }

    @Override
    public void ruleClick(int position) {
        // Only logs the row position.
        Log.d("check", "Active challenge rule " + position);
    }

    /**
     * Asks for both scores and sends them with challenge_score_report.
     */
    @Override
    public void scoreReportClick(int position) {
        // Captured now, so the report goes to the row that was clicked even if a reload replaces
        // the list while the dialog is open.
        final String challengeId = challengeList.get(position).getId();
        final Dialog dialog = new Dialog(getActivity());
        dialog.setContentView(R.layout.dialog_challenge_score_report);

        TextView txtTitle = (TextView) dialog.findViewById(R.id.txt_challenge_report_as_text);
        Utility.setFontBold(txtTitle, getActivity());
        final EditText etMyScore = (EditText) dialog.findViewById(R.id.et_challenge_my_score);
        Utility.setFont(etMyScore, getActivity());
        final EditText etOpponentScore = (EditText) dialog.findViewById(R.id.et_challenge_opponent_score);
        Utility.setFont(etOpponentScore, getActivity());

        // Cancel closes the dialog without sending anything.
        Button btnCancel = (Button) dialog.findViewById(R.id.btn_challenge_report_cancel);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        Button btnSubmit = (Button) dialog.findViewById(R.id.btn_challenge_report_submit);
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both scores are trimmed, so "  3 " is sent as "3" and input of only spaces
                // counts as empty. No other check is made here.
                String myScore = etMyScore.getText().toString().trim();
                String opponentScore = etOpponentScore.getText().toString().trim();
                // Both scores are required; the dialog stays open so the user can fill in the
                // missing one.
                if (myScore.equals("") || opponentScore.equals("")) {
                    Toast.makeText(getActivity(), R.string.challenge_enter_scores, Toast.LENGTH_LONG).show();
                    return;
                }
                // Dismissed before sending, so the same dialog cannot submit the scores a second
                // time.
                dialog.dismiss();
                getJsonRequestScoreReport(challengeId, myScore, opponentScore);
            }
        });
        dialog.show();
    }

    /**
     * challenge_score_report. Params: act, user_id, challenge_id, my_score, opponent_score.
     * Response: {"result", "message"}; the message is shown and the list reloads. Sent once.
     */
    private void getJsonRequestScoreReport(final String challengeId, final String myScore, final String opponentScore) {
        // Blocks the screen until either listener answers.
        progressDialog.showProgressView(getActivity());
        StringRequest stringRequest = new StringRequest(Request.Method.POST, AllUrl.MAIN_URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d("check", "score report " + response);
                String message = "";
                try {
                    JSONObject jObj = new JSONObject(response);
                    // Read only to require the key. If result is missing, this throws before
                    // message is read, message stays "", no toast is shown, and the list still
                    // reloads.
                    jObj.getString("result");
                    message = jObj.getString("message");
                } catch (Exception e) {
                }
                progressDialog.hideProgressView();
                try {
                    if (!message.equals("")) {
                        Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
                    }
                    // The list reloads whatever the result, so the row's new status or score
                    // shows.
                    getJsonRequestChallenges();
                } catch (Exception e) {
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("check", "" + error.getMessage());
                showErrorToast(error);
                progressDialog.hideProgressView();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("act", AllUrl.CHALLENGE_SCORE_REPORT_URL_JsonObj);
                params.put("user_id", "" + userId);
                params.put("challenge_id", challengeId);
                params.put("my_score", myScore);
                params.put("opponent_score", opponentScore);
                return params;
            }
        };
        // Not cached, so each report reaches the server.
        stringRequest.setShouldCache(false);
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(Utility.TIMEOUT,
                0,
                1f));
        MyApplication.getInstance().addToRequestQueue(stringRequest);
    }

    /**
     * start_chess_match. Params: act, user_id, challenge_id. Response: {"result":"true",
     * "data":{"url"}}; the match page opens in a full screen web view.
     */
    @Override
    public void playClick(int position) {
        // Captured before sending, as in scoreReportClick, so the match started is the one for the
        // clicked row.
        final String challengeId = challengeList.get(position).getId();
        progressDialog.showProgressView(getActivity());
        StringRequest stringRequest = new StringRequest(Request.Method.POST, AllUrl.MAIN_URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d("check", "chess match " + response);
                String url = "";
                try {
                    JSONObject jObj = new JSONObject(response);
                    // A result other than "true", or a missing data or url, leaves url as "" and
                    // leads to the general issue message below.
                    if (jObj.getString("result").equals("true")) {
                        url = jObj.getJSONObject("data").getString("url");
                    }
                } catch (Exception e) {
                }
                // Hidden before the toast or the dialog, so the web view does not open under the
                // spinner.
                progressDialog.hideProgressView();
                try {
                    if (url.equals("")) {
                        Toast.makeText(getActivity(), R.string.there_was_an_issue_pls, Toast.LENGTH_LONG).show();
                    } else {
                        openDialogPlay(url);
                    }
                } catch (Exception e) {
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("check", "" + error.getMessage());
                showErrorToast(error);
                progressDialog.hideProgressView();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("act", AllUrl.START_CHESSS_MATCH_URL_JsonObj);
                params.put("user_id", "" + userId);
                params.put("challenge_id", challengeId);
                return params;
            }
        };
        stringRequest.setShouldCache(false);
        // One retry after Utility.TIMEOUT, unlike the score report, which is sent only once.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(Utility.TIMEOUT,
                1,
                1f));
        MyApplication.getInstance().addToRequestQueue(stringRequest);
    }

    private void openDialogPlay(String url) {
        // A translucent theme with no title bar, so the web page fills the screen.
        final Dialog dialog = new Dialog(getActivity(), android.R.style.Theme_Translucent_NoTitleBar);
        dialog.setContentView(R.layout.activity_webview);

        // The back image dismisses the dialog; the system back key does too, since a Dialog is
        // cancelable by default.
        ImageView imgBack = (ImageView) dialog.findViewById(R.id.img_back);
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        WebView webView = (WebView) dialog.findViewById(R.id.webview);
        final ProgressBar progressBar = (ProgressBar) dialog.findViewById(R.id.webview_progress_bar);
        // Every link the page follows loads in this same WebView, which keeps the match inside the
        // dialog.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // The bar is hidden after the first page finishes and is not shown again for later
                // pages.
                progressBar.setVisibility(View.GONE);
            }
        });
        // JavaScript is enabled before loadUrl, so the first page already runs with it.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl(url);
        dialog.show();
    }

    /**
     * Copies the opponent's network id, to add the opponent in the game.
     */
    @Override
    public void copyClick(int position) {
        // Read from the clicked row's model; the toast below confirms the copy.
        String networkId = challengeList.get(position).getNetworkId();
        ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("network id", networkId));
        Toast.makeText(getActivity(), R.string.challenge_network_id_copied, Toast.LENGTH_SHORT).show();
    }
}
