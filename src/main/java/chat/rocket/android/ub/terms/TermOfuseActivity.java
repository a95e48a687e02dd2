/*
 * Fetches the terms-of-use text from the server and shows it as formatted HTML in a scrollable
 * text view. `onCreate` sets the status bar, creates the progress view and wires the header icons
 * through `findById`, then starts the request. The request must come after `findById`, because the
 * response listener writes into `mTxtRules`. On success the `tnc` field of the JSON reply is
 * rendered. On failure a toast names the Volley error class. Both paths hide the progress view.
 */
package chat.rocket.android.ub.terms;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import chat.rocket.android.R;
import chat.rocket.android.ub.MyApplication;
import chat.rocket.android.ub.drawer.DrawerActivity;
import chat.rocket.android.ub.game.NotificationBellActivity;
import chat.rocket.android.ub.utility.AllUrl;
import chat.rocket.android.ub.utility.AppSetting;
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
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class TermOfuseActivity extends DrawerActivity {
    //Declaration of data member
    MyProgressDialog progressDialog;
    /**
     * Assigned in `findById`; the response listener sets its text, so it must exist before the
     * request completes.
     */
    TextView mTxtRules;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.term_of_use_layout);
        changeStatusBarColor();
        progressDialog = new MyProgressDialog();
        findById();
        getJsonRequestTermOfUse();
    }

    private void changeStatusBarColor() {
        Window window = this.getWindow();
        // clear FLAG_TRANSLUCENT_STATUS flag:
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // add FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS flag to the window
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.setStatusBarColor(getResources().getColor(R.color.black));
        }
    }

    private void findById()
    {
        // Bell icon opens the notifications screen
        ImageView imgBell = findViewById(R.id.img_bell);
        imgBell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("check", "Bell");
                Intent noti=new Intent(TermOfuseActivity.this, NotificationBellActivity.class);
                startActivity(noti);
            }
        });
        ImageView imgBack = findViewById(R.id.img_back);
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mTxtRules = (TextView)findViewById(R.id.txt_rules);
        // `ScrollingMovementMethod` lets the text view scroll its own long content rather than
        // relying on a surrounding scroll container.
        mTxtRules.setMovementMethod(new ScrollingMovementMethod());

    }

    private void getJsonRequestTermOfUse() {

        progressDialog.showProgressView(TermOfuseActivity.this);
            StringRequest myReq = new StringRequest(Request.Method.POST,
                    AllUrl.MAIN_URL,
                    new Response.Listener<String>() {
                        // `content` keeps its empty default when the reply is not JSON or lacks
                        // `tnc`, so a bad reply clears the text instead of crashing.
                        final String result = "";
                        JSONObject jObj = null;
                        String content ="";

                        @Override
                        public void onResponse(String response) {
                            Log.e("check", "response " + response);
                            try {
                                jObj = new JSONObject(response);
                                if (jObj != null) {
                                    content = jObj.getString("tnc");
                                }
                            } catch (Exception e) {
                            }
                            try{
                                // `Html.fromHtml` turns the server's markup into styled text; any
                                // exception is swallowed, so the view then keeps its previous
                                // text.
                                mTxtRules.setText(Html.fromHtml(content));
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

                    // Volley's `NoConnectionError` is a subclass of `NetworkError`, so it has to
                    // be tested first; it is reported as a time-out here. Errors of any other
                    // class show no toast but still hide the progress view.
                    if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                        Toast.makeText(TermOfuseActivity.this, "Time out error", Toast.LENGTH_LONG).show();
                    } else if (error instanceof AuthFailureError) {
                        Toast.makeText(TermOfuseActivity.this, "AuthFailureError", Toast.LENGTH_LONG).show();
                    } else if (error instanceof ServerError) {
                        Toast.makeText(TermOfuseActivity.this, "ServerError", Toast.LENGTH_LONG).show();
                    } else if (error instanceof NetworkError) {
                        Toast.makeText(TermOfuseActivity.this, "NetworkError", Toast.LENGTH_LONG).show();
                    } else if (error instanceof ParseError) {
                        Toast.makeText(TermOfuseActivity.this, "ParseError", Toast.LENGTH_LONG).show();

                    }
                    progressDialog.hideProgressView();

                }
            }) {

                   @Override
                   protected Map<String, String> getParams() throws AuthFailureError {
                        Map<String, String> params = new HashMap<String, String>();
                        params.put("act",AllUrl.TERM_AND_CONDITION);
                        // `app_type` tells the server which app variant is asking, so the matching
                        // terms text is returned.
                        params.put("app_type", AppSetting.PRO);
                        return params;
                   }
            };
            // Keeping the reply out of Volley's cache means every opening of this screen fetches
            // the current terms.
            myReq.setShouldCache(false);
            // Adding request to request queue
            myReq.setRetryPolicy(new DefaultRetryPolicy(Utility.TIMEOUT,
                    1,
                    (float) 1));
            MyApplication.getInstance().addToRequestQueue(myReq);
        }
}
