/*
 * Shows one redeemable product's details and sends a redeem request for it along with an in-game
 * ID typed by the user. onCreate reads the product id and user id from preferences, binds the
 * views, sets up a horizontal list and then posts a detail request. That request's response fills
 * the text fields, loads the banner image and builds the related-product list. Tapping a related
 * item writes that item's id to the same preference and restarts this screen, so that preference
 * decides which product is shown. Redeem posts the stored ids and the typed ID and shows the
 * server's reply in a dialog, with a progress view shown during each request.
 */
package chat.rocket.android.ub.redeem;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import chat.rocket.android.R;
import chat.rocket.android.ub.MyApplication;
import chat.rocket.android.ub.drawer.DrawerActivity;
import chat.rocket.android.ub.game.SubscriptionActivity;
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
import com.android.volley.toolbox.ImageRequest;
import com.android.volley.toolbox.StringRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements JoinNowClick so the related-product adapter can report a tapped item by its position
 * in notificationList.
 */
public class RedeemDetailsCoinActivity extends DrawerActivity implements RelatedProductRecyclerViewAdapter.JoinNowClick {
    private RecyclerView mRecyclerView;
    private RecyclerView.Adapter mAdapter;
    private RecyclerView.LayoutManager mLayoutManager;
    /**
     * Related products parsed from the detail response. It is cleared at the start of each detail
     * request and read by position in onJoinNowClick and in the item click listener.
     */
    ArrayList<RedeemModel> notificationList = new ArrayList<>();
    String tproduct_id;
    String tproduct_name;
    String tprice;
    String tregular_price;
    /**
     * Filled from the detail response's data object. When it is an empty string, the price label
     * falls back to tregular_price.
     */
    String tsale_price;
    String tstock_status;
    String timage;
    String tgame;
    /**
     * Read once in onCreate from PRODUCT_ID_KEY and sent as the product id in both the detail and
     * the redeem requests.
     */
    String productId;
    String tshort_description, tnote;

    TextView txtName, txt_price, txt_product_description, txt_note;
    /**
     * True from the start of the detail request until either of its callbacks finishes.
     */
    boolean isRunning;
    /**
     * Sent as "user_id" in the detail request and as "userid" in the redeem request.
     */
    int userId;
    MyProgressDialog progressDialog;
    RelativeLayout rlRedeemNow;
    EditText et_in_game_id;
    int coins;
    ImageView imgTournament, imgOrder, imgGetVip;
    TextView txtOrder;
    /**
     * Captured in the redeem click handler just before redeemRequest. Volley calls getParams when
     * it builds the body, so this value must be set before the request is queued.
     */
    String tempInGameId;

    /**
     * The order matters: the progress dialog, ids and views must all exist before
     * getJsonRequestDetailRedeemCoin runs, because its getParams and response handler read them.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.redeem_coin_detail_activity);
        changeStatusBarColor();
        progressDialog = new MyProgressDialog();

        // Written either by a screen that launches this one or by onJoinNowClick below.
        productId = Utility.getStringFromPreferences(AppConstant.PRODUCT_ID_KEY, this);
        userIdFromPreference();
        findByIds();
        recyclerWork();
        getJsonRequestDetailRedeemCoin();
    }

    /**
     * Clears the translucent-status flag and asks the window to draw system bar backgrounds, which
     * setStatusBarColor needs to take effect. The color itself is set only on API 21 and above.
     */
    private void changeStatusBarColor() {
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        if (Build.VERSION.SDK_INT >= 21) {
            window.setStatusBarColor(getResources().getColor(R.color.black));
        }
    }

    private void userIdFromPreference() {
        userId = Utility.getIntFromPreferences(AppConstant.USER_ID_KEY, this);
        Log.d("check", "userId " + userId);
    }

    /**
     * Binds the views and wires their click handlers. The VIP preference decides whether the Get
     * VIP entry or the Orders entries are visible.
     */
    private void findByIds() {
        txtOrder = (TextView) findViewById(R.id.txt_orders);
        // The Orders text and the Orders image both open OrderRedeemActivity.
        txtOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.d("check", "Order");
                Intent intent = new Intent(RedeemDetailsCoinActivity.this, OrderRedeemActivity.class);
                startActivity(intent);

            }
        });

        imgOrder = (ImageView) findViewById(R.id.img_orders);
        imgOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.d("check", "Order");
                Intent intent = new Intent(RedeemDetailsCoinActivity.this, OrderRedeemActivity.class);
                startActivity(intent);

            }
        });

        imgGetVip = (ImageView) findViewById(R.id.img_getvip);
        imgGetVip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(RedeemDetailsCoinActivity.this, SubscriptionActivity.class);
                startActivity(intent);
            }
        });

        // VIP true hides Get VIP and shows the Orders entries; false does the reverse.
        if (Utility.getBooleanFromPreferences(AppConstant.VIP_PLAN_KEY, this)) {
            imgGetVip.setVisibility(View.GONE);
            imgOrder.setVisibility(View.VISIBLE);
            txtOrder.setVisibility(View.VISIBLE);
        } else {
            imgGetVip.setVisibility(View.VISIBLE);
            imgOrder.setVisibility(View.GONE);
            txtOrder.setVisibility(View.GONE);
        }

        et_in_game_id = (EditText) findViewById(R.id.et_in_game_id);
        rlRedeemNow = (RelativeLayout) findViewById(R.id.rl_redeem_now);
        rlRedeemNow.setClickable(true);
        rlRedeemNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.d("check", "Redeem now");
                tempInGameId = et_in_game_id.getText().toString();
                // Only an exactly empty field is rejected. Input such as " " passes and is sent as
                // the in-game ID.
                if (tempInGameId.equals("")) {
                    String str = getResources().getString(R.string.please_enter_in_game_id);
                    et_in_game_id.setError(str);
                    Toast.makeText(RedeemDetailsCoinActivity.this, str, Toast.LENGTH_LONG).show();
                } else {
                    redeemRequest();

                }
            }
        });

        ImageView img_back = (ImageView) findViewById(R.id.img_back);
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        imgTournament = (ImageView) findViewById(R.id.img_banner);
        txtName = (TextView) findViewById(R.id.txt_product_name);
        txt_price = (TextView) findViewById(R.id.txt_price);
        txt_product_description = (TextView) findViewById(R.id.txt_product_description);
        txt_note = (TextView) findViewById(R.id.txt_note);

    }


    /**
     * Only the horizontal layout manager is set here. The adapter is attached later, when the
     * detail response arrives.
     */
    private void recyclerWork() {
        mRecyclerView = (RecyclerView) findViewById(R.id.my_recycler_view_tournaments);
        mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        mRecyclerView.setLayoutManager(mLayoutManager);
    }

    /**
     * Posts to MAIN_URL with act, product_id and user_id. The response sets the product fields,
     * rebuilds notificationList and updates the UI.
     */
    private void getJsonRequestDetailRedeemCoin() {
        isRunning = true;
        // Clearing first keeps the list from collecting duplicate entries if the request runs
        // again.
        notificationList.clear();
        progressDialog.showProgressView(this);


        StringRequest MyStringRequest = new StringRequest(Request.Method.POST, AllUrl.MAIN_URL, new Response.Listener<String>() {
            // These are fields of the anonymous listener, so result starts as "". If parsing
            // throws before "success" is read, result stays "" and the second block skips every UI
            // update.
            JSONObject jObj = null;
            String result = "";

            @Override
            public void onResponse(String response) {
                Log.e("check", "response " + response);
                try {
                    String json = response;
                    jObj = new JSONObject(json);
                    result = jObj.getString("success");
                    // A missing key throws and ends this try block at that point. Fields assigned
                    // before the failure keep their new values, and those after it keep their
                    // earlier ones.
                    coins = jObj.getInt("coins");

                    JSONObject object = jObj.getJSONObject("data");
                    // The discarded getString results still throw when a key is missing, so these
                    // calls act as presence checks.
                    object.getString("product_id");
                    tproduct_name = object.getString("product_name");
                    object.getString("price");
                    tregular_price = object.getString("regular_price");
                    tsale_price = object.getString("sale_price");
                    object.getString("stock_status");
                    timage = object.getString("image");
                    object.getString("game");
                    tshort_description = object.getString("short_description");
                    tnote = object.getString("note");


                    // Related items are parsed only when success is the string "true".
                    if (result.equals("true")) {

                        JSONArray jsonA = jObj.getJSONArray("related");
                        Log.e("check", "jsonA " + jsonA.toString());
                        // Each related entry must carry all eight keys. If one is missing, the
                        // throw stops the loop: earlier entries stay in the list and later ones
                        // are dropped.
                        for (int i = 0; i < jsonA.length(); i++) {
                            JSONObject jsonObj = jsonA.getJSONObject(i);
                            String product_id = jsonObj.getString("product_id");
                            String product_name = jsonObj.getString("product_name");
                            String price = jsonObj.getString("price");
                            String regular_price = jsonObj.getString("regular_price");
                            String sale_price = jsonObj.getString("sale_price");
                            String stock_status = jsonObj.getString("stock_status");
                            String image = jsonObj.getString("image");
                            String game = jsonObj.getString("game");

                            Log.d("check", "product_id    " + product_id);
                            Log.d("check", "product_name  " + product_name);
                            Log.d("check", "price         " + price);
                            Log.d("check", "regular_price " + regular_price);
                            Log.d("check", "sale_price    " + sale_price);
                            Log.d("check", "stock_status  " + stock_status);
                            Log.d("check", "image         " + image);
                            Log.d("check", "game          " + game);

                            RedeemModel fp = new RedeemModel(product_id, product_name, price, regular_price, sale_price,
                                    stock_status, image, game);
                            notificationList.add(fp);

                        }

                    }

                } catch (Exception ex) {

                }

                // This is a separate try block, so exceptions from parsing above do not keep the
                // UI update from being attempted once result is "true".
                try {

                    if (result.equals("true")) {
                        Log.e("check", "Notification list size " + notificationList.size());
                        // A new adapter is built on each response over the shared
                        // notificationList.
                        mAdapter = new RelatedProductRecyclerViewAdapter(notificationList, RedeemDetailsCoinActivity.this);
                        mRecyclerView.setAdapter(mAdapter);
                        getTournamentImageRequest(timage);
                        txtName.setText(tproduct_name);
                        txt_price.setText(tregular_price);
                        txt_product_description.setText(tshort_description);
                        txt_note.setText(tnote);

                        // For example, a sale_price of "" with a regular_price of "500" shows
                        // "UBC500", while a sale_price of "450" shows "UBC450".
                        if (tsale_price.equals("")) {
                            txt_price.setText("UBC" + tregular_price);
                        } else {
                            txt_price.setText("UBC" + tsale_price);
                        }

                        ((RelatedProductRecyclerViewAdapter) mAdapter).setOnItemClickListener(new
                                                                                                      RelatedProductRecyclerViewAdapter.MyTournamentClickListener() {
                                                                                                          @Override
                                                                                                          public void onItemClick(int position,
                                                                                                                                  View v) {
                                                                                                              // Item clicks only log the product id. Navigation
                                                                                                              // goes through onJoinNowClick instead.
                                                                                                              Log.d("check", "userId " + notificationList.get(position).getProduct_id());
                                                                                                          }

                                                                                                      });

                    }
                } catch (Exception ex) {
                    Log.d("check", "Exception " + ex);

                }

                // This runs after both try blocks, and their exceptions are caught, so the
                // progress view is hidden whether parsing succeeds or fails.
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
                // Timeout and no-connection errors share the time-out message, and the other
                // listed types show a generic one. A VolleyError of any other type shows no toast,
                // but the progress view is still hidden.
                if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                    Toast.makeText(RedeemDetailsCoinActivity.this, R.string.time_out_error_msg, Toast.LENGTH_LONG).show();
                } else if (error instanceof AuthFailureError) {
                    Toast.makeText(RedeemDetailsCoinActivity.this, R.string.there_was_an_issue_pls, Toast.LENGTH_LONG).show();
                } else if (error instanceof ServerError) {
                    Toast.makeText(RedeemDetailsCoinActivity.this, R.string.there_was_an_issue_pls, Toast.LENGTH_LONG).show();
                } else if (error instanceof NetworkError) {
                    Toast.makeText(RedeemDetailsCoinActivity.this, R.string.there_was_an_issue_pls, Toast.LENGTH_LONG).show();
                } else if (error instanceof ParseError) {
                    Toast.makeText(RedeemDetailsCoinActivity.this, R.string.there_was_an_issue_pls, Toast.LENGTH_LONG).show();
                }
                isRunning = false;
                progressDialog.hideProgressView();

            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();

                params.put("act", AllUrl.GET_PRODUCT_DETAIL_URL_JsonObj);
                params.put("product_id", "" + productId);
                params.put("user_id", "" + userId);
                return params;
            }
        };
        // With caching off, each opening of the screen fetches fresh details from the server.
        MyStringRequest.setShouldCache(false);
        int socketTimeout = Utility.TIMEOUT;
        // Uses Utility.TIMEOUT as the initial timeout, with Volley's default retry count and
        // backoff multiplier.
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        MyStringRequest.setRetryPolicy(policy);
        MyApplication.getInstance().addToRequestQueue(MyStringRequest);
    }

    /**
     * Does nothing when the URL is the literal string "false". Passing 0 for width and height
     * leaves the bitmap unscaled, and on failure the default tournament drawable is shown.
     */
    private void getTournamentImageRequest(String img_url) {

        if (!img_url.equals("false")) {


            ImageRequest MyImageRequest = new ImageRequest(
                    Utility.convertToUrl(img_url).toString(),
                    new Response.Listener<Bitmap>() {
                        @Override
                        public void onResponse(Bitmap response) {
                            imgTournament.setImageBitmap(response);
                        }
                    }, 0, 0, null,
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            imgTournament.setImageResource(R.drawable.default_game_tournament_icon);
                        }
                    }
            );
            MyApplication.getInstance().addToRequestQueue(MyImageRequest);
        }
    }

    /**
     * Stores the tapped item's product id under PRODUCT_ID_KEY, then starts a fresh instance of
     * this screen and finishes this one. The new instance reads that id in onCreate.
     */
    @Override
    public void onJoinNowClick(int position) {
        Log.d("check", "Related click " + position);
        Utility.putStringIntInPreferences(notificationList.get(position).getProduct_id(), AppConstant.PRODUCT_ID_KEY, this);
        startActivity(new Intent(this, RedeemDetailsCoinActivity.class));
        finish();
    }

    /**
     * Posts act, userid, productid, a fixed quantity of "1" and ingameid. Both success and failure
     * replies are shown in a toast and the result dialog.
     */
    private void redeemRequest() {

        progressDialog.showProgressView(this);
        StringRequest MyStringRequest = new StringRequest(Request.Method.POST, AllUrl.MAIN_URL, new Response.Listener<String>() {
            JSONObject jObj;
            // Both strings start empty, so a parse failure leads to the else branch with an empty
            // message.
            String result = "", message = "";

            @Override
            public void onResponse(String response) {
                Log.e("check", "response " + response);

                try {
                    String json = response;
                    jObj = new JSONObject(json);
                    // This reply is keyed "result", while the detail reply uses "success".
                    result = jObj.getString("result");
                    message = jObj.getString("message");

                    Log.e("check", "result " + result);
                } catch (Exception ex) {

                }
                if (result.equals("true")) {
                    Toast.makeText(RedeemDetailsCoinActivity.this, message, Toast.LENGTH_LONG).show();
                    openDialogRegisterSuccess(result, message);
                    // Only a successful redeem disables the button, so the same screen cannot
                    // submit that product again. A failure leaves it enabled for another try.
                    rlRedeemNow.setClickable(false);
                } else {
                    Toast.makeText(RedeemDetailsCoinActivity.this, message, Toast.LENGTH_LONG).show();
                    openDialogRegisterSuccess(result, message);
                }
                progressDialog.hideProgressView();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("check", "Error: " + error.getMessage());
                if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                    Toast.makeText(RedeemDetailsCoinActivity.this, R.string.time_out_error_msg, Toast.LENGTH_LONG).show();
                } else if (error instanceof AuthFailureError) {
                    Toast.makeText(RedeemDetailsCoinActivity.this, R.string.there_was_an_issue_pls, Toast.LENGTH_LONG).show();
                } else if (error instanceof ServerError) {
                    Toast.makeText(RedeemDetailsCoinActivity.this, R.string.there_was_an_issue_pls, Toast.LENGTH_LONG).show();
                } else if (error instanceof NetworkError) {
                    Toast.makeText(RedeemDetailsCoinActivity.this, R.string.there_was_an_issue_pls, Toast.LENGTH_LONG).show();
                } else if (error instanceof ParseError) {
                    Toast.makeText(RedeemDetailsCoinActivity.this, R.string.there_was_an_issue_pls, Toast.LENGTH_LONG).show();
                }
                progressDialog.hideProgressView();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("act", AllUrl.REDEEM_REQUEST_ACT_URL_JsonObj);


                params.put("userid", "" + userId);
                params.put("productid", productId);
                params.put("quantity", "1");
                params.put("ingameid", tempInGameId);

                return params;
            }
        };
        int socketTimeout = Utility.TIMEOUT;
        // With a retry count of 0, Volley does not resend after a timeout, so a slow reply cannot
        // produce a second redeem post.
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        MyStringRequest.setRetryPolicy(policy);
        MyApplication.getInstance().addToRequestQueue(MyStringRequest);
    }


    /**
     * Builds a full-screen translucent dialog from dialog_redeem_coin. When result is "true" it
     * shows the success icon and fixed text; otherwise it keeps the server's message, shows the
     * failure title and hides the delivery-status line.
     */
    private void openDialogRegisterSuccess(final String result, String msg) {
        final Dialog dialogFilter = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar);
        dialogFilter.setContentView(R.layout.dialog_redeem_coin);
        ImageView img_cross = (ImageView) dialogFilter.findViewById(R.id.img_cross);
        img_cross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogFilter.dismiss();
            }
        });

        TextView txtMoneyWithdraw = (TextView) dialogFilter.findViewById(R.id.txt_money_withdraw_request_as_text);
        Utility.setFontBold(txtMoneyWithdraw, this);

        TextView txtGoodLuck = (TextView) dialogFilter.findViewById(R.id.txt_good_luck);
        Utility.setFont(txtGoodLuck, this);
        txtGoodLuck.setText("Check delivery status in My Orders");

        TextView txtMessage = (TextView) dialogFilter.findViewById(R.id.txt_message);
        // On success this server message is replaced a few lines below by the fixed acceptance
        // text.
        txtMessage.setText(msg);
        Utility.setFont(txtMessage, this);

        ImageView imgCheck = (ImageView) dialogFilter.findViewById(R.id.img_withdraw_request);
        if (result.equals("true")) {
            imgCheck.setImageResource(R.drawable.icon_registered_successfully);
            txtMessage.setText("Redeem Request has been accepted.");
            txtMoneyWithdraw.setText(getResources().getString(R.string.redeemed_successfully));
        } else {
            imgCheck.setImageResource(R.drawable.img_filter);
            txtMoneyWithdraw.setText(getResources().getString(R.string.redeemed_failed));
            txtGoodLuck.setVisibility(View.GONE);
        }

        Button btnClose = (Button) dialogFilter.findViewById(R.id.btn_close);
        Utility.setFont(btnClose, this);
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogFilter.dismiss();
            }
        });



        Button btnCoupon = (Button) dialogFilter.findViewById(R.id.btn_get_subscribe);
        // The subscribe button is hidden for VIP users, matching the Get VIP icon on the main
        // screen.
        if (Utility.getBooleanFromPreferences(AppConstant.VIP_PLAN_KEY, this)) {
            btnCoupon.setVisibility(View.GONE);
        } else {
            btnCoupon.setVisibility(View.VISIBLE);
        }
        Utility.setFont(btnCoupon, this);
        // Opens SubscriptionActivity and then dismisses the dialog, so returning to this screen
        // does not show it again.
        btnCoupon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.d("check", "Subscription");
                Intent intent = new Intent(RedeemDetailsCoinActivity.this, SubscriptionActivity.class);
                startActivity(intent);
                dialogFilter.dismiss();
            }
        });
        dialogFilter.show();
    }


}
