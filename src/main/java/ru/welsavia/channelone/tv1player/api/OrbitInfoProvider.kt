/*
 * Decides which orbit the live stream should play and hands the result to StreamDataCallback. A
 * client-selected timezone is matched against the configured orbits directly. Otherwise, when both
 * a timezone API URL and orbits are configured, an asynchronous Retrofit call fetches the viewer's
 * location, and findCurrentOrbit picks an orbit from it. Every outcome except a cancelled call
 * ends in sendOrbit or sendDefaultStreamData, which report the selected orbit and then the stream
 * data source. Pending calls are kept in activeCalls so they can be cancelled, and HTTP and JSON
 * parse failures also go to SecondaryApiErrorListener.
 */
package ru.welsavia.channelone.tv1player.api

import com.google.gson.stream.MalformedJsonException
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import ru.welsavia.channelone.tv1player.api.entries.TimezoneApiResult
import ru.welsavia.channelone.tv1player.api.entries.TimezoneResponse
import ru.welsavia.channelone.tv1player.api.mappers.OrbitTrackingInfoMapper
import ru.welsavia.channelone.tv1player.api.model.LiveStreamApiDataSource
import ru.welsavia.channelone.tv1player.api.model.Orbit
import ru.welsavia.channelone.tv1player.api.model.OrbitTrackingData
import ru.welsavia.channelone.tv1player.player.LiveStreamApiDataSourceMapper
import ru.welsavia.channelone.tv1player.player.PlayerConfiguration
import ru.welsavia.channelone.tv1player.player.model.OrbitInfo
import ru.welsavia.channelone.tv1player.player.model.mapper.OrbitInfoMapper
import ru.welsavia.channelone.tv1player.util.HttpRequestException
import ru.welsavia.channelone.tv1player.util.Loggi

class OrbitInfoProvider(
    val retrofit: Retrofit,
    val playerConfiguration: PlayerConfiguration,
    val streamDataCallback: StreamDataCallback,
    val secondaryApiErrorListener: SecondaryApiErrorListener,
) {

    /**
     * Holds the timezone calls still in flight: each call is added before enqueue and removed by
     * whichever of its callbacks runs.
     */
    var activeCalls: MutableList<Call<TimezoneApiResult>> = mutableListOf()

    /**
     * Cancelling neither clears the list nor sends data. Retrofit then reports each call to
     * onFailure, which removes it and, seeing isCanceled, only logs.
     */
    fun cancelActiveCall() {
        activeCalls.forEach { it.cancel() }
    }

    fun setUpCurrentOrbit() {
        getTimezone()
    }

    fun getTimezone() {
        // A client-selected timezone overrides the API even when the configuration is valid. With
        // no selection and an invalid configuration, the default stream is used.
        if (!isOrbitConfigurationValid() || playerConfiguration.clientSelectedTimezone != null) {
            if (playerConfiguration.clientSelectedTimezone != null) {
                // The first orbit whose timezones contain the selected one wins. No match gives
                // null, which sendOrbit turns into the default stream.
                val currentOrbit: Orbit? = playerConfiguration.orbits.find { orbit ->
                    orbit.timezones.any { timeZone ->
                        timeZone == playerConfiguration.clientSelectedTimezone
                    }
                }
                sendOrbit(currentOrbit)
            } else {
                sendDefaultStreamData()
            }
            return
        }
        val timezoneApi = retrofit.create(TimezoneApi::class.java)
        // Gives the callbacks below a non-null URL for logging and error reports.
        val apiUrl = playerConfiguration.timezoneApiUrl ?: run {
            sendDefaultStreamData()
            return
        }
        val call = timezoneApi.getTimezone(apiUrl)
        // Registered before enqueue so cancelActiveCall can reach it while it is pending.
        activeCalls.add(call)
        call.enqueue(object : Callback<TimezoneApiResult> {

            override fun onResponse(
                call: Call<TimezoneApiResult>,
                response: Response<TimezoneApiResult>
            ) {
                activeCalls.remove(call)
                if (response.isSuccessful) {
                    val timezone = response.body()?.result?.timezone
                    // Only a present timezone leads to orbit matching, but the whole result is
                    // passed on, so the geo name id or ISO code may still decide the orbit.
                    if (timezone != null) {
                        val currentOrbit = findCurrentOrbit(response.body()?.result)
                        sendOrbit(currentOrbit)
                    } else {
                        sendDefaultStreamData()
                    }
                } else {
                    Loggi.w(
                        "TIMEZONE_API_ERROR response is not valid",
                        apiUrl,
                    )
                    // A non-2xx status is reported with its code, so a 503 becomes
                    // HttpRequestException(503), and the default stream still plays.
                    secondaryApiErrorListener.onRequestHttpErrorCode(
                        httpErrorCode = response.code(),
                        apiUrl = apiUrl,
                        e = HttpRequestException(response.code()),
                    )
                    sendDefaultStreamData()
                }
            }

            override fun onFailure(call: Call<TimezoneApiResult>, t: Throwable) {
                activeCalls.remove(call)
                // A parse failure is reported and, unless the call was cancelled, also falls
                // through to the default stream below.
                if (t is MalformedJsonException) {
                    Loggi.e("TIMEZONE_API_ERROR data parse error", t)
                    secondaryApiErrorListener.onParseResponseError(apiUrl, t)
                }
                // A cancelled call sends nothing, so no orbit or stream data reaches the callback
                // for it.
                if (call.isCanceled) {
                    Loggi.w("Timezone call is cancelled.")
                } else {
                    sendDefaultStreamData()
                }
            }
        })
    }

    fun sendCustomStreamData(currentOrbit: Orbit) {
        val apiDataSource =
            LiveStreamApiDataSourceMapper.mapFromOrbit(playerConfiguration, currentOrbit)
        val orbitTrackingData = OrbitTrackingInfoMapper.map(currentOrbit)
        val orbitInfo = OrbitInfoMapper.map(currentOrbit)

        // The selected orbit is reported before the stream data, the same order used in
        // sendDefaultStreamData.
        streamDataCallback.sendSelectedOrbit(orbitInfo)
        streamDataCallback.collectStreamData(apiDataSource, orbitTrackingData)
    }

    fun sendDefaultStreamData() {
        val apiDataSource = LiveStreamApiDataSourceMapper.mapFromPlayerConfig(playerConfiguration)
        val orbitInfo = OrbitInfo.createOrbitInfoFromTimeZone(playerConfiguration.defaultTimezone)
        // Default playback carries empty orbit tracking data and names its orbit from the
        // configured default timezone.
        val orbitTrackingData = OrbitTrackingData.createEmptyOrbitTrackingData()

        streamDataCallback.sendSelectedOrbit(orbitInfo)
        streamDataCallback.collectStreamData(apiDataSource, orbitTrackingData)
    }

    // Matches by geo name id first, then by region ISO code, then by timezone.
    fun findCurrentOrbit(timezoneResponse: TimezoneResponse?): Orbit? {
        if (timezoneResponse == null) {
            return null
        }
        // Within each tier the first orbit in configuration order wins. For example, if orbit A
        // lists the response's timezone and a later orbit B lists its region ISO code, B is chosen
        // because the ISO code is checked first.
        return playerConfiguration.orbits.find { orbit ->
            orbit.geoNameIds.any { geoNameId ->
                geoNameId == timezoneResponse.geoNameId
            }
        } ?: playerConfiguration.orbits.find { orbit ->
            orbit.regionIsoCode.any { isoCode ->
                isoCode == timezoneResponse.regionIsoCode
            }
        } ?: playerConfiguration.orbits.find { orbit ->
            orbit.timezones.any { timezone ->
                timezone == timezoneResponse.timezone
            }
        }
    }

    fun sendOrbit(currentOrbit: Orbit?) {
        if (currentOrbit == null) {
            sendDefaultStreamData()
        } else {
            sendCustomStreamData(currentOrbit)
        }
    }

    /**
     * True only when the timezone API URL is neither null nor empty and at least one orbit is
     * configured. getTimezone needs both to make a request.
     */
    fun isOrbitConfigurationValid(): Boolean {
        return (!playerConfiguration.timezoneApiUrl.isNullOrEmpty() &&
                !playerConfiguration.orbits.isNullOrEmpty())
    }
}
