/*
 * Runs the reminder engine as an Android service. onStartCommand reads a command number from the
 * ':' extra, turns away most commands while settings.active is false, and passes the rest to
 * enqueueCommand, which appends them to commandQueue and wakes the waiting consumer; handleCommand
 * then switches on the number. Incoming events go through dispatchEvent, which tests profiles in
 * list order and hands the first match to startWorker, which reuses that profile's ReminderAlert
 * or starts one. Events live in the static EventRegistry.events list, each counted against its
 * owning worker; removeFinishedEvents retires them, deletes stored ones from the database and
 * finishes a worker once its count reaches zero. After onCreate, activeWorkers and the event list
 * are changed under workersLock and pendingEvents under eventsLock, while foreground and LED
 * notifications are rebuilt from the settings and the current workers.
 */
package com.zenvalia.ProfReminder;

import camera.CameraHolder;
import common.AlarmTracker;

import app.image.MessageDispatchHandler;
import app.image.NotificationController;

import app.notify.DispatchRunnable;

import app.reminder.ActivityHost;
import app.reminder.AlarmReceiver;
import app.reminder.PatternCodec;
import app.reminder.BatteryMonitor;
import app.reminder.BillingResultEvent;
import app.reminder.ClientConnector;
import app.reminder.EventEntry;
import app.reminder.EventRegistry;
import app.reminder.FlashController;
import app.reminder.LockScreenMonitor;
import app.reminder.NamedList;
import app.reminder.NotificationChannels;
import app.reminder.NotificationSettings;
import app.reminder.PlayBillingHandler;
import app.reminder.ProfileStore;
import app.reminder.PurchaseManager;
import app.reminder.ReminderAlert;
import app.reminder.ReminderNotification;
import app.reminder.ReminderSettings;
import app.reminder.ReminderSettings2;
import app.reminder.ReminderSnapshot;
import app.reminder.ReminderStateUpdater;
import app.reminder.SettingsHelper;
import app.reminder.StoreLauncher;
import app.reminder.SystemEventReceiver;
import app.reminder.WakeChecker;
import app.reminder.WorkDatabase;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.KeyguardManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.RemoteInput;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Icon;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Looper;
import android.os.Parcelable;
import android.os.PowerManager;
import android.os.SystemClock;
import android.provider.Telephony;
import android.telecom.TelecomManager;
import android.util.SparseBooleanArray;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.IconCompat;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.ListIterator;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.ReentrantLock;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Serves as its own ActivityHost: getActivity returns null because a service has no activity, and
 * attachTo receives the BillingResultEvent callbacks of the handlers in commandHandlers.
 */
public class Service_Reminder extends Service implements ActivityHost
{

    /**
     * Two zero entries mean no delay and no vibration. It is set on every channel that
     * createNotificationChannels makes and, below API 26, on the LED notification, so neither of
     * them vibrates.
     */
    public static final long[] zeroPattern = {0L, 0L};

	/**
	 * Intents waiting for the command thread. Its monitor also guards wake-lock changes in
	 * onStartCommand and enqueueCommand, and a notify on it after each add wakes a waiting
	 * consumer.
	 */
	public final ArrayList<Intent> commandQueue = new ArrayList<Intent>();
	
	/**
	 * Bound to the main looper, so showToast can post message 1 with a string id from any thread
	 * and the toast still appears on the main thread.
	 */
	public final MessageDispatchHandler handler = new MessageDispatchHandler(this, Looper.getMainLooper());

    /**
     * Ordered store handlers; onCreate adds a PlayBillingHandler and then a PurchaseManager.
     * dispatchPendingCommand starts at index 0 and attachTo moves on to index plus one, so this
     * order decides which store is asked first.
     */
    public final ArrayList<StoreLauncher> commandHandlers = new ArrayList<StoreLauncher>();
    /**
     * True while one pass over commandHandlers is under way. dispatchPendingCommand sets it with
     * compareAndSet so a second request cannot start a parallel pass, and attachTo clears it once
     * the pass has a final answer.
     */
    public final AtomicBoolean commandPending = new AtomicBoolean(false);
	
	// WakeLocks
	public volatile PowerManager.WakeLock wakeLockNet1;
	/**
	 * Reference-counted: each onStartCommand takes one count, the paths that refuse an intent give
	 * it back at once, and a queued intent keeps the count it took.
	 */
	public          PowerManager.WakeLock wakeLock;
	
	/**
	 * Added to the wall clock in onCreate to give startTime, so it counts as milliseconds there:
	 * 3145728 ms is about 52 minutes.
	 */
	public            int memoryLimit = 3145728;
	public            long startTime;
	/**
	 * Wall-clock time of the latest command, written first in handleCommand.
	 */
	public            long pendingTime = 0L;
	
	/**
	 * Set true in onCreate just before the command thread starts; while it is false,
	 * enqueueCommand refuses intents and gives back any wake-lock count they carried.
	 */
	public volatile boolean running;
	public          Thread  commandThread;
	
	/**
	 * Copy of settings.ttsWarning, set in onCreate and refreshed by command 94.
	 */
	public volatile boolean  silentMode;
    /**
     * Derived from settings.stream by PatternCodec.toPermissionIndex; command 94 recomputes it
     * only when the stream setting changes.
     */
    public volatile int      priority_temp;

    /**
     * Seeded in onCreate from AudioManager.getRingerMode, right after ringerModeReceiver is
     * registered for the matching change broadcast.
     */
    public volatile int      ringerMode;
    /**
     * Seeded from NotificationManager.getCurrentInterruptionFilter when that manager is available;
     * otherwise it keeps 0.
     */
    public volatile int      interruptionFilter = 0;

    /**
     * Preview state: 0 means none, a positive id comes from command 126, and a second 126 with id
     * 0 turns it negative. Command 49 for either sign resets it to 0 and broadcasts ACTION_1.
     */
    public volatile int      previewId = 0;

	/**
	 * Seeded from PowerManager.isDeviceIdleMode in onCreate and logged there.
	 */
	public volatile boolean deviceLock = false;

	/**
	 * Ringing time passed with command 8, or -1 for none. Commands 7 and 32 reset it, and
	 * dispatchEvent drops it to -1 when READ_PHONE_STATE is not granted; only values above 0 are
	 * compared with minRingingDuration.
	 */
	public long callElapsed = -1L;
	
	public AlarmManager      alarmManager;
			
	/**
	 * Package from the '^' extra of command 32; it is logged only in masked form.
	 */
	public String targetPackage = null;
	/**
	 * Texts of the latest posted call notification, taken in command 9 from the dialer and in-call
	 * packages. Commands 7, 8 and 32 clear it, and dispatchEvent tests type 6 events against it.
	 */
	public ArrayList<String> callTexts;
	/**
	 * dialerTexts, smsTexts and appTexts are recorded by dispatchEvent for type 5 events that pass
	 * the call, SMS and app checks. Command 118 reads them, together with notifTexts, to report
	 * the texts a profile has seen.
	 */
	public ArrayList<String> dialerTexts = null;
	public ArrayList<String> smsTexts = null;
	public ArrayList<String> notifTexts = null;
	public ArrayList<String> appTexts = null;
	/**
	 * Created in onCreate after reloadProfiles. Command 87 opens a session with sendSync(true,
	 * pattern), and updateForegroundNotification ends it with sendSync(false, null).
	 */
	public ClientConnector ringtonePlayer;
	/**
	 * Set by command 87 and cleared once updateForegroundNotification finds no workers, so the end
	 * message goes out once per request.
	 */
	public boolean ringtoneRequested = false;
	/**
	 * Current flash controller, null until getCameraHolder first builds one.
	 */
	public FlashController   flasher       = null;
	/**
	 * Holder whose torch is swapped under its own monitor; getCameraHolder returns this same
	 * object every time.
	 */
	public final CameraHolder       flashHolder   = new CameraHolder();
	/**
	 * When true, the next getCameraHolder call builds a new controller. It is set when camera
	 * permission is missing and when command 94 sees flash settings change.
	 */
	public boolean           flashOff      = false;
	
	public Resources resources;

	/**
	 * Loaded in onCreate and replaced as a whole by command 94; other commands edit its fields in
	 * place and store them through SettingsHelper.saveSettings.
	 */
	public ReminderSettings              settings;
	/**
	 * Profile list, null until the first reloadProfiles. dispatchEvent and findActiveProfile walk
	 * it in order, so list order decides which profile wins.
	 */
	public NamedList      profiles;
	/**
	 * Running workers. startWorker reuses a worker whose profile id matches, so each profile has
	 * at most one here, and changes happen while workersLock is held.
	 */
	public final ArrayList<ReminderAlert>    activeWorkers   = new ArrayList<ReminderAlert>();
	public final ReentrantLock workersLock     = new ReentrantLock();

	/**
	 * Snapshots of notification posts and removals, queued by commands 9 and 52 under eventsLock,
	 * each followed by requestCheck(2, 0, 0).
	 */
	public final ArrayList<ReminderSnapshot> pendingEvents = new ArrayList<ReminderSnapshot>();
	public final ReentrantLock eventsLock = new ReentrantLock();

	/**
	 * True until the first handleCommand returns; commands 8, 38 and 46 make an extra wakeChecker
	 * request only while it is still true.
	 */
	public boolean           initialStart  = true;
	public Toast             toast         = null;
    public LockScreenMonitor screenLockMonitor = null;
	/**
	 * Set in onCreate from whether the package also watched by packageReceiver is installed.
	 */
	public volatile boolean       hasWearApp    = false;
	/**
	 * Background checker created in onCreate with state 1. Most commands finish by calling
	 * requestCheck, and onDestroy sets state -1 and waits for its thread.
	 */
	public WakeChecker wakeChecker;
	
	/**
	 * Four receivers of one class, told apart by the second argument 0 to 3. onCreate registers
	 * them for ringer-mode, interruption-filter, idle-mode and package broadcasts, and onDestroy
	 * unregisters them.
	 */
	public final SystemEventReceiver ringerModeReceiver   = new SystemEventReceiver(this, 0);
    public final SystemEventReceiver interruptionReceiver = new SystemEventReceiver(this, 1);
    public final SystemEventReceiver idleReceiver         = new SystemEventReceiver(this, 2);
    public final SystemEventReceiver packageReceiver      = new SystemEventReceiver(this, 3);

	/**
	 * Fed by reloadProfiles with the battery thresholds in use; dispatchEvent reads its highLevel
	 * for muted profiles.
	 */
	public final BatteryMonitor     alarmScheduler;
	/**
	 * Registered for ACTION_3 in onCreate, through a NotificationChannels helper from API 33 on.
	 */
	public final AlarmReceiver commandReceiver;
	/**
	 * LED indicator controller. Commands 50 and 55 and startWorker drive it through setIndicator
	 * and dispatchIndicator.
	 */
	public final NotificationController notifier;

	/**
	 * Runs before onCreate. The notifier starts with mode, color and frequency 0, and command 55
	 * does nothing while mode stays 0; onCreate then calls updateMode.
	 */
	public Service_Reminder()
    {
        ReminderStateUpdater updater = new ReminderStateUpdater(this);
        this.alarmScheduler = new BatteryMonitor(updater);
        this.commandReceiver = new AlarmReceiver(1);
        NotificationController controller = new NotificationController();
        controller.target = this;
        controller.mode = 0;
        controller.color = 0;
        controller.frequency = 0;
        this.notifier = controller;
	}

	/**
	 * Joins the texts without separators, so a single matcher can test them all as one string. The
	 * capacity is the exact total: ["ab", "c"] gives capacity 3 and "abc". An empty list gives an
	 * empty string, and a null element throws NullPointerException during the length pass.
	 */
	public static String joinStrings(final ArrayList<String> values)
    {
		int length = 0;
		for (final String value : values)
			length += value.length();
		final StringBuilder b = new StringBuilder(length);
		for (final String value : values)
			b.append(value);
		return b.toString();
	}

	/**
	 * Builds one regular expression that finds any of the globs anywhere in the input: ["a*b",
	 * "c?"] becomes .*(a.*b|c.).* and ["*x*"] becomes .*x.*. DOTALL lets . cross line breaks, so
	 * matches() over the whole text works as a contains test. The matcher is bound to "" and must
	 * be reset with the real text, as dispatchEvent does. An empty array throws
	 * ArrayIndexOutOfBoundsException on patterns[0].
	 */
	public static Matcher buildPatternMatcher(String[] patterns)
	{
		StringBuilder buf = new StringBuilder();
		if (patterns.length == 1)
		{
			buf.append(".*");
			appendEscapedGlob(buf, patterns[0]);
			buf.append(".*");
		}
		else
		{
			buf.append(".*(");
			appendEscapedGlob(buf, patterns[0]);
			for (int i = 1; i < patterns.length; i++)
			{
				buf.append("|");
				appendEscapedGlob(buf, patterns[i]);
			}
			buf.append(").*");
		}
		Pattern pattern = Pattern.compile(buf.toString(), Pattern.DOTALL);
		return pattern.matcher("");
	}

    /**
     * Starts this service with the command number in the ':' extra that onStartCommand reads. It
     * uses the application context from MyApp, so the caller needs no context of its own.
     */
    public static void sendCommand(final int command)
    {
        Context context = MyApp.appContext;
        Intent intent = new Intent(context, Service_Reminder.class);
        intent.putExtra(":", command);
        context.startService(intent);
    }

    /**
     * From API 26 on it uses startForegroundService, which obliges the service to call
     * startForeground soon after. onCreate does this through updateForegroundNotification, which
     * calls startForeground on every pass on those versions.
     */
    public static void sendCommandCompat(final int command)
    {
        Context context = MyApp.appContext;
        Intent intent = new Intent(context, Service_Reminder.class);
        intent.putExtra(":", command);
        if (Build.VERSION.SDK_INT >= 26)
        {
            ContextCompat.startForegroundService(context, intent);
            return;
        }
        context.startService(intent);
    }
	
    // Converts a glob ('*' and '?') into a regular expression, dropping leading and trailing '*'
    public static void appendEscapedGlob(final StringBuilder buf, final String str)
    {
        // Trailing stars are dropped first, then leading ones within what remains, so "**" leaves
        // start equal to stop and appends nothing. Example: "*ab*c?*" becomes ab.*c. and the outer
        // .* added by buildPatternMatcher covers the stars that were dropped.
        int stop = str.length();
        while (stop > 0 && str.charAt(stop - 1) == '*')
            stop--;
        
        int start = 0;
        while (start < stop && str.charAt(start) == '*')
            start++;
        
        for (int idx = start; idx < stop; idx++)
        {
            final char ch = str.charAt(idx);
            if (ch == '*')
            {
                buf.append(".*");
            }
            else if (ch == '?')
            {
                buf.append(".");
            }
            else
            {
                // The listed regex metacharacters get a backslash; any other character, such as
                // '&' or a space, is copied as it is.
                switch (ch)
                {
                case '(':
                case ')':
                case '[':
                case '\\':
                case ']':
                case '^':
                case '{':
                case '|':
                case '}':
                case '+':
                case '=':
                case '>':
                case '<':
                case '-':
                case '!':
                case '$':
                case '.':
                    buf.append("\\");
                    buf.append(ch);
                    break;
                default:
                    buf.append(ch);
                    break;
                }
            }
        }
    }

    /**
     * acquireWakeLock makes this call take its own count, and localWakeLockHeld says the caller
     * already holds one. In both cases the count is given back only when the intent is refused.
     * Returns false once running is false, and onDestroy then skips waiting for the command
     * thread.
     */
    public final boolean enqueueCommand(Intent intent, boolean acquireWakeLock, boolean localWakeLockHeld)
    {
        synchronized (commandQueue)
        {
            if (acquireWakeLock)
            {
                this.wakeLock.acquire();
                localWakeLockHeld = true;
            }
            if (!this.running)
            {
                if (localWakeLockHeld)
                    this.wakeLock.release();
                return false;
            }
            this.commandQueue.add(intent);
            // Wakes one thread waiting on commandQueue's monitor.
            this.commandQueue.notify();
        }
        return true;
    }

    /**
     * Needs API 26 or later, and each caller here checks that. Keeps channel_main silent and
     * without badge or lights. It then keeps one channel_swipe2_ channel for each LED color in
     * use: a matching existing channel is reused, stale ones and the default miscellaneous channel
     * are deleted, and missing ones are created.
     */
    public final void createNotificationChannels()
    {

        NotificationManager manager = (NotificationManager)this.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null)
            return;

        NotificationChannels.noOp();
        // Channel names come from this.resources, so command 94 calls this again after a language
        // change to rename them.
        NotificationChannel channel = NotificationChannels.createMainChannel(this.resources.getString(R.string.notification_reminder_enabled));
        NotificationChannels.disableBadge(channel);
        NotificationChannels.clearLightColor(channel);
        NotificationChannels.disableLights(channel);
        channel.setVibrationPattern(zeroPattern);
        NotificationChannels.disableVibration(channel);
        NotificationChannels.silenceChannel(channel, new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .build());
        manager.createNotificationChannel(channel);

        // LED colors that need a channel; 0 is the channel without LED
        ArrayList<Integer> used = new ArrayList<Integer>();
        used.add(Integer.valueOf(0));
        if (this.profiles != null)
        {
            for (NotificationSettings profile : this.profiles)
            {
                for (ReminderSettings2 rule : profile.rules)
                {
                    // A profile needs a colored channel as soon as one of its rules has a nonzero
                    // ledMode, and the break stops after that rule so each profile adds its color
                    // at most once. The alpha byte is masked off: 0xFF00FF00 becomes 0x00FF00.
                    if (rule.ledMode != 0)
                    {
                        if (!used.contains(profile.color & 0xFFFFFF))
                            used.add(Integer.valueOf(profile.color & 0xFFFFFF));
                        break;
                    }
                }
            }
        }

        // Walks the channels that exist now: channel_main stays and miscellaneous is removed. A
        // channel_swipe2_ channel whose light color is still needed is kept, and its color is
        // taken out of used so it is not made again. Every other channel is deleted.
        for (NotificationChannel value : manager.getNotificationChannels())
        {
            String id = value.getId();

            if (id == null || id.equals("channel_main"))
                continue;

            if (id.equals("miscellaneous"))
            {
                manager.deleteNotificationChannel(id);
                continue;
            }

            if (id.startsWith("channel_swipe2_") && used.contains(value.getLightColor()))
            {
                // Integer.valueOf makes remove take an object; with a plain int it would remove by
                // index instead.
                used.remove(Integer.valueOf(value.getLightColor()));
                continue;
            }

            manager.deleteNotificationChannel(id);
        }

        for (Integer colorObj : used)
        {
            int color = colorObj.intValue() & 0xFFFFFF;
            // Six upper-case hex digits: 255 becomes 0x0000FF, giving the channel id
            // channel_swipe2_0x0000FF, which showLedNotification finds by its light color.
            String colorStr = String.format("0x%06X", Integer.valueOf(color));
            String category;

            // Eight pure colors get a named description; any other color is described by its hex
            // text.
            switch (color)
            {
                case 0x000000:
                    category = "Notification without LED";
                    break;
                case 0x0000FF:
                    category = "Notification with LED color Blue";
                    break;
                case 0x00FF00:
                    category = "Notification with LED color Green";
                    break;
                case 0x00FFFF:
                    category = "Notification with LED color Cyan";
                    break;
                case 0xFF0000:
                    category = "Notification with LED color Red";
                    break;
                case 0xFF00FF:
                    category = "Notification with LED color Magenta";
                    break;
                case 0xFFFF00:
                    category = "Notification with LED color Yellow";
                    break;
                case 0xFFFFFF:
                    category = "Notification with LED color White";
                    break;
                default:
                    category = "Notification with LED color ".concat(colorStr);
            }
            channel = NotificationChannels.createChannel("channel_swipe2_".concat(colorStr), this.resources.getString(R.string.notification_channel_reminder));
            NotificationChannels.disableBadge(channel);
            channel.setDescription(category);
            channel.setLightColor(color);
            // Lights are enabled only for a real color; the channel for 0 is the no-LED one.
            channel.enableLights(color != 0);
            channel.setVibrationPattern(zeroPattern);
            NotificationChannels.disableVibration(channel);
            NotificationChannels.silenceChannel(channel, new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .build());
            manager.createNotificationChannel(channel);
        }

    }

    /**
     * Uses the first non-main channel whose light color equals color without its alpha, or the
     * no-LED channel if none matches. The notification id is 4, which updateForegroundNotification and onDestroy
     * cancel.
     */
    public final void showLedNotification(final int color, final int LED_ON)
    {
        NotificationManager manager = (NotificationManager)this.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null)
            return;

        // This fallback id is the no-LED channel that createNotificationChannels makes for color
        // 0.
        String channelId = "channel_swipe2_0x000000";
        // Channels do not exist before API 26, so there the fallback id is passed on and color and
        // lights are set on the notification itself further down.
        if (Build.VERSION.SDK_INT >= 26)
        {
            for (final NotificationChannel channel : manager.getNotificationChannels())
            {
                if (channel.getId().equals("channel_main"))
                    continue;
                // Light colors are compared with color stripped of its alpha, so 0xFFFF0000 picks
                // the channel made for 0xFF0000.
                if (channel.getLightColor() != (color & 0xFFFFFF))
                    continue;
                channelId = channel.getId();
                break;
            }
        }

        ReminderNotification notice = new ReminderNotification(this, this.resources, channelId);
        notice.buildNotification(1000003, true, true, this.settings);
        notice.setGroup("GROUP");
        // Alerts only once before Android N; the foreground notification uses the opposite
        // setting.
        notice.setOnlyAlertOnce(!ReminderNotification.isAndroidNougatOrLater);
        notice.setSortKey("1");

        Context context = notice.mContext;
        Intent intent = new Intent(context, Service_Reminder.class);
        // The action sends command 37 with extra 7 = 4 back to this service, and handleCommand
        // then marks every event done and retires them with reason 7.
        intent.putExtra(":", 37);
        intent.putExtra("7", 4);
        int sdk = Build.VERSION.SDK_INT;
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // From API 31 a PendingIntent must state its mutability, so FLAG_IMMUTABLE is added there.
        // FLAG_CANCEL_CURRENT replaces any earlier intent with request code 1000004.
        int flags = (sdk >= 31 ? PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE : PendingIntent.FLAG_CANCEL_CURRENT);
        PendingIntent pendingIntent = PendingIntent.getService(context, 1000004, intent, flags);
        NotificationCompat.Action action = new NotificationCompat.Action(R.drawable.notification_colorize, notice.resources.getString(R.string.notification_channel_reminder), pendingIntent);
        // A 4 by 4 dark gray bitmap serves as the wearable background.
        Bitmap background = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        background.eraseColor(Color.DKGRAY);
        ArrayList<NotificationCompat.Action> wearActions = new ArrayList<NotificationCompat.Action>();
        ArrayList<Notification> pages = new ArrayList<Notification>();
        wearActions.add(action);
        // Builds the wearable extension bundle by hand. Each compat action becomes a platform
        // Notification.Action carrying its icon, extras, generated-reply flag, the authentication
        // flag from API 31, and its remote inputs, and the list is stored under actions.
        Bundle wearExtensions = new Bundle();
        if (!wearActions.isEmpty())
        {
            ArrayList<Notification.Action> actionsList = new ArrayList<Notification.Action>(wearActions.size());
            for (NotificationCompat.Action action1 : wearActions)
            {
                int sdkInt = Build.VERSION.SDK_INT;
                IconCompat iconCompat = action1.getIconCompat();
                Icon icon = null;
                if (iconCompat != null)
                    icon = iconCompat.toIcon(null);
                Notification.Action.Builder builder1 = new Notification.Action.Builder(icon, action1.title, action1.actionIntent);
                Bundle actionExtras;
                // Copying the extras into a new Bundle keeps the added generated-replies key out
                // of the action's own bundle.
                if (action1.getExtras() != null)
                    actionExtras = new Bundle(action1.getExtras());
                else
                    actionExtras = new Bundle();
                boolean allowGeneratedReplies = action1.getAllowGeneratedReplies();
                actionExtras.putBoolean("android.support.allowGeneratedReplies", allowGeneratedReplies);
                if (sdkInt >= 24)
                    builder1.setAllowGeneratedReplies(allowGeneratedReplies);
                if (sdkInt >= 31)
                    builder1.setAuthenticationRequired(action1.isAuthenticationRequired());
                builder1.addExtras(actionExtras);
                androidx.core.app.RemoteInput[] inputHelpers = action1.getRemoteInputs();
                if (inputHelpers != null)
                {
                    RemoteInput[] remoteInputs = new RemoteInput[inputHelpers.length];
                    for (int i = 0; i < inputHelpers.length; i++)
                        remoteInputs[i] = new RemoteInput.Builder(inputHelpers[i].getResultKey()).setLabel(inputHelpers[i].getLabel()).setChoices(inputHelpers[i].getChoices()).setAllowFreeFormInput(inputHelpers[i].getAllowFreeFormInput()).addExtras(inputHelpers[i].getExtras()).build();
                    for (RemoteInput remoteInput1 : remoteInputs)
                        builder1.addRemoteInput(remoteInput1);
                }
                actionsList.add(builder1.build());
            }
            wearExtensions.putParcelableArrayList("actions", actionsList);
        }
        int wearFlags = 65;
        wearExtensions.putInt("flags", wearFlags);
        // pages is never filled here, so the pages key is left out.
        if (!pages.isEmpty())
        {
             wearExtensions.putParcelableArray("pages", (Parcelable[]) pages.toArray(new Notification[pages.size()]));
        }
        wearExtensions.putParcelable("background", background);
        int actionIndex = 0;
        // Index 0 points at the only action, the one built above.
        wearExtensions.putInt("contentActionIndex", actionIndex);
        notice.getExtras().putBundle("android.wearable.EXTENSIONS", wearExtensions);
        // Channel settings do not apply below API 26, so vibration is silenced and the LED is set
        // directly, with LED_ON used as both the on time and the off time.
        if (Build.VERSION.SDK_INT < 26)
        {
            long[] vibrate = zeroPattern;
            notice.setVibrate(vibrate);
            notice.setLights(color, LED_ON, LED_ON);
        }
        // Posting again with id 4 replaces the earlier LED notification instead of adding a second
        // one.
        manager.notify(4, notice.build());
    }

    @Override
	public final Activity getActivity()
	{
		return null;
	}

    /**
     * Turns the boot and call receivers on or off together with the service. A setting is written
     * only when it differs, and DONT_KILL_APP keeps the running process alive. reloadProfiles
     * passes settings.active, and commands 58 and 69 pass false.
     */
    public final void setComponentsEnabled(boolean isServiceEnabled)
    {
        int state;
        if (isServiceEnabled)
        {
            if (Build.VERSION.SDK_INT < 26)
            {
                for (NotificationSettings profile : this.profiles)
                {
                    boolean enabled = profile.enabled;
                }
            }
            state = PackageManager.COMPONENT_ENABLED_STATE_ENABLED;
        }
        else
            state = PackageManager.COMPONENT_ENABLED_STATE_DISABLED;
        PackageManager pm = this.getPackageManager();
        ComponentName cnBoot = new ComponentName(this, Receiver_Boot.class);
        ComponentName cnTele = new ComponentName(this, Receiver_CALL.class);
        if (pm.getComponentEnabledSetting(cnBoot) != state)
            pm.setComponentEnabledSetting(cnBoot, state, PackageManager.DONT_KILL_APP);
        if (pm.getComponentEnabledSetting(cnTele) != state)
            pm.setComponentEnabledSetting(cnTele, state, PackageManager.DONT_KILL_APP);
    }
	
	/**
	 * Called with workersLock held by each caller in this class. An entry is finished when it is
	 * done or suppressed; each finished entry is detached once and lowers its owner's counter
	 * once. Types 3 to 6 are forced to suppressed, only suppressed entries leave the list, and
	 * stored types 0 to 2 are deleted from the events table. A worker whose counter drops to 0 or
	 * less is finished with reason and removed: a worker that owns two events ends when the second
	 * one is retired.
	 */
	public final void removeFinishedEvents(int reason)
	{
	    ArrayList<EventEntry> delete = null;
	    ArrayList<EventEntry> entries = null;
        ListIterator<EventEntry> iterator = EventRegistry.events.listIterator();
        while (iterator.hasNext())
        {
            EventEntry event = iterator.next();
            if (!event.suppressed && !event.done)
                continue;
            // detached keeps the counter from being lowered twice when a done entry that is not
            // suppressed stays in the list for a later pass.
            if (!event.detached)
            {
                event.detached = true;
                if (entries == null)
                    entries = new ArrayList<EventEntry>();
                entries.add(event);
            }
            int type = event.type;
            // Types 3 to 6 never stay once finished; other types stay listed, though detached,
            // until something sets suppressed.
            if (type == 3 || type == 4 || type == 5 || type == 6)
                event.suppressed = true;
            if (!event.suppressed)
                continue;
            String message;
            switch (type)
            {
            case 0:
                message = "#50 %s";
                break;
            case 1:
                message = "#51 %s";
                break;
            case 2:
                message = "#52 %s";
                break;
            case 4:
                message = "#54 %s";
                break;
            case 5:
                message = "#53 %s";
                break;
            case 6:
                message = "#71 %s";
                break;
            default:
                message = null;
                break;
            }
            // Logged only while logging is on; type 3 and types above 6 have no message.
            if (message != null && SettingsHelper.loggingEnabled)
                SettingsHelper.logFormatted(message, event.text);
            // Only these event types are stored in the database
            if (type == 0 || type == 1 || type == 2)
            {
                if (delete == null)
                    delete = new ArrayList<EventEntry>();
                delete.add(event);
            }
            // Removing through the iterator keeps the walk over EventRegistry.events valid.
            iterator.remove();
        }
        // Rows are keyed by type and by the event text held in the id column.
        if (delete != null)
        {
            SQLiteDatabase db = WorkDatabase.getInstance((Service_Reminder)EventRegistry.host.current).getWritableDatabase();
            for (final EventEntry event : delete)
                db.delete("events", "type = ? AND id = ?", new String[] {String.valueOf(event.type), event.text});
        }
        if (entries != null)
        {
            // The foreground notification is rebuilt once for the whole batch when
            // statusBarIconMode is 2, or 1 with statusBarIcon 3; && binds tighter than ||.
            ReminderSettings current = this.settings;
            int mode = current.statusBarIconMode;
            if (mode == 2 || mode == 1 && current.statusBarIcon == 3)
                this.updateForegroundNotification();
            for (final EventEntry event : entries)
            {
                ReminderAlert owner = event.owner;
                // Entries loaded from the database have no owner and are skipped here.
                if (owner != null && owner.counter.decrementAndGet() <= 0)
                {
                    ArrayList<ReminderAlert> workers = this.activeWorkers;
                    ReminderAlert worker = event.owner;
                    // The contains check stops a worker from being finished twice after it has
                    // already left activeWorkers.
                    if (workers.contains(worker))
                    {
                        worker.finish(reason);
                        workers.remove(worker);
                    }
                }
            }
        }

    }

    /**
     * Receives the result of one store handler. Only type 1 results for the current tag move the
     * pass on. Code 100 ends it with lastId 1. Otherwise, after the last handler, 104 keeps
     * lastId, 105 and 106 set 0 and any other code sets -1; before the last handler, the next one
     * is asked. Example with two handlers: 101 at index 0 asks index 1, and 105 there ends the
     * pass with lastId 0. lastId is saved and ACTION_5 sent only when it changes, and
     * dispatchEvent uses lastId > 0 to enable text filters.
     */
    @Override
    public final void attachTo(BillingResultEvent event)
	{
        ArrayList<StoreLauncher> handlers = this.commandHandlers;
        if (!handlers.isEmpty())
        {
            String tag = StoreLauncher.getTag();
            String eventTag = event.productId;
            boolean sameTag = eventTag.equals(tag);
            int responseCode = event.code;
            if (sameTag)
                SettingsHelper.logFormatted("#93 %d %s", event.errorBase + responseCode, event.message);
            if (event.type == 1 && eventTag.equals(StoreLauncher.getTag()))
            {
                int hasPending = this.settings.lastId;
                boolean finished;
                if (responseCode == 100)
                {
                    finished = true;
                    hasPending = 1;
                }
                else
                {
                    int next = event.index + 1;
                    if (next == handlers.size())
                    {
                        switch (responseCode)
                        {
                        case 104:
                            finished = true;
                            break;
                        case 105:
                        case 106:
                            finished = true;
                            hasPending = 0;
                            break;
                        default:
                            hasPending = -1;
                            finished = true;
                            break;
                        }
                    }
                    else
                    {
                        handlers.get(next).onStatus(StoreLauncher.getTag(), 1);
                        finished = false;
                    }
                }
                ReminderSettings current = this.settings;
                if (current.lastId != hasPending)
                {
                    current.lastId = hasPending;
                    SettingsHelper.saveSettings(current);
                    Intent intent = new Intent("com.zenvalia.ProfReminder.ACTION_5");
                    intent.putExtra("1", true);
                    intent.setPackage(getPackageName());
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    sendBroadcast(intent);
                }
                if (finished)
                    this.commandPending.set(false);
            }
            // Once the result is handled, an inactive service stops itself.
            if (!this.settings.active)
                stopSelf();
        }
	}

	/**
	 * Finds the first profile in list order that accepts an event of this type and starts or
	 * reuses its worker; returns null when none does. Types other than 0, 1, 2, 5, 6 and 7 return
	 * null before any profile is tested. reason keeps the cause of the latest rejection and is
	 * logged when nothing matches. Time, screen state, the default dialer and the default SMS app
	 * are looked up only when first needed and then reused.
	 */
	public final ReminderAlert dispatchEvent(String text, int type, String id, String pkg, ArrayList<String> texts, int readonly)
    {
	    String message1;
        String message2;
        String message3;
        // Picks the log formats: message1 is logged on entry with the id masked, message2 on a
        // match, and message3 with the reason on a miss.
        switch (type)
        {
        case 0:
            message1 = "#07 %s %s";
            message2 = "#08 %s %d";
            message3 = "#10 %s %d";
            break;
        case 1:
            message1 = "#13 %s %s";
            message2 = "#14 %s %d";
            message3 = "#16 %s %d";
            break;
        case 2:
            message1 = "#19 %s %s";
            message2 = "#20 %s %d";
            message3 = "#22 %s %d";
            break;
        case 5:
            message1 = null;
            message2 = "#27 %s %d";
            message3 = "#28 %s %d";
            break;
        case 6:
            message1 = null;
            message2 = "#69 %s %d";
            message3 = "#70 %s %d";
            break;
        case 7:
            message1 = null;
            message2 = "#90 %s %d";
            message3 = "#91 %s %s";
            break;
        default:
            return null;
        }
        if (message1 != null && SettingsHelper.loggingEnabled)
            SettingsHelper.logFormatted(message1, text, PatternCodec.maskMiddle(id));
        // A stored ringing time is dropped when READ_PHONE_STATE is missing, so the duration
        // checks below see -1.
        if (this.callElapsed >= 0L && ContextCompat.checkSelfPermission(MyApp.appContext, "android.permission.READ_PHONE_STATE") != PackageManager.PERMISSION_GRANTED)
            this.callElapsed = -1L;
        NotificationSettings result = null;
        int reason = 1;
        int currentTime = -1;
        int currentDay = -1;
        int screenState = -1;
        boolean needDialer = true;
        String defaultDialer = null;
        String defaultSms = null;
        String smsService = null;
        String tmp = null;
        String tmp2 = null;

        for (NotificationSettings filter : this.profiles)
        {
            // Disabled profiles are skipped with reason 2; a later profile can still overwrite the
            // reason.
            if (!filter.enabled)
            {
                reason = 2;
                continue;
            }
            if (type == 0)
            {
                if (!filter.calls)
                    continue;
                // A muted call profile turns away a call that has rung for less than
                // minRingingDuration, but only when both values are above 0: elapsed 3000 with
                // minimum 5000 gives reason 4, while elapsed -1 passes.
                if (filter.muted)
                {
                    long elapsed = this.callElapsed;
                    if (elapsed > 0L)
                    {
                        int minRingingDuration = filter.minRingingDuration;
                        if (minRingingDuration > 0 && elapsed < minRingingDuration)
                        {
                            reason = 4;
                            continue;
                        }
                    }
                }
            }
            else if (type == 1)
            {
                if (!filter.sms)
                    continue;
            }
            else if (type == 2)
            {
                if (!filter.mms)
                    continue;
            }
            else if (type == 3)
            {
                if (filter.type != 5)
                    continue;
            }
            else if (type == 5)
            {
                // Type 5 starts out rejected, and each clause can accept it: the call clause needs
                // the telecom or phone package or the default dialer, the SMS clause the default
                // SMS app or its mapped package, and the app clause a listed package. A package
                // accepted by any clause passes; otherwise the reason is 5.
                boolean rejected;
                if (filter.calls)
                {
                    if (needDialer)
                    {
                        // needDialer limits this query to once per call.
                        defaultDialer = ((TelecomManager)getSystemService(Context.TELECOM_SERVICE)).getDefaultDialerPackage();
                        needDialer = false;
                    }
                    if (pkg.equals("com.android.server.telecom") || pkg.equals("com.android.phone") || pkg.equals(defaultDialer))
                    {
                        long elapsed;
                        int minRingingDuration;
                        // The same ringing-time rule as for type 0 calls.
                        rejected = filter.muted && (elapsed = this.callElapsed) > 0L && (minRingingDuration = filter.minRingingDuration) > 0 && elapsed < minRingingDuration;
                        String manufacturer = Build.MANUFACTURER;
                        // Notifications of these devices and apps are not taken as call notifications
                        if ((!manufacturer.equals("asus") || !text.equals("com.android.server.telecom_101"))
                                && (!manufacturer.equals("OnePlus") || !text.equals("com.android.dialer_1001"))
                                && (!manufacturer.equals("Sony") || !text.equals("com.android.phone_2541"))
                                && !pkg.equals("com.drweb.pro") && !pkg.equals("com.drweb.pro.market"))
                            this.dialerTexts = texts;
                        else
                            rejected = true;
                    }
                    else
                        rejected = true;
                }
                else
                    rejected = true;
                if (filter.sms)
                {
                    if (defaultSms == null)
                    {
                        // Two default apps are mapped to a different package in smsService, and
                        // any other default maps to itself. A null default leaves smsService null
                        // and is looked up again for the next profile.
                        defaultSms = Telephony.Sms.getDefaultSmsPackage(this);
                        if (defaultSms != null)
                        {
                            if (!defaultSms.equals("com.android.mms"))
                            {
                                if (!defaultSms.equals("com.verizon.messaging.vzmsgs"))
                                    smsService = defaultSms;
                                else
                                    smsService = "com.asurion.android.verizon.vms";
                            }
                            else
                                smsService = "com.android.mms.service";
                        }
                    }
                    // Either package clears a rejection left by the call clause; the texts are
                    // then kept as SMS texts.
                    if (defaultSms != null && (pkg.equals(defaultSms) || pkg.equals(smsService)))
                        rejected = false;
                    if (!rejected)
                        this.smsTexts = texts;
                }
                // appTexts is recorded for every profile of type 3, before its package list is
                // checked.
                int visibility = filter.type;
                if (visibility == 3)
                    this.appTexts = texts;
                if (visibility == 3)
                {
                    String[] packages = filter.apps;
                    if (packages != null)
                    {
                        for (String packageName : packages)
                        {
                            if (packageName.equals(pkg))
                            {
                                rejected = false;
                                break;
                            }
                        }
                    }
                }
                if (rejected)
                {
                    reason = 5;
                    continue;
                }
            }
            else if (type == 6)
            {
                if (filter.type != 2)
                    continue;
            }
            else if (type == 7)
            {
                if (filter.type != 4)
                    continue;
                int batteryFull = filter.batteryFull;
                int batteryLow = filter.batteryLow;
                // With readonly > 0, batteryFull must lie in 1..readonly; for example, readonly 15
                // accepts 1 to 15. Otherwise batteryLow must be at least 0 and above -readonly;
                // for example, readonly -20 needs batteryLow 21 or more, and readonly 0 needs 1
                // or more.
                if (readonly > 0 ? batteryFull <= 0 || batteryFull > readonly : batteryLow < 0 || batteryLow <= -readonly)
                    continue;
            }
            else
            {
                reason = 12;
                continue;
            }

            // A muted profile with a positive batteryLevel is skipped with reason 3 while the
            // monitor's positive highLevel is below it: batteryLevel 50 with highLevel 30 is
            // turned away, 20 with 30 passes.
            if (filter.muted)
            {
                int level = this.alarmScheduler.highLevel;
                int offset = filter.batteryLevel;
                if (offset > 0 && level > 0 && offset > level)
                {
                    reason = 3;
                    continue;
                }
            }

            // Times are packed as hours times 100 plus minutes, so 14:35 is 1435. When start is
            // below end the window is [start, end): 900 to 1700 accepts 1435. Otherwise it wraps
            // past midnight and turns away only end <= now < start: 2200 to 600 rejects 1435 and
            // accepts 2300, and equal start and end accept the whole day.
            if (filter.timeLimit)
            {
                if (currentTime < 0)
                {
                    Calendar now = new GregorianCalendar();
                    int hours = now.get(Calendar.HOUR_OF_DAY) * 100;
                    currentTime = now.get(Calendar.MINUTE) + hours;
                    currentDay = now.get(Calendar.DAY_OF_WEEK);
                }
                int start = filter.timeStart;
                int end = filter.timeStop;
                if (start < end ? start > currentTime || currentTime >= end : end <= currentTime && currentTime < start)
                {
                    reason = 6;
                    continue;
                }
                // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so bits 1 to 7 of days are
                // used and bit 0 never is. Monday tests 1 << 2 = 0x4.
                if ((filter.days & 1 << currentDay) == 0)
                {
                    reason = 7;
                    continue;
                }
            }

            // A muted profile limited to the locked screen needs the keyguard locked, or the
            // lock-screen monitor enabled with its watched app in front; in that second case the
            // monitor's checker thread is stopped. Otherwise the reason is 8. screenState keeps
            // the answer for later profiles.
            if (filter.muted && filter.lockedScreen)
            {
                if (screenState < 0)
                {
                    LockScreenMonitor monitor = this.screenLockMonitor;
                    KeyguardManager km = (KeyguardManager)monitor.service.getSystemService(Context.KEYGUARD_SERVICE);
                    // A missing KeyguardManager counts as unlocked.
                    if (km != null ? !km.isKeyguardLocked() : true)
                    {
                        if (!monitor.enabled || !monitor.isWatchedAppInForeground())
                            screenState = 0;
                        else
                        {
                            synchronized (monitor.lock)
                            {
                                monitor.running = false;
                                monitor.checkerThread.interrupt();
                            }
                            screenState = 1;
                        }
                    }
                    else
                        screenState = 1;
                }
                if (screenState == 0)
                {
                    reason = 8;
                    continue;
                }
            }

            // Set before the text filters, so a profile skipped because an exception pattern
            // matched is logged with reason 10, while a title miss gives 9.
            reason = 10;
            if (type != 5)
            {
                // Type 6 events are filtered by the latest call texts, not by texts, and only
                // while lastId is positive and the profile's filter is on. titleMatcher must match
                // and bodyMatcher must not. A null callTexts skips both tests.
                if (type == 6 && this.settings.lastId > 0 && filter.filterOn)
                {
                    ArrayList<String> calls = this.callTexts;
                    if (calls != null)
                    {
                        if (filter.titleMatcher != null)
                        {
                            // tmp is joined once and reused by later profiles within this call.
                            if (tmp == null)
                                tmp = joinStrings(calls);
                            Matcher matcher = filter.titleMatcher;
                            matcher.reset(tmp);
                            if (!matcher.matches())
                            {
                                reason = 9;
                                continue;
                            }
                        }
                        if (filter.bodyMatcher != null)
                        {
                            if (tmp == null)
                                tmp = joinStrings(this.callTexts);
                            Matcher matcher = filter.bodyMatcher;
                            matcher.reset(tmp);
                            if (matcher.matches())
                                continue;
                        }
                    }
                }
            }
            else
            {
                // Without a positive lastId, a visibility-3 profile gets one free match. version
                // is then set to 0 and saved, so later events for it are rejected with reason 11.
                if (filter.type == 3 && this.settings.lastId <= 0)
                {
                    // ACTION_6 carries the profile id so the app's screens learn that the free
                    // match has been used; saveProfiles stores version 0.
                    if (filter.version <= 0)
                    {
                        reason = 11;
                        continue;
                    }
                    filter.version = 0;
                    ProfileStore.saveProfiles(this.profiles);
                    Intent intent = new Intent("com.zenvalia.ProfReminder.ACTION_6");
                    intent.putExtra(";", filter.id);
                    intent.setPackage(getPackageName());
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    sendBroadcast(intent);
                }
                // Type 5 uses the event's own texts with the same title and exception rules, and
                // tmp2 is joined once for this call. A null texts skips both filters.
                if (this.settings.lastId > 0 && filter.filterOn && texts != null)
                {
                    if (filter.titleMatcher != null)
                    {
                        if (tmp2 == null)
                            tmp2 = joinStrings(texts);
                        Matcher matcher = filter.titleMatcher;
                        matcher.reset(tmp2);
                        if (!matcher.matches())
                        {
                            reason = 9;
                            continue;
                        }
                    }
                    if (filter.bodyMatcher != null)
                    {
                        if (tmp2 == null)
                            tmp2 = joinStrings(texts);
                        Matcher matcher = filter.bodyMatcher;
                        matcher.reset(tmp2);
                        if (matcher.matches())
                            continue;
                    }
                }
            }

            // All checks passed: the first accepting profile wins and later ones are not tested.
            reason = 0;
            result = filter;
            break;
        }
        if (result != null)
        {
            SettingsHelper.logFormatted(message2, text, result.id);
            // The match is logged with the profile id, then startWorker starts or reuses that
            // profile's worker.
            return startWorker(type, text, result, pkg);
        }
        SettingsHelper.logFormatted(message3, text, reason);
        return null;
    }
	
	/**
	 * Returns the first profile in list order that has a worker with notificationShown set, or
	 * null. workersLock holds activeWorkers steady through the double loop. It supplies the color
	 * for the LED indicator in command 50 and for the LED notification.
	 */
	public final NotificationSettings findActiveProfile()
	{
        ReentrantLock lock = this.workersLock;
        lock.lock();
	    NotificationSettings result = null;
        for (NotificationSettings filter : this.profiles)
        {
            for (ReminderAlert worker : this.activeWorkers)
            {
                if (worker.reminder.id == filter.id && worker.notificationShown)
                {
                    result = filter;
                    break;
                }
            }
            if (result != null)
                break;
        }
        lock.unlock();
        return result;
	}

    /**
     * Returns the shared holder after making its torch match the settings. Without CAMERA
     * permission, any mode other than 6 becomes 6 and flashOff is set, so the controller is
     * rebuilt on every call until permission is granted. The old controller is closed under the
     * holder's monitor; if the holder has states, the new one is opened and lit when any state is
     * true, so a switch during use keeps the light on.
     */
    public final CameraHolder getCameraHolder()
    {
        int flashMode = this.settings.flashMode;
        if (flashMode != 6 && ContextCompat.checkSelfPermission(MyApp.appContext, "android.permission.CAMERA") != PackageManager.PERMISSION_GRANTED)
        {
            this.flashOff = true;
            flashMode = 6;
        }
        if (this.flasher == null || this.flashOff)
        {
            this.flashOff = false;
            FlashController created = FlashController.create(MyApp.appContext, flashMode, this.settings.flashIndex);
            this.flasher = created;
            CameraHolder holder = this.flashHolder;
            synchronized (holder)
            {
                FlashController current = holder.torch;
                // create may return null; the old torch is then closed and the holder is left
                // without one.
                if (current != created)
                {
                    if (current != null)
                        current.close();
                    holder.torch = created;
                    if (created != null && holder.states.size() > 0)
                    {
                        holder.torch.open();
                        if (holder.states.indexOfValue(true) >= 0)
                            holder.torch.turnOn();
                    }
                }
            }
        }
        return this.flashHolder;
    }

    /**
     * Runs one queued command. The number comes from the ':' extra, and most cases read more
     * extras from the same intent. Every case leaves the switch and clears initialStart, so the
     * first-run requests in commands 8, 38 and 46 happen at most once. Commands that change
     * workers or EventRegistry.events hold workersLock around the change.
     */
    public final void handleCommand(final int command, final Intent intent)
	{
        this.pendingTime = System.currentTimeMillis();
        switch (command)
		{
            case 7:
            {
                // Stops the current alerts: ReminderAlert.silenced is set, each worker's thread is
                // interrupted, then wakeLockNet1 is held for 200 ms and check 4 is requested with
                // globalFlag false.
                this.callElapsed = -1L;
                this.callTexts = null;
                SettingsHelper.writeLog("#72");
                ReminderAlert.silenced = true;
                this.workersLock.lock();
                for (ReminderAlert worker : this.activeWorkers)
                {
                    Thread thread = worker.worker;
                    if (thread != null)
                        thread.interrupt();
                }
                this.workersLock.unlock();
                this.wakeLockNet1.acquire(200L);
                ReminderAlert.globalFlag = false;
                this.wakeChecker.requestCheck(4, 0, 0);
                break;
            }
			case 8:
			{
                // Stores the ringing time from the '.' extra (-1 if absent) and clears silenced;
                // on the first command check 0 is also requested, before the usual check 4.
                long elapsed = this.callElapsed = intent.getLongExtra(".", -1L);
				this.callTexts = null;
				SettingsHelper.logFormatted("#30 %d", elapsed);
                ReminderAlert.silenced = false;
                if (this.initialStart)
                    this.wakeChecker.requestCheck(0, 0, 0);
                this.wakeLockNet1.acquire(200L);
                ReminderAlert.globalFlag = false;
                this.wakeChecker.requestCheck(4, 0, 0);
				break;
			}
			case 9:
			case 52:
			{
                // Command 9 reports a posted notification and 52 a removed one. The extras hold
                // the package (%), a level (2), two flags (8 and 9), a group (z) and a text list
                // under the key '('.
                final String packageName = intent.getStringExtra("%");
                final int level           = intent.getIntExtra("2", 0);
                final boolean flagM     = intent.getBooleanExtra("8", false);
                final boolean posted    = command == 9;
                final boolean flagB   = intent.getBooleanExtra("9", false);
                final String group = intent.getStringExtra("z");
                final ArrayList<String> days   = intent.getStringArrayListExtra("(");
                if (SettingsHelper.loggingEnabled)
                {
                    String title = intent.getStringExtra("v");
                    if (title == null)
                        title = "";
                    String groupText = (group == null ? "" : group);
                    String phrases = (days == null ? "0" : Integer.toString(days.size()));
                    if (posted)
                        SettingsHelper.logFormatted("#88 %s %d %b %b '%s' '%s' %s", packageName, level, flagB, flagM, groupText, title, phrases);
                    else
                        SettingsHelper.logFormatted("#89 %s %d %b %b '%s' '%s' ", packageName, level, flagB, flagM, groupText, title);
                }
                // For one package, which level is dropped depends on its installed versionCode:
                // 1268 or more drops level 2, 1125 to 1267 drops level 1, and older builds or a
                // missing package (versionCode 0) drop level 300.
                if ((level == 1 || level == 2 || level == 300) && packageName.equals("com.vkontakte.android"))
                {
                    PackageManager packageManager = MyApp.appContext.getPackageManager();
                    int versionCode = 0;
                    try
                    {
                        versionCode = packageManager.getPackageInfo("com.vkontakte.android", 0).versionCode;
                    } catch (PackageManager.NameNotFoundException ignored)
                    {
                    }
                    if (versionCode >= 1268 ? level == 2 : versionCode >= 1125 ? level == 1 : level == 300)
                        break;
                }
                // Posts in one package's call notification group are ignored.
                if (packageName.equals("com.whatsapp") && group != null && group.equals("call_notification_group"))
                    break;
                // A post with flag 9 from the telecom service, the phone app, the default dialer
                // or one of three in-call packages supplies the texts used for type 6 matching.
                if (flagB && posted)
                {
                    TelecomManager tm = (TelecomManager)getSystemService(Context.TELECOM_SERVICE);
                    String defaultDialer = (tm != null ? tm.getDefaultDialerPackage() : null);
                    if (packageName.equals("com.android.server.telecom")
                        || packageName.equals("com.android.phone")
                        || packageName.equals(defaultDialer)
                        || packageName.equals("com.samsung.android.incallui")
                        || packageName.equals("com.android.incallui")
                        || packageName.equals("com.asus.asusincallui"))
                    {
                        this.callTexts = days;
                    }
                }
                // vibrate is true only for a post without flag 9; removals never set it.
                final boolean vibrate = flagB ? false : posted;
                final ReminderSnapshot event = new ReminderSnapshot();
                event.title = packageName;
                event.mode = level;
                event.repeat = flagM;
                event.sound = group;
                event.days = days;
                event.vibrate = vibrate;
                // The snapshot is queued under eventsLock, then check 2 is requested.
                this.eventsLock.lock();
				this.pendingEvents.add(event);
                this.eventsLock.unlock();
				this.wakeChecker.requestCheck(2, 0, 0);
				break;
			}
            case 32:
			{
                this.callElapsed = -1L;
                // Works like command 7, but first stores the target package from '^' and sets
                // globalFlag to true.
                String target = this.targetPackage = intent.getStringExtra("^");
                if (SettingsHelper.loggingEnabled)
                    SettingsHelper.logFormatted("#29 %s", PatternCodec.maskMiddle(target));
                ReminderAlert.silenced = true;
                this.workersLock.lock();
                for (ReminderAlert worker : this.activeWorkers)
                {
                    Thread thread = worker.worker;
                    if (thread != null)
                        thread.interrupt();
                }
                this.workersLock.unlock();
                this.wakeLockNet1.acquire(200L);
                ReminderAlert.globalFlag = true;
                this.wakeChecker.requestCheck(4, 0, 0);
				break;
			}
			// Disable a profile
			case 35:
			{
                final int id = intent.getIntExtra(";", 0);
                SettingsHelper.logFormatted("#38 %d", id);
                // An unknown id only shows a toast. Otherwise the profile is saved as disabled,
                // ACTION_5 with '2' and a widget update announce it, and the events owned by its
                // worker are marked done and retired with reason 9.
                final NotificationSettings profile = this.profiles.findById(id);
                if (profile == null)
                {
                    this.showToast(R.string.profile_not_found);
                    break;
                }
                profile.enabled = false;
                ProfileStore.saveProfiles(this.profiles);
                final Intent localIntent = new Intent("com.zenvalia.ProfReminder.ACTION_5");
                localIntent.putExtra("2", true);
                localIntent.setPackage(getPackageName());
                localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                sendBroadcast(localIntent);
                MyWidget.requestUpdate(this);
                this.workersLock.lock();
                boolean found = false;
                for (EventEntry event : EventRegistry.events)
                {
                    ReminderAlert owner = event.owner;
                    if (owner != null && owner.reminder.id == profile.id)
                    {
                        event.done = true;
                        found = true;
                    }
                }
                if (found)
                    this.removeFinishedEvents(9);
                this.workersLock.unlock();
                break;
			}
			case 37:
			{
                // Marks every event done, with or without an owner, and retires them with reason
                // 7; the LED notification's action sends this command.
                if (SettingsHelper.loggingEnabled)
                    SettingsHelper.logFormatted("#36 %d", intent.getIntExtra("7", 0));
                this.workersLock.lock();
                for (EventEntry event : EventRegistry.events)
                    event.done = true;
                this.removeFinishedEvents(7);
                this.workersLock.unlock();
                break;
			}
			case 38:
			{
				// Holds wakeLockNet1 for 200 ms and asks for check 1 only on the first command;
				// command 46 does the same under another log code.
				SettingsHelper.writeLog("#32");
				this.wakeLockNet1.acquire(200L);
				if (this.initialStart)
                    this.wakeChecker.requestCheck(1, 0, 0);
				break;
			}
			case 39:
			{
                // The ';' extra names the profile whose worker gets one more repeat. The delay
                // since trigger time '5' is logged in seconds: now 5000 and trigger 3500 give 1.5.
                // Ids of 0 or less do nothing.
                final int alarmCount = intent.getIntExtra(";", 0);
                if (SettingsHelper.loggingEnabled)
                {
                    final long now = SystemClock.elapsedRealtime();
                    final long triggerTime = intent.getLongExtra("5", 0L);
                    SettingsHelper.logFormatted("#81 %d %.1f", alarmCount, (now - triggerTime) / 1000.0);
                }
				if (alarmCount <= 0)
					break;
                this.workersLock.lock();
                for (ReminderAlert worker : this.activeWorkers)
                {
                    if (worker.reminder.id != alarmCount)
                        continue;
                    // repeatCount changes under the worker's monitor before its thread is
                    // interrupted, and only the first worker with that id is touched.
                    synchronized (worker)
                    {
                        worker.repeatCount++;
                    }
                    Thread thread = worker.worker;
                    if (thread != null)
                        thread.interrupt();
                    break;
                }
                this.workersLock.unlock();
				break;
			}
			// Enable a profile
			case 42:
			{
                final int id = intent.getIntExtra(";", 0);
                SettingsHelper.logFormatted("#37 %d", id);
                // Mirrors command 35 but enables the profile, and leaves events alone.
                final NotificationSettings profile = this.profiles.findById(id);
                if (profile == null)
                {
                    this.showToast(R.string.profile_not_found);
                    break;
                }
                profile.enabled = true;
                ProfileStore.saveProfiles(this.profiles);
                final Intent localIntent = new Intent("com.zenvalia.ProfReminder.ACTION_5");
                localIntent.putExtra("2", true);
                localIntent.setPackage(getPackageName());
                localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                sendBroadcast(localIntent);
                MyWidget.requestUpdate(this);
                break;
			}
            case 44:
            {
                // Reloads profiles from storage, then rebuilds the foreground and LED
                // notifications.
                this.reloadProfiles();
                this.updateForegroundNotification();
                break;
            }
			case 45:
			{
                SettingsHelper.writeLog("#33");
                // Turns the service on, saves and announces that, then has EventRegistry suppress
                // type 8 and retires finished events with reason 10.
                ReminderSettings current = this.settings;
                current.active = true;
                SettingsHelper.saveSettings(current);
                final Intent localIntent = new Intent("com.zenvalia.ProfReminder.ACTION_5");
                localIntent.putExtra("1", true);
                localIntent.setPackage(getPackageName());
                localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                this.sendBroadcast(localIntent);
                MyWidget.requestUpdate(this);
                this.showToast(R.string.notification_reminder_enabled);
                ReentrantLock lock = this.workersLock;
                lock.lock();
                EventRegistry.suppressType(8);
                this.removeFinishedEvents(10);
                lock.unlock();
                break;
			}
			case 46:
			{
				SettingsHelper.writeLog("#31");
				this.wakeLockNet1.acquire(200L);
				if (this.initialStart)
                    this.wakeChecker.requestCheck(1, 0, 0);
				break;
			}
			// A worker has finished
			case 49:
			{
                final int id = intent.getIntExtra(";", 0);
                if (id <= 0)
                    break;
                // The ';' extra is the profile id and '-' the finish reason, each reason logged
                // under its own code.
                final int finishReason = intent.getIntExtra("-", 0);
                switch (finishReason)
                {
                case 1:
                    SettingsHelper.logFormatted("#40 %d", id);
                    break;
                case 2:
                    SettingsHelper.logFormatted("#41 %d", id);
                    break;
                case 3:
                    SettingsHelper.logFormatted("#42 %d", id);
                    break;
                case 4:
                    SettingsHelper.logFormatted("#44 %d", id);
                    break;
                case 5:
                    SettingsHelper.logFormatted("#45 %d", id);
                    break;
                case 6:
                    SettingsHelper.logFormatted("#46 %d", id);
                    break;
                case 7:
                    SettingsHelper.logFormatted("#47 %d", id);
                    break;
                case 8:
                    SettingsHelper.logFormatted("#48 %d", id);
                    break;
                case 9:
                    SettingsHelper.logFormatted("#49 %d", id);
                    break;
                case 11:
                    SettingsHelper.logFormatted("#92 %d", id);
                    break;
                default:
                    SettingsHelper.logFormatted("#43 %d %d", id, finishReason);
                    break;
                }
                // Marks the events owned by the first worker with that id as done, then retires
                // every finished event with reason -1.
                this.workersLock.lock();
                for (ReminderAlert worker : this.activeWorkers)
                {
                    if (worker.reminder.id != id)
                        continue;
                    for (EventEntry event : EventRegistry.events)
                    {
                        if (event.owner == worker)
                            event.done = true;
                    }
                    break;
                }
                this.removeFinishedEvents(-1);
                ReminderSettings current = this.settings;
                int mode = current.statusBarIconMode;
                // && binds tighter than ||: mode 2 always redraws, while mode 1 with icon 3
                // redraws only once no workers remain.
                if (mode == 2 || mode == 1 && current.statusBarIcon == 3 && this.activeWorkers.isEmpty())
                    this.updateForegroundNotification();
                this.workersLock.unlock();
                // A finished preview, whether positive (started) or negative, clears previewId and
                // sends ACTION_1 with 0.
                if (id != this.previewId && id != -this.previewId)
                    break;
                this.previewId = 0;
                final Intent localIntent = new Intent("com.zenvalia.ProfReminder.ACTION_1");
                localIntent.putExtra(";", 0);
                localIntent.setPackage(getPackageName());
                localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                sendBroadcast(localIntent);
                break;
			}
            case 50:
            {
                // Sets the LED indicator to the active profile's color and frequency, or to 0 and
                // 0 when no worker shows a notification.
                NotificationSettings activeProfile = findActiveProfile();
                if (activeProfile == null)
                {
                    this.notifier.setIndicator(0, 0);
                    break;
                }
                this.notifier.setIndicator(activeProfile.color, activeProfile.ledFrequency);
                break;
            }
			case 55:
			{
                // Re-sends the last indicator: mode 1 only when a color is set, mode 2 even for
                // color 0, and other modes not at all.
                NotificationController controller = this.notifier;
                int mode = controller.mode;
                if (mode == 1)
                {
                    int color = controller.color;
                    if (color != 0)
                        controller.dispatchIndicator(color, controller.frequency);
                }
                else if (mode == 2)
                    controller.dispatchIndicator(controller.color, controller.frequency);
                break;
			}
            case 57:
            {
                // Starts a pass over the store handlers unless one is already running.
                this.dispatchPendingCommand();
                break;
            }
            case 58:
            {
                SettingsHelper.writeLog("#35");
                // Turns the service off: the flag is saved and a toast shown only if it was on,
                // then the receivers are disabled, ACTION_5 is sent and the service stops itself.
                ReminderSettings current = this.settings;
                if (current.active)
                {
                    current.active = false;
                    SettingsHelper.saveSettings(current);
                    this.showToast(R.string.notification_reminder_disabled);
                }
                MyWidget.requestUpdate(this);
                this.setComponentsEnabled(false);

                final Intent localIntent = new Intent("com.zenvalia.ProfReminder.ACTION_5");
                localIntent.putExtra("1", true);
                localIntent.setPackage(this.getPackageName());
                localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                this.sendBroadcast(localIntent);

                this.stopSelf();
                break;
            }
			case 59:
			{
                // Like the second half of command 45: type 8 events are suppressed and retired
                // with reason 10, but active is not changed.
                SettingsHelper.writeLog("#34");
                MyWidget.requestUpdate(this);
                ReentrantLock lock = this.workersLock;
                lock.lock();
                EventRegistry.suppressType(8);
                this.removeFinishedEvents(10);
                lock.unlock();
                break;
			}
            case 69:
            {
                // Stops the service and disables its receivers without saving active as false or
                // broadcasting anything.
                SettingsHelper.writeLog("#35");
                MyWidget.requestUpdate(this);
                this.setComponentsEnabled(false);
                this.stopSelf();
                break;
            }
            case 81:
			{
                // Logs mode '1' and address '3', only when an address is given.
                final int mode = intent.getIntExtra("1", -1);
				final String address = intent.getStringExtra("3");
				if (address != null)
                    SettingsHelper.logFormatted("#68 %d %s", mode, address);
				break;
			}
            case 87:
            {
                final int id = intent.getIntExtra(";", 0);
                // The request flag makes updateForegroundNotification end the session once no
                // workers remain. An unknown profile or vibrationType sends a null pattern.
                this.ringtoneRequested = true;
                final NotificationSettings profile = this.profiles.findById(id);
                if (profile == null)
                {
                    this.ringtonePlayer.sendSync(true, null);
                    break;
                }
                long[] pattern = null;
                // vibrationType 0 to 5 picks a fixed pattern from SettingsHelper and 6 the
                // profile's own; any other value leaves pattern null.
                switch (profile.vibrationType)
                {
                case 0:
                    pattern = SettingsHelper.vibrateShort;
                    break;
                case 1:
                    pattern = SettingsHelper.vibrateLong;
                    break;
                case 2:
                    pattern = SettingsHelper.vibrateShortTwice;
                    break;
                case 3:
                    pattern = SettingsHelper.vibrateLongTwice;
                    break;
                case 4:
                    pattern = SettingsHelper.vibrateShortThrice;
                    break;
                case 5:
                    pattern = SettingsHelper.vibrateLongThrice;
                    break;
                case 6:
                    pattern = profile.vibratePattern;
                    break;
                default:
                    break;
                }
                this.ringtonePlayer.sendSync(true, pattern);
                break;
            }
			// Settings were updated
			case 94:
			{
                // The old settings are kept so each group of fields can be compared, and only what
                // changed is applied.
                final ReminderSettings oldSettings = this.settings;
                final ReminderSettings newSettings = SettingsHelper.loadSettings();
				this.settings = newSettings;
                final int localeIndex = oldSettings.lastId;
                boolean isForeground;
				// A new language reloads the resources and, from API 26, rebuilds the channels so
				// their names follow it; it also forces the foreground notification to be rebuilt.
				if (!oldSettings.language.equals(newSettings.language))
				{
					this.resources = PatternCodec.getLocalizedResources(this, newSettings.language);
					if (Build.VERSION.SDK_INT >= 26)
                        createNotificationChannels();
					isForeground = true;
				}
				else
				    isForeground = false;
                // A change to the status bar icon also requires a rebuilt foreground notification.
                if (oldSettings.statusBarIconMode != newSettings.statusBarIconMode ||
					oldSettings.statusBarIcon != newSettings.statusBarIcon ||
					oldSettings.statusBarIconPriority != newSettings.statusBarIconPriority)
                    isForeground = true;
				// flashOff forces getCameraHolder to build a new flash controller on its next call.
				if (oldSettings.flashIndex != newSettings.flashIndex ||
					oldSettings.flashMode != newSettings.flashMode)
                    this.flashOff = true;
                if (oldSettings.ledMode != newSettings.ledMode)
                    this.notifier.updateMode();
                // The lock-screen monitor is reset only when its switch or app list changes;
                // Arrays.equals compares the lists by content.
                if (oldSettings.extLockscreen != newSettings.extLockscreen ||
                    !Arrays.equals(oldSettings.extLockscreenApps, newSettings.extLockscreenApps))
                    this.screenLockMonitor.setWatching(newSettings.extLockscreen, newSettings.extLockscreenApps);
                if (oldSettings.stream != newSettings.stream)
                    this.priority_temp = PatternCodec.toPermissionIndex(newSettings.stream);
                this.silentMode = newSettings.ttsWarning;
                // Turning logging on sets the flag first, so the marker and a full debug report
                // get written. Turning it off resets the line count, deletes log.txt, log_01.txt
                // and log_02.txt, and writes the closing marker before clearing the flag.
                if (oldSettings.logEnabled != newSettings.logEnabled)
                {
                    if (newSettings.logEnabled)
                    {
                        SettingsHelper.loggingEnabled = true;
                        SettingsHelper.writeLog("#66");
                        SettingsHelper.writeLog(SettingsHelper.buildDebugReport(this, this.settings, this.profiles));
                    }
                    else
                    {
                        SettingsHelper.logLineCount = 0;
                        MyApp.appContext.getFileStreamPath("log.txt").delete();
                        MyApp.appContext.getFileStreamPath("log_01.txt").delete();
                        MyApp.appContext.getFileStreamPath("log_02.txt").delete();
                        SettingsHelper.writeLog("#67");
                        SettingsHelper.loggingEnabled = false;
                    }
                }
                if (isForeground)
                    this.updateForegroundNotification();
                break;
			}
            case 97:
            {
                // Reports the current previewId with ACTION_1.
                Intent localIntent = new Intent("com.zenvalia.ProfReminder.ACTION_1");
                localIntent.putExtra(";", this.previewId);
                localIntent.setPackage(this.getPackageName());
                localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                this.sendBroadcast(localIntent);
                break;
            }
            case 116:
            {
                // Acts only from API 26 to 30: closes system dialogs, opens the settings screen of
                // channel_main and shows a toast. The foreground notification's action sends this
                // command below API 31; from 31 on the action opens that screen directly.
                int sdk = Build.VERSION.SDK_INT;
                if (sdk >= 26 && sdk < 31)
                {
                    this.sendBroadcast(new Intent("android.intent.action.CLOSE_SYSTEM_DIALOGS"));
                    this.startActivity(new Intent("android.settings.CHANNEL_NOTIFICATION_SETTINGS")
                            .putExtra("android.provider.extra.APP_PACKAGE", "com.zenvalia.ProfReminder")
                            .putExtra("android.provider.extra.CHANNEL_ID", "channel_main")
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                    showToast(R.string.caption_lock_revoked);
                }
                break;
            }
            // Texts seen for a profile were requested
			case 118:
			{
                final int id = intent.getIntExtra(";", 0);
                final NotificationSettings profile = this.profiles.findById(id);
                if (profile == null)
                    break;
                // Texts are merged by profile kind: dialer texts for call profiles, SMS texts
                // without duplicates for SMS or MMS profiles, notification texts for type 2 and
                // app texts for type 3. An empty result goes out as a null TEXTS extra with
                // ACTION_7.
                ArrayList<String> list = new ArrayList<String>();
                if (profile.calls)
                {
                    ArrayList<String> dialer = this.dialerTexts;
                    if (dialer != null)
                        list.addAll(dialer);
                }
                if (profile.sms || profile.mms)
                {
                    ArrayList<String> sms = this.smsTexts;
                    if (sms != null)
                    {
                        for (String value : sms)
                        {
                            if (!list.contains(value))
                                list.add(value);
                        }
                    }
                }
                if (profile.type == 2)
                {
                    ArrayList<String> notif = this.notifTexts;
                    if (notif != null)
                        list.addAll(notif);
                }
                if (profile.type == 3)
                {
                    ArrayList<String> app = this.appTexts;
                    if (app != null)
                        list.addAll(app);
                }
                Serializable texts = !list.isEmpty() ? list : null;
                Intent localIntent = new Intent("com.zenvalia.ProfReminder.ACTION_7");
                localIntent.putExtra("TEXTS", texts);
                localIntent.setPackage(this.getPackageName());
                localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                this.sendBroadcast(localIntent);
				break;
			}
            case 126:
            {
                // A nonzero id starts a preview only when none is set, and id 0 turns a positive
                // preview negative. Example: 126 with 5 sets 5, a second 126 with 0 sets -5, and
                // command 49 for 5 then resets it to 0.
                final int id = intent.getIntExtra(";", 0);
                if (id != 0)
                {
                    if (this.previewId != 0)
                        break;
                    this.previewId = id;
                }
                else
                {
                    if (this.previewId <= 0)
                        break;
                    this.previewId = -this.previewId;
                }
                SettingsHelper.logFormatted("#39 %d", this.previewId);
                this.wakeChecker.requestCheck(3, 0, 0);
                break;
            }

            default:
                break;
        }
        this.initialStart = false;
	}

    /**
     * Asks the first store handler for its status under the current tag; commandPending makes
     * further calls do nothing until attachTo ends the pass. An empty handler list, before
     * onCreate fills it or after onDestroy clears it, does nothing.
     */
    public final void dispatchPendingCommand()
    {
        ArrayList<StoreLauncher> handlers = this.commandHandlers;
        if (handlers.isEmpty())
            return;
        if (this.commandPending.compareAndSet(false, true))
            handlers.get(0).onStatus(StoreLauncher.getTag(), 1);
    }

	/**
	 * Profiles are validated in place. Only when loadProfiles returns 59 is the old copy
	 * compared with the result.
	 */
	public final void reloadProfiles()
	{

	    boolean hasAlarmCount = false;

		// The first load fills a new list and, when the result is 59 with logging on, writes a
		// debug report; there is nothing to compare yet.
		if (this.profiles == null)
		{
			if (ProfileStore.loadProfiles(this.profiles = new NamedList()) == 59 && SettingsHelper.loggingEnabled)
			{
				SettingsHelper.writeLog("#03");
				SettingsHelper.writeLog(SettingsHelper.buildDebugReport(this, this.settings, this.profiles));
			}
		}
		else
		{
			// Keep a copy of the original list and validate the new one
			final NamedList existing = new NamedList();
			existing.addAll(this.profiles);
			// loaded is the same list object as this.profiles and is refilled in place by
			// loadProfiles.
			final NamedList loaded = this.profiles;
			if (ProfileStore.loadProfiles(loaded) == 59)
			{
				if (SettingsHelper.loggingEnabled)
				{
					SettingsHelper.writeLog("#03");
					SettingsHelper.writeLog(SettingsHelper.buildDebugReport(this, this.settings, loaded));
				}
				// Collect the profiles that were removed or changed
				NamedList changes = new NamedList();
				for (NotificationSettings c1 : existing)
				{
					final NotificationSettings c2 = loaded.findById(c1.id);
					if (c2 == null)
					{
						changes.add(c1);
						continue;
					}
					// group, savedState and savedData are copied across before equals, so
					// differences in those fields alone do not count as a change.
					c1.group = c2.group;
					c1.savedState = c2.savedState;
					c1.savedData = c2.savedData;
					if (!c1.equals(c2))
						changes.add(c1);
				}
				if (!changes.isEmpty())
				{
                    ReentrantLock lock = this.workersLock;
                    lock.lock();
					// Events owned by the worker of a changed or removed profile are marked done
					// and retired with reason 9 while workersLock is held.
					for (final NotificationSettings c : changes)
					{
						for (final EventEntry e : EventRegistry.events)
						{
							ReminderAlert owner = e.owner;
							if (owner != null && owner.reminder.id == c.id)
								e.done = true;
                        }
					}
					this.removeFinishedEvents(9);
                    lock.unlock();
				}
			}
		}
		
		// Prepare matchers
		for (final NotificationSettings c : this.profiles)
		{
			// titleMatcher comes from dayNames and bodyMatcher from exceptions, each only while
			// filterOn is set; otherwise it is null and dispatchEvent skips that test.
			String[] dayNames = c.dayNames;
			if (dayNames != null && c.filterOn)
               c.titleMatcher = buildPatternMatcher(dayNames);
			else
                c.titleMatcher = null;
			String[] exceptions = c.exceptions;
			if (exceptions != null && c.filterOn)
            {
               c.bodyMatcher = buildPatternMatcher(exceptions);
               continue;
            }
            c.bodyMatcher = null;
		}

        boolean isRandom = false;
        ArrayList<Integer> lowItems = null;
        ArrayList<Integer> highItems = null;
		// Among enabled profiles, collects the distinct batteryFull and batteryLow values above 0
		// for the battery monitor. hasAlarmCount is set when any of them, or a muted profile's
		// batteryLevel, needs battery data, and isRandom when any profile has stopBy 1.
		for (NotificationSettings cc : this.profiles)
		{
			if (!cc.enabled)
				continue;
            if (cc.muted && cc.batteryLevel > 0)
                hasAlarmCount = true;
			if (cc.batteryFull > 0)
			{
				if (highItems == null)
                    highItems = new ArrayList<Integer>();
                if (!highItems.contains(cc.batteryFull))
                    highItems.add(Integer.valueOf(cc.batteryFull));
                hasAlarmCount = true;
			}
			if (cc.batteryLow > 0)
			{
				if (lowItems == null)
                    lowItems = new ArrayList<Integer>();
                if (!lowItems.contains(cc.batteryLow))
                    lowItems.add(Integer.valueOf(cc.batteryLow));
                hasAlarmCount = true;
			}
            if (cc.stopBy == 1)
                isRandom = true;
		}

        BatteryMonitor monitor = this.alarmScheduler;
        monitor.lowItems = lowItems;
        monitor.highItems = highItems;
        // The battery receiver is wanted only while hasAlarmCount is true; onDestroy passes false.
        monitor.updateBatteryReceiver(this, hasAlarmCount);

        // isRandom turns the lock-screen monitor's user-present listening on or off.
        this.screenLockMonitor.setUserPresentListening(isRandom);

		this.setComponentsEnabled(this.settings.active);
        if (Build.VERSION.SDK_INT >= 26)
        {
            this.createNotificationChannels();
        }
        // Asks the runtime for a collection now that matchers and lists have been replaced.
        System.gc();
	}
	
	@Override
	public final void onCreate()
	{
	    this.resources = PatternCodec.getLocalizedResources(this, (this.settings = SettingsHelper.loadSettings()).language);
        NotificationController controller = this.notifier;
        int brand = this.settings.ledMode;
        controller.updateMode();
        if (Build.VERSION.SDK_INT >= 26)
        {
            // profiles is still null here, so this pass keeps only the no-LED channel;
            // reloadProfiles later makes the colored ones again.
            createNotificationChannels();
            updateForegroundNotification();
        }
        SettingsHelper.loggingEnabled = this.settings.logEnabled;
        SettingsHelper.writeLog("#01");

		PowerManager powerManager = (PowerManager)this.getSystemService(Context.POWER_SERVICE);

        // wakeLockNet1 is only acquired with timeouts, so it is not counted; wakeLock pairs each
        // acquire with a release, so it is.
        this.wakeLockNet1 = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "ProfReminder:wl2a");
        this.wakeLockNet1.setReferenceCounted(false);

        this.wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "ProfReminder:wl1a");
        this.wakeLock.setReferenceCounted(true);
		
		this.startTime = System.currentTimeMillis() + memoryLimit;
		
		// Load the stored events
		ArrayList<EventEntry> events = EventRegistry.events;
		// The static list is cleared and a new tracker installed before reading. Each row gives
		// the type in column 0 and the text in column 1, and loaded entries start with no owner
		// and detached false.
		events.clear();
	    AlarmTracker host = EventRegistry.host = new AlarmTracker(this);
		Cursor cursor = WorkDatabase.getInstance(this).getReadableDatabase()
		        .query("events", (String[])host.values, null, null, null, null, null);
		// On an empty table the cursor is already after the last row, so the loop body does not
		// run.
		cursor.moveToFirst();
		while (!cursor.isAfterLast())
		{
			final int type = cursor.getInt(0);
			final String text = cursor.getString(1);
			EventEntry resultEvent = new EventEntry(type, text, null, null);
			resultEvent.detached = false;
			events.add(resultEvent);
			cursor.moveToNext();
		}
		cursor.close();
		
        this.alarmManager = (AlarmManager) this.getSystemService(Context.ALARM_SERVICE);

        this.priority_temp = PatternCodec.toPermissionIndex(this.settings.stream);
        this.silentMode = this.settings.ttsWarning;

        // Each receiver is registered before its value is first read, so a change in between still
        // arrives.
        this.registerReceiver(this.ringerModeReceiver, new IntentFilter("android.media.RINGER_MODE_CHANGED"));
        this.ringerMode = ((AudioManager)this.getSystemService(Context.AUDIO_SERVICE)).getRingerMode();
        int sdk = Build.VERSION.SDK_INT;
        this.registerReceiver(this.interruptionReceiver, new IntentFilter("android.app.action.INTERRUPTION_FILTER_CHANGED"));
        NotificationManager manager = (NotificationManager)this.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null)
            this.interruptionFilter = manager.getCurrentInterruptionFilter();

        // From API 33 the registration goes through a NotificationChannels helper; earlier
        // versions use the plain call.
        if (sdk >= 33)
            NotificationChannels.registerReminderReceiver(this, this.commandReceiver, new IntentFilter("com.zenvalia.ProfReminder.ACTION_3"));
        else
            registerReceiver(this.commandReceiver, new IntentFilter("com.zenvalia.ProfReminder.ACTION_3"));

        this.registerReceiver(this.idleReceiver, new IntentFilter("android.os.action.DEVICE_IDLE_MODE_CHANGED"));
        this.deviceLock = powerManager.isDeviceIdleMode();
        SettingsHelper.logFormatted("#73 %b", this.deviceLock);

        this.hasWearApp = ProfileStore.getApplicationInfoOrNull(MyApp.appContext.getPackageManager(), "com.zenvalia.test_alarmmanager") != null;
        // Watches two packages, one of them the package checked for hasWearApp, for installs and
        // removals.
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.intent.action.PACKAGE_ADDED");
        filter.addAction("android.intent.action.PACKAGE_REMOVED");
        filter.addDataScheme("package");
        filter.addDataSchemeSpecificPart("com.google.android.wearable.app", 0);
        filter.addDataSchemeSpecificPart("com.zenvalia.test_alarmmanager", 0);
        this.registerReceiver(this.packageReceiver, filter);
        WakeChecker checker = new WakeChecker(this, powerManager);
        this.wakeChecker = checker;
        // state 1 is set before the thread starts, so the thread sees it from its first step.
        checker.state = 1;
        checker.thread.start();

        // The lock-screen monitor has to exist before reloadProfiles, which sets its user-present
        // listening.
        LockScreenMonitor monitor = this.screenLockMonitor = new LockScreenMonitor(this, new ReminderStateUpdater(this));
        monitor.setWatching(this.settings.extLockscreen, this.settings.extLockscreenApps);

        this.reloadProfiles();
		this.ringtonePlayer = new ClientConnector(this);

        // running is set before the command thread starts, so enqueueCommand accepts intents from
        // then on.
        this.running = true;
		(this.commandThread = new Thread(new DispatchRunnable(6, this), "CmdIn")).start();
		
		// This second update runs with profiles loaded, so the pre-26 branch and the LED
		// notification follow the real settings.
		this.updateForegroundNotification();

        ArrayList<StoreLauncher> localHandlers = this.commandHandlers;
        localHandlers.add(new PlayBillingHandler(this, this));
        localHandlers.add(new PurchaseManager(this, 1, this));
    }

	@Override
	public final void onDestroy()
	{
        SettingsHelper.writeLog("#02");

        Intent commandIntent = new Intent();
        commandIntent.putExtra(":", 119);
        if (enqueueCommand(commandIntent, false, false))
        {
            try
            {
                this.commandThread.join();
            }
            catch (InterruptedException ignored)
            {
            }
        }

        this.screenLockMonitor.setUserPresentListening(false);

        this.workersLock.lock();
		for (final ReminderAlert worker : this.activeWorkers)
            worker.finish(5);
		this.activeWorkers.clear();
        this.workersLock.unlock();

        WakeChecker checker = this.wakeChecker;
        // state -1 is set and the checker's flags monitor notified, then its thread gets up to one
        // second to end; its wake lock is released only if still held, under the same monitor.
        checker.state = -1;
        synchronized (checker.flags)
        {
            checker.flags.notify();
        }
        try
        {
            checker.thread.join(1000L);
        }
        catch (InterruptedException ignored)
        {
        }
        synchronized (checker.flags)
        {
            if (checker.wakeLock.isHeld())
                checker.wakeLock.release();
        }
        ArrayList<StoreLauncher> handlers = this.commandHandlers;
        handlers.isEmpty();
        for (StoreLauncher localHandler : handlers)
            localHandler.onCancelled();
        handlers.clear();

        this.unregisterReceiver(this.packageReceiver);
        this.unregisterReceiver(this.idleReceiver);
        this.alarmScheduler.updateBatteryReceiver(this, false);
        this.unregisterReceiver(this.commandReceiver);
        this.unregisterReceiver(this.interruptionReceiver);
        this.unregisterReceiver(this.ringerModeReceiver);

        this.getContentResolver();
        // Cancels the LED notification posted with id 4.
        NotificationManagerCompat.from(this).cancel(null, 4);
        this.notifier.cancelNotification();
    }

	@Override
    public final void onLowMemory()
    {
    	SettingsHelper.writeLog("#74");
    }

	@Override
	public final int onStartCommand(final Intent intent, final int startId, final int flagId)
	{
        synchronized (this.commandQueue)
		{
			this.wakeLock.acquire();
			if (intent == null)
			{
                this.wakeLock.release();
				return START_STICKY;
			}
		}
		
		// While the service is disabled only the commands that change that state are accepted
		final int command = intent.getIntExtra(":", 0);
		if (!this.settings.active && command != 35 && command != 42 && command != 45 && command != 57 && command != 59)
        {
			this.stopSelf();
            synchronized (this.commandQueue)
			{
                this.wakeLock.release();
			}
			return START_STICKY;
		}
		
        enqueueCommand(intent, false, true);
		return START_STICKY;
	}
	
	@Override
	public final void onTaskRemoved(Intent rootIntent)
	{
        SettingsHelper.writeLog("#79");
		
		// Schedule a restart of the service
		Intent restartServiceIntent = new Intent(getApplicationContext(), this.getClass());
		restartServiceIntent.putExtra(":", 41);
        restartServiceIntent.setPackage(getPackageName());
        int sdk = Build.VERSION.SDK_INT;
        restartServiceIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // FLAG_ONE_SHOT lets the pending intent fire once. ELAPSED_REALTIME does not wake the
        // device, so the restart with command 41 can wait until the device is awake.
        int flags = (sdk >= 31 ? PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE : PendingIntent.FLAG_ONE_SHOT);
        PendingIntent restartServicePendingIntent = PendingIntent.getService(getApplicationContext(), 1000001, restartServiceIntent, flags);
        this.alarmManager.set(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime() + 1000L, restartServicePendingIntent);
		
		super.onTaskRemoved(rootIntent);
	}

	@Override
	public final IBinder onBind(Intent intent)
	{
		return null;
	}
	
	@Override
    public final void onTrimMemory(final int level)
    {
        SettingsHelper.logFormatted("#75 %d", level);
    }

    /**
     * Callable from the command thread, because the main-looper handler is what shows the toast.
     */
    public final void showToast(final int resId)
	{
		this.handler.obtainMessage(1, resId, 0).sendToTarget();
	}

	/**
	 * Rebuilds the foreground notification (id 1) and the LED notification (id 4) from
	 * statusBarIconMode and whether any worker runs. From API 26 the service stays in the
	 * foreground on every call; below that, mode 1 keeps it there, mode 2 only while workers run,
	 * and other modes stop it. The LED notification shows only in modes 1 and 2 with workers.
	 * Finally, a requested ringtone session is ended once no workers remain.
	 */
	public final void updateForegroundNotification()
	{

        final int mode = this.settings.statusBarIconMode;
        final boolean noWorkers = this.activeWorkers.isEmpty();
        final boolean isForeground = !noWorkers;
        final int sdk = Build.VERSION.SDK_INT;

        if (sdk >= 26)
        {
            ReminderNotification notice = new ReminderNotification(this, this.resources, "channel_main");
            notice.buildNotification(1000002, false, false, this.settings);
            notice.setGroup("GROUP");
            notice.setOnlyAlertOnce(ReminderNotification.isAndroidNougatOrLater);
            notice.setSortKey("2");

            // From API 31 the action opens the channel settings directly; below that it goes
            // through command 116 of this service, which closes system dialogs first.
            final int flags = (sdk >= 31 ? PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE : PendingIntent.FLAG_CANCEL_CURRENT);
            PendingIntent pendingIntent;
            if (sdk >= 31)
            {
                pendingIntent = PendingIntent.getActivity(this, 0,
                        new Intent("android.settings.CHANNEL_NOTIFICATION_SETTINGS")
                        .putExtra("android.provider.extra.APP_PACKAGE", "com.zenvalia.ProfReminder")
                        .putExtra("android.provider.extra.CHANNEL_ID", "channel_main")
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK), flags);
            }
            else
            {
                Intent intent = new Intent(this, Service_Reminder.class);
                intent.putExtra(":", 116);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                pendingIntent = PendingIntent.getService(this, 1000005, intent, flags);
            }
            NotificationCompat.Action action = new NotificationCompat.Action(R.drawable.notification_no_pop_up, this.resources.getString(R.string.notification_lockscreen_warning), pendingIntent);
            notice.addAction(action);
            this.startForeground(1, notice.build());
        }
        else if (mode != 1 && (mode != 2 || noWorkers))
        {
            this.stopForeground(true);
        }
        else
        {
            ReminderNotification notice = new ReminderNotification(this, this.resources, "channel_main");
            // isForeground, true while workers run, is passed to buildNotification only on this
            // pre-26 path.
            notice.buildNotification(1000002, isForeground, false, this.settings);
            notice.setGroup("GROUP");
            notice.setOnlyAlertOnce(ReminderNotification.isAndroidNougatOrLater);
            notice.setSortKey("2");
            this.startForeground(1, notice.build());
        }
        final NotificationManagerCompat mgr = NotificationManagerCompat.from(this);
        // && binds tighter than ||: the LED notification is cancelled unless mode is 1 or 2 and at
        // least one worker runs.
        if (mode != 1 && mode != 2 || noWorkers)
            mgr.cancel(null, 4);
        else
        {
            final NotificationSettings activeProfile = findActiveProfile();
            // With workers present but none showing a notification, color 0 selects the no-LED
            // channel.
            if (activeProfile == null)
                this.showLedNotification(0, 0);
            else
                this.showLedNotification(activeProfile.color, activeProfile.ledFrequency);
        }
        if (this.ringtoneRequested && noWorkers)
        {
            this.ringtoneRequested = false;
            this.ringtonePlayer.sendSync(false, null);
        }

	}
	
	/**
	 * Attaches an event to the profile's worker, reusing the running one or creating and starting
	 * a new one, and returns that worker. workersLock is held from the reuse search up to the
	 * thread start.
	 */
	public final ReminderAlert startWorker(final int type, final String text, final NotificationSettings c, final String pkg)
    {

        // If the profile has a rule with frequency 1 and a nonzero ledMode, and the notifier is in
        // mode 2 with no color, dispatchIndicator(0, 0) is sent once.
        for (ReminderSettings2 rule : c.rules)
        {
            if (rule.frequency != 1 || rule.ledMode == 0)
                continue;
            NotificationController controller = this.notifier;
            if (controller.mode == 2 && controller.color == 0)
                controller.dispatchIndicator(0, 0);
            break;
        }

        // Reuse the worker that already runs for this profile
        this.workersLock.lock();
        for (final ReminderAlert w : this.activeWorkers)
        {
            if (w.reminder.id != c.id)
                continue;
            // If this worker already owns an event with the same type and text, the worker is only
            // stopped. Otherwise the new event is registered, the worker stopped and its counter
            // raised, so removeFinishedEvents waits for one more retirement.
            boolean found = false;
            for (final EventEntry e : EventRegistry.events)
            {
                if (e.type == type && text.equals(e.text) && w == e.owner)
                {
                    w.stop();
                    found = true;
                    break;
                }
            }
            if (!found)
            {
                EventRegistry.addEvent(type, text, w, pkg);
                w.stop();
                w.counter.incrementAndGet();
                ReminderSettings current = this.settings;
                int mode = current.statusBarIconMode;
                if (mode == 2 || mode == 1 && current.statusBarIcon == 3)
                    this.updateForegroundNotification();
            }
            this.workersLock.unlock();
            return w;
        }

        ReminderAlert worker = new ReminderAlert(this, c, this);
        // The counter starts at 1 for the event registered next.
        worker.counter.set(1);
        this.activeWorkers.add(worker);
        EventRegistry.addEvent(type, text, worker, pkg);
        ReminderSettings current = this.settings;
        int mode = current.statusBarIconMode;
        if (mode == 2 || mode == 1 && current.statusBarIcon == 3)
            this.updateForegroundNotification();
        String[] group = worker.reminder.group;
        boolean start = true;
        // state goes from 0 to 1 under the worker's monitor. States 1 to 4 skip the start, and any
        // other nonzero state starts a thread without changing the state.
        synchronized (worker)
        {
            int state = worker.state;
            if (state != 0)
            {
                if (state == 1 || state == 2 || state == 3 || state == 4)
                    start = false;
            }
            else
                worker.state = 1;
        }
        if (start)
        {
            // The shared CPU wake lock is taken before the worker thread starts.
            ReminderAlert.cpuWakeLock.acquire();
            (worker.worker = new Thread(new DispatchRunnable(4, worker), "Worker-" + worker.reminder.id)).start();
        }
        this.workersLock.unlock();
        return worker;
    }

}
