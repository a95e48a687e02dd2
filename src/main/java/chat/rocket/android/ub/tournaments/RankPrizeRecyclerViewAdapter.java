/*
 * Shows a ranked prize table in a RecyclerView, one row per RankPrizeModel. Each row shows its
 * 1-based rank, taken from the row position, and one prize amount with a matching icon. The icon
 * is picked by whichever of cash or coins equals "0". The holder caches the row views and passes
 * taps to the listener set through setOnItemClickListener. addItem and deleteItem edit the list
 * passed to the constructor and then notify the RecyclerView, so the list and the displayed rows
 * stay in step.
 */
package chat.rocket.android.ub.tournaments;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import chat.rocket.android.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class RankPrizeRecyclerViewAdapter extends RecyclerView.Adapter<RankPrizeRecyclerViewAdapter
        .DataObjectHolder> {
    private static final String LOG_TAG = "MyRecyclerViewAdapter";
    /**
     * The caller's list is held by reference, so the caller must notify the adapter of any change
     * it makes to that list directly.
     */
    private final ArrayList<RankPrizeModel> tournamentList;
    private MyTournamentClickListener myClickListener;

    /**
     * Needed only to load the prize icons from resources while binding.
     */
    Activity mContext;


    /**
     * Looks up the three row views once per inflated row, so binding does no view searches; the
     * whole row is the click target.
     */
    public class DataObjectHolder extends RecyclerView.ViewHolder implements View
            .OnClickListener {
        TextView txtRank;
        TextView txtPrize;
        ImageView imgRsCoin;

        public DataObjectHolder(View itemView) {
            super(itemView);
            txtRank = (TextView) itemView.findViewById(R.id.txt_rank);
            txtPrize=(TextView)itemView.findViewById(R.id.txt_prize);
            imgRsCoin=(ImageView)itemView.findViewById(R.id.img_rs_icon);


            Log.i(LOG_TAG, "Adding Listener");
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Passes the holder's current position, which matches the list index as long as every
            // insert and remove goes through addItem and deleteItem; setOnItemClickListener must
            // be called before any row is tapped.
            myClickListener.onItemClick(getPosition(), view);
        }
    }

    public RankPrizeRecyclerViewAdapter(ArrayList<RankPrizeModel> myDataset, Activity drawerActivity,
                                        OverviewNativeFragment overviewNativeFragment) {
        tournamentList = myDataset;
        mContext = drawerActivity;

    }

    public void setOnItemClickListener(MyTournamentClickListener myClickListener) {
        this.myClickListener = myClickListener;
    }

    @Override
    public RankPrizeRecyclerViewAdapter.DataObjectHolder onCreateViewHolder(ViewGroup parent,
                                                                            int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.winning_prize_static_unit_item, parent, false);
        RankPrizeRecyclerViewAdapter.DataObjectHolder dataObjectHolder = new RankPrizeRecyclerViewAdapter.DataObjectHolder(view);

        return dataObjectHolder;
    }


    /**
     * The result is two digits in the device's default time zone, so one timestamp can give a
     * different day on devices in different zones.
     */
    private String date(long timeStamp){
        Date date = new Date(timeStamp * 1000L); // *1000 is to convert seconds to milliseconds
        SimpleDateFormat sdf = new SimpleDateFormat("dd"); // day of month
        return  sdf.format(date);
    }

    /**
     * Same conversion as date, formatted as a two-digit month.
     */
    private String month(long timeStamp){
        Date date = new Date(timeStamp * 1000L); // *1000 is to convert seconds to milliseconds
        SimpleDateFormat sdf = new SimpleDateFormat("MM"); // month number
        return  sdf.format(date);
    }


    @Override
    public void onBindViewHolder(final RankPrizeRecyclerViewAdapter.DataObjectHolder holder, final int position) {

            // Position 0 is shown as rank "1", position 4 as "5".
            holder.txtRank.setText((position+1)+"");



        // Both views are cleared first, so a recycled row whose prize matches neither branch below
        // shows nothing instead of the previous row's prize.
        holder.txtPrize.setText("");
        holder.imgRsCoin.setImageDrawable(null);

        // getCash and getCoins must not return null, since equals is called on them; for example,
        // cash "0" and coins "50" show "50" with the coin icon.
        if(tournamentList.get(position).getCash().equals("0")){
            holder.txtPrize.setText(""+tournamentList.get(position).getCoins());
            holder.imgRsCoin.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ub_coins_icon));
        }
        // Runs after the coin branch, so when both values are "0" this branch wins and the row
        // shows "0" with the rupee icon.
        if(tournamentList.get(position).getCoins().equals("0")){
            holder.txtPrize.setText(""+tournamentList.get(position).getCash());
            holder.imgRsCoin.setImageDrawable(mContext.getResources().getDrawable(R.drawable.currency_sign_rupee));
        }

    }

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
