/*
 * Runnable that loads reminder settings and profile groups while holding the controller's lock and
 * publishes them to its LiveData fields. If no groups were loaded, it can build a new list from
 * the profile store instead. The active flag and premium level are posted only when they differ
 * from the current values.
 */
package app.reminder;

import data.MainController;
import app.util.AlarmTracker;

public final class StateSyncTask implements Runnable
{
    public final MainController owner;
    public final boolean loadFromDb;
    public final boolean createIfMissing;

    public StateSyncTask(MainController owner, boolean loadFromDb, boolean createIfMissing)
    {
        this.owner = owner;
        this.loadFromDb = loadFromDb;
        this.createIfMissing = createIfMissing;
    }

    @Override
    public final void run()
    {
        final MainController owner = this.owner;
        final boolean loadFromDb = this.loadFromDb;
        final boolean createIfMissing = this.createIfMissing;
        // Holding owner.lock keeps this load and publish from overlapping with other code that
        // locks the same object.
        synchronized (owner.lock)
        {
            ReminderSettings newSettings = null;
            NamedList newAllGroups = null;
            if (loadFromDb) {
                AlarmTracker bundle = SettingsHelper.loadAll();
                newSettings = ((ReminderSettings) bundle.settings);
                newAllGroups = ((NamedList) bundle.groups);
            }
            // When loading is skipped or returns no groups, createIfMissing builds a new list
            // filled by the profile store.
            if (createIfMissing && (newAllGroups == null)) {
                newAllGroups = new NamedList();
                ProfileStore.loadProfiles(newAllGroups);
            }
            if (newSettings != null) {
                // postValue is used because this may run off the main thread. Observers receive
                // the value later on the main thread.
                owner.settings.postValue(newSettings);
                // A null current value also triggers a post, so the first load always sets these
                // fields.
                if ((owner.active.getValue() == null) || (owner.active.getValue().booleanValue() != newSettings.active))
                    owner.active.postValue(newSettings.active);
                if ((owner.premiumLevel.getValue() == null) || (owner.premiumLevel.getValue().intValue() != newSettings.lastId))
                    owner.premiumLevel.postValue(newSettings.lastId);
            }
            if (newAllGroups != null)
                owner.profiles.postValue(newAllGroups);
        }
    }
}
