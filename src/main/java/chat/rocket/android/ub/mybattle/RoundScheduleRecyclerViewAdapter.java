/*
 * Shows tournament rounds in a RecyclerView, one row per round, and each row holds its own nested
 * list of matches. Binding a row labels the round by position, gives it a new
 * MatchScheduleRecyclerViewAdapter over that round's matches, and turns the round's epoch-second
 * start and end strings into local clock times. A tap on the arrow icon goes to the ArrowClick
 * callback with the holder's current position. A tap on the whole row goes to
 * ChallengeClickListener, which must be set before any row is tapped. addItem and deleteItem
 * change the backing list and notify the view.
 */
package chat.rocket.android.ub.mybattle;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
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


public class RoundScheduleRecyclerViewAdapter extends RecyclerView.Adapter<RoundScheduleRecyclerViewAdapter.DataObjectHolder> {

    private static final String LOG_TAG = "MyRecyclerViewAdapter";
    Activity mContext;
    /**
     * This is the caller's list. addItem and deleteItem mutate it in place, so it must stay in
     * step with what the RecyclerView was told.
     */
    private final ArrayList<RoundScheduleModel> tournamentList;
    private ChallengeClickListener myClickListener;
    ArrowClick arrowClick;


    /**
     * The fragment passed in is kept as the ArrowClick callback, so it has to implement that
     * interface.
     */
    public RoundScheduleRecyclerViewAdapter(ArrayList<RoundScheduleModel> tournamentList, Activity mContext, ScheduleNativeFragment arrowClick) {
        this.tournamentList = tournamentList;
        this.mContext = mContext;
        this.arrowClick = arrowClick;
    }



    /**
     * Until this is called the listener is null, and a row tap then throws NullPointerException in
     * DataObjectHolder.onClick.
     */
    public void setOnItemClickListener(ChallengeClickListener myClickListener) {
        this.myClickListener = myClickListener;
    }

    @Override
    public RoundScheduleRecyclerViewAdapter.DataObjectHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.round_schedule_unit_view, parent, false);

        RoundScheduleRecyclerViewAdapter.DataObjectHolder dataObjectHolder = new RoundScheduleRecyclerViewAdapter.DataObjectHolder(view);
        return dataObjectHolder;
    }

    @Override
    public void onBindViewHolder(final RoundScheduleRecyclerViewAdapter.DataObjectHolder challengeViewHolder, final int position) {


        // The label comes from the row position, not from round_no, so position 0 shows "Round 1".
        challengeViewHolder.txtRound.setText("Round " + (position + 1));
        // A new layout manager and match adapter are made on every bind, because a recycled holder
        // may now be showing a different round.
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        challengeViewHolder.my_recycler_view_match.setLayoutManager(layoutManager);
        RecyclerView.Adapter mAdapter = new MatchScheduleRecyclerViewAdapter(tournamentList.get(position).getMatchesList(), mContext);
        challengeViewHolder.my_recycler_view_match.setAdapter(mAdapter);

        ((MatchScheduleRecyclerViewAdapter) mAdapter).setOnItemClickListener(new MatchScheduleRecyclerViewAdapter.ChallengeClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                Log.d("checkm", "Match list position " + position);
            }

        });

        // getDateCurrentTimeZone catches its own errors, so an exception here comes from
        // Long.parseLong. If the start time parses but the end time fails, the start label is set
        // and then cleared again.
        try {

            String start_time = getDateCurrentTimeZone(Long.parseLong(tournamentList.get(position).getStart_time()));
            challengeViewHolder.txt_round_time_start.setText(start_time);

            String end_time = getDateCurrentTimeZone(Long.parseLong(tournamentList.get(position).getEnd_time()));
            challengeViewHolder.txt_round_time_end.setText(end_time);
        }catch (Exception e)
        {
            challengeViewHolder.txt_round_time_start.setText("");
            challengeViewHolder.txt_round_time_end.setText("");
        }

        challengeViewHolder.imgUpDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The holder's current position is read at tap time instead of the captured
                // position, because inserts and removals shift rows after binding. NO_POSITION
                // means the row is being removed or laid out.
                int currentPosition = challengeViewHolder.getAdapterPosition();
                if (currentPosition == RecyclerView.NO_POSITION) return;
                arrowClick.onArrowClick(currentPosition);
            }
        });

    }

    /**
     * index must lie in 0..size, or ArrayList throws IndexOutOfBoundsException before the notify
     * call.
     */
    public void addItem(RoundScheduleModel dataObj, int index) {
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
     * An empty URL returns early. Otherwise the shared Volley ImageLoader is used with white as
     * both placeholder and error image.
     */
    private void loadImage(final NetworkImageView header_image, String imageUrl) {
        if (imageUrl.equals("")) return;
        ImageLoader mImageLoader = CustomVolleyRequest.getInstance(mContext).getImageLoader();
        mImageLoader.get(imageUrl, ImageLoader.getImageListener(header_image,
                R.color.white, R.color.white));
        header_image.setImageUrl(imageUrl, mImageLoader);
    }

    //--------------------------------------------User View Holder ----------------------------------------------

    public class DataObjectHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener {

        CheckedTextView txtRound;
        TextView txt_round_time_start, txt_round_time_end;
        RelativeLayout rlContainer;
        ImageView imgUpDown;
        RecyclerView my_recycler_view_match;
        RelativeLayout rl_match;

        public DataObjectHolder(View itemView) {
            super(itemView);
            txtRound = (CheckedTextView) itemView.findViewById(R.id.txt_round);
            rlContainer = (RelativeLayout) itemView.findViewById(R.id.rl_container);
            my_recycler_view_match = (RecyclerView) itemView.findViewById(R.id.my_recycler_view_match);
            txt_round_time_start = (TextView) itemView.findViewById(R.id.txt_round_time_start);
            txt_round_time_end = (TextView) itemView.findViewById(R.id.txt_round_time_end);
            imgUpDown = (ImageView) itemView.findViewById(R.id.img_arrow_open_close);
            rl_match = (RelativeLayout) itemView.findViewById(R.id.rl_match);
            Log.i(LOG_TAG, "Adding Listener");
            // A tap anywhere on the row reaches onClick below.
            itemView.setOnClickListener(this);

        }


        @Override
        public void onClick(View v) {
            myClickListener.onItemClick(getPosition(), v);
        }

    }

    public interface ChallengeClickListener {

        public void onItemClick(int position, View v);
    }

    public interface ArrowClick {

        public void onArrowClick(int position);
    }

    /**
     * The timestamp is in seconds, hence the ×1000. The default zone's offset is added to the
     * instant, which is then formatted as GMT, so the output is local wall-clock time. For
     * example, 0 in a UTC+5:30 zone gains 19800000 ms and prints "05:30 AM". Any failure returns
     * "".
     */
    public String getDateCurrentTimeZone(long timestamp) {
        try{
            Calendar calendar = Calendar.getInstance();
            TimeZone tz = TimeZone.getDefault();
            calendar.setTimeInMillis(timestamp * 1000L);
            calendar.add(Calendar.MILLISECOND, tz.getOffset(calendar.getTimeInMillis()));
            SimpleDateFormat sdf = new SimpleDateFormat("hh:mm a");
            sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
            Date currenTimeZone = calendar.getTime();
            return sdf.format(currenTimeZone);
        }catch (Exception e) {
        }
        return "";
    }
}
