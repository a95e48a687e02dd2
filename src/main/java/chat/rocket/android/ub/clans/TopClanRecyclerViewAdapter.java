/*
 * Binds each ClansModel row into a top_clan_recycler_view_item card, filling the title, address,
 * game and rank and loading the image through the shared Volley image loader. On every bind, the
 * join and chat areas get listeners that call the fragment given to the constructor, passing the
 * holder's position at the moment of the tap. Those two areas are hidden for rows whose owner user
 * name matches the one stored in preferences. The adapter keeps the list it was given, so addItem
 * and deleteItem change that list and tell the RecyclerView about the one row inserted or removed.
 * Taps on the whole card go to a separate listener set through setOnItemClickListener.
 */
package chat.rocket.android.ub.clans;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import chat.rocket.android.R;
import chat.rocket.android.ub.tournaments.CustomVolleyRequest;
import chat.rocket.android.ub.utility.AppConstant;
import chat.rocket.android.ub.utility.Utility;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * Binds a list of ClansModel rows to cards. Join and chat taps go to the fragment given in the
 * constructor, identified by the row's adapter position when tapped.
 */
public class TopClanRecyclerViewAdapter extends RecyclerView.Adapter<TopClanRecyclerViewAdapter.DataObjectHolder> {

    private static final String LOG_TAG = "MyRecyclerViewAdapter";
    /**
     * The caller's list is held as given and not copied, so the adapter and its owner work on the
     * same rows.
     */
    private final ArrayList<ClansModel> tournamentList;
    /**
     * This field and chatClick are both filled from the same fragment, so TopClanFragment has to
     * implement both interfaces for the constructor to compile.
     */
    JoinNowClick joinNowClick;
    ChatClick chatClick;
    /**
     * Kept as an Activity rather than a plain Context because onBindViewHolder reads the window
     * manager from it as well as preferences.
     */
    Activity mContext;

    /**
     * Each adapter keeps its own listener, so row taps go to the one set on this adapter.
     */
    private TopClanRecyclerViewAdapter.MyTournamentClickListener myClickListener;

    public interface MyTournamentClickListener {
        void onItemClick(int position, View v);
    }


    /**
     * Looks up the card's views once per inflated card, and RecyclerView reuses this holder for
     * other rows.
     */
    public class DataObjectHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener {
        NetworkImageView imgGame;
        TextView txtTitle, txtMatchType, txtGame, txtRank;
        RelativeLayout rlChat, rlContainer, rlJoinNow;
        TextView txtAddress;

        public DataObjectHolder(View itemView) {
            super(itemView);
            imgGame = itemView.findViewById(R.id.img_game);
            txtTitle = itemView.findViewById(R.id.txt_title);
            txtGame = itemView.findViewById(R.id.txt_game);
            txtRank = itemView.findViewById(R.id.txt_rank);
            rlChat = itemView.findViewById(R.id.rl_chat);
            rlContainer = itemView.findViewById(R.id.rl_container);
            txtAddress = itemView.findViewById(R.id.txt_address);
            rlJoinNow = itemView.findViewById(R.id.rl_join_now);


            Log.i(LOG_TAG, "Adding Listener");
            // Only the card root gets this listener here; the join and chat areas get their own
            // listeners in onBindViewHolder.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The listener is read when the tap happens, so one set after the holders were created
            // still receives the taps.
            myClickListener.onItemClick(getPosition(), v);
        }
    }

    /**
     * The timestamp is in seconds, so it is scaled to milliseconds before formatting; the "dd"
     * pattern gives a zero-padded day of the month in the default time zone, with the fifth shown
     * as "05".
     */
    private String date(long timestamp) {
        Date date = new Date(timestamp * 1000L); // *1000 is to convert seconds to milliseconds
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd"); // the format of your date
        String formattedDate = dateFormat.format(date);
        return formattedDate;
    }

    /**
     * Same conversion as date, but the "MM" pattern gives a zero-padded month number, with the
     * third month shown as "03".
     */
    private String month(long timestamp) {
        Date date = new Date(timestamp * 1000L); // *1000 is to convert seconds to milliseconds
        SimpleDateFormat sdf = new SimpleDateFormat("MM"); // the format of your date
        String formattedDate = sdf.format(date);
        return formattedDate;
    }

    public TopClanRecyclerViewAdapter(ArrayList<ClansModel> myDataset, Activity context, TopClanFragment fragment) {
        tournamentList = myDataset;
        mContext = context;
        joinNowClick = fragment;
        chatClick = fragment;
    }

    public void setOnItemClickListener(TopClanRecyclerViewAdapter.MyTournamentClickListener myClickListener) {
        this.myClickListener = myClickListener;
    }

    @Override
    public TopClanRecyclerViewAdapter.DataObjectHolder onCreateViewHolder(ViewGroup parent,
                                                                          int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.top_clan_recycler_view_item, parent, false);

        TopClanRecyclerViewAdapter.DataObjectHolder dataObjectHolder = new TopClanRecyclerViewAdapter.DataObjectHolder(view);
        return dataObjectHolder;
    }

    @Override
    public void onBindViewHolder(final TopClanRecyclerViewAdapter.DataObjectHolder holder, final int position) {

        holder.txtAddress.setText(tournamentList.get(position).getAddress());
        holder.txtTitle.setText(tournamentList.get(position).getClanTitle());
        // Concatenating with "" turns the value into a String, so setText shows it as text instead
        // of treating a number as a string resource id.
        holder.txtGame.setText("" + tournamentList.get(position).getGame());
        holder.txtRank.setText("" + tournamentList.get(position).getRank());
        loadImage(holder.imgGame, tournamentList.get(position).getImage());

        // New listeners are attached on each bind because the holder may be recycled. They read
        // getAdapterPosition when tapped, not the bound position, which can be stale after addItem
        // or deleteItem shifts the rows.
        holder.rlJoinNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int current = holder.getAdapterPosition();
                // NO_POSITION is returned while the holder is being removed or the data is
                // awaiting layout; such a tap is dropped.
                if (current != RecyclerView.NO_POSITION) {
                    joinNowClick.onJoinNowClick(current);
                }
            }
        });
        holder.rlChat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int current = holder.getAdapterPosition();
                if (current != RecyclerView.NO_POSITION) {
                    chatClick.onChatClick(current);
                }
            }
        });

        // The owner of a clan cannot join it or chat with it
        if (tournamentList.get(position).getOwnerUserName()
                .equals(Utility.getStringFromPreferences(AppConstant.USER_NAME_KEY, mContext))) {
            // INVISIBLE keeps the space the buttons take, so an owner's card keeps the same layout
            // as the others.
            holder.rlJoinNow.setVisibility(View.INVISIBLE);
            holder.rlChat.setVisibility(View.INVISIBLE);
        } else {
            // Both branches set visibility because holders are recycled; without this, a card last
            // used for an owner's row would keep its buttons hidden.
            holder.rlJoinNow.setVisibility(View.VISIBLE);
            holder.rlChat.setVisibility(View.VISIBLE);
        }

        // Computes the physical diagonal in inches from pixels divided by dots per inch. For
        // example, 1080 by 1920 pixels at 420 dpi gives about 2.57 by 4.57 inches and a diagonal
        // near 5.25.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        mContext.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int height = displayMetrics.heightPixels;
        int width = displayMetrics.widthPixels;

        float yInches = height / displayMetrics.ydpi;
        float xInches = width / displayMetrics.xdpi;
        double diagonalInches = Math.sqrt(xInches * xInches + yInches * yInches);

    }

    /**
     * The index must lie between 0 and the list size; rows after it move down by one.
     */
    public void addItem(ClansModel dataObj, int index) {
        tournamentList.add(index, dataObj);
        notifyItemInserted(index);
    }

    /**
     * remove(int) removes by index, not by object, and every later row moves up one place.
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
     * An empty URL clears the view's URL and shows the default icon. The one fixed default-clan URL is shown from
     * a bundled drawable instead of being downloaded.
     */
    private void loadImage(NetworkImageView Img, String url) {

        // The url must be non-null because equals is called on it.
        if (url.equals("")) {
            // Clearing the URL first stops a load started for this recycled view's previous row
            // from replacing the default icon later.
            Img.setImageUrl(null, CustomVolleyRequest.getInstance(mContext).getImageLoader());
            Img.setImageResource(R.drawable.default_game_tournament_icon);
            return;
        }
        if (url.equals("https://www.gamingsite.example/wp-content/themes/blackfyre/img/defaults/default-clan.jpg")) {
            // No network request is made for this URL; the bundled image stands in for it.
            Img.setImageDrawable(mContext.getResources().getDrawable(R.drawable.default_clan));
        } else {
            ImageLoader mImageLoader = CustomVolleyRequest.getInstance(mContext).getImageLoader();
            // The default image shows while the download is pending, and the error image replaces
            // it if the request fails.
            Img.setDefaultImageResId(R.drawable.default_game_tournament_icon);
            Img.setErrorImageResId(R.drawable.default_game_tournament_icon);
            Img.setImageUrl(url, mImageLoader);
        }
    }

    /**
     * The position passed is the adapter position at the time of the tap.
     */
    public interface JoinNowClick {
        void onJoinNowClick(int position);
    }

    public interface ChatClick {
        void onChatClick(int position);
    }
}
