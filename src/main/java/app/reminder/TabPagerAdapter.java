/*
 * Page count and titles come from pageTitles, so the owner must add one title per page; the
 * fragments come from the host TabsActivity.
 */
package app.reminder;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;

/** Pages of a TabsActivity: each page's fragment comes from the activity's createFragment. */
public final class TabPagerAdapter extends FragmentPagerAdapter {
    public final ArrayList<String> pageTitles = new ArrayList<>();
    public final TabsActivity host;

    public TabPagerAdapter(FragmentManager fm, TabsActivity host) {
        super(fm);
        this.host = host;
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls this only when it holds no fragment for the position yet.
        return host.createFragment(position);
    }

    @Override
    public int getCount() {
        return pageTitles.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return pageTitles.get(position);
    }
}
