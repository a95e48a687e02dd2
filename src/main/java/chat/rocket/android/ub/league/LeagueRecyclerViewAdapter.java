/*
 * Shows league entries as half-screen-wide tiles in a RecyclerView, each loading its picture from
 * a URL through the shared Volley image loader. Holders come from the league_unit_view layout and
 * are filled in onBindViewHolder, which sizes the picture and its container from the display width
 * on every bind. addItem and deleteItem edit the list passed to the constructor and notify the
 * exact index. Row taps go to the ChallengeClickListener set through setOnItemClickListener.
 */
package chat.rocket.android.ub.league;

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

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;

import java.util.ArrayList;

public class LeagueRecyclerViewAdapter extends RecyclerView.Adapter<LeagueRecyclerViewAdapter.DataObjectHolder> {
    Activity mContext;
    private static final String LOG_TAG = "MyRecyclerViewAdapter";
    private final ArrayList<LeagueModel> tournamentList;
    /**
     * Held per adapter instance, so the listener serves only this adapter's rows.
     */
    private ChallengeClickListener myClickListener;

    public class DataObjectHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener {
        TextView txtPlayers;
        NetworkImageView imgGame;
        NetworkImageView imgLogo;
        TextView txtPrize;
        RelativeLayout rlContainer;

        public DataObjectHolder(View itemView) {
            super(itemView);
            imgGame = itemView.findViewById(R.id.img_game);
            imgLogo = (NetworkImageView) itemView.findViewById(R.id.img_logo);
            txtPlayers = itemView.findViewById(R.id.txt_players_);
            rlContainer=itemView.findViewById(R.id.rl_container);
            Log.i(LOG_TAG, "Adding Listener");
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Forwards the row's position and the tapped view to the adapter's current listener.
            myClickListener.onItemClick(getPosition(), v);
        }
    }

    public void setOnItemClickListener(ChallengeClickListener myClickListener) {
        this.myClickListener = myClickListener;
    }

    public LeagueRecyclerViewAdapter(ArrayList<LeagueModel> myDataset, Activity context) {
        tournamentList = myDataset;
        this.mContext = context;

    }

    @Override
    public LeagueRecyclerViewAdapter.DataObjectHolder onCreateViewHolder(ViewGroup parent,
                                                                         int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.league_unit_view, parent, false);

        LeagueRecyclerViewAdapter.DataObjectHolder dataObjectHolder =
                new LeagueRecyclerViewAdapter.DataObjectHolder(view);
        return dataObjectHolder;
    }

    @Override
    public void onBindViewHolder(DataObjectHolder holder, final int position) {
        loadImage(holder.imgGame, tournamentList.get(position).getImage());

        // Reads the full display width from the Activity's window, so mContext must be an Activity
        // attached to a window.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        mContext.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int width = displayMetrics.widthPixels;
        int height;
        // The chained assignment sets the image height and keeps the same value for the container.
        // On a display 1080 px wide, the tile is 540 px wide and 560 px high, so the extra 20 px
        // makes it slightly taller than square.
        height = holder.imgGame.getLayoutParams().height = (width / 2) + 20;
        holder.imgGame.getLayoutParams().width = width / 2;
        holder.rlContainer.getLayoutParams().height=height;
        holder.rlContainer.getLayoutParams().width=width/2;

    }

    public void addItem(LeagueModel dataObj, int index) {
        tournamentList.add(index, dataObj);
        notifyItemInserted(index);
    }

    /**
     * Removing an index out of range throws, and the view is notified only after a successful
     * remove.
     */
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


    private void loadImage(NetworkImageView imageView, String url) {
        // An empty URL clears the view and returns early, so a recycled cell does not keep its
        // previous picture. A null URL throws here.
        if (url.equals("")) {
            imageView.setImageUrl(null, CustomVolleyRequest.getInstance(mContext).getImageLoader());
            return;
        }
        // White shows while the image downloads and stays in place if the download fails.
        ImageLoader imageLoader = CustomVolleyRequest.getInstance(mContext).getImageLoader();
        imageView.setDefaultImageResId(R.color.white);
        imageView.setErrorImageResId(R.color.white);
        // NetworkImageView drops its earlier request when it is given a different URL, so a
        // recycled tile ends up with the latest row's image.
        imageView.setImageUrl(url, imageLoader);

    }
}
