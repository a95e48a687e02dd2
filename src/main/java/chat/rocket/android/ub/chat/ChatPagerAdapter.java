package chat.rocket.android.ub.chat;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

/**
 * Pages of ChatActivity, in the order of its tabs: Recents Chat, Friends, Add Friend. The page
 * count is the tab count given at construction.
 */
public class ChatPagerAdapter extends FragmentStatePagerAdapter {
    int mNumOfTabs;

    public ChatPagerAdapter(FragmentManager fm, int NumOfTabs) {
        super(fm);
        this.mNumOfTabs = NumOfTabs;
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return new RecentsChatFragment();
            case 1:
                return new FriendsFragment();
            case 2:
                return new AddFriendFragment();
            default:
                return null;
        }
    }

    @Override
    public int getCount() {
        return mNumOfTabs;
    }
}
