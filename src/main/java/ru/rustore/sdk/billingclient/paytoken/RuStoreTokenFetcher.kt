/*
 * Gets a pay token for an external id. It throws RuStoreNotInstalledException when RuStoreUtils.b
 * returns false for the context. Otherwise it asks the service locator's token use case, passing
 * the sandbox choice, and returns only the payToken field.
 */
package ru.rustore.sdk.billingclient.paytoken

import android.content.Context
import ru.rustore.sdk.billingclient.di.ServiceLocator
import ru.rustore.sdk.core.exception.RuStoreNotInstalledException
import ru.rustore.sdk.core.util.RuStoreUtils

internal class RuStoreTokenFetcher {

    suspend fun fetchSmartPayToken(context: Context, sandboxEnabled: Boolean, externalId: String): String =
        with(ServiceLocator.instance) {
            if (!RuStoreUtils.b(context)) throw RuStoreNotInstalledException()

            tokenUseCase.value.getPayToken(externalId, sandboxEnabled).payToken
        }
}
