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
 * Shows the rules page of one tournament (AllUrl.RULES_JsonObj + id) in a WebView. Opened as a tab
 * of the detail screens and as the rules row, with the tournament id under ID_FRAGMENT_KEY.
 */
public class RulesFragment extends Fragment {

    private WebView webViewRules;
    private ProgressBar progressBar;
    int tournamentId;

    public RulesFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.tournament_page_web_fragment, container, false);
        tournamentId = getArguments().getInt(AppConstant.ID_FRAGMENT_KEY);

        webViewRules = (WebView) view.findViewById(R.id.webview_tournament_page);
        progressBar = (ProgressBar) view.findViewById(R.id.progress_tournament_page);

        // RULES_JsonObj ends in "tournament=", so the id is appended directly.
        String url = AllUrl.RULES_JsonObj + tournamentId;
        Log.d("check", "Rules URL " + url);
        startWebView(url, webViewRules);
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
