package chat.rocket.android.ub.mybattle;

import android.app.Activity;
import android.content.res.Configuration;
import android.text.Html;
import android.text.format.DateUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import chat.rocket.android.R;
import chat.rocket.android.ub.tournaments.CustomVolleyRequest;
import chat.rocket.android.ub.utility.AppConstant;
import chat.rocket.android.ub.utility.Utility;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;

import java.util.ArrayList;

public class MyChallengeListRecyclerViewAdapter extends RecyclerView.Adapter<MyChallengeListRecyclerViewAdapter.DataObjectHolder> {

    private static final String LOG_TAG = "MyRecyclerViewAdapter";
    Activity mContext;
    CancelClick mCancelClick;
    AcceptClick mAcceptClick;
    DeclineClick mDeclineClick;
    ScoreReportClick mScoreReportClick;
    RulesClick mRulesClick;
    ChatClick mChatClick;
    private final ArrayList<ChallengeListModel> tournamentList;

    // The fragment must implement all click callback interfaces
    public MyChallengeListRecyclerViewAdapter(ArrayList<ChallengeListModel> tournamentList, Activity mContext, Fragment cancelClick) {
        this.tournamentList = tournamentList;
        this.mContext = mContext;
        mCancelClick = (CancelClick) cancelClick;
        mAcceptClick = (AcceptClick) cancelClick;
        mDeclineClick = (DeclineClick) cancelClick;
        mScoreReportClick = (ScoreReportClick) cancelClick;
        mRulesClick = (RulesClick) cancelClick;
        mChatClick = (ChatClick) cancelClick;

    }


    @Override
    public DataObjectHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.my_challenge_list_unit_row, parent, false);

        DataObjectHolder dataObjectHolder = new DataObjectHolder(view);
        return dataObjectHolder;
    }

    @Override
    public void onBindViewHolder(final DataObjectHolder userViewHolder, final int position) {

        userViewHolder.txtuserName.setText(tournamentList.get(position).getOpponentName());
        userViewHolder.txtGame.setText("Game: " + tournamentList.get(position).getGame());
        userViewHolder.txtPlatform.setText("Platform: " + tournamentList.get(position).getPlatform());


        userViewHolder.txtGame.setText(tournamentList.get(position).getGame());

        Utility.setFont(userViewHolder.txtuserName, mContext);
        Utility.setFont(userViewHolder.txtGame, mContext);
        Utility.setFont(userViewHolder.txtPlatform, mContext);


        loadImage(userViewHolder.imgUser, tournamentList.get(position).getOpponentPic());

        userViewHolder.txtScore.setText(tournamentList.get(position).getScore());


        userViewHolder.btnNetId.setText(tournamentList.get(position).getNetworkId());
        userViewHolder.btnServerIp.setText(tournamentList.get(position).getIpport());
        if (tournamentList.get(position).getIpport().equals("null")) {
            userViewHolder.btnServerIp.setText("");
        }
        Utility.setFont(userViewHolder.btnNetId, mContext);
        Utility.setFont(userViewHolder.btnChallenger, mContext);
        Utility.setFont(userViewHolder.btnServerIpAsText, mContext);
        Utility.setFont(userViewHolder.btnServerIp, mContext);

        userViewHolder.btnNetId.setText(Html.escapeHtml(tournamentList.get(position).getNetworkId()));
        Utility.setFont(userViewHolder.btnNetId, mContext);
        userViewHolder.btnMatchWorth.setText("Rs. " + tournamentList.get(position).getMatchWorth());
        Utility.setFont(userViewHolder.btnMatchWorth, mContext);

        userViewHolder.btnChat.setText("Match Worth: Rs. " + tournamentList.get(position).getMatchWorth());
        userViewHolder.btnChat.setClickable(false);
        Utility.setFont(userViewHolder.btnChat, mContext);

        Utility.setFont(userViewHolder.txtMatchScoreAsText, mContext);
        Utility.setFont(userViewHolder.btnNetworkIdAsText, mContext);
        Utility.setFont(userViewHolder.btnMatchWorthAsText, mContext);
        Utility.setFont(userViewHolder.btnViewRulesAsText, mContext);
        Utility.setFont(userViewHolder.btnStatusAsText, mContext);
        userViewHolder.btnStatus.setText(tournamentList.get(position).getStatus());
        Utility.setFont(userViewHolder.btnStatus, mContext);
        Utility.setFont(userViewHolder.btnViewRules, mContext);
        Utility.setFont(userViewHolder.btnExpireIn, mContext);


        long endtime = tournamentList.get(position).getEndTime();
        long currtime = tournamentList.get(position).getCurrentTime();
        CharSequence times_since = DateUtils.getRelativeTimeSpanString(endtime, currtime, 0);
        long timediff = (endtime - currtime);
        String timedifference = times_since.toString();
        int hour = (int) (timediff / 3600);
        int mins = (int) (timediff / 60) % 60;
        int secs = (int) timediff % 60;
        String timecount = String.valueOf(hour) + "h " + String.valueOf(mins) + "m " + String.valueOf(secs) + "s";
        userViewHolder.btnExpireIn.setText(timecount);

        if (tournamentList.get(position).getStatus().equals("complete")) {
            userViewHolder.btnScorereport.setVisibility(View.GONE);
            userViewHolder.btnJoinServer.setVisibility(View.GONE);
            userViewHolder.btnAccept.setVisibility(View.GONE);
            userViewHolder.btnDecline.setVisibility(View.GONE);
            userViewHolder.btnCancel.setVisibility(View.GONE);
            userViewHolder.btnExpireIn.setText("Game Finished");
            userViewHolder.txtScore.setVisibility(View.VISIBLE);
            userViewHolder.txtMatchScoreAsText.setVisibility(View.VISIBLE);
            userViewHolder.imageTick.setVisibility(View.GONE);
            if (tournamentList.get(position).getOpponentId().equals(tournamentList.get(position).getWinner())) {
                userViewHolder.btnStatus.setText("You lost");
                userViewHolder.txtChallengeWillDisapper.setText("You have lost this match");
            } else {
                userViewHolder.btnStatus.setText("You win!");
                userViewHolder.txtChallengeWillDisapper.setText("You have won this match");
            }
        } else if (tournamentList.get(position).getStatus().equals("awaiting_review") && tournamentList.get(position).getScoreReported().equals("true")) {
            userViewHolder.btnScorereport.setVisibility(View.GONE);
            userViewHolder.btnJoinServer.setVisibility(View.GONE);
            userViewHolder.btnAccept.setVisibility(View.GONE);
            userViewHolder.btnDecline.setVisibility(View.GONE);
            userViewHolder.btnCancel.setVisibility(View.GONE);
            userViewHolder.btnExpireIn.setText("Game Finished");
            userViewHolder.txtScore.setVisibility(View.VISIBLE);
            userViewHolder.txtMatchScoreAsText.setVisibility(View.VISIBLE);
            userViewHolder.imageTick.setVisibility(View.GONE);
            if (tournamentList.get(position).getOpponentId().equals(tournamentList.get(position).getWinner())) {
                userViewHolder.btnStatus.setText("You lost");
                userViewHolder.txtChallengeWillDisapper.setText("You have lost this match");
            } else {
                userViewHolder.btnStatus.setText("You win!");
                userViewHolder.txtChallengeWillDisapper.setText("You have win this match");
            }

        } else if (tournamentList.get(position).getStatus().equals("awaiting_review") && tournamentList.get(position).getScoreReported().equals("false")) {
            if (tournamentList.get(position).getGame().contains("Counter Strike")) {
                userViewHolder.btnJoinServer.setVisibility(View.VISIBLE);
                userViewHolder.btnScorereport.setVisibility(View.GONE);
            } else {
                userViewHolder.btnJoinServer.setVisibility(View.GONE);
                userViewHolder.btnScorereport.setVisibility(View.VISIBLE);
            }

            userViewHolder.btnAccept.setVisibility(View.GONE);
            userViewHolder.btnDecline.setVisibility(View.GONE);
            userViewHolder.btnCancel.setVisibility(View.GONE);
            userViewHolder.txtScore.setVisibility(View.VISIBLE);
            userViewHolder.txtMatchScoreAsText.setVisibility(View.VISIBLE);
            userViewHolder.btnExpireIn.setVisibility(View.VISIBLE);
            userViewHolder.imageTick.setVisibility(View.VISIBLE);

            if (tournamentList.get(position).getOpponentId().equals(tournamentList.get(position).getWinner())) {
                userViewHolder.btnStatus.setText("You lost");
                userViewHolder.txtChallengeWillDisapper.setText("You have lost this match");
            } else {
                userViewHolder.btnStatus.setText("You win!");
                userViewHolder.txtChallengeWillDisapper.setText("You have won this match");
            }
        } else if (tournamentList.get(position).getStatus().equals("underway")) {

            if (tournamentList.get(position).getGame().contains("Counter Strike")) {
                userViewHolder.btnJoinServer.setVisibility(View.VISIBLE);
                userViewHolder.btnScorereport.setVisibility(View.GONE);
            } else {
                userViewHolder.btnJoinServer.setVisibility(View.GONE);
                userViewHolder.btnScorereport.setVisibility(View.VISIBLE);
            }


            userViewHolder.btnAccept.setVisibility(View.GONE);
            userViewHolder.btnDecline.setVisibility(View.GONE);
            userViewHolder.btnCancel.setVisibility(View.GONE);
            userViewHolder.txtScore.setVisibility(View.GONE);
            userViewHolder.txtMatchScoreAsText.setVisibility(View.GONE);
            userViewHolder.btnExpireIn.setVisibility(View.VISIBLE);
            userViewHolder.imageTick.setVisibility(View.VISIBLE);
            userViewHolder.btnStatus.setText("Accepted");
            userViewHolder.txtChallengeWillDisapper.setText("Challenge will disappear in above time");
        } else if (tournamentList.get(position).getStatus().equals("pending")) {
            userViewHolder.btnScorereport.setVisibility(View.GONE);
            userViewHolder.btnJoinServer.setVisibility(View.GONE);
            userViewHolder.txtScore.setVisibility(View.GONE);
            userViewHolder.txtMatchScoreAsText.setVisibility(View.GONE);
            userViewHolder.btnExpireIn.setVisibility(View.VISIBLE);
            userViewHolder.btnStatus.setText("Pending");
            userViewHolder.txtChallengeWillDisapper.setText("Challenge will disappear in above time");
            userViewHolder.imageTick.setVisibility(View.VISIBLE);

            if (tournamentList.get(position).getSenderId().equals("" + Utility.getIntFromPreferences(AppConstant.USER_ID_KEY, mContext))) {
                userViewHolder.btnAccept.setVisibility(View.GONE);
                userViewHolder.btnDecline.setVisibility(View.GONE);
                userViewHolder.btnCancel.setVisibility(View.VISIBLE);

            } else {
                userViewHolder.btnAccept.setVisibility(View.VISIBLE);
                userViewHolder.btnDecline.setVisibility(View.VISIBLE);
                userViewHolder.btnCancel.setVisibility(View.GONE);
            }
        }


        userViewHolder.btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int pos = userViewHolder.getAdapterPosition();
                if (pos != RecyclerView.NO_POSITION)
                    mCancelClick.cancelClick(pos);
            }
        });

        userViewHolder.btnAccept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                int pos = userViewHolder.getAdapterPosition();
                if (pos != RecyclerView.NO_POSITION)
                    mAcceptClick.acceptClick(pos);
            }
        });

        userViewHolder.btnDecline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                int pos = userViewHolder.getAdapterPosition();
                if (pos != RecyclerView.NO_POSITION)
                    mDeclineClick.declineClick(pos);
            }
        });

        userViewHolder.btnScorereport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                int pos = userViewHolder.getAdapterPosition();
                if (pos != RecyclerView.NO_POSITION)
                    mScoreReportClick.scorereportClick(pos);
            }
        });

        userViewHolder.btnViewRules.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                int pos = userViewHolder.getAdapterPosition();
                if (pos != RecyclerView.NO_POSITION)
                    mRulesClick.rulesClick(pos);
            }
        });


        DisplayMetrics dm = new DisplayMetrics();
        mContext.getWindowManager().getDefaultDisplay().getMetrics(dm);
        float hi = dm.heightPixels / dm.ydpi;
        float wi = dm.widthPixels / dm.xdpi;
        double screenInches = Math.sqrt(wi * wi + hi * hi);


        if (!(screenInches >= 6.5) && mContext.getResources().getConfiguration().orientation != Configuration.ORIENTATION_PORTRAIT) {
            Log.d("check", "Landscape");
        }

        userViewHolder.btnChallenger.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (userViewHolder.rlChallenger.isShown()) {
                    userViewHolder.rlChallenger.setVisibility(View.GONE);
                } else {
                    userViewHolder.rlChallenger.setVisibility(View.VISIBLE);
                }
            }
        });

    }

    public void addItem(ChallengeListModel dataObj, int index) {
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

    //--------------------------------------------User View Holder ----------------------------------------------

    public static class DataObjectHolder extends RecyclerView.ViewHolder {

        NetworkImageView imgUser;
        TextView txtuserName, txtGame, txtPlatform, txtScore, txtMatchScoreAsText, txtChallengeWillDisapper;
        Button btnAccept, btnDecline, btnCancel, btnScorereport, btnJoinServer, btnNetId, btnServerIp, btnMatchWorth, btnStatus, btnViewRules, btnChat;
        RelativeLayout rlContainer;
        TextView btnExpireIn;
        ImageView imageTick;
        Button btnChallenger;
        RelativeLayout rlChallenger;
        Button btnServerIpAsText, btnNetworkIdAsText, btnMatchWorthAsText, btnViewRulesAsText, btnStatusAsText;


        public DataObjectHolder(View itemView) {
            super(itemView);


            imgUser = (NetworkImageView) itemView.findViewById(R.id.img_user);
            txtuserName = (TextView) itemView.findViewById(R.id.txt_user_name);
            txtGame = (TextView) itemView.findViewById(R.id.txt_game);
            txtPlatform = (TextView) itemView.findViewById(R.id.txt_platform);
            txtScore = (TextView) itemView.findViewById(R.id.txt_score);
            txtMatchScoreAsText = (TextView) itemView.findViewById(R.id.txt_match_score_as_text);
            txtChallengeWillDisapper = (TextView) itemView.findViewById(R.id.txt_challenge_will_disapper_in_as_text);
            btnAccept = (Button) itemView.findViewById(R.id.btn_accept);
            btnDecline = (Button) itemView.findViewById(R.id.btn_decline);
            btnCancel = (Button) itemView.findViewById(R.id.btn_cancel);
            btnScorereport = (Button) itemView.findViewById(R.id.btn_score_report);
            btnJoinServer = (Button) itemView.findViewById(R.id.btn_join_server);
            rlContainer = (RelativeLayout) itemView.findViewById(R.id.rl_container);
            btnNetId = (Button) itemView.findViewById(R.id.btn_network_id);
            btnServerIp = (Button) itemView.findViewById(R.id.btn_server_ip);
            btnMatchWorth = (Button) itemView.findViewById(R.id.btn_match_worth);
            btnStatus = (Button) itemView.findViewById(R.id.btn_status);
            btnViewRules = (Button) itemView.findViewById(R.id.btn_view_rule);
            btnExpireIn = (TextView) itemView.findViewById(R.id.btn_expire_in);
            btnChat = (Button) itemView.findViewById(R.id.btn_chat);
            imageTick = (ImageView) itemView.findViewById(R.id.img_timer);
            btnChallenger = (Button) itemView.findViewById(R.id.btn_view_challenger_details);
            rlChallenger = (RelativeLayout) itemView.findViewById(R.id.rl_challenger_details);
            btnServerIpAsText = (Button) itemView.findViewById(R.id.btn_Server_ip_as_text);
            btnNetworkIdAsText = (Button) itemView.findViewById(R.id.btn_network_id_as_text);
            btnMatchWorthAsText = (Button) itemView.findViewById(R.id.btn_match_worth_as_text);
            btnViewRulesAsText = (Button) itemView.findViewById(R.id.btn_view_rule_as_text);
            btnStatusAsText = (Button) itemView.findViewById(R.id.btn_status_as_text);


            Log.i(LOG_TAG, "Adding Listener");
        }

    }

    public interface CancelClick {
        public void cancelClick(int position);
    }

    public interface AcceptClick {
        public void acceptClick(int position);
    }

    public interface DeclineClick {
        public void declineClick(int position);
    }

    public interface ScoreReportClick {
        public void scorereportClick(int position);
    }


    public interface RulesClick {
        public void rulesClick(int position);
    }

    public interface ChatClick {
        public void chatClick(int position);
    }

    private void loadImage(final NetworkImageView header_image, String imageUrl) {
        ImageLoader mImageLoader = CustomVolleyRequest.getInstance(mContext).getImageLoader();
        header_image.setDefaultImageResId(R.drawable.default_profile);
        header_image.setErrorImageResId(R.drawable.default_profile);
        if (imageUrl.equals("")) {
            header_image.setImageUrl(null, mImageLoader);
            return;
        }
        header_image.setImageUrl(imageUrl, mImageLoader);
    }


}
