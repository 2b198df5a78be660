/*
 * Shows a ColorPicker preset to the color int stored in the arguments under P1; Cancel does
 * nothing, and OK hands this dialog and the picker to DialogClickListener kind 2.
 */
package app.reminder;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.chiralcode.colorpicker.ColorPicker;
import com.zenvalia.ProfReminder.R;

import ui.dialog.DialogClickListener;

public class ColorPickerDialog extends PositionDialog {

	// Custom parameters
	private static final String P1 = "2";

	/*
	 * PUBLIC METHODS
	 */

	@Override
	public Dialog onCreateDialog(final Bundle savedInstanceState) {
		// requireArguments() throws if the dialog was shown without arguments; a missing P1 key
		// makes getInt return 0.
		Bundle p = requireArguments();

		EditDialogBuilder builder = new EditDialogBuilder(getActivity());
		LayoutInflater inflater = getActivity().getLayoutInflater();
		View v = inflater.inflate(R.layout.dialog_color_picker, null);
		ColorPicker cp = v.findViewById(R.id.color);
		cp.setColor(p.getInt(P1));
		builder.setView(v);
		builder.setNegativeButton(R.string.button_cancel, new DismissClickListener());
		builder.setPositiveButton(android.R.string.ok, new DialogClickListener(this, 2, cp));

		return builder.create();
	}
}
