/*
 * Sets up a paid match challenge from the signed-in player to a second player for one game and
 * platform, then sends it. On creation it reads the game and opponent from the fragment arguments,
 * fills the header, loads both avatars, and posts a request whose response builds one spinner per
 * match setting and supplies the platform fee. Pressing send checks the stake and the terms box,
 * then chains server calls: wallet balance, then a network id lookup for platforms other than "pc"
 * (with a Steam web page or an id entry dialog when it does not return "true"), and finally the
 * challenge. Every request goes through the application's shared Volley queue, and its callbacks
 * read and write this fragment's fields.
 */
package chat.rocket.android.ub.challange;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import chat.rocket.android.R;
import chat.rocket.android.ub.MyApplication;
import chat.rocket.android.ub.tournaments.GamerIdHelpActivity;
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
import com.android.volley.toolbox.ImageRequest;
import com.android.volley.toolbox.StringRequest;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The fields hold three kinds of shared state: views found once in findByIds, values read from the
 * arguments in onCreateView, and values filled in by server responses (fee percentage, wallet
 * balance, help URL). Callbacks read these fields directly when they run, so a field must be set
 * before the request whose callback uses it is queued.
 */
public class ChallengeRequestFragment extends Fragment {

    RelativeLayout rlCustom;
    TextView mTvGameName;
    TextView mTvPlatform;
    TextView mTvRequestChallengeAsText;
    LinearLayout llMatchSetting;
    /**
     * listKeys and listValues are parallel lists. Entry i holds the setting key and the value
     * currently chosen in the spinner whose view id was set to i, so listValues.set(spinnerId,
     * ...) updates the value that belongs to that key. Both lists are cleared before each load of
     * the match settings.
     */
    ArrayList<String> listKeys = new ArrayList<>();
    ArrayList<String> listValues = new ArrayList<>();
    String gameId, gameName, platform, player2Name, player2Image, player2Id;
    Button btnSendRequest;
    TextView txtPlayer1;
    TextView txtPlayer2;
    ImageView imgPlayer1;
    ImageView imgPlayer2;
    MyProgressDialog progressDialog;
    ImageView imgMatchSetting;
    int userId;
    /**
     * A whole-number percent read from the match setting response, and 0 until that response
     * arrives. For example, 10 means a fee of 10% of the stake.
     */
    int platform_fee_percentage;
    CheckBox mChkTermCondition;
    TextView txt_term_condition;
    AutoCompleteTextView txtCustomRupee;
    private RadioGroup radioGroup;
    private RadioButton radioCustomButton, radioSexButton;
    /**
     * Holds either "100" for the fixed stake or "custom" while the custom option is checked. It
     * starts at "100", so a send made without touching the radio group uses the fixed stake.
     */
    String radioValue = "100";
    /**
     * The last balance read from a wallet response. It is never reset, so a response whose result
     * is not "true" leaves the earlier value (0 before any success) in the balance check.
     */
    int walletBalance = 0;
    /**
     * Filled from the platform id response and passed to the help screen that opens from the
     * network id dialog.
     */
    String gameidhelpurl;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.challange_request_fragment, container, false);
        // All six values come from the arguments bundle. platform must not be null, because
        // findByIds calls replace and toUpperCase on it and later steps compare it by value.
        gameId = getArguments().getString(AppConstant.CHALLENGE_GAME_KEY);
        gameName = getArguments().getString(AppConstant.CHALLENGE_GAME_NAME_KEY);
        platform = getArguments().getString(AppConstant.CHALLENGE_GAME_PLATFORM_KEY);
        player2Name = getArguments().getString(AppConstant.CHALLENGE_GAME_PLAYER2_NAME_KEY);
        player2Image = getArguments().getString(AppConstant.CHALLENGE_GAME_PLAYER2_IMAGE_KEY);
        player2Id = getArguments().getString(AppConstant.CHALLENGE_GAME_PLAYER2_ID_KEY);
        Log.d("check", "gameId " + gameId);
        progressDialog = new MyProgressDialog();
        // userId is read first because every later request puts it in its parameters. The views
        // are found before getJsonMatchSetting queues its request, because that response writes
        // into llMatchSetting and txt_term_condition.
        userIdFromPreference();
        findByIds(view);
        getJsonMatchSetting();
        return view;
    }

    private void userIdFromPreference() {
        // The stored id is sent as "user_id" or "from" in each request below.
        userId = Utility.getIntFromPreferences(AppConstant.USER_ID_KEY, getActivity());
        Log.d("check", "userId " + userId);
    }

    private void findByIds(View view) {
        mChkTermCondition = view.findViewById(R.id.checkbox_condition);

        txtCustomRupee = view.findViewById(R.id.txt_custom_rupess);

        Utility.setFont(txtCustomRupee, getActivity());

        txt_term_condition = view.findViewById(R.id.txt_term_condition);

        Utility.setFont(txt_term_condition, getActivity());

        TextView txtMatchSettingAsText = view.findViewById(R.id.txt_match_setting_as_text);
        Utility.setFont(txtMatchSettingAsText, getActivity());
        txtMatchSettingAsText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the panel's visibility, then reads isShown again after the change, so an
                // opened panel gets the up arrow and a closed one the down arrow.
                if (llMatchSetting.isShown()) {
                    llMatchSetting.setVisibility(View.GONE);
                } else {
                    llMatchSetting.setVisibility(View.VISIBLE);
                }



                if (llMatchSetting.isShown()) {
                    imgMatchSetting.setImageResource(R.drawable.games_settings_up_arrow);
                } else {
                    imgMatchSetting.setImageResource(R.drawable.games_settings_down_arrow);
                }
            }
        });
        String nicName = Utility.getStringFromPreferences(AppConstant.USER_NIC_NAME_KEY, getActivity());
        String userImage = Utility.getStringFromPreferences(AppConstant.USER_IMAGE_KEY, getActivity());
        imgPlayer1 = view.findViewById(R.id.img_player_one);
        imgPlayer2 = view.findViewById(R.id.img_player_two);
        // Player one's avatar and nickname come from stored preferences, and player two's come
        // from the arguments. Each image loads asynchronously and fills its ImageView when it
        // arrives.
        getProfileImageRequest(userImage, imgPlayer1);
        getProfileImageRequest(player2Image, imgPlayer2);

        txtPlayer1 = view.findViewById(R.id.txt_player_one);
        Utility.setFont(txtPlayer1, getActivity());
        txtPlayer1.setText(nicName);
        txtPlayer2 = view.findViewById(R.id.txt_player_two);
        Utility.setFont(txtPlayer2, getActivity());
        txtPlayer2.setText(player2Name);


        mTvRequestChallengeAsText = view.findViewById(R.id.txt_request_challenge_as_text);
        Utility.setFont(mTvRequestChallengeAsText, getActivity());

        mTvGameName = view.findViewById(R.id.txt_game_name);
        Utility.setFont(mTvGameName, getActivity());
        mTvGameName.setText(gameName);

        mTvPlatform = view.findViewById(R.id.txt_platform);
        Utility.setFont(mTvPlatform, getActivity());
        mTvPlatform.setText(platform);


        mTvGameName = view.findViewById(R.id.txt_game_name);
        Utility.setFont(mTvGameName, getActivity());
        mTvGameName.setText(gameName);
        mTvGameName.setText("Platform");

        mTvPlatform = view.findViewById(R.id.txt_platform);
        Utility.setFont(mTvPlatform, getActivity());


        // Each underscore becomes a space and the letters become upper case; for example, "pc" is
        // shown as "PC".
        mTvPlatform.setText(platform.replace('_', ' ').toUpperCase());

        llMatchSetting = view.findViewById(R.id.ll_match_setting);

        imgMatchSetting = view.findViewById(R.id.img_match_setting);

        // At this point the panel's visibility comes from the layout, and the arrow is set to
        // match it before any toggle.
        if (llMatchSetting.isShown()) {
            imgMatchSetting.setImageResource(R.drawable.games_settings_up_arrow);
        } else {
            imgMatchSetting.setImageResource(R.drawable.games_settings_down_arrow);
        }

        rlCustom = view.findViewById(R.id.rl_enter_custom_amount);

        // The custom amount field starts hidden. The radio listener below shows it only while the
        // custom option is checked.
        rlCustom.setVisibility(View.GONE);

        radioGroup = view.findViewById(R.id.radioGroup);
        // The layout must have a button checked. With none, getCheckedRadioButtonId returns -1, no
        // view is found, and the getText call in the log line has nothing to read.
        radioSexButton = view.findViewById(radioGroup.getCheckedRadioButtonId());
        Log.d("check", "sex " + radioSexButton.getText().toString());
        // The custom option sends the typed amount and shows its field; the fixed one sends "100".
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                radioSexButton = group.findViewById(checkedId);
                if (checkedId == R.id.radioButtonCustomAmount) {
                    radioValue = "custom";
                    rlCustom.setVisibility(View.VISIBLE);
                } else {
                    radioValue = "100";
                    rlCustom.setVisibility(View.GONE);
                }
            }
        });


        Button button = view.findViewById(R.id.btn_cancel_request);
        Utility.setFontBold(button, getActivity());
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel pops the back stack to leave this screen, and no request is sent.
                getActivity().getSupportFragmentManager().popBackStack();
            }
        });

        btnSendRequest = view.findViewById(R.id.btn_send_request);
        Utility.setFontBold(btnSendRequest, getActivity());
        btnSendRequest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Joins the settings into two comma-separated strings in the same order, so keys
                // and values pair up by position. For example, keys ["1_Mode","2_Rounds"] with
                // values ["Solo","3"] give "1_Mode,2_Rounds," and "Solo,3," before the trailing
                // comma is removed.
                String keys_match_setting = "";
                String values_match_setting = "";
                for (int i = 0; i < listKeys.size(); i++) {
                    String key = listKeys.get(i);
                    String value = listValues.get(i);
                    keys_match_setting += key + ",";
                    values_match_setting += value + ",";
                    Log.d("check", "key " + key);
                    Log.d("check", "value " + value);
                }
                // drop the trailing comma, if any setting was added
                if (keys_match_setting.length() > 0) {
                    keys_match_setting = keys_match_setting.substring(0, keys_match_setting.length() - 1);
                    values_match_setting = values_match_setting.substring(0, values_match_setting.length() - 1);
                }
                Log.d("check", "radioValue " + radioValue);

                // The stake text is either the fixed radio value or the typed custom amount. An
                // empty custom field leaves it empty, and the check that follows then stops the
                // send with the custom amount message.
                String radiovalueToWebService = "";
                String customRadioValueToWebService = "";
                if (radioValue.equals("custom")) {
                    customRadioValueToWebService = txtCustomRupee.getText().toString();
                } else {
                    radiovalueToWebService = radioValue; /* radio value*/
                }
                if (radioValue.equals("") || radioValue.equals("custom")) {
                    if (customRadioValueToWebService.equals("")) {
                        Toast.makeText(getActivity(), R.string.please_enter_custom_amount, Toast.LENGTH_SHORT).show();
                    } else {
                        radiovalueToWebService = customRadioValueToWebService;
                    }
                }

                if (radiovalueToWebService.equals("") || radiovalueToWebService.equals("custom")) {
                    Toast.makeText(getActivity(), R.string.please_enter_custom_amount, Toast.LENGTH_SHORT).show();
                } else {
                    // The send goes ahead only when the amount is present and the terms checkbox
                    // is ticked.
                    if (!mChkTermCondition.isChecked()) {
                        Toast.makeText(getActivity(), R.string.please_check_term_and_condition, Toast.LENGTH_SHORT).show();
                    } else {
                        Log.d("check", "radiovalueToWebService " + radiovalueToWebService);
                        Log.d("check", "keys_match_setting " + keys_match_setting);
                        Log.d("check", "values_match_setting " + values_match_setting);
                        Log.d("check", "platform_fee_percentage " + platform_fee_percentage);

                        double amountFeeGet = platform_fee_percentage / 100.0;

                        double amount = Double.parseDouble(radiovalueToWebService) * amountFeeGet;
                        Log.d("check", "amount " + amount);
                        // The stake travels on as an int, and the wallet request decides which
                        // step comes next. The button stays unclickable while the chain runs, so a
                        // second tap cannot start a second chain until a later step sets it
                        // clickable again.
                        getJsonRequestWalletBalance(Integer.parseInt(radiovalueToWebService), keys_match_setting, values_match_setting);
                        btnSendRequest.setClickable(false);
                    }
                }
            }
        });

    }

    /**
     * Builds one settings row: a label and a spinner whose view id is the setting's index. The
     * label drops everything up to and including the first underscore, so "2_Rounds" shows
     * "Rounds". If there is no underscore, indexOf returns -1, the substring starts at 0, and the
     * whole key is shown.
     */
    public View getMatchSettingUnit(String type, final String[] value, final int id) {
        View view = getActivity().getLayoutInflater().inflate(R.layout.match_setting_unit, null);
        TextView txtType = view.findViewById(R.id.txt_type_as_text);
        Utility.setFont(txtType, getActivity());
        txtType.setText(type.substring(type.indexOf("_") + 1));

        final Spinner mSp = view.findViewById(R.id.sp_value);

        // Because each id is the index from the data array, the spinners in one panel get ids 0,
        // 1, 2 and so on. The selection listener reads this id back to find its slot in
        // listValues.
        mSp.setId(id);

        MySpinnerAdapter myAdapter1 = new MySpinnerAdapter(getActivity(), R.layout.sp_item_hour_rate_custom, value);
        mSp.setAdapter(myAdapter1);
        mSp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int position, long id) {


                Log.d("check", "spinner id " + mSp.getId());
                Log.d("check", "parent " + parent.getAdapter().toString());
                Log.d("check", "long id " + id);
                Log.d("check", "positon " + position);
                // The index comes from the spinner's view id, not from the listener's id
                // parameter. That parameter is the adapter's item id, which for an ArrayAdapter is
                // only the row position.
                listValues.set(mSp.getId(), value[position]);

                // This view is the selected row passed to the listener, not the settings row built
                // above. Its text_main_seen field comes from the spinner item layout.
                TextView txtMainSeen = view.findViewById(R.id.text_main_seen);

                if (position == 0) {
                    txtMainSeen.setTextColor(getResources().getColor(R.color.white));
                } else {
                    txtMainSeen.setTextColor(getResources().getColor(R.color.white));
                }


            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });

        return view;
    }

    private void getJsonMatchSetting() {

        // Clearing both lists before the request stops them from gaining duplicate entries when
        // the settings load again. The progress view stays up until one of the two callbacks hides
        // it.
        listKeys.clear();
        listValues.clear();
        progressDialog.showProgressView(getActivity());
        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                AllUrl.MAIN_URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("check", "sam response " + response.toString());
                String result = "";

                try {
                    // The response is read as "result" and, when that equals the string "true", an
                    // int platform_fee_percentage and a "data" array of objects, each with string
                    // fields meta_key and meta_value.
                    JSONObject jObj = new JSONObject(response.toString());
                    result = jObj.getString("result");

                    // The panel is emptied as soon as result is read and before it is checked, so
                    // old rows are removed even when result is not "true".
                    llMatchSetting.removeAllViews();

                    Log.e("check", "result " + result);
                    if (result.equals("true")) {

                        platform_fee_percentage = jObj.getInt("platform_fee_percentage");

                        JSONArray jsonA = jObj.getJSONArray("data");
                        Log.e("check", "jsonA " + jsonA.toString());
                        for (int i = 0; i < jsonA.length(); i++) {

                            JSONObject jObjectA = jsonA.getJSONObject(i);

                            String meta_key = jObjectA.getString("meta_key");
                            String meta_value = jObjectA.getString("meta_value");

                            Log.d("check", "meta_key " + meta_key);

                            Log.d("check", "meta_value " + meta_value);

                            // meta_value is a comma list. The regex also removes spaces around
                            // each comma, so "3, 5 ,7" becomes ["3","5","7"]. The first option
                            // becomes the setting's starting value.
                            List<String> elephantList = Arrays.asList(meta_value.split("\\s*,\\s*"));
                            Log.d("check", "Size " + elephantList.size());

                            listKeys.add(meta_key);
                            listValues.add(elephantList.get(0));

                            llMatchSetting.addView(
                                    getMatchSettingUnit(meta_key,
                                            elephantList.toArray(new String[elephantList.size()]),
                                            i)
                            );
                        }
                        // A black spacer row is added after the last setting.
                        llMatchSetting.addView(getViewOnlyBg());
                    }

                } catch (Exception e) {
                    //JSON error
                }

                try {
                    if (result.equals("true")) {
                        llMatchSetting.setVisibility(View.GONE);

                        txt_term_condition.setText("I agree to pay " + platform_fee_percentage + "% of the Challenge Amount as platform fee.");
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
                progressDialog.hideProgressView();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("act", AllUrl.MATCH_SETTING_URL_JsonObj);
                params.put("game_id", gameId + "");
                return params;
            }
        };

        // Volley's DefaultRetryPolicy here allows one retry with a backoff multiplier of 1, so the
        // retry waits the same Utility.TIMEOUT.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(Utility.TIMEOUT, 1, 1f));
        MyApplication.getInstance().addToRequestQueue(stringRequest);
    }

    private void getProfileImageRequest(String playerImage, final ImageView imgProfile) {
        // Both an empty string and the literal text "null" mean there is no image, and the view
        // keeps its layout image. Otherwise the path becomes a URL through Utility.convertToUrl.
        if (!playerImage.equals("") && !playerImage.equals("null")) {

            playerImage = Utility.convertToUrl(playerImage).toString();

            // Passing 0 and 0 as the maximum width and height tells Volley not to scale the
            // bitmap. On failure the view shows the cross drawable.
            ImageRequest imageRequest = new ImageRequest(playerImage,
                    new Response.Listener<Bitmap>() {
                        @Override
                        public void onResponse(Bitmap bitmap) {
                            imgProfile.setImageBitmap(bitmap);

                        }
                    }, 0, 0, null,
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            imgProfile.setImageResource(R.drawable.cross);
                        }
                    });

            MyApplication.getInstance().addToRequestQueue(imageRequest);
        }
    }

    /**
     * Returns a view as wide as its parent and 20 pixels tall (LayoutParams sizes are in pixels),
     * with a black background. It is used as the last child of the settings panel.
     */
    public View getViewOnlyBg() {
        getActivity().getLayoutInflater().inflate(R.layout.tournament_detail_unit, null);
        View view = new LinearLayout(getActivity());
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 20));
        view.setBackgroundResource(R.color.black);
        return view;
    }

    /**
     * Fetches the user's wallet balance and checks that it covers the stake plus the platform fee.
     * If it does, the chain goes on to the challenge or to the network id lookup; if not, it shows
     * the wallet message and re-enables the send button.
     */
    private void getJsonRequestWalletBalance(final int amount, final String keys_match_setting, final String values_match_setting) {
        progressDialog.showProgressView(getActivity());
        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                AllUrl.MAIN_URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                JSONObject jObj = null;
                String result = "";
                try {
                    jObj = new JSONObject(response.toString());
                    result = jObj.getString("result");
                    Log.e("check", "result " + result);
                    if (result.equals("true")) {
                        JSONObject jObject = jObj.getJSONObject("data");
                        // wallet_balance is read as an int from the nested data object.
                        walletBalance = jObject.getInt("wallet_balance");

                    }
                    Log.e("check", "walletBalance " + walletBalance);
                    Log.e("check", "fee " + amount);

                } catch (Exception e) {

                    // If the body cannot be parsed, the progress view is hidden and the chain
                    // stops here without running the balance check.
                    progressDialog.hideProgressView();
                    return;
                }

                try {

                    // Dividing by 100.0 keeps the fraction; int division would turn any fee under
                    // 100% into 0. Example: a fee of 10 and a stake of 100 give 0.1 × 100 = 10.0,
                    // so the balance must be at least 110.0. A balance of 120 goes on, while 105
                    // stops with the wallet message.
                    double amountFeeGet = platform_fee_percentage / 100.0;

                    double amountFeeGot = amount * amountFeeGet;
                    Log.d("check", "amount " + amountFeeGot);
                    if (walletBalance >= (amount + amountFeeGot)) {
                        // Only the exact, case-sensitive string "pc" skips the network id lookup
                        // and sends the challenge at once. Every other platform goes through
                        // getJsonRequestPlatformId first.
                        if (platform.equals("pc")) {
                            btnSendRequest.setClickable(false);
                            requestChallengeJsonRequest(amount, keys_match_setting, values_match_setting);
                        } else {
                            btnSendRequest.setClickable(false);
                            getJsonRequestPlatformId(amount, keys_match_setting, values_match_setting);
                        }
                    } else {
                        // The button becomes clickable again when the balance is too low, the
                        // platform id lookup does not return "true" or a request fails. That lets
                        // the user try again.
                        btnSendRequest.setClickable(true);
                        Toast.makeText(getActivity(), R.string.please_enter_less_than_wallet, Toast.LENGTH_LONG).show();
                    }

                    progressDialog.hideProgressView();
                } catch (Exception e) {
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("check", "Error " + error);
                Log.e("check", "Error cause: " + error.getCause());
                Log.e("check", "Error: " + error.getMessage());
                // A failed wallet request lets the user send again.
                btnSendRequest.setClickable(true);
                progressDialog.hideProgressView();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("act", AllUrl.GET_WALLET_LIST_ACT_URL_JsonObj);
                params.put("user_id", userId + "");
                return params;
            }
        };
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(Utility.TIMEOUT,
                1,
                1f));
        MyApplication.getInstance().addToRequestQueue(stringRequest);
    }

    /**
     * Posts the challenge with the game, the platform as "network", the two user ids as "from" and
     * "to", the stake as "price", and the joined setting keys and values. Any response that
     * arrives ends in the result dialog, and a network failure shows a toast and re-enables the
     * send button.
     */
    private void requestChallengeJsonRequest(final int amount, final String keys_match_setting, final String values_match_setting) {
        progressDialog.showProgressView(getActivity());
        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                AllUrl.MAIN_URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("check", "response " + response.toString());
                JSONObject jObj = null;
                String result = "";
                try {
                    jObj = new JSONObject(response.toString());
                    result = jObj.getString("result");
                    if (result.equals("true")) {

                    }
                } catch (Exception e) {
                }

                try {
                    // A body that cannot be parsed leaves result as "", which takes the failure
                    // branch. So every response that arrives still produces a dialog.
                    if (result.equals("true")) {
                        openDialogRegisterSuccess(result + "", "You have challenged successfully");
                    } else {
                        openDialogRegisterSuccess(result + "", "Challenge failed");
                    }

                } catch (Exception e) {
                }
                progressDialog.hideProgressView();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("check", "" + error.getCause());
                Log.e("check", "" + error.getMessage());
                Log.e("check", "" + error);
                Log.e("check", "" + error.toString());
                // The checks run in order. In Volley, NoConnectionError extends NetworkError, so
                // testing it first gives a lost connection the time-out message instead of the
                // general one.
                if (getActivity() == null) {
                    // No screen left to show a message on.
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
                btnSendRequest.setClickable(true);
                progressDialog.hideProgressView();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("act", AllUrl.REQUEST_CHALLENGE_ACT_JsonObj);
                // Each value is joined with "" to become text. By Java string rules a null field
                // would be sent as the four letters null.
                params.put("game_id", gameId + "");
                params.put("network", platform + "");
                params.put("from", userId + "");
                params.put("to", player2Id + "");
                params.put("price", amount + "");
                params.put("keys", keys_match_setting + "");
                params.put("values", values_match_setting + "");
                return params;
            }
        };
        // Turns off Volley's response cache for this request, so the reply is taken from the
        // server rather than from a stored entry.
        stringRequest.setShouldCache(false);
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(Utility.TIMEOUT,
                1,
                1f));
        MyApplication.getInstance().addToRequestQueue(stringRequest);
    }

    /**
     * Shows the challenge result in a full-screen translucent dialog. Both the cross and the close
     * button dismiss it and pop the back stack, so after any result the user goes back to the
     * previous screen.
     */
    private void openDialogRegisterSuccess(String result, String message) {
        final Dialog dialogFilter = new Dialog(getActivity(), android.R.style.Theme_Translucent_NoTitleBar);
        dialogFilter.setContentView(R.layout.dialog_register_tournament);
        ImageView imgCross = dialogFilter.findViewById(R.id.img_cross);
        imgCross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogFilter.dismiss();
                getActivity().getSupportFragmentManager().popBackStack();
            }
        });

        TextView txtMoneyWithdraw = dialogFilter.findViewById(R.id.txt_money_withdraw_request_as_text);
        Utility.setFontBold(txtMoneyWithdraw, getActivity());

        TextView txtGoodLuck = dialogFilter.findViewById(R.id.txt_good_luck);
        Utility.setFont(txtGoodLuck, getActivity());
        txtGoodLuck.setText(getResources().getString(R.string.good_luck_fot_the_match));

        TextView txtMessage = dialogFilter.findViewById(R.id.txt_message);
        txtMessage.setText(message);
        Utility.setFont(txtMessage, getActivity());

        ImageView imgResult = dialogFilter.findViewById(R.id.img_withdraw_request);
        // Only the string "true" counts as success. Any other value shows the failure image and
        // title and hides the good luck line.
        if (result.equals("true")) {
            imgResult.setImageResource(R.drawable.icon_registered_successfully);
            txtMoneyWithdraw.setText(getResources().getString(R.string.challenge_successfully));
        } else {
            imgResult.setImageResource(R.drawable.img_filter);
            txtMoneyWithdraw.setText(getResources().getString(R.string.challenged_failed));
            txtGoodLuck.setVisibility(View.GONE);
        }

        Button button = dialogFilter.findViewById(R.id.btn_close);
        Utility.setFont(button, getActivity());
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogFilter.dismiss();
                getActivity().getSupportFragmentManager().popBackStack();
            }
        });

        dialogFilter.show();
    }

    /**
     * A spinner adapter that draws both the closed spinner and its drop-down rows with the same
     * custom item layout, filled from the string array by position.
     */
    public class MySpinnerAdapter extends ArrayAdapter<String> {
        String[] tempArray;

        public MySpinnerAdapter(
                Context context,
                int textViewResourceId, String[] objects) {
            super(context, textViewResourceId, objects);
            // Keeps its own reference to the array, because getCustomView reads items by index
            // from it.
            this.tempArray = objects;
        }

        @Override
        public View getDropDownView(int position, View cnvtView, ViewGroup prnt) {
            return getCustomView(position, cnvtView, prnt);
        }

        @Override
        public View getView(int pos, View cnvtView, ViewGroup prnt) {
            return getCustomView(pos, cnvtView, prnt);
        }

        public View getCustomView(int position, View convertView, ViewGroup parent) {
            // A new row is inflated on every call and convertView is not reused. The size 16 is in
            // scaled pixels, the unit setTextSize(float) uses. The second text view is made
            // invisible but still keeps its space in the row.
            View mySpinner = getActivity().getLayoutInflater().inflate(R.layout.sp_item_hour_rate_custom, parent, false);
            TextView txtMainSeen = mySpinner.findViewById(R.id.text_main_seen);
            Utility.setFont(txtMainSeen, getActivity());
            txtMainSeen.setTextSize(16);

            TextView textView = mySpinner.findViewById(R.id.txt_euro_per_hour);
            textView.setVisibility(View.INVISIBLE);

            txtMainSeen.setText(tempArray[position]);

            // The divider settings are applied only when the parent is a ListView, which limits
            // them to the open drop-down list.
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
            return mySpinner;
        }
    }

    /**
     * Sends the user id, platform_name and gameid to the platform id action. A "true" result sends
     * the challenge at once. Any other result re-enables the send button and opens a prompt: a
     * Steam web page built from STEAM_AUTH_URL_JsonObj followed by the user id, or the id entry
     * dialog for any other platform.
     */
    private void getJsonRequestPlatformId(final int amount, final String keys_match_setting, final String values_match_setting) {
        progressDialog.showProgressView(getActivity());
        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                AllUrl.MAIN_URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                JSONObject jObj = null;
                String result = "";
                try {
                    jObj = new JSONObject(response.toString());
                    // result is read before gameidhelpurl, so a missing help URL still leaves
                    // result set for the branch below. A missing result leaves "", which takes the
                    // prompt branch.
                    result = jObj.getString("result");
                    gameidhelpurl = jObj.getString("gameidhelpurl");
                    if (result.equals("true")) {

                    }
                } catch (Exception e) {
                }

                try {
                    // Steam is matched without regard to case, the same as in the dialog's
                    // platform checks.
                    if (result.equals("true")) {
                        btnSendRequest.setClickable(false);
                        requestChallengeJsonRequest(amount, keys_match_setting, values_match_setting);
                    } else {
                        btnSendRequest.setClickable(true);
                        if (platform.equalsIgnoreCase("steam")) {
                            String key = AllUrl.STEAM_AUTH_URL_JsonObj + userId;
                            openDialogSteam(key);
                        } else {
                            OpenDialogNetworkId(platform, amount, keys_match_setting, values_match_setting);
                        }
                    }


                } catch (Exception e) {
                }
                progressDialog.hideProgressView();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (getActivity() == null) {
                    // No screen left to show a message on.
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
                // A failed lookup lets the user send again.
                btnSendRequest.setClickable(true);
                progressDialog.hideProgressView();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("act", AllUrl.GET_PLATFORM_ID_ACT_URL_JsonObj);
                params.put("user_id", userId + "");
                params.put("platform_name", platform + "");
                params.put("gameid", gameId + "");
                return params;
            }
        };
        stringRequest.setShouldCache(false);
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(Utility.TIMEOUT,
                1,
                1f));
        MyApplication.getInstance().addToRequestQueue(stringRequest);
    }

    /**
     * Shows a full-screen dialog titled STEAM with a web view that loads strLive. The back icon
     * only dismisses the dialog, which leaves this fragment open with the send button already
     * clickable for a new try.
     */
    private void openDialogSteam(final String strLive) {
        final Dialog dialogFilter = new Dialog(getActivity(), android.R.style.Theme_Translucent_NoTitleBar);
        dialogFilter.setContentView(R.layout.activity_webview);
        TextView txtLiveSupport = (TextView) dialogFilter.findViewById(R.id.txt_live_support);
        txtLiveSupport.setText("STEAM");
        ImageView img_back = (ImageView) dialogFilter.findViewById(R.id.img_back);

        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogFilter.dismiss();
            }
        });

        WebView webView = dialogFilter.findViewById(R.id.webview);
        ProgressBar progressBar = dialogFilter.findViewById(R.id.webview_progress_bar);
        startWebView(strLive, webView, progressBar);

        dialogFilter.show();
    }

    /**
     * Gives the web view a client that hides the progress bar once a page finishes, then enables
     * JavaScript and loads the URL.
     */
    private void startWebView(String url, WebView webView, final ProgressBar progressBar) {

        webView.setWebViewClient(new WebViewClient() {

            //Keeps followed links inside this webview instead of an external browser
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

            public void onLoadResource(WebView view, String url) {

            }

            // The isShown check skips the hide when the bar is already gone, as happens when later
            // pages finish.
            public void onPageFinished(WebView view, String url) {
                try {
                    if (progressBar.isShown()) {
                        progressBar.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Java script enabled on webview
        webView.getSettings().setJavaScriptEnabled(true);
        // Load url in webview
        webView.loadUrl(url);
    }

    /**
     * Asks for the user's network id for this platform. The title and field hint depend on the
     * platform, the help link opens GamerIdHelpActivity with the URL saved from the lookup, and
     * proceeding with a non-empty id submits it and closes the dialog. The stake and settings are
     * carried through unchanged for the challenge that follows.
     */
    private void OpenDialogNetworkId(final String platform, final int aount, final String keys_match_setting, final String values_match_setting) {
        final Dialog dialogFilter = new Dialog(getActivity(), android.R.style.Theme_Translucent_NoTitleBar);
        dialogFilter.setContentView(R.layout.dialog_network_id);
        ImageView imgCross = dialogFilter.findViewById(R.id.img_cross);

        imgCross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogFilter.dismiss();
            }
        });

        TextView txtHelp = dialogFilter.findViewById(R.id.txt_help);
        txtHelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.d("check", "Help " + gameidhelpurl);
                Intent intent = new Intent(getActivity(), GamerIdHelpActivity.class);
                intent.putExtra(AppConstant.GAME_ID_HELP_URL_KEY, gameidhelpurl);
                startActivity(intent);
            }
        });

        TextView txtEnterNetworkId = dialogFilter.findViewById(R.id.txt_enter_your_network_id_as_text);
        Utility.setFontBold(txtEnterNetworkId, getActivity());

        // ps3 and ps4 share the PlayStation text, and xbox360 and xboxone share the Xbox text, all
        // compared without regard to case. Any other platform keeps the layout's own text.
        if (platform.equalsIgnoreCase("ps3") || platform.equalsIgnoreCase("ps4")) {
            txtEnterNetworkId.setText(getResources().getString(R.string.enter_playStation_Network_ID_of_PS4));
        } else if (platform.equalsIgnoreCase("xbox360") || platform.equalsIgnoreCase("xboxone")) {
            txtEnterNetworkId.setText(getResources().getString(R.string.enter_Xbox_One_Gamertag));
        } else if (platform.equalsIgnoreCase("origin")) {
            txtEnterNetworkId.setText(getResources().getString(R.string.enter_origin_id));
        } else if (platform.equalsIgnoreCase("steam")) {
            txtEnterNetworkId.setText(getResources().getString(R.string.enter_steam_id));
        }

        EditText editText = dialogFilter.findViewById(R.id.et_where_to_find_network_id);
        Utility.setFont(editText, getActivity());
        final EditText etNetworkId = dialogFilter.findViewById(R.id.et_network_id);

        Utility.setFont(etNetworkId, getActivity());
        if (platform.equalsIgnoreCase("ps3") || platform.equalsIgnoreCase("ps4")) {
            etNetworkId.setHint(getResources().getString(R.string.enter_playStation_Network_ID_of_PS4));
        } else if (platform.equalsIgnoreCase("xbox360") || platform.equalsIgnoreCase("xboxone")) {
            etNetworkId.setHint(getResources().getString(R.string.enter_Xbox_One_Gamertag));
        } else if (platform.equalsIgnoreCase("origin")) {
            etNetworkId.setHint(getResources().getString(R.string.enter_origin_id));
        } else if (platform.equalsIgnoreCase("steam")) {
            etNetworkId.setHint(getResources().getString(R.string.enter_steam_id));
        }

        Button button = dialogFilter.findViewById(R.id.btn_proceed);
        Utility.setFontBold(button, getActivity());
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty id marks the field with an error and shows a toast naming the
                // platform's kind of id, or a generic message for other platforms. The dialog
                // stays open so the user can type an id.
                String network_id = etNetworkId.getText().toString();
                if (network_id.equals("")) {
                    if (platform.equalsIgnoreCase("ps3") || platform.equalsIgnoreCase("ps4")) {
                        String value = getResources().getString(R.string.enter_playStation_Network_ID_of_PS4);
                        etNetworkId.setError(value);
                        Toast.makeText(getActivity(), value, Toast.LENGTH_SHORT).show();
                    } else if (platform.equalsIgnoreCase("xbox360") || platform.equalsIgnoreCase("xboxone")) {
                        String value = getResources().getString(R.string.enter_Xbox_One_Gamertag);
                        etNetworkId.setError(value);
                        Toast.makeText(getActivity(), value, Toast.LENGTH_SHORT).show();
                    } else if (platform.equalsIgnoreCase("origin")) {
                        String value = getResources().getString(R.string.enter_origin_id);
                        etNetworkId.setError(value);
                        Toast.makeText(getActivity(), value, Toast.LENGTH_SHORT).show();
                    } else if (platform.equalsIgnoreCase("steam")) {
                        String value = getResources().getString(R.string.enter_steam_id);
                        etNetworkId.setError(value);
                        Toast.makeText(getActivity(), value, Toast.LENGTH_SHORT).show();
                    } else {
                        String value = getResources().getString(R.string.enter_your_network_id);
                        etNetworkId.setError(value);
                        Toast.makeText(getActivity(), value, Toast.LENGTH_SHORT).show();
                    }

                } else {

                    // Dismissing right after queuing does not cancel the request. Its callback
                    // carries the chain on to the challenge.
                    submitJsonRequestPlatformId(network_id, aount, keys_match_setting, values_match_setting);
                    dialogFilter.dismiss();
                }
            }
        });
        TextView txtCancel = dialogFilter.findViewById(R.id.txt_cancel);
        Utility.setFont(txtCancel, getActivity());
        txtCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogFilter.dismiss();
            }
        });

        dialogFilter.show();
    }

    /**
     * Saves the entered network id for this user and platform. A "true" result shows the saved
     * toast and then sends the challenge with the amount and settings passed through the dialog.
     * Any other result only hides the progress view.
     */
    private void submitJsonRequestPlatformId(final String network_id, final int amount, final String keys_match_setting, final String values_match_setting) {
        progressDialog.showProgressView(getActivity());
        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                AllUrl.MAIN_URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                JSONObject jObj = null;
                String result = "";
                try {
                    jObj = new JSONObject(response.toString());
                    result = jObj.getString("result");
                    if (result.equals("true")) {
                        // The toast is shown before the challenge request is queued, so the user
                        // sees that the id was saved even if the challenge later fails.
                        Toast.makeText(getActivity(), R.string.data_successfully_save, Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                }

                try {
                    if (result.equals("true")) {
                        // Keeps the button unclickable while the challenge request runs. The
                        // challenge's error listener sets it clickable again.
                        btnSendRequest.setClickable(false);
                        requestChallengeJsonRequest(amount, keys_match_setting, values_match_setting);
                    }

                } catch (Exception e) {
                }
                progressDialog.hideProgressView();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (getActivity() == null) {
                    // No screen left to show a message on.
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
                Map<String, String> params = new HashMap<>();
                params.put("act", AllUrl.SUBMIT_PLATFORM_ID_ACT_URL_JsonObj);
                params.put("user_id", userId + "");
                params.put("network", platform + "");
                params.put("network_id", network_id + "");
                return params;
            }
        };
        stringRequest.setShouldCache(false);
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(Utility.TIMEOUT,
                1,
                1f));
        MyApplication.getInstance().addToRequestQueue(stringRequest);
    }
}
