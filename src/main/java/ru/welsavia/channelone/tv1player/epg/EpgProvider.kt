/*
 * Polls an EPG endpoint every ten seconds on a coroutine that starts when the provider is built,
 * and tracks which program is on air. Each response is mapped into programs. The current one is
 * chosen by server time, and when it changes the listener is notified and that program's ad
 * positions are stored for getCurrentAd. releaseEpgProvider stops polling and installs the no-op
 * listener.
 */
package ru.welsavia.channelone.tv1player.epg

import com.google.gson.stream.MalformedJsonException

import java.util.Date
import java.util.NoSuchElementException

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

import ru.welsavia.channelone.tv1player.api.EpgApi
import ru.welsavia.channelone.tv1player.api.RetrofitSimpleClient
import ru.welsavia.channelone.tv1player.api.entries.AdPositionEntry
import ru.welsavia.channelone.tv1player.epg.mapper.EpgMapper
import ru.welsavia.channelone.tv1player.epg.model.Epg
import ru.welsavia.channelone.tv1player.epg.model.Program
import ru.welsavia.channelone.tv1player.util.HttpRequestException
import ru.welsavia.channelone.tv1player.util.Loggi
import ru.welsavia.channelone.tv1player.util.awaitResponse

class EpgProvider(
        val url: String,
        var epgListener: EpgListener,
        private val epgApiListener: EpgApiListener
) {

    private var currentProgram: Program? = null
    private var currentAds: List<AdPositionEntry>? = null

    /**
     * Runs in GlobalScope on the IO dispatcher until releaseEpgProvider cancels it.
     */
    private var job: Job = GlobalScope.launch(Dispatchers.IO) {
        initEpg()
    }

    suspend fun initEpg() {
        coroutineScope {
            // An empty URL ends the coroutine at once, so the program stays empty and the ads stay
            // null.
            if (url.isEmpty()) return@coroutineScope
            // Re-requests the EPG every 10 seconds until the scope is cancelled
            while (isActive) {
                try {
                    val response = RetrofitSimpleClient.getClient().create(EpgApi::class.java)
                            .getEpg(url)
                            .awaitResponse()
                    Loggi.d("GET_EPG task completed")
                    response.body()?.let { responsePojo ->
                        val epgPojo = responsePojo.programmes
                        if (epgPojo == null) {
                            Loggi.w("Epg response is empty")
                            return@let
                        }

                        // Uses the device clock if the Date header is missing or cannot be parsed.
                        // Dividing by 1000 gives seconds.
                        val epgServerTime = response.headers().getDate("date") ?: Date()
                        val timestamp = epgServerTime.time / 1000

                        // Each mapped entry pairs a program with its own ads. Only the programs go
                        // into the Epg, and the pairs are kept for findActualAds.
                        val programs = epgPojo.map { program -> EpgMapper.mapProgram(program, responsePojo.id) }
                        val epgWithAds = EpgMapper.map(responsePojo, programs.map { it.first }, timestamp)

                        val program = findCurrentProgram(epgWithAds.first)
                        // Only a new, non-empty program notifies the listener and refreshes the
                        // ads, so repeated polls during one program change nothing.
                        if (currentProgram != program && !program.isEmptyProgram()) {
                            currentProgram = program
                            epgListener.newProgramStarted(program.toClientProgram())
                            currentAds = findActualAds(epgWithAds.second, programs, currentProgram)
                        }
                    }
                } catch (e: HttpRequestException) {
                    Loggi.w("Epg response has http error")
                    epgApiListener.onEpgApiRequestHttpErrorCode(e.code, url, e)
                } catch (e: MalformedJsonException) {
                    Loggi.w("Epg response parse error. ${e.message}")
                    epgApiListener.onEpgApiParseResponseError(url, e)
                } catch (e: Exception) {
                    Loggi.w("Epg is unavailable", e)
                }
                delay(10000L)
            }
        }
    }

    fun getCurrentAd(): List<AdPositionEntry>? = currentAds
    fun getCurrentProgram(): Program = currentProgram ?: Program.emptyProgram()

    fun releaseEpgProvider() {
        Loggi.d("Release epg provider")
        job.cancel()
        epgListener = EpgListener.Empty
    }

    fun findCurrentProgram(epg: Epg): Program {
        return try {
            // The bounds are strict, so a program that starts or ends exactly at the timestamp
            // does not match. If nothing matches, the empty program is returned.
            epg.programs.firstOrNull { program ->
                program.period.startTime < epg.timestamp && program.period.engTime > epg.timestamp
            } ?: Program.emptyProgram()
        } catch (e: NoSuchElementException) {
            Program.emptyProgram()
        }
    }

    fun findActualAds(
            epgAd: List<AdPositionEntry>?,
            programAds: List<Pair<Program, List<AdPositionEntry>?>>,
            currentProgram: Program?
    ): List<AdPositionEntry>? {
        // Uses the ads paired with an equal program, or falls back to the EPG-level list when
        // there is no current program, no match, or null ads.
        if (currentProgram == null) return epgAd
        return programAds.firstOrNull { (key) -> key == currentProgram }?.second ?: epgAd
    }
}
