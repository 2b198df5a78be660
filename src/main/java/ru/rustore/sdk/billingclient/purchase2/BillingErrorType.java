/*
 * Lists six billing error kinds, each tied to string resource ids for a dialog title, a message, a
 * main action button and an optional secondary button. The constructor turns a flags argument into
 * the two button ids, so readers such as ErrorDialogState get ready-made fields and never see the
 * flags. The declaration order matters, because ErrorDialogActionHandler switches on ordinals.
 */
package ru.rustore.sdk.billingclient.purchase2;

import ru.rustore.sdk.billingclient.R;

public enum BillingErrorType {
    /**
     * The first three constants pass 4, so their action title is the OK button and they keep their
     * download, update or auth button as secondary id. Their ordinals 0, 1 and 2 pick the branch
     * in ErrorDialogActionHandler, so reordering them changes which action runs.
     */
    NOT_INSTALLED(R.string.ru_store_billing_client_not_installed_error_title, R.string.ru_store_billing_client_not_installed_error_message, R.string.ru_store_billing_client_download_rustore_action_button, 4),
    OUTDATED(R.string.ru_store_billing_client_outdated_error_title, R.string.ru_store_billing_client_outdated_error_message, R.string.ru_store_billing_client_update_rustore_action_button, 4),
    USER_UNAUTHORIZED(R.string.ru_store_billing_client_unauthorized_error_title, R.string.ru_store_billing_client_unauthorized_error_message, R.string.ru_store_billing_client_auth_rustore_action_button, 4),
    /**
     * The last three pass 8 with a null secondary id, which gives the close button as action title
     * and no secondary button. All three reuse the banned title resource.
     */
    USER_BANNED(R.string.ru_store_billing_client_banned_error_title, R.string.ru_store_billing_client_banned_error_message, null, 8),
    APPLICATION_BANNED(R.string.ru_store_billing_client_banned_error_title, R.string.ru_store_billing_client_banned_application_error_message, null, 8),
    ERROR(R.string.ru_store_billing_client_banned_error_title, R.string.ru_store_billing_client_error_message, null, 8);

    public static final Companion Companion = new Companion();
    public final Integer actionTitleResId;
    public final Integer secondaryResId;
    public final int messageResId;
    public final int titleResId;

    BillingErrorType(int titleResId, int messageResId, Integer secondaryResId, int defaults) {
        Integer closeResId = R.string.ru_store_billing_client_close_action_button;
        // Bit 4 picks the default action title, bit 8 drops the secondary title
        Integer actionTitle = (defaults & 4) != 0 ? Integer.valueOf(R.string.ru_store_billing_client_ok_action_button) : closeResId;
        // For defaults 4, 4 & 8 is 0, so the passed secondary id is kept. For 8 the field becomes
        // null whatever was passed.
        Integer secondary = (defaults & 8) != 0 ? null : secondaryResId;
        this.titleResId = titleResId;
        this.messageResId = messageResId;
        this.actionTitleResId = actionTitle;
        this.secondaryResId = secondary;
    }

    public static final class Companion {
    }
}
