/*
 * Pairs a token string with the numeric app id it belongs to.
 */
package ru.rustore.sdk.billingclient.domain.model

data class SuperAppToken(val tokenValue: String, val appId: Long)
