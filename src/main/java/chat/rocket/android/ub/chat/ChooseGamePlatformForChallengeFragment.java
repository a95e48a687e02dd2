/*
 * Lets the user choose a game and then a platform for a challenge against another user, then hands
 * both choices to ChallengeSendFragmentFrirnds. On creation it reads the opponent's details from
 * the arguments and posts a request for the game list. Choosing a real game posts a second request
 * for that game's platforms, sending the current gameId. Choosing a real platform replaces the
 * container with the next fragment, passing the opponent details, game id, game name and the raw
 * platform value. Each spinner position indexes a list whose entry 0 is a placeholder. So
 * platforms only exist after the games have loaded and a game has been picked.
 */
package chat.rocket.android.ub.chat;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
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
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import chat.rocket.android.R;
import chat.rocket.android.ub.MyApplication;
import chat.rocket.android.ub.challange.ChallengeModel;
import chat.rocket.android.ub.login.PlatfotmModel;
import chat.rocket.android.ub.utility.AllUrl;
import chat.rocket.android.ub.utility.AppConstant;
import chat.rocket.android.ub.utility.Utility;
import chat.rocket.android.ub.view.MyCustomDialog;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public class ChooseGamePlatformForChallengeFragment extends Fragment implements View.OnClickListener {

    AutoCompleteTextView txtPlatform;
    MyProgressDialog progressDialog;
    private String result;
    private String message;
    static JSONObject jObj;
    int userId;
    Spinner mSpNetwor,mSpGames;
    /**
     * Holds the raw platform strings from the server, with the "select network" placeholder at
     * index 0. It runs parallel to listPlatformShow, so a spinner position picks the same entry in
     * both.
     */
    List<String> listPlatformOnlyName = new ArrayList<>();
    ArrayList<String> listPlatformShow = new ArrayList<>();
    /**
     * listGames and listGameOnlyName are always appended together, so game spinner position i maps
     * straight to listGames.get(i).
     */
    ArrayList<ChallengeModel> listGames = new ArrayList<>();
    List<String> listGameOnlyName = new ArrayList<>();
    AutoCompleteTextView txtGames;
    /**
     * uniqueGamesList is read only by the multi-select dialog and is cleared after each successful
     * game load.
     */
    Set<PlatfotmModel> uniquePlatFormList, uniqueGamesList;
    /**
     * An empty string means no platform is chosen.
     */
    String networ = "";
    String userIdChallenge;
    String userNameChallenge;
    String userImageChallenge;
    String userUsernameChallenge;
    /**
     * An empty gameId means no game is chosen. The platform request's getParams reads it when the
     * request is sent.
     */
    String gameId = "", gameName, gamePlatform, fee = "";


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View viewroot = inflater.inflate(R.layout.choose_game_platform_fragment, container, false);
        progressDialog = new MyProgressDialog();
        userIdFromPreference();
        // getArguments() must be non-null. These four opponent values are forwarded unchanged in
        // the bundle built when a platform is chosen.
        userIdChallenge = getArguments().getString(AppConstant.USER_ID_CHALLENGE_KEY);
        userNameChallenge = getArguments().getString(AppConstant.USER_NAME_CHALLENGE_KEY);
        userImageChallenge = getArguments().getString(AppConstant.USER_IMAGE_CHALLENGE_KEY);
        userUsernameChallenge = getArguments().getString(AppConstant.USER_USER_NAME_CHALLENGE_KEY);
        uniquePlatFormList = new HashSet<>();
        uniqueGamesList = new HashSet<>();

        mSpNetwor = (Spinner) viewroot.findViewById(R.id.sp_networ);
        mSpNetwor.setPopupBackgroundResource(R.color.input_field);
        mSpGames = (Spinner) viewroot.findViewById(R.id.sp_game);
        mSpGames.setPopupBackgroundResource(R.color.pop_up_bg);
        mSpGames.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent_, View view, int position, long id) {
                // This is safe because the game adapter is built from listGameOnlyName, which has
                // the same order and length as listGames.
                String s = "" + listGames.get(position).getId();
                gameName = "" + listGames.get(position).getTitle();
                gameId = "" + s;
                TextView txt = (TextView) view.findViewById(R.id.text_main_seen);


                // Position 0 is the placeholder, which a spinner also reports when it first shows
                // a new adapter. Clearing gameId here means no platform request goes out for it.
                if (position == 0) {
                    txt.setTextColor(getResources().getColor(R.color.black));
                    gameId = "";
                } else {
                    txt.setTextColor(getResources().getColor(R.color.black));

                    // Every real game choice starts a fresh platform request. That request clears
                    // and reseeds the platform lists first, so the previous game's platforms are
                    // dropped.
                    getPlatformJsonObjectRequestTest();
                }
                Log.e("check", "gamesId " + gameId);


            }

            @Override
            public void onNothingSelected(AdapterView<?> parent_) {

            }
        });
        mSpNetwor.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                // The raw server value is used, not the display form, so the next screen receives
                // the string exactly as the server sent it.
                String s = listPlatformOnlyName.get(position);
                networ = "" + s;
                TextView txt = (TextView) view.findViewById(R.id.text_main_seen);

                // The placeholder clears networ and stays on this screen. Only a real platform
                // moves on.
                if (position == 0) {
                    txt.setTextColor(getResources().getColor(R.color.black));
                    networ = "";
                } else {
                    txt.setTextColor(getResources().getColor(R.color.black));


                    Log.e("check", "gameid " + gameId);
                    Log.e("check", "networ " + networ);

                    // The replacement is added to the back stack under "ChooseGameplatform", so
                    // Back reverses it.
                    FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
                    ChallengeSendFragmentFrirnds frag = new ChallengeSendFragmentFrirnds();

                    Bundle bundle = new Bundle();
                    bundle.putString(AppConstant.USER_ID_CHALLENGE_KEY, userIdChallenge);
                    bundle.putString(AppConstant.USER_NAME_CHALLENGE_KEY, userNameChallenge);
                    bundle.putString(AppConstant.USER_IMAGE_CHALLENGE_KEY, userImageChallenge);
                    bundle.putString(AppConstant.USER_USER_NAME_CHALLENGE_KEY, userUsernameChallenge);
                    bundle.putString(AppConstant.GAME_ID_KEY, gameId);
                    bundle.putString(AppConstant.GAME_NAME_KEY, gameName);
                    bundle.putString(AppConstant.GAME_PLATFORM_KEY, networ);
                    frag.setArguments(bundle);

                    ft.replace(R.id.rl_choose_game_platform_container, frag);
                    ft.addToBackStack("ChooseGameplatform");
                    ft.commit();

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // The game load starts only after both listeners are attached. The platform spinner has no
        // adapter until a game is picked and its platforms arrive.
        getGamesJsonObjectRequestTest();

        return viewroot;

    }

    private void userIdFromPreference() {
        // This stored id is sent as user_id with the game-list request.
        userId = Utility.getIntFromPreferences(AppConstant.USER_ID_KEY, getActivity());
        Log.d("check", "userId " + userId);

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }

    private void openDialogSelectMultipleGames() {
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        dialog.setContentView(R.layout.dialog_service);
        dialog.setTitle("Select services...");
        ImageView mCross = (ImageView) dialog.findViewById(R.id.img_cross);
        mCross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        TextView mSelectText = (TextView) dialog.findViewById(R.id.txt_select_ser_as_text);
        mSelectText.setText(getResources().getString(R.string.select_games));
        ListView mlistView = (ListView) dialog.findViewById(R.id.lv_service);
        Button mDone = (Button) dialog.findViewById(R.id.btn_done);
        mDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Joins the platform value of each set entry with commas, then strips the trailing
                // comma. For example, entries a and b give "a,b," and then "a,b". HashSet
                // iteration order is unspecified, so the joined order can vary.
                Iterator it = uniqueGamesList.iterator();
                String res = "";
                while (it.hasNext()) {
                    PlatfotmModel ps = (PlatfotmModel) it.next();
                    res += ps.getPlatform() + ",";
                }
                if (res.length() > 0) {
                    String res1 = res.substring(0, res.length() - 1);
                    res = res1;
                }
                String start = getResources().getString(R.string.games);
                txtGames.setText(start + " " + res);
                dialog.dismiss();
            }
        });
        dialog.show();
    }


    //Get GamesPlatform JsonObject request using URl
    private void getPlatformJsonObjectRequestTest() {

        // Both lists are reset and given the same placeholder, so they stay parallel and index 0
        // is always "select network".
        listPlatformShow.clear();
        listPlatformOnlyName.clear();

        listPlatformOnlyName.add(getActivity().getResources().getString(R.string.select_network));

        listPlatformShow.add(getActivity().getResources().getString(R.string.select_network));

        /*For Progress Dialog*/
        final MyCustomDialog pdCustomDialog = new MyCustomDialog(getActivity());
        // The dialog cannot be cancelled by the user. Both the response and the error paths
        // dismiss it.
        pdCustomDialog.setCancelable(false);
        pdCustomDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        pdCustomDialog.show();

        StringRequest sr = new StringRequest(Request.Method.POST,
                AllUrl.MAIN_URL, new Response.Listener<String>() {
            // These listener fields shadow the fragment's own result and jObj, so each request
            // keeps its own parsed state.
            String result;
            private JSONObject jObj;

            @Override
            public void onResponse(String response) {
                Log.e("check", "response " + response);
                try {
                    jObj = new JSONObject(response);
                    result = jObj.getString("result");
                    Log.e("check", "result " + result);
                    // Any result other than "true" leaves the lists holding only the placeholder.
                    if (result.equals("true")) {
                        JSONObject jsonObject = jObj.getJSONObject("data");
                        JSONArray jsonArray = jsonObject.getJSONArray("gamePlateform");
                        Log.e("check", "jsonA " + jsonArray.toString());
                        for (int i = 0; i < jsonArray.length(); i++) {

                            String status = jsonArray.getString(i);
                            listPlatformOnlyName.add(status);

                            // Display form is upper case with underscores turned into spaces; for
                            // example "ps_4" becomes "PS 4".
                            String s = status.toUpperCase().replace("_", " ");
                            listPlatformShow.add(s);

                            Log.e("check", "platform          " + s);
                        }

                    }
                } catch (Exception e) {
                    // A missing key or bad JSON lands here. Entries added before the failure stay
                    // in the lists, and the spinner is still rebuilt below.
                    Log.e("check", "parse error " + e);
                    if (getActivity() != null) {
                        Toast.makeText(getActivity(), R.string.there_was_an_issue_pls, Toast.LENGTH_LONG).show();
                    }
                }

                // The spinner always gets the rebuilt lists, so it never holds more entries than
                // they do. Without a readable "true" result they hold only the placeholder.
                if (getActivity() != null) {
                    Log.e("check", "List Size " + listPlatformOnlyName.size());

                    //for Platform
                    String[] myResArray1 = new String[listPlatformShow.size()];
                    String[] mResForSpinner1 = listPlatformShow.toArray(myResArray1);

                    mSpNetwor.setAdapter(new MySpinnerAdapter(getActivity(),
                            R.layout.sp_item_hour_rate_custom, mResForSpinner1));


                }
                pdCustomDialog.dismiss();

            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {

                Log.e("check", "Error: " + error.getMessage());
                // If the fragment is no longer attached, getActivity() is null. So only the dialog
                // is closed, and no views or toasts are touched.
                if (getActivity() == null) {
                    pdCustomDialog.dismiss();
                    return;
                }
                // Resets the platform spinner to the reseeded lists, which hold just the
                // placeholder, so the previous game's platforms stop showing.
                mSpNetwor.setAdapter(new MySpinnerAdapter(getActivity(),
                        R.layout.sp_item_hour_rate_custom, listPlatformShow.toArray(new String[0])));
                // In Volley NoConnectionError extends NetworkError, so it has to be tested here
                // first to get the time-out message rather than the generic one.
                if (error instanceof TimeoutError || error instanceof NoConnectionError) {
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

                pdCustomDialog.dismiss();

            }

        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("act", AllUrl.GET_GAME_PLATFORM_URL_JsonObj);
                // Volley calls getParams when it builds the body, so this sends the gameId current
                // at that moment.
                params.put("gameid", "" + gameId);
                return params;
            }
        };
        // Volley's policy here uses Utility.TIMEOUT as the initial timeout in milliseconds and
        // allows one retry. The backoff multiplier of 1.0 gives the retry the same timeout.
        sr.setRetryPolicy(new DefaultRetryPolicy(Utility.TIMEOUT, 1, 1.0f));
        MyApplication.getInstance().addToRequestQueue(sr);
    }

    //Get Games JsonObject request using URl
    private void getGamesJsonObjectRequestTest() {

        // The placeholder model at index 0 matches the "select game" string added to
        // listGameOnlyName, which keeps the two lists aligned.
        listGames.clear();
        listGameOnlyName.clear();

        listGameOnlyName.add(getActivity().getResources().getString(R.string.select_game));
        listGames.add(new ChallengeModel("", getActivity().getResources().getString(R.string.select_game), "", "", ""));

        /*For Progress Dialog*/
        final MyCustomDialog pdCustomDialog = new MyCustomDialog(getActivity());
        pdCustomDialog.setCancelable(false);
        pdCustomDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        pdCustomDialog.show();

        StringRequest sr = new StringRequest(Request.Method.POST,
                AllUrl.MAIN_URL, new Response.Listener<String>() {
            String result;
            private JSONObject jObj;

            @Override
            public void onResponse(String response) {
                Log.e("check", "response " + response);
                try {
                    jObj = new JSONObject(response);
                    result = jObj.getString("result");
                    Log.e("check", "result " + result);
                    if (result.equals("true")) {
                        JSONArray jsonArray = jObj.getJSONArray("data");
                        Log.e("check", "jsonA " + jsonArray.toString());
                        int tempCount = 0;
                        int tempCount1 = 0;
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            // getString throws if any key is missing, which ends the loop in the
                            // catch block. Because result is already "true", the adapter is still
                            // set. If item 2 is bad, the spinner shows the placeholder plus items
                            // 0 and 1.
                            String id = jsonObject.getString("ID");
                            String logo = jsonObject.getString("logo");
                            String title = jsonObject.getString("title");
                            String image = jsonObject.getString("banner");
                            String onlineUsers = jsonObject.getString("online_gamers");

                            Log.d("check", "id          " + id);
                            Log.d("check", "title       " + title);
                            Log.d("check", "image       " + image);
                            Log.d("check", "online_users       " + onlineUsers);

                            ChallengeModel challengeModel = new ChallengeModel(id, image, title, onlineUsers, logo);

                            // Highlighted items alternate with gaps of 3 and 1
                            if (i == tempCount) {
                                // Trace: i=0 equals tempCount 0, so tempCount1 becomes 3 and
                                // tempCount becomes 3. At i=3, tempCount1 becomes 1 and tempCount
                                // becomes 4. At i=4, tempCount1 becomes 3 and tempCount becomes 7.
                                // Color 0 therefore goes to indices 0,3,4,7,8,11,12…, and color 1
                                // to the rest.
                                challengeModel.setColor(0);
                                if (tempCount1 == 3) {
                                    tempCount1 = 1;
                                } else {
                                    tempCount1 = 3;
                                }
                                tempCount = tempCount1 + i;
                            } else
                                challengeModel.setColor(1);


                            listGames.add(challengeModel);
                            listGameOnlyName.add(title);

                        }
                    }
                } catch (Exception e) {
                    Log.e("check", "parse error " + e);
                    if (getActivity() != null) {
                        Toast.makeText(getActivity(), R.string.there_was_an_issue_pls, Toast.LENGTH_LONG).show();
                    }
                }

                // Unlike the platform path, the game spinner gets a new adapter only on a "true"
                // result. Otherwise it keeps whatever adapter it had.
                if ("true".equals(result) && getActivity() != null) {
                    Log.e("check", "List Size " + listGames.size());

                    uniqueGamesList.clear();
                    //for Platform
                    String[] myResArray1 = new String[listPlatformOnlyName.size()];
                    String[] mResForSpinner1 = listPlatformOnlyName.toArray(myResArray1);
                    //for Games
                    String[] myResArray = new String[listGameOnlyName.size()];
                    String[] mResForSpinner = listGameOnlyName.toArray(myResArray);

                    mSpGames.setAdapter(new MySpinnerAdapter(getActivity(),
                            R.layout.sp_item_hour_rate_custom, mResForSpinner));

                }
                pdCustomDialog.dismiss();

            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {

                Log.e("check", "Error: " + error.getMessage());
                if (getActivity() == null) {
                    pdCustomDialog.dismiss();
                    return;
                }
                // Same toast mapping as the platform request. The game spinner is left as it was.
                if (error instanceof TimeoutError || error instanceof NoConnectionError) {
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

                pdCustomDialog.dismiss();

            }

        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("act", AllUrl.FEATURED_GAME_ACT_URL_JsonObj);
                // userId was read from preferences in onCreateView before this request was queued.
                params.put("user_id", "" + userId);
                return params;
            }
        };
        sr.setRetryPolicy(new DefaultRetryPolicy(Utility.TIMEOUT, 1, 1.0f));
        MyApplication.getInstance().addToRequestQueue(sr);
    }

    //for spinner
    public class MySpinnerAdapter extends ArrayAdapter<String> {
        /**
         * tempArray is the same array handed to the superclass. getCustomView uses it to look up
         * each row's text by position.
         */
        String[] tempArray;

        public MySpinnerAdapter(Context context, int layout,
                                String[] stringArray) {
            super(context, layout, stringArray);
            tempArray = stringArray;
        }

        // Both the closed spinner and the drop-down items use the same custom view.
        @Override
        public View getDropDownView(int position, View convertView,
                                    ViewGroup parent) {
            return getCustomView(position, convertView, parent);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return getCustomView(position, convertView, parent);
        }

        public View getCustomView(int position, View convertView, ViewGroup parent) {
            // Inflate the view here with your layout.
            LayoutInflater inflater = getActivity().getLayoutInflater();
            // A new row is inflated on every call and convertView is not reused. Rows use
            // sp_item_white_bg rather than the layout given to the constructor, because both view
            // methods are overridden.
            View row = inflater.inflate(R.layout.sp_item_white_bg, parent, false);

            TextView txt = (TextView) row.findViewById(R.id.text_main_seen);
            txt.setTextSize(16);
            TextView txt1 = (TextView) row.findViewById(R.id.txt_euro_per_hour);
            // INVISIBLE hides the second text while keeping its space in the row layout.
            txt1.setVisibility(View.INVISIBLE);
            txt.setText(tempArray[position]);
            // Only list views get a divider.
            if (parent != null && parent instanceof ListView) {
                ListView myLittleList = null;

                try {
                    myLittleList = (ListView) parent;
                } catch (Exception e) {
                }

                if (myLittleList != null) {
                    // Only the drop-down list is a ListView parent, so only it gets the gray
                    // divider. The divider is set again each time a row is built.
                    myLittleList.setDivider(getResources().getDrawable(R.color.gray));
                    // A non-zero divider height gives some room around the text.
                    myLittleList.setDividerHeight(1);
                }
            }
            return row;
        }
    }

}
