/*
 * Models the player's settings panel as a control state, a selected page index and an optional
 * page of video-quality choices, and builds those choices from an HLS master playlist or from a
 * list of ValvoroQuality values. Both builders put an automatic entry first and then order the
 * qualities from high to low. The select methods return a new copy in which only the items whose
 * title equals the chosen one are marked selected. Tags for pages and settings include the
 * selection flag, so a change of selection gives a different tag.
 */
package com.galvarix.megafon.tv.refactored.ui.player.fragment.model

import androidx.annotation.StringRes
import com.iheartradio.m3u8.data.Playlist
import com.galvarix.megafon.tv.refactored.data.entity.offline.VideoQuality
import com.galvarix.megafon.tv.utils.list.SelectItem
import com.galvarix.megafon.tv.utils.list.ViewItem
import ru.welsavia.channelone.tv1player.entities.Quality as ValvoroQuality

data class PlayerControlSettings(
    override val controlState: ControlState,
    val selectedPageIndex: Int = 0,
    val qualityPage: Page? = null
) : PlayerControl(controlState) {

    /**
     * Holds zero or one page: empty when qualityPage is null, otherwise just the quality page.
     */
    val pages: List<Page> get() = listOfNotNull(qualityPage)

    /**
     * Every item in the page must be a Setting.Quality, or the cast throws ClassCastException.
     * Matching is by title only, so two items with the same title would both end up selected. If
     * there is no quality page, the copy keeps it null.
     */
    fun selectQuality(setting: Setting.Quality) = copy(
        qualityPage = qualityPage?.copy(
            list = qualityPage.list.map { quality ->
                (quality as Setting.Quality).copy(
                    isSelected = quality.title == setting.title
                )
            }
        )
    )

    /**
     * Same rule as selectQuality: every item must be a ValvoroTvQuality, and selection is matched
     * by title.
     */
    fun selectValvoroTvQuality(setting: Setting.ValvoroTvQuality) = copy(
        qualityPage = qualityPage?.copy(
            list = qualityPage.list.map { quality ->
                (quality as Setting.ValvoroTvQuality).copy(
                    isSelected = quality.title == setting.title
                )
            }
        )
    )

    data class Page(
        @StringRes val title: Int,
        @StringRes val subTitle: Int,
        val list: List<Setting>
    ) : ViewItem {
        // The list's toString includes each item's isSelected, so changing the selection changes
        // this tag even when the title resource stays the same.
        override fun uniqueTag(): String = title.toString() + " " + list.toString()
    }

    /**
     * isSelected is a var and is part of each subclass's equals and hashCode. Setting it in place
     * on an item inside a Page changes that Page's equality and hash.
     */
    sealed class Setting(
        open val title: String,
        override var isSelected: Boolean
    ) : SelectItem {

        /**
         * Plain concatenation: a title "X" that is selected gives "Xtrue".
         */
        override fun uniqueTag(): String = title + isSelected

        data class Quality(
            val bitrate: Int,
            val videoHeight: Int,
            override val title: String,
            override var isSelected: Boolean = false
        ) : Setting(title, isSelected) {

            enum class Type {
                LOW, MID, HD, FHD
            }

            companion object {
                /**
                 * Returns an empty list unless the playlist has a master playlist. Otherwise it
                 * returns the automatic entry followed by at most one entry per Type, so at most
                 * five items.
                 */
                fun fromPlaylist(playlist: Playlist): List<Quality> {
                    val qualities = mutableListOf<Quality>()

                    if (playlist.hasMasterPlaylist()) {
                        val playListVideos = playlist.masterPlaylist.playlists
                        // The automatic entry's height is taken from the last variant in playlist
                        // order, or 0 if that variant has no resolution. It is not the largest
                        // height found.
                        val maxHeight = playListVideos.lastOrNull()?.streamInfo?.resolution?.height ?: 0
                        // A bitrate of -1 marks the automatic entry. It is the only item created
                        // selected.
                        val autoQuality = Quality(bitrate = -1, videoHeight = maxHeight, title = "Авто", isSelected = true)
                        // Keyed by Type, so a later variant in the same bucket overwrites an
                        // earlier one. For example, if two variants map to Medium, only the one
                        // listed later is kept.
                        val qualitiesMap = LinkedHashMap<Type, Quality>()

                        playListVideos.forEach { playlistVideo ->
                            val bitrate = playlistVideo.streamInfo.bandwidth
                            // Variants without a resolution are skipped entirely.
                            val videoHeight = playlistVideo.streamInfo.resolution?.height ?: return@forEach
                            when (VideoQuality.forVideoHeight(videoHeight)) {
                                VideoQuality.Low -> {
                                    qualitiesMap[Type.LOW] = Quality(
                                        bitrate = bitrate,
                                        videoHeight = videoHeight,
                                        title = "Низкое",
                                        isSelected = false
                                    )
                                }
                                VideoQuality.Medium -> {
                                    qualitiesMap[Type.MID] = Quality(
                                        bitrate = bitrate,
                                        videoHeight = videoHeight,
                                        title = "Среднее SD",
                                        isSelected = false
                                    )
                                }
                                VideoQuality.High -> {
                                    qualitiesMap[Type.HD] = Quality(
                                        bitrate = bitrate,
                                        videoHeight = videoHeight,
                                        title = "Высокое HD",
                                        isSelected = false
                                    )
                                }
                                VideoQuality.FullHd -> {
                                    qualitiesMap[Type.FHD] = Quality(
                                        bitrate = bitrate,
                                        videoHeight = videoHeight,
                                        title = "Высокое FHD",
                                        isSelected = false
                                    )
                                }
                            }
                        }

                        // For example, buckets filled at heights 360, 1080 and 720 come out as
                        // 1080, 720, 360, and then the automatic entry goes in front.
                        val qualitiesList = qualitiesMap.values.sortedByDescending { it.videoHeight }.toMutableList()
                        qualitiesList.add(0, autoQuality)
                        qualities.addAll(qualitiesList)
                    }
                    return qualities
                }
            }
        }

        data class ValvoroTvQuality(
            val valvoroQuality: ValvoroQuality?,
            override val title: String,
            override var isSelected: Boolean
        ) : Setting(title, isSelected) {
            companion object {
                /**
                 * Each input is paired with a priority: High is 0, Middle is 1, Low is 2, and the
                 * automatic entry is -1. A High quality gets the FHD title only when its height
                 * falls in the FullHd bucket. isSelected uses equality with defaultQuality, and
                 * the automatic entry is selected when defaultQuality is null. distinctBy keeps
                 * the first pair seen for each priority, so with two High inputs only the earlier
                 * one survives. Sorting then gives the order: automatic, high, middle, low.
                 */
                fun fromQualities(valvoroQualities: List<ValvoroQuality>, defaultQuality: ValvoroQuality?): List<ValvoroTvQuality> {
                    return valvoroQualities.map { quality ->
                        when (quality) {
                            is ValvoroQuality.High -> if (VideoQuality.forVideoHeight(quality.height) == VideoQuality.FullHd) {
                                0 to ValvoroTvQuality(
                                    valvoroQuality = quality,
                                    title = "Высокое FHD",
                                    isSelected = defaultQuality == quality
                                )
                            } else {
                                0 to ValvoroTvQuality(
                                    valvoroQuality = quality,
                                    title = "Высокое HD",
                                    isSelected = defaultQuality == quality
                                )
                            }
                            is ValvoroQuality.Middle -> 1 to ValvoroTvQuality(
                                valvoroQuality = quality,
                                title = "Среднее SD",
                                isSelected = defaultQuality == quality
                            )
                            is ValvoroQuality.Low -> 2 to ValvoroTvQuality(
                                valvoroQuality = quality,
                                title = "Низкое",
                                isSelected = defaultQuality == quality
                            )
                        }
                    }.plus(
                        -1 to ValvoroTvQuality(
                            valvoroQuality = null,
                            title = "Авто",
                            isSelected = defaultQuality == null
                        )
                    )
                        .distinctBy { (priority, _) -> priority }
                        .sortedBy { (priority, _) -> priority }
                        .map { (_, valvoroQuality) -> valvoroQuality }
                }
            }
        }
    }

    /**
     * Compares the same three properties that hashCode combines, which keeps equal objects' hashes
     * equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PlayerControlSettings) return false
        if (controlState != other.controlState) return false
        if (selectedPageIndex != other.selectedPageIndex) return false
        if (qualityPage != other.qualityPage) return false
        return true
    }

    /**
     * Standard 31-multiplier combination. A null qualityPage contributes 0.
     */
    override fun hashCode(): Int {
        var result = controlState.hashCode()
        result = 31 * result + selectedPageIndex
        result = 31 * result + (qualityPage?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "PlayerControlSettings(controlState=$controlState, selectedPageIndex=$selectedPageIndex, qualityPage=$qualityPage)"
    }
}
