/*
 * Tells the server to drop a user from the online list when a broadcast arrives. It reads the
 * stored integer user id and POSTs it to AllUrl.MAIN_URL through Volley with a remove-online-user
 * action. Volley form-encodes the body from getParams, and the request goes on the
 * application-wide request queue. A response is only logged, and an error is logged and its
 * message also shown as a toast.
 */
package chat.rocket.android.ub;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import chat.rocket.android.ub.utility.AllUrl;
import chat.rocket.android.ub.utility.AppConstant;
import chat.rocket.android.ub.utility.Utility;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ShutdownReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d("check", "ShutdownReceiver UB");
        int deleteUser = Utility.getIntFromPreferences(AppConstant.USER_ID_KEY,context);
        // Concatenation turns the int id into text, so an id of 42 is sent as "42".
        removeonlineUser(""+deleteUser,context);


    }

    private void removeonlineUser(final String userDetail, final Context ctx){
        StringRequest stringRequest = new StringRequest(Request.Method.POST, AllUrl.MAIN_URL, new Response.Listener<String>() {
            int userId;
            String email, mobile, result;
            JSONObject jObj;

            @Override
            public void onResponse(String response) {
                Log.e("check", "response "+response.toString());


            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("check", "Error "+error);
                Log.e("check", "Error cause: "+error.getCause());
                Log.e("check", "Error: "+error.getMessage());
                Toast.makeText(ctx,error.getMessage(),Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                // The body carries two fields, act naming the remote operation and user_id holding
                // the id string.
                params.put("act", AllUrl.REMOVE_ONLINE_USER);
                params.put("user_id",userDetail);
                return params;
            }
        };
        // At most one retry after the first attempt. Volley grows the retry timeout by the backoff
        // multiplier of 1, which doubles it: if Utility.TIMEOUT were 5000 ms, the retry would wait
        // 10000 ms.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(Utility.TIMEOUT, 1, 1f));
        MyApplication.getInstance().addToRequestQueue(stringRequest);
    }


}
