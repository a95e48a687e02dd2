/*
 * Shows the signed-in user's wallet withdraw requests in a list and lets the user cancel one. On
 * view creation it reads the user id from preferences, sets up the RecyclerView, then POSTs a load
 * request to the main URL. The JSON reply is turned into WalletWithdrawRequestModel rows and
 * handed to a new WithdrawRequestRecyclerViewAdapter. The adapter calls back onCancelClick with a
 * row position, which sends a cancel POST for that row's id and, on a "true" result, reloads the
 * whole list. Both requests share the result and jObj fields and send the same userId.
 */
package chat.rocket.android.ub.wallet;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import chat.rocket.android.R;
import chat.rocket.android.ub.MyApplication;
import chat.rocket.android.ub.tournaments.DividerItemDecoration;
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

public class WalletWithdrawRequestFragment extends Fragment implements WithdrawRequestRecyclerViewAdapter.CancelClick{

    /**
     * Created in onCreateView before any request is made. Each request shows it before queueing
     * and hides it in both its success and error callbacks.
     */
    MyProgressDialog progressDialog;


    /**
     * Filled by the load callback and passed to the adapter by reference, so clearing it here also
     * empties the adapter's rows.
     */
    ArrayList<WalletWithdrawRequestModel> walletWithdrawRequestList=new ArrayList<>();
    String response;
    int userId;
    /**
     * Holds the last "result" text from either request. It is forced to "false" when a reply
     * cannot be parsed, so the later checks treat that reply as a failure.
     */
    private String result;
    /**
     * Static, so it is shared by every instance of this fragment; each callback overwrites it with
     * the reply it is parsing.
     */
    static JSONObject jObj;

    private RecyclerView mRecyclerViewWallet;
    /**
     * Null until the first successful load; each successful load replaces it with a new adapter.
     */
    private RecyclerView.Adapter mAdapter;
    private RecyclerView.LayoutManager mLayoutManager;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater
                .inflate(R.layout.wallet_history_request_fragment, container, false);


        // Order matters here: the user id must be read before the load request builds its
        // parameters, and init must attach the RecyclerView before the reply arrives and sets an
        // adapter on it.
        progressDialog = new MyProgressDialog();
        userIdFromPreference();
        init(rootView);
        getJsonRequestWiithdrawRequest();

        return rootView;
    }
    private void userIdFromPreference() {
        // The value is sent as the user_id parameter of both requests.
        userId = Utility.getIntFromPreferences( AppConstant.USER_ID_KEY,getActivity());
        Log.d("check", "userId " + userId);
    }
    private void init(View rootView) {

        mRecyclerViewWallet=rootView.findViewById(R.id.recycler_view_wallet);
        mRecyclerViewWallet.setHasFixedSize(true);
        mLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerViewWallet.setLayoutManager(mLayoutManager);
        // Draws a divider between the vertical rows.
        DividerItemDecoration decoration = new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL);
        mRecyclerViewWallet.addItemDecoration(decoration);
    }
    @Override
    public void onResume() {
        super.onResume();
    }


    /**
     * Reloads every request. The list is emptied and the current adapter notified, so stale rows
     * vanish while the progress view shows; the reply then rebuilds the list.
     */
    private void getJsonRequestWiithdrawRequest(){
        walletWithdrawRequestList.clear();
        if (mAdapter != null) mAdapter.notifyDataSetChanged();
        progressDialog.showProgressView(getActivity());

        StringRequest strRequest = new StringRequest(Request.Method.POST,
                AllUrl.MAIN_URL, new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                Log.e("check", "response " + response.toString());
                String responseFinal = response.toString();

                try {

                    // Expects an object with a "result" string and, when that is "true", a "data"
                    // array of objects that each hold id, amount, withdraw_mode, status,
                    // reason_to_discard and reqtime. Any missing key throws and lands in the catch
                    // below.
                    jObj = new JSONObject(responseFinal.toString());
                    result = jObj.getString("result");  //result
                    Log.e("check", "result " + result);

                    // Any other result, such as "false", leaves the list empty and shows no toast.
                    if(result.equals("true")){
                        JSONArray jsonA = jObj.getJSONArray("data");
                        Log.e("check", "jsonA " + jsonA.toString());
                        // Rows are appended in array order. If item 3 of 5 lacks a key, items 1
                        // and 2 stay in the list, but result becomes "false", so no new adapter is
                        // set.
                        for (int i = 0; i < jsonA.length(); i++) {

                            JSONObject json = jsonA.getJSONObject(i);

                            String id = json.getString("id"); //id
                            String amount = json.getString("amount");   //amount
                            String withdraw_mode = json.getString("withdraw_mode");  //withdraw_mode
                            String status = json.getString("status");  //status
                            String reason_to_discard = json.getString("reason_to_discard");  //reason_to_discard
                            String reqtime = json.getString("reqtime");  //reqtime

                            Log.d("check","id          "+id);
                            Log.d("check","amount       "+amount);
                            Log.d("check","withdraw_mode       "+withdraw_mode);
                            Log.d("check","status        "+status);
                            Log.d("check","reason_to_discard         "+reason_to_discard);
                            Log.d("check","reqtime         "+reqtime);
                            walletWithdrawRequestList.add(new WalletWithdrawRequestModel(id,amount,withdraw_mode,status,reason_to_discard,reqtime));
                        }

                    }

                } catch (Exception e) {
                    Log.e("check", "parse error " + e);
                    // Forcing "false" stops the block below from installing an adapter over a
                    // partly filled list.
                    result = "false";
                    // The fragment may already be detached when the reply arrives; getActivity is
                    // then null and no toast is shown.
                    if (getActivity() != null) {
                        Toast.makeText(getActivity(), "Could not load withdraw requests", Toast.LENGTH_LONG).show();
                    }
                }

                try {
                    if(result.equals("true")){

                        // A fresh adapter is made on each successful load. It gets this fragment
                        // as its CancelClick, so its cancel buttons call onCancelClick.
                        mAdapter = new WithdrawRequestRecyclerViewAdapter(walletWithdrawRequestList,getActivity(),WalletWithdrawRequestFragment.this);
                        mRecyclerViewWallet.setAdapter(mAdapter);
                        ((WithdrawRequestRecyclerViewAdapter) mAdapter).setOnItemClickListener(new WithdrawRequestRecyclerViewAdapter.MyClickListener() {
                            @Override
                            public void onItemClick(int position, View v) {

                            }

                        });
                    }
                }catch (Exception e){

                }

                // Reached on every success path, whether or not parsing worked.
                progressDialog.hideProgressView();

            }
        }, new com.android.volley.Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {

                Log.e("check", "Error " + error);
                Log.e("check", "Error cause: " + error.getCause());
                Log.e("check", "Error: " + error.getMessage());

                // On a network or HTTP error, the list stays as cleared above and only the log
                // records the cause.
                progressDialog.hideProgressView();
            }
        }) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("act", AllUrl.WITHDRAW_REQUESTS_ACT_URL_JsonObj);
                params.put("user_id", "" + userId);

                return params;
            }

        };
        // Volley uses Utility.TIMEOUT as the first attempt's timeout in milliseconds, with its
        // default retry count and backoff multiplier.
        strRequest.setRetryPolicy(new DefaultRetryPolicy(Utility.TIMEOUT, DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        // Adding request to request queue
        MyApplication.getInstance().addToRequestQueue(strRequest);
    }

    @Override
    public void onCancelClick(int position) {
        Log.d("check","Cancel click "+position);
        // The position comes from the adapter at click time, and the id at that index in the
        // shared list is the one sent.
        cancelWiithdrawRequest(walletWithdrawRequestList.get(position).getId());

    }
    /**
     * Sends a cancel for one request id. The list is only reloaded when the server answers "true",
     * so a refused cancel leaves the rows as they were.
     */
    private void cancelWiithdrawRequest(String tempReqId){

        progressDialog.showProgressView(getActivity());
        StringRequest strRequest = new StringRequest(Request.Method.POST,
                AllUrl.MAIN_URL, new com.android.volley.Response.Listener<String>() {
            // Kept on the listener so the toast below can show either the server's message or the
            // parse-failure text.
            String message="";
            @Override
            public void onResponse(String response) {

                Log.e("check", "response " + response.toString());
                String responseFinal = response.toString();

                try {

                    jObj = new JSONObject(responseFinal.toString());
                    result = jObj.getString("result");  //result
                    // If "message" is missing, the catch below overrides even a "true" result with
                    // "false", so no reload happens.
                    message = jObj.getString("message");  //message
                    Log.e("check", "result " + result);

                }catch (Exception e){
                    Log.e("check", "parse error " + e);
                    result = "false";
                    message = "Could not cancel the request";
                }

                // Hidden before the toast and reload, since the reload shows the progress view
                // again.
                progressDialog.hideProgressView();

                try{
                    Toast.makeText(getActivity(), message,Toast.LENGTH_LONG).show();

                    if(result.equals("true")){
                        // A full refetch makes the cancelled row show its new status from the
                        // server.
                        getJsonRequestWiithdrawRequest();
                    }
                }catch (Exception e){

                }

            }
        }, new com.android.volley.Response.ErrorListener() {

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
                params.put("act", AllUrl.CANCEL_WITHDRAW_REQUESTS_ACT_URL_JsonObj);
                params.put("user_id", "" + userId);
                // reqid is the model's id string exactly as received in the load reply.
                params.put("reqid", "" +tempReqId );

                return params;
            }

        };
        strRequest.setRetryPolicy(new DefaultRetryPolicy(Utility.TIMEOUT, DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        // Adding request to request queue
        MyApplication.getInstance().addToRequestQueue(strRequest);
    }
}
