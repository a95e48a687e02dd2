/*
 * Binds a list of ChallengeListModel challenges into RecyclerView rows, one row per list entry,
 * and turns taps on each row's controls into calls on a fragment. The constructor casts one
 * fragment to eight click interfaces and keeps the caller's list by reference, so addItem and
 * deleteItem edit that list and then notify the view. onBindViewHolder fills a row from its model
 * and from the signed-in user's name and picture in preferences. It then picks which action panels
 * show from the challenge status, the game and the score report, and starts a per-row countdown to
 * the challenge end. The holder keeps that countdown and its end in elapsed realtime: the timer
 * cancels itself once the row leaves the window, and onViewAttachedToWindow restarts it from the
 * time left.
 */
package chat.rocket.android.ub.challange;

import android.app.Activity;
import android.os.CountDownTimer;
import android.os.SystemClock;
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
import chat.rocket.android.ub.mybattle.ChallengeListModel;
import chat.rocket.android.ub.tournaments.CustomVolleyRequest;
import chat.rocket.android.ub.utility.AppConstant;
import chat.rocket.android.ub.utility.Utility;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
 * Holders are reused for other entries, so any view property that bind sets keeps its last value
 * until a later bind sets it again.
 */
public class ActiveChallengeRecyclerViewAdapter
        extends RecyclerView.Adapter<ActiveChallengeRecyclerViewAdapter.DataObjectHolder> {
    /**
     * All eight callback fields point at the same fragment object, each cast once in the
     * constructor.
     */
    ChatActiveClick mChatClick;
    CallClick mCallClick;
    AcceptClick mAcceptClick;
    CancelClick mCancelClick;
    ScoreReportClick mScoreReportClick;
    PlayClick mPlayClick;
    RuleClick mRuleClick;
    CopyClick mCopyClick;
    /**
     * Used only by the log line in the holder constructor.
     */
    private static String LOG_TAG = "MyRecyclerViewAdapter";
    /**
     * Holds the caller's list itself, not a copy, and row positions index it directly. A caller
     * that changes it must notify the adapter, as addItem and deleteItem do.
     */
    private ArrayList<ChallengeListModel> tournamentList;
    /**
     * Serves as the context for preference reads, color resources and the shared Volley image
     * loader.
     */
    Activity mContext;

    /**
     * Held per adapter instance, so the listener serves only this adapter's rows. It must be set
     * before any row is tapped, because the holder calls it without a null check.
     */
    private MyFriendClickListener myClickListener;

    /**
     * Holders read the field at tap time, so a later call also takes effect for rows already on
     * screen.
     */
    public void setOnItemClickListener(MyFriendClickListener myClickListener) {
        this.myClickListener = myClickListener;
    }

    /**
     * The fragment must implement all eight click interfaces. Otherwise the first failed cast
     * throws ClassCastException and no adapter is built.
     */
    public ActiveChallengeRecyclerViewAdapter(ArrayList<ChallengeListModel> myDataset, Activity context,
                                              Fragment fragment) {
        tournamentList = myDataset;
        mContext = context;
        mChatClick = (ChatActiveClick) fragment;
        mCallClick = (CallClick) fragment;
        mAcceptClick = (AcceptClick) fragment;
        mCancelClick = (CancelClick) fragment;
        mScoreReportClick = (ScoreReportClick) fragment;
        mPlayClick = (PlayClick) fragment;
        mRuleClick = (RuleClick) fragment;
        mCopyClick = (CopyClick) fragment;
    }

    /**
     * Passes parent with attachToRoot false, so the row gets RecyclerView layout params while
     * RecyclerView itself adds the view. viewType is ignored because every row uses the same
     * layout.
     */
    @Override
    public ActiveChallengeRecyclerViewAdapter.DataObjectHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.activechallenge_unit_view, parent, false);

        ActiveChallengeRecyclerViewAdapter.DataObjectHolder dataObjectHolder =
                new ActiveChallengeRecyclerViewAdapter.DataObjectHolder(view);
        return dataObjectHolder;
    }

    @Override
    public void onBindViewHolder(final ActiveChallengeRecyclerViewAdapter.DataObjectHolder holder, final int position) {
        // Setting lines are joined one per line, and a line starting with "Time" gets " Min"
        // added. For ["Time 10", "Mode X"] the text is "Time 10 Min \nMode X\n". An empty list
        // gives empty text.
        ArrayList<String> setText = tournamentList.get(position).getSettingList();

        String inst = "";
        for (int i = 0; i < setText.size(); i++) {
            if (setText.get(i).startsWith("Time")) {
                inst = inst + setText.get(i) + " Min \n";
            } else {
                inst = inst + setText.get(i) + "\n";
            }
        }
        Log.d("mcheck", "set " + inst);
        holder.txt_match_setting.setText(inst);

        // Instruction lines are joined by the same rule as the settings above.
        ArrayList<String> instructionTextwww = tournamentList.get(position).getInstructionList();

        String inststruct = "";
        for (int i = 0; i < instructionTextwww.size(); i++) {
            if (instructionTextwww.get(i).startsWith("Time")) {
                inststruct = inststruct + instructionTextwww.get(i) + " Min \n";
            } else {
                inststruct = inststruct + instructionTextwww.get(i) + "\n";
            }
        }
        Log.d("mcheck", "set " + inststruct);

        holder.txt_instruction.setText(inststruct);

        // The first player slot shows the opponent from the model. The second shows the signed-in
        // user, read from preferences on every bind.
        holder.txtScore.setText("Reported Score: " + tournamentList.get(position).getScore());
        holder.txtUsername.setText("@" + tournamentList.get(position).getOpponentName());
        String user_name = Utility.getStringFromPreferences(AppConstant.USER_NAME_KEY, mContext);
        holder.txtUsernameTwo.setText("@" + user_name);
        // Only this game id hides the game id, network id and copy icon. Other games show them.
        if (tournamentList.get(position).getGameId().equals("12217")) {
            holder.txtGameId.setVisibility(View.GONE);
            holder.txtNetworkId.setVisibility(View.GONE);
            holder.imgCopy.setVisibility(View.GONE);

        } else {
            holder.txtGameId.setVisibility(View.VISIBLE);
            holder.txtNetworkId.setVisibility(View.VISIBLE);
            holder.imgCopy.setVisibility(View.VISIBLE);
        }
        // Selecting the ip/port and network id views lets their single-line text scroll as a
        // marquee when the layout uses that ellipsize mode.
        holder.txtIpPort.setText("Ip Port: " + tournamentList.get(position).getIpport());
        holder.txtIpPort.setSelected(true);
        holder.txtGameId.setText("Game id: ");
        holder.txtNetworkId.setText("" + tournamentList.get(position).getNetworkId());
        holder.txtNetworkId.setSelected(true);
        // Only these three status strings set the dot. Any other value clears it.
        if (tournamentList.get(position).getOpponantOnlineStatus().equals("online")) {
            holder.imgOnlineAwayOffline.setImageResource(R.drawable.green_dot_avilable);
        } else if (tournamentList.get(position).getOpponantOnlineStatus().equals("away")) {
            holder.imgOnlineAwayOffline.setImageResource(R.drawable.away_yellow_dot);
        } else if (tournamentList.get(position).getOpponantOnlineStatus().equals("offline")) {
            holder.imgOnlineAwayOffline.setImageResource(R.drawable.offline_gry_dot);
        } else {
            holder.imgOnlineAwayOffline.setImageDrawable(null);
        }

        // The static type CircularNetworkImageView selects the first loadImage overload, so the
        // avatar placeholder and error image are set again on each bind.
        loadImage(holder.imgGame, tournamentList.get(position).getOpponentPic());
        String user_image = Utility.getStringFromPreferences(AppConstant.USER_IMAGE_KEY, mContext);
        loadImage(holder.imgPlayerTwo, user_image);
        // Accept and cancel are hidden on every bind, and no later step in bind shows them again.
        holder.rlAccept.setVisibility(View.GONE);
        holder.rlCancel.setVisibility(View.GONE);

        // A match worth of exactly "0" shows as free. Any other worth shows the prize field, not
        // the worth.
        if (tournamentList.get(position).getMatchWorth().equals("0")) {
            holder.txtPrice.setText(" FREE");
        } else {
            holder.txtPrice.setText(" ₹ " + tournamentList.get(position).getPrize());
        }

        // end and current are seconds, as the later multiplications by 1000 for the timer and the
        // date show. current comes from the model, not the device clock, so time left is measured
        // against the model's own current time.
        long end = tournamentList.get(position).getEndTime();
        long current = tournamentList.get(position).getCurrentTime();

        Log.d("check", "end     " + end);
        Log.d("check", "current " + current);

        CharSequence relaTime = DateUtils.getRelativeTimeSpanString(end, current, 0);
        String exp = relaTime.toString();
        // diff is the number of seconds left. For diff = 3725: hours = 3725/3600 = 1, minutes =
        // (3725/60)%60 = 62%60 = 2, seconds = 3725%60 = 5. That gives "1h 2m 5s", and the timer
        // gets 3725000 ms. A negative diff gives negative or zero parts.
        long diff = end - current;
        int hours = (int) (diff / (60 * 60));
        int minutes = (int) (diff / 60) % 60;
        int seconds = (int) diff % 60;
        holder.txtExpire.setText(hours + "h " + minutes + "m " + seconds + "s");

        // a recycled holder may still run the countdown of its previous item
        if (holder.countDownTimer != null) {
            holder.countDownTimer.cancel();
        }
        // startCountDown stores the new timer and its end in the holder. When diff is zero or
        // less, CountDownTimer finishes at once without a tick, so the text set just above stays.
        holder.startCountDown(diff * 1000);
        // Each listener passes the holder's adapter position at click time to the fragment
        // callback.
        holder.rlChat.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The position is read at tap time because addItem and deleteItem notify
                        // single-item changes and don't rebind the other rows, so the position
                        // captured at bind can be stale. NO_POSITION means the row is being
                        // removed or has a pending update, and the tap is then dropped.
                        int pos = holder.getAdapterPosition();
                        if (pos != RecyclerView.NO_POSITION)
                            mChatClick.chatActiveClick(pos);
                    }
                }
        );
        holder.rlPhone.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        int pos = holder.getAdapterPosition();
                        if (pos != RecyclerView.NO_POSITION)
                            mCallClick.callClick(pos);
                    }
                }
        );
        holder.rlAccept.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        int pos = holder.getAdapterPosition();
                        if (pos != RecyclerView.NO_POSITION)
                            mAcceptClick.acceptClick(pos);
                    }
                }
        );
        holder.rlCancel.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        int pos = holder.getAdapterPosition();
                        if (pos != RecyclerView.NO_POSITION)
                            mCancelClick.cancelClick(pos);
                    }
                }
        );
        holder.rlScore.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        int pos = holder.getAdapterPosition();
                        if (pos != RecyclerView.NO_POSITION)
                            mScoreReportClick.scoreReportClick(pos);
                    }
                }
        );
        holder.rlPlayMatch.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        int pos = holder.getAdapterPosition();
                        if (pos != RecyclerView.NO_POSITION)
                            mPlayClick.playClick(pos);
                    }
                }
        );
        // The copy icon keeps its listener even when the game id check hides it; a view set to
        // GONE receives no taps.
        holder.imgCopy.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        int pos = holder.getAdapterPosition();
                        if (pos != RecyclerView.NO_POSITION)
                            mCopyClick.copyClick(pos);
                    }
                }
        );
        String startdate = getDateCurrentTimeZone(tournamentList.get(position).getEndTime());

        // The arbitration text shows only when the model's flag is exactly the string "true".
        if (tournamentList.get(position).getArbitration().equals("true")) {
            holder.txt_arbitration.setVisibility(View.VISIBLE);
        } else {
            holder.txt_arbitration.setVisibility(View.GONE);
        }

        // Phone is made visible by default on every bind and is hidden again only in the complete
        // branch.
        holder.rlPhone.setVisibility(View.VISIBLE);

        // status complete

        if (tournamentList.get(position).getStatus().equals("complete")) {
            // A finished challenge hides every action panel, the ip/port row and the countdown,
            // and shows the reported score with the result.
            holder.rlScore.setVisibility(View.GONE);
            holder.rlJoinServer.setVisibility(View.GONE);
            holder.rlPlayMatch.setVisibility(View.GONE);
            holder.rlExpire.setVisibility(View.GONE);
            holder.rlPhone.setVisibility(View.GONE);
            holder.rlScoreWinLoss.setVisibility(View.VISIBLE);
            holder.rlIpPort.setVisibility(View.GONE);
            holder.txtScore.setVisibility(View.VISIBLE);

            // The result counts as a loss only when the winner id equals the opponent id. Any
            // other winner, an empty one included, counts as a win. Both result rows and both
            // score texts are colored to match.
            if (tournamentList.get(position).getOpponentId().equals(tournamentList.get(position).getWinner())) {
                holder.txtWinLoss.setText(" (You lost)");
                holder.txtWinLoss.setTextColor(mContext.getResources().getColor(R.color.red));
                holder.txtScore.setTextColor(mContext.getResources().getColor(R.color.red));
                holder.txtOppWinLoss.setText(" (You lost)");
                holder.txtOppWinLoss.setTextColor(mContext.getResources().getColor(R.color.red));
                holder.txtOppScore.setTextColor(mContext.getResources().getColor(R.color.red));
            } else {
                holder.txtWinLoss.setText(" (You win!)");
                holder.txtWinLoss.setTextColor(mContext.getResources().getColor(R.color.green));
                holder.txtScore.setTextColor(mContext.getResources().getColor(R.color.green));
                holder.txtOppWinLoss.setText(" (You win!)");
                holder.txtOppWinLoss.setTextColor(mContext.getResources().getColor(R.color.green));
                holder.txtOppScore.setTextColor(mContext.getResources().getColor(R.color.green));
            }
        }
        // state awaiting_review

        else if (tournamentList.get(position).getStatus().equals("awaiting_review") &&
                (tournamentList.get(position).getScoreReported().equals("true"))) {

            // When the score is reported and the challenge awaits review, the actions and the
            // countdown hide. The result text follows the same winner rule as a finished
            // challenge.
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
                holder.txtOppWinLoss.setText(" (You lost)");
            } else {
                holder.txtWinLoss.setText(" (You win!)");
                holder.txtOppWinLoss.setText(" (You win!)");
            }
        } else if (tournamentList.get(position).getStatus().equals("awaiting_review") &&
                tournamentList.get(position).getScoreReported().equals("false")
        ) {

            // With no score reported yet, the game picks the action shown. A name containing
            // either of the two names shows join-server and ip/port, the special game id shows
            // play, and any other game shows score report. The name test runs first, so a matching
            // name wins over the id.
            if (tournamentList.get(position).getGame().contains("Counter Strike") ||
                    (tournamentList.get(position).getGame().contains("CS:GO"))) {

                holder.rlJoinServer.setVisibility(View.VISIBLE);
                holder.rlIpPort.setVisibility(View.VISIBLE);
                holder.rlScore.setVisibility(View.GONE);
                holder.rlPlayMatch.setVisibility(View.GONE);

            } else if (tournamentList.get(position).getGameId().equals("12217")) {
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
            // The score rows and the countdown show whichever game matched. The score-report
            // checks after the status chain can still hide the own result row.
            holder.txtScore.setVisibility(View.VISIBLE);
            holder.rlScoreWinLoss.setVisibility(View.VISIBLE);
            holder.rlScoreWinLoss.setVisibility(View.VISIBLE);
            holder.txtScore.setVisibility(View.VISIBLE);
            holder.rlExpire.setVisibility(View.VISIBLE);

            if (tournamentList.get(position).getOpponentId().equals(tournamentList.get(position).getWinner())) {
                holder.txtWinLoss.setText(" (You lost)");
                holder.txtOppWinLoss.setText(" (You lost)");
            } else {
                holder.txtWinLoss.setText(" (You win!)");
                holder.txtOppWinLoss.setText(" (You win!)");
            }
        }

        // status underway

        else if (tournamentList.get(position).getStatus().equals("underway")) {

            // Underway uses the same game choice as the unreported review case, but hides the
            // score and result rows and keeps the countdown showing.
            if (tournamentList.get(position).getGame().contains("Counter Strike") ||
                    (tournamentList.get(position).getGame().contains("CS:GO"))) {

                holder.rlJoinServer.setVisibility(View.VISIBLE);
                holder.rlScore.setVisibility(View.GONE);
                holder.rlIpPort.setVisibility(View.VISIBLE);
                holder.rlPlayMatch.setVisibility(View.GONE);

            } else if (tournamentList.get(position).getGameId().equals("12217")) {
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
            holder.rlScoreWinLoss.setVisibility(View.GONE);
            holder.txtScore.setVisibility(View.GONE);
            holder.rlExpire.setVisibility(View.VISIBLE);
        } else if (tournamentList.get(position).getStatus().equals("pending")) {

        }

        // These checks run after the status chain and override it. If the user has not reported
        // but the score is not the string "false", that score is shown as the opponent's report
        // and the own result row is hidden. If the user has reported, the opponent row hides. A
        // reported value other than "true" or "false" leaves the opponent row as it was.
        if (tournamentList.get(position).getScoreReported().equals("false")
                && !(tournamentList.get(position).getScore().equals("false"))) {
            holder.rl_oppreport_win_loss.setVisibility(View.VISIBLE);
            holder.txtOppScore.setText("Opponent Reported Score: " + tournamentList.get(position).getScore());
            holder.rlScoreWinLoss.setVisibility(View.GONE);
        } else if (tournamentList.get(position).getScoreReported().equals("false")) {
            holder.rl_oppreport_win_loss.setVisibility(View.GONE);
        }

        if (tournamentList.get(position).getScoreReported().equals("true")) {
            holder.rl_oppreport_win_loss.setVisibility(View.GONE);
        }
    }

    /**
     * The item is inserted at index, the position the adapter is told about.
     */
    public void addItem(ChallengeListModel dataObj, int index) {
        // index must be between 0 and the list size inclusive. Otherwise ArrayList throws before
        // the adapter is notified.
        tournamentList.add(index, dataObj);
        notifyItemInserted(index);
    }

    /**
     * index must name an existing item. Later rows shift up without a rebind, and their listeners
     * find the new position at tap time.
     */
    public void deleteItem(int index) {
        tournamentList.remove(index);
        notifyItemRemoved(index);
    }

    @Override
    public int getItemCount() {
        // Rows map one to one to list entries.
        return tournamentList.size();
    }

    /**
     * This also runs right after a fresh bind, restarting the timer with nearly the full time.
     */
    @Override
    public void onViewAttachedToWindow(ActiveChallengeRecyclerViewAdapter.DataObjectHolder holder) {
        super.onViewAttachedToWindow(holder);
        // the countdown stops itself while the row is off the window, so run it again here
        if (holder.countDownTimer != null) {
            holder.countDownTimer.cancel();
            holder.startCountDown(holder.countDownEnd - SystemClock.elapsedRealtime());
        }
    }

    /**
     * The whole row is clickable and is routed to this adapter's listener with the holder's
     * position at click time.
     */
    public class DataObjectHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener {
        /**
         * Views are looked up once in the constructor and reused for every entry the holder shows.
         */
        TextView txtUsername, txtUsernameTwo, txtPrice, txtExpire, txtGameId, txtNetworkId, txtScore, txtWinLoss, txtIpPort;
        TextView txtOppScore, txtOppWinLoss;
        TextView txt_match_setting;
        TextView txt_arbitration;
        TextView txt_instruction;
        CircularNetworkImageView imgGame, imgPlayerTwo;
        RelativeLayout rlProfile, rlChat, rlExpire, rlPhone, rlScoreWinLoss, rl_oppreport_win_loss, rlIpPort;
        RelativeLayout rlAccept, rlCancel, rlScore, rlJoinServer, rlPlayMatch;
        ImageView imgCopy;
        ImageView imgChat, imgOnlineAwayOffline;
        Animation animBlink;
        /**
         * The row's running timer, null until the first bind. Bind and attach cancel it before
         * replacing it.
         */
        CountDownTimer countDownTimer;
        /**
         * Elapsed realtime at which the countdown ends, so a row back on the window goes on from
         * the time left.
         */
        long countDownEnd;

        /**
         * Counts millis down, ticking each second; the timer stops itself once the row is off the
         * window.
         */
        void startCountDown(long millis) {
            // elapsedRealtime ignores wall-clock changes, so the stored end stays valid if the
            // device clock is changed.
            countDownEnd = SystemClock.elapsedRealtime() + millis;
            // Ticks run on the looper of the thread that starts the timer, which here is the main
            // thread through bind or attach, so the text view can be set directly.
            countDownTimer = new CountDownTimer(millis, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // A detached row has no window token. Cancelling here stops updates to an
                    // off-screen view, and attach later starts a fresh timer.
                    if (itemView.getWindowToken() == null) {
                        cancel();
                        return;
                    }
                    // Hours are not wrapped, as in the text set at bind. 90000000 ms left gives
                    // "25h 0m 0s", and 3725000 ms gives "1h 2m 5s".
                    int seconds = (int) (millisUntilFinished / 1000) % 60;
                    int minutes = (int) ((millisUntilFinished / (1000 * 60)) % 60);
                    int hours = (int) (millisUntilFinished / (1000 * 60 * 60));
                    txtExpire.setText(String.format("%d:%d:%d", hours, minutes, seconds));
                    txtExpire.setText(hours + "h " + minutes + "m " + seconds + "s");
                }

                // Nothing runs at the end, so the text keeps the value of the last tick.
                @Override
                public void onFinish() {
                }
            }.start();
        }

        /**
         * Each view is found once by id. findViewById returns null for an id not in the row
         * layout, and the first use of that field would then throw.
         */
        public DataObjectHolder(View itemView) {
            super(itemView);
            txt_match_setting = (TextView) itemView.findViewById(R.id.txt_match_setting);
            txt_instruction = (TextView) itemView.findViewById(R.id.txt_instruction);
            imgGame = (CircularNetworkImageView) itemView.findViewById(R.id.img_game);
            imgPlayerTwo = (CircularNetworkImageView) itemView.findViewById(R.id.img_player_two);
            txtUsername = (TextView) itemView.findViewById(R.id.txt_user_name);
            txtUsernameTwo = (TextView) itemView.findViewById(R.id.txt_user_name_two);
            txtPrice = (TextView) itemView.findViewById(R.id.txt_price);
            txtExpire = (TextView) itemView.findViewById(R.id.txt_expire);
            txtGameId = (TextView) itemView.findViewById(R.id.txt_game_id_as_text);
            txtNetworkId = (TextView) itemView.findViewById(R.id.txt_network_id);
            txtScore = (TextView) itemView.findViewById(R.id.txt_score);
            txtWinLoss = (TextView) itemView.findViewById(R.id.txt_win_loss);
            txtOppScore = (TextView) itemView.findViewById(R.id.txt_oppscore);
            txtOppWinLoss = (TextView) itemView.findViewById(R.id.txt_oppwin_loss);
            txt_arbitration = (TextView) itemView.findViewById(R.id.txt_arbitration);
            txtIpPort = (TextView) itemView.findViewById(R.id.txt_ipport);
            rlAccept = (RelativeLayout) itemView.findViewById(R.id.rl_accept);
            rlCancel = (RelativeLayout) itemView.findViewById(R.id.rl_cancel);
            rlScore = (RelativeLayout) itemView.findViewById(R.id.rl_score_report);
            rlJoinServer = (RelativeLayout) itemView.findViewById(R.id.rl_join_server);
            rlPlayMatch = (RelativeLayout) itemView.findViewById(R.id.rl_play_match);
            imgCopy = (ImageView) itemView.findViewById(R.id.img_copy_to_clipboard);
            rlProfile = (RelativeLayout) itemView.findViewById(R.id.rl_profile);
            rlChat = (RelativeLayout) itemView.findViewById(R.id.rl_chat);
            rlExpire = (RelativeLayout) itemView.findViewById(R.id.rl_expire);
            rlExpire = (RelativeLayout) itemView.findViewById(R.id.rl_expire);
            rlPhone = (RelativeLayout) itemView.findViewById(R.id.rl_phone);
            rlScoreWinLoss = (RelativeLayout) itemView.findViewById(R.id.rl_report_win_loss);
            rl_oppreport_win_loss = (RelativeLayout) itemView.findViewById(R.id.rl_oppreport_win_loss);
            rlIpPort = (RelativeLayout) itemView.findViewById(R.id.rl_ipport);
            imgChat = (ImageView) itemView.findViewById(R.id.img_chat);
            imgOnlineAwayOffline = (ImageView) itemView.findViewById(R.id.img_live_away);
            Log.i(LOG_TAG, "Adding Listener");
            // Taps on the row itself, outside child views that take their own clicks, go to
            // onClick below.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            myClickListener.onItemClick(getPosition(), v);
        }
    }

    /**
     * Implemented by whoever calls setOnItemClickListener. It receives the tapped row's position
     * and the row view.
     */
    public interface MyFriendClickListener {
        public void onItemClick(int position, View v);
    }

    /**
     * An empty url shows the default avatar instead. url must not be null. The default avatar is
     * used while loading and on error.
     */
    private void loadImage(CircularNetworkImageView imageView, String url) {
        imageView.setDefaultImageResId(R.drawable.default_user_avatar);
        imageView.setErrorImageResId(R.drawable.default_user_avatar);
        if (url.equals("")) {
            imageView.setImageUrl(null, CustomVolleyRequest.getInstance(mContext).getImageLoader());
            return;
        }
        ImageLoader imageLoader = CustomVolleyRequest.getInstance(mContext).getImageLoader();
        imageView.setImageUrl(url, imageLoader);
    }

    /**
     * For any NetworkImageView, an empty url returns without touching the view, so it keeps its
     * previous image. Otherwise the image is requested with white as the loading and error color,
     * and setImageUrl binds the view to the same url through the same loader.
     */
    private void loadImage(NetworkImageView imageView, String url) {
        if (url.equals(""))
            return;
        ImageLoader imageLoader = CustomVolleyRequest.getInstance(mContext).getImageLoader();
        imageLoader.get(url, ImageLoader.getImageListener(imageView, R.color.white,
                R.color.white));
        imageView.setImageUrl(url, imageLoader);
    }

    /**
     * timestamp is in seconds. The default zone's offset at that instant is added, and the result
     * is formatted as GMT, so the printed wall time is local time. With a +2 h zone, 10:00 GMT
     * prints as 12:00 PM. Any exception gives an empty string.
     */
    public String getDateCurrentTimeZone(long timestamp) {
        try {
            Calendar calendar = Calendar.getInstance();
            TimeZone tz = TimeZone.getDefault();
            calendar.setTimeInMillis(timestamp * 1000);
            calendar.add(Calendar.MILLISECOND, tz.getOffset(calendar.getTimeInMillis()));
            // Day and month names follow the device's default locale, and hh with a gives a
            // 12-hour clock.
            SimpleDateFormat sdf = new SimpleDateFormat("EEE, dd MMM hh:mm a");
            sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
            Date currenTimeZone = calendar.getTime();
            return sdf.format(currenTimeZone);
        } catch (Exception e) {
        }
        return "";
    }

    /**
     * Each click interface is implemented by the fragment passed to the constructor. Each receives
     * the adapter position at click time.
     */
    public interface ChatActiveClick {
        void chatActiveClick(int position);
    }

    public interface CallClick {
        void callClick(int position);
    }

    public interface AcceptClick {
        void acceptClick(int position);
    }

    public interface CancelClick {
        void cancelClick(int position);
    }

    public interface ScoreReportClick {
        void scoreReportClick(int position);
    }

    public interface PlayClick {
        void playClick(int position);
    }

    public interface RuleClick {
        void ruleClick(int position);
    }

    public interface CopyClick {
        void copyClick(int position);
    }
}
