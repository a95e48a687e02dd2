/*
 * Supplies one page per leaderboard tab, each a fragment that LeaderBoardFragment.addfrag creates
 * from its position and the full response text. The page count is fixed when the adapter is
 * constructed.
 */
package chat.rocket.android.ub.leaderboard;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

public class TabAdapter extends FragmentStatePagerAdapter {
    int mNumOfTabs;
    String data;

    public TabAdapter(FragmentManager fm, int NumOfTabs, String s) {
        super(fm);
        this.mNumOfTabs = NumOfTabs;
        data = s;

    }

    @Override
    public Fragment getItem(int position) {
        return LeaderBoardFragment.addfrag(position, data);
    }

    @Override
    public int getCount() {
        return mNumOfTabs;
    }


}
