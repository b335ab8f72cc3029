/*
 * Fills mustache placeholders in ad request URLs and parameter maps. initAdMustaches builds the
 * value table from Mustache's shared values, the caller's random number and, when the EPG provider
 * has a current program, contractor ids. prepareUrl and prepareParamsList substitute those values,
 * then let Mustache replace random-number placeholders, then erase whatever matches the
 * unknown-mustache pattern.
 */
package ru.welsavia.channelone.tv1player.ad

import android.net.Uri
import ru.welsavia.channelone.tv1player.epg.EpgProvider
import ru.welsavia.channelone.tv1player.url.Mustache

class AdMustacheResolver(
    val epgProvider: EpgProvider?
) {

    fun prepareUrl(url: String, randomUInt: String): String {
        var preparedUrl = url
        initAdMustaches(randomUInt).forEach { (adMustaches, value) ->
            val encodedValue = Uri.encode(value)
            // Values are URI-encoded for URLs only, and keys match case-insensitively.
            preparedUrl = preparedUrl.replace(adMustaches.mustacheKey, encodedValue, true)
        }

        val urlWithoutUniRbrMustaches = Mustache.replaceUniRandomMustaches(preparedUrl)
        // Runs last, so only placeholders left after both earlier passes are removed.
        val preparedModifiedUrl = initUnknownOrNoDataMustaches(urlWithoutUniRbrMustaches)

        return preparedModifiedUrl
    }

    fun prepareParamsList(params: HashMap<String, String>, randomUInt: String): HashMap<String, String> {
        initAdMustaches(randomUInt).forEach { (adMustaches, value) ->
            params.forEach { entry ->
                params[entry.key] = entry.value.replace(adMustaches.mustacheKey, value, true)
            }
        }

        Mustache.replaceRandomMustachesFromParams(params)
        params.forEach { entry ->
            params[entry.key] = initUnknownOrNoDataMustaches(entry.value)
        }

        return params
    }

    fun getParamsFormAdEngine(randomUInt: String): Map<String, String> {
        // Keys become the raw placeholder strings, and values stay unencoded.
        return initAdMustaches(randomUInt)
            .mapKeysTo(HashMap()) { it.key.mustacheKey }
    }

    fun initAdMustaches(randomUInt: String): Map<Mustache, String> {
        val mustaches = hashMapOf<Mustache, String>()

        mustaches[Mustache.INSTANT_RAND_U32INT] = randomUInt
        mustaches[Mustache.ADFOX_EID3] = Mustache.eid3
        mustaches[Mustache.ADV_ID] = Mustache.advId.orEmpty()
        mustaches[Mustache.LPD_ID] = Mustache.lpdid.orEmpty()
        mustaches[Mustache.SESSION_ID] = Mustache.sessionId
        mustaches[Mustache.UID] = Mustache.userId

        // Without a provider or a current program, the four contractor keys are absent and their
        // placeholders are left untouched here.
        epgProvider?.getCurrentProgram()?.let { currentProgram ->
            val programIdContractor = currentProgram.programIdContractor
            val seasonIdContractor = currentProgram.seasonIdContractor
            // Category ids 12 and 7 give "12:7", and an empty list gives "".
            val categoriesIdContractor = currentProgram.categories.map { it.categoryIdInContractorEpg }.joinToString(":")
            val episodesIdContractor = currentProgram.episodes.map { it.num }.joinToString(":")

            mustaches[Mustache.CONTRACTOR_PROJECT_ID] = programIdContractor
            mustaches[Mustache.CONTRACTOR_SEASON_ID] = seasonIdContractor
            mustaches[Mustache.CONTRACTOR_CATEGORY_ID] = categoriesIdContractor
            mustaches[Mustache.CONTRACTOR_EPISODE_ID] = episodesIdContractor
        }

        return mustaches
    }

    fun initUnknownOrNoDataMustaches(url: String): String {
        // Here mustacheKey is used as a regex pattern, unlike the literal matching in the other
        // replacements.
        return url.replace(Mustache.UNKNOWN_MUSTACHE.mustacheKey.toRegex(), "")
    }
}
