/*
 * Binds a list of challenge records into rows, and each row shows the other player. When the
 * stored user id matches the record's sender id, the row shows the receiver and offers only
 * cancel; otherwise it shows the sender and offers both accept and cancel. The owning fragment
 * supplies the chat, call, accept and cancel callbacks, and each callback gets the row's adapter
 * position at tap time. A separately set MyFriendClickListener handles taps on the whole row. The
 * list is kept by reference, so addItem and deleteItem edit it and notify RecyclerView in one
 * step, while edits made elsewhere need their own notify call.
 */
package chat.rocket.android.ub.mymatches;

import android.app.Activity;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import chat.rocket.android.R;
import chat.rocket.android.ub.challange.ChallengeSentReceiveModel;
import chat.rocket.android.ub.chat.CircularNetworkImageView;
import chat.rocket.android.ub.tournaments.CustomVolleyRequest;
import chat.rocket.android.ub.utility.AppConstant;
import chat.rocket.android.ub.utility.Utility;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;

import java.util.ArrayList;

public class AllChallengeSentReceiverRecyclerViewAdapter extends RecyclerView.Adapter<AllChallengeSentReceiverRecyclerViewAdapter.DataObjectHolder> {
    private static final String LOG_TAG = "MyRecyclerViewAdapter";
    /**
     * Held per adapter instance, so the listener serves only this adapter's rows. It must be set
     * before any row is tapped, or onClick throws a NullPointerException.
     */
    private MyFriendClickListener myClickListener;
    /**
     * The caller's list itself, not a copy. Row count, binding and the positions passed to the
     * callbacks all index into it.
     */
    private final ArrayList<ChallengeSentReceiveModel> tournamentList;
    Activity mContext;
    ChatClick mChatClick;
    CallClick mCallClick;
    AcceptClick mAcceptClick;
    /**
     * All four callbacks refer to the same fragment object, cast once in the constructor.
     */
    CancelClick mCancelClick;

    /**
     * Looks up each child view once, when the row is inflated, so binding only sets values. The
     * whole row is registered as the click target for MyFriendClickListener.
     */
    public class DataObjectHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener {
        NetworkImageView imgLogo;
        CircularNetworkImageView imgGame;
        TextView txtName;
        TextView txtUsername;
        TextView txtPrice;
        TextView txt_prize;
        TextView txtRating;
        TextView txtExpire;
        TextView txtPlatform;
        TextView txt_request_received_sent;
        ImageView imgChat;
        ImageView imgOnlineAwayOffline;
        RelativeLayout rlProfile;
        RelativeLayout rlChat;
        RelativeLayout rlCall;
        RelativeLayout rlAccept;
        RelativeLayout rlCancel;
        Animation animBlink;

        public DataObjectHolder(View itemView) {
            super(itemView);
            imgLogo = (NetworkImageView) itemView.findViewById(R.id.img_logo);
            imgGame = (CircularNetworkImageView) itemView.findViewById(R.id.img_game);
            txtName = (TextView) itemView.findViewById(R.id.txt_name);
            txtUsername = (TextView) itemView.findViewById(R.id.txt_user_name);
            txtPrice = (TextView) itemView.findViewById(R.id.txt_price);
            txt_prize = (TextView) itemView.findViewById(R.id.txt_prize);
            txtRating = (TextView) itemView.findViewById(R.id.txt_rating);
            txtExpire = (TextView) itemView.findViewById(R.id.txt_expire);
            txtPlatform = (TextView) itemView.findViewById(R.id.txt_platform_name);
            txt_request_received_sent = (TextView) itemView.findViewById(R.id.txt_request_received_sent);
            rlAccept = (RelativeLayout) itemView.findViewById(R.id.rl_accept);
            rlCancel = (RelativeLayout) itemView.findViewById(R.id.rl_cancel);
            rlProfile = (RelativeLayout) itemView.findViewById(R.id.rl_profile);
            rlChat = (RelativeLayout) itemView.findViewById(R.id.rl_chat);
            rlCall = (RelativeLayout) itemView.findViewById(R.id.rl_call);
            imgChat = (ImageView) itemView.findViewById(R.id.img_chat);
            imgOnlineAwayOffline = (ImageView) itemView.findViewById(R.id.img_live_away);
            Log.i(LOG_TAG, "Adding Listener");
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The view passed on is the tapped row itself, because only itemView has this
            // listener.
            myClickListener.onItemClick(getPosition(), v);
        }

    }

    public void setOnItemClickListener(MyFriendClickListener myClickListener) {
        this.myClickListener = myClickListener;
    }

    /**
     * The fragment must implement ChatClick, CallClick, AcceptClick and CancelClick. If it lacks
     * any of them, the matching cast throws ClassCastException here, at construction, rather than
     * at the first tap.
     */
    public AllChallengeSentReceiverRecyclerViewAdapter(ArrayList<ChallengeSentReceiveModel> tournamentList, Activity mContext, Fragment fragment) {
        this.tournamentList = tournamentList;
        this.mContext = mContext;
        mChatClick = (ChatClick) fragment;
        mCallClick = (CallClick) fragment;
        mAcceptClick = (AcceptClick) fragment;
        mCancelClick = (CancelClick) fragment;
    }

    @Override
    public DataObjectHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with false gives the row the parent's layout params without attaching
        // it, because RecyclerView adds the view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.allchallenge_sent_receive_unit_view, parent, false);
        DataObjectHolder dataObjectHolder = new DataObjectHolder(view);
        return dataObjectHolder;
    }

    @Override
    public void onBindViewHolder(final DataObjectHolder holder, final int position) {
        loadImage(holder.imgLogo, tournamentList.get(position).getGameimage());
        // Upper-cases the platform and turns underscores into spaces, so "play_station" shows as
        // "PLAY STATION".
        holder.txtPlatform.setText(tournamentList.get(position).getPlatform().toUpperCase().replace('_', ' '));
        // The stored int id is turned into text before comparing. For example, a stored 42 becomes
        // "42", and the row takes the sender branch only if getSender_userid() is exactly "42".
        if (tournamentList.get(position).getSender_userid().equals(Utility.getIntFromPreferences(AppConstant.USER_ID_KEY, mContext) + "")) { // user is sender
            holder.txtName.setText(tournamentList.get(position).getReceiver_name());
            holder.txtUsername.setText("@" + tournamentList.get(position).getReceiver_username());
            holder.txtRating.setText(tournamentList.get(position).getReceiver_rating());
            // A rating holding the literal text "null" is shown as 0. A real null reference would
            // throw on equals instead.
            if (tournamentList.get(position).getReceiver_rating().equals("null")) {
                holder.txtRating.setText("0");
            }
            // Only these three status values set an icon. Any other value clears the icon.
            if (tournamentList.get(position).getReceiver_onlineStatus().equals("online")) {
                holder.imgOnlineAwayOffline.setImageResource(R.drawable.green_dot_avilable);
            } else if (tournamentList.get(position).getReceiver_onlineStatus().equals("away")) {
                holder.imgOnlineAwayOffline.setImageResource(R.drawable.away_yellow_dot);
            } else if (tournamentList.get(position).getReceiver_onlineStatus().equals("offline")) {
                holder.imgOnlineAwayOffline.setImageResource(R.drawable.offline_gry_dot);
            } else {
                holder.imgOnlineAwayOffline.setImageDrawable(null);
            }
            loadImage(holder.imgGame, tournamentList.get(position).getReceiver_image());
            // INVISIBLE keeps the accept button's space in the layout, so cancel stays where it is
            // in sent rows.
            holder.rlAccept.setVisibility(View.INVISIBLE);
            holder.rlCancel.setVisibility(View.VISIBLE);
            holder.txt_request_received_sent.setText("Request Sent");
        } else {
            holder.txtName.setText(tournamentList.get(position).getSender_name());
            holder.txtUsername.setText("@" + tournamentList.get(position).getSender_username());
            holder.txtRating.setText(tournamentList.get(position).getSender_rating());
            if (tournamentList.get(position).getSender_rating().equals("null")) {
                holder.txtRating.setText("0");
            }
            Log.d("check", tournamentList.get(position).getSender_onlineStatus());
            if (tournamentList.get(position).getSender_onlineStatus().equals("online")) {
                holder.imgOnlineAwayOffline.setImageResource(R.drawable.green_dot_avilable);
            } else if (tournamentList.get(position).getSender_onlineStatus().equals("away")) {
                holder.imgOnlineAwayOffline.setImageResource(R.drawable.away_yellow_dot);
            } else if (tournamentList.get(position).getSender_onlineStatus().equals("offline")) {
                holder.imgOnlineAwayOffline.setImageResource(R.drawable.offline_gry_dot);
            } else {
                holder.imgOnlineAwayOffline.setImageDrawable(null);
            }
            loadImage(holder.imgGame, tournamentList.get(position).getSender_image());
            // Both branches set both visibilities because holders are reused. Without this, a
            // received row bound into a holder last used for a sent row would keep accept hidden.
            holder.rlAccept.setVisibility(View.VISIBLE);
            holder.rlCancel.setVisibility(View.VISIBLE);
            holder.txt_request_received_sent.setText("Request Received");
        }

        // Only the exact text "0" counts as free. For example, "0" shows "Fee- FREE", while "50"
        // shows "Fee- ₹50".
        if (tournamentList.get(position).getPrice().equals("0"))
            holder.txtPrice.setText("Fee" + "- FREE");
        else
            holder.txtPrice.setText("Fee" + "- ₹" + tournamentList.get(position).getPrice());

        // The prize is shown as given, so "500" shows "INR ₹500".
        holder.txt_prize.setText("INR ₹" + tournamentList.get(position).getPrize());

        // end is the record's time plus 600, and start comes from the record's getCurrentTime, not
        // the device clock. The text is therefore fixed at bind time and changes only when the row
        // is bound again.
        Long MILLIS_PER_SECOND = 600L;
        Long end = tournamentList.get(position).getTime() + MILLIS_PER_SECOND;
        Long start = tournamentList.get(position).getCurrentTime();
        Log.d("check", "end     " + end);
        Log.d("check", "current " + start);


        String currentTime = DateUtils.getRelativeTimeSpanString(end, start, 0L).toString();
        // The difference is split as a count of seconds. For example, 3725 gives 3725/3600 = 1
        // hour, (3725/60)%60 = 2 minutes and 3725%60 = 5 seconds, shown as "1h 2m 5s". Integer
        // division truncates toward zero, so -65 shows "0h -1m -5s".
        long getTime = end - start;
        int Hours = (int) (getTime / (60 * 60));
        int Mins = (int) (getTime / 60) % 60;
        int Secs = (int) getTime % 60;
        holder.txtExpire.setText("" + Hours + "h " + Mins + "m " + Secs + "s");


        // These listeners read the holder's adapter position when tapped, so a row reports its
        // current position even after rows above it are removed.
        holder.rlChat.setOnClickListener(new View.OnClickListener() {
                                             @Override
                                             public void onClick(View v) {
                                                 // The position is read when the button is tapped,
                                                 // not captured at bind time. During a removal, or
                                                 // after the holder is unbound, the position is
                                                 // NO_POSITION and the tap is ignored.
                                                 int pos = holder.getAdapterPosition();
                                                 if (pos != RecyclerView.NO_POSITION)
                                                     mChatClick.chatClick(pos);
                                             }
                                         }
        );
        holder.rlCall.setOnClickListener(new View.OnClickListener() {
                                             @Override
                                             public void onClick(View v) {
                                                 int pos = holder.getAdapterPosition();
                                                 if (pos != RecyclerView.NO_POSITION)
                                                     mCallClick.callClick(pos);
                                             }
                                         }
        );
        holder.rlAccept.setOnClickListener(new View.OnClickListener() {
                                               @Override
                                               public void onClick(View v) {
                                                   int pos = holder.getAdapterPosition();
                                                   if (pos != RecyclerView.NO_POSITION)
                                                       mAcceptClick.acceptClick(pos);
                                               }
                                           }
        );
        holder.rlCancel.setOnClickListener(new View.OnClickListener() {
                                               @Override
                                               public void onClick(View v) {
                                                   int pos = holder.getAdapterPosition();
                                                   if (pos != RecyclerView.NO_POSITION)
                                                       mCancelClick.cancelClick(pos);
                                               }
                                           }
        );
    }

    /**
     * The item is inserted at index, the position RecyclerView is told about.
     */
    public void addItem(ChallengeSentReceiveModel dataObj, int index) {
        // index must be from 0 to size inclusive. Otherwise ArrayList throws before RecyclerView
        // is notified, and the list and the screen stay unchanged.
        tournamentList.add(index, dataObj);
        notifyItemInserted(index);
    }

    /**
     * index must be below size. The rows after it shift up by one, and notifyItemRemoved lets
     * RecyclerView animate only that change instead of rebinding every row.
     */
    public void deleteItem(int index) {
        tournamentList.remove(index);
        notifyItemRemoved(index);
    }

    @Override
    public int getItemCount() {
        // An empty list shows no rows and never calls onBindViewHolder.
        return tournamentList.size();
    }


    /**
     * Set through setOnItemClickListener. It receives the holder's position and the tapped row
     * view.
     */
    public interface MyFriendClickListener {
        public void onItemClick(int position, View v);
    }

    /**
     * An empty URL skips loading and shows the fallback icon instead. A null URL throws
     * on equals. The game icon is used both while loading and on error.
     */
    private void loadImage(NetworkImageView profileImage, String profileImage1) {
        profileImage.setDefaultImageResId(R.drawable.default_game_tournament_icon);
        profileImage.setErrorImageResId(R.drawable.default_game_tournament_icon);
        if (profileImage1.equals("")) {
            profileImage.setImageUrl(null, CustomVolleyRequest.getInstance(mContext).getImageLoader());
            return;
        }
        ImageLoader mImageLoader = CustomVolleyRequest.getInstance(mContext).getImageLoader();
        profileImage.setImageUrl(profileImage1, mImageLoader);
    }

    /**
     * Used for the other player's picture. It follows the same steps as the game-logo loader, but
     * falls back to the user avatar drawable while loading, on error, and for an empty URL.
     */
    private void loadImage(CircularNetworkImageView profileImage, String profileImage1) {
        profileImage.setDefaultImageResId(R.drawable.default_user_avatar);
        profileImage.setErrorImageResId(R.drawable.default_user_avatar);
        if (profileImage1.equals("")) {
            profileImage.setImageUrl(null, CustomVolleyRequest.getInstance(mContext).getImageLoader());
            return;
        }
        ImageLoader mImageLoader = CustomVolleyRequest.getInstance(mContext).getImageLoader();
        profileImage.setImageUrl(profileImage1, mImageLoader);
    }

    /**
     * This and the three interfaces below are implemented by the fragment passed to the
     * constructor. Each gets the adapter position at tap time, which indexes the same list this
     * adapter shows.
     */
    public interface ChatClick {
        public void chatClick(int position);
    }

    public interface CallClick {
        public void callClick(int position);
    }

    public interface AcceptClick {
        public void acceptClick(int position);
    }

    public interface CancelClick {
        public void cancelClick(int position);
    }
}
