/*
 * Starts and stops watching restrictions; setStreamTimeStamp passes in the current stream
 * timestamp.
 */
package ru.welsavia.channelone.tv1player.player

interface RestrictionResolverApi {

    fun startObserveRestrictions()

    fun stopObserveRestrictions()

    fun setStreamTimeStamp(currentTimestamp: Long)
}
