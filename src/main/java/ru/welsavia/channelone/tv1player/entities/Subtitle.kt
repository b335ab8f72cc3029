/*
 * Compares and hashes subtitles by both track and label, and counts one as usable when it has a
 * label.
 */
package ru.welsavia.channelone.tv1player.entities

/**
 * Subtitle representation. Fields may be null, which corresponds to the "value not present" state.
 */
class Subtitle(
    var track: String?,
    var label: String?
) {
    fun isValid(): Boolean {
        // Only the label decides validity, so a subtitle with a null track but a label is still
        // valid.
        return label != null
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Subtitle) return false

        if (track != other.track) return false
        if (label != other.label) return false

        return true
    }

    override fun hashCode(): Int {
        // A null field hashes to 0, which matches equals treating two nulls as equal.
        var result = track?.hashCode() ?: 0
        result = 31 * result + (label?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "Subtitle(track=$track, label=$label)"
    }
}
