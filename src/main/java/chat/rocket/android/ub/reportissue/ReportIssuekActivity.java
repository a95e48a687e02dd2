/*
 * Lets a signed-in user report an issue by picking a type from a spinner, typing a comment and
 * posting both to the server. `onCreate` reads the launch extras and the stored user id, then
 * `findById` wires the views. The spinner listener stores the chosen type in `issueType`. The
 * submit button stores the text in `comment`, checks both and calls `feedbackJsonObjectRequest`,
 * whose Volley request reads those two fields to build its form body. Header icons open a WhatsApp
 * chat or the notifications screen, and `onResume` logs a screen view.
 */
package chat.rocket.android.ub.reportissue;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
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
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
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
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ReportIssuekActivity extends DrawerActivity {
    /**
     * These three values come from the launching intent in `onCreate`; they are not part of the
     * report request built below.
     */
    String game_id = "";
    String item_name = "";
    String item_id = "";
    /**
     * Sent as `user_id` in the report body; it is read once in `onCreate`, so it reflects the
     * preference value at that moment.
     */
    int userId;
    private Spinner mSpIssue;
    /**
     * Both values are filled in by listeners and read later by `getParams`, so they must be set
     * before `feedbackJsonObjectRequest` runs.
     */
    String issueType,comment;
    // array for Issues
    String[] testArrayIssue;
    MyProgressDialog progressDialog;
    // comment box
    AutoCompleteTextView txtComment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.report_issue_layout);
        Intent intent = getIntent();
        // `getStringExtra` returns null when the extra is absent, which replaces the empty-string
        // defaults above.
        game_id = intent.getStringExtra("game_id");
        item_name = intent.getStringExtra("item_name");
        item_id = intent.getStringExtra("item_id");
        ImageView imgBack = findViewById(R.id.img_back);
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        userId = Utility.getIntFromPreferences(AppConstant.USER_ID_KEY,ReportIssuekActivity.this);
        changeStatusBarColor();
        progressDialog = new MyProgressDialog();
        findById();
    }

    private void changeStatusBarColor() {
        Window window = this.getWindow();
        // clear FLAG_TRANSLUCENT_STATUS flag:
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // add FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS flag to the window
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // `setStatusBarColor` only exists from API 21; on older devices the window flags are still
        // changed but the colour stays as it was.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.setStatusBarColor(getResources().getColor(R.color.black));
        }
    }

    private void findById() {
        RelativeLayout rlWhatsApp=findViewById(R.id.rl_whatapp);
        rlWhatsApp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.d("check", "Bell");

                String userName=Utility.getStringFromPreferences(AppConstant.USER_NAME_KEY,ReportIssuekActivity.this);
                // This greeting becomes the prefilled chat text; `URLEncoder` below turns the
                // space after "Hi!" into "+".
                String message = "Hi! This is "+userName ;

                PackageManager packageManager = getPackageManager();
                Intent i = new Intent(Intent.ACTION_VIEW);

                // `URLEncoder.encode` declares a checked `UnsupportedEncodingException`, so the
                // URL is built inside the try.
                try {
                    String url="https://api.whatsapp.com/send?phone="+"+10000000000" +"&text=" + URLEncoder.encode(""+message, "UTF-8");
                    // Pinning the package sends the intent only to WhatsApp. If that app is not
                    // installed, `resolveActivity` returns null and the tap does nothing.
                    i.setPackage("com.whatsapp");
                    i.setData(Uri.parse(url));
                    if (i.resolveActivity(packageManager) != null) {
                        startActivity(i);
                    }
                } catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
        ImageView imgBell = findViewById(R.id.img_bell);
        imgBell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("check", "Bell");
                Intent noti=new Intent(ReportIssuekActivity.this, NotificationBellActivity.class);
                startActivity(noti);
            }
        });
        // initialization comment box
        txtComment = (AutoCompleteTextView)findViewById(R.id.txt_comment);
        Utility.setFont(txtComment,ReportIssuekActivity.this);
        // initialization issue spiner
        mSpIssue = (Spinner) findViewById(R.id.sp_issue_type);
        // The same array backs the adapter rows and the `issueType` lookup, so a spinner position
        // maps straight to its label.
        testArrayIssue = getResources().getStringArray(R.array.issue_array);
        MySpinnerAdapter mAdapter1 = new MySpinnerAdapter(this, R.layout.sp_item_hour_rate_custom,testArrayIssue);
        mSpIssue.setAdapter(mAdapter1);
        mSpIssue.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                // A spinner reports its initial selection once it is laid out, so `issueType`
                // normally holds the position 0 entry before the user touches it.
                issueType = testArrayIssue[position];
                // `selectedItemView` is a row built by `getCustomView`, so it always contains
                // `text_main_seen`.
                TextView text = (TextView) selectedItemView.findViewById(R.id.text_main_seen);
                selectedItemView.setBackground(getResources().getDrawable(R.drawable.only_border_bg));

                if (position == 0) {
                    text.setTextColor(getResources().getColor(R.color.black));
                } else {
                    text.setTextColor(getResources().getColor(R.color.black));
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {

            }

        });
        Button btnSubmit = (Button)findViewById(R.id.btn_submit);
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                comment = txtComment.getText().toString();
                // Submission is blocked only when the chosen label equals this exact literal, so
                // the placeholder entry in `issue_array` must keep that text.
                if(issueType.equals("Select Issue Type"))
                {
                    String msg = getResources().getString(R.string.please_select_issue_type);
                    Toast.makeText(ReportIssuekActivity.this,msg,Toast.LENGTH_LONG).show();
                }
                else if(comment.equals(""))
                {
                    String msg = getResources().getString(R.string.please_enter_comment);
                    Toast.makeText(ReportIssuekActivity.this,msg,Toast.LENGTH_LONG).show();
                }
                else{
                    feedbackJsonObjectRequest();
                }
            }
        });
    }

    /**
     * Both the closed spinner and its open drop-down are drawn with the same custom row, so one
     * styling path covers both.
     */
    public class MySpinnerAdapter extends ArrayAdapter<String> {

        String[] tempArray;
        public MySpinnerAdapter(Context context, int textViewResourceId,
                                String[] objects) {
            super(context, textViewResourceId, objects);
            tempArray = objects;
        }

        // Used for the rows of the open drop-down list
        @Override
        public View getDropDownView(int position, View convertView,
                                    ViewGroup parent) {
            return getCustomView(position, convertView, parent);
        }

        // Used for the collapsed spinner
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            return getCustomView(position, convertView, parent);
        }

        /**
         * A fresh row is inflated on every call and `convertView` is never reused; for a short
         * issue list this costs little.
         */
        public View getCustomView(int position, View convertView,
                                  ViewGroup parent) {
            // Inflating the layout for the custom Spinner
            LayoutInflater inflater = getLayoutInflater();
            View layout = inflater.inflate(R.layout.sp_item_hour_rate_custom,
                    parent, false);
            layout.setBackground(getResources().getDrawable(R.color.white));
            // Declaring and Typecasting the textview in the inflated layout
            TextView mTextHour = (TextView) layout
                    .findViewById(R.id.text_main_seen);
            TextView mTextEuro = (TextView) layout
                    .findViewById(R.id.txt_euro_per_hour);
            Utility.setFont(mTextHour,ReportIssuekActivity.this);
            Utility.setFont(mTextEuro,ReportIssuekActivity.this);
            // `INVISIBLE` hides the second label but keeps its space, so rows keep the width of
            // the shared row layout.
            mTextEuro.setVisibility(View.INVISIBLE);
            // Setting the text using the array
            mTextHour.setText(tempArray[position]);
            mTextHour.setTextColor(getResources().getColor(R.color.black));

            ListView listView = null;
            // Only the open drop-down hands in a `ListView` parent; the collapsed spinner does
            // not, so dividers are set only on the drop-down list.
            if (parent != null)
                if (parent instanceof ListView) {
                    try {
                        listView = (ListView) parent;
                    } catch (Exception e) {
                    }
                    if (listView != null) {
                        listView.setDivider(getResources().getDrawable(R.color.gray));
                        listView.setDividerHeight(1);
                    }
                }
            return layout;
        }
    }

    /**
     * Shows the progress view, then queues a form-encoded POST. Each listener path hides the
     * progress view again, so a request that never returns would leave it on screen.
     */
    private void feedbackJsonObjectRequest() {
        progressDialog.showProgressView(ReportIssuekActivity.this);
        StringRequest myReq = new StringRequest(Request.Method.POST,
                AllUrl.MAIN_URL,
                new Response.Listener<String>() {
                    String error;
                    // `result` starts empty, so when the response cannot be parsed the check below
                    // takes the failure branch.
                    String result = "";
                    JSONObject jObj;

                    @Override
                    public void onResponse(String response) {
                        Log.e("check", "response " + response);
                        try {
                            jObj = new JSONObject(response);
                            if (jObj != null) {
                                // `getString` throws when the key is missing, and the catch leaves
                                // `result` as "". A JSON boolean `true` also reads as the string
                                // "true".
                                result = jObj.getString("result");
                            }
                        } catch (Exception e) {
                        }
                        try {

                            if (result.equals("true")) {
                                Toast.makeText(ReportIssuekActivity.this, R.string.your_issue_has_been_reported_successfully, Toast.LENGTH_LONG).show();
                                // After a success only the comment box is cleared; the spinner
                                // keeps its chosen type for the next report.
                                txtComment.setText("");
                            } else {
                                Toast.makeText(ReportIssuekActivity.this, R.string.failed_pls_try_again, Toast.LENGTH_LONG).show();
                            }

                        } catch (Exception e) {
                            Toast.makeText(ReportIssuekActivity.this, R.string.failed_pls_try_again, Toast.LENGTH_LONG).show();
                        }
                        progressDialog.hideProgressView();
                    }
                },
                new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.e("check", "Error: " + error.getMessage());
                        // The toast shows Volley's raw error message, which may be empty for some
                        // errors.
                        Toast.makeText(getApplicationContext(),
                                error.getMessage(), Toast.LENGTH_SHORT).show();
                        progressDialog.hideProgressView();
                    }
                }) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Volley calls this when it builds the POST body, so it reads the `comment` and
                // `issueType` values stored just before the request was queued.
                Map<String, String> params = new HashMap<>();
                params.put("act", AllUrl.REPORT_ISSUE_ACT_URL_JsonObj);
                params.put("user_id", String.valueOf( userId));
                params.put("comment", comment);
                params.put("issue_type", issueType);
               return params;


            }

        };
        // Adding request to request queue

        myReq.setRetryPolicy(new DefaultRetryPolicy(Utility.TIMEOUT,
                1,
                (float) 1));
        MyApplication.getInstance().addToRequestQueue(myReq);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not just on first creation, so returning from the notifications
        // screen logs the view again.
        String name= getResources().getString(R.string.report_issue);
        MyApplication.getInstance().trackScreenView(name);
    }
}
