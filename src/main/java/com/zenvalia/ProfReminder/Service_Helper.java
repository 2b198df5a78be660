/*
 * Bound service that gathers application lists for the app list screen: a start command with value
 * 49 under extra "1" launches an AppLoadTask thread, a package receiver registered for the
 * service's lifetime watches installs and removals, and pushToAppList copies the three lists into
 * the bound Activity_AppList and then unbinds it.
 */
package com.zenvalia.ProfReminder;

import app.image.SystemEventReceiver;

import common.ActivityHolder;
import app.reminder.AppLoadTask;
import app.reminder.LocalBinder;

import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.IBinder;
import android.os.SystemClock;
import android.view.View;

import bridge.ActivityRef;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public class Service_Helper extends Service
{
	public static final int zeroCode = 0;
	public final ArrayList installedApps = new ArrayList();
	public final ArrayList addedApps = new ArrayList();
	public final ArrayList removedApps = new ArrayList();
	/**
	 * 0 while idle; set to 1 here before the task starts, and no second thread is launched while
	 * it stays nonzero.
	 */
	public final AtomicInteger refreshRunning = new AtomicInteger(0);
	public final Handler handler = new Handler();
	public long timeoutAt;
	public final SystemEventReceiver packageReceiver = new SystemEventReceiver(7, this);

	public ActivityRef activityRef = null;

	// Hands the collected app lists to the app list screen and unbinds it
	public final void pushToAppList()
	{
		// Does nothing without an attached activity; the target must be an ActivityHolder holding
		// an Activity_AppList or the casts fail.
		if(activityRef != null){
			ArrayList installedApps_prev = installedApps;
			ArrayList addedApps_prev = addedApps;
			ArrayList removedApps_prev = removedApps;
			ActivityHolder holder = (ActivityHolder)activityRef.target;
			Activity_AppList activity = (Activity_AppList)holder.activity;

			// installedApps fills userAppSelection, addedApps fills systemAppSelection and
			// removedApps fills selectedApps, each replacing the previous contents.
			activity.userAppSelection.clear();
			activity.userAppSelection.addAll(installedApps_prev);
			activity.systemAppSelection.clear();
			activity.systemAppSelection.addAll(addedApps_prev);
			activity.selectedApps.clear();
			activity.selectedApps.addAll(removedApps_prev);

			activity.findViewById(R.id.div_progress).setVisibility(View.GONE);
			activity.showBottomBar();

			activity.listReady = true;
			activity.applyTabSelection(0);
			activity.applyTabSelection(1);

			// isBound keeps the activity from unbinding twice.
			if(activity.isBound){
				activity.unbindService(activity.serviceConnection);
				activity.isBound = false;
			}
		}
	}

	@Override
	public final IBinder onBind(Intent intent) {
		return binder;
	}
	public final LocalBinder binder = new LocalBinder(this);

	@Override
	public final void onCreate() {
		super.onCreate();
		IntentFilter iFilter = new IntentFilter();
		iFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
		iFilter.addAction(Intent.ACTION_PACKAGE_REMOVED);
		iFilter.addDataScheme("package");
		registerReceiver(packageReceiver, iFilter);
	}

	@Override
	public final int onStartCommand(Intent intent, int flags, int startId)
	{
		// A null intent gives -1 and a missing extra gives 0, so neither starts a refresh, yet the
		// timeout is still pushed two minutes ahead on every start.
		int cmd = intent != null ? intent.getIntExtra("1", zeroCode) : -1;
		timeoutAt = SystemClock.elapsedRealtime() + 120000;// 2 min
		if(49 == cmd)// refresh app lists
		if(refreshRunning.get() == 0){
			refreshRunning.set(1);
			new Thread(new AppLoadTask(this, 0)).start();
		}
		return START_NOT_STICKY;
	}

	@Override
	public final void onDestroy() {
		unregisterReceiver(packageReceiver);
		super.onDestroy();
	}
}
