/*
 * Binds clan members (MemberModel) to member_recycler_view_item rows: display name, username,
 * address and an avatar loaded through the shared Volley ImageLoader. A crown icon marks members
 * whose role is "super_admin". Accept and reject controls appear only on "pending" rows, and only
 * when the clan owner id equals the stored user id. Taps on those controls call back into the
 * ClansDetailFragment given to the constructor, which serves as both AcceptClick and RejectClick.
 * Whole-row taps go to the listener set with setOnItemClickListener.
 */
package chat.rocket.android.ub.clans;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import chat.rocket.android.R;
import chat.rocket.android.ub.tournaments.CustomVolleyRequest;
import chat.rocket.android.ub.utility.AppConstant;
import chat.rocket.android.ub.utility.Utility;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class MemberRecyclerViewAdapter extends RecyclerView.Adapter<MemberRecyclerViewAdapter.DataObjectHolder> {
    private static final String LOG_TAG = "MyRecyclerViewAdapter";
    /**
     * The caller's list is kept by reference; edits made outside addItem and deleteItem need their
     * own notify call.
     */
    private final ArrayList<MemberModel> tournamentList;
    Activity mContext;

    /**
     * Each adapter keeps its own listener.
     */
    private MemberRecyclerViewAdapter.MyTournamentClickListener myClickListener;
    AcceptClick acceptClick;
    RejectClick rejectClick;
    String clanOwnerId;
    /**
     * detailFragment fills both callback fields, so ClansDetailFragment must implement AcceptClick
     * and RejectClick. clanOwnerId is compared as text against the stored user id in
     * onBindViewHolder.
     */
    public MemberRecyclerViewAdapter(ArrayList<MemberModel> tournamentList, Activity context, ClansDetailFragment detailFragment,String clanOwnerId) {
        this.tournamentList = tournamentList;
        this.mContext = context;
        acceptClick = detailFragment;
        rejectClick = detailFragment;
        this.clanOwnerId = clanOwnerId;
        Log.d("check","Adapeter member size  "+tournamentList.size());
    }

    public class DataObjectHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener {

         TextView txtTitle, txtAddress, txtusernmae;
         NetworkImageView imgGame;
         RelativeLayout rlAccept, rlReject;
         ImageView imgKing;

        public DataObjectHolder(View itemView) {
            super(itemView);
            imgGame = (NetworkImageView) itemView.findViewById(R.id.img_game);
            imgKing = (ImageView) itemView.findViewById(R.id.img_king);
            txtTitle = (TextView) itemView.findViewById(R.id.txt_title);
            txtAddress = (TextView) itemView.findViewById(R.id.txt_address);
            txtusernmae = (TextView) itemView.findViewById(R.id.txt_user_name);

            rlAccept = (RelativeLayout) itemView.findViewById(R.id.rl_accept);
            rlReject = (RelativeLayout) itemView.findViewById(R.id.rl_reject);

            Log.i(LOG_TAG, "Adding Listener");
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // A whole-row tap needs setOnItemClickListener to have been called first, or
            // myClickListener is null here.
            myClickListener.onItemClick(getPosition(), v);
        }
    }

    public void setOnItemClickListener(MyTournamentClickListener myClickListener) {
        this.myClickListener = myClickListener;
    }

    @Override
    public DataObjectHolder onCreateViewHolder(ViewGroup parent,
                                               int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.member_recycler_view_item, parent, false);
        DataObjectHolder dataObjectHolder = new DataObjectHolder(view);
        return dataObjectHolder;
    }

    /**
     * The seconds value is multiplied by 1000L to get the milliseconds Date expects, and the
     * product is a long. The result is the two-digit day of the month in the device's default time
     * zone, e.g. "05".
     */
    private String date(long timestamp) {
        Date dt = new Date(timestamp * 1000L); // *1000 is to convert seconds to milliseconds
        SimpleDateFormat sdf = new SimpleDateFormat("dd"); // the format of your date
        return sdf.format(dt);
    }

    /**
     * Same conversion as date, but returns the two-digit month, e.g. "03", again in the default
     * time zone.
     */
    private String month(long timestamp) {
        Date dt = new Date(timestamp * 1000L); // *1000 is to convert seconds to milliseconds
        SimpleDateFormat sdf = new SimpleDateFormat("MM"); // the format of your date
        return sdf.format(dt);
    }



    @Override
    public void onBindViewHolder(final DataObjectHolder holder, final int position) {
        holder.txtAddress.setText(tournamentList.get(position).getAddress());
        holder.txtTitle.setText(tournamentList.get(position).getDisplay_name());
        // Concatenating with "" turns any returned value into text; a null username would display
        // as "null".
        holder.txtusernmae.setText(tournamentList.get(position).getUser_name()+"");
        loadImage(holder.imgGame, tournamentList.get(position).getMember_image());


        // getRole and getStatus must not return null, since equals is called on them; the strings
        // must match exactly, case included.
        if (tournamentList.get(position).getRole().equals("super_admin")){
            holder.imgKing.setVisibility(View.VISIBLE);
        }else {
            holder.imgKing.setVisibility(View.INVISIBLE);
        }
        if (tournamentList.get(position).getStatus().equals("pending")){
            // The stored int is turned into text before comparison. For example, a stored 42
            // becomes "42", which matches a clanOwnerId of "42" but not "042" or " 42".
            if(clanOwnerId.equals(Utility.getIntFromPreferences(AppConstant.USER_ID_KEY,mContext)+"")){
                holder.rlAccept.setVisibility(View.VISIBLE);
                holder.rlReject.setVisibility(View.VISIBLE);
            }else {
                holder.rlAccept.setVisibility(View.GONE);
                holder.rlReject.setVisibility(View.GONE);
            }

        }else {
            // Both non-owner paths set GONE explicitly, so a recycled row that once showed the
            // buttons does not keep them.
            holder.rlAccept.setVisibility(View.GONE);
            holder.rlReject.setVisibility(View.GONE);
        }

        // Listeners are re-attached on each bind, and a tap reports the holder's current adapter
        // position.
        holder.rlAccept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int current = holder.getAdapterPosition();
                if (current != RecyclerView.NO_POSITION) {
                    acceptClick.onAcceptClick(current);
                }
            }
        });
        holder.rlReject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int current = holder.getAdapterPosition();
                if (current != RecyclerView.NO_POSITION) {
                    rejectClick.onRejectClick(current);
                }
            }
        });


    }

    /**
     * The member is inserted at index, the position that is reported.
     */
    public void addItem(MemberModel memberModel, int index) {
        tournamentList.add(index, memberModel);
        notifyItemInserted(index);
    }

    /**
     * index must be within 0..size-1 or ArrayList.remove throws; later members shift up by one
     * position.
     */
    public void deleteItem(int index) {
        tournamentList.remove(index);
        notifyItemRemoved(index);
    }

    @Override
    public int getItemCount() {
        return tournamentList.size();
    }

    /**
     * Urlimage must not be null. An empty string clears the view's image.
     */
    private void loadImage(NetworkImageView pv_image, String Urlimage) {
        if (Urlimage.equals("")) {
            pv_image.setImageUrl(null, CustomVolleyRequest.getInstance(mContext).getImageLoader());
            return;
        }
        // This one fixed URL is replaced with the bundled default_clan drawable, so no network
        // request is made for it.
        if (Urlimage.equals("https://www.gamesite.example/wp-content/themes/blackfyre/img/defaults/default-clan.jpg")){
            pv_image.setImageDrawable(mContext.getResources().getDrawable(R.drawable.default_clan));
            return;
        }
        ImageLoader imageLoader = CustomVolleyRequest.getInstance(mContext)
                .getImageLoader();
        // The placeholder and error image are set before the request starts, so they show while it
        // loads or if it fails.
        pv_image.setDefaultImageResId(R.drawable.default_game_tournament_icon);
        pv_image.setErrorImageResId(R.drawable.default_game_tournament_icon);
        pv_image.setImageUrl(Urlimage, imageLoader);
    }

    public interface MyTournamentClickListener {
        public void onItemClick(int position, View v);
    }
    /**
     * Implemented by ClansDetailFragment; it receives the adapter position of the row whose accept
     * control was tapped.
     */
    public interface AcceptClick{
        public void onAcceptClick(int position);
    }
    public interface RejectClick{
        public void onRejectClick(int position);
    }
}
