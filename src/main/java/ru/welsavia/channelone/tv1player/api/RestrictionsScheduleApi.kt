/*
 * Retrofit service that loads the restrictions schedule from the full URL given in each call.
 */
package ru.welsavia.channelone.tv1player.api

import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Url
import ru.welsavia.channelone.tv1player.api.entries.RestrictionsResult

interface RestrictionsScheduleApi {

    @GET
    fun getRestrictionsSchedule(@Url url: String): Call<RestrictionsResult>
}
