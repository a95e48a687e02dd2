/*
 * Binds a list of NotificationModel items to create_clan_unit_view rows, showing only the name and
 * a checkbox; the image, status icon and username are hidden. A row's checkbox is ticked when its
 * position equals the int stored under AppConstant.CREATE_CLAN_KEY. Whole-row taps go to the
 * MyFriendClickListener set through setOnItemClickListener. The challenge and chat views forward
 * the holder's current adapter position to the ChallangeClick and ChatClick callbacks. addItem and
 * deleteItem change the list and send the matching position notification.
 */
package chat.rocket.android.ub.clans;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import chat.rocket.android.R;
import chat.rocket.android.ub.chat.CircularNetworkImageView;
import chat.rocket.android.ub.notificationsetting.NotificationModel;
import chat.rocket.android.ub.tournaments.CustomVolleyRequest;
import chat.rocket.android.ub.utility.AppConstant;
import chat.rocket.android.ub.utility.Utility;

import com.android.volley.toolbox.ImageLoader;

import java.util.ArrayList;

public class CreateClanRecyclerViewAdapter extends RecyclerView.Adapter<CreateClanRecyclerViewAdapter.DataObjectHolder> {
    private static final String LOG_TAG = "MyRecyclerViewAdapter";
    /**
     * The caller's list is stored, not copied. Changes made to it outside addItem and deleteItem
     * need their own notify call.
     */
    private final ArrayList<NotificationModel> tournamentList;
    /**
     * Must be an Activity rather than a plain Context, because onBindViewHolder calls
     * getWindowManager on it.
     */
    Activity mContext;
    /**
     * Called with the adapter position when the chat icon or the challenge text is tapped.
     */
    CreateClanRecyclerViewAdapter.ChatClick mChatClick;
    CreateClanRecyclerViewAdapter.ChallangeClick mChallengetClick;
    /**
     * Held per adapter instance, so the listener serves only this adapter's rows.
     */
    private CreateClanRecyclerViewAdapter.MyFriendClickListener myClickListener;

    public CreateClanRecyclerViewAdapter(ArrayList<NotificationModel> tournamentList, Activity context) {
        this.tournamentList = tournamentList;
        this.mContext = context;
    }

    /**
     * An inner, non-static class, so onClick can reach the adapter's myClickListener.
     */
    public class DataObjectHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener {
        Animation animBlink;
        TextView txtName;
        TextView txtUsername;
        TextView txtChalllenge;
        ImageView imgOnlineAwayOffline;
        ImageView imgChat;
        CircularNetworkImageView imgGame;
        CheckBox chBox;

        public DataObjectHolder(View itemView) {
            super(itemView);
            imgGame = (CircularNetworkImageView) itemView.findViewById(R.id.img_game);
            txtName = (TextView) itemView.findViewById(R.id.txt_name);
            txtUsername = (TextView) itemView.findViewById(R.id.txt_user_name);
            txtChalllenge = (TextView) itemView.findViewById(R.id.txt_challenge);
            imgChat = (ImageView) itemView.findViewById(R.id.img_chat);
            imgOnlineAwayOffline = (ImageView) itemView.findViewById(R.id.img_live_away);
            chBox = (CheckBox) itemView.findViewById(R.id.checkbox_list_item);
            Log.i(LOG_TAG, "Adding Listener");
            // The whole row is clickable; the chat and challenge views get separate listeners in
            // onBindViewHolder.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // setOnItemClickListener must be called before any row can be tapped; otherwise this
            // dereferences a null listener.
            myClickListener.onItemClick(getPosition(), v);
        }
    }

    public void setOnItemClickListener(CreateClanRecyclerViewAdapter.MyFriendClickListener myClickListener) {
        this.myClickListener = myClickListener;
    }

    @Override
    public CreateClanRecyclerViewAdapter.DataObjectHolder onCreateViewHolder(ViewGroup parent,
                                                                      int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.create_clan_unit_view, parent, false);
        CreateClanRecyclerViewAdapter.DataObjectHolder dataObjectHolder = new CreateClanRecyclerViewAdapter.DataObjectHolder(view);
        return dataObjectHolder;
    }

    @Override
    public void onBindViewHolder(final CreateClanRecyclerViewAdapter.DataObjectHolder holder, final int position) {
        String name = tournamentList.get(position).getName();
        holder.txtName.setText(name);
        // The float overload of setTextSize uses sp units, so the name shows at 13 sp.
        holder.txtName.setTextSize(13f);
        holder.imgGame.setVisibility(View.GONE);
        holder.imgOnlineAwayOffline.setVisibility(View.GONE);
        holder.txtUsername.setVisibility(View.GONE);
        holder.txtChalllenge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at tap time rather than captured at bind time, so rows
                // shifted by addItem or deleteItem still report correctly. NO_POSITION appears
                // while a row is being removed or before layout.
                int pos = holder.getAdapterPosition();
                if (pos != RecyclerView.NO_POSITION) {
                    mChallengetClick.challangeClick(pos);
                }
            }
        });
        holder.txtChalllenge.setVisibility(View.INVISIBLE);
        holder.imgChat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = holder.getAdapterPosition();
                if (pos != RecyclerView.NO_POSITION) {
                    mChatClick.chatClick(pos);
                }
            }
        });
        // The preference is read on every bind. For example, a stored value of 2 ticks only the
        // third row, and a value matching no index ticks none. Both branches set the checkbox
        // explicitly so a recycled row does not keep a stale tick.
        if (position == Utility.getIntFromPreferences(AppConstant.CREATE_CLAN_KEY,mContext)){
            holder.imgChat.setVisibility(View.VISIBLE);
            holder.chBox.setChecked(true);
        }else {
            holder.imgChat.setVisibility(View.INVISIBLE);
            holder.chBox.setChecked(false);
        }
        // Whatever the branch above chose, the chat icon ends up invisible after this line.
        holder.imgChat.setVisibility(View.INVISIBLE);
        Animation animBlink = AnimationUtils.loadAnimation(mContext, R.anim.blink);

        DisplayMetrics dm = new DisplayMetrics();
        mContext.getWindowManager().getDefaultDisplay().getMetrics(dm);

        int height = dm.heightPixels;
        int width = dm.widthPixels;
        float xdpi = dm.xdpi;
        float ydpi = dm.ydpi;
        float mWidthPhy = width / xdpi;
        float mHeightPhy = height / ydpi;
        // Screen size in inches
        double size = Math.sqrt((mWidthPhy* mWidthPhy)+(mHeightPhy*mHeightPhy));
    }

    /**
     * Inserts at index and notifies that same index.
     */
    public void addItem(NotificationModel dataObj, int index) {
        tournamentList.add(index, dataObj);
        notifyItemInserted(index);
    }

    /**
     * index must lie in 0..size-1 or ArrayList.remove throws IndexOutOfBoundsException. Later rows
     * shift up by one, and notifyItemRemoved lets RecyclerView animate that shift.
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
     * Urlimage must not be null, because equals is called on it. An empty string clears the view.
     * The default icon shows while loading and on error.
     */
    private void loadImage(CircularNetworkImageView pv_image, String Urlimage) {
        if (Urlimage.equals("")) {
            pv_image.setImageUrl(null, CustomVolleyRequest.getInstance(mContext).getImageLoader());
            return;
        }
        ImageLoader imageLoader = CustomVolleyRequest.getInstance(mContext)
                .getImageLoader();
        // The placeholder and the error image are the same icon, and both are set before
        // setImageUrl so they are in place when the request starts.
        pv_image.setDefaultImageResId(R.drawable.default_game_tournament_icon);
        pv_image.setErrorImageResId(R.drawable.default_game_tournament_icon);
        pv_image.setImageUrl(Urlimage, imageLoader);
    }
    /**
     * Row-tap callback that receives the position and the tapped row view.
     */
    public interface MyFriendClickListener {
        public void onItemClick(int position, View v);
    }
    public interface ChatClick {
        public void chatClick(int pos);
    }

    public interface ChallangeClick {
        public void challangeClick(int pos);
    }

}
