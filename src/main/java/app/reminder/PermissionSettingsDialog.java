/*
 * Builds a confirmation dialog whose message names the refused permission from argument "0"; the
 * positive button starts the system details screen for the package named in the uri, and Cancel
 * only dismisses.
 */
package app.reminder;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;

import androidx.fragment.app.DialogFragment;

import com.zenvalia.ProfReminder.R;

/** Shown when a permission was refused for good: argument "0" names it; OK opens the app's settings page. */
public class PermissionSettingsDialog extends DialogFragment implements DialogInterface.OnClickListener {
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        EditDialogBuilder builder = new EditDialogBuilder(requireActivity());
        builder.setMessage(getString(R.string.permission_settings_text, requireArguments().getString("0")));
        builder.setPositiveButton(R.string.open_settings, this);
        builder.setNegativeButton(R.string.button_cancel, null);
        return builder.create();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The package name is written into the uri literally, so it has to match the app's own
        // package for its settings page to open.
        startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:com.zenvalia.ProfReminder")));
    }
}
