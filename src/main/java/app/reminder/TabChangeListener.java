package app.reminder;

import pager.PageChangeListener;

public final class TabChangeListener implements PageChangeListener {
    public final TabsActivity tabs;

    public TabChangeListener(TabsActivity tabs) {
        this.tabs = tabs;
    }

    @Override
    public final void onPageSelected(int position) {
        // Keeps tabs.selectedTab matching the page the pager shows.
        tabs.selectedTab = position;
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset) {
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
        // 0: scrolling is idle
        if (state == 0) {
            BaseItemFragment f = (BaseItemFragment) tabs.findFragment(tabs.selectedTab);
        }
    }
}
