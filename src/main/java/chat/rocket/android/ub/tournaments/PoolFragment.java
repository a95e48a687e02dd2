/*
 * Shows a tournament's pools from bracket JSON passed in the fragment arguments, and opens a
 * participants list for a chosen pool. onCreateView binds the views first. loadData then parses
 * the JSON into poolList and fills the highlighted "my pool" panel, and the list adapter is built
 * over that same poolList. Tapping a row or the my-pool panel calls getJsonRequestParticipants,
 * which posts the pool id, refills participantsList and, on a "true" result, opens
 * openDialogParticipants. mAdapter and mLayoutManager are shared fields that the participants
 * dialog reassigns.
 */
package chat.rocket.android.ub.tournaments;

import android.app.Dialog;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import chat.rocket.android.R;
import chat.rocket.android.ub.MyApplication;
import chat.rocket.android.ub.utility.AllUrl;
import chat.rocket.android.ub.utility.AppConstant;
import chat.rocket.android.ub.utility.Utility;
import chat.rocket.android.ub.view.MyProgressDialog;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class PoolFragment extends Fragment {
    /**
     * Created in onCreateView. It is shown before each participants request and hidden by both the
     * success and the error callback.
     */
    MyProgressDialog progressDialog;
    int userId;
    /**
     * Parsed pools in JSON order. The list adapter holds this same list, so a row position indexes
     * straight into it.
     */
    ArrayList<PoolModel> poolList = new ArrayList<PoolModel>();
    private RecyclerView mRecyclerViewBracket;
    private RecyclerView.Adapter mAdapter;
    private RecyclerView.LayoutManager mLayoutManager;
    TextView txtMyPoolNumber;
    /**
     * One-based position of the user's pool in the data array; for example, the third entry gives
     * "3".
     */
    String myPoolNumber;
    /**
     * Id of the last entry whose my_pool is "true". It stays null when none matches, and the
     * my-pool panel then stays hidden, so it cannot be clicked.
     */
    String myPoolID;
    String bracketData;
    TextView txtMyPoolStartTime, txtMyPoolEndTime;
    int positionOfMyBattle = -1;
    RelativeLayout rlMyPool;

    public PoolFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        //set progress dialog & shared pref
        View v = inflater.inflate(R.layout.pool_fragment, container, false);
        progressDialog = new MyProgressDialog();
        userIdFromPreference();

        // The fragment must be created with an arguments bundle; without one, getArguments()
        // returns null and this line throws.
        bracketData = getArguments().getString(AppConstant.BRACKET_DATA_KEY);
        // Must run before loadData, which writes into the my-pool views found here, and before
        // loadDataInRecyclerAndClick, which needs the RecyclerView.
        findById(v);
        listenerWork();
        loadData(bracketData);
        hideUnhideMyBattle();
        // Runs after loadData, so the adapter is attached to an already filled poolList and needs
        // no change notification.
        loadDataInRecyclerAndClick();

        return v;
    }

    /**
     * Expects an object with "result" and a "data" array whose entries each carry ID, state,
     * final, start_time, end_time and my_pool as strings. A missing key or bad JSON is caught
     * below: entries added before the failure stay in poolList and the rest are dropped.
     */
    private void loadData(String bracketData) {
        String result = "";
        Log.d("check", "bracketData " + bracketData);
        // Clearing first keeps a repeated call from appending duplicates to the list the adapter
        // shows.
        poolList.clear();
        try {
            JSONObject jsonObj = new JSONObject(bracketData);
            result = jsonObj.getString("result");
            // Any other result leaves poolList empty and the my-pool panel hidden.
            if (result.equals("true")) {
                JSONArray jsonA = jsonObj.getJSONArray("data");

                for (int i = 0; i < jsonA.length(); i++) {
                    JSONObject jObj = jsonA.getJSONObject(i);

                    String id = jObj.getString("ID");
                    String state = jObj.getString("state");
                    String final_pool = jObj.getString("final");
                    String start_time = jObj.getString("start_time");
                    String end_time = jObj.getString("end_time");
                    String my_pool = jObj.getString("my_pool");


                    poolList.add(new PoolModel(id, state, final_pool, start_time, end_time, my_pool));

                    // Compared as text, so only the exact string "true" marks the user's pool. If
                    // several entries match, the last one sets the panel and myPoolID.
                    if (my_pool.equals("true")) {

                        myPoolID = id + "";
                        myPoolNumber = (i + 1) + "";

                        rlMyPool.setVisibility(View.VISIBLE);
                        // For example, my_pool on the entry at index 1 gives "MY POOL (POOL 2)";
                        // the final flag checked next replaces that title.
                        txtMyPoolNumber.setText("MY POOL (POOL " + myPoolNumber + ")");

                        if (final_pool.endsWith("true")) {
                            txtMyPoolNumber.setText("MY POOL (FINAL POOL)");
                        }

                        Log.d("checkm", "start timr " + start_time);
                        Log.d("checkm", "end timr " + end_time);
                        // The full times are set first, so they remain if the trimming below
                        // fails.
                        txtMyPoolStartTime.setText(start_time);
                        txtMyPoolEndTime.setText(end_time);


                        // Keeps characters 4 to 25, which is 22 characters. A time shorter than 26
                        // characters throws, the empty catch swallows the error, and the full time
                        // stays.
                        try {
                            txtMyPoolStartTime.setText(start_time.substring(4, 26) + "");
                            txtMyPoolEndTime.setText(end_time.substring(4, 26) + "");
                        } catch (Exception e) {
                        }
                        // A time containing the epoch-zero date shows the placeholder instead of
                        // the trimmed text.
                        if (start_time.contains("01 Jan 1970")) {
                            txtMyPoolStartTime.setText("To be announced");
                        }
                        if (end_time.contains("01 Jan 1970")) {
                            txtMyPoolEndTime.setText("To be announced");
                        }

                        Log.d("checkm", "start timr outside" + start_time);

                        // A start time that contains "false" anywhere, or an end time that equals
                        // "false" exactly, also shows the placeholder. These checks run last, so
                        // they override any trimmed text.
                        if (start_time.contains("false") || start_time.equals(false)) {
                            txtMyPoolStartTime.setText("To be announced");
                            Log.d("checkm", "start timr inside" + start_time);
                        }
                        if (end_time.equals("false") || end_time.equals(false)) {
                            txtMyPoolEndTime.setText("To be announced");
                            Log.d("checkm", "end timr inside" + end_time);
                        }


                    }

                }
            }
        } catch (Exception e) {
            Log.d("checkm", e.getMessage());
        }
        try {
            if (result.equals("true")) {

            }
        } catch (Exception e) {

        }
    }

    /**
     * Reads the stored user id through Utility with the activity as context, so the fragment must
     * be attached when this runs.
     */
    private void userIdFromPreference() {
        userId = Utility.getIntFromPreferences(AppConstant.USER_ID_KEY, getActivity());
        Log.d("check", "userId " + userId);
    }


    private void findById(View v) {
        txtMyPoolNumber = (TextView) v.findViewById(R.id.txt_my_pool);
        mRecyclerViewBracket = (RecyclerView) v.findViewById(R.id.recycler_view_pool);
        // Tells RecyclerView that its own size does not depend on the adapter's contents, so item
        // changes do not re-layout the list view itself.
        mRecyclerViewBracket.setHasFixedSize(true);
        // use a linear layout manager
        mLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerViewBracket.setLayoutManager(mLayoutManager);


        /**************** Dividers of Rows *******************************/
        RecyclerView.ItemDecoration itemDecoration = new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL);
        mRecyclerViewBracket.addItemDecoration(itemDecoration);

        rlMyPool = (RelativeLayout) v.findViewById(R.id.rl_my_pool);

        // Hidden until loadData finds an entry whose my_pool is "true".
        rlMyPool.setVisibility(View.GONE);
        rlMyPool.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads myPoolID at tap time, after loadData has set it.
                getJsonRequestParticipants(myPoolID);
            }
        });

        txtMyPoolStartTime = (TextView) v.findViewById(R.id.txt_mypool_startdate);
        txtMyPoolEndTime = (TextView) v.findViewById(R.id.txt_mypool_enddate);

    }

    /**
     * Shows a translucent dialog without a title, holding the bracket layout and a web view with
     * both scroll bars on.
     */
    private void openDialogBracketUnit(String bracketJsonData, int totalRounds) {

        Dialog dialogFilter = new Dialog(getActivity(), android.R.style.Theme_Translucent_NoTitleBar);
        dialogFilter.setContentView(R.layout.bracket_unit_fragment);


        LinearLayout llRound = (LinearLayout) dialogFilter.findViewById(R.id.ll_round);


        WebView mWebview = (WebView) dialogFilter.findViewById(R.id.webview_bracket);
        mWebview.setVerticalScrollBarEnabled(true);
        mWebview.setHorizontalScrollBarEnabled(true);
        final ProgressBar progressBar = (ProgressBar) dialogFilter.findViewById(R.id.webview_progress_bar);

        dialogFilter.show();
    }

    public View getMyView() {
        // Inflated with a null parent, so the layout parameters of the XML root are dropped; the
        // parent supplies defaults when the caller adds the view.
        View v = this.getActivity().getLayoutInflater().inflate(R.layout.round_item_unit_first, null);

        Utility.setFont((TextView) v.findViewById(R.id.txt_round), getActivity());
        Utility.setFont((TextView) v.findViewById(R.id.txt_start_time), getActivity());
        Utility.setFont((TextView) v.findViewById(R.id.txt_end_time), getActivity());

        return v;
    }

    /**
     * Builds one round row, all in the Utility font. For example, round "2" gives a row reading
     * "Round 2" beside the two given time strings.
     */
    public View getMyViewRound(String round, String startTime, String endTime) {
        View v = this.getActivity().getLayoutInflater().inflate(R.layout.round_item, null);


        TextView txtRound = (TextView) (v.findViewById(R.id.txt_round));
        Utility.setFont(txtRound, getActivity());
        TextView txtStartTime = (TextView) (v.findViewById(R.id.txt_start_time));
        Utility.setFont(txtStartTime, getActivity());
        TextView txtEndTime = (TextView) (v.findViewById(R.id.txt_end_time));
        Utility.setFont(txtEndTime, getActivity());

        txtRound.setText("Round " + round);
        txtStartTime.setText(startTime);
        txtEndTime.setText(endTime);

        return v;
    }

    private void hideUnhideMyBattle() {

    }

    /**
     * Loads url in the given web view with JavaScript on, and hides progressBar once a page
     * finishes loading.
     */
    private void startWebView(WebView mWebview, final ProgressBar progressBar, String url) {

        mWebview.setWebViewClient(new WebViewClient() {
            // keep link navigation inside this WebView
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the link here and returning true keeps navigation inside this WebView
                // instead of handing it to another app.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                try {
                    Log.e("check", "Page loaded");
                    // onPageFinished can fire more than once for one load; this check makes the
                    // later calls do nothing.
                    if (progressBar.isShown()) {
                        progressBar.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onLoadResource(WebView view, String url) {

            }
        });


        // Set before loadUrl, so the first page already runs with JavaScript.
        mWebview.getSettings().setJavaScriptEnabled(true); // enable javascript

        mWebview.loadUrl(url);


    }

    private void listenerWork() {


    }


    private void loadDataInRecyclerAndClick() {
        // specify an adapter
        mAdapter = new PoolRecyclerViewAdapter(poolList, getActivity());
        mRecyclerViewBracket.setAdapter(mAdapter);

        ((PoolRecyclerViewAdapter) mAdapter).setOnItemClickListener(new PoolRecyclerViewAdapter.MyClickListener() {
            @Override
            public void onItemClick(int position, View v) {

                // position is the holder's adapter position, which maps directly into poolList
                // because the adapter shows that same list.
                String poolId = poolList.get(position).getID();
                Log.d("check", poolId);
                getJsonRequestParticipants(poolId);//opening Participants dialog

            }
        });
    }

    /**
     * Posts act and pool_id to the main URL and expects a "result" field plus a "data" array of
     * objects carrying avatar and fullname. Volley delivers both callbacks on the main thread, so
     * they can touch views and participantsList directly.
     */
    private void getJsonRequestParticipants(final String poolId) {
        // Cleared before the request, so the dialog shows only this pool's participants and not
        // those from an earlier tap.
        participantsList.clear();

        // The success path and the error path each hide this again.
        progressDialog.showProgressView(getActivity());

        StringRequest jsonObjRequest = new StringRequest(Request.Method.POST,
                AllUrl.MAIN_URL, new Response.Listener<String>() {

            @Override
            public void onResponse(String s) {

                String result = "";
                Log.e("check", "response " + s);
                try {
                    JSONObject jsonObj = new JSONObject(s);
                    result = jsonObj.getString("result");
                    Log.e("check", "result " + result);

                    // With any other result no dialog opens, and the progress view is simply
                    // hidden.
                    if (result.equals("true")) {
                        JSONArray jsonA = jsonObj.getJSONArray("data");
                        Log.e("check", "jsonA " + jsonA.toString());

                        for (int i = 0; i < jsonA.length(); i++) {
                            JSONObject jObj = jsonA.getJSONObject(i);

                            // A missing key throws and ends the loop. Because result is already
                            // "true", the dialog still opens with the participants parsed so far.
                            String avatar = jObj.getString("avatar");
                            String fullname = jObj.getString("fullname");
                            participantsList.add(new ParticipantsModel(avatar, fullname));
                        }
                    }
                } catch (Exception e) {
                }
                try {
                    if (result.equals("true")) {
                        Log.d("check", "Size " + participantsList.size());
                        // An empty data array still opens the dialog, which then shows its no-data
                        // text.
                        openDialogParticipants();//opening Participants dialog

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
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("act", AllUrl.GET_PARTICIPANTS_POOLS_JsonObj);
                // Volley sends getParams as form fields in the POST body.
                params.put("pool_id", poolId + "");
                return params;
            }
        };
        // One retry with a backoff multiplier of 1.0. Volley adds timeout × multiplier after a
        // failed try, so the retry waits twice Utility.TIMEOUT.
        jsonObjRequest.setRetryPolicy(new DefaultRetryPolicy(Utility.TIMEOUT,
                1, 1.0f));
        MyApplication.getInstance().addToRequestQueue(jsonObjRequest);
    }

    /**
     * Filled by the request callback and read by openDialogParticipants; both run on the main
     * thread.
     */
    ArrayList<ParticipantsModel> participantsList = new ArrayList<ParticipantsModel>();

    private void openDialogParticipants() {
        // A translucent dialog without a title that covers the screen with the participants
        // layout. The back image dismisses it.
        final Dialog dialogFilter = new Dialog(getActivity(), android.R.style.Theme_Translucent_NoTitleBar);
        dialogFilter.setContentView(R.layout.participants_fragment);


        ImageView imgBack = (ImageView) dialogFilter.findViewById(R.id.img_back);

        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogFilter.dismiss();
            }
        });


        TextView txtNoData = (TextView) dialogFilter.findViewById(R.id.txt_no_data);
        txtNoData.setVisibility(View.INVISIBLE);

        RecyclerView recyclerView = (RecyclerView) dialogFilter.findViewById(R.id.recycler_view_participants);

        recyclerView.setHasFixedSize(true);

        // Portrait gets a single column; any other orientation gets a two-column grid.
        if (getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            mLayoutManager = new LinearLayoutManager(getActivity());
            recyclerView.setLayoutManager(mLayoutManager);

        } else {
            // In landscape
            mLayoutManager = new GridLayoutManager(getActivity(), 2);
            recyclerView.setLayoutManager(mLayoutManager);

        }

        /**************** Dividers of Rows *******************************/
        RecyclerView.ItemDecoration itemDecoration = new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL);
        recyclerView.addItemDecoration(itemDecoration);

        // Replaces the fragment's mAdapter and mLayoutManager with the dialog's. The pool list
        // keeps working because its RecyclerView holds its own adapter reference.
        mAdapter = new ParticipantsRecyclerViewAdapter(participantsList, getActivity());
        recyclerView.setAdapter(mAdapter);

        Log.d("check", "Particiapnts ");
        // The no-data text is visible only when participantsList is empty.
        if (participantsList.size() > 0) {
            txtNoData.setVisibility(View.INVISIBLE);
        } else {
            txtNoData.setVisibility(View.VISIBLE);
        }

        Log.d("check", "Particiapnts show");
        dialogFilter.show();

    }
}
