/*
 * Shows one tournament's detail screen and runs the steps that lead to registering for it.
 * onCreateView reads the tournament id and flags, binds views, attaches listeners, puts the
 * overview tab in the tab area and posts a detail request whose response fills the shared fields
 * (fee, prize, platform, clan data) and the header, buttons and detail rows. Register taps branch
 * on clan_status and platform: clan members are offered to leave, "pc" opens
 * TournamentRegistrationFragment at once, other platforms first check for a saved gamer id. Once
 * the form has been pushed, every back-stack change re-runs the detail request.
 */
package chat.rocket.android.ub.tournaments;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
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
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements OnBackStackChangedListener so that, after the register handlers add it to the
 * activity's fragment manager, popping back from the registration form reloads the details;
 * onDestroy removes it again.
 */
public class TournamentsDetailFragment extends Fragment implements FragmentManager.OnBackStackChangedListener {

    /**
     * Read from preferences in onCreateView and sent as user_id in each of the six requests this
     * fragment posts.
     */
    int userId;
    /**
     * Taken from the arguments under ID_FRAGMENT_KEY, which gives 0 when the key is absent, and
     * passed to the child fragments, the share text, the issue report and the requests about this
     * tournament.
     */
    int tournamentId;
    TextView txt_overview, txt_bracket, txt_participants, txt_prize_pool, txt_rules;

    /**
     * btnJoinNow is a RelativeLayout acting as a button; its label lives in the separate
     * txtJoinNow, so enabling and relabelling the join control always touches both views.
     */
    RelativeLayout rl_overview_tab, rl_bracet_tab, rl_participants_tab, rl_prize_pool_tab, rl_rules_tab, btnJoinNow;
    LinearLayout llAllTabData;
    MyProgressDialog progressDialog;

    TextView txtGoToMymatches, txtJoinNow, txt_fee, txtFeeCoin;
    ImageView imgFeeCoin;

    Button btnReportIssue;
    RelativeLayout mRlBracket, mRlRule, mRlParticipants, mRlHowToPlay, mRlMatchVideo, mRlOverview, mRlPrizeDistribution;
    RelativeLayout mRlPrize;
    /**
     * Refilled by getJsonRequestBracket; openDialogBracketUnit indexes into it, so it must hold
     * the current response's brackets before that dialog opens.
     */
    ArrayList<BracketModel> bracketList = new ArrayList<>();
    /**
     * Cleared and refilled by each pools response; PoolFragment is given the raw response text,
     * not this list.
     */
    ArrayList<PoolModel> poolsList = new ArrayList<>();
    /**
     * Rebuilt from data.clan_members on every detail response; the registration bundle carries the
     * same array as the raw JSON string memberString instead of this list.
     */
    ArrayList<ClanMemberModel> listClanMember = new ArrayList<>();

    LinearLayout llTournamentsDetail;

    Button mBtnRegister;
    /**
     * satate holds the server's state field, and the value "full" locks both register controls.
     * image, title and tournament_date start empty and are overwritten by each successful detail
     * response before the register handlers copy them into the bundle.
     */
    String image = "", title = "", satate = "", tournament_date = "";
    /**
     * Money entry fee as an int; 0 means the fee label is decided by coin_registration alone.
     */
    int fee;
    /**
     * prize_money is read from max_prize_pool and noOfPlayer from clan_size; both go into the
     * registration bundle.
     */
    int prize_money, noOfPlayer;
    /**
     * coins_needed is the coin entry price and prize_coins the coin prize; a zero in prize_money
     * or prize_coins switches the prize texts to show the other currency alone.
     */
    int coins_needed, prize_coins;
    /**
     * coin_registration is compared with the literal string "false"; any other value, including
     * the initial empty string, is treated as coin registration being on.
     */
    String coin_registration = "", participation_close_date, participation_close_time;
    String other_prize_amount, min_participants_to_live;
    /**
     * clan_status "member" sends both register controls to the leave-clan dialog; user_clan_id is
     * the clan id that leaveClan posts; type and clan_title are passed through to the registration
     * form.
     */
    String tournament_start_time = "", clan_status = "", user_clan_id, type, clan_title;
    String memberString;

    String tournament_venue = "";
    /**
     * platform picks the registration path, with "pc" skipping the gamer-id check, and is posted
     * by both gamer-id requests. bracket_or_pool chooses the bracket or pool request, where any
     * value except "bracket" means pools. qualifier holds the string "true" or "false".
     */
    String gameId = "", platform = "", qualifier, bracket_or_pool = "";
    TextView mTxtTournamentName, mTxtTournamentDate, mTxtPrizeMoney, mTxtFeeOrFree;
    TextView mTxtGameType, mTxtTournamentType, mTxtBracketSize, mTxtTeamSize, txtShare;
    TextView mTxtHalfLength, mTxtTournamentVanue, mTxtCheckInTime;
    String game_name = "";

    TextView txtType, txtDate, txtTime;
    NetworkImageView imgLogo;

    ImageView imgTournament;
    TextView txt_title, txtPlayer, txtId, txtVenue, txtPrize, txtOtherPrize, txt_min_participants_to_live, txtINR;
    TextView txt_playres_new, txt_registration_end, txt_team_size_new, txt_platform_new, txt_tournament_start;
    TextView txt_bracket_as_text, txt_platform_as_text_new, txt_team_size_as_text_new, txt_registration_end_start_as_text, txt_tournament_start_as_text;
    ImageView imgCoin;
    /**
     * Tier code from the FUN_AMA_PRO_KEY argument; "fun", "amateur" and "pro" each choose a label
     * and badge background in listItemWork. It is null when the argument is missing.
     */
    String funAmPro = "";
    /**
     * Bonus cash figures copied unchanged from the detail response into the registration bundle.
     */
    int applicable_bonus_cash,bonus_cash_balance;


    public TournamentsDetailFragment() {
        // Required empty public constructor
    }

    /**
     * Builds the screen in a fixed order: preferences and arguments first because findById and
     * listItemWork print tournamentId and read funAmPro, then view binding, then listeners once
     * their views exist, and the detail request last so its response finds every view bound. The
     * overview tab is styled as selected and its fragment placed before any data arrives.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.tournaments_fragment_detail, container, false);
        // One progress view shared by all requests here; each request shows it when queued and
        // hides it in both the response and error listener.
        progressDialog = new MyProgressDialog();
        // The banner request is made before the visibility decision below, so the ad loads whether
        // or not the view ends up shown.
        AdView mAdView = (AdView) view.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        int showAdCount = 0;

        // The banner shows only when the stored AD_SHOW_KEY count is at least 2 and the VIP flag
        // is false: a count of 1 hides it, a count of 3 with VIP set hides it, and a count of 3
        // without VIP shows it.
        showAdCount = Utility.getIntFromPreferences(AppConstant.AD_SHOW_KEY, getActivity());
        if (showAdCount >= 2) {
            mAdView.setVisibility(View.VISIBLE);
            if (Utility.getBooleanFromPreferences(AppConstant.VIP_PLAN_KEY, getActivity())) {
                mAdView.setVisibility(View.GONE);
            } else {
                mAdView.setVisibility(View.VISIBLE);
            }
        } else {
            mAdView.setVisibility(View.GONE);
        }

        // gameId comes from preferences rather than the arguments; it is sent with the gamer-id
        // lookup and the issue report.
        gameId = Utility.getStringFromPreferences(AppConstant.GAME_ID_KEY, getActivity());
        userIdFromPreference();
        // getArguments must not be null here, so this fragment has to be created with an arguments
        // bundle holding at least the tournament id.
        tournamentId = getArguments().getInt(AppConstant.ID_FRAGMENT_KEY);
        // Defaults to "false" when absent; only the exact string "true" later replaces the prize
        // text with " Qualifier".
        qualifier = getArguments().getString("qualifier", "false");
        // getString without a default returns null for a missing key, so funAmPro may end up null;
        // the try in listItemWork then skips the tier badge instead of failing.
        try {
            funAmPro = getArguments().getString("FUN_AMA_PRO_KEY");
        }catch (Exception e){
        }

        Log.d("check", "tournamentId " + tournamentId);
        Log.d("check", "funAmPro " + funAmPro);
        findById(view);
        listItemWork(view);
        listenerWork();

        // This initial styling matches what the overview tab handler does: red background and
        // underlined label for the selected tab, background_color and plain labels for the other
        // four.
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

        // Tab content goes into ll_all_tab_data without addToBackStack, so pressing back does not
        // step through previously chosen tabs.
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        OverviewNativeFragment fragment = new OverviewNativeFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(AppConstant.ID_FRAGMENT_KEY, tournamentId);
        fragment.setArguments(bundle);
        transaction.replace(R.id.ll_all_tab_data, fragment);
        transaction.commit();

        // Starts loading; the response fills the header, the register controls, the fee and prize
        // texts and the detail rows.
        getJsonRequestTournamentsDetails();
        return view;
    }

    /**
     * Binds the header views for tier, type, date, time, id and player count. The tier block sits
     * in a try because funAmPro can be null; equals then throws, the label keeps its layout text
     * and its font is not set. A value other than the three known tiers leaves the label unchanged
     * but still sets its font.
     */
    private void listItemWork(View view) {
        TextView txt_fun_amatuer_pro = (TextView) view.findViewById(R.id.txt_fun_amatuer_pro);
        RelativeLayout rl_fum_amatuer_pro = (RelativeLayout) view.findViewById(R.id.rl_fum_amatuer_pro);
        txtType = (TextView) view.findViewById(R.id.txt_type);

        txtDate = (TextView) view.findViewById(R.id.txt_date);
        Utility.setFont(txtDate, getActivity());

        txtTime = (TextView) view.findViewById(R.id.txt_time);
        Utility.setFont(txtTime, getActivity());

        try {
            // Compared with exact lower-case strings, so "Pro" or "PRO" would match none of the
            // branches.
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

        // Both this header id and txtId in findById show "TID: " followed by tournamentId, e.g.
        // "TID: 42", which is why tournamentId must be read before these methods run.
        TextView newtxtId = (TextView) view.findViewById(R.id.txt_id_n);
        Utility.setFont(newtxtId, getActivity());
        newtxtId.setText("TID: " + tournamentId);


        txt_title = (TextView) view.findViewById(R.id.txt_title);
        Utility.setFont(txt_title, getActivity());

        txtPlayer = (TextView) view.findViewById(R.id.txt_players);
        Utility.setFont(txtPlayer, getActivity());
    }

    private void userIdFromPreference() {
        userId = Utility.getIntFromPreferences(AppConstant.USER_ID_KEY, getActivity());
    }

    /**
     * Binds the body views and hides those that the detail response or registration state reveals
     * later: report button, my-matches hint, other prize and minimum participants line. It also
     * loads the game logo from preferences and wires the how-to-play link and the back arrow.
     */
    private void findById(View view) {
        btnReportIssue = (Button) view.findViewById(R.id.btn_report_issue);
        Utility.setFont(btnReportIssue, getActivity());
        // Starts hidden, and every registration state handled by the detail response sets it to
        // GONE again.
        btnReportIssue.setVisibility(View.GONE);
        imgCoin = (ImageView) view.findViewById(R.id.img_coin);

        txtGoToMymatches = (TextView) view.findViewById(R.id.txt_go_to_my_matches_to_play);
        Utility.setFontBold(txtGoToMymatches, getActivity());
        // Revealed only when the response says the user has joined this tournament or another
        // qualifier.
        txtGoToMymatches.setVisibility(View.GONE);

        btnJoinNow = (RelativeLayout) view.findViewById(R.id.rl_join_now_new);
        txtJoinNow = (TextView) view.findViewById(R.id.txt_join_now);
        txt_fee =  (TextView) view.findViewById(R.id.txt_fee);
        imgFeeCoin =  (ImageView) view.findViewById(R.id.img_ub_coin_fee);
        txtFeeCoin =  (TextView) view.findViewById(R.id.txt_fee_coin);

        txt_playres_new = (TextView) view.findViewById(R.id.txt_playres_new);
        Utility.setFont(txt_playres_new, getActivity());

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

        txtId = (TextView) view.findViewById(R.id.txt_id);
        Utility.setFont(txtId, getActivity());
        txtId.setText("TID: " + tournamentId);

        txtVenue = (TextView) view.findViewById(R.id.txt_venue);
        Utility.setFont(txtVenue, getActivity());

        txtPrize = (TextView) view.findViewById(R.id.txt_prize);
        Utility.setFont(txtPrize, getActivity());

        txtOtherPrize = (TextView) view.findViewById(R.id.txt_otherprize);
        Utility.setFont(txtOtherPrize, getActivity());
        // Revealed by the detail response when other_prize_amount is not "0".
        txtOtherPrize.setVisibility(View.GONE);

        txt_min_participants_to_live = (TextView) view.findViewById(R.id.txt_min_participants_to_live);
        Utility.setFont(txt_min_participants_to_live, getActivity());
        // Revealed only for already joined users whose minimum participant value is a real value;
        // the rules are in the detail response handler.
        txt_min_participants_to_live.setVisibility(View.GONE);

        txtINR = (TextView) view.findViewById(R.id.txt_inr_as_text);
        Utility.setFont(txtINR, getActivity());

        TextView txt_how_to_play = (TextView) view.findViewById(R.id.txt_how_to_play);
        txt_how_to_play.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), HowToPlayTournamentNewActivity.class);
                startActivity(intent);
            }
        });

        llAllTabData = (LinearLayout) view.findViewById(R.id.ll_all_tab_data);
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

        // Closing depends on popBackStack, which undoes the latest transaction on the activity's
        // back stack when there is one.
        ImageView img_back = (ImageView) view.findViewById(R.id.img_back);
        img_back.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                TournamentsDetailFragment fragment = new TournamentsDetailFragment();
                FragmentManager fm = getActivity().getSupportFragmentManager();
                FragmentTransaction ft = fm.beginTransaction();
                ft.remove(fragment);
                ft.commit();
                fm.popBackStack(); //Use it if you want to pop this fragment if its already in stack
            }
        });

        imgLogo = (NetworkImageView) view.findViewById(R.id.img_logo);
        // The logo URL is the game's, stored in preferences, not part of the tournament response.
        String image_url = Utility.getStringFromPreferences(AppConstant.GAME_LOGO_URL_KEY, getActivity());
        loadImage(imgLogo, image_url);

        mRlPrize = (RelativeLayout) view.findViewById(R.id.rl_prize);
        // bringToFront moves the prize block to the end of its parent's child order, so it draws
        // above overlapping siblings.
        mRlPrize.bringToFront();
        imgTournament = (ImageView) view.findViewById(R.id.img_tournament);

        mBtnRegister = (Button) view.findViewById(R.id.btn_register);
        Utility.setFont(mBtnRegister, getActivity());

        mTxtTournamentName = (TextView) view.findViewById(R.id.txt_tournament_name);
        Utility.setFont(mTxtTournamentName, getActivity());

        mTxtTournamentDate = (TextView) view.findViewById(R.id.txt_tournament_date);
        Utility.setFont(mTxtTournamentDate, getActivity());

        mTxtPrizeMoney = (TextView) view.findViewById(R.id.txt_prize_money);
        // A TextView only runs a marquee scroll while selected, so this enables scrolling when the
        // layout sets marquee ellipsizing.
        mTxtPrizeMoney.setSelected(true);
        Utility.setFont(mTxtPrizeMoney, getActivity());

        mTxtFeeOrFree = (TextView) view.findViewById(R.id.txt_fee_or_free);
        Utility.setFont(mTxtFeeOrFree, getActivity());

        mTxtGameType = (TextView) view.findViewById(R.id.txt_game_type);
        Utility.setFont(mTxtGameType, getActivity());

        mTxtTournamentType = (TextView) view.findViewById(R.id.txt_tournament_type);
        Utility.setFont(mTxtTournamentType, getActivity());

        mTxtBracketSize = (TextView) view.findViewById(R.id.txt_bracket_size);
        Utility.setFont(mTxtBracketSize, getActivity());

        mTxtTeamSize = (TextView) view.findViewById(R.id.txt_team_size);
        Utility.setFont(mTxtTeamSize, getActivity());

        mTxtHalfLength = (TextView) view.findViewById(R.id.txt_half_length);
        Utility.setFont(mTxtHalfLength, getActivity());

        mTxtTournamentVanue = (TextView) view.findViewById(R.id.txt_tournament_vanue);
        Utility.setFont(mTxtTournamentVanue, getActivity());

        mTxtCheckInTime = (TextView) view.findViewById(R.id.txt_check_in_time);
        Utility.setFont(mTxtCheckInTime, getActivity());

        mRlBracket = (RelativeLayout) view.findViewById(R.id.rl_bracket);
        mRlRule = (RelativeLayout) view.findViewById(R.id.rl_rule);
        mRlHowToPlay = (RelativeLayout) view.findViewById(R.id.rl_how_to_play);
        mRlParticipants = (RelativeLayout) view.findViewById(R.id.rl_participants);
        mRlOverview = (RelativeLayout) view.findViewById(R.id.rl_overview);
        mRlMatchVideo = (RelativeLayout) view.findViewById(R.id.rl_match_video);
        mRlPrizeDistribution = (RelativeLayout) view.findViewById(R.id.rl_prize_dis);

        llTournamentsDetail = (LinearLayout) view.findViewById(R.id.ll_tournaments_detail);

        TextView txt_tournament_date_as_text = (TextView) view.findViewById(R.id.txt_tournament_date_as_text);
        Utility.setFont(txt_tournament_date_as_text, getActivity());
        TextView txt_prize_money_as_text = (TextView) view.findViewById(R.id.txt_prize_money_as_text);
        Utility.setFont(txt_prize_money_as_text, getActivity());

        TextView txt_tournament_detail_as_text = (TextView) view.findViewById(R.id.txt_tournament_detail_as_text);
        Utility.setFont(txt_tournament_detail_as_text, getActivity());

        TextView txt_game_type_as_text = (TextView) view.findViewById(R.id.txt_game_type_as_text);
        Utility.setFont(txt_game_type_as_text, getActivity());

        TextView txt_tournament_type_as_text = (TextView) view.findViewById(R.id.txt_tournament_type_as_text);
        Utility.setFont(txt_tournament_type_as_text, getActivity());

        TextView txt_bracket_size_as_text = (TextView) view.findViewById(R.id.txt_bracket_size_as_text);
        Utility.setFont(txt_bracket_size_as_text, getActivity());

        TextView txt_team_size_as_text = (TextView) view.findViewById(R.id.txt_team_size_as_text);
        Utility.setFont(txt_team_size_as_text, getActivity());

        TextView txt_half_lenght_as_text = (TextView) view.findViewById(R.id.txt_half_lenght_as_text);
        Utility.setFont(txt_half_lenght_as_text, getActivity());

        TextView txt_tournament_vanue_as_text = (TextView) view.findViewById(R.id.txt_tournament_vanue_as_text);
        Utility.setFont(txt_tournament_vanue_as_text, getActivity());

        TextView txt_check_in_time_as_text = (TextView) view.findViewById(R.id.txt_check_in_time_as_text);
        Utility.setFont(txt_check_in_time_as_text, getActivity());

        txt_bracket_as_text =  (TextView) view.findViewById(R.id.txt_bracket_as_text);
        Utility.setFont(txt_bracket_as_text, getActivity());

        TextView txt_rules_as_text = (TextView) view.findViewById(R.id.txt_rules_as_text);
        Utility.setFont(txt_rules_as_text, getActivity());

        TextView txt_how_to_play_as_text = (TextView) view.findViewById(R.id.txt_how_to_play_as_text);
        Utility.setFont(txt_how_to_play_as_text, getActivity());

        TextView txt_participants_as_text = (TextView) view.findViewById(R.id.txt_participants_as_text);
        Utility.setFont(txt_participants_as_text, getActivity());

        txtShare = (TextView) view.findViewById(R.id.txt_share);
        Utility.setFont(txtShare, getActivity());
        // Brought to the front like the prize block so the share label is not drawn under
        // overlapping views.
        txtShare.bringToFront();

    }

    /**
     * Returns at once for an empty URL, keeping the layout's own image. Otherwise the shared
     * ImageLoader fetches the URL with the default tournament icon as both placeholder and error
     * image, and setImageUrl binds the NetworkImageView to that URL so it displays the loaded
     * bitmap.
     */
    private void loadImage(NetworkImageView imageView, String icon_path_url) {
        if (icon_path_url.equals("")) {
            return;
        }
        ImageLoader mImageLoader = CustomVolleyRequest.getInstance(getContext())
                .getImageLoader();

        // Loading image with placeholder and error image
        String full_image_path = icon_path_url;
        mImageLoader.get(full_image_path,
                ImageLoader.getImageListener(imageView, R.drawable.default_game_tournament_icon,
                        R.drawable.default_game_tournament_icon));

        imageView.setImageUrl(full_image_path, mImageLoader);
    }

    /**
     * Attaches every click handler. The handlers read fields that the detail response fills, so a
     * tap before it arrives uses the initial values: bracket_or_pool "" leads to the pools
     * request, and platform "" is not "pc", so registration goes through the gamer-id lookup.
     */
    private void listenerWork() {
        btnReportIssue.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the game id, the tournament item type and this tournament's id so the
                // report screen knows what the issue is about.
                Intent intent = new Intent(getActivity(), ReportIssuekActivity.class);
                intent.putExtra("game_id", gameId);
                intent.putExtra("item_name", AppConstant.ITEM_TOURNAMENT);
                intent.putExtra("item_id", tournamentId);
                startActivity(intent);
            }
        });

        txtShare.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("check", "Share");
                // Shares plain text holding a share link with tournamentId appended as the data
                // query value, so tournament 42 ends in data=42; createChooser asks the user to
                // pick the target app each time.
                Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                String shareBody = "http://share.example/android-app/share-tournament.php?data=" + tournamentId;
                sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Subject Here");
                sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
                startActivity(Intent.createChooser(sharingIntent, "Share via"));
            }
        });

        mRlBracket.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same choice as the bracket tab: "bracket" loads brackets and any other value
                // loads pools.
                if(bracket_or_pool.equals("bracket")) {
                    getJsonRequestBracket();
                }else {
                    getJsonRequestPools();
                }
            }
        });
        // The side screens below replace rl_scrollcontainer and join the back stack, so back
        // returns to this screen, unlike the tab content which is swapped without back-stack
        // entries.
        mRlRule.setOnClickListener(new OnClickListener() {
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
        mRlParticipants.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                ParticipantsFragment fragment = new ParticipantsFragment();
                Bundle bundle = new Bundle();
                bundle.putInt(AppConstant.ID_FRAGMENT_KEY, tournamentId);
                // This side screen passes false while the participants tab passes true for the
                // same key, so ParticipantsFragment can tell the two entry points apart.
                bundle.putBoolean(AppConstant.PARTICIPANT_APP_BAR_FRAGMENT_KEY, false);
                fragment.setArguments(bundle);
                transaction.replace(R.id.rl_scrollcontainer, fragment);
                transaction.addToBackStack("TournamentParticipant");
                transaction.commit();
            }
        });
        mRlMatchVideo.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                MatchVideoFragment fragment = new MatchVideoFragment();
                Bundle bundle = new Bundle();
                bundle.putInt(AppConstant.ID_FRAGMENT_KEY, tournamentId);
                fragment.setArguments(bundle);
                transaction.replace(R.id.rl_scrollcontainer, fragment);
                transaction.addToBackStack("TournamentBucket");
                transaction.commit();
            }
        });
        mRlOverview.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                OverviewNativeFragment fragment = new OverviewNativeFragment();
                Bundle bundle = new Bundle();
                bundle.putInt(AppConstant.ID_FRAGMENT_KEY, tournamentId);
                fragment.setArguments(bundle);
                transaction.replace(R.id.rl_scrollcontainer, fragment);
                transaction.addToBackStack("TournamentBucket");
                transaction.commit();
            }
        });
        mRlHowToPlay.setOnClickListener(new OnClickListener() {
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
        mRlPrizeDistribution.setOnClickListener(new OnClickListener() {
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

        // Registration entry: a clan member must leave the clan first; a "pc" tournament goes
        // straight to the registration form; any other platform first confirms a saved gamer id
        // through getJsonRequestPlatformId, which opens the form itself on success.
        mBtnRegister.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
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
                        // Prize text for the form: 500 money and 200 coins give "500 + Ub Coins
                        // 200"; 0 money gives "Ub Coins 200"; 0 coins gives "₹ 500". When both are
                        // 0 the second override runs last and leaves "₹ 0".
                        bundle.putString(AppConstant.TOURNAMENT_REGISTER_TOURNAMENT_PRIZE_KEY, prize_money + " + Ub Coins " + prize_coins);
                        if (prize_money == 0) {
                            bundle.putString(AppConstant.TOURNAMENT_REGISTER_TOURNAMENT_PRIZE_KEY, "Ub Coins " + prize_coins);
                        }
                        if (prize_coins == 0) {
                            bundle.putString(AppConstant.TOURNAMENT_REGISTER_TOURNAMENT_PRIZE_KEY, "₹ " + prize_money);
                        }
                        bundle.putString(AppConstant.TOURNAMENT_REGISTER_TOURNAMENT_VENUE_KEY, tournament_venue);
                        bundle.putInt(AppConstant.TOURNAMENT_REGISTER_TOURNAMENT_FEE_KEY, fee);
                        bundle.putString(AppConstant.TOURNAMENT_REGISTER_TOURNAMENT_COIN_REGISTRATION_KEY, coin_registration);
                        // coins_needed is stored as a String and fee as an int, so a reader of
                        // this bundle needs getString and getInt for them.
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

                        // Removing before adding keeps this fragment registered once however many
                        // times register is tapped. From then on each back-stack change, including
                        // the pop back from the form, reloads the details.
                        getActivity().getSupportFragmentManager().removeOnBackStackChangedListener(TournamentsDetailFragment.this);
                        getActivity().getSupportFragmentManager().addOnBackStackChangedListener(TournamentsDetailFragment.this);
                        // The form replaces rl_scrollcontainer_tournament_details, a different
                        // container from the tab area, and joins the back stack so back returns
                        // here.
                        transaction.replace(R.id.rl_scrollcontainer_tournament_details, fragment);
                        transaction.addToBackStack("TournamentRegistrationFragment");
                        transaction.commit();
                    } else {
                        Log.d("check", "platform " + platform);
                        // For non-pc platforms the form opens only after the server confirms a
                        // saved gamer id, or after the user enters one.
                        getJsonRequestPlatformId();// getting platform id
                    }
                }
            }
        });
        // Same flow as mBtnRegister; only the prize wording differs: 500 and 200 give "500 + UC
        // 200", and 0 money gives "UC 200".
        btnJoinNow.setOnClickListener(new OnClickListener() {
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
                        bundle.putString(AppConstant.TOURNAMENT_REGISTER_TOURNAMENT_PRIZE_KEY, prize_money + " + UC " + prize_coins);
                        if (prize_money == 0) {
                            bundle.putString(AppConstant.TOURNAMENT_REGISTER_TOURNAMENT_PRIZE_KEY, "UC " + prize_coins);
                        }
                        if (prize_coins == 0) {
                            bundle.putString(AppConstant.TOURNAMENT_REGISTER_TOURNAMENT_PRIZE_KEY, "₹ " + prize_money);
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

                        getActivity().getSupportFragmentManager().removeOnBackStackChangedListener(TournamentsDetailFragment.this);
                        getActivity().getSupportFragmentManager().addOnBackStackChangedListener(TournamentsDetailFragment.this);
                        transaction.replace(R.id.rl_scrollcontainer_tournament_details, fragment);
                        transaction.addToBackStack("TournamentRegistrationFragment");
                        transaction.commit();
                    } else {
                        Log.d("mcheck", "ID checking");
                        getJsonRequestPlatformId();// getting platform id
                    }
                }
            }
        });

        // Each tab handler restyles all five tabs, then swaps the content of ll_all_tab_data
        // without adding to the back stack.
        rl_overview_tab.setOnClickListener(new OnClickListener() {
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

                // Plain "Bracket" or "Pool" replaces the string resource once bracket_or_pool is
                // known; for any other value, such as "" before the first response, the resource
                // label stays.
                if(bracket_or_pool.equals("bracket")) {
                    txt_bracket.setText("Bracket");
                }else if(bracket_or_pool.equals("pool")) {
                    txt_bracket.setText("Pool");
                }
                txt_participants.setText(R.string.participants);
                txt_participants.setTextColor(getResources().getColor(R.color.white));
                txt_prize_pool.setText(R.string.prize_pool);
                txt_prize_pool.setTextColor(getResources().getColor(R.color.white));
                txt_rules.setText(R.string.rules);
                txt_rules.setTextColor(getResources().getColor(R.color.white));

                FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                OverviewNativeFragment fragment = new OverviewNativeFragment();
                Bundle bundle = new Bundle();
                bundle.putInt(AppConstant.ID_FRAGMENT_KEY, tournamentId);
                fragment.setArguments(bundle);
                transaction.replace(R.id.ll_all_tab_data, fragment);
                transaction.commit();
            }
        });
        // This tab places no fragment itself: the bracket or pool response decides what shows. A
        // single bracket opens a dialog, and a result other than "true" shows a toast, so in both
        // cases the previous tab content stays under the newly highlighted tab.
        rl_bracet_tab.setOnClickListener(new OnClickListener() {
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

                // The underlined label follows the tournament's kind: bracket_underline for
                // "bracket", pool_underline for "pool", and the bracket_underline set just above
                // for anything else.
                if(bracket_or_pool.equals("bracket")) {
                    txt_bracket.setText(R.string.bracket_underline);
                }else if(bracket_or_pool.equals("pool")) {
                    txt_bracket.setText(R.string.pool_underline);
                }
                txt_participants.setText(R.string.participants);
                txt_participants.setTextColor(getResources().getColor(R.color.white));
                txt_prize_pool.setText(R.string.prize_pool);
                txt_prize_pool.setTextColor(getResources().getColor(R.color.white));
                txt_rules.setText(R.string.rules);
                txt_rules.setTextColor(getResources().getColor(R.color.white));

                if(bracket_or_pool.equals("bracket")) {
                    getJsonRequestBracket();
                }else {
                    getJsonRequestPools();
                }
            }
        });
        rl_participants_tab.setOnClickListener(new OnClickListener() {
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

                if(bracket_or_pool.equals("bracket")) {
                    txt_bracket.setText("Bracket");
                }else if(bracket_or_pool.equals("pool")) {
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
                // true here, while the mRlParticipants side screen passes false for the same key.
                bundle.putBoolean(AppConstant.PARTICIPANT_APP_BAR_FRAGMENT_KEY, true);
                fragment.setArguments(bundle);
                transaction.replace(R.id.ll_all_tab_data, fragment);
                transaction.commit();
            }
        });
        rl_prize_pool_tab.setOnClickListener(new OnClickListener() {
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

                if(bracket_or_pool.equals("bracket")) {
                    txt_bracket.setText("Bracket");
                }else if(bracket_or_pool.equals("pool")) {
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
        rl_rules_tab.setOnClickListener(new OnClickListener() {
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

                if(bracket_or_pool.equals("bracket")) {
                    txt_bracket.setText("Bracket");
                }else if(bracket_or_pool.equals("pool")) {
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
     * Posts the detail action and parses the data object into fields, then renders. Parsing and
     * rendering sit in separate try blocks: a missing key stops parsing at that key, and rendering
     * still runs if result was already read as "true", using the fields filled so far plus values
     * left from an earlier load. The progress view is hidden on both success and error.
     */
    private void getJsonRequestTournamentsDetails() {

        // Rows are cleared before the request and again when the response arrives, so reloads
        // triggered by back-stack changes never stack duplicate rows.
        llTournamentsDetail.removeAllViews();
        progressDialog.showProgressView(getActivity());
        StringRequest jsonRequestPlatform = new StringRequest(Request.Method.POST,
                AllUrl.MAIN_URL,
                new Response.Listener<String>() {
                    // These are fields of the anonymous listener; each request creates a new
                    // listener, so they start empty for every load and only the rendering step
                    // below reads them.
                    JSONObject jObj = null;
                    String result = "", isRegistered = "", game_type = "";
                    String no_of_participants = "", max_participants = "", tournament_type = "", bracket_size = "", team_size = "", check_in_time = "";
                    String match_type = "";
                    // color alternates between 0 and 1 as detail rows are added: 0 gives a light
                    // pink row and 1 a white row.
                    int color = 0;

                    @Override
                    public void onResponse(String response) {

                        try {
                            jObj = new JSONObject(response);
                            // result, is_registered and clan_status are read from the top level
                            // before the data object, so clan_status updates even when result is
                            // not "true", provided these keys are present.
                            result = jObj.getString("result");
                            isRegistered = jObj.getString("is_registered");
                            clan_status = jObj.getString("clan_status");

                            if (result.equals("true")) {

                                JSONObject data = jObj.getJSONObject("data");
                                image = data.getString("image");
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
                                // Either "bracket" or "pool"; later tab and button taps read it to
                                // choose which request to send.
                                bracket_or_pool = data.getString("bracket_or_pool");
                                tournament_type = data.getString("tournament_type");
                                bracket_size = data.getString("bracket_size");
                                team_size = data.getString("team_size");
                                tournament_venue = data.getString("tournament_venue");
                                check_in_time = data.getString("check_in_time");
                                match_type = data.getString("match_type");

                                coin_registration = data.getString("coin_registration");
                                coins_needed = data.getInt("coins_needed");
                                prize_coins = data.getInt("prize_coins");

                                tournament_start_time = data.getString("tournament_start_time");
                                participation_close_date = data.getString("participation_close_date");
                                participation_close_time = data.getString("participation_close_time");

                                other_prize_amount = data.getString("other_prize_amount");
                                min_participants_to_live = data.getString("min_participants_to_live");

                                applicable_bonus_cash = data.getInt("applicable_bonus_cash");
                                bonus_cash_balance = data.getInt("bonus_cash_balance");

                                user_clan_id = data.getString("user_clan");
                                type = data.getString("type");
                                clan_title = data.getString("clan_title");

                                // Each member becomes a ClanMemberModel with its last flag false;
                                // the list is cleared first so a reload does not duplicate
                                // members.
                                JSONArray jsonArrayClanMember = data.getJSONArray("clan_members");
                                Log.e("check", "jsonArrayClanMember " + jsonArrayClanMember.toString());
                                String user_id = "", name = "", username = "", network_id = "";
                                listClanMember.clear();
                                for (int i = 0; i < jsonArrayClanMember.length(); i++) {
                                    JSONObject jObjMember = jsonArrayClanMember.getJSONObject(i);
                                    user_id = jObjMember.getString("user_id");
                                    name = jObjMember.getString("name");
                                    username = jObjMember.getString("username");
                                    network_id = jObjMember.getString("network_id");
                                    listClanMember.add(new ClanMemberModel(user_id, name, username, network_id, false));
                                }
                                Log.d("check", "listClanMember size " + listClanMember.size());

                                // The same array is also kept as its JSON text for the
                                // registration bundle.
                                memberString = data.getString("clan_members");
                                Log.d("check", "memberString " + memberString);
                                if(bracket_or_pool.equals("bracket")) {
                                    txt_bracket.setText("Bracket");
                                }else if(bracket_or_pool.equals("pool")) {
                                    txt_bracket.setText("Pool");
                                }

                                // Maps server codes to labels: "ko" to "Knockout", "bo3" to "Best
                                // of three", "bo5" to "Best of five". Any other value, empty
                                // included, also becomes "Knockout", so the match type row always
                                // appears once parsing reaches this point.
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

                        llTournamentsDetail.removeAllViews();
                        try {
                            if (result.equals("true")) {
                                txt_title.setText(title);
                                txtType.setText("" + team_size);
                                // A max of "0" or "null" means no cap, so only the count shows: 12
                                // participants with max "64" shows "12/64", with max "0" just
                                // "12". The same rule is applied again to txt_playres_new and the
                                // participants row.
                                if(max_participants.equals("0") || max_participants.equals("null")){
                                    txtPlayer.setText(no_of_participants + "");
                                }else {
                                    txtPlayer.setText(no_of_participants + "/" + max_participants);
                                }

                                txtDate.setText("" + tournament_date+" ");
                                txtTime.setText("" + tournament_start_time);
                                // Loads the tournament banner separately; its path string "false"
                                // means there is none.
                                getTournamentImageRequest(image);
                                // Registration state drives both controls: "already_joined" and
                                // "already_joined_other" disable them with a Registered or limit
                                // label, show the my-matches hint and store IS_REGISTERED_KEY as
                                // "true"; "full" disables them without storing anything; any other
                                // value re-enables them, which matters because reloads reuse the
                                // same views.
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

                                // Fee label cases: fee 0 with coin_registration "false" shows
                                // "Free" and no coin icon; fee 0 with coins ends with empty text
                                // plus the coin icon and coins_needed, e.g. 30; fee 50 without
                                // coins shows "₹ 50"; fee 50 with coins shows "₹ 50/" followed by
                                // the coin icon and 30.
                                if (fee == 0) {
                                    txt_fee.setText(("Free"));
                                    if (coin_registration.equals("false")) {
                                        txt_fee.setText("Free");
                                        imgFeeCoin.setVisibility(View.GONE);
                                        txtFeeCoin.setText("");
                                    } else {
                                        txt_fee.setText("UB Coins " + coins_needed);
                                        txt_fee.setText("UC " + coins_needed);
                                        txt_fee.setText("");
                                        imgFeeCoin.setVisibility(View.VISIBLE);
                                        txtFeeCoin.setText("" + coins_needed);
                                    }
                                } else {
                                    if (coin_registration.equals("false")) {
                                        txt_fee.setText("₹ " + fee);
                                        imgFeeCoin.setVisibility(View.GONE);
                                        txtFeeCoin.setText("");
                                    } else {
                                        txt_fee.setText("₹ " + fee + "/");
                                        imgFeeCoin.setVisibility(View.VISIBLE);
                                        txtFeeCoin.setText("" + coins_needed);
                                    }
                                }

                                // Checked after the registration state, so a tournament in state
                                // "full" shows "REG - FULL" and stays disabled whatever
                                // is_registered said.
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
                                txt_tournament_start.setText(tournament_date + " " + tournament_start_time);

                                // Both prize texts start as the combined prize; the checks further
                                // down replace them when one currency is 0.
                                mTxtPrizeMoney.setText(prize_money + " + UC " + prize_coins);
                                txtPrize.setText(" " + prize_money + " + UB Coins " + prize_coins);
                                // Shown as " | 10/Kills" for other_prize_amount "10" and hidden
                                // when the value is "0".
                                txtOtherPrize.setText(" | " + other_prize_amount + "/Kills");


                                if (other_prize_amount.equals("0")) {
                                    txtOtherPrize.setVisibility(View.GONE);
                                } else {
                                    txtOtherPrize.setVisibility(View.VISIBLE);
                                }
                                // Visibility rules in order: hidden when other_prize_amount is
                                // empty; otherwise visible only for already joined users; then
                                // hidden again when the minimum is empty or "null". E.g. other
                                // prize "10", already joined and minimum "20" shows "Minimum
                                // participants to live - 20".
                                txt_min_participants_to_live.setText("Minimum participants to live - " + min_participants_to_live);
                                if (other_prize_amount.equals("")) {
                                    txt_min_participants_to_live.setVisibility(View.GONE);
                                } else {
                                    if (isRegistered.equals("already_joined")) {
                                        txt_min_participants_to_live.setVisibility(View.VISIBLE);
                                    } else {
                                        txt_min_participants_to_live.setVisibility(View.GONE);
                                    }
                                }
                                if (min_participants_to_live.equals("") || min_participants_to_live.equals("null")) {
                                    txt_min_participants_to_live.setVisibility(View.GONE);
                                }

                                Log.d("check", "platform");
                                txt_platform_new.setText("" + platform);
                                // The shown platform is upper-cased with underscores turned into
                                // spaces, so "free_fire_mobile" appears as "FREE FIRE MOBILE".
                                txt_platform_new.setText("" + platform.toUpperCase().replace("_", " "));
                                txt_team_size_new.setText("" + team_size);
                                // Registration end is the close date and close time joined by a
                                // space.
                                txt_registration_end.setText("" + participation_close_date + " " + participation_close_time);
                                if(max_participants.equals("0") || max_participants.equals("null")){
                                    txt_playres_new.setText("Players: " + no_of_participants + "");
                                }else {
                                    txt_playres_new.setText("Players: " + no_of_participants + "/" + max_participants);
                                }

                                // With prize_money 0 the prize shows coins next to the coin image;
                                // with prize_coins 0 it shows money with the rupee text. When both
                                // are 0 the two checks both run and the money version wins.
                                if(prize_money == 0) {
                                    mTxtPrizeMoney.setText("UC " + prize_coins);
                                    txtPrize.setText(" " + prize_coins);
                                    txtINR.setVisibility(View.GONE);
                                    imgCoin.setVisibility(View.VISIBLE);
                                }
                                if(prize_coins == 0) {
                                    mTxtPrizeMoney.setText("₹ " + prize_money);
                                    txtPrize.setText(" " + prize_money);
                                    txtINR.setVisibility(View.VISIBLE);
                                    imgCoin.setVisibility(View.GONE);
                                    txtINR.setText("₹ ");
                                }

                                // A qualifier shows " Qualifier" instead of any amount and hides
                                // both currency markers, overriding the prize checks above.
                                if (qualifier.equals("true")) {
                                    txtPrize.setText(" Qualifier");
                                    txtINR.setVisibility(View.GONE);
                                    imgCoin.setVisibility(View.GONE);
                                }
                                // The short fee label shows money only: fee 0 gives "FREE" and a
                                // nonzero fee gives "₹ " plus the fee, with or without coin
                                // registration.
                                if (fee == 0) {
                                    if (coin_registration.equals("false")) {
                                        mTxtFeeOrFree.setText("FREE");
                                    } else {
                                        mTxtFeeOrFree.setText("uc " + coins_needed);
                                        mTxtFeeOrFree.setText("FREE");
                                    }
                                }else {
                                    if (coin_registration.equals("false")) {
                                        mTxtFeeOrFree.setText("₹ " + fee);
                                    } else {
                                        mTxtFeeOrFree.setText("₹ " + fee + " /uc " + coins_needed);
                                        mTxtFeeOrFree.setText("₹ " + fee );
                                    }
                                }




                                // The detail rows sit between two pink spacer strips. Each
                                // optional row is added only when its value is neither empty nor
                                // "null", and color flips after every added row, so visible rows
                                // alternate pink and white however many are skipped. E.g. platform
                                // and game type present, tournament type missing: platform pink,
                                // game type white, match type pink.
                                llTournamentsDetail.addView(getTournamentDetailUnitOnlyBg("", "", color));
                                if (!platform.equals("") && !platform.equals("null")) {
                                    llTournamentsDetail.addView(getTournamentDetailUnit("Platform", platform, color));
                                    if (color == 0) color = 1;
                                    else color = 0;
                                }
                                if (!game_type.equals("") && !game_type.equals("null")) {
                                    llTournamentsDetail.addView(getTournamentDetailUnit("Game Type", game_type, color));
                                    if (color == 0) color = 1;
                                    else color = 0;
                                }
                                if (!tournament_type.equals("") && !tournament_type.equals("null")) {
                                    llTournamentsDetail.addView(getTournamentDetailUnit("Tournament Type", tournament_type, color));
                                    if (color == 0) color = 1;
                                    else color = 0;
                                }
                                if (!match_type.equals("") && !match_type.equals("null")) {
                                    llTournamentsDetail.addView(getTournamentDetailUnit("Match Type", match_type, color));
                                    if (color == 0) color = 1;
                                    else color = 0;
                                }
                                if (!no_of_participants.equals("") && !no_of_participants.equals("null")) {
                                    if(max_participants.equals("0") || max_participants.equals("null")){
                                        llTournamentsDetail.addView(getTournamentDetailUnit("No of participants",no_of_participants + "", color));
                                    }else {
                                        llTournamentsDetail.addView(getTournamentDetailUnit("No of participants",no_of_participants + "/" + max_participants, color));
                                    }
                                    if (color == 0) color = 1;
                                    else color = 0;
                                }

                                // "Fixed Bracket" tournaments omit the bracket size row.
                                if(!tournament_type.equals("Fixed Bracket")) {
                                    if (!bracket_size.equals("") && !bracket_size.equals("null")) {
                                        llTournamentsDetail.addView(getTournamentDetailUnit("Bracket Size", bracket_size, color));
                                        if (color == 0) color = 1;
                                        else color = 0;
                                    }
                                }
                                if (!team_size.equals("") && !team_size.equals("null")) {
                                    llTournamentsDetail.addView(getTournamentDetailUnit("Team Size", team_size, color));
                                    if (color == 0) color = 1;
                                    else color = 0;
                                }
                                if (!tournament_venue.equals("") && !tournament_venue.equals("null")) {
                                    llTournamentsDetail.addView(getTournamentDetailUnit("Tournament venue", tournament_venue, color));
                                    if (color == 0) color = 1;
                                    else color = 0;
                                }
                                // Last row, so color is not flipped after it; the closing spacer
                                // is pink either way.
                                if (!tournament_start_time.equals("") && !tournament_start_time.equals("null")) {
                                    llTournamentsDetail.addView(getTournamentDetailUnit("Tour. start time", tournament_start_time, color));
                                }
                                llTournamentsDetail.addView(getTournamentDetailUnitOnlyBg("", "", color));

                                // These body fields receive the raw values, without the empty or
                                // "null" filtering used for the rows above.
                                mTxtGameType.setText(game_type);
                                mTxtTournamentType.setText(tournament_type);
                                mTxtBracketSize.setText(bracket_size);
                                mTxtTeamSize.setText(team_size);
                                mTxtTournamentVanue.setText(tournament_venue);
                                mTxtCheckInTime.setText(check_in_time);

                                // Same label choice as the tab strip, applied to the body's
                                // bracket heading.
                                if(bracket_or_pool.equals("bracket")) {
                                    txt_bracket_as_text.setText("Bracket");
                                }else if(bracket_or_pool.equals("pool")) {
                                    txt_bracket_as_text.setText("Pool");
                                }
                                txtVenue.setText("Venue: " + tournament_venue);


                            }

                        } catch (Exception ed) {

                        }
                        progressDialog.hideProgressView();
                    }

                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // With no activity, as after detaching, no toast is shown but the progress
                        // view is still hidden. NoConnectionError is tested before NetworkError
                        // because Volley makes it a subclass of NetworkError, so a missing
                        // connection reads "Time out error". Error types not listed, such as a
                        // plain VolleyError, show no toast.
                        if (getActivity() == null) {
                        } else if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                            Toast.makeText(getActivity(),
                                    "Time out error",
                                    Toast.LENGTH_LONG).show();
                        } else if (error instanceof AuthFailureError) {
                            Toast.makeText(getActivity(),
                                    "AuthFailureError",
                                    Toast.LENGTH_LONG).show();

                        } else if (error instanceof ServerError) {
                            Toast.makeText(getActivity(),
                                    "ServerError",
                                    Toast.LENGTH_LONG).show();

                        } else if (error instanceof NetworkError) {
                            Toast.makeText(getActivity(),
                                    "NetworkError",
                                    Toast.LENGTH_LONG).show();

                        } else if (error instanceof ParseError) {
                            Toast.makeText(getActivity(),
                                    "ParseError",
                                    Toast.LENGTH_LONG).show();
                        }

                        progressDialog.hideProgressView();

                    }
                }

        ) {
            // Every request here posts to the same MAIN_URL and differs by its act value, which
            // names the server action; ids go as decimal strings.
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();

                params.put("act", AllUrl.TOURNAMENTS_DETAIL_ACT_URL_JsonObj);
                params.put("tournament_id", "" + tournamentId);
                params.put("user_id", "" + userId);
                return params;
            }

        };

        // Responses skip Volley's cache, and this DefaultRetryPolicy allows one retry with backoff
        // multiplier 1.0, so a timed-out attempt is tried once more with the same Utility.TIMEOUT
        // before the error listener runs.
        jsonRequestPlatform.setShouldCache(false);
        jsonRequestPlatform.setRetryPolicy(new DefaultRetryPolicy(Utility.TIMEOUT,
                1,
                1.0f));
        MyApplication.getInstance().addToRequestQueue(jsonRequestPlatform);

    }

    /**
     * Set from each gamer-id lookup response and read by the help link in the id-entry dialog;
     * that dialog opens only from the lookup response, so the link gets the latest value unless
     * the key was missing.
     */
    String gameridhelpurl;

    /**
     * Asks the server whether the user has a gamer id saved for this platform and game. "true"
     * opens the registration form with the same bundle as the direct path; otherwise a "steam"
     * platform in any letter case opens a web sign-in built from STEAM_AUTH_URL_JsonObj plus
     * userId, and any other platform opens the id-entry dialog.
     */
    private void getJsonRequestPlatformId() {

        progressDialog.showProgressView(getActivity());
        StringRequest jsonRequestPlatform = new StringRequest(Request.Method.POST,
                AllUrl.MAIN_URL,
                new Response.Listener<String>() {
                    JSONObject jObj = null;
                    String result = "";

                    @Override
                    public void onResponse(String response) {

                        try {
                            jObj = new JSONObject(response);
                            // result is read before gameridhelpurl, so a response lacking the help
                            // URL still decides which path follows.
                            result = jObj.getString("result");
                            gameridhelpurl = jObj.getString("gameridhelpurl");
                            Log.d("check", "result " + result);
                            if (result.equals("true")) {
                            }
                        } catch (Exception e) {

                        }

                        try {
                            if (result.equals("true")) {
                                Log.d("mcheck", "ID found ");
                                FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                                TournamentRegistrationFragment fragment = new TournamentRegistrationFragment();
                                Bundle bundle = new Bundle();
                                bundle.putInt(AppConstant.TOURNAMENT_REGISTER_TOURNAMENT_ID_KEY, tournamentId);
                                bundle.putString(AppConstant.TOURNAMENT_REGISTER_TOURNAMENT_IMAGE_KEY, image);
                                bundle.putString(AppConstant.TOURNAMENT_REGISTER_TOURNAMENT_NAME_KEY, title);
                                bundle.putString(AppConstant.TOURNAMENT_REGISTER_TOURNAMENT_DATE_KEY, tournament_date + " " + tournament_start_time);
                                // This path prefixes the rupee sign: 500 and 200 give "₹ 500 + Ub
                                // Coins 200"; the zero cases match the other paths.
                                bundle.putString(AppConstant.TOURNAMENT_REGISTER_TOURNAMENT_PRIZE_KEY, "₹ " + prize_money + " + Ub Coins " + prize_coins);
                                if (prize_money == 0) {
                                    bundle.putString(AppConstant.TOURNAMENT_REGISTER_TOURNAMENT_PRIZE_KEY, "Ub Coins " + prize_coins);
                                }
                                if (prize_coins == 0) {
                                    bundle.putString(AppConstant.TOURNAMENT_REGISTER_TOURNAMENT_PRIZE_KEY, "₹ " + prize_money);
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

                                getActivity().getSupportFragmentManager().removeOnBackStackChangedListener(TournamentsDetailFragment.this);
                                getActivity().getSupportFragmentManager().addOnBackStackChangedListener(TournamentsDetailFragment.this);
                                transaction.replace(R.id.rl_scrollcontainer_tournament_details, fragment);
                                transaction.addToBackStack("TournamentRegistrationFragment");
                                transaction.commit();

                            } else {
                                Log.d("check", "platform " + platform);
                                Log.d("mcheck", "ID not found ");
                                if (platform.equalsIgnoreCase("steam")) {// for steam authentication
                                    String Url = "";
                                    // The user id is appended as plain text to the end of
                                    // STEAM_AUTH_URL_JsonObj, e.g. user 7 adds "7".
                                    Url = AllUrl.STEAM_AUTH_URL_JsonObj + userId;
                                    openDialogSteam(Url);
                                } else {
                                    OpenDialogNetworkId(platform);
                                }
                            }
                        } catch (Exception e) {
                            // A failure here, such as a null activity after the fragment detached,
                            // is only logged; the progress view is still hidden below.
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
                            Toast.makeText(getActivity(),
                                    "Time out error",
                                    Toast.LENGTH_LONG).show();
                        } else if (error instanceof AuthFailureError) {
                            Toast.makeText(getActivity(),
                                    "AuthFailureError",
                                    Toast.LENGTH_LONG).show();

                        } else if (error instanceof ServerError) {
                            Toast.makeText(getActivity(),
                                    "ServerError",
                                    Toast.LENGTH_LONG).show();

                        } else if (error instanceof NetworkError) {
                            Toast.makeText(getActivity(),
                                    "NetworkError",
                                    Toast.LENGTH_LONG).show();

                        } else if (error instanceof ParseError) {
                            Toast.makeText(getActivity(),
                                    "ParseError",
                                    Toast.LENGTH_LONG).show();
                        }

                        progressDialog.hideProgressView();

                    }
                }

        ) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();

                // platform_name and gameid tell the server which saved id to look for.
                params.put("act", AllUrl.GET_PLATFORM_ID_ACT_URL_JsonObj);
                params.put("user_id", "" + userId);

                params.put("platform_name", "" + platform);
                params.put("gameid", "" + gameId);
                return params;
            }

        };

        jsonRequestPlatform.setShouldCache(false);
        jsonRequestPlatform.setRetryPolicy(new DefaultRetryPolicy(Utility.TIMEOUT,
                1,
                1.0f));
        MyApplication.getInstance().addToRequestQueue(jsonRequestPlatform);

    }

    /**
     * Opens a full-screen translucent dialog that reuses the web view layout, sets its title text
     * to "STEAM" and loads the given URL; the back arrow dismisses it.
     */
    private void openDialogSteam(String Url) {
        final Dialog dialogFilter = new Dialog(getActivity(), android.R.style.Theme_Translucent_NoTitleBar);
        dialogFilter.setContentView(R.layout.activity_webview);
        TextView txt_live_support = (TextView) dialogFilter.findViewById(R.id.txt_live_support);
        txt_live_support.setText("STEAM");
        ImageView img_back = (ImageView) dialogFilter.findViewById(R.id.img_back);
        img_back.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogFilter.dismiss();
            }
        });

        WebView webView = (WebView) dialogFilter.findViewById(R.id.webview);
        ProgressBar progressBar = (ProgressBar) dialogFilter.findViewById(R.id.webview_progress_bar);

        startWebView(Url, webView, progressBar);
        dialogFilter.show();
    }

    /**
     * Used by openDialogSteam; the bracket dialog uses the overload that takes the same arguments
     * in another order.
     */
    private void startWebView(String Url, WebView webView, ProgressBar progressBar) {
        // Keep link navigation inside the webview and hide the progress bar once loaded
        webView.setWebViewClient(new WebViewClient() {

            // Loading the link in the same view and returning true keeps every navigation inside
            // this WebView instead of passing it to another app.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String Url) {
                view.loadUrl(Url);
                return true;
            }

            public void onLoadResource(WebView view, String url) {
            }

            // Hides the progress bar the first time a page finishes loading; later pages find it
            // already hidden.
            public void onPageFinished(WebView view, String url) {
                try {
                    if (progressBar.isShown()) {
                        progressBar.setVisibility(View.GONE);
                    }
                } catch (Exception exception) {
                    exception.printStackTrace();
                }


            }

        });
        // Javascript inabled on webview
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl(Url);
    }

    /**
     * The string "false" marks a tournament without an image. Utility.convertToUrl turns the path
     * into the request URL; max width and height 0 ask Volley for the full-size bitmap and a null
     * config leaves decoding at its default. On error the view gets the light gray color resource.
     */
    private void getTournamentImageRequest(String icon_path) {

        if (icon_path.equals("false")) return;

        String full_image_path = Utility.convertToUrl(icon_path).toString();

        ImageRequest request = new ImageRequest(full_image_path,
                new Response.Listener<Bitmap>() {
                    @Override
                    public void onResponse(Bitmap bitmap) {
                        imgTournament.setImageBitmap(bitmap);
                    }
                }, 0, 0, null,
                new Response.ErrorListener() {
                    public void onErrorResponse(VolleyError error) {
                        imgTournament.setImageResource(R.color.light_gray);
                    }
                }
        );
        MyApplication.getInstance().addToRequestQueue(request);
    }

    /**
     * Builds the id-entry dialog for the given platform: title and hint come from
     * platform-specific strings, "pubg_mobile" and "pubg_mobile_lite" add a second id field, and
     * the free_fire codes reveal the where-to-find field. Proceed validates the input, submits it
     * through submitJsonRequestPlatformId and closes the dialog.
     */
    private void OpenDialogNetworkId(String platform) {
        final Dialog dialogFilter = new Dialog(getActivity(), android.R.style.Theme_Translucent_NoTitleBar);
        dialogFilter.setContentView(R.layout.dialog_network_id);

        TextView txtHelp = (TextView) dialogFilter.findViewById(R.id.txt_help);
        txtHelp.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("check", "Help "+gameridhelpurl);
                Intent intent = new Intent(getActivity(), GamerIdHelpActivity.class);
                intent.putExtra(AppConstant.GAME_ID_HELP_URL_KEY, gameridhelpurl);
                startActivity(intent);
            }
        });

        ImageView imgCross = (ImageView) dialogFilter.findViewById(R.id.img_cross);
        imgCross.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogFilter.dismiss();
            }
        });

        final EditText etWhereToFindNetworkId = (EditText) dialogFilter.findViewById(R.id.et_where_to_find_network_id);
        Utility.setFont(etWhereToFindNetworkId, getActivity());

        TextView txtEnter_your_network_id = (TextView) dialogFilter.findViewById(R.id.txt_enter_your_network_id_as_text);
        Utility.setFontBold(txtEnter_your_network_id, getActivity());

        // Matching is case-insensitive here; platforms outside these lists keep the layout's own
        // title.
        if (platform.equalsIgnoreCase("ps3") || platform.equalsIgnoreCase("ps4")) {
            txtEnter_your_network_id.setText(getResources().getString(R.string.enter_playStation_Network_ID_of_PS4));
        } else if (platform.equalsIgnoreCase("xbox360") || platform.equalsIgnoreCase("xboxone")) {
            txtEnter_your_network_id.setText(getResources().getString(R.string.enter_Xbox_One_Gamertag));
        } else if (platform.equalsIgnoreCase("origin")) {
            txtEnter_your_network_id.setText(getResources().getString(R.string.enter_origin_id));
        } else if (platform.equalsIgnoreCase("steam")) {
            txtEnter_your_network_id.setText(getResources().getString(R.string.enter_steam_id));
        } else if (platform.equalsIgnoreCase("free_fire_emulator") || platform.equalsIgnoreCase("free_fire_mobile")) {
            txtEnter_your_network_id.setText(getResources().getString(R.string.freefire_in_game_username));
            etWhereToFindNetworkId.setVisibility(View.VISIBLE);
        }

        LinearLayout ll_platform_other = (LinearLayout) dialogFilter.findViewById(R.id.ll_platform_other);
        // This comparison is case-sensitive, so only the lower-case pubg codes show the second
        // field.
        if (platform.equals("pubg_mobile") || platform.equals("pubg_mobile_lite")) {
            ll_platform_other.setVisibility(View.VISIBLE);
        } else {
            ll_platform_other.setVisibility(View.GONE);
        }

        final EditText et_network_id_other = (EditText) dialogFilter.findViewById(R.id.et_network_id_other);
        Utility.setFont(et_network_id_other, getActivity());

        final EditText etNetworkId = (EditText) dialogFilter.findViewById(R.id.et_network_id);
        Utility.setFont(etNetworkId, getActivity());

        // The bgmi codes get their hints here; the case-insensitive chain below never changes
        // them.
        if (platform.equals("bgmi_mobile") || platform.equals("bgmi_emulator")) {
            etNetworkId.setHint("Character Id(ex. 56712345)");
            et_network_id_other.setHint("Display Name");
        }

        if (platform.equalsIgnoreCase("ps3") || platform.equalsIgnoreCase("ps4")) {
            etNetworkId.setHint(getResources().getString(R.string.enter_playStation_Network_ID_of_PS4));
        } else if (platform.equalsIgnoreCase("xbox360") || platform.equalsIgnoreCase("xboxone")) {
            etNetworkId.setHint(getResources().getString(R.string.enter_Xbox_One_Gamertag));
        } else if (platform.equalsIgnoreCase("origin")) {
            etNetworkId.setHint(getResources().getString(R.string.enter_origin_id));
        } else if (platform.equalsIgnoreCase("steam")) {
            etNetworkId.setHint(getResources().getString(R.string.enter_steam_id));
        } else if (platform.equalsIgnoreCase("free_fire_emulator") || platform.equalsIgnoreCase("free_fire_mobile")) {
            etNetworkId.setHint("Ex:- abcd1234");
        }
        Button btnProceed = (Button) dialogFilter.findViewById(R.id.btn_proceed);
        Utility.setFontBold(btnProceed, getActivity());
        btnProceed.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Validation order: an empty primary id is rejected first with a platform-specific
                // message; the pubg codes then also require the second field; the free_fire codes
                // reject a name that Utility.isNumeric accepts; every other input is submitted,
                // with the second field usually empty.
                String platformValue = etNetworkId.getText().toString();
                String platformValueOther = et_network_id_other.getText().toString();
                if (platformValue.equals("")) {
                    if (platform.equalsIgnoreCase("ps3") || platform.equalsIgnoreCase("ps4")) {
                        String msg = getResources().getString(R.string.enter_playStation_Network_ID_of_PS4);
                        etNetworkId.setError(msg);
                        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
                    } else if (platform.equalsIgnoreCase("xbox360") || platform.equalsIgnoreCase("xboxone")) {
                        String msg = getResources().getString(R.string.enter_Xbox_One_Gamertag);
                        etNetworkId.setError(msg);
                        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
                    } else if (platform.equalsIgnoreCase("origin")) {
                        String msg = getResources().getString(R.string.enter_origin_id);
                        etNetworkId.setError(msg);
                        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
                    } else if (platform.equalsIgnoreCase("steam")) {
                        String msg = getResources().getString(R.string.enter_steam_id);
                        etNetworkId.setError(msg);
                        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
                    } else {
                        String msg = getResources().getString(R.string.enter_your_network_id);
                        etNetworkId.setError(msg);
                        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
                    }
                } else if (platform.equals("pubg_mobile") || platform.equals("pubg_mobile_lite")) {
                    if (platformValueOther.equals("")) {
                        String msg = getResources().getString(R.string.enter_your_network_id);
                        et_network_id_other.setError(msg);
                        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
                    } else {
                        // The dialog closes as soon as the request is queued, so the outcome
                        // appears later as a toast and, on success, as the registration form.
                        submitJsonRequestPlatformId(platformValue, platformValueOther);
                        dialogFilter.dismiss();
                    }
                } else if (platform.equals("free_fire_emulator") || platform.equals("free_fire_mobile")) {
                    if (platformValue.equals("")) {
                        String msg = getResources().getString(R.string.enter_your_network_name);
                        etNetworkId.setError(msg);
                        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
                    } else if (Utility.isNumeric(platformValue)) {
                        String msg = getResources().getString(R.string.enter_your_valid_game_name);
                        etNetworkId.setError(msg);
                        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
                    } else {
                        submitJsonRequestPlatformId(platformValue, platformValueOther);
                        dialogFilter.dismiss();
                    }
                } else {
                    submitJsonRequestPlatformId(platformValue, platformValueOther);
                    dialogFilter.dismiss();
                }
            }
        });
        TextView txtCancel = (TextView) dialogFilter.findViewById(R.id.txt_cancel);
        Utility.setFont(txtCancel, getActivity());
        txtCancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogFilter.dismiss();
            }
        });
        dialogFilter.show();
    }

    /**
     * Saves the entered id or ids for this platform; network_id2 carries the second field, which
     * is empty for most platforms. On "true" it shows a saved toast and opens the registration
     * form; any other result only hides the progress view.
     */
    private void submitJsonRequestPlatformId(String platformValue, String platformValueOther) {
        progressDialog.showProgressView(getActivity());
        StringRequest jsonRequestPlatform = new StringRequest(Request.Method.POST,
                AllUrl.MAIN_URL,
                new Response.Listener<String>() {
                    JSONObject jObj = null;
                    String result = "";

                    @Override
                    public void onResponse(String response) {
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
                                FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                                TournamentRegistrationFragment fragment = new TournamentRegistrationFragment();
                                Bundle bundle = new Bundle();
                                bundle.putInt(AppConstant.TOURNAMENT_REGISTER_TOURNAMENT_ID_KEY, tournamentId);
                                bundle.putString(AppConstant.TOURNAMENT_REGISTER_TOURNAMENT_IMAGE_KEY, image);
                                bundle.putString(AppConstant.TOURNAMENT_REGISTER_TOURNAMENT_NAME_KEY, title);
                                bundle.putString(AppConstant.TOURNAMENT_REGISTER_TOURNAMENT_DATE_KEY, tournament_date + " " + tournament_start_time);
                                // This path words the prize as "₹ 500 + UC 200" for 500 money and
                                // 200 coins; a zero in either currency leaves only the other.
                                bundle.putString(AppConstant.TOURNAMENT_REGISTER_TOURNAMENT_PRIZE_KEY, "₹ " + prize_money + " + UC " + prize_coins);
                                if (prize_money == 0) {
                                    bundle.putString(AppConstant.TOURNAMENT_REGISTER_TOURNAMENT_PRIZE_KEY, "UC " + prize_coins);
                                }
                                if (prize_coins == 0) {
                                    bundle.putString(AppConstant.TOURNAMENT_REGISTER_TOURNAMENT_PRIZE_KEY, "₹ " + prize_money);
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
                                transaction.replace(R.id.rl_scrollcontainer_tournament_details, fragment);

                                // The listener swap comes after replace but before commit; the
                                // transaction only takes effect at commit, so the order among
                                // these lines does not change the outcome.
                                getActivity().getSupportFragmentManager().removeOnBackStackChangedListener(TournamentsDetailFragment.this);
                                getActivity().getSupportFragmentManager().addOnBackStackChangedListener(TournamentsDetailFragment.this);
                                transaction.addToBackStack("TournamentRegistrationFragment");
                                transaction.commit();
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
                            Toast.makeText(getActivity(),
                                    "Time out error",
                                    Toast.LENGTH_LONG).show();
                        } else if (error instanceof AuthFailureError) {
                            Toast.makeText(getActivity(),
                                    "AuthFailureError",
                                    Toast.LENGTH_LONG).show();

                        } else if (error instanceof ServerError) {
                            Toast.makeText(getActivity(),
                                    "ServerError",
                                    Toast.LENGTH_LONG).show();

                        } else if (error instanceof NetworkError) {
                            Toast.makeText(getActivity(),
                                    "NetworkError",
                                    Toast.LENGTH_LONG).show();

                        } else if (error instanceof ParseError) {
                            Toast.makeText(getActivity(),
                                    "ParseError",
                                    Toast.LENGTH_LONG).show();
                        }

                        progressDialog.hideProgressView();
                    }
                }

        ) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();

                params.put("act", AllUrl.SUBMIT_PLATFORM_ID_ACT_URL_JsonObj);
                params.put("user_id", "" + userId);
                params.put("network", "" + platform);
                params.put("network_id", "" + platformValue);
                params.put("network_id2", "" + platformValueOther);
                return params;
            }

        };

        jsonRequestPlatform.setShouldCache(false);
        jsonRequestPlatform.setRetryPolicy(new DefaultRetryPolicy(Utility.TIMEOUT,
                1,
                1.0f));
        MyApplication.getInstance().addToRequestQueue(jsonRequestPlatform);

    }

    /**
     * Posts the bracket action and rebuilds bracketList, one BracketModel per bracket with its
     * rounds. With exactly one bracket it opens that bracket's dialog; with zero or several it
     * hands the raw response to BracketFragment in the tab area. A result other than "true" shows
     * the not-created toast.
     */
    private void getJsonRequestBracket() {
        // Cleared before the request so the dialog can only index brackets from this response.
        bracketList.clear();

        progressDialog.showProgressView(getActivity());
        StringRequest jsonRequestPlatform = new StringRequest(Request.Method.POST,
                AllUrl.MAIN_URL,
                new Response.Listener<String>() {
                    JSONObject jObj = null;
                    String result = "";
                    String image = "";
                    String title = "", tournament_date = "", prize_money = "", fee = "";
                    String game_type = "", tournament_type = "", bracket_size = "", team_size = "", half_length = "", tournament_venue = "", check_in_time = "";


                    @Override
                    public void onResponse(String response) {

                        try {
                            jObj = new JSONObject(response);
                            result = jObj.getString("result");
                            if (result.equals("true")) {

                                JSONArray jsonArrayData = jObj.getJSONArray("data");
                                for (int i = 0; i < jsonArrayData.length(); i++) {
                                    JSONObject data = jsonArrayData.getJSONObject(i);
                                    String bracket_id = data.getString("bracket_id");
                                    String bracket_url = data.getString("bracket_url");
                                    String my_bracket = data.getString("my_bracket");
                                    String is_final = data.getString("is_final");

                                    // Rounds keep their response order, which is the order
                                    // openDialogBracketUnit lists them in.
                                    JSONArray JsonArrayRounds = data.getJSONArray("rounds");
                                    ArrayList<RoundModel> roundList = new ArrayList<>();
                                    for (int j = 0; j < JsonArrayRounds.length(); j++) {
                                        JSONObject dataRound = JsonArrayRounds.getJSONObject(j);
                                        String round_no = dataRound.getString("round_no");
                                        String start_time = dataRound.getString("start_time");
                                        String end_time = dataRound.getString("end_time");
                                        roundList.add(new RoundModel(round_no, start_time, end_time));
                                    }
                                    bracketList.add(new BracketModel(bracket_id, roundList, my_bracket, bracket_url, is_final));
                                }
                            }
                        } catch (Exception e) {

                        }

                        try {
                            if (result.equals("true")) {

                                // A single bracket skips the list screen; index 0 is its place in
                                // bracketList.
                                if(bracketList.size() == 1){
                                    openDialogBracketUnit(response,0);
                                }else {
                                    FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                                    BracketFragment fragment = new BracketFragment();
                                    Bundle bundle = new Bundle();
                                    // BracketFragment receives the whole response text under
                                    // BRACKET_DATA_KEY, not the parsed list.
                                    bundle.putString(AppConstant.BRACKET_DATA_KEY, response);
                                    fragment.setArguments(bundle);
                                    transaction.replace(R.id.ll_all_tab_data, fragment);
                                    transaction.commit();
                                }

                            } else {
                                Toast.makeText(getActivity(), R.string.bracket_not_created, Toast.LENGTH_LONG).show();
                            }
                        } catch (Exception ed) {

                        }
                        progressDialog.hideProgressView();
                    }

                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (getActivity() == null) {
                        } else if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                            Toast.makeText(getActivity(),
                                    "Time out error",
                                    Toast.LENGTH_LONG).show();
                        } else if (error instanceof AuthFailureError) {
                            Toast.makeText(getActivity(),
                                    "AuthFailureError",
                                    Toast.LENGTH_LONG).show();

                        } else if (error instanceof ServerError) {
                            Toast.makeText(getActivity(),
                                    "ServerError",
                                    Toast.LENGTH_LONG).show();

                        } else if (error instanceof NetworkError) {
                            Toast.makeText(getActivity(),
                                    "NetworkError",
                                    Toast.LENGTH_LONG).show();

                        } else if (error instanceof ParseError) {
                            Toast.makeText(getActivity(),
                                    "ParseError",
                                    Toast.LENGTH_LONG).show();
                        }

                        progressDialog.hideProgressView();
                    }
                }

        ) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();

                params.put("act", AllUrl.BRACKET_ACT_URL_JsonObj);
                params.put("tournament_id", "" + tournamentId);
                params.put("user_id", "" + userId);
                return params;
            }

        };

        jsonRequestPlatform.setShouldCache(false);
        jsonRequestPlatform.setRetryPolicy(new DefaultRetryPolicy(Utility.TIMEOUT,
                1,
                1.0f));
        MyApplication.getInstance().addToRequestQueue(jsonRequestPlatform);

    }

    /**
     * Shows bracket pos of bracketList in a dialog: a header row, one row per round with number,
     * start and end, a "To be announced" row when there are no rounds, and the bracket's URL in a
     * WebView. pos must be a valid index into bracketList.
     */
    private void openDialogBracketUnit(String response, int pos) {
        final Dialog dialogFilter = new Dialog(getActivity(), android.R.style.Theme_Translucent_NoTitleBar);
        dialogFilter.setContentView(R.layout.bracket_unit_fragment);
        ImageView img_back = (ImageView) dialogFilter.findViewById(R.id.img_back);
        img_back.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogFilter.dismiss();
            }
        });

        LinearLayout ll_round = (LinearLayout) dialogFilter.findViewById(R.id.ll_round);

        WebView webView = (WebView) dialogFilter.findViewById(R.id.webview_bracket);
        webView.setVerticalScrollBarEnabled(true);
        webView.setHorizontalScrollBarEnabled(true);

        ProgressBar progressBar = (ProgressBar) dialogFilter.findViewById(R.id.webview_progress_bar);

        ll_round.removeAllViews();
        ll_round.addView(getMyView());
        ArrayList<RoundModel> roundList = bracketList.get(pos).getRoundList();
        for (int i = 0; i < roundList.size(); i++) {
            ll_round.addView(getMyViewRound(roundList.get(i).getRoundNo(), roundList.get(i).getStartTime(), roundList.get(i).getEndTime()));
        }
        if(roundList.size() ==0){
            ll_round.addView(getMyViewRound("","To be announced","To be announced"));
        }
        startWebView(webView, progressBar, bracketList.get(pos).getBracketUrl());
        dialogFilter.show();
    }

    /**
     * Header row for the round list; only fonts are set, the texts come from the layout.
     */
    public View getMyView() {
        View itemView = getActivity().getLayoutInflater().inflate(R.layout.round_item_unit_first, null);
        TextView txt_round = (TextView) itemView.findViewById(R.id.txt_round);
        Utility.setFont(txt_round, getActivity());
        TextView txt_start_time = (TextView) itemView.findViewById(R.id.txt_start_time);
        Utility.setFont(txt_start_time, getActivity());
        TextView txt_end_time = (TextView) itemView.findViewById(R.id.txt_end_time);
        Utility.setFont(txt_end_time, getActivity());

        return itemView;
    }

    /**
     * Builds one round row: the first argument is the round number shown after "Round ", the
     * second fills the start-time view and the third the end-time view. A value containing "-"
     * must parse as an integer; it is negated, so "-2" shows "LB Round 2". The empty number used
     * by the no-rounds placeholder shows "Round ".
     */
    public View getMyViewRound(String subported_network, String no_of_player, String prize) {
        View itemView = getActivity().getLayoutInflater().inflate(R.layout.round_item, null);

        TextView txt_round = (TextView) itemView.findViewById(R.id.txt_round);
        Utility.setFont(txt_round, getActivity());

        TextView txt_start_time = (TextView) itemView.findViewById(R.id.txt_start_time);
        Utility.setFont(txt_start_time, getActivity());

        TextView txt_end_time = (TextView) itemView.findViewById(R.id.txt_end_time);
        Utility.setFont(txt_end_time, getActivity());

        txt_round.setText("Round " + subported_network);
        // Negative round numbers belong to the loser bracket
        if(subported_network.contains("-")) {
            int val  = Integer.parseInt(subported_network)*-1;
            txt_round.setText("LB Round " + val);
        }
        txt_start_time.setText(no_of_player);
        txt_end_time.setText(prize);

        return itemView;
    }

    /**
     * Bracket dialog version of the WebView setup; it behaves like the overload above and differs
     * only in argument order.
     */
    private void startWebView(WebView webView, ProgressBar progressBar, String Url) {

        // Keep link navigation inside the webview and hide the progress bar once loaded
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String Url) {
                view.loadUrl(Url);
                return true;
            }

            public void onLoadResource(WebView view, String url) {
            }

            public void onPageFinished(WebView view, String url) {
                try {
                    if (progressBar.isShown()) {
                        progressBar.setVisibility(View.GONE);
                    }
                } catch (Exception exception) {
                    exception.printStackTrace();
                }


            }

        });
        //Javascript inabled on webview
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl(Url);
    }


    /**
     * Inflates one label and value row; color 0 gives light pink and any other value white. With a
     * null parent the row's root layout parameters are not applied, so the LinearLayout it is
     * added to supplies its default parameters.
     */
    public View getTournamentDetailUnit(String type, String value, int color) {
        View item = getActivity().getLayoutInflater().inflate(R.layout.tournament_detail_unit, null);
        TextView txt_type = (TextView) item.findViewById(R.id.txt_type_as_text);
        Utility.setFont(txt_type, getActivity());
        TextView txt_value_type = (TextView) item.findViewById(R.id.txt_value_type);
        Utility.setFont(txt_value_type, getActivity());

        RelativeLayout rl_container = (RelativeLayout) item.findViewById(R.id.rl_container);
        if (color == 0) {
            rl_container.setBackgroundResource(R.color.light_pink_color);
        } else {
            rl_container.setBackgroundResource(R.color.white);
        }
        txt_type.setText(type);
        txt_value_type.setText(value);
        return item;
    }

    /**
     * Returns a full-width strip 10 pixels tall with the light pink background, whatever color is
     * passed; it only separates the detail rows from their surroundings.
     */
    public View getTournamentDetailUnitOnlyBg(String type, String value, int color) {

        View listView = getActivity().getLayoutInflater()
                .inflate(R.layout.tournament_detail_unit, null);

        LinearLayout linearLayout=new LinearLayout(getActivity());
        linearLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 10));

        if (color == 0) {
            linearLayout.setBackgroundResource(R.color.light_pink_color);
        } else {
            linearLayout.setBackgroundResource(R.color.light_pink_color);
        }
        return linearLayout;
    }

    /**
     * Reports a screen view to the app's analytics twice on each resume, once under the resource
     * string name and once under a fixed name.
     */
    @Override
    public void onResume() {
        super.onResume();
        Log.d("check", "onResume details");
        String fragment_tournament_detail = getResources().getString(R.string.tournament_detail_for_analytics);
        MyApplication.getInstance().trackScreenView(fragment_tournament_detail);

        MyApplication.getInstance().trackScreenView("Tournament Fragment detail");
    }

    /**
     * Builds a back-stack listener that reads the name of the top entry when the stack has at
     * least one entry.
     */
    private FragmentManager.OnBackStackChangedListener getListener() {
        FragmentManager.OnBackStackChangedListener result = new FragmentManager.OnBackStackChangedListener() {

            public void onBackStackChanged() {

                FragmentManager manager = getFragmentManager();

                // getFragmentManager returns null once the fragment is no longer attached, and
                // this check covers that case.
                if (manager != null) {
                    int backStackEntryCount = manager.getBackStackEntryCount();

                    if (backStackEntryCount >= 1) {
                        FragmentManager.BackStackEntry backStackEntry = manager.getBackStackEntryAt(backStackEntryCount - 1);

                        String str = backStackEntry.getName();
                    }
                }
            }
        };

        return result;
    }

    /**
     * Runs for every push and pop after the register handlers add this fragment; each call
     * re-posts the detail request, which clears and rebuilds the rows, so returning from the
     * registration form shows the new state.
     */
    @Override
    public void onBackStackChanged() {

        Log.d("check", "onBackStackChanged tournament details");
        getJsonRequestTournamentsDetails();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        Log.d("check", "onDetach");
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Log.d("check", "onSaveInstanceState");
    }

    /**
     * Unregisters from the activity's fragment manager so later back-stack changes no longer
     * reload a destroyed fragment; the null check skips this when there is no activity.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (getActivity() != null) {
            getActivity().getSupportFragmentManager().removeOnBackStackChangedListener(this);
        }
        Log.d("check", "onDestroy");
    }

    /**
     * Posts the pools action and fills poolsList from the data array, logging each field. On
     * "true" the raw response goes to PoolFragment in the tab area whatever the number of pools;
     * otherwise the pool-not-created toast shows.
     */
    private void getJsonRequestPools() {
        poolsList.clear();

        progressDialog.showProgressView(getActivity());
        StringRequest jsonRequestPlatform = new StringRequest(Request.Method.POST,
                AllUrl.MAIN_URL,
                new Response.Listener<String>() {
                    JSONObject jObj = null;
                    String result = "";
                    String image = "";
                    String title = "", tournament_date = "", prize_money = "", fee = "";
                    String game_type = "", tournament_type = "", bracket_size = "", team_size = "", half_length = "", tournament_venue = "", check_in_time = "";


                    @Override
                    public void onResponse(String response) {

                        try {
                            jObj = new JSONObject(response);
                            result = jObj.getString("result");
                            if (result.equals("true")) {

                                JSONArray jsonArrayData = jObj.getJSONArray("data");
                                for (int i = 0; i < jsonArrayData.length(); i++) {
                                    JSONObject data = jsonArrayData.getJSONObject(i);
                                    String ID = data.getString("ID");
                                    String state = data.getString("state");
                                    // The pool's "final" key is stored as finalPool, since final
                                    // is a reserved word in Java.
                                    String finalPool = data.getString("final");
                                    String start_time = data.getString("start_time");
                                    String end_time = data.getString("end_time");
                                    String my_pool = data.getString("my_pool");
                                    Log.d("check", "ID " + ID);
                                    Log.d("check", "state " + state);
                                    Log.d("check", "finalPool " + finalPool);
                                    Log.d("check", "start_time " + start_time);
                                    Log.d("check", "end_time " + end_time);
                                    Log.d("check", "my_pool " + my_pool);
                                    poolsList.add(new PoolModel(ID, state, finalPool, start_time, end_time, my_pool));
                                }
                            }
                        } catch (Exception e) {

                        }

                        try {
                            if (result.equals("true")) {

                                FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                                PoolFragment fragment = new PoolFragment();
                                Bundle bundle = new Bundle();
                                bundle.putString(AppConstant.BRACKET_DATA_KEY, response);
                                fragment.setArguments(bundle);
                                transaction.replace(R.id.ll_all_tab_data, fragment);
                                transaction.commit();

                            } else {
                                Toast.makeText(getActivity(), R.string.pool_not_created, Toast.LENGTH_LONG).show();
                            }
                        } catch (Exception ed) {

                        }
                        progressDialog.hideProgressView();
                    }

                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (getActivity() == null) {
                        } else if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                            Toast.makeText(getActivity(),
                                    "Time out error",
                                    Toast.LENGTH_LONG).show();
                        } else if (error instanceof AuthFailureError) {
                            Toast.makeText(getActivity(),
                                    "AuthFailureError",
                                    Toast.LENGTH_LONG).show();

                        } else if (error instanceof ServerError) {
                            Toast.makeText(getActivity(),
                                    "ServerError",
                                    Toast.LENGTH_LONG).show();

                        } else if (error instanceof NetworkError) {
                            Toast.makeText(getActivity(),
                                    "NetworkError",
                                    Toast.LENGTH_LONG).show();

                        } else if (error instanceof ParseError) {
                            Toast.makeText(getActivity(),
                                    "ParseError",
                                    Toast.LENGTH_LONG).show();
                        }

                        progressDialog.hideProgressView();
                    }
                }

        ) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();

                params.put("act", AllUrl.GET_POOLS_JsonObj);
                params.put("tournament_id", "" + tournamentId);
                params.put("user_id", "" + userId);
                return params;
            }

        };

        jsonRequestPlatform.setShouldCache(false);
        jsonRequestPlatform.setRetryPolicy(new DefaultRetryPolicy(Utility.TIMEOUT,
                1,
                1.0f));
        MyApplication.getInstance().addToRequestQueue(jsonRequestPlatform);

    }

    /**
     * Shown instead of registration while clan_status is "member". Leave calls leaveClan and
     * closes the dialog; OK and the cross only close it.
     */
    private void openDialogLeaveClan() {
        final Dialog dialogFilter = new Dialog(getActivity(), android.R.style.Theme_Translucent_NoTitleBar);
        dialogFilter.setContentView(R.layout.dialog_leave_clan);

        ImageView imgCross = (ImageView) dialogFilter.findViewById(R.id.img_cross);
        imgCross.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogFilter.dismiss();
            }
        });
        TextView txtMoney_withdraw_request_as_text = (TextView) dialogFilter.findViewById(R.id.txt_money_withdraw_request_as_text);
        Utility.setFontBold(txtMoney_withdraw_request_as_text, getActivity());

        TextView txtWithdraw_message = (TextView) dialogFilter.findViewById(R.id.txt_withdraw_message);
        Utility.setFont(txtWithdraw_message, getActivity());

        Button btnLeaveClan = (Button) dialogFilter.findViewById(R.id.btn_leave_clan);
        Utility.setFontBold(btnLeaveClan, getActivity());
        btnLeaveClan.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("check", "Leave");
                leaveClan();
                dialogFilter.dismiss();
            }
        });

        Button btnOk = (Button) dialogFilter.findViewById(R.id.btn_ok);
        Utility.setFontBold(btnOk, getActivity());
        btnOk.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("check", "OK");
                dialogFilter.dismiss();
            }
        });
        dialogFilter.show();
    }

    /**
     * Posts the leave action for user_clan_id and this user, then reloads the details whatever the
     * result, so clan_status and the register controls follow the server's answer; if the leave
     * failed, the next register tap shows the dialog again.
     */
    private void leaveClan() {
        progressDialog.showProgressView(getActivity());
        StringRequest jsonRequestPlatform = new StringRequest(Request.Method.POST,
                AllUrl.MAIN_URL,
                new Response.Listener<String>() {
                    JSONObject jObj = null;
                    String result = "";

                    @Override
                    public void onResponse(String response) {
                        Log.d("check", "response " + response);
                        try {
                            jObj = new JSONObject(response);
                            result = jObj.getString("result");

                            if (result.equals("true")) {

                            }
                        } catch (Exception e) {

                        }

                        try {
                            // The reload comes before the result check, so it runs for any
                            // response, even one that did not parse.
                            getJsonRequestTournamentsDetails();
                            if (result.equals("true")) {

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
                            Toast.makeText(getActivity(),
                                    "Time out error",
                                    Toast.LENGTH_LONG).show();
                        } else if (error instanceof AuthFailureError) {
                            Toast.makeText(getActivity(),
                                    "AuthFailureError",
                                    Toast.LENGTH_LONG).show();

                        } else if (error instanceof ServerError) {
                            Toast.makeText(getActivity(),
                                    "ServerError",
                                    Toast.LENGTH_LONG).show();

                        } else if (error instanceof NetworkError) {
                            Toast.makeText(getActivity(),
                                    "NetworkError",
                                    Toast.LENGTH_LONG).show();

                        } else if (error instanceof ParseError) {
                            Toast.makeText(getActivity(),
                                    "ParseError",
                                    Toast.LENGTH_LONG).show();
                        }

                        progressDialog.hideProgressView();
                    }
                }

        ) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("act", AllUrl.LEAVE_CLAN_URL_JsonObj);
                // user_clan_id comes from the last detail response; before one arrives it is null
                // and is sent as the text "null".
                params.put("clan_id", "" + user_clan_id);
                params.put("user_id", "" + userId);
                return params;
            }

        };

        jsonRequestPlatform.setShouldCache(false);
        jsonRequestPlatform.setRetryPolicy(new DefaultRetryPolicy(Utility.TIMEOUT,
                1,
                1.0f));
        MyApplication.getInstance().addToRequestQueue(jsonRequestPlatform);
    }

}
