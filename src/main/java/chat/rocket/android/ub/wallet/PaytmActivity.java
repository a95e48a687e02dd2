package chat.rocket.android.ub.wallet;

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

/**
 * Shows the wallet recharge page whose address arrives in the PAYTM_URL_KEY extra
 * (MAIN_URL?act=wallet_recharge_via_paytm&user_id=..&amount=..). The payment happens on that page;
 * nothing is handed back to the caller, which reads the balance again itself.
 */
public class PaytmActivity extends AppCompatActivity {

    String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);

        url = getIntent().getStringExtra(AppConstant.PAYTM_URL_KEY);

        ImageView mback = (ImageView) findViewById(R.id.img_back);
        mback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.txt_live_support)).setText(R.string.paytm_title);

        WebView webView = (WebView) findViewById(R.id.webview);
        ProgressBar progressBar = (ProgressBar) findViewById(R.id.webview_progress_bar);
        startWebView(url, webView, progressBar);
    }

    private void startWebView(String url, WebView webview, final ProgressBar progressBar) {
        webview.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // The payment pages and their redirects stay in this WebView.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                try {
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

        // The recharge page runs scripts, so JavaScript is on before the first load.
        webview.getSettings().setJavaScriptEnabled(true);
        if (url != null) {
            webview.loadUrl(url);
        }
    }
}
