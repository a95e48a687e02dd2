/*
 * Shows a scrollable list of clans fetched by POST from the server, and opens a clan's detail
 * screen or a direct chat from a row. onCreateView reads the user id, builds the list's layout,
 * attaches a scroll listener and requests the first page, whose response installs a new adapter
 * over allClanList. Later pages are requested when the last row is completely visible. They are
 * parsed into moreClanList and then appended to allClanList by a delayed main-looper task.
 * isLoading keeps the scroll and button triggers from starting a page request while one is
 * outstanding, and the static page counter chooses which page is asked for.
 */
package chat.rocket.android.ub.clans;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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
import com.android.volley.RetryPolicy;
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
 * Implements the adapter's three click callbacks; each receives a row position that indexes
 * allClanList directly.
 */
public class AllClanFilterFragment extends Fragment implements AllClanFilterRecyclerViewAdapter.RowClick,
        AllClanFilterRecyclerViewAdapter.ChatClick, AllClanFilterRecyclerViewAdapter.JoinNowClick {

    /**
     * Created in onCreateView before the first request, because getJsonRequestAllClan shows it at
     * once and that request's response or error hides it.
     */
    MyProgressDialog progressDialog;
    RecyclerView recyclerView;
    /**
     * Assigned up to twice in recyclerWork; the second, screen-size-based choice is the one the
     * RecyclerView keeps.
     */
    private RecyclerView.LayoutManager mLayoutManager;

    /**
     * Backing list handed by reference to the adapter. It is changed in place and the adapter is
     * told through notify calls. While loadMore runs, it briefly ends with a null placeholder.
     */
    ArrayList<ClansModel> allClanList = new ArrayList<>();
    TextView mTvNoData;
    private AllClanFilterRecyclerViewAdapter mAdapter;

    /**
     * Logged-in user's id, read from preferences; it is sent as "userid" on the first-page request
     * only.
     */
    int userId;

    /**
     * Set before the first-page request and cleared at the end of its response or error. For a
     * later page it is set right after queuing and cleared by loadMore's delayed task or by the
     * error listener.
     */
    boolean isLoading = false;

    /**
     * Staging buffer for one later page: cleared when that request starts, filled by its response,
     * and copied into allClanList by loadMore a second later.
     */
    ArrayList<ClansModel> moreClanList = new ArrayList<>();
    ProgressBar progressBar;
    Button btnLoadMore;
    /**
     * Static, so one counter is shared by every instance of this fragment and outlives recreation
     * of its view. The first-page load resets it to 1; it is incremented just before each more-clan
     * request and sent as the "page" parameter.
     */
    static int page = 1;

    /**
     * Tied to the main looper, so the delayed append runs on the UI thread where the adapter is
     * notified; getJsonRequestAllClan removes its pending tasks.
     */
    private final Handler loadMoreHandler = new Handler(Looper.getMainLooper());

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view itself.
        View v = inflater.inflate(R.layout.all_clan_filter_main, container, false);

        progressDialog = new MyProgressDialog();

        // Read before the first request below, whose getParams sends userId.
        userIdFromPreference();

        // Must run before initScrollListener, which attaches to the recyclerView found here.
        recyclerWork(v);

        initScrollListener();

        // Started last, once the dialog, the user id and the views it relies on exist.
        getJsonRequestAllClan();

        return v;
    }

    private void recyclerWork(View v) {

        progressBar = (ProgressBar) v.findViewById(R.id.progress_bar);
        // Hidden until a later-page request starts.
        progressBar.setVisibility(View.INVISIBLE);

        btnLoadMore = (Button) v.findViewById(R.id.btn_load_more);
        btnLoadMore.setVisibility(View.INVISIBLE);
        btnLoadMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cast also holds when recyclerWork chose a GridLayoutManager, which extends
                // LinearLayoutManager.
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                if (!isLoading) {
                    // Same test as the scroll listener: fetch only when the last list item is
                    // fully on screen. With an empty list both sides are -1, because
                    // findLastCompletelyVisibleItemPosition returns NO_POSITION (-1) when no item
                    // is completely visible, so the test passes.
                    if (linearLayoutManager != null && linearLayoutManager.findLastCompletelyVisibleItemPosition() == allClanList.size() - 1) {
                        //bottom of list!
                        page++;
                        // page was raised just above; getParams reads it when Volley builds the
                        // body, and the error listener lowers it again so a failed page is asked
                        // for once more.
                        getJsonRequestMoreClan();
                        isLoading = true;
                    }
                }
            }
        });

        recyclerView = (RecyclerView) v.findViewById(R.id.rl);

        // First choice by orientation alone; the screen-size check below replaces it.
        if (getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            mLayoutManager = new LinearLayoutManager(getActivity());
            recyclerView.setLayoutManager(mLayoutManager);
        } else {
            // Two columns in landscape.
            mLayoutManager = new GridLayoutManager(getActivity(), 2);
            recyclerView.setLayoutManager(mLayoutManager);
        }

        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int height = metrics.heightPixels;
        int width = metrics.widthPixels;

        // xdpi and ydpi are physical pixels per inch, so wi and hi are the screen's width and
        // height in inches.
        float wi = (float) width / metrics.xdpi;
        float hi = (float) height / metrics.ydpi;

        double x = Math.pow(wi, 2);
        double y = Math.pow(hi, 2);
        // Example: 1080 by 1920 pixels at 420 dpi on both axes gives about 2.57 by 4.57 inches and
        // a diagonal near 5.24.
        double screenDiagonal = Math.sqrt(x + y);

        // With 5.24 inches, a portrait screen gets a one-column list. A 1600 by 2560 screen at 320
        // dpi measures 5 by 8 inches, a diagonal of about 9.43, and gets a two-column grid in
        // either orientation.
        if (screenDiagonal >= 6.5) {
            // 6.5inch device or bigger
            mLayoutManager = new GridLayoutManager(getActivity(), 2);
            recyclerView.setLayoutManager(mLayoutManager);
        } else {
            // smaller device
            if (getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                mLayoutManager = new LinearLayoutManager(getActivity());
                recyclerView.setLayoutManager(mLayoutManager);
            } else {
                mLayoutManager = new GridLayoutManager(getActivity(), 2);
                recyclerView.setLayoutManager(mLayoutManager);
            }
        }

    }

    //get user id from shared preferences
    private void userIdFromPreference() {
        userId = Utility.getIntFromPreferences(AppConstant.USER_ID_KEY, getActivity());
        Log.d("check", "userId " + userId);
    }

    /**
     * Called once per view creation, after recyclerWork has found and configured the RecyclerView.
     */
    private void initScrollListener() {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // The cast works for both managers chosen in recyclerWork, since GridLayoutManager
                // extends LinearLayoutManager.
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                if (!isLoading) {
                    // RecyclerView also calls onScrolled with dx and dy of 0 after a layout that
                    // changes the visible range. So a first page short enough to fit wholly on
                    // screen can trigger the next-page request without any user scroll.
                    if (linearLayoutManager != null && linearLayoutManager.findLastCompletelyVisibleItemPosition() == allClanList.size() - 1) {
                        //bottom of list!
                        page++;
                        getJsonRequestMoreClan();
                        isLoading = true;
                    }
                }

            }
        });
    }

    /**
     * Called from the later-page success path. Example: with 10 clans shown, a null goes in at
     * index 10 (size 11). A second later it is removed from index 10, ten new clans bring the size
     * to 20, and notifyDataSetChanged rebinds every row.
     */
    private void loadMore() {
        // The null marks a loading row at the end; the adapter receives it like any other entry.
        allClanList.add(null);
        mAdapter.notifyItemInserted(allClanList.size() - 1);

        Log.d("check", "page " + page);

        // The 1000 ms delay keeps the placeholder on screen; moreClanList is read when the task
        // runs, not when it is posted.
        loadMoreHandler.postDelayed(new Runnable() {
            @Override
            public void run() {

                //remove loading item
                allClanList.remove(allClanList.size() - 1);
                int scrollPosition = allClanList.size();
                // The removed position equals the new size: with 11 rows the placeholder sat at
                // index 10, which is the size after removal.
                mAdapter.notifyItemRemoved(scrollPosition);

                int currentSize = scrollPosition;
                int nextLimit = currentSize + moreClanList.size();

                allClanList.addAll(moreClanList);

                while (currentSize - 1 < nextLimit) {
                    currentSize++;
                }

                mAdapter.notifyDataSetChanged();
                // Clearing the flag here means scroll-triggered fetching resumes only after the
                // new rows are in.
                isLoading = false;
            }
        }, 1000);
    }

    @Override
    public void onRowClick(int position) {
        Log.d("check", "Row click " + position);

        // The row's position indexes allClanList directly; owner name and image travel with the
        // clan id so the detail screen can show them.
        String clanId = allClanList.get(position).getClanId();
        String clanOwnerName = allClanList.get(position).getOwnerName();
        String clanOwnerImage = allClanList.get(position).getOwnerImage();

        Log.d("check", "clan id " + clanId);
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        ClansDetailFragment clansDetailFragment = new ClansDetailFragment();

        Bundle arguments = new Bundle();
        arguments.putString(AppConstant.CLAN_ID_FRAGMENT_KEY, clanId);
        arguments.putString(AppConstant.CLAN_OWNER_NAME_FRAGMENT_KEY, clanOwnerName);
        arguments.putString(AppConstant.CLAN_OWNER_IMAGE_FRAGMENT_KEY, clanOwnerImage);
        clansDetailFragment.setArguments(arguments);

        // Swaps the content of container rl_all_clan for the detail fragment. The back-stack entry
        // lets Back reverse the swap, which re-runs onCreateView and so reloads from page 1.
        transaction.replace(R.id.rl_all_clan, clansDetailFragment);
        transaction.addToBackStack("ClanDetail");

        transaction.commit();
    }

    //get all and top clan
    private void getJsonRequestAllClan() {
        // Blocks scroll and button fetches until this response or error arrives.
        isLoading = true;
        // Resets the shared counter; the first-page request itself sends no page parameter.
        page = 1;
        // Drops a pending loadMore append so it cannot land in the list that is cleared next.
        loadMoreHandler.removeCallbacksAndMessages(null);
        // Emptied now so the response rebuilds the list from scratch.
        allClanList.clear();

        progressDialog.showProgressView(getActivity());

        StringRequest request = new StringRequest(Request.Method.POST,
                AllUrl.MAIN_URL,
                new Response.Listener<String>() {
                    // jObj and result are fields of this listener, which is created anew for each
                    // request, so result starts as "" for every response.
                    JSONObject jObj = null;
                    String result = "";

                    @Override
                    public void onResponse(String response) {
                        Log.e("check", "response " + response);

                        // Any JSON problem, such as a missing key, ends parsing with an error
                        // message. Clans added before the failing entry stay in the list.
                        try {
                            jObj = new JSONObject(response);
                            // result is set before the data loop, so a failure inside the loop
                            // leaves it "true". The adapter below is then still built with the
                            // clans parsed so far.
                            result = jObj.getString("result");
                            Log.e("check", "result " + result);

                            // Only the exact string "true" counts; any other value leaves the list
                            // empty and sets no adapter.
                            if (result.equals("true")) {

                                JSONArray jsonA = jObj.getJSONArray("data");
                                Log.e("check", "jsonA " + jsonA.toString());

                                for (int i = 0; i < jsonA.length(); i++) {
                                    JSONObject jsonO = jsonA.getJSONObject(i);
                                    String clanId = jsonO.getString("clan_id");
                                    String name = jsonO.getString("clan");
                                    String address = jsonO.getString("address");
                                    String game = jsonO.getString("game");
                                    String image = jsonO.getString("image");
                                    Log.d("check", "clan_id    " + clanId);
                                    Log.d("check", "clan       " + name);
                                    Log.d("check", "address    " + address);
                                    Log.d("check", "game       " + game);
                                    Log.d("check", "image      " + image);

                                    String ownerUserName = jsonO.getString("clan_owner");
                                    String ownerId = jsonO.getString("clan_owner_id");
                                    String ownerName = jsonO.getString("clan_owner_name");
                                    String ownerImage = jsonO.getString("clan_owner_image");

                                    Log.d("check", "clan_id    " + clanId);
                                    Log.d("check", "clan       " + name);
                                    Log.d("check", "address    " + address);
                                    Log.d("check", "game       " + game);
                                    Log.d("check", "image      " + image);

                                    // The fourth constructor argument is an empty string for every
                                    // clan.
                                    ClansModel clansModel = new ClansModel(clanId, name, address, "", game, image,
                                            ownerId, ownerUserName, ownerName, ownerImage);
                                    allClanList.add(clansModel);
                                }
                            }
                        } catch (Exception e) {
                            Log.d("check", "Exception " + e);
                            if (getActivity() != null) {
                                Toast.makeText(getActivity(), R.string.there_was_an_issue_pls, Toast.LENGTH_LONG).show();
                            }
                        }

                        // A separate try, so the adapter is still installed when parsing failed
                        // part-way after result was read.
                        try {
                            if (result.equals("true")) {
                                Log.e("check", "Top Clan list size " + allClanList.size());

                                Log.d("check", "list size upper " + allClanList.size());
                                // A new adapter for each first-page load, wrapping allClanList by
                                // reference; loadMore later changes that same list and notifies
                                // this adapter.
                                mAdapter = new AllClanFilterRecyclerViewAdapter(allClanList, AllClanFilterFragment.this, getActivity());
                                recyclerView.setAdapter(mAdapter);
                                Log.d("check", "list size lower " + allClanList.size());
                            }

                        } catch (Exception e) {
                            Log.d("check", "Exception " + e);
                        }

                        // Reached on every response path, parsed or not, because both try blocks
                        // catch every Exception.
                        progressDialog.hideProgressView();
                        isLoading = false;
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.e("check", "" + error.getCause());
                        Log.e("check", "" + error.getMessage());
                        Log.e("check", "" + error);
                        Log.e("check", "" + error.toString());
                        // Branch order matters: in Volley NoConnectionError extends NetworkError,
                        // so it is tested first to get the time-out message. Error types matched
                        // by none of the branches show no toast.
                        if (getActivity() == null) {
                            // No screen left to show a message on.
                        } else if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                            Toast.makeText(getActivity(),
                                    R.string.time_out_error_msg,
                                    Toast.LENGTH_LONG).show();

                        } else if (error instanceof AuthFailureError) {
                            Toast.makeText(getActivity(),
                                    R.string.there_was_an_issue_pls,
                                    Toast.LENGTH_LONG).show();

                        } else if (error instanceof ServerError) {
                            Toast.makeText(getActivity(),
                                    R.string.there_was_an_issue_pls,
                                    Toast.LENGTH_LONG).show();

                        } else if (error instanceof NetworkError) {
                            Toast.makeText(getActivity(),
                                    R.string.there_was_an_issue_pls,
                                    Toast.LENGTH_LONG).show();

                        } else if (error instanceof ParseError) {
                            Toast.makeText(getActivity(),
                                    R.string.there_was_an_issue_pls,
                                    Toast.LENGTH_LONG).show();

                        }
                        // Cleared on failure so a later scroll or button press can start a
                        // request.
                        isLoading = false;
                        progressDialog.hideProgressView();
                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                // Both requests send the same act value; this one adds the user id and no page.
                params.put("act", AllUrl.ALL_CLAN_ACT_URL_JsonObj);
                params.put("userid", userId + "");

                return params;
            }
        };
        // Turns off Volley's response cache, so each load goes to the server.
        request.setShouldCache(false);
        int socketTimeout = Utility.TIMEOUT;
        // One retry. DefaultRetryPolicy adds timeout times multiplier before retrying, so a
        // timeout of T ms gives a second attempt of 2T ms.
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 1, 1.0f);
        request.setRetryPolicy(policy);
        MyApplication.getInstance().addToRequestQueue(request);
    }

    //get more clans
    private void getJsonRequestMoreClan() {
        // Shows the small spinner; the error path and the end of the response listener hide it
        // again.
        progressBar.setVisibility(View.VISIBLE);
        // Cleared when the request is built, so the buffer holds only this page's clans.
        moreClanList.clear();

        StringRequest request = new StringRequest(Request.Method.POST,
                AllUrl.MAIN_URL,
                new Response.Listener<String>() {
                    JSONObject jObj = null;
                    String result = "";

                    @Override
                    public void onResponse(String response) {
                        Log.e("check", "response " + response);

                        // Same parsing as the first page, but into moreClanList. If it fails
                        // part-way, the clans parsed so far are still appended by loadMore,
                        // because result is already "true".
                        try {
                            jObj = new JSONObject(response);
                            result = jObj.getString("result");
                            Log.e("check", "result " + result);

                            if (result.equals("true")) {

                                JSONArray jsonA = jObj.getJSONArray("data");
                                Log.e("check", "jsonA " + jsonA.toString());

                                for (int i = 0; i < jsonA.length(); i++) {
                                    JSONObject jsonO = jsonA.getJSONObject(i);
                                    String clanId = jsonO.getString("clan_id");
                                    String name = jsonO.getString("clan");
                                    String address = jsonO.getString("address");
                                    String game = jsonO.getString("game");
                                    String image = jsonO.getString("image");
                                    Log.d("check", "clan_id    " + clanId);
                                    Log.d("check", "clan       " + name);
                                    Log.d("check", "address    " + address);
                                    Log.d("check", "game       " + game);
                                    Log.d("check", "image      " + image);

                                    String ownerUserName = jsonO.getString("clan_owner");
                                    String ownerId = jsonO.getString("clan_owner_id");
                                    String ownerName = jsonO.getString("clan_owner_name");
                                    String ownerImage = jsonO.getString("clan_owner_image");

                                    Log.d("check", "clan_id    " + clanId);
                                    Log.d("check", "clan       " + name);
                                    Log.d("check", "address    " + address);
                                    Log.d("check", "game       " + game);
                                    Log.d("check", "image      " + image);

                                    ClansModel clansModel = new ClansModel(clanId, name, address, "", game, image,
                                            ownerId, ownerUserName, ownerName, ownerImage);
                                    moreClanList.add(clansModel);
                                }
                            }

                        } catch (Exception e) {
                            Log.d("check", "Exception " + e);
                            if (getActivity() != null) {
                                Toast.makeText(getActivity(), R.string.there_was_an_issue_pls, Toast.LENGTH_LONG).show();
                            }
                        }

                        try {
                            if (result.equals("true")) {
                                Log.e("check", "Top Clan list size " + allClanList.size());

                                // Adds the placeholder row now and appends moreClanList a second
                                // later.
                                loadMore();

                                Log.d("check", "list size upper " + allClanList.size());
                                Log.d("check", "list size lower " + allClanList.size());
                            } else {
                                //Empty record
                                Log.d("check", "NO MORE DATA");
                                // Any other result lands here, including a response that could not
                                // be parsed at all, since result then stays "".
                                Toast.makeText(getActivity(), "No more clan", Toast.LENGTH_LONG).show();
                            }

                        } catch (Exception e) {
                            Log.d("check", "Exception " + e);
                        }

                        // Hidden once the response is handled; the delayed append may still be
                        // pending.
                        progressBar.setVisibility(View.INVISIBLE);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.e("check", "" + error.getCause());
                        Log.e("check", "" + error.getMessage());
                        Log.e("check", "" + error);
                        Log.e("check", "" + error.toString());
                        if (getActivity() == null) {
                            // No screen left to show a message on.
                        } else if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                            Toast.makeText(getActivity(),
                                    R.string.time_out_error_msg,
                                    Toast.LENGTH_LONG).show();

                        } else if (error instanceof AuthFailureError) {
                            Toast.makeText(getActivity(),
                                    R.string.there_was_an_issue_pls,
                                    Toast.LENGTH_LONG).show();

                        } else if (error instanceof ServerError) {
                            Toast.makeText(getActivity(),
                                    R.string.there_was_an_issue_pls,
                                    Toast.LENGTH_LONG).show();

                        } else if (error instanceof NetworkError) {
                            Toast.makeText(getActivity(),
                                    R.string.there_was_an_issue_pls,
                                    Toast.LENGTH_LONG).show();

                        } else if (error instanceof ParseError) {
                            Toast.makeText(getActivity(),
                                    R.string.there_was_an_issue_pls,
                                    Toast.LENGTH_LONG).show();

                        }

                        // page is shared by every instance, so a detached one leaves it alone.
                        if (getActivity() != null) {
                            // Undoes the increment made before this request. Example: a request
                            // for page 3 fails, page falls back to 2, and the next trigger asks
                            // for 3 again.
                            page--;
                        }
                        isLoading = false;
                        progressBar.setVisibility(View.INVISIBLE);
                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("act", AllUrl.ALL_CLAN_ACT_URL_JsonObj);
                // Reads the static page when Volley builds the body; no userid is sent with later
                // pages.
                params.put("page", page + "");

                return params;
            }
        };
        request.setShouldCache(false);
        int socketTimeout = Utility.TIMEOUT;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 1, 1.0f);
        request.setRetryPolicy(policy);
        MyApplication.getInstance().addToRequestQueue(request);
    }

    @Override
    public void onChatClick(int position) {
        Log.d("check", "chat click " + position);

        //chat activity
        String userId = allClanList.get(position).getOwnerID();
        // The local userId just above holds the clan owner's id and hides the field, which is the
        // logged-in user's id.
        String userName = allClanList.get(position).getOwnerUserName();
        String name = allClanList.get(position).getOwnerName();
        String image = allClanList.get(position).getOwnerImage();

        // Combines the chat URL constant with the logged-in user's stored name as me and the clan
        // owner's user name as recipient.
        String url = AllUrl.DIRECT_CHAT_URL_JsonObj + "+&me=" + Utility.getStringFromPreferences(AppConstant.USER_NAME_KEY, getActivity()) + "&recipient=" + userName;
        // Passes the owner's id, user name, display name and image, plus a friendship status of
        // "-1", to ChatUserActivity.
        Intent intent = new Intent(getActivity(), ChatUserActivity.class);
        intent.putExtra("CHAT_ACTIVITY_URL_KEY", url);
        intent.putExtra("CHAT_ACTIVITY_ID_KEY", userId);
        intent.putExtra("CHAT_ACTIVITY_USERNAME_KEY", userName);
        intent.putExtra("CHAT_ACTIVITY_NAME_KEY", name);
        intent.putExtra("CHAT_ACTIVITY_IMAGE_KEY", image);
        intent.putExtra("CHAT_ACTIVITY_FRIRNDSHIP_STATUS_KEY", "-1");
        startActivity(intent);
    }

    @Override
    public void onJoinNowClick(int position) {
        Log.d("check", "Join click " + position);

        // Join does the same as a row tap: it opens ClansDetailFragment for this clan, with the
        // owner's name and image.
        String clanId = allClanList.get(position).getClanId();

        String clanOwnerName = allClanList.get(position).getOwnerName();
        String clanOwnerImage = allClanList.get(position).getOwnerImage();

        Log.d("check", "clan id " + clanId);
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        ClansDetailFragment clansDetailFragment = new ClansDetailFragment();

        Bundle arguments = new Bundle();
        arguments.putString(AppConstant.CLAN_ID_FRAGMENT_KEY, clanId);
        arguments.putString(AppConstant.CLAN_OWNER_NAME_FRAGMENT_KEY, clanOwnerName);
        arguments.putString(AppConstant.CLAN_OWNER_IMAGE_FRAGMENT_KEY, clanOwnerImage);
        clansDetailFragment.setArguments(arguments);

        // Uses the same container and back-stack name as onRowClick, so Back returns to this list
        // and reloads page 1.
        transaction.replace(R.id.rl_all_clan, clansDetailFragment);
        transaction.addToBackStack("ClanDetail");

        transaction.commit();
    }
}
