/*
 * Run as a Runnable, it writes the given list while holding MainController's lock, so it never
 * interleaves with other writers that use the same lock. The reload command goes to the service
 * only when saveProfiles returns 59.
 */
package tasks;

import app.reminder.NamedList;
import app.reminder.ProfileStore;
import com.zenvalia.ProfReminder.Service_Reminder;
import data.MainController;

/** Writes the profiles to profiles.xml and tells the service to reload them (command 44). */
public final class ProfileSaveTask implements Runnable {
    public final MainController controller;
    public final int kind;
    public final NamedList profiles;

    public ProfileSaveTask(MainController controller, int kind, NamedList profiles) {
        this.controller = controller;
        this.kind = kind;
        this.profiles = profiles;
    }

    @Override
    public final void run() {
        synchronized (controller.lock) {
            if (ProfileStore.saveProfiles(profiles) == 59) Service_Reminder.sendCommand(44);
        }
    }
}
