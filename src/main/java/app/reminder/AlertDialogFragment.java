/*
 * Builds and shows a configurable alert dialog and reports the clicked button back to a target
 * fragment. newInstance packs every option into an arguments bundle under the keys "1" to "8".
 * onCreateDialog reads those keys back to set the icon, title, body and buttons. onClick turns a
 * positive or negative click into an onActivityResult call on the target that showTo set. A zero
 * int argument means that option is not used.
 */
package app.reminder;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.zenvalia.ProfReminder.R;

public class AlertDialogFragment extends DialogFragment implements DialogInterface.OnClickListener {

    public static AlertDialogFragment newInstance(int requestCode, int requestItem, String message, String warning, int warningExt, int icon, int positiveButton, int neutralButton) {
        // An empty message becomes a single space so it still passes the null check in
        // onCreateDialog and sets a title; a null message leaves the title unset.
        if ((message != null) && (message.isEmpty())) {
            message = " ";
        }
        AlertDialogFragment frag = new AlertDialogFragment();
        Bundle args = new Bundle();
        args.putInt("1", requestCode);
        args.putInt("2", requestItem);
        args.putInt("3", icon);
        args.putString("4", message);
        args.putString("5", warning);
        args.putInt("6", warningExt);
        args.putInt("7", positiveButton);
        args.putInt("8", neutralButton);
        frag.setArguments(args);
        return frag;
    }

    /** Shows this dialog for target, which gets the result in onActivityResult. */
    public final void showTo(Fragment target, String tag) {
        // onClick later calls this target through getTargetFragment without a null check, so a
        // dialog with a nonzero requestCode has to be shown through this method.
        setTargetFragment(target, 0);
        show(target.getParentFragmentManager(), tag);
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {

        Bundle args = requireArguments();

        EditDialogBuilder builder = new EditDialogBuilder(requireActivity());

        int icon = args.getInt("3");
        if (icon != 0) {
            builder.setIconResource(icon);
        }

        String message = args.getString("4");
        if (message != null) {
            builder.setTitle(message);
        }

        String warning = args.getString("5");
        int warningExt = args.getInt("6");
        // When warningExt is zero the warning is plain dialog text; otherwise a custom feedback
        // layout holds the warning plus a separate link line.
        if (warningExt == 0) {
            builder.setMessage(warning);
        } else {
            View view = requireActivity().getLayoutInflater().inflate(R.layout.feedback, null);
            ((TextView) view.findViewById(R.id.reminder_feedback_message)).setText(warning);
            // The link text is the admin URL string, a space, then the string resource named by
            // warningExt. Linkify marks the web URLs in it, and LinkMovementMethod makes those
            // spans respond to taps.
            SpannableString url_admin = new SpannableString(getString(R.string.reminder_rewarded_admin_url) + " " + getString(warningExt));
            Linkify.addLinks(url_admin, Linkify.WEB_URLS);
            TextView url_admin_view = (TextView) view.findViewById(R.id.reminder_feedback_url);
            url_admin_view.setText(url_admin);
            url_admin_view.setMovementMethod(LinkMovementMethod.getInstance());
            url_admin_view.setVisibility(View.VISIBLE);
            builder.setView(view);
        }

        int positiveButton = args.getInt("7");
        if (positiveButton != 0) {
            builder.setPositiveButton(positiveButton, this);
        }

        int neutralButton = args.getInt("8");
        if (neutralButton != 0) {
            // The neutral label goes on the negative button, so its clicks reach onClick as
            // BUTTON_NEGATIVE and are reported as RESULT_CANCELED.
            builder.setNegativeButton(neutralButton, this);
        }

        return builder.create();
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Bundle args = requireArguments();
        int requestCode = args.getInt("1");
        // A requestCode of zero means no result is sent and a click only dismisses the dialog.
        // Otherwise the intent carries requestItem under extra "1", and any click that is neither
        // positive nor negative sends nothing.
        if (requestCode != 0) {
            Intent data = new Intent();
            data.putExtra("1", args.getInt("2"));
            if (which == DialogInterface.BUTTON_POSITIVE) {
                getTargetFragment().onActivityResult(requestCode, Activity.RESULT_OK, data);
            } else if (which == DialogInterface.BUTTON_NEGATIVE) {
                getTargetFragment().onActivityResult(requestCode, Activity.RESULT_CANCELED, data);
            }
        }
    }

}
