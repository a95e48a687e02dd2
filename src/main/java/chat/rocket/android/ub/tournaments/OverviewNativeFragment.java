/*
 * Shows a tournament's overview: match settings, prize-pool figures, prize notes and a rank-prize
 * table, all loaded in one POST request made when the view is created. onCreateView reads the user
 * id from preferences and the tournament id from the fragment arguments, binds every view, and
 * then starts the request. The Volley response listener parses the JSON into the three model lists
 * and the text fields, then chooses one of three prize panels. It attaches fresh adapters to the
 * three recycler views. A progress dialog is shown before the request is queued and hidden in both
 * the success and the error listener.
 */
package chat.rocket.android.ub.tournaments;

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

public class OverviewNativeFragment extends Fragment {


    /**
     * Each list has its own recycler view, set up in findByView before any adapter exists;
     * adapters are attached only after a successful response.
     */
    private RecyclerView mRecyclerViewMatchSetting,mRecyclerViewRankPrize, mRecyclerViewDynamicRankPrize;
    /**
     * The adapters are replaced with new instances on every successful response, so they are never
     * reused across requests.
     */
    private RecyclerView.Adapter mAdapterMatchSetting, mAdapterRankPrize, mAdapterDynamicRankPrize;
    /**
     * This one field is shared by all three recycler views and is overwritten during setup. Each
     * view keeps the manager instance it was given, so the field only ever points at the last one.
     */
    private RecyclerView.LayoutManager mLayoutManager;

    /**
     * These are the three prize panels, of which the response handler makes exactly one visible
     * (parent, static or dynamic), plus the static table container.
     */
    RelativeLayout rl_winning_prize_static, rl_winning_prize_dynamic, rl_winning_prize_parent, rl_winning_prize_table_static;
    TextView txt_on_x_participants, txt_max_prize_pool, txt_dynamic_max_prize_pool, txt_prize_disrtibution, txt_current_max_prize_pool, txt_dynamic_prize_disrtibution, txt_tournament_name;

    /**
     * Both ids are sent as request parameters. userId defaults to 0 until userIdFromPreference
     * runs, and tournamentId defaults to 0 until the arguments are read.
     */
    int userId,tournamentId;
    /**
     * These lists belong to the fragment and are refilled in place by the response parser. The
     * adapters hold references to these same lists, and the click listeners index into them by
     * position.
     */
    ArrayList<MatchSettingModel> listMatchSetting = new ArrayList<>();
    ArrayList<RankPrizeModel> listRankPrize = new ArrayList<>();
    ArrayList<DynamicRankPrizeModel> listDynamicRankPrize = new ArrayList<>();

    /**
     * The same dialog instance is shown and hidden by getJsonRequestTournamentsDetails.
     */
    MyProgressDialog progressDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The order matters: the views must be bound and tournamentId read before the request is
        // queued, because getParams reads tournamentId and the response handler writes into the
        // bound views.
        View v = inflater.inflate(R.layout.overview_native_fragment, container, false);
        Log.d("check","Price URL"+AllUrl.OVERVIEW_JsonObj+tournamentId);
        progressDialog=new MyProgressDialog();
        changeStatusBarColor();
        userIdFromPreference();
        findByView(v);
        // The fragment must be created with an arguments Bundle; a Bundle without this key yields
        // 0, which is then sent as the tournament id.
        tournamentId = getArguments().getInt(AppConstant.ID_FRAGMENT_KEY);
        Log.d("check","Price URL"+AllUrl.OVERVIEW_JsonObj+tournamentId);
        // The layout's own app bar is hidden, so only the hosting screen's bar remains.
        v.findViewById(R.id.appBarLayout).setVisibility(View.GONE);
        getJsonRequestTournamentsDetails();
        return v;
    }

    /**
     * Binds every view the response handler writes to and gives each recycler view a vertical
     * layout. It must run before getJsonRequestTournamentsDetails, or the handler would touch null
     * fields.
     */
    private void findByView(View v) {
        rl_winning_prize_static = v.findViewById(R.id.rl_winning_prize_static);
        rl_winning_prize_dynamic = v.findViewById(R.id.rl_winning_prize_dynamic);
        rl_winning_prize_parent = v.findViewById(R.id.rl_winning_prize_parent);
        rl_winning_prize_table_static = v.findViewById(R.id.rl_winning_prize_table_static);
        txt_max_prize_pool = v.findViewById(R.id.txt_max_prize_pool);
        txt_dynamic_max_prize_pool = v.findViewById(R.id.txt_dynamic_max_prize_pool);
        txt_prize_disrtibution = v.findViewById(R.id.txt_prize_disrtibution);
        txt_dynamic_prize_disrtibution = v.findViewById(R.id.txt_dynamic_prize_disrtibution);
        txt_tournament_name = v.findViewById(R.id.txt_tournament_name);
        txt_on_x_participants = v.findViewById(R.id.txt_on_x_participants);
        txt_current_max_prize_pool = v.findViewById(R.id.txt_current_max_prize_pool);

        //Match settings
        mRecyclerViewMatchSetting = (RecyclerView) v.findViewById(R.id.my_recycler_view_match_settings);
        mRecyclerViewMatchSetting.setHasFixedSize(true);
        // Both orientation branches build the same vertical LinearLayoutManager, so orientation
        // does not change the list layout.
        if (getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            mLayoutManager = new LinearLayoutManager(getActivity());
            mRecyclerViewMatchSetting.setLayoutManager((LinearLayoutManager) mLayoutManager);
        } else {
            mLayoutManager = new LinearLayoutManager(getActivity());
            mRecyclerViewMatchSetting.setLayoutManager((LinearLayoutManager) mLayoutManager);

        }
        //Rank prize
        mRecyclerViewRankPrize = (RecyclerView) v.findViewById(R.id.my_recycler_view_rank_prize);
        mRecyclerViewRankPrize.setHasFixedSize(true);
        if (getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            mLayoutManager = new LinearLayoutManager(getActivity());
            mRecyclerViewRankPrize.setLayoutManager((LinearLayoutManager) mLayoutManager);
        } else {
            mLayoutManager = new LinearLayoutManager(getActivity());
            mRecyclerViewRankPrize.setLayoutManager((LinearLayoutManager) mLayoutManager);
        }

        //Dynamic rank prize
        mRecyclerViewDynamicRankPrize = (RecyclerView) v.findViewById(R.id.my_recycler_view_dynamic_rank_prize);
        mRecyclerViewDynamicRankPrize.setHasFixedSize(true);
        if (getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            mLayoutManager = new LinearLayoutManager(getActivity());
            mRecyclerViewDynamicRankPrize.setLayoutManager((LinearLayoutManager) mLayoutManager);
        } else {
            mLayoutManager = new LinearLayoutManager(getActivity());
            mRecyclerViewDynamicRankPrize.setLayoutManager((LinearLayoutManager) mLayoutManager);
        }


    }

    /**
     * Changes the hosting activity's window rather than just this fragment's view, so the black
     * status bar persists after the fragment goes away.
     */
    private void changeStatusBarColor() {
        Window window = getActivity().getWindow();
        // The translucent flag has to be cleared and the system-bar-background flag set, or
        // setStatusBarColor has no visible effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // setStatusBarColor exists only from API 21, so older devices keep their existing status
        // bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.setStatusBarColor(getResources().getColor(R.color.black));
        }
    }

    private void userIdFromPreference() {
        userId = Utility.getIntFromPreferences(AppConstant.USER_ID_KEY,getActivity());
    }


    /**
     * Sends a form-encoded POST to the main endpoint with the params built in getParams. Volley
     * delivers both listeners on the main thread, which lets them update views directly.
     */
    private void getJsonRequestTournamentsDetails() {
        progressDialog.showProgressView(getActivity());
        StringRequest request = new StringRequest(Request.Method.POST, AllUrl.MAIN_URL, new Response.Listener<String>() {
            // A new anonymous listener is built for each request, so these parse results start
            // empty each time and never leak from one request to another.
            JSONObject jObj = null;
            String result = "", isRegistered = "", game_type = "", no_of_participants = "", max_participants = "", tournament_type = "", bracket_size = "", team_size = "", check_in_time = "", match_type = "", max_prize_pool = "", current_prize_pool = "", parent_tournament_id = "", parent_tournament_name = "",prize_type="";
            int color = 0;

            @Override
            public void onResponse(String response) {
                // Parsing runs in its own try block, separate from the UI update. Any missing key
                // stops parsing at that point, and the second block then runs with whatever has
                // been filled so far.
                try {
                    // Parsing json object response
                    // response will be a json object
                    jObj = new JSONObject(response);
                    result = jObj.getString("result");
                    // If "is_registered" is missing, getString throws after result has been read
                    // as "true". Nothing under "data" is parsed, yet the display block below still
                    // runs with the empty defaults.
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

                        //Get data from match settings array list
                        JSONArray jsonArray = jsonObject.getJSONArray("match_settings");
                        Log.e("check", "jsonArrayMatchSetting " + jsonArray.toString());

                        // The list is cleared before refilling because the same list instance
                        // stays attached to the adapter across requests.
                        listMatchSetting.clear();

                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                            String key = jsonObject1.getString("key");
                            String value = jsonObject1.getString("value");
                            listMatchSetting.add(new MatchSettingModel(key, value));
                        }

                        Log.d("check", "listMatchSetting size " + listMatchSetting.size());

                        //Prize
                        JSONObject jsonObjectRankPrice = jsonObject.getJSONObject("prizes");
                        max_prize_pool = jsonObjectRankPrice.getString("max_prize_pool");
                        current_prize_pool = jsonObjectRankPrice.getString("current_prize_pool");
                        JSONArray jsonArrayPrizeDistribution = jsonObjectRankPrice.getJSONArray("notes");
                        //Prize distribution
                        String prizedistributionTemp = "";
                        // Each note is followed by a newline, so the notes ["A","B"] become
                        // "A\nB\n", including a trailing newline.
                        for (int i = 0; i < jsonArrayPrizeDistribution.length(); i++) {
                            prizedistributionTemp = prizedistributionTemp + jsonArrayPrizeDistribution.get(i).toString() + "\n";
                        }

                        // The same notes text goes to both the static and the dynamic panel,
                        // because the panel that will be visible is decided only later.
                        txt_prize_disrtibution.setText(prizedistributionTemp);
                        txt_dynamic_prize_disrtibution.setText(prizedistributionTemp);

                        //Get data from rank price array list
                        JSONArray jsonArrayRankPrice = jsonObjectRankPrice.getJSONArray("rank_prizes");
                        Log.e("check", "jsonArrayMatchSetting " + jsonArrayRankPrice.toString());
                        // prize_type picks the shape of each rank_prizes entry. "fixed" entries
                        // carry rank, cash, coins and goods, and any other value reads rank,
                        // max_prize and prize. Only the matching list is cleared, so the other
                        // list keeps whatever it held before.
                        if (prize_type.equals("fixed")) {
                            listRankPrize.clear();

                            //Rank price
                            for (int i = 0; i < jsonArrayRankPrice.length(); i++) {
                                JSONObject jsonObject1 = jsonArrayRankPrice.getJSONObject(i);
                                String rank = jsonObject1.getString("rank");
                                String cash = jsonObject1.getString("cash");
                                String coins = jsonObject1.getString("coins");
                                String goods = jsonObject1.getString("goods");


                                listRankPrize.add(new RankPrizeModel(rank, cash, coins, goods));
                            }

                        }else{

                                //Dynamic Rank price
                                listDynamicRankPrize.clear();
                                for (int i = 0; i < jsonArrayRankPrice.length(); i++) {
                                    JSONObject jsonObject1 = jsonArrayRankPrice.getJSONObject(i);
                                    String rank = jsonObject1.getString("rank");
                                    String max_prize = jsonObject1.getString("max_prize");
                                    String prize = jsonObject1.getString("prize");


                                    listDynamicRankPrize.add(new DynamicRankPrizeModel(rank, max_prize, prize));
                                }

                        }

                    }
                } catch (Exception e) {
                }
                try {
                    // Views are touched only when result is "true". Otherwise the handler just
                    // hides the progress dialog.
                    if (result.equals("true")) {


                        // A nonzero parent tournament id takes priority over prize_type, so a
                        // qualifier always shows the parent panel, whatever its prize type.
                        if (!parent_tournament_id.equals("0")) {
                            rl_winning_prize_parent.setVisibility(View.VISIBLE);
                            rl_winning_prize_static.setVisibility(View.GONE);
                            rl_winning_prize_dynamic.setVisibility(View.GONE);


                            rl_winning_prize_parent.setVisibility(View.VISIBLE);
                            rl_winning_prize_static.setVisibility(View.GONE);
                            rl_winning_prize_table_static.setVisibility(View.GONE);
                            mRecyclerViewRankPrize.setVisibility(View.GONE);
                            rl_winning_prize_dynamic.setVisibility(View.GONE);
                        } else if (prize_type.equals("fixed")) {
                            rl_winning_prize_parent.setVisibility(View.GONE);
                            rl_winning_prize_static.setVisibility(View.VISIBLE);
                            rl_winning_prize_dynamic.setVisibility(View.GONE);

                            rl_winning_prize_parent.setVisibility(View.GONE);
                            rl_winning_prize_static.setVisibility(View.VISIBLE);
                            rl_winning_prize_table_static.setVisibility(View.VISIBLE);
                            mRecyclerViewRankPrize.setVisibility(View.VISIBLE);
                            rl_winning_prize_dynamic.setVisibility(View.GONE);

                        } else {
                            // Any prize_type other than "fixed", including an empty one, falls
                            // through to the dynamic panel.
                            rl_winning_prize_parent.setVisibility(View.GONE);
                            rl_winning_prize_static.setVisibility(View.GONE);
                            rl_winning_prize_dynamic.setVisibility(View.VISIBLE);

                            rl_winning_prize_parent.setVisibility(View.GONE);
                            rl_winning_prize_static.setVisibility(View.GONE);
                            rl_winning_prize_table_static.setVisibility(View.GONE);
                            mRecyclerViewRankPrize.setVisibility(View.GONE);
                            rl_winning_prize_dynamic.setVisibility(View.VISIBLE);
                        }

                        // With max_participants "64" this shows "( on 64 participants )".
                        txt_on_x_participants.setText("( on "+ max_participants + " participants )");

                        txt_max_prize_pool.setText(max_prize_pool);
                        txt_current_max_prize_pool.setText(current_prize_pool);
                        txt_dynamic_max_prize_pool.setText(max_prize_pool);
                        txt_tournament_name.setText(parent_tournament_name);
                        // This call overwrites the previous one, so the displayed text always
                        // carries the "Qualify to " prefix.
                        txt_tournament_name.setText("Qualify to "+ parent_tournament_name);

                        //Match setting recycler view
                        mAdapterMatchSetting = new MatchSettingRecyclerViewAdapter(listMatchSetting, getActivity(), OverviewNativeFragment.this);
                        mRecyclerViewMatchSetting.setAdapter(mAdapterMatchSetting);
                        ((MatchSettingRecyclerViewAdapter) mAdapterMatchSetting).setOnItemClickListener(new MatchSettingRecyclerViewAdapter.MyTournamentClickListener() {
                            @Override
                            public void onItemClick(int position, View v) {
                                // The click listeners only log the values of the tapped row,
                                // reading them from the fragment's list at the adapter position.
                                String key = listMatchSetting.get(position).getKey();
                                String value = listMatchSetting.get(position).getValue();
                                Log.d("check", "key   " + key);
                                Log.d("check", "value " + value);
                            }
                        });

                        //Rank prize recycler view
                        mAdapterRankPrize = new RankPrizeRecyclerViewAdapter(listRankPrize, getActivity(), OverviewNativeFragment.this);
                        mRecyclerViewRankPrize.setAdapter(mAdapterRankPrize);
                        ((RankPrizeRecyclerViewAdapter) mAdapterRankPrize).setOnItemClickListener(new RankPrizeRecyclerViewAdapter.MyTournamentClickListener() {
                            @Override
                            public void onItemClick(int position, View v) {
                                String cash = listRankPrize.get(position).getCash();
                                String coins = listRankPrize.get(position).getCoins();
                                Log.d("check", "cash  " + cash);
                                Log.d("check", "coins " + coins);
                            }
                        });

                        //Dynamic Rank prize recycler view
                        mAdapterDynamicRankPrize = new RankDynamicPrizeRecyclerViewAdapter(listDynamicRankPrize, getActivity(), OverviewNativeFragment.this);
                        mRecyclerViewDynamicRankPrize.setAdapter(mAdapterDynamicRankPrize);
                        ((RankDynamicPrizeRecyclerViewAdapter) mAdapterDynamicRankPrize).setOnItemClickListener(new RankDynamicPrizeRecyclerViewAdapter.MyTournamentClickListener() {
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
                // hiding the progress bar
                progressDialog.hideProgressView();

            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // If the fragment is detached there is no context for a Toast, so only the
                // progress dialog is hidden.
                if (getActivity() == null) {
                } else if (error instanceof TimeoutError || error instanceof NoConnectionError) {

                    Toast.makeText(getActivity(), "Time out error",
                            Toast.LENGTH_LONG).show();
                } else if (error instanceof AuthFailureError) {
                    Toast.makeText(getActivity(), "AuthFailureError",
                            Toast.LENGTH_LONG).show();

                } else if (error instanceof ServerError) {
                    Toast.makeText(getActivity(), "ServerError",
                            Toast.LENGTH_LONG).show();

                } else if (error instanceof NetworkError) {
                    Toast.makeText(getActivity(), "NetworkError",
                            Toast.LENGTH_LONG).show();

                } else if (error instanceof ParseError) {
                    // Error types not matched here produce no Toast, but the progress dialog is
                    // still hidden below.
                    Toast.makeText(getActivity(), "ParseError",
                            Toast.LENGTH_LONG).show();

                }

                // hide the progress dialog

                progressDialog.hideProgressView();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Volley form-encodes these params into the POST body. "act" selects the
                // tournament-detail action on the shared endpoint.
                Map<String, String> params = new HashMap<String, String>();
                params.put("act", AllUrl.TOURNAMENTS_DETAIL_ACT_URL_JsonObj);
                // The ids are concatenated with an empty string to turn them into text. A missing
                // argument is therefore sent as "0" rather than omitted.
                params.put("tournament_id", "" + tournamentId);
                params.put("user_id", "" + userId);
                return params;
            }
        };
        // Caching is disabled so each view creation fetches current prize-pool and participant
        // figures instead of a stored response.
        request.setShouldCache(false);
        // Volley allows one retry after the first attempt. Its next timeout is the current timeout
        // plus the current timeout times the multiplier, so a first timeout of T becomes 2T for
        // the retry.
        request.setRetryPolicy(new DefaultRetryPolicy(Utility.TIMEOUT, 1, 1.0f));
        // The request is handed to the application-wide queue. The response arrives
        // asynchronously, after onCreateView has already returned the view.
        MyApplication.getInstance().addToRequestQueue(request);

    }


}
