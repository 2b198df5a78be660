package app.reminder;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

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
			(new FilePickerDialog()).e0(act.p(), "9");
		} else if (id == 2131362060) {
			(new LinkInfoDialog()).e0(act.p(), "12");
		} else if (id == 2131362062) {
			(new BatteryOptimizationDialog()).e0(act.p(), "14");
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
			newDlg.callbackHost = act;
			newDlg.useHostCallback = true;
			newDlg.W(args);
			
			newDlg.e0(act.p(), "5");
		} else if (id == 2131362065) {
			StoreLauncher.launch(act);
		} else if (id == 2131362067) {
			(new LinkInfoDialogFragment()).e0(act.p(), "7");
		} else if (id == 2131362063) {
			h0.z_2 fragmentManager = act.p();
			// The dialog is shown only if no fragment tagged "3" exists, so repeated taps never
			// stack copies.
			if (fragmentManager.C("3") == null) {
				ConfirmDialogFragment2.newInstance(0, 0).e0(fragmentManager, "3");
			}
		} else if (id == 2131362064) {
			(new HelpDialogFragment()).e0(act.p(), "8");
		} else if (id == 2131362058) {
			(new DonateDialog()).e0(act.p(), "4");
		}
		
		// Runs after every branch, including ids that match none of them.
		act.drawerLayout.c(act.drawerContent, true);
	}
}
