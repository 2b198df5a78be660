package app.reminder;

import android.app.ActivityManager;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.PowerManager;

import app.image.SystemEventReceiver;
import app.notify.DispatchRunnable;
import com.zenvalia.ProfReminder.Service_Reminder;

import java.util.Arrays;
import java.util.List;

/**
 * Отслеживает, находится ли одно из заданных приложений на переднем плане.
 */
public final class LockScreenMonitor {
	public final Service_Reminder service;
	public final ReminderStateUpdater state;
	public final PowerManager powerManager;

	public final Object lock = new Object();

	/** Флаг работы монитора. */
	public boolean running = true;

	/** Флаг остановки потока. */
	public boolean stopped = true;

	/** Флаг включения мониторинга. */
	public boolean enabled = false;

	/** Массив пакетов отслеживаемых приложений. */
	public String[] watchedPackages = null;

	/** Поток проверки. */
	public Thread checkerThread;

	/** Флаг регистрации ресивера USER_PRESENT. */
	public boolean receiverRegistered = false;

	public final SystemEventReceiver userPresentReceiver = new SystemEventReceiver(6, this);

	/**
	 * Создаёт монитор экрана блокировки.
	 *
	 * @param service сервис, которому принадлежит монитор
	 */
	public LockScreenMonitor(Service_Reminder service, ReminderStateUpdater state) {
		this.service = service;
		this.state = state;
		powerManager = (PowerManager) service.getSystemService(Service_Reminder.POWER_SERVICE);
	}

	/**
	 * Устанавливает отслеживаемые приложения.
	 *
	 * <p>При изменении списка останавливает текущий поток
	 * и запускает проверку заново.</p>
	 *
	 * @param enable true для включения мониторинга
	 * @param pkgs   массив пакетов для отслеживания
	 */
	public final void setWatching(boolean enable, String[] pkgs) {
		// Enabling requires a non-empty package list. A null or empty list turns monitoring off.
		enable = enable && pkgs != null && pkgs.length > 0;
		// A new list while enabled stops the running thread first, so the code below treats it as
		// a fresh enable and starts a thread for the new list.
		if (enabled && !Arrays.equals(pkgs, watchedPackages)) {
			if (!stopped) {
				stopped = true;
				checkerThread.interrupt();
				try {
					// Waits at most one second, so the old thread can still be alive afterwards.
					// An interrupt of the calling thread during the wait is swallowed.
					checkerThread.join(1000);
				} catch (InterruptedException ignored) {
				}
			}
			enabled = false;
		}
		if (enabled == enable)
			return;
		enabled = enable;
		watchedPackages = pkgs;
		if (enable) {
			int count = pkgs.length;
		}
		if (enable) {
			// The flags are set before start() so they are already in place when the new thread
			// begins. Each enable creates a new thread.
			stopped = false;
			running = true;
			checkerThread = new Thread(new DispatchRunnable(5, this), "LockScreenChecker");
			checkerThread.start();
		} else if (!stopped) {
			stopped = true;
			checkerThread.interrupt();
			try {
				checkerThread.join(1000);
			} catch (InterruptedException ignored) {
			}
		}
	}

	/**
	 * Возвращает true, если экран выключен или на переднем плане
	 * одно из отслеживаемых приложений.
	 */
	public final boolean isWatchedAppInForeground() {
		// A non-interactive screen counts as a match, so callers treat screen-off the same as a
		// watched app in front.
		if (!powerManager.isInteractive()) return true;
		ActivityManager am = (ActivityManager) service.getSystemService(Service_Reminder.ACTIVITY_SERVICE);
		if (am == null) return false;
		List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
		// Missing process info or no package list gives false rather than an error.
		if (processes == null || watchedPackages == null) return false;
		for (ActivityManager.RunningAppProcessInfo proc : processes) {
			// Only foreground-importance processes are checked. A match on any package the process
			// hosts is enough.
			if (proc.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
				for (String pkg : proc.pkgList) {
					for (String watched : watchedPackages) {
						if (watched.equals(pkg)) return true;
					}
				}
			}
		}
		return false;
	}

	/**
	 * Регистрирует или снимает ресивер ACTION_USER_PRESENT.
	 *
	 * @param enable true для регистрации, false для снятия
	 */
	public final void setUserPresentListening(boolean enable) {
		if (enable) {
			// The flag prevents registering twice, and prevents unregistering a receiver that was
			// never registered, which throws IllegalArgumentException.
			if (!receiverRegistered) {
				receiverRegistered = true;
				IntentFilter filter = new IntentFilter();
				filter.addAction(Intent.ACTION_USER_PRESENT);
				service.registerReceiver(userPresentReceiver, filter);
			}
		} else {
			if (receiverRegistered) {
				receiverRegistered = false;
				service.unregisterReceiver(userPresentReceiver);
			}
		}
	}
}
