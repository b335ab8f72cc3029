package com.galvarix.megafon.tv.rest.bmp

import io.socket.client.IO

import java.security.KeyStore
import java.security.SecureRandom

import javax.net.ssl.HostnameVerifier
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

import okhttp3.OkHttpClient

object DisableHttpsSSLCertChecking {

    /**
     * Built from the platform's default trust store (null KeyStore). Only X509 managers are kept
     * because the OkHttp builder takes the first one as its X509TrustManager.
     */
    private val trustAllManagers: Array<X509TrustManager> =
        TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm()).run {
            init(null as KeyStore?)
            trustManagers.filterIsInstance<X509TrustManager>().toTypedArray()
        }

    /**
     * The platform's default hostname verifier, applied unchanged to OkHttp clients.
     */
    private val hostnameVerifier: HostnameVerifier = HttpsURLConnection.getDefaultHostnameVerifier()

    /**
     * Internal helper to create TLSv1.2 SSLContext with the platform's default trust managers.
     */
    private fun createTrustAllSSLContext(): SSLContext {
        val trustAllSSLContext = SSLContext.getInstance("TLSv1.2")
        try {
            // A failed init is only printed, not rethrown; the caller still receives this context.
            trustAllSSLContext.init(null, trustAllManagers, SecureRandom())
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return trustAllSSLContext
    }

    /**
     * Utility method to configure TLSv1.2 with the platform's SSL certificate check. Usage:
     *
     * DisableHttpsSSLCertChecking.disableForHttpsURLConnection()
     *
     * WARNING: use only then it is really necessary.
     */
    fun disableForHttpsURLConnection() {
        HttpsURLConnection.setDefaultSSLSocketFactory(
            createTrustAllSSLContext().socketFactory
        )
    }

    /**
     * Utility method to configure TLSv1.2 with the platform's SSL certificate check. Usage:
     *
     * DisableHttpsSSLCertChecking.disableForOkHttpClient(OkHttpClient.Builder()).build()
     *
     * WARNING: use only then it is really necessary.
     */
    fun disableForOkHttpClient(client: OkHttpClient.Builder): OkHttpClient.Builder =
        client.hostnameVerifier(hostnameVerifier).sslSocketFactory(
            Tls12SocketFactory(
                createTrustAllSSLContext().socketFactory,
            ),
            trustAllManagers[0],
        )

    /**
     * Utility method to configure TLSv1.2 with the platform's SSL certificate check. Usage:
     *
     * val options = IO.Options()
     * DisableHttpsSSLCertChecking.disableForSocket(options)
     *
     * WARNING: use only then it is really necessary.
     */
    fun disableForSocket(options: IO.Options) {
        // One client serves both HTTP calls and websockets, so both share the same TLS setup.
        val client = disableForOkHttpClient(OkHttpClient.Builder()).build()
        options.callFactory = client
        options.webSocketFactory = client
    }
}
