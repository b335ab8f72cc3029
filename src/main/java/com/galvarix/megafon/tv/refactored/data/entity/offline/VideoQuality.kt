/*
 * Maps bitrates and video heights to four quality tiers with adjoining ranges, and picks a
 * matching bitrate from a list. Any value that falls in no tier, such as a negative one, maps to
 * FullHd.
 */
package com.galvarix.megafon.tv.refactored.data.entity.offline

import kotlin.ranges.IntRange

enum class VideoQuality(val bitrateRange: IntRange, val heightRange: IntRange) {
  Low(0..1199999, 0..380), // 240p, 360p
  Medium(1200000..1999999, 381..500), // 480p
  High(2000000..6999999, 501..740), // 560p, 720p
  FullHd(7000000..Int.MAX_VALUE, 741..Int.MAX_VALUE); // 1080p, >1080p

  /**
   * Returns the first listed bitrate in this tier, or null for a null list or no match. For
   * example, Medium with [800000, 1500000, 1800000] gives 1500000.
   */
  fun pickBitrate(bitrates: List<Int>?): Int? {
    return bitrates?.firstOrNull {
      it in bitrateRange
    }
  }

  companion object {
    /**
     * For example, forBitrate(-1) matches no range and falls back to FullHd.
     */
    fun forBitrate(bitrate: Int) = values().firstOrNull { bitrate in it.bitrateRange } ?: FullHd
    fun forVideoHeight(videoHeight: Int) =
      values().firstOrNull { videoHeight in it.heightRange } ?: FullHd
  }
}
