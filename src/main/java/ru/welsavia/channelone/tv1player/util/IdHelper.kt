/*
 * Generates random six-digit error codes from 100000 to 999998, since `nextInt` excludes its upper
 * bound.
 */
package ru.welsavia.channelone.tv1player.util

import kotlin.random.Random

object IdHelper {

    @JvmStatic
    fun generateErrorCode(): String = Random.nextInt(100000, 999999).toString()
}
