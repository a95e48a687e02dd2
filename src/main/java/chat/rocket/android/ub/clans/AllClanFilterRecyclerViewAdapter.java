/*
 * Shows a list of clans in a RecyclerView, where a null entry in the list stands for a loading row
 * and every other entry is a clan row. The constructor takes one AllClanFilterFragment that
 * handles row taps, join taps and chat taps, and each click passes the row's current adapter
 * position back to it. onBindViewHolder sends clan rows through populateItemRows. populateItemRows
 * fills the text, loads the image through loadImage, and hides join and chat on clans whose owner
 * name equals the user name stored in preferences. The adapter holds the caller's list object
 * itself, so the caller must notify the adapter after changing that list.
 */
package chat.rocket.android.ub.clans;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import chat.rocket.android.R;
import chat.rocket.android.ub.tournaments.CustomVolleyRequest;
import chat.rocket.android.ub.utility.AppConstant;
import chat.rocket.android.ub.utility.Utility;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;

import java.util.ArrayList;

public class AllClanFilterRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type codes that getItemViewType returns and onCreateViewHolder checks; any type other
     * than VIEW_TYPE_ITEM inflates the loading layout.
     */
    private final int VIEW_TYPE_ITEM = 0;
    private final int VIEW_TYPE_LOADING = 1;
    /**
     * Public and shared with the caller; a null element marks the place of a loading row.
     */
    public ArrayList<ClansModel> mItemList;
    RowClick rowClick;
    JoinNowClick joinNowClick;
    ChatClick chatClick;
    Activity mContext;
    /**
     * All three handler fields point to the same fragment object, so it must implement RowClick,
     * JoinNowClick and ChatClick. mItemList must be non-null here, because its size is logged.
     */
    public AllClanFilterRecyclerViewAdapter(ArrayList<ClansModel> mItemList, AllClanFilterFragment matchesClicktition, Activity mContext) {

        this.mItemList = mItemList;
        this.rowClick = matchesClicktition;
        this.joinNowClick = matchesClicktition;
        this.chatClick = matchesClicktition;
        this.mContext = mContext;
        Log.d("check", "adapter " + mItemList.size());
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;

        if (viewType == VIEW_TYPE_ITEM) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.top_clan_recycler_view_item, parent, false);
            return new ItemViewHolder(view);
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.clan_filteritem_loading, parent, false);
            return new LoadingViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ItemViewHolder) {
            Log.d("check", "adapter position " + position);
            populateItemRows((ItemViewHolder) holder, position);
        } else if (holder instanceof LoadingViewHolder) {
            showLoadingView((LoadingViewHolder) holder, position);
        }
    }


    @Override
    public int getItemCount() {
        // A null list shows no rows. getItemViewType is then never called, which matters because
        // it indexes the list without a null check.
        return mItemList == null ? 0 : mItemList.size();
    }

    @Override
    public int getItemViewType(int position) {

        // Example: a list of [clanA, clanB, null] gives types 0, 0, 1, so the third row shows the
        // loading layout.
        return mItemList.get(position) == null ? VIEW_TYPE_LOADING : VIEW_TYPE_ITEM;
    }

    /**
     * Leaves the loading row as it was inflated; the holder's progressBar is not touched here.
     */
    private void showLoadingView(LoadingViewHolder holder, int position) {
        //ProgressBar would be displayed

    }

    /**
     * Every listener reads the holder's current position at click time.
     */
    private void populateItemRows(final ItemViewHolder holder, final int position) {

        // Listeners are set again on every bind. This replaces the listeners left from the row
        // that this recycled holder showed before.
        holder.rlRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = holder.getAdapterPosition();
                if (pos != RecyclerView.NO_POSITION) {
                    rowClick.onRowClick(pos);
                }
            }
        });

        String header = mItemList.get(position).getClanTitle();

        holder.txtAddress.setText(mItemList.get(position).getAddress());
        holder.txtTitle.setText(mItemList.get(position).getClanTitle());
        // Concatenating onto an empty string turns the getter's value into text whatever its type.
        holder.txtGame.setText("" + mItemList.get(position).getGame());
        holder.txtRank.setText("" + mItemList.get(position).getRank());

        // Rank views are hidden on every row, even though txtRank still gets its text above.
        holder.txtRankAsText.setVisibility(View.GONE);
        holder.txtRank.setVisibility(View.GONE);
        String img = mItemList.get(position).getImage();
        loadImage(holder.imgGame, img);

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

        // Both branches set visibility because holders are reused; without the else, buttons
        // hidden for the user's own clan would stay hidden on later rows. INVISIBLE keeps the
        // buttons' space, so the row layout does not shift.
        if (mItemList.get(position).getOwnerUserName().equals(Utility.getStringFromPreferences(AppConstant.USER_NAME_KEY, mContext))) {
            holder.rlJoinNow.setVisibility(View.INVISIBLE);
            holder.rlChat.setVisibility(View.INVISIBLE);
        } else {
            holder.rlJoinNow.setVisibility(View.VISIBLE);
            holder.rlChat.setVisibility(View.VISIBLE);
        }



    }

    /**
     * url must be non-null. An empty url clears the view's image and returns at once.
     */
    private void loadImage(NetworkImageView imageView, String url) {

        if (url.equals("")) {
            imageView.setImageUrl(null, CustomVolleyRequest.getInstance(mContext).getImageLoader());
            return;
        }
        // This one fixed URL maps to the bundled default_clan drawable, so no network request is
        // made for it.
        if (url.equals("https://www.clan-site.example/wp-content/themes/blackfyre/img/defaults/default-clan.jpg")) {

            Drawable myDrawable = mContext.getResources().getDrawable(R.drawable.default_clan);
            imageView.setImageDrawable(myDrawable);

        } else {
            // For any other URL the tournament icon shows while the image loads and again if
            // loading fails, and setImageUrl starts the fetch through the shared loader from
            // CustomVolleyRequest.
            final ImageLoader imageLoader = CustomVolleyRequest.getInstance(mContext).getImageLoader();
            imageView.setDefaultImageResId(R.drawable.default_game_tournament_icon);
            imageView.setErrorImageResId(R.drawable.default_game_tournament_icon);
            imageView.setImageUrl(url, imageLoader);
        }


    }

    /**
     * Holder for loading rows; progressBar is looked up by id in clan_filteritem_loading.
     */
    private class LoadingViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;

        public LoadingViewHolder(View view) {
            super(view);
            progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        }
    }


    /**
     * Caches the child views of top_clan_recycler_view_item, so binding does not search the view
     * tree on every bind.
     */
    private class ItemViewHolder extends RecyclerView.ViewHolder {
        LinearLayout rlRow;
        TextView txtMatchType;
        NetworkImageView imgGame;
        TextView txtTitle;
        TextView txtGame, txtRankAsText, txtRank;
        RelativeLayout rlChat;
        RelativeLayout rlContainer;
        TextView txtAddress;
        RelativeLayout rlJoinNow;

        public ItemViewHolder(View itemView) {
            super(itemView);


            rlRow = itemView.findViewById(R.id.ll_row);
            imgGame = itemView.findViewById(R.id.img_game);
            txtTitle = itemView.findViewById(R.id.txt_title);
            txtGame = itemView.findViewById(R.id.txt_game);
            txtRankAsText = itemView.findViewById(R.id.txt_rank_as_text);
            txtRank = itemView.findViewById(R.id.txt_rank);
            rlChat = itemView.findViewById(R.id.rl_chat);

            rlContainer = itemView.findViewById(R.id.rl_container);
            txtAddress = itemView.findViewById(R.id.txt_address);
            rlJoinNow = itemView.findViewById(R.id.rl_join_now);


        }


    }

    /**
     * Handler contracts; each one receives the adapter position current when the tap happened,
     * never NO_POSITION.
     */
    public interface RowClick {
        public void onRowClick(int position);
    }

    public interface JoinNowClick {
        public void onJoinNowClick(int position);
    }

    public interface ChatClick {
        public void onChatClick(int position);
    }

}
