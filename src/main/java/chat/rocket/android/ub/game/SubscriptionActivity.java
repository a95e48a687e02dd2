/*
 * Lists the subscription plans the server returns and lets the user buy one. onCreate reads the
 * user id, finds the views and fetches the plans; the answer fills planList, which the adapter and
 * onSubscribeClick share, so a click position indexes the same list that was drawn. A subscribe
 * click is refused while the VIP preference is set; otherwise the plan id goes out in a purchase
 * request that is never retried. A successful purchase writes the VIP preference and rebuilds the
 * adapter, which reads that preference again to draw the plans as subscribed.
 */
package chat.rocket.android.ub.game;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import chat.rocket.android.R;
import chat.rocket.android.ub.MyApplication;
import chat.rocket.android.ub.drawer.DrawerActivity;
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
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * VIP plans with their benefits (get_subscription_plans). The subscribe button of a paid plan buys
 * it with buy_subscription_plan and shows the server's answer. Whether the user is already VIP
 * comes from VIP_PLAN_KEY, written by the game hub from featured_games.
 */
public class SubscriptionActivity extends DrawerActivity implements PlansRecyclerViewAdapter.SubscribeClick {

    /**
     * Shown by each request and hidden by both of its listeners.
     */
    MyProgressDialog progressDialog;
    /**
     * Read once in onCreate and sent as text in both requests.
     */
    int userId;
    /**
     * Starts invisible so the empty-list text does not flash before the first answer; only a
     * response updates it, an error leaves it as it was.
     */
    TextView mTvNoData;
    private RecyclerView mRecyclerView;
    /**
     * Replaced by every setPlansAdapter call; typed as the base class and cast back when the row
     * listener is set.
     */
    private RecyclerView.Adapter mAdapter;
    /**
     * The single list of plans; cleared before each fetch and handed, not copied, to each new
     * adapter, so positions from adapter callbacks index it directly.
     */
    ArrayList<PlanModel> planList = new ArrayList<>();

    /**
     * The order matters: userId must be read and the recycler view found before
     * getJsonRequestPlans, whose listener uses both.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subscription);
        changeStatusBarColor();
        progressDialog = new MyProgressDialog();
        userIdFromPreference();
        findByIds();
        getJsonRequestPlans();
    }

    /**
     * FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS lets the window paint the status bar, which
     * setStatusBarColor needs; that call exists only from Lollipop on.
     */
    private void changeStatusBarColor() {
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.setStatusBarColor(getResources().getColor(R.color.black));
        }
    }

    private void userIdFromPreference() {
        userId = Utility.getIntFromPreferences(AppConstant.USER_ID_KEY, this);
        Log.d("check", "userId " + userId);
    }

    private void findByIds() {
        ImageView imgBack = (ImageView) findViewById(R.id.img_back);
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ImageView imgBell = (ImageView) findViewById(R.id.img_bell);
        imgBell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent noti = new Intent(SubscriptionActivity.this, NotificationBellActivity.class);
                startActivity(noti);
            }
        });

        mTvNoData = (TextView) findViewById(R.id.txt_no_data);
        mTvNoData.setVisibility(View.INVISIBLE);

        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view_plans);
        // A vertical linear list; the adapter is attached only after plans arrive.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    /**
     * Rebuilds the plan list from the answer. Each plan's benefits come as an object of key/value
     * pairs, in the order the server sends them.
     */
    private void getJsonRequestPlans() {
        // Cleared before the request is queued, so a refetch never appends to earlier plans.
        planList.clear();
        progressDialog.showProgressView(this);
        StringRequest strReq = new StringRequest(Request.Method.POST,
                AllUrl.MAIN_URL, new Response.Listener<String>() {
            JSONObject jObj = null;
            // Per-request default: if parsing fails before "result" is read it stays "", no
            // adapter is set and the no-data text appears.
            String result = "";

            @Override
            public void onResponse(String response) {
                Log.e("check", "response " + response);
                try {
                    jObj = new JSONObject(response);
                    result = jObj.getString("result");
                    // A parse exception inside the loop ends it: plans added before it stay in
                    // planList and, since result is already "true", are still shown.
                    if (result.equals("true")) {
                        JSONArray jsonA = jObj.getJSONArray("data");
                        for (int i = 0; i < jsonA.length(); i++) {
                            JSONObject jObjPlan = jsonA.getJSONObject(i);
                            String id = jObjPlan.getString("ID");
                            String name = jObjPlan.getString("name");
                            String price = jObjPlan.getString("price");
                            String validity = jObjPlan.getString("validity");

                            // A new list per plan, so each PlanModel owns its own benefits.
                            ArrayList<BenefitModel> benefitsList = new ArrayList<>();
                            JSONObject jObjBenefits = jObjPlan.getJSONObject("benefits");
                            Iterator<String> keys = jObjBenefits.keys();
                            while (keys.hasNext()) {
                                String key = keys.next();
                                // Values are read with org.json's getString, which also turns a
                                // JSON number into text, so 1 becomes "1".
                                benefitsList.add(new BenefitModel(key, jObjBenefits.getString(key)));
                            }
                            planList.add(new PlanModel(id, name, price, validity, benefitsList));
                        }
                    }
                } catch (Exception e) {
                }

                try {
                    // The adapter is set only after a "true" result; a failed answer leaves any
                    // earlier adapter in place.
                    if (result.equals("true")) {
                        setPlansAdapter();
                    }
                } catch (Exception e) {
                }

                // Decided from the list itself, so a "true" result with an empty data array also
                // shows the no-data text.
                if (planList.size() > 0) {
                    mTvNoData.setVisibility(View.INVISIBLE);
                } else {
                    mTvNoData.setVisibility(View.VISIBLE);
                }
                progressDialog.hideProgressView();
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("check", "Error " + error);
                Log.e("check", "Error cause: " + error.getCause());
                Log.e("check", "Error: " + error.getMessage());
                showErrorToast(error);
                progressDialog.hideProgressView();
            }
        }) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("act", AllUrl.GET_SUBSCRIPTION_PLANS_URL_JsonObj);
                params.put("user_id", "" + userId);
                return params;
            }
        };
        // Not cached, so every opening of the screen fetches the current plans.
        strReq.setShouldCache(false);
        // Listing is read-only, so Volley's default single retry only repeats a harmless read;
        // with the default multiplier 1 the retry waits twice TIMEOUT.
        strReq.setRetryPolicy(new DefaultRetryPolicy(
                Utility.TIMEOUT,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        MyApplication.getInstance().addToRequestQueue(strReq);
    }

    /**
     * Reads the VIP flag afresh on each call, so calling it after a purchase redraws the plans
     * with the new state; the adapter gets planList itself plus its current size.
     */
    private void setPlansAdapter() {
        boolean isActiveSubscribe = Utility.getBooleanFromPreferences(AppConstant.VIP_PLAN_KEY, this);
        mAdapter = new PlansRecyclerViewAdapter(planList, SubscriptionActivity.this, planList.size(), isActiveSubscribe);
        mRecyclerView.setAdapter(mAdapter);
        // The adapter calls its row listener without a null check, so an empty one is set.
        ((PlansRecyclerViewAdapter) mAdapter).setOnItemClickListener(new PlansRecyclerViewAdapter.ChallengeClickListener() {
            @Override
            public void onItemClick(int position, View v) {
            }
        });
    }

    /**
     * Called by the adapter with the row's position in planList. The VIP preference is checked
     * here as well, so an already subscribed user never reaches the purchase request.
     */
    @Override
    public void onSubscribeClick(int position) {
        Log.d("check", "Subscribe click " + position);
        if (Utility.getBooleanFromPreferences(AppConstant.VIP_PLAN_KEY, this)) {
            Toast.makeText(this, R.string.already_subscribed_vip, Toast.LENGTH_LONG).show();
            return;
        }
        // planList is only rebuilt by getJsonRequestPlans, run once from onCreate, so the position
        // still points at the plan that was drawn in that row.
        buySubscriptionPlan(planList.get(position).getId());
    }

    /**
     * Buys the plan. A "true" result makes the user VIP here and redraws the plans as subscribed;
     * any other answer is only shown (the message, or a generic failure when there is none).
     */
    private void buySubscriptionPlan(final String planId) {
        progressDialog.showProgressView(this);
        StringRequest strReq = new StringRequest(Request.Method.POST,
                AllUrl.MAIN_URL, new Response.Listener<String>() {
            JSONObject jObj = null;
            // Both default to "" per request; a reply without "message" makes getString throw
            // after result was read, leaving message "" so the generic text is used.
            String result = "";
            String message = "";

            @Override
            public void onResponse(String response) {
                Log.e("check", "response " + response);
                try {
                    jObj = new JSONObject(response);
                    result = jObj.getString("result");
                    message = jObj.getString("message");
                } catch (Exception e) {
                }

                // Only "true" updates the preference, and the write comes before setPlansAdapter
                // because the adapter reads it.
                if (result.equals("true")) {
                    Utility.putBooleanInPreferences(true, AppConstant.VIP_PLAN_KEY, SubscriptionActivity.this);
                    setPlansAdapter();
                    // For example {"result":"true","message":""} shows the subscribed string,
                    // while a non-empty message is shown exactly as the server sent it.
                    Toast.makeText(SubscriptionActivity.this, message.equals("") ? getString(R.string.subscribed) : message, Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(SubscriptionActivity.this, message.equals("") ? getString(R.string.failed_pls_try_again) : message, Toast.LENGTH_LONG).show();
                }
                progressDialog.hideProgressView();
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("check", "Error " + error);
                Log.e("check", "Error cause: " + error.getCause());
                Log.e("check", "Error: " + error.getMessage());
                showErrorToast(error);
                progressDialog.hideProgressView();
            }
        }) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("act", AllUrl.BUY_SUBSCRIPTION_PLANS_URL_JsonObj);
                params.put("user_id", "" + userId);
                // planId is final so the anonymous request can read it when Volley builds the
                // body.
                params.put("plan_id", planId);
                return params;
            }
        };
        strReq.setShouldCache(false);
        // A purchase is sent once; a retry could buy twice.
        strReq.setRetryPolicy(new DefaultRetryPolicy(
                Utility.TIMEOUT,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        MyApplication.getInstance().addToRequestQueue(strReq);
    }

    /**
     * NoConnectionError extends Volley's NetworkError, so its branch must stay first for the
     * time-out text; an error matching none of the classes shows no toast, while the callers still
     * hide progress.
     */
    private void showErrorToast(VolleyError error) {
        if (error instanceof TimeoutError || error instanceof NoConnectionError) {
            Toast.makeText(SubscriptionActivity.this, R.string.time_out_error_msg, Toast.LENGTH_LONG).show();
        } else if (error instanceof AuthFailureError) {
            Toast.makeText(SubscriptionActivity.this, R.string.there_was_an_issue_pls, Toast.LENGTH_LONG).show();
        } else if (error instanceof ServerError) {
            Toast.makeText(SubscriptionActivity.this, R.string.there_was_an_issue_pls, Toast.LENGTH_LONG).show();
        } else if (error instanceof NetworkError) {
            Toast.makeText(SubscriptionActivity.this, R.string.there_was_an_issue_pls, Toast.LENGTH_LONG).show();
        } else if (error instanceof ParseError) {
            Toast.makeText(SubscriptionActivity.this, R.string.there_was_an_issue_pls, Toast.LENGTH_LONG).show();
        }
    }
}
