/*
 * Handles a click according to the handler code fixed at construction and casts target to the
 * screen that owns that branch. 3 shows the selected apps in an AppListDialogFragment. 4 toggles
 * flash playback in a FlashSettingsDialog, either stopping the player thread or opening a
 * controller and starting playback. 5 reports OK to a MessageDialog's target fragment. 6 opens the
 * notification listener settings. 7 expands or collapses a help dialog's details. 8 moves a press
 * recorder to its next state. The switch has no default, so any other code does nothing.
 */
package payment.ui;

import app.reminder.AppListDialogFragment;
import app.reminder.ConfirmDialogFragment;
import app.reminder.FlashController;
import app.reminder.FlashSettingsDialog;
import app.reminder.FlashViewModel;
import app.reminder.HelpDialogFragment;
import app.reminder.MessageDialog;
import app.reminder.PressRecorderDialog;
import app.reminder.ReminderSettings;
import app.reminder.VibrationPlayer;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvalia.ProfReminder.Activity_AppList;
import com.zenvalia.ProfReminder.MyApp;
import com.zenvalia.ProfReminder.R;
import com.zenvalia.ProfReminder.Service_Notification;
import com.zenvalia.ProfReminder.View_PressRecorder;

import java.util.ArrayList;

/**
 * Shared click listener of the app's dialogs. Handlers 3 to 8 select a branch.
 */
public final class ViewClickListener implements View.OnClickListener {

    /**
     * Cast in onClick to the type that the handler code expects; a target that does not match its
     * code throws ClassCastException.
     */
    public final Object target;
    public final int handler;

    public ViewClickListener(int handler, Object obj) {

        this.handler = handler;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {

        switch (this.handler) {
            case 3: {
                Activity_AppList activity_AppList = (Activity_AppList) this.target;
                ArrayList selectedApps = activity_AppList.selectedApps;

                // Copied into an array because putStringArray takes one, so every element of
                // selectedApps must be a String.
                String[] appList = new String[selectedApps.size()];
                for ( int i2 = 0; i2 < selectedApps.size(); i2++ ) {
                    appList[i2] = (String) selectedApps.get( i2 );
                }

                AppListDialogFragment appListDialogFragment = new AppListDialogFragment();

                Bundle bundle = new Bundle();
                // Key "1" is also used as the fragment tag below, and AppListDialogFragment must
                // read its list from this key.
                bundle.putStringArray( "1", appList );
                appListDialogFragment.setArguments( bundle );

                appListDialogFragment.show( activity_AppList.getSupportFragmentManager(), "1" );
                return;
            }
            case 4: {
                FlashSettingsDialog flashSettingsDialog = (FlashSettingsDialog) this.target;

                // flashOn true means playback is running, so this click stops it.
                if ( flashSettingsDialog.flashOn ) {
                    flashSettingsDialog.flashOn = false;

                    // flashOn is set to true only in the branch below that also makes sure
                    // patternPlayer exists, so patternPlayer is non-null here.
                    flashSettingsDialog.viewModel.patternPlayer.setOwner(null);

                    // stop the playback thread and wait for it to end
                    VibrationPlayer player = flashSettingsDialog.viewModel.patternPlayer;
                    // Holding the player's lock makes the check, interrupt, join and clear of
                    // thread happen as one step.
                    synchronized ( player ) {
                        if ( player.thread != null ) {
                            player.thread.interrupt();
                            try {
                                // join blocks the UI thread until the playback thread ends; if
                                // this wait is interrupted, the stack trace is printed and the
                                // field is still cleared.
                                player.thread.join();
                            } catch ( InterruptedException e ) {
                                e.printStackTrace();
                            }
                            player.thread = null;
                        }
                    }

                    // Mode choice is disabled while flashing, so it is re-enabled only after
                    // playback has stopped.
                    flashSettingsDialog.flashModes.setEnabled(true);
                    flashSettingsDialog.updateStatus();

                } else {

                    int mode = flashSettingsDialog.selectedMode;

                    // Mode 6 always goes straight to the flash branch; any other mode goes there
                    // only when hasCameraPermission is false.
                    if ( mode != 6 && flashSettingsDialog.hasCameraPermission ) {
                        // When a rationale should be shown, the app's details settings page opens
                        // instead of a new permission prompt.
                        if ( flashSettingsDialog.shouldShowRequestPermissionRationale( Manifest.permission.CAMERA ) ) {
                            // open the app's details page in system settings

                            Intent i = new Intent( Settings.ACTION_APPLICATION_DETAILS_SETTINGS );
                            i.addCategory( Intent.CATEGORY_DEFAULT );
                            i.setData( Uri.parse("package:com.zenvalia.ProfReminder") );
                            i.addFlags( Intent.FLAG_ACTIVITY_NEW_TASK );
                            i.addFlags( Intent.FLAG_ACTIVITY_NO_HISTORY );
                            i.addFlags( Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS );
                            flashSettingsDialog.startActivity( i, null );

                        } else {
                            // request camera permission
                            flashSettingsDialog.requestPermissions( new String[]{ Manifest.permission.CAMERA }, 1 );
                        }
                    } else {

                        FlashController controller = flashSettingsDialog.viewModel.flashController;

                        // The existing controller is reused only when its kind equals the chosen
                        // mode and its level equals the saved flashIndex; otherwise a new one
                        // replaces it.
                        if ( controller == null || ( controller.kind != mode ) || controller.level != flashSettingsDialog.settings.flashIndex ) {
                            FlashController createdController = FlashController.create(
                                    MyApp.appContext,
                                    mode,
                                    flashSettingsDialog.settings.flashIndex
                            );
                            flashSettingsDialog.viewModel.flashController = createdController;
                        }

                        FlashController c = flashSettingsDialog.viewModel.flashController;
                        // A null controller from create, or open() returning false, shows the
                        // toast and leaves flashOn false.
                        if ( c!= null && c.open() ) {
                            flashSettingsDialog.flashOn = true;

                            ReminderSettings reminderSettings = flashSettingsDialog.settings;
                            // notifyAlt (the flash warning) is cleared and saved as save(11, 0) only on the first
                            // successful open.
                            if ( reminderSettings.flashWarning ) {
                                reminderSettings.flashWarning = false;
                                flashSettingsDialog.viewModel.repo.update(11, 0);
                            }

                            // Locks the mode list while flashing; the stop branch above unlocks
                            // it.
                            flashSettingsDialog.flashModes.setEnabled(false);

                            FlashViewModel vm = flashSettingsDialog.viewModel;

                            // The player is created once and reused on later toggles.
                            if ( vm.patternPlayer == null ) {
                                vm.patternPlayer = new VibrationPlayer();
                            }

                            flashSettingsDialog.viewModel.patternPlayer.setOwner( flashSettingsDialog );

                            flashSettingsDialog.viewModel.patternPlayer.start(
                                    flashSettingsDialog.viewModel.flashController,
                                    true,
                                    FlashSettingsDialog.vibrationPattern
                            );
                        } else {
                            Toast.makeText(
                                    flashSettingsDialog.requireContext(),
                                    "Can't open flash",
                                    Toast.LENGTH_LONG
                            ).show();
                        }
                        // The status is refreshed after both a successful open and a failed one.
                        flashSettingsDialog.updateStatus();
                    }
                }
                return;
            }
            case 5: {
                MessageDialog messageDialog = (MessageDialog) this.target;
                // getTargetFragment must be set. The request code is read from argument "5", and
                // no data intent is sent.
                messageDialog.getTargetFragment().onActivityResult( messageDialog.requireArguments().getInt("5"), Activity.RESULT_OK, null );
                return;
            }
            case 6: {
                ConfirmDialogFragment confirmDialogFragment = (ConfirmDialogFragment) this.target;

                Intent i;
                // On API 30 and later the detail page for this app's listener component opens,
                // with the component passed as a flattened string; older versions open the general
                // listener list.
                if ( Build.VERSION.SDK_INT >= 30 ) {
                    i = new Intent( Settings.ACTION_NOTIFICATION_LISTENER_DETAIL_SETTINGS );
                    ComponentName component = new ComponentName(
                            "com.zenvalia.ProfReminder",
                            Service_Notification.class.getName()
                    );
                    i.putExtra(
                            Settings.EXTRA_NOTIFICATION_LISTENER_COMPONENT_NAME,
                            component.flattenToString()
                    );
                } else {
                    i = new Intent( Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS );
                }

                i.addFlags( Intent.FLAG_ACTIVITY_NO_HISTORY );
                i.addFlags( Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS );

                // Request code 1 is what the fragment's result handler receives for this settings
                // screen.
                confirmDialogFragment.startActivityForResult( i, 1, null );
                return;
            }
            case 7: {
                HelpDialogFragment dialogFragment = (HelpDialogFragment) this.target;

                Dialog dialog = dialogFragment.getDialog();
                // When the fragment has no dialog, the click changes nothing.
                if ( dialog != null ) {
                        TextView tv = (TextView) dialog.findViewById(R.id.tvTitle);
                        View details = dialog.findViewById( R.id.details);

                        // Only GONE counts as collapsed, so a VISIBLE or INVISIBLE details view is
                        // collapsed by this click.
                        boolean expand = ( details.getVisibility() == View.GONE );

                        // The title icon gets the same expand flag, so it matches the new
                        // visibility.
                        HelpDialogFragment.applyIcon( tv, expand );
                        details.setVisibility( expand ? View.VISIBLE : View.GONE );
                }
                return;
            }
            case 8: {
                PressRecorderDialog pressRecorderDialog = (PressRecorderDialog) this.target;

                View_PressRecorder pressRecorder = pressRecorderDialog.pressRecorder;
                // State 0 starts a recording, while 1 cancels and 2 finishes after the state is
                // reset to 0; any other state ignores the click.
                switch ( pressRecorder.state ) {
                    case 0:
                        pressRecorder.startRecording();
                        pressRecorder.feedback.onStart();
                        return;
                    case 1:
                        // The state is reset before cancel runs, so the recorder is already idle
                        // during that call.
                        pressRecorder.state = 0;
                        pressRecorder.cancel();
                        return;
                    case 2:
                        pressRecorder.state = 0;
                        pressRecorder.finishRecording();
                        return;
                    default:
                        return;
                }
            }
        }
    }
}
