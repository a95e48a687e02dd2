/*
 * Shows a two-column tournament grid under a fixed banner image and holds two form-POST requests
 * that fetch the tournament list through the app-wide Volley queue. Each request clears its list,
 * shows the progress dialog, parses the JSON reply into TournamentsModel items, and hides the
 * dialog whatever the outcome. The paid path only fills paidTournamentsList and shows a toast when
 * the reply is not a success. On success, the free path wraps freeTournamentsList in a new
 * FreeMyRecyclerViewAdapter and installs it on the grid. Both reply handlers write the shared
 * result field and the static jObj, so whichever reply is parsed last overwrites the other's
 * values.
 */
package chat.rocket.android.ub.tournaments;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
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

public class FreeTournamentActivity extends DrawerActivity
{
    private static final String LOG_TAG = "RecyclerViewActivity";
    private RecyclerView mRecyclerView;
    /**
     * Stays null until a free-list reply succeeds. Each success replaces it with a new adapter
     * over the same list.
     */
    private RecyclerView.Adapter mAdapter;
    private RecyclerView.LayoutManager mLayoutManager;

    private NetworkImageView imageView;
    private ImageLoader imageLoader;

    /**
     * Both lists are cleared when a request starts, not when its reply arrives. A parse failure
     * partway through the data array therefore leaves the items parsed before the bad element.
     */
    ArrayList<TournamentsModel> paidTournamentsList = new ArrayList<TournamentsModel>();
    ArrayList<TournamentsModel> freeTournamentsList = new ArrayList<TournamentsModel>();

    /**
     * Static, so it is shared by every instance of this activity and holds whichever reply was
     * parsed last.
     */
    static JSONObject jObj;

    /**
     * Reset to null if a new response fails to parse. It starts as null.
     */
    private String result;
    private String message;

    /**
     * Created in onCreate before any request can run. Both the reply and error handlers of each
     * request hide it.
     */
    MyProgressDialog progressDialog;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // The layout must be set first, because loadImage and recyclerWork look up their views in
        // it.
        setContentView(R.layout.paid_tournaments_layout);

        progressDialog = new MyProgressDialog();

        imageView = (NetworkImageView) findViewById(R.id.imageView);
        loadImage();

        recyclerWork();
    }

    private void recyclerWork()
    {
        mRecyclerView = (RecyclerView) findViewById(R.id.my_recycler_view);
        // A fixed size lets RecyclerView skip measuring itself again when the adapter's items
        // change.
        mRecyclerView.setHasFixedSize(true);
        // Two spans per row. For example, position 5 goes to row 2 (counting from 0), right
        // column.
        mLayoutManager = new GridLayoutManager(this, 2);
        mRecyclerView.setLayoutManager(mLayoutManager);

        int gridSpacingPixels = 1;
        // The decoration is added once, here in onCreate, so installing a new adapter later does
        // not add another one.
        mRecyclerView.addItemDecoration(new DividerItemDecoration(getApplicationContext(), gridSpacingPixels));
    }

    private void loadImage()
    {
        String image = "http://www.games.example//wp-content//uploads//2015//09//counter-strike.png";
        imageLoader = CustomVolleyRequest.getInstance(getApplicationContext()).getImageLoader();
        // The listener from getImageListener shows ic_menu_share while loading and ic_dialog_alert
        // on failure. setImageUrl then binds the same address to the view through the same loader.
        imageLoader.get(image, ImageLoader.getImageListener(imageView, R.drawable.ic_menu_share, android.R.drawable.ic_dialog_alert));
        imageView.setImageUrl(image, imageLoader);
    }

    private void getJsonRequestPaidTournaments()
    {
        // Cleared before the request is queued. The reply handler adds to it without clearing it
        // again.
        paidTournamentsList.clear();
        progressDialog.showProgressView(getApplicationContext());
        // StringRequest passes the raw body to onResponse on the main thread, so parsing, toasts
        // and view changes all run there.
        StringRequest jsonObjReq = new StringRequest(Request.Method.POST, AllUrl.MAIN_URL,
                new Response.Listener<String>()
                {
                    @Override
                    public void onResponse(String response)
                    {
                        Log.e("check", "response " + response);
                        try
                        {
                            // A missing key or a non-numeric "id", "participants",
                            // "max_participants" or "prize" in any element throws. That ends the
                            // loop for the remaining elements and jumps to the catch.
                            jObj = new JSONObject(response);
                            // getString throws if result is missing, which sends control to the
                            // catch with result reset.
                            result = jObj.getString("result");
                            Log.e("check", "result " + result);

                            // Only the text true passes. Android's getString turns a JSON boolean
                            // true into that text, so either form is accepted.
                            if (result.equals("true"))
                            {
                                JSONArray jsonA = jObj.getJSONArray("data");
                                Log.e("check", "jsonA " + jsonA.toString());
                                for (int i = 0; i < jsonA.length(); i++)
                                {
                                    JSONObject jsonO = jsonA.getJSONObject(i);
                                    int id = jsonO.getInt("id");
                                    String title = jsonO.getString("title");
                                    String image = jsonO.getString("image");
                                    String game = jsonO.getString("game");
                                    String platform = jsonO.getString("platform");
                                    // fee is read as text only for the log. The model gets
                                    // optInt("fee"), which gives 0 for text that is not a number,
                                    // so a fee of "free" becomes 0. A missing fee still throws
                                    // here.
                                    String fee = jsonO.getString("fee");
                                    int participants = jsonO.getInt("participants");
                                    int maxParticipants = jsonO.getInt("max_participants");
                                    String date = jsonO.getString("date");
                                    int prize = jsonO.getInt("prize");

                                    Log.d("check", "id          " + id);
                                    Log.d("check", "title       " + title);
                                    Log.d("check", "image       " + image);
                                    Log.d("check", "game        " + game);
                                    Log.d("check", "platform    " + platform);
                                    Log.d("check", "fee         " + fee);
                                    Log.d("check", "participants" + participants);
                                    Log.d("check", "maxParticipants " + maxParticipants);
                                    Log.d("check", "date        " + date);
                                    Log.d("check", "prize       " + prize);
                                    paidTournamentsList.add(new TournamentsModel(id, title, game, image, platform, jsonO.optInt("fee"), participants, maxParticipants, date, prize));
                                }

                            }
                        } catch (Exception e)
                        {
                            Log.e("check", "parse error " + e);
                            result = null;
                        }

                        // The null-safe comparison covers both a reply whose result is not true
                        // and a parse failure, since the catch leaves result null. Either case
                        // shows the invalid_user toast.
                        if (!"true".equals(result))
                        {
                            Toast.makeText(getApplicationContext(), R.string.invalid_user, Toast.LENGTH_SHORT).show();
                        }
                        // Hidden at the end of the reply handler, whether parsing succeeded,
                        // failed or the result was not true.
                        progressDialog.hideProgressView();
                    }
                },
                new Response.ErrorListener()
                {
                    @Override
                    public void onErrorResponse(VolleyError error)
                    {
                        Log.e("check", "Error " + error);
                        Log.e("check", "Error cause: " + error.getCause());
                        Log.e("check", "Error: " + error.getMessage());

                        Toast.makeText(FreeTournamentActivity.this.getApplicationContext(), error.getMessage(), Toast.LENGTH_SHORT).show();

                        // Hiding the dialog here as well as in onResponse means it closes after a
                        // network failure too, not only after a reply.
                        progressDialog.hideProgressView();
                    }
                })
        {

            /**
             * Passing the form parameters
             */
            @Override
            protected Map<String, String> getParams() throws AuthFailureError
            {
                // The body holds the single act field. The paid and free requests build identical
                // parameters and differ only in how they handle the reply.
                HashMap<String, String> params = new HashMap<String, String>();

                params.put("act", AllUrl.GET_TOURNAMENT_LIST_ACT_URL_JsonObj);

                return params;
            }
        };

        //Adding request to request queue
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(Utility.TIMEOUT,
                1,
                1));
        // With the retry policy set above, Volley tries once more after a timeout, and a backoff
        // multiplier of 1 doubles the wait for that retry: a TIMEOUT of 10 s gives 10 s and then
        // 20 s. Queueing returns at once, and the listeners run later.
        MyApplication.getInstance().addToRequestQueue(jsonObjReq);
    }

    @Override
    protected void onResume()
    {
        super.onResume();
    }

    private void getJsonRequestFreeTournaments()
    {
        // Same clear-then-show order as the paid request. The new adapter is only built once the
        // reply has refilled this list.
        freeTournamentsList.clear();
        progressDialog.showProgressView(getApplicationContext());
        StringRequest jsonObjReq = new StringRequest(Request.Method.POST, AllUrl.MAIN_URL,
                new Response.Listener<String>()
                {
                    @Override
                    public void onResponse(String response)
                    {
                        Log.e("check", "response " + response);
                        try
                        {
                            // Parsed with the same rules as the paid list, including the fee
                            // handling. Any throw lands in the catch below.
                            jObj = new JSONObject(response);
                            result = jObj.getString("result");
                            Log.e("check", "result " + result);

                            if (result.equals("true"))
                            {
                                JSONArray jsonA = jObj.getJSONArray("data");
                                Log.e("check", "jsonA " + jsonA.toString());
                                for (int i = 0; i < jsonA.length(); i++)
                                {
                                    JSONObject jsonO = jsonA.getJSONObject(i);
                                    int id = jsonO.getInt("id");
                                    String title = jsonO.getString("title");
                                    String image = jsonO.getString("image");
                                    String game = jsonO.getString("game");
                                    String platform = jsonO.getString("platform");
                                    String fee = jsonO.getString("fee");
                                    int participants = jsonO.getInt("participants");
                                    int maxParticipants = jsonO.getInt("max_participants");
                                    String date = jsonO.getString("date");
                                    int prize = jsonO.getInt("prize");

                                    Log.d("check", "id          " + id);
                                    Log.d("check", "title       " + title);
                                    Log.d("check", "image       " + image);
                                    Log.d("check", "game        " + game);
                                    Log.d("check", "platform    " + platform);
                                    Log.d("check", "fee         " + fee);
                                    Log.d("check", "participants" + participants);
                                    Log.d("check", "maxParticipants " + maxParticipants);
                                    Log.d("check", "date        " + date);
                                    Log.d("check", "prize       " + prize);
                                    freeTournamentsList.add(new TournamentsModel(id, title, game, image, platform, jsonO.optInt("fee"), participants, maxParticipants, date, prize));
                                }

                            }
                        } catch (Exception e)
                        {
                            Log.e("check", "parse error " + e);
                            result = null;
                            // On the free path, this toast is the only sign to the user that
                            // parsing failed.
                            Toast.makeText(FreeTournamentActivity.this.getApplicationContext(), R.string.there_was_an_issue_pls, Toast.LENGTH_SHORT).show();
                        }

                        // Unlike the paid list, a result other than "true" shows no toast here.
                        // The grid keeps whatever adapter it had before.
                        if ("true".equals(result))
                        {
                            Log.e("check", "Tournaments list size " + paidTournamentsList.size());
                            mAdapter = new FreeMyRecyclerViewAdapter(freeTournamentsList, FreeTournamentActivity.this.getApplicationContext());
                            // The adapter is given the activity's own list, so the grid shows
                            // freeTournamentsList as filled just above. The click listener is
                            // attached in the same main-thread callback, so no tap can reach a
                            // holder before the listener exists.
                            mRecyclerView.setAdapter(mAdapter);

                            ((FreeMyRecyclerViewAdapter) mAdapter).setOnItemClickListener(new FreeMyRecyclerViewAdapter.MyClickListener()
                            {
                                @Override
                                public void onItemClick(int position, View v)
                                {
                                    // position indexes freeTournamentsList directly, because the
                                    // adapter wraps that same list.
                                    Log.e("check", "title " + freeTournamentsList.get(position).getTitle());
                                }
                            });
                        }

                        progressDialog.hideProgressView();
                    }
                },
                new Response.ErrorListener()
                {
                    @Override
                    public void onErrorResponse(VolleyError error)
                    {
                        Log.e("check", "Error " + error);
                        Log.e("check", "Error cause: " + error.getCause());
                        Log.e("check", "Error: " + error.getMessage());

                        Toast.makeText(FreeTournamentActivity.this.getApplicationContext(), error.getMessage(), Toast.LENGTH_SHORT).show();

                        progressDialog.hideProgressView();
                    }
                })
        {

            /**
             * Passing the form parameters
             */
            @Override
            protected Map<String, String> getParams() throws AuthFailureError
            {
                HashMap<String, String> params = new HashMap<String, String>();

                params.put("act", AllUrl.GET_TOURNAMENT_LIST_ACT_URL_JsonObj);

                return params;
            }
        };

        //Adding request to request queue
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(Utility.TIMEOUT, 1, 1));

        // Queued with the same one-retry policy as the paid request. This method returns before
        // any reply is handled.
        MyApplication.getInstance().addToRequestQueue(jsonObjReq);
    }
}
