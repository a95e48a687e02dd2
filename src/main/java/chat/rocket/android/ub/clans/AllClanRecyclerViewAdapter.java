/*
 * Binds the clans in a caller-owned list into rows of top_clan_recycler_view_item, showing
 * address, title, game and image. The constructor keeps the list object it is given. So
 * AllClanFragment's later clear() or refill changes what this adapter shows, and addItem and
 * deleteItem change the fragment's list too. Join and chat taps read the holder's position at
 * click time and pass it to the AllClanFragment given to the constructor. Whole-row taps go to the
 * listener set with setOnItemClickListener, which must be set before any row is tapped.
 */
package chat.rocket.android.ub.clans;

import android.app.Activity;
import android.graphics.drawable.Drawable;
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

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * A single row type per clan. Join and chat clicks go to the fragment; whole-row clicks go to the
 * MyTournamentClickListener set on this adapter.
 */
public class AllClanRecyclerViewAdapter extends RecyclerView.Adapter<AllClanRecyclerViewAdapter.DataObjectHolder> {
    /**
     * The same object as the list passed to the constructor, not a copy.
     */
    private final ArrayList<ClansModel> tournamentList;

    JoinNowClick joinNowClick;
    ChatClick chatClick;
    Activity mContext;

    /**
     * The parameter named context is the clan list. The fragment fills both handler fields, since
     * it implements both interfaces.
     */
    public AllClanRecyclerViewAdapter(ArrayList<ClansModel> context, Activity mContext, AllClanFragment joinNowClick) {
        tournamentList = context;
        this.mContext = mContext;
        this.joinNowClick = joinNowClick;
        this.chatClick = joinNowClick;
    }

    private static final String LOG_TAG = "MyRecyclerViewAdapter";
    /**
     * Each adapter keeps its own listener; the inner DataObjectHolder reaches it through its
     * adapter.
     */
    private MyTournamentClickListener myClickListener;

    /**
     * AllClanFragment calls this right after it builds the adapter; until then myClickListener is
     * null.
     */
    public void setOnItemClickListener(MyTournamentClickListener myClickListener) {
        this.myClickListener = myClickListener;
    }

    public class DataObjectHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView txtMatchType;
        NetworkImageView imgGame;
        TextView txtTitle;
        TextView txtGame, txtRankAsText, txtRank;
        RelativeLayout rlChat;
        RelativeLayout rlContainer;
        TextView txtAddress;
        RelativeLayout rlJoinNow;



        /**
         * Child views are found once per holder, and every later bind reuses them.
         */
        public DataObjectHolder(View itemView) {
            super(itemView);

            imgGame = itemView.findViewById(R.id.img_game);
            txtTitle = itemView.findViewById(R.id.txt_title);
            txtGame = itemView.findViewById(R.id.txt_game);
            txtRankAsText = itemView.findViewById(R.id.txt_rank_as_text);
            txtRank = itemView.findViewById(R.id.txt_rank);
            rlChat = itemView.findViewById(R.id.rl_chat);

            rlContainer = itemView.findViewById(R.id.rl_container);
            txtAddress = itemView.findViewById(R.id.txt_address);
            rlJoinNow = itemView.findViewById(R.id.rl_join_now);


            Log.i(LOG_TAG, "Adding Listener");
            // The holder is its own row listener, set once here rather than on each bind.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // getPosition gives the holder's position at the moment of the tap.
            myClickListener.onItemClick(getPosition(), v);
        }

    }


    public interface MyTournamentClickListener {
        public void onItemClick(int position, View v);

    }

    @Override
    public AllClanRecyclerViewAdapter.DataObjectHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same layout, so viewType is ignored.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.top_clan_recycler_view_item, parent, false);

        AllClanRecyclerViewAdapter.DataObjectHolder dataObjectHolder = new AllClanRecyclerViewAdapter.DataObjectHolder(view);
        return dataObjectHolder;
    }

    /**
     * Treats the argument as seconds since the epoch and multiplies it by 1000 for Date's
     * milliseconds. It returns the two-digit day of month in the device's default time zone. month
     * below works the same way but returns a two-digit month, such as "03" for March.
     */
    private String date(long linuxTime) {
        Date date = new Date(linuxTime * 1000L); // *1000 is to convert seconds to milliseconds
        SimpleDateFormat sdf = new SimpleDateFormat("dd"); // the format of your date
        String d = sdf.format(date);
        return d;
    }

    private String month(long linuxTime) {
        Date date = new Date(linuxTime * 1000L); // *1000 is to convert seconds to milliseconds
        SimpleDateFormat sdf = new SimpleDateFormat("MM"); // the format of your date
        String d = sdf.format(date);
        return d;
    }

    @Override
    public void onBindViewHolder(AllClanRecyclerViewAdapter.DataObjectHolder holder, final int position) {

        holder.txtAddress.setText(tournamentList.get(position).getAddress());
        holder.txtTitle.setText(tournamentList.get(position).getClanTitle());
        // The game value is shown after a fixed prefix character and a space.
        holder.txtGame.setText("\u20B9 " + tournamentList.get(position).getGame());
        holder.txtRank.setText("" + tournamentList.get(position).getRank());

        // Rank views stay hidden on every row, even though txtRank gets its text above.
        holder.txtRankAsText.setVisibility(View.GONE);
        holder.txtRank.setVisibility(View.GONE);
        String img = tournamentList.get(position).getImage();
        loadImage(holder.imgGame, img);

        // Both listeners read the holder's current position at click time.
        holder.rlJoinNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = holder.getAdapterPosition();
                if (pos != RecyclerView.NO_POSITION) {
                    joinNowClick.onJoinNowClick(pos);
                }
            }
        });

        holder.rlChat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = holder.getAdapterPosition();
                if (pos != RecyclerView.NO_POSITION) {
                    chatClick.onChatClick(pos);
                }
            }
        });

        DisplayMetrics metrics = new DisplayMetrics();
        mContext.getWindowManager().getDefaultDisplay().getMetrics(metrics);

        float yInches = metrics.heightPixels / metrics.ydpi;
        float xInches = metrics.widthPixels / metrics.xdpi;
        double diagonalInches = Math.sqrt(xInches * xInches + yInches * yInches);
        if (diagonalInches >= 6.5) {
            //  7inch tablet
        } else {


        }


    }

    public void addItem(ClansModel dataObj, int index) {
        // index may be 0 through size, and ArrayList throws outside that range. The shared list
        // changes too, so the fragment's topClanList gains the clan.
        tournamentList.add(index, dataObj);
        notifyItemInserted(index);
    }

    public void deleteItem(int index) {
        // index must be 0 through size minus 1; the removal also shows in the fragment's list.
        tournamentList.remove(index);
        notifyItemRemoved(index);
    }

    @Override
    public int getItemCount() {
        // The list must be non-null, since size() is called on it directly.
        return tournamentList.size();
    }


    /**
     * url must be non-null. An empty url clears the view's image, and the fixed default-clan URL
     * shows the bundled default_clan drawable without a network fetch.
     */
    private void loadImage(NetworkImageView imageView, String url) {

        if (url.equals("")) {
            imageView.setImageUrl(null, CustomVolleyRequest.getInstance(mContext).getImageLoader());
            return;
        }
        if (url.equals("https://www.clan-site.example/wp-content/themes/blackfyre/img/defaults/default-clan.jpg")) {

            Drawable myDrawable = mContext.getResources().getDrawable(R.drawable.default_clan);
            imageView.setImageDrawable(myDrawable);

        } else {
            // For any other URL the tournament icon is shown while the image loads and when the
            // fetch fails.
            final ImageLoader imageLoader = CustomVolleyRequest.getInstance(mContext).getImageLoader();
            imageView.setDefaultImageResId(R.drawable.default_game_tournament_icon);
            imageView.setErrorImageResId(R.drawable.default_game_tournament_icon);
            imageView.setImageUrl(url, imageLoader);
        }


    }

    /**
     * Implemented by AllClanFragment; each method receives the adapter position at tap time, never
     * NO_POSITION.
     */
    public interface JoinNowClick {
        public void onJoinNowClick(int position);
    }
    public interface ChatClick {
        public void onChatClick(int position);
    }



}
