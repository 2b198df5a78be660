package com.zenvalia.ProfReminder;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** Enabled only while the service is on (Service_Reminder.setComponentsEnabled): restarts it after boot. */
public class Receiver_Boot extends BroadcastReceiver
{
    @Override
    public final void onReceive(Context context, Intent intent)
    {
        if (Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction()))
            Service_Reminder.sendCommandCompat(41);
    }
}
