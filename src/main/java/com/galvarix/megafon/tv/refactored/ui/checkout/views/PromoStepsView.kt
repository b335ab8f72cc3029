/*
 * Shows a promo period: the number of free days and the payment date that follows them. Everything
 * is driven by the freeDaysCount setter, which rewrites both texts on each assignment.
 */
package com.galvarix.megafon.tv.refactored.ui.checkout.views

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import com.galvarix.megafon.tv.R
import com.galvarix.megafon.tv.databinding.ViewPromoPeriodStepsBinding
import com.galvarix.megafon.tv.refactored.extension.toPx
import com.galvarix.megafon.tv.utils.ResHelper
import com.galvarix.megafon.tv.utils.extensions.bindingInflate
import org.joda.time.format.DateTimeFormat

class PromoStepsView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : ConstraintLayout(context, attrs, defStyle) {

    private val binding = bindingInflate<ViewPromoPeriodStepsBinding>(R.layout.view_promo_period_steps)

    init {
        // Padding is set in code, so it replaces any padding given in the layout attributes.
        setPadding(16.toPx, 16.toPx, 0, 18.toPx)
    }

    @SuppressLint("SetTextI18n")
    var freeDaysCount: Int = 0
        set(value) {
            field = value
            // The count is both the plural selector and the number in the text.
            val days = ResHelper.getQuantityString(R.plurals.days, value, value)
            val promoPeriod = context.getString(R.string.promo_period_title)
            // The day count and the promo title are joined with two spaces.
            binding.textDays.text = "$days  $promoPeriod"

            // The payment date is the current local date plus the free days, so the same value
            // gives a different date on a later day. With 0 it is today.
            val paymentDate = org.joda.time.LocalDate.now().plusDays(value)
            // The date is printed as two-digit day and month, with no year.
            val startText = DateTimeFormat.forPattern("dd.MM").print(paymentDate)

            binding.textStart.text = context.getString(R.string.promo_period_payment_title, startText)
        }

}
