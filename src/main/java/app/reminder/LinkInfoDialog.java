/*
 * Shows the link_url string as a clickable message; OK opens it with an ACTION_VIEW intent, and
 * Cancel only closes the dialog.
 */
package app.reminder;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import com.zenvalia.ProfReminder.R;

public class LinkInfoDialog extends DialogFragment implements DialogInterface.OnClickListener {

	@Override
	public void onStart() {
		super.onStart();
		Dialog d = getDialog();
		if (d != null) {
			TextView tv = d.findViewById(android.R.id.message);
			// The message view exists only once the dialog is shown, so LinkMovementMethod is set
			// here to make taps on the link span open it.
			tv.setMovementMethod(LinkMovementMethod.getInstance());
		}
	}

	@Override
	public Dialog onCreateDialog(final Bundle savedInstanceState) {
		SpannableString link = new SpannableString(getString(R.string.link_url));
		// Linkify turns the URL in the text into a link span, which only reacts to taps once the
		// movement method is set in onStart.
		Linkify.addLinks(link, Linkify.WEB_URLS);

		EditDialogBuilder builder = new EditDialogBuilder(getActivity());
		builder.setTitle(R.string.link_title);
		builder.setIconResource(R.drawable.ic_link);
		builder.setMessage(link);
		builder.setPositiveButton(android.R.string.ok, this);
		builder.setNegativeButton(R.string.button_cancel, this);

		return builder.create();
	}

	/*
	 * PUBLIC METHODS
	 */

	@Override
	public void onClick(DialogInterface dialog, int which) {
		switch (which) {
			case DialogInterface.BUTTON_POSITIVE:
				Uri uri = Uri.parse(getString(R.string.link_url));
				Intent websiteIntent = new Intent(Intent.ACTION_VIEW, uri);
				// If no app can handle the URL, the exception is swallowed and the dialog just
				// closes.
				try {
					startActivity(websiteIntent, null);
				}
				catch (ActivityNotFoundException ignored) {
				}
				break;

			// All other buttons
			default:
				break;
		}
	}
}
