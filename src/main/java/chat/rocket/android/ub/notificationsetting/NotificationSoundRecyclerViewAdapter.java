/*
 * Binds NotificationModel entries to rows that show only a label and a check-mark icon, hiding the
 * row's image, status and username views. Each label comes from getToShow with underscores
 * replaced by spaces and the first letter capitalised. Three callbacks leave the adapter: a
 * whole-row tap goes to the MyFriendClickListener set after construction, while the challenge text
 * and the check icon go to the hosting Activity through ChallangeClick and ChatClick. Which row is
 * checked is decided when binding, by comparing the row position with the sound index saved in
 * preferences.
 */
package chat.rocket.android.ub.notificationsetting;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import chat.rocket.android.R;
import chat.rocket.android.ub.chat.CircularNetworkImageView;
import chat.rocket.android.ub.tournaments.CustomVolleyRequest;
import chat.rocket.android.ub.utility.AppConstant;
import chat.rocket.android.ub.utility.Utility;

import com.android.volley.toolbox.ImageLoader;

import java.util.ArrayList;

public class NotificationSoundRecyclerViewAdapter extends RecyclerView.Adapter<NotificationSoundRecyclerViewAdapter.DataObjectHolder> {
    private static final String LOG_TAG = "MyRecyclerViewAdapter";
    /**
     * The caller's list is kept by reference, so addItem and deleteItem also change the caller's
     * list.
     */
    private final ArrayList<NotificationModel> tournamentList;
    /**
     * Each instance of this adapter keeps its own listener.
     */
    private MyFriendClickListener myClickListener;
    ChallangeClick mChallengetClick;
    ChatClick mChatClick;
    Activity mContext;

    public class DataObjectHolder extends RecyclerView.ViewHolder
                                         implements View.OnClickListener{



        CircularNetworkImageView imgGame;
        TextView txtName;
        TextView txtUsername;
        TextView txtChalllenge;
        ImageView imgChat;



        ImageView imgOnlineAwayOffline;

        Animation animBlink;

        public DataObjectHolder(View itemView) {
            super(itemView);

            imgGame=(CircularNetworkImageView) itemView.findViewById(R.id.img_game);

            txtName=(TextView)itemView.findViewById(R.id.txt_name);
            txtUsername=(TextView)itemView.findViewById(R.id.txt_user_name);
            txtChalllenge=(TextView)itemView.findViewById(R.id.txt_challenge);
            imgChat=(ImageView)itemView.findViewById(R.id.img_chat);

            imgOnlineAwayOffline=(ImageView)itemView.findViewById(R.id.img_live_away);

            Log.i("MyRecyclerViewAdapter", "Adding Listener");
            // The row click is registered once per holder, not on every bind, since holders are
            // reused for different positions.
            itemView.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {

            // setOnItemClickListener must have been called before any row is tapped, because this
            // call goes straight to the stored listener.
            myClickListener.onItemClick(getPosition(), v);
        }


    }

    public void setOnItemClickListener(MyFriendClickListener myClickListener) {

        this.myClickListener = myClickListener;
    }

    /**
     * The context must implement both ChallangeClick and ChatClick, or these casts throw
     * ClassCastException; the fragment argument is not stored.
     */
    public NotificationSoundRecyclerViewAdapter(ArrayList <NotificationModel> myDataset, Activity context, Fragment fragment) {
        tournamentList = myDataset;
        mContext = context;
        mChallengetClick=(ChallangeClick)context;
        mChatClick=(ChatClick)context;
    }

    @Override
    public DataObjectHolder onCreateViewHolder(ViewGroup parent,
                                               int viewType) {

        View view = LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.notification_sound_unit_view, parent, false);
        DataObjectHolder dataObjectHolder = new DataObjectHolder(view);

        return dataObjectHolder;
    }

    @Override
    public void onBindViewHolder(final DataObjectHolder holder, final int position) {


        String toSetOnCap=tournamentList.get(position).getToShow();
        String toDisplay=toSetOnCap.replace('_',' ');
        // For example, "glitch_in_the_matrix" becomes "Glitch in the matrix" and "big gun" becomes
        // "Big gun"; an empty label would make substring(0, 1) throw.
        String cap = toDisplay.substring(0, 1).toUpperCase() + toDisplay.substring(1);



        holder.txtName.setText(cap);
        // With no unit given, setTextSize uses scaled pixels, so the label follows the user's
        // font-size setting.
        holder.txtName.setTextSize(13);


        holder.imgGame.setVisibility(View.GONE);
        holder.imgOnlineAwayOffline.setVisibility(View.GONE);

        holder.txtUsername.setVisibility(View.GONE);



        // Both callbacks receive the row's current adapter position, read at tap time.
        holder.txtChalllenge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at tap time because the bound position can be stale;
                // NO_POSITION means the row is being removed or laid out, so the tap is dropped.
                int pos = holder.getAdapterPosition();
                if (pos != RecyclerView.NO_POSITION)
                    mChallengetClick.challangeClick(pos);
            }
        });

        holder.txtChalllenge.setVisibility(View.INVISIBLE);


        holder.imgChat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                int pos = holder.getAdapterPosition();
                if (pos != RecyclerView.NO_POSITION)
                    mChatClick.chatClick(pos);

            }
        });

        // The check mark is shown only on the currently selected sound
        int userToSoundId=Utility.getIntPOSTWOFromPreferences(AppConstant.NOTIFICATION_SOUND_KEY,mContext);

        // Rows are rebound after each selection, so this comparison is re-evaluated whenever the
        // saved index changes.
        if (position==userToSoundId){
            holder.imgChat.setVisibility(View.VISIBLE);
        }
        else {
            holder.imgChat.setVisibility(View.INVISIBLE);
        }


        AnimationUtils.loadAnimation(mContext, R.anim.blink);


        DisplayMetrics dm = new DisplayMetrics();
        mContext.getWindowManager().getDefaultDisplay().getMetrics(dm);
        float yinch = dm.heightPixels / dm.ydpi;
        float xinch = dm.widthPixels / dm.xdpi;
        Math.sqrt(xinch * xinch + yinch * yinch);

    }

    /**
     * index must be between 0 and the list size, inclusive; only the inserted slot is announced,
     * so other rows keep their bound views.
     */
    public void addItem(NotificationModel dataObj, int index) {
        tournamentList.add(index, dataObj);
        notifyItemInserted(index);
    }

    /**
     * index must be between 0 and size minus 1; later rows shift up, which is why tap handlers
     * read getAdapterPosition instead of the bound position.
     */
    public void deleteItem(int index) {
        tournamentList.remove(index);
        notifyItemRemoved(index);
    }

    @Override
    public int getItemCount() {
        return tournamentList.size();
    }


    public interface MyFriendClickListener {

        public void onItemClick(int position, View v);
    }


    private void loadImage(CircularNetworkImageView imageView, String iconUrl){
        // An empty URL leaves the view untouched; otherwise Volley fetches the image, showing the
        // default tournament icon both while loading and on error.
        if(iconUrl.equals("")){
            return;
        }
        ImageLoader imageLoader = CustomVolleyRequest.getInstance(mContext).getImageLoader();
        imageLoader.get(iconUrl, ImageLoader.getImageListener(imageView,
                R.drawable.default_game_tournament_icon, R.drawable.default_game_tournament_icon));
        imageView.setImageUrl(iconUrl, imageLoader);
    }


    /**
     * Implemented by the hosting Activity and fed the adapter position at tap time.
     */
    public interface ChallangeClick{

        public void challangeClick(int position);
    }

    public interface ChatClick{

        public void chatClick(int position);
    }


}
