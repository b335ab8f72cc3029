/*
 * Builds queues or lists of URLs with null and empty entries dropped, using a
 * `ConcurrentLinkedQueue` or an `ArrayList`.
 */
package ru.welsavia.channelone.tv1player.util

import java.util.Queue
import java.util.concurrent.ConcurrentLinkedQueue

object CollectionUtils {

    @JvmStatic
    fun createValidQueue(url: String?, urls: List<String?>?): Queue<String> {
        val actionUrls: Queue<String> = ConcurrentLinkedQueue()

        if (!url.isNullOrEmpty()) {
            actionUrls.add(url)
        }

        urls ?: return actionUrls

        for (eventUrl in urls.shuffled()) {
            if (StringUtils.isNotNullOrEmpty(eventUrl)) {
                actionUrls.add(eventUrl)
            }
        }

        return actionUrls
    }

    @JvmStatic
    fun createValidQueue(urls: List<String?>?): Queue<String> {
        val actionUrls: Queue<String> = ConcurrentLinkedQueue()

        urls ?: return actionUrls

        for (eventUrl in urls) {
            if (StringUtils.isNotNullOrEmpty(eventUrl)) {
                actionUrls.add(eventUrl)
            }
        }

        return actionUrls
    }

    @JvmStatic
    fun createValidList(url: String?, urls: List<String?>?): List<String> {
        val actionUrls = arrayListOf<String>()

        if (!url.isNullOrEmpty()) {
            actionUrls.add(url)
        }

        urls ?: return actionUrls

        for (eventUrl in urls.shuffled()) {
            if (!eventUrl.isNullOrEmpty()) {
                actionUrls.add(eventUrl)
            }
        }

        return actionUrls
    }
}
