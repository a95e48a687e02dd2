package chat.rocket.android.ub.mymatches;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import chat.rocket.android.ub.archive.TournamentArchieveFragment;
import chat.rocket.android.ub.mybattle.Mybattle;

/**
 * Pages of MyMatchesActivity, in the order of its tabs: Tournaments, Challenges, Archived. The page
 * count is the tab count given at construction.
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
                return new AllGameChallengeSentReceiveFragment();
            case 2:
                return new TournamentArchieveFragment();
            default:
                return null;
        }
    }

    @Override
    public int getCount() {
        return mNumOfTabs;
    }
}
