/*
 * Shows a screen with a header image loaded over the network and a vertical list view, and holds
 * two methods that fetch tournament lists from the server. onCreate inflates the layout, creates
 * the progress dialog, and then calls loadImage and recyclerWork. Each request method clears its
 * own list, shows the progress dialog, posts a form request with an act parameter to
 * AllUrl.MAIN_URL and parses the JSON reply into TournamentsModel items. Both parsers write the
 * static jObj and the instance field result, so a reply to one request overwrites what the other
 * stored. Each request ends by hiding the progress dialog in its response or error listener.
 */
package chat.rocket.android.ub.tournaments;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import chat.rocket.android.R;
import chat.rocket.android.ub.MyApplication;
import chat.rocket.android.ub.drawer.DrawerActivity;
import chat.rocket.android.ub.utility.AllUrl;
import chat.rocket.android.ub.utility.Utility;
import chat.rocket.android.ub.view.MyProgressDialog;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.android.volley.toolbox.StringRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class PaidTournamentActivity extends DrawerActivity {
    private static final String LOG_TAG = "RecyclerViewActivity";
    /**
     * Filled by the paid and free request parsers. Each list is cleared at the start of its own
     * request, so a repeat call rebuilds the list instead of appending to it.
     */
    ArrayList<TournamentsModel> paidTournamentsList = new ArrayList<TournamentsModel>();
    ArrayList<TournamentsModel> freeTournamentsList = new ArrayList<TournamentsModel>();


    private RecyclerView mRecyclerView;
    private RecyclerView.Adapter mAdapter;
    private RecyclerView.LayoutManager mLayoutManager;

    /**
     * Both request methods set this from the reply's result key and read it after parsing to
     * choose between success and failure. It is null after a parse failure.
     */
    private String result;
    private String message;

    private NetworkImageView imageView;
    private ImageLoader imageLoader;

    /**
     * Static, so every instance of this activity shares it. It holds the last reply parsed by
     * either request method.
     */
    static JSONObject jObj;

    MyProgressDialog progressDialog;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.paid_tournaments_layout);
        // Created here before any request, because both request methods call showProgressView on
        // it.
        progressDialog = new MyProgressDialog();
        imageView = findViewById(R.id.imageView);

        // loadImage uses imageView, so the lookup above must come first.
        loadImage();
        recyclerWork();
    }


    private void recyclerWork() {
        mRecyclerView = (RecyclerView) findViewById(R.id.my_recycler_view);

        // setHasFixedSize(true) lets RecyclerView skip a full relayout when the adapter contents
        // change. This holds only while the view's own size does not depend on its items.
        mRecyclerView.setHasFixedSize(true);
        mLayoutManager = new LinearLayoutManager(PaidTournamentActivity.this);
        mRecyclerView.setLayoutManager(mLayoutManager);
        // Uses the application context. The divider runs vertically to match the vertical
        // orientation that LinearLayoutManager(context) uses by default.
        DividerItemDecoration mDividerItemDecoration = new DividerItemDecoration(getApplicationContext(), LinearLayoutManager.VERTICAL);
        mRecyclerView.addItemDecoration(mDividerItemDecoration);
    }

    private void loadImage() {
        // Both calls below use this ImageLoader and the same fixed image URL.
        imageLoader = CustomVolleyRequest.getInstance(getApplicationContext()).getImageLoader();
        // With getImageListener, get() shows the default tournament icon while the image loads and
        // again if the load fails, and sets the bitmap on the view when it arrives.
        imageLoader.get("http://www.games-portal.example//wp-content//uploads//2015//09//counter-strike.png",
                ImageLoader.getImageListener(imageView, R.drawable.default_game_tournament_icon, R.drawable.default_game_tournament_icon));
        // setImageUrl also binds the same URL to the NetworkImageView, which starts its own load
        // through the same loader.
        imageView.setImageUrl("http://www.games-portal.example//wp-content//uploads//2015//09//counter-strike.png", imageLoader);

    }


    private void getJsonRequestPaidTournaments() {
        // Cleared first so the list holds only items from this reply.
        paidTournamentsList.clear();
        // Hidden again at the end of onResponse and in the error listener.
        progressDialog.showProgressView(PaidTournamentActivity.this);
        int method = Request.Method.POST;
        StringRequest jsArrRequest = new StringRequest(method, AllUrl.MAIN_URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("check", "response " + response);
                // A parse failure, such as a body that is not JSON or a missing or mistyped field,
                // is logged and resets result, so the invalid_user message below is shown.
                try {
                    // Writes the static jObj that the free-tournament request also uses.
                    jObj = new JSONObject(response);
                    result = jObj.getString("result");

                    Log.e("check", "result " + result);
                    // Only the string "true" counts as success. getString turns a JSON boolean
                    // into text, so {"result":true} also passes. Any other value, such as "false",
                    // skips parsing.
                    if (result.equals("true")) {
                        JSONArray jsonA = jObj.getJSONArray("data");

                        Log.e("check", "jsonA " + jsonA.toString());
                        // If one item has a missing or mistyped field, the exception leaves the
                        // loop. Items before it stay in paidTournamentsList and the rest are
                        // skipped.
                        for (int i = 0; i < jsonA.length(); i++) {
                            JSONObject jsonO = jsonA.getJSONObject(i);
                            // getInt accepts a number or a numeric string, so "7" gives 7. A
                            // missing key or non-numeric text throws.
                            int id = jsonO.getInt("id");
                            String title = jsonO.getString("title");
                            String image = jsonO.getString("image");
                            String game = jsonO.getString("game");
                            String platform = jsonO.getString("platform");
                            // fee is read as a string only for the log line. The model gets
                            // jsonO.optInt("fee") below, which turns "10" into 10 and a
                            // non-numeric value such as "free" into 0 instead of throwing.
                            String fee = jsonO.getString("fee");
                            int participants = jsonO.getInt("participants");
                            int max_participants = jsonO.getInt("max_participants");
                            String date = jsonO.getString("date");
                            int prize = jsonO.getInt("prize");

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
                            // The constructor takes its arguments in the order id, title, game,
                            // image, so game is passed before image even though the reads above
                            // take them the other way round.
                            paidTournamentsList.add(new TournamentsModel(id, title, game, image, platform, jsonO.optInt("fee"), participants, max_participants, date, prize));
                        }
                    }

                } catch (Exception e) {
                    Log.e("check", "parse error " + e);
                    // Without this reset, a failure before result is assigned would leave the
                    // value from an earlier reply, say "true", in place and skip the message.
                    result = null;
                }

                // The literal "true" is the receiver, so a null result after a parse failure goes
                // to the else branch instead of throwing.
                if ("true".equals(result)) {
                    Log.e("check", "Tournaments list size " + paidTournamentsList.size());
                    // The click listener is attached only when an adapter exists. It logs the
                    // title at the clicked position in paidTournamentsList.
                    if (mAdapter != null) {
                        ((MyRecyclerViewAdapter) mAdapter).setOnItemClickListener(new MyRecyclerViewAdapter.MyTournamentClickListener() {
                            @Override
                            public void onItemClick(int position, View v) {
                                Log.e("check", "title " + paidTournamentsList.get(position).getTitle());
                            }
                        });
                    }
                } else {
                    // Also shown when the reply parses but result is anything other than "true",
                    // for example "false".
                    Toast.makeText(getApplicationContext(), R.string.invalid_user, Toast.LENGTH_SHORT).show();
                }

                progressDialog.hideProgressView();

            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Volley calls this once the one retry allowed below is used up, or on an error it
                // does not retry. The toast shows Volley's error message.
                Log.e("check", "Error " + error);
                Log.e("check", "Error cause: " + error.getCause());
                Log.e("check", "Error: " + error.getMessage());
                Toast.makeText(getApplicationContext(), error.getMessage(), Toast.LENGTH_SHORT).show();
                progressDialog.hideProgressView();
            }
        }) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Volley sends this map as a form-encoded POST body. Only the act parameter is
                // sent.
                Map<String, String> params = new HashMap<String, String>();
                params.put("act", AllUrl.GET_TOURNAMENT_LIST_ACT_URL_JsonObj);
                return params;
            }
        };

        // The policy sets a timeout of Utility.TIMEOUT ms, one retry and a backoff multiplier of
        // 1.0. After a failed attempt Volley adds timeout × multiplier, so a first timeout of T ms
        // becomes 2T on the retry.
        jsArrRequest.setRetryPolicy(new DefaultRetryPolicy(Utility.TIMEOUT, 1, (float) 1.0));
        // Added to the request queue held by MyApplication. The listeners above run when the
        // request completes.
        MyApplication.getInstance().addToRequestQueue(jsArrRequest);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Same request as the paid variant, but a result other than "true" only skips the log line;
     * only a parse failure shows a message.
     */
    private void getJsonRequestFreeTournaments() {
        // Cleared first for the same reason as the paid list.
        freeTournamentsList.clear();
        progressDialog.showProgressView(PaidTournamentActivity.this);
        int method = Request.Method.POST;
        StringRequest jsArrRequest = new StringRequest(method, AllUrl.MAIN_URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("check", "response " + response);
                try {
                    // Overwrites the static jObj and the result field that the paid request also
                    // uses.
                    jObj = new JSONObject(response);
                    result = jObj.getString("result");

                    Log.e("check", "result " + result);
                    if (result.equals("true")) {
                        JSONArray jsonA = jObj.getJSONArray("data");

                        Log.e("check", "jsonA " + jsonA.toString());
                        for (int i = 0; i < jsonA.length(); i++) {
                            JSONObject jsonO = jsonA.getJSONObject(i);
                            int id = jsonO.getInt("id");
                            String title = jsonO.getString("title");
                            String image = jsonO.getString("image");
                            String game = jsonO.getString("game");
                            String platform = jsonO.getString("platform");
                            String fee = jsonO.getString("fee");
                            int participants = jsonO.getInt("participants");
                            int max_participants = jsonO.getInt("max_participants");
                            String date = jsonO.getString("date");
                            int prize = jsonO.getInt("prize");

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
                            // Same argument order as in the paid parser: game comes before image.
                            freeTournamentsList.add(new TournamentsModel(id, title, game, image, platform, jsonO.optInt("fee"), participants, max_participants, date, prize));
                        }
                    }

                } catch (Exception e) {
                    Log.e("check", "parse error " + e);
                    // Same reset as in the paid parser. Here it also stops the size log below from
                    // running on stale data.
                    result = null;
                    Toast.makeText(getApplicationContext(), R.string.there_was_an_issue_pls, Toast.LENGTH_SHORT).show();
                }

                // On success this only logs the size. No adapter or click-listener work happens
                // here.
                if ("true".equals(result)) {
                    Log.e("check", "Tournaments list size " + freeTournamentsList.size());
                }

                progressDialog.hideProgressView();

            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("check", "Error " + error);
                Log.e("check", "Error cause: " + error.getCause());
                Log.e("check", "Error: " + error.getMessage());
                // Network and server errors still show Volley's message in a toast, separate from
                // the parse-failure message above.
                Toast.makeText(getApplicationContext(), error.getMessage(), Toast.LENGTH_SHORT).show();
                progressDialog.hideProgressView();
            }
        }) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("act", AllUrl.GET_TOURNAMENT_LIST_ACT_URL_JsonObj);
                return params;
            }
        };

        // Same retry policy as the paid request.
        jsArrRequest.setRetryPolicy(new DefaultRetryPolicy(Utility.TIMEOUT, 1, (float) 1.0));
        MyApplication.getInstance().addToRequestQueue(jsArrRequest);
    }

}
