/*
 * Loads a user's gaming network IDs and game preferences from the server, shows them for editing,
 * and posts the edited values back. Each onResume sends a Volley POST that fills the six ID fields
 * and rebuilds listGames, then resets uniqueGamesList to the games the server marked as checked.
 * The games dialog toggles those same model objects and adds them to or removes them from
 * uniqueGamesList. The update button joins the selected game ids with commas and posts them with
 * the six field values. userId is read in onCreate, before onResume runs, because both requests
 * send it.
 */
package chat.rocket.android.ub.profile;

import android.app.Dialog;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import chat.rocket.android.R;
import chat.rocket.android.ub.MyApplication;
import chat.rocket.android.ub.login.ListModelHolder;
import chat.rocket.android.ub.login.ListViewAdapter;
import chat.rocket.android.ub.login.PlatfotmModel;
import chat.rocket.android.ub.utility.AllUrl;
import chat.rocket.android.ub.utility.AppConstant;
import chat.rocket.android.ub.utility.Utility;
import chat.rocket.android.ub.view.MyProgressDialog;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public class PlatformIdActivity extends AppCompatActivity {

    MyProgressDialog progressDialog;
    /**
     * Read once from preferences in onCreate and sent as the user_id form parameter by both
     * requests.
     */
    int userId;
    AutoCompleteTextView txtXboxOne, txtXbox360, txtPs4, txtPs3, txtOrigin, txtSteam;
    TextView txtGames;
    Button mBtnUpdate;
    /**
     * Games from the last profile response, cleared and refilled on every resume. The dialog's
     * adapter wraps this same list, so tapping a row changes the model objects stored here.
     */
    List<PlatfotmModel> listGames = new ArrayList<>();
    /**
     * The selected games. It is seeded with the checked entries after each profile load and
     * changed by dialog taps. Being a HashSet, it is iterated in hash order rather than list
     * order, so the joined ids and names may come out in any order.
     */
    Set<PlatfotmModel> uniqueGamesList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.platform_id_activity);
        changeStatusBarColor();
        progressDialog = new MyProgressDialog();
        // Must run before any request is queued, because getParams reads userId when Volley builds
        // the request body.
        userIdFromPreference();
        // Created before the listeners are attached, since the update button and the dialog both
        // read and change it.
        uniqueGamesList = new HashSet<>();
        findByID();
        listenerWork();
    }

    private void changeStatusBarColor() {
        Window window = getWindow();
        // setStatusBarColor only takes effect when the translucent flag is cleared and the window
        // draws the system bar backgrounds. The call exists from API 21 on, so it sits behind the
        // version check.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.setStatusBarColor(getResources().getColor(R.color.black));
        }
    }

    private void userIdFromPreference() {
        userId = Utility.getIntFromPreferences(AppConstant.USER_ID_KEY, this);
        Log.d("check", "userId " + userId);
    }

    private void findByID() {

        mBtnUpdate = (Button) findViewById(R.id.btn_update);
        txtXboxOne = (AutoCompleteTextView) findViewById(R.id.txt_xbox_one);
        txtXbox360 = (AutoCompleteTextView) findViewById(R.id.txt_xbox_360);
        txtPs4 = (AutoCompleteTextView) findViewById(R.id.txt_ps4);
        txtPs3 = (AutoCompleteTextView) findViewById(R.id.txt_ps3);
        txtOrigin = (AutoCompleteTextView) findViewById(R.id.txt_origin);
        txtSteam = (AutoCompleteTextView) findViewById(R.id.txt_steam);
        txtGames = (TextView) findViewById(R.id.txt_games);
        // This label is only styled here and is not kept as a field.
        TextView txtApplyGiftAsTxt = (TextView) findViewById(R.id.txt_update_gaming_preference_as_text);
        Utility.setFont(mBtnUpdate, this);
        Utility.setFontBold(txtApplyGiftAsTxt, this);

    }

    private void listenerWork() {
        mBtnUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Field text is sent exactly as typed, so an empty field is posted as an empty
                // string.
                String xBoxOne = txtXboxOne.getText().toString();
                String xBox360 = txtXbox360.getText().toString();
                String ps4 = txtPs4.getText().toString();
                String ps3 = txtPs3.getText().toString();
                String origin = txtOrigin.getText().toString();
                String steam = txtSteam.getText().toString();
                // Builds a comma list of the selected ids. For example, ids 3 and 7 give "3,7,"
                // and the trailing comma is then cut to give "3,7". With nothing selected the
                // string stays "", and the length check skips the substring call, which would
                // otherwise get an end index of -1.
                String gamesId = "";
                for (PlatfotmModel models : uniqueGamesList) {
                    String id = models.getId() + ",";
                    gamesId = gamesId + id;
                }
                if (gamesId.length() > 0) {
                    gamesId = gamesId.substring(0, gamesId.length() - 1);
                }
                Log.d("check", "xBoxOne " + xBoxOne);
                Log.d("check", "xBox360 " + xBox360);
                Log.d("check", "ps4 " + ps4);
                Log.d("check", "ps3 " + ps3);
                Log.d("check", "origin " + origin);
                Log.d("check", "steam " + steam);
                Log.d("check", "gamesId " + gamesId);

                /*Update Platform Detail Api Request*/
                updatePlatformDetailJsonObjectRequest(xBoxOne, xBox360, ps4, ps3, origin, steam, gamesId);
            }
        });
        txtGames.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openDialogSelectMultipleGames();
            }
        });
    }

    //Open games multi-select dialog
    private void openDialogSelectMultipleGames() {
        // A new dialog and adapter are built on every tap. Checked state still carries over
        // between openings because it lives in the model objects.
        final Dialog dialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar);
        dialog.setContentView(R.layout.dialog_service);
        dialog.setTitle("Select services...");
        ImageView imgCross = (ImageView) dialog.findViewById(R.id.img_cross);
        imgCross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        TextView txtSelectSerAsTxt = (TextView) dialog.findViewById(R.id.txt_select_ser_as_text);
        Utility.setFontBold(txtSelectSerAsTxt, this);
        txtSelectSerAsTxt.setText(getResources().getString(R.string.games));

        ListView lv = (ListView) dialog.findViewById(R.id.lv_service);
        // The adapter wraps listGames directly. If the profile request has not finished yet, the
        // dialog shows whatever the list holds, which may be nothing.
        final ListViewAdapter listAdapter = new ListViewAdapter(this, listGames);
        lv.setAdapter(listAdapter);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // toggleChecked flips the model's flag. The checkbox of the tapped row is then set
                // by hand so it matches without rebinding the list.
                PlatfotmModel model = listAdapter.getItem(position);
                model.toggleChecked();
                // The cast relies on the adapter having stored a ListModelHolder as each row's
                // tag.
                ListModelHolder holder = (ListModelHolder) view.getTag();
                holder.getCheckBox().setChecked(model.isChecked());

                // Keeps set membership equal to the model's checked flag after every tap.
                if (model.isChecked()) {
                    Log.d("check", "Position " + position);
                    Log.d("check", "isChecked " + model.isChecked());
                    uniqueGamesList.add(model);
                } else {
                    Log.d("check", "Position " + position);
                    Log.d("check", "isChecked " + model.isChecked());
                    uniqueGamesList.remove(model);
                }
            }
        });

        Button btnDone = (Button) dialog.findViewById(R.id.btn_done);
        Utility.setFontBold(btnDone, this);
        btnDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only refreshes the label, using getPlatform of each selected model. The
                // selection itself was already changed as rows were tapped, so closing with the
                // cross keeps those changes too.
                String platfotmIds = "";
                for (PlatfotmModel models : uniqueGamesList) {
                    platfotmIds = platfotmIds + models.getPlatform() + ",";
                }
                if (platfotmIds.length() > 0) {
                    platfotmIds = platfotmIds.substring(0, platfotmIds.length() - 1);
                }
                String game = getResources().getString(R.string.games);

                txtGames.setText(platfotmIds);
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume. Coming back to the screen therefore replaces any unsaved edits
        // with the server's values, and resets the game selection as well.
        getProfileDataJson();
    }

    /*=================================================Profile Detail=========================================================================*/
    //Get Profile Detail
    private void getProfileDataJson() {
        // Cleared before the request goes out, so that repeated resumes do not add the same games
        // twice.
        listGames.clear();
        progressDialog.showProgressView(PlatformIdActivity.this);
        final StringRequest strReq = new StringRequest(Request.Method.POST, AllUrl.MAIN_URL,
                new Response.Listener<String>() {
                    // These belong to this listener instance, so result starts as "" for each
                    // request.
                    JSONObject jObj = null;
                    String result = "";

                    @Override
                    public void onResponse(String s) {
                        Log.e("check", "response length " + (s == null ? 0 : s.length()));

                        try {
                            jObj = new JSONObject(s);
                            result = jObj.getString("result");
                            Log.e("check", "result " + result);
                            // Only a "true" result fills the fields; any other value leaves them
                            // and listGames as they were.
                            if (result.equals("true")) {
                                JSONObject jsonObject = jObj.getJSONObject("data");
                                // platform_ids is a list of {network, network_id}; the six
                                // networks of this screen are read from it, "" when not saved.
                                JSONObject jObj = new JSONObject("{\"xboxone\":\"\",\"xbox360\":\"\",\"ps4\":\"\",\"ps3\":\"\",\"steam\":\"\",\"origin\":\"\"}");
                                // Each entry's network name becomes a key. A repeated network
                                // overwrites the earlier one, and networks other than the six stay
                                // in the object but are never read. For example,
                                // [{"network":"ps4","network_id":"abc"}] gives ps4 "abc" and ""
                                // for the other five.
                                JSONArray platformIds = jsonObject.getJSONArray("platform_ids");
                                for (int i = 0; i < platformIds.length(); i++) {
                                    jObj.put(platformIds.getJSONObject(i).getString("network"), platformIds.getJSONObject(i).getString("network_id"));
                                }
                                Log.d("check", "jObj lenght " + jObj.length());
                                String xboxone = jObj.getString("xboxone");
                                String xbox360 = jObj.getString("xbox360");
                                String ps4 = jObj.getString("ps4");
                                String ps3 = jObj.getString("ps3");
                                String steam = jObj.getString("steam");
                                String origin = jObj.getString("origin");

                                Log.d("check", "xboxone " + xboxone);
                                Log.d("check", "xbox360 " + xbox360);
                                Log.d("check", "ps4 " + ps4);
                                Log.d("check", "ps3 " + ps3);
                                Log.d("check", "steam " + steam);
                                Log.d("check", "origin " + origin);

                                txtXboxOne.setText(xboxone);
                                txtXbox360.setText(xbox360);
                                txtPs4.setText(ps4);
                                txtPs3.setText(ps3);
                                txtSteam.setText(steam);
                                txtOrigin.setText(origin);

                                // Each game's checked flag comes from the server, so listGames
                                // holds the saved preferences.
                                JSONArray jsonArray = jsonObject.getJSONArray("game_preferences");
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                                    int id = jsonObject1.getInt("id");
                                    String title = jsonObject1.getString("title");
                                    boolean isChecked = jsonObject1.getBoolean("checked");
                                    PlatfotmModel platfotmModel = new PlatfotmModel(id, title, isChecked);
                                    listGames.add(platfotmModel);
                                }
                            }
                        } catch (Exception e) {

                        }
                        // result is set before the data is read. If a later step throws, this
                        // block still runs over the games added so far. If the body is not JSON,
                        // result stays "" and the selection is left as it was.
                        if (result.equals("true")) {
                            Log.e("check", "List Size " + listGames.size());
                            // Rebuilt from the new model objects. Otherwise the set would keep
                            // objects from the previous load that the dialog no longer shows.
                            uniqueGamesList.clear();
                            for (PlatfotmModel models : listGames) {
                                if (models.isChecked()) {
                                    uniqueGamesList.add(models);
                                }
                            }

                        }
                        // The progress view is hidden here whether parsing succeeded or not, and
                        // also in the error listener, so it never stays up after a reply.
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
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                // act picks the server action. Both requests go to the same MAIN_URL and differ
                // only in this form value and the fields added with it.
                params.put("act", AllUrl.PROFILE_DETAIL__ACT_URL_JsonObj);
                // Converts the int to its decimal text for the form body.
                params.put("user_id", "" + userId);
                return params;
            }
        };
        // Volley's DefaultRetryPolicy takes the initial timeout in milliseconds, the retry count
        // and the backoff multiplier.
        int socketTimeout = Utility.TIMEOUT;
        RetryPolicy retryPolicy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        strReq.setRetryPolicy(retryPolicy);
        // Added to the application-wide queue. Volley delivers the listener callbacks on the main
        // thread, which is why they can touch views directly.
        MyApplication.getInstance().addToRequestQueue(strReq);
    }

    //Update Platform Detail Api Request
    private void updatePlatformDetailJsonObjectRequest(final String xboxone, final String xbox360, final String ps4,
                                                      final String ps3, final String origin, final String steam, final String games) {
        // Shown until one of the two listeners below hides it.
        progressDialog.showProgressView(PlatformIdActivity.this);
        final StringRequest strReq = new StringRequest(Request.Method.POST, AllUrl.MAIN_URL,
                new Response.Listener<String>() {
                    JSONObject jObj;
                    String result = "";

                    @Override
                    public void onResponse(String s) {
                        Log.e("check", "response " + s);

                        try {
                            jObj = new JSONObject(s);
                            // If the body cannot be parsed, result keeps its initial "" and the
                            // failure toast is shown.
                            result = jObj.getString("result");
                        } catch (Exception e) {

                        }
                        if (result.equals("true")) {
                            Toast.makeText(PlatformIdActivity.this,
                                            R.string.data_successfully_save,
                                            Toast.LENGTH_LONG).show();
                        } else {
                            Toast.makeText(PlatformIdActivity.this,
                                            R.string.data_not_saved,
                                            Toast.LENGTH_LONG).show();
                        }
                        progressDialog.hideProgressView();

                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("check", "Error: " + error.getMessage());
                // The network error's message is shown as it is, instead of the data_not_saved
                // text used for a non-true result.
                Toast.makeText(PlatformIdActivity.this, error.getMessage(), Toast.LENGTH_SHORT).show();
                progressDialog.hideProgressView();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                // games carries the comma-joined ids built by the update button, or "" when no
                // game is selected.
                params.put("act", AllUrl.UPDATE_GAMING_PREFERENCE_DETAIL_ACT_URL_JsonObj);
                params.put("user_id", "" + userId);
                params.put("xboxone", xboxone);
                params.put("xbox360", xbox360);
                params.put("ps4", ps4);
                params.put("ps3", ps3);
                params.put("origin", origin);
                params.put("steam", steam);
                // All nine values are posted every time, so a blank field is sent as an empty
                // value rather than left out.
                params.put("games", games);
                return params;
            }
        };
        int socketTimeout = Utility.TIMEOUT;
        RetryPolicy retryPolicy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        strReq.setRetryPolicy(retryPolicy);
        MyApplication.getInstance().addToRequestQueue(strReq);
    }
}
