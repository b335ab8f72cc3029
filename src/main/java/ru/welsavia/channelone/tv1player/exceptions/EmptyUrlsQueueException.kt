package ru.welsavia.channelone.tv1player.exceptions

/**
 * The stream list has no URL in any format.
 */
class EmptyUrlsQueueException(message: String) : IllegalArgumentException(message)
