/*
 * Binds a list of match pairings to RecyclerView rows. Each row shows two players side by side,
 * with avatar, name, @username, an online dot and check-in state. onCreateViewHolder inflates a
 * row and a holder that finds every child view and sends taps on the whole row to the listener
 * given to setOnItemClickListener. onBindViewHolder reads each field from the model at that
 * position and sets every view's content and visibility again each time, because holders are
 * reused. addItem and deleteItem change the shared list and notify the view about the one index
 * that changed.
 */
package chat.rocket.android.ub.mybattle;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import chat.rocket.android.R;
import chat.rocket.android.ub.chat.CircularNetworkImageView;
import chat.rocket.android.ub.tournaments.CustomVolleyRequest;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;

import java.util.ArrayList;

public class MatchScheduleRecyclerViewAdapter extends RecyclerView.Adapter<MatchScheduleRecyclerViewAdapter.DataObjectHolder> {

    private static final String LOG_TAG = "MyRecyclerViewAdapter";
    /**
     * The same list object the caller passed in, not a copy. Changes the caller makes directly
     * reach the adapter but are only drawn once the view is notified.
     */
    private final ArrayList<MatchesScheduleModel> tournamentList;
    /**
     * Each instance keeps its own listener. It must be set before any row is tapped, or onClick
     * has nothing to call.
     */
    private ChallengeClickListener myClickListener;
    /**
     * Used to read colour resources and to get the shared image loader.
     */
    Activity mContext;

    /**
     * Caches every child view of one row so binding does not repeat findViewById. It also acts as
     * that row's click listener.
     */
    public class DataObjectHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener {

        RelativeLayout rlContainer;
        CircularNetworkImageView imgPlayerOne;
        CircularNetworkImageView imgPlayerTwo;
        TextView txt_player_one_name;
        TextView txt_player_two_name;

        TextView txt_player_one_username;
        TextView txt_player_two_username;

        TextView txt_checked_in_player_one;
        TextView txt_checked_in_player_two;

        TextView txt_awaiting_check_in_player_one;
        TextView txt_awaiting_check_in_player_two;
        TextView txt_tbd_player_one, txt_tbd_player_two;

        ImageView img_live_away_player_one, img_live_away_player_two;

        public DataObjectHolder(View itemView) {
            super(itemView);
            rlContainer = (RelativeLayout) itemView.findViewById(R.id.rl_container);

            imgPlayerOne = (CircularNetworkImageView) itemView.findViewById(R.id.img_player_one);
            imgPlayerTwo = (CircularNetworkImageView) itemView.findViewById(R.id.img_player_two);
            txt_player_one_name = (TextView) itemView.findViewById(R.id.txt_player_one_name);
            txt_player_two_name = (TextView) itemView.findViewById(R.id.txt_player_two_name);
            txt_player_one_username = (TextView) itemView.findViewById(R.id.txt_player_one_username);
            txt_player_two_username = (TextView) itemView.findViewById(R.id.txt_player_two_username);

            txt_checked_in_player_one = (TextView) itemView.findViewById(R.id.txt_checked_in_player_one);
            txt_checked_in_player_two = (TextView) itemView.findViewById(R.id.txt_checked_in_player_two);

            txt_awaiting_check_in_player_one = (TextView) itemView.findViewById(R.id.txt_awaiting_check_in_player_one);
            txt_awaiting_check_in_player_two = (TextView) itemView.findViewById(R.id.txt_awaiting_check_in_player_two);
            txt_tbd_player_one = (TextView) itemView.findViewById(R.id.txt_tbd_player_one);
            txt_tbd_player_two = (TextView) itemView.findViewById(R.id.txt_tbd_player_two);

            img_live_away_player_one = (ImageView) itemView.findViewById(R.id.img_live_away_player_one);
            img_live_away_player_two = (ImageView) itemView.findViewById(R.id.img_live_away_player_two);
            Log.i(LOG_TAG, "Adding Listener");
            // The whole row is clickable, not a single child, so a tap anywhere on the row reports
            // it.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The position is read at tap time, so it reflects where the holder sits now rather
            // than where it was first bound.
            myClickListener.onItemClick(getPosition(), v);
        }


    }

    public void setOnItemClickListener(ChallengeClickListener myClickListener) {
        this.myClickListener = myClickListener;
    }

    public MatchScheduleRecyclerViewAdapter(ArrayList<MatchesScheduleModel> myDataset, Activity context) {
        tournamentList = myDataset;
        mContext = context;
    }

    @Override
    public DataObjectHolder onCreateViewHolder(ViewGroup parent,
                                               int viewType) {
        // Passing the parent with attach set to false gives the row the parent's layout params
        // while leaving RecyclerView to attach it itself.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.match_schedule_unit_view, parent, false);

        DataObjectHolder dataObjectHolder = new DataObjectHolder(view);
        return dataObjectHolder;
    }

    @Override
    public void onBindViewHolder(final DataObjectHolder holder, final int position) {
        // An empty avatar URL returns early and shows the default avatar instead of the view's current image.
        loadImage(holder.imgPlayerOne, tournamentList.get(position).getPlayer1_avatar());
        // The holder fields are declared as CircularNetworkImageView, so this calls the second
        // loadImage overload, the one that sets the default and error images.
        loadImage(holder.imgPlayerTwo, tournamentList.get(position).getPlayer2_avatar());

        holder.txt_player_one_name.setText(tournamentList.get(position).getPlayer1_name());
        holder.txt_player_two_name.setText(tournamentList.get(position).getPlayer2_name());

        // An empty username still produces "@" here, but the empty-slot branch below hides this
        // view in that case.
        holder.txt_player_one_username.setText("@" + tournamentList.get(position).getPlayer1_username());
        holder.txt_player_two_username.setText("@" + tournamentList.get(position).getPlayer2_username());

        // Only "online", "away" and "offline" set the dot. Any other value clears it.
        if (tournamentList.get(position).getPlayer1_online_status().equals("online"))
            holder.img_live_away_player_one.setImageResource(R.drawable.green_dot_avilable);
        else if (tournamentList.get(position).getPlayer1_online_status().equals("away"))
            holder.img_live_away_player_one.setImageResource(R.drawable.away_yellow_dot);
        else if (tournamentList.get(position).getPlayer1_online_status().equals("offline"))
            holder.img_live_away_player_one.setImageResource(R.drawable.offline_gry_dot);
        else
            holder.img_live_away_player_one.setImageDrawable(null);


        // Same mapping for player two. A null status would throw at equals, so each model must
        // carry a non-null status.
        if (tournamentList.get(position).getPlayer2_online_status().equals("online"))
            holder.img_live_away_player_two.setImageResource(R.drawable.green_dot_avilable);
        else if (tournamentList.get(position).getPlayer2_online_status().equals("away"))
            holder.img_live_away_player_two.setImageResource(R.drawable.away_yellow_dot);
        else if (tournamentList.get(position).getPlayer2_online_status().equals("offline"))
            holder.img_live_away_player_two.setImageResource(R.drawable.offline_gry_dot);
        else
            holder.img_live_away_player_two.setImageDrawable(null);


        // Only the exact string "true" counts as checked in. The comparison is case-sensitive, so
        // "TRUE" or "1" shows the awaiting label.
        if (tournamentList.get(position).getPlayer1_checked_in().equals("true")) {
            holder.txt_checked_in_player_one.setVisibility(View.VISIBLE);
            holder.txt_awaiting_check_in_player_one.setVisibility(View.GONE);
        } else {
            holder.txt_checked_in_player_one.setVisibility(View.GONE);
            holder.txt_awaiting_check_in_player_one.setVisibility(View.VISIBLE);
        }

        if (tournamentList.get(position).getPlayer2_checked_in().equals("true")) {
            holder.txt_checked_in_player_two.setVisibility(View.VISIBLE);
            holder.txt_awaiting_check_in_player_two.setVisibility(View.GONE);
        } else {
            holder.txt_checked_in_player_two.setVisibility(View.GONE);
            holder.txt_awaiting_check_in_player_two.setVisibility(View.VISIBLE);
        }

        // An empty username marks an unfilled slot. The slot shows the TBD label and hides
        // everything else. Because this runs after the check-in block, it overrides the visibility
        // set there.
        if (tournamentList.get(position).getPlayer1_username().equals("")) {
            holder.txt_tbd_player_one.setVisibility(View.VISIBLE);
            holder.txt_player_one_name.setVisibility(View.GONE);
            holder.txt_player_one_username.setVisibility(View.GONE);
            holder.txt_checked_in_player_one.setVisibility(View.GONE);
            holder.txt_awaiting_check_in_player_one.setVisibility(View.GONE);
            holder.txt_player_one_name.setVisibility(View.GONE);
            holder.img_live_away_player_one.setVisibility(View.GONE);
        } else {
            // Every view is shown again first, because a recycled holder may last have drawn a TBD
            // row with these views hidden.
            holder.txt_tbd_player_one.setVisibility(View.GONE);
            holder.txt_player_one_name.setVisibility(View.VISIBLE);
            holder.txt_player_one_username.setVisibility(View.VISIBLE);
            holder.txt_checked_in_player_one.setVisibility(View.VISIBLE);
            holder.txt_awaiting_check_in_player_one.setVisibility(View.VISIBLE);
            holder.txt_player_one_name.setVisibility(View.VISIBLE);
            holder.img_live_away_player_one.setVisibility(View.VISIBLE);
            // The check-in pair is set again because the lines just above made both labels
            // visible, and exactly one of them must show.
            if (tournamentList.get(position).getPlayer1_checked_in().equals("true")) {
                holder.txt_checked_in_player_one.setVisibility(View.VISIBLE);
                holder.txt_awaiting_check_in_player_one.setVisibility(View.GONE);
            } else {
                holder.txt_checked_in_player_one.setVisibility(View.GONE);
                holder.txt_awaiting_check_in_player_one.setVisibility(View.VISIBLE);
            }
        }


        // Same empty-slot handling for player two, again overriding its earlier check-in
        // visibility.
        if (tournamentList.get(position).getPlayer2_username().equals("")) {
            holder.txt_tbd_player_two.setVisibility(View.VISIBLE);
            holder.txt_player_two_name.setVisibility(View.GONE);
            holder.txt_player_two_username.setVisibility(View.GONE);
            holder.txt_checked_in_player_two.setVisibility(View.GONE);
            holder.txt_awaiting_check_in_player_two.setVisibility(View.GONE);
            holder.txt_player_two_name.setVisibility(View.GONE);
            holder.img_live_away_player_two.setVisibility(View.GONE);
        } else {
            holder.txt_tbd_player_two.setVisibility(View.GONE);
            holder.txt_player_two_name.setVisibility(View.VISIBLE);
            holder.txt_player_two_username.setVisibility(View.VISIBLE);
            holder.txt_checked_in_player_two.setVisibility(View.VISIBLE);
            holder.txt_awaiting_check_in_player_two.setVisibility(View.VISIBLE);
            holder.txt_player_two_name.setVisibility(View.VISIBLE);
            holder.img_live_away_player_two.setVisibility(View.VISIBLE);

            // The check-in pair for player two is chosen again after both were made visible just
            // above.
            if (tournamentList.get(position).getPlayer2_checked_in().equals("true")) {
                holder.txt_checked_in_player_two.setVisibility(View.VISIBLE);
                holder.txt_awaiting_check_in_player_two.setVisibility(View.GONE);
            } else {
                holder.txt_checked_in_player_two.setVisibility(View.GONE);
                holder.txt_awaiting_check_in_player_two.setVisibility(View.VISIBLE);
            }
        }

        // Rows alternate colours: even positions (0, 2, 4…) are white and odd ones gray. The
        // colour goes on the row's own item view.
        if (position % 2 == 0) {
            holder.itemView.setBackgroundColor(mContext.getResources().getColor(R.color.white));
        } else {
            holder.itemView.setBackgroundColor(mContext.getResources().getColor(R.color.gray_color));
        }

    }

    public void addItem(MatchesScheduleModel dataObj, int index) {
        // The index must be in 0..size. Only the inserted row is notified, so rows after it are
        // not rebound at once.
        tournamentList.add(index, dataObj);
        notifyItemInserted(index);
    }

    public void deleteItem(int index) {
        // Removes from the shared list and notifies only that index. An index outside 0..size-1
        // throws from remove before any notify.
        tournamentList.remove(index);
        notifyItemRemoved(index);
    }

    public interface ChallengeClickListener {
        public void onItemClick(int position, View v);
    }

    @Override
    public int getItemCount() {
        return tournamentList.size();
    }

    /**
     * Returns early on an empty URL and leaves the view's current image in place. Otherwise it
     * starts a request that shows white on load and on error, then binds the URL to the view.
     */
    private void loadImage(NetworkImageView avatar, String image) {
        if (image.equals(""))
            return;
        ImageLoader imageLoader = CustomVolleyRequest.getInstance(mContext).getImageLoader();
        imageLoader.get(image, ImageLoader.getImageListener(avatar, R.color.white, R.color.white));
        avatar.setImageUrl(image, imageLoader);

    }

    /**
     * The default and error images are set before the URL, so they apply both to an empty URL and
     * to a failed load.
     */
    private void loadImage(CircularNetworkImageView avatar, String image) {
        ImageLoader imageLoader = CustomVolleyRequest.getInstance(mContext).getImageLoader();
        avatar.setDefaultImageResId(R.drawable.default_user_avatar);
        avatar.setErrorImageResId(R.drawable.default_user_avatar);
        if (image.equals("")) {
            // A null URL lets the view drop any image left over from an earlier binding of this
            // recycled holder.
            avatar.setImageUrl(null, imageLoader);
            return;
        }
        avatar.setImageUrl(image, imageLoader);

    }
}
