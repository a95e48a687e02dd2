/*
 * Binds a list of pending friend requests into recycled rows showing name, @username, a presence
 * dot and an avatar loaded through a shared Volley image loader. Taps on a row's chat, accept,
 * cancel and reject views go to the fragment passed to the constructor, which must implement all
 * four click interfaces. Whole-row taps go to the listener given to setOnItemClickListener. The
 * adapter keeps the caller's list by reference, and addItem and deleteItem change that list and
 * notify the view so that bound positions stay in step.
 */
package chat.rocket.android.ub.chat;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import chat.rocket.android.R;
import chat.rocket.android.ub.tournaments.CustomVolleyRequest;
import chat.rocket.android.ub.utility.AppConstant;
import chat.rocket.android.ub.utility.Utility;

import com.android.volley.toolbox.ImageLoader;

import java.util.ArrayList;

public class PendingFriendRecyclerViewAdapter extends RecyclerView.Adapter<PendingFriendRecyclerViewAdapter.DataObjectHolder> {
    private static final String LOG_TAG = "MyRecyclerViewAdapter";
    /**
     * The caller's own list, not a copy, so changing it elsewhere without a notify call leaves the
     * shown rows out of step with the data.
     */
    private final ArrayList<FriendModel> tournamentList;
    /**
     * Held per adapter instance, so the listener serves only this adapter's rows.
     */
    private MyFriendClickListener myClickListener;
    /**
     * Used for the user-ID preference lookup, the blink animation, window metrics and the Volley
     * singleton, so it must be a live Activity.
     */
    Activity mContext;
    /**
     * All four callback fields point to the same fragment object; they differ only in the
     * interface it is seen through.
     */
    PendingChatClick mPendingChatClick;
    PendingAcceptClick mPendingAcceptClick;
    PendingCancelClick mPendingCancelClick;
    PendingRejectClick mPendingRejectClick;

    /**
     * Finds the row's views once per inflated layout; RecyclerView then reuses the holder for
     * other positions, so every bind must reset whatever an earlier row changed.
     */
    public class DataObjectHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        CircularNetworkImageView imgGame;
        TextView txtName, txtUsername, txtChalllenge, txtAddFriend, txtCancel, txtAccept,txt_reject;
        Animation animBlink;
        ImageView  imgChat,imgOnlineAwayOffline;

        public DataObjectHolder(View itemView) {
            super(itemView);
            imgGame =  itemView.findViewById(R.id.img_game);
            txtName =  itemView.findViewById(R.id.txt_name);
            txtUsername =  itemView.findViewById(R.id.txt_user_name);
            txtChalllenge =  itemView.findViewById(R.id.txt_challenge);
            txtAddFriend =  itemView.findViewById(R.id.txt_add_friend);
            txtCancel =  itemView.findViewById(R.id.txt_cancel);
            txtAccept =  itemView.findViewById(R.id.txt_accept);
            txt_reject =  itemView.findViewById(R.id.txt_reject);

            imgChat = (ImageView) itemView.findViewById(R.id.img_chat);
            imgOnlineAwayOffline = (ImageView) itemView.findViewById(R.id.img_live_away);

            Log.i(LOG_TAG, "Adding Listener");
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Throws if no listener has been set, so setOnItemClickListener must be called before
            // rows can be tapped.
            myClickListener.onItemClick(getPosition(), v);
        }
    }

    public void setOnItemClickListener(MyFriendClickListener myClickListener) {
        this.myClickListener = myClickListener;
    }

    public PendingFriendRecyclerViewAdapter(ArrayList<FriendModel> myDataset, Activity mContext, Fragment fragment) {
        tournamentList = myDataset;
        this.mContext = mContext;
        // Each cast throws ClassCastException when the fragment lacks that interface, so
        // construction fails unless the fragment implements all four.
        mPendingChatClick = (PendingChatClick) fragment;
        mPendingAcceptClick = (PendingAcceptClick) fragment;
        mPendingCancelClick = (PendingCancelClick) fragment;
        mPendingRejectClick = (PendingRejectClick) fragment;
    }


    @Override
    public PendingFriendRecyclerViewAdapter.DataObjectHolder onCreateViewHolder(ViewGroup parent,
                                                                                int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; the parent only supplies
        // the layout params.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.friend_unit_view, parent, false);

        final PendingFriendRecyclerViewAdapter.DataObjectHolder dataObjectHolder = new PendingFriendRecyclerViewAdapter.DataObjectHolder(view);
        return dataObjectHolder;
    }

    @Override
    public void onBindViewHolder(final DataObjectHolder holder, final int position) {

        // Comparing the status with equals throws if getOnlineStatus returns null; matches are
        // exact, so "Online" falls through to the else branch.
        holder.txtName.setText(tournamentList.get(position).getName());
        holder.txtUsername.setText("@" + tournamentList.get(position).getUsername());
        //------------ For online scenario----------
        if (tournamentList.get(position).getOnlineStatus().equals("online")) {
            holder.imgOnlineAwayOffline.setImageResource(R.drawable.green_dot_avilable);
        }
        else if (tournamentList.get(position).getOnlineStatus().equals("away")){
            holder.imgOnlineAwayOffline.setImageResource(R.drawable.away_yellow_dot);
        }
        else if (tournamentList.get(position).getOnlineStatus().equals("offline")){
            holder.imgOnlineAwayOffline.setImageResource(R.drawable.offline_gry_dot);
        }
        else {
            // Clearing is needed because holders are recycled; without it an unknown status would
            // keep the dot of the row bound before.
            holder.imgOnlineAwayOffline.setImageDrawable(null);
        }
        //------------ For online scenario----------
        loadImage(holder.imgGame, tournamentList.get(position).getImage());

        // ---------- For status decision ----------------
        holder.txtAddFriend.setVisibility(View.GONE);
        // Both are hidden on every bind, because a pending request offers neither action and a
        // recycled view might still show them.
        holder.txtChalllenge.setVisibility(View.GONE);


        // Each callback passes the holder's current adapter position, not the position from the
        // last bind.
        holder.imgChat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int pos = holder.getAdapterPosition();
                // NO_POSITION is returned while a removal is pending, for example right after
                // deleteItem, so the tap is dropped instead of passing -1 to the fragment.
                if (pos != RecyclerView.NO_POSITION) mPendingChatClick.pendingChatClick(pos);
            }
        });
        holder.txtAccept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int pos = holder.getAdapterPosition();
                if (pos != RecyclerView.NO_POSITION) mPendingAcceptClick.pendingAcceptClick(pos);
            }
        });

        holder.txtCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int pos = holder.getAdapterPosition();
                if (pos != RecyclerView.NO_POSITION) mPendingCancelClick.pendingCancelClick(pos);
            }
        });

        holder.txt_reject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int pos = holder.getAdapterPosition();
                if (pos != RecyclerView.NO_POSITION) mPendingRejectClick.pendingRejectClick(pos);
            }
        });

        // The user who sent the request may cancel it; the recipient may accept or reject it
        if(tournamentList.get(position).getInitiator().equals("" + Utility.getIntFromPreferences(AppConstant.USER_ID_KEY, mContext) )){
            // The initiator string is compared with the stored integer ID turned into text, e.g.
            // stored 42 matches "42" but not "042". INVISIBLE rather than GONE keeps each button's
            // space, so the layout does not shift between rows.
            holder.txtCancel.setVisibility(View.VISIBLE);
            holder.txtAccept.setVisibility(View.INVISIBLE);
            holder.txt_reject.setVisibility(View.INVISIBLE);
        }else {
            holder.txtCancel.setVisibility(View.INVISIBLE);
            holder.txtAccept.setVisibility(View.VISIBLE);
            holder.txt_reject.setVisibility(View.VISIBLE);
        }

        //---------- Screen diagonal in inches ---------------------
        Animation animBlink = AnimationUtils.loadAnimation(mContext, R.anim.blink);

        DisplayMetrics displayMetrics = new DisplayMetrics();
        mContext.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // Pixels divided by dots per inch gives inches per axis; e.g. 1080x1920 at 440 dpi gives
        // about 2.45 and 4.36 inches, and the square root of their squares is about 5.0 inches.
        float yInches = displayMetrics.heightPixels / displayMetrics.ydpi;
        float xInches = displayMetrics.widthPixels / displayMetrics.xdpi;
        double diagonalInches = Math.sqrt(xInches * xInches + yInches * yInches);
    }

    public void addItem(FriendModel dataObj, int index) {
        // The index must lie in 0..size or the list throws; the list is changed before the notify
        // call so the view reads the new item.
        tournamentList.add(index, dataObj);
        notifyItemInserted(index);
    }

    public void deleteItem(int index) {
        // The int overload removes by position; notifyItemRemoved shifts later rows down, and
        // their click handlers then report the new positions.
        tournamentList.remove(index);
        notifyItemRemoved(index);
    }


    @Override
    public int getItemCount() {
        // The row count is read straight from the shared list, so it changes as soon as the list
        // does.
        return tournamentList.size();
    }

    //=============Item click listener=========
    public interface MyFriendClickListener {
        /**
         * Receives the position of the tapped row and the row view.
         */
        public void onItemClick(int position, View v);
    }

    private void loadImage(final CircularNetworkImageView view, final String image_name) {
        // An empty name shows the default avatar. A null name throws here.
        view.setDefaultImageResId(R.drawable.default_user_avatar);
        if (image_name.equals("")) {
            // A null URL makes the view show its default avatar and drop any request left from the
            // row that used this view before.
            view.setImageUrl(null, CustomVolleyRequest.getInstance(mContext).getImageLoader());
        } else {
            ImageLoader imageLoader = CustomVolleyRequest.getInstance(mContext)
                    .getImageLoader();
            // The error image is set only on this branch, so a failed download also falls back to
            // the default avatar.
            view.setErrorImageResId(R.drawable.default_user_avatar);
            view.setImageUrl(image_name , imageLoader);
        }
    }
    //----------ChatClick-------------
    public interface PendingChatClick {

        /**
         * Receives the current adapter position, which the fragment uses to index its own list.
         */
        public void pendingChatClick(int pos);
    }

    // Accept click------------
    public interface PendingAcceptClick {

        /**
         * Called only for rows the current user did not start, since Accept is hidden otherwise.
         */
        public void pendingAcceptClick(int pos);
    }
    // Cancel click------------
    public interface PendingCancelClick {

        /**
         * Called only for rows whose initiator matches the stored user ID.
         */
        public void pendingCancelClick(int pos);
    }

    // Reject click------------
    public interface PendingRejectClick {

        /**
         * Shown together with Accept, so it is called only when the current user received the
         * request.
         */
        public void pendingRejectClick(int pos);
    }
}
