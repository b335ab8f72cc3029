/*
 * Flattens a Notification, including three fields taken from its nested body, into one
 * Serializable data holder. The companion factory copies each field across one to one, in
 * constructor order.
 */
package com.galvarix.megafon.tv.refactored.ui.dialogs.notifications.base

import com.galvarix.megafon.tv.model.entity.GeneralButton
import com.galvarix.megafon.tv.model.entity.dialogs.DialogButton
import com.galvarix.megafon.tv.model.entity.dialogs.GeneralDialogType
import com.galvarix.megafon.tv.model.entity.dialogs.Notification
import com.galvarix.megafon.tv.model.entity.dialogs.NotificationBody
import com.galvarix.megafon.tv.model.entity.dialogs.NotificationCode

import java.io.Serializable

data class NotificationData(
        val id: Int,
        val type: GeneralDialogType,
        val code: NotificationCode,
        val header: String?,
        val buttons: List<DialogButton>?,
        var closeButtonText: String?,
        var closeButtonType: GeneralButton.Type,
        val withOffer: Boolean,
        val offerUrl: String?,
        val bundleFeatures: List<NotificationBody.BundleFeature>?,
        val headerImage: String?,
        val bodyText: String?) : Serializable {
    companion object {
        @JvmStatic
        fun from(notification: Notification): NotificationData {
            // notification.body is read three times without a null check, so a notification whose
            // body is null throws here instead of producing data.
            return NotificationData(notification.id,
                    notification.type,
                    notification.code,
                    notification.header,
                    notification.buttons,
                    notification.closeButtonText,
                    notification.closeButtonType,
                    notification.isWithOffer,
                    notification.offerUrl,
                    notification.body.bundleFeatures,
                    notification.body.headerImage,
                    notification.body.text)
        }
    }
}
