/*
 * Forwards every received broadcast to Service_Reminder as command 38.
 */
package com.zenvalia.ProfReminder;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class Receiver_MMS extends BroadcastReceiver{
	@Override
	public void onReceive(Context context, Intent intent) {
		Service_Reminder.sendCommand(38);
	}
}
