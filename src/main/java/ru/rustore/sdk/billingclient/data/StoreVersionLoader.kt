package ru.rustore.sdk.billingclient.data

import ru.rustore.sdk.core.util.a
import ru.rustore.sdk.executor.a
import ru.rustore.sdk.store.versionprovider.StoreVersionProvider

/**
 * Holds no state, so every call asks the provider again; nothing is cached.
 */
class StoreVersionLoader(private val storeVersionProvider: StoreVersionProvider) {

    // Runs the provider's task on its executor and yields null when it fails
    suspend fun fetchStoreVersion() =
        storeVersionProvider.b.a(StoreVersionProvider.d(storeVersionProvider)).a().getOrNull()
}
