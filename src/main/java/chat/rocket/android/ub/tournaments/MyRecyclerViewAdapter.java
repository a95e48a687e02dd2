/*
 * Binds a list of tournament records to card rows in a RecyclerView, turning each record's raw
 * fields into display text, colours and visibility states. onCreateViewHolder inflates one card
 * layout and DataObjectHolder looks up its views once. onBindViewHolder then fills them from the
 * record at that position, choosing date, prize, fee and registration text through chains of
 * string and number checks. The adapter shares its list with whoever passed it in, and addItem and
 * deleteItem change that list and notify the view. Taps leave two ways: a whole-row tap goes to
 * the listener from setOnItemClickListener, and a join-button tap goes to the JoinNowClick given
 * to the constructor.
 */
package chat.rocket.android.ub.tournaments;

import android.app.Activity;
import android.util.DisplayMetrics;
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
import chat.rocket.android.ub.utility.Utility;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class MyRecyclerViewAdapter extends RecyclerView.Adapter<MyRecyclerViewAdapter.DataObjectHolder> {

    private static final String LOG_TAG = "MyRecyclerViewAdapter";
    /**
     * Held by reference, not copied, so the caller's list and this adapter's rows change together,
     * and addItem and deleteItem edit it directly.
     */
    private final ArrayList<TournamentsModel> tournamentList;
    /**
     * Used for drawables, fonts, window metrics and the Volley image loader; getWindowManager is
     * why it has to be an Activity rather than a plain Context.
     */
    Activity mContext;
    /**
     * Receives join-button taps with the row's adapter position.
     */
    JoinNowClick joinNowClick;
    /**
     * Held per adapter instance, so the listener serves only this adapter's rows.
     */
    private MyTournamentClickListener myClickListener;

    /**
     * Looks up the card's child views once per inflated row. The whole row forwards taps to this
     * adapter's listener.
     */
    public class DataObjectHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener {
        NetworkImageView imgPlatfrom;
        TextView txtID, txtTitle, txtPrize, txtPlayers, txtFee;
        ImageView imgFeeCoin;
        ImageView imgAd;
        TextView txtFeeCoin, txtJoinNow, txtMatchType;
        RelativeLayout rlFee, rlContainer;
        RelativeLayout rlFunProAma;
        TextView txtFunProAma;
        TextView txt_other_prize;
        TextView txtDate, txtTime;
        RelativeLayout rlJoinNow;
        LinearLayout llType;
        ImageView imgCoinPrize;
        TextView txtType, txtBonus;
        TextView txtPlatform;

        public DataObjectHolder(View itemView) {
            super(itemView);
            imgPlatfrom = (NetworkImageView) itemView.findViewById(R.id.img_platform_network);
            txtID = (TextView) itemView.findViewById(R.id.txt_id);
            txtTitle = (TextView) itemView.findViewById(R.id.txt_title);
            txtPrize = (TextView) itemView.findViewById(R.id.txt_prize);
            txtPlayers = (TextView) itemView.findViewById(R.id.txt_players);
            txtFee = (TextView) itemView.findViewById(R.id.txt_fee);
            imgFeeCoin = (ImageView) itemView.findViewById(R.id.img_ub_coin_fee);
            imgAd = (ImageView) itemView.findViewById(R.id.img_ad);
            txtFeeCoin = (TextView) itemView.findViewById(R.id.txt_fee_coin);
            txtJoinNow = (TextView) itemView.findViewById(R.id.btn_join_now);
            txtMatchType = (TextView) itemView.findViewById(R.id.txt_match_type);
            rlFee = (RelativeLayout) itemView.findViewById(R.id.rl_fee);
            rlContainer = (RelativeLayout) itemView.findViewById(R.id.rl_container);
            rlFunProAma = (RelativeLayout) itemView.findViewById(R.id.rl_fum_amatuer_pro);
            txtFunProAma = (TextView) itemView.findViewById(R.id.txt_fun_amatuer_pro);

            txt_other_prize = (TextView) itemView.findViewById(R.id.txt_other_prize);

            txtDate = (TextView) itemView.findViewById(R.id.txt_date);
            txtTime = (TextView) itemView.findViewById(R.id.txt_time);
            rlJoinNow = (RelativeLayout) itemView.findViewById(R.id.rl_join_now);
            llType = (LinearLayout) itemView.findViewById(R.id.ll_type);
            imgCoinPrize = (ImageView) itemView.findViewById(R.id.img_ub_coin_prize);
            txtType = (TextView) itemView.findViewById(R.id.txt_type);
            txtBonus = (TextView) itemView.findViewById(R.id.txt_bonus);
            txtPlatform = itemView.findViewById(R.id.txt_platform);

            Log.i(LOG_TAG, "Adding Listener");
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // setOnItemClickListener must be called before a row is tapped, because the listener
            // is used without a null check.
            myClickListener.onItemClick(getPosition(), v);
        }
    }

    /**
     * Replaces any earlier listener; holders already on screen use the new one too, because each
     * holder reads this field at tap time.
     */
    public void setOnItemClickListener(MyTournamentClickListener myClickListener) {
        this.myClickListener = myClickListener;
    }

    /**
     * The third parameter is typed as the fragment but stored as JoinNowClick, so the fragment has
     * to implement that interface for this assignment to compile.
     */
    public MyRecyclerViewAdapter(ArrayList<TournamentsModel> myDataset, Activity mContext, TournamentsFragment joinNowClick) {
        this.tournamentList = myDataset;
        this.mContext = mContext;
        this.joinNowClick = joinNowClick;
    }

    @Override
    public DataObjectHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; the parent is still
        // passed so the layout's own size parameters apply.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.tournament_recycler_view_item_new_n, parent, false);

        DataObjectHolder dataObjectHolder = new DataObjectHolder(view);
        return dataObjectHolder;
    }

    /**
     * Treats timeStamp as seconds since the epoch, scales it to milliseconds, and returns the
     * two-digit day of month in the device's default time zone; for example 86400 gives "02" under
     * UTC.
     */
    private String date(long timeStamp) {

        Date date = new Date(timeStamp * 1000);

        SimpleDateFormat sdf = new SimpleDateFormat("dd");

        String formattedDate = sdf.format(date);

        return formattedDate;
    }

    /**
     * Same seconds-to-milliseconds scaling as date, but returns the two-digit month, so 86400
     * gives "01" under UTC; onBindViewHolder compares these results as strings.
     */
    private String month(long timeStamp) {

        Date date = new Date(timeStamp * 1000);

        SimpleDateFormat sdf = new SimpleDateFormat("MM");

        String formattedDate = sdf.format(date);

        return formattedDate;
    }

    /**
     * Each branch below sets text together with visibility or background, because holders are
     * recycled and a row would otherwise keep values from the record it showed before.
     */
    @Override
    public void onBindViewHolder(final DataObjectHolder holder, final int position) {

        holder.txtID.setText("TID: " + tournamentList.get(position).getId());
        Utility.setFont(holder.txtID, mContext);


        //code to add ad images;
        if (tournamentList.get(position).getTitle().equals("AD")) {
            // A record titled exactly "AD" hides the tournament card and shows the ad image
            // instead; the rest of the binding still runs on the hidden views.
            holder.rlContainer.setVisibility(View.GONE);
            holder.imgAd.setVisibility(View.VISIBLE);
        } else {
            holder.rlContainer.setVisibility(View.VISIBLE);
            holder.imgAd.setVisibility(View.GONE);
        }

        // Team size picks the badge background: both 1 v 1 sizes share the blue drawable, Solo
        // uses orange, Squad and Duo share one drawable, and any other text gets the bracket
        // drawable.
        if (tournamentList.get(position).getTeam_size().equals("1 v 1 Bracket") || tournamentList.get(position).getTeam_size().equals("1 v 1 TDM")) {
            holder.llType.setBackground(mContext.getResources().getDrawable(R.drawable.blue_gradiant_rounded_bg));
        } else if (tournamentList.get(position).getTeam_size().equals("Solo - Battle Royale")) {
            holder.llType.setBackground(mContext.getResources().getDrawable(R.drawable.orange_gradiant_rounded_bg));
        } else if (tournamentList.get(position).getTeam_size().equals("Squad - Battle Royale")) {
            holder.llType.setBackground(mContext.getResources().getDrawable(R.drawable.squad_gradiant_rounded_bg));
        } else if (tournamentList.get(position).getTeam_size().equals("Duo - Battle Royale")) {
            holder.llType.setBackground(mContext.getResources().getDrawable(R.drawable.squad_gradiant_rounded_bg));
        } else {
            holder.llType.setBackground(mContext.getResources().getDrawable(R.drawable.bracket_clan_gradiant_rounded_bg));
        }

        holder.txtType.setText("" + tournamentList.get(position).getTeam_size());

        // The text is always set; only the literal strings "0" and "null" hide it, and INVISIBLE
        // keeps its space in the layout.
        holder.txtBonus.setText("" + tournamentList.get(position).getBonusPer() + "% Bonus");
        if (!tournamentList.get(position).getBonusPer().equals("0") && !tournamentList.get(position).getBonusPer().equals("null")) {
            holder.txtBonus.setVisibility(View.VISIBLE);
        } else {
            holder.txtBonus.setVisibility(View.INVISIBLE);
        }

        //converting timestamp to day and month
        String startDate = "", startMonth = "", currentDate = "", currentMonth = "";

        try {
            // Takes the part of the date string before the first comma, so "12 Mar,6:00 PM" gives
            // "12 Mar". With no comma, indexOf returns -1, substring throws, and the catch leaves
            // whatever text the view already had.
            holder.txtDate.setText("" + tournamentList.get(position).getDate().substring(0, tournamentList.get(position).getDate().indexOf(',')));
        } catch (Exception e) {

        }

        // the start time is only read when the current time could be read
        try {
            // If either timestamp fails to parse, its day and month strings stay empty, and the
            // Today and Tom checks below depend on that.
            currentDate = date(Long.parseLong(tournamentList.get(position).getCurrentTimeStr()));
            currentMonth = month(Long.parseLong(tournamentList.get(position).getCurrentTimeStr()));

            try {
                startDate = date(Long.parseLong(tournamentList.get(position).getStartTimeStr()));
                startMonth = month(Long.parseLong(tournamentList.get(position).getStartTimeStr()));
            } catch (Exception e) {

            }
        } catch (Exception e) {

        }
        // The non-empty check keeps two unreadable timestamps, both left as empty strings, from
        // matching each other as today.
        if (!currentDate.equals("") && currentMonth.equals(startMonth) && currentDate.equals(startDate)) {
            holder.txtDate.setText("Today");
        }
        try {
            // The two-digit days are parsed as integers, so "05" and "06" give 5 + 1 == 6 and the
            // label becomes "Tom". An empty day makes parseInt throw, which skips the check; only
            // days within the same month are compared.
            if (currentMonth.equals(startMonth) && Integer.parseInt(currentDate) + 1 == Integer.parseInt(startDate)) {
                holder.txtDate.setText("Tom");
            }
        } catch (Exception e) {

        }

        // Everything after the first comma is the time; with no comma, indexOf + 1 is 0 and the
        // whole date string is shown.
        holder.txtTime.setText(" " + tournamentList.get(position).getDate().substring(tournamentList.get(position).getDate().indexOf(',') + 1));
        holder.txtTitle.setText(tournamentList.get(position).getTitle().toUpperCase());
        holder.imgCoinPrize.setVisibility(View.GONE);
        // Prize text starts as rupees plus UC coins and is overridden in order below: prize 0
        // shows coins with the coin icon, coin 0 shows rupees only, and the qualifier flag beats
        // both. With both amounts 0 the coin check runs last, giving " ₹ 0".
        holder.txtPrize.setText(" \u20B9 " + tournamentList.get(position).getPrize() + " + UC " + tournamentList.get(position).getPrizeCoin());
        if (!tournamentList.get(position).getOther_prize().equals("")) {
            holder.txt_other_prize.setText(" | " + tournamentList.get(position).getOther_prize());
        } else {
            holder.txt_other_prize.setText("");
        }
        // Only the literal "0/" hides the line; an empty value keeps it visible with empty text.
        if (tournamentList.get(position).getOther_prize().equals("0/")) {
            holder.txt_other_prize.setVisibility(View.GONE);
        } else {
            holder.txt_other_prize.setVisibility(View.VISIBLE);
        }
        holder.txtPlayers.setText(" " + tournamentList.get(position).getParticipants() + "/" + tournamentList.get(position).getMaxParticipants());

        Utility.setFont(holder.txtPlayers, mContext);
        // A maximum of 0 drops the "/max" part, so 7 participants show as " 7" instead of " 7/0".
        if (tournamentList.get(position).getMaxParticipants() == 0) {
            holder.txtPlayers.setText(" " + tournamentList.get(position).getParticipants());
        }
        holder.txtFee.setText("" + tournamentList.get(position).getFee());

        String platformText = tournamentList.get(position).getPlatform();
        //Capitalize first letter of platform
        if (!platformText.isEmpty()) {
            String first = platformText.substring(0, 1);
            String rest = platformText.substring(1);
            platformText = first.toUpperCase() + rest;
        }
        holder.txtPlatform.setText("" + platformText.replace('_', ' '));

        try {
            // capitalizeWord upper-cases every word, so "play_station" becomes "Play station" and
            // then "Play Station". It throws when the text holds an empty word, for example from
            // two spaces in a row, and the catch then shows the raw platform value.
            platformText = capitalizeWord(platformText.replace('_', ' '));
            holder.txtPlatform.setText(platformText);
        } catch (Exception e) {
            //if something went wrong show the text from tournaments model
            holder.txtPlatform.setText(tournamentList.get(position).getPlatform());
        }

        loadImage(holder.imgPlatfrom, tournamentList.get(position).getNetworkIcon());

        if (tournamentList.get(position).getPrize() == 0) {
            holder.txtPrize.setText(" " + tournamentList.get(position).getPrizeCoin());
            holder.imgCoinPrize.setVisibility(View.VISIBLE);
        }

        if (tournamentList.get(position).getPrizeCoin() == 0) {
            holder.imgCoinPrize.setVisibility(View.GONE);
            holder.txtPrize.setText(" \u20B9 " + tournamentList.get(position).getPrize());
        }

        if (tournamentList.get(position).getQualifier().equals("true")) {
            holder.txtPrize.setText(" Qualifier");
            holder.imgCoinPrize.setVisibility(View.GONE);
        }

        // Fee and coin registration give four cases: both 0 shows "Free"; fee 0 with coin
        // registration shows an empty fee plus the coin icon and coin count; a fee without coins
        // shows rupees alone; both show, for example, "₹ 50 /" followed by the coin count.
        if (tournamentList.get(position).getFee() == 0) {
            holder.txtFee.setText("Free");
            holder.imgFeeCoin.setVisibility(View.GONE);
            holder.txtFeeCoin.setVisibility(View.GONE);
            if (tournamentList.get(position).getCoinRegistration() == 0) {
                holder.txtFee.setText("Free");

                holder.txtFeeCoin.setVisibility(View.GONE);
            } else {
                holder.txtFee.setText("UB Coins " + tournamentList.get(position).getCoinNeeded());
                holder.txtFee.setText("");
                holder.imgFeeCoin.setVisibility(View.VISIBLE);
                holder.txtFeeCoin.setText("" + tournamentList.get(position).getCoinNeeded());
                holder.txtFeeCoin.setVisibility(View.VISIBLE);
            }
        } else {
            if (tournamentList.get(position).getCoinRegistration() == 0) {
                holder.txtFee.setText("\u20B9 " + tournamentList.get(position).getFee());

                holder.imgFeeCoin.setVisibility(View.GONE);
                holder.txtFeeCoin.setVisibility(View.GONE);
            } else {
                holder.txtFee.setText("\u20B9 " + tournamentList.get(position).getFee() + " /");
                holder.imgFeeCoin.setVisibility(View.VISIBLE);
                holder.txtFeeCoin.setText(" " + tournamentList.get(position).getCoinNeeded());
                holder.txtFeeCoin.setVisibility(View.VISIBLE);
            }
        }

        // Any other match type, including an empty string, falls back to Knockout.
        if (tournamentList.get(position).getMatchType().equals("ko")) {
            holder.txtMatchType.setText("Knockout");
        } else if (tournamentList.get(position).getMatchType().equals("bo3")) {
            holder.txtMatchType.setText("Best of three");
        } else if (tournamentList.get(position).getMatchType().equals("bo5")) {
            holder.txtMatchType.setText("Best of five");
        } else {
            holder.txtMatchType.setText("Knockout");
        }

        // An unknown series clears both the label and the background, so a recycled row doesn't
        // keep another tier's badge.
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

        // The click passes the holder's current adapter position.
        holder.rlJoinNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reading the position at tap time, not the bound position, keeps taps right after
                // addItem or deleteItem shift rows; NO_POSITION comes back while the row is being
                // removed or its layout is still pending.
                int current = holder.getAdapterPosition();
                if (current != RecyclerView.NO_POSITION) {
                    joinNowClick.onJoinNowClick(current);
                }
            }
        });

        Log.d("mcheck","getIs_registered "+tournamentList.get(position).getIs_registered());
        // Each status maps to button text and background: both joined states and the default JOIN
        // NOW use login_selector, and only "full" uses the gray one. The click listener is set in
        // every state.
        if (tournamentList.get(position).getIs_registered().equals("already_joined")) {
            holder.txtJoinNow.setText("REGISTERED");
            holder.rlJoinNow.setBackground(mContext.getResources().getDrawable(R.drawable.login_selector));
        }else if (tournamentList.get(position).getIs_registered().equals("already_joined_other")) {
            holder.txtJoinNow.setText("REGISTERED Other qualifier");
            holder.rlJoinNow.setBackground(mContext.getResources().getDrawable(R.drawable.login_selector));
        }else if (tournamentList.get(position).getIs_registered().equals("full")) {
            holder.txtJoinNow.setText("FULL");
            holder.rlJoinNow.setBackground(mContext.getResources().getDrawable(R.drawable.gray_selector));
        } else {
            holder.txtJoinNow.setText("  JOIN NOW  ");
            holder.rlJoinNow.setBackground(mContext.getResources().getDrawable(R.drawable.login_selector));
        }
        if (tournamentList.get(position).getIs_registered().equals("already_joined")) {
            holder.txtJoinNow.setText("REGISTERED");
        }

        DisplayMetrics dm = new DisplayMetrics();

        mContext.getWindowManager().getDefaultDisplay().getMetrics(dm);

        // Pixels divided by dots per inch give inches, for example 2400 px / 420 dpi ≈ 5.7 in, and
        // the diagonal then follows from Pythagoras.
        float wi = (float) dm.heightPixels / dm.ydpi;

        float wx = (float) dm.widthPixels / dm.xdpi;

        double screenDiagonal = Math.sqrt(wx * wx + wi * wi);

    }


    /**
     * index must lie in 0..size or ArrayList throws; notifyItemInserted lets the view animate one
     * row instead of rebinding every row.
     */
    public void addItem(TournamentsModel dataObj, int index) {
        tournamentList.add(index, dataObj);
        notifyItemInserted(index);
    }

    /**
     * index must lie in 0..size-1; later rows shift up by one, which is why both click paths read
     * positions at tap time.
     */
    public void deleteItem(int index) {
        tournamentList.remove(index);
        notifyItemRemoved(index);
    }

    @Override
    public int getItemCount() {
        // Ad records are counted like any other row, since they live in the same list.
        return tournamentList.size();
    }


    /**
     * Row-tap callback; position comes from getPosition at tap time and v is the whole row view.
     */
    public interface MyTournamentClickListener {
        public void onItemClick(int position, View v);
    }

    private void loadImage(final NetworkImageView imgThumbnail, String imgPath) {

        // An empty path shows the default icon, and a null path throws here. The default icon
        // serves as both the placeholder and the error image.
        ImageLoader mImageLoader;
        mImageLoader = CustomVolleyRequest.getInstance(mContext).getImageLoader();
        imgThumbnail.setDefaultImageResId(R.drawable.default_game_tournament_icon);
        imgThumbnail.setErrorImageResId(R.drawable.default_game_tournament_icon);
        imgThumbnail.setImageUrl(imgPath.equals("") ? null : imgPath, mImageLoader);
    }

    /**
     * Implemented by the object given to the constructor; it receives the row's adapter position
     * when that row's join button is tapped.
     */
    public interface JoinNowClick {
        void onJoinNowClick(int position);
    }

    /**
     * Splits on single whitespace characters, upper-cases each word's first letter and joins the
     * words with one space, then trim drops the trailing space, so "pc game" gives "Pc Game".
     */
    public static String capitalizeWord(String str) {
        String words[] = str.split("\\s");
        String capitalizeWord = "";
        for (String w : words) {
            String first = w.substring(0, 1);
            String afterfirst = w.substring(1);
            capitalizeWord += first.toUpperCase() + afterfirst + " ";
        }
        return capitalizeWord.trim().replace('_', ' ');
    }
}
