/*
 * Lets the user enter a password-reset code for the account id passed in the launching intent,
 * checks it with the server, and moves on to the reset-password screen. onCreate reads the id,
 * binds the views and sets up two broadcast receivers that write an incoming code into the input
 * field. The one registered through LocalBroadcastManager between onResume and onPause also
 * submits the code at once. The button and the resend link call varifyOTP and sendOTP, which each
 * show the shared progress view, post a form to AllUrl.MAIN_URL through the application's Volley
 * queue, and hide the view again in both the response and error callbacks. A "true" verify result
 * hands the same id to ResetPasswordActivity and closes this screen.
 */
package chat.rocket.android.ub.login;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import chat.rocket.android.R;
import chat.rocket.android.ub.MyApplication;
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

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Acts as its own click listener, so every clickable view is routed to onClick and told apart
 * there by view id.
 */
public class ForgotPassEnterOTPActivity extends AppCompatActivity implements View.OnClickListener {

    TextView txtSignUp, txtSignIn, txtResendOtp;
    AutoCompleteTextView txtEmail;
    Button btnForgotPass;
    /**
     * One progress view shared by both requests; each request shows it when it starts and hides it
     * in its callbacks.
     */
    MyProgressDialog progressDialog;
    /**
     * Account id from the launching intent. It is sent unchanged as user_id by both resend and
     * verify and is handed on to the reset screen. It is null if the extra is absent.
     */
    String userId;
    /**
     * Local receiver for the "otp" action. It is registered only while the activity is resumed, so
     * codes broadcast while it is paused are not seen.
     */
    private BroadcastReceiver mRegistrationBroadcastReceiver;
    /**
     * Context-registered receiver that lives from onCreate to onDestroy and only fills the field,
     * without verifying.
     */
    MyReceiver myReceriver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView; requesting them afterwards
        // throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        requestWindowFeature(Window.FEATURE_ACTION_BAR);
        setContentView(R.layout.enter_otp_latout);
        changeStatusBarColor();
        progressDialog = new MyProgressDialog();
        // getIntentWork fills userId and findById fills txtEmail before either receiver is
        // registered, so no broadcast can arrive while those fields are still unset.
        getIntentWork();
        findById();
        clickListener();
        // Only an intent whose action equals "otp" exactly is handled. The code in its "message"
        // extra is shown and then verified right away, as if the button had been pressed.
        mRegistrationBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Log.e("mcheck", "otp receive");
                if (intent.getAction().equals("otp")) {
                    String otp = intent.getStringExtra("message");
                    txtEmail.setText(otp);
                    varifyOTP(otp, userId);
                }

            }
        };


        // Intent action matching is case-sensitive, so this receiver sees only "OTP" broadcasts
        // and the local one only "otp" broadcasts.
        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("OTP");

        myReceriver = new MyReceiver();
        // RECEIVER_NOT_EXPORTED keeps broadcasts from other apps away from this receiver; the
        // registration is undone in onDestroy.
        ContextCompat.registerReceiver(this, myReceriver, intentFilter,
                ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    /**
     * Puts the "message" extra into the input field and leaves submission to the user.
     */
    class MyReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            Log.e("mcheck", "My receiver");
            String message = intent.getStringExtra("message");
            txtEmail.setText(message);
        }
    }

    /**
     * Binds the layout views to fields and applies the app fonts; the two local TextViews only get
     * a font and are not kept. It must run before clickListener and before any receiver writes to
     * txtEmail.
     */
    private void findById() {
        TextView txtForgotPassMsg = (TextView) findViewById(R.id.txt_forgot_pass_text);
        TextView txtCopyRight = (TextView) findViewById(R.id.txt_copy_right);
        Utility.setFont(txtForgotPassMsg, this);
        Utility.setFont(txtCopyRight, this);
        txtSignUp = (TextView) findViewById(R.id.txt_sign_up);
        txtSignIn = (TextView) findViewById(R.id.txt_sign_in);
        txtResendOtp = (TextView) findViewById(R.id.txt_resend_otp);
        txtEmail = (AutoCompleteTextView) findViewById(R.id.txt_username_email);
        btnForgotPass = (Button) findViewById(R.id.btn_forgot_pass);
        Utility.setFont(txtEmail, this);
        Utility.setFont(txtSignIn, this);
        Utility.setFont(txtResendOtp, this);
        Utility.setFont(txtSignUp, this);
        Utility.setFontBold(btnForgotPass, this);
    }

    private void clickListener() {
        txtSignUp.setOnClickListener(this);
        txtSignIn.setOnClickListener(this);
        txtResendOtp.setOnClickListener(this);
        btnForgotPass.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Sign-up replaces this screen instead of stacking on top of it.
            case R.id.txt_sign_up:
                Intent intent = new Intent(ForgotPassEnterOTPActivity.this, SignUpActivity.class);
                startActivity(intent);
                finish();
                break;
            case R.id.txt_sign_in:
                Intent intent2 = new Intent(ForgotPassEnterOTPActivity.this, LoginActActivity.class);
                // FLAG_ACTIVITY_CLEAR_TOP brings an existing login screen in the task to the front
                // and removes the screens above it, rather than adding a second copy.
                intent2.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent2);
                finish();
                break;
            case R.id.txt_resend_otp:
                Log.d("check", "REsend OTP");
                // Resending asks the server for a new code for the same userId; the typed text is
                // not used.
                sendOTP(userId);
                break;
            case R.id.btn_forgot_pass:
                String email_username = txtEmail.getText().toString();
                // Only the exact empty string is rejected, with both a toast and an inline error
                // on the field. Any other text, including spaces, is submitted as typed.
                if (email_username.equals("")) {
                    Toast.makeText(ForgotPassEnterOTPActivity.this, R.string.please_enter_otp, Toast.LENGTH_SHORT).show();
                    String err = getResources().getString(R.string.please_enter_otp);
                    txtEmail.setError(err);
                } else {
                    varifyOTP(email_username, userId);
                }
                break;
        }
    }

    // change status bar color
    private void changeStatusBarColor() {
        Window window = getWindow();
        // Clearing the translucent flag and enabling system-bar backgrounds lets setStatusBarColor
        // take effect. That call exists only from API 21, hence the version check.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        if (Build.VERSION.SDK_INT >= 21) {
            window.setStatusBarColor(getResources().getColor(R.color.black));
        }
    }

    /**
     * Reads the account id that the previous screen stored under USER_ID_FORGOT_KEY.
     */
    public void getIntentWork() {
        Intent intent = getIntent();
        userId = intent.getStringExtra(AppConstant.USER_ID_FORGOT_KEY);
        Log.d("check", "userId " + userId);
    }

    // send OTP for forgot password.
    private void sendOTP(final String userDetail) {
        // Asks the server to send a fresh code. On success a toast confirms it and the user stays
        // on this screen to type the code.
        progressDialog.showProgressView(this);
        // Request a string response from the provided URL.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, AllUrl.MAIN_URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e("check", "response " + response);
                        JSONObject jObj = null;
                        String result = "";
                        String mobile;
                        String email;
                        try {
                            jObj = new JSONObject(response);
                            result = jObj.getString("result");
                            Log.e("check", "result " + result);
                            if (result.equals("true")) {
                            }

                        } catch (Exception e) {

                        }

                        // The result is compared as the text "true". Non-JSON, a missing "result"
                        // key or any other value leaves it failed. Here a failure shows a generic
                        // error message and hides the progress view.
                        if (result.equals("true")) {
                            progressDialog.hideProgressView();
                            Toast.makeText(ForgotPassEnterOTPActivity.this, "OTP sent successfully", Toast.LENGTH_LONG).show();
                        } else {
                            Toast.makeText(ForgotPassEnterOTPActivity.this, R.string.there_was_an_issue_pls, Toast.LENGTH_LONG).show();
                        }
                        progressDialog.hideProgressView();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("check", "Error " + error);
                Log.e("check", "Error cause: " + error.getCause());
                Log.e("check", "Error: " + error.getMessage());
                // In Volley NoConnectionError is a subclass of NetworkError, so it has to be
                // tested before the NetworkError branch to get the time-out message. An error type
                // not listed shows no toast but still hides the progress view.
                if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                    Toast.makeText(ForgotPassEnterOTPActivity.this, R.string.time_out_error_msg, Toast.LENGTH_LONG).show();
                } else if (error instanceof AuthFailureError) {
                    Toast.makeText(ForgotPassEnterOTPActivity.this, R.string.there_was_an_issue_pls, Toast.LENGTH_LONG).show();
                } else if (error instanceof ServerError) {
                    Toast.makeText(ForgotPassEnterOTPActivity.this, R.string.there_was_an_issue_pls, Toast.LENGTH_LONG).show();
                } else if (error instanceof NetworkError) {
                    Toast.makeText(ForgotPassEnterOTPActivity.this, R.string.there_was_an_issue_pls, Toast.LENGTH_LONG).show();
                } else if (error instanceof ParseError) {
                    Toast.makeText(ForgotPassEnterOTPActivity.this, R.string.there_was_an_issue_pls, Toast.LENGTH_LONG).show();
                }
                progressDialog.hideProgressView();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                // Volley sends these as a form-encoded POST body; act selects the server operation
                // and user_id names the account.
                params.put("act", AllUrl.SENT_OTP);
                params.put("user_id", userDetail);
                return params;
            }
        };
        // Each attempt waits Utility.TIMEOUT milliseconds and is retried once, so the server may
        // receive the request twice; the retry's timeout grows by the default backoff multiplier.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(Utility.TIMEOUT, 1,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Add the request to the RequestQueue.
        MyApplication.getInstance().addToRequestQueue(stringRequest);
    }

    /**
     * Posts the code and account id for checking. Success opens the reset-password screen with the
     * same id and finishes this one, so Back does not return here. Any other outcome leaves the
     * user here.
     */
    private void varifyOTP(final String OTP, final String userID) {
        progressDialog.showProgressView(this);
        // Request a string response from the provided URL.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, AllUrl.MAIN_URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e("check", "response " + response);
                        JSONObject jObj = null;
                        String result = "";
                        try {
                            jObj = new JSONObject(response);
                            result = jObj.getString("result");
                            Log.e("check", "result " + result);
                            if (result.equals("true")) {
                            }

                        } catch (Exception e) {

                        }

                        // result stays empty when the reply is not JSON or lacks "result", so
                        // those replies also get the wrong-code message.
                        if (result.equals("true")) {
                            progressDialog.hideProgressView();
                            Intent intent = new Intent(ForgotPassEnterOTPActivity.this, ResetPasswordActivity.class);
                            intent.putExtra(AppConstant.USER_ID_FORGOT_KEY, userID);
                            startActivity(intent);
                            finish();
                        } else {
                            Toast.makeText(ForgotPassEnterOTPActivity.this, "Please enter correct OTP", Toast.LENGTH_LONG).show();
                        }
                        progressDialog.hideProgressView();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("check", "Error " + error);
                Log.e("check", "Error cause: " + error.getCause());
                Log.e("check", "Error: " + error.getMessage());
                // Mapped as in sendOTP: time-outs and missing connectivity get their own message,
                // and the other listed failures get the generic one.
                if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                    Toast.makeText(ForgotPassEnterOTPActivity.this, R.string.time_out_error_msg, Toast.LENGTH_LONG).show();
                } else if (error instanceof AuthFailureError) {
                    Toast.makeText(ForgotPassEnterOTPActivity.this, R.string.there_was_an_issue_pls, Toast.LENGTH_LONG).show();
                } else if (error instanceof ServerError) {
                    Toast.makeText(ForgotPassEnterOTPActivity.this, R.string.there_was_an_issue_pls, Toast.LENGTH_LONG).show();
                } else if (error instanceof NetworkError) {
                    Toast.makeText(ForgotPassEnterOTPActivity.this, R.string.there_was_an_issue_pls, Toast.LENGTH_LONG).show();
                } else if (error instanceof ParseError) {
                    Toast.makeText(ForgotPassEnterOTPActivity.this, R.string.there_was_an_issue_pls, Toast.LENGTH_LONG).show();
                }
                progressDialog.hideProgressView();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                // The account id and the typed or broadcast code travel together in one
                // form-encoded body.
                params.put("act", AllUrl.VARIFY_OTP);
                params.put("user_id", userID);
                params.put("otp", OTP);
                return params;
            }
        };
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(Utility.TIMEOUT, 1,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Add the request to the RequestQueue.
        MyApplication.getInstance().addToRequestQueue(stringRequest);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered here and removed in onPause, so the auto-verify path only runs while the
        // screen is in the foreground; each registration is matched by exactly one unregistration.
        LocalBroadcastManager.getInstance(this).registerReceiver(mRegistrationBroadcastReceiver,
                new IntentFilter("otp"));
    }


    @Override
    public void onPause() {
        // Unregistering before super.onPause mirrors the order used in onResume.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mRegistrationBroadcastReceiver);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the registration made in onCreate; Android reports a leaked receiver if an
        // activity is destroyed while it is still registered.
        unregisterReceiver(myReceriver);
    }
}
