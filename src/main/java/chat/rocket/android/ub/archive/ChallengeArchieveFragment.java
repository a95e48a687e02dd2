/*
 * Loads the user's challenge matches with the same user_challenges request that
 * ActiveChallengeFragment uses, keeps only the rows whose status is "complete", and binds them
 * with ActiveChallengeRecyclerViewAdapter. onCreateView reads the user id, hides the no-data text
 * and builds the list, and building the list starts the single load. Each response refills
 * challengeList in place and sets a new adapter over it. Row clicks come back through the
 * adapter's click interfaces: chat reuses ActiveChallengeFragment.chatIntent, copy puts the
 * network id on the clipboard, and each remaining click only logs its position.
 */
package chat.rocket.android.ub.archive;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import chat.rocket.android.R;
import chat.rocket.android.ub.MyApplication;
import chat.rocket.android.ub.challange.ActiveChallengeFragment;
import chat.rocket.android.ub.challange.ActiveChallengeRecyclerViewAdapter;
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
 * Challenge half of the archive screen, shown by ArchiveActivity: the user's finished challenge
 * matches, with the act and rows of the Challenges tab of My Matches. A finished row shows only
 * chat and copy; the other clicks are hidden on it.
 */
public class ChallengeArchieveFragment extends Fragment implements ActiveChallengeRecyclerViewAdapter.ChatActiveClick,
        ActiveChallengeRecyclerViewAdapter.CallClick, ActiveChallengeRecyclerViewAdapter.AcceptClick,
        ActiveChallengeRecyclerViewAdapter.CancelClick, ActiveChallengeRecyclerViewAdapter.ScoreReportClick,
        ActiveChallengeRecyclerViewAdapter.PlayClick, ActiveChallengeRecyclerViewAdapter.RuleClick,
        ActiveChallengeRecyclerViewAdapter.CopyClick {
    /**
     * Blocks the screen from the moment the request is queued until either listener answers.
     */
    MyProgressDialog progressDialog;
    /**
     * The user's own id, read from preferences under USER_ID_KEY and sent as user_id.
     */
    int userId;
    private RecyclerView mRecyclerView;
    private RecyclerView.Adapter mAdapter;
    TextView mTvNoData;
    /**
     * The rows the adapter shows. The list is cleared and refilled in place on each response, so
     * click positions index it directly.
     */
    ArrayList<ChallengeListModel> challengeList = new ArrayList<>();
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.archieve_challenge_list_fragment_layout,container,false);
        progressDialog = new MyProgressDialog();
        // userId and mTvNoData must both be set before recyclerWork queues the request, because
        // getParams reads the first and both listeners use the second.
        userIdFromPreference();
        findByIds(view);
        recyclerWork(view);
        return view;
    }

    private void userIdFromPreference(){
        userId = Utility.getIntFromPreferences(AppConstant.USER_ID_KEY,getActivity());
        Log.d("check","userId "+userId);
    }
    private void findByIds(View view){
        mTvNoData = (TextView) view.findViewById(R.id.txt_no_data);
        // Stays hidden until a response decides between rows and the no-data text, so it does not
        // flash during the load.
        mTvNoData.setVisibility(View.INVISIBLE);
    }

    private void recyclerWork(View view){
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recycler_view_archieve_challenge);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        getJsonRequestChallenges();
    }

    /**
     * user_challenges, as ActiveChallengeFragment reads it; only the matches with status
     * "complete" are kept.
     */
    private void getJsonRequestChallenges() {
        // Shown before the request is queued; both listeners hide it, and on success only after
        // the adapter is set.
        progressDialog.showProgressView(getActivity());
        StringRequest stringRequest = new StringRequest(Request.Method.POST, AllUrl.MAIN_URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jObj = new JSONObject(response);
                    // Cleared before reading, so a result other than "true" or an unreadable body
                    // leaves an empty list and the no-data text.
                    challengeList.clear();
                    if (jObj.getString("result").equals("true")) {
                        JSONArray data = jObj.getJSONArray("data");
                        for (int i = 0; i < data.length(); i++) {
                            JSONObject c = data.getJSONObject(i);
                            // Example: rows with statuses underway, complete and awaiting_review
                            // leave one row. status is read before challengeFrom, so a row without
                            // it throws and also ends the loop.
                            if (!c.getString("status").equals("complete")) {
                                continue;
                            }
                            // challengeFrom throws on any missing key, and the loop then stops
                            // while keeping the rows already added. With three complete rows where
                            // the second lacks prize, only the first is shown.
                            challengeList.add(ActiveChallengeFragment.challengeFrom(c));
                        }
                    }
                } catch (Exception e) {
                    Log.d("check", "user challenges not read " + e);
                }
                try {
                    // A new adapter over the same list is set on every response, with this
                    // fragment as the receiver of each row click.
                    mAdapter = new ActiveChallengeRecyclerViewAdapter(challengeList, getActivity(), ChallengeArchieveFragment.this);
                    mRecyclerView.setAdapter(mAdapter);
                    ((ActiveChallengeRecyclerViewAdapter) mAdapter).setOnItemClickListener(new ActiveChallengeRecyclerViewAdapter.MyFriendClickListener() {
                        @Override
                        public void onItemClick(int position, View v) {
                            Log.d("check", "userId " + challengeList.get(position).getOpponentId());
                        }
                    });
                    mTvNoData.setVisibility(challengeList.size() > 0 ? View.INVISIBLE : View.VISIBLE);
                } catch (Exception e) {
                }
                progressDialog.hideProgressView();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Once the fragment is detached, getActivity() is null and no Toast can be made,
                // so only a log line is written.
                if (getActivity() == null) {
                    Log.d("check", "archive challenges not loaded after detach " + error);
                } else if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                    Toast.makeText(getActivity(), "Time out error", Toast.LENGTH_LONG).show();
                } else if (error instanceof AuthFailureError) {
                    Toast.makeText(getActivity(), "AuthFailureError", Toast.LENGTH_LONG).show();
                } else if (error instanceof ServerError) {
                    Toast.makeText(getActivity(), "ServerError", Toast.LENGTH_LONG).show();
                } else if (error instanceof NetworkError) {
                    Toast.makeText(getActivity(), "NetworkError", Toast.LENGTH_LONG).show();
                } else if (error instanceof ParseError) {
                    Toast.makeText(getActivity(), "ParseError", Toast.LENGTH_LONG).show();
                }
                // Shown on every error, whatever rows the list already holds.
                mTvNoData.setVisibility(View.VISIBLE);
                progressDialog.hideProgressView();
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
        // Not cached, so each load reads the current matches from the server.
        stringRequest.setShouldCache(false);
        // One retry after a timeout of Utility.TIMEOUT; a backoff multiplier of 1 keeps the same
        // timeout for the retry.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(Utility.TIMEOUT, 1, 1f));
        // Queued on the app-wide Volley queue, tagged with MyApplication.TAG.
        MyApplication.getInstance().addToRequestQueue(stringRequest);
    }

    /** Opens the chat with the opponent, as the Challenges tab of My Matches does. */
    @Override
    public void chatActiveClick(int position) {
        // position indexes challengeList, the list the current adapter was built from.
        startActivity(ActiveChallengeFragment.chatIntent(getActivity(), challengeList.get(position)));
    }

    /** Copies the opponent's network id. */
    @Override
    public void copyClick(int position) {
        ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip text is the clicked row's network id, under the label "network id".
        clipboard.setPrimaryClip(ClipData.newPlainText("network id", challengeList.get(position).getNetworkId()));
        Toast.makeText(getActivity(), R.string.challenge_network_id_copied, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void callClick(int position) {
        // Like the accept, cancel, score report, play and rule clicks below, this only logs the
        // position.
        Log.d("check", "Archive challenge call " + position);
    }

    @Override
    public void acceptClick(int position) {
        Log.d("check", "Archive challenge accept " + position);
    }

    @Override
    public void cancelClick(int position) {
        Log.d("check", "Archive challenge cancel " + position);
    }

    @Override
    public void scoreReportClick(int position) {
        Log.d("check", "Archive challenge score report " + position);
    }

    @Override
    public void playClick(int position) {
        Log.d("check", "Archive challenge play " + position);
    }

    @Override
    public void ruleClick(int position) {
        Log.d("check", "Archive challenge rule " + position);
    }
}
