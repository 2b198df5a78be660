/*
 * Handles the close button of a MessageDialog: if the dialog's onceday checkbox is checked, it
 * calls the target fragment's onActivityResult with RESULT_OK (-1), no data, and the key stored
 * under "1" in the dialog arguments as request code; otherwise it does nothing.
 */
package app.reminder;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;

import com.zenvalia.ProfReminder.R;

public final class CheckboxClickListener implements DialogInterface.OnClickListener {
    public final MessageDialog owner;
    public final View view;
    public final Bundle bundle;

    public CheckboxClickListener(MessageDialog owner, View view, Bundle bundle) {
        this.owner = owner;
        this.view = view;
        this.bundle = bundle;
    }

    @Override
    public final void onClick(DialogInterface idk, int byebye) {
        MessageDialog l = owner;
        if (((CheckBox)view.findViewById(R.id.onceday)).isChecked())
            l.getTargetFragment().onActivityResult(bundle.getInt("1"), -1, null);
    }
}
