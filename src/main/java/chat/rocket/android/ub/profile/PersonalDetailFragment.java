/*
 * Profile edit screen for the user whose id is stored in preferences: onCreateView reads that id,
 * binds and styles the views, and attaches the update button and spinner listeners. Each onResume
 * starts a chained load. The city list request fills the city spinner and then triggers the
 * profile request, which copies server values into the text fields, gender buttons and spinner
 * selections. Spinner listeners and the nested date picker write the chosen values into shared
 * fields, and the update click copies the text fields, validates everything in a fixed order and
 * posts the result. All requests are Volley POSTs to the same main URL, told apart by an "act"
 * parameter, and each one shows the shared progress view before queuing and hides it in its
 * callbacks.
 */
package chat.rocket.android.ub.profile;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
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
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Form values move from the views into the String fields on the update click, and from the spinner
 * listeners when a selection changes; the request builders read those fields, so the fields, not
 * the views, decide what gets sent.
 */
public class PersonalDetailFragment extends Fragment {

    /**
     * The update click requires these two to match only when the password is non-empty, and the
     * password text is sent as typed.
     */
    private EditText mEtPassword, mEtConfirmPassword;
    private Button mBtnUpdate;
    /**
     * All four spinners draw rows through MySpinnerAdapter; country, age and T-shirt get their
     * adapters from resource arrays in findByID, while the city spinner gets one only after
     * getAllCites has a successful response.
     */
    private Spinner mSpCountry, mSpCity, mSpAge, mSpTshirt;
    private RadioGroup radioSexGroup;
    /**
     * Gender is decided from radioSexMButton's checked state alone; the male and female buttons
     * are also set from the profile's gender string.
     */
    private RadioButton radioSexButton, radioSexMButton, radioSexFButton;

    /**
     * Arrays backing the spinners, indexed by the position each spinner reports; citiesArray stays
     * null until the first successful city load.
     */
    String[] testArrayCountry;
    String[] citiesArray;
    String[] testArrayAge;
    String[] testArrayTshirt;


    AutoCompleteTextView txtFirstName, txtLastName, txtNickName, txtMobile, txtEmail, txtAboutMe, txtAchievement;
    /**
     * Snapshot of the form: the text values are copied on the update click, while sex, age,
     * countryName, countryId, cityName and tshirtSize come from listeners; getParams reads these
     * fields when Volley builds the body.
     */
    String fName, lName, nickName, mobileNo, email, sex, age, countryName, cityName,  aboutMe, achievements, password, confirmPassword, countryId,tshirtSize;
    /**
     * Static so the static DatePickerFragment can write it. It holds "" before any pick, the
     * placeholder "yyyy-mm-dd" after the dialog opens, or a yyyy-MM-dd date, and being static it
     * outlives this fragment instance.
     */
    static String dateOfBirth = "";
    /**
     * Static handle so the dialog can update the field; onDestroyView nulls it, and the dialog
     * checks for null before each write.
     */
    static AutoCompleteTextView txt_date_of_birth;

    /**
     * Read once per onCreateView from preferences and sent as decimal text in every request that
     * identifies the user.
     */
    int userId;

    /**
     * Must run before any request is built, since the profile fetch and both update requests send
     * userId; the value is whatever Utility returns for the key.
     */
    private void userIdFromPreference() {
        //FETCH FROM SHAREDPREFERENCES
        userId = Utility.getIntFromPreferences(AppConstant.USER_ID_KEY, getActivity());
        Log.d("check","Alex userId "+userId);
    }

    private void findByID(View v){

        // The date field opens the picker on click instead of taking typed input; the value that
        // is validated and sent is the static dateOfBirth, not this field's text.
        txt_date_of_birth = (AutoCompleteTextView) v.findViewById(R.id.txt_date_of_birth);
        txt_date_of_birth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("check", "Date click before");
                // DatePickerFragment extends the platform android.app.DialogFragment, so it is
                // shown through the activity's platform fragment manager rather than this androidx
                // fragment's manager.
                DialogFragment newFragment = new DatePickerFragment();
                newFragment.show(getActivity().getFragmentManager(), "Select date");
                Log.d("check", "Date click after");
            }
        });

        // Each input is looked up and given the app font through Utility.setFont; these lookups
        // must finish before listenerWork and mySpinnerItemClickListener attach listeners to the
        // same fields.
        txtFirstName = (AutoCompleteTextView) v.findViewById(R.id.txt_first_name);
        Utility.setFont(txtFirstName, getActivity());
        txtLastName = (AutoCompleteTextView) v.findViewById(R.id.txt_last_name);
        Utility.setFont(txtLastName, getActivity());
        txtNickName = (AutoCompleteTextView) v.findViewById(R.id.txt_nick_name);
        Utility.setFont(txtNickName, getActivity());
        txtMobile = (AutoCompleteTextView) v.findViewById(R.id.txt_mobile_no);
        Utility.setFont(txtMobile, getActivity());
        txtEmail = (AutoCompleteTextView) v.findViewById(R.id.txt_email);
        Utility.setFont(txtEmail, getActivity());
        txtAboutMe = (AutoCompleteTextView) v.findViewById(R.id.txt_about_me);
        Utility.setFont(txtAboutMe, getActivity());
        txtAchievement = (AutoCompleteTextView) v.findViewById(R.id.txt_achievement);
        Utility.setFont(txtAchievement, getActivity());

        mEtPassword = (EditText) v.findViewById(R.id.et_password);
        Utility.setFont(mEtPassword, getActivity());
        mEtConfirmPassword = (EditText) v.findViewById(R.id.et_confirm_password);
        Utility.setFont(mEtConfirmPassword, getActivity());
        radioSexGroup = (RadioGroup) v.findViewById(R.id.radioGroup);
        radioSexMButton = (RadioButton) v.findViewById(R.id.radioButtonMale);
        Utility.setFont(radioSexMButton, getActivity());
        radioSexFButton = (RadioButton) v.findViewById(R.id.radioButtonfemale);
        Utility.setFont(radioSexFButton, getActivity());

        mSpCountry = (Spinner) v.findViewById(R.id.sp_country);
        mSpCountry.setPopupBackgroundResource(R.color.input_field);
        // Country names. The id array read in the country listener is indexed by the same
        // position, so both resource arrays must list countries in the same order and have the
        // same length.
        testArrayCountry = getResources().getStringArray(R.array.countries_array_country);
        mSpCountry.setAdapter(new MySpinnerAdapter(getActivity(), R.layout.sp_item_hour_rate_custom, testArrayCountry));

        // No adapter yet: getAllCites installs one after the server returns the list, and until
        // then citiesArray is null.
        mSpCity = (Spinner) v.findViewById(R.id.sp_city);
        mSpCity.setPopupBackgroundResource(R.color.input_field);

        mSpAge = (Spinner) v.findViewById(R.id.sp_age);
        mSpAge.setPopupBackgroundResource(R.color.input_field);
        testArrayAge = getResources().getStringArray(R.array.age_array);
        mSpAge.setAdapter(new MySpinnerAdapter(getActivity(), R.layout.sp_item_hour_rate_custom, testArrayAge));

        mSpTshirt = (Spinner) v.findViewById(R.id.sp_tshirt_size);
        mSpTshirt.setPopupBackgroundResource(R.color.input_field);
        testArrayTshirt = getResources().getStringArray(R.array.tshirt_size_array);
        mSpTshirt.setAdapter(new MySpinnerAdapter(getActivity(), R.layout.sp_item_hour_rate_custom, testArrayTshirt));


        mBtnUpdate = (Button) v.findViewById(R.id.btn_update);
        Utility.setFontBold(mBtnUpdate, getActivity());


        // Static labels only get fonts; mTv is reused for each lookup because none of these labels
        // is needed later.
        TextView mTv = (TextView) v.findViewById(R.id.txt_country_code);
        Utility.setFont(mTv, getActivity());
        mTv = (TextView) v.findViewById(R.id.txt_gender);
        Utility.setFont(mTv, getActivity());

        TextView mTv_update = (TextView) v.findViewById(R.id.txt_personal_detail_update_as_text);
        Utility.setFontBold(mTv_update, getActivity());
         mTv = (TextView) v.findViewById(R.id.txt_first_name_as_text);
        Utility.setFont(mTv, getActivity());
        mTv = (TextView) v.findViewById(R.id.txt_last_name_as_text);
        Utility.setFont(mTv, getActivity());

        mTv = (TextView) v.findViewById(R.id.txt_nick_name_as_text);
        Utility.setFont(mTv, getActivity());

        mTv = (TextView) v.findViewById(R.id.txt_mobile_as_text);
        Utility.setFont(mTv, getActivity());
        mTv = (TextView) v.findViewById(R.id.txt_email_as_text);
        Utility.setFont(mTv, getActivity());
        mTv = (TextView) v.findViewById(R.id.txt_age_as_text);
        Utility.setFont(mTv, getActivity());
        mTv = (TextView) v.findViewById(R.id.txt_country_as_text);
        Utility.setFont(mTv, getActivity());
        mTv = (TextView) v.findViewById(R.id.txt_city_as_text);
        Utility.setFont(mTv, getActivity());
        mTv = (TextView) v.findViewById(R.id.txt_about_me_as_text);
        Utility.setFont(mTv, getActivity());
        mTv = (TextView) v.findViewById(R.id.txt_achievements_as_text);
        Utility.setFont(mTv, getActivity());
        mTv = (TextView) v.findViewById(R.id.txt_tshirt_size_as_text);
        Utility.setFont(mTv, getActivity());
        mTv = (TextView) v.findViewById(R.id.txt_password_as_text);
        Utility.setFont(mTv, getActivity());
        mTv = (TextView) v.findViewById(R.id.txt_confirm_password_as_text);
        Utility.setFont(mTv, getActivity());

        //MOBILE NO
        txtMobile.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Checks run only when the field loses focus. Empty gives a prompt, fewer than 10
                // characters gives the length message, non-numeric gives the invalid message, and
                // only a numeric value of 10 or more characters reaches the server check. For
                // example, "98765" stops at the length check and "98765abcde" stops at the numeric
                // check.
                Log.e("check", "hasFocus " + hasFocus);
                if (!hasFocus) {
                    if (!txtMobile.getText().toString().equals("")) {
                        if (txtMobile.getText().toString().length() < 10) {
                            Toast.makeText(getActivity(), "Please enter 10 digit Mobile No", Toast.LENGTH_SHORT).show();
                            txtMobile.requestFocus();
                        } else {
                            if (Utility.isNumeric(txtMobile.getText().toString())) {
                                checkMobileJsonObjectRequest();
                            } else {
                                Toast.makeText(getActivity(), "Invalid Mobile ", Toast.LENGTH_SHORT).show();
                                // Posting defers requestFocus until the current focus change has
                                // finished, so focus returns to the mobile field after the newly
                                // focused view has taken it.
                                txtMobile.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        txtMobile.requestFocus();
                                    }
                                });
                            }
                        }
                    } else {
                        Toast.makeText(getActivity(), R.string.please_enter_mobile, Toast.LENGTH_SHORT).show();

                        txtMobile.post(new Runnable() {
                            @Override
                            public void run() {
                                txtMobile.requestFocus();
                            }
                        });
                    }
                }
            }
        });
    }



    //CHECK MOBILE VOLLEY REQUEST
    private void checkMobileJsonObjectRequest() {

        // Asks the server whether the mobile number is free: "true" means available, and any other
        // result value is reported as already in use, with focus sent back to the field.
        progressDialog.showProgressView(getActivity());

            StringRequest strReq = new StringRequest(Request.Method.POST,
                    AllUrl.MAIN_URL, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    String result = "";
                    Log.e("check", "response " + response);
                    // If the body is not JSON or lacks "result", the progress view is hidden and
                    // the method returns without any message.
                    try {
                        org.json.JSONObject jObj = new org.json.JSONObject(response);
                        result = jObj.getString("result");
                        Log.e("check", "result " + result);
                    } catch (Exception e) {
                        progressDialog.hideProgressView();
                        return;
                    }

                    // Exceptions raised while showing the toast, such as getActivity() returning
                    // null after the fragment detaches, are swallowed so the progress view below
                    // still gets hidden.
                    try {
                        if (result.equals("true")) {
                            Toast.makeText(getActivity().getApplicationContext(), R.string.available_valid_mobile_no, Toast.LENGTH_SHORT).show();

                        } else {
                            Toast.makeText(getActivity().getApplicationContext(), R.string.exists_mobile, Toast.LENGTH_SHORT).show();
                            txtMobile.requestFocus();
                        }
                    }catch (Exception e){

                    }
                    progressDialog.hideProgressView();
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    VolleyLog.d("check", "Error: " + error.getMessage());
                    // hide the progress dialog
                    if (getActivity() != null) {
                        Toast.makeText(getActivity().getApplicationContext(), error.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                    progressDialog.hideProgressView();
                }
            }) {

                /**
                 * Passing the request parameters
                 */

                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    // Volley calls getParams when it builds the request body, so the mobile value
                    // is the field's text at that moment rather than when the request was queued.
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("act", AllUrl.CHECK_mobile_ACT_URL_JsonObj);
                    params.put("mobile", txtMobile.getText().toString());
                    return params;
                }

            };
            // Uses Utility.TIMEOUT as the initial timeout with Volley's default retry count and
            // backoff multiplier; every request in this class sets the same policy.
            strReq.setRetryPolicy(new DefaultRetryPolicy(
                    Utility.TIMEOUT,
                    DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            // Adding request to request queue
            MyApplication.getInstance().addToRequestQueue(strReq);

    }
    //VALIDATE AND SAVE ON UPDATE CLICK
    private void listenerWork() {
        // Each click copies the current field text into the shared fields before validating, so
        // the request that follows sends exactly what was on screen at click time.
        mBtnUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                fName = txtFirstName.getText().toString();
                lName = txtLastName.getText().toString();
                nickName = txtNickName.getText().toString();
                mobileNo = txtMobile.getText().toString();
                email = txtEmail.getText().toString();

                aboutMe = txtAboutMe.getText().toString();
                achievements = txtAchievement.getText().toString();

                password = mEtPassword.getText().toString();
                confirmPassword = mEtConfirmPassword.getText().toString();


                //GET SELECTED GENDER
                int selectedId = radioSexGroup.getCheckedRadioButtonId();
                radioSexButton = (RadioButton) v.findViewById(selectedId);
                // Gender follows the male button alone: checked gives "male", and anything else,
                // including neither button checked, gives "female".
                if (radioSexMButton.isChecked()) {
                    sex = "male";
                } else {
                    sex = "female";
                }

                // Checks stop at the first failure, so one message is shown per click. The order
                // is first, last and nick name, mobile empty, mobile under 10 characters, email,
                // date of birth, country, city, then password match. Text fields also get an
                // inline error.
                if (fName.equals("")) {
                    Toast.makeText(getActivity(), R.string.pls_enter_firstname, Toast.LENGTH_SHORT).show();
                    String username = getResources().getString(R.string.pls_enter_firstname);
                    txtFirstName.setError(username);
                } else if (lName.equals("")) {
                    Toast.makeText(getActivity(), R.string.pls_enter_lastname, Toast.LENGTH_SHORT).show();
                    String username = getResources().getString(R.string.pls_enter_lastname);
                    txtLastName.setError(username);
                } else if (nickName.equals("")) {
                    Toast.makeText(getActivity(), R.string.pls_enter_nickname, Toast.LENGTH_SHORT).show();
                    String username = getResources().getString(R.string.pls_enter_nickname);
                    txtNickName.setError(username);
                } else if (mobileNo.equals("")) {
                    Toast.makeText(getActivity(), R.string.pls_enter_mobile_no, Toast.LENGTH_SHORT).show();
                    String username = getResources().getString(R.string.pls_enter_mobile_no);
                    txtMobile.setError(username);
                } else if (mobileNo.length() < 10) {
                    Toast.makeText(getActivity(), R.string.pls_enter_valid_mobile_no, Toast.LENGTH_SHORT).show();
                    String username = getResources().getString(R.string.pls_enter_valid_mobile_no);
                    txtMobile.setError(username);
                } else if (email.equals("")) {
                    Toast.makeText(getActivity(), R.string.pls_enter_email, Toast.LENGTH_SHORT).show();
                    String username = getResources().getString(R.string.pls_enter_email);
                    txtEmail.setError(username);
                } else if (dateOfBirth.equals("") || dateOfBirth.equals("yyyy-mm-dd")) {
                    Toast.makeText(getActivity(), R.string.pls_select_date_of_birth, Toast.LENGTH_SHORT).show();
                } else if (countryId.equals("Country Id")) {
                    Toast.makeText(getActivity(), R.string.pls_select_country, Toast.LENGTH_SHORT).show();
                } else if (cityName == null || cityName.equals("")) {
                    Toast.makeText(getActivity(), R.string.pls_enter_city, Toast.LENGTH_SHORT).show();
                } else if (!confirmPassword.equals(password) && !password.equals("")) {
                    Toast.makeText(getActivity(), R.string.pls_enter_same_pass_cnf_pass, Toast.LENGTH_SHORT).show();
                    String username = getResources().getString(R.string.pls_enter_same_pass_cnf_pass);
                    mEtConfirmPassword.setError(username);
                } else {

                    Log.d("check", "fName " + fName);
                    Log.d("check", "lName " + lName);
                    Log.d("check", "nickName " + nickName);
                    Log.d("check", "mobileNo " + mobileNo);
                    Log.d("check", "email " + email);
                    Log.d("check", "sex " + sex);
                    Log.d("check", "age " + age);
                    Log.d("check", "countryName " + countryName);
                    Log.d("check", "city " + cityName);
                    Log.d("check", "aboutMe " + aboutMe);
                    Log.d("check", "achievements " + achievements);
                    Log.d("check", "tshirtSize " + tshirtSize);

                    // Only reached when every check above passes; age and T-shirt size are not
                    // checked, so their position-0 entries can be sent.
                    updateRequest();

                }
            }
        });
    }

    //SPINNER ITEM CLICK FINCTIONS
    private void mySpinnerItemClickListener() {
        mSpCountry.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {


            @Override
            public void onItemSelected(AdapterView<?> arg0, View view, int pos, long arg3) {
                // countryName and countryId are taken by position from two parallel arrays; for
                // example, position 3 gives entry 3 of the names array and entry 3 of the id
                // array.
                countryName = testArrayCountry[pos];

                Log.d("check", "country name " + countryName);

                // The id array is reread from resources on each selection rather than cached.
                String[] testArrayCountryID = getResources().getStringArray(R.array.countries_id_array_country);
                countryId = testArrayCountryID[pos];
                Log.d("check", "country id " + countryId);

                TextView txt = (TextView) view.findViewById(R.id.text_main_seen);
                // Position 0 is drawn in the hint color so the first entry looks like a prompt;
                // real choices use the normal text color.
                if (pos == 0) {
                    txt.setTextColor(getResources().getColor(R.color.text_hint_color));
                } else {
                    txt.setTextColor(getResources().getColor(R.color.text_color));
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }

        });

        mSpCity.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {


            @Override
            public void onItemSelected(AdapterView<?> arg0, View view, int pos, long arg3) {
                // citiesArray is set by getAllCites together with this spinner's adapter, so the
                // positions reported here match the array.
                cityName = citiesArray[pos];
                Log.d("check", "City " + cityName);

                TextView txt = (TextView) view.findViewById(R.id.text_main_seen);
                if (pos == 0) {
                    txt.setTextColor(getResources().getColor(R.color.text_color));
                } else {
                    txt.setTextColor(getResources().getColor(R.color.text_color));
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }

        });

        mSpAge.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {


            @Override
            public void onItemSelected(AdapterView<?> arg0, View view, int pos, long arg3) {
                // Stores the string at the chosen position, including the position-0 entry.
                age = testArrayAge[pos];
                TextView txt = (TextView) view.findViewById(R.id.text_main_seen);
                if (pos == 0) {
                    txt.setTextColor(getResources().getColor(R.color.text_hint_color));
                } else {
                    txt.setTextColor(getResources().getColor(R.color.text_color));
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });

        mSpTshirt.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {


            @Override
            public void onItemSelected(AdapterView<?> arg0, View view, int pos, long arg3) {
                // As with age, the position-0 entry is stored as is, and the update click does not
                // reject it.
                tshirtSize = testArrayTshirt[pos];
                TextView txt = (TextView) view.findViewById(R.id.text_main_seen);
                if (pos == 0) {
                    txt.setTextColor(getResources().getColor(R.color.text_hint_color));
                } else {
                    txt.setTextColor(getResources().getColor(R.color.text_color));
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });

    }
   //RELOAD CITIES AND PROFILE ON RESUME
    @Override
    public void onResume() {
        // Every resume restarts the load chain, cities first and then the profile, so returning to
        // this screen replaces unsaved edits with server values.
        super.onResume();
        getAllCites();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared because the static field would otherwise keep the destroyed view;
        // DatePickerFragment checks for null before writing to it.
        txt_date_of_birth = null;
    }
   //GET PROFILE DATA
    private void getProfileDataJson() {

        // Fetches the profile and copies it into the form. It runs from the city-load response so
        // that the city spinner already has its adapter when the saved city is looked up.
        progressDialog.showProgressView(getActivity());

            StringRequest strReq = new StringRequest(Request.Method.POST,
                    AllUrl.MAIN_URL, new Response.Listener<String>() {

                @Override
                public void onResponse(String response) {
                    Log.e("check", "response length " + (response == null ? 0 : response.length()));
                    String result = "";
                    JSONObject jObj = null;

                    try {
                        jObj = new JSONObject(response);
                        result = jObj.getString("result");
                        Log.e("check", "result " + result);

                        if (result.equals("true")) {
                            // getString throws when a key is missing, so every key read here must
                            // be present, including those never shown in the form. A throw happens
                            // before any field is set, leaving the form unchanged and showing the
                            // issue toast.
                            JSONObject arrayObj = jObj.getJSONObject("data");
                            String Str_avatar = arrayObj.getString("avatar");
                            String Str_cover = arrayObj.getString("cover");
                            String Str_username    = arrayObj.getString("username");
                            String Str_firstname =  arrayObj.getString("firstname");
                            String Str_lastname = arrayObj.getString("lastname");
                            String Str_nickname  = arrayObj.getString("nickname");
                            String Str_display_name=   arrayObj.getString("display_name");
                            String Str_age =  arrayObj.getString("age");
                            String Str_email =   arrayObj.getString("email");
                            String Str_mobile =  arrayObj.getString("mobile");
                            String Str_gender =  arrayObj.getString("gender");
                            String Str_t_shirt_size = arrayObj.getString("t_shirt_size");
                            String Str_about_me  =  arrayObj.getString("about_me");
                            String Str_country = arrayObj.getString("country");
                            String Str_city =  arrayObj.getString("city");
                            String Str_account_holder_name = arrayObj.getString("account_holder_name");
                            String Str_account_number  =  arrayObj.getString("account_number");
                            String Str_bank_name = arrayObj.getString("bank_name");
                            String Str_branch =  arrayObj.getString("branch");
                            String Str_ifsc_code = arrayObj.getString("ifsc_code");
                            String Str_pan_number =  arrayObj.getString("pan_number");
                            String Str_name_on_pan_card = arrayObj.getString("name_on_pan_card");
                            JSONArray arrayAchievement = arrayObj.getJSONArray("achievements");
                            String achievementData = "";
                            // Joins achievements with a trailing comma that the setText below
                            // strips. For example, ["a","b"] builds "a,b," and shows "a,b", and an
                            // empty array shows "".
                            for(int i=0;i< arrayAchievement.length();i++){
                                achievementData   = achievementData + arrayAchievement.getString(i)+",";
                            }

                            Log.d("check", "avatar " + Str_avatar);
                            Log.d("check", "cover " + Str_cover);
                            Log.d("check", "username " + Str_username);
                            Log.d("check", "firstname " + Str_firstname);
                            Log.d("check", "lastname " + Str_lastname);
                            Log.d("check", "nickname " + Str_nickname);
                            Log.d("check", "display_name " + Str_display_name);
                            Log.d("check", "age " + Str_age);
                            Log.d("check", "email " + Str_email);
                            Log.d("check", "mobile " + Str_mobile);
                            Log.d("check", "gender " + Str_gender);
                            Log.d("check", "t_shirt_size " + Str_t_shirt_size);
                            Log.d("check", "about_me " + Str_about_me);
                            Log.d("check", "country " + Str_country);
                            Log.d("check", "city " + Str_city);

                            txtFirstName.setText(Str_firstname);
                            txtLastName.setText(Str_lastname);
                            txtNickName.setText(Str_nickname);
                            txtMobile.setText(Str_mobile);
                            txtEmail.setText(Str_email);
                            txtAboutMe.setText(Str_about_me);
                            txtAchievement.setText(achievementData.isEmpty() ? "" : achievementData.substring(0,achievementData.length()-1));

                            // Only "Male" or "male" checks the male button; any other value,
                            // including an empty string, checks female.
                            if(Str_gender.equals("Male")||Str_gender.equals("male")){
                                radioSexMButton.setChecked(true);
                            }else{
                                radioSexFButton.setChecked(true);
                            }
                            // getPosition returns -1 when the server value is not in the adapter.
                            // The > 0 test skips that and also index 0, the prompt entry, so an
                            // unmatched value leaves the current selection.
                            ArrayAdapter<String> myAdap = (ArrayAdapter<String>) mSpCountry.getAdapter();
                            int spinnerPosition = myAdap.getPosition(Str_country);
                            if(spinnerPosition>0) {
                                // A changed selection fires the country listener, which updates
                                // countryName and countryId from the new position.
                                mSpCountry.setSelection(spinnerPosition);
                            }

                            ArrayAdapter<String> myAdapAge = (ArrayAdapter<String>) mSpAge.getAdapter();
                            int spinnerPositionAge = myAdapAge.getPosition(Str_age);
                            if(spinnerPositionAge>0) {
                                mSpAge.setSelection(spinnerPositionAge);
                            }
                            // If no city adapter was installed, getAdapter returns null and
                            // getPosition throws. That falls into the catch and shows the issue
                            // toast after the text, gender, country and age fields were already
                            // set.
                            ArrayAdapter<String> myAdapCity = (ArrayAdapter<String>) mSpCity.getAdapter();
                            int spinnerPositionCity = myAdapCity.getPosition(Str_city);
                            if(spinnerPositionCity>0) {
                                mSpCity.setSelection(spinnerPositionCity);
                            }

                            ArrayAdapter<String> myAdapTshirt = (ArrayAdapter<String>) mSpTshirt.getAdapter();
                            int spinnerPositionTshirt = myAdapTshirt.getPosition(Str_t_shirt_size);
                            if(spinnerPositionTshirt>0) {
                                mSpTshirt.setSelection(spinnerPositionTshirt);
                            }
                        }
                    } catch (Exception e) {
                        // Any failure in parsing or filling the form ends here; the toast is shown
                        // only while the fragment is attached to an activity.
                        Log.e("check", "Exception " + e.getMessage());
                        if (getActivity() != null) {
                            Toast.makeText(getActivity(), R.string.there_was_an_issue_pls, Toast.LENGTH_LONG).show();
                        }
                    }
                    // Reached on both the success and failure paths of the response, so the
                    // progress view never stays up after a response.
                    progressDialog.hideProgressView();
                }
            }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                    // Network failures only log and hide the progress view; the form keeps
                    // whatever it already had.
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
                    params.put("user_id", userId + "");
                    return params;
                }

            };

            strReq.setRetryPolicy(new DefaultRetryPolicy(Utility.TIMEOUT, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            MyApplication.getInstance().addToRequestQueue(strReq);

    }
    //UPDATING DATA TO SERVER
    private void updatePersonalDetailJsonObjectRequest() {

        // Posts an update using unprefixed keys and without the date of birth, unlike
        // updateRequest, which is the method the update button calls.
        progressDialog.showProgressView(getActivity());

            StringRequest strReq = new StringRequest(Request.Method.POST,
                    AllUrl.MAIN_URL, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    JSONObject jObj = null;
                    String result = "";
                    Log.e("check", "response " + response);
                    // A body that fails to parse leaves result as "", which falls through to the
                    // not-saved toast.
                    try {
                        jObj = new JSONObject(response);
                        result = jObj.getString("result");
                    } catch (Exception e) {

                    }

                    if (result.equals("true")) {
                        Toast.makeText(getActivity(), R.string.data_successfully_save, Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(getActivity(), R.string.data_not_saved, Toast.LENGTH_LONG).show();
                    }
                    progressDialog.hideProgressView();
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Log.e("check", "Error: " + error.getMessage());
                    // hide the progress dialog
                    Toast.makeText(getActivity(), error.getMessage(), Toast.LENGTH_SHORT).show();
                    progressDialog.hideProgressView();
                }
            }) {

                /**
                 * Passing the request parameters
                 */

                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    Map<String, String> params = new HashMap<String, String>();

                    Log.e("check", "fName        " + fName);
                    Log.e("check", "lName        " + lName);
                    Log.e("check", "nickname     " + nickName);
                    Log.e("check", "mobileNo     " + mobileNo);
                    Log.e("check", "email        " + email);

                    Log.e("check", "sex          " + sex);

                    Log.e("check", "country      " + countryName);
                    Log.e("check", "age          " + age);
                    Log.e("check", "city         " + cityName);

                    Log.e("check", "tshirt size  " + tshirtSize);
                    Log.e("check", "about me     " + aboutMe);
                    Log.e("check", "achievement  " + achievements);


                    // Keys here are plain names, while updateRequest uses the same act constant
                    // with ubuser_-prefixed keys.
                    params.put("act", AllUrl.UPDATE_PERSONAL_DEATIL_ACT_URL_JsonObj);
                    params.put("user_id", userId + "");
                    params.put("firstname", fName);
                    params.put("lastname", lName);
                    params.put("nickname", nickName);
                    params.put("mobile", mobileNo);
                    params.put("email", email);
                    params.put("gender", sex);
                    params.put("tshirt_size", tshirtSize);
                    params.put("age", age);
                    params.put("country", countryName);
                    params.put("city", cityName);
                    params.put("aboutme", aboutMe);
                    params.put("achievements", achievements);
                    params.put("password", password);

                    return params;
                }

            };
            strReq.setRetryPolicy(new DefaultRetryPolicy(
                    Utility.TIMEOUT,
                    DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            // Adding request to request queue
            MyApplication.getInstance().addToRequestQueue(strReq);

    }

    //UPDATING DATA TO SERVER
    private void  updateRequest() {

        // Sends the validated form. The success toast needs result "true"; a body that fails to
        // parse leaves result as "" and shows the not-saved message.
        progressDialog.showProgressView(getActivity());
            StringRequest strReq = new StringRequest(Request.Method.POST,
                    AllUrl.MAIN_URL, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    String result = "";
                    String message = "";
                    JSONObject jObj = null;
                    Log.e("check", "response " + response);
                    try {
                        jObj = new JSONObject(response);
                        result = jObj.getString("result");
                        Log.e("check", "result " + result);
                    } catch (Exception e) {

                    }
                    // The response may arrive after the fragment has left its activity; the null
                    // check skips the toast then, but the progress view is still hidden.
                    if (getActivity() == null) {
                        // screen already closed, no toast to show
                    } else if (result.equals("true")) {
                        Toast.makeText(getActivity(), R.string.data_successfully_save, Toast.LENGTH_LONG).show();
                    }else{
                        Toast.makeText(getActivity(), R.string.data_not_saved, Toast.LENGTH_LONG).show();
                    }
                    progressDialog.hideProgressView();
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Log.e("check", "Error: " + error.getMessage());
                    // Volley's NoConnectionError is a subclass of NetworkError, so it is tested
                    // before NetworkError to get the time-out message. Errors of no listed type
                    // show no toast.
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

                    Log.d("check", "fName " + fName);
                    Log.d("check", "lName " + lName);
                    Log.d("check", "nickName " + nickName);
                    Log.d("check", "mobileNo " + mobileNo);
                    Log.d("check", "email " + email);
                    Log.d("check", "sex " + sex);
                    Log.d("check", "age " + age);
                    Log.d("check", "countryName " + countryName);
                    Log.d("check", "city " + cityName);
                    Log.d("check", "aboutMe " + aboutMe);
                    Log.d("check", "achievements " + achievements);
                    Log.d("check", "tshirtSize " + tshirtSize);

                    // The date of birth goes as the yyyy-MM-dd string built by the picker, and the
                    // password goes even when empty, since validation only compares it when
                    // non-empty.
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("act", AllUrl.UPDATE_PERSONAL_DEATIL_ACT_URL_JsonObj);
                    params.put("ubuser_id", userId + "");
                    params.put("ubuser_firstname", fName);
                    params.put("ubuser_lastname", lName);
                    params.put("ubuser_nickname", nickName);
                    params.put("ubuser_mobile", mobileNo);
                    params.put("ubuser_email", email);
                    params.put("ubuser_gender", sex);
                    params.put("ubuser_tshirt_size", tshirtSize);
                    params.put("ubuser_dob", dateOfBirth);
                    params.put("ubuser_country", countryName);
                    params.put("ubuser_city", cityName);
                    params.put("ubuser_about_me", aboutMe);
                    params.put("ubuser_achievements", achievements);
                    params.put("ubuser_password", password);

                    return params;
                }

            };
            strReq.setRetryPolicy(new DefaultRetryPolicy(
                    Utility.TIMEOUT,
                    DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            // Adding request to request queue
            MyApplication.getInstance().addToRequestQueue(strReq);

    }

     //GET ALL  CITIES DATA
    private void getAllCites() {

        // First step of the load chain started by onResume. Once a response arrives it fills the
        // city spinner if possible and then always calls getProfileDataJson; on a network error
        // the chain stops and the profile is not fetched.
        progressDialog.showProgressView(getActivity());

        Log.d("check", "Getting city");


            StringRequest strReq = new StringRequest(Request.Method.POST,
                    AllUrl.MAIN_URL, new Response.Listener<String>() {

                @Override
                public void onResponse(String response) {
                    Log.e("check", "response " + response);
                    String result = "";
                    JSONObject jObj = null;

                    try {
                        jObj = new JSONObject(response);
                        result = jObj.getString("result");
                        Log.e("check", "result " + result);

                        if (result.equals("true")) {
                            JSONArray jsonArray = jObj.getJSONArray("data");
                            // Clearing first keeps repeated resumes from appending the same cities
                            // again.
                            cityList.clear();
                            for (int i = 0; i < jsonArray.length(); i++) {
                                String cityData = jsonArray.getString(i);
                                Log.d("check", "city " + cityData);
                                cityList.add(cityData);
                            }

                            testArrayCountry = getResources().getStringArray(R.array.countries_array_country);

                            // citiesArray is the array the city listener indexes, and the same
                            // array backs the new adapter, so positions agree.
                            citiesArray = cityList.toArray(new String[cityList.size()]);

                            // A new adapter resets the city spinner to its first entry; the
                            // profile fetch that follows then selects the saved city if it matches
                            // an entry other than the first.
                            mSpCity.setAdapter(new MySpinnerAdapter(getActivity(), R.layout.sp_item_hour_rate_custom, citiesArray));

                        }

                    } catch (Exception e) {
                        Log.d("mcheck","Exception "+e.getMessage());
                    }
                    // Called after every response, including a result other than "true" or a parse
                    // exception, so the profile still loads; its city lookup then depends on
                    // whether an adapter exists from this or an earlier load.
                    getProfileDataJson();
                    progressDialog.hideProgressView();
                }
            }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                    Log.e("check", "Error " + error);
                    Log.e("check", "Error cause: " + error.getCause());
                    Log.e("check", "Error: " + error.getMessage());
                    progressDialog.hideProgressView();
                }
            }) {

                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("act", AllUrl.ALL_CITESS_JsonObj);
                    return params;
                }

            };

            strReq.setRetryPolicy(new DefaultRetryPolicy(Utility.TIMEOUT, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            MyApplication.getInstance().addToRequestQueue(strReq);

    }
    /**
     * One list reused across loads; final, so only its contents change.
     */
    final List<String> cityList = new ArrayList<String>();

    /**
     * Created in onCreateView before any request can run; every request method shows it before
     * queuing, and each callback hides it.
     */
    MyProgressDialog progressDialog;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Order matters here: the user id is read before any request, and views are found before
        // listeners are attached. The first request starts only later, in onResume.
        View rootView = inflater.inflate(R.layout.personal_detail_fragment, container, false);
        progressDialog = new MyProgressDialog();

        //FETCH THE USER ID
        userIdFromPreference();

        //find the id of views
        findByID(rootView);

        //set the listeners on views
        listenerWork();

        mySpinnerItemClickListener();

        return rootView;
    }

    /**
     * Renders closed spinner rows and dropdown rows with the same custom layout, showing the
     * string at the given position in the main text and hiding the second text.
     */
    public class MySpinnerAdapter extends ArrayAdapter<String> {

        /**
         * The same array that is passed to super, read directly by getCustomView.
         */
        String[] tempArray;

        public MySpinnerAdapter(Context context, int textViewResourceId, String[] objects) {
            super(context, textViewResourceId, objects);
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
         * Inflates a new row on every call without reusing convertView; it calls getActivity(), so
         * it needs the fragment attached.
         */
        public View getCustomView(int position, View convertView, ViewGroup parent) {
            LayoutInflater inflater = getActivity().getLayoutInflater();
            View row = inflater.inflate(R.layout.sp_item_hour_rate_custom, parent, false);
            TextView tvMainTxt = (TextView) row.findViewById(R.id.text_main_seen);
            TextView tvEuroPerHour = (TextView) row.findViewById(R.id.txt_euro_per_hour);

            Utility.setFont(tvMainTxt, getActivity());
            Utility.setFont(tvEuroPerHour, getActivity());

            // INVISIBLE keeps the hidden text's space in the row layout, unlike GONE.
            tvEuroPerHour.setVisibility(View.INVISIBLE);
            tvMainTxt.setText(tempArray[position]);


            // The dropdown list is a ListView, so this styles its divider; the closed spinner
            // passes a parent that is not a ListView and skips it. The instanceof test already
            // guarantees the cast succeeds.
            if (parent != null && parent instanceof ListView) {
                ListView listView = null;
                try {
                    listView = (ListView) parent;
                } catch (Exception e) {

                }
                if (listView != null) {
                    // One-pixel gray divider, set again for every row drawn.
                    listView.setDivider(getResources().getDrawable(R.color.gray));
                    listView.setDividerHeight(1);

                }
            }

            return row;
        }

    }

    //DATE PICKER CLASS
    public static class DatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {
        /**
         * On first open with no date, it sets the placeholder and writes "Date of birth
         * yyyy-mm-dd" into the field. A dialog dismissed without a date keeps the placeholder,
         * which the update click treats as missing.
         */
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            if (dateOfBirth.equals("") || dateOfBirth.equals("yyyy-mm-dd")) {
                dateOfBirth = "yyyy-mm-dd";

                if (txt_date_of_birth != null) {
                    txt_date_of_birth.setText("Date of birth " + dateOfBirth);
                }
            }

            // Use the current date as the default date in the picker
            final Calendar c = Calendar.getInstance();
            // The picker always starts at today's date, not at a previously chosen date of birth.
            int year = c.get(Calendar.YEAR);
            int month = c.get(Calendar.MONTH);
            int day = c.get(Calendar.DAY_OF_MONTH);

            // Create a new instance of DatePickerDialog and return it
            return new DatePickerDialog(getActivity(), this, year, month, day);
        }

        @Override
        public void onDateSet(DatePicker view, int year, int monthss, int dayss) {
            // Builds dateOfBirth as yyyy-MM-dd. The month arrives zero-based, so one is added, and
            // DecimalFormat "00" pads to two digits while a four-digit year passes unchanged. For
            // example, year 1995, month 0, day 5 gives "1995-01-05".
            Log.d("check", "year " + year);
            Log.d("check", "month " + monthss);
            Log.d("check", "day " + dayss);
            DecimalFormat formatter = new DecimalFormat("00");
            String yearr = formatter.format(year);
            String month = formatter.format(monthss + 1);
            String day = formatter.format(dayss);
            Log.d("check", "year " + yearr);
            Log.d("check", "month " + month);
            Log.d("check", "day " + day);
            dateOfBirth=yearr+"-"+month+"-"+day;


            // Parses the built string back to a Date and formats it again with the same pattern,
            // giving a normalized yyyy-MM-dd string for the suffix test.
            SimpleDateFormat simple = new SimpleDateFormat("yyyy-MM-dd");

            Date dd = null;
            try
            {
                dd = simple.parse(dateOfBirth);
            }
            catch (ParseException ex)
            {
                ex.printStackTrace();
            }
            String date = simple.format(dd);

            SimpleDateFormat format1;

            // Chooses the ordinal suffix from the last two characters of the date. For example,
            // "1995-01-02" ends in "02" and formats as "2nd" followed by the short month and year,
            // while a day ending in "12" takes the "th" pattern.
            if(date.endsWith("01")&&!date.endsWith("11"))
                format1 = new SimpleDateFormat("d'st' MMM, yyyy");
            else if(date.endsWith("02")&&!date.endsWith("12"))
                format1 = new SimpleDateFormat("d'nd' MMM, yyyy");
            else if(date.endsWith("03")&&!date.endsWith("13"))
                format1 = new SimpleDateFormat("d'rd' MMM, yyyy");
            else
                format1 = new SimpleDateFormat("d'th' MMM, yyyy");


            String Str_Date = format1.format(dd);
            // The field shows the yyyy-MM-dd value, the same string updateRequest sends; the write
            // is skipped once onDestroyView has cleared the reference.
            if (txt_date_of_birth != null) {
                txt_date_of_birth.setText(dateOfBirth);
            }
        }

    }

}
