/*
 * Shows a web page in an in-app WebView. The URL comes from the launching intent's extra under
 * AppConstant.CHAT_URL_KEY. A progress bar is hidden once a page finishes loading, and the back
 * image closes the activity.
 */
package chat.rocket.android.ub.chat;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

import chat.rocket.android.R;
import chat.rocket.android.ub.utility.AppConstant;

public class ChatWebViewActivity extends AppCompatActivity {

    String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);

        // The URL is read once here and loaded at the end of onCreate. Later link clicks are
        // handled by the WebViewClient set up in startWebView.
        url = getIntent().getStringExtra(AppConstant.CHAT_URL_KEY);

        ImageView mback=(ImageView) findViewById(R.id.img_back);
        mback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        WebView webView = findViewById(R.id.webview);
        ProgressBar progressBar = findViewById(R.id.webview_progress_bar);
        startWebView(url, webView, progressBar);
    }

    private void startWebView(final String url, WebView webview, final ProgressBar progressBar) {
        webview.setWebViewClient(new WebViewClient() {

            // Loading the clicked URL into the same view and returning true keeps every link
            // navigation inside this WebView.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                try {
                    // The isShown check means only the first finished page hides the bar. Later
                    // page loads and redirects leave it hidden.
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

        // JavaScript is switched on before loadUrl, so scripts also run on the first page.
        webview.getSettings().setJavaScriptEnabled(true);
        webview.loadUrl(url);
    }
}
