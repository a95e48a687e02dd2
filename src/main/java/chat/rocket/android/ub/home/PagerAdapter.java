package chat.rocket.android.ub.home;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import chat.rocket.android.ub.challange.ChallengeCreateChallengefragment;
import chat.rocket.android.ub.leaderboard.LeaderBoardHome;
import chat.rocket.android.ub.tournaments.TournamentsFragment;

/**
 * Pages of HomeOldActivity, in the order of its tabs: Tournaments, Challenges, Leaderboard. The
 * page count is the tab count given at construction.
 */
public class PagerAdapter extends FragmentStatePagerAdapter {
    int mNumOfTabs;

    public PagerAdapter(FragmentManager fm, int NumOfTabs) {
        super(fm);
        this.mNumOfTabs = NumOfTabs;
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return new TournamentsFragment();
            case 1:
                return new ChallengeCreateChallengefragment();
            case 2:
                return new LeaderBoardHome();
            default:
                return null;
        }
    }

    @Override
    public int getCount() {
        return mNumOfTabs;
    }
}
