/*
 * Sends the signed-in user's feedback text to the server and reports the outcome with a toast.
 * onCreate loads the user id from preferences and wires the back, bell and submit controls. Submit
 * trims the text, rejects an empty one, and otherwise starts one POST whose body is built from the
 * shared userId and comment fields. The response listener treats anything but a parsed result of
 * "true" as failure, and both listeners hide the progress view that the request showed.
 */
package chat.rocket.android.ub.feedback;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import chat.rocket.android.R;
import chat.rocket.android.ub.MyApplication;
import chat.rocket.android.ub.drawer.DrawerActivity;
import chat.rocket.android.ub.game.NotificationBellActivity;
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
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Drawer "Feedback": sends the user's comment with ub_feedback. Only a result of "true" counts as
 * sent; the comment box is then cleared.
 */
public class FeedbackActivity extends DrawerActivity {
    /**
     * Read once in onCreate; getParams sends it as text, so 42 becomes "42".
     */
    int userId;
    /**
     * Set by the submit click just before the request is queued and read back by getParams when
     * Volley builds the body, so it holds the trimmed text of the latest submit.
     */
    String comment;
    /**
     * Shown when the request starts and hidden by whichever listener runs, success or error.
     */
    MyProgressDialog progressDialog;
    // comment box
    AutoCompleteTextView txtComment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        ImageView imgBack = findViewById(R.id.img_back);
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Read before findById wires the submit button, so userId is set before any click can
        // reach getParams.
        userId = Utility.getIntFromPreferences(AppConstant.USER_ID_KEY, FeedbackActivity.this);
        changeStatusBarColor();
        progressDialog = new MyProgressDialog();
        findById();
    }

    /**
     * FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS must be on for setStatusBarColor to take effect; that call
     * exists only from Lollipop on, hence the version check.
     */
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

    private void findById() {
        ImageView imgBell = findViewById(R.id.img_bell);
        imgBell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("check", "Bell");
                Intent noti = new Intent(FeedbackActivity.this, NotificationBellActivity.class);
                startActivity(noti);
            }
        });
        // initialization comment box
        txtComment = (AutoCompleteTextView) findViewById(R.id.txt_comment);
        Utility.setFont(txtComment, FeedbackActivity.this);

        Button btnSubmit = (Button) findViewById(R.id.btn_submit);
        Utility.setFont(btnSubmit, FeedbackActivity.this);
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming makes a comment of only spaces count as empty: "   " becomes "" and the
                // toast is shown instead of a request.
                comment = txtComment.getText().toString().trim();
                if (comment.equals("")) {
                    String msg = getResources().getString(R.string.please_enter_comment);
                    Toast.makeText(FeedbackActivity.this, msg, Toast.LENGTH_LONG).show();
                } else {
                    feedbackJsonObjectRequest();
                }
            }
        });
    }

    /**
     * Each call builds a new request with fresh listener objects, so result starts as "" for every
     * send.
     */
    private void feedbackJsonObjectRequest() {
        progressDialog.showProgressView(FeedbackActivity.this);
        StringRequest myReq = new StringRequest(Request.Method.POST,
                AllUrl.MAIN_URL,
                new Response.Listener<String>() {
                    // Stays "" when the body is not JSON or lacks "result", which the check below
                    // treats as a failure.
                    String result = "";
                    JSONObject jObj;

                    @Override
                    public void onResponse(String response) {
                        Log.e("check", "response " + response);
                        try {
                            jObj = new JSONObject(response);
                            result = jObj.getString("result");
                        } catch (Exception e) {
                        }
                        if (result.equals("true")) {
                            Toast.makeText(FeedbackActivity.this, R.string.feedback_sent_successfully, Toast.LENGTH_LONG).show();
                            // Only a confirmed send clears the box; on failure the text stays so
                            // the user can submit it again.
                            txtComment.setText("");
                        } else {
                            Toast.makeText(FeedbackActivity.this, R.string.failed_pls_try_again, Toast.LENGTH_LONG).show();
                        }
                        progressDialog.hideProgressView();
                    }
                },
                new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.e("check", "Error " + error);
                        Log.e("check", "Error: " + error.getMessage());
                        // NoConnectionError is a subclass of Volley's NetworkError, so this branch
                        // must stay ahead of the NetworkError test for the time-out text to show;
                        // a plain VolleyError matches no branch and shows nothing.
                        if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                            Toast.makeText(FeedbackActivity.this, R.string.time_out_error_msg, Toast.LENGTH_LONG).show();
                        } else if (error instanceof AuthFailureError) {
                            Toast.makeText(FeedbackActivity.this, R.string.there_was_an_issue_pls, Toast.LENGTH_LONG).show();
                        } else if (error instanceof ServerError) {
                            Toast.makeText(FeedbackActivity.this, R.string.there_was_an_issue_pls, Toast.LENGTH_LONG).show();
                        } else if (error instanceof NetworkError) {
                            Toast.makeText(FeedbackActivity.this, R.string.there_was_an_issue_pls, Toast.LENGTH_LONG).show();
                        } else if (error instanceof ParseError) {
                            Toast.makeText(FeedbackActivity.this, R.string.there_was_an_issue_pls, Toast.LENGTH_LONG).show();
                        }
                        // Runs for every error type, including those that matched no toast branch.
                        progressDialog.hideProgressView();
                    }
                }) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Form fields for the shared endpoint: "act" selects the operation, the others
                // carry the user id and the trimmed comment.
                Map<String, String> params = new HashMap<>();
                params.put("act", AllUrl.FEEDBACK_JsonObj);
                params.put("user_id", String.valueOf(userId));
                params.put("comment", comment);
                return params;
            }

        };
        // One retry with backoff multiplier 1: Volley grows the timeout by timeout times
        // multiplier, so with TIMEOUT T the first try waits T and the retry 2T, sending the same
        // POST body again.
        myReq.setRetryPolicy(new DefaultRetryPolicy(Utility.TIMEOUT,
                1,
                (float) 1));
        // Queued on the app-wide queue; Volley delivers both listeners on the main thread, which
        // is why they can touch views and toasts directly.
        MyApplication.getInstance().addToRequestQueue(myReq);
    }

    /**
     * Reports the screen each time it comes to the front, named by the localized title string.
     */
    @Override
    protected void onResume() {
        super.onResume();
        String name = getResources().getString(R.string.feedback_title);
        MyApplication.getInstance().trackScreenView(name);
    }
}
