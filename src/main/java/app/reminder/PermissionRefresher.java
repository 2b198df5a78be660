package app.reminder;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.MutableLiveData;

import com.zenvalia.ProfReminder.MyApp;

/**
 * Holds a PermissionHelper snapshot. Only type 0 makes onActive() run a check; type 1 is a plain
 * live value.
 */
public class PermissionRefresher extends MutableLiveData<Object> {
	public final int type;

	public PermissionRefresher(int type) {
		super();
		this.type = type;
	}

	@Override
	public void onActive() {
		switch (type) {
			case 0:
				checkPermissions();
				break;
		}
	}

	// ================================================================================
	// methods
	// ================================================================================
	public void checkPermissions() {
		PermissionHelper value = new PermissionHelper();
		boolean supportNotification = NotificationManagerCompat.getEnabledListenerPackages(MyApp.appContext).contains("com.zenvalia.ProfReminder");
		value.phoneShown = value.contactsShown = value.notificationsShown = supportNotification;
		value.phoneGranted = ContextCompat.checkSelfPermission(MyApp.appContext, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED;
		value.contactsGranted = ContextCompat.checkSelfPermission(MyApp.appContext, Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED;
		value.notificationAccessGranted = supportNotification;

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			ContextCompat.checkSelfPermission(MyApp.appContext, Manifest.permission.POST_NOTIFICATIONS);
		}

		// Publishes only when the new snapshot differs from the one getValue() returns, so an
		// unchanged state is not passed to the observers again.
		if (getValue() != null && getValue().equals(value)) return;
		setValue(value);
	}
}
