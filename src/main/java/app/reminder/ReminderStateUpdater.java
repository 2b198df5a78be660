package app.reminder;

import com.zenvalia.ProfReminder.Service_Reminder;

public final class ReminderStateUpdater {
    public final Service_Reminder reminder;

    public ReminderStateUpdater(Service_Reminder reminder) {
        this.reminder = reminder;
    }

    /**
     * Runs under workersLock. It marks as done the events whose owner's profile is muted with
     * stopBy 1, then removes finished events. Events without an owner are left untouched.
     */
    public void refreshReminderState() {
        Service_Reminder reminderService = reminder;
        reminderService.workersLock.lock();
        try {
            for (Object entry : EventRegistry.events) {
                EventEntry eventEntry = (EventEntry) entry;
                if (eventEntry.owner != null) {
                    NotificationSettings profile = eventEntry.owner.reminder;
                    if (profile.muted && profile.stopBy == 1) {
                        eventEntry.done = true;
                    }
                }
            }
            reminderService.removeFinishedEvents(6);
        } finally {
            reminderService.workersLock.unlock();
        }
    }
}
