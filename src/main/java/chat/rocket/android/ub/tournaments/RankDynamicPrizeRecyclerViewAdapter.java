/*
 * Lists prize rows, each showing a one-based rank beside a maximum and a minimum prize prefixed
 * with a rupee sign, or " - " when the prize is stored as the text "null". The list is held by
 * reference, so addItem and deleteItem change the caller's list and then notify the RecyclerView.
 * Row taps go to the listener given to setOnItemClickListener.
 */
package chat.rocket.android.ub.tournaments;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import chat.rocket.android.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class RankDynamicPrizeRecyclerViewAdapter extends RecyclerView
        .Adapter<RankDynamicPrizeRecyclerViewAdapter
        .DataObjectHolder> {
    private static final String LOG_TAG = "MyRecyclerViewAdapter";
    /**
     * Each instance of this adapter keeps its own listener.
     */
    private MyTournamentClickListener myClickListener;
    Activity mContext;
    /**
     * The caller's list, not a copy.
     */
    private final ArrayList<DynamicRankPrizeModel> tournamentList;

    public RankDynamicPrizeRecyclerViewAdapter(ArrayList<DynamicRankPrizeModel> tournamentList, Activity mContext, OverviewNativeFragment overviewNativeFragment) {
        this.tournamentList = tournamentList;
        this.mContext = mContext;
    }


    public void setOnItemClickListener(MyTournamentClickListener myClickListener) {
        this.myClickListener = myClickListener;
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
     * Takes a Unix time in seconds and returns the two-digit day of the month in the device's
     * default time zone. For example, 86400 becomes 86,400,000 ms, which formats as "02" in UTC.
     */
    private String date(long endTime) {
        Date date = new Date(endTime * 1000L); // *1000 is to convert seconds to milliseconds

        SimpleDateFormat sdf = new SimpleDateFormat("dd"); // day of month
        String formattedDate = sdf.format(date);
        return formattedDate;
    }

    /**
     * Same conversion, but returns the two-digit month number; for example, 0 gives "01" in UTC.
     */
    private String month(long startTime) {
        Date date = new Date(startTime * 1000L); // *1000 is to convert seconds to milliseconds

        SimpleDateFormat sdf = new SimpleDateFormat("MM"); // month number
        String formattedDate = sdf.format(date);
        return formattedDate;
    }


    @Override
    public void onBindViewHolder(DataObjectHolder holder, int position) {

        // The rank is the row position plus one, so the list must already be in rank order.
        holder.txtRank.setText((position + 1) + "");
        holder.txt_prize_distribution.setText(" ₹ " + (tournamentList.get(position).getMax_prize()));
        holder.txt_min_prize_distribution.setText(" ₹ " + (tournamentList.get(position).getPrize()) );
        // Compares against the text "null", so a prize stored that way shows " - " in place of the
        // rupee amount set above.
        if((tournamentList.get(position).getMax_prize()).equals("null")){
            holder.txt_prize_distribution.setText(" - ");
        }
        if((tournamentList.get(position).getPrize()).equals("null")){
            holder.txt_min_prize_distribution.setText(" - ");
        }



    }

    /**
     * index must be from 0 to the list size inclusive; an index out of range throws before any
     * notification.
     */
    public void addItem(DynamicRankPrizeModel dataObj, int index) {
        tournamentList.add(index, dataObj);
        notifyItemInserted(index);
    }

    /**
     * Removing a row shifts the later rows up, but their rank text changes only when they are
     * bound again.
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
        TextView txtRank, txt_prize_distribution, txt_min_prize_distribution;

        public DataObjectHolder(View itemView) {
            super(itemView);
            txtRank = (TextView) itemView.findViewById(R.id.txt_rank);
            txt_prize_distribution = (TextView) itemView.findViewById(R.id.txt_prize_distribution);
            txt_min_prize_distribution = (TextView) itemView.findViewById(R.id.txt_min_prize_distribution);


            Log.i(LOG_TAG, "Adding Listener");
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Uses this adapter's own listener.
            myClickListener.onItemClick(getPosition(), v);
        }
    }

    public interface MyTournamentClickListener {
        public void onItemClick(int position, View v);

    }
}
