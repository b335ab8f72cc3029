package ru.welsavia.channelone.tv1player.api

import okhttp3.OkHttpClient
import retrofit2.Retrofit

/**
 * A Retrofit without cache or custom timeouts, for the EPG polling.
 */
object RetrofitSimpleClient {

    private val retrofit: Retrofit by lazy {
        Retrofit.Builder()
            .baseUrl("https://example.com/")
            .client(OkHttpClient())
            .addConverterFactory(RetrofitOkHttpClient.createConverterFactory())
            .build()
    }

    @JvmStatic
    fun getClient(): Retrofit = retrofit
}
