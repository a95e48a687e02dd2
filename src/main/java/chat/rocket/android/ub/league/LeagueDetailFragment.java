/*
 * Shows one tournament's details, fetched from the server, and sends the user on to registration,
 * leaving a clan, entering a platform ID, or the bracket, pool, participant, prize and rule views.
 * onCreateView binds the views, wires the listeners, opens the overview tab and starts the detail
 * request. That response fills the fields every later handler reads, so the registration bundles,
 * the bracket-or-pool choice and the leave-clan call all depend on it. Each server call is a form
 * POST to one shared URL whose "act" parameter picks the action, and each shows the shared
 * progress dialog while it runs.
 */
package chat.rocket.android.ub.league;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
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
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import chat.rocket.android.R;
import chat.rocket.android.ub.MyApplication;
import chat.rocket.android.ub.game.HowToPlayTournamentNewActivity;
import chat.rocket.android.ub.tournaments.GamerIdHelpActivity;
import chat.rocket.android.ub.reportissue.ReportIssuekActivity;
import chat.rocket.android.ub.tournaments.BracketFragment;
import chat.rocket.android.ub.tournaments.BracketModel;
import chat.rocket.android.ub.tournaments.ClanMemberModel;
import chat.rocket.android.ub.tournaments.CustomVolleyRequest;
import chat.rocket.android.ub.tournaments.HowToPlayFragment;
import chat.rocket.android.ub.tournaments.MatchVideoFragment;
import chat.rocket.android.ub.tournaments.ParticipantsFragment;
import chat.rocket.android.ub.tournaments.PoolFragment;
import chat.rocket.android.ub.tournaments.PoolModel;
import chat.rocket.android.ub.tournaments.PrizeDistributionFragment;
import chat.rocket.android.ub.tournaments.RoundModel;
import chat.rocket.android.ub.tournaments.RulesFragment;
import chat.rocket.android.ub.tournaments.TournamentRegistrationFragment;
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
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Serves as its own back-stack listener. The registration paths register it just before pushing
 * the registration fragment, and onBackStackChanged reruns the detail request, so the register
 * buttons are refreshed after returning. onDestroy removes it again.
 */
public class LeagueDetailFragment extends Fragment implements FragmentManager.OnBackStackChangedListener {

    /**
     * Label beside the bracket row. Once details arrive it reads "Bracket" or "Pool", following
     * bracket_or_pool.
     */
    TextView txt_bracket_as_text;
    TextView txt_title, txtIdN, txtType, txtPlayer, txtDate, txtTime;

    TextView txt_overview;
    RelativeLayout btnJoinNow;
    ImageView imgCoin;
    TextView txtINR;
    /**
     * The five tab headers. A tab click paints the chosen header with the highlight color and the
     * other four with the background color, then swaps the fragment inside ll_all_tab_data.
     */
    RelativeLayout rl_overview_tab, rl_bracet_tab, rl_participants_tab, rl_prize_pool_tab, rl_rules_tab;
    /**
     * Tab captions. The selected tab uses the underlined string resource and the others use the
     * plain one; the bracket caption can also be set to "Bracket" or "Pool".
     */
    TextView txt_bracket, txt_participants, txt_prize_pool, txt_rules;
    TextView txtJoinNow;
    ImageView imgFeeCoin;
    /**
     * Row buttons that push a fragment into rl_scrollcontainer and onto the back stack, unlike the
     * tabs, which use ll_all_tab_data and no back stack.
     */
    RelativeLayout mRlOverview , mRlMatchVideo, mRlPrizeDistribution;
    TextView txtFeeCoin;


    TextView txt_playres_new;
    TextView txt_registration_end, txt_registration_end_start_as_text;
    TextView txt_tournament_start_as_text, txt_tournament_start;
    TextView txt_team_size_new, txt_team_size_as_text_new, txt_platform_new, txt_platform_as_text_new;


    TextView txtOtherPrize;
    TextView txt_fee;
    TextView txtGoToMymatches;
    TextView txt_min_participants_to_live;
    Button btnReportIssue;

    NetworkImageView imgLogo,img_game_character,img_game_logo;

    RelativeLayout
            mRlPrize,
            mRlBracket,
            mRlRule,
            mRlHowToPlay,
            mRlParticipants;
    Button mBtnRegister;
    TextView
            txtPrize,
            mTxtTournamentName,
            mTxtTournamentDate,
            mTxtPrizeMoney,
            mTxtFeeOrFree,
            mTxtGameType,
            mTxtTournamentType,
            mTxtBracketSize,
            mTxtTeamSize,
            mTxtHalfLength,
            mTxtTournamentVanue,
            mTxtCheckInTime;
    TextView txtVenue, txtShare, txtId;
    /**
     * Platform code from the detail response. "pc" sends the register buttons straight to
     * registration and any other value triggers the platform-ID check. It starts as "", so a tap
     * before the response arrives also goes through the check.
     */
    String platform = "";
    /**
     * Help link returned by the platform-ID check. Only the help text in the network-ID dialog
     * reads it, and it stays null until a check response carrying it has been parsed.
     */
    String gameridhelpurl;

    ImageView imgTournament;

    LinearLayout llAllTabData;
    LinearLayout llTournamentsDetail;

    /**
     * Numeric values read with getInt from the detail response. They stay 0 until a response
     * succeeds, and the fee and prize display treats 0 as "free" or "no money prize".
     */
    int fee, prize_money, prize_coins, coins_needed, noOfPlayer, applicable_bonus_cash, bonus_cash_balance;
    /**
     * bracket_or_pool decides whether the bracket tab and row load brackets ("bracket") or pools
     * (any other value). other_prize_amount is shown as a per-kill prize unless it equals "0".
     */
    String bracket_or_pool = "", other_prize_amount ;
    String min_participants_to_live;
    String participation_close_date;
    String participation_close_time;

    /**
     * tournamentId comes from the fragment arguments and userId from preferences. Every request
     * sends both as decimal strings, so a missing argument is sent as "0".
     */
    int tournamentId, userId;
    /**
     * Filled by getJsonRequestBracket and cleared at the start of each bracket request;
     * openDialogBracketUnit reads entries from it by position.
     */
    ArrayList<BracketModel> bracketList = new ArrayList<>();
    /**
     * Filled by getJsonRequestPools and cleared before each pool request; PoolFragment is handed
     * the raw response text rather than this list.
     */
    ArrayList<PoolModel> poolsList = new ArrayList<>();

    String image = "";
    String tournament_image = "";
    String tournament_logo = "";
    String title = "";
    /**
     * Tournament state from the response. "full" overrides both register labels with "REG - FULL",
     * and this runs after the is_registered handling, so it wins over it.
     */
    String satate = "";
    String tournament_date = "";
    String coin_registration = "";
    String tournament_start_time = "";
    String tournament_venue = "";

    /**
     * One dialog shared by every request in this fragment. Each request shows it when it starts
     * and hides it when its response or error arrives.
     */
    MyProgressDialog progressDialog;
    String gameId = "";
    /**
     * Clan status from the detail response. "member" makes both register buttons open the
     * leave-clan dialog instead of registering. It is sent on to registration in every bundle.
     */
    String clan_status = "";
    String game_name = "";
    /**
     * Skill tier from the arguments. "fun", "amateur" and "pro" pick the badge text and
     * background; any other value, including null, leaves the badge as the layout has it.
     */
    String funAmPro = "";

    /**
     * user_clan_id, type, clan_title and memberString come from the detail response and are
     * forwarded unchanged to TournamentRegistrationFragment. user_clan_id is also the clan that
     * leaveClan sends.
     */
    String user_clan_id;
    String type;
    String clan_title;
    /**
     * Raw JSON text of the clan_members array, forwarded to registration as one string.
     */
    String memberString;
    /**
     * From the arguments. "true" replaces the prize label with " Qualifier". It must not be null
     * by the time a detail response is rendered, because equals is called on it there.
     */
    String qualifier;
    /**
     * Parsed clan members, cleared and rebuilt on each successful detail response.
     */
    ArrayList<ClanMemberModel> listClanMember = new ArrayList<>();
    String max_winners;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attachToRoot false; the fragment manager attaches the returned view to
        // container itself.
        View v = inflater.inflate(R.layout.league_fragment_detail, container, false);

        // Created before any request is started, because each request method calls
        // showProgressView on this instance.
        progressDialog = new MyProgressDialog();

        // The ad is requested every time; the preferences only decide how it is shown.
        AdView mAdView = (AdView) v.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        // If the stored value is below 2 the ad view is GONE. Otherwise a VIP user gets GONE and
        // anyone else gets INVISIBLE, which keeps the ad's space in the layout. So after this
        // block the view is either GONE or INVISIBLE.
        int ad = Utility.getIntFromPreferences(AppConstant.AD_SHOW_KEY, getActivity());
        if (ad < 2) {
            mAdView.setVisibility(View.GONE);

        } else {
            mAdView.setVisibility(View.VISIBLE);
            boolean VIP_PLAN = Utility.getBooleanFromPreferences(AppConstant.VIP_PLAN_KEY, getActivity());
            if (VIP_PLAN) {
                mAdView.setVisibility(View.GONE);
            } else {
                mAdView.setVisibility(View.INVISIBLE);
            }
        }

        // Game id and user id are read before any request is built, since every getParams reads
        // these fields.
        gameId = Utility.getStringFromPreferences(AppConstant.GAME_ID_KEY, getActivity());
        userIdFromPreference();
        // Arguments must exist. A missing int key yields 0, and getString yields null for a
        // missing key, so qualifier may be null here.
        tournamentId = getArguments().getInt(AppConstant.ID_FRAGMENT_KEY);
        qualifier = getArguments().getString("qualifier");
        // getString returns null rather than throwing when the key is absent, so funAmPro can be
        // null; listItemWork wraps its use in its own try.
        try {
            funAmPro = getArguments().getString("FUN_AMA_PRO_KEY");
        } catch (Exception e) {
        }


        Log.d("check", "tournamentId " + tournamentId);
        Log.d("check", "funAmPro " + funAmPro);
        // Order matters. findById binds the views that listenerWork attaches listeners to and that
        // the tab-reset block below paints, and it also sets "TID: " from tournamentId, which was
        // read just above.
        findById(v);
        listItemWork(v);
        listenerWork();

        // Starts on the overview tab, with the same colors and captions a click on rl_overview_tab
        // would set.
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

        // Overview content goes into ll_all_tab_data without a back-stack entry, so Back does not
        // remove it and onBackStackChanged is not triggered.
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        LeagueOverviewNativeFragment fragment = new LeagueOverviewNativeFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(AppConstant.ID_FRAGMENT_KEY, tournamentId);
        fragment.setArguments(bundle);
        transaction.replace(R.id.ll_all_tab_data, fragment);
        transaction.commit();


        // Started last, after every view it updates is bound. Volley delivers the response later
        // on the main thread, where the views can be touched.
        getJsonRequestTournamentsDetails();
        return v;
    }

    /**
     * Binds the header views and sets the skill badge. A null or unmatched funAmPro skips the
     * badge text, and a null one also skips its font; the lookups after the try still run.
     */
    private void listItemWork(View v) {

        TextView txt_fun_amatuer_pro = (TextView) v.findViewById(R.id.txt_fun_amatuer_pro);
        RelativeLayout rl_fum_amatuer_pro = (RelativeLayout) v.findViewById(R.id.rl_fum_amatuer_pro);
        txtType = (TextView) v.findViewById(R.id.txt_type);
        txtDate = (TextView) v.findViewById(R.id.txt_date);
        Utility.setFont(txtDate, getActivity());
        txtTime = (TextView) v.findViewById(R.id.txt_time);
        Utility.setFont(txtTime, getActivity());
        // equals on a null funAmPro throws NullPointerException. The catch below swallows it, so
        // the badge keeps its layout text and background.
        try {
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
        } catch (Exception e) {
        }

        // Header text views filled by the detail response: title, team size and the participant
        // count.
        txtIdN = (TextView) v.findViewById(R.id.txt_id_n);
        Utility.setFont(txtIdN, getActivity());
        txt_title = (TextView) v.findViewById(R.id.txt_title);
        Utility.setFont(txt_title, getActivity());
        txtPlayer = (TextView) v.findViewById(R.id.txt_players);
        Utility.setFont(txtPlayer, getActivity());
    }

    /**
     * Reads the signed-in user's id from preferences. The detail, bracket, pool, platform and clan
     * requests all send it.
     */
    private void userIdFromPreference() {
        userId = Utility.getIntFromPreferences(AppConstant.USER_ID_KEY, getActivity());
    }

    /**
     * Binds every view used elsewhere and sets fonts and starting visibility. Report issue,
     * go-to-matches, other prize and minimum participants start hidden until the detail response
     * decides. It must run before listenerWork, which dereferences these fields.
     */
    private void findById(View v) {

        // Hidden here, and every is_registered branch in the detail response keeps it hidden.
        btnReportIssue = (Button) v.findViewById(R.id.btn_report_issue);
        Utility.setFont(btnReportIssue, getActivity());
        btnReportIssue.setVisibility(View.GONE);
        imgCoin = (ImageView) v.findViewById(R.id.img_coin);
        txtGoToMymatches = (TextView) v.findViewById(R.id.txt_go_to_my_matches_to_play);
        Utility.setFontBold(txtGoToMymatches, getActivity());
        txtGoToMymatches.setVisibility(View.GONE);
        // The join-now control is a RelativeLayout acting as a button. Its label is the separate
        // txtJoinNow, which the detail response rewrites along with mBtnRegister.
        btnJoinNow = (RelativeLayout) v.findViewById(R.id.rl_join_now_new);
        txtJoinNow = (TextView) v.findViewById(R.id.txt_join_now);
        txt_fee = (TextView) v.findViewById(R.id.txt_fee);
        imgFeeCoin = (ImageView) v.findViewById(R.id.img_ub_coin_fee);
        txtFeeCoin = (TextView) v.findViewById(R.id.txt_fee_coin);

        txt_playres_new = (TextView) v.findViewById(R.id.txt_playres_new);
        Utility.setFont(txt_playres_new, getActivity());

        txt_registration_end_start_as_text = (TextView) v.findViewById(R.id.txt_registration_end_start_as_text);
        txt_registration_end = (TextView) v.findViewById(R.id.txt_registraion_end);
        Utility.setFont(txt_registration_end, getActivity());


        txt_team_size_as_text_new = (TextView) v.findViewById(R.id.txt_team_size_as_text_new);
        txt_team_size_new = (TextView) v.findViewById(R.id.txt_team_size_new);
        Utility.setFont(txt_team_size_new, getActivity());

        txt_platform_as_text_new = (TextView) v.findViewById(R.id.txt_platform_as_text_new);
        txt_platform_new = (TextView) v.findViewById(R.id.txt_platform_new);
        Utility.setFont(txt_platform_new, getActivity());

        txt_tournament_start_as_text = (TextView) v.findViewById(R.id.txt_tournament_start_as_text);
        txt_tournament_start = (TextView) v.findViewById(R.id.txt_tournament_start);
        Utility.setFont(txt_tournament_start, getActivity());


        txtId = (TextView) v.findViewById(R.id.txt_id);
        Utility.setFont(txtId, getActivity());
        // tournamentId is already set here, because onCreateView reads the arguments before
        // calling findById.
        txtId.setText("TID: " + tournamentId);
        txtVenue = (TextView) v.findViewById(R.id.txt_venue);
        Utility.setFont(txtVenue, getActivity());
        txtPrize = (TextView) v.findViewById(R.id.txt_prize);
        Utility.setFont(txtPrize, getActivity());
        txtOtherPrize = (TextView) v.findViewById(R.id.txt_otherprize);
        Utility.setFont(txtOtherPrize, getActivity());
        txtOtherPrize.setVisibility(View.GONE);
        txt_min_participants_to_live = (TextView) v.findViewById(R.id.txt_min_participants_to_live);
        Utility.setFont(txt_min_participants_to_live, getActivity());
        txt_min_participants_to_live.setVisibility(View.GONE);
        txtINR = (TextView) v.findViewById(R.id.txt_inr_as_text);
        Utility.setFont(txtINR, getActivity());
        TextView txtHowToPlay = (TextView) v.findViewById(R.id.txt_how_to_play);
        // Opens a separate activity instead of a fragment, so nothing is pushed on this fragment
        // manager's back stack.
        txtHowToPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getActivity(), HowToPlayTournamentNewActivity.class);
                startActivity(i);
            }
        });

        // Container for the tab contents. Each tab click and the bracket and pool loaders replace
        // whatever fragment is inside it.
        llAllTabData = (LinearLayout) v.findViewById(R.id.ll_all_tab_data);
        rl_overview_tab = (RelativeLayout) v.findViewById(R.id.rl_overview_tab);
        rl_bracet_tab = (RelativeLayout) v.findViewById(R.id.rl_bracet_tab);
        rl_participants_tab = (RelativeLayout) v.findViewById(R.id.rl_participants_tab);
        rl_prize_pool_tab = (RelativeLayout) v.findViewById(R.id.rl_prize_pool_tab);
        rl_rules_tab = (RelativeLayout) v.findViewById(R.id.rl_rules_tab);
        txt_overview = (TextView) v.findViewById(R.id.txt_overview);

        txt_bracket = (TextView) v.findViewById(R.id.txt_bracket);
        txt_participants = (TextView) v.findViewById(R.id.txt_participants);
        txt_prize_pool = (TextView) v.findViewById(R.id.txt_prize_pool);
        txt_rules = (TextView) v.findViewById(R.id.txt_rules);
        ImageView img_back = (ImageView) v.findViewById(R.id.img_back);
        // The back arrow ends by popping the top entry of the activity's back stack. popBackStack
        // is asynchronous, so the pop happens after this click returns.
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LeagueDetailFragment fragment = new LeagueDetailFragment();
                FragmentManager manager = getActivity().getSupportFragmentManager();
                FragmentTransaction transaction = manager.beginTransaction();
                transaction.remove(fragment);
                transaction.commit();
                manager.popBackStack();
            }
        });


        imgLogo = (NetworkImageView) v.findViewById(R.id.img_logo);
        img_game_character = (NetworkImageView)v.findViewById(R.id.img_game_character);
        img_game_logo = (NetworkImageView)v.findViewById(R.id.img_game_logo);
        // Game logo URL kept in preferences; loadImage does nothing when it is empty.
        String networkLogo = Utility.getStringFromPreferences(AppConstant.GAME_LOGO_URL_KEY, getActivity());
        loadImage(imgLogo, networkLogo);


        mRlPrize = (RelativeLayout) v.findViewById(R.id.rl_prize);
        // bringToFront reorders the view within its parent so it is drawn above overlapping
        // siblings; txtShare gets the same treatment below.
        mRlPrize.bringToFront();


        imgTournament = (ImageView) v.findViewById(R.id.img_tournament);

        // mBtnRegister and btnJoinNow run the same registration flow, and the detail response sets
        // their enabled state and labels together.
        mBtnRegister = (Button) v.findViewById(R.id.btn_register);
        Utility.setFont(mBtnRegister, getActivity());
        mTxtTournamentName = (TextView) v.findViewById(R.id.txt_tournament_name);
        Utility.setFont(mTxtTournamentName, getActivity());
        mTxtTournamentDate = (TextView) v.findViewById(R.id.txt_tournament_date);
        Utility.setFont(mTxtTournamentDate, getActivity());
        mTxtPrizeMoney = (TextView) v.findViewById(R.id.txt_prize_money);
        // The selected state is what lets a TextView whose layout uses marquee ellipsizing scroll
        // long prize text.
        mTxtPrizeMoney.setSelected(true);
        Utility.setFont(mTxtPrizeMoney, getActivity());
        mTxtFeeOrFree = (TextView) v.findViewById(R.id.txt_fee_or_free);
        Utility.setFont(mTxtFeeOrFree, getActivity());
        mTxtGameType = (TextView) v.findViewById(R.id.txt_game_type);
        Utility.setFont(mTxtGameType, getActivity());
        mTxtTournamentType = (TextView) v.findViewById(R.id.txt_tournament_type);
        Utility.setFont(mTxtTournamentType, getActivity());
        mTxtBracketSize = (TextView) v.findViewById(R.id.txt_bracket_size);
        Utility.setFont(mTxtBracketSize, getActivity());
        mTxtTeamSize = (TextView) v.findViewById(R.id.txt_team_size);
        Utility.setFont(mTxtTeamSize, getActivity());
        mTxtHalfLength = (TextView) v.findViewById(R.id.txt_half_length);
        Utility.setFont(mTxtHalfLength, getActivity());
        mTxtTournamentVanue = (TextView) v.findViewById(R.id.txt_tournament_vanue);
        Utility.setFont(mTxtTournamentVanue, getActivity());
        mTxtCheckInTime = (TextView) v.findViewById(R.id.txt_check_in_time);
        Utility.setFont(mTxtCheckInTime, getActivity());
        mRlBracket = (RelativeLayout) v.findViewById(R.id.rl_bracket);
        mRlRule = (RelativeLayout) v.findViewById(R.id.rl_rule);
        mRlHowToPlay = (RelativeLayout) v.findViewById(R.id.rl_how_to_play);
        mRlParticipants = (RelativeLayout) v.findViewById(R.id.rl_participants);
        mRlOverview = (RelativeLayout) v.findViewById(R.id.rl_overview);
        mRlMatchVideo = (RelativeLayout) v.findViewById(R.id.rl_match_video);
        mRlPrizeDistribution = (RelativeLayout) v.findViewById(R.id.rl_prize_dis);

        // Holds the label/value rows that the detail response builds in code; the response clears
        // it before adding rows.
        llTournamentsDetail = (LinearLayout) v.findViewById(R.id.ll_tournaments_detail);
        TextView txt_tournament_date_as_text = (TextView) v.findViewById(R.id.txt_tournament_date_as_text);
        Utility.setFont(txt_tournament_date_as_text, getActivity());
        TextView txt_prize_money_as_text = (TextView) v.findViewById(R.id.txt_prize_money_as_text);
        Utility.setFont(txt_prize_money_as_text, getActivity());
        TextView txt_tournament_detail_as_text = (TextView) v.findViewById(R.id.txt_tournament_detail_as_text);
        Utility.setFont(txt_tournament_detail_as_text, getActivity());
        TextView txt_game_type_as_text = (TextView) v.findViewById(R.id.txt_game_type_as_text);
        Utility.setFont(txt_game_type_as_text, getActivity());
        TextView txt_tournament_type_as_text = (TextView) v.findViewById(R.id.txt_tournament_type_as_text);
        Utility.setFont(txt_tournament_type_as_text, getActivity());
        TextView txt_bracket_size_as_text = (TextView) v.findViewById(R.id.txt_bracket_size_as_text);
        Utility.setFont(txt_bracket_size_as_text, getActivity());
        TextView txt_team_size_as_text = (TextView) v.findViewById(R.id.txt_team_size_as_text);
        Utility.setFont(txt_team_size_as_text, getActivity());
        TextView txt_half_lenght_as_text = (TextView) v.findViewById(R.id.txt_half_lenght_as_text);
        Utility.setFont(txt_half_lenght_as_text, getActivity());
        TextView txt_tournament_vanue_as_text = (TextView) v.findViewById(R.id.txt_tournament_vanue_as_text);
        Utility.setFont(txt_tournament_vanue_as_text, getActivity());
        TextView txt_check_in_time_as_text = (TextView) v.findViewById(R.id.txt_check_in_time_as_text);
        Utility.setFont(txt_check_in_time_as_text, getActivity());

        txt_bracket_as_text = (TextView) v.findViewById(R.id.txt_bracket_as_text);
        Utility.setFont(txt_bracket_as_text, getActivity());
        TextView txt_rules_as_text = (TextView) v.findViewById(R.id.txt_rules_as_text);
        Utility.setFont(txt_rules_as_text, getActivity());
        TextView txt_how_to_play_as_text = (TextView) v.findViewById(R.id.txt_how_to_play_as_text);
        Utility.setFont(txt_how_to_play_as_text, getActivity());
        TextView txt_participants_as_text = (TextView) v.findViewById(R.id.txt_participants_as_text);
        Utility.setFont(txt_participants_as_text, getActivity());

        // Share text; its click handler in listenerWork builds a plain-text share intent.
        txtShare = (TextView) v.findViewById(R.id.txt_share);
        Utility.setFont(txtShare, getActivity());
        txtShare.bringToFront();


    }

    /**
     * Does nothing for an empty url, leaving the view as it is. Otherwise it asks the shared
     * ImageLoader for the image, with the default tournament icon as both loading and error image,
     * then binds the url so the NetworkImageView manages its own request. A null url would throw
     * on equals.
     */
    private void loadImage(NetworkImageView imgLogo, String url) {
        if (url.equals("")) {
        } else {
            ImageLoader mImageLoader;
            // Get the ImageLoader through your singleton class.
            mImageLoader = CustomVolleyRequest.getInstance(getContext())
                    .getImageLoader();

            // getImageListener sets the default icon while loading and again on error, then the
            // fetched bitmap on success.
            mImageLoader.get(url, ImageLoader.getImageListener(imgLogo,
                    R.drawable.default_game_tournament_icon, R.drawable.default_game_tournament_icon));

            // Set the URL of the image that should be loaded into this view, and
            // specify the ImageLoader that will be used to make the request.
            imgLogo.setImageUrl(url, mImageLoader);
        }
    }

    /**
     * Wires every click handler. Handlers read fields such as platform, clan_status and
     * bracket_or_pool when the click happens, so a tap before the detail response arrives sees
     * their initial values.
     */
    private void listenerWork() {
        btnReportIssue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent inreportIssuekActivity = new Intent(getActivity(), ReportIssuekActivity.class);
                // The report screen receives the game id, a tournament item type and this
                // tournament's id as extras.
                inreportIssuekActivity.putExtra("game_id", gameId);
                inreportIssuekActivity.putExtra("item_name", AppConstant.ITEM_TOURNAMENT);
                inreportIssuekActivity.putExtra("item_id", tournamentId);
                startActivity(inreportIssuekActivity);
            }
        });

        txtShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("check", "Share");
                // ACTION_SEND with type text/plain makes the chooser offer any app that accepts
                // text. The body is a share link ending in the tournament id, and the subject is a
                // fixed string.
                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                String shareBody = "http://share.example/android-app/share-tournament.php?data=" + tournamentId + "";
                sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Subject Here");
                sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                startActivity(Intent.createChooser(sharingIntent, "Share via"));
            }
        });


        // The bracket and pool loaders put their fragment into ll_all_tab_data, so this row
        // changes the tab content without updating the tab highlight.
        mRlBracket.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // bracket_or_pool is "" until a detail response sets it. Any value other than
                // "bracket", including "pool" and "", loads pools.
                if (bracket_or_pool.equals("bracket")) {
                    getJsonRequestBracket();
                } else {
                    getJsonRequestPools();
                }
            }
        });
        // Rules, participants, match video, overview, how-to-play and prize rows each replace
        // rl_scrollcontainer and push a named entry, so Back returns to the detail screen. Because
        // the back stack changes, each of them also triggers a detail reload once this fragment is
        // registered as a listener.
        mRlRule.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                RulesFragment fragment = new RulesFragment();
                Bundle bundle = new Bundle();
                bundle.putInt(AppConstant.ID_FRAGMENT_KEY, tournamentId);
                fragment.setArguments(bundle);
                transaction.replace(R.id.rl_scrollcontainer, fragment);
                transaction.addToBackStack("TournamentRules");
                transaction.commit();
            }
        });

        mRlParticipants.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                ParticipantsFragment fragment = new ParticipantsFragment();
                Bundle bundle = new Bundle();
                bundle.putInt(AppConstant.ID_FRAGMENT_KEY, tournamentId);
                // Passes false under PARTICIPANT_APP_BAR_FRAGMENT_KEY, while the participants tab
                // passes true.
                bundle.putBoolean(AppConstant.PARTICIPANT_APP_BAR_FRAGMENT_KEY, false);
                fragment.setArguments(bundle);
                transaction.replace(R.id.rl_scrollcontainer, fragment);
                transaction.addToBackStack("TournamentParticipant");
                transaction.commit();
            }
        });

        mRlMatchVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                MatchVideoFragment fragment = new MatchVideoFragment();
                Bundle bundle = new Bundle();
                bundle.putInt(AppConstant.ID_FRAGMENT_KEY, tournamentId);
                fragment.setArguments(bundle);
                transaction.replace(R.id.rl_scrollcontainer, fragment);
                // The name "TournamentBucket" is shared by match video, overview and prize
                // entries, so popping back to that name acts on the most recent of them.
                transaction.addToBackStack("TournamentBucket");
                transaction.commit();
            }
        });
        mRlOverview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                LeagueOverviewNativeFragment fragment = new LeagueOverviewNativeFragment();
                Bundle bundle = new Bundle();
                bundle.putInt(AppConstant.ID_FRAGMENT_KEY, tournamentId);
                fragment.setArguments(bundle);
                transaction.replace(R.id.rl_scrollcontainer, fragment);
                transaction.addToBackStack("TournamentBucket");
                transaction.commit();
            }
        });
        mRlHowToPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                HowToPlayFragment fragment = new HowToPlayFragment();
                Bundle bundle = new Bundle();
                bundle.putInt(AppConstant.ID_FRAGMENT_KEY, tournamentId);
                fragment.setArguments(bundle);
                transaction.replace(R.id.rl_scrollcontainer, fragment);
                transaction.addToBackStack("TournamentHowToPlay");
                transaction.commit();
            }
        });
        mRlPrizeDistribution.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                PrizeDistributionFragment fragment = new PrizeDistributionFragment();
                Bundle bundle = new Bundle();
                bundle.putInt(AppConstant.ID_FRAGMENT_KEY, tournamentId);
                fragment.setArguments(bundle);
                transaction.replace(R.id.rl_scrollcontainer, fragment);
                transaction.addToBackStack("TournamentBucket");
                transaction.commit();
            }
        });

        // Registration flow. A clan member is asked to leave the clan first, a "pc" tournament
        // opens registration directly, and any other platform first asks the server whether the
        // user already has an ID for it.
        mBtnRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The clan check runs before the platform check, so a member never reaches
                // registration from here.
                if (clan_status.equals("member")) {
                    openDialogLeaveClan();
                } else {
                    if (platform.equals("pc")) {
                        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                        TournamentRegistrationFragment fragment = new TournamentRegistrationFragment();
                        Bundle bundle = new Bundle();
                        bundle.putInt(AppConstant.TOURNAMENT_REGISTER_TOURNAMENT_ID_KEY, tournamentId);
                        bundle.putString(AppConstant.TOURNAMENT_REGISTER_TOURNAMENT_IMAGE_KEY, image);
                        bundle.putString(AppConstant.TOURNAMENT_REGISTER_TOURNAMENT_NAME_KEY, title);
                        bundle.putString(AppConstant.TOURNAMENT_REGISTER_TOURNAMENT_DATE_KEY, tournament_date + " " + tournament_start_time);
                        // Prize text starts with both parts and is replaced when one part is zero.
                        // For example, prize_money 500 and prize_coins 0 gives "500 + Ub Coins 0",
                        // which becomes the rupee sign then "500". When both are zero the rupee
                        // check runs last and wins, giving a rupee 0.
                        bundle.putString(AppConstant.TOURNAMENT_REGISTER_TOURNAMENT_PRIZE_KEY, prize_money + " + Ub Coins " + prize_coins);
                        if (prize_money == 0) {
                            bundle.putString(AppConstant.TOURNAMENT_REGISTER_TOURNAMENT_PRIZE_KEY, "Ub Coins " + prize_coins);
                        }
                        if (prize_coins == 0) {
                            bundle.putString(AppConstant.TOURNAMENT_REGISTER_TOURNAMENT_PRIZE_KEY, "\u20B9 " + prize_money);
                        }
                        bundle.putString(AppConstant.TOURNAMENT_REGISTER_TOURNAMENT_VENUE_KEY, tournament_venue);
                        bundle.putInt(AppConstant.TOURNAMENT_REGISTER_TOURNAMENT_FEE_KEY, fee);
                        bundle.putString(AppConstant.TOURNAMENT_REGISTER_TOURNAMENT_COIN_REGISTRATION_KEY, coin_registration);
                        bundle.putString(AppConstant.TOURNAMENT_REGISTER_TOURNAMENT_COIN_NEEDED_KEY, "" + coins_needed);
                        bundle.putString(AppConstant.TOURNAMENT_REGISTER_TOURNAMENT_QUALIFIER_KEY, qualifier);
                        bundle.putString(AppConstant.TOURNAMENT_REGISTER_TOURNAMENT_CLAN_STATUS_KEY, clan_status);
                        bundle.putString(AppConstant.TOURNAMENT_REGISTER_TOURNAMENT_PLATFORM_KEY, platform);
                        bundle.putString(AppConstant.TOURNAMENT_REGISTER_TOURNAMENT_GAME_NAME_KEY, game_name);
                        bundle.putInt(AppConstant.TOURNAMENT_REGISTER_TOURNAMENT_NO_OF_PLAYER_KEY, noOfPlayer);
                        bundle.putString(AppConstant.TOURNAMENT_REGISTER_TOURNAMENT_TYPE_KEY, type);
                        bundle.putString(AppConstant.TOURNAMENT_REGISTER_TOURNAMENT_CLAN_ID_KEY, user_clan_id);
                        bundle.putString(AppConstant.TOURNAMENT_REGISTER_TOURNAMENT_CLAN_TITLE_KEY, clan_title);
                        bundle.putString(AppConstant.TOURNAMENT_REGISTER_TOURNAMENT_MEMBER_STRING_KEY, memberString);
                        bundle.putInt(AppConstant.TOURNAMENT_REGISTER_TOURNAMENT_applicable_bonus_cash_KEY, applicable_bonus_cash);
                        bundle.putInt(AppConstant.TOURNAMENT_REGISTER_TOURNAMENT_bonus_cash_balance_KEY, bonus_cash_balance);
                        fragment.setArguments(bundle);
                        // Removing and then adding keeps exactly one registration no matter how
                        // often the user taps. The fragment manager keeps listeners in a list, so
                        // a plain add would deliver onBackStackChanged once per add.
                        getActivity().getSupportFragmentManager().removeOnBackStackChangedListener(LeagueDetailFragment.this);
                        getActivity().getSupportFragmentManager().addOnBackStackChangedListener(LeagueDetailFragment.this);
                        // Registration replaces rl_scrollcontainer_tournament_details and is
                        // pushed as "TournamentRegistrationFragment". Popping it changes the back
                        // stack and so triggers a fresh detail load.
                        transaction.replace(R.id.rl_scrollcontainer_tournament_details, fragment);
                        transaction.addToBackStack("TournamentRegistrationFragment");
                        transaction.commit();
                    } else {
                        // Any platform other than "pc", including "" before details load, goes
                        // through the server-side ID check.
                        Log.d("check", "platform " + platform);
                        getJsonRequestPlatformId();
                    }
                }


            }
        });

        // Same flow as mBtnRegister. The differences are the "UC" prize wording and the extra
        // max_winners entry in the bundle.
        btnJoinNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("mcheck", "platform " + platform);
                if (clan_status.equals("member")) {
                    openDialogLeaveClan();
                } else {
                    if (platform.equals("pc")) {
                        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                        TournamentRegistrationFragment fragment = new TournamentRegistrationFragment();
                        Bundle bundle = new Bundle();
                        bundle.putInt(AppConstant.TOURNAMENT_REGISTER_TOURNAMENT_ID_KEY, tournamentId);
                        bundle.putString(AppConstant.TOURNAMENT_REGISTER_TOURNAMENT_IMAGE_KEY, image);
                        bundle.putString(AppConstant.TOURNAMENT_REGISTER_TOURNAMENT_NAME_KEY, title);
                        bundle.putString(AppConstant.TOURNAMENT_REGISTER_TOURNAMENT_DATE_KEY, tournament_date + " " + tournament_start_time);
                        // Same zero rules as the register button. For example, prize_money 0 and
                        // prize_coins 20 gives "UC 20".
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
                        bundle.putString(AppConstant.TOURNAMENT_REGISTER_TOURNAMENT_COIN_NEEDED_KEY, "" + coins_needed);
                        bundle.putString(AppConstant.TOURNAMENT_REGISTER_TOURNAMENT_QUALIFIER_KEY, qualifier);
                        bundle.putString(AppConstant.TOURNAMENT_REGISTER_TOURNAMENT_CLAN_STATUS_KEY, clan_status);
                        bundle.putString(AppConstant.TOURNAMENT_REGISTER_TOURNAMENT_PLATFORM_KEY, platform);
                        bundle.putString(AppConstant.TOURNAMENT_REGISTER_TOURNAMENT_GAME_NAME_KEY, game_name);
                        bundle.putInt(AppConstant.TOURNAMENT_REGISTER_TOURNAMENT_NO_OF_PLAYER_KEY, noOfPlayer);
                        bundle.putString(AppConstant.TOURNAMENT_REGISTER_TOURNAMENT_TYPE_KEY, type);
                        bundle.putString(AppConstant.TOURNAMENT_REGISTER_TOURNAMENT_CLAN_ID_KEY, user_clan_id);
                        bundle.putString(AppConstant.TOURNAMENT_REGISTER_TOURNAMENT_CLAN_TITLE_KEY, clan_title);
                        bundle.putString(AppConstant.TOURNAMENT_REGISTER_TOURNAMENT_MEMBER_STRING_KEY, memberString);
                        bundle.putInt(AppConstant.TOURNAMENT_REGISTER_TOURNAMENT_applicable_bonus_cash_KEY, applicable_bonus_cash);
                        bundle.putInt(AppConstant.TOURNAMENT_REGISTER_TOURNAMENT_bonus_cash_balance_KEY, bonus_cash_balance);
                        bundle.putString(AppConstant.TOURNAMENT_REGISTER_TOURNAMENT_MAX_WINNER_KEY, max_winners);
                        fragment.setArguments(bundle);
                        getActivity().getSupportFragmentManager().removeOnBackStackChangedListener(LeagueDetailFragment.this);
                        getActivity().getSupportFragmentManager().addOnBackStackChangedListener(LeagueDetailFragment.this);
                        transaction.replace(R.id.rl_scrollcontainer_tournament_details, fragment);
                        transaction.addToBackStack("TournamentRegistrationFragment");
                        transaction.commit();
                    } else {
                        Log.d("mcheck", "ID checking");
                        getJsonRequestPlatformId();
                    }
                }


            }
        });

        // Each tab click resets all five backgrounds and captions, then marks its own tab. The
        // bracket caption is set from the resource and then overwritten with "Bracket" or "Pool"
        // once bracket_or_pool is known.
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

                // With bracket_or_pool still "" neither branch matches, so the resource caption
                // set just above stays.
                if (bracket_or_pool.equals("bracket")) {
                    txt_bracket.setText("Bracket");
                } else if (bracket_or_pool.equals("pool")) {
                    txt_bracket.setText("Pool");
                }

                txt_participants.setText(R.string.participants);
                txt_participants.setTextColor(getResources().getColor(R.color.white));
                txt_prize_pool.setText(R.string.prize_pool);
                txt_prize_pool.setTextColor(getResources().getColor(R.color.white));
                txt_rules.setText(R.string.rules);
                txt_rules.setTextColor(getResources().getColor(R.color.white));


                // Replaced without addToBackStack, so switching tabs adds no entries for Back and
                // does not fire onBackStackChanged.
                FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                LeagueOverviewNativeFragment fragment = new LeagueOverviewNativeFragment();
                Bundle bundle = new Bundle();
                bundle.putInt(AppConstant.ID_FRAGMENT_KEY, tournamentId);
                fragment.setArguments(bundle);
                transaction.replace(R.id.ll_all_tab_data, fragment);
                transaction.commit();
            }
        });
        // Highlights the bracket tab, then loads brackets or pools into ll_all_tab_data, using the
        // same rule as the mRlBracket row.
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

                // The selected bracket tab shows the underlined bracket or pool caption. With
                // bracket_or_pool still "" the underlined bracket caption set above stays.
                if (bracket_or_pool.equals("bracket")) {
                    txt_bracket.setText(R.string.bracket_underline);
                } else if (bracket_or_pool.equals("pool")) {
                    txt_bracket.setText(R.string.pool_underline);
                }

                txt_participants.setText(R.string.participants);
                txt_participants.setTextColor(getResources().getColor(R.color.white));
                txt_prize_pool.setText(R.string.prize_pool);
                txt_prize_pool.setTextColor(getResources().getColor(R.color.white));
                txt_rules.setText(R.string.rules);
                txt_rules.setTextColor(getResources().getColor(R.color.white));


                // Only the exact value "bracket" loads brackets; "pool", "" and anything else load
                // pools.
                if (bracket_or_pool.equals("bracket")) {
                    getJsonRequestBracket();
                } else {
                    getJsonRequestPools();
                }
            }
        });
        // Highlights the participants tab and shows ParticipantsFragment inside the tab area.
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

                if (bracket_or_pool.equals("bracket")) {
                    txt_bracket.setText("Bracket");
                } else if (bracket_or_pool.equals("pool")) {
                    txt_bracket.setText("Pool");
                }

                txt_participants.setText(R.string.participants_underline);
                txt_participants.setTextColor(getResources().getColor(R.color.white));
                txt_prize_pool.setText(R.string.prize_pool);
                txt_prize_pool.setTextColor(getResources().getColor(R.color.white));
                txt_rules.setText(R.string.rules);
                txt_rules.setTextColor(getResources().getColor(R.color.white));


                FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                ParticipantsFragment fragment = new ParticipantsFragment();
                Bundle bundle = new Bundle();
                bundle.putInt(AppConstant.ID_FRAGMENT_KEY, tournamentId);
                // Passes true here, while the participants row button passes false under the same
                // key.
                bundle.putBoolean(AppConstant.PARTICIPANT_APP_BAR_FRAGMENT_KEY, true);
                fragment.setArguments(bundle);
                transaction.replace(R.id.ll_all_tab_data, fragment);
                transaction.commit();
            }
        });
        // Highlights the prize tab and shows PrizeDistributionFragment inside the tab area, again
        // without a back-stack entry.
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

                if (bracket_or_pool.equals("bracket")) {
                    txt_bracket.setText("Bracket");
                } else if (bracket_or_pool.equals("pool")) {
                    txt_bracket.setText("Pool");
                }

                txt_participants.setText(R.string.participants);
                txt_participants.setTextColor(getResources().getColor(R.color.white));
                txt_prize_pool.setText(R.string.prize_pool_underline);
                txt_prize_pool.setTextColor(getResources().getColor(R.color.white));
                txt_rules.setText(R.string.rules);
                txt_rules.setTextColor(getResources().getColor(R.color.white));


                FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                PrizeDistributionFragment fragment = new PrizeDistributionFragment();
                Bundle bundle = new Bundle();
                bundle.putInt(AppConstant.ID_FRAGMENT_KEY, tournamentId);
                fragment.setArguments(bundle);
                transaction.replace(R.id.ll_all_tab_data, fragment);
                transaction.commit();
            }
        });
        // Highlights the rules tab and shows RulesFragment inside the tab area.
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

                if (bracket_or_pool.equals("bracket")) {
                    txt_bracket.setText("Bracket");
                } else if (bracket_or_pool.equals("pool")) {
                    txt_bracket.setText("Pool");
                }

                txt_participants.setText(R.string.participants);
                txt_participants.setTextColor(getResources().getColor(R.color.white));
                txt_prize_pool.setText(R.string.prize_pool);
                txt_prize_pool.setTextColor(getResources().getColor(R.color.white));
                txt_rules.setText(R.string.rules_underline);
                txt_rules.setTextColor(getResources().getColor(R.color.white));


                FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                RulesFragment fragment = new RulesFragment();
                Bundle bundle = new Bundle();
                bundle.putInt(AppConstant.ID_FRAGMENT_KEY, tournamentId);
                fragment.setArguments(bundle);
                transaction.replace(R.id.ll_all_tab_data, fragment);
                transaction.commit();
            }
        });
    }

    /**
     * Fetches and renders the tournament. The response handler first parses into fields and then
     * renders in a second try, so rendering reads values from this response or, for keys it failed
     * to reach, from earlier ones. It is called from onCreateView, onBackStackChanged and after
     * leaveClan, so it must tolerate running many times.
     */
    private void getJsonRequestTournamentsDetails() {


        // The list is cleared both here and again in the response, so rows are never appended
        // twice even if two requests overlap.
        llTournamentsDetail.removeAllViews();
        progressDialog.showProgressView(getActivity());
        StringRequest sr = new StringRequest(Request.Method.POST, AllUrl.MAIN_URL, new Response.Listener<String>() {

            // Kept as fields of the anonymous listener so both try blocks share them. result stays
            // "" when parsing throws before "result" is read, and "" counts as not successful.
            String result = "";
            JSONObject jObj = null;
            String isRegistered = "";

            String game_type = "";
            String no_of_participants = "";
            String max_participants = "";
            String tournament_type = "";
            String bracket_size = "";
            String team_size = "";
            int color = 0;
            String check_in_time = "";
            String match_type = "";

            @Override
            public void onResponse(String response) {
                // Any JSON exception ends parsing where it happens, and the catch swallows it.
                // Fields read before the throw keep their new values; later ones keep their
                // previous values.
                try {
                    jObj = new JSONObject(response);
                    result = jObj.getString("result");
                    // is_registered and clan_status are read before result is checked, so they
                    // update even when result is "false", as long as the keys are present. A
                    // missing key throws and skips the rest of parsing.
                    isRegistered = jObj.getString("is_registered");
                    clan_status = jObj.getString("clan_status");
                    // Only a result of exactly "true" fills the data fields.
                    if (result.equals("true")) {

                        JSONObject jObjdata = jObj.getJSONObject("data");
                        tournament_image = jObjdata.getString("tournament_image");
                        tournament_logo = jObjdata.getString("tournament_logo");
                        image = jObjdata.getString("image");
                        title = jObjdata.getString("title");
                        satate = jObjdata.getString("state");
                        game_name = jObjdata.getString("game_name");


                        tournament_date = jObjdata.getString("tournament_date");

                        // getInt accepts a number or a numeric string and throws otherwise, which
                        // ends parsing at that key.
                        prize_money = jObjdata.getInt("max_prize_pool");
                        noOfPlayer = jObjdata.getInt("clan_size");
                        fee = jObjdata.getInt("fee");

                        game_type = jObjdata.getString("game_type");
                        no_of_participants = jObjdata.getString("no_of_participants");
                        max_participants = jObjdata.getString("max_participants");

                        // From here on platform and bracket_or_pool hold server values, which
                        // later clicks read.
                        platform = jObjdata.getString("platform");
                        Log.d("mcheck", "platform " + platform);
                        bracket_or_pool = jObjdata.getString("bracket_or_pool");
                        tournament_type = jObjdata.getString("tournament_type");

                        bracket_size = jObjdata.getString("bracket_size");

                        team_size = jObjdata.getString("team_size");

                        tournament_venue = jObjdata.getString("tournament_venue");

                        check_in_time = jObjdata.getString("check_in_time");
                        match_type = jObjdata.getString("match_type");
                        coin_registration = jObjdata.getString("coin_registration");
                        coins_needed = jObjdata.getInt("coins_needed");
                        prize_coins = jObjdata.getInt("prize_coins");

                        tournament_start_time = jObjdata.getString("tournament_start_time");
                        participation_close_date = jObjdata.getString("participation_close_date");
                        participation_close_time = jObjdata.getString("participation_close_time");
                        other_prize_amount = jObjdata.getString("other_prize_amount");
                        min_participants_to_live = jObjdata.getString("min_participants_to_live");

                        applicable_bonus_cash = jObjdata.getInt("applicable_bonus_cash");
                        bonus_cash_balance = jObjdata.getInt("bonus_cash_balance");

                        user_clan_id = jObjdata.getString("user_clan");
                        type = jObjdata.getString("type");
                        max_winners = jObjdata.getString("max_winners");
                        clan_title = jObjdata.getString("clan_title");

                        // The member list is rebuilt from scratch. Each entry takes four strings
                        // and false as its last constructor argument; a missing key throws and
                        // stops parsing at that member.
                        JSONArray jsonArrayClanMember = jObjdata.getJSONArray("clan_members");
                        Log.e("check", "jsonArrayClanMember " + jsonArrayClanMember.toString());
                        listClanMember.clear();
                        for (int i = 0; i < jsonArrayClanMember.length(); i++) {
                            JSONObject jeonObjectClanMember = jsonArrayClanMember.getJSONObject(i);
                            String user_id = jeonObjectClanMember.getString("user_id");
                            String name = jeonObjectClanMember.getString("name");
                            String username = jeonObjectClanMember.getString("username");
                            String network_id = jeonObjectClanMember.getString("network_id");
                            listClanMember.add(new ClanMemberModel(user_id, name, username, network_id, false));
                        }
                        Log.d("check", "listClanMember size " + listClanMember.size());
                        // The same array is read again as text. getString on a JSON array returns
                        // its JSON text, which goes to registration unchanged.
                        memberString = jObjdata.getString("clan_members");
                        Log.d("check", "memberString " + memberString);

                        // Updates the bracket tab caption as soon as the kind is known.
                        if (bracket_or_pool.equals("bracket")) {
                            txt_bracket.setText("Bracket");
                        } else if (bracket_or_pool.equals("pool")) {
                            txt_bracket.setText("Pool");
                        }

                        // Short match codes become display text: "ko" gives "Knockout", "bo3"
                        // gives "Best of three", "bo5" gives "Best of five", and anything else,
                        // including "", shows "Knockout".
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


                // Cleared again just before rows are added, so a response that arrives after
                // another one does not stack a second set of rows.
                llTournamentsDetail.removeAllViews();
                try {
                    // Rendering happens only when result is "true". An exception anywhere inside
                    // stops the rest of the rendering, but the progress dialog is still hidden
                    // after the catch.
                    if (result.equals("true")) {

                        txt_title.setText(title);
                        // Both the type label and the id label show team_size.
                        txtType.setText(team_size + "");
                        txtIdN.setText(team_size);
                        // For example, no_of_participants "12" with max_participants "32" shows
                        // "12/32". A max of "0" or "null" shows just "12".
                        if (max_participants.equals("0") || max_participants.equals("null")) {
                            txtPlayer.setText(no_of_participants + "");
                        } else {
                            txtPlayer.setText(no_of_participants + "/" + max_participants);
                        }
                        txtDate.setText(tournament_date + " ");
                        txtTime.setText(tournament_start_time);

                        // The large image loads on its own; a failure only paints it light gray
                        // and does not affect the rest of the rendering.
                        getTournamentImageRequest(image);


                        // Button state follows is_registered. "already_joined" and
                        // "already_joined_other" disable both buttons, show go-to-matches and
                        // store "true" under IS_REGISTERED_KEY. "full" disables them without
                        // storing anything. Any other value re-enables them, which matters because
                        // this runs again after every back-stack change.
                        if (isRegistered.equals("already_joined")) {
                            mBtnRegister.setClickable(false);
                            mBtnRegister.setEnabled(false);
                            mBtnRegister.setText("Registered");
                            btnJoinNow.setClickable(false);
                            btnJoinNow.setEnabled(false);
                            txtJoinNow.setText("Registered");
                            txtGoToMymatches.setVisibility(View.VISIBLE);
                            btnReportIssue.setVisibility(View.GONE);
                            Utility.putStringIntInPreferences("true", AppConstant.IS_REGISTERED_KEY, getActivity());
                        } else if (isRegistered.equals("already_joined_other")) {
                            mBtnRegister.setClickable(false);
                            mBtnRegister.setEnabled(false);
                            mBtnRegister.setText("Qualifier Limit Exceeded");
                            btnJoinNow.setClickable(false);
                            btnJoinNow.setEnabled(false);
                            txtJoinNow.setText("Qualifier Limit Exceeded");
                            txtGoToMymatches.setVisibility(View.VISIBLE);
                            btnReportIssue.setVisibility(View.GONE);
                            Utility.putStringIntInPreferences("true", AppConstant.IS_REGISTERED_KEY, getActivity());
                        } else if (isRegistered.equals("full")) {
                            mBtnRegister.setClickable(false);
                            mBtnRegister.setEnabled(false);
                            mBtnRegister.setText("FULL");
                            btnJoinNow.setClickable(false);
                            btnJoinNow.setEnabled(false);
                            txtJoinNow.setText("FULL");
                            txtGoToMymatches.setVisibility(View.GONE);
                            btnReportIssue.setVisibility(View.GONE);
                        } else {
                            mBtnRegister.setClickable(true);
                            mBtnRegister.setEnabled(true);
                            mBtnRegister.setText("Register");
                            btnJoinNow.setClickable(true);
                            btnJoinNow.setEnabled(true);
                            txtJoinNow.setText("JOIN NOW");
                            txtGoToMymatches.setVisibility(View.GONE);
                            btnReportIssue.setVisibility(View.GONE);
                        }

                        if (isRegistered.equals("already_joined")) {
                            mBtnRegister.setClickable(false);
                            mBtnRegister.setEnabled(false);
                            mBtnRegister.setText("Registered");
                            btnJoinNow.setClickable(false);
                            btnJoinNow.setEnabled(false);
                            txtJoinNow.setText("Registered");
                            txtGoToMymatches.setVisibility(View.VISIBLE);
                            btnReportIssue.setVisibility(View.GONE);
                            Utility.putStringIntInPreferences("true", AppConstant.IS_REGISTERED_KEY, getActivity());
                        }

                        // Fee display. For example, fee 50 with coin registration and coins_needed
                        // 20 shows the rupee sign, "50/", then the coin icon and "20". Fee 0
                        // without coin registration shows "Free" and hides the icon. Fee 0 with
                        // coin registration ends with txt_fee empty and only the icon and count
                        // showing.
                        if (fee == 0) {
                            txt_fee.setText("Free");
                            if (coin_registration.equals("false")) {
                                txt_fee.setText("Free");
                                imgFeeCoin.setVisibility(View.GONE);
                                txtFeeCoin.setText("");
                            } else {
                                txt_fee.setText("UB Coins " + coins_needed);
                                txt_fee.setText("UC " + coins_needed);
                                txt_fee.setText("");
                                imgFeeCoin.setVisibility(View.VISIBLE);
                                txtFeeCoin.setText(coins_needed + "");
                            }
                        } else {
                            if (coin_registration.equals("false")) {
                                txt_fee.setText("\u20B9 " + fee);
                                imgFeeCoin.setVisibility(View.GONE);
                                txtFeeCoin.setText("");
                            } else {
                                txt_fee.setText("\u20B9 " + fee + "/");
                                imgFeeCoin.setVisibility(View.VISIBLE);
                                txtFeeCoin.setText(coins_needed + "");
                            }
                        }
                        // Runs after the is_registered block, so a "full" state replaces any label
                        // set there, even "Registered", while go-to-matches keeps the visibility
                        // that block chose.
                        if (satate.equals("full")) {
                            mBtnRegister.setClickable(false);
                            mBtnRegister.setEnabled(false);
                            mBtnRegister.setText("REG - FULL");
                            btnJoinNow.setClickable(false);
                            btnJoinNow.setEnabled(false);
                            txtJoinNow.setText("REG - FULL");
                        }
                        Log.d("check", "title " + title);
                        mTxtTournamentName.setText(title);
                        mTxtTournamentDate.setText(tournament_date);
                        // Start label joins date and time with a single space.
                        txt_tournament_start.setText(tournament_date + " " + tournament_start_time);


                        // Both prize labels start with both amounts. The zero checks and the
                        // qualifier check below then replace them, and the last check that matches
                        // wins.
                        mTxtPrizeMoney.setText(prize_money + " + UC " + prize_coins);
                        txtPrize.setText(" " + prize_money + " + UB Coins " + prize_coins);
                        // For example, other_prize_amount "10" shows " | 10/Kills", while "0"
                        // hides the label.
                        txtOtherPrize.setText(" | " + other_prize_amount + "/Kills");
                        if (other_prize_amount.equals("0")) {
                            txtOtherPrize.setVisibility(View.GONE);
                        } else {
                            txtOtherPrize.setVisibility(View.VISIBLE);
                        }

                        // The minimum-participants label ends visible only when other_prize_amount
                        // is non-empty, is_registered is exactly "true", and
                        // min_participants_to_live is neither "" nor "null"; the last check
                        // overrides the earlier ones.
                        txt_min_participants_to_live.setText("Minimum participants to live - " + min_participants_to_live);
                        if (other_prize_amount.equals("")) {
                            txt_min_participants_to_live.setVisibility(View.GONE);
                        } else {
                            if (isRegistered.equals("true")) {
                                txt_min_participants_to_live.setVisibility(View.VISIBLE);
                            } else {
                                txt_min_participants_to_live.setVisibility(View.GONE);
                            }
                        }
                        if (min_participants_to_live.equals("") || min_participants_to_live.equals("null")) {
                            txt_min_participants_to_live.setVisibility(View.GONE);
                        }


                        Log.d("check", "platform");


                        txt_platform_new.setText(platform);
                        // Display form of the platform code: uppercase, with underscores turned
                        // into spaces. For example, "some_code" becomes "SOME CODE".
                        txt_platform_new.setText(platform.toUpperCase().replace("_", " "));
                        txt_team_size_new.setText(team_size);
                        // Registration close date and time, joined by a space; either may show as
                        // "null" if the server sends JSON null.
                        txt_registration_end.setText(participation_close_date + " " +
                                participation_close_time);
                        // Same count rule as txtPlayer, prefixed with "Players: ".
                        if (max_participants.equals("0") || max_participants.equals("null")) {

                            txt_playres_new.setText("Players: " + no_of_participants);
                        } else {
                            txt_playres_new.setText("Players: " + no_of_participants + "/" + max_participants);
                        }

                        // A prize with no money shows the coin icon instead of the rupee label,
                        // and txtPrize shows only the coin count.
                        if (prize_money == 0) {
                            mTxtPrizeMoney.setText("UC " + prize_coins);
                            txtPrize.setText(" " + prize_coins);
                            txtINR.setVisibility(View.GONE);
                            imgCoin.setVisibility(View.VISIBLE);

                        }
                        // A prize with no coins shows the rupee label and hides the coin icon.
                        // When both are zero this branch runs second and wins.
                        if (prize_coins == 0) {
                            mTxtPrizeMoney.setText("\u20B9 " + prize_money);
                            txtPrize.setText(" " + prize_money);
                            txtINR.setVisibility(View.VISIBLE);
                            imgCoin.setVisibility(View.GONE);
                            txtINR.setText("\u20B9 ");
                        }
                        // Qualifier tournaments hide both currency markers. This runs after the
                        // zero checks, so it overrides them.
                        if (qualifier.equals("true")) {
                            txtPrize.setText(" Qualifier");
                            txtINR.setVisibility(View.GONE);
                            imgCoin.setVisibility(View.GONE);
                        }


                        // Final text for mTxtFeeOrFree is "FREE" whenever fee is 0 and the rupee
                        // sign plus the fee otherwise, whether or not coins are needed.
                        if (fee == 0) {
                            if (coin_registration.equals("false")) {
                                mTxtFeeOrFree.setText("FREE");
                            } else {
                                mTxtFeeOrFree.setText("uc " + coins_needed);
                                mTxtFeeOrFree.setText("FREE");
                            }
                        } else {
                            if (coin_registration.equals("false")) {
                                mTxtFeeOrFree.setText("\u20B9 " + fee);
                            } else {
                                mTxtFeeOrFree.setText("\u20B9 " + fee + " /uc " + coins_needed);
                                mTxtFeeOrFree.setText("\u20B9 " + fee);
                            }
                        }

                        // Builds the detail table: a spacer strip, then one row for each value
                        // that is neither "" nor "null", with color toggling between 0 and 1 after
                        // each row, then a closing spacer. For example, when platform and game
                        // type are present, platform sits on pink, game type on white, and the
                        // next row on pink.
                        llTournamentsDetail.addView(getTournamentDetailUnitOnlyBg("", "", color));
                        if (!platform.equals("") && !platform.equals("null")) {
                            llTournamentsDetail.addView(getTournamentDetailUnit("Platform", platform, color));
                            color = (color == 0) ? 1 : 0;
                        }
                        if (!game_type.equals("") && !game_type.equals("null")) {
                            llTournamentsDetail.addView(getTournamentDetailUnit("Game Type", game_type, color));
                            color = (color == 0) ? 1 : 0;
                        }
                        if (!tournament_type.equals("") && !tournament_type.equals("null")) {
                            llTournamentsDetail.addView(getTournamentDetailUnit("Tournament Type", tournament_type, color));
                            color = (color == 0) ? 1 : 0;
                        }
                        if (!match_type.equals("") && !match_type.equals("null")) {
                            llTournamentsDetail.addView(getTournamentDetailUnit("Match Type", match_type, color));
                            color = (color == 0) ? 1 : 0;
                        }
                        if (!no_of_participants.equals("") && !no_of_participants.equals("null")) {
                            if (max_participants.equals("0") || max_participants.equals("null")) {
                                llTournamentsDetail.addView(getTournamentDetailUnit("No of participants", no_of_participants, color));
                            } else {
                                llTournamentsDetail.addView(getTournamentDetailUnit("No of participants", no_of_participants + "/" + max_participants, color));
                            }

                            color = (color == 0) ? 1 : 0;
                        }
                        // Bracket size is left out for tournaments whose type is "Fixed Bracket".
                        if (!tournament_type.equals("Fixed Bracket")) {
                            if (!bracket_size.equals("") && !bracket_size.equals("null")) {
                                llTournamentsDetail.addView(getTournamentDetailUnit("Bracket Size", bracket_size, color));
                                color = (color == 0) ? 1 : 0;
                            }
                        }
                        if (!team_size.equals("") && !team_size.equals("null")) {
                            llTournamentsDetail.addView(getTournamentDetailUnit("Team Size", team_size, color));
                            color = (color == 0) ? 1 : 0;
                        }
                        if (!tournament_venue.equals("") && !tournament_venue.equals("null")) {
                            llTournamentsDetail.addView(getTournamentDetailUnit("Tournament venue", tournament_venue, color));
                            color = (color == 0) ? 1 : 0;
                        }
                        // The start-time row does not toggle color; both spacers are light pink
                        // whatever color value they are given.
                        if (!tournament_start_time.equals("") && !tournament_start_time.equals("null")) {
                            llTournamentsDetail.addView(getTournamentDetailUnit("Tour. start time", tournament_start_time, color));
                        }

                        // The closing spacer gives the table a bottom margin of the same strip
                        // height as the top one.
                        llTournamentsDetail.addView(getTournamentDetailUnitOnlyBg("", "", color));

                        // Fills the older detail labels from the same parsed values; the "as text"
                        // bracket label follows the same bracket-or-pool rule as the tab.
                        mTxtGameType.setText(game_type);
                        mTxtTournamentType.setText(tournament_type);
                        mTxtBracketSize.setText(bracket_size);
                        mTxtTeamSize.setText(team_size);
                        mTxtTournamentVanue.setText(tournament_venue);
                        mTxtCheckInTime.setText(check_in_time);
                        if (bracket_or_pool.equals("bracket")) {
                            txt_bracket_as_text.setText("Bracket");
                        } else if (bracket_or_pool.equals("pool")) {
                            txt_bracket_as_text.setText("Pool");
                        }

                        txtVenue.setText("Venue: "+ tournament_venue);
                        // Character art and logo URLs come from the response; an empty string
                        // leaves the view as it was.
                        loadImage(img_game_character, tournament_image);
                        loadImage(img_game_logo, tournament_logo);

                    }

                } catch (Exception e) {

                }

                // Hidden after both try blocks, so parse or render failures still dismiss the
                // dialog.
                progressDialog.hideProgressView();
            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // When the fragment is detached, getActivity is null and no toast is shown.
                // NoConnectionError is tested before NetworkError, which it extends, so it shares
                // the timeout message. Errors of other types show no message, and the dialog is
                // hidden in every case.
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
            // Volley sends these entries as a form-encoded POST body.
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // The act value selects the detail action on the shared URL; the ids are sent as
                // decimal strings.
                Map<String, String> params = new HashMap<String, String>();
                params.put("act", AllUrl.TOURNAMENTS_DETAIL_ACT_URL_JsonObj);
                params.put("tournament_id", tournamentId + "");
                params.put("user_id", userId + "");
                return params;
            }

        };

        // Caching is off, so every call reaches the server and returns the current registration
        // state.
        sr.setShouldCache(false);
        // Adding request to request queue
        int socketTimeout = Utility.TIMEOUT;
        // One retry. With a backoff multiplier of 1.0 Volley adds the current timeout to itself,
        // so a timeout of T ms becomes 2T ms on the retry.
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 1, 1.0f);
        sr.setRetryPolicy(policy);

        // Queued on the application-wide request queue; the response arrives later on the main
        // thread.
        MyApplication.getInstance().addToRequestQueue(sr);
    }


    /**
     * Asks the server whether the user already has an ID for this tournament's platform and game.
     * On "true" it opens registration just as the buttons do for "pc". Any other result, including
     * a failed parse, opens the web sign-in dialog for the "steam" code or the ID-entry dialog for
     * every other platform.
     */
    private void getJsonRequestPlatformId() {

        // Shown over the detail screen until the check answers; both the response and the error
        // paths hide it.
        progressDialog.showProgressView(getActivity());
        StringRequest sr = new StringRequest(Request.Method.POST, AllUrl.MAIN_URL, new Response.Listener<String>() {

            String result = "";
            JSONObject jObj = null;

            @Override
            public void onResponse(String response) {
                try {
                    jObj = new JSONObject(response);
                    result = jObj.getString("result");
                    // Read after result, so a missing help key throws only once result is already
                    // set, and the flow still follows result.
                    gameridhelpurl = jObj.getString("gameridhelpurl");

                    Log.d("check", "result " + "" + result);
                    if (result.equals("true")) {
                    }
                } catch (Exception e) {
                }
                try {
                    // A detached fragment makes getActivity null here; the resulting exception is
                    // caught and only logged, and no screen opens.
                    if (result.equals("true")) {
                        Log.d("mcheck", "ID found ");
                        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                        TournamentRegistrationFragment fragment = new TournamentRegistrationFragment();
                        Bundle bundle = new Bundle();
                        bundle.putInt(AppConstant.TOURNAMENT_REGISTER_TOURNAMENT_ID_KEY, tournamentId);
                        bundle.putString(AppConstant.TOURNAMENT_REGISTER_TOURNAMENT_IMAGE_KEY, image);
                        bundle.putString(AppConstant.TOURNAMENT_REGISTER_TOURNAMENT_NAME_KEY, title);
                        bundle.putString(AppConstant.TOURNAMENT_REGISTER_TOURNAMENT_DATE_KEY, tournament_date + " " + tournament_start_time);
                        // Unlike the button paths, the combined prize text here starts with the
                        // rupee sign. For example, 500 and 20 gives the rupee sign then "500 + Ub
                        // Coins 20".
                        bundle.putString(AppConstant.TOURNAMENT_REGISTER_TOURNAMENT_PRIZE_KEY, "\u20B9 " + prize_money + " + Ub Coins " + prize_coins);
                        if (prize_money == 0) {
                            bundle.putString(AppConstant.TOURNAMENT_REGISTER_TOURNAMENT_PRIZE_KEY, "Ub Coins " + prize_coins);
                        }
                        if (prize_coins == 0) {
                            bundle.putString(AppConstant.TOURNAMENT_REGISTER_TOURNAMENT_PRIZE_KEY, "\u20B9 " + prize_money);
                        }
                        bundle.putString(AppConstant.TOURNAMENT_REGISTER_TOURNAMENT_VENUE_KEY, tournament_venue);
                        bundle.putInt(AppConstant.TOURNAMENT_REGISTER_TOURNAMENT_FEE_KEY, fee);
                        bundle.putString(AppConstant.TOURNAMENT_REGISTER_TOURNAMENT_COIN_REGISTRATION_KEY, coin_registration);
                        bundle.putString(AppConstant.TOURNAMENT_REGISTER_TOURNAMENT_COIN_NEEDED_KEY, "" + coins_needed);
                        bundle.putString(AppConstant.TOURNAMENT_REGISTER_TOURNAMENT_QUALIFIER_KEY, qualifier);
                        bundle.putString(AppConstant.TOURNAMENT_REGISTER_TOURNAMENT_CLAN_STATUS_KEY, clan_status);
                        bundle.putString(AppConstant.TOURNAMENT_REGISTER_TOURNAMENT_PLATFORM_KEY, platform);
                        bundle.putString(AppConstant.TOURNAMENT_REGISTER_TOURNAMENT_GAME_NAME_KEY, game_name);
                        bundle.putInt(AppConstant.TOURNAMENT_REGISTER_TOURNAMENT_NO_OF_PLAYER_KEY, noOfPlayer);
                        bundle.putString(AppConstant.TOURNAMENT_REGISTER_TOURNAMENT_TYPE_KEY, type);
                        bundle.putString(AppConstant.TOURNAMENT_REGISTER_TOURNAMENT_CLAN_ID_KEY, user_clan_id);
                        bundle.putString(AppConstant.TOURNAMENT_REGISTER_TOURNAMENT_CLAN_TITLE_KEY, clan_title);
                        bundle.putString(AppConstant.TOURNAMENT_REGISTER_TOURNAMENT_MEMBER_STRING_KEY, memberString);
                        bundle.putInt(AppConstant.TOURNAMENT_REGISTER_TOURNAMENT_applicable_bonus_cash_KEY, applicable_bonus_cash);
                        bundle.putInt(AppConstant.TOURNAMENT_REGISTER_TOURNAMENT_bonus_cash_balance_KEY, bonus_cash_balance);
                        bundle.putString(AppConstant.TOURNAMENT_REGISTER_TOURNAMENT_MAX_WINNER_KEY, max_winners);
                        fragment.setArguments(bundle);
                        // The listener is re-registered just before pushing registration, so
                        // popping it reloads the details.
                        getActivity().getSupportFragmentManager().removeOnBackStackChangedListener(LeagueDetailFragment.this);
                        getActivity().getSupportFragmentManager().addOnBackStackChangedListener(LeagueDetailFragment.this);
                        transaction.replace(R.id.rl_scrollcontainer_tournament_details, fragment);
                        transaction.addToBackStack("TournamentRegistrationFragment");
                        transaction.commit();
                    } else {
                        Log.d("check", "platform " + platform);
                        Log.d("mcheck", "ID not found ");

                        // Case-insensitive, so any casing of "steam" takes the web sign-in path.
                        if (platform.equalsIgnoreCase("steam")) {
                            // The user id is appended directly to the sign-in URL, with no
                            // separator or encoding.
                            String webUrl = AllUrl.STEAM_AUTH_URL_JsonObj + userId;
                            openDialogSteam(webUrl);
                        } else {
                            // Every other code, including "" when details never loaded, falls
                            // through to the ID-entry dialog.
                            OpenDialogNetworkId(platform);
                        }
                    }
                } catch (Exception e) {
                    Log.d("check", "Exception join now");
                }

                // Hidden after both try blocks, so the dialog closes even when the branch above
                // throws.
                progressDialog.hideProgressView();
            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Same error mapping as the detail request. On any error neither dialog opens, and
                // the user stays on the detail screen.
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
                // Platform and game id let the server check per platform and game. A platform of
                // "" is sent as "" if details have not loaded.
                params.put("act", AllUrl.GET_PLATFORM_ID_ACT_URL_JsonObj);
                params.put("user_id", "" + userId);
                params.put("platform_name", "" + platform);
                params.put("gameid", "" + gameId);

                return params;
            }

        };

        sr.setShouldCache(false);
        // Adding request to request queue
        int socketTimeout = Utility.TIMEOUT;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 1, 1.0f);
        sr.setRetryPolicy(policy);

        MyApplication.getInstance().addToRequestQueue(sr);
    }

    /**
     * Full-screen translucent dialog hosting a WebView titled "STEAM". The back arrow only
     * dismisses it, and nothing here reloads the details afterwards.
     */
    private void openDialogSteam(String webUrl) {
        // The theme has no title bar, so the layout's own header with the back arrow is the only
        // way out besides the system Back key.
        final Dialog dialogFilter = new Dialog(getActivity(), android.R.style.Theme_Translucent_NoTitleBar);
        dialogFilter.setContentView(R.layout.activity_webview);

        final TextView txt_live_support = (TextView) dialogFilter.findViewById(R.id.txt_live_support);
        txt_live_support.setText("STEAM");
        final ImageView img_back = (ImageView) dialogFilter.findViewById(R.id.img_back);
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogFilter.dismiss();
            }
        });
        WebView webview = (WebView) dialogFilter.findViewById(R.id.webview);
        ProgressBar webview_progress_bar = (ProgressBar) dialogFilter.findViewById(R.id.webview_progress_bar);
        startWebView(webUrl, webview, webview_progress_bar);
        dialogFilter.show();

    }

    /**
     * Keeps every navigation inside this WebView by loading it there and returning true. It hides
     * the spinner when a page finishes and turns JavaScript on before loading url. It differs from
     * the other startWebView only in parameter order, which is how Java picks between the two
     * overloads.
     */
    private void startWebView(String url, WebView webview, final ProgressBar progressBar) {


        webview.setWebViewClient(new WebViewClient() {


            // Returning true tells the WebView the app handled the link, so no external browser is
            // opened.
            public boolean shouldOverrideUrlLoading(WebView view, String webUrl) {
                view.loadUrl(webUrl);

                return true;
            }

            public void onPageFinished(WebView view, String url) {
                try {
                    // isShown is false once the bar is hidden, so later page loads leave it alone.
                    if (progressBar.isShown()) {
                        progressBar.setVisibility(View.GONE);
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            public void onLoadResource(WebView view, String url) {

            }


        });
        // JavaScript must be enabled before loadUrl for the first page's scripts to run.
        webview.getSettings().setJavaScriptEnabled(true);
        webview.loadUrl(url);
    }

    /**
     * The literal "false" means there is no image, and the view is left alone. Otherwise the
     * bitmap is requested with max width and height 0, which Volley treats as no downscaling, and
     * a null bitmap config, which keeps the decoder default; an error paints light gray.
     */
    private void getTournamentImageRequest(String url) {
        if (url.equals("false")) {
        } else {
            // Retrieves an image specified by the URL, displays it in the UI.
            ImageRequest request = new ImageRequest(Utility.convertToUrl(url).toString(),
                    new Response.Listener<Bitmap>() {
                        @Override
                        public void onResponse(Bitmap bitmap) {
                            imgTournament.setImageBitmap(bitmap);
                        }
                    }, 0, 0, null,
                    new Response.ErrorListener() {
                        // The error callback only paints a placeholder color; it shows no message.
                        public void onErrorResponse(VolleyError error) {
                            imgTournament.setImageResource(R.color.light_gray);
                        }
                    });
            // Access the RequestQueue through your singleton class.
            MyApplication.getInstance().addToRequestQueue(request);
        }
    }

    /**
     * Collects the user's in-game ID for a platform and submits it. Case-insensitive checks pick
     * the title, hint and empty-field message. The bgmi and pubg checks are case-sensitive, so an
     * uppercase code would not show the second field.
     */
    private void OpenDialogNetworkId(final String platform) {
        final Dialog dialogFilter = new Dialog(getActivity(), android.R.style.Theme_Translucent_NoTitleBar);
        dialogFilter.setContentView(R.layout.dialog_network_id);

        // Help opens GamerIdHelpActivity with the URL from the last platform-ID check, which is
        // null if that response lacked it.
        TextView txt_help = (TextView) dialogFilter.findViewById(R.id.txt_help);
        txt_help.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("check", "Help " + "" + gameridhelpurl);
                // The dialog stays open underneath, so the user returns to it after the help
                // screen.
                Intent gameIdHelpActivity = new Intent(getActivity(), GamerIdHelpActivity.class);
                gameIdHelpActivity.putExtra(AppConstant.GAME_ID_HELP_URL_KEY, gameridhelpurl);
                startActivity(gameIdHelpActivity);
            }
        });
        ImageView img_cross = (ImageView) dialogFilter.findViewById(R.id.img_cross);
        img_cross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogFilter.dismiss();
            }
        });

        final EditText et_where_to_find_network_id = (EditText) dialogFilter.findViewById(R.id.et_where_to_find_network_id);
        Utility.setFont(et_where_to_find_network_id, getActivity());

        TextView txt_enter_your_network_id_as_text = (TextView) dialogFilter.findViewById(R.id.txt_enter_your_network_id_as_text);
        Utility.setFontBold(txt_enter_your_network_id_as_text, getActivity());

        // Title by platform; unknown codes keep the layout's default title.
        if (platform.equalsIgnoreCase("ps3") || platform.equalsIgnoreCase("ps4")) {
            txt_enter_your_network_id_as_text.setText(getResources().getString(R.string.enter_playStation_Network_ID_of_PS4));
        } else if (platform.equalsIgnoreCase("xbox360") || platform.equalsIgnoreCase("xboxone")) {
            txt_enter_your_network_id_as_text.setText(getResources().getString(R.string.enter_Xbox_One_Gamertag));
        } else if (platform.equalsIgnoreCase("origin")) {
            txt_enter_your_network_id_as_text.setText(getResources().getString(R.string.enter_origin_id));
        } else if (platform.equalsIgnoreCase("steam")) {
            txt_enter_your_network_id_as_text.setText(getResources().getString(R.string.enter_steam_id));
        } else if (platform.equalsIgnoreCase("free_fire_emulator") || platform.equalsIgnoreCase("free_fire_mobile")) {
            txt_enter_your_network_id_as_text.setText(getResources().getString(R.string.freefire_in_game_username));
            // Only the free-fire codes reveal this extra field; all other codes keep the
            // visibility set in the layout.
            et_where_to_find_network_id.setVisibility(View.VISIBLE);
        }

        // Second-field row; whether it shows decides if the user can fill network_id2.
        LinearLayout ll_platform_other = (LinearLayout) dialogFilter.findViewById(R.id.ll_platform_other);

        // bgmi and pubg platforms show the second field (pubg requires it below); for bgmi its
        // hint becomes "Display Name". Its value is sent as network_id2.
        if (platform.equals("bgmi_mobile") || platform.equals("bgmi_emulator") || platform.equals("pubg_mobile") || platform.equals("pubg_mobile_lite")) {
            ll_platform_other.setVisibility(View.VISIBLE);
        } else {
            ll_platform_other.setVisibility(View.GONE);
        }

        // Read on proceed whether or not its row is visible; when hidden it is usually empty.
        final EditText et_network_id_other = (EditText) dialogFilter.findViewById(R.id.et_network_id_other);
        Utility.setFont(et_network_id_other, getActivity());


        final EditText et_network_id = (EditText) dialogFilter.findViewById(R.id.et_network_id);
        Utility.setFont(et_network_id, getActivity());

        // The bgmi codes get both hints here. The hint chain below matches none of them, so these
        // hints survive.
        if (platform.equals("bgmi_mobile") || platform.equals("bgmi_emulator")) {
            et_network_id.setHint("Character Id(ex. 56712345)");
            et_network_id_other.setHint("Display Name");
        }


        // Hints for the primary field; an unknown code keeps the layout hint.
        if (platform.equalsIgnoreCase("ps3") || platform.equalsIgnoreCase("ps4")) {
            et_network_id.setHint(getResources().getString(R.string.enter_playStation_Network_ID_of_PS4));
        } else if (platform.equalsIgnoreCase("xbox360") || platform.equalsIgnoreCase("xboxone")) {
            et_network_id.setHint(getResources().getString(R.string.enter_Xbox_One_Gamertag));
        } else if (platform.equalsIgnoreCase("origin")) {
            et_network_id.setHint(getResources().getString(R.string.enter_origin_id));
        } else if (platform.equalsIgnoreCase("steam")) {
            et_network_id.setHint(getResources().getString(R.string.enter_steam_id));
        } else if (platform.equalsIgnoreCase("free_fire_emulator") || platform.equalsIgnoreCase("free_fire_mobile")) {
            et_network_id.setHint("Ex:- abcd1234");
        }


        Button btn_proceed = (Button) dialogFilter.findViewById(R.id.btn_proceed);
        Utility.setFontBold(btn_proceed, getActivity());
        // Validation order: an empty ID gives a platform-specific message; pubg codes also require
        // the second field; free-fire codes refuse a name that Utility.isNumeric accepts;
        // everything else submits. The dialog closes only after the submit request is queued.
        btn_proceed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String network_id = et_network_id.getText().toString();
                String network_id_other = et_network_id_other.getText().toString();

                // An empty primary ID never submits; the message matches the platform, with a
                // generic one for other codes.
                if (network_id.equals("")) {
                    if (platform.equalsIgnoreCase("ps3") || platform.equalsIgnoreCase("ps4")) {
                        String error = getResources().getString(R.string.enter_playStation_Network_ID_of_PS4);
                        et_network_id.setError(error);
                        Toast.makeText(getActivity(), error, Toast.LENGTH_SHORT).show();
                    } else if (platform.equalsIgnoreCase("xbox360") || platform.equalsIgnoreCase("xboxone")) {
                        String error = getResources().getString(R.string.enter_Xbox_One_Gamertag);
                        et_network_id.setError(error);
                        Toast.makeText(getActivity(), error, Toast.LENGTH_SHORT).show();
                    } else if (platform.equalsIgnoreCase("origin")) {
                        String error = getResources().getString(R.string.enter_origin_id);
                        et_network_id.setError(error);
                        Toast.makeText(getActivity(), error, Toast.LENGTH_SHORT).show();
                    } else if (platform.equalsIgnoreCase("steam")) {
                        String error = getResources().getString(R.string.enter_steam_id);
                        et_network_id.setError(error);
                        Toast.makeText(getActivity(), error, Toast.LENGTH_SHORT).show();
                    } else {
                        String error = getResources().getString(R.string.enter_your_network_id);
                        et_network_id.setError(error);
                        Toast.makeText(getActivity(), error, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // Case-sensitive, matching the check that showed the second field.
                    if (platform.equals("pubg_mobile") || platform.equals("pubg_mobile_lite")) {
                        if (network_id_other.equals("")) {
                            String error = getResources().getString(R.string.enter_your_network_id);
                            et_network_id_other.setError(error);
                            Toast.makeText(getActivity(), error, Toast.LENGTH_SHORT).show();
                        } else {
                            submitJsonRequestPlatformId(network_id, network_id_other);
                            dialogFilter.dismiss();
                        }
                    } else if (platform.equals("free_fire_emulator") || platform.equals("free_fire_mobile")) {
                        if (network_id.equals("")) {
                            String error = getResources().getString(R.string.enter_your_network_name);
                            et_network_id.setError(error);
                            Toast.makeText(getActivity(), error, Toast.LENGTH_SHORT).show();
                        } else {
                            // A name that isNumeric accepts gets the valid-game-name error, and
                            // the dialog stays open.
                            if (!Utility.isNumeric(network_id)) {
                                submitJsonRequestPlatformId(network_id, network_id_other);
                                dialogFilter.dismiss();
                            } else {
                                String error = getResources().getString(R.string.enter_your_valid_game_name);
                                et_network_id.setError(error);
                                Toast.makeText(getActivity(), error, Toast.LENGTH_SHORT).show();
                            }

                        }
                    } else {
                        // Every other platform submits after only the non-empty check.
                        submitJsonRequestPlatformId(network_id, network_id_other);
                        dialogFilter.dismiss();
                    }
                }
            }
        });


        // Cancel just dismisses; nothing is saved, and registration does not open.
        TextView txt_cancel = (TextView) dialogFilter.findViewById(R.id.txt_cancel);
        Utility.setFont(txt_cancel, getActivity());
        txt_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogFilter.dismiss();
            }
        });


        // Shown after all listeners are attached, so the first tap already validates.
        dialogFilter.show();
    }

    /**
     * Saves the entered IDs for the platform and sends the second field even when it is empty. On
     * "true" it shows a saved message and opens registration. On any other result the entry dialog
     * is already gone and nothing else happens beyond hiding the progress dialog.
     */
    private void submitJsonRequestPlatformId(final String networkId, final String networkIdOther) {

        progressDialog.showProgressView(getActivity());
        StringRequest sr = new StringRequest(Request.Method.POST, AllUrl.MAIN_URL, new Response.Listener<String>() {

            String result = "";
            JSONObject jObj = null;

            @Override
            public void onResponse(String response) {
                try {
                    jObj = new JSONObject(response);
                    // The toast is inside the parsing try, so a detached fragment or a bad
                    // response just skips it.
                    result = jObj.getString("result");
                    if (result.equals("true")) {

                        Toast.makeText(getActivity(), R.string.data_successfully_save, Toast.LENGTH_SHORT).show();

                    }
                } catch (Exception e) {
                }

                try {
                    // Opens registration with the same bundle as the platform-ID path, minus
                    // max_winners.
                    if (result.equals("true")) {
                        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                        TournamentRegistrationFragment fragment = new TournamentRegistrationFragment();
                        Bundle bundle = new Bundle();
                        bundle.putInt(AppConstant.TOURNAMENT_REGISTER_TOURNAMENT_ID_KEY, tournamentId);
                        bundle.putString(AppConstant.TOURNAMENT_REGISTER_TOURNAMENT_IMAGE_KEY, image);
                        bundle.putString(AppConstant.TOURNAMENT_REGISTER_TOURNAMENT_NAME_KEY, title);
                        bundle.putString(AppConstant.TOURNAMENT_REGISTER_TOURNAMENT_DATE_KEY, tournament_date + " " + tournament_start_time);
                        // For example, 500 and 0 first gives the rupee sign then "500 + UC 0",
                        // which the zero-coin check then turns into the rupee sign then "500".
                        bundle.putString(AppConstant.TOURNAMENT_REGISTER_TOURNAMENT_PRIZE_KEY, "\u20B9 " + prize_money + " + UC " + prize_coins);
                        if (prize_money == 0) {
                            bundle.putString(AppConstant.TOURNAMENT_REGISTER_TOURNAMENT_PRIZE_KEY, "UC " + prize_coins);
                        }
                        if (prize_coins == 0) {
                            bundle.putString(AppConstant.TOURNAMENT_REGISTER_TOURNAMENT_PRIZE_KEY, "\u20B9 " + prize_money);
                        }
                        bundle.putString(AppConstant.TOURNAMENT_REGISTER_TOURNAMENT_VENUE_KEY, tournament_venue);
                        bundle.putInt(AppConstant.TOURNAMENT_REGISTER_TOURNAMENT_FEE_KEY, fee);
                        bundle.putString(AppConstant.TOURNAMENT_REGISTER_TOURNAMENT_COIN_REGISTRATION_KEY, coin_registration);
                        bundle.putString(AppConstant.TOURNAMENT_REGISTER_TOURNAMENT_COIN_NEEDED_KEY, "" + coins_needed);
                        bundle.putString(AppConstant.TOURNAMENT_REGISTER_TOURNAMENT_QUALIFIER_KEY, qualifier);
                        bundle.putString(AppConstant.TOURNAMENT_REGISTER_TOURNAMENT_CLAN_STATUS_KEY, clan_status);
                        bundle.putString(AppConstant.TOURNAMENT_REGISTER_TOURNAMENT_PLATFORM_KEY, platform);
                        bundle.putString(AppConstant.TOURNAMENT_REGISTER_TOURNAMENT_GAME_NAME_KEY, game_name);
                        bundle.putInt(AppConstant.TOURNAMENT_REGISTER_TOURNAMENT_NO_OF_PLAYER_KEY, noOfPlayer);
                        bundle.putString(AppConstant.TOURNAMENT_REGISTER_TOURNAMENT_TYPE_KEY, type);
                        bundle.putString(AppConstant.TOURNAMENT_REGISTER_TOURNAMENT_CLAN_ID_KEY, user_clan_id);
                        bundle.putString(AppConstant.TOURNAMENT_REGISTER_TOURNAMENT_CLAN_TITLE_KEY, clan_title);
                        bundle.putString(AppConstant.TOURNAMENT_REGISTER_TOURNAMENT_MEMBER_STRING_KEY, memberString);
                        bundle.putInt(AppConstant.TOURNAMENT_REGISTER_TOURNAMENT_applicable_bonus_cash_KEY, applicable_bonus_cash);
                        bundle.putInt(AppConstant.TOURNAMENT_REGISTER_TOURNAMENT_bonus_cash_balance_KEY, bonus_cash_balance);
                        fragment.setArguments(bundle);
                        // The listener is re-registered before commit so popping registration
                        // reloads the details.
                        transaction.replace(R.id.rl_scrollcontainer_tournament_details, fragment);
                        getActivity().getSupportFragmentManager().removeOnBackStackChangedListener(LeagueDetailFragment.this);
                        getActivity().getSupportFragmentManager().addOnBackStackChangedListener(LeagueDetailFragment.this);
                        transaction.addToBackStack("TournamentRegistrationFragment");
                        transaction.commit();
                    }
                } catch (Exception e) {
                }

                // Runs after both try blocks, so a failed transaction still clears the progress
                // dialog.
                progressDialog.hideProgressView();
            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Same error mapping as the detail request. The IDs entered in the closed dialog
                // are not kept, so the user has to type them again.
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
                params.put("user_id", "" + userId);


                // The platform code is sent as "network", along with both ID fields as typed,
                // without trimming.
                params.put("network", "" + platform);
                params.put("network_id", "" + networkId);
                params.put("network_id2", "" + networkIdOther);

                return params;
            }

        };

        sr.setShouldCache(false);
        // Adding request to request queue
        int socketTimeout = Utility.TIMEOUT;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 1, 1.0f);
        sr.setRetryPolicy(policy);

        MyApplication.getInstance().addToRequestQueue(sr);
    }

    /**
     * Loads the brackets into bracketList and then chooses between a single-bracket dialog and
     * BracketFragment.
     */
    private void getJsonRequestBracket() {
        // Cleared before the request, so bracketList holds only this response's brackets once it
        // is parsed.
        bracketList.clear();
        progressDialog.showProgressView(getActivity());
        StringRequest sr = new StringRequest(Request.Method.POST, AllUrl.MAIN_URL, new Response.Listener<String>() {

            String result = "";
            JSONObject jObj = null;
            final String image = "";
            final String title = "";
            final String tournament_date = "";
            final String prize_money = "";
            final String fee = "";
            final String game_type = "";
            final String tournament_type = "";
            final String bracket_size = "";
            final String team_size = "";
            final String half_length = "";
            final String tournament_venue = "";
            final String check_in_time = "";

            @Override
            public void onResponse(String response) {
                // Only result is read here; a parse failure leaves result "", which ends in the
                // not-created message.
                try {
                    jObj = new JSONObject(response);
                    result = jObj.getString("result");

                } catch (Exception e) {
                }


                // A missing key stops the loop, keeping the brackets parsed before it; the choice
                // below then counts only those.
                try {
                    if (result.equals("true")) {
                        JSONArray jsonArrayBracketList = jObj.getJSONArray("data");

                        for (int i = 0; i < jsonArrayBracketList.length(); i++) {
                            JSONObject jsonObjectData = jsonArrayBracketList.getJSONObject(i);

                            String bracket_id = jsonObjectData.getString("bracket_id");
                            String bracket_url = jsonObjectData.getString("bracket_url");
                            String my_bracket = jsonObjectData.getString("my_bracket");
                            String is_final = jsonObjectData.getString("is_final");

                            // Each bracket carries its own list of rounds, copied into RoundModel
                            // entries in server order.
                            JSONArray jsonObjectRound = jsonObjectData.getJSONArray("rounds");
                            ArrayList<RoundModel> roundList = new ArrayList<>();
                            for (int j = 0; j < jsonObjectRound.length(); j++) {
                                JSONObject jsonObjectround = jsonObjectRound.getJSONObject(j);

                                String round_no = jsonObjectround.getString("round_no");
                                String start_time = jsonObjectround.getString("start_time");
                                String end_time = jsonObjectround.getString("end_time");
                                roundList.add(new RoundModel(round_no, start_time, end_time));
                            }
                            // The constructor order is id, rounds, my_bracket, url, is_final,
                            // which differs from the order the keys are read.
                            bracketList.add(new BracketModel(bracket_id, roundList, my_bracket, bracket_url, is_final));
                        }
                    }
                } catch (Exception e) {
                }
                try {
                    if (result.equals("true")) {
                        // Exactly one bracket opens directly in a dialog. Zero or several go to
                        // BracketFragment with the raw response, so an empty data array still
                        // shows the fragment.
                        if (bracketList.size() == 1) {
                            openDialogBracketUnit(response, 0);
                        } else {
                            // Placed in the tab area without a back-stack entry, like the tabs.
                            FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                            BracketFragment fragment = new BracketFragment();
                            Bundle bundle = new Bundle();
                            bundle.putString(AppConstant.BRACKET_DATA_KEY, response);
                            fragment.setArguments(bundle);
                            transaction.replace(R.id.ll_all_tab_data, fragment);
                            transaction.commit();
                        }
                    } else {
                        // Any result other than "true", including a failed parse, shows the
                        // bracket-not-created message.
                        Toast.makeText(getActivity(), R.string.bracket_not_created, Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                }


                // Hidden after both try blocks, so errors in the dialog or fragment code still
                // clear it.
                progressDialog.hideProgressView();
            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Same error mapping as the detail request; bracketList stays empty after an error
                // because it was cleared up front.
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
                params.put("act", AllUrl.BRACKET_ACT_URL_JsonObj);
                params.put("tournament_id", "" + tournamentId);
                params.put("user_id", "" + userId);
                return params;
            }

        };

        sr.setShouldCache(false);
        // Adding request to request queue
        int socketTimeout = Utility.TIMEOUT;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 1, 1.0f);
        sr.setRetryPolicy(policy);

        MyApplication.getInstance().addToRequestQueue(sr);
    }

    /**
     * Builds the round table for the bracketList entry at itemPosition: a header, then one row per
     * round, or a single "To be announced" row when there are none. It then loads the bracket url.
     * itemPosition must be a valid index, and bracketList is cleared at the start of every bracket
     * request.
     */
    private void openDialogBracketUnit(final String bracketData, final int itemPosition) {
        // Full-screen translucent dialog; the back arrow only dismisses it.
        final Dialog dialogFilter = new Dialog(getActivity(), android.R.style.Theme_Translucent_NoTitleBar);
        dialogFilter.setContentView(R.layout.bracket_unit_fragment);
        ImageView img_back = (ImageView) dialogFilter.findViewById(R.id.img_back);
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogFilter.dismiss();
            }
        });

        LinearLayout ll_round = (LinearLayout) dialogFilter.findViewById(R.id.ll_round);

        WebView webview_bracket = (WebView) dialogFilter.findViewById(R.id.webview_bracket);
        webview_bracket.setVerticalScrollBarEnabled(true);
        webview_bracket.setHorizontalScrollBarEnabled(true);
        ProgressBar webview_progress_bar = (ProgressBar) dialogFilter.findViewById(R.id.webview_progress_bar);


        // Cleared so the header and rows are added to an empty container.
        ll_round.removeAllViews();

        // The header row comes first, then one row per round.
        ll_round.addView(getMyView());
        // The rounds keep server order, so negative lower-bracket rounds appear wherever the
        // server placed them.
        ArrayList<RoundModel> roundArrayList = bracketList.get(itemPosition).getRoundList();
        for (int i = 0; i < roundArrayList.size(); i++) {
            ll_round.addView(getMyViewRound(roundArrayList.get(i).getRoundNo(), roundArrayList.get(i).getStartTime(), roundArrayList.get(i).getEndTime()));
        }

        // With no rounds there is a single placeholder row.
        if (roundArrayList.size() == 0) {
            ll_round.addView(getMyViewRound("", "To be announced", "To be announced"));
        }

        // Uses the overload that takes the WebView first; the third argument is the bracket url.
        startWebView(webview_bracket, webview_progress_bar, bracketList.get(itemPosition).getBracketUrl());

        dialogFilter.show();
    }

    /**
     * Header row for the round table. It is inflated with a null parent, so the containing
     * LinearLayout's default layout params apply when it is added.
     */
    public View getMyView() {

        // Needs the fragment attached; getActivity would be null after detach.
        View feedlayout = getActivity().getLayoutInflater().inflate(R.layout.round_item_unit_first, null);

        TextView txt_round = (TextView) feedlayout.findViewById(R.id.txt_round);
        Utility.setFont(txt_round, getActivity());
        TextView txt_start_time = (TextView) feedlayout.findViewById(R.id.txt_start_time);
        Utility.setFont(txt_start_time, getActivity());
        TextView txt_end_time = (TextView) feedlayout.findViewById(R.id.txt_end_time);
        Utility.setFont(txt_end_time, getActivity());
        return feedlayout;
    }

    /**
     * One round row: "Round " plus the round number, with start and end times as given.
     */
    public View getMyViewRound(String round, String start_time, String end_time) {
        View feedlayout = getActivity().getLayoutInflater().inflate(R.layout.round_item, null);

        TextView txt_round = (TextView) feedlayout.findViewById(R.id.txt_round);
        Utility.setFont(txt_round, getActivity());
        TextView txt_start_time = (TextView) feedlayout.findViewById(R.id.txt_start_time);
        Utility.setFont(txt_start_time, getActivity());
        TextView txt_end_time = (TextView) feedlayout.findViewById(R.id.txt_end_time);
        Utility.setFont(txt_end_time, getActivity());

        txt_round.setText("Round " + round);
        // For example, "-2" parses to -2 and is multiplied by -1 to give 2, so the label reads "LB
        // Round 2". A value containing a dash that is not an integer throws NumberFormatException;
        // the catch around the bracket response absorbs it, so the dialog is not shown.
        if (round.contains("-")) {
            // negative round numbers belong to the lower bracket
            txt_round.setText("LB Round " + ((Integer.parseInt(round)) * -1));
        }

        txt_start_time.setText(start_time);
        txt_end_time.setText(end_time);

        return feedlayout;
    }

    /**
     * Same WebView setup as the other overload. The third parameter, named network_id_other, holds
     * the bracket url here.
     */
    private void startWebView(WebView webview, final ProgressBar progressBar, String network_id_other) {


        webview.setWebViewClient(new WebViewClient() {


            // Keeps bracket links inside this WebView instead of opening a browser.
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);

                return true;
            }

            public void onPageFinished(WebView view, String url) {
                try {
                    if (progressBar.isShown()) {
                        progressBar.setVisibility(View.GONE);
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            public void onLoadResource(WebView view, String url) {

            }


        });
        webview.getSettings().setJavaScriptEnabled(true);
        // Loads the bracket page after JavaScript is enabled.
        webview.loadUrl(network_id_other);
    }

    /**
     * One label/value row for the detail table; inflated with a null parent and added to
     * llTournamentsDetail by the caller.
     */
    public View getTournamentDetailUnit(String title, String value, int color) {
        View feedlayout = getActivity().getLayoutInflater().inflate(R.layout.tournament_detail_unit, null);
        TextView txt_type_as_text = (TextView) feedlayout.findViewById(R.id.txt_type_as_text);
        Utility.setFont(txt_type_as_text, getActivity());
        TextView txt_value_type = (TextView) feedlayout.findViewById(R.id.txt_value_type);
        Utility.setFont(txt_value_type, getActivity());
        RelativeLayout rl_container = (RelativeLayout) feedlayout.findViewById(R.id.rl_container);
        // Color 0 gives light pink and any other value white, which is how the toggling in the
        // detail response alternates the rows.
        if (color == 0) {
            rl_container.setBackgroundResource(R.color.light_pink_color);
        } else {
            rl_container.setBackgroundResource(R.color.white);
        }
        txt_type_as_text.setText(title);
        txt_value_type.setText(value);
        return feedlayout;
    }

    /**
     * Returns a bare LinearLayout as wide as its parent and 10 pixels tall with a light pink
     * background; the label and value arguments do not affect it.
     */
    public View getTournamentDetailUnitOnlyBg(String title, String value, int color) {
        View feedlayout = getActivity().getLayoutInflater().inflate(R.layout.tournament_detail_unit, null);
        LinearLayout view = new LinearLayout(getActivity());
        // The height is in raw pixels, not density-independent units, so the strip looks thinner
        // on dense screens.
        ViewGroup.LayoutParams layoutParams =
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        10);
        view.setLayoutParams(layoutParams);
        // Both branches pick the same pink, so the color argument does not change the strip.
        if (color == 0) {
            view.setBackgroundResource(R.color.light_pink_color);
        } else {
            view.setBackgroundResource(R.color.light_pink_color);
        }
        return view;
    }

    /**
     * Sends two screen-view hits to the application tracker on every resume, one named by a string
     * resource and one with a fixed name.
     */
    @Override
    public void onResume() {
        super.onResume();
        Log.d("check", "onResume details");
        // A resume after returning from a pushed screen counts again, so the tracker sees repeat
        // views.
        String screenViewHitTournamentFragment = getResources().getString(R.string.tournament_detail_for_analytics);
        MyApplication.getInstance().trackScreenView(screenViewHitTournamentFragment);
        String screenName = "Tournament Fragment detail";
        MyApplication.getInstance().trackScreenView(screenName);
    }

    private FragmentManager.OnBackStackChangedListener getListener() {
        FragmentManager.OnBackStackChangedListener result = new FragmentManager.OnBackStackChangedListener() {
            public void onBackStackChanged() {

                FragmentManager manager = getFragmentManager();

                if (manager != null) {

                    int backStackEntryCount = manager.getBackStackEntryCount();

                    if (backStackEntryCount >= 1) {
                        manager.getBackStackEntryAt(backStackEntryCount - 1).getName();
                    }

                }
            }
        };
        return result;


    }

    /**
     * Called for every change to the activity's back stack while registered, pushes included, and
     * each call starts a new detail request. Registration is pushed with this listener already
     * attached, so the request runs both when that screen opens and when it closes.
     */
    @Override
    public void onBackStackChanged() {
        Log.d("check", "onBackStackChanged tournament details");
        // The reload resets the button states and the detail table from a fresh server response.
        getJsonRequestTournamentsDetails();
    }

    /**
     * Only logs; the field values stay in this instance until it is destroyed.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        Log.d("check", "onDetach");
    }

    /**
     * Only logs; nothing is saved in outState, so a re-created fragment rebuilds from its
     * arguments and a new detail request.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Log.d("check", "onSaveInstanceState");
    }

    /**
     * Unregisters so a destroyed fragment gets no more back-stack callbacks; getActivity must
     * still be non-null at this point.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d("check", "onDestroy");
        // Removing a listener that was never added is harmless, so this also covers screens where
        // the user never tapped register.
        getActivity().getSupportFragmentManager().removeOnBackStackChangedListener(this);
    }

    /**
     * Loads the pools and always shows PoolFragment on "true", even when there are none. Any other
     * result, including a failed parse, shows the pool-not-created message.
     */
    private void getJsonRequestPools() {
        // Cleared before the request so it holds only the pools from this response.
        poolsList.clear();
        progressDialog.showProgressView(getActivity());
        StringRequest sr = new StringRequest(Request.Method.POST, AllUrl.MAIN_URL, new Response.Listener<String>() {

            String result = "";
            JSONObject jObj = null;
            final String image = "";
            final String title = "";
            final String tournament_date = "";
            final String prize_money = "";
            final String fee = "";
            final String game_type = "";
            final String tournament_type = "";
            final String bracket_size = "";
            final String team_size = "";
            final String half_length = "";
            final String tournament_venue = "";
            final String check_in_time = "";

            @Override
            public void onResponse(String response) {
                try {
                    jObj = new JSONObject(response);
                    result = jObj.getString("result");

                } catch (Exception e) {
                }


                try {
                    // Parsed into poolsList even though the fragment below receives the raw text.
                    if (result.equals("true")) {
                        JSONArray jsonArrayBracketList = jObj.getJSONArray("data");

                        for (int i = 0; i < jsonArrayBracketList.length(); i++) {
                            JSONObject jsonObjectData = jsonArrayBracketList.getJSONObject(i);
                            // Pool keys differ from bracket keys ("ID", "final", "my_pool"); a
                            // missing one stops the loop and keeps the pools read so far.
                            String ID = jsonObjectData.getString("ID");
                            String state = jsonObjectData.getString("state");
                            String aFinal = jsonObjectData.getString("final");
                            String start_time = jsonObjectData.getString("start_time");
                            String end_time = jsonObjectData.getString("end_time");
                            String my_pool = jsonObjectData.getString("my_pool");
                            Log.d("check", "ID " + ID);
                            Log.d("check", "state " + state);
                            Log.d("check", "finalPool " + aFinal);
                            Log.d("check", "start_time " + start_time);
                            Log.d("check", "end_time " + end_time);
                            Log.d("check", "my_pool " + my_pool);
                            poolsList.add(new PoolModel(ID, state, aFinal, start_time, end_time, my_pool));

                        }
                    }
                } catch (Exception e) {

                }
                try {
                    if (result.equals("true")) {


                        // Placed in the tab area without a back-stack entry.
                        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                        PoolFragment fragment = new PoolFragment();
                        Bundle bundle = new Bundle();
                        // The raw response travels under the same key the bracket fragment uses.
                        bundle.putString(AppConstant.BRACKET_DATA_KEY, response);
                        fragment.setArguments(bundle);
                        transaction.replace(R.id.ll_all_tab_data, fragment);
                        transaction.commit();


                    } else {
                        // Any result other than "true" ends here; the tab area keeps whatever it
                        // showed before.
                        Toast.makeText(getActivity(), R.string.pool_not_created, Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                }


                progressDialog.hideProgressView();
            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Same error mapping as the detail request; the tab area is left unchanged on
                // error.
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

        sr.setShouldCache(false);
        // Adding request to request queue
        int socketTimeout = Utility.TIMEOUT;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 1, 1.0f);
        sr.setRetryPolicy(policy);

        MyApplication.getInstance().addToRequestQueue(sr);
    }

    /**
     * Offers to leave the clan or to dismiss. Only btn_leave_clan sends a request; the cross and
     * OK buttons just close the dialog.
     */
    private void openDialogLeaveClan() {
        // Full-screen translucent dialog, opened when clan_status is "member".
        final Dialog dialogFilter = new Dialog(getActivity(), android.R.style.Theme_Translucent_NoTitleBar);
        dialogFilter.setContentView(R.layout.dialog_leave_clan);
        ImageView img_cross = (ImageView) dialogFilter.findViewById(R.id.img_cross);
        img_cross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogFilter.dismiss();
            }
        });
        TextView txt_money_withdraw_request_as_text = (TextView) dialogFilter.findViewById(R.id.txt_money_withdraw_request_as_text);
        Utility.setFontBold(txt_money_withdraw_request_as_text, getActivity());
        TextView txt_withdraw_message = (TextView) dialogFilter.findViewById(R.id.txt_withdraw_message);
        Utility.setFont(txt_withdraw_message, getActivity());

        // Leave sends the request first and then closes the dialog; the request continues after
        // the dialog is gone.
        Button btn_leave_clan = (Button) dialogFilter.findViewById(R.id.btn_leave_clan);
        Utility.setFontBold(btn_leave_clan, getActivity());

        // The request is queued before dismiss, so the shared progress dialog appears as this one
        // closes.
        btn_leave_clan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("check", "Leave");
                leaveClan();
                dialogFilter.dismiss();
            }
        });

        // OK only closes the dialog; clan status is unchanged, so the next register tap opens it
        // again.
        Button btn_ok = (Button) dialogFilter.findViewById(R.id.btn_ok);
        Utility.setFontBold(btn_ok, getActivity());
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("check", "OK");
                dialogFilter.dismiss();
            }
        });

        dialogFilter.show();
    }

    /**
     * POSTs the clan and user ids, then reloads the details whatever the result, so the register
     * buttons reflect the server's current clan status. If the details never loaded, user_clan_id
     * is null and is sent as the text "null".
     */
    private void leaveClan() {
        progressDialog.showProgressView(getActivity());
        StringRequest sr = new StringRequest(Request.Method.POST, AllUrl.MAIN_URL, new Response.Listener<String>() {

            String result = "";
            JSONObject jObj = null;

            @Override
            public void onResponse(String response) {
                // The raw response is logged before parsing.
                Log.d("check", "response " + response);
                try {
                    jObj = new JSONObject(response);
                    result = jObj.getString("result");
                    if (result.equals("true")) {
                    }
                } catch (Exception e) {
                }

                // The reload runs even when result is "false" or parsing failed, because it sits
                // outside any result check.
                try {
                    getJsonRequestTournamentsDetails();
                    if (result.equals("true")) {
                    }
                } catch (Exception e) {
                }


                progressDialog.hideProgressView();
            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Same error mapping as the detail request. On error no reload happens, so the
                // screen keeps showing the member state.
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
                // The act value selects the leave-clan action on the shared URL.
                params.put("act", AllUrl.LEAVE_CLAN_URL_JsonObj);
                // Concatenating with "" turns a null clan id into the text "null" instead of
                // throwing.
                params.put("clan_id", "" + user_clan_id);
                params.put("user_id", "" + userId);
                return params;
            }

        };

        // Caching is off and the retry policy matches the other requests: one retry at double the
        // timeout.
        sr.setShouldCache(false);
        // Adding request to request queue
        int socketTimeout = Utility.TIMEOUT;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 1, 1.0f);
        sr.setRetryPolicy(policy);

        MyApplication.getInstance().addToRequestQueue(sr);

    }
}
