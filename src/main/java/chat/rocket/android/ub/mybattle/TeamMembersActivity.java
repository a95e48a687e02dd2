/*
 * Shows the members of one clan in one tournament and lets the user replace a member's gamer ID.
 * onCreate reads the tournament, clan, game and platform from the launching Intent, and every
 * onResume calls getProfileDataJson to POST a member-list request and rebuild the ListView
 * adapter. The adapter calls back editClick with a row index, which opens an edit dialog. Its
 * update button either validates the ID first with checkGamerIdJsonObjectRequest or calls
 * updateNetworkId directly, and a successful update reloads the list. Three index-aligned lists
 * hold the rows, and one progress dialog is shown and hidden around each request.
 */
package chat.rocket.android.ub.mybattle;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import chat.rocket.android.R;
import chat.rocket.android.ub.MyApplication;
import chat.rocket.android.ub.game.NotificationBellActivity;
import chat.rocket.android.ub.login.PlatfotmModel;
import chat.rocket.android.ub.profile.PlatformIdModel;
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
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements the adapter's EditClick callback, so the list adapter can report which row's edit
 * control was tapped as a decimal position string.
 */
public class TeamMembersActivity extends AppCompatActivity implements ListViewAdapterTeamMember.EditClick {

    /**
     * Read from preferences during onCreate; it is logged when an update is sent but is not among
     * the request parameters.
     */
    int userId;
    ListView mLvPlatformIds;
    TextView txtClanName;
    RelativeLayout nestedScrollView;

    Set<PlatfotmModel> uniqueGamesList;

    ListViewAdapterTeamMember listAdapterNetwork;
    MyProgressDialog progressDialog;
    /**
     * Parallel list of row models; entry i here, in listPlatformName and in listPlatformValue
     * always describe the same member, because getProfileDataJson appends to and clears all three
     * together and editClick indexes the name and value lists with one position.
     */
    List<PlatformIdModel> listPlatformId = new ArrayList<>();

    ArrayList<String> listPlatformName = new ArrayList<>();
    ArrayList<String> listPlatformValue = new ArrayList<>();

    /**
     * Filled from Intent extras, so each is null when the sender omitted the key; string
     * concatenation such as clan_id + "" then sends the text "null".
     */
    String tournament_id, clan_id;
    /**
     * game_id must be non-null when the update button is pressed, since equals is called on it.
     */
    String game_id, game_name;
    /**
     * The clan's platform for the whole screen, not per row; it drives the validation choice and
     * is sent as "network" on every update.
     */
    String plaform;
    String clan_name;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.team_member_layout);

        // Extras are read before findByID runs, because findByID builds the header text from
        // game_name and clan_name.
        Intent intent = getIntent();
        clan_id = intent.getStringExtra("clan_id");
        tournament_id = intent.getStringExtra("tournament_id");
        game_id = intent.getStringExtra("game_id");
        plaform = intent.getStringExtra("plaform");
        clan_name = intent.getStringExtra("clan_name");
        game_name = intent.getStringExtra("game_name");

        ImageView img_back = findViewById(R.id.img_back);
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        progressDialog = new MyProgressDialog();

        // Views and userId are set up here, while the first data load waits for onResume, which
        // always follows onCreate.
        userIdFromPreference();
        uniqueGamesList = new HashSet<>();
        findByID();
        listenerWork();
    }

    private void userIdFromPreference() {
        userId = Utility.getIntFromPreferences(AppConstant.USER_ID_KEY, this);

        Log.d("check", "userId " + userId);
    }

    private void findByID() {
        ImageView img_bell = findViewById(R.id.img_bell);
        img_bell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("check", "Bell");
                Intent intent = new Intent(TeamMembersActivity.this, NotificationBellActivity.class);
                startActivity(intent);
            }
        });

        txtClanName = findViewById(R.id.txt_clan_name);
        // With game_name "Chess" and clan_name "Kings" this reads "Your Chess Clan: Kings"; a
        // missing extra shows as "null".
        txtClanName.setText("Your " + game_name + " Clan: " + clan_name);

        nestedScrollView = findViewById(R.id.login_form);

        mLvPlatformIds = findViewById(R.id.lv_platform_id);
        // Lets focusable widgets inside each row, such as the edit control, take focus and clicks
        // instead of the row swallowing them.
        mLvPlatformIds.setItemsCanFocus(true);
    }

    private void listenerWork() {
    }

    @Override
    public void onResume() {
        // Reloading on every resume refreshes the member list whenever the screen returns to the
        // foreground, for example after the notification screen closes.
        super.onResume();
        getProfileDataJson();
    }

    private void getProfileDataJson() {
        // Clearing first stops repeated loads from appending duplicate rows. The existing adapter
        // holds these same list objects, so it is notified to avoid drawing stale rows while the
        // request is in flight.
        listPlatformId.clear();
        listPlatformName.clear();
        listPlatformValue.clear();
        if (listAdapterNetwork != null) {
            listAdapterNetwork.notifyDataSetChanged();
        }

        progressDialog.showProgressView(TeamMembersActivity.this);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, AllUrl.MAIN_URL,
                new com.android.volley.Response.Listener<String>() {
                    // Fields of this listener instance; result starts empty, so a response that
                    // cannot be parsed leaves it unequal to "true" and no adapter is built.
                    String result = "";
                    JSONObject jObj = null;
                    @Override
                    public void onResponse(String response) {
                        Log.e("mcheck", "response " + response);
                        try {
                            jObj = new JSONObject(response);
                            result = jObj.getString("result");
                            Log.e("mcheck", "result " + result);
                            if (result.equals("true")) {
                                JSONArray jArray = jObj.getJSONArray("data");
                                // Each element gives "ID", kept as the row name, and "gamer_id",
                                // kept as the value. A missing key throws into the catch below,
                                // but result is already "true", so the rows parsed before the
                                // failure are still shown.
                                for (int i = 0; i < jArray.length(); i++) {
                                    JSONObject obj = jArray.getJSONObject(i);
                                    String network = obj.getString("ID");
                                    String networkValue = obj.getString("gamer_id");

                                    listPlatformId.add(new PlatformIdModel(network, networkValue));
                                    listPlatformName.add(network);
                                    listPlatformValue.add(networkValue);
                                }
                            }
                        } catch (Exception ex) {

                        }

                        if (result.equals("true")) {
                            try {
                                // A new adapter is created on each successful load and wraps the
                                // same three lists, which is why the clear-and-notify at the start
                                // of this method reaches it.
                                listAdapterNetwork = new ListViewAdapterTeamMember(TeamMembersActivity.this, listPlatformId, listPlatformName, listPlatformValue, TeamMembersActivity.this);
                                mLvPlatformIds.setAdapter(listAdapterNetwork);

                            } catch (Exception ex) {

                            }
                        }
                        // Runs after both the success and the parse-failure paths; the error
                        // listener hides the dialog separately.
                        progressDialog.hideProgressView();
                    }
                }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("check", "Error " + error);
                Log.e("check", "Error cause: " + error.getCause());
                Log.e("check", "Error: " + error.getMessage());
                progressDialog.hideProgressView();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                Log.d("mcheck", "act clan_members");
                Log.d("mcheck", "tournament_id " + tournament_id);
                Log.d("mcheck", "clan_id " + clan_id);
                params.put("act", AllUrl.CLAN_MEMBER_LIST_ACT_URL_JsonObj);
                params.put("tournament_id", tournament_id + "");
                params.put("clan_id", clan_id + "");

                return params;
            }
        };

        //***** Handling request timeout *****//
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(Utility.TIMEOUT, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        // Volley delivers the listener callbacks on the main thread, so they can touch views and
        // lists directly.
        MyApplication.getInstance().addToRequestQueue(stringRequest);
    }

    @Override
    public void editClick(String position) {
        Log.d("check", "position " + position);
        // position is a decimal string index into the parallel lists. A non-numeric value throws
        // NumberFormatException.
        String networkName = listPlatformName.get(Integer.parseInt(position));
        String networkNameValue = listPlatformValue.get(Integer.parseInt(position));
        Log.d("check", "platformName " + networkName);
        Log.d("check", "platformNameValue " + networkNameValue);

        // Converts the zero-based row index to the one-based player label: position "2" becomes 2,
        // then pos11 is 3, shown as "Player 3".
        int pos = Integer.parseInt(position);
        int pos11 = pos + 1;

        // Both branches make the same call, so the row's name does not change what happens here.
        if (networkName.equalsIgnoreCase("steam")) {
            openDialogEditPlatform(pos11, networkName, networkNameValue);

        } else {
            openDialogEditPlatform(pos11, networkName, networkNameValue);
        }
    }

    private void openDialogEditPlatform(int pos, String platform_name, String gamerId) {
        // A fresh dialog is built for each tap, so no input state carries over between edits.
        final Dialog dialogFilter = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar);
        dialogFilter.setContentView(R.layout.dialog_edit_platform);

        ImageView img_cross = dialogFilter.findViewById(R.id.img_cross);
        img_cross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogFilter.dismiss();
            }
        });

        TextView txt_edit_platfrom_id = dialogFilter.findViewById(R.id.txt_edit_platfrom_id);
        Utility.setFontBold(txt_edit_platfrom_id, this);

        TextView txt_platform_name = dialogFilter.findViewById(R.id.txt_platform_name);
        Utility.setFont(txt_platform_name, this);
        // The label and the hint use the one-based number, and the field is prefilled with the
        // member's current gamer ID.
        txt_platform_name.setText("Player "+pos);

        final EditText etAddMoney = dialogFilter.findViewById(R.id.et_uid);
        Utility.setFont(etAddMoney, this);
        etAddMoney.setHint("Player "+pos+ " UID");
        etAddMoney.setText(gamerId);

        Button btn_update = dialogFilter.findViewById(R.id.btn_update);
        Utility.setFont(btn_update, this);
        btn_update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String player_id_value = etAddMoney.getText().toString();
                // An empty field only shows an inline error and keeps the dialog open; text made
                // only of spaces is not empty and goes on to be sent.
                if (player_id_value.equals("")){
                    String msg4 = getResources().getString(R.string.please_enter_uid);
                    etAddMoney.setError(msg4);
                } else {

                    // The server check runs only when game_id is the literal "4833" and the
                    // screen-level plaform equals "steam" ignoring case. That path keeps the
                    // dialog open until validation succeeds, so a rejected ID can be corrected.
                    // The other path dismisses at once, before the update result arrives.
                    if (game_id.equals("4833") && plaform.equalsIgnoreCase("steam")) {
                        checkGamerIdJsonObjectRequest(player_id_value, platform_name, dialogFilter);
                    } else {
                        updateNetworkId(platform_name, player_id_value);
                        dialogFilter.dismiss();
                    }
                }
            }
        });
        dialogFilter.show();
    }

    /**
     * Receives the dialog so it is dismissed only after the server accepts the ID; on rejection or
     * a network error it stays open.
     */
    private void checkGamerIdJsonObjectRequest(String gamerIdValue, String platform_name, Dialog dialogFilter) {
        progressDialog.showProgressView(this);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, AllUrl.MAIN_URL,
                new com.android.volley.Response.Listener<String>() {
                    // Starts empty, so a response that cannot be parsed falls into the invalid-ID
                    // branch.
                    String result = "";

                    @Override
                    public void onResponse(String response) {
                        Log.e("check", "response " + response);
                        try {
                            JSONObject jObj = new JSONObject(response);
                            result = jObj.getString("result");
                            Log.e("check", "result " + result);

                        } catch (Exception ex) {

                        }

                        if (result.equals("true")) {
                            Toast.makeText(TeamMembersActivity.this, R.string.valid_gamer_id, Toast.LENGTH_SHORT).show();

                            // The dialog is closed before the update is sent; updateNetworkId
                            // shows its own progress and result toasts.
                            dialogFilter.dismiss();
                            updateNetworkId(platform_name, gamerIdValue);

                        } else {
                            Toast.makeText(TeamMembersActivity.this, R.string.invalid_gamer_id, Toast.LENGTH_SHORT).show();
                        }
                        progressDialog.hideProgressView();
                    }
                }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.d("check", "Error: " + error.getMessage());

                // NoConnectionError is a subclass of NetworkError in Volley, so it must be tested
                // before the NetworkError branch to get the timeout message. Error types matched
                // by no branch show no toast but still hide the progress view.
                if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                    Toast.makeText(TeamMembersActivity.this, R.string.time_out_error_msg, Toast.LENGTH_LONG).show();
                } else if (error instanceof AuthFailureError) {
                    Toast.makeText(TeamMembersActivity.this, R.string.there_was_an_issue_pls, Toast.LENGTH_LONG).show();
                } else if (error instanceof ServerError) {
                    Toast.makeText(TeamMembersActivity.this, R.string.there_was_an_issue_pls, Toast.LENGTH_LONG).show();
                } else if (error instanceof NetworkError) {
                    Toast.makeText(TeamMembersActivity.this, R.string.there_was_an_issue_pls, Toast.LENGTH_LONG).show();
                } else if (error instanceof ParseError) {
                    Toast.makeText(TeamMembersActivity.this, R.string.there_was_an_issue_pls, Toast.LENGTH_LONG).show();
                }
                progressDialog.hideProgressView();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                // Only the candidate ID is sent for validation; the response's "result" field
                // decides validity.
                params.put("act", AllUrl.VALIDATE_STEAM_ID_ACT_URL_JsonObj);
                params.put("gamer_id", gamerIdValue);
                return params;
            }
        };

        //***** Handling request timeout *****//
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(Utility.TIMEOUT, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        MyApplication.getInstance().addToRequestQueue(stringRequest);
    }

    /**
     * tempNetworkName is the row's "ID" from the list response, sent back as "id" to identify the
     * member; tempNetworkNameValue is the new gamer ID.
     */
    private void updateNetworkId(String tempNetworkName, String tempNetworkNameValue) {
        Log.d("check", "user id " + userId);
        Log.d("check", "networkName  " + tempNetworkName);
        Log.d("check", "networkNameValue " + tempNetworkNameValue);

        progressDialog.showProgressView(TeamMembersActivity.this);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, AllUrl.MAIN_URL,
                new com.android.volley.Response.Listener<String>() {
                    String result = "";
                    JSONObject jObj;

                    @Override
                    public void onResponse(String response) {
                        Log.e("check", "response " + response);
                        try {
                            jObj = new JSONObject(response);
                            result = jObj.getString("result");

                        } catch (Exception ex) {

                        }
                        // On success the whole list is fetched again through getProfileDataJson,
                        // which clears the rows and builds a new adapter so the edited ID appears.
                        if (result.equals("true")) {
                            Toast.makeText(TeamMembersActivity.this, R.string.data_successfully_save, Toast.LENGTH_LONG).show();
                            getProfileDataJson();
                        } else {
                            Toast.makeText(TeamMembersActivity.this, R.string.data_not_saved, Toast.LENGTH_LONG).show();
                        }
                        progressDialog.hideProgressView();
                    }
                }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("check", "Error: " + error.getMessage());
                if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                    Toast.makeText(TeamMembersActivity.this, R.string.time_out_error_msg, Toast.LENGTH_LONG).show();
                } else if (error instanceof AuthFailureError) {
                    Toast.makeText(TeamMembersActivity.this, R.string.there_was_an_issue_pls, Toast.LENGTH_LONG).show();
                } else if (error instanceof ServerError) {
                    Toast.makeText(TeamMembersActivity.this, R.string.there_was_an_issue_pls, Toast.LENGTH_LONG).show();
                } else if (error instanceof NetworkError) {
                    Toast.makeText(TeamMembersActivity.this, R.string.there_was_an_issue_pls, Toast.LENGTH_LONG).show();
                } else if (error instanceof ParseError) {
                    Toast.makeText(TeamMembersActivity.this, R.string.there_was_an_issue_pls, Toast.LENGTH_LONG).show();
                }
                progressDialog.hideProgressView();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("act", AllUrl.UPDATE_GAMER_ID_ACT_URL_JsonObj);
                // Appending "" turns a null game_id into the text "null"; tournament_id and
                // clan_id are put as they are here, without that conversion.
                params.put("game_id", game_id+"");
                params.put("tournament_id", tournament_id);
                // Uses the screen-level platform from the Intent, so every member is updated under
                // the same network value whatever the row.
                params.put("network", plaform);
                params.put("clan_id", clan_id);
                params.put("id", tempNetworkName);
                params.put("gamer_id", tempNetworkNameValue);
                return params;
            }
        };

        //***** Handling request timeout *****//
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(Utility.TIMEOUT, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        MyApplication.getInstance().addToRequestQueue(stringRequest);
    }
}
