/*
 * Shows a fixed help page inside the app. onCreate sets the layout, wires the back arrow to finish
 * the activity and sets the title. It then passes the url, WebView and progress bar to
 * startWebView. startWebView installs a client before enabling JavaScript and loading the page, so
 * navigation and the loader are handled from the first load on.
 */
package chat.rocket.android.ub.howItWorks;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import chat.rocket.android.R;
import chat.rocket.android.ub.utility.AllUrl;

/**
 * Drawer "How it Works?": shows the page AllUrl.HOW_IT_WORKS_URL_JsonObj inside the app.
 */
public class HowItWorksActivity extends AppCompatActivity {

    /**
     * Set in onCreate from AllUrl and used only for the first load. Later links are loaded by the
     * client.
     */
    String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);

        url = AllUrl.HOW_IT_WORKS_URL_JsonObj;
        ((ImageView) findViewById(R.id.img_back)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HowItWorksActivity.this.finish();
            }
        });
        ((TextView) findViewById(R.id.txt_live_support)).setText(R.string.how_it_works_title);

        WebView webView = (WebView) findViewById(R.id.webview);
        ProgressBar progressBar = (ProgressBar) findViewById(R.id.webview_progress_bar);
        startWebView(url, webView, progressBar);
    }

    private void startWebView(String url, WebView webView, final ProgressBar progressBar) {

        webView.setWebViewClient(new WebViewClient() {

            //Without this method links would open in an external browser instead of the webview
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                // true tells the WebView that this client took the navigation, since it has
                // already loaded the url itself.
                return true;
            }

            //Hide loader once the page has loaded
            @Override
            public void onPageFinished(WebView view, String url) {
                try {
                    // onPageFinished can run for each page, including later links. The isShown
                    // check means the bar is hidden on the first finish only, and later finishes
                    // change nothing.
                    if (progressBar.isShown()) {
                        progressBar.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onLoadResource(WebView view, String url) {
            }

        });

        // Javascript enabled on webview
        webView.getSettings().setJavaScriptEnabled(true);

        //Load url in webview
        webView.loadUrl(url);
    }
}
