package chat.rocket.android.ub.tournaments;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;

import chat.rocket.android.R;
import chat.rocket.android.ub.utility.AllUrl;
import chat.rocket.android.ub.utility.AppConstant;

/**
 * Shows the prize distribution page of one tournament (AllUrl.PRIZE_DIS_URL_JsonObj + id) in a
 * WebView. Opened as the prize pool tab of the detail screens and as the prize distribution row,
 * with the tournament id under ID_FRAGMENT_KEY.
 */
public class PrizeDistributionFragment extends Fragment {

    private WebView webViewPrize;
    private ProgressBar progressBar;
    int tournamentId;

    public PrizeDistributionFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.tournament_page_web_fragment, container, false);
        tournamentId = getArguments().getInt(AppConstant.ID_FRAGMENT_KEY);

        webViewPrize = (WebView) view.findViewById(R.id.webview_tournament_page);
        progressBar = (ProgressBar) view.findViewById(R.id.progress_tournament_page);

        // PRIZE_DIS_URL_JsonObj ends in "tournament=", so the id is appended directly.
        String url = AllUrl.PRIZE_DIS_URL_JsonObj + tournamentId;
        Log.d("check", "Prize distribution URL " + url);
        startWebView(url, webViewPrize);
        return view;
    }

    private void startWebView(String url, WebView web) {

        web.setWebViewClient(new WebViewClient() {

            // Keeps link navigation inside this WebView instead of opening a browser.
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

            public void onPageFinished(WebView view, String url) {
                try {
                    if (progressBar.isShown()) {
                        progressBar.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        web.getSettings().setJavaScriptEnabled(true);
        web.loadUrl(url);
    }
}
