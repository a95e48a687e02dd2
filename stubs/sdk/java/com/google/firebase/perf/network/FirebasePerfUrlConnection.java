// Stand-in for Firebase Performance Monitoring (com.google.firebase:firebase-perf, not served by
// the registry): not the real SDK. Nothing is measured: the connection or stream asked for is
// handed back as it is.
package com.google.firebase.perf.network;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class FirebasePerfUrlConnection {

    private FirebasePerfUrlConnection() {
    }

    /** Returns the given URLConnection itself. */
    public static Object instrument(Object connection) throws IOException {
        return connection;
    }

    /** Opens the URL's own stream. */
    public static InputStream openStream(URL url) throws IOException {
        return url.openStream();
    }
}
