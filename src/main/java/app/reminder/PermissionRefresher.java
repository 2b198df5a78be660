package app.reminder;

import android.Manifest;
import android.os.Build;

import com.zenvalia.ProfReminder.MyApp;

/**
 * Holds a PermissionHelper snapshot. Only type 0 makes f() run a check, so the constructor taking
 * a target (type 1) leaves f() doing nothing.
 */
public class PermissionRefresher extends androidx.lifecycle.E_2 {
	public final int type;

	public PermissionRefresher(ru.rustore.sdk.billingclient.u.c_2.a_2 target) {
		super(target);
		this.type = 1;
	}

	public PermissionRefresher(int type) {
		super();
		this.type = type;
	}

	@Override
	public void f() {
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
		boolean supportNotification = E.G_2.a(MyApp.appContext).contains("com.example.ProfReminder");
		value.phoneShown = value.contactsShown = value.notificationsShown = supportNotification;
		value.phoneDenied = G6.m_2.k(MyApp.appContext, Manifest.permission.READ_PHONE_STATE) == 0;
		value.contactsDenied = G6.m_2.k(MyApp.appContext, Manifest.permission.READ_CONTACTS) == 0;
		value.notificationsDenied = supportNotification;

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			G6.m_2.k(MyApp.appContext, Manifest.permission.POST_NOTIFICATIONS);
		}

		// Publishes only when the new snapshot differs from the one d() returns, so an unchanged
		// state is not passed to g again.
		if (d() != null && d().equals(value)) return;
		g(value);
	}

	@Override
	public void i(Object value) {
		boolean mIdleListener;
		// f is swapped under lock a. Only a caller that finds f equal to k before the swap posts
		// j, so several calls before that post lead to a single post.
		synchronized (a) {
			mIdleListener = f == k;
			f = value;
		}
		if (!mIdleListener) return;
		o.a_2.N().O(j);
	}
}
