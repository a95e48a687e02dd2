/*
 * Binds a list of RankPrizeModel rows into a RecyclerView, one row per rank, showing the 1-based
 * rank and a prize that is either a coin amount with a coin icon or a rupee cash amount. Holders
 * are inflated in onCreateViewHolder and refilled in onBindViewHolder as rows scroll back into
 * view. addItem and deleteItem edit the shared list and notify the view of the exact index. Taps
 * on a row go through the holder to the listener set with setOnItemClickListener, which has to be
 * set before the first tap.
 */
package chat.rocket.android.ub.league;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import chat.rocket.android.R;
import chat.rocket.android.ub.tournaments.RankPrizeModel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class LeagueRankPrizeRecyclerViewAdapter extends RecyclerView.Adapter<LeagueRankPrizeRecyclerViewAdapter
        .DataObjectHolder> {
    Activity mContext;
    private static final String LOG_TAG = "MyRecyclerViewAdapter";
    /**
     * The caller's list is kept as given, so edits the caller makes to it outside addItem and
     * deleteItem need a matching notify call.
     */
    private final ArrayList<RankPrizeModel> tournamentList;
    /**
     * Held per adapter instance, so the listener serves only this adapter's rows.
     */
    private MyTournamentClickListener myClickListener;

    public class DataObjectHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener {
        TextView txtRank,txtPrize;
        ImageView imgRsCoin;

        public DataObjectHolder(View itemView) {
            super(itemView);
            txtRank = (TextView) itemView.findViewById(R.id.txt_rank);
            txtPrize = itemView.findViewById(R.id.txt_prize);
            imgRsCoin = itemView.findViewById(R.id.img_rs_icon);
            Log.i(LOG_TAG, "Adding Listener");
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Passes the row's position and the tapped view to the listener held by the enclosing
            // adapter.
            myClickListener.onItemClick(getPosition(), v);
        }
    }

    public void setOnItemClickListener(MyTournamentClickListener myClickListener) {
        this.myClickListener = myClickListener;
    }

    public LeagueRankPrizeRecyclerViewAdapter(ArrayList<RankPrizeModel> myDataset, Activity context, LeagueOverviewNativeFragment leagueActivity) {
        tournamentList = myDataset;
        this.mContext = context;

    }

    @Override
    public LeagueRankPrizeRecyclerViewAdapter.DataObjectHolder onCreateViewHolder(ViewGroup parent,
                                                                            int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.league_winning_prize_static_unit_item, parent, false);

        LeagueRankPrizeRecyclerViewAdapter.DataObjectHolder dataObjectHolder =
                new LeagueRankPrizeRecyclerViewAdapter.DataObjectHolder(view);
        return dataObjectHolder;
    }

    /**
     * Treats timeStamp as seconds since the epoch, multiplying by 1000 to get milliseconds.
     * Returns the two-digit day of month in the device's default time zone, such as "05".
     */
    private String date(long timeStamp) {
        Date d = new java.util.Date(timeStamp * 1000L);
        SimpleDateFormat dt1 = new SimpleDateFormat("dd");
        String day = dt1.format(d);
        return day;
    }

    /**
     * Uses the same seconds-to-milliseconds conversion as date and returns the two-digit month
     * number, such as "03" for March.
     */
    private String month(long timeStamp) {
        Date d = new java.util.Date(timeStamp * 1000L);
        SimpleDateFormat dt1 = new SimpleDateFormat("MM");
        String month = dt1.format(d);
        return month;

    }

    @Override
    public void onBindViewHolder(DataObjectHolder holder, final int position) {
        // Ranks are 1-based, so position 0 shows "1". Text and icon are cleared first because the
        // holder may be reused from another row, and a row matching neither branch below stays
        // blank.
        holder.txtRank.setText("" + (position+1));
        holder.txtPrize.setText("");
        holder.imgRsCoin.setImageDrawable(null);
        // A cash value of "0" marks a coin prize, so the coin count is shown next to a visible
        // coin icon.
        if (tournamentList.get(position).getCash().equals("0")) {
            holder.txtPrize.setText("" + tournamentList.get(position).getCoins());
            holder.imgRsCoin.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ub_coins_icon));
            holder.imgRsCoin.setVisibility(View.VISIBLE);
        }
       // A coin value of "0" marks a cash prize: the rupee sign goes into the text and the icon is
       // made invisible while keeping its space. If both values are "0", this branch runs last and
       // wins, showing the rupee sign followed by 0.
       if (tournamentList.get(position).getCoins().equals("0")) {
            holder.txtPrize.setText("\u20B9 " + tournamentList.get(position).getCash());
            holder.imgRsCoin.setImageDrawable(mContext.getResources().getDrawable(R.drawable.currency_sign_rupee));
            holder.imgRsCoin.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Inserts at index and shifts later rows down. The index must lie in 0..size, or the list
     * throws before any notify happens.
     */
    public void addItem(RankPrizeModel dataObj, int index) {
        tournamentList.add(index, dataObj);
        notifyItemInserted(index);
    }

    public void deleteItem(int index) {
        tournamentList.remove(index);
        notifyItemRemoved(index);
    }

    @Override
    public int getItemCount() {
        return tournamentList.size();
    }

    public interface MyTournamentClickListener {
        public void onItemClick(int position, View v);
    }
}
