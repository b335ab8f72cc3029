/*
 * Data for one onboarding feature row, identified in lists by its title, so two rows with equal
 * titles share a tag.
 */
package com.galvarix.megafon.tv.refactored.ui.splash.onboarding

import com.galvarix.megafon.tv.model.entity.OnboardingIconType
import com.galvarix.megafon.tv.utils.list.ViewItem

data class OnboardingFeatureItem(
    val iconType: OnboardingIconType,
    val title: String,
    val subtitle: String? = null
) : ViewItem {

    override fun uniqueTag() = title
}
