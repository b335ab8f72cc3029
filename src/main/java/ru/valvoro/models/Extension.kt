package ru.valvoro.models

import android.net.Uri
import org.w3c.dom.Node
import ru.valvoro.extensions.atXPath
import ru.valvoro.extensions.text

/**
 * A VAST Extension read as <Extension type="name">value</Extension>, where name is one of the
 * subtypes below; URLs, flags ("1"/"true") and times in seconds.
 */
sealed class Extension {
    class CustomTracking(val value: Uri) : Extension()
    class AddClick(val value: Uri) : Extension()
    class CloseAct(val value: Boolean) : Extension()
    class SkipAd(val value: Uri?) : Extension()
    class IsClickable(val value: Boolean) : Extension()
    class StartTime(val value: Double) : Extension()
    class LinkTxt(val value: String?) : Extension()
    class AdTitle(val value: String?) : Extension()
    class SkipTime(val value: Double) : Extension()
    class SkipTime2(val value: Double) : Extension()
    class FiveSecondPoint(val value: Boolean) : Extension()

    companion object {
        /**
         * Null for an unknown type, or a time or URL that is missing.
         */
        fun createFromXml(node: Node): Extension? {
            val text = node.text()?.trim() ?: ""
            val flag = text == "1" || text.equals("true", true)
            val uri = text.takeIf { it.isNotEmpty() }?.let { Uri.parse(it) }
            return when (node.atXPath("@type")?.text()) {
                "CustomTracking" -> uri?.let { CustomTracking(it) }
                "AddClick" -> uri?.let { AddClick(it) }
                "CloseAct" -> CloseAct(flag)
                "SkipAd" -> SkipAd(uri)
                "IsClickable" -> IsClickable(flag)
                "StartTime" -> text.toDoubleOrNull()?.let { StartTime(it) }
                "LinkTxt" -> LinkTxt(text)
                "AdTitle" -> AdTitle(text)
                "SkipTime" -> text.toDoubleOrNull()?.let { SkipTime(it) }
                "SkipTime2" -> text.toDoubleOrNull()?.let { SkipTime2(it) }
                "FiveSecondPoint" -> FiveSecondPoint(flag)
                else -> null
            }
        }

        /**
         * The ad network's media files carry no extensions.
         */
        fun createFromMediaFile(mediaFile: com.yandex.mobile.ads.instream.model.MediaFile): MutableList<Extension> =
            mutableListOf()
    }
}
