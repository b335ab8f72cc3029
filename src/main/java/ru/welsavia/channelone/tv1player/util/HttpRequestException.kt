package ru.welsavia.channelone.tv1player.util

/**
 * A request answered with a non-success HTTP status (timeouts count as 504, unknown hosts as 404).
 */
class HttpRequestException(val code: Int) : Exception("Http response has error $code")
