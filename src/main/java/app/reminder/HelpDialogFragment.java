package app.reminder;

import android.app.Dialog;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import payment.ui.ViewClickListener;

import com.zenvalia.ProfReminder.MyApp;

/**
 * Help dialog built from an inflated layout with HTML-formatted text.
 */
public class HelpDialogFragment extends DialogFragment {
	/**
	 * setCompoundDrawables takes (left, top, right, bottom). In RTL the icon goes left, otherwise
	 * right, so it always sits at the end edge. The state picks between two drawables.
	 */
	public static void applyIcon(TextView cntrl, boolean state) {
		if (MyApp.rtlLayout) {
			cntrl.setCompoundDrawablesWithIntrinsicBounds(
			SettingsHelper.getTintedIcon(cntrl.getContext(), state ? 2131230941 : 2131230950), null, null, null);
		} else {
			cntrl.setCompoundDrawablesWithIntrinsicBounds(null, null, SettingsHelper.getTintedIcon(cntrl.getContext(), state ? 2131230941 : 2131230950), null);
		}	
	}
	
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		View content = requireActivity().getLayoutInflater().inflate(2131558448, null);
		
		TextView ctrl = (TextView)content.findViewById(2131361823);
		ctrl.setOnClickListener(new ViewClickListener(7, this));
		applyIcon(ctrl, false);
		
		String hidePrefix = getString(2131951933);
		String home = getString(2131951650);
		String iconInfo = getString(2131951789);
		String menuName = getString(2131951794) + " > " + getString(2131951659);
		String msgHint = getString(2131951777, menuName);
		// The line break is appended once, and the prefix closes both underlined headings.
		hidePrefix += "<br/>";
		((TextView)content.findViewById(2131361827)).setText(Build.VERSION.SDK_INT >= 24 ? Html.fromHtml("<u>" + home + hidePrefix  + "</u>" + iconInfo + "<br/><br/>" + "<u>" + getString(2131951659) + hidePrefix  + "</u>" + msgHint + getString(2131951961), Html.FROM_HTML_MODE_LEGACY) :
			Html.fromHtml("<u>" + home + hidePrefix  + "</u>" + iconInfo + "<br/><br/>" + "<u>" + getString(2131951659) + hidePrefix  + "</u>" + msgHint + getString(2131951961)));

		EditDialogBuilder newDlg = new EditDialogBuilder(requireActivity());
		newDlg.setIconResource(2131230960);
		newDlg.setTitle(2131951791);
		newDlg.setView(content);
		newDlg.setPositiveButton(android.R.string.ok, new DismissClickListener());
		
		return newDlg.create();
	}
}
