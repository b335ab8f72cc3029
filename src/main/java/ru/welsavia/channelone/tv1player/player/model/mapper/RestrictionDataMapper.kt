/*
 * Converts a restrictions API result into RestrictionData. Each API model becomes a Restriction
 * with timestamps multiplied by 1000 and country and geo lists stripped of nulls, and broadcasting
 * is denied when the flag is unset.
 */
package ru.welsavia.channelone.tv1player.player.model.mapper

import ru.welsavia.channelone.tv1player.api.entries.RestrictionApiModel
import ru.welsavia.channelone.tv1player.api.entries.RestrictionsResult
import ru.welsavia.channelone.tv1player.player.model.Restriction
import ru.welsavia.channelone.tv1player.player.model.RestrictionData

internal object RestrictionDataMapper {
    @JvmStatic
    fun mapApiResultToRestriction(restrictionApiResult: RestrictionsResult?): RestrictionData {
        // A null result gives currentTs -1 and an empty restriction list. Otherwise the value is
        // scaled, so 1700 becomes 1700000.
        val currentTs = restrictionApiResult?.let { it.currentTs * 1000 } ?: -1
        return RestrictionData(mapRestrictions(restrictionApiResult), currentTs)
    }

    fun mapRestrictions(restrictionApiResult: RestrictionsResult?): List<Restriction> {
        val restrictions = mutableListOf<Restriction>()
        restrictionApiResult?.restrictionApiModels?.forEach {
            restrictions.add(mapRestriction(it))
        }
        return restrictions
    }

    /**
     * A null model maps to an empty restriction rather than being skipped, so the output keeps one
     * entry per API entry. A missing begin or end time becomes -1.
     */
    fun mapRestriction(restrictionApiModel: RestrictionApiModel?): Restriction {
        if (restrictionApiModel == null) return Restriction.createEmptyRestrictionList()
        return Restriction(
            restrictionApiModel.beginTs?.times(1000) ?: -1,
            restrictionApiModel.endTs?.times(1000) ?: -1,
            normalizeStringList(restrictionApiModel.allowedCountries),
            normalizeStringList(restrictionApiModel.allowedGeo),
            normalizeStringList(restrictionApiModel.forbiddenCountries),
            normalizeStringList(restrictionApiModel.forbiddenGeo),
            restrictionApiModel.broadcastingAllowed ?: false
        )
    }

    /**
     * Copies the list without its null entries. A null list gives an empty list.
     */
    fun normalizeStringList(list: List<String?>?): List<String> {
        val normalizedList = mutableListOf<String>()
        list?.forEach {
            it ?: return@forEach
            normalizedList.add(it)
        }
        return normalizedList
    }
}
