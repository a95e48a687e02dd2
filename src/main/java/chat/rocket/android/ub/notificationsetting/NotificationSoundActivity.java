/*
 * Shows a fixed list of sixteen notification sounds, saves the index of the tapped row as the
 * user's notification-sound preference, and plays a preview of the matching raw audio resource.
 * onCreate reads the user id, colours the status bar, wires the header views, then picks a layout
 * manager before filling the list and attaching a fresh adapter; swipe-to-refresh repeats that
 * last step. The adapter reads the saved index to decide which row shows the check mark, so each
 * tap saves first and then asks the adapter to rebind. Only one MediaPlayer is held at a time, and
 * it is released before each new preview and when the activity is destroyed.
 */
package chat.rocket.android.ub.notificationsetting;

import android.content.Intent;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import chat.rocket.android.R;
import chat.rocket.android.ub.drawer.DrawerActivity;
import chat.rocket.android.ub.game.NotificationBellActivity;
import chat.rocket.android.ub.utility.AppConstant;
import chat.rocket.android.ub.utility.Utility;
import chat.rocket.android.ub.view.MyProgressDialog;

import java.util.ArrayList;

/**
 * Must implement both adapter callback interfaces, because the adapter constructor casts its
 * Activity argument to ChallangeClick and ChatClick and would throw ClassCastException otherwise.
 */
public class NotificationSoundActivity extends DrawerActivity implements NotificationSoundRecyclerViewAdapter.ChallangeClick, NotificationSoundRecyclerViewAdapter.ChatClick{

    private RecyclerView mRecyclerView;
    private RecyclerView.Adapter mAdapter;

    private RecyclerView.Adapter mPendingAdapter;
    private RecyclerView.LayoutManager mLayoutManager;
    /**
     * The adapter keeps this same list object rather than a copy, so clearing and refilling it
     * here changes what the current adapter holds.
     */
    ArrayList <NotificationModel> notificationList=new ArrayList<>();




    int userId;

    MyProgressDialog progressDialog;
    TextView mTvNoData;
    SwipeRefreshLayout mSwipeRefreshLayout;


    TextView txtPendingRequest;

    int pendingRequest;

    RelativeLayout rlPendingrequest;

    boolean isRunning=false;

    /**
     * Holds the preview player; it is null until the first preview and is set back to null in
     * onDestroy.
     */
    MediaPlayer mPreviewPlayer;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.notification_sound_activity);

        progressDialog =new MyProgressDialog();
        // Order matters: getJsonRequestFrineds uses mRecyclerView and mTvNoData, so findByIds and
        // recyclerWork must run before it.
        userIdFromPreference();
        changeStatusBarColor();
        findByIds();
        recyclerWork();
        getJsonRequestFrineds();
    }

    private void changeStatusBarColor() {
        Window window = getWindow();
// clear FLAG_TRANSLUCENT_STATUS flag:
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

// add FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS flag to the window
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

// finally change the color
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // setStatusBarColor exists only from API 21, hence the version guard around this call.
            window.setStatusBarColor(getResources().getColor(R.color.black));
        }
    }


    private void userIdFromPreference() {
        // The id is only logged in this screen; nothing below sends it anywhere.
        userId=Utility.getIntFromPreferences(AppConstant.USER_ID_KEY,NotificationSoundActivity.this);
        Log.d("check","userId "+userId);
    }

    private void findByIds() {

        ImageView imgBell=(ImageView)findViewById(R.id.img_bell);
        imgBell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.d("check","Bell");
                Intent i=new Intent(NotificationSoundActivity.this, NotificationBellActivity.class);
                startActivity(i);
            }
        });

        ImageView imgBack=(ImageView)findViewById(R.id.img_back);
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        mTvNoData=(TextView)findViewById(R.id.txt_no_data);
        // Starts hidden; noDataTextviewVisibleInvisible sets its final state once the list is
        // filled.
        mTvNoData.setVisibility(View.INVISIBLE);


        txtPendingRequest=(TextView)findViewById(R.id.txt_pending_request);


    }

    private void recyclerWork() {

        mSwipeRefreshLayout=(SwipeRefreshLayout)findViewById(R.id.swipe_refresh_layout_frineds);
        mSwipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        // The spinner is stopped at once because the rebuild below runs
                        // synchronously on the main thread.
                        mSwipeRefreshLayout.setRefreshing(false);
                        getJsonRequestFrineds();
                    }
                }
        );
        mRecyclerView =(RecyclerView)findViewById(R.id.recycler_view_notification_sound);
        mRecyclerView.setHasFixedSize(true);
        // This first choice is always replaced by the screen-size check below, which sets the
        // layout manager again.
        if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            mLayoutManager = new LinearLayoutManager(this);
            mRecyclerView.setLayoutManager((LinearLayoutManager)mLayoutManager);


        }else {
            mLayoutManager=new GridLayoutManager(this,2);
            mRecyclerView.setLayoutManager((GridLayoutManager)mLayoutManager);
        }

        // Screen diagonal in inches; large screens always get a two-column grid
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Pixels divided by dots per inch give inches. For example, 1080 x 1920 at 480 dpi gives
        // 2.25 and 4 inches, a diagonal of about 4.59, so orientation decides: a list in portrait,
        // two columns in landscape.
        float yinch = dm.heightPixels / dm.ydpi;
        float xinch = dm.widthPixels / dm.xdpi;
        double diagonal = Math.sqrt(xinch * xinch + yinch * yinch);

        if(diagonal >= 6.5) {

            mLayoutManager = new GridLayoutManager(this, 2);
            mRecyclerView.setLayoutManager((GridLayoutManager) mLayoutManager);
        } else {

            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                mLayoutManager = new LinearLayoutManager(this);
                mRecyclerView.setLayoutManager((LinearLayoutManager) mLayoutManager);
            } else {
                mLayoutManager = new GridLayoutManager(this, 2);
                mRecyclerView.setLayoutManager((GridLayoutManager) mLayoutManager);
            }

        }

        // Uses the divider class from the tournaments package, drawing vertical-list dividers
        // between rows.
        RecyclerView.ItemDecoration decoration = new chat.rocket.android.ub.tournaments.DividerItemDecoration(this,DividerItemDecoration.VERTICAL);
        mRecyclerView.addItemDecoration(decoration);

    }



    /**
     * Rebuilds the sound list from fixed entries, each pairing a raw resource name with a label,
     * then attaches a new adapter; clearing first keeps repeated refreshes from adding duplicate
     * rows.
     */
    private void getJsonRequestFrineds(){
        isRunning=true;


        notificationList.clear();

        notificationList.clear();



        // The order of these entries must match the position-to-resource chain in the click
        // listener, since the saved preference is only a list index.
        notificationList.add(new NotificationModel("big_gun", "big gun"));
        notificationList.add(new NotificationModel("clearly", "clearly"));
        notificationList.add(new NotificationModel("eventually", "eventually"));
        notificationList.add(new NotificationModel("expect_good_news", "expect good news"));
        notificationList.add(new NotificationModel("fast_action", "Fast action"));
        notificationList.add(new NotificationModel("glitch_in_the_matrix", "Glitch in the matrix"));
        notificationList.add(new NotificationModel("inflicted", "Inflicted"));
        notificationList.add(new NotificationModel("just_saying", "Just saying"));
        notificationList.add(new NotificationModel("me_too", "Me too"));
        notificationList.add(new NotificationModel("mission_accomplished", "Mission accomplished"));
        notificationList.add(new NotificationModel("moonless", "Moonless"));
        notificationList.add(new NotificationModel("notification", "Notification"));
        notificationList.add(new NotificationModel("oringz_w433", "Oringz"));
        notificationList.add(new NotificationModel("sharp", "Sharp"));
        notificationList.add(new NotificationModel("stuffed_and_dropped", "Stuffed and dropped"));
        notificationList.add(new NotificationModel("when", "When"));








        try{
            Log.e("check","Friend list size "+notificationList.size());

                // A new adapter is made on every refresh, and the item listener is set on it.
                mAdapter = new NotificationSoundRecyclerViewAdapter(notificationList, this,null);
                mRecyclerView.setAdapter(mAdapter);
                noDataTextviewVisibleInvisible();

            ((NotificationSoundRecyclerViewAdapter) mAdapter).setOnItemClickListener(new NotificationSoundRecyclerViewAdapter.MyFriendClickListener()  {
                @Override
                public void onItemClick(int position, View v) {

                    notificationList.get(position).getName();

                    Log.d("check","userId "+userId);

                    // Remember the chosen sound and play a preview of it
                    Utility.putIntInPreferences(position,AppConstant.NOTIFICATION_SOUND_KEY,NotificationSoundActivity.this);

                    // Maps each row index to its raw resource. For example, tapping the fifth row
                    // stores 4 and plays fast_action. An index outside 0 to 15 is still stored but
                    // plays nothing.
                    if (position==0){
                        playPreview(R.raw.big_gun);

                    }
                    else if (position==1){
                        playPreview(R.raw.clearly);
                    }
                    else if (position==2){
                        playPreview(R.raw.eventually);
                    }
                    else if (position==3){
                        playPreview(R.raw.expect_good_news);
                    }
                    else if (position==4){
                        playPreview(R.raw.fast_action);
                    }
                    else if (position==5){
                        playPreview(R.raw.glitch_in_the_matrix);
                    }
                    else if (position==6){
                        playPreview(R.raw.inflicted);
                    }
                    else if (position==7){
                        playPreview(R.raw.just_saying);
                    }
                    else if (position==8){
                        playPreview(R.raw.me_too);
                    }
                    else if (position==9){
                        playPreview(R.raw.mission_accomplished);
                    }else if (position==10){
                            playPreview(R.raw.moonless);
                    }else if (position==11){
                        playPreview(R.raw.notification);

                    }else if (position==12){
                        playPreview(R.raw.oringz_w433);
                    }else if (position==13){
                        playPreview(R.raw.sharp);
                    }else if (position==14){
                        playPreview(R.raw.stuffed_and_dropped);
                    }else if (position==15){
                        playPreview(R.raw.when);
                    }

                    // Rebinding every row makes onBindViewHolder read the new saved index, moving
                    // the check mark to the tapped row.
                    mAdapter.notifyDataSetChanged();



                }
            });


        }catch (Exception e){

        }

    }

    private void noDataTextviewVisibleInvisible() {
        // The label appears only for an empty list; after the fixed entries are added it stays
        // hidden.
        if(notificationList.size()>0){
            mTvNoData.setVisibility(View.INVISIBLE);
        }else {
            mTvNoData.setVisibility(View.VISIBLE);
        }
    }


    private void playPreview(int resId) {
        if (mPreviewPlayer != null) {
            // Releasing the old player first stops the previous preview, so quick taps never play
            // two sounds at once or keep older players alive.
            mPreviewPlayer.release();
        }
        mPreviewPlayer = MediaPlayer.create(NotificationSoundActivity.this, resId);
        mPreviewPlayer.start();
    }

    @Override
    public void onDestroy() {
        // Frees the player's native resources and clears the reference before the activity goes
        // away.
        if (mPreviewPlayer != null) {
            mPreviewPlayer.release();
            mPreviewPlayer = null;
        }
        super.onDestroy();
    }

    @Override
    public void onResume(){
        super.onResume();
    }

    @Override
    public void challangeClick(int position) {
        Log.d("check","Challenge click "+position);

        // The position is the row's adapter position when it was tapped.
        Toast.makeText(NotificationSoundActivity.this,notificationList.get(position).getName(),Toast.LENGTH_LONG).show();

    }

    @Override
    public void chatClick(int position) {
        Log.d("check","Challenge click "+position);

        // The check icon is visible only on the selected row, so taps reaching here come from that
        // row.
        Toast.makeText(NotificationSoundActivity.this,notificationList.get(position).getName(),Toast.LENGTH_LONG).show();

    }

}
