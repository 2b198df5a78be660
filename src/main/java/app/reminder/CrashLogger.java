/*
 * Uncaught-exception handler that turns the throwable's stack trace into a string and writes it
 * through SettingsHelper when logging is on. It then passes the same thread and throwable to the
 * handler given at construction, if there is one.
 */
package app.reminder;

import com.zenvalia.ProfReminder.MyApp;

import java.io.PrintWriter;
import java.io.StringWriter;

public final class CrashLogger implements Thread.UncaughtExceptionHandler {
	public final Thread.UncaughtExceptionHandler defaultHandler;

	public CrashLogger(Thread.UncaughtExceptionHandler defaultHandler) {
		this.defaultHandler = defaultHandler;
	}

	@Override
	public final void uncaughtException(Thread thread, Throwable throwable) {
		int versionCode = MyApp.lastVersion;
		StringWriter stringWriter = new StringWriter();
		// printStackTrace into a PrintWriter over a StringWriter captures the trace, with its
		// causes, as text rather than printing it to stderr.
		throwable.printStackTrace(new PrintWriter(stringWriter));
		String stacktrace = stringWriter.toString();
		if (SettingsHelper.loggingEnabled) {
			SettingsHelper.logFormatted("#86 %s", throwable.toString(), stacktrace);
		}
		if (defaultHandler != null)
			defaultHandler.uncaughtException(thread, throwable);
	}
}
