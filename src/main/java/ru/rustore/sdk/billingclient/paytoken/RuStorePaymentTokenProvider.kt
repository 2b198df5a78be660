/*
 * Supplies a payment token for a features code. For code 2 it first records a PaySheetLoadEvent
 * analytics event that carries the session's sandbox flag. For every code it then fetches the
 * token through RuStoreTokenFetcher, passing whether sandbox was requested, and wraps the string
 * in e_2.
 */
package ru.rustore.sdk.billingclient.paytoken

import android.content.Context
import F4.b_2
import G4.e_2
import ru.rustore.sdk.analytics.AnalyticsEventProvider
import ru.rustore.sdk.billingclient.analytics.PaySheetLoadEvent
import ru.rustore.sdk.billingclient.di.ServiceLocator

internal class RuStorePaymentTokenProvider(
    private val tokenFetcher: RuStoreTokenFetcher,
    private val context: Context,
    private val externalId: String,
) : b_2 {

    override suspend fun a(features: Int): e_2 {
        // Feature value 2 requests the sandbox
        val sandboxEnabled = features == 2

        if (sandboxEnabled) {
            val analyticsTracker = ServiceLocator.instance.analyticsTracker.value
            val sessionProvider = analyticsTracker.sessionDataSource.sessionProvider
            // The store is read inside a synchronized block on the provider, so the read is
            // ordered against other blocks that lock the same object.
            val sessionStore = synchronized(sessionProvider) { sessionProvider.sessionStore }
            // A missing session store counts as sandbox off and sends "0".
            val sandboxFlag = if (sessionStore?.sandboxEnabled ?: false) "1" else "0"
            val params = emptyMap<String, String>() + mapOf("sandbox" to sandboxFlag)
            val trackerContext = analyticsTracker.context
            AnalyticsEventProvider.a(
                trackerContext,
                trackerContext.packageName,
                PaySheetLoadEvent.eventName,
                params,
            )
        }

        return e_2(tokenFetcher.fetchSmartPayToken(context, sandboxEnabled, externalId))
    }
}
