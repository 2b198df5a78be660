/*
 * Runs one of several background loops on a target object, chosen by the kind number given at
 * construction. Each loop casts target to the type its kind needs, so the two must match. Kind 3
 * steps a flash on/off pattern, 4 drives a ReminderAlert through its rule steps and reports the
 * outcome to the service as an intent, 5 polls the screen, 6 drains the service's intent queue, 7
 * batches WakeChecker flags into event dispatches, and 8 stops a SoundPlayer after a requested
 * delay. The loops share state with other threads through synchronized blocks, wait/notify on
 * shared objects, and interrupts that cut sleeps short. A loop ends through its target: a state or
 * stop flag for kinds 4, 5, 7 and 8, command 119 for kind 6, and the array end or an interrupt for
 * kind 3.
 */
package app.notify;

import app.reminder.EventRegistry;
import app.reminder.FlashSettingsDialog;
import app.reminder.LockScreenMonitor;
import app.reminder.NotificationSettings;
import app.reminder.ReminderAlert;
import app.reminder.ReminderSettings2;
import app.reminder.ReminderSnapshot;
import app.reminder.SettingsHelper;
import app.reminder.SoundPlayer;
import app.reminder.VibrationPlayer;
import app.reminder.WakeChecker;

import com.zenvalia.ProfReminder.Service_Reminder;

import android.content.Intent;
import android.os.Handler;
import android.os.SystemClock;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.concurrent.locks.ReentrantLock;

public final class DispatchRunnable implements Runnable {
    /**
     * Selects the loop run() executes: each value from 3 to 8 starts one, and any other value
     * makes run() return at once.
     */
    public final int kind;
    /**
     * Cast to VibrationPlayer, ReminderAlert, LockScreenMonitor, Service_Reminder, WakeChecker or
     * SoundPlayer for kinds 3 to 8 in that order, so a mismatch throws ClassCastException when the
     * loop starts.
     */
    public final Object target;

    public DispatchRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Цикл шагов напоминания: переключает шаги по времени, а по завершении
     * отправляет сервису команду с результатом и отпускает блокировку.
     */
    private void runAlarmLoop() {
        ReminderAlert alert = (ReminderAlert) target;
        // 0 keeps the alert going. Any other value, from play() or from running out of steps, asks
        // at the loop bottom for state 2 to become 3, so the next pass finishes and reports it.
        int result = 0;
        // Local stage, separate from alert.phase, which indexes the rule list: 1 picks the first
        // step, 2 plays, 3 waits for a repeat or an interrupt, 4 moves timers or steps forward,
        // and any other value makes a pass do nothing.
        int phase = 1;
        while (true) {
            finishing: {
                synchronized (alert) {
                    // Read under the alert's monitor on every pass: state 3 falls through to the
                    // finishing steps, state 1 restarts at stage 1 with repeat count and result
                    // cleared, and any other state runs the current stage.
                    if (alert.state != 3) {
                        if (alert.state == 1) {
                            alert.state = 2;
                            alert.repeatCount = 0;
                            result = 0;
                            phase = 1;
                        }
                        break finishing;
                    }
                }
                alert.cancelAlarm();
                alert.stopKeepAlive();
                // A nonzero result from this loop wins. When state 3 was set elsewhere while
                // result stayed 0, the alert's stopReason is reported instead; play() returning 2
                // reports 2.
                int code = result == 0 ? alert.stopReason : result;
                Intent intent = new Intent(alert.context, Service_Reminder.class);
                // Key ":" holds the command number, the same extra processIntents reads to
                // dispatch; ";" holds the profile id and "-" the code.
                intent.putExtra(":", 49);
                intent.putExtra(";", alert.reminder.id);
                intent.putExtra("-", code);
                alert.service.enqueueCommand(intent, true, false);
                synchronized (alert) {
                    // Set only after the command is queued, so state 4 is never seen before the
                    // result is sent.
                    alert.state = 4;
                }
                // The stage-3 sleep releases and reacquires this static lock in pairs, so this is
                // the loop's one unmatched release.
                ReminderAlert.cpuWakeLock.release();
                return;
            }
            step: {
                if (phase != 1) {
                    advance: {
                        if (phase != 2) {
                            if (phase != 3) {
                                if (phase != 4) {
                                    break step;
                                }
                                long now = SystemClock.elapsedRealtime();
                                // Moves the alarm time forward by the step's snooze in seconds,
                                // capped at the deadline, until it is past now. For snooze 5,
                                // alarm 10000 and deadline 12000, it becomes 12000. Reaching it
                                // moves on to the next step instead.
                                do {
                                    long stepEnd = alert.deadlineMillis;
                                    if (now >= stepEnd) {
                                        // Stepping past the last rule zeroes the timers instead of
                                        // reading the list.
                                        int index = ++alert.phase;
                                        NotificationSettings settings = alert.reminder;
                                        if (index >= settings.rules.size()) {
                                            alert.deadlineMillis = 0L;
                                            alert.alarmTimeMillis = 0L;
                                        } else {
                                            // Without repeatEnabled, only steps 0 and 1 are
                                            // played. Past them, or past the end of the list, the
                                            // timers are zeroed and result 1 ends the alert.
                                            if (settings.repeatEnabled || alert.phase < 2) {
                                                // A step with a non-positive duration is not
                                                // started. Control goes to the loop condition
                                                // against the current alarm time.
                                                if ((alert.settings = settings.rules.get(alert.phase)).duration <= 0) {
                                                    // If the alarm time does not exceed the deadline
                                                    // already reached, the condition holds again and the
                                                    // next rule is tried, so a run of zero-length steps
                                                    // is skipped in one pass.
                                                    continue;
                                                }
                                                // Hands the new step the current time as base; break
                                                // then leaves the do-while and stage 2 plays it.
                                                alert.computeTimes(now);
                                                if (SettingsHelper.loggingEnabled) {
                                                    SettingsHelper.logFormatted("#83 %d %d", settings.id, alert.phase);
                                                }
                                                break;
                                            }
                                            alert.deadlineMillis = 0L;
                                            alert.alarmTimeMillis = 0L;
                                        }
                                        // The timers are already zero, and result 1 ends the alert
                                        // on the next pass.
                                        result = 1;
                                        break step;
                                    }
                                    int interval = alert.settings.interval;
                                    // A non-positive interval jumps straight to the step's
                                    // deadline.
                                    if (interval <= 0) {
                                        alert.alarmTimeMillis = stepEnd;
                                    } else if ((alert.alarmTimeMillis = interval * 1000L + alert.alarmTimeMillis) > stepEnd) {
                                        alert.alarmTimeMillis = stepEnd;
                                    }
                                } while (now >= alert.alarmTimeMillis);
                                // The next alarm now lies after now, so playback resumes for the
                                // same step.
                                phase = 2;
                                break step;
                            }
                            synchronized (alert) {
                                // Each unit of repeatCount sends one pass to stage 4 without
                                // sleeping.
                                if (alert.repeatCount > 0) {
                                    alert.repeatCount--;
                                    break advance;
                                }
                            }
                            // Ждём прерывания потока без удержания блокировки.
                            ReminderAlert.cpuWakeLock.release();
                            try {
                                // 1,000,000 ms is about 16.7 minutes. After an interrupt or the
                                // end of the sleep the stage stays 3, so the next pass rechecks
                                // state and repeatCount before anything moves.
                                Thread.sleep(1000000L);
                            } catch (InterruptedException e) {
                            }
                            ReminderAlert.cpuWakeLock.acquire();
                            break step;
                        }
                        // 0 waits in stage 3, a positive value ends the alert with that result,
                        // and a negative value falls through to stage 4 to advance the timers.
                        int pollResult = alert.play();
                        if (pollResult == 0) {
                            phase = 3;
                            break step;
                        }
                        if (pollResult >= 0) {
                            result = pollResult;
                            break step;
                        }
                    }
                    // Reached from a negative play() result or a consumed repeat.
                    phase = 4;
                } else {
                    int pendingId = alert.service.previewId;
                    NotificationSettings settings = alert.reminder;
                    // When the service's preview id is this profile, playback starts at step 1.
                    // Otherwise it starts at step 0. The list must not be empty, and must hold
                    // at least two steps for the first case.
                    if (pendingId == settings.id) {
                        alert.phase = 1;
                    } else {
                        alert.phase = 0;
                    }
                    if (SettingsHelper.loggingEnabled) {
                        SettingsHelper.logFormatted("#83 %d %d", alert.reminder.id, alert.phase);
                    }
                    alert.settings = alert.reminder.rules.get(alert.phase);
                    // The start step's timers are based on now, then stage 2 plays it.
                    alert.computeTimes(SystemClock.elapsedRealtime());
                    phase = 2;
                }
            }
            // Only state 2 moves to 3. If another thread set state 1 meanwhile, the loop top
            // restarts and clears result instead of finishing.
            if (result != 0) {
                synchronized (alert) {
                    if (alert.state == 2) {
                        alert.state = 3;
                    }
                }
            }
        }
    }

    /** Раз в секунду проверяет экран, пока монитор не остановлен; на паузе спит по минуте. */
    private void watchScreenState() {
        LockScreenMonitor monitor = (LockScreenMonitor) target;
        // Each pass does at most one screen check. Setting running afterwards parks the thread in
        // minute-long sleeps until another thread clears running or sets stopped.
        while (!monitor.stopped) {
            while (true) {
                synchronized (monitor.lock) {
                    if (!monitor.running || monitor.stopped) {
                        break;
                    }
                }
                try {
                    // An interrupt only shortens this sleep; the flags are read again, so leaving
                    // needs running cleared or stopped set.
                    Thread.sleep(60000L);
                } catch (InterruptedException e) {
                }
            }
            // stopped may have been set during the parked sleeps, so it is checked before the
            // screen is touched.
            if (monitor.stopped) {
                return;
            }
            if (monitor.powerManager.isInteractive()) {
                // When silenced or the watched app is in front, running stays false and the check
                // repeats after the one-second sleep.
                if (!ReminderAlert.silenced && !monitor.isWatchedAppInForeground()) {
                    monitor.state.refreshReminderState();
                    synchronized (monitor.lock) {
                        monitor.running = true;
                    }
                }
            } else {
                // With the screen not interactive nothing is refreshed; the thread just parks.
                synchronized (monitor.lock) {
                    monitor.running = true;
                }
            }
            try {
                Thread.sleep(1000L);
            } catch (InterruptedException e) {
            }
        }
    }

    /** Разбирает очередь интентов сервиса; команда 119 останавливает очередь. */
    private void processIntents() {
        Service_Reminder service = (Service_Reminder) target;
        while (true) {
            Intent intent;
            synchronized (service.commandQueue) {
                // Waits on the queue's own monitor, so a thread adding an intent has to notify it;
                // an interrupt only rechecks emptiness.
                while (service.commandQueue.isEmpty()) {
                    try {
                        service.commandQueue.wait();
                    } catch (InterruptedException e) {
                    }
                }
                ArrayList queue = service.commandQueue;
                // The oldest intent is taken first, so commands run in queued order.
                intent = (Intent) queue.remove(0);
            }
            int command = intent.getIntExtra(":", 0);
            // 119 ends the thread: later queued intents are dropped unhandled and running is
            // cleared under the queue monitor.
            if (command == 119) {
                synchronized (service.commandQueue) {
                    service.running = false;
                    service.commandQueue.clear();
                    // Other commands release the wake lock once after handling, which the cleared
                    // intents never reach, so it is released while held, with 1000 bounding the
                    // loop.
                    for (int released = 0; released < 1000 && service.wakeLock.isHeld(); released++) {
                        service.wakeLock.release();
                    }
                }
                return;
            }
            // While settings are inactive only commands 35, 42, 45, 57 and 59 are handled; others
            // are skipped but still release the wake lock below.
            if (service.settings.active || command == 35 || command == 42 || command == 45 || command == 57 || command == 59) {
                service.handleCommand(command, intent);
            }
            synchronized (service.commandQueue) {
                service.wakeLock.release();
            }
            if (!service.settings.active) {
                // Called after each intent while inactive, yet the loop keeps taking intents until
                // command 119.
                service.stopSelf();
            }
        }
    }

    /**
     * Ожидает флаги событий и обрабатывает их; часть обработки откладывается
     * до истечения срока, пока не придут новые флаги.
     */
    private void runWakeChecker() {
        WakeChecker checker = (WakeChecker) target;
        // Private copy of the shared flags, so producers can raise new ones while this pass works.
        boolean[] flags = {false, false, false, false, false, false, false};
        // Hold the pendingX and pendingY captured with the latest flag 5.
        int adjustMode = 0;
        int adjustAmount = 0;
        // process flags mean handle on this pass; pending flags mean handle once deadline passes,
        // and deadline 0 means no deferral waits.
        boolean processEvents = false;
        boolean processTexts = false;
        boolean eventsPending = false;
        boolean textsPending = false;
        long deadline = 0L;
        while (checker.state > 0) {
            synchronized (checker.flags) {
                boolean[] source = checker.flags;
                System.arraycopy(source, 0, flags, 0, source.length);
                // Clearing under the same monitor means each flag is handled once, however often
                // it was raised before this pass.
                Arrays.fill(checker.flags, false);
                if (flags[5]) {
                    adjustMode = checker.pendingX;
                    adjustAmount = checker.pendingY;
                }
                if (flags[2]) {
                    flags[2] = false;
                    // Flag 2 defers event handling by at least 200 ms and never pulls an existing
                    // deadline earlier; its local copy is cleared so it alone does not make the
                    // pass busy.
                    long due = SystemClock.elapsedRealtime() + 200L;
                    if (deadline < due) {
                        deadline = due;
                    }
                    long[] zeroPattern = Service_Reminder.zeroPattern;
                    eventsPending = true;
                }
                if (flags[4]) {
                    flags[4] = false;
                    if (ReminderAlert.globalFlag) {
                        // Flag 2 at t=0 sets deadline 200, flag 4 with globalFlag at t=50 moves it
                        // to 1050, and both run together at 1050 if nothing else arrives. Without
                        // globalFlag, texts are handled on this pass.
                        long due = SystemClock.elapsedRealtime() + 1000L;
                        if (deadline < due) {
                            deadline = due;
                        }
                        long[] zeroPattern = Service_Reminder.zeroPattern;
                        textsPending = true;
                    } else {
                        processTexts = true;
                    }
                }
                // Flag 4 handled at once leaves processTexts set, and that pass is not idle.
                boolean idle = !processTexts;
                // Flags 2 and 4 are cleared above, so only 0, 1, 3, 5 or 6 make the pass busy, and
                // a busy pass keeps deferrals pending.
                for (int n = 0; n < 7; n++) {
                    if (flags[n]) {
                        idle = false;
                        break;
                    }
                }
                if (idle && deadline > 0L) {
                    long remaining = deadline - SystemClock.elapsedRealtime();
                    if (remaining > 0L) {
                        long[] zeroPattern = Service_Reminder.zeroPattern;
                        try {
                            // New flags notify this monitor and end the wait early, so they are
                            // read before the deadline.
                            checker.flags.wait(remaining);
                        } catch (InterruptedException e) {
                        }
                        remaining = deadline - SystemClock.elapsedRealtime();
                    }
                    if (remaining > 0L) {
                        // Still before the deadline: back to the top to take new flags, deferrals
                        // kept.
                        continue;
                    }
                    long[] zeroPattern = Service_Reminder.zeroPattern;
                    // Deadline passed: deferred work becomes due and the deadline is cleared.
                    if (eventsPending) {
                        processEvents = true;
                        eventsPending = false;
                    }
                    if (textsPending) {
                        processTexts = true;
                        textsPending = false;
                    }
                    idle = false;
                    deadline = 0L;
                }
                if (idle) {
                    // Nothing due or deferred: the wake lock is dropped before an unbounded wait
                    // for flags.
                    if (checker.wakeLock.isHeld()) {
                        checker.wakeLock.release();
                    }
                    try {
                        checker.flags.wait();
                    } catch (InterruptedException e) {
                    }
                    continue;
                }
            }
            Service_Reminder current = checker.service;
            int limit = current.memoryLimit;
            // Once pendingTime reaches startTime, a positive limit L fires, keeps -30·L and moves
            // startTime 30·L past pendingTime; the negative value then fires once more and sets 0.
            // L 2 with pendingTime 1000 gives limit -60 and startTime 1060.
            if (limit != 0) {
                long last = current.pendingTime;
                if (last >= current.startTime) {
                    if (limit > 0) {
                        current.memoryLimit = limit * -30;
                        current.startTime = last - current.memoryLimit;
                    } else {
                        current.startTime = last - limit;
                        current.memoryLimit = 0;
                    }
                    current.dispatchPendingCommand();
                }
            }
            if (processEvents) {
                Service_Reminder serviceReminder = checker.service;
                ReentrantLock workersLock = serviceReminder.workersLock;
                // workersLock is taken before eventsLock, and eventsLock is released first, so
                // removeFinishedEvents runs holding only workersLock.
                workersLock.lock();
                ReentrantLock eventsLock = serviceReminder.eventsLock;
                eventsLock.lock();
                ArrayList events = serviceReminder.pendingEvents;
                Iterator iterator = events.iterator();
                // Drops an active group-summary entry when an active entry that is no summary has the same
                // title and days.
                while (iterator.hasNext()) {
                    ReminderSnapshot snapshot = (ReminderSnapshot) iterator.next();
                    if (snapshot.vibrate && snapshot.repeat && snapshot.title != null && snapshot.days != null) {
                        int size = events.size();
                        for (int n = 0; n < size; n++) {
                            ReminderSnapshot other = (ReminderSnapshot) events.get(n);
                            if (other.vibrate && !other.repeat && snapshot.title.equals(other.title) && snapshot.days.equals(other.days)) {
                                iterator.remove();
                                break;
                            }
                        }
                    }
                }
                int count = events.size();
                for (int n = 0; n < count; n++) {
                    ReminderSnapshot snapshot = (ReminderSnapshot) events.get(n);
                    // For title A, mode 2 and repeat the key is A_2_G; a null title becomes the
                    // text null.
                    String key = snapshot.title + "_" + snapshot.mode;
                    if (snapshot.repeat) {
                        key = key + "_G";
                    }
                    // Vibrate entries dispatch type 5 with the key and resume a returned alert;
                    // others suppress type-5 events matching it.
                    if (snapshot.vibrate) {
                        ReminderAlert alert = serviceReminder.dispatchEvent(key, 5, null, snapshot.title, snapshot.days, 0);
                        if (alert != null) {
                            EventRegistry.resumeEvent(5, key, alert);
                        }
                    } else {
                        EventRegistry.suppressMatching(key, 5);
                    }
                }
                // Every snapshot is consumed before eventsLock is released.
                events.clear();
                eventsLock.unlock();
                serviceReminder.removeFinishedEvents(4);
                workersLock.unlock();
                processEvents = false;
            }
            if (flags[3]) {
                Service_Reminder serviceReminder = checker.service;
                // Flag 3 starts a type-4 worker for the preview profile, or, when no profile has
                // that id, suppresses type 4 and removes finished events with argument 8.
                NotificationSettings profile = serviceReminder.profiles.findById(serviceReminder.previewId);
                if (profile != null) {
                    checker.service.startWorker(4, "", profile, null);
                } else {
                    checker.service.workersLock.lock();
                    EventRegistry.suppressType(4);
                    checker.service.removeFinishedEvents(8);
                    checker.service.workersLock.unlock();
                }
            }
            if (processTexts) {
                Service_Reminder serviceReminder = checker.service;
                serviceReminder.workersLock.lock();
                // Read again here, so it may differ from when flag 4 was seen.
                if (ReminderAlert.globalFlag) {
                    serviceReminder.notifTexts = serviceReminder.callTexts;
                    serviceReminder.dispatchEvent("0", 6, serviceReminder.targetPackage, null, null, 0);
                } else {
                    EventRegistry.suppressMatching("0", 6);
                }
                serviceReminder.removeFinishedEvents(4);
                serviceReminder.workersLock.unlock();
                processTexts = false;
            }
            if (flags[5]) {
                Service_Reminder serviceReminder = checker.service;
                ReentrantLock workersLock = serviceReminder.workersLock;
                workersLock.lock();
                // Modes 1 and 3 dispatch keys - with the negated amount and + with the amount,
                // suppressing older events under the key before resuming the new alert; 2 and 4
                // only suppress - and +, and other modes only run the cleanup.
                if (adjustMode == 1) {
                    ReminderAlert alert = serviceReminder.dispatchEvent("-", 7, null, null, null, -adjustAmount);
                    if (alert != null) {
                        EventRegistry.suppressMatching("-", 7);
                        EventRegistry.resumeEvent(7, "-", alert);
                    }
                } else if (adjustMode != 2) {
                    if (adjustMode == 3) {
                        ReminderAlert alert = serviceReminder.dispatchEvent("+", 7, null, null, null, adjustAmount);
                        if (alert != null) {
                            EventRegistry.suppressMatching("+", 7);
                            EventRegistry.resumeEvent(7, "+", alert);
                        }
                    } else if (adjustMode == 4) {
                        EventRegistry.suppressMatching("+", 7);
                    }
                } else {
                    EventRegistry.suppressMatching("-", 7);
                }
                serviceReminder.removeFinishedEvents(4);
                workersLock.unlock();
            }
        }
    }


    @Override
    public final void run() {
        switch (kind) {
            case 3:
                VibrationPlayer player = (VibrationPlayer) target;
                int length = player.pattern.length;
                boolean interrupted = false;
                // Deadlines accumulate from the start time, so each sleep targets an absolute time
                // and late wake-ups do not add up.
                long deadline = SystemClock.elapsedRealtime();
                int index = 0;
                patternLoop:
                while (true) {
                    // Even entries are flash-off pauses and odd entries flash-on times; a
                    // non-positive on-time skips its pair unlit. For 0, 500, 200, 300 the flash is
                    // on from 0 to 500 and 700 to 1000 ms.
                    if (index < player.pattern.length) {
                        long pause = player.pattern[index];
                        if (player.pattern[index] > 0) {
                            deadline += player.pattern[index];
                            long now = SystemClock.elapsedRealtime();
                            while (now < deadline) {
                                try {
                                    Thread.sleep(deadline - now);
                                    now = SystemClock.elapsedRealtime();
                                } catch (InterruptedException e) {
                                    interrupted = true;
                                    // An interrupt during a pause ends the pattern with the flash
                                    // already off.
                                    break patternLoop;
                                }
                            }
                        }
                        int next = index + 1;
                        if (next < player.pattern.length) {
                            long pulse = player.pattern[next];
                            if (player.pattern[next] <= 0) {
                                index += 2;
                                continue;
                            }
                            player.flashController.turnOn();
                            deadline += player.pattern[next];
                            long now = SystemClock.elapsedRealtime();
                            while (now < deadline) {
                                try {
                                    Thread.sleep(deadline - now);
                                    now = SystemClock.elapsedRealtime();
                                } catch (InterruptedException e) {
                                    interrupted = true;
                                    break;
                                }
                            }
                            // Runs even after an interrupt, so the flash is not left on;
                            // interrupted then ends the pattern.
                            player.flashController.turnOff();
                            if (!interrupted) {
                                index += 2;
                                continue;
                            }
                        }
                    }
                    // Reached at the pattern end or after an interrupt; an odd-length pattern ends
                    // after its final pause.
                    break;
                }
                if (player.repeat) {
                    player.flashController.close();
                }
                synchronized (player.lock) {
                    // The owner's UI runnable is posted only when the pattern ran to its end.
                    if (!interrupted) {
                        FlashSettingsDialog owner = player.owner;
                        if (owner != null) {
                            Handler ownerHandler = owner.handler;
                            ownerHandler.post(owner.uiRunnable);
                        }
                    }
                }
                return;
            case 4:
                runAlarmLoop();
                return;
            case 5:
                watchScreenState();
                return;
            case 6:
                processIntents();
                return;
            case 7:
                runWakeChecker();
                return;
            case 8:
                SoundPlayer playbackThread = (SoundPlayer) target;
                while (playbackThread.running) {
                    long value;
                    synchronized (playbackThread) {
                        // The requested delay is taken and reset to 0 under the player's monitor,
                        // so each value read leads to one stop().
                        value = playbackThread.position;
                        playbackThread.position = 0;
                    }
                    try {
                        if (value > 0) {
                            // A positive value sleeps that long and then stops playback even if
                            // interrupted early; otherwise the loop rechecks running every second.
                            Thread.sleep(value);
                        } else {
                            Thread.sleep(1000L);
                        }
                    } catch (InterruptedException e) {
                    }
                    if (value > 0) {
                        playbackThread.stop();
                    }
                }
                return;
            default:
                return;
        }
    }
}
