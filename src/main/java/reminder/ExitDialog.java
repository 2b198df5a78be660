/*
 * Shows a dialog built from the rate layout with a title, a message and two buttons, and reports
 * the choice to the Activity_Main captured in onAttach. This fragment handles the positive button
 * itself and always reports choice 1. The negative button is handled by a DialogClickListener of
 * kind 4, which is given the inflated view so it can read the checkbox.
 */
package reminder;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.DialogFragment;

import app.reminder.EditDialogBuilder;
import ui.dialog.DialogClickListener;

import com.zenvalia.ProfReminder.Activity_Main;
import com.zenvalia.ProfReminder.R;

/**
 * Asked when leaving the main screen: rate the app (choice 1), or leave and ask again later (2) or
 * never (3, checkbox). Every choice ends in Activity_Main.finishWithChoice.
 */
public class ExitDialog extends DialogFragment implements DialogInterface.OnClickListener {
    public Activity_Main listener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the fragment is attached to any other activity, so
        // the dialog may only be shown from Activity_Main.
        listener = (Activity_Main) context;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = requireActivity().getLayoutInflater().inflate(R.layout.dialog_rate, null);
        EditDialogBuilder builder = new EditDialogBuilder(requireActivity());
        builder.setTitle(R.string.rate_title);
        builder.setMessage(R.string.rate_message);
        builder.setView(view);
        builder.setPositiveButton(R.string.rate_now, this);
        builder.setNegativeButton(R.string.rate_exit, new DialogClickListener(this, 4, view));
        return builder.create();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        listener.finishWithChoice(1);
    }
}
