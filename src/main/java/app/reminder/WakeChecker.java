/*
 * Collects check requests for a background thread named "Checker" and keeps the CPU awake while
 * they are pending. requestCheck sets one flag per request code under the flags monitor, takes a
 * partial wake lock when a code first becomes pending, and notifies any thread waiting on flags.
 * The thread runs a DispatchRunnable built with this object; the constructor creates it but does
 * not start it.
 */
package app.reminder;

import android.os.PowerManager;

import com.zenvalia.ProfReminder.Service_Reminder;

import app.notify.DispatchRunnable;

public final class WakeChecker
{
    public final Service_Reminder service;
    public final PowerManager.WakeLock wakeLock;
    /**
     * A negative state makes requestCheck return at once. It is volatile, so the check outside the
     * lock sees writes made by other threads.
     */
    public volatile int state;
    public final Thread thread;
    /**
     * One slot per request code, so request codes must be 0..6.
     */
    public final boolean[] flags=new boolean[7];

    public int pendingX=0, pendingY=0;

    public WakeChecker(Service_Reminder reminderService, PowerManager powerManager)
    {
        this.service=reminderService;
        state=0;
        wakeLock=powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK,"ProfReminder:wl3a");
        // Not reference counted, so any number of acquire calls is undone by a single release.
        wakeLock.setReferenceCounted(false);
        thread=new Thread(new DispatchRunnable(7,this),"Checker");
    }

    // Запросить проверку
    public final void requestCheck(int requestCode, int x, int y)
    {
        if(state<0) return;
        synchronized(flags)
        {
            if(requestCode==5)
            {
                // Every code-5 request overwrites these, even while an earlier one is still
                // pending, so only the latest pair is kept.
                pendingX=x;
                pendingY=y;
            }
            boolean[] flagArray=flags;
            if(!flagArray[requestCode])
            {
                flagArray[requestCode]=true;
                // Acquired only when the flag goes from false to true; a repeated request for a
                // pending code only notifies again.
                wakeLock.acquire();
            }
            flags.notify();
        }
    }

}
