/*
 * Holds a PermissionRefresher built with 1, an assignable PlayBillingHandler and a position;
 * construction first calls MainController.getInstance().
 */
package app.reminder;

import androidx.lifecycle.ViewModel;

import data.MainController;

public class AppViewModel extends ViewModel {

	public final PermissionRefresher profiles;
	public PlayBillingHandler repository;
	public int position;

	public AppViewModel() {
		MainController.getInstance();
		profiles = new PermissionRefresher(1);
	}
}
