package app.reminder;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.zenvalia.ProfReminder.MyApp;
import com.zenvalia.ProfReminder.R;

/**
 * Base activity that applies the theme, sets up the layout and loads the fragment.
 */
public abstract class BaseSettingsActivity extends AppCompatActivity {

    /**
     * Returns the layout ID used by this activity's content view.
     */
    public abstract int getLayoutId();

    /**
     * Creates the Fragment that will be placed into R.id.fragment_container.
     * Called only while the container holds no fragment yet.
     */
    public abstract Fragment createFragment();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Apply theme before inflating views
        setTheme(MyApp.themeResId);

        // Layout direction is applied together with the theme, before super.onCreate and
        // inflation.
        SettingsHelper.applyLayoutDirection(this);

        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        Toolbar toolbar = findViewById(R.id.activitypref_content);
        setSupportActionBar(toolbar);

        // After recreation the container already holds the restored fragment; adding another would
        // stack a duplicate.
        if (getSupportFragmentManager().findFragmentById(R.id.fragment_container) == null) {
            FragmentManager fm = getSupportFragmentManager();

            FragmentTransaction transaction = fm.beginTransaction();

            Fragment fragment = createFragment();

            transaction.add(R.id.fragment_container, fragment, null);

            transaction.commit();
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar home button closes this activity.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
