/*
 * Requests a SmartPay token for an app. Each signing signature is hashed to lower-case SHA-256
 * hex. The hashes are sent with the app id and token value through GetTokenLambda on the IO
 * dispatcher, and the response is handed to the mapper together with the current elapsed-realtime
 * clock.
 */
package ru.rustore.sdk.billingclient.repository

import android.content.pm.Signature
import android.os.SystemClock
import java.security.MessageDigest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ru.rustore.sdk.billingclient.domain.model.SuperAppToken
import ru.rustore.sdk.billingclient.payload.SmartPayTokenBody
import ru.rustore.sdk.billingclient.purchase.SmartPayTokenMapper
import ru.rustore.sdk.billingclient.smartpay.GetTokenLambda

public class SmartPayTokenRepository(
    private val remoteSmartPayTokenDataSource: RemoteSmartPayTokenDataSource,
    private val localSmartPayTokenDataSource: LocalSmartPayTokenDataSource,
    private val timeDataSource: TimeDataSource,
    private val smartPayTokenMapper: SmartPayTokenMapper,
    private val signatureMapper: SignatureMapper,
) {

    public suspend fun create(superAppToken: SuperAppToken, signature: Array<Signature>) {
        val appId = superAppToken.appId
        val tokenValue = superAppToken.tokenValue
        // SHA-256 of each app signature as a lower-case hex string
        val signatureHashes = signature.map { appSignature ->
            val signatureBytes = appSignature.toByteArray()
            val digest = MessageDigest.getInstance("SHA-256")
            digest.update(signatureBytes)
            val bytes = digest.digest()
            val hexDigits = "0123456789abcdef".toCharArray()
            val hex = CharArray(bytes.size * 2)
            for (index in bytes.indices) {
                val byte = bytes[index].toInt()
                // Masking with 0xff first undoes the sign extension from toInt. A byte of -1
                // becomes 0xffffffff, whose shifted value would index past the table, whereas 255
                // ushr 4 is 15 and gives 'f'.
                hex[index * 2] = hexDigits[(byte and 0xff) ushr 4]
                // The low nibble needs only the 0xf mask. Byte 0x1a gives 10, or 'a', after the 1
                // from the line above, so each byte yields two characters and a 32-byte digest
                // yields 64.
                hex[index * 2 + 1] = hexDigits[byte and 0xf]
            }
            String(hex)
        }
        val api = remoteSmartPayTokenDataSource.api
        val body = SmartPayTokenBody(appId, null, signatureHashes, tokenValue)
        val response = withContext(Dispatchers.IO) { GetTokenLambda(api, body)() }
        // elapsedRealtime counts from boot and does not jump when the wall clock is changed, so
        // the mapper gets a steady timestamp.
        smartPayTokenMapper.map(response, SystemClock.elapsedRealtime())
    }
}
