/*
 * Shows one clan's detail screen. On view creation it reads the clan id and the owner's name and
 * image from the fragment arguments and the current user id from preferences, binds the views,
 * then posts a clan-detail request to the shared Volley queue. The success handler parses the JSON
 * into three lists (rankings, members, winning tournament names), rebuilds both RecyclerView
 * adapters, and fills the header and button labels. It also stores ownerId, ownerUserName and
 * join_btn in fields that the click handlers read later. Join, cancel, accept, reject and invite
 * each post their own request, and on a "true" result every one except invite calls
 * getJsonRequestClanDetails again so the screen shows the server's new state.
 */
package chat.rocket.android.ub.clans;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import chat.rocket.android.R;
import chat.rocket.android.ub.MyApplication;
import chat.rocket.android.ub.chat.ChatUserActivity;
import chat.rocket.android.ub.chat.CircularNetworkImageView;
import chat.rocket.android.ub.tournaments.CustomVolleyRequest;
import chat.rocket.android.ub.utility.AllUrl;
import chat.rocket.android.ub.utility.AppConstant;
import chat.rocket.android.ub.utility.Utility;
import chat.rocket.android.ub.view.MyProgressDialog;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.android.volley.toolbox.StringRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements the member adapter's accept and reject callbacks, so a member row can act on that
 * member's pending request by list position. It also implements the back-stack listener interface,
 * whose callback reloads the whole detail view.
 */
public class ClansDetailFragment extends Fragment implements FragmentManager.OnBackStackChangedListener, MemberRecyclerViewAdapter.AcceptClick, MemberRecyclerViewAdapter.RejectClick {
    NetworkImageView imgClan;
    TextView txtClanName,txtAddress,txtFounder,txtNoMember,txtFoundedOn,txtGameName,txt_no_achievement,txt_winner_as_text,txt_tournaments_winner_list_as_text,txt_noRankDataFound,txt_noMemberDataFound;
    NetworkImageView imgGameImage;
    ImageView imgChat;
    Button btnJoinClan,btnInviteFriends;
    ArrayList<String> achievementWinnerList = new ArrayList<>();
    /**
     * These hold values from the last successful detail response and are null until it arrives.
     * join_btn drives both button labels and which branch the join click takes. ownerId and
     * ownerUserName feed the chat intent and the owner check. Because the click checks compare a
     * constant to join_btn, a join click before the first response matches no branch and does
     * nothing.
     */
    String game,clanId,ownerId,ownerUserName,ownerName,ownerImage,game_banner,join_btn;
    /**
     * userId is read once in onCreateView and sent in the detail, join, cancel and invite
     * requests. memberCount is overwritten by each detail response and used only for the member
     * label and the full-clan label.
     */
    int memberCount,userId;
    /**
     * Holds the invite dialog currently open, so that its own close and invite listeners can
     * dismiss it. Each call to openDialogInvite replaces it.
     */
    Dialog dialogFilterOTP;
    /**
     * One progress dialog shared by every request in this class. Each request shows it before
     * queueing and hides it on each way out of its listeners.
     */
    MyProgressDialog progressDialog;
    /**
     * Filled by the detail response and handed to a new RankingRecyclerViewAdapter each time. It
     * is cleared at the start of every reload, so the rows come back only once the next response
     * parses.
     */
    ArrayList<RankingModel> rankingList = new ArrayList<>();
    private RecyclerView mRecyclerView;
    private RecyclerView.Adapter mAdapter;
    private RecyclerView.LayoutManager mLayoutManager;
    /**
     * Filled from the response's memberDetails array. Adapter positions passed to onAcceptClick
     * and onRejectClick index into this list, so its order must match what the member adapter
     * shows.
     */
    ArrayList<MemberModel> memberList = new ArrayList<>();
    private RecyclerView.LayoutManager mLayoutManagerMember;
    private RecyclerView.Adapter mAdapterMember;
    private RecyclerView mRecyclerViewMember;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.clan_fragment_detail, container, false);

        // The dialog must exist before getJsonRequestClanDetails runs at the end of this method,
        // because that method shows it first thing.
        progressDialog = new MyProgressDialog();
        userIdFromPreference();
        // The fragment must be created with an arguments Bundle. Without one, getArguments()
        // returns null and these calls throw a NullPointerException.
        clanId = getArguments().getString(AppConstant.CLAN_ID_FRAGMENT_KEY);
        ownerName = getArguments().getString(AppConstant.CLAN_OWNER_NAME_FRAGMENT_KEY);
        ownerImage = getArguments().getString(AppConstant.CLAN_OWNER_IMAGE_FRAGMENT_KEY);
        Log.d("check", "Clan id " + clanId);
        // Order matters here. findById and recyclerWork must run before the request, since the
        // response handler writes into these views and RecyclerViews, and clickWork attaches
        // listeners to views that findById has just bound.
        findById(view);
        recyclerWork(view);
        clickWork();

        // The first load runs on every view creation, so recreating the view, for example after a
        // configuration change, fetches the details again.
        getJsonRequestClanDetails();
        return view;
    }

    private void userIdFromPreference() {
        // Utility.getIntFromPreferences reads the stored user id with the activity as context, so
        // this needs the fragment to be attached.
        userId = Utility.getIntFromPreferences(AppConstant.USER_ID_KEY,getActivity());
    }

    /**
     * Both lists get a vertical LinearLayoutManager in either orientation. Their empty-state texts
     * start hidden, and only a successful response decides whether to show them.
     */
    private void recyclerWork(View view) {
//ranking
        txt_noRankDataFound = (TextView) view.findViewById(R.id.txt_no_ranking_data_found);
        txt_noRankDataFound.setVisibility(View.GONE);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recycler_view_ranking);
        // Tells RecyclerView that changes to the adapter's contents do not change the
        // RecyclerView's own size, so it can skip a full relayout when items change.
        mRecyclerView.setHasFixedSize(true);

        // use a linear layout manager
        if (getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            mLayoutManager = new LinearLayoutManager(getActivity());
            mRecyclerView.setLayoutManager(mLayoutManager);
        } else {
            mLayoutManager = new LinearLayoutManager(getActivity());
            mRecyclerView.setLayoutManager(mLayoutManager);
        }
//member of clan
        txt_noMemberDataFound = (TextView) view.findViewById(R.id.txt_no_member_found);
        txt_noMemberDataFound.setVisibility(View.GONE);
        // The member list shares the same layout pattern as the ranking list. Rows for it come
        // from MemberRecyclerViewAdapter once a response arrives.
        mRecyclerViewMember = (RecyclerView) view.findViewById(R.id.recycler_view_team);
        mRecyclerViewMember.setHasFixedSize(true);
        // use a linear layout manager
        if (getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            mLayoutManager = new LinearLayoutManager(getActivity());
            mRecyclerViewMember.setLayoutManager(mLayoutManager);
        } else {
            mLayoutManager = new LinearLayoutManager(getActivity());
            mRecyclerViewMember.setLayoutManager(mLayoutManager);
        }
    }


    private void findById(View view) {
        // The layout holds a CircularNetworkImageView here, and it is stored in a NetworkImageView
        // field, so loadImage can treat it like the game banner view.
        imgClan = (CircularNetworkImageView) view.findViewById(R.id.img_clan_image);
        txtClanName = (TextView) view.findViewById(R.id.txt_clan_name);
        txtAddress = (TextView) view.findViewById(R.id.txt_address);
        txtFounder = (TextView) view.findViewById(R.id.txt_founder);
        txtNoMember = (TextView) view.findViewById(R.id.txt_no_of_member);
        txtFoundedOn = (TextView) view.findViewById(R.id.txt_founded_on);

        txtGameName = (TextView) view.findViewById(R.id.txt_game_name);
        txt_no_achievement = (TextView) view.findViewById(R.id.txt_no_achievement);
        txt_winner_as_text = (TextView) view.findViewById(R.id.txt_winner_as_text);
        txt_tournaments_winner_list_as_text = (TextView) view.findViewById(R.id.txt_tournaments_winner_list_as_text);

        // imgChat, btnJoinClan and btnInviteFriends keep their layout visibility until a
        // successful response runs the owner check, which shows one of two sets.
        imgChat = (ImageView) view.findViewById(R.id.img_chat);
        imgGameImage = (NetworkImageView) view.findViewById(R.id.img_game_preference);
        btnJoinClan = (Button) view.findViewById(R.id.btn_join_clan);
        btnInviteFriends = (Button) view.findViewById(R.id.btn_invite_friends);

    }


    /**
     * Wires the chat, join and invite listeners. Each reads state that only the detail response
     * sets: ownerUserName, ownerId and join_btn.
     */
    private void clickWork() {
        imgChat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("check", "Chat Click");

                // Builds the direct-chat URL from the base constant, the stored user name of the
                // current user, and the owner's login taken from the last detail response.
                String url =AllUrl.DIRECT_CHAT_URL_JsonObj + "+&me=" + Utility.getStringFromPreferences(AppConstant.USER_NAME_KEY,getActivity()) + "&recipient=" + ownerUserName;
                Intent intent = new Intent(getActivity(), ChatUserActivity.class);
                intent.putExtra("CHAT_ACTIVITY_URL_KEY",url);
                intent.putExtra("CHAT_ACTIVITY_ID_KEY",ownerId);
                intent.putExtra("CHAT_ACTIVITY_USERNAME_KEY",ownerUserName);
                intent.putExtra("CHAT_ACTIVITY_NAME_KEY",ownerName);
                intent.putExtra("CHAT_ACTIVITY_IMAGE_KEY",ownerImage);
                // The friendship status extra is always passed as the string "-1" from this
                // screen. ChatUserActivity reads it under the key above.
                intent.putExtra("CHAT_ACTIVITY_FRIRNDSHIP_STATUS_KEY","-1");
                startActivity(intent);
            }
        });

        // Dispatches on the server's join_btn value. "clan_full" shows a toast, "join" sends a
        // join request, "cancel" withdraws the pending request, and "member" shows the
        // already-a-member message. "invite" or any other value falls through with no action.
        btnJoinClan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.d("check","Join Clan");
                // Putting the constant first makes a null join_btn, before any response, compare
                // false instead of throwing.
                if("clan_full".equals(join_btn)){
                    String string = getResources().getString(R.string.clan_is_full);
                    Toast.makeText(getActivity(), "Clan is Full", Toast.LENGTH_LONG).show();
                }else if("join".equals(join_btn)){
                    Log.d("check", "Join Clan");
                    joinClanRequest();
                }else if("cancel".equals(join_btn)){
                    Log.d("check", "cancel Clan");
                    cancelClanRequest();
                }else if("member".equals(join_btn)){
                    String string = getResources().getString(R.string.you_are_a_member_of_clan);
                    Toast.makeText(getActivity(), string, Toast.LENGTH_LONG).show();
                }
            }
        });

        // Only "clan_full" blocks inviting. Every other value, including null before the first
        // response, opens the invite dialog.
        btnInviteFriends.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if("clan_full".equals(join_btn)){
                    String string = getResources().getString(R.string.clan_is_full);
                    Toast.makeText(getActivity(), string, Toast.LENGTH_LONG).show();
                }else {
                    Log.d("check", "Invite friend");
                    openDialogInvite();
                }
            }
        });

    }

    /**
     * Builds a new full-screen translucent dialog on each call, so opening it twice creates two
     * dialogs, and only the last is kept in dialogFilterOTP.
     */
    private void openDialogInvite() {
        dialogFilterOTP = new Dialog(getActivity(), android.R.style.Theme_Translucent_NoTitleBar);
        dialogFilterOTP.setContentView(R.layout.dialog_invite_friend);

        ImageView imgCross = dialogFilterOTP.findViewById(R.id.img_cross);
        imgCross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogFilterOTP.dismiss();
            }
        });
        // Declared final so the anonymous invite listener below can capture it.
        final EditText etEmail = dialogFilterOTP.findViewById(R.id.et_email_id);

        Button btnInvite = dialogFilterOTP.findViewById(R.id.btn_invite);
        btnInvite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Validation runs in order: empty text first, then Utility.isValidEmail. Only text
                // that passes both sends the invite and closes the dialog. A failing entry keeps
                // the dialog open with an error on the field and a toast.
                String temp = etEmail.getText().toString();
                if(temp.equals("")){
                    Toast.makeText(getActivity(), R.string.please_enter_email,Toast.LENGTH_LONG).show();
                    etEmail.setError(getResources().getString(R.string.please_enter_email));
                }else if(!Utility.isValidEmail(temp)){
                    Toast.makeText(getActivity(), R.string.please_enter_vemail,Toast.LENGTH_LONG).show();
                    etEmail.setError(getResources().getString(R.string.please_enter_vemail));
                }else {
                    // The request is queued before the dismiss. Closing the dialog does not cancel
                    // it, and its result appears as a toast on the fragment.
                    inviteFriendRequest(temp);
                    dialogFilterOTP.dismiss();
                }
            }
        });
        dialogFilterOTP.show();
    }

    /**
     * Handles three cases. An empty URL leaves the view unchanged. One fixed default-image URL is
     * swapped for the bundled default_clan drawable with no network fetch. Any other URL is
     * fetched through Volley. imageUrl must not be null, since equals is called on it.
     */
    private void loadImage(NetworkImageView imageView, String imageUrl) {
        if (imageUrl.equals("")) {
            // nothing to load for an empty url
        } else if(imageUrl.equals("https://clans.example/wp-content/themes/blackfyre/img/defaults/default-clan.jpg")) {
            imageView.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.default_clan));
        }else {
            // Use the image service to load the image
            ImageLoader mImageLoader = CustomVolleyRequest.getInstance(getContext()).getImageLoader();
            // The listener shows default_game_tournament_icon both while loading and on error.
            // setImageUrl then binds the view to the loader, so NetworkImageView manages the
            // request for that URL itself.
            mImageLoader.get(imageUrl,
                    ImageLoader.getImageListener(imageView,
                            R.drawable.default_game_tournament_icon, R.drawable.default_game_tournament_icon));
            imageView.setImageUrl(imageUrl, mImageLoader);

        }
    }
    /**
     * Called from onCreateView, from onBackStackChanged, and after a successful join, cancel,
     * accept or reject. Each call clears the three lists and notifies any existing adapters first,
     * so stale rows vanish while the request is in flight.
     */
    private void getJsonRequestClanDetails() {
        // Showing progress dialog before making http request
        progressDialog.showProgressView(getActivity());
        achievementWinnerList.clear();
        rankingList.clear();
        memberList.clear();
        // Both adapters are null on the first load because they are only created inside the
        // response handler.
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
        if (mAdapterMember != null) {
            mAdapterMember.notifyDataSetChanged();
        }
        // Every request in this class posts to the same MAIN_URL. The "act" parameter in getParams
        // selects the server operation.
        StringRequest strReq = new StringRequest(Request.Method.POST,
                AllUrl.MAIN_URL, new Response.Listener<String>() {

            @SuppressLint("SetTextI18n")
            @Override
            public void onResponse(String response) {
                JSONObject jObj = null;
                // result starts as "" so that if parsing throws before it is set, the rendering
                // block below sees a non-"true" value and skips every view update.
                String result= "";
                String image= "";
                String clan_name= "";
                String address= "";
                String founder= "";
                String max_participants= "";
                String founded_on= "";
                String bracket_size= "";
                String team_size= "";
                String check_in_time= "";
                String match_type= "";
                int color= 0;

                // This block only parses. A missing key or wrong type throws and is swallowed, but
                // anything read before that point stays. For example, if "achievements" is absent,
                // rankings and members are already filled and result is "true", so the screen
                // renders them with the no-achievement text.
                try {
                    jObj = new JSONObject(response);
                    result = jObj.getString("result");

                    if (result.equals("true")) {
                        JSONObject jsonObjectData = jObj.getJSONObject("data");
                         // ownerId and ownerUserName go into fields rather than locals because the
                         // chat click and the owner check need them after this handler returns.
                         ownerId = jsonObjectData.getString("owner");
                         ownerUserName = jsonObjectData.getString("owner_login");
                        image = jsonObjectData.getString("image");
                        clan_name = jsonObjectData.getString("clan_name");
                        game = jsonObjectData.getString("game");
                        game_banner = jsonObjectData.getString("game_banner");
                        address = jsonObjectData.getString("address");
                        founder = jsonObjectData.getString("founder");
                        founded_on = jsonObjectData.getString("founded_on");
                        // org.json's getInt also accepts a numeric string here, such as "3". A
                        // non-numeric value throws and ends parsing, leaving join_btn from the
                        // previous response.
                        memberCount = jsonObjectData.getInt("memberCount");
                        join_btn = jsonObjectData.getString("join_btn");

                        // Jsonarrey Ranking
                        JSONArray jsonArrayRankings = jsonObjectData.getJSONArray("ranking");
                        for (int i = 0; i < jsonArrayRankings.length(); i++) {
                            JSONObject jsonObj = jsonArrayRankings.getJSONObject(i);
                            String game_pic = jsonObj.getString("game_pic");
                            String game_name = jsonObj.getString("game_name");
                            String matches_wins = jsonObj.getString("matches_wins");
                            String matches_losses = jsonObj.getString("matches_losses");
                            String tournaments_played = jsonObj.getString("tournaments_played");
                            String tournaments_wins = jsonObj.getString("tournaments_wins");
                            String tournaments_losses = jsonObj.getString("tournaments_losses");
                            String win_rate = jsonObj.getString("win_rate");
                            String total_points = jsonObj.getString("total_points");
                            // Now add the values in the model class
                            RankingModel ranking = new RankingModel(game_pic,game_name, matches_wins, matches_losses, tournaments_played, tournaments_wins, tournaments_losses, win_rate, total_points);
                            rankingList.add(ranking);
                        }
                        // Jsonarrey memberDetails
                        JSONArray jsonArrayMemberDetails = jsonObjectData.getJSONArray("memberDetails");
                        for (int i = 0; i < jsonArrayMemberDetails.length(); i++) {
                            JSONObject jsonObj = jsonArrayMemberDetails.getJSONObject(i);
                            String user_id = jsonObj.getString("user_id");
                            String display_name = jsonObj.getString("display_name");
                            String user_name = jsonObj.getString("user_name");
                            String address1 = jsonObj.getString("address");
                            String member_image = jsonObj.getString("member_image");
                            String status = jsonObj.getString("status");
                            String role = jsonObj.getString("role");
                            String url = jsonObj.getString("url");

                            Log.d("check","display_name "+display_name);
                            Log.d("check","user_name "+user_name);
                            Log.d("check","address "+address1);
                            Log.d("check","member_image "+member_image);
                            Log.d("check","status "+status);
                            Log.d("check","role "+role);
                            Log.d("check","url "+url);
                            // Now add the values in the model class
                            MemberModel member = new MemberModel(user_id,display_name, user_name, address1, member_image, status, role, url);
                            memberList.add(member);
                        }
                        // JsonObject - achievements
                        JSONObject jsonObjectAchievements = jsonObjectData.getJSONObject("achievements");
                        // Jsonarrey winner
                        JSONArray jsonArrayWinner = jsonObjectAchievements.getJSONArray("winner");
                        for (int i = 0; i < jsonArrayWinner.length(); i++) {
                            JSONObject jsonObj = jsonArrayWinner.getJSONObject(i);
                            String tournament = jsonObj.getString("tournament");
                            achievementWinnerList.add(tournament);
                        }
                    }

                } catch (Exception e) {
                }
                // The rendering block is wrapped so that any exception while updating views is
                // swallowed, and the progress dialog below is still hidden.
                try {
                    if (result.equals("true")) {
                        // A new adapter is built on each response around the refilled list, with
                        // this fragment passed in as the third argument.
                        mAdapter = new RankingRecyclerViewAdapter(rankingList, getActivity(), ClansDetailFragment.this);
                        mRecyclerView.setAdapter(mAdapter);

                        ((RankingRecyclerViewAdapter) mAdapter).setOnItemClickListener(new RankingRecyclerViewAdapter.MyTournamentClickListener() {
                            @Override
                            public void onItemClick(int position, View v) {
                                // The ranking row click only reads total_points for that position;
                                // nothing else follows from it.
                                String total_points = rankingList.get(position).getTotal_points();
                            }
                        });
                        noRankingDataTextviewVisibleInvisible();

                        Log.d("check","member size "+ memberList.size());
                        // The member adapter also receives ownerId. Its accept and reject buttons
                        // call back into onAcceptClick and onRejectClick on this fragment.
                        mAdapterMember = new MemberRecyclerViewAdapter(memberList, getActivity(), ClansDetailFragment.this,ownerId);
                        mRecyclerViewMember.setAdapter(mAdapterMember);
                        ((MemberRecyclerViewAdapter) mAdapterMember).setOnItemClickListener(new MemberRecyclerViewAdapter.MyTournamentClickListener() {
                            @Override
                            public void onItemClick(int position, View v) {
                                Log.d("check", "member " + memberList.get(position).getUser_id());
                            }
                        });
                        noMemberDataTextviewVisibleInvisible();

                        //achievements
                        if(achievementWinnerList.size()==0){
                            txt_no_achievement.setVisibility(View.VISIBLE);
                            txt_winner_as_text.setVisibility(View.GONE);
                            txt_tournaments_winner_list_as_text.setVisibility(View.GONE);
                        }else {
                            txt_no_achievement.setVisibility(View.GONE);
                            txt_winner_as_text.setVisibility(View.VISIBLE);
                            txt_tournaments_winner_list_as_text.setVisibility(View.VISIBLE);

                            Log.d("check","OUT achievementWinnerList size "+achievementWinnerList.size());
                            String temp = "";
                            for (int i=0;i<achievementWinnerList.size();i++){
                                Log.d("check","IN achievementWinnerList size "+achievementWinnerList.size());
                                Log.d("check","IN achievementWinnerList size "+achievementWinnerList.get(i));
                                 temp += achievementWinnerList.get(i)+"\n";
                                Log.d("check", "temp "+temp);
                                txt_tournaments_winner_list_as_text.setText(temp);
                            }
                        }


                        txtGameName.setText(game);
                        // Both images go through loadImage, so an empty banner or clan image URL
                        // leaves the previous picture in place.
                        loadImage(imgGameImage,game_banner);
                        loadImage(imgClan,image);
                        txtNoMember.setText(memberCount+" Member");

                        // Picks singular only for exactly one member. A count of 0 gives "0
                        // Members" and 2 gives "2 Members". This overwrites the text set on the
                        // line above.
                        if(memberCount==1) {
                            txtNoMember.setText(memberCount + " Member");
                        }else {
                            txtNoMember.setText(memberCount + " Members");
                        }
                        txtClanName.setText(clan_name);
                        txtAddress.setText(address);
                        txtFounder.setText("  "+founder+"  ");
                        txtFoundedOn.setText(founded_on);
                        // Compares the server's owner id string with the int user id turned into
                        // text, so userId 42 matches only "42". The owner sees only the invite
                        // button. Everyone else sees chat and join.
                        if(ownerId.equals(""+userId)){
                            imgChat.setVisibility(View.GONE);
                            btnJoinClan.setVisibility(View.GONE);
                            btnInviteFriends.setVisibility(View.VISIBLE);
                        }else {
                            imgChat.setVisibility(View.VISIBLE);
                            btnJoinClan.setVisibility(View.VISIBLE);
                            btnInviteFriends.setVisibility(View.GONE);
                        }
                        // A count above 6 relabels both buttons, but the join_btn branch below
                        // runs afterwards and overwrites the labels for any known value. For
                        // example, 7 members with join_btn "member" ends as "Joined Clan". Click
                        // behaviour always follows join_btn, not this count.
                        if(memberCount>6){
                            btnJoinClan.setText("CLAN FULL");
                            btnInviteFriends.setText("CLAN FULL");
                        }
                        //join_btn
                        if(join_btn.equals("clan_full")){
                            btnJoinClan.setText("CLAN FULL");
                            btnInviteFriends.setText("CLAN FULL");
                        }else if(join_btn.equals("invite")){
                            btnJoinClan.setText("Join Clan");
                            btnInviteFriends.setText("Invite Friend");
                        }else if(join_btn.equals("join")){
                            btnJoinClan.setText("Join Clan");
                            btnInviteFriends.setText("Invite Friend");
                        }else if(join_btn.equals("cancel")){
                            btnJoinClan.setText("Cancel");
                            btnInviteFriends.setText("Invite Friend");
                        }else if(join_btn.equals("member")){
                            btnJoinClan.setText("Joined Clan");
                            btnInviteFriends.setText("Invite Friend");
                        }

                    }
                } catch (Exception e) {
                }

                // Reached on every success-path outcome, including a parse failure, so the dialog
                // shown at the start of the request is always hidden here.
                progressDialog.hideProgressView();
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // A null activity means the fragment was detached before the reply arrived. The
                // method skips the toast, which needs a context, but still hides the dialog.
                if (getActivity() == null) {
                    progressDialog.hideProgressView();
                    return;
                }

                // NoConnectionError is a subclass of Volley's NetworkError, so it has to be tested
                // before NetworkError to get the timeout message. Any other VolleyError type shows
                // no toast but still hides the dialog.
                if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                    Toast.makeText(getActivity(), R.string.time_out_error_msg, Toast.LENGTH_LONG).show();
                }
                else if (error instanceof AuthFailureError) {
                    Toast.makeText(getActivity(), R.string.there_was_an_issue_pls, Toast.LENGTH_LONG).show();
                }
                else if (error instanceof ServerError) {
                    Toast.makeText(getActivity(), R.string.there_was_an_issue_pls, Toast.LENGTH_LONG).show();
                }
                else if (error instanceof NetworkError) {
                    Toast.makeText(getActivity(), R.string.there_was_an_issue_pls, Toast.LENGTH_LONG).show();
                }
                else if (error instanceof ParseError) {
                    Toast.makeText(getActivity(), R.string.there_was_an_issue_pls, Toast.LENGTH_LONG).show();
                }
                progressDialog.hideProgressView();
            }
        })
        {
            // Volley calls this when it builds the request body, so clanId and userId are read at
            // send time. A null clanId would be sent as the text "null" because of the "" +
            // concatenation.
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Posting parameters to post url
                Map<String, String> params = new HashMap<String, String>();
                params.put("act", AllUrl.CLAN_DETAIL_ACT_URL_JsonObj);
                params.put("clan_id", ""+clanId);
                params.put("user_id", ""+userId);
                return params;
            }
        };
        // Caching is off so every reload reaches the server. With one retry and a backoff
        // multiplier of 1.0, Volley adds the full current timeout on retry, so the retry waits
        // twice as long as the first attempt.
        strReq.setShouldCache(false);
        strReq.setRetryPolicy(new DefaultRetryPolicy(Utility.TIMEOUT, 1, 1.0f));
        // Adding request to request queue
        MyApplication.getInstance().addToRequestQueue(strReq);
    }
    /**
     * Shows the no-ranking text only when the parsed list is empty. Called after the adapter is
     * set, so the text and the list agree.
     */
    private void noRankingDataTextviewVisibleInvisible() {
        if (rankingList.size() > 0) {
            txt_noRankDataFound.setVisibility(View.GONE);
        } else {
            txt_noRankDataFound.setVisibility(View.VISIBLE);
        }
    }
    /**
     * Same rule for members: the empty-state text is visible exactly when memberList has no
     * entries.
     */
    private void noMemberDataTextviewVisibleInvisible() {
        if (memberList.size() > 0) {
            txt_noMemberDataFound.setVisibility(View.GONE);
        } else {
            txt_noMemberDataFound.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Sends two screen-view events on each resume: one named from a string resource and one with a
     * fixed name.
     */
    @Override
    public void onResume() {
        super.onResume();
        Log.d("check", "onResume details");
        // getResources() needs the fragment to be attached, which holds during onResume.
        String screenName = getResources().getString(R.string.tournament_detail_for_analytics);
        MyApplication.getInstance().trackScreenView(screenName);
        MyApplication.getInstance().trackScreenView("Tournament Fragment detail");

    }

    /**
     * Builds a back-stack listener that, when a FragmentManager is present and the stack is
     * non-empty, reads the name of the top entry into a local.
     */
    private FragmentManager.OnBackStackChangedListener getListener() {
        FragmentManager.OnBackStackChangedListener result = new FragmentManager.OnBackStackChangedListener() {
            public void onBackStackChanged() {
                FragmentManager manager = getFragmentManager();

                if (manager != null) {
                    // Checking for at least one entry keeps the top-entry index, count minus 1,
                    // from going negative on an empty stack.
                    if(manager.getBackStackEntryCount()>=1){
                        FragmentManager.BackStackEntry backEntry=manager.getBackStackEntryAt(manager.getBackStackEntryCount()- 1);
                        String str=backEntry.getName();

                    }
                }
            }
        };

        return result;
    }

    /**
     * Each back-stack change triggers a full reload: the lists are cleared, the progress dialog is
     * shown and a new detail request is queued.
     */
    @Override
    public void onBackStackChanged() {
        Log.d("check", "onBackStackChanged clan details");
        getJsonRequestClanDetails();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        Log.d("check", "onDetach");
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Log.d("check", "onSaveInstanceState");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d("check", "onDestroy");
    }

    /**
     * position must index the current memberList. Because the list is emptied at the start of each
     * reload, a click arriving mid-reload would find no entry.
     */
    @Override
    public void onAcceptClick(int position) {
        Log.d("check","Accept "+position);
        String temp=memberList.get(position).getUser_id();
        // Sends the selected member's id, not the current user's, so the server accepts that
        // member's request.
        acceptClanRequest(temp);
    }

    @Override
    public void onRejectClick(int position) {
        Log.d("check","Reject "+position);
        String temp=memberList.get(position).getUser_id();
        // Same lookup as accept; only the request sent differs.
        rejectClanRequest(temp);
    }

    /**
     * Asks the server to remove a member's pending request for this clan. On a "true" result it
     * toasts, hides the dialog and reloads the details. Any other result, or unparsable JSON, only
     * hides the dialog with no message.
     */
    private void rejectClanRequest(String tempUserID) {
        // Showing progress dialog before making http request
        progressDialog.showProgressView(getActivity());

        StringRequest strReq = new StringRequest(Request.Method.POST,
                AllUrl.MAIN_URL, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                Log.e("check", "response "+  response);

                JSONObject jObj = null;
                String result = "";

                // Only result is needed from the reply. A parse failure leaves it as "", which the
                // block below treats as failure.
                try {
                    jObj = new JSONObject(response);
                    result = jObj.getString("result");
                    Log.e("check", "result "+  result);

                    if (result.equals("true")) {

                    }else{

                    }

                } catch (Exception e) {
                }
                try {

                    if (result.equals("true")) {
                        String string = getResources().getString(R.string.rejected_successfully);
                        Toast.makeText(getActivity(), string, Toast.LENGTH_LONG).show();
                        // The dialog is hidden before the reload because the reload shows it
                        // again. The return skips the second hide at the end, which would
                        // otherwise close the reload's dialog.
                        progressDialog.hideProgressView();
                        getJsonRequestClanDetails();
                        return;
                    }
                } catch (Exception e) {
                    Log.d("check", "Exception "+ e);
                }

                progressDialog.hideProgressView();
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("check", ""+ error.getCause());
                Log.e("check", ""+ error.getMessage());
                Log.e("check", ""+ error);
                Log.e("check", ""+ error.toString());
                if (getActivity() == null) {
                    progressDialog.hideProgressView();
                    return;
                }

                if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                    Toast.makeText(getActivity(), R.string.time_out_error_msg, Toast.LENGTH_LONG).show();
                }
                else if (error instanceof AuthFailureError) {
                    Toast.makeText(getActivity(), R.string.there_was_an_issue_pls, Toast.LENGTH_LONG).show();
                }
                else if (error instanceof ServerError) {
                    Toast.makeText(getActivity(), R.string.there_was_an_issue_pls, Toast.LENGTH_LONG).show();
                }
                else if (error instanceof NetworkError) {
                    Toast.makeText(getActivity(), R.string.there_was_an_issue_pls, Toast.LENGTH_LONG).show();
                }
                else if (error instanceof ParseError) {
                    Toast.makeText(getActivity(), R.string.there_was_an_issue_pls, Toast.LENGTH_LONG).show();
                }
                progressDialog.hideProgressView();
            }
        })
        {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Posting parameters to post url
                Map<String, String> params = new HashMap<String, String>();
                // Here user_id is the member being rejected, passed in by onRejectClick. Join,
                // cancel and invite send the current user's id instead.
                params.put("act", AllUrl.REMOVE_CLAN_REQUEST_ACT_URL_JsonObj);
                params.put("user_id", ""+tempUserID);
                params.put("clan_id", ""+clanId);
                return params;
            }
        };
        strReq.setShouldCache(false);
        strReq.setRetryPolicy(new DefaultRetryPolicy(Utility.TIMEOUT, 1, 1.0f));
        // Adding request to request queue
        MyApplication.getInstance().addToRequestQueue(strReq);
    }

    /**
     * Mirror of rejectClanRequest with the accept action. On success the reload brings back the
     * member list reflecting the accepted member.
     */
    private void acceptClanRequest(String tempUserID) {
        // Showing progress dialog before making http request
        progressDialog.showProgressView(getActivity());

        StringRequest strReq = new StringRequest(Request.Method.POST,
                AllUrl.MAIN_URL, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                Log.e("check", "response "+  response);

                JSONObject jObj = null;
                String result = "";

                try {
                    jObj = new JSONObject(response);
                    result = jObj.getString("result");
                    Log.e("check", "result "+  result);

                    if (result.equals("true")) {

                    }else{

                    }

                } catch (Exception e) {
                }
                try {

                    if (result.equals("true")) {
                        String string = getResources().getString(R.string.accept_successfully);
                        Toast.makeText(getActivity(), string, Toast.LENGTH_LONG).show();
                        // As in reject, hiding before the reload and returning keeps the reload's
                        // own progress dialog on screen.
                        progressDialog.hideProgressView();
                        getJsonRequestClanDetails();
                        return;
                    }
                } catch (Exception e) {
                    Log.d("check", "Exception "+ e);
                }

                progressDialog.hideProgressView();
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("check", ""+ error.getCause());
                Log.e("check", ""+ error.getMessage());
                Log.e("check", ""+ error);
                Log.e("check", ""+ error.toString());
                if (getActivity() == null) {
                    progressDialog.hideProgressView();
                    return;
                }

                if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                    Toast.makeText(getActivity(), R.string.time_out_error_msg, Toast.LENGTH_LONG).show();
                }
                else if (error instanceof AuthFailureError) {
                    Toast.makeText(getActivity(), R.string.there_was_an_issue_pls, Toast.LENGTH_LONG).show();
                }
                else if (error instanceof ServerError) {
                    Toast.makeText(getActivity(), R.string.there_was_an_issue_pls, Toast.LENGTH_LONG).show();
                }
                else if (error instanceof NetworkError) {
                    Toast.makeText(getActivity(), R.string.there_was_an_issue_pls, Toast.LENGTH_LONG).show();
                }
                else if (error instanceof ParseError) {
                    Toast.makeText(getActivity(), R.string.there_was_an_issue_pls, Toast.LENGTH_LONG).show();
                }
                progressDialog.hideProgressView();
            }
        })
        {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Posting parameters to post url
                Map<String, String> params = new HashMap<String, String>();
                // The member id comes from the tapped row through onAcceptClick. The clan comes
                // from the fragment arguments.
                params.put("act", AllUrl.ACCEPT_CLAN_REQUEST_ACT_URL_JsonObj);
                params.put("user_id", ""+tempUserID);
                params.put("clan_id", ""+clanId);
                return params;
            }
        };
        strReq.setShouldCache(false);
        strReq.setRetryPolicy(new DefaultRetryPolicy(Utility.TIMEOUT, 1, 1.0f));
        // Adding request to request queue
        MyApplication.getInstance().addToRequestQueue(strReq);
    }

    /**
     * Sends an invitation from the current user to the entered email address. Unlike the other
     * actions it does not reload the details on success; it only toasts and hides the dialog.
     */
    private void inviteFriendRequest(String tempEmalID) {
        // Showing progress dialog before making http request
        progressDialog.showProgressView(getActivity());

        StringRequest strReq = new StringRequest(Request.Method.POST,
                AllUrl.MAIN_URL, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                Log.e("check", "response "+  response);

                JSONObject jObj = null;
                String result = "";

                try {
                    jObj = new JSONObject(response);
                    result = jObj.getString("result");
                    Log.e("check", "result "+  result);

                    if (result.equals("true")) {

                    }else{

                    }

                } catch (Exception e) {
                }
                try {

                    // A non-"true" result gives no toast, so a refused invite looks the same as a
                    // silent no-op apart from the dialog closing.
                    if (result.equals("true")) {
                        String string = getResources().getString(R.string.clan_join_invitation_sent_successfully);
                        Toast.makeText(getActivity(), string, Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    Log.d("check", "Exception "+ e);
                }

                progressDialog.hideProgressView();
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("check", ""+ error.getCause());
                Log.e("check", ""+ error.getMessage());
                Log.e("check", ""+ error);
                Log.e("check", ""+ error.toString());
                if (getActivity() == null) {
                    progressDialog.hideProgressView();
                    return;
                }

                if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                    Toast.makeText(getActivity(), R.string.time_out_error_msg, Toast.LENGTH_LONG).show();
                }
                else if (error instanceof AuthFailureError) {
                    Toast.makeText(getActivity(), R.string.there_was_an_issue_pls, Toast.LENGTH_LONG).show();
                }
                else if (error instanceof ServerError) {
                    Toast.makeText(getActivity(), R.string.there_was_an_issue_pls, Toast.LENGTH_LONG).show();
                }
                else if (error instanceof NetworkError) {
                    Toast.makeText(getActivity(), R.string.there_was_an_issue_pls, Toast.LENGTH_LONG).show();
                }
                else if (error instanceof ParseError) {
                    Toast.makeText(getActivity(), R.string.there_was_an_issue_pls, Toast.LENGTH_LONG).show();
                }
                progressDialog.hideProgressView();
            }
        })
        {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Posting parameters to post url
                Map<String, String> params = new HashMap<String, String>();
                params.put("act", AllUrl.INVITE_TO_JOIN_CLAN_REQUEST_ACT_URL_JsonObj);
                params.put("user_id", ""+userId);
                params.put("clan_id", ""+clanId);
                // The email has already passed the dialog's empty and format checks before
                // reaching here.
                params.put("invitation_to", ""+tempEmalID);
                return params;
            }
        };
        strReq.setShouldCache(false);
        strReq.setRetryPolicy(new DefaultRetryPolicy(Utility.TIMEOUT, 1, 1.0f));
        // Adding request to request queue
        MyApplication.getInstance().addToRequestQueue(strReq);
    }

    /**
     * Sends the current user's join request for this clan. On a "true" result it reloads, so
     * join_btn and the button labels take on the server's new value, for example "cancel".
     */
    private void joinClanRequest() {
        // Showing progress dialog before making http request
        progressDialog.showProgressView(getActivity());

        StringRequest strReq = new StringRequest(Request.Method.POST,
                AllUrl.MAIN_URL, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                Log.e("check", "response "+  response);

                JSONObject jObj = null;
                String result = "";

                try {
                    jObj = new JSONObject(response);
                    result = jObj.getString("result");
                    Log.e("check", "result "+  result);

                    if (result.equals("true")) {

                    }else{

                    }

                } catch (Exception e) {
                }
                try {

                    if (result.equals("true")) {
                        String string = getResources().getString(R.string.request_sent_succ);
                        Toast.makeText(getActivity(), string, Toast.LENGTH_LONG).show();
                        progressDialog.hideProgressView();
                        // The reload refreshes join_btn, which changes what the next tap on the
                        // join button does.
                        getJsonRequestClanDetails();
                        return;
                    }
                } catch (Exception e) {
                    Log.d("check", "Exception "+ e);
                }

                progressDialog.hideProgressView();
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("check", ""+ error.getCause());
                Log.e("check", ""+ error.getMessage());
                Log.e("check", ""+ error);
                Log.e("check", ""+ error.toString());
                if (getActivity() == null) {
                    progressDialog.hideProgressView();
                    return;
                }

                if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                    Toast.makeText(getActivity(), R.string.time_out_error_msg, Toast.LENGTH_LONG).show();
                }
                else if (error instanceof AuthFailureError) {
                    Toast.makeText(getActivity(), R.string.there_was_an_issue_pls, Toast.LENGTH_LONG).show();
                }
                else if (error instanceof ServerError) {
                    Toast.makeText(getActivity(), R.string.there_was_an_issue_pls, Toast.LENGTH_LONG).show();
                }
                else if (error instanceof NetworkError) {
                    Toast.makeText(getActivity(), R.string.there_was_an_issue_pls, Toast.LENGTH_LONG).show();
                }
                else if (error instanceof ParseError) {
                    Toast.makeText(getActivity(), R.string.there_was_an_issue_pls, Toast.LENGTH_LONG).show();
                }
                progressDialog.hideProgressView();
            }
        })
        {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Posting parameters to post url
                Map<String, String> params = new HashMap<String, String>();
                // Uses the current user's id read from preferences, not a member id.
                params.put("act", AllUrl.JOIN_CLAN_JOIN_REQUEST_ACT_URL_JsonObj);
                params.put("user_id", ""+userId);
                params.put("clan_id", ""+clanId);
                return params;
            }
        };
        strReq.setShouldCache(false);
        strReq.setRetryPolicy(new DefaultRetryPolicy(Utility.TIMEOUT, 1, 1.0f));
        // Adding request to request queue
        MyApplication.getInstance().addToRequestQueue(strReq);
    }

    /**
     * Withdraws the current user's pending join request, reached when join_btn is "cancel". On a
     * "true" result it reloads so the button returns to the server's new state.
     */
    private void cancelClanRequest() {
        // Showing progress dialog before making http request
        progressDialog.showProgressView(getActivity());

        StringRequest strReq = new StringRequest(Request.Method.POST,
                AllUrl.MAIN_URL, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                Log.e("check", "response "+  response);

                JSONObject jObj = null;
                String result = "";

                try {
                    jObj = new JSONObject(response);
                    result = jObj.getString("result");
                    Log.e("check", "result "+  result);

                    if (result.equals("true")) {

                    }else{

                    }

                } catch (Exception e) {
                }
                try {

                    if (result.equals("true")) {
                        String string = getResources().getString(R.string.decline_successfully);
                        Toast.makeText(getActivity(), string, Toast.LENGTH_LONG).show();
                        progressDialog.hideProgressView();
                        // Same ordering as the other actions: hide, reload (which shows the dialog
                        // again), then return before the final hide.
                        getJsonRequestClanDetails();
                        return;
                    }
                } catch (Exception e) {
                    Log.d("check", "Exception "+ e);
                }

                progressDialog.hideProgressView();
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("check", ""+ error.getCause());
                Log.e("check", ""+ error.getMessage());
                Log.e("check", ""+ error);
                Log.e("check", ""+ error.toString());
                if (getActivity() == null) {
                    progressDialog.hideProgressView();
                    return;
                }

                if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                    Toast.makeText(getActivity(), R.string.time_out_error_msg, Toast.LENGTH_LONG).show();
                }
                else if (error instanceof AuthFailureError) {
                    Toast.makeText(getActivity(), R.string.there_was_an_issue_pls, Toast.LENGTH_LONG).show();
                }
                else if (error instanceof ServerError) {
                    Toast.makeText(getActivity(), R.string.there_was_an_issue_pls, Toast.LENGTH_LONG).show();
                }
                else if (error instanceof NetworkError) {
                    Toast.makeText(getActivity(), R.string.there_was_an_issue_pls, Toast.LENGTH_LONG).show();
                }
                else if (error instanceof ParseError) {
                    Toast.makeText(getActivity(), R.string.there_was_an_issue_pls, Toast.LENGTH_LONG).show();
                }
                progressDialog.hideProgressView();
            }
        })
        {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Posting parameters to post url
                Map<String, String> params = new HashMap<String, String>();
                // Same parameters as the join request; only the action constant differs.
                params.put("act", AllUrl.CANCEL_CLAN_REQUEST_ACT_URL_JsonObj);
                params.put("user_id", ""+userId);
                params.put("clan_id", ""+clanId);
                return params;
            }
        };
        strReq.setShouldCache(false);
        strReq.setRetryPolicy(new DefaultRetryPolicy(Utility.TIMEOUT, 1, 1.0f));
        // Adding request to request queue
        MyApplication.getInstance().addToRequestQueue(strReq);
    }
}
