/*
 * The same three ints and target object are read differently by each group of methods.
 * setIndicator, updateMode, cancelNotification, dispatchIndicator and showNotification treat mode,
 * color and frequency as LED state and target as a Service_Reminder. setIndicator filters repeat
 * calls, stores the new state, then either cancels or dispatches by mode. addPrefetchPosition uses
 * target as a growing int[] of pairs, with frequency as the pair count. offsetView uses target as
 * a View and the ints as positions. Only one role fits a given instance, because each role casts
 * target to its own type.
 */
package app.image;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.View;

import com.zenvalia.ProfReminder.Service_Reminder;

import java.util.Arrays;
import java.util.Locale;

/**
 * One holder used in several roles: mode and target select LED notification control on a
 * Service_Reminder, a position array, or a View offset.
 */
public final class NotificationController {

    public int mode;           // Indicator mode: 3 below API 26, 4 from API 26.
    public int color;          // Current color
    public int frequency;      // Current light on/off time.

    public Object target;      // Service, prefetch array or view.
    public void cancelNotification() {
        color     = 0;
        frequency = 0;
        // color and frequency are zeroed before the switch, so the showLedNotification calls below
        // always pass 0, 0. Mode 0 and unknown modes do nothing.
        switch (mode) {
            // Mode 3 cancels notification id 4 only when the service has no active workers.
            // Otherwise it asks the service to show a zero LED.
            case 3: if (((Service_Reminder)target).activeWorkers.isEmpty()) {
                NotificationManager nm = (NotificationManager) ((Service_Reminder)target).getSystemService(Context.NOTIFICATION_SERVICE);
                if (nm != null) nm.cancel(4);} else ((Service_Reminder)target).showLedNotification(color, frequency);
                break;
            // Modes 1 and 2 post their light on id 2 in showNotification, so id 2 is what gets
            // cancelled.
            case 1: case 2: NotificationManager nm = (NotificationManager) ((Service_Reminder)target).getSystemService(Context.NOTIFICATION_SERVICE);
                if (nm != null) nm.cancel(2);
                break;
            case 4: if (!((Service_Reminder)target).activeWorkers.isEmpty()) ((Service_Reminder)target).showLedNotification(color, frequency);
                break;
        }
    }

    /**
     * Returns early when the color is unchanged; outside mode 4 the frequency must be unchanged
     * too. A color of 0 cancels instead of showing.
     */
    public void setIndicator(int color, int frequency) {
        Locale DEF = Locale.US;
        String.format(DEF,"Set() color=0x%06X freq=%d ...",color, frequency);
        if (mode == 4 && this.color == color) {
            String.format(DEF,"Set() color=0x%06X freq=%d SKIP=Same color",color,frequency);
            return;
        }
        if (mode != 4 && this.color == color && this.frequency == frequency) {
            String.format(DEF,"Set() color=0x%06X freq=%d SKIP=Same freq",color,frequency);
            return;
        }
        this.color     = color;
        this.frequency = frequency;
        // A non-zero color is passed on to the current mode, for example (0xFF0000, 500) in mode 3
        // goes to the service's showLedNotification.
        if (color == 0) cancelNotification(); else dispatchIndicator(color,frequency);
        String.format(DEF,"Set() color=0x%06X freq=%d OK",color,frequency);
    }

    public void updateMode() {
        int _mode;
        // API 26 and above use mode 4, earlier versions use mode 3.
        if (Build.VERSION.SDK_INT >= 26) _mode = 4;
        else _mode = 3;
        if (mode == _mode) return;
        // Mode 0 means no mode has been chosen yet, and color 0 means nothing is lit, so in both
        // cases only the mode changes.
        if ((mode != 0) && (color != 0)) {
            // cancelNotification zeroes color and frequency, so both are saved here and set again
            // after it.
            int mColor = color, mFreq  = frequency;
            cancelNotification();
            // The mode is switched after cancelNotification, so the old mode's cancel path runs,
            // and before setIndicator, so the new mode shows the light. Because the cancel zeroed
            // color, the saved non-zero color always passes setIndicator's same-color check.
            mode       = _mode;
            setIndicator(mColor, mFreq);
        }
        else mode = _mode; // No notification in progress
    }

    public void dispatchIndicator(int color, int frequency) {
        switch (mode) {
            case 0: return;
            // Modes 3 and 4 both delegate to the service, while modes 1 and 2 build the
            // notification here.
            case 1: case 2: showNotification(color, frequency);
                break;
            case 3: ((Service_Reminder)target).showLedNotification(color, frequency);
                break;
            case 4: ((Service_Reminder)target).showLedNotification(color, frequency);
                break;
        }
    }

    @SuppressWarnings("deprecation")
    public void showNotification(int color, int frequency) {
        Service_Reminder c = (Service_Reminder)target;
        NotificationManager nm = (NotificationManager) c.getSystemService(Context.NOTIFICATION_SERVICE);
        // Color 0 skips the blank notification and sets the on/off time to Integer.MAX_VALUE.
        if (color == 0) {
            frequency = Integer.MAX_VALUE;
        } else {
            // The alpha byte is forced opaque and the on/off time is raised to at least 100 ms, so
            // (0x00FF00, 40) becomes 0xFF00FF00 with 100 ms on and 100 ms off.
            color     |= 0xFF000000;
            if (frequency < 100) {
                frequency = 100;
            }
            // Post a blank light notification first.
            Notification n = new Notification();
            n.vibrate      = Service_Reminder.zeroPattern;
            n.ledARGB      = 0xff000000;
            n.ledOnMS      = 1;
            n.ledOffMS     = 0;
            n.flags        = Notification.FLAG_SHOW_LIGHTS;
            n.defaults     = 0;
            // The blank notification is posted on the same id 2 that the real notification
            // replaces just below. IllegalArgumentException and NullPointerException from notify
            // are ignored.
            if (nm != null) try{nm.notify(2, n);}catch(IllegalArgumentException e){}catch(NullPointerException e){}
        }
        Notification.Builder builder = new Notification.Builder(c).setDefaults(0).setVibrate(Service_Reminder.zeroPattern).setLights(color, frequency, frequency).setAutoCancel(false);
        Intent intent = new Intent("com.zenvalia.ProfReminder.ACTION_3").setPackage(c.getPackageName());
        intent.addFlags(Intent.FLAG_RECEIVER_FOREGROUND);
        // Dismissing the notification broadcasts ACTION_3 to this app's own package.
        // FLAG_IMMUTABLE is added on API 31 and above.
        builder.setDeleteIntent(PendingIntent.getBroadcast(c, 0, intent, Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_IMMUTABLE : 0));
        builder.setPriority(Notification.PRIORITY_HIGH);
        Notification notification = builder.build();
        if (nm != null) try{nm.notify(2, notification);}catch(IllegalArgumentException e){}catch(NullPointerException e){}
    }

    public void addPrefetchPosition(int layoutPos, int pixelDistance) {
        if (layoutPos < 0)      {throw new IllegalArgumentException("Layout positions must be non-negative");}
        if (pixelDistance < 0)  {throw new IllegalArgumentException("Pixel distance must be non-negative");}
        // Pairs are stored flat, so pair n occupies indexes 2n and 2n+1, and frequency counts the
        // pairs stored so far.
        int storagePosition = frequency * 2;
        if (target == null) {
            // The first array holds two pairs, with every slot preset to -1.
            target = new int[4];
            Arrays.fill((int[])target, -1);
        } else if (storagePosition >= ((int[])target).length) {
            final int[] oldArray = (int[])target;
            // The array grows to frequency*4 ints. With 2 pairs stored in 4 ints, storagePosition
            // 4 reaches the length and the array becomes 8 ints, doubling it. Slots past the old
            // length start at 0, not -1.
            target = new int[frequency*4];
            System.arraycopy(oldArray, 0, target, 0, oldArray.length);
        }
        // Store position and distance as a pair.
        {((int[])target)[storagePosition] = layoutPos;}
        {((int[])target)[storagePosition + 1] = pixelDistance;}
        frequency++;
    }

    public void offsetView() {
        final View v = (View) target;
        // After both offsets the view's top is mode + frequency and its left is color. For mode
        // 10, frequency 5 and top 40, the delta is 5 - 30 = -25, giving a top of 15.
        int offTopDelta  = frequency -(v.getTop() - mode);
        int offLeftDelta = 0         -(v.getLeft()- color);
        v.offsetTopAndBottom(offTopDelta);
        v.offsetLeftAndRight(offLeftDelta);
    }
}
