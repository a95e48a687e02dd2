// Stand-in for the Facebook Android SDK (com.facebook:facebook-core): not the real SDK.
// The activity hands its onActivityResult to the manager, which routes it to the callback
// registered for that request code (the login button registers one for LOGIN_REQUEST_CODE).
package com.facebook;

import android.content.Intent;

import java.util.HashMap;
import java.util.Map;

public interface CallbackManager {

    /** Returns true when the result belonged to a registered callback. */
    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    class Factory {
        public static CallbackManager create() {
            return new Impl();
        }
    }

    /** The result handler of one request code. */
    interface ResultHandler {
        void onActivityResult(int resultCode, Intent data);
    }

    /** Keeps one handler per request code. */
    class Impl implements CallbackManager {
        private final Map<Integer, ResultHandler> handlers = new HashMap<>();

        public void registerCallback(int requestCode, ResultHandler handler) {
            handlers.put(requestCode, handler);
        }

        @Override
        public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
            ResultHandler handler = handlers.get(requestCode);
            if (handler == null) {
                return false;
            }
            handler.onActivityResult(resultCode, data);
            return true;
        }
    }
}
