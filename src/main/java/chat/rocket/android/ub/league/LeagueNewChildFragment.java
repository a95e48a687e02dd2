package chat.rocket.android.ub.league;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.DisplayMetrics;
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
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import chat.rocket.android.R;
import chat.rocket.android.ub.MyApplication;
import chat.rocket.android.ub.tournaments.GamerIdHelpActivity;
import chat.rocket.android.ub.login.PlatfotmModel;
import chat.rocket.android.ub.tournaments.BracketFragment;
import chat.rocket.android.ub.tournaments.BracketModel;
import chat.rocket.android.ub.tournaments.ClanMemberModel;
import chat.rocket.android.ub.tournaments.CustomVolleyRequest;
import chat.rocket.android.ub.tournaments.DividerItemDecoration;
import chat.rocket.android.ub.tournaments.ParticipantsFragment;
import chat.rocket.android.ub.tournaments.PoolFragment;
import chat.rocket.android.ub.tournaments.PoolModel;
import chat.rocket.android.ub.tournaments.PrizeDistributionFragment;
import chat.rocket.android.ub.tournaments.RoundModel;
import chat.rocket.android.ub.tournaments.RulesFragment;
import chat.rocket.android.ub.tournaments.TournamentRegistrationFragment;
import chat.rocket.android.ub.tournaments.TournamentsModel;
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
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.ImageRequest;
import com.android.volley.toolbox.NetworkImageView;
import com.android.volley.toolbox.StringRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements JoinNowClick so the list adapter can report a row's register tap back here, and
 * OnBackStackChangedListener so the list reloads when a pushed registration screen is popped. The
 * back stack listener is added only just before such a push and removed again in onDestroy.
 */
public class LeagueNewChildFragment extends Fragment implements View.OnClickListener, LeagueChildTournamentRecyclerViewAdapter.JoinNowClick, FragmentManager.OnBackStackChangedListener {
    /**
     * Category passed in as FUN_AMA_PRO_KEY. listItemWork turns "fun", "amateur" and "pro" into a
     * badge, and every fragment opened from a list row receives the same value. It must be present
     * in the arguments, since equals is called on it.
     */
    String funAmPro;

    /**
     * Hidden by findByView and shown only when the list response reports the user as registered;
     * an unregistered answer hides it again.
     */
    TextView txtGoToMymatches;
    TextView txt_playres_new;
    RelativeLayout rl_join_now_nested;
    LinearLayout llAllTabData;
    TextView txtTitleParent;
    /**
     * imgParent is only looked up here; img_game_character and img_game_logo receive
     * tournament_image and tournament_logo after each successful list load.
     */
    NetworkImageView imgParent, img_game_character,img_game_logo;
    /**
     * Image URLs written by both the list response and the qualifier details response; loadImage
     * leaves the view unchanged when one of them is empty.
     */
    String tournament_image,tournament_logo;

    /**
     * Result flag of the last list response only; "true" makes that handler rebuild the adapter.
     * The other request handlers keep a result of their own in their listener instead of this
     * field.
     */
    private String result;
    MyProgressDialog progressDialog;
    /**
     * Static, so every instance of this fragment, including the nested ones opened from the list,
     * shares this one slot. Only the list response writes it, and it reads it back within that
     * same handler.
     */
    static JSONObject jObj;
    /**
     * userId comes from preferences in onCreateView and is sent with every request. tournamentId
     * is the ID_FRAGMENT_KEY argument; Bundle.getInt gives 0 when the key is absent, and that 0
     * would then be sent to the server.
     */
    int userId, tournamentId;
    TextView txtId, txtTournamentName, txtPrize, txtVenue, txtINR, txt_registration_end, txt_registration_end_start_as_text,
            txt_team_size_as_text_new, txt_team_size_new, txt_platform_as_text_new, txt_platform_new,
            txt_tournament_start_as_text, txt_tournament_start,txt_join_now_;

    /**
     * btnJoinNow is the main register button for this tournament itself, wired in recyclerWork.
     * rl_join_now_outer wraps it and starts hidden until a list answer reports a fixed tournament.
     */
    RelativeLayout btnJoinNow,rl_join_now_outer;

    TextView txtJoinNow, txt_fee, txt_fee_, txtType, txt_title, txtDate, txtTime, txtIdN, txtPlayer;

    NetworkImageView imgTournament, imgLogo;

    RelativeLayout rl_overview_tab, rl_bracet_tab, rl_participants_tab, rl_prize_pool_tab, rl_rules_tab;
    TextView txt_overview, txt_bracket, txt_participants, txt_prize_pool, txt_rules;
    /**
     * Fee of the qualifier found by the details request. The child list's own fee goes into fee1
     * instead, and each register route reads exactly one of the two, so changing which field a
     * route sends changes the price shown on the registration screen.
     */
    int fee;
    /**
     * coin_registration is the qualifier's coin flag from the details response. clan_status is
     * written by both the details and list responses; its empty default is not "member", so the
     * nested button proceeds even before any answer has set it.
     */
    String coin_registration, clan_status = "";
    /**
     * Coin price of the qualifier, sent as text under COIN_NEEDED_KEY on the qualifier route; the
     * child route sends coins_needed1 instead.
     */
    int coins_needed;
    /**
     * Shared by both responses. Together with prize_money it decides every prize text in this
     * class, where a zero in either value drops that part of the text.
     */
    int prize_coins;
    String tournament_venue = "";
    String tournament_date = "";
    String tournament_start_time = "",participation_close_date,participation_close_time;
    /**
     * gameridhelpurl comes from the last platform ID check and is what the help link in the ID
     * dialog opens. coin_registration1 starts empty and holds the child list's coin flag; only the
     * exact text "false" makes the fee read in rupees alone. game_name and user_clan_id are
     * forwarded to registration.
     */
    String gameridhelpurl,coin_registration1="",game_name="",user_clan_id="";
    /**
     * prize_money comes from both responses; fee1 and coins_needed1 only from the list response
     * and belong to the child route. The two bonus cash values come only from the details response
     * and go out only on the qualifier routes.
     */
    int prize_money,fee1,coins_needed1,applicable_bonus_cash,bonus_cash_balance;
    /**
     * Rebuilt from clan_members on each details response; it is cleared before the loop so
     * repeated taps on the nested button do not add the same members twice.
     */
    ArrayList<ClanMemberModel> listClanMember = new ArrayList<>();
    /**
     * type, memberString and max_winners are forwarded to the registration screen. memberString
     * holds the clan_members array as raw JSON text, not the parsed listClanMember list.
     */
    String type="",memberString="",max_winners;
    /**
     * image and title start from the arguments and are replaced by each list or details answer.
     * tournament_id is the qualifier's ID as text, parsed to an int only when registering on the
     * qualifier route.
     */
    String image, title, satate, tournament_id;
    /**
     * Written by the list response to choose between the nested and fixed register layout; the
     * details handler declares its own local variable of this name, so its value never reaches
     * this field.
     */
    String tournament_type = "";


    /**
     * Backs the child list adapter and both row click handlers, which index it by adapter
     * position, so it must not change between binding and a tap without notifying the adapter.
     */
    ArrayList<TournamentsModel> paidTournamentsList = new ArrayList<>();
    /**
     * Filled by getJsonRequestBracket; its size afterwards decides between the single bracket
     * dialog and BracketFragment, and openDialogBracketUnit reads rounds and URL from it.
     */
    ArrayList<BracketModel> bracketList = new ArrayList<>();
    /**
     * Filled by getJsonRequestPools with one model per pool; PoolFragment receives the raw
     * response instead of this list.
     */
    ArrayList<PoolModel> poolsList = new ArrayList<>();


    /**
     * Qualifier flag from the arguments. The text "true" replaces the header prize with
     * "Qualifier", and the child register routes forward it unchanged.
     */
    String qualifier;

    private RecyclerView mRecyclerView;
    private RecyclerView.Adapter mAdapter;
    private RecyclerView.LayoutManager mLayoutManager;

    /**
     * Clan size, written by both the list and details responses and passed to registration as
     * NO_OF_PLAYER_KEY.
     */
    int noOfPlayer;
    TextView mTvNoData;


    Set<PlatfotmModel> uniquePlatFormList;
    Set<PlatfotmModel> uniqueGamesList;

    /**
     * Game ID from preferences, sent as gameid whenever the server is asked whether the user has a
     * platform ID.
     */
    String gameId;

    /**
     * Builds the view without sending any request; onResume starts the first load. The setup calls
     * keep this order because recyclerWork attaches a listener to btnJoinNow, which findByView
     * looks up first, and listItemWork must find the header row views before any list answer tries
     * to fill them.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.new_child_league_fragment, container, false);

        // A single progress dialog shared by all requests here; overlapping requests each show and
        // hide the same instance.
        progressDialog = new MyProgressDialog();
        gameId = Utility.getStringFromPreferences(AppConstant.GAME_ID_KEY,getActivity());
        // getArguments must not be null, so the fragment has to be created with a Bundle as the
        // row click handlers below do; title is read into the same field the responses later
        // overwrite.
        tournamentId = getArguments().getInt(AppConstant.ID_FRAGMENT_KEY);
        qualifier = getArguments().getString("qualifier");
        Log.d("check","qualifier "+qualifier);
        funAmPro = getArguments().getString("FUN_AMA_PRO_KEY");
        title = getArguments().getString("title");

        uniquePlatFormList = new HashSet<>();
        // Both sets start empty for each new view.
        uniqueGamesList = new HashSet<>();

        // Read before any request can be built, since every getParams sends userId.
        userIdFromPreference();

        findByView(view);
        patentTournamentWork(view);
        recyclerWork(view);

        listItemWork(view);

        // The nested register button always asks for the qualifier details first, and that answer
        // decides whether registration opens, a platform ID is checked, or nothing happens.
        rl_join_now_nested = (RelativeLayout) view.findViewById(R.id.rl_join_now_nested);
        rl_join_now_nested.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("check","Click");
                getJsonRequestTournamentsDetails();
            }
        });


        return view;
    }

    /**
     * Asks the server for the qualifier available under this main tournament and registers into
     * it. The answer fills the qualifier fields (tournament_id, fee, coin_registration,
     * coins_needed, clan data, bonus cash) plus shared ones such as title, platform and prizes.
     * Non-members then go straight to TournamentRegistrationFragment on pc, or through
     * getJsonRequestPlatformIdFor on any other platform; clan members and failed answers only hide
     * the progress view.
     */
    private void getJsonRequestTournamentsDetails() {
        // Shown before queuing and hidden at the end of whichever listener Volley calls.
        progressDialog.showProgressView(getActivity());
        StringRequest strRequestCheckRegistrationOrNotFirst = new StringRequest(Request.Method.POST, AllUrl.MAIN_URL,
                new com.android.volley.Response.Listener<String>() {
                    // These listener fields shadow fragment fields of the same names, so result,
                    // jObj and tournament_type written here stay inside this listener; fields with
                    // no local twin, such as platform, fee and title, are written to the fragment.
                    String result = "";
                    JSONObject jObj = null;
                    String is_registered = "";
                    String game_type = "";
                    String no_of_participants = "";
                    String max_participants = "";
                    String tournament_type = "";
                    String bracket_size = "";
                    String team_size = "";
                    String check_in_time = "";
                    String match_type = "";
                    int color = 0;

                    @Override
                    public void onResponse(String response) {
                        try {
                            jObj = new JSONObject(response);
                            // result is stored before the other top level keys are read, so if
                            // is_registered, tournament_id or clan_status is missing, result is
                            // already "true" while the later fields keep older values, and the
                            // second block still acts on those.
                            result = jObj.getString("result");
                            is_registered = jObj.getString("is_registered");
                            tournament_id = jObj.getString("tournament_id");
                            clan_status = jObj.getString("clan_status");

                            if (result.equals("true")) {
                                // Every key read from data is required; a missing one throws and
                                // skips the rest of this block, leaving the remaining fields from
                                // the previous answer.
                                final JSONObject data = jObj.getJSONObject("data");
                                tournament_image = data.getString("tournament_image");
                                tournament_logo = data.getString("tournament_logo");
                                image  = data.getString("image");
                                title = data.getString("title");
                                satate = data.getString("state");
                                game_name = data.getString("game_name");
                                tournament_date = data.getString("tournament_date");
                                prize_money = data.getInt("max_prize_pool");
                                noOfPlayer = data.getInt("clan_size");
                                fee = data.getInt("fee");
                                game_type = data.getString("game_type");
                                no_of_participants = data.getString("no_of_participants");
                                max_participants = data.getString("max_participants");
                                platform = data.getString("platform");
                                Log.d("mcheck", "platform " + platform);
                                bracket_or_pool = data.getString("bracket_or_pool");
                                tournament_type = data.getString("tournament_type");
                                bracket_size = data.getString("bracket_size");
                                team_size = data.getString("team_size");
                                tournament_venue = data.getString("tournament_venue");
                                check_in_time = data.getString("check_in_time");
                                match_type = data.getString("match_type");
                                coin_registration = data.getString("coin_registration");
                                // coins_needed, prize_coins and the bonus values are read with
                                // getInt, so text that is not a number throws here as well.
                                coins_needed = data.getInt("coins_needed");
                                prize_coins = data.getInt("prize_coins");
                                tournament_start_time = data.getString("tournament_start_time");
                                participation_close_date = data.getString("participation_close_date");
                                participation_close_time = data.getString("participation_close_time");
                                applicable_bonus_cash = data.getInt("applicable_bonus_cash");
                                bonus_cash_balance = data.getInt("bonus_cash_balance");
                                user_clan_id = data.getString("user_clan");
                                type = data.getString("type");
                                max_winners = data.getString("max_winners");
                                clan_title = data.getString("clan_title");
                                // Each member needs user_id, name, username and network_id; a
                                // missing key stops the loop, and the list keeps only the members
                                // read so far while memberString and the labels below are not
                                // updated.
                                JSONArray jsonArrayClanMember = data.getJSONArray("clan_members");
                                Log.e("check", "jsonArrayClanMember " + jsonArrayClanMember.toString());
                                listClanMember.clear();
                                for (int j = 0; j < jsonArrayClanMember.length(); j++) {
                                    JSONObject user = jsonArrayClanMember.getJSONObject(j);
                                    String user_id = user.getString("user_id");
                                    String name = user.getString("name");
                                    String username = user.getString("username");
                                    String network_id = user.getString("network_id");
                                    listClanMember.add(new ClanMemberModel(user_id, name, username, network_id,false));
                                }
                                Log.d("check","listClanMember size "+listClanMember.size());
                                // The same array kept as text, forwarded under MEMBER_STRING_KEY
                                // on every register route.
                                memberString = data.getString("clan_members");
                                Log.d("check","memberString "+memberString);

                                // Only the tab label changes; the bracket tab's click handler
                                // reads bracket_or_pool again to pick its request. Any other value
                                // leaves the label as it was.
                                if (bracket_or_pool.equals("bracket")) {
                                    txt_bracket.setText("Bracket");
                                } else if (bracket_or_pool.equals("pool")) {
                                    txt_bracket.setText("Pool");
                                }


                                // Maps short codes to display names, e.g. "bo3" gives "Best of
                                // three"; any unknown code falls back to "Knockout". The result
                                // stays in this listener's local match_type.
                                if (match_type.equals("ko")) {
                                    match_type = "Knockout";
                                } else if (match_type.equals("bo3")) {
                                    match_type = "Best of three";
                                } else if (match_type.equals("bo5")) {
                                    match_type = "Best of five";
                                } else {
                                    match_type = "Knockout";
                                }
                            }

                        } catch (Exception e) {

                        }



                        // Runs even when parsing failed. With result still "" nothing happens;
                        // exceptions from navigation, such as a detached fragment, are swallowed
                        // so the progress view is still hidden afterwards.
                        try {
                            if(result.equals("true")) {

                                // Clan members skip registration entirely. On pc no platform ID is
                                // needed, so registration opens at once; every other platform
                                // checks for a saved ID first. The comparison is exact, so "PC"
                                // takes the ID route.
                                if (!clan_status.equals("member")) {
                                    if (platform.equals("pc")) {
                                        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                                        final FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                                        TournamentRegistrationFragment fragment = new TournamentRegistrationFragment();
                                        Bundle bundle = new Bundle();
                                        // tournament_id is the qualifier's ID from this answer,
                                        // not the main tournamentId; text that is not a whole
                                        // number throws, which aborts the navigation before
                                        // commit.
                                        bundle.putInt(AppConstant.TOURNAMENT_REGISTER_TOURNAMENT_ID_KEY, Integer.parseInt(tournament_id));
                                        bundle.putString(AppConstant.TOURNAMENT_REGISTER_TOURNAMENT_IMAGE_KEY, image);
                                        bundle.putString(AppConstant.TOURNAMENT_REGISTER_TOURNAMENT_NAME_KEY, title);
                                        bundle.putString(AppConstant.TOURNAMENT_REGISTER_TOURNAMENT_DATE_KEY, tournament_date + " " + tournament_start_time);
                                        // With prize_money 500 and prize_coins 100 this gives "500
                                        // + UC 100". A zero prize_money then gives "UC 100" and a
                                        // zero prize_coins "₹ 500"; when both are zero the second
                                        // override runs last and the text is "₹ 0".
                                        bundle.putString(AppConstant.TOURNAMENT_REGISTER_TOURNAMENT_PRIZE_KEY, prize_money + " + UC " + prize_coins);

                                        if (prize_money == 0) {
                                            bundle.putString(AppConstant.TOURNAMENT_REGISTER_TOURNAMENT_PRIZE_KEY, "UC " + prize_coins);
                                        }
                                        if (prize_coins == 0) {
                                            bundle.putString(AppConstant.TOURNAMENT_REGISTER_TOURNAMENT_PRIZE_KEY, "\u20B9 " + prize_money);
                                        }

                                        bundle.putString(AppConstant.TOURNAMENT_REGISTER_TOURNAMENT_VENUE_KEY, tournament_venue);
                                        bundle.putInt(AppConstant.TOURNAMENT_REGISTER_TOURNAMENT_FEE_KEY, fee);
                                        bundle.putString(AppConstant.TOURNAMENT_REGISTER_TOURNAMENT_COIN_REGISTRATION_KEY, coin_registration);
                                        bundle.putString(AppConstant.TOURNAMENT_REGISTER_TOURNAMENT_COIN_NEEDED_KEY, coins_needed + "");
                                        // This route always marks registration as a qualifier,
                                        // whatever the qualifier argument holds.
                                        bundle.putString(AppConstant.TOURNAMENT_REGISTER_TOURNAMENT_QUALIFIER_KEY, "true");
                                        bundle.putString(AppConstant.TOURNAMENT_REGISTER_TOURNAMENT_CLAN_STATUS_KEY, clan_status);
                                        bundle.putString(AppConstant.TOURNAMENT_REGISTER_TOURNAMENT_PLATFORM_KEY, platform);
                                        bundle.putString(AppConstant.TOURNAMENT_REGISTER_TOURNAMENT_GAME_NAME_KEY, game_name);
                                        bundle.putInt(AppConstant.TOURNAMENT_REGISTER_TOURNAMENT_NO_OF_PLAYER_KEY, noOfPlayer);
                                        bundle.putString(AppConstant.TOURNAMENT_REGISTER_TOURNAMENT_TYPE_KEY, type);
                                        bundle.putString(AppConstant.TOURNAMENT_REGISTER_TOURNAMENT_CLAN_ID_KEY, user_clan_id);
                                        bundle.putString(AppConstant.TOURNAMENT_REGISTER_TOURNAMENT_CLAN_TITLE_KEY, clan_title);
                                        bundle.putString(AppConstant.TOURNAMENT_REGISTER_TOURNAMENT_MEMBER_STRING_KEY, memberString);
                                        // Both bonus cash values from this answer are forwarded
                                        // here.
                                        bundle.putInt(AppConstant.TOURNAMENT_REGISTER_TOURNAMENT_applicable_bonus_cash_KEY, applicable_bonus_cash);
                                        bundle.putInt(AppConstant.TOURNAMENT_REGISTER_TOURNAMENT_bonus_cash_balance_KEY, bonus_cash_balance);

                                        fragment.setArguments(bundle);
                                        // Removing before adding keeps this fragment registered
                                        // once even after several taps. Once registered, popping
                                        // the registration screen fires onBackStackChanged, which
                                        // reloads the list and the register state.
                                        getActivity().getSupportFragmentManager().removeOnBackStackChangedListener(LeagueNewChildFragment.this);
                                        getActivity().getSupportFragmentManager().addOnBackStackChangedListener(LeagueNewChildFragment.this);
                                        // The registration screen replaces the whole child
                                        // container and is added to the back stack, so Back
                                        // returns to this tournament.
                                        fragmentTransaction.replace(R.id.rl_child_container, fragment);
                                        fragmentTransaction.addToBackStack("TournamentRegistrationFragment");
                                        fragmentTransaction.commit();
                                    } else {
                                        Log.d("mcheck", "ID checking");
                                        // platform is already set by this answer, and
                                        // getJsonRequestPlatformIdFor sends it as platform_name.
                                        getJsonRequestPlatformIdFor();
                                    }
                                }
                            }
                        } catch (Exception e) {

                        }

                        // Reached whether or not either block threw, so the spinner is hidden
                        // after any answer, parsed or not.
                        progressDialog.hideProgressView();


                    }
                }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // With no activity the fragment is detached, so no toast is shown.
                // NoConnectionError is tested before NetworkError because in Volley it is a
                // subclass of NetworkError; the other order would show "NetworkError" for a lost
                // connection. Error types not listed only hide the progress view.
                if (getActivity() == null) {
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
                progressDialog.hideProgressView();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // act selects the qualifier lookup, and main_tournament carries this page's
                // tournamentId; the values are read when Volley builds the body, not when the
                // request is created.
                Map<String, String> params = new HashMap<String, String>();
                params.put("act", AllUrl.AVAILABLE_ALEL_QUALIFIER_ACT_URL_JsonObj);
                params.put("main_tournament", "" + tournamentId);
                params.put("user_id", "" + userId);
                return params;
            }
        };

        // Caching is off so each tap sees current registration data. The retry policy allows one
        // retry, and with a multiplier of 1 that retry waits Utility.TIMEOUT again rather than
        // longer.
        strRequestCheckRegistrationOrNotFirst.setShouldCache(false);
        strRequestCheckRegistrationOrNotFirst.setRetryPolicy(new DefaultRetryPolicy(Utility.TIMEOUT, 1, 1f));
        MyApplication.getInstance().addToRequestQueue(strRequestCheckRegistrationOrNotFirst);
    }

    /**
     * Qualifier route of the platform ID check. It expects the qualifier fields from
     * getJsonRequestTournamentsDetails to be set already. It also runs again after
     * submitJsonRequestPlatformId saves an ID on this route, so that second answer is normally
     * "true" and leads straight into registration.
     */
    private void getJsonRequestPlatformIdFor() {
        progressDialog.showProgressView(getActivity());
        StringRequest strRequestCheckRegistrationOrNotFirst = new StringRequest(Request.Method.POST, AllUrl.MAIN_URL,
                new com.android.volley.Response.Listener<String>() {
                    String result = "";
                    JSONObject jObj = null;
                    @Override
                    public void onResponse(String response) {
                        try {
                            jObj = new JSONObject(response);
                            result = jObj.getString("result");
                            // Read after result, so an answer without gameridhelpurl keeps its
                            // result and proceeds, while the help link keeps the previous URL.
                            gameridhelpurl = jObj.getString("gameridhelpurl");
                            Log.d("check", "result " + result);
                            if (result.equals("true")) {

                            }
                        } catch (Exception e) {

                        }


                        try {
                            // "true" means the user already has an ID for this platform, so
                            // registration opens with the qualifier's ID, fee and coins; otherwise
                            // an ID is collected first.
                            if (result.equals("true")) {


                                FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                                final FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                                TournamentRegistrationFragment fragment = new TournamentRegistrationFragment();
                                Bundle bundle = new Bundle();
                                bundle.putInt(AppConstant.TOURNAMENT_REGISTER_TOURNAMENT_ID_KEY, Integer.parseInt(tournament_id));
                                bundle.putString(AppConstant.TOURNAMENT_REGISTER_TOURNAMENT_IMAGE_KEY, image);
                                bundle.putString(AppConstant.TOURNAMENT_REGISTER_TOURNAMENT_NAME_KEY, title);
                                bundle.putString(AppConstant.TOURNAMENT_REGISTER_TOURNAMENT_DATE_KEY, tournament_date + " " + tournament_start_time);
                                // Same prize rules as on the other routes: 500 and 100 give "500 +
                                // UC 100", a zero money prize gives "UC 100", a zero coin prize
                                // gives "₹ 500".
                                bundle.putString(AppConstant.TOURNAMENT_REGISTER_TOURNAMENT_PRIZE_KEY, prize_money + " + UC " + prize_coins);

                                if (prize_money == 0) {
                                    bundle.putString(AppConstant.TOURNAMENT_REGISTER_TOURNAMENT_PRIZE_KEY, "UC " + prize_coins);
                                }
                                if (prize_coins == 0) {
                                    bundle.putString(AppConstant.TOURNAMENT_REGISTER_TOURNAMENT_PRIZE_KEY, "\u20B9 " + prize_money);
                                }

                                bundle.putString(AppConstant.TOURNAMENT_REGISTER_TOURNAMENT_VENUE_KEY, tournament_venue);
                                bundle.putInt(AppConstant.TOURNAMENT_REGISTER_TOURNAMENT_FEE_KEY, fee);
                                bundle.putString(AppConstant.TOURNAMENT_REGISTER_TOURNAMENT_COIN_REGISTRATION_KEY, coin_registration);
                                bundle.putString(AppConstant.TOURNAMENT_REGISTER_TOURNAMENT_COIN_NEEDED_KEY, coins_needed + "");
                                // Marked as a qualifier regardless of the argument, as on the
                                // first qualifier route.
                                bundle.putString(AppConstant.TOURNAMENT_REGISTER_TOURNAMENT_QUALIFIER_KEY, "true");
                                bundle.putString(AppConstant.TOURNAMENT_REGISTER_TOURNAMENT_CLAN_STATUS_KEY, clan_status);
                                bundle.putString(AppConstant.TOURNAMENT_REGISTER_TOURNAMENT_PLATFORM_KEY, platform);
                                bundle.putString(AppConstant.TOURNAMENT_REGISTER_TOURNAMENT_GAME_NAME_KEY, game_name);
                                bundle.putInt(AppConstant.TOURNAMENT_REGISTER_TOURNAMENT_NO_OF_PLAYER_KEY, noOfPlayer);
                                bundle.putString(AppConstant.TOURNAMENT_REGISTER_TOURNAMENT_TYPE_KEY,type);
                                bundle.putString(AppConstant.TOURNAMENT_REGISTER_TOURNAMENT_CLAN_ID_KEY,user_clan_id);
                                bundle.putString(AppConstant.TOURNAMENT_REGISTER_TOURNAMENT_CLAN_TITLE_KEY, clan_title);
                                bundle.putString(AppConstant.TOURNAMENT_REGISTER_TOURNAMENT_MEMBER_STRING_KEY, memberString);
                                bundle.putInt(AppConstant.TOURNAMENT_REGISTER_TOURNAMENT_applicable_bonus_cash_KEY, applicable_bonus_cash);
                                bundle.putString(AppConstant.TOURNAMENT_REGISTER_TOURNAMENT_MAX_WINNER_KEY, max_winners);

                                fragment.setArguments(bundle);


                                // Registered once before the push, so returning from registration
                                // reloads this screen.
                                getActivity().getSupportFragmentManager().removeOnBackStackChangedListener(LeagueNewChildFragment.this);
                                getActivity().getSupportFragmentManager().addOnBackStackChangedListener(LeagueNewChildFragment.this);

                                fragmentTransaction.replace(R.id.rl_child_container, fragment);
                                fragmentTransaction.addToBackStack("TournamentRegistrationFragment");
                                fragmentTransaction.commit();


                            } else {
                                Log.d("check", "platform " + platform);


                                // Steam IDs are linked in a web page instead of the ID dialog; the
                                // URL is STEAM_AUTH_URL_JsonObj with the user ID appended, e.g.
                                // userId 42 appends "42". Letter case of platform does not matter
                                // here.
                                if (platform.equalsIgnoreCase("steam")) {
                                    String url = AllUrl.STEAM_AUTH_URL_JsonObj + userId;
                                    openDialogSteam(url);
                                } else {
                                    // Set before the dialog opens so that, once the ID is saved,
                                    // submitJsonRequestPlatformId calls this check again instead
                                    // of registering into the child tournament.
                                    qualifierRoute = true;
                                    OpenDialogNetworkId(platform);
                                }
                            }
                        } catch (Exception e) {
                            Log.d("check","Exception join now");
                        }


                        progressDialog.hideProgressView();


                    }
                }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (getActivity() == null) {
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
                progressDialog.hideProgressView();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                // Asks whether the user has an ID saved for platform in the game from preferences;
                // both values are sent as text.
                params.put("act", AllUrl.GET_PLATFORM_ID_ACT_URL_JsonObj);
                params.put("user_id", "" + userId);

                params.put("platform_name", "" + platform);
                params.put("gameid", "" + gameId);

                return params;
            }
        };

        strRequestCheckRegistrationOrNotFirst.setShouldCache(false);
        strRequestCheckRegistrationOrNotFirst.setRetryPolicy(new DefaultRetryPolicy(Utility.TIMEOUT, 1, 1f));
        MyApplication.getInstance().addToRequestQueue(strRequestCheckRegistrationOrNotFirst);
    }

    /**
     * Looks up the list header row: type label, date, time, category badge, ID, title and player
     * count. Only the badge gets its content here; the list response fills the rest.
     */
    private void listItemWork(View view) {

        final TextView txt_fun_amatuer_pro = (TextView) view.findViewById(R.id.txt_fun_amatuer_pro);
        RelativeLayout rl_fum_amatuer_pro = (RelativeLayout) view.findViewById(R.id.rl_fum_amatuer_pro);

        txtType = (TextView) view.findViewById(R.id.txt_type);
        // The type label stays hidden even though the list response later sets its text.
        txtType.setVisibility(View.GONE);


        txtDate = (TextView) view.findViewById(R.id.txt_date);
        Utility.setFont(txtDate, getActivity());

        txtTime = (TextView) view.findViewById(R.id.txt_time);
        Utility.setFont(txtTime, getActivity());

        // Any other category, or one in a different letter case, leaves the layout's own badge
        // text and background.
        if(funAmPro.equals("fun")) {
            txt_fun_amatuer_pro.setText("FUN");
            rl_fum_amatuer_pro.setBackground(getActivity().getResources().getDrawable(R.drawable.fun_bg_round_bordered));
        } else if(funAmPro.equals("amateur")) {
            txt_fun_amatuer_pro.setText("AMATEUR");
            rl_fum_amatuer_pro.setBackground(getActivity().getResources().getDrawable(R.drawable.amatuer_bg_round_bordered));
        } else if(funAmPro.equals("pro")) {
            txt_fun_amatuer_pro.setText("PRO");
            rl_fum_amatuer_pro.setBackground(getActivity().getResources().getDrawable(R.drawable.pro_bg_round_bordered));
        }
        Utility.setFont(txt_fun_amatuer_pro, getActivity());

        txtIdN = (TextView) view.findViewById(R.id.txt_id_n);
        Utility.setFont(txtIdN, getActivity());

        txt_title = (TextView) view.findViewById(R.id.txt_title);
        Utility.setFontBold(txt_title, getActivity());

        txtPlayer = (TextView) view.findViewById(R.id.txt_players);
        Utility.setFont(txtPlayer, getActivity());




    }

    private void userIdFromPreference() {
        // Read again each time the view is created; every request sends it as user_id.
        userId = Utility.getIntFromPreferences(AppConstant.USER_ID_KEY, getActivity());
    }

    /**
     * Looks up the header, register and tab views and wires the back arrow and the five tab
     * handlers. Several views start hidden and are shown later by the list response.
     */
    private void findByView(View view) {
        txt_join_now_ = (TextView) view.findViewById(R.id.txt_join_now_);

        // Hidden until a list answer reports a fixed tournament.
        rl_join_now_outer = (RelativeLayout) view.findViewById(R.id.rl_join_now_outer);
        rl_join_now_outer.setVisibility(View.GONE);

        txtGoToMymatches = (TextView) view.findViewById(R.id.txt_go_to_my_matches_to_play);
        Utility.setFontBold(txtGoToMymatches, getActivity());
            txtGoToMymatches.setVisibility(View.GONE);

        // The main register button; its click handler is attached later in recyclerWork.
        btnJoinNow = (RelativeLayout) view.findViewById(R.id.rl_join_now_new);

        txtJoinNow = (TextView) view.findViewById(R.id.txt_join_now);
        txt_fee = (TextView) view.findViewById(R.id.txt_fee);
        txt_fee_ = (TextView) view.findViewById(R.id.txt_fee_);

        txt_playres_new = (TextView) view.findViewById(R.id.txt_playres_new);
        Utility.setFont(txt_playres_new, getActivity());

        ImageView img_back = (ImageView) view.findViewById(R.id.img_back);
        // Pops the newest entry on the activity's back stack, which returns to the screen that
        // pushed this fragment; popBackStack is queued and runs after this handler returns.
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                LeagueNewChildFragment fragment = new LeagueNewChildFragment();
                FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.remove(fragment);
                fragmentTransaction.commit();
                fragmentManager.popBackStack();
            }
        });

        imgLogo = (NetworkImageView) view.findViewById(R.id.img_logo);

        // The game logo comes from preferences rather than any response; an empty value leaves the
        // view blank.
        String game_image = Utility.getStringFromPreferences(AppConstant.GAME_LOGO_URL_KEY,getActivity());
        loadImage(imgLogo,game_image);

        imgTournament = (NetworkImageView) view.findViewById(R.id.img_tournament);

        txtId = (TextView) view.findViewById(R.id.txt_id);
        Utility.setFont(txtId, getActivity());
        // Shows the ID from the arguments, e.g. 1207 gives "TID: 1207"; responses do not change
        // it.
        txtId.setText("TID: "+ tournamentId);

        txtTournamentName = (TextView) view.findViewById(R.id.txt_tournament_name);
        Utility.setFont(txtTournamentName, getActivity());

        txtVenue = (TextView) view.findViewById(R.id.txt_venue);
        Utility.setFont(txtVenue, getActivity());
        // Invisible rather than gone, so it keeps its space; the list response sets its text but
        // not its visibility.
        txtVenue.setVisibility(View.INVISIBLE);

        txtPrize = (TextView) view.findViewById(R.id.txt_prize);
        Utility.setFont(txtPrize, getActivity());

        txtINR = (TextView) view.findViewById(R.id.txt_inr_as_text);
        Utility.setFont(txtINR, getActivity());

        txt_registration_end_start_as_text = (TextView) view.findViewById(R.id.txt_registration_end_start_as_text);

        txt_registration_end = (TextView) view.findViewById(R.id.txt_registraion_end);
        Utility.setFont(txt_registration_end, getActivity());

        txt_team_size_as_text_new = (TextView) view.findViewById(R.id.txt_team_size_as_text_new);

        txt_team_size_new = (TextView) view.findViewById(R.id.txt_team_size_new);
        Utility.setFont(txt_team_size_new, getActivity());

        txt_platform_as_text_new = (TextView) view.findViewById(R.id.txt_platform_as_text_new);

        txt_platform_new = (TextView) view.findViewById(R.id.txt_platform_new);
        Utility.setFont(txt_platform_new, getActivity());

        txt_tournament_start_as_text = (TextView) view.findViewById(R.id.txt_tournament_start_as_text);

        txt_tournament_start = (TextView) view.findViewById(R.id.txt_tournament_start);
        Utility.setFont(txt_tournament_start, getActivity());

        // Container into which each tab's content fragment is placed.
        llAllTabData = (LinearLayout) view.findViewById(R.id.ll_all_tab_data_child);

        rl_overview_tab = (RelativeLayout) view.findViewById(R.id.rl_overview_tab);
        rl_bracet_tab = (RelativeLayout) view.findViewById(R.id.rl_bracet_tab);
        rl_participants_tab = (RelativeLayout) view.findViewById(R.id.rl_participants_tab);
        rl_prize_pool_tab = (RelativeLayout) view.findViewById(R.id.rl_prize_pool_tab);
        rl_rules_tab = (RelativeLayout) view.findViewById(R.id.rl_rules_tab);

        txt_overview = (TextView) view.findViewById(R.id.txt_overview);
        txt_bracket = (TextView) view.findViewById(R.id.txt_bracket);
        txt_participants = (TextView) view.findViewById(R.id.txt_participants);
        txt_prize_pool = (TextView) view.findViewById(R.id.txt_prize_pool);
        txt_rules = (TextView) view.findViewById(R.id.txt_rules);


        // Each tab handler repeats one pattern: its tab turns aiel_yellow with an underlined
        // label, the other four return to background_color with plain labels, and its content
        // fragment replaces ll_all_tab_data_child without a back stack entry, so Back leaves this
        // screen rather than the tab.
        rl_overview_tab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                rl_overview_tab.setBackgroundColor(getResources().getColor(R.color.aiel_yellow));
                rl_bracet_tab.setBackgroundColor(getResources().getColor(R.color.background_color));
                rl_participants_tab.setBackgroundColor(getResources().getColor(R.color.background_color));
                rl_prize_pool_tab.setBackgroundColor(getResources().getColor(R.color.background_color));
                rl_rules_tab.setBackgroundColor(getResources().getColor(R.color.background_color));

                txt_overview.setText(R.string.overview_underline);
                txt_overview.setTextColor(getResources().getColor(R.color.white));
                txt_bracket.setText(R.string.bracket);
                txt_bracket.setTextColor(getResources().getColor(R.color.white));
                txt_participants.setText(R.string.participants);
                txt_participants.setTextColor(getResources().getColor(R.color.white));
                txt_prize_pool.setText(R.string.prize_pool);
                txt_prize_pool.setTextColor(getResources().getColor(R.color.white));
                txt_rules.setText(R.string.rules);
                txt_rules.setTextColor(getResources().getColor(R.color.white));
                FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                final FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                LeagueOverviewNativeFragment fragment = new LeagueOverviewNativeFragment();
                Bundle bundle = new Bundle();
                // Content fragments receive only the tournament ID and load their own data.
                bundle.putInt(AppConstant.ID_FRAGMENT_KEY, tournamentId);
                fragment.setArguments(bundle);
                fragmentTransaction.replace(R.id.ll_all_tab_data_child, fragment);
                fragmentTransaction.commit();
            }
        });
        rl_bracet_tab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                rl_overview_tab.setBackgroundColor(getResources().getColor(R.color.background_color));
                rl_bracet_tab.setBackgroundColor(getResources().getColor(R.color.aiel_yellow));
                rl_participants_tab.setBackgroundColor(getResources().getColor(R.color.background_color));
                rl_prize_pool_tab.setBackgroundColor(getResources().getColor(R.color.background_color));
                rl_rules_tab.setBackgroundColor(getResources().getColor(R.color.background_color));

                txt_overview.setText(R.string.overview);
                txt_overview.setTextColor(getResources().getColor(R.color.white));
                txt_bracket.setText(R.string.bracket_underline);
                txt_bracket.setTextColor(getResources().getColor(R.color.white));
                txt_participants.setText(R.string.participants);
                txt_participants.setTextColor(getResources().getColor(R.color.white));
                txt_prize_pool.setText(R.string.prize_pool);
                txt_prize_pool.setTextColor(getResources().getColor(R.color.white));
                txt_rules.setText(R.string.rules);
                txt_rules.setTextColor(getResources().getColor(R.color.white));
                // bracket_or_pool is set to "" at the start of every list load and filled by the
                // answer, so only an exact "bracket" sends the bracket request; every other value,
                // including a pending load, asks for pools.
                if(bracket_or_pool.equals("bracket")) {

                    getJsonRequestBracket();

                } else {
                    getJsonRequestPools();
                }

            }
        });
        rl_participants_tab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                rl_overview_tab.setBackgroundColor(getResources().getColor(R.color.background_color));
                rl_bracet_tab.setBackgroundColor(getResources().getColor(R.color.background_color));
                rl_participants_tab.setBackgroundColor(getResources().getColor(R.color.aiel_yellow));
                rl_prize_pool_tab.setBackgroundColor(getResources().getColor(R.color.background_color));
                rl_rules_tab.setBackgroundColor(getResources().getColor(R.color.background_color));

                txt_overview.setText(R.string.overview);
                txt_overview.setTextColor(getResources().getColor(R.color.white));
                txt_bracket.setText(R.string.bracket);
                txt_bracket.setTextColor(getResources().getColor(R.color.white));
                txt_participants.setText(R.string.participants_underline);
                txt_participants.setTextColor(getResources().getColor(R.color.white));
                txt_prize_pool.setText(R.string.prize_pool);
                txt_prize_pool.setTextColor(getResources().getColor(R.color.white));
                txt_rules.setText(R.string.rules);
                txt_rules.setTextColor(getResources().getColor(R.color.white));
                FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                final FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                ParticipantsFragment fragment = new ParticipantsFragment();
                Bundle bundle = new Bundle();
                bundle.putInt(AppConstant.ID_FRAGMENT_KEY, tournamentId);
                // The participants content gets PARTICIPANT_APP_BAR_FRAGMENT_KEY set to true when
                // opened from this tab.
                bundle.putBoolean(AppConstant.PARTICIPANT_APP_BAR_FRAGMENT_KEY, true);
                fragment.setArguments(bundle);
                fragmentTransaction.replace(R.id.ll_all_tab_data_child, fragment);
                fragmentTransaction.commit();

            }
        });
        rl_prize_pool_tab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                rl_overview_tab.setBackgroundColor(getResources().getColor(R.color.background_color));
                rl_bracet_tab.setBackgroundColor(getResources().getColor(R.color.background_color));
                rl_participants_tab.setBackgroundColor(getResources().getColor(R.color.background_color));
                rl_prize_pool_tab.setBackgroundColor(getResources().getColor(R.color.aiel_yellow));
                rl_rules_tab.setBackgroundColor(getResources().getColor(R.color.background_color));

                txt_overview.setText(R.string.overview);
                txt_overview.setTextColor(getResources().getColor(R.color.white));
                txt_bracket.setText(R.string.bracket);
                txt_bracket.setTextColor(getResources().getColor(R.color.white));
                txt_participants.setText(R.string.participants);
                txt_participants.setTextColor(getResources().getColor(R.color.white));
                txt_prize_pool.setText(R.string.prize_pool_underline);
                txt_prize_pool.setTextColor(getResources().getColor(R.color.white));
                txt_rules.setText(R.string.rules);
                txt_rules.setTextColor(getResources().getColor(R.color.white));
                FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                final FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                PrizeDistributionFragment fragment = new PrizeDistributionFragment();
                Bundle bundle = new Bundle();
                bundle.putInt(AppConstant.ID_FRAGMENT_KEY, tournamentId);
                fragment.setArguments(bundle);
                fragmentTransaction.replace(R.id.ll_all_tab_data_child, fragment);
                fragmentTransaction.commit();

            }
        });
        rl_rules_tab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                rl_overview_tab.setBackgroundColor(getResources().getColor(R.color.background_color));
                rl_bracet_tab.setBackgroundColor(getResources().getColor(R.color.background_color));
                rl_participants_tab.setBackgroundColor(getResources().getColor(R.color.background_color));
                rl_prize_pool_tab.setBackgroundColor(getResources().getColor(R.color.background_color));
                rl_rules_tab.setBackgroundColor(getResources().getColor(R.color.aiel_yellow));

                txt_overview.setText(R.string.overview);
                txt_overview.setTextColor(getResources().getColor(R.color.white));
                txt_bracket.setText(R.string.bracket);
                txt_bracket.setTextColor(getResources().getColor(R.color.white));
                txt_participants.setText(R.string.participants);
                txt_participants.setTextColor(getResources().getColor(R.color.white));
                txt_prize_pool.setText(R.string.prize_pool);
                txt_prize_pool.setTextColor(getResources().getColor(R.color.white));
                txt_rules.setText(R.string.rules_underline);
                txt_rules.setTextColor(getResources().getColor(R.color.white));
                FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                final FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                RulesFragment fragment = new RulesFragment();
                Bundle bundle = new Bundle();
                bundle.putInt(AppConstant.ID_FRAGMENT_KEY, tournamentId);
                fragment.setArguments(bundle);
                fragmentTransaction.replace(R.id.ll_all_tab_data_child, fragment);
                fragmentTransaction.commit();
            }
        });

    }

    /**
     * Loads the brackets of this tournament into bracketList, each with its rounds. When exactly
     * one exists it opens in a dialog at once; zero or several go to BracketFragment. A result
     * other than "true" shows bracket_not_created.
     */
    private void getJsonRequestBracket() {
        // Cleared before sending so brackets from an earlier tap do not count in the size check.
        bracketList.clear();
        progressDialog.showProgressView(getActivity());
        StringRequest strRequestCheckRegistrationOrNotFirst = new StringRequest(Request.Method.POST, AllUrl.MAIN_URL,
                new com.android.volley.Response.Listener<String>() {
                    // result and jObj are local to this listener, so the fragment's result field
                    // is untouched by bracket loads.
                    String result = "";
                    JSONObject jObj = null;
                    String image = "";
                    String title = "";
                    String tournament_date ="";
                    String prize_money ="";
                    String fee = "";
                    String game_type = "";
                    String tournament_type = "";
                    String bracket_size = "";
                    String team_size = "";
                    String half_length = "";
                    String check_in_time = "";

                    @Override
                    public void onResponse(String response) {
                        try {
                            jObj = new JSONObject(response);
                            result = jObj.getString("result");

                            if (result.equals("true")) {
                                JSONArray jObjData = jObj.getJSONArray("data");
                                // Each bracket needs bracket_id, bracket_url, my_bracket, is_final
                                // and a rounds array whose entries have round_no, start_time and
                                // end_time. A missing key stops parsing and keeps the brackets
                                // read so far, while result is already "true".
                                for (int j = 0; j < jObjData.length(); j++) {
                                    JSONObject data = jObjData.getJSONObject(j);
                                    String bracket_id = data.getString("bracket_id");
                                    String bracket_url = data.getString("bracket_url");
                                    String my_bracket = data.getString("my_bracket");
                                    String is_final = data.getString("is_final");
                                    JSONArray jsonArrayRounds = data.getJSONArray("rounds");
                                    ArrayList<RoundModel> roundList = new ArrayList<>();
                                    for(int k = 0; k < jsonArrayRounds.length(); k++) {

                                        JSONObject itemRound =jsonArrayRounds.getJSONObject(k);
                                        String round_no = itemRound.getString("round_no");
                                        String start_time = itemRound.getString("start_time");
                                        String end_time = itemRound.getString("end_time");

                                        roundList.add(new RoundModel(round_no,start_time,end_time));

                                    }

                                    bracketList.add(new BracketModel(bracket_id,roundList,my_bracket,bracket_url, is_final));
                                }
                            }

                        } catch (Exception e) {

                        }



                        try {
                            if(result.equals("true")) {

                                    // With result "true" and an empty data array the size is 0, so
                                    // BracketFragment opens rather than the dialog.
                                    if (bracketList.size() == 1) {
                                        openDialogBracketUnit(response, 0);
                                    } else {

                                        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                                        final FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                                        BracketFragment fragment = new BracketFragment();
                                        Bundle bundle = new Bundle();
                                        // The raw response is handed on, so BracketFragment parses
                                        // the same JSON itself rather than using bracketList.
                                        bundle.putString(AppConstant.BRACKET_DATA_KEY, response);
                                        fragment.setArguments(bundle);
                                        fragmentTransaction.replace(R.id.ll_all_tab_data_child, fragment);
                                        fragmentTransaction.commit();

                                    }
                                } else {
                                    // Also shown when result is missing from the answer, since
                                    // result then stays "".
                                    Toast.makeText(getActivity(), R.string.bracket_not_created, Toast.LENGTH_LONG).show();
                                }

                          } catch (Exception e) {

                        }
                        // Hidden after both blocks, whatever they threw.
                        progressDialog.hideProgressView();


                    }
                }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (getActivity() == null) {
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
                progressDialog.hideProgressView();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();

                // act selects the bracket listing for this tournament and user.
                params.put("act", AllUrl.BRACKET_ACT_URL_JsonObj);
                params.put("tournament_id", "" + tournamentId);
                params.put("user_id", "" + userId);

                return params;
            }
        };

        // One retry at the same timeout, with Volley's cache bypassed.
        strRequestCheckRegistrationOrNotFirst.setShouldCache(false);
        strRequestCheckRegistrationOrNotFirst.setRetryPolicy(new DefaultRetryPolicy(Utility.TIMEOUT, 1, 1f));
        MyApplication.getInstance().addToRequestQueue(strRequestCheckRegistrationOrNotFirst);
    }

    /**
     * Shows one bracket full screen: a header row, one row per round, and the bracket page in a
     * WebView. position indexes bracketList, so the list must be filled first;
     * getJsonRequestBracket calls it with 0 once bracketList holds exactly one entry.
     */
    private void openDialogBracketUnit(String result, int position) {

        // A translucent theme with no title bar, so the dialog covers the screen.
        final Dialog dialogbracket = new Dialog(getActivity(), android.R.style.Theme_Translucent_NoTitleBar);
        dialogbracket.setContentView(R.layout.bracket_unit_fragment);

        LinearLayout llRound = (LinearLayout) dialogbracket.findViewById(R.id.ll_round);

        // Webview, progressbar
        WebView webView;
        webView = (WebView) dialogbracket.findViewById(R.id.webview_bracket);
        webView.setVerticalScrollBarEnabled (true);
        webView.setHorizontalScrollBarEnabled(true);
        final ProgressBar progressBarWebView = (ProgressBar) dialogbracket.findViewById(R.id.webview_progress_bar);

        // Cleared first so only the rows built here are shown; the column header row comes before
        // the rounds.
        llRound.removeAllViews();
        llRound.addView(getMyView());
        ArrayList<RoundModel> roundList = bracketList.get(position).getRoundList();
        for(int i = 0; i < roundList.size(); ++i) {
           llRound.addView(getMyViewRound(roundList.get(i).getRoundNo(),roundList.get(i).getStartTime(),roundList.get(i).getEndTime()));

        }
        // With no rounds a single placeholder row appears; getMyViewRound still prefixes "Round ",
        // so its first cell reads "Round " followed by nothing.
        if(roundList.size()==0) {
            llRound.addView(getMyViewRound("","To be announced","To be announced"));
        }
        // The WebView loads this bracket's URL.
        startWebView(webView, progressBarWebView, bracketList.get(position).getBracketUrl());

        dialogbracket.show();
    }

    /**
     * Inflates the column header row and applies the app font; its texts come from the layout.
     * Inflating with a null parent drops the root's layout_ attributes, so the LinearLayout gives
     * the row default parameters.
     */
    public View getMyView(){

        View v = getActivity().getLayoutInflater().inflate(R.layout.round_item_unit_first, null);

        TextView txt_round = (TextView) v.findViewById(R.id.txt_round);
        Utility.setFont(txt_round, getActivity());
        TextView txt_start_time = (TextView) v.findViewById(R.id.txt_start_time);
        Utility.setFont(txt_start_time, getActivity());
        TextView txt_end_time = (TextView) v.findViewById(R.id.txt_end_time);
        Utility.setFont(txt_end_time, getActivity());


        return v;
    }

    /**
     * Builds one round row, e.g. round_no "2", start "10:00" and end "11:00" fill its three cells
     * with "Round 2", "10:00" and "11:00". Inflated without a parent like the header row.
     */
    public View getMyViewRound(String round_no, String start_time, String end_time){

        View view = getActivity().getLayoutInflater().inflate(R.layout.round_item, null);

        TextView txt_round_no = (TextView) view.findViewById(R.id.txt_round);
        Utility.setFont(txt_round_no, getActivity());
        TextView txt_round_start_time = (TextView) view.findViewById(R.id.txt_start_time);
        Utility.setFont(txt_round_start_time, getActivity());
        TextView txt_round_end_time = (TextView) view.findViewById(R.id.txt_end_time);
        Utility.setFont(txt_round_end_time, getActivity());


        txt_round_no.setText("Round " + round_no);
        txt_round_start_time.setText(start_time);
        txt_round_end_time.setText(end_time);

        return view;
    }
    /**
     * Loads contentUrl inside the given WebView. Links reload in the same WebView because
     * shouldOverrideUrlLoading loads them and returns true, so no browser opens. The progress bar
     * is hidden when the first page finishes and stays hidden for later pages, since only isShown
     * is checked.
     */
    private void startWebView(WebView webView, final ProgressBar progressBar, String  contentUrl) {
        webView.setWebViewClient(new WebViewClient() {

            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

            public void onPageFinished(WebView view, String url) {
                try {
                    if (progressBar.isShown()){
                        progressBar.setVisibility(View.GONE);
                    }
                } catch(Exception e){
                    e.printStackTrace();
                }
            }

            public void onLoadResource(WebView view, String url) {
            }
        });
        // Javascript enabled on webview
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl(contentUrl);

    }

    /**
     * Looks up the parent header views; the two game images are filled later by each list
     * response.
     */
    private void patentTournamentWork(View view) {
        imgParent = (NetworkImageView) view.findViewById(R.id.img_parent);

        img_game_character = (NetworkImageView) view.findViewById(R.id.img_game_character);
        img_game_logo = (NetworkImageView) view.findViewById(R.id.img_game_logo);

        txtTitleParent = (TextView) view.findViewById(R.id.txt_parent);
        Utility.setFont(txtTitleParent, getActivity());

        // The title argument with a fixed suffix, e.g. "Spring Cup" gives "Spring Cup (Pools)"; a
        // missing title gives "null (Pools)". Later answers do not change this text.
        txtTitleParent.setText(title + " (Pools)");
    }

    /**
     * Sets up the child list and the main register button. The list gets a vertical divider and,
     * after the size check below, a LinearLayoutManager in every branch, so rows form a single
     * column whatever the orientation or screen size.
     */
    private void recyclerWork(View view) {

        // Hidden until a list answer arrives; noDataTextviewVisibleInvisible decides afterwards.
        mTvNoData = (TextView) view.findViewById(R.id.txt_no_data);
        mTvNoData.setVisibility(View.INVISIBLE);

        mRecyclerView = (RecyclerView) view.findViewById(R.id.my_recycler_view_tournaments);
        mRecyclerView.setHasFixedSize(true);

        // Both orientations first get a two-column grid, which the size check below replaces.
        if (this.getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            mLayoutManager = new GridLayoutManager(getActivity(), 2);
            mRecyclerView.setLayoutManager(mLayoutManager);
        } else {
            mLayoutManager = new GridLayoutManager(getActivity(), 2);
            mRecyclerView.setLayoutManager(mLayoutManager);
        }
        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);

        // Screen diagonal in inches from pixels and density, e.g. 1080x2340 px at 400 dpi both
        // ways gives 2.7 and 5.85 inches, so sqrt(7.29 + 34.22) is about 6.44, below the 6.5
        // threshold.
        float yinches = metrics.heightPixels / metrics.ydpi;
        float xinches = metrics.widthPixels / metrics.xdpi;
        double diagonalInches = Math.sqrt(xinches * xinches + yinches * yinches);
        if (diagonalInches >= 6.5) {
            // 6.5inch device or bigger
            mLayoutManager = new LinearLayoutManager(getActivity());
            mRecyclerView.setLayoutManager(mLayoutManager);
        } else {
            if (this.getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                mLayoutManager = new LinearLayoutManager(getActivity());
                mRecyclerView.setLayoutManager(mLayoutManager);
            } else {
                mLayoutManager = new LinearLayoutManager(getActivity());
                mRecyclerView.setLayoutManager(mLayoutManager);
            }
        }
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL);
        mRecyclerView.addItemDecoration(dividerItemDecoration);

        // Main register button for this tournament itself. It uses tournamentId and the fee1,
        // coin_registration1 and coins_needed1 values from the last list response, and passes the
        // qualifier argument through. On pc it opens registration at once; any other platform,
        // including the empty value seen while a list load is pending, goes through
        // getJsonRequestPlatformId.
        btnJoinNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Log.d("check","platform "+platform);

                    if (platform.equals("pc")) {
                        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                        final FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                        TournamentRegistrationFragment fragment = new TournamentRegistrationFragment();
                        Bundle bundle = new Bundle();
                        bundle.putInt(AppConstant.TOURNAMENT_REGISTER_TOURNAMENT_ID_KEY, tournamentId);
                        bundle.putString(AppConstant.TOURNAMENT_REGISTER_TOURNAMENT_IMAGE_KEY, image);
                        bundle.putString(AppConstant.TOURNAMENT_REGISTER_TOURNAMENT_NAME_KEY, title);
                        bundle.putString(AppConstant.TOURNAMENT_REGISTER_TOURNAMENT_DATE_KEY, tournament_date + " " + tournament_start_time);
                        // Prize text as elsewhere: 500 and 100 give "500 + UC 100", a zero money
                        // prize "UC 100", a zero coin prize "₹ 500".
                        bundle.putString(AppConstant.TOURNAMENT_REGISTER_TOURNAMENT_PRIZE_KEY, prize_money + " + UC " + prize_coins);

                        if (prize_money == 0) {
                            bundle.putString(AppConstant.TOURNAMENT_REGISTER_TOURNAMENT_PRIZE_KEY, "UC " + prize_coins);
                        }
                        if (prize_coins == 0) {
                            bundle.putString(AppConstant.TOURNAMENT_REGISTER_TOURNAMENT_PRIZE_KEY, "\u20B9 " + prize_money);
                        }

                        bundle.putString(AppConstant.TOURNAMENT_REGISTER_TOURNAMENT_VENUE_KEY, tournament_venue);
                        bundle.putInt(AppConstant.TOURNAMENT_REGISTER_TOURNAMENT_FEE_KEY, fee1);
                        bundle.putString(AppConstant.TOURNAMENT_REGISTER_TOURNAMENT_COIN_REGISTRATION_KEY, coin_registration1);
                        bundle.putString(AppConstant.TOURNAMENT_REGISTER_TOURNAMENT_COIN_NEEDED_KEY, coins_needed1 + "");
                        bundle.putString(AppConstant.TOURNAMENT_REGISTER_TOURNAMENT_QUALIFIER_KEY, qualifier);
                        bundle.putString(AppConstant.TOURNAMENT_REGISTER_TOURNAMENT_CLAN_STATUS_KEY, clan_status);
                        bundle.putString(AppConstant.TOURNAMENT_REGISTER_TOURNAMENT_PLATFORM_KEY, platform);
                        bundle.putString(AppConstant.TOURNAMENT_REGISTER_TOURNAMENT_GAME_NAME_KEY, game_name);
                        bundle.putInt(AppConstant.TOURNAMENT_REGISTER_TOURNAMENT_NO_OF_PLAYER_KEY, noOfPlayer);
                        bundle.putString(AppConstant.TOURNAMENT_REGISTER_TOURNAMENT_TYPE_KEY,type);
                        bundle.putString(AppConstant.TOURNAMENT_REGISTER_TOURNAMENT_CLAN_TITLE_KEY, clan_title);
                        bundle.putString(AppConstant.TOURNAMENT_REGISTER_TOURNAMENT_CLAN_ID_KEY,user_clan_id);
                        bundle.putString(AppConstant.TOURNAMENT_REGISTER_TOURNAMENT_MEMBER_STRING_KEY, memberString);
                        bundle.putString(AppConstant.TOURNAMENT_REGISTER_TOURNAMENT_MAX_WINNER_KEY, max_winners);
                        fragment.setArguments(bundle);
                        // Registered once before the push, so popping registration reloads the
                        // list and register state.
                        getActivity().getSupportFragmentManager().removeOnBackStackChangedListener(LeagueNewChildFragment.this);
                        getActivity().getSupportFragmentManager().addOnBackStackChangedListener(LeagueNewChildFragment.this);
                        fragmentTransaction.replace(R.id.rl_child_container, fragment);
                        fragmentTransaction.addToBackStack("TournamentRegistrationFragment");
                        fragmentTransaction.commit();
                    } else {
                        getJsonRequestPlatformId();
                    }
            }
        });
    }

    /**
     * Loads the pools of this tournament into poolsList. Unlike brackets, any "true" answer opens
     * PoolFragment with the raw response, whatever the number of pools; otherwise pool_not_created
     * is shown.
     */
    private void getJsonRequestPools() {
        poolsList.clear();
        progressDialog.showProgressView(getActivity());
        StringRequest strRequestCheckRegistrationOrNotFirst = new StringRequest(Request.Method.POST, AllUrl.MAIN_URL,
                new com.android.volley.Response.Listener<String>() {
                    String result = "";
                    JSONObject jObj = null;
                    String image = "";
                    String title = "";
                    String tournament_date ="";
                    String prize_money ="";
                    String game_type = "";
                    String tournament_type = "";
                    String bracket_size = "";
                    String team_size = "";
                    String half_length = "";
                    String check_in_time = "";

                    @Override
                    public void onResponse(String response) {
                        try {
                            jObj = new JSONObject(response);
                            result = jObj.getString("result");

                            if (result.equals("true")) {
                                JSONArray jObjData = jObj.getJSONArray("data");
                                // Each pool needs ID, state, final, start_time, end_time and
                                // my_pool; a missing key stops parsing, but as result is already
                                // "true", PoolFragment still opens with the full raw response.
                                for (int j = 0; j < jObjData.length(); j++) {
                                    JSONObject data = jObjData.getJSONObject(j);
                                    String bracket_id = data.getString("ID");
                                    String state = data.getString("state");
                                    String final_ = data.getString("final"); // final is a reserved word
                                    String start_time = data.getString("start_time");
                                    String end_time = data.getString("end_time");
                                    String my_pool = data.getString("my_pool");

                                    Log.d("check","ID "+bracket_id);
                                    Log.d("check","state "+state);
                                    Log.d("check","finalPool "+final_);
                                    Log.d("check","start_time "+start_time);
                                    Log.d("check","end_time "+end_time);
                                    Log.d("check","my_pool "+my_pool);

                                    poolsList.add(new PoolModel(bracket_id, state, final_, start_time, end_time, my_pool));
                                }
                            }

                        } catch (Exception e) {

                        }



                        try {
                            if(result.equals("true")) {


                                    FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                                    final FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                                    PoolFragment fragment = new PoolFragment();
                                    Bundle bundle = new Bundle();
                                    // Passed under the same key the bracket view uses, holding the
                                    // pools JSON.
                                    bundle.putString(AppConstant.BRACKET_DATA_KEY, response);
                                    fragment.setArguments(bundle);
                                    fragmentTransaction.replace(R.id.ll_all_tab_data_child, fragment);
                                    fragmentTransaction.commit();

                            } else {
                                Toast.makeText(getActivity(), R.string.pool_not_created, Toast.LENGTH_LONG).show();
                            }

                        } catch (Exception e) {

                        }
                        progressDialog.hideProgressView();


                    }
                }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (getActivity() == null) {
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
                progressDialog.hideProgressView();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();

                params.put("act", AllUrl.GET_POOLS_JsonObj);
                params.put("tournament_id", "" + tournamentId);
                params.put("user_id", "" + userId);

                return params;
            }
        };

        strRequestCheckRegistrationOrNotFirst.setShouldCache(false);
        strRequestCheckRegistrationOrNotFirst.setRetryPolicy(new DefaultRetryPolicy(Utility.TIMEOUT, 1, 1f));
        MyApplication.getInstance().addToRequestQueue(strRequestCheckRegistrationOrNotFirst);
    }

    /**
     * Main load for this screen, run from onResume and on every back stack change while
     * registered. The answer fills the header, register buttons, fee, prize and player texts, the
     * header images and the child rows, then installs a new adapter with row click handling.
     */
    private void getJsonRequestTournaments() {
        paidTournamentsList.clear();
        // Notifying the current adapter right away lets the old rows disappear while the request
        // is pending.
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
        // Reset before sending, so register and bracket taps made while the answer is pending do
        // not use the previous tournament's values.
        platform ="";
        bracket_or_pool = "";
        progressDialog.showProgressView(getActivity());
        StringRequest stringRequest = new StringRequest(Request.Method.POST, AllUrl.MAIN_URL,
               new com.android.volley.Response.Listener<String>() {
                    String is_registered = "";
                    String state = "";
                    String team_size = "";
                    String no_of_participants = "";
                    String max_participants = "";
                    @Override
                    public void onResponse(String response) {
                        Log.e("check", "response " + response);

                        // the header is only filled in once the whole response has been read
                        boolean dataLoaded = false;
                        try {
                            // Writes the static jObj and the fragment's result field.
                            // is_registered and clan_status are read before result, so an answer
                            // missing either key leaves result at the previous load's value, and
                            // the adapter block below acts on that.
                            jObj = new JSONObject(response);
                            is_registered = jObj.getString("is_registered");
                            clan_status = jObj.getString("clan_status");
                            result = jObj.getString("result");
                            Log.e("check", "result " + result);

                            if (result.equals("true")) {
                                JSONObject data = jObj.getJSONObject("data");
                                tournament_logo = data.getString("tournament_logo");
                                tournament_image = data.getString("tournament_image");
                                image = data.getString("image");
                                title = data.getString("title");
                                state = data.getString("state");
                                game_name = data.getString("game");
                                tournament_date = data.getString("tournament_date");
                                prize_money = data.getInt("max_prize_pool");
                                fee1 = data.getInt("fee");
                                noOfPlayer = data.getInt("clan_size");
                                // Each key read in this block must exist even where the value is
                                // not stored; a missing one throws before dataLoaded is set, so
                                // the header below is not updated.
                                data.getString("game_type");
                                no_of_participants = data.getString("no_of_participants");
                                max_participants = data.getString("max_participants");
                                platform = data.getString("platform");
                                bracket_or_pool = data.getString("bracket_or_pool");
                                tournament_type = data.getString("tournament_type");
                                data.getString("bracket_size");
                                team_size = data.getString("team_size");
                                tournament_venue = data.getString("tournament_venue");
                                data.getString("check_in_time");
                                data.getString("match_type");
                                // The child route's coin flag and price; the qualifier route keeps
                                // its own in coin_registration and coins_needed.
                                coin_registration1 = data.getString("coin_registration");
                                coins_needed1 = data.getInt("coins_needed");
                                prize_coins = data.getInt("prize_coins");
                                tournament_start_time = data.getString("tournament_start_time");
                                participation_close_date = data.getString("participation_close_date");
                                participation_close_time = data.getString("participation_close_time");


                                JSONArray jsonArray = jObj.getJSONArray("child");
                                // Cleared again on arrival: a resume and a back stack change can
                                // each start a load, and both answers would otherwise add their rows.
                                paidTournamentsList.clear();
                                Log.e("check", "jsonA " + jsonArray.toString());

                                // Colour bands: limitColor is the next row index that gets colour
                                // 0, and the step toggles between 3 and 1. From 0: row 0 gets 0
                                // and the next mark is 3, row 3 gets 0 and the next is 4, row 4
                                // gets 0 and the next is 7, giving 0,1,1,0,0,1,1,0,0 and so on.
                                int limitColor = 0;
                                int changeLimit = 0;
                                for (int i = 0; i < jsonArray.length(); i++) {

                                    JSONObject items = jsonArray.getJSONObject(i);
                                    int id = items.getInt("id");
                                    String title = items.getString("title");
                                    String image = items.getString("banner");
                                    String thumbnail = items.getString("thumbnail");
                                    String game = items.getString("game");
                                    String type = items.getString("type");
                                    String max_winners = items.getString("max_winners");
                                    // The row's platform comes from the network key; this name
                                    // shadows the fragment's platform only inside the loop.
                                    String platform = items.getString("network");
                                    int fee = items.getInt("fee");
                                    int participants = items.getInt("participants");
                                    int max_participants = items.getInt("max_participants");
                                    String date = items.getString("start_time");
                                    int prize = items.getInt("prize_cash");
                                    Log.d("check", "id          " + id);
                                    // match_type is optional and defaults to "ko"; every other key
                                    // here is required, and a missing one stops the loop, keeping
                                    // the rows added so far.
                                    String match_type = "ko";
                                    try {
                                        match_type = items.getString("match_type");
                                    } catch (Exception e) {

                                    }
                                    int coinRegistration = items.getInt("coin_registration");
                                    int coins_needed = items.getInt("coins_needed");
                                    String bonus_cash_percentage = items.getString("bonus_cash_percentage");
                                    int prizeCoins = items.getInt("prize_coins");
                                    String series = items.getString("series");
                                    String qualifier_icon = items.getString("network_icon");
                                    String start_time_str = items.getString("start_time_str");
                                    String current_time_str = items.getString("current_time_str");
                                    // Stored per row; after the loop the qualifier test below
                                    // reads the fragment's argument again.
                                    String qualifier = items.getString("qualifier");
                                    String isRegistered = items.getString("is_registered");
                                    String childTeamSize = items.getString("team_size");

                                    Log.d("check", "id          " + id);
                                    Log.d("check", "title       " + title);
                                    Log.d("check", "image       " + image);
                                    Log.d("check", "game        " + game);
                                    Log.d("check", "platform    " + platform);
                                    Log.d("check", "fee         " + fee);
                                    Log.d("check", "participants" + participants);
                                    Log.d("check", "maxParticipants " + max_participants);
                                    Log.d("check", "date        " + date);
                                    Log.d("check", "prize       " + prize);

                                    // Two arguments are constants rather than row data: "false"
                                    // after the prize and "" after the qualifier.
                                    TournamentsModel model = new TournamentsModel(id, title, game, image, platform, fee, participants, max_participants, date, prize, "false", match_type, coinRegistration, coins_needed, prizeCoins, thumbnail, series, qualifier_icon, start_time_str, current_time_str, qualifier, "", isRegistered, childTeamSize,bonus_cash_percentage, type, max_winners);

                                    if (i == limitColor) {
                                        model.setColor(0);
                                        if (changeLimit == 3) {
                                            changeLimit = 1;
                                        } else {
                                            changeLimit = 3;
                                        }
                                        limitColor = limitColor + changeLimit;

                                    } else {
                                        model.setColor(1);
                                    }

                                    paidTournamentsList.add(model);
                                }
                                // The header title read above, since the loop's own title ended
                                // with the loop.
                                txt_title.setText(title);
                                txtType.setText("" + team_size);
                                txtIdN.setText("" + team_size);
                                // getString returns JSON null as the text "null", so both "0" and
                                // "null" mean no limit: 12 joined with no limit shows "12", with a
                                // limit of 32 it shows "12/32".
                                if (max_participants.equals("0") || max_participants.equals("null")) {
                                    txtPlayer.setText("" + no_of_participants);
                                } else {
                                    txtPlayer.setText(no_of_participants+"/"+ max_participants);
                                }
                                txtDate.setText(tournament_date+" ");
                                txtTime.setText(tournament_start_time);
                                dataLoaded = true;
                            }
                        } catch (Exception e) {

                        }

                        // Skipped entirely when any header key was missing, leaving the previous
                        // header and button state.
                        if (dataLoaded) {
                        try {
                            // Registered users get a disabled main button and the registered
                            // background on the nested one, and "true" is saved under
                            // IS_REGISTERED_KEY; a later unregistered answer leaves that saved
                            // value as it is.
                            if (is_registered.equals("true")) {
                                btnJoinNow.setClickable(false);
                                btnJoinNow.setEnabled(false);
                                txtJoinNow.setText("Registered");
                                txt_join_now_.setText("Registered");
                                rl_join_now_nested.setBackground(getResources().getDrawable(R.drawable.registered_selector));
                                rl_join_now_nested.setClickable(false);
                                txtGoToMymatches.setVisibility(View.VISIBLE);

                                Utility.putStringIntInPreferences("true", AppConstant.IS_REGISTERED_KEY, getActivity());
                            } else {
                                btnJoinNow.setClickable(true);
                                btnJoinNow.setEnabled(true);
                                txtJoinNow.setText("JOIN NOW");
                                txt_join_now_.setText("Register");
                                rl_join_now_nested.setBackground(getResources().getDrawable(R.drawable.login_selector));
                                rl_join_now_nested.setClickable(true);
                                txtGoToMymatches.setVisibility(View.GONE);
                            }

                            // Checked after the registration state, so a full tournament shows
                            // "REG - FULL" and stays disabled even for users who have not
                            // registered.
                            if (state.equals("full")) {
                                btnJoinNow.setClickable(false);
                                btnJoinNow.setEnabled(false);
                                txtJoinNow.setText("REG - FULL");
                                txt_join_now_.setText("REG - FULL");
                                rl_join_now_nested.setBackground(getResources().getDrawable(R.drawable.registered_selector));
                                rl_join_now_nested.setClickable(false);
                            }

                            // Fee text from fee1, coin_registration1 and coins_needed1: fee 0 with
                            // flag "false" gives "Free" with the second label hidden; fee 0 with
                            // coins 200 gives "UC 200"; fee 50 with "false" gives "₹ 50"; fee 50
                            // with coins 200 gives "₹ 50 / UC 200". Any flag other than "false"
                            // counts as coin registration.
                            if (fee1 == 0) {
                                txt_fee.setText("Free");
                                txt_fee_.setText("Free");
                                txt_fee_.setVisibility(View.GONE);

                                if (coin_registration1.equals("false")) {
                                    txt_fee.setText("Free");
                                    txt_fee_.setText("Free");

                                    txt_fee_.setVisibility(View.GONE);


                                } else {
                                    txt_fee.setText("UB Coins " + coins_needed1);
                                    txt_fee.setText("UC " + coins_needed1);

                                    txt_fee_.setText("UC " + coins_needed1);

                                    txt_fee_.setVisibility(View.VISIBLE);
                                }

                            } else {
                                if (coin_registration1.equals("false")) {
                                    txt_fee.setText("\u20B9 " + fee1);
                                    txt_fee_.setText("\u20B9 " + fee1);
                                    txt_fee_.setVisibility(View.VISIBLE);
                                } else {
                                    txt_fee.setText("\u20B9 " + fee1 + " / " + "UC " + coins_needed1);
                                    txt_fee_.setText("\u20B9 " + fee1 + " / " + "UC " + coins_needed1);
                                    txt_fee_.setVisibility(View.VISIBLE);
                                }
                            }

                            // Same limit rule as the header row, with a prefix, e.g. "Players:
                            // 12/32".
                            if (max_participants.equals("0") || max_participants.equals("null")) {
                                txt_playres_new.setText("Players: " + no_of_participants);
                            } else {
                                txt_playres_new.setText("Players: " + no_of_participants+"/"+ max_participants);
                            }

                            // Nested tournaments register only through the nested button, so the
                            // main one is hidden; fixed ones show it. Any other type leaves both
                            // as they were, the outer wrapper hidden from findByView.
                            if (tournament_type.equals("nested")) {
                                rl_join_now_outer.setVisibility(View.GONE);
                                btnJoinNow.setVisibility(View.GONE);
                            } else if (tournament_type.equals("fixed")) {
                                rl_join_now_outer.setVisibility(View.VISIBLE);
                                btnJoinNow.setVisibility(View.VISIBLE);
                            }

                            txtTournamentName.setText(title);
                            txtVenue.setText("Venue: " + tournament_venue);
                            // Prize 500 with coins 100 shows "500 + UB Coins 100"; a zero money
                            // prize shows "100" labelled "UB Coins", a zero coin prize "500"
                            // labelled "₹". When both are zero the later branch wins, and a "true"
                            // qualifier argument then replaces all of it with "Qualifier".
                            txtPrize.setText(prize_money+" + UB Coins "+ prize_coins);


                            if (prize_money == 0) {
                                txtPrize.setText(""+ prize_coins);
                                txtINR.setVisibility(View.VISIBLE);
                                txtINR.setText("UB Coins");

                            }
                            if (prize_coins == 0) {
                                txtPrize.setText(""+ prize_money);
                                txtINR.setVisibility(View.VISIBLE);
                                txtINR.setText("\u20B9 ");

                            }
                            if(qualifier.equals("true")) {
                                txtPrize.setText("Qualifier");

                                txtINR.setVisibility(View.GONE);

                            }

                            txt_tournament_start.setText(tournament_date+" "+tournament_start_time);
                            txt_platform_new.setText(platform);
                            // Upper case with spaces, e.g. "pubg_mobile" shows "PUBG MOBILE".
                            txt_platform_new.setText(platform.toUpperCase().replace("_"," "));
                            txt_team_size_new.setText(team_size);
                            txt_registration_end.setText(participation_close_date+" "+participation_close_time);

                            // Images load after all texts, so a failure in an earlier step of this
                            // block leaves them unloaded.
                            loadImage(imgTournament, image);
                            loadImage(img_game_character, tournament_image);
                            loadImage(img_game_logo, tournament_logo);

                        } catch (Exception e) {

                        }
                        }


                        try {
                            // The adapter is rebuilt on every "true" result, even when the header
                            // block was skipped, so the list shows whatever rows were parsed and
                            // the empty text follows their count.
                            if (result.equals("true")) {

                                Log.e("check", "Tournaments list size " + paidTournamentsList.size());
                                mAdapter = new LeagueChildTournamentRecyclerViewAdapter(paidTournamentsList, getActivity(), LeagueNewChildFragment.this);
                                mRecyclerView.setAdapter(mAdapter);
                                noDataTextviewVisibleInvisible();
                                ((LeagueChildTournamentRecyclerViewAdapter) mAdapter).setOnItemClickListener(new LeagueChildTournamentRecyclerViewAdapter.MyClickListener() {
                                    @Override
                                    public void onItemClick(int position, View v) {


                                        // Rows whose child flag is "false" open
                                        // LeagueDetailFragment; any other value opens another
                                        // instance of this fragment for that row on the back
                                        // stack, so tournaments can nest to any depth. Both pass
                                        // the category along.
                                        final int id = paidTournamentsList.get(position).getId();
                                        String qualifier = paidTournamentsList.get(position).getQualifier();
                                        final String child = paidTournamentsList.get(position).getChild();
                                        String title = paidTournamentsList.get(position).getTitle();
                                        String image = paidTournamentsList.get(position).getImage();

                                        Log.d("check", "child " + child);
                                        if (child.equals("false")) {

                                            FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                                            final FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

                                            LeagueDetailFragment fragment = new LeagueDetailFragment();
                                            Bundle bundle = new Bundle();
                                            bundle.putInt(AppConstant.ID_FRAGMENT_KEY, id);
                                            bundle.putString("qualifier", qualifier);
                                            bundle.putString("FUN_AMA_PRO_KEY", funAmPro);
                                            fragment.setArguments(bundle);

                                            fragmentTransaction.replace(R.id.rl_child_container, fragment);
                                            fragmentTransaction.addToBackStack("LeagueTournamentDetail");
                                            fragmentTransaction.commit();

                                        } else {

                                            FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                                            final FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

                                            LeagueNewChildFragment fragment = new LeagueNewChildFragment();
                                            Bundle bundle = new Bundle();
                                            bundle.putInt(AppConstant.ID_FRAGMENT_KEY, id);
                                            bundle.putString("qualifier", qualifier);
                                            bundle.putString("title", title);
                                            bundle.putString("image", image);
                                            bundle.putString("FUN_AMA_PRO_KEY", funAmPro);
                                            fragment.setArguments(bundle);

                                            fragmentTransaction.replace(R.id.rl_child_container, fragment);
                                            fragmentTransaction.addToBackStack("ChildTournament");
                                            fragmentTransaction.commit();
                                        }


                                    }
                                });
                            }
                        } catch (Exception e) {

                        }

                        progressDialog.hideProgressView();

                    }
                }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                // List load failures are only logged; no toast is shown, and the rows cleared
                // before the request stay cleared.
                Log.e("check", "Error " + error);
                Log.e("check", "Error cause: " + error.getCause());
                Log.e("check", "Error: " + error.getMessage());

                progressDialog.hideProgressView();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("act", AllUrl.GET_CHILD_TOURNAMENT_LIST_ACT_URL_JsonObj);
                params.put("tournament_id", "" + tournamentId);
                params.put("user_id", "" + userId);
                return params;
            }
        };

        stringRequest.setShouldCache(false);
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(Utility.TIMEOUT, 1, 1f));
        MyApplication.getInstance().addToRequestQueue(stringRequest);
    }
    /**
     * Reloads on every resume, including the return from a pushed screen, and resets the tabs to
     * Overview, committing a new overview fragment that replaces whatever tab content was shown.
     * platform is cleared first so a register tap before the answer takes the non-pc path.
     */
    @Override
    public void onResume() {
        super.onResume();
        // Exceptions while building or queuing the request are swallowed so the tab reset below
        // still runs.
        try {
            platform = "";
            getJsonRequestTournaments();
        } catch(Exception e) {

        }

        rl_overview_tab.setBackgroundColor(getResources().getColor(R.color.aiel_yellow));
        rl_bracet_tab.setBackgroundColor(getResources().getColor(R.color.background_color));
        rl_participants_tab.setBackgroundColor(getResources().getColor(R.color.background_color));
        rl_prize_pool_tab.setBackgroundColor(getResources().getColor(R.color.background_color));
        rl_rules_tab.setBackgroundColor(getResources().getColor(R.color.background_color));

        txt_overview.setText(R.string.overview_underline);
        txt_overview.setTextColor(getResources().getColor(R.color.white));
        txt_bracket.setText(R.string.bracket);
        txt_bracket.setTextColor(getResources().getColor(R.color.white));
        txt_participants.setText(R.string.participants);
        txt_participants.setTextColor(getResources().getColor(R.color.white));
        txt_prize_pool.setText(R.string.prize_pool);
        txt_prize_pool.setTextColor(getResources().getColor(R.color.white));
        txt_rules.setText(R.string.rules);
        txt_rules.setTextColor(getResources().getColor(R.color.white));
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        final FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        LeagueOverviewNativeFragment fragment = new LeagueOverviewNativeFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(AppConstant.ID_FRAGMENT_KEY, tournamentId);
        fragment.setArguments(bundle);
        fragmentTransaction.replace(R.id.ll_all_tab_data_child, fragment);
        fragmentTransaction.commit();
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }

    /**
     * Empty URLs leave the view unchanged; the URL must not be null, since equals is called on it.
     * The ImageLoader request shows light_gray as default and error image, and setImageUrl binds
     * the same URL to the NetworkImageView through that loader.
     */
    private void loadImage(NetworkImageView imgView, String imageUrl) {
        if(imageUrl.equals("")) {
            return;
        }
        ImageLoader mImageLoader = CustomVolleyRequest.getInstance(getActivity()).getImageLoader();
        mImageLoader.get(imageUrl, ImageLoader.getImageListener(imgView, R.color.light_gray, R.color.light_gray));
        imgView.setImageUrl(imageUrl, mImageLoader);
    }

    private void noDataTextviewVisibleInvisible() {
        // The no data text appears only when the list has no rows.
        if (paidTournamentsList.size() > 0) {
            mTvNoData.setVisibility(View.INVISIBLE);
        } else {
            mTvNoData.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Loads imgUrl as a bitmap into imgTournament unless it is the text "false". Width and height
     * of 0 make Volley decode at full size, and a failure shows ic_menu_share instead.
     */
    private void getTournamentImageRequest(String imgUrl) {

            if (!imgUrl.equals("false")) {
                final ImageRequest ir = new ImageRequest(Utility.convertToUrl(imgUrl).toString(),
                        new com.android.volley.Response.Listener<Bitmap>() {
                            @Override
                            public void onResponse(Bitmap response) {
                                imgTournament.setImageBitmap(response);
                            }
                        }, 0, 0, null,
                        new com.android.volley.Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                imgTournament.setImageResource(R.drawable.ic_menu_share);
                            }
                        });
                MyApplication.getInstance().addToRequestQueue(ir);
            }
        }

    /**
     * Called by the adapter for a row's register button; it opens the same screens as a row tap,
     * only under the back stack names TournamentDetail and ChildTournament. position must be a
     * valid index into paidTournamentsList.
     */
    @Override
    public void onJoinNowClick(int position) {
        final int id = paidTournamentsList.get(position).getId();
        String qualifier = paidTournamentsList.get(position).getQualifier();
        final String child = paidTournamentsList.get(position).getChild();
        String title = paidTournamentsList.get(position).getTitle();
        String image = paidTournamentsList.get(position).getImage();

        Log.d("check", "child " + child);
        if (child.equals("false")) {

            FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
            final FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

            LeagueDetailFragment fragment = new LeagueDetailFragment();
            Bundle bundle = new Bundle();
            bundle.putInt(AppConstant.ID_FRAGMENT_KEY, id);
            bundle.putString("qualifier", qualifier);
            bundle.putString("FUN_AMA_PRO_KEY", funAmPro);
            fragment.setArguments(bundle);

            fragmentTransaction.replace(R.id.rl_child_container, fragment);
            fragmentTransaction.addToBackStack("TournamentDetail");
            fragmentTransaction.commit();

        } else {

            FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
            final FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

            LeagueNewChildFragment fragment = new LeagueNewChildFragment();
            Bundle bundle = new Bundle();
            bundle.putInt(AppConstant.ID_FRAGMENT_KEY, id);
            bundle.putString("qualifier", qualifier);
            bundle.putString("title", title);
            bundle.putString("image", image);
            bundle.putString("FUN_AMA_PRO_KEY", funAmPro);
            fragment.setArguments(bundle);

            fragmentTransaction.replace(R.id.rl_child_container, fragment);
            fragmentTransaction.addToBackStack("ChildTournament");
            fragmentTransaction.commit();
        }
    }

    /**
     * Fires for every change on the activity's back stack while registered, both when registration
     * is pushed and when it is popped, and reloads the list each time.
     */
    @Override
    public void onBackStackChanged() {
        getJsonRequestTournaments();
    }

    /**
     * Unregisters so a destroyed instance is not called on later back stack changes.
     */
    @Override
    public void onDestroy() {
        getActivity().getSupportFragmentManager().removeOnBackStackChangedListener(this);
        super.onDestroy();
    }

    /**
     * platform starts empty and is set by the list and details responses; bracket_or_pool starts
     * null and becomes "" at the start of the first list load.
     */
    String platform = "",bracket_or_pool;

    /**
     * Clan title from the details response, forwarded on every register route.
     */
    String clan_title = "";
    /** True while the ID dialog was opened from the qualifier route (getJsonRequestPlatformIdFor). */
    boolean qualifierRoute;
    /**
     * Child route of the platform ID check, used by the main register button. A "true" answer
     * means the user has an ID saved for platform, so registration opens for tournamentId with
     * fee1, coin_registration1, coins_needed1 and the qualifier argument. Otherwise Steam opens
     * its link page and other platforms open the ID dialog with qualifierRoute cleared, so a saved
     * ID registers into this child tournament.
     */
    private void getJsonRequestPlatformId() {
        progressDialog.showProgressView(getActivity());
        StringRequest strRequestCheckRegistrationOrNotFirst = new StringRequest(Request.Method.POST, AllUrl.MAIN_URL,
                new com.android.volley.Response.Listener<String>() {
                    String result = "";
                    JSONObject jObj = null;
                    @Override
                    public void onResponse(String response) {
                        try {
                            jObj = new JSONObject(response);
                            result = jObj.getString("result");
                            // Read after result, so a missing help URL does not change the route
                            // taken.
                            gameridhelpurl = jObj.getString("gameridhelpurl");
                            Log.d("check", "result " + result);
                            if (result.equals("true")) {

                            }
                        } catch (Exception e) {

                        }


                        try {
                            if (result.equals("true")) {


                                FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                                final FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                                TournamentRegistrationFragment fragment = new TournamentRegistrationFragment();
                                Bundle bundle = new Bundle();
                                bundle.putInt(AppConstant.TOURNAMENT_REGISTER_TOURNAMENT_ID_KEY, tournamentId);
                                bundle.putString(AppConstant.TOURNAMENT_REGISTER_TOURNAMENT_IMAGE_KEY, image);
                                bundle.putString(AppConstant.TOURNAMENT_REGISTER_TOURNAMENT_NAME_KEY, title);
                                bundle.putString(AppConstant.TOURNAMENT_REGISTER_TOURNAMENT_DATE_KEY, tournament_date + " " + tournament_start_time);
                                // On this route, 500 and 100 give "₹ 500 + Ub Coins 100"; a zero
                                // money prize gives "Ub Coins 100", a zero coin prize "₹ 500".
                                bundle.putString(AppConstant.TOURNAMENT_REGISTER_TOURNAMENT_PRIZE_KEY, "\u20B9 "+ prize_money+" + Ub Coins "+prize_coins);

                                if (prize_money == 0) {
                                    bundle.putString(AppConstant.TOURNAMENT_REGISTER_TOURNAMENT_PRIZE_KEY, "Ub Coins " + prize_coins);
                                }
                                if (prize_coins == 0) {
                                    bundle.putString(AppConstant.TOURNAMENT_REGISTER_TOURNAMENT_PRIZE_KEY, "\u20B9 " + prize_money);
                                }

                                bundle.putString(AppConstant.TOURNAMENT_REGISTER_TOURNAMENT_VENUE_KEY, tournament_venue);
                                bundle.putInt(AppConstant.TOURNAMENT_REGISTER_TOURNAMENT_FEE_KEY, fee1);
                                bundle.putString(AppConstant.TOURNAMENT_REGISTER_TOURNAMENT_COIN_REGISTRATION_KEY, coin_registration1);
                                bundle.putString(AppConstant.TOURNAMENT_REGISTER_TOURNAMENT_COIN_NEEDED_KEY, coins_needed1 + "");
                                bundle.putString(AppConstant.TOURNAMENT_REGISTER_TOURNAMENT_QUALIFIER_KEY, qualifier);
                                bundle.putString(AppConstant.TOURNAMENT_REGISTER_TOURNAMENT_CLAN_STATUS_KEY, clan_status);
                                bundle.putString(AppConstant.TOURNAMENT_REGISTER_TOURNAMENT_PLATFORM_KEY, platform);
                                bundle.putString(AppConstant.TOURNAMENT_REGISTER_TOURNAMENT_GAME_NAME_KEY, game_name);
                                bundle.putInt(AppConstant.TOURNAMENT_REGISTER_TOURNAMENT_NO_OF_PLAYER_KEY, noOfPlayer);
                                bundle.putString(AppConstant.TOURNAMENT_REGISTER_TOURNAMENT_TYPE_KEY,type);
                                bundle.putString(AppConstant.TOURNAMENT_REGISTER_TOURNAMENT_CLAN_TITLE_KEY, clan_title);
                                bundle.putString(AppConstant.TOURNAMENT_REGISTER_TOURNAMENT_CLAN_ID_KEY,user_clan_id);
                                bundle.putString(AppConstant.TOURNAMENT_REGISTER_TOURNAMENT_MEMBER_STRING_KEY, memberString);


                                fragment.setArguments(bundle);


                                // Registered once before the push so returning from registration
                                // reloads this screen.
                                getActivity().getSupportFragmentManager().removeOnBackStackChangedListener(LeagueNewChildFragment.this);
                                getActivity().getSupportFragmentManager().addOnBackStackChangedListener(LeagueNewChildFragment.this);

                                fragmentTransaction.replace(R.id.rl_child_container, fragment);
                                fragmentTransaction.addToBackStack("TournamentRegistrationFragment");
                                fragmentTransaction.commit();

                            } else {
                                Log.d("check", "platform " + platform);


                                if (platform.equalsIgnoreCase("steam")) {
                                    String url = AllUrl.STEAM_AUTH_URL_JsonObj + userId;
                                    openDialogSteam(url);
                                } else {
                                    // Cleared so that after the ID is saved,
                                    // submitJsonRequestPlatformId registers into this child
                                    // tournament directly.
                                    qualifierRoute = false;
                                    OpenDialogNetworkId(platform);
                                }
                            }
                        } catch (Exception e) {
                            Log.d("check","Exception join now");
                        }


                        progressDialog.hideProgressView();


                    }
                }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (getActivity() == null) {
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
                progressDialog.hideProgressView();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                // Same platform ID query as the qualifier route; only the handling of the answer
                // differs.
                params.put("act", AllUrl.GET_PLATFORM_ID_ACT_URL_JsonObj);
                params.put("user_id", "" + userId);

                params.put("platform_name", "" + platform);
                params.put("gameid", "" + gameId);

                return params;
            }
        };

        strRequestCheckRegistrationOrNotFirst.setShouldCache(false);
        strRequestCheckRegistrationOrNotFirst.setRetryPolicy(new DefaultRetryPolicy(Utility.TIMEOUT, 1, 1f));
        MyApplication.getInstance().addToRequestQueue(strRequestCheckRegistrationOrNotFirst);
    }


    /**
     * Shows the Steam link page full screen in a WebView under the title STEAM; the back arrow
     * only dismisses the dialog, and no request follows from here.
     */
    private void openDialogSteam(String url) {

        final Dialog dialogFilter = new Dialog(getActivity(), android.R.style.Theme_Translucent_NoTitleBar);
        dialogFilter.setContentView(R.layout.activity_webview);

        TextView txt_helpBar = (TextView) dialogFilter.findViewById(R.id.txt_live_support);
        txt_helpBar.setText("STEAM");

        ImageView img_cross = (ImageView) dialogFilter.findViewById(R.id.img_back);
        img_cross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogFilter.dismiss();

            }
        });

        // Webview, progressbar
        WebView webView;


        webView = (WebView) dialogFilter.findViewById(R.id.webview);
        final ProgressBar progressBarWebView = (ProgressBar) dialogFilter.findViewById(R.id.webview_progress_bar);
        startWebView(url,webView, progressBarWebView);
        dialogFilter.show();
    }

    /**
     * Same behaviour as the other startWebView overload, with the URL as the first parameter.
     */
    private void startWebView(String url, WebView webView, final ProgressBar progressBar) {
        webView.setWebViewClient(new WebViewClient() {

            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

            public void onPageFinished(WebView view, String url) {
                try {
                    if (progressBar.isShown()){
                        progressBar.setVisibility(View.GONE);
                    }
                } catch(Exception e){
                    e.printStackTrace();
                }
            }

            public void onLoadResource(WebView view, String url) {
            }
        });
        // Javascript enabled on webview
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl(url);
    }


    /**
     * Collects a platform ID and saves it through submitJsonRequestPlatformId. The parameter
     * shadows the platform field, so labels and checks use the value passed in. Prompt and hint
     * tests ignore letter case, while the pubg and free fire checks compare exactly, so
     * "PUBG_MOBILE" would not show the second field.
     */
    private void OpenDialogNetworkId(String platform) {

        final Dialog dialogFilter = new Dialog(getActivity(), android.R.style.Theme_Translucent_NoTitleBar);
        dialogFilter.setContentView(R.layout.dialog_network_id);

        TextView txt_help = (TextView) dialogFilter.findViewById(R.id.txt_help);
        txt_help.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Opens the help page from the last platform ID check; an answer without that key
                // leaves the previous URL.
                Log.d("check","Help "+gameridhelpurl);

                Intent intent = new Intent(getActivity(), GamerIdHelpActivity.class);
                intent.putExtra(AppConstant.GAME_ID_HELP_URL_KEY,gameridhelpurl);
                startActivity(intent);

            }
        });

        ImageView img_cross = (ImageView) dialogFilter.findViewById(R.id.img_cross);
        img_cross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogFilter.dismiss();

            }
        });
        TextView txt_enter_your_network_id_as_text = (TextView) dialogFilter.findViewById(R.id.txt_enter_your_network_id_as_text);
        Utility.setFontBold(txt_enter_your_network_id_as_text, getActivity());

        EditText et_where_to_find_network_id = (EditText) dialogFilter.findViewById(R.id.et_where_to_find_network_id);
        Utility.setFont(et_where_to_find_network_id, getActivity());


        // Platforms not listed keep the layout's prompt. Free fire asks for a name and hides the
        // where-to-find field, which keeps its space as it is invisible rather than gone.
        if (platform.equalsIgnoreCase("ps3") || platform.equalsIgnoreCase("ps4") ) {
            txt_enter_your_network_id_as_text.setText(getResources().getString(R.string.enter_playStation_Network_ID_of_PS4));
        } else if (platform.equalsIgnoreCase("xbox360") || platform.equalsIgnoreCase("xboxone")) {
            txt_enter_your_network_id_as_text.setText(getResources().getString(R.string.enter_Xbox_One_Gamertag));
        } else if (platform.equalsIgnoreCase("origin")) {
            txt_enter_your_network_id_as_text.setText(getResources().getString(R.string.enter_origin_id));
        } else if (platform.equalsIgnoreCase("steam")) {
            txt_enter_your_network_id_as_text.setText(getResources().getString(R.string.enter_steam_id));
        } else if (platform.equalsIgnoreCase("free_fire_emulator") || platform.equalsIgnoreCase("free_fire_mobile")) {
            txt_enter_your_network_id_as_text.setText(getResources().getString(R.string.enter_your_network_name));
            et_where_to_find_network_id.setVisibility(View.INVISIBLE);
        }

        final EditText etNetworkId = (EditText) dialogFilter.findViewById(R.id.et_network_id);
        Utility.setFont(etNetworkId, getActivity());

        LinearLayout ll_os_other = (LinearLayout) dialogFilter.findViewById(R.id.ll_platform_other);

        // Only pubg_mobile and pubg_mobile_lite show the second ID field, and only they require it
        // when proceeding.
        if(platform.equals("pubg_mobile") || platform.equals("pubg_mobile_lite")) {
            ll_os_other.setVisibility(View.VISIBLE);
        } else {
            ll_os_other.setVisibility(View.GONE);
        }

        final EditText et_network_id_other = (EditText) dialogFilter.findViewById(R.id.et_network_id_other);
        Utility.setFont(et_network_id_other, getActivity());

        if (platform.equalsIgnoreCase("ps3") || platform.equalsIgnoreCase("ps4") ) {
            etNetworkId.setHint(getResources().getString(R.string.enter_playStation_Network_ID_of_PS4));
        } else if (platform.equalsIgnoreCase("xbox360") || platform.equalsIgnoreCase("xboxone")) {
            etNetworkId.setHint(getResources().getString(R.string.enter_Xbox_One_Gamertag));
        } else if (platform.equalsIgnoreCase("origin")) {
            etNetworkId.setHint(getResources().getString(R.string.enter_origin_id));
        } else if (platform.equalsIgnoreCase("steam")) {
            etNetworkId.setHint(getResources().getString(R.string.enter_steam_id));
        }  else if (platform.equalsIgnoreCase("free_fire_emulator") || platform.equalsIgnoreCase("free_fire_mobile")) {
            etNetworkId.setHint("Ex:- ultimate");
        }

        Button btn_proceed = (Button) dialogFilter.findViewById(R.id.btn_proceed);
        Utility.setFontBold(btn_proceed, getActivity());

        btn_proceed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // An empty first ID shows a platform specific error on the field and as a toast.
                // Otherwise pubg needs the second field, free fire rejects a name that
                // Utility.isNumeric accepts, and every other platform submits at once. The dialog
                // closes as soon as the request is queued, before the answer.
                String networkId = etNetworkId.getText().toString();
                String networkId1 = et_network_id_other.getText().toString();


                if (networkId.equals("")) {


                    if (platform.equalsIgnoreCase("ps3") || platform.equalsIgnoreCase("ps4") ) {
                        String message = getResources().getString(R.string.enter_playStation_Network_ID_of_PS4);
                        etNetworkId.setError(message);
                        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                    } else if (platform.equalsIgnoreCase("xbox360") || platform.equalsIgnoreCase("xboxone")) {
                        String message = getResources().getString(R.string.enter_Xbox_One_Gamertag);
                        etNetworkId.setError(message);
                        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                    } else if (platform.equalsIgnoreCase("origin")) {
                        String message = getResources().getString(R.string.enter_origin_id);
                        etNetworkId.setError(message);
                        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                    } else if (platform.equalsIgnoreCase("steam")) {
                        String message = getResources().getString(R.string.enter_steam_id);
                        etNetworkId.setError(message);
                        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                    } else {
                        String message = getResources().getString(R.string.enter_your_network_id);
                        etNetworkId.setError(message);
                        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    if(platform.equals("pubg_mobile") || platform.equals("pubg_mobile_lite")) {
                        if (networkId1.equals("")) {
                            String message = getResources().getString(R.string.enter_your_network_id);
                            et_network_id_other.setError(message);
                            Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();

                        } else {
                            submitJsonRequestPlatformId(networkId,networkId1);
                            dialogFilter.dismiss();
                        }
                    } else if ( platform.equals("free_fire_emulator") || platform.equals("free_fire_mobile")) {
                        if(networkId.equals("")) {
                            String message = getResources().getString(R.string.enter_your_network_name);
                            etNetworkId.setError(message);
                            Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                        } else if (Utility.isNumeric(networkId)){
                            String message = getResources().getString(R.string.enter_your_valid_game_name);
                            etNetworkId.setError(message);
                            Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                        } else {
                            submitJsonRequestPlatformId(networkId, networkId1);
                            dialogFilter.dismiss();
                        }
                    } else {
                        submitJsonRequestPlatformId(networkId, networkId1);
                        dialogFilter.dismiss();
                    }
                }

            }
        });

        TextView txt_cancel = (TextView) dialogFilter.findViewById(R.id.txt_cancel);
        Utility.setFont(txt_cancel, getActivity());

        txt_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Closes without saving; the register route simply ends here.
                dialogFilter.dismiss();

            }
        });

        dialogFilter.show();
    }


    /**
     * Saves the entered IDs for platform; network_id2 is sent as "" for platforms without a second
     * field. On a "true" answer it continues the route recorded in qualifierRoute; any other
     * answer only hides the progress view, leaving the user on this screen.
     */
    private void submitJsonRequestPlatformId(final String networkId, final String networkId1) {
        progressDialog.showProgressView(getActivity());
        StringRequest strRequestCheckRegistrationOrNotFirst = new StringRequest(Request.Method.POST, AllUrl.MAIN_URL,
                new com.android.volley.Response.Listener<String>() {
                    String result = "";
                    JSONObject jObj = null;

                    @Override
                    public void onResponse(String response) {
                        try {
                            jObj = new JSONObject(response);
                            result = jObj.getString("result");
                            if (result.equals("true")) {
                                // The toast appears before routing, so the user sees it even if
                                // the following navigation fails.
                                Toast.makeText(getActivity(), R.string.data_successfully_save, Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {

                        }



                        try {
                            if (result.equals("true") && qualifierRoute) {
                                // Saved on the qualifier route: go on as it does with an ID, into
                                // the qualifier the details named, with its fees.
                                getJsonRequestPlatformIdFor();
                            } else if (result.equals("true")) {

                                FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                                final FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                                TournamentRegistrationFragment fragment = new TournamentRegistrationFragment();
                                Bundle bundle = new Bundle();
                                bundle.putInt(AppConstant.TOURNAMENT_REGISTER_TOURNAMENT_ID_KEY, tournamentId);
                                bundle.putString(AppConstant.TOURNAMENT_REGISTER_TOURNAMENT_IMAGE_KEY, image);
                                bundle.putString(AppConstant.TOURNAMENT_REGISTER_TOURNAMENT_NAME_KEY, title);
                                bundle.putString(AppConstant.TOURNAMENT_REGISTER_TOURNAMENT_DATE_KEY, tournament_date + " " + tournament_start_time);
                                // On this route, 500 and 100 give "₹ 500 + UC 100"; a zero money
                                // prize gives "UC 100", a zero coin prize "₹ 500".
                                bundle.putString(AppConstant.TOURNAMENT_REGISTER_TOURNAMENT_PRIZE_KEY, "\u20B9 "+ prize_money+" + UC "+prize_coins);

                                if (prize_money == 0) {
                                    bundle.putString(AppConstant.TOURNAMENT_REGISTER_TOURNAMENT_PRIZE_KEY, "UC " + prize_coins);
                                }
                                if (prize_coins == 0) {
                                    bundle.putString(AppConstant.TOURNAMENT_REGISTER_TOURNAMENT_PRIZE_KEY, "\u20B9 " + prize_money);
                                }

                                bundle.putString(AppConstant.TOURNAMENT_REGISTER_TOURNAMENT_VENUE_KEY, tournament_venue);
                                bundle.putInt(AppConstant.TOURNAMENT_REGISTER_TOURNAMENT_FEE_KEY, fee1);
                                bundle.putString(AppConstant.TOURNAMENT_REGISTER_TOURNAMENT_COIN_REGISTRATION_KEY, coin_registration1);
                                bundle.putString(AppConstant.TOURNAMENT_REGISTER_TOURNAMENT_COIN_NEEDED_KEY, coins_needed1 + "");
                                bundle.putString(AppConstant.TOURNAMENT_REGISTER_TOURNAMENT_QUALIFIER_KEY, qualifier);
                                bundle.putString(AppConstant.TOURNAMENT_REGISTER_TOURNAMENT_CLAN_STATUS_KEY, clan_status);
                                bundle.putString(AppConstant.TOURNAMENT_REGISTER_TOURNAMENT_PLATFORM_KEY, platform);
                                bundle.putString(AppConstant.TOURNAMENT_REGISTER_TOURNAMENT_GAME_NAME_KEY, game_name);
                                bundle.putInt(AppConstant.TOURNAMENT_REGISTER_TOURNAMENT_NO_OF_PLAYER_KEY, noOfPlayer);
                                bundle.putString(AppConstant.TOURNAMENT_REGISTER_TOURNAMENT_TYPE_KEY,type);
                                bundle.putString(AppConstant.TOURNAMENT_REGISTER_TOURNAMENT_CLAN_TITLE_KEY, clan_title);
                                bundle.putString(AppConstant.TOURNAMENT_REGISTER_TOURNAMENT_CLAN_ID_KEY,user_clan_id);
                                bundle.putString(AppConstant.TOURNAMENT_REGISTER_TOURNAMENT_MEMBER_STRING_KEY, memberString);


                                fragment.setArguments(bundle);


                                fragmentTransaction.replace(R.id.rl_child_container, fragment);


                                // Registered before commit, so the push and the later pop both
                                // reach onBackStackChanged.
                                getActivity().getSupportFragmentManager().removeOnBackStackChangedListener(LeagueNewChildFragment.this);
                                getActivity().getSupportFragmentManager().addOnBackStackChangedListener(LeagueNewChildFragment.this);

                                fragmentTransaction.addToBackStack("TournamentRegistrationFragment");
                                fragmentTransaction.commit();
                            }
                        } catch (Exception e) {

                        }

                        progressDialog.hideProgressView();


                    }
                }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (getActivity() == null) {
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
                progressDialog.hideProgressView();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("act", AllUrl.SUBMIT_PLATFORM_ID_ACT_URL_JsonObj);
                params.put("user_id", "" +userId);

                // network carries the platform name; for pubg both IDs are sent, e.g. "abc" as
                // network_id and "123" as network_id2.
                params.put("network", "" +platform);

                params.put("network_id", "" + networkId);
                params.put("network_id2", "" + networkId1);

                return params;
            }
        };

        strRequestCheckRegistrationOrNotFirst.setShouldCache(false);
        strRequestCheckRegistrationOrNotFirst.setRetryPolicy(new DefaultRetryPolicy(Utility.TIMEOUT, 1, 1f));
        MyApplication.getInstance().addToRequestQueue(strRequestCheckRegistrationOrNotFirst);
    }
}
