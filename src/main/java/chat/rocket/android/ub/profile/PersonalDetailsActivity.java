/*
 * Shows a user's personal profile in an editable form and sends the edited values back to the
 * server. onCreate reads the stored user id, binds and styles the views, and wires the update
 * button and the three spinners. onResume fetches the profile each time the screen returns, fills
 * the fields and spinner selections from the JSON reply, then chains a city-list request. When the
 * mobile field loses focus its value is checked with the server, and the update button runs a
 * fixed chain of checks before posting every field. The spinner listeners write countryId,
 * countryName, age and tshirtSize into fields that the submit handler later reads. Each request
 * shows the shared progress dialog before it is queued and hides it in both its success and error
 * callbacks.
 */
package chat.rocket.android.ub.profile;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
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
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Holds the form views plus the values picked in the spinners, which the button handler reads when
 * it builds the update request.
 */
public class PersonalDetailsActivity extends AppCompatActivity {

    /**
     * Shared by all four requests. In the profile reply, getAllCites shows it again before the
     * profile handler hides it, so the calls run show, show, hide, hide.
     */
    MyProgressDialog progressDialog;

    /**
     * Plain input fields; no completion adapter is attached to them in this class.
     */
    AutoCompleteTextView txtFirstName,txtLastName,txtNickName,txtMobile,txtEmail,txtAboutMe,txtAchievement;
    /**
     * When the password is empty the match check is skipped and an empty string is sent as the
     * password parameter.
     */
    private EditText mEtPassword,mEtConfirmPassword;

    private RadioGroup radioSexGroup;
    /**
     * Gender is worked out from radioSexMButton and radioSexFButton. radioSexButton is only
     * assigned in the click handler.
     */
    private RadioButton radioSexButton,radioSexMButton,radioSexFButton;

    private Button mBtnUpdate;
    private Spinner mSpCountry,mSpAge,mSpTshirt;

    /**
     * Resource arrays behind the spinners. A spinner position is used directly as an index into
     * the matching array.
     */
    String[] testArrayCountry,testArrayAge,testArrayTshirt;

    /**
     * Written only by the spinner listeners and by the selections made after the profile loads;
     * each stays null until its listener first runs.
     */
    String countryId,countryName,age,tshirtSize;

    /**
     * Read once in onCreate and sent as a decimal string in the profile and update requests.
     */
    int userId;

    /**
     * The order matters: the progress dialog and userId must exist before onResume sends a
     * request, and findByID must bind the views before listenerWork and mySpinnerItemClickListener
     * attach listeners to them.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.personal_detail_fragment);
        Log.d("check","Avery");
        changeStatusBarColor();

        progressDialog = new MyProgressDialog();

        userIdFromPreference();

        findByID();

        listenerWork();

        mySpinnerItemClickListener();

    }

    /**
     * Clears the translucent-status flag and sets the draws-system-bar-backgrounds flag so that a
     * status bar color can show. The color itself is applied only on API 21 and above, where
     * setStatusBarColor exists.
     */
    private void changeStatusBarColor(){
        Window window = getWindow();
// clear FLAG_TRANSLUCENT_STATUS flag:
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
// add FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS flag to the window
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
// finally change the color
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.setStatusBarColor(getResources().getColor(R.color.black));
        }
    }

    /**
     * Reads the user id saved under AppConstant.USER_ID_KEY. Every later server call identifies
     * the user with this value.
     */
    private void userIdFromPreference(){
        userId = Utility.getIntFromPreferences(AppConstant.USER_ID_KEY,PersonalDetailsActivity.this);
        Log.d("check","userId "+userId);
    }

    /**
     * Binds every view, applies the regular or bold font, builds the three spinner adapters from
     * string arrays, and registers the mobile-field focus check.
     */
    private void findByID(){
        txtFirstName = (AutoCompleteTextView)findViewById(R.id.txt_first_name);
        Utility.setFont(txtFirstName,PersonalDetailsActivity.this);
        txtLastName = (AutoCompleteTextView)findViewById(R.id.txt_last_name);
        Utility.setFont(txtLastName,PersonalDetailsActivity.this);
        txtNickName = (AutoCompleteTextView)findViewById(R.id.txt_nick_name);
        Utility.setFont(txtNickName,PersonalDetailsActivity.this);
        txtMobile = (AutoCompleteTextView)findViewById(R.id.txt_mobile_no);
        Utility.setFont(txtMobile,PersonalDetailsActivity.this);
        txtEmail = (AutoCompleteTextView)findViewById(R.id.txt_email);
        Utility.setFont(txtEmail,PersonalDetailsActivity.this);
        txtAboutMe = (AutoCompleteTextView)findViewById(R.id.txt_about_me);
        Utility.setFont(txtAboutMe,PersonalDetailsActivity.this);
        txtAchievement = (AutoCompleteTextView)findViewById(R.id.txt_achievement);
        Utility.setFont(txtAchievement,PersonalDetailsActivity.this);
        mEtPassword = (EditText)findViewById(R.id.et_password);
        Utility.setFont(mEtPassword,PersonalDetailsActivity.this);
        mEtConfirmPassword = (EditText)findViewById(R.id.et_confirm_password);
        Utility.setFont(mEtConfirmPassword,PersonalDetailsActivity.this);

        radioSexGroup = (RadioGroup)findViewById(R.id.radioGroup);
        radioSexMButton = (RadioButton)findViewById(R.id.radioButtonMale);
        Utility.setFont(radioSexMButton,PersonalDetailsActivity.this);
        radioSexFButton = (RadioButton)findViewById(R.id.radioButtonfemale);
        Utility.setFont(radioSexFButton,PersonalDetailsActivity.this);


        mSpCountry = (Spinner)findViewById(R.id.sp_country);
        mSpCountry.setPopupBackgroundResource(R.color.input_field);
        testArrayCountry = getResources().getStringArray(R.array.countries_array_country);
        // The layout id passed here only reaches ArrayAdapter's constructor. getCustomView
        // inflates the same layout itself, so the adapter's own view creation is never used.
        MySpinnerAdapter mCountryAdapter = new MySpinnerAdapter(PersonalDetailsActivity.this, R.layout.sp_item_hour_rate_custom, testArrayCountry);
        mSpCountry.setAdapter(mCountryAdapter);

        mSpAge = (Spinner)findViewById(R.id.sp_age);
        mSpAge.setPopupBackgroundResource(R.color.input_field);
        // The age spinner's position lines up with testArrayAge, which the age listener indexes.
        testArrayAge = getResources().getStringArray(R.array.age_array);
        MySpinnerAdapter mAgeAdapter = new MySpinnerAdapter(PersonalDetailsActivity.this, R.layout.sp_item_hour_rate_custom, testArrayAge);
        mSpAge.setAdapter(mAgeAdapter);

        mSpTshirt = (Spinner)findViewById(R.id.sp_tshirt_size);
        mSpTshirt.setPopupBackgroundResource(R.color.input_field);
        // The t-shirt spinner's position lines up with testArrayTshirt, which the t-shirt listener
        // indexes.
        testArrayTshirt = getResources().getStringArray(R.array.tshirt_size_array);
        MySpinnerAdapter mTshirtAdapter = new MySpinnerAdapter(PersonalDetailsActivity.this, R.layout.sp_item_hour_rate_custom, testArrayTshirt);
        mSpTshirt.setAdapter(mTshirtAdapter);

        mBtnUpdate = (Button)findViewById(R.id.btn_update);
        Utility.setFontBold(mBtnUpdate,PersonalDetailsActivity.this);

        TextView txtCountryCode = (TextView)findViewById(R.id.txt_country_code);
        Utility.setFont(txtCountryCode,PersonalDetailsActivity.this);
        TextView txtGender = (TextView)findViewById(R.id.txt_gender);
        Utility.setFont(txtGender,PersonalDetailsActivity.this);

        TextView txtPersonalDetailUpdate = (TextView)findViewById(R.id.txt_personal_detail_update_as_text);
        Utility.setFontBold(txtPersonalDetailUpdate,PersonalDetailsActivity.this);

        TextView txtFirstNameAsText = (TextView)findViewById(R.id.txt_first_name_as_text);
        Utility.setFont(txtFirstNameAsText,PersonalDetailsActivity.this);

        TextView txtLastNameAsText = (TextView)findViewById(R.id.txt_last_name_as_text);
        Utility.setFont(txtLastNameAsText,PersonalDetailsActivity.this);

        TextView txtNickNameAsText = (TextView)findViewById(R.id.txt_nick_name_as_text);
        Utility.setFont(txtNickNameAsText,PersonalDetailsActivity.this);

        TextView txtMoblieAsText = (TextView)findViewById(R.id.txt_mobile_as_text);
        Utility.setFont(txtMoblieAsText,PersonalDetailsActivity.this);

        TextView txtEmailAsText = (TextView)findViewById(R.id.txt_email_as_text);
        Utility.setFont(txtEmailAsText,PersonalDetailsActivity.this);

        TextView txtAgeAsText = (TextView)findViewById(R.id.txt_age_as_text);
        Utility.setFont(txtAgeAsText,PersonalDetailsActivity.this);

        TextView txtCountryAsText = (TextView)findViewById(R.id.txt_country_as_text);
        Utility.setFont(txtCountryAsText,PersonalDetailsActivity.this);

        TextView txtCityAsText = (TextView)findViewById(R.id.txt_city_as_text);
        Utility.setFont(txtCityAsText,PersonalDetailsActivity.this);

        TextView txtAboutMeAsText = (TextView)findViewById(R.id.txt_about_me_as_text);
        Utility.setFont(txtAboutMeAsText,PersonalDetailsActivity.this);

        TextView txtAchievementAsText = (TextView)findViewById(R.id.txt_achievements_as_text);
        Utility.setFont(txtAchievementAsText,PersonalDetailsActivity.this);

        TextView txtTshirtSizeAsText = (TextView)findViewById(R.id.txt_tshirt_size_as_text);
        Utility.setFont(txtTshirtSizeAsText,PersonalDetailsActivity.this);

        TextView txtPasswordAsText = (TextView)findViewById(R.id.txt_password_as_text);
        Utility.setFont(txtPasswordAsText,PersonalDetailsActivity.this);

        TextView txtConfirmPasswordAsText = (TextView)findViewById(R.id.txt_confirm_password_as_text);
        Utility.setFont(txtConfirmPasswordAsText,PersonalDetailsActivity.this);

        // Acts only when the field loses focus. An empty value or a non-numeric value shows a
        // toast and pulls focus back; a numeric value is sent to the server for an availability
        // check.
        txtMobile.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                Log.e("check","hasFocus "+hasFocus);
                if(hasFocus == false) {

                    if(!txtMobile.getText().toString().equals("")){

                        if(Utility.isNumeric(txtMobile.getText().toString())) {
                            checkMobileJsonObjectRequest();
                        }else{

                            Toast.makeText(PersonalDetailsActivity.this,"Invalid Mobile ",Toast.LENGTH_SHORT).show();


                            // The focus request is posted to the view's queue, so it runs after
                            // the focus change now in progress has finished instead of inside that
                            // callback.
                            txtMobile.post(new Runnable() {
                                @Override
                                public void run() {
                                    txtMobile.requestFocus();
                                }
                            });
                        }

                    }else{

                        Toast.makeText(PersonalDetailsActivity.this,R.string.please_enter_mobile,Toast.LENGTH_SHORT).show();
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

    /**
     * Posts the mobile number with the check-mobile act. A reply whose "result" is the string
     * "true" counts as available. Any other value, or a body that fails to parse and leaves
     * responseMessege empty, is treated as an existing number and focus returns to the field.
     */
    private void checkMobileJsonObjectRequest() {
        progressDialog.showProgressView(PersonalDetailsActivity.this);
        // Post params to be sent to the server
        StringRequest checkMobileRequest = new StringRequest(Request.Method.POST, AllUrl.MAIN_URL,
                new com.android.volley.Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        String responseMessege="";
                        Log.e("check","response "+response);
                        try{
                            JSONObject jObj = new JSONObject(response);
                            responseMessege = jObj.getString("result");
                            Log.e("check","result "+responseMessege);
                        }catch(Exception ex){}


                        // For example, {"result":"true"} shows the available message, while
                        // {"result":"false"} or a non-JSON body shows the exists message.
                        if(responseMessege.equals("true")){

                            Toast.makeText(getApplicationContext(),R.string.available_valid_mobile_no,Toast.LENGTH_SHORT).show();

                        }else{


                            Toast.makeText(getApplicationContext(),R.string.exists_mobile,Toast.LENGTH_SHORT).show();
                            // This call is made straight away because the response arrives long
                            // after the focus change has ended.
                            txtMobile.requestFocus();
                        }



                        progressDialog.hideProgressView();

                    }
                }, new com.android.volley.Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                    VolleyLog.d("check", "Error: " + error.getMessage());
                    // Volley's message for the failure is shown as the toast text.
                    Toast.makeText(getApplicationContext(),error.getMessage(),Toast.LENGTH_SHORT).show();

                progressDialog.hideProgressView();

            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                // Volley calls getParams when it builds the request body, so the mobile text is
                // read at that moment and not at the moment focus was lost.
                params.put("act",AllUrl.CHECK_mobile_ACT_URL_JsonObj);
                params.put("mobile", txtMobile.getText().toString());
                return params;
            }

        };


        // add the request object to the queue to be executed
        checkMobileRequest.setRetryPolicy(new DefaultRetryPolicy(Utility.TIMEOUT, 1, 1.0f));
        // The policy set just above allows one retry with a backoff multiplier of 1.0; Volley adds
        // timeout × multiplier after each failure, so with TIMEOUT = T the retry waits 2T. The
        // request goes to the app-wide queue held by MyApplication.
        MyApplication.getInstance().addToRequestQueue(checkMobileRequest);

    }

    /**
     * Attaches the update handler, which reads every field at click time, validates them and then
     * calls updatePersonalDetailJsonObjectRequest.
     */
    private void listenerWork(){

        mBtnUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String fName = txtFirstName.getText().toString();
                String lName = txtLastName.getText().toString();
                String nickname = txtNickName.getText().toString();
                String mobileNo = txtMobile.getText().toString();
                String email = txtEmail.getText().toString();
                String aboutMe = txtAboutMe.getText().toString();
                String achievements = txtAchievement.getText().toString();
                String password = mEtPassword.getText().toString();
                String confirmPassword = mEtConfirmPassword.getText().toString();

                int selectedId = radioSexGroup.getCheckedRadioButtonId();
                radioSexButton = (RadioButton)view.findViewById(selectedId);

                // Defaults to "Female" and becomes "Male" only when the male button is checked, so
                // having neither button checked also gives "Female".
                String sex = "Female";
                if(radioSexMButton.isChecked()){
                    sex = "Male";
                }else if (radioSexFButton.isChecked()){
                    sex = "Female";
                }

                Log.e("check", "fName        " + fName);
                Log.e("check", "lName        " + lName);
                Log.e("check", "nickname     " + nickname);
                Log.e("check", "mobileNo     " +mobileNo);
                Log.e("check", "email        " + email);
                Log.e("check", "sex          " + sex);
                Log.e("check", "country      " + countryId);
                Log.e("check", "age          " + age);
                Log.e("check", "tshirt size  " + tshirtSize);
                Log.e("check", "about me     " + aboutMe);
                Log.e("check", "achievement  " + achievements);



                // The checks form one else-if chain, so only the first failing rule reports. For
                // example, a filled first name with an empty last name marks only the last-name
                // field and nothing is sent. The order is first name, last name, nickname, mobile,
                // email, age, country, then password.
                String error="";

                if(fName.equals("")){

                    error = getResources().getString(R.string.pls_enter_firstname);
                    Toast.makeText(PersonalDetailsActivity.this,R.string.pls_enter_firstname,Toast.LENGTH_SHORT).show();
                    txtFirstName.setError(error);
                }else if(lName.equals("")){

                    error = getResources().getString(R.string.pls_enter_lastname);
                    Toast.makeText(PersonalDetailsActivity.this,R.string.pls_enter_lastname,Toast.LENGTH_SHORT).show();
                    txtLastName.setError(error);
                }  else if(nickname.equals("")){

                    error = getResources().getString(R.string.pls_enter_nickname);
                    Toast.makeText(PersonalDetailsActivity.this,R.string.pls_enter_nickname,Toast.LENGTH_SHORT).show();
                    txtNickName.setError(error);
                }else if(mobileNo.equals("")){

                    error = getResources().getString(R.string.pls_enter_mobile_no);
                    Toast.makeText(PersonalDetailsActivity.this,R.string.pls_enter_mobile_no,Toast.LENGTH_SHORT).show();
                    txtMobile.setError(error);
                }else if(email.equals("")){

                    error = getResources().getString(R.string.pls_enter_email);
                    Toast.makeText(PersonalDetailsActivity.this,R.string.pls_enter_email,Toast.LENGTH_SHORT).show();
                    txtEmail.setError(error);
                }else if(age.equals("Select Age")){

                    // Reached when the chosen age text is the literal "Select Age"; the age field
                    // is null until the age listener has run.
                    Toast.makeText(PersonalDetailsActivity.this,R.string.pls_select_age,Toast.LENGTH_SHORT).show();
                }else if(countryId.equals("Country Id")){

                    // Reached when the chosen country id, taken from the id array and not the name
                    // array, is the literal "Country Id".
                    Toast.makeText(PersonalDetailsActivity.this,R.string.pls_select_country,Toast.LENGTH_SHORT).show();
                }else if(!confirmPassword.equals(password) && !password.equals("") ){
                    // A mismatch counts as an error only when a password was typed. Password ""
                    // with confirm "abc" passes and sends "", while "abc" with "abd" fails here.
                    Toast.makeText(PersonalDetailsActivity.this,R.string.pls_enter_same_pass_cnf_pass,Toast.LENGTH_SHORT).show();
                    error = getResources().getString(R.string.pls_enter_same_pass_cnf_pass);
                    mEtConfirmPassword.setError(error);
                }else{



                    Log.d("check", "fName " + fName);
                    Log.d("check", "lName " + lName);
                    Log.d("check", "nickName " + nickname);
                    Log.d("check", "mobileNo " + mobileNo);
                    Log.d("check", "email " + email);
                    Log.d("check", "sex " + sex);
                    Log.d("check", "age " + age);
                    Log.d("check", "countryName " + countryName);
                    Log.d("check", "aboutMe " + aboutMe);
                    Log.d("check", "achievements " + achievements);
                    Log.d("check","tshirtSize "+tshirtSize);

                    // Sends countryId rather than countryName and always an empty city. Note that
                    // tshirtSize comes before age, which matches the parameter order of the
                    // method.
                    updatePersonalDetailJsonObjectRequest(fName, lName, nickname, mobileNo, email, sex, tshirtSize, age,countryId, "", aboutMe, achievements, password);



                }




            }
        });

    }

    /**
     * Each listener copies the chosen entry into a shared field and colors the selected row's
     * text, using the hint color at position 0 and the normal text color elsewhere.
     */
    private void mySpinnerItemClickListener(){
        mSpCountry.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The name and the id come from two resource arrays read at the same position, so
                // both arrays must keep the same length and order or the id lookup goes out of
                // bounds or picks the wrong country.
                countryName = testArrayCountry[position];

                // The id array is loaded again from resources on every selection.
                String[] countryIdArray = getResources().getStringArray(R.array.countries_id_array_country);
                countryId = countryIdArray[position];

                // view is the selected-item row built by MySpinnerAdapter.getCustomView, which
                // contains text_main_seen.
                TextView myText = (TextView) view.findViewById(R.id.text_main_seen);
                if(position == 0){
                    myText.setTextColor(getResources().getColor(R.color.text_hint_color));
                }else{
                    myText.setTextColor(getResources().getColor(R.color.text_color));
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        mSpAge.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Holds the visible age text; the submit check compares this value against "Select
                // Age".
                age = testArrayAge[position];

                TextView myText = (TextView) view.findViewById(R.id.text_main_seen);
                if(position == 0){
                    myText.setTextColor(getResources().getColor(R.color.text_hint_color));
                }else{
                    myText.setTextColor(getResources().getColor(R.color.text_color));
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        mSpTshirt.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Holds the visible size text, which is sent unchanged as tshirt_size.
                tshirtSize = testArrayTshirt[position];

                TextView myText = (TextView) view.findViewById(R.id.text_main_seen);
                if(position == 0){
                    myText.setTextColor(getResources().getColor(R.color.text_hint_color));
                }else{
                    myText.setTextColor(getResources().getColor(R.color.text_color));
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Reloads the profile on every resume, so any unsaved edits in the fields are overwritten by
     * the server values.
     */
    @Override
    public void onResume(){
        super.onResume();

        getProfileDataJson();
    }

    /**
     * Posts the profile-detail act with user_id. On "result":"true" it reads the "data" object,
     * fills the text fields, the gender buttons and the spinners, and in every case it then
     * requests the city list.
     */
    private void getProfileDataJson(){
        progressDialog.showProgressView(PersonalDetailsActivity.this);
        // Post params to be sent to the server
        StringRequest profileDetailRequest = new StringRequest(Request.Method.POST, AllUrl.MAIN_URL,
                new com.android.volley.Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {

                        String responseMessege="";
                        JSONObject jObj = null;
                        // Only the length of the reply is logged here, not its content.
                        Log.e("check","response length "+(response == null ? 0 : response.length()));
                        try{
                            jObj = new JSONObject(response);
                            responseMessege = jObj.getString("result");
                            Log.e("check","result "+responseMessege);

                            // Every key is read before any view is changed, so one missing key
                            // makes getString throw into the empty catch, and every field keeps
                            // its old content.
                            if(responseMessege.equals("true")){

                                JSONObject jsonObjectData = jObj.getJSONObject("data");
                                String avatar = jsonObjectData.getString("avatar");
                                String cover = jsonObjectData.getString("cover");
                                String username = jsonObjectData.getString("username");
                                String firstname = jsonObjectData.getString("firstname");
                                String lastname = jsonObjectData.getString("lastname");
                                String nickname = jsonObjectData.getString("nickname");
                                String display_name = jsonObjectData.getString("display_name");
                                String age = jsonObjectData.getString("age");
                                String email = jsonObjectData.getString("email");
                                String mobile = jsonObjectData.getString("mobile");
                                String gender = jsonObjectData.getString("gender");
                                String t_shirt_size = jsonObjectData.getString("t_shirt_size");
                                String about_me = jsonObjectData.getString("about_me");
                                String country = jsonObjectData.getString("country");
                                String city = jsonObjectData.getString("city");
                                String account_holder_name = jsonObjectData.getString("account_holder_name");
                                String account_number = jsonObjectData.getString("account_number");
                                String bank_name = jsonObjectData.getString("bank_name");
                                String branch = jsonObjectData.getString("branch");
                                String ifsc_code = jsonObjectData.getString("ifsc_code");
                                String pan_number = jsonObjectData.getString("pan_number");
                                String name_on_pan_card = jsonObjectData.getString("name_on_pan_card");

                                JSONArray achievementJsonArray = jsonObjectData.getJSONArray("achievements");
                                String achievements = "";
                                // Builds a comma-joined string with a trailing comma. For example,
                                // ["A","B"] becomes "A,B,", and the trim below turns it into
                                // "A,B".
                                for(int i=0;i<achievementJsonArray.length();i++){
                                    achievements = achievements + achievementJsonArray.getString(i) +",";
                                }



                                Log.d("check","avatar "+avatar);
                                Log.d("check","cover "+cover);
                                Log.d("check","username "+username);
                                Log.d("check","firstname "+firstname);
                                Log.d("check","lastname "+lastname);
                                Log.d("check","nickname "+nickname);
                                Log.d("check","display_name "+display_name);
                                Log.d("check","age "+age);
                                Log.d("check","email "+email);
                                Log.d("check","mobile "+mobile);
                                Log.d("check","gender "+gender);
                                Log.d("check","t_shirt_size "+t_shirt_size);
                                Log.d("check","about_me "+about_me);
                                Log.d("check","country "+country);
                                Log.d("check","city "+city);


                                txtFirstName.setText(firstname);
                                txtLastName.setText(lastname);
                                txtNickName.setText(nickname);
                                // Once a profile has loaded, the nickname can no longer be focused
                                // or clicked, so it is shown but cannot be edited.
                                txtNickName.setFocusable(false);
                                txtNickName.setClickable(false);
                                txtMobile.setText(mobile);
                                txtEmail.setText(email);
                                txtAboutMe.setText(about_me);
                                // Drop the trailing comma, if any
                                txtAchievement.setText(achievements.isEmpty() ? "" : achievements.substring(0,achievements.length()-1));

                                // Any gender other than exactly "Male", including an empty string,
                                // checks the female button.
                                if(gender.equals("Male")){
                                    radioSexMButton.setChecked(true);
                                }else{
                                    radioSexFButton.setChecked(true);
                                }

                                // getPosition returns -1 when the text is not in the array. The >
                                // 0 test skips both that case and position 0, leaving the spinner
                                // where it was. The server's country is matched against display
                                // names, while the update sends the id.
                                ArrayAdapter mCountryArrayAdapter =(ArrayAdapter) mSpCountry.getAdapter();
                                int mCountrySpinnerPosition = mCountryArrayAdapter.getPosition(country);
                                if(mCountrySpinnerPosition > 0){
                                    // Changing the selection fires the country listener, which
                                    // sets countryName and countryId from the new position.
                                    mSpCountry.setSelection(mCountrySpinnerPosition);
                                }

                                ArrayAdapter mAgeArrayAdapter =(ArrayAdapter) mSpAge.getAdapter();
                                int mAgeSpinnerPosition = mAgeArrayAdapter.getPosition(age);
                                if(mAgeSpinnerPosition >0 ){
                                    // Selecting here fires the age listener, which stores the
                                    // matching age text.
                                    mSpAge.setSelection(mAgeSpinnerPosition);
                                }

                                ArrayAdapter mTshirtArrayAdapter =(ArrayAdapter) mSpTshirt.getAdapter();
                                int mTshirtSpinnerPosition = mTshirtArrayAdapter.getPosition(t_shirt_size);
                                if(mTshirtSpinnerPosition > 0){
                                    // Selecting here fires the t-shirt listener, which stores the
                                    // matching size text.
                                    mSpTshirt.setSelection(mTshirtSpinnerPosition);
                                }

                            }




                        }catch(Exception ex){}

                        // Runs after both a successful and a failed parse, before this handler
                        // hides the progress dialog.
                        getAllCites();

                        progressDialog.hideProgressView();

                    }
                }, new com.android.volley.Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("check", "Error " + error);
                Log.e("check", "Error cause: " + error.getCause());
                Log.e("check", "Error: " + error.getMessage());

                // On a network failure the fields keep their current content and no city request
                // is made.
                progressDialog.hideProgressView();

            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("act",AllUrl.PROFILE_DETAIL__ACT_URL_JsonObj);
                // The int id is turned into a string by concatenating it with an empty string.
                params.put("user_id",""+userId);
                return params;
            }

        };

        // add the request object to the queue to be executed
        profileDetailRequest.setRetryPolicy(new DefaultRetryPolicy(Utility.TIMEOUT, 1, 1.0f));
        MyApplication.getInstance().addToRequestQueue(profileDetailRequest);

    }

    /**
     * Posts all profile fields with the update act and user_id. A "result" of "true" shows the
     * saved message; any other value or an unparsable body shows the not-saved message.
     */
    private void updatePersonalDetailJsonObjectRequest( final String firstname, final String lastname, final String nickname,
                                                        final String mobile, final String email, final String gender, final String tshirt_size,
                                                        final String age, final String country, final String city, final String aboutme, final String achievements,final String password) {
        progressDialog.showProgressView(PersonalDetailsActivity.this);
        // Post params to be sent to the server
        StringRequest updateProfessionalRequest = new StringRequest(Request.Method.POST, AllUrl.MAIN_URL,
                new com.android.volley.Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        String responseMessege = "";
                        JSONObject jObj;
                        Log.e("check", "response " + response);
                        try {
                            jObj = new JSONObject(response);
                            responseMessege = jObj.getString("result");
                        } catch (Exception ex) {
                        }
                        // responseMessege stays "" when parsing fails, which falls to the
                        // not-saved branch.
                        if (responseMessege.equals("true")) {
                            Toast.makeText(PersonalDetailsActivity.this, R.string.data_successfully_save, Toast.LENGTH_LONG).show();

                        } else {
                            Toast.makeText(PersonalDetailsActivity.this, R.string.data_not_saved, Toast.LENGTH_LONG).show();
                        }


                        progressDialog.hideProgressView();

                    }
                }, new com.android.volley.Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("check", "Error: " + error.getMessage());
                // The error message from Volley is shown to the user as a short toast.
                Toast.makeText(PersonalDetailsActivity.this, error.getMessage(), Toast.LENGTH_SHORT).show();
                progressDialog.hideProgressView();

            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("act",AllUrl.UPDATE_PERSONAL_DEATIL_ACT_URL_JsonObj);
                params.put("user_id",""+userId);
                params.put("firstname", firstname);
                params.put("lastname", lastname);
                params.put("nickname", nickname);
                params.put("mobile", mobile);
                params.put("email",email);
                params.put("gender",gender);
                params.put("tshirt_size",tshirt_size);
                params.put("age",age);
                params.put("country",country);
                // city comes from the caller, and the only shown caller passes "".
                params.put("city",city);
                params.put("about_me",aboutme);
                params.put("achievements",achievements);
                // Sent even when empty; the only shown caller passes a password that has already
                // passed the match rule.
                params.put("password",password);

                return params;
            }

        };


        // add the request object to the queue to be executed
        updateProfessionalRequest.setRetryPolicy(new DefaultRetryPolicy(Utility.TIMEOUT, 1, 1.0f));
        MyApplication.getInstance().addToRequestQueue(updateProfessionalRequest);

    }

    /**
     * Posts the all-cities act. On "result":"true" each entry of the "data" array is logged, and
     * nothing is stored or shown.
     */
    private void getAllCites(){
        progressDialog.showProgressView(PersonalDetailsActivity.this);
        // Post params to be sent to the server
        Log.d("check","Getting city");

        StringRequest allCitesRequest = new StringRequest(Request.Method.POST, AllUrl.MAIN_URL,
                new com.android.volley.Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {

                        String responseMessege="";
                        JSONObject jObj = null;
                        Log.e("check","response "+response);
                        try{
                            jObj = new JSONObject(response);
                            responseMessege = jObj.getString("result");
                            Log.e("check","result "+responseMessege);

                            if(responseMessege.equals("true")){

                                JSONArray jsonArrayData = jObj.getJSONArray("data");
                                // getString on each element also turns non-string entries into
                                // text for the log.
                                for(int i=0;i<jsonArrayData.length();i++){
                                    Log.d("check","city "+jsonArrayData.getString(i));
                                }
                            }

                        }catch(Exception ex){}

                        progressDialog.hideProgressView();

                    }
                }, new com.android.volley.Response.ErrorListener() {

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

        // add the request object to the queue to be executed
        allCitesRequest.setRetryPolicy(new DefaultRetryPolicy(Utility.TIMEOUT, 1, 1.0f));
        MyApplication.getInstance().addToRequestQueue(allCitesRequest);
    }

    /**
     * Uses one custom row for both the closed spinner and its drop-down, reading labels from its
     * own copy of the array reference.
     */
    public class MySpinnerAdapter extends ArrayAdapter<String> {
        String[] tempArray;
        public MySpinnerAdapter(Context context, int textViewResourceId,
                                String[] objects) {
            super(context, textViewResourceId, objects);
            // getCustomView reads labels from this reference instead of calling getItem.
            this.tempArray = objects;
        }


        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            // Drop-down rows use the same layout as the selected view, so the spinner listeners
            // can look up text_main_seen in either one.
            return getCustomView(position, convertView, parent);
        }

        // Builds the view shown for the selected item
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            return getCustomView(position, convertView, parent);
        }



        // This function is called to show each spinner item

        public View getCustomView(int position, View convertView, ViewGroup parent) {

            // A new row is inflated on every call and convertView is ignored, so each call returns
            // a separate view.
            LayoutInflater inflater = getLayoutInflater();
            View row = inflater.inflate(R.layout.sp_item_hour_rate_custom, parent, false);

            TextView myText = (TextView) row.findViewById(R.id.text_main_seen);
            TextView myText1 = (TextView) row.findViewById(R.id.txt_euro_per_hour);

            Utility.setFont(myText,PersonalDetailsActivity.this);
            Utility.setFont(myText1,PersonalDetailsActivity.this);

            // INVISIBLE rather than GONE, so the hidden view still takes up its space in the row
            // layout.
            myText1.setVisibility(View.INVISIBLE);

            String p = tempArray[position];
            // position indexes tempArray directly, which matches the adapter's item count because
            // both come from the same array.
            myText.setText(p);

            // Only the drop-down list passes a ListView as the parent; the closed spinner does
            // not, so its dividers are left alone.
            if (parent != null && parent instanceof ListView) {
                ListView list = null;

                try {

                    list = (ListView) parent;
                } catch (Exception ex) {

                }

                if (list != null) {

                    // Sets a gray one-pixel divider each time a drop-down row is built; repeating
                    // it leaves the result unchanged.
                    list.setDivider(getResources().getDrawable(R.color.gray));
                    list.setDividerHeight(1);

                }
            }

            return row;
        }

    }

}
