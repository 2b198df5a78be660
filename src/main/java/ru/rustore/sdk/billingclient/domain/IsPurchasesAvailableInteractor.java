/*
 * Holds the pay token provider, user profile provider, Android context and deeplink string passed
 * to its constructor, each in a public final field. It defines no behaviour of its own, so other
 * code reads these fields directly.
 */
package ru.rustore.sdk.billingclient.domain;

import android.content.Context;

import runtime.Checks;

import ru.rustore.sdk.billingclient.data.PayTokenProvider;
import ru.rustore.sdk.core.user.UserProfileProvider;

public final class IsPurchasesAvailableInteractor {

    public final PayTokenProvider payTokenProvider;

    public final UserProfileProvider userProfileProvider;

    public final Context context;

    public final String deeplink;

    public IsPurchasesAvailableInteractor(
            PayTokenProvider payTokenProvider,
            UserProfileProvider userProfileProvider,
            Context context,
            String deeplink
    ) {
        // Only context is null-checked; the other three arguments, including a null deeplink, are
        // stored exactly as given.
        Checks.checkParameterNotNull(context, "context");
        this.payTokenProvider = payTokenProvider;
        this.userProfileProvider = userProfileProvider;
        this.context = context;
        this.deeplink = deeplink;
    }
}
