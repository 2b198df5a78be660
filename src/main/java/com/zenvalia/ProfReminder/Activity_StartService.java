/*
 * Loads the saved settings and sends Service_Reminder command 41 when they are active, otherwise
 * 45, then finishes at once without setting any layout.
 */
package com.zenvalia.ProfReminder;

import app.reminder.ReminderSettings;
import app.reminder.SettingsHelper;

import android.app.Activity;
import android.os.Bundle;

public class Activity_StartService extends Activity {
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final ReminderSettings settings = SettingsHelper.loadSettings();
        if (settings.active) {
            Service_Reminder.sendCommand(41);
        } else {
            Service_Reminder.sendCommand(45);
        }
        finish();
    }
}
