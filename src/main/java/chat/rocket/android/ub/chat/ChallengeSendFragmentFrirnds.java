/*
 * Lets the signed-in user challenge another player to a match for money and walks the request
 * through the server steps. onCreateView reads the opponent and game from the fragment arguments,
 * wires the views, and loads the match settings and price options. The send button joins the
 * chosen settings into comma strings and checks the wallet balance. If the balance covers the fee,
 * it sends the challenge, first confirming a platform id unless the platform is "pc"; otherwise it
 * opens a recharge flow. After an Instamojo payment, onActivityResult credits the wallet and
 * resumes the challenge from the amount and settings kept in fields. Most network work goes
 * through Volley POSTs to AllUrl.MAIN_URL, each selected by an "act" parameter.
 */
package chat.rocket.android.ub.chat;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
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
import chat.rocket.android.ub.utility.AppSetting;
import chat.rocket.android.ub.utility.Utility;
import chat.rocket.android.ub.view.MyCustomDialog;
import chat.rocket.android.ub.view.MyProgressDialog;
import chat.rocket.android.ub.wallet.PaytmActivity;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageRequest;
import com.android.volley.toolbox.StringRequest;
import com.instamojo.android.activities.PaymentDetailsActivity;
import com.instamojo.android.callbacks.OrderRequestCallBack;
import com.instamojo.android.models.Errors;
import com.instamojo.android.models.Order;
import com.instamojo.android.network.Request;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The fields carry the form state between chained Volley callbacks: each response hands off to the
 * next request, and the recharge path returns through onActivityResult, so locals would not
 * survive.
 */
public class ChallengeSendFragmentFrirnds extends Fragment {

    TextView mTvGameName, mTvPlatform, mTvRequestChallengeAsText, txt_term_condition, txtPlayer1, txtPlayer2;
    LinearLayout llMatchSetting;
    ImageView imgMatchSetting, imgPlayer1, imgPlayer2;
    Spinner spPrice;
    private RelativeLayout rlCustom;
    /**
     * Parallel to listValues: index i holds the meta_key of the i-th entry of the server's "data"
     * array, in response order.
     */
    ArrayList<String> listKeys = new ArrayList<>();
    /**
     * The current choice for each setting, at the same index as in listKeys. It starts at the
     * first option and is overwritten by that setting's spinner listener.
     */
    ArrayList<String> listValues = new ArrayList<>();
    /**
     * Amount options for spPrice as raw strings. "0" means free and "custom" means the user types
     * an amount; both get special handling in the adapter and listeners.
     */
    ArrayList<String> listPrice = new ArrayList<>();
    /**
     * Opponent details taken from the fragment arguments. userIdChallenge is sent as "opponent",
     * and userImageChallenge is the URL for the second avatar.
     */
    String userIdChallenge, userNameChallenge, userUsernameChallenge, userImageChallenge;

    AutoCompleteTextView txtCustomRupee;

    /**
     * The amount string chosen in spPrice, or "custom". Setting the spinner's adapter fires a
     * selection for position 0, which replaces this starting "100" with the first loaded price.
     */
    String radioValue = "100";
    Button btnSendRequest;
    MyProgressDialog progressDialog;
    String gameName, gamePlatform, gameId, player2Name, player2Image, gameridhelpurl;
    /**
     * walletBalance is written only when the wallet response has result "true". Otherwise it keeps
     * its last value, which is 0 before any successful fetch.
     */
    int userId, walletBalance = 0;
    CheckBox mChkTermCondition;
    RelativeLayout rl_term_and_condition;

    /**
     * Copies of the joined settings saved at send time, so updateWalletJson can resend the same
     * challenge after a recharge. The send handler's locals have the same names and shadow these
     * fields.
     */
    String keys_match_setting = "", values_match_setting = "";

    /**
     * platform_fee_percentage comes from the settings response and feeds only the terms text and
     * logs. challengeFee is the integer amount of the last send. amountToRecharge is the top-up
     * amount, kept across recreation.
     */
    int platform_fee_percentage, challengeFee, amountToRecharge;


    /**
     * Arguments are read before findByIds because it displays userNameChallenge, gamePlatform and
     * the opponent image. getJsonMatchSetting runs last because its callback fills llMatchSetting
     * and spPrice, which findByIds binds.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.challange_request_fragment, container, false);
        // Restores the top-up amount when the fragment is recreated, for example while the payment
        // screen was in front. The payment result handler later posts this value to the wallet.
        if (savedInstanceState != null) {
            amountToRecharge = savedInstanceState.getInt("amount_to_recharge", 0);
        }
        Log.d("check", "gameId " + gameId);
        // Requires the fragment to be created with an arguments Bundle holding these keys. Without
        // one, getArguments() returns null and these calls throw.
        userIdChallenge = getArguments().getString(AppConstant.USER_ID_CHALLENGE_KEY);
        userNameChallenge = getArguments().getString(AppConstant.USER_NAME_CHALLENGE_KEY);
        userImageChallenge = getArguments().getString(AppConstant.USER_IMAGE_CHALLENGE_KEY);
        userUsernameChallenge = getArguments().getString(AppConstant.USER_USER_NAME_CHALLENGE_KEY);
        gameName = getArguments().getString(AppConstant.GAME_NAME_KEY);
        gameId = getArguments().getString(AppConstant.GAME_ID_KEY);
        gamePlatform = getArguments().getString(AppConstant.GAME_PLATFORM_KEY);
        progressDialog = new MyProgressDialog();
        // userId comes from preferences rather than the arguments and is sent with every request
        // below.
        userIdFromPreference();
        findByIds(view);
        getJsonMatchSetting();
        return view;
    }

    private void userIdFromPreference() {
        // Reads the id stored under USER_ID_KEY. It becomes the "userid" or "user_id" field,
        // depending on which act a request uses.
        userId = Utility.getIntFromPreferences(AppConstant.USER_ID_KEY, getActivity());
        Log.d("check", "userId " + userId);
    }

    /**
     * Binds and styles the views and attaches the listeners. Player one is the signed-in user,
     * whose name and avatar come from preferences; player two is the opponent from the arguments.
     */
    private void findByIds(View view) {
        rl_term_and_condition = view.findViewById(R.id.rl_term_and_condition);
        mChkTermCondition = view.findViewById(R.id.checkbox_condition);

        txtCustomRupee = view.findViewById(R.id.txt_custom_rupess);
        Utility.setFont(txtCustomRupee, getActivity());

        txt_term_condition = view.findViewById(R.id.txt_term_condition);
        Utility.setFont(txt_term_condition, getActivity());

        TextView txt_match_setting_as_text = view.findViewById(R.id.txt_match_setting_as_text);
        Utility.setFont(txt_match_setting_as_text, getActivity());
        // Tapping the "match settings" heading toggles the settings panel. The arrow is then
        // chosen from the new visibility, so the up arrow means the panel is open.
        txt_match_setting_as_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
        String profileImageUrl = Utility.getStringFromPreferences(AppConstant.USER_IMAGE_KEY, getActivity());
        imgPlayer1 = view.findViewById(R.id.img_player_one);
        imgPlayer2 = view.findViewById(R.id.img_player_two);
        // getProfileImageRequest calls equals on the URL, so both image strings must be non-null.
        // An empty or "null" string leaves the layout's default image.
        getProfileImageRequest(profileImageUrl, imgPlayer1);
        getProfileImageRequest(userImageChallenge, imgPlayer2);

        txtPlayer1 = view.findViewById(R.id.txt_player_one);
        Utility.setFont(txtPlayer1, getActivity());
        txtPlayer1.setText(nicName);
        txtPlayer2 = view.findViewById(R.id.txt_player_two);
        Utility.setFont(txtPlayer2, getActivity());
        txtPlayer2.setText(userNameChallenge);

        mTvRequestChallengeAsText = view.findViewById(R.id.txt_request_challenge_as_text);
        Utility.setFont(mTvRequestChallengeAsText, getActivity());

        mTvGameName = view.findViewById(R.id.txt_game_name);
        Utility.setFont(mTvGameName, getActivity());
        mTvGameName.setText(gameName);

        mTvPlatform = view.findViewById(R.id.txt_platform);
        Utility.setFont(mTvPlatform, getActivity());
        mTvPlatform.setText(gamePlatform);

        mTvGameName = view.findViewById(R.id.txt_game_name);
        Utility.setFont(mTvGameName, getActivity());
        mTvGameName.setText(gameName);

        mTvPlatform = view.findViewById(R.id.txt_platform);
        Utility.setFont(mTvPlatform, getActivity());
        // This second assignment overrides the raw platform text set just above. Underscores
        // become spaces and the text is upper-cased, so "xbox_one" is shown as "XBOX ONE".
        mTvPlatform.setText(gamePlatform.replace('_', ' ').toUpperCase());


        llMatchSetting = view.findViewById(R.id.ll_match_setting);
        imgMatchSetting = view.findViewById(R.id.img_match_setting);
        // The inflated tree is not attached to a window yet, and isShown walks up to a null parent
        // and reports false. The down arrow is therefore what gets set here.
        if (llMatchSetting.isShown()) {
            imgMatchSetting.setImageResource(R.drawable.games_settings_up_arrow);
        } else {
            imgMatchSetting.setImageResource(R.drawable.games_settings_down_arrow);
        }

        rlCustom = view.findViewById(R.id.rl_enter_custom_amount);
        // The custom amount row stays hidden until the price spinner selects "custom".
        rlCustom.setVisibility(View.GONE);


        Button btnCancelRequest = view.findViewById(R.id.btn_cancel_request);
        Utility.setFontBold(btnCancelRequest, getActivity());
        btnCancelRequest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaves the form without sending; popping the back stack removes this fragment.
                getActivity().getSupportFragmentManager().popBackStack();
            }
        });

        btnSendRequest = view.findViewById(R.id.btn_send_request);
        Utility.setFontBold(btnSendRequest, getActivity());
        // Builds the challenge from the form: joins the settings, resolves the amount, checks the
        // terms box, then starts the wallet check. Nothing is sent while the amount is unresolved
        // or the visible terms box is unchecked.
        btnSendRequest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String keys_match_setting = "";
                String values_match_setting = "";

                // Joins the parallel lists into two comma strings that stay aligned by position.
                // For keys ["1_Mode","2_Map"] and values ["Solo","Desert"], this loop produces
                // "1_Mode,2_Map," and "Solo,Desert,".
                for (int i = 0; i < listKeys.size(); i++) {
                    String keyValue = listKeys.get(i);
                    String key_match_setting = listValues.get(i);
                    keys_match_setting = keys_match_setting + keyValue + ",";
                    values_match_setting = values_match_setting + key_match_setting + ",";
                    Log.d("check", "key " + keyValue);
                    Log.d("check", "value " + key_match_setting);
                }

                // strip the trailing comma, if any setting was added
                if (keys_match_setting.length() > 0) {
                    // Continuing the example, trimming gives "1_Mode,2_Map" and "Solo,Desert".
                    // With no settings both strings stay empty, and the length check keeps
                    // substring from running on "".
                    keys_match_setting = keys_match_setting.substring(0, keys_match_setting.length() - 1);
                    values_match_setting = values_match_setting.substring(0, values_match_setting.length() - 1);
                }
                Log.d("check", "radioValue " + radioValue);
                String radiovalueToWebService = "";
                String customValue = "";
                // A fixed price is used as is. "custom" takes the typed text instead, so
                // radiovalueToWebService holds either the price string or the user's amount.
                if (radioValue.equals("custom")) {
                    customValue = txtCustomRupee.getText().toString();
                } else {
                    radiovalueToWebService = radioValue;
                }

                if (radioValue.equals("") || radioValue.equals("custom")) {
                    if (customValue.equals("")) {
                        Toast.makeText(getActivity(), R.string.please_enter_custom_amount, Toast.LENGTH_SHORT).show();
                    } else {
                        radiovalueToWebService = customValue;
                    }
                }
                // This final guard catches both an empty custom field and a still-unresolved
                // "custom", so the wallet check never starts without an amount.
                if (radiovalueToWebService.equals("") || radiovalueToWebService.equals("custom")) {
                    Toast.makeText(getActivity(), R.string.please_enter_custom_amount, Toast.LENGTH_SHORT).show();
                } else {
                    // The terms box only counts while its row is visible. The price listener makes
                    // the row INVISIBLE for a "0" (free) price, so free challenges skip the
                    // checkbox.
                    if (mChkTermCondition.isChecked() || rl_term_and_condition.getVisibility() != View.VISIBLE) {
                        Log.d("check", "radiovalueToWebService " + radiovalueToWebService);
                        Log.d("check", "keys_match_setting " + keys_match_setting);
                        Log.d("check", "values_match_setting " + values_match_setting);
                        Log.d("check", "platform_fee_percentage " + platform_fee_percentage);
                        // The platform fee is computed only for logging here: 10 percent of an
                        // amount of 100 gives 10.0. It is not added to the amount sent.
                        double platformFeePer = (double) platform_fee_percentage / 100;
                        Log.d("check", "amount " + Double.parseDouble(radiovalueToWebService) * platformFeePer);

                        // The amount must parse as an int. It is kept in challengeFee so the
                        // post-recharge path resends the same amount.
                        challengeFee = Integer.parseInt(radiovalueToWebService);
                        // kept for resending the challenge after a wallet recharge
                        ChallengeSendFragmentFrirnds.this.keys_match_setting = keys_match_setting;
                        ChallengeSendFragmentFrirnds.this.values_match_setting = values_match_setting;

                        getJsonRequestWalletBalance(Integer.parseInt(radiovalueToWebService), keys_match_setting, values_match_setting);

                        // Disabled so a second tap cannot start a parallel send. The shortfall and
                        // error paths further on make it clickable again.
                        btnSendRequest.setClickable(false);

                    } else {
                        Toast.makeText(getActivity(), R.string.please_check_term_and_condition, Toast.LENGTH_SHORT).show();

                    }
                }


            }
        });

        spPrice = view.findViewById(R.id.sp_price);
        // Keeps radioValue, the custom row and the terms row in step with the chosen price. The
        // same callback fires when spPrice first gets its adapter, which sets the starting values.
        spPrice.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                Log.d("check", "spinner id " + listPrice.get(position));
                Log.d("check", "parent " + parent.getAdapter().toString());
                Log.d("check", "long id " + id);
                Log.d("check", "positon " + position);

                String value = listPrice.get(position);

                // The raw list value is stored, not the "Free" or "Enter your value" label that
                // the adapter displays.
                radioValue = listPrice.get(position);

                if (value.equals("custom")) {
                    rlCustom.setVisibility(View.VISIBLE);
                    radioValue = "custom";
                } else {
                    rlCustom.setVisibility(View.GONE);
                }

                // A free price hides the terms row with INVISIBLE instead of GONE. The layout
                // keeps its space, and the send check treats any non-VISIBLE state as accepted.
                if (value.equals("0")) {
                    rl_term_and_condition.setVisibility(View.INVISIBLE);
                } else {
                    rl_term_and_condition.setVisibility(View.VISIBLE);
                }


                TextView textTemp = view.findViewById(R.id.text_main_seen);
                if (position == 0) {
                    textTemp.setTextColor(getResources().getColor(R.color.white));
                } else {
                    textTemp.setTextColor(getResources().getColor(R.color.white));
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Builds one settings row: a label plus a spinner of the allowed values. The label is the key
     * text after the first underscore, so "2_Game Mode" shows "Game Mode". A key without an
     * underscore gives indexOf -1, so substring(0) shows the whole key.
     */
    public View getMatchSettingUnit(String key, String[] values, int orderId) {
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View view = inflater.inflate(R.layout.match_setting_unit, null);

        TextView txt_type_as_text = view.findViewById(R.id.txt_type_as_text);
        Utility.setFont(txt_type_as_text, getActivity());
        String text_type = key.substring(key.indexOf("_") + 1);
        txt_type_as_text.setText(text_type);


        final Spinner mSp = view.findViewById(R.id.sp_value);
        // The spinner's view id is its index in listKeys and listValues, so orderId must equal the
        // position of this key in both lists. getJsonMatchSetting guarantees this by passing the
        // loop index.
        mSp.setId(orderId);
        MySpinnerAdapter mMySpinnerAdapter = new MySpinnerAdapter(getActivity(), R.layout.sp_item_hour_rate_custom, values);
        mSp.setAdapter(mMySpinnerAdapter);
        mSp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                Log.d("check", "spinner id " + mSp.getId());
                Log.d("check", "parent " + parent.getAdapter().toString());
                Log.d("check", "long id " + id);
                Log.d("check", "positon " + position);
                // Writes the chosen option back to this setting's slot, found through the spinner
                // id. The first automatic selection stores values[0], which matches the default
                // already added to the list.
                listValues.set(mSp.getId(), values[position]);

                TextView textTemp = view.findViewById(R.id.text_main_seen);
                if (position == 0) {
                    textTemp.setTextColor(getResources().getColor(R.color.white));
                } else {
                    textTemp.setTextColor(getResources().getColor(R.color.white));
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        return view;
    }


    /*--------------------------get Game setting ----------------------*/
    private void getJsonMatchSetting() {
        // Clearing first means a repeated load never leaves stale or duplicate settings and prices
        // in the parallel lists.
        listKeys.clear();
        listValues.clear();
        listPrice.clear();
        progressDialog.showProgressView(getActivity());
        // Expects a JSON object with "result" and, when that is "true", also
        // "platform_fee_percentage", a "prices" array and a "data" array of meta_key/meta_value
        // pairs.
        StringRequest postRequest = new StringRequest(Method.POST, AllUrl.MAIN_URL,
                (Response.Listener<String>) response -> {
                    String result = "";
                    Log.e("check", "response " + response);
                    try {
                        JSONObject jObj = new JSONObject(response);
                        result = jObj.getString("result");
                        // Old setting rows are removed before new ones are added, so the panel
                        // shows only the current response.
                        llMatchSetting.removeAllViews();
                        Log.e("check", "result " + result);
                        if (result.equals("true")) {

                            platform_fee_percentage = jObj.getInt("platform_fee_percentage");

                            JSONArray jsonPrices = jObj.getJSONArray("prices");

                            // In free mode the server's prices are ignored and "0" is the only
                            // option. The adapter shows it as "Free", and its listener hides the
                            // terms row.
                            if (AppSetting.CHALLENGE_PAID_FREE.equals(AppSetting.FREE)) {
                                listPrice.add("0");
                            } else {
                                for (int i = 0; i < jsonPrices.length(); i++) {
                                    String price = jsonPrices.getString(i);
                                    listPrice.add(price);
                                }
                            }


                            JSONArray jsonA = jObj.getJSONArray("data");
                            Log.e("check", "jsonA " + jsonA.toString());
                            for (int i = 0; i < jsonA.length(); i++) {
                                JSONObject josnOb = jsonA.getJSONObject(i);
                                String meta_key = josnOb.getString("meta_key");
                                String meta_value = josnOb.getString("meta_value");
                                Log.d("check", "meta_key " + meta_key);
                                Log.d("check", "meta_value " + meta_value);
                                // The regex splits on commas and trims the spaces around them, so
                                // "Solo , Duo,Squad" gives ["Solo","Duo","Squad"]. An empty
                                // meta_value gives [""], so get(0) below still has an element.
                                List<String> values = Arrays.asList(meta_value.split("\\s*,\\s*"));
                                Log.d("check", "Size " + values.size());

                                // The key and its default are added before the row is built with
                                // index i. This keeps the spinner id, listKeys and listValues
                                // aligned.
                                listKeys.add(meta_key);
                                listValues.add(values.get(0));

                                llMatchSetting.addView(getMatchSettingUnit(meta_key, values.toArray(new String[values.size()]), i));
                            }

                            // Adds a 20-pixel black spacer after the last setting row.
                            llMatchSetting.addView(getViewOnlyBg());

                        }

                    } catch (Exception ex) {
                    }
                    // A separate block, so a parse error part-way through the loop above still
                    // lets a "true" result show the panel with whatever prices were collected.
                    try {
                        if (result.equals("true")) {
                            llMatchSetting.setVisibility(View.VISIBLE);
                            txt_term_condition.setText("I agree to pay " + platform_fee_percentage + "% of the Challenge Amount as platform fee.");
                            String[] stockArrrayTemp = listPrice.toArray(new String[listPrice.size()]);
                            // Setting the adapter triggers the price spinner's selection callback
                            // for position 0, which sets radioValue and the custom and terms rows.
                            spPrice.setAdapter(new MySpinnerAdapter(getActivity(), R.layout.sp_item_hour_rate_custom, listPrice.toArray(new String[listPrice.size()])));
                        }
                    } catch (Exception ex) {
                    }
                    // Hides the progress dialog whatever the result, including when parsing
                    // failed.
                    progressDialog.hideProgressView();
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network failure only the progress dialog is closed. The settings panel and
                // price spinner stay empty, and the user gets no message.
                Log.e("check", "Error " + error);
                Log.e("check", "Error cause: " + error.getCause());
                Log.e("check", "Error: " + error.getMessage());
                progressDialog.hideProgressView();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {

                Map<String, String> params = new HashMap<String, String>();
                params.put("act", AllUrl.CHALLENGE_GAME_SETTING_URL_JsonObj);
                params.put("userid", userId + "");
                params.put("game_id", gameId + "");
                return params;
            }
        };

        // Every request here uses the same policy: the Utility.TIMEOUT timeout, one retry, and a
        // backoff multiplier of 1.0, so the retry waits the same timeout.
        postRequest.setRetryPolicy(new DefaultRetryPolicy(
                Utility.TIMEOUT,
                1,
                1.0f));
        MyApplication.getInstance().addToRequestQueue(postRequest);
    }

    // show user profile image
    private void getProfileImageRequest(String url, final ImageView imgProfile) {
        // Skips loading for an empty string or the literal "null", which leaves the layout's
        // default image. Max width and height of 0 tell Volley not to scale the bitmap, and a
        // failed load shows the cross drawable.
        if (!url.equals("") && !url.equals("null")) {

            ImageRequest request = new ImageRequest(Utility.convertToUrl(url).toString(),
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
            MyApplication.getInstance().addToRequestQueue(request);
        }
    }

    /**
     * Fetches the wallet balance and compares it with the whole challenge amount. An amount that
     * is covered continues the send; a shortfall opens the recharge prompt.
     */
    private void getJsonRequestWalletBalance(final int fee, final String keys_match_setting, final String values_match_setting) {
        progressDialog.showProgressView(getActivity());
        StringRequest postRequest = new StringRequest(Method.POST, AllUrl.MAIN_URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        JSONObject jObj = null;
                        String result = "";
                        try {
                            jObj = new JSONObject(response);
                            result = jObj.getString("result");
                            Log.e("check", "result " + result);
                            if (result.equals("true")) {
                                JSONObject jData = jObj.getJSONObject("data");
                                // Only a "true" result updates walletBalance. Any other result
                                // compares the fee with the previous value, which is 0 on the
                                // first try.
                                walletBalance = jData.getInt("wallet_balance");
                            }
                            Log.e("check", "walletBalance " + walletBalance);
                            Log.e("check", "fee " + fee);
                        } catch (Exception e) {
                            // An unparseable response stops the flow here after hiding the
                            // progress dialog. No challenge is sent.
                            progressDialog.hideProgressView();
                            return;
                        }
                        try {
                            double platformFeePer = (double) platform_fee_percentage / 100;
                            Log.d("check", "amount " + fee * platformFeePer);


                            // A "pc" challenge goes straight to the challenge request. Any other
                            // platform first confirms the user's id on that platform through
                            // getJsonRequestPlatformId.
                            if (walletBalance >= fee) {
                                if (gamePlatform.equals("pc")) {
                                    btnSendRequest.setClickable(false);
                                    requestChallengeJsonRequest(fee, keys_match_setting, values_match_setting);
                                } else {
                                    btnSendRequest.setClickable(false);
                                    getJsonRequestPlatformId(fee, keys_match_setting, values_match_setting);
                                }
                            } else {
                                btnSendRequest.setClickable(true);
                                // The top-up is the shortfall, raised to at least 10. A fee of 100
                                // with a balance of 95 gives 5, which becomes 10; a balance of 40
                                // gives 60.
                                int balance = (fee) - walletBalance;
                                if (balance < 10) {
                                    balance = 10;
                                }
                                // Stored in a field because the payment chooser, the Paytm URL and
                                // updateWalletJson all read amountToRecharge, not this local.
                                amountToRecharge = balance;
                                openDialogConfirmPayment("" + balance);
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
                progressDialog.hideProgressView();
                // A network failure makes the send button clickable again so the user can retry.
                btnSendRequest.setClickable(true);
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), R.string.there_was_an_issue_pls, Toast.LENGTH_LONG).show();
                }
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {

                Map<String, String> params = new HashMap<String, String>();
                // This act takes "user_id", while the settings and challenge acts take "userid".
                // Each call must use the key its act expects.
                params.put("act", AllUrl.GET_WALLET_LIST_ACT_URL_JsonObj);
                params.put("user_id", userId + "");
                return params;
            }
        };

        postRequest.setRetryPolicy(new DefaultRetryPolicy(
                Utility.TIMEOUT,
                1,
                1.0f));
        MyApplication.getInstance().addToRequestQueue(postRequest);
    }

    /**
     * Posts the challenge and shows a non-cancelable dialog until the reply. Success and failure
     * both go to the result dialog. A response that cannot be parsed leaves result as "", which is
     * shown as a failure.
     */
    private void requestChallengeJsonRequest(final int fee, final String keys_match_setting, final String values_match_setting) {
        final MyCustomDialog customDialog = new MyCustomDialog(getActivity());
        customDialog.setCancelable(false);
        customDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        customDialog.show();


        StringRequest postRequest = new StringRequest(Method.POST, AllUrl.MAIN_URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e("check", "response " + response);
                        JSONObject jObj = null;
                        String result = "";
                        try {
                            jObj = new JSONObject(response);
                            result = jObj.getString("result");
                            if (result.equals("true")) {

                            }
                        } catch (Exception e) {
                        }
                        try {
                            if (result.equals("true")) {

                                openDialogRegisterSuccess("" + result, "Challenge Requests and Active Challenges are available in My Matches");

                            } else {
                                openDialogRegisterSuccess("" + result, "Challenge failed");
                            }
                        } catch (Exception e) {
                        }

                        customDialog.dismiss();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("check", "" + error.getCause());
                Log.e("check", "" + error.getMessage());
                Log.e("check", "" + error);
                Log.e("check", "" + error.toString());
                btnSendRequest.setClickable(true);
                // The fragment may be detached by the time Volley replies, so toasts need a
                // non-null activity. Timeouts and lost connections get their own message; the
                // other error types share one.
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
                customDialog.dismiss();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {

                Map<String, String> params = new HashMap<String, String>();
                params.put("act", AllUrl.CHALLENGE_REQUEST_URL_JsonObj);
                params.put("userid", userId + "");
                params.put("opponent", userIdChallenge + "");
                params.put("game_id", gameId + "");
                params.put("network", gamePlatform + "");
                params.put("amount", fee + "");
                // These are the comma strings built in the send handler. The server gets keys and
                // values as two strings aligned by position.
                params.put("keys", keys_match_setting + "");
                params.put("values", values_match_setting + "");
                return params;
            }
        };
        // Turns off Volley's response cache for this request, so a cached reply cannot stand in
        // for this submission.
        postRequest.setShouldCache(false);
        postRequest.setRetryPolicy(new DefaultRetryPolicy(
                Utility.TIMEOUT,
                1,
                1.0f));
        MyApplication.getInstance().addToRequestQueue(postRequest);
    }

    /**
     * Reports a sent challenge. A result of exactly "true" shows the success icon and title; any
     * other string shows the failure ones and hides the good-luck text. Both the cross and the
     * close button also pop this fragment.
     */
    private void openDialogRegisterSuccess(final String result, final String message) {
        final Dialog dialogFilter = new Dialog(getActivity(), android.R.style.Theme_Translucent_NoTitleBar);
        dialogFilter.setContentView(R.layout.dialog_register_tournament);

        ImageView img_cross = dialogFilter.findViewById(R.id.img_cross);
        img_cross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogFilter.dismiss();
                getActivity().getSupportFragmentManager().popBackStack();
            }
        });

        TextView txt_money_withdraw_request_as_text = dialogFilter.findViewById(R.id.txt_money_withdraw_request_as_text);
        Utility.setFontBold(txt_money_withdraw_request_as_text, getActivity());

        TextView txt_good_luck = dialogFilter.findViewById(R.id.txt_good_luck);
        Utility.setFont(txt_good_luck, getActivity());
        txt_good_luck.setText(getResources().getString(R.string.good_luck_fot_the_match));

        TextView txt_message = dialogFilter.findViewById(R.id.txt_message);

        txt_message.setText(message);
        Utility.setFont(txt_message, getActivity());


        ImageView img_withdraw_request = dialogFilter.findViewById(R.id.img_withdraw_request);

        if (result.equals("true")) {
            img_withdraw_request.setImageResource(R.drawable.icon_registered_successfully);
            txt_money_withdraw_request_as_text.setText(getResources().getString(R.string.challenge_successfully));
        } else {
            img_withdraw_request.setImageResource(R.drawable.img_filter);
            txt_money_withdraw_request_as_text.setText(getResources().getString(R.string.challenged_failed));
            txt_good_luck.setVisibility(View.GONE);
        }

        Button btn_close = dialogFilter.findViewById(R.id.btn_close);
        Utility.setFont(btn_close, getActivity());
        btn_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogFilter.dismiss();

                // popBackStack only enqueues the transaction, so getActivity() is still non-null
                // for the preference write and broadcast that follow.
                getActivity().getSupportFragmentManager().popBackStack();

                // Only the close button, not the cross, sets the MY_MATCHES_MESSAGE_KEY flag and
                // sends the MY_Matches_indication broadcast.
                Utility.putBooleanInPreferences(true, AppConstant.MY_MATCHES_MESSAGE_KEY, getActivity());
                Intent intent = new Intent(AppConstant.MY_Matches_indication);
                getActivity().sendBroadcast(intent);
            }
        });


        dialogFilter.show();
    }

    /*--------------------------  get platform Id ----------------------*/
    private void getJsonRequestPlatformId(final int fee, final String keys_match_setting, final String values_match_setting) {

        final MyCustomDialog customDialog = new MyCustomDialog(getActivity());
        customDialog.setCancelable(false);
        customDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        customDialog.show();

        StringRequest postRequest = new StringRequest(Method.POST, AllUrl.MAIN_URL,
                (Response.Listener<String>) response -> {
                    JSONObject jObj = null;
                    String result = "";
                    try {
                        jObj = new JSONObject(response);
                        result = jObj.getString("result");
                        // result is assigned before gameridhelpurl is read, so a response without
                        // gameridhelpurl still keeps its result. The help URL is then the one from
                        // an earlier response, or null.
                        gameridhelpurl = jObj.getString("gameridhelpurl");
                        if (result.equals("true")) {

                        }
                    } catch (Exception e) {
                    }
                    try {
                        if (result.equals("true")) {
                            btnSendRequest.setClickable(false);
                            requestChallengeJsonRequest(fee, keys_match_setting, values_match_setting);
                        } else {
                            // The button is made clickable because this path does not send the
                            // challenge itself, except through submitJsonRequestPlatformId after
                            // an id is entered. After a web sign-in the user sends again.
                            btnSendRequest.setClickable(true);
                            if (gamePlatform.equalsIgnoreCase("steam")) {
                                // The web sign-in URL is the platform auth base with the numeric
                                // user id appended.
                                String url = AllUrl.STEAM_AUTH_URL_JsonObj + userId;
                                openDialogSteam(url);
                            } else {
                                OpenDialogNetworkId(gamePlatform, fee, keys_match_setting, values_match_setting);
                            }
                        }
                    } catch (Exception e) {
                    }
                    customDialog.dismiss();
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
                btnSendRequest.setClickable(true);
                customDialog.dismiss();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {

                Map<String, String> params = new HashMap<String, String>();
                params.put("act", AllUrl.GET_PLATFORM_ID_ACT_URL_JsonObj);
                params.put("user_id", userId + "");
                params.put("platform_name", gamePlatform + "");
                params.put("gameid", gameId + "");
                return params;
            }
        };
        postRequest.setShouldCache(false);
        postRequest.setRetryPolicy(new DefaultRetryPolicy(
                Utility.TIMEOUT,
                1,
                1.0f));
        MyApplication.getInstance().addToRequestQueue(postRequest);
    }

    /**
     * Opens a full-screen dialog with a title and a WebView showing the sign-in page. The back
     * image only closes the dialog and starts nothing further.
     */
    private void openDialogSteam(final String url) {
        final Dialog dialogFilter = new Dialog(getActivity(), android.R.style.Theme_Translucent_NoTitleBar);

        dialogFilter.setContentView(R.layout.activity_webview);

        TextView txt_live_support = dialogFilter.findViewById(R.id.txt_live_support);
        txt_live_support.setText("STEAM");
        ImageView img_back = dialogFilter.findViewById(R.id.img_back);
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogFilter.dismiss();
            }
        });
        WebView webview = dialogFilter.findViewById(R.id.webview);
        ProgressBar progressBar = dialogFilter.findViewById(R.id.webview_progress_bar);
        startWebView(url, webview, progressBar);

        dialogFilter.show();
    }

    /**
     * Keeps every link inside the same WebView by loading it there and returning true. JavaScript
     * is enabled before the first load, and the progress bar is hidden when a page finishes.
     */
    private void startWebView(String url, WebView webView, ProgressBar progressBar) {
        webView.setWebViewClient(new WebViewClient() {

            // keep navigation inside this webview
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

            public void onLoadResource(WebView view, String url) {
            }

            // hide the progress bar once the page has loaded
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
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl(url);
    }

    /**
     * Asks for the user's id on the game platform. The heading and hint are chosen by platform
     * string: ps3 and ps4 share one text, xbox360 and xboxone another, then origin and steam.
     * Other platforms keep the layout defaults.
     */
    private void OpenDialogNetworkId(String gamePlatform, final int fee, final String keys_match_setting, final String values_match_setting) {
        // The parameter shadows the gamePlatform field, and this final copy is what the inner
        // listeners read.
        final String platform = gamePlatform;
        final Dialog dialogFilter = new Dialog(getActivity(), android.R.style.Theme_Translucent_NoTitleBar);

        dialogFilter.setContentView(R.layout.dialog_network_id);

        ImageView img_cross = dialogFilter.findViewById(R.id.img_cross);
        img_cross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogFilter.dismiss();
            }
        });

        TextView txt_help = dialogFilter.findViewById(R.id.txt_help);
        txt_help.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the help screen with gameridhelpurl from the last platform-id response,
                // which may be null.
                Log.d("check", "Help " + gameridhelpurl);
                Intent intent = new Intent(getActivity(), GamerIdHelpActivity.class);
                intent.putExtra(AppConstant.GAME_ID_HELP_URL_KEY, gameridhelpurl);
                startActivity(intent);

            }
        });
        TextView txt_enter_your_network_id_as_text = dialogFilter.findViewById(R.id.txt_enter_your_network_id_as_text);
        Utility.setFontBold(txt_enter_your_network_id_as_text, getActivity());
        if (platform.equalsIgnoreCase("ps3") || platform.equalsIgnoreCase("ps4")) {
            txt_enter_your_network_id_as_text.setText(getResources().getString(R.string.enter_playStation_Network_ID_of_PS4));
        } else if (platform.equalsIgnoreCase("xbox360") || platform.equalsIgnoreCase("xboxone")) {
            txt_enter_your_network_id_as_text.setText(getResources().getString(R.string.enter_Xbox_One_Gamertag));
        } else if (platform.equalsIgnoreCase("origin")) {
            txt_enter_your_network_id_as_text.setText(getResources().getString(R.string.enter_origin_id));
        } else if (platform.equalsIgnoreCase("steam")) {
            txt_enter_your_network_id_as_text.setText(getResources().getString(R.string.enter_steam_id));
        }


        // This field is only styled; its text is never read.
        EditText txt_where_to_find_network_id = dialogFilter.findViewById(R.id.et_where_to_find_network_id);
        Utility.setFont(txt_where_to_find_network_id, getActivity());


        EditText et_network_id = dialogFilter.findViewById(R.id.et_network_id);
        Utility.setFont(et_network_id, getActivity());
        if (platform.equalsIgnoreCase("ps3") || platform.equalsIgnoreCase("ps4")) {
            et_network_id.setHint(getResources().getString(R.string.enter_playStation_Network_ID_of_PS4));
        } else if (platform.equalsIgnoreCase("xbox360") || platform.equalsIgnoreCase("xboxone")) {
            et_network_id.setHint(getResources().getString(R.string.enter_Xbox_One_Gamertag));
        } else if (platform.equalsIgnoreCase("origin")) {
            et_network_id.setHint(getResources().getString(R.string.enter_origin_id));
        } else if (platform.equalsIgnoreCase("steam")) {
            et_network_id.setHint(getResources().getString(R.string.enter_steam_id));
        }

        Button btn_proceed = dialogFilter.findViewById(R.id.btn_proceed);
        Utility.setFontBold(btn_proceed, getActivity());
        btn_proceed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty entry shows that platform's prompt as both a field error and a toast,
                // and the dialog stays open. A non-empty entry is submitted and the dialog closes.
                String platformValue = et_network_id.getText().toString();
                if (platformValue.equals("")) {
                    String errorMessage = "";
                    if (platform.equalsIgnoreCase("ps3") || platform.equalsIgnoreCase("ps4")) {
                        errorMessage = getResources().getString(R.string.enter_playStation_Network_ID_of_PS4);
                        et_network_id.setError(errorMessage);
                        Toast.makeText(getActivity(), errorMessage, Toast.LENGTH_SHORT).show();
                    } else if (platform.equalsIgnoreCase("xbox360") || platform.equalsIgnoreCase("xboxone")) {
                        errorMessage = getResources().getString(R.string.enter_Xbox_One_Gamertag);
                        et_network_id.setError(errorMessage);
                        Toast.makeText(getActivity(), errorMessage, Toast.LENGTH_SHORT).show();
                    } else if (platform.equalsIgnoreCase("origin")) {
                        errorMessage = getResources().getString(R.string.enter_origin_id);
                        et_network_id.setError(errorMessage);
                        Toast.makeText(getActivity(), errorMessage, Toast.LENGTH_SHORT).show();
                    } else if (platform.equalsIgnoreCase("steam")) {
                        errorMessage = getResources().getString(R.string.enter_steam_id);
                        et_network_id.setError(errorMessage);
                        Toast.makeText(getActivity(), errorMessage, Toast.LENGTH_SHORT).show();
                    } else {
                        errorMessage = getResources().getString(R.string.enter_your_network_id);
                        et_network_id.setError(errorMessage);
                        Toast.makeText(getActivity(), errorMessage, Toast.LENGTH_SHORT).show();
                    }

                } else {
                    submitJsonRequestPlatformId(platformValue, fee, keys_match_setting, values_match_setting);
                    dialogFilter.dismiss();
                }
            }
        });
        TextView txt_cancel = dialogFilter.findViewById(R.id.txt_cancel);
        Utility.setFont(txt_cancel, getActivity());
        txt_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogFilter.dismiss();
            }
        });
        dialogFilter.show();
    }

    /**
     * Saves the entered platform id. A "true" result shows a confirmation toast and continues to
     * the challenge with the same fee and settings. Any other result only hides the progress
     * dialog.
     */
    private void submitJsonRequestPlatformId(final String platformValue, final int fee, final String keys_match_setting, final String values_match_setting) {

        progressDialog.showProgressView(getActivity());

        StringRequest postRequest = new StringRequest(Method.POST, AllUrl.MAIN_URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        JSONObject jObj = null;
                        String result = "";
                        try {
                            jObj = new JSONObject(response);
                            result = jObj.getString("result");
                            if (result.equals("true")) {
                                Toast.makeText(getActivity(), R.string.data_successfully_save, Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                        }
                        try {
                            if (result.equals("true")) {
                                btnSendRequest.setClickable(false);
                                requestChallengeJsonRequest(fee, keys_match_setting, values_match_setting);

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

                Map<String, String> params = new HashMap<String, String>();
                params.put("act", AllUrl.SUBMIT_PLATFORM_ID_ACT_URL_JsonObj);
                params.put("user_id", userId + "");
                // The server gets the platform under "network" and the entered id under
                // "network_id".
                params.put("network", gamePlatform + "");
                params.put("network_id", platformValue + "");
                return params;
            }
        };
        postRequest.setShouldCache(false);
        postRequest.setRetryPolicy(new DefaultRetryPolicy(
                Utility.TIMEOUT,
                1,
                1.0f));
        MyApplication.getInstance().addToRequestQueue(postRequest);
    }

    /**
     * Shows the amount and setting options in one custom row layout for both the closed spinner
     * and its dropdown. It is an inner class because it needs the fragment's activity. Only the
     * displayed text changes: "0" becomes "Free" and "custom" becomes "Enter your value", while
     * listeners still get the raw strings.
     */
    public class MySpinnerAdapter extends ArrayAdapter<String> {

        String[] tempArray;

        public MySpinnerAdapter(Context context, int textViewResourceId, String[] objects) {
            super(context, textViewResourceId, objects);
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

        public View getCustomView(int position, View convertView, ViewGroup parent) {
            LayoutInflater inflater = getActivity().getLayoutInflater();
            // A new row is inflated for every call; convertView is not reused.
            View view = inflater.inflate(R.layout.sp_item_hour_rate_custom, parent, false);
            TextView txt_main_seen = view.findViewById(R.id.text_main_seen);
            Utility.setFont(txt_main_seen, getActivity());
            txt_main_seen.setTextSize(16);
            TextView textView2 = view.findViewById(R.id.txt_euro_per_hour);
            textView2.setVisibility(View.INVISIBLE);

            txt_main_seen.setText(tempArray[position]);
            if (tempArray[position].equals("0")) {
                txt_main_seen.setText("Free");
            }
            if (tempArray[position].equals("custom")) {
                txt_main_seen.setText("Enter your value");
            }

            // The dropdown rows sit in a ListView, which gets a 1-pixel gray divider. The
            // instanceof test already ensures the cast succeeds.
            if (parent != null && parent instanceof ListView) {
                ListView list = null;
                try {
                    list = (ListView) parent;
                } catch (Exception e) {
                }
                if (list != null) {
                    list.setDivider(getResources().getDrawable(R.color.gray));
                    list.setDividerHeight(1);
                }
            }
            return view;
        }
    }

    /**
     * Returns a full-width, 20-pixel-tall black LinearLayout that serves as the spacer after the
     * settings rows.
     */
    public View getViewOnlyBg() {
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View view = inflater.inflate(R.layout.tournament_detail_unit, null);
        View view2 = new LinearLayout(getActivity());
        view2.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 20));
        view2.setBackgroundResource(R.color.black);
        return view2;
    }

    /*----------------------Recharging wallet by instamojo or paytm---------------------------------*/
    private void openDialogConfirmPayment(String balance) {
        final Dialog dialogFilter = new Dialog(getActivity(), android.R.style.Theme_Translucent_NoTitleBar);
        dialogFilter.setContentView(R.layout.dialog_confirm_payment);
        ImageView img_cross = dialogFilter.findViewById(R.id.img_cross);
        img_cross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogFilter.dismiss();
            }
        });
        ImageView img = dialogFilter.findViewById(R.id.img_withdraw_request);
        img.setImageResource(R.drawable.icon_wallet);
        TextView txt_money_withdraw_request_as_text = dialogFilter.findViewById(R.id.txt_money_withdraw_request_as_text);
        Utility.setFontBold(txt_money_withdraw_request_as_text, getActivity());
        TextView txt_withdraw_message = dialogFilter.findViewById(R.id.txt_withdraw_message);
        Utility.setFont(txt_withdraw_message, getActivity());
        Button btn_recharge_wallet = dialogFilter.findViewById(R.id.btn_recharge_wallet);
        Utility.setFont(btn_recharge_wallet, getActivity());
        btn_recharge_wallet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                choosePaymentViaInstamojoOrPaytm();
                dialogFilter.dismiss();
            }
        });


        dialogFilter.show();
    }

    /**
     * Picks a payment method by comparing the checked button's text with string resources. The
     * "other wallet" and "instamojo" labels both use the Instamojo token flow; the literal "Paytm"
     * opens a web payment page.
     */
    private void choosePaymentViaInstamojoOrPaytm() {
        final Dialog dialogFilter = new Dialog(getActivity(), android.R.style.Theme_Translucent_NoTitleBar);
        dialogFilter.setContentView(R.layout.dialog_choose_payment_via_instamojo_or_paytm);
        ImageView img_cross = dialogFilter.findViewById(R.id.img_cross);
        img_cross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogFilter.dismiss();
            }
        });
        RadioButton radioButtonChooseInstamojo = dialogFilter.findViewById(R.id.radioButtonChooseInstamojo);
        RadioButton radioButtonChooseWallet = dialogFilter.findViewById(R.id.radioButtonChooseWallet);
        TextView txt_money_withdraw_request_as_text = dialogFilter.findViewById(R.id.txt_money_withdraw_request_as_text);
        Utility.setFontBold(txt_money_withdraw_request_as_text, getActivity());
        // A one-element array, so the click listener can assign the chosen button from inside the
        // anonymous class.
        final RadioButton[] radioButton = new RadioButton[1];
        RadioGroup radioGroup = dialogFilter.findViewById(R.id.radioGroup);
        Button btn_proceed = dialogFilter.findViewById(R.id.btn_proceed);
        Utility.setFont(btn_proceed, getActivity());
        btn_proceed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int selectedId = radioGroup.getCheckedRadioButtonId();
                radioButton[0] = dialogFilter.findViewById(selectedId);
                String value = radioButton[0].getText().toString();
                String wallet = getResources().getString(R.string.other_wallet);
                String instamojo = getResources().getString(R.string.instamojo);
                if (value.equals(wallet) || value.equals(instamojo)) {
                    fetchTokenAndTransactionID("" + amountToRecharge);
                    dialogFilter.dismiss();
                } else if (value.equals("Paytm")) {
                    // The query carries the act, user id and top-up amount: a user 42 topping up
                    // 60 gets "...&user_id=42&amount=60". PaytmActivity is started without a
                    // result, so the resume in onActivityResult applies only to the Instamojo
                    // path.
                    String url_paytm = AllUrl.MAIN_URL + "?act=" + AllUrl.PAYTM_URL_JsonObj + "&user_id=" + userId + "&amount=" + amountToRecharge;
                    String encodeUrl = Utility.convertToUrl(url_paytm).toString();
                    Log.d("check", "paytm url " + encodeUrl);
                    Intent intent = new Intent(getActivity(), PaytmActivity.class);
                    intent.putExtra(AppConstant.PAYTM_URL_KEY, encodeUrl);
                    startActivity(intent);
                    dialogFilter.dismiss();
                }
            }
        });
        dialogFilter.show();
    }

    // start new order and checkout
    private void createOrder(String accessToken, String transaction_Id, String amount) {
        String name = Utility.getStringFromPreferences(AppConstant.USER_NIC_NAME_KEY, getActivity());
        String email = Utility.getStringFromPreferences(AppConstant.USER_EMAIL_KEY, getActivity());
        String phone = Utility.getStringFromPreferences(AppConstant.USER_MOBILE_KEY, getActivity());
        String purpose = "Wallet recharge";
        Order order = new Order(accessToken, transaction_Id, name, email, phone, amount, purpose);
        order.setWebhook("http://your.server.com/webhook/");
        if (!order.isValid()) {
            if (!order.isValidTransactionID()) {
                showToast("Transaction is Invalid");
            }
            if (!order.isValidRedirectURL()) {
                showToast("Redirection URL is invalid");
            }
            if (!order.isValidWebhook()) {
                showToast("Webhook URL is invalid");
            }
            return;
        }
        final MyCustomDialog dialog = new MyCustomDialog(getActivity());
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();

        OrderRequestCallBack callBack = new OrderRequestCallBack() {
            @Override
            public void onFinish(final Order order, final Exception error) {
                // The SDK callback is moved onto the UI thread before it touches the dialog or
                // shows toasts.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dialog.dismiss();
                        if (error != null) {

                            if (error instanceof Errors.ConnectionError) {
                                showToast("No internet connection");
                            } else if (error instanceof Errors.ServerError) {
                                showToast("Server Error. Try again");
                            } else if (error instanceof Errors.AuthenticationError) {
                                showToast("Access token is invalid or expired. Please Update the token!!");
                            } else if (error instanceof Errors.ValidationError) {

                                // Cast object to validation-error to acess the field errors.
                                Errors.ValidationError validationError = (Errors.ValidationError) error;
                                // Validation errors report only the first invalid field, in the
                                // order transaction id, redirect URL, webhook. Each check returns
                                // without opening the payment screen.
                                if (!validationError.isValidTransactionID()) {
                                    showToast("Transaction ID is not Unique");
                                    return;
                                }

                                if (!validationError.isValidRedirectURL()) {
                                    showToast("Redirect url is invalid");
                                    return;
                                }

                                if (!validationError.isValidWebhook()) {
                                    showToast("Webhook url is invalid");
                                    return;
                                }
                            } else {
                                showToast(error.getMessage());
                            }

                            return;
                        }

                        // Reached only when error is null; every error branch above returns first.
                        startPreCreatedUI(order);
                    }
                });

            }
        };

        Request request = new Request(order, callBack);
        request.execute();
    }

    //Start Instamojo Payment order
    private void startPreCreatedUI(Order order) {
        // Request code 9 must match the check in onActivityResult, or the payment outcome is
        // ignored.
        Intent intent = new Intent(getActivity(), PaymentDetailsActivity.class);
        intent.putExtra("order", order);
        startActivityForResult(intent, 9);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keeps the top-up amount in instance state; onCreateView restores it from
        // "amount_to_recharge".
        outState.putInt("amount_to_recharge", amountToRecharge);
    }

    //Toast method
    private void showToast(String message) {
        Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
    }


    //Listen to the response once the payment is completed or failed.
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Payment request was made by the SDK, get the response
        if (requestCode == 9 && data != null) {
            // Get the transaction details of the complete order call to PaymentDetailsActivity
            String id = data.getStringExtra("orderId");
            String transactionID = data.getStringExtra("transactionID");
            String paymentID = data.getStringExtra("paymentID");
            if (transactionID == null && paymentID == null) {
                showToast("Oops!! Payment was cancelled");

            } else {
                updateWalletJson(id, transactionID, paymentID);
            }
        }
    }

    /**
     * Credits the wallet with amountToRecharge and then resends the challenge from challengeFee
     * and the saved settings, taking the same pc or platform-id branch as the balance check. The
     * response body is only logged, so any successful HTTP reply resumes the challenge.
     */
    private void updateWalletJson(String orderId, String transactionID, String paymentID) {
        progressDialog.showProgressView(getActivity());
        StringRequest postRequest = new StringRequest(Method.POST, AllUrl.MAIN_URL,
                new Response.Listener<String>() {
                    String access_token = "";
                    String message;

                    @Override
                    public void onResponse(String response) {
                        Log.e("check", "response " + response);
                        try {
                            if (gamePlatform.equals("pc")) {
                                btnSendRequest.setClickable(false);
                                requestChallengeJsonRequest(challengeFee, keys_match_setting, values_match_setting);
                            } else {
                                btnSendRequest.setClickable(false);
                                getJsonRequestPlatformId(challengeFee, keys_match_setting, values_match_setting);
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
                Map<String, String> params = new HashMap<String, String>();
                params.put("act", AllUrl.ADD_MONEY_WALLET);
                params.put("user_id", userId + "");
                params.put("amount", amountToRecharge + "");
                // String concatenation turns a null paymentID into the text "null", which happens
                // when only a transaction id came back.
                params.put("payment_id", paymentID + "");
                return params;
            }
        };
        postRequest.setRetryPolicy(new DefaultRetryPolicy(
                Utility.TIMEOUT,
                1,
                1.0f));
        MyApplication.getInstance().addToRequestQueue(postRequest);
    }

    // fetch access token from instamojo server, then create the order
    private void fetchTokenAndTransactionID(String amount) {

        progressDialog.showProgressView(getActivity());
        StringRequest postRequest = new StringRequest(Method.POST, AllUrl.INSTAMOJO_TOKEN_URL,
                new Response.Listener<String>() {
                    String access_token = "";
                    String message;

                    @Override
                    public void onResponse(String response) {
                        Log.e("check", "response " + response);
                        JSONObject jObj = null;
                        try {
                            jObj = new JSONObject(response);
                            access_token = jObj.getString("access_token");
                        } catch (Exception e) {
                            progressDialog.hideProgressView();
                            // The fragment may be detached when the reply arrives, and getString
                            // needs an attached fragment.
                            if (getActivity() != null) showToast(getString(R.string.failed_pls_try_again));
                            return;
                        }
                        try {
                            Random rand = new Random();
                            // The transaction id is the user id, a random number from 0 to 99999
                            // and the current epoch milliseconds, joined by underscores. User 42
                            // with random 5310 gets "42_5310_" followed by the time.
                            int x = rand.nextInt(100000);
                            int name = Utility.getIntFromPreferences(AppConstant.USER_ID_KEY, getActivity());
                            Timestamp tsTemp = new Timestamp(System.currentTimeMillis());
                            Toast.makeText(getActivity(), R.string.please_wait, Toast.LENGTH_LONG).show();
                            String transaction_id = name + "_" + x + "_" + tsTemp.getTime();
                            createOrder(access_token, transaction_id, amount);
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
                params.put("client_id", "YOUR_INSTAMOJO_CLIENT_ID");
                params.put("client_secret", "YOUR_INSTAMOJO_CLIENT_SECRET");
                // Form fields for the OAuth client-credentials grant that INSTAMOJO_TOKEN_URL
                // expects.
                params.put("grant_type", "client_credentials");
                return params;
            }
        };
        postRequest.setRetryPolicy(new DefaultRetryPolicy(
                Utility.TIMEOUT,
                1,
                1.0f));
        MyApplication.getInstance().addToRequestQueue(postRequest);
    }
}
