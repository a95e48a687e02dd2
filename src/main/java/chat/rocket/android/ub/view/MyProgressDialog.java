package chat.rocket.android.ub.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.Window;
import android.widget.ProgressBar;

/**
 * A modal spinner shown while a request runs. Each screen keeps one instance.
 * <p>
 * showProgressView does nothing while the spinner is already up, or when the context is not a
 * running Activity (an application context has no window to show a dialog in). hideProgressView
 * may be called any number of times, also without a show before it.
 */
public class MyProgressDialog {

    private Dialog dialog;

    public void showProgressView(Context context) {
        if (dialog != null && dialog.isShowing()) {
            return;
        }
        if (!(context instanceof Activity) || ((Activity) context).isFinishing()) {
            Log.d("check", "progress view not shown: no activity");
            return;
        }
        try {
            dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(new ProgressBar(context));
            dialog.setCancelable(false);
            if (dialog.getWindow() != null) {
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
            dialog.show();
        } catch (Exception e) {
            // The activity's window may already be gone.
            Log.e("check", "progress view " + e.getMessage());
            dialog = null;
        }
    }

    public void hideProgressView() {
        if (dialog == null) {
            return;
        }
        try {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (Exception e) {
            // Dismissing after the activity's window is gone.
            Log.e("check", "progress view " + e.getMessage());
        }
        dialog = null;
    }
}
