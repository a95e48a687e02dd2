/*
 * Lists the signed-in user's notifications fetched from the server and lets them be marked all
 * read. Both server calls are form POSTs to AllUrl.MAIN_URL, with an act value that picks the
 * operation and the user id from preferences. getJsonRequestNotification clears notificationList,
 * refills it from the JSON response and attaches a new NotificationRecyclerViewAdapter;
 * swipe-to-refresh and the read-all reload call it again. readAllNotification posts the read-all
 * action, then reloads the list once it gets a response. Both calls share the progress dialog and
 * the isRunning flag.
 */
package chat.rocket.android.ub.game;

import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import chat.rocket.android.R;
import chat.rocket.android.ub.MyApplication;
import chat.rocket.android.ub.drawer.DrawerActivity;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class NotificationBellActivity extends DrawerActivity implements
      FragmentManager.OnBackStackChangedListener {

   TextView mTvNoData;
   private RecyclerView mRecyclerView;
   private RecyclerView.Adapter mAdapter;
   private RecyclerView.LayoutManager mLayoutManager;
   MyProgressDialog progressDialog;
   int userId;
   /**
    * True from the start of either request until its response or error handler finishes.
    */
   boolean isRunning;
   /**
    * Rows handed to the adapter; emptied at the start of each load and refilled from the response.
    */
   ArrayList<NotificationModel> notificationList = new ArrayList<NotificationModel>();
   String gameId,networkid,gameName,gamePlatform,gameLogoUrl,price;
   boolean createads;

   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      setContentView(R.layout.notification_bell_layout);
      changeStatusBarColor();   //  change status bar color

      progressDialog = new MyProgressDialog();
      userIdFromPreference();
      // Both must run before the first load, because the response handler uses mTvNoData and
      // mRecyclerView.
      findByIds();

      recyclerWork();

      getJsonRequestNotification();
   }

   private void changeStatusBarColor() {
      Window window = getWindow();
      window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
      window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
         window.setStatusBarColor(getResources().getColor(R.color.black));
      }
   }

   private void userIdFromPreference() {
      userId = Utility.getIntFromPreferences(AppConstant.USER_ID_KEY, this);
      Log.d("check", "userId " + userId);
   }

   private void findByIds() {

      mTvNoData = (TextView) findViewById(R.id.txt_no_data);
      mTvNoData.setVisibility(View.INVISIBLE);

      ImageView imgBck = (ImageView) findViewById(R.id.img_back);

      imgBck.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            // on system back press
            finish();
         }
      });
   }

   private void recyclerWork() {

      TextView txtReadAll = (TextView) findViewById(R.id.txt_read_all);
      txtReadAll.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            readAllNotification();
         }
      });

      final SwipeRefreshLayout mSwipeRefreshLayout = (SwipeRefreshLayout)findViewById(R.id.activity_main_swipe_refresh_layout);
      mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
         @Override
         public void onRefresh() {
            // The swipe spinner is stopped at once, leaving the reload's progress dialog as the
            // only loading indicator.
            mSwipeRefreshLayout.setRefreshing(false);

            getJsonRequestNotification();
         }
      });

      mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view_challenge_ads);

      // linear list in portrait, two-column grid otherwise
      if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
         mLayoutManager = new LinearLayoutManager(this);
         mRecyclerView.setLayoutManager(mLayoutManager);
      } else {
         mLayoutManager = new GridLayoutManager(this, 2);
         mRecyclerView.setLayoutManager(mLayoutManager);
      }

      // screen diagonal in inches
      DisplayMetrics metrics = new DisplayMetrics();
      this.getWindowManager().getDefaultDisplay().getMetrics(metrics);

      // The int pixel count divided by the float dpi gives inches; for 1080x1920 pixels at 420
      // dpi, x is about 2.57 and y about 4.57, so the diagonal is about 5.24.
      float yInches = metrics.heightPixels/metrics.ydpi;
      float xInches = metrics.widthPixels/metrics.xdpi;
      double diagonalInches = Math.sqrt(xInches*xInches + yInches*yInches);
      // At 5.24 inches a portrait phone gets the linear list; a 1600x2560 screen at 320 dpi gives
      // 5 by 8 inches, about 9.43, and gets two columns in any orientation.
      if (diagonalInches>=6.5){
         // 6.5inch device or bigger
         mLayoutManager = new GridLayoutManager(this, 2);
         mRecyclerView.setLayoutManager(mLayoutManager);
      }else {
         // smaller device

         if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            mLayoutManager = new LinearLayoutManager(this);
            mRecyclerView.setLayoutManager(mLayoutManager);
         } else {
            mLayoutManager = new GridLayoutManager(this, 2);
            mRecyclerView.setLayoutManager(mLayoutManager);
         }

      }
   }

   private void getJsonRequestNotification() {
      isRunning = true;
      // Clearing first means a reload never appends to the old rows, and the existing adapter is
      // notified so the view updates before the response arrives.
      notificationList.clear();
      if (mAdapter != null) {
         mAdapter.notifyDataSetChanged();
      }

      progressDialog.showProgressView(this);

      StringRequest strReq = new StringRequest(Request.Method.POST,
         AllUrl.MAIN_URL, new Response.Listener<String>() {

         // These live on the listener, which each request creates anew; result starts empty so the
         // later equals check works even when parsing fails before result is read.
         JSONObject jObj = null;
         String result = "";

         @Override
         public void onResponse(String response) {

            Log.e("check", "response " + response);

            // jsonParsing
            try {
               jObj = new JSONObject(response);
               result = jObj.getString("result");
               Log.e("check", "result " + result);

               // Only the literal string "true" counts as success; any other value leaves the list
               // empty.
               if (result.equals("true")) {

                  JSONArray jsonA = jObj.getJSONArray("data");
                  Log.e("check", "jsonA " + jsonA.toString());

                  // Each item needs image, content, id and unread keys; a missing key throws, the
                  // loop stops, and the items parsed so far are still shown because result is
                  // already "true".
                  for (int i = 0; i < jsonA.length(); i++) {

                     JSONObject jsonOb = jsonA.getJSONObject(i);

                     // get Values
                     String getImage = jsonOb.getString("image");
                     String getContent = jsonOb.getString("content");
                     String getId = jsonOb.getString("id");
                     String getUnread = jsonOb.getString("unread");

                     Log.d("check", "image       " + getImage);
                     Log.d("check", "content     " + getContent);
                     Log.d("check", "id          " + getId);
                     Log.d("check", "unread      " + getUnread);
                     NotificationModel dbc = new NotificationModel(getImage, getContent, getId,
                        getUnread);

                     notificationList.add(dbc);
                  }
               }
            } catch (Exception e) {
            }
            // When result is anything other than "true", the adapter is not replaced and the
            // no-data label keeps its previous visibility.
            try {
               if (result.equals("true")) {
                  //adapter set
                  Log.e("check", "Notification list size " + notificationList.size());

                  // A new adapter is built on every successful load, so the click listener is
                  // attached again each time.
                  mAdapter = new NotificationRecyclerViewAdapter(notificationList,
                     NotificationBellActivity.this);
                  mRecyclerView.setAdapter(mAdapter);

                  noDataTextviewVisibleInvisible();

                  ((NotificationRecyclerViewAdapter) mAdapter)
                     .setOnItemClickListener(new NotificationRecyclerViewAdapter.MyFriendClickListener() {
                        @Override
                        public void onItemClick(int position, View v) {
                           // An item click only logs that notification's id.
                           Log.d("check", "userId " + notificationList.get(position)
                              .getId());
                        }
                     });

               }
            } catch (Exception e) {
               Log.d("check", "Exception " + e);
            }
            // Reached whatever happened in both try blocks, so the dialog always closes after a
            // response.
            progressDialog.hideProgressView();
            isRunning = false;
         }
      }, new Response.ErrorListener() {
         @Override
         public void onErrorResponse(VolleyError error) {

            Log.e("check", "" + error.getCause());
            Log.e("check", "" + error.getMessage());
            Log.e("check", "" + error);
            Log.e("check", "" + error.toString());

            // NoConnectionError is a subclass of NetworkError in Volley, so it must be tested
            // before the NetworkError branch to get the time-out message. An error of any other
            // type shows no toast.
            if (error instanceof TimeoutError || error instanceof NoConnectionError) {
               Toast.makeText(NotificationBellActivity.this, R.string.time_out_error_msg,
                  Toast.LENGTH_LONG).show();
            } else if (error instanceof AuthFailureError) {
               Toast.makeText(NotificationBellActivity.this, R.string.there_was_an_issue_pls,
                  Toast.LENGTH_LONG).show();
            } else if (error instanceof ServerError) {
               Toast.makeText(NotificationBellActivity.this, R.string.there_was_an_issue_pls,
                  Toast.LENGTH_LONG).show();
            } else if (error instanceof NetworkError) {
               Toast.makeText(NotificationBellActivity.this, R.string.there_was_an_issue_pls,
                  Toast.LENGTH_LONG).show();
            } else if (error instanceof ParseError) {
               Toast.makeText(NotificationBellActivity.this, R.string.there_was_an_issue_pls,
                  Toast.LENGTH_LONG).show();
            }

            isRunning = false;
            progressDialog.hideProgressView();
         }
      }) {

         @Override
         protected Map<String, String> getParams() throws AuthFailureError {
            // The form body the server reads; the int user id is turned into text by
            // concatenation.
            Map<String, String> params = new HashMap<String, String>();

            params.put("act", AllUrl.GET_NOTIFICATION_URL_JsonObj);
            params.put("userid", userId + "");

            return params;
         }
      };

      // Adding request to request queue
      strReq.setShouldCache(false);
      // Utility.TIMEOUT is the initial timeout in milliseconds, with Volley's default retry count
      // and backoff multiplier.
      strReq.setRetryPolicy(new DefaultRetryPolicy(Utility.TIMEOUT,
         DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
         DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
      // The request runs asynchronously, so callers return before the list is filled.
      MyApplication.getInstance().addToRequestQueue(strReq);
   }

   private void noDataTextviewVisibleInvisible() {
      // INVISIBLE rather than GONE keeps the label's space in the layout when there are rows.
      if (notificationList.size() > 0) {
         mTvNoData.setVisibility(View.INVISIBLE);
      } else {
         mTvNoData.setVisibility(View.VISIBLE);
      }
   }

   private void readAllNotification() {
      // Cleared by the response handler before the reload sets it again, or by the error handler.
      isRunning = true;

      progressDialog.showProgressView(this);

      StringRequest strReq = new StringRequest(Request.Method.POST,
         AllUrl.MAIN_URL, new Response.Listener<String>() {

         JSONObject jObj = null;
         String result = "";

         @Override
         public void onResponse(String response) {

            Log.e("check", "response " + response);

            // jsonParsing
            try {
               jObj = new JSONObject(response);
               // The result is only logged; the list is reloaded whatever it says.
               result = jObj.getString("result");
               Log.e("check", "result " + result);
            } catch (Exception e) {
            }
            progressDialog.hideProgressView();
            isRunning = false;
            // reload the list whatever the result
            try {
               // The reload shows its own progress dialog and sets isRunning, so this request's
               // dialog is hidden before the call.
               getJsonRequestNotification();
            } catch (Exception e) {
               Log.d("check", "Exception " + e);
            }
         }
      }, new Response.ErrorListener() {
         @Override
         public void onErrorResponse(VolleyError error) {

            Log.e("check", "" + error.getCause());
            Log.e("check", "" + error.getMessage());
            Log.e("check", "" + error);
            Log.e("check", "" + error.toString());

            // On error the list is not reloaded, so the rows already shown stay as they were.
            if (error instanceof TimeoutError || error instanceof NoConnectionError) {
               Toast.makeText(NotificationBellActivity.this, R.string.time_out_error_msg,
                  Toast.LENGTH_LONG).show();
            } else if (error instanceof AuthFailureError) {
               Toast.makeText(NotificationBellActivity.this, R.string.there_was_an_issue_pls,
                  Toast.LENGTH_LONG).show();
            } else if (error instanceof ServerError) {
               Toast.makeText(NotificationBellActivity.this, R.string.there_was_an_issue_pls,
                  Toast.LENGTH_LONG).show();
            } else if (error instanceof NetworkError) {
               Toast.makeText(NotificationBellActivity.this, R.string.there_was_an_issue_pls,
                  Toast.LENGTH_LONG).show();
            } else if (error instanceof ParseError) {
               Toast.makeText(NotificationBellActivity.this, R.string.there_was_an_issue_pls,
                  Toast.LENGTH_LONG).show();
            }

            isRunning = false;
            progressDialog.hideProgressView();
         }
      }) {

         @Override
         protected Map<String, String> getParams() throws AuthFailureError {
            Map<String, String> params = new HashMap<String, String>();

            // Same form shape as the load request; only the act value differs.
            params.put("act", AllUrl.READ_ALL_NOTIFICATION_URL_JsonObj);
            params.put("userid", userId + "");

            return params;
         }
      };

      // Adding request to request queue
      strReq.setShouldCache(false);
      strReq.setRetryPolicy(new DefaultRetryPolicy(Utility.TIMEOUT,
         DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
         DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
      MyApplication.getInstance().addToRequestQueue(strReq);
   }

   @Override
   public void onBackStackChanged() {

   }
}
