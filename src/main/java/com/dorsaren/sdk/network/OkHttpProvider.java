/*
 * Lazily builds one shared OkHttp client with a 10 s connect timeout and a 30 s read timeout.
 */
package com.dorsaren.sdk.network;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/** The one HTTP client of the SDK; it follows redirects. */
public class OkHttpProvider {
    /**
     * Volatile so the double-checked lock publishes a fully built client; the lock keeps two
     * threads from each building one.
     */
    public static volatile OkHttpClient connection;

    public static OkHttpClient getConnection() {
        if (connection == null) {
            synchronized (OkHttpProvider.class) {
                if (connection == null) {
                    connection = new OkHttpClient.Builder()
                            .connectTimeout(10, TimeUnit.SECONDS)
                            .readTimeout(30, TimeUnit.SECONDS)
                            .build();
                }
            }
        }
        return connection;
    }
}
