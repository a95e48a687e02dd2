package chat.rocket.android.ub.mymatches;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import chat.rocket.android.ub.challange.ActiveChallengeFragment;
import chat.rocket.android.ub.mybattle.Mybattle;

/**
 * Pages of MyMatchesActivity, in the order of its tabs: Tournaments (the user's battles),
 * Challenges (the accepted and finished challenge matches, whose badge counts unseen matches) and
 * the challenge requests sent and received (the tab labelled "Archived", with the requests icon and
 * badge, opened by a challenge_request push). The page count is the tab count given at
 * construction. The legacy constructor keeps setUserVisibleHint calls, which the pages rely on.
 */
public class MyMatchesPagerAdapter extends FragmentStatePagerAdapter {
    int mNumOfTabs;

    public MyMatchesPagerAdapter(FragmentManager fm, int NumOfTabs) {
        super(fm);
        this.mNumOfTabs = NumOfTabs;
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return new Mybattle();
            case 1:
                return new ActiveChallengeFragment();
            case 2:
                return new AllGameChallengeSentReceiveFragment();
            default:
                return null;
        }
    }

    @Override
    public int getCount() {
        return mNumOfTabs;
    }
}
