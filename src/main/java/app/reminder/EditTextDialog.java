/*
 * Dialog fragment that asks for one line of text and returns it to its target fragment through
 * onActivityResult. Its arguments hold, under keys "0" to "5", a request code, a position that is
 * echoed back, an icon, a title, the starting text and a reminder id. Creating it registers a
 * broadcast receiver and starts Service_Reminder with that id, and onDestroy unregisters the
 * receiver. hasText decides whether OK is enabled, and it is kept across recreation under "D1".
 */
package app.reminder;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import app.image.SystemEventReceiver;
import app.input.TextChangeWatcher;
import com.zenvalia.ProfReminder.R;
import com.zenvalia.ProfReminder.Service_Reminder;

public class EditTextDialog extends DialogFragment {
	public final SystemEventReceiver actionReceiver = new SystemEventReceiver(5, this);
	public boolean hasText;
	public String message;
	public TextView messageView;

	public static EditTextDialog newInstance(int requestCode, int position, int titleId, String text, int reminderId) {
		EditTextDialog dialog = new EditTextDialog();
		Bundle args = new Bundle();
		args.putInt("0", requestCode);
		args.putInt("1", position);
		// The icon slot is always 0 here, so dialogs made by this factory get no icon in
		// onCreateDialog.
		args.putInt("2", 0);
		args.putInt("3", titleId);
		args.putString("4", text);
		args.putInt("5", reminderId);
		dialog.setArguments(args);
		return dialog;
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Context context = getContext();
		if (context == null) return;

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			ContextCompat.registerReceiver(context, actionReceiver, new IntentFilter("com.zenvalia.ProfReminder.ACTION_7"), ContextCompat.RECEIVER_NOT_EXPORTED);
		} else {
			context.registerReceiver(actionReceiver, new IntentFilter("com.zenvalia.ProfReminder.ACTION_7"));
		}
		Intent startIntent = new Intent(context, Service_Reminder.class);
		// The ":" extra carries command 118, and ";" carries the reminder id from argument "5".
		startIntent.putExtra(":", 118);
		startIntent.putExtra(";", requireArguments().getInt("5"));
		context.startService(startIntent);
	}

	@Override
	public final void onDestroy() {
		if (getContext() != null)
			getContext().unregisterReceiver(actionReceiver);

		super.onDestroy();
	}

	@Override
	public final void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putBoolean("D1", hasText);
	}

	@Override
	public final void onStart() {
		super.onStart();
		AlertDialog dialog = (AlertDialog) getDialog();
		if (dialog == null) return;
		// super.onStart() has already shown the dialog, so getButton(-1), the positive button,
		// exists at this point.
		dialog.getButton(-1).setEnabled(hasText);
	}

	@Override
	public final Dialog onCreateDialog(Bundle savedInstanceState) {
		Bundle args = requireArguments();
		int iconRes;
		int titleRes;
		EditDialogBuilder builder = new EditDialogBuilder(requireActivity());
		if ((iconRes = args.getInt("2")) != 0) {
			builder.setIconResource(iconRes);
		}
		if ((titleRes = args.getInt("3")) != 0)
			builder.setTitle(titleRes);

		LayoutInflater inflater = requireActivity().getLayoutInflater();
		View content = inflater.inflate(R.layout.dialog_edit_text, null);
		EditText editText = content.findViewById(R.id.edit_text);
		String text = args.getString("4");
		if (text != null)
			editText.setText(text);

		editText.setOnEditorActionListener(new DialogEditorActionListener(this, editText, 0));
		messageView = content.findViewById(R.id.message);
		messageView.setText(message);
		// On a fresh start OK is enabled only when the starting text is non-null and non-empty;
		// after recreation the flag saved under "D1" is used instead.
		if (savedInstanceState == null)
			hasText = text != null && !text.isEmpty();
		else
			hasText = savedInstanceState.getBoolean("D1");

		editText.addTextChangedListener(new TextChangeWatcher(1, this));
		builder.setView(content);
		builder.setPositiveButton(android.R.string.ok, new DialogClickListener(this, editText, 0));
		builder.setNegativeButton(R.string.button_cancel, new DialogClickListener(this, editText, 1));
		return builder.create();
	}

	/**
	 * Puts argument "1", the position, and the typed text into an Intent and calls the target
	 * fragment's onActivityResult with the request code from argument "0" and result as the result
	 * code. A null target fragment makes this throw.
	 */
	public final void finishWithText(int result, EditText editText) {
		Bundle args = requireArguments();
		Intent intent = new Intent();
		intent.putExtra("0", args.getInt("1"));
		intent.putExtra("1", editText.getText().toString());
		getTargetFragment().onActivityResult(args.getInt("0"), result, intent);
	}
}
