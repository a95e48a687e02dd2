/*
 * Shows the participants of one tournament in a two-column grid, fetched once when the view is
 * created. onCreateView reads the tournament id and an app-bar flag from the arguments, sets up
 * the grid and the back arrow, and then posts a form request with act and tournament_id. The
 * response listener parses name and avatar pairs into participantsList. On a "true" result it
 * builds a ParticipantsRecyclerViewAdapter over that same list and shows or hides the no-data
 * label based on the list's size. The progress dialog opened before the request is hidden by both
 * the response and the error listener.
 */
package chat.rocket.android.ub.tournaments;

import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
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
import com.google.android.material.appbar.AppBarLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class ParticipantsFragment extends Fragment {
    private RecyclerView mRecyclerViewParticipants;
    private RecyclerView.Adapter mAdapter;
    private RecyclerView.LayoutManager mLayoutManager;
    /**
     * Passed by reference to the adapter, so changes made through the adapter's addItem or
     * deleteItem also change this list.
     */
    ArrayList<ParticipantsModel> participantsList = new ArrayList<ParticipantsModel>();
    MyProgressDialog progressDialog;
    TextView mTvNoData;
    /**
     * Read from the arguments in onCreateView and sent as tournament_id.
     */
    int tournamentId;
    RelativeLayout mRlPrize;

    public ParticipantsFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.participants_fragment, container, false);
        progressDialog = new MyProgressDialog();
        // getArguments() must not be null here, so the fragment has to be created with an
        // arguments bundle. A missing key gives 0 for the id and false for the flag.
        tournamentId = getArguments().getInt(AppConstant.ID_FRAGMENT_KEY);
        boolean isAppBar = getArguments().getBoolean(AppConstant.PARTICIPANT_APP_BAR_FRAGMENT_KEY);
        AppBarLayout appBarLayout = view.findViewById(R.id.appBarLayout);
        // A true flag hides the app bar with GONE, so it takes no space. A false flag, which is
        // also the default, shows it.
        if (isAppBar) {
            appBarLayout.setVisibility(View.GONE);
        } else {
            appBarLayout.setVisibility(View.VISIBLE);
        }
        // Must run before the request below, because the response listener uses
        // mRecyclerViewParticipants and mTvNoData.
        recyclerWork(view);

        ImageView mIvBack = view.findViewById(R.id.img_back);
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ParticipantsFragment participantsFragment = new ParticipantsFragment();
                FragmentManager manager = getActivity().getSupportFragmentManager();
                FragmentTransaction ft = manager.beginTransaction();
                ft.remove(participantsFragment);
                ft.commit();
                // popBackStack is queued on the fragment manager rather than run at once. This
                // call is what returns the user to the previous back-stack entry.
                manager.popBackStack();
            }
        });

        // Exceptions thrown while building or queueing the request are swallowed, so the view is
        // still returned.
        try {
            getJsonRequestParticipants();
        } catch (Exception e) {

        }
        return view;
    }

    private void recyclerWork(View view) {
        mTvNoData = (TextView) view.findViewById(R.id.txt_no_data);
        // INVISIBLE keeps the label's space in the layout. The label becomes visible only when a
        // successful reply yields no participants.
        mTvNoData.setVisibility(View.INVISIBLE);

        mRecyclerViewParticipants = (RecyclerView) view.findViewById(R.id.recycler_view_participants);
        mRecyclerViewParticipants.setHasFixedSize(true);

        // Both branches build the same two-column GridLayoutManager.
        int orientation = this.getActivity().getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            mLayoutManager = new GridLayoutManager(getActivity(), 2);
            mRecyclerViewParticipants.setLayoutManager(mLayoutManager);
        } else {
            mLayoutManager = new GridLayoutManager(getActivity(), 2);
            mRecyclerViewParticipants.setLayoutManager(mLayoutManager);
        }

        // Uses the activity context and a vertical divider.
        DividerItemDecoration mDividerItemDecoration = new DividerItemDecoration(getActivity(), RecyclerView.VERTICAL);
        mRecyclerViewParticipants.addItemDecoration(mDividerItemDecoration);
    }

    private void getJsonRequestParticipants() {
        participantsList.clear();
        progressDialog.showProgressView(getActivity());
        int method = Request.Method.POST;
        StringRequest jsArrRequest = new StringRequest(method, AllUrl.MAIN_URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Starts as "" rather than null, so the result.equals check below is safe when
                // parsing fails before result is assigned.
                String result = "";
                Log.e("check", "response " + response);
                try {
                    JSONObject jObj = new JSONObject(response);
                    result = jObj.getString("result");

                    Log.e("check", "result " + result);
                    // getString turns a JSON boolean into text, so both {"result":"true"} and
                    // {"result":true} pass.
                    if (result.equals("true")) {
                        JSONArray jsonA = jObj.getJSONArray("data");

                        Log.e("check", "jsonA " + jsonA.toString());
                        for (int i = 0; i < jsonA.length(); i++) {
                            JSONObject jsonO = jsonA.getJSONObject(i);
                            // A missing avatar or name makes getString throw, which ends the loop.
                            String avatar = jsonO.getString("avatar");
                            String name = jsonO.getString("name");

                            // Items added before a parse failure stay in the list; items after the
                            // failing one are dropped. The failure is logged and a message tells
                            // the user the list may be incomplete.
                            participantsList.add(new ParticipantsModel(avatar, name));
                        }
                    }

                } catch (Exception e) {
                    Log.e("check", "Participants parse error", e);
                    if (getActivity() != null) {
                        Toast.makeText(getActivity(), R.string.there_was_an_issue_pls, Toast.LENGTH_LONG).show();
                    }
                }

                // result is still "true" after a parse failure partway through the list, so the
                // adapter is built with the items parsed before the failure.
                if (result.equals("true")) {
                    // Any exception in this block is caught and ignored, so the progress dialog is
                    // still hidden below.
                    try {
                        // The adapter gets participantsList itself, not a copy. getActivity()
                        // returns null if the fragment was detached before the reply arrived.
                        mAdapter = new ParticipantsRecyclerViewAdapter(participantsList, getActivity());
                        mRecyclerViewParticipants.setAdapter(mAdapter);
                        // Called after the adapter is set. An empty data array shows the no-data
                        // label, and one or more items hide it.
                        noDataTextviewVisibleInvisible();

                        ((MyRecyclerViewAdapter) mAdapter).setOnItemClickListener(new MyRecyclerViewAdapter.MyTournamentClickListener() {
                            @Override
                            public void onItemClick(int position, View v) {
                            }
                        });
                    } catch (Exception e) {

                    }
                }

                progressDialog.hideProgressView();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network or server error nothing is shown to the user. The grid stays empty
                // and the no-data label stays invisible.
                Log.e("check", "Error " + error);
                Log.e("check", "Error cause: " + error.getCause());
                Log.e("check", "Error: " + error.getMessage());
                progressDialog.hideProgressView();
            }
        }) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("act", AllUrl.PARTICIPANTS_LIST_ACT_URL_JsonObj);
                // tournament_id is sent as a decimal string, so 42 becomes "42".
                params.put("tournament_id", tournamentId + "");
                return params;
            }
        };

        // One retry is allowed, and with a multiplier of 1.0 the retry's timeout is double
        // Utility.TIMEOUT.
        jsArrRequest.setRetryPolicy(new DefaultRetryPolicy(Utility.TIMEOUT, 1, (float) 1.0));
        MyApplication.getInstance().addToRequestQueue(jsArrRequest);
    }


    private void noDataTextviewVisibleInvisible() {
        if (participantsList.size() > 0) {
            mTvNoData.setVisibility(View.INVISIBLE);
        } else {
            mTvNoData.setVisibility(View.VISIBLE);
        }
    }
}
