/*
 * Posts a SmartPayTokenBody to the SmartPay auth endpoint and turns OkHttp's asynchronous callback
 * into a suspending call. The body is serialized with the client's Gson, the request is built with
 * JSON headers, and the call is enqueued on the client's OkHttpClient.
 */
package ru.rustore.sdk.billingclient.smartpay

import kotlinx.coroutines.suspendCancellableCoroutine
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import ru.rustore.sdk.billingclient.payload.SmartPayTokenBody
import ru.rustore.sdk.billingclient.payload.SmartPayTokenResponse

internal class GetTokenLambda(
    private val api: SmartPayClient,
    private val body: SmartPayTokenBody,
) {
    // Posts the body as JSON and resumes once the callback delivers the response
    public suspend operator fun invoke(): SmartPayTokenResponse {
        return suspendCancellableCoroutine { continuation ->
            val mediaType = "application/json; charset=utf-8".toMediaType()
            // Serialization runs on the calling thread before anything is enqueued.
            val json = api.gson.toJson(body)
            val requestBody = json.toRequestBody(mediaType)
            val request = Request.Builder()
                .url("https://pay-backapi.example/v2/auth/smartpay")
                .addHeader("Content-Type", "application/json")
                .addHeader("Accept", "application/json")
                .post(requestBody)
                .build()
            // enqueue returns at once, so the coroutine stays suspended until SmartPayCallback,
            // which holds the continuation, resumes it. Because the continuation is cancellable,
            // cancelling the caller also ends the wait.
            api.okHttpClient.newCall(request).enqueue(SmartPayCallback(api, continuation))
        }
    }
}
