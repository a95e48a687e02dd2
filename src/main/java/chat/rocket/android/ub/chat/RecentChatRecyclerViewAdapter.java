/*
 * Binds a list of FriendModel entries to recent_chat_unit_view rows, showing name, @username,
 * avatar, unread count, presence dot and, for friendship status "0", an add-friend button. The
 * constructor casts one Fragment to five click interfaces, so that fragment must implement all of
 * them or construction throws ClassCastException. Whole-row taps go to a separately set
 * RecentChatClickListener, while taps on the chat icon and the action texts go to the fragment
 * with the row's current adapter position. addItem and deleteItem change the list and notify only
 * the affected index, so the RecyclerView animates that single row.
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

public class RecentChatRecyclerViewAdapter extends RecyclerView.Adapter<RecentChatRecyclerViewAdapter.DataObjectHolder> {
    //declaration of required varibale

    final private ArrayList<FriendModel> tournamentList;
    /**
     * An Activity rather than a plain Context because onBindViewHolder reads the window manager's
     * display metrics, and loadImage passes it to CustomVolleyRequest.getInstance.
     */
    Activity mContext;
    //declare interface
    RecentAddFriendClick mRecentAddFriendClick;
    RecentChallangeClick mRecentChallangeClick;
    RecentChatClick mRecentChatClick;
    RecentAcceptClick mRecentAcceptClick;
    RecentCancelClick mRecentCancelClick;

    /**
     * Held per adapter instance, so the listener serves only this adapter's rows.
     */
    private RecentChatClickListener myClickListener;
    private static final String LOG_TAG = "MyRecyclerViewAdapter";

    /**
     * Whole-row callback set through setOnItemClickListener; it must be set before any row is
     * tapped, since DataObjectHolder.onClick calls it directly.
     */
    public interface RecentChatClickListener {
        public void onItemClick(int position, View v); //Called by event

    }


    //declare interface
    public interface RecentAddFriendClick {
        /**
         * Each of these callbacks receives the adapter position of the row whose control was
         * tapped, and the fragment given to the constructor supplies them all.
         */
        public void recentAddFriendClick(int position);
    }


    //declare interface
    public interface RecentChallangeClick {
        public void recentChallangeClick(int position);
    }

    public interface RecentChatClick {
        public void recentChatClick(int position);
    }

    public interface RecentAcceptClick {
        public void recentAcceptClick(int position);
    }

    public interface RecentCancelClick {
        public void recentCancelClick(int position);
    }

    /**
     * Caches one row's views so each bind only refills them, and listens for taps on the whole
     * row.
     */
    public class DataObjectHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener {

        // imageview, textview of the layout
        TextView txtName, txtUsername,txt_unread_msg_count,txtChalllenge,txtAddFriends,txtAccept,txtCancel;

        ImageView  imgChat,imgOnlineAwayOffline;

        // network image view for the user avatar
        CircularNetworkImageView imgGame;
        Animation animBlink;

        //constructor
        public DataObjectHolder(View itemView) {

            // using all variable find all elements
            super(itemView);
            // Each id must exist in recent_chat_unit_view, otherwise findViewById returns null and
            // the first bind fails on that field.
            imgGame = itemView.findViewById(R.id.img_game);
            txtName = itemView.findViewById(R.id.txt_name);
            txtUsername = itemView.findViewById(R.id.txt_user_name);
            txtChalllenge=itemView.findViewById(R.id.txt_challenge);
            txtAddFriends=itemView.findViewById(R.id.txt_add_friend);
            txtCancel=itemView.findViewById(R.id.txt_cancel);
            txtAccept=itemView.findViewById(R.id.txt_accept);
            txt_unread_msg_count=itemView.findViewById(R.id.txt_unread_msg_count);
            imgChat=itemView.findViewById(R.id.img_chat);
            imgOnlineAwayOffline=itemView.findViewById(R.id.img_live_away);
            Log.i(LOG_TAG, "Adding Listener");
            // identify the layoout to perform onclick
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // The position is read at tap time, so a row that has moved since binding reports its
            // current index.
            myClickListener.onItemClick(getPosition(), view);
        }
    }

    //constructor
    public RecentChatRecyclerViewAdapter(ArrayList<FriendModel> tournamentList, Activity mContext, Fragment fragment) {

        this.tournamentList = tournamentList;
        this.mContext = mContext;
        // the fragment implements all click interfaces
        mRecentAddFriendClick = (RecentAddFriendClick) fragment;
        mRecentChallangeClick = (RecentChallangeClick) fragment;
        mRecentAcceptClick=(RecentAcceptClick) fragment;
        mRecentCancelClick=(RecentCancelClick) fragment;
        mRecentChatClick=(RecentChatClick) fragment;
    }

    public void setOnItemClickListener(RecentChatClickListener myClickListener) {
        this.myClickListener = myClickListener;
    }

    /**
     * Inflating with attachToRoot false lets the RecyclerView add the row itself while the
     * parent's layout params still apply.
     */
    @Override
    public DataObjectHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        //inflate the row layout
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recent_chat_unit_view, parent, false);
        //Finally lets use our custom ViewHolder below
        DataObjectHolder dataObjectHolder = new DataObjectHolder(view);

        return dataObjectHolder;

    }

    @Override
    public void onBindViewHolder(final DataObjectHolder holder, final int position) {

        // Every shown value is rewritten on each bind because holders are recycled and would
        // otherwise keep the previous row's text and images.
        holder.txtName.setText(tournamentList.get(position).getName());
        holder.txtUsername.setText("@"+tournamentList.get(position).getUsername());
        loadImage(holder.imgGame, tournamentList.get(position).getImage());
        // Appending "" turns the int into a String, since setText with a bare int would treat it
        // as a string resource id.
        holder.txt_unread_msg_count.setText(tournamentList.get(position).getUnreadchat()+"");

        // INVISIBLE keeps the badge's space, so rows keep one layout; a count of 0 hides the badge
        // and a count of 3 shows "3".
        if(tournamentList.get(position).getUnreadchat()==0){
            holder.txt_unread_msg_count.setVisibility(View.INVISIBLE);
        }else{
            holder.txt_unread_msg_count.setVisibility(View.VISIBLE);
        }
        // A status outside these three clears the dot, so none is left from this holder's previous
        // row.
        if((tournamentList.get(position).getOnlineStatus()).equals("online")){
            holder.imgOnlineAwayOffline.setImageResource(R.drawable.green_dot_avilable);
        }
        else if((tournamentList.get(position).getOnlineStatus()).equals("away")) {
            holder.imgOnlineAwayOffline.setImageResource(R.drawable.away_yellow_dot);
        }
        else if((tournamentList.get(position).getOnlineStatus()).equals("offline")) {
            holder.imgOnlineAwayOffline.setImageResource(R.drawable.offline_gry_dot);
        }
        else {
            holder.imgOnlineAwayOffline.setImageDrawable(null);
        }

        // Status is compared as text, so it must hold "0", "1" and so on; only "0" reveals the
        // add-friend text, while "1", "2" and "3" hide all four action texts.
        if((tournamentList.get(position).getFriendshipStatus()).equals("0")){
            holder.txtChalllenge.setVisibility(View.INVISIBLE);
            holder.txtAddFriends.setVisibility(View.VISIBLE);
            holder.txtAccept.setVisibility(View.INVISIBLE);
            holder.txtCancel.setVisibility(View.INVISIBLE);
        }
        else if((tournamentList.get(position).getFriendshipStatus()).equals("1")) {
            holder.txtChalllenge.setVisibility(View.INVISIBLE);
            holder.txtAddFriends.setVisibility(View.INVISIBLE);
            holder.txtAccept.setVisibility(View.INVISIBLE);
            holder.txtCancel.setVisibility(View.INVISIBLE);
        }
        else if((tournamentList.get(position).getFriendshipStatus()).equals("2")) {
            holder.txtChalllenge.setVisibility(View.INVISIBLE);
            holder.txtAddFriends.setVisibility(View.INVISIBLE);
            holder.txtAccept.setVisibility(View.INVISIBLE);
            holder.txtCancel.setVisibility(View.INVISIBLE);
        }
        else if((tournamentList.get(position).getFriendshipStatus()).equals("3")) {
            holder.txtChalllenge.setVisibility(View.INVISIBLE);
            holder.txtAddFriends.setVisibility(View.INVISIBLE);
            holder.txtAccept.setVisibility(View.INVISIBLE);
            holder.txtCancel.setVisibility(View.INVISIBLE);
        }
        // Each listener reads the holder's current adapter position, and the callbacks receive that index.
        holder.imgChat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // NO_POSITION is returned while the row is being removed or the data has changed
                // but not yet been laid out, and the check keeps such taps from reaching the
                // fragment.
                int pos = holder.getAdapterPosition();
                if (pos != RecyclerView.NO_POSITION) mRecentChatClick.recentChatClick(pos);
            }
        });
        holder.txtCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = holder.getAdapterPosition();
                if (pos != RecyclerView.NO_POSITION) mRecentCancelClick.recentCancelClick(pos);
            }
        });
        holder.txtAccept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = holder.getAdapterPosition();
                if (pos != RecyclerView.NO_POSITION) mRecentAcceptClick.recentAcceptClick(pos);
            }
        });
        holder.txtAddFriends.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               int pos = holder.getAdapterPosition();
               if (pos != RecyclerView.NO_POSITION) mRecentAddFriendClick.recentAddFriendClick(pos);
            }
        });
        holder.txtChalllenge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               int pos = holder.getAdapterPosition();
               if (pos != RecyclerView.NO_POSITION) mRecentChallangeClick.recentChallangeClick(pos);
            }
        });
        AnimationUtils.loadAnimation(mContext, R.anim.blink);
        DisplayMetrics displayMetrics=new DisplayMetrics();
        mContext.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        float yInches = (float)displayMetrics.heightPixels/displayMetrics.ydpi;
        float xInches = (float)displayMetrics.widthPixels/displayMetrics.xdpi;
        double diagonalInches = Math.sqrt(xInches*xInches + yInches*yInches);
    }

    /**
     * index must lie in 0..size, and index equal to size appends; with three rows, addItem(x, 1)
     * shifts old rows 1 and 2 to 2 and 3, and only row 1 is animated in.
     */
    public void addItem(FriendModel dataObj, int index) {
        tournamentList.add(index, dataObj);
        notifyItemInserted(index);
    }

    /**
     * Removing from the list and notifying the same index keeps the adapter's count equal to the
     * list size, which RecyclerView checks on its next layout.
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
     * The default and error images are set before the url, so both the loading state and a failed
     * download show default_user_avatar.
     */
    private void loadImage(CircularNetworkImageView imageView, String image_url) {

        imageView.setDefaultImageResId(R.drawable.default_user_avatar);
        imageView.setErrorImageResId(R.drawable.default_user_avatar);
        // An empty url starts no request and shows default_user_avatar.
        if(image_url.equals("")){
            // nothing to load for an empty url
            imageView.setImageUrl(null, CustomVolleyRequest.getInstance(mContext).getImageLoader());

        }else {
            // initialize loader
            ImageLoader imageLoader = CustomVolleyRequest.getInstance(mContext).getImageLoader();

            //set the link
            imageView.setImageUrl(image_url, imageLoader);
        }
    }
}
