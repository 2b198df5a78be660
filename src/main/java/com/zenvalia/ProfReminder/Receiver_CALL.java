package com.zenvalia.ProfReminder;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.telephony.TelephonyManager;

/**
 * Enabled only while the service is on. Ringing sends command 32 with the number ("^"), an answered
 * call command 7, and the end of the call command 8 with how long it rang in ms (".", -1 unknown).
 */
public class Receiver_CALL extends BroadcastReceiver
{
    public static long ringStart = 0L;
    private static long ringDuration = -1L;

    @Override
    public final void onReceive(Context context, Intent intent)
    {
        String state = intent.getStringExtra(TelephonyManager.EXTRA_STATE);
        Intent command = new Intent(context, Service_Reminder.class);
        if (TelephonyManager.EXTRA_STATE_RINGING.equals(state))
        {
            ringStart = SystemClock.elapsedRealtime();
            command.putExtra(":", 32);
            command.putExtra("^", intent.getStringExtra(TelephonyManager.EXTRA_INCOMING_NUMBER));
        }
        else if (TelephonyManager.EXTRA_STATE_OFFHOOK.equals(state))
        {
            if (ringStart > 0L)
                ringDuration = SystemClock.elapsedRealtime() - ringStart;
            ringStart = 0L;
            command.putExtra(":", 7);
        }
        else if (TelephonyManager.EXTRA_STATE_IDLE.equals(state))
        {
            command.putExtra(":", 8);
            command.putExtra(".", ringStart > 0L ? SystemClock.elapsedRealtime() - ringStart : ringDuration);
            ringStart = 0L;
            ringDuration = -1L;
        }
        else
            return;
        context.startService(command);
    }
}
