package app.reminder;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.zenvalia.ProfReminder.R;

/**
 * Drawer choice "export or import settings": the user picks the file, and the host
 * (Activity_Main) exports to it (1) or asks to import from it (2).
 */
public class FilePickerDialog extends DialogFragment implements DialogInterface.OnClickListener {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        String[] choices = {getString(R.string.settings_export), getString(R.string.settings_import)};
        // A single-choice list keeps the dialog open until the file is picked.
        return new AlertDialog.Builder(requireActivity())
                .setIcon(R.drawable.ic_backup)
                .setTitle(R.string.menu_backup)
                .setSingleChoiceItems(choices, -1, this)
                .create();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(which == 0 ? Intent.ACTION_CREATE_DOCUMENT : Intent.ACTION_OPEN_DOCUMENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("*/*");
        intent.putExtra(Intent.EXTRA_TITLE, "ProfReminder.settings");
        startActivityForResult(intent, which + 1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        PickerHost host = (PickerHost) requireActivity();
        dismiss();
        if ((resultCode == Activity.RESULT_OK) && (data != null))
            host.showTransferResult(requestCode, data.getData(), null);
    }
}
