/*
 * Fills a horizontal or vertical strip of image tiles, one per SliderModel, each loading its
 * picture from the model's URL through Volley's NetworkImageView. The holder caches the image and
 * container views and passes taps to the listener set through setOnItemClickListener. Every bind
 * calls loadImage, which takes the ImageLoader from CustomVolleyRequest and shows white while
 * loading or on error. addItem and deleteItem change the list supplied by the caller and then
 * notify the RecyclerView.
 */
package chat.rocket.android.ub.tournaments;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import chat.rocket.android.R;
import chat.rocket.android.ub.game.SliderModel;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;

import java.util.ArrayList;

public class SliderWorkTournameRViewAdapter extends RecyclerView.Adapter<SliderWorkTournameRViewAdapter
        .DataObjectHolder> {
    private static final String LOG_TAG = "MyRecyclerViewAdapter";
    /**
     * Held by reference from the constructor; direct edits by the caller must be followed by a
     * notify call.
     */
    private final ArrayList<SliderModel> tournamentList;
    private ChallengeClickListener myClickListener;
    /**
     * Used only to get the ImageLoader from CustomVolleyRequest.
     */
    Activity mContext;


    /**
     * Caches the tile views when the row is inflated; the whole row handles clicks.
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
            // setOnItemClickListener must be called before the first tap, since the listener is
            // used without a check.
            myClickListener.onItemClick(getPosition(), view);
        }
    }

    public SliderWorkTournameRViewAdapter(ArrayList<SliderModel> myDataset, Activity drawerActivity) {
        tournamentList = myDataset;
        mContext = drawerActivity;

    }

    public void setOnItemClickListener(ChallengeClickListener myClickListener) {
        this.myClickListener = myClickListener;
    }

    @Override
    public SliderWorkTournameRViewAdapter.DataObjectHolder onCreateViewHolder(ViewGroup parent,
                                                                                 int viewType) {
        // Passing false lets the RecyclerView attach the view itself, while the parent still
        // supplies the layout params.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.slider_unit_view, parent, false);
        SliderWorkTournameRViewAdapter.DataObjectHolder dataObjectHolder = new SliderWorkTournameRViewAdapter.DataObjectHolder(view);

        return dataObjectHolder;
    }



    @Override
    public void onBindViewHolder(final SliderWorkTournameRViewAdapter.DataObjectHolder holder, final int position) {


        // getUrl must not return null, because loadImage calls equals on it; every bind sets the
        // URL again, so a recycled tile switches to its new image.
        loadImage(holder.imgGame,tournamentList.get(position).getUrl());

    }

    public void addItem(SliderModel dataObj, int index) {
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


    /**
     * An empty uri shows white instead of the image a recycled view showed before.
     */
    private void loadImage(NetworkImageView view, String uri) {

        ImageLoader imageLoader;
        // Each call asks CustomVolleyRequest for the loader tied to the activity context, instead
        // of keeping one in a field.
        imageLoader = CustomVolleyRequest.getInstance(mContext).getImageLoader();
        // Both placeholders are set before the URL, so a tile still loading or whose request
        // failed shows white instead of the previous tile's picture.
        view.setDefaultImageResId(R.color.white);
        view.setErrorImageResId(R.color.white);
        if(uri.equals("")){
            view.setImageUrl(null, imageLoader);
            return;
        }


        view.setImageUrl(uri, imageLoader);
    }
}
