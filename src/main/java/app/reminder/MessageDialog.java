/*
 * Shows a non-cancelable warning dialog whose text, optional title, link line and neutral button
 * come from its arguments. newInstance stores the message and a key. onCreateDialog inflates the
 * layout and wires the close button to CheckboxClickListener, which reads the onceday checkbox
 * from that same view. onStart then gives the neutral button, if present, a ViewClickListener.
 */
package app.reminder;

import android.app.Dialog;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.zenvalia.ProfReminder.R;

import payment.ui.ViewClickListener;

public class MessageDialog extends DialogFragment {
    public MessageDialog() {}

    public static MessageDialog newInstance(String text, int key) {
        MessageDialog dialog = new MessageDialog();

        Bundle args = new Bundle();
        // Key "1" is both the request code sent back on close and the switch for the checkbox: 0
        // hides it.
        args.putInt("1", key);
        args.putCharSequence("2", text);
        args.putInt("4", 0);  // link label resource
        args.putString("3", null);  // title
        args.putInt("5", 0);
        args.putString("6", null);  // neutral button text
        dialog.setArguments(args);

        // Both the fragment and, if it is already built, its dialog are made non-cancelable, so
        // back presses and outside taps do not close it.
        dialog.setCancelable(false);
        Dialog v = dialog.getDialog();
        if (v != null)
            v.setCancelable(false);

        return dialog;
    }

    @Override
    public final void onStart() {
        super.onStart();
        final AlertDialog dialog = (AlertDialog)this.getDialog();
        if (dialog != null) {
            // A listener set on the button view replaces AlertDialog's own click handling, so the
            // neutral button does not dismiss by itself; the button only exists once the dialog is
            // shown, hence onStart.
            View button = dialog.getButton(Dialog.BUTTON_NEUTRAL);
            if (button != null)
                button.setOnClickListener(new ViewClickListener(5, this));
        }
    }

    @Override
    public final Dialog onCreateDialog(Bundle saved) {
        Bundle args = this.requireArguments();
        EditDialogBuilder b = new EditDialogBuilder(requireActivity());
        b.setTitle(R.string.message_attention);
        b.setIcon(R.drawable.color_warn);

        View view = requireActivity().getLayoutInflater().inflate(R.layout.dialog_test_start, null);

        TextView text = (TextView)view.findViewById(R.id.__prf_notification);

        String title = args.getString("3");
        if (title != null) {
            TextView titleView = (TextView)view.findViewById(R.id.text_first_run_title);
            titleView.setText(title);
            titleView.setVisibility(View.VISIBLE);
        }

        CharSequence message = args.getCharSequence("2");
        boolean html = message != null;
        if (html) {
            String wtf = message.toString();
            // Only text containing "<ul><li>" is parsed as HTML with image support; any other
            // text, including other markup, is shown as is.
            if (wtf.contains("<ul><li>")) {
                Spanned stuff = SettingsHelper.fromHtmlCompat(wtf, new HtmlImageGetter());
                text.setText(stuff);
            } else
                text.setText(message);
        }

        int override = args.getInt("4");
        if (override != 0) {
            // Argument "4" is a string resource appended to the link prefix; Linkify then makes
            // any web address in it clickable.
            String label = getString(R.string.__app_lnk) + " " + getString(override);
            SpannableString link = new SpannableString(label);
            Linkify.addLinks(link, Linkify.WEB_URLS);
            text = (TextView)view.findViewById(R.id.link_master_app);
            text.setText(link);
            text.setMovementMethod(LinkMovementMethod.getInstance());
            text.setVisibility(View.VISIBLE);
        }

        if (args.getInt("1") == 0)
            view.findViewById(R.id.onceday).setVisibility(View.GONE);

        b.setView(view);
        // The listener gets the inflated view so it can read the checkbox when the dialog closes.
        b.setPositiveButton(R.string.btn_close, new CheckboxClickListener(this, view, args));

        String neutral = args.getString("6");
        if (neutral != null) {
            DismissClickListener interceptor = new DismissClickListener();
            b.setNeutralButton(neutral, interceptor);
        }

        return b.create();
    }
}
