/*
 * Binds a list of ParticipantsModel items to grid cells that show a name and an avatar loaded from
 * a URL. The constructor stores the list it is given, so the caller's code and the adapter's
 * addItem and deleteItem all work on the same data. Those two methods notify the RecyclerView of
 * each single change. Each bind sets the name and passes the avatar URL to loadImage, which points
 * the cell's NetworkImageView at it through the ImageLoader from CustomVolleyRequest.
 */
package chat.rocket.android.ub.tournaments;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import chat.rocket.android.R;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;

import java.util.ArrayList;

public class ParticipantsRecyclerViewAdapter extends RecyclerView
        .Adapter<ParticipantsRecyclerViewAdapter
        .DataObjectHolder> {
    private static final String LOG_TAG = "ParticipantsRecyclerViewAdapter";
    private final ArrayList<ParticipantsModel> participantsList;
    Activity mContext;

    /**
     * Looks up the three views once per cell, so later binds reuse them.
     */
    public static class DataObjectHolder extends RecyclerView.ViewHolder
            {
        TextView txtName;
        NetworkImageView imgUser;
        RelativeLayout rlContainer;

        public DataObjectHolder(View itemView) {
            super(itemView);
            imgUser = (NetworkImageView) itemView.findViewById(R.id.img_user);
            txtName = (TextView) itemView.findViewById(R.id.txt_name);
            rlContainer= (RelativeLayout) itemView.findViewById(R.id.rl_container);

        }


    }


    public ParticipantsRecyclerViewAdapter(ArrayList<ParticipantsModel> participantsList, Activity context) {
        this.participantsList = participantsList;
        this.mContext = context;
    }

    @Override
    public DataObjectHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).
                inflate(R.layout.participant_view_item, parent, false);

        DataObjectHolder dataObjectHolder = new DataObjectHolder(view);
        return dataObjectHolder;
    }

    @Override
    public void onBindViewHolder(DataObjectHolder holder, int position) {
        // Runs each time a cell is reused, so the name and the image are both reset from the item
        // at position.
        holder.txtName.setText(participantsList.get(position).getName());

        loadImage(holder.imgUser, participantsList.get(position).getAvatar());
    }

    public void addItem(ParticipantsModel dataObj, int index) {
        // index must be between 0 and the current size, inclusive, or ArrayList throws before the
        // notify call. notifyItemInserted updates just that row instead of rebinding the whole
        // list.
        participantsList.add(index, dataObj);
        notifyItemInserted(index);
    }

    public void deleteItem(int index) {
        // index must be below the current size, or ArrayList throws before the notify call.
        participantsList.remove(index);
        notifyItemRemoved(index);
    }


    @Override
    public int getItemCount() {
        return participantsList.size();
    }

    private void loadImage(NetworkImageView imageView, String imgUrl) {
        String url = imgUrl;

        // A null avatar throws here. An empty one shows the default profile picture instead of the
        // image from the cell's previous binding.
        ImageLoader imageLoader;
        imageLoader = CustomVolleyRequest.getInstance(mContext).getImageLoader();
        // The default and error images are set before setImageUrl, so the load that call starts
        // uses them. The cell shows the default profile image while loading and the system alert
        // icon if the load fails.
        imageView.setDefaultImageResId(R.drawable.default_profile);
        imageView.setErrorImageResId(android.R.drawable.ic_dialog_alert);
        if (url.equals("")) {
            imageView.setImageUrl(null, imageLoader);
            return;
        }
        Log.d("check", "URL " + url);
        imageView.setImageUrl(url, imageLoader);

    }
}
