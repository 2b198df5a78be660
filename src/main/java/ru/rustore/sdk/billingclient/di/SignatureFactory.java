package ru.rustore.sdk.billingclient.di;

import V5.Lambda;

import ru.rustore.sdk.billingclient.data.LocalSmartPayTokenDataSource;

/**
 * Backs ServiceLocator.signer. The LocalSmartPayTokenDataSource goes into SmartPayTokenRepository.
 */
public final class SignatureFactory extends Lambda implements U5.Function0 {
    public static final SignatureFactory INSTANCE = new SignatureFactory();

    public SignatureFactory() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return new LocalSmartPayTokenDataSource();
    }
}
