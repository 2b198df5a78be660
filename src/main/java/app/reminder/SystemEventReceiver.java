/*
 * One receiver class handles four kinds of system broadcast. The kind fixed at construction picks
 * the branch, and only the package branch looks at the intent. Each of the other kinds refreshes a
 * cached value on the owning Service_Reminder: ringer mode, interruption filter or device-idle
 * state. Idle changes also reschedule each active alert that already has an alarm, while holding
 * the service's workersLock. Package added or removed broadcasts update wear-app flags.
 */
package app.reminder;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.PowerManager;

import com.zenvalia.ProfReminder.MyApp;
import com.zenvalia.ProfReminder.Service_Reminder;

import java.util.ArrayList;

// Ресивер системных событий (смена звукового режима / фильтра прерываний / doze mode /
// установка и удаление пакетов).
public final class SystemEventReceiver extends BroadcastReceiver
{
    public final int kind; // 0 = ringer mode, 1 = notification policy, 2 = device idle, other = package.
    public final Service_Reminder service;

    public SystemEventReceiver(Service_Reminder reminderService, int kind)
    {
        this.kind=kind;
        service=reminderService;
    }

    @Override
    public final void onReceive(Context paramContext, Intent paramIntent)
    {
        // For kinds 0 to 2 the current value is read back from the system service, not from the
        // intent. If the service is unavailable, the cached value stays unchanged.
        switch(kind)
        {
            case 0:
            {
                AudioManager audioManager=(AudioManager)service.getSystemService(Context.AUDIO_SERVICE);
                if(audioManager!=null)service.ringerMode=audioManager.getRingerMode();
                break;
            }

            case 1:
            {
                NotificationManager notificationManager=(NotificationManager)service.getSystemService(Context.NOTIFICATION_SERVICE);
                if(notificationManager!=null)service.interruptionFilter=notificationManager.getCurrentInterruptionFilter();
                break;
            }

            case 2:
            {
                PowerManager powerManager=(PowerManager)paramContext.getSystemService(Context.POWER_SERVICE);
                if(powerManager!=null)
                {
                    service.deviceLock=powerManager.isDeviceIdleMode();
                    SettingsHelper.logFormatted("",service.deviceLock);
                    // Перепланировать оповещения, зависящие от режима doze
                    service.workersLock.lock();
                    ArrayList alerts=service.activeWorkers;
                    int size=alerts.size();
                    for(int i=0;i<size;i++)
                    {
                        ReminderAlert alert=(ReminderAlert)alerts.get(i);
                        // Alerts without a pending alarm, or with alarm time 0, are skipped, so
                        // only alerts that already have an alarm set up are rescheduled.
                        if(alert.pendingAlarm==null||alert.alarmTimeMillis==0L) continue;
                        alert.scheduleAlarm();
                    }
                    service.workersLock.unlock();
                }
                break;
            }

            default:
            {
                // Package broadcasts carry the package name as the scheme-specific part of the
                // data URI, e.g. package:com.example.app gives com.example.app. Intents without
                // data are ignored.
                if(paramIntent==null) break;
                if(paramIntent.getData()==null) break;
                String intentAction=paramIntent.getAction();
                String packageName=paramIntent.getData().getSchemeSpecificPart();
                boolean isAdded;
                // Only the added and removed actions go on; any other action leaves both flags as
                // they were.
                if(Intent.ACTION_PACKAGE_ADDED.equals(intentAction)) isAdded=true;
                else if(Intent.ACTION_PACKAGE_REMOVED.equals(intentAction)) isAdded=false;
                else break;

                if("com.google.android.wearable.app".equals(packageName))
                {
                    // Stores 1 for installed and 0 for removed in the static MyApp field, not on
                    // the service.
                    MyApp.wearCheckState=isAdded?1:0;
                }

                if("com.zenvalia.test_alarmmanager".equals(packageName))
                {
                    // For this package the action sets service.hasWearApp directly.
                    service.hasWearApp=isAdded;
                }
            }
        }
    }
}
