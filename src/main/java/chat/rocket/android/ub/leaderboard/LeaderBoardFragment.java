/*
 * Shows one leaderboard out of a cached JSON payload, picking the entry by the position passed to
 * the factory method. onCreateView reads the payload and the user and game ids from preferences,
 * binds and hides the views in recyclerWork, then parses right away in
 * getJsonRequestTournamentsWithFilter. Parsing fills the prize, countdown, points rules, per-rank
 * battle royale points, ranked rows and the current user's card, and sets up the join button. The
 * join button's click runs joinRequest, which posts to the server through the app's Volley queue
 * and restyles the button on success. A back stack change parses the payload again.
 */
package chat.rocket.android.ub.leaderboard;

import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import chat.rocket.android.R;
import chat.rocket.android.ub.MyApplication;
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

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class LeaderBoardFragment extends Fragment implements FragmentManager.OnBackStackChangedListener, View.OnClickListener,
LeaderboardRecyclerViewAdapter.JoinNowClick
{

    /**
     * Static, so every instance of this fragment shares the last parsed payload object; each parse
     * replaces it.
     */
    static JSONObject jObj;
    private RecyclerView mRecyclerView;
    private RecyclerView.Adapter mAdapter;
    private RecyclerView.LayoutManager mLayoutManager;
    /**
     * Ranked rows handed to the adapter; cleared at the start of each parse so re-parsing does not
     * append duplicates.
     */
    ArrayList<LeaderboardModel> leaderBoardList=new ArrayList<LeaderboardModel>();
    ArrayList<LeaderboardInfoModel> leaderBoardInfoList=new ArrayList<>();
    TextView mTvNoData;
    RelativeLayout rl_join_leaderboard;
    TextView txt_join_leaderboard;
    RelativeLayout rl_how_to_earn_points;
    LinearLayout ll_add_battle_royale;
    /**
     * response holds the raw leaderboard JSON that is parsed; leader_board_name is filled from the
     * selected leaderinfo entry.
     */
    String leader_board_name,response;
    /**
     * Selects the same position in both the "leaderinfo" array and the "leaderboarddata" array of
     * arrays, so the two must stay in matching order.
     */
    int index;
    RelativeLayout rl_upper_left;
    LinearLayout rl_upper_right;
    RelativeLayout rl_current_user;
    RelativeLayout rl_container;
    TextView txt_current_user_name,txt_current_user_username;
    TextView txt_current_user_points,txt_leaderboard_not_avail_as_text;
    TextView txt_current_user_prize;
    CircularNetworkImageView img_current_user;
    TextView txtPrize,txt_no_of_winner;
    TextView txt_win_free_tournament_match,txt_time;
    TextView txt_win_paid_tournament_match;
    TextView txt_join_paid_tournament;

    /**
     * Filled from the selected leaderinfo entry; leaderboardId goes into the join request, and the
     * others drive the prize texts, the countdown and the join button state.
     */
    String leaderboardId,prize_amount,number_of_winners,prize_distribution,to_l_date,leaderboardjoin,current_time;
    /**
     * Set as side effects of findDifference and shown in txt_time.
     */
    long  difference_In_Hours, difference_In_Days;
                     String paticipation_type;
    boolean isFilterRunning=false;


    /**
     * onCreateView calls getArguments() without a null check, so instances need to come from here;
     * someInt becomes the leaderboard index, and the "data" string is stored but later replaced by
     * the cached payload.
     */
    public static LeaderBoardFragment addfrag(int someInt,String someString) {
        LeaderBoardFragment myFragment = new LeaderBoardFragment();
        Bundle args = new Bundle();
        args.putInt("someInt", someInt);
        args.putString("data", someString);
        myFragment.setArguments(args);
        return myFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        // The views must be bound in recyclerWork before parsing, because parsing writes straight
        // into them.
        View view = inflater.inflate(R.layout.leaderboard_fragment,container,false);
        progressDialog=new MyProgressDialog();

        // With no "someInt" argument this falls back to 0, the first leaderboard.
        index = getArguments().getInt("someInt",0);
        Log.d("check","index "+index);

        response = getArguments().getString("data","");
        // The payload actually parsed comes from preferences under LEADERBOARD_DATA_KEY, replacing
        // the "data" argument read just above.
        response=Utility.getStringFromPreferences(AppConstant.LEADERBOARD_DATA_KEY,getActivity());
        // userId and gameId are loaded here because joinRequest sends both and can run as soon as
        // the join button is shown.
        userIdFromPreference();
        gameId=Utility.getStringFromPreferences(AppConstant.GAME_ID_KEY,getActivity());
        txt_leaderboard_not_avail_as_text=(TextView)view.findViewById(R.id.txt_leaderboard_not_avail_as_text);
        txt_leaderboard_not_avail_as_text.setVisibility(View.GONE);
        recyclerWork(view);

        // Parsing runs synchronously from the cached string, so the screen is filled before the
        // view is returned.
        getJsonRequestTournamentsWithFilter();

        return view;
    }


    @Override
    public void onStop() {
        super.onStop();
    }
    private void userIdFromPreference() {
        userId=Utility.getIntFromPreferences(AppConstant.USER_ID_KEY,getActivity());
    }
    /**
     * Binds every view the parser writes to and hides the join button, current user card and main
     * sections until data has been parsed. It also installs the layout manager.
     */
    private void recyclerWork(View view) {

        txt_current_user_prize=(TextView)view.findViewById(R.id.txt_current_user_prize);
        txt_current_user_points=(TextView)view.findViewById(R.id.txt_current_user_points);
        txt_current_user_username=(TextView)view.findViewById(R.id.txt_current_user_username);
        txt_current_user_name=(TextView)view.findViewById(R.id.txt_current_user_name);
        img_current_user=(CircularNetworkImageView)view.findViewById(R.id.img_current_user);
        rl_current_user=(RelativeLayout) view.findViewById(R.id.rl_current_user);
        rl_current_user.setVisibility(View.GONE);
        txt_no_of_winner=(TextView)view.findViewById(R.id.txt_no_of_winner);
        txt_join_leaderboard=(TextView)view.findViewById(R.id.txt_join_leaderboard);
        rl_join_leaderboard=(RelativeLayout) view.findViewById(R.id.rl_join_leaderboard);
        rl_join_leaderboard.setVisibility(View.GONE);
        // The click listener stays attached; later states disable the button with
        // setClickable(false) rather than removing it.
        rl_join_leaderboard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("check","JOIN");
                joinRequest();
            }
        });

        txt_win_free_tournament_match =(TextView)view.findViewById(R.id.txt_win_free_tournament_match);
        txt_win_paid_tournament_match =(TextView)view.findViewById(R.id.txt_win_paid_tournament_match);
        txt_join_paid_tournament=(TextView)view.findViewById(R.id.txt_join_paid_tournament);
        ll_add_battle_royale =(LinearLayout) view.findViewById(R.id.ll_add_battle_royale);
        rl_upper_left=(RelativeLayout) view.findViewById(R.id.rl_upper_left);
        rl_upper_right=(LinearLayout) view.findViewById(R.id.rl_upper_right);
        rl_how_to_earn_points=(RelativeLayout) view.findViewById(R.id.rl_how_to_earn_points);
        rl_container=(RelativeLayout) view.findViewById(R.id.rl_container);
        // INVISIBLE keeps the layout space reserved, so the screen does not jump when
        // noDataTextviewVisibleInvisible reveals these sections.
        rl_container.setVisibility(View.INVISIBLE);
        rl_upper_left.setVisibility(View.INVISIBLE);
        rl_upper_right.setVisibility(View.INVISIBLE);
        rl_how_to_earn_points.setVisibility(View.INVISIBLE);
        mTvNoData=(TextView) view.findViewById(R.id.txt_no_data);
        mTvNoData.setVisibility(View.INVISIBLE);
        txtPrize=(TextView)view.findViewById(R.id.txt_prize);
        txt_time =(TextView)view.findViewById(R.id.txt_time);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.my_recycler_view_leaderboard);
        // Lets RecyclerView skip re-measuring itself when the adapter's contents change.
        mRecyclerView.setHasFixedSize(true);

        // Both orientation branches install the same vertical LinearLayoutManager, and the
        // diagonal check below assigns it again; the last assignment is the one the RecyclerView
        // keeps.
        if(getActivity().getResources().getConfiguration().orientation == getResources().getConfiguration().ORIENTATION_PORTRAIT)
        {
            mLayoutManager = new LinearLayoutManager(getActivity());
            mRecyclerView.setLayoutManager(mLayoutManager);

        }
        else{
            mLayoutManager = new LinearLayoutManager(getActivity());
            mRecyclerView.setLayoutManager(mLayoutManager);

        }

        DisplayMetrics dm = new DisplayMetrics();

        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);


        // Physical size in inches is pixels divided by dots per inch on each axis, for example
        // 1920 px at 400 dpi gives 4.8 in.
        float yInches = dm.heightPixels / dm.ydpi;


        float xInches = dm.widthPixels / dm.xdpi;


        // With a 2.7 in width and a 4.8 in height, the diagonal is sqrt(7.29 + 23.04), about 5.5
        // in, so the smaller-screen branch runs.
        double diagonalInches = Math.sqrt(xInches * xInches + yInches * yInches);


        if (diagonalInches >= 6.5) {
            //Screen diagonal of at least 6.5 inches

            mLayoutManager = new LinearLayoutManager(getActivity());
            mRecyclerView.setLayoutManager(mLayoutManager);

        } else {
            //Smaller screen
            if(getActivity().getResources().getConfiguration().orientation == getResources().getConfiguration().ORIENTATION_PORTRAIT)
            {
                mLayoutManager = new LinearLayoutManager(getActivity());
                mRecyclerView.setLayoutManager(mLayoutManager);

            }
            else{
                mLayoutManager = new LinearLayoutManager(getActivity());
                mRecyclerView.setLayoutManager(mLayoutManager);
            }

        }

    }
    @Override
    public void onResume() {
        super.onResume();
        Log.d("check","OnResume tournament list ");
        String tournamentsListScreenName = getResources().getString(R.string.leaderboard_list_for_analytics);
        // Reports the screen name to the app's analytics each time the fragment resumes.
        MyApplication.getInstance().trackScreenView(tournamentsListScreenName);

    }
    @Override
    public void onClick(View v) {
        v.getId();
    }

    /**
     * Parses the payload and fills the whole screen. The payload parsing runs first, with nested
     * try blocks so that a missing "points", "poolpoints" or "current_user" object only skips its
     * own section. A second block then sets the countdown, join button, prize and adapter from the
     * fields the first block stored. A failure in the second block leaves the adapter unset.
     */
    private void getJsonRequestTournamentsWithFilter()
    {
        isFilterRunning=true;


        leaderBoardList.clear();
        try
        {
            Log.d("check","index    "+index);
            Log.d("check","respomse "+response);
            // Any failure outside the inner try blocks, such as invalid JSON or a missing
            // "leaderboarddata", jumps to the outer catch and leaves leaderBoardList empty.
            jObj = new JSONObject(response);

            try
            {
                leaderBoardInfoList.clear();
                JSONArray jsonA;
                jsonA = jObj.getJSONArray("leaderinfo");
                Log.e("check", "jsonA " +jsonA.toString());
                // An index past the end of "leaderinfo" throws here; the fields below then keep
                // their earlier values, which are null on the first parse.
                JSONObject jsonObject = jsonA.getJSONObject(index);

                leaderboardId = jsonObject.getString("id");
                leader_board_name= jsonObject.getString("leader_board_name");
                String	game_mode= jsonObject.getString("game");
                String	from_l_date= jsonObject.getString("from_l_date");
                to_l_date= jsonObject.getString("to_l_date");
                String	fee= jsonObject.getString("fee");
                prize_amount= jsonObject.getString("prize_amount");
                String	min_prize= jsonObject.getString("min_prize");
                number_of_winners= jsonObject.getString("number_of_winners");
                prize_distribution= jsonObject.getString("prize_distribution");
                String	point_valid_for= jsonObject.getString("point_valid_for");
                String	duplicate= jsonObject.getString("duplicate");
                String	added_on= jsonObject.getString("added_on");
                String	status= jsonObject.getString("status");
                current_time=jsonObject.getString("current_time");
                paticipation_type=jsonObject.getString("paticipation_type");
                leaderboardjoin=jsonObject.getString("leaderboardjoin");

            }catch(Exception e){Log.d("check","Exception 1"+e.getMessage());}

            try {
                // The participation and winning point rules shown in the "how to earn points"
                // section; if this object is missing, those labels keep their layout text.
                JSONObject points = jObj.getJSONObject("points");
                String id= points.getString("id");
                String	free_tournaments_participation= points.getString("free_tournaments_participation");
                String	paid_tournaments_participation= points.getString("paid_tournaments_participation");
                String	match_wining_free_tournamanets_point= points.getString("match_wining_free_tournamanets_point");
                String match_wining_paid_tournamanets_point=points.getString("match_wining_paid_tournamanets_point");
                String	wining_free_tournaments_points= points.getString("wining_free_tournaments_points");
                String	wining_paid_tournaments_points= points.getString("wining_paid_tournaments_points");

                Log.d("ncheck","free_tournaments_participation       "+free_tournaments_participation);
                Log.d("ncheck","paid_tournaments_participation       "+paid_tournaments_participation);
                Log.d("ncheck","match_wining_free_tournamanets_point "+match_wining_free_tournamanets_point);
                Log.d("ncheck","match_wining_paid_tournamanets_point "+match_wining_paid_tournamanets_point);
                Log.d("ncheck","wining_free_tournaments_points       "+wining_free_tournaments_points);
                Log.d("ncheck","wining_paid_tournaments_points       "+wining_paid_tournaments_points);

                // Each rule is shown as " +N Points", for example " +5 Points" for a value of "5".
                txt_join_paid_tournament.setText(" +"+paid_tournaments_participation+" Points");
                txt_win_free_tournament_match.setText(" +"+wining_free_tournaments_points+" Points");
                txt_win_paid_tournament_match.setText(" +"+wining_paid_tournaments_points+" Points");
            }catch(Exception e){Log.d("check","Exception 2"+e.getMessage());}

            try {
                // Pool points give one row per rank: "points" is a comma-separated list of
                // per-rank free points, and "paid_tournament" is the bonus added for paid entries.
                JSONObject poolpoints = jObj.getJSONObject("poolpoints");
                String id= poolpoints.getString("id");
                String	number_of_winners= poolpoints.getString("number_of_winners");
                String	points= poolpoints.getString("points");
                String	paid_tournament= poolpoints.getString("paid_tournament");
                String status=poolpoints.getString("status");
                String	added_on= poolpoints.getString("added_on");

                Log.d("ncheck","number_of_winners "+number_of_winners);
                Log.d("ncheck","points            "+points);
                Log.d("ncheck","paid_tournament   "+paid_tournament);
                Log.d("ncheck","status            "+status);
                Log.d("ncheck","added_on          "+added_on);

                // Clearing first keeps the rank rows from piling up when the payload is parsed
                // again after a back stack change.
                ll_add_battle_royale.removeAllViews();
                String[] poin= points.split(",");
                for(int i=0;i<poin.length;i++) {
                    // Each part must parse as an int; the first non-numeric part throws and ends
                    // the loop, keeping only the rows added before it.
                    ll_add_battle_royale.addView(getMyView(i,Integer.parseInt(poin[i]),Integer.parseInt(paid_tournament)));
                }

            }catch(Exception e){Log.d("check","Exception 3"+e.getMessage());}


            // Splitting with limit -1 keeps trailing empty parts, so "500:300:" gives
            // ["500","300",""]. Element i is handed to leaderboard row i; rows past the last
            // share win nothing and get "0".
            String[] num= prize_distribution.split("\\:", -1);


            leaderBoardList.clear();
            JSONArray jsonArray = jObj.getJSONArray("leaderboarddata");
            Log.e("check", "jsonA " +jsonArray.toString());
            // "leaderboarddata" is an array of arrays; the inner array at index holds this
            // leaderboard's rows in server order, and that order decides which prize share each
            // row gets.
            JSONArray jsonObject = jsonArray.getJSONArray(index);

            for(int i=0;i<jsonObject.length();i++) {

                JSONObject groupObj = jsonObject.getJSONObject(i);


                String points = groupObj.getString("points");
                String user_id = groupObj.getString("user_id");
                String user_nicename = groupObj.getString("user_nicename");
                String game_id = groupObj.getString("game_id");
                String profile_pic = groupObj.getString("profile_pic");
                String display_name = groupObj.getString("display_name");

                Log.d("check","points        "+points);
                Log.d("check","user_id       "+user_id);
                Log.d("check","user_nicename "+user_nicename);
                Log.d("check","game_id       "+game_id);
                Log.d("check","profile_pic   "+profile_pic);

                LeaderboardModel tournamentList = new LeaderboardModel(points, user_id, user_nicename, game_id, profile_pic, display_name,"",i < num.length ? num[i] : "0");
                leaderBoardList.add(tournamentList);

            }

            try {
                // The signed-in user's own standing, shown in a separate card; if the object is
                // missing or lacks a field, the card is hidden.
                JSONObject current_user = jObj.getJSONObject("current_user");

                String position = current_user.getString("position");
                String user_id = current_user.getString("user_id");
                String points = current_user.getString("points");
                String display_name = current_user.getString("display_name");
                String game_id = current_user.getString("game_id");
                String user_nicename = current_user.getString("user_nicename");
                String profile_pic = current_user.getString("profile_pic");


                Log.d("ncheck","positionCurrentUser     "+position);
                Log.d("ncheck","user_idCurrentUser      "+user_id);
                Log.d("ncheck","pointsCurrentUser       "+points);
                Log.d("ncheck","display_nameCurrentUser "+display_name);
                Log.d("ncheck","game_idCurrentUser      "+game_id);
                Log.d("ncheck","user_nicenameCurrentUser"+user_nicename);
                Log.d("ncheck","profile_picCurrentUser  "+profile_pic);

                loadImage(img_current_user,profile_pic);
                txt_current_user_name.setText(""+display_name);
                txt_current_user_username.setText("@"+user_nicename);
                txt_current_user_points.setText(points);
                // The card always shows "--" for prize, whatever the user's position.
                txt_current_user_prize.setText("--");

                rl_current_user.setVisibility(View.VISIBLE);
            } catch (Exception e) {
                Log.d("check","Exception 2"+e.getMessage());
                rl_current_user.setVisibility(View.GONE);
            }

        }catch(Exception e){Log.d("check","Exception 4"+e.getMessage());}

        try
        {
            // The first ten characters of to_l_date, the yyyy-MM-dd part, are joined with
            // midnight, so the countdown runs to the start of that day. A shorter string throws
            // here, which skips the join button, prize and adapter setup.
            findDifference(current_time,to_l_date.substring(0,10)+" 00:00:00");

            // Join button states: not joined on a click-to-enter board gives a red, clickable
            // "Join Leaderboard"; a "direct" board shows a gray, unclickable "Joined"; any other
            // combination hides the button.
            if(leaderboardjoin.equals("no") && paticipation_type.equals("clicktoenter"))
            {
                rl_join_leaderboard.setVisibility(View.VISIBLE);
                txt_join_leaderboard.setText("Join Leaderboard");
                rl_join_leaderboard.setBackground( getResources().getDrawable(R.drawable.red_black_bg_white_bordered));
            }
            else if(paticipation_type.equals("direct"))
            {
                rl_join_leaderboard.setVisibility(View.VISIBLE);
                txt_join_leaderboard.setText("Joined");
                rl_join_leaderboard.setVisibility(View.VISIBLE);
                txt_join_leaderboard.setText("Joined");
                rl_join_leaderboard.setClickable(false);
                rl_join_leaderboard.setBackground( getResources().getDrawable(R.drawable.gray_bordered));
            }

            else
                {
                rl_join_leaderboard.setVisibility(View.GONE);
            }

            txtPrize.setText(" ₹ "+prize_amount);
            txt_no_of_winner.setText("Distributed to top "+number_of_winners+" Players");
            // This check runs after the branches above and overrides them, so a joined
            // click-to-enter board, which first falls into the hiding branch, ends up showing
            // "Joined".
            if(leaderboardjoin.equals("yes"))
            {
                rl_join_leaderboard.setVisibility(View.VISIBLE);
                txt_join_leaderboard.setText("Joined");
                rl_join_leaderboard.setClickable(false);
                rl_join_leaderboard.setBackground( getResources().getDrawable(R.drawable.gray_bordered));

            }
            // A new adapter is built on each parse around the current list, with this fragment as
            // its join callback.
            mAdapter = new LeaderboardRecyclerViewAdapter(leaderBoardList,
                    getActivity(),this);
            mRecyclerView.setAdapter(mAdapter);

            noDataTextviewVisibleInvisible();
            ((LeaderboardRecyclerViewAdapter) mAdapter).setOnItemClickListener(new LeaderboardRecyclerViewAdapter.MyTournamentClickListener()
            {
                @Override
                public void onItemClick(int position, View v)
                {

                }
            });

        }catch(Exception e){Log.d("check","Exception 5"+e.getMessage());}
    }

    /**
     * Builds one rank row for the pool points list: pos 0, poin 10 and paid 5 give "Rank 1", "10
     * Points" and " / 15 Points", the free total followed by the paid total.
     */
    public View getMyView(int pos,int poin,int paid)
    {
        // Inflated with no parent, so the caller's addView supplies the layout parameters.
        View myFrag = getActivity().getLayoutInflater().inflate(R.layout.battle_royale_tournament_unit, null);



        Log.d("ncheck","pos "+pos);
        Log.d("ncheck","point "+poin);
        Log.d("ncheck","paid "+paid);

        TextView txtRank=((TextView) myFrag.findViewById(R.id.txt_rank));
        TextView txtFreePoints=((TextView) myFrag.findViewById(R.id.txt_free_points));
        TextView txtPaidPoints=((TextView) myFrag.findViewById(R.id.txt_paid_points));

        txtRank.setText("Rank "+(pos+1));
        txtFreePoints.setText(poin+" Points");
        txtPaidPoints.setText(" / "+(poin+paid)+" Points");

        return myFrag;
    }

    /**
     * Whether or not any rows were parsed, this hides the two no-data texts and reveals the
     * header, points rules and list container.
     */
    private void noDataTextviewVisibleInvisible()
    {
        if (leaderBoardList.size() > 0)
        {
            mTvNoData.setVisibility(View.INVISIBLE);
            txt_leaderboard_not_avail_as_text.setVisibility(View.GONE);
            rl_upper_left.setVisibility(View.VISIBLE);
            rl_upper_right.setVisibility(View.VISIBLE);
            rl_how_to_earn_points.setVisibility(View.VISIBLE);
            rl_container.setVisibility(View.VISIBLE);
        }
        else
        {
            mTvNoData.setVisibility(View.INVISIBLE);
            txt_leaderboard_not_avail_as_text.setVisibility(View.GONE);
            rl_upper_left.setVisibility(View.VISIBLE);
            rl_upper_right.setVisibility(View.VISIBLE);
            rl_how_to_earn_points.setVisibility(View.VISIBLE);
            rl_container.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void onJoinNowClick(int position) {
        Log.d("check","Join Now "+position);
    }

    @Override
    public void onBackStackChanged() {

        // Re-parses the cached payload, so the screen reflects any change stored under the
        // preference key while other fragments were on top.
        getJsonRequestTournamentsWithFilter();

    }
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            Log.d("check","isVisibleToUser leaderboard list "+isVisibleToUser);
        }
    } @Override
    public void onStart() {
        super.onStart();
        Log.d("mcheck","onStart leaderboard listr");
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d("mcheck","onCreate leaderboard listr");
    }
    @Override
    public void onPause() {
        super.onPause();
        Log.d("mcheck","onpause leaderboard listr");

    }
    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        Log.d("mcheck","onViewStateRestored leaderboard listr");
    }
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        Log.d("mcheck","onAttach leaderboard listr");



    }
    @Override
    public void onDetach() {
        super.onDetach();
        Log.d("mcheck","onDetach leaderboard listr");
    }


    /**
     * Computes the time left from start_date to end_date, both in "yyyy-MM-dd HH:mm:ss", and shows
     * days and hours in txt_time. It stores those two values in the long fields. A string that
     * fails to parse is logged, and txt_time keeps its previous text.
     */
    void findDifference(String start_date, String end_date)
    {
        Log.d("checkm","date s "+start_date);
        Log.d("checkm","date e "+end_date);
        // SimpleDateFormat converts the
        // string format to date object
        SimpleDateFormat sdf = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss");

        try {
            // Both strings are parsed in the same default time zone, so the zone cancels out of
            // the difference.
            Date d1 = sdf.parse(start_date);
            Date d2 = sdf.parse(end_date);
            // Milliseconds between the dates; it is negative once the end has passed, and Java's
            // truncating division and remainder then give negative parts, for example "-1 Days -1
            // Hours".
            long difference_In_Time
                    = d2.getTime() - d1.getTime();
            long difference_In_Seconds
                    = (difference_In_Time
                    / 1000)
                    % 60;
            long difference_In_Minutes
                    = (difference_In_Time
                    / (1000 * 60))
                    % 60;
             // The total hours taken modulo 24: 90,000,000 ms is 25 whole hours, which shows as 1
             // hour next to 1 day.
             difference_In_Hours
                    = (difference_In_Time
                    / (1000 * 60 * 60))
                    % 24;
            // The long literal keeps the milliseconds in a year from overflowing int arithmetic.
            long difference_In_Years
                    = (difference_In_Time
                    / (1000l * 60 * 60 * 24 * 365));
            // Days wrap at 365 and the years are not shown, so 400 days left displays as "35
            // Days".
            difference_In_Days
                    = (difference_In_Time
                    / (1000 * 60 * 60 * 24))
                    % 365;

            // This is the only output the screen uses; the console print below is for logging.
            txt_time.setText(difference_In_Days+" Days "+difference_In_Hours+" Hours ");

            System.out.print(
                    "Difference "
                            + "between two dates is: ");

            System.out.println(
                    difference_In_Years
                            + " years, "
                            + difference_In_Days
                            + " days, "
                            + difference_In_Hours
                            + " hours, "
                            + difference_In_Minutes
                            + " minutes, "
                            + difference_In_Seconds
                            + " seconds");
        }

        catch (ParseException e) {
            e.printStackTrace();
        }
    }
    /**
     * Created in onCreateView; joinRequest shows it, and both Volley callbacks hide it.
     */
    MyProgressDialog progressDialog;
    int userId;
    String gameId="";
    /**
     * Posts a form request to join the current leaderboard, with act, user_id, game and
     * leaderboard_id as parameters. It relies on leaderboardId having been set by a parse. On a
     * "success" value of "true", the button switches to the gray "Joined" state; otherwise a
     * failure toast is shown.
     */
    private void joinRequest() {
        progressDialog.showProgressView(getActivity());

        StringRequest stringRequest;
        stringRequest = new StringRequest(Request.Method.POST, AllUrl.MAIN_URL, new Response.Listener<String>() {
            // These shadow the fragment's static jObj and field response; result stays null if the
            // body is not JSON or lacks "success".
            JSONObject jObj;
            String result;

            @Override
            public void onResponse(String response) {

                Log.e("check", "response " + response);
                try {
                    jObj = new JSONObject(response);
                    result = jObj.getString("success");
                    Log.e("check", "result " + result);
                } catch (Exception e) {
                }
                // When the fragment has been detached there is no context for toasts or resources,
                // so the UI update is skipped, but the progress view is still hidden below.
                if (getActivity() == null) {
                }
                else if("true".equals(result))
                {
                    Toast.makeText(getActivity(),"Joined successfully",Toast.LENGTH_LONG).show();
                    rl_join_leaderboard.setVisibility(View.VISIBLE);
                    txt_join_leaderboard.setText("Joined");
                    rl_join_leaderboard.setClickable(false);
                    rl_join_leaderboard.setBackground( getResources().getDrawable(R.drawable.gray_bordered));
                }
                else {
                    Toast.makeText(getActivity(),"Joined failed",Toast.LENGTH_LONG).show();
                }


                progressDialog.hideProgressView();

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("check", "Error: " + error.getMessage());
                if (getActivity() == null) {
                } else if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                    Toast.makeText(getActivity(),R.string.time_out_error_msg,Toast.LENGTH_LONG).show();

                } else if (error instanceof AuthFailureError) {
                    Toast.makeText(getActivity(), R.string.there_was_an_issue_pls, Toast.LENGTH_LONG).show();
                } else if (error instanceof ServerError) {
                    Toast.makeText(getActivity(), R.string.there_was_an_issue_pls, Toast.LENGTH_LONG).show();
                } else if (error instanceof NetworkError) {
                    Toast.makeText(getActivity(), R.string.there_was_an_issue_pls, Toast.LENGTH_LONG).show();
                } else if (error instanceof ParseError) {
                    Toast.makeText(getActivity(), R.string.there_was_an_issue_pls, Toast.LENGTH_LONG).show();
                }

                progressDialog.hideProgressView();
            }
        }) {
            //Pass Your Parameters here
            @Override
            protected Map<String, String> getParams() throws AuthFailureError
            {
                Map<String, String> params = new HashMap<String, String>();
                 // Volley sends these as form-encoded body fields, and "act" selects the join
                 // action on the shared endpoint.
                 params.put("act", AllUrl.JOIN_LEADER_BOARD_URL_JsonObj);
                 params.put("user_id", userId+"");
                 params.put("game", gameId);
                 params.put("leaderboard_id", leaderboardId);
                return params;
            }
        };

        // Uses Utility.TIMEOUT as the initial timeout, allows one retry, and keeps the same
        // timeout for the retry because the backoff multiplier is 1.0.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                Utility.TIMEOUT,
                1,
                1.0f));
        MyApplication.getInstance().addToRequestQueue(stringRequest);
    }
    /**
     * An empty url leaves the view's current image in place; otherwise the default avatar is shown
     * while the image loads and if the load fails.
     */
    private void loadImage(NetworkImageView img, String url) {
        if (!url.equals("")) {
            ImageLoader imageLoader = CustomVolleyRequest.getInstance(getActivity()).getImageLoader();
            imageLoader.get(url, ImageLoader.getImageListener(img, R.drawable.default_user_avatar, R.drawable.default_user_avatar));
            // Binding the url to the NetworkImageView lets it cancel or reload the request as the
            // view is reused or detached.
            img.setImageUrl(url, imageLoader);
        }
    }


}
