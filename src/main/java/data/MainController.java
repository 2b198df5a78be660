package data;

import androidx.lifecycle.MutableLiveData;

import app.reminder.DeliveryRunnable;
import app.reminder.NamedList;
import app.reminder.PackageEntry;
import app.reminder.PermissionRefresher;
import app.reminder.ReminderSettings;

import java.util.ArrayList;

/**
 * The app-wide repository: the settings (globals.xml) and the profiles (profiles.xml) as live
 * values, filled by StateSyncTask and saved by DeliveryRunnable / ProfileSaveTask under lock.
 */
public final class MainController {
    public static MainController instance;

    public final Object lock = new Object();
    public final MutableLiveData<ReminderSettings> settings = new MutableLiveData<>();
    public final MutableLiveData<NamedList> profiles = new MutableLiveData<>();
    /** settings.active: the service is switched on. */
    public final MutableLiveData<Boolean> active = new MutableLiveData<>();
    /** settings.lastId: above 0 when the premium version is owned. */
    public final MutableLiveData<Integer> premiumLevel = new MutableLiveData<>();
    public final PermissionRefresher permissions = new PermissionRefresher(0);
    /** The installed apps for Activity_AppList. */
    public final MutableLiveData<ArrayList<PackageEntry>> apps = new MutableLiveData<>();

    public static synchronized MainController getInstance() {
        if (instance == null) instance = new MainController();
        return instance;
    }

    /**
     * Saves the current settings on a worker thread; phase tells DeliveryRunnable what changed,
     * command is sent to the service afterwards (0 = 94, reload the settings).
     */
    public void update(int phase, int command) {
        new Thread(new DeliveryRunnable(this, settings.getValue(), phase, command == 0 ? 94 : command),
                "SaveAsyncSettings").start();
    }
}
