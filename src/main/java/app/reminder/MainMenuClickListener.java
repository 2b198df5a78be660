package app.reminder;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import androidx.fragment.app.FragmentManager;

import com.zenvalia.ProfReminder.Activity_Main;
import com.zenvalia.ProfReminder.Activity_Settings;

/**
 * Dispatches drawer menu clicks by item id. Each id opens one screen or dialog under its own
 * fragment tag.
 */
public final class MainMenuClickListener implements AdapterView.OnItemClickListener {
	public final Activity_Main activity;
	
	public MainMenuClickListener(Activity_Main act) {
		activity = act;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View item, int position, long id) {
		final Activity_Main act = activity;
		if (id == 2131362066) {
			Intent intent = new Intent(act, Activity_Settings.class);
			act.startActivity(intent);
		} else if (id == 2131362059) {
			(new FilePickerDialog()).show(act.getSupportFragmentManager(), "9");
		} else if (id == 2131362060) {
			(new LinkInfoDialog()).show(act.getSupportFragmentManager(), "12");
		} else if (id == 2131362062) {
			(new BatteryOptimizationDialog()).show(act.getSupportFragmentManager(), "14");
		} else if (id == 2131362061) {
			// The link is built as an HTML anchor and inserted into the message through a
			// formatted string.
			String linkText = "<a href=\"" + act.getString(2131951741) + "\">" + act.getString(2131951690) + "</a>";
			Bundle args = new Bundle();
			args.putInt("1", 1);
			args.putInt("2", 2131230932);
			args.putInt("3", 2131951691);
			args.putString("6", act.getString(2131951787, linkText) + "\n\n\n" + act.getString(2131951692));
			args.putBoolean("11", true);
			args.putBoolean("12", true);
			args.putInt("7", 2131951880);
			args.putInt("8", 2131951759);
			
			// Устанавливаем для хоста диалога обработчики
			AlertDialogFragment2 newDlg = new AlertDialogFragment2();
			// Host callbacks are set before the arguments are attached and the dialog is shown.
			newDlg.listener = act;
			newDlg.hasListener = true;
			newDlg.setArguments(args);
			
			newDlg.show(act.getSupportFragmentManager(), "5");
		} else if (id == 2131362065) {
			StoreLauncher.launch(act);
		} else if (id == 2131362067) {
			(new LinkInfoDialogFragment()).show(act.getSupportFragmentManager(), "7");
		} else if (id == 2131362063) {
			FragmentManager fragmentManager = act.getSupportFragmentManager();
			// The dialog is shown only if no fragment tagged "3" exists, so repeated taps never
			// stack copies.
			if (fragmentManager.findFragmentByTag("3") == null) {
				ConfirmDialogFragment2.newInstance(0, 0).show(fragmentManager, "3");
			}
		} else if (id == 2131362064) {
			(new HelpDialogFragment()).show(act.getSupportFragmentManager(), "8");
		} else if (id == 2131362058) {
			(new DonateDialog()).show(act.getSupportFragmentManager(), "4");
		}
		
		// Runs after every branch, including ids that match none of them.
		act.drawerLayout.closeDrawer(act.drawerContent, true);
	}
}
