/*
 * Shows a list of MatchVideoModel rows, each labelled only with its match id, and passes row taps
 * to a listener that the caller registers. The list passed to the constructor is held directly, so
 * the caller and addItem/deleteItem all work on one list. Each DataObjectHolder catches its row's
 * clicks and reports the row position to MyTournamentClickListener. loadImage fetches a picture
 * into a NetworkImageView through a shared Volley ImageLoader.
 */
package chat.rocket.android.ub.tournaments;

import android.app.Activity;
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

public class MatchVideoRecyclerViewAdapter extends RecyclerView.Adapter<MatchVideoRecyclerViewAdapter.DataObjectHolder> implements View.OnClickListener
{

    private final ArrayList<MatchVideoModel> participantsList;
    Activity mContext;

    private static final String LOG_TAG = "ParticipantsRecyclerViewAdapter";

    //Interface
    private MyTournamentClickListener myClickListener;

    public static interface MyTournamentClickListener {
        public void onItemClick(int position, View v);
    }
    public void setOnItemClickListener(MyTournamentClickListener myClickListener) {
        this.myClickListener = myClickListener;
    }



    public class DataObjectHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener

    {
        RelativeLayout rlContainer;
        TextView txtName;
        NetworkImageView imgUser;

        public DataObjectHolder(View itemView){
            super(itemView);

            imgUser=(NetworkImageView) itemView.findViewById(R.id.img_user);
            txtName=(TextView) itemView.findViewById(R.id.txt_name);
            rlContainer=(RelativeLayout) itemView.findViewById(R.id.rl_container);


            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (myClickListener != null) {
                // Reports the holder's current position in the list, so the listener can read the
                // matching model.
                myClickListener.onItemClick(getPosition(), v);
            }
        }
    }

    public MatchVideoRecyclerViewAdapter(ArrayList<MatchVideoModel> participantsList, Activity mContext) {
        // The list is stored as given, so the fragment and the adapter see the same list.
        this.participantsList = participantsList;
        this.mContext=mContext;
    }

    @Override
    public MatchVideoRecyclerViewAdapter.DataObjectHolder onCreateViewHolder(ViewGroup parent,
                                                                              int viewType) {
        // create a new view
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.participant_view_item, parent, false);

        MatchVideoRecyclerViewAdapter.DataObjectHolder dataObjectHolder = new MatchVideoRecyclerViewAdapter.DataObjectHolder(view);
        return dataObjectHolder;
    }

    @Override
    public void onBindViewHolder(MatchVideoRecyclerViewAdapter.DataObjectHolder holder, final int position)
    {

        // Only the match id is bound; the image and container views found in the holder are not
        // filled here.
        holder.txtName.setText(participantsList.get(position).getMatch_id());

    }


    public void addItem(MatchVideoModel dataObj, int index) {
        // index must lie from 0 to the list size; ArrayList throws IndexOutOfBoundsException
        // otherwise.
        participantsList.add(index, dataObj);
        notifyItemInserted(index);
    }

    public void deleteItem(int index) {
        // Removes by position, so index must lie from 0 to size minus 1.
        participantsList.remove(index);
        notifyItemRemoved(index);
    }

    @Override
    public int getItemCount() {
        return participantsList.size();
    }
    //Volley Lib
    private void loadImage(NetworkImageView networkImageView,String imgUrl)
    {

        // An empty URL leaves the view as it is; imgUrl must not be null, since equals is called
        // on it.
        if(imgUrl.equals(""))
        {
            return;
        }
        else
        {
            // Get the ImageLoader through your singleton class.
            ImageLoader imageLoader =
                    CustomVolleyRequest.getInstance(mContext).getImageLoader();
            // The listener shows default_profile while the image loads and the alert icon if
            // loading fails.
            imageLoader.get(imgUrl, ImageLoader.getImageListener(networkImageView, R.drawable.default_profile,
                    android.R.drawable.ic_dialog_alert));

            networkImageView.setImageUrl(imgUrl, imageLoader);
        }

    }


    /**
     * Row taps are handled by each DataObjectHolder, not by this method, whose body is empty.
     */
    @Override
    public void onClick(View v) {

    }
}
