/*
 * Shows a list of per-game ranking stats in a RecyclerView, one RankingModel per row.
 * onCreateViewHolder inflates the row layout, and DataObjectHolder looks up its views once.
 * onBindViewHolder then fills those views from the list entry at the given position and loads the
 * game picture through loadImage. The constructor keeps the caller's list itself, so addItem and
 * deleteItem change that same list and tell the RecyclerView about the one affected row. Row taps
 * pass from the holder to the listener set with setOnItemClickListener.
 */
package chat.rocket.android.ub.clans;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import chat.rocket.android.R;
import chat.rocket.android.ub.tournaments.CustomVolleyRequest;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;

import java.util.ArrayList;

public class RankingRecyclerViewAdapter
        extends RecyclerView.Adapter<RankingRecyclerViewAdapter.DataObjectHolder> {

    /**
     * Stays null until setOnItemClickListener is called, and every row tap reads it.
     */
    private MyTournamentClickListener myClickListener;
    private static final String LOG_TAG = "MyRecyclerViewAdapter";
    Activity mContext;

    private final ArrayList<RankingModel> tournamentList;

    public RankingRecyclerViewAdapter(ArrayList<RankingModel> myDataset, Activity context, ClansDetailFragment fragment) {
        // The reference is stored, not copied, so the caller and this adapter see the same
        // entries.
        this.tournamentList = myDataset;
        this.mContext = context;
    }

    public void setOnItemClickListener(MyTournamentClickListener clickListener) {
        myClickListener = clickListener;
    }

    @Override
    public DataObjectHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.ranking_recycler_view_item_new, parent, false);

        // The holder keeps the looked-up child views, so each bind can skip the findViewById
        // calls.
        DataObjectHolder dataObjectHolder = new DataObjectHolder(view);
        return dataObjectHolder;
    }

    private String date(long time) {
        java.util.Date date = new java.util.Date(time * 1000L);
        java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("dd");
        return sdf.format(date);
    }

    private String month(long time) {
        java.util.Date date = new java.util.Date(time * 1000L);
        java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("MM");
        return sdf.format(date);
    }

    @Override
    public void onBindViewHolder(DataObjectHolder holder, int position) {

        holder.txtGame.setText(tournamentList.get(position).getGame_name());


        holder.txtWinRate.setText(tournamentList.get(position).getWin_rate() + "%");
        holder.txtPoint.setText(tournamentList.get(position).getTotal_points());
        // Both counts arrive as strings and are parsed, so a non-numeric or empty value throws
        // NumberFormatException during binding. For example, wins "7" and losses "3" give 10.
        int TotalMatchPlayed = Integer.parseInt(tournamentList.get(position).getMatches_wins()) + Integer.parseInt(tournamentList.get(position).getMatches_losses());
        // The int is turned into text first, because TextView.setText(int) would treat the number
        // as a string resource id.
        holder.txtMatchPlayed.setText("" + TotalMatchPlayed);
        // This text ends in a slash, so it reads as " 7 / " next to the loss view's "3".
        holder.txtMatchWin.setText(" " + tournamentList.get(position).getMatches_wins() + " / ");
        holder.txtMatchLoss.setText(tournamentList.get(position).getMatches_losses());

        holder.txtTournamentPlayed.setText("" + tournamentList.get(position).getTournaments_played());
        holder.txtTournamentWin.setText(" " + tournamentList.get(position).getTournaments_wins() + " / ");
        holder.txtTournamentLoss.setText(tournamentList.get(position).getTournaments_losses());

        loadImage(holder.imgGame, tournamentList.get(position).getGame_pic());

    }

    public void addItem(RankingModel dataObj, int index) {
        // The index must lie between 0 and the current size. notifyItemInserted rebinds only the
        // new row and the rows shifted after it, not the whole list.
        tournamentList.add(index, dataObj);
        notifyItemInserted(index);
    }

    public void deleteItem(int index) {
        // The row is removed from the shared list before the view is told, so that getItemCount
        // already reflects the removal.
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
        TextView txtGame;
        NetworkImageView imgGame;
        TextView txtWinRate;
        TextView txtPoint;

        TextView txtMatchPlayed;
        TextView txtMatchWin;
        TextView txtMatchLoss;
        TextView txtTournamentPlayed;
        TextView txtTournamentWin;
        TextView txtTournamentLoss;

        public DataObjectHolder(View itemView) {
            super(itemView);

            imgGame = (NetworkImageView) itemView.findViewById(R.id.img_game);

            txtRank = (TextView) itemView.findViewById(R.id.txt_rank);
            txtGame = (TextView) itemView.findViewById(R.id.txt_game);
            txtWinRate = (TextView) itemView.findViewById(R.id.txt_win_rate);
            txtPoint = (TextView) itemView.findViewById(R.id.txt_points);

            txtMatchPlayed = (TextView) itemView.findViewById(R.id.txt_match_played);
            txtMatchWin = (TextView) itemView.findViewById(R.id.txt_w_match);
            txtMatchLoss = (TextView) itemView.findViewById(R.id.txt_l_match);

            txtTournamentPlayed = (TextView) itemView.findViewById(R.id.txt_tournaments_played);
            txtTournamentWin = (TextView) itemView.findViewById(R.id.txt_w_tournaments);
            txtTournamentLoss = (TextView) itemView.findViewById(R.id.txt_l_tournaments);

            // This runs once for each holder created, not once per bind.
            Log.i(LOG_TAG, "Adding Listener");
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // setOnItemClickListener must have been called before any row is tapped. The position
            // sent is the holder's current adapter position.
            myClickListener.onItemClick(getPosition(), v);
        }
    }


    public interface MyTournamentClickListener {
        public void onItemClick(int position, View v);
    }

    /**
     * The url must not be null, because every branch starts by calling equals on it.
     */
    private void loadImage(NetworkImageView imageView, String url) {
        // An empty URL loads nothing and clears any earlier image.
        if (url.equals("")) {
            imageView.setImageUrl(null, CustomVolleyRequest.getInstance(mContext).getImageLoader());
        } else {
            // The server's default clan picture is shown from the bundled drawable instead
            if (url.equals("https://clanhub.example/wp-content/themes/blackfyre/img/defaults/default-clan.jpg")) {
                imageView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.default_clan));
            } else {
                // The ImageLoader comes from CustomVolleyRequest.getInstance for this activity,
                // and all rows go through that same call.
                ImageLoader mImageLoader = CustomVolleyRequest.getInstance(mContext)
                        .getImageLoader();

                // The placeholder shows while the request is pending and also replaces the picture
                // if the download fails.
                imageView.setDefaultImageResId(R.drawable.default_game_tournament_icon);
                imageView.setErrorImageResId(R.drawable.default_game_tournament_icon);
                imageView.setImageUrl(url, mImageLoader);
            }

        }

    }
}
