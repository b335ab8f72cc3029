/*
 * Shared JavaScript names: the VPAID ad variable and a view bridge.
 */
@file:JvmName("VPaidViewKt")

package ru.valvoro.ctc_android_adsdk.view

val vpaidJsVar = "vpaidAd"
val jsNsVpaidView = "androidVpaidView"
