/*
 * Keeps the MainController, the pattern player and the flash controller alive across dialog
 * recreation.
 */
package app.reminder;

import androidx.lifecycle.ViewModel;

import data.MainController;

public class FlashViewModel extends ViewModel {

	public final MainController repo = MainController.getInstance();
	public VibrationPlayer patternPlayer;
	public FlashController flashController;

}
