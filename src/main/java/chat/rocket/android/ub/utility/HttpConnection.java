/*
 * Opens an HTTP connection to a URL, wrapped for Firebase Performance monitoring, and optionally
 * posts a JSON string. The one-argument form passes a null body, so it sends a request with
 * HttpURLConnection's default method, GET.
 */
package chat.rocket.android.ub.utility;

import android.util.Log;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpConnection {
    public static final String TAG = "HttpConnection";

    public static String connection(String url) {
        return connection(url, null);
    }

    // Sends the request (POST with a JSON body when query is given); the response is never read and null is returned
    public static String connection(String url, String query) {

        HttpURLConnection request = null;

        try {

            request = (HttpURLConnection) FirebasePerfUrlConnection.instrument(new URL(url).openConnection());
            request.getDoInput();
            request.getDoOutput();

            // An empty string counts as no body, so "" leads to the same request as null.
            if (query != null && !query.isEmpty()) {
                request.setRequestMethod("POST");
                request.setDoOutput(true);
                request.setRequestProperty("Content-Type", "application/json");
                // setDoOutput(true) has to come before getOutputStream, or that call fails with a
                // ProtocolException.
                OutputStream os = request.getOutputStream();
                os.write(query.getBytes());
                os.flush();
            }


            // getInputStream sends the request if it has not gone out yet and waits for the
            // response; an error status such as 404 throws an IOException here, which the catch
            // then logs.
            new BufferedInputStream(request.getInputStream());
        } catch (IOException e) {
            Log.e("check", "IOException", e);
        } finally {
            // disconnect runs on success and on failure alike; the null check covers an exception
            // thrown before request was assigned, such as a malformed URL.
            if (request != null) {
                request.disconnect();
            }

        }
        return null;
    }

}
