/*
 * Shows an announcement dialog whose message holds an optional version line and a donation text
 * with a link. Its OK button opens that link in a viewer app. Links are added to the message as
 * spans when the dialog is built, and onStart attaches LinkMovementMethod to the message view so
 * the spans respond to taps.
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
import androidx.fragment.app.FragmentActivity;

import com.zenvalia.ProfReminder.R;

public class LinkInfoDialogFragment extends DialogFragment implements DialogInterface.OnClickListener {

    @Override
    public final void onStart() {
        super.onStart();
        if (getDialog() != null) {
            ((TextView)getDialog().findViewById(android.R.id.message)).setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {

        String hint = getString(R.string.text_developer_hint);

        // An empty developer hint drops the version line together with its blank line.
        String version = hint.isEmpty()
            ? ""
            : getString(R.string.donate_version, hint) + "\n\n";

        version = new StringBuilder(version)
            .append(getString(R.string.text_developer_donate))
            .append(" ")
            .append(getString(R.string.donate_link))
            .append("\n").toString();

        SpannableString message = new SpannableString(version);
        // Only web addresses in the text become links.
        Linkify.addLinks(message, Linkify.WEB_URLS);

        FragmentActivity activity = requireActivity();

        EditDialogBuilder builder = new EditDialogBuilder(activity);

        builder.setTitle(R.string.title_announcement);
        builder.setIcon(R.drawable.dialog_icon_link);

        builder.setMessage(message);

        builder.setPositiveButton(android.R.string.ok, this);
        // The negative button has no action of its own: onClick ignores it, and the dialog just
        // closes.
        builder.setNegativeButton(R.string.button_default, this);

        return builder.create();
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            Uri uri = Uri.parse(getString(R.string.donate_link));
            // When no app can handle the link, the exception is caught and nothing happens.
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, uri), null);
            }
            catch (ActivityNotFoundException e) {
                // No error handling here
            }
        }
    }
}
