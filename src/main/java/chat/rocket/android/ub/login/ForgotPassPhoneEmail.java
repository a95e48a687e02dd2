/*
 * First step of a password reset: shows the account's email and mobile, taken from the launching
 * intent, as two radio choices and asks the server either to email a reset link or to send a code.
 * onCreate reads the intent extras before binding views, because findById writes the email and
 * mobile into the radio labels. The button calls sendLink when the mail choice is checked and
 * sendOTP otherwise. Both post to AllUrl.MAIN_URL through the application's Volley queue, with the
 * shared progress view shown for the duration. A successful code request opens
 * ForgotPassEnterOTPActivity with the same account id, while a successful link request keeps the
 * user here with a check-your-email message.
 */
package chat.rocket.android.ub.login;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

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
 * Handles its own clicks; onClick tells the views apart by id.
 */
public class ForgotPassPhoneEmail extends AppCompatActivity implements View.OnClickListener {

    TextView txtSignUp, txtSignIn;
    AutoCompleteTextView txtEmail;
    Button btnForgotPass;
    RadioButton radioButtonOTP, radioButtonMail;
    /**
     * One progress view shared by sendOTP and sendLink; each shows it when it starts and hides it
     * in its callbacks.
     */
    MyProgressDialog progressDialog;
    /**
     * Filled from the intent in getIntentWork. userId is sent with every request, while mobile and
     * email only label the radio buttons.
     */
    String userId, mobile, email;
    /**
     * Request code that onRequestPermissionsResult compares against.
     */
    final int MY_PERMISSIONS_REQUEST_SMS = 10;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView; requesting them afterwards
        // throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        requestWindowFeature(Window.FEATURE_ACTION_BAR);
        setContentView(R.layout.activity_forgot_email_phone_act);
        progressDialog = new MyProgressDialog();
        changeStatusBarColor();
        // Must run before findById, which sets the radio labels from email and mobile.
        getIntentWork();
        findById();
        clickListener();
    }

    private void findById() {
        // The two local TextViews only receive a font and are not kept as fields.
        TextView txtForgotPassMsg = (TextView) findViewById(R.id.txt_forgot_pass_text);
        TextView txtCopyRight = (TextView) findViewById(R.id.txt_copy_right);
        Utility.setFont(txtForgotPassMsg, this);
        Utility.setFont(txtCopyRight, this);
        txtSignUp = (TextView) findViewById(R.id.txt_sign_up);
        txtSignIn = (TextView) findViewById(R.id.txt_sign_in);
        txtEmail = (AutoCompleteTextView) findViewById(R.id.txt_username_email);
        btnForgotPass = (Button) findViewById(R.id.btn_forgot_pass);
        Utility.setFont(txtEmail, this);
        Utility.setFont(txtSignIn, this);
        Utility.setFont(txtSignUp, this);
        Utility.setFontBold(btnForgotPass, this);
        radioButtonMail = (RadioButton) findViewById(R.id.radioButtonMail);
        Utility.setFont(radioButtonMail, this);
        // The labels show the email and mobile exactly as they were passed in the intent.
        radioButtonMail.setText(email);
        radioButtonOTP = (RadioButton) findViewById(R.id.radioButton_otp);
        Utility.setFont(radioButtonOTP, this);
        radioButtonOTP.setText(mobile);
    }

    /**
     * The radio buttons get no listener; their checked state is read only when the button is
     * pressed.
     */
    private void clickListener() {
        txtSignUp.setOnClickListener(this);
        txtSignIn.setOnClickListener(this);
        btnForgotPass.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txt_sign_up:
                // Sign-up replaces this screen instead of stacking on top of it.
                Intent intent = new Intent(ForgotPassPhoneEmail.this, SignUpActivity.class);
                startActivity(intent);
                finish();
                break;
            case R.id.txt_sign_in:
                Intent intent2 = new Intent(ForgotPassPhoneEmail.this, LoginActActivity.class);
                // FLAG_ACTIVITY_CLEAR_TOP reuses an existing login screen in the task and drops
                // the screens above it.
                intent2.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent2);
                finish();
                break;

            case R.id.btn_forgot_pass:
                // Only the mail choice leads to sendLink. With the phone choice checked, or with
                // neither checked, a code is requested.
                if (radioButtonMail.isChecked()){
                    sendLink(userId);
                }else {
                    sendOTP(userId);
                }

                break;
        }
    }

    // change status bar color
    private void changeStatusBarColor() {
        Window window = getWindow();
        // Clearing the translucent flag and enabling system-bar backgrounds lets setStatusBarColor
        // take effect; that call needs API 21 or later.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        if (Build.VERSION.SDK_INT >= 21) {
            window.setStatusBarColor(getResources().getColor(R.color.black));
        }
    }

    /**
     * All three extras come from the previous screen; any missing one is null.
     */
    public void getIntentWork() {
        Intent intent = getIntent();
        userId = intent.getStringExtra(AppConstant.USER_ID_FORGOT_KEY);
        mobile  = intent.getStringExtra(AppConstant.USER_PHONE_FORGOT_KEY);
        email  = intent.getStringExtra(AppConstant.USER_EMAIL_FORGOT_KEY);
    }

    // send OTP for forgot password.
    private void sendOTP(final String userDetail) {
        // Requests a code for the account; the comment in onResponse describes where success
        // leads.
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
                        int userId;
                        String email;
                        try {
                            jObj = new JSONObject(response);
                            result = jObj.getString("result");
                            Log.e("check", "result " + result);
                            if (result.equals("true")) {
                            }
                        } catch (Exception e) {
                            // A reply that is not JSON or lacks "result" shows the generic error
                            // here, while result stays empty so the check below does nothing.
                            Log.e("check", "parse error " + e);
                            Toast.makeText(ForgotPassPhoneEmail.this, R.string.there_was_an_issue_pls, Toast.LENGTH_LONG).show();
                        }

                        // Only a "true" result moves on to OTP entry, and finish() removes this
                        // screen from the back stack. Any other result from a readable reply just
                        // hides the progress view with no message.
                        if (result.equals("true")) {
                            progressDialog.hideProgressView();
                            Intent intent = new Intent(ForgotPassPhoneEmail.this, ForgotPassEnterOTPActivity.class);
                            // Concatenating with "" turns a null id into the text "null" rather
                            // than into a missing extra.
                            intent.putExtra(AppConstant.USER_ID_FORGOT_KEY, "" + userDetail);
                            startActivity(intent);
                            finish();
                        }
                        progressDialog.hideProgressView();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("check", "Error " + error);
                Log.e("check", "Error cause: " + error.getCause());
                Log.e("check", "Error: " + error.getMessage());
                // In Volley NoConnectionError extends NetworkError, so it is tested first to get
                // the time-out message. Error types not listed show no toast, but the progress
                // view is still hidden.
                if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                    Toast.makeText(ForgotPassPhoneEmail.this, R.string.time_out_error_msg, Toast.LENGTH_LONG).show();
                } else if (error instanceof AuthFailureError) {
                    Toast.makeText(ForgotPassPhoneEmail.this, R.string.there_was_an_issue_pls, Toast.LENGTH_LONG).show();
                } else if (error instanceof ServerError) {
                    Toast.makeText(ForgotPassPhoneEmail.this, R.string.there_was_an_issue_pls, Toast.LENGTH_LONG).show();
                } else if (error instanceof NetworkError) {
                    Toast.makeText(ForgotPassPhoneEmail.this, R.string.there_was_an_issue_pls, Toast.LENGTH_LONG).show();
                } else if (error instanceof ParseError) {
                    Toast.makeText(ForgotPassPhoneEmail.this, R.string.there_was_an_issue_pls, Toast.LENGTH_LONG).show();
                }
                progressDialog.hideProgressView();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                // Sent as a form-encoded POST body; act selects the server operation and user_id
                // names the account.
                params.put("act", AllUrl.SENT_OTP);
                params.put("user_id", userDetail);
                return params;
            }
        };
        // Each attempt waits Utility.TIMEOUT milliseconds with one retry, so the server can
        // receive the request twice.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(Utility.TIMEOUT, 1,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Add the request to the RequestQueue.
        MyApplication.getInstance().addToRequestQueue(stringRequest);
    }

    /**
     * Asks the server to email a reset link for the account. It posts the same user_id as sendOTP
     * but with act set to SEND_LINK, and its response and error handling follow sendOTP except on
     * success.
     */
    private void sendLink(final String userDetail) {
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
                        int userId;
                        String email;
                        try {
                            jObj = new JSONObject(response);
                            result = jObj.getString("result");
                            Log.e("check", "result " + result);
                            if (result.equals("true")) {
                            }
                        } catch (Exception e) {
                            Log.e("check", "parse error " + e);
                            Toast.makeText(ForgotPassPhoneEmail.this, R.string.there_was_an_issue_pls, Toast.LENGTH_LONG).show();
                        }

                        // After a successful email-link request the user stays on this screen. An
                        // unreadable reply shows an error; any other failure shows nothing.
                        if (result.equals("true")) {
                            progressDialog.hideProgressView();
                            Toast.makeText(ForgotPassPhoneEmail.this, R.string.please_check_email_to_reset_your_password, Toast.LENGTH_LONG).show();

                        }
                        progressDialog.hideProgressView();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("check", "Error " + error);
                Log.e("check", "Error cause: " + error.getCause());
                Log.e("check", "Error: " + error.getMessage());
                if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                    Toast.makeText(ForgotPassPhoneEmail.this, R.string.time_out_error_msg, Toast.LENGTH_LONG).show();
                } else if (error instanceof AuthFailureError) {
                    Toast.makeText(ForgotPassPhoneEmail.this, R.string.there_was_an_issue_pls, Toast.LENGTH_LONG).show();
                } else if (error instanceof ServerError) {
                    Toast.makeText(ForgotPassPhoneEmail.this, R.string.there_was_an_issue_pls, Toast.LENGTH_LONG).show();
                } else if (error instanceof NetworkError) {
                    Toast.makeText(ForgotPassPhoneEmail.this, R.string.there_was_an_issue_pls, Toast.LENGTH_LONG).show();
                } else if (error instanceof ParseError) {
                    Toast.makeText(ForgotPassPhoneEmail.this, R.string.there_was_an_issue_pls, Toast.LENGTH_LONG).show();
                }
                progressDialog.hideProgressView();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                // Only the operation code differs from the code request; the account is named the
                // same way.
                params.put("act", AllUrl.SEND_LINK);
                params.put("user_id", userDetail);
                return params;
            }
        };
        // Same retry policy as sendOTP: one retry, with its timeout grown by the default backoff
        // multiplier.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(Utility.TIMEOUT, 1,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Add the request to the RequestQueue.
        MyApplication.getInstance().addToRequestQueue(stringRequest);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // A result carrying request code 10 is only logged; the grant results are not inspected
        // and no state changes.
        if (requestCode == MY_PERMISSIONS_REQUEST_SMS) {
            Log.d("check", "Permission sms");
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
