/*
 * Fetches the game rules from the server and shows them in a scrollable text view on the drawer
 * screen. onCreate sets the layout, recolors the status bar and binds the text view, then posts
 * one Volley request whose only parameter is an "act" value. When the JSON reply's "result" is
 * "true", the success listener renders its "content" field as HTML. Both listeners hide the
 * progress view that was shown just before the request was queued.
 */
package chat.rocket.android.ub.play;

import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import chat.rocket.android.R;
import chat.rocket.android.ub.MyApplication;
import chat.rocket.android.ub.drawer.DrawerActivity;
import chat.rocket.android.ub.utility.AllUrl;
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

public class HowToPlayActivity extends DrawerActivity {
    TextView mTxtRules;
    /**
     * Created in onCreate before the request is built, shown when the request is queued and hidden
     * at the end of whichever listener runs.
     */
    MyProgressDialog progressDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.term_of_use_layout);
        changeStatusBarColor();
        progressDialog = new MyProgressDialog();
        findById();
        getJsonRequestTermOfUse();
    }

    /**
     * A window paints the setStatusBarColor color only when it draws its own bar background, so
     * the translucent flag is cleared and this flag is added first; the color call exists only
     * from API 21.
     */
    private void changeStatusBarColor() {
        Window window = this.getWindow();

        // clear FLAG_TRANSLUCENT_STATUS flag:
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        // add FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS flag to the window
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

        // finally change the color
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.setStatusBarColor(getResources().getColor(R.color.black));
        }
    }

    private void findById() {
        // Must run before getJsonRequestTermOfUse, because the success listener writes into
        // mTxtRules.
        mTxtRules = findViewById(R.id.txt_rules);
        // Lets long rule text scroll inside the view's own bounds.
        mTxtRules.setMovementMethod(new ScrollingMovementMethod());
    }

    private void getJsonRequestTermOfUse() {
        progressDialog.showProgressView(HowToPlayActivity.this);
        StringRequest jsonObjectRequest = new StringRequest(Request.Method.POST, AllUrl.MAIN_URL,
                new com.android.volley.Response.Listener<String>() {
                    JSONObject jObj = null;
                    String result = "", content = "";

                    @Override
                    public void onResponse(String response) {
                        Log.e("check", "response " + response);
                        try {
                            jObj = new JSONObject(response);
                            result = jObj.getString("result");
                            // Example: the reply {"result":"true"} without "content" throws here
                            // and shows the issue toast, and content stays "", so the view is
                            // later set to empty text.
                            if (result.equals("true")) {
                                content = jObj.getString("content");
                            }

                        } catch (Exception e) {
                            Toast.makeText(HowToPlayActivity.this, R.string.there_was_an_issue_pls, Toast.LENGTH_LONG).show();
                        }

                        // Runs even after a parse failure; result stays "" unless "result" was
                        // read, so the text is set only when the reply said "true".
                        try {
                            if (result.equals("true")) {
                                mTxtRules.setText(Html.fromHtml(content));
                            }
                        } catch (Exception e) {
                        }
                        progressDialog.hideProgressView();
                    }
                }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("check", "" + error.getCause());
                Log.e("check", "" + error.getMessage());
                Log.e("check", "" + error);
                Log.e("check", "" + error.toString());

                // In Volley, NoConnectionError is a subclass of NetworkError, so it is tested
                // before that branch to get the time-out message; a plain VolleyError matches no
                // branch and shows no toast.
                if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                    Toast.makeText(HowToPlayActivity.this, R.string.time_out_error_msg, Toast.LENGTH_LONG).show();
                } else if (error instanceof AuthFailureError) {
                    Toast.makeText(HowToPlayActivity.this, R.string.there_was_an_issue_pls, Toast.LENGTH_LONG).show();
                } else if (error instanceof ServerError) {
                    Toast.makeText(HowToPlayActivity.this, R.string.there_was_an_issue_pls, Toast.LENGTH_LONG).show();
                } else if (error instanceof NetworkError) {
                    Toast.makeText(HowToPlayActivity.this, R.string.there_was_an_issue_pls, Toast.LENGTH_LONG).show();
                } else if (error instanceof ParseError) {
                    Toast.makeText(HowToPlayActivity.this, R.string.there_was_an_issue_pls, Toast.LENGTH_LONG).show();
                }
                progressDialog.hideProgressView();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("act", AllUrl.HOW_TO_PLAY_ACT_URL_JsonObj);
                return params;
            }
        };
        // Tells Volley not to use its response cache, so each opening asks the server again.
        jsonObjectRequest.setShouldCache(false);
        // One retry with a backoff multiplier of 1.0, so the retry gets the same Utility.TIMEOUT
        // as the first try.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(Utility.TIMEOUT, 1, 1.0f));
        MyApplication.getInstance().addToRequestQueue(jsonObjectRequest);
    }
}
