package ru.welsavia.channelone.tv1player.exceptions

import ru.welsavia.channelone.tv1player.player.model.ErrorId

/**
 * The stream list cannot be turned into playable URLs; errorId goes to the player's error
 * callback.
 */
class StreamFormatInfoException(val errorId: ErrorId, message: String) : IllegalArgumentException(message)
