/*
 * Holds an integer program id with localized titles and descriptions, plus ISO 8601 start and stop
 * strings in both rounded and unrounded form.
 */
package ru.welsavia.channelone.tv1player.epg.model

data class ClientProgram(val valvoroTvProgramId: Int,
                         val titles: List<ProgramTitle>,
                         val descriptions: List<Description>,
                         val start_dt_iso8601: String,
                         val stop_dt_iso8601: String,
                         val start_dt_iso8601_unrounded: String,
                         val stop_dt_iso8601_unrounded: String)
