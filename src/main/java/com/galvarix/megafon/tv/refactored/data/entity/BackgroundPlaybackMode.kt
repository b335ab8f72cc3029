/*
 * Three-value enum of background playback options, with no attached behaviour.
 */
package com.galvarix.megafon.tv.refactored.data.entity

enum class BackgroundPlaybackMode {
	ALWAYS, HEADPHONES, NEVER
}
