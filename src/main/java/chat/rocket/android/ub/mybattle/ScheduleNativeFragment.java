/*
 * Loads one tournament's bracket schedule and shows it as two linked lists: a horizontal strip of
 * brackets and a vertical list of the selected bracket's rounds. onCreateView reads the user id
 * from preferences and the tournament id from the fragment arguments, then posts a single form
 * request. The response listener turns the nested brackets → rounds → matches JSON into model
 * objects in listBracket and then wires both adapters. Taps on a bracket swap the round list to
 * that bracket and store the tapped index under BRACKET_SCHEDULE_SELECTED_KEY. The field
 * listBracket is shared by the parser and the bracket click listener, so its order decides which
 * bracket a tapped position refers to.
 */
package chat.rocket.android.ub.mybattle;

import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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
 * Also acts as the ArrowClick callback for every round adapter it creates, since each one is given
 * ScheduleNativeFragment.this.
 */
public class ScheduleNativeFragment extends Fragment implements RoundScheduleRecyclerViewAdapter.ArrowClick{

    /**
     * Horizontal strip of brackets; its adapter is set only after a successful response.
     */
    private RecyclerView mRecyclerViewBracketSchedule;
    private RecyclerView.Adapter mAdapterBracketSchedule;
    /**
     * Vertical list of rounds for one bracket; its adapter is replaced whenever the shown bracket
     * changes.
     */
    private RecyclerView mRecyclerViewRoundSchedule;
    private RecyclerView.Adapter mAdapterRoundSchedule;
    /**
     * Container of the round list, hidden together with it when the shown bracket has no rounds.
     */
    RelativeLayout rl_round;
    /**
     * Shown in place of the rounds when the shown bracket is pending, has no rounds, or none
     * exist.
     */
    TextView txt_bracket_not_started_yet;
    /**
     * Parsed brackets in response order; index i here matches position i in the bracket strip,
     * which the click listener relies on.
     */
    ArrayList<BracketScheduleModel> listBracket = new ArrayList<BracketScheduleModel>();
    /**
     * Created in onCreateView before the request starts, so both listeners can hide it.
     */
    MyProgressDialog progressDialog;
    /**
     * Both are read by getParams when Volley builds the request body, so they must be set before
     * the request is queued.
     */
    int tournamentId, userId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, final Bundle savedInstanceState) {

        View mMyView = inflater.inflate(R.layout.schedule_native_fragment, container, false);
        Log.d("check", "Price URL" + AllUrl.OVERVIEW_JsonObj+ tournamentId);

        // Must exist before getJsonRequestTournamentsDetails, which shows it at once.
        progressDialog = new MyProgressDialog();
        changeStatusBarColor();
        // Sets userId before the request is built; the value comes from app preferences, not from
        // the arguments.
        userIdFromPreference();

        findByView(mMyView);

        // getArguments() must hold ID_FRAGMENT_KEY; with no arguments bundle this call fails, and
        // with a missing key getInt yields 0, which is then sent as tournament_id.
        Bundle bundle = this.getArguments();
        tournamentId =  bundle.getInt(AppConstant.ID_FRAGMENT_KEY);
        Log.d("check", "Price URL" + AllUrl.OVERVIEW_JsonObj+ tournamentId);

        // This screen hides its own app bar, so only the two lists and the status text stay
        // visible.
        mMyView.findViewById(R.id.appBarLayout).setVisibility(View.GONE);

        // Runs last, after the views are bound and both ids are set, because the listeners write
        // to those views.
        getJsonRequestTournamentsDetails();

        return mMyView;
    }

    /**
     * Binds the views the response listener later toggles and gives each list its layout manager.
     */
    private void findByView(View mMyView)
    {
        rl_round = (RelativeLayout)mMyView.findViewById(R.id.rl_round);
        txt_bracket_not_started_yet = (TextView)mMyView.findViewById(R.id.txt_bracket_not_started_yet);
        // Hidden until a response shows that the shown bracket has no rounds.
        txt_bracket_not_started_yet.setVisibility(View.GONE);

        mRecyclerViewBracketSchedule = (RecyclerView) mMyView.findViewById(R.id.my_recycler_view_bracket);
        mRecyclerViewBracketSchedule.setHasFixedSize(true);
        // Horizontal, not reversed: brackets scroll side by side in response order.
        LinearLayoutManager llm = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        mRecyclerViewBracketSchedule.setLayoutManager(llm);

        mRecyclerViewRoundSchedule = (RecyclerView) mMyView.findViewById(R.id.my_recycler_view_round);
        mRecyclerViewRoundSchedule.setHasFixedSize(true);
        // The one-argument LinearLayoutManager is vertical, so rounds stack top to bottom.
        LinearLayoutManager llm2 = new LinearLayoutManager(getActivity());
        mRecyclerViewRoundSchedule.setLayoutManager(llm2);

    }

    /**
     * Needs an attached activity, since it changes the activity window, not the fragment view.
     */
    private void changeStatusBarColor()
    {
        Window window = getActivity().getWindow();
        // Translucent status must be cleared and system-bar background drawing enabled, or
        // setStatusBarColor has no visible effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // setStatusBarColor exists only from API 21, so older devices keep the default color.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            window.setStatusBarColor(getResources().getColor(R.color.black));
    }

    /**
     * Reads the stored user id; it is sent as user_id with the request.
     */
    private void userIdFromPreference()
    {
        userId = Utility.getIntFromPreferences(AppConstant.USER_ID_KEY,getActivity());
    }

    /**
     * Posts one form request and fills both lists from the reply; the progress view is shown here
     * and hidden on every success or error path.
     */
    private void getJsonRequestTournamentsDetails()
    {
        // Shown before queuing, so it covers the whole round trip until a listener hides it.
        progressDialog.showProgressView(getActivity());

        // The endpoint is shared; the action is chosen by the act parameter in getParams.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, AllUrl.MAIN_URL,
                new  Response.Listener<String>()
                {
                    @Override
                    public void onResponse(String response)
                    {
                        final String check_in_time = "", max_prize_pool = "", current_prize_pool = "";
                        final int color = 0;
                        JSONObject jObj = null;
                        String result = "", isRegistered = "";

                        String game_type = "";
                        String no_of_participants = "";
                        String max_participants = "";
                        String tournament_type = "";
                        String bracket_size = "";
                        String team_size = "";
                        String match_type = "";
                        String parent_tournament_id = "";
                        String parent_tournament_name = "";

                        try
                        {
                            // Volley delivers this on the main thread, so the views can be changed
                            // directly in the finally block.
                            jObj = new JSONObject(response);
                            result = jObj.getString("result");

                            // is_registered is read before result is checked; if it is missing,
                            // the exception skips parsing while result may already be "true", so
                            // the finally block still builds the lists from whatever listBracket
                            // already holds.
                            isRegistered = jObj.getString("is_registered");
                            // Only a result of exactly "true" leads to parsing; any other value
                            // leaves listBracket unchanged and the finally block does nothing but
                            // hide the progress view.
                            if (result.equals("true"))
                            {
                                JSONObject data = jObj.getJSONObject("data");

                                game_type = data.getString("game_type");
                                no_of_participants = data.getString("no_of_participants");
                                max_participants = data.getString("max_participants");
                                tournament_type = data.getString("tournament_type");
                                bracket_size = data.getString("bracket_size");
                                team_size = data.getString("team_size");
                                match_type = data.getString("match_type");
                                parent_tournament_id = data.getString("parent_tournament_id");
                                parent_tournament_name = data.getString("parent_tournament_name");

                                JSONObject jsonObjSchedules, jsonObjMatches, jsonObjectPlayer1, jsonObjectPlayer2;
                                JSONArray jsonArrayBrackets, jsonArrayRounds, jsonArrayMatches;

                                String prize_type =  data.getString("prize_type");

                                jsonObjSchedules = data.getJSONObject("schedules");
                                jsonArrayBrackets = jsonObjSchedules.getJSONArray("brackets");
                                Log.e("check", "jsonArrayBrackets " + jsonArrayBrackets.toString());

                                // Cleared here, not at the start, so an exception before this
                                // point keeps the previous brackets in the list.
                                listBracket.clear();
                                for (int k = 0; k < jsonArrayBrackets.length(); k++)
                                {
                                    JSONObject jsonObjBrackets = jsonArrayBrackets.getJSONObject(k);

                                    String bracket_id = jsonObjBrackets.getString("bracket_id");
                                    String bracket_state = jsonObjBrackets.getString("bracket_state");
                                    String is_user_bracket = jsonObjBrackets.getString("is_user_bracket");

                                    // Only non-pending brackets are expected to carry a rounds
                                    // array; a pending one is stored with a null round list.
                                    if(!bracket_state.equals("pending"))
                                    {
                                        jsonArrayRounds = jsonObjBrackets.getJSONArray("rounds");

                                        ArrayList<RoundScheduleModel> roundList = new ArrayList<RoundScheduleModel>();
                                        roundList.clear();
                                        for (int j = 0; j < jsonArrayRounds.length(); j++)
                                        {
                                            JSONObject jsonObjRounds = jsonArrayRounds.getJSONObject(j);

                                            String round_no = jsonObjRounds.getString("round_no");
                                            String is_current_round = jsonObjRounds.getString("is_current_round");
                                            String start_time = jsonObjRounds.getString("start_time");
                                            String end_time = jsonObjRounds.getString("end_time");

                                            jsonArrayMatches = jsonObjRounds.getJSONArray("matches");

                                            ArrayList<MatchesScheduleModel> matchList = new ArrayList<MatchesScheduleModel>();
                                            matchList.clear();
                                            for (int i = 0; i < jsonArrayMatches.length(); i++)
                                            {
                                                JSONObject jsonObjMachtches = jsonArrayMatches.getJSONObject(i);

                                                String matchId = jsonObjMachtches.getString("match_id");

                                                jsonObjectPlayer1 = jsonObjMachtches.getJSONObject("player1");
                                                String player1_avatar = jsonObjectPlayer1.getString("avatar");
                                                String player1_username = jsonObjectPlayer1.getString("username");
                                                String player1_name = jsonObjectPlayer1.getString("name");
                                                String player1_checked_in = jsonObjectPlayer1.getString("checked_in");
                                                String player1_online_status = jsonObjectPlayer1.getString("online_status");

                                                jsonObjectPlayer2 = jsonObjMachtches.getJSONObject("player2");
                                                String player2_avatar = jsonObjectPlayer2.getString("avatar");
                                                String player2_username = jsonObjectPlayer2.getString("username");
                                                String player2_name = jsonObjectPlayer2.getString("name");
                                                String player2_checked_in = jsonObjectPlayer2.getString("checked_in");
                                                String player2_online_status = jsonObjectPlayer2.getString("online_status");


                                                // matches of this round
                                                matchList.add(new MatchesScheduleModel(matchId,
                                                        player1_avatar,
                                                        player1_username,
                                                        player1_name,
                                                        player1_checked_in,
                                                        player1_online_status,
                                                        player2_avatar,
                                                        player2_username,
                                                        player2_name,
                                                        player2_checked_in,
                                                        player2_online_status));
                                            }

                                            // rounds of this bracket
                                            roundList.add(new RoundScheduleModel(round_no,
                                                    is_current_round,
                                                    start_time,
                                                    end_time,
                                                    matchList,
                                                    "open"));

                                        }

                                        // brackets of the tournament
                                        listBracket.add(new BracketScheduleModel(bracket_id,
                                                bracket_state,
                                                is_user_bracket,
                                                roundList));

                                    }
                                    else // pending bracket has no rounds, so roundList is null
                                    {

                                        listBracket.add(new BracketScheduleModel(bracket_id,
                                                bracket_state,
                                                is_user_bracket,
                                                null));

                                    }


                                }

                            }

                        }
                        catch (Exception e)
                        {
                        }
                        finally
                        {
                            try
                            {
                                // Same check as the parse step, so a failed or false reply leaves
                                // the views as they were.
                                if (result.equals("true"))
                                {
                                    // With two or more brackets the strip is shown for choosing;
                                    // with one or none it is hidden and that bracket, if any, is
                                    // shown directly.
                                    if(listBracket.size() > 1) // show recyclerView
                                    {
                                        mRecyclerViewBracketSchedule.setVisibility(View.VISIBLE);

                                        // Selection is reset to the first bracket on each load,
                                        // matching the rounds shown below.
                                        Utility.putIntInPreferences(0,AppConstant.BRACKET_SCHEDULE_SELECTED_KEY,getActivity());
                                        // Example: if bracket 0 is pending its round list is null,
                                        // so the not-started text shows even though later brackets
                                        // may have rounds.
                                        if(listBracket.get(0).getRoundList() != null && listBracket.get(0).getRoundList().size() > 0)
                                        {
                                            txt_bracket_not_started_yet.setVisibility(View.GONE);
                                            rl_round.setVisibility(View.VISIBLE);

                                            mAdapterRoundSchedule = new RoundScheduleRecyclerViewAdapter(listBracket.get(0).getRoundList(), getActivity(), ScheduleNativeFragment.this);
                                            mRecyclerViewRoundSchedule.setAdapter(mAdapterRoundSchedule);
                                            ((RoundScheduleRecyclerViewAdapter) mAdapterRoundSchedule).setOnItemClickListener(new RoundScheduleRecyclerViewAdapter.ChallengeClickListener() {
                                                @Override
                                                public void onItemClick(int position, View v)
                                                {
                                                    Log.d("checkm", "Round list position " + position);
                                                }
                                            });
                                        }
                                        else
                                        {
                                            txt_bracket_not_started_yet.setVisibility(View.VISIBLE);
                                            rl_round.setVisibility(View.GONE);
                                        }
                                    }
                                    else
                                    {
                                        // A single bracket needs no chooser, so the strip is
                                        // hidden but its adapter is still set further down.
                                        mRecyclerViewBracketSchedule.setVisibility(View.GONE);

                                        // With zero brackets, the "not started" text is shown
                                        // and the bracket adapter is still set below.
                                        Utility.putIntInPreferences(0,AppConstant.BRACKET_SCHEDULE_SELECTED_KEY,getActivity());
                                        // The size check guards get(0) when the reply held no
                                        // brackets at all.
                                        if(listBracket.size() > 0 && listBracket.get(0).getRoundList() != null && listBracket.get(0).getRoundList().size() > 0)
                                        {
                                            txt_bracket_not_started_yet.setVisibility(View.GONE);
                                            mRecyclerViewRoundSchedule.setVisibility(View.VISIBLE);
                                            rl_round.setVisibility(View.VISIBLE);

                                            mAdapterRoundSchedule = new RoundScheduleRecyclerViewAdapter(listBracket.get(0).getRoundList(), getActivity(), ScheduleNativeFragment.this);
                                            mRecyclerViewRoundSchedule.setAdapter(mAdapterRoundSchedule);
                                            ((RoundScheduleRecyclerViewAdapter) mAdapterRoundSchedule).setOnItemClickListener(new RoundScheduleRecyclerViewAdapter.ChallengeClickListener() {
                                                @Override
                                                public void onItemClick(int position, View v)
                                                {
                                                    Log.d("checkm", "Round list position " + position);
                                                }
                                            });
                                        }
                                        else
                                        {
                                            txt_bracket_not_started_yet.setVisibility(View.VISIBLE);
                                            mRecyclerViewRoundSchedule.setVisibility(View.GONE);
                                            rl_round.setVisibility(View.GONE);
                                        }
                                    }

                                    // Built on the shared listBracket, so positions from its click
                                    // listener index the same list.
                                    mAdapterBracketSchedule = new BracketScheduleRecyclerViewAdapter(listBracket, getActivity());
                                    mRecyclerViewBracketSchedule.setAdapter(mAdapterBracketSchedule);
                                    ((BracketScheduleRecyclerViewAdapter) mAdapterBracketSchedule).setOnItemClickListener(new BracketScheduleRecyclerViewAdapter.ChallengeClickListener() {
                                        @Override
                                        public void onItemClick(int position, View v) {

                                            // Stores the tapped index; it is written before
                                            // notifyDataSetChanged, so rows rebound by that
                                            // refresh are drawn after the stored index has
                                            // changed.
                                            Utility.putIntInPreferences(position,AppConstant.BRACKET_SCHEDULE_SELECTED_KEY,getActivity());
                                            String bracketId = listBracket.get(position).getBracket_id();
                                            String bracketState = listBracket.get(position).getBracket_state();

                                            Log.d("checkm", "bracketId    " + bracketId);
                                            Log.d("checkm", "bracketState " + bracketState);

                                            // Redraws every bracket row rather than only the old
                                            // and new selection.
                                            mAdapterBracketSchedule.notifyDataSetChanged();

                                            Utility.putIntInPreferences(position,AppConstant.BRACKET_SCHEDULE_SELECTED_KEY,getActivity());

                                            try
                                            {

                                                // For a pending bracket getRoundList() is null, so
                                                // this throws and the catch below shows the
                                                // not-started state; an empty list reaches the else
                                                // branch with the same result.
                                                if(listBracket.get(position).getRoundList().size() > 0)
                                                {
                                                    txt_bracket_not_started_yet.setVisibility(View.GONE);
                                                    mRecyclerViewRoundSchedule.setVisibility(View.VISIBLE);
                                                    rl_round.setVisibility(View.VISIBLE);

                                                    // A new adapter is made for each tap instead of
                                                    // changing the data of the old one.
                                                    mAdapterRoundSchedule = new RoundScheduleRecyclerViewAdapter(listBracket.get(position).getRoundList(), getActivity(), ScheduleNativeFragment.this);
                                                    mRecyclerViewRoundSchedule.setAdapter(mAdapterRoundSchedule);
                                                    ((RoundScheduleRecyclerViewAdapter) mAdapterRoundSchedule).setOnItemClickListener(new RoundScheduleRecyclerViewAdapter.ChallengeClickListener() {
                                                        @Override
                                                        public void onItemClick(int position, View v)
                                                        {
                                                            Log.d("checkm", "Round list position " + position);
                                                        }
                                                    });
                                                }
                                                else
                                                {
                                                    txt_bracket_not_started_yet.setVisibility(View.VISIBLE);
                                                    mRecyclerViewRoundSchedule.setVisibility(View.GONE);
                                                    rl_round.setVisibility(View.GONE);
                                                }
                                            }
                                            catch (Exception e)
                                            {
                                                // Handles both a pending bracket's null round list
                                                // and any other failure while swapping rounds.
                                                txt_bracket_not_started_yet.setVisibility(View.VISIBLE);
                                                mRecyclerViewRoundSchedule.setVisibility(View.GONE);
                                                rl_round.setVisibility(View.GONE);

                                            }

                                        }
                                    });
                                }
                            }
                            catch (Exception e)
                            {}


                            // Sits outside the inner try, so the progress view is hidden even when
                            // parsing or view setup threw.
                            progressDialog.hideProgressView();
                        }
                    }
                },
                new Response.ErrorListener()
                {
                    @Override
                    public void onErrorResponse(VolleyError volleyError)
                    {
                        // A detached fragment has no activity for a Toast, so only the progress
                        // view is hidden.
                        if (getActivity() == null)
                        {
                            progressDialog.hideProgressView();
                            return;
                        }
                        // In Volley NoConnectionError extends NetworkError, so it is tested here
                        // first and reported as a timeout; moving the NetworkError branch above
                        // this would change that message.
                        if ((volleyError instanceof TimeoutError) || (volleyError instanceof NoConnectionError))
                        {
                            Toast.makeText(getActivity(), "Time out error", Toast.LENGTH_LONG).show();
                        }
                        else if (volleyError instanceof AuthFailureError)
                        {
                            Toast.makeText(getActivity(), "AuthFailureError", Toast.LENGTH_LONG).show();
                        }
                        else if (volleyError instanceof ServerError)
                        {
                            Toast.makeText(getActivity(), "ServerError", Toast.LENGTH_LONG).show();
                        }
                        else if (volleyError instanceof NetworkError)
                        {
                            Toast.makeText(getActivity(), "NetworkError", Toast.LENGTH_LONG).show();
                        }
                        else if (volleyError instanceof ParseError)
                        {
                            // Error types not listed get no Toast but still reach the hide call
                            // below.
                            Toast.makeText(getActivity(), "ParseError", Toast.LENGTH_LONG).show();
                        }
                        // Runs for every error type, so the progress view never stays up after a
                        // failure.
                        progressDialog.hideProgressView();
                    }
                })
        {
            // Called by Volley when it encodes the POST body, so the ids are read then, not when
            // the request object is built.
            @Override
            protected Map<String, String> getParams() throws AuthFailureError
            {
                // Ids are sent as decimal strings; an unset tournament or user id goes out as "0".
                Map<String, String> params = new HashMap<>();
                params.put("act", AllUrl.TOURNAMENTS_DETAIL_ACT_URL_JsonObj);
                params.put("tournament_id", "" + tournamentId);
                params.put("user_id", "" + userId);

                return params;
            }
        };

        // Every load goes to the network, so a reopened screen never gets a stale schedule from
        // Volley's cache.
        stringRequest.setShouldCache(false);
        // One retry with backoff multiplier 1: DefaultRetryPolicy adds timeout × 1 before
        // retrying, so with TIMEOUT = t the first try waits t and the retry 2t.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(Utility.TIMEOUT, 1, 1));
        // Queued on the app-wide request queue, so the request outlives this method and its
        // listeners run later.
        MyApplication.getInstance().addToRequestQueue(stringRequest);
    }


    /**
     * Called by the round adapters through ArrowClick; it only logs the tapped position and
     * changes no state.
     */
    @Override
    public void onArrowClick(int position) {
        Log.d("check", "Arrow click " + position);
    }
}
