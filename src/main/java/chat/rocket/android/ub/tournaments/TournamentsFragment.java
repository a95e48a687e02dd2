/*
 * Shows a game's tournament list with All, Fun and Amateur tabs, a horizontal banner strip, an
 * auto-cycling image slider and an ad banner. onCreateView wires the views and immediately posts
 * the list request. The Volley response sorts each tournament into per-tab lists, copies the
 * active tab's list into paidTournamentsList and rebuilds both banner views. paidTournamentsList
 * is the shared backing list of every list adapter, and both the tab clicks and the response
 * refill it in place, optionally inserting a placeholder row at index 2. Tapping a row or banner
 * replaces the container with a detail or child fragment and registers this fragment as a
 * back-stack listener, so every later back-stack change re-runs the whole request.
 */
package chat.rocket.android.ub.tournaments;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import chat.rocket.android.R;
import chat.rocket.android.ub.MyApplication;
import chat.rocket.android.ub.game.HowToPlayTournamentNewActivity;
import chat.rocket.android.ub.game.SliderModel;
import chat.rocket.android.ub.game.SubscriptionActivity;
import chat.rocket.android.ub.home.HomeOldActivity;
import chat.rocket.android.ub.league.LeagueActivity;
import chat.rocket.android.ub.login.PlatfotmModel;
import chat.rocket.android.ub.utility.AllUrl;
import chat.rocket.android.ub.utility.AppConstant;
import chat.rocket.android.ub.utility.AppSetting;
import chat.rocket.android.ub.utility.Utility;
import chat.rocket.android.ub.view.MyProgressDialog;
import chat.rocket.android.ub.wallet.ManageWalletActivity;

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
import com.android.volley.toolbox.NetworkImageView;
import com.android.volley.toolbox.StringRequest;
import com.daimajia.slider.library.Animations.DescriptionAnimation;
import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.SliderTypes.TextSliderView;
import com.daimajia.slider.library.Tricks.ViewPagerEx;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The fragment implements the listener interfaces itself, so one instance is the back-stack
 * observer, the join-now callback handed to MyRecyclerViewAdapter, and the slider click and page
 * listener. Of these, only the back-stack and join-now callbacks do real work; the slider and page
 * callbacks just log or return.
 */
public class TournamentsFragment extends Fragment implements FragmentManager.OnBackStackChangedListener,
        View.OnClickListener, MyRecyclerViewAdapter.JoinNowClick, BaseSliderView.OnSliderClickListener,
        ViewPagerEx.OnPageChangeListener {
    private RecyclerView mRecyclerView;
    /**
     * This field is reassigned to a new MyRecyclerViewAdapter on every response, but every
     * instance is built over paidTournamentsList. Tab handlers that call notifyDataSetChanged on
     * whichever instance is current therefore still show the rows they just copied in.
     */
    private RecyclerView.Adapter mAdapter;
    private RecyclerView.LayoutManager mLayoutManager;
    private RecyclerView mRecyclerViewSliderTournament;
    /**
     * Null until the first response with result true; the refresh method checks for null before
     * notifying it.
     */
    private RecyclerView.Adapter mAdapterSliderTournament;
    TextView mTvNoData;

    MyProgressDialog progressDialog;

    Spinner mSpPlatform;
    Spinner mSpGames;
    AutoCompleteTextView txtPlatform;

    AutoCompleteTextView txtGames;

    SwipeRefreshLayout mSwipeRefreshLayout;

    /**
     * Kept between requests. If a later response is not valid JSON, the value from the previous
     * response stays here and still decides which branch of the second block in the response
     * handler runs.
     */
    private String result;
    private String message;

    NetworkImageView imgLogo;
    NetworkImageView imgGameBanner;
    SliderLayout sliderLayout;
    /**
     * Maps a banner's tournament_id to its image URL for the SliderLayout. Because it is keyed by
     * id, two banners that share an id collapse into one slide, while both stay in
     * sliderListTournaent.
     */
    HashMap<String, String> Hash_file_maps;
    TextView txtAll;

    TextView txtFun;
    TextView txtAmatuer;
    RelativeLayout rlAll;
    RelativeLayout rlFun;
    RelativeLayout rlAmatuer;
    /**
     * Tab keys compared against whichTab with equals only, so the differing letter case of these
     * strings has no effect on matching.
     */
    final String ALL = "all";
    final String FUN = "fun";
    final String AMATEUR = "AMATEUR";
    final String PRO = "pro";
    /**
     * The list actually on screen. The adapter is built over this same instance, so it is cleared
     * and refilled in place and never reassigned. It holds the active tab's rows plus, when
     * enabled, one placeholder row with id 0 at index 2.
     */
    ArrayList<TournamentsModel> paidTournamentsList = new ArrayList<>();
    /**
     * Per-tab source lists filled from the response; tab clicks copy one of them into
     * paidTournamentsList. In paid mode this one holds every tournament, in free mode only those
     * with fee 0.
     */
    ArrayList<TournamentsModel> allTournamentsList = new ArrayList<>();
    /**
     * Tournaments whose fee is 0, filled in both modes.
     */
    ArrayList<TournamentsModel> funTournamentsList = new ArrayList<>();
    /**
     * Tournaments with a nonzero fee; filled only when the app is not in free mode.
     */
    ArrayList<TournamentsModel> amateurTournamentsList = new ArrayList<>();
    ArrayList<TournamentsModel> proTournamentsList = new ArrayList<>();

    Set<PlatfotmModel> uniquePlatFormList;
    Set<PlatfotmModel> uniqueGamesList;

    List<PlatfotmModel> listPlatform = new ArrayList<>();
    List<String> listPlatformOnlyName = new ArrayList<>();

    List<PlatfotmModel> listGames = new ArrayList<>();
    List<String> listGameOnlyName = new ArrayList<>();
    /**
     * Banner entries for the horizontal banner RecyclerView, kept in server order; banner clicks
     * index into it by adapter position.
     */
    ArrayList<SliderModel> sliderListTournaent = new ArrayList<>();
    /**
     * Empty when the first platform spinner entry is chosen, otherwise the chosen platform's name.
     */
    String platformId = "";
    /**
     * Loaded from preferences in onCreateView and sent as the game parameter of every list
     * request.
     */
    String gameId = "";
    String fee = "";
    /**
     * Starts at AMATEUR, matching the red highlight tabWork first gives the amateur tab. The
     * response handler reads it to choose which source list to display, so a refresh keeps the
     * user's tab.
     */
    String whichTab = AMATEUR;
    int userId;
    String gameLogoUrl;
    RelativeLayout rl_filter_all_fun_pr;

    /**
     * True from the moment a list request is queued until its success or error handler finishes.
     */
    boolean isFilterRunning = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.tournaments_fragment, container, false);
        // Created before any request, because getJsonRequestTournamentsWithFilter shows it and
        // both response handlers hide it.
        progressDialog = new MyProgressDialog();
        sliderWork(v);
        AdView mAdView = v.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        // The ad is requested in every case, but the view is shown only once the stored show count
        // reaches 2 and the VIP flag is false; for example, a count of 3 with VIP true hides it,
        // and a count of 1 hides it whatever the VIP flag.
        int adShowCount = Utility.getIntFromPreferences(AppConstant.AD_SHOW_KEY, getActivity());
        if (adShowCount >= 2) {
            mAdView.setVisibility(View.VISIBLE);
            if (Utility.getBooleanFromPreferences(AppConstant.VIP_PLAN_KEY, getActivity()))
                mAdView.setVisibility(View.GONE);
            else
                mAdView.setVisibility(View.VISIBLE);
        } else
            mAdView.setVisibility(View.GONE);
        Log.d("mcheck", "onCreateView tournament listr");
        // userId must be set before the request below, because getParams copies it into the
        // user_id parameter.
        userIdFromPreference();
        imgGameBanner = v.findViewById(R.id.img_game_banner);
        Utility.getStringFromPreferences(AppConstant.GAME_BANNER_URL_KEY, getActivity());
        TextView txt_how_to_play = v.findViewById(R.id.txt_how_to_play);
        // The listener reads gameId at click time, so it sees the value loaded from preferences
        // just below, and writes it back under GAME_ID_KEY before opening the how-to-play screen.
        txt_how_to_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utility.putStringIntInPreferences(gameId, AppConstant.GAME_ID_KEY, getActivity());
                Intent intent = new Intent(getActivity(), HowToPlayTournamentNewActivity.class);
                startActivity(intent);
            }
        });
        gameId = Utility.getStringFromPreferences(AppConstant.GAME_ID_KEY, getActivity());
        rl_filter_all_fun_pr = v.findViewById(R.id.rl_filter_all_fun_pr);
        ImageView imgBack = v.findViewById(R.id.img_back);
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Back closes the whole host activity rather than popping a fragment.
                getActivity().finish();
            }
        });
        imgLogo = v.findViewById(R.id.img_logo);
        gameLogoUrl = Utility.getStringFromPreferences(AppConstant.GAME_LOGO_URL_KEY, getActivity());
        // loadImage returns early on an empty string, so an empty stored logo URL leaves the view
        // as inflated.
        loadImage(imgLogo, gameLogoUrl);

        TextView txtTournamentstext = v.findViewById(R.id.txt_tournaments_as_text);
        Utility.setFont(txtTournamentstext, getActivity());
        uniquePlatFormList = new HashSet<>();
        uniqueGamesList = new HashSet<>();

        // recyclerWork must come before the request: it creates mAdapter, mTvNoData and the banner
        // RecyclerView that the response handler and the tab handlers use.
        recyclerWork(v);
        // The request completes asynchronously, so tabWork below has finished before the response
        // handler touches rl_filter_all_fun_pr and whichTab.
        getJsonRequestTournamentsWithFilter();

        mSpPlatform = v.findViewById(R.id.sp_platform);
        mSpPlatform.setPopupBackgroundResource(R.color.input_field);

        mSpGames = v.findViewById(R.id.sp_games);
        mSpGames.setPopupBackgroundResource(R.color.pop_up_bg);

        // Position 0 works as a no-filter entry and resets platformId to empty; any other position
        // stores the chosen platform's name. Both branches set the same text colour. The lookup
        // indexes listPlatform, so the spinner's entries must line up with that list.
        mSpPlatform.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                String  mPlatfotmName= listPlatform.get(position).getPlatform();
                platformId = mPlatfotmName + "";
                TextView tv1 = selectedItemView.findViewById(R.id.text_main_seen);

                if (position == 0) {
                    tv1.setTextColor(getResources().getColor(R.color.black));
                    platformId = "";
                } else {
                    tv1.setTextColor(getResources().getColor(R.color.black));
                }
                Log.e("check", "platformId " + platformId);
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });
        // Called last; rl_filter_all_fun_pr was found earlier because tabWork may hide it in free
        // mode.
        tabWork(v);
        return v;
    }

    /**
     * Only prepares the empty banner map and finds the SliderLayout; slides are added later by the
     * response handler.
     */
    private void sliderWork(View v) {
        Hash_file_maps = new HashMap<>();
        sliderLayout = v.findViewById(R.id.slider);
    }

    @Override
    public void onStop() {
        // Stops the slider's automatic page cycling when the fragment is no longer visible.
        sliderLayout.stopAutoCycle();
        super.onStop();
    }


    private void userIdFromPreference() {
        userId = Utility.getIntFromPreferences(AppConstant.USER_ID_KEY, getActivity());
    }

    /**
     * Finds the three tab cells, applies the font, and paints the first state with Amateur
     * selected (red cell, white underlined label) to match the default whichTab. In free mode the
     * tabs and their container are hidden, leaving only the list. Each click handler follows the
     * same order: set whichTab, recolour all three cells, copy the matching source list into
     * paidTournamentsList, add the placeholder row if enabled, then notify the adapter and update
     * the empty-state views.
     */
    private void tabWork(View v) {
        rlAll = v.findViewById(R.id.rl_all);
        rlFun = v.findViewById(R.id.rl_fun);
        rlAmatuer = v.findViewById(R.id.rl_amateur);

        txtAll = v.findViewById(R.id.txt_all);
        Utility.setFont(txtAll, getActivity());

        txtFun = v.findViewById(R.id.txt_fun);
        Utility.setFont(txtFun, getActivity());

        txtAmatuer = v.findViewById(R.id.txt_amateur);
        Utility.setFont(txtAmatuer, getActivity());

        rlAll.setBackgroundColor(getResources().getColor(R.color.white));
        rlFun.setBackgroundColor(getResources().getColor(R.color.white));
        rlAmatuer.setBackgroundColor(getResources().getColor(R.color.red));

        // In free mode the amateur list is never filled and the All list holds only fee 0 rows, so
        // the whole tab bar is hidden.
        if (AppSetting.CHALLENGE_PAID_FREE.equals(AppSetting.FREE)) {
            rlAmatuer.setVisibility(View.GONE);
            rlAll.setVisibility(View.GONE);
            rlFun.setVisibility(View.GONE);
            rl_filter_all_fun_pr.setVisibility(View.GONE);
        }

        txtAll.setText(R.string.all);
        txtAll.setTextColor(getResources().getColor(R.color.black));

        txtFun.setText(R.string.fun);
        txtFun.setTextColor(getResources().getColor(R.color.black));

        txtAmatuer.setText(R.string.amateur_under);
        txtAmatuer.setTextColor(getResources().getColor(R.color.white));

        rlAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stored so that a later refresh response keeps showing the All list.
                whichTab = ALL;
                rlAll.setBackgroundColor(getResources().getColor(R.color.red));
                rlFun.setBackgroundColor(getResources().getColor(R.color.white));
                rlAmatuer.setBackgroundColor(getResources().getColor(R.color.white));
                txtAll.setText(R.string.all_under);
                txtAll.setTextColor(getResources().getColor(R.color.white));
                txtFun.setText(R.string.fun);
                txtFun.setTextColor(getResources().getColor(R.color.black));
                txtAmatuer.setText(R.string.amateur);
                txtAmatuer.setTextColor(getResources().getColor(R.color.black));
                // Cleared and refilled rather than replaced, because the adapter holds this exact
                // list instance.
                paidTournamentsList.clear();
                paidTournamentsList.addAll(allTournamentsList);

                // When LEADERBOARD_STATUS_KEY holds the string true and there are at least three
                // rows, a placeholder model with id 0 is inserted at index 2; for example, rows A,
                // B, C, D become A, B, placeholder, C, D. Row clicks recognise it by id 0.
                if (Utility.getStringFromPreferences(AppConstant.LEADERBOARD_STATUS_KEY, getActivity())
                        .equals("true")) {
                    if (paidTournamentsList.size() > 2) {
                        TournamentsModel mTournamentsModel = new TournamentsModel(0, "AD", "AD", "AD", "AD",
                                0, 0, 0, "AD", 0, "AD", "AD", 0, 0, 0, "AD",
                                "AD", "AD", "AD", "AD", "AD", "", "AD", "AD", "AD", "AD");
                        paidTournamentsList.add(2, mTournamentsModel);
                    }
                }

                // Notifies whichever adapter is current; all of them are backed by
                // paidTournamentsList.
                mAdapter.notifyDataSetChanged();
                noDataTextviewVisibleInvisible();
            }
        });
        rlFun.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same steps as the All handler, sourced from funTournamentsList, so only fee 0
                // tournaments are shown.
                whichTab = FUN;
                rlAll.setBackgroundColor(getResources().getColor(R.color.white));
                rlFun.setBackgroundColor(getResources().getColor(R.color.red));
                rlAmatuer.setBackgroundColor(getResources().getColor(R.color.white));
                txtAll.setText(R.string.all);
                txtAll.setTextColor(getResources().getColor(R.color.black));
                txtFun.setText(R.string.fun_under);
                txtFun.setTextColor(getResources().getColor(R.color.white));
                txtAmatuer.setText(R.string.amateur);
                txtAmatuer.setTextColor(getResources().getColor(R.color.black));
                paidTournamentsList.clear();
                paidTournamentsList.addAll(funTournamentsList);
                if (Utility.getStringFromPreferences(AppConstant.LEADERBOARD_STATUS_KEY, getActivity())
                        .equals("true")) {
                    if (paidTournamentsList.size() > 2) {
                        TournamentsModel mTournamentsModel = new TournamentsModel(0, "AD", "AD", "AD", "AD",
                                0, 0, 0, "AD", 0, "AD", "AD", 0, 0, 0, "AD",
                                "AD", "AD", "AD", "AD", "AD", "", "AD", "AD", "AD", "AD");
                        paidTournamentsList.add(2, mTournamentsModel);
                    }
                }
                mAdapter.notifyDataSetChanged();
                noDataTextviewVisibleInvisible();
            }
        });

        rlAmatuer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same steps as the All handler, sourced from amateurTournamentsList, so only
                // tournaments with a nonzero fee are shown.
                whichTab = AMATEUR;
                rlAll.setBackgroundColor(getResources().getColor(R.color.white));
                rlFun.setBackgroundColor(getResources().getColor(R.color.white));
                rlAmatuer.setBackgroundColor(getResources().getColor(R.color.red));
                txtAll.setText(R.string.all);
                txtAll.setTextColor(getResources().getColor(R.color.black));
                txtFun.setText(R.string.fun);
                txtFun.setTextColor(getResources().getColor(R.color.black));
                txtAmatuer.setText(R.string.amateur_under);
                txtAmatuer.setTextColor(getResources().getColor(R.color.white));
                paidTournamentsList.clear();
                paidTournamentsList.addAll(amateurTournamentsList);

                if (Utility.getStringFromPreferences(AppConstant.LEADERBOARD_STATUS_KEY, getActivity())
                        .equals("true")) {
                    if (paidTournamentsList.size() > 2) {
                        TournamentsModel mTournamentsModel = new TournamentsModel(0, "AD", "AD", "AD", "AD",
                                0, 0, 0, "AD", 0, "AD", "AD", 0, 0, 0, "AD",
                                "AD", "AD", "AD", "AD", "AD", "", "AD", "AD", "AD", "AD");
                        paidTournamentsList.add(2, mTournamentsModel);
                    }
                }
                mAdapter.notifyDataSetChanged();
                noDataTextviewVisibleInvisible();
            }
        });
    }

    /**
     * Starts a fetch through the shared Volley ImageLoader with white as both the default and the
     * error colour, then binds the URL to the NetworkImageView. An empty URL returns at once; a
     * null one would throw on equals.
     */
    private void loadImage(NetworkImageView networkImageView, String item) {
        if (item.equals("")) return;
        ImageLoader imageLoader = CustomVolleyRequest.getInstance(this.getContext()).getImageLoader();
        imageLoader.get(item,
                ImageLoader.getImageListener(networkImageView, R.color.white, R.color.white));
        networkImageView.setImageUrl(item, imageLoader);
    }

    /**
     * Sets up the empty-state label, the vertical tournament list and the horizontal banner strip,
     * and attaches the first list adapter over paidTournamentsList.
     */
    private void recyclerWork(View v) {
        mTvNoData = v.findViewById(R.id.txt_no_data);
        // Hidden at start; noDataTextviewVisibleInvisible decides later from the list size.
        mTvNoData.setVisibility(View.INVISIBLE);

        mRecyclerView = v.findViewById(R.id.my_recycler_view_tournaments);
        mRecyclerView.setHasFixedSize(true);

        // use a linear layout manager
        if (getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            mLayoutManager = new LinearLayoutManager(getActivity());
            mRecyclerView.setLayoutManager(mLayoutManager);
        } else {
            mLayoutManager = new LinearLayoutManager(getActivity());
            mRecyclerView.setLayoutManager(mLayoutManager);
        }

        // Computes the physical diagonal from pixel size over dpi; for example, 1080 by 2160
        // pixels at 400 dpi gives 2.7 by 5.4 inches, about 6.04, below the 6.5 threshold. Every
        // branch here, like the orientation check above, installs the same vertical
        // LinearLayoutManager, so the outcome is the same on any screen.
        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);

        float yInches = metrics.heightPixels / metrics.ydpi;
        float xInches = metrics.widthPixels / metrics.xdpi;
        double diagonalInches = Math.sqrt(xInches * xInches + yInches * yInches);

        if (diagonalInches >= 6.5) {
            mLayoutManager = new LinearLayoutManager(getActivity());
            mRecyclerView.setLayoutManager(mLayoutManager);
        } else {
            if (getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                mLayoutManager = new LinearLayoutManager(getActivity());
                mRecyclerView.setLayoutManager(mLayoutManager);
            } else {
                mLayoutManager = new LinearLayoutManager(getActivity());
                mRecyclerView.setLayoutManager(mLayoutManager);
            }
        }
        // Horizontal strip for banners; its adapter is attached only after a response with result
        // true.
        mRecyclerViewSliderTournament = v.findViewById(R.id.recycler_view_slider_tour);
        LinearLayoutManager horizontalLayoutManagaerSliderTorBanner
                = new LinearLayoutManager(this.getActivity(), LinearLayoutManager.HORIZONTAL, false);
        mRecyclerViewSliderTournament.setLayoutManager(horizontalLayoutManagaerSliderTorBanner);
        // Built over paidTournamentsList with this fragment as the join-now callback. The response
        // handler later replaces it with a fresh instance over the same list and attaches the row
        // click listener there.
        mAdapter = new MyRecyclerViewAdapter(paidTournamentsList,
                getActivity(), TournamentsFragment.this);
        mRecyclerView.setAdapter(mAdapter);

    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d("check", "OnResume tournament list ");
        // Reports the screen to analytics under a localised name on every resume.
        String name = getResources().getString(R.string.tournament_list_for_analytics);
        MyApplication.getInstance().trackScreenView(name);

        // Resets any stored tournament id to empty whenever this list comes back into view.
        if (!(Utility.getStringFromPreferences(AppConstant.WHICH_tournament_ID_KEY_KEY, getActivity())).equals("")) {
            Utility.putStringIntInPreferences("", AppConstant.WHICH_tournament_ID_KEY_KEY, getActivity());
        }

        String mNoti = Utility.getStringFromPreferences(AppConstant.NOTIFICATION_KEY, getActivity());
        // A pending notification of type tournament_launch opens the detail screen for the id
        // stored under VAL_KEY; parseInt throws NumberFormatException if that value is not an
        // integer.
        if (mNoti.equals("tournament_launch")) {
            FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
            TournamentsDetailFragment mFragment = new TournamentsDetailFragment();
            Bundle bundle = new Bundle();
            bundle.putInt(AppConstant.ID_FRAGMENT_KEY, Integer.parseInt(Utility.getStringFromPreferences(AppConstant.VAL_KEY, getActivity())));
            mFragment.setArguments(bundle);
            transaction.replace(R.id.rl_tournaments_container, mFragment);
            transaction.addToBackStack("TournamentDetail");
            transaction.commit();
            // Cleared after the commit so the jump happens once per notification, not on every
            // resume.
            Utility.putStringIntInPreferences("", AppConstant.NOTIFICATION_KEY, getActivity());
        }
    }

    @Override
    public void onClick(View v) {
        // Reading the id has no effect, so clicks routed to this listener do nothing.
        v.getId();
    }

    /**
     * Static, so it is shared by every instance of the fragment and holds the last parsed response
     * until the next one replaces it.
     */
    static JSONObject jObj;

    /**
     * Clears every list and the banner list, notifies any existing adapters so the screen empties
     * at once, shows the progress view and queues a POST. It is called from onCreateView and from
     * onBackStackChanged, so each back-stack change refetches and rebuilds everything. Nothing
     * here stops a second request from being queued while one is in flight.
     */
    private void getJsonRequestTournamentsWithFilter() {
        isFilterRunning = true;
        paidTournamentsList.clear();
        allTournamentsList.clear();
        funTournamentsList.clear();
        amateurTournamentsList.clear();
        proTournamentsList.clear();
        sliderListTournaent.clear();
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
        if (mAdapterSliderTournament != null) {
            mAdapterSliderTournament.notifyDataSetChanged();
        }
        progressDialog.showProgressView(getActivity());

        StringRequest postRequest = new StringRequest(Request.Method.POST, AllUrl.MAIN_URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e("check", "Alex response " + response);
                        try {
                            // Any exception in this block, such as a missing key or a wrong type,
                            // lands in the empty catch below and ends the parse there. The second
                            // block still runs, with whatever the lists hold and whatever value
                            // result now has.
                            jObj = new JSONObject(response);
                            result = jObj.getString("result");
                            Log.e("check", "result " + result);

                            // Cleared again so each response starts from empty lists, even if
                            // another response filled them after this request was queued.
                            paidTournamentsList.clear();
                            allTournamentsList.clear();
                            funTournamentsList.clear();
                            amateurTournamentsList.clear();
                            proTournamentsList.clear();
                            // result is compared as the string true; any other value leaves every
                            // list empty.
                            if (result.equals("true")) {
                                JSONObject json = jObj.getJSONObject("data");
                                JSONArray jsonA = json.getJSONArray("tournaments");
                                Log.e("check", "jsonA " + jsonA.toString());

                                // index of the next highlighted row; the gap alternates between 3 and 1
                                int check = 0;
                                // Trace: i=0 matches check 0, so step becomes 3 and check 3; i=3
                                // matches, step becomes 1 and check 4; i=4 gives step 3 and check
                                // 7. The highlighted positions are 0, 3, 4, 7, 8, 11 and so on.
                                // They are indexes in the server array, not in the tab lists, so a
                                // tab that skips tournaments shows the colours at irregular
                                // places.
                                int step = 0;
                                for (int i = 0; i < jsonA.length(); i++) {
                                    JSONObject jsonObject = jsonA.getJSONObject(i);
                                    int id = jsonObject.getInt("id");
                                    String title = jsonObject.getString("title");

                                    String banner = jsonObject.getString("banner");
                                    String thumbnail = jsonObject.getString("thumbnail");

                                    String game = jsonObject.getString("game");
                                    String platform = jsonObject.getString("network");
                                    int fee = jsonObject.getInt("fee");
                                    int participants = jsonObject.getInt("participants");

                                    int maxParticipants = jsonObject.getInt("max_participants");
                                    String startTime = jsonObject.getString("start_time");
                                    int prize = jsonObject.getInt("max_prize_pool");
                                    String child = jsonObject.getString("child");

                                    Log.d("check", "id          " + id);

                                    // match_type is optional and defaults to ko; every other field
                                    // read below is required, and a missing one ends the parse
                                    // through the outer catch.
                                    String matchType = "ko";
                                    int couponAllowed = 0;
                                    int coinsNeeded = 0;
                                    int maxPrizeCoins = 0;
                                    String series;
                                    String networkLogo;
                                    String startTimeStr;
                                    String currentTimeStr;
                                    String qualifier;
                                    String isRegistered;
                                    String teamSize;
                                    String prizeDescription;
                                    String bonusCashPercentage;
                                    try {
                                        matchType = jsonObject.getString("match_type");
                                    } catch (Exception e) {

                                    }
                                    couponAllowed = jsonObject.getInt("coin_registration");
                                    coinsNeeded = jsonObject.getInt("coins_needed");
                                    maxPrizeCoins = jsonObject.getInt("prize_coins");
                                    series = jsonObject.getString("series");
                                    networkLogo = jsonObject.getString("network_icon");
                                    startTimeStr = jsonObject.getString("start_time_str");
                                    currentTimeStr = jsonObject.getString("current_time_str");
                                    qualifier = jsonObject.getString("qualifier");
                                    isRegistered = jsonObject.getString("is_registered");
                                    teamSize = jsonObject.getString("team_size");
                                    prizeDescription = jsonObject.getString("other_prize");
                                    bonusCashPercentage = jsonObject.getString("bonus_cash_percentage");

                                    Log.d("check", "id          " + id);
                                    Log.d("check", "title       " + title);
                                    Log.d("check", "image       " + banner);
                                    Log.d("check", "game        " + game);
                                    Log.d("check", "platform    " + platform);
                                    Log.d("check", "fee         " + fee);
                                    Log.d("check", "participants" + participants);
                                    Log.d("check", "maxParticipants " + maxParticipants);
                                    Log.d("check", "date        " + startTime);
                                    Log.d("check", "prize       " + prize);


                                    /**
                                     * Paid Available
                                     */
                                    if (!AppSetting.CHALLENGE_PAID_FREE.equals(AppSetting.FREE)) {
                                        // Paid mode (any setting other than FREE): every
                                        // tournament goes into allTournamentsList. Because check
                                        // is shared across the blocks, the first model built for a
                                        // highlighted index takes color 0 and moves check forward,
                                        // so the fun or amateur copy built later in the same
                                        // iteration gets color 1.
                                        TournamentsModel myTournamentsModel =
                                                new TournamentsModel(id, title, game, banner,
                                                        platform, fee, participants, maxParticipants, startTime,
                                                        prize, child, matchType, couponAllowed, coinsNeeded, maxPrizeCoins,
                                                        thumbnail, series, networkLogo, startTimeStr, currentTimeStr,
                                                        qualifier, "",isRegistered,teamSize,prizeDescription,bonusCashPercentage);

                                        if (i == check) {
                                            myTournamentsModel.setColor(0);
                                            step = (step == 3) ? 1 : 3;
                                            check = step + i;
                                        } else {
                                            myTournamentsModel.setColor(1);
                                        }

                                        allTournamentsList.add(myTournamentsModel);

                                    }
                                    /**
                                     * Free Available
                                     */
                                    else {
                                        // Free mode: only fee 0 tournaments reach the All list,
                                        // and paid ones are dropped from every list.
                                        if (fee == 0) {

                                            TournamentsModel mFunTournamentsModel =
                                                    new TournamentsModel(id, title, game, banner,
                                                            platform, fee, participants,
                                                            maxParticipants, startTime,
                                                            prize, child, matchType, couponAllowed, coinsNeeded, maxPrizeCoins, thumbnail,
                                                            series, networkLogo, startTimeStr, currentTimeStr,
                                                            qualifier, "",isRegistered,teamSize,prizeDescription,bonusCashPercentage);

                                            if (i == check) {
                                                mFunTournamentsModel.setColor(0);
                                                step = (step == 3) ? 1 : 3;
                                                check = step + i;

                                            } else {
                                                mFunTournamentsModel.setColor(1);
                                            }
                                            allTournamentsList.add(mFunTournamentsModel);

                                        }
                                    }


                                    // Fee 0 goes to the fun list; a nonzero fee goes to the
                                    // amateur list only outside free mode. For example, a fee of
                                    // 50 in free mode lands in no list at all.
                                    if (fee == 0) {
                                        TournamentsModel mTournamentsModel =
                                                new TournamentsModel(id, title, game, banner,
                                                        platform, fee, participants,
                                                        maxParticipants, startTime,
                                                        prize, child, matchType, couponAllowed, coinsNeeded, maxPrizeCoins,
                                                        thumbnail, series, networkLogo, startTimeStr, currentTimeStr,
                                                        qualifier, "",isRegistered,teamSize,prizeDescription,bonusCashPercentage);

                                        if (i == check) {
                                            mTournamentsModel.setColor(0);
                                            step = (step == 3) ? 1 : 3;
                                            check = step + i;

                                        } else {
                                            mTournamentsModel.setColor(1);
                                        }
                                        funTournamentsList.add(mTournamentsModel);
                                    } else if (!AppSetting.CHALLENGE_PAID_FREE.equals(AppSetting.FREE)) {
                                        TournamentsModel mTournamentsModel =
                                                new TournamentsModel(id, title, game, banner,
                                                        platform, fee, participants, maxParticipants, startTime,
                                                        prize, child, matchType, couponAllowed, coinsNeeded, maxPrizeCoins,
                                                        thumbnail, series, networkLogo, startTimeStr, currentTimeStr,
                                                        qualifier, "",isRegistered,teamSize,prizeDescription,bonusCashPercentage);


                                        if (i == check) {
                                            mTournamentsModel.setColor(0);
                                            step = (step == 3) ? 1 : 3;
                                            check = step + i;

                                        } else {
                                            mTournamentsModel.setColor(1);
                                        }

                                        amateurTournamentsList.add(mTournamentsModel);
                                    }

                                    // The displayed list is rebuilt from the active tab after
                                    // every tournament, so when the loop ends it equals that tab's
                                    // full list, with the placeholder at index 2 when enabled and
                                    // there are more than two rows.
                                    if (whichTab.equals(ALL)) {
                                        paidTournamentsList.clear();
                                        paidTournamentsList.addAll(allTournamentsList);
                                        if (Utility.getStringFromPreferences(AppConstant.LEADERBOARD_STATUS_KEY, getActivity())
                                                .equals("true")) {
                                            if (paidTournamentsList.size() > 2) {
                                                TournamentsModel mTournamentsModel = new TournamentsModel(0, "AD", "AD", "AD", "AD",
                                                        0, 0, 0, "AD", 0, "AD", "AD", 0, 0, 0, "AD",
                                                        "AD", "AD", "AD", "AD", "AD", "", "AD", "AD", "AD", "AD");

                                                paidTournamentsList.add(2, mTournamentsModel);
                                            }
                                        }
                                    } else if (whichTab.equals(FUN)) {
                                        paidTournamentsList.clear();
                                        paidTournamentsList.addAll(funTournamentsList);
                                        if (Utility.getStringFromPreferences(AppConstant.LEADERBOARD_STATUS_KEY, getActivity())
                                                .equals("true")) {
                                            if (paidTournamentsList.size() > 2) {
                                                TournamentsModel mTournamentsModel = new TournamentsModel(0, "AD", "AD", "AD", "AD",
                                                        0, 0, 0, "AD", 0, "AD", "AD", 0, 0, 0, "AD",
                                                        "AD", "AD", "AD", "AD", "AD", "", "AD", "AD", "AD", "AD");

                                                paidTournamentsList.add(2, mTournamentsModel);
                                            }
                                        }
                                    } else if (whichTab.equals(AMATEUR)) {
                                        paidTournamentsList.clear();
                                        paidTournamentsList.addAll(amateurTournamentsList);
                                        if (Utility.getStringFromPreferences(AppConstant.LEADERBOARD_STATUS_KEY, getActivity())
                                                .equals("true")) {
                                            if (paidTournamentsList.size() > 2) {
                                                TournamentsModel mTournamentsModel = new TournamentsModel(0, "AD", "AD", "AD", "AD",
                                                        0, 0, 0, "AD", 0, "AD", "AD", 0, 0, 0, "AD",
                                                        "AD", "AD", "AD", "AD", "AD", "", "AD", "AD", "AD", "AD");

                                                paidTournamentsList.add(2, mTournamentsModel);
                                            }
                                        }
                                    } else if (whichTab.equals(PRO)) {
                                        paidTournamentsList.clear();
                                        paidTournamentsList.addAll(proTournamentsList);
                                        if (Utility.getStringFromPreferences(AppConstant.LEADERBOARD_STATUS_KEY, getActivity())
                                                .equals("true")) {
                                            if (paidTournamentsList.size() > 2) {
                                                TournamentsModel mTournamentsModel = new TournamentsModel(0, "AD", "AD", "AD", "AD",
                                                        0, 0, 0, "AD", 0, "AD", "AD", 0, 0, 0, "AD",
                                                        "AD", "AD", "AD", "AD", "AD", "", "AD", "AD", "AD", "AD");

                                                paidTournamentsList.add(2, mTournamentsModel);
                                            }
                                        }
                                    }
                                }
                                // game_challenge_status is required; it is stored as the string
                                // true or false under CHALLENGE_AVAILABLE_KEY. The inner catch
                                // covers only the preference write.
                                String jaryS = jObj.getString("game_challenge_status");
                                boolean jDuo = jaryS.equals("true");

                                try {
                                    if (jDuo)
                                        Utility.putStringIntInPreferences("true", AppConstant.CHALLENGE_AVAILABLE_KEY, getActivity());
                                    else
                                        Utility.putStringIntInPreferences("false", AppConstant.CHALLENGE_AVAILABLE_KEY, getActivity());
                                } catch (Exception e) {
                                }

                                Log.d("mcheck", "game_challenge_status " + jaryS);
                                Log.d("mcheck", "game_challenge_status Pre " + Utility.getStringFromPreferences(AppConstant.CHALLENGE_AVAILABLE_KEY, getActivity()));

                                // The map is cleared only here, after the tournament loop, so if
                                // that loop throws, the previous response's banners stay in it and
                                // reappear in the slider.
                                Hash_file_maps.clear();
                                JSONArray jsonB = jObj.getJSONArray("game_banners");
                                // Each banner yields a SliderModel for the banner strip and a map
                                // entry for the SliderLayout; all eight fields are required.
                                for (int i = 0; i < jsonB.length(); i++) {
                                    JSONObject jsonObject = jsonB.getJSONObject(i);
                                    String banner = jsonObject.getString("banner");
                                    String action = jsonObject.getString("action");

                                    String tournamentID = jsonObject.getString("tournament_id");
                                    String app_event = jsonObject.getString("app_event");
                                    String qualifier = jsonObject.getString("qualifier");
                                    String title = jsonObject.getString("title");
                                    String series = jsonObject.getString("series");
                                    String child = jsonObject.getString("child");

                                    sliderListTournaent.add(new SliderModel(tournamentID, banner, qualifier, child, title, series, app_event, action));
                                    Hash_file_maps.put(tournamentID, banner);
                                    Log.d("check", "tournament_id " + tournamentID);
                                    Log.d("check", "banner        " + banner);
                                }
                                try {
                                    // platforms is optional: its raw string is stored under
                                    // PLATFORM_ARRAY_KEY, and a missing key is ignored by this
                                    // inner catch.
                                    String jaryPlatform = jObj.getString("platforms");
                                    Utility.putStringIntInPreferences(jaryPlatform, AppConstant.PLATFORM_ARRAY_KEY, getActivity());
                                    Log.d("mcheck", "platformsJAry " + jaryPlatform);
                                } catch (Exception e) {
                                }

                            }
                        } catch (Exception e) {

                        }
                        // Runs after the parse whether it succeeded or not; with result true it
                        // rebuilds both banner views and the list adapter.
                        try {
                            if (result.equals("true")) {
                                Log.e("check", "Tournaments list size " + paidTournamentsList.size());
                                // Slides are rebuilt from Hash_file_maps. HashMap iteration order
                                // is unspecified, so slide order can differ from server order.
                                // Each slide carries its tournament id under the extra key.
                                sliderLayout.removeAllSliders();
                                for (String name : Hash_file_maps.keySet()) {
                                    TextSliderView textSliderView = new TextSliderView(getActivity());
                                    textSliderView
                                            .description("")
                                            .image(Hash_file_maps.get(name))
                                            .setScaleType(BaseSliderView.ScaleType.Fit)
                                            .setOnSliderClickListener(TournamentsFragment.this);
                                    textSliderView.bundle(new Bundle());
                                    textSliderView.getBundle().putString("extra", name);
                                    sliderLayout.addSlider(textSliderView);
                                }
                                sliderLayout.setPresetTransformer(SliderLayout.Transformer.Accordion);
                                sliderLayout.setPresetIndicator(SliderLayout.PresetIndicators.Center_Bottom);
                                sliderLayout.setCustomAnimation(new DescriptionAnimation());
                                // Each slide stays for 3000 ms before the slider auto-advances.
                                sliderLayout.setDuration(3000);
                                // Registered with the SliderLayout again on every successful
                                // response.
                                sliderLayout.addOnPageChangeListener(TournamentsFragment.this);


                                // A new adapter on each response over sliderListTournaent,
                                // replacing the previous one.
                                mAdapterSliderTournament = new SliderWorkTournameRViewAdapter(sliderListTournaent, getActivity());
                                mRecyclerViewSliderTournament.setAdapter(mAdapterSliderTournament);

                                ((SliderWorkTournameRViewAdapter) mAdapterSliderTournament).setOnItemClickListener(new SliderWorkTournameRViewAdapter.ChallengeClickListener() {
                                    @Override
                                    public void onItemClick(int position, View v) {
                                        // Dispatch by app_event: three fixed values open the
                                        // league, subscription or wallet screen, link opens the
                                        // action URL with ACTION_VIEW, and any other value opens
                                        // the tournament detail (child false) or the child list,
                                        // unless tournament_id is 0. For example, app_event promo
                                        // with id 0 does nothing.
                                        String tournamentID = sliderListTournaent.get(position).getTournamentID();
                                        String url = sliderListTournaent.get(position).getUrl();
                                        String app_event = sliderListTournaent.get(position).getApp_event();
                                        String link = sliderListTournaent.get(position).getAction();
                                        String child = sliderListTournaent.get(position).getChild();
                                        String series = sliderListTournaent.get(position).getSeries();
                                        String title = sliderListTournaent.get(position).getTitle();
                                        String qualifier = sliderListTournaent.get(position).getQualifier();

                                        Log.d("check", "tournamentID " + tournamentID);
                                        Log.d("check", "url          " + url);

                                        if (app_event.equals("aiel2021")) {
                                            Intent intent = new Intent(getActivity(),LeagueActivity.class);
                                            startActivity(intent);
                                        } else if(app_event.equals("subscription")){
                                            Intent intent = new Intent(getActivity(),SubscriptionActivity.class);
                                            startActivity(intent);
                                        }else if(app_event.equals("wallet")){
                                            Intent intent = new Intent(getActivity(), ManageWalletActivity.class);
                                            startActivity(intent);
                                        }else if (app_event.equals("link")) {
                                            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
                                            startActivity(browserIntent);
                                        } else {
                                            if (!tournamentID.equals("0")) {
                                                if (child.equals("false")) {
                                                    FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                                                    TournamentsDetailFragment mFragment = new TournamentsDetailFragment();
                                                    Bundle bundle = new Bundle();
                                                    // parseInt throws NumberFormatException for a
                                                    // non-numeric tournament_id, and no catch in this
                                                    // listener handles it.
                                                    bundle.putInt(AppConstant.ID_FRAGMENT_KEY, Integer.parseInt(tournamentID));
                                                    bundle.putString("qualifier", qualifier);
                                                    bundle.putString("FUN_AMA_PRO_KEY", series);

                                                    mFragment.setArguments(bundle);
                                                    transaction.replace(R.id.rl_tournaments_container, mFragment);
                                                    // Removing before adding keeps exactly one
                                                    // registration of this fragment, so one back-stack
                                                    // change triggers one refetch rather than several.
                                                    getActivity().getSupportFragmentManager().removeOnBackStackChangedListener(TournamentsFragment.this);
                                                    getActivity().getSupportFragmentManager().addOnBackStackChangedListener(TournamentsFragment.this);
                                                    transaction.addToBackStack("TournamentDetail");
                                                    transaction.commit();
                                                } else {
                                                    FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                                                    TournamentChildFragment mFragment = new TournamentChildFragment();
                                                    Bundle bundle = new Bundle();
                                                    bundle.putInt(AppConstant.ID_FRAGMENT_KEY, Integer.parseInt(tournamentID));
                                                    bundle.putString("qualifier", qualifier);
                                                    bundle.putString("title", title);
                                                    bundle.putString("image", url);
                                                    bundle.putString("FUN_AMA_PRO_KEY", series);

                                                    mFragment.setArguments(bundle);
                                                    transaction.replace(R.id.rl_tournaments_container, mFragment);
                                                    getActivity().getSupportFragmentManager().removeOnBackStackChangedListener(TournamentsFragment.this);
                                                    getActivity().getSupportFragmentManager().addOnBackStackChangedListener(TournamentsFragment.this);
                                                    transaction.addToBackStack("ChildTournament");
                                                    transaction.commit();
                                                }
                                            }
                                        }
                                    }

                                    ;
                                });

                                // With no rows for the active tab, the tab bar is hidden and the
                                // fun list is shown instead. For example, on the default Amateur
                                // tab with only free tournaments, those free ones appear with no
                                // tab bar.
                                if (paidTournamentsList.size() == 0) {
                                    rl_filter_all_fun_pr.setVisibility(View.GONE);
                                    paidTournamentsList.clear();
                                    paidTournamentsList.addAll(funTournamentsList);
                                    mAdapter = new MyRecyclerViewAdapter(paidTournamentsList,
                                            getActivity(), TournamentsFragment.this);
                                    mRecyclerView.setAdapter(mAdapter);
                                } else {
                                    rl_filter_all_fun_pr.setVisibility(View.VISIBLE);
                                    // A fresh adapter over the same list; the click listener below
                                    // is attached to this new instance.
                                    mAdapter = new MyRecyclerViewAdapter(paidTournamentsList,
                                            getActivity(), TournamentsFragment.this);
                                    mRecyclerView.setAdapter(mAdapter);
                                }
                                noDataTextviewVisibleInvisible();

                                ((MyRecyclerViewAdapter) mAdapter).setOnItemClickListener(new MyRecyclerViewAdapter.MyTournamentClickListener() {
                                    @Override
                                    public void onItemClick(int position, View v) {
                                        // Row data is read from paidTournamentsList at the clicked
                                        // position, so the position must match the list that is
                                        // currently displayed.
                                        int id = paidTournamentsList.get(position).getId();
                                        String qualifier = paidTournamentsList.get(position).getQualifier();
                                        String child = paidTournamentsList.get(position).getChild();
                                        String title = paidTournamentsList.get(position).getTitle();
                                        String image = paidTournamentsList.get(position).getImage();
                                        String series = paidTournamentsList.get(position).getSeries();
                                        // id 0 marks the inserted placeholder row: it opens
                                        // HomeOldActivity on tab 2, stores 2 both as an extra and
                                        // in preferences, and finishes the host activity.
                                        if (id == 0) {
                                            Log.d("check", "ADS ");
                                            Intent tOldIntent = new Intent(getActivity(), HomeOldActivity.class);
                                            tOldIntent.putExtra(AppConstant.WHICH_TAB_KEY, "2");
                                            Utility.putStringIntInPreferences("2", AppConstant.WHICH_TAB_KEY, getActivity());
                                            startActivity(tOldIntent);
                                            getActivity().finish();
                                        } else {
                                            // Only the exact string false opens the detail screen;
                                            // any other child value opens the child list, which
                                            // also gets the title and image.
                                            if (child.equals("false")) {
                                                FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                                                TournamentsDetailFragment mFragment = new TournamentsDetailFragment();
                                                Bundle bundle = new Bundle();
                                                bundle.putInt(AppConstant.ID_FRAGMENT_KEY, id);
                                                bundle.putString("qualifier", qualifier);
                                                bundle.putString("FUN_AMA_PRO_KEY", series);

                                                mFragment.setArguments(bundle);
                                                transaction.replace(R.id.rl_tournaments_container, mFragment);
                                                getActivity().getSupportFragmentManager().removeOnBackStackChangedListener(TournamentsFragment.this);
                                                getActivity().getSupportFragmentManager().addOnBackStackChangedListener(TournamentsFragment.this);
                                                transaction.addToBackStack("TournamentDetail");
                                                transaction.commit();
                                            } else {
                                                FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                                                TournamentChildFragment mFragment = new TournamentChildFragment();
                                                Bundle bundle = new Bundle();
                                                bundle.putInt(AppConstant.ID_FRAGMENT_KEY, id);
                                                bundle.putString("qualifier", qualifier);
                                                bundle.putString("title", title);
                                                bundle.putString("image", image);
                                                bundle.putString("FUN_AMA_PRO_KEY", series);

                                                mFragment.setArguments(bundle);
                                                transaction.replace(R.id.rl_tournaments_container, mFragment);
                                                getActivity().getSupportFragmentManager().removeOnBackStackChangedListener(TournamentsFragment.this);
                                                getActivity().getSupportFragmentManager().addOnBackStackChangedListener(TournamentsFragment.this);
                                                transaction.addToBackStack("ChildTournament");
                                                transaction.commit();
                                            }
                                        }
                                    }
                                });
                            } else {
                                // When result is not true the lists were cleared above, so this
                                // attaches an adapter over an empty list.
                                mAdapter = new MyRecyclerViewAdapter(paidTournamentsList,
                                        getActivity(), TournamentsFragment.this);
                                mRecyclerView.setAdapter(mAdapter);
                            }
                        } catch (Exception e) {

                        }

                        // Reached after both caught blocks, so the progress view is hidden and the
                        // flag reset even when parsing failed.
                        progressDialog.hideProgressView();
                        isFilterRunning = false;
                    }

                    ;
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.e("check", "" + error.getCause());
                        Log.e("check", "" + error.getMessage());
                        Log.e("check", "" + error);
                        Log.e("check", "" + error.toString());

                        // A null activity means the fragment is detached, so no toast is shown;
                        // the flag and the progress view are still reset below.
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
                        isFilterRunning = false;
                        progressDialog.hideProgressView();
                    }

                    ;
                }
        ) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> postParam = new HashMap<String, String>();
                postParam.put("act", AllUrl.GET_TOURNAMENT_LIST_ACT_URL_JsonObj);
                postParam.put("game", gameId);
                postParam.put("user_id", "" + userId);
                postParam.put("app_type", AppSetting.PRO);
                return postParam;
            }

            ;
        };
        // With caching off, every refresh goes to the server. Retries use Utility.TIMEOUT as the
        // first timeout, with Volley's default retry count and backoff multiplier.
        postRequest.setShouldCache(false);
        postRequest.setRetryPolicy(new DefaultRetryPolicy(Utility.TIMEOUT,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Queued on the app-wide request queue; Volley delivers both listeners on the main thread,
        // which lets them touch views directly.
        MyApplication.getInstance().addToRequestQueue(postRequest);
    }

    /**
     * Shows the no-data label only when the displayed list is empty. A placeholder row counts as
     * content, but it is only inserted when there are already more than two real rows. The banner
     * strip is hidden when there are no banners.
     */
    private void noDataTextviewVisibleInvisible() {
        if (paidTournamentsList.size() > 0)
            mTvNoData.setVisibility(View.INVISIBLE);
        else
            mTvNoData.setVisibility(View.VISIBLE);

        if (sliderListTournaent.size() == 0)
            mRecyclerViewSliderTournament.setVisibility(View.GONE);
        else
            mRecyclerViewSliderTournament.setVisibility(View.VISIBLE);
    }


    @Override
    public void onJoinNowClick(int position) {
        Log.d("check", "Join Now " + position);
        int id = paidTournamentsList.get(position).getId();
        String qualifier = paidTournamentsList.get(position).getQualifier();
        String child = paidTournamentsList.get(position).getChild();
        String title = paidTournamentsList.get(position).getTitle();
        String image = paidTournamentsList.get(position).getImage();
        String series = paidTournamentsList.get(position).getSeries();

        // Only the exact string false opens the detail screen; any other child value opens the
        // child list with the title and image.
        if (child.equals("false")) {
            FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
            TournamentsDetailFragment mFragment = new TournamentsDetailFragment();
            Bundle bundle = new Bundle();
            bundle.putInt(AppConstant.ID_FRAGMENT_KEY, id);
            bundle.putString("qualifier", qualifier);
            bundle.putString("FUN_AMA_PRO_KEY", series);

            mFragment.setArguments(bundle);
            transaction.replace(R.id.rl_tournaments_container, mFragment);
            getActivity().getSupportFragmentManager().removeOnBackStackChangedListener(TournamentsFragment.this);
            getActivity().getSupportFragmentManager().addOnBackStackChangedListener(TournamentsFragment.this);
            transaction.addToBackStack("TournamentDetail");
            transaction.commit();
        } else {
            FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
            TournamentChildFragment mFragment = new TournamentChildFragment();
            Bundle bundle = new Bundle();
            bundle.putInt(AppConstant.ID_FRAGMENT_KEY, id);
            bundle.putString("qualifier", qualifier);
            bundle.putString("title", title);
            bundle.putString("image", image);
            bundle.putString("FUN_AMA_PRO_KEY", series);

            mFragment.setArguments(bundle);
            transaction.replace(R.id.rl_tournaments_container, mFragment);
            getActivity().getSupportFragmentManager().removeOnBackStackChangedListener(TournamentsFragment.this);
            getActivity().getSupportFragmentManager().addOnBackStackChangedListener(TournamentsFragment.this);
            transaction.addToBackStack("ChildTournament");
            transaction.commit();
        }
    }

    /**
     * Same steps as loadImage, but with light grey as both the default and the error colour.
     */
    private void loadImageGameBanner(NetworkImageView networkImageView, String item) {
        if (item.equals("")) return;
        ImageLoader imageLoader = CustomVolleyRequest.getInstance(this.getContext()).getImageLoader();
        imageLoader.get(item,
                ImageLoader.getImageListener(networkImageView, R.color.light_gray, R.color.light_gray));
        networkImageView.setImageUrl(item, imageLoader);
    }

    @Override
    public void onBackStackChanged() {
        Log.d("check", "onBackStackChanged Tournament fragment");
        getJsonRequestTournamentsWithFilter();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            Log.d("check", "isVisibleToUser tournament list " + isVisibleToUser);
            try {
                if (Utility.getStringFromPreferences(AppConstant.IS_REGISTERED_KEY, getActivity().getApplicationContext()).equals("true")) {
                    Utility.putStringIntInPreferences("", AppConstant.IS_REGISTERED_KEY, getActivity());
                    Log.d("check", "isVisibleToUser tournament list refresh");
                }
            } catch (Exception e) {

            }
        }

    }

    @Override
    public void onStart() {
        super.onStart();
        Log.d("mcheck", "onStart tournament listr");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Log.d("mcheck", "onCreate tournament listr");
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.d("mcheck", "onpause tournament listr");
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        Log.d("mcheck", "onViewStateRestored tournament listr");
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Log.d("mcheck", "onAttach tournament listr");
    }

    @Override
    public void onDestroyView() {
        if (getActivity() != null) {
            getActivity().getSupportFragmentManager().removeOnBackStackChangedListener(TournamentsFragment.this);
        }
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        Log.d("mcheck", "onDetach tournament listr");
    }


    @Override
    public void onSliderClick(BaseSliderView slider) {
        Log.d("check", "Slider change");
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
