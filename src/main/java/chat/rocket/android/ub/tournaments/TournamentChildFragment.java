/*
 * Shows one parent tournament and the child tournaments inside it. It reads ids from its arguments
 * and preferences, draws a header, then on every resume posts a request whose reply fills the
 * detail fields, sets the join button and builds a RecyclerView of child rows. Five tabs swap a
 * sub-fragment into the ll_all_tab_data_child container; the bracket tab first fetches bracket or
 * pool data. Joining runs a platform-id check that either opens TournamentRegistrationFragment or
 * first collects a network id or shows a web page. Fields such as platform, bracket_or_pool, fee1
 * and prize_coins are written by the tournament reply and read by the tab and join handlers, so
 * those handlers see defaults until the reply arrives.
 */
package chat.rocket.android.ub.tournaments;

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
import android.webkit.WebSettings;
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
import com.android.volley.RetryPolicy;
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
 * Serves as the adapter's JoinNowClick callback for child rows and as a back-stack listener that
 * reloads the tournament data. It registers itself as that listener only just before it pushes a
 * registration screen, and onDestroy unregisters it.
 */
public class TournamentChildFragment extends Fragment implements View.OnClickListener, ChildTournamentRecyclerViewAdapter.JoinNowClick,
        FragmentManager.OnBackStackChangedListener {

    private RecyclerView mRecyclerView;
    private RecyclerView.LayoutManager mLayoutManager;
    /**
     * Replaced by a new ChildTournamentRecyclerViewAdapter on each successful tournament reply.
     * getJsonRequestTournaments notifies the old adapter right after clearing the list, so the
     * screen stops showing rows whose data is gone.
     */
    private RecyclerView.Adapter mAdapter;
    TextView txt_title, txtType, txtPlayer, txtDate, txtTime;
    /**
     * Backs the adapter and both row callbacks, which index it by adapter position. It is cleared
     * when a request starts and again when a reply arrives, so two overlapping loads cannot add
     * their rows twice.
     */
    ArrayList<TournamentsModel> paidTournamentsList = new ArrayList<>();
    TextView mTvNoData;
    MyProgressDialog progressDialog;
    /**
     * Read from preferences in onCreateView and sent as user_id in every request. The replies
     * carry per-user values such as is_registered, so this must be set before onResume starts the
     * first load.
     */
    int userId;
    /**
     * Static, so every instance of this fragment writes the same reference, including nested child
     * screens pushed on top. Only the tournament reply handler uses it; the other handlers declare
     * their own jObj, which hides this one.
     */
    static JSONObject jObj;
    /**
     * Holds the tournament reply's result text and keeps its last value across reloads. If a later
     * reply throws before result is read, the handler still acts on the earlier value: an earlier
     * "true" rebuilds the adapter from the list that was cleared at request start.
     */
    private String result;

    NetworkImageView imgParent;
    TextView txtTitleParent;
    /**
     * Start as the title and image arguments for the header, then the tournament reply overwrites
     * both. Every join path therefore sends the reply's values, not the arguments, to the
     * registration screen.
     */
    String title,image;
    TextView txtGoToMymatches;
    NetworkImageView imgTournament, imgLogo;
    TextView txtTournamentName, txtVenue,
            txtPrize, txtINR, txt_registration_end, txt_team_size_new, txt_platform_new, txt_tournament_start,
            txt_playres_new, txt_fee,txt_tournament_start_as_text,txt_registration_end_start_as_text,txt_team_size_as_text_new,txt_platform_as_text_new;
    TextView txtJoinNow;
    TextView txtId;
    /**
     * Argument under ID_FRAGMENT_KEY. It is sent as tournament_id by the tournament, bracket and
     * pool requests and passed to each tab fragment.
     */
    int tournamentId;
    RelativeLayout btnJoinNow;
    /**
     * Copied from the tournament reply with getInt. They stay 0 until that reply arrives, and the
     * fee and prize texts branch on their zero cases.
     */
    int fee1;
    int coins_needed1;
    int prize_money;
    int prize_coins;
    int noOfPlayer;
    /**
     * Joined with a single space to form the registration-end text, for example "12 Mar" and
     * "18:00" give "12 Mar 18:00".
     */
    String participation_close_date, participation_close_time;
    /**
     * Empty until the reply arrives. A join before then sends the date key as tournament_date + "
     * " + tournament_start_time, which is a single space.
     */
    String tournament_date = "", tournament_start_time = "";
    /**
     * Network name from the reply. onResume and each tournament request reset it to empty, so a
     * join tap before the reply takes the non-"pc" path and asks for a platform id with an empty
     * platform_name.
     */
    String platform = "";
    /**
     * Null until the first tournament request resets it to empty. Only the exact value "bracket"
     * sends the bracket tab to the bracket request; every other value, including the empty one
     * before the reply, goes to the pool request.
     */
    String bracket_or_pool;

    /**
     * "nested" hides the join area and "fixed" shows it. Any other value leaves the current
     * visibility, which findByView sets to hidden.
     */
    String tournament_type = "";
    String tournament_venue = "";
    /**
     * Kept as text and compared with "false" to decide whether the fee line also shows the coin
     * price.
     */
    String coin_registration1 = "";
    /**
     * Taken from the arguments and never overwritten by the reply, whose per-child qualifier is a
     * local variable. The value "true" replaces the prize text with Qualifier.
     */
    String qualifier;
    /**
     * Read from the top level of the reply, before the result check, so it is updated even when
     * result is not "true".
     */
    String clan_status = "";
    String game_name = "";
    String funAmPro;

    TextView txt_overview, txt_bracket, txt_participants, txt_prize_pool, txt_rules;
    RelativeLayout rl_overview_tab, rl_bracet_tab, rl_participants_tab, rl_prize_pool_tab, rl_rules_tab;
    RelativeLayout rl_join_now_outer;
    LinearLayout llAllTabData;
    /**
     * Set by the platform-id reply and read later by the help link in the network-id dialog. It
     * stays null if that reply lacks the key.
     */
    String gameridhelpurl;
    /**
     * Stored game id from preferences, sent as gameid in the platform-id request.
     */
    String gameId;

    /**
     * Rebuilt by the bracket reply; openDialogBracketUnit reads one entry by index.
     */
    ArrayList<BracketModel> bracketList = new ArrayList<>();
    ArrayList<PoolModel> poolsList = new ArrayList<>();


    Set<PlatfotmModel> uniquePlatFormList;
    Set<PlatfotmModel> uniqueGamesList;
    ArrayList<ClanMemberModel> listClanMember = new ArrayList<>();

    /**
     * Clan details copied as text from the tournament reply and forwarded unchanged in every
     * registration bundle.
     */
    String type = "";
    String user_clan_id = "";
    String clan_title = "";
    String memberString = "";

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Inflated without attaching to the container; the fragment manager adds the returned view
        // itself.
        View view = inflater.inflate(R.layout.child_tournaments_fragment, container, false);
        progressDialog = new MyProgressDialog();

        gameId = Utility.getStringFromPreferences(AppConstant.GAME_ID_KEY, getActivity());
        // The arguments bundle is required here; a fragment created without one throws before any
        // view is returned.
        tournamentId = getArguments().getInt(AppConstant.ID_FRAGMENT_KEY);
        qualifier = getArguments().getString("qualifier");
        // Must be non-null, because listItemWork calls equals on it and every child screen this
        // one opens passes it on.
        funAmPro = getArguments().getString("FUN_AMA_PRO_KEY");
        title = getArguments().getString("title");
        image = getArguments().getString("image");


        uniquePlatFormList = new HashSet<>();
        uniqueGamesList = new HashSet<>();

        // Runs before any request. The first load starts later, in onResume.
        userIdFromPreference();

        // Order matters: findByView creates btnJoinNow and the tab views that recyclerWork and
        // onResume use, so it must run before them.
        findByView(view);
        patentTournamentWork(view);
        recyclerWork(view);
        listItemWork(view);


        return view;
    }

    /**
     * Binds the compact summary views that the tournament reply fills later, and styles the level
     * badge from the FUN_AMA_PRO_KEY argument.
     */
    private void listItemWork(View view) {
        TextView txt_fun_amatuer_pro = (TextView) view.findViewById(R.id.txt_fun_amatuer_pro);
        RelativeLayout rl_fum_amatuer_pro = (RelativeLayout) view.findViewById(R.id.rl_fum_amatuer_pro);
        txtType = (TextView) view.findViewById(R.id.txt_type);

        txtDate = (TextView) view.findViewById(R.id.txt_date);
        Utility.setFont(txtDate, getActivity());
        txtTime = (TextView) view.findViewById(R.id.txt_time);
        Utility.setFont(txtTime, getActivity());
        // Only "fun", "amateur" and "pro" change the badge. Any other value keeps the layout's own
        // text and background.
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

        TextView txt_id = (TextView) view.findViewById(R.id.txt_id_n);
        Utility.setFont(txt_id, getActivity());
        // Shows the id from the arguments at once, before any network reply.
        txt_id.setText("TID: " + tournamentId);

        txt_title = (TextView) view.findViewById(R.id.txt_title);
        Utility.setFont(txt_title, getActivity());
        txtPlayer = (TextView) view.findViewById(R.id.txt_players);
        Utility.setFont(txtPlayer, getActivity());

    }


    private void userIdFromPreference() {
        userId = Utility.getIntFromPreferences(AppConstant.USER_ID_KEY, getActivity());
    }

    /**
     * Looks up the detail views, hides the join area until the reply decides, starts the game logo
     * load and wires the five tab listeners. Each listener restyles all five tabs and changes the
     * content container.
     */
    private void findByView(View view) {

        rl_join_now_outer = (RelativeLayout) view.findViewById(R.id.rl_join_now_outer);
        // Hidden until the tournament reply reports tournament_type "fixed".
        rl_join_now_outer.setVisibility(View.GONE);

        txtGoToMymatches = (TextView) view.findViewById(R.id.txt_go_to_my_matches_to_play);
        Utility.setFontBold(txtGoToMymatches, getActivity());
        // Made visible only when the reply says the user is already registered.
        txtGoToMymatches.setVisibility(View.GONE);

        btnJoinNow = view.findViewById(R.id.rl_join_now_new);
        txtJoinNow = view.findViewById(R.id.txt_join_now);

        txt_fee = (TextView) view.findViewById(R.id.txt_fee);
        txt_playres_new = (TextView) view.findViewById(R.id.txt_playres_new);
        Utility.setFont(txt_playres_new, getActivity());

        ImageView img_back = (ImageView) view.findViewById(R.id.img_back);
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                TournamentsDetailFragment fragment = new TournamentsDetailFragment();
                FragmentManager fm= getActivity().getSupportFragmentManager();
                FragmentTransaction ft = fm.beginTransaction();
                ft.remove(fragment);
                ft.commit();
                fm.popBackStack();
            }
        });

        imgLogo = (NetworkImageView) view.findViewById(R.id.img_logo);
        // The logo URL comes from preferences; an empty value makes loadImage return without a
        // request.
        String gameLogoUrl = Utility.getStringFromPreferences(AppConstant.GAME_LOGO_URL_KEY, getActivity());
        loadImage(imgLogo, gameLogoUrl);

        imgTournament = (NetworkImageView) view.findViewById(R.id.img_tournament);
        txtId = (TextView) view.findViewById(R.id.txt_id);
        Utility.setFont(txtId, getActivity());
        txtId.setText("TID: " + tournamentId);

        txtTournamentName = (TextView) view.findViewById(R.id.txt_tournament_name);
        Utility.setFont(txtTournamentName, getActivity());
        txtVenue = (TextView) view.findViewById(R.id.txt_venue);
        Utility.setFont(txtVenue, getActivity());
        // INVISIBLE rather than GONE keeps its space in the layout. The reply sets its text but
        // never changes this visibility.
        txtVenue.setVisibility(View.INVISIBLE);
        txtPrize = (TextView) view.findViewById(R.id.txt_prize);
        Utility.setFont(txtPrize, getActivity());

        txtINR = (TextView) view.findViewById(R.id.txt_inr_as_text);
        Utility.setFont(txtINR, getActivity());

        txt_registration_end_start_as_text = (TextView) view.findViewById(R.id.txt_registration_end_start_as_text);

        txt_registration_end = view.findViewById(R.id.txt_registraion_end);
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

        // The container that every tab fragment, and the bracket and pool fragments, are replaced
        // into.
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

        // Every tab handler repaints all five tabs: red behind the chosen tab, the background
        // color behind the rest, and an underlined string marks the chosen label. Adding a tab
        // means editing all five handlers and onResume.
        rl_overview_tab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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

                // goto fragment
                FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();

                // A new fragment is made on every tap and replaced into the container without a
                // back-stack entry, so Back leaves this screen instead of stepping through tabs.
                OverviewNativeFragment fragment = new OverviewNativeFragment();
                Bundle bundle = new Bundle();
                bundle.putInt(AppConstant.ID_FRAGMENT_KEY, tournamentId);
                fragment.setArguments(bundle);

                ft.replace(R.id.ll_all_tab_data_child, fragment);
                ft.commit();

            }
        });

        // This tab only restyles at once. The content container changes when the bracket or pool
        // reply arrives, so until then it still shows the previous tab's content, and it keeps
        // that content if the request fails.
        rl_bracet_tab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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

                // goto fragment
                if (bracket_or_pool.equals("bracket")) {
                    // The comparison is exact and case-sensitive, so "Bracket" would take the pool
                    // request.
                    getJsonRequestBracket();
                } else {
                    getJsonRequestPools();
                }
            }
        });
        rl_participants_tab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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

                // goto fragment
                FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();

                ParticipantsFragment fragment = new ParticipantsFragment();
                Bundle bundle = new Bundle();
                bundle.putInt(AppConstant.ID_FRAGMENT_KEY, tournamentId);
                // The true flag goes to ParticipantsFragment under
                // PARTICIPANT_APP_BAR_FRAGMENT_KEY together with the tournament id.
                bundle.putBoolean(AppConstant.PARTICIPANT_APP_BAR_FRAGMENT_KEY, true);

                fragment.setArguments(bundle);

                ft.replace(R.id.ll_all_tab_data_child, fragment);
                ft.commit();
            }
        });
        rl_prize_pool_tab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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

                // goto fragment
                FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();

                // Receives only the tournament id; the fragment loads its own data from it.
                PrizeDistributionFragment fragment = new PrizeDistributionFragment();
                Bundle bundle = new Bundle();
                bundle.putInt(AppConstant.ID_FRAGMENT_KEY, tournamentId);
                fragment.setArguments(bundle);

                ft.replace(R.id.ll_all_tab_data_child, fragment);
                ft.commit();
            }
        });
        rl_rules_tab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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

                // goto fragment
                FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();

                // Same replace pattern as the other tabs, without a back-stack entry.
                RulesFragment fragment = new RulesFragment();
                Bundle bundle = new Bundle();
                bundle.putInt(AppConstant.ID_FRAGMENT_KEY, tournamentId);
                fragment.setArguments(bundle);

                ft.replace(R.id.ll_all_tab_data_child, fragment);
                ft.commit();
            }
        });
    }


    /**
     * Posts the bracket action for this tournament and user and rebuilds bracketList from the data
     * array. One bracket opens in a dialog; any other count hands the raw reply to
     * BracketFragment.
     */
    private void getJsonRequestBracket() {
        // Cleared before the request, so a reply that fails or is not "true" leaves no brackets
        // from an earlier load.
        bracketList.clear();

        // Every branch of both listeners hides this progress view again, including the paths that
        // throw.
        progressDialog.showProgressView(getActivity());
        StringRequest postRequest = new StringRequest(Request.Method.POST, AllUrl.MAIN_URL,
                new Response.Listener<String>() {
                    JSONObject jObj = null;
                    // Starts empty for each request, so a reply that cannot be parsed falls
                    // through to the not-created toast.
                    String result = "";
                    String image = "";
                    String title = "";
                    String tournament_date = "";
                    String prize_money = "";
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
                            // getString coerces its value, so both a JSON boolean true and the
                            // string "true" pass this check.
                            if (result.equals("true")) {
                                JSONArray jsonArray = jObj.getJSONArray("data");

                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonObject = jsonArray.getJSONObject(i);

                                    // A missing key throws and ends the loop. bracketList then
                                    // keeps the brackets parsed so far, and the second block still
                                    // acts on that partial list.
                                    String bracketId = jsonObject.getString("bracket_id");
                                    String bracketUrl = jsonObject.getString("bracket_url");
                                    String my_bracket = jsonObject.getString("my_bracket");
                                    String is_final = jsonObject.getString("is_final");

                                    // Each bracket carries its own round list; the dialog shows
                                    // these rounds as table rows.
                                    JSONArray jsonArrayRound = jsonObject.getJSONArray("rounds");
                                    ArrayList<RoundModel> roundList = new ArrayList<>();
                                    for (int j = 0; j < jsonArrayRound.length(); j++) {
                                        JSONObject jsonObjectRound = jsonArrayRound.getJSONObject(j);
                                        String roundNo = jsonObjectRound.getString("round_no");
                                        String startTime = jsonObjectRound.getString("start_time");
                                        String endTime = jsonObjectRound.getString("end_time");

                                        roundList.add(new RoundModel(roundNo, startTime, endTime));
                                    }
                                    bracketList.add(new BracketModel(bracketId, roundList, my_bracket, bracketUrl, is_final));

                                }
                            }
                        } catch (Exception e) {


                        }

                        // This second try also catches failures such as getActivity() returning
                        // null after the fragment is detached, so the progress view below is still
                        // hidden.
                        try {
                            if (result.equals("true")) {
                                // Exactly one bracket opens the round dialog for index 0. Zero or
                                // several brackets go to BracketFragment, which gets the unparsed
                                // reply rather than bracketList; for example a "true" reply with
                                // an empty data array still opens the fragment.
                                if (bracketList.size() == 1) {
                                    openDialogBracketUnit(response, 0);
                                } else {
                                    // goto fragment
                                    FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();

                                    BracketFragment fragment = new BracketFragment();
                                    Bundle bundle = new Bundle();
                                    bundle.putString(AppConstant.BRACKET_DATA_KEY, response);
                                    fragment.setArguments(bundle);

                                    ft.replace(R.id.ll_all_tab_data_child, fragment);
                                    ft.commit();
                                }
                            } else {
                                // Shown whenever result is not "true", including when the reply
                                // could not be parsed.
                                Toast.makeText(getActivity(), R.string.bracket_not_created, Toast.LENGTH_LONG).show();
                            }

                        } catch (Exception e) {

                        }


                        progressDialog.hideProgressView();

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                        // No toast once the fragment is detached, but the progress view is hidden
                        // in every case. NoConnectionError is a subclass of NetworkError in
                        // Volley, so it must be tested before the NetworkError branch to give the
                        // time-out message.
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
                }
        ) {


            // Volley sends these as a form-encoded POST body; act selects the server action, and
            // all three requests to MAIN_URL differ mainly in this value.
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {


                Map<String, String> params = new HashMap<String, String>();
                params.put("act", AllUrl.BRACKET_ACT_URL_JsonObj);
                params.put("tournament_id", tournamentId + "");
                params.put("user_id", userId + "");

                return params;
            }

        };

        // Responses skip Volley's cache, so every tap asks the server again.
        postRequest.setShouldCache(false);


        // Uses Utility.TIMEOUT as the first timeout, with Volley's default retry count and backoff
        // multiplier.
        RetryPolicy policy = new DefaultRetryPolicy(Utility.TIMEOUT,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        postRequest.setRetryPolicy(policy);
        // Goes on the shared application request queue; the listeners above run when it answers.
        MyApplication.getInstance().addToRequestQueue(postRequest);
    }

    /**
     * Builds a translucent full-screen dialog that lists the rounds of one bracket and loads its
     * bracket_url in a WebView. index must be a valid position in bracketList.
     */
    private void openDialogBracketUnit(String bracketData, int index) {
        final Dialog dialogRemoveFriend = new Dialog(getActivity(), android.R.style.Theme_Translucent_NoTitleBar);
        dialogRemoveFriend.setContentView(R.layout.bracket_unit_fragment);

        LinearLayout ll_round = (LinearLayout) dialogRemoveFriend.findViewById(R.id.ll_round);
        final WebView webView = (WebView) dialogRemoveFriend.findViewById(R.id.webview_bracket);
        webView.setVerticalScrollBarEnabled(true);
        webView.setHorizontalScrollBarEnabled(true);
        final ProgressBar progressBar = (ProgressBar) dialogRemoveFriend.findViewById(R.id.webview_progress_bar);

        ll_round.removeAllViews();
        // The header row goes first, and the round rows follow in the order the server sent them.
        ll_round.addView(getMyView());

        ArrayList<RoundModel> arrayList = bracketList.get(index).getRoundList();
        for (int i = 0; i < arrayList.size(); i++) {
            ll_round.addView(getMyViewRound(arrayList.get(i).getRoundNo(), arrayList.get(i).getStartTime(), arrayList.get(i).getEndTime()));
        }
        // A bracket with no rounds still gets one row. Its label reads "Round " because an empty
        // round number is passed.
        if (arrayList.size() == 0) {
            ll_round.addView(getMyViewRound("", "To be announced", "To be announced"));
        }

        String shareLink = bracketList.get(index).getBracketUrl();
        // The page loads inside the dialog; the progress bar hides after the first page finishes.
        startWebView(webView, progressBar, shareLink);

        dialogRemoveFriend.show();
    }

    public View getMyView() {
        // Inflated with a null parent, so the layout_ attributes on the row's root are not
        // applied; addView gives the row default layout parameters.
        View myView = getActivity().getLayoutInflater().inflate(R.layout.round_item_unit_first, null);
        TextView txt_round = (TextView) myView.findViewById(R.id.txt_round);
        Utility.setFont(txt_round, getActivity());
        TextView txt_start_time = (TextView) myView.findViewById(R.id.txt_start_time);
        Utility.setFont(txt_start_time, getActivity());
        TextView txt_end_time = (TextView) myView.findViewById(R.id.txt_end_time);
        Utility.setFont(txt_end_time, getActivity());
        return myView;
    }

    /**
     * Example: ("2", "10:00", "11:00") gives a row reading Round 2, 10:00 and 11:00.
     */
    public View getMyViewRound(String round, String start_time, String end_time) {
        View myView = getActivity().getLayoutInflater().inflate(R.layout.round_item, null);
        TextView txt_round = (TextView) myView.findViewById(R.id.txt_round);
        Utility.setFont(txt_round, getActivity());
        TextView txt_start_time = (TextView) myView.findViewById(R.id.txt_start_time);
        Utility.setFont(txt_start_time, getActivity());

        TextView txt_end_time = (TextView) myView.findViewById(R.id.txt_end_time);
        Utility.setFont(txt_end_time, getActivity());
        txt_round.setText("Round " + round);
        txt_start_time.setText(start_time);
        txt_end_time.setText(end_time);

        return myView;
    }

    /**
     * Loads shareLink with JavaScript on, keeps every followed link inside the same WebView, and
     * hides the progress bar once a page has finished.
     */
    private void startWebView(final WebView webView, final ProgressBar progressBar, String shareLink) {

        // Hide the progress bar once the page has loaded

        webView.setWebViewClient(new WebViewClient() {

            // Keep links inside the webview instead of the browser
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the URL here and returning true tells the WebView the navigation is
                // handled, so no outside browser opens.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onLoadResource(WebView view, String url) {

            }

            @Override
            public void onPageFinished(WebView view, String url) {
                try {
                    // isShown turns false once the bar is gone, so later page loads skip this
                    // step.
                    if (progressBar.isShown()) {
                        progressBar.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        });

        // enable javascript
        WebSettings webSettings = webView.getSettings();
        // Set before loadUrl so the first page already runs with JavaScript enabled.
        webSettings.setJavaScriptEnabled(true);
        webView.loadUrl(shareLink);
    }

    /**
     * Same flow as the bracket request, for the pool action. Each pool is parsed into poolsList,
     * and when result is "true" the raw reply always goes to PoolFragment; there is no single-item
     * dialog.
     */
    private void getJsonRequestPools() {
        // Cleared first, so a failed reply leaves no pools from an earlier load.
        poolsList.clear();

        progressDialog.showProgressView(getActivity());
        StringRequest postRequest = new StringRequest(Request.Method.POST, AllUrl.MAIN_URL,
                new Response.Listener<String>() {
                    JSONObject jObj = null;
                    String result = "";
                    String image = "";
                    String title = "";
                    String tournament_date = "";
                    String prize_money = "";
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
                                JSONArray jsonArray = jObj.getJSONArray("data");

                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonObject = jsonArray.getJSONObject(i);

                                    // Pool replies use the keys ID and final where brackets use
                                    // bracket_id and is_final; a missing key ends the loop with
                                    // the pools parsed so far.
                                    String poolsId = jsonObject.getString("ID");
                                    String state = jsonObject.getString("state");
                                    String is_final = jsonObject.getString("final");
                                    String start_time = jsonObject.getString("start_time");
                                    String end_time = jsonObject.getString("end_time");
                                    String my_pool = jsonObject.getString("my_pool");

                                    Log.d("check", "ID " + poolsId);
                                    Log.d("check", "state " + state);
                                    Log.d("check", "finalPool " + is_final);
                                    Log.d("check", "start_time " + start_time);
                                    Log.d("check", "end_time " + end_time);
                                    Log.d("check", "my_pool " + my_pool);
                                    poolsList.add(new PoolModel(poolsId, state, is_final, start_time, end_time, my_pool));

                                }
                            }
                        } catch (Exception e) {


                        }

                        try {
                            // PoolFragment gets the unparsed reply, so a parse failure after
                            // result was read still opens the fragment.
                            if (result.equals("true")) {

                                // goto fragment
                                FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();

                                PoolFragment fragment = new PoolFragment();
                                Bundle bundle = new Bundle();
                                bundle.putString(AppConstant.BRACKET_DATA_KEY, response);
                                fragment.setArguments(bundle);

                                ft.replace(R.id.ll_all_tab_data_child, fragment);
                                ft.commit();
                            } else {
                                // Shown for any result other than "true", including an unparsed
                                // reply whose result stayed empty.
                                Toast.makeText(getActivity(), R.string.pool_not_created, Toast.LENGTH_LONG).show();
                            }
                        } catch (Exception e) {

                        }


                        progressDialog.hideProgressView();

                    }
                },
                new Response.ErrorListener() {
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
                }
        ) {


            @Override
            protected Map<String, String> getParams() throws AuthFailureError {


                Map<String, String> params = new HashMap<String, String>();
                // Only the act value differs from the bracket request; tournament and user ids are
                // sent the same way.
                params.put("act", AllUrl.GET_POOLS_JsonObj);
                params.put("tournament_id", tournamentId + "");
                params.put("user_id", userId + "");

                return params;
            }

        };

        postRequest.setShouldCache(false);


        RetryPolicy policy = new DefaultRetryPolicy(Utility.TIMEOUT,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        postRequest.setRetryPolicy(policy);
        MyApplication.getInstance().addToRequestQueue(postRequest);
    }

    /**
     * Fills the parent header from the title and image arguments, adding the " (Pools)" suffix to
     * the title.
     */
    private void patentTournamentWork(View view) {

        imgParent = (NetworkImageView) view.findViewById(R.id.img_parent);

        txtTitleParent = (TextView) view.findViewById(R.id.txt_parent);
        Utility.setFont(txtTitleParent, getActivity());
        txtTitleParent.setText(title + " (Pools)");
        // image must be non-null, because loadImage calls equals on it; an empty string simply
        // skips the load.
        loadImage(imgParent, image);
    }

    /**
     * Prepares the child list, the empty-list label and the join button's click path.
     */
    private void recyclerWork(View view) {

        mTvNoData = (TextView) view.findViewById(R.id.txt_no_data);
        // Hidden until the tournament reply shows whether any child rows exist.
        mTvNoData.setVisibility(View.INVISIBLE);

        mRecyclerView = (RecyclerView) view.findViewById(R.id.my_recycler_view_tournaments);
        // Tells RecyclerView that content changes do not resize the list view itself.
        mRecyclerView.setHasFixedSize(true);

        if (getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            mLayoutManager = new GridLayoutManager(getActivity(), 2);
            mRecyclerView.setLayoutManager(mLayoutManager);
        } else {
            mLayoutManager = new GridLayoutManager(getActivity(), 2);
            mRecyclerView.setLayoutManager(mLayoutManager);
        }

        // The display size in inches is width pixels over xdpi and height pixels over ydpi. For
        // example 1080 by 2304 pixels at 420 dpi gives about 2.57 by 5.49 inches, a diagonal near
        // 6.06, which is below the 6.5 limit.
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);

        // Screen height
        float yInches = dm.heightPixels / dm.ydpi;
        // Screen width
        float xInches = dm.widthPixels / dm.xdpi;
        double diagonalInches = Math.sqrt(xInches * xInches + yInches * yInches);

        // Whichever branch runs, the manager left on the list is a LinearLayoutManager.
        if (diagonalInches >= 6.5) {
            // 6.5inch device or bigger
            mLayoutManager = new LinearLayoutManager(getActivity());
            mRecyclerView.setLayoutManager(mLayoutManager);
        } else {
            if (getActivity().getResources().getConfiguration().orientation ==
                    Configuration.ORIENTATION_PORTRAIT) {
                mLayoutManager = new LinearLayoutManager(getActivity());
                mRecyclerView.setLayoutManager(mLayoutManager);
            } else {
                mLayoutManager = new LinearLayoutManager(getActivity());
                mRecyclerView.setLayoutManager(mLayoutManager);
            }
        }

        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getActivity(),
                LinearLayoutManager.VERTICAL);
        // Vertical dividers go between the child rows.
        mRecyclerView.addItemDecoration(dividerItemDecoration);

        btnJoinNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Log.d("check", "platform " + platform);
                // Only the exact platform "pc" skips the platform-id check and opens registration
                // at once. Every other value, including the empty platform before the reply, first
                // asks the server whether a platform id is stored.
                if (!platform.equals("pc")) {
                    getJsonRequestPlatformId();
                } else {
                    // goto fragment
                    FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();

                    TournamentRegistrationFragment fragment = new TournamentRegistrationFragment();
                    Bundle bundle = new Bundle();
                    bundle.putInt(AppConstant.TOURNAMENT_REGISTER_TOURNAMENT_ID_KEY, tournamentId);
                    bundle.putString(AppConstant.TOURNAMENT_REGISTER_TOURNAMENT_IMAGE_KEY, image);
                    bundle.putString(AppConstant.TOURNAMENT_REGISTER_TOURNAMENT_NAME_KEY, title);
                    // Joined with a single space; before the reply arrives this value is just that
                    // space.
                    bundle.putString(AppConstant.TOURNAMENT_REGISTER_TOURNAMENT_DATE_KEY, tournament_date + " " + tournament_start_time);
                    // Later writes win: 500 and 20 give "500 + UC 20", 0 and 20 give "UC 20", and
                    // 500 and 0 give the currency prefix with 500. When both are 0 the coins check
                    // runs last, so the currency form with 0 remains.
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
                    bundle.putString(AppConstant.TOURNAMENT_REGISTER_TOURNAMENT_TYPE_KEY, type);
                    bundle.putString(AppConstant.TOURNAMENT_REGISTER_TOURNAMENT_CLAN_TITLE_KEY, clan_title);
                    bundle.putString(AppConstant.TOURNAMENT_REGISTER_TOURNAMENT_CLAN_ID_KEY, user_clan_id);
                    bundle.putString(AppConstant.TOURNAMENT_REGISTER_TOURNAMENT_MEMBER_STRING_KEY, memberString);

                    fragment.setArguments(bundle);

                    // Removing before adding keeps a single registration, so each back-stack
                    // change reloads once. The listener also fires for the push committed below,
                    // not only when Back pops it.
                    getActivity().getSupportFragmentManager().removeOnBackStackChangedListener(TournamentChildFragment.this);
                    getActivity().getSupportFragmentManager().addOnBackStackChangedListener(TournamentChildFragment.this);
                    ft.replace(R.id.rl_child_container, fragment);
                    // The named back-stack entry lets Back pop the registration screen and return
                    // here.
                    ft.addToBackStack("TournamentRegistrationFragment");
                    ft.commit();
                }
            }
        });
    }

    /**
     * Posts the child-list action for this tournament and user. The reply fills the parent fields,
     * the header texts and join state, and the child list, then a new adapter is built whose row
     * clicks open either a detail screen or a nested child screen.
     */
    private void getJsonRequestTournaments() {
        // Clears the rows and notifies the current adapter first, so the list never shows rows
        // whose data has been dropped.
        paidTournamentsList.clear();
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
        // Reset so that the join and bracket handlers see empty values, not stale ones, while this
        // request is pending.
        platform = "";
        bracket_or_pool = "";

        progressDialog.showProgressView(getActivity());
        StringRequest postRequest = new StringRequest(Request.Method.POST, AllUrl.MAIN_URL,
                new Response.Listener<String>() {
                    // These belong to the listener object of this one request, and the UI block
                    // reads them after the parse.
                    String no_of_participants;
                    String max_participants;
                    String state;
                    String isRegistered;
                    String team_size;

                    @Override
                    public void onResponse(String response) {

                        Log.e("check", "response " + response);
                        try {
                            jObj = new JSONObject(response);

                            // Read before result and outside its check, so a reply without
                            // is_registered throws here. The whole parse is then skipped and the
                            // result field keeps its previous value.
                            isRegistered = jObj.getString("is_registered");
                            clan_status = jObj.getString("clan_status");


                            result = jObj.getString("result");
                            Log.e("check", "result " + result);
                            if (result.equals("true")) {
                                JSONObject jsonObjectBanner = jObj.getJSONObject("data");

                                image = jsonObjectBanner.getString("image");
                                title = jsonObjectBanner.getString("title");
                                state = jsonObjectBanner.getString("state");
                                game_name = jsonObjectBanner.getString("game");
                                tournament_date = jsonObjectBanner.getString("tournament_date");
                                // getInt throws for text that is not a number, which ends the
                                // parse at that key and leaves the rest of the fields unchanged.
                                prize_money = jsonObjectBanner.getInt("max_prize_pool");
                                fee1 = jsonObjectBanner.getInt("fee");
                                noOfPlayer = jsonObjectBanner.getInt("clan_size");
                                // The value is discarded, but getString still throws when the key
                                // is missing, so the reply must contain it.
                                jsonObjectBanner.getString("game_type");
                                no_of_participants = jsonObjectBanner.getString("no_of_participants");
                                max_participants = jsonObjectBanner.getString("max_participants");
                                platform = jsonObjectBanner.getString("platform");
                                bracket_or_pool = jsonObjectBanner.getString("bracket_or_pool");
                                tournament_type = jsonObjectBanner.getString("tournament_type");
                                // Discarded reads like this one still make bracket_size,
                                // check_in_time and match_type required keys of the data object.
                                jsonObjectBanner.getString("bracket_size");
                                team_size = jsonObjectBanner.getString("team_size");
                                tournament_venue = jsonObjectBanner.getString("tournament_venue");
                                jsonObjectBanner.getString("check_in_time");
                                jsonObjectBanner.getString("match_type");
                                coin_registration1 = jsonObjectBanner.getString("coin_registration");
                                coins_needed1 = jsonObjectBanner.getInt("coins_needed");
                                prize_coins = jsonObjectBanner.getInt("prize_coins");
                                tournament_start_time = jsonObjectBanner.getString("tournament_start_time");
                                participation_close_date = jsonObjectBanner.getString("participation_close_date");
                                participation_close_time = jsonObjectBanner.getString("participation_close_time");
                                type = jsonObjectBanner.getString("type");
                                user_clan_id = jsonObjectBanner.getString("user_clan");
                                clan_title = jsonObjectBanner.getString("clan_title");
                                memberString = jsonObjectBanner.getString("clan_members");

                                // A missing child array throws before the list is touched, leaving
                                // it as cleared at request start.
                                JSONArray jsonA = jObj.getJSONArray("child");
                                // Cleared again on arrival: a resume and a back stack change can
                                // each start a load, and both answers would otherwise add their rows.
                                paidTournamentsList.clear();
                                Log.e("check", "jsonA " + jsonA.toString());
                                // Worked trace of the pattern: j=0 matches, so color 0, counter 3
                                // and the next match at 3; j=1 and 2 get color 1; j=3 gets color
                                // 0, counter 1, next 4; j=4 gets color 0, counter 3, next 7. The
                                // colors run 0,1,1,0,0,1,1,0.
                                int setColor = 0;
                                int counter = 0;
                                for (int j = 0; j < jsonA.length(); j++) {
                                    JSONObject jsonObject = jsonA.getJSONObject(j);

                                    // Every child key below is required except match_type; one
                                    // missing key stops the loop, and the rows added so far stay
                                    // in the list.
                                    int id = jsonObject.getInt("id");
                                    String title = jsonObject.getString("title");
                                    String image = jsonObject.getString("banner");
                                    String thumbnail_image = jsonObject.getString("thumbnail");
                                    String game = jsonObject.getString("game");
                                    String platform = jsonObject.getString("network");
                                    int fee = jsonObject.getInt("fee");
                                    int participants = jsonObject.getInt("participants");
                                    int max_participants = jsonObject.getInt("max_participants");
                                    String date = jsonObject.getString("start_time");
                                    int prize = jsonObject.getInt("prize_cash");


                                    Log.d("check", "id          " + id);
                                    // match_type is the only optional child key; when it is absent
                                    // the row gets "ko".
                                    String match_type = "ko";
                                    try {
                                        match_type = jsonObject.getString("match_type");
                                    } catch (Exception e) {

                                    }

                                    // Here coin_registration is read as a number, while the
                                    // parent's coin_registration is read as text.
                                    int iFee = jsonObject.getInt("coin_registration");
                                    int iCoinsNeeded = jsonObject.getInt("coins_needed");
                                    String ratioColon = jsonObject.getString("bonus_cash_percentage");
                                    int iPrizeCoins = jsonObject.getInt("prize_coins");

                                    String series = jsonObject.getString("series");
                                    String network_icon = jsonObject.getString("network_icon");

                                    String start_time_str = jsonObject.getString("start_time_str");
                                    String current_time = jsonObject.getString("current_time_str");
                                    String qualifier = jsonObject.getString("qualifier");
                                    String is_registered = jsonObject.getString("is_registered");

                                    // The value is discarded, but the key is still required; the
                                    // row receives the parent's team_size instead.
                                    jsonObject.getString("team_size");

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

                                    // the parent's team size is passed to every child item
                                    TournamentsModel tournamentsModel = new TournamentsModel(
                                            id,
                                            title,
                                            game,
                                            image,
                                            platform,
                                            fee,
                                            participants,
                                            max_participants,
                                            date,
                                            prize,
                                            "false",
                                            match_type,
                                            iFee,
                                            iCoinsNeeded,
                                            iPrizeCoins,
                                            thumbnail_image,
                                            series,
                                            network_icon,
                                            start_time_str,
                                            current_time,
                                            qualifier,
                                            "",
                                            is_registered,
                                            team_size,
                                            ratioColon
                                    );


                                    // alternating color pattern: steps of 3 and 1
                                    if (j == setColor) {
                                        tournamentsModel.setColor(0);

                                        if (counter == 3) {
                                            counter = 1;
                                        } else {
                                            counter = 3;
                                        }
                                        setColor = j + counter;
                                    } else {
                                        tournamentsModel.setColor(1);
                                    }


                                    // Rows are added in server order, and the row callbacks rely
                                    // on that order to map an adapter position back to its item.
                                    paidTournamentsList.add(tournamentsModel);
                                }

                                // title here is the parent title field, since the loop's local
                                // title is out of scope.
                                txt_title.setText(title);
                                txtType.setText("" + team_size);

                                // A max of "0" or the text "null" shows the count alone, for
                                // example "12". Otherwise both numbers are shown, for example
                                // "12/64".
                                if (max_participants.equals("0") || max_participants.equals("null")) {
                                    txtPlayer.setText("" + no_of_participants);

                                } else {

                                    txtPlayer.setText(no_of_participants + "/" + max_participants);

                                }
                                txtDate.setText(tournament_date + " ");
                                txtTime.setText(tournament_start_time);

                                // This try covers only the display updates. A failure here, such
                                // as a null qualifier argument, skips the remaining lines, but the
                                // adapter below is still built.
                                try {
                                    if (isRegistered.equals("true")) {
                                        btnJoinNow.setClickable(false);
                                        btnJoinNow.setEnabled(false);
                                        txtJoinNow.setText("Registered");
                                        txtGoToMymatches.setVisibility(View.VISIBLE);
                                        // Only the registered case writes this preference; the
                                        // other branch leaves any earlier value in place.
                                        Utility.putStringIntInPreferences("true", AppConstant.IS_REGISTERED_KEY, getActivity());

                                    } else {
                                        btnJoinNow.setClickable(true);
                                        btnJoinNow.setEnabled(true);
                                        txtJoinNow.setText("JOIN NOW");
                                        txtGoToMymatches.setVisibility(View.GONE);
                                    }

                                    // Runs after the registered check, so a full tournament shows
                                    // "REG - FULL" even for a registered user.
                                    if (state.equals("full")) {
                                        btnJoinNow.setClickable(false);
                                        btnJoinNow.setEnabled(false);
                                        txtJoinNow.setText("REG - FULL");
                                    }
                                    // fee1 0 with coin_registration1 "false" shows Free; fee1 0
                                    // with coins needed 50 ends on "UC 50"; fee1 100 shows the
                                    // currency prefix and 100; fee1 100 with coins shows the
                                    // currency prefix, then "100 / UC 50".
                                    if (fee1 == 0) {
                                        txt_fee.setText("Free");
                                        if (coin_registration1.equals("false")) {
                                            txt_fee.setText("Free");
                                        } else {
                                            txt_fee.setText("UB Coins " + coins_needed1);
                                            txt_fee.setText("UC " + coins_needed1);
                                        }
                                    } else {
                                        if (coin_registration1.equals("false")) {
                                            txt_fee.setText("\u20B9 " + fee1);
                                        } else {
                                            txt_fee.setText("\u20B9 " + fee1 + " / UC " + coins_needed1);
                                        }
                                    }

                                    if (max_participants.equals("0") || max_participants.equals("null")) {
                                        txt_playres_new.setText("Players: " + no_of_participants);
                                    } else {
                                        txt_playres_new.setText("Players: " + no_of_participants + "/" + max_participants);
                                    }

                                    // Only these two values change the join area; other types keep
                                    // whatever was last set.
                                    if (tournament_type.equals("nested")) {
                                        rl_join_now_outer.setVisibility(View.GONE);
                                        btnJoinNow.setVisibility(View.GONE);
                                    } else if (tournament_type.equals("fixed")) {
                                        rl_join_now_outer.setVisibility(View.VISIBLE);
                                        btnJoinNow.setVisibility(View.VISIBLE);
                                    }

                                    txtTournamentName.setText(title);
                                    txtVenue.setText("Venue: " + tournament_venue);
                                    // The last matching write wins. 500 and 20 keep the combined
                                    // text, 0 and 20 show "20" with the UB Coins label, and 500
                                    // and 0 show "500" with the currency label. When both are 0
                                    // the currency label is left.
                                    txtPrize.setText(prize_money + " + UB Coins " + prize_coins);
                                    if (prize_money == 0) {
                                        txtPrize.setText(prize_coins + "");
                                        txtINR.setVisibility(View.VISIBLE);
                                        txtINR.setText("UB Coins");
                                    }
                                    if (prize_coins == 0) {
                                        txtPrize.setText(prize_money + "");
                                        txtINR.setVisibility(View.VISIBLE);
                                        txtINR.setText("\u20B9 ");
                                    }
                                    // Checked last, so a qualifier always shows Qualifier and
                                    // hides the unit label, whatever the prize values are.
                                    if (qualifier.equals("true")) {
                                        txtPrize.setText("Qualifier");
                                        txtINR.setVisibility(View.GONE);
                                    }
                                    txt_tournament_start.setText(tournament_date + " " + tournament_start_time);
                                    txt_platform_new.setText(platform);
                                    // Shown upper-cased with underscores turned into spaces, for
                                    // example "x_one" becomes "X ONE".
                                    txt_platform_new.setText(platform.toUpperCase().replace("_", " "));
                                    txt_team_size_new.setText(team_size);
                                    txt_registration_end.setText(participation_close_date + " " + participation_close_time);

                                    // Uses the reply's banner image; an empty URL skips the load
                                    // and keeps the current picture.
                                    loadImage(imgTournament, image);


                                } catch (Exception e) {

                                }
                            }
                        } catch (Exception e) {

                        }


                        try {
                            // Runs even when the parse threw after result was set, so a partly
                            // filled list still gets an adapter.
                            if (result.equals("true")) {

                                Log.e("check", "Tournaments list size " + paidTournamentsList.size());
                                // A fresh adapter on each load, with this fragment as its
                                // JoinNowClick callback.
                                mAdapter = new ChildTournamentRecyclerViewAdapter(paidTournamentsList, getActivity(), TournamentChildFragment.this);
                                mRecyclerView.setAdapter(mAdapter);

                                // Shows the empty label when no child rows were parsed.
                                noDataTextviewVisibleInvisible();

                                ((ChildTournamentRecyclerViewAdapter) mAdapter).setOnItemClickListener(new ChildTournamentRecyclerViewAdapter
                                        .MyClickListener() {
                                    @Override
                                    public void onItemClick(int position, View v) {

                                        // Same navigation as onJoinNowClick. The position indexes
                                        // paidTournamentsList, so the list must not change between
                                        // building the adapter and a tap without a matching
                                        // notify.
                                        int id = paidTournamentsList.get(position).getId();
                                        String qualifier = paidTournamentsList.get(position).getQualifier();
                                        String child = paidTournamentsList.get(position).getChild();
                                        String title = paidTournamentsList.get(position).getTitle();
                                        String image = paidTournamentsList.get(position).getImage();

                                        Log.d("check", "child " + child);
                                        // A child value of "false" opens the plain detail screen;
                                        // any other value opens another TournamentChildFragment
                                        // for that entry.
                                        if (child.equals("false")) {
                                            // goto fragment
                                            FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();

                                            TournamentsDetailFragment fragment = new TournamentsDetailFragment();
                                            Bundle bundle = new Bundle();
                                            bundle.putInt(AppConstant.ID_FRAGMENT_KEY, id);
                                            bundle.putString("qualifier", qualifier);
                                            bundle.putString("FUN_AMA_PRO_KEY", funAmPro);
                                            fragment.setArguments(bundle);

                                            ft.replace(R.id.rl_child_container, fragment);
                                            // Both branches add a back-stack entry, so Back
                                            // returns to this screen and onResume reloads it.
                                            ft.addToBackStack("TournamentDetail");
                                            ft.commit();
                                        } else {
                                            // goto fragment
                                            FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();

                                            TournamentChildFragment fragment = new TournamentChildFragment();
                                            Bundle bundle = new Bundle();
                                            bundle.putInt(AppConstant.ID_FRAGMENT_KEY, id);
                                            bundle.putString("qualifier", qualifier);
                                            bundle.putString("title", title);
                                            bundle.putString("image", image);
                                            bundle.putString("FUN_AMA_PRO_KEY", funAmPro);
                                            fragment.setArguments(bundle);

                                            ft.replace(R.id.rl_child_container, fragment);
                                            ft.addToBackStack("ChildTournament");
                                            ft.commit();
                                        }

                                    }
                                });
                            }
                        } catch (Exception e) {

                        }


                        progressDialog.hideProgressView();

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Unlike the other requests, this one only logs the error; the header and
                        // list stay as they were before the request.
                        Log.e("check", "Error " + error);

                        Log.e("check", "Error cause: " + error.getCause());
                        Log.e("check", "Error: " + error.getMessage());
                        progressDialog.hideProgressView();

                    }
                }
        ) {


            @Override
            protected Map<String, String> getParams() throws AuthFailureError {


                Map<String, String> params = new HashMap<String, String>();
                // tournament_id and user_id select the parent tournament and the per-user flags in
                // the reply.
                params.put("act", AllUrl.GET_CHILD_TOURNAMENT_LIST_ACT_URL_JsonObj);
                params.put("tournament_id", tournamentId + "");
                params.put("user_id", userId + "");

                return params;
            }

        };

        postRequest.setShouldCache(false);

        RetryPolicy policy = new DefaultRetryPolicy(Utility.TIMEOUT,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        postRequest.setRetryPolicy(policy);
        MyApplication.getInstance().addToRequestQueue(postRequest);
    }

    /**
     * Reloads on every resume, including a return through Back from a pushed screen, and resets
     * the tabs to Overview.
     */
    @Override
    public void onResume() {
        super.onResume();
        try {
            // Cleared before the request so a join tap in the gap cannot use the previous
            // platform.
            platform = "";
            getJsonRequestTournaments();
        } catch (Exception e) {
        }

        // The same styling as the Overview tab handler, so every resume lands on Overview
        // whichever tab was open before.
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

        // goto fragment
        FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();

        OverviewNativeFragment fragment = new OverviewNativeFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(AppConstant.ID_FRAGMENT_KEY, tournamentId);
        fragment.setArguments(bundle);

        ft.replace(R.id.ll_all_tab_data_child, fragment);
        // Committed without a back-stack entry, like the tab taps.
        ft.commit();
    }


    @Override
    public void onClick(View view) {
        view.getId();
    }

    /**
     * An empty URL returns at once; a null URL would throw on equals. Otherwise the shared
     * ImageLoader shows light_gray while loading and on error, and the NetworkImageView is given
     * the same URL and loader.
     */
    private void loadImage(NetworkImageView img, String image) {
        // loading image with default image and error loading image
        if (image.equals("")) {
            return;
        }

        ImageLoader mImageLoader;
        mImageLoader = CustomVolleyRequest.getInstance(getActivity())
                .getImageLoader();
        mImageLoader.get(image,
                ImageLoader.getImageListener(img,
                        R.color.light_gray, R.color.light_gray));
        img.setImageUrl(image, mImageLoader);
    }

    /**
     * Shown only when the list ended up empty after the reply was handled.
     */
    private void noDataTextviewVisibleInvisible() {
        if (paidTournamentsList.size() > 0) {
            mTvNoData.setVisibility(View.INVISIBLE);
        } else {
            mTvNoData.setVisibility(View.VISIBLE);
        }
    }

    private void getTournamentImageRequest(String url) {
        if (!url.equals("false")) {
            ImageRequest imageGameLogoRequest = new ImageRequest(Utility.convertToUrl(url).toString(),
                    new Response.Listener<Bitmap>() {
                        @Override
                        public void onResponse(Bitmap bitmap) {
                            imgTournament.setImageBitmap(bitmap);
                        }
                    }, 0, 0, null,
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError volleyError) {
                            imgTournament.setImageResource(R.drawable.ic_menu_share);
                        }
                    });
            MyApplication.getInstance().addToRequestQueue(imageGameLogoRequest);
        }
    }


    /**
     * Called by the adapter for a row's join action, with the same rule as a row tap: child
     * "false" opens the detail screen, otherwise a nested child screen.
     */
    @Override
    public void onJoinNowClick(int position) {
        int id = paidTournamentsList.get(position).getId();
        String qualifier = paidTournamentsList.get(position).getQualifier();
        String child = paidTournamentsList.get(position).getChild();
        String title = paidTournamentsList.get(position).getTitle();
        String image = paidTournamentsList.get(position).getImage();

        Log.d("check", "child " + child);
        if (child.equals("false")) {
            // goto fragment
            FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();

            TournamentsDetailFragment fragment = new TournamentsDetailFragment();
            Bundle bundle = new Bundle();
            bundle.putInt(AppConstant.ID_FRAGMENT_KEY, id);
            bundle.putString("qualifier", qualifier);
            bundle.putString("FUN_AMA_PRO_KEY", funAmPro);
            fragment.setArguments(bundle);

            ft.replace(R.id.rl_child_container, fragment);
            // The back-stack entry returns to this screen on Back.
            ft.addToBackStack("TournamentDetail");
            ft.commit();
        } else {
            // goto fragment
            FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();

            TournamentChildFragment fragment = new TournamentChildFragment();
            Bundle bundle = new Bundle();
            bundle.putInt(AppConstant.ID_FRAGMENT_KEY, id);
            bundle.putString("qualifier", qualifier);
            bundle.putString("title", title);
            bundle.putString("image", image);
            bundle.putString("FUN_AMA_PRO_KEY", funAmPro);
            fragment.setArguments(bundle);

            ft.replace(R.id.rl_child_container, fragment);
            ft.addToBackStack("ChildTournament");
            ft.commit();
        }
    }

    /**
     * Fires on pushes as well as pops while registered, so both leaving for and coming back from
     * the registration screen start a reload.
     */
    @Override
    public void onBackStackChanged() {

        // fragment back pressed, tournament refresh
        getJsonRequestTournaments();
    }

    /**
     * Unregisters so that the fragment manager stops calling a destroyed fragment. The null check
     * covers a fragment already detached from its activity.
     */
    @Override
    public void onDestroy() {
        if (getActivity() != null) {
            getActivity().getSupportFragmentManager().removeOnBackStackChangedListener(this);
        }
        super.onDestroy();
    }


    /**
     * Asks the server whether the user has an id stored for this platform. "true" opens
     * registration; otherwise the "steam" platform gets a web page and every other platform gets
     * the network-id dialog.
     */
    private void getJsonRequestPlatformId() {
        progressDialog.showProgressView(getActivity());
        StringRequest postRequest = new StringRequest(Request.Method.POST, AllUrl.MAIN_URL,
                new Response.Listener<String>() {
                    JSONObject jObj = null;
                    String result = "";

                    @Override
                    public void onResponse(String response) {

                        try {
                            jObj = new JSONObject(response);
                            result = jObj.getString("result");
                            // Read after result, so a missing help URL throws here but result has
                            // already been set and the next block still branches on it.
                            gameridhelpurl = jObj.getString("gameridhelpurl");
                            Log.d("check", "result " + result);
                            if (result.equals("true")) {


                            }
                        } catch (Exception e) {


                        }

                        try {
                            if (result.equals("true")) {
                                // goto fragment
                                FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();

                                TournamentRegistrationFragment fragment = new TournamentRegistrationFragment();
                                Bundle bundle = new Bundle();
                                bundle.putInt(AppConstant.TOURNAMENT_REGISTER_TOURNAMENT_ID_KEY, tournamentId);
                                bundle.putString(AppConstant.TOURNAMENT_REGISTER_TOURNAMENT_IMAGE_KEY, image);
                                bundle.putString(AppConstant.TOURNAMENT_REGISTER_TOURNAMENT_NAME_KEY, title);
                                bundle.putString(AppConstant.TOURNAMENT_REGISTER_TOURNAMENT_DATE_KEY, tournament_date + " " + tournament_start_time);
                                // The same three-step override as the pc path, with different
                                // wording: 500 and 20 give "₹ 500 + Ub Coins 20"; a zero on either
                                // side keeps only the other part.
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

                                // Registered just before the push so that returning from
                                // registration reloads this screen.
                                getActivity().getSupportFragmentManager().removeOnBackStackChangedListener(TournamentChildFragment.this);
                                getActivity().getSupportFragmentManager().addOnBackStackChangedListener(TournamentChildFragment.this);
                                ft.replace(R.id.rl_child_container, fragment);
                                ft.addToBackStack("TournamentRegistrationFragment");
                                ft.commit();
                            } else {
                                Log.d("check", "platform " + platform);
                                if (platform.equalsIgnoreCase("steam")) {
                                    // The user id is appended straight to the base URL, for
                                    // example a user id of 42 adds "42" at the end.
                                    String steamUrl = AllUrl.STEAM_AUTH_URL_JsonObj + userId;
                                    openDialogSteam(steamUrl);
                                } else {
                                    // The dialog receives the current platform value, which
                                    // chooses its label, its hint and the input fields shown.
                                    OpenDialogNetworkId(platform);
                                }
                            }

                        } catch (Exception e) {
                            // Failures such as a detached fragment land here; the progress view is
                            // still hidden below.
                            Log.d("check", "Exception join now");

                        }


                        progressDialog.hideProgressView();

                    }
                },
                new Response.ErrorListener() {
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
                }
        ) {


            @Override
            protected Map<String, String> getParams() throws AuthFailureError {


                Map<String, String> params = new HashMap<String, String>();
                params.put("act", AllUrl.GET_PLATFORM_ID_ACT_URL_JsonObj);
                params.put("user_id", userId + "");
                // An empty platform is sent as an empty string when join is tapped before the
                // tournament reply.
                params.put("platform_name", platform + "");
                params.put("gameid", gameId + "");


                return params;
            }

        };

        postRequest.setShouldCache(false);


        RetryPolicy policy = new DefaultRetryPolicy(Utility.TIMEOUT,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        postRequest.setRetryPolicy(policy);
        MyApplication.getInstance().addToRequestQueue(postRequest);
    }

    /**
     * Shows a translucent full-screen dialog with a back button that dismisses it and a WebView
     * that loads steamUrl.
     */
    private void openDialogSteam(String steamUrl) {
        final Dialog dialogFilter = new Dialog(getActivity(), android.R.style.Theme_Translucent_NoTitleBar);
        dialogFilter.setContentView(R.layout.activity_webview);


        //set up text
        TextView txt_title = (TextView) dialogFilter.findViewById(R.id.txt_live_support);
        txt_title.setText("STEAM");

        // back listener
        ImageView img_back = (ImageView) dialogFilter.findViewById(R.id.img_back);
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogFilter.dismiss();
            }
        });

        // webview
        WebView webView = (WebView) dialogFilter.findViewById(R.id.webview);
        ProgressBar progressBar = (ProgressBar) dialogFilter.findViewById(R.id.webview_progress_bar);
        // The overload with the URL first; it does the same setup as the one used by the bracket
        // dialog.
        startWebView(steamUrl, webView, progressBar);

        dialogFilter.show();
    }

    /**
     * Enables JavaScript, keeps followed links in this WebView and hides the progress bar after
     * the first finished page.
     */
    private void startWebView(String url, final WebView webView, final ProgressBar progressBar) {

        // Hide the progress bar once the page has loaded

        webView.setWebViewClient(new WebViewClient() {

            // Keep links inside the webview instead of the browser
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading here and returning true keeps navigation inside the dialog rather than
                // an outside browser.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onLoadResource(WebView view, String url) {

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

        });

        // enable javascript
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webView.loadUrl(url);
    }


    /**
     * Builds a dialog that asks for the platform's network id, with a label and hint per platform.
     * It also shows a second field for the two pubg platforms and submits only after its checks
     * pass.
     */
    private void OpenDialogNetworkId(final String platform) {
        final Dialog dialogFilter = new Dialog(getActivity(), android.R.style.Theme_Translucent_NoTitleBar);
        dialogFilter.setContentView(R.layout.dialog_network_id);


        // help listener
        TextView txtHelp = (TextView) dialogFilter.findViewById(R.id.txt_help);
        txtHelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the help URL from the last platform-id reply; it is null if that reply had
                // no such key.
                Log.d("check", "Help " + gameridhelpurl);
                Intent intent = new Intent(getActivity(), GamerIdHelpActivity.class);
                intent.putExtra(AppConstant.GAME_ID_HELP_URL_KEY, gameridhelpurl);
                startActivity(intent);

            }
        });


        // cross listener
        ImageView img_back = (ImageView) dialogFilter.findViewById(R.id.img_cross);
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogFilter.dismiss();
            }
        });

        TextView txt_enter_your_network_id_as_text = (TextView) dialogFilter.findViewById(R.id.txt_enter_your_network_id_as_text);
        Utility.setFontBold(txt_enter_your_network_id_as_text, getActivity());

        EditText etWhereToFindNetworkId = (EditText) dialogFilter.findViewById(R.id.et_where_to_find_network_id);
        Utility.setFont(etWhereToFindNetworkId, getActivity());
        // Labels compare case-insensitively; a platform that matches no branch keeps the layout's
        // default text.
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
            // The two free_fire platforms ask for a name instead, so the where-to-find field is
            // hidden but keeps its space.
            etWhereToFindNetworkId.setVisibility(View.INVISIBLE);
        }

        final EditText etNetworkId = (EditText) dialogFilter.findViewById(R.id.et_network_id);
        Utility.setFont(etNetworkId, getActivity());

        LinearLayout ll_platform_other = (LinearLayout) dialogFilter.findViewById(R.id.ll_platform_other);
        // This check is case-sensitive, so "PUBG_MOBILE" would hide the second field.
        if (platform.equals("pubg_mobile") || platform.equals("pubg_mobile_lite")) {
            ll_platform_other.setVisibility(View.VISIBLE);
        } else {
            ll_platform_other.setVisibility(View.GONE);
        }

        final EditText et_network_id_other = (EditText) dialogFilter.findViewById(R.id.et_network_id_other);
        Utility.setFont(et_network_id_other, getActivity());

        if (platform.equalsIgnoreCase("ps3") || platform.equalsIgnoreCase("ps4")) {
            etNetworkId.setHint(getResources().getString(R.string.enter_playStation_Network_ID_of_PS4));
        } else if (platform.equalsIgnoreCase("xbox360") || platform.equalsIgnoreCase("xboxone")) {
            etNetworkId.setHint(getResources().getString(R.string.enter_Xbox_One_Gamertag));
        } else if (platform.equalsIgnoreCase("origin")) {
            etNetworkId.setHint(getResources().getString(R.string.enter_origin_id));
        } else if (platform.equalsIgnoreCase("steam")) {
            etNetworkId.setHint(getResources().getString(R.string.enter_steam_id));
        } else if (platform.equalsIgnoreCase("free_fire_emulator") || platform.equalsIgnoreCase("free_fire_mobile")) {
            etNetworkId.setHint("Ex:- ultimate");
        }

        Button btnProceed = (Button) dialogFilter.findViewById(R.id.btn_proceed);
        Utility.setFontBold(btnProceed, getActivity());
        btnProceed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String networkId = etNetworkId.getText().toString();
                String networkId2 = et_network_id_other.getText().toString();
                // An empty first field is rejected with a message chosen by platform, and the
                // dialog stays open.
                if (networkId.equals("")) {
                    if (platform.equalsIgnoreCase("ps3") || platform.equalsIgnoreCase("ps4")) {

                        String validation = getResources().getString(R.string.enter_playStation_Network_ID_of_PS4);
                        etNetworkId.setError(validation);
                        Toast.makeText(getActivity(), validation, Toast.LENGTH_SHORT).show();
                    } else if (platform.equalsIgnoreCase("xbox360") || platform.equalsIgnoreCase("xboxone")) {

                        String validation = getResources().getString(R.string.enter_Xbox_One_Gamertag);
                        etNetworkId.setError(validation);
                        Toast.makeText(getActivity(), validation, Toast.LENGTH_SHORT).show();
                    } else if (platform.equalsIgnoreCase("origin")) {

                        String validation = getResources().getString(R.string.enter_origin_id);
                        etNetworkId.setError(validation);
                        Toast.makeText(getActivity(), validation, Toast.LENGTH_SHORT).show();
                    } else if (platform.equalsIgnoreCase("steam")) {

                        String validation = getResources().getString(R.string.enter_steam_id);
                        etNetworkId.setError(validation);
                        Toast.makeText(getActivity(), validation, Toast.LENGTH_SHORT).show();
                    } else {
                        String validation = getResources().getString(R.string.enter_your_network_id);
                        etNetworkId.setError(validation);
                        Toast.makeText(getActivity(), validation, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // The two pubg platforms also need the second field before submitting.
                    if (platform.equals("pubg_mobile") || platform.equals("pubg_mobile_lite")) {
                        if (networkId2.equals("")) {
                            String validation = getResources().getString(R.string.enter_your_network_id);
                            et_network_id_other.setError(validation);
                            Toast.makeText(getActivity(), validation, Toast.LENGTH_SHORT).show();
                        } else {

                            submitJsonRequestPlatformId(networkId, networkId2);
                            dialogFilter.dismiss();
                        }
                    } else if (platform.equals("free_fire_emulator") || platform.equals("free_fire_mobile")) {
                        if (networkId.equals("")) {
                            String validation = getResources().getString(R.string.enter_your_network_name);
                            etNetworkId.setError(validation);
                            Toast.makeText(getActivity(), validation, Toast.LENGTH_SHORT).show();
                        } else if (Utility.isNumeric(networkId)) {
                            String validation = getResources().getString(R.string.enter_your_valid_game_name);
                            etNetworkId.setError(validation);
                            Toast.makeText(getActivity(), validation, Toast.LENGTH_SHORT).show();
                        } else {

                            submitJsonRequestPlatformId(networkId, networkId2);
                            dialogFilter.dismiss();
                        }
                    } else {

                        // All other platforms submit as soon as the first field is filled, with an
                        // empty second id.
                        submitJsonRequestPlatformId(networkId, networkId2);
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
                dialogFilter.dismiss();
            }
        });
        dialogFilter.show();
    }

    /**
     * Posts the entered ids for the current platform. On "true" it confirms with a toast and opens
     * registration with the same bundle as the other join paths.
     */
    private void submitJsonRequestPlatformId(final String networkId, final String networkId2) {
        progressDialog.showProgressView(getActivity());
        StringRequest postRequest = new StringRequest(Request.Method.POST, AllUrl.MAIN_URL,
                new Response.Listener<String>() {
                    JSONObject jObj = null;
                    String result = "";

                    @Override
                    public void onResponse(String response) {

                        try {
                            jObj = new JSONObject(response);
                            result = jObj.getString("result");

                            // The success toast uses getActivity() and may throw after detach; the
                            // catch keeps the handler going.
                            if (result.equals("true")) {
                                Toast.makeText(getActivity(), R.string.data_successfully_save, Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {


                        }

                        try {
                            if (result.equals("true")) {
                                // goto fragment
                                FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();

                                TournamentRegistrationFragment fragment = new TournamentRegistrationFragment();
                                Bundle bundle = new Bundle();
                                bundle.putInt(AppConstant.TOURNAMENT_REGISTER_TOURNAMENT_ID_KEY, tournamentId);
                                bundle.putString(AppConstant.TOURNAMENT_REGISTER_TOURNAMENT_IMAGE_KEY, image);
                                bundle.putString(AppConstant.TOURNAMENT_REGISTER_TOURNAMENT_NAME_KEY, title);
                                bundle.putString(AppConstant.TOURNAMENT_REGISTER_TOURNAMENT_DATE_KEY, tournament_date + " " + tournament_start_time);
                                bundle.putString(AppConstant.TOURNAMENT_REGISTER_TOURNAMENT_PRIZE_KEY, "₹ " + prize_money + " + UC " + prize_coins);
                                // Same override order as the other join paths: 0 money keeps the
                                // coins, and 0 coins keeps the currency amount.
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

                                ft.replace(R.id.rl_child_container, fragment);
                                // The listener is registered here before commit, so the push
                                // itself already triggers one reload.
                                getActivity().getSupportFragmentManager().removeOnBackStackChangedListener(TournamentChildFragment.this);
                                getActivity().getSupportFragmentManager().addOnBackStackChangedListener(TournamentChildFragment.this);
                                ft.addToBackStack("TournamentRegistrationFragment");
                                ft.commit();
                            }
                        } catch (Exception e) {

                        }


                        progressDialog.hideProgressView();

                    }
                },
                new Response.ErrorListener() {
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
                }
        ) {


            @Override
            protected Map<String, String> getParams() throws AuthFailureError {


                Map<String, String> params = new HashMap<String, String>();
                params.put("act", AllUrl.SUBMIT_PLATFORM_ID_ACT_URL_JsonObj);
                params.put("user_id", userId + "");
                // The platform goes under network, while the platform-id lookup sends it as
                // platform_name.
                params.put("network", platform + "");
                params.put("network_id", networkId + "");
                params.put("network_id2", networkId2 + "");


                return params;
            }

        };

        postRequest.setShouldCache(false);


        RetryPolicy policy = new DefaultRetryPolicy(Utility.TIMEOUT,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        postRequest.setRetryPolicy(policy);
        MyApplication.getInstance().addToRequestQueue(postRequest);
    }
}
