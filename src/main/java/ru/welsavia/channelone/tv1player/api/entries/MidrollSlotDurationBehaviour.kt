package ru.welsavia.channelone.tv1player.api.entries

import com.google.gson.annotations.SerializedName

/**
 * How long a midroll slot lasts: until the end of its ad injection window.
 */
enum class MidrollSlotDurationBehaviour {
    @SerializedName("end_slot")
    END_SLOT
}
