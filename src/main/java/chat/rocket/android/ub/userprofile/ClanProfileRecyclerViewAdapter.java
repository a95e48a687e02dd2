/*
 * Lists the clans a user belongs to, one row per ProfileClanModel, with a 1-based serial number,
 * the clan title and the user's role. The role "super_admin" is shown as "Owner"; any other role
 * is shown as stored. The holder caches the three text views and passes taps to the listener from
 * setOnItemClickListener. addItem and deleteItem change the caller's list in place and notify the
 * RecyclerView.
 */
package chat.rocket.android.ub.userprofile;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import chat.rocket.android.R;
import chat.rocket.android.ub.tournaments.CustomVolleyRequest;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;

import java.util.ArrayList;

public class ClanProfileRecyclerViewAdapter extends RecyclerView.Adapter<ClanProfileRecyclerViewAdapter
        .DataObjectHolder> {
    private static final String LOG_TAG = "MyRecyclerViewAdapter";
    /**
     * Shared with the caller by reference; changes made outside addItem and deleteItem need their
     * own notify call.
     */
    private final ArrayList<ProfileClanModel> tournamentList;
    private ChallengeClickListener myClickListener;
    Activity mContext;


    /**
     * Finds the three text views once per inflated row; the whole row takes clicks.
     */
    public class DataObjectHolder extends RecyclerView.ViewHolder implements View
            .OnClickListener {
        TextView txt_serial,txt_clan_name,txt_role;

        public DataObjectHolder(View itemView) {
            super(itemView);
            txt_serial = (TextView) itemView.findViewById(R.id.txt_serial);
            txt_clan_name = (TextView) itemView.findViewById(R.id.txt_clan_name);
            txt_role = (TextView) itemView.findViewById(R.id.txt_role);


            Log.i(LOG_TAG, "Adding Listener");
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // The listener must be set before the first tap.
            myClickListener.onItemClick(getPosition(), view);
        }
    }

    public ClanProfileRecyclerViewAdapter(ArrayList<ProfileClanModel> myDataset, Activity drawerActivity) {
        tournamentList = myDataset;
        mContext = drawerActivity;

    }

    public void setOnItemClickListener(ChallengeClickListener myClickListener) {
        this.myClickListener = myClickListener;
    }

    @Override
    public ClanProfileRecyclerViewAdapter.DataObjectHolder onCreateViewHolder(ViewGroup parent,
                                                                              int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.clan_profile_unit_row, parent, false);
        ClanProfileRecyclerViewAdapter.DataObjectHolder dataObjectHolder = new ClanProfileRecyclerViewAdapter.DataObjectHolder(view);

        return dataObjectHolder;
    }



    @Override
    public void onBindViewHolder(final ClanProfileRecyclerViewAdapter.DataObjectHolder holder, final int position) {


        // Serial numbers follow screen order, not any stored id: position 2 shows "3".
        holder.txt_serial.setText(""+(position+1));
        holder.txt_clan_name.setText(tournamentList.get(position).getPost_title());
        // getRole must not return null, since equals is called on it two lines below.
        holder.txt_role.setText(tournamentList.get(position).getRole());
        // The check runs after the raw role has been set, so "super_admin" is overwritten with
        // "Owner".
        if(tournamentList.get(position).getRole().equals("super_admin")){
            holder.txt_role.setText("Owner");

        }

    }

    public void addItem(ProfileClanModel dataObj, int index) {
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
     * An empty uri leaves the view untouched and starts no request; uri must not be null.
     */
    private void loadImage(NetworkImageView view, String uri) {

        if(uri.equals("")){
            return;
        }
        ImageLoader imageLoader;
        imageLoader = CustomVolleyRequest.getInstance(mContext).getImageLoader();
        // Starts a request whose listener shows white while loading and on error, then hands the
        // same uri to the view so it manages its own request.
        imageLoader.get(uri, ImageLoader.getImageListener(view,
                R.color.white, R.color.white));


        view.setImageUrl(uri, imageLoader);
    }
}
