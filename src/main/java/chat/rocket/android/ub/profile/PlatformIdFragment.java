/*
 * Shows and edits one user's gaming profile, which is two lists: a list of network IDs and a
 * checklist of games, both loaded from one server POST. onCreateView reads the user id and wires
 * the views. Each onResume reloads the profile and picks which of the two panes to show from a
 * stored preference. Game taps change uniqueGamesList, a set that the item-click listener, the
 * load callback and the update button all share; the update button sends the checked ids as one
 * comma-joined string. Edits to a network row come back through editClick from
 * ListViewAdapterNetworkId: Steam opens a web dialog, other networks open an edit dialog that
 * posts the new value and then reloads the profile.
 */
package chat.rocket.android.ub.profile;

import android.app.Dialog;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import chat.rocket.android.R;
import chat.rocket.android.ub.MyApplication;
import chat.rocket.android.ub.login.ListModelHolder;
import chat.rocket.android.ub.login.ListViewAdapter;
import chat.rocket.android.ub.login.PlatfotmModel;
import chat.rocket.android.ub.utility.AllUrl;
import chat.rocket.android.ub.utility.AppConstant;
import chat.rocket.android.ub.utility.Utility;
import chat.rocket.android.ub.view.MyProgressDialog;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public class PlatformIdFragment extends Fragment implements ListViewAdapterNetworkId.EditClick {


    /**
     * The first list is the game checklist and the second holds the network-ID rows.
     */
    ListView mLvSelectGames,mLvPlatformIds;
    /**
     * Holds every game from the last load, in server order. The item-click listener indexes it by
     * row position, which works because ListViewAdapter is given this same list instance.
     */
    List<PlatfotmModel> listGames=new ArrayList<>();
    ListViewAdapter listAdapter;
    Button mBtnServiceDone,mBtnUpdate;
    MyProgressDialog progressDialog;
    /**
     * Holds the games that are currently checked. It is rebuilt from the server's checked flags
     * after each load, then taps add or remove entries. Because it is a HashSet, the order of ids
     * in the request follows hash iteration, not list order, and membership depends on
     * PlatfotmModel's equality.
     */
    Set<PlatfotmModel> uniqueGamesList;
    /**
     * Read once when the view is created, then sent as user_id in every request and appended to
     * the Steam URL.
     */
    int userId;
    RelativeLayout rlGamingPreference,rlAllGames,nestedScrollView,rlAllGameseData;
    TextView txtgamingPreference,txtAllGames;
    /**
     * These three lists are filled in one loop, so index i means the same network in each.
     * editClick relies on that to turn a row position into a name and a value.
     */
    List<PlatformIdModel> listPlatformId=new ArrayList<>();
    ArrayList<String> listPlatformName=new ArrayList<>();
    ArrayList<String> listPlatformValue=new ArrayList<>();
    ListViewAdapterNetworkId listAdapterNetwork;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v=inflater.inflate(R.layout.platform_id_fragment, container, false);
        // Every request shows this dialog before it is queued and hides it in its callbacks.
        progressDialog=new MyProgressDialog();

        userIdFromPreference();

        // Created before any request is made, and onResume runs after onCreateView, so the load
        // callback always finds a set here.
        uniqueGamesList=new HashSet<PlatfotmModel>();

        findByID(v);

        listenerWork();

        return v;
    }

    private void userIdFromPreference() {
        userId= Utility.getIntFromPreferences(AppConstant.USER_ID_KEY, getActivity());
        Log.d("check","userId "+userId);
    }

    private void findByID(View v) {
        mBtnUpdate=v.findViewById(R.id.btn_update);
        Utility.setFont(mBtnUpdate,getActivity());

        TextView txtUpdateGamingPreferenceText=v.findViewById(R.id.txt_update_gaming_preference_as_text);
        Utility.setFontBold(txtUpdateGamingPreferenceText,getActivity());

        rlGamingPreference=v.findViewById(R.id.rl_gaming_preference);
        rlAllGames=v.findViewById(R.id.rl_all_gamese);
        nestedScrollView=v.findViewById(R.id.login_form);
        rlAllGameseData=v.findViewById(R.id.rl_all_gamese_data);

        txtgamingPreference=v.findViewById(R.id.txt_gaming_preferences);
        Utility.setFont(txtgamingPreference,getActivity());

        txtAllGames=v.findViewById(R.id.txt_all_games);
        Utility.setFont(txtAllGames,getActivity());

        mLvSelectGames=v.findViewById(R.id.lv_service);
        mLvSelectGames.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            // The position indexes listGames directly. The cast assumes ListViewAdapter tags each
            // row view with a ListModelHolder. The model flag and the checkbox are changed
            // together, so the row stays in step without the adapter being notified.
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A tap toggles the game; btn_update saves the checked ones.
                PlatfotmModel model = listGames.get(position);
                model.toggleChecked();
                ((ListModelHolder) view.getTag()).getCheckBox().setChecked(model.isChecked());
                if (model.isChecked()) {
                    uniqueGamesList.add(model);
                } else {
                    uniqueGamesList.remove(model);
                }
            }
        });
        mLvPlatformIds=v.findViewById(R.id.lv_platform_id);
        // Lets focusable widgets inside the network rows take focus and clicks instead of the row
        // itself.
        mLvPlatformIds.setItemsCanFocus(true);



        mBtnServiceDone=v.findViewById(R.id.btn_done);
        mBtnServiceDone.setVisibility(View.GONE);
        Utility.setFontBold(mBtnServiceDone,getActivity());

        mBtnServiceDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                String gameName="";
                String sumOfItem="";
                for(PlatfotmModel model:uniqueGamesList){
                    sumOfItem=sumOfItem+model.getPlatform()+",";
                }

                if(sumOfItem.length()>0) {
                    sumOfItem = sumOfItem.substring(0, sumOfItem.length() - 1);
                }
                gameName=getResources().getString(R.string.games);


                String gameId="";
                for(PlatfotmModel item:uniqueGamesList){
                    gameId=gameId+item.getId()+",";
                }

                if(gameId.length()>0) {
                    gameId = gameId.substring(0, gameId.length() - 1);
                }

                updateGames(gameId);
            }
        });
    }



    /**
     * Wires the update button and the two pane tabs. It must run after findByID, because it uses
     * the views that method looks up.
     */
    private void listenerWork() {

        mBtnUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Joins the checked ids with commas and strips the trailing one. For example, ids
                // 3 and 7 give "3,7," and then "3,7". With nothing checked, the string stays empty
                // and an empty games value is sent.
                String gameId="";
                for(PlatfotmModel item:uniqueGamesList){
                    gameId=gameId+item.getId()+",";
                }

                if(gameId.length()>0) {
                    gameId = gameId.substring(0, gameId.length() - 1);
                }

                for(int i=0; i<listPlatformName.size(); i++){
                    Log.d("check","name "+listPlatformName.get(i)+"     value"+listPlatformValue.get(i));

                }
                updateGames(gameId);


            }
        });

        // Shows the network-ID pane and marks this tab as active by making it black with white
        // text. onResume repeats this same styling when the stored choice is the platform-ids
        // value.
        rlGamingPreference.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nestedScrollView.setVisibility(View.VISIBLE);
                rlAllGameseData.setVisibility(View.GONE);
                rlGamingPreference.setBackgroundColor(getActivity().getResources().getColor(R.color.black));
                rlAllGames.setBackgroundColor(getActivity().getResources().getColor(R.color.text_box_color));
                txtgamingPreference.setTextColor(getActivity().getResources().getColor(R.color.white));
                txtAllGames.setTextColor(getActivity().getResources().getColor(R.color.text_color));
            }
        });

        // Shows the all-games pane and swaps the tab colours the other way round.
        rlAllGames.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nestedScrollView.setVisibility(View.GONE);
                rlAllGameseData.setVisibility(View.VISIBLE);
                rlGamingPreference.setBackgroundColor(getActivity().getResources().getColor(R.color.text_box_color));
                rlAllGames.setBackgroundColor(getActivity().getResources().getColor(R.color.black));
                txtgamingPreference.setTextColor(getActivity().getResources().getColor(R.color.text_color));
                txtAllGames.setTextColor(getActivity().getResources().getColor(R.color.white));
            }
        });
    }


    /**
     * Reloads the profile on every resume, so values saved elsewhere show up. The pane is chosen
     * by comparing the stored key with AppConstant.PLATFORM_IDS: equal shows network IDs, and
     * anything else shows the games pane.
     */
    @Override
    public void onResume() {
        super.onResume();
        getProfileDataJson();
        if(Utility.getStringFromPreferences(AppConstant.PLATFORM_IDS_GAMES_KEY,getActivity()).equals(AppConstant.PLATFORM_IDS)){
            nestedScrollView.setVisibility(View.VISIBLE);
            rlAllGameseData.setVisibility(View.GONE);
            rlGamingPreference.setBackgroundColor(getActivity().getResources().getColor(R.color.black));
            rlAllGames.setBackgroundColor(getActivity().getResources().getColor(R.color.text_box_color));
            txtgamingPreference.setTextColor(getActivity().getResources().getColor(R.color.white));
            txtAllGames.setTextColor(getActivity().getResources().getColor(R.color.text_color));
        }else {
            nestedScrollView.setVisibility(View.GONE);
            rlAllGameseData.setVisibility(View.VISIBLE);
            rlGamingPreference.setBackgroundColor(getActivity().getResources().getColor(R.color.text_box_color));
            rlAllGames.setBackgroundColor(getActivity().getResources().getColor(R.color.black));
            txtgamingPreference.setTextColor(getActivity().getResources().getColor(R.color.text_color));
            txtAllGames.setTextColor(getActivity().getResources().getColor(R.color.white));
        }
    }



    /**
     * Empties all four lists first, so a reload does not append rows after those of the previous
     * load. They are refilled only when a response arrives.
     */
    private void getProfileDataJson() {
        listGames.clear();
        listPlatformId.clear();
        listPlatformName.clear();
        listPlatformValue.clear();
        progressDialog.showProgressView(getActivity());
        // Volley builds the POST body from getParams below, where "act" selects the server action.
        // The listener's jObj and result fields start fresh for each request object.
        StringRequest sr = new StringRequest(Request.Method.POST, AllUrl.MAIN_URL, new Response.Listener<String>() {
            JSONObject jObj = null;
            String result = "";
            @Override
            public void onResponse(String response) {
                Log.e("check", "response length " + (response == null ? 0 : response.length()));
                try {
                    jObj = new JSONObject(response);
                    result = jObj.getString("result");
                    Log.e("check", "result " + result);
                    // The server signals success with the string "true" in the result field.
                    if (result.equals("true")) {



                        JSONObject jData = jObj.getJSONObject("data");


                        // Each platform_ids entry has a network name and a network_id value. The
                        // same pair goes into the model list and into the two parallel lists.
                        JSONArray jsonArrayDetails = jData.getJSONArray("platform_ids");

                        for (int i = 0; i < jsonArrayDetails.length(); i++) {
                            JSONObject jsonObjectDetails1 = jsonArrayDetails.getJSONObject(i);




                            String networkName = jsonObjectDetails1.getString("network");
                            String value = jsonObjectDetails1.getString("network_id");

                            Log.d("check","network "+networkName);
                            Log.d("check","value "+value);

                            listPlatformId.add(new PlatformIdModel(networkName,value));

                            listPlatformName.add(networkName);
                            listPlatformValue.add(value);


                        }




                        // Each game_preferences entry has an int id, a title and a boolean checked
                        // flag, and becomes one checklist row.
                        JSONArray jsonArrayGamesPreference = jData.getJSONArray("game_preferences");

                        for (int j = 0; j < jsonArrayGamesPreference.length(); j++) {
                            JSONObject jsonObjectDetails1 = jsonArrayGamesPreference.getJSONObject(j);


                            int gameId = jsonObjectDetails1.getInt("id");

                            String gamesName = jsonObjectDetails1.getString("title");
                            boolean isCheck = jsonObjectDetails1.getBoolean("checked");
                            listGames.add(new PlatfotmModel(gameId,gamesName,isCheck));


                        }
                    }



                } catch (Exception ignored) {
                }
                // The result is assigned before the data is read. So if reading throws partway
                // through, this branch still runs and shows whatever rows were added before the
                // exception.
                if (result.equals("true")) {

                    Log.e("check","List Size "+listGames.size());

                    // Reseeds the checked set from the server's flags, so pressing update without
                    // any taps sends back the stored selection.
                    uniqueGamesList.clear();
                    for(PlatfotmModel model:listGames){
                        if(model.isChecked()){
                            uniqueGamesList.add(model);
                        }
                    }

                    try {
                        // A new adapter is built on every load instead of notifying the old one.
                        listAdapter =new ListViewAdapter(getActivity(), listGames);
                        mLvSelectGames.setAdapter(listAdapter);
                    } catch (Exception ignored) {

                    }

                    try {
                        // Passes this fragment as the EditClick callback, so that row edits reach
                        // editClick below.
                        listAdapterNetwork =new ListViewAdapterNetworkId(getActivity(), listPlatformId,listPlatformName,listPlatformValue,PlatformIdFragment.this);
                        mLvPlatformIds.setAdapter(listAdapterNetwork);
                    } catch (Exception ignored) {

                    }


                }
                // hide the progress dialog
                progressDialog.hideProgressView();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                Log.e("check","Error "+error);
                Log.e("check", "Error cause: " +error.getCause());
                Log.e("check", "Error: " +error.getMessage());


                progressDialog.hideProgressView();

            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Posting params
                Map<String, String> map = new HashMap<>();
                map.put("act", AllUrl.PROFILE_DETAIL__ACT_URL_JsonObj);
                map.put("user_id",""+userId);


                return map;
            }

        };
        // The request uses the app's timeout and allows one retry after a timeout.
        sr.setRetryPolicy(new DefaultRetryPolicy(Utility.TIMEOUT,
                1,
                1.0f));
        // The request is queued on the application-wide Volley queue. Its callbacks run later on
        // the main thread.
        MyApplication.getInstance().addToRequestQueue(sr);

    }


    private void updatePlatformDetailJsonObjectRequest(final String xboxone, final String xbox360_id,final String ps4_id,final String psn, final String origin_id, final String steam_id) {
        progressDialog.showProgressView(getActivity());
        StringRequest sr = new StringRequest(Request.Method.POST, AllUrl.MAIN_URL, new Response.Listener<String>() {
            JSONObject jObj;
            String result = "";
            @Override
            public void onResponse(String response) {
                Log.e("check", "response " + response);
                try {
                    jObj = new JSONObject(response);
                    result = jObj.getString("result");

                } catch (Exception ignored) {
                }
                if (result.equals("true")) {


                    Toast.makeText(getActivity(),R.string.data_successfully_save,Toast.LENGTH_LONG).show();

                }else {
                    Toast.makeText(getActivity(),R.string.data_not_saved,Toast.LENGTH_LONG).show();
                }
                // hide the progress dialog
                progressDialog.hideProgressView();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                Log.e("check", "Error: " +error.getMessage());
                Toast.makeText(getActivity(), error.getMessage(), Toast.LENGTH_SHORT).show();
                progressDialog.hideProgressView();

            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Posting params
                Map<String, String> map = new HashMap<>();
                map.put("act", AllUrl.UPDATE_GAMING_PREFERENCE_DETAIL_ACT_URL_JsonObj);
                map.put("user_id",""+userId);
                map.put("xboxone",xboxone);
                map.put("xbox360",xbox360_id);
                map.put("ps4",ps4_id);
                map.put("ps3",psn);
                map.put("origin",origin_id);
                map.put("steam",steam_id);


                return map;
            }

        };
        sr.setRetryPolicy(new DefaultRetryPolicy(Utility.TIMEOUT,
                1,
                1.0f));
        MyApplication.getInstance().addToRequestQueue(sr);

    }





    /**
     * Posts the comma-joined game ids under the update-games action, then reports the outcome in a
     * toast.
     */
    private void updateGames(final String games) {
        progressDialog.showProgressView(getActivity());
        StringRequest sr = new StringRequest(Request.Method.POST, AllUrl.MAIN_URL, new Response.Listener<String>() {
            JSONObject jObj;
            String result = "";
            @Override
            public void onResponse(String response) {
                Log.e("check", "response " + response);
                try {
                    jObj = new JSONObject(response);
                    result = jObj.getString("result");

                } catch (Exception ignored) {
                }
                // The response can arrive after the fragment has left its activity. getActivity
                // then returns null, so no toast is made.
                if (getActivity() == null) {
                    // screen already closed, no toast to show
                } else if (result.equals("true")) {


                    Toast.makeText(getActivity(),R.string.data_successfully_save,Toast.LENGTH_LONG).show();

                }else {
                    Toast.makeText(getActivity(),R.string.data_not_saved,Toast.LENGTH_LONG).show();
                }
                // hide the progress dialog
                progressDialog.hideProgressView();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                Log.e("check", "Error: " +error.getMessage());
                // Same guard as above: the error can arrive after the screen has closed.
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), error.getMessage(), Toast.LENGTH_SHORT).show();
                }
                progressDialog.hideProgressView();

            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Posting params
                Map<String, String> map = new HashMap<>();
                map.put("act", AllUrl.UPDATE_GAMES_ACT_URL_JsonObj);
                map.put("user_id",""+userId);
                map.put("games",games);
                return map;
            }

        };
        sr.setRetryPolicy(new DefaultRetryPolicy(Utility.TIMEOUT,
                1,
                1.0f));
        MyApplication.getInstance().addToRequestQueue(sr);

    }


    /**
     * Called by the network adapter with a row index passed as a string, which must parse as an
     * int inside the parallel lists. Steam, matched without regard to case, opens a web page built
     * from the Steam auth URL plus the user id. Every other network opens the manual edit dialog.
     */
    @Override
    public void editClick(String position) {
        Log.d("check","position "+position);

      String platformName= listPlatformName.get(Integer.parseInt(position));
        String platformNameValue= listPlatformValue.get(Integer.parseInt(position));

        Log.d("check","platformName "+platformName);
        Log.d("check","platformNameValue "+platformNameValue);

        if(platformName.equalsIgnoreCase("steam")){
            openDialogSteam(AllUrl.STEAM_AUTH_URL_JsonObj+userId);

        }else {
            openDialogEditPlatform(platformName,platformNameValue);
        }
    }

    private void openDialogSteam(String url) {

        // Uses a full-screen translucent theme without a title bar. The back image is the only
        // dismiss control wired here.
        final Dialog dialog = new Dialog(getActivity(), android.R.style.Theme_Translucent_NoTitleBar);
        dialog.setContentView(R.layout.activity_webview);


        TextView txtLiveSupport=dialog.findViewById(R.id.txt_live_support);
        txtLiveSupport.setText("STEAM");

        ImageView img_back=dialog.findViewById(R.id.img_back);
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });


        WebView webview = dialog.findViewById(R.id.webview);
        ProgressBar progressBar = dialog.findViewById(R.id.webview_progress_bar);
        startWebView(url, webview,progressBar);


        dialog.show();


    }
    /**
     * The client loads each followed link into this same WebView and returns true, so navigation
     * stays inside the dialog. onPageFinished hides the progress bar once and skips it when it is
     * already gone.
     */
    private void startWebView(String url, WebView webview, final ProgressBar progressBar) {


        //Create new webview Client to hide the progress bar once the page has loaded
        //and to keep opened links inside the webview

        webview.setWebViewClient(new WebViewClient() {
            //If you will not use this method url links are opeen in new brower not in webview
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

            public void onLoadResource(WebView view, String url) {
            }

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




        // Javascript inabled on webview
        webview.getSettings().setJavaScriptEnabled(true);


        //Load url in webview
        webview.loadUrl(url);


    }


    /**
     * The dialog is filled with the network's current value and uses the network name as the hint
     * prefix. For example, "psn" shows the hint "psn UID".
     */
    private void openDialogEditPlatform(String platform_name,String platform_name_value) {

        final Dialog dialog = new Dialog(getActivity(), android.R.style.Theme_Translucent_NoTitleBar);
        dialog.setContentView(R.layout.dialog_edit_platform);

        ImageView imgCancel=dialog.findViewById(R.id.img_cross);
        imgCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        final TextView txt_edit_platform_id=dialog.findViewById(R.id.txt_edit_platfrom_id);
        Utility.setFontBold(txt_edit_platform_id,getActivity());

        final TextView txt_platform_name=dialog.findViewById(R.id.txt_platform_name);
        Utility.setFont(txt_platform_name,getActivity());
        txt_platform_name.setText(platform_name);



        final EditText et_uid=dialog.findViewById(R.id.et_uid);
        Utility.setFont(et_uid,getActivity());
        et_uid.setHint(platform_name+" UID");
        et_uid.setText(platform_name_value);


        Button btnUpdate=dialog.findViewById(R.id.btn_update);
        btnUpdate.setVisibility(View.VISIBLE);
        Utility.setFont(btnUpdate ,getActivity());

        btnUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rules for the entered value: empty text shows a field error and keeps the dialog
                // open. For the two free-fire names, matched exactly, input that Utility.isNumeric
                // accepts is rejected with an error and a toast. Any other input is sent and the
                // dialog closes at once, without waiting for the server.
                String uidText=et_uid.getText().toString();

                if(uidText.equals("")){
                    String strInput= getResources().getString(R.string.please_enter_uid);
                    et_uid.setError(strInput);
                }else{

                    if(platform_name.equals("free_fire_emulator") || platform_name.equals("free_fire_mobile")){
                        if( Utility.isNumeric(uidText)){
                            String strInput= getResources().getString(R.string.enter_your_valid_game_name);
                            et_uid.setError(strInput);
                            Toast.makeText(getActivity(),strInput,Toast.LENGTH_SHORT).show();
                        }else {
                            updateNetworkId(platform_name,uidText);
                            dialog.dismiss();

                        }
                    }else {
                        updateNetworkId(platform_name,uidText);
                        dialog.dismiss();

                    }

                }

            }
        });

        dialog.show();




    }

    /**
     * Posts one network name and its new value under the update-network-id action. On success it
     * calls getProfileDataJson, so the lists and adapters are rebuilt with the saved value.
     */
    private void updateNetworkId(final String tempNetworkName,final String tempNetworkNameValue) {

        Log.d("check","user id "+userId);
        Log.d("check","networkName  "+tempNetworkName);
        Log.d("check","networkNameValue "+tempNetworkNameValue);
        progressDialog.showProgressView(getActivity());
        StringRequest sr = new StringRequest(Request.Method.POST, AllUrl.MAIN_URL, new Response.Listener<String>() {
            JSONObject jObj;
            String result = "";
            @Override
            public void onResponse(String response) {
                Log.e("check", "response " + response);
                try {
                    jObj = new JSONObject(response);
                    result = jObj.getString("result");

                } catch (Exception ignored) {
                }
                if (getActivity() == null) {
                    // screen already closed, no toast to show
                } else if (result.equals("true")) {


                    Toast.makeText(getActivity(),R.string.data_successfully_save,Toast.LENGTH_LONG).show();

                    getProfileDataJson();
                }else {
                    Toast.makeText(getActivity(),R.string.data_not_saved,Toast.LENGTH_LONG).show();
                }
                // hide the progress dialog
                progressDialog.hideProgressView();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                Log.e("check", "Error: " +error.getMessage());
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), error.getMessage(), Toast.LENGTH_SHORT).show();
                }
                progressDialog.hideProgressView();

            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Posting params
                Map<String, String> map = new HashMap<>();
                map.put("act", AllUrl.UPDATE_NETWORK_ID_ACT_URL_JsonObj);
                map.put("user_id",""+userId);
                map.put("network",tempNetworkName);
                map.put("value",tempNetworkNameValue);


                return map;
            }
        };
        sr.setRetryPolicy(new DefaultRetryPolicy(Utility.TIMEOUT,
                1,
                1.0f));
        MyApplication.getInstance().addToRequestQueue(sr);
    }



}
