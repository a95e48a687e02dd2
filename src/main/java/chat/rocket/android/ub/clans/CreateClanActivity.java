/*
 * Runs a clan-creation screen. On every resume it posts to the main endpoint to load the games the
 * user may found a clan for and lists them, and the index of the tapped row is saved in
 * preferences. The create button reads that index back, checks for a clan name and posts a create
 * request; the response stores the new clan id in a field and opens a result dialog. When creation
 * succeeded, the dialog collects up to five players, each with a mobile or an email, validates
 * them and posts one invite request carrying the stored clan id. All three requests go through the
 * application's shared Volley queue and share one progress view.
 */
package chat.rocket.android.ub.clans;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import chat.rocket.android.R;
import chat.rocket.android.ub.MyApplication;
import chat.rocket.android.ub.drawer.DrawerActivity;
import chat.rocket.android.ub.game.NotificationBellActivity;
import chat.rocket.android.ub.notificationsetting.NotificationModel;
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
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The fields below carry state between the three requests: the games list feeds the create button,
 * and the clan id from the create response feeds the invite request.
 */
public class CreateClanActivity extends DrawerActivity {
    /**
     * Set true when the games request is queued, and set false again in both its success and error
     * listeners.
     */
    boolean isRunning;
    /**
     * Adapter for the games list, rebuilt after every games response whether parsing succeeded or
     * not. The old instance is notified when the list is cleared at the start of a reload.
     */
    private RecyclerView.Adapter mAdapter;
    private RecyclerView.LayoutManager mLayoutManager;
    private RecyclerView.Adapter mPendingAdapter;
    private RecyclerView mRecyclerView;
    SwipeRefreshLayout mSwipeRefreshLayout;
    TextView mTvNoData;
    /**
     * One progress view shared by all three requests. Each request method shows it before queuing
     * and hides it in its listeners, so it must exist before onResume starts the first fetch.
     */
    MyProgressDialog progressDialog;
    /**
     * The logged-in user's id, read once in onCreate and sent as user_id in every request.
     */
    int userId;

    /**
     * Contact-type tokens written as the second comma-separated field of each player's invite
     * entry.
     */
    public final String SMS = "sms";
    public final String EMAIL = "email";
    EditText etClanName;
    /**
     * Games in the order the adapter shows them. A row tap stores an index into this list, and the
     * create button looks that index up here, so both must refer to the same ordering.
     */
    ArrayList<NotificationModel> gameList = new ArrayList<>();
    /**
     * Clan id taken from a successful create response and sent with the invite request. It is
     * empty until a create returns a data object with a clan id.
     */
    String clan_id = "";
    Button btnCreateClan;

    /**
     * Checked by the result dialog. Nothing in this class reassigns it, so only the create result
     * decides whether the player section appears.
     */
    String clan_status = "create_clan";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.create_clan_activity);

        // Created first because onResume, which runs right after onCreate, starts the games
        // request that shows it.
        progressDialog = new MyProgressDialog();

        // userId must be read before onResume posts the first request, which sends it.
        userIdFromPreference();

        changeStatusBarColor();

        findByIds();

        // The layout manager is set here, before the games response installs an adapter.
        recyclerWork();

    }

    /**
     * Clearing the translucent flag and requesting system bar backgrounds lets the window paint
     * the status bar itself. The colour call is limited to API 21 and later, where
     * setStatusBarColor exists.
     */
    private void changeStatusBarColor() {

        Window window = this.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.setStatusBarColor(getResources().getColor(R.color.black));
        }
    }

    private void userIdFromPreference() {
        // What comes back when the key is absent is decided inside Utility, not here.
        userId = Utility.getIntFromPreferences(AppConstant.USER_ID_KEY, this);
        Log.d("check", "userId " + userId);
    }

    /**
     * Binds the views and attaches click handlers. The create button's handler is the only path
     * into createClanJson.
     */
    private void findByIds() {
        etClanName = findViewById(R.id.et_clan_name);

        ImageView imgBell = findViewById(R.id.img_bell);
        imgBell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Log.d("check", "Bell");
                Intent intent = new Intent(CreateClanActivity.this, NotificationBellActivity.class);
                startActivity(intent);
            }
        });

        ImageView imgBack = findViewById(R.id.img_back);
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                finish();
            }
        });

        mTvNoData = findViewById(R.id.txt_no_data);
        // Hidden until the games response decides whether the list is empty.
        mTvNoData.setVisibility(View.GONE);

        btnCreateClan = findViewById(R.id.btn_create_clan_new);
        btnCreateClan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Reads the index a row tap saved. Because it lives in preferences, an index saved
                // on an earlier visit still counts if it falls inside the current list.
                int position = Utility.getIntFromPreferences(AppConstant.CREATE_CLAN_KEY, CreateClanActivity.this);
                // Rejects negative and out-of-range indices. With 3 games only 0, 1 and 2 pass,
                // and while a reload has emptied the list every index is refused.
                if (position < 0 || position >= gameList.size()) {
                    Toast.makeText(CreateClanActivity.this, "Please select a game", Toast.LENGTH_LONG).show();
                    return;
                }

                // The range check above guarantees get cannot fail here.
                String game_id = gameList.get(position).getId();

                String tempClanNam = etClanName.getText().toString();

                // Only an exactly empty name is refused; a name made of spaces passes and is sent
                // as typed.
                if (tempClanNam.equals("")) {
                    Toast.makeText(CreateClanActivity.this, R.string.pls_enter_clan_name, Toast.LENGTH_LONG).show();
                    etClanName.setError(getResources().getString(R.string.pls_enter_clan_name));
                } else {
                    // Sends the typed name with the id of the selected game model, not its list
                    // index.
                    createClanJson(tempClanNam, game_id);
                }


            }
        });
    }

    /**
     * Picks the list layout from orientation and physical screen size. It only sets the layout
     * manager; the adapter arrives later with the games response.
     */
    private void recyclerWork() {
        mSwipeRefreshLayout = findViewById(R.id.swipe_refresh_layout_frineds);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Stops the spinner at once. A pull does not reload the games, which are fetched
                // only from onResume.
                mSwipeRefreshLayout.setRefreshing(false);

            }
        });

        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view_notification_sound);
        // Tells the RecyclerView that adapter changes never change its own size, so it can skip
        // re-measuring itself when rows change.
        mRecyclerView.setHasFixedSize(true);

        // This first choice is overwritten by the size block below, which sets the manager again
        // in every branch.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            mLayoutManager = new LinearLayoutManager(this);
            mRecyclerView.setLayoutManager(mLayoutManager);
        } else {
            mLayoutManager = new GridLayoutManager(this, 2);
            mRecyclerView.setLayoutManager(mLayoutManager);
        }

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);

        // Physical size is pixels divided by dots per inch. For example, 1080 by 1920 pixels at
        // 420 dpi gives about 2.57 by 4.57 inches and a diagonal near 5.25, so a portrait phone
        // gets the single-column list.
        float yInches = metrics.heightPixels / metrics.ydpi;
        float xInches = metrics.widthPixels / metrics.xdpi;
        double diagonalInches = Math.sqrt(xInches * xInches + yInches * yInches);
        // A diagonal of 6.5 inches or more gets two columns in any orientation. For example, 1600
        // by 2560 pixels at 320 dpi is 5 by 8 inches, about 9.4 diagonal.
        if (diagonalInches >= 6.5) {
            mLayoutManager = new GridLayoutManager(this, 2);
            mRecyclerView.setLayoutManager(mLayoutManager);
        } else {
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                mLayoutManager = new LinearLayoutManager(this);
                mRecyclerView.setLayoutManager(mLayoutManager);
            } else {
                mLayoutManager = new GridLayoutManager(this, 2);
                mRecyclerView.setLayoutManager(mLayoutManager);
            }
        }

    }

    /**
     * Reloads the game list from the server. It is called from onResume, so every return to the
     * screen fetches afresh and discards the previous rows first.
     */
    private void getJsonRequestGames() {
        isRunning = true;
        // The adapter holds this same list, so it is notified right after the clear. That keeps
        // the RecyclerView from binding rows that no longer exist while the request is in flight.
        gameList.clear();
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }

        progressDialog.showProgressView(this);

        StringRequest strReq = new StringRequest(Request.Method.POST,
                AllUrl.MAIN_URL, new Response.Listener<String>() {
            // Fields of the anonymous listener rather than locals. Each call builds a new
            // listener, so they are never shared between requests.
            JSONObject jObj = null;
            String result = "";

            @Override
            public void onResponse(String response) {

                Log.e("check", "response " + response);

                try {
                    jObj = new JSONObject(response);

                    // getString throws when the key is missing. That lands in the empty catch
                    // below and leaves the list empty.
                    result = jObj.getString("result");
                    Log.e("check", "result " + result);
                    // Only the exact string "true" counts as success. Any other value leaves the
                    // list empty and the no-data label visible.
                    if (result.equals("true")) {
                        JSONArray jsonA = jObj.getJSONArray("games");
                        Log.e("check", "jsonA " + jsonA.toString());

                        for (int i = 0; i < jsonA.length(); i++) {
                            JSONObject jsonObj = jsonA.getJSONObject(i);

                            // ID and title are required for each game. A missing key throws and
                            // ends the loop, keeping the games already added before it, for
                            // example two of three.
                            String id = jsonObj.getString("ID");
                            String name = jsonObj.getString("title");

                            // The response's image is not read here, so every model gets an empty
                            // image string.
                            String image = "";

                            Log.d("check", "id    " + id);
                            Log.d("check", "name  " + name);
                            NotificationModel model = new NotificationModel(id, name, image);
                            gameList.add(model);
                        }
                    }


                } catch (Exception e) {

                }

                // Runs whether parsing succeeded or failed, so the adapter and the no-data label
                // always reflect whatever gameList holds, including nothing.
                try {
                    Log.e("check", "games list size " + gameList.size());
                    // The adapter receives the gameList instance itself. That is why the next
                    // fetch's clear must be followed by notifyDataSetChanged.
                    mAdapter = new CreateClanRecyclerViewAdapter(gameList, CreateClanActivity.this);
                    mRecyclerView.setAdapter(mAdapter);

                    noDataTextviewVisibleInvisible();

                    ((CreateClanRecyclerViewAdapter) mAdapter).setOnItemClickListener(new CreateClanRecyclerViewAdapter.MyFriendClickListener() {
                        @Override
                        public void onItemClick(int position, View v) {
                            gameList.get(position).getName();
                            Log.d("check", "userId " + userId);

                            // Saves the tapped index for the create button to read. Notifying the
                            // whole adapter lets every row rebind after the selection changes.
                            Utility.putIntInPreferences(position, AppConstant.CREATE_CLAN_KEY, CreateClanActivity.this);
                            mAdapter.notifyDataSetChanged();

                        }
                    });

                } catch (Exception e) {

                }

                // The progress view is hidden and the flag cleared only after the adapter work, on
                // both the parsed and the failed-parse paths.
                progressDialog.hideProgressView();
                isRunning = false;
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError e) {
                Log.e("check", e.getCause() + "");
                Log.e("check", e.getMessage() + "");
                Log.e("check", e + "");
                Log.e("check", e.toString() + "");

                // In Volley, NoConnectionError is a subclass of NetworkError, so it must be tested
                // before the NetworkError branch to get the time-out message. Error types not
                // listed show no toast.
                if (e instanceof TimeoutError || e instanceof NoConnectionError) {
                    Toast.makeText(CreateClanActivity.this, R.string.time_out_error_msg, Toast.LENGTH_LONG).show();
                } else if (e instanceof AuthFailureError) {
                    Toast.makeText(CreateClanActivity.this, R.string.there_was_an_issue_pls, Toast.LENGTH_LONG).show();
                } else if (e instanceof ServerError) {
                    Toast.makeText(CreateClanActivity.this, R.string.there_was_an_issue_pls, Toast.LENGTH_LONG).show();
                } else if (e instanceof NetworkError) {
                    Toast.makeText(CreateClanActivity.this, R.string.there_was_an_issue_pls, Toast.LENGTH_LONG).show();
                } else if (e instanceof ParseError) {
                    Toast.makeText(CreateClanActivity.this, R.string.there_was_an_issue_pls, Toast.LENGTH_LONG).show();
                }
                // Clears the flag and hides the progress view for every error type, including
                // those that show no toast.
                isRunning = false;
                progressDialog.hideProgressView();
            }
        }) {


            // Sent as form fields of the POST body. The act value chooses the server action on the
            // shared main URL, and userId is turned into text by string concatenation.
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("act", AllUrl.GAMES_FOR_CLAN_NEW_ACT_URL_JsonObj);
                params.put("user_id", "" + userId);
                return params;
            }
        };
        // Adding request to request queue
        strReq.setShouldCache(false);
        // Gives one retry with the same timeout; a backoff multiplier of 1.0 does not lengthen it.
        strReq.setRetryPolicy(new DefaultRetryPolicy(
                Utility.TIMEOUT,
                1,
                1.0f));

        // Queued on the request queue held by the application object. The method returns
        // immediately, and the listeners above do the rest.
        MyApplication.getInstance().addToRequestQueue(strReq);


    }

    /**
     * Shows the empty-state label exactly when gameList has no entries.
     */
    private void noDataTextviewVisibleInvisible() {

        if (gameList.size() > 0) {
            mTvNoData.setVisibility(View.GONE);
        } else {
            mTvNoData.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs after onCreate and on every return to the screen, so the list, the adapter and the
        // no-data label are rebuilt each time.
        getJsonRequestGames();
    }

    /**
     * Posts the clan name and game id. The response's message is toasted and passed, together with
     * the result, to the dialog that continues the flow.
     */
    private void createClanJson(String tempClanNam, String tempGameId) {

        progressDialog.showProgressView(this);

        // The listener and parameter methods read the arguments later, when Volley delivers the
        // response or builds the body, after this method has returned.
        StringRequest strReq = new StringRequest(Request.Method.POST,
                AllUrl.MAIN_URL, new Response.Listener<String>() {
            JSONObject jObj = null;
            String result = "";
            String message = "";

            @Override
            public void onResponse(String response) {

                Log.e("check", "response " + response);

                try {
                    jObj = new JSONObject(response);

                    result = jObj.getString("result");
                    // Both result and message must be present. If either is missing the catch
                    // absorbs it, no toast or dialog appears, and only the progress view is
                    // hidden.
                    message = jObj.getString("message");
                    // The message is toasted before the result is checked, so it appears for both
                    // outcomes.
                    Toast.makeText(CreateClanActivity.this, message, Toast.LENGTH_LONG).show();
                    Log.e("check", "result " + result);
                    if (result.equals("true")) {

                        try {
                            // The id sits under data.clan_id. If that lookup fails, clan_id keeps
                            // whatever it held before, which is empty on first use.
                            JSONObject clan = jObj.getJSONObject("data");

                            clan_id = clan.getString("clan_id");


                        } catch (Exception e) {

                        }

                        // Both outcomes open the same dialog; its result argument decides between
                        // the success form and the failure form.
                        openDialogRegisterSuccess(result, message);
                    } else {
                        openDialogRegisterSuccess(result, message);
                    }

                } catch (Exception e) {

                }

                progressDialog.hideProgressView();
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("check", "Error " + error);
                Log.e("check", "Error cause: " + error.getCause());
                Log.e("check", "Error: " + error.getMessage());

                progressDialog.hideProgressView();
            }
        }) {

            // Four form fields. The game id is the selected model's id, sent as text.
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("act", AllUrl.CREATE_CLAN_ACT_URL_JsonObj);
                params.put("user_id", "" + userId);
                params.put("clan_name", "" + tempClanNam);
                params.put("game_id", "" + tempGameId);
                return params;
            }
        };
        // Adding request to request queue
        strReq.setRetryPolicy(new DefaultRetryPolicy(
                Utility.TIMEOUT,
                1,
                1.0f));

        MyApplication.getInstance().addToRequestQueue(strReq);


    }

    /**
     * The number of player rows the dialog shows. Its value of 5 makes all five rows visible.
     */
    int noOfPlayer = 5;

    /**
     * Builds the result dialog. A "true" result shows the player section and turns submit into an
     * invite sender; any other result shows the failure header and a submit that only closes.
     */
    private void openDialogRegisterSuccess(String result, String message) {
        // A translucent theme without a title bar lets the dialog layout cover the screen.
        final Dialog dialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar);
        dialog.setContentView(R.layout.dialog_register_tournament);

        Button btnSubmit = (Button) dialog.findViewById(R.id.btn_submit);
        Utility.setFont(btnSubmit, this);

        LinearLayout llClan = (LinearLayout) dialog.findViewById(R.id.ll_clan_);

        // The player inputs appear only after a create that returned "true".
        if (clan_status.equals("create_clan") && result.equals("true")) {
            llClan.setVisibility(View.VISIBLE);
        } else {
            llClan.setVisibility(View.GONE);
        }

        LinearLayout llOne = (LinearLayout) dialog.findViewById(R.id.ll_one);
        LinearLayout llTwo = (LinearLayout) dialog.findViewById(R.id.ll_two);
        LinearLayout llThree = (LinearLayout) dialog.findViewById(R.id.ll_three);
        LinearLayout llFour = (LinearLayout) dialog.findViewById(R.id.ll_four);
        LinearLayout llFive = (LinearLayout) dialog.findViewById(R.id.ll_five);

        // Each lower count hides rows from five downward; for example, 3 keeps rows one to three.
        // Counts above 5 show all five, and counts below 1 hide all of them.
        if (noOfPlayer >= 5) {
            llFive.setVisibility(View.VISIBLE);
            llFour.setVisibility(View.VISIBLE);
            llThree.setVisibility(View.VISIBLE);
            llTwo.setVisibility(View.VISIBLE);
            llOne.setVisibility(View.VISIBLE);
        } else if (noOfPlayer == 4) {
            llFive.setVisibility(View.GONE);
            llFour.setVisibility(View.VISIBLE);
            llThree.setVisibility(View.VISIBLE);
            llTwo.setVisibility(View.VISIBLE);
            llOne.setVisibility(View.VISIBLE);

        } else if (noOfPlayer == 3) {
            llFive.setVisibility(View.GONE);
            llFour.setVisibility(View.GONE);
            llThree.setVisibility(View.VISIBLE);
            llTwo.setVisibility(View.VISIBLE);
            llOne.setVisibility(View.VISIBLE);

        } else if (noOfPlayer == 2) {
            llFive.setVisibility(View.GONE);
            llFour.setVisibility(View.GONE);
            llThree.setVisibility(View.GONE);
            llTwo.setVisibility(View.VISIBLE);
            llOne.setVisibility(View.VISIBLE);

        } else if (noOfPlayer == 1) {
            llFive.setVisibility(View.GONE);
            llFour.setVisibility(View.GONE);
            llThree.setVisibility(View.GONE);
            llTwo.setVisibility(View.GONE);
            llOne.setVisibility(View.VISIBLE);

        } else if (noOfPlayer < 1) {
            llFive.setVisibility(View.GONE);
            llFour.setVisibility(View.GONE);
            llThree.setVisibility(View.GONE);
            llTwo.setVisibility(View.GONE);
            llOne.setVisibility(View.GONE);

        }

        // Every field is looked up even when its row is hidden, because the submit handler reads
        // all five players.
        TextView txt_player_one_as_text = (TextView) dialog.findViewById(R.id.txt_player_one_as_text);
        Utility.setFont(txt_player_one_as_text, this);
        EditText et_name_one = (EditText) dialog.findViewById(R.id.et_name_one);
        Utility.setFont(et_name_one, this);
        EditText et_mobile_one = (EditText) dialog.findViewById(R.id.et_mobile_one);
        Utility.setFont(et_mobile_one, this);
        TextView txt_or_one = (TextView) dialog.findViewById(R.id.txt_or_one);
        Utility.setFont(txt_or_one, this);
        EditText et_email_one = (EditText) dialog.findViewById(R.id.et_email_one);
        Utility.setFont(et_email_one, this);

        TextView txt_player_two_as_text = (TextView) dialog.findViewById(R.id.txt_player_two_as_text);
        Utility.setFont(txt_player_two_as_text, this);
        EditText et_name_two = (EditText) dialog.findViewById(R.id.et_name_two);
        Utility.setFont(et_name_two, this);
        EditText et_mobile_two = (EditText) dialog.findViewById(R.id.et_mobile_two);
        Utility.setFont(et_mobile_two, this);
        TextView txt_or_two = (TextView) dialog.findViewById(R.id.txt_or_two);
        Utility.setFont(txt_or_two, this);
        EditText et_email_two = (EditText) dialog.findViewById(R.id.et_email_two);
        Utility.setFont(et_email_two, this);

        TextView txt_player_three_as_text = (TextView) dialog.findViewById(R.id.txt_player_three_as_text);
        Utility.setFont(txt_player_three_as_text, this);
        EditText et_name_three = (EditText) dialog.findViewById(R.id.et_name_three);
        Utility.setFont(et_name_three, this);
        EditText et_mobile_three = (EditText) dialog.findViewById(R.id.et_mobile_three);
        Utility.setFont(et_mobile_three, this);
        TextView txt_or_three = (TextView) dialog.findViewById(R.id.txt_or_three);
        Utility.setFont(txt_or_three, this);
        EditText et_email_three = (EditText) dialog.findViewById(R.id.et_email_three);
        Utility.setFont(et_email_three, this);

        TextView txt_player_four_as_text = (TextView) dialog.findViewById(R.id.txt_player_four_as_text);
        Utility.setFont(txt_player_four_as_text, this);
        EditText et_name_four = (EditText) dialog.findViewById(R.id.et_name_four);
        Utility.setFont(et_name_four, this);
        EditText et_mobile_four = (EditText) dialog.findViewById(R.id.et_mobile_four);
        Utility.setFont(et_mobile_four, this);
        TextView txt_or_four = (TextView) dialog.findViewById(R.id.txt_or_four);
        Utility.setFont(txt_or_four, this);
        EditText et_email_four = (EditText) dialog.findViewById(R.id.et_email_four);
        Utility.setFont(et_email_four, this);

        TextView txt_player_five_as_text = (TextView) dialog.findViewById(R.id.txt_player_five_as_text);
        Utility.setFont(txt_player_five_as_text, this);
        EditText et_name_five = (EditText) dialog.findViewById(R.id.et_name_five);
        Utility.setFont(et_name_five, this);
        EditText et_mobile_five = (EditText) dialog.findViewById(R.id.et_mobile_five);
        Utility.setFont(et_mobile_five, this);
        TextView txt_or_five = (TextView) dialog.findViewById(R.id.txt_or_five);
        Utility.setFont(txt_or_five, this);
        EditText et_email_five = (EditText) dialog.findViewById(R.id.et_email_five);
        Utility.setFont(et_email_five, this);


        // Reads all fifteen inputs at tap time, so hidden or untouched rows contribute empty text.
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With a failed result, the handler goes straight to dismissing the dialog.
                if (result.equals("true")) {
                    String name1 = et_name_one.getText().toString();
                    String mobile1 = et_mobile_one.getText().toString();
                    String email1 = et_email_one.getText().toString();
                    String name2 = et_name_two.getText().toString();
                    String mobile2 = et_mobile_two.getText().toString();
                    String email2 = et_email_two.getText().toString();
                    String name3 = et_name_three.getText().toString();
                    String mobile3 = et_mobile_three.getText().toString();
                    String email3 = et_email_three.getText().toString();
                    String name4 = et_name_four.getText().toString();
                    String mobile4 = et_mobile_four.getText().toString();
                    String email4 = et_email_four.getText().toString();
                    String name5 = et_name_five.getText().toString();
                    String mobile5 = et_mobile_five.getText().toString();
                    String email5 = et_email_five.getText().toString();

                    // Each type starts as SMS. It is cleared to empty when the player's input
                    // cannot be used, or switched to EMAIL when a valid email is taken.
                    String type1 = SMS;
                    String type2 = SMS;
                    String type3 = SMS;
                    String type4 = SMS;
                    String type5 = SMS;

                    // For each player: a mobile entry clears the email, a valid email then replaces the mobile
                    if (!name1.equals("")) {
                        if (!mobile1.equals("") || !email1.equals("")) {
                            // A mobile shorter than 10 characters clears the type, but a valid
                            // email below can still rescue the player. For example, nine digits
                            // plus a valid email ends as EMAIL with the mobile cleared.
                            if (!mobile1.equals("") && mobile1.length() < 10) {
                                Toast.makeText(CreateClanActivity.this, "please enter valid mobile of Player 1", Toast.LENGTH_LONG).show();
                                type1 = "";
                            } else if (!mobile1.equals("")) {
                                email1 = "";
                                type1 = SMS;
                            }
                            // An invalid email leaves the type unchanged. With an empty mobile the
                            // type is still SMS, and isInvalidEntry then rejects the player
                            // because the mobile is empty.
                            if (!email1.equals("") && !Utility.isValidEmail(email1)) {
                                Toast.makeText(CreateClanActivity.this, "please enter valid email of Player 1", Toast.LENGTH_LONG).show();
                            } else if (Utility.isValidEmail(email1)) {
                                mobile1 = "";
                                type1 = EMAIL;
                            }
                        } else {
                            // A named player with neither a mobile nor an email cannot be used.
                            Toast.makeText(CreateClanActivity.this, "please enter mobile or email of Player 1", Toast.LENGTH_LONG).show();
                            type1 = "";
                        }
                    } else {
                        // An unnamed player is skipped. isInvalidEntry ignores rows with an empty
                        // name, and their entry string stays empty.
                        type1 = "";
                    }

                    if (!name2.equals("")) {
                        if (!mobile2.equals("") || !email2.equals("")) {
                            if (!mobile2.equals("") && mobile2.length() < 10) {
                                Toast.makeText(CreateClanActivity.this, "please enter valid mobile of Player 2", Toast.LENGTH_LONG).show();
                                type2 = "";
                            } else if (!mobile2.equals("")) {
                                email2 = "";
                                type2 = SMS;
                            }
                            if (!email2.equals("") && !Utility.isValidEmail(email2)) {
                                Toast.makeText(CreateClanActivity.this, "please enter valid email of Player 2", Toast.LENGTH_LONG).show();
                            } else if (Utility.isValidEmail(email2)) {
                                mobile2 = "";
                                type2 = EMAIL;
                            }
                        } else {
                            Toast.makeText(CreateClanActivity.this, "please enter mobile or email of Player 2", Toast.LENGTH_LONG).show();
                            type2 = "";
                        }
                    } else {
                        type2 = "";
                    }

                    if (!name3.equals("")) {
                        if (!mobile3.equals("") || !email3.equals("")) {
                            if (!mobile3.equals("") && mobile3.length() < 10) {
                                Toast.makeText(CreateClanActivity.this, "please enter valid mobile of Player 3", Toast.LENGTH_LONG).show();
                                type3 = "";
                            } else if (!mobile3.equals("")) {
                                type3 = SMS;
                                email3 = "";
                            }
                            if (!email3.equals("") && !Utility.isValidEmail(email3)) {
                                Toast.makeText(CreateClanActivity.this, "please enter valid email of Player 3", Toast.LENGTH_LONG).show();
                            } else if (Utility.isValidEmail(email3)) {
                                mobile3 = "";
                                type3 = EMAIL;
                            }
                        } else {
                            Toast.makeText(CreateClanActivity.this, "please enter mobile or email of Player 3", Toast.LENGTH_LONG).show();
                            type3 = "";
                        }
                    } else {
                        type3 = "";
                    }

                    if (!name4.equals("")) {
                        if (!mobile4.equals("") || !email4.equals("")) {
                            if (!mobile4.equals("") && mobile4.length() < 10) {
                                Toast.makeText(CreateClanActivity.this, "please enter valid mobile of Player 4", Toast.LENGTH_LONG).show();
                                type4 = "";
                            } else if (!mobile4.equals("")) {
                                email4 = "";
                                type4 = SMS;
                            }
                            if (!email4.equals("") && !Utility.isValidEmail(email4)) {
                                Toast.makeText(CreateClanActivity.this, "please enter valid email of Player 4", Toast.LENGTH_LONG).show();
                            } else if (Utility.isValidEmail(email4)) {
                                mobile4 = "";
                                type4 = EMAIL;
                            }
                        } else {
                            Toast.makeText(CreateClanActivity.this, "please enter mobile or email of Player 4", Toast.LENGTH_LONG).show();
                            type4 = "";
                        }
                    } else {
                        type4 = "";
                    }

                    if (!name5.equals("")) {
                        if (!mobile5.equals("") || !email5.equals("")) {
                            if (!mobile5.equals("") && mobile5.length() < 10) {
                                Toast.makeText(CreateClanActivity.this, "please enter valid mobile of Player 5", Toast.LENGTH_LONG).show();
                                type5 = "";
                            } else if (!mobile5.equals("")) {
                                // Unlike the other blocks, this branch does not set type5. It
                                // keeps its initial SMS, which gives the same result, because no
                                // earlier line could have changed it.
                                email5 = "";
                            }
                            if (!email5.equals("") && !Utility.isValidEmail(email5)) {
                                Toast.makeText(CreateClanActivity.this, "please enter valid email of Player 5", Toast.LENGTH_LONG).show();
                            } else if (Utility.isValidEmail(email5)) {
                                mobile5 = "";
                                type5 = EMAIL;
                            }
                        } else {
                            Toast.makeText(CreateClanActivity.this, "please enter mobile or email of Player 5", Toast.LENGTH_LONG).show();
                            type5 = "";
                        }
                    } else {
                        type5 = "";
                    }
                    Log.d("check", "name1   " + name1);
                    Log.d("check", "mobile1 " + mobile1);
                    Log.d("check", "email1  " + email1);
                    Log.d("check", "via1    " + type1);
                    Log.d("check", "name2   " + name2);
                    Log.d("check", "mobile2 " + mobile2);
                    Log.d("check", "email2  " + email2);
                    Log.d("check", "via2    " + type2);
                    Log.d("check", "name3   " + name3);
                    Log.d("check", "mobile3 " + mobile3);
                    Log.d("check", "email3  " + email3);
                    Log.d("check", "via3    " + type3);
                    Log.d("check", "name4   " + name4);
                    Log.d("check", "mobile4 " + mobile4);
                    Log.d("check", "email4  " + email4);
                    Log.d("check", "via4    " + type4);
                    Log.d("check", "name5   " + name5);
                    Log.d("check", "mobile5 " + mobile5);
                    Log.d("check", "email5  " + email5);
                    Log.d("check", "via5    " + type5);

                    // Each named player becomes name, type and contact joined by commas. In the
                    // paths that pass validation one of mobile or email is empty, so joining both
                    // yields one contact; for example, "P1", sms and ten digits become "P1,sms,"
                    // followed by the digits.
                    String one = name1.equals("") ? "" : name1 + "," + type1 + "," + mobile1 + email1;
                    String two = name2.equals("") ? "" : name2 + "," + type2 + "," + mobile2 + email2;
                    String three = name3.equals("") ? "" : name3 + "," + type3 + "," + mobile3 + email3;
                    String four = name4.equals("") ? "" : name4 + "," + type4 + "," + mobile4 + email4;
                    String five = name5.equals("") ? "" : name5 + "," + type5 + "," + mobile5 + email5;
                    Log.d("check", "one   " + one);
                    Log.d("check", "two   " + two);
                    Log.d("check", "three " + three);
                    Log.d("check", "four  " + four);
                    Log.d("check", "five  " + five);
                    // Nothing is sent when every name is empty, and the dialog stays open for
                    // input.
                    if (name1.equals("") && name2.equals("") && name3.equals("") && name4.equals("") && name5.equals("")) {
                        Toast.makeText(CreateClanActivity.this, "Please enter details", Toast.LENGTH_LONG).show();
                        return;
                    }
                    // Any named player without a usable contact aborts the submit and keeps the
                    // dialog open; the toasts raised above name the player.
                    if (isInvalidEntry(name1, type1, mobile1) || isInvalidEntry(name2, type2, mobile2)
                            || isInvalidEntry(name3, type3, mobile3) || isInvalidEntry(name4, type4, mobile4)
                            || isInvalidEntry(name5, type5, mobile5)) {
                        return;
                    }
                    // The request carries the clan_id stored from the create response.
                    inviteFriendRequest(one, two, three, four, five);

                    Log.d("check", "clan id " + clan_id);

                }
                // Reached after an invite is queued or when the result failed; the early returns
                // above skip it.
                dialog.dismiss();
            }
        });

        ImageView img_cross = (ImageView) dialog.findViewById(R.id.img_cross);
        img_cross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();

                // Closing with the cross also pops the activity's fragment back stack.
                getSupportFragmentManager().popBackStack();

            }
        });

        TextView txt_money_withdraw_request_as_text = (TextView) dialog.findViewById(R.id.txt_money_withdraw_request_as_text);
        Utility.setFontBold(txt_money_withdraw_request_as_text, this);

        TextView txt_good_luck = (TextView) dialog.findViewById(R.id.txt_good_luck);
        Utility.setFont(txt_good_luck, this);

        TextView txt_message = (TextView) dialog.findViewById(R.id.txt_message);
        txt_message.setText(message);
        Utility.setFont(txt_message, this);

        ImageView imageView = dialog.findViewById(R.id.img_withdraw_request);

        // The icon and header come from the result, the good-luck text is hidden either way, and
        // the body text above is the server's message.
        if (result.equals("true")) {
            imageView.setImageResource(R.drawable.icon_registered_successfully);
            txt_money_withdraw_request_as_text.setText(getResources().getString(R.string.clan_created));
            txt_good_luck.setVisibility(View.GONE);
        } else {
            imageView.setImageResource(R.drawable.img_filter);
            txt_money_withdraw_request_as_text.setText(getResources().getString(R.string.clan_creation_failed));
            txt_good_luck.setVisibility(View.GONE);
        }

        Button btnClose = (Button) dialog.findViewById(R.id.btn_close);
        Utility.setFont(btnClose, this);
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Close only dismisses; unlike the cross, it leaves the back stack alone.
                result.equals("true");
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * True when a named player has no usable contact: an empty type, or SMS with an empty mobile.
     * For example, name "P1", type SMS and mobile "" is invalid, while an empty name is never
     * invalid.
     */
    private boolean isInvalidEntry(String name, String type, String mobile) {
        return !name.equals("") && (type.equals("") || (type.equals(SMS) && mobile.equals("")));
    }

    /**
     * Sends all five entries in one request, with empty strings for unused slots, plus the clan id
     * from the create response.
     */
    private void inviteFriendRequest(final String one, final String two, final String three, final String four, final String five) {

        progressDialog.showProgressView(this);

        StringRequest strReq = new StringRequest(Request.Method.POST,
                AllUrl.MAIN_URL, new Response.Listener<String>() {
            JSONObject jObj = null;
            String result = "";
            String message = "";

            @Override
            public void onResponse(String response) {

                Log.e("check", "response " + response);

                try {
                    jObj = new JSONObject(response);

                    // A missing result or message ends parsing here. Result then stays empty, so
                    // the block below shows nothing.
                    result = jObj.getString("result");
                    message = jObj.getString("message");
                    Log.e("check", "result " + result);
                    result.equals("true");

                } catch (Exception e) {

                }
                try {
                    // The server's message is toasted only on success. A failure result or an
                    // unparsable body shows nothing and just hides the progress view.
                    if (result.equals("true")) {
                        getResources().getString(R.string.clan_join_invitation_sent_successfully);
                        Toast.makeText(CreateClanActivity.this, message, Toast.LENGTH_LONG).show();

                    }
                } catch (Exception e) {
                    Log.d("check", "Exception " + e);
                }


                progressDialog.hideProgressView();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError e) {
                Log.e("check", e.getCause() + "");
                Log.e("check", e.getMessage() + "");
                Log.e("check", e + "");
                Log.e("check", e.toString() + "");

                // Uses the same error-to-message mapping as the games request, including testing
                // NoConnectionError before NetworkError.
                if (e instanceof TimeoutError || e instanceof NoConnectionError) {
                    Toast.makeText(CreateClanActivity.this, R.string.time_out_error_msg, Toast.LENGTH_LONG).show();
                } else if (e instanceof AuthFailureError) {
                    Toast.makeText(CreateClanActivity.this, R.string.there_was_an_issue_pls, Toast.LENGTH_LONG).show();
                } else if (e instanceof ServerError) {
                    Toast.makeText(CreateClanActivity.this, R.string.there_was_an_issue_pls, Toast.LENGTH_LONG).show();
                } else if (e instanceof NetworkError) {
                    Toast.makeText(CreateClanActivity.this, R.string.there_was_an_issue_pls, Toast.LENGTH_LONG).show();
                } else if (e instanceof ParseError) {
                    Toast.makeText(CreateClanActivity.this, R.string.there_was_an_issue_pls, Toast.LENGTH_LONG).show();
                }


                progressDialog.hideProgressView();
            }
        }) {


            // user_one to user_five carry the comma-joined entries built in the dialog, or empty
            // strings for players left blank.
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("act", AllUrl.INVITE_LIST_ACT_URL_JsonObj);
                params.put("user_id", "" + userId);
                params.put("clan_id", "" + clan_id);
                params.put("user_one", "" + one);
                params.put("user_two", "" + two);
                params.put("user_three", "" + three);
                params.put("user_four", "" + four);
                params.put("user_five", "" + five);
                return params;
            }
        };
        // Adding request to request queue
        strReq.setShouldCache(false);
        // As with the games request, caching is off and there is one retry at the same timeout.
        strReq.setRetryPolicy(new DefaultRetryPolicy(
                Utility.TIMEOUT,
                1,
                1.0f));

        MyApplication.getInstance().addToRequestQueue(strReq);


    }
}
