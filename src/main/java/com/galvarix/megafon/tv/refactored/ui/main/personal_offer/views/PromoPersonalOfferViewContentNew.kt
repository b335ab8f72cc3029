/*
 * Draws a promo banner whose gradient image loops around the perimeter of its button, fading in
 * and out as it goes. The first layout with a real size sizes the views, builds the animators and
 * starts them from a one-shot global layout listener. The outer set restarts itself from its own
 * end callback, so it loops until cancelled. onPause cancels it, and bindModel starts it again if
 * it exists and is idle.
 */
package com.galvarix.megafon.tv.refactored.ui.main.personal_offer.views

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewTreeObserver
import com.galvarix.megafon.tv.R
import com.galvarix.megafon.tv.databinding.ViewPromoPersonalOfferNewBinding
import com.galvarix.megafon.tv.refactored.data.bmp.entity.PromoPersonalOffer
import com.galvarix.megafon.tv.refactored.extension.toPx
import com.galvarix.megafon.tv.utils.extensions.bindingInflate

class PromoPersonalOfferViewContentNew constructor(
    context: Context, attrs: AttributeSet?, defStyleAttr: Int
) : PromoPersonalOfferView.BasePromoPersonalOfferViewContent(context, attrs, defStyleAttr) {

    private val binding: ViewPromoPersonalOfferNewBinding = bindingInflate(R.layout.view_promo_personal_offer_new)

    /**
     * Outer looping set; it stays null until the first sized layout, so the start calls before
     * then do nothing.
     */
    private var animatorSet: AnimatorSet? = null

    init {
        // The observer is captured here, at construction, and can be replaced by the time layout
        // fires.
        val viewTreeObserver = viewTreeObserver
        viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // The observer captured at init can be dead by the time layout fires; then the
                // listener is removed from the view's current observer. Either way it is removed
                // only on the first layout with a real size.
                if (width > 0 && height > 0 && viewTreeObserver.isAlive) {
                    viewTreeObserver.removeOnGlobalLayoutListener(this)
                } else if (width > 0 && height > 0) {
                    this@PromoPersonalOfferViewContentNew.viewTreeObserver.removeOnGlobalLayoutListener(this)
                }
                if (width > 0 && height > 0) {
                    // The root takes the button's height, and the gradient square is three times
                    // that height. The negative half-size translation centres the square on the
                    // button's top-left corner, where the loop starts.
                    binding.layoutRoot.layoutParams.height = binding.layoutButton.height
                    val gradientSize = 3 * binding.layoutButton.height
                    binding.imageGradientAnimation.layoutParams.height = gradientSize
                    binding.imageGradientAnimation.layoutParams.width = gradientSize
                    binding.layoutRoot.requestLayout()
                    binding.imageGradientAnimation.translationX = -gradientSize / 2.0f
                    binding.imageGradientAnimation.translationY = -gradientSize / 2.0f

                    // The durations make the speed constant along each edge: if GRADIENT_SPEED
                    // were 0.05 px/ms, a 300x60 button would give X = 6000 ms and Y = 1200 ms.
                    val totalDurationX = (binding.layoutButton.width / GRADIENT_SPEED).toLong()
                    val totalDurationY = (binding.layoutButton.height / GRADIENT_SPEED).toLong()

                    val mainAnimatorSet = AnimatorSet().apply {
                        //Двигает градиент по периметру кнопки: вправо, вниз, влево и обратно вверх.
                        playSequentially(
                            ObjectAnimator.ofFloat(
                                binding.imageGradientAnimation,
                                View.TRANSLATION_X,
                                binding.layoutButton.width - gradientSize / 2.0f
                            ).apply { duration = totalDurationX },
                            ObjectAnimator.ofFloat(
                                binding.imageGradientAnimation,
                                View.TRANSLATION_Y,
                                binding.layoutButton.height - gradientSize / 2.0f
                            ).apply { duration = totalDurationY },
                            ObjectAnimator.ofFloat(
                                binding.imageGradientAnimation, View.TRANSLATION_X, -gradientSize / 2.0f
                            ).apply { duration = totalDurationX },
                            ObjectAnimator.ofFloat(
                                binding.imageGradientAnimation, View.TRANSLATION_Y, -gradientSize / 2.0f
                            ).apply { duration = totalDurationY },
                        )
                    }

                    // Six runs (one plus five repeats) share a full lap, so each lasts a sixth of
                    // it: (6000+1200)*2/6 = 2400 ms in the example. With REVERSE the sixth run
                    // ends back at 0.8, matching the next lap's start.
                    val alphaAnimator = ObjectAnimator.ofFloat(
                        binding.imageGradientAnimation, View.ALPHA, 0.8f, 0.0f
                    ).apply {
                        repeatCount = 5
                        repeatMode = ObjectAnimator.REVERSE
                        duration = (totalDurationX + totalDurationY) * 2 / 6
                    }

                    // Listeners are removed before cancel so the replaced set fires no callbacks
                    // and cannot restart itself.
                    animatorSet?.removeAllListeners()
                    animatorSet?.cancel()
                    animatorSet = AnimatorSet().apply {
                        playTogether(mainAnimatorSet, alphaAnimator)
                        addListener(object : Animator.AnimatorListener {
                            // Android calls onAnimationCancel before onAnimationEnd, so this flag
                            // stops a cancelled set from restarting. onAnimationStart clears it so
                            // a later start loops again.
                            private var isCancelled = false
                            override fun onAnimationStart(animator: Animator) {
                                isCancelled = false
                            }

                            override fun onAnimationEnd(animator: Animator) {
                                if (!isCancelled) {
                                    // This resolves to the enclosing AnimatorSet's start, because
                                    // the listener has no start of its own, so the whole lap
                                    // replays.
                                    start()
                                }
                            }

                            override fun onAnimationCancel(animator: Animator) {
                                isCancelled = true
                            }

                            override fun onAnimationRepeat(animator: Animator) {
                                // Do nothing
                            }
                        })
                    }
                }

                // This is reached on every layout before the listener is removed, but it starts
                // the set only once a sized layout has built it.
                if (animatorSet?.isRunning == false) {
                    animatorSet?.start()
                }
            }
        })
    }

    override fun bindModel(promoPersonalOffer: PromoPersonalOffer) {
        super.bindModel(promoPersonalOffer)

        binding.textPromo.text = promoPersonalOffer.text
        setOnClickListener { v -> onClick(v, promoPersonalOffer) }

        // This restarts the loop after an onPause cancel, and does nothing before the first sized
        // layout.
        if (animatorSet?.isRunning == false) {
            animatorSet?.start()
        }
    }

    override fun onPause() {
        super.onPause()
        // A cancel sets isCancelled, so onAnimationEnd does not restart the loop.
        animatorSet?.cancel()
    }

    companion object {
        private val GRADIENT_SPEED: Float = 50.toPx / 1000f  //пикселей в миллисекунду
    }
}
