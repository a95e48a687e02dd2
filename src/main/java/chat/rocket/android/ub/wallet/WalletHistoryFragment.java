/*
 * Shows a wallet's history as two lists that the user switches between, both built from one JSON
 * string passed in the fragment arguments. onCreateView reads that string and init creates both
 * RecyclerViews, giving each adapter one of this fragment's list fields. onResume then runs
 * walletListfromResponse, which clears and refills those same list objects from the stored string.
 * Two header tabs each show one list, hide the other and swap the tab colors.
 */
package chat.rocket.android.ub.wallet;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import chat.rocket.android.R;
import chat.rocket.android.ub.tournaments.DividerItemDecoration;
import chat.rocket.android.ub.utility.AppConstant;
import chat.rocket.android.ub.utility.Utility;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class WalletHistoryFragment extends Fragment {

    /**
     * Declared as the base adapter type, so init casts it back to WalletRecyclerViewAdapter to set
     * the click listener.
     */
    private RecyclerView.Adapter mAdapter;
    private RecyclerView mRecyclerViewWallet, mRecyclerViewBonus;
    private RecyclerView.LayoutManager mLayoutManager, mLayoutManagerBonus;
    /**
     * Created with the fragment, so init can give the adapter a non-null list that parsing later
     * fills in place.
     */
    ArrayList<WalletModelClass> walletDetailList = new ArrayList<>();
    private String result;
    /**
     * Static, so the most recently parsed response object is shared by every instance of this
     * fragment.
     */
    static JSONObject jObj;

    TextView txtAllGames, txtgamingPreference;
    RelativeLayout rlAllGames, rlGamingPreference;
    String response;
    ArrayList<BonusModelClass> bonusDetailList = new ArrayList<>();
    private RecyclerView.Adapter mAdapterBonus;

    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.wallet_history_fragment, container, false);
        // getArguments must not be null; if the key is absent, response is null and parsing later
        // fails inside its try block and is logged.
        response = getArguments().getString(AppConstant.WALLET_DETAIL_KEY);
        init(view);
        return view;
    }


    /**
     * Fills both lists in place, never replacing them, because the adapters hold these same list
     * objects. Any JSON error, such as a missing key or a wrong type, stops parsing, is logged and
     * keeps the rows added so far.
     */
    private void walletListfromResponse() {
        try {


            // A null response throws here and goes straight to the catch, leaving both lists
            // empty.
            jObj = new JSONObject(response.toString());

            result = jObj.getString("result");
            // Both lists are cleared before result is checked, so a response whose result is
            // anything but the text "true" leaves both lists empty.
            walletDetailList.clear();
            bonusDetailList.clear();
            Log.e("check", "result " + result);
            if (result.equals("true")) {

                JSONObject obj = jObj.getJSONObject("data");

                // wallet_balance is required: if it is missing or not an integer, the exception
                // skips both transaction arrays.
                int walletBalance = obj.getInt("wallet_balance");
                JSONArray jsonA = obj.getJSONArray("transactions");
                Log.e("check", "jsonA " + jsonA.toString());
                // Each transaction object must have every key read below; one missing key ends the
                // loop and stops all later parsing.
                for (int i = 0; i < jsonA.length(); i++) {
                    JSONObject obj1 = jsonA.getJSONObject(i);


                    int txn_id = obj1.getInt("txn_id");
                    String txn_head = obj1.getString("txn_head");
                    int amount = obj1.getInt("amount");

                    String remark = obj1.getString("remark");
                    String narration = obj1.getString("narration");
                    String date = obj1.getString("date");
                    String time = obj1.getString("time");

                    Log.d("check", "txn_id          " + txn_id);
                    Log.d("check", "txn_head       " + txn_head);
                    Log.d("check", "amount       " + amount);

                    Log.d("check", "remark        " + remark);
                    Log.d("check", "narration         " + narration);
                    Log.d("check", "date         " + date);
                    Log.d("check", "times" + time);

                    // The remark chooses which of the two amount slots gets the amount, with 0 in
                    // the other. The remark is stored as well, and the wallet adapter later sets
                    // the sign and label from it.
                    if (remark.equals("credit")) {
                        walletDetailList.add(new WalletModelClass(txn_id, narration, amount, 0, date, time, remark));

                    } else {
                        walletDetailList.add(new WalletModelClass(txn_id, narration, 0, amount, date, time, remark));
                    }
                }


                // Read only after every wallet transaction has parsed; if this array is missing,
                // the wallet rows stay and no bonus rows are added.
                JSONArray bonusJsonA = obj.getJSONArray("bonus_cash_transactions");
                Log.e("check", "jsonA " + bonusJsonA.toString());
                for (int i = 0; i < bonusJsonA.length(); i++) {
                    JSONObject obj1 = bonusJsonA.getJSONObject(i);


                    // Bonus amounts are read as strings, so the test below compares text, not
                    // numbers.
                    String debit = obj1.getString("debit");
                    String credit = obj1.getString("credit");
                    String item_name = obj1.getString("item_name");

                    String item_id = obj1.getString("item_id");
                    String narration = obj1.getString("narration");
                    String timeat = obj1.getString("timeat");

                    Log.d("check", "debit      " + debit);
                    Log.d("check", "credit     " + credit);
                    Log.d("check", "item_name  " + item_name);

                    Log.d("check", "item_id    " + item_id);
                    Log.d("check", "narration  " + narration);
                    Log.d("check", "timeat     " + timeat);


                    // Any credit other than the exact text "0" makes a credit row. For example,
                    // credit "0.00" counts as a credit, while credit "0" with debit "25" gives a
                    // debit row whose credit is "0". The "credit" or "debit" remark passed matches
                    // what BonusRecyclerViewAdapter tests.
                    if (!credit.equals("0")) {

                        bonusDetailList.add(new BonusModelClass("", narration,
                                credit, "0", timeat, "", "credit"));

                    } else {

                        bonusDetailList.add(new BonusModelClass("", narration,
                                "0", debit, timeat, "", "debit"));

                    }
                }


            }


        } catch (Exception ex) {
            Log.e("check", "wallet history parse failed", ex);
        }


    }


    /**
     * Builds both lists the same way: a fixed size, a linear layout manager, a divider and an
     * adapter over the matching list field. Both lists keep the layout's visibility until a tab is
     * tapped.
     */
    private void init(final View view) {
        rlGamingPreference = (RelativeLayout) view.findViewById(R.id.rl_gaming_preference);

        rlAllGames = (RelativeLayout) view.findViewById(R.id.rl_all_gamese);

        txtgamingPreference = (TextView) view.findViewById(R.id.txt_gaming_preferences);
        Utility.setFont(txtgamingPreference, getActivity());

        txtAllGames = (TextView) view.findViewById(R.id.txt_all_games);
        Utility.setFont(txtAllGames, getActivity());


        mRecyclerViewWallet = (RecyclerView) view.findViewById(R.id.recycler_view_wallet);
        // Tells RecyclerView that changes to the adapter's contents don't change the view's own
        // size, so it can skip a full relayout.
        mRecyclerViewWallet.setHasFixedSize(true);
        mLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerViewWallet.setLayoutManager(mLayoutManager);

        RecyclerView.ItemDecoration itemDecoration = new DividerItemDecoration(getActivity(), 1);
        mRecyclerViewWallet.addItemDecoration(itemDecoration);

        // The adapter shows whatever walletListfromResponse later puts into this same list object.
        mAdapter = new WalletRecyclerViewAdapter(walletDetailList, getActivity());
        mRecyclerViewWallet.setAdapter(mAdapter);


        /*Bonus*/
        mRecyclerViewBonus = (RecyclerView) view.findViewById(R.id.recycler_view_bonus);
        mRecyclerViewBonus.setHasFixedSize(true);
        mLayoutManagerBonus = new LinearLayoutManager(getActivity());
        mRecyclerViewBonus.setLayoutManager(mLayoutManagerBonus);

        RecyclerView.ItemDecoration itemDecoration1 = new DividerItemDecoration(getActivity(), 1);
        mRecyclerViewBonus.addItemDecoration(itemDecoration1);

        // This adapter gets no click listener; its onClick checks for null, so taps on bonus rows
        // are ignored.
        mAdapterBonus = new BonusRecyclerViewAdapter(bonusDetailList, getActivity());
        mRecyclerViewBonus.setAdapter(mAdapterBonus);
    /*End*/


        ((WalletRecyclerViewAdapter) mAdapter).setOnItemClickListener(new WalletRecyclerViewAdapter.MyClickListener() {
            // Does nothing, but it must be set, because the wallet adapter forwards taps to its
            // listener without checking for null.
            @Override
            public void onItemClick(int position, View v) {
            }
        });

        // The gaming preference tab shows the wallet list and hides the bonus list. It becomes
        // black with white text, while the other tab gets text_box_color with text_color text.
        rlGamingPreference.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mRecyclerViewWallet.setVisibility(View.VISIBLE);
                mRecyclerViewBonus.setVisibility(View.GONE);

                rlGamingPreference.setBackgroundColor(getActivity().getResources().getColor(R.color.black));
                rlAllGames.setBackgroundColor(getActivity().getResources().getColor(R.color.text_box_color));
                txtgamingPreference.setTextColor(getActivity().getResources().getColor(R.color.white));
                txtAllGames.setTextColor(getActivity().getResources().getColor(R.color.text_color));


            }
        });
        // The all games tab does the reverse: it shows the bonus list, hides the wallet list and
        // swaps the two tabs' colors.
        rlAllGames.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mRecyclerViewWallet.setVisibility(View.GONE);
                mRecyclerViewBonus.setVisibility(View.VISIBLE);

                rlGamingPreference.setBackgroundColor(getActivity().getResources().getColor(R.color.text_box_color));
                rlAllGames.setBackgroundColor(getActivity().getResources().getColor(R.color.black));
                txtgamingPreference.setTextColor(getActivity().getResources().getColor(R.color.text_color));
                txtAllGames.setTextColor(getActivity().getResources().getColor(R.color.white));


            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        walletListfromResponse();
    }

}
