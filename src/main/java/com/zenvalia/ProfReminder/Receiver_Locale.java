package com.zenvalia.ProfReminder;

import app.reminder.ProfileStore;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.core.content.ContextCompat;

/**
 * Fire receiver of the automation plug-in: the host broadcasts the bundle that Activity_Locale
 * returned, and its command goes to Service_Reminder. Command index (the order of the plug-in's
 * command list): 0 service off, 1 service on, 2 end all reminders, 3 profile on, 4 profile off.
 */
public class Receiver_Locale extends BroadcastReceiver {
    public static final int[] serviceCommands = {58, 45, 37, 42, 35};

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (!"com.twofortyfouram.locale.intent.action.FIRE_SETTING".equals(intent.getAction())) return;
        final Bundle bundle = intent.getBundleExtra("com.twofortyfouram.locale.intent.extra.BUNDLE");
        if (!ProfileStore.isValidCommand(bundle)) return;
        final int cmd = bundle.getInt("com.zenvalia.ProfReminder.extra.INT_CMD_CODE");
        if ((cmd < 0) || (cmd >= serviceCommands.length)) return;

        final Intent serviceIntent = new Intent(context, Service_Reminder.class);
        serviceIntent.putExtra(":", serviceCommands[cmd]);
        if (cmd == 2) serviceIntent.putExtra("7", 2);
        if (cmd >= 3) serviceIntent.putExtra(";", bundle.getInt("com.zenvalia.ProfReminder.extra.INT_PROFILE_ID"));
        ContextCompat.startForegroundService(context, serviceIntent);
    }
}
