/*
 * Sends Service_Reminder command 58 only when the saved settings are active, and otherwise sends
 * nothing; it finishes immediately either way.
 */
package com.zenvalia.ProfReminder;

import app.reminder.ReminderSettings;
import app.reminder.SettingsHelper;

import android.app.Activity;
import android.os.Bundle;

public class Activity_StopService extends Activity {
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final ReminderSettings settings = SettingsHelper.loadSettings();
        if (settings.active) {
            Service_Reminder.sendCommand(58);
        }
        finish();
    }
}
