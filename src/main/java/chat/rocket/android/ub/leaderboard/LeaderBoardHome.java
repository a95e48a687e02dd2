/*
 * Fetches the leaderboard data for the stored game and user with one POST request each time the
 * view is created, then builds one tab per leaderboard from the response. The success listener
 * parses three parts of the JSON in separate try blocks: the leaderboard entries that become tabs,
 * a points block that is only logged, and the ranked rows, each paired with a prize from the prize
 * distribution. The raw response is saved to preferences and handed to TabAdapter, whose page
 * fragments are created from it along with their position. The progress view is shown before the
 * request is queued and hidden again in both the success and the error listener.
 */
package chat.rocket.android.ub.leaderboard;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import chat.rocket.android.R;
import chat.rocket.android.ub.MyApplication;
import chat.rocket.android.ub.utility.AllUrl;
import chat.rocket.android.ub.utility.AppConstant;
import chat.rocket.android.ub.utility.AppSetting;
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
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Hosts the tabbed leaderboard view; it also receives back-stack, click and join-now callbacks,
 * whose handlers here do nothing or only log.
 */
public class LeaderBoardHome extends Fragment implements FragmentManager.OnBackStackChangedListener, View.OnClickListener, LeaderboardRecyclerViewAdapter.JoinNowClick {
    /**
     * Ranked rows rebuilt from the leaderboarddata array; cleared when the request is sent and
     * again just before the rows are parsed.
     */
    ArrayList<LeaderboardModel> leaderBoardList = new ArrayList<LeaderboardModel>();
    /**
     * One entry per object in leaderinfo; its size decides how many tabs are added and whether the
     * not-available text is shown.
     */
    ArrayList<LeaderboardInfoModel> leaderBoardInfoList = new ArrayList<LeaderboardInfoModel>();
    /**
     * Read from preferences in onCreateView and sent as the game parameter.
     */
    String gameId = "";

    /**
     * True from the moment the request is queued until either listener has finished with it.
     */
    boolean isFilterRunning = false;
    int userId;
    MyProgressDialog progressDialog;
    private TabLayout tab;
    private ViewPager viewPager;
    private TabAdapter adapter;
    /**
     * Static, so the most recently parsed response object is shared by every instance of this
     * fragment.
     */
    static JSONObject jObj;
    /**
     * These fields end up holding the values of the last leaderinfo entry parsed, because each
     * pass of the loop overwrites them.
     */
    String prize_amount;
    String current_time;
    String to_l_date;
    TextView txt_leaderboard_not_avail_as_text;

    /**
     * The user and game ids are read before the request is built because getParams sends these
     * fields. The request is started on every view creation, so recreating the view fetches the
     * data again.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.leaderboard_home, container, false);
        progressDialog = new MyProgressDialog();
        userIdFromPreference();
        gameId = Utility.getStringFromPreferences(AppConstant.GAME_ID_KEY, getActivity());

        viewPager = (ViewPager) view.findViewById(R.id.viewPager);
        tab = (TabLayout) view.findViewById(R.id.tabLayout);
        txt_leaderboard_not_avail_as_text = (TextView) view.findViewById(R.id.txt_leaderboard_not_avail_as_text);

        getJsonRequestTournamentsWithFilter();
        return view;
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    private void userIdFromPreference() {
        userId = Utility.getIntFromPreferences(AppConstant.USER_ID_KEY, getActivity());
    }

    /**
     * Reports a screen view to analytics every time the fragment resumes, not only when it is
     * first shown.
     */
    @Override
    public void onResume() {
        super.onResume();
        Log.d("check", "OnResume tournament list ");
        String screen = getResources().getString(R.string.leaderboard_list_for_analytics);
        MyApplication.getInstance().trackScreenView(screen);
    }

    @Override
    public void onBackStackChanged() {
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {

        }
    }

    /**
     * Sends the leaderboard request; the listeners below fill the two lists, add the tabs and set
     * up the pager when the reply arrives.
     */
    private void getJsonRequestTournamentsWithFilter() {
        //Progress bar
        isFilterRunning = true;
        leaderBoardList.clear();
        progressDialog.showProgressView(getActivity());

        final StringRequest mRequest = new StringRequest(Request.Method.POST, AllUrl.MAIN_URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        Log.e("check", "response " + response);
                        String prize_distribution = "";
                        try {
                            jObj = new JSONObject(response);
                            // A missing key or field throws and skips only the rest of this block:
                            // the info list keeps the entries read before the failure, the
                            // not-available text keeps its earlier visibility, and the rows and
                            // tabs below are still processed.
                            try {
                                leaderBoardInfoList.clear();
                                JSONArray jsonA = jObj.getJSONArray("leaderinfo");
                                Log.e("check", "jsonA " + jsonA.toString());


                                // Each leaderinfo object must carry all sixteen fields, since
                                // getString throws on any missing one.
                                for (int i = 0; i < jsonA.length(); i++) {
                                    JSONObject jsonObject = jsonA.getJSONObject(i);
                                    String id = jsonObject.getString("id");
                                    String leader_board_name = jsonObject.getString("leader_board_name");
                                    String game = jsonObject.getString("game");
                                    String from_l_date = jsonObject.getString("from_l_date");
                                    to_l_date = jsonObject.getString("to_l_date");
                                    String paticipation_type = jsonObject.getString("paticipation_type");

                                    String fee = jsonObject.getString("fee");

                                    prize_amount = jsonObject.getString("prize_amount");
                                    String min_prize = jsonObject.getString("min_prize");
                                    String number_of_winners = jsonObject.getString("number_of_winners");
                                    // Overwritten on each pass. With no entries it stays "", which
                                    // splits into a single empty entry.
                                    prize_distribution = jsonObject.getString("prize_distribution");
                                    String point_valid_for = jsonObject.getString("point_valid_for");
                                    String duplicate = jsonObject.getString("duplicate");
                                    String added_on = jsonObject.getString("added_on");
                                    String status = jsonObject.getString("status");
                                    current_time = jsonObject.getString("current_time");

                                    LeaderboardInfoModel leaderboardModel = new LeaderboardInfoModel(id, leader_board_name, game, from_l_date, to_l_date, paticipation_type, fee, prize_amount, min_prize, number_of_winners, prize_distribution, point_valid_for, duplicate, added_on, status, current_time);
                                    leaderBoardInfoList.add(leaderboardModel);
                                }
                                if (leaderBoardInfoList.size() == 0) {
                                    txt_leaderboard_not_avail_as_text.setVisibility(View.VISIBLE);
                                } else {
                                    txt_leaderboard_not_avail_as_text.setVisibility(View.GONE);
                                }
                            } catch (Exception e) {
                            }

                            // The points block is parsed only so its values can be logged; none of
                            // them feed the lists or the tabs.
                            try {
                                JSONObject jsonObject1 = jObj.getJSONObject("points");

                                String id = jsonObject1.getString("id");
                                String free_tournaments_participation = jsonObject1.getString("free_tournaments_participation");
                                String paid_tournaments_participation = jsonObject1.getString("paid_tournaments_participation");
                                String match_wining_free_tournamanets_point = jsonObject1.getString("match_wining_free_tournamanets_point");
                                String match_wining_paid_tournamanets_point = jsonObject1.getString("match_wining_paid_tournamanets_point");
                                String wining_free_tournaments_points = jsonObject1.getString("wining_free_tournaments_points");
                                String wining_paid_tournaments_points = jsonObject1.getString("wining_paid_tournaments_points");

                                Log.d("check", "free_tournaments_participation       " + free_tournaments_participation);
                                Log.d("check", "paid_tournaments_participation       " + paid_tournaments_participation);
                                Log.d("check", "match_wining_free_tournamanets_point " + match_wining_free_tournamanets_point);
                                Log.d("check", "match_wining_paid_tournamanets_point " + match_wining_paid_tournamanets_point);
                                Log.d("check", "wining_free_tournaments_points       " + wining_free_tournaments_points);
                                Log.d("check", "wining_paid_tournaments_points       " + wining_paid_tournaments_points);


                            } catch (Exception e) {
                            }

                            // Prize per rank, separated by ':' (taken from the last leaderboard info entry)
                            String[] prize_distribution_array = prize_distribution.split("\\:", -1);

                            leaderBoardList.clear();

                            // A missing leaderboarddata key throws to the outer catch and leaves
                            // leaderBoardList empty; the tab setup below still runs because it has
                            // its own try.
                            JSONArray jsonA1 = jObj.getJSONArray("leaderboarddata");
                            Log.e("check", "jsonA " + jsonA1.toString());


                            for (int i = 0; i < jsonA1.length(); i++) {
                                JSONObject jsonObject = jsonA1.getJSONObject(i);
                                String points = jsonObject.getString("points");
                                String user_id = jsonObject.getString("user_id");
                                String user_nicename = jsonObject.getString("user_nicename");
                                String game_id = jsonObject.getString("game_id");
                                String profile_pic = jsonObject.getString("profile_pic");

                                Log.d("check", "points        " + points);
                                Log.d("check", "user_id       " + user_id);
                                Log.d("check", "user_nicename " + user_nicename);
                                Log.d("check", "game_id       " + game_id);
                                Log.d("check", "profile_pic   " + profile_pic);

                                // Rows and prizes pair by index, so the first row gets entry 0,
                                // and rows past the last entry win nothing ("0"). The split uses
                                // limit -1, which keeps trailing empties: "500:300:" gives three
                                // entries, and the last one is empty.
                                String prize = i < prize_distribution_array.length ? prize_distribution_array[i] : "0";
                                // Creating object for model class and setting values
                                LeaderboardModel tournamentModel = new LeaderboardModel(points, user_id, user_nicename, game_id, profile_pic, "", "", prize);
                                //Adding object to arraylist
                                leaderBoardList.add(tournamentModel);
                            }
                        } catch (
                                Exception e) {
                        }

                        // Runs even when parsing failed, so the tabs come from whatever
                        // leaderBoardInfoList holds; with zero entries no tab is added and the
                        // adapter reports zero pages.
                        try {

                            for (int i = 0; i < leaderBoardInfoList.size(); i++) {
                                // Each tab gets a custom view built by myGetView from the
                                // leaderboard's name and its from and to dates.
                                tab.addTab(tab.newTab().setCustomView(myGetView(leaderBoardInfoList.get(i).getLeader_board_name(), leaderBoardInfoList.get(i).getFrom_l_date(), leaderBoardInfoList.get(i).getTo_l_date())));
                            }

                            // Stores the raw response text in preferences under the leaderboard
                            // data key.
                            Utility.putStringIntInPreferences(response, AppConstant.LEADERBOARD_DATA_KEY, getActivity());

                            // The tab count becomes the page count, and the full response text
                            // goes to the adapter so that each page fragment is created from its
                            // position and that same text.
                            adapter = new TabAdapter(getChildFragmentManager(), tab.getTabCount(), response);
                            viewPager.setAdapter(adapter);
                            // Keeps one page on each side of the current page alive.
                            viewPager.setOffscreenPageLimit(1);
                            // Swiping the pager moves the tab selection, and the tab listener
                            // below does the reverse, so the two stay in step.
                            viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tab));

                            tab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                                @Override
                                public void onTabSelected(TabLayout.Tab tab) {
                                    viewPager.setCurrentItem(tab.getPosition());
                                }

                                @Override
                                public void onTabUnselected(TabLayout.Tab tab) {

                                }

                                @Override
                                public void onTabReselected(TabLayout.Tab tab) {

                                }
                            });
                        } catch (
                                Exception e) {
                        }
                        //Hiding progress bar
                        progressDialog.hideProgressView();
                        isFilterRunning = false;


                    }
                },


                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.e("check", "" + error.getCause());
                        Log.e("check", "" + error.getMessage());
                        Log.e("check", "" + error);
                        Log.e("check", "" + error.toString());
                        // Checked first because a toast needs a context, and getActivity returns
                        // null once the fragment is detached.
                        if (getActivity() == null) {
                            // No longer attached, so no toast is shown.
                        } else if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                            // In Volley, NoConnectionError is a subclass of NetworkError, so it is
                            // tested here before the NetworkError branch and shows the time-out
                            // message. Errors of any other type show no toast.
                            Toast.makeText(getActivity(), "Time out error", Toast.LENGTH_LONG).show();
                        } else if (error instanceof AuthFailureError) {
                            Toast.makeText(getActivity(), "AuthFailureError", Toast.LENGTH_LONG).show();
                        } else if (error instanceof ServerError) {
                            Toast.makeText(getActivity(), "ServerError", Toast.LENGTH_LONG).show();
                        } else if (error instanceof NetworkError) {
                            Toast.makeText(getActivity(), "NetworkError", Toast.LENGTH_LONG).show();
                        } else if (error instanceof ParseError) {
                            Toast.makeText(getActivity(), "ParseError", Toast.LENGTH_LONG).show();
                        }

                        // Cleared on failure as well, so the flag and the progress view are reset
                        // just as in the success path.
                        isFilterRunning = false;

                        progressDialog.hideProgressView();

                    }

                }

        ) {


            // Volley calls this when it builds the POST body, so it sends gameId and userId as
            // they are at that moment; userId is sent as its decimal text.
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("act", AllUrl.LEADER_BOARD_LIST_URL_JsonObj);
                params.put("game", gameId);
                params.put("user_id", "" + userId);
                params.put("app_type", AppSetting.PRO);

                return params;
            }


        };

        //Setting the cache and timeout policy
        mRequest.setShouldCache(false);
        // Allows one retry with a backoff multiplier of 1. Volley adds timeout × multiplier on
        // each retry, so the first attempt waits Utility.TIMEOUT and the retry waits 2 × TIMEOUT.
        mRequest.setRetryPolicy(new DefaultRetryPolicy(Utility.TIMEOUT, 1, 1f));

        //Adding the string request to request queue
        MyApplication.getInstance().addToRequestQueue(mRequest);

    }

    /**
     * Only logs the id it receives.
     */
    @Override
    public void onJoinNowClick(int viewId) {
        Log.d("check", "Join Now " + viewId);
    }


    /**
     * Logs only when the fragment becomes visible; it does not reload the data.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (isVisibleToUser) {
            Log.d("check", "isVisibleToUser leaderboard list " + isVisibleToUser);
        }
    }


    /**
     * This and the lifecycle overrides below only call through to the superclass and log under the
     * mcheck tag.
     */
    @Override
    public void onStart() {
        super.onStart();
        Log.d("mcheck", "onStart leaderboard listr");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d("mcheck", "onCreate leaderboard listr");

    }

    @Override
    public void onPause() {
        super.onPause();
        Log.d("mcheck", "onpause leaderboard listr");
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        Log.d("mcheck", "onViewStateRestored leaderboard listr");
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Log.d("mcheck", "onAttach leaderboard listr");
    }

    @Override
    public void onDetach() {
        super.onDetach();
        Log.d("mcheck", "onDetach leaderboard listr");
    }

    /**
     * Inflates the tab view without a parent and fills its name, start and end date texts. The ""
     * + prefix turns a null value into the text null.
     */
    public View myGetView(String tab_name, String from_l_date, String to_l_date) {
        View v = LayoutInflater.from(getActivity()).inflate(R.layout.leaderboardtab_item, null, false);
        TextView txt_tab = (TextView) v.findViewById(R.id.txt_tab);

        txt_tab.setText("" + tab_name);
        TextView txt_startdate = (TextView) v.findViewById(R.id.txt_startdate);
        txt_startdate.setText("" + from_l_date);
        TextView txt_enddate = (TextView) v.findViewById(R.id.txt_enddate);
        txt_enddate.setText("" + to_l_date);

        return v;
    }
}
