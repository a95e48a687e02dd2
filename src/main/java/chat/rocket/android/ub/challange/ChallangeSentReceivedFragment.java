/*
 * Shows a game's face-off challenges in a list and lets the user join one, stop one, or expand its
 * settings, topping up the wallet first when the balance is short of the fee. On creation it reads
 * the user and game ids from preferences and loads the list behind a blocking progress dialog.
 * While the fragment is resumed, a timer reloads the list silently every second, rebuilding the
 * adapter and keeping expanded rows open. A join click stores the row's id and platform in fields,
 * checks the wallet, then joins, asks for a platform network id, or starts a Paytm or Instamojo
 * recharge. Each app-server call is a Volley POST that names its action in an "act" parameter and
 * shares one retry policy.
 */
package chat.rocket.android.ub.challange;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import chat.rocket.android.R;
import chat.rocket.android.ub.MyApplication;
import chat.rocket.android.ub.game.ChallengerTourRecyclerViewAdapterNew;
import chat.rocket.android.ub.game.ChallengerTournamentModel;
import chat.rocket.android.ub.tournaments.GamerIdHelpActivity;
import chat.rocket.android.ub.tournaments.CustomVolleyRequest;
import chat.rocket.android.ub.utility.AllUrl;
import chat.rocket.android.ub.utility.AppConstant;
import chat.rocket.android.ub.utility.Utility;
import chat.rocket.android.ub.view.MyCustomDialog;
import chat.rocket.android.ub.view.MyProgressDialog;
import chat.rocket.android.ub.wallet.PaytmActivity;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.android.volley.toolbox.StringRequest;
import com.instamojo.android.activities.PaymentDetailsActivity;
import com.instamojo.android.callbacks.OrderRequestCallBack;
import com.instamojo.android.models.Errors;
import com.instamojo.android.models.Order;
import com.instamojo.android.network.Request;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Acts as the adapter's join, stop and setting callback target, so the adapter reports clicks by
 * position and this class resolves each position against challengerTournamentList; the back-stack
 * callback does nothing.
 */
public class ChallangeSentReceivedFragment extends Fragment implements ChallengerTourRecyclerViewAdapterNew.JoinNowClick, ChallengerTourRecyclerViewAdapterNew.StopClick, ChallengerTourRecyclerViewAdapterNew.SettingClick, FragmentManager.OnBackStackChangedListener {

    String gameName;
    /**
     * Overwritten from preferences in onCreateView; both status loaders send it as game_id and the
     * platform-id lookup sends it as gameid.
     */
    String gameId = "";

    /**
     * Read once from preferences in userIdFromPreference and sent as user_id in every app-server
     * request built here, including the Paytm URL.
     */
    int userId;
    TextView mTvNoData;
    String age = "";

    private RecyclerView mRecyclerViewChallengerTTour;
    private RecyclerView.Adapter mAdapter;
    private RecyclerView.LayoutManager mLayoutManager;
    /**
     * Backs the adapter directly: both status loaders clear and refill this same list, and every
     * click callback indexes into it with the adapter position, so a position refers to the rows
     * from the most recent rebuild.
     */
    ArrayList<ChallengerTournamentModel> challengerTournamentList = new ArrayList<>();
    ArrayList<String> platformList = new ArrayList<>();
    ArrayList<String> platformListShow = new ArrayList<>();
    /**
     * The one-second timer task skips its refresh whenever this is true.
     */
    boolean isRunning = false;
    MyProgressDialog progressDialog;


    /**
     * The own-face-off loops only log this field; the allFaceOffs loops declare a local fee that
     * shadows it, and the wallet check takes its fee as a parameter instead.
     */
    String fee = "";
    /**
     * Set by onJoinNowClick and read later by joinFaceOff's parameter map, so it must hold the
     * clicked row's id before that request is sent.
     */
    String idToJoin;
    /**
     * Set by onJoinNowClick; it chooses the pc shortcut in the wallet check, the steam web dialog
     * or the network-id dialog, and is sent as platform_name and network in the platform-id
     * requests.
     */
    String platform;
    int id = 0;
    /**
     * Updated only when the balance response has result "true"; otherwise the value from the
     * previous fetch, or 0, is compared against the fee.
     */
    int walletBalance = 0;
    /**
     * Set just before the payment confirmation dialog, carried in the Paytm URL, saved in
     * onSaveInstanceState and posted as the amount once Instamojo returns a payment.
     */
    int amountToRecharge;

    TextView mTvHowToPlay;
    /**
     * Filled from the platform-id lookup response and handed to the help screen opened from the
     * network-id dialog; it stays null until a lookup response contains it.
     */
    String gameridhelpurl;
    /**
     * A fresh Timer is built in each onResume and cancelled in onPause; a cancelled Timer cannot
     * schedule again, so it cannot be reused across resumes.
     */
    private Timer timerRefresh;
    private TimerTask timerRefreshTask;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates the layout, restores the pending recharge amount, reads ids from preferences,
        // prepares the list and starts the first status load.
        View view = inflater.inflate(R.layout.challenger_tournamnet_fragment, container, false);
        // A saved amount exists when the fragment is recreated, for example while the payment
        // screen was in front; without a bundle the field keeps its default of 0.
        if (savedInstanceState != null) {
            amountToRecharge = savedInstanceState.getInt("amount_to_recharge", 0);
        }
        progressDialog = new MyProgressDialog();
        // userId must be set before checkChallengeStatus queues its request, because that
        // request's parameters send it as user_id.
        userIdFromPreference();

        TextView txtChallengerTournament = view.findViewById(R.id.txt_challenger_tournament);
        Utility.setFontHeading(txtChallengerTournament, getActivity());
        gameName = Utility.getStringFromPreferences(AppConstant.GAME_NAME_KEY, getActivity());
        // Both values are read before the first status request is queued, since that request sends
        // gameId as game_id.
        gameId = Utility.getStringFromPreferences(AppConstant.GAME_ID_KEY, getActivity());

        findByIds(view);
        // recyclerWork must run before checkChallengeStatus, because the status response installs
        // its adapter on the RecyclerView that recyclerWork looks up.
        recyclerWork(view);
        checkChallengeStatus();
        return view;
    }

    private void findByIds(View view) {
    }

    /**
     * Loads a remote image into the view through the shared Volley image loader, showing the
     * default tournament icon while loading and on failure.
     */
    private void loadImage(NetworkImageView mNetworkImageView, String image) {

        // An empty URL leaves the view unchanged; the argument must not be null, since equals is
        // called on it.
        if(image.equals("")){
            return;
        }
        ImageLoader mImageLoader = CustomVolleyRequest.getInstance(getContext())
                .getImageLoader();
        // getImageListener takes the placeholder and the error image, here the same drawable, so a
        // failed load looks the same as one still in progress.
        mImageLoader.get(image,
                ImageLoader.getImageListener(mNetworkImageView,
                        R.drawable.default_game_tournament_icon, R.drawable.default_game_tournament_icon));
        // setImageUrl binds the URL to the NetworkImageView so the view itself requests and shows
        // the image through the same loader.
        mNetworkImageView.setImageUrl(image, mImageLoader);
    }

    /**
     * Same flow as loadImage but with a light gray color as placeholder and error image, suited to
     * a banner area.
     */
    private void loadImageGameBanner(NetworkImageView mNetworkImageView, String image) {

        if(image.equals("")){
            return;
        }
        ImageLoader mImageLoader = CustomVolleyRequest.getInstance(getContext())
                .getImageLoader();
        mImageLoader.get(image,
                ImageLoader.getImageListener(mNetworkImageView,
                        R.color.light_gray, R.color.light_gray));
        mNetworkImageView.setImageUrl(image, mImageLoader);
    }




    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {

        // Starts the silent refresh timer; the first refresh runs one second after resuming and
        // then every second until onPause cancels it.
        super.onResume();

        try{
           timerRefresh = new Timer();
           timerRefreshTask = new TimerTask() {
               @Override
               public void run() {
                   // Runs on the Timer's own thread rather than the UI thread; it only queues a
                   // network request, and the list is rebuilt in the response callback.
                   Log.e("check", "REFRESH");
                   // While isRunning is true the tick is skipped, so no new status request is
                   // queued for that second.
                   if(isRunning == false) {
                       checkChallengeStatusWithoutProgress();
                   }
               }
           };

           // schedule with a delay and a period gives fixed-delay repetition: 1000 ms to the first
           // run, then 1000 ms after each run starts.
           timerRefresh.schedule(timerRefreshTask, 1000L, 1000L);
        }catch (IllegalStateException e){
            Log.i("Damn","resume error");
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops further refresh ticks while the fragment is not in the foreground; onResume always
        // builds a new Timer before this can run again.
        timerRefresh.cancel();
    }

    @Override
    public void onBackStackChanged() {

    }

    private void userIdFromPreference() {
        // Falls back to whatever Utility returns for a missing key; every request then sends that
        // value as user_id.
        userId = Utility.getIntFromPreferences(AppConstant.USER_ID_KEY,getActivity());
        Log.d("check","userId "+userId);
    }

    /**
     * Finds the empty-state label and the list, and installs a vertical LinearLayoutManager; every
     * branch below ends with the same manager type, so size and orientation do not change the
     * layout.
     */
    private void recyclerWork(View v) {
        mTvNoData = v.findViewById(R.id.txt_no_data);
        // INVISIBLE keeps the label's space in the layout while hiding it.
        mTvNoData.setVisibility(View.INVISIBLE);
        mRecyclerViewChallengerTTour = (RecyclerView) v.findViewById(R.id.recycler_view_challenger_tournament);
        // Tells the RecyclerView that item changes do not change its own size, so it can skip
        // re-measuring itself on updates.
        mRecyclerViewChallengerTTour.setHasFixedSize(true);

        if(getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
        {
            mLayoutManager = new LinearLayoutManager(getActivity());
            mRecyclerViewChallengerTTour.setLayoutManager(mLayoutManager);
        }
        else
        {
            mLayoutManager = new LinearLayoutManager(getActivity());
            mRecyclerViewChallengerTTour.setLayoutManager(mLayoutManager);
        }
        DisplayMetrics metrics = new DisplayMetrics();
        // Physical size in inches is pixels divided by dots per inch on each axis. Example: 1080
        // px / 400 xdpi = 2.7 in and 1920 px / 400 ydpi = 4.8 in, so the diagonal is sqrt(7.29 +
        // 23.04) ≈ 5.5 in and the smaller-device branch runs.
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        float width  = metrics.widthPixels/metrics.xdpi;
        float height = metrics.heightPixels/metrics.ydpi;
        double diagonalInches =  Math.sqrt(width*width + height*height);
        // The 6.5-inch threshold separates tablets and large phones from smaller phones; both
        // branches currently install a LinearLayoutManager.
        if(diagonalInches >= 6.5){//6.5inch device or bigger

            //set layout manager

            mLayoutManager = new LinearLayoutManager(getActivity());
            mRecyclerViewChallengerTTour.setLayoutManager(mLayoutManager);

        }else{//smaller device
            if(getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
            {
                mLayoutManager = new LinearLayoutManager(getActivity());
                mRecyclerViewChallengerTTour.setLayoutManager(mLayoutManager);
            }
            else
            {
                mLayoutManager = new LinearLayoutManager(getActivity());
                mRecyclerViewChallengerTTour.setLayoutManager(mLayoutManager);
            }
        }


    }

    @Override
    public void onJoinNowClick(int position) {
        Log.d("check","Join Click "+position);
        idToJoin = challengerTournamentList.get(position).getId();
        platform = challengerTournamentList.get(position).getPlatform();
        // Integer.parseInt needs the row's fee to be a decimal integer string such as "50"; an
        // empty or non-numeric fee throws NumberFormatException here.
        getJsonRequestWalletBalance(Integer.parseInt(challengerTournamentList.get(position).getFee()));
    }

    @Override
    public void onStopClick(int position) {
        Log.d("check","stop Click "+position);
        stopFaceOff(challengerTournamentList.get(position).getId());
    }

    /**
     * Fetches the wallet balance and, in the response, decides between joining, the platform-id
     * check and a recharge offer. The fee is passed in as a final int so the anonymous listener
     * can read it.
     */
    private void getJsonRequestWalletBalance(final int fee) {

        final MyCustomDialog dialog = new MyCustomDialog(getActivity());
        // A non-cancellable dialog blocks the screen until the response or error listener
        // dismisses it; every exit path below dismisses it.
        dialog.setCancelable(false);
        final Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
        final StringRequest myRequest = new StringRequest(com.android.volley.Request.Method.POST,AllUrl.MAIN_URL, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                JSONObject jObj = null;
                String result = "";
                try {
                    // Expects a JSON object with a string "result" and, when that is "true", a
                    // "data" object carrying an integer wallet_balance.
                    jObj = new JSONObject(response.toString());
                    result = jObj.getString("result");
                    Log.e("check", "result " + result);
                    if (result.equals("true")) {
                        JSONObject myObj = jObj.getJSONObject("data");
                        walletBalance = myObj.getInt("wallet_balance");
                    }
                    Log.e("check", "walletBalance " + walletBalance);
                    Log.e("check", "fee " + fee);
                } catch (Exception e) {
                    dialog.dismiss();
                    return;
                }

                try {
                    // Joining is allowed when the balance covers the whole fee; equal values count
                    // as enough, for example a balance of 50 against a fee of 50.
                    if(walletBalance >= fee){
                        //join
                        if (platform.equals("pc")){
                            joinFaceOff();
                        }else {
                            getJsonRequestPlatformId();
                        }
                    }
                    else {
                        // The recharge covers only the shortfall, with a minimum of 10. Example:
                        // fee 50 and balance 20 give 30; fee 25 and balance 20 give 5, raised to
                        // 10.
                        int amount = fee - walletBalance;
                        if (amount < 10)
                            amount = 10;
                        // Stored in the field rather than passed along, because the Paytm URL,
                        // onSaveInstanceState and the wallet update after Instamojo all read
                        // amountToRecharge.
                        amountToRecharge = amount;
                        openDialogConfirmPayment(amount + "");
                    }
                    // Reached only when no exception was thrown above; an exception inside the
                    // join or recharge branch leaves the dialog to be closed by nothing else in
                    // this method.
                    dialog.dismiss();
                }catch (Exception e){

                }

            }



        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("check", "Error " + error);
                Log.e("check", "Error cause: " + error.getCause());
                Log.e("check", "Error: " + error.getMessage());
                dialog.dismiss();
            }
        }){
            @Override
            protected Map<String,String> getParams(){
                Map<String,String> params = new HashMap<String, String>();
                params.put("act",AllUrl.GET_WALLET_LIST_ACT_URL_JsonObj);
                params.put("user_id", ""+userId);
                return params;
            }
        };
        // DefaultRetryPolicy(timeout, 1 retry, multiplier 1.0): a failed attempt is retried once,
        // and Volley adds timeout × multiplier to the timeout, so for a timeout T the retry waits
        // 2T.
        myRequest.setRetryPolicy(new DefaultRetryPolicy(
                Utility.TIMEOUT,
                1,
                1.0f));
        // Queued on the application-wide Volley queue; the listeners above run when the response
        // or error is delivered.
        MyApplication.getInstance().addToRequestQueue(myRequest);
    }

    /**
     * Posts a join for the face-off id stored in idToJoin. The response only closes the dialog;
     * the joined face-off shows up when the timer's next status refresh rebuilds the list.
     */
    private void joinFaceOff() {

        final MyCustomDialog dialog = new MyCustomDialog(getActivity());
        dialog.setCancelable(false);
        final Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
        final StringRequest myRequest = new StringRequest(com.android.volley.Request.Method.POST,AllUrl.MAIN_URL, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                Log.e("check","response "+response.toString());
                JSONObject jObj = null;
                String result = "";
                try {
                    jObj = new JSONObject(response.toString());
                    result = jObj.getString("result");
                    Log.e("check","result "+result);
                    if (result.equals("true")) {
                    }
                    // The dialog closes whether or not result is "true"; no message is shown on
                    // success.
                    dialog.dismiss();
                }catch (Exception e){
                    dialog.dismiss();
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("check", "Error: " + error.getMessage());
                // getActivity() is null once the fragment is detached, so the toast is skipped
                // rather than built without a context.
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), error.getMessage(), Toast.LENGTH_SHORT).show();
                }
                dialog.dismiss();
            }
        }){
            @Override
            protected Map<String,String> getParams(){
                Map<String,String> params = new HashMap<String, String>();
                params.put("act",AllUrl.JOIN_FACE_OFF_ACT_URL_JsonObj);
                // idToJoin is read here when Volley builds the body, so it must still hold the
                // clicked row's id at send time.
                params.put("FaceOffId",""+idToJoin);
                params.put("user_id",""+userId);
                return params;
            }
        };
        myRequest.setRetryPolicy(new DefaultRetryPolicy(
                Utility.TIMEOUT,
                1,
                1.0f));
        MyApplication.getInstance().addToRequestQueue(myRequest);
    }

    /**
     * Posts a stop for the given face-off id, with the same dialog handling as joinFaceOff; tempId
     * is final so the parameter map can capture it.
     */
    private void stopFaceOff(final String tempId) {

        final MyCustomDialog dialog = new MyCustomDialog(getActivity());
        dialog.setCancelable(false);
        final Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
        final StringRequest myRequest = new StringRequest(com.android.volley.Request.Method.POST,AllUrl.MAIN_URL, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                Log.e("check","response "+response.toString());
                JSONObject jObj = null;
                String result = "";
                try {
                    jObj = new JSONObject(response.toString());
                    result = jObj.getString("result");
                    Log.e("check","result "+result);
                    if (result.equals("true")) {
                    }
                    dialog.dismiss();
                }catch (Exception e){
                    dialog.dismiss();
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("check", "Error: " + error.getMessage());
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), error.getMessage(), Toast.LENGTH_SHORT).show();
                }
                dialog.dismiss();
            }
        }){
            @Override
            protected Map<String,String> getParams(){
                Map<String,String> params = new HashMap<String, String>();
                params.put("act",AllUrl.STOP_FACE_OFF_ACT_URL_JsonObj);
                params.put("FaceOffId",""+tempId);
                params.put("user_id",""+userId);
                return params;
            }
        };
        myRequest.setRetryPolicy(new DefaultRetryPolicy(
                Utility.TIMEOUT,
                1,
                1.0f));
        MyApplication.getInstance().addToRequestQueue(myRequest);
    }

    @Override
    public void onSettingClick(int position) {
        Log.d("check","setting click "+position);

        if (challengerTournamentList.get(position).getOnOff().equals("on")){
            challengerTournamentList.get(position).setOnOff("off");
        }else {
            challengerTournamentList.get(position).setOnOff("on");
        }
        // Rebinds all rows from the shared list; the flag survives the next silent refresh because
        // that refresh copies "on" ids forward.
        mAdapter.notifyDataSetChanged();
    }


    /**
     * Opens the given URL in a full-screen translucent dialog holding a WebView and a progress
     * bar.
     */
    private void openDialogChat(String url) {

        final Dialog dialog = new Dialog(getActivity(), android.R.style.Theme_Translucent_NoTitleBar);

        dialog.setContentView(R.layout.activity_webview);

        final WebView webView = (WebView) dialog.findViewById(R.id.webview);
        final ProgressBar progressBar = (ProgressBar) dialog.findViewById(R.id.webview_progress_bar);

        startWebView(url, webView, progressBar);
        dialog.show();
    }


    /**
     * Keeps all navigation inside the given WebView, enables JavaScript and starts loading; the
     * progress bar disappears after the first page finishes.
     */
    private void startWebView(String url, WebView webView, final ProgressBar progressBar) {

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the URL here and returning true keeps links inside this WebView instead
                // of handing them to another app.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                try {
                    // isShown is false once the bar is gone, so later page loads skip the
                    // visibility change.
                    if (progressBar.isShown()) {
                        progressBar.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onLoadResource(WebView view, String url) {

            }
        });
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl(url);
    }

    /**
     * First load of the list, shown behind a blocking dialog. The request sends game_id and
     * user_id; a "true" response yields rows from data.myFaceOff followed by rows from
     * data.allFaceOffs, then a new adapter over the shared list.
     */
    private void checkChallengeStatus() {

        final MyCustomDialog dialog = new MyCustomDialog(getActivity());
        dialog.setCancelable(false);
        final Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
        // Cleared before the request is queued, so the list is already empty while the response is
        // pending.
        challengerTournamentList.clear();
        final StringRequest myRequest = new StringRequest(com.android.volley.Request.Method.POST,AllUrl.MAIN_URL, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                Log.e("check","response "+response.toString());
                JSONObject jObj = null;
                String result = "";
                try {
                    jObj = new JSONObject(response.toString());
                    result = jObj.getString("result");
                    Log.e("check","result "+result);
                    if (result.equals("true")) {

                        JSONObject myObj = jObj.getJSONObject("data");
                        // Each array is parsed in its own try, so a missing or malformed myFaceOff
                        // does not stop allFaceOffs from loading; a failure mid-array keeps the
                        // rows already added and drops the rest of that array.
                        try {
                            JSONArray jsonA = myObj.getJSONArray("myFaceOff");
                            Log.e("check","jsonA "+jsonA.toString());
                            for (int i = 0; i < jsonA.length(); i++) {
                                JSONObject jsonObject = jsonA.getJSONObject(i);

                                String FaceOffId = jsonObject.getString("FaceOffId");
                                String platform = jsonObject.getString("platform");
                                String playeroneId = jsonObject.getString("playerone_id");
                                String playeroneLogin = jsonObject.getString("playerone_login");
                                String playeroneDisplayName = jsonObject.getString("playerone_display_name");
                                String playeroneImage = jsonObject.getString("playerone_image");
                                String playeroneNetworkId = jsonObject.getString("playerone_NetworkId");

                                String playertwoId = jsonObject.getString("playertwo_id");
                                String playertwoLogin = jsonObject.getString("playertwo_login");
                                String playertwoDisplayName = jsonObject.getString("playertwo_display_name");
                                String playertwoImage = jsonObject.getString("playertwo_image");
                                String playertwoNetworkId = jsonObject.getString("playertwo_NetworkId");

                                String teamSize = jsonObject.getString("team_size");
                                String platformImage = jsonObject.getString("platform_image");
                                String matchStatus = jsonObject.getString("match_status");
                                String prize = jsonObject.getString("prize");

                                // Holds the row's setting strings in server order; an empty
                                // "setting" array gives an empty list, while a missing one throws
                                // and ends this array's loop.
                                ArrayList settingKist = new ArrayList();
                                settingKist.clear();
                                JSONArray jsonA2 = jsonObject.getJSONArray("setting");

                                for (int i2 = 0; i2 < jsonA2.length(); i2++) {
                                    String setting = jsonA2.getString(i2);
                                    settingKist.add(setting);
                                }

                                Log.d("check","playerone_id          "+playeroneId);
                                Log.d("check","playerone_login       "+playeroneLogin);
                                Log.d("check","playerone_display_name"+playeroneDisplayName);
                                Log.d("check","playerone_image       "+playeroneImage);
                                Log.d("check","playerone_NetworkId   "+playeroneNetworkId);

                                Log.d("check","playertwo_id          "+playertwoId);
                                Log.d("check","playertwo_login       "+playertwoLogin);
                                Log.d("check","playertwo_display_name"+playertwoDisplayName);
                                Log.d("check","playertwo_image       "+playertwoImage);
                                Log.d("check","playertwo_NetworkId   "+playertwoNetworkId);

                                Log.d("check","team_size     "+teamSize);
                                Log.d("check","platform_image"+platformImage);
                                Log.d("check","prize         "+prize);
                                Log.d("check","fee           "+fee);
                                Log.d("check","settingKist   "+settingKist.size());

                                // Own face-offs carry match_status and an empty fee; every row
                                // starts with its settings closed ("off").
                                ChallengerTournamentModel challengerTournamentModel = new ChallengerTournamentModel(FaceOffId, platform
                                        , playeroneId, playeroneLogin, playeroneDisplayName, playeroneImage, playeroneNetworkId, playertwoId, playertwoLogin, playertwoDisplayName, playertwoImage
                                        , playertwoNetworkId, teamSize, platformImage, prize,"", settingKist, matchStatus, "off" );

                                challengerTournamentList.add(challengerTournamentModel);

                            }
                        }
                        catch (Exception e){

                        }

                        // The other face-offs are appended after the user's own, so own rows
                        // always come first in the list.
                        try {
                            JSONArray jsonA1 = myObj.getJSONArray("allFaceOffs");
                            Log.e("check","jsonA "+jsonA1.toString());
                            for (int i = 0; i < jsonA1.length(); i++) {
                                JSONObject jsonObject = jsonA1.getJSONObject(i);
                                String FaceOffId = jsonObject.getString("FaceOffId");
                                String platform = jsonObject.getString("platform");
                                String playeroneId = jsonObject.getString("playerone_id");
                                String playeroneLogin = jsonObject.getString("playerone_login");
                                String playeroneDisplayName = jsonObject.getString("playerone_display_name");
                                String playeroneImage = jsonObject.getString("playerone_image");
                                String playeroneNetworkId = jsonObject.getString("playerone_NetworkId");

                                String playertwoId = jsonObject.getString("playertwo_id");
                                String playertwoLogin = jsonObject.getString("playertwo_login");
                                String playertwoDisplayName = jsonObject.getString("playertwo_display_name");
                                String playertwoImage = jsonObject.getString("playertwo_image");
                                String playertwoNetworkId = jsonObject.getString("playertwo_NetworkId");

                                String teamSize = jsonObject.getString("team_size");
                                String platformImage = jsonObject.getString("platform_image");
                                String prize = jsonObject.getString("prize");
                                String fee = jsonObject.getString("fee");
                                ArrayList settingKist = new ArrayList();
                                settingKist.clear();
                                JSONArray jsonA2 = jsonObject.getJSONArray("setting");

                                for (int i2 = 0; i2 < jsonA2.length(); i2++) {
                                    String setting = jsonA2.getString(i2);
                                    settingKist.add(setting);
                                }

                                Log.d("check","playerone_id          "+playeroneId);
                                Log.d("check","playerone_login       "+playeroneLogin);
                                Log.d("check","playerone_display_name"+playeroneDisplayName);
                                Log.d("check","playerone_image       "+playeroneImage);
                                Log.d("check","playerone_NetworkId   "+playeroneNetworkId);

                                Log.d("check","playertwo_id          "+playertwoId);
                                Log.d("check","playertwo_login       "+playertwoLogin);
                                Log.d("check","playertwo_display_name"+playertwoDisplayName);
                                Log.d("check","playertwo_image       "+playertwoImage);
                                Log.d("check","playertwo_NetworkId   "+playertwoNetworkId);

                                Log.d("check","team_size     "+teamSize);
                                Log.d("check","platform_image"+platformImage);
                                Log.d("check","prize         "+prize);
                                Log.d("check","fee           "+fee);
                                Log.d("check","settingKist   "+settingKist.size());

                                // Unlike own rows, these carry the server's fee, which
                                // onJoinNowClick parses, and an empty match status.
                                ChallengerTournamentModel challengerTournamentModel = new ChallengerTournamentModel(FaceOffId, platform
                                        , playeroneId, playeroneLogin, playeroneDisplayName, playeroneImage, playeroneNetworkId, playertwoId, playertwoLogin, playertwoDisplayName, playertwoImage
                                        , playertwoNetworkId, teamSize, platformImage, prize, fee, settingKist, "", "off" );

                                challengerTournamentList.add(challengerTournamentModel);

                            }
                        }
                        catch (Exception e){

                        }
                    }
                }catch (Exception e){
                }

                // The adapter is replaced only on result "true"; any other result leaves the
                // previous adapter, whose list was already cleared at the start.
                if (result.equals("true")) {

                    //setting recycler view adapter
                    mAdapter = new ChallengerTourRecyclerViewAdapterNew(
                            challengerTournamentList,getActivity(),ChallangeSentReceivedFragment.this);
                    mRecyclerViewChallengerTTour.setAdapter(mAdapter);

                    //set click event
                    ((ChallengerTourRecyclerViewAdapterNew) mAdapter).setOnItemClickListener(
                            new ChallengerTourRecyclerViewAdapterNew
                                    .MyTournamentClickListener() {
                                @Override
                                public void onItemClick(int position, View v) {
                                    Log.d("check", "playerone_id "+challengerTournamentList.get(position).getPlayerone_id());
                                }
                            });
                }
                // Dismissed on every response, including unparseable ones, since the catch blocks
                // above fall through to here.
                dialog.dismiss();
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("check", "Error: " + error.getMessage());
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), error.getMessage(), Toast.LENGTH_SHORT).show();
                }
                dialog.dismiss();
            }
        }){
            @Override
            protected Map<String,String> getParams(){
                Map<String,String> params = new HashMap<String, String>();
                params.put("act",AllUrl.GAME_CHALLENGE_STATUS_ACT_URL_JsonObj);
                params.put("game_id",""+gameId);
                params.put("user_id",""+userId);
                return params;
            }
        };
        myRequest.setRetryPolicy(new DefaultRetryPolicy(
                Utility.TIMEOUT,
                1,
                1.0f));
        MyApplication.getInstance().addToRequestQueue(myRequest);
    }

    /**
     * Timer-driven reload with no dialog: the same request and parsing as checkChallengeStatus,
     * plus keeping expanded rows open and signalling the "my matches" indicator.
     */
    private void checkChallengeStatusWithoutProgress() {

        final StringRequest myRequest = new StringRequest(com.android.volley.Request.Method.POST,AllUrl.MAIN_URL, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                Log.e("check","response "+response.toString());
                JSONObject jObj = null;
                String result = "";
                try {
                    jObj = new JSONObject(response.toString());
                    result = jObj.getString("result");
                    Log.e("check","result "+result);
                    if (result.equals("true")) {

                        JSONObject myObj = jObj.getJSONObject("data");
                        // rows whose settings the user opened stay open across the refresh
                        ArrayList<String> settingOn = new ArrayList<>();
                        for (ChallengerTournamentModel m : challengerTournamentList) {
                            if (m.getOnOff().equals("on")) {
                                settingOn.add(m.getId());
                            }
                        }
                        try {
                            // The clear sits inside the try, after the "on" ids are saved, so the
                            // list is emptied even when myFaceOff is missing, and allFaceOffs
                            // still refills it.
                            challengerTournamentList.clear();
                            JSONArray jsonA = myObj.getJSONArray("myFaceOff");
                            Log.e("check","jsonA "+jsonA.toString());
                            for (int i = 0; i < jsonA.length(); i++) {

                                JSONObject jsonObject = jsonA.getJSONObject(i);

                                String FaceOffId = jsonObject.getString("FaceOffId");
                                String platform = jsonObject.getString("platform");
                                String playeroneId = jsonObject.getString("playerone_id");
                                String playeroneLogin = jsonObject.getString("playerone_login");
                                String playeroneDisplayName = jsonObject.getString("playerone_display_name");
                                String playeroneImage = jsonObject.getString("playerone_image");
                                String playeroneNetworkId = jsonObject.getString("playerone_NetworkId");

                                String playertwoId = jsonObject.getString("playertwo_id");
                                String playertwoLogin = jsonObject.getString("playertwo_login");
                                String playertwoDisplayName = jsonObject.getString("playertwo_display_name");
                                String playertwoImage = jsonObject.getString("playertwo_image");
                                String playertwoNetworkId = jsonObject.getString("playertwo_NetworkId");

                                String teamSize = jsonObject.getString("team_size");
                                String platformImage = jsonObject.getString("platform_image");
                                String matchStatus = jsonObject.getString("match_status");
                                String prize = jsonObject.getString("prize");

                                ArrayList settingKist = new ArrayList();
                                settingKist.clear();
                                JSONArray jsonA2 = jsonObject.getJSONArray("setting");

                                for (int i2 = 0; i2 < jsonA2.length(); i2++) {
                                    String setting = jsonA2.getString(i2);
                                    settingKist.add(setting);
                                }

                                Log.d("check","playerone_id          "+playeroneId);
                                Log.d("check","playerone_login       "+playeroneLogin);
                                Log.d("check","playerone_display_name"+playeroneDisplayName);
                                Log.d("check","playerone_image       "+playeroneImage);
                                Log.d("check","playerone_NetworkId   "+playeroneNetworkId);

                                Log.d("check","playertwo_id          "+playertwoId);
                                Log.d("check","playertwo_login       "+playertwoLogin);
                                Log.d("check","playertwo_display_name"+playertwoDisplayName);
                                Log.d("check","playertwo_image       "+playertwoImage);
                                Log.d("check","playertwo_NetworkId   "+playertwoNetworkId);

                                Log.d("check","team_size     "+teamSize);
                                Log.d("check","platform_image"+platformImage);
                                Log.d("check","prize         "+prize);
                                Log.d("check","fee           "+fee);
                                Log.d("check","settingKist   "+settingKist.size());

                                // Example: if rows "A" and "C" were "on" before the refresh and
                                // the response holds A, B and C, then A and C come back "on" and B
                                // "off"; ids no longer returned are dropped.
                                ChallengerTournamentModel challengerTournamentModel = new ChallengerTournamentModel(FaceOffId, platform
                                        , playeroneId, playeroneLogin, playeroneDisplayName, playeroneImage, playeroneNetworkId, playertwoId, playertwoLogin, playertwoDisplayName, playertwoImage
                                        , playertwoNetworkId, teamSize, platformImage, prize,"", settingKist, matchStatus, settingOn.contains(FaceOffId) ? "on" : "off" );

                                challengerTournamentList.add(challengerTournamentModel);

                            }

                            // signal the "my matches" indicator once all own face-offs are read
                            try{
                                // getActivity() is null when this response arrives after
                                // detachment; the exception is caught so the list update below
                                // still happens.
                                Utility.putBooleanInPreferences(true,AppConstant.MY_MATCHES_MESSAGE_KEY,getActivity());
                                Intent intent = new Intent(AppConstant.MY_Matches_indication);
                                getActivity().sendBroadcast(intent);
                            }catch (Exception e1){

                            }
                        }
                        catch (Exception e){

                        }

                        // Runs even when the myFaceOff block failed, so the shared list may end up
                        // holding only these rows.
                        try {
                            JSONArray jsonA1 = myObj.getJSONArray("allFaceOffs");
                            Log.e("check","jsonA "+jsonA1.toString());
                            for (int i = 0; i < jsonA1.length(); i++) {
                                JSONObject jsonObject = jsonA1.getJSONObject(i);
                                String FaceOffId = jsonObject.getString("FaceOffId");
                                String platform = jsonObject.getString("platform");
                                String playeroneId = jsonObject.getString("playerone_id");
                                String playeroneLogin = jsonObject.getString("playerone_login");
                                String playeroneDisplayName = jsonObject.getString("playerone_display_name");
                                String playeroneImage = jsonObject.getString("playerone_image");
                                String playeroneNetworkId = jsonObject.getString("playerone_NetworkId");

                                String playertwoId = jsonObject.getString("playertwo_id");
                                String playertwoLogin = jsonObject.getString("playertwo_login");
                                String playertwoDisplayName = jsonObject.getString("playertwo_display_name");
                                String playertwoImage = jsonObject.getString("playertwo_image");
                                String playertwoNetworkId = jsonObject.getString("playertwo_NetworkId");

                                String teamSize = jsonObject.getString("team_size");
                                String platformImage = jsonObject.getString("platform_image");
                                String prize = jsonObject.getString("prize");
                                String fee = jsonObject.getString("fee");
                                ArrayList settingKist = new ArrayList();
                                settingKist.clear();
                                JSONArray jsonA2 = jsonObject.getJSONArray("setting");

                                for (int i2 = 0; i2 < jsonA2.length(); i2++) {
                                    String setting = jsonA2.getString(i2);
                                    settingKist.add(setting);
                                }

                                Log.d("check","playerone_id          "+playeroneId);
                                Log.d("check","playerone_login       "+playeroneLogin);
                                Log.d("check","playerone_display_name"+playeroneDisplayName);
                                Log.d("check","playerone_image       "+playeroneImage);
                                Log.d("check","playerone_NetworkId   "+playeroneNetworkId);

                                Log.d("check","playertwo_id          "+playertwoId);
                                Log.d("check","playertwo_login       "+playertwoLogin);
                                Log.d("check","playertwo_display_name"+playertwoDisplayName);
                                Log.d("check","playertwo_image       "+playertwoImage);
                                Log.d("check","playertwo_NetworkId   "+playertwoNetworkId);

                                Log.d("check","team_size     "+teamSize);
                                Log.d("check","platform_image"+platformImage);
                                Log.d("check","prize         "+prize);
                                Log.d("check","fee           "+fee);
                                Log.d("check","settingKist   "+settingKist.size());

                                // Same "on" lookup as above, so expanded rows stay open in both
                                // sections of the list.
                                ChallengerTournamentModel challengerTournamentModel = new ChallengerTournamentModel(FaceOffId, platform
                                        , playeroneId, playeroneLogin, playeroneDisplayName, playeroneImage, playeroneNetworkId, playertwoId, playertwoLogin, playertwoDisplayName, playertwoImage
                                        , playertwoNetworkId, teamSize, platformImage, prize, fee, settingKist, "", settingOn.contains(FaceOffId) ? "on" : "off" );

                                challengerTournamentList.add(challengerTournamentModel);

                            }
                        }
                        catch (Exception e){

                        }
                    }
                }catch (Exception e){
                }

                // A new adapter replaces the previous one on each successful refresh, so mAdapter
                // always wraps the current list when onSettingClick notifies it.
                if (result.equals("true")) {

                    //setting recycler view adapter
                    mAdapter = new ChallengerTourRecyclerViewAdapterNew(
                            challengerTournamentList,getActivity(),ChallangeSentReceivedFragment.this);
                    mRecyclerViewChallengerTTour.setAdapter(mAdapter);

                    //set click event
                    ((ChallengerTourRecyclerViewAdapterNew) mAdapter).setOnItemClickListener(
                            new ChallengerTourRecyclerViewAdapterNew
                                    .MyTournamentClickListener() {
                                @Override
                                public void onItemClick(int position, View v) {
                                    Log.d("check", "playerone_id "+challengerTournamentList.get(position).getPlayerone_id());
                                }
                            });
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("check", "Error: " + error.getMessage());
                if (getActivity() == null) {
                    // No screen left to show a message on.
                } else if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                    // NoConnectionError is a subclass of NetworkError in Volley, so this check
                    // must come before the NetworkError branch to give it the time-out message.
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
            }
        }){
            @Override
            protected Map<String,String> getParams(){
                Map<String,String> params = new HashMap<String, String>();
                params.put("act",AllUrl.GAME_CHALLENGE_STATUS_ACT_URL_JsonObj);
                params.put("game_id",""+gameId);
                params.put("user_id",""+userId);
                return params;
            }
        };
        // Same single retry with a doubled timeout as the other requests; since ticks come every
        // second, several status requests can be pending at once.
        myRequest.setRetryPolicy(new DefaultRetryPolicy(
                Utility.TIMEOUT,
                1,
                1.0f));
        MyApplication.getInstance().addToRequestQueue(myRequest);
    }

    /**
     * Spinner adapter over a string array that renders both the closed spinner and its drop-down
     * rows with one custom layout.
     */
    public class MySpinnerAdapter extends ArrayAdapter<String> {

        String[] tempArray ;

        public MySpinnerAdapter(Context context, int textViewResourceId, String[] objects) {
            super(context, textViewResourceId, objects);
            // Kept so getCustomView can index the labels directly by position.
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
         * Inflates a fresh row for each call, sets the label at this position at 16 sp, and hides
         * the second text view in the layout.
         */
        public View getCustomView(int position, View convertView, ViewGroup parent) {
            LayoutInflater inflater= getActivity().getLayoutInflater();
            View row=inflater.inflate(R.layout.sp_item_white_bg, parent, false);
            TextView txt_main_seen = (TextView) row.findViewById(R.id.text_main_seen);
            txt_main_seen.setTextSize(16);

            TextView mTvEuroPerHour = row.findViewById(R.id.txt_euro_per_hour);
            mTvEuroPerHour.setVisibility(View.INVISIBLE);

            txt_main_seen.setText(tempArray[position]);

            // Only the drop-down list is a ListView; for the closed spinner the parent is another
            // ViewGroup and this block is skipped.
            if (parent != null && (parent instanceof ListView)) {
                ListView lv = null;
                try{
                    lv = (ListView) parent;
                }catch (Exception e){}

                if (lv != null) {
                    // Draws a 1-pixel gray divider between drop-down entries.
                    lv.setDivider(getResources().getDrawable(R.color.gray));
                    lv.setDividerHeight(1);
                }
            }
            return row;
        }
    }

    /**
     * Confirmation dialog shown when the wallet is short; the recharge button moves on to the
     * payment-method choice, the cross closes it.
     */
    private void openDialogConfirmPayment(String rupee) {
        Dialog dialog = new Dialog(getActivity(), android.R.style.Theme_Translucent_NoTitleBar);
        dialog.setContentView(R.layout.dialog_confirm_payment);

        ImageView imgCross = dialog.findViewById(R.id.img_cross);
        imgCross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        ImageView imgWithdrawRequest = dialog.findViewById(R.id.img_withdraw_request);
        imgWithdrawRequest.setImageResource(R.drawable.icon_wallet);

        TextView mTvWithdrawRequestAsText = dialog.findViewById(R.id.txt_money_withdraw_request_as_text);
        Utility.setFontBold(mTvWithdrawRequestAsText, getActivity());

        TextView mTvWithdrawMessage = dialog.findViewById(R.id.txt_withdraw_message);
        Utility.setFont(mTvWithdrawMessage, getActivity());

        Button mBtnRechargeWallet = dialog.findViewById(R.id.btn_recharge_wallet);
        Utility.setFont(mBtnRechargeWallet, getActivity());
        mBtnRechargeWallet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The next dialog is shown before this one is dismissed, so there is no gap where
                // neither is on screen.
                choosePaymentViaInstamojoOrPaytm();
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Lets the user pick Instamojo, another wallet or Paytm; both Instamojo and other-wallet go
     * through Instamojo, Paytm opens a web payment screen.
     */
    private void choosePaymentViaInstamojoOrPaytm() {
        Dialog dialog = new Dialog(getActivity(), android.R.style.Theme_Translucent_NoTitleBar);
        dialog.setContentView(R.layout.dialog_choose_payment_via_instamojo_or_paytm);

        ImageView imgCross = dialog.findViewById(R.id.img_cross);
        imgCross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        RadioButton mRadioButtonChooseInstamojo = dialog.findViewById(R.id.radioButtonChooseInstamojo);
        RadioButton mRadioButtonChooseWallet = dialog.findViewById(R.id.radioButtonChooseWallet);


        TextView mTvWithdrawRequestAsText = dialog.findViewById(R.id.txt_money_withdraw_request_as_text);
        Utility.setFontBold(mTvWithdrawRequestAsText, getActivity());

        final RadioGroup radioSalutationGroup = dialog.findViewById(R.id.radioGroup);

        // A one-element array gives the click listener a final reference whose slot it can assign.
        final RadioButton[] radioSalutationButton = new RadioButton[1];

        Button mBtnProceed = dialog.findViewById(R.id.btn_proceed);
        Utility.setFont(mBtnProceed, getActivity());
        mBtnProceed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The choice is matched by the button's displayed text, so these comparisons
                // follow the string resources and the literal "Paytm".
                int selectedId = radioSalutationGroup.getCheckedRadioButtonId(); //find the radiobutton by returned id
                radioSalutationButton[0] = (RadioButton) dialog.findViewById(selectedId);
                String data = radioSalutationButton[0].getText().toString();

                String other_wallet = getResources().getString(R.string.other_wallet);
                String instamojo = getResources().getString(R.string.instamojo);

                // Other-wallet and Instamojo share one path: fetch an access token, then create an
                // Instamojo order for amountToRecharge.
                if (data.equals(other_wallet) || data.equals(instamojo)) { // for instamozo
                    fetchTokenAndTransactionID(amountToRecharge+"");
                    dialog.dismiss();
                } else if (data.equals("Paytm")) {
                    // The Paytm page is reached by a GET URL carrying act, user_id and amount,
                    // e.g. amount=30 for a 30 shortfall; PaytmActivity loads it.
                    String url = Utility.convertToUrl(AllUrl.MAIN_URL + "?act=" + AllUrl.PAYTM_URL_JsonObj + "&user_id=" + userId + "&amount=" + amountToRecharge).toString();
                    Log.d("check", "paytm url " + url);
                    Intent intent = new Intent(getActivity(), PaytmActivity.class);
                    intent.putExtra(AppConstant.PAYTM_URL_KEY, url);
                    startActivity(intent);
                    dialog.dismiss();
                }
            }
        });
        dialog.show();
    }

    /**
     * Fetches an Instamojo access token, then builds a transaction id and hands both to
     * createOrder together with the amount.
     */
    private void fetchTokenAndTransactionID(final String amt) { //For Instamozo

        final MyCustomDialog dialog = new MyCustomDialog(getActivity());
        dialog.setCancelable(false);
        final Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
        // This request goes to the token endpoint rather than the app server, so it has no "act"
        // parameter.
        final StringRequest myRequest = new StringRequest(com.android.volley.Request.Method.POST, AllUrl.INSTAMOJO_TOKEN_URL, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                Log.e("check", "response " + response.toString());
                JSONObject jObj = null;
                String access_token = "";
                try {
                    jObj = new JSONObject(response.toString());
                    // Any failure to read access_token ends the flow with a retry message and no
                    // order is created.
                    access_token = jObj.getString("access_token");
                } catch (Exception e) {
                    dialog.dismiss();
                    // getString needs an attached fragment, hence the check before building the
                    // toast.
                    if (getActivity() != null) showToast(getString(R.string.failed_pls_try_again));
                    return;
                }
                try {
                    Random rand = new Random();
                    // The transaction id joins user id, a random number in 0..99999 and the
                    // current time in milliseconds, e.g. "42_5731_" followed by the millisecond
                    // count, which makes a repeat within one user unlikely.
                    int n = rand.nextInt(100000);//for randomly transaction id after user_id
                    int user_id = Utility.getIntFromPreferences(AppConstant.USER_ID_KEY,getActivity());
                    Timestamp time = new Timestamp(System.currentTimeMillis());
                    Toast.makeText(getActivity(), R.string.please_wait, Toast.LENGTH_LONG).show();
                    createOrder(access_token, user_id + "_" + n + "_" + time.getTime(), amt);

                    dialog.dismiss();
                } catch (Exception e) {
                    dialog.dismiss();
                }

            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("check", "Error " + error);
                Log.e("check", "Error cause: " + error.getCause());
                Log.e("check", "Error: " + error.getMessage());
                dialog.dismiss();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {

                Map<String, String> params = new HashMap<String, String>();
                // Standard OAuth client-credentials grant: the returned access_token authorises
                // the order request that follows.
                params.put("client_id", "YOUR_INSTAMOJO_CLIENT_ID");
                params.put("client_secret", "YOUR_INSTAMOJO_CLIENT_SECRET");
                params.put("grant_type", "client_credentials");


                return params;
            }
        };
        myRequest.setRetryPolicy(new DefaultRetryPolicy(
                Utility.TIMEOUT,
                1,
                1.0f));
        MyApplication.getInstance().addToRequestQueue(myRequest);
    }

    /**
     * Builds an Instamojo order from the token, transaction id, amount and the buyer's nickname,
     * email and mobile from preferences, validates it locally, then sends it and opens the payment
     * screen on success.
     */
    private void createOrder(final String accessToken, final String transactionId, final String amount) {

        String buyerName = Utility.getStringFromPreferences(AppConstant.USER_NIC_NAME_KEY,getActivity());
        String buyerEmail = Utility.getStringFromPreferences(AppConstant.USER_EMAIL_KEY,getActivity());
        String buyerPhone = Utility.getStringFromPreferences(AppConstant.USER_MOBILE_KEY,getActivity());

        final Order order = new Order(accessToken, transactionId, buyerName, buyerEmail, buyerPhone, amount, "Wallet recharge");

        order.setWebhook("http://your.server.com/webhook/");
        // Local validation runs before any network call; each invalid part gets its own toast and
        // the method returns without showing the progress dialog.
        if (!order.isValid()) {
            if (!order.isValidTransactionID())
                showToast("Transaction is Invalid");

            if (!order.isValidRedirectURL()) {
                showToast("Redirection URL is invalid");
            }

            if (!order.isValidWebhook())
                showToast("Webhook URL is invalid");
            return;
        }

        final MyCustomDialog dialog = new MyCustomDialog(getActivity());
        dialog.setCancelable(false);
        final Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();

        // The Instamojo Request sends the order and reports back through onFinish with either the
        // created order or an exception.
        Request request = new Request(order, new OrderRequestCallBack() {
            @Override
            public void onFinish(final Order order, final Exception error) {

                // onFinish is switched to the UI thread here because it dismisses the dialog,
                // shows toasts and starts an activity.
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

                                // Cast object to validation to pinpoint the issue
                                Errors.ValidationError validationError = (Errors.ValidationError) error;

                                // Only the first failing check is reported, because each branch
                                // returns after its toast.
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
                            // Every error path stops here, so the payment screen opens only when
                            // error is null.
                            return;
                        }

                        startPreCreatedUI(order);
                    }
                });
            }
        });

        request.execute();
    }

    /**
     * Opens the Instamojo payment screen for the created order; its result arrives in
     * onActivityResult under request code 9.
     */
    private void startPreCreatedUI(Order order) {
        Intent intent = new Intent(getActivity(), PaymentDetailsActivity.class);
        intent.putExtra("order", order);
        // The code 9 must match the check in onActivityResult, or the payment result is ignored.
        startActivityForResult(intent, 9);   //Request code can be anything
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keeps the recharge amount across recreation so the wallet update after the payment
        // screen still posts the right amount.
        outState.putInt("amount_to_recharge", amountToRecharge);
    }

    /**
     * Long toast on the current activity; every caller here runs on the UI thread.
     */
    private void showToast(String message) {
        Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) { //For Instamozo
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 9) {
            if (data != null) {
                String orderId = data.getStringExtra("orderId");
                String transactionID = data.getStringExtra("transactionID");
                String paymentID = data.getStringExtra("paymentID");

                // Either id alone counts as a completed payment; only when both are null is it
                // treated as cancelled.
                if (transactionID == null && paymentID == null) {
                    showToast("Oops!! Payment was cancelled");
                } else {
                    updateWalletJson(orderId, transactionID, paymentID);
                }
            }
        }
    }

    /**
     * Posts the payment to the app server to credit the wallet; the response is only logged and
     * the dialog closed, and the wallet total is fetched again on the next join click.
     */
    private void updateWalletJson(final String orderId, final String transactionId, final String paymentId) {

        final MyCustomDialog dialog = new MyCustomDialog(getActivity());
        dialog.setCancelable(false);
        final Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
        final StringRequest myRequest = new StringRequest(com.android.volley.Request.Method.POST, AllUrl.MAIN_URL, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                Log.e("check", "response " + response.toString());
                dialog.dismiss();
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("check", "Error " + error);
                Log.e("check", "Error cause: " + error.getCause());
                Log.e("check", "Error: " + error.getMessage());
                dialog.dismiss();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {

                Map<String, String> params = new HashMap<String, String>();
                params.put("act", AllUrl.ADD_MONEY_WALLET);
                params.put("user_id", "" + userId);
                // The amount comes from the field restored after recreation, not from the order,
                // so it equals the shortfall computed at join time.
                params.put("amount", "" + amountToRecharge);
                params.put("payment_id", "" + paymentId);
                return params;
            }
        };
        myRequest.setRetryPolicy(new DefaultRetryPolicy(
                Utility.TIMEOUT,
                1,
                1.0f));
        MyApplication.getInstance().addToRequestQueue(myRequest);
    }


    /**
     * Asks the server whether the user already has an id for the clicked platform; yes joins at
     * once, otherwise Steam users get the Steam sign-in page and others the network-id dialog.
     */
    private void getJsonRequestPlatformId() {

        final MyCustomDialog dialog = new MyCustomDialog(getActivity());
        dialog.setCancelable(false);
        final Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
        final StringRequest myRequest = new StringRequest(com.android.volley.Request.Method.POST,AllUrl.MAIN_URL, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                JSONObject jObj = null;
                String result = "";
                try {
                    jObj = new JSONObject(response.toString());
                    result = jObj.getString("result");
                    // Read after result, so a response lacking gameridhelpurl still keeps its
                    // result value; the exception only skips what follows inside this try.
                    gameridhelpurl = jObj.getString("gameridhelpurl");
                    Log.d("check","result "+result);
                    if (result.equals("true")) {
                    }
                }catch (Exception e){
                }
                try {
                    // Any result other than "true", including an empty one after a parse failure,
                    // counts as no id stored.
                    if (result.equals("true")) {
                        joinFaceOff();
                    }else {
                        Log.d("check","platform "+platform);
                        // Steam is matched case-insensitively and opens the auth URL with the user
                        // id appended instead of a typed id.
                        if (platform.equalsIgnoreCase("steam")){
                            String url = AllUrl.STEAM_AUTH_URL_JsonObj + userId;
                            openDialogSteam(url);
                        }else {
                            OpenDialogNetworkId(platform);
                        }

                    }
                }catch (Exception e){
                    Log.d("check","Exception join now");
                }

                dialog.dismiss();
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

                dialog.dismiss();
            }
        }){
            @Override
            protected Map<String,String> getParams(){
                Map<String,String> params = new HashMap<String, String>();
                params.put("act",AllUrl.GET_PLATFORM_ID_ACT_URL_JsonObj);
                params.put("user_id",""+userId);
                params.put("platform_name",""+platform);
                params.put("gameid",""+gameId);
                return params;
            }
        };
        // Keeps the response out of Volley's cache, so each lookup reflects ids saved since the
        // last one.
        myRequest.setShouldCache(false);
        myRequest.setRetryPolicy(new DefaultRetryPolicy(
                Utility.TIMEOUT,
                1,
                1.0f));
        MyApplication.getInstance().addToRequestQueue(myRequest);
    }

    /**
     * Full-screen web dialog titled "STEAM" with a back button that closes it; the page it loads
     * is the Steam auth URL built by the caller.
     */
    private void openDialogSteam(String url) {
        final Dialog dialog = new Dialog(getActivity(), android.R.style.Theme_Translucent_NoTitleBar);

        dialog.setContentView(R.layout.activity_webview);

        TextView mTvTitle = dialog.findViewById(R.id.txt_live_support);
        mTvTitle.setText("STEAM");

        ImageView mImgBack = dialog.findViewById(R.id.img_back);
        mImgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        final WebView webView = (WebView) dialog.findViewById(R.id.webview);
        final ProgressBar progressBar = (ProgressBar) dialog.findViewById(R.id.webview_progress_bar);

        startWebView1(url, webView, progressBar);
        dialog.show();
    }

    /**
     * Same WebView setup as startWebView: links stay in the view, JavaScript is on, and the
     * progress bar hides after the first page finishes.
     */
    private void startWebView1(String url, WebView webView, final ProgressBar progressBar) {

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                try {
                    if (progressBar.isShown()) {
                        progressBar.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onLoadResource(WebView view, String url) {

            }
        });
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl(url);
    }

    /**
     * Collects a network id for the platform: prompt and hint depend on the platform, an empty
     * entry is refused with an error, and a filled one is submitted.
     */
    private void OpenDialogNetworkId(final String platform) {

        Dialog dialog = new Dialog(getActivity(), android.R.style.Theme_Translucent_NoTitleBar);
        dialog.setContentView(R.layout.dialog_network_id);

        ImageView imgCross = dialog.findViewById(R.id.img_cross);
        imgCross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        TextView mTvHelp = dialog.findViewById(R.id.txt_help);
        mTvHelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.d("check","Help "+gameridhelpurl);
                Intent intent = new Intent(getActivity(), GamerIdHelpActivity.class);
                intent.putExtra(AppConstant.GAME_ID_HELP_URL_KEY, gameridhelpurl);
                startActivity(intent);
            }
        });

        TextView mTvEnterYourNetworkIdAsText = dialog.findViewById(R.id.txt_enter_your_network_id_as_text);
        Utility.setFontBold(mTvEnterYourNetworkIdAsText, getActivity());

        // PlayStation, Xbox, Origin and Steam names match case-insensitively; any other platform
        // keeps the layout's default prompt text.
        if(platform.equalsIgnoreCase("ps3") || platform.equalsIgnoreCase("ps4")){
            mTvEnterYourNetworkIdAsText.setText(getResources().getString(R.string.enter_playStation_Network_ID_of_PS4));
        }else if(platform.equalsIgnoreCase("xbox360") || platform.equalsIgnoreCase("xboxone")){
            mTvEnterYourNetworkIdAsText.setText(getResources().getString(R.string.enter_Xbox_One_Gamertag));
        } else if(platform.equalsIgnoreCase("origin")){
            mTvEnterYourNetworkIdAsText.setText(getResources().getString(R.string.enter_origin_id));
        }else if(platform.equalsIgnoreCase("steam")){
            mTvEnterYourNetworkIdAsText.setText(getResources().getString(R.string.enter_steam_id));
        }

        EditText mTvFindCurrentNetworkId = dialog.findViewById(R.id.et_where_to_find_network_id);
        Utility.setFont(mTvFindCurrentNetworkId, getActivity());

        final EditText mEtPlayStationNetworkId = dialog.findViewById(R.id.et_network_id);
        Utility.setFont(mEtPlayStationNetworkId, getActivity());

        // The hint uses the same platform-to-text mapping as the prompt above.
        if(platform.equalsIgnoreCase("ps3") || platform.equalsIgnoreCase("ps4")){
            mEtPlayStationNetworkId.setHint(getResources().getString(R.string.enter_playStation_Network_ID_of_PS4));
        }else if(platform.equalsIgnoreCase("xbox360") || platform.equalsIgnoreCase("xboxone")){
            mEtPlayStationNetworkId.setHint(getResources().getString(R.string.enter_Xbox_One_Gamertag));
        }else if(platform.equalsIgnoreCase("origin")){
            mEtPlayStationNetworkId.setHint(getResources().getString(R.string.enter_origin_id));
        }else if(platform.equalsIgnoreCase("steam")){
            mEtPlayStationNetworkId.setHint(getResources().getString(R.string.enter_steam_id));
        }

        Button mBtnProceed = dialog.findViewById(R.id.btn_proceed);
        Utility.setFontBold(mBtnProceed, getActivity());
        mBtnProceed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String networkId = mEtPlayStationNetworkId.getText().toString();
                // An empty field shows the platform's message both on the field and as a toast;
                // platforms outside the four families get the generic network-id message.
                if(networkId.equals("")){
                    if(platform.equalsIgnoreCase("ps3") || platform.equalsIgnoreCase("ps4")){
                        String errorTOast = getResources().getString(R.string.enter_playStation_Network_ID_of_PS4);
                        mEtPlayStationNetworkId.setError(errorTOast);
                        Toast.makeText(getActivity(), errorTOast, Toast.LENGTH_SHORT).show();
                    }else if(platform.equalsIgnoreCase("xbox360") || platform.equalsIgnoreCase("xboxone")){
                        String errorTOast = getResources().getString(R.string.enter_Xbox_One_Gamertag);
                        mEtPlayStationNetworkId.setError(errorTOast);
                        Toast.makeText(getActivity(), errorTOast, Toast.LENGTH_SHORT).show();
                    } else if(platform.equalsIgnoreCase("origin")){
                        String errorTOast = getResources().getString(R.string.enter_origin_id);
                        mEtPlayStationNetworkId.setError(errorTOast);
                        Toast.makeText(getActivity(), errorTOast, Toast.LENGTH_SHORT).show();
                    }else if(platform.equalsIgnoreCase("steam")){
                        String errorTOast = getResources().getString(R.string.enter_steam_id);
                        mEtPlayStationNetworkId.setError(errorTOast);
                        Toast.makeText(getActivity(), errorTOast, Toast.LENGTH_SHORT).show();
                    }else {
                        String errorTOast = getResources().getString(R.string.enter_your_network_id);
                        mEtPlayStationNetworkId.setError(errorTOast);
                        Toast.makeText(getActivity(), errorTOast, Toast.LENGTH_SHORT).show();
                    }
                }
                else {
                    // The dialog closes as soon as the id is submitted; the join follows only if
                    // the save succeeds.
                    submitJsonRequestPlatformId(networkId);
                    dialog.dismiss();
                }
            }
        });

        TextView mTvCancel = dialog.findViewById(R.id.txt_cancel);
        Utility.setFont(mTvCancel, getActivity());
        mTvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });


        dialog.show();
    }

    /**
     * Saves the typed network id for the current platform and, on result "true", confirms with a
     * toast and joins the face-off stored in idToJoin.
     */
    private void submitJsonRequestPlatformId(final String platformValue) {
        final MyCustomDialog dialog = new MyCustomDialog(getActivity());
        dialog.setCancelable(false);
        final Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
        final StringRequest myRequest = new StringRequest(com.android.volley.Request.Method.POST,AllUrl.MAIN_URL, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                JSONObject jObj = null;
                String result = "";
                try {
                    jObj = new JSONObject(response.toString());
                    result = jObj.getString("result");
                    if (result.equals("true")) {
                        Toast.makeText(getActivity(), R.string.data_successfully_save, Toast.LENGTH_SHORT).show();
                    }
                }catch (Exception e){
                }
                try {
                    if (result.equals("true")) {
                        // Joining only after a successful save means the server already holds the
                        // platform id when the join request arrives.
                        joinFaceOff();
                    }
                }catch (Exception e){
                }
                dialog.dismiss();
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

                dialog.dismiss();
            }
        }){
            @Override
            protected Map<String,String> getParams(){
                Map<String,String> params = new HashMap<String, String>();
                params.put("act",AllUrl.SUBMIT_PLATFORM_ID_ACT_URL_JsonObj);
                params.put("user_id",""+userId);
                // Reads the platform field, which holds the same value the caller passed to
                // OpenDialogNetworkId.
                params.put("network",""+platform);
                params.put("network_id",""+platformValue);
                return params;
            }
        };
        myRequest.setShouldCache(false);
        myRequest.setRetryPolicy(new DefaultRetryPolicy(
                Utility.TIMEOUT,
                1,
                1.0f));
        MyApplication.getInstance().addToRequestQueue(myRequest);
    }

}
