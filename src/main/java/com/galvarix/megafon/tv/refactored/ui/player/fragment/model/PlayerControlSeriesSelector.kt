/*
 * Models the player's episode picker as seasons holding episodes, with one index into the
 * flattened episode list marking what is playing. Construction sets the selection flag on the
 * episode objects, and the playing season is found by looking up that episode's id in each season.
 */
package com.galvarix.megafon.tv.refactored.ui.player.fragment.model

import com.galvarix.megafon.tv.utils.list.SelectItem
import com.galvarix.megafon.tv.utils.list.ViewItem

data class PlayerControlSeriesSelector(
    override val controlState: ControlState,
    val seasonsList: List<SeasonData>,
    val playingEpisodeIndex: Int = -1
) : PlayerControl(controlState) {

    data class SeasonData(
        val id: String,
        val name: String,
        val episodeList: MutableList<EpisodeData>
    ) : ViewItem {
        override fun uniqueTag(): String {
            return id
        }
    }

    data class EpisodeData(
        val id: String,
        val name: String,
        val episodeNumber: Int,
        val seasonName: String,
        val imagePath: String?,
        val duration: Int = 0,
        val watchProgress: Int? = null,
        val offline: Boolean = false,
        override var isSelected: Boolean = false
    ) : SelectItem {
        override fun uniqueTag(): String {
            // Progress and selection are joined to the id, so changing either yields a new tag,
            // such as e1nullfalse.
            return id + watchProgress + isSelected
        }
    }

    // Only the currently playing episode is marked as selected
    init {
        // The flags are set on the same objects the seasons hold, and an index of -1 clears all of
        // them.
        allEpisodes.forEachIndexed { index, episodeData ->
            episodeData.isSelected = index == playingEpisodeIndex
        }
    }

    val allEpisodes: List<EpisodeData>
        get() {
            // Seasons and episodes keep their order, so with seasons of 3 and 2 episodes, index 4
            // is the second season's second episode.
            val result = mutableListOf<EpisodeData>()
            seasonsList.forEach {
                result.addAll(it.episodeList)
            }
            return result
        }

    val playingSeasonIndex: Int
        get() {
            allEpisodes[playingEpisodeIndex].let { episode ->
                seasonsList.forEachIndexed { index, season ->
                    if (season.episodeList.any { it.id == episode.id }) {
                        return index
                    }
                }
            }
            return -1
        }
}
