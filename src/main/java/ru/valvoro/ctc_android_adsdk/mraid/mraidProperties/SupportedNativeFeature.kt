/*
 * Base type whose subclasses must assign mraidName before anything reads it.
 */
package ru.valvoro.ctc_android_adsdk.mraid.mraidProperties

abstract class SupportedNativeFeature {
    lateinit var mraidName: String
}
