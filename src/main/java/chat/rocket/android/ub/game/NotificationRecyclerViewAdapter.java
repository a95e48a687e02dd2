package chat.rocket.android.ub.game;

import android.app.Activity;
import android.graphics.Typeface;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import chat.rocket.android.R;
import chat.rocket.android.ub.chat.CircularNetworkImageView;
import chat.rocket.android.ub.tournaments.CustomVolleyRequest;

import com.android.volley.toolbox.ImageLoader;

import java.util.ArrayList;

/**
 * Binds notification rows: the content text, bold weight when unread, and an avatar image. Row
 * taps go to the listener set through setOnItemClickListener.
 */
public class NotificationRecyclerViewAdapter extends RecyclerView.Adapter<NotificationRecyclerViewAdapter.DataObjectHolder> {
    private static final String LOG_TAG = "MyRecyclerViewAdapter";
    /**
     * Each instance of this adapter keeps its own listener.
     */
    private MyFriendClickListener myClickListener;
    Activity mContext;
    private final ArrayList<NotificationModel> tournamentList;
    ChatClick mChatClick;
    ChallangeClick mChallengetClick;

    public class DataObjectHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener {
        TextView txtName;
        CircularNetworkImageView imgGame;


        public DataObjectHolder(View itemView) {
            super(itemView);
            imgGame = (CircularNetworkImageView) itemView.findViewById(R.id.img_game);
            txtName = (TextView) itemView.findViewById(R.id.txt_name);
            Log.i(LOG_TAG, "Adding Listener");
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Throws NullPointerException if a row is tapped before setOnItemClickListener has
            // been called.
            myClickListener.onItemClick(getPosition(), v);
        }
    }

    public void setOnItemClickListener(MyFriendClickListener myClickListener) {
        this.myClickListener = myClickListener;
    }

    public NotificationRecyclerViewAdapter(ArrayList<NotificationModel> tournamentList, Activity mContext) {
        this.tournamentList = tournamentList;
        this.mContext = mContext;
    }

    @Override
    public DataObjectHolder onCreateViewHolder(ViewGroup parent,
                                               int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.notification_unit_view, parent, false);
        DataObjectHolder dataObjectHolder = new DataObjectHolder(view);
        return dataObjectHolder;
    }

    @Override
    public void onBindViewHolder(final DataObjectHolder holder, final int position) {
        {

            holder.txtName.setText(tournamentList.get(position).getContent());
            // Only the exact string "1" marks a row unread. Any other value, including "0",
            // renders at normal weight, and getUnread must not return null. Both branches set the
            // style because holders are reused across rows.
            if (tournamentList.get(position).getUnread().equals("1"))
            {
                holder.txtName.setTypeface(holder.txtName.getTypeface(), Typeface.BOLD);
            }
            else {
                holder.txtName.setTypeface(holder.txtName.getTypeface(), Typeface.NORMAL);
            }

            loadImage(holder.imgGame, tournamentList.get(position).getImage());

            final Animation animBlink = AnimationUtils.loadAnimation(mContext,
                    R.anim.blink);

            DisplayMetrics dm = new DisplayMetrics();
            mContext.getWindowManager().getDefaultDisplay().getMetrics(dm);

            int width = dm.widthPixels;
            int height = dm.heightPixels;

            double wi = (double) width / (double) dm.xdpi;
            double hi = (double) height / (double) dm.ydpi;
            double x = Math.pow(wi, 2);
            double y = Math.pow(hi, 2);
            double screenInches = Math.sqrt(x + y);
        }
    }

    public void addItem(NotificationModel dataObj, int index) {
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
     * An empty URL shows the default avatar, and a null URL throws on equals. The default avatar
     * shows while loading and on error.
     */
    private void loadImage(CircularNetworkImageView path, String image) {
        ImageLoader imageLoader = CustomVolleyRequest.getInstance(mContext).getImageLoader();
        path.setDefaultImageResId(R.drawable.default_user_avatar);
        path.setErrorImageResId(R.drawable.default_user_avatar);
        if (image.equals("")) {
            path.setImageUrl(null, imageLoader);
            return;
        }
        path.setImageUrl(image, imageLoader);


    }

    public interface ChatClick {
        void chatClick(int position);

    }

    public interface ChallangeClick {
        void challangeClick(int position);
    }

    public interface MyFriendClickListener {
        void onItemClick(int position, View v);
    }
}
