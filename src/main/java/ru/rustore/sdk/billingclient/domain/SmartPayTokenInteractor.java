/*
 * Stores the smart pay token repository and the signature repository in public fields for other
 * code to read. Before storing them, it checks that both repositories and an expiry-check use case
 * are non-null. The class has no methods of its own.
 */
package ru.rustore.sdk.billingclient.domain;

import runtime.Checks;

import ru.rustore.sdk.billingclient.data.repository.SignatureRepository;
import ru.rustore.sdk.billingclient.data.repository.SmartPayTokenRepository;
import ru.rustore.sdk.billingclient.domain.usecase.IsSmartPayTokenExpiredUseCase;

public final class SmartPayTokenInteractor {

    public final SmartPayTokenRepository smartPayTokenRepository;

    public final SignatureRepository signatureRepository;

    public SmartPayTokenInteractor(
            SmartPayTokenRepository smartPayTokenRepository,
            SignatureRepository signatureRepository,
            IsSmartPayTokenExpiredUseCase isSmartPayTokenExpiredUseCase
    ) {
        // A null argument fails its check with the given parameter name before any field is
        // assigned.
        Checks.checkParameterNotNull(smartPayTokenRepository, "smartPayTokenRepository");
        Checks.checkParameterNotNull(signatureRepository, "signatureRepository");
        Checks.checkParameterNotNull(isSmartPayTokenExpiredUseCase, "isSmartPayTokenExpiredUseCase");
        this.smartPayTokenRepository = smartPayTokenRepository;
        this.signatureRepository = signatureRepository;
    }
}
