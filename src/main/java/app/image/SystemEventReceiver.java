/*
 * Handles broadcasts for several owners, with kind choosing how owner is cast and what happens.
 * Kind 2 starts a state sync thread for the main activity, and 3 tracks battery readings and
 * requests reminder checks when thresholds are crossed. Kind 4 switches a dialog to
 * non-persistent, 5 builds a dialog message from a text list, 6 reacts to screen-on and unlock
 * events, and 7 resets a helper's refresh flag. The owner must match its kind or the cast throws
 * ClassCastException.
 */
package app.image;

import data.MainController;
import app.reminder.BatteryMonitor;
import app.reminder.EditTextDialog;
import app.reminder.LockScreenMonitor;
import app.reminder.ReminderAlertDialog;
import app.reminder.ReminderStateUpdater;
import app.reminder.StateSyncTask;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.zenvalia.ProfReminder.Activity_Main;
import com.zenvalia.ProfReminder.R;
import com.zenvalia.ProfReminder.Service_Helper;

import java.util.ArrayList;

// kind selects the owner type and how the broadcast is handled
public final class SystemEventReceiver extends BroadcastReceiver {
    public final Object owner;
    public final int kind;

    public SystemEventReceiver(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        int currentKind = this.kind;
        Object owner = this.owner;
        switch (currentKind) {
            case 2:
                // Absent extras default to false; both flags go to the sync task together with the
                // controller.
                boolean firstFlag = intent.getBooleanExtra("1", false);
                boolean secondFlag = intent.getBooleanExtra("2", false);
                int mainState = Activity_Main.ZERO_VALUE;
                MainController controller = ((Activity_Main) owner).viewModel.repo;
                controller.getClass();
                // The sync runs on a new thread named LoadAsyncAll, so onReceive returns without
                // waiting for it.
                new Thread(new StateSyncTask(controller, firstFlag, secondFlag), "LoadAsyncAll").start();
                return;
            case 3:
                BatteryMonitor batteryMonitor = (BatteryMonitor) owner;
                batteryMonitor.getClass();
                int status = intent.getIntExtra("status", 0);
                int level = intent.getIntExtra("level", -1);
                int scale = intent.getIntExtra("scale", 0);
                // Acts only on a valid reading (positive status, non-negative level, positive
                // scale) whose status or raw level differs from the stored mode and lowLevel, so
                // repeated identical broadcasts do nothing.
                if (status > 0 && level >= 0 && scale > 0 && (status != batteryMonitor.mode || level != batteryMonitor.lowLevel)) {
                    // Level is scaled to a percentage, e.g. level 45 with scale 50 gives 90, then
                    // clamped to 0 through 100.
                    int percent = (level * 100) / scale;
                    if (percent < 0) {
                        percent = 0;
                    } else if (percent > 100) {
                        percent = 100;
                    }
                    ReminderStateUpdater reminderStateUpdater = batteryMonitor.owner;
                    ArrayList items;
                    // Status codes follow BatteryManager: 2 charging, 3 discharging, 4 not
                    // charging, 5 full.
                    switch (status) {
                        case 2:
                        case 4:
                        case 5:
                            // The charging flag, which the discharging branch sets when a low
                            // threshold is crossed, is cleared here with check 5, 2.
                            if (batteryMonitor.charging) {
                                batteryMonitor.charging = false;
                                reminderStateUpdater.reminder.wakeChecker.requestCheck(5, 2, 0);
                            }
                            // Needs a stored previous percent (highLevel) that is at least 0 and
                            // below the current one, plus a highItems list.
                            if (batteryMonitor.highLevel >= 0 && batteryMonitor.highLevel < percent && (items = batteryMonitor.highItems) != null) {
                                // Status 4 counts only when the stored mode is 2, while statuses 2
                                // and 5 always count.
                                if (status != 4 || batteryMonitor.mode == 2) {
                                    int size = items.size();
                                    for (int index = 0; index < size; index++) {
                                        Integer item = (Integer) items.get(index);
                                        // A threshold fires when the percent rose from below it to
                                        // at or above it, e.g. previous 79, now 81, item 80. The
                                        // first match sets registered, requests check 3 with the
                                        // percent and ends the loop.
                                        if (percent >= item.intValue() && batteryMonitor.highLevel < item.intValue()) {
                                            batteryMonitor.registered = true;
                                            reminderStateUpdater.reminder.wakeChecker.requestCheck(5, 3, percent);
                                            break;
                                        }
                                    }
                                }
                                break;
                            }
                            break;
                        case 3:
                            // Discharging clears the registered flag set by a high threshold and
                            // requests check 4.
                            if (batteryMonitor.registered) {
                                batteryMonitor.registered = false;
                                reminderStateUpdater.reminder.wakeChecker.requestCheck(5, 4, 0);
                            }
                            if (batteryMonitor.highLevel >= 0 && batteryMonitor.highLevel > percent && (items = batteryMonitor.lowItems) != null) {
                                int size2 = items.size();
                                for (int index = 0; index < size2; index++) {
                                    Integer item2 = (Integer) items.get(index);
                                    // Mirrors the rise test: fires when the percent fell below an
                                    // item it was at or above before, e.g. previous 21, now 19,
                                    // item 20.
                                    if (percent < item2.intValue() && batteryMonitor.highLevel >= item2.intValue()) {
                                        batteryMonitor.charging = true;
                                        reminderStateUpdater.reminder.wakeChecker.requestCheck(5, 1, percent);
                                        break;
                                    }
                                }
                            }
                            break;
                        default:
                            break;
                    }
                    // Stored for every status, including ones without a case, so the next
                    // broadcast compares against this reading.
                    batteryMonitor.mode = status;
                    batteryMonitor.lowLevel = level;
                    batteryMonitor.highLevel = percent;
                    return;
                }
                return;
            case 4:
                // Only a missing or non-positive ";" extra switches the dialog to non-persistent;
                // positive values are ignored.
                if (intent.getIntExtra(";", 0) <= 0) {
                    ((ReminderAlertDialog) owner).persistent = false;
                    // If getDialog returns null, only the persistent flag changes.
                    AlertDialog alertDialogHost = (AlertDialog) ((ReminderAlertDialog) owner).getDialog();
                    if (alertDialogHost != null) {
                        // Button -1 is DialogInterface.BUTTON_POSITIVE; with persistent just set
                        // false, its label always becomes the No text.
                        alertDialogHost.getButton(-1).setText(((ReminderAlertDialog) owner).persistent ? R.string.alertDialogsPersistentYes : R.string.alertDialogsPersistentNo);
                        return;
                    }
                    return;
                }
                return;
            case 5:
                ArrayList<String> stringArrayListExtra = intent.getStringArrayListExtra("TEXTS");
                EditTextDialog editTextDialog = (EditTextDialog) owner;
                // A missing TEXTS extra clears the message.
                if (stringArrayListExtra == null) {
                    editTextDialog.message = null;
                } else {
                    StringBuilder builder = new StringBuilder();
                    int size3 = stringArrayListExtra.size();
                    int index = 0;
                    while (index < size3) {
                        String text = stringArrayListExtra.get(index);
                        index++;
                        // Each text is formatted through alertDialogGroupText and the results are
                        // joined by newlines, e.g. two texts give two lines with one separator.
                        if (builder.length() > 0) {
                            builder.append("\n");
                        }
                        builder.append(editTextDialog.getString(R.string.alertDialogGroupText, text));
                    }
                    editTextDialog.message = builder.toString();
                }
                TextView textView = editTextDialog.messageView;
                // Without a messageView, only the message field is updated.
                if (textView != null) {
                    textView.setText(editTextDialog.message);
                    return;
                }
                return;
            case 6:
                String action2 = intent.getAction();
                if (action2 == null) {
                    return;
                }
                LockScreenMonitor lockScreenMonitor = (LockScreenMonitor) owner;
                // While the monitor is disabled, only USER_PRESENT has an effect, refreshing the
                // reminder state.
                if (!lockScreenMonitor.enabled) {
                    if (action2.equals("android.intent.action.USER_PRESENT")) {
                        lockScreenMonitor.state.refreshReminderState();
                        return;
                    }
                    return;
                } else if (action2.equals("android.intent.action.SCREEN_ON")) {
                    synchronized (lockScreenMonitor.lock) {
                        lockScreenMonitor.running = false;
                        Thread thread = lockScreenMonitor.checkerThread;
                        thread.interrupt();
                    }
                    return;
                } else {
                    return;
                }
            case 7:
                Service_Helper service_Helper = (Service_Helper) owner;
                // Only a refreshRunning value of 2 is reset to 0; other values are left as they
                // are.
                if (service_Helper.refreshRunning.get() == 2) {
                    service_Helper.refreshRunning.set(0);
                    return;
                }
                return;
            // Kinds without a case, such as 0 and 1, ignore the broadcast.
            default:
                return;
        }
    }
}
