/*
 * Binds a list of TournamentsModel entries to grid cells, each showing a prize number and a
 * network image loaded through the shared Volley image loader. The adapter keeps the caller's list
 * by reference, so addItem and deleteItem change the caller's list and then notify the
 * RecyclerView of the one changed position. Row taps go from each holder to the single listener
 * stored by setOnItemClickListener, which has to be set before the first tap.
 */
package chat.rocket.android.ub.tournaments;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import chat.rocket.android.R;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;

import java.util.ArrayList;

public class FreeMyRecyclerViewAdapter extends RecyclerView.Adapter<FreeMyRecyclerViewAdapter.DataObjectHolder> {
    private static final String LOG_TAG = "MyRecyclerViewAdapter";
    private final ArrayList<TournamentsModel> tournamentList;
    /**
     * Held per adapter instance, so the listener serves only this adapter's rows.
     */
    private MyClickListener myClickListener;
    Context mContext;

    public FreeMyRecyclerViewAdapter(ArrayList<TournamentsModel> tournamentList, Context mContext) {
        this.tournamentList = tournamentList;
        this.mContext = mContext;
    }

    public class DataObjectHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener {
        TextView txtPrize;
        NetworkImageView imgGame;

        public DataObjectHolder(View itemView) {
            super(itemView);
            imgGame = (NetworkImageView) itemView.findViewById(R.id.img_game);
            txtPrize = (TextView) itemView.findViewById(R.id.txt_prize);
            Log.i(LOG_TAG, "Adding Listener");
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // getPosition gives the holder's position at tap time, which the listener uses to
            // index the same list this adapter wraps.
            myClickListener.onItemClick(getPosition(), v);
        }
    }

    public void setOnItemClickListener(MyClickListener myClickListener) {
        this.myClickListener = myClickListener;
    }

    @Override
    public FreeMyRecyclerViewAdapter.DataObjectHolder onCreateViewHolder(ViewGroup parent,
                                                                         int viewType) {
        // Passing parent with attachToRoot false gives the cell the parent's layout params and
        // leaves attaching it to RecyclerView.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.recycler_image_view_item, parent, false);

        FreeMyRecyclerViewAdapter.DataObjectHolder dataObjectHolder = new FreeMyRecyclerViewAdapter.DataObjectHolder(view);
        return dataObjectHolder;
    }

    @Override
    public void onBindViewHolder(FreeMyRecyclerViewAdapter.DataObjectHolder holder, int position) {
        // The int prize is turned into text by concatenation, so a prize of 500 shows as 500.
        // Passing the bare int to setText would look it up as a resource id instead.
        holder.txtPrize.setText(tournamentList.get(position).getPrize() + "");
        loadImage(holder.imgGame, tournamentList.get(position).getImage());
    }

    public void addItem(TournamentsModel dataObj, int index) {
        // index must lie in 0..size, or the ArrayList throws before notifyItemInserted runs.
        tournamentList.add(index, dataObj);
        notifyItemInserted(index);
    }

    public void deleteItem(int index) {
        // index must lie in 0..size-1. Because index is an int, remove deletes by position, not by
        // matching an object.
        tournamentList.remove(index);
        notifyItemRemoved(index);
    }

    @Override
    public int getItemCount() {
        return tournamentList.size();
    }

    public interface MyClickListener {
        public void onItemClick(int position, View v);
    }

    private void loadImage(NetworkImageView networkImageView, String url) {
        // url must be non-null. An empty url shows ic_menu_share instead of the image a recycled
        // view showed before.
        ImageLoader imageLoader = CustomVolleyRequest.getInstance(mContext).getImageLoader();
        // The default and error images are set before setImageUrl, so the load it starts already
        // knows what to show while loading and on failure.
        networkImageView.setDefaultImageResId(R.drawable.ic_menu_share);
        networkImageView.setErrorImageResId(android.R.drawable.ic_dialog_alert);
        if (url.equals("")) {
            networkImageView.setImageUrl(null, imageLoader);
            return;
        }
        networkImageView.setImageUrl(url, imageLoader);
    }
}
