/*
 * Draws a selectable price tile: a rounded card holding a centred TextView. It sizes itself as an
 * equal-weight share of a LinearLayout row and raises its elevation while selected. Its text shows
 * a price per number of days.
 */
package com.galvarix.megafon.tv.refactored.ui.checkout.views

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import com.galvarix.megafon.tv.R
import com.galvarix.megafon.tv.model.entity.purchases.Price
import com.galvarix.megafon.tv.refactored.extension.colorList
import com.galvarix.megafon.tv.refactored.extension.setTextAppearanceCompat
import com.galvarix.megafon.tv.refactored.extension.toPx

class PriceButton(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0): CardView(context, attrs, defStyle) {
    init {
        // Zero width with weight 1 makes sibling PriceButtons in one LinearLayout split the row
        // equally. The height is 40 converted through toPx.
        layoutParams = LinearLayout.LayoutParams(0, 40.toPx, 1f)
        radius = 4.toPx.toFloat()
        setCardBackgroundColor(context.colorList(R.color.sel_btn_checkout_price))

        addView(TextView(context).apply {
            layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
            gravity = Gravity.CENTER
            // Mirroring the card's state lets the text colour list follow selection.
            isDuplicateParentStateEnabled = true
            includeFontPadding = false

            setTextAppearanceCompat(R.style.TextAppearance_Medium)
            setTextColor(context.colorList(R.color.sel_text_checkout_price))
        })
    }

    override fun setSelected(selected: Boolean) {
        super.setSelected(selected)

        // Elevation appears only while the button is selected and drops to zero otherwise.
        cardElevation = if (selected) 4.toPx.toFloat() else 0f
    }

    /**
     * Child 0 is the TextView added in init. The text is built from amountRub and
     * paymentIntervalDays.
     */
    fun setPrice(price: Price) {
        (getChildAt(0) as? TextView)?.text = CheckoutStringHelper.getPricePerDaysText(
            context, price.amountRub, price.paymentIntervalDays
        )
    }
}
