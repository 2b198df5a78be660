/*
 * Provides a base activity for tabbed screens. onCreate applies the theme and layout direction,
 * sets up the toolbar with an up button and builds the pager adapter. A subclass then calls
 * setupTabs with caption string ids, which fills in the page titles and links a ViewPager and a
 * TabLayout to that adapter. Subclasses supply one fragment per page index through createFragment,
 * and findFragment finds a page the pager has already added.
 */
package app.reminder;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.zenvalia.ProfReminder.MyApp;
import com.zenvalia.ProfReminder.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

public abstract class TabsActivity extends AppCompatActivity {

    public TabLayout tabLayout;
    public int selectedTab = 0;
    public TabPagerAdapter pagerAdapter;

    public abstract Fragment createFragment(int index);

    public int getLayoutId() {
        return R.layout.layout_tab_layout;
    }

    public final void setupTabs(int[] captions) {
        // Adds one page title for each caption, in the order given.
        for (int caption : captions) {
            TabPagerAdapter adapter = this.pagerAdapter;
            String title = getString(caption);
            adapter.pageTitles.add(title);
        }

        ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager);
        // Keeps up to two pages on each side of the current one alive instead of destroying them.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(pagerAdapter);
        TabChangeListener listener = new TabChangeListener(this);
        viewPager.addOnPageChangeListener(listener);

        tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        tabLayout.setupWithViewPager(viewPager);

        // With exactly two tabs they share the width; any other count keeps the layout's default
        // tab mode.
        if (captions.length == 2) {
            tabLayout.setTabMode(TabLayout.MODE_FIXED);
        }
    }

    public final Fragment findFragment(int index) {
        // The tag has to match the one used when the pager added the page; the result is null for
        // a page that has not been created yet.
        return getSupportFragmentManager().findFragmentByTag("android:switcher:2131362535:" + index);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate and setContentView, so every view is inflated with this theme.
        setTheme(MyApp.themeResId);
        SettingsHelper.applyLayoutDirection(this);
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // When this resource flag is set, the toolbar scrolls away with the content and snaps
        // fully in or out.
        if (getResources().getBoolean(R.bool.tabs_toolbar_centered)) {
            AppBarLayout.LayoutParams layoutParams = (AppBarLayout.LayoutParams) toolbar.getLayoutParams();
            layoutParams.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL | AppBarLayout.LayoutParams.SCROLL_FLAG_SNAP);
            toolbar.setLayoutParams(layoutParams);
        }
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        // Created at the end of onCreate, so a subclass must call setupTabs only after
        // super.onCreate.
        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The up button closes this activity instead of navigating to a parent.
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
