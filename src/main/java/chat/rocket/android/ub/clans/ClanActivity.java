/*
 * Shows a clan screen with three tabs (top clans, all clans, search) and swaps a matching fragment
 * into the ll_clans_top_all container. onCreate sets the layout, wires the back image, paints the
 * status bar black and reads the stored user id. It then calls init, which binds the views, sets
 * fonts and shows TopClanFragment by default. onClick restyles the three tab headers so the tapped
 * one is red with white text, then replaces the container's fragment with a new instance. The
 * create button opens CreateClanActivity.
 */
package chat.rocket.android.ub.clans;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import chat.rocket.android.R;
import chat.rocket.android.ub.drawer.DrawerActivity;
import chat.rocket.android.ub.utility.AppConstant;
import chat.rocket.android.ub.utility.Utility;
import chat.rocket.android.ub.view.MyProgressDialog;

/**
 * The activity is itself the click listener for the three tab headers; the back image and the
 * create button use their own anonymous listeners.
 */
public class ClanActivity extends DrawerActivity implements View.OnClickListener {


    /**
     * Reassigned on every tab switch; mfrag holds only the most recent fragment this activity
     * created and placed in the container.
     */
    FragmentManager mFragManager;
    FragmentTransaction mFragTranaction;
    Fragment mfrag;
    RelativeLayout mRlTopClans, mRlAllClans, mRlSearch;
    TextView mTvTopClans, mTvAllClan, mTvSearch;
    LinearLayout mLLTopAllClan;

    Button btnCreateClan;
    MyProgressDialog progressDialog;
    /**
     * Read once in onCreate from preferences under AppConstant.USER_ID_KEY and not reread later in
     * the activity's life.
     */
    int userId;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must run before any findViewById call below, or those lookups find
        // nothing.
        setContentView(R.layout.clan_activity);
        ImageView imgBack = (ImageView) findViewById(R.id.img_back);
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes straight to the superclass back handling instead of any onBackPressed
                // override.
                ClanActivity.super.onBackPressed();
            }
        });
        changeStatusBarColor();
        progressDialog = new MyProgressDialog();
        userIdFromPreference();
        init();

    }

    /**
     * Clearing the translucent flag and adding FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is what lets
     * setStatusBarColor take effect. The flags are set on every version, but the color call exists
     * only from Lollipop (API 21), hence the guard.
     */
    private void changeStatusBarColor() {
        Window window = this.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.setStatusBarColor(this.getResources().getColor(R.color.black));
        }

    }

    private void userIdFromPreference() {
        userId = Utility.getIntFromPreferences(AppConstant.USER_ID_KEY, ClanActivity.this);
        Log.d("check", "userId " + userId);
    }

    /**
     * Binds the tab views, applies the font to the three labels, styles the top-clans tab as
     * selected and commits TopClanFragment. The default styling repeats the rl_top_clans branch of
     * onClick, so a change to tab colors must be made in both places.
     */
    private void init() {
        btnCreateClan = (Button) findViewById(R.id.btn_create_clan);
        btnCreateClan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("check", "Create clan");
                Intent intent = new Intent(ClanActivity.this, CreateClanActivity.class);
                startActivity(intent);
            }
        });

        // Each header registers this activity as its listener, so taps arrive in onClick and are
        // told apart by view id.
        mRlTopClans = (RelativeLayout) findViewById(R.id.rl_top_clans);
        mRlTopClans.setOnClickListener(this);

        mRlAllClans = (RelativeLayout) findViewById(R.id.rl_all_clans);
        mRlAllClans.setOnClickListener(this);

        mRlSearch = (RelativeLayout) findViewById(R.id.rl_search);
        mRlSearch.setOnClickListener(this);

        mTvAllClan = (TextView) findViewById(R.id.txt_all_clans);
        mTvTopClans = (TextView) findViewById(R.id.txt_top_clans);
        mTvSearch = (TextView) findViewById(R.id.txt_search);

        Utility.setFont(mTvAllClan, ClanActivity.this);
        Utility.setFont(mTvTopClans, ClanActivity.this);
        Utility.setFont(mTvSearch, ClanActivity.this);

        mLLTopAllClan = (LinearLayout) findViewById(R.id.ll_clans_top_all);

        //By default its top clan fragment ..

        mRlTopClans.setBackgroundColor(getResources().getColor(R.color.red));
        mRlAllClans.setBackgroundColor(getResources().getColor(R.color.light_pink_color));
        mRlSearch.setBackgroundColor(getResources().getColor(R.color.light_pink_color));

        mTvTopClans.setTextColor(getResources().getColor(R.color.white));
        mTvAllClan.setTextColor(getResources().getColor(R.color.black));
        mTvSearch.setTextColor(getResources().getColor(R.color.black));


        // Runs on every onCreate, including recreation. The top-clans tab is therefore shown again
        // whatever tab was selected before, and replace drops any fragment already in the
        // container.
        mFragManager = getSupportFragmentManager();
        mFragTranaction = mFragManager.beginTransaction();
        mfrag = new TopClanFragment();
        mFragTranaction.replace(R.id.ll_clans_top_all, mfrag);
        mFragTranaction.commit();
    }

    /**
     * Each branch follows the same steps: mark the tapped header red with white text, reset the
     * other two to light pink with black text, then replace the container with a fresh fragment.
     * Tapping the already selected tab still builds and commits a new instance.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.rl_top_clans:
                Log.d("check", "ToP clan");
                mRlTopClans.setBackgroundColor(getResources().getColor(R.color.red));
                mRlAllClans.setBackgroundColor(getResources().getColor(R.color.light_pink_color));
                mRlSearch.setBackgroundColor(getResources().getColor(R.color.light_pink_color));

                mTvTopClans.setTextColor(getResources().getColor(R.color.white));
                mTvAllClan.setTextColor(getResources().getColor(R.color.black));
                mTvSearch.setTextColor(getResources().getColor(R.color.black));


                mFragManager = getSupportFragmentManager();
                mFragTranaction = mFragManager.beginTransaction();
                mfrag = new TopClanFragment();
                mFragTranaction.replace(R.id.ll_clans_top_all, mfrag);
                mFragTranaction.commit();
                break;

            // Same pattern as the top-clans branch, with the all-clans header highlighted and
            // AllClanFilterFragment shown.
            case R.id.rl_all_clans:
                Log.d("check", "All clan");
                mRlTopClans.setBackgroundColor(getResources().getColor(R.color.light_pink_color));
                mRlAllClans.setBackgroundColor(getResources().getColor(R.color.red));
                mRlSearch.setBackgroundColor(getResources().getColor(R.color.light_pink_color));

                mTvTopClans.setTextColor(getResources().getColor(R.color.black));
                mTvAllClan.setTextColor(getResources().getColor(R.color.white));
                mTvSearch.setTextColor(getResources().getColor(R.color.black));

                mFragManager = getSupportFragmentManager();
                mFragTranaction = mFragManager.beginTransaction();
                mfrag = new AllClanFilterFragment();
                mFragTranaction.replace(R.id.ll_clans_top_all, mfrag);
                mFragTranaction.commit();
                break;

            // Highlights the search header and shows SearchClanFragment.
            case R.id.rl_search:
                Log.d("check", "All clan");
                mRlTopClans.setBackgroundColor(getResources().getColor(R.color.light_pink_color));
                mRlAllClans.setBackgroundColor(getResources().getColor(R.color.light_pink_color));
                mRlSearch.setBackgroundColor(getResources().getColor(R.color.red));

                mTvTopClans.setTextColor(getResources().getColor(R.color.black));
                mTvAllClan.setTextColor(getResources().getColor(R.color.black));
                mTvSearch.setTextColor(getResources().getColor(R.color.white));

                mFragManager = getSupportFragmentManager();
                mFragTranaction = mFragManager.beginTransaction();
                mfrag = new SearchClanFragment();
                mFragTranaction.replace(R.id.ll_clans_top_all, mfrag);
                mFragTranaction.commit();
                break;

        }
    }
}
