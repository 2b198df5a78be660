/*
 * Keeps TabsActivity.selectedTab in step with the ViewPager. When the activity also implements
 * ItemListener, it forwards each selected page position to onItemClick.
 */
package app.reminder;

import reminder.ItemListener;

import androidx.viewpager.widget.ViewPager;

public final class TabChangeListener implements ViewPager.OnPageChangeListener {
    public final TabsActivity tabs;

    public TabChangeListener(TabsActivity tabs) {
        this.tabs = tabs;
    }

    @Override
    public final void onPageSelected(int position) {
        // selectedTab is stored before the callback, so onItemClick already sees the new value.
        tabs.selectedTab = position;
        if (tabs instanceof ItemListener) ((ItemListener) tabs).onItemClick(position);
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
        // 0: scrolling is idle
        if (state == 0) {
            BaseItemFragment f = (BaseItemFragment) tabs.findFragment(tabs.selectedTab);
        }
    }
}
