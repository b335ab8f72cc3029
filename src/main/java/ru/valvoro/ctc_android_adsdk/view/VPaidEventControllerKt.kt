/*
 * Names the JavaScript global that injected VPAID callbacks call into.
 */
@file:JvmName("VPaidEventControllerKt")

package ru.valvoro.ctc_android_adsdk.view

val jsNsVpaidEvents = "androidVpaidEvents"
