/*
 * Singleton zero-argument function whose invoke returns a new LocalSmartPayTokenDataSource;
 * ServiceLocator's signer lazy passes that value to SmartPayTokenRepository.
 */
package ru.rustore.sdk.billingclient.di;

import kotlin.jvm.internal.Lambda;

import ru.rustore.sdk.billingclient.data.datasource.LocalSmartPayTokenDataSource;

public final class SignatureFactory extends Lambda implements kotlin.jvm.functions.Function0 {
    public static final SignatureFactory INSTANCE = new SignatureFactory();

    public SignatureFactory() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return new LocalSmartPayTokenDataSource();
    }
}
