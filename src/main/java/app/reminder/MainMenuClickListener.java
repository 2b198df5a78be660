/*
 * Handles taps in the main navigation drawer by matching the item id rather than its position:
 * each known id opens the settings activity, launches the store, or shows a dialog fragment under
 * a fixed tag. The drawer is closed afterwards whatever was tapped, including ids that match no
 * branch.
 */
package app.reminder;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import androidx.fragment.app.FragmentManager;

import com.zenvalia.ProfReminder.Activity_Main;
import com.zenvalia.ProfReminder.Activity_Settings;
import com.zenvalia.ProfReminder.R;

public final class MainMenuClickListener implements AdapterView.OnItemClickListener {
	public final Activity_Main activity;
	
	public MainMenuClickListener(Activity_Main act) {
		activity = act;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View item, int position, long id) {
		final Activity_Main act = activity;
		if (id == R.id.menu_settings) {
			Intent intent = new Intent(act, Activity_Settings.class);
			act.startActivity(intent);
		} else if (id == R.id.menu_backup) {
			(new FilePickerDialog()).show(act.getSupportFragmentManager(), "9");
		} else if (id == R.id.menu_link) {
			(new LinkInfoDialog()).show(act.getSupportFragmentManager(), "12");
		} else if (id == R.id.menu_battery) {
			(new BatteryOptimizationDialog()).show(act.getSupportFragmentManager(), "14");
		} else if (id == R.id.menu_feedback) {
			String linkText = "<a href=\"" + act.getString(R.string.link_url) + "\">" + act.getString(R.string.link_title) + "</a>";
			// The feedback dialog is configured only through numeric string keys: icon under "2",
			// title "3", message "6", and the send and cancel labels "7" and "8".
			Bundle args = new Bundle();
			args.putInt("1", 1);
			args.putInt("2", R.drawable.ic_feedback);
			args.putInt("3", R.string.menu_feedback);
			// The message is the feedback text with the anchor filled in, followed by blank lines
			// and the footer.
			args.putString("6", act.getString(R.string.feedback_text, linkText) + "\n\n\n" + act.getString(R.string.feedback_footer));
			args.putBoolean("11", true);
			args.putBoolean("12", true);
			args.putInt("7", R.string.button_send);
			args.putInt("8", R.string.cancel);
			
			// Устанавливаем для хоста диалога обработчики
			AlertDialogFragment2 newDlg = new AlertDialogFragment2();
			newDlg.listener = act;
			newDlg.hasListener = true;
			newDlg.setArguments(args);
			
			newDlg.show(act.getSupportFragmentManager(), "5");
		} else if (id == R.id.menu_premium) {
			StoreLauncher.launch(act);
		} else if (id == R.id.menu_info) {
			(new LinkInfoDialogFragment()).show(act.getSupportFragmentManager(), "7");
		} else if (id == R.id.menu_setup) {
			FragmentManager fragmentManager = act.getSupportFragmentManager();
			// Checking the tag first keeps a second setup dialog from opening over one already
			// showing, for instance on a double tap.
			if (fragmentManager.findFragmentByTag("3") == null) {
				ConfirmDialogFragment2.newInstance(0, 0).show(fragmentManager, "3");
			}
		} else if (id == R.id.menu_help) {
			(new HelpDialogFragment()).show(act.getSupportFragmentManager(), "8");
		} else if (id == R.id.menu_donate) {
			(new DonateDialog()).show(act.getSupportFragmentManager(), "4");
		}
		
		// Closing with animation runs after every branch.
		act.drawerLayout.closeDrawer(act.drawerContent, true);
	}
}
