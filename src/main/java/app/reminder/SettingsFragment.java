/*
 * Settings screen fragment that copies a few preference rows into the reminder settings and
 * related system state. onCreate resolves the two launcher component names, the package manager
 * and the MainViewModel, then observes the repository's settings. onItemChecked writes the changed
 * row into ps and calls vm.update with a code per field. onResume adds or removes a pair of rows
 * depending on whether a particular test package is installed.
 */
package app.reminder;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;

import app.reminder.ui.ActionItem;
import app.reminder.ui.CheckPreference;
import app.reminder.ui.ChoicePref;
import app.reminder.ui.PrefBase;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;

import app.worker.MultiTaskHandler;

import com.zenvalia.ProfReminder.Activity_StartService;
import com.zenvalia.ProfReminder.Activity_StopService;
import com.zenvalia.ProfReminder.MyApp;

public class SettingsFragment extends BaseItemFragment {
	public MainViewModel vm;
	public PackageManager pm;
	public ReminderSettings ps;
	public ComponentName startServiceName;
	public ComponentName stopServiceName;
	public ChoicePref vibrateItem;
	public CheckPreference reminderItem;
	public CheckPreference silentItem;
	public CheckPreference notifyItem;
	public ActionItem reminderSwitch;
	public ActionItem logExporter;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Context applicationContext = requireActivity().getApplicationContext();
		this.startServiceName = new ComponentName(applicationContext, Activity_StartService.class);
		this.stopServiceName = new ComponentName(applicationContext, Activity_StopService.class);
		this.pm = applicationContext.getPackageManager();
		// The same store returns the same MainViewModel instance.
		this.vm = new ViewModelProvider(this).get(MainViewModel.class);
		((LiveData) this.vm.repo.settings).observe(this, new MultiTaskHandler(9, this));
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
			case 1: {
				if (resultCode == Activity.RESULT_OK) {
					data.getStringArrayExtra("2");
					throw null;
				}
				break;
			}
			
			// Any request code other than 1 is left to the base fragment.
			default: {
				super.onActivityResult(requestCode, resultCode, data);
				break;
			}
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// indx is -1 when the switch row is absent, so repeated resumes neither duplicate nor
		// double-remove the pair.
		int indx = items.indexOf(this.reminderSwitch);
		boolean showSwitch = (PackageHelper.findPackage(MyApp.appContext.getPackageManager(), "com.zenvalia.test_alarmmanager") != null);
		if (showSwitch) {
			if (indx < 0) {
				indx = items.indexOf(this.reminderItem);
				// Both rows go right after the reminder row; e.g. reminder at 3 puts them at 4 and
				// 5, and the adapter hears of two rows from 4.
				items.add(indx + 1, this.reminderSwitch);
				items.add(indx + 2, this.silentItem);
				adapter.notifyItemRangeInserted(indx + 1, 2);
			}
		} else if (indx >= 0) {
			// Removing at the same index twice drops the switch and then the silent row that
			// shifted into its place, which assumes the two stay adjacent.
			items.remove(indx);
			items.remove(indx);
			adapter.notifyItemRangeRemoved(indx, 2);
		}
	}
	
	@Override
	public void onItemChecked(PrefBase item) {
		if (item == this.vibrateItem) {
			this.ps.stream = ((ChoicePref) item).selection;
			this.vm.update(13);
		} else if (item == this.reminderItem) {
			// One checkbox sets both the start and stop flags.
			this.ps.addIconStart = item.checked; this.ps.addIconStop = item.checked;
			this.vm.update(15);
			// The two launcher activities follow the checkbox; DONT_KILL_APP keeps the app process
			// running while their state changes.
			int enableFlag = (item.checked ? PackageManager.COMPONENT_ENABLED_STATE_ENABLED : PackageManager.COMPONENT_ENABLED_STATE_DISABLED);
			this.pm.setComponentEnabledSetting(this.startServiceName, enableFlag, PackageManager.DONT_KILL_APP);
			this.pm.setComponentEnabledSetting(this.stopServiceName, enableFlag, PackageManager.DONT_KILL_APP);
		} else if (item == this.silentItem) {
			this.ps.ttsWarning = item.checked;
			this.vm.update(26);
		} else if (item == this.notifyItem) {
			this.ps.logEnabled = item.checked;
			this.vm.update(16);
		}
	}
	
	@Override
	public boolean onItemLongClick(PrefBase item, int position, View view) {
		if (item == this.logExporter) {
			// A long press on the log row shares the log files joined in the order log_02, log_01,
			// log.txt between separator lines.
			SettingsHelper.shareText(requireActivity(), "Log ProfReminder ",
			"############################\r\n"
			+ SettingsHelper.readFile("log_02.txt")
			+ SettingsHelper.readFile("log_01.txt")
			+ SettingsHelper.readFile("log.txt")
			+ "############################\r\n");
			return false;
		}
		return true;
	}
}
