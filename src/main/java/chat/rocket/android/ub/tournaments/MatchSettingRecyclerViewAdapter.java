/*
 * Lists match settings as rows of a capitalised key and its value, and hides both texts of any row
 * whose value reads null. The caller's MatchSettingModel list is kept by reference: addItem and
 * deleteItem change it and notify the RecyclerView of the single affected position. Row taps go to
 * the one MyTournamentClickListener stored through setOnItemClickListener, which has to be set
 * before a row is tapped. Two helpers turn a timestamp in seconds into its day or month digits.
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

public class MatchSettingRecyclerViewAdapter extends RecyclerView.Adapter<MatchSettingRecyclerViewAdapter.DataObjectHolder> {
    private static final String LOG_TAG = "MyRecyclerViewAdapter";
    private final ArrayList<MatchSettingModel> tournamentList;
    /**
     * Held per adapter instance, so the listener serves only this adapter's rows.
     */
    private MyTournamentClickListener myClickListener;
    Activity mContext;

    public MatchSettingRecyclerViewAdapter(ArrayList<MatchSettingModel> tournamentList, Activity mContext, OverviewNativeFragment overviewNativeFragment) {
        this.tournamentList = tournamentList;
        this.mContext = mContext;
    }

    public class DataObjectHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener {
        TextView txtKey, txtValue;

        public DataObjectHolder(View itemView) {
            super(itemView);
            txtKey = (TextView) itemView.findViewById(R.id.txt_key);
            txtValue = (TextView) itemView.findViewById(R.id.txt_value);
            Log.i(LOG_TAG, "Adding Listener");
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // getPosition gives the holder's position at tap time, so the listener can index its
            // own list.
            myClickListener.onItemClick(getPosition(), v);
        }
    }

    public void setOnItemClickListener(MyTournamentClickListener myClickListener) {
        this.myClickListener = myClickListener;
    }

    @Override
    public DataObjectHolder onCreateViewHolder(ViewGroup parent,
                                               int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.match_settings_unit_item, parent, false);

        DataObjectHolder dataObjectHolder = new DataObjectHolder(view);
        return dataObjectHolder;
    }

    /**
     * time_stamp is in seconds and is multiplied as a long, so large values do not overflow int.
     * For example, 86400 becomes 86,400,000 ms, which formats as 02 when the default time zone is
     * UTC.
     */
    private String date(long time_stamp) {

        //Date object
        Date date_time_stamp = new Date(time_stamp * 1000);
        //Date format
        SimpleDateFormat sdf = new SimpleDateFormat("dd");

        String date = sdf.format(date_time_stamp);

        return date;
    }

    /**
     * Uses the same seconds-to-milliseconds step as date. With a UTC default zone, 86400 gives 01.
     */
    private String month(long time_stamp) {

        //Date object
        Date date_time_stamp = new Date(time_stamp * 1000);

        //Date format
        SimpleDateFormat sdf = new SimpleDateFormat("MM");

        String month = sdf.format(date_time_stamp);

        return month;
    }


    @Override
    public void onBindViewHolder(DataObjectHolder holder, int position) {
        String item = tournamentList.get(position).getKey();

        // The key must not be empty, since substring(0, 1) throws on an empty string. Only the
        // first character is upper-cased and underscores become spaces, so max_players shows as
        // Max players followed by a colon and two spaces.
        String image = item.substring(0, 1);
        String _item = item.substring(1);
        String final_name = image.toUpperCase() + _item;

        holder.txtKey.setText(final_name.replace("_", " ") + ":  ");

        holder.txtValue.setText(tournamentList.get(position).getValue() + "");
        // getValue() must not be null, because it is dereferenced here. null + "" is the
        // four-letter text null, so only a value spelled exactly that way hides the row's texts.
        if (tournamentList.get(position).getValue().equals(null + "")) {
            holder.txtValue.setText("Default");
            holder.txtValue.setVisibility(View.GONE);
            holder.txtKey.setVisibility(View.GONE);

        } else {
            // Recycled holders may have been hidden for an earlier row
            holder.txtValue.setVisibility(View.VISIBLE);
            holder.txtKey.setVisibility(View.VISIBLE);
        }
    }

    public void addItem(MatchSettingModel dataObj, int index) {
        // index must lie in 0..size, or the ArrayList throws before any notify call.
        tournamentList.add(index, dataObj);
        notifyItemInserted(index);
    }

    public void deleteItem(int index) {
        // index must lie in 0..size-1. Because it is an int, remove deletes by position, not by
        // matching an object.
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
