/*
 * Builds the profile management screen in a fixed order: onCreate sets the layout, paints the
 * status bar black, wires the back and bell buttons, and only on a fresh start places
 * EditProfileFragment in rl_manage_profile_container. The layout has to be set before findByIds
 * runs, because both button lookups read views from it.
 */
package chat.rocket.android.ub.profile;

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
import chat.rocket.android.ub.game.NotificationBellActivity;

/**
 * Drawer "Manage Profile": hosts EditProfileFragment, whose tabs switch between personal details,
 * platform IDs and bank details inside its own container.
 */
public class ManageProfileActivity extends DrawerActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before findByIds, or findViewById returns null and setting the listeners
        // throws.
        setContentView(R.layout.activity_manage_profile);
        changeStatusBarColor();
        findByIds();
        // Added once; a recreated activity gets the fragment back from the fragment manager.
        if (savedInstanceState == null) {
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            EditProfileFragment mEditProfileFragment = new EditProfileFragment();
            // replace swaps out any view already in the container, so the container holds exactly
            // one EditProfileFragment.
            fragmentTransaction.replace(R.id.rl_manage_profile_container, mEditProfileFragment);
            fragmentTransaction.commit();
        }
    }

    private void changeStatusBarColor() {
        Window window = getWindow();
        // Clearing the translucent flag and adding the draw-backgrounds flag are both needed for
        // setStatusBarColor to show.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // setStatusBarColor exists only from API 21; older devices keep their default bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.setStatusBarColor(getResources().getColor(R.color.black));
        }
    }

    private void findByIds() {
        ImageView imgBack = (ImageView) findViewById(R.id.img_back);
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes this screen and returns to the activity that started it.
                finish();
            }
        });
        ImageView imgBell = (ImageView) findViewById(R.id.img_bell);
        imgBell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("check", "Bell");
                // Opens the notification list on top of this screen, which stays in the back
                // stack.
                Intent noti = new Intent(ManageProfileActivity.this, NotificationBellActivity.class);
                startActivity(noti);
            }
        });
    }
}
