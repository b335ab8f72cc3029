/*
 * Holds one broadcast entry from the programme guide: its identifiers, time span, categories,
 * episodes, titles, descriptions and the ISO 8601 start and stop strings, both rounded and
 * unrounded. Equality and hashing cover all sixteen fields, so two entries match only when every
 * value matches, with lists compared element by element. emptyProgram builds a blank entry, and
 * isEmptyProgram compares against it. toClientProgram copies the title, description and time
 * fields into a ClientProgram and turns the string programId into a number.
 */
package ru.welsavia.channelone.tv1player.epg.model

/**
 * информация об отдельной программе.
 *
 * @property epgId - идентификатор связи между телеканалом и эфиром.
 * @property period - хронологические рамки эфира.
 * @property projectId - идентификатор проекта.
 * @property programId - идентификатор программы.
 * @property programIdContractor - идентификатор программы у подрядчика.
 * @property seasonId - идентификатор группы объединенных в сезон программ.
 * @property seasonIdContractor - идентификатор сезона у подрядчика.
 * @property categories - список категорий.
 * @property episodes - список серий программы.
 * @property isAdvertsAllowed - возможно выйти на рекламу?
 * @property titles - список заголовков программы.
 * @property descriptions - список описаний программы.
 * @property start_dt_iso8601 - ISO 8601 дата начала эфирной генерации программы.
 * @property stop_dt_iso8601 - ISO 8601 дата конца эфирной генерации программы.
 * @property start_dt_iso8601_unrounded - ISO 8601 неокруглённая дата начала эфирной генерации программы.
 * @property stop_dt_iso8601_unrounded - ISO 8601 неокруглённая дата конца эфирной генерации программы.
 */
class Program(
        val epgId: String,
        val period: Period,
        val projectId: String,
        val programId: String,
        val programIdContractor: String,
        val seasonId: String,
        val seasonIdContractor: String,
        val categories: List<Category>,
        val episodes: List<Episode>,
        val isAdvertsAllowed: Boolean,
        val titles: List<ProgramTitle>,
        val descriptions: List<Description>,
        val start_dt_iso8601: String,
        val stop_dt_iso8601: String,
        val start_dt_iso8601_unrounded: String,
        val stop_dt_iso8601_unrounded: String
) {
    override fun toString(): String {
        return "Program(epgId=$epgId, period=$period, projectId=$projectId, " +
                "programId=$programId, programIdContractor=$programIdContractor, " +
                "seasonId=$seasonId, seasonIdContractor=$seasonIdContractor, " +
                "categories=$categories, episodes=$episodes, isAdvertsAllowed=$isAdvertsAllowed, " +
                "titles=$titles, descriptions=$descriptions, start_dt_iso8601=$start_dt_iso8601, " +
                "stop_dt_iso8601=$stop_dt_iso8601, start_dt_iso8601_unrounded=$start_dt_iso8601_unrounded, " +
                "stop_dt_iso8601_unrounded=$stop_dt_iso8601_unrounded)"
    }

    /**
     * programId is parsed as an Int: "42" gives 42, while "", "abc" or a value past Int range such
     * as "3000000000" gives -1. The four time strings are passed by position, so their order must
     * match the ClientProgram constructor's.
     */
    fun toClientProgram() = ClientProgram(
            programId.toIntOrNull() ?: -1,
            titles,
            descriptions,
            start_dt_iso8601,
            stop_dt_iso8601,
            start_dt_iso8601_unrounded,
            stop_dt_iso8601_unrounded
    )

    /**
     * Builds a new empty program and compares every field with equals. A program with blank fields
     * but isAdvertsAllowed false, or with a nonzero period, is therefore not counted as empty.
     */
    fun isEmptyProgram(): Boolean = this == emptyProgram()

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Program) return false

        if (epgId != other.epgId) return false
        // Period compares its start and end times by value, so separate instances with the same
        // span match.
        if (period != other.period) return false
        if (projectId != other.projectId) return false
        if (programId != other.programId) return false
        if (programIdContractor != other.programIdContractor) return false
        if (seasonId != other.seasonId) return false
        if (seasonIdContractor != other.seasonIdContractor) return false
        // List equality checks the size and then each element in order with its own equals, so the
        // same categories in a different order make the programs unequal.
        if (categories != other.categories) return false
        if (episodes != other.episodes) return false
        if (isAdvertsAllowed != other.isAdvertsAllowed) return false
        if (titles != other.titles) return false
        if (descriptions != other.descriptions) return false
        if (start_dt_iso8601 != other.start_dt_iso8601) return false
        if (stop_dt_iso8601 != other.stop_dt_iso8601) return false
        if (start_dt_iso8601_unrounded != other.start_dt_iso8601_unrounded) return false
        if (stop_dt_iso8601_unrounded != other.stop_dt_iso8601_unrounded) return false

        return true
    }

    /**
     * Folds the fields with multiplier 31 in the same order as equals, so equal programs hash
     * alike; the Boolean adds 1 or 0.
     */
    override fun hashCode(): Int {
        var result = epgId.hashCode()
        result = 31 * result + period.hashCode()
        result = 31 * result + projectId.hashCode()
        result = 31 * result + programId.hashCode()
        result = 31 * result + programIdContractor.hashCode()
        result = 31 * result + seasonId.hashCode()
        result = 31 * result + seasonIdContractor.hashCode()
        result = 31 * result + categories.hashCode()
        result = 31 * result + episodes.hashCode()
        result = 31 * result + (if (isAdvertsAllowed) 1 else 0)
        result = 31 * result + titles.hashCode()
        result = 31 * result + descriptions.hashCode()
        result = 31 * result + start_dt_iso8601.hashCode()
        result = 31 * result + stop_dt_iso8601.hashCode()
        result = 31 * result + start_dt_iso8601_unrounded.hashCode()
        result = 31 * result + stop_dt_iso8601_unrounded.hashCode()
        return result
    }

    companion object {
        /**
         * isAdvertsAllowed is true here, so isEmptyProgram only matches programs that also allow
         * adverts. Every string is blank, each list is empty and the period is zero.
         */
        fun emptyProgram() =
                Program(
                        epgId = "",
                        period = Period.emptyPeriod(),
                        projectId = "",
                        programId = "",
                        programIdContractor = "",
                        seasonId = "",
                        seasonIdContractor = "",
                        categories = emptyList(),
                        episodes = emptyList(),
                        isAdvertsAllowed = true,
                        titles = emptyList(),
                        descriptions = emptyList(),
                        start_dt_iso8601 = "",
                        stop_dt_iso8601 = "",
                        start_dt_iso8601_unrounded = "",
                        stop_dt_iso8601_unrounded = ""
                )
    }
}
