/*
 * Collects a user's profile details on a drawer screen and posts them as a registration request to
 * AllUrl.MAIN_URL through the Volley queue held by MyApplication. onCreate binds the views,
 * attaches the click, focus and spinner listeners, and then tries to preselect a country. The
 * username and email fields are checked locally when they lose focus, and a value that passes is
 * then sent to the server for a remote check. Tapping the platform label fetches a platform list
 * and opens a multi-select dialog, and that dialog's Done button fetches the games list and opens
 * a second dialog. Choices from both dialogs are kept in two hash sets that the sign-up button
 * later joins into comma-separated id lists. Every request shows the shared progress dialog, and
 * both its success and error listeners hide it again.
 */
package chat.rocket.android.ub.profile;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import chat.rocket.android.R;
import chat.rocket.android.ub.MyApplication;
import chat.rocket.android.ub.drawer.DrawerActivity;
import chat.rocket.android.ub.login.ForgotPassActivity;
import chat.rocket.android.ub.login.ListModelHolder;
import chat.rocket.android.ub.login.ListViewAdapter;
import chat.rocket.android.ub.login.LoginActActivity;
import chat.rocket.android.ub.login.PlatfotmModel;
import chat.rocket.android.ub.utility.AllUrl;
import chat.rocket.android.ub.utility.Utility;
import chat.rocket.android.ub.view.MyProgressDialog;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One click handler serves the four views that clickListener registers, and onClick tells them
 * apart by view id. The drawer behaviour comes from DrawerActivity.
 */
public class UpdateProfileActivity extends DrawerActivity implements View.OnClickListener {

    /**
     * txtPlatform works as the button that starts the platform fetch, and also as the place where
     * the chosen platform and game names are shown.
     */
    TextView txtSignIn, txtForgotPass, txtPlatform;
    private RadioGroup radioSexGroup;
    /**
     * Filled only when the sign-up button is pressed, by looking up whichever radio button in
     * radioSexGroup is checked at that moment.
     */
    private RadioButton radioSexButton;

    AutoCompleteTextView actxtFirstName, actxtLastName, txtUserName, txtEmail, actxtMovileNo;
    EditText etPassword, etCfmPassword;
    private Spinner mSpCountry, mSpAge;
    Button btnSignUp;

    /**
     * Hold the same resource arrays the spinners display, so the selection listeners can turn a
     * position back into its label.
     */
    String[] testArrayCountry;
    String[] testArrayAge;

    MyProgressDialog progressDialog;
    /**
     * Only the spinner selection listeners set these values, so they stay null until a spinner
     * reports its first selection. countryId comes from the parallel id array, while countryName
     * is the label that is shown.
     */
    String countryId, countryName, age;
    /**
     * Assigned in the sign-up branch just after the request is queued, using the same field values
     * as the request.
     */
    String mSignUpUrl;

    /**
     * Both lists back the dialog adapters directly, so the models the user toggles are the same
     * objects placed in the selection sets. Each fetch clears its list and refills it from the
     * response.
     */
    List<PlatfotmModel> listPlatform = new ArrayList<PlatfotmModel>();
    List<PlatfotmModel> listGames = new ArrayList<PlatfotmModel>();
    // Hash list for selected items of multiselection platform.
    Set<PlatfotmModel> uniquePlatFormList;
    /**
     * Uses set semantics, so adding the same model object again does not create a second entry.
     * Iteration order is not defined, which means the joined id and name strings can come out in
     * any order.
     */
    Set<PlatfotmModel> uniqueGamesList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The steps run in this order for a reason: the layout must be set before findById, and
        // findById must fill the fields before the listener methods use them. The spinner
        // listeners are attached before updateCountryToIndia, so a selection it makes reaches
        // onItemSelected and sets countryId.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_profile);
        progressDialog = new MyProgressDialog();
        // The sets are created here so they already exist before any dialog or the submit handler
        // adds to them or iterates them.
        uniquePlatFormList = new HashSet<>();
        uniqueGamesList = new HashSet<>();
        findById();
        clickListener();
        myFocusListener();
        mySpinnerItemClickListener();
        updateCountryToIndia();
    }

    //method to initialize all ids
    private void findById() {
        txtSignIn = (TextView) findViewById(R.id.txt_sign_in);
        txtForgotPass = (TextView) findViewById(R.id.txt_forgot_pass);
        txtPlatform = (TextView) findViewById(R.id.txt_platform);
        radioSexGroup = (RadioGroup) findViewById(R.id.radioGroup);
        actxtFirstName = (AutoCompleteTextView) findViewById(R.id.txt_first_name);
        actxtLastName = (AutoCompleteTextView) findViewById(R.id.txt_last_name);
        txtUserName = (AutoCompleteTextView) findViewById(R.id.txt_user_name);
        txtEmail = (AutoCompleteTextView) findViewById(R.id.txt_email);
        actxtMovileNo = (AutoCompleteTextView) findViewById(R.id.txt_mobile_no);
        etPassword = (EditText) findViewById(R.id.et_password);
        etCfmPassword = (EditText) findViewById(R.id.et_confirm_password);
        btnSignUp = (Button) findViewById(R.id.btn_sign_up);

        // Both spinners use MySpinnerAdapter over a string-array resource, with the popup
        // background set to the input_field colour.
        mSpCountry = (Spinner) findViewById(R.id.sp_country);
        mSpCountry.setPopupBackgroundResource(R.color.input_field);
        // The position of each country in this array must match the position of its id in
        // countries_id_array_country, because the selection listener reads both arrays with the
        // same index.
        testArrayCountry = getResources().getStringArray(R.array.countries_array_country);
        mSpCountry.setAdapter(new MySpinnerAdapter(this, R.layout.sp_item_hour_rate_custom, testArrayCountry));

        mSpAge = (Spinner) findViewById(R.id.sp_age);
        mSpAge.setPopupBackgroundResource(R.color.input_field);
        testArrayAge = getResources().getStringArray(R.array.age_array);
        mSpAge.setAdapter(new MySpinnerAdapter(this, R.layout.sp_item_hour_rate_custom, testArrayAge));
    }

    //method to set click listener
    private void clickListener() {
        txtSignIn.setOnClickListener(this);
        txtForgotPass.setOnClickListener(this);
        txtPlatform.setOnClickListener(this);
        btnSignUp.setOnClickListener(this);
    }

    /**
     * Selects "India" in the country spinner if the adapter holds it. getPosition returns -1 when
     * the label is missing, and the position > 0 test skips that case. It also skips index 0,
     * which is the spinner's default selection anyway. For example, if "India" sits at index 99,
     * the spinner moves to 99 and the listener sets countryId from entry 99 of the id array.
     */
    private void updateCountryToIndia() {
        // The raw ArrayAdapter cast works because MySpinnerAdapter extends ArrayAdapter<String>.
        int position = ((ArrayAdapter) mSpCountry.getAdapter()).getPosition("India");
        if (position > 0)
            mSpCountry.setSelection(position);
    }

    private void mySpinnerItemClickListener() {
        mSpCountry.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The same position indexes two parallel arrays. For example, position 5 gives
                // countryName = testArrayCountry[5] and countryId = idArray[5]. The id array is
                // read from resources again on each selection, and it needs at least as many
                // entries as the name array.
                countryName = testArrayCountry[position];
                String[] testArrCountryId = getResources().getStringArray(R.array.countries_id_array_country);
                countryId = testArrCountryId[position];
            }

            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });

        mSpAge.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // age stores the label text itself, and the submit checks compare that text
                // against the "Select Age" entry.
                age = testArrayAge[position];
            }
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });
    }

    //listener for autocompletetextview for checking user id valid or not
    // when focused loose then it do that operatipon
    private void myFocusListener() {
        //for validation of user name when focus loose
        txtUserName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            // onFocusChange runs when the field both gains and loses focus, and b is true while it
            // has focus. Validation runs only on loss, so moving into the field does nothing.
            @Override
            public void onFocusChange(View view, boolean b) {
                Log.e("check", "hasFocus " + b);
                if (!b) {
                    // Three outcomes are possible. An empty field shows a prompt and focus returns
                    // to it. A non-empty name that passes Utility.isValidUserName goes to the
                    // server check. Any other name shows the invalid toast and focus returns to
                    // it. Because focus is sent back, every later loss of focus runs the check
                    // again.
                    if (!txtUserName.getText().toString().equals("")) {
                        if (Utility.isValidUserName(txtUserName.getText().toString()))
                            checkUserNameJsonObjectRequest();
                        else {
                            Toast.makeText(UpdateProfileActivity.this, R.string.invalid_user_name, Toast.LENGTH_SHORT).show();
                            // requestFocus is posted to the view's message queue rather than
                            // called directly, so it runs after the current focus-change dispatch
                            // has finished.
                            txtUserName.post(new Runnable() {
                                @Override
                                public void run() {
                                    txtUserName.requestFocus();
                                }
                            });
                        }
                    } else {
                        Toast.makeText(UpdateProfileActivity.this, R.string.please_enter_username, Toast.LENGTH_SHORT).show();
                        txtUserName.post(new Runnable() {
                            @Override
                            public void run() {
                                txtUserName.requestFocus();
                            }
                        });
                    }
                }
            }
        });

        // Follows the same pattern as the username field: empty input or input that fails
        // Utility.isValidEmail shows a toast and focus goes back to the field, while a valid
        // address starts checkEmailJsonObjectRequest.
        txtEmail.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (!b) {
                    if (!txtEmail.getText().toString().equals("")) {
                        if (Utility.isValidEmail(txtEmail.getText().toString()))
                            checkEmailJsonObjectRequest();
                        else {
                            Toast.makeText(UpdateProfileActivity.this, R.string.invalid_email, Toast.LENGTH_SHORT).show();
                            txtEmail.post(new Runnable() {
                                @Override
                                public void run() {
                                    txtEmail.requestFocus();
                                }
                            });
                        }
                    } else {
                        Toast.makeText(UpdateProfileActivity.this, R.string.please_enter_email, Toast.LENGTH_SHORT).show();
                        txtEmail.post(new Runnable() {
                            @Override
                            public void run() {
                                txtEmail.requestFocus();
                            }
                        });
                    }
                }
            }
        });
    }

    //implemeent overridemethod for onclick event
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // FLAG_ACTIVITY_CLEAR_TOP together with finish() means the login screen is shown with
            // this screen removed from the back stack.
            case R.id.txt_sign_in:
                Intent intent = new Intent(UpdateProfileActivity.this, LoginActActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
                break;

            // This screen is finished, so pressing back on the forgot-password screen does not
            // return here.
            case R.id.txt_forgot_pass:
                startActivity(new Intent(UpdateProfileActivity.this, ForgotPassActivity.class));
                finish();
                break;

            // Only starts the network fetch. The dialog opens later, from the response listener,
            // and only when the server reports result "true".
            case R.id.txt_platform:
                getPlatformJsonObjectRequest();
                break;

            case R.id.btn_sign_up:
                // Every value is read from the views at the moment of the click, so edits made
                // after the focus checks are still included.
                String fName = actxtFirstName.getText().toString();
                String lName = actxtLastName.getText().toString();
                String userName = txtUserName.getText().toString();
                String mobileNo = actxtMovileNo.getText().toString();
                String email = txtEmail.getText().toString();
                String password = etPassword.getText().toString();
                String confirmPassword = etCfmPassword.getText().toString();
                // sex is the visible text of whichever radio button in radioSexGroup is checked.
                int selectedId = radioSexGroup.getCheckedRadioButtonId();
                radioSexButton = (RadioButton) findViewById(selectedId);
                String sex = radioSexButton.getText().toString();

                String city = "";

                // Joins the selected platform ids with commas and then removes the trailing comma.
                // For example, ids 3 and 7 become "3,7," and then "3,7". An empty set leaves "",
                // which fails the platforms check further down.
                String platforms = "";
                Iterator it = uniquePlatFormList.iterator();
                while (it.hasNext()) {
                    platforms = platforms + ((PlatfotmModel) it.next()).getId() + ",";
                }
                if (platforms.length() > 0)
                    platforms = platforms.substring(0, platforms.length() - 1);

                // Builds the games id list the same way as the platform list, so an empty
                // selection gives "".
                String games = "";
                Iterator games_it = uniqueGamesList.iterator();
                while (games_it.hasNext()) {
                    games = games + ((PlatfotmModel) games_it.next()).getId() + ",";
                }
                if (games.length() > 0)
                    games = games.substring(0, games.length() - 1);

                Log.e("check", "fName        " + fName);
                Log.e("check", "lName        " + lName);
                Log.e("check", "userName     " + userName);
                Log.e("check", "mobileNo     " + mobileNo);
                Log.e("check", "email        " + email);
                Log.e("check", "sex          " + sex);
                Log.e("check", "country      " + countryId);
                Log.e("check", "age          " + age);
                Log.e("check", "platforms    " + platforms);
                Log.e("check", "games        " + games);

                // The checks run as one else-if chain, so only the first failing check shows its
                // toast and nothing is sent. The order is: names, username, mobile, email,
                // password, password match, age label, the two country comparisons on countryId,
                // platforms, and games. Only when every check passes does the final else send the
                // request.
                if (fName.equals("")) Toast.makeText(UpdateProfileActivity.this, R.string.pls_enter_firstname, Toast.LENGTH_SHORT).show();
                else if (lName.equals("")) Toast.makeText(UpdateProfileActivity.this, R.string.pls_enter_lastname, Toast.LENGTH_SHORT).show();
                else if (userName.equals("")) Toast.makeText(UpdateProfileActivity.this, R.string.pls_enter_username, Toast.LENGTH_SHORT).show();
                else if (mobileNo.equals("")) Toast.makeText(UpdateProfileActivity.this, R.string.pls_enter_mobile_no, Toast.LENGTH_SHORT).show();
                else if (email.equals("")) Toast.makeText(UpdateProfileActivity.this, R.string.pls_enter_email, Toast.LENGTH_SHORT).show();
                else if (password.equals("")) Toast.makeText(UpdateProfileActivity.this, R.string.pls_enter_password, Toast.LENGTH_SHORT).show();
                else if (!password.equals(confirmPassword)) Toast.makeText(UpdateProfileActivity.this, R.string.pls_enter_same_pass_cnf_pass, Toast.LENGTH_SHORT).show();

                else if (age.equals("Select Age")) Toast.makeText(UpdateProfileActivity.this, R.string.pls_select_age, Toast.LENGTH_SHORT).show();
                else if (countryId.equals("Country")) Toast.makeText(UpdateProfileActivity.this, R.string.pls_select_country, Toast.LENGTH_SHORT).show();

                else if (countryId.equals("")) Toast.makeText(UpdateProfileActivity.this, R.string.pls_enter_city, Toast.LENGTH_SHORT).show();
                else if (platforms.equals("")) Toast.makeText(UpdateProfileActivity.this, R.string.pls_select_platforms, Toast.LENGTH_SHORT).show();
                else if (games.equals("")) Toast.makeText(UpdateProfileActivity.this, R.string.pls_select_games, Toast.LENGTH_SHORT).show();
                else {
                    // city is always "" here because this screen has no city field.
                    getSignUpJsonObjectRequest(fName, lName, userName, mobileNo, email, sex, age, countryId, city, platforms, games, password);
                    // Builds the query-string form of the same values, with city left empty, and
                    // stores it in mSignUpUrl.
                    mSignUpUrl = Utility.convertToUrl(AllUrl.MAIN_URL +
                            "?act=registration&username=" + userName +
                            "&firstname=" + fName +
                            "&lastname=" + lName +
                            "&email=" + email +
                            "&password=" + password +
                            "&gender=" + sex +
                            "&age=" + age +
                            "&country_id=" + countryId +
                            "&city=" +
                            "&mobile=" + mobileNo +
                            "&platforms=" + platforms +
                            "&games=" + games).toString();
                }
                break;
        }
    }

    //volley JsonObject request for checking that user is registered or not
    private void checkUserNameJsonObjectRequest() {
        // Posts the act code with the current username and treats only a "result" value of "true"
        // as acceptable. Any other outcome, including a body that is not JSON or has no result
        // key, shows the invalid-name toast and moves focus back to the field. A network failure
        // shows Volley's error message instead. Both paths hide the progress dialog.
        progressDialog.showProgressView(this);

        StringRequest jsonObjReq = new StringRequest(Request.Method.POST, AllUrl.MAIN_URL,
                new Response.Listener<String>() {
                    // Starts as "", so when parsing fails the value compared below is not "true"
                    // and the name is treated as rejected.
                    String result = "";

                    @Override
                    public void onResponse(String response) {
                        Log.e("check", "response " + response);
                        try {
                            JSONObject jObj = new JSONObject(response);
                            result = jObj.getString("result");
                            Log.e("check", "result " + result);
                        } catch (Exception ex) {
                        }

                        // Unlike the focus handler, requestFocus is called directly here because
                        // the callback runs outside any focus-change dispatch.
                        if (!result.equals("true")) {
                            Toast.makeText(getApplicationContext(), R.string.invalid_user_name, Toast.LENGTH_SHORT).show();
                            txtUserName.requestFocus();
                        }
                        progressDialog.hideProgressView();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.d("check", "Error: " + error.getMessage());
                Toast.makeText(getApplicationContext(), error.getMessage(), Toast.LENGTH_SHORT).show();
                progressDialog.hideProgressView();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Volley calls getParams when it builds the form body, so the username is read
                // from the field at send time, not when the request object is created.
                Map<String, String> params = new HashMap<>();
                params.put("act", AllUrl.CHECK_USERNAME_ACT_URL_JsonObj);
                params.put("username", txtUserName.getText().toString());
                return params;
            }
        };

        // Every request in this class uses Utility.TIMEOUT as its initial timeout, along with
        // Volley's default retry count and backoff multiplier.
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(Utility.TIMEOUT,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Volley delivers the listener callbacks on the main thread, which is why they can show
        // toasts and change views.
        MyApplication.getInstance().addToRequestQueue(jsonObjReq);
    }

    //volley JsonObject request for checking that email is registered or not
    private void checkEmailJsonObjectRequest() {
        // Works like the username check but sends the email act code and the email text. A result
        // other than "true" shows the invalid-email toast and moves focus back to the email field.
        progressDialog.showProgressView(this);

        StringRequest jsonObjReq = new StringRequest(Request.Method.POST, AllUrl.MAIN_URL,
                new Response.Listener<String>() {
                    String result = "";

                    @Override
                    public void onResponse(String response) {
                        Log.e("check", "response " + response);
                        try {
                            JSONObject jObj = new JSONObject(response);
                            result = jObj.getString("result");
                            Log.e("check", "result " + result);
                        } catch (Exception ex) {
                        }

                        if (!result.equals("true")) {
                            Toast.makeText(getApplicationContext(), R.string.invalid_email, Toast.LENGTH_SHORT).show();
                            txtEmail.requestFocus();
                        }
                        progressDialog.hideProgressView();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.d("check", "Error: " + error.getMessage());
                Toast.makeText(getApplicationContext(), error.getMessage(), Toast.LENGTH_SHORT).show();
                progressDialog.hideProgressView();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("act", AllUrl.CHECK_email_ACT_URL_JsonObj);
                params.put("email", txtEmail.getText().toString());
                return params;
            }
        };

        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(Utility.TIMEOUT,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        MyApplication.getInstance().addToRequestQueue(jsonObjReq);
    }

    //volley JsonObject request for getting platform list
    private void getPlatformJsonObjectRequest() {
        // Clearing first means the response fills an empty list. After this point the earlier
        // models live on only inside uniquePlatFormList, until the rebuild below matches them by
        // id.
        listPlatform.clear();
        progressDialog.showProgressView(this);

        StringRequest jsonObjReq = new StringRequest(Request.Method.POST, AllUrl.MAIN_URL,
                new Response.Listener<String>() {
                    JSONObject jObj;
                    String result = "";

                    @Override
                    public void onResponse(String response) {
                        Log.e("check", "response " + response);
                        try {
                            jObj = new JSONObject(response);
                            result = jObj.getString("result");
                            Log.e("check", "result " + result);

                            // Each element of "data" needs an int "id" and a string "name". If an
                            // element fails to parse, the exception is caught and the list keeps
                            // only the entries read before it, and because result is still "true"
                            // the dialog opens with that shorter list.
                            if (result.equals("true")) {
                                JSONArray jsonA = jObj.getJSONArray("data");
                                Log.e("check", "jsonA " + jsonA.toString());

                                for (int i = 0; i < jsonA.length(); i++) {
                                    JSONObject jObjCategory = jsonA.getJSONObject(i);
                                    int id = jObjCategory.getInt("id");
                                    String platformName = jObjCategory.getString("name");

                                    Log.d("check", "platformName " + platformName);
                                    listPlatform.add(new PlatfotmModel(id, platformName));
                                }
                            }
                        } catch (Exception ex) {
                        }

                        if (result.equals("true")) {
                            Log.e("check", "List Size " + listPlatform.size());
                            // The selection set is rebuilt from the freshly parsed models. Models
                            // whose ids were selected before are checked again, so each reopen
                            // keeps the earlier choice.
                            Set<String> selectedIds = new HashSet<>();
                            // For example, if ids 2 and 5 were selected before and the response
                            // holds ids 1, 2, 3 and 5, the new models for 2 and 5 become checked
                            // and are the only entries left in the set.
                            for (PlatfotmModel oldModel : uniquePlatFormList) {
                                selectedIds.add(String.valueOf(oldModel.getId()));
                            }
                            uniquePlatFormList.clear();

                            for (PlatfotmModel pModel : listPlatform) {
                                // The !isChecked guard makes the toggle work only as "turn on", so
                                // a model that is already checked is never switched off here.
                                if (!pModel.isChecked() && selectedIds.contains(String.valueOf(pModel.getId())))
                                    pModel.toggleChecked();
                                if (pModel.isChecked())
                                    uniquePlatFormList.add(pModel);
                            }
                            // The dialog opens only after the set is rebuilt, so its check boxes
                            // and the set agree from the start.
                            openDialogSelectMultipleService();
                        }
                        // Runs on every successful response, including when result is not "true",
                        // so the progress view never stays open.
                        progressDialog.hideProgressView();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("check", "Error: " + error.getMessage());
                Toast.makeText(getApplicationContext(), error.getMessage(), Toast.LENGTH_SHORT).show();
                progressDialog.hideProgressView();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("act", AllUrl.GET_PLATFORM_ACT_URL_JsonObj);
                return params;
            }
        };

        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(Utility.TIMEOUT,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        MyApplication.getInstance().addToRequestQueue(jsonObjReq);
    }

    //method for opening the dialog for PLATFORM
    private void openDialogSelectMultipleService() {
        // A new Dialog is built on every call. requestWindowFeature has to run before
        // setContentView, because Android rejects window feature requests once content has been
        // added.
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_service);
        dialog.setTitle("Select services...");

        // The cross closes the dialog without touching the label or fetching games. Any toggles
        // already made stay in uniquePlatFormList and in the models' checked flags.
        ImageView crossImage = (ImageView) dialog.findViewById(R.id.img_cross);
        crossImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        TextView txtSelectService = (TextView) dialog.findViewById(R.id.txt_select_ser_as_text);
        txtSelectService.setText(getResources().getString(R.string.select_platforms));

        final ListView listView = (ListView) dialog.findViewById(R.id.lv_service);
        // The adapter wraps listPlatform itself, so getItem returns the same model objects that
        // the selection set holds.
        final ListViewAdapter listAdapter = new ListViewAdapter(UpdateProfileActivity.this, listPlatform);
        listView.setAdapter(listAdapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
                // Each tap flips the model's flag and then updates the row's check box through the
                // ListModelHolder kept in the row's tag. It then adds the model to the set or
                // removes it, so the set always matches the flags.
                PlatfotmModel model = listAdapter.getItem(position);
                model.toggleChecked();
                ListModelHolder viewHolder = (ListModelHolder) view.getTag();
                viewHolder.getCheckBox().setChecked(model.isChecked());
                if (model.isChecked()) {
                    Log.d("check", "Position " + position);
                    Log.d("check", "isChecked " + model.isChecked());
                    uniquePlatFormList.add(model);
                } else {
                    Log.d("check", "Position " + position);
                    Log.d("check", "isChecked " + model.isChecked());
                    uniquePlatFormList.remove(model);
                }
            }
        });

        Button btnDone = (Button) dialog.findViewById(R.id.btn_done);
        btnDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Joins the chosen platform names the same way the submit handler joins ids. For
                // example, names A and B give "A,B", and the label becomes the platforms string
                // followed by a space and "A,B".
                String platforms = "";
                Iterator it = uniquePlatFormList.iterator();

                while (it.hasNext()) {
                    String platformName = ((PlatfotmModel) it.next()).getPlatform();
                    platforms = platforms + platformName + ",";
                }
                if (platforms.length() > 0)
                    platforms = platforms.substring(0, platforms.length() - 1);

                String txt = getResources().getString(R.string.platforms);
                // Replacing the whole label here also clears any games text appended by an earlier
                // run, so the games dialog always adds to a fresh label.
                txtPlatform.setText(txt + " " + platforms);
                dialog.dismiss();
                // The games are chosen next: nothing else opens their list.
                getGamesJsonObjectRequest();
            }
        });
        dialog.show();
    }

    //volley JsonObject request for getting games list
    private void getGamesJsonObjectRequest() {
        // Works the same way as the platform fetch, except that each entry's display text is read
        // from the "title" key and the list opens in the games dialog.
        listGames.clear();
        progressDialog.showProgressView(this);

        StringRequest jsonObjReq = new StringRequest(Request.Method.POST, AllUrl.MAIN_URL,
                new Response.Listener<String>() {
                    JSONObject jObj;
                    String result = "";

                    @Override
                    public void onResponse(String response) {
                        Log.e("check", "response " + response);
                        try {
                            jObj = new JSONObject(response);
                            result = jObj.getString("result");
                            Log.e("check", "result " + result);

                            if (result.equals("true")) {
                                JSONArray jsonA = jObj.getJSONArray("data");
                                Log.e("check", "jsonA " + jsonA.toString());

                                // As with platforms, a bad element stops parsing at that point,
                                // and the entries read before it still appear in the dialog.
                                for (int i = 0; i < jsonA.length(); i++) {
                                    JSONObject jObjCategory = jsonA.getJSONObject(i);
                                    int id = jObjCategory.getInt("id");
                                    String title = jObjCategory.getString("title");
                                    listGames.add(new PlatfotmModel(id, title));
                                }
                            }
                        } catch (Exception ex) {
                        }

                        if (result.equals("true")) {
                            Log.e("check", "List Size " + listGames.size());
                            // Unlike the platform flow, the game selection set is rebuilt only
                            // from the newly parsed models' checked flags.
                            uniqueGamesList.clear();

                            // The loop adds a model only if its checked flag is already set.
                            for (PlatfotmModel pModel : listGames) {
                                if (pModel.isChecked())
                                    uniqueGamesList.add(pModel);
                            }
                            openDialogSelectMultipleGames();
                        }
                        progressDialog.hideProgressView();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("check", "Error: " + error.getMessage());
                Toast.makeText(getApplicationContext(), error.getMessage(), Toast.LENGTH_SHORT).show();
                progressDialog.hideProgressView();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("act", AllUrl.GET_GAMES_ACT_URL_JsonObj);
                return params;
            }
        };

        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(Utility.TIMEOUT,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        MyApplication.getInstance().addToRequestQueue(jsonObjReq);
    }

    //method for opening the dialog for Games
    private void openDialogSelectMultipleGames() {
        // Reuses the dialog_service layout from the platform dialog and only changes the header
        // text to the games prompt.
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_service);
        dialog.setTitle("Select services...");

        ImageView crossImage = (ImageView) dialog.findViewById(R.id.img_cross);
        crossImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        TextView txtSelectService = (TextView) dialog.findViewById(R.id.txt_select_ser_as_text);
        txtSelectService.setText(getResources().getString(R.string.select_games));

        final ListView listView = (ListView) dialog.findViewById(R.id.lv_service);
        // Backed by listGames, so the toggles below act on the same objects that uniqueGamesList
        // stores.
        final ListViewAdapter listAdapter = new ListViewAdapter(UpdateProfileActivity.this, listGames);
        listView.setAdapter(listAdapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
                // Works like the platform row handler: it flips the flag, syncs the check box
                // through the row's ListModelHolder, and then adds the model to uniqueGamesList or
                // removes it.
                PlatfotmModel model = listAdapter.getItem(position);
                model.toggleChecked();
                ListModelHolder viewHolder = (ListModelHolder) view.getTag();
                viewHolder.getCheckBox().setChecked(model.isChecked());
                if (model.isChecked()) {
                    Log.d("check", "Position " + position);
                    Log.d("check", "isChecked " + model.isChecked());
                    uniqueGamesList.add(model);
                } else {
                    Log.d("check", "Position " + position);
                    Log.d("check", "isChecked " + model.isChecked());
                    uniqueGamesList.remove(model);
                }
            }
        });

        Button btnDone = (Button) dialog.findViewById(R.id.btn_done);
        btnDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Despite its name, platforms holds the chosen game titles, joined with commas and
                // with the trailing comma removed.
                String platforms = "";
                Iterator it = uniqueGamesList.iterator();

                while (it.hasNext()) {
                    String platformName = ((PlatfotmModel) it.next()).getPlatform();
                    platforms = platforms + platformName + ",";
                }
                if (platforms.length() > 0)
                    platforms = platforms.substring(0, platforms.length() - 1);

                String txt = getResources().getString(R.string.games);
                // Adds to the text that the platform Done button just set, so the label shows the
                // platforms first and then the games label with its titles. Closing with the cross
                // instead leaves only the platform text.
                txtPlatform.setText(txtPlatform.getText() + " " + txt + " " + platforms);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    //volley JsonObject request for signUp
    private void getSignUpJsonObjectRequest(
                                            final String tempFirstName,
                                            final String tempLastName,
                                            final String tempUserName,
                                            final String tempMobile,
                                            final String tempemail,
                                            final String tempGender,
                                            final String tempAge,
                                            final String tempCountryId,
                                            final String tempCity,
                                            final String tempPlatformsId,
                                            final String tempGamesId,
                                            final String tempPassword) {

        // The progress view opened here is closed by whichever listener runs.
        progressDialog.showProgressView(this);
        Utility.convertToUrl(AllUrl.MAIN_URL +
                "?act=registration&username=" + tempUserName +
                "&firstname=" + tempFirstName +
                "&lastname=" + tempLastName +
                "&email=" + tempemail +
                "&password=" + tempPassword +
                "&gender=" + tempGender +
                "&age=" + tempAge +
                "&country_id=" + tempCountryId +
                "&city=" + tempCity +
                "&mobile=" + tempMobile +
                "&platforms=" + tempPlatformsId +
                "&games=" + tempGamesId).toString();

        // Sends every field as a form parameter in a POST to MAIN_URL. Only a "result" of "true"
        // counts as success.
        StringRequest jsonObjReq = new StringRequest(Request.Method.POST, AllUrl.MAIN_URL,
                new Response.Listener<String>() {
                    JSONObject jObj;
                    String result = "";
                    // Stays null unless the server answers with a non-true result that carries an
                    // "error" string.
                    String error;

                    @Override
                    public void onResponse(String response) {
                        Log.e("check", "response " + response);
                        try {
                            jObj = new JSONObject(response);
                            result = jObj.getString("result");
                            Log.e("check", "result " + result);

                            // On success, user_id is read and logged. On any other result, the
                            // server's "error" text is kept for the toast below.
                            if (result.equals("true")) {
                                int userId = jObj.getInt("user_id");
                                Log.e("check", "userId " + userId);
                            } else {
                                error = jObj.getString("error");
                                Log.e("check", "error " + error);
                            }
                        } catch (Exception ex) {
                        }

                        // Every outcome other than "true" shows a long toast with the saved error
                        // text, including a body that could not be parsed.
                        if (!result.equals("true")) {
                            Toast.makeText(UpdateProfileActivity.this, error, Toast.LENGTH_LONG).show();
                        }
                        progressDialog.hideProgressView();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("check", "Error: " + error.getMessage());
                Toast.makeText(getApplicationContext(), error.getMessage(), Toast.LENGTH_SHORT).show();
                progressDialog.hideProgressView();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // The parameter keys match the query-string names used for mSignUpUrl, with the
                // registration act code added.
                Map<String, String> params = new HashMap<>();
                params.put("act", AllUrl.REGISTRATION_ACT_URL_JsonObj);
                params.put("username", tempUserName);
                params.put("firstname", tempFirstName);
                params.put("lastname", tempLastName);
                params.put("email", tempemail);
                params.put("password", tempPassword);
                params.put("gender", tempGender);
                params.put("age", tempAge);
                params.put("country_id", tempCountryId);
                params.put("city", tempCity);
                params.put("mobile", tempMobile);
                params.put("platforms", tempPlatformsId);
                params.put("games", tempGamesId);
                return params;
            }
        };

        // Uses the same retry settings as every other request in this class.
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(Utility.TIMEOUT,
                        DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                        DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        MyApplication.getInstance().addToRequestQueue(jsonObjReq);
    }

    /**
     * Declared as an inner, non-static class so getCustomView can call the activity's
     * getLayoutInflater. The closed spinner and its drop-down rows are both built by
     * getCustomView, so they look the same.
     */
    public class MySpinnerAdapter extends ArrayAdapter<String> {
        String[] tempArray;

        public MySpinnerAdapter(Context context, int textViewResourceId,
                                String[] objects) {
            super(context, textViewResourceId, objects);
            // Keeps the backing array so getCustomView can look up each row's label by position.
            tempArray = objects;
        }

        @Override
        public View getDropDownView(int position, View cnvtView, ViewGroup prnt) {
            return getCustomView(position, cnvtView, prnt);
        }

        @Override
        public View getView(int pos, View cnvtView, ViewGroup prnt) {
            return getCustomView(pos, cnvtView, prnt);
        }

        /**
         * Inflates a new row from sp_item_hour_rate_custom on every call. The convertView that
         * Android passes in is never used.
         */
        public View getCustomView(int position, View convertView, ViewGroup parent) {
            LayoutInflater inflater = getLayoutInflater();
            View mySpinner = inflater.inflate(R.layout.sp_item_hour_rate_custom, parent, false);
            TextView main_text = (TextView) mySpinner.findViewById(R.id.text_main_seen);
            TextView txtEuroHr = (TextView) mySpinner.findViewById(R.id.txt_euro_per_hour);
            // INVISIBLE hides the second text view but keeps its space in the layout, so rows keep
            // the row layout's full size.
            txtEuroHr.setVisibility(View.INVISIBLE);
            main_text.setText(tempArray[position]);
            return mySpinner;
        }
    }
}
