/*
 * Shows one league tournament together with its child tournaments. On every resume it posts a
 * request for the tournament and its children, fills the header, fee, prize and join button from
 * the answer, and lists the children in a RecyclerView; tapping a child opens either a detail
 * screen or another instance of this fragment. Five tabs swap fragments into the tab area, and the
 * bracket tab asks for brackets or pools depending on what the tournament load stored. Join now
 * opens registration directly for platform "pc"; otherwise it first checks the user's platform id
 * with the server and may collect that id before registration. Join now and the bracket tab read
 * fields set by the tournament response, so they depend on that load having finished.
 */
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
import chat.rocket.android.ub.tournaments.ChildTournamentRecyclerViewAdapter;
import chat.rocket.android.ub.tournaments.ClanMemberModel;
import chat.rocket.android.ub.tournaments.CustomVolleyRequest;
import chat.rocket.android.ub.tournaments.DividerItemDecoration;
import chat.rocket.android.ub.tournaments.OverviewNativeFragment;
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
import com.android.volley.Response;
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
 * Acts as its own adapter callback for join taps on child rows and as a back stack listener, which
 * the registration paths register so that coming back from registration reloads the tournament.
 */
public class LeagueChildFragment extends Fragment implements View.OnClickListener, ChildTournamentRecyclerViewAdapter.JoinNowClick, FragmentManager.OnBackStackChangedListener {

    /**
     * Holds the last parsed tournament response. Being static, it is one slot shared by every
     * instance; the other response handlers parse into local variables of the same name and leave
     * this one alone.
     */
    static JSONObject jObj = null;
    RelativeLayout rl_join_now_outer;
    NetworkImageView imgTournament, imgLogo;
    /**
     * Last "result" string of the tournament request; the second half of that response handler
     * reads it to decide whether the list adapter is rebuilt.
     */
    private String result;
    TextView txtTournamentName, txtVenue, txtPrize, txtINR, txt_registration_end_start_as_text, txt_registration_end, txt_team_size_as_text_new, txt_team_size_new, txt_playres_new, txt_platform_as_text_new, txt_platform_new, txt_tournament_start_as_text, txt_tournament_start, txt_title, txt_overview, txt_bracket, txt_prize_pool, txt_rules, txt_participants;
    /**
     * gameridhelpurl is filled by the platform-id response and opened by the help link in the
     * network id dialog; gameId comes from preferences and is sent as "gameid".
     */
    String gameridhelpurl, gameId;
    RelativeLayout rl_overview_tab, rl_bracet_tab, rl_prize_pool_tab, rl_rules_tab, rl_participants_tab, btnJoinNow;
    /**
     * Both are set from the tournament response ("coins_needed" and "fee"); they drive the fee
     * label and are copied into every registration bundle.
     */
    int coins_needed1, fee1;
    /**
     * bracket_or_pool picks between the bracket and pools request on the bracket tab; qualifier
     * and funAmPro come from the fragment arguments, and the rest are set by the tournament
     * response.
     */
    String participation_close_date, image, participation_close_time, bracket_or_pool, qualifier, funAmPro;
    LinearLayout llAllTabData;
    /**
     * Rows for the child list. The adapter, the row click listener and onJoinNowClick all index
     * into this same list object by position, so it is cleared in place rather than replaced.
     */
    ArrayList<TournamentsModel> paidTournamentsList = new ArrayList<>();
    private RecyclerView mRecyclerView;
    private RecyclerView.Adapter mAdapter;
    private RecyclerView.LayoutManager mLayoutManager;
    /**
     * Brackets parsed by getJsonRequestBracket; openDialogBracketUnit reads a bracket and its
     * rounds from here by index.
     */
    ArrayList<BracketModel> bracketList = new ArrayList<>();
    /**
     * Pools parsed by getJsonRequestPools; the pool screen itself gets the raw response instead of
     * this list.
     */
    ArrayList<PoolModel> poolsList = new ArrayList<>();
    String title;
    String game_name = "";
    String tournament_date = "";
    String tournament_start_time = "";
    /**
     * Coin part of the prize, read from "prize_coins"; together with prize_money it chooses which
     * prize text is shown and passed on.
     */
    int prize_coins;
    int prize_money;
    NetworkImageView imgParent;
    /**
     * Platform of the tournament from the last response. It is reset to "" at the start of each
     * load, and join now compares it to "pc" to choose between direct registration and the
     * platform-id check.
     */
    String platform = "";
    TextView txtGoToMymatches, txt_fee;
    /**
     * Read from the top level of the tournament response and passed into registration as the clan
     * status.
     */
    String clan_status = "";
    TextView txtTitleParent, txtId;
    MyProgressDialog progressDialog;
    TextView mTvNoData;
    /**
     * Passed as they stand into every registration bundle built by this class.
     */
    String type = "", user_clan_id = "", clan_title = "", memberString = "";
    /**
     * noOfPlayer comes from "clan_size"; tournamentId from the arguments and userId from
     * preferences are sent with every request here.
     */
    int noOfPlayer, tournamentId, userId;
    Set<PlatfotmModel> uniquePlatFormList, uniqueGamesList;
    /**
     * Summary fields bound in listItemWork and filled by the tournament response.
     */
    TextView txtType, txtDate, txtTime, txtPlayer,
    txtJoinNow;
    String tournament_type = "";
    String tournament_venue = "";
    String coin_registration1 = "";
    ArrayList<ClanMemberModel> listClanMember = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Order matters here: the arguments and preferences are read before the view setup,
        // because findByView writes tournamentId into the id label, and findByView must run before
        // recyclerWork, which attaches the join listener to the button that findByView looks up.
        // No request starts here; onResume starts the first load.
        View mView = inflater.inflate(R.layout.child_league_fragment, container, false);

        progressDialog = new MyProgressDialog();
        gameId = Utility.getStringFromPreferences(AppConstant.GAME_ID_KEY, getActivity());
        // The arguments must be present; a missing id key yields 0, which is then sent as the
        // tournament id.
        tournamentId = getArguments().getInt(AppConstant.ID_FRAGMENT_KEY);
        qualifier = getArguments().getString("qualifier");
        // funAmPro is compared with equals in listItemWork, so the argument must be supplied; its
        // value is also passed on to any child screen opened from the list.
        funAmPro = getArguments().getString("FUN_AMA_PRO_KEY");

        uniquePlatFormList = new HashSet<>();
        uniqueGamesList = new HashSet<>();

        userIdFromPreference();
        findByView(mView);
        patentTournamentWork(mView);
        recyclerWork(mView);
        listItemWork(mView);
        return mView;
    }

    private void listItemWork(View mView) {
        // Binds the summary card and sets the level badge. Only "fun", "amateur" and "pro" change
        // the badge text and background; any other value leaves the layout's default.
        TextView txt_fun_amatuer_pro = (TextView) mView.findViewById(R.id.txt_fun_amatuer_pro);
        RelativeLayout rl_fum_amatuer_pro = (RelativeLayout) mView.findViewById(R.id.rl_fum_amatuer_pro);

        txtType = (TextView) mView.findViewById(R.id.txt_type);
        txtDate = (TextView) mView.findViewById(R.id.txt_date);
        Utility.setFont(txtDate, getActivity());
        txtTime = (TextView) mView.findViewById(R.id.txt_time);
        Utility.setFont(txtTime, getActivity());

        if (funAmPro.equals("fun")) {
            txt_fun_amatuer_pro.setText("FUN");
            rl_fum_amatuer_pro.setBackground(getActivity().getResources().getDrawable(R.drawable.fun_bg_round_bordered));
        } else if (funAmPro.equals("amateur")) {
            txt_fun_amatuer_pro.setText("AMATEUR");
            rl_fum_amatuer_pro.setBackground(getActivity().getResources().getDrawable(R.drawable.amatuer_bg_round_bordered));
        } else if (funAmPro.equals("pro")) {
            txt_fun_amatuer_pro.setText("PRO");
            rl_fum_amatuer_pro.setBackground(getActivity().getResources().getDrawable(R.drawable.pro_bg_round_bordered));
        }
        Utility.setFont(txt_fun_amatuer_pro, getActivity());

        TextView txt_id_n = (TextView) mView.findViewById(R.id.txt_id_n);
        Utility.setFont(txt_id_n, getActivity());
        // Same "TID: " label as in findByView, here on the summary card; for tournament 57 it
        // reads "TID: 57".
        txt_id_n.setText("TID: " + tournamentId);

        txt_title = (TextView) mView.findViewById(R.id.txt_title);
        Utility.setFont(txt_title, getActivity());

        txtPlayer = (TextView) mView.findViewById(R.id.txt_players);
        Utility.setFont(txtPlayer, getActivity());
    }

    private void userIdFromPreference() {
        // The stored user id goes into every request body as "user_id".
        userId = Utility.getIntFromPreferences(AppConstant.USER_ID_KEY, getActivity());
    }

    private void findByView(View mView) {
        ImageView imgBack = (ImageView) mView.findViewById(R.id.img_back);
        rl_join_now_outer = (RelativeLayout) mView.findViewById(R.id.rl_join_now_outer);
        // The join area starts hidden and is shown only when a response says tournament_type is
        // "fixed".
        rl_join_now_outer.setVisibility(View.GONE);
        txtGoToMymatches = (TextView) mView.findViewById(R.id.txt_go_to_my_matches_to_play);
        Utility.setFontBold(txtGoToMymatches, getActivity());
        // Shown only once the tournament response reports the user as registered.
        txtGoToMymatches.setVisibility(View.GONE);
        btnJoinNow = (RelativeLayout) mView.findViewById(R.id.rl_join_now_new);
        txtJoinNow = (TextView) mView.findViewById(R.id.txt_join_now);

        txt_fee = (TextView) mView.findViewById(R.id.txt_fee);

        txt_playres_new = (TextView) mView.findViewById(R.id.txt_playres_new);
        Utility.setFont(txt_playres_new, getActivity());

        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentManager fm = getActivity().getSupportFragmentManager();
                LeagueChildFragment fragment = new LeagueChildFragment();
                FragmentTransaction fragmentTransaction = fm.beginTransaction();
                fragmentTransaction.remove(fragment);
                fragmentTransaction.commit();
                // Back leaves this screen by popping the activity's back stack.
                fm.popBackStack();
            }

        });

        imgLogo = (NetworkImageView) mView.findViewById(R.id.img_logo);
        String gameLogoUrl = Utility.getStringFromPreferences(AppConstant.GAME_LOGO_URL_KEY, getActivity());
        // loadImage returns early on an empty URL, so a missing logo preference leaves the view as
        // it is.
        loadImage(imgLogo, gameLogoUrl);

        imgTournament = (NetworkImageView) mView.findViewById(R.id.img_tournament);
        txtId = (TextView) mView.findViewById(R.id.txt_id);
        Utility.setFont(txtId, getActivity());
        txtId.setText("TID: " + tournamentId);
        txtTournamentName = (TextView) mView.findViewById(R.id.txt_tournament_name);
        Utility.setFont(txtTournamentName, getActivity());
        txtVenue = (TextView) mView.findViewById(R.id.txt_venue);
        Utility.setFont(txtVenue, getActivity());
        // The venue text is still set by each response, but the view stays invisible.
        txtVenue.setVisibility(View.INVISIBLE);
        txtPrize = (TextView) mView.findViewById(R.id.txt_prize);
        Utility.setFont(txtPrize, getActivity());
        txtINR = (TextView) mView.findViewById(R.id.txt_inr_as_text);
        Utility.setFont(txtINR, getActivity());
        txt_registration_end_start_as_text = (TextView) mView.findViewById(R.id.txt_registration_end_start_as_text);
        txt_registration_end = (TextView) mView.findViewById(R.id.txt_registraion_end);
        Utility.setFont(txt_registration_end, getActivity());

        txt_team_size_as_text_new = (TextView) mView.findViewById(R.id.txt_team_size_as_text_new);
        txt_team_size_new = (TextView) mView.findViewById(R.id.txt_team_size_new);
        Utility.setFont(txt_team_size_new, getActivity());

        txt_platform_as_text_new = (TextView) mView.findViewById(R.id.txt_platform_as_text_new);
        txt_platform_new = (TextView) mView.findViewById(R.id.txt_platform_new);
        Utility.setFont(txt_platform_new, getActivity());

        txt_tournament_start_as_text = (TextView) mView.findViewById(R.id.txt_tournament_start_as_text);
        txt_tournament_start = (TextView) mView.findViewById(R.id.txt_tournament_start);
        Utility.setFont(txt_tournament_start, getActivity());

        llAllTabData = (LinearLayout) mView.findViewById(R.id.ll_all_tab_data_child);
        rl_overview_tab = (RelativeLayout) mView.findViewById(R.id.rl_overview_tab);
        rl_bracet_tab = (RelativeLayout) mView.findViewById(R.id.rl_bracet_tab);
        rl_participants_tab = (RelativeLayout) mView.findViewById(R.id.rl_participants_tab);
        rl_prize_pool_tab = (RelativeLayout) mView.findViewById(R.id.rl_prize_pool_tab);
        rl_rules_tab = (RelativeLayout) mView.findViewById(R.id.rl_rules_tab);

        txt_overview = (TextView) mView.findViewById(R.id.txt_overview);
        txt_bracket = (TextView) mView.findViewById(R.id.txt_bracket);
        txt_participants = (TextView) mView.findViewById(R.id.txt_participants);
        txt_prize_pool = (TextView) mView.findViewById(R.id.txt_prize_pool);
        txt_rules = (TextView) mView.findViewById(R.id.txt_rules);

        // Each tab listener repaints all five tabs, making the chosen one red with an underlined
        // label and resetting the other four, then shows that tab's content in the tab area. None
        // of the tab transactions are added to the back stack, so Back does not step through tabs.
        rl_overview_tab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rl_overview_tab.setBackgroundColor(getResources().getColor(R.color.red));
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

                FragmentTransaction fm = getActivity().getSupportFragmentManager().beginTransaction();
                OverviewNativeFragment fragment = new OverviewNativeFragment();
                Bundle bundle = new Bundle();
                bundle.putInt(AppConstant.ID_FRAGMENT_KEY, tournamentId);
                fragment.setArguments(bundle);
                // This uses the activity's fragment manager with a container inside this
                // fragment's layout, so the container must be in the current view when the
                // transaction runs.
                fm.replace(R.id.ll_all_tab_data_child, fragment);
                fm.commit();
            }
        });

        rl_bracet_tab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rl_overview_tab.setBackgroundColor(getResources().getColor(R.color.background_color));
                rl_bracet_tab.setBackgroundColor(getResources().getColor(R.color.red));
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

                // bracket_or_pool is set by the tournament response; any value other than
                // "bracket", including the empty value set while a load is running, sends the
                // pools request.
                if (bracket_or_pool.equals("bracket"))
                    getJsonRequestBracket();
                else
                    getJsonRequestPools();
            }
        });

        rl_participants_tab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rl_overview_tab.setBackgroundColor(getResources().getColor(R.color.background_color));
                rl_bracet_tab.setBackgroundColor(getResources().getColor(R.color.background_color));
                rl_participants_tab.setBackgroundColor(getResources().getColor(R.color.red));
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

                FragmentTransaction fm = getActivity().getSupportFragmentManager().beginTransaction();
                ParticipantsFragment fragment = new ParticipantsFragment();
                Bundle bundle = new Bundle();
                bundle.putInt(AppConstant.ID_FRAGMENT_KEY, tournamentId);
                // Tells the participants screen that it is shown inside this tab area.
                bundle.putBoolean(AppConstant.PARTICIPANT_APP_BAR_FRAGMENT_KEY, true);
                fragment.setArguments(bundle);
                fm.replace(R.id.ll_all_tab_data_child, fragment);
                fm.commit();
            }
        });

        rl_prize_pool_tab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rl_overview_tab.setBackgroundColor(getResources().getColor(R.color.background_color));
                rl_bracet_tab.setBackgroundColor(getResources().getColor(R.color.background_color));
                rl_participants_tab.setBackgroundColor(getResources().getColor(R.color.background_color));
                rl_prize_pool_tab.setBackgroundColor(getResources().getColor(R.color.red));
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

                FragmentTransaction fm = getActivity().getSupportFragmentManager().beginTransaction();
                PrizeDistributionFragment fragment = new PrizeDistributionFragment();
                Bundle bundle = new Bundle();
                bundle.putInt(AppConstant.ID_FRAGMENT_KEY, tournamentId);
                fragment.setArguments(bundle);
                fm.replace(R.id.ll_all_tab_data_child, fragment);
                fm.commit();
            }
        });

        rl_rules_tab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rl_overview_tab.setBackgroundColor(getResources().getColor(R.color.background_color));
                rl_bracet_tab.setBackgroundColor(getResources().getColor(R.color.background_color));
                rl_participants_tab.setBackgroundColor(getResources().getColor(R.color.background_color));
                rl_prize_pool_tab.setBackgroundColor(getResources().getColor(R.color.background_color));
                rl_rules_tab.setBackgroundColor(getResources().getColor(R.color.red));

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

                FragmentTransaction fm = getActivity().getSupportFragmentManager().beginTransaction();
                RulesFragment fragment = new RulesFragment();
                Bundle bundle = new Bundle();
                bundle.putInt(AppConstant.ID_FRAGMENT_KEY, tournamentId);
                fragment.setArguments(bundle);
                fm.replace(R.id.ll_all_tab_data_child, fragment);
                fm.commit();
            }
        });
    }

    private void getJsonRequestBracket() {

        // The list is emptied before the request so that it only ever holds brackets from the
        // latest answer; the progress view is hidden by both the success and the error listener.
        bracketList.clear();
        progressDialog.showProgressView(getActivity());

        StringRequest strReq = new StringRequest(Request.Method.POST,
                AllUrl.MAIN_URL, new Response.Listener<String>() {

            @Override
            public void onResponse(final String response) {
                String url;
                String bracketId;
                JSONObject jObj = null;
                String result = "";
                String image = "", title = "", tournament_date = "", prize_money = "", fee = "", game_type = "", tournament_type = "", bracket_size = "", team_size = "", half_length = "", check_in_time = "";

                try {
                    jObj = new JSONObject(response);
                    // Only the literal string "true" counts as success; anything else, or a parse
                    // failure that leaves result as "", leads to the toast below.
                    result = jObj.getString("result");

                    // Each element of "data" becomes a BracketModel with its list of rounds. A
                    // missing key throws into the empty catch, so brackets parsed before the
                    // failure stay in the list and later ones are dropped.
                    if (result.equals("true")) {
                        JSONArray jsonArray = jObj.getJSONArray("data");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObjectNew = jsonArray.getJSONObject(i);

                            bracketId = jsonObjectNew.getString("bracket_id");
                            url = jsonObjectNew.getString("bracket_url");
                            String my_bracket = jsonObjectNew.getString("my_bracket");
                            String is_final = jsonObjectNew.getString("is_final");
                            JSONArray jsonArray1 = jsonObjectNew.getJSONArray("rounds");

                            ArrayList<RoundModel> roundList = new ArrayList<>();
                            for (int j = 0; j < jsonArray1.length(); j++) {
                                JSONObject jsonObjectRound = jsonArray1.getJSONObject(j);

                                String roundNo = jsonObjectRound.getString("round_no");
                                String startTime = jsonObjectRound.getString("start_time");
                                String endTime = jsonObjectRound.getString("end_time");
                                RoundModel roundModel = new RoundModel(roundNo, startTime, endTime);
                                roundList.add(roundModel);
                            }
                            BracketModel bracketModel = new BracketModel(bracketId, roundList, my_bracket, url, is_final);
                            bracketList.add(bracketModel);
                        }

                    }
                } catch (Exception e) {

                }

                // Exactly one bracket opens straight into the round dialog at index 0. Zero
                // brackets or several go to BracketFragment with the raw response, which it reads
                // itself; for example a "data" array of 3 brackets shows the fragment, one shows
                // the dialog.
                try {
                    if (result.equals("true")) {
                        if (bracketList.size() == 1) {
                            openDialogBracketUnit(response, 0);
                        } else {
                            FragmentTransaction fm = getActivity().getSupportFragmentManager().beginTransaction();
                            BracketFragment fragment = new BracketFragment();
                            Bundle bundle = new Bundle();
                            bundle.putString(AppConstant.BRACKET_DATA_KEY, response);
                            fragment.setArguments(bundle);
                            fm.replace(R.id.ll_all_tab_data_child, fragment);
                            fm.commit();
                        }
                    } else {
                        Toast.makeText(getActivity(), R.string.bracket_not_created, Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {

                }

                // Both try blocks above swallow their exceptions, so the progress view is hidden
                // after any response, even one that could not be parsed.
                progressDialog.hideProgressView();

            }
        }, new Response.ErrorListener() {

            //we set this on volley class to handle the error if we did not receive a proper response
            @Override
            public void onErrorResponse(VolleyError error) {
                // Nothing is shown once the fragment has left its activity, because getActivity is
                // then null; the progress view is still hidden. Error types not listed here show
                // no message.
                if (getActivity() == null) {
                } else if ((error instanceof TimeoutError || error instanceof NoConnectionError)) {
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

            //pass parameter here.
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                // The request body names the action plus tournament and user; the same
                // act/tournament_id/user_id shape is used by the pools and tournament requests.
                params.put("act", AllUrl.BRACKET_ACT_URL_JsonObj);
                params.put("tournament_id", tournamentId + "");
                params.put("user_id", userId + "");

                return params;
            }
        };

        // Caching is off so each tap reaches the server. The retry policy allows one retry with
        // backoff multiplier 1.0; Volley grows the timeout by timeout times multiplier, so a first
        // attempt of T ms is retried with 2T ms.
        strReq.setShouldCache(false);
        strReq.setRetryPolicy(new DefaultRetryPolicy(Utility.TIMEOUT, 1, 1.0F));
        MyApplication.getInstance().addToRequestQueue(strReq);
    }

    private void openDialogBracketUnit(String response, int i) {
        // Builds a full-screen translucent dialog for bracket number i: a header row, one row per
        // round, then the bracket page in a WebView. i must be a valid index into bracketList,
        // which the caller guarantees by passing 0 only when the list has one entry.
        final Dialog dialogFilter = new Dialog(getActivity(), android.R.style.Theme_Translucent_NoTitleBar);
        dialogFilter.setContentView(R.layout.bracket_unit_fragment);

        LinearLayout ll_round = (LinearLayout) dialogFilter.findViewById(R.id.ll_round);

        WebView webview = (WebView) dialogFilter.findViewById(R.id.webview_bracket);
        webview.setVerticalScrollBarEnabled(true);
        webview.setHorizontalScrollBarEnabled(true);
        ProgressBar progressBar = (ProgressBar) dialogFilter.findViewById(R.id.webview_progress_bar);

        // Clearing first keeps rows from any earlier content of the layout out of the dialog.
        ll_round.removeAllViews();
        ll_round.addView(getMyView());

        ArrayList<RoundModel> roundList = bracketList.get(i).getRoundList();
        for (int j = 0; j < roundList.size(); j++) {
            ll_round.addView(getMyViewRound(roundList.get(j).getRoundNo(), roundList.get(j).getStartTime(), roundList.get(j).getEndTime()));
        }

        // With no rounds a single placeholder row is added; its round number is empty, so it reads
        // "Round " with both times "To be announced".
        if (roundList.size() == 0)
            ll_round.addView(getMyViewRound("", "To be announced", "To be announced"));

        startWebView(webview, progressBar, bracketList.get(i).getBracketUrl());

        dialogFilter.show();
    }

    /**
     * Inflates the header row of the rounds table and only applies the fonts; its text comes from
     * the layout. Inflating with a null parent means the row gets the parent's default layout
     * params when added.
     */
    public View getMyView() {
        View myView;
        LayoutInflater inflater = (getActivity().getLayoutInflater());
        myView = inflater.inflate(R.layout.round_item_unit_first, null);

        TextView tv1 = (TextView) myView.findViewById(R.id.txt_round);
        Utility.setFont(tv1, getActivity());

        TextView tv2 = (TextView) myView.findViewById(R.id.txt_start_time);
        Utility.setFont(tv2, getActivity());

        TextView tv3 = (TextView) myView.findViewById(R.id.txt_end_time);
        Utility.setFont(tv3, getActivity());
        return myView;
    }

    /**
     * Builds one rounds-table row; round "3" with times "10:00" and "11:00" shows "Round 3",
     * "10:00", "11:00".
     */
    public View getMyViewRound(String round, String startTime, String endTime) {
        View myView;
        LayoutInflater inflater = (getActivity().getLayoutInflater());
        myView = inflater.inflate(R.layout.round_item, null);

        TextView tv1 = (TextView) myView.findViewById(R.id.txt_round);
        Utility.setFont(tv1, getActivity());

        TextView tv2 = (TextView) myView.findViewById(R.id.txt_start_time);
        Utility.setFont(tv2, getActivity());

        TextView tv3 = (TextView) myView.findViewById(R.id.txt_end_time);
        Utility.setFont(tv3, getActivity());

        tv1.setText("Round " + round);
        tv2.setText(startTime);
        tv3.setText(endTime);
        return myView;
    }

    /**
     * Keeps every navigation inside the given WebView: shouldOverrideUrlLoading loads the new URL
     * itself and returns true so no browser is opened. The progress bar is hidden on the first
     * finished page and is not shown again for later loads. JavaScript is enabled before the first
     * load.
     */
    private void startWebView(WebView webView, final ProgressBar progressBar, String url) {
        // Stop local links and redirects from opening in browser instead of WebView
        webView.setWebViewClient(new WebViewClient() {
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                try {
                    // isShown is checked so that later page finishes, after the bar is already
                    // gone, make no change.
                    if (progressBar.isShown()) {
                        progressBar.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();

                }
            }

            @Override
            public void onLoadResource(WebView view, String url) {
            }

        });
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl(url);
    }

    /**
     * Writes the "title" argument into the parent header with " (Pools)" appended, e.g. "Spring
     * League" becomes "Spring League (Pools)"; a missing argument shows "null (Pools)". The title
     * field set here is replaced once the tournament response arrives.
     */
    private void patentTournamentWork(View mView) {
        imgParent = (NetworkImageView) mView.findViewById(R.id.img_parent);

        txtTitleParent = (TextView) mView.findViewById(R.id.txt_parent);
        Utility.setFont(txtTitleParent, getActivity());
        title = getArguments().getString("title");
        txtTitleParent.setText(title + " (Pools)");
    }

    private void recyclerWork(View view) {
        mTvNoData = (TextView) view.findViewById(R.id.txt_no_data);
        mTvNoData.setVisibility(View.INVISIBLE);

        mRecyclerView = (RecyclerView) view.findViewById(R.id.my_recycler_view_tournaments);
        mRecyclerView.setHasFixedSize(true);

        // Both orientations pick a two-column grid here, but the size check below replaces it with
        // a LinearLayoutManager in every branch, so the list ends up as a single column.
        if (getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            mLayoutManager = new GridLayoutManager(getActivity(), 2);
            mRecyclerView.setLayoutManager(mLayoutManager);
        } else {
            // In landscape
            mLayoutManager = new GridLayoutManager(getActivity(), 2);
            mRecyclerView.setLayoutManager(mLayoutManager);
        }

        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);

        // Physical screen size from pixels and dpi. For 1080 x 1920 px at 420 dpi on both axes:
        // 2.57 and 4.57 inches, diagonal sqrt(6.61 + 20.90) ≈ 5.25, which takes the smaller-device
        // branch.
        float yInches = metrics.heightPixels / metrics.ydpi;
        float xInches = metrics.widthPixels / metrics.xdpi;
        double diagonalInches = Math.sqrt(xInches * xInches + yInches * yInches);

        if (diagonalInches >= 6.5) {
            // 6.5inch device or bigger
            mLayoutManager = new LinearLayoutManager(getActivity());
            mRecyclerView.setLayoutManager(mLayoutManager);

        } else {
            //smaller device

            if (getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                mLayoutManager = new LinearLayoutManager(getActivity());
                mRecyclerView.setLayoutManager(mLayoutManager);
            } else {
                // In landscape
                mLayoutManager = new LinearLayoutManager(getActivity());
                mRecyclerView.setLayoutManager(mLayoutManager);
            }
        }

        // Added once per view creation, since recyclerWork runs only from onCreateView.
        mRecyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), 1));

        // The join button reads the fields filled by the last tournament response, so its bundle
        // reflects whatever that response contained when tapped.
        btnJoinNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Log.d("check", "platform " + platform);
                // Platform "pc" skips the platform-id check and opens registration at once; any
                // other value, including "" while a load is running, asks the server for the
                // user's id on that platform first.
                if (platform.equals("pc")) {
                    FragmentTransaction fm = getActivity().getSupportFragmentManager().beginTransaction();
                    TournamentRegistrationFragment fragment = new TournamentRegistrationFragment();
                    Bundle bundle = new Bundle();

                    bundle.putInt(AppConstant.TOURNAMENT_REGISTER_TOURNAMENT_ID_KEY, tournamentId);
                    bundle.putString(AppConstant.TOURNAMENT_REGISTER_TOURNAMENT_IMAGE_KEY, image);
                    bundle.putString(AppConstant.TOURNAMENT_REGISTER_TOURNAMENT_NAME_KEY, title);
                    bundle.putString(AppConstant.TOURNAMENT_REGISTER_TOURNAMENT_DATE_KEY, tournament_date + " " + tournament_start_time);

                    // Prize text for registration: money 500 and coins 200 give "500 + UC 200";
                    // money 0 gives "UC 200"; coins 0 gives "₹ 500". When both are 0 the last
                    // check wins and the text is "₹ 0".
                    bundle.putString(AppConstant.TOURNAMENT_REGISTER_TOURNAMENT_PRIZE_KEY, prize_money + " + UC " + prize_coins);
                    if (prize_money == 0) {
                        bundle.putString(AppConstant.TOURNAMENT_REGISTER_TOURNAMENT_PRIZE_KEY, "UC " + prize_coins);
                    }
                    if (prize_coins == 0) {
                        bundle.putString(AppConstant.TOURNAMENT_REGISTER_TOURNAMENT_PRIZE_KEY, "₹ " + prize_money);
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
                    bundle.putString(AppConstant.TOURNAMENT_REGISTER_TOURNAMENT_TYPE_KEY, type);
                    bundle.putString(AppConstant.TOURNAMENT_REGISTER_TOURNAMENT_CLAN_TITLE_KEY, clan_title);
                    bundle.putString(AppConstant.TOURNAMENT_REGISTER_TOURNAMENT_CLAN_ID_KEY, user_clan_id);
                    bundle.putString(AppConstant.TOURNAMENT_REGISTER_TOURNAMENT_MEMBER_STRING_KEY, memberString);

                    fragment.setArguments(bundle);
                    // Removing before adding keeps the listener registered once however often join
                    // is tapped. The listener fires on every back stack change, so the tournament
                    // is reloaded when this transaction is pushed and again when the user returns.
                    getActivity().getSupportFragmentManager().removeOnBackStackChangedListener(LeagueChildFragment.this);
                    getActivity().getSupportFragmentManager().addOnBackStackChangedListener(LeagueChildFragment.this);
                    // Replacing the outer container takes this fragment off screen; the back stack
                    // entry lets Back bring it back, and onResume then reloads it.
                    fm.replace(R.id.rl_child_container, fragment);
                    fm.addToBackStack("TournamentRegistrationFragment");
                    fm.commit();
                } else {
                    getJsonRequestPlatformId();
                }
            }
        });
    }

    private void getJsonRequestPools() {

        // The list is emptied before each request; the progress view is hidden by both listeners.
        poolsList.clear();
        progressDialog.showProgressView(getActivity());

        StringRequest strReq = new StringRequest(Request.Method.POST,
                AllUrl.MAIN_URL, new Response.Listener<String>() {

            @Override
            public void onResponse(final String response) {
                String poolId;
                JSONObject jObj = null;
                String result = "";
                String image = "", title = "", tournament_date = "", prize_money = "", game_type = "", tournament_type = "", bracket_size = "", team_size = "", half_length = "", check_in_time = "";

                try {
                    jObj = new JSONObject(response);
                    result = jObj.getString("result");

                    if (result.equals("true")) {
                        JSONArray jsonArray = jObj.getJSONArray("data");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObjectNew = jsonArray.getJSONObject(i);

                            // Each pool needs all six keys; the first missing one ends parsing in
                            // the empty catch, keeping the pools parsed so far.
                            poolId = jsonObjectNew.getString("ID");
                            String state = jsonObjectNew.getString("state");
                            String isFinal = jsonObjectNew.getString("final");
                            String start_time = jsonObjectNew.getString("start_time");
                            String end_time = jsonObjectNew.getString("end_time");
                            String my_pool = jsonObjectNew.getString("my_pool");

                            Log.d("check", "ID " + poolId);
                            Log.d("check", "state " + state);
                            Log.d("check", "finalPool " + isFinal);
                            Log.d("check", "start_time " + start_time);
                            Log.d("check", "end_time " + end_time);
                            Log.d("check", "my_pool " + my_pool);

                            PoolModel bracketModel = new PoolModel(poolId, state, isFinal, start_time, end_time, my_pool);
                            poolsList.add(bracketModel);
                        }

                    }
                } catch (Exception e) {

                }

                try {
                    // On a "true" result the pool screen opens even when "data" is empty; it
                    // parses the raw response itself.
                    if (result.equals("true")) {
                        FragmentTransaction fm = getActivity().getSupportFragmentManager().beginTransaction();
                        PoolFragment fragment = new PoolFragment();
                        Bundle bundle = new Bundle();
                        bundle.putString(AppConstant.BRACKET_DATA_KEY, response);
                        fragment.setArguments(bundle);
                        fm.replace(R.id.ll_all_tab_data_child, fragment);
                        fm.commit();
                    } else {
                        Toast.makeText(getActivity(), R.string.pool_not_created, Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {

                }

                progressDialog.hideProgressView();

            }
        }, new Response.ErrorListener() {

            //we set this on volley class to handle the error if we did not receive a proper response
            @Override
            public void onErrorResponse(VolleyError error) {
                if (getActivity() == null) {
                } else if ((error instanceof TimeoutError || error instanceof NoConnectionError)) {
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

            //pass parameter here.
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("act", AllUrl.GET_POOLS_JsonObj);
                params.put("tournament_id", tournamentId + "");
                params.put("user_id", userId + "");

                return params;
            }
        };

        strReq.setShouldCache(false);
        strReq.setRetryPolicy(new DefaultRetryPolicy(Utility.TIMEOUT, 1, 1.0F));
        MyApplication.getInstance().addToRequestQueue(strReq);
    }

    private void getJsonRequestTournaments() {
        // platform and bracket_or_pool are cleared before the request so that join now and the
        // bracket tab cannot act on the previous tournament's values while this load is running.
        paidTournamentsList.clear();
        platform = "";
        bracket_or_pool = "";
        progressDialog.showProgressView(getActivity());
        StringRequest strReq = new StringRequest(Request.Method.POST,
                AllUrl.MAIN_URL, new Response.Listener<String>() {

            @Override
            public void onResponse(final String response) {
                Log.e("check", "response " + response);
                int id;

                String childTitle;
                String childImage;
                String game;
                String childPlatform;

                int fee;
                int participants;
                int maxParticipants;
                String tournamentDate;

                int prizeCash;
                String isRegistered;

                try {
                    jObj = new JSONObject(response);

                    // These top-level keys are read before "result"; if one is missing, the rest
                    // of this block is skipped and the result field keeps its earlier value.
                    isRegistered = jObj.getString("is_registered");
                    clan_status = jObj.getString("clan_status");
                    result = jObj.getString("result");
                    Log.e("check", "result " + result);

                    if (result.equals("true")) {
                        JSONObject jsonObject = jObj.getJSONObject("data");

                        image = jsonObject.getString("image");
                        title = jsonObject.getString("title");
                        String state = jsonObject.getString("state");
                        game_name = jsonObject.getString("game");
                        tournament_date = jsonObject.getString("tournament_date");
                        // getInt requires these fields to be numbers or numeric strings; any other
                        // value throws and stops the header and list update.
                        prize_money = jsonObject.getInt("max_prize_pool");
                        fee1 = jsonObject.getInt("fee");
                        noOfPlayer = jsonObject.getInt("clan_size");
                        // Values read and thrown away here still have to exist, because getString
                        // throws on a missing key and that ends parsing.
                        jsonObject.getString("game_type");
                        String noOfparticipants = jsonObject.getString("no_of_participants");
                        String maxparticipants = jsonObject.getString("max_participants");
                        platform = jsonObject.getString("platform");
                        bracket_or_pool = jsonObject.getString("bracket_or_pool");
                        tournament_type = jsonObject.getString("tournament_type");
                        jsonObject.getString("bracket_size");
                        String teamSize = jsonObject.getString("team_size");
                        tournament_venue = jsonObject.getString("tournament_venue");
                        jsonObject.getString("check_in_time");
                        jsonObject.getString("match_type");
                        coin_registration1 = jsonObject.getString("coin_registration");
                        coins_needed1 = jsonObject.getInt("coins_needed");
                        prize_coins = jsonObject.getInt("prize_coins");
                        tournament_start_time = jsonObject.getString("tournament_start_time");
                        participation_close_date = jsonObject.getString("participation_close_date");
                        participation_close_time = jsonObject.getString("participation_close_time");

                        JSONArray jsonA = jObj.getJSONArray("child");
                        // Cleared again on arrival: a resume and a back stack change can
                        // each start a load, and both answers would otherwise add their rows.
                        paidTournamentsList.clear();

                        Log.e("check", "jsonA " + jsonA.toString());
                        // These two counters mark which rows get color 0. Trace: i=0 marks, step
                        // becomes 3, next mark at 3; i=3 marks, step 1, next 4; i=4 marks, step 3,
                        // next 7; so rows 0, 3, 4, 7, 8, 11, 12 get color 0 and the rest color 1.
                        int startVal120 = 0;
                        int rand_no_120 = 0;
                        for (int i = 0; i < jsonA.length(); i++) {
                            JSONObject jr = jsonA.getJSONObject(i);

                            id = jr.getInt("id");
                            childTitle = jr.getString("title");
                            childImage = jr.getString("banner");
                            String thumbnail = jr.getString("thumbnail");
                            game = jr.getString("game");
                            childPlatform = jr.getString("network");

                            fee = jr.getInt("fee");
                            participants = jr.getInt("participants");
                            maxParticipants = jr.getInt("max_participants");
                            tournamentDate = jr.getString("start_time");
                            prizeCash = jr.getInt("prize_cash");

                            Log.d("check", "id          " + id);

                            // match_type is the only optional row key, defaulting to "ko". Every
                            // other key is required; a missing one throws to the outer catch,
                            // which keeps the rows already added but skips the header fill below.
                            String match_type = "ko";
                            try {
                                match_type = jr.getString("match_type");
                            } catch (Exception e) {

                            }
                            int fee2 = jr.getInt("coin_registration");
                            int coins_needed = jr.getInt("coins_needed");
                            String bonus_cash_percentage = jr.getString("bonus_cash_percentage");
                            int prize_coins = jr.getInt("prize_coins");
                            String series = jr.getString("series");
                            String network_icon = jr.getString("network_icon");
                            String start_time_str = jr.getString("start_time_str");
                            String current_time_str = jr.getString("current_time_str");
                            String qualifier = jr.getString("qualifier");
                            String is_registered = jr.getString("is_registered");
                            String childTeamSize = jr.getString("team_size");

                            Log.d("check", "id          " + id);
                            Log.d("check", "title       " + childTitle);
                            Log.d("check", "image       " + childImage);
                            Log.d("check", "game        " + game);
                            Log.d("check", "platform    " + childPlatform);
                            Log.d("check", "fee         " + fee);
                            Log.d("check", "participants" + participants);
                            Log.d("check", "maxParticipants " + maxParticipants);
                            Log.d("check", "date        " + tournamentDate);
                            Log.d("check", "prize       " + prizeCash);

                            TournamentsModel tournamentsModel = new TournamentsModel(id, childTitle, game, childImage, childPlatform, fee, participants, maxParticipants, tournamentDate,
                                    prizeCash, "false", match_type, fee2, coins_needed, prize_coins, thumbnail, series, network_icon, start_time_str, current_time_str, qualifier, "", is_registered, childTeamSize, bonus_cash_percentage);

                            if (i == startVal120) {
                                tournamentsModel.setColor(0);
                                if (rand_no_120 == 3)
                                    rand_no_120 = 1;
                                else
                                    rand_no_120 = 3;
                                startVal120 = i + rand_no_120;
                            } else {
                                tournamentsModel.setColor(1);
                            }

                            paidTournamentsList.add(tournamentsModel);
                        }

                        // The header is filled only after every child row parsed.
                        txt_title.setText(title);
                        txtType.setText("" + teamSize);
                        // A max of "0" or "null" shows only the count; otherwise both, e.g. 12 of
                        // 64 shows "12/64".
                        if (maxparticipants.equals("0") || maxparticipants.equals("null")) {
                            txtPlayer.setText("" + noOfparticipants);
                        } else {
                            txtPlayer.setText(noOfparticipants + "/" + maxparticipants);
                        }
                        txtDate.setText(tournament_date + " ");
                        txtTime.setText(tournament_start_time);

                        // Later checks override earlier ones: a registered user in a full
                        // tournament ends with "REG - FULL" while the go-to-matches text stays
                        // visible. This inner catch skips the rest of the header fill on error but
                        // not the list rebuild below.
                        try {
                            if (isRegistered.equals("true")) {
                                btnJoinNow.setClickable(false);
                                btnJoinNow.setEnabled(false);
                                txtJoinNow.setText("Registered");
                                txtGoToMymatches.setVisibility(View.VISIBLE);
                                // Only the registered branch writes this preference; the other
                                // branch leaves any stored value in place.
                                Utility.putStringIntInPreferences("true", AppConstant.IS_REGISTERED_KEY, getActivity());
                            } else {
                                btnJoinNow.setClickable(true);
                                btnJoinNow.setEnabled(true);
                                txtJoinNow.setText("JOIN NOW");
                                txtGoToMymatches.setVisibility(View.GONE);
                            }

                            if (state.equals("full")) {
                                btnJoinNow.setClickable(false);
                                btnJoinNow.setEnabled(false);
                                txtJoinNow.setText("REG - FULL");
                            }

                            // Fee text: fee 0 with coin_registration "false" gives "Free"; fee 0
                            // otherwise gives "UC 50" for 50 coins; fee 100 with "false" gives "₹
                            // 100"; fee 100 otherwise gives "₹ 100 / UC 50".
                            if (fee1 == 0) {
                                txt_fee.setText("Free");
                                if (coin_registration1.equals("false")) {
                                    txt_fee.setText("Free");
                                } else {
                                    txt_fee.setText("UC " + coins_needed1);
                                }
                            } else {
                                if (coin_registration1.equals("false")) {
                                    txt_fee.setText("₹ " + fee1);
                                } else {
                                    txt_fee.setText("₹ " + fee1 + " / UC " + coins_needed1);
                                }
                            }

                            // Same players rule as the summary card above, with a "Players: "
                            // prefix.
                            if (maxparticipants.equals("0") || maxparticipants.equals("null")) {
                                txt_playres_new.setText("Players: " + noOfparticipants);
                            } else {
                                txt_playres_new.setText("Players: " + noOfparticipants + "/" + maxparticipants);
                            }

                            // Any tournament_type other than "nested" or "fixed" leaves both views
                            // as they were; the outer area starts hidden.
                            if (tournament_type.equals("nested")) {
                                rl_join_now_outer.setVisibility(View.GONE);
                                btnJoinNow.setVisibility(View.GONE);
                            } else if (tournament_type.equals("fixed")) {
                                rl_join_now_outer.setVisibility(View.VISIBLE);
                                btnJoinNow.setVisibility(View.VISIBLE);
                            }

                            txtTournamentName.setText(title);
                            txtVenue.setText("Venue: " + tournament_venue);

                            // Prize text is overwritten in order: both amounts by default, only
                            // coins when money is 0, only money when coins is 0, and "Qualifier"
                            // when the qualifier argument is "true". Both amounts 0 ends as "0"
                            // with the rupee label.
                            txtPrize.setText(prize_money + " + UB Coins " + prize_coins);

                            if (prize_money == 0) {
                                txtPrize.setText("" + prize_coins);
                                txtINR.setVisibility(View.VISIBLE);
                                txtINR.setText("UB Coins");
                            }

                            if (prize_coins == 0) {
                                txtPrize.setText("" + prize_money);
                                txtINR.setVisibility(View.VISIBLE);
                                txtINR.setText("₹ ");
                            }

                            // This is the qualifier from the fragment arguments; the child row's
                            // qualifier was local to the loop.
                            if (qualifier.equals("true")) {
                                txtPrize.setText("Qualifier");
                                txtINR.setVisibility(View.GONE);
                            }

                            txt_tournament_start.setText(tournament_date + " " + tournament_start_time);

                            txt_platform_new.setText(platform);
                            // "pubg_mobile" is shown as "PUBG MOBILE"; the plain value set on the
                            // line above is replaced at once.
                            txt_platform_new.setText(platform.toUpperCase().replace("_", " "));
                            txt_team_size_new.setText(teamSize);

                            txt_registration_end.setText(participation_close_date + " " + participation_close_time);

                            loadImage(imgTournament, image);
                        } catch (Exception e) {

                        }
                    }
                } catch (Exception e) {

                }

                try {
                    if (result.equals("true")) {

                        // A new adapter is built on each load around the same list, with this
                        // fragment as its join callback; the row click listener has to be set on
                        // each new adapter.
                        Log.e("check", "Tournaments list size " + paidTournamentsList.size());
                        mAdapter = new ChildTournamentRecyclerViewAdapter(paidTournamentsList, getActivity(), LeagueChildFragment.this);
                        mRecyclerView.setAdapter(mAdapter);

                        noDataTextviewVisibleInvisible();
                        ((ChildTournamentRecyclerViewAdapter) mAdapter).setOnItemClickListener(new ChildTournamentRecyclerViewAdapter.MyClickListener() {
                            @Override
                            public void onItemClick(int position, View v) {
                                int id = paidTournamentsList.get(position).getId();
                                String qualifierNew = paidTournamentsList.get(position).getQualifier();
                                String childNew = paidTournamentsList.get(position).getChild();
                                String titleNew = paidTournamentsList.get(position).getTitle();
                                String imageNew = paidTournamentsList.get(position).getImage();

                                Log.d("check", "child " + childNew);

                                // A child flagged "false" opens the detail screen; any other flag
                                // opens another instance of this fragment for that child, carrying
                                // its title and image for the header. Both replace the outer
                                // container and go on the back stack, so Back returns here.
                                if (childNew.equals("false")) {
                                    FragmentTransaction fm = getActivity().getSupportFragmentManager().beginTransaction();
                                    LeagueDetailFragment fragment = new LeagueDetailFragment();
                                    Bundle bundle = new Bundle();
                                    bundle.putInt(AppConstant.ID_FRAGMENT_KEY, id);
                                    bundle.putString("qualifier", qualifierNew);
                                    bundle.putString("FUN_AMA_PRO_KEY", funAmPro);

                                    fragment.setArguments(bundle);
                                    fm.replace(R.id.rl_child_container, fragment);
                                    fm.addToBackStack("LeagueTournamentDetail");
                                    fm.commit();
                                } else {
                                    FragmentTransaction fm = getActivity().getSupportFragmentManager().beginTransaction();
                                    LeagueChildFragment fragment = new LeagueChildFragment();
                                    Bundle bundle = new Bundle();
                                    bundle.putInt(AppConstant.ID_FRAGMENT_KEY, id);
                                    bundle.putString("qualifier", qualifierNew);
                                    bundle.putString("title", titleNew);
                                    bundle.putString("image", imageNew);
                                    bundle.putString("FUN_AMA_PRO_KEY", funAmPro);
                                    fragment.setArguments(bundle);
                                    fm.replace(R.id.rl_child_container, fragment);
                                    fm.addToBackStack("ChildTournament");
                                    fm.commit();
                                }
                            }
                        });
                    }
                } catch (Exception e) {

                }
                progressDialog.hideProgressView();


            }
        }, new Response.ErrorListener() {

            //we set this on volley class to handle the error if we did not receive a proper response
            @Override
            public void onErrorResponse(VolleyError error) {
                // Unlike the other requests, this error listener only logs and hides the progress
                // view.
                Log.e("check", "Error " + error);
                Log.e("check", "Error cause: " + error.getCause());
                Log.e("check", "Error: " + error.getMessage());

                progressDialog.hideProgressView();
            }
        }) {

            //pass parameter here.
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("act", AllUrl.GET_CHILD_TOURNAMENT_LIST_ACT_URL_JsonObj);
                params.put("tournament_id", tournamentId + "");
                params.put("user_id", userId + "");

                return params;
            }
        };

        strReq.setShouldCache(false);
        // Same retry policy as the other requests.
        strReq.setRetryPolicy(new DefaultRetryPolicy(Utility.TIMEOUT, 1, 1.0F));
        MyApplication.getInstance().addToRequestQueue(strReq);
    }

    /**
     * Each resume refetches the tournament and resets the tabs to Overview with a fresh
     * OverviewNativeFragment, so coming back never keeps the previously selected tab.
     */
    @Override
    public void onResume() {
        super.onResume();
        // The request is only queued here; Volley delivers its response on the main thread after
        // onResume returns, so the tab reset below always runs first.
        try {
            platform = "";
            getJsonRequestTournaments();
        }catch(Exception e){

        }

        rl_overview_tab.setBackgroundColor(getResources().getColor(R.color.red));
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

        // Replacing on every resume gives a new overview fragment each time.
        FragmentTransaction fm = getActivity().getSupportFragmentManager().beginTransaction();
        OverviewNativeFragment fragment = new OverviewNativeFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(AppConstant.ID_FRAGMENT_KEY, tournamentId);
        fragment.setArguments(bundle);
        fm.replace(R.id.ll_all_tab_data_child, fragment);
        fm.commit();
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }

    private void loadImage(NetworkImageView imgView, String url) {
        // An empty URL is skipped and the view keeps whatever it showed. Otherwise the loader
        // fetches the image with a light gray default and error color, and the view is bound to
        // the same URL.
        if (url.equals("")) {
            return;
        }
        ImageLoader imageLoader = CustomVolleyRequest.getInstance(getActivity()).getImageLoader();
        imageLoader.get(url, ImageLoader.getImageListener(imgView, R.color.light_gray, R.color.light_gray));
        imgView.setImageUrl(url, imageLoader);
    }

    private void noDataTextviewVisibleInvisible() {
        // The "no data" label is shown only when the last load produced no rows.
        if (paidTournamentsList.size() > 0) {
            mTvNoData.setVisibility(View.INVISIBLE);
        } else {
            mTvNoData.setVisibility(View.VISIBLE);
        }
    }

    private void getTournamentImageRequest(String imgUrl) {
        // Getting image request for tournament
        if (!imgUrl.equals("false")) {
            ImageRequest imgRequest = new ImageRequest(Utility.convertToUrl(imgUrl).toString(),
                    new Response.Listener<Bitmap>() {
                        @Override
                        public void onResponse(Bitmap response) {
                            imgTournament.setImageBitmap(response);
                        }
                    }, 0, 0, null,
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            imgTournament.setImageResource(R.drawable.ic_menu_share);
                        }
                    });
            MyApplication.getInstance().addToRequestQueue(imgRequest);
        }
    }

    @Override
    public void onJoinNowClick(int position) {
        int id = paidTournamentsList.get(position).getId();
        String qualifierNew = paidTournamentsList.get(position).getQualifier();
        String childNew = paidTournamentsList.get(position).getChild();
        String titleNew = paidTournamentsList.get(position).getTitle();
        String imageNew = paidTournamentsList.get(position).getImage();

        Log.d("check", "child " + childNew);

        if (childNew.equals("false")) {
            FragmentTransaction fm = getActivity().getSupportFragmentManager().beginTransaction();
            LeagueDetailFragment fragment = new LeagueDetailFragment();
            Bundle bundle = new Bundle();
            bundle.putInt(AppConstant.ID_FRAGMENT_KEY, id);
            bundle.putString("qualifier", qualifierNew);
            bundle.putString("FUN_AMA_PRO_KEY", funAmPro);

            fragment.setArguments(bundle);
            fm.replace(R.id.rl_child_container, fragment);
            fm.addToBackStack("TournamentDetail");
            fm.commit();
        } else {
            FragmentTransaction fm = getActivity().getSupportFragmentManager().beginTransaction();
            LeagueChildFragment fragment = new LeagueChildFragment();
            Bundle bundle = new Bundle();
            bundle.putInt(AppConstant.ID_FRAGMENT_KEY, id);
            bundle.putString("qualifier", qualifierNew);
            bundle.putString("title", titleNew);
            bundle.putString("image", imageNew);
            bundle.putString("FUN_AMA_PRO_KEY", funAmPro);
            fragment.setArguments(bundle);
            fm.replace(R.id.rl_child_container, fragment);
            fm.addToBackStack("ChildTournament");
            fm.commit();
        }

    }

    @Override
    public void onBackStackChanged() {
        // Runs for every push and pop while registered, so each change reloads the tournament and
        // its children.
        getJsonRequestTournaments();
    }

    @Override
    public void onDestroy() {
        // Unregistering here stops back stack changes from reloading a destroyed fragment; the
        // activity is still attached during onDestroy.
        getActivity().getSupportFragmentManager().removeOnBackStackChangedListener(this);
        super.onDestroy();
    }

    private void getJsonRequestPlatformId() {
        // Asks whether the user already has an id for this platform and game. "true" opens
        // registration; otherwise platform "steam" opens a web page for that account and any other
        // platform opens the dialog for entering the id.
        progressDialog.showProgressView(getActivity());
        StringRequest strReq = new StringRequest(Request.Method.POST,
                AllUrl.MAIN_URL, new Response.Listener<String>() {

            @Override
            public void onResponse(final String response) {
                JSONObject jObj = null;
                String result = "";

                try {
                    jObj = new JSONObject(response);
                    result = jObj.getString("result");
                    // "result" is read before the help URL, so a missing help URL keeps the
                    // decision but leaves gameridhelpurl at its previous value.
                    gameridhelpurl = jObj.getString("gameridhelpurl");
                    Log.d("check", "result " + result);
                } catch (Exception e) {

                }


                try {
                    if (result.equals("true")) {
                        FragmentTransaction fm = getActivity().getSupportFragmentManager().beginTransaction();
                        TournamentRegistrationFragment fragment = new TournamentRegistrationFragment();
                        Bundle bundle = new Bundle();
                        bundle.putInt(AppConstant.TOURNAMENT_REGISTER_TOURNAMENT_ID_KEY, tournamentId);
                        bundle.putString(AppConstant.TOURNAMENT_REGISTER_TOURNAMENT_IMAGE_KEY, image);
                        bundle.putString(AppConstant.TOURNAMENT_REGISTER_TOURNAMENT_NAME_KEY, title);
                        bundle.putString(AppConstant.TOURNAMENT_REGISTER_TOURNAMENT_DATE_KEY, tournament_date + " " + tournament_start_time);
                        // Same prize rules as the "pc" path but with the rupee sign in the
                        // combined text: 500 and 200 give "₹ 500 + Ub Coins 200".
                        bundle.putString(AppConstant.TOURNAMENT_REGISTER_TOURNAMENT_PRIZE_KEY, "₹ " + prize_money + " + Ub Coins " + prize_coins);
                        if (prize_money == 0) {
                            bundle.putString(AppConstant.TOURNAMENT_REGISTER_TOURNAMENT_PRIZE_KEY, "Ub Coins " + prize_coins);
                        }

                        if (prize_coins == 0) {
                            bundle.putString(AppConstant.TOURNAMENT_REGISTER_TOURNAMENT_PRIZE_KEY, "₹ " + prize_money);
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
                        bundle.putString(AppConstant.TOURNAMENT_REGISTER_TOURNAMENT_TYPE_KEY, type);
                        bundle.putString(AppConstant.TOURNAMENT_REGISTER_TOURNAMENT_CLAN_TITLE_KEY, clan_title);
                        bundle.putString(AppConstant.TOURNAMENT_REGISTER_TOURNAMENT_CLAN_ID_KEY, user_clan_id);
                        bundle.putString(AppConstant.TOURNAMENT_REGISTER_TOURNAMENT_MEMBER_STRING_KEY, memberString);

                        fragment.setArguments(bundle);
                        getActivity().getSupportFragmentManager().removeOnBackStackChangedListener(LeagueChildFragment.this);
                        getActivity().getSupportFragmentManager().addOnBackStackChangedListener(LeagueChildFragment.this);
                        fm.replace(R.id.rl_child_container, fragment);
                        fm.addToBackStack("TournamentRegistrationFragment");
                        fm.commit();
                    } else {
                        Log.d("check", "platform " + platform);
                        if (platform.equalsIgnoreCase("steam")) {
                            // The user id is appended to the base URL, so user 42 loads the base
                            // followed by "42".
                            String url = AllUrl.STEAM_AUTH_URL_JsonObj + userId;
                            openDialogSteam(url);
                        } else {
                            OpenDialogNetworkId(platform);
                        }
                    }
                } catch (Exception e) {
                    Log.d("check", "Exception join now");
                }

                progressDialog.hideProgressView();

            }
        }, new Response.ErrorListener() {

            //we set this on volley class to handle the error if we did not receive a proper response
            @Override
            public void onErrorResponse(VolleyError error) {
                if (getActivity() == null) {
                } else if ((error instanceof TimeoutError || error instanceof NoConnectionError)) {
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

            //pass parameter here.
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();

                params.put("act", AllUrl.GET_PLATFORM_ID_ACT_URL_JsonObj);
                params.put("user_id", userId + "");
                params.put("platform_name", platform + "");
                params.put("gameid", gameId + "");

                return params;
            }
        };

        strReq.setShouldCache(false);
        strReq.setRetryPolicy(new DefaultRetryPolicy(Utility.TIMEOUT, 1, 1.0F));
        MyApplication.getInstance().addToRequestQueue(strReq);
    }

    private void openDialogSteam(String url) {
        // Full-screen dialog with a WebView and a back icon that only dismisses it; the page opens
        // with the same in-view navigation as the bracket dialog.
        final Dialog dialogFilter = new Dialog(getActivity(), android.R.style.Theme_Translucent_NoTitleBar);
        dialogFilter.setContentView(R.layout.activity_webview);

        TextView txt_live_support = (TextView) dialogFilter.findViewById(R.id.txt_live_support);
        txt_live_support.setText("STEAM");

        ImageView img_back = (ImageView) dialogFilter.findViewById(R.id.img_back);
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogFilter.dismiss();
            }
        });

        WebView mWebviewMain = (WebView) dialogFilter.findViewById(R.id.webview);
        ProgressBar progressBar = (ProgressBar) dialogFilter.findViewById(R.id.webview_progress_bar);
        startWebView(url, mWebviewMain, progressBar);
        dialogFilter.show();
    }

    /**
     * Same behavior as the other startWebView, with the URL as the first parameter.
     */
    private void startWebView(String url, WebView webView, final ProgressBar progressBar) {
        // Stop local links and redirects from opening in browser instead of WebView
        webView.setWebViewClient(new WebViewClient() {
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                try {
                    if (progressBar.isShown()) {
                        progressBar.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();

                }
            }

            @Override
            public void onLoadResource(WebView view, String url) {
            }

        });
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl(url);
    }

    /**
     * Dialog for entering the id on the given platform. Its label and hint depend on the platform;
     * the "pubg_mobile" platforms get a second field, and the "free_fire" platforms hide the
     * "where to find" field. The dialog closes only when the id is submitted or the user cancels.
     */
    private void OpenDialogNetworkId(final String platform) {

        final Dialog dialogFilter = new Dialog(getActivity(), android.R.style.Theme_Translucent_NoTitleBar);
        dialogFilter.setContentView(R.layout.dialog_network_id);

        TextView txt_help = (TextView) dialogFilter.findViewById(R.id.txt_help);
        txt_help.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("check", "Help " + gameridhelpurl);

                Intent intent = new Intent(getActivity(), GamerIdHelpActivity.class);
                intent.putExtra(AppConstant.GAME_ID_HELP_URL_KEY, gameridhelpurl);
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

        // These checks ignore case, while the second-field checks below use equals, so only
        // lowercase "pubg_mobile" values show the second field.
        if (platform.equalsIgnoreCase("ps3") || platform.equalsIgnoreCase("ps4")) {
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

        final EditText et_network_id = (EditText) dialogFilter.findViewById(R.id.et_network_id);
        Utility.setFont(et_network_id, getActivity());

        LinearLayout ll_platform_other = (LinearLayout) dialogFilter.findViewById(R.id.ll_platform_other);
        if (platform.equals("pubg_mobile") || platform.equals("pubg_mobile_lite")) {
            ll_platform_other.setVisibility(View.VISIBLE);
        } else {
            ll_platform_other.setVisibility(View.GONE);
        }

        final EditText et_network_id_other = (EditText) dialogFilter.findViewById(R.id.et_network_id_other);
        Utility.setFont(et_network_id_other, getActivity());

        if (platform.equalsIgnoreCase("ps3") || platform.equalsIgnoreCase("ps4")) {
            et_network_id.setHint(getResources().getString(R.string.enter_playStation_Network_ID_of_PS4));
        } else if (platform.equalsIgnoreCase("xbox360") || platform.equalsIgnoreCase("xboxone")) {
            et_network_id.setHint(getResources().getString(R.string.enter_Xbox_One_Gamertag));
        } else if (platform.equalsIgnoreCase("origin")) {
            et_network_id.setHint(getResources().getString(R.string.enter_origin_id));
        } else if (platform.equalsIgnoreCase("steam")) {
            et_network_id.setHint(getResources().getString(R.string.enter_steam_id));
        } else if (platform.equalsIgnoreCase("free_fire_emulator") || platform.equalsIgnoreCase("free_fire_mobile")) {
            et_network_id.setHint("Ex:- " + "ultimate");
        }


        Button btn_proceed = (Button) dialogFilter.findViewById(R.id.btn_proceed);
        Utility.setFontBold(btn_proceed, getActivity());
        btn_proceed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String networkId = et_network_id.getText().toString();
                String networkIdOther = et_network_id_other.getText().toString();

                // An empty main id always stops at this first branch with a message chosen by
                // platform, so the later branches only see a filled main id.
                if (networkId.equals("")) {
                    if (platform.equalsIgnoreCase("ps3") || platform.equalsIgnoreCase("ps4")) {
                        String errorMessage = getResources().getString(R.string.enter_playStation_Network_ID_of_PS4);
                        et_network_id.setError(errorMessage);
                        Toast.makeText(getActivity(), errorMessage, Toast.LENGTH_SHORT).show();
                    } else if (platform.equalsIgnoreCase("xbox360") || platform.equalsIgnoreCase("xboxone")) {
                        String errorMessage = getResources().getString(R.string.enter_Xbox_One_Gamertag);
                        et_network_id.setError(errorMessage);
                        Toast.makeText(getActivity(), errorMessage, Toast.LENGTH_SHORT).show();
                    } else if (platform.equalsIgnoreCase("origin")) {
                        String errorMessage = getResources().getString(R.string.enter_origin_id);
                        et_network_id.setError(errorMessage);
                        Toast.makeText(getActivity(), errorMessage, Toast.LENGTH_SHORT).show();
                    } else if (platform.equalsIgnoreCase("steam")) {
                        String errorMessage = getResources().getString(R.string.enter_steam_id);
                        et_network_id.setError(errorMessage);
                        Toast.makeText(getActivity(), errorMessage, Toast.LENGTH_SHORT).show();
                    } else {
                        String errorMessage = getResources().getString(R.string.enter_your_network_id);
                        et_network_id.setError(errorMessage);
                        Toast.makeText(getActivity(), errorMessage, Toast.LENGTH_SHORT).show();
                    }
                } else if (platform.equals("pubg_mobile") || platform.equals("pubg_mobile_lite")) {
                    if (networkIdOther.equals("")) {
                        String errorMessage = getResources().getString(R.string.enter_your_network_id);
                        et_network_id_other.setError(errorMessage);
                        Toast.makeText(getActivity(), errorMessage, Toast.LENGTH_SHORT).show();
                    } else {
                        submitJsonRequestPlatformId(networkId, networkIdOther);
                        dialogFilter.dismiss();
                    }
                } else if (platform.equals("free_fire_emulator") || platform.equals("free_fire_mobile")) {
                    if (networkId.equals("")) {
                        String errorMessage = getResources().getString(R.string.enter_your_network_name);
                        et_network_id.setError(errorMessage);
                        Toast.makeText(getActivity(), errorMessage, Toast.LENGTH_SHORT).show();
                    } else if (Utility.isNumeric(networkId)) {
                        String errorMessage = getResources().getString(R.string.enter_your_valid_game_name);
                        et_network_id.setError(errorMessage);
                        Toast.makeText(getActivity(), errorMessage, Toast.LENGTH_SHORT).show();
                    } else {
                        submitJsonRequestPlatformId(networkId, networkIdOther);
                        dialogFilter.dismiss();
                    }
                } else {
                    // Every other platform submits any non-empty id, with the second id usually
                    // empty.
                    submitJsonRequestPlatformId(networkId, networkIdOther);
                    dialogFilter.dismiss();
                }
            }
        });

        TextView txt_cancel = (TextView) dialogFilter.findViewById(R.id.txt_cancel);
        Utility.setFont(txt_cancel, getActivity());
        txt_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogFilter.dismiss();
            }
        });

        dialogFilter.show();
    }

    /**
     * Saves the entered id(s) for the current platform; on a "true" result it shows a confirmation
     * and opens registration with the same bundle and listener registration as the other join
     * paths. Any other result only hides the progress view.
     */
    private void submitJsonRequestPlatformId(String networkId, String networkId2) {
        progressDialog.showProgressView(getActivity());
        StringRequest strReq = new StringRequest(Request.Method.POST,
                AllUrl.MAIN_URL, new Response.Listener<String>() {

            @Override
            public void onResponse(final String response) {
                JSONObject jObj = null;
                String result = "";

                try {
                    jObj = new JSONObject(response);
                    result = jObj.getString("result");
                    if (result.equals("true")) {
                        Toast.makeText(getActivity(), R.string.data_successfully_save, Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {

                }


                try {
                    if (result.equals("true")) {
                        FragmentTransaction fm = getActivity().getSupportFragmentManager().beginTransaction();
                        TournamentRegistrationFragment fragment = new TournamentRegistrationFragment();
                        Bundle bundle = new Bundle();
                        bundle.putInt(AppConstant.TOURNAMENT_REGISTER_TOURNAMENT_ID_KEY, tournamentId);
                        bundle.putString(AppConstant.TOURNAMENT_REGISTER_TOURNAMENT_IMAGE_KEY, image);
                        bundle.putString(AppConstant.TOURNAMENT_REGISTER_TOURNAMENT_NAME_KEY, title);
                        bundle.putString(AppConstant.TOURNAMENT_REGISTER_TOURNAMENT_DATE_KEY, tournament_date + " " + tournament_start_time);
                        bundle.putString(AppConstant.TOURNAMENT_REGISTER_TOURNAMENT_PRIZE_KEY, "₹ " + prize_money + " + UC " + prize_coins);
                        if (prize_money == 0) {
                            bundle.putString(AppConstant.TOURNAMENT_REGISTER_TOURNAMENT_PRIZE_KEY, "UC " + prize_coins);
                        }

                        if (prize_coins == 0) {
                            bundle.putString(AppConstant.TOURNAMENT_REGISTER_TOURNAMENT_PRIZE_KEY, "₹ " + prize_money);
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
                        bundle.putString(AppConstant.TOURNAMENT_REGISTER_TOURNAMENT_TYPE_KEY, type);
                        bundle.putString(AppConstant.TOURNAMENT_REGISTER_TOURNAMENT_CLAN_TITLE_KEY, clan_title);
                        bundle.putString(AppConstant.TOURNAMENT_REGISTER_TOURNAMENT_CLAN_ID_KEY, user_clan_id);
                        bundle.putString(AppConstant.TOURNAMENT_REGISTER_TOURNAMENT_MEMBER_STRING_KEY, memberString);

                        fragment.setArguments(bundle);
                        // The replace is only queued until commit, so registering the listener
                        // after it still comes before the back stack change.
                        fm.replace(R.id.rl_child_container, fragment);
                        getActivity().getSupportFragmentManager().removeOnBackStackChangedListener(LeagueChildFragment.this);
                        getActivity().getSupportFragmentManager().addOnBackStackChangedListener(LeagueChildFragment.this);
                        fm.addToBackStack("TournamentRegistrationFragment");
                        fm.commit();
                    }
                } catch (Exception e) {

                }

                progressDialog.hideProgressView();

            }
        }, new Response.ErrorListener() {

            //we set this on volley class to handle the error if we did not receive a proper response
            @Override
            public void onErrorResponse(VolleyError error) {
                if (getActivity() == null) {
                } else if ((error instanceof TimeoutError || error instanceof NoConnectionError)) {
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

            //pass parameter here.
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();

                params.put("act", AllUrl.SUBMIT_PLATFORM_ID_ACT_URL_JsonObj);
                params.put("user_id", userId + "");
                // The network is the tournament's current platform; network_id2 is sent even when
                // empty.
                params.put("network", platform + "");
                params.put("network_id", networkId + "");
                params.put("network_id2", networkId2 + "");

                return params;
            }
        };

        strReq.setShouldCache(false);
        strReq.setRetryPolicy(new DefaultRetryPolicy(Utility.TIMEOUT, 1, 1.0F));
        MyApplication.getInstance().addToRequestQueue(strReq);
    }

}
