package app.reminder.ui;

import app.reminder.NotificationSettings;

/**
 * The row of one profile in the profile list.
 */
public final class SuccessPaymentDefault extends PrefBase {
    public final NotificationSettings profile;

    public SuccessPaymentDefault(NotificationSettings profile) {
        this.profile = profile;
        this.title = profile.name;
        this.type = 11;
    }
}
