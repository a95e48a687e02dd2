/*
 * Fetches the top clans with a Volley POST, turns the JSON reply into ClansModel entries and shows
 * them through TopClanRecyclerViewAdapter. onCreateView reads the user ID, wires the views, picks
 * a list or grid layout and starts the first request; a swipe down runs the same request again.
 * topClanList is shared state: each request clears and refills it, each successful reply builds a
 * fresh adapter from it, and the click handlers index it by position. Join and row clicks open
 * ClansDetailFragment, and chat clicks start ChatUserActivity with the clan owner's details.
 */
package chat.rocket.android.ub.clans;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import chat.rocket.android.R;
import chat.rocket.android.ub.MyApplication;
import chat.rocket.android.ub.chat.ChatUserActivity;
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

public class TopClanFragment extends Fragment implements TopClanRecyclerViewAdapter.JoinNowClick, TopClanRecyclerViewAdapter.ChatClick {
    private RecyclerView mRecyclerView;
    /**
     * Replaced by a new TopClanRecyclerViewAdapter on each successful reply; null until the first
     * one arrives.
     */
    private RecyclerView.Adapter mAdapter;
    private RecyclerView.LayoutManager mLayoutManager;
    /**
     * Filled by the response listener. The click handlers read from it by the position the adapter
     * reports.
     */
    ArrayList<ClansModel> topClanList = new ArrayList<ClansModel>();
    TextView mTvNoData;
    /**
     * True from the start of a request until its success or error listener finishes.
     */
    boolean isRunning;
    MyProgressDialog progressDialog;
    /**
     * Read once in onCreateView and sent as the userid parameter of every request.
     */
    int userId;
    SwipeRefreshLayout mSwipeRefreshLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.top_clan_fragment, container, false);
        progressDialog = new MyProgressDialog();
        // The user ID must be loaded before the request below, because getParams reads it when
        // Volley sends the request.
        userIdFromPreference();
        findByIds(view);
        recyclerWork(view);
        getJsonRequestTopClan();
        return view;
    }

    private void userIdFromPreference() {
        userId = Utility.getIntFromPreferences(AppConstant.USER_ID_KEY, getActivity());
        Log.d("check", "userId " + userId);
    }

    private void findByIds(View view) {
        // Get swipe refresh layout from xml resource file
        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.activity_main_swipe_refresh_layout);

        // Implement listener
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The swipe spinner is stopped at once, and the progress dialog shown by the
                // request indicates loading instead.
                mSwipeRefreshLayout.setRefreshing(false);
                getJsonRequestTopClan();
            }
        });
        mTvNoData = (TextView) view.findViewById(R.id.txt_no_data);
        mTvNoData.setVisibility(View.INVISIBLE);
    }

    private void recyclerWork(View view) {
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recycler_view_top_clan);
        // A phone of 1080 by 1920 pixels at 480 dpi measures 2.25 by 4 inches, a diagonal of about
        // 4.59, so it gets one column in portrait. A 7 inch tablet gets a two-column grid in any
        // orientation.
        if (getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            // In portrait
            mLayoutManager = new LinearLayoutManager(getActivity());
            mRecyclerView.setLayoutManager(mLayoutManager);
        } else {
            // In landscape
            mLayoutManager = new GridLayoutManager(getActivity(),
                    2);
            mRecyclerView.setLayoutManager(mLayoutManager);
        }

        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);

        // Pixels divided by dots per inch gives the physical size of each side in inches.
        float yInch = dm.heightPixels / dm.ydpi;
        float xInch = dm.widthPixels / dm.xdpi;
        double diagonalInch = Math.sqrt(xInch * xInch + yInch * yInch);
        // The manager chosen here replaces the one set above. The final choice is a two-column
        // grid when the diagonal is at least 6.5 inches or the screen is in landscape, and a
        // single-column list otherwise.
        if (diagonalInch >= 6.5) {
            // 6.5inch device or bigger
            mLayoutManager = new GridLayoutManager(getActivity(),
                    2);
            mRecyclerView.setLayoutManager(mLayoutManager);
        } else {
            if (getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                // In portrait
                mLayoutManager = new LinearLayoutManager(getActivity());
                mRecyclerView.setLayoutManager(mLayoutManager);
            } else {
                // In landscape
                mLayoutManager = new GridLayoutManager(getActivity(),
                        2);
                mRecyclerView.setLayoutManager(mLayoutManager);
            }
        }
    }

    private void getJsonRequestTopClan() {
        isRunning = true;
        // Clearing first makes a refresh replace the old entries rather than append to them. The
        // current adapter, if there is one, is notified of the change.
        topClanList.clear();
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
        progressDialog.showProgressView(getActivity());
        StringRequest sr = new StringRequest(Request.Method.POST, AllUrl.MAIN_URL, new Response.Listener<String>() {
            // Each call creates a new listener, so result starts as an empty string for every
            // request. It stays empty if the reply can't be parsed or has no result key, and then
            // no adapter is built.
            JSONObject jObj = null;
            String result = "";

            @Override
            public void onResponse(String response) {
                Log.e("check", "response " + response);
                // Any JSON error ends parsing with an error message. Entries added before the
                // failure stay in the list and are still shown if result was "true".
                try {

                    jObj = new JSONObject(response);

                    result = jObj.getString("result");
                    Log.e("check", "result " + result);
                    if (result.equals("true")) {
                        JSONArray jsonA = jObj.getJSONArray("data");

                        Log.e("check", "jsonA " + jsonA.toString());

                        for (int index = 0; index < jsonA.length(); index++) {
                            JSONObject jsonOb = jsonA.getJSONObject(index);
                            String clanId = jsonOb.getString("clan_id");
                            String clanTitle = jsonOb.getString("clan");
                            String address = jsonOb.getString("address");
                            String rank = jsonOb.getString("rank");
                            String game = jsonOb.getString("game");
                            String image = jsonOb.getString("image");
                            // clan_owner_id goes into ownerID and clan_owner into clanOwnerId; the
                            // constructor receives ownerID before clanOwnerId. The
                            // clan_owner_image value is read into clanOwnerName and passed last.
                            String clanOwnerId = jsonOb.getString("clan_owner");
                            String ownerID = jsonOb.getString("clan_owner_id");
                            String clanOwnerUserName = jsonOb.getString("clan_owner_name");
                            String clanOwnerName = jsonOb.getString("clan_owner_image");

                            Log.d("check", "clan_id    " + clanId);
                            Log.d("check", "clan       " + clanTitle);
                            Log.d("check", "address    " + address);
                            Log.d("check", "rank       " + rank);
                            Log.d("check", "game       " + game);
                            Log.d("check", "image      " + image);

                            ClansModel clansModel = new ClansModel(clanId, clanTitle, address, rank, game, image, ownerID, clanOwnerId, clanOwnerUserName, clanOwnerName);
                            topClanList.add(clansModel);
                        }
                    }
                } catch (Exception e) {
                    Log.d("check", "Exception " + e);
                    if (getActivity() != null) {
                        Toast.makeText(getActivity(), R.string.there_was_an_issue_pls, Toast.LENGTH_LONG).show();
                    }
                }
                try {

                    // A detached fragment has no activity, so the adapter and views are left
                    // alone. The dialog is still hidden below.
                    if (result.equals("true") && getActivity() != null) {
                        Log.e("check", "Top Clan list size " + topClanList.size());
                        // A new adapter is built over topClanList on each success, and its click
                        // listener has to be attached again each time.
                        mAdapter = new TopClanRecyclerViewAdapter(topClanList, getActivity(), TopClanFragment.this);
                        mRecyclerView.setAdapter(mAdapter);
                        // Shows the no-data text only when the reply held no clans.
                        noDataTextviewVisibleInvisible();
                        ((TopClanRecyclerViewAdapter) mAdapter).setOnItemClickListener(new TopClanRecyclerViewAdapter.MyTournamentClickListener() {
                            @Override
                            public void onItemClick(int position, View v) {
                                // Clicking the row opens the same detail screen as onJoinNowClick,
                                // built from the same three values.
                                String clanId = topClanList.get(position).getClanId();
                                String ownerName = topClanList.get(position).getOwnerName();
                                String ownerImage = topClanList.get(position).getOwnerImage();
                                Log.d("check", "clan id " + clanId);
                                FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
                                Fragment fragment = new ClansDetailFragment();
                                Bundle args = new Bundle();
                                args.putString(AppConstant.CLAN_ID_FRAGMENT_KEY, clanId);
                                args.putString(AppConstant.CLAN_OWNER_NAME_FRAGMENT_KEY, ownerName);
                                args.putString(AppConstant.CLAN_OWNER_IMAGE_FRAGMENT_KEY, ownerImage);
                                fragment.setArguments(args);
                                ft.replace(R.id.rl_top_clan_main_content, fragment);
                                ft.addToBackStack("ClanDetail");
                                ft.commit();
                            }
                        });
                    }
                } catch (Exception e) {
                    Log.d("check", "Exception " + e);
                }
                // Runs after both try blocks, so the dialog is hidden and isRunning reset even
                // when parsing or adapter setup fails.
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
                // After the fragment is detached a Toast has no context, so only the state is
                // reset before returning.
                if (getActivity() == null) {
                    isRunning = false;
                    progressDialog.hideProgressView();
                    return;
                }
                // Volley's NoConnectionError is a subclass of NetworkError, so it has to be tested
                // before NetworkError to get the time-out message. Error types not listed here
                // show no message.
                if (error instanceof TimeoutError) {
                    Toast.makeText(getActivity(), R.string.time_out_error_msg,
                            Toast.LENGTH_LONG).show();
                } else if (error instanceof NoConnectionError) {
                    Toast.makeText(getActivity(), R.string.time_out_error_msg,
                            Toast.LENGTH_LONG).show();
                } else if (error instanceof AuthFailureError) {
                    Toast.makeText(getActivity(), R.string.there_was_an_issue_pls,
                            Toast.LENGTH_LONG).show();
                } else if (error instanceof ServerError) {
                    Toast.makeText(getActivity(), R.string.there_was_an_issue_pls,
                            Toast.LENGTH_LONG).show();
                } else if (error instanceof NetworkError) {
                    Toast.makeText(getActivity(), R.string.there_was_an_issue_pls,
                            Toast.LENGTH_LONG).show();
                } else if (error instanceof ParseError) {
                    Toast.makeText(getActivity(), R.string.there_was_an_issue_pls,
                            Toast.LENGTH_LONG).show();
                }
                isRunning = false;
                progressDialog.hideProgressView();
            }
        }) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("act", AllUrl.TOP_CLAN_ACT_URL_JsonObj);
                params.put("userid", "" + userId);
                return params;
            }

        };
        // Keeps Volley from storing the reply, so each refresh asks the server again.
        sr.setShouldCache(false);
        // Utility.TIMEOUT sets the per-attempt timeout in milliseconds. Retry count and backoff
        // use Volley's defaults.
        sr.setRetryPolicy(new DefaultRetryPolicy(
                Utility.TIMEOUT,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT)
        );
        MyApplication.getInstance().addToRequestQueue(sr);
    }

    /**
     * Expects mTvNoData to be set already, which findByIds does before any request is made.
     */
    private void noDataTextviewVisibleInvisible() {
        if (topClanList.size() > 0) {
            mTvNoData.setVisibility(View.INVISIBLE);
        } else {
            mTvNoData.setVisibility(View.VISIBLE);
        }
    }

    public void chatClick(int position) {
        Log.d("check", "Chat " + position);
    }

    @Override
    public void onJoinNowClick(int position) {
        Log.d("check", "Join click " + position);
        String clanId = topClanList.get(position).getClanId();
        String ownerName = topClanList.get(position).getOwnerName();
        String ownerImage = topClanList.get(position).getOwnerImage();
        Log.d("check", "clan id " + clanId);
        // position must index topClanList, the list the current adapter was built from.
        FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
        Fragment fragment = new ClansDetailFragment();
        Bundle args = new Bundle();
        args.putString(AppConstant.CLAN_ID_FRAGMENT_KEY, clanId);
        args.putString(AppConstant.CLAN_OWNER_NAME_FRAGMENT_KEY, ownerName);
        args.putString(AppConstant.CLAN_OWNER_IMAGE_FRAGMENT_KEY, ownerImage);
        fragment.setArguments(args);
        ft.replace(R.id.rl_top_clan_main_content, fragment);
        ft.addToBackStack("ClanDetail");
        ft.commit();
    }

    @Override
    public void onChatClick(int position) {
        Log.d("check", "chat click " + position);
        String ownerUserID = topClanList.get(position).getOwnerID();
        String ownerUserUserName = topClanList.get(position).getOwnerUserName();
        String ownerUserNAME = topClanList.get(position).getOwnerName();
        String ownerUserImage = topClanList.get(position).getOwnerImage();
        String urlMe = Utility.getStringFromPreferences(AppConstant.USER_NAME_KEY, getActivity());
        String chatHistoryUrl = AllUrl.DIRECT_CHAT_URL_JsonObj + "+" + "&me=" + urlMe + "&recipient=" + ownerUserUserName;
        Intent intent = new Intent(getActivity(), ChatUserActivity.class);
        intent.putExtra("CHAT_ACTIVITY_URL_KEY", chatHistoryUrl);
        intent.putExtra("CHAT_ACTIVITY_ID_KEY", ownerUserID);
        intent.putExtra("CHAT_ACTIVITY_USERNAME_KEY", ownerUserUserName);
        intent.putExtra("CHAT_ACTIVITY_NAME_KEY", ownerUserNAME);
        intent.putExtra("CHAT_ACTIVITY_IMAGE_KEY", ownerUserImage);
        // The friendship status is passed as the string "-1".
        intent.putExtra("CHAT_ACTIVITY_FRIRNDSHIP_STATUS_KEY", "-1");
        startActivity(intent);
    }
}
