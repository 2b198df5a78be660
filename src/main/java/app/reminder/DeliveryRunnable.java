/*
 * Runnable that holds the controller's lock while it saves a ReminderSettings object, and also
 * updates the profile store for phases 3, 4 and 20. It then sends its command id to the reminder
 * service.
 */
package app.reminder;

import data.MainController;
import com.zenvalia.ProfReminder.Service_Reminder;

public final class DeliveryRunnable implements Runnable {
	public final MainController service;
	public final ReminderSettings target;
	public final int messageId;
	public final int phase;

	public DeliveryRunnable(MainController service, ReminderSettings target, int phase, int messageId) {
		this.service = service;
		this.target = target;
		this.phase = phase;
		this.messageId = messageId;
	}

	@Override
	public final void run() {
		MainController controller = this.service;
		ReminderSettings target = this.target;
		int phase = this.phase;
		int messageId = this.messageId;
		synchronized (controller.lock) {
			SettingsHelper.saveSettings(target);
			if (phase == 3 || phase == 4 || phase == 20)
				ProfileStore.update(target);

			// Command 94 is sent only while the target is active; every other id is sent without a
			// check.
			if (messageId == 94) {
				if (target.active) {
					Service_Reminder.sendCommand(messageId);
				}
			} else
				Service_Reminder.sendCommand(messageId);

		}
	}
}
