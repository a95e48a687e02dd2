/*
 * Lists a tournament's brackets as labels "Bracket 1", "Bracket 2" and so on, one per
 * BracketScheduleModel. The adapter does not store the selection: each bind reads a selected index
 * from shared preferences, paints the matching row black and paints the rest red. A tap on a row
 * goes to the ChallengeClickListener set through setOnItemClickListener, which gets the row
 * position.
 */
package chat.rocket.android.ub.mybattle;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import chat.rocket.android.R;
import chat.rocket.android.ub.tournaments.CustomVolleyRequest;
import chat.rocket.android.ub.utility.AppConstant;
import chat.rocket.android.ub.utility.Utility;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;

import java.util.ArrayList;

public class BracketScheduleRecyclerViewAdapter extends RecyclerView.Adapter<BracketScheduleRecyclerViewAdapter.DataObjectHolder> {

    private static final String LOG_TAG = "MyRecyclerViewAdapter";
    /**
     * Each instance keeps its own listener, and the last one set replaces any earlier one.
     */
    private ChallengeClickListener myClickListener;
    /**
     * Stored by reference, so addItem and deleteItem edit the caller's list.
     */
    private final ArrayList<BracketScheduleModel> tournamentList;
    Activity mContext;


    public BracketScheduleRecyclerViewAdapter(ArrayList<BracketScheduleModel> myDataset, Activity mContext) {
        tournamentList = myDataset;
        this.mContext = mContext;
    }

    public void setOnItemClickListener(ChallengeClickListener myClickListener) {
        this.myClickListener = myClickListener;
    }

    @Override
    public DataObjectHolder onCreateViewHolder(ViewGroup parent,
                                               int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.bracket_schedule_unit_view, parent, false);

        DataObjectHolder dataObjectHolder = new DataObjectHolder(view);
        return dataObjectHolder;
    }

    @Override
    public void onBindViewHolder(DataObjectHolder holder, final int position) {
        // The label comes from the position, not the model, so the second row reads "Bracket 2"
        // whatever its bracket id. Later labels change only when those rows are rebound.
        holder.txtBracket.setText("Bracket " + (position + 1));
        // The stored index is matched against the position, so after addItem or deleteItem the
        // highlight follows the index, not the bracket. Changing the preference alone repaints
        // nothing until the rows are rebound.
        if (Utility.getIntFromPreferences(AppConstant.BRACKET_SCHEDULE_SELECTED_KEY, mContext) == position) {
            holder.itemView.setBackgroundColor(mContext.getResources().getColor(R.color.black));
        } else {
            holder.itemView.setBackgroundColor(mContext.getResources().getColor(R.color.red));
        }
    }

    public void addItem(BracketScheduleModel dataObj, int index) {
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

    /**
     * An empty URL returns before any request and leaves the view's current image. Any other URL
     * goes to imageLoader.get with white as the placeholder and error image, and then to
     * setImageUrl.
     */
    private void loadImage(NetworkImageView imgPloto, String pictureURL) {
        if (pictureURL.equals("")) {
            return;
        }
        ImageLoader imageLoader = CustomVolleyRequest.getInstance(mContext).getImageLoader();
        imageLoader.get(pictureURL, ImageLoader.getImageListener(imgPloto,
                R.color.white, R.color.white));
        imgPloto.setImageUrl(pictureURL, imageLoader);
    }


    public interface ChallengeClickListener {
        public void onItemClick(int position, View v);
    }

    public class DataObjectHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener {
        CheckedTextView txtBracket;
        RelativeLayout rlContainer;

        public DataObjectHolder(View itemView) {
            super(itemView);
            txtBracket = (CheckedTextView) itemView.findViewById(R.id.txt_bracket);
            rlContainer = (RelativeLayout) itemView.findViewById(R.id.rl_container);


            Log.i(LOG_TAG, "Adding Listener");
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {

            // The listener is called with no null check, so it must be set before a row is tapped.
            myClickListener.onItemClick(getPosition(), v);
        }
    }
}
