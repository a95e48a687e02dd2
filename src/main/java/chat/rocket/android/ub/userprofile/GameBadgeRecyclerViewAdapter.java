/*
 * Shows a grid or strip of game badge logos, one per GameBadgeModel, and highlights the badge
 * whose position is saved in shared preferences. Each bind loads the logo through Volley's
 * NetworkImageView and then reads the saved index. The matching row gets a black background and
 * all others get red. Taps go to the listener set through setOnItemClickListener, and addItem and
 * deleteItem edit the caller's list and notify the RecyclerView.
 */
package chat.rocket.android.ub.userprofile;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import chat.rocket.android.R;
import chat.rocket.android.ub.tournaments.CustomVolleyRequest;
import chat.rocket.android.ub.utility.AppConstant;
import chat.rocket.android.ub.utility.Utility;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;

import java.util.ArrayList;

public class GameBadgeRecyclerViewAdapter extends RecyclerView.Adapter<GameBadgeRecyclerViewAdapter
        .DataObjectHolder> {
    private static final String LOG_TAG = "MyRecyclerViewAdapter";
    /**
     * Held by reference; edits made directly by the caller need a matching notify call.
     */
    private final ArrayList<GameBadgeModel> tournamentList;
    private ChallengeClickListener myClickListener;
    /**
     * Used for the image loader, the preference lookup and the background colours.
     */
    Activity mContext;


    /**
     * Caches the logo and container views; the whole row is clickable.
     */
    public class DataObjectHolder extends RecyclerView.ViewHolder implements View
            .OnClickListener {
        NetworkImageView imgGame;
        RelativeLayout rlContainer;

        public DataObjectHolder(View itemView) {
            super(itemView);
            imgGame = (NetworkImageView) itemView.findViewById(R.id.img_game);
            rlContainer= (RelativeLayout)itemView.findViewById(R.id.rl_container);


            Log.i(LOG_TAG, "Adding Listener");
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // The listener must be set before the first tap.
            myClickListener.onItemClick(getPosition(), view);
        }
    }

    public GameBadgeRecyclerViewAdapter(ArrayList<GameBadgeModel> myDataset, Activity drawerActivity) {
        tournamentList = myDataset;
        mContext = drawerActivity;

    }

    public void setOnItemClickListener(ChallengeClickListener myClickListener) {
        this.myClickListener = myClickListener;
    }

    @Override
    public GameBadgeRecyclerViewAdapter.DataObjectHolder onCreateViewHolder(ViewGroup parent,
                                                                              int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.game_badge_unit_view, parent, false);
        GameBadgeRecyclerViewAdapter.DataObjectHolder dataObjectHolder = new GameBadgeRecyclerViewAdapter.DataObjectHolder(view);

        return dataObjectHolder;
    }



    @Override
    public void onBindViewHolder(final GameBadgeRecyclerViewAdapter.DataObjectHolder holder, final int position) {


        // getLogo must not return null, since loadImage calls equals on it.
        loadImage(holder.imgGame,tournamentList.get(position).getLogo());
        // The saved index is read on every bind, so rows already on screen keep their old colour
        // after the preference changes until they are bound again, for example after
        // notifyDataSetChanged; with saved index 2, only the third row turns black.
        if(Utility.getIntFromPreferences(AppConstant.BADGE_SELECTED_KEY,mContext) == position){

            // Both branches set a colour, so a recycled row never keeps the previous row's
            // highlight. The colour goes on the row's own item view.
            holder.itemView.setBackgroundColor(mContext.getResources().getColor(R.color.black));
        }else{
            holder.itemView.setBackgroundColor(mContext.getResources().getColor(R.color.red));
        }
    }

    public void addItem(GameBadgeModel dataObj, int index) {
        tournamentList.add(index, dataObj);
        notifyItemInserted(index);
    }

    public void deleteItem(int index) {
        tournamentList.remove(index);
        notifyItemRemoved(index);
    }

    @Override
    public int getItemCount() {
        return tournamentList.size();
    }


    public interface ChallengeClickListener {
        public void onItemClick(int position, View v);
    }


    private void loadImage(NetworkImageView view, String uri) {

        // An empty uri clears the view, so a recycled row does not keep its old image.
        if(uri.equals("")){
            // The loader is fetched here separately, because the shared one below is obtained only
            // after this early return.
            view.setImageUrl(null, CustomVolleyRequest.getInstance(mContext).getImageLoader());
            return;
        }
        ImageLoader imageLoader;
        imageLoader = CustomVolleyRequest.getInstance(mContext).getImageLoader();
        // The white placeholders are set before the URL, so a logo that is still loading or has
        // failed shows white.
        view.setDefaultImageResId(R.color.white);
        view.setErrorImageResId(R.color.white);


        view.setImageUrl(uri, imageLoader);
    }
}
