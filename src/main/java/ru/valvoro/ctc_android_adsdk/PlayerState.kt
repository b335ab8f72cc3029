package ru.valvoro.ctc_android_adsdk

/**
 * States PlayerLayerView reports to its delegate.
 */
enum class PlayerState { NotSetURL, Error, Buffering, BufferFinished, ReadyToPlay, PlayedToTheEnd }
