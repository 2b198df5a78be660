package app.reminder;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receivers of ProfileListFragment: kinds 0 and 1 (the service's and the widget's broadcasts)
 * reload the profiles, kind 2 (an app installed or removed) redraws the rows.
 */
public final class ProfileListReceiver extends BroadcastReceiver {
    public final ProfileListFragment owner;
    public final int kind;

    public ProfileListReceiver(ProfileListFragment owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (kind == 2) owner.notifyAdapter();
        else new Thread(new StateSyncTask(owner.viewModel.repo, true, false), "LoadAsyncAll").start();
    }
}
