/*
 * Handles a button click for several dialogs, picking the behaviour from kind and reading owner
 * and arg with casts that must match that kind. Kinds 2 and 3 build a result Intent and pass it to
 * the owner's target fragment through onActivityResult. Kind 4 reports an exit choice to the main
 * activity, and any other kind changes the app list screen when its checkbox is ticked.
 */
package ui.dialog;

import app.reminder.AppListDialogFragment;
import app.reminder.ColorPickerDialog;
import app.reminder.IconChoiceDialog;
import app.reminder.ListItem;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;

import com.chiralcode.colorpicker.ColorPicker;
import com.zenvalia.ProfReminder.Activity_AppList;
import com.zenvalia.ProfReminder.Activity_Main;
import com.zenvalia.ProfReminder.R;

import reminder.ExitDialog;

public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final Object arg;
    public final Object owner;
    public final int kind;

    public DialogClickListener(Object owner, int kind, Object arg) {
        this.kind = kind;
        this.owner = owner;
        this.arg = arg;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        int choice;

        switch (this.kind) {
            case 2:
                ColorPickerDialog colorDialog = (ColorPickerDialog) this.owner;
                Intent colorResult = new Intent();

                // The chosen color goes under extra "1", while the request code comes from the
                // dialog's argument "1".
                colorResult.putExtra("1", ((ColorPicker) this.arg).getColor());
                colorDialog.putPosition(colorResult);

                colorDialog.getTargetFragment().onActivityResult(colorDialog.requireArguments().getInt("1"), Activity.RESULT_OK, colorResult);


                break;
            case 3:
                IconChoiceDialog iconDialog = (IconChoiceDialog) this.owner;
                Intent iconResult = new Intent();

                iconResult.putExtra("1", iconDialog.requireArguments().getInt("1"));
                int icon_value = 0;
                // which is checked against the item array bounds, so a negative button code or an
                // index past the end sends 0 instead of throwing.
                if (which >= 0 && which < ((ListItem[]) this.arg).length) {

                    icon_value = ((ListItem[]) this.arg)[which].value;
                }
                iconResult.putExtra("2", icon_value);
                // Here the request code is read from argument "0", and argument "1" is echoed back
                // under extra "1".
                iconDialog.getTargetFragment().onActivityResult(iconDialog.requireArguments().getInt("0"), Activity.RESULT_OK, iconResult);


                break;
            case 4:
                ExitDialog choiceDialog = (ExitDialog) this.owner;

                // arg is the dialog's content view, so the checkbox is looked up inside it.
                CheckBox checkBox = ((View) this.arg).findViewById(R.id.checkboxView);

                Activity_Main listener = choiceDialog.listener;
                if (checkBox.isChecked()) {
                    choice = 3;
                } else {
                    choice = 2;
                }

                listener.finishWithChoice(choice);


                break;
            default:
                AppListDialogFragment appListDialog = (AppListDialogFragment) this.owner;
                // Nothing happens when the checkbox is unticked; otherwise the tab resets to 0,
                // the tab adapter is disabled, the view model gets update(17) and the bottom bar
                // and confirm button are hidden.
                if (((CheckBox) ((View) this.arg).findViewById(R.id.checkboxView)).isChecked()) {
                    Activity_AppList activity = (Activity_AppList) appListDialog.listener;
                    activity.currentTab = 0;

                    activity.tabAdapter.enabled = false;

                    activity.viewModel.update(17);

                    activity.bottomBar.setVisibility(View.GONE);
                    activity.confirmButton.setVisibility(View.GONE);
                }


                break;
        }
    }
}
