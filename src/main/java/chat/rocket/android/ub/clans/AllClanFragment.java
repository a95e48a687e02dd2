/*
 * Shows all clans in a list fetched by a POST request to AllUrl.MAIN_URL, which is sent when the
 * view is created and again on each swipe refresh. Before the request, onCreateView reads the user
 * id from preferences, binds the views and picks a layout manager, because the request's
 * parameters use userId and its response handler uses the RecyclerView and the no-data text. Each
 * request first empties topClanList. On a "true" result it refills the list from the JSON data and
 * installs a new AllClanRecyclerViewAdapter built on that same list, with this fragment handling
 * join and chat taps. A progress dialog covers the time the request is running.
 */
package chat.rocket.android.ub.clans;

import android.content.res.Configuration;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import chat.rocket.android.R;
import chat.rocket.android.ub.MyApplication;
import chat.rocket.android.ub.utility.AllUrl;
import chat.rocket.android.ub.utility.AppConstant;
import chat.rocket.android.ub.utility.Utility;
import chat.rocket.android.ub.view.MyProgressDialog;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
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

public class AllClanFragment extends Fragment implements AllClanRecyclerViewAdapter.JoinNowClick, AllClanRecyclerViewAdapter.ChatClick{

    private RecyclerView mRecyclerView;                           // Declaring RecyclerView
    private RecyclerView.Adapter mAdapter;                        // Declaring Adapter For Recycler View
    private RecyclerView.LayoutManager mLayoutManager;            // Declaring Layout Manager
    MyProgressDialog progressDialog;

    // Swipe refresh layout
    SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * True from the start of getJsonRequestAllClan until its response handler or error handler
     * finishes.
     */
    boolean isRunning;
    TextView mTvNoData;

    // User Id
    int userId;

    // top clan list
    ArrayList<ClansModel> topClanList = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.all_clan_fragment, container, false);


        // Created before getJsonRequestAllClan, which shows the dialog straight away.
        progressDialog = new MyProgressDialog();

        userIdFromPreference();
        // Initializing variable
        findByIds(view);

        // Recycler view work
        recyclerWork(view);

        // Called last: the response handler uses mRecyclerView and mTvNoData, and getParams uses
        // userId, all of which are set above.
        getJsonRequestAllClan();
        return view;
    }

    private void userIdFromPreference() {
        // The stored int user id is sent later as the userid request parameter.
        userId = Utility.getIntFromPreferences(AppConstant.USER_ID_KEY, getActivity());
        Log.d("check", "userId " + userId);
    }

    private void findByIds(View view){
        mSwipeRefreshLayout = view.findViewById(R.id.activity_main_swipe_refresh_layout);
        mSwipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        // The swipe spinner is stopped at once; the progress dialog shown by
                        // getJsonRequestAllClan marks loading instead.
                        mSwipeRefreshLayout.setRefreshing(false);
                        getJsonRequestAllClan();
                    }
                }
        );

        mTvNoData = view.findViewById(R.id.txt_no_data);
        // Hidden until a successful response, when noDataTextviewVisibleInvisible decides.
        mTvNoData.setVisibility(View.INVISIBLE);

    }
    private void recyclerWork(View view){
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recycler_view_top_clan);               // Assigning the RecyclerView Object to the xml View

        // This first choice is overwritten by the screen-size check below, which sets the final
        // layout manager.
        if (getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            mLayoutManager = new LinearLayoutManager(getActivity());                            // Creating a layout Manager
            mRecyclerView.setLayoutManager(mLayoutManager);                                     // Setting the layout Manager
        } else {
            mLayoutManager = new GridLayoutManager(getActivity(), 2);                            // Creating a layout Manager
            mRecyclerView.setLayoutManager(mLayoutManager);                                     // Setting the layout Manager
        }


        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);

        // Dividing the int pixel count by the float dpi gives inches as a float. Example: 1080 x
        // 1920 px at 440 dpi gives about 2.45 by 4.36 inches and a diagonal near 5.0, so
        // orientation decides. 1200 x 1920 px at 240 dpi gives 5 by 8 inches, about 9.4, so the
        // two-column grid is used.
        float yInches = metrics.heightPixels / metrics.ydpi;
        float xInches = metrics.widthPixels / metrics.xdpi;
        double diagonalInches = Math.sqrt(xInches * xInches + yInches * yInches);
        // At 6.5 inches or more, the two-column grid is used in both orientations.
        if (diagonalInches >= 6.5) {
            //  7inch tablet

            mLayoutManager = new GridLayoutManager(getActivity(), 2);                            // Creating a layout Manager
            mRecyclerView.setLayoutManager(mLayoutManager);                                     // Setting the layout Manager
        } else {

            // On smaller screens the list has one column in portrait and two in landscape.
            if (getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                mLayoutManager = new LinearLayoutManager(getActivity());                            // Creating a layout Manager
                mRecyclerView.setLayoutManager(mLayoutManager);                                     // Setting the layout Manager
            } else {
                mLayoutManager = new GridLayoutManager(getActivity(), 2);                            // Creating a layout Manager
                mRecyclerView.setLayoutManager(mLayoutManager);                                     // Setting the layout Manager

            }

        }
    }

    private void getJsonRequestAllClan() {
        // Marks a request as running until one of the handlers below clears the flag.
        isRunning = true;
        // The list is cleared before the request is sent. The current adapter holds this same
        // list, so its data is emptied at once and it is told so.
        topClanList.clear();
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
        // Shown here and hidden at the end of both the response handler and the error handler.
        progressDialog.showProgressView(getActivity());
        // Post params to be sent to the server
        StringRequest req = new StringRequest(com.android.volley.Request.Method.POST, AllUrl.MAIN_URL,
                new com.android.volley.Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        Log.e("check", "response " + response);

                        JSONObject jObj = null;
                        String result = "";
                        // Any exception in parsing shows an error message. If the body is not JSON or has no
                        // "result", result stays "" and the adapter is not replaced. If an entry
                        // fails partway, the entries already added stay, result is "true", and a
                        // partial list is shown.
                        try {

                            // Expects an object with "result" and, when that is "true", a "data"
                            // array of clan objects.
                            jObj = new JSONObject(response);
                            result = jObj.getString("result");
                            Log.e("check", "result " + result);
                            // For any value other than "true" nothing is added. The check below
                            // also fails, so the previous adapter stays in place, now showing the
                            // emptied list.
                            if (result.equals("true")) {

                                JSONArray jsonA = jObj.getJSONArray("data");

                                Log.e("check", "jsonA " + jsonA.toString());
                                // Entries are appended in array order, so rows follow the server's
                                // order.
                                for (int i = 0; i < jsonA.length(); i++) {
                                    JSONObject c = jsonA.getJSONObject(i);
                                    // Every key read here must be present in each entry; a missing
                                    // key throws JSONException.
                                    String clan_id = c.getString("clan_id"), clan = c.getString("clan"),
                                            address = c.getString("address"), game = c.getString("game"),
                                            image = c.getString("image");

                                    Log.d("check", "clan_id    " + clan_id);
                                    Log.d("check", "clan       " + clan);
                                    Log.d("check", "address    " + address);
                                    Log.d("check", "game       " + game);
                                    Log.d("check", "image      " + image);

                                    String clan_owner = c.getString("clan_owner");

                                    Log.d("check", "clan_id    " + clan_id);
                                    Log.d("check", "clan       " + clan);
                                    Log.d("check", "address    " + address);
                                    Log.d("check", "game       " + game);
                                    Log.d("check", "image      " + image);


                                    // Arguments the response gives no value for are passed as
                                    // empty strings.
                                    ClansModel model = new ClansModel(clan_id, clan, address, "", game, image, ""
                                            , "", "", "");

                                    topClanList.add(model);

                                }

                            }

                        } catch (Exception e) {
                            Log.d("check", "Exception " + e);
                            // getActivity() is null once the fragment is detached, and a Toast
                            // needs a context.
                            if (getActivity() != null) {
                                Toast.makeText(getActivity(), R.string.there_was_an_issue_pls, Toast.LENGTH_LONG).show();
                            }
                        }


                        try {
                            // A new adapter is built on every successful response over the same
                            // topClanList object, and it replaces the old adapter on the
                            // RecyclerView.
                            if (result.equals("true") && getActivity() != null) {
                                Log.e("check", "Top Clan list size " + topClanList.size());
                                mAdapter = new AllClanRecyclerViewAdapter(topClanList, getActivity(), AllClanFragment.this);
                                mRecyclerView.setAdapter(mAdapter);

                                // set visible invisible of no data textview
                                noDataTextviewVisibleInvisible();

                                ((AllClanRecyclerViewAdapter) mAdapter).setOnItemClickListener(new AllClanRecyclerViewAdapter.MyTournamentClickListener() {

                                    @Override
                                    public void onItemClick(int position, View v) {

                                        // position indexes topClanList, which is the list the
                                        // adapter shows; whole-row taps only log the clan id.
                                        Log.d("check", "clan id " + topClanList.get(position).getClanId());

                                    }
                                });

                            }

                        } catch (Exception e) {
                            Log.d("check", "Exception " + e);

                        }
                        // Reached after both try blocks whatever the parsing outcome, so the
                        // dialog is hidden and the flag cleared.
                        progressDialog.hideProgressView();
                        isRunning = false;


                    }
                }, new com.android.volley.Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {

                Log.e("check", "" + error.getCause());
                Log.e("check", "" + error.getMessage());
                Log.e("check", "" + error);
                Log.e("check", "" + error.toString());

                // Checked first because every toast needs an attached activity; a detached
                // fragment only logs the error.
                if (getActivity() == null) {
                    Log.d("check", "fragment not attached");
                } else if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                    Toast.makeText(getActivity(), R.string.time_out_error_msg, Toast.LENGTH_LONG).show();
                } else if (error instanceof AuthFailureError) {
                    Toast.makeText(getActivity(), R.string.there_was_an_issue_pls, Toast.LENGTH_LONG).show();
                } else if (error instanceof ServerError) {
                    Toast.makeText(getActivity(), R.string.there_was_an_issue_pls, Toast.LENGTH_LONG).show();
                } else if (error instanceof NetworkError) {
                    Toast.makeText(getActivity(), R.string.there_was_an_issue_pls, Toast.LENGTH_LONG).show();
                } else if (error instanceof ParseError) {
                    Toast.makeText(getActivity(), R.string.there_was_an_issue_pls, Toast.LENGTH_LONG).show();
                }

                isRunning = false;
                progressDialog.hideProgressView();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("act", AllUrl.ALL_CLAN_ACT_URL_JsonObj);
                params.put("userid", "" + userId);

                return params;
            }

        };

        // Adding request to request queue
        req.setShouldCache(false);
        final int socketTimeout = Utility.TIMEOUT;
        // Utility.TIMEOUT is the initial timeout in milliseconds; Volley's default retry count and
        // backoff multiplier apply to retries.
        req.setRetryPolicy(new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        // Sends the request through the app-wide queue; Volley delivers the callbacks above on the
        // main thread.
        MyApplication.getInstance().addToRequestQueue(req);
    }
    private void noDataTextviewVisibleInvisible() {
        // Only called after a "true" result, so an empty data array shows the no-data text.
        if (topClanList.size() > 0) {
            mTvNoData.setVisibility(View.INVISIBLE);
        } else {
            mTvNoData.setVisibility(View.VISIBLE);
        }
    }
    public void chatClick(final int position){
        Log.d("check","Chat Ads " + position);

    }

    /**
     * Called by AllClanRecyclerViewAdapter with the tapped row's position, which indexes
     * topClanList; the method only logs it.
     */
    @Override
    public void onJoinNowClick(int position) {
        Log.d("check", "Join click " + position);
    }

    @Override
    public void onChatClick(int position) {
        Log.d("check", "chat click " + position);
    }
}
