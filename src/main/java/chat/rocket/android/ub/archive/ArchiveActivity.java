/*
 * Shows the archive screen, where two tab rows swap a tournament list or a challenge list into one
 * container. onCreate sets the layout, paints the status bar black, reads the stored user id and
 * then wires the views. The selected tab gets a red background and the other gets
 * background_color. The tournament tab is selected when the screen opens, and its fragment is
 * committed at once.
 */
package chat.rocket.android.ub.archive;

import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentTransaction;

import chat.rocket.android.R;
import chat.rocket.android.ub.drawer.DrawerActivity;
import chat.rocket.android.ub.utility.AppConstant;
import chat.rocket.android.ub.utility.Utility;
import chat.rocket.android.ub.view.MyProgressDialog;

public class ArchiveActivity extends DrawerActivity {

    /**
     * Tab rows; their backgrounds are the only marker of which list is showing, so each click
     * handler repaints both.
     */
    RelativeLayout rlTournaments,rlChallenge;
    MyProgressDialog progressDialog;
    int userId;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before findById, which looks up these views and would get null
        // otherwise.
        setContentView(R.layout.archive_layout);
        changeStatusBarColor();
        progressDialog = new MyProgressDialog();
        userIdFromPreference();
        findById();

    }

    private void changeStatusBarColor(){
        Window window = getWindow();
        // The translucent flag is cleared and system-bar drawing is turned on because
        // setStatusBarColor has no visible effect without them.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // The status bar color API exists from API 21 onward, so older devices keep their default
        // bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            window.setStatusBarColor(getResources().getColor(R.color.black));
    }
    @Override
    public void onResume() {
        super.onResume();
    }

    private void userIdFromPreference(){
        // Reads the int stored under USER_ID_KEY in preferences.
        userId = Utility.getIntFromPreferences(AppConstant.USER_ID_KEY,this);
        Log.d("check","userId "+userId);
    }
    private void findById(){

        ImageView imgBack = findViewById(R.id.img_back);
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back icon closes the activity, returning to whatever screen started it.
                finish();
            }
        });
        rlTournaments = (RelativeLayout) findViewById(R.id.rl_tournament);
        rlChallenge = (RelativeLayout) findViewById(R.id.rl_challenge);
        // The starting highlight matches the tournament fragment committed at the end of this
        // method.
        rlTournaments.setBackgroundColor(getResources().getColor(R.color.red));
        rlChallenge.setBackgroundColor(getResources().getColor(R.color.background_color));

        rlTournaments.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rlTournaments.setBackgroundColor(getResources().getColor(R.color.red));
                rlChallenge.setBackgroundColor(getResources().getColor(R.color.background_color));
                FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                TournamentArchieveFragment fragment = new TournamentArchieveFragment();
                Bundle bundle = new Bundle();
                // replace removes whatever list is in the container, so only one list shows at a
                // time; nothing is added to the back stack, so Back leaves the screen instead of
                // stepping through tabs.
                fragmentTransaction.replace(R.id.ll_archieve_cha_tou, fragment);
                fragmentTransaction.commit();
            }
        });
        rlChallenge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rlTournaments.setBackgroundColor(getResources().getColor(R.color.background_color));
                rlChallenge.setBackgroundColor(getResources().getColor(R.color.red));
                FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                ChallengeArchieveFragment fragment = new ChallengeArchieveFragment();
                Bundle bundle = new Bundle();
                fragmentTransaction.replace(R.id.ll_archieve_cha_tou, fragment);
                fragmentTransaction.commit();
            }
        });

        /*default fragment view set*/
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // A new default fragment is committed on every onCreate, including when the activity is
        // recreated.
        TournamentArchieveFragment fragment = new TournamentArchieveFragment();
        Bundle bundle = new Bundle();
        fragmentTransaction.replace(R.id.ll_archieve_cha_tou, fragment);
        fragmentTransaction.commit();
    }
}
