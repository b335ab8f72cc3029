/*
 * Renders OnboardingFeatureItem rows inside a delegate-based list. isForViewType claims the
 * positions holding that type. onBind fills in the title, an optional subtitle and an icon chosen
 * from the item's OnboardingIconType.
 */
package com.galvarix.megafon.tv.refactored.ui.splash.onboarding

import com.galvarix.megafon.tv.R
import com.galvarix.megafon.tv.databinding.ViewItemOnboardingFeatureBinding
import com.galvarix.megafon.tv.model.entity.OnboardingIconType
import com.galvarix.megafon.tv.refactored.extension.gone
import com.galvarix.megafon.tv.utils.list.BaseDelegateAdapter

class OnboardingFeatureDelegateAdapter : BaseDelegateAdapter() {

    override val layoutId: Int = R.layout.view_item_onboarding_feature

    override fun isForViewType(items: List<*>, position: Int): Boolean =
        items[position] is OnboardingFeatureItem

    override fun onBind(items: List<*>, position: Int, holder: BaseViewHolder) {
        // The cast relies on isForViewType having claimed this position for an
        // OnboardingFeatureItem.
        val item: OnboardingFeatureItem = items[position] as OnboardingFeatureItem
        val binding: ViewItemOnboardingFeatureBinding = holder.binding as ViewItemOnboardingFeatureBinding
        binding.title.text = item.title
        // The subtitle is hidden for a null, empty or whitespace-only value.
        binding.subtitle.gone(item.subtitle.isNullOrBlank())
        // Text is set only when the subtitle is non-null. For a null subtitle, a recycled holder
        // keeps its old text, but the view stays hidden.
        item.subtitle?.let { binding.subtitle.text = it }
        binding.icon.setImageResource(iconImageRes(item.iconType))
    }

    /**
     * The when is an expression over an enum with no else branch, so adding an OnboardingIconType
     * constant fails compilation until it gets a drawable here.
     */
    fun iconImageRes(iconType: OnboardingIconType): Int =
        when (iconType) {
            OnboardingIconType.MOVIES -> R.drawable.ic_onboarding_item_type_movies
            OnboardingIconType.TV -> R.drawable.ic_onboarding_item_type_tv
            OnboardingIconType.HAPPY -> R.drawable.ic_onboarding_item_type_happy
            OnboardingIconType.DEVICES -> R.drawable.ic_onboarding_item_type_devices
            OnboardingIconType.DOWNLOAD -> R.drawable.ic_onboarding_item_type_download
            OnboardingIconType.PAUSE -> R.drawable.ic_onboarding_item_type_pause
            OnboardingIconType.STAR -> R.drawable.ic_onboarding_item_type_star
            OnboardingIconType.THUMB_UP -> R.drawable.ic_onboarding_item_type_thumb_up
        }
}
