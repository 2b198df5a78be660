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

import app.image.SystemEventReceiver;
import app.input.TextChangeWatcher;
import com.zenvalia.ProfReminder.R;
import com.zenvalia.ProfReminder.Service_Reminder;

public class EditTextDialog extends h0.k_2 {
	public final SystemEventReceiver actionReceiver = new SystemEventReceiver(5, this);
	public boolean hasText;
	public String message;
	public TextView messageView;

	/**
	 * Arguments use keys "0" to "5". Key "2" is always 0 here, so this dialog never shows an icon.
	 */
	public static EditTextDialog newInstance(int requestCode, int position, int titleId, String text, int reminderId) {
		EditTextDialog dialog = new EditTextDialog();
		Bundle args = new Bundle();
		args.putInt("0", requestCode);
		args.putInt("1", position);
		args.putInt("2", 0);
		args.putInt("3", titleId);
		args.putString("4", text);
		args.putInt("5", reminderId);
		dialog.W(args);
		return dialog;
	}

	@Override
	public final void C(Bundle savedInstanceState) {
		super.C(savedInstanceState);

		Context context = q();
		if (context == null) return;

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			A0.a_2.A(q(), actionReceiver, new IntentFilter("com.example.ProfReminder.ACTION_7"));
		} else {
			q().registerReceiver(actionReceiver, new IntentFilter("com.example.ProfReminder.ACTION_7"));
		}
		// The receiver is registered before the service is started, so any ACTION_7 broadcast sent
		// from then on reaches this dialog.
		Intent startIntent = new Intent(context, Service_Reminder.class);
		startIntent.putExtra(":", 118);
		startIntent.putExtra(";", this.i.getInt("5"));
		context.startService(startIntent);
	}

	@Override
	public final void E() {
		// Unregisters only with a context, matching C, which registers only when a context exists.
		if (q() != null)
			q().unregisterReceiver(actionReceiver);

		F_3 = true;
	}

	@Override
	public final void L(Bundle outState) {
		super.L(outState);
		// Saved under "D1" and read back in c0 when the dialog is recreated.
		outState.putBoolean("D1", hasText);
	}

	@Override
	public final void M() {
		super.M();
		g.h dialog = (g.h) this.h0_3;
		if (dialog == null) return;
		// Button -1 is BUTTON_POSITIVE. OK stays disabled until hasText is set.
		dialog.h(-1).setEnabled(hasText);
	}

	@Override
	public final Dialog c0(Bundle savedInstanceState) {
		Bundle args = this.i;
		int iconRes;
		int titleRes;
		EditDialogBuilder builder = new EditDialogBuilder(l());
		if ((iconRes = args.getInt("2")) != 0) {
			builder.setIconResource(iconRes);
		}
		if ((titleRes = args.getInt("3")) != 0)
			builder.k(titleRes);

		LayoutInflater inflater = l().getLayoutInflater();
		View content = inflater.inflate(2131558452, null);
		EditText editText = content.findViewById(R.id.edit_text);
		String text = args.getString("4");
		if (text != null)
			editText.setText(text);

		editText.setOnEditorActionListener(new DialogEditorActionListener(this, editText, 0));
		messageView = content.findViewById(R.id.message);
		messageView.setText(message);
		// A new dialog enables OK only for non-empty initial text. After recreation the saved flag
		// is used instead.
		if (savedInstanceState == null)
			hasText = text != null && !text.isEmpty();
		else
			hasText = savedInstanceState.getBoolean("D1");

		editText.addTextChangedListener(new TextChangeWatcher(1, this));
		((g.e_2) builder.e).s = content;
		builder.j(android.R.string.ok, new DialogClickListener(this, editText, 0));
		// EditDialogBuilder.h replaces this text id with the system cancel label.
		builder.h(2131951928, new DialogClickListener(this, editText, 1));
		return builder.b();
	}

	/**
	 * Sends the position from "1" as extra "0" and the text as extra "1" to x.A, using the request
	 * code from "0".
	 */
	public final void finishWithText(int result, EditText editText) {
		Bundle args = this.i;
		Intent intent = new Intent();
		intent.putExtra("0", args.getInt("1"));
		intent.putExtra("1", editText.getText().toString());
		x.A(args.getInt("0"), result, intent);
	}
}
