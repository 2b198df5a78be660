/*
 * Holds what a billing client is built from: a token fetcher, a user profile provider, an Android
 * context and an app token. All four sit in final fields that are set once by the constructor.
 */
package ru.rustore.sdk.billingclient.environment;

import V5.i_2;

import android.content.Context;

import ru.rustore.sdk.billingclient.paytoken.RuStoreTokenFetcher;
import ru.rustore.sdk.user.profile.UserProfileProvider;

public final class BillingClientDependencies {
    /**
     * The field is named clientConfig, but it holds the RuStoreTokenFetcher passed in first.
     */
    public final RuStoreTokenFetcher clientConfig;
    public final UserProfileProvider userProfileProvider;
    public final Context context;
    public final String appToken;

    public BillingClientDependencies(RuStoreTokenFetcher clientConfig, UserProfileProvider userProfileProvider, Context context, String appToken) {
        i_2.e(context, "context");
        this.clientConfig = clientConfig;
        this.userProfileProvider = userProfileProvider;
        this.context = context;
        this.appToken = appToken;
    }
}
