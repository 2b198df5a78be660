/*
 * Accessibility service that watches notification state changes and forwards the package name of
 * each clearable, non-ongoing notification from other apps to Service_Reminder as command 9, under
 * extra "%". An exception in either callback is caught and its stack trace is sent to
 * Service_Reminder as command 81, with origin 1 for setup and 2 for events, under extras "1" and
 * "3".
 */
package com.zenvalia.ProfReminder;

import android.accessibilityservice.AccessibilityService;
import android.accessibilityservice.AccessibilityServiceInfo;
import android.app.Notification;
import android.content.Intent;
import android.os.Parcelable;
import android.util.Log;
import android.view.accessibility.AccessibilityEvent;

public class Service_Accessibility extends AccessibilityService
{

	@Override
	public void onServiceConnected()
	{
		String error = null;
		try {
		// Set the type of events that this service wants to listen to.  Others
		// won't be passed to this service.
		// We are interested only in notification state changes.
		AccessibilityServiceInfo info = new AccessibilityServiceInfo();
		info.eventTypes = AccessibilityEvent.TYPE_NOTIFICATION_STATE_CHANGED;
		// Set the type of feedback your service will provide.
		info.feedbackType = AccessibilityServiceInfo.FEEDBACK_VISUAL;
		info.flags = AccessibilityServiceInfo.DEFAULT;
		// Minimum gap in milliseconds between two events of the same type delivered to this
		// service.
		info.notificationTimeout = 100;
		setServiceInfo(info);
		} catch (Exception e) {
			error = Log.getStackTraceString(e);
		}

		// Failures while reporting are swallowed so the callback never throws.
		if (error != null) {
		try {
		final Intent intent = new Intent(Service_Accessibility.this, Service_Reminder.class);
		intent.putExtra(":", 81);
		intent.putExtra("1", 1);
		intent.putExtra("3", error);
		startService(intent);
		} catch (Exception e) {
		}
		}
	}

	@Override
	public void onAccessibilityEvent(AccessibilityEvent event)
	{
		String error = null;
		try {
		if (event != null && event.getEventType() == AccessibilityEvent.TYPE_NOTIFICATION_STATE_CHANGED) {
			String pn;
		try {
		pn = (String)event.getPackageName();
		}
		catch (NullPointerException e) {
		  return;
		}

			// Notifications posted by this app itself are skipped.
			if (!pn.equals("com.zenvalia.ProfReminder")) {
				Parcelable parcelable = event.getParcelableData();
				// Events whose parcelable data is not a Notification are ignored.
				if (parcelable instanceof Notification) {
					final Notification notification = (Notification)parcelable;
					//пропускаем обработку постоянных (ongoing и несбрасываемых) нотификаций
					if ((notification.flags & Notification.FLAG_NO_CLEAR) == 0 &&
						(notification.flags & Notification.FLAG_ONGOING_EVENT) == 0)
					{
					Intent intent = new Intent(this, Service_Reminder.class);
					intent.putExtra(":", 9);
					intent.putExtra("%", pn);
					startService(intent);
					}
				}
			}
		}
		} catch (Exception e) {
		  error = Log.getStackTraceString(e);
		}

		if (error != null) {
		try {
		final Intent intent = new Intent(this, Service_Reminder.class);
		intent.putExtra(":", 81);
		intent.putExtra("1", 2);
		intent.putExtra("3", error);
		startService(intent);
		} catch (Exception e) {
		}
		}
	}

	@Override
	public void onInterrupt()
	{
	}
}
