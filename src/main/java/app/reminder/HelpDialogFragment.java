/*
 * Builds the help dialog: a tappable title whose arrow icon shows its expanded state, and an HTML
 * body assembled from string resources under two underlined headings. applyIcon puts the arrow
 * before the text in RTL layouts and after it otherwise, and chooses the expand-less icon when
 * state is true.
 */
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
import com.zenvalia.ProfReminder.R;

public class HelpDialogFragment extends DialogFragment {
	public static void applyIcon(TextView cntrl, boolean state) {
		if (MyApp.rtlLayout) {
			cntrl.setCompoundDrawablesWithIntrinsicBounds(
			SettingsHelper.getTintedIcon(cntrl.getContext(), state ? R.drawable.ic_expand_less : R.drawable.ic_expand_more), null, null, null);
		} else {
			cntrl.setCompoundDrawablesWithIntrinsicBounds(null, null, SettingsHelper.getTintedIcon(cntrl.getContext(), state ? R.drawable.ic_expand_less : R.drawable.ic_expand_more), null);
		}	
	}
	
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		View content = requireActivity().getLayoutInflater().inflate(R.layout.dialog_help, null);
		
		TextView ctrl = (TextView)content.findViewById(R.id.tvTitle);
		ctrl.setOnClickListener(new ViewClickListener(7, this));
		// The dialog opens collapsed, so the expand-more arrow is shown first.
		applyIcon(ctrl, false);
		
		String hidePrefix = getString(R.string.colon);
		String home = getString(R.string.app_notifications);
		String iconInfo = getString(R.string.help_icon_info);
		String menuName = getString(R.string.profile) + " > " + getString(R.string.tab_exceptions);
		String msgHint = getString(R.string.help_hint, menuName);
		// Each heading ends with the colon string plus a line break inside its u tags; from API 24
		// the markup is parsed with FROM_HTML_MODE_LEGACY, and earlier releases use the
		// one-argument fromHtml on the same string.
		hidePrefix += "<br/>";
		((TextView)content.findViewById(R.id.help_text)).setText(Build.VERSION.SDK_INT >= 24 ? Html.fromHtml("<u>" + home + hidePrefix  + "</u>" + iconInfo + "<br/><br/>" + "<u>" + getString(R.string.tab_exceptions) + hidePrefix  + "</u>" + msgHint + getString(R.string.note_battery), Html.FROM_HTML_MODE_LEGACY) :
			Html.fromHtml("<u>" + home + hidePrefix  + "</u>" + iconInfo + "<br/><br/>" + "<u>" + getString(R.string.tab_exceptions) + hidePrefix  + "</u>" + msgHint + getString(R.string.note_battery)));

		// The body view built above becomes the dialog's content, shown with a warning icon.
		EditDialogBuilder newDlg = new EditDialogBuilder(requireActivity());
		newDlg.setIconResource(R.drawable.ic_warning);
		newDlg.setTitle(R.string.title_help);
		newDlg.setView(content);
		newDlg.setPositiveButton(android.R.string.ok, new DismissClickListener());
		
		return newDlg.create();
	}
}
