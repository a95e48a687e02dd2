/*
 * Binds each PoolModel to a row titled by its one-based position. The row's start and end times
 * are trimmed to a fixed slice or replaced by "To be announced". The list is held by reference, so
 * addItem and deleteItem change the caller's list and then notify the RecyclerView. Row taps pass
 * from DataObjectHolder to the listener given to setOnItemClickListener, which must be set before
 * the first tap.
 */
package chat.rocket.android.ub.tournaments;

import android.app.Activity;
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

/**
 * Lists pools as numbered rows with trimmed start and end times and reports row taps to this
 * adapter's listener.
 */
public class PoolRecyclerViewAdapter extends RecyclerView
        .Adapter<PoolRecyclerViewAdapter
        .DataObjectHolder> {
    private static final String LOG_TAG = "MyRecyclerViewAdapter";
    /**
     * Each instance of this adapter keeps its own listener.
     */
    private MyClickListener myClickListener;
    Activity mContext;
    /**
     * The caller's list, not a copy; getItemCount reads its size on every call.
     */
    private final ArrayList<PoolModel> brackettList;

    public PoolRecyclerViewAdapter(ArrayList<PoolModel> brackettList, Activity mContext) {
        this.brackettList = brackettList;
        this.mContext = mContext;
    }


    public void setOnItemClickListener(MyClickListener myClickListener) {
        this.myClickListener = myClickListener;
    }

    @Override
    public DataObjectHolder onCreateViewHolder(ViewGroup parent,
                                               int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.pool_unit_item, parent, false);

        DataObjectHolder dataObjectHolder = new DataObjectHolder(view);
        return dataObjectHolder;
    }

    @Override
    public void onBindViewHolder(DataObjectHolder holder, int position) {


        holder.txtTitle.setText("uPOOL " + (position + 1) + "/u".toUpperCase());
        // The full times are set first, so they remain when the trimming below throws.
        holder.txtStartDate.setText(brackettList.get(position).getStart_time());
        holder.txtEndDate.setText(brackettList.get(position).getEnd_time());
        try {
            // Keeps characters 4 to 25. A shorter time throws, and the row shows the full time
            // instead.
            holder.txtStartDate.setText((brackettList.get(position).getStart_time()).substring(4, 26));
            holder.txtEndDate.setText((brackettList.get(position).getEnd_time()).substring(4, 26));
        } catch (IndexOutOfBoundsException e) {
        }

        // These checks run after the trimming and test the untrimmed text, so a placeholder always
        // replaces the trimmed time.
        if (brackettList.get(position).getStart_time().contains("01 Jan 1970")) {
            holder.txtStartDate.setText("To be announced");
        }
        if (brackettList.get(position).getStart_time().contains("false")) {
            holder.txtStartDate.setText("To be announced");
        }
        if (brackettList.get(position).getEnd_time().contains("01 Jan 1970")) {
            holder.txtEndDate.setText("To be announced");
        }

        if (brackettList.get(position).getEnd_time().contains("false")) {
            holder.txtEndDate.setText("To be announced");
        }
        // The title is "POOL n" whether or not my_pool is "true"; for example, position 0 gives
        // "POOL 1".
        if ((brackettList.get(position).getMy_pool()).equals("true")) {
            holder.txtTitle.setText("POOL " + (position + 1));
        } else {
            holder.txtTitle.setText("POOL " + (position + 1));
        }
        // A final pool is titled "FINAL POOL" regardless of my_pool, overriding the numbered
        // title.
        if ((brackettList.get(position).getFinalPool()).equals("true")) {
            if (brackettList.get(position).getMy_pool().equals("true")) {
                holder.txtTitle.setText("FINAL POOL");
            } else {
                holder.txtTitle.setText("FINAL POOL");
            }
        }

        Log.d("check", "Start Date " + brackettList.get(position).getStart_time());
        Log.d("check", "End Date " + brackettList.get(position).getEnd_time());

    }

    /**
     * index must be from 0 to the list size inclusive, or ArrayList throws
     * IndexOutOfBoundsException before any notification.
     */
    public void addItem(PoolModel dataObj, int index) {
        brackettList.add(index, dataObj);
        notifyItemInserted(index);
    }

    /**
     * index must be below the list size, or ArrayList throws before the RecyclerView is notified.
     */
    public void deleteItem(int index) {
        brackettList.remove(index);
        notifyItemRemoved(index);
    }

    @Override
    public int getItemCount() {
        return brackettList.size();
    }


    public class DataObjectHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener {
        TextView txtTitle, txtStartDate, txtEndDate;


        /**
         * Each holder registers itself as its row's click handler once, at creation, so recycled
         * rows keep working without registering again.
         */
        public DataObjectHolder(View itemView) {
            super(itemView);
            txtTitle = (TextView) itemView.findViewById(R.id.txt_name);
            txtStartDate = (TextView) itemView.findViewById(R.id.txt_startdate);
            txtEndDate = (TextView) itemView.findViewById(R.id.txt_enddate);
            Log.i(LOG_TAG, "Adding Listener");
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Reports the holder's adapter position to this adapter's listener.
            myClickListener.onItemClick(getPosition(), v);
        }
    }

    public interface MyClickListener {
        public void onItemClick(int position, View v);
    }

    /**
     * Returns early on an empty url, and a null url would throw on equals. Otherwise it requests
     * the image with placeholder and error drawables and binds it to the view.
     */
    private void loadImage(NetworkImageView networkImageView, String url) {
        if (url.equals(""))
            return;
        ImageLoader imageLoader = CustomVolleyRequest.getInstance(mContext).getImageLoader();
        imageLoader.get(url, ImageLoader.getImageListener(networkImageView,
                R.drawable.ic_menu_share, android.R.drawable
                        .ic_dialog_alert));
        networkImageView.setImageUrl(url, imageLoader);
    }
}
