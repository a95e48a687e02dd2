/*
 * Binds a list of ChallengerTournamentModel entries to RecyclerView rows, each showing team size,
 * prize, fee, two player cards, a platform icon and a settings text. The hosting fragment, passed
 * to the constructor, receives play-now, stop and setting taps by row position, while a
 * MyTournamentClickListener set separately receives taps on the whole row. Many model fields use
 * the string "false" to mark an absent value, and onBindViewHolder turns that into a hidden view.
 * Because holders are recycled, onBindViewHolder resets the button states first, then chooses them
 * from playerone_id and finally from match_status, so the match_status check has the last word.
 * addItem and deleteItem change the list the caller passed in and notify the RecyclerView of that
 * one position.
 */
package chat.rocket.android.ub.game;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import chat.rocket.android.R;
import chat.rocket.android.ub.chat.CircularNetworkImageView;
import chat.rocket.android.ub.tournaments.CustomVolleyRequest;
import chat.rocket.android.ub.utility.AppConstant;
import chat.rocket.android.ub.utility.Utility;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class ChallengerTourRecyclerViewAdapterNew extends RecyclerView.Adapter<ChallengerTourRecyclerViewAdapterNew.DataObjectHolder> {
    private static final String LOG_TAG = "MyRecyclerViewAdapter";
    private final ArrayList<ChallengerTournamentModel> tournamentList;
    /**
     * Used for the blink animation, the stored user id read from preferences and the image loader,
     * so it must be non-null before any row is bound.
     */
    Activity mContext;
    /**
     * Held per adapter instance, so the listener serves only this adapter's rows. It must be set
     * before a row is clicked, because DataObjectHolder.onClick calls it with no null check.
     */
    private MyTournamentClickListener myClickListener;
    /**
     * All three handlers refer to the same fragment object, cast once in the constructor.
     */
    JoinNowClick joinNowClick;
    StopClick stopClick;
    SettingClick settingClick;

    /**
     * Keeps the caller's list object itself, so edits made through addItem and deleteItem also
     * show in the caller's list. The fragment must implement JoinNowClick, StopClick and
     * SettingClick, or one of the three casts throws ClassCastException when the adapter is built.
     */
    public ChallengerTourRecyclerViewAdapterNew(ArrayList<ChallengerTournamentModel> tournamentList, Activity context, Fragment fragment) {
        this.tournamentList = tournamentList;
        this.mContext = context;
        joinNowClick = (JoinNowClick) fragment;
        stopClick = (StopClick) fragment;
        settingClick = (SettingClick) fragment;
    }

    public interface MyTournamentClickListener {
        void onItemClick(int position, View v);
    }

    /**
     * Receives the row position when the play-now area is tapped; the position can be
     * RecyclerView.NO_POSITION (-1) if the row is no longer bound to a list entry.
     */
    public interface JoinNowClick {
        void onJoinNowClick(int position);
    }

    public interface StopClick {
        void onStopClick(int position);
    }

    public interface SettingClick {
        void onSettingClick(int position);
    }

    public void setOnItemClickListener(MyTournamentClickListener myClickListener) {
        this.myClickListener = myClickListener;
    }

    @Override
    public ChallengerTourRecyclerViewAdapterNew.DataObjectHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view itself; parent is passed
        // only so the layout's size parameters resolve.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.challengertournament_recycler_view_item_new, parent, false);
        ChallengerTourRecyclerViewAdapterNew.DataObjectHolder dataObjectHolder = new ChallengerTourRecyclerViewAdapterNew.DataObjectHolder(v);
        return dataObjectHolder;
    }

    /**
     * Turns a timestamp in seconds into a two-digit day of the month in the device's default time
     * zone; for example 86400 is 2 January 1970 in UTC, giving "02".
     */
    private String date(long timestamp) {
        Date date = new Date(timestamp * 1000L); // *1000 is to convert seconds to milliseconds
        SimpleDateFormat sdf = new SimpleDateFormat("dd"); // the format of your date
        String formattedDate = sdf.format(date);
        return formattedDate;
    }

    /**
     * Works like date but yields the two-digit month, so 86400 gives "01" in UTC.
     */
    private String month(long timestamp) {
        Date date = new Date(timestamp * 1000L); // *1000 is to convert seconds to milliseconds
        SimpleDateFormat sdf = new SimpleDateFormat("MM"); // the format of your date
        String formattedDate = sdf.format(date);
        return formattedDate;
    }

    @Override
    public void onBindViewHolder(final DataObjectHolder holder, final int position) {
        // Team size, prize and fee are shown as the model's strings; prize and fee get the U+20B9
        // rupee sign in front, so a prize of "500" shows as the sign followed by 500.
        holder.txt_teamsize.setText(tournamentList.get(position).getTeam_size());
        holder.txt_prize.setText("\u20B9" + "" + tournamentList.get(position).getPrize());
        holder.txt_fee.setText("\u20B9" + "" + tournamentList.get(position).getFee());

        if (tournamentList.get(position).getPlayerone_id().equals("false")) {

        } else {

        }

        if (tournamentList.get(position).getPlayerone_id().equals("false")) {
            holder.ll_player_one.setVisibility(View.VISIBLE);

        } else {
            holder.ll_player_one.setVisibility(View.VISIBLE);
        }

        if (tournamentList.get(position).getPlayertwo_id().equals("false")) {
            holder.ll_player_two.setVisibility(View.VISIBLE);
            if (tournamentList.get(position).getPlayerone_id().equals("false")) {

            } else {
                holder.ll_player_two.setVisibility(View.VISIBLE);
            }

        } else {
            holder.ll_player_two.setVisibility(View.VISIBLE);
        }

        // The blink animation is started on every bind, whether or not txt_finding_match ends up
        // visible below.
        Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.blink);
        holder.txt_finding_match.startAnimation(animation);

        //match_status
        holder.rlPlayNow.setVisibility(View.VISIBLE);
        holder.rlStop.setVisibility(View.GONE);
        holder.txt_finding_match.setVisibility(View.GONE);

        // A recycled holder may still show the previous row's stop state, so the defaults above
        // are applied first. When playerone_id is "false" the row offers play-now; when it equals
        // the logged-in user's id read from preferences as an int, for example "42" for id 42, it
        // offers stop and the finding-match label instead. Any other id keeps the defaults.
        if (tournamentList.get(position).getPlayerone_id().equals("false")) {
            holder.rlPlayNow.setVisibility(View.VISIBLE);
            holder.rlStop.setVisibility(View.GONE);
            holder.txt_finding_match.setVisibility(View.GONE);
        } else if (tournamentList.get(position).getPlayerone_id().equals("" + Utility.getIntFromPreferences(AppConstant.USER_ID_KEY, mContext))) {
            holder.rlPlayNow.setVisibility(View.GONE);
            holder.rlStop.setVisibility(View.VISIBLE);
            holder.txt_finding_match.setVisibility(View.VISIBLE);
        }

        // Player one's card is filled before its visibility is decided, and a "false" display name
        // or login hides that view, so a login of "false" never shows as "@false". The avatar
        // falls back to default_user_avatar when the URL is empty.
        loadImage(holder.img_player_one, tournamentList.get(position).getPlayerone_image());
        holder.txt_name_one.setText(tournamentList.get(position).getPlayerone_display_name());

        holder.txt_username_one.setText("@" + tournamentList.get(position).getPlayerone_login());

        holder.txt_id_one.setText(tournamentList.get(position).getPlayerone_NetworkId());

        if (tournamentList.get(position).getPlayerone_display_name().equals("false")) {
            holder.txt_name_one.setVisibility(View.GONE);
        } else {
            holder.txt_name_one.setVisibility(View.VISIBLE);
        }
        if (tournamentList.get(position).getPlayerone_login().equals("false")) {
            holder.txt_username_one.setVisibility(View.GONE);
        } else {
            holder.txt_username_one.setVisibility(View.VISIBLE);
        }
        if (tournamentList.get(position).getPlayerone_NetworkId().equals("false")) {
            holder.txt_id_one.setVisibility(View.GONE);
        } else {
            holder.txt_id_one.setVisibility(View.GONE);
        }

        // Player two's card is filled the same way as player one's, from the playertwo fields.
        loadImage(holder.img_player_two, tournamentList.get(position).getPlayertwo_image());
        holder.txt_name_two.setText(tournamentList.get(position).getPlayertwo_display_name());

        holder.txt_username_two.setText("@" + tournamentList.get(position).getPlayertwo_login());

        holder.txt_id_two.setText(tournamentList.get(position).getPlayertwo_NetworkId());

        if (tournamentList.get(position).getPlayertwo_display_name().equals("false")) {
            holder.txt_name_two.setVisibility(View.GONE);
        } else {
            holder.txt_name_two.setVisibility(View.VISIBLE);
        }
        if (tournamentList.get(position).getPlayertwo_login().equals("false")) {
            holder.txt_username_two.setVisibility(View.GONE);
        } else {
            holder.txt_username_two.setVisibility(View.VISIBLE);
        }
        if (tournamentList.get(position).getPlayertwo_NetworkId().equals("false")) {
            holder.txt_id_two.setVisibility(View.GONE);
        } else {
            holder.txt_id_two.setVisibility(View.GONE);
        }

        loadImage(holder.img_platform, tournamentList.get(position).getPlatform_image());
        // Joins the settings into one string with a newline after each entry, so ["A", "B"]
        // becomes "A\nB\n" and an empty list gives "". Each entry is cast to String, and a null
        // list throws at size().
        ArrayList setting = tournamentList.get(position).getSettingList();
        String list = "";
        for (int x = 0; x < setting.size(); x++) {
            list = list + (String) setting.get(x) + "\n";
        }
        holder.txt_setting.setText(list);

        // These handlers report the row's current adapter position at click time.
        holder.rlPlayNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                joinNowClick.onJoinNowClick(holder.getAdapterPosition());
            }
        });

        holder.rlStop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stopClick.onStopClick(holder.getAdapterPosition());
            }
        });

        holder.rl_setting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                settingClick.onSettingClick(holder.getAdapterPosition());
            }
        });

        // onOff decides whether the settings text shows; values other than "on" and "off" leave
        // the visibility the recycled view already had, and a null onOff throws.
        if (tournamentList.get(position).getOnOff().equals("off")) {
            holder.txt_setting.setVisibility(View.GONE);
        } else if (tournamentList.get(position).getOnOff().equals("on")) {
            holder.txt_setting.setVisibility(View.VISIBLE);
        }
        // Runs after the play/stop choice so that a "Live" match hides play-now, stop and
        // finding-match whatever the player ids said. An empty status hides the live views; any
        // other status leaves them as the holder had them, and a null status throws.
        if (tournamentList.get(position).getMatch_status().equals("Live")) {
            holder.txt_go_to_my_matches_to_play.setVisibility(View.VISIBLE);
            holder.txt_live.setVisibility(View.VISIBLE);
            holder.ll_btn.setVisibility(View.VISIBLE);

            holder.rlPlayNow.setVisibility(View.GONE);
            holder.rlStop.setVisibility(View.GONE);
            holder.txt_finding_match.setVisibility(View.GONE);
        } else if (tournamentList.get(position).getMatch_status().equals("")) {
            holder.txt_go_to_my_matches_to_play.setVisibility(View.GONE);
            holder.txt_live.setVisibility(View.GONE);
            holder.ll_btn.setVisibility(View.VISIBLE);
        }
    }

    /**
     * index must lie between 0 and the list size inclusive, or List.add throws
     * IndexOutOfBoundsException before the RecyclerView is notified.
     */
    public void addItem(ChallengerTournamentModel dataObj, int index) {
        tournamentList.add(index, dataObj);
        notifyItemInserted(index);
    }

    /**
     * Removes by position, so index must be a valid position; the RecyclerView is told only about
     * that one removed row.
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
     * Finds every row view once when the holder is created, so onBindViewHolder only sets content
     * and visibility. The whole item view sends its taps to onClick below.
     */
    public class DataObjectHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        LinearLayout ll_player_one;
        CircularNetworkImageView img_player_one;
        TextView txt_name_one;
        TextView txt_username_one;
        TextView txt_id_one;

        LinearLayout ll_player_two;
        CircularNetworkImageView img_player_two;
        TextView txt_name_two;
        TextView txt_username_two;
        TextView txt_id_two;

        NetworkImageView img_platform;

        TextView txt_teamsize;
        TextView txt_prize;
        TextView txt_fee;

        TextView txt_setting;

        RelativeLayout rlPlayNow;
        RelativeLayout rlStop;

        TextView txt_go_to_my_matches_to_play;

        LinearLayout ll_btn;
        TextView txt_live;
        TextView txt_finding_match;
        RelativeLayout rl_setting;

        public DataObjectHolder(View itemView) {
            super(itemView);
            ll_player_one = (LinearLayout) itemView.findViewById(R.id.ll_player_one);
            img_player_one = (CircularNetworkImageView) itemView.findViewById(R.id.img_player_one);
            txt_name_one = (TextView) itemView.findViewById(R.id.txt_name_one);
            txt_username_one = (TextView) itemView.findViewById(R.id.txt_username_one);
            txt_id_one = (TextView) itemView.findViewById(R.id.txt_id_one);

            ll_player_two = (LinearLayout) itemView.findViewById(R.id.ll_player_two);
            img_player_two = (CircularNetworkImageView) itemView.findViewById(R.id.img_player_two);
            txt_name_two = (TextView) itemView.findViewById(R.id.txt_name_two);
            txt_username_two = (TextView) itemView.findViewById(R.id.txt_username_two);
            txt_id_two = (TextView) itemView.findViewById(R.id.txt_id_two);

            img_platform = (NetworkImageView) itemView.findViewById(R.id.img_platform);

            txt_teamsize = (TextView) itemView.findViewById(R.id.txt_teamsize);
            txt_prize = (TextView) itemView.findViewById(R.id.txt_prize);
            txt_fee = (TextView) itemView.findViewById(R.id.txt_fee);

            txt_setting = (TextView) itemView.findViewById(R.id.txt_setting);

            rlPlayNow = (RelativeLayout) itemView.findViewById(R.id.rl_play_now);
            rlStop = (RelativeLayout) itemView.findViewById(R.id.rl_stop);

            txt_go_to_my_matches_to_play = (TextView) itemView.findViewById(R.id.txt_go_to_my_matches_to_play);

            ll_btn = (LinearLayout) itemView.findViewById(R.id.ll_btn);
            txt_live = (TextView) itemView.findViewById(R.id.txt_live);
            txt_finding_match = (TextView) itemView.findViewById(R.id.txt_finding_match);
            rl_setting = (RelativeLayout) itemView.findViewById(R.id.rl_setting);

            Log.i(LOG_TAG, "Adding Listener");
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Reports the holder's position at click time through this adapter's listener.
            myClickListener.onItemClick(getPosition(), v);
        }
    }

    /**
     * Loads the platform icon through the shared Volley image loader, with the default tournament
     * icon shown while loading and on error. An empty URL shows the default icon instead of the
     * view's current image. A null URL throws.
     */
    private void loadImage(NetworkImageView imgv, String url) {
        ImageLoader imageLoader = CustomVolleyRequest.getInstance(mContext).getImageLoader();
        imgv.setDefaultImageResId(R.drawable.default_game_tournament_icon);
        imgv.setErrorImageResId(R.drawable.default_game_tournament_icon);
        if (url.equals("")) {
            imgv.setImageUrl(null, imageLoader);
            return;
        }
        imgv.setImageUrl(url, imageLoader);//game icon
    }

    /**
     * Works like the NetworkImageView overload but for avatars, with default_user_avatar as
     * placeholder and error image. Besides an empty URL, one fixed default-profile URL is also
     * cleared, so that avatar shows the local default instead of being downloaded. Every URL is
     * logged first.
     */
    private void loadImage(CircularNetworkImageView imgv, String url) {
        Log.d("check", "url " + url);
        ImageLoader imageLoader = CustomVolleyRequest.getInstance(mContext).getImageLoader();
        imgv.setDefaultImageResId(R.drawable.default_user_avatar);
        imgv.setErrorImageResId(R.drawable.default_user_avatar);
        if (url.equals("")) {
            imgv.setImageUrl(null, imageLoader);
            return;
        }

        if (url.equals("https://cdn.example/wp-content/themes/blackfyre/img/defaults/default-profile.jpg")) {
            imgv.setImageUrl(null, imageLoader);
            return;
        }

        imgv.setImageUrl(url, imageLoader);
    }
}
