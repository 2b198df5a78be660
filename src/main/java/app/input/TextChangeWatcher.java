/*
 * Each edit works out whether the text is non-empty, stores that on the owning fragment's hasText
 * field and applies it to the positive button; the other two callbacks do nothing.
 */
package app.input;

import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextWatcher;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import app.reminder.EditTextDialog;
import app.reminder.EditTextDialog2;

/**
 * Enables OK of a text dialog only while its text is not empty. Kind 1 watches an EditTextDialog,
 * any other kind an EditTextDialog2.
 */
public final class TextChangeWatcher implements TextWatcher {
    /**
     * The dialog must be an EditTextDialog when kind is 1 and an EditTextDialog2 otherwise, or the
     * cast in afterTextChanged throws ClassCastException.
     */
    public final int kind;
    public final DialogFragment dialog;

    public TextChangeWatcher(int kind, DialogFragment dialog) {
        this.kind = kind;
        this.dialog = dialog;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        boolean hasText = s.length() > 0;
        if (kind == 1) ((EditTextDialog) dialog).hasText = hasText;
        else ((EditTextDialog2) dialog).hasText = hasText;
        // Before the dialog exists or after it is gone, getDialog is null, so only the flag
        // changes.
        AlertDialog shown = (AlertDialog) dialog.getDialog();
        if (shown != null) shown.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(hasText);
    }
}
