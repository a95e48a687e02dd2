/*
 * Runs the sign-up screen. It binds the form views and, as the user leaves the username, mobile or
 * email field, checks that value against the server. The sign-up button validates every field
 * locally before posting a registration request with Volley. onCreate wires things in a fixed
 * order: views are found before listeners are attached, because every listener reads those fields.
 * The date of birth lives in two static fields shared with the static DatePickerFragment, which
 * writes the picked date that the sign-up check and the request then read. Each server call shows
 * the shared progress dialog and hides it in both its success and error callbacks.
 */
package chat.rocket.android.ub.login;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import chat.rocket.android.R;
import chat.rocket.android.ub.MyApplication;
import chat.rocket.android.ub.utility.AllUrl;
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
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.facebook.appevents.AppEventsLogger;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Serves as the one click listener for the sign-in link, the forgot-password link, the sign-up
 * button and the date field, and dispatches on view id in onClick.
 */
public class SignUpActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * txtErrorMsg is a single status line shared by the local focus checks and all three
     * availability checks. They write red text for problems and green for available values, so it
     * shows whichever check finished last.
     */
    TextView txtSignIn, txtForgotPass, txtErrorMsg;

    /**
     * Text fields of the form. They are read both when focus leaves them and again when the
     * sign-up button is pressed.
     */
    AutoCompleteTextView actxtFullName, txtUserName, actxtMovileNo, txtEmail;

    EditText etPassword, etCfmPassword;

    /**
     * Static so that the static DatePickerFragment can reach this field and dateOfBirth. onDestroy
     * clears it, so the view does not keep the finished activity alive.
     */
    static AutoCompleteTextView txt_date_of_birth;

    Button btnSignUp;

    /**
     * Holds the picked date as yyyy-MM-dd. It is empty until a date is picked and holds the
     * placeholder "yyyy-mm-dd" while the picker dialog is built, and the sign-up check rejects
     * both values. Being static, it is not cleared by onDestroy and keeps its value for a later
     * instance of this activity in the same process.
     */
    static String dateOfBirth = "";

    /**
     * One progress view shared by all four request methods. Each shows it before queuing and hides
     * it in both callbacks.
     */
    MyProgressDialog progressDialog;

    String mSignUpUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_act);
        // Created before any listener is attached, because a focus change can start a server check
        // that calls showProgressView on it.
        progressDialog = new MyProgressDialog();
        findById();
        clickListener();
        myFocusListener();
    }

    /**
     * Looks up every form view and applies the regular or bold font through Utility. This must run
     * before clickListener and myFocusListener, since both use these fields.
     */
    private void findById() {
        Utility.setFontBold((TextView) findViewById(R.id.txt_join_ultimate_battle_as_text), SignUpActivity.this);
        txtSignIn = (TextView) findViewById(R.id.txt_sign_in);
        Utility.setFont((TextView) findViewById(R.id.txt_term_condition), SignUpActivity.this);

        txtForgotPass = (TextView) findViewById(R.id.txt_forgot_pass);


        actxtFullName = (AutoCompleteTextView) findViewById(R.id.txt_full_name);
        Utility.setFont(actxtFullName, SignUpActivity.this);
        txtUserName = (AutoCompleteTextView) findViewById(R.id.txt_user_name);
        Utility.setFont(txtUserName, SignUpActivity.this);
        txtEmail = (AutoCompleteTextView) findViewById(R.id.txt_email);
        Utility.setFont(txtEmail, SignUpActivity.this);
        actxtMovileNo = (AutoCompleteTextView) findViewById(R.id.txt_mobile_no);
        Utility.setFont(actxtMovileNo, SignUpActivity.this);
        etPassword = (EditText) findViewById(R.id.et_password);
        Utility.setFont(etPassword, SignUpActivity.this);
        etCfmPassword = (EditText) findViewById(R.id.et_confirm_password);
        Utility.setFont(etCfmPassword, SignUpActivity.this);
        btnSignUp = (Button) findViewById(R.id.btn_sign_up);
        Utility.setFontBold(btnSignUp, SignUpActivity.this);
        txtErrorMsg = (TextView) findViewById(R.id.txt_error_msg);
        // INVISIBLE rather than GONE keeps the status line's space in the layout, so the form does
        // not shift when a message later appears.
        txtErrorMsg.setVisibility(View.INVISIBLE);
        // Assigns the static field that DatePickerFragment reads and writes. It stays null until
        // this line runs, and onDestroy sets it back to null.
        txt_date_of_birth = (AutoCompleteTextView) findViewById(R.id.txt_date_of_birth);

    }

    /**
     * Routes all four clickable views to onClick. The date field is used as a button that opens
     * the picker, not as typed input.
     */
    private void clickListener() {
        txtSignIn.setOnClickListener(this);
        txtForgotPass.setOnClickListener(this);
        btnSignUp.setOnClickListener(this);


        txt_date_of_birth.setOnClickListener(this);


    }

    /**
     * Attaches the three field checks. Each acts only when its field loses focus. Empty input or a
     * failed local format check shows a toast and pulls focus back; a value that passes starts the
     * matching server availability request.
     */
    private void myFocusListener() {
        txtUserName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                Log.e("check", "hasFocus " + b);
                // b is the hasFocus flag, so false means the user has just left the field.
                if (!b) {
                    // this is when we lose focus
                    if (!txtUserName.getText().toString().equals("")) {

                        // Only a username that passes Utility.isValidUserName is sent to the
                        // server. Otherwise the status line shows the short-username message and
                        // focus is pulled back.
                        if (Utility.isValidUserName(txtUserName.getText().toString())) {
                            checkUserNameJsonObjectRequest();
                        } else {
                            Toast.makeText(SignUpActivity.this, R.string.invalid_user_name, Toast.LENGTH_SHORT).show();
                            txtErrorMsg.setText(R.string.short_user_name);
                            txtErrorMsg.setVisibility(View.VISIBLE);
                            // requestFocus is posted to the view's queue so it runs after the
                            // current focus change has been dispatched, rather than from inside it
                            // while focus is still moving to the next view.
                            txtUserName.post(new Runnable() {
                                             @Override
                                             public void run() {
                                                 txtUserName.requestFocus();
                                             }
                                         }
                            );
                        }

                    } else {
                        // An emptied username field only gets a toast and focus back. The status
                        // line is left unchanged.
                        Toast.makeText(SignUpActivity.this, R.string.please_enter_username, Toast.LENGTH_SHORT).show();
                        txtUserName.post(new Runnable() {
                                             @Override
                                             public void run() {
                                                 txtUserName.requestFocus();
                                             }
                                         }
                        );
                    }
                }
            }
        });

        actxtMovileNo.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                Log.e("check", "hasFocus " + b);
                if (!b) {
                    // this is when we lose focus
                    if (!actxtMovileNo.getText().toString().equals("")) {

                        // Fewer than 10 characters only shows an error; focus is not returned
                        // here. A longer numeric value still passes this listener (for example 12
                        // digits reaches the server check), but the sign-up button later rejects
                        // any length other than 10.
                        if (actxtMovileNo.getText().toString().length() < 10) {
                            Toast.makeText(SignUpActivity.this, "Please enter 10 digit Mobile No", Toast.LENGTH_SHORT).show();
                            txtErrorMsg.setText("Please enter 10 digit Mobile No");
                            txtErrorMsg.setVisibility(View.VISIBLE);

                        } else if (Utility.isNumeric(actxtMovileNo.getText().toString())) {
                            checkMobileJsonObjectRequest();

                        } else {
                            Toast.makeText(SignUpActivity.this, "Invalid Mobile ", Toast.LENGTH_SHORT).show();
                            txtErrorMsg.setText("Invalid Mobile");
                            txtErrorMsg.setVisibility(View.VISIBLE);
                            actxtMovileNo.post(new Runnable() {
                                                   @Override
                                                   public void run() {
                                                       actxtMovileNo.requestFocus();
                                                   }
                                               }
                            );
                        }
                    } else {
                        // Empty mobile input gets a toast and focus back, the same way as the
                        // username field.
                        Toast.makeText(SignUpActivity.this, R.string.please_enter_mobile, Toast.LENGTH_SHORT).show();
                        actxtMovileNo.post(new Runnable() {
                                               @Override
                                               public void run() {
                                                   actxtMovileNo.requestFocus();
                                               }
                                           }
                        );
                    }
                }
            }
        });

        // Email counterpart of the two listeners above. A non-empty value must pass
        // Utility.isValidEmail before the server check runs.
        txtEmail.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (!b) {
                    // this is when we lose focus
                    if (!txtEmail.getText().toString().equals("")) {

                        // Only a locally valid email reaches the server. A rejected one shows the
                        // message in red and returns focus.
                        if (Utility.isValidEmail(txtEmail.getText().toString())) {
                            checkEmailJsonObjectRequest();
                        } else {
                            Toast.makeText(SignUpActivity.this, R.string.invalid_email, Toast.LENGTH_SHORT).show();
                            txtErrorMsg.setText("Please enter a valid email address");
                            txtErrorMsg.setVisibility(View.VISIBLE);
                            txtEmail.post(new Runnable() {
                                              @Override
                                              public void run() {
                                                  txtEmail.requestFocus();
                                              }
                                          }
                            );
                        }

                    } else {
                        Toast.makeText(SignUpActivity.this, R.string.please_enter_email, Toast.LENGTH_SHORT).show();
                        txtEmail.post(new Runnable() {
                                          @Override
                                          public void run() {
                                              txtEmail.requestFocus();
                                          }
                                      }
                        );
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.txt_sign_in:
                Intent intentLogin = new Intent(SignUpActivity.this, LoginActActivity.class);
                // CLEAR_TOP means that if a login activity is already in the task, it is brought
                // forward and the activities above it are removed, instead of stacking a second
                // copy. finish then removes this screen too.
                intentLogin.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intentLogin);
                finish();
                break;
            case R.id.txt_forgot_pass:
                // finish closes the sign-up screen, so Back from the forgot-password screen does
                // not return here.
                startActivity(new Intent(SignUpActivity.this, ForgotPassActivity.class));
                finish();
                break;
            case R.id.btn_sign_up:
                // Reads all six fields at tap time. The checks below run in a fixed order and stop
                // at the first failure, so each tap shows one message. For example, a filled full
                // name with an empty username shows only the username prompt, even if the password
                // fields are empty too.
                String fName = actxtFullName.getText().toString();
                String userName = txtUserName.getText().toString();
                String mobileNo = actxtMovileNo.getText().toString();
                String email = txtEmail.getText().toString();
                String password = etPassword.getText().toString();
                String confirmPassword = etCfmPassword.getText().toString();

                Log.e("check", "fName        " + fName);
                Log.e("check", "userName     " + userName);
                Log.e("check", "mobileNo     " + mobileNo);
                Log.e("check", "email        " + email);

                // Most failures both toast and set an inline error on the offending field. The
                // date of birth check below only toasts, because its field is not typed into.
                if (fName.equals("")) {
                    Toast.makeText(SignUpActivity.this, R.string.pls_enter_firstname, Toast.LENGTH_SHORT).show();
                    String tempFName = getResources().getString(R.string.pls_enter_firstname);
                    actxtFullName.setError(tempFName);
                } else if (userName.equals("")) {
                    Toast.makeText(SignUpActivity.this, R.string.pls_enter_username, Toast.LENGTH_SHORT).show();
                    String tempUsername = getResources().getString(R.string.pls_enter_username);
                    txtUserName.setError(tempUsername);
                } else if (mobileNo.equals("")) {
                    Toast.makeText(SignUpActivity.this, R.string.pls_enter_mobile_no, Toast.LENGTH_SHORT).show();
                    String tempMobileNo = getResources().getString(R.string.pls_enter_mobile_no);
                    actxtMovileNo.setError(tempMobileNo);
                } else if ((mobileNo.length() < 10) || (mobileNo.length() > 10)) {
                    Toast.makeText(SignUpActivity.this, R.string.pls_enter_valid_mobile_no, Toast.LENGTH_SHORT).show();
                    String tempMobileNo = getResources().getString(R.string.pls_enter_valid_mobile_no);
                    actxtMovileNo.setError(tempMobileNo);
                } else if (email.equals("")) {
                    Toast.makeText(SignUpActivity.this, R.string.pls_enter_email, Toast.LENGTH_SHORT).show();
                    String tempEmail = getResources().getString(R.string.pls_enter_email);
                    txtEmail.setError(tempEmail);
                } else if (dateOfBirth.equals("") || dateOfBirth.equals("yyyy-mm-dd")) {
                    Toast.makeText(SignUpActivity.this, R.string.pls_select_date_of_birth, Toast.LENGTH_SHORT).show();
                } else if (password.equals("")) {
                    Toast.makeText(SignUpActivity.this, R.string.pls_enter_password, Toast.LENGTH_SHORT).show();
                    String tempPassword = getResources().getString(R.string.pls_enter_password);
                    etPassword.setError(tempPassword);
                } else if (confirmPassword.equals("")) {
                    Toast.makeText(SignUpActivity.this, R.string.pls_enter_cnf_pass, Toast.LENGTH_SHORT).show();
                    String tempConfirmPassword = getResources().getString(R.string.pls_enter_cnf_pass);
                    etCfmPassword.setError(tempConfirmPassword);
                } else if (!confirmPassword.equals(password)) {
                    Toast.makeText(SignUpActivity.this, R.string.pls_enter_same_pass_cnf_pass, Toast.LENGTH_SHORT).show();
                    String tempConfirmPassword = getResources().getString(R.string.pls_enter_same_pass_cnf_pass);
                    etCfmPassword.setError(tempConfirmPassword);
                } else {

                    // Reached only when every check above passes. The request is asynchronous, so
                    // the outcome arrives later in its listeners.
                    getSignUpJsonObjectRequest(fName, userName, mobileNo, email, password);
                    mSignUpUrl = Utility.convertToUrl(AllUrl.MAIN_URL + "?act=registration" +
                            "&username=" + userName +
                            "&fullname=" + fName +
                            "&email=" + email +
                            "&password=" + password +
                            "&mobile=" + mobileNo).toString();
                }

                break;

            // DatePickerFragment extends the framework android.app.DialogFragment, so it is shown
            // through getFragmentManager rather than the support fragment manager.
            case R.id.txt_date_of_birth:
                Log.d("check", "Date click before");
                DialogFragment newFragment = new DatePickerFragment();
                newFragment.show(getFragmentManager(), "Select date");
                Log.d("check", "Date click after");
                break;
        }
    }


    /**
     * Posts the username with the check-username action and reports the answer on the status line.
     * The field is read inside getParams when Volley builds the body, so the value sent is
     * whatever the field holds at that moment.
     */
    private void checkUserNameJsonObjectRequest() {
        progressDialog.showProgressView(this);

        StringRequest strReq = new StringRequest(Request.Method.POST, AllUrl.MAIN_URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // If the body is not JSON or has no "result" key, the exception is swallowed and
                // tempResult stays the empty string.
                String tempResult = "";
                Log.e("check", "response " + response);
                try {
                    JSONObject jObj = new JSONObject(response);
                    tempResult = jObj.getString("result");
                    Log.e("check", "result " + tempResult);

                } catch (Exception e) {

                }

                // Any result other than "true" here, including the empty string from a failed
                // parse, is shown in green as available. "true" is shown in red as an existing
                // username and focus returns to the field. The mobile and email checks read the
                // flag the other way, with "true" meaning available.
                if (!tempResult.equals("true")) {
                    txtErrorMsg.setVisibility(View.GONE);
                    Toast.makeText(getApplicationContext(), R.string.available_valid_username, Toast.LENGTH_SHORT).show();
                    txtErrorMsg.setText(R.string.available_valid_username);

                    txtErrorMsg.setVisibility(View.VISIBLE);
                    txtErrorMsg.setTextColor(getResources().getColor(R.color.green));


                } else {
                    Toast.makeText(getApplicationContext(), R.string.exists_user_name, Toast.LENGTH_SHORT).show();
                    txtErrorMsg.setText(R.string.exists_username);
                    txtErrorMsg.setVisibility(View.VISIBLE);
                    txtErrorMsg.setTextColor(getResources().getColor(R.color.red));
                    txtUserName.requestFocus();
                }

                // Runs on both branches, so the progress view closes whatever the answer was.
                progressDialog.hideProgressView();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.d("check", "Error: " + error.getMessage());
                // Timeouts and lost connectivity get their own message. In Volley,
                // NoConnectionError is a subclass of NetworkError, so it must be tested before the
                // NetworkError branch to reach this message. Any other VolleyError type gets no
                // toast, though the progress view is still hidden below.
                if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                    Toast.makeText(SignUpActivity.this, R.string.time_out_error_msg, Toast.LENGTH_LONG).show();
                } else if (error instanceof AuthFailureError) {
                    Toast.makeText(SignUpActivity.this, R.string.there_was_an_issue_pls, Toast.LENGTH_LONG).show();
                } else if (error instanceof ServerError) {
                    Toast.makeText(SignUpActivity.this, R.string.there_was_an_issue_pls, Toast.LENGTH_LONG).show();
                } else if (error instanceof NetworkError) {
                    Toast.makeText(SignUpActivity.this, R.string.there_was_an_issue_pls, Toast.LENGTH_LONG).show();
                } else if (error instanceof ParseError) {
                    Toast.makeText(SignUpActivity.this, R.string.there_was_an_issue_pls, Toast.LENGTH_LONG).show();
                }
                progressDialog.hideProgressView();
            }
        }) {

            /**
             * Passing the request parameters*/
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Despite the name headers, this map supplies form parameters, which Volley
                // URL-encodes into the POST body.
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("act", AllUrl.CHECK_USERNAME_ACT_URL_JsonObj);
                headers.put("username", txtUserName.getText().toString());

                return headers;
            }

        };
        // Adding request to request queue
        strReq.setRetryPolicy(new DefaultRetryPolicy(
                Utility.TIMEOUT,
                1,
                1.0f));
        // The retry policy set above gives each attempt Utility.TIMEOUT milliseconds and allows
        // one retry. With a backoff multiplier of 1.0 the retry gets the same timeout as the first
        // attempt. The request is then added to the queue held by MyApplication.
        MyApplication.getInstance().addToRequestQueue(strReq);

    }

    /**
     * Same flow as the username check, but with the mobile action and the current mobile field
     * value.
     */
    private void checkMobileJsonObjectRequest() {
        progressDialog.showProgressView(this);

        StringRequest strReq = new StringRequest(Request.Method.POST, AllUrl.MAIN_URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                String tempResult = "";
                Log.e("check", "response " + response);
                try {
                    JSONObject jObj = new JSONObject(response);
                    tempResult = jObj.getString("result");
                    Log.e("check", "result " + tempResult);

                } catch (Exception e) {

                }

                // For this check "true" means the number is free and is shown in green. Anything
                // else, including a failed parse, is shown in red as already registered and
                // returns focus to the field.
                if (tempResult.equals("true")) {
                    txtErrorMsg.setVisibility(View.GONE);
                    Toast.makeText(getApplicationContext(), R.string.available_valid_mobile_no, Toast.LENGTH_SHORT).show();
                    txtErrorMsg.setText(R.string.available_valid_mobile_no);
                    txtErrorMsg.setVisibility(View.VISIBLE);
                    txtErrorMsg.setTextColor(getResources().getColor(R.color.green));
                } else {
                    Toast.makeText(getApplicationContext(), R.string.exists_mobile, Toast.LENGTH_SHORT).show();
                    txtErrorMsg.setText(R.string.exists_mobile);
                    txtErrorMsg.setVisibility(View.VISIBLE);
                    txtErrorMsg.setTextColor(getResources().getColor(R.color.red));
                    actxtMovileNo.requestFocus();

                }

                progressDialog.hideProgressView();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.d("check", "Error: " + error.getMessage());
                if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                    Toast.makeText(SignUpActivity.this, R.string.time_out_error_msg, Toast.LENGTH_LONG).show();
                } else if (error instanceof AuthFailureError) {
                    Toast.makeText(SignUpActivity.this, R.string.there_was_an_issue_pls, Toast.LENGTH_LONG).show();
                } else if (error instanceof ServerError) {
                    Toast.makeText(SignUpActivity.this, R.string.there_was_an_issue_pls, Toast.LENGTH_LONG).show();
                } else if (error instanceof NetworkError) {
                    Toast.makeText(SignUpActivity.this, R.string.there_was_an_issue_pls, Toast.LENGTH_LONG).show();
                } else if (error instanceof ParseError) {
                    Toast.makeText(SignUpActivity.this, R.string.there_was_an_issue_pls, Toast.LENGTH_LONG).show();
                }
                progressDialog.hideProgressView();
            }
        }) {

            /**
             * Passing the request parameters*/
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> headers = new HashMap<String, String>();
                // Sends the mobile action constant and the raw field text, read at body-build
                // time.
                headers.put("act", AllUrl.CHECK_mobile_ACT_URL_JsonObj);
                headers.put("mobile", actxtMovileNo.getText().toString());

                return headers;
            }

        };
        // Adding request to request queue
        strReq.setRetryPolicy(new DefaultRetryPolicy(
                Utility.TIMEOUT,
                1,
                1.0f));
        MyApplication.getInstance().addToRequestQueue(strReq);

    }

    /**
     * Same flow as the other two checks, with the email action and field.
     */
    private void checkEmailJsonObjectRequest() {
        progressDialog.showProgressView(this);

        StringRequest strReq = new StringRequest(Request.Method.POST, AllUrl.MAIN_URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                String tempResult = "";
                Log.e("check", "response " + response);
                try {
                    JSONObject jObj = new JSONObject(response);
                    tempResult = jObj.getString("result");
                    Log.e("check", "result " + tempResult);

                } catch (Exception e) {

                }

                // As with mobile, "true" means available. A failed parse leaves "" and is reported
                // as an existing email.
                if (tempResult.equals("true")) {
                    txtErrorMsg.setVisibility(View.GONE);
                    Toast.makeText(getApplicationContext(), R.string.available_valid_email, Toast.LENGTH_SHORT).show();
                    txtErrorMsg.setText(R.string.available_valid_email);
                    txtErrorMsg.setVisibility(View.VISIBLE);
                    txtErrorMsg.setTextColor(getResources().getColor(R.color.green));

                } else {
                    Toast.makeText(getApplicationContext(), R.string.exists_email, Toast.LENGTH_SHORT).show();
                    txtErrorMsg.setText(R.string.exists_email);
                    txtErrorMsg.setVisibility(View.VISIBLE);
                    txtErrorMsg.setTextColor(getResources().getColor(R.color.red));
                    // Focus is requested directly here, not posted, because this runs in a network
                    // callback rather than inside a focus change.
                    txtEmail.requestFocus();
                }

                progressDialog.hideProgressView();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.d("check", "Error: " + error.getMessage());
                if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                    Toast.makeText(SignUpActivity.this, R.string.time_out_error_msg, Toast.LENGTH_LONG).show();
                } else if (error instanceof AuthFailureError) {
                    Toast.makeText(SignUpActivity.this, R.string.there_was_an_issue_pls, Toast.LENGTH_LONG).show();
                } else if (error instanceof ServerError) {
                    Toast.makeText(SignUpActivity.this, R.string.there_was_an_issue_pls, Toast.LENGTH_LONG).show();
                } else if (error instanceof NetworkError) {
                    Toast.makeText(SignUpActivity.this, R.string.there_was_an_issue_pls, Toast.LENGTH_LONG).show();
                } else if (error instanceof ParseError) {
                    Toast.makeText(SignUpActivity.this, R.string.there_was_an_issue_pls, Toast.LENGTH_LONG).show();
                }
                progressDialog.hideProgressView();
            }
        }) {

            /**
             * Passing the request parameters*/
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("act", AllUrl.CHECK_email_ACT_URL_JsonObj);
                headers.put("email", txtEmail.getText().toString());

                return headers;
            }

        };
        // Adding request to request queue
        strReq.setRetryPolicy(new DefaultRetryPolicy(
                Utility.TIMEOUT,
                1,
                1.0f));
        MyApplication.getInstance().addToRequestQueue(strReq);

    }


    /**
     * Posts the registration form. The date of birth is read from the static dateOfBirth when
     * getParams runs, while the other values were captured as final arguments at tap time.
     */
    private void getSignUpJsonObjectRequest(final String tempFirstName, final String tempUserName, final String tempMobile, final String tempemail, final String tempPassword) {
        progressDialog.showProgressView(this);
        // Logs the fields in URL form for debugging. The request itself sends them as POST
        // parameters from getParams.
        Log.d("check", "registrationUrl " + Utility.convertToUrl(AllUrl.MAIN_URL + "?act=registration" +
                "&username=" + tempUserName +
                "&fullname=" + tempFirstName +
                "&email=" + tempemail +
                "&date_of_birth=" + dateOfBirth +
                "&mobile=" + tempMobile).toString());
        StringRequest strReq = new StringRequest(Request.Method.POST, AllUrl.MAIN_URL, new Response.Listener<String>() {

            // Fields of this listener instance carry the parsed result and server message from the
            // try block to the branch below. Each request builds its own listener, so values never
            // carry over between attempts.
            String result, error;
            JSONObject jObj;

            @Override
            public void onResponse(String response) {
                Log.e("check", "response " + response);
                try {
                    jObj = new JSONObject(response);
                    // If "result" is missing, getString throws and result stays null. The
                    // "true".equals(result) test below then avoids a NullPointerException.
                    result = jObj.getString("result");
                    Log.e("check", "result " + result);

                    if (result.equals("true")) {
                        // On success the server's user_id is only logged. It is not stored or
                        // passed on.
                        Log.e("check", "userId " + jObj.getInt("user_id"));

                    } else {
                        // Read only when result is not "true". If the body is not JSON or lacks
                        // these keys, the exception is swallowed and error stays null.
                        error = jObj.getString("error");
                        Log.e("check", "error " + error);
                    }
                } catch (Exception e) {

                }
                if ("true".equals(result)) {
                    // Reports a completed-registration event to Facebook App Events, tagged with
                    // the content type "registration".
                    AppEventsLogger logger = AppEventsLogger.newLogger(SignUpActivity.this);
                    Bundle params = new Bundle();
                    params.putString("fb_content_type", "registration");
                    logger.logEvent("fb_mobile_complete_registration", params);

                    Toast.makeText(SignUpActivity.this, R.string.registered_successfully_pls_login, Toast.LENGTH_LONG).show();
                    // Unlike the sign-in link, this intent has no CLEAR_TOP flag. finish removes
                    // the sign-up screen so Back does not return to the filled form.
                    Intent intentLogin = new Intent(SignUpActivity.this, LoginActActivity.class);
                    startActivity(intentLogin);
                    finish();
                } else {
                    // Shows the server's error text as a long toast. The form is kept so the user
                    // can correct it and tap again.
                    Toast.makeText(SignUpActivity.this, error, Toast.LENGTH_LONG).show();

                }

                progressDialog.hideProgressView();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("check", "Error: " + error.getMessage());
                // Same error mapping as the availability checks: a timeout message for
                // TimeoutError and NoConnectionError, a generic message for the other four tested
                // types, and no toast otherwise.
                if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                    Toast.makeText(SignUpActivity.this, R.string.time_out_error_msg, Toast.LENGTH_LONG).show();
                } else if (error instanceof AuthFailureError) {
                    Toast.makeText(SignUpActivity.this, R.string.there_was_an_issue_pls, Toast.LENGTH_LONG).show();
                } else if (error instanceof ServerError) {
                    Toast.makeText(SignUpActivity.this, R.string.there_was_an_issue_pls, Toast.LENGTH_LONG).show();
                } else if (error instanceof NetworkError) {
                    Toast.makeText(SignUpActivity.this, R.string.there_was_an_issue_pls, Toast.LENGTH_LONG).show();
                } else if (error instanceof ParseError) {
                    Toast.makeText(SignUpActivity.this, R.string.there_was_an_issue_pls, Toast.LENGTH_LONG).show();
                }
                progressDialog.hideProgressView();
            }
        }) {

            /**
             * Passing the request parameters*/
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Every field the form validated is sent, plus the password and a fixed reg_via
                // value. dateOfBirth is read here, so a date picked after the tap but before the
                // body is built would be the one sent.
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("act", AllUrl.REGISTRATION_ACT_URL_JsonObj);
                headers.put("username", tempUserName);
                headers.put("fullname", tempFirstName);
                headers.put("email", tempemail);
                headers.put("password", tempPassword);
                headers.put("mobile", tempMobile);
                headers.put("date_of_birth", dateOfBirth);
                headers.put("reg_via", "app-pro");

                return headers;
            }

        };
        // Adding request to request queue
        strReq.setRetryPolicy(new DefaultRetryPolicy(
                Utility.TIMEOUT,
                1,
                1.0f));
        MyApplication.getInstance().addToRequestQueue(strReq);

    }

    /**
     * Renders each string of the given array in a custom row layout, for both the closed view and
     * the drop-down. As a non-static inner class it uses the activity's inflater, resources and
     * fonts, so it needs a live SignUpActivity.
     */
    public class MySpinnerAdapter extends ArrayAdapter<String> {

        String[] tempArray;

        public MySpinnerAdapter(Context context, int textViewResourceId, String[] objects) {
            super(context, textViewResourceId, objects);
            // Keeps the array so getCustomView can index it by position. The adapter's own data
            // set is not consulted for the text.
            tempArray = objects;
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            return getCustomView(position, convertView, parent);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return getCustomView(position, convertView, parent);
        }

        /**
         * Inflates a new row on every call instead of reusing convertView. The second text view is
         * set INVISIBLE so it keeps its space in the row while showing nothing.
         */
        public View getCustomView(int position, View convertView, ViewGroup parent) {
            LayoutInflater inflater = getLayoutInflater();
            View myView = inflater.inflate(R.layout.sp_item_hour_rate_custom, parent, false);


            TextView main_text = (TextView) myView.findViewById(R.id.text_main_seen);
            TextView txt_euro_per_hour = (TextView) myView.findViewById(R.id.txt_euro_per_hour);
            Utility.setFont(main_text, SignUpActivity.this);
            Utility.setFont(txt_euro_per_hour, SignUpActivity.this);
            txt_euro_per_hour.setVisibility(View.INVISIBLE);


            // position must be within tempArray; a position past its end would throw
            // ArrayIndexOutOfBoundsException.
            main_text.setText(tempArray[position]);

            // In the drop-down the parent is a ListView, so each call also gives that list a gray
            // divider one pixel high. For the closed view the parent is not a ListView and this
            // step is skipped.
            if (parent != null && parent instanceof ListView) {
                ListView listView = null;
                try {
                    listView = (ListView) parent;
                } catch (Exception e) {

                }
                if (listView != null) {
                    listView.setDivider(getResources().getDrawable(R.color.gray));
                    listView.setDividerHeight(1);
                }
            }
            return myView;
        }
    }

    /**
     * Static so the framework can recreate it without an outer activity instance. It reaches the
     * activity only through the static txt_date_of_birth and dateOfBirth fields.
     */
    public static class DatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Use the current date as the default date in the picker
            dateOfBirth = "yyyy-mm-dd";
            // Shows the placeholder while the dialog is open. If the user cancels, dateOfBirth
            // stays at the placeholder and the sign-up check rejects it, even if a date had been
            // picked earlier.
            txt_date_of_birth.setText("Date of birth " + dateOfBirth);
            final Calendar c = Calendar.getInstance();
            int year = c.get(Calendar.YEAR);
            // Calendar.MONTH is zero-based, which is the form DatePickerDialog expects, so it is
            // passed on without adjustment. The dialog opens at today's date.
            int month = c.get(Calendar.MONTH);
            int day = c.get(Calendar.DAY_OF_MONTH);

            // Create a new instance of DatePickerDialog and return it
            return new DatePickerDialog(getActivity(), this, year, month, day);

        }

        @Override
        public void onDateSet(DatePicker view, int year, int month, int day) {
            Log.d("check", "year " + year);
            Log.d("check", "month " + month);
            Log.d("check", "day " + day);

            DecimalFormat mFormat = new DecimalFormat("00");
            String tempYear = mFormat.format(year);
            String tempMonth = mFormat.format(month + 1);
            String tempDay = mFormat.format(day);

            Log.d("check", "year " + tempYear);
            Log.d("check", "month " + tempMonth);
            Log.d("check", "day " + tempDay);
            // This yyyy-MM-dd string is what the sign-up check tests and what the registration
            // request sends.
            dateOfBirth = tempYear + "-" + tempMonth + "-" + tempDay;


            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            Date myDate = null;
            try {
                // Parses the string just built back into a Date so it can be reformatted for
                // display. For the example, formatting it again gives "1995-01-03" unchanged.
                myDate = sdf.parse(dateOfBirth);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            // Only the last digits of timeString are used, and they are the day of the month.
            String timeString = sdf.format(myDate);

            // Pick the ordinal suffix for the day of the month
            SimpleDateFormat timeFormat = null;
            // The 11, 12 and 13 exclusions keep those days on "th". Continuing the example,
            // "1995-01-03" ends in 3 but not 13, which gives "3rd Jan, 1995". Day 11 gives "11th",
            // day 22 gives "22nd" and day 30 gives "30th". MMM uses the device's default locale
            // for the month name.
            if (timeString.endsWith("1") && !timeString.endsWith("11")) {
                timeFormat = new SimpleDateFormat("d'st' MMM, yyyy");
            } else if (timeString.endsWith("2") && !timeString.endsWith("12")) {
                timeFormat = new SimpleDateFormat("d'nd' MMM, yyyy");
            } else if (timeString.endsWith("3") && !timeString.endsWith("13")) {
                timeFormat = new SimpleDateFormat("d'rd' MMM, yyyy");
            } else {
                timeFormat = new SimpleDateFormat("d'th' MMM, yyyy");
            }
            String formattedDate = timeFormat.format(myDate);
            txt_date_of_birth.setText(dateOfBirth);

            // The field ends up showing the ordinal form, while dateOfBirth keeps the yyyy-MM-dd
            // form used for validation and the request.
            txt_date_of_birth.setText(formattedDate);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        txt_date_of_birth = null;
    }
}
