/*
 * Turns a list of TournamentsModel entries into tournament cards in a RecyclerView.
 * onCreateViewHolder inflates the card layout, and DataObjectHolder caches its views.
 * onBindViewHolder then fills the card from the model at that position; for the date, prize, fee
 * and button labels, later assignments overwrite earlier ones, so the last matching branch decides
 * what shows. Taps on the join button go to the fragment given to the constructor, cast to
 * JoinNowClick, while taps on the whole row go to the MyClickListener set with
 * setOnItemClickListener. addItem and deleteItem change the shared list and notify the
 * RecyclerView of that single row.
 */
package chat.rocket.android.ub.tournaments;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import chat.rocket.android.R;
import chat.rocket.android.ub.utility.Utility;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class ChildTournamentRecyclerViewAdapter
        extends RecyclerView.Adapter<ChildTournamentRecyclerViewAdapter.DataObjectHolder> {
    /**
     * Tag for the log line written each time a holder is created.
     */
    private static final String LOG_TAG = "MyRecyclerViewAdapter";
    /**
     * Held per adapter instance, so the listener serves only this adapter's rows.
     */
    private MyClickListener myClickListener;
    /**
     * The caller's list itself, not a copy, so changes made through addItem and deleteItem are
     * visible to the caller as well.
     */
    private final ArrayList<TournamentsModel> tournamentList;
    /**
     * Needs to be an Activity rather than a plain Context because onBindViewHolder calls
     * getWindowManager on it; it also supplies resources and fonts.
     */
    Activity mContext;
    JoinNowClick joinNowClick;

    /**
     * The joinNow fragment must implement JoinNowClick, otherwise the cast throws
     * ClassCastException here at construction rather than on the first tap.
     */
    public ChildTournamentRecyclerViewAdapter(
            ArrayList<TournamentsModel> tournamentList,
            Activity mContext,
            Fragment joinNow) {
        this.tournamentList = tournamentList;
        this.mContext = mContext;
        joinNowClick = (JoinNowClick) joinNow;
    }

    public void setOnItemClickListener(MyClickListener myClickListener) {
        this.myClickListener = myClickListener;
    }

    @Override
    public DataObjectHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.tournament_recycler_view_item_new_n, parent, false);

        DataObjectHolder dataObjectHolder = new DataObjectHolder(view);
        return dataObjectHolder;
    }

    /**
     * Takes seconds since the epoch, multiplies by 1000 for the milliseconds Date expects, and
     * returns the two-digit day of month in the device's default time zone; for example, 86400
     * becomes 86,400,000 ms, which formats as "02" in UTC.
     */
    private String date(long date) {
        Date date1 = new Date(date * 1000L);
        String newFormat = new SimpleDateFormat("dd").format(date1);

        return newFormat;
    }

    /**
     * Same seconds-to-milliseconds conversion as date, but returns the two-digit month, "01" to
     * "12".
     */
    private String month(long date) {
        Date date1 = new Date(date * 1000L);
        String newFormat = new SimpleDateFormat("MM").format(date1);

        return newFormat;
    }

    @Override
    public void onBindViewHolder(final DataObjectHolder holder, final int position) {

        holder.txtType.setText("" + tournamentList.get(position).getTeam_size());
        holder.txtBonus.setText(tournamentList.get(position).getBonusPer() + "% Bonus");

        // The bonus is hidden when the value is "0" or the literal text "null"; INVISIBLE keeps
        // the view's space so the card layout does not shift. getBonusPer must not return a Java
        // null, since equals is called on it.
        if (!tournamentList.get(position).getBonusPer().equals("0") &&
                !tournamentList.get(position).getBonusPer().equals("null")) {
            holder.txtBonus.setVisibility(View.VISIBLE);
        } else {
            holder.txtBonus.setVisibility(View.INVISIBLE);
        }

        holder.txtID.setText("ID: " + tournamentList.get(position).getId());
        Utility.setFont(holder.txtID, mContext);

        // Shows the part of getDate before its first comma, for example "12 Mar" from "12 Mar,
        // 5:00 PM"; the text must contain a comma, or substring(0, -1) throws.
        holder.txtDate.setText("" + tournamentList.get(position).getDate().
                substring(0, tournamentList.get(position).getDate().indexOf(',')));
        Utility.setFont(holder.txtDate, mContext);


        // Both times arrive as strings of epoch seconds and are parsed with Long.parseLong, which
        // throws NumberFormatException on anything non-numeric.
        String currentDate = date(Long.parseLong(tournamentList.get(position).getCurrentTimeStr()));
        String currentMonth = month(Long.parseLong(tournamentList.get(position).getCurrentTimeStr()));
        String tournamentDate = date(Long.parseLong(tournamentList.get(position).getStartTimeStr()));
        String tournamentMonth = month(Long.parseLong(tournamentList.get(position).getStartTimeStr()));


        // Only day and month are compared, not the year, when replacing the date with "Today".
        if (currentMonth.equals(tournamentMonth) && currentDate.equals(tournamentDate)) {
            holder.txtDate.setText("Today");
        }

        // Replaces the date with "Tom." when the months match and the start day is one more than
        // the current day, for example current "09" and start "10", since 9 + 1 == 10.
        if (currentMonth.equals(tournamentMonth) && Integer.parseInt(currentDate) + 1 == Integer.parseInt(tournamentDate)) {
            holder.txtDate.setText("Tom.");
        }


        // The time is whatever follows the first comma of getDate, prefixed with ", " so it reads
        // on after the date view.
        holder.txtTime.setText(", " + tournamentList.get(position).getDate().substring(tournamentList.get(position).getDate().indexOf(',') + 1));
        Utility.setFont(holder.txtTime, mContext);

        holder.txtTitle.setText(tournamentList.get(position).getTitle());
        Utility.setFont(holder.txtTitle, mContext);

        // This is the default prize label; the checks below overwrite it for zero amounts and
        // qualifiers.
        holder.txtPrize.setText("₹ " + tournamentList.get(position).getPrize() + " + UC " + tournamentList.get(position).getPrizeCoin());
        holder.txtPlayers.setText(tournamentList.get(position).getParticipants() + "/" + tournamentList.get(position).getMaxParticipants());
        Utility.setFont(holder.txtPlayers, mContext);

        // A maximum of 0 shows only the participant count, so 12 participants read "12" instead of
        // "12/0".
        if (tournamentList.get(position).getMaxParticipants() == 0) {
            holder.txtPlayers.setText("" + tournamentList.get(position).getParticipants());
        }

        holder.txtFee.setText("" + tournamentList.get(position).getFee());

        loadImage(holder.imgPlatfrom, tournamentList.get(position).getNetworkIcon());

        // The order here matters: with both prize and coins at 0, the coin check runs second and
        // leaves "₹ 0", and a qualifier overrides either amount.
        if (tournamentList.get(position).getPrize() == 0) {
            holder.txtPrize.setText("UB Coins " + tournamentList.get(position).getPrizeCoin());
        }

        if (tournamentList.get(position).getPrizeCoin() == 0) {
            holder.txtPrize.setText("₹ " + tournamentList.get(position).getPrize());
        }

        if (tournamentList.get(position).getQualifier().equals("true")) {
            holder.txtPrize.setText(" Qualifier");
        }

        if (tournamentList.get(position).getFee() == 0) {
            holder.txtFee.setText("Free");
        } else {
            holder.txtFee.setText("₹ " + tournamentList.get(position).getFee());
        }

        // This block decides the final fee label. Fee 0 with no coin registration shows "Free",
        // fee 0 with coin registration shows "UB Coins" plus the coins needed, and a nonzero fee
        // ends as "₹" plus the fee in both inner branches.
        if (tournamentList.get(position).getFee() == 0) {
            holder.txtFee.setText("Free");

            if (tournamentList.get(position).getCoinRegistration() == 0) {
                holder.txtFee.setText("Free");
            } else {
                holder.txtFee.setText("UB Coins " + tournamentList.get(position).getCoinNeeded());
            }
        } else {
            if (tournamentList.get(position).getCoinRegistration() == 0) {
                holder.txtFee.setText("₹ " + tournamentList.get(position).getFee());
            } else {
                holder.txtFee.setText("₹ " + tournamentList.get(position).getFee() + " / UC" + tournamentList.get(position).getCoinNeeded());
                holder.txtFee.setText("₹ " + tournamentList.get(position).getFee());
            }
        }


        // Maps the short codes "ko", "bo3" and "bo5" to readable labels; any other code falls back
        // to "Knockout". getMatchType must be non-null.
        if (tournamentList.get(position).getMatchType().equals("ko")) {
            holder.txtMatchType.setText("Knockout");

        } else if (tournamentList.get(position).getMatchType().equals("bo3")) {
            holder.txtMatchType.setText("Best of three");
        } else if (tournamentList.get(position).getMatchType().equals("bo5")) {
            holder.txtMatchType.setText("Best of five");
        } else {
            holder.txtMatchType.setText("Knockout");
        }

        // Any other series value clears the label and background.
        if (tournamentList.get(position).getSeries().equals("fun")) {
            holder.txtFunProAma.setText("FUN");
            holder.rlFunProAma.setBackground(mContext.getResources().getDrawable(R.drawable.fun_bg_round_bordered));
        } else if (tournamentList.get(position).getSeries().equals("amateur")) {
            holder.txtFunProAma.setText("AMATEUR");
            holder.rlFunProAma.setBackground(mContext.getResources().getDrawable(R.drawable.amatuer_bg_round_bordered));
        } else if (tournamentList.get(position).getSeries().equals("pro")) {
            holder.txtFunProAma.setText("PRO");
            holder.rlFunProAma.setBackground(mContext.getResources().getDrawable(R.drawable.pro_bg_round_bordered));
        } else {
            // Resetting both views matters because holders are reused, so a card would otherwise
            // keep the previous row's badge.
            holder.txtFunProAma.setText("");
            holder.rlFunProAma.setBackground(null);
        }
        Utility.setFont(holder.txtFunProAma, mContext);

        // A fresh listener is attached on every bind and replaces the one left on a recycled
        // holder.
        holder.rlJoinNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the holder's current adapter position to the fragment.
                int currentPosition = holder.getAdapterPosition();
                // NO_POSITION means the holder no longer maps to an item, for example right after
                // its row was removed, so the tap is dropped.
                if (currentPosition != RecyclerView.NO_POSITION) {
                    joinNowClick.onJoinNowClick(currentPosition);
                }
            }
        });

        // This is a first pass at the button label; the chain below sets the value that finally
        // shows.
        if (tournamentList.get(position).getIs_registered().equals("true")) {
            holder.txtJoinNow.setText("REGISTERED");
        } else {
            holder.txtJoinNow.setText("  JOIN NOW  ");
        }

        // This chain sets the final button label. Only true, already_joined, already_joined_other and
        // full change it from "  JOIN NOW  ".
        if (tournamentList.get(position).getIs_registered().equals("already_joined") || tournamentList.get(position).getIs_registered().equals("true")) {
            holder.txtJoinNow.setText("REGISTERED");
        } else if (tournamentList.get(position).getIs_registered().equals("already_joined_other")) {
            holder.txtJoinNow.setText("REGISTERED Other qualifier");
        } else if (tournamentList.get(position).getIs_registered().equals("full")) {
            holder.txtJoinNow.setText("FULL");
        } else {
            holder.txtJoinNow.setText("  JOIN NOW  ");
        }

        // Works out the screen diagonal in inches from the pixel size and dpi; for example, 1080
        // by 1920 pixels at 480 dpi gives 2.25 by 4 inches and a diagonal of about 4.59.
        DisplayMetrics dm = new DisplayMetrics();
        mContext.getWindowManager().getDefaultDisplay().getMetrics(dm);

        float yInches = ((float) dm.heightPixels) / dm.ydpi;
        float xInches = ((float) dm.widthPixels) / dm.xdpi;

        double diagonalInches = Math.sqrt(xInches * xInches + yInches * yInches);
    }

    /**
     * index must be between 0 and the list size, or ArrayList.add throws; notifyItemInserted
     * animates only the new row and shifts the rows after it.
     */
    public void addItem(TournamentsModel dataObj, int index) {
        tournamentList.add(index, dataObj);
        notifyItemInserted(index);
    }

    /**
     * index must name an existing row; notifyItemRemoved closes the gap without rebinding every
     * row.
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
     * Receives the row position and the view that was tapped.
     */
    public interface MyClickListener {
        void onItemClick(int position, View v);
    }

    /**
     * Caches the card's views. Taps on the whole row go to this adapter's MyClickListener.
     */
    public class DataObjectHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener {
        NetworkImageView imgGame;
        TextView txtTitle;
        TextView txtPrize;
        TextView txtPlayers;
        TextView txtFee;
        TextView txtJoinNow;
        RelativeLayout rlFee;
        RelativeLayout rlContainer;


        NetworkImageView imgPlatfrom;
        TextView txtID;
        TextView txtMatchType;
        RelativeLayout rlFunProAma;
        TextView txtFunProAma;
        TextView txtDate;
        TextView txtTime;
        RelativeLayout rlJoinNow;
        TextView txtType;
        TextView txtBonus;

        public DataObjectHolder(View itemView) {
            super(itemView);
            imgGame = (NetworkImageView) itemView.findViewById(R.id.img_game);
            txtTitle = (TextView) itemView.findViewById(R.id.txt_title);
            txtPrize = (TextView) itemView.findViewById(R.id.txt_prize);
            txtPlayers = (TextView) itemView.findViewById(R.id.txt_players);
            txtFee = (TextView) itemView.findViewById(R.id.txt_fee);
            txtJoinNow = (TextView) itemView.findViewById(R.id.btn_join_now);
            rlFee = (RelativeLayout) itemView.findViewById(R.id.rl_fee);
            rlContainer = (RelativeLayout) itemView.findViewById(R.id.rl_container);


            imgPlatfrom = (NetworkImageView) itemView.findViewById(R.id.img_platform);
            txtID = (TextView) itemView.findViewById(R.id.txt_id);
            txtMatchType = (TextView) itemView.findViewById(R.id.txt_match_type);
            rlFunProAma = (RelativeLayout) itemView.findViewById(R.id.rl_fum_amatuer_pro);
            txtFunProAma = (TextView) itemView.findViewById(R.id.txt_fun_amatuer_pro);
            txtDate = (TextView) itemView.findViewById(R.id.txt_date);
            txtTime = (TextView) itemView.findViewById(R.id.txt_time);
            rlJoinNow = (RelativeLayout) itemView.findViewById(R.id.rl_join_now);
            txtType = (TextView) itemView.findViewById(R.id.txt_type);
            txtBonus = (TextView) itemView.findViewById(R.id.txt_bonus);

            Log.i(LOG_TAG, "Adding Listener");
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // setOnItemClickListener must be called before any row is tapped, because
            // myClickListener is used here without a null check.
            myClickListener.onItemClick(getPosition(), v);
        }
    }

    private void loadImage(NetworkImageView image, String imgUrl) {
        // imgUrl must not be null. An empty URL shows the default icon instead of whatever image
        // the recycled view last held.
        ImageLoader mImageLoader =
                CustomVolleyRequest.getInstance(mContext).getImageLoader();
        // The default image shows while the image loads, and the error image shows if the load
        // fails; both point to the same icon.
        image.setDefaultImageResId(R.drawable.default_game_tournament_icon);
        image.setErrorImageResId(R.drawable.default_game_tournament_icon);
        if (imgUrl.equals("")) {
            image.setImageUrl(null, mImageLoader);
            return;
        }

        String url = imgUrl;

        image.setImageUrl(url, mImageLoader);
    }

    /**
     * Implemented by the fragment passed to the constructor; receives the adapter position of the
     * card whose join button was tapped.
     */
    public interface JoinNowClick {
        void onJoinNowClick(int position);
    }
}
