/*
 * Shows a full-screen splash that saves any browser-launch tournament data, checks for a newer
 * build on every resume, and then either updates the app or moves on to the login screen. On
 * resume, when the network is up, forceUpdate posts a version request. Its response fills
 * app_link, version_code, whatsnew and forceUpdate, and then forceDownloadAndInstall chooses the
 * next step: an install dialog, a download dialog that runs DownloadFileFromURL, an uninstall
 * prompt for another package, or the login screen. A downloaded APK is installed only when its
 * signing certificates match the running app's; otherwise the file is deleted. Separately, each
 * resume asks Play Core for an immediate in-app update.
 */
package chat.rocket.android.ub;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.res.ColorStateList;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;

import chat.rocket.android.R;
import chat.rocket.android.ub.login.LoginActActivity;
import chat.rocket.android.ub.utility.AllUrl;
import chat.rocket.android.ub.utility.AppConstant;
import chat.rocket.android.ub.utility.AppSetting;
import chat.rocket.android.ub.utility.Utility;
import chat.rocket.android.ub.view.MyProgressDialog;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import org.json.JSONObject;

public class SplashActivity extends AppCompatActivity {

    /**
     * Request code passed to requestPermissions in readSmsRunTimePermission.
     */
    final int MY_PERMISSIONS_REQUEST_SMS = 10;
    TextView txtNoInternetAvailable;
    /**
     * Copied into packageName in onCreate.
     */
    public static final String APPLICATION_ID = "com.brainpulse.ultimatebattlepro";
    private Intent myintent;
    /**
     * Intent action that marks a launch from a browser link; only intents with this action have
     * their extras saved in onCreate.
     */
    private static final String LAUNCH_FROM_URL = "com.launchfromweb.launchfrombrowser";
    String packageName;
    String apkName;
    /**
     * MIME type given to setDataAndType by the install intent used before Android 7.
     */
    private String APP_INSTALL_PATH = "\"application/vnd.android.package-archive\"";
    /**
     * Appended to getPackageName() to form the FileProvider authority, so it must match the
     * provider declared for this app.
     */
    private String PROVIDER_PATH = ".provider";
    /**
     * Scheme prefix for the plain file URI, which is used only before Android 7.
     */
    private String FILE_BASE_PATH = "file://";
    /**
     * The next four fields are set by the version response in forceUpdate, and the dialogs and the
     * download read them afterwards. Until a response is parsed, version_code stays 0.0, so no
     * update branch can be chosen.
     */
    String app_link;
    double version_code;
    String whatsnew;
    String forceUpdate;
    /**
     * Bound by the dialog opened most recently. DownloadFileFromURL writes progress into both, so
     * they must be set before a download starts.
     */
    TextView txt_per;
    ProgressBar progressBar;
    /**
     * Shown while the version request is in flight and hidden in both its success and error
     * callbacks.
     */
    MyProgressDialog progressDialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView, or the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash);
        packageName = APPLICATION_ID;
        apkName = "ub.apk";
        // Written as true on every launch, whichever way the app was started.
        Utility.putBooleanInPreferences(true, "OPENSLIDER_KEY", SplashActivity.this);
        progressDialog = new MyProgressDialog();

        Intent appLinkIntent = getIntent();
        try {
            // Any exception raised while reading the launch intent is caught and ignored, so the
            // view setup below still runs.
            if (appLinkIntent != null && appLinkIntent.getAction().equals(LAUNCH_FROM_URL)) {

                Bundle bundle = appLinkIntent.getExtras();

                if (bundle != null) {
                    String id = bundle.getString("id");
                    String qualifier = bundle.getString("qualifier");
                    String live = bundle.getString("live");
                    String bracket_or_pool = bundle.getString("participant_group_type");
                    Log.d("check", "Launch from browser " + id);
                    Log.d("check", "msgFromBrowserUrl  " + id);
                    Log.d("check", "qualifier  " + qualifier);
                    Log.d("check", "live  " + live);
                    Log.d("check", "bracket_or_pool  " + bracket_or_pool);
                    // Each of the four extras is stored under its AppConstant key; getString
                    // yields null for an extra that is absent.
                    Utility.putStringIntInPreferences(id, AppConstant.WHICH_tournament_ID_KEY_KEY, getBaseContext());
                    Utility.putStringIntInPreferences(qualifier, AppConstant.which_tournament_qualifier_key_key, getBaseContext());
                    Utility.putStringIntInPreferences(live, AppConstant.which_tournament_live_key_key, getBaseContext());
                    Utility.putStringIntInPreferences(bracket_or_pool, AppConstant.which_tournament_bracket_pool_key_key, getBaseContext());

                }
            } else {
                Log.d("check", "Launch from normal");
                // A normal launch overwrites with an empty string any tournament id left by an
                // earlier browser launch.
                Utility.putStringIntInPreferences("", AppConstant.WHICH_tournament_ID_KEY_KEY, getBaseContext());
            }
        } catch (Exception e) {

        }


        TextView txt_version = (TextView) findViewById(R.id.txt_version);
        Utility.setFont(txt_version, SplashActivity.this);

        txtNoInternetAvailable = (TextView) findViewById(R.id.txt_no_internet_available);
        Utility.setFont(txtNoInternetAvailable, SplashActivity.this);
        txtNoInternetAvailable.setVisibility(View.INVISIBLE);

        // The single login intent used by every path that leaves the splash.
        myintent = new Intent(SplashActivity.this, LoginActActivity.class);
        // This only toggles the offline notice. The version request itself is made in onResume,
        // which runs after onCreate.
        if (Utility.isNetworkAvailable(SplashActivity.this)) {
            txtNoInternetAvailable.setVisibility(View.INVISIBLE);
        } else {
            Toast.makeText(SplashActivity.this, R.string.check_internet, Toast.LENGTH_LONG).show();
            txtNoInternetAvailable.setVisibility(View.VISIBLE);
        }



    }

    /**
     * Compares the server version_code with the local R.string.version_code as doubles, together
     * with the stored update status. Example: local "5" and server 6.0 with status DOWNLOAD_DONE
     * opens the install dialog, while status "" opens the download dialog instead. With server
     * 5.0, neither is older, so control falls through to the uninstall-or-login step.
     */
    private void forceDownloadAndInstall() {
        String auto_download = Utility.getStringFromPreferences(AppConstant.UPDATE_KEY, SplashActivity.this);
        Log.d("mcheck", "update " + auto_download);
        // parseDouble throws NumberFormatException if the version_code resource is not numeric.
        if (auto_download.equals(AppConstant.DOWNLOAD_DONE) && Double.parseDouble(getResources().getString(R.string.version_code)) < version_code) {
            openDialogInstallApp();
        } else {
            if ((auto_download.equals("") || auto_download.equals(AppConstant.DOWNLOAD_DONE) || auto_download.equals(AppConstant.UPDATE_DONE) || auto_download.equals(AppConstant.DOWNLOAD_FAILED) || auto_download.equals(AppConstant.DOWNLOAD_PENDING))
                    && Double.parseDouble(getResources().getString(R.string.version_code)) < version_code) {
                openDialogDownloadApp();
            } else {
                // Both branches of this check run the same uninstall-or-login step.
                if (auto_download.equals(AppConstant.UPDATE_DONE)) {
                    // While the other package is still installed, the user is asked to remove it
                    // before continuing.
                    if (appInstalledOrNot("com.brainpulse.ultimatebattle")) {

                        openDialogConfirmUninstall();
                    } else {
                        // finish follows startActivity so that Back does not return to the splash;
                        // overridePendingTransition after startActivity sets the animation for
                        // this switch.
                        startActivity(myintent);
                        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
                        finish();

                    }
                } else {
                    if (appInstalledOrNot("com.brainpulse.ultimatebattle")) {

                        openDialogConfirmUninstall();

                    } else {
                        startActivity(myintent);
                        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
                        finish();

                    }
                }
            }
        }
    }

    /**
     * Builds a full-screen dialog with three exits. The cross only dismisses it, which leaves the
     * splash open without navigating anywhere. Proceed opens the system uninstall screen. OK goes
     * on to login.
     */
    private void openDialogConfirmUninstall() {
        final Dialog dialogFilter = new Dialog(SplashActivity.this, android.R.style.Theme_Translucent_NoTitleBar);
        dialogFilter.setContentView(R.layout.dialog_uninstall_free_app);
        ImageView img_cross = (ImageView) dialogFilter.findViewById(R.id.img_cross);
        img_cross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogFilter.dismiss();
            }
        });
        TextView txt_money_withdraw_request_as_text = (TextView) dialogFilter.findViewById(R.id.txt_money_withdraw_request_as_text);
        Utility.setFontBold(txt_money_withdraw_request_as_text, SplashActivity.this);

        TextView txt_withdraw_message = (TextView) dialogFilter.findViewById(R.id.txt_withdraw_message);
        Utility.setFont(txt_withdraw_message, SplashActivity.this);


        Button btn_proceed = (Button) dialogFilter.findViewById(R.id.btn_proceed);
        Utility.setFontBold(btn_proceed, SplashActivity.this);
        btn_proceed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // ACTION_DELETE with a package: URI opens the system uninstall prompt. When the
                // user comes back, onResume runs the version check again, which repeats the
                // installed-package test.
                Intent intent = new Intent(Intent.ACTION_DELETE);
                intent.setData(Uri.parse("package:com.brainpulse.ultimatebattle"));
                startActivity(intent);
                dialogFilter.dismiss();

            }
        });

        Button btn_ok = (Button) dialogFilter.findViewById(R.id.btn_ok);
        Utility.setFontBold(btn_ok, SplashActivity.this);
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Finishing the activity here also tears down the dialog's window; the dismiss
                // after it only closes the dialog explicitly.
                startActivity(myintent);
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
                finish();
                dialogFilter.dismiss();
            }
        });

        dialogFilter.show();
    }

    /**
     * getPackageInfo throws NameNotFoundException when the package is absent, so a normal return
     * means the package is installed.
     */
    private boolean appInstalledOrNot(String uri) {
        PackageManager pm = getPackageManager();
        boolean app_installed = false;
        try {
            pm.getPackageInfo(uri, PackageManager.GET_ACTIVITIES);
            app_installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            app_installed = false;
        }
        return app_installed;
    }

    /**
     * Reads the signing certificates of the downloaded archive and of the installed app. The
     * result is true only when both lists are non-empty and equal as sets. getPackageArchiveInfo
     * yields null for a missing or unparseable file, and any exception also gives false.
     */
    private boolean downloadedApkMatchesSignature() {
        String fileName = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).toString() + "/" + AppConstant.FILE_NAME;
        PackageManager pm = getPackageManager();
        try {
            PackageInfo archive = pm.getPackageArchiveInfo(fileName, PackageManager.GET_SIGNATURES);
            PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            if (archive == null || archive.signatures == null || archive.signatures.length == 0
                    || installed.signatures == null || installed.signatures.length == 0) {
                return false;
            }
            // Set comparison ignores order and duplicates. Example: archive {A} against installed
            // {A} is true, while archive {A, B} against installed {A} is false.
            return new HashSet<Signature>(Arrays.asList(archive.signatures))
                    .equals(new HashSet<Signature>(Arrays.asList(installed.signatures)));
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Repeats the signature check and deletes the file on a mismatch, so every install path,
     * including the dialog buttons, is gated by the check.
     */
    public void installApplication() {
        String destination = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).toString() + "/";
        String fileName = destination + AppConstant.FILE_NAME;

        if (!downloadedApkMatchesSignature()) {
            new File(fileName).delete();
            return;
        }

        // This file URI is used only on the pre-Android-7 branch.
        Uri fileUri = Uri.parse(FILE_BASE_PATH + fileName);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Uri apkURI = FileProvider.getUriForFile(
                    this, getPackageName() + PROVIDER_PATH, new File(fileName));

            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

            intent.putExtra(Intent.EXTRA_NOT_UNKNOWN_SOURCE, true);
            // Only the data is set on this intent; for a content URI, the type is resolved through
            // the provider.
            intent.setData(apkURI);
            startActivity(intent);
        } else {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.setDataAndType(fileUri, APP_INSTALL_PATH);
            startActivity(intent);
        }


    }

    /**
     * Posts act=FORCE_UPDATE_JsonObj and app_type=PRO to MAIN_URL. On success, fields parsed
     * before any failing key keep their new values and later ones keep their old values;
     * forceDownloadAndInstall runs in either case.
     */
    private void forceUpdate() {
        // Captured only to log how long the request took.
        final long mRequestStartTime = System.currentTimeMillis();
        progressDialog.showProgressView(SplashActivity.this);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, AllUrl.MAIN_URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        progressDialog.hideProgressView();
                        long totalRequestTime = System.currentTimeMillis() - mRequestStartTime;
                        Log.e("check", "response " + response.toString());
                        Log.d("check", "totalRequestTime " + totalRequestTime);
                        JSONObject jObj = null;
                        try {
                            jObj = new JSONObject(response.toString());
                            forceUpdate = jObj.getString("force_update");
                            app_link = jObj.getString("app_link");
                            version_code = jObj.getDouble("version_code");
                            whatsnew = jObj.getString("whatsnew");
                            // The version and link are saved only when every key above parsed
                            // without error.
                            Utility.putStringIntInPreferences("" + version_code, AppConstant.VERSION_CODE_KEY, SplashActivity.this);
                            Utility.putStringIntInPreferences("" + app_link, AppConstant.APP_URL_KEY, SplashActivity.this);

                        } catch (Exception e) {

                        }
                        forceDownloadAndInstall();


                    }

                },
                new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        progressDialog.hideProgressView();
                        Log.e("check", "Error " + error);
                        Log.e("check", "Error cause: " + error.getCause());
                        Log.e("check", "Error: " + error.getMessage());

                        // On failure, the only feedback is a toast, and the splash stays in place
                        // until the next resume retries.
                        Toast.makeText(getApplicationContext(), R.string.ultimate_battle_is_under_maintainance, Toast.LENGTH_SHORT).show();
                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<>();
                map.put("act", AllUrl.FORCE_UPDATE_JsonObj);
                map.put("app_type", AppSetting.PRO);
                return map;
            }
        };
        // Uses Utility.TIMEOUT per attempt, one retry and the default backoff multiplier.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(Utility.TIMEOUT, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Queued on the shared application queue; Volley delivers both callbacks on the main
        // thread, so they may touch views.
        MyApplication.getInstance().addToRequestQueue(stringRequest);
    }

    /**
     * The dialog cannot be cancelled, and its button opens app_link with ACTION_VIEW without
     * dismissing the dialog.
     */
    private void openDialogUpdateApp() {
        Dialog dialog = new Dialog(SplashActivity.this, android.R.style.Theme_Translucent_NoTitleBar);
        dialog.setContentView(R.layout.dialog_force_update);
        dialog.setCancelable(false);
        TextView txt_join_ultimate_battle_as_text = (TextView) dialog.findViewById(R.id.txt_join_ultimate_battle_as_text);

        Button btn_save = (Button) dialog.findViewById(R.id.btn_save);
        Utility.setFontBold(btn_save, SplashActivity.this);
        btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(app_link));
                startActivity(i);

            }
        });

        dialog.show();
    }

    /**
     * Reuses the force-update layout with a progress bar. The download starts at once, and the
     * button then either retries the download or installs, depending on the stored status.
     */
    private void openDialogDownloadApp() {
        Dialog dialog = new Dialog(SplashActivity.this, android.R.style.Theme_Translucent_NoTitleBar);
        dialog.setContentView(R.layout.dialog_force_update);
        dialog.setCancelable(false);
        // Permissions are requested without waiting for the answer; the download below starts
        // regardless.
        readSmsRunTimePermission();

        TextView txt_join_ultimate_battle_as_text = (TextView) dialog.findViewById(R.id.txt_join_ultimate_battle_as_text);

        TextView txt_version_in_update = (TextView) dialog.findViewById(R.id.txt_version_in_update);
        txt_version_in_update.setText("V. " + version_code);

        TextView txt_message_to_update = (TextView) dialog.findViewById(R.id.txt_message_to_update);
        txt_message_to_update.setText(Html.fromHtml(whatsnew));

        // txt_per and progressBar are bound before execute, because onProgressUpdate writes into
        // them on the UI thread.
        txt_per = (TextView) dialog.findViewById(R.id.txt_per);
        progressBar = (ProgressBar) dialog.findViewById(R.id.progressBar);
        progressBar.setProgressTintList(ColorStateList.valueOf(getResources().getColor(R.color.green)));
        progressBar.setMax(100);

        // Set to pending before starting. onPostExecute switches it to AUTO_DOWNLOAD_DONE only
        // after a successful download that passes the signature check.
        Utility.putStringIntInPreferences(AppConstant.AUTO_DOWNLOAD_PENDING, AppConstant.AUTO_DOWNLOAD_KEY, SplashActivity.this);
        new DownloadFileFromURL().execute(app_link);


        Button btn_save = (Button) dialog.findViewById(R.id.btn_save);
        Utility.setFontBold(btn_save, SplashActivity.this);
        btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                readSmsRunTimePermission();
                String auto_download = Utility.getStringFromPreferences(AppConstant.AUTO_DOWNLOAD_KEY, SplashActivity.this);
                // Example: if the download failed or was rejected, the status is still pending and
                // a click starts a fresh download; after success, the status is done and a click
                // runs installApplication.
                if (auto_download.equals(AppConstant.AUTO_DOWNLOAD_PENDING)) {
                    new DownloadFileFromURL().execute(app_link);
                } else {
                    installApplication();
                }

            }
        });

        dialog.show();
    }

    /**
     * Non-static inner AsyncTask that uses the activity's fields. doInBackground runs on a worker
     * thread, while onProgressUpdate and onPostExecute run on the UI thread.
     */
    class DownloadFileFromURL extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            Log.d("mcheck", "DOWNLOAD PRE APK");
        }

        /**
         * Downloading file in background thread
         */
        @Override
        protected String doInBackground(String... f_url) {
            int count;
            Log.d("mcheck", "DOWNLOAD doInBackground APK");
            try {
                // Only the first argument is used.
                URL url = new URL(f_url[0]);
                // The connection is wrapped for Firebase Performance monitoring. Asking for
                // identity encoding keeps the body uncompressed, so the bytes read can be compared
                // with the reported content length.
                URLConnection conection = (URLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
                conection.setRequestProperty("Accept-Encoding", "identity");
                conection.connect();
                // getting file length
                int lenghtOfFile = conection.getContentLength();
                // Used only as the denominator of the progress percentage.
                Log.d("check", "lenghtOfFile " + lenghtOfFile);

                // input stream to read file - with 8k buffer
                InputStream input = new BufferedInputStream(FirebasePerfUrlConnection.openStream(url), 8192);

                // Output stream to write file
                String destination = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).toString() + "/";
                String fileName = destination + AppConstant.FILE_NAME;

                // Writes to the app-specific external Downloads directory under
                // AppConstant.FILE_NAME, replacing any earlier file there.
                OutputStream output = new FileOutputStream(fileName);

                // Reads in 1 KB chunks, and every chunk publishes a progress value.
                byte[] data = new byte[1024];

                long total = 0;

                while ((count = input.read(data)) != -1) {
                    total += count;
                    // publishing the progress....
                    // After this onProgressUpdate will be called
                    Log.d("mcheck", "(int) ((total * 100) / lenghtOfFile) " + (int) ((total * 100) / lenghtOfFile));
                    // total is a long, so total * 100 does not overflow int on large files.
                    // Example: 512000 of 1024000 bytes gives 51200000 / 1024000 = 50.
                    publishProgress("" + (int) ((total * 100) / lenghtOfFile));

                    // writing data to file
                    output.write(data, 0, count);
                }

                // flushing output
                output.flush();

                // closing streams
                output.close();
                input.close();
                // "success" is the only result onPostExecute acts on; any exception returns null
                // instead.
                return "success";

            } catch (Exception e) {
                Log.d("mcheck", "DOWNLOAD Exception APK" + e.getMessage());
            }
            return null;
        }

        /**
         * Updating progress bar
         */
        @Override
        protected void onProgressUpdate(String... progress) {
            // setting progress percentage
            final int per = Integer.parseInt(progress[0]);
            // The string from publishProgress is parsed back to an int for a bar whose max is 100.
            progressBar.setProgress(per);
            txt_per.setText(per + "%");
            Log.d("mcheck", per + " %");
        }

        /**
         * After completing background task
         * installs the downloaded apk
         */
        @Override
        protected void onPostExecute(String result) {
            Log.d("mcheck", "DOWNLOAD onPostExecute APK" + result);
            // After a successful download, the signature is checked before the install intent is
            // launched. On a mismatch, the file is deleted and the status stays pending, so the
            // dialog button downloads again.
            if ("success".equals(result)) {
                if (downloadedApkMatchesSignature()) {
                    installApplication();
                    Utility.putStringIntInPreferences(AppConstant.AUTO_DOWNLOAD_DONE, AppConstant.AUTO_DOWNLOAD_KEY, SplashActivity.this);
                } else {
                    new File(getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).toString() + "/" + AppConstant.FILE_NAME).delete();
                }
            }
        }

    }

    /**
     * Does nothing when all four permissions are already granted. Otherwise, it requests all four
     * with MY_PERMISSIONS_REQUEST_SMS, unless the system reports a rationale for any of them, in
     * which case no request is made.
     */
    private void readSmsRunTimePermission() {
        if (ActivityCompat.checkSelfPermission(SplashActivity.this, Manifest.permission.RECEIVE_SMS) != PackageManager.PERMISSION_GRANTED
                || ActivityCompat.checkSelfPermission(SplashActivity.this, Manifest.permission.READ_SMS) != PackageManager.PERMISSION_GRANTED
                || ActivityCompat.checkSelfPermission(SplashActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                || ActivityCompat.checkSelfPermission(SplashActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            Log.d("check", "shouldShowRequestPermissionRationale" + ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA));
            if (ActivityCompat.shouldShowRequestPermissionRationale(SplashActivity.this, Manifest.permission.RECEIVE_SMS)
                    || ActivityCompat.shouldShowRequestPermissionRationale(SplashActivity.this, Manifest.permission.READ_SMS)
                    || ActivityCompat.shouldShowRequestPermissionRationale(SplashActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    || ActivityCompat.shouldShowRequestPermissionRationale(SplashActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE)) {

            } else {
                ActivityCompat.requestPermissions(SplashActivity.this,
                        new String[]{Manifest.permission.RECEIVE_SMS, Manifest.permission.READ_SMS, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE},
                        MY_PERMISSIONS_REQUEST_SMS);
            }
        }


    }

    /**
     * Shows the same layout with the progress views hidden and the button relabelled Install, for
     * an APK that was already downloaded. The click goes through installApplication, which repeats
     * the signature check.
     */
    private void openDialogInstallApp() {
        Dialog dialog = new Dialog(SplashActivity.this, android.R.style.Theme_Translucent_NoTitleBar);
        dialog.setContentView(R.layout.dialog_force_update);
        dialog.setCancelable(false);

        readSmsRunTimePermission();

        TextView txt_join_ultimate_battle_as_text = (TextView) dialog.findViewById(R.id.txt_join_ultimate_battle_as_text);


        TextView txt_version_in_update = (TextView) dialog.findViewById(R.id.txt_version_in_update);
        txt_version_in_update.setText("V. " + version_code);

        TextView txt_message_to_update = (TextView) dialog.findViewById(R.id.txt_message_to_update);
        txt_message_to_update.setText(whatsnew);
        // The HTML-rendered text replaces the plain text set on the line above.
        txt_message_to_update.setText(Html.fromHtml(whatsnew));

        txt_per = (TextView) dialog.findViewById(R.id.txt_per);
        txt_per.setVisibility(View.GONE);
        progressBar = (ProgressBar) dialog.findViewById(R.id.progressBar);
        progressBar.setProgressTintList(ColorStateList.valueOf(getResources().getColor(R.color.green)));
        progressBar.setMax(100);
        progressBar.setVisibility(View.GONE);

        Button btn_save = (Button) dialog.findViewById(R.id.btn_save);
        btn_save.setText("Install");
        Utility.setFontBold(btn_save, SplashActivity.this);
        btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                installApplication();

            }
        });

        dialog.show();
    }

    /**
     * Runs on first display and on every return, for example from the uninstall prompt or the
     * installer, so the version check repeats each time.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (Utility.isNetworkAvailable(SplashActivity.this)) {
            txtNoInternetAvailable.setVisibility(View.INVISIBLE);
            forceUpdate();


        } else {
            Toast.makeText(SplashActivity.this, R.string.check_internet, Toast.LENGTH_LONG).show();
            txtNoInternetAvailable.setVisibility(View.VISIBLE);
        }


        // The Play Core check runs whether or not the network check above passed.
        AppUpdateManager appUpdateManager = AppUpdateManagerFactory.create(SplashActivity.this);
        appUpdateManager.getAppUpdateInfo().addOnSuccessListener(appUpdateInfo -> {
            // Only an update available with the IMMEDIATE type starts the flow, using request code
            // 0.
            if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE && appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)) {
                try {
                    // request code 0 is checked in onActivityResult
                    appUpdateManager.startUpdateFlowForResult(
                            appUpdateInfo,
                            AppUpdateType.IMMEDIATE,
                            SplashActivity.this,
                            0);
                } catch (IntentSender.SendIntentException e) {
                    e.printStackTrace();
                }
            }
        });
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 0) {
            if (resultCode != RESULT_OK) {
                Log.d("check", "Update flow failed! Result code: " + resultCode);
            }
        }
    }
}
