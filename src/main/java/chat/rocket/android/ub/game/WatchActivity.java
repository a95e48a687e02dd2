package chat.rocket.android.ub.game;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.fragment.app.FragmentTransaction;

import chat.rocket.android.R;
import chat.rocket.android.ub.drawer.DrawerActivity;
import chat.rocket.android.ub.tournaments.MatchVideoFragment;
import chat.rocket.android.ub.utility.AppConstant;

/**
 * The "Watch" button of the hub and the profile: the match videos list of MatchVideoFragment
 * (tournament_videos), opened for no particular tournament, so tournament id 0 asks for the
 * videos of all tournaments. A row plays its video in the fragment's player dialog.
 */
public class WatchActivity extends DrawerActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_watch);
        changeStatusBarColor();
        findByIds();
        // Added once; a recreated activity gets the fragment back from the fragment manager.
        if (savedInstanceState == null) {
            loadVideoFragment();
        }
    }

    private void changeStatusBarColor() {
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.setStatusBarColor(getResources().getColor(R.color.black));
        }
    }

    private void findByIds() {
        ImageView imgBack = (ImageView) findViewById(R.id.img_back);
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ImageView imgBell = (ImageView) findViewById(R.id.img_bell);
        imgBell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("check", "Bell");
                Intent noti = new Intent(WatchActivity.this, NotificationBellActivity.class);
                startActivity(noti);
            }
        });
    }

    private void loadVideoFragment() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        MatchVideoFragment fragment = new MatchVideoFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(AppConstant.ID_FRAGMENT_KEY, 0);
        fragment.setArguments(bundle);
        transaction.replace(R.id.rl_watch_container, fragment);
        transaction.commit();
    }
}
