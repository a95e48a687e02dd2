/*
 * Shows DynamicRankPrizeModel entries as rows from winning_prize_dynamic_unit_item, one row per
 * list element. Each row shows a rank taken from the row position and the maximum and minimum
 * prizes prefixed with the rupee sign. The adapter keeps the caller's list itself, so addItem and
 * deleteItem change that same list and notify the matching index. Row clicks go from
 * DataObjectHolder to the listener set with setOnItemClickListener.
 */
package chat.rocket.android.ub.league;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import chat.rocket.android.R;
import chat.rocket.android.ub.tournaments.DynamicRankPrizeModel;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class LeagueRankDynamicPrizeRecyclerViewAdapter extends RecyclerView
        .Adapter<LeagueRankDynamicPrizeRecyclerViewAdapter.DataObjectHolder> {
    private static final String LOG_TAG = "MyRecyclerViewAdapter";
    Activity mContext;
    /**
     * The caller's list itself; the overview fragment later clears and refills this same object.
     */
    private final ArrayList<DynamicRankPrizeModel> tournamentList;
    /**
     * Held per adapter instance, so the listener serves only this adapter's rows. It must be set
     * before a row can be clicked.
     */
    private MyTournamentClickListener myClickListener;
    /**
     * The third argument is accepted but not stored.
     */
    public LeagueRankDynamicPrizeRecyclerViewAdapter(ArrayList<DynamicRankPrizeModel> myDataset, Activity context, LeagueOverviewNativeFragment myTournamentsFragment) {
        tournamentList = myDataset;
        this.mContext =context;

    }

    @Override
    public DataObjectHolder onCreateViewHolder(ViewGroup parent,
                                               int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.winning_prize_dynamic_unit_item, parent, false);

        DataObjectHolder dataObjectHolder = new DataObjectHolder(view);
        return dataObjectHolder;
    }

    /**
     * Treats the timestamp as seconds and multiplies by 1000 to get milliseconds. It formats the
     * two-digit day of month in the default time zone, so 86400 gives "02" when that zone is UTC.
     */
    private String date(long timeStamp) {
        long timeStampMillis = timeStamp * 1000;
        DateFormat simpleDateFormat = new SimpleDateFormat("dd");
        Date date = new Date(timeStampMillis);
        String tournamentDate = simpleDateFormat.format(date);
        return tournamentDate;
    }

    /**
     * Same seconds-to-milliseconds step as date(), formatted as a two-digit month, so 86400 gives
     * "01" in UTC.
     */
    private String month(long timeStamp) {
        long timeStampMillis = timeStamp * 1000;
        DateFormat simpleDateFormat = new SimpleDateFormat("MM");
        Date date = new Date(timeStampMillis);
        String tournamentMonth = simpleDateFormat.format(date);
        return tournamentMonth;
    }

    @Override
    public void onBindViewHolder(DataObjectHolder holder,  int position) {

        // The rank shown is the row position plus one, not the model's rank field. Position 0
        // shows "1".
        holder.txtRank.setText(  (position+1)+"");

        // Both amounts are set first and then replaced with " - " when the stored value is the
        // text "null", which org.json getString returns for a JSON null.
        holder.txt_prize_distribution.setText(" ₹ "+ tournamentList.get(position).getMax_prize());
        holder.txt_min_prize_distribution.setText(" ₹ "+ tournamentList.get(position).getPrize());

        if(tournamentList.get(position).getMax_prize().equals("null")){
            holder.txt_prize_distribution.setText(" - ");
        }

        if(tournamentList.get(position).getPrize().equals("null")){
            holder.txt_min_prize_distribution.setText(" - ");
        }

    }

    /**
     * Inserts at index and notifies that same index.
     */
    public void addItem(DynamicRankPrizeModel dataObj, int index) {
        tournamentList.add(index, dataObj);
        notifyItemInserted(index);
    }

    /**
     * Removes from the shared list and notifies only that index.
     */
    public void deleteItem(int index) {
        tournamentList.remove(index);
        notifyItemRemoved(index);
    }

    @Override
    public int getItemCount() {
        return tournamentList.size();
    }


    public class DataObjectHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener {
        TextView txtRank;


        TextView txt_prize_distribution;
        TextView txt_min_prize_distribution;



        public DataObjectHolder(View itemView) {
            super(itemView);
            txtRank   = (TextView) itemView.findViewById(R.id.txt_rank);

            txt_prize_distribution = (TextView) itemView.findViewById(R.id.txt_prize_distribution);
            txt_min_prize_distribution = (TextView) itemView.findViewById(R.id.txt_min_prize_distribution);


            Log.i(LOG_TAG, "Adding Listener");
            // The whole row view is the click target.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Passes the holder's current position and the clicked view to the listener set on
            // this adapter.
            myClickListener.onItemClick(getPosition(), v);
        }
    }

    public void setOnItemClickListener(MyTournamentClickListener myClickListener) {
        this.myClickListener = myClickListener;
    }

    /**
     * Implemented by the caller to receive the clicked row position and its view.
     */
    public interface MyTournamentClickListener {
        public void onItemClick(int position, View v);
    }
}
