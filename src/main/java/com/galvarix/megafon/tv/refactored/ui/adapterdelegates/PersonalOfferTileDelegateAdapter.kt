/*
 * Shows a PromoPersonalOffer tile. When the Koin-injected A/B helper reports the personal-offer
 * design test active, onBind hides both side wings. It then binds the offer and plays the
 * appearance animation only on this adapter's first bind. Detaching the row pauses the offer view.
 */
package com.galvarix.megafon.tv.refactored.ui.adapterdelegates

import androidx.recyclerview.widget.RecyclerView
import com.galvarix.megafon.tv.AbTestHelper
import com.galvarix.megafon.tv.R
import com.galvarix.megafon.tv.databinding.ViewItemPromoPersonalOfferNewAndBestBinding
import com.galvarix.megafon.tv.refactored.extension.gone
import com.galvarix.megafon.tv.utils.list.BaseDelegateAdapter
import com.galvarix.megafon.tv.utils.list.ViewItem
import org.koin.core.KoinComponent
import org.koin.core.inject

class PersonalOfferTileDelegateAdapter() : BaseDelegateAdapter(), KoinComponent {

    override val layoutId: Int = R.layout.view_item_promo_personal_offer_new_and_best

    val abTest by inject<AbTestHelper>()
    /**
     * Shared by every row of this adapter and never reset, so the animation runs once per adapter
     * instance, on whichever offer binds first.
     */
    private var isFirstShow = true

    override fun onBind(items: List<*>, position: Int, holder: BaseViewHolder) {
        val personalOfferItem = items[position] as PersonalOfferItem

        with(holder.binding as ViewItemPromoPersonalOfferNewAndBestBinding) {
            if (abTest.isProtoDesignPersonalOfferTestActive()) {
                // Wings are only hidden here, never shown again. The ?. calls skip them where the
                // layout has none.
                viewWingLeft?.gone()
                viewWingRight?.gone()
            }

            viewPromoPersonalOffer.bindModel(personalOfferItem.promoPersonalOffer)
            if (isFirstShow) {
                isFirstShow = false
                viewPromoPersonalOffer.startAppearanceAnimation(layoutContainer)
            } else {
                // Any later bind cancels the animation, so a rebound row shows the offer without
                // it.
                viewPromoPersonalOffer.cancelAppearanceAnimation()
            }
        }
    }

    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        super.onViewDetachedFromWindow(holder)
        ((holder as BaseViewHolder).binding as? ViewItemPromoPersonalOfferNewAndBestBinding)?.viewPromoPersonalOffer?.onPause()
    }

    override fun isForViewType(items: List<*>, position: Int): Boolean {
        return when (items[position]) {
            is PersonalOfferItem -> true
            else -> false
        }
    }
}
