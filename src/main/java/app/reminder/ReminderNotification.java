/*
 * Notification builder for the reminder service's ongoing notification. buildNotification sets the
 * icon, title, text, category and flags from whether the reminder is active, and adds a tap intent
 * that starts Service_Reminder with command 37. In admin mode it also uses that intent on delete,
 * and it lists in the content text the reminder names of up to four filtered events from
 * EventRegistry.
 */
package app.reminder;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.zenvalia.ProfReminder.R;
import com.zenvalia.ProfReminder.Service_Reminder;

import java.util.ArrayList;
import java.util.Iterator;

public final class ReminderNotification extends NotificationCompat.Builder {
	/**
	 * With both entries zero, the pattern holds no vibration time.
	 */
	public static final long[] VIBRATE_PATTERN = new long[]{0, 0};

	public static final boolean isAndroidNougatOrLater = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;

	public final Resources resources;

	public ReminderNotification(Service_Reminder service, Resources resources, String channelId) {
		super(service, channelId);
		this.resources = resources;
	}

	public final void buildNotification(int reminderId, boolean active, boolean adminMode, ReminderSettings reminder) {
		Context context = this.mContext;
		Intent openApp = new Intent(context, Service_Reminder.class);
		openApp.putExtra(":", 37);
		openApp.putExtra("7", 1);

		openApp.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

		// The reminder id is the request code, so each reminder gets its own PendingIntent.
		// FLAG_CANCEL_CURRENT replaces any earlier one with the same id, and FLAG_IMMUTABLE is
		// added from Android 12, where a mutability flag is required.
		PendingIntent appIntent = PendingIntent.getService(context, reminderId, openApp,
				Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
						? PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE
						: PendingIntent.FLAG_CANCEL_CURRENT);
		String string;
		// From Android 8 only the title is set, and the category gets "alarm" or "service". Before
		// that, the title holds a fixed string and the state text goes to the content text.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			if (active) {
				setSmallIcon(R.drawable.ic_stat_active);
				setContentTitle(resources.getString(R.string.notification_active));
				setCategory("alarm");
			} else {
				setSmallIcon(R.drawable.ic_stat_idle);
				setContentTitle(resources.getString(R.string.notification_idle));
				setCategory("service");
			}
		} else {
			if (active) {
				setSmallIcon(R.drawable.ic_stat_active);
				setContentTitle(context.getString(R.string.notification_title));
				setContentText(resources.getString(R.string.notification_active));
			} else {
				setSmallIcon(R.drawable.ic_stat_idle);
				setContentTitle(context.getString(R.string.notification_title));
				setContentText(resources.getString(R.string.notification_idle));
			}
		}
		setShowWhen(false);
		setOnlyAlertOnce(true);
		setVibrate(VIBRATE_PATTERN);
		// Visibility 1 is VISIBILITY_PUBLIC, which shows the full content on the lock screen.
		setVisibility(1);
		// Before Android 7, a nonzero statusBarIconPriority sets priority -2 (PRIORITY_MIN) and
		// otherwise 0 (PRIORITY_DEFAULT); later versions skip this call.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N)
			setPriority(reminder.statusBarIconPriority != 0 ? -2 : 0);

		if (active)
			setColor(-1684967);
		setContentIntent(appIntent);

		if (adminMode) {
			setDeleteIntent(appIntent);

			// Holds at most four picked events, and count tracks how many slots are filled.
			EventEntry[] sorted = new EventEntry[4];
			ArrayList<String> names = new ArrayList<>();
			{
				ArrayList<EventEntry> events = EventRegistry.events;
				int count = 0;
				for (EventEntry entry : events) {
					if (entry.suppressed) continue;
					if (entry.done) continue;
					if (entry.detached) continue;
					if (entry.owner == null) continue;
					// Type-5 events are kept apart by tag, so several can appear if their tags
					// differ. Any other type is kept at most once; for example, of two type-2
					// events only the first is kept.
					if (entry.type == 5) {
						boolean dup = false;
						for (int i = 0; i < count; i++) {
							if (sorted[i] != null && sorted[i].type == 5 && sorted[i].tag.equals(entry.tag)) {
								dup = true;
								break;
							}
						}
						if (dup) continue;
					} else {
						boolean typeDup = false;
						for (int i = 0; i < count; i++) {
							if (sorted[i] != null && sorted[i].type == entry.type) {
								typeDup = true;
								break;
							}
						}
						if (typeDup) continue;
					}
					sorted[count] = entry;
					count++;
					// Stops after four entries, the size of the array.
					if (count >= 4) break;
				}
			}

			// Several picked events may belong to the same reminder, so names are de-duplicated
			// while their first-seen order is kept.
			for (int i = 0; i < sorted.length; i++) {
				if (sorted[i] == null) continue;
				ReminderAlert entries = sorted[i].owner;
				String name = entries.reminder.name;
				if (!names.contains(name))
					names.add(name);
			}
			int nameCount = names.size();
			// One name gets a single label, and several are joined with ", " under another. With
			// no names, the content text keeps the value set above.
			if (nameCount == 1) {
				string = resources.getString(R.string.profile);
				setContentText(string + ": " + names.get(0));
			} else if (nameCount > 1) {
				String string2 = resources.getString(R.string.my_profiles) + ": ";
				StringBuilder sb = new StringBuilder();
				Iterator<String> it = names.iterator();
				if (it.hasNext()) {
					while (true) {
						sb.append(it.next());
						if (!it.hasNext()) break;
						sb.append(", ");
					}
				}
				setContentText(string2 + sb.toString());
			}
		}
	}
}
