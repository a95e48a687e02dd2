/*
 * Binds a list of tournament records to card rows in a RecyclerView, turning each record's fields
 * into display text: date and time labels, prize, fee, match type, series badge and registration
 * state. The constructor takes the backing list, the hosting Activity (used for fonts, drawables,
 * image loading and display metrics) and a Fragment that must implement JoinNowClick, so the join
 * button reports its row position back to that fragment. A tap anywhere else on the row goes to
 * the separately set MyClickListener. addItem and deleteItem change the list and notify the view
 * in the same call, so adapter positions stay in step with the data.
 */
package chat.rocket.android.ub.league;

import android.app.Activity;
import android.graphics.drawable.Drawable;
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
import chat.rocket.android.ub.tournaments.CustomVolleyRequest;
import chat.rocket.android.ub.tournaments.TournamentsModel;
import chat.rocket.android.ub.utility.Utility;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class LeagueChildTournamentRecyclerViewAdapter extends RecyclerView.Adapter<LeagueChildTournamentRecyclerViewAdapter
        .DataObjectHolder> {
    private static final String LOG_TAG = "MyRecyclerViewAdapter";
    Activity mContext;
    JoinNowClick joinNowClick;
    /**
     * Stored as given rather than copied here, so the caller and this adapter share one list;
     * addItem and deleteItem change it in place.
     */
    private final ArrayList<TournamentsModel> tournamentList;

    /**
     * Held per adapter instance, so the listener serves only this adapter's rows. It must be set
     * before any row is tapped, because onClick calls it directly.
     */
    private MyClickListener myClickListener;

    /**
     * Caches each view lookup of one inflated row, so binding does no findViewById work; the whole
     * row is its own click target.
     */
    public class DataObjectHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener {
        NetworkImageView imgGame, imgPlatfrom;
        TextView txtTitle, txtPrize, txtPlayers, txtFee, txtID, txtMatchType, txtFunProAma, txtDate, txtTime, txtType, txtJoinNow, txtBonus;
        RelativeLayout rlContainer, rlFee, rlFunProAma, rlJoinNow;
        Drawable joinNowBackground;

        public DataObjectHolder(View itemView) {
            super(itemView);
            imgGame = itemView.findViewById(R.id.img_game);
            txtTitle = itemView.findViewById(R.id.txt_title);
            txtPrize = itemView.findViewById(R.id.txt_prize);
            txtPlayers = itemView.findViewById(R.id.txt_players);
            txtFee = itemView.findViewById(R.id.txt_fee);
            txtJoinNow = itemView.findViewById(R.id.btn_join_now);
            rlFee = itemView.findViewById(R.id.rl_fee);
            rlContainer = itemView.findViewById(R.id.rl_container);
            imgPlatfrom = itemView.findViewById(R.id.img_platform);
            txtID = itemView.findViewById(R.id.txt_id);
            txtMatchType = itemView.findViewById(R.id.txt_match_type);
            rlFunProAma = itemView.findViewById(R.id.rl_fum_amatuer_pro);
            txtFunProAma = itemView.findViewById(R.id.txt_fun_amatuer_pro);
            txtDate = itemView.findViewById(R.id.txt_date);
            txtTime = itemView.findViewById(R.id.txt_time);
            rlJoinNow = itemView.findViewById(R.id.rl_join_now);
            // Keeps the layout's original join-button background so a recycled row that was
            // switched to the registered or full style can be reset before it is rebound.
            joinNowBackground = rlJoinNow.getBackground();
            txtType = itemView.findViewById(R.id.txt_type);
            txtBonus = itemView.findViewById(R.id.txt_bonus);

            Log.i(LOG_TAG, "Adding Listener");
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            myClickListener.onItemClick(getPosition(), v);
        }
    }

    public void setOnItemClickListener(MyClickListener myClickListener) {
        this.myClickListener = myClickListener;
    }

    public LeagueChildTournamentRecyclerViewAdapter(ArrayList<TournamentsModel> myDataset, Activity context, Fragment fragment) {
        tournamentList = myDataset;
        mContext = context;
        // The cast throws ClassCastException at construction if the fragment does not implement
        // JoinNowClick, rather than failing later on a tap.
        joinNowClick = (JoinNowClick) fragment;
    }

    @Override
    public DataObjectHolder onCreateViewHolder(ViewGroup parent,
                                               int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.leaguetournament_recycler_view_item_new_n, parent, false);

        DataObjectHolder dataObjectHolder = new DataObjectHolder(view);
        return dataObjectHolder;
    }

    /**
     * Treats a as Unix seconds, multiplying by 1000 for Date's milliseconds, and returns the
     * two-digit day of month in the device's default time zone; for example 0 in UTC gives "01".
     */
    private String date(long a) {
        Date date = new Date(a * 1000);
        String d;
        SimpleDateFormat sdf = new SimpleDateFormat("dd");
        d = sdf.format(date);
        return d;
    }

    /**
     * Same seconds-to-milliseconds conversion as date, returning the two-digit month from "01" to
     * "12".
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

        holder.txtType.setText("" + tournamentList.get(position).getTeam_size());
        holder.txtBonus.setText( tournamentList.get(position).getBonusPer() + "% Bonus");

        // Hidden when bonusPer is the string "0" or the literal text "null"; INVISIBLE keeps the
        // label's space so the layout does not shift. getBonusPer must not return null, or equals
        // throws.
        if(!tournamentList.get(position).getBonusPer().equals("0") && !tournamentList.get(position).getBonusPer().equals("null")){
            holder.txtBonus.setVisibility(View.VISIBLE);
        } else {
            holder.txtBonus.setVisibility(View.INVISIBLE);
        }

        holder.txtID.setText("ID: " + tournamentList.get(position).getId());
        Utility.setFont(holder.txtID, mContext);

        // getDate must contain a comma: the part before it goes to the date label and the rest,
        // after ", ", to the time label. Without a comma indexOf returns -1 and substring(0, -1)
        // throws.
        holder.txtDate.setText("" + tournamentList.get(position).getDate().substring(0, tournamentList.get(position).getDate().indexOf(',')));
        Utility.setFont(holder.txtDate, mContext);

        // Both time strings are parsed as whole seconds; a non-numeric string throws
        // NumberFormatException.
        String currentDay = date(Long.parseLong(tournamentList.get(position).getCurrentTimeStr()));
        String currentMonth = month(Long.parseLong(tournamentList.get(position).getCurrentTimeStr()));

        String startDay = date(Long.parseLong(tournamentList.get(position).getStartTimeStr()));
        String startMonth = month(Long.parseLong(tournamentList.get(position).getStartTimeStr()));

        // Only day and month are compared, so a start in the same day and month of another year
        // also reads "Today".
        if (currentMonth.equals(startMonth) && currentDay.equals(startDay)) {
            holder.txtDate.setText("Today");
        }
        // "Tom." needs the same month, so the last day of a month followed by day "01" of the next
        // keeps the plain date text.
        if (currentMonth.equals(startMonth) && (Integer.parseInt(currentDay) + 1) == Integer.parseInt(startDay)) {
            holder.txtDate.setText("Tom.");
        }

        holder.txtTime.setText(", " + tournamentList.get(position).getDate().substring(tournamentList.get(position).getDate().indexOf(',') + 1));
        Utility.setFont(holder.txtTime, mContext);


        holder.txtTitle.setText(tournamentList.get(position).getTitle());
        Utility.setFont(holder.txtTitle, mContext);

        // Default prize text shows rupees plus coins; the checks below may replace it.
        holder.txtPrize.setText("\u20b9 " + tournamentList.get(position).getPrize() + " + UC " + tournamentList.get(position).getPrizeCoin());
        holder.txtPlayers.setText(tournamentList.get(position).getParticipants() + "/" + tournamentList.get(position).getMaxParticipants());
        Utility.setFont(holder.txtPlayers, mContext);

        // A maximum of 0 is shown as the joined count alone, with no "/limit".
        if (tournamentList.get(position).getMaxParticipants() == 0) {
            holder.txtPlayers.setText("" + tournamentList.get(position).getParticipants());
        }
        holder.txtFee.setText("" + tournamentList.get(position).getFee());

        loadImage(holder.imgPlatfrom, tournamentList.get(position).getNetworkIcon());

        // A zero rupee prize shows coins only and zero coins shows rupees only; when both are 0
        // the second check runs last and the text ends as "₹ 0".
        if (tournamentList.get(position).getPrize() == 0) {
            holder.txtPrize.setText("UB Coins " + tournamentList.get(position).getPrizeCoin());
        }
        if (tournamentList.get(position).getPrizeCoin() == 0) {
            holder.txtPrize.setText("\u20b9 " + tournamentList.get(position).getPrize());
        }
        // A qualifier replaces any prize text; for solo and clan types it states how many qualify,
        // e.g. max_winners 4 with type "clan" gives " 4 Teams Qualify", while other types keep "
        // Qualifier".
        if (tournamentList.get(position).getQualifier().equals("true")) {
            holder.txtPrize.setText(" Qualifier");

            if (tournamentList.get(position).getType().equals("solo"))
                holder.txtPrize.setText(" " + tournamentList.get(position).getMax_winners() + " Players Qualify");

            if (tournamentList.get(position).getType().equals("clan"))
                holder.txtPrize.setText(" " + tournamentList.get(position).getMax_winners() + " Teams Qualify");
        }

        if (tournamentList.get(position).getFee() == 0) {
            holder.txtFee.setText("Free");
        } else {
            holder.txtFee.setText("\u20b9 " + tournamentList.get(position).getFee());

        }
        // This block decides the final fee text: with no rupee fee, coinRegistration 0 shows
        // "Free" and any other value shows the coins needed; with a rupee fee the text ends as the
        // rupee amount alone whatever coinRegistration holds.
        if (tournamentList.get(position).getFee() == 0) {
            holder.txtFee.setText("Free");
            if (tournamentList.get(position).getCoinRegistration() == 0) {
                holder.txtFee.setText("Free");
            } else {
                holder.txtFee.setText("UB Coins " + tournamentList.get(position).getCoinNeeded());
            }
        } else {
            if (tournamentList.get(position).getCoinRegistration() == 0) {
                holder.txtFee.setText("\u20b9 " + tournamentList.get(position).getFee());
            } else {
                holder.txtFee.setText("\u20b9 " + tournamentList.get(position).getFee() + " / UC" + tournamentList.get(position).getCoinNeeded());
                holder.txtFee.setText("\u20b9 " + tournamentList.get(position).getFee());
            }
        }
        // Maps the codes "ko", "bo3" and "bo5" to labels; any other value is shown as Knockout.
        if (tournamentList.get(position).getMatchType().equals("ko")) {
            holder.txtMatchType.setText("Knockout");
        } else if (tournamentList.get(position).getMatchType().equals("bo3")) {
            holder.txtMatchType.setText("Best of three");
        } else if (tournamentList.get(position).getMatchType().equals("bo5")) {
            holder.txtMatchType.setText("Best of five");
        } else {
            holder.txtMatchType.setText("Knockout");
        }
        // Each known series sets both the label and its bordered badge; an unknown series clears
        // both so a recycled row does not keep the previous row's badge.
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
            holder.txtFunProAma.setText("");
            holder.rlFunProAma.setBackground(null);
        }
        Utility.setFont(holder.txtFunProAma, mContext);

        // The click reports the row's current adapter position.
        holder.rlJoinNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read at tap time rather than captured at bind time, so the position stays right
                // after inserts or removals shift rows; NO_POSITION (-1), which a removed or not
                // yet laid out row returns, is skipped.
                int currentPosition = holder.getAdapterPosition();
                if (currentPosition != RecyclerView.NO_POSITION) {
                    joinNowClick.onJoinNowClick(currentPosition);
                }
            }
        });
        if (tournamentList.get(position).getIs_registered().equals("true")) {
            holder.txtJoinNow.setText("REGISTERED");
        } else {
            holder.txtJoinNow.setText("  JOIN NOW  ");
        }
        // "true", "already_joined" and "full" also swap the button background; any other status falls back
        // to JOIN NOW.
        holder.rlJoinNow.setBackground(holder.joinNowBackground);
        // "already_joined_other" changes only the text and keeps the background reset just above;
        // unknown values keep that reset background and show JOIN NOW.
        if (tournamentList.get(position).getIs_registered().equals("already_joined") || tournamentList.get(position).getIs_registered().equals("true")) {
            holder.txtJoinNow.setText("REGISTERED");
            holder.rlJoinNow.setBackground(mContext.getDrawable(R.drawable.registered_selector));
        } else if (tournamentList.get(position).getIs_registered().equals("already_joined_other")) {
            holder.txtJoinNow.setText("REGISTERED Other qualifier");
        } else if (tournamentList.get(position).getIs_registered().equals("full")) {
            holder.txtJoinNow.setText("FULL");
            holder.rlJoinNow.setBackground(mContext.getDrawable(R.drawable.gray_selector));

        } else {
            holder.txtJoinNow.setText("  JOIN NOW  ");
        }
        // Estimates the screen diagonal in inches: pixel counts divided by dots per inch give
        // width and height, e.g. 1080/450 = 2.4 and 2160/450 = 4.8, so sqrt(2.4² + 4.8²) ≈ 5.37.
        DisplayMetrics dm = new DisplayMetrics();
        mContext.getWindowManager().getDefaultDisplay().getMetrics(dm);
        float yi = dm.heightPixels / dm.ydpi;
        float xi = dm.widthPixels / dm.xdpi;
        double screenInches = Math.sqrt(xi * xi + yi * yi);
    }

    /**
     * index may range from 0 to the list size; anything else throws IndexOutOfBoundsException
     * before the view is notified.
     */
    public void addItem(TournamentsModel dataObj, int index) {
        tournamentList.add(index, dataObj);
        notifyItemInserted(index);
    }

    /**
     * index must be from 0 to size - 1; only that row is removed and rows after it move up by one.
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
     * url must not be null. An empty url clears the view's current image. The default icon shows
     * while loading and on error.
     */
    private void loadImage(NetworkImageView img, String url) {
        if (url.equals("")) {
            img.setImageUrl(null, CustomVolleyRequest.getInstance(mContext).getImageLoader());
            return;
        }
        ImageLoader imageLoader = CustomVolleyRequest.getInstance(mContext).getImageLoader();
        // Placeholder and error images are set before the request starts so they apply to this
        // load.
        img.setDefaultImageResId(R.drawable.default_game_tournament_icon);
        img.setErrorImageResId(R.drawable.default_game_tournament_icon);
        img.setImageUrl(url, imageLoader);
    }

    /**
     * Receives the position of a tapped row and the row view itself.
     */
    public interface MyClickListener {
        public void onItemClick(int position, View v);
    }

    /**
     * Implemented by the fragment passed to the constructor; receives the adapter position of a
     * tapped join button.
     */
    public interface JoinNowClick {
        public void onJoinNowClick(int position);
    }

}
