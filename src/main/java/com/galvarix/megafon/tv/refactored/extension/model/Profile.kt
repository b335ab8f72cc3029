/*
 * Sorts a user profile into a ProfileType and picks the bundle that matches that type. mainBundle
 * derives from profileType, so the two always agree.
 */
package com.galvarix.megafon.tv.refactored.extension.model

import com.galvarix.megafon.tv.AppInstance
import com.galvarix.megafon.tv.model.data_manager.UserProfileManager
import com.galvarix.megafon.tv.model.entity.ContentBundle
import com.galvarix.megafon.tv.model.entity.ContentBundleInfo
import com.galvarix.megafon.tv.model.entity.user.UserProfile

val UserProfile.profileType: UserProfileManager.ProfileType
    get() = when {
        AppInstance.getFeatures().isYota -> UserProfileManager.ProfileType.YOTA
        !isMegafonNumber -> UserProfileManager.ProfileType.NON_MEGAFON
        isBlockedServiceGuide -> UserProfileManager.ProfileType.BLOCKED_SERVICE_GUIDE
        getBundleByKind(ContentBundle.BundleKind.tp_to_error) != null -> UserProfileManager.ProfileType.TP_TO_ERROR
        corporateBundle != null -> UserProfileManager.ProfileType.CORPORATE
        getBundleByKind(ContentBundle.BundleKind.tp_to) != null -> UserProfileManager.ProfileType.MEGAFON_SML
        else -> UserProfileManager.ProfileType.MEGAFON_NO_SPECIAL_BUNDLE
    }

val UserProfile.mainBundle: ContentBundleInfo?
    get() {
        val profileType = profileType
        // The types with no associated bundle (flagged, non-number, blocked, and no special
        // bundle) all yield null.
        return when (profileType) {
            UserProfileManager.ProfileType.TP_TO_ERROR -> getBundleByKind(ContentBundle.BundleKind.tp_to_error)
            UserProfileManager.ProfileType.CORPORATE -> corporateBundle
            UserProfileManager.ProfileType.MEGAFON_SML -> getBundleByKind(ContentBundle.BundleKind.tp_to)
            else -> null
        }
    }
