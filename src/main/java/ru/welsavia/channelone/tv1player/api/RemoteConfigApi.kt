/*
 * Retrofit service that loads the remote config from the full URL it is given.
 */
package ru.welsavia.channelone.tv1player.api

import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Url
import ru.welsavia.channelone.tv1player.api.entries.RemoteConfig

interface RemoteConfigApi {

    @GET
    fun getRemoteConfig(@Url url: String): Call<RemoteConfig>
}
