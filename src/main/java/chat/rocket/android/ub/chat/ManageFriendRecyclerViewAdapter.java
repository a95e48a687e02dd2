/*
 * Displays friends as rows, each showing the name, "@" plus username, a coloured dot for online,
 * away or offline status, and an avatar loaded through a Volley image loader. Rows are inflated
 * from friend_unit_view and filled in onBindViewHolder from the list passed to the constructor. A
 * tap on the whole row reaches the listener set through setOnItemClickListener. Challenge and chat
 * taps reach the Activity passed in, which must implement ChallangeClick and ChatClick. addItem
 * and deleteItem edit the list and notify the RecyclerView so only the changed row animates.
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

import com.android.volley.toolbox.ImageLoader;

import java.util.ArrayList;

public class ManageFriendRecyclerViewAdapter
        extends RecyclerView.Adapter<ManageFriendRecyclerViewAdapter.DataObjectHolder> {
    private static final String LOG_TAG = "MyRecyclerViewAdapter";
    /**
     * Holds a reference to the caller's list, not a copy, and item count and binding read it
     * directly. The field is final, so the list object never changes, but its contents can.
     * Outside edits need a matching notify call.
     */
    private final ArrayList<FriendModel> tournamentList;
    /**
     * Held per adapter instance, so the listener serves only this adapter's rows.
     */
    private MyFriendClickListener myClickListener;
    Activity mContext;
    /**
     * Both callbacks hold the same Activity object that was passed to the constructor.
     */
    ChallangeClick mChallengetClick;
    ChatClick mChatClick;

    public class DataObjectHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener {
        CircularNetworkImageView imgGame;
        TextView txtName, txtUsername, txtChalllenge;
        ImageView imgChat, imgOnlineAwayOffline;
        Animation animBlink;


        public DataObjectHolder(View itemView) {
            super(itemView);

            imgGame = (CircularNetworkImageView) itemView.findViewById(R.id.img_game);

            txtName = (TextView) itemView.findViewById(R.id.txt_name);
            txtUsername = (TextView) itemView.findViewById(R.id.txt_user_name);
            txtChalllenge = (TextView) itemView.findViewById(R.id.txt_challenge);
            imgChat = (ImageView) itemView.findViewById(R.id.img_chat);
            imgOnlineAwayOffline = (ImageView) itemView.findViewById(R.id.img_live_away);
            Log.i(LOG_TAG, "Adding Listener");
            // Whole-row taps go to this adapter's listener. The challenge and chat views get
            // their own handlers in onBindViewHolder.
            itemView.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {
            // setOnItemClickListener must run before the first row tap, because the listener is
            // called here directly.
            myClickListener.onItemClick(getPosition(), v);
        }
    }

    public void setOnItemClickListener(MyFriendClickListener myClickListener) {
        this.myClickListener = myClickListener;
    }

    public ManageFriendRecyclerViewAdapter(ArrayList<FriendModel> tournamentList, Activity mContext, Fragment c) {
        this.tournamentList = tournamentList;
        this.mContext = mContext;
        // The Activity, not the fragment argument, must implement ChallangeClick and ChatClick. If
        // it does not, these casts throw ClassCastException as soon as the adapter is created.
        this.mChallengetClick = (ChallangeClick) mContext;
        this.mChatClick = (ChatClick) mContext;
    }

    @Override
    public ManageFriendRecyclerViewAdapter.DataObjectHolder onCreateViewHolder(ViewGroup parent,
                                                                               int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself. Passing the parent
        // still lets the layout params of the row resolve correctly.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.friend_unit_view, parent, false);

        DataObjectHolder dataObjectHolder = new DataObjectHolder(view);
        return dataObjectHolder;
    }

    @Override
    public void onBindViewHolder(final DataObjectHolder holder, final int position) {

        holder.txtName.setText(tournamentList.get(position).getName());
        holder.txtUsername.setText("@" + tournamentList.get(position).getUsername());


        // Matching is exact and case-sensitive, so "Away" or an empty status ends in the last
        // branch. A null status throws, since equals is called on it.
        if(tournamentList.get(position).getOnlineStatus().equals("online"))
        {
            holder.imgOnlineAwayOffline.setImageResource(R.drawable.green_dot_avilable);
        }else if(tournamentList.get(position).getOnlineStatus().equals("away"))
        {
            holder.imgOnlineAwayOffline.setImageResource(R.drawable.away_yellow_dot);
        }else if(tournamentList.get(position).getOnlineStatus().equals("offline"))
        {
            holder.imgOnlineAwayOffline.setImageResource(R.drawable.offline_gry_dot);
        }else
        {
            // Clearing the image is needed because holders are reused. Without it, a row with an
            // unrecognised status would show the dot left over from an earlier friend.
            holder.imgOnlineAwayOffline.setImageDrawable(null);
        }

        loadImage(holder.imgGame, tournamentList.get(position).getImage());
        // Each handler reads the holder's current adapter position at tap time and passes it to the activity.
        holder.txtChalllenge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = holder.getAdapterPosition();
                // NO_POSITION is returned when the row has been removed or is waiting for a layout
                // pass. Such taps are ignored instead of sending -1 to the activity.
                if (pos != RecyclerView.NO_POSITION) {
                    mChallengetClick.challangeClick(pos);
                }
            }
        });
        holder.imgChat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = holder.getAdapterPosition();
                if (pos != RecyclerView.NO_POSITION) {
                    mChatClick
                            .chatClick(pos);
                }
            }
        });


        Animation blinks = AnimationUtils.loadAnimation(mContext,R.anim.blink);


        DisplayMetrics displayMetrics = new DisplayMetrics();
        mContext.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        float screenLengthInches = (float) displayMetrics.heightPixels / displayMetrics.ydpi;
        float screenWidthInches = (float) displayMetrics.widthPixels / displayMetrics.xdpi;
        double diagonalInches = Math.sqrt((screenLengthInches * screenLengthInches) + (screenWidthInches * screenWidthInches));



    }


    public void addItem(FriendModel dataObj, int index) {
        // index must be between 0 and size. With 4 items, addItem(x, 4) appends at the end.
        // addItem(x, 0) shifts every old row down by one, and only row 0 is animated. An
        // out-of-range index throws before any notify call.
        tournamentList.add(index, dataObj);
        notifyItemInserted(index);
    }

    public void deleteItem(int index) {
        // index must be between 0 and size - 1. The list changes first, so getItemCount is already
        // one smaller when RecyclerView handles the removal.
        tournamentList.remove(index);
        notifyItemRemoved(index);
    }

    @Override
    public int getItemCount() {
        return tournamentList.size();
    }

    /**
     * An empty path skips the request and shows the default avatar. The same default avatar is
     * used as both the loading image and the error image.
     */
    private void loadImage(CircularNetworkImageView img_player, String path) {
        ImageLoader mImageLoader = CustomVolleyRequest.getInstance(mContext)
                .getImageLoader();
        img_player.setDefaultImageResId(R.drawable.default_user_avatar);
        img_player.setErrorImageResId(R.drawable.default_user_avatar);
        // path must be non-null, because equals is called on it. Null throws here instead of
        // showing the default avatar.
        if (path.equals("")) {
            img_player.setImageUrl(null, mImageLoader);
            return;
        }

        img_player.setImageUrl(path, mImageLoader);
    }


    /**
     * Receives the row position and the row view when a tap lands outside the challenge text and
     * chat icon.
     */
    public interface MyFriendClickListener {
        void onItemClick(int position, View v);

    }

    /**
     * Implemented by the Activity given to the constructor. It is called with the adapter position
     * of the row whose chat icon was tapped.
     */
    public interface ChatClick {
        void chatClick(int position);

    }


    /**
     * Implemented by the Activity given to the constructor. It is called with the adapter position
     * of the row whose challenge text was tapped.
     */
    public interface ChallangeClick {
        void challangeClick(int position);

    }
}
