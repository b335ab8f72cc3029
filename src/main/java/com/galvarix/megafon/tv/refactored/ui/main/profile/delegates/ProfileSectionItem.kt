/*
 * Defines the profile menu rows as a sealed hierarchy. Each row has a title string resource, an
 * icon drawable resource and optional info text. Every Index subtype is Serializable. Fixed rows
 * are objects. Rows that need a value are classes: an icon for Promotions, an email for Email, a
 * guest flag for Logout, and a mutable check state for TrailerAutoStart.
 */
package com.galvarix.megafon.tv.refactored.ui.main.profile.delegates

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

import com.galvarix.megafon.tv.R
import com.galvarix.megafon.tv.utils.list.ViewItem

import java.io.Serializable

sealed class ProfileSectionItem(
    @StringRes val titleRes: Int,
    @DrawableRes val iconRes: Int,
    val info: String?
) : ViewItem {

    /**
     * The tag joins info, or an empty string, with both resource ids. For example, info null with
     * titleRes 10 and iconRes 20 gives "1020".
     */
    override fun uniqueTag() = "${info ?: ""}$titleRes$iconRes"

    sealed class Index(
        @StringRes titleRes: Int,
        @DrawableRes iconRes: Int,
        info: String? = null
    ) : ProfileSectionItem(titleRes, iconRes, info), Serializable {

        object Promocode : Index(
            R.string.profile_item_promocode,
            R.drawable.ic_more_promo
        )

        object SmartTv : Index(
            R.string.profile_item_smart_tv,
            R.drawable.ic_more_smart_tv
        )

        /**
         * The caller supplies the icon, so this row is a class rather than an object.
         */
        class Promotions(@DrawableRes iconRes: Int) : Index(
            R.string.profile_item_promotions,
            iconRes
        )

        object Settings : Index(
            R.string.profile_item_settings,
            R.drawable.ico_dl_warning
        )

        /**
         * Passes 0 for both resources and null info.
         */
        class TrailerAutoStart protected constructor() : Index(0, 0, null) {
            /**
             * This value is written by TrailerDelegateAdapter's switch listener and read back on
             * every bind.
             */
            var isChecked = false
        }

        // A guest with a phone number sees a login item instead of logout
        class Logout(val isGuestWithMsisdn: Boolean) : Index(
            if (isGuestWithMsisdn) R.string.profile_item_login_with_msisdn else R.string.profile_item_logout,
            R.drawable.ic_profile_logout
        )

        /**
         * The email goes into info, so ProfileDelegateAdapter shows it below the title.
         */
        class Email(email: String?) :
            Index(R.string.profile_item_email, R.drawable.ic_profile_mail, email)

        object PaymentMethods :
            Index(R.string.profile_item_payment_methods, R.drawable.ic_profile_payment_methods)

        object Privacy :
            Index(R.string.profile_item_privacy, R.drawable.ic_profile_privacy)

        object Feedback :
            Index(R.string.profile_item_feedback, R.drawable.ic_profile_feedback)

        object Terms :
            Index(R.string.profile_item_terms, R.drawable.ic_profile_privacy)

        object BackgroundPlayback :
            Index(R.string.profile_item_background_playback, R.drawable.ic_profile_background_playback)
    }
}
