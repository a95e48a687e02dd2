/*
 * Binds a list of MyBattleModel entries to rows of the mybattle_unit_view layout in a
 * RecyclerView. onCreateViewHolder inflates a row and DataObjectHolder looks up its views and
 * forwards taps to the listener. onBindViewHolder fills each row from its model and shows or hides
 * parts of it depending on the prize, coin prize, qualifier, pool and live fields. Game images
 * load through the Volley loader from CustomVolleyRequest, and check-in times are epoch seconds
 * rendered as local "hh:mm a". setOnItemClickListener must be called before any row is tapped.
 */
package chat.rocket.android.ub.mybattle;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import chat.rocket.android.R;
import chat.rocket.android.ub.tournaments.CustomVolleyRequest;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class MyBattleRecyclerViewAdapter  extends RecyclerView.Adapter<MyBattleRecyclerViewAdapter.DataObjectHolder> {


    private static final String LOG_TAG = "MyRecyclerViewAdapter";
    /**
     * The caller's list is kept by reference, not copied, so changes made through the caller's own
     * reference also need a notify call on this adapter.
     */
    private final ArrayList<MyBattleModel> tournamentList;
    /**
     * This field belongs to each adapter instance, so setting it on one does not affect others.
     */
    private MyBattleClickListener myClickListener;
    Activity mContext;

    /**
     * Looks up every child view once per inflated row so binding does not search the layout again,
     * and registers itself as the click handler for the whole row.
     */
    public class DataObjectHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView txtTitle, txtPrize, txtPlayers,txtmatchName,txtmatchRound,txtmatchTime,
                txtTournamentsDate,txtCheckInDate,txtLive,txt_win_loss,txtPrizeCoin;
        NetworkImageView imgGame;
        ImageView imgCoinPrize;
        RelativeLayout rlContainer,llMatchName;
        LinearLayout llTournamentsPrize,llMatchRound,llCheckInDate,llTournamentsDate;
        Animation animBlink;

        public DataObjectHolder(View itemView) {
            super(itemView);
            imgGame = (NetworkImageView) itemView.findViewById(R.id.img_game);
            txtTitle = (TextView) itemView.findViewById(R.id.txt_title);
            txtPrize = (TextView) itemView.findViewById(R.id.txt_prize);
            imgCoinPrize = (ImageView) itemView.findViewById(R.id.img_ub_coin_fee);
            txtPrizeCoin = (TextView) itemView.findViewById(R.id.txt_fee_coin);
            txtPlayers = (TextView) itemView.findViewById(R.id.txt_players);
            rlContainer = (RelativeLayout) itemView.findViewById(R.id.rl_container);
            txtTournamentsDate = (TextView) itemView.findViewById(R.id.txt_tournaments_date);
            txtCheckInDate = (TextView) itemView.findViewById(R.id.txt_checkin_date);
            txtmatchName = (TextView) itemView.findViewById(R.id.txt_match_name);
            txtmatchRound = (TextView) itemView.findViewById(R.id.txt_round);
            txtmatchTime = (TextView) itemView.findViewById(R.id.txt_match_time);
            txtLive = (TextView) itemView.findViewById(R.id.txt_live);
            txt_win_loss = (TextView) itemView.findViewById(R.id.txt_win_loss);
            llMatchName = (RelativeLayout) itemView.findViewById(R.id.rl_match_name);
            llMatchRound = (LinearLayout) itemView.findViewById(R.id.ll_match_round);
            llTournamentsPrize = (LinearLayout) itemView.findViewById(R.id.ll_tournaments_prize);
            llTournamentsDate = (LinearLayout) itemView.findViewById(R.id.ll_tournaments_date);
            llCheckInDate = (LinearLayout) itemView.findViewById(R.id.ll_chekin_date_time);
            Log.i(LOG_TAG, "Adding Listener");
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // getPosition() gives the row's position at the moment of the tap, which is the index
            // passed to the listener.
            myClickListener.onItemClick(getPosition(), v);
        }
    }

    public void setOnItemClickListener(MyBattleClickListener myClickListener) {
        this.myClickListener = myClickListener;
    }

    public MyBattleRecyclerViewAdapter(ArrayList<MyBattleModel> myDataset, Activity context) {
        tournamentList = myDataset;
        mContext = context;
    }

    @Override
    public DataObjectHolder onCreateViewHolder(ViewGroup parent,
                                               int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.mybattle_unit_view, parent, false);

        DataObjectHolder dataObjectHolder = new DataObjectHolder(view);
        return dataObjectHolder;
    }

    @Override
    public void onBindViewHolder(DataObjectHolder holder, int position) {
        holder.txtTitle.setText(tournamentList.get(position).getTitle());
        holder.txtPrize.setText(tournamentList.get(position).getPrize()+"" );
        // This text replaces the one set on the line above, and the prize checks further down may
        // replace it again; for prize 500 and coin prize "20" it reads "₹ 500 + UC 20".
        holder.txtPrize.setText("₹ "+tournamentList.get(position).getPrize()+" + UC "+tournamentList.get(position).getCoinPrize());
        holder.txtPlayers.setText(tournamentList.get(position).getPlayer() + "/" + tournamentList.get(position).getMaxPlayer()+" Players");
        // A max player count of 0 drops the limit from the text, so 7 players shows "7 Players"
        // rather than "7/0 Players".
        if(tournamentList.get(position).getMaxPlayer()==0){
            holder.txtPlayers.setText(tournamentList.get(position).getPlayer()+" Players");
        }
        loadImage(holder.imgGame, tournamentList.get(position).getImage());

        if(tournamentList.get(position).getTournament_won_lost().equals("lost")){
            holder.txt_win_loss.setVisibility(View.VISIBLE);
        }else{
            holder.txt_win_loss.setVisibility(View.GONE);
        }

        // Rows are recycled, so the coin icon and coin text are reset here; otherwise a coin prize
        // shown by an earlier row could stay visible on this one.
        holder.imgCoinPrize.setVisibility(View.GONE);
        holder.txtPrizeCoin.setText("");
        // A cash prize of 0 shows only the coin prize next to the coin icon, for example " 20".
        if(tournamentList.get(position).getPrize()==0){
            holder.txtPrize.setText("");
            holder.imgCoinPrize.setVisibility(View.VISIBLE);
            holder.txtPrizeCoin.setText(" "+tournamentList.get(position).getCoinPrize());
        }
        // The coin prize is compared as a string, and this check runs after the one above, so when
        // both prizes are zero the row shows "₹ 0" with no coin icon.
        if(tournamentList.get(position).getCoinPrize().equals("0")){
            holder.txtPrize.setText("₹ "+tournamentList.get(position).getPrize());
            holder.imgCoinPrize.setVisibility(View.GONE);
            holder.txtPrizeCoin.setText("");
        }
        // A qualifier overrides whatever prize text the earlier checks chose.
        if(tournamentList.get(position).getQualifier().equals("true")){
            holder.txtPrize.setText("Qualifier");
        }

        holder.txtTournamentsDate.setText(tournamentList.get(position).getTournamentDate()+"");
        holder.txtCheckInDate.setText("Round 1 Check in:- " +tournamentList.get(position).getCheckin_start_time() );
        // The check-in start time must be a decimal string of epoch seconds, since Long.parseLong
        // throws on anything else.
        String dates=getDateCurrentTimeZone(Long.parseLong(tournamentList.get(position).getCheckin_start_time()));
        holder.txtCheckInDate.setText("Round 1 Check in:- " +dates );
        holder.txtmatchName.setText("Match:- "+tournamentList.get(position).getMatchTitle()+"");
        holder.txtmatchRound.setText("Round:- "+tournamentList.get(position).getRound()+"");
        if(tournamentList.get(position).getRound().contains("-")){
            // a negative round number is shown as an LB round
            int mnsNum=Integer.parseInt(tournamentList.get(position).getRound())*-1;
            holder.txtmatchRound.setText("LB Round "+mnsNum+"");
        }
        holder.txtmatchTime.setText(tournamentList.get(position).getMatchTime()+"");
        String abc=tournamentList.get(position).getBracket_or_pool();
        Log.d("check","tom "+abc);

        // Pool entries reuse the round row to show the pool time, relabel the check-in line, and
        // blank the match name and time.
        if(tournamentList.get(position).getBracket_or_pool().equals("pool")){
            holder.txtmatchRound.setText("Pool Time:-  "+tournamentList.get(position).getMatchTime()+"");
            holder.txtCheckInDate.setText("Pool Time:-  "+tournamentList.get(position).getMatchTime()+"");

            String dates2=getDateCurrentTimeZone(Long.parseLong(tournamentList.get(position).getCheckin_start_time()));
            holder.txtCheckInDate.setText("Pool Check in:- " +dates2 );

            holder.txtmatchName.setText("");
            holder.txtmatchTime.setText("");

            Log.d("check","tom "+abc);
        }



        // The blink is started on every bind, but it is only seen on live rows, because the live
        // text is hidden in the other branch.
        Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.blink);
            holder.txtLive.startAnimation(animation);
        // Live entries show the match name and round rows instead of the tournament date and
        // check-in rows; the prize row is shown in both cases.
        if(tournamentList.get(position).getLive().equals("true")){

            holder.llMatchName.setVisibility(View.VISIBLE);
                holder.llMatchRound.setVisibility(View.VISIBLE);
                 holder.llTournamentsDate.setVisibility(View.GONE);
                holder.llCheckInDate.setVisibility(View.GONE);
                holder.llTournamentsPrize.setVisibility(View.VISIBLE);
                holder.txtLive.setVisibility(View.VISIBLE);

        }
        else{
            holder.llMatchName.setVisibility(View.GONE);
            holder.llMatchRound.setVisibility(View.GONE);
            holder.llTournamentsDate.setVisibility(View.VISIBLE);
            holder.llCheckInDate.setVisibility(View.VISIBLE);
            holder.llTournamentsPrize.setVisibility(View.VISIBLE);
            holder.txtLive.setVisibility(View.GONE);
        }
        // Tablet Mode
        DisplayMetrics displayMetrics = new DisplayMetrics();
        mContext.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // The screen diagonal in inches comes from pixels divided by dots per inch; a 1080x1920
        // screen at about 400 dpi gives 2.7 by 4.8 inches, roughly 5.5, so it is not treated as a
        // tablet.
        float yInches= displayMetrics.heightPixels/displayMetrics.ydpi;
        float xInches= displayMetrics.widthPixels/displayMetrics.xdpi;
        double diagonalInches = Math.sqrt(xInches*xInches + yInches*yInches);
        boolean tablet = diagonalInches>=6.5;
        // Only a landscape phone reaches the else branch, and that branch just writes a log line.
        if(tablet || mContext.getResources().getConfiguration().orientation == mContext.getResources().getConfiguration().ORIENTATION_PORTRAIT){
                                    /* Tablet or portrait: nothing to do */
        }else{
            Log.d("check","Landscape");
        }



    }

    /**
     * The index may range from 0 to the current size; notifyItemInserted tells the RecyclerView
     * that only this one row was added.
     */
    public void addItem(MyBattleModel dataObj, int index) {
        tournamentList.add(index, dataObj);

        notifyItemInserted(index);
    }

    /**
     * Removes the entry and tells the RecyclerView that only this row is gone; an index outside
     * the list throws from ArrayList.remove.
     */
    public void deleteItem(int index) {
        tournamentList.remove(index);
        notifyItemRemoved(index);
    }

    @Override
    public int getItemCount() {
        return tournamentList.size();
    }

    public interface MyBattleClickListener {
        void onItemClick(int position, View v);
    }

    /**
     * The image string must be non-null, because equals is called on it.
     */
    private void loadImage(NetworkImageView imgGame, String image) {
        // An empty URL shows the default icon instead.
        if (image.equals("")) {
            imgGame.setDefaultImageResId(R.drawable.default_game_tournament_icon);
            // Passing a null URL clears any request left from the row this holder showed before,
            // so the default icon is displayed instead of a stale image.
            imgGame.setImageUrl(null, CustomVolleyRequest.getInstance(mContext).getImageLoader());
            return;
        }
        ImageLoader mImageLoader;
        mImageLoader = CustomVolleyRequest.getInstance(mContext).getImageLoader();
        imgGame.setDefaultImageResId(R.drawable.default_game_tournament_icon);
        // The same icon is shown while the image loads and if the download fails.
        imgGame.setErrorImageResId(R.drawable.default_game_tournament_icon);
        imgGame.setImageUrl(image, mImageLoader);
    }

    //this method will change UTC to current Time zone
    public String getDateCurrentTimeZone(long timestamp) {
        // Takes epoch seconds and returns the local time of day as text.
        try{
            Calendar calendar = Calendar.getInstance();
            TimeZone tz = TimeZone.getDefault();
            // The input is in seconds, so it is multiplied by 1000 to get the milliseconds
            // Calendar expects.
            calendar.setTimeInMillis(timestamp * 1000);
            // The default zone's offset is added to the instant and the result is then formatted
            // as GMT, so the printed clock time is the local time; with a +5:30 zone, timestamp 0
            // becomes 19800000 ms and prints "05:30 AM".
            calendar.add(Calendar.MILLISECOND, tz.getOffset(calendar.getTimeInMillis()));
            // "hh" is the 12-hour clock and "a" adds the AM/PM marker.
            SimpleDateFormat sdf = new SimpleDateFormat("hh:mm a");
            sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
            Date currenTimeZone = calendar.getTime();
            return sdf.format(currenTimeZone);
        }catch (Exception e) {
        }
        // Any exception during conversion is swallowed, and the caller then gets an empty string.
        return "";
    }
}
