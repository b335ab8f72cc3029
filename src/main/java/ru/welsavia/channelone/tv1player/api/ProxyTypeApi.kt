/*
 * Retrofit service that asks, at the full URL given in each call, whether this network may play.
 */
package ru.welsavia.channelone.tv1player.api

import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Url
import ru.welsavia.channelone.tv1player.api.entries.ProxyTypeItem

interface ProxyTypeApi {

    @GET
    fun getProxyType(@Url url: String): Call<ProxyTypeItem>
}
