/*
 * Loads the user's finished tournaments with one POST request made as soon as the view is built,
 * and lists them in a RecyclerView. onCreateView reads the user id, hides the empty-state text and
 * sets up the list, then starts the request. The success listener parses the reply into
 * completedBattlesList, which backs a new adapter, and shows the empty text when no rows came. The
 * error listener toasts the error kind and shows the empty text. findByIds must run before the
 * request, because both listeners use mTvNoData.
 */
package chat.rocket.android.ub.archive;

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
import chat.rocket.android.ub.mybattle.CompletedTourRecyclerViewAdapter;
import chat.rocket.android.ub.mybattle.CompletedTournamentModel;
import chat.rocket.android.ub.utility.AllUrl;
import chat.rocket.android.ub.utility.AppConstant;
import chat.rocket.android.ub.utility.Utility;
import chat.rocket.android.ub.view.MyProgressDialog;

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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Tournament half of the archive screen, shown by ArchiveActivity: the user's finished
 * tournaments, with the act and rows of the completed tab of My Matches.
 */
public class TournamentArchieveFragment extends Fragment {
    MyProgressDialog progressDialog;
    int userId;
    private RecyclerView mRecyclerView;
    private RecyclerView.Adapter mAdapter;
    TextView mTvNoData;
    /**
     * The parser and the row-click listener share this list, and adapter positions index into it.
     */
    ArrayList<CompletedTournamentModel> completedBattlesList = new ArrayList<>();
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.archieve_tournament_list_fragment_layout,container,false);
        progressDialog = new MyProgressDialog();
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
        // INVISIBLE keeps the text's layout space while hidden; the server reply decides whether
        // it shows.
        mTvNoData.setVisibility(View.INVISIBLE);
    }

    private void recyclerWork(View view){
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recycler_view_archieve_tournament);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The fetch runs whenever the view is created, so each switch back to the tournament tab
        // repeats it.
        getJsonRequestCompletedTournaments();
    }

    /**
     * user_past_tournaments. Params: act, user_id. Response: {"result":"true","data":[...]}, the
     * rows Mybattle lists on its completed tab; the empty text shows when none came.
     */
    private void getJsonRequestCompletedTournaments() {
        // Both listeners hide this dialog, so it stays up only while the request is pending.
        progressDialog.showProgressView(getActivity());
        // Method 1 is Volley's POST, so getParams below is sent as the form body.
        StringRequest jsonObjReq = new StringRequest(1, AllUrl.MAIN_URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                String result = "";
                try {
                    JSONObject jObj = new JSONObject(response);
                    result = jObj.getString("result");
                    // The list is cleared before parsing so a repeated reply does not duplicate
                    // rows; when result is not "true", the list stays empty.
                    completedBattlesList.clear();
                    if (result.equals("true")) {
                        JSONArray jsonA = jObj.getJSONArray("data");
                        for (int i = 0; i < jsonA.length(); i++) {
                            JSONObject t = jsonA.getJSONObject(i);
                            // getString and getJSONObject throw on a missing key. For example, if
                            // the third entry has no "winner", the first two rows are kept and
                            // parsing stops at the catch.
                            JSONObject winner = t.getJSONObject("winner");
                            // Arguments are positional, so their order must follow the
                            // CompletedTournamentModel constructor.
                            completedBattlesList.add(new CompletedTournamentModel(t.getString("tournament_id"),
                                    t.getString("h1_title"), t.getString("team_size"), t.getString("network"),
                                    t.getString("tournament_start_time"), t.getString("fee_cash"),
                                    t.getString("coin_participation"), t.getString("fee_coins"), t.getString("bonus_cash"),
                                    t.getString("max_prize_pool_cash"), t.getString("max_prize_pool_coins"),
                                    t.getString("current_prize_pool_cash"), t.getString("current_prize_pool_coins"),
                                    t.getString("other_prize"), t.getString("other_prize_amount"), t.getString("state"),
                                    t.getString("nowtime"), t.getString("game_banner"), t.getString("game_id"),
                                    winner.getString("winner_id"), winner.getString("name"), winner.getString("othername"),
                                    t.getString("your_rank"), t.getString("you_won")));
                        }
                    }
                } catch (Exception e) {
                    // A failed parse is only logged; execution continues to the adapter setup, so
                    // any rows read so far still display.
                    Log.d("check", "past tournaments not read " + e);
                }
                try {
                    // A new adapter is built on each reply around the same list object.
                    mAdapter = new CompletedTourRecyclerViewAdapter(completedBattlesList, getActivity(), null);
                    mRecyclerView.setAdapter(mAdapter);
                    ((CompletedTourRecyclerViewAdapter) mAdapter).setOnItemClickListener(new CompletedTourRecyclerViewAdapter.MyTournamentClickListener() {
                        @Override
                        public void onItemClick(int position, View v) {
                            // A tapped row only logs its tournament id.
                            Log.d("check", "tournament id " + completedBattlesList.get(position).getTournament_id());
                        }
                    });
                    // For example, 0 rows makes the empty text VISIBLE, and 3 rows hides it.
                    mTvNoData.setVisibility(completedBattlesList.size() > 0 ? View.INVISIBLE : View.VISIBLE);
                } catch (Exception e) {
                }
                // This sits outside both try blocks, so the dialog closes even when parsing or
                // adapter setup fails.
                progressDialog.hideProgressView();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (getActivity() == null) {
                    // no longer attached, so there is no context to show a toast
                } else if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                    // NoConnectionError is a subclass of NetworkError in Volley, so it must be
                    // tested before the NetworkError branch to get this message.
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
                // The empty text shows on every error, even for error types that match no branch.
                mTvNoData.setVisibility(View.VISIBLE);
                progressDialog.hideProgressView();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("act", AllUrl.COMPLETED_TOURNAMENT_ACT_URL_JsonObj);
                // String concatenation turns the int id into the form value.
                params.put("user_id", "" + userId);
                return params;
            }
        };
        // Caching is off so each call goes to the network instead of returning a stored reply.
        jsonObjReq.setShouldCache(false);
        // One retry is allowed, and with a multiplier of 1 its timeout doubles. If TIMEOUT were
        // 10000 ms, the retry would wait 20000 ms.
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(Utility.TIMEOUT, 1, 1f));
        // Uses the application-wide queue; Volley delivers both listeners on the main thread.
        MyApplication.getInstance().addToRequestQueue(jsonObjReq);
    }
}
