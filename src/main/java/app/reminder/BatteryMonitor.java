/*
 * Starts and stops a battery broadcast receiver for the reminder service, depending on whether
 * battery state is needed. The receiver is created once and kept in a field, so repeated calls
 * with the same flag do nothing more.
 */
package app.reminder;

import android.content.Intent;
import android.content.IntentFilter;

import app.image.SystemEventReceiver;
import com.zenvalia.ProfReminder.Service_Reminder;

import java.util.ArrayList;

public final class BatteryMonitor
{
    public final ReminderStateUpdater owner;

    public int mode = 1;
    public int lowLevel = -1;
    public int highLevel = -1;
    public ArrayList lowItems = null;
    public ArrayList highItems = null;
    public boolean charging = false;
    public boolean registered = false;
    public SystemEventReceiver batteryReceiver = null;

    public BatteryMonitor(ReminderStateUpdater reminderStateUpdater)
    {
        this.owner = reminderStateUpdater;
    }

    /**
     * Registers when batteryRequired is true and no receiver exists, and unregisters when it is
     * false and one exists. The null checks keep this idempotent, so the same receiver is never
     * registered twice or unregistered when absent.
     */
    public final void updateBatteryReceiver(Service_Reminder srv, boolean batteryRequired)
    {
        if (batteryRequired)
        {
            if (batteryReceiver == null) {
                batteryReceiver = new SystemEventReceiver(3, this);
                srv.registerReceiver(batteryReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
            }
        }
        else if (batteryReceiver != null)
        {
            srv.unregisterReceiver(batteryReceiver);
            // Clearing the field lets a later call with batteryRequired true register a fresh
            // receiver.
            batteryReceiver = null;
        }
    }

}
