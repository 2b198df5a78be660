/*
 * The constructor only checks that the time repository is non-null; the class keeps no state and
 * has no methods.
 */
package ru.rustore.sdk.billingclient.domain.usecase;

import runtime.Checks;

import ru.rustore.sdk.billingclient.data.repository.TimeRepository;

public final class IsSmartPayTokenExpiredUseCase {

    public IsSmartPayTokenExpiredUseCase(TimeRepository repository) {
        Checks.checkParameterNotNull(repository, "repository");
    }
}
