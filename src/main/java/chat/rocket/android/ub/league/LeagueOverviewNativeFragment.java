/*
 * Fetches one tournament's details from the server with a single Volley POST and shows its match
 * settings, prize notes and a rank-prize table in this fragment's layout. onCreateView reads the
 * stored user id and the tournament id from the arguments, binds the views, and then queues the
 * request, whose getParams sends both ids. The success listener works in two steps. First it
 * parses the JSON into the listener's own fields and the fragment's three lists. Then it picks
 * which prize panels are visible and attaches fresh adapters over those same lists. A progress
 * view is shown before the request is queued and hidden at the end of both the success and the
 * error listener.
 */
package chat.rocket.android.ub.league;

import android.content.res.Configuration;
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
import chat.rocket.android.ub.tournaments.DynamicRankPrizeModel;
import chat.rocket.android.ub.tournaments.MatchSettingModel;
import chat.rocket.android.ub.tournaments.RankPrizeModel;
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
 * Must be created with a Bundle holding the tournament id under AppConstant.ID_FRAGMENT_KEY, since
 * onCreateView reads getArguments() directly.
 */
public class LeagueOverviewNativeFragment extends Fragment {

    /**
     * Created in onCreateView before the request starts. It is shown in
     * getJsonRequestTournamentsDetails and hidden by whichever listener Volley calls.
     */
    MyProgressDialog progressDialog;

    /**
     * Filled from preferences before the request is built, and sent to the server as the decimal
     * text of the "user_id" parameter.
     */
    int userId=0;

    /**
     * Each list is laid out vertically. The match settings list is filled on every successful
     * response, while only one of the two prize lists is filled, depending on prize_type.
     */
    private RecyclerView mRecyclerViewMatchSetting,mRecyclerViewRankPrize,mRecyclerViewDynamicRankPrize;
    private RecyclerView.Adapter mAdapterMatchSetting, mAdapterRankPrize,mAdapterDynamicRankPrize;
    /**
     * One field reused for all three lists. Each RecyclerView still gets its own new
     * LinearLayoutManager, and the field ends up holding the last one created.
     */
    private RecyclerView.LayoutManager mLayoutManager;

    /**
     * These lists belong to the fragment and are handed to the adapters as the adapters' data. The
     * success listener clears and refills them in place, and it fills listRankPrize only when
     * prize_type is "fixed" and listDynamicRankPrize otherwise.
     */
    ArrayList<MatchSettingModel> listMatchSetting = new ArrayList<>();
    ArrayList<RankPrizeModel> listRankPrize = new ArrayList<>();
    ArrayList<DynamicRankPrizeModel> listDynamicRankPrize = new ArrayList<>();

    /**
     * The parent, static and dynamic prize panels are switched so that only one arrangement shows,
     * chosen in the success listener from parent_tournament_id and prize_type.
     */
    RelativeLayout rl_winning_prize_static;
    RelativeLayout rl_winning_prize_table_static;

    TextView  txt_max_prize_pool;
    TextView  txt_dynamic_max_prize_pool;
    TextView  txt_prize_disrtibution;
    TextView  txt_dynamic_prize_disrtibution;

    TextView  txt_tournament_name;
    TextView  txt_current_max_prize_pool;
    TextView txt_on_x_participants;
    RelativeLayout rl_winning_prize_dynamic;
    /**
     * Set from the fragment arguments in onCreateView before the request is queued. getParams
     * reads it when Volley builds the POST body.
     */
    int tournamentId;
    RelativeLayout rl_winning_prize_parent;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.league_overview_native_fragment, container, false);
        Log.d("check", "Price URL" + AllUrl.OVERVIEW_JsonObj + tournamentId);
        progressDialog = new MyProgressDialog();
        // Changes the host activity's window, so the black status bar stays for the whole
        // activity, not just this fragment.
        changeStatusBarColor();
        // The user id and the view references must be ready before the request is queued, because
        // getParams reads userId and the listeners write into these views.
        userIdFromPreference();
        findByView(v);
        // Bundle.getInt returns 0 when the key is absent, so a missing id is sent as "0".
        tournamentId = getArguments().getInt(AppConstant.ID_FRAGMENT_KEY);
        Log.d("check", "Price URL" + AllUrl.OVERVIEW_JsonObj + tournamentId);
        // The layout's own app bar is hidden whenever this fragment shows it.
        View t=v.findViewById(R.id.appBarLayout);

        t.setVisibility(View.GONE);

        // Queued last, after the ids and views it depends on are set.
        getJsonRequestTournamentsDetails();
        return v;
    }

    private void findByView(View v) {

        rl_winning_prize_static = (RelativeLayout)v.findViewById(R.id.rl_winning_prize_static);
        rl_winning_prize_table_static = (RelativeLayout)v.findViewById(R.id.rl_winning_prize_table_static);
        rl_winning_prize_dynamic = (RelativeLayout)v.findViewById(R.id.rl_winning_prize_dynamic);
        rl_winning_prize_parent = (RelativeLayout)v.findViewById(R.id.rl_winning_prize_parent);

        txt_max_prize_pool = (TextView) v.findViewById(R.id.txt_max_prize_pool);
        txt_dynamic_max_prize_pool = (TextView) v.findViewById(R.id.txt_dynamic_max_prize_pool);

        txt_prize_disrtibution = (TextView) v.findViewById(R.id.txt_prize_disrtibution);
        txt_dynamic_prize_disrtibution = (TextView) v.findViewById(R.id.txt_dynamic_prize_disrtibution);

        txt_tournament_name = (TextView) v.findViewById(R.id.txt_tournament_name);
        txt_on_x_participants = (TextView) v.findViewById(R.id.txt_on_x_participants);
        txt_current_max_prize_pool = (TextView) v.findViewById(R.id.txt_current_max_prize_pool);

        /* MatchSetting */
        mRecyclerViewMatchSetting = (RecyclerView) v.findViewById(R.id.my_recycler_view_match_settings);
        // Tells the RecyclerView that changes to its items do not change its own size, so it can
        // skip some layout passes.
        mRecyclerViewMatchSetting.setHasFixedSize(true);

        // Portrait and landscape both get a vertical LinearLayoutManager.
        if (getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            mLayoutManager = new LinearLayoutManager(getActivity());
            mRecyclerViewMatchSetting.setLayoutManager(mLayoutManager);
        } else {
            mLayoutManager = new LinearLayoutManager(getActivity());
            mRecyclerViewMatchSetting.setLayoutManager(mLayoutManager);
        }

        /* RankPrize */
        mRecyclerViewRankPrize = (RecyclerView) v.findViewById(R.id.my_recycler_view_rank_prize);
        mRecyclerViewRankPrize.setHasFixedSize(true);

        if (getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            mLayoutManager = new LinearLayoutManager(getActivity());
            mRecyclerViewRankPrize.setLayoutManager(mLayoutManager);
        } else {
            mLayoutManager = new LinearLayoutManager(getActivity());
            mRecyclerViewRankPrize.setLayoutManager(mLayoutManager);
        }


        /* RankDynamicPrize */
        mRecyclerViewDynamicRankPrize = (RecyclerView) v.findViewById(R.id.my_recycler_view_dynamic_rank_prize);
        mRecyclerViewDynamicRankPrize.setHasFixedSize(true);

        if (getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            mLayoutManager = new LinearLayoutManager(getActivity());
            mRecyclerViewDynamicRankPrize.setLayoutManager(mLayoutManager);
        } else {
            mLayoutManager = new LinearLayoutManager(getActivity());
            mRecyclerViewDynamicRankPrize.setLayoutManager(mLayoutManager);
        }

    }


    /**
     * Clearing FLAG_TRANSLUCENT_STATUS and adding FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS are needed for
     * setStatusBarColor to take effect. The color itself is set only on API 21 and up, where
     * Window.setStatusBarColor exists.
     */
    private void changeStatusBarColor() {

        Window window = getActivity().getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

        if (Build.VERSION.SDK_INT >= 21) {
            window.setStatusBarColor(getResources().getColor(R.color.black));
        }

    }

    private void userIdFromPreference() {
        // Reads the stored int under AppConstant.USER_ID_KEY into the field that getParams sends.
        userId = Utility.getIntFromPreferences(AppConstant.USER_ID_KEY, getActivity());
    }


    /**
     * Builds, configures and queues the tournament-detail POST. The response is handled in the
     * listeners on Volley's delivery thread, which is the main thread by default, so they can
     * touch views directly.
     */
    private void getJsonRequestTournamentsDetails() {
        // Shown before queuing. Both listeners end by calling hideProgressView, so every finished
        // request closes it.
        progressDialog.showProgressView(getActivity());

        // A StringRequest hands over the raw body, which the listener parses by hand with
        // org.json. All operations go to one URL, and getParams adds the "act" value.
        StringRequest jsonObjectRequest = new StringRequest(Request.Method.POST,
                AllUrl.MAIN_URL,
                new Response.Listener<String>() {
                    // These are fields of the anonymous listener rather than locals, so values
                    // parsed in the first try block are still readable in the second. If parsing
                    // throws after result has been read as "true", the second block still runs,
                    // with the unparsed fields left at their "" defaults.
                    JSONObject jObj = null;
                    String result = "";
                    String isRegistered = "";
                    String game_type = "";
                    String no_of_participants = "";
                    String max_participants = "";
                    String tournament_type = "";
                    String bracket_size = "";
                    String team_size = "";
                    String check_in_time = "";
                    String match_type = "";
                    String max_prize_pool = "";
                    String current_prize_pool = "";
                    String parent_tournament_id = "";
                    String parent_tournament_name = "";
                    String prize_type = "";
                    String prizeParent = "";
                    int color = 0;

                    @Override
                    public void onResponse(String response) {

                        try {
                            jObj = new JSONObject(response);

                            // getString throws JSONException when a key is missing, so a response
                            // without "is_registered" skips all parsing and leaves result as read.
                            // That result is "true" only if the "result" line ran first.
                            result = jObj.getString("result");
                            isRegistered = jObj.getString("is_registered");
                            if (result.equals("true")) {

                                JSONObject jsonObject = jObj.getJSONObject("data");

                                game_type = jsonObject.getString("game_type");
                                no_of_participants = jsonObject.getString("no_of_participants");
                                max_participants = jsonObject.getString("max_participants");
                                tournament_type = jsonObject.getString("tournament_type");
                                bracket_size = jsonObject.getString("bracket_size");
                                team_size = jsonObject.getString("team_size");
                                match_type = jsonObject.getString("match_type");
                                parent_tournament_id = jsonObject.getString("parent_tournament_id");
                                parent_tournament_name = jsonObject.getString("parent_tournament_name");
                                prize_type = jsonObject.getString("prize_type");


                                // Each element is an object with "key" and "value", turned into a
                                // MatchSettingModel in array order.
                                JSONArray jsonArrayMatchSetting = jsonObject.getJSONArray("match_settings");
                                Log.e("check", "jsonArrayMatchSetting " + jsonArrayMatchSetting.toString());



                                // Cleared before refilling so that a repeated response does not
                                // add duplicate rows.
                                listMatchSetting.clear();

                                for (int i = 0; i < jsonArrayMatchSetting.length(); i++) {
                                    JSONObject jAMatchSetting = jsonArrayMatchSetting.getJSONObject(i);
                                    String key = jAMatchSetting.getString("key");
                                    String value = jAMatchSetting.getString("value");
                                    listMatchSetting.add(new MatchSettingModel(key, value));
                                }
                                Log.d("check", "listMatchSetting size " + listMatchSetting.size());

                                // The "prizes" object carries the prize label, the two pool
                                // amounts, the "notes" array and the "rank_prizes" array that is
                                // read below.
                                JSONObject jsonObjectPrizes = jsonObject.getJSONObject("prizes");
                                prizeParent = jsonObjectPrizes.getString("prize");
                                max_prize_pool = jsonObjectPrizes.getString("max_prize_pool");
                                current_prize_pool = jsonObjectPrizes.getString("current_prize_pool");


                                String jsonArrayNotes = "";
                                JSONArray jsonObjectPrize = jsonObjectPrizes.getJSONArray("notes");

                                // A newline follows each note, including the last. For example,
                                // ["A","B"] becomes "A\nB\n".
                                for (int i = 0; i < jsonObjectPrize.length(); i++) {
                                    jsonArrayNotes = jsonArrayNotes + jsonObjectPrize.get(i).toString() + "\n";

                                }
                                // The same notes go to both the static and the dynamic
                                // distribution views, because only one of those panels is made
                                // visible later.
                                txt_prize_disrtibution.setText(jsonArrayNotes);
                                txt_dynamic_prize_disrtibution.setText(jsonArrayNotes);

                                JSONArray jsonArrayRankPrize = jsonObjectPrizes.getJSONArray("rank_prizes");
                                Log.e("check", "jsonArrayMatchSetting " + jsonArrayRankPrize.toString());

                                // The same "rank_prizes" array is read with different keys.
                                // "fixed" rows carry rank, cash, coins and goods, and any other
                                // prize_type reads rank, max_prize and prize into the dynamic
                                // list.
                                if(prize_type.equals("fixed")) {
                                    listRankPrize.clear();

                                    for (int i = 0; i < jsonArrayRankPrize.length(); i++) {
                                        JSONObject jARankPrize = jsonArrayRankPrize.getJSONObject(i);
                                        String rank = jARankPrize.getString("rank");
                                        String cash = jARankPrize.getString("cash");
                                        String coins = jARankPrize.getString("coins");
                                        String goods = jARankPrize.getString("goods");

                                        listRankPrize.add(new RankPrizeModel(rank, cash, coins, goods));
                                    }
                                }else {
                                    listDynamicRankPrize.clear();

                                    for (int i = 0; i < jsonArrayRankPrize.length(); i++) {
                                        JSONObject jARankPrize = jsonArrayRankPrize.getJSONObject(i);
                                        String rank = jARankPrize.getString("rank");
                                        String max_prize = jARankPrize.getString("max_prize");
                                        String prize = jARankPrize.getString("prize");


                                        listDynamicRankPrize.add(new DynamicRankPrizeModel(rank, max_prize, prize));
                                    }
                                }
                            }

                        } catch (Exception e) {

                        }
                        // Display work is kept apart from parsing, so a failure here does not undo
                        // the lists already filled. Failures in either block are swallowed, and
                        // the code goes on to hide the progress view.
                        try {
                            if (result.equals("true")) {

                                // A parent id other than "0" shows only the parent panel, whatever
                                // prize_type is. For example, parent "12" with prize_type "fixed"
                                // still shows the parent panel. Otherwise "fixed" shows the static
                                // panels and the rank table, and any other type shows the dynamic
                                // panel.
                                if(!parent_tournament_id.equals("0")){

                                    rl_winning_prize_parent.setVisibility(View.VISIBLE);
                                    rl_winning_prize_static.setVisibility(View.GONE);
                                    rl_winning_prize_table_static.setVisibility(View.GONE);
                                    mRecyclerViewRankPrize.setVisibility(View.GONE);
                                    rl_winning_prize_dynamic.setVisibility(View.GONE);

                                } else  if(prize_type.equals("fixed")){

                                    rl_winning_prize_parent.setVisibility(View.GONE);
                                    rl_winning_prize_static.setVisibility(View.VISIBLE);
                                    rl_winning_prize_table_static.setVisibility(View.VISIBLE);
                                    mRecyclerViewRankPrize.setVisibility(View.VISIBLE);
                                    rl_winning_prize_dynamic.setVisibility(View.GONE);

                                }else {
                                    rl_winning_prize_parent.setVisibility(View.GONE);
                                    rl_winning_prize_static.setVisibility(View.GONE);
                                    rl_winning_prize_table_static.setVisibility(View.GONE);
                                    mRecyclerViewRankPrize.setVisibility(View.GONE);
                                    rl_winning_prize_dynamic.setVisibility(View.VISIBLE);
                                }

                                // For example, max_participants "64" is shown as "( on 64
                                // participants )".
                                txt_on_x_participants.setText("( on "+max_participants+" participants )");

                                 txt_max_prize_pool.setText(max_prize_pool);
                                 txt_current_max_prize_pool.setText(current_prize_pool);

                                // The dynamic panel shows the maximum pool too, so whichever panel
                                // is visible has the value.
                                txt_dynamic_max_prize_pool.setText(max_prize_pool);
                                txt_tournament_name.setText(parent_tournament_name);
                                txt_tournament_name.setText("Qualify to "+parent_tournament_name);
                                txt_tournament_name.setText(prizeParent);

                                // New adapters are built on every successful response over the
                                // fragment's list objects. All three are attached whatever panel
                                // is visible, so a hidden table may hold an empty list.
                                mAdapterMatchSetting = new LeagueMatchSettingRecyclerViewAdapter(listMatchSetting, getActivity(), LeagueOverviewNativeFragment.this);
                                mRecyclerViewMatchSetting.setAdapter(mAdapterMatchSetting);

                                ((LeagueMatchSettingRecyclerViewAdapter) mAdapterMatchSetting).setOnItemClickListener(new LeagueMatchSettingRecyclerViewAdapter
                                        .MyTournamentClickListener() {
                                    // Match-setting row clicks only log the key and value of the
                                    // clicked position.
                                    @Override
                                    public void onItemClick(int position, View v) {
                                        String key = listMatchSetting.get(position).getKey();
                                        String value = listMatchSetting.get(position).getValue();

                                        Log.d("check", "key   " + key);
                                        Log.d("check", "value " + value);

                                    }
                                });


                                // Built over listRankPrize, which this response fills only for
                                // "fixed" prizes.
                                mAdapterRankPrize = new LeagueRankPrizeRecyclerViewAdapter(listRankPrize, getActivity(), LeagueOverviewNativeFragment.this);
                                mRecyclerViewRankPrize.setAdapter(mAdapterRankPrize);

                                ((LeagueRankPrizeRecyclerViewAdapter) mAdapterRankPrize).setOnItemClickListener(new LeagueRankPrizeRecyclerViewAdapter
                                        .MyTournamentClickListener() {
                                    // Rank-prize row clicks only log cash and coins.
                                    @Override
                                    public void onItemClick(int position, View v) {
                                        String cash = listRankPrize.get(position).getCash();
                                        String coins = listRankPrize.get(position).getCoins();

                                        Log.d("check", "cash  " + cash);
                                        Log.d("check", "coins " + coins);

                                    }
                                });


                                // Built over listDynamicRankPrize, which this response fills only
                                // when prize_type is not "fixed".
                                mAdapterDynamicRankPrize = new LeagueRankDynamicPrizeRecyclerViewAdapter(listDynamicRankPrize, getActivity(), LeagueOverviewNativeFragment.this);
                                mRecyclerViewDynamicRankPrize.setAdapter(mAdapterDynamicRankPrize);

                                ((LeagueRankDynamicPrizeRecyclerViewAdapter) mAdapterDynamicRankPrize).setOnItemClickListener(new LeagueRankDynamicPrizeRecyclerViewAdapter
                                        .MyTournamentClickListener() {
                                    // Dynamic-prize row clicks only log rank and prize.
                                    @Override
                                    public void onItemClick(int position, View v) {
                                        String rank = listDynamicRankPrize.get(position).getRank();
                                        String prize = listDynamicRankPrize.get(position).getPrize();

                                        Log.d("check", "rank  " + rank);
                                        Log.d("check", "prize " + prize);

                                    }
                                });



                            }

                        } catch (Exception e) {

                        }

                        // Reached even when either try block threw, because both catch blocks
                        // swallow the exception.
                        progressDialog.hideProgressView();

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                        // After the fragment detaches, getActivity() is null and the Toasts below
                        // would have no Context, so only the progress view is closed.
                        if (getActivity() == null) {
                            progressDialog.hideProgressView();
                            return;
                        }

                        // NoConnectionError is a subclass of NetworkError in Volley, so it must be
                        // tested before the NetworkError branch to get the time-out message. Error
                        // types that match none of these branches show no Toast.
                        if (error instanceof TimeoutError || error instanceof NoConnectionError) {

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


                        // Runs after any Toast so the progress view closes on every error type.
                        progressDialog.hideProgressView();

                    }
                }
        ) {
            /**
             * Passing the request parameters
             */

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Volley sends these as form fields in the POST body. The ids go as decimal text,
                // for example tournamentId 42 becomes "42".
                Map<String, String> params = new HashMap<String, String>();

                params.put("act", AllUrl.TOURNAMENTS_DETAIL_ACT_URL_JsonObj);
                params.put("tournament_id", tournamentId + "");
                params.put("user_id", userId + "");

                return params;
            }

        };


        // With caching off, every call reaches the server for current data.
        jsonObjectRequest.setShouldCache(false);

        // Uses Utility.TIMEOUT as the initial timeout in milliseconds, with Volley's default retry
        // count and backoff multiplier, so a slow POST may be sent more than once.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(
                Utility.TIMEOUT,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        // Adding request to request queue
        MyApplication.getInstance().addToRequestQueue(jsonObjectRequest);

    }


}
