/*
 * Shows a grid of redeemable products fetched from the server, with the user's coin balance, a
 * game filter and a price sort. onCreate reads the user id from preferences, looks up the views,
 * sets the layout manager and posts one Volley request. Its response fills notificationList and
 * gameList, which feed the grid adapter and the game spinner. Picking a game copies matching items
 * into cosmicBodies; the sort spinner and onJoinNowClick use cosmicBodies when it is non-empty and
 * notificationList otherwise, so all three must keep that same choice of list. A tapped item's
 * product id reaches RedeemDetailsCoinActivity through preferences.
 */
package chat.rocket.android.ub.redeem;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import chat.rocket.android.R;
import chat.rocket.android.ub.MyApplication;
import chat.rocket.android.ub.chat.ChatActivity;
import chat.rocket.android.ub.drawer.DrawerActivity;
import chat.rocket.android.ub.game.GameActivity;
import chat.rocket.android.ub.game.SubscriptionActivity;
import chat.rocket.android.ub.mymatches.MyMatchesActivity;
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
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Acts as the JoinNowClick callback for every RedeemRecyclerViewAdapter it builds; the back-stack
 * listener it also implements does nothing.
 */
public class RedeemCoinActivity extends DrawerActivity implements RedeemRecyclerViewAdapter.JoinNowClick, FragmentManager.OnBackStackChangedListener {

    /**
     * Replaced by a new RedeemRecyclerViewAdapter on each load, filter or sort rather than updated
     * in place.
     */
    private RecyclerView.Adapter mAdapter;
    private RecyclerView.LayoutManager mLayoutManager;
    private RecyclerView mRecyclerView;
    int userId;
    /**
     * Every product from the last successful response, in server order until the price sort
     * reorders it in place.
     */
    ArrayList<RedeemModel> notificationList = new ArrayList<>();
    MyProgressDialog progressDialog;
    /**
     * True from sending the products request until its success or error callback finishes.
     */
    boolean isRunning;
    TextView mTvNoData;
    LinearLayout rlChat, rlMyMatches, rlPhone;
    ImageView imgOrder;
    Spinner mSpGames, mSpSorting;
    /**
     * Distinct game names in first-seen order, led by the "Select game" entry that means no
     * filter.
     */
    ArrayList<String> gameList = new ArrayList<>();
    /**
     * Set to the same list object as gameList, not a copy, and backs the game spinner, so spinner
     * positions index it directly.
     */
    List<String> distinctList;
    TextView txtChat, txtOrder, txt_ultimate_coin_balance, txt_disclaimer;
    /**
     * Filled from the response; a response missing either key leaves the previous value in place.
     */
    String coins, disclaimer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.redeem_coin_activity);
        changeStatusBarColor();
        progressDialog = new MyProgressDialog();
        userIdFromPreference();
        findByIds();
        recyclerWork();
        // Runs last because its callback writes into the views, spinner and recycler that the two
        // calls before it look up and configure.
        getJsonRequestRedeemCoin();
    }

    /**
     * Clearing the translucent flag and adding the system-bar-background flag let
     * setStatusBarColor take effect on Lollipop and later; older versions keep their default bar.
     */
    private void changeStatusBarColor() {
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            int primaryDark = getResources().getColor(R.color.black);
            window.setStatusBarColor(primaryDark);
        }
    }

    private void userIdFromPreference() {
        // Read once here and sent as the user_id form field of the products request.
        userId = Utility.getIntFromPreferences(AppConstant.USER_ID_KEY, this);
        Log.d("check", "userId " + userId);
    }

    /**
     * Looks up views and attaches listeners; chat, matches, orders and VIP open on top of this
     * screen, while the phone button finishes it.
     */
    private void findByIds() {
        mImgChatIndication = findViewById(R.id.img_chat_indication);
        mImgMtmatchesIndication = findViewById(R.id.img_mymatches_indication);
        txtChat = findViewById(R.id.txt_live_chat_as_text);
        txt_disclaimer = findViewById(R.id.txt_disclaimer);
        Utility.setFont(txtChat, this);
        Utility.setFont(txt_disclaimer, this);
        rlChat = findViewById(R.id.rl_chat);
        rlChat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(RedeemCoinActivity.this, ChatActivity.class);
                startActivity(intent);
            }
        });
        rlMyMatches = findViewById(R.id.ll_my_matches);
        rlMyMatches.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(RedeemCoinActivity.this, MyMatchesActivity.class);
                startActivity(intent);
            }
        });
        rlPhone = findViewById(R.id.rl_phone);
        rlPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(RedeemCoinActivity.this, GameActivity.class);
                // Opens the game screen on tab "0"; this screen finishes so Back does not return
                // here.
                intent.putExtra(AppConstant.WHICH_TAB_KEY, "0");
                startActivity(intent);
                finish();
            }
        });
        txtOrder = findViewById(R.id.txt_orders);
        txtOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("check", "Order");
                Intent intent = new Intent(RedeemCoinActivity.this, OrderRedeemActivity.class);
                startActivity(intent);
            }
        });

        imgOrder = findViewById(R.id.img_orders);
        imgOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("check", "Order");
                Intent intent = new Intent(RedeemCoinActivity.this, OrderRedeemActivity.class);
                startActivity(intent);
            }
        });

        imgGetVip = findViewById(R.id.img_getvip);

        imgGetVip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(RedeemCoinActivity.this, SubscriptionActivity.class);
                startActivity(intent);
            }
        });
        // The VIP preference decides which header action shows: members get the orders icon and
        // text, others get the get-VIP icon.
        boolean vipMember = Utility.getBooleanFromPreferences(AppConstant.VIP_PLAN_KEY, this);
        if (vipMember) {
            imgGetVip.setVisibility(View.GONE);
            imgOrder.setVisibility(View.VISIBLE);
            txtOrder.setVisibility(View.VISIBLE);
        } else {
            imgGetVip.setVisibility(View.VISIBLE);
            imgOrder.setVisibility(View.GONE);
            txtOrder.setVisibility(View.GONE);
        }
        mSpSorting = findViewById(R.id.sp_sorting);
        mSpSorting.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String game = getResources().getStringArray(R.array.sorting_array)[position];
                Log.d("check", "Sorting value " + position);

                // The grid keeps the list the game filter shows (cosmicBodies when it has matches),
                // the one onJoinNowClick indexes; "Price: High to Low" orders it by PriceSorter.
                ArrayList<RedeemModel> shown = cosmicBodies.size() == 0 ? notificationList : cosmicBodies;
                // The sort is in place, so picking another position later keeps the sorted order
                // instead of restoring server order; when shown is notificationList, later game
                // filters copy from that reordered list.
                if (position == 1) {
                    Collections.sort(shown, new PriceSorter());
                }
                // A fresh adapter makes the grid re-read the reordered list.
                mAdapter = new RedeemRecyclerViewAdapter(shown, RedeemCoinActivity.this);
                mRecyclerView.setAdapter(mAdapter);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        mSpGames = findViewById(R.id.sp_games);
        mSpGames.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String game = hSetGame.toArray()[position].toString();
                // Position 0 is the "Select game" entry, which makes getSelectedCategoryData show
                // the full list.
                String gamePosition = distinctList.get(position);
                Log.d("check", " game " + gamePosition);
                getSelectedCategoryData(gamePosition);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        txt_ultimate_coin_balance = findViewById(R.id.txt_ultimate_coin_balance);
        mTvNoData = findViewById(R.id.txt_no_data);
        // Hidden until the first response says whether any products came back.
        mTvNoData.setVisibility(View.INVISIBLE);
        ImageView backArrowbtn = findViewById(R.id.img_back);
        backArrowbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void recyclerWork() {
        mRecyclerView = findViewById(R.id.my_recycler_view_tournaments);
        // Every branch here and below ends with a two-column GridLayoutManager, so orientation and
        // screen size give the same grid; the linear managers are replaced before they matter.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            // use a linear layout manager
            mLayoutManager = new LinearLayoutManager(this);
            mRecyclerView.setLayoutManager(mLayoutManager);
            // use a grid layout manager
            mLayoutManager = new GridLayoutManager(this, 2);
            mRecyclerView.setLayoutManager(mLayoutManager);
        } else {
            // use a grid layout manager
            mLayoutManager = new GridLayoutManager(this, 2);
            mRecyclerView.setLayoutManager(mLayoutManager);
        }

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Screen size in inches is pixels over dots per inch; e.g. 1080 by 2160 pixels at 400 dpi
        // gives 2.7 by 5.4 inches and a diagonal near 6.04, so the smaller-device branch runs.
        float yInches = metrics.heightPixels / metrics.ydpi;
        float xInches = metrics.widthPixels / metrics.xdpi;
        double diagonalInches = Math.sqrt(xInches * xInches + yInches * yInches);
        if (diagonalInches >= 6.5) {
            // 6.5inch device or bigger
            mLayoutManager = new GridLayoutManager(this, 2);
            mRecyclerView.setLayoutManager(mLayoutManager);
        } else {
            // smaller device
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                // use a linear layout manager
                mLayoutManager = new LinearLayoutManager(this);
                // use a grid layout manager
                mLayoutManager = new GridLayoutManager(this, 2);
                mRecyclerView.setLayoutManager(mLayoutManager);
                mRecyclerView.setLayoutManager(mLayoutManager);
            } else {
                // use a grid layout manager
                mLayoutManager = new GridLayoutManager(this, 2);
                mRecyclerView.setLayoutManager(mLayoutManager);
            }
        }
    }

    private void getJsonRequestRedeemCoin() {
        // Lists are reset before sending so a reload keeps no products or game names from an
        // earlier response; the header entries go back first so they stay at position 0.
        isRunning = true;
        notificationList.clear();
        gameList.clear();
        gameList.add("Select game");
        hSetGame.clear();
        hSetGame.add("Select Game");
        progressDialog.showProgressView(this);
        // POST with form fields from getParams; both the success and the error callback hide the
        // progress view and clear isRunning.
        StringRequest strReq = new StringRequest(Request.Method.POST,
                AllUrl.MAIN_URL, new Response.Listener<String>() {

            JSONObject jObj = null;
            // Belongs to this listener, so it starts empty for each request and stays empty if
            // parsing fails before success is read.
            String result = "";

            @Override
            public void onResponse(String response) {
                Log.e("check", "response " + response);

                try {
                    jObj = new JSONObject(response);

                    // getString throws on a missing key, jumping to the catch below; result keeps
                    // whatever was assigned before the throw.
                    result = jObj.getString("success");
                    coins = jObj.getString("coins");
                    disclaimer = jObj.getString("disclaimer");
                    Log.e("check", "result " + result);
                    if (result.equals("true")) {
                        JSONArray jsonA = jObj.getJSONArray("data");
                        Log.e("check", "jsonA " + jsonA.toString());
                        // Each item needs all eight keys; a missing one ends the loop, keeping the
                        // items added before it, and since result is already "true" those items
                        // are still shown.
                        for (int i = 0; i < jsonA.length(); i++) {
                            JSONObject jobj = jsonA.getJSONObject(i);
                            String product_id = jobj.getString("product_id");
                            String product_name = jobj.getString("product_name");
                            String price = jobj.getString("price");
                            String regular_price = jobj.getString("regular_price");
                            String sale_price = jobj.getString("sale_price");
                            String stock_status = jobj.getString("stock_status");
                            String image = jobj.getString("image");
                            String game = jobj.getString("game");

                            Log.d("check", "product_id    " + product_id);
                            Log.d("check", "product_name  " + product_name);
                            Log.d("check", "price         " + price);
                            Log.d("check", "regular_price " + regular_price);
                            Log.d("check", "sale_price    " + sale_price);
                            Log.d("check", "stock_status  " + stock_status);
                            Log.d("check", "image         " + image);
                            Log.d("check", "game          " + game);
                            RedeemModel RedeemModel = new RedeemModel(product_id, product_name, price, regular_price, sale_price, stock_status, image, game);
                            notificationList.add(RedeemModel);
                            // Keeps first-seen order without repeats; e.g. items for games A, B, A
                            // give "Select game", A, B.
                            if(!gameList.contains(game))
                            {
                                gameList.add(game);
                            }
                            hSetGame.add(game);
                        }
                    }
                } catch (Exception e) {
                    Log.d("check", "Exceptiop in reddem " + e.getMessage());
                }

                // A separate try so the parsed items are still shown when parsing stopped partway,
                // as long as success was "true".
                try {
                    if (result.equals("true")) {
                        Log.e("check", "Notification list size " + notificationList.size());
                        Log.e("check", "Game list " + gameList.size());
                        // Stores the balance string from the response under UBCOINS_BALANCE_KEY.
                        Utility.putStringIntInPreferences("" + coins, AppConstant.UBCOINS_BALANCE_KEY, RedeemCoinActivity.this);
                        mAdapter = new RedeemRecyclerViewAdapter(notificationList,
                                RedeemCoinActivity.this);
                        mRecyclerView.setAdapter(mAdapter);

                        // temp and the two loops below only log; the spinner uses distinctList.
                        distinctList = gameList;
                        List<String> temp = new ArrayList<>(new HashSet<>(gameList));
                        for (String str : hSetGame) {
                            Log.d("checkm", "next temp " + str);

                        }

                        for (int i = 0; i < temp.size(); i++) {
                            Log.d("checkm", "temp " + temp.get(i));

                        }

                        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(RedeemCoinActivity.this, android.R.layout.simple_spinner_item, distinctList);
                        mSpGames.setAdapter(dataAdapter);
                        noDataTextviewVisibleInvisible();
                        txt_ultimate_coin_balance.setText(" " + coins + " ");
                        txt_disclaimer.setText(disclaimer);
                        // Hides the disclaimer when the server sends an empty string or the text
                        // null.
                        if (disclaimer.equals("") || disclaimer.equals("null")) {
                            txt_disclaimer.setVisibility(View.GONE);
                        } else {
                            txt_disclaimer.setVisibility(View.VISIBLE);
                        }
                        ((RedeemRecyclerViewAdapter) mAdapter)
                                .setOnItemClickListener(new RedeemRecyclerViewAdapter.MyTournamentClickListener() {

                                    @Override
                                    public void onItemClick(int position, View v) {
                                        Log.d("check", "userId " + notificationList.get(position).getProduct_id());
                                    }
                                });
                    }
                } catch (Exception e) {
                    Log.d("check", "Exception " + e);
                }
                // Runs after both try blocks, so the progress view is dismissed even when parsing
                // fails.
                progressDialog.hideProgressView();
                isRunning = false;

            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {

                Log.e("check", "" + error.getCause());
                Log.e("check", "" + error.getMessage());
                Log.e("check", "" + error);
                Log.e("check", "" + error.toString());
                // NoConnectionError is a NetworkError subclass in Volley, so it must be tested
                // before the NetworkError branch to get the time-out message; error types not
                // listed show no toast.
                if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                    Toast.makeText(RedeemCoinActivity.this, R.string.time_out_error_msg, Toast.LENGTH_LONG).show();
                } else if (error instanceof AuthFailureError) {
                    Toast.makeText(RedeemCoinActivity.this, R.string.there_was_an_issue_pls, Toast.LENGTH_LONG).show();
                } else if (error instanceof ServerError) {
                    Toast.makeText(RedeemCoinActivity.this, R.string.there_was_an_issue_pls, Toast.LENGTH_LONG).show();
                } else if (error instanceof NetworkError) {
                    Toast.makeText(RedeemCoinActivity.this, R.string.there_was_an_issue_pls, Toast.LENGTH_LONG).show();
                } else if (error instanceof ParseError) {
                    Toast.makeText(RedeemCoinActivity.this, R.string.there_was_an_issue_pls, Toast.LENGTH_LONG).show();
                }
                isRunning = false;
                progressDialog.hideProgressView();

            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("act", AllUrl.GET_PRODUCTS_URL_JsonObj);

                params.put("user_id", userId + "");

                return params;
            }
        };

        // Adding request to request queue
        strReq.setShouldCache(false);
        // Timeout from Utility.TIMEOUT with Volley's default retry count and backoff multiplier.
        strReq.setRetryPolicy(new DefaultRetryPolicy(Utility.TIMEOUT, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Queued on the application's shared queue; Volley delivers callbacks on the main thread,
        // which is why they can touch views directly.
        MyApplication.getInstance().addToRequestQueue(strReq);
    }

    /**
     * Shows the no-data text only when the last response produced zero products.
     */
    private void noDataTextviewVisibleInvisible() {
        if (notificationList.size() > 0) {
            mTvNoData.setVisibility(View.INVISIBLE);
        } else {
            mTvNoData.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onJoinNowClick(int i) {
        Log.d("check", "REDEE CLICK "+i);
        // The position is read against cosmicBodies when a filter has matches, else
        // notificationList, the same rule as the sort spinner, so the id belongs to the tapped
        // card; the Intent below carries no extras, so the product travels only through
        // PRODUCT_ID_KEY.
        Utility.putStringIntInPreferences(cosmicBodies.size()==0 ? notificationList.get(i).getProduct_id() : cosmicBodies.get(i).getProduct_id(), AppConstant.PRODUCT_ID_KEY, RedeemCoinActivity.this);
        startActivity(new Intent(RedeemCoinActivity.this, RedeemDetailsCoinActivity.class));

    }

    @Override
    public void onBackStackChanged() {

    }

    ImageView imgGetVip;
    ImageView mImgChatIndication;
    ImageView mImgMtmatchesIndication;

    /**
     * Game names plus a "Select Game" entry; read by the game spinner listener and logged after
     * each load, while the spinner itself is backed by distinctList.
     */
    HashSet<String> hSetGame = new HashSet<>();
    /**
     * Products of the selected game; empty when no game is selected, which the sort spinner and
     * onJoinNowClick take to mean notificationList.
     */
    ArrayList<RedeemModel> cosmicBodies = new ArrayList<>();

    /**
     * Filters by exact, case-sensitive game name; "Select game", matched ignoring case, shows the
     * full list and leaves cosmicBodies empty.
     */
    private void getSelectedCategoryData(String game) {
        Log.d("check", "game categoryID game " + game);
        cosmicBodies.clear();
        if (game.equalsIgnoreCase("Select game")) {
            mAdapter = new RedeemRecyclerViewAdapter(notificationList,
                    RedeemCoinActivity.this);

        } else {
            for (RedeemModel cosBdy : notificationList) {

                if (cosBdy.getGame().equals(game)) {
                    cosmicBodies.add(cosBdy);
                }
            }
            mAdapter = new RedeemRecyclerViewAdapter(cosmicBodies,
                    RedeemCoinActivity.this);
        }


        mRecyclerView.setAdapter(mAdapter);


    }

    /**
     * With the new-message flag set, the chat button shows the new-chat label and its background
     * runs from black to light green each second, restarting from black without end; otherwise the
     * same animator runs black to black, holding it solid black.
     */
    private void checkChatIndication() {

        boolean newChatMessage = Utility.getBooleanFromPreferences(AppConstant.NEW_ROCKET_MESSAGE_KEY, this);
        if (newChatMessage) {
            mImgChatIndication.setVisibility(View.GONE);
            txtChat.setText(R.string.new_chat);
            rlChat.setBackgroundResource(R.color.black);
            int colorFrom = getResources().getColor(R.color.black);
            int colorTo = getResources().getColor(R.color.light_green);
            ValueAnimator colorAnimation = ValueAnimator.ofObject(new ArgbEvaluator(), colorFrom, colorTo);
            colorAnimation.setDuration(1000); // milliseconds
            colorAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animator) {
                    rlChat.setBackgroundColor((int) animator.getAnimatedValue());
                }

            });
            colorAnimation.setRepeatCount(ValueAnimator.INFINITE);
            colorAnimation.start();
        } else {
            mImgChatIndication.setVisibility(View.GONE);
            txtChat.setText(R.string.chat);
            rlChat.setBackgroundResource(R.color.black);
            int colorFrom = getResources().getColor(R.color.black);
            int colorTo = getResources().getColor(R.color.black);
            ValueAnimator colorAnimation = ValueAnimator.ofObject(new ArgbEvaluator(), colorFrom, colorTo);
            colorAnimation.setDuration(1000); // milliseconds
            colorAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animator) {
                    rlChat.setBackgroundColor((int) animator.getAnimatedValue());
                }

            });
            colorAnimation.setRepeatCount(ValueAnimator.INFINITE);
            colorAnimation.start();
        }

    }

    /**
     * Same pattern for the matches button, without changing any label.
     */
    private void checkMyMatchesIndication() {

        boolean newMyMatchesMessage = Utility.getBooleanFromPreferences(AppConstant.MY_MATCHES_MESSAGE_KEY, this);
        if (newMyMatchesMessage) {
            mImgMtmatchesIndication.setVisibility(View.GONE);
            rlMyMatches.setBackgroundResource(R.color.black);
            int colorFrom = getResources().getColor(R.color.black);
            int colorTo = getResources().getColor(R.color.light_green);
            ValueAnimator colorAnimation = ValueAnimator.ofObject(new ArgbEvaluator(), colorFrom, colorTo);
            colorAnimation.setDuration(1000); // milliseconds
            colorAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animator) {
                    rlMyMatches.setBackgroundColor((int) animator.getAnimatedValue());
                }

            });
            colorAnimation.setRepeatCount(ValueAnimator.INFINITE);
            colorAnimation.start();
        } else {
            mImgMtmatchesIndication.setVisibility(View.GONE);
            rlMyMatches.setBackgroundResource(R.color.black);
            rlMyMatches.setBackgroundResource(R.color.black);
            // This selector is replaced on the first animation frame, because setBackgroundColor
            // installs a plain color background; animating background_color to itself holds that
            // one color.
            rlMyMatches.setBackgroundResource(R.drawable.background_black_selector);
            int colorFrom = getResources().getColor(R.color.background_color);
            int colorTo = getResources().getColor(R.color.background_color);
            ValueAnimator colorAnimation = ValueAnimator.ofObject(new ArgbEvaluator(), colorFrom, colorTo);
            colorAnimation.setDuration(1000); // milliseconds
            colorAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animator) {
                    rlMyMatches.setBackgroundColor((int) animator.getAnimatedValue());
                }

            });
            colorAnimation.setRepeatCount(ValueAnimator.INFINITE);
            colorAnimation.start();
        }

    }


}
