/*
 * Searches clans by name on the server and shows the results in a list that loads further pages as
 * the user reaches the end. A search sends the entered term, rebuilds the adapter over
 * allClanList, and resets paging. Page requests fill moreClanList, and loadMore then merges it
 * into allClanList after a short placeholder delay. isLoading keeps requests from overlapping, and
 * searchGeneration makes late page callbacks from an older search drop their results. Row, chat
 * and join taps read the clan at the tapped position and open either a detail fragment or a chat
 * screen.
 */
package chat.rocket.android.ub.clans;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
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
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class SearchClanFragment extends Fragment implements SearchClanRecyclerViewAdapter.RowClick,SearchClanRecyclerViewAdapter.ChatClick,SearchClanRecyclerViewAdapter.JoinNowClick {

    /**
     * Filled from preferences by userIdFromPreference during onCreateView; the shown code only
     * logs it.
     */
    int userId;
    /**
     * Guards against overlapping page requests. A new search sets it and its callbacks clear it.
     * For paging it is cleared inside loadMore or by a failed page request, so after a "no more"
     * answer no further page is requested until the next search.
     */
    boolean isLoading=false;
    /**
     * Raised by each new search. Page callbacks and loadMore's delayed task capture it and do
     * nothing if it has changed. For example, if a search runs while generation 3's page request
     * is in flight, the counter becomes 4 and that response is dropped.
     */
    int searchGeneration;
    RecyclerView recyclerView;
    /**
     * Rows shown by the adapter; each new search passes this list to a new adapter. Row callbacks
     * index into it by adapter position, and during loadMore its last element is briefly a null
     * placeholder.
     */
    ArrayList<ClansModel> allClanList = new ArrayList<>();
    /**
     * Holds one fetched page. It is cleared when a page request starts and appended to allClanList
     * by loadMore.
     */
    ArrayList<ClansModel> moreClanList = new ArrayList<>();
    private SearchClanRecyclerViewAdapter mAdapter;
    private RecyclerView.LayoutManager mLayoutManager;
    MyProgressDialog progressDialog;
    /**
     * Next page number sent by getJsonRequestMoreClan. A search resets it to 1, each page request
     * raises it first, and a failed current page request lowers it again. For example, after a
     * search it is 1, so reaching the end sends page 2.
     */
    static int page = 1;
    TextView mTvNoData;
    Button btnLoadMore;
    ProgressBar progressBar;
    EditText etSearch;
    ImageView imgSearch;
    String searchName;
    RelativeLayout rlSearch;

    /**
     * Order matters: recyclerWork must assign recyclerView before initScrollListener attaches to
     * it, and progressDialog must exist before any search can show it.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.search_clan_filter_main, container, false);
        progressDialog = new MyProgressDialog();
        userIdFromPreference();
        recyclerWork(view);
        initScrollListener();
        return view;
    }

    /**
     * Binds the views, wires the search and load-more buttons, and picks a one- or two-column
     * layout manager.
     */
    private void recyclerWork(View view) {
        mTvNoData = view.findViewById(R.id.txt_no_data);
        mTvNoData.setVisibility(View.INVISIBLE);
        etSearch = view.findViewById(R.id.et_search);
        imgSearch = view.findViewById(R.id.img_search_by);
        imgSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The term is read only on tap and kept in searchName, which getParams of both
                // requests reads. Only a completely empty field is rejected, so whitespace such as
                // "  " is still sent.
                searchName = etSearch.getText().toString();
                if (searchName.equals("")) {
                    Toast.makeText(getActivity(), "Please enter name", Toast.LENGTH_LONG).show();
                } else {
                    getJsonRequestAllClan();
                }
            }
        });

        rlSearch = view.findViewById(R.id.rl_search);
        rlSearch.setVisibility(View.VISIBLE);
        progressBar = view.findViewById(R.id.progress_bar);
        progressBar.setVisibility(View.INVISIBLE);
        btnLoadMore = view.findViewById(R.id.btn_load_more);
        btnLoadMore.setVisibility(View.INVISIBLE);
        // Manual trigger for the next page, using the same end-of-list check as the scroll
        // listener.
        btnLoadMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cast also works for the two-column case, because GridLayoutManager extends
                // LinearLayoutManager.
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                if (!isLoading) {
                    // Fires only when the last row is fully visible. For example, with 10 clans,
                    // position 9 must be fully on screen.
                    if (linearLayoutManager != null && linearLayoutManager.findLastCompletelyVisibleItemPosition() == allClanList.size() - 1) {
                        // Raised before the request so that getParams sends the new number when
                        // Volley builds the body.
                        page=page+1;
                        {
                            getJsonRequestMoreClan();
                            // Set right after enqueueing. Volley delivers responses on the main
                            // thread, so no callback can clear the flag before this line runs.
                            isLoading = true;
                        }
                    }
                }
            }
        });
        recyclerView = (RecyclerView) view.findViewById(R.id.rl);
        // First choice: one column in portrait, a two-column grid in landscape. The size check
        // below may replace it.
        if (getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            mLayoutManager = new LinearLayoutManager(getActivity());
            recyclerView.setLayoutManager(mLayoutManager);
        } else {
            mLayoutManager = new GridLayoutManager(getActivity(), 2);
            recyclerView.setLayoutManager(mLayoutManager);
        }
        // Estimates the screen diagonal in inches from pixel counts and dots per inch. For
        // example, 1080x1920 at 480 dpi gives 2.25 and 4 inches, and sqrt(5.06+16) is about 4.59.
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);

        // The int divided by the float xdpi gives float division, so fractions of an inch are
        // kept.
        double x = Math.pow(dm.widthPixels / dm.xdpi, 2);
        double y = Math.pow(dm.heightPixels / dm.ydpi, 2);
        double screenInches = Math.sqrt(x + y);

        // Screens of 6.5 inches or more always get the two-column grid. Smaller screens repeat the
        // orientation rule above.
        if (screenInches >= 6.5) {
            mLayoutManager = new GridLayoutManager(getActivity(), 2);
            recyclerView.setLayoutManager(mLayoutManager);
        } else {
            if (getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                mLayoutManager = new LinearLayoutManager(getActivity());
                recyclerView.setLayoutManager(mLayoutManager);
            } else {
                mLayoutManager = new GridLayoutManager(getActivity(), 2);
                recyclerView.setLayoutManager(mLayoutManager);
            }
        }
    }


    /**
     * Reads the stored user id under USER_ID_KEY for this activity's preferences.
     */
    private void userIdFromPreference() {
        userId = Utility.getIntFromPreferences(AppConstant.USER_ID_KEY, getActivity());
        Log.d("check", "userId " + userId);
    }

    /**
     * Requests the next page when scrolling brings the last row fully into view. It is guarded by
     * isLoading, like the load-more button.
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

                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                if (!isLoading) {
                    // Same end-of-list test as the load-more button. The page number is raised
                    // before the request is sent.
                    if (linearLayoutManager != null && linearLayoutManager.findLastCompletelyVisibleItemPosition() == allClanList.size() - 1) {
                        page=page+1;
                        {
                            getJsonRequestMoreClan();
                            isLoading = true;
                        }
                    }
                }
            }
        });
    }

    /**
     * Shows a loading row, then after 1000 ms replaces it with the fetched page and clears
     * isLoading. Only getJsonRequestMoreClan calls it, after a "true" page response.
     */
    private void loadMore() {
        // Captured so that a search started during the delay makes the task return. That search
        // has already cleared the list, so removing the last element would take away a real row.
        final int generation = searchGeneration;
        // Null placeholder at the end of the list, announced to the adapter as one inserted row.
        allClanList.add(null);
        mAdapter.notifyItemInserted(allClanList.size() - 1);
        Log.d("check", "page " + page);
        Handler handler = new Handler();
        // Handler created on the main thread, so the task runs there, in order with the request
        // callbacks.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (generation != searchGeneration) {
                    return;
                }
                // Removes the placeholder and reports its old index, which equals the new size.
                // For example, 10 clans plus the null gives 11 rows; after removal the size is 10
                // and position 10 is reported.
                allClanList.remove(allClanList.size() - 1);
                int scrollPosition = allClanList.size();
                mAdapter.notifyItemRemoved(scrollPosition);
                int currentSize = scrollPosition;
                int nextLimit = currentSize + moreClanList.size();
                // Appends the page buffer. An empty page adds nothing, but isLoading is still
                // cleared below.
                allClanList.addAll(moreClanList);
                while (currentSize - 1 < nextLimit) {
                    currentSize++;
                }
                mAdapter.notifyDataSetChanged();
                // For paging, this is the only success path that reopens requests.
                isLoading = false;
            }
        }, 1000);
    }

    //Listener ClanRecycler view
    @Override
    public void onRowClick(int item) {
        // Opens ClansDetailFragment for the tapped clan, passing id, owner name and owner image as
        // arguments. It replaces the rl_search_clan container and goes on the back stack, so Back
        // returns here. It needs the fragment to be attached, because getActivity is used
        // directly.
        Log.d("check", "Row click " + item);
        String clan_id = allClanList.get(item).getClanId();
        String clan_owner_name = allClanList.get(item).getOwnerName();
        String clan_owner_image = allClanList.get(item).getOwnerImage();
        Log.d("check","clan id "+clan_id);
        //Fragment Part Started here
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        FragmentTransaction pdFragmentTransition = fragmentManager.beginTransaction();
        ClansDetailFragment clansDetailFragment = new ClansDetailFragment();
        Bundle args = new Bundle();
        args.putString(AppConstant.CLAN_ID_FRAGMENT_KEY, clan_id);
        args.putString(AppConstant.CLAN_OWNER_NAME_FRAGMENT_KEY, clan_owner_name);
        args.putString(AppConstant.CLAN_OWNER_IMAGE_FRAGMENT_KEY, clan_owner_image);
        clansDetailFragment.setArguments(args);
        pdFragmentTransition.replace(R.id.rl_search_clan, clansDetailFragment);
        pdFragmentTransition.addToBackStack("ClanDetail");
        pdFragmentTransition.commit();

    }

    //All Clan Json Object Request
    private void getJsonRequestAllClan() {
        // A new search marks loading, bumps the generation so pending page work is discarded, and
        // resets page. It clears the rows and refreshes any existing adapter before the request
        // goes out, so old results vanish at once; mAdapter is null before the first search.
        isLoading = true;
        searchGeneration++;
        page = 1;
        allClanList.clear();
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
        // Blocking progress view, hidden in both callbacks.
        progressDialog.showProgressView(getActivity());
        // POST to MAIN_URL with act and search_term only. No page field is sent for the first
        // load.
        StringRequest jsonObjectRequest = new StringRequest(Request.Method.POST, AllUrl.MAIN_URL,
                // The third parameter Listener overrides the method onResponse() and receives
                // the response String as a parameter
                new Response.Listener<String>() {
                    // A new listener is built for each request, so result starts as "" every time.
                    // If the JSON cannot be parsed, result stays "" and only an error message is
                    // shown.
                    JSONObject jObj = null;
                    String result = "";

                    @Override
                    public void onResponse(String response) {
                        Log.e("check", "response " + response);
                        try {
                            jObj = new JSONObject(response);

                            // Rows are parsed only when result is exactly "true"; any other value
                            // leaves the list empty.
                            result = jObj.getString("result");
                            Log.e("check", "result " + result);
                            if (result.equals("true")) {
                                JSONArray jsonA = jObj.getJSONArray("data");
                                Log.e("check", "jsonA " + jsonA.toString());
                                // Each item must have all nine keys. A missing one makes getString
                                // throw, so the catch shows an error. Because result was already
                                // "true", the rows parsed before the failure are still shown
                                // below.
                                for (int i = 0; i < jsonA.length(); i++) {
                                    JSONObject jo = jsonA.getJSONObject(i);
                                    String clan_id = jo.getString("clan_id");
                                    String clan = jo.getString("clan");
                                    String address = jo.getString("address");
                                    String game = jo.getString("game");
                                    String image = jo.getString("image");
                                    Log.d("check", "clan_id    " + clan_id);
                                    Log.d("check", "clan       " + clan);
                                    Log.d("check", "address    " + address);
                                    Log.d("check", "game       " + game);
                                    Log.d("check", "image      " + image);
                                    String clan_owner = jo.getString("clan_owner");
                                    String clan_owner_id = jo.getString("clan_owner_id");
                                    String clan_owner_name = jo.getString("clan_owner_name");
                                    String clan_owner_image = jo.getString("clan_owner_image");
                                    Log.d("check", "clan_id    " + clan_id);
                                    Log.d("check", "clan       " + clan);
                                    Log.d("check", "address    " + address);
                                    Log.d("check", "game       " + game);
                                    Log.d("check", "image      " + image);

                                    ClansModel cm = new ClansModel(clan_id, clan, address, "", game, image, clan_owner_id, clan_owner, clan_owner_name,  clan_owner_image);
                                    allClanList.add(cm);
                                }
                            }
                        } catch (Exception e) {
                            Log.d("check", "Exception " + e);
                            if (getActivity() != null) {
                                Toast.makeText(getActivity(), R.string.there_was_an_issue_pls, Toast.LENGTH_LONG).show();
                            }
                        }
                        // Builds a new adapter over allClanList and updates the empty-text only on
                        // "true". Otherwise the list stays as cleared above, and the empty-text
                        // keeps its previous state.
                        try {
                            if (result.equals("true")) {
                                Log.e("check", "Top Clan list size " + allClanList.size());

                                Log.d("check", "list size upper " + allClanList.size());
                                mAdapter = new SearchClanRecyclerViewAdapter(allClanList, SearchClanFragment.this, getActivity());
                                recyclerView.setAdapter(mAdapter);
                                Log.d("check", "list size lower " + allClanList.size());
                                noDataTextviewVisibleInvisible();

                            }
                        } catch (Exception e) {
                            Log.d("check", "Exception " + e);
                        }
                        // Runs on every response, parsed or not, so the dialog closes and
                        // searching is reopened.
                        progressDialog.hideProgressView();
                        isLoading = false;
                    }
                },
                //The final parameter overrides the method onErrorResponse() and passes VolleyError
                //as a parameter
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Handle error

                        Log.e("check", "" + error.getCause());
                        Log.e("check", "" + error.getMessage());
                        Log.e("check", "" + error);
                        Log.e("check", "" + error.toString());
                        // NoConnectionError is a subclass of NetworkError in Volley, so it must be
                        // tested before the NetworkError branch to get the time-out message.
                        if (getActivity() == null) {
                            // No screen left to show a message on.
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
                        // Reopens searching after any failure. page and the cleared list are left
                        // as set at request start.
                        isLoading = false;
                        progressDialog.hideProgressView();
                    }
                }) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("act", AllUrl.ALL_CLAN_ACT_URL_JsonObj);
                params.put("search_term", "" + searchName);
                return params;
            }
        };

        // No response caching, so repeated searches always hit the server. DefaultRetryPolicy
        // allows one retry, and with multiplier 1.0 Volley doubles the timeout for that retry.
        jsonObjectRequest.setShouldCache(false);
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(Utility.TIMEOUT, 1,
                1.0f));
        MyApplication.getInstance().addToRequestQueue(jsonObjectRequest);
    }

    //Next page of clans for the current search
    private void getJsonRequestMoreClan() {
        // Shows the bottom spinner, empties the page buffer, and captures the search generation
        // that this page belongs to.
        progressBar.setVisibility(View.VISIBLE);
        moreClanList.clear();
        final int generation = searchGeneration;
        StringRequest jsonObjectRequest = new StringRequest(Request.Method.POST, AllUrl.MAIN_URL,
                // The third parameter Listener overrides the method onResponse() and receives
                // the response String as a parameter
                new Response.Listener<String>() {
                    JSONObject jObj = null;
                    String result = "";

                    @Override
                    public void onResponse(String response) {
                        // Response to a page of an older search. The spinner is hidden but nothing
                        // else is touched, because the new search owns isLoading and page.
                        if (generation != searchGeneration) {
                            progressBar.setVisibility(View.INVISIBLE);
                            return;
                        }
                        Log.e("check", "response " + response);
                        try {
                            jObj = new JSONObject(response);

                            result = jObj.getString("result");
                            Log.e("check", "result " + result);
                            // Parses into moreClanList, not allClanList, so rows appear only when
                            // loadMore merges them.
                            if (result.equals("true")) {
                                JSONArray jsonA = jObj.getJSONArray("data");
                                Log.e("check", "jsonA " + jsonA.toString());
                                for (int i = 0; i < jsonA.length(); i++) {
                                    JSONObject jo = jsonA.getJSONObject(i);
                                    String clan_id = jo.getString("clan_id");
                                    String clan = jo.getString("clan");
                                    String address = jo.getString("address");
                                    String game = jo.getString("game");
                                    String image = jo.getString("image");
                                    String clan_owner = jo.getString("clan_owner");
                                    String clan_owner_id = jo.getString("clan_owner_id");
                                    String clan_owner_name = jo.getString("clan_owner_name");
                                    String clan_owner_image = jo.getString("clan_owner_image");

                                    Log.d("check", "clan_id    " + clan_id);
                                    Log.d("check", "clan       " + clan);
                                    Log.d("check", "address    " + address);
                                    Log.d("check", "game       " + game);
                                    Log.d("check", "image      " + image);

                                    ClansModel cm = new ClansModel(clan_id, clan, address, "", game, image, clan_owner_id, clan_owner, clan_owner_name,  clan_owner_image);

                                    Log.d("check", "clan_id    " + clan_id);
                                    Log.d("check", "clan       " + clan);
                                    Log.d("check", "address    " + address);
                                    Log.d("check", "game       " + game);
                                    Log.d("check", "image      " + image);
                                    moreClanList.add(cm);
                                }
                            }
                        } catch (Exception e) {
                            Log.d("check", "Exception " + e);
                            if (getActivity() != null) {
                                Toast.makeText(getActivity(), R.string.there_was_an_issue_pls, Toast.LENGTH_LONG).show();
                            }
                        }
                        try {
                            // "true" hands off to loadMore, which clears isLoading after its
                            // delay. Any other result shows "No more clan" and leaves isLoading
                            // set, and page stays raised.
                            if (result.equals("true")) {
                                Log.e("check", "Top Clan list size " + allClanList.size());

                                loadMore();

                                Log.d("check", "list size upper " + allClanList.size());
                                Log.d("check", "list size lower " + allClanList.size());
                            } else {
                                Log.d("check", "NO MORE DATA");
                                Toast.makeText(getActivity(), "No more clan", Toast.LENGTH_LONG).show();
                            }
                        } catch (Exception e) {
                            Log.d("check", "Exception " + e);
                        }
                        // Hidden on every current-generation response. loadMore's placeholder row
                        // carries the wait from here.
                        progressBar.setVisibility(View.INVISIBLE);
                    }
                },
                //The final parameter overrides the method onErrorResponse() and passes VolleyError
                //as a parameter
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Handle error
                        Log.e("check", "" + error.getCause());
                        Log.e("check", "" + error.getMessage());
                        Log.e("check", "" + error);
                        Log.e("check", "" + error.toString());
                        if (getActivity() == null) {
                            // No screen left to show a message on.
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
                        // page is shared by every instance, so a detached one leaves it alone.
                        if (generation == searchGeneration && getActivity() != null) {
                            // Undoes the raise done before the request, so the next trigger
                            // retries the same page. For example, if page 3 fails, page drops to 2
                            // and the next scroll asks for 3 again.
                            page--;
                            isLoading = false;
                        }
                        progressBar.setVisibility(View.INVISIBLE);
                    }
                }) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("act", AllUrl.ALL_CLAN_ACT_URL_JsonObj);
                params.put("search_term", "" + searchName);
                // Carries the number raised by the trigger, for example 2 for the first page after
                // a search.
                params.put("page", "" + page);
                return params;
            }
        };

        jsonObjectRequest.setShouldCache(false);
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(Utility.TIMEOUT, 1,
                1.0f));
        MyApplication.getInstance().addToRequestQueue(jsonObjectRequest);
    }

    //Listener ClanRecycler view
    @Override
    public void onChatClick(int item) {
        // Opens ChatUserActivity with the clan owner. The URL joins DIRECT_CHAT_URL_JsonObj, the
        // stored user name as me, and the owner's username as recipient. The owner id, username,
        // name and image go in as extras, and the friendship status extra is the string "-1".
        Log.d("check", "chat click " + item);
        String owner_id = allClanList.get(item).getOwnerID();
        String owner_username = allClanList.get(item).getOwnerUserName();
        String owner_name = allClanList.get(item).getOwnerName();
        String owner_image = allClanList.get(item).getOwnerImage();

        String url = AllUrl.DIRECT_CHAT_URL_JsonObj+"+&me=" + Utility.getStringFromPreferences(AppConstant.USER_NAME_KEY, getActivity()) + "&recipient=" + owner_username;
        Intent intent=new Intent(getActivity(), ChatUserActivity.class);
        intent.putExtra("CHAT_ACTIVITY_URL_KEY",url);
        intent.putExtra("CHAT_ACTIVITY_ID_KEY",owner_id);
        intent.putExtra("CHAT_ACTIVITY_USERNAME_KEY",owner_username);
        intent.putExtra("CHAT_ACTIVITY_NAME_KEY",owner_name);
        intent.putExtra("CHAT_ACTIVITY_IMAGE_KEY",owner_image);
        intent.putExtra("CHAT_ACTIVITY_FRIRNDSHIP_STATUS_KEY",""+-1);
        startActivity(intent);
    }

    //Listener ClanRecycler view
    @Override
    public void onJoinNowClick(int item) {
        // Does exactly what onRowClick does: opens the clan's detail fragment on the back stack
        // rather than joining directly.
        Log.d("check", "Join click " + item);
        String clan_id = allClanList.get(item).getClanId();
        String clan_owner_name = allClanList.get(item).getOwnerName();
        String clan_owner_image = allClanList.get(item).getOwnerImage();
        Log.d("check","clan id "+clan_id);
        //Fragment Part Started here
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        FragmentTransaction pdFragmentTransition = fragmentManager.beginTransaction();
        ClansDetailFragment clansDetailFragment = new ClansDetailFragment();
        Bundle args = new Bundle();
        args.putString(AppConstant.CLAN_ID_FRAGMENT_KEY, clan_id);
        args.putString(AppConstant.CLAN_OWNER_NAME_FRAGMENT_KEY, clan_owner_name);
        args.putString(AppConstant.CLAN_OWNER_IMAGE_FRAGMENT_KEY, clan_owner_image);
        clansDetailFragment.setArguments(args);
        pdFragmentTransition.replace(R.id.rl_search_clan, clansDetailFragment);
        pdFragmentTransition.addToBackStack("ClanDetail");
        pdFragmentTransition.commit();
    }

    //NO Data TextView Set Visibility
    private void noDataTextviewVisibleInvisible() {
        // Called only after a successful search response. INVISIBLE keeps the text's layout space
        // while it is hidden.
        if (allClanList.size() > 0) {
            mTvNoData.setVisibility(View.INVISIBLE);
        } else {
            mTvNoData.setVisibility(View.VISIBLE);
        }
    }

}
