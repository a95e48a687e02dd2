/*
 * Shows a list of one-to-one challenges, one card per ChallengeListModel, and sends taps on the
 * card's buttons back to the hosting fragment. The constructor casts that fragment to eight
 * callback interfaces. onBindViewHolder fills a recycled DataObjectHolder from the model at its
 * position, and the challenge status, game name and game id decide which panels show. Each button
 * callback gets the row's adapter position, so the fragment reads the item from the same list it
 * passed in. A tap on the card itself goes to the separate listener set through
 * setOnItemClickListener.
 */
package chat.rocket.android.ub.mybattle;

import android.app.Activity;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import chat.rocket.android.R;
import chat.rocket.android.ub.chat.CircularNetworkImageView;
import chat.rocket.android.ub.tournaments.CustomVolleyRequest;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class AllChallengeRecyclerViewAdapter extends RecyclerView.Adapter<AllChallengeRecyclerViewAdapter.DataObjectHolder> {

    private static final String LOG_TAG = "MyRecyclerViewAdapter";
    /**
     * Each instance of this adapter keeps its own row listener, and the last call to
     * setOnItemClickListener wins.
     */
    private MyFriendClickListener myClickListener;
    /**
     * The list given to the constructor is stored by reference, so the caller and
     * addItem/deleteItem change the same list. Any other change to it needs a notify call before
     * the rows match it.
     */
    private final ArrayList<ChallengeListModel> tournamentList;
    Activity mContext;
    ChatClick mChatClick;
    CallClick mCallClick;
    AcceptClick mAcceptClick;
    CancelClick mCancelClick;
    ScoreReportClick mScoreReportClick;
    PlayClick mPlayClick;
    RuleClick mRuleClick;
    CopyClick mCopyClick;

    /**
     * The fragment must implement all eight click interfaces; if it lacks one, the cast throws
     * ClassCastException here, before any row is shown. All eight fields then point at the same
     * fragment object.
     */
    public AllChallengeRecyclerViewAdapter(ArrayList<ChallengeListModel> myDataset, Activity mContext, Fragment fragment) {
        tournamentList = myDataset;
        this.mContext = mContext;
        mChatClick = (ChatClick) fragment;
        mCallClick = (CallClick) fragment;
        mAcceptClick = (AcceptClick) fragment;
        mCancelClick = (CancelClick) fragment;
        mScoreReportClick = (ScoreReportClick) fragment;
        mPlayClick = (PlayClick) fragment;
        mRuleClick = (RuleClick) fragment;
        mCopyClick = (CopyClick) fragment;
    }

    public void setOnItemClickListener(MyFriendClickListener myClickListener) {
        this.myClickListener = myClickListener;
    }

    @Override
    public DataObjectHolder onCreateViewHolder(ViewGroup parent,
                                               int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.allchallenge_unit_view, parent, false);

        DataObjectHolder dataObjectHolder = new DataObjectHolder(view);
        return dataObjectHolder;
    }

    @Override
    public void onBindViewHolder(final DataObjectHolder holder, final int position) {
        loadImage(holder.imgLogo, tournamentList.get(position).getGameLogo());
        // The platform key is upper-cased and its underscores turned into spaces, so "pc_steam"
        // becomes "PC STEAM". This getter, and every string getter compared below, must not return
        // null.
        holder.txtPlatform.setText(tournamentList.get(position).getPlatform().toUpperCase().replace('_', ' '));
        holder.txtScore.setText("Reported Score: " + tournamentList.get(position).getScore());
        holder.txtName.setText("" + tournamentList.get(position).getOpponentUserName());
        holder.txtUsername.setText("@" + tournamentList.get(position).getOpponentName());
        holder.txtRating.setText(tournamentList.get(position).getOpponantRating());
        // The rating is first shown as given, then replaced by "0" when the model holds the
        // literal text "null".
        if (tournamentList.get(position).getOpponantRating().equals("null")) {
            holder.txtRating.setText("0");
        }
        // For game id 12217 the game id label, network id and copy button are hidden. Other
        // games show them.
        if (tournamentList.get(position).getGameId().equals("12217")) {
            holder.txtGameId.setVisibility(View.INVISIBLE);
            holder.txtNetworkId.setVisibility(View.INVISIBLE);
            holder.imgCopy.setVisibility(View.INVISIBLE);
        } else {
            holder.txtGameId.setVisibility(View.VISIBLE);
            holder.txtNetworkId.setVisibility(View.VISIBLE);
            holder.imgCopy.setVisibility(View.VISIBLE);
        }
        holder.txtIpPort.setText("Ip Port: " + tournamentList.get(position).getIpport());
        holder.txtIpPort.setSelected(true);
        holder.txtGameId.setText("Game id: ");
        holder.txtNetworkId.setText("" + tournamentList.get(position).getNetworkId());
        holder.txtNetworkId.setSelected(true);


        // Any status other than these three clears the dot image.
        if (tournamentList.get(position).getOpponantOnlineStatus().equals("online")) {
            holder.imgOnlineAwayOffline.setImageResource(R.drawable.green_dot_avilable);
        } else if (tournamentList.get(position).getOpponantOnlineStatus().equals("away")) {
            holder.imgOnlineAwayOffline.setImageResource(R.drawable.away_yellow_dot);
        } else if (tournamentList.get(position).getOpponantOnlineStatus().equals("offline")) {
            holder.imgOnlineAwayOffline.setImageResource(R.drawable.offline_gry_dot);
        } else {
            holder.imgOnlineAwayOffline.setImageDrawable(null);
        }

        loadImage(holder.imgGame, tournamentList.get(position).getOpponentPic());

        // The accept and cancel panels are hidden on every bind, whatever the status, though their
        // click listeners are still attached below.
        holder.rlAccept.setVisibility(View.GONE);
        holder.rlCancel.setVisibility(View.GONE);

        // The label depends on the match worth but shows the prize: a worth of "0" gives "FREE",
        // otherwise a prize of "500" gives "₹ 500".
        if (tournamentList.get(position).getMatchWorth().equals("0")) {
            holder.txtPrice.setText("FREE");
        } else {
            holder.txtPrice.setText("₹ " + tournamentList.get(position).getPrize());
        }

        long milliseconds = tournamentList.get(position).getEndTime();
        long timeSeconds2 = tournamentList.get(position).getCurrentTime();
        Log.d("check", "end     " + milliseconds);
        Log.d("check", "current " + timeSeconds2);


        // The difference is split below as a count of seconds, which matches
        // getDateCurrentTimeZone treating the end time as seconds; both times must use that unit.
        long diffInSec = milliseconds - timeSeconds2;
        String result = DateUtils.getRelativeTimeSpanString(milliseconds, timeSeconds2, 0L).toString();

        // For a difference of 3725 the text is "1h 2m 5s": 3725/3600 = 1, (3725/60)%60 = 62%60 =
        // 2, 3725%60 = 5. Hours are not capped, so 90000 gives "25h 0m 0s". A negative difference
        // keeps its sign in each part, so -65 gives "0h -1m -5s".
        int hours = (int) ((diffInSec / (3600)));
        int min = (int) (diffInSec / 60) % 60;
        int sec = (int) diffInSec % 60;


        holder.txtExpire.setText(hours + "h " + min + "m " + sec + "s");


        // Each listener reads the holder's current adapter position, so callbacks receive the
        // index the row has when it is tapped.
        holder.rlChat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getAdapterPosition returns RecyclerView.NO_POSITION (-1) when the row was
                // removed and layout has not caught up, and that value is passed to the fragment
                // unchecked.
                mChatClick.chatClick(holder.getAdapterPosition());
            }
        });

        holder.rlPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCallClick.callClick(holder.getAdapterPosition());
            }
        });

        holder.rlAccept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAcceptClick.acceptClick(holder.getAdapterPosition());
            }
        });

        holder.rlCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCancelClick.cancelClick(holder.getAdapterPosition());
            }
        });

        holder.rlScore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mScoreReportClick.scoreReportClick(holder.getAdapterPosition());
            }
        });

        holder.rlPlayMatch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPlayClick.playClick(holder.getAdapterPosition());
            }
        });


        holder.rlRule.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mRuleClick.ruleClick(holder.getAdapterPosition());
            }
        });

        holder.imgCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCopyClick.copyClick(holder.getAdapterPosition());
            }
        });

        // The end time is shown as the challenge date in the device's time zone, or as an empty
        // string if formatting fails.
        String date = getDateCurrentTimeZone(tournamentList.get(position).getEndTime());
        holder.txtChallebgeDate.setText("Challenge Date:- " + date);
        // The call button is reset to visible on each bind because the complete branch hides it
        // and holders are reused; without this a recycled card could keep a hidden call button.
        holder.rlPhone.setVisibility(View.VISIBLE);


        // The status checks run in order: complete, then awaiting_review with score reported
        // "true", then with "false", then underway, then pending. Any other status, or
        // awaiting_review with another flag, leaves these panels as the recycled holder last had
        // them.
        if (tournamentList.get(position).getStatus().equals("complete")) {
            holder.rlChallengeDate.setVisibility(View.VISIBLE);
            holder.rlScore.setVisibility(View.GONE);
            holder.rlJoinServer.setVisibility(View.GONE);
            holder.rlPlayMatch.setVisibility(View.GONE);
            holder.rlExpire.setVisibility(View.GONE);
            holder.rlPhone.setVisibility(View.GONE);
            holder.rlScoreWinLoss.setVisibility(View.VISIBLE);
            holder.rlIpPort.setVisibility(View.GONE);
            holder.txtScore.setVisibility(View.VISIBLE);
            // The result is judged from the opponent's side: if the opponent's id equals the
            // winner the user lost, and any other winner value, empty included, counts as a win.
            // Only complete rows also get white text on a red or green bar.
            if (tournamentList.get(position).getOpponentId().equals(tournamentList.get(position).getWinner())) {
                holder.txtWinLoss.setText(" (You lost)");
                holder.txtWinLoss.setTextColor(mContext.getResources().getColor(R.color.white));
                holder.txtScore.setTextColor(mContext.getResources().getColor(R.color.white));
                holder.rl_win_loss.setBackgroundColor(mContext.getResources().getColor(R.color.red));
            } else {
                holder.txtWinLoss.setText(" (You win!)");
                holder.txtWinLoss.setTextColor(mContext.getResources().getColor(R.color.white));
                holder.txtScore.setTextColor(mContext.getResources().getColor(R.color.white));
                holder.rl_win_loss.setBackgroundColor(mContext.getResources().getColor(R.color.green));
            }
        } else if (tournamentList.get(position).getStatus().equals("awaiting_review") && tournamentList.get(position).getScoreReported().
                equals("true")) {
            // A reviewed row with a reported score shows the date, score and result like a
            // complete row, but keeps the call button and sets no text or bar colours.
            holder.rlChallengeDate.setVisibility(View.VISIBLE);
            holder.rlScore.setVisibility(View.GONE);
            holder.rlJoinServer.setVisibility(View.GONE);
            holder.rlPlayMatch.setVisibility(View.GONE);
            holder.rlExpire.setVisibility(View.GONE);
            holder.txtScore.setVisibility(View.VISIBLE);
            holder.rlScoreWinLoss.setVisibility(View.VISIBLE);
            holder.rlIpPort.setVisibility(View.GONE);
            holder.txtScore.setVisibility(View.VISIBLE);

            if (tournamentList.get(position).getOpponentId().equals(tournamentList.get(position).getWinner())) {
                holder.txtWinLoss.setText(" (You lost)");
            } else {
                holder.txtWinLoss.setText(" (You win!)");
            }

        } else if (tournamentList.get(position).getStatus().equals("awaiting_review") && tournamentList.get(position).getScoreReported().
                equals("false")) {
            // Counter Strike and CS:GO games, matched as substrings of the game name, get the
            // join-server and IP/port panels. Other games get the play panel for game id 12217 and
            // the score-report panel otherwise. The underway branch repeats this choice.
            if (!tournamentList.get(position).getGame().contains("Counter Strike") && !tournamentList.get(position).getGame().contains("CS:GO")) {
                if (tournamentList.get(position).getGameId().equals("12217")) {
                    holder.rlJoinServer.setVisibility(View.GONE);
                    holder.rlIpPort.setVisibility(View.GONE);
                    holder.rlScore.setVisibility(View.GONE);
                    holder.rlPlayMatch.setVisibility(View.VISIBLE);
                } else {
                    holder.rlJoinServer.setVisibility(View.GONE);
                    holder.rlIpPort.setVisibility(View.GONE);
                    holder.rlPlayMatch.setVisibility(View.GONE);
                    holder.rlScore.setVisibility(View.VISIBLE);
                }
            } else {
                holder.rlJoinServer.setVisibility(View.VISIBLE);
                holder.rlIpPort.setVisibility(View.VISIBLE);
                holder.rlScore.setVisibility(View.GONE);
                holder.rlPlayMatch.setVisibility(View.GONE);
            }
            // A review row without a reported score hides the date but shows the expiry timer, the
            // score and the win/loss line.
            holder.rlChallengeDate.setVisibility(View.GONE);
            holder.txtScore.setVisibility(View.VISIBLE);
            holder.rlScoreWinLoss.setVisibility(View.VISIBLE);
            holder.rlScoreWinLoss.setVisibility(View.VISIBLE);
            holder.txtScore.setVisibility(View.VISIBLE);
            holder.rlExpire.setVisibility(View.VISIBLE);
            if (tournamentList.get(position).getOpponentId().equals(tournamentList.get(position).getWinner())) {
                holder.txtWinLoss.setText(" (You lost)");
            } else {
                holder.txtWinLoss.setText(" (You win!)");
            }
        } else if (tournamentList.get(position).getStatus().equals("underway")) {
            if (!tournamentList.get(position).getGame().contains("Counter Strike") && !tournamentList.get(position).getGame().contains("CS:GO")) {
                if (tournamentList.get(position).getGameId().equals("12217")) {
                    holder.rlJoinServer.setVisibility(View.GONE);
                    holder.rlIpPort.setVisibility(View.GONE);
                    holder.rlScore.setVisibility(View.GONE);
                    holder.rlPlayMatch.setVisibility(View.VISIBLE);
                } else {
                    holder.rlJoinServer.setVisibility(View.GONE);
                    holder.rlIpPort.setVisibility(View.GONE);
                    holder.rlPlayMatch.setVisibility(View.GONE);
                    holder.rlScore.setVisibility(View.VISIBLE);
                }
            } else {
                holder.rlJoinServer.setVisibility(View.VISIBLE);
                holder.rlScore.setVisibility(View.GONE);
                holder.rlIpPort.setVisibility(View.VISIBLE);
                holder.rlPlayMatch.setVisibility(View.GONE);
            }
            // Underway rows show the timer but neither the result nor the score.
            holder.rlChallengeDate.setVisibility(View.GONE);
            holder.rlScoreWinLoss.setVisibility(View.GONE);
            holder.txtScore.setVisibility(View.GONE);
            holder.rlExpire.setVisibility(View.VISIBLE);
        } else if (tournamentList.get(position).getStatus().equals("pending")) {
            // The date, score, play, join, expire and win/loss panels are hidden.
            holder.rlChallengeDate.setVisibility(View.GONE);
            holder.rlScore.setVisibility(View.GONE);
            holder.rlPlayMatch.setVisibility(View.GONE);
            holder.rlJoinServer.setVisibility(View.GONE);
            holder.rlIpPort.setVisibility(View.GONE);
            holder.rlExpire.setVisibility(View.GONE);
            holder.rlScoreWinLoss.setVisibility(View.GONE);
            holder.txtScore.setVisibility(View.GONE);
        }
    }

    /**
     * index must lie between 0 and the current size, or ArrayList.add throws
     * IndexOutOfBoundsException; notifyItemInserted then shifts only the later rows.
     */
    public void addItem(ChallengeListModel dataObj, int index) {
        tournamentList.add(index, dataObj);
        notifyItemInserted(index);
    }

    /**
     * index must lie between 0 and size minus one, or remove throws. Later rows shift up, and
     * their button clicks report the new positions because they read getAdapterPosition.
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
     * The URL must not be null. An empty URL shows the default avatar instead of the view's
     * current image. The default avatar serves as both the loading and the error image.
     */
    private void loadImage(CircularNetworkImageView imgPloto, String pictureURL) {
        ImageLoader imageLoader = CustomVolleyRequest.getInstance(mContext).getImageLoader();
        imgPloto.setDefaultImageResId(R.drawable.default_user_avatar);
        imgPloto.setErrorImageResId(R.drawable.default_user_avatar);
        if (pictureURL.equals("")) {
            imgPloto.setImageUrl(null, imageLoader);
            return;
        }
        imgPloto.setImageUrl(pictureURL, imageLoader);
    }

    /**
     * Used for the game logo: white shows while loading and on error, and an empty URL clears the
     * view to white, so no logo from an earlier row stays. The URL must not be null.
     */
    private void loadImage(NetworkImageView imgPloto, String pictureURL) {
        ImageLoader imageLoader = CustomVolleyRequest.getInstance(mContext).getImageLoader();
        imgPloto.setDefaultImageResId(R.color.white);
        imgPloto.setErrorImageResId(R.color.white);
        if (pictureURL.equals("")) {
            imgPloto.setImageUrl(null, imageLoader);
            return;
        }
        imgPloto.setImageUrl(pictureURL, imageLoader);
    }


    /**
     * The stored time is taken as seconds and multiplied by 1000. The device zone's offset is
     * added and the result is formatted as GMT, so the printed clock time is local: with an offset
     * of +5:30, 19,800,000 ms is added before formatting. The pattern gives weekday, day, month,
     * 12-hour time and an AM/PM marker. Any exception yields "".
     */
    public String getDateCurrentTimeZone(long timestamp) {
        try {
            Calendar calendar = Calendar.getInstance();
            TimeZone tz = TimeZone.getDefault();
            calendar.setTimeInMillis(timestamp * 1000);
            // The offset is read at that instant, so daylight saving in force at that time is
            // included.
            calendar.add(Calendar.MILLISECOND, tz.getOffset(calendar.getTimeInMillis()));
            SimpleDateFormat sdf = new SimpleDateFormat("EEE, dd MMM hh:mm a");
            sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
            Date currenTimeZone = calendar.getTime();
            return sdf.format(currenTimeZone);
        } catch (Exception e) {
        }
        return "";
    }

    /**
     * Each callback receives the adapter position of the tapped row. The constructor's fragment
     * implements all eight of these interfaces.
     */
    public interface ChatClick {
        public void chatClick(int position);
    }

    public interface CallClick {
        public void callClick(int position);
    }

    public interface AcceptClick {
        public void acceptClick(int position);
    }

    public interface CancelClick {
        public void cancelClick(int position);
    }

    public interface ScoreReportClick {
        public void scoreReportClick(int position);
    }

    public interface PlayClick {
        public void playClick(int position);
    }

    public interface RuleClick {
        public void ruleClick(int position);
    }

    public interface CopyClick {
        public void copyClick(int position);
    }

    /**
     * Receives taps on the card itself, with the position from getPosition and the tapped view.
     */
    public interface MyFriendClickListener {
        public void onItemClick(int position, View v);
    }

    public class DataObjectHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener {
        NetworkImageView imgLogo;
        CircularNetworkImageView imgGame;
        TextView txtName, txtUsername, txtPrice, txtRating, txtExpire, txtPlatform, txtGameId, txtNetworkId, txtScore, txtWinLoss,
                txtIpPort, txtChallebgeDate;
        ImageView imgCopy, imgChat, imgOnlineAwayOffline;
        RelativeLayout rlAccept, rlCancel, rlScore, rlJoinServer, rlPlayMatch, rlRule, rlProfile, rlChat, rlExpire, rlPhone, rlScoreWinLoss
                , rlIpPort, rlChallengeDate;
        RelativeLayout rl_win_loss;
        Animation animBlink;

        /**
         * Views are looked up once per inflated card and reused across binds. Each cast requires
         * the layout to declare that id with that view type, or a ClassCastException follows.
         */
        public DataObjectHolder(View itemView) {
            super(itemView);
            imgLogo = (NetworkImageView) itemView.findViewById(R.id.img_logo);
            imgGame = (CircularNetworkImageView) itemView.findViewById(R.id.img_game);
            txtName = (TextView) itemView.findViewById(R.id.txt_name);
            txtUsername = (TextView) itemView.findViewById(R.id.txt_user_name);
            txtPrice = (TextView) itemView.findViewById(R.id.txt_price);
            txtRating = (TextView) itemView.findViewById(R.id.txt_rating);
            txtExpire = (TextView) itemView.findViewById(R.id.txt_expire);
            txtPlatform = (TextView) itemView.findViewById(R.id.txt_platform_name);
            txtGameId = (TextView) itemView.findViewById(R.id.txt_game_id_as_text);
            txtNetworkId = (TextView) itemView.findViewById(R.id.txt_network_id);
            txtScore = (TextView) itemView.findViewById(R.id.txt_score);
            txtWinLoss = (TextView) itemView.findViewById(R.id.txt_win_loss);
            rl_win_loss = (RelativeLayout) itemView.findViewById(R.id.rl_win_loss);
            txtIpPort = (TextView) itemView.findViewById(R.id.txt_ipport);
            rlAccept = (RelativeLayout) itemView.findViewById(R.id.rl_accept);
            rlCancel = (RelativeLayout) itemView.findViewById(R.id.rl_cancel);
            rlScore = (RelativeLayout) itemView.findViewById(R.id.rl_score_report);
            rlJoinServer = (RelativeLayout) itemView.findViewById(R.id.rl_join_server);
            rlPlayMatch = (RelativeLayout) itemView.findViewById(R.id.rl_play_match);
            rlRule = (RelativeLayout) itemView.findViewById(R.id.rl_view_rule);
            imgCopy = (ImageView) itemView.findViewById(R.id.img_copy_to_clipboard);
            rlProfile = (RelativeLayout) itemView.findViewById(R.id.rl_profile);
            rlChat = (RelativeLayout) itemView.findViewById(R.id.rl_chat);
            rlExpire = (RelativeLayout) itemView.findViewById(R.id.rl_expire);
            rlExpire = (RelativeLayout) itemView.findViewById(R.id.rl_expire);
            rlPhone = (RelativeLayout) itemView.findViewById(R.id.rl_phone);
            rlScoreWinLoss = (RelativeLayout) itemView.findViewById(R.id.rl_report_win_loss);
            rlIpPort = (RelativeLayout) itemView.findViewById(R.id.rl_ipport);
            imgChat = (ImageView) itemView.findViewById(R.id.img_chat);
            imgOnlineAwayOffline = (ImageView) itemView.findViewById(R.id.img_live_away);
            rlChallengeDate = (RelativeLayout) itemView.findViewById(R.id.rl_challenge_date);
            txtChallebgeDate = (TextView) itemView.findViewById(R.id.txt_challenge_date);

            Log.i(LOG_TAG, "Adding Listener");
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {

            // The listener is called with no null check, so setOnItemClickListener must run before
            // the user taps a card.
            myClickListener.onItemClick(getPosition(), v);
        }
    }
}
