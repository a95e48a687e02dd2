/*
 * Shows a tournament's brackets from a JSON string passed in the fragment arguments. onCreateView
 * reads that string and parses it in loadData into bracketList and the index of the user's own
 * bracket. It then shows or hides the "my bracket" bar and hands the same list to the RecyclerView
 * adapter. Tapping a row or the bar opens a full-screen dialog that lists that bracket's rounds
 * with start and end times and loads the bracket's URL in a WebView. Views must be bound before
 * parsing, because loadData writes the bar's label.
 */
package chat.rocket.android.ub.tournaments;

import android.app.Dialog;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import chat.rocket.android.R;
import chat.rocket.android.ub.utility.AppConstant;
import chat.rocket.android.ub.utility.Utility;
import chat.rocket.android.ub.view.MyProgressDialog;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class BracketFragment extends Fragment {
    private RecyclerView mRecyclerViewBracket;
    private RecyclerView.Adapter mAdapter;

    private RecyclerView.LayoutManager mLayoutManager;
    RelativeLayout rlMyBattle;
    String bracketData;
    /**
     * The same list object the adapter displays; loadData clears and refills it, and the dialogs
     * index into it by row position or by positionOfMyBattle.
     */
    ArrayList<BracketModel> bracketList=new ArrayList<>();
    MyProgressDialog progressDialog;
    int userId;
    TextView txtMyBracket;
    /**
     * Index in bracketList of the last entry whose my_bracket is "true"; it stays -1 while no such
     * entry has been seen.
     */
    int positionOfMyBattle=-1;
    /**
     * Set when a marked entry has is_final "true". Nothing resets it, so once set it stays true
     * for this fragment instance.
     */
    boolean myBattleFinal=false;
    @Override
    public View onCreateView( LayoutInflater inflater,  ViewGroup container,  Bundle savedInstanceState) {
        View v=inflater.inflate(R.layout.bracket_fragment,container,false);

        progressDialog=new MyProgressDialog();

        userIdFromPreference();
        // getArguments() is null when the fragment was created without a bundle, so the caller
        // must supply the JSON text under AppConstant.BRACKET_DATA_KEY.
        bracketData=getArguments().getString(AppConstant.BRACKET_DATA_KEY);


        // Order matters: loadData writes txtMyBracket, so the views are bound first, and
        // hideUnhideMyBattle and the adapter both read what loadData produced.
        findById(v);
        listenerWork();

        loadData(bracketData);
        hideUnhideMyBattle();
        loadDataInRecyclerAndClick();
        return v;
    }

    /**
     * Expects an object whose result is the text "true" and whose data array holds entries with
     * bracket_id, bracket_url, my_bracket, is_final and a rounds array of round_no, start_time and
     * end_time. A missing key or bad JSON throws into the empty catch, which stops parsing but
     * keeps the entries already added; for example, if the third entry lacks rounds, bracketList
     * keeps two.
     */
    private void loadData(String bracketData) {

        Log.d("check","bracketData "+bracketData);
        String mkResult="";
        bracketList.clear();
        try{
            JSONObject jsonObject=new JSONObject(bracketData);
            mkResult=jsonObject.getString("result");
            if(mkResult.equals("true")){
                JSONArray dataArray=jsonObject.getJSONArray("data");
                for (int i=0;i<dataArray.length();i++){
                    JSONObject unitObject=dataArray.getJSONObject(i);

                    String bracketId=unitObject.getString("bracket_id");
                    String bracketUrl=unitObject.getString("bracket_url");
                    String myBracket=unitObject.getString("my_bracket");
                    String is_final=unitObject.getString("is_final");

                    if(myBracket.equals("true")){
                        // A later marked entry overrides an earlier one.
                        positionOfMyBattle=i;
                        if(is_final.equals("true")){
                            myBattleFinal=true;
                        }
                    }

                    JSONArray roundsArray=unitObject.getJSONArray("rounds");

                    ArrayList<RoundModel> roundList=new ArrayList<>();
                    roundList.clear();

                    for (int j=0;j<roundsArray.length();j++){
                        JSONObject roundUnit=roundsArray.getJSONObject(j);
                        String round_no=roundUnit.getString("round_no");
                        String start_time=roundUnit.getString("start_time");
                        String end_time=roundUnit.getString("end_time");

                        RoundModel roundModel=new RoundModel(round_no,start_time,end_time);
                        roundList.add(roundModel);

                        Log.d("check","round list size "+roundList.size());

                    }

                    BracketModel bracketModel=new BracketModel(bracketId,roundList,myBracket,bracketUrl,is_final);
                    bracketList.add(bracketModel);

                    Log.d("check","bracketList size "+bracketList.size());

                }


            }

        }catch (Exception ex){

        }



            try {
                // Runs even after a partial parse, as long as result read "true". mkResult stays
                // empty when the JSON or its result key could not be read, which leaves the label
                // untouched. Index 2 yields "My bracket (Bracket 3)", matching the adapter's row
                // labels, and a final bracket replaces that text.
                if(mkResult.equals("true")) {
                    txtMyBracket.setText("My bracket (Bracket " + (positionOfMyBattle + 1) + ")");
                    if(myBattleFinal){
                        txtMyBracket.setText("My bracket (Final Bracket )");
                    }
                }


            }catch (Exception ex){

            }



    }

    private void hideUnhideMyBattle() {
        // A marked entry whose rounds could not be read was never listed, so its index is past
        // the list and the bar stays hidden.
        if(positionOfMyBattle>-1 && positionOfMyBattle<bracketList.size()){
            rlMyBattle.setVisibility(View.VISIBLE);
        }else {
            rlMyBattle.setVisibility(View.GONE);
        }
    }

    /**
     * Reads the stored user id as an int through Utility; in this class the value is only logged.
     */
    private void userIdFromPreference() {
        userId=Utility.getIntFromPreferences(AppConstant.USER_ID_KEY,getActivity());
        Log.d("check","userId "+userId);
    }

    private void findById(View v) {
        rlMyBattle=v.findViewById(R.id.rl_my_battle);

        mRecyclerViewBracket=v.findViewById(R.id.recycler_view_bracket);

        // Declares that adapter changes do not alter the RecyclerView's own size.
        mRecyclerViewBracket.setHasFixedSize(true);
        mLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerViewBracket.setLayoutManager(mLayoutManager);

        txtMyBracket=v.findViewById(R.id.txt_mybvracket_as_text);
    }

    private void listenerWork() {
        rlMyBattle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick( View v) {
                Log.d("check","position at my battle "+positionOfMyBattle);
                // This bar is visible only when positionOfMyBattle points into bracketList.
                openDialogBracketUnit("",positionOfMyBattle);
            }
        });
    }

    /**
     * Builds a fresh full-screen translucent dialog on each call: a header row, then one row per
     * round of the bracket at position, or a single "To be announced" row when it has none, and
     * the bracket page in the WebView. position must be a valid index into bracketList, otherwise
     * get throws.
     */
    private void openDialogBracketUnit( String bracketName, int position) {
        Dialog customDialog = new Dialog(getActivity(), android.R.style.Theme_Translucent_NoTitleBar);
        customDialog.setContentView(R.layout.bracket_unit_fragment);



        LinearLayout containerLayout=customDialog.findViewById(R.id.ll_round);
        WebView webView=customDialog.findViewById(R.id.webview_bracket);

        webView.setVerticalScrollBarEnabled(true);
        webView.setHorizontalScrollBarEnabled(true);

        ProgressBar progressBar=customDialog.findViewById(R.id.webview_progress_bar);

        containerLayout.removeAllViews();
        containerLayout.addView(getMyView());

        ArrayList<RoundModel> roundList= bracketList.get(position).getRoundList();

        for(int i=0;i<roundList.size();i++){
            containerLayout.addView(getMyViewRound(roundList.get(i).getRoundNo(),roundList.get(i).getStartTime(),roundList.get(i).getEndTime()));
        }

        // The placeholder passes an empty round, so its label reads just "Round ".
        if(roundList.size()==0){
            containerLayout.addView(getMyViewRound("","To be announced",
                    "To be announced"));
        }

        startWebView(webView,progressBar,bracketList.get(position).getBracketUrl());



        customDialog.show();
    }

    /**
     * Header row of the rounds table; only fonts are set here, so its texts come from the layout.
     */
    public  View getMyView() {
        View view = getActivity().getLayoutInflater().inflate(R.layout.round_item_unit_first,
                null);


        TextView txt_round=view.findViewById(R.id.txt_round);
        Utility.setFont(txt_round,getActivity());

        TextView txt_start_time=view.findViewById(R.id.txt_start_time);
        Utility.setFont(txt_start_time,getActivity());

        TextView txt_end_time=view.findViewById(R.id.txt_end_time);
        Utility.setFont(txt_end_time,getActivity());

        return view;
    }


    /**
     * Fills one round row. A round containing a minus sign must parse as an int, so "-2" shows "LB
     * Round 2", while a value such as "1-2" makes parseInt throw NumberFormatException out of this
     * method.
     */
    public  View getMyViewRound(String round,String start_time,String end_time) {
        View view = getActivity().getLayoutInflater().inflate(R.layout.round_item,
                null);


        TextView txt_round=view.findViewById(R.id.txt_round);
        Utility.setFont(txt_round,getActivity());

        TextView txt_start_time=view.findViewById(R.id.txt_start_time);
        Utility.setFont(txt_start_time,getActivity());

        TextView txt_end_time=view.findViewById(R.id.txt_end_time);
        Utility.setFont(txt_end_time,getActivity());


        Log.d("mmcheck","Round "+round);
        txt_round.setText("Round "+round);
        // Negative round numbers denote loser-bracket rounds
        if(round.contains("-")){
            int roundNoInt=Integer.parseInt(round);
            txt_round.setText("LB Round "+roundNoInt*(-1));
        }


        txt_start_time.setText(start_time);
        txt_end_time.setText(end_time);

        return view;
    }

    /**
     * Keeps navigation inside the dialog. shouldOverrideUrlLoading loads each clicked link in the
     * same WebView and returns true, so the link is not handed to another app. The progress bar is
     * hidden when any page finishes, and JavaScript is enabled before the first load so the
     * initial page can run scripts.
     */
    private void startWebView(WebView webView, ProgressBar progressBar, String url) {
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onLoadResource(WebView view, String url) {


            }

            @Override
            public void onPageFinished(WebView view, String url) {
                try{
                    Log.e("check","Page loaded");

                    if (progressBar.isShown()){
                        progressBar.setVisibility(View.GONE);
                    }

                }catch (Exception ex){
                    ex.printStackTrace();
                }
            }
        });
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);



        webView.loadUrl(url);
    }

    /**
     * The adapter gets the same bracketList object, so it must be built after loadData has filled
     * it; a row tap opens the dialog for that row's position.
     */
    private void loadDataInRecyclerAndClick() {

        mAdapter = new BrackrtRecyclerViewAdapter(bracketList, getActivity());
        mRecyclerViewBracket.setAdapter(mAdapter);

        ((BrackrtRecyclerViewAdapter) mAdapter).setOnItemClickListener(new BrackrtRecyclerViewAdapter
                .MyClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                String bracketId=bracketList.get(position).getBracketId();
                openDialogBracketUnit("",position);
            }
        });
    }
}
