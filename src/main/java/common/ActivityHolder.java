package common;

import android.app.Activity;
import android.widget.ProgressBar;

/**
 * The app list screen and its progress bar, as Service_Helper and AppLoadTask use them.
 */
public final class ActivityHolder {
    public final Activity activity;
    public final ProgressBar progressBar;

    public ActivityHolder(Activity activity, ProgressBar progressBar) {
        this.activity = activity;
        this.progressBar = progressBar;
    }
}
