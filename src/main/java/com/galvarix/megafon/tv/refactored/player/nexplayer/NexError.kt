/*
 * Turns a NexPlayer error code into a log message chosen by its category. Some categories print
 * the code's name, others its description, and content errors prefix the hex code. Each message
 * ends with a bracketed index from 1 to 10 that tells which branch produced it.
 */
package com.galvarix.megafon.tv.refactored.player.nexplayer

import com.lanlaza.nexplayerengine.NexPlayer

object NexError {
    val NexPlayer.NexErrorCode.message: String?
        get() {
            // Categories not listed here give null instead of a message.
            return when (category) {
                NexPlayer.NexErrorCategory.BASE,
                NexPlayer.NexErrorCategory.INTERNAL,
                NexPlayer.NexErrorCategory.API,
                NexPlayer.NexErrorCategory.NO_ERROR -> "$name [1]"

                NexPlayer.NexErrorCategory.AUTH -> "$desc [2]"

                // An integer code of 255 gives "0xff: " followed by the code's name and [3].
                NexPlayer.NexErrorCategory.CONTENT_ERROR -> "0x${Integer.toHexString(integerCode)}: $name [3]"

                NexPlayer.NexErrorCategory.NETWORK -> "$desc [4]"

                NexPlayer.NexErrorCategory.NOT_SUPPORT -> "$desc [5]"

                NexPlayer.NexErrorCategory.GENERAL -> "$desc [6]"

                NexPlayer.NexErrorCategory.PROTOCOL -> "$name [7]"

                NexPlayer.NexErrorCategory.DOWNLOADER -> "$name [8]"

                NexPlayer.NexErrorCategory.SYSTEM -> "$name [9]"

                NexPlayer.NexErrorCategory.VMDRM -> "$name [10]"

                else -> null
            }
        }
}
