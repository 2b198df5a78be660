/*
 * Lets the user choose a flash mode from a spinner and stores the choice through the shared
 * MainController. flashOn and selectedMode survive recreation through the saved-instance bundle,
 * and the VibrationPlayer in FlashViewModel outlives the dialog: onCreateDialog makes the dialog
 * its owner and onDetach clears that. A mode change reaches settings.flashMode and repo.update(12,
 * 0) straight from SpinnerSelectionListener, or, while camera permission is missing and the mode
 * is not 6, only once onRequestPermissionsResult reports CAMERA granted. In onStart the neutral
 * button's click goes to ViewClickListener kind 4, and Close stops a running pattern through
 * DialogButtonListener.
 */
package app.reminder;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;

import com.zenvalia.ProfReminder.MyApp;
import com.zenvalia.ProfReminder.R;

import payment.ui.ViewClickListener;
import runnables.UiRunnable;

import java.util.ArrayList;

public class FlashSettingsDialog extends DialogFragment {

	/**
	 * Ten entries: a leading 0 followed by nine 333 ms steps.
	 */
	public static final long[] vibrationPattern = new long[]{0L, 333L, 333L, 333L, 333L, 333L, 333L, 333L, 333L, 333L};
	public ReminderSettings settings;
	public FlashViewModel viewModel;
	public TextView statusText;
	public Spinner flashModes;
	public boolean flashOn = false;

	/**
	 * -1 until onCreateDialog fills it from settings or saved state; after that it holds a value
	 * from modes.
	 */
	public int selectedMode = -1;
	// Created in onCreateDialog()
	public ArrayList modes;
	public final UiRunnable uiRunnable = new UiRunnable(6, this);
	public final Handler handler = new Handler();
	public boolean hasCameraPermission;

	/**
	 * requestCode 0 means nothing is reported on detach; any other value is passed back to the
	 * target fragment's onActivityResult.
	 */
	public static FlashSettingsDialog newInstance(int requestCode) {
		final FlashSettingsDialog fsd = new FlashSettingsDialog();

		Bundle args = new Bundle();
		args.putInt("1", requestCode);
		fsd.setArguments(args);
		fsd.setCancelable(false);
		Dialog d = fsd.getDialog();
		if (d != null) {
			d.setCancelable(false);
		}
		return fsd;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		viewModel = new ViewModelProvider(this).get(FlashViewModel.class);
		// This settings object is the one mode changes write into before repo.update(12, 0) is
		// called.
		settings = viewModel.repo.settings.getValue();
	}

	@Override
	public void onDetach() {
		super.onDetach();
		// Clearing the owner keeps the player, which lives on in the view model, from reporting to
		// a detached dialog.
		flashOn = false;
		if (viewModel.patternPlayer != null) {
			viewModel.patternPlayer.setOwner(null);
		}

		int requestCode = requireArguments().getInt("1");
		// A non-zero code sends RESULT_OK with an empty intent; a target fragment must then be
		// set, or the null from getTargetFragment() throws a NullPointerException.
		if (requestCode != 0) {
			Intent resultIntent = new Intent();
			getTargetFragment().onActivityResult(requestCode, Activity.RESULT_OK, resultIntent);
		}
	}

	@Override
	public void onResume() {
		super.onResume();

		// The flag becomes true when CAMERA is not granted, and updateStatus and
		// SpinnerSelectionListener read it that way: the permission prompt is shown and the direct
		// save is held back.
		if (ContextCompat.checkSelfPermission(MyApp.appContext, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
			hasCameraPermission = true;
		}
		else {
			hasCameraPermission = false;
		}

		// While a pattern runs, missing permission and any mode but 6 stop it and unlock the
		// spinner.
		if (flashOn && hasCameraPermission) {
			if (selectedMode != 6) {
				flashOn = false;
				viewModel.patternPlayer.setOwner(null);
				// Stop the running pattern
				VibrationPlayer player = viewModel.patternPlayer;
				// Locking the player matches its synchronized start(), so a new thread can't be
				// swapped in while this one is interrupted and joined.
				synchronized (player) {
					if (player.thread != null) {
						player.thread.interrupt();
						try {
							player.thread.join();
						}
						catch (InterruptedException e) {
							e.printStackTrace();
						}
						player.thread = null;
					}
				}
				flashModes.setEnabled(true);
			}
		}
		updateStatus();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, final String[] permissions, final int[] grantResults) {
		switch (requestCode) {
			case 1:
				// Only a granted CAMERA entry saves the mode, and only if it differs from
				// flashMode; a denial leaves settings and status unchanged.
				for (int i = 0; i < permissions.length; i++) {
					if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
						if (Manifest.permission.CAMERA.equals(permissions[i])) {
							if (settings.flashMode != selectedMode) {
								settings.flashMode = selectedMode;
								viewModel.repo.update(12, 0);
							}
							updateStatus();
						}
					}
				}
				break;
		}
	}

	@Override
	public void onSaveInstanceState(Bundle out) {
		super.onSaveInstanceState(out);
		// Read back under the same keys in onCreateDialog.
		out.putBoolean("D1", flashOn);
		out.putInt("D2", selectedMode);
	}

	/*
	 * PUBLIC METHODS
	 */

	@Override
	public void onStart() {
		super.onStart();
		AlertDialog dlg = (AlertDialog) getDialog();
		if (dlg != null) {
			TextView b3 = dlg.getButton(DialogInterface.BUTTON_NEUTRAL);
			// A listener set on the button view replaces AlertDialog's own handling, so the
			// neutral button no longer dismisses the dialog and the DismissClickListener passed to
			// the builder is not reached.
			b3.setOnClickListener(new ViewClickListener(4, this));
		}
	}

	@Override
	public Dialog onCreateDialog(final Bundle savedInstanceState) {
		// First creation starts with the flash off and the stored mode; after recreation both come
		// from the saved bundle.
		if (savedInstanceState == null) {
			flashOn = false;
			selectedMode = settings.flashMode;
		}
		else {
			flashOn = savedInstanceState.getBoolean("D1");
			selectedMode = savedInstanceState.getInt("D2");
		}
		LayoutInflater inflater = getActivity().getLayoutInflater();
		View body = inflater.inflate(R.layout.dialog_flash_settings, null);

		// Order of values affects Spinner content
		ArrayList advModes = new ArrayList<>(8);
		// Spinner position i maps to modes.get(i), so position 4 is mode 6; modes 4 and 5 are not
		// offered.
		advModes.add(0);
		advModes.add(1);
		advModes.add(2);
		advModes.add(3);
		advModes.add(6);
		advModes.add(7);
		modes = advModes;

		String[] advModeNames = new String[modes.size()];
		String mode_led = getString(R.string.flash_mode_method);
		for (int i = 0; i < modes.size(); i++) {
			int m = (Integer) modes.get(i);
			// Modes 0 and 6 use the camera label, 6 with a version suffix; others use the method
			// label plus the number, so mode 3 shows that label and " 3".
			switch (m) {
				case 0 -> advModeNames[i] = getString(R.string.flash_mode_camera);
				case 6 -> advModeNames[i] = getString(R.string.flash_mode_camera) + " (Android 6+)";
				default -> advModeNames[i] = String.format("%s %d", mode_led, modes.get(i));
			}
		}
		// This local adapter shadows the modes field, so the lines below use this.modes for the
		// list.
		ArrayAdapter modes = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, advModeNames);
		modes.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		flashModes = body.findViewById(R.id.flash_selector);
		flashModes.setAdapter(modes);
		flashModes.setPromptId(R.string.flash_mode_prompt);
		// The selector is locked while a pattern runs, so the mode can't change mid-play.
		flashModes.setEnabled(!flashOn);
		// indexOf compares boxed Integers; a stored mode not in the list, such as 4 or -1, leaves
		// the spinner on its first entry.
		int index = this.modes.indexOf(selectedMode);
		if (index >= 0) {
			flashModes.setSelection(index);
		}
		flashModes.setOnItemSelectedListener(new SpinnerSelectionListener(0, this));

		statusText = body.findViewById(R.id.flash_status);

		// Let a running player report to this dialog
		VibrationPlayer vp = viewModel.patternPlayer;
		if (vp != null) {
			vp.setOwner(this);
		}

		EditDialogBuilder builder = new EditDialogBuilder(getActivity());
		builder.setIconResource(R.drawable.ic_info);
		builder.setTitle(R.string.flash_title);
		builder.setView(body);
		builder.setNeutralButton(R.string.button_try, new DismissClickListener());
		// Close goes to DialogButtonListener kind 0, which stops a running pattern first.
		builder.setNegativeButton(R.string.button_close, new DialogButtonListener(this, 0));

		return builder.create();
	}

	public void updateStatus() {
		// True means permission is missing (see onResume) and the mode needs the camera, so the
		// text names the camera permission group and the button offers to grant it.
		boolean shouldRequestPermission = hasCameraPermission && selectedMode != 6;
		if (shouldRequestPermission) {
			String permissionGroupName = SettingsHelper.getPermissionGroupLabel(Manifest.permission.CAMERA, "Camera");
			statusText.setText(getString(R.string.permission_needed, permissionGroupName));
		}
		else {
			statusText.setText(R.string.flash_available);
		}
		AlertDialog dlg = (AlertDialog) getDialog();
		if (dlg != null) {
			TextView flash = dlg.getButton(DialogInterface.BUTTON_NEUTRAL);
			// While a pattern runs the button reads Stop, whatever the permission state.
			if (flashOn) {
				flash.setText(R.string.flash_stop);
			}
			else {
				flash.setText(shouldRequestPermission ? R.string.grant_permission : R.string.button_try);
			}
		}
	}
}
