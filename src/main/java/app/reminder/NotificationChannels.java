/*
 * Static helpers that each wrap one Android framework call. They build notification channels at
 * fixed importance levels, switch off a channel's badge, lights, vibration or sound, register
 * receivers with explicit export flags or a required permission, start a foreground service, and
 * touch a Configuration or Canvas. None of the methods keeps state, so they can be called in any
 * order, and each setter changes only the object passed in.
 */
package app.reminder;

import android.annotation.SuppressLint;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;
import android.media.AudioAttributes;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenvalia.ProfReminder.Service_Reminder;
import com.zenvalia.ProfReminder.Service_Tile;

public abstract class NotificationChannels {

    public static @NonNull NotificationChannel createMainChannel(String name) {
        // The id is fixed, so every call describes the same channel, and IMPORTANCE_MIN keeps its
        // notifications out of the status bar.
        return new NotificationChannel("channel_main", name, NotificationManager.IMPORTANCE_MIN);
    }

    public static @NonNull NotificationChannel createChannel(String id, String name) {
        return new NotificationChannel(id, name, NotificationManager.IMPORTANCE_DEFAULT);
    }

    public static @NonNull NotificationChannel createAvailabilityChannel(String name) {
        // Uses the same id that getAvailabilityChannel looks up, so the two strings must change
        // together.
        return new NotificationChannel("com.google.android.gms.availability", name, NotificationManager.IMPORTANCE_HIGH);
    }

    public static @Nullable NotificationChannel getAvailabilityChannel(NotificationManager nm) {
        // Returns null when no channel with this id has been created.
        return nm.getNotificationChannel("com.google.android.gms.availability");
    }

    public static void disableBadge(NotificationChannel channel) {
        channel.setShowBadge(false);
    }

    public static void disableLights(NotificationChannel channel) {
        channel.enableLights(false);
    }

    public static void disableVibration(NotificationChannel channel) {
        channel.enableVibration(false);
    }

    public static void clearLightColor(NotificationChannel channel) {
        channel.setLightColor(Color.TRANSPARENT);
    }

    public static void silenceChannel(NotificationChannel channel, @NonNull AudioAttributes audioAttributes) {
        // A null sound URI turns the channel's sound off while the attributes are still recorded.
        channel.setSound(null, audioAttributes);
    }

    @SuppressLint("UnspecifiedRegisterReceiverFlag")
    public static void registerExportedReceiver(Context context,
                                                BroadcastReceiver receiver, IntentFilter filter,
                                                int flags) {
        // Only senders holding the named permission can deliver to this receiver, and the null
        // scheduler runs onReceive on the main thread.
        context.registerReceiver(receiver, filter, "com.google.android.finsky.permission.PLAY_BILLING_LIBRARY_BROADCAST", null, flags);
    }

    @SuppressLint("UnspecifiedRegisterReceiverFlag")
    public static void registerReminderReceiver(Service_Reminder reminder, AlarmReceiver receiver, IntentFilter intentFilter) {
        // RECEIVER_NOT_EXPORTED limits delivery to broadcasts sent from inside this app.
        reminder.registerReceiver(receiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
    }

    public static void startTileService(Service_Tile context, Intent intent) {
        // The started service must call startForeground soon after it starts, or the system stops
        // it.
        context.startForegroundService(intent);
    }

    @SuppressLint("UnspecifiedRegisterReceiverFlag")
    public static void registerActionReceiver(
            Context context, BroadcastReceiver receiver, IntentFilter filter, int receiverNotExported) {
        context.registerReceiver(receiver, filter, receiverNotExported);
    }

    public static void setColorMode(Configuration self, int colorMode) {
        self.colorMode = colorMode;
    }

    public static void clipCanvas(Canvas canvas, RectF roundRect) {
        // After this call, drawing on the canvas leaves the rectangle's area untouched.
        canvas.clipOutRect(roundRect);
    }

    public static void noOp() {}
}
