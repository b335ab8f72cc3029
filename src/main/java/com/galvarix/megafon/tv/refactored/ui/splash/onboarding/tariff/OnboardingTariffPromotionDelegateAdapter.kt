/*
 * Binds OnboardingTariffPackageItem entries to the tariff promotion tile layout in a
 * delegate-based list. isForViewType claims a position only when its item is that type. onBind
 * then fills the title, content and payment texts, shows the owned badge, loads the tile image
 * with a placeholder and sends taps to the supplied listener.
 */
package com.galvarix.megafon.tv.refactored.ui.splash.onboarding.tariff

import com.galvarix.megafon.tv.R
import com.galvarix.megafon.tv.databinding.ViewItemOnboardingTariffPromotionBinding
import com.galvarix.megafon.tv.refactored.extension.visible
import com.galvarix.megafon.tv.utils.list.BaseDelegateAdapter
import com.squareup.picasso.Picasso

class OnboardingTariffPromotionDelegateAdapter(
        private val listener: (OnboardingTariffPackageItem) -> Unit
) : BaseDelegateAdapter() {

    override val layoutId: Int = R.layout.view_item_onboarding_tariff_promotion

    override fun isForViewType(items: List<*>, position: Int): Boolean = items[position] is OnboardingTariffPackageItem

    override fun onBind(items: List<*>, position: Int, holder: BaseViewHolder) {
        val binding = (holder.binding as ViewItemOnboardingTariffPromotionBinding)
        val item = items[position] as OnboardingTariffPackageItem
        val context = binding.root.context

        binding.apply {
            textTitle.text = item.title
            textPackageContent.text = item.packageContent
            // packagePayment may be null, which leaves the payment text empty.
            textPackagePayment.text = item.packagePayment
            imageOwned.visible(item.isOwned)

            Picasso.with(context)
                    .load(item.imageUrl)
                    .placeholder(R.drawable.ic_tile_image_placeholder)
                    .into(imageTile)

            // The click listener is replaced on every bind, so a recycled view reports its current
            // item.
            root.setOnClickListener { listener.invoke(item) }
        }
    }
}
