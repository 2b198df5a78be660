/*
 * Routes player callbacks to a PressRecorderDialog's view model or, when built with just a kind,
 * works out whether power or alarm permissions should be requested and publishes that flag. The
 * target field is cast per method, so the IdListener callbacks need a dialog target and
 * refreshPowerState needs a PermissionRefresher target, or the cast throws.
 */
package app.reminder;

import android.app.AlarmManager;
import android.content.Context;
import android.os.Build;
import android.os.PowerManager;

import com.zenvalia.ProfReminder.MyApp;

/**
 * Serves the app's callbacks: as an IdListener its target is a PressRecorderDialog; the
 * one-argument constructor gives it a PermissionRefresher, used by refreshPowerState.
 */
public class CallbackDispatcher implements IdListener {
	public final int kind;
	public Object target;
	
	public CallbackDispatcher(int val, Object target) {
		this.kind = val;
		this.target = target;
	}
	
	public CallbackDispatcher(int val) {
		this.kind = val;
		this.target = new PermissionRefresher(1);
	}
	
	@Override
	public void onStart() {
		PressRecorderDialog newVal1 = (PressRecorderDialog)target;
		// Synchronizing on the player keeps its thread reference from changing mid-stop; join
		// waits for the interrupted thread to end before the reference is cleared.
		synchronized (newVal1.viewModel.patternPlayer) {
			if (newVal1.viewModel.patternPlayer.thread != null) {
				newVal1.viewModel.patternPlayer.thread.interrupt();	
				try {
					newVal1.viewModel.patternPlayer.thread.join();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				
				newVal1.viewModel.patternPlayer.thread = null;
			}
		}
	}
	
	@Override
	public void onStop() {
		FlashController flashCtrl = ((PressRecorderDialog)target).viewModel.flashController;
		if (flashCtrl != null) {
			flashCtrl.turnOn();
		}
	}
	
	@Override
	public void onFinish() {
		FlashController flashCtrl = ((PressRecorderDialog)target).viewModel.flashController;
		if (flashCtrl != null) {
			flashCtrl.turnOff();
		}
	}
	
	@Override
	public void onIdsChanged(long[] itemIDs) {
		PressRecorderDialog newVal1 = (PressRecorderDialog)target;
		FlashViewModel newVal2 = newVal1.viewModel;
		newVal2.patternPlayer.start(newVal2.flashController, false, itemIDs);
	}
	
	public void refreshPowerState() {
		boolean inIdleMode = false;
		boolean newBatterySaverStatus = false;
		
		PowerManager pm = (PowerManager)MyApp.appContext.getSystemService(Context.POWER_SERVICE);
		
		// Without a PowerManager both power flags stay false.
		if (pm != null) {
			inIdleMode = pm.isPowerSaveMode();
			newBatterySaverStatus = !pm.isIgnoringBatteryOptimizations("com.zenvalia.ProfReminder");
		}
		
		boolean needExactAlarm = false;
		// The exact-alarm permission exists only from API 31; below that it counts as granted.
		if (Build.VERSION.SDK_INT >= 31) {
			AlarmManager newVal1 = (AlarmManager)MyApp.appContext.getSystemService(Context.ALARM_SERVICE);
			needExactAlarm = !newVal1.canScheduleExactAlarms();
		}
		
		// Any single failing check asks for permission; e.g. saver off, app exempted and exact
		// alarms allowed gives false, while saver on alone gives true.
		boolean requestPermission = inIdleMode||newBatterySaverStatus||needExactAlarm;
		PermissionRefresher mutableVal = (PermissionRefresher)target;
		// setValue is skipped when getValue already holds the same Boolean.
		if (mutableVal.getValue()!=null&&((Boolean)mutableVal.getValue()).booleanValue()==requestPermission) {
			return;
		}
		
		mutableVal.setValue(requestPermission);
	}
}
