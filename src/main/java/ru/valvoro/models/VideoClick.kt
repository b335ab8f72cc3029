package ru.valvoro.models

import android.net.Uri
import org.w3c.dom.Node
import ru.valvoro.extensions.text

/**
 * One entry of a Linear's VideoClicks: the click-through to open, or a URL only to ping.
 */
class VideoClick(val type: ClickType, val clickUrl: Uri?) {
    enum class ClickType { through, tracking, custom }

    companion object {
        /**
         * ClickThrough, ClickTracking or CustomClick; null for any other node or a blank URL.
         */
        fun createFromXml(node: Node): VideoClick? {
            val type = when (node.nodeName) {
                "ClickThrough" -> ClickType.through
                "ClickTracking" -> ClickType.tracking
                "CustomClick" -> ClickType.custom
                else -> return null
            }
            val url = node.text()?.trim()
            return if (url.isNullOrEmpty()) null else VideoClick(type, Uri.parse(url))
        }
    }
}
