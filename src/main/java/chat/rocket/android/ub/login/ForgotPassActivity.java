/*
 * Runs the first step of password recovery. The user types a username or email, the app sends it
 * to the server in a form-encoded POST, and a matching account opens ForgotPassPhoneEmail with
 * that account's id, email and mobile. onCreate sets up the views and click handlers, onClick
 * either navigates to sign-up or sign-in or starts the lookup, and the Volley listeners handle the
 * reply. A progress dialog is shown when the request is queued and hidden in both the success path
 * and the error path. A failed or unmatched lookup leaves the user on this screen with a toast.
 */
package chat.rocket.android.ub.login;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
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

public class ForgotPassActivity extends AppCompatActivity implements View.OnClickListener {
    TextView txtSignUp, txtSignIn;
    AutoCompleteTextView txtEmail;
    Button btnForgotPass;
    MyProgressDialog progressDialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, because Android throws if they
        // are requested after the content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        requestWindowFeature(Window.FEATURE_ACTION_BAR);
        setContentView(R.layout.activity_forgot_act);
        progressDialog = new MyProgressDialog();
        findById();
        clickListener();
    }

    /**
     * Looks up the views and applies the app's regular font, using the bold variant on the submit
     * button. It has to run after setContentView, or findViewById returns null.
     */
    private void findById() {
        TextView txtForgotPass = (TextView) findViewById(R.id.txt_forgot_pass_text);
        Utility.setFont(txtForgotPass, ForgotPassActivity.this);
        TextView txtCopyRight = (TextView) findViewById(R.id.txt_copy_right);
        Utility.setFont(txtCopyRight, ForgotPassActivity.this);

        txtSignUp = (TextView) findViewById(R.id.txt_sign_up);
        txtSignIn = (TextView) findViewById(R.id.txt_sign_in);
        txtEmail = (AutoCompleteTextView) findViewById(R.id.txt_username_email);

        btnForgotPass = (Button) findViewById(R.id.btn_forgot_pass);

        Utility.setFont(txtEmail, ForgotPassActivity.this);
        Utility.setFont(txtSignIn, ForgotPassActivity.this);
        Utility.setFont(txtSignUp, ForgotPassActivity.this);
        Utility.setFontBold(btnForgotPass, ForgotPassActivity.this);
    }

    private void clickListener() {
        txtSignUp.setOnClickListener(this);
        txtSignIn.setOnClickListener(this);
        btnForgotPass.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txt_sign_up:
                Intent intent = new Intent(ForgotPassActivity.this, SignUpActivity.class);
                startActivity(intent);
                // finish removes this screen from the back stack, so pressing Back from sign-up
                // does not return here.
                finish();
                break;
            case R.id.txt_sign_in:
                Intent intentToSignIn = new Intent(ForgotPassActivity.this, LoginActActivity.class);
                // CLEAR_TOP reuses an existing LoginActActivity in the task and closes the screens
                // above it, rather than stacking a second login screen.
                intentToSignIn.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intentToSignIn);
                finish();
                break;
            case R.id.btn_forgot_pass:
                String userDetail = txtEmail.getText().toString();
                // Only an exactly empty field is rejected, and whitespace-only input is sent as
                // typed. The toast and the inline field error show the same message.
                if (userDetail.equals("")) {
                    Toast.makeText(ForgotPassActivity.this, R.string.please_enter_username, Toast.LENGTH_SHORT).show();
                    String please_enter_username = getResources().getString(R.string.please_enter_username);
                    txtEmail.setError(please_enter_username);
                } else {
                    searchAccpuntStringtRequest(userDetail);
                }
                break;
        }
    }

    private void searchAccpuntStringtRequest(final String userDetail) {
        progressDialog.showProgressView(this);
        // The form fields come from getParams, so Volley sends them as the POST body to MAIN_URL,
        // with act set to SEARCH_ACCOUNT_JsonObj next to the user's input.
        StringRequest signInRequest = new StringRequest(Request.Method.POST, AllUrl.MAIN_URL,
                new Response.Listener<String>() {
                    // These fields live on a listener object that serves only this request, so
                    // they carry the parsed values from the try block down to the navigation step.
                    JSONObject jObj;
                    String result, mobile, email;
                    int userId;

                    @Override
                    public void onResponse(String response) {
                        Log.e("check", "response " + response);
                        // Any exception here is swallowed. If result is "true" but data or one of
                        // its keys is missing, result stays "true". Fields read before the failure
                        // keep their values, the rest stay 0 or null, and the next screen still
                        // opens with them.
                        try {
                            jObj = new JSONObject(response);
                            result = jObj.getString("result");
                            Log.e("check", "result " + result);
                            if (result.equals("true")) {
                                JSONObject object = jObj.getJSONObject("data");
                                userId = object.getInt("user_id");
                                mobile = object.getString("mobile");
                                email = object.getString("email");
                                Log.d("check", "userid " + userId);
                            }
                        } catch (Exception ex) {

                        }

                        // result stays null when the response could not be parsed
                        if ("true".equals(result)) {
                            progressDialog.hideProgressView();
                            Intent i = new Intent(ForgotPassActivity.this, ForgotPassPhoneEmail.class);
                            // The id travels as a String, made by concatenating it with an empty
                            // string.
                            i.putExtra(AppConstant.USER_ID_FORGOT_KEY, "" + userId);
                            i.putExtra(AppConstant.USER_EMAIL_FORGOT_KEY, email);
                            i.putExtra(AppConstant.USER_PHONE_FORGOT_KEY, mobile);
                            startActivity(i);
                            finish();
                        } else {

                            // Covers both a result other than "true" and a reply that is not valid
                            // JSON, which leaves result null.
                            Toast.makeText(getApplicationContext(), R.string.invalid_user, Toast.LENGTH_SHORT).show();
                        }
                        progressDialog.hideProgressView();

                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("check", "Error " + error);

                Log.e("check", "Error " + "cause: " + error.getCause());

                Log.e("check", "Error: " + error.getMessage());

                // In Volley, NoConnectionError is a subclass of NetworkError, so it is tested
                // first to get the timeout message instead of the generic one. Error types not
                // listed here show no toast, but the dialog is still hidden.
                if ((error instanceof TimeoutError) || (error instanceof NoConnectionError)) {
                    Toast.makeText(ForgotPassActivity.this, R.string.time_out_error_msg, Toast.LENGTH_LONG).show();
                } else if (error instanceof AuthFailureError) {
                    Toast.makeText(ForgotPassActivity.this, R.string.there_was_an_issue_pls, Toast.LENGTH_LONG).show();
                } else if (error instanceof ServerError) {
                    Toast.makeText(ForgotPassActivity.this, R.string.there_was_an_issue_pls, Toast.LENGTH_LONG).show();
                } else if (error instanceof NetworkError) {
                    Toast.makeText(ForgotPassActivity.this, R.string.there_was_an_issue_pls, Toast.LENGTH_LONG).show();
                } else if (error instanceof ParseError) {
                    Toast.makeText(ForgotPassActivity.this, R.string.there_was_an_issue_pls, Toast.LENGTH_LONG).show();
                }
                progressDialog.hideProgressView();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();

                params.put("act", AllUrl.SEARCH_ACCOUNT_JsonObj);
                params.put("user_detail", userDetail);

                return params;
            }
        };
        // Utility.TIMEOUT is the timeout for each attempt in milliseconds. The 1 allows one retry
        // after the first attempt, and Volley's default backoff multiplier lengthens the timeout
        // for that retry.
        signInRequest.setRetryPolicy(new DefaultRetryPolicy(Utility.TIMEOUT, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // The request goes onto the application-wide queue. Volley delivers the listeners on the
        // main thread, so they can update views and start activities.
        MyApplication.getInstance().addToRequestQueue(signInRequest);
    }
}
