/*
 * Turns EPG response objects into non-null model objects, putting empty strings, empty lists, true
 * or the models' empty factory instances in place of missing values. map wraps a program list and
 * timestamp supplied by the caller into an Epg. mapProgram builds one Program from a Programme and
 * hands its nested lists to mapCategory, mapEpisode, mapTitle and mapDescription. Ad positions
 * stay out of the models and come back as the nullable second half of a Pair.
 */
package ru.welsavia.channelone.tv1player.epg.mapper

import ru.welsavia.channelone.tv1player.api.entries.AdPositionEntry
import ru.welsavia.channelone.tv1player.epg.model.Category
import ru.welsavia.channelone.tv1player.epg.model.CategoryResponse
import ru.welsavia.channelone.tv1player.epg.model.Description
import ru.welsavia.channelone.tv1player.epg.model.DescriptionResponse
import ru.welsavia.channelone.tv1player.epg.model.Epg
import ru.welsavia.channelone.tv1player.epg.model.EpgResponse
import ru.welsavia.channelone.tv1player.epg.model.Episode
import ru.welsavia.channelone.tv1player.epg.model.EpisodeResponse
import ru.welsavia.channelone.tv1player.epg.model.Period
import ru.welsavia.channelone.tv1player.epg.model.Program
import ru.welsavia.channelone.tv1player.epg.model.ProgramTitle
import ru.welsavia.channelone.tv1player.epg.model.ProgramTitleResponse
import ru.welsavia.channelone.tv1player.epg.model.Programme

object EpgMapper {
    /**
     * Only whether epgResponse.programmes is null matters here, since its entries are not mapped
     * and the Epg uses the caller's programs and timestamp. A non-null list, even an empty one,
     * keeps those values and the response's ad positions. A null list gives emptyEpg(), with
     * timestamp 0, and null ad positions.
     */
    @JvmStatic
    fun map(epgResponse: EpgResponse, programs: List<Program>, timestamp: Long): Pair<Epg, List<AdPositionEntry>?> =
        epgResponse.programmes?.let { Pair(Epg(timestamp, programs), epgResponse.adPositionsEntry) } ?: Pair(Epg.emptyEpg(), null)

    /**
     * Ids become decimal strings, so 42 gives "42" and null gives "". A null programme yields
     * empty ids and lists, an empty Period, isAdvertsAllowed true and null ad positions.
     */
    fun mapProgram(programme: Programme?, id: Int?): Pair<Program, List<AdPositionEntry>?> =
        Pair(Program(
            epgId = id?.toString().orEmpty(),
            period = programme?.let { programTime ->
                val start = programTime.beginTs
                // A Period needs both timestamps, so if either is null the let returns null and
                // the elvis falls back to Period.emptyPeriod().
                val end = programTime.endTs
                if (start != null && end != null) Period(start.toLong(), end.toLong()) else null
            } ?: Period.emptyPeriod(),
            projectId = programme?.projectId?.toString().orEmpty(),
            programId = programme?.id?.toString().orEmpty(),
            programIdContractor = programme?.projectIdInContractorEpg.orEmpty(),
            seasonId = programme?.seasonId?.toString().orEmpty(),
            seasonIdContractor = programme?.seasonIdInContractorEpg.orEmpty(),
            categories = programme?.categories?.map(EpgMapper::mapCategory).orEmpty(),
            episodes = programme?.episodes?.map(EpgMapper::mapEpisode).orEmpty(),
            isAdvertsAllowed = programme?.isAdvertsAllowed ?: true,

            titles = programme?.titles?.map(EpgMapper::mapTitle).orEmpty(),
            descriptions = programme?.descriptions?.map(EpgMapper::mapDescription).orEmpty(),
            start_dt_iso8601 = programme?.start_dt_iso8601.orEmpty(),
            stop_dt_iso8601 = programme?.stop_dt_iso8601.orEmpty(),
            start_dt_iso8601_unrounded = programme?.start_dt_iso8601_unrounded.orEmpty(),
            stop_dt_iso8601_unrounded = programme?.stop_dt_iso8601_unrounded.orEmpty()
    ), programme?.adPositionsEntry)

    /**
     * Null list entries map to the empty instance rather than being dropped, so each mapped list
     * keeps its input's size, and mapEpisode, mapTitle and mapDescription do the same.
     */
    fun mapCategory(category: CategoryResponse?): Category = category?.let {
        Category(
                categoryIdInContractorEpg = it.categoryIdInContractorEpg.orEmpty(),
                id = it.id?.toString().orEmpty(),
                title = it.title.orEmpty()
        )
    } ?: Category.emptyCategory()

    fun mapEpisode(episode: EpisodeResponse?): Episode = episode?.let {
        Episode(
            id = it.id?.toString().orEmpty(),
            num = it.num.orEmpty()
        )
    } ?: Episode.emptyEpisode()

    fun mapTitle(title: ProgramTitleResponse?): ProgramTitle = title?.let {
        ProgramTitle(
            lang_iso639_1 = it.lang_iso639_1.orEmpty(),
            title = it.title.orEmpty())
    } ?: ProgramTitle.emptyTitle()

    fun mapDescription(description: DescriptionResponse?): Description = description?.let {
        Description(
            lang_iso639_1 = it.lang_iso639_1.orEmpty(),
            description = it.description.orEmpty()
        )
    } ?: Description.emptyDescription()
}
