/*
 * Shows completed tournaments in a RecyclerView, one com_tour_unit_view row per
 * CompletedTournamentModel. onCreateViewHolder inflates a row, and DataObjectHolder looks up its
 * views once. onBindViewHolder then fills those views from the model at that position: it picks
 * the prize text by which pool amount is "0", hides rank and winnings when empty, loads the game
 * banner over the network, and turns the start time into a local date string. The adapter shares
 * its list object with the caller, and addItem and deleteItem change that list and tell the
 * RecyclerView which row changed. A tap on a row is passed to the listener given to
 * setOnItemClickListener.
 */
package chat.rocket.android.ub.mybattle;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import chat.rocket.android.R;
import chat.rocket.android.ub.tournaments.CustomVolleyRequest;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class CompletedTourRecyclerViewAdapter
        extends RecyclerView.Adapter<CompletedTourRecyclerViewAdapter.DataObjectHolder> {
    private static final String LOG_TAG = "MyRecyclerViewAdapter";
    /**
     * This is the caller's list object, not a copy. getItemCount and binding read it live, so any
     * change made to it outside addItem and deleteItem needs a matching notify call on this
     * adapter.
     */
    private final ArrayList<CompletedTournamentModel> tournamentList;
    /**
     * Each instance of this adapter keeps its own listener. Setting it on one instance does not
     * affect the others.
     */
    private MyTournamentClickListener myClickListener;
    /**
     * Used to get the shared Volley image loader in loadImage.
     */
    Activity mContext;

    public CompletedTourRecyclerViewAdapter(ArrayList<CompletedTournamentModel> tournamentList, Activity mContext, Mybattle mybattle) {
        this.tournamentList = tournamentList;
        this.mContext = mContext;

    }

    public void setOnItemClickListener(MyTournamentClickListener myClickListener) {
        this.myClickListener = myClickListener;
    }

    @Override
    public DataObjectHolder onCreateViewHolder(ViewGroup parent,
                                               int viewType) {
        // Inflated with the parent so the row gets the RecyclerView's layout params, but not
        // attached, because the RecyclerView adds the view itself.
        final View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.com_tour_unit_view, parent, false);

        DataObjectHolder dataObjectHolder = new DataObjectHolder(view);
        return dataObjectHolder;
    }

    private String date(long date) {

        String time = "";
        Date dateVal = new Date(date * 1000);
        @SuppressLint("SimpleDateFormat") SimpleDateFormat sdf = new SimpleDateFormat("dd");
        time = sdf.format(dateVal);

        return time;
    }

    private String month(long date) {
        String month1 = "";
        Date dateVal1 = new Date(date * 1000);
        @SuppressLint("SimpleDateFormat") SimpleDateFormat sdf1 = new SimpleDateFormat("MM");
        month1 = sdf1.format(dateVal1);

        return month1;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(final DataObjectHolder holder, int position) {

        Log.d("check", "Completed tournament " + position);


        // The prize, rank, winnings, banner and start-time values must be non-null, because the
        // code below calls equals or Long.parseLong on them.
        holder.txtTitle.setText(tournamentList.get(position).getH1_title());
        holder.txtPlatform.setText("Platform: " + tournamentList.get(position).getNetwork());
        holder.txtPrize.setText("" + tournamentList.get(position).getCurrent_prize_pool_cash());
        // The last matching write wins. Cash "500" with coins "20" reads "₹ 500 + UB Coins 20",
        // and cash "0" with coins "20" keeps only the coin text. With both at "0", the coin check
        // runs last and leaves " ₹ 0". The checks compare text, so "0.00" counts as a non-zero
        // amount.
        holder.txtPrize.setText("₹ " + tournamentList.get(position).getCurrent_prize_pool_cash() + " + UB Coins " + tournamentList.get(position).getCurrent_prize_pool_coins());

        if (tournamentList.get(position).getCurrent_prize_pool_cash().equals("0")) {
            holder.txtPrize.setText(" UB Coins " + tournamentList.get(position).getCurrent_prize_pool_coins());

        }
        if (tournamentList.get(position).getCurrent_prize_pool_coins().equals("0")) {
            holder.txtPrize.setText(" ₹ " + tournamentList.get(position).getCurrent_prize_pool_cash());

        }


        holder.txtWinner.setText(tournamentList.get(position).getName());
        holder.txtTid.setText("TID: #" + tournamentList.get(position).getTournament_id());
        // Recycled views may have been hidden by an earlier item
        holder.txtYouRanked.setVisibility(View.VISIBLE);
        holder.txtYouWon.setVisibility(View.VISIBLE);
        holder.rl_yourrank.setVisibility(View.VISIBLE);
        holder.txtYouRanked.setText("You Ranked: " + tournamentList.get(position).getYour_rank());
        // An empty rank hides the text with INVISIBLE, so the row keeps its space. The placeholder
        // text set here is never seen.
        if (tournamentList.get(position).getYour_rank().equals("")) {
            holder.txtYouRanked.setText("You Ranked: XX" + tournamentList.get(position).getYour_rank());
            holder.txtYouRanked.setVisibility(View.INVISIBLE);

        }
        holder.txtYouWon.setText("You Won: " + tournamentList.get(position).getYou_won());
        if (tournamentList.get(position).getYou_won().equals("")) {
            holder.txtYouWon.setText("You Won: XX" + tournamentList.get(position).getYou_won());
            holder.txtYouWon.setVisibility(View.INVISIBLE);
        }

        // Only when both rank and winnings are empty is the whole block removed with GONE, which
        // frees its space in the row.
        if (tournamentList.get(position).getYou_won().equals("") && tournamentList.get(position).getYour_rank().equals("")) {
            holder.rl_yourrank.setVisibility(View.GONE);
        }

        loadImage(holder.imgGame, tournamentList.get(position).getGame_banner());


        // The start time is parsed as seconds here, outside getDateCurrentTimeZone's try block. A
        // non-numeric or null value therefore throws during binding instead of showing an empty
        // date.
        String stm = getDateCurrentTimeZone(Long.parseLong(tournamentList.get(position).getTournament_start_time()));
        holder.txtTournamentsDate.setText("" + tournamentList.get(position).getTournament_start_time());
        holder.txtTournamentsDate.setText("" + stm);


    }

    /**
     * index must be between 0 and the list size inclusive, or ArrayList.add throws.
     * notifyItemInserted then updates only that position instead of redrawing the whole list.
     */
    public void addItem(CompletedTournamentModel dataObj, int index) {

        tournamentList.add(index, dataObj);
        notifyItemInserted(index);


    }

    /**
     * index must point at an existing item. The notify call comes after the removal so the
     * RecyclerView's count matches getItemCount.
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
     * Keeps the looked-up views of one row so that binding does not search the layout again, and
     * forwards taps on the whole row.
     */
    public class DataObjectHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        NetworkImageView imgGame;
        ImageView imgCoinPrize;

        TextView txtTitle, txtPrize, txtPrizeCoin, txtTournamentsDate, txtCheckInDate, txtPlatform, txt_win_loss;
        RelativeLayout rlContainer, llMatchName;
        TextView txtWinner, txtTid, txtYouRanked, txtYouWon;
        LinearLayout llMatchRound, llTournamentsPrize, llTournamentsDate, llCheckInDate;
        RelativeLayout rl_yourrank;

        public DataObjectHolder(View itemView) {
            super(itemView);

            imgGame = (NetworkImageView) itemView.findViewById(R.id.img_game);
            txtTitle = (TextView) itemView.findViewById(R.id.txt_title);
            txtPrize = (TextView) itemView.findViewById(R.id.txt_prize);
            imgCoinPrize = (ImageView) itemView.findViewById(R.id.img_ub_coin_fee);
            txtPrizeCoin = (TextView) itemView.findViewById(R.id.txt_fee_coin);
            rlContainer = (RelativeLayout) itemView.findViewById(R.id.rl_container);
            txtTournamentsDate = (TextView) itemView.findViewById(R.id.txt_tournaments_date);
            txtCheckInDate = (TextView) itemView.findViewById(R.id.txt_checkin_date);
            txtPlatform = (TextView) itemView.findViewById(R.id.txt_platform);
            txt_win_loss = (TextView) itemView.findViewById(R.id.txt_win_loss);

            txtWinner = (TextView) itemView.findViewById(R.id.txt_winner);
            txtTid = (TextView) itemView.findViewById(R.id.txt_id);
            txtYouRanked = (TextView) itemView.findViewById(R.id.txt_you_ranked);
            txtYouWon = (TextView) itemView.findViewById(R.id.txt_you_won);


            llMatchName = (RelativeLayout) itemView.findViewById(R.id.rl_match_name);
            llMatchRound = (LinearLayout) itemView.findViewById(R.id.ll_match_round);
            llTournamentsPrize = (LinearLayout) itemView.findViewById(R.id.ll_tournaments_prize);
            llTournamentsDate = (LinearLayout) itemView.findViewById(R.id.ll_tournaments_date);
            llCheckInDate = (LinearLayout) itemView.findViewById(R.id.ll_chekin_date_time);
            rl_yourrank = (RelativeLayout) itemView.findViewById(R.id.rl_yourrank);


            Log.i(LOG_TAG, "Adding Listener");
            itemView.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {
            // setOnItemClickListener must have been called before any row is tapped, since the
            // listener is used without a null check. The position is read at tap time, so it
            // reflects inserts and removals made since the row was bound.
            myClickListener.onItemClick(getPosition(), v);
        }
    }

    public interface MyTournamentClickListener {
        public void onItemClick(int position, View v);

    }


    /**
     * An empty URL shows the default game icon instead of the row's current image. A null URL
     * throws on equals. The default game icon shows both while loading and on error.
     */
    private void loadImage(NetworkImageView v, String imgUrl) {

        ImageLoader imageLoader = CustomVolleyRequest.getInstance(mContext)
                .getImageLoader();
        v.setDefaultImageResId(R.drawable.default_game_tournament_icon);
        v.setErrorImageResId(R.drawable.default_game_tournament_icon);
        if (imgUrl.equals("")) {
            v.setImageUrl(null, imageLoader);
            return;
        }
        v.setImageUrl(imgUrl, imageLoader);
    }
    /**
     * Turns a Unix time in seconds into local wall-clock text. It adds the device time zone's
     * offset to the instant and then formats in GMT, so the result matches local time. For
     * example, 0 seconds with a +2 hour offset becomes 7,200,000 ms and formats as "01 Jan 02:00
     * AM" in an English locale. Any exception inside the try yields an empty string.
     */
    public String getDateCurrentTimeZone(long timestamp) {
        try{
            Calendar calendar = Calendar.getInstance();
            TimeZone tz = TimeZone.getDefault();
            calendar.setTimeInMillis(timestamp * 1000);
            calendar.add(Calendar.MILLISECOND, tz.getOffset(calendar.getTimeInMillis()));
            SimpleDateFormat sdf = new SimpleDateFormat("dd MMM hh:mm a");
            sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
            Date currenTimeZone = calendar.getTime();
            return sdf.format(currenTimeZone);
        }catch (Exception e) {
        }
        return "";
    }
}
