/*
 * Retrofit service for the live stream APIs: the HLS session, the stream list and the stream's
 * advertising. Each GET takes its full URL through @Url, so the client's base URL is not used.
 */
package ru.welsavia.channelone.tv1player.api

import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Url
import ru.welsavia.channelone.tv1player.api.entries.AdvertStream
import ru.welsavia.channelone.tv1player.api.entries.LiveStreamList
import ru.welsavia.channelone.tv1player.api.entries.LiveStreamSession

interface LiveStreamApi {

    @GET
    fun getLiveStreamSession(@Url url: String): Call<LiveStreamSession>

    @GET
    fun getStreamList(@Url url: String): Call<LiveStreamList>

    @GET
    fun getAdvertisingForLiveSteaming(@Url url: String): Call<AdvertStream>
}
