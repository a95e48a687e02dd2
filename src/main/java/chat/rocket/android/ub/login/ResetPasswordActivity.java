/*
 * Lets a user set a new password. It reads the user id from the launching intent, checks the two
 * password fields locally and, when they pass, posts the new password through the app-wide Volley
 * queue. onCreate runs getIntentWork before any submit can happen so userId is filled, and
 * findById before clickListener so the listeners attach to real views. A progress dialog is shown
 * while the request is in flight and hidden in both callbacks. A true result sends the user to
 * LoginActActivity, and the sign-in and sign-up links leave the screen without sending anything.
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

public class ResetPasswordActivity extends AppCompatActivity implements View.OnClickListener {

  AutoCompleteTextView txtAgainPassword, txtPassword;
  TextView txtSignUp,txtSignIn;
  Button btnForgotPass;
  /**
   * Set only from the launching intent and passed unchanged to resetPass; it is null if that extra
   * is missing.
   */
  String userId;
  MyProgressDialog progressDialog;
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Window features must be requested before setContentView, otherwise Android rejects the
    // request with an exception.
    this.requestWindowFeature(Window.FEATURE_NO_TITLE);
    this.requestWindowFeature(Window.FEATURE_ACTION_BAR);
    setContentView(R.layout.reset_password_layout);
    // Created before any click can reach resetPass, which calls showProgressView on it.
    progressDialog = new MyProgressDialog();
    changeStatusBarColor();
    getIntentWork();
    findById();
    clickListener();

  }

  private void findById() {
    Utility.setFont((TextView) findViewById(R.id.txt_forgot_pass_text), this);
    Utility.setFont((TextView) findViewById(R.id.txt_copy_right),this);
    txtSignUp= findViewById(R.id.txt_sign_up);
    txtSignIn  = findViewById(R.id.txt_sign_in);
    txtPassword = findViewById(R.id.txt_password);
    txtAgainPassword = findViewById(R.id.txt_password_again);
    btnForgotPass = findViewById(R.id.btn_forgot_pass);
    Utility.setFont(txtPassword, this);
    Utility.setFont(txtAgainPassword, this);
    Utility.setFont(txtSignIn, this);
    Utility.setFont(txtSignUp, this);
    Utility.setFontBold(btnForgotPass,this);
  }

  private void clickListener() {
    txtSignUp.setOnClickListener(this);
    txtSignIn.setOnClickListener(this);
    btnForgotPass.setOnClickListener(this);
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      // The checks run in a fixed order and only the first failing one is reported: empty
      // password, empty repeat, fewer than 6 characters, then a mismatch. For example, 'abc12'
      // with an empty repeat reports the missing repeat, while 'abc12' typed in both fields
      // reports the length rule.
      case R.id.btn_forgot_pass:
        String password = txtPassword.getText().toString();
        String againPassword = txtAgainPassword.getText().toString();
        if (password.equals("")) {
          Toast.makeText(this, R.string.please_enter_password, Toast.LENGTH_SHORT).show();
          String errorMsg = getResources().getString(R.string.please_enter_password);
          txtPassword.setError(errorMsg);
        } else if (againPassword.equals("")){
          Toast.makeText(this, R.string.please_enter_password_again, Toast.LENGTH_SHORT).show();
          String errorMsg = getResources().getString(R.string.please_enter_password_again);
          txtAgainPassword.setError(errorMsg);
        } else if (password.length()<6){
          Toast.makeText(this, R.string.please_enter_password_length, Toast.LENGTH_SHORT).show();
        } else if(!againPassword.equals(password)){
          Toast.makeText(this, R.string.pls_enter_same_pass_again_pass, Toast.LENGTH_SHORT).show();
          String errorMsg = getResources().getString(R.string.pls_enter_same_pass_again_pass);
          txtAgainPassword.setError(errorMsg);
        }else {
          resetPass(password, userId);
        }
        break;
      case R.id.txt_sign_in:
        Intent intent = new Intent(this, LoginActActivity.class);
        // If LoginActActivity is already in the back stack, the activities above it are cleared
        // instead of a second login screen being stacked.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
        break;
      case R.id.txt_sign_up:
        final Intent intent_signup = new Intent(this, SignUpActivity.class);
        startActivity(intent_signup);
        // Finishing removes this screen, so pressing back from sign-up does not return to the
        // reset form.
        finish();
        break;
    }
  }

  /*This for changing the status bar color*/
  private void changeStatusBarColor() {
    Window window = this.getWindow();
    window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
    // setStatusBarColor exists only from API 21, so older devices keep their default status bar
    // color.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      window.setStatusBarColor(this.getResources().getColor(R.color.black));
    }
  }

  public void getIntentWork() {
    Intent intent = getIntent();
    // The key must match the one the launching screen used, otherwise userId stays null.
    userId = intent.getStringExtra(AppConstant.USER_ID_FORGOT_KEY);
    Log.d("check","userId " +userId);
  }

  private void resetPass(String password, String userID ) {
    progressDialog.showProgressView(this);
    // Volley delivers both callbacks on the main thread, so they can show toasts and start
    // activities directly.
    StringRequest postRequest = new StringRequest(Request.Method.POST, AllUrl.MAIN_URL,
            new Response.Listener<String>()
            {
              @Override
              public void onResponse(String response) {
                String result = null;
                JSONObject jObj = null;
                Log.e("check", "response "+response);

                // response
                try {
                  // Any parse failure, including a missing result key, leaves result null and is
                  // only logged, so control falls through to the failure toast below.
                  jObj = new JSONObject(response);
                  result = jObj.getString("result");
                  Log.e("check", "result " + result);

                  if (result.equals("true")){

                  }
                } catch (Exception e) {
                  Log.e("check", "Error parsing response", e);
                }

                // Putting the constant first keeps a null result from throwing. A JSON boolean
                // true is read by getString as the text 'true', so it succeeds too; anything else,
                // such as 'false' or 'TRUE', shows the failure toast.
                if ("true".equals(result)){
                  progressDialog.hideProgressView();
                  Toast.makeText(ResetPasswordActivity.this, "Reset password successfully", Toast.LENGTH_SHORT).show();
                  Intent intent = new Intent(ResetPasswordActivity.this, LoginActActivity.class);
                  startActivity(intent);
                  finish();
                } else {
                  Toast.makeText(ResetPasswordActivity.this, R.string.there_was_an_issue_pls, Toast.LENGTH_LONG).show();
                }
                // Runs on both paths, so the dialog is hidden even when the result was not true.
                progressDialog.hideProgressView();
              }

            },
            new Response.ErrorListener()
            {
              @Override
              public void onErrorResponse(VolleyError error) {
                Log.e("check", "Error "+ error);
                Log.e("check", "Error cause: "+error.getCause());
                Log.e("check", "Error: "+ error.getMessage());
                // NoConnectionError is a subclass of NetworkError, so testing it here first gives
                // it the timeout message. The remaining listed types show the generic issue
                // message, and an unlisted type shows no toast but still hides the dialog.
                if ((error instanceof TimeoutError)||(error instanceof NoConnectionError)) {
                  Toast.makeText(ResetPasswordActivity.this, R.string.time_out_error_msg, Toast.LENGTH_LONG).show();
                }else if (error instanceof AuthFailureError) {
                  Toast.makeText(ResetPasswordActivity.this, R.string.there_was_an_issue_pls, Toast.LENGTH_LONG).show();
                }else if (error instanceof ServerError) {
                  Toast.makeText(ResetPasswordActivity.this, R.string.there_was_an_issue_pls, Toast.LENGTH_LONG).show();

                }else if (error instanceof NetworkError) {
                  Toast.makeText(ResetPasswordActivity.this, R.string.there_was_an_issue_pls, Toast.LENGTH_LONG).show();

                }else if (error instanceof ParseError) {
                  Toast.makeText(ResetPasswordActivity.this, R.string.there_was_an_issue_pls, Toast.LENGTH_LONG).show();
                }
                progressDialog.hideProgressView();
              }
            }
    )
    {
      @Override
      protected Map<String, String> getParams() throws AuthFailureError
      {
        Map<String, String> params = new HashMap<String, String>();
        params.put("act", AllUrl.RESET_PASS);
        params.put("user_id", userID);
        params.put("new_password", password);
        return params;
      }
    };
    // Uses Utility.TIMEOUT as the initial timeout with Volley's default retry count and backoff
    // multiplier, so a slow server can receive the same POST more than once.
    postRequest.setRetryPolicy(new DefaultRetryPolicy(Utility.TIMEOUT,
            DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
            DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
    // Queued on the application-wide request queue; the callbacks fire later, after this method
    // has returned.
    MyApplication.getInstance().addToRequestQueue(postRequest);
  }
}
