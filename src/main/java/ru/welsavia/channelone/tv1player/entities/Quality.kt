/*
 * Describes a video rendition by height, width and bitrate, using three subclasses that carry no
 * extra data.
 */
package ru.welsavia.channelone.tv1player.entities

import java.io.Serializable

sealed class Quality(
    val height: Int,
    val width: Int,
    val bitrate: Int
) : Serializable {
    companion object {}

    class High(height: Int, width: Int, bitrate: Int) : Quality(height, width, bitrate)
    class Middle(height: Int, width: Int, bitrate: Int) : Quality(height, width, bitrate)
    class Low(height: Int, width: Int, bitrate: Int) : Quality(height, width, bitrate)

    /**
     * Specific equals for [Quality]
     */
    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is Quality) return false

        /**
         * Equality ignores the subclass, so a High and a Low with the same three values are equal.
         */
        return this.height == other.height &&
                this.width == other.width &&
                this.bitrate == other.bitrate
    }

    override fun hashCode(): Int {
        // Hashes the same fields that equals compares, so equal qualities share a hash. For
        // example, 720, 1280 and 2000 give 31*(31*720+1280)+2000 = 733600.
        var result = height
        result = 31 * result + width
        result = 31 * result + bitrate
        return result
    }


    override fun toString(): String {
        return "Quality{, height='$height', width='$width', bitrate='$bitrate'}"
    }
}
