/*
 * Loads the redeem orders for the user id stored in preferences and shows them through
 * OrderRecyclerViewAdapter. onCreate reads that id, wires the views and layout manager, then posts
 * the order-list request. Its response parses each order into notificationList and attaches a new
 * adapter over that same list. The activity is also the adapter's two row callbacks: the join-now
 * button flips an order's open/close flag and refreshes the rows, and the cancel button posts a
 * cancel for that order and reloads the whole list on success. A progress dialog covers each
 * request until its response or error arrives.
 */
package chat.rocket.android.ub.redeem;

import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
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
import java.util.HashSet;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class OrderRedeemActivity extends DrawerActivity implements OrderRecyclerViewAdapter.JoinNowClick,
        OrderRecyclerViewAdapter.CancelClick, FragmentManager.OnBackStackChangedListener {

    MyProgressDialog progressDialog;

    /**
     * Every adapter built here binds its rows from this list, and the callbacks below index into
     * it with the adapter's positions, so both depend on it being the same list object.
     */
    ArrayList<OrderModel> notificationList = new ArrayList<>();
    ArrayList<String> gameList = new ArrayList<>();
    HashSet<String> hSetGame = new HashSet<>();
    /**
     * True from the start of an order-list load until its response or error has been handled.
     */
    boolean isRunning;

    int userId;
    TextView mTvNoData;

    private RecyclerView mRecyclerView;
    private RecyclerView.Adapter mAdapter;
    private RecyclerView.LayoutManager mLayoutManager;
    /**
     * Set just before cancelRequest runs. The request's getParams reads it when Volley builds the
     * body, not when the request is created, so it carries the id from the most recent cancel
     * click.
     */
    String cancelId;
    int coins;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_redeem_coin_activity);

        changeStatusBarColor();

        // The order matters: the dialog must exist and the user id must be read before the request
        // is built, and recyclerWork must find the recycler before a response can set its adapter.
        progressDialog = new MyProgressDialog();
        userIdFromPreference();

        findByIds();
        recyclerWork();
        getJsonRequestOrderList();
    }

    /**
     * Clearing the translucent flag and enabling system-bar backgrounds lets the window paint the
     * status bar itself; setStatusBarColor exists only from API 21, so it is guarded by the
     * version check.
     */
    private void changeStatusBarColor() {
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // finally change the color
            window.setStatusBarColor(getResources().getColor(R.color.black));
        }
    }

    /**
     * Reads the stored id that getParams later sends as "userid".
     */
    private void userIdFromPreference() {
        userId = Utility.getIntFromPreferences(AppConstant.USER_ID_KEY, OrderRedeemActivity.this);
        Log.d("check", "userId " + userId);
    }

    private void findByIds() {
        mTvNoData = findViewById(R.id.txt_no_data);
        mTvNoData.setVisibility(View.INVISIBLE);
        ImageView imgBack = findViewById(R.id.img_back);
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    /**
     * Every path ends with a one-column GridLayoutManager. The size-based block below always
     * replaces the orientation choice made first, and it installs a single span for both large and
     * small screens.
     */
    private void recyclerWork() {
        mRecyclerView = findViewById(R.id.my_recycler_view_tournaments);

        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            mLayoutManager = new LinearLayoutManager(this);
            mRecyclerView.setLayoutManager(mLayoutManager);
            mLayoutManager = new GridLayoutManager(this, 2);
            mRecyclerView.setLayoutManager(mLayoutManager);
        } else {
            mLayoutManager = new GridLayoutManager(this, 2);
            mRecyclerView.setLayoutManager(mLayoutManager);
        }

        // 6.5 inch = 16 centimeter
        // 5 inch = 12 centimeter
        // 4 inch = 10 centimeter

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);

        // heightPixels/ydpi is int over float, so it gives the physical height in inches as a
        // float. A 1080x2340 screen at 400 dpi on both axes is 2.7 by 5.85 inches, a diagonal of
        // about 6.44, so the smaller-device branch runs.
        float yInches = dm.heightPixels/dm.ydpi;
        float xInches = dm.widthPixels/dm.xdpi;
        double diagonalInches2 = Math.sqrt(xInches * xInches + yInches * yInches);

        if (diagonalInches2 >= 6.5) {
            // 6.5inch device or bigger
            mLayoutManager = new GridLayoutManager(this, 1);
            mRecyclerView.setLayoutManager(mLayoutManager);
        } else
            // smaller device
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                mLayoutManager = new LinearLayoutManager(this);
                mLayoutManager = new GridLayoutManager(this, 1);
                mRecyclerView.setLayoutManager(mLayoutManager);
                mRecyclerView.setLayoutManager(mLayoutManager);
            } else {
                mLayoutManager = new GridLayoutManager(this, 1);
                mRecyclerView.setLayoutManager(mLayoutManager);
            }

    }


    /**
     * Clears the list and notifies the current adapter before sending, so no row binds a stale
     * position while the reload runs; the adapter is rebuilt only when the response reports
     * success.
     */
    private void getJsonRequestOrderList() {

        isRunning = true;
        notificationList.clear();
        if (mAdapter != null) mAdapter.notifyDataSetChanged();
        progressDialog.showProgressView(OrderRedeemActivity.this);

        StringRequest jsonObjReq = new StringRequest(Request.Method.POST,
                AllUrl.MAIN_URL, new Response.Listener<String>() {

            JSONObject jObj = null;
            // Starts as "" so that if the response is not valid JSON or lacks "result", the check
            // below fails and no adapter is built, yet the progress view is still hidden.
            String result = "";

            @Override
            public void onResponse(String response) {
               
                Log.e("check", "response " + response);

                try {
                    jObj = new JSONObject(response);
                    result = jObj.getString("result");
                    Log.e("check", "result " + result);


                    if (result.equals("true")) {

                        JSONArray jsonA = jObj.getJSONArray("data");
                        Log.e("check", "jsonA " + jsonA.toString());

                        // A missing key or an empty product array throws for that order only; the
                        // order is skipped and the remaining orders are still parsed.
                        for (int i = 0; i < jsonA.length(); i++) {
                            try {
                            JSONObject items = jsonA.getJSONObject(i);

                            String id = items.getString("id");
                            String time = items.getString("time");
                            String status = items.getString("status");

                            String amount = items.getString("amount");
                            String game = items.getString("game");
                            String networkid = items.getString("networkid");

                            // only the first product of the order is used
                            JSONArray product = items.getJSONArray("product");
                            Log.e("check", "jsonA " + product.toString());
                            JSONObject proObj = product.getJSONObject(0);

                            String proId = proObj.getString("id");
                            String proImage = proObj.getString("image");
                            String proName = proObj.getString("name");
                            String proQuantity = proObj.getString("quantity");

                            Log.d("check", "id          " + id);
                            Log.d("check", "time        " + time);
                            Log.d("check", "status      " + status);
                            Log.d("check", "amount      " + amount);
                            Log.d("check", "game        " + game);
                            Log.d("check", "networkid   " + networkid);
                            Log.d("check", "proId       " + proId);
                            Log.d("check", "proImage    " + proImage);
                            Log.d("check", "proName     " + proName);
                            Log.d("check", "proQuantity " + proQuantity);


                            // Each loaded order starts collapsed, so a reload after a toggle or a
                            // cancel closes every row.
                            String openClose = "close";

                            OrderModel item = new OrderModel(
                                    id,
                                    time,
                                    status,
                                    amount,
                                    game,
                                    networkid,
                                    proId,
                                    proImage,
                                    proName,
                                    proQuantity,
                                    openClose);
                            notificationList.add(item);
                            } catch (Exception e) {
                                Log.d("check", "Exception " + e);
                            }
                        }
                    }

                } catch (Exception e) {
                }

                // On each successful load a new adapter is created over the same list and the item
                // listener is set again; any exception here is logged, and the progress view is
                // still hidden afterwards.
                try {
                    if (result.equals("true")) {
                        Log.e("check", "Notification list size " + notificationList.size());

                        mAdapter = new OrderRecyclerViewAdapter(notificationList, OrderRedeemActivity.this);
                        mRecyclerView.setAdapter(mAdapter);

                        noDataTextviewVisibleInvisible();

                        ((OrderRecyclerViewAdapter) mAdapter).setOnItemClickListener(new OrderRecyclerViewAdapter.MyTournamentClickListener() {

                            @Override
                            public void onItemClick(int position, View v) {
                                // Only logs; position indexes notificationList, which the adapter
                                // shares.
                                Log.d("check", "userId " + notificationList.get(position).getId());
                            }
                        });
                    }
                }catch (Exception e){
                    Log.d("check", "Exception " + e);
                }
                progressDialog.hideProgressView();

                isRunning = false;

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError e) {
                Log.e("check", "" + e.getCause());
                Log.e("check", "" + e.getMessage());
                Log.e("check", "" + e);
                Log.e("check", "" + e.toString());

                // In Volley NoConnectionError is a subclass of NetworkError, so it is tested first
                // to get the timeout message. Error types not listed show no toast but still hide
                // the progress view.
                if (e instanceof TimeoutError || e instanceof NoConnectionError) {
                    Toast.makeText(OrderRedeemActivity.this, R.string.time_out_error_msg, Toast.LENGTH_LONG).show();

                } else if (e instanceof AuthFailureError) {
                    Toast.makeText(OrderRedeemActivity.this, R.string.there_was_an_issue_pls, Toast.LENGTH_LONG).show();

                } else if (e instanceof ServerError) {
                    Toast.makeText(OrderRedeemActivity.this, R.string.there_was_an_issue_pls, Toast.LENGTH_LONG).show();

                } else if (e instanceof NetworkError) {
                    Toast.makeText(OrderRedeemActivity.this, R.string.there_was_an_issue_pls, Toast.LENGTH_LONG).show();

                } else if (e instanceof ParseError) {
                    Toast.makeText(OrderRedeemActivity.this, R.string.there_was_an_issue_pls, Toast.LENGTH_LONG).show();

                }
                isRunning = false;
                progressDialog.hideProgressView();
            }
        }) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {

                HashMap<String, String> params = new HashMap<String, String>();

                // Both values go as form fields of the POST: the action name selects the
                // order-list operation, and userid comes from preferences.
                params.put("act", AllUrl.GET_ORDER_LISTS_URL_JsonObj);

                params.put("userid", userId + "");

                return params;
            }

        };

        // Caching is off, so each reload fetches fresh statuses. The policy allows one retry, and
        // Volley adds the timeout times the 1.0 multiplier before it, so the retry waits twice
        // Utility.TIMEOUT.
        jsonObjReq.setShouldCache(false);
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(Utility.TIMEOUT, 1, 1.0f));

        MyApplication.getInstance().addToRequestQueue(jsonObjReq);
    }

    /**
     * Shows the empty-state text when no order was parsed, including when every order in the
     * response was skipped.
     */
    private void noDataTextviewVisibleInvisible() {
        if (notificationList.size() > 0)
            mTvNoData.setVisibility(View.INVISIBLE);
        else
            mTvNoData.setVisibility(View.VISIBLE);
    }


    @Override
    public void onBackStackChanged() {

    }
    
    /**
     * position comes from the adapter over notificationList, so it indexes the order the row
     * shows. "" or "close" becomes "open", and any other value becomes "close". The full refresh
     * makes the bind re-read the flag and show or hide that row's details and cancel button.
     */
    @Override
    public void onJoinNowClick(int position) {
        String openClose = notificationList.get(position).getOpenClose();

        // toggle the expanded state of the order
        if (openClose.equals("") || openClose.equals("close")) {
            notificationList.get(position).setOpenClose("open");
        } else {
            notificationList.get(position).setOpenClose("close");
        }
        mAdapter.notifyDataSetChanged();
    }


    @Override
    public void onCancelClick(int position) {
        Log.d("check", "CANCEL CLICK " + position);
        // The id is stored in the field because the request's getParams reads it later, not at
        // this call.
        cancelId = notificationList.get(position).getId();
        cancelRequest();
    }

    /**
     * Posts the cancel for cancelId; the progress view is hidden on both response and error.
     */
    private void cancelRequest()  {
        progressDialog.showProgressView(this);

        StringRequest jsonObjReq = new StringRequest(Request.Method.POST,
                AllUrl.MAIN_URL, new Response.Listener<String>() {

            JSONObject jObj;
            // Left null when parsing fails, so "true".equals(result) reads false instead of
            // throwing and the failure toast shows.
            String result;

            @Override
            public void onResponse(String response) {
                Log.e("check", "response " + response);

                try {
                    jObj = new JSONObject(response);
                    result = jObj.getString("result");
                    Log.e("check", "result " + result);

                } catch (Exception e) {
                }

                progressDialog.hideProgressView();

                if ("true".equals(result)) {
                    Toast.makeText(OrderRedeemActivity.this, R.string.cancelled, Toast.LENGTH_LONG).show();
                    // Reloads from the server so the cancelled order shows its new status; this
                    // also collapses every row.
                    getJsonRequestOrderList();
                } else {
                    Toast.makeText(OrderRedeemActivity.this, R.string.failed, Toast.LENGTH_LONG).show();
                }
            }
        },  new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError e) {
                Log.e("check", "Error: " + e.getMessage());

                if (e instanceof TimeoutError || e instanceof NoConnectionError) {
                    Toast.makeText(OrderRedeemActivity.this, R.string.time_out_error_msg, Toast.LENGTH_LONG).show();

                } else if (e instanceof AuthFailureError) {
                    Toast.makeText(OrderRedeemActivity.this, R.string.there_was_an_issue_pls, Toast.LENGTH_LONG).show();

                } else if (e instanceof ServerError) {
                    Toast.makeText(OrderRedeemActivity.this, R.string.there_was_an_issue_pls, Toast.LENGTH_LONG).show();

                } else if (e instanceof NetworkError) {
                    Toast.makeText(OrderRedeemActivity.this, R.string.there_was_an_issue_pls, Toast.LENGTH_LONG).show();

                } else if (e instanceof ParseError) {
                    Toast.makeText(OrderRedeemActivity.this, R.string.there_was_an_issue_pls, Toast.LENGTH_LONG).show();

                }
                progressDialog.hideProgressView();
            }
        }) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {

                HashMap<String, String> params = new HashMap<String, String>();

                params.put("act", AllUrl.CANCEL_REQUEST_ACT_URL_JsonObj);
                params.put("order_id", cancelId);

                return params;
            }

        };
        // Same retry rule as the list request: one retry, with the timeout doubled by the 1.0
        // multiplier.
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(Utility.TIMEOUT, 1, 1.0f));
        MyApplication.getInstance().addToRequestQueue(jsonObjReq);

    }
}
