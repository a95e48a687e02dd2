/*
 * Base activity that wraps a screen's own layout in a navigation drawer. Its override of
 * setContentView inflates drawer_n_activity, places the given layout inside drawer_frame, and then
 * runs the setup steps in order: read the user id, build the ten-entry menu, find the views,
 * attach the adapter and drawer toggle, size the drawer and install a custom action bar. Menu taps
 * reach drawerItemOnClick, which switches on the item's id to start the matching activity. For
 * logout it posts a device-id removal and opens the login screen once the server answers. Both
 * server calls are Volley StringRequests posted to AllUrl.MAIN_URL with an "act" parameter; each
 * shows a progress dialog until it completes and shows a toast for each error type.
 */
package chat.rocket.android.ub.drawer;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import chat.rocket.android.R;
import chat.rocket.android.ub.DrawerModelClass;
import chat.rocket.android.ub.MyApplication;
import chat.rocket.android.ub.archive.ArchiveActivity;
import chat.rocket.android.ub.chat.ManageFriendsActivity;
import chat.rocket.android.ub.clans.ClanActivity;
import chat.rocket.android.ub.feedback.FeedbackActivity;
import chat.rocket.android.ub.game.GameActivity;
import chat.rocket.android.ub.home.HomeOldActivity;
import chat.rocket.android.ub.home.NavDrawerAdapter;
import chat.rocket.android.ub.howItWorks.HowItWorksActivity;
import chat.rocket.android.ub.login.LoginActActivity;
import chat.rocket.android.ub.notificationsetting.NotificationSoundActivity;
import chat.rocket.android.ub.play.HowToPlayActivity;
import chat.rocket.android.ub.profile.BankDetailsActivity;
import chat.rocket.android.ub.profile.ManageProfileActivity;
import chat.rocket.android.ub.profile.PersonalDetailsActivity;
import chat.rocket.android.ub.profile.PlatformIdActivity;
import chat.rocket.android.ub.terms.TermOfuseActivity;
import chat.rocket.android.ub.utility.AllUrl;
import chat.rocket.android.ub.utility.AppConstant;
import chat.rocket.android.ub.utility.AppSetting;
import chat.rocket.android.ub.utility.MySharedPreference;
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
import com.android.volley.toolbox.StringRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A subclass gets the drawer simply by calling setContentView with its own layout, because the
 * override below does the wrapping.
 */
public class DrawerActivity extends AppCompatActivity implements NavDrawerAdapter.DrawerItemOnClickListener, View.OnClickListener {


    /**
     * Filled by findViewId; the toggle buttons, closeDrawer and both response handlers all depend
     * on it.
     */
    private DrawerLayout drawerLayout;
    private boolean closngStatus;

    /**
     * Rebuilt by getDrawerList on each setContentView, which clears it first so a second call does
     * not duplicate the entries.
     */
    ArrayList<DrawerModelClass> drawerList = new ArrayList<>();

    private RecyclerView recyclerView;

    /**
     * Public so subclasses can reach the wrapper and the slot that holds their own layout.
     */
    public LinearLayout frameLayout;
    public View fullLayout;
    MyProgressDialog progressDialog;
    /**
     * Cached once during setContentView; removeDeviceId sends this value, while
     * walletBalanceAndBattlesProgress reads the preference again.
     */
    int userId;

    /**
     * The order of the steps matters. super.setContentView has to come before findViewId, because
     * findViewById only searches the installed content. findViewId has to come before setResource
     * and setDrawerWidth, which use recyclerView and drawerLayout. getDrawerList has to run before
     * setResource so the adapter gets the filled list.
     */
    @Override
    public void setContentView(int layoutResID) {
        // Wrap the activity layout inside the drawer layout
        fullLayout = getLayoutInflater().inflate(R.layout.drawer_n_activity, null);
        frameLayout = (LinearLayout) fullLayout.findViewById(R.id.drawer_frame);
        // With attachToRoot set to true, the subclass layout becomes a child of drawer_frame, so
        // the subclass's own findViewById calls find its views in the combined hierarchy.
        getLayoutInflater().inflate(layoutResID, frameLayout, true);
        super.setContentView(fullLayout);

        // Created before any request can run, since both request methods show and hide it.
        progressDialog = new MyProgressDialog();
        userIdFromPreference();
        getDrawerList();
        findViewId();
        myClickListener();
        setResource();
        setDrawerWidth();
        setUpActionBarView();
    }

    private void userIdFromPreference() {
        userId = Utility.getIntFromPreferences(AppConstant.USER_ID_KEY, this);
        Log.d("check", "userId " + userId);
    }

    /**
     * Replaces the title with the content_actionbar view, whose img_drawer_btn opens or closes the
     * drawer on the start edge. Nothing happens if the theme gives the activity no action bar.
     */
    private void setUpActionBarView() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(false);
            actionBar.setDisplayShowTitleEnabled(false);

            actionBar.setDisplayShowCustomEnabled(true);
            View view = getLayoutInflater().inflate(R.layout.content_actionbar, null);
            actionBar.setCustomView(view);

            View imgDrawer = view.findViewById(R.id.img_drawer_btn);
            imgDrawer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // toggle nav drawer on selecting action bar app icon/title
                    if (drawerLayout.isDrawerOpen(Gravity.START)) {
                        drawerLayout.closeDrawer(Gravity.START);
                    } else {
                        drawerLayout.openDrawer(Gravity.START);
                    }
                }
            });
        }
    }

    private void findViewId() {
        recyclerView = (RecyclerView) findViewById(R.id.drawer_recyclerView);
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);

        // A second toggle button that lives in the wrapper layout and behaves like the one in the
        // action bar.
        ImageView img = (ImageView) findViewById(R.id.img_drawer_btn_);
        img.setOnClickListener(new View.OnClickListener() {
                                   @Override
                                   public void onClick(View view) {
                                       // toggle nav drawer on selecting action bar app icon/title
                                       if (drawerLayout.isDrawerOpen(Gravity.START)) {
                                           drawerLayout.closeDrawer(Gravity.START);
                                       } else {
                                           drawerLayout.openDrawer(Gravity.START);
                                       }
                                   }
                               }
        );
    }

    /**
     * Hands the adapter the nickname, email and image path read from preferences at setup time,
     * together with the menu list.
     */
    private void setResource() {
        String userName = Utility.getStringFromPreferences(AppConstant.USER_NIC_NAME_KEY, this);
        String email = Utility.getStringFromPreferences(AppConstant.USER_EMAIL_KEY, this);
        String imagePath = Utility.getStringFromPreferences(AppConstant.USER_IMAGE_KEY, this);
        NavDrawerAdapter mAdapter = new NavDrawerAdapter(this, this, drawerList, userName, email, imagePath);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        // Tells RecyclerView that its own size does not depend on the adapter's contents, so
        // changes to items do not trigger a re-measure of the list.
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(mAdapter);

        ActionBarDrawerToggle mActionBarDrawerToggle = new ActionBarDrawerToggle(this, drawerLayout, null,
                R.string.navigation_drawer_open, R.string.navigation_drawer_close) {
            @Override
            public void onDrawerOpened(View v) {
                super.onDrawerOpened(v);
                // Rebinds every row each time the drawer finishes opening.
                mAdapter.notifyDataSetChanged();

            }

            @Override
            public void onDrawerClosed(View view) {
                super.onDrawerClosed(view);
            }
        };
        // Registering the toggle as a listener is what lets its onDrawerOpened and onDrawerClosed
        // run; syncState then matches the toggle's indicator to the drawer's current state.
        drawerLayout.addDrawerListener(mActionBarDrawerToggle);
        mActionBarDrawerToggle.syncState();
    }

    /**
     * Adds the ten menu entries in the order written here. Each carries the AppConstant id that
     * drawerItemOnClick switches on, and each passes 16 as its third argument.
     */
    private void getDrawerList() {
        drawerList.clear();
        try {
            drawerList.add(new DrawerModelClass(AppConstant.HOME, "Home", 16));
            drawerList.add(new DrawerModelClass(AppConstant.FRIENDS, "Friends", 16));
            drawerList.add(new DrawerModelClass(AppConstant.CLANS, "Clans", 16));
            drawerList.add(new DrawerModelClass(AppConstant.MANAGE_PROFILE, "Manage Profile", 16));
            drawerList.add(new DrawerModelClass(AppConstant.NOTIFICATION, "Notifications", 16));
            drawerList.add(new DrawerModelClass(AppConstant.MANAGE_WALLET, "Manage Wallet", 16));
            drawerList.add(new DrawerModelClass(AppConstant.HOW_IT_WORKS, "How it Works?", 16));
            drawerList.add(new DrawerModelClass(AppConstant.FEEDBACK, "Feedback", 16));
            drawerList.add(new DrawerModelClass(AppConstant.TERMS_OF_USE, "Terms of Use", 16));
            drawerList.add(new DrawerModelClass(AppConstant.LOGOUT, "Logout", 16));

            Log.e("check", "drawer list size " + drawerList.size());
            Log.e("check", "drawer list size " + drawerList.size());
        } catch (Exception e) {
        }
    }

    private void myClickListener() {
    }

    /**
     * The drawer list is made as wide as the screen minus the theme's action bar height, which
     * leaves a strip of the content visible. For example, a 1080 pixel wide screen with a 168
     * pixel action bar gives 912 pixels. If the attribute is missing, getDimension returns the
     * default of 0 and the list takes the full width.
     */
    private void setDrawerWidth() {
        int[] textSizeAttr = new int[]{android.R.attr.actionBarSize};
        int indexOfAttrTextSize = 0;
        TypedArray a = getTheme().obtainStyledAttributes(textSizeAttr);
        float actionBarSize = a.getDimension(indexOfAttrTextSize, 0);
        // The TypedArray is a shared resource and is handed back right after its one value has
        // been read.
        a.recycle();
        int widthPixels = Utility.getDisplayMetrics(this).widthPixels;
        recyclerView.getLayoutParams().width = widthPixels - (int) actionBarSize;
    }

    /**
     * Builds a "HOME" header, adds the menu entries when MySharedPreference reports a stored item,
     * and flags the last item for a changed background. If nothing is stored, that last item is
     * the header itself. It then appends the footer strings with ids 0, -1, -2 and so on; with two
     * footer strings, the ids are 0 and -1.
     */
    private List<DrawerModelClass> getNavDrawerItemLIst() {
        List<DrawerModelClass> items = new ArrayList<>();
        DrawerModelClass lst = new DrawerModelClass();
        lst.setTitle("HOME");
        items.add(lst);

        if (MySharedPreference.getNavDrawerItem(this) != null) {
            items.addAll(drawerList);
        }
        items.get(items.size() - 1).setChangeBackgroung(true);

        String[] array = getResources().getStringArray(R.array.nav_footer_item);
        for (int i = 0; i < array.length; i++) {
            DrawerModelClass model = new DrawerModelClass();
            model.setId(0 - i);
            model.setTitle(array[i]);
            items.add(model);
        }

        return items;
    }

    /**
     * Routing uses the model's id, not the position, so reordering the menu does not change where
     * an entry leads. The ids PERSONAL_DEATILS, PLATFORM_DEATILS, BANK_DEATILS, MY_BATTLES,
     * ARCHIVE and HOW_TO_PLAY have cases here but are not in the list that getDrawerList builds.
     * An id with no case does nothing.
     */
    @Override
    public void drawerItemOnClick(DrawerModelClass model, int position) {
        Log.e("check", "title " + drawerList.get(position).getTitle());
        Log.e("check", "Id " + drawerList.get(position).getId());
        Log.e("check", "position " + position);
        switch (model.getId()) {
            case AppConstant.HOME:
                Intent intentHome = new Intent(this, GameActivity.class);
                intentHome.putExtra(AppConstant.WHICH_TAB_KEY, "0");
                // NEW_TASK together with CLEAR_TASK removes every activity in the task, so
                // GameActivity starts as the only one and Back does not return here; finish() ends
                // this instance as well.
                intentHome.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intentHome);
                finish();
                closeDrawer();
                break;
            case AppConstant.MANAGE_PROFILE:
                Intent intentManageProfile = new Intent(this, ManageProfileActivity.class);
                startActivity(intentManageProfile);
                closeDrawer();
                break;
            case AppConstant.MANAGE_WALLET:
                Intent intentManageWallet = new Intent(this, ManageWalletActivity.class);
                startActivity(intentManageWallet);
                closeDrawer();

                break;
            case AppConstant.PERSONAL_DEATILS:
                Intent intentPersonalDetails = new Intent(this, PersonalDetailsActivity.class);
                startActivity(intentPersonalDetails);
                closeDrawer();

                break;
            case AppConstant.PLATFORM_DEATILS:
                Intent intentPlatformId = new Intent(this, PlatformIdActivity.class);
                startActivity(intentPlatformId);
                closeDrawer();
                break;
            case AppConstant.BANK_DEATILS:
                Intent intentBankDetails = new Intent(this, BankDetailsActivity.class);
                startActivity(intentBankDetails);
                closeDrawer();
                break;
            case AppConstant.LOGOUT:
                // These flags are written before the server call, so they stay set even if the
                // request fails. The move to the login screen happens only in onResponse.
                Utility.putBooleanInPreferences(true, AppConstant.LOGOUT_PRESS_KEY, this);
                Utility.putBooleanInPreferences(false, AppConstant.GOOGLE_LOGIN_KEY, this);
                removeDeviceId();
                break;
            case AppConstant.MY_BATTLES:
                Intent intentLeaderboard = new Intent(this, HomeOldActivity.class);
                intentLeaderboard.putExtra(AppConstant.WHICH_TAB_KEY, "2");
                // Clears the task in the same way as HOME, opening HomeOldActivity at tab "2".
                intentLeaderboard.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intentLeaderboard);
                finish();
                closeDrawer();
                break;
            case AppConstant.ARCHIVE:
                Intent intentArchive = new Intent(this, ArchiveActivity.class);
                startActivity(intentArchive);
                closeDrawer();
                break;
            case AppConstant.TERMS_OF_USE:
                Intent intentTerms = new Intent(this, TermOfuseActivity.class);
                startActivity(intentTerms);
                closeDrawer();
                break;
            case AppConstant.HOW_TO_PLAY:
                Intent intentHowToPlay = new Intent(this, HowToPlayActivity.class);
                startActivity(intentHowToPlay);
                closeDrawer();
                break;
            case AppConstant.FEEDBACK:
                Intent intentFeedback = new Intent(this, FeedbackActivity.class);
                startActivity(intentFeedback);
                closeDrawer();
                break;
            case AppConstant.HOW_IT_WORKS:
                Intent intentHow = new Intent(this, HowItWorksActivity.class);
                startActivity(intentHow);
                closeDrawer();
                break;
            case AppConstant.FRIENDS:
                Intent intentFriend = new Intent(this, ManageFriendsActivity.class);
                startActivity(intentFriend);
                closeDrawer();
                break;

            case AppConstant.NOTIFICATION:
                Intent intentNoti = new Intent(this, NotificationSoundActivity.class);
                startActivity(intentNoti);
                closeDrawer();
                break;

            case AppConstant.CLANS:
                Intent intentClans = new Intent(this, ClanActivity.class);
                startActivity(intentClans);
                closeDrawer();
                break;
        }

    }

    /**
     * Returns false when it had to close an open drawer and true when the drawer was already
     * closed; the callers here ignore the result.
     */
    private boolean closeDrawer() {
        if (drawerLayout.isDrawerOpen(Gravity.START)) {
            drawerLayout.closeDrawer(Gravity.START);
            return false;
        } else {
            return true;
        }
    }

    @Override
    public void onClick(View view) {
        // Only logs the tap; no branch depends on which view was clicked.
        Log.e("check", "click drawer");
        view.getId();
    }

    /**
     * Posts act=DEVICE_ID_remove_JsonObj with the cached userId and type AppSetting.PRO. Any
     * successful response, whatever its body, logs the user out locally. An error only shows a
     * toast and leaves the user on this screen.
     */
    private void removeDeviceId() {
        progressDialog.showProgressView(DrawerActivity.this);
        StringRequest mStringRequest = new StringRequest(Request.Method.POST, AllUrl.MAIN_URL, new Response.Listener<String>() {
            JSONObject jObj = null;
            String result = "";

            @Override
            public void onResponse(String reponse) {
                Log.e("REG", "response " + reponse);
                // Marks the user as logged out before starting LoginActActivity.
                // CHECK_LOGOUT_STATUS "YES" goes with the intent, and the cleared task means Back
                // cannot return to this logged-in screen.
                Utility.putBooleanInPreferences(true, AppConstant.LOGOUT_FROM_UB_KEY, DrawerActivity.this);
                Utility.putBooleanInPreferences(false, AppConstant.LOGIN_KEY, DrawerActivity.this);
                Intent intent = new Intent(DrawerActivity.this, LoginActActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent.putExtra(AppConstant.CHECK_LOGOUT_STATUS, "YES");
                startActivity(intent);
                finish();
                progressDialog.hideProgressView();
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                //displaying the error in toast if occurrs
                Log.e("check", "Error " + error);
                Log.e("check", "Error cause: " + error.getCause());
                Log.e("check", "Error: " + error.getMessage());
                // NoConnectionError is a subclass of Volley's NetworkError, so it has to be tested
                // before the NetworkError branch to get the timeout message. Errors of other types
                // show no toast but still hide the dialog.
                if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                    Toast.makeText(DrawerActivity.this, R.string.time_out_error_msg, Toast.LENGTH_LONG).show();
                } else if (error instanceof AuthFailureError) {
                    Toast.makeText(DrawerActivity.this, R.string.there_was_an_issue_pls, Toast.LENGTH_LONG).show();
                } else if (error instanceof ServerError) {
                    Toast.makeText(DrawerActivity.this, R.string.there_was_an_issue_pls, Toast.LENGTH_LONG).show();
                } else if (error instanceof NetworkError) {
                    Toast.makeText(DrawerActivity.this, R.string.there_was_an_issue_pls, Toast.LENGTH_LONG).show();
                } else if (error instanceof ParseError) {
                    Toast.makeText(DrawerActivity.this, R.string.there_was_an_issue_pls, Toast.LENGTH_LONG).show();
                }
                progressDialog.hideProgressView();
            }
        }) {


            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                SharedPreferences sp = getApplicationContext().getSharedPreferences("ultimate_battle_shared_preference", Context.MODE_PRIVATE);
                sp.getString("regId", null);
                //Creating parameters
                Map<String, String> params = new HashMap<>();

                //Adding parameters
                params.put("act", AllUrl.DEVICE_ID_remove_JsonObj);
                // Concatenating with "" turns the int into the string that Volley's form
                // parameters need.
                params.put("user_id", "" + userId);
                params.put("type", AppSetting.PRO);

                //returning parameters
                return params;
            }
        };

        // Uses Utility.TIMEOUT as the initial timeout in milliseconds, with Volley's default retry
        // count; the default backoff multiplier lengthens the timeout for each retry.
        mStringRequest.setRetryPolicy(new DefaultRetryPolicy(
                Utility.TIMEOUT,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        //Adding request to the queue
        MyApplication.getInstance().addToRequestQueue(mStringRequest);
    }

    /**
     * Posts act=WALLET_BALANCE for the user id read fresh from preferences. When "result" is
     * "true", it stores the wallet balance, bonus cash and coins from "data". It then toggles the
     * drawer, so a successful response opens a closed drawer and closes an open one.
     */
    private void walletBalanceAndBattlesProgress() {
        progressDialog.showProgressView(DrawerActivity.this);
        StringRequest mStringRequest = new StringRequest(Request.Method.POST, AllUrl.MAIN_URL, new Response.Listener<String>() {
            JSONObject jObj = null;
            String result = "";
            String wallet_balance, bonus_cash, coins, no_of_battles;

            @Override
            public void onResponse(String reponse) {
                Log.e("REG", "response " + reponse);
                try {
                    jObj = new JSONObject(reponse);
                    // If the body is not JSON, result keeps its initial "", so nothing is stored,
                    // but the drawer is still toggled below.
                    result = jObj.getString("result");
                    JSONObject jsonObject = jObj.getJSONObject("data");
                    wallet_balance = jsonObject.getString("wallet_balance");
                    coins = jsonObject.getString("coins");
                    bonus_cash = jsonObject.getString("bonus_cash");
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // Comparing the literal "true" with result.equals works because result starts as
                // "" rather than null.
                if (result.equals("true")) {
                    Utility.putStringIntInPreferences(wallet_balance, AppConstant.WALLET_BAL_KEY, DrawerActivity.this);
                    Utility.putStringIntInPreferences(bonus_cash, AppConstant.BONUS_CASH_KEY, DrawerActivity.this);
                    Utility.putStringIntInPreferences(coins+"", AppConstant.UBCOINS_BALANCE_KEY, DrawerActivity.this);
                }
                // The toggle runs whether or not the balances were stored, so the drawer moves
                // after every successful response.
                if (drawerLayout.isDrawerOpen(Gravity.START)) {
                    drawerLayout.closeDrawer(Gravity.START);
                } else {
                    drawerLayout.openDrawer(Gravity.START);
                }
                progressDialog.hideProgressView();
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                //displaying the error in toast if occurrs
                Log.e("check", "Error " + error);
                Log.e("check", "Error cause: " + error.getCause());
                Log.e("check", "Error: " + error.getMessage());
                // Same error mapping as removeDeviceId; the timeout and no-connection check must
                // stay first for the same subclass reason.
                if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                    Toast.makeText(DrawerActivity.this, R.string.time_out_error_msg, Toast.LENGTH_LONG).show();
                } else if (error instanceof AuthFailureError) {
                    Toast.makeText(DrawerActivity.this, R.string.there_was_an_issue_pls, Toast.LENGTH_LONG).show();
                } else if (error instanceof ServerError) {
                    Toast.makeText(DrawerActivity.this, R.string.there_was_an_issue_pls, Toast.LENGTH_LONG).show();
                } else if (error instanceof NetworkError) {
                    Toast.makeText(DrawerActivity.this, R.string.there_was_an_issue_pls, Toast.LENGTH_LONG).show();
                } else if (error instanceof ParseError) {
                    Toast.makeText(DrawerActivity.this, R.string.there_was_an_issue_pls, Toast.LENGTH_LONG).show();
                }
                progressDialog.hideProgressView();
            }
        }) {


            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                //Creating parameters
                Map<String, String> params = new HashMap<>();

                //Adding parameters
                params.put("act", AllUrl.WALLET_BALANCE);
                // Read from preferences when the request body is built, not from the userId field
                // cached in setContentView.
                params.put("user_id", "" + Utility.getIntFromPreferences(AppConstant.USER_ID_KEY, DrawerActivity.this));

                //returning parameters
                return params;
            }
        };

        mStringRequest.setRetryPolicy(new DefaultRetryPolicy(
                Utility.TIMEOUT,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        //Adding request to the queue
        MyApplication.getInstance().addToRequestQueue(mStringRequest);
    }

}
