/*
 * Broadcast receiver whose reaction is fixed by the kind given at construction: kind 0 ignores
 * each broadcast, while any other kind sends command 55 to Service_Reminder.
 */
package app.reminder;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zenvalia.ProfReminder.Service_Reminder;

public final class AlarmReceiver extends BroadcastReceiver {
	public final int alarmKind;
	public AlarmReceiver(int kind) {
		super();
		alarmKind = kind;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		switch (alarmKind) {
			case 0:
				break;
			default:
				Service_Reminder.sendCommand(55);
				break;
		}
	}
	
	private void dispatch(Context context, Intent intent) {}
}
