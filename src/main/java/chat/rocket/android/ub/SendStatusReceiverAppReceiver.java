/*
 * Starts background work on each broadcast, based on the stored away/online preference. When that
 * value equals AppConstant.AWAY it runs the away task, and for any other value the online task.
 * Each task keeps the Context it was built with and runs through the AsyncTask executor, then
 * reports back on the main thread.
 */
package chat.rocket.android.ub;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;

import chat.rocket.android.ub.utility.AppConstant;
import chat.rocket.android.ub.utility.Utility;

public class SendStatusReceiverAppReceiver extends BroadcastReceiver {

    public static final String TAG = SendStatusReceiverAppReceiver.class.getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d("checkm", "Repeat Receiver");
        // equals is called on the stored value, so a null from the preference lookup would throw
        // before any task starts.
        if ((Utility.getStringFromPreferences(AppConstant.AWAY_ONLINE_KEY, context)).equals(AppConstant.AWAY)) {
            new AsynAway(context).execute();
        } else {
            new AsynOnline(context).execute();
        }
    }

    /**
     * Task for the away state; its onPostExecute runs on the main thread once doInBackground
     * returns and only logs.
     */
    private class AsynAway extends AsyncTask<String, Void, String> {
        private Context context;

        public AsynAway(Context context) {
            this.context = context;
        }

        @Override
        protected String doInBackground(String... params) {
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            Log.d("checkm", "away post");
        }
    }

    /**
     * Task for the online state, built the same way as the away task and with an empty completion
     * step.
     */
    private class AsynOnline extends AsyncTask<String, Void, String> {
        private Context context;

        public AsynOnline(Context context) {
            this.context = context;
        }


        @Override
        protected String doInBackground(String... params) {
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
        }
    }
}
