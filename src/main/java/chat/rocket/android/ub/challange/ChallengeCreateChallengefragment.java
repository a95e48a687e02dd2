/*
 * Builds the challenge screen for the game whose id, platform and logo URL are stored in
 * preferences. onCreateView reads those values and calls init, which wires the header controls and
 * three tab rows and places the ads tab's fragment in the shared container. It then calls
 * checkChallengeStatus, whose POST response shows or hides the over-time banner and stores the
 * status flag. Tab taps all go through onClick, which recolours the three rows and swaps a new
 * child fragment into the container. init must run before the status request, because the response
 * callback uses the banner view that init assigns.
 */
package chat.rocket.android.ub.challange;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import chat.rocket.android.R;
import chat.rocket.android.ub.MyApplication;
import chat.rocket.android.ub.game.HowToPlayChallengeActivity;
import chat.rocket.android.ub.reportissue.ReportIssuekActivity;
import chat.rocket.android.ub.tournaments.CustomVolleyRequest;
import chat.rocket.android.ub.utility.AllUrl;
import chat.rocket.android.ub.utility.AppConstant;
import chat.rocket.android.ub.utility.Utility;
import chat.rocket.android.ub.view.MyCustomDialog;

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
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Implements View.OnClickListener so the three tab rows share one handler, onClick, which tells
 * them apart by view id.
 */
public class ChallengeCreateChallengefragment extends Fragment implements View.OnClickListener {

    Button btnReportIssue;
    /**
     * Read from preferences in onCreateView; the report-issue intent and the status request's
     * "game_id" parameter both use it.
     */
    String gameId;
    String gamePlatform;

    /**
     * Holds the most recently created child fragment; each tab switch replaces it with a new
     * instance.
     */
    Fragment mfrag;
    /**
     * Reassigned before every swap, because a FragmentTransaction can only be committed once.
     */
    FragmentTransaction mFragTranaction;
    FragmentManager mFragManager;
    LinearLayout mLLBattleChallenge;
    RelativeLayout mRlChallengeAds, mRlOnlinePlayer, mRlChallenges;
    TextView mTvChallengeAds, mTvOnlinePlayer, mTvChallenges, mTvSendReceieve;

    /**
     * Set only when the server's "result" is "true", and read in that same response callback.
     */
    String game_challenge_status;
    NetworkImageView imgLogo;

    /**
     * Banner that is visible only when the server reports the challenge status as anything other
     * than "true".
     */
    RelativeLayout rl_challenge_over_time;

    int userId;

    public ChallengeCreateChallengefragment() {
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.challenge_create_challenge_fragment_layout, container, false);

        // These are plain field reads, so the click handlers and request parameters see whatever
        // values are stored here when the view is created.
        gameId = Utility.getStringFromPreferences(AppConstant.GAME_ID_KEY, getActivity());
        gamePlatform = Utility.getStringFromPreferences(AppConstant.GAME_PLATFORM_KEY, getActivity());

        Log.d("check", "ChallengeCreateChallengefragment gameId " + gameId);
        Log.d("check", "ChallengeCreateChallengefragment gamePlatform " + gamePlatform);


        // The views must be bound first, because the status response changes
        // rl_challenge_over_time.
        init(rootView);

        // Starts the network check; the result arrives asynchronously after the view has been
        // returned.
        checkChallengeStatus();

        return rootView;
    }

    private void init(View rootView) {
        btnReportIssue = (Button) rootView.findViewById(R.id.btn_report_issue);
        Utility.setFont(btnReportIssue, getActivity());
        btnReportIssue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getActivity(), ReportIssuekActivity.class);
                i.putExtra("game_id", gameId);
                i.putExtra("item_name", AppConstant.ITEM_CHALLENGE);
                // No single item is attached to the report, so item_id is sent as an empty string.
                i.putExtra("item_id", "");
                startActivity(i);
            }
        });

        rl_challenge_over_time = (RelativeLayout) rootView.findViewById(R.id.rl_challenge_over_time);
        // Starts hidden until the status response decides whether it should be shown.
        rl_challenge_over_time.setVisibility(View.GONE);

        TextView txt_challenge_over_time = (TextView) rootView.findViewById(R.id.txt_challenge_over_time);
        Utility.setFont(txt_challenge_over_time, getActivity());

        TextView txt_how_to_play = (TextView) rootView.findViewById(R.id.txt_how_to_play);
        txt_how_to_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getActivity(), HowToPlayChallengeActivity.class);
                startActivity(i);
            }
        });

        ImageView img_back = (ImageView) rootView.findViewById(R.id.img_back);
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("check", "ChallengeCreateChallengefragment back");
                // Finishes the whole host activity rather than popping this fragment.
                getActivity().finish();
            }
        });

        imgLogo = (NetworkImageView) rootView.findViewById(R.id.img_logo);
        String logoUrl = Utility.getStringFromPreferences(AppConstant.GAME_LOGO_URL_KEY, getActivity());
        // loadImage returns without loading anything when the stored URL is empty, so the view
        // keeps its layout image.
        loadImage(imgLogo, logoUrl);

        mRlChallengeAds = (RelativeLayout) rootView.findViewById(R.id.rl_challenge_ads);
        mRlOnlinePlayer = (RelativeLayout) rootView.findViewById(R.id.rl_online_player);
        mRlChallenges = (RelativeLayout) rootView.findViewById(R.id.rl_challenges);

        mRlChallengeAds.setOnClickListener(this);
        mRlOnlinePlayer.setOnClickListener(this);
        mRlChallenges.setOnClickListener(this);


        mTvChallengeAds = (TextView) rootView.findViewById(R.id.txt_challenge_ads);
        mTvOnlinePlayer = (TextView) rootView.findViewById(R.id.txt_online_player);
        mTvChallenges = (TextView) rootView.findViewById(R.id.txt_challenges);
        mTvSendReceieve = (TextView) rootView.findViewById(R.id.txt_send_receive);

        Utility.setFont(mTvChallengeAds, getActivity());
        Utility.setFont(mTvOnlinePlayer, getActivity());
        Utility.setFont(mTvChallenges, getActivity());
        Utility.setFont(mTvSendReceieve, getActivity());


        mLLBattleChallenge = (LinearLayout) rootView.findViewById(R.id.ll_challenge_crate_challenge);


        // The activity's fragment manager performs every tab swap; the container id refers to a
        // view inside this fragment's layout.
        mFragManager = getActivity().getSupportFragmentManager();

        mRlChallengeAds.setBackgroundColor(getResources().getColor(R.color.red));
        mRlOnlinePlayer.setBackgroundColor(getResources().getColor(R.color.light_pink_color));
        mRlChallenges.setBackgroundColor(getResources().getColor(R.color.light_pink_color));
        mTvChallengeAds.setTextColor(getResources().getColor(R.color.black));
        mTvOnlinePlayer.setTextColor(getResources().getColor(R.color.black));
        mTvChallenges.setTextColor(getResources().getColor(R.color.white));

        mRlChallengeAds.setBackgroundColor(getResources().getColor(R.color.light_pink_color));
        mRlOnlinePlayer.setBackgroundColor(getResources().getColor(R.color.light_pink_color));
        mRlChallenges.setBackgroundColor(getResources().getColor(R.color.red));
        mTvChallengeAds.setTextColor(getResources().getColor(R.color.black));
        mTvOnlinePlayer.setTextColor(getResources().getColor(R.color.black));
        mTvSendReceieve.setTextColor(getResources().getColor(R.color.white));
        mTvChallenges.setTextColor(getResources().getColor(R.color.white));

        mFragTranaction = mFragManager.beginTransaction();
        mfrag = new ChallangeSentReceivedFragment();
        mFragTranaction.replace(R.id.ll_challenge_crate_challenge, mfrag);
        mFragTranaction.commit();

        // Each block overwrites the colours set by the earlier ones, so this final block decides
        // the first state: the ads row is red with white text and the other rows are pink with
        // black text.
        mRlChallengeAds.setBackgroundColor(getResources().getColor(R.color.red));
        mRlOnlinePlayer.setBackgroundColor(getResources().getColor(R.color.light_pink_color));
        mRlChallenges.setBackgroundColor(getResources().getColor(R.color.light_pink_color));
        mTvChallengeAds.setTextColor(getResources().getColor(R.color.white));
        mTvOnlinePlayer.setTextColor(getResources().getColor(R.color.black));
        mTvChallenges.setTextColor(getResources().getColor(R.color.black));
        mTvSendReceieve.setTextColor(getResources().getColor(R.color.black));

        mFragTranaction = mFragManager.beginTransaction();

        // This replace comes after the earlier commit, so ChallangeAdsFragment is what ends up in
        // the container when the screen opens.
        mfrag = new ChallangeAdsFragment();
        mFragTranaction.replace(R.id.ll_challenge_crate_challenge, mfrag);
        mFragTranaction.commit();

        // Writes an empty string under this key every time the view is created, clearing any
        // earlier value.
        Utility.putStringIntInPreferences("", AppConstant.CHALLENGE_TOUANAMENT_OPEN_KEY, getActivity());


    }

    @Override
    public void onClick(View v) {
        // Every case follows one pattern: the chosen row turns red with a white label, the others
        // turn light pink with black labels, and a fresh fragment replaces the container's
        // content.
        switch (v.getId()) {

            case R.id.rl_challenge_ads:
                Log.d("check", "job");

                mRlChallengeAds.setBackgroundColor(getResources().getColor(R.color.red));
                mRlOnlinePlayer.setBackgroundColor(getResources().getColor(R.color.light_pink_color));
                mRlChallenges.setBackgroundColor(getResources().getColor(R.color.light_pink_color));
                mTvChallengeAds.setTextColor(getResources().getColor(R.color.white));
                mTvOnlinePlayer.setTextColor(getResources().getColor(R.color.black));
                mTvChallenges.setTextColor(getResources().getColor(R.color.black));
                mTvSendReceieve.setTextColor(getResources().getColor(R.color.black));

                mFragTranaction = mFragManager.beginTransaction();

                mfrag = new ChallangeAdsFragment();
                mFragTranaction.replace(R.id.ll_challenge_crate_challenge, mfrag);
                mFragTranaction.commit();
                break;

            // The online-player tab shows ChallengeOnlineUserFragment.
            case R.id.rl_online_player:
                Log.d("check", "Avail");

                mRlChallengeAds.setBackgroundColor(getResources().getColor(R.color.light_pink_color));
                mRlOnlinePlayer.setBackgroundColor(getResources().getColor(R.color.red));
                mRlChallenges.setBackgroundColor(getResources().getColor(R.color.light_pink_color));
                mTvChallengeAds.setTextColor(getResources().getColor(R.color.black));
                mTvOnlinePlayer.setTextColor(getResources().getColor(R.color.white));
                mTvChallenges.setTextColor(getResources().getColor(R.color.black));
                mTvSendReceieve.setTextColor(getResources().getColor(R.color.black));

                mFragTranaction = mFragManager.beginTransaction();

                mfrag = new ChallengeOnlineUserFragment();
                mFragTranaction.replace(R.id.ll_challenge_crate_challenge, mfrag);
                mFragTranaction.commit();

                break;

            // The challenges tab is the only one that turns mTvSendReceieve white, together with
            // its own label.
            case R.id.rl_challenges:
                Log.d("check", "Avail");

                mRlChallengeAds.setBackgroundColor(getResources().getColor(R.color.light_pink_color));
                mRlOnlinePlayer.setBackgroundColor(getResources().getColor(R.color.light_pink_color));
                mRlChallenges.setBackgroundColor(getResources().getColor(R.color.red));

                mTvChallengeAds.setTextColor(getResources().getColor(R.color.black));
                mTvOnlinePlayer.setTextColor(getResources().getColor(R.color.black));
                mTvChallenges.setTextColor(getResources().getColor(R.color.white));
                mTvSendReceieve.setTextColor(getResources().getColor(R.color.white));

                mFragTranaction = mFragManager.beginTransaction();

                mfrag = new ChallangeSentReceivedFragment();
                mFragTranaction.replace(R.id.ll_challenge_crate_challenge, mfrag);
                mFragTranaction.commit();

                break;
        }
    }

    /**
     * url must not be null, because equals is called on it; an empty string skips loading.
     */
    private void loadImage(NetworkImageView imageView, String url) {

        if (url.equals(""))
            return;

        ImageLoader imageLoader = CustomVolleyRequest.getInstance(getContext()).getImageLoader();

        int errorImage = R.drawable.default_game_tournament_icon;

        // The same drawable serves as both the default and the error image, so it appears while
        // the image loads and again if loading fails; setImageUrl then binds the URL to the view.
        imageLoader.get(url, ImageLoader.getImageListener(imageView, errorImage, errorImage));
        imageView.setImageUrl(url, imageLoader);
    }

    private void checkChallengeStatus() {
        // A non-cancelable dialog blocks the screen until one of the two listeners dismisses it,
        // which each listener does on every path.
        final MyCustomDialog dialog = new MyCustomDialog(getActivity());
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();

        // Every call goes to AllUrl.MAIN_URL, and the "act" parameter in getParams selects the
        // server action.
        StringRequest sr = new StringRequest(Request.Method.POST,AllUrl.MAIN_URL, new Response.Listener<String>() {
            String result;
            JSONObject jObj;

            @Override
            public void onResponse(String response) {
                Log.e("check", "response " + response);

                // Any parse failure, such as a missing key or invalid JSON, sets result to null,
                // so the branch below is skipped and only the dialog is dismissed.
                try {
                    jObj = new JSONObject(response);
                    result = jObj.getString("result");
                    Log.e("check", "result " + result);
                    if (result.equals("true")) {
                        JSONObject data = jObj.getJSONObject("data");
                        game_challenge_status = data.getString("game_challenge_status");
                    }

                } catch (Exception e) {
                    result = null;
                }

                // For example, {"result":"true","data":{"game_challenge_status":"false"}} takes
                // the else branch: the banner becomes visible and "false" is stored under
                // CHALLENGE_STATUS_KEY.
                if ("true".equals(result)) {
                    if (game_challenge_status.equals("true")) {
                        rl_challenge_over_time.setVisibility(View.GONE);
                        // An exception from the preference write is swallowed, so the dialog
                        // dismissal below still runs.
                        try {
                            Utility.putStringIntInPreferences("true", AppConstant.CHALLENGE_STATUS_KEY, getActivity());
                        } catch (Exception e) {

                        }
                    } else {
                        rl_challenge_over_time.setVisibility(View.VISIBLE);
                        try {
                            Utility.putStringIntInPreferences("false", AppConstant.CHALLENGE_STATUS_KEY, getActivity());
                        } catch (Exception e) {

                        }
                    }
                }

                dialog.dismiss();

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                Log.e("check", "Error: " + error.getMessage());

                // The fragment may already be detached when the reply arrives; then no toast is
                // shown, but the dialog is still dismissed.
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
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("act", AllUrl.GAME_PLATFORM_CHALLENGE_STATUS_ACT_URL_JsonObj);
                // String concatenation turns a null gameId into the text "null" rather than
                // leaving the parameter out.
                params.put("game_id", "" + gameId);
                params.put("network", "" + gamePlatform);
                return params;
            }
        };
        // Allows one retry with backoff multiplier 1, so under Volley's DefaultRetryPolicy the
        // retry waits up to twice Utility.TIMEOUT.
        sr.setRetryPolicy(new DefaultRetryPolicy(
                Utility.TIMEOUT,
                1,
                1));
        // Adding request to request queue
        MyApplication.getInstance().addToRequestQueue(sr);
    }
}
