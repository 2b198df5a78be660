/*
 * Gathers five collaborators for the smart pay token flow: a remote API holder, a local token data
 * source, a time source, a token mapper and a signature mapper. The constructor only checks that
 * each is non-null and stores it. No method in this class reads or combines them.
 */
package ru.rustore.sdk.billingclient.repository;

import kotlin.jvm.internal.Intrinsics;
import ru.rustore.sdk.billingclient.data.ApiHolder;
import ru.rustore.sdk.billingclient.data.LocalSmartPayTokenDataSource;
import ru.rustore.sdk.billingclient.data.StoreDataHolder;
import ru.rustore.sdk.billingclient.purchase.PurchaseResponse;
import ru.rustore.sdk.billingclient.purchase.SmartPayTokenMapper;

public final class SmartPayTokenRepository {
    public final LocalSmartPayTokenDataSource localSmartPayTokenDataSource;
    public final PurchaseResponse signatureMapper;
    public final SmartPayTokenMapper smartPayTokenMapper;
    public final StoreDataHolder timeDataSource;
    public final ApiHolder remoteSmartPayTokenDataSource;

    /**
     * Parameter order differs from field declaration order, so callers must pass the remote source
     * first and the signature mapper last.
     */
    public SmartPayTokenRepository(
            ApiHolder remoteSmartPayTokenDataSource,
            LocalSmartPayTokenDataSource localSmartPayTokenDataSource,
            StoreDataHolder timeDataSource,
            SmartPayTokenMapper smartPayTokenMapper,
            PurchaseResponse signatureMapper
    ) {
        // The checks run in parameter order before any assignment, so the exception names the
        // earliest null argument in the list.
        Intrinsics.checkNotNullParameter(remoteSmartPayTokenDataSource, "remoteSmartPayTokenDataSource");
        Intrinsics.checkNotNullParameter(localSmartPayTokenDataSource, "localSmartPayTokenDataSource");
        Intrinsics.checkNotNullParameter(timeDataSource, "timeDataSource");
        Intrinsics.checkNotNullParameter(smartPayTokenMapper, "smartPayTokenMapper");
        Intrinsics.checkNotNullParameter(signatureMapper, "signatureMapper");
        this.remoteSmartPayTokenDataSource = remoteSmartPayTokenDataSource;
        this.localSmartPayTokenDataSource = localSmartPayTokenDataSource;
        this.timeDataSource = timeDataSource;
        this.smartPayTokenMapper = smartPayTokenMapper;
        this.signatureMapper = signatureMapper;
    }
}
