package com.zenvalia.ProfReminder;

import app.reminder.SettingsHelper;

/**
 * Codes of the sound player's errors. Each one goes to the app's log as "#E" + code and the error.
 */
public final class ErrorLog
{
	public static final int playerDataSourceArgument = 1;
	public static final int playerDataSourceIo = 2;
	public static final int playerPrepareState = 3;
	public static final int playerPrepareIo = 4;
	public static final int playerDuration = 5;
	public static final int playerStartArgument = 6;
	public static final int playerStartState = 7;

	public static void log(int code, Object error)
	{
		SettingsHelper.writeLog("#E" + code + " " + error);
	}
}
