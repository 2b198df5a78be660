/*
 * Implements X509TrustManager by delegating each call to the platform default trust manager. That
 * manager is looked up afresh on every call. A CertificateException from the delegate is rethrown
 * as an IllegalStateException carrying it as cause, so a rejected chain reaches callers as an
 * unchecked exception.
 */
package ru.rustore.sdk.billingclient.data.network;

public final class OkHttpClientFactory$getTrustManager$1 implements javax.net.ssl.X509TrustManager {
    @Override
    public final void checkClientTrusted(java.security.cert.X509Certificate[] certs, String authType) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(certs, "certs");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(authType, "authType");
        try {
            platformTrustManager().checkClientTrusted(certs, authType);
        } catch (java.security.cert.CertificateException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public final void checkServerTrusted(java.security.cert.X509Certificate[] certs, String authType) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(certs, "certs");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(authType, "authType");
        try {
            platformTrustManager().checkServerTrusted(certs, authType);
        } catch (java.security.cert.CertificateException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public final java.security.cert.X509Certificate[] getAcceptedIssuers() {
        return platformTrustManager().getAcceptedIssuers();
    }

    /**
     * No result is cached, so each trust check rebuilds a TrustManagerFactory.
     */
    private static javax.net.ssl.X509TrustManager platformTrustManager() {
        try {
            javax.net.ssl.TrustManagerFactory factory = javax.net.ssl.TrustManagerFactory.getInstance(
                    javax.net.ssl.TrustManagerFactory.getDefaultAlgorithm());
            // Initializing with a null KeyStore makes the factory use the system's default trust
            // anchors.
            factory.init((java.security.KeyStore) null);
            // The first X509TrustManager in the returned array is used.
            for (javax.net.ssl.TrustManager trustManager : factory.getTrustManagers()) {
                if (trustManager instanceof javax.net.ssl.X509TrustManager) {
                    return (javax.net.ssl.X509TrustManager) trustManager;
                }
            }
        } catch (java.security.GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
        // Reached only when the factory yields no X509TrustManager at all.
        throw new IllegalStateException("No X509TrustManager available");
    }
}
