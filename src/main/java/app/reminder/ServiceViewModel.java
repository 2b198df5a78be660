/*
 * Holds the shared MainController, a PermissionRefresher built with 1 and an assignable
 * PurchaseManager.
 */
package app.reminder;

import androidx.lifecycle.ViewModel;

import data.MainController;

public class ServiceViewModel extends ViewModel {

    public final MainController repo;
    public final PermissionRefresher profiles;
    public PurchaseManager purchaseManager;

    public ServiceViewModel() {
        repo = MainController.getInstance();
        profiles = new PermissionRefresher(1);
    }
}
