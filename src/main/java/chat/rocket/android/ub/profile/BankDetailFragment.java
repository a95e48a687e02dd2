/*
 * Lets the user view and edit seven bank and PAN fields tied to the user id stored in preferences.
 * onCreateView reads that id, binds and styles the views, and wires the update button. onResume
 * then posts a profile request, and when the reply's "result" is "true" every field is filled from
 * its "data" object. Tapping update checks that no field is empty, posts all seven values with the
 * user id, and reports the server's "result" in a toast. Both requests share one progress dialog,
 * shown when queued and hidden by whichever listener runs.
 */
package chat.rocket.android.ub.profile;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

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
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class BankDetailFragment extends Fragment {
    MyProgressDialog progressDialog;
    /**
     * Read once in onCreateView and sent as "user_id" by both requests; getParams reads it when
     * Volley builds the body, after it has been set.
     */
    int userId;
    /**
     * The load fills these fields and the update reads them, each matching the JSON key of the
     * same name.
     */
    AutoCompleteTextView txtAccountHolderName, txtAccountNo, txtBankName, txtBranch, txtIFSC, txtPanNo, txtNameOnPan;
    Button mBtnUpdate;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        View view = inflater.inflate(R.layout.bank_detail_fragment, container, false);
        progressDialog = new MyProgressDialog();
        // Must come before any request, since both getParams methods send userId.
        userIdFromPreference();
        findByID(view);
        // Needs findByID first, because the click listener uses mBtnUpdate and reads the text
        // fields.
        listenerWork();
        return view;
    }

    private void userIdFromPreference() {
        userId = Utility.getIntFromPreferences(AppConstant.USER_ID_KEY, getActivity());
        Log.d("check", "userId " + userId);
    }

    private void findByID(View view) {
        txtAccountHolderName = view.findViewById(R.id.txt_account_holder_name);
        Utility.setFont(txtAccountHolderName, getActivity());
        txtAccountNo = view.findViewById(R.id.txt_account_no);
        Utility.setFont(txtAccountNo, getActivity());
        txtBankName = view.findViewById(R.id.txt_bank_name);
        Utility.setFont(txtBankName, getActivity());
        txtBranch = view.findViewById(R.id.txt_branch);
        Utility.setFont(txtBranch, getActivity());
        txtIFSC = view.findViewById(R.id.txt_ifsc);
        Utility.setFont(txtIFSC, getActivity());
        txtPanNo = view.findViewById(R.id.txt_pan_no);
        Utility.setFont(txtPanNo, getActivity());
        txtNameOnPan = view.findViewById(R.id.txt_name_on_pan_card);
        Utility.setFont(txtNameOnPan, getActivity());


        mBtnUpdate = view.findViewById(R.id.btn_update);
        Utility.setFontBold(mBtnUpdate, getActivity());
        // The "_as_text" views are labels that are only styled here and never stored.
        Utility.setFontBold((TextView) view.findViewById(R.id.txt_update_bank_detail_as_text), getActivity());
        Utility.setFont((TextView) view.findViewById(R.id.txt_account_holder_name_as_text), getActivity());
        Utility.setFont((TextView) view.findViewById(R.id.txt_account_no_as_text), getActivity());
        Utility.setFont((TextView) view.findViewById(R.id.txt_bank_name_as_text), getActivity());
        Utility.setFont((TextView) view.findViewById(R.id.txt_branch_as_text), getActivity());
        Utility.setFont((TextView) view.findViewById(R.id.txt_ifsc_as_text), getActivity());
        Utility.setFont((TextView) view.findViewById(R.id.txt_pan_no_as_text), getActivity());
        Utility.setFont((TextView) view.findViewById(R.id.txt_name_on_pan_card_as_text), getActivity());
    }

    private void listenerWork() {
        mBtnUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String account_holder_name = txtAccountHolderName.getText().toString();
                String account_number = txtAccountNo.getText().toString();
                String bank_name = txtBankName.getText().toString();
                String branch = txtBranch.getText().toString();
                String ifsc_code = txtIFSC.getText().toString();
                String pan_number = txtPanNo.getText().toString();
                String name_on_pan_card = txtNameOnPan.getText().toString();

                // Fields are checked in screen order, and only the first empty one gets a toast
                // and an inline error. Example: with the holder name filled and the account number
                // blank, the account number is flagged and bank name and the later fields are not
                // checked. Only an exact empty string fails, so a field of spaces passes.
                if (account_holder_name.equals("")) {
                    Toast.makeText(getActivity(), R.string.pls_enter_account_holder_name, Toast.LENGTH_SHORT).show();
                    final String str = getResources().getString(R.string.pls_enter_account_holder_name);
                    txtAccountHolderName.setError(str);
                } else if (account_number.equals("")) {
                    Toast.makeText(getActivity(), R.string.pls_enter_account_number, Toast.LENGTH_SHORT).show();
                    final String str = getResources().getString(R.string.pls_enter_account_number);
                    txtAccountNo.setError(str);
                } else if (bank_name.equals("")) {
                    Toast.makeText(getActivity(), R.string.pls_enter_bank_name, Toast.LENGTH_SHORT).show();
                    final String str = getResources().getString(R.string.pls_enter_bank_name);
                    txtBankName.setError(str);
                } else if (branch.equals("")) {
                    Toast.makeText(getActivity(), R.string.pls_enter_branch, Toast.LENGTH_SHORT).show();
                    final String str = getResources().getString(R.string.pls_enter_branch);
                    txtBranch.setError(str);
                } else if (ifsc_code.equals("")) {
                    Toast.makeText(getActivity(), R.string.pls_enter_ifsc_code, Toast.LENGTH_SHORT).show();
                    final String str = getResources().getString(R.string.pls_enter_ifsc_code);
                    txtIFSC.setError(str);
                } else if (pan_number.equals("")) {
                    Toast.makeText(getActivity(), R.string.pls_enter_pan_nember, Toast.LENGTH_SHORT).show();
                    final String str = getResources().getString(R.string.pls_enter_pan_nember);
                    txtPanNo.setError(str);
                } else if (name_on_pan_card.equals("")) {
                    Toast.makeText(getActivity(), R.string.pls_enter_name_on_pan_card, Toast.LENGTH_SHORT).show();
                    final String str = getResources().getString(R.string.pls_enter_name_on_pan_card);
                    txtNameOnPan.setError(str);
                } else {
                    // Reached only when all seven fields are non-empty; the values are captured
                    // now, so edits made while the request runs do not change it.
                    updateBankDetailJsonObjectRequest(account_holder_name, account_number, bank_name, branch, ifsc_code, pan_number, name_on_pan_card);
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        getProfileDataJson();
    }


    private void getProfileDataJson() {
        progressDialog.showProgressView(getActivity());
        StringRequest jsonObjectRequest = new StringRequest(Request.Method.POST, AllUrl.MAIN_URL,
                new com.android.volley.Response.Listener<String>() {
                    JSONObject jObj = null;
                    String result = "";

                    @Override
                    public void onResponse(String response) {
                        Log.e("check", "response length " + (response == null ? 0 : response.length()));
                        try {
                            jObj = new JSONObject(response);
                            result = jObj.getString("result");
                            Log.e("check", "result " + result);

                            // All seven getString calls run before any setText, so a reply missing
                            // one key throws before any field changes and leaves every field as it
                            // was.
                            if (result.equals("true")) {
                                JSONObject data_jObj = jObj.getJSONObject("data");
                                String account_holder_name = data_jObj.getString("account_holder_name");
                                String account_number = data_jObj.getString("account_number");
                                String bank_name = data_jObj.getString("bank_name");
                                String branch = data_jObj.getString("branch");
                                String ifsc_code = data_jObj.getString("ifsc_code");
                                String pan_number = data_jObj.getString("pan_number");
                                String name_on_pan_card = data_jObj.getString("name_on_pan_card");

                                txtAccountHolderName.setText(account_holder_name);
                                txtAccountNo.setText(account_number);
                                txtBankName.setText(bank_name);
                                txtBranch.setText(branch);
                                txtIFSC.setText(ifsc_code);
                                txtPanNo.setText(pan_number);
                                txtNameOnPan.setText(name_on_pan_card);
                            }

                        } catch (final Exception ignored) {
                        }
                        // Reached after both success and swallowed parse errors, so the dialog
                        // never stays up on a bad reply.
                        progressDialog.hideProgressView();
                    }
                }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Load failures are only logged; the user sees no toast here.
                Log.e("check", "Error " + error);
                Log.e("check", "Error cause: " + error.getCause());
                Log.e("check", "Error: " + error.getMessage());
                progressDialog.hideProgressView();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("act", AllUrl.PROFILE_DETAIL__ACT_URL_JsonObj);
                params.put("user_id", "" + userId);
                return params;
            }
        };
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(Utility.TIMEOUT, 1, 1.0f));
        MyApplication.getInstance().addToRequestQueue(jsonObjectRequest);
    }

    private void updateBankDetailJsonObjectRequest(final String account_holder_name, final String account_number, final String bank_name
            , final String branch, final String ifsc_code, final String pan_number, final String name_on_pan_card) {
        progressDialog.showProgressView(getActivity());
        StringRequest jsonObjectRequest = new StringRequest(Request.Method.POST, AllUrl.MAIN_URL,
                new com.android.volley.Response.Listener<String>() {
                    JSONObject jObj = null;
                    String result = "";

                    @Override
                    public void onResponse(String response) {
                        Log.e("check", "response " + response);
                        try {
                            jObj = new JSONObject(response);
                            // If parsing fails, result stays "" and the not-saved toast follows;
                            // for example, a non-JSON reply gives data_not_saved.
                            result = jObj.getString("result");
                        } catch (final Exception ignored) {
                        }
                        // getActivity returns null once the fragment is detached, and a toast
                        // needs a Context, so the toast is skipped while the dialog is still
                        // hidden below.
                        if (getActivity() == null) {
                            // screen already closed, no toast to show
                        } else if (result.equals("true")) {
                            Toast.makeText(getActivity(), R.string.data_successfully_save, Toast.LENGTH_LONG).show();
                        } else {
                            Toast.makeText(getActivity(), R.string.data_not_saved, Toast.LENGTH_LONG).show();
                        }
                        progressDialog.hideProgressView();
                    }
                }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("check", "Error: " + error.getMessage());
                if (getActivity() == null) {
                    // screen already closed, no toast to show
                } else if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                    Toast.makeText(getActivity(), R.string.time_out_error_msg, Toast.LENGTH_LONG).show();
                } else if (error instanceof AuthFailureError) {
                    Toast.makeText(getActivity(), R.string.there_was_an_issue_pls, Toast.LENGTH_LONG).show();
                } else if (error instanceof ServerError) {
                    Toast.makeText(getActivity(), R.string.there_was_an_issue_pls, Toast.LENGTH_LONG).show();
                } else if (error instanceof NetworkError) {
                    Toast.makeText(getActivity(), R.string.there_was_an_issue_pls, Toast.LENGTH_LONG).show();
                } else if (error instanceof ParseError) {
                    Toast.makeText(getActivity(), R.string.there_was_an_issue_pls, Toast.LENGTH_LONG).show();
                }
                progressDialog.hideProgressView();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Volley form-encodes this map as the POST body; besides act and user_id it
                // carries the seven values that passed the click-handler check.
                Map<String, String> params = new HashMap<String, String>();
                params.put("act", AllUrl.UPDATE_BANK_DETAIL_ACT_URL_JsonObj);
                params.put("user_id", "" + userId);
                params.put("account_holder_name", account_holder_name);
                params.put("account_number", account_number);
                params.put("bank_name", bank_name);
                params.put("branch", branch);
                params.put("ifsc_code", ifsc_code);
                params.put("pan_number", pan_number);
                params.put("name_on_pan_card", name_on_pan_card);
                return params;
            }
        };
        // One retry, with the same Utility.TIMEOUT on each try since the backoff multiplier is
        // 1.0.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(Utility.TIMEOUT, 1, 1.0f));
        MyApplication.getInstance().addToRequestQueue(jsonObjectRequest);
    }
}
