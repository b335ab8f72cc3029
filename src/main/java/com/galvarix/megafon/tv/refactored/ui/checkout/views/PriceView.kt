/*
 * Shows a checkout price in one of two modes. setSinglePrice fills a caption and title and hides
 * the selector row, while setPrices hides the single layout and rebuilds the selector as one
 * PriceButton per price. Each button keeps its Price in its tag, and selection state lives on the
 * buttons themselves. A click marks only that button selected and passes its Price to listener.
 */
package com.galvarix.megafon.tv.refactored.ui.checkout.views

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.core.view.children
import com.galvarix.megafon.tv.R
import com.galvarix.megafon.tv.databinding.ViewCheckoutPriceBinding
import com.galvarix.megafon.tv.model.entity.purchases.Price
import com.galvarix.megafon.tv.refactored.extension.toPx
import com.galvarix.megafon.tv.refactored.extension.gone
import com.galvarix.megafon.tv.refactored.extension.setMargin
import com.galvarix.megafon.tv.refactored.extension.visible
import com.galvarix.megafon.tv.utils.extensions.bindingInflate

class PriceView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : FrameLayout(context, attrs, defStyle) {

    private val binding = bindingInflate<ViewCheckoutPriceBinding>(R.layout.view_checkout_price)

    var listener: IPriceListener? = null

    fun setSinglePrice(price: Price) {
        binding.layoutPriceSingle.visible()
        binding.layoutPriceSelector.gone()

        // A missing future price or interval becomes 0, so a price without checkout params is
        // never treated as a trial.
        val trialPrice = price.checkoutParams?.futurePriceRub
                ?: 0
        val trialInterval = price.checkoutParams?.futurePriceInterval
                ?: 0
        val amount = price.amountRub
        val interval = price.paymentIntervalDays

        // A trial is detected only by a positive future price. For example, futurePriceRub 199
        // with futurePriceInterval 30 gives the after-trial caption and a per-days title built
        // from 199 and 30, whatever amountRub is.
        val isTrial = trialPrice > 0
        // Per-days text is used when either interval is positive; otherwise the title shows
        // amountRub as a plain rouble amount.
        val isPerDays = interval > 0 || trialInterval > 0

        binding.textPriceCaption.text =
                context.getString(if (isTrial) R.string.price_after_trial else R.string.price_subscription)

        if (isPerDays) {
            binding.textPriceTitle.text = CheckoutStringHelper.getPricePerDaysText(
                context,
                amount = if (isTrial) trialPrice else amount,
                days = if (isTrial) trialInterval else interval
            )
        } else {
            binding.textPriceTitle.text = context.getString(R.string.price_rub, amount)
        }
    }

    fun setPrices(prices: List<Price>) {
        binding.layoutPriceSingle.gone()
        binding.layoutPriceSelector.visible()
        // Clearing first makes repeated calls replace the buttons instead of adding to them.
        binding.layoutPriceSelector.removeAllViews()
        prices.forEachIndexed { index, price ->
            val item = PriceButton(context)
            val margin = 4.toPx
            // All buttons get 4 px on the second and fourth sides. The first and third margins go
            // only to the first and last items; with three prices the middle one gets 0 on both.
            item.setMargin(
                if (index == 0) margin else 0,
                margin,
                if (index == prices.lastIndex) margin else 0,
                margin
            )
            item.setPrice(price)
            item.setOnClickListener {
                // The button list is read at click time, so every button currently in the selector
                // is updated.
                buttons.forEach { b -> b.isSelected = b == item }
                // The cast relies on the tag being set to a Price before the button is added.
                listener?.didSelectPrice(it.tag as Price)
            }
            // The first price starts selected, but listener is not called for this initial choice.
            item.isSelected = index == 0
            item.tag = price
            binding.layoutPriceSelector.addView(item)
        }
    }

    /**
     * Rebuilt from the selector's children on each access, skipping any child that is not a
     * PriceButton.
     */
    private val buttons
        get() = binding.layoutPriceSelector
            .children
            .filterIsInstance<PriceButton>()
            .toList()

    interface IPriceListener {
        fun didSelectPrice(price: Price)
    }
}
