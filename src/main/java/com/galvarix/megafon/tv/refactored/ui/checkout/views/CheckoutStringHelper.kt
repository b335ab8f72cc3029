/*
 * Builds checkout labels: a price-per-period string and a purchase button title with an optionally
 * styled subtitle. Each helper is a Context extension with a plain twin whose @JvmName lets Java
 * call it with the context as first argument.
 */
package com.galvarix.megafon.tv.refactored.ui.checkout.views

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.TextAppearanceSpan
import com.galvarix.megafon.tv.R
import com.galvarix.megafon.tv.ui.DiscountPriceSpan

object CheckoutStringHelper {

    fun Context.getPricePerDaysText(price: Int, days: Int): String {
        // With days 1 only the plural word follows the formatted price; with days 30 the text is
        // the price, then "30 ", then the plural form for 30.
        return StringBuilder(getString(R.string.price_slash, price)).apply {
            if (days != 1) append(days, " ")
            append(resources.getQuantityString(R.plurals.days_simple, days))
        }.toString()
    }

    @JvmName("pricePerDaysText") fun getPricePerDaysText(context: Context, amount: Int, days: Int) = context.getPricePerDaysText(amount, days)

    /**
     * With a null subtitle the result is the span-processed title alone; otherwise the subtitle
     * follows on a new line.
     */
    fun Context.getPurchaseFullTitle(title: String, subtitle: String?, isPrimaryButton: Boolean): SpannableStringBuilder {
        val titleCase = DiscountPriceSpan.install(title)
        return subtitle?.let {
            SpannableStringBuilder(titleCase).append("\n").append(subtitle).apply {
                // The span starts at titleCase.length, so it covers the newline and subtitle but
                // leaves the title's own styling alone; isPrimaryButton selects the style.
                setSpan(
                    TextAppearanceSpan(this@getPurchaseFullTitle, when (isPrimaryButton) {
                        true -> R.style.Widget_Button_Subtitle_Primary
                        false -> R.style.Widget_Button_Subtitle
                    }),
                    titleCase.length,
                    this.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
        } ?: run {
            titleCase
        }
    }

    @JvmName("purchaseFullTitle") fun getPurchaseFullTitle(context: Context, title: String, subTitle: String?, isPrimaryButton: Boolean) = context.getPurchaseFullTitle(title, subTitle, isPrimaryButton)
}
