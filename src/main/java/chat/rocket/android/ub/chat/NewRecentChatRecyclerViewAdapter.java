package chat.rocket.android.ub.chat;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import chat.rocket.android.R;
import chat.rocket.android.ub.tournaments.CustomVolleyRequest;

import com.android.volley.toolbox.ImageLoader;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.TimeZone;

/**
 * Adapter for recent chats. Each row shows name, username, avatar, last message time, unread count
 * and presence, and sends six kinds of taps to the hosting fragment. The list is kept by
 * reference, not copied.
 */
public class NewRecentChatRecyclerViewAdapter
        extends RecyclerView.Adapter<NewRecentChatRecyclerViewAdapter.DataObjectHolder> {
    Activity mContext;
    RecentChatClick mRecentChatClick;
    RecentCancelClick mRecentCancelClick;
    RecentAcceptClick mRecentAcceptClick;
    RecentChallangeClick mRecentChallangeClick;
    RecentAddFriendClick mRecentAddFriendClick;
    RecentProfileClick mRecentProfileClick;
    private static final String LOG_TAG = "MyRecyclerViewAdapter";

    private final ArrayList<FriendModel> tournamentList;
    /**
     * Held per adapter instance, so the listener serves only this adapter's rows.
     */
    private RecentChatClickListener myClickListener;

    public class DataObjectHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener {
        CircularNetworkImageView imgGame;
        TextView txtName, txtUsername, txtChalllenge, txtAddFriends, txtCancel, txtAccept, txtDateTime, txt_unread_msg_count;
        ImageView imgChat, imgOnlineAwayOffline;
        Animation animBlink;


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
            imgChat = (ImageView) itemView.findViewById(R.id.img_chat);
            imgOnlineAwayOffline = (ImageView) itemView.findViewById(R.id.img_live_away);
            Log.i(LOG_TAG, "Adding Listener");
            itemView.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {
            myClickListener.onItemClick(getPosition(), v);
        }
    }

    public void setOnItemClickListener(RecentChatClickListener myClickListener) {
        this.myClickListener = myClickListener;
    }

    /**
     * The fragment must implement all six Recent*Click interfaces. If any one is missing, the
     * matching cast throws ClassCastException here.
     */
    public NewRecentChatRecyclerViewAdapter(ArrayList<FriendModel> tournamentList, Activity mContext, Fragment c) {
        this.tournamentList = tournamentList;
        this.mContext = mContext;
        this.mRecentAddFriendClick = (RecentAddFriendClick) c;
        this.mRecentChallangeClick = (RecentChallangeClick) c;
        this.mRecentAcceptClick = (RecentAcceptClick) c;
        this.mRecentCancelClick = (RecentCancelClick) c;
        this.mRecentProfileClick = (RecentProfileClick) c;
        this.mRecentChatClick = (RecentChatClick) c;

    }

    @Override
    public NewRecentChatRecyclerViewAdapter.DataObjectHolder onCreateViewHolder(ViewGroup parent,
                                                                                int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.new_recent_chat_unit_view, parent, false);

        DataObjectHolder dataObjectHolder = new DataObjectHolder(view);
        return dataObjectHolder;
    }

    @Override
    public void onBindViewHolder(final DataObjectHolder holder, final int position) {

        holder.txtName.setText(tournamentList.get(position).getName());
        holder.txtUsername.setText("@" + tournamentList.get(position).getUsername());

        loadImage(holder.imgGame, tournamentList.get(position).getImage());

        // Appending "" turns the count into text, so setText shows it as characters rather than
        // treating a number as a string resource ID.
        holder.txt_unread_msg_count.setText(tournamentList.get(position).getUnreadchat() + "");
        holder.txtDateTime.setText(tournamentList.get(position).getTime() + "");
        // getTime() must hold epoch seconds as a decimal string. Long.parseLong runs outside the
        // try in getDateCurrentTimeZone, so a non-numeric value throws NumberFormatException
        // during binding.
        String a = getDateCurrentTimeZone(Long.parseLong(tournamentList.get(position).getTime()));


        holder.txtDateTime.setText(a+"");

        // INVISIBLE rather than GONE keeps the badge's space in the row layout.
        if (tournamentList.get(position).getUnreadchat() == 0) {
            holder.txt_unread_msg_count.setVisibility(View.INVISIBLE);
        } else {
            holder.txt_unread_msg_count.setVisibility(View.VISIBLE);
        }

        // The status is matched case-sensitively against exactly "online", "away" and "offline";
        // any other status clears the dot.
        if (tournamentList.get(position).getOnlineStatus().equals("online")) {
            holder.imgOnlineAwayOffline.setImageResource(R.drawable.green_dot_avilable);

        } else if (tournamentList.get(position).getOnlineStatus().equals("away")) {
            holder.imgOnlineAwayOffline.setImageResource(R.drawable.away_yellow_dot);
        } else if (tournamentList.get(position).getOnlineStatus().equals("offline")) {
            holder.imgOnlineAwayOffline.setImageResource(R.drawable.offline_gry_dot);
        } else {
            holder.imgOnlineAwayOffline.setImageDrawable(null);
        }

        // Statuses "0" to "3" all hide the four action buttons. An invisible view receives no
        // taps, so their handlers below cannot fire while hidden. Any other status leaves
        // visibility as it was.
        if (tournamentList.get(position).getFriendshipStatus().equals("0")) {
            holder.txtChalllenge.setVisibility(View.INVISIBLE);
            holder.txtAddFriends.setVisibility(View.INVISIBLE);
            holder.txtAccept.setVisibility(View.INVISIBLE);
            holder.txtCancel.setVisibility(View.INVISIBLE);
        } else if (tournamentList.get(position).getFriendshipStatus().equals("1")) {
            holder.txtChalllenge.setVisibility(View.INVISIBLE);
            holder.txtAddFriends.setVisibility(View.INVISIBLE);
            holder.txtAccept.setVisibility(View.INVISIBLE);
            holder.txtCancel.setVisibility(View.INVISIBLE);
        } else if (tournamentList.get(position).getFriendshipStatus().equals("2")) {
            holder.txtChalllenge.setVisibility(View.INVISIBLE);
            holder.txtAddFriends.setVisibility(View.INVISIBLE);
            holder.txtAccept.setVisibility(View.INVISIBLE);
            holder.txtCancel.setVisibility(View.INVISIBLE);
        } else if (tournamentList.get(position).getFriendshipStatus().equals("3")) {
            holder.txtChalllenge.setVisibility(View.INVISIBLE);
            holder.txtAddFriends.setVisibility(View.INVISIBLE);
            holder.txtAccept.setVisibility(View.INVISIBLE);
            holder.txtCancel.setVisibility(View.INVISIBLE);
        }

        // Each handler looks up the row's current position and passes it to the fragment.
        holder.imgChat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                int current = holder.getAdapterPosition();
                if (current != RecyclerView.NO_POSITION) {
                    mRecentChatClick
                            .recentChatClick(current);
                }
            }
        });

        holder.txtCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                int current = holder.getAdapterPosition();
                if (current != RecyclerView.NO_POSITION) {
                    mRecentCancelClick
                            .recentCancelClick(current);
                }
            }
        });

        holder.txtAccept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                int current = holder.getAdapterPosition();
                if (current != RecyclerView.NO_POSITION) {
                    mRecentAcceptClick
                            .recentAcceptClick(current);
                }
            }
        });


        holder.txtAddFriends.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int current = holder.getAdapterPosition();
                if (current != RecyclerView.NO_POSITION) {
                    mRecentAddFriendClick
                            .recentAddFriendClick(current);
                }
            }
        });

        holder.txtChalllenge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int current = holder.getAdapterPosition();
                if (current != RecyclerView.NO_POSITION) {
                    mRecentChallangeClick
                            .recentChallangeClick(current);
                }
            }
        });


        // A tap on the avatar is reported as a profile click rather than a row click.
        holder.imgGame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int current = holder.getAdapterPosition();
                if (current != RecyclerView.NO_POSITION) {
                    mRecentProfileClick
                            .recentProfileClick(current);
                }
            }
        });


    }

    public interface RecentChatClickListener {
        public void onItemClick(int position, View v);

    }

    public interface RecentAcceptClick {
        public void recentAcceptClick(int position);
    }

    public interface RecentAddFriendClick {
        public void recentAddFriendClick(int position);
    }

    public interface RecentChallangeClick {
        public void recentChallangeClick(int position);
    }

    public interface RecentChatClick {
        public void recentChatClick(int position);
    }

    public interface RecentCancelClick {
        public void recentCancelClick(int position);
    }

    public interface RecentProfileClick {
        public void recentProfileClick(int position);

    }

    public void addItem(FriendModel dataObj, int index) {
        tournamentList.add(index, dataObj);
        notifyItemInserted(index);
    }

    /**
     * remove(int) removes by position. An out-of-range index throws IndexOutOfBoundsException
     * before the adapter is notified.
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
     * An empty path skips the request and shows the default avatar. The same default avatar is
     * used as both the loading image and the error image.
     */
    private void loadImage(CircularNetworkImageView img_player, String path) {
        ImageLoader mImageLoader = CustomVolleyRequest.getInstance(mContext)
                .getImageLoader();
        img_player.setDefaultImageResId(R.drawable.default_user_avatar);
        img_player.setErrorImageResId(R.drawable.default_user_avatar);
        if (path.equals("")) {
            img_player.setImageUrl(null, mImageLoader);
            return;
        }

        img_player.setImageUrl(path, mImageLoader);
    }

    /**
     * Turns a Unix timestamp in seconds into local "dd MMM hh:mm a" text. Returns "" if anything
     * inside throws.
     */
    public String getDateCurrentTimeZone(long timestamp) {
        try {

            Calendar calendar = Calendar.getInstance();
            TimeZone tz = TimeZone.getDefault();
            // Converts seconds to milliseconds. Passing a value already in milliseconds would land
            // far in the future.
            calendar.setTimeInMillis(timestamp * 1000);
            // Shifting by the local offset and then formatting in GMT gives local wall-clock time.
            // For example, timestamp 3600 (01:00 GMT) in a UTC+05:30 zone adds 19,800,000 ms and
            // prints "01 Jan 06:30 AM".
            calendar.add(Calendar.MILLISECOND, tz.getOffset(calendar.getTimeInMillis()));
            // The month name and AM/PM marker follow the device's default locale.
            SimpleDateFormat sdf = new SimpleDateFormat("dd MMM hh:mm a");
            sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
            return sdf.format(calendar.getTime());
        } catch (Exception e) {
        }
        return "";
    }

}
