/*
 * Shows and edits one user's bank and PAN details in a single form. Each time the screen resumes,
 * getProfileDataJson posts the stored user id to the shared endpoint and copies the returned
 * "data" fields into the seven text fields. Pressing the update button reads those same fields
 * back and posts them with updateBankDetailJsonObjectRequest. Both requests share the progress
 * dialog, the userId field and the Volley queue held by MyApplication, and each request hides the
 * dialog in its success and error callbacks. onCreate must finish setting up views and the id
 * before onResume sends the first load.
 */
package chat.rocket.android.ub.profile;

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

public class BankDetailsActivity extends AppCompatActivity{

    /**
     * Filled from the server on each resume and read back exactly as typed on update; nothing is
     * validated before sending, so an empty field is posted as an empty string.
     */
    AutoCompleteTextView txtAccountHolderName,txtAccountNo,txtBankName,txtBranch,txtIFSC,txtPanNo,txtNameOnPan;
    Button mBtnUpdate;
    /**
     * Read once in onCreate and sent as a decimal string in both requests.
     */
    int userId;
    /**
     * Created in onCreate so it already exists when onResume calls showProgressView on it.
     */
    MyProgressDialog progressDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Now set your layout
        setContentView(R.layout.bank_detail_fragment);
        changeStatusBarColor();
        progressDialog = new MyProgressDialog();
        // The order matters: the id and the views must be set before listenerWork attaches the
        // click handler and before onResume sends the first request.
        userIdFromPreference();
        findByID();
        listenerWork();
    }
    /**
     * Clearing translucency and letting the window draw the system bar background is what lets the
     * status bar color show; setStatusBarColor exists only from API 21, so older devices get only
     * the flag changes.
     */
    private void changeStatusBarColor() {
        Window window = this.getWindow();

        // clear FLAG_TRANSLUCENT_STATUS flag:
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        // add FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS flag to the window
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

        // finally change the color
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.setStatusBarColor(getResources().getColor(R.color.black));
        }
    }
    private void userIdFromPreference() {
        userId = Utility.getIntFromPreferences(AppConstant.USER_ID_KEY,this);
        Log.d("check","userId "+userId);
    }
    private void findByID() {
        txtAccountHolderName = (AutoCompleteTextView) findViewById(R.id.txt_account_holder_name);
        Utility.setFont(txtAccountHolderName, this);
        txtAccountNo = (AutoCompleteTextView) findViewById(R.id.txt_account_no);
        Utility.setFont(txtAccountNo, this);
        txtBankName = (AutoCompleteTextView) findViewById(R.id.txt_bank_name);
        Utility.setFont(txtBankName, this);
        txtBranch = (AutoCompleteTextView) findViewById(R.id.txt_branch);
        Utility.setFont(txtBranch, this);
        txtIFSC = (AutoCompleteTextView) findViewById(R.id.txt_ifsc);
        Utility.setFont(txtIFSC, this);
        txtPanNo = (AutoCompleteTextView) findViewById(R.id.txt_pan_no);
        Utility.setFont(txtPanNo, this);
        txtNameOnPan = (AutoCompleteTextView) findViewById(R.id.txt_name_on_pan_card);
        Utility.setFont(txtNameOnPan, this);
        mBtnUpdate = (Button) findViewById(R.id.btn_update);
        Utility.setFontBold(mBtnUpdate, this);
        // These label views are styled here but not kept in fields, because nothing changes them
        // later.
        Utility.setFontBold((TextView)findViewById(R.id.txt_update_bank_detail_as_text), this);
        Utility.setFont((TextView)findViewById(R.id.txt_account_holder_name_as_text), this);
        Utility.setFont((TextView)findViewById(R.id.txt_account_no_as_text), this);
        Utility.setFont((TextView)findViewById(R.id.txt_bank_name_as_text), this);
        Utility.setFont((TextView)findViewById(R.id.txt_branch_as_text), this);
        Utility.setFont((TextView)findViewById(R.id.txt_ifsc_as_text), this);
        Utility.setFont((TextView)findViewById(R.id.txt_pan_no_as_text), this);
        Utility.setFont((TextView)findViewById(R.id.txt_name_on_pan_card_as_text), this);
    }

    private void listenerWork() {
        mBtnUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Values are read at click time, so the request sends whatever the load filled in
                // plus any edits the user made since.
                String holderName = txtAccountHolderName.getText().toString();
                String accountNo = txtAccountNo.getText().toString();
                String bankName = txtBankName.getText().toString();
                String branch = txtBranch.getText().toString();
                String ifsc = txtIFSC.getText().toString();
                String panNo = txtPanNo.getText().toString();
                String namePan = txtNameOnPan.getText().toString();
                updateBankDetailJsonObjectRequest(holderName,accountNo,bankName,branch,ifsc,panNo,namePan);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume replaces any unsaved edits in the fields with the server copy,
        // for example after the user returns from another screen.
        getProfileDataJson();
    }
    private void getProfileDataJson() {
        progressDialog.showProgressView(BankDetailsActivity.this);
        StringRequest strReq = new StringRequest(Request.Method.POST,AllUrl.MAIN_URL, new Response.Listener<String>() {
            // These belong to the listener instance, so each request keeps its own copies.
            JSONObject jObj = null;
            String result = "";
            @Override
            public void onResponse(String response) {
                Log.e("check", "response length " + (response == null ? 0 : response.length()));
                try {
                    jObj = new JSONObject(response);
                    result = jObj.getString("result");
                    Log.e("check", "result " + result);
                    // Any other result, such as "false", leaves the fields untouched, and the
                    // dialog is still hidden below.
                    if (result.equals("true")) {
                        JSONObject jArray = jObj.getJSONObject("data");
                        // Every getString runs before any setText, so one missing key throws into
                        // the catch and no field is updated; the user sees the generic issue toast
                        // instead.
                        String account_holder_name = jArray.getString("account_holder_name");
                        String account_number = jArray.getString("account_number");
                        String bank_name = jArray.getString("bank_name");
                        String branch = jArray.getString("branch");
                        String ifsc_code = jArray.getString("ifsc_code");
                        String pan_number = jArray.getString("pan_number");
                        String name_on_pan_card = jArray.getString("name_on_pan_card");

                        txtAccountHolderName.setText(account_holder_name);
                        txtAccountNo.setText(account_number);
                        txtBankName.setText(bank_name);
                        txtBranch.setText(branch);
                        txtIFSC.setText(ifsc_code);
                        txtPanNo.setText(pan_number);
                        txtNameOnPan.setText(name_on_pan_card);
                    }
                } catch (Exception e) {
                    Toast.makeText(BankDetailsActivity.this, R.string.there_was_an_issue_pls, Toast.LENGTH_LONG).show();
                }
                // Reached after both a successful parse and a caught failure, so the dialog closes
                // in either case.
                progressDialog.hideProgressView();
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // A failed load is only logged; the form stays as it was and the user gets no
                // message.
                Log.e("check", "Error " + error);
                Log.e("check", "Error cause: " + error.getCause());
                Log.e("check", "Error: " + error.getMessage());
                progressDialog.hideProgressView();
            }
        }) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Sent as form fields of the POST body; "act" picks the profile-detail action on
                // the shared endpoint.
                Map<String, String> params = new HashMap<>();
                params.put("act", AllUrl.PROFILE_DETAIL__ACT_URL_JsonObj);
                params.put("user_id", "" + userId);
                return params;
            }
        };

        // One retry with a backoff multiplier of 1.0, so the second attempt waits the same
        // Utility.TIMEOUT as the first.
        strReq.setRetryPolicy(new DefaultRetryPolicy(Utility.TIMEOUT, 1, 1.0f));
        // Adding String request to request queue
        MyApplication.getInstance().addToRequestQueue(strReq);
    }
    //updateBankDetail Json Request
    private void updateBankDetailJsonObjectRequest(String account_holder_name, String account_number, String bank_name, String branch, String ifsc_code, String pan_number, String name_om_pan) {
        progressDialog.showProgressView(BankDetailsActivity.this);
        StringRequest jsonObjReq = new StringRequest(Request.Method.POST,
                AllUrl.MAIN_URL, new Response.Listener<String>() {
            String result;
            JSONObject jObj;
            @Override
            public void onResponse(String response) {
                Log.e("check", "response " + response);
                try {

                    // If the body is not JSON or has no "result", the empty catch leaves result
                    // null; the null-safe comparison below then shows the not-saved toast instead
                    // of throwing.
                    jObj = new JSONObject(response);
                    result = jObj.getString("result");
                } catch (Exception e) {
                }
                if ("true".equals(result)) {
                    Toast.makeText(BankDetailsActivity.this, R.string.data_successfully_save, Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(BankDetailsActivity.this, R.string.data_not_saved, Toast.LENGTH_LONG).show();
                }

                progressDialog.hideProgressView();
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("check", "Error: " + error.getMessage());
                // NoConnectionError is a subclass of NetworkError in Volley, so it has to be
                // tested first to get the timeout message; moving the NetworkError branch above
                // this one would change which toast appears.
                if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                    Toast.makeText(BankDetailsActivity.this, R.string.time_out_error_msg, Toast.LENGTH_LONG).show();
                } else if (error instanceof AuthFailureError) {
                    Toast.makeText(BankDetailsActivity.this, R.string.there_was_an_issue_pls, Toast.LENGTH_LONG).show();
                } else if (error instanceof ServerError) {

                    Toast.makeText(BankDetailsActivity.this, R.string.there_was_an_issue_pls, Toast.LENGTH_LONG).show();
                } else if (error instanceof NetworkError) {

                    Toast.makeText(BankDetailsActivity.this, R.string.there_was_an_issue_pls, Toast.LENGTH_LONG).show();
                } else if (error instanceof ParseError) {

                    Toast.makeText(BankDetailsActivity.this, R.string.there_was_an_issue_pls, Toast.LENGTH_LONG).show();
                }
                // An error of any type not listed above shows no toast, but the dialog is still
                // hidden here.
                progressDialog.hideProgressView();
            }
        }) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("act", AllUrl.UPDATE_BANK_DETAIL_ACT_URL_JsonObj);
                params.put("user_id", "" + userId);
                // These keys are the names the server reads; the name_om_pan argument fills
                // name_on_pan_card.
                params.put("account_holder_name", account_holder_name);
                params.put("account_number", account_number);
                params.put("bank_name", bank_name);
                params.put("branch", branch);
                params.put("ifsc_code", ifsc_code);
                params.put("pan_number", pan_number);
                params.put("name_on_pan_card", name_om_pan);
                return params;
            }
        };
        // Same single-retry policy as the load request.
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(Utility.TIMEOUT, 1, 1.0f));
        MyApplication.getInstance().addToRequestQueue(jsonObjReq);
    }
}
