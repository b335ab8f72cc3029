/*
 * Wraps one of two content views, chosen at construction by an A/B test flag, and adds it as its
 * only child. Binding, animation, pause and visibility calls are all forwarded to that child. The
 * shared base class reports a show analytics event on the first bind of each instance. It also
 * handles taps: when parental control is locked it shows the lock dialog, and otherwise it reports
 * a click and opens the offer's deep link.
 */
package com.galvarix.megafon.tv.refactored.ui.main.personal_offer.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import com.galvarix.megafon.tv.AbTestHelper
import com.galvarix.megafon.tv.analytics.GAHelper
import com.galvarix.megafon.tv.app.IDialogManager
import com.galvarix.megafon.tv.misc.deep_links.DeepLinkHelper
import com.galvarix.megafon.tv.model.data_manager.ParentalControlManager
import com.galvarix.megafon.tv.refactored.data.bmp.entity.PromoPersonalOffer
import org.koin.core.KoinComponent
import org.koin.core.inject

class PromoPersonalOfferView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr), KoinComponent {

    /**
     * This must be declared above personalOfferViewContent, because that initializer reads it
     * during construction.
     */
    private val abTest: AbTestHelper by inject()

    /**
     * The variant is fixed once per view, and a later change of the test flag does not swap the
     * content.
     */
    val personalOfferViewContent: BasePromoPersonalOfferViewContent = if (abTest.isProtoDesignPersonalOfferTestActive()) {
        PromoPersonalOfferViewContentNew(context, attrs, defStyleAttr)
    } else {
        PromoPersonalOfferViewContentOld(context, attrs, defStyleAttr)
    }

    init {
        addView(personalOfferViewContent)
    }

    fun bindModel(promoPersonalOffer: PromoPersonalOffer) {
        personalOfferViewContent.bindModel(promoPersonalOffer)
    }

    fun startAppearanceAnimation(boundingContainer: View) {
        personalOfferViewContent.startAppearanceAnimation(boundingContainer)
    }

    fun cancelAppearanceAnimation() {
        personalOfferViewContent.cancelAppearanceAnimation()
    }

    fun onPause() {
        personalOfferViewContent.onPause()
    }

    override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)
        // This keeps the child's own visibility equal to the wrapper's.
        personalOfferViewContent.visibility = visibility
    }

    abstract class BasePromoPersonalOfferViewContent(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int,
    ) : FrameLayout(context, attrs, defStyleAttr) {
        /**
         * The flag is per instance, so each newly created content view reports the show event
         * again.
         */
        private var showEventReported = false

        fun onClick(view: View, promoPersonalOffer: PromoPersonalOffer) {
            if (ParentalControlManager.get().isLocked()) {
                IDialogManager.fromContext(view.context).showParentalControlLockStatus()
            } else {
                // Passing true marks this as a click, while the show report in bindModel passes
                // false.
                GAHelper.get().sendPromoPersonalOffer(promoPersonalOffer, true)
                DeepLinkHelper.convertAndOpenDeepLinkAsync(promoPersonalOffer.link)
            }
        }

        /**
         * Subclasses that override this must call super, or the show event is never reported.
         */
        open fun bindModel(promoPersonalOffer: PromoPersonalOffer) {
            if (!showEventReported) {
                showEventReported = true
                GAHelper.get().sendPromoPersonalOffer(promoPersonalOffer, false)
            }
        }

        /**
         * These defaults do nothing, so a variant without animation or pause handling can ignore
         * these calls.
         */
        open fun startAppearanceAnimation(boundingContainer: View) {}

        open fun cancelAppearanceAnimation() {}

        open fun onPause() {}
    }
}
