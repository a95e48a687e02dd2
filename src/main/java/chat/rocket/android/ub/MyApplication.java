package chat.rocket.android.ub;

import android.app.Application;
import android.text.TextUtils;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import chat.rocket.android.ub.utility.AllUrl;

/**
 * The app's Application (named in the manifest). It holds the one Volley RequestQueue that the
 * screens add their requests to, and applies the server setting to AllUrl at start.
 */
public class MyApplication extends Application {

    public static final String TAG = MyApplication.class.getSimpleName();

    /**
     * The server the URLs in AllUrl are written for.
     */
    private static final String DEFAULT_SERVER = "https://www.gamehub.example";

    /**
     * System property naming another server, e.g. "http://127.0.0.1:8089". Unset, AllUrl stays as
     * written.
     */
    private static final String SERVER_PROPERTY = "app.server";

    /**
     * Start of the other servers' URLs in AllUrl, which the setting moves along with DEFAULT_SERVER.
     */
    private static final String OTHER_SERVERS = "https://";

    private static MyApplication mInstance;

    private RequestQueue mRequestQueue;

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
        applyServerSetting();
    }

    public static synchronized MyApplication getInstance() {
        return mInstance;
    }

    public RequestQueue getRequestQueue() {
        if (mRequestQueue == null) {
            mRequestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        return mRequestQueue;
    }

    public <T> void addToRequestQueue(Request<T> req) {
        req.setTag(TAG);
        getRequestQueue().add(req);
    }

    /**
     * No analytics service is used, so a screen view is only logged.
     */
    public void trackScreenView(String screenName) {
        Log.d(TAG, "screen view " + screenName);
    }

    /**
     * Replaces DEFAULT_SERVER at the start of every public static String field of AllUrl with the
     * server the property names, and puts any other server's URL under its host name there
     * ("https://host/path" becomes server + "/host/path"). Fields holding bare action names are left alone.
     */
    private void applyServerSetting() {
        String server = System.getProperty(SERVER_PROPERTY);
        if (TextUtils.isEmpty(server)) {
            return;
        }
        while (server.endsWith("/")) {
            server = server.substring(0, server.length() - 1);
        }
        for (Field field : AllUrl.class.getFields()) {
            int modifiers = field.getModifiers();
            if (!Modifier.isStatic(modifiers) || Modifier.isFinal(modifiers) || field.getType() != String.class) {
                continue;
            }
            try {
                String value = (String) field.get(null);
                if (value != null && value.startsWith(DEFAULT_SERVER)) {
                    field.set(null, server + value.substring(DEFAULT_SERVER.length()));
                } else if (value != null && value.startsWith(OTHER_SERVERS)) {
                    // another server, e.g. the payment provider's: under its host name on this one
                    field.set(null, server + "/" + value.substring(OTHER_SERVERS.length()));
                }
            } catch (IllegalAccessException e) {
                Log.e(TAG, "server setting " + field.getName(), e);
            }
        }
        Log.d(TAG, "server " + server + " MAIN_URL " + AllUrl.MAIN_URL);
    }
}
