package app.reminder;

import app.model.MainController;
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
        synchronized (owner.curSettings)
        {
            ReminderSettings newSettings = null;
            NamedList newAllGroups = null;
            if (loadFromDb) {
                AlarmTracker bundle = SettingsHelper.loadAll();
                newSettings = ((ReminderSettings) bundle.settings);
                newAllGroups = ((NamedList) bundle.groups);
            }
            if (createIfMissing && (newAllGroups == null)) {
                newAllGroups = new NamedList();
                ProfileStore.save(newAllGroups);
            }
            if (newSettings != null) {
                ((ViewModelState)owner.settingsData).updateValue(newSettings);
                if ((((ViewModelState)owner.activeData).getValue() == null) || (((Boolean)((ViewModelState)owner.activeData).getValue()).booleanValue() != newSettings.active))
                    ((ViewModelState)owner.activeData).updateValue(newSettings.active);
                if ((((ViewModelState)owner.lastIdData).getValue() == null) || (((Integer)((ViewModelState)owner.lastIdData).getValue()).intValue() != newSettings.lastId))
                    ((ViewModelState)owner.lastIdData).updateValue(newSettings.lastId);
            }
            if (newAllGroups != null)
                ((ViewModelState)owner.groupsData).updateValue(newAllGroups);
        }
    }
}
