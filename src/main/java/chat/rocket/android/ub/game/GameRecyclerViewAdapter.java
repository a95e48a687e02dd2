/*
 * Shows ChallengeModel entries as game tiles in a RecyclerView, each with a banner image, a logo
 * and an online-user count. onBindViewHolder sizes the banner and its container from the screen
 * width and picks the container background from the model's color value. Taps on a tile go to the
 * ChallengeClickListener set through setOnItemClickListener, with the tile's position. addItem and
 * deleteItem edit the list the caller passed in and notify the RecyclerView of that one position.
 */
package chat.rocket.android.ub.game;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import chat.rocket.android.R;
import chat.rocket.android.ub.challange.ChallengeModel;
import chat.rocket.android.ub.tournaments.CustomVolleyRequest;
import chat.rocket.android.ub.utility.Utility;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;

import java.util.ArrayList;

public class GameRecyclerViewAdapter extends RecyclerView.Adapter<GameRecyclerViewAdapter.DataObjectHolder> {
    private static final String LOG_TAG = "MyRecyclerViewAdapter";
    private final ArrayList<ChallengeModel> tournamentList;
    Activity mContext;

    /**
     * Held per adapter instance, so the listener serves only this adapter's tiles. It must be set
     * before a tile is clicked, because onClick calls it with no null check.
     */
    private ChallengeClickListener myClickListener;


    /**
     * Keeps the caller's list, not a copy; the context must be an Activity because
     * onBindViewHolder reads its window manager and resources.
     */
    public GameRecyclerViewAdapter(ArrayList<ChallengeModel> tournamentList, Activity context) {
        this.tournamentList = tournamentList;
        this.mContext = context;
    }

    public interface ChallengeClickListener {
        void onItemClick(int position, View v);
    }

    public void setOnItemClickListener(ChallengeClickListener myClickListener) {
        this.myClickListener = myClickListener;
    }

    @Override
    public GameRecyclerViewAdapter.DataObjectHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.challenge_game_unit_view, parent, false);
        GameRecyclerViewAdapter.DataObjectHolder dataObjectHolder = new GameRecyclerViewAdapter.DataObjectHolder(v);
        return dataObjectHolder;
    }

    @Override
    public void onBindViewHolder(final DataObjectHolder holder, final int position) {
        // The online count is followed by the text " User Online", so 12 becomes "12 User Online".
        holder.txtPlayers.setText(tournamentList.get(position).getOnlineUser() + " User Online");

        Utility.setFont(holder.txtPlayers,mContext);

        // Both images use white placeholders; an empty URL clears any image a recycled tile still
        // shows.
        loadImage(holder.imgGame, tournamentList.get(position).getImage());//banner image
        loadImage(holder.imgLogo, tournamentList.get(position).getLogo());// game icon

        //get width of screen
        DisplayMetrics displayMetrics = new DisplayMetrics();
        mContext.getWindowManager()
                .getDefaultDisplay()
                .getMetrics(displayMetrics);
        int width = displayMetrics.widthPixels;

        // Each tile takes a third of the screen width and is 20 pixels taller than wide: on a
        // 1080-pixel-wide screen the banner is 360 wide and 380 high. The container gets the same
        // size, so its background sits exactly behind the banner.
        holder.imgGame.getLayoutParams().height = width / 3 + 20;
        holder.imgGame.getLayoutParams().width = width / 3;

        holder.rlContainer.getLayoutParams().height = holder.imgGame.getLayoutParams().height;
        holder.rlContainer.getLayoutParams().width = holder.imgGame.getLayoutParams().width;

        DisplayMetrics metrics = new DisplayMetrics();
        mContext.getWindowManager().getDefaultDisplay().getMetrics(metrics);

        // Estimates the screen diagonal in inches from pixel counts and dpi; int divided by float
        // gives a float, so 1080 by 1920 pixels at 440 dpi gives about 2.45 and 4.36 inches and a
        // diagonal near 5.0, which takes the smaller-device branch.
        float yInches= metrics.heightPixels/metrics.ydpi;
        float xInches= metrics.widthPixels/metrics.xdpi;
        double diagonalInches = Math.sqrt(xInches*xInches + yInches*yInches);
        // In every branch a color of 0 gives the list_view_item_old_color background and any other
        // value gives white; orientation 1 is Configuration.ORIENTATION_PORTRAIT, and the
        // landscape branch only adds a log line.
        if (diagonalInches>=6.5){
            // 6.5inch device or bigger
            if(tournamentList.get(position).getColor()==0){
                holder.rlContainer.setBackgroundResource(R.color.list_view_item_old_color);
            }else{
                holder.rlContainer.setBackgroundResource(R.color.white);
            }
        } else{
            // smaller device
            if (mContext.getResources().getConfiguration().orientation==1){
                if(tournamentList.get(position).getColor()==0){
                    holder.rlContainer.setBackgroundResource(R.color.list_view_item_old_color);
                }else{
                    holder.rlContainer.setBackgroundResource(R.color.white);
                }
            } else{
                Log.d("check","Landscape");
                if(tournamentList.get(position).getColor()==0){
                    holder.rlContainer.setBackgroundResource(R.color.list_view_item_old_color);
                }else{
                    holder.rlContainer.setBackgroundResource(R.color.white);
                }
            }
        }


    }

    /**
     * index must lie between 0 and the list size inclusive, or List.add throws before the
     * RecyclerView is notified.
     */
    public void addItem(ChallengeModel dataObj, int index) {
        tournamentList.add(index, dataObj);
        notifyItemInserted(index);
    }

    /**
     * index must be a valid position; only that one removed tile is reported to the RecyclerView.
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
     * Finds the tile views once when the holder is created; the whole tile is the tap target.
     */
    public class DataObjectHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView txtPrize;
        NetworkImageView imgGame;
        NetworkImageView imgLogo;
        TextView txtPlayers;
        RelativeLayout rlContainer;

        public DataObjectHolder(View itemView) {
            super(itemView);
            imgGame = (NetworkImageView) itemView.findViewById(R.id.img_game);
            imgLogo = (NetworkImageView) itemView.findViewById(R.id.img_logo);
            txtPlayers = (TextView) itemView.findViewById(R.id.txt_players_);
            rlContainer = (RelativeLayout) itemView.findViewById(R.id.rl_container);

            Log.i(LOG_TAG, "Adding Listener");
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Passes the holder's position at tap time and the tapped view to the listener.
            myClickListener.onItemClick(getPosition(), v);
        }
    }

    /**
     * An empty URL shows white instead of the tile's previous image. White is shown while loading
     * and on error, and a null URL throws.
     */
    private void loadImage(NetworkImageView imgv, String url) {
        ImageLoader imageLoader = CustomVolleyRequest.getInstance(mContext).getImageLoader();
        imgv.setDefaultImageResId(R.color.white);
        imgv.setErrorImageResId(R.color.white);
        if (url.equals("")) {
            imgv.setImageUrl(null, imageLoader);
            return;
        }
        imgv.setImageUrl(url, imageLoader);
    }
}
