/*
 * Runs Service_Reminder against a real Service_Notification listener and Robolectric's alarm,
 * vibrator, camera and telephony shadows to check the reminder cycle end to end. setUp saves one
 * apps profile for CHAT and one on-call flash profile. start() stores the service's active flag
 * and creates the service. The listener and call receiver only start service intents, which
 * deliver() hands to onStartCommand because Robolectric does not run them. The service's threads
 * run for real while its clock moves only when the main looper idles, so waitFor alternates
 * idleFor and sleep until a condition holds or 20 s of real time pass.
 */
package com.zenvalia.ProfReminder;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.hardware.camera2.CameraManager;
import android.os.Looper;
import android.os.Process;
import android.os.Vibrator;
import android.service.notification.StatusBarNotification;
import android.telephony.TelephonyManager;

import org.robolectric.RuntimeEnvironment;

import app.reminder.EventRegistry;
import app.reminder.NamedList;
import app.reminder.NotificationSettings;
import app.reminder.ProfileStore;
import app.reminder.ReminderSettings;
import app.reminder.SettingsHelper;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowCameraCharacteristics;

@RunWith(RobolectricTestRunner.class)
public class ReminderServiceTest {
    /**
     * The only package the apps profile matches; the other-app test posts from a different one.
     */
    static final String CHAT = "com.chat.app";
    /**
     * Vibrator pattern format: a leading delay, then alternating on and off times in ms, 320 ms in
     * total.
     */
    static final long[] PATTERN = {0, 120, 80, 120};

    final Application app = RuntimeEnvironment.getApplication();
    ServiceController<Service_Reminder> controller;
    Service_Reminder service;
    Service_Notification listener;
    int profileId;

    /** One apps profile for CHAT with its free use left (a 10 s delay, then a custom vibration and three long flashes; an orange LED) and the on-call flash. */
    @Before
    public void setUp() {
        NamedList list = new NamedList();
        // counter is set before generateId is called; the apps profile takes the first ID issued
        // and the on-call profile the second.
        list.counter = 1;
        NotificationSettings p = ProfileStore.createAppsProfile();
        p.id = profileId = list.generateId();
        p.enabled = true;
        p.apps = new String[] {CHAT};
        // The other-app test expects version to still be 1 afterwards, its free use unspent.
        p.version = 1;
        p.vibrationType = 6;
        p.vibratePattern = PATTERN;
        p.flashMode = 5;
        // ARGB colour; the LED channel test expects its RGB part, 0xFF8000, inside the channel ID.
        p.color = 0xFFFF8000;
        p.rules.get(1).ringMode = 0;
        p.rules.get(1).flashMask = 7;
        list.add(p);
        NotificationSettings onCall = ProfileStore.createFlashProfile();
        onCall.id = list.generateId();
        onCall.enabled = true;
        list.add(onCall);
        // Saved to the store before start() creates the service.
        ProfileStore.saveProfiles(list);
        listener = Robolectric.buildService(Service_Notification.class).create().get();
    }

    @After
    public void tearDown() {
        // Skipped when the test never called start().
        if (controller != null) controller.destroy();
    }

    void start(boolean active) {
        ReminderSettings settings = SettingsHelper.loadSettings();
        settings.active = active;
        // Saved rather than only set, so the service created next sees the flag.
        SettingsHelper.saveSettings(settings);
        controller = Robolectric.buildService(Service_Reminder.class).create();
        service = controller.get();
    }

    /** Hands what the listener started on to the service, as the system would. */
    void deliver() {
        // Takes the oldest started service intent not yet taken, so repeated calls deliver the
        // intents in order.
        Intent intent = shadowOf(app).getNextStartedService();
        service.onStartCommand(intent, 0, 1);
    }

    static StatusBarNotification sbn(String pkg, int id) {
        Notification n = new Notification.Builder(RuntimeEnvironment.getApplication(), "c")
                .setContentTitle("Anna").setContentText("Hello").build();
        // Posted by pkg with the given id under the current user; the same pkg and id make later
        // posts and removals refer to the same notification.
        return new StatusBarNotification(pkg, pkg, id, null, 1000, 0, n, Process.myUserHandle(), null, 0L);
    }

    /** The service's threads run for real; the clock moves only when the main looper idles. */
    static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        // The deadline is 20 s of real time (20_000_000_000 ns); each round moves the looper clock
        // 300 ms and sleeps 20 ms, and the final read returns false on a timeout for the caller's
        // assertTrue.
        for (long end = System.nanoTime() + 20_000_000_000L; !condition.getAsBoolean() && System.nanoTime() < end; ) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
            Thread.sleep(20);
        }
        return condition.getAsBoolean();
    }

    /** True once the service has handled every command and its checker every event. */
    boolean quiet() throws InterruptedException {
        // The checker holds a wake lock of its own, so both must be released as well as the event
        // queue being empty.
        return waitFor(() -> !service.wakeLock.isHeld() && !service.wakeChecker.wakeLock.isHeld() && service.pendingEvents.isEmpty());
    }

    Notification led() {
        // The LED notification is looked up under ID 4 in the notification manager's shadow; null
        // means it is not showing.
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(4);
    }

    /** Posts a CHAT notification and runs the profile up to its signal step. */
    void signal() throws Exception {
        start(true);
        listener.onNotificationPosted(sbn(CHAT, 7));
        deliver();
        // Waits until a worker runs and the LED notification is shown.
        assertTrue(waitFor(() -> !service.activeWorkers.isEmpty() && led() != null));
        // The first step is a 10 s delay; its alarm (command 39) moves on to the signal step.
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        assertTrue(waitFor(() -> alarms.peekNextScheduledAlarm() != null));
        // Ten seconds of looper time make the delay step's alarm due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        // The alarm's PendingIntent holds the service intent, which is passed to onStartCommand by
        // hand with start ID 2.
        Intent alarm = shadowOf(alarms.getNextScheduledAlarm().operation).getSavedIntent();
        assertEquals(39, alarm.getIntExtra(":", 0));
        service.onStartCommand(alarm, 0, 2);
    }

    @Test
    public void postedNotificationOfNamedAppRunsProfileSignalUntilRemoved() throws Exception {
        signal();
        Vibrator vibrator = (Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE);
        assertTrue(waitFor(() -> shadowOf(vibrator).getPattern() != null));
        assertArrayEquals(PATTERN, shadowOf(vibrator).getPattern());

        // An event without text is passed over when the same notification is posted again and removed.
        EventRegistry.addEvent(5, null, null, null);
        listener.onNotificationPosted(sbn(CHAT, 7));
        deliver();
        // The repost is fully handled before the removal is sent.
        assertTrue(quiet());
        listener.onNotificationRemoved(sbn(CHAT, 7));
        deliver();
        // The removal must end the worker and cancel the LED notification.
        assertTrue(waitFor(() -> service.activeWorkers.isEmpty() && led() == null));
    }

    @Test
    public void ledNotificationUsesChannelOfPickedColour() throws Exception {
        signal();
        // The signal step's command 50 sets the indicator, which shows the LED notification again.
        assertTrue(waitFor(() -> service.notifier.color != 0) && quiet());
        assertEquals("channel_swipe2_0xFF8000", led().getChannelId());
    }

    /** Long x 3 is {0, 800, 300, 800, 300, 800}: durations, here beside a 320 ms vibration. */
    @Test
    public void longTriplePulseFlashesThreeTimes() throws Exception {
        MyApp.hasCameraFlash = true; // Robolectric's device reports none
        CameraManager cameras = (CameraManager) app.getSystemService(Context.CAMERA_SERVICE);
        shadowOf(cameras).addCamera("0", ShadowCameraCharacteristics.newCameraCharacteristics());
        List<Long> changes = new CopyOnWriteArrayList<>();
        cameras.registerTorchCallback(new CameraManager.TorchCallback() {
            // Records each torch change in ms; a copy-on-write list because the callback may add
            // entries while the test thread reads them.
            @Override public void onTorchModeChanged(String id, boolean on) { changes.add(System.nanoTime() / 1_000_000); }
        }, null);
        signal();
        assertTrue(waitFor(() -> changes.size() >= 6));
        for (int i = 1; i < 6; i++) {
            // Gaps alternate 800 ms on and 300 ms off, each accepted from 50 ms early to 249 ms
            // late; an on-gap passes from 750 to 1049 ms.
            long lapse = changes.get(i) - changes.get(i - 1), expected = i % 2 == 1 ? 800 : 300;
            assertTrue(i + ": " + lapse, lapse >= expected - 50 && lapse < expected + 250);
        }
    }

    @Test
    public void notificationOfOtherAppStartsNothing() throws Exception {
        start(true);
        listener.onNotificationPosted(sbn("com.other.app", 3));
        deliver();
        assertTrue(quiet());
        assertTrue(service.activeWorkers.isEmpty());
        assertNull(led());
        // The free use of the profile was not spent on it.
        assertEquals(1, service.profiles.findById(profileId).version);
    }

    @Test
    public void serviceOffIgnoresCommand9() throws Exception {
        start(false);
        listener.onNotificationPosted(sbn(CHAT, 7));
        deliver();
        assertTrue(quiet());
        // With active false the service stops itself without running the profile, yet the loaded
        // profiles stay available.
        assertTrue(shadowOf(service).isStoppedBySelf());
        assertTrue(service.activeWorkers.isEmpty());
        assertNotNull(service.profiles.findById(profileId));
    }

    /**
     * The receiver turns the phone-state broadcast into a service intent, which deliver() then
     * passes on.
     */
    void call(String state) {
        new Receiver_CALL().onReceive(app, new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                .putExtra(TelephonyManager.EXTRA_STATE, state).putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, "5550123"));
        deliver();
    }

    @Test
    public void ringingCallRunsOnCallProfileUntilAnswered() throws Exception {
        start(true);
        call(TelephonyManager.EXTRA_STATE_RINGING);
        assertTrue(waitFor(() -> service.activeWorkers.size() == 1));
        assertEquals(2, service.activeWorkers.get(0).reminder.type);
        call(TelephonyManager.EXTRA_STATE_OFFHOOK);
        assertTrue(waitFor(() -> service.activeWorkers.isEmpty()));
        // The call's end reports how long it rang, not how long it was talked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        call(TelephonyManager.EXTRA_STATE_IDLE);
        assertTrue(quiet());
        // callElapsed is in ms; the minute of looper time after answering must not count, so it
        // stays below 60000.
        assertTrue(service.callElapsed >= 0L && service.callElapsed < 60_000L);
    }
}
