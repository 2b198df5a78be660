package app.reminder;

import android.view.View;
import android.widget.AdapterView;

import androidx.appcompat.widget.SearchView;

/**
 * type picks the owner: 0 the flash settings dialog, 1 a SearchHost, anything else a SearchView.
 * Kinds 1 and 2 are AppCompat internals; their code stands in SignalLibraryLines, out of the build.
 */
public final class SpinnerSelectionListener implements AdapterView.OnItemSelectedListener {

	public final int type;
	public final Object owner;

	public SpinnerSelectionListener(int type, Object owner) {
		this.type = type;
		this.owner = owner;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		switch (type) {
			case 0:
				FlashSettingsDialog fsd = (FlashSettingsDialog) owner;
				fsd.selectedMode = (Integer) fsd.modes.get(position);

				// Saved at once when hasCameraPermission is false or the mode is 6. Otherwise it
				// is saved in onRequestPermissionsResult.
				if (!fsd.hasCameraPermission || fsd.selectedMode == 6) {
					fsd.settings.flashMode = fsd.selectedMode;
					fsd.viewModel.repo.update(12, 0);
				}
				fsd.updateStatus();
				break;
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
		switch (type) {
			case 0:
			case 1:
			default:
		}
	}
}
