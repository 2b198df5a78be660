/*
 * Wraps one SmartPayTokenRepository in a final field, and the constructor rejects null through the
 * Kotlin intrinsic check.
 */
package ru.rustore.sdk.billingclient.usecase;

import kotlin.jvm.internal.Intrinsics;

import ru.rustore.sdk.billingclient.repository.SmartPayTokenRepository;

public final class UpdatePayInfoRepositoryHolder {
    public final SmartPayTokenRepository repository;

    public UpdatePayInfoRepositoryHolder(SmartPayTokenRepository repository) {
        Intrinsics.checkNotNullParameter(repository, "repository");
        this.repository = repository;
    }
}
