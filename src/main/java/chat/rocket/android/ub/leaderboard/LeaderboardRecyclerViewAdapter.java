/*
 * Binds ranked leaderboard rows to a RecyclerView. Each row shows a rank badge, the name and
 * @nickname, the profile picture, a rounded prize and the points. The rank is taken from the row's
 * position, so the list must already be in rank order, and the first three positions get gold,
 * silver and bronze backgrounds. Row taps go to the listener set with setOnItemClickListener,
 * while addItem and deleteItem change the shared list and notify the view of that single position.
 */
package chat.rocket.android.ub.leaderboard;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import chat.rocket.android.R;
import chat.rocket.android.ub.chat.CircularNetworkImageView;
import chat.rocket.android.ub.tournaments.CustomVolleyRequest;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class LeaderboardRecyclerViewAdapter
        extends RecyclerView.Adapter<LeaderboardRecyclerViewAdapter.DataObjectHolder> {
    private static final String LOG_TAG = "MyRecyclerViewAdapter";
    Activity mContext;
    /**
     * This is the list object the caller passed in, not a copy. Changes made through addItem or
     * deleteItem are seen by the caller, and changes the caller makes show only after the adapter
     * is notified.
     */
    private final ArrayList<LeaderboardModel> tournamentList;
    /**
     * Held per adapter instance, so the listener serves only this adapter's rows.
     */
    private MyTournamentClickListener myClickListener;
    JoinNowClick joinNowClick;


    public class DataObjectHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener {

        CircularNetworkImageView imgGame;
        TextView txtName;
        TextView txtUsername;
        TextView txtChalllenge;
        TextView txtAddFriends;
        TextView txtCancel;
        TextView txtAccept;
        TextView txtDateTime;
        TextView txt_unread_msg_count;
        TextView txtNumber;


        public DataObjectHolder(View itemView) {
            super(itemView);
            imgGame = (CircularNetworkImageView) itemView.findViewById(R.id.img_game);
            txtName = (TextView) itemView.findViewById(R.id.txt_name);
            txtUsername = (TextView) itemView.findViewById(R.id.txt_user_name);
            txtChalllenge = (TextView) itemView.findViewById(R.id.txt_challenge);
            txtAddFriends = (TextView) itemView.findViewById(R.id.txt_add_friend);
            txtCancel = (TextView) itemView.findViewById(R.id.txt_cancel);
            txtAccept = (TextView) itemView.findViewById(R.id.txt_accept);
            txtDateTime = (TextView) itemView.findViewById(R.id.txt_last_msg_time);
            txt_unread_msg_count = (TextView) itemView.findViewById(R.id.txt_unread_msg_count);
            txtNumber = (TextView) itemView.findViewById(R.id.txt_number);

            Log.i(LOG_TAG, "Adding Listener");
            itemView.setOnClickListener(this);
        }

        /**
         * setOnItemClickListener must be called before any row is tapped, because myClickListener
         * is used without a null check. The holder's position and the tapped view are passed on.
         */
        @Override
        public void onClick(View v) {
            myClickListener.onItemClick(getPosition(), v);
        }
    }

    public void setOnItemClickListener(MyTournamentClickListener myClickListener) {
        this.myClickListener = myClickListener;
    }

    public LeaderboardRecyclerViewAdapter(ArrayList<LeaderboardModel> myDataSet, Activity mContext, LeaderBoardFragment joinNowClick) {
        tournamentList = myDataSet;
        this.mContext = mContext;
        this.joinNowClick = joinNowClick;
    }

    @Override
    public DataObjectHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.leaderboard_unit_view, parent, false);

        DataObjectHolder dataObjectHolder = new DataObjectHolder(view);
        return dataObjectHolder;
    }

    /**
     * Treats timestamp as Unix seconds, multiplying by 1000 to get the milliseconds Date needs,
     * and returns the two-digit day of the month in the device's default time zone. For example,
     * 86400 is 2 January 1970 UTC, which gives "02" in a UTC zone.
     */
    private String date(long timestamp) {
        long unixSeconds = timestamp;
        Date date = new java.util.Date(unixSeconds * 1000L);
        // the format of your date
        SimpleDateFormat sdf = new java.text.SimpleDateFormat("dd");
        String formattedDate = sdf.format(date);
        return formattedDate;
    }

    /**
     * Uses the same conversion as date but returns the two-digit month, so 86400 gives "01" in a
     * UTC zone.
     */
    private String month(long dval) {
        long unixSeconds = dval;
        Date date = new java.util.Date(unixSeconds * 1000L);
        // the format of your date
        SimpleDateFormat sdf = new java.text.SimpleDateFormat("MM");
        String formattedDate = sdf.format(date);
        return formattedDate;

    }



    @Override
    public void onBindViewHolder(DataObjectHolder holder, int position) {
        // Positions 0 to 8 show #1 to #9. From position 9 on, the number has no hash, so position
        // 9 shows 10.
        if (position < 9) {
            holder.txtNumber.setText("#" + (position + 1));
        } else {
            holder.txtNumber.setText(position + 1 + "");
        }


        holder.txtName.setText(tournamentList.get(position).getName());
        holder.txtUsername.setText("@" + tournamentList.get(position).getUser_nicename());
        loadImage(holder.imgGame, tournamentList.get(position).getProfile_pic());
        // The white circle for every position after the third also replaces a medal background
        // left on a recycled holder.
        if (position == 0) {
            holder.txtNumber.setBackground(mContext.getResources().getDrawable(R.drawable.golden_circle));
        } else if (position == 1) {
            holder.txtNumber.setBackground(mContext.getResources().getDrawable(R.drawable.silver_circle));
        } else if (position == 2) {
            holder.txtNumber.setBackground(mContext.getResources().getDrawable(R.drawable.bronz_circle));
        } else {
            holder.txtNumber.setBackground(mContext.getResources().getDrawable(R.drawable.white_circle_new));
        }
        String prize = tournamentList.get(position).getPrize();
        // parseDouble needs numeric prize text; anything else throws NumberFormatException here.
        Double prize_double = Double.parseDouble(prize);


        // For example, a prize of 12.3 rounds to 12, and roundUp turns that into 15.
        int intOutput = (int) Math.round(prize_double);
        int i = roundUp(intOutput);
        Log.d("check", "PRIZE FROM " + prize + " TO " + i);

        // roundFive turns 12.3 into 10 and 12.5 into 15.
        long m = roundFive(prize_double);
        Log.d("check", "Double FROM " + prize_double + " TO " + m);

        holder.txt_unread_msg_count.setText(" \u20B9 " + tournamentList.get(position).getPrize());
        holder.txt_unread_msg_count.setText(" \u20B9 " + i);
        // Set last, so the label shows the roundFive value after the rupee sign.
        holder.txt_unread_msg_count.setText(" \u20B9 " + m);

        // The view with the last-message-time id shows the row's points.
        holder.txtDateTime.setText("" + tournamentList.get(position).getPoints());
    }

    /**
     * Inserts at index and notifies that same index.
     */
    public void addItem(LeaderboardModel dataObj, int index) {
        tournamentList.add(index, dataObj);
        notifyItemInserted(index);
    }

    /**
     * Removes the item and notifies the same index. An index outside the list throws
     * IndexOutOfBoundsException before anything is notified.
     */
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

    public interface JoinNowClick {
        public void onJoinNowClick(int viewId);
    }

    /**
     * An empty URL clears the image view, so a recycled row does not keep its previous picture.
     */
    private void loadImage(NetworkImageView imageView, String url) {
        if (url.equals("")) {
            imageView.setImageUrl(null, CustomVolleyRequest.getInstance(mContext).getImageLoader());
            return;
        }

        ImageLoader mImageLoader = CustomVolleyRequest.getInstance(mContext).getImageLoader();
        imageView.setDefaultImageResId(R.drawable.default_user_avatar);
        imageView.setErrorImageResId(R.drawable.default_user_avatar);
        imageView.setImageUrl(url, mImageLoader);
    }

    /**
     * Integer division truncates, so adding 4 first rounds non-negative values up to a multiple of
     * 5. For example, 12 gives 16 / 5 = 3, times 5 is 15, while 10 gives 14 / 5 = 2, so 10 stays
     * 10.
     */
    int roundUp(int a) {
        return ((a + 4) / 5) * 5;
    }

    // Rounds to the nearest multiple of 5
    long roundFive(double num) {
        double a = 5d;
        // r is the remainder after dividing by 5. For example, 13 gives 3, so 13 moves up by 2 to
        // 15. A remainder of exactly 2.5, as with 12.5, is not below 2.5, so that value also
        // rounds up.
        double r = (num % a);

        if (r == 0) {
            System.out.println("OK");
        } else if (r < 2.5) {
            num = num - r;
        } else {
            num = num + (a - r);
        }
        // The rounded double is returned as a long.
        return Math.round(num);
    }

}
