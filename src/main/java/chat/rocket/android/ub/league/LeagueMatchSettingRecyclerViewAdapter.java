/*
 * Shows match-setting key/value pairs as label rows, turning each key into a readable label and
 * hiding rows whose value is the text "null". The list given to the constructor is kept as the
 * backing data and is changed in place by addItem and deleteItem, which notify the view at the
 * same index. Row taps go to a MyTournamentClickListener set through setOnItemClickListener.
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
import chat.rocket.android.ub.tournaments.MatchSettingModel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class LeagueMatchSettingRecyclerViewAdapter extends RecyclerView
        .Adapter<LeagueMatchSettingRecyclerViewAdapter
        .DataObjectHolder> {
    private static final String LOG_TAG = "MyRecyclerViewAdapter";
    Activity mContext;
    private final ArrayList<MatchSettingModel> tournamentList;

    /**
     * Held per adapter instance, so the listener serves only this adapter's rows. It must be set
     * before a row is tapped, because onClick calls it directly.
     */
    private MyTournamentClickListener myClickListener;

    /**
     * Holds the key and value labels of one row; the whole row is the click target.
     */
    public class DataObjectHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener {

        TextView txtKey, txtValue;

        public DataObjectHolder(View itemView) {
            super(itemView);

            txtKey = itemView.findViewById(R.id.txt_key);
            txtValue = itemView.findViewById(R.id.txt_value);

            Log.i(LOG_TAG, "Adding Listener");
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            myClickListener.onItemClick(getPosition(), v);
        }
    }

    public void setOnItemClickListener(MyTournamentClickListener myClickListener) {
        this.myClickListener = myClickListener;
    }

    public LeagueMatchSettingRecyclerViewAdapter(ArrayList<MatchSettingModel> myDataset, Activity context, LeagueOverviewNativeFragment leagueOverviewNativeFragment) {
        tournamentList = myDataset;
        mContext = context;
    }

    @Override
    public DataObjectHolder onCreateViewHolder(ViewGroup parent,
                                               int viewType) {

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.leaguematch_settings_unit_item, parent, false);

        DataObjectHolder dataObjectHolder = new DataObjectHolder(view);
        return dataObjectHolder;
    }

    /**
     * Converts Unix seconds to milliseconds and returns the two-digit day of month in the device's
     * default time zone.
     */
    private String date(long a) {
        Date date = new Date(a * 1000);
        String d;
        SimpleDateFormat sdf = new SimpleDateFormat("dd");
        d = sdf.format(date);
        return d;
    }

    /**
     * Same conversion as date, returning the two-digit month.
     */
    private String month(long a) {
        String dt;
        Date date = new Date(a * 1000);
        SimpleDateFormat sdf = new SimpleDateFormat("MM");
        dt = sdf.format(date);
        return dt;
    }

    @Override
    public void onBindViewHolder(DataObjectHolder holder, int position) {

        String key = tournamentList.get(position).getKey();

        // Capitalises the first character and turns underscores into spaces, e.g. "game_mode"
        // becomes "Game mode"; an empty key makes substring(0, 1) throw.
        String firstLetter = key.substring(0, 1);
        String other = key.substring(1);
        firstLetter = firstLetter.toUpperCase();
        key = firstLetter + other;
        String temp = key.replace("_", " ");

        holder.txtKey.setText(temp + ":  ");
        holder.txtValue.setText("" + tournamentList.get(position).getValue());
        // A value of the text "null" hides both labels with GONE so the row takes no space; the
        // else branch restores visibility because a recycled holder may have been hidden by an
        // earlier row.
        if (tournamentList.get(position).getValue().equals("null")) {
            holder.txtValue.setText("Default");
            holder.txtValue.setVisibility(View.GONE);
            holder.txtKey.setVisibility(View.GONE);
        } else {
            holder.txtValue.setVisibility(View.VISIBLE);
            holder.txtKey.setVisibility(View.VISIBLE);
        }

    }

    /**
     * index may range from 0 to the list size; otherwise the list throws before the view is
     * notified.
     */
    public void addItem(MatchSettingModel dataObj, int index) {
        tournamentList.add(index, dataObj);
        notifyItemInserted(index);
    }

    /**
     * index must be from 0 to size - 1; rows after it move up by one.
     */
    public void deleteItem(int index) {
        tournamentList.remove(index);
        notifyItemRemoved(index);
    }

    @Override
    public int getItemCount() {
        return tournamentList.size();
    }

    /**
     * Receives the position of a tapped row and the row view.
     */
    public interface MyTournamentClickListener {
        public void onItemClick(int position, View v);
    }

}
