/*
 * Shows a promo banner in either a large or a small layout, chosen once from a styled attribute.
 * Both layouts expose the same text, icon and arrow views through getters. The appearance
 * animation hides the text and arrow, shrinks the view to wrap content, resizes it to the
 * container's width, and then fades the text and arrow in. cancelAppearanceAnimation stops
 * whichever stage is running and leaves the view at full width with its children visible.
 */
package com.galvarix.megafon.tv.refactored.ui.main.personal_offer.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.widget.ImageView
import android.widget.TextView
import com.galvarix.megafon.tv.R
import com.galvarix.megafon.tv.databinding.ViewPromoPersonalOfferLargeBinding
import com.galvarix.megafon.tv.databinding.ViewPromoPersonalOfferSmallBinding
import com.galvarix.megafon.tv.refactored.data.bmp.entity.PromoPersonalOffer
import com.galvarix.megafon.tv.refactored.extension.gone
import com.galvarix.megafon.tv.refactored.extension.visible
import com.galvarix.megafon.tv.refactored.utils.ResizeAnimation
import com.galvarix.megafon.tv.refactored.utils.SimpleAnimationListener
import com.galvarix.megafon.tv.utils.OneTimeLayoutListener
import com.galvarix.megafon.tv.utils.extensions.bindingInflate

class PromoPersonalOfferViewContentOld constructor(
    context: Context, attrs: AttributeSet?, defStyleAttr: Int
) :
    PromoPersonalOfferView.BasePromoPersonalOfferViewContent(context, attrs, defStyleAttr) {

    private var bindingLarge: ViewPromoPersonalOfferLargeBinding? = null
    private var bindingSmall: ViewPromoPersonalOfferSmallBinding? = null

    init {
        // Without attrs the small layout is always used.
        val useLargeLayout: Boolean = if (attrs == null) {
            false
        } else {
            val ta = context.obtainStyledAttributes(
                attrs, R.styleable.PromoPersonalOfferViewDelegate, defStyleAttr, 0
            )
            try {
                // Index 0 of the PromoPersonalOfferViewDelegate styleable selects the large
                // layout; it defaults to false.
                ta.getBoolean(0, false)
            } finally {
                // The TypedArray is recycled in finally so that it is released even if reading
                // throws.
                ta.recycle()
            }
        }

        if (useLargeLayout) {
            bindingLarge = bindingInflate(R.layout.view_promo_personal_offer_large)
        } else {
            bindingSmall = bindingInflate(R.layout.view_promo_personal_offer_small)
        }
    }

    /**
     * Exactly one binding is set in init, so the !! on the small binding holds whenever the large
     * one is null.
     */
    private fun getTextPromo() = bindingLarge?.textPromo ?: bindingSmall!!.textPromo
    private fun getImageIcon() = bindingLarge?.imageIcon ?: bindingSmall!!.imageIcon
    private fun getImageArrow() = bindingLarge?.imageArrow ?: bindingSmall!!.imageArrow

    override fun bindModel(promoPersonalOffer: PromoPersonalOffer) {
        super.bindModel(promoPersonalOffer)

        getTextPromo().text = promoPersonalOffer.text
        getImageIcon().setStyle(promoPersonalOffer.iconStyle)
        setOnClickListener { v -> onClick(v, promoPersonalOffer) }
    }

    override fun startAppearanceAnimation(boundingContainer: View) {
        getImageArrow().gone()
        getTextPromo().gone()
        // Hiding the text and arrow and wrapping content makes the resize start from the view's
        // collapsed width.
        layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
        requestLayout()
        // If the container has no width yet, the animation waits for its next layout and uses the
        // width reported there.
        if (boundingContainer.width > 0) {
            animateWidth(boundingContainer.width)
        } else {
            OneTimeLayoutListener.addToView(
                boundingContainer, boundingContainer
            ) { _, containerWidth, _ ->
                animateWidth(containerWidth)
            }
        }
    }

    fun animateWidth(targetWidth: Int) {
        // The resize is posted, so it starts in a later UI-thread message rather than inside the
        // current call.
        post {
            val anim = ResizeAnimation(this@PromoPersonalOfferViewContentOld, targetWidth)
            anim.duration = context.resources.getInteger(R.integer.config_longAnimTime).toLong()
            anim.setAnimationListener(object : SimpleAnimationListener() {
                override fun onAnimationEnd(animation: Animation) {
                    // The text and arrow are revealed only after the width animation ends.
                    animateElementsReveal()
                }
            })
            startAnimation(anim)
        }
    }

    fun animateElementsReveal() {
        getImageArrow().visible()
        getTextPromo().visible()
        getImageArrow().startAnimation(AlphaAnimation(0f, 1f))
        getTextPromo().startAnimation(AlphaAnimation(0f, 1f))
    }

    override fun cancelAppearanceAnimation() {
        if (animation != null) {
            animation.cancel()
            animation = null
            // A cancelled resize leaves the width at MATCH_PARENT instead of the animated value.
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            requestLayout()
        }

        val imageArrow: ImageView = getImageArrow()
        val textPromo: TextView = getTextPromo()

        if (imageArrow.animation != null) {
            imageArrow.animation.cancel()
            imageArrow.animation = null
            // Forcing visibility and full alpha means a cancelled fade never leaves the arrow
            // hidden or half transparent.
            imageArrow.visible()
            imageArrow.alpha = 1f
        }

        if (textPromo.animation != null) {
            textPromo.animation.cancel()
            textPromo.animation = null
            // The text gets the same reset as the arrow.
            textPromo.visible()
            getTextPromo().alpha = 1f
        }
    }
}
