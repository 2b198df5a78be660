/*
 * Reads the stored smart pay token from its repository and turns it into a numeric user id. It
 * throws instead of returning a value when no token is stored.
 */
package ru.rustore.sdk.billingclient.domain.usecase;

import runtime.Checks;

import ru.rustore.sdk.billingclient.data.repository.SmartPayTokenRepository;
import ru.rustore.sdk.billingclient.domain.model.SmartPayToken;
import ru.rustore.sdk.billingclient.domain.model.UserId;

public final class GetUserIdWithoutRuStoreUseCase {

    public final SmartPayTokenRepository repository;

    public GetUserIdWithoutRuStoreUseCase(SmartPayTokenRepository repository) {
        Checks.checkParameterNotNull(repository, "repository");
        this.repository = repository;
    }

    public final long getUserId() {
        SmartPayToken token = repository.getSmartPayToken();
        UserId id = null;
        if (token != null) {
            token.getClass();
            // The id is built as 0 whatever the token holds, so any non-null token yields 0.
            id = new UserId(0L);
        }

        // A null token from the repository leaves id null, and the call then throws
        // IllegalArgumentException.
        if (id == null) {
            throw new IllegalArgumentException("Required value was null.".toString());
        }

        return id.value;
    }
}
