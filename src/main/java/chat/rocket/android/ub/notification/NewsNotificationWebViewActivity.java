/*
 * Shows a news page from the NEWS_URL_KEY intent extra in an in-app WebView with JavaScript
 * enabled, under a header titled NEWS. Tapping the back image closes the screen. Only http and
 * https addresses are loaded, both for the first page and for links followed inside it. Any other
 * value, including a missing extra, leaves the view empty. The progress bar is hidden once a page
 * finishes loading.
 */
package chat.rocket.android.ub.notification;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import chat.rocket.android.R;
import chat.rocket.android.ub.utility.AppConstant;

public class NewsNotificationWebViewActivity extends AppCompatActivity {

    String url;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);

        url = getIntent().getStringExtra(AppConstant.NEWS_URL_KEY);
        ((ImageView)findViewById(R.id.img_back)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NewsNotificationWebViewActivity.this.finish();
            }
        });
        ((TextView)findViewById(R.id.txt_live_support)).setText("NEWS");

        WebView webView = (WebView)findViewById(R.id.webview);
        ProgressBar progressBar = (ProgressBar)findViewById(R.id.webview_progress_bar);
        startWebView(url,webView,progressBar);
    }

    private void startWebView(String url, WebView webView, ProgressBar progressBar) {

        webView.setWebViewClient(new WebViewClient() {

            //Without this method links would open in an external browser instead of the webview
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (isWebUrl(url)) {
                    view.loadUrl(url);
                }
                // Returning true for every link stops the WebView from loading anything on its
                // own. http and https links are loaded here by hand, and links with other schemes
                // are dropped.
                return true;
            }

            //Hide loader once the page has loaded
            @Override
            public void onPageFinished(WebView view, String url) {
                try {


                    // isShown is true only when the bar and all its ancestors are visible. After
                    // the first page the bar is GONE, so later page loads skip this step.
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
        if (isWebUrl(url)) {
            webView.loadUrl(url);
        }

    }

    private static boolean isWebUrl(String url) {
        if (url == null) {
            return false;
        }
        String scheme = Uri.parse(url.trim()).getScheme();
        return "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme);
    }
}
