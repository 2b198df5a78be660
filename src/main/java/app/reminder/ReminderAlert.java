/*
 * Plays one round of a reminder alert (camera flash pattern, ringtone, vibration and screen wake)
 * on the calling thread, then leaves the next alarm scheduled with AlarmManager. play() checks
 * each output against the settings and against the ringer mode and do-not-disturb filter via
 * isEnabledFor, starts the enabled ones, and sleeps through a sorted list of end times, stopping
 * each output when its time comes. An interrupt from stop() or finish() ends the sleep and cuts
 * every output still running. The static fields share system services, wake locks and per-stream
 * saved volumes among all instances, so a raised stream volume is restored only when its last user
 * is done. settings must be assigned before play(), startPlayer() or computeTimes() run.
 */
package app.reminder;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.PowerManager;
import android.os.SystemClock;
import android.os.Vibrator;
import android.provider.Settings;

import camera.CameraHolder;

import com.zenvalia.ProfReminder.MyApp;
import com.zenvalia.ProfReminder.Service_Reminder;

import java.io.IOException;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicInteger;

public final class ReminderAlert
{
  public final NotificationSettings reminder;

  public Thread worker;
  public final Service_Reminder context;
  public final Service_Reminder service;

  public ReminderSettings2 settings;
  public final AtomicInteger counter;
  public volatile int stopReason;
  /**
   * Moves only under the instance lock; once it is 3 or 4 both stop() and finish() return without
   * acting.
   */
  public volatile int state;
  public volatile int phase;
  public final MediaPlayer player;
  /**
   * Becomes true after the first data source is set, so later startPlayer calls reset the player
   * first.
   */
  public boolean dataSet;
  /**
   * Stays -1 until startPlayer runs; it is the index into savedVolumes and volumeUsers.
   */
  public int streamType;
  public boolean volumeRaised;
  public boolean wakeHeld;
  public boolean notificationShown;
  public long[] activePattern;
  /**
   * Index into activePattern of the span currently timing; odd means a lit span is running, even
   * means a dark one.
   */
  public int patternIndex;
  public PendingIntent pendingAlarm;
  public int repeatCount;
  /**
   * Read by scheduleAlarm as an elapsedRealtime-based time.
   */
  public long alarmTimeMillis;
  public long deadlineMillis;

  /**
   * Flash patterns in milliseconds: entry 0 is never used for timing, entry 1 is the first lit
   * span, then dark and lit spans alternate. doublePulse turns on at 0, off at 300, on at 600 and
   * off at 900.
   */
  public static final long[] shortPulse = new long[] { 0, 300 };
  public static final long[] longPulse = new long[] { 0, 800 };
  public static final long[] doublePulse = new long[] { 0, 300, 300, 300 };

  public static final long[] longDoublePulse = new long[]
      { 0, 800, 300, 800 };
  public static final long[] triplePulse = new long[]
      { 0, 300, 300, 300, 300, 300 };
  public static final long[] longTriplePulse = new long[] 
      { 0, 800, 300, 800, 300, 800 };

  /**
   * Indexed by stream type (six slots, streams 0 to 5); savedVolumes holds the level before the
   * first raise and volumeUsers counts the instances holding a raise, both guarded by the
   * savedVolumes lock.
   */
  public static final int[] savedVolumes = new int[] { 0, 0, 0, 0, 0, 0 };
  public static final int[] volumeUsers = new int[] { 0, 0, 0, 0, 0, 0 };

  public static volatile Vibrator vibrator = null;
  public static volatile AudioManager audioManager = null;
  public static AudioAttributes audioAttributes;
  public static volatile PowerManager.WakeLock cpuWakeLock = null;
  public static volatile PowerManager.WakeLock wakeupWakeLock = null;
  /**
   * While true, play() only reschedules, except for reminders of type 2.
   */
  public static volatile boolean silenced = false;

  public static volatile boolean globalFlag;


  public ReminderAlert(Service_Reminder context, NotificationSettings reminder, Service_Reminder service) {
    this.worker = null;
    this.stopReason = 0;
    this.state = 0;
    this.phase = 0;
    this.player = new MediaPlayer();
    this.dataSet = false;
    this.streamType = -1;
    this.volumeRaised = false;
    this.wakeHeld = false;
    this.notificationShown = false;
    this.service = service;
    counter = new AtomicInteger(0);

    // The audio attributes are built together with the vibrator, so both are set once, by the
    // first instance.
    if (vibrator == null) {
      vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
      audioAttributes = new AudioAttributes.Builder()
          .setUsage(AudioAttributes.USAGE_ALARM)
          .build();

    }
    if (audioManager == null)
      audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    // The partial lock keeps the CPU running; the second turns the screen on when acquired, which
    // is how play() wakes the display.
    if (cpuWakeLock == null && wakeupWakeLock == null) {
      PowerManager powerManager = (PowerManager)context.getSystemService(Context.POWER_SERVICE);
      cpuWakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK,
                 "ProfReminder:wl4a");
      wakeupWakeLock = powerManager.newWakeLock(
                 PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP,
                 "ProfReminder:wl5a");
    }
    // With looping off, getDuration() equals the time the tone actually plays, which play() uses
    // as the tone's end time.
    player.setLooping(false);
    this.reminder = reminder;
    this.context = context;
  }
 
  
  // Checks the option bits of a setting against the current do-not-disturb filter and ringer mode.
  public final boolean isEnabledFor(int flag) {
    // Bit 8 allows output under the alarms-only, priority or total-silence filters. Bits 1, 2 and
    // 4 allow it for normal, vibrate and silent ringer modes, and any other ringer mode gives
    // false. Example: flag 3 in vibrate mode with no filter returns true, while under the priority
    // filter it returns false because bit 8 is clear.
    if (service.interruptionFilter == NotificationManager.INTERRUPTION_FILTER_ALARMS ||
        service.interruptionFilter == NotificationManager.INTERRUPTION_FILTER_PRIORITY ||
        service.interruptionFilter == NotificationManager.INTERRUPTION_FILTER_NONE) {
      if (((flag & 8) == 0))
        return false;
    } 
    
    switch (service.ringerMode) {
      case AudioManager.RINGER_MODE_SILENT:
        if ((flag & 4) != 0)
          return true;
        break;
      case AudioManager.RINGER_MODE_VIBRATE:
        if ((flag & 2) != 0)
          return true;
        break;
      case AudioManager.RINGER_MODE_NORMAL:
        if ((flag & 1) != 0)
          return true;
    }
    return false;
  }


  /**
   * Returns 2 when a muted reminder is held back by the level check, -1 for frequency 0 with no
   * duration, 3 for a frequency other than 0 or 1, and otherwise 0. An interrupted round is
   * recorded only in the log.
   */
  public final int play() {
    NotificationSettings reminder = this.reminder;
    if (reminder.muted) {
      Service_Reminder service = this.service;
      int soundProfile = service.alarmScheduler.highLevel;
      int offset = reminder.batteryLevel;
      // Held back only when both values are positive and the reminder's level exceeds the
      // scheduler's; previewing this same reminder id skips the check.
      if (offset > 0 && soundProfile > 0) {
        if (offset > soundProfile) {
          if (service.previewId != reminder.id)
            return 2;
        }
      }
    }

    ReminderSettings2 settings = this.settings;

    // Frequency 0 only reschedules and produces no output.
    if (settings.frequency == 0) {
      if (settings.duration <= 0)
        return -1;
      scheduleAlarm();
      return 0;
    }

    if (settings.frequency != 1)
      return 3;

    int repeatInterval = settings.duration;
    if (SettingsHelper.loggingEnabled)
      SettingsHelper.logFormatted("#82 %d", reminder.id);

    // Scheduled before any output starts, so a round cut short by finish() still leaves the next
    // alarm set; stop() cancels it explicitly.
    scheduleAlarm();

    // While silenced, the next alarm is still scheduled, but nothing plays unless
    // type is 2.
    if (reminder.type != 2 && silenced) {
      if (SettingsHelper.loggingEnabled)
        SettingsHelper.logFormatted("#63 %d %d", reminder.id, 1);
      return 0;
    }

    long patternNextTime = 0;
    // Unless muted, any nonzero mask widens to 7, allowing all three ringer modes but not bit 8,
    // so do-not-disturb filters still block it; a muted reminder uses its mask as stored.
    // Vibration, ringtone and watch masks below follow the same rule, widening to 3, 1 and 3.
    if (MyApp.hasCameraFlash &&
        isEnabledFor((!reminder.muted) ?
            ((settings.flashMask == 0) ? 0 : 7) :
            settings.flashMask)) {
      boolean patternFound = true;
      switch (reminder.flashMode) {
        case 0:
          activePattern = shortPulse;
          break;
        case 1:
          activePattern = longPulse;
          break;
        case 2:
          activePattern = doublePulse;
          break;
        case 3:
          activePattern = longDoublePulse;
          break;
        case 4:
          activePattern = triplePulse;
          break;
        case 5:
          activePattern = longTriplePulse;
          break;
        case 6:
          long[] flashPattern = reminder.flashPattern;
          if (flashPattern == null) {
            patternFound = false;
            break;
          }
          activePattern = flashPattern;
          break;
        default:
          patternFound = false;
      }

      if (patternFound) {
        CameraHolder holder = service.getCameraHolder();
        int id = reminder.id;
        boolean available = false;
        // Under the holder lock the torch is opened and this id is registered as unlit, so
        // release() can later tell whether it still needs turning off.
        synchronized (holder) {
          FlashController torch = holder.torch;
          if (torch != null && torch.open()) {
            if (holder.states.indexOfKey(id) < 0)
              holder.states.put(id, false);
            available = true;
          }
        }
        if (available) {
          // The light goes on at time 0, and the first toggle is due after entry 1 of the pattern.
          holder.turnOn(reminder.id);
          patternIndex = 1;
          patternNextTime = activePattern[1];
        }
      }
    }

    if (MyApp.isWearDevice()) {
      if (isEnabledFor((!reminder.muted) ? 
          ((settings.watchVibrationMask == 0) ? 0 : 3) : 
          settings.watchVibrationMask)) {
        Intent intent = new Intent(context, Service_Reminder.class);
        intent.putExtra(":", 87);
        intent.putExtra(";", reminder.id);
        service.enqueueCommand(intent, true, false);
      }
    }

    // startPlayer returns the tone length in milliseconds, 0 when sound is not allowed, or -1 on
    // failure. A failure, including a null URI, retries once with the default notification sound
    // unless that is the URI that just failed.
    long toneSound = startPlayer(reminder.ringtoneUri);
    if (toneSound < 0) {
      String defaultRingtone = Settings.System.DEFAULT_NOTIFICATION_URI.toString();
      if (defaultRingtone != null &&
          (reminder.ringtoneUri == null || !reminder.ringtoneUri.equals(defaultRingtone))) {
        SettingsHelper.writeLog("#85");
        toneSound = startPlayer(defaultRingtone);
      } 
    } 
    
    long pauseTime = 0;
    if (isEnabledFor(reminder.muted ? settings.vibrationMode :
                     (settings.vibrationMode == 0) ? 0 : 3)) {
      long[] pattern = null;
      switch (reminder.vibrationType) {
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
          pattern = reminder.vibratePattern;
          break;
      }

      // Total vibration time sums every entry after the initial delay at index 0; {0, 300, 300,
      // 300} gives 900. The pattern plays once, since the repeat index is -1.
      if (pattern != null) {
        for (int i = 1; i < pattern.length; ++i)
          pauseTime += pattern[i];
        vibrator.vibrate(pattern, -1, audioAttributes);
      }
    }

    long wakeTime = 0;
    // Screen wake lasts screenOnDuration for a muted reminder and a fixed 500 ms otherwise.
    if (settings.screenOn && settings.screenOnDuration > 0) {
      if (reminder.muted)
        wakeTime = settings.screenOnDuration;
      else
        wakeTime = 500;
    }

    startKeepAlive();

    long wheelTime;
    // When vibration outlasts the wake time, the wake is moved to end together with the vibration.
    // Vibration of 1200 and wake of 500 give wheelTime 700: the lock is acquired at 700 and
    // released at 1200. Otherwise the lock is taken now and released at wakeTime.
    if (pauseTime > wakeTime && wakeTime > 0) {
      wheelTime = pauseTime - wakeTime;
      wakeTime += wheelTime;
    } else {
      if (wakeTime > 0) {
        wakeHeld = true;
        wakeupWakeLock.acquire();
      }
      wheelTime = 0;
    }

    // Times of 0 sort to the front and are skipped. When several outputs share a time, the first
    // matching slot stops them all and the duplicate slots give a step of 0, so no further sleep
    // happens.
    long[] schedule = new long[6];
    schedule[0] = 0;
    schedule[1] = toneSound;
    schedule[2] = pauseTime;
    schedule[3] = patternNextTime;
    schedule[4] = wheelTime;
    schedule[5] = wakeTime;
    Arrays.sort(schedule);

    // Sleep from one event time to the next and stop each output when its time is reached.
    int result = 0;
    for (int phase = 1; phase < 6; phase++) {
      long phaseDuration = schedule[phase];
      if (phaseDuration > 0) {
        long timeStep = phaseDuration - schedule[phase - 1];
        if (timeStep > 0) {
          long startTime = SystemClock.elapsedRealtime();
          long remainingTime = timeStep;
          boolean interrupted = false;
          // The sleep repeats for the time left on the elapsedRealtime clock until the target is
          // reached or an interrupt arrives.
          for (long expectedSleep = startTime + timeStep;
               !interrupted && remainingTime > 0;
               remainingTime = expectedSleep - startTime) {
            // to deal with premature sleep interruption.
            try {
              Thread.sleep(remainingTime);
            } catch (InterruptedException ex) {
              interrupted = true;
            }
            startTime = SystemClock.elapsedRealtime();
            remainingTime = expectedSleep - startTime;
          }
          // An interrupt stops every output still running and ends the round at once.
          if (interrupted) {
            if (toneSound > 0) {
              try {
                player.stop();
              } catch (IllegalStateException ex) {
                ex.toString();
              }
              restoreVolume();
            }
            if (pauseTime > 0)
              vibrator.cancel();
            if (wakeTime > 0 && wakeHeld) {
              wakeHeld = false;
              wakeupWakeLock.release();
            }
            if (patternNextTime > 0)
              release();
            stopKeepAlive();
            result = 2;
            break;
          }
          // Outputs are matched by time value, and each stopped output's time is zeroed so a later
          // slot cannot match it again.
          if (phaseDuration == toneSound) {
            try {
              player.stop();
            } catch (IllegalStateException ex) {
              ex.toString();
            }
            restoreVolume();
            toneSound = 0;
          }
          if (phaseDuration == pauseTime) {
            vibrator.cancel();
            pauseTime = 0;
          }
          // wheelTime is nonzero only when the screen wake was delayed to end with the vibration.
          if (phaseDuration == wheelTime) {
            wakeHeld = true;
            wakeupWakeLock.acquire();
          }
          if (phaseDuration == wakeTime) {
            if (wakeHeld) {
              wakeHeld = false;
              wakeupWakeLock.release();
            }
            wakeTime = 0;
          }
          if (phaseDuration == patternNextTime) {
            CameraHolder holder = service.getCameraHolder();
            if ((patternIndex % 2) == 0)	// start of light pulse
              holder.turnOn(reminder.id);
            else // start of dark pulse
              holder.turnOff(reminder.id);
            ++patternIndex;
            long[] pattern = activePattern;
            if (patternIndex >= pattern.length) {
              patternNextTime = 0; // done
            } else {
              patternNextTime = phaseDuration + pattern[patternIndex];
              // For type 2 the index wraps back to 1 after 3, so with a pattern of four or more
              // entries the first spans repeat until the thread is interrupted; unless muted,
              // every step waits pattern[1].
              if (reminder.type == 2) {
                if (patternIndex >= 3)
                  patternIndex = 1;
                if (!reminder.muted)
                  patternNextTime = phaseDuration + pattern[1];
              }
            }
            if (patternNextTime > 0) {
              // The event just handled moves one slot back, so the next wait is counted from it,
              // and the next flash time takes its slot. The rest is re-sorted, and the same slot is
              // checked again.
              schedule[phase - 1] = phaseDuration;
              schedule[phase] = patternNextTime;
              Arrays.sort(schedule, phase, 6);
              --phase; // keep checking
            } else {
              release();
              patternNextTime = 0;
            }
          }
        }
      }
    }

    if (SettingsHelper.loggingEnabled)
      SettingsHelper.logFormatted("#63 %d %d", reminder.id, result);
    return 0;
  }


  // Turns the flash off for this reminder and closes it when no reminder uses it any more.
  public final void release() {
    CameraHolder holder = service.getCameraHolder();
    int id = reminder.id;
    synchronized (holder) {
      if (holder.torch != null) {
        if (holder.states.indexOfKey(id) >= 0) {
          // The torch is turned off only when the stored state for this id is true; the entry is
          // then removed.
          if (holder.states.get(id))
            holder.turnOff(id);
          holder.states.delete(id);
        }
        if (holder.states.size() == 0)
          holder.torch.close();
        return;
      }
    }
  }


  /**
   * With ledMode 0 the notification is removed instead. notificationShown keeps the command sent
   * once per show and once per hide.
   */
  public final void startKeepAlive() {
    if (MyApp.deviceSupported) {
      if (settings.ledMode == 0) {
        stopKeepAlive();
        return;
      }
      if (!notificationShown) {
        notificationShown = true;
        Intent intent = new Intent(context, Service_Reminder.class);
        intent.putExtra(":", 50);
        service.enqueueCommand(intent, true, false);
      }
    }
  }


  /**
   * Uses the same command code as startKeepAlive; the flag decides whether that command acts as a
   * show or a hide.
   */
  public final void stopKeepAlive() {
    if (MyApp.deviceSupported && notificationShown) {
      notificationShown = false;
      Intent intent = new Intent(context, Service_Reminder.class);
      intent.putExtra(":", 50);
      service.enqueueCommand(intent, true, false);
    } 
  }


  public final long startPlayer(String ringtone) {
    // Returns the play length in milliseconds, 0 when ringing is not allowed in the current mode,
    // or -1 for a null URI or any failure.
    if (ringtone == null)
      return -1;
    NotificationSettings reminder = this.reminder;
    if (!isEnabledFor((reminder.muted) ? 
         settings.ringMode : 
         (settings.ringMode == 0) ? 0 : 1))
      return 0;

    // setDataSource needs an idle player, so every call after the first resets it.
    if (dataSet) {
      player.reset();
    } else
      dataSet = true;
    
    try {
      player.setDataSource(context, Uri.parse(ringtone));
    } catch (IllegalArgumentException ex) {
      SettingsHelper.logFormatted("#55 %s", ex);
      ex.toString();
      return -1;
    } catch (IOException | SecurityException ex) {
      SettingsHelper.logFormatted("#56 %s", ex);
      ex.toString();
      return -1;
    } catch (NullPointerException | IllegalStateException ex) {
      SettingsHelper.logFormatted("#58 %s", ex);
      ex.toString();
      return -1;
    }
  
    // The stream comes from the service and is fixed before the synchronous prepare(); it also
    // selects the volume slot.
    streamType = service.priority_temp;
    try {
      player.setAudioStreamType(streamType);
      player.prepare();
    } catch (IllegalStateException ex) {
      SettingsHelper.logFormatted("#57 %s", ex);
      ex.toString();
      return -1;
    } catch (IOException | NullPointerException | SecurityException ex) {
      SettingsHelper.logFormatted("#58 %s", ex);
      ex.toString();
      return -1;
    }
    long duration = player.getDuration();
    // A length that is not positive is rejected, because play() needs a finite time at which to
    // stop the tone.
    if (duration <= 0) {
      SettingsHelper.logFormatted("#84 %d", duration);
      return -1;
    }
    // Negative leaves the volume alone. 0 means 40% of the maximum rounded up, e.g. max 7 gives
    // ceil(2.8) = 3. Values above the maximum are capped.
    int volume = settings.volume;
  
    if (volume >= 0) {
      int maxVolume = audioManager.getStreamMaxVolume(streamType);
      if (volume == 0)
        volume = (int) Math.ceil(maxVolume * 0.4);
      if (volume > maxVolume)
        volume = maxVolume;
      synchronized (this) {
        if (streamType >= 0) {
          synchronized (savedVolumes)	{
            // Only the first user saves the level to restore; later users just add to the count,
            // and each raise must be matched by one restoreVolume call.
            if (volumeUsers[streamType] == 0) 
              savedVolumes[streamType] = audioManager.getStreamVolume(streamType);
            ++volumeUsers[streamType];
            audioManager.setStreamVolume(streamType, volume, AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
          } 
          volumeRaised = true;
        } 
      } 
    } 
  
    try {
      player.start();
    } catch (IllegalStateException ex) {
      SettingsHelper.logFormatted("#60 %s", ex);
      ex.toString();
      duration = -1;
    }
  
    if (duration < 0) {
      if (volume > 0)
        restoreVolume();
      return -1;
    }
    return duration;
  }


  /**
   * Moves state 0 or 2 to 1, cancels the next alarm and interrupts the worker so a running play()
   * stops its outputs; it does nothing in states 1, 3 or 4.
   */
  public final void stop() {
    synchronized (this) {
      switch (state) {
        case 0:
          state = 1;
          break;
        case 1:
          return;
        case 2:
          state = 1;
          break;
        case 3:
        case 4:
          return;
      }
    }

    cancelAlarm();
    Thread worker = this.worker;
    if (worker != null)
      worker.interrupt();
  }


  public final void scheduleAlarm() {
    cancelAlarm();
    // In this mode the id and time are handed by broadcast to a receiver in a separate package,
    // and no local PendingIntent is created.
    if (service.silentMode && service.hasWearApp) {
      Intent intent = new Intent("com.zenvalia.test_alarmmanager.ACTION_ADD");
      intent.addFlags(Intent.FLAG_RECEIVER_FOREGROUND | Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
      intent.setComponent(new ComponentName("com.zenvalia.test_alarmmanager",
              "com.zenvalia.test_alarmmanager.Receiver_Request"));
      intent.putExtra(";", reminder.id);
      intent.putExtra("5", alarmTimeMillis);
      context.getApplicationContext().sendBroadcast(intent);
      return;
    }

    Intent intent = new Intent(context, Service_Reminder.class);
    // A per-id action and request code keep the pending intents of different reminders distinct;
    // FLAG_CANCEL_CURRENT replaces an older one, and Android 12 and later require FLAG_IMMUTABLE.
    intent.setAction("com.zenvalia.ProfReminder.A_" + reminder.id);
    intent.putExtra(":", 39);
    intent.putExtra(";", reminder.id);
    intent.putExtra("5", alarmTimeMillis);
    intent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
    intent.addFlags(Intent.FLAG_RECEIVER_FOREGROUND);

    int flags;
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
      flags = PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE;
    } else
      flags = PendingIntent.FLAG_CANCEL_CURRENT;
    pendingAlarm = PendingIntent.getService(context, reminder.id, intent, flags);

    boolean scheduled = false;
    if (service.deviceLock) {
      if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S ||
          service.alarmManager.canScheduleExactAlarms()) {
        // setAlarmClock expects wall-clock time, so the elapsed-based time is shifted. With a wall
        // clock of 1,000,000, elapsed time 50,000 and an alarm at 80,000, the result is 1,030,000,
        // which is 30 seconds from now.
        long elapsedTime = System.currentTimeMillis() + alarmTimeMillis -
                           SystemClock.elapsedRealtime();
        AlarmManager.AlarmClockInfo clockInfo = new AlarmManager.
                                                AlarmClockInfo(elapsedTime, pendingAlarm);
        service.alarmManager.setAlarmClock(clockInfo, pendingAlarm);
        scheduled = true;
      }
    }

    if (!scheduled) {
      // Without exact-alarm permission on Android 12 and later, the inexact set() is used, and the
      // system may deliver it late.
      boolean canScheduleAlarm = (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) ||
                                 service.alarmManager.canScheduleExactAlarms();
      if (canScheduleAlarm) {
        service.alarmManager.setExact(AlarmManager.ELAPSED_REALTIME_WAKEUP,
                alarmTimeMillis, pendingAlarm);
      } else {
        service.alarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP,
                alarmTimeMillis, pendingAlarm);
      }
    }
  }


  /**
   * Cancels the local pending alarm and, in the same mode that scheduleAlarm uses, sends the
   * matching delete broadcast.
   */
  public final void cancelAlarm() {
    PendingIntent pendingAlarm = this.pendingAlarm;
    if (pendingAlarm != null) {
      service.alarmManager.cancel(pendingAlarm);
      this.pendingAlarm = null;
    }
    if (service.silentMode && service.hasWearApp) {
      Intent intent = new Intent("com.zenvalia.test_alarmmanager.ACTION_DEL");
      intent.addFlags(Intent.FLAG_RECEIVER_FOREGROUND | Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
      intent.setComponent(new ComponentName("com.zenvalia.test_alarmmanager",
              "com.zenvalia.test_alarmmanager.Receiver_Request"));
      intent.putExtra(";", reminder.id);
      context.getApplicationContext().sendBroadcast(intent);
    }
  }


  /**
   * The reason is stored before the lock. State 0 becomes 4 and returns at once; states 1 and 2
   * become 3, and the worker is interrupted and joined before the player is released, so play() is
   * no longer using the player when it is freed.
   */
  public final void finish(int stopReason) {
    this.stopReason = stopReason;
    synchronized (this) {
      switch (state) {
        case 0:
          state = 4;
          return;
        case 1:
        case 2:
          state = 3;
          break;
        case 3:
        case 4:
          return;
      }
    }

    Thread worker = this.worker;
    if (worker != null) {
      worker.interrupt();
      try {
        this.worker.join();
      } catch (InterruptedException ex) {
      }
    }
    player.release();
  }


  /**
   * Takes the instance lock and then the savedVolumes lock, the same order startPlayer uses; only
   * the last user writes the saved level back.
   */
  public final synchronized void restoreVolume() {
    if (!volumeRaised)
      return;

    synchronized (savedVolumes)	{
      if (volumeUsers[streamType] > 0) {
        --volumeUsers[streamType];
        if (volumeUsers[streamType] == 0)
          audioManager.setStreamVolume(streamType, savedVolumes[streamType], 0);
      } 
    }
    volumeRaised = false;
  }


  public final void computeTimes(long currentTime) {
    ReminderSettings2 settings = this.settings;
    // Example: now 10,000, duration 60 and interval 20 give a deadline of 70,000 and an alarm at
    // 30,000; an interval of 90 is capped to 70,000. The 1000L keeps the multiply in long
    // arithmetic.
    deadlineMillis = currentTime + settings.duration * 1000L;
    if (settings.interval <= 0)
      alarmTimeMillis = deadlineMillis;
    else {
      alarmTimeMillis = currentTime + settings.interval * 1000L;
      if (alarmTimeMillis > deadlineMillis) {
        alarmTimeMillis = deadlineMillis;
      }
    }
  }
}
