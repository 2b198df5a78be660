package reminder;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.widget.ProgressBar;

import app.reminder.LocalBinder;
import bridge.ActivityRef;
import common.ActivityHolder;

import com.zenvalia.ProfReminder.Activity_AppList;
import com.zenvalia.ProfReminder.Service_Helper;

/**
 * Connection of Activity_AppList to Service_Helper: once bound, the service knows the screen and
 * its progress bar, so it can report progress and push the app lists to it.
 */
public final class AppListServiceConnection implements ServiceConnection {
    public final Activity_AppList activity;
    public final int kind;
    public final ProgressBar progressBar;
    public Service_Helper service;

    public AppListServiceConnection(Activity_AppList activity, int kind, ProgressBar progressBar) {
        this.activity = activity;
        this.kind = kind;
        this.progressBar = progressBar;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        service = ((LocalBinder) binder).service;
        service.activityRef = new ActivityRef(new ActivityHolder(activity, progressBar));
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        if (service != null) service.activityRef = null;
        service = null;
    }
}
