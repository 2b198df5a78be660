/*
 * Asks the user to confirm a repeating-signal reminder and offers a Not now button that does
 * nothing. When a result with request code 1 arrives, it reports success to the target fragment
 * under the request code stored in its arguments, then closes.
 */
package app.reminder;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.zenvalia.ProfReminder.R;

import androidx.appcompat.app.AlertDialog;
import payment.ui.ViewClickListener;

public class ConfirmDialogFragment extends PositionDialog implements DialogInterface.OnClickListener
{
	@Override
	public final void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		if (requestCode == 1)
		{
			getTargetFragment().onActivityResult(requireArguments().getInt("1"), Activity.RESULT_OK, new Intent());
			dismiss();
		}
	}
	
	@Override
	public final void onStart()
	{
		super.onStart();
		
		AlertDialog host = (AlertDialog) getDialog();
		// The buttons exist only once the dialog is shown, hence onStart. This listener replaces
		// the one the builder attached to the positive button.
		if (host != null) host.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new ViewClickListener(6, this));
	}

	@Override
	public final Dialog onCreateDialog(Bundle savedInstanceState)
	{
		final Context context = getContext();
		
		final String message = getString(R.string.repeat_signal_reminder, getString(android.R.string.ok)) + "\n\n" + getString(R.string.repeat_signal_reminder_hint);
		EditDialogBuilder builder = new EditDialogBuilder(context);
		builder.setMessage(message);
		builder.setNegativeButton(R.string.not_now, this);
		builder.setPositiveButton(android.R.string.ok, new DismissClickListener());
		
		return builder.create();
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		// do nothing
	}
}
