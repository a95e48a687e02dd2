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
import chat.rocket.android.ub.utility.Utility;

/**
 * Shows the tournament how-to-play page in a WebView, the same page as the tournament tab of
 * game.HowToPlayTournamentNewActivity. The page is per game, so the game comes from the stored
 * GAME_ID_KEY; the tournament id under ID_FRAGMENT_KEY is only logged.
 */
public class HowToPlayFragment extends Fragment {

    private WebView webViewHowToPlay;
    private ProgressBar progressBar;
    int tournamentId;
    String gameID;

    public HowToPlayFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.tournament_page_web_fragment, container, false);
        tournamentId = getArguments().getInt(AppConstant.ID_FRAGMENT_KEY);
        gameID = Utility.getStringFromPreferences(AppConstant.GAME_ID_KEY, getActivity());

        webViewHowToPlay = (WebView) view.findViewById(R.id.webview_tournament_page);
        progressBar = (ProgressBar) view.findViewById(R.id.progress_tournament_page);

        // HOW_TO_PLAY_URL ends in "?", so the query is appended directly.
        String url = AllUrl.HOW_TO_PLAY_URL + "type=tournament&game_id=" + gameID;
        Log.d("check", "How to play URL " + url + " tournamentId " + tournamentId);
        startWebView(url, webViewHowToPlay);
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
