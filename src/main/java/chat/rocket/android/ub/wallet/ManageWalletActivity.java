/*
 * Drives the wallet screen. Each server call is a form POST on the app's shared Volley queue, and
 * one MyProgressDialog covers them all: it is shown as a call starts and hidden in its reply or
 * error handler. A successful balance read stores the raw answer and calls showSelectedTab, which
 * puts a new fragment in the container. So the tab contents are rebuilt on every resume and after
 * each withdraw or recharge. Adding money is a chain that runs across dialogs and another
 * activity: openDialogAmount, then choosePaymentViaInstamojoOrPaytm, then
 * fetchTokenAndTransactionID and createOrder, then the payment screen, then onActivityResult and
 * updateWalletJson. amountToRecharge carries the amount along that chain.
 */
package chat.rocket.android.ub.wallet;

import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentTransaction;

import chat.rocket.android.R;
import chat.rocket.android.ub.MyApplication;
import chat.rocket.android.ub.drawer.DrawerActivity;
import chat.rocket.android.ub.game.NotificationBellActivity;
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
import com.instamojo.android.activities.PaymentDetailsActivity;
import com.instamojo.android.callbacks.OrderRequestCallBack;
import com.instamojo.android.models.Errors;
import com.instamojo.android.models.Order;

import java.sql.Timestamp;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import org.json.JSONObject;

/**
 * Manage Wallet: the balance (wallet_balance), two tabs, the wallet/bonus history
 * (WalletHistoryFragment, given the wallet_balance answer as WALLET_DETAIL_KEY) and the withdraw
 * requests (WalletWithdrawRequestFragment), plus add money and withdraw.
 * Extra WHICH_TAB_KEY "1" opens the withdraw requests tab; anything else the history tab.
 * Add money goes through Instamojo (then recharge_wallet with its payment id) or the Paytm page
 * (PaytmActivity); the balance is read again on every resume.
 */
public class ManageWalletActivity extends DrawerActivity {

    /**
     * Links startActivityForResult in startPreCreatedUI to onActivityResult; a result that comes
     * back under any other request code is ignored.
     */
    private static final int INSTAMOJO_REQUEST_CODE = 9;

    MyProgressDialog progressDialog;
    int userId;
    TextView txtWalletBalance, txtBonusCash;
    RelativeLayout rlWalletHistory, rlWithdrawRequests;
    TextView txtWalletHistory, txtWithdrawRequests;
    // "0" wallet history, "1" withdraw requests
    String selectedTab = "0";
    // last wallet_balance answer, handed to WalletHistoryFragment
    String walletResponse;
    /**
     * Whole rupees, set only by the add-money path of openDialogAmount.
     * choosePaymentViaInstamojoOrPaytm and updateWalletJson read it later, after the dialog that
     * set it is gone. It is 0 until a valid amount is entered.
     */
    int amountToRecharge;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manage_wallet);
        changeStatusBarColor();
        progressDialog = new MyProgressDialog();
        // Must run before any request, because every request sends userId; it is 0 when no user id
        // was saved.
        userIdFromPreference();
        // Only the exact text "1" selects the withdraw tab; null or any other extra keeps the
        // default "0".
        if ("1".equals(getIntent().getStringExtra(AppConstant.WHICH_TAB_KEY))) {
            selectedTab = "1";
        }
        // showSelectedTab is not called here. The first tab is drawn when the balance read started
        // in onResume answers.
        findByIds();
        // Puts back the amount saved in onSaveInstanceState, so a recharge that finishes after the
        // activity was recreated still sends the amount the user entered.
        if (savedInstanceState != null) {
            amountToRecharge = savedInstanceState.getInt("amount_to_recharge", 0);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only this field is saved by hand; selectedTab and walletResponse are rebuilt by onCreate
        // and the balance read in onResume.
        outState.putInt("amount_to_recharge", amountToRecharge);
    }

    /**
     * onResume also follows onCreate on first launch, so this is where the first balance read and
     * the first tab drawing come from.
     */
    @Override
    public void onResume() {
        super.onResume();
        // Also after the Paytm page or a payment screen, so the balance shown is the server's.
        getJsonRequestWalletDetail();
    }

    private void changeStatusBarColor() {
        Window window = getWindow();
        // Clearing the translucent flag and letting the window draw the system bar background are
        // both needed before the colour set below shows.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // setStatusBarColor exists only from API 21, so older devices keep their default bar.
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
                Intent noti = new Intent(ManageWalletActivity.this, NotificationBellActivity.class);
                startActivity(noti);
            }
        });

        txtWalletBalance = (TextView) findViewById(R.id.txt_wallet_balance);
        Utility.setFontBold(txtWalletBalance, this);
        txtBonusCash = (TextView) findViewById(R.id.txt_bonus_cash_balance);
        Utility.setFont(txtBonusCash, this);

        Button btnAddMoney = (Button) findViewById(R.id.btn_add_money);
        Utility.setFont(btnAddMoney, this);
        btnAddMoney.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Add money and withdraw share one amount dialog; the flag picks the title and
                // what happens after Proceed.
                openDialogAmount(true);
            }
        });
        Button btnWithdraw = (Button) findViewById(R.id.btn_withdraw);
        Utility.setFont(btnWithdraw, this);
        btnWithdraw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openDialogAmount(false);
            }
        });

        rlWalletHistory = (RelativeLayout) findViewById(R.id.rl_wallet_history_tab);
        rlWithdrawRequests = (RelativeLayout) findViewById(R.id.rl_withdraw_requests_tab);
        txtWalletHistory = (TextView) findViewById(R.id.txt_wallet_history_tab);
        txtWithdrawRequests = (TextView) findViewById(R.id.txt_withdraw_requests_tab);
        Utility.setFont(txtWalletHistory, this);
        Utility.setFont(txtWithdrawRequests, this);
        rlWalletHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Before any balance answer has arrived, choosing the history tab only recolours
                // the tabs, because showSelectedTab returns without a fragment.
                selectedTab = "0";
                showSelectedTab();
            }
        });
        rlWithdrawRequests.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedTab = "1";
                showSelectedTab();
            }
        });
    }

    /**
     * Colours the tabs and puts the selected tab's fragment in the container. The history tab
     * waits for the first wallet_balance answer, which calls this again.
     */
    private void showSelectedTab() {
        // The selected tab is drawn red and the other uses the background colour; the colours
        // change even when no fragment is swapped in.
        if (selectedTab.equals("1")) {
            rlWalletHistory.setBackgroundColor(getResources().getColor(R.color.background_color));
            rlWithdrawRequests.setBackgroundColor(getResources().getColor(R.color.red));
        } else {
            rlWalletHistory.setBackgroundColor(getResources().getColor(R.color.red));
            rlWithdrawRequests.setBackgroundColor(getResources().getColor(R.color.background_color));
        }
        try {
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            if (selectedTab.equals("1")) {
                WalletWithdrawRequestFragment fragment = new WalletWithdrawRequestFragment();
                fragmentTransaction.replace(R.id.rl_wallet_container, fragment);
            } else {
                // Returns after recolouring but before commit, so the transaction is dropped and
                // the container keeps whatever it showed.
                if (walletResponse == null) {
                    return;
                }
                WalletHistoryFragment fragment = new WalletHistoryFragment();
                Bundle bundle = new Bundle();
                // Hands over the whole raw answer; the fragment parses both transaction lists from
                // this text.
                bundle.putString(AppConstant.WALLET_DETAIL_KEY, walletResponse);
                fragment.setArguments(bundle);
                fragmentTransaction.replace(R.id.rl_wallet_container, fragment);
            }
            // Any exception while building or committing the transaction is swallowed, and the
            // container stays as it was.
            fragmentTransaction.commit();
        } catch (Exception e) {
        }
    }

    /**
     * wallet_balance: {result, data:{wallet_balance, bonus_cash, transactions, bonus_cash_transactions}}.
     * The whole answer goes to the history tab, which parses the lists itself.
     */
    private void getJsonRequestWalletDetail() {
        // showProgressView does nothing while the spinner is already up, so only one spinner shows
        // when this read is started from another request's reply.
        progressDialog.showProgressView(this);
        StringRequest strReq = new StringRequest(Request.Method.POST,
                AllUrl.MAIN_URL, new Response.Listener<String>() {
            JSONObject jObj = null;
            String result = "";

            @Override
            public void onResponse(String response) {
                Log.e("check", "response " + response);
                try {
                    jObj = new JSONObject(response);
                    result = jObj.getString("result");
                    // The result is compared as text, so only the string "true" updates the
                    // balance; any other answer leaves the old values on screen.
                    if (result.equals("true")) {
                        // Stored before the data fields are parsed. A reply with result "true" but
                        // a broken data block still reaches the history tab.
                        walletResponse = response;
                        JSONObject jData = jObj.getJSONObject("data");
                        // getInt turns a JSON number into an int by cutting off the fraction:
                        // 150.75 becomes 150, which is shown and saved as the text "150".
                        int walletBalance = jData.getInt("wallet_balance");
                        txtWalletBalance.setText(getString(R.string.wallet_balance_rs, "" + walletBalance));
                        Utility.putStringIntInPreferences("" + walletBalance, AppConstant.WALLET_BAL_KEY, ManageWalletActivity.this);
                        // Bonus cash stays the server's text, so a value such as "12.50" is shown
                        // and saved exactly as sent.
                        String bonusCash = jData.getString("bonus_cash");
                        txtBonusCash.setText(getString(R.string.bonus_cash_rs, bonusCash));
                        Utility.putStringIntInPreferences(bonusCash, AppConstant.BONUS_CASH_KEY, ManageWalletActivity.this);
                    }
                } catch (Exception e) {
                }
                // Runs after every parsed or failed success reply, so each balance read replaces
                // the tab's fragment with a new one built from the latest walletResponse.
                showSelectedTab();
                progressDialog.hideProgressView();
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("check", "Error " + error);
                Log.e("check", "Error cause: " + error.getCause());
                Log.e("check", "Error: " + error.getMessage());
                // No showSelectedTab here, so if the first read fails the history tab stays empty
                // until a later read succeeds.
                showErrorToast(error);
                progressDialog.hideProgressView();
            }
        }) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("act", AllUrl.GET_WALLET_LIST_ACT_URL_JsonObj);
                params.put("user_id", "" + userId);
                return params;
            }
        };
        // Turned off so every resume asks the server again instead of reusing an earlier answer.
        strReq.setShouldCache(false);
        // Each try waits Utility.TIMEOUT, and Volley's default retry count applies because reading
        // the balance again changes nothing on the server.
        strReq.setRetryPolicy(new DefaultRetryPolicy(
                Utility.TIMEOUT,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        MyApplication.getInstance().addToRequestQueue(strReq);
    }

    /**
     * Asks for a whole rupee amount, then adds money (choice of payment) or sends a withdraw
     * request.
     */
    private void openDialogAmount(final boolean addMoney) {
        // A full-screen translucent dialog with no title bar; its layout draws the visible box.
        final Dialog dialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar);
        dialog.setContentView(R.layout.dialog_wallet_amount);
        ImageView imgCross = (ImageView) dialog.findViewById(R.id.img_cross);
        imgCross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        TextView txtTitle = (TextView) dialog.findViewById(R.id.txt_wallet_amount_title);
        Utility.setFontBold(txtTitle, this);
        txtTitle.setText(addMoney ? R.string.add_money : R.string.withdraw_money);
        final EditText etAmount = (EditText) dialog.findViewById(R.id.et_amount);
        Utility.setFont(etAmount, this);
        Button btnProceed = (Button) dialog.findViewById(R.id.btn_proceed);
        Utility.setFont(btnProceed, this);
        btnProceed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming first lets " 100 " parse as 100. Empty text, "12.5", "abc" and numbers
                // too large for an int all throw and become 0.
                String text = etAmount.getText().toString().trim();
                int amount;
                try {
                    amount = Integer.parseInt(text);
                } catch (NumberFormatException e) {
                    amount = 0;
                }
                // Zero and negative amounts such as "-5" parse but are rejected here. The dialog
                // stays open with the field error and a toast.
                if (amount <= 0) {
                    etAmount.setError(getString(R.string.please_enter_valid_amount));
                    Toast.makeText(ManageWalletActivity.this, R.string.please_enter_valid_amount, Toast.LENGTH_LONG).show();
                    return;
                }
                // The dialog closes before the next step, so the payment choice dialog or the
                // spinner is the only one on screen.
                dialog.dismiss();
                if (addMoney) {
                    // Kept in the field instead of being passed along, because the amount must
                    // outlive this dialog and come back after the payment activity returns.
                    amountToRecharge = amount;
                    choosePaymentViaInstamojoOrPaytm();
                } else {
                    withdrawJsonRequest(amount);
                }
            }
        });
        dialog.show();
    }

    /**
     * withdraw: {result, message}. The message is shown either way; on "true" the balance is read
     * again and the withdraw requests tab shows the new request.
     */
    private void withdrawJsonRequest(final int amount) {
        progressDialog.showProgressView(this);
        StringRequest strReq = new StringRequest(Request.Method.POST,
                AllUrl.MAIN_URL, new Response.Listener<String>() {
            JSONObject jObj = null;
            String result = "";
            String message = "";

            @Override
            public void onResponse(String response) {
                Log.e("check", "response " + response);
                try {
                    jObj = new JSONObject(response);
                    // If "message" is missing, getString throws after result was set. That leaves
                    // result "true" and message "", so the default toast text is used.
                    result = jObj.getString("result");
                    message = jObj.getString("message");
                } catch (Exception e) {
                }
                // Hidden before the balance read below, so that read can show its own spinner;
                // showProgressView skips while one is already up.
                progressDialog.hideProgressView();
                if (result.equals("true")) {
                    Toast.makeText(ManageWalletActivity.this, message.equals("") ? getString(R.string.withdraw_request_sent) : message, Toast.LENGTH_LONG).show();
                    // Set before the reload so the reload's showSelectedTab opens the withdraw
                    // requests tab, where the new request is listed.
                    selectedTab = "1";
                    getJsonRequestWalletDetail();
                } else {
                    Toast.makeText(ManageWalletActivity.this, message.equals("") ? getString(R.string.failed_pls_try_again) : message, Toast.LENGTH_LONG).show();
                }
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
                params.put("act", AllUrl.WITHDRAW_AMOUNT__ACT_URL_JsonObj);
                params.put("user_id", "" + userId);
                params.put("amount", "" + amount);
                return params;
            }
        };
        strReq.setShouldCache(false);
        // Sent once: a retry could file the request twice.
        strReq.setRetryPolicy(new DefaultRetryPolicy(
                Utility.TIMEOUT,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        MyApplication.getInstance().addToRequestQueue(strReq);
    }

    /*----------------------Recharging wallet by instamojo or paytm---------------------------------*/
    private void choosePaymentViaInstamojoOrPaytm() {
        final Dialog dialogFilter = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar);
        dialogFilter.setContentView(R.layout.dialog_choose_payment_via_instamojo_or_paytm);
        ImageView img_cross = dialogFilter.findViewById(R.id.img_cross);
        img_cross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogFilter.dismiss();
            }
        });
        TextView txt_money_withdraw_request_as_text = dialogFilter.findViewById(R.id.txt_money_withdraw_request_as_text);
        Utility.setFontBold(txt_money_withdraw_request_as_text, this);
        final RadioGroup radioGroup = dialogFilter.findViewById(R.id.radioGroup);
        Button btn_proceed = dialogFilter.findViewById(R.id.btn_proceed);
        Utility.setFont(btn_proceed, this);
        btn_proceed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With nothing checked, the id is -1 and findViewById returns null, so Proceed
                // does nothing and the dialog stays open.
                RadioButton radioButton = dialogFilter.findViewById(radioGroup.getCheckedRadioButtonId());
                if (radioButton == null) {
                    return;
                }
                // The route is chosen by comparing the checked button's label with string
                // resources and the literal "Paytm"; a label that matches none of them does
                // nothing.
                String value = radioButton.getText().toString();
                String wallet = getResources().getString(R.string.other_wallet);
                String instamojo = getResources().getString(R.string.instamojo);
                if (value.equals(wallet) || value.equals(instamojo)) {
                    // The amount goes on as text, for example amountToRecharge 250 becomes "250".
                    fetchTokenAndTransactionID("" + amountToRecharge);
                    dialogFilter.dismiss();
                } else if (value.equals("Paytm")) {
                    // The amount is added as a query parameter. convertToUrl then escapes
                    // characters a URL may not hold, and gives the text back unchanged if it
                    // cannot be parsed as a URL.
                    String url_paytm = AllUrl.MAIN_URL + "?act=" + AllUrl.PAYTM_URL_JsonObj + "&user_id=" + userId + "&amount=" + amountToRecharge;
                    String encodeUrl = Utility.convertToUrl(url_paytm).toString();
                    Log.d("check", "paytm url " + encodeUrl);
                    // The Paytm page does not report back here; the next onResume reads the
                    // balance again instead.
                    Intent intent = new Intent(ManageWalletActivity.this, PaytmActivity.class);
                    intent.putExtra(AppConstant.PAYTM_URL_KEY, encodeUrl);
                    startActivity(intent);
                    dialogFilter.dismiss();
                }
            }
        });
        dialogFilter.show();
    }

    // fetch access token from instamojo server, then create the order
    private void fetchTokenAndTransactionID(final String amount) {
        // Stays up across the token call and is hidden in each handler before createOrder, which
        // shows its own spinner once the order passes validation.
        progressDialog.showProgressView(this);
        StringRequest postRequest = new StringRequest(Request.Method.POST, AllUrl.INSTAMOJO_TOKEN_URL,
                new Response.Listener<String>() {
                    String access_token = "";

                    @Override
                    public void onResponse(String response) {
                        Log.e("check", "response " + response);
                        try {
                            JSONObject jObj = new JSONObject(response);
                            // A reply without access_token goes to the catch: the spinner closes,
                            // a toast shows and no order is created.
                            access_token = jObj.getString("access_token");
                        } catch (Exception e) {
                            progressDialog.hideProgressView();
                            showToast(getString(R.string.failed_pls_try_again));
                            return;
                        }
                        progressDialog.hideProgressView();
                        Random rand = new Random();
                        int x = rand.nextInt(100000);
                        Timestamp tsTemp = new Timestamp(System.currentTimeMillis());
                        Toast.makeText(ManageWalletActivity.this, R.string.please_wait, Toast.LENGTH_LONG).show();
                        // userId, a random number from 0 to 99999 and the current epoch
                        // milliseconds joined by "_". For user 42 and draw 5831 this gives
                        // "42_5831_" followed by the milliseconds, which makes a repeat within one
                        // user unlikely.
                        String transaction_id = userId + "_" + x + "_" + tsTemp.getTime();
                        createOrder(access_token, transaction_id, amount);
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
                params.put("client_id", "YOUR_INSTAMOJO_CLIENT_ID");
                params.put("client_secret", "YOUR_INSTAMOJO_CLIENT_SECRET");
                params.put("grant_type", "client_credentials");
                return params;
            }
        };
        // One retry with backoff multiplier 1.0. Volley grows the timeout by itself for the retry,
        // so the second try waits 60 s after a first try of 30 s.
        postRequest.setRetryPolicy(new DefaultRetryPolicy(
                Utility.TIMEOUT,
                1,
                1.0f));
        MyApplication.getInstance().addToRequestQueue(postRequest);
    }

    // start new order and checkout
    private void createOrder(String accessToken, String transaction_Id, String amount) {
        // Each of these comes back as "" when nothing was saved; the Order checks below are what
        // act on such values.
        String name = Utility.getStringFromPreferences(AppConstant.USER_NIC_NAME_KEY, this);
        String email = Utility.getStringFromPreferences(AppConstant.USER_EMAIL_KEY, this);
        String phone = Utility.getStringFromPreferences(AppConstant.USER_MOBILE_KEY, this);
        String purpose = "Wallet recharge";
        Order order = new Order(accessToken, transaction_Id, name, email, phone, amount, purpose);
        order.setWebhook("http://your.server.com/webhook/");
        // Checked on the device before any network call. Each failed part shows its own toast and
        // no request is sent.
        if (!order.isValid()) {
            if (!order.isValidTransactionID()) {
                showToast("Transaction is Invalid");
            }
            if (!order.isValidRedirectURL()) {
                showToast("Redirection URL is invalid");
            }
            if (!order.isValidWebhook()) {
                showToast("Webhook URL is invalid");
            }
            return;
        }
        // Shown only after validation, so an order that fails locally never leaves a spinner up.
        progressDialog.showProgressView(this);

        OrderRequestCallBack callBack = new OrderRequestCallBack() {
            @Override
            public void onFinish(final Order order, final Exception error) {
                // The toasts and startActivityForResult are switched to the UI thread here,
                // whichever thread the library calls back on.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        progressDialog.hideProgressView();
                        if (error != null) {
                            if (error instanceof Errors.ConnectionError) {
                                showToast("No internet connection");
                            } else if (error instanceof Errors.ServerError) {
                                showToast("Server Error. Try again");
                            } else if (error instanceof Errors.AuthenticationError) {
                                showToast("Access token is invalid or expired. Please Update the token!!");
                            } else if (error instanceof Errors.ValidationError) {
                                Errors.ValidationError validationError = (Errors.ValidationError) error;
                                // Only the first invalid field is reported, in the order
                                // transaction id, redirect URL, then webhook.
                                if (!validationError.isValidTransactionID()) {
                                    showToast("Transaction ID is not Unique");
                                    return;
                                }
                                if (!validationError.isValidRedirectURL()) {
                                    showToast("Redirect url is invalid");
                                    return;
                                }
                                if (!validationError.isValidWebhook()) {
                                    showToast("Webhook url is invalid");
                                    return;
                                }
                            } else {
                                showToast(error.getMessage());
                            }
                            // Every error ends here; only an order without an error opens the
                            // payment screen.
                            return;
                        }
                        startPreCreatedUI(order);
                    }
                });
            }
        };

        com.instamojo.android.network.Request request = new com.instamojo.android.network.Request(order, callBack);
        request.execute();
    }

    //Start Instamojo Payment order
    private void startPreCreatedUI(Order order) {
        Intent intent = new Intent(this, PaymentDetailsActivity.class);
        intent.putExtra("order", order);
        // The result comes back in onActivityResult under INSTAMOJO_REQUEST_CODE.
        startActivityForResult(intent, INSTAMOJO_REQUEST_CODE);
    }

    private void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    //Listen to the response once the payment is completed or failed.
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null result intent is ignored without a toast, and the balance shown is refreshed only
        // by the next onResume.
        if (requestCode == INSTAMOJO_REQUEST_CODE && data != null) {
            String orderId = data.getStringExtra("orderId");
            String transactionID = data.getStringExtra("transactionID");
            String paymentID = data.getStringExtra("paymentID");
            // Cancelled only when both ids are missing. If either one is present, the wallet
            // credit request is sent.
            if (transactionID == null && paymentID == null) {
                showToast("Oops!! Payment was cancelled");
            } else {
                updateWalletJson(orderId, transactionID, paymentID);
            }
        }
    }

    /**
     * recharge_wallet after a completed payment: {result, message}. The message is shown; the
     * balance is read again either way.
     */
    private void updateWalletJson(String orderId, String transactionID, final String paymentID) {
        progressDialog.showProgressView(this);
        StringRequest postRequest = new StringRequest(Request.Method.POST, AllUrl.MAIN_URL,
                new Response.Listener<String>() {
                    String result = "";
                    String message = "";

                    @Override
                    public void onResponse(String response) {
                        Log.e("check", "response " + response);
                        try {
                            JSONObject jObj = new JSONObject(response);
                            result = jObj.getString("result");
                            message = jObj.getString("message");
                        } catch (Exception e) {
                        }
                        // Parsed like the withdraw reply: a missing message leaves "", and the
                        // default text for that result is shown instead.
                        if (result.equals("true")) {
                            Toast.makeText(ManageWalletActivity.this, message.equals("") ? getString(R.string.money_added_to_wallet) : message, Toast.LENGTH_LONG).show();
                        } else {
                            Toast.makeText(ManageWalletActivity.this, message.equals("") ? getString(R.string.failed_pls_try_again) : message, Toast.LENGTH_LONG).show();
                        }
                        progressDialog.hideProgressView();
                        // Reads the balance again whatever the outcome, so the screen shows what
                        // the server actually credited.
                        getJsonRequestWalletDetail();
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
                Map<String, String> params = new HashMap<String, String>();
                params.put("act", AllUrl.PAYMENT_URL_WALLET_RECHARGE_ACT_URL_JsonObj);
                params.put("user_id", userId + "");
                // Sends the amount from the field, not from the payment result; the orderId and
                // transactionID passed in are not sent.
                params.put("amount", amountToRecharge + "");
                // Adding "" turns a missing payment id into the text "null".
                params.put("payment_id", paymentID + "");
                return params;
            }
        };
        postRequest.setShouldCache(false);
        // Zero retries, so one completed payment produces at most one recharge request from here.
        postRequest.setRetryPolicy(new DefaultRetryPolicy(
                Utility.TIMEOUT,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        MyApplication.getInstance().addToRequestQueue(postRequest);
    }

    private void showErrorToast(VolleyError error) {
        // Volley's NoConnectionError is a kind of NetworkError, so it must be checked here, before
        // the NetworkError branch, to get the timeout message. Error types that match no branch
        // show no toast.
        if (error instanceof TimeoutError || error instanceof NoConnectionError) {
            Toast.makeText(ManageWalletActivity.this, R.string.time_out_error_msg, Toast.LENGTH_LONG).show();
        } else if (error instanceof AuthFailureError) {
            Toast.makeText(ManageWalletActivity.this, R.string.there_was_an_issue_pls, Toast.LENGTH_LONG).show();
        } else if (error instanceof ServerError) {
            Toast.makeText(ManageWalletActivity.this, R.string.there_was_an_issue_pls, Toast.LENGTH_LONG).show();
        } else if (error instanceof NetworkError) {
            Toast.makeText(ManageWalletActivity.this, R.string.there_was_an_issue_pls, Toast.LENGTH_LONG).show();
        } else if (error instanceof ParseError) {
            Toast.makeText(ManageWalletActivity.this, R.string.there_was_an_issue_pls, Toast.LENGTH_LONG).show();
        }
    }
}
