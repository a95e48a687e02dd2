/*
 * Fragment that shows the user's tournaments in two tabs: an active list and a completed list.
 * Each list is fetched from the same server address by a Volley POST that differs only in its act
 * parameter. onCreateView builds the views, starts the active fetch and wires the tab headers;
 * tapping Completed or pulling either list to refresh sends the matching request again. Each reply
 * is parsed from JSON into model objects held in a list field, and then a new adapter is set on
 * the matching RecyclerView. Tapping an active row, or finding certain stored preference keys in
 * onResume, replaces the rl_battle container with a BattleDetailFragment added to the back stack.
 */
package chat.rocket.android.ub.mybattle;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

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
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class Mybattle extends Fragment  {

    /**
     * mRecyclerView holds the active tournaments and mRecyclerViewCom holds the completed ones;
     * only one of the pair is visible at a time, chosen by the tab headers.
     */
    private RecyclerView mRecyclerView,mRecyclerViewCom;
    /**
     * Both adapters are rebuilt on every successful reply rather than updated in place, so these
     * fields always point at the adapter bound to the latest data.
     */
    private RecyclerView.Adapter mAdapter,mAdapterCompleted;
    /**
     * Shared by both RecyclerViews during setup; after recyclerWork it refers to the manager
     * created last, the one on the completed list.
     */
    private RecyclerView.LayoutManager mLayoutManager;

    /**
     * Filled by getJsonRequestBattle and read by the row click listener and by
     * noDataTextviewVisibleInvisible, so its contents decide both what a tap opens and whether the
     * empty label shows.
     */
    ArrayList<MyBattleModel> battlesList = new ArrayList<>();
    /**
     * Read once from preferences in onCreateView and sent as the user_id form field with both
     * requests.
     */
    int userId;
    ProgressBar progressBarBattle;
    SwipeRefreshLayout mSwipeRefreshLayout,mSwipeRefreshLayoutCom;
    TextView mTvNoData, mTvActive, mTvCompleted;
    RelativeLayout mRlActive, mRlCompleted;
    /**
     * Set to true when the active request is queued and back to false in either of its callbacks.
     */
    boolean isRunning;
    String qualifier;



    /**
     * Filled by getJsonRequestCompletedTournaments and read by the completed adapter's click
     * listener by position.
     */
    ArrayList<CompletedTournamentModel> completedBattlesList = new ArrayList<>();

    /**
     * Used only around the completed request; the active request shows progressBarBattle instead.
     */
    MyProgressDialog progressDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated without attaching because the Fragment framework adds the
        // returned view to the container itself.
        View view= inflater.inflate(R.layout.my_battle_fragment, container, false);

        progressDialog=new MyProgressDialog();


        // userId must be loaded before getJsonRequestBattle runs below, because that request's
        // getParams reads it.
        userIdFromPreference();

        // The ad is loaded only once the stored count reaches 2; below that the AdView keeps
        // whatever visibility the layout gives it.
        int adSHowCount= Utility.getIntFromPreferences(AppConstant.AD_SHOW_KEY,getActivity());
        if (adSHowCount>=2) {
            AdView mAdView = (AdView) view.findViewById(R.id.adView);
            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);

            // A VIP user still gets the ad request, but the view is hidden with GONE so it takes
            // no space.
            boolean isVip = Utility.getBooleanFromPreferences(AppConstant.VIP_PLAN_KEY, getActivity());
            if (isVip) {
                mAdView.setVisibility(View.GONE);
            } else {
                mAdView.setVisibility(View.VISIBLE);
            }
        }


        // findByIds and recyclerWork must run before getJsonRequestBattle, which at once shows
        // progressBarBattle and later sets mTvNoData, both looked up here.
        findByIds(view);
        recyclerWork(view);
        getJsonRequestBattle();

        // Clears the stored my-matches flag and then broadcasts MY_Matches_indication, so any
        // registered receiver can update its indicator once this screen has been opened.
        Utility.putBooleanInPreferences(false,AppConstant.MY_MATCHES_MESSAGE_KEY,getActivity());
        Intent intent = new Intent(AppConstant.MY_Matches_indication);
        getActivity().sendBroadcast(intent);


        // These lookups may come after the request is queued because Volley delivers its callbacks
        // on the main thread, which cannot run until onCreateView returns.
        mRlActive =(RelativeLayout) view.findViewById(R.id.rl_active);
        mRlCompleted =(RelativeLayout) view.findViewById(R.id.rl_completed);
        mTvActive =(TextView) view.findViewById(R.id.txt_active);
        mTvCompleted =(TextView) view.findViewById(R.id.txt_completed);

        Utility.setFont(mTvActive,getActivity());
        Utility.setFont(mTvCompleted,getActivity());

        // The initial state matches a click on Active: red header with white text for the selected
        // tab, light pink with black text for the other.
        mRlActive.setBackgroundColor(getResources().getColor(R.color.red));
        mRlCompleted.setBackgroundColor(getResources().getColor(R.color.light_pink_color));
        mTvActive.setTextColor(getResources().getColor(R.color.white));
        mTvCompleted.setTextColor(getResources().getColor(R.color.black));

        mSwipeRefreshLayout.setVisibility(View.VISIBLE);
        mRecyclerView.setVisibility(View.VISIBLE);
        mSwipeRefreshLayoutCom.setVisibility(View.INVISIBLE);
        mRecyclerViewCom.setVisibility(View.INVISIBLE);

        // The Active tab only switches visibility and recomputes the empty label from battlesList;
        // it does not refetch, since the active list is loaded at creation and on pull to refresh.
        mRlActive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("check", "Active");
                noDataTextviewVisibleInvisible();
                mRlActive.setBackgroundColor(getResources().getColor(R.color.red));
                mRlCompleted.setBackgroundColor(getResources().getColor(R.color.light_pink_color));
                mTvActive.setTextColor(getResources().getColor(R.color.white));
                mTvCompleted.setTextColor(getResources().getColor(R.color.black));

                mSwipeRefreshLayout.setVisibility(View.VISIBLE);
                mRecyclerView.setVisibility(View.VISIBLE);
                mSwipeRefreshLayoutCom.setVisibility(View.INVISIBLE);
                mRecyclerViewCom.setVisibility(View.INVISIBLE);

            }
        });

        // The Completed tab hides the empty label, swaps the lists (removing the active ones with
        // GONE) and fetches completed tournaments again on every click.
        mRlCompleted.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("check", "Completed");
                mTvNoData.setVisibility(View.INVISIBLE);
                mRlActive.setBackgroundColor(getResources().getColor(R.color.light_pink_color));
                mRlCompleted.setBackgroundColor(getResources().getColor(R.color.red));
                mTvActive.setTextColor(getResources().getColor(R.color.black));
                mTvCompleted.setTextColor(getResources().getColor(R.color.white));

                mSwipeRefreshLayout.setVisibility(View.GONE);
                mRecyclerView.setVisibility(View.GONE);
                mSwipeRefreshLayoutCom.setVisibility(View.VISIBLE);
                mRecyclerViewCom.setVisibility(View.VISIBLE);

                getJsonRequestCompletedTournaments();

            }
        });

        return view;
    }
    /**
     * Copies the stored user id into the userId field; later requests use this copy, so a change
     * in preferences is not seen until the view is created again.
     */
    private void userIdFromPreference() {
        userId= Utility.getIntFromPreferences(AppConstant.USER_ID_KEY,getActivity());
        Log.d("check","userId "+userId);
    }

    /**
     * The empty-data label starts hidden and is shown only after a reply leaves battlesList empty.
     */
    private void findByIds(View view) {
        mTvNoData =(TextView) view.findViewById(R.id.txt_no_data);
        mTvNoData.setVisibility(View.INVISIBLE);

    }

    /**
     * Finds the progress bar, both swipe layouts and both RecyclerViews, gives each list a refresh
     * listener and a vertical LinearLayoutManager, and calls no request itself.
     */
    private void recyclerWork(View view) {

        progressBarBattle =(ProgressBar) view.findViewById(R.id.progress_bar_battle);
        // Starts hidden; getJsonRequestBattle shows it while the active request is in flight.
        progressBarBattle.setVisibility(View.INVISIBLE);

        mSwipeRefreshLayout =(SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_layout_my_battle);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The swipe spinner is stopped at once and the loading state is shown through
                // progressBarBattle instead.
                mSwipeRefreshLayout.setRefreshing(false);
                getJsonRequestBattle();
            }
        });

        mRecyclerView =(RecyclerView) view.findViewById(R.id.recycler_view_my_battle);
        // setHasFixedSize tells the RecyclerView that adapter changes do not alter its own size,
        // letting it skip a relayout of itself on data changes.
        mRecyclerView.setHasFixedSize(true);

        // Portrait and landscape both install a LinearLayoutManager, so the orientation does not
        // change the result here.
        if(getActivity().getResources().getConfiguration().orientation== Configuration.ORIENTATION_PORTRAIT){
            mLayoutManager = new LinearLayoutManager(getActivity());
            mRecyclerView.setLayoutManager(mLayoutManager);
        }else {
            mLayoutManager = new LinearLayoutManager(getActivity());
            mRecyclerView.setLayoutManager(mLayoutManager);
        }

        DisplayMetrics metrics= new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Screen size in inches is pixels divided by dots per inch on each axis. For example, 1080
        // by 1920 pixels at 420 dpi gives about 2.57 by 4.57 inches.
        float heightInches=metrics.heightPixels/metrics.ydpi;
        float widthInches=metrics.widthPixels/metrics.xdpi;
        // By Pythagoras the diagonal in that example is sqrt(6.61 + 20.90), about 5.24 inches,
        // which falls below the 6.5 threshold into the else branch.
        double diagnolInches=Math.sqrt((widthInches*widthInches)+(heightInches*heightInches));

        // Each branch of this size test, like the orientation test above, ends with a vertical
        // LinearLayoutManager on mRecyclerView.
        if(diagnolInches>=6.5){

            mLayoutManager = new LinearLayoutManager(getActivity());
            mRecyclerView.setLayoutManager(mLayoutManager);

        }else{
            if(getActivity().getResources().getConfiguration().orientation== Configuration.ORIENTATION_PORTRAIT){
                mLayoutManager = new LinearLayoutManager(getActivity());
                mRecyclerView.setLayoutManager(mLayoutManager);
            }else {
                mLayoutManager = new LinearLayoutManager(getActivity());
                mRecyclerView.setLayoutManager(mLayoutManager);
            }
        }

        //recycler work
        mSwipeRefreshLayoutCom =(SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_layout_my_combattle);
        // Pulling the completed list stops its spinner at once and refetches; that request shows
        // progressDialog rather than a progress bar.
        mSwipeRefreshLayoutCom.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mSwipeRefreshLayoutCom.setRefreshing(false);
                getJsonRequestCompletedTournaments();
            }
        });

        mRecyclerViewCom =(RecyclerView) view.findViewById(R.id.recycler_view_my_combattle);
        mRecyclerViewCom.setHasFixedSize(true);

        // The completed list gets the same orientation and screen-size checks as the active list,
        // and every branch again installs a LinearLayoutManager.
        if(getActivity().getResources().getConfiguration().orientation== Configuration.ORIENTATION_PORTRAIT){
            mLayoutManager = new LinearLayoutManager(getActivity());
            mRecyclerViewCom.setLayoutManager(mLayoutManager);
        }else {
            mLayoutManager = new LinearLayoutManager(getActivity());
            mRecyclerViewCom.setLayoutManager(mLayoutManager);
        }

        DisplayMetrics metricsCom= new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metricsCom);
        // The pixel counts come from metricsCom while the dpi values are read from the earlier
        // metrics object; both are filled from the same default display.
        float heightInchesCom=metricsCom.heightPixels/metrics.ydpi;
        float widthInchesCom=metricsCom.widthPixels/metrics.xdpi;
        double diagnolInchesCom=Math.sqrt((widthInchesCom*widthInchesCom)+(heightInchesCom*heightInchesCom));
        if(diagnolInchesCom>=6.5){

            mLayoutManager = new LinearLayoutManager(getActivity());
            mRecyclerViewCom.setLayoutManager(mLayoutManager);

        }else{
            if(getActivity().getResources().getConfiguration().orientation== Configuration.ORIENTATION_PORTRAIT){
                mLayoutManager = new LinearLayoutManager(getActivity());
                mRecyclerViewCom.setLayoutManager(mLayoutManager);
            }else {
                mLayoutManager = new LinearLayoutManager(getActivity());
                mRecyclerViewCom.setLayoutManager(mLayoutManager);
            }
        }

    }
    /**
     * Clears the current list and notifies the old adapter first, so stale rows disappear while
     * the new request is in flight; the reply later builds a new adapter.
     */
    private void getJsonRequestBattle() {
        isRunning=true;

        battlesList.clear();
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
        progressBarBattle.setVisibility(View.VISIBLE);

        // Method 1 is Volley's POST, so getParams below is sent as form fields; the reply is taken
        // as a raw string and parsed by hand.
        StringRequest jsonObjReq = new StringRequest(1,AllUrl.MAIN_URL, new Response.Listener<String>() {
            @Override
            public void onResponse(final String response) {
                JSONObject jObj = null;
                // result starts empty so that, if the body is not JSON or has no result key, the
                // check below takes the no-data branch.
                String result="";
                Log.e("check", "response Mymathes " + response);
                try {
                    jObj = new JSONObject(response);
                    result = jObj.getString("result");

                    Log.e("check", "result " + result);

                    // Any result other than the exact string "true" adds no rows, leaving
                    // battlesList empty from the clear above.
                    if(result.equals("true") ) {
                        JSONArray jsonA = jObj.getJSONArray("data");
                        Log.e("check", "jsonA " + jsonA.toString());

                        // num is the index of the next row to receive color 0, and counter
                        // alternates between 3 and 1 to set the step to the next such row.
                        int  num=0, counter=0;

                        // Each getX call throws if its key is missing, and the catch below ends
                        // the loop, so the rows parsed before the bad entry stay in the list and
                        // are still shown.
                        for (int i = 0; i < jsonA.length() ;i++) {
                            JSONObject jsonOBJ = jsonA.getJSONObject(i);

                            int id= jsonOBJ.getInt("id");
                            String bracket_or_pool= jsonOBJ.getString("bracket_or_pool");
                            String title= jsonOBJ.getString("title");
                            String image= jsonOBJ.getString("image");
                            int prize= jsonOBJ.getInt("prize");
                            int players= jsonOBJ.getInt("players");
                            int max_players= jsonOBJ.getInt("max_players");
                            String tournament_date= jsonOBJ.getString("tournament_date");
                            String live= jsonOBJ.getString("live");
                            String match_title= jsonOBJ.getString("match_title");
                            String round= jsonOBJ.getString("round");
                            String match_time= jsonOBJ.getString("match_time");
                            String match_type= jsonOBJ.getString("match_type");
                            String prize_coins= jsonOBJ.getString("prize_coins");
                            String qualifier= jsonOBJ.getString("qualifier");
                            String checkin_start_time= jsonOBJ.getString("checkin_start_time");
                            String tournament_won_lost= jsonOBJ.getString("tournament_won_lost");


                            Log.d("check", "id          " + id);
                            Log.d("check", "title       " + title);
                            Log.d("check", "image       " + image);
                            Log.d("check", "prize       " + prize);
                            Log.d("check", "player      " + players);

                            MyBattleModel battleModelTemp=new MyBattleModel(id, bracket_or_pool, title, image,
                                    prize, players, tournament_date,live, match_title,
                                    round, match_time, match_type, prize_coins, max_players, qualifier, checkin_start_time, tournament_won_lost);

                            // Tracing from num = 0 and counter = 0: row 0 gets color 0 and num
                            // becomes 3; row 3 gets color 0 and num becomes 4; row 4 gets color 0
                            // and num becomes 7. The colors therefore run 0,1,1,0,0,1,1,0,0 and so
                            // on.
                            if (i == num) {
                                battleModelTemp.setColor(0);

                                if (counter == 3)
                                    counter = 1;
                                else
                                    counter = 3;
                                num = i + counter;
                            } else
                                battleModelTemp.setColor(1);

                            battlesList.add(battleModelTemp);
                        }
                    }
                } catch (Exception e) {
                }

                // A second try block keeps adapter setup apart from parsing, so a parse failure
                // still reaches the empty-label update and the progress-bar reset below.
                try{
                    if(result.equals("true") ) {
                        Log.e("check", "My battle list size Mymathes" + battlesList.size());

                        mAdapter = new MyBattleRecyclerViewAdapter(battlesList,getActivity());
                        mRecyclerView.setAdapter(mAdapter);
                        // Called after the adapter is set, so the label reflects the rows just
                        // parsed; a "true" result with an empty data array still shows it.
                        noDataTextviewVisibleInvisible();

                        ((MyBattleRecyclerViewAdapter) mAdapter).setOnItemClickListener(new MyBattleRecyclerViewAdapter.MyBattleClickListener() {
                            @Override
                            public void onItemClick(int position, View v) {
                                try {
                                    int id = battlesList.get(position).getId();
                                    String live=battlesList.get(position).getLive();
                                    String bracket_or_pool=battlesList.get(position).getBracket_or_pool();
                                    String qualifier=battlesList.get(position).getQualifier();

                                    // Opens the detail screen in place of the rl_battle container
                                    // and adds it to the back stack under "BattleDetail", so Back
                                    // returns to this list.
                                    FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
                                    Fragment fragment = new BattleDetailFragment();
                                    Bundle bundle=new Bundle();
                                    // The detail fragment receives the id, qualifier, live status
                                    // and bracket-or-pool value of the tapped row; any failure
                                    // here is caught and the tap is ignored.
                                    bundle.putInt(AppConstant.ID_FRAGMENT_KEY,id);
                                    bundle.putString("qualifier",qualifier);
                                    bundle.putString(AppConstant.LIVE_STATUS_KEY,live);
                                    bundle.putString(AppConstant.BRACKET_OR_POOL_KEY,bracket_or_pool);
                                    fragment.setArguments(bundle);
                                    ft.replace(R.id.rl_battle, fragment);
                                    ft.addToBackStack("BattleDetail");
                                    ft.commit();
                                }catch (Exception e){
                                }
                            }
                        });
                    }else {
                        noDataTextviewVisibleInvisible();
                    }
                }catch (Exception e){
                }
                // Reached on every success path, including the caught ones, so the progress bar is
                // always cleared and isRunning reset once a reply arrives.
                progressBarBattle.setVisibility(View.INVISIBLE);
                isRunning=false;

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("check", "" + error.getCause());
                Log.e("check", "" + error.getMessage());
                Log.e("check", "" + error);
                Log.e("check", "" + error.toString());
                // Checking getActivity first avoids making a Toast after the fragment has been
                // detached while the request was in flight.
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
                // The list is not restored on error, so after a failed refresh battlesList stays
                // empty from the clear at the start.
                isRunning=false;
                progressBarBattle.setVisibility(View.INVISIBLE);
            }
        }) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // The form fields are act, which selects the active-tournament query on the shared
                // address, and user_id, which is the int field turned into text.
                Map<String, String> params = new HashMap<String, String>();
                params.put("act", AllUrl.MY_BATTLE_ACT_URL_JsonObj);
                params.put("user_id", "" + userId);

                return params;
            }
        };
        // Turning off Volley's cache makes every call reach the server instead of replaying an
        // earlier reply.
        jsonObjReq.setShouldCache(false);
        // One retry with a backoff multiplier of 1: Volley adds the current timeout times the
        // multiplier before retrying, so the retry waits twice as long as the first attempt.
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(
                Utility.TIMEOUT,
                1, //1 retry
                1f));
        // Adding request to request queue
        MyApplication.getInstance().addToRequestQueue(jsonObjReq);
    }

    /**
     * Shows the empty label only when battlesList has no rows; it looks only at the active list,
     * which is why the Completed tab hides the label itself.
     */
    private void noDataTextviewVisibleInvisible() {

        if(battlesList.size()>0 ){
            mTvNoData.setVisibility(View.INVISIBLE);

        }else{
            mTvNoData.setVisibility(View.VISIBLE);
        }


    }
    /**
     * Each resume reports the screen name to analytics through MyApplication and then checks three
     * stored preference keys that can send the user straight to a detail screen.
     */
    @Override
    public void onResume() {
        super.onResume();
        String screen_name= getResources().getString(R.string.my_battles_tournaments_for_analytics);
        MyApplication.getInstance().trackScreenView(screen_name);
        //notification
        if(Utility.getStringFromPreferences(AppConstant.NOTIFICATION_KEY,getActivity()).equals("tournament_checkin_start")||
                Utility.getStringFromPreferences(AppConstant.NOTIFICATION_KEY,getActivity()).equals("TOURNAMENT_LIVE")){
            FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
            Fragment fragment = new BattleDetailFragment();
            Bundle bundle=new Bundle();
            // The tournament id is kept as a string and parsed here; a value that is not a number
            // makes parseInt throw NumberFormatException, which nothing in this method catches.
            bundle.putInt(AppConstant.ID_FRAGMENT_KEY,Integer.parseInt(Utility.getStringFromPreferences(AppConstant.VAL_KEY,getActivity())));
            bundle.putString("qualifier",Utility.getStringFromPreferences("qualifier_Noti_KEY",getActivity()));
            bundle.putString(AppConstant.LIVE_STATUS_KEY,Utility.getStringFromPreferences("live_Noti_KEY",getActivity()));
            bundle.putString(AppConstant.BRACKET_OR_POOL_KEY,Utility.getStringFromPreferences("bracket_or_pool_KEY",getActivity()));
            fragment.setArguments(bundle);
            ft.replace(R.id.rl_battle, fragment);
            ft.addToBackStack("BattleDetail");
            ft.commit();

            // The key is reset to an empty string after the transaction, so the same notification
            // does not open the detail again on the next resume.
            Utility.putStringIntInPreferences("",AppConstant.NOTIFICATION_KEY,getActivity());
        }

        //open the detail of a stored tournament id
        if(!Utility.getStringFromPreferences(AppConstant.WHICH_ID_KEY_KEY,getActivity()).equals("")){
            FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
            Fragment fragment = new BattleDetailFragment();
            Bundle bundle=new Bundle();
            bundle.putInt(AppConstant.ID_FRAGMENT_KEY,Integer.parseInt(Utility.getStringFromPreferences(AppConstant.WHICH_ID_KEY_KEY,getActivity())));
            // Only the id and this fragment's qualifier field are put in the bundle; no live
            // status or bracket-or-pool value is passed on this path.
            bundle.putString("qualifier",qualifier);
            fragment.setArguments(bundle);
            ft.replace(R.id.rl_battle, fragment);
            ft.addToBackStack("BattleDetail");
            ft.commit();

            Utility.putStringIntInPreferences("",AppConstant.WHICH_ID_KEY_KEY,getActivity());
        }


        //open the detail of a stored tournament with its qualifier, live and bracket/pool values
        if(!Utility.getStringFromPreferences(AppConstant.WHICH_tournament_ID_KEY_KEY,getActivity()).equals("")){
            // If more than one of these keys is set, each block commits its own replace, and the
            // one committed last ends up showing.
            FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
            Fragment fragment = new BattleDetailFragment();
            Bundle bundle=new Bundle();
            bundle.putInt(AppConstant.ID_FRAGMENT_KEY,Integer.parseInt(Utility.getStringFromPreferences(AppConstant.WHICH_tournament_ID_KEY_KEY,getActivity())));
            bundle.putString("qualifier",Utility.getStringFromPreferences(AppConstant.which_tournament_qualifier_key_key,getActivity()));
            bundle.putString(AppConstant.LIVE_STATUS_KEY,Utility.getStringFromPreferences(AppConstant.which_tournament_live_key_key,getActivity()));
            bundle.putString(AppConstant.BRACKET_OR_POOL_KEY,Utility.getStringFromPreferences(AppConstant.which_tournament_bracket_pool_key_key,getActivity()));
            fragment.setArguments(bundle);
            ft.replace(R.id.rl_battle, fragment);
            ft.addToBackStack("BattleDetail");
            ft.commit();

            // Clearing the id key after committing keeps this from firing again on later resumes.
            Utility.putStringIntInPreferences("",AppConstant.WHICH_tournament_ID_KEY_KEY,getActivity());
        }
    }

    /**
     * Shows progressDialog and queues a POST for completed tournaments; unlike the active request,
     * it does not clear the list or the adapter before the reply arrives.
     */
    private void getJsonRequestCompletedTournaments() {
        progressDialog.showProgressView(getActivity());
        StringRequest jsonObjReq = new StringRequest(1,AllUrl.MAIN_URL, new Response.Listener<String>() {
            @Override
            public void onResponse(final String response) {
                JSONObject jObj = null;
                // As in the active request, result stays empty when the body cannot be parsed,
                // which sends the code to the else branch below.
                String result="";
                Log.e("check", "Monu response " + response);
                try {
                    jObj = new JSONObject(response);
                    result = jObj.getString("result");

                    Log.e("check", "result " + result);

                    // The list is cleared only after the result key has been read, so a reply that
                    // is not JSON leaves the previous rows in completedBattlesList.
                    completedBattlesList.clear();
                    if(result.equals("true") ) {
                        JSONArray jsonA = jObj.getJSONArray("data");
                        Log.e("check", "jsonA " + jsonA.toString());


                        for (int i = 0; i < jsonA.length() ;i++) {
                            JSONObject jsonOBJ = jsonA.getJSONObject(i);

                            String tournament_id= jsonOBJ.getString("tournament_id");
                            String h1_title= jsonOBJ.getString("h1_title");
                            String team_size= jsonOBJ.getString("team_size");
                            String network= jsonOBJ.getString("network");
                            String tournament_start_time= jsonOBJ.getString("tournament_start_time");
                            String fee_cash= jsonOBJ.getString("fee_cash");
                            String coin_participation= jsonOBJ.getString("coin_participation");
                            String fee_coins= jsonOBJ.getString("fee_coins");
                            String bonus_cash= jsonOBJ.getString("bonus_cash");
                            String max_prize_pool_cash= jsonOBJ.getString("max_prize_pool_cash");
                            String max_prize_pool_coins= jsonOBJ.getString("max_prize_pool_coins");
                            String current_prize_pool_cash= jsonOBJ.getString("current_prize_pool_cash");
                            String current_prize_pool_coins= jsonOBJ.getString("current_prize_pool_coins");
                            String other_prize= jsonOBJ.getString("other_prize");
                            String other_prize_amount= jsonOBJ.getString("other_prize_amount");
                            String state= jsonOBJ.getString("state");
                            String nowtime= jsonOBJ.getString("nowtime");
                            String game_banner= jsonOBJ.getString("game_banner");
                            String game_id= jsonOBJ.getString("game_id");
                            String your_rank= jsonOBJ.getString("your_rank");
                            String you_won= jsonOBJ.getString("you_won");

                            // Every entry must carry a nested winner object with winner_id, name
                            // and othername; if any is missing, the entry throws and the catch
                            // below ends the loop, keeping only the rows added before it.
                            JSONObject jsonObject=jsonOBJ.getJSONObject("winner");
                            String winner_id= jsonObject.getString("winner_id");
                            String winner_name= jsonObject.getString("name");
                            String winner_othername= jsonObject.getString("othername");

                            Log.d("check", "tournament_id          " + tournament_id);
                            Log.d("check", "h1_title          " + h1_title);
                            Log.d("check", "team_size          " + team_size);
                            Log.d("check", "network          " + network);
                            Log.d("check", "tournament_start_time          " + tournament_start_time);
                            Log.d("check", "fee_cash          " + fee_cash);
                            Log.d("check", "coin_participation          " + coin_participation);
                            Log.d("check", "fee_coins          " + fee_coins);
                            Log.d("check", "bonus_cash          " + bonus_cash);
                            Log.d("check", "max_prize_pool_cash          " + max_prize_pool_cash);
                            Log.d("check", "max_prize_pool_coins          " + max_prize_pool_coins);
                            Log.d("check", "current_prize_pool_cash          " + current_prize_pool_cash);
                            Log.d("check", "current_prize_pool_coins          " + current_prize_pool_coins);
                            Log.d("check", "other_prize          " + other_prize);
                            Log.d("check", "other_prize_amount          " + other_prize_amount);
                            Log.d("check", "state          " + state);
                            Log.d("check", "nowtime          " + nowtime);



                            CompletedTournamentModel completedTournamentModelTemp=new CompletedTournamentModel(tournament_id, h1_title,
                                     team_size, network, tournament_start_time,
                                    fee_cash, coin_participation,fee_coins,
                                    bonus_cash, max_prize_pool_cash,max_prize_pool_coins,
                                    current_prize_pool_cash, current_prize_pool_coins,
                                    other_prize,other_prize_amount,
                                    state, nowtime,game_banner,game_id
                            ,winner_id, winner_name,winner_othername,your_rank,you_won);
                            completedBattlesList.add(completedTournamentModelTemp);

                        }
                    }
                } catch (Exception e) {
                }

                try{
                    if(result.equals("true") ) {
                        Log.e("check", "completedBattlesList size " + completedBattlesList.size());

                        // The adapter also receives this fragment, which gives it a reference back
                        // to the screen that owns the list.
                        mAdapterCompleted = new CompletedTourRecyclerViewAdapter(completedBattlesList, getActivity(),Mybattle.this);
                        mRecyclerViewCom.setAdapter(mAdapterCompleted);

                        ((CompletedTourRecyclerViewAdapter) mAdapterCompleted).setOnItemClickListener(new CompletedTourRecyclerViewAdapter.MyTournamentClickListener() {
                            @Override
                            public void onItemClick(int position, View v) {

                                // Tapping a completed row only logs its tournament id; no
                                // navigation happens from this list.
                                Log.d("check", "tournament id "+completedBattlesList.get(position).getTournament_id());
                            }
                        });


                    }else {

                        // Even when result is not "true" an adapter is still set, so the completed
                        // list shows whatever completedBattlesList holds: empty after a cleared
                        // reply, or the earlier rows if parsing failed before the clear.
                        mAdapterCompleted = new CompletedTourRecyclerViewAdapter(completedBattlesList, getActivity(),Mybattle.this);
                        mRecyclerViewCom.setAdapter(mAdapterCompleted);
                    }
                }catch (Exception e){
                    Log.d("check", "Exception "+e.getMessage());
                }
                // The dialog is hidden after both try blocks, so it closes on every success path,
                // including caught exceptions.
                progressDialog.hideProgressView();

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("check", "" + error.getCause());
                Log.e("check", "" + error.getMessage());
                Log.e("check", "" + error);
                Log.e("check", "" + error.toString());
                // Uses the same error order as the active request, but shows plain text messages
                // instead of string resources.
                if (getActivity() == null) {
                    Log.e("check", "no activity for toast");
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
                // Hiding the dialog here too makes sure it closes whether the request succeeds or
                // fails.
                progressDialog.hideProgressView();
            }
        }) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                // Only act differs from the active request; user_id is sent the same way, from the
                // field loaded at creation.
                params.put("act", AllUrl.COMPLETED_TOURNAMENT_ACT_URL_JsonObj);
                params.put("user_id", "" + userId);

                return params;
            }
        };
        // The same settings as the active request apply here: no cache, one retry, and a backoff
        // multiplier of 1 before the request is queued on the application's shared queue.
        jsonObjReq.setShouldCache(false);
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(
                Utility.TIMEOUT,
                1, //1 retry
                1f));
        // Adding request to request queue
        MyApplication.getInstance().addToRequestQueue(jsonObjReq);
    }
}
