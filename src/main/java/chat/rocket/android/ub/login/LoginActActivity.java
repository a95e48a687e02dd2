/*
 * Signs the user in through a username and password form, Facebook's LoginButton or Google
 * Sign-In, and skips straight to GameActivity when a stored login flag is already set. Every path
 * posts to AllUrl.MAIN_URL with an "act" parameter that picks the server action. A "true" result
 * writes the returned profile into preferences through Utility and opens GameActivity on tab "0".
 * For Facebook and Google, a user-exist check runs first; when the server does not confirm the
 * user, a full-screen dialog collects the mobile number, date of birth and any missing name or
 * email before registerViaSocial posts them. The profile fields are shared by every response
 * handler, and the static dateOfBirth and txt_date_of_birth link the static DatePickerFragment to
 * whichever register dialog was built last.
 */
package chat.rocket.android.ub.login;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import chat.rocket.android.R;
import chat.rocket.android.ub.MyApplication;
import chat.rocket.android.ub.game.GameActivity;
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
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.Profile;
import com.facebook.appevents.AppEventsConstants;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.SignInButton;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.OptionalPendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DecimalFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles taps for sign-in, sign-up, forgot-password and the Google button through one onClick
 * switch, and implements OnConnectionFailedListener because enableAutoManage in onCreate needs a
 * listener for Google API failures.
 */
public class LoginActActivity extends AppCompatActivity implements View.OnClickListener,
        GoogleApiClient.OnConnectionFailedListener {

    private static final String TAG = "LoginActActivity";
    /**
     * onActivityResult compares the request code with this value to decide whether a result is
     * Google's; the Facebook callback manager receives every result whatever the code.
     */
    private static final int RC_SIGN_IN = 7;
    /**
     * Bound in findById; txtEmail holds the username sent as "username" in the password login, not
     * necessarily an email address.
     */
    EditText txtEmail, etPassword;
    Button txtSignUp, btnSignIn;
    TextView txtForgotPass;
    RelativeLayout rlSignIn, rlSignUp;
    /**
     * Static, so it is one object shared by every instance of this activity; the password login
     * handler parses into it, while the social handlers declare their own jObj inside their
     * listeners.
     */
    static JSONObject jObj;
    /**
     * tempEmail and tempPassword are captured in onClick before the password request and read
     * again by getParams when Volley builds the body; result and message hold the outcome of the
     * last password login, and message is also written by the two user-exist handlers when their
     * result is not "true".
     */
    String result, tempEmail, tempPassword, message;
    /**
     * Filled from the "data" object of a successful response by each of the four response
     * handlers, then copied into preferences under the matching AppConstant keys.
     */
    int userId;
    String userName, userNicname, userEmail, avatar, mobile;
    /**
     * Separate from progressDialog below; it is shown only while onStart waits for an asynchronous
     * silent Google sign-in, and is created lazily on first use.
     */
    private ProgressDialog mProgressDialog;

    // Google signin
    private SignInButton btnSignInGoogle;
    /**
     * Hidden when bound and whenever updateUI(false) runs; updateUI(true) after a successful
     * Google result shows it instead of the Google sign-in button.
     */
    Button btnLogoutFromGmail;
    /**
     * Built in onCreate, which Android runs before onStart, so the client exists when onStart
     * calls silentSignIn; onResume and onStop also sign out and reconnect through it.
     */
    private GoogleApiClient mGoogleApiClient;
    /* End */

    private String loginUrl;
    /**
     * Shared by all network calls: each shows it before enqueuing a request and hides it in both
     * the success and the error listener.
     */
    MyProgressDialog progressDialog;
    /**
     * Created as a field so it exists before the LoginButton callback is registered;
     * onActivityResult must forward results to it or the Facebook callback never fires.
     */
    CallbackManager callbackManager = CallbackManager.Factory.create();

    /* Google data */
    String googleName, googleEmail, googlePhotoUrl, googleBirthday;
    /* Google data */

    /* Facebook data */
    String fbName, fbEmail, fbBirthday;
    /* Facebook data */

    ImageView img_sign_up;
    /**
     * Read permission asked for by the Facebook button so the Graph request can return the user's
     * email.
     */
    private static final String EMAIL = "email";
    /**
     * Empty means no date has been picked; DatePickerFragment sets it to yyyy-mm-dd and clears it
     * each time the picker opens. It is static because the fragment is a static nested class with
     * no reference to this activity.
     */
    static String dateOfBirth= "";
    /**
     * Points at the date field of the register dialog built most recently, so the picker writes
     * its text there; onDestroy sets it back to null and the fragment checks for null before
     * writing.
     */
    static AutoCompleteTextView txt_date_of_birth;

    /**
     * Setup order matters: views must be bound before listeners are attached, and the stored-login
     * check can leave for GameActivity before any sign-in UI is configured.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_act);
        // Stores UPDATE_DONE under UPDATE_KEY every time this screen is created.
        Utility.putStringIntInPreferences(AppConstant.UPDATE_DONE, AppConstant.UPDATE_KEY, this);
        progressDialog = new MyProgressDialog();
        // findById has to run before clickListener, which attaches listeners to fields that are
        // still null until findById binds them.
        findById();
        clickListener();

        // If this starts GameActivity and calls finish(), onCreate still continues to the end,
        // because finish() does not return from the current method; the Facebook and Google setup
        // below runs on the finishing activity too.
        checkAutomaticallyLogin();

        /* Facebook login */
        LoginButton loginButton = (LoginButton) findViewById(R.id.login_button);
        // The later setReadPermissions call sets the list the button keeps, asking for both
        // public_profile and email.
        loginButton.setReadPermissions(Arrays.asList(EMAIL));

        loginButton.setReadPermissions(Arrays.asList(
                "public_profile", "email"));

        // Google
        btnSignInGoogle = (SignInButton) findViewById(R.id.googlebtn);
        // The Google button routes through this activity's onClick under the googlebtn case; its
        // first child is cast to a TextView so the label can be replaced with "Log in", which
        // requires that child to be a TextView.
        btnSignInGoogle.setOnClickListener(this);
        TextView textView = (TextView) btnSignInGoogle.getChildAt(0);
        textView.setText("Log in");

        // Configure sign-in to request the user's ID, email address, and basic
        // profile. ID and basic profile are included in DEFAULT_SIGN_IN.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build();

        // Build a GoogleApiClient with access to the Google Sign-In API and the
        // options specified by gso.
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .enableAutoManage(this /* FragmentActivity */, this /* OnConnectionFailedListener */)
                .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                .build();
        /* End */

        // Facebook callback register
        loginButton.registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            // A successful Facebook login does not sign in by itself: it fetches the profile with
            // a Graph "me" request and then asks the server whether that email already has an
            // account.
            @Override
            public void onSuccess(LoginResult loginResult) {

                // The callback runs when the Graph response arrives, after onSuccess has returned.
                GraphRequest request = GraphRequest.newMeRequest(
                        loginResult.getAccessToken(),
                        new GraphRequest.GraphJSONObjectCallback() {
                            @Override
                            public void onCompleted(JSONObject object, GraphResponse response) {
                                Log.v("LoginActivity", response.toString());

                                // The fields are read in the order email, name, birthday; a
                                // missing key throws, leaving that field and the ones after it at
                                // their earlier values (null before any earlier Facebook login),
                                // and the catch still calls checkUserExistFB so the flow
                                // continues.
                                try {
                                    fbEmail = object.getString("email");
                                    fbName = object.getString("name");
                                    fbBirthday = object.getString("birthday");
                                    Log.d("check", "name" + fbName);
                                    Log.d("check", "email" + fbEmail);
                                    Log.d("check", "birthday" + fbBirthday);
                                    checkUserExistFB();
                                } catch (JSONException e) {
                                    Log.d("check", "exception" + e.getMessage());
                                    Log.d("check", "name" + fbName);
                                    Log.d("check", "email" + fbEmail);
                                    Log.d("check", "birthday" + fbBirthday);
                                    checkUserExistFB();
                                    e.printStackTrace();
                                }
                            }
                        });
                Bundle parameters = new Bundle();
                // Asks Graph for these profile fields; of them, email, name and birthday are read
                // in onCompleted.
                parameters.putString("fields", "id,name,email,gender,birthday");
                request.setParameters(parameters);
                request.executeAsync();
            }

            @Override
            public void onCancel() {
                Log.e("check", "onCancel");
                // A cancelled login only logs; when a token and profile already exist it logs the
                // profile's name and id.
                boolean loggedIn = AccessToken.getCurrentAccessToken() != null;
                Profile profile = Profile.getCurrentProfile();
                if (loggedIn && (profile != null)) {
                    Log.e("check", profile.getFirstName() + " " + profile.getLastName() + " " + profile.getId());
                }
            }

            @Override
            public void onError(FacebookException exception) {
                Log.e("check", "onError");
            }
        });
        /* End */

        // To get facebook hash key
        try {
            // Computes a SHA digest of each signing certificate of the named package and logs it
            // as Base64; a missing package or digest algorithm is caught and ignored, so nothing
            // is logged and setup is not affected.
            PackageInfo info = getPackageManager().getPackageInfo(
                    "com.brainpulse.ultimatebattlepro",
                    PackageManager.GET_SIGNATURES);
            for (Signature signature : info.signatures) {
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                Log.d("KeyHash:", Base64.encodeToString(md.digest(), Base64.DEFAULT));
            }
        } catch (PackageManager.NameNotFoundException e) {

        } catch (NoSuchAlgorithmException e) {

        }
    }

    /*
    * Function check user already exist or not while using facebook
    * */
    private void checkUserExistFB() {
        // Posts act=USER_EXIST with fbEmail. A "true" result signs the user in; a non-true result
        // with message "User banned" shows a banned toast; any other outcome, including a body
        // that cannot be parsed, opens the register dialog so the account can be created.
        progressDialog.showProgressView(LoginActActivity.this);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, AllUrl.MAIN_URL, new Response.Listener<String>() {
            // These fields shadow the activity's jObj and result, so this request never changes
            // the values the password login reads.
            JSONObject jObj;
            String result;

            @Override
            public void onResponse(String response) {
                Log.e("check", "response " + response);
                try {
                    jObj = new JSONObject(response);
                    result = jObj.getString("result");
                    Log.e("check", "result " + result);
                    // Only a "true" result has a "data" object; otherwise the server's "message"
                    // is saved in the activity field for the banned check below.
                    if (result.equals("true")) {
                        JSONObject jObjData = jObj.getJSONObject("data");
                        userId = jObjData.getInt("ID");
                        userName = jObjData.getString("user_login");
                        userNicname = jObjData.getString("user_nicename");
                        userEmail = jObjData.getString("user_email");
                        avatar = jObjData.getString("avatar");
                        mobile = jObjData.getString("mobile");
                        Log.d("check", "userid " + userId);
                    } else {
                        message = jObj.getString("message");
                    }
                } catch (Exception e) {
                }

                // Written with the literal first so that result still being null, when the body
                // failed to parse, selects the else branch instead of throwing.
                if ("true".equals(result)) {
                    // Sets the logged-in flag that checkAutomaticallyLogin reads on later
                    // launches, together with the flag under LOGOUT_FROM_ROCKET_KEY.
                    Utility.putBooleanInPreferences(true, AppConstant.LOGOUT_FROM_ROCKET_KEY, LoginActActivity.this);
                    Utility.putBooleanInPreferences(true, AppConstant.LOGIN_KEY, LoginActActivity.this);
                    Utility.putIntInPreferences(userId, AppConstant.USER_ID_KEY, LoginActActivity.this);
                    Utility.putStringIntInPreferences(userNicname, AppConstant.USER_NIC_NAME_KEY, LoginActActivity.this);
                    Utility.putStringIntInPreferences(userName, AppConstant.USER_NAME_KEY, LoginActActivity.this);
                    Utility.putStringIntInPreferences(userEmail, AppConstant.USER_EMAIL_KEY, LoginActActivity.this);
                    Utility.putStringIntInPreferences(avatar, AppConstant.USER_IMAGE_KEY, LoginActActivity.this);
                    // tempPassword comes from the last password sign-in attempt in this activity
                    // and is null when none was made.
                    Utility.putStringIntInPreferences(tempPassword, AppConstant.USER_P_KEY, LoginActActivity.this);
                    Utility.putStringIntInPreferences(mobile, AppConstant.USER_MOBILE_KEY, LoginActActivity.this);

                    /* Facebook app event handle for succesfull login */
                    AppEventsLogger logger = AppEventsLogger.newLogger(LoginActActivity.this);
                    // Records a completed-registration app event with content type "facebook" on
                    // every successful Facebook login, whether or not the account is new.
                    Bundle params = new Bundle();
                    params.putString(AppEventsConstants.EVENT_PARAM_CONTENT_TYPE, "facebook");
                    logger.logEvent(AppEventsConstants.EVENT_NAME_COMPLETED_REGISTRATION, params);
                    /* End */

                    Intent gameIntent = new Intent(LoginActActivity.this, GameActivity.class);
                    // Tells GameActivity to open its tab "0".
                    gameIntent.putExtra(AppConstant.WHICH_TAB_KEY, "0");
                    startActivity(gameIntent);
                    // Finishing removes this screen from the back stack, so Back from GameActivity
                    // does not return to login.
                    finish();
                } else {
                    if ("User banned".equals(message)) {
                        Toast.makeText(LoginActActivity.this, "Your account is banned. Please contact us.", Toast
                                .LENGTH_LONG)
                                .show();
                    } else {
                        Toast.makeText(LoginActActivity.this, "Successful! Enter required details to proceed.", Toast
                                .LENGTH_LONG)
                                .show();
                        Toast.makeText(LoginActActivity.this, "Successful! Enter required details to proceed.", Toast
                                .LENGTH_LONG)
                                .show();
                        /* Dialog to fill details using facebook */
                        openDialogToRegisterFB();
                    }
                }

                // Reached on every outcome of the response, so the progress view never stays up
                // after a reply.
                progressDialog.hideProgressView();

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("check", "Error: " + error.getMessage());

                // NoConnectionError is a subclass of NetworkError in Volley, so it must be tested
                // before the NetworkError branch to get the timeout message; error types not
                // listed here show no toast.
                if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                    Toast.makeText(LoginActActivity.this, R.string.time_out_error_msg, Toast.LENGTH_LONG).show();
                } else if (error instanceof AuthFailureError) {
                    Toast.makeText(LoginActActivity.this, R.string.there_was_an_issue_pls, Toast.LENGTH_LONG).show();
                } else if (error instanceof ServerError) {
                    Toast.makeText(LoginActActivity.this, R.string.there_was_an_issue_pls, Toast.LENGTH_LONG).show();
                } else if (error instanceof NetworkError) {
                    Toast.makeText(LoginActActivity.this, R.string.there_was_an_issue_pls, Toast.LENGTH_LONG).show();
                } else if (error instanceof ParseError) {
                    Toast.makeText(LoginActActivity.this, R.string.there_was_an_issue_pls, Toast.LENGTH_LONG).show();
                }
                progressDialog.hideProgressView();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Volley calls this when it builds the request body, so fbEmail is read at send
                // time rather than when the request object is created.
                Map<String, String> params = new HashMap<>();
                params.put("act", AllUrl.USER_EXIST_JsonObj);
                params.put("email", fbEmail);
                return params;
            }
        };

        // Adding request to request queue
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(Utility.TIMEOUT, 1, 1.0f));
        // DefaultRetryPolicy(timeout, 1, 1.0f) allows one retry, and the backoff of 1.0 adds the
        // current timeout to itself, so a first wait of T ms is followed by a retry waiting 2T ms.
        // The request goes on the application-wide queue from MyApplication.
        MyApplication.getInstance().addToRequestQueue(stringRequest);
    }

    /**
     * Builds the full-screen form for a Facebook user with no account yet; the email and name rows
     * appear only when Facebook did not supply them, and Proceed checks the mobile number, date of
     * birth and a minimum age of 13 before calling registerViaSocial with reg_via
     * "app-pro-facebook".
     */
    public void openDialogToRegisterFB() {
        final Dialog dialog = new Dialog(this, android.R.style.Theme_NoTitleBar_Fullscreen);
        dialog.setContentView(R.layout.dialog_register_social);
        ImageView imgCross;
        imgCross = (ImageView) dialog.findViewById(R.id.img_cross);
        // The close icon is made invisible, though its dismiss listener stays attached.
        imgCross.setVisibility(View.INVISIBLE);
        imgCross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        final EditText etEmail = (EditText) dialog.findViewById(R.id.et_email);
        Utility.setFont(etEmail, LoginActActivity.this);
        final EditText etName = (EditText) dialog.findViewById(R.id.et_name);
        Utility.setFont(etName, LoginActActivity.this);
        final EditText etMobile = (EditText) dialog.findViewById(R.id.et_mobile);
        Utility.setFont(etMobile, LoginActActivity.this);

        // Repoints the static field at this dialog's date field so the picker's onDateSet writes
        // the chosen date into it.
        txt_date_of_birth = (AutoCompleteTextView) dialog.findViewById(R.id.txt_date_of_birth);
        txt_date_of_birth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // DatePickerFragment extends the framework android.app.DialogFragment, so it is
                // shown through getFragmentManager() rather than a support manager.
                DialogFragment newFragment = new DatePickerFragment();
                newFragment.show(getFragmentManager(), "Select date");
            }
        });

        // A JSON null read with getString comes back as the text "null", so both that text and an
        // empty string count as missing and reveal the input row.
        if (fbEmail.equals("null") || fbEmail.equals("")) {
            dialog.findViewById(R.id.ll_email).setVisibility(View.VISIBLE);
            dialog.findViewById(R.id.txt_email).setVisibility(View.VISIBLE);
        } else {
            dialog.findViewById(R.id.ll_email).setVisibility(View.GONE);
            dialog.findViewById(R.id.txt_email).setVisibility(View.GONE);
        }
        if (fbName.equals("null") || fbName.equals("")) {
            dialog.findViewById(R.id.ll_name).setVisibility(View.VISIBLE);
            dialog.findViewById(R.id.txt_fullname).setVisibility(View.VISIBLE);
        } else {
            dialog.findViewById(R.id.ll_name).setVisibility(View.GONE);
            dialog.findViewById(R.id.txt_fullname).setVisibility(View.GONE);
        }

        Button btnProceed;
        btnProceed = (Button) dialog.findViewById(R.id.btn_proceed);
        Utility.setFontBold(btnProceed, LoginActActivity.this);
        btnProceed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checked again at click time: typed text replaces the Facebook value only where
                // it was missing, and it is taken as typed.
                if (fbEmail.equals("null") || fbEmail.equals("")) {
                    fbEmail = etEmail.getText().toString();
                }
                if (fbName.equals("null") || fbName.equals("")) {
                    fbName = etName.getText().toString();
                }
                String mobile = etMobile.getText().toString();

                // The mobile number is checked first and the date second, so a user missing both
                // sees the mobile message.
                if (mobile.equals("")) {
                    String text = getResources().getString(R.string.please_enter_mobile);
                    Toast.makeText(LoginActActivity.this, text, Toast.LENGTH_LONG).show();
                } else if (dateOfBirth.equals("")) {
                    String text = getResources().getString(R.string.please_select_dob);
                    Toast.makeText(LoginActActivity.this, text, Toast.LENGTH_LONG).show();
                } else {
                    // divide age
                    Calendar c = Calendar.getInstance();
                    // Age is worked out in whole years from the current calendar year and the year
                    // in dateOfBirth.
                    int currentYear = c.get(Calendar.YEAR);
                    // The first four characters are the year because onDateSet formats the date as
                    // yyyy-mm-dd.
                    int dobYear = Integer.parseInt(dateOfBirth.substring(0, 4));

                    Log.d("check", "currentYear " + currentYear);
                    Log.d("check", "dobYear " + dobYear);

                    // Subtracting years alone counts one year too many when this year's birthday
                    // has not come yet; birthdayStillToCome corrects that. Example: today is in
                    // month 3, the birth month is 7 and the years differ by 13, so ageDiff is 13 -
                    // 1 = 12 and the age check fails.
                    int ageDiff = currentYear - dobYear;
                    if (birthdayStillToCome(c, dateOfBirth)) {
                        ageDiff--;
                    }
                    Log.d("check", "ageDiff " + ageDiff);

                    /* Create facebook account */

                    if (ageDiff < 13) {
                        // Ages below 13 are refused with a toast and the dialog stays open for
                        // another attempt.
                        String text = getResources().getString(R.string.age_should_be_more_than_years);
                        Toast.makeText(LoginActActivity.this, text, Toast.LENGTH_LONG).show();
                    } else {
                        // The dialog closes right after the request is queued, before the server
                        // has answered.
                        registerViaSocial(fbEmail, fbName, mobile, dateOfBirth, "app-pro-facebook");
                        dialog.dismiss();
                    }
                }
            }
        });

        dialog.show();
    }

    /* Dialog to fill details using google */
    public void openDialogToRegisterGoogle() {

        // Google counterpart of openDialogToRegisterFB: the same layout and checks, reading and
        // filling googleEmail and googleName, and registering with reg_via "app-pro-google".
        final Dialog dialog = new Dialog(this, android.R.style.Theme_NoTitleBar_Fullscreen);
        dialog.setContentView(R.layout.dialog_register_social);
        ImageView imgCross;
        imgCross = (ImageView) dialog.findViewById(R.id.img_cross);
        imgCross.setVisibility(View.INVISIBLE);
        imgCross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        final EditText etEmail = (EditText) dialog.findViewById(R.id.et_email);
        Utility.setFont(etEmail, LoginActActivity.this);
        final EditText etName = (EditText) dialog.findViewById(R.id.et_name);
        Utility.setFont(etName, LoginActActivity.this);
        final EditText etMobile = (EditText) dialog.findViewById(R.id.et_mobile);
        Utility.setFont(etMobile, LoginActActivity.this);

        txt_date_of_birth = (AutoCompleteTextView) dialog.findViewById(R.id.txt_date_of_birth);
        txt_date_of_birth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DialogFragment newFragment = new DatePickerFragment();
                newFragment.show(getFragmentManager(), "Select date");
            }
        });

        if (googleEmail.equals("null") || googleEmail.equals("")) {
            dialog.findViewById(R.id.ll_email).setVisibility(View.VISIBLE);
            dialog.findViewById(R.id.txt_email).setVisibility(View.VISIBLE);
        } else {
            dialog.findViewById(R.id.ll_email).setVisibility(View.GONE);
            dialog.findViewById(R.id.txt_email).setVisibility(View.GONE);
        }
        if (googleName.equals("null") || googleName.equals("")) {
            dialog.findViewById(R.id.ll_name).setVisibility(View.VISIBLE);
            dialog.findViewById(R.id.txt_fullname).setVisibility(View.VISIBLE);
        } else {
            dialog.findViewById(R.id.ll_name).setVisibility(View.GONE);
            dialog.findViewById(R.id.txt_fullname).setVisibility(View.GONE);
        }

        Button btnProceed;
        btnProceed = (Button) dialog.findViewById(R.id.btn_proceed);
        Utility.setFontBold(btnProceed, LoginActActivity.this);
        btnProceed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (googleEmail.equals("null") || googleEmail.equals("")) {
                    googleEmail = etEmail.getText().toString();
                }
                if (googleName.equals("null") || googleName.equals("")) {
                    googleName = etName.getText().toString();
                }
                String mobileNo = etMobile.getText().toString();

                if (mobileNo.equals("")) {
                    String text = getResources().getString(R.string.please_enter_mobile);
                    Toast.makeText(LoginActActivity.this, text, Toast.LENGTH_LONG).show();
                } else if (dateOfBirth.equals("")) {
                    String text = getResources().getString(R.string.please_select_dob);
                    Toast.makeText(LoginActActivity.this, text, Toast.LENGTH_LONG).show();
                } else {
                    // divide age
                    Calendar c = Calendar.getInstance();
                    int currentYear = c.get(Calendar.YEAR);
                    int dobYear = Integer.parseInt(dateOfBirth.substring(0, 4));

                    Log.d("check", "currentYear " + currentYear);
                    Log.d("check", "dobYear " + dobYear);

                    int ageDiff = currentYear - dobYear;
                    if (birthdayStillToCome(c, dateOfBirth)) {
                        ageDiff--;
                    }
                    Log.d("check", "ageDiff " + ageDiff);

                    /* Create google account */

                    if (ageDiff < 13) {
                        // Same age rule as the Facebook form: under 13 keeps the dialog open with
                        // a toast.
                        String text = getResources().getString(R.string.age_should_be_more_than_years);
                        Toast.makeText(LoginActActivity.this, text, Toast.LENGTH_LONG).show();
                    } else {
                        registerViaSocial(googleEmail, googleName, mobileNo, dateOfBirth, "app-pro-google");
                        dialog.dismiss();
                    }
                }
            }
        });

        dialog.show();
    }
    /* End */

    /* Register via social(Facebook or Google) */
    private void registerViaSocial(final String email, final String fullname,
                                   final String tempMobile, final String dob, final String regVia) {
        // Posts act=SOCIAL_REGISTRATION with email, fullname, mobile, date of birth and reg_via.
        // On a "true" result it stores the returned profile exactly as the login handlers do and
        // opens GameActivity.
        progressDialog.showProgressView(LoginActActivity.this);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, AllUrl.MAIN_URL, new Response.Listener<String>() {
            JSONObject jObj;
            String result;

            @Override
            public void onResponse(String response) {
                Log.e("check", "response " + response);
                try {
                    jObj = new JSONObject(response);
                    result = jObj.getString("result");
                    Log.e("check", "result " + result);
                    if (result.equals("true")) {
                        JSONObject jObjData = jObj.getJSONObject("data");
                        userId = jObjData.getInt("ID");
                        userName = jObjData.getString("user_login");
                        userNicname = jObjData.getString("user_nicename");
                        userEmail = jObjData.getString("user_email");
                        avatar = jObjData.getString("avatar");
                        mobile = jObjData.getString("mobile");
                        Log.e("check", "userId " + userId);
                    }
                } catch (Exception e) {

                }

                // When the result is not "true", the only visible effect is hiding the progress
                // view; the register dialog has already been dismissed by then.
                if ("true".equals(result)) {
                    Utility.putBooleanInPreferences(true, AppConstant.LOGOUT_FROM_ROCKET_KEY, LoginActActivity.this);
                    Utility.putBooleanInPreferences(true, AppConstant.LOGIN_KEY, LoginActActivity.this);
                    Utility.putIntInPreferences(userId, AppConstant.USER_ID_KEY, LoginActActivity.this);
                    Utility.putStringIntInPreferences(userNicname, AppConstant.USER_NIC_NAME_KEY, LoginActActivity.this);
                    Utility.putStringIntInPreferences(userName, AppConstant.USER_NAME_KEY, LoginActActivity.this);
                    Utility.putStringIntInPreferences(userEmail, AppConstant.USER_EMAIL_KEY, LoginActActivity.this);
                    Utility.putStringIntInPreferences(avatar, AppConstant.USER_IMAGE_KEY, LoginActActivity.this);
                    Utility.putStringIntInPreferences(tempPassword, AppConstant.USER_P_KEY, LoginActActivity.this);
                    Utility.putStringIntInPreferences(mobile, AppConstant.USER_MOBILE_KEY, LoginActActivity.this);
                    Intent gameIntent = new Intent(LoginActActivity.this, GameActivity.class);
                    gameIntent.putExtra(AppConstant.WHICH_TAB_KEY, "0");
                    startActivity(gameIntent);
                    finish();
                }
                progressDialog.hideProgressView();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("check", "Error: " + error.getMessage());

                if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                    Toast.makeText(LoginActActivity.this, R.string.time_out_error_msg, Toast.LENGTH_LONG).show();
                } else if (error instanceof AuthFailureError) {
                    Toast.makeText(LoginActActivity.this, R.string.there_was_an_issue_pls, Toast.LENGTH_LONG).show();
                } else if (error instanceof ServerError) {
                    Toast.makeText(LoginActActivity.this, R.string.there_was_an_issue_pls, Toast.LENGTH_LONG).show();
                } else if (error instanceof NetworkError) {
                    Toast.makeText(LoginActActivity.this, R.string.there_was_an_issue_pls, Toast.LENGTH_LONG).show();
                } else if (error instanceof ParseError) {
                    Toast.makeText(LoginActActivity.this, R.string.there_was_an_issue_pls, Toast.LENGTH_LONG).show();
                }
                progressDialog.hideProgressView();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                // Volley builds this map when sending, so the values are those captured when
                // registerViaSocial was called, except dob, which comes from the static field at
                // send time.
                params.put("act", AllUrl.SOCIAL_REGISTRATION_JsonObj);
                params.put("email", email);
                params.put("fullname", fullname);
                params.put("mobile", tempMobile);
                params.put("dob", dateOfBirth);
                params.put("reg_via", regVia);
                return params;
            }
        };

        // Adding request to request queue
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(Utility.TIMEOUT, 1, 1.0f));
        MyApplication.getInstance().addToRequestQueue(stringRequest);
    }

    /**
     * Static nested so the framework can recreate it without an activity instance; it reaches the
     * dialog only through the static dateOfBirth and txt_date_of_birth.
     */
    public static class DatePickerFragment extends DialogFragment
            implements DatePickerDialog.OnDateSetListener {

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Use the current date as the default date in the picker
            dateOfBirth = "";
            // Opening the picker first clears dateOfBirth and resets the field's text, so
            // cancelling the picker leaves no date and Proceed asks for one again.
            if (txt_date_of_birth != null) {
                txt_date_of_birth.setText("Date of birth yyyy-mm-dd");
            }
            // The picker opens on today's date.
            final Calendar c = Calendar.getInstance();
            int year = c.get(Calendar.YEAR);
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

            // The pattern "00" pads to at least two digits; a four-digit year stays as it is, and
            // month is shifted by one because DatePicker months are 0-based, so month 0 and day 5
            // become "01" and "05".
            DecimalFormat formatterYear = new DecimalFormat("00");
            DecimalFormat formatterMonth = new DecimalFormat("00");
            DecimalFormat formatterDay = new DecimalFormat("00");

            String formatedYear = formatterYear.format(year);
            String formatedMonth = formatterMonth.format(month + 1);
            String formatedDay = formatterDay.format(day);

            Log.d("check", "year " + formatedYear);
            Log.d("check", "month " + formatedMonth);
            Log.d("check", "day " + formatedDay);

            // Gives yyyy-mm-dd, the layout the age check relies on when it takes characters 0-4,
            // 5-7 and 8-10.
            dateOfBirth = formatedYear + "-" + formatedMonth + "-" + formatedDay;
            if (txt_date_of_birth != null) {
                txt_date_of_birth.setText("Date of birth " + dateOfBirth);
            }
        }
    }

    /**
     * Same protocol as checkUserExistFB but with googleEmail; an unknown user opens the Google
     * register dialog, and no app event is logged on success here.
     */
    private void checkUserExistGoogle() {
        progressDialog.showProgressView(LoginActActivity.this);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, AllUrl.MAIN_URL, new Response.Listener<String>() {
            JSONObject jObj;
            String result;

            @Override
            public void onResponse(String response) {
                Log.e("check", "response " + response);
                try {
                    jObj = new JSONObject(response);
                    result = jObj.getString("result");
                    Log.e("check", "result " + result);
                    if (result.equals("true")) {
                        JSONObject jObjData = jObj.getJSONObject("data");
                        userId = jObjData.getInt("ID");
                        userName = jObjData.getString("user_login");
                        userNicname = jObjData.getString("user_nicename");
                        userEmail = jObjData.getString("user_email");
                        avatar = jObjData.getString("avatar");
                        mobile = jObjData.getString("mobile");
                        Log.d("check", "userid " + userId);
                    } else {
                        message = jObj.getString("message");
                    }
                } catch (Exception e) {
                }

                if ("true".equals(result)) {
                    Utility.putBooleanInPreferences(true, AppConstant.LOGOUT_FROM_ROCKET_KEY, LoginActActivity.this);
                    Utility.putBooleanInPreferences(true, AppConstant.LOGIN_KEY, LoginActActivity.this);
                    Utility.putIntInPreferences(userId, AppConstant.USER_ID_KEY, LoginActActivity.this);
                    Utility.putStringIntInPreferences(userNicname, AppConstant.USER_NIC_NAME_KEY, LoginActActivity.this);
                    Utility.putStringIntInPreferences(userName, AppConstant.USER_NAME_KEY, LoginActActivity.this);
                    Utility.putStringIntInPreferences(userEmail, AppConstant.USER_EMAIL_KEY, LoginActActivity.this);
                    Utility.putStringIntInPreferences(avatar, AppConstant.USER_IMAGE_KEY, LoginActActivity.this);
                    Utility.putStringIntInPreferences(tempPassword, AppConstant.USER_P_KEY, LoginActActivity.this);
                    Utility.putStringIntInPreferences(mobile, AppConstant.USER_MOBILE_KEY, LoginActActivity.this);

                    Intent gameIntent = new Intent(LoginActActivity.this, GameActivity.class);
                    gameIntent.putExtra(AppConstant.WHICH_TAB_KEY, "0");
                    startActivity(gameIntent);
                    finish();
                } else {
                    if ("User banned".equals(message)) {
                        Toast.makeText(LoginActActivity.this, "Your account is banned. Please contact us.", Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(LoginActActivity.this, "Successful! Enter required details to proceed.", Toast.LENGTH_LONG).show();

                        /* Dialog to fill details using google */
                        openDialogToRegisterGoogle();
                    }
                }
                progressDialog.hideProgressView();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("check", "Error: " + error.getMessage());

                if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                    Toast.makeText(LoginActActivity.this, R.string.time_out_error_msg, Toast.LENGTH_LONG).show();
                } else if (error instanceof AuthFailureError) {
                    Toast.makeText(LoginActActivity.this, R.string.there_was_an_issue_pls, Toast.LENGTH_LONG).show();
                } else if (error instanceof ServerError) {
                    Toast.makeText(LoginActActivity.this, R.string.there_was_an_issue_pls, Toast.LENGTH_LONG).show();
                } else if (error instanceof NetworkError) {
                    Toast.makeText(LoginActActivity.this, R.string.there_was_an_issue_pls, Toast.LENGTH_LONG).show();
                } else if (error instanceof ParseError) {
                    Toast.makeText(LoginActActivity.this, R.string.there_was_an_issue_pls, Toast.LENGTH_LONG).show();
                }
                progressDialog.hideProgressView();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("act", AllUrl.USER_EXIST_JsonObj);
                params.put("email", googleEmail);
                return params;
            }
        };

        // Adding request to request queue
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(Utility.TIMEOUT, 1, 1.0f));
        MyApplication.getInstance().addToRequestQueue(stringRequest);
    }

    // Google signin implementation
    private void signIn() {
        // The sign-in screen returns through onActivityResult under RC_SIGN_IN.
        Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(mGoogleApiClient);
        startActivityForResult(signInIntent, RC_SIGN_IN);

        /* Facebook app event handle for succesfull login */
        AppEventsLogger logger = AppEventsLogger.newLogger(LoginActActivity.this);
        // The completed-registration event with content type "gmail" is logged as soon as the
        // sign-in screen is launched, before the user finishes or cancels it.
        Bundle params = new Bundle();
        params.putString(AppEventsConstants.EVENT_PARAM_CONTENT_TYPE, "gmail");
        logger.logEvent(AppEventsConstants.EVENT_NAME_COMPLETED_REGISTRATION, params);
        /* End */
    }

    /**
     * Called both from onActivityResult and from onStart's silent sign-in; on success it keeps the
     * account's name, photo URL and email and shows the sign-out button, otherwise it shows the
     * sign-in button.
     */
    private void handleSignInResult(GoogleSignInResult result) {
        Log.d("checkm", "handleSignInResult:" + result.isSuccess());
        Log.d("checkm", "handleSignInResult:" + result.toString());
        if (result.isSuccess()) {
            // Signed in successfully, show authenticated UI.
            GoogleSignInAccount acct = result.getSignInAccount();
            Log.d("checkm", "display name: " + acct.getDisplayName());
            googleName = acct.getDisplayName();

            try {
                // getPhotoUrl returns null for an account without a photo; the resulting
                // NullPointerException is caught, leaving googlePhotoUrl at its earlier value.
                googlePhotoUrl = acct.getPhotoUrl().toString();
            } catch (NullPointerException e) {

            }
            googleEmail = acct.getEmail();

            updateUI(true);

            // The server check runs only after the GOOGLE_LOGIN_KEY preference has been set by a
            // tap on the Google button, so an automatic silent sign-in on a fresh install does not
            // log anyone in.
            if(Utility.getBooleanFromPreferences(AppConstant.GOOGLE_LOGIN_KEY, LoginActActivity.this)){
                checkUserExistGoogle();
            }
        } else {
            // Signed out, show unauthenticated UI.
            updateUI(false);
        }
    }

    // Id's initialization
    private void findById() {
        // Binds the form views and applies Utility's fonts; the listeners for sign-in, sign-up and
        // forgot-password are attached afterwards by clickListener.
        TextView txtPrivacyPolicy = (TextView) findViewById(R.id.txt_copy_right);
        Utility.setFont(txtPrivacyPolicy, this);

        TextView txtOr = (TextView) findViewById(R.id.txt_or);
        Utility.setFont(txtOr, this);
        txtOr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the "or" text opens NewLogin on top of this screen without finishing it.
                Intent in=new Intent(LoginActActivity.this,NewLogin.class);
                startActivity(in);
            }
        });

        txtEmail = (EditText) findViewById(R.id.txt_email);
        Utility.setFont(txtEmail, this);

        txtSignUp = (Button) findViewById(R.id.txt_sign_up);
        Utility.setFontBold(txtSignUp, this);

        txtForgotPass = (TextView) findViewById(R.id.txt_forgot_pass);
        Utility.setFont(txtForgotPass, this);

        etPassword = (EditText) findViewById(R.id.et_password);
        Utility.setFont(etPassword, this);

        btnSignIn = (Button) findViewById(R.id.btn_sign_in);
        Utility.setFontBold(btnSignIn, this);

        rlSignIn = (RelativeLayout) findViewById(R.id.rl_sign_in);
        rlSignUp = (RelativeLayout) findViewById(R.id.rl_sign_up);

        // Starts hidden; updateUI shows it once a Google account is signed in, and tapping it
        // signs that account out.
        btnLogoutFromGmail = (Button) findViewById(R.id.btn_logour_from_gmail);
        btnLogoutFromGmail.setVisibility(View.GONE);
        btnLogoutFromGmail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                signOut();
            }
        });
    }

    /**
     * The sign-out result arrives asynchronously, and the callback then restores the Google
     * sign-in button.
     */
    private void signOut() { // Sign out google
        Auth.GoogleSignInApi.signOut(mGoogleApiClient).setResultCallback(
                new ResultCallback<Status>() {
                    @Override
                    public void onResult(Status status) {
                        updateUI(false);
                    }
                });
    }

    // Click connectivity
    private void clickListener() {
        // The Google button's listener is set in onCreate, where the button is bound.
        txtForgotPass.setOnClickListener(this);
        rlSignUp.setOnClickListener(this);
        rlSignIn.setOnClickListener(this);
    }

    /**
     * One handler for every view that registered this activity as its listener, told apart by view
     * id.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_sign_in:
                tempEmail = txtEmail.getText().toString();
                tempPassword = etPassword.getText().toString();
                Log.d("check", "email " + tempEmail);
                // Only emptiness is checked; the username gets a toast and an inline error, and
                // the password is checked only once a username is present.
                if (tempEmail.equals("")) {
                    String text=getResources().getString(R.string.please_enter_username);
                    Toast.makeText(this, R.string.please_enter_username, Toast.LENGTH_SHORT).show();
                    txtEmail.setError(text);
                } else if (tempPassword.equals("")) {
                    String text=getResources().getString(R.string.please_enter_password);
                    Toast.makeText(this, R.string.please_enter_password, Toast.LENGTH_SHORT).show();
                    etPassword.setError(text);
                } else {
                    // Api call
                    loginUrl = AllUrl.LOGIN_ACT_URL_JsonObj;
                    // Sends the password login with the tempEmail and tempPassword just captured.
                    makeLoginJsonStringtRequest();
                }
                break;
            case R.id.rl_sign_up:
                Intent intentNext = new Intent(this, SignUpActivity.class);
                startActivity(intentNext);
                break;
            case R.id.txt_forgot_pass:
                Intent intent = new Intent(this, ForgotPassActivity.class);
                startActivity(intent);
                break;
            case R.id.googlebtn:
                Log.d("checkm", "working this is ");

                /* set true when user click for google login */
                Utility.putBooleanInPreferences(true, AppConstant.GOOGLE_LOGIN_KEY, LoginActActivity.this);
                // The flag is written before launching sign-in so that handleSignInResult
                // continues to the server check when the result comes back.
                signIn();
                break;
        }
    }

    /**
     * Posts act=LOGIN_ACT with username and password; a "true" result stores the profile and opens
     * GameActivity, a message containing "banned" is shown as sent, and anything else shows the
     * invalid-user toast.
     */
    private void makeLoginJsonStringtRequest() {
        // Cleared before each attempt so the contains check in the failure branch works on a
        // non-null value and not on a message left by an earlier request.
        message ="";
        progressDialog.showProgressView(LoginActActivity.this);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, AllUrl.MAIN_URL, new
                Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e("check", "response " + response);
                        try {
                            // Unlike the social handlers, this listener writes the activity-level
                            // jObj and result.
                            jObj = new JSONObject(response);
                            result = jObj.getString("result");
                            Log.e("check", "result " + result);
                            if (result.equals("true")) {
                                JSONObject jObjData = jObj.getJSONObject("data");
                                userId = jObjData.getInt("ID");
                                userName = jObjData.getString("user_login");
                                userNicname = jObjData.getString("user_nicename");
                                userEmail = jObjData.getString("user_email");
                                avatar = jObjData.getString("avatar");
                                mobile = jObjData.getString("mobile");
                                Log.d("check", "userid " + userId);
                            } else {
                                message = jObj.getString("message");
                            }

                        } catch (Exception e) {
                            // A body that is not JSON, or lacks the expected keys, shows the
                            // invalid-user toast here.
                            Toast.makeText(getApplicationContext(), R.string.invalid_user, Toast
                                    .LENGTH_SHORT).show();
                        }

                        // If parsing failed before result was assigned on the first attempt,
                        // result is null and result.equals throws; the empty catch swallows it, so
                        // that case shows only the toast above.
                        try {
                            if (result.equals("true")) {
                                progressDialog.hideProgressView();
                                Utility.putBooleanInPreferences(true, AppConstant.LOGOUT_FROM_ROCKET_KEY,
                                        LoginActActivity.this);
                                Utility.putBooleanInPreferences(true, AppConstant.LOGIN_KEY, LoginActActivity.this);
                                Utility.putIntInPreferences(userId, AppConstant.USER_ID_KEY, LoginActActivity.this);
                                Utility.putStringIntInPreferences(userNicname, AppConstant.USER_NIC_NAME_KEY,
                                        LoginActActivity.this);
                                Utility.putStringIntInPreferences(userName, AppConstant.USER_NAME_KEY,
                                        LoginActActivity.this);
                                Utility.putStringIntInPreferences(userEmail, AppConstant.USER_EMAIL_KEY,
                                        LoginActActivity.this);
                                Utility.putStringIntInPreferences(avatar, AppConstant.USER_IMAGE_KEY,
                                        LoginActActivity.this);
                                Utility.putStringIntInPreferences(tempPassword, AppConstant.USER_P_KEY,
                                        LoginActActivity.this);
                                Utility.putStringIntInPreferences(mobile, AppConstant.USER_MOBILE_KEY,
                                        LoginActActivity.this);

                                Intent gameIntent = new Intent(LoginActActivity.this, GameActivity.class);
                                gameIntent.putExtra(AppConstant.WHICH_TAB_KEY, "0");
                                startActivity(gameIntent);
                                finish();
                            } else {
                                // The server's own text is shown when it mentions a ban; all other
                                // refusals use the generic invalid-user string.
                                if (message.contains("banned")) {
                                    Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
                                } else {
                                    Toast.makeText(getApplicationContext(), R.string.invalid_user, Toast
                                            .LENGTH_SHORT).show();
                                }
                            }
                        } catch (Exception e) {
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
                    Toast.makeText(LoginActActivity.this, R.string.time_out_error_msg, Toast.LENGTH_LONG)
                            .show();
                } else if (error instanceof AuthFailureError) {
                    Toast.makeText(LoginActActivity.this, R.string.there_was_an_issue_pls, Toast
                            .LENGTH_LONG).show();
                } else if (error instanceof ServerError) {
                    Toast.makeText(LoginActActivity.this, R.string.there_was_an_issue_pls, Toast
                            .LENGTH_LONG).show();
                } else if (error instanceof NetworkError) {
                    Toast.makeText(LoginActActivity.this, R.string.there_was_an_issue_pls, Toast
                            .LENGTH_LONG).show();
                } else if (error instanceof ParseError) {
                    Toast.makeText(LoginActActivity.this, R.string.there_was_an_issue_pls, Toast
                            .LENGTH_LONG).show();
                }
                progressDialog.hideProgressView();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                // The field labelled email is sent as "username".
                params.put("act", AllUrl.LOGIN_ACT_URL_JsonObj);
                params.put("username", tempEmail);
                params.put("password", tempPassword);
                return params;
            }
        };

        // Adding request to request queue
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(Utility.TIMEOUT, 1, 1.0f));
        MyApplication.getInstance().addToRequestQueue(stringRequest);
    }

    /**
     * Sends a GET with no body to a fixed address and only logs the JSON reply; it stores nothing
     * and opens no screen, using the same error toasts and retry policy as the POST requests.
     */
    private void makeLoginJsonObjectRequest() {
        progressDialog.showProgressView(LoginActActivity.this);
        String URL = "http://api.example/webservice/apinew.php";
        JsonObjectRequest jsonStringt = new JsonObjectRequest(Request.Method.GET, URL, null, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                Log.e("check", "response " + response.toString());
                progressDialog.hideProgressView();

            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("check", "Error " + error);
                Log.e("check", "Error cause: " + error.getCause());
                Log.e("check", "Error: " + error.getMessage());

                if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                    Toast.makeText(LoginActActivity.this, R.string.time_out_error_msg, Toast.LENGTH_LONG)
                            .show();
                } else if (error instanceof AuthFailureError) {
                    Toast.makeText(LoginActActivity.this, R.string.there_was_an_issue_pls, Toast
                            .LENGTH_LONG).show();
                } else if (error instanceof ServerError) {
                    Toast.makeText(LoginActActivity.this, R.string.there_was_an_issue_pls, Toast
                            .LENGTH_LONG).show();
                } else if (error instanceof NetworkError) {
                    Toast.makeText(LoginActActivity.this, R.string.there_was_an_issue_pls, Toast
                            .LENGTH_LONG).show();
                } else if (error instanceof ParseError) {
                    Toast.makeText(LoginActActivity.this, R.string.there_was_an_issue_pls, Toast
                            .LENGTH_LONG).show();
                }
                progressDialog.hideProgressView();
            }
        });

        // Adding request to request queue
        jsonStringt.setRetryPolicy(new DefaultRetryPolicy(Utility.TIMEOUT, 1, 1.0f));
        MyApplication.getInstance().addToRequestQueue(jsonStringt);
    }

    /**
     * Check if already user logged in automatically
     */
    private void checkAutomaticallyLogin() {
        // LOGIN_KEY is set by each successful login handler in this activity; when it is true the
        // user goes directly to GameActivity.
        if (Utility.getBooleanFromPreferences(AppConstant.LOGIN_KEY, this)) {
            Intent gameIntent = new Intent(this, GameActivity.class);
            gameIntent.putExtra(AppConstant.WHICH_TAB_KEY, "0");
            // Besides the intent extra, tab "0" is also saved in preferences under WHICH_TAB_KEY.
            Utility.putStringIntInPreferences("0", AppConstant.WHICH_TAB_KEY,
                    getBaseContext());
            startActivity(gameIntent);
            finish();
        }
    }

    /**
     * Logs the Base64 SHA digest of each signing certificate of a second package name, in the same
     * way as the block at the end of onCreate, ignoring a missing package or algorithm.
     */
    public void printHashKey() {

        // To get facebook hash key
        try {
            PackageInfo info = getPackageManager().getPackageInfo(
                    "com.brainpulse.ultimatebattle",
                    PackageManager.GET_SIGNATURES);
            for (Signature signature : info.signatures) {
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                Log.d("KeyHash:", Base64.encodeToString(md.digest(), Base64.DEFAULT));
            }
        } catch (PackageManager.NameNotFoundException e) {

        } catch (NoSuchAlgorithmException e) {

        }
    }


    /**
     * Every result first goes to the Facebook callback manager, which drives the LoginButton
     * callback; the Google result is then handled only for RC_SIGN_IN.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Pass the activity result back to the Facebook SDK
        callbackManager.onActivityResult(requestCode, resultCode, data);

        // The superclass call also lets fragments receive results they started.
        super.onActivityResult(requestCode, resultCode, data);

        // Result returned from launching the Intent from GoogleSignInApi.getSignInIntent(...);
        Log.d("checkm", "onActivityResult Google login");
        if (requestCode == RC_SIGN_IN) {

            Log.d("checkm", "Above Google login");
            // Extracts the sign-in outcome from the returned intent, whether it succeeded or was
            // cancelled.
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            handleSignInResult(result);
            Log.d("checkm", "Below Google login");
        }

    }

    /**
     * Tries a silent Google sign-in each time the activity starts; either branch ends in
     * handleSignInResult, which contacts the server only when the GOOGLE_LOGIN_KEY flag is set.
     */
    @Override
    public void onStart() {
        super.onStart();
        OptionalPendingResult<GoogleSignInResult> opr = Auth.GoogleSignInApi.silentSignIn(mGoogleApiClient);
        // A done result is available without waiting; otherwise the blocking progress dialog stays
        // up until the callback arrives.
        if (opr.isDone()) {
            // If the user's cached credentials are valid, the OptionalPendingResult will be "done"
            // and the GoogleSignInResult will be available instantly.
            Log.d(TAG, "Got cached sign-in");
            GoogleSignInResult result = opr.get();
            handleSignInResult(result);
        } else {
            // If the user has not previously signed in on this device or the sign-in has expired,
            // this asynchronous branch will attempt to sign in the user silently.  Cross-device
            // single sign-on will occur in this branch.
            showProgressDialog();
            // The callback hides the dialog before handling the result so the dialog is gone
            // however the result turns out.
            opr.setResultCallback(new ResultCallback<GoogleSignInResult>() {
                @Override
                public void onResult(GoogleSignInResult googleSignInResult) {
                    hideProgressDialog();
                    handleSignInResult(googleSignInResult);

                }
            });
        }
    }

    /**
     * Called through enableAutoManage when Google APIs cannot connect; it only logs, and the
     * sign-in button stays as updateUI left it.
     */
    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        // An unresolvable error has occurred and Google APIs (including Sign-In) will not
        // be available.
        Log.d(TAG, "onConnectionFailed:" + connectionResult);
    }

    /**
     * Created once and reused on later starts; indeterminate because the wait has no measurable
     * progress.
     */
    private void showProgressDialog() {
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(this);
            mProgressDialog.setIndeterminate(true);
        }

        mProgressDialog.show();
    }

    /**
     * Safe to call before the dialog was ever created or after it was already dismissed.
     */
    private void hideProgressDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    /**
     * Keeps exactly one of the Google sign-in and sign-out buttons visible.
     */
    private void updateUI(boolean isSignedIn) {
        if (isSignedIn) {
            btnSignInGoogle.setVisibility(View.GONE);
            btnLogoutFromGmail.setVisibility(View.VISIBLE);
        } else {
            btnSignInGoogle.setVisibility(View.VISIBLE);
            btnLogoutFromGmail.setVisibility(View.GONE);
        }
    }

    /**
     * When this screen is opened with the extra CHECK_LOGOUT_STATUS set to "YES", the Google and
     * Facebook sessions are signed out; without the extra getStringExtra returns null, and the
     * NullPointerException from equals is caught so nothing is signed out.
     */
    @Override
    protected void onResume() {
        super.onResume();
        try {
            // The Google sign-out runs only while the client is connected; the Facebook logout
            // does not depend on it.
            if (getIntent().getStringExtra("CHECK_LOGOUT_STATUS").equals("YES")) {
                if (mGoogleApiClient.isConnected()) {
                    Auth.GoogleSignInApi.signOut(mGoogleApiClient);
                    // Disconnecting and connecting again leaves the client connected with no
                    // signed-in account.
                    mGoogleApiClient.disconnect();
                    mGoogleApiClient.connect();
                }
                LoginManager.getInstance().logOut();
            }
        }catch (NullPointerException e){
            Log.d("NULLPOINTEREXCEPTION","");
        }
        // onResume runs after onStart, so a cached sign-in that showed the sign-out button in
        // onStart is undone here; an asynchronous silent result that arrives later can still show
        // it again.
        updateUI(false);
    }

    /**
     * Every stop with a connected client signs the Google account out and reconnects, so a Google
     * session does not carry over once this screen leaves the foreground.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (mGoogleApiClient.isConnected()) {
            Auth.GoogleSignInApi.signOut(mGoogleApiClient);
            mGoogleApiClient.disconnect();
            mGoogleApiClient.connect();
        }
    }

    /**
     * Whether the birthday of dateOfBirth (yyyy-mm-dd) is still to come in today's year, so a
     * difference of years counts one too many.
     */
    private static boolean birthdayStillToCome(Calendar today, String dateOfBirth) {
        // Calendar.MONTH is 0-based, so adding one matches the 1-based month in the string; the
        // substrings need two-digit month and day as onDateSet writes them. Example: today month 3
        // day 10 and a date ending "-03-15": same month and 10 < 15, so true and the age drops by
        // one.
        int month = today.get(Calendar.MONTH) + 1;
        int dobMonth = Integer.parseInt(dateOfBirth.substring(5, 7));
        int dobDay = Integer.parseInt(dateOfBirth.substring(8, 10));
        return month < dobMonth || (month == dobMonth && today.get(Calendar.DAY_OF_MONTH) < dobDay);
    }

    /**
     * Activity teardown; the static date field is released here after the superclass has run.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the static reference so it stops holding a view of this destroyed activity, and a
        // later picker callback finds null and skips writing.
        txt_date_of_birth = null;
    }
}
