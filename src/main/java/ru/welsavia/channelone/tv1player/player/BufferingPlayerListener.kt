package ru.welsavia.channelone.tv1player.player

/**
 * Buffering of the stream: the initial one while preparing, and every later one.
 */
interface BufferingPlayerListener {

    fun bufferingStart()

    fun bufferingEnd()

    fun initBufferingStart()

    fun initBufferingEnd()

    object Empty : BufferingPlayerListener {
        override fun bufferingStart() {}
        override fun bufferingEnd() {}
        override fun initBufferingStart() {}
        override fun initBufferingEnd() {}
    }
}
