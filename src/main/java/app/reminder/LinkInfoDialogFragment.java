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

import com.zenvalia.ProfReminder.R;

/**
 * Announcement dialog whose message carries a link; OK opens that link.
 */
public class LinkInfoDialogFragment extends h0.k_2 implements DialogInterface.OnClickListener {

    @Override
    public final void M() {
        super.M();
        // The message view needs this movement method for its links to respond to taps, and it can
        // only be set once the dialog exists.
        if (h0_3 != null) {
            ((TextView)h0_3.findViewById(android.R.id.message)).setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    @Override
    public final Dialog c0(Bundle savedInstanceState) {

        String hint = v(R.string.text_developer_hint);

        // An empty hint drops the version line and its blank line.
        String version = hint.isEmpty()
            ? ""
            : w(R.string.donate_version, hint) + "\n\n";

        version = v.e_2.a(version)
            .append(v(R.string.text_developer_donate))
            .append(" ")
            .append(v(R.string.donate_link))
            .append("\n").toString();

        SpannableString message = new SpannableString(version);
        // Marks web URLs in the message so they display as links.
        Linkify.addLinks(message, Linkify.WEB_URLS);

        g.k_2 activity = l();

        EditDialogBuilder builder = new EditDialogBuilder(activity);

        builder.k(R.string.title_announcement);
        builder.n(R.drawable.dialog_icon_link);

        ((g.e_2)builder.e).f = message;

        builder.j(android.R.string.ok, this);
        builder.h(R.string.button_default, this);

        return builder.b();
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Only OK opens the link; the other button does nothing here.
        if (which == DialogInterface.BUTTON_POSITIVE) {
            Uri uri = Uri.parse(v(R.string.donate_link));
            try {
                // When no app can handle the link, the exception is swallowed and the user gets no
                // feedback.
                Z(new Intent(Intent.ACTION_VIEW, uri), null);
            }
            catch (ActivityNotFoundException e) {
                // No error handling here
            }
        }
    }
}
