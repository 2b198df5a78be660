/*
 * Forwards a matching alarm broadcast to Service_Reminder as a start command carrying the profile
 * id and launch time; intents with another action, or a profile id of 0 or less, are ignored.
 */
package com.zenvalia.ProfReminder;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class Receiver_Alarm extends BroadcastReceiver
{
    @Override
    public final void onReceive(Context context, Intent intent)
    {
        if(intent == null) return;
        if(!"com.zenvalia.ProfReminder.ACTION_ALARM".equals(intent.getAction())) return;

        int profileId = intent.getIntExtra(";", 0);
        long launchAt = intent.getLongExtra("5", 0);
        // A missing ";" extra reads as 0 and is dropped, while a missing "5" time reads as 0 and
        // is passed on unchanged.
        if(profileId > 0){
            Context appContext = context.getApplicationContext();
            Intent serviceIntent = new Intent(appContext, Service_Reminder.class);
            serviceIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
            serviceIntent.putExtra(":", 39);
            serviceIntent.putExtra(";", profileId);
            serviceIntent.putExtra("5", launchAt);
            appContext.startService(serviceIntent);
        }
    }
}
