/*
 * Loads one tournament's match videos from the server and lists them, one row per video, and opens
 * a tapped video in a full-screen WebView dialog. onCreateView reads the tournament id, sets up
 * the RecyclerView and then posts the request. The response listener fills videoListList, puts a
 * MatchVideoRecyclerViewAdapter over that same list and sends its clicks to OpenDialogYoutube. The
 * progress dialog shown before the request is hidden by either the response listener or the error
 * listener, and the no-data label follows the list size after each response.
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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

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
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class MatchVideoFragment extends Fragment {

    TextView mTvNoData;
    private RecyclerView mRecyclerViewParticipants;
    private RecyclerView.Adapter mAdapter;
    private RecyclerView.LayoutManager mLayoutManager;
    /**
     * The adapter is built over this list object itself, so a click position from the adapter
     * indexes straight into it.
     */
    ArrayList<MatchVideoModel> videoListList = new ArrayList<>();
    MyProgressDialog progressDialog;
    /**
     * Sent as the tournament_id form parameter; Bundle.getInt gives 0 when the key is absent.
     */
    int tournamentId;
    RelativeLayout mRlPrize;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.participants_fragment, container, false);
        progressDialog=new MyProgressDialog();
        // getArguments() must be non-null here, so the fragment has to be created with an
        // arguments bundle.
        tournamentId = getArguments().getInt(AppConstant.ID_FRAGMENT_KEY);
        // Must run before the request so that the RecyclerView and the no-data label exist when
        // the response arrives.
        recyclerWork(rootView);
        try {
            getJsonRequestParticipants();
        } catch (Exception e) {

        }

        return rootView;
    }

    private void recyclerWork(View view) {
        mTvNoData=(TextView) view.findViewById(R.id.txt_no_data);
        mTvNoData.setVisibility(View.INVISIBLE);
        mRecyclerViewParticipants = (RecyclerView)view.findViewById(R.id.recycler_view_participants);
        // use this setting to improve performance if you know that changes
        // in content do not change the layout size of the RecyclerView
        mRecyclerViewParticipants.setHasFixedSize(true);
        // use a linear layout manager in portrait, a two-column grid otherwise
        if (getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            mLayoutManager = new LinearLayoutManager(getActivity());
            mRecyclerViewParticipants.setLayoutManager(mLayoutManager);
        }
        else {
            mLayoutManager = new GridLayoutManager(getActivity(), 2);
            mRecyclerViewParticipants.setLayoutManager(mLayoutManager);
        }

        // The same vertical divider is added for both the list and the two-column grid.
        DividerItemDecoration itemDecoration = new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL);
        mRecyclerViewParticipants.addItemDecoration(itemDecoration);

    }

    private void getJsonRequestParticipants() {
        // Emptied before each request so rows are not duplicated when it runs again.
        videoListList.clear();
        progressDialog.showProgressView(getActivity());
        String url = AllUrl.MAIN_URL;
// Request a string response from the provided URL.
        StringRequest jsonObjReq = new StringRequest(Request.Method.POST,
                url,
                new Response.Listener<String>() {
                    @Override

                    public void onResponse(String response) {
                        Log.e("check", "response " + response);
                        // Left empty when the body is not JSON or has no result key; the check
                        // further down then fails and no adapter is set.
                        String result = "";
                        String match_id = "", round = "", identifier = "";

                        // A parse error stops at that point and keeps the rows already added. It is
                        // logged and a message tells the user the list may be incomplete.
                        try {
                            JSONObject jsonObj = new JSONObject(response);
                            result = jsonObj.getString("result");
                            Log.e("check", "result " + result);

                            if (result.equals("true")) {
                                JSONArray jsonA = jsonObj.getJSONArray("data");
                                Log.e("check", "jsonA " + jsonA.toString());
                                // Each entry of a match's videos array becomes its own row
                                // carrying that match's match_id, round and identifier, so a match
                                // with 3 videos yields 3 rows and one with an empty array yields
                                // none.
                                for (int i = 0; i < jsonA.length(); i++) {
                                    JSONObject videoObj = jsonA.getJSONObject(i);

                                    match_id = videoObj.getString("match_id");
                                    round = videoObj.getString("round");
                                    identifier = videoObj.getString("identifier");


                                    JSONArray videos = videoObj.getJSONArray("videos");
                                    for (int j = 0; j < videos.length(); j++) {
                                        String myvideo=videos.getString(j);
                                        videoListList.add(new MatchVideoModel(match_id, round, identifier, myvideo));
                                    }
                                }

                            }
                        } catch (Exception e) {
                            Log.e("check", "Match video parse error", e);
                            if (getActivity() != null) {
                                Toast.makeText(getActivity(), R.string.there_was_an_issue_pls, Toast.LENGTH_LONG).show();
                            }
                        }

                        try {
                            // Also true when parsing failed part way after result was read, so the
                            // rows gathered up to that point are still shown.
                            if (result.equals("true")) {
                                mAdapter = new MatchVideoRecyclerViewAdapter(videoListList,getActivity());
                                mRecyclerViewParticipants.setAdapter(mAdapter);
                                noDataTextviewVisibleInvisible();

                                ((MatchVideoRecyclerViewAdapter) mAdapter).setOnItemClickListener(new MatchVideoRecyclerViewAdapter
                                        .MyTournamentClickListener() {

                                    @Override
                                    public void onItemClick(int position, View v) {

                                        Log.d("check","Video URL "+videoListList.get(position).getVideo());
                                        // The row's video string is passed unchanged to the
                                        // WebView as the URL to load.
                                        OpenDialogYoutube(videoListList.get(position).getVideo());

                                    }
                                });
                            }
                        } catch (Exception e) {

                        }

                        // Runs whether or not result was "true", so a false result or an
                        // unreadable body ends with the label showing "No Match Video".
                        noDataTextviewVisibleInvisible();
                        // Reached on every response path because both try blocks catch all
                        // exceptions, so the progress view never stays up after a reply.
                        progressDialog.hideProgressView();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("check", "Error " + error);
                Log.e("check", "Error cause: " + error.getCause());
                Log.e("check", "Error: " + error.getMessage());
                // On a network or server error the list and adapter are left as they were; only
                // the progress view is removed.
                progressDialog.hideProgressView();
            }
        }) {
            // Volley sends these pairs as the form-encoded POST body; act selects the operation on
            // the single MAIN_URL endpoint.
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("act", AllUrl.MATCH_VIDEO_URL_JsonObj);
                params.put("tournament_id", "" + tournamentId);
                Log.d("check","tournamentId "+tournamentId);
                return params;
            }
        };
// set retry policy
        int socketTimeout = Utility.TIMEOUT;
        // Uses the app-wide timeout with Volley's default retry count and backoff multiplier.
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        jsonObjReq.setRetryPolicy(policy);
// Access the RequestQueue through your singleton class.
        MyApplication.getInstance().addToRequestQueue(jsonObjReq);
    }

    private void OpenDialogYoutube(String link){
        // A translucent, untitled theme, so the dialog covers the screen; only the cross image
        // closes it.
        final Dialog dialogFilter = new Dialog(getActivity(),
                android.R.style.Theme_Translucent_NoTitleBar);
        dialogFilter.setContentView(R.layout.dialog_youtube);
        ImageView mImgCross = (ImageView) dialogFilter.findViewById(R.id.img_cross);
        mImgCross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogFilter.dismiss();
            }
        });

        final WebView webviewYoutube = (WebView) dialogFilter.findViewById(R.id.webview_youtube);
        ProgressBar progressBar = (ProgressBar) dialogFilter.findViewById(R.id.webview_progress_bar);

        webviewYoutube.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onLoadResource(WebView view, String url) {

            }

            @Override
            public void onPageFinished(WebView view, String url) {

                try {
                    Log.e("check", "Page loaded");

                    // Hide ProgressWebView
                    if (progressBar.isShown()) {
                        progressBar.setVisibility(View.GONE);
                    }

                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });

        // JavaScript is switched on before loadUrl so that the first page can use it.
        webviewYoutube.getSettings().setJavaScriptEnabled(true);
        webviewYoutube.loadUrl(link);

        Button mBtnProceed = (Button) dialogFilter.findViewById(R.id.btn_proceed);


        dialogFilter.show();
    }


    /*if there is no data in recyclerview then another textview should be visibile
     * in order to notify the user that the data is empty.*/
    private void noDataTextviewVisibleInvisible()
    {
        Log.d("check","Data YES NO");
        // Any number of rows above zero hides the label; an empty list shows it with fixed text.
        if (videoListList.size() > 0)
        {
            Log.d("check","Data YES");
            mTvNoData.setVisibility(View.INVISIBLE);
        }
        else
        {
            Log.d("check","Data NO");
            mTvNoData.setVisibility(View.VISIBLE);
            mTvNoData.setText("No Match Video");
        }

    }

}
