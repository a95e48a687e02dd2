/*
 * Shows clan search results in a RecyclerView, where each non-null ClansModel becomes a clan row
 * and each null entry becomes a loading row with a progress bar. Item rows get their text and
 * image filled in. Three click targets on each row report the holder's adapter position back to
 * the owning SearchClanFragment through the RowClick, JoinNowClick and ChatClick callbacks. Join
 * and chat are hidden on rows whose owner user name matches the user name stored in preferences.
 */
package chat.rocket.android.ub.clans;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import chat.rocket.android.R;
import chat.rocket.android.ub.tournaments.CustomVolleyRequest;
import chat.rocket.android.ub.utility.AppConstant;
import chat.rocket.android.ub.utility.Utility;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;

import java.util.ArrayList;

public class SearchClanRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Activity used for the preference lookup, the Volley image loader and drawable resources.
     */
    Activity mContext;
    /**
     * View type constants returned by getItemViewType and tested in onCreateViewHolder; only a
     * null list entry yields the loading type.
     */
    private final int VIEW_TYPE_ITEM = 0;
    private final int VIEW_TYPE_LOADING = 1;
    /**
     * The caller's list itself, not a copy, so changes the caller makes show up after a notify
     * call.
     */
    public ArrayList<ClansModel> mItemList;
    RowClick rowClick;
    JoinNowClick joinNowClick;
    ChatClick chatClick;

    /**
     * One fragment fills all three callback fields, so SearchClanFragment has to implement each
     * interface. The size log dereferences al, so the list must be non-null here even though
     * getItemCount tolerates null.
     */
    public SearchClanRecyclerViewAdapter(ArrayList<ClansModel> al, SearchClanFragment fragment, Activity activity) {
        super();
        mItemList = al;
        rowClick = fragment;
        joinNowClick = fragment;
        chatClick = fragment;
        mContext = activity;
        Log.d("check", "adapter " + mItemList.size());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType comes from getItemViewType, so a null entry at the position inflates the
        // loading layout instead of a clan row.
        if (viewType == VIEW_TYPE_ITEM) {
            //inflate your layout and pass it to view holder
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.top_clan_recycler_view_item, parent, false);
            return new SearchClanRecyclerViewAdapter.ItemViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.clan_filteritem_loading, parent, false);
            return new SearchClanRecyclerViewAdapter.LoadingViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The holder's class, fixed when it was created, decides how it is bound; a holder of any
        // other class is left untouched.
        if (holder instanceof SearchClanRecyclerViewAdapter.ItemViewHolder) {
            Log.d("check", "adapter position " + position);
            populateItemRows((SearchClanRecyclerViewAdapter.ItemViewHolder) holder, position);
        } else if (holder instanceof SearchClanRecyclerViewAdapter.LoadingViewHolder) {
            showLoadingView((SearchClanRecyclerViewAdapter.LoadingViewHolder) holder, position);
        }
    }

    @Override
    public int getItemCount() {
        return mItemList == null ? 0 : mItemList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The position must be within the list; a null element marks a loading placeholder.
        return mItemList.get(position) == null ? VIEW_TYPE_LOADING : VIEW_TYPE_ITEM;
    }

    /**
     * Caches the row's child views once so that binding does no lookups.
     */
    private class ItemViewHolder extends RecyclerView.ViewHolder {

        LinearLayout rlRow;
        NetworkImageView imgGame;
        TextView txtTitle, txtGame, txtRankAsText, txtRank, txtMatchType, txtAddress;
        RelativeLayout rlChat, rlJoinNow, rlContainer;

        public ItemViewHolder(View view) {
            super(view);
            rlRow = (LinearLayout) view.findViewById(R.id.ll_row);
            imgGame = (NetworkImageView) view.findViewById(R.id.img_game);
            txtTitle = (TextView) view.findViewById(R.id.txt_title);
            txtGame = (TextView) view.findViewById(R.id.txt_game);
            txtRankAsText = (TextView) view.findViewById(R.id.txt_rank_as_text);
            txtRank = (TextView) view.findViewById(R.id.txt_rank);
            rlChat = (RelativeLayout) view.findViewById(R.id.rl_chat);
            rlContainer = (RelativeLayout) view.findViewById(R.id.rl_container);
            txtAddress = (TextView) view.findViewById(R.id.txt_address);
            rlJoinNow = (RelativeLayout) view.findViewById(R.id.rl_join_now);
        }
    }

    /**
     * Each listener reads the holder's current position at click time.
     */
    private void populateItemRows(final SearchClanRecyclerViewAdapter.ItemViewHolder viewHolder, final int position) {

        viewHolder.rlRow.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                int pos = viewHolder.getAdapterPosition();
                // NO_POSITION means the holder is no longer tied to an item, for example after
                // removal, so the click is dropped instead of passing an invalid index.
                if (pos != RecyclerView.NO_POSITION) {
                    rowClick.onRowClick(pos);
                }
            }
        });

        mItemList.get(position).getClanTitle();
        viewHolder.txtAddress.setText(mItemList.get(position).getAddress());
        viewHolder.txtTitle.setText(mItemList.get(position).getClanTitle());
        // Prefixing an empty string makes the argument a String, so setText shows the value as
        // text whatever the getter's type.
        viewHolder.txtGame.setText("" + mItemList.get(position).getGame());
        viewHolder.txtRank.setText("" + mItemList.get(position).getRank());
        // The rank is set above but both rank views are hidden in this list.
        viewHolder.txtRankAsText.setVisibility(View.GONE);
        viewHolder.txtRank.setVisibility(View.GONE);

        loadImage(viewHolder.imgGame, mItemList.get(position).getImage());

        viewHolder.rlJoinNow.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                int pos = viewHolder.getAdapterPosition();
                if (pos != RecyclerView.NO_POSITION) {
                    joinNowClick.onJoinNowClick(pos);
                }
            }
        });

        viewHolder.rlChat.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                int pos = viewHolder.getAdapterPosition();
                if (pos != RecyclerView.NO_POSITION) {
                    chatClick.onChatClick(pos);
                }
            }
        });

        // The owner of the clan can neither join nor chat with themselves
        if (mItemList.get(position).getOwnerUserName().equals(Utility.getStringFromPreferences(AppConstant.USER_NAME_KEY, mContext))) {
            // INVISIBLE keeps the buttons' space so row layouts stay aligned. The else branch is
            // required because holders are recycled, and a row first bound to an owned clan would
            // otherwise keep the buttons hidden for the next clan. getOwnerUserName must not be
            // null, because equals is called on it.
            viewHolder.rlJoinNow.setVisibility(View.INVISIBLE);
            viewHolder.rlChat.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.rlJoinNow.setVisibility(View.VISIBLE);
            viewHolder.rlChat.setVisibility(View.VISIBLE);
        }

    }

    /**
     * An empty url clears the view, so a recycled row does not keep its previous image. The
     * site's default clan image URL is swapped for the bundled drawable with no network fetch.
     */
    private void loadImage(NetworkImageView imageView, String url) {
        if (url.equals("")) {
            // Passing a null url first drops any image request still bound from the holder's
            // previous item, so a late response can't overwrite the cleared view.
            imageView.setImageUrl(null, CustomVolleyRequest.getInstance(mContext).getImageLoader());
            imageView.setImageDrawable(null);
        } else if (url.equals("https://www.clanbattle.example/wp-content/themes/blackfyre/img/defaults/default-clan.jpg")) {
            imageView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.default_clan));
        } else {
            ImageLoader mImageLoader = CustomVolleyRequest.getInstance(mContext).getImageLoader();
            // The view shows the default icon while loading and on failure. setImageUrl binds
            // the url to the view.
            imageView.setDefaultImageResId(R.drawable.default_game_tournament_icon);
            imageView.setErrorImageResId(R.drawable.default_game_tournament_icon);
            imageView.setImageUrl(url, mImageLoader);
        }
    }

    /**
     * Holder for the loading row; the progress bar needs no per-position data.
     */
    private class LoadingViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;

        public LoadingViewHolder(View itemView) {
            super(itemView);
            progressBar = (ProgressBar) itemView.findViewById(R.id.progressBar);
        }
    }

    private void showLoadingView(LoadingViewHolder viewHolder, int position) {
        //ProgressBar would be displayed
    }

    /**
     * Each callback receives an adapter position, which indexes mItemList.
     */
    public interface RowClick {
        void onRowClick(int position);
    }

    public interface JoinNowClick {
        void onJoinNowClick(int position);
    }

    public interface ChatClick {
        void onChatClick(int position);
    }
}
